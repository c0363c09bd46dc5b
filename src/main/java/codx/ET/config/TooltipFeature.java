/*
 * Lists the toggleable tooltip features, each with a category string, a display label and a
 * default state; every constant here defaults to enabled. Declaration order drives the command
 * suggestions, the list output and the order in which save writes keys. Each constant's properties
 * key and command name come from its enum name. Renaming a constant therefore changes its key, and
 * a value stored under the old key is no longer read.
 */
package codx.ET.config;

import java.util.Locale;

public enum TooltipFeature {
    CROP_GROWTH("crops_farming", "Crop Growth %", true),
    FARMLAND_HYDRATION("crops_farming", "Farmland Hydration", true),
    TOOL_USES_LEFT("crops_farming", "Tool Uses Left", true),
    BEE_POLLINATION("crops_farming", "Bee Pollination Count", true),
    COMPOST_CHANCE("crops_farming", "Compost Chance", true),

    MOB_SPAWN_CONDITIONS("mobs", "Spawn Conditions", true),
    MOB_LOOT_PREVIEW("mobs", "Loot Preview Chances", true),
    MOB_HEALTH("mobs", "Mob Health", true),
    MOB_TAMING("mobs", "Taming Info", true),
    MOB_ANGER("mobs", "Anger/Aggro", true),

    BLOCK_ENTITY_CONTENTS("blocks", "Block Entity Contents", true),
    REDSTONE_SIGNAL("blocks", "Redstone Signal", true),
    BLOCK_LIGHT_INFO("blocks", "Light Levels", true),
    BLAST_RESISTANCE("blocks", "Blast Resistance", true),
    FLAMMABILITY("blocks", "Flammability", true),

    ENCHANTMENT_DESCRIPTIONS("items_equipment", "Enchantment Descriptions", true),
    DURABILITY_FRACTION("items_equipment", "Durability Fraction", true),
    POTION_EXACT_VALUES("items_equipment", "Potion Exact Values", true),
    ARMOR_DETAILS("items_equipment", "Armor Toughness + KB Resist", true),
    ITEM_USES_LEFT("items_equipment", "Item Uses Left", true),

    FOOD_VALUES("food", "Hunger + Saturation", true),
    FOOD_EFFECTS("food", "Food Status Effects", true),
    FOOD_GOODNESS("food", "Good For Current Hunger", true),

    ORE_TOOL_TIER("ores_materials", "Required Tool Tier", true),
    ORE_VEIN_DEPTH("ores_materials", "Vein Size + Depth", true),
    ORE_CRAFTS_INTO("ores_materials", "Crafts Into", true),

    ENV_BIOME_TEMP("environment", "Biome + Temperature", true),
    ENV_SUN_TIMERS("environment", "Sunrise/Sunset Timer", true),
    ENV_MOON_PHASE("environment", "Moon Phase", true),
    ENV_NEARBY_STRUCTURES("environment", "Nearby Structures", true);

    /**
     * Shared by several constants, e.g. five use "mobs", so it groups features rather than
     * identifying one.
     */
    private final String category;
    private final String displayName;
    private final boolean defaultEnabled;

    TooltipFeature(String category, String displayName, boolean defaultEnabled) {
        this.category = category;
        this.displayName = displayName;
        this.defaultEnabled = defaultEnabled;
    }

    public String category() {
        return category;
    }

    public String displayName() {
        return displayName;
    }

    public boolean defaultEnabled() {
        return defaultEnabled;
    }

    /**
     * Derived from the constant name, e.g. MOB_HEALTH gives "mob_health". Locale.ROOT keeps the
     * result independent of the default locale, for example avoiding the Turkish dotless i.
     */
    public String configKey() {
        return name().toLowerCase(Locale.ROOT);
    }
}

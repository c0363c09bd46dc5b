/*
 * Checks the lines the mod's item tooltip listener appends for many kinds of items, that disabled
 * features add nothing, and how consumable effects and current hunger are phrased. Each test
 * starts from reset defaults without a server, and Harness.tooltip returns only the appended lines
 * as plain strings.
 */
package codx.ET;

import static codx.ET.Harness.item;
import static codx.ET.Harness.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;

import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemTooltipTest {
    @BeforeEach
    void setUp() throws Exception {
        Harness.reset(false);
    }

    private static List<String> tooltipOf(Item item) {
        return tooltip(new ItemStack(item));
    }

    @Test
    void tooltipEventAddsTheLinesOfEachKindOfItem() {
        // Fresh stacks have no damage, so the fraction and the uses left equal full durability.
        assertEquals(List.of("Durability: 238/238", "Uses Left: 238"), tooltipOf(Items.SHEARS));
        assertEquals(List.of("Durability: 64/64", "Uses Left: 64"), tooltipOf(Items.FLINT_AND_STEEL));
        ItemStack pickaxe = new ItemStack(item("t_iron_pickaxe", new Item(new Item.Properties().durability(250))));
        pickaxe.set(DataComponents.DAMAGE, 50);
        // Damage 50 of 250 leaves 200, used both as the numerator and as uses left.
        assertEquals(List.of("Durability: 200/250", "Uses Left: 200"), tooltip(pickaxe));
        assertEquals(List.of("Durability: 59/59", "Uses Left: 59", "Hydration: Farmland moisture ranges from 0 to 7"),
                tooltipOf(item("t_wooden_hoe", new Item(new Item.Properties().durability(59)))));

        // Plain items with identical properties get different lines in this test, which only their
        // registered paths set apart.
        Item seeds = item("t_wheat_seeds", new Item(new Item.Properties()));
        // A compost chance of 0.3 prints as a whole percentage, 30%.
        ComposterBlock.COMPOSTABLES.put(seeds, 0.3F);
        assertEquals(List.of("Compost Chance: 30%", "Crop Growth: Growth depends on light, water, and random ticks",
                "Pollination: Nearby bees can speed growth"), tooltipOf(seeds));

        ItemStack book = new ItemStack(item("t_book", new Item(new Item.Properties())));
        book.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(Identifier.withDefaultNamespace("mending"), 1)));
        assertEquals(List.of("Enchantments: Includes extra effects (hover for details)"), tooltip(book));

        // Saturation prints with two decimals, 2.4 as 2.40; at the reset player's hunger the food
        // reads as not wanted yet.
        assertEquals(List.of("Hunger: 4", "Saturation: 2.40", "Status Effects: None", "Good Now: Maybe later"),
                tooltipOf(item("t_apple", new Item(new Item.Properties().component(DataComponents.FOOD, new FoodProperties(4, 2.4F))))));
        assertEquals(List.of("Potion: Exact effects shown in vanilla tooltip"), tooltipOf(item("t_potion", new Item(new Item.Properties()))));
        assertEquals(List.of("Armor: Toughness/KB resist vary by material"), tooltipOf(item("t_iron_boots", new Item(new Item.Properties()))));

        // The 3.0 block resistance prints as 3.00.
        assertEquals(List.of("Blast Resistance: 3.00", "Tool Tier: Use Pickaxe (iron+ for tough ores)", "Ore Gen: Varies by world seed and biome",
                        "Crafts Into: Usually ingots, nuggets, blocks", "Flammability: Non-flammable/unknown"),
                tooltipOf(item("t_iron_ore", new BlockItem(new Block(3.0F), new Item.Properties()))));
        assertEquals(List.of("Blast Resistance: 2.00", "Flammability: Flammable"), tooltipOf(Items.OAK_LOG));

        EntityType<LivingEntity> wolf = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace("t_wolf"),
                new EntityType<>("Wolf", (type, level) -> new LivingEntity(type, level, 8.0F), MobCategory.CREATURE, 0.6F, 0.85F));
        // The spawn line takes the type's category, CREATURE, in lower case.
        assertEquals(List.of("Spawn: Category: creature (biome/light rules vary)", "Loot: Varies", "Taming: Tame with bones",
                "Aggro: Usually neutral, can become hostile"), tooltipOf(item("t_wolf_spawn_egg", new SpawnEggItem(wolf, new Item.Properties()))));
    }

    @Test
    void aDisabledFeatureAddsNoLine() {
        // Only the two named lines vanish; the shears keep Uses Left and the log keeps its
        // resistance.
        TooltipConfig.get().setEnabled(TooltipFeature.DURABILITY_FRACTION, false);
        TooltipConfig.get().setEnabled(TooltipFeature.FLAMMABILITY, false);
        assertEquals(List.of("Uses Left: 238"), tooltipOf(Items.SHEARS));
        assertEquals(List.of("Blast Resistance: 2.00"), tooltipOf(Items.OAK_LOG));
    }

    @Test
    void effectTextGivesLevelDurationAndChanceAndGoodNowFollowsHunger() {
        // Durations are in ticks and amplifiers start at 0: 1500 ticks is 75 s, shown as 1m15s,
        // and amplifier 1 shows as II.
        MobEffectInstance poison = new MobEffectInstance(Holder.direct(new MobEffect("Poison")), 1500, 1);
        // 300 ticks is 15 s; amplifier 0 gets no numeral.
        MobEffectInstance nausea = new MobEffectInstance(Holder.direct(new MobEffect("Nausea")), 300, 0);
        // An infinite duration prints as ∞, and amplifier 4 as V.
        MobEffectInstance regeneration = new MobEffectInstance(Holder.direct(new MobEffect("Regeneration")), MobEffectInstance.INFINITE_DURATION, 4);
        // The first effect group has chance 1.0 and shows no percentage; the second, at 0.3, gets
        // 30% after its effect.
        Item pufferfish = item("t_pufferfish", new Item(new Item.Properties()
                .component(DataComponents.FOOD, new FoodProperties(1, 0.2F))
                .component(DataComponents.CONSUMABLE, new Consumable(List.of(
                        new ApplyStatusEffectsConsumeEffect(List.of(poison, nausea), 1.0F),
                        new ApplyStatusEffectsConsumeEffect(List.of(regeneration), 0.3F))))));
        // Lowering the food level to 10 turns Good Now from Maybe later into Yes.
        Harness.MC.player.getFoodData().setFoodLevel(10);
        assertEquals(List.of("Hunger: 1", "Saturation: 0.20", "Status Effects: Poison II (1m15s), Nausea (15s), Regeneration V (∞) 30%",
                "Good Now: Yes"), tooltipOf(pufferfish));
    }
}

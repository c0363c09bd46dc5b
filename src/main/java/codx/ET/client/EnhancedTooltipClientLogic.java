/*
 * Adds extra information to item tooltips and keeps a short-lived overlay describing whatever
 * entity or block the player's crosshair points at on the client. appendItemTooltip appends gray
 * "Label: value" lines to a tooltip list, with each group gated by a TooltipConfig feature flag.
 * onClientTick rebuilds the overlay at most every 100 ms: it ray-casts for an entity first, then
 * for a block, and stores the resulting lines in static fields that hasOverlay and getOverlayLines
 * read until a one-second expiry passes. Loot text is either a summary from rolling real loot
 * tables on the integrated server or keyword-based fallback text, cached per entity-type path.
 */
package codx.ET.client;

import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Every member is static and the private constructor blocks instances, so the overlay fields and
 * the drop cache are a single shared state for the whole client.
 */
public final class EnhancedTooltipClientLogic {
    /**
     * Wall-clock time of the last overlay rebuild, used by onClientTick for its 100 ms throttle;
     * it starts at zero, so the first tick always rebuilds.
     */
    private static long lastOverlayUpdateMs;
    /**
     * Always an immutable list that is replaced as a whole and never edited in place, which lets
     * getOverlayLines return it directly; an empty list means there is no overlay.
     */
    private static List<Component> overlayLines = List.of();
    /**
     * Wall-clock millisecond at which the current overlay stops counting for hasOverlay;
     * clearOverlay resets it to zero.
     */
    private static long overlayExpiresAtMs;
    /**
     * Keyed by the lowercased entity-type registry path and shared by dropInfoForEntity and
     * dropInfoForEntityType, so a spawn egg and a living mob of the same type read the same entry.
     * Nothing in this class removes entries, so the first string stored for a key, whether a
     * runtime summary or fallback text, is returned from then on.
     */
    private static final Map<String, String> DROP_INFO_CACHE = new ConcurrentHashMap<>();

    private EnhancedTooltipClientLogic() {
    }

    /**
     * Appends lines in a fixed order and returns early on a null or empty stack. The player may be
     * null, because only the food-goodness line reads it.
     */
    public static void appendItemTooltip(ItemStack stack, List<Component> tooltip, Player player) {
        if (stack == null || stack.isEmpty()) {
            return;
        }

        Item item = stack.getItem();
        // Lowercased registry path such as "iron_pickaxe". Most checks below are substring tests
        // on this path, so a path that contains a keyword inside a longer word also passes.
        String itemName = itemKey(item);

        // Remaining durability is the maximum minus the damage taken; for example, max 250 and
        // damage 10 gives "240/250".
        if (TooltipConfig.get().isEnabled(TooltipFeature.DURABILITY_FRACTION) && stack.isDamageableItem()) {
            int max = stack.getMaxDamage();
            int left = max - stack.getDamageValue();
            tooltip.add(line("Durability", left + "/" + max));
        }

        // "iron_pickaxe" already passes the "axe" test, and a shield or other damageable item
        // passes only if its path holds one of these words. The count is clamped at zero so it
        // never shows a negative number.
        if (TooltipConfig.get().isEnabled(TooltipFeature.TOOL_USES_LEFT) && stack.isDamageableItem()
                && (itemName.contains("hoe") || itemName.contains("axe") || itemName.contains("pickaxe") || itemName.contains("shovel"))) {
            int left = stack.getMaxDamage() - stack.getDamageValue();
            tooltip.add(line("Uses Left", Integer.toString(Math.max(0, left))));
        }

        // Matches only these two items, by identity, and does not use the path tests.
        if (TooltipConfig.get().isEnabled(TooltipFeature.ITEM_USES_LEFT) && stack.isDamageableItem()
                && (item == Items.FLINT_AND_STEEL || item == Items.SHEARS)) {
            int left = stack.getMaxDamage() - stack.getDamageValue();
            tooltip.add(line("Uses Left", Integer.toString(Math.max(0, left))));
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.COMPOST_CHANCE)) {
            // Only a positive compost chance adds a line; a chance of 0.65 rounds to "65%".
            float chance = ComposterBlock.COMPOSTABLES.getFloat(item);
            if (chance > 0.0F) {
                tooltip.add(line("Compost Chance", Math.round(chance * 100.0F) + "%"));
            }
        }

        // A stack without the enchantments component counts as EMPTY, so no line is added for it.
        if (TooltipConfig.get().isEnabled(TooltipFeature.ENCHANTMENT_DESCRIPTIONS)
                && !stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()) {
            tooltip.add(line("Enchantments", "Includes extra effects (hover for details)"));
        }

        // Every food-related line, including status effects and "Good Now", needs the FOOD
        // component. A stack without it skips this whole section even if it has a consumable
        // component.
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null) {
            if (TooltipConfig.get().isEnabled(TooltipFeature.FOOD_VALUES)) {
                tooltip.add(line("Hunger", Integer.toString(food.nutrition())));
                // Locale.ROOT keeps a decimal point in the number whatever the user's locale is;
                // for example, 1.2 becomes "1.20".
                tooltip.add(line("Saturation", String.format(Locale.ROOT, "%.2f", food.saturation())));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.FOOD_EFFECTS)) {
                Consumable consumable = stack.get(DataComponents.CONSUMABLE);
                List<String> effectParts = new ArrayList<>();
                if (consumable != null) {
                    // Only consume effects that apply status effects count; any other kind is
                    // skipped, and when none is found the line reads "None".
                    for (ConsumeEffect ce : consumable.onConsumeEffects()) {
                        if (ce instanceof ApplyStatusEffectsConsumeEffect ase) {
                            for (MobEffectInstance effect : ase.effects()) {
                                String name = effect.getEffect().value().getDisplayName().getString();
                                int amplifier = effect.getAmplifier();
                                int durationTicks = effect.getDuration();
                                String level = amplifier > 0 ? " " + toRoman(amplifier + 1) : "";
                                // Finite durations go through formatDuration. For example, 600
                                // ticks shows "30s".
                                String duration = effect.isInfiniteDuration() ? "∞" : formatDuration(durationTicks);
                                float prob = ase.probability();
                                // The percentage appears only for effects that are not certain; a
                                // probability of 0.3 adds " 30%".
                                String probStr = prob < 1.0F ? String.format(Locale.ROOT, " %.0f%%", prob * 100.0F) : "";
                                effectParts.add(name + level + " (" + duration + ")" + probStr);
                            }
                        }
                    }
                }
                String effectsStr = effectParts.isEmpty() ? "None" : String.join(", ", effectParts);
                tooltip.add(line("Status Effects", effectsStr));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.FOOD_GOODNESS) && player != null) {
                // needsFood reflects the player's current hunger, so this line can change between
                // tooltip renders for the same stack.
                tooltip.add(line("Good Now", player.getFoodData().needsFood() ? "Yes" : "Maybe later"));
            }
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.POTION_EXACT_VALUES) && itemName.contains("potion")) {
            tooltip.add(line("Potion", "Exact effects shown in vanilla tooltip"));
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.ARMOR_DETAILS)
                && (itemName.contains("helmet") || itemName.contains("chestplate") || itemName.contains("leggings") || itemName.contains("boots"))) {
            tooltip.add(line("Armor", "Toughness/KB resist vary by material"));
        }

        // Lines in this section describe the block that the item places, not the item itself.
        if (stack.getItem() instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            if (TooltipConfig.get().isEnabled(TooltipFeature.BLAST_RESISTANCE)) {
                tooltip.add(line("Blast Resistance", String.format(Locale.ROOT, "%.2f", block.getExplosionResistance())));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.ORE_TOOL_TIER) && itemName.contains("ore")) {
                tooltip.add(line("Tool Tier", "Use Pickaxe (iron+ for tough ores)"));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.ORE_VEIN_DEPTH) && itemName.contains("ore")) {
                tooltip.add(line("Ore Gen", "Varies by world seed and biome"));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.ORE_CRAFTS_INTO) && itemName.contains("ore")) {
                tooltip.add(line("Crafts Into", "Usually ingots, nuggets, blocks"));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.FLAMMABILITY)) {
                // Only these three items count as flammable here; every other block item shows
                // "Non-flammable/unknown".
                boolean flammable = item == Items.OAK_LOG || item == Items.OAK_PLANKS || item == Items.BIRCH_PLANKS;
                tooltip.add(line("Flammability", flammable ? "Flammable" : "Non-flammable/unknown"));
            }
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.CROP_GROWTH) && itemName.contains("seeds")) {
            tooltip.add(line("Crop Growth", "Growth depends on light, water, and random ticks"));
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.FARMLAND_HYDRATION) && itemName.contains("hoe")) {
            tooltip.add(line("Hydration", "Farmland moisture ranges from 0 to 7"));
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.BEE_POLLINATION)
                && (itemName.contains("seeds") || itemName.contains("carrot") || itemName.contains("potato") || itemName.contains("beetroot"))) {
            tooltip.add(line("Pollination", "Nearby bees can speed growth"));
        }

        // The entity type comes from the egg stack, and its registry path drives the keyword
        // checks for taming and anger.
        if (item instanceof SpawnEggItem) {
            EntityType<?> spawnType = SpawnEggItem.getType(stack);
            String spawnEntityKey = entityKey(spawnType);
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_SPAWN_CONDITIONS)) {
                String spawnInfo = "Category: " + spawnType.getCategory().getName() + " (biome/light rules vary)";
                tooltip.add(line("Spawn", spawnInfo));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_LOOT_PREVIEW)) {
                // A cache miss can roll the entity's loot table 128 times on the integrated server
                // during a tooltip render. Later renders for the same type read the cached string.
                tooltip.add(line("Loot", dropInfoForEntityType(spawnType)));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_TAMING)) {
                // An empty result means there is no taming hint, so no line is added.
                String tameInfo = tamingInfoForEntity(spawnEntityKey);
                if (!tameInfo.isEmpty()) {
                    tooltip.add(line("Taming", tameInfo));
                }
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_ANGER)) {
                // "piglin" already covers "zombified_piglin". Any path that contains "bee" or
                // another listed word counts as neutral here.
                boolean likelyNeutral = spawnEntityKey.contains("wolf")
                        || spawnEntityKey.contains("bee")
                        || spawnEntityKey.contains("zombified_piglin")
                        || spawnEntityKey.contains("enderman")
                        || spawnEntityKey.contains("piglin");
                tooltip.add(line("Aggro", likelyNeutral ? "Usually neutral, can become hostile" : "Hostility depends on mob type"));
            }
        }
    }

    /**
     * Meant to run every client tick. The overlay is cleared whenever an open screen or a missing
     * player or level is found, so it never stays behind a GUI.
     */
    public static void onClientTick() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null || minecraft.level == null || minecraft.screen != null) {
            clearOverlay();
            return;
        }

        long now = System.currentTimeMillis();
        // Between rebuilds the previous overlay is kept. Its 1000 ms lifetime is much longer than
        // the 100 ms throttle, so a steady target does not flicker.
        if (now - lastOverlayUpdateMs < 100L) {
            return;
        }
        lastOverlayUpdateMs = now;

        double maxDistance = TooltipConfig.get().getTooltipMaxDistance();
        // An entity hit takes priority, so the block overlay is built only when no entity sits in
        // front of the first block along the view ray.
        EntityHitResult entityHitResult = findEntityInLookRange(minecraft.player, maxDistance);
        if (entityHitResult != null) {
            Entity entity = entityHitResult.getEntity();
            String entityKey = entityKey(entity);
            List<Component> lines = new ArrayList<>();
            // The entity's display name comes first, in aqua, followed by gray detail lines.
            lines.add(Component.literal(entity.getName().getString()).withStyle(ChatFormatting.AQUA));

            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_HEALTH) && entity instanceof LivingEntity livingEntity) {
                lines.add(line("Health", String.format(Locale.ROOT, "%.1f / %.1f", livingEntity.getHealth(), livingEntity.getMaxHealth())));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_LOOT_PREVIEW)) {
                lines.add(line("Drops", dropInfoForEntity(entity)));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_SPAWN_CONDITIONS)) {
                // Reads block light, not sky light, at the block position the entity occupies.
                int light = minecraft.level.getBrightness(LightLayer.BLOCK, entity.blockPosition());
                lines.add(line("Spawn", "Light " + light + ", biome/time dependent"));
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_TAMING)) {
                String tameInfo = tamingInfoForEntity(entityKey);
                if (!tameInfo.isEmpty()) {
                    lines.add(line("Taming", tameInfo));
                }
            }
            if (TooltipConfig.get().isEnabled(TooltipFeature.MOB_ANGER) && entity instanceof NeutralMob neutralMob) {
                lines.add(line("Aggro", neutralMob.isAngry() ? "Angry" : "Calm"));
            }
            // Refreshed about every 100 ms while the entity stays targeted; once targeting stops,
            // the next tick replaces or clears the overlay.
            setOverlay(lines, 1000L);
            return;
        }

        BlockHitResult blockHitResult = findBlockInLookRange(minecraft.player, maxDistance);
        // A ray that hits nothing reports MISS, which clears the overlay like a null result does.
        if (blockHitResult == null || blockHitResult.getType() != HitResult.Type.BLOCK) {
            clearOverlay();
            return;
        }

        List<Component> blockLines = buildBlockOverlay(minecraft, blockHitResult);
        // buildBlockOverlay returns an empty list only when the level is missing; otherwise the
        // block name is always present.
        if (blockLines.isEmpty()) {
            clearOverlay();
        } else {
            setOverlay(blockLines, 1000L);
        }
    }

    /**
     * Reads the block state at the hit position and starts with the block's name in aqua. The
     * remaining lines follow the feature flags and the keyword checks on the lowercased block
     * path.
     */
    private static List<Component> buildBlockOverlay(Minecraft minecraft, BlockHitResult blockHitResult) {
        if (minecraft.level == null) {
            return List.of();
        }

        BlockPos blockPos = blockHitResult.getBlockPos();
        BlockState blockState = minecraft.level.getBlockState(blockPos);
        Block block = blockState.getBlock();
        String blockKey = blockKey(block);
        List<Component> lines = new ArrayList<>();
        lines.add(block.getName().copy().withStyle(ChatFormatting.AQUA));

        if (TooltipConfig.get().isEnabled(TooltipFeature.BLOCK_ENTITY_CONTENTS)) {
            BlockEntity blockEntity = minecraft.level.getBlockEntity(blockPos);
            if (blockEntity != null) {
                // Shows the block-entity type path, for example "chest", but not the block
                // entity's contents.
                String beKey = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType()).getPath();
                lines.add(line("Block Entity", beKey));
            }
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.REDSTONE_SIGNAL)) {
            // Both signals are measured toward Direction.UP only, so power delivered to another
            // face does not appear.
            int weakSignal = blockState.getSignal(minecraft.level, blockPos, Direction.UP);
            int directSignal = blockState.getDirectSignal(minecraft.level, blockPos, Direction.UP);
            // Blocks that emit no signal still get the line if they are signal sources, have
            // analog output, or match a redstone keyword.
            if (isRedstoneRelevant(blockState, blockKey, weakSignal, directSignal)) {
                lines.add(line("Redstone", "Weak " + weakSignal + ", Direct " + directSignal));
            }
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.BLOCK_LIGHT_INFO)) {
            int blockLight = minecraft.level.getBrightness(LightLayer.BLOCK, blockPos);
            int skyLight = minecraft.level.getBrightness(LightLayer.SKY, blockPos);
            lines.add(line("Light", "Block " + blockLight + ", Sky " + skyLight));
        }

        if (TooltipConfig.get().isEnabled(TooltipFeature.BLAST_RESISTANCE)) {
            lines.add(line("Blast Resistance", String.format(Locale.ROOT, "%.2f", block.getExplosionResistance())));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.FLAMMABILITY)) {
            lines.add(line("Flammability", isLikelyFlammable(blockKey) ? "Flammable" : "Low/No"));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.ENV_BIOME_TEMP)) {
            // Base temperature of the biome at the block, without any height adjustment.
            float temp = minecraft.level.getBiome(blockPos).value().getBaseTemperature();
            lines.add(line("Biome Temp", String.format(Locale.ROOT, "%.2f", temp)));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.ENV_SUN_TIMERS) && isTimeOfDayRelevant(blockKey)) {
            // Day time is reduced to a position within the 24000-tick day; for example, time
            // 18000 gives sunrise in 6000 ticks and sunset in 18000 ticks.
            long time = minecraft.level.getLevelData().getDayTime() % 24000L;
            // The outer modulo turns a time of 0 into 0 ticks rather than 24000.
            long untilSunrise = (24000L - time) % 24000L;
            // Up to tick 12000, sunset is still ahead in the same day; for example, time 6000
            // gives 6000 ticks.
            long untilSunset = time <= 12000L ? (12000L - time) : (24000L - time + 12000L);
            lines.add(line("Sun", "Sunrise in " + untilSunrise + "t, Sunset in " + untilSunset + "t"));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.ENV_MOON_PHASE) && isTimeOfDayRelevant(blockKey)) {
            // Counts whole elapsed days modulo 8 from the unreduced day time; for example, day
            // time 50000 is day 2, which gives phase 2.
            int moonPhase = (int) ((minecraft.level.getLevelData().getDayTime() / 24000L) % 8L);
            lines.add(line("Moon Phase", Integer.toString(moonPhase)));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.ENV_NEARBY_STRUCTURES) && isStructureHintRelevant(blockKey)) {
            lines.add(line("Structures", "Nearby structures depend on seed/chunk"));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.CROP_GROWTH) && isLikelyCrop(blockKey)) {
            // Looks for a state property named "age" and prints its value. Crops without one show
            // "Growth stage info" instead.
            String ageInfo = blockState.getProperties().stream()
                    .filter(property -> property.getName().equals("age"))
                    .findFirst()
                    .map(property -> "Age " + blockState.getValue(property))
                    .orElse("Growth stage info");
            lines.add(line("Crop Growth", ageInfo));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.FARMLAND_HYDRATION) && blockKey.contains("farmland")) {
            // Prints the value of the "moisture" property, or "?" when the state has none.
            String moisture = blockState.getProperties().stream()
                    .filter(property -> property.getName().equals("moisture"))
                    .findFirst()
                    .map(property -> String.valueOf(blockState.getValue(property)))
                    .orElse("?");
            lines.add(line("Hydration", moisture));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.BEE_POLLINATION) && isLikelyCrop(blockKey)) {
            lines.add(line("Pollination", "Nearby bees may accelerate growth"));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.ORE_TOOL_TIER) && blockKey.contains("ore")) {
            lines.add(line("Tool Tier", "Pickaxe required (tier depends on ore)"));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.ORE_VEIN_DEPTH) && blockKey.contains("ore")) {
            lines.add(line("Ore Gen", "Depth and vein size vary by ore"));
        }
        if (TooltipConfig.get().isEnabled(TooltipFeature.ORE_CRAFTS_INTO) && blockKey.contains("ore")) {
            lines.add(line("Crafts Into", "Smelts/Processes into material"));
        }
        return lines;
    }

    /**
     * Casts from the eye position along the view vector out to maxDistance. It uses outline shapes
     * and ignores fluids, so looking through water reaches the block behind it.
     */
    private static BlockHitResult findBlockInLookRange(Player player, double maxDistance) {
        if (player == null || player.level() == null) {
            return null;
        }

        Vec3 eyePos = player.getEyePosition();
        Vec3 lookVec = player.getViewVector(1.0F);
        Vec3 rayEnd = eyePos.add(lookVec.scale(maxDistance));
        return player.level().clip(new ClipContext(eyePos, rayEnd, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }

    /**
     * Finds the nearest pickable entity on the view ray that lies no farther than the first block
     * hit. This stops entities behind walls from being reported.
     */
    private static EntityHitResult findEntityInLookRange(Player player, double maxDistance) {
        if (player == null || player.level() == null) {
            return null;
        }

        Vec3 eyePos = player.getEyePosition();
        Vec3 lookVec = player.getViewVector(1.0F);
        Vec3 rayEnd = eyePos.add(lookVec.scale(maxDistance));
        HitResult blockHit = player.level().clip(new ClipContext(eyePos, rayEnd, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        double maxDistanceSq = maxDistance * maxDistance;
        if (blockHit.getType() != HitResult.Type.MISS) {
            // When a block is hit, the squared limit shrinks to the block's distance; for example,
            // a block 3 units away limits entity hits to a squared distance of 9.
            maxDistanceSq = eyePos.distanceToSqr(blockHit.getLocation());
        }

        // Candidates are taken from the player's box stretched along the full ray and grown by one
        // block on every side. The filter then drops spectators, non-pickable entities and the
        // player.
        AABB searchBox = player.getBoundingBox().expandTowards(lookVec.scale(maxDistance)).inflate(1.0);
        return ProjectileUtil.getEntityHitResult(
                player,
                eyePos,
                rayEnd,
                searchBox,
                entity -> !entity.isSpectator() && entity.isPickable() && entity != player,
                maxDistanceSq
        );
    }

    /**
     * List.copyOf takes an immutable snapshot, so later changes to the caller's list do not reach
     * the overlay.
     */
    private static void setOverlay(List<Component> lines, long durationMs) {
        overlayLines = List.copyOf(lines);
        overlayExpiresAtMs = System.currentTimeMillis() + durationMs;
    }

    /**
     * Needs both a non-empty list and a current time no later than the expiry.
     */
    public static boolean hasOverlay() {
        return !overlayLines.isEmpty() && System.currentTimeMillis() <= overlayExpiresAtMs;
    }

    /**
     * Returns the lines whatever the expiry is, so callers should check hasOverlay first.
     */
    public static List<Component> getOverlayLines() {
        return overlayLines;
    }

    private static void clearOverlay() {
        overlayLines = List.of();
        overlayExpiresAtMs = 0L;
    }

    /**
     * Cache lookup comes first, then a live loot roll when an integrated server level exists for
     * the client's dimension. Every other path stores the keyword fallback. The loot table id is
     * built as "minecraft:entities/<path>"; for a zombie, that is "entities/zombie".
     */
    private static String dropInfoForEntity(Entity entity) {
        if (entity == null || entity.level() == null) {
            return "No drops known";
        }

        String cacheKey = entityKey(entity);
        String cached = DROP_INFO_CACHE.get(cacheKey);
        if (cached != null) {
            return cached;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.level == null) {
            String fallback = fallbackDropInfo(cacheKey);
            DROP_INFO_CACHE.put(cacheKey, fallback);
            return fallback;
        }

        // With no integrated server, as when playing on a remote server, this is null and the
        // fallback text is cached.
        ServerLevel serverLevel = minecraft.getSingleplayerServer() == null ? null : minecraft.getSingleplayerServer().getLevel(minecraft.level.dimension());
        if (serverLevel == null) {
            String fallback = fallbackDropInfo(cacheKey);
            DROP_INFO_CACHE.put(cacheKey, fallback);
            return fallback;
        }

        try {
            Identifier lootId = Identifier.fromNamespaceAndPath("minecraft", "entities/" + cacheKey);
            ResourceKey<LootTable> lootKey = ResourceKey.create(Registries.LOOT_TABLE, lootId);
            LootTable lootTable = serverLevel.getServer().reloadableRegistries().getLootTable(lootKey);
            // A missing or EMPTY table gives the fallback rather than a "No drops known" summary.
            if (lootTable == null || lootTable == LootTable.EMPTY) {
                String fallback = fallbackDropInfo(cacheKey);
                DROP_INFO_CACHE.put(cacheKey, fallback);
                return fallback;
            }

            // The context supplies the targeted entity and its position, and the LootParams below
            // use a luck of 0.
            ContextMap.Builder contextBuilder = new ContextMap.Builder()
                    .withParameter(LootContextParams.THIS_ENTITY, entity)
                    .withParameter(LootContextParams.ORIGIN, entity.position());
            LootParams lootParams = new LootParams(
                    serverLevel,
                    contextBuilder.create(LootTable.DEFAULT_PARAM_SET),
                    Map.of(),
                    0.0F
            );

            String summary = summarizeLootTable(lootTable, lootParams);
            DROP_INFO_CACHE.put(cacheKey, summary);
            return summary;
        } catch (Exception ignored) {
            String fallback = fallbackDropInfo(cacheKey);
            DROP_INFO_CACHE.put(cacheKey, fallback);
            return fallback;
        }
    }

    /**
     * Works like dropInfoForEntity but starts from a type alone. It prefers the type's default
     * loot table key and builds "entities/<path>" only when the type has none.
     */
    private static String dropInfoForEntityType(EntityType<?> entityType) {
        if (entityType == null) {
            return "No drops known";
        }

        String cacheKey = entityKey(entityType);
        String cached = DROP_INFO_CACHE.get(cacheKey);
        if (cached != null) {
            return cached;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.level == null) {
            String fallback = fallbackDropInfo(cacheKey);
            DROP_INFO_CACHE.put(cacheKey, fallback);
            return fallback;
        }

        ServerLevel serverLevel = minecraft.getSingleplayerServer() == null ? null : minecraft.getSingleplayerServer().getLevel(minecraft.level.dimension());
        if (serverLevel == null) {
            String fallback = fallbackDropInfo(cacheKey);
            DROP_INFO_CACHE.put(cacheKey, fallback);
            return fallback;
        }

        try {
            ResourceKey<LootTable> lootKey = entityType.getDefaultLootTable()
                    .orElseGet(() -> ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "entities/" + cacheKey)));

            LootTable lootTable = serverLevel.getServer().reloadableRegistries().getLootTable(lootKey);
            if (lootTable == null || lootTable == LootTable.EMPTY) {
                String fallback = fallbackDropInfo(cacheKey);
                DROP_INFO_CACHE.put(cacheKey, fallback);
                return fallback;
            }

            // Creates an entity on the server level only so that it can fill the loot context. If
            // creation gives null, only the player's position is supplied as origin.
            Entity sampleEntity = entityType.create(serverLevel, EntitySpawnReason.COMMAND);
            ContextMap.Builder contextBuilder = new ContextMap.Builder();

            if (sampleEntity != null) {
                contextBuilder
                        .withParameter(LootContextParams.THIS_ENTITY, sampleEntity)
                        .withParameter(LootContextParams.ORIGIN, sampleEntity.position());
            } else if (minecraft.player != null) {
                contextBuilder.withParameter(LootContextParams.ORIGIN, minecraft.player.position());
            }

            LootParams lootParams = new LootParams(
                    serverLevel,
                    contextBuilder.create(LootTable.DEFAULT_PARAM_SET),
                    Map.of(),
                    0.0F
            );

            String summary = summarizeLootTable(lootTable, lootParams);
            DROP_INFO_CACHE.put(cacheKey, summary);
            return summary;
        } catch (Exception ignored) {
            String fallback = fallbackDropInfo(cacheKey);
            DROP_INFO_CACHE.put(cacheKey, fallback);
            return fallback;
        }
    }

    // Rolls the table a fixed number of times with deterministic seeds to estimate drop chance and average count.
    private static String summarizeLootTable(LootTable lootTable, LootParams lootParams) {
        // Chance is the share of rolls in which an item appears at least once. The average is the
        // total count over all 128 rolls, including rolls without it; for example, 64 appearances
        // totalling 96 items gives "50% avg 0.75".
        int rolls = 128;
        // Insertion order keeps items in the order they first appeared, which fixes their order in
        // the output.
        Map<String, Integer> appearanceCounts = new LinkedHashMap<>();
        Map<String, Integer> quantityTotals = new HashMap<>();

        for (int i = 0; i < rolls; i++) {
            // Each roll index gets its own seed, and the same index yields the same seed on every
            // call, so repeated summaries of one table use identical seeds.
            long seed = 31L * i + 0x9E3779B97F4A7C15L;
            List<ItemStack> stacks = lootTable.getRandomItems(lootParams, seed);
            // Several stacks of one item in a single roll count once toward the chance, but all
            // their counts add to the quantity total.
            Set<String> seenThisRoll = new HashSet<>();
            for (ItemStack stack : stacks) {
                if (stack == null || stack.isEmpty()) {
                    continue;
                }
                String itemName = itemKey(stack.getItem());
                quantityTotals.merge(itemName, stack.getCount(), Integer::sum);
                if (seenThisRoll.add(itemName)) {
                    appearanceCounts.merge(itemName, 1, Integer::sum);
                }
            }
        }

        // Reached when every roll came back empty; callers cache this text like any other summary.
        if (appearanceCounts.isEmpty()) {
            return "No drops known";
        }

        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : appearanceCounts.entrySet()) {
            String itemName = entry.getKey();
            double chance = entry.getValue() * 100.0 / rolls;
            double avgQuantity = quantityTotals.getOrDefault(itemName, 0) / (double) rolls;
            parts.add(prettyItemName(itemName) + " " + String.format(Locale.ROOT, "%.0f", chance) + "% avg " + String.format(Locale.ROOT, "%.2f", avgQuantity));
        }
        return "Runtime loot: " + String.join(", ", parts);
    }

    /**
     * Checks run in order and the first match wins; for example, "zombie_villager" matches
     * "zombie". Paths with no match read "Varies".
     */
    private static String fallbackDropInfo(String name) {
        if (name.contains("pig")) {
            return "Porkchop, saddle";
        }
        if (name.contains("cow")) {
            return "Beef, leather";
        }
        if (name.contains("sheep")) {
            return "Mutton, wool";
        }
        if (name.contains("chicken")) {
            return "Chicken, feather";
        }
        if (name.contains("rabbit")) {
            return "Rabbit hide, rabbit meat, rabbit foot";
        }
        if (name.contains("zombie")) {
            return "Rotten flesh, rare tools";
        }
        if (name.contains("skeleton")) {
            return "Bone, arrow";
        }
        return "Varies";
    }

    /**
     * Splits on underscores and capitalizes each word, so "rotten_flesh" becomes "Rotten Flesh".
     * Empty segments from doubled underscores are skipped, and input made only of underscores is
     * returned unchanged.
     */
    private static String prettyItemName(String itemName) {
        String[] words = itemName.split("_");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0)));
            if (word.length() > 1) {
                builder.append(word.substring(1));
            }
        }
        return builder.length() == 0 ? itemName : builder.toString();
    }

    /**
     * The first matching keyword wins. An empty string means no hint, and callers then add no
     * taming line.
     */
    private static String tamingInfoForEntity(String name) {
        if (name.contains("wolf")) {
            return "Tame with bones";
        }
        if (name.contains("cat")) {
            return "Tame with cod/salmon";
        }
        if (name.contains("horse")) {
            return "Tame by riding repeatedly";
        }
        if (name.contains("parrot")) {
            return "Tame with seeds";
        }
        return "";
    }

    /**
     * Lowercased registry path of the item; if the lookup throws, the item's toString is
     * lowercased and used instead.
     */
    private static String itemKey(Item item) {
        try {
            return BuiltInRegistries.ITEM.getKey(item).getPath().toLowerCase(Locale.ROOT);
        } catch (Exception ignored) {
            return item.toString().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The result serves both as the drop-cache key and as the path in "entities/<path>".
     */
    private static String entityKey(Entity entity) {
        try {
            return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath().toLowerCase(Locale.ROOT);
        } catch (Exception ignored) {
            return entity.getName().getString().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Gives the same key as the Entity overload for the same type, which is what lets both drop
     * methods share cache entries.
     */
    private static String entityKey(EntityType<?> entityType) {
        try {
            return BuiltInRegistries.ENTITY_TYPE.getKey(entityType).getPath().toLowerCase(Locale.ROOT);
        } catch (Exception ignored) {
            return entityType.toString().toLowerCase(Locale.ROOT);
        }
    }

    private static String blockKey(Block block) {
        try {
            return BuiltInRegistries.BLOCK.getKey(block).getPath().toLowerCase(Locale.ROOT);
        } catch (Exception ignored) {
            return block.toString().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * A pure substring test; blocks whose paths lack these words show "Low/No" whatever their real
     * behavior.
     */
    private static boolean isLikelyFlammable(String blockKey) {
        return blockKey.contains("log")
                || blockKey.contains("planks")
                || blockKey.contains("leaves")
                || blockKey.contains("wool")
                || blockKey.contains("wood")
                || blockKey.contains("bamboo");
    }

    /**
     * Feeds the crop growth, pollination and sun or moon checks; "crop" catches any path
     * containing that word.
     */
    private static boolean isLikelyCrop(String blockKey) {
        return blockKey.contains("wheat")
                || blockKey.contains("carrots")
                || blockKey.contains("potatoes")
                || blockKey.contains("beetroots")
                || blockKey.contains("nether_wart")
                || blockKey.contains("crop");
    }

    /**
     * Any nonzero measured signal counts first, then signal sources and blocks with analog output,
     * and finally paths holding a redstone-related keyword.
     */
    private static boolean isRedstoneRelevant(BlockState blockState, String blockKey, int weakSignal, int directSignal) {
        if (weakSignal > 0 || directSignal > 0) {
            return true;
        }
        if (blockState.isSignalSource() || blockState.hasAnalogOutputSignal()) {
            return true;
        }
        return blockKey.contains("redstone")
                || blockKey.contains("comparator")
                || blockKey.contains("repeater")
                || blockKey.contains("observer")
                || blockKey.contains("target")
                || blockKey.contains("lever")
                || blockKey.contains("button")
                || blockKey.contains("pressure_plate")
                || blockKey.contains("tripwire")
                || blockKey.contains("daylight_detector")
                || blockKey.contains("sculk_sensor");
    }

    /**
     * Gates the sun and moon lines, so they appear only for plants and growth-related blocks.
     */
    private static boolean isTimeOfDayRelevant(String blockKey) {
        return isLikelyCrop(blockKey)
                || blockKey.contains("farmland")
                || blockKey.contains("sapling")
                || blockKey.contains("leaves")
                || blockKey.contains("mangrove_propagule")
                || blockKey.contains("cactus")
                || blockKey.contains("sugar_cane")
                || blockKey.contains("bamboo")
                || blockKey.contains("kelp")
                || blockKey.contains("seagrass");
    }

    /**
     * Only paths containing these two words show the structures hint.
     */
    private static boolean isStructureHintRelevant(String blockKey) {
        return blockKey.contains("lodestone") || blockKey.contains("cartography_table");
    }

    /**
     * Every detail line uses this gray "Label: value" form; title lines are styled aqua
     * separately.
     */
    private static Component line(String label, String value) {
        return Component.literal(label + ": " + value).withStyle(ChatFormatting.GRAY);
    }

    /**
     * Integer division drops partial seconds, so 45 ticks shows "2s". 1500 ticks is 75 seconds,
     * which shows "1m15s", and 1200 ticks shows "1m".
     */
    private static String formatDuration(int ticks) {
        int seconds = ticks / 20;
        if (seconds < 60) {
            return seconds + "s";
        }
        return (seconds / 60) + "m" + ((seconds % 60 > 0) ? (seconds % 60) + "s" : "");
    }

    /**
     * Builds numerals digit by digit from lookup tables for 1 to 3999; for example, 14 gives "X"
     * plus "IV". Zero, negative numbers and values of 4000 or more come back as plain decimal
     * digits.
     */
    private static String toRoman(int n) {
        String[] thousands = {"", "M", "MM", "MMM"};
        String[] hundreds = {"", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM"};
        String[] tens = {"", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC"};
        String[] ones = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"};
        if (n > 0 && n < 4000) {
            return thousands[n / 1000] + hundreds[(n % 1000) / 100] + tens[(n % 100) / 10] + ones[n % 10];
        }
        return Integer.toString(n);
    }
}

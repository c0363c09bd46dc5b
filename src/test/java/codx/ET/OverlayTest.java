/*
 * Checks the entity and block overlay end to end: tests place mobs or blocks in front of the reset
 * player, run a client tick through Harness.tick and compare the HUD's texts line by line. The
 * helpers register a new type or block per path and put it on the player's line of sight. Loot
 * tables go into the singleplayer server's registry, so tests that use them reset with a server.
 * Later tests cover the update throttle, the one-second lifetime, clearing behind a screen or with
 * nothing hit, and per-type loot caching.
 */
package codx.ET;

import static codx.ET.Harness.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootTable;

import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

class OverlayTest {
    /**
     * A living entity whose anger the test sets directly, to drive the Aggro line.
     */
    static final class Wolf extends LivingEntity implements NeutralMob {
        boolean angry;

        Wolf(EntityType<?> type, Level level) {
            super(type, level, 8.0F);
        }

        @Override
        public boolean isAngry() {
            return angry;
        }
    }

    /**
     * Registers a CREATURE type under path and spawns it at x 0.5, y 64 and the given z, the
     * column the reset player faces.
     */
    private static <T extends LivingEntity> T spawn(Level level, String path, String name, EntityType.EntityFactory<T> factory, double z) {
        EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(path),
                new EntityType<>(name, factory, MobCategory.CREATURE, 0.6F, 1.8F));
        T entity = type.create(level, null);
        entity.setPos(0.5, 64.0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Places the block's default state at y 65 on the player's column; callers overwrite that
     * position for other states.
     */
    private static Block block(Level level, String path, float resistance, int z) {
        Block block = Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(path), new Block(resistance));
        level.setBlock(new BlockPos(0, 65, z), block.defaultBlockState());
        return block;
    }

    /**
     * Needs a singleplayer server; the table is stored under entities/ plus the entity path.
     */
    private static void lootTable(String path, LootTable.Entry... entries) {
        Registry.register(Harness.MC.getSingleplayerServer().reloadableRegistries().lootTables(),
                Identifier.withDefaultNamespace("entities/" + path), new LootTable(List.of(entries)));
    }

    @Test
    void entityInReachShowsItsLines() throws Exception {
        Level level = Harness.reset(true);
        Wolf wolf = spawn(level, "o_wolf", "Wolf", Wolf::new, 4.5);
        // 5.5 of the 8.0 max health given in Wolf's constructor.
        wolf.setHealth(5.5F);
        // Block light 7 at the wolf's position gives the Spawn line's Light 7.
        level.setBrightness(LightLayer.BLOCK, wolf.blockPosition(), 7);
        assertEquals(List.of("Wolf", "Health: 5.5 / 8.0", "Drops: Varies", "Spawn: Light 7, biome/time dependent",
                "Taming: Tame with bones", "Aggro: Calm"), tick());
    }

    @Test
    void blockHitShowsItsLines() throws Exception {
        Level level = Harness.reset(true);
        // Game time is five days plus 1000 and day time three days plus 18000; the expected Moon
        // Phase 3 matches the day count of day time, not of game time.
        level.getLevelData().setGameTime(24000L * 5 + 1000L);
        // At 18000 into the day, sunrise is 6000 ticks away at 24000, and 18000 ticks reach 12000
        // of the next day, the expected sunset.
        level.getLevelData().setDayTime(24000L * 3 + 18000L);
        IntegerProperty age = IntegerProperty.create("age");
        // The age property set to 5 gives Crop Growth: Age 5, and resistance 0 gives 0.00.
        level.setBlock(new BlockPos(0, 65, 3), block(level, "o_wheat", 0.0F, 3).defaultBlockState().setValue(age, 5));
        assertEquals(List.of("o_wheat", "Light: Block 0, Sky 15", "Blast Resistance: 0.00", "Flammability: Low/No",
                "Biome Temp: 0.80", "Sun: Sunrise in 6000t, Sunset in 18000t", "Moon Phase: 3", "Crop Growth: Age 5",
                "Pollination: Nearby bees may accelerate growth"), tick());

        level.setBlock(new BlockPos(0, 65, 3), Blocks.AIR.defaultBlockState());
        BlockState ore = block(level, "o_redstone_ore", 3.0F, 3).defaultBlockState();
        // A weak signal of 15 with no direct one shows as Weak 15, Direct 0.
        ore.weakSignal = 15;
        level.setBlock(new BlockPos(0, 65, 3), ore);
        BlockEntityType<BlockEntity> chest = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.withDefaultNamespace("o_chest"), new BlockEntityType<>());
        // The block entity's type path appears as the Block Entity line.
        level.setBlockEntity(new BlockEntity(chest, new BlockPos(0, 65, 3)));
        assertEquals(List.of("o_redstone_ore", "Block Entity: o_chest", "Redstone: Weak 15, Direct 0", "Light: Block 0, Sky 15",
                "Blast Resistance: 3.00", "Flammability: Low/No", "Biome Temp: 0.80", "Tool Tier: Pickaxe required (tier depends on ore)",
                "Ore Gen: Depth and vein size vary by ore", "Crafts Into: Smelts/Processes into material"), tick());
    }

    @Test
    void anEntityBehindABlockIsNotPickedAndTheBlockIsShown() throws Exception {
        Level level = Harness.reset(true);
        // The cow at z 5.5 stands behind the block at z 3, on the same line of sight.
        spawn(level, "o_cow", "Cow", (type, world) -> new LivingEntity(type, world, 10.0F), 5.5);
        block(level, "o_farmland", 0.6F, 3);
        // The nearer block hit wins over the entity behind it; once the block is gone the cow is
        // picked.
        assertEquals("o_farmland", tick().get(0));
        level.setBlock(new BlockPos(0, 65, 3), Blocks.AIR.defaultBlockState());
        assertEquals("Cow", tick().get(0));
    }

    @Test
    void overlayUpdatesAtMostEvery100MsLastsOneSecondAndClearsWithAScreenOrNoHit() throws Exception {
        Level level = Harness.reset(true);
        Wolf wolf = spawn(level, "o_wolf2", "Wolf", Wolf::new, 3.5);
        assertTrue(tick().contains("Aggro: Calm"));
        wolf.angry = true;
        // Posted right after the previous tick, inside the 100 ms window, so the overlay keeps its
        // old Calm line.
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
        assertTrue(Harness.texts(Harness.drawHud()).contains("Aggro: Calm"));
        // After tick's 110 ms wait the update runs and picks up the new anger.
        assertTrue(tick().contains("Aggro: Angry"));
        // Waiting past one second with no new tick lets the overlay expire.
        Thread.sleep(1050);
        assertEquals(List.of(), Harness.texts(Harness.drawHud()));

        assertTrue(tick().contains("Aggro: Angry"));
        // Any open screen clears the overlay on the next tick.
        Harness.MC.screen = new Screen(Component.literal("Chat")) { };
        assertEquals(List.of(), tick());
        Harness.MC.screen = null;
        // Turning the player around leaves nothing in view, which also clears it.
        Harness.MC.player.setRot(180.0F, 0.0F);
        assertEquals(List.of(), tick());
    }

    @Test
    void lootEstimateRollsTheTableWithAServerFallsBackWithoutAndKeepsOneResultPerType() throws Exception {
        Level level = Harness.reset(true);
        Item bone = Harness.item("o_bone", new Item(new Item.Properties()));
        Item arrow = Harness.item("o_arrow", new Item(new Item.Properties()));
        // Bones always drop twice; arrows drop with chance 0.5 and 0 to 2 each, so the rolled
        // estimate varies and the pattern only bounds it.
        lootTable("o_skeleton", new LootTable.Entry(bone, 1.0F, 2, 2), new LootTable.Entry(arrow, 0.5F, 0, 2));
        spawn(level, "o_skeleton", "Skeleton", (type, world) -> new LivingEntity(type, world, 20.0F), 3.5);
        // Index 2 is the line after the name and health.
        String drops = tick().get(2);
        assertTrue(drops.matches("Drops: Runtime loot: O Bone 100% avg 2\\.00, O Arrow [1-4]\\d% avg 0\\.\\d\\d"), drops);

        // Replacing the table leaves the line as it was, since the first estimate for this type is
        // kept.
        lootTable("o_skeleton", new LootTable.Entry(arrow, 1.0F, 1, 1));
        assertEquals(drops, tick().get(2));

        EntityType<?> egg = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace("o_zombie"),
                new EntityType<>("Zombie", (type, world) -> new LivingEntity(type, world, 20.0F), MobCategory.MONSTER, 0.6F, 1.95F));
        lootTable("o_zombie", new LootTable.Entry(bone, 1.0F, 1, 1));
        ItemStack zombieEgg = new ItemStack(Harness.item("o_zombie_spawn_egg", new SpawnEggItem(egg, new Item.Properties())));
        // The spawn egg tooltip uses the same loot estimate, here from the zombie's one-bone
        // table.
        assertTrue(Harness.tooltip(zombieEgg).contains("Loot: Runtime loot: O Bone 100% avg 1.00"));

        // Without a server no table can be rolled, and the line falls back to fixed text.
        Harness.reset(false);
        spawn(Harness.MC.level, "o_pig", "Pig", (type, world) -> new LivingEntity(type, world, 10.0F), 3.5);
        assertEquals("Drops: Porkchop, saddle", tick().get(2));
    }
}

// Stand-in for the game's level: blocks (air elsewhere), block entities, entities, light, one biome, time, and ray casting.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    private static final double CLIP_STEP = 0.01;

    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final LevelData levelData = new LevelData();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<LightLayer, Map<BlockPos, Integer>> light = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, Biome biome) {
        this.dimension = dimension;
        this.biome = Holder.direct(biome);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** A client's level has no server; a ServerLevel gives its own. */
    public MinecraftServer getServer() {
        return null;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Any height is stored here; the game gives void air outside its build height.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /** Block light is 0 and sky light 15 unless set. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return light.getOrDefault(layer, Map.of()).getOrDefault(pos, layer == LightLayer.SKY ? 15 : 0);
    }

    public void setBrightness(LightLayer layer, BlockPos pos, int value) {
        light.computeIfAbsent(layer, unused -> new HashMap<>()).put(pos, value);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<Entity> filter) {
        return entities.stream().filter(e -> e != except && box.intersects(e.getBoundingBox()) && filter.test(e)).toList();
    }

    /** Steps along the ray to the first block that is not air; a miss at the ray's end otherwise. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 path = context.getTo().add(from.scale(-1.0));
        double length = Math.sqrt(path.distanceToSqr(Vec3.ZERO));
        // Sampling every 0.01 blocks puts the hit point up to one step past the face, where the
        // game returns the exact crossing point.
        for (double travelled = 0.0; travelled <= length; travelled += CLIP_STEP) {
            Vec3 point = from.add(path.scale(length == 0.0 ? 0.0 : travelled / length));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            // Any non-air block counts as a full cube here; the game tests the block's outline
            // shape, so hits can differ.
            if (getBlockState(pos).getBlock() != Blocks.AIR) {
                return new BlockHitResult(HitResult.Type.BLOCK, point, pos);
            }
        }
        Vec3 to = context.getTo();
        return new BlockHitResult(HitResult.Type.MISS, to, BlockPos.containing(to.x, to.y, to.z));
    }
}

// Stand-in for the game's player: eyes, look direction from yaw and pitch, hunger and inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private static final double EYE_HEIGHT = 1.62;
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private float yRot;
    private float xRot;

    public Player(Level level) {
        super(EntityType.PLAYER, level, 20.0F);
    }

    public void setRot(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    public Vec3 getEyePosition() {
        return position().add(new Vec3(0.0, EYE_HEIGHT, 0.0));
    }

    /** Yaw 0 looks south (+z), 90 west (-x); pitch 90 looks down. */
    public Vec3 getViewVector(float partialTick) {
        // The partial tick is ignored here; the game uses it to blend the previous and current
        // rotation.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }
}

// Stand-in for the game's spawn categories.
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * Only four of the game's categories.
     */
    MONSTER("monster"), CREATURE("creature"), AMBIENT("ambient"), MISC("misc");

    private final String name;

    MobCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the game's menu types; only the 9x6 chest.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AbstractContainerMenu> GENERIC_9x6 = new MenuType<>();

    private MenuType() {
    }
}

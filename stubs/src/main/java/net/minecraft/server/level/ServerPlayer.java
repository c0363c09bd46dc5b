// Stand-in for the game's server-side player, who can have one container menu open.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public AbstractContainerMenu containerMenu;
    public Component containerTitle;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // The game closes any open menu first and returns empty for a null menu.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        containerTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }
}

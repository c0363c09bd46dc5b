// Stand-in for the game's client: font, a 320x240 GUI, the open screen, the player, the level and a singleplayer server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    public static final int GUI_WIDTH = 320;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public Player player;
    public Level level;
    public MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The integrated server of a singleplayer game, or null. */
    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /**
     * Unlike the game, the old screen gets no removed() call here.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** The game queues this on the client thread; the stand-in has only that thread. */
    public void execute(Runnable task) {
        task.run();
    }
}

// Stand-in for the game's level data; only the game time.
package net.minecraft.world.level.storage;

public class LevelData {
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}

// Stand-in for the game's level data: the ticks the world has run and the time of day, which commands can set.
package net.minecraft.world.level.storage;

public class LevelData {
    private long gameTime;
    private long dayTime;

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}

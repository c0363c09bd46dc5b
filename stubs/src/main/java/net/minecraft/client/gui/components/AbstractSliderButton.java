// Stand-in for the game's slider: a value from 0 to 1 that a drag sets.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    /** Stores the clamped value only. */
    protected void setValue(double value) {
        this.value = Math.max(0.0, Math.min(1.0, value));
    }

    /** Sets the value as a drag to that fraction of the width would. */
    public void dragTo(double fraction) {
        setValue(fraction);
        applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}

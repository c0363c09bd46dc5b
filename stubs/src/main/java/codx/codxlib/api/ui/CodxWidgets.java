// Stand-in for the maker's library widget helpers: "label: value" controls that write through a setter.
package codx.codxlib.api.ui;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class CodxWidgets {
    private CodxWidgets() {
    }

    public static AbstractSliderButton intSlider(int x, int y, int width, int height, Component label, int min, int max,
                                                 IntSupplier getter, IntConsumer setter) {
        return new AbstractSliderButton(x, y, width, height, label, (getter.getAsInt() - min) / (double) (max - min)) {
            {
                updateMessage();
            }

            private int current() {
                return min + (int) Math.round(value * (max - min));
            }

            @Override
            protected void updateMessage() {
                setMessage(Component.literal(label.getString() + ": " + current()));
            }

            @Override
            protected void applyValue() {
                setter.accept(current());
            }
        };
    }

    public static Button toggle(int x, int y, int width, int height, Component label, BooleanSupplier getter, Consumer<Boolean> setter) {
        return Button.builder(toggleText(label, getter.getAsBoolean()), b -> {
            setter.accept(!getter.getAsBoolean());
            b.setMessage(toggleText(label, getter.getAsBoolean()));
        }).bounds(x, y, width, height).build();
    }

    private static Component toggleText(Component label, boolean on) {
        return Component.literal(label.getString() + ": " + (on ? "ON" : "OFF"));
    }
}

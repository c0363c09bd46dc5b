// Stand-in for the maker's library colour picker: red, green and blue sliders; Done hands on the RGB.
package codx.codxlib.api.ui;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CodxColorScreen extends CodxConfigScreen {
    private final IntConsumer setRgb;
    private int red;
    private int green;
    private int blue;

    public CodxColorScreen(Screen parent, Component title, IntSupplier getter, IntConsumer setRgb) {
        super(parent, title, Component.literal("Red, green and blue"));
        this.setRgb = setRgb;
        int color = getter.getAsInt();
        red = (color >> 16) & 0xFF;
        green = (color >> 8) & 0xFF;
        blue = color & 0xFF;
    }

    @Override
    protected void addContents() {
        int x = width / 2 - 100;
        addRenderableWidget(CodxWidgets.intSlider(x, contentTop(), 200, 20, Component.literal("Red"), 0, 255, () -> red, v -> red = v));
        addRenderableWidget(CodxWidgets.intSlider(x, contentTop() + 24, 200, 20, Component.literal("Green"), 0, 255, () -> green, v -> green = v));
        addRenderableWidget(CodxWidgets.intSlider(x, contentTop() + 48, 200, 20, Component.literal("Blue"), 0, 255, () -> blue, v -> blue = v));
    }

    @Override
    protected void onSave() {
        setRgb.accept(red << 16 | green << 8 | blue);
    }
}

// Stand-in for the maker's library colour button: shows the colour as #RRGGBB.
package codx.codxlib.api.ui;

import java.util.function.IntSupplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class CodxColorButton extends Button {
    public CodxColorButton(int x, int y, int width, int height, IntSupplier getter, OnPress onPress) {
        super(x, y, width, height, Component.literal(String.format("#%06X", getter.getAsInt() & 0xFFFFFF)), onPress);
    }
}

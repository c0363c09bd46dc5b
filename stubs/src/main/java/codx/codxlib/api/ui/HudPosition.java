// Stand-in for the maker's library HUD position: an anchor and pixel offsets from it.
package codx.codxlib.api.ui;

public class HudPosition {
    public HudAnchor anchor;
    public int offsetX;
    public int offsetY;

    public HudPosition(HudAnchor anchor, int offsetX, int offsetY) {
        this.anchor = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int x(int screenWidth, int boxWidth) {
        return (int) (anchor.fractionX * (screenWidth - boxWidth)) + offsetX;
    }

    public int y(int screenHeight, int boxHeight) {
        return (int) (anchor.fractionY * (screenHeight - boxHeight)) + offsetY;
    }
}

// Stand-in for the maker's library HUD anchors: each a fraction of the free screen width and height.
package codx.codxlib.api.ui;

public enum HudAnchor {
    TOP_LEFT(0.0F, 0.0F), TOP_CENTER(0.5F, 0.0F), TOP_RIGHT(1.0F, 0.0F),
    CENTER_LEFT(0.0F, 0.5F), CENTER(0.5F, 0.5F), CENTER_RIGHT(1.0F, 0.5F),
    BOTTOM_LEFT(0.0F, 1.0F), BOTTOM_CENTER(0.5F, 1.0F), BOTTOM_RIGHT(1.0F, 1.0F);

    public final float fractionX;
    public final float fractionY;

    HudAnchor(float fractionX, float fractionY) {
        this.fractionX = fractionX;
        this.fractionY = fractionY;
    }
}

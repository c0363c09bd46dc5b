/*
 * Holds the mod's identifiers and runs shared startup: commonInit loads the tooltip config first,
 * then registers the mod info built from those identifiers with the update checker, and logs
 * completion.
 */
package codx.ET;

import codx.ET.config.TooltipConfig;
import codx.codxlib.api.CodxLib;
import codx.codxlib.api.ModInfo;
import codx.codxlib.api.UpdateChecker;

public class EnhancedTooltipsMod {
    public static final String MOD_ID = "et";
    public static final String MODRINTH_SLUG = "enhanced_tooltips";
    public static final String MOD_SAYS = MOD_ID + ": ";

    public static ModInfo modInfo() {
        return new ModInfo(MOD_ID, MODRINTH_SLUG, CodxLib.version(MOD_ID), "[EnhancedTooltips]");
    }

    public static void commonInit() {
        TooltipConfig.get().load();
        UpdateChecker.register(modInfo());
        System.out.println("[EnhancedTooltips] Common init complete.");
    }
}

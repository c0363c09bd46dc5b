/*
 * Checks what constructing the mod does on each side: on a client it writes default settings,
 * registers for update checks, logs its init message, adds its HUD layer and registers client and
 * server commands; on a dedicated server it wires no client part.
 */
package codx.ET;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.ET.client.screen.TooltipConfigScreen;
import codx.ET.forge.EnhancedTooltipsForge;
import codx.ET.menu.TooltipConfigMenu;
import codx.codxlib.api.ModInfo;
import codx.codxlib.api.UpdateChecker;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void constructingTheModLoadsConfigRegistersUpdateCheckListenersAndBothCommandTrees() throws Exception {
        assertTrue(Harness.CONFIG_AT_LOAD.contains("crop_growth=true"), Harness.CONFIG_AT_LOAD);
        assertTrue(Harness.CONFIG_AT_LOAD.contains("tooltip_anchor=CENTER"), Harness.CONFIG_AT_LOAD);
        assertTrue(UpdateChecker.registered().contains(new ModInfo("et", "enhanced_tooltips", "1.0.0", "[EnhancedTooltips]")));
        assertTrue(Harness.LOAD_OUTPUT.contains("[EnhancedTooltips] Common init complete."), Harness.LOAD_OUTPUT);

        var ids = Harness.HUD.layerIds();
        // The overlay layer must sit directly after the crosshair layer.
        assertEquals(ids.indexOf(ForgeLayeredDraw.CROSSHAIR) + 1, ids.indexOf(Identifier.fromNamespaceAndPath("et", "entity_tooltip")));

        // A server is needed so the server command has a player whose menu it can open.
        Harness.reset(true);
        Harness.command(Harness.CLIENT_COMMANDS, "et", Harness.MC.player);
        assertInstanceOf(TooltipConfigScreen.class, Harness.MC.screen);
        ServerPlayer player = Harness.serverPlayer;
        Harness.command(Harness.SERVER_COMMANDS, "enhancedtooltips", player);
        assertInstanceOf(TooltipConfigMenu.class, player.containerMenu);
    }

    @Test
    void onADedicatedServerTheClientPartIsNotWired() {
        // The side is put back to client right after, since later tests share this static setting.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        new EnhancedTooltipsForge();
        FMLEnvironment.dist = Dist.CLIENT;
        ForgeLayeredDraw hud = new ForgeLayeredDraw();
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(hud));
        // A count of one means the dedicated-server instance added no layer of its own next to the
        // client one.
        assertEquals(1, hud.layerIds().stream().filter(Identifier.fromNamespaceAndPath("et", "entity_tooltip")::equals).count());
    }
}

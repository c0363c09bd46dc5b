/*
 * Mod entry point that runs common initialization, then client-only setup on the client
 * distribution, and hooks the server command into command registration.
 */
package codx.ET.forge;

import codx.ET.EnhancedTooltipsMod;
import codx.ET.command.EnhancedTooltipsCommand;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("et")
public class EnhancedTooltipsForge {

    public EnhancedTooltipsForge() {
        EnhancedTooltipsMod.commonInit();
        // The client wiring names game classes that a dedicated server does not have.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EnhancedTooltipsForgeClient.init();
        }

        // The dispatcher is only reachable through each command registration event, so the command
        // is registered whenever the game fires that event.
        RegisterCommandsEvent.BUS.addListener(event -> EnhancedTooltipsCommand.register(event.getDispatcher()));
    }
}

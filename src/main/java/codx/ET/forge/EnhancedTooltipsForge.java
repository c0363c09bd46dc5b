package codx.ET.forge;

import codx.ET.EnhancedTooltipsMod;
import codx.ET.command.EnhancedTooltipsCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod id "et" matches the namespace used for the overlay layer id and the short client command
 * literal.
 */
@Mod("et")
public class EnhancedTooltipsForge {

    public EnhancedTooltipsForge() {
        EnhancedTooltipsMod.commonInit();
        EnhancedTooltipsForgeClient.init();

        // Server-side command registration happens on the command event, separate from the
        // client-only config commands.
        RegisterCommandsEvent.BUS.addListener(event -> EnhancedTooltipsCommand.register(event.getDispatcher()));
    }
}

/*
 * Client-side wiring that subscribes listeners for item tooltips, client ticks, client commands
 * and overlay layers, and forwards each one to the shared client logic. The overlay layer asks
 * that logic each frame whether an overlay exists and which lines it holds. It then sizes a box
 * from the configured scale and style and places it by the configured HUD position. Finally it
 * clamps the box inside a 4-pixel margin before drawing. The mod constructor calls init only on
 * the client.
 */
package codx.ET.forge;

import codx.ET.client.EnhancedTooltipClientLogic;
import codx.ET.client.TooltipOverlayRenderer;
import codx.ET.client.TooltipStyle;
import codx.ET.client.screen.TooltipConfigScreen;
import codx.ET.config.TooltipConfig;
import codx.codxlib.api.ui.HudPosition;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public class EnhancedTooltipsForgeClient {

    /**
     * Layer id in the "et" namespace, handed to addAbove to name the overlay.
     */
    private static final Identifier ENTITY_TOOLTIP_LAYER_ID =
            Identifier.fromNamespaceAndPath("et", "entity_tooltip");

    /**
     * Each call adds a fresh listener to every bus, so a second call would make each handler run
     * twice.
     */
    public static void init() {
        AddGuiOverlayLayersEvent.BUS.addListener(EnhancedTooltipsForgeClient::onAddGuiOverlayLayers);
        ItemTooltipEvent.BUS.addListener(EnhancedTooltipsForgeClient::onItemTooltip);
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> EnhancedTooltipClientLogic.onClientTick());
        RegisterClientCommandsEvent.BUS.addListener(EnhancedTooltipsForgeClient::onRegisterClientCommands);
    }

    private static void onItemTooltip(ItemTooltipEvent event) {
        // Passes the event's own line list, the one the game shows, together with the stack and
        // the entity from the event.
        EnhancedTooltipClientLogic.appendItemTooltip(event.getItemStack(), event.getToolTip(), event.getEntity());
    }

    public static void openConfigScreen() {
        Minecraft mc = Minecraft.getInstance();
        // The screen switch is queued on the client thread through execute. mc.screen is read when
        // the task runs, and that screen is passed to the new config screen.
        mc.execute(() -> mc.setScreen(new TooltipConfigScreen(mc.screen)));
    }

    private static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Both literals run the same handler, so either command opens the config screen.
        registerConfigCommand(event.getDispatcher(), "enhancedtooltips");
        registerConfigCommand(event.getDispatcher(), "et");
    }

    private static void registerConfigCommand(
            CommandDispatcher<CommandSourceStack> dispatcher,
            String literal) {
        dispatcher.register(Commands.literal(literal)
                .executes(ctx -> {
                    openConfigScreen();
                    // Brigadier treats the returned int as the command's result, and 1 marks
                    // success.
                    return 1;
                }));
    }

    private static void onAddGuiOverlayLayers(AddGuiOverlayLayersEvent event) {
        // The layer goes into the pre-sleep stack just above the crosshair layer, and the render
        // callback ignores the partial-tick delta.
        event.getLayeredDraw().addAbove(
                ForgeLayeredDraw.PRE_SLEEP_STACK,
                ENTITY_TOOLTIP_LAYER_ID,
                ForgeLayeredDraw.CROSSHAIR,
                (graphics, delta) -> renderOverlay(graphics)
        );
    }

    private static void renderOverlay(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        // The font can be missing before the client has finished loading, so drawing stops early.
        if (minecraft == null
                || minecraft.font == null
                || !EnhancedTooltipClientLogic.hasOverlay()) {
            return;
        }

        List<Component> lines = EnhancedTooltipClientLogic.getOverlayLines();
        // hasOverlay can be true while the line list is empty, and then nothing is drawn.
        if (lines.isEmpty()) {
            return;
        }

        float scale = TooltipConfig.get().getTooltipScale();
        TooltipStyle style = TooltipConfig.get().getTooltipStyle();
        int scaledBoxWidth = TooltipOverlayRenderer.scaledWidth(minecraft.font, lines, style, scale);
        int scaledBoxHeight = TooltipOverlayRenderer.scaledHeight(minecraft.font, lines, style, scale);

        HudPosition position = TooltipConfig.get().getTooltipPosition();
        // The position is resolved against both the screen size and the scaled box size, so
        // anchors such as right or bottom can account for the box.
        int x = position.x(graphics.guiWidth(), scaledBoxWidth);
        int y = position.y(graphics.guiHeight(), scaledBoxHeight);

        // Right-edge clamp, for example: gui width 320, box 100, x 250 gives 350 > 316, so x
        // becomes 216.
        if (x + scaledBoxWidth > graphics.guiWidth() - 4) {
            x = graphics.guiWidth() - scaledBoxWidth - 4;
        }
        // The left clamp runs after the right one and wins. A box wider than the screen minus 8,
        // for example width 320 and box 400, first gets -84 and then ends at 4.
        if (x < 4) {
            x = 4;
        }
        // The vertical clamp follows the same order, so the top margin wins over the bottom one.
        if (y + scaledBoxHeight > graphics.guiHeight() - 4) {
            y = graphics.guiHeight() - scaledBoxHeight - 4;
        }
        if (y < 4) {
            y = 4;
        }

        TooltipOverlayRenderer.render(graphics, minecraft.font, lines, style, scale, x, y);
    }
}

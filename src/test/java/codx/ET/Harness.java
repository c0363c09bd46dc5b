/*
 * Builds one shared client setup for the tests and gives them small helpers to drive it. The
 * static initializer constructs the mod once as a client, keeping its console output and the
 * settings file it writes. It then posts the server-command, client-command and HUD-layer
 * registration events into the dispatchers and layered draw held here. Tests call reset before
 * each scenario to put default settings back on disk and install a fresh level and player. The
 * other helpers post tooltip and tick events, run commands, draw the HUD or the open screen into a
 * graphics recorder, and press or drag screen widgets by label.
 */
package codx.ET;

import codx.ET.config.TooltipConfig;
import codx.ET.forge.EnhancedTooltipsForge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Loads the mod once, as the host does, and drives it the same way. */
final class Harness {
    /**
     * Settings file the mod reads and writes, relative to the working directory; the static
     * initializer and reset delete it so defaults get written again.
     */
    static final Path CONFIG = Path.of("config", "enhancedtooltips.properties");
    static final Minecraft MC = Minecraft.getInstance();
    static final CommandDispatcher<CommandSourceStack> SERVER_COMMANDS = new CommandDispatcher<>();
    static final CommandDispatcher<CommandSourceStack> CLIENT_COMMANDS = new CommandDispatcher<>();
    static final ForgeLayeredDraw HUD = new ForgeLayeredDraw();
    /**
     * Everything the mod printed while it was constructed, and the settings file's text right
     * after; both are fixed once per JVM because class initialization runs once.
     */
    static final String LOAD_OUTPUT;
    static final String CONFIG_AT_LOAD;
    /**
     * Server side of the player in the singleplayer game made by reset(true); null after
     * reset(false).
     */
    static ServerPlayer serverPlayer;

    static {
        // Keeps the real stdout so it can be put back once the constructor's prints are captured.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        try {
            // Deleting first makes the constructor write a default file, which CONFIG_AT_LOAD then
            // records.
            Files.deleteIfExists(CONFIG);
            System.setOut(new PrintStream(captured, true));
            // The side must be set before construction, since the mod decides then whether to wire
            // its client part.
            FMLEnvironment.dist = Dist.CLIENT;
            new EnhancedTooltipsForge();
            System.setOut(out);
            LOAD_OUTPUT = captured.toString();
            CONFIG_AT_LOAD = Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Posted only after the constructor, because that is when the mod's listeners for these
        // events exist; the commands and HUD layers land in the fields above for every test to
        // use.
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(SERVER_COMMANDS));
        RegisterClientCommandsEvent.BUS.post(new RegisterClientCommandsEvent(CLIENT_COMMANDS));
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(HUD));
    }

    private Harness() {
    }

    /**
     * Default settings on disk, no screen, and a new client level: the player at 0.5 64 0.5 looking south
     * (+z); with a server, a singleplayer game whose server side of the player is serverPlayer.
     */
    static Level reset(boolean withServer) throws IOException {
        // Removing the file and loading again returns the shared config singleton to defaults,
        // undoing whatever an earlier test changed.
        Files.deleteIfExists(CONFIG);
        TooltipConfig.get().load();
        MC.screen = null;
        // The server is built before the server player because the player's level takes it.
        MC.singleplayerServer = withServer ? new MinecraftServer() : null;
        serverPlayer = withServer ? new ServerPlayer(new ServerLevel(MC.singleplayerServer, Level.OVERWORLD, new Biome(0.8F))) : null;
        // A fresh level each time keeps entities and blocks from earlier tests out of the player's
        // view.
        Level level = new Level(Level.OVERWORLD, new Biome(0.8F));
        Player player = new Player(level);
        player.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(player);
        MC.level = level;
        MC.player = player;
        return level;
    }

    /**
     * Registers under the minecraft namespace with the given path and returns the registered item,
     * so a test can build and register in one expression.
     */
    static <T extends Item> T item(String path, T item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(path), item);
    }

    /**
     * Starts from an empty list so the result holds only what listeners added, flattened to plain
     * strings without styling.
     */
    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        ItemTooltipEvent.BUS.post(new ItemTooltipEvent(stack, MC.player, lines));
        return lines.stream().map(Component::getString).toList();
    }

    /** Output lines of a command; the return code goes first. */
    static List<String> command(CommandDispatcher<CommandSourceStack> dispatcher, String input, Entity entity)
            throws CommandSyntaxException {
        List<String> output = new ArrayList<>();
        // The source sends each message to output in order; the code is inserted at index 0 only
        // after execution ends.
        int result = dispatcher.execute(input, new CommandSourceStack(entity, output::add));
        output.add(0, Integer.toString(result));
        return output;
    }

    /** One client tick, past the 100 ms throttle, then the HUD's texts. */
    static List<String> tick() throws InterruptedException {
        // Without this wait, a tick soon after the previous one would leave the last result on
        // screen, which OverlayTest relies on when it posts a tick directly.
        Thread.sleep(110);
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
        return texts(drawHud());
    }

    /**
     * Renders every HUD layer into a new recorder of GUI size; the returned graphics lists texts
     * and fills for assertions.
     */
    static GuiGraphicsExtractor drawHud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        HUD.render(graphics, 1.0F);
        return graphics;
    }

    /**
     * Needs an open screen; with MC.screen null this throws.
     */
    static List<String> screenTexts() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        MC.screen.extractRenderState(graphics, 0, 0, 1.0F);
        return texts(graphics);
    }

    static List<String> texts(GuiGraphicsExtractor graphics) {
        return graphics.texts().stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    /**
     * Matches by label prefix, so "Crop Growth %" finds "Crop Growth %: ON"; hidden widgets are
     * skipped and the first match wins, and a miss fails the test listing the screen's texts.
     */
    static AbstractWidget widget(String label) {
        return MC.screen.children().stream()
                .filter(w -> w.visible && w.getMessage().getString().startsWith(label))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + label + " in " + screenTexts()));
    }

    /**
     * Throws ClassCastException if the matched widget is not a Button; drag likewise needs a
     * slider.
     */
    static void press(String label) {
        ((Button) widget(label)).onPress();
    }

    static void drag(String label, double fraction) {
        ((AbstractSliderButton) widget(label)).dragTo(fraction);
    }

    /**
     * Reads what was actually saved to disk, not the in-memory config, so tests can tell when a
     * change is written.
     */
    static Properties configFile() throws IOException {
        Properties properties = new Properties();
        try (var input = Files.newInputStream(CONFIG)) {
            properties.load(input);
        }
        return properties;
    }
}

/*
 * Registers the brigadier command tree "enhancedtooltips" for the server. The bare command opens a
 * settings menu for the calling player. Its subcommands reload the shared config from disk, flip
 * one feature, or print each feature's state. Every handler goes through the TooltipConfig
 * singleton, so a toggle made here is written to disk by that class and seen by any other reader
 * of the same instance. Handlers return 1 on success and 0 on failure, which is the result count
 * brigadier passes back.
 */
package codx.ET.command;

import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;
import codx.ET.menu.TooltipConfigMenu;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

public final class EnhancedTooltipsCommand {
    private EnhancedTooltipsCommand() {
    }

    /**
     * Must be called with the dispatcher during command registration. StringArgumentType.word()
     * takes a single unquoted word, so a feature is named by one token such as "mob_health".
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("enhancedtooltips")
                        .executes(context -> openMenu(context.getSource()))
                        .then(Commands.literal("reload")
                                .executes(context -> reloadConfig(context.getSource())))
                        .then(Commands.literal("toggle")
                                .then(Commands.argument("feature", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(featureKeys(), builder))
                                        .executes(context -> toggleFeature(context.getSource(), StringArgumentType.getString(context, "feature")))))
                        .then(Commands.literal("list")
                                .executes(context -> listFeatures(context.getSource())))
        );
    }

    /**
     * Rebuilds the suggestion list on every tab-completion from the enum's declaration order, e.g.
     * CROP_GROWTH is offered as "crop_growth".
     */
    private static String[] featureKeys() {
        TooltipFeature[] values = TooltipFeature.values();
        String[] keys = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            keys[i] = values[i].configKey();
        }
        return keys;
    }

    private static int openMenu(CommandSourceStack source) {
        // The console and command blocks have no ServerPlayer entity, so they fall through to the
        // failure message.
        if (source.getEntity() instanceof ServerPlayer player) {
            // The third lambda argument (the player) is ignored; the menu is built from the
            // container id and inventory alone.
            player.openMenu(new SimpleMenuProvider(
                    (containerId, inventory, unused) -> new TooltipConfigMenu(containerId, inventory),
                    Component.literal("Enhanced Tooltips Settings")
            ));
            return 1;
        }

        source.sendFailure(Component.literal("Only players can open the Enhanced Tooltips menu."));
        return 0;
    }

    private static int reloadConfig(CommandSourceStack source) {
        // load resets everything to defaults before reading the file, so unsaved in-memory changes
        // are lost; if the file is missing, defaults are written out.
        TooltipConfig.get().load();
        // Passing true lets the feedback be broadcast to other operators, unlike the per-line
        // output of list, which passes false.
        source.sendSuccess(() -> Component.literal("Enhanced Tooltips config reloaded."), true);
        return 1;
    }

    private static int toggleFeature(CommandSourceStack source, String inputKey) {
        TooltipFeature feature = resolveFeature(inputKey);
        if (feature == null) {
            source.sendFailure(Component.literal("Unknown feature: " + inputKey));
            return 0;
        }

        // toggle saves the whole config file before returning the new state, so the change
        // survives a reload.
        boolean enabled = TooltipConfig.get().toggle(feature);
        source.sendSuccess(
                () -> Component.literal(feature.configKey() + " => " + (enabled ? "enabled" : "disabled")),
                true
        );
        return 1;
    }

    private static int listFeatures(CommandSourceStack source) {
        for (TooltipFeature feature : TooltipFeature.values()) {
            boolean enabled = TooltipConfig.get().isEnabled(feature);
            // Sends one chat line per feature, e.g. "mob_health = true", without broadcasting.
            source.sendSuccess(
                    () -> Component.literal(feature.configKey() + " = " + enabled),
                    false
            );
        }
        return 1;
    }

    /**
     * Lowercases and trims the input, then accepts either the config key or the enum name in any
     * case; " MOB_Health " becomes "mob_health" and matches MOB_HEALTH. Returns null when nothing
     * matches, which toggleFeature reports as an unknown feature.
     */
    private static TooltipFeature resolveFeature(String key) {
        String normalized = key.toLowerCase(Locale.ROOT).trim();
        for (TooltipFeature feature : TooltipFeature.values()) {
            if (feature.configKey().equals(normalized) || feature.name().equalsIgnoreCase(normalized)) {
                return feature;
            }
        }
        return null;
    }
}

/*
 * Drives the enhancedtooltips server command and its settings chest through Harness.command on
 * SERVER_COMMANDS, then checks the returned lines, the shared TooltipConfig and the file at
 * Harness.CONFIG. Each returned list starts with the command's result, "1" on success and "0" on
 * failure, followed by the feedback messages. Every test begins from Harness.reset(true) and then
 * uses the player Harness holds.
 */
package codx.ET;

import static codx.ET.Harness.SERVER_COMMANDS;
import static codx.ET.Harness.command;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;
import codx.ET.menu.TooltipConfigMenu;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerCommandTest {
    private ServerPlayer player;

    @BeforeEach
    void setUp() throws Exception {
        Harness.reset(true);
        player = Harness.serverPlayer;
    }

    @Test
    void serverCommandOpensTheMenuReloadsTogglesListsAndSuggests() throws Exception {
        assertEquals(List.of("1"), command(SERVER_COMMANDS, "enhancedtooltips", player));
        assertInstanceOf(TooltipConfigMenu.class, player.containerMenu);
        assertEquals(List.of("1", "crop_growth => disabled"), command(SERVER_COMMANDS, "enhancedtooltips toggle crop_growth", player));
        // Feature names match regardless of case, and the reply uses the lower-case key.
        assertEquals(List.of("1", "mob_health => disabled"), command(SERVER_COMMANDS, "enhancedtooltips toggle MOB_HEALTH", player));
        List<String> list = command(SERVER_COMMANDS, "enhancedtooltips list", null);
        // Entry 0 is the "1" result, so 30 setting lines follow; crop_growth reads false because
        // of the toggle above.
        assertEquals(31, list.size());
        assertEquals(List.of("crop_growth = false", "farmland_hydration = true"), list.subList(1, 3));

        // The file names only two keys, yet after reload mob_health, which was toggled off above,
        // is true again, so a key missing from the file does not keep the in-memory value.
        Files.writeString(Harness.CONFIG, "crop_growth=true\nflammability=false\n");
        assertEquals(List.of("1", "Enhanced Tooltips config reloaded."), command(SERVER_COMMANDS, "enhancedtooltips reload", null));
        assertTrue(TooltipConfig.get().isEnabled(TooltipFeature.CROP_GROWTH));
        assertTrue(TooltipConfig.get().isEnabled(TooltipFeature.MOB_HEALTH));
        assertFalse(TooltipConfig.get().isEnabled(TooltipFeature.FLAMMABILITY));

        // Only env_ features are offered, in this order rather than alphabetical; the builder
        // keeps suggestions in the order they are added.
        assertEquals(List.of("env_biome_temp", "env_sun_timers", "env_moon_phase", "env_nearby_structures"),
                SERVER_COMMANDS.getCompletionSuggestions("enhancedtooltips toggle env_", null).get().getList());
    }

    @Test
    void unknownFeatureConsoleMenuAndIncompleteInputFail() throws Exception {
        var before = TooltipConfig.get().snapshot();
        assertEquals(List.of("0", "Unknown feature: nope"), command(SERVER_COMMANDS, "enhancedtooltips toggle nope", player));
        // A rejected toggle leaves every feature setting as it was.
        assertEquals(before, TooltipConfig.get().snapshot());
        // A null source cannot open the menu, and the player's menu stays unset.
        assertEquals(List.of("0", "Only players can open the Enhanced Tooltips menu."), command(SERVER_COMMANDS, "enhancedtooltips", null));
        assertNull(player.containerMenu);
        // With the feature word missing, the dispatcher throws instead of answering "0".
        assertThrows(CommandSyntaxException.class, () -> command(SERVER_COMMANDS, "enhancedtooltips toggle", player));
    }

    @Test
    void settingsChestHasADyePerFeatureShiftClickTogglesAndPlainClicksMoveNothing() throws Exception {
        command(SERVER_COMMANDS, "enhancedtooltips", player);
        TooltipConfigMenu menu = (TooltipConfigMenu) player.containerMenu;
        // Six rows of nine chest slots, then the player's 36 inventory slots.
        assertEquals(54 + 36, menu.slots.size());
        assertTrue(menu.slots.get(30).getItem().isEmpty());
        ItemStack first = menu.slots.get(0).getItem();
        // The first slot shows crop_growth: lime dye while enabled, with a bold green name and
        // three lore lines.
        assertEquals(Items.LIME_DYE, first.getItem());
        MutableComponent name = (MutableComponent) first.get(DataComponents.CUSTOM_NAME);
        assertEquals("Crop Growth %", name.getString());
        assertEquals(List.of(ChatFormatting.GREEN, ChatFormatting.BOLD), name.getFormatting());
        assertEquals(List.of("Category: crops_farming", "Enabled", "Shift-click to toggle"), lore(first));

        // Plain pickups change nothing: slot 0 keeps its dye, and the carried shears are not
        // placed into slot 40 but stay on the cursor.
        menu.clicked(0, 0, ClickType.PICKUP, player);
        ItemStack shears = new ItemStack(Items.SHEARS);
        menu.setCarried(shears);
        menu.clicked(40, 0, ClickType.PICKUP, player);
        assertEquals(List.of(first, ItemStack.EMPTY, shears), List.of(menu.slots.get(0).getItem(), menu.slots.get(40).getItem(), menu.getCarried()));

        // Shift-click toggles the feature, swaps the dye to gray, rewrites the lore and saves
        // crop_growth=false to the file at once.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        ItemStack toggled = menu.slots.get(0).getItem();
        assertEquals(Items.GRAY_DYE, toggled.getItem());
        assertEquals(List.of("Category: crops_farming", "Disabled", "Shift-click to toggle"), lore(toggled));
        assertEquals("false", Harness.configFile().getProperty("crop_growth"));

        // Shift-clicking an empty chest slot or a player inventory slot (60 is past the 54 chest
        // slots) toggles nothing, so only crop_growth stays off.
        assertTrue(menu.quickMoveStack(player, 30).isEmpty());
        menu.quickMoveStack(player, 60);
        assertEquals(TooltipFeature.values().length - 1,
                TooltipConfig.get().snapshot().values().stream().filter(Boolean::booleanValue).count());
    }

    /**
     * Reads the lore lines as plain strings; a stack with no lore component gives null from get,
     * and lines() then throws a NullPointerException.
     */
    private static List<String> lore(ItemStack stack) {
        return stack.get(DataComponents.LORE).lines().stream().map(Component::getString).toList();
    }
}

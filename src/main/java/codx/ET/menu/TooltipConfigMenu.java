/*
 * Generic 9x6 container menu that shows one dye per TooltipFeature in its 54 top slots. Lime means
 * the feature is enabled and gray means disabled, and the lore gives category and state. The
 * player's 27 inventory slots (menu ids 54–80) and 9 hotbar slots (81–89) sit below.
 * Shift-clicking a feature slot toggles that feature in TooltipConfig, rebuilds every top stack
 * from the config and broadcasts the change. Any other click on a top slot is dropped.
 */
package codx.ET.menu;

import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

/**
 * Simple 9x6 container menu that represents the tooltip config UI.
 */
public class TooltipConfigMenu extends AbstractContainerMenu {

    private static final int GUI_ROWS = 6;
    /**
     * 6 rows × 9 columns = 54 top slots.
     */
    private static final int GUI_SLOTS = GUI_ROWS * 9;

    /**
     * Slot index i stands for FEATURES[i] in enum order. Features past index 53 would get no slot.
     */
    private static final TooltipFeature[] FEATURES = TooltipFeature.values();

    private final SimpleContainer menuInventory = new SimpleContainer(GUI_SLOTS);

    public TooltipConfigMenu(int containerId, Inventory playerInventory) {
        super(MenuType.GENERIC_9x6, containerId);

        // Container inventory slots (top part of GUI)
        for (int i = 0; i < GUI_SLOTS; i++) {
            // Slot position example: i = 10 gives column 1 and row 1, so the slot sits at x 26, y
            // 36.
            addSlot(new Slot(menuInventory, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        }

        // Player inventory (3 rows)
        int playerInvTop = 18 * GUI_ROWS + 32;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player inventory indices start at 9 because indices 0–8 are the hotbar.
                addSlot(new Slot(playerInventory,
                        col + row * 9 + 9,
                        8 + col * 18,
                        playerInvTop + row * 18));
            }
        }

        // Hotbar
        int hotbarTop = playerInvTop + 58;
        for (int col = 0; col < 9; ++col) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, hotbarTop));
        }

        rebuildFeatureItems();
    }

    private void rebuildFeatureItems() {
        // Every top slot is rewritten, and slots past the last feature are emptied, so no stale
        // stack survives a rebuild.
        for (int i = 0; i < GUI_SLOTS; i++) {
            if (i < FEATURES.length) {
                menuInventory.setItem(i, createToggleStack(FEATURES[i]));
            } else {
                menuInventory.setItem(i, ItemStack.EMPTY);
            }
        }
    }

    private ItemStack createToggleStack(TooltipFeature feature) {
        // Config state is read when the stack is built, so the stacks only change through a
        // rebuild.
        boolean enabled = TooltipConfig.get().isEnabled(feature);
        ItemStack stack = new ItemStack(enabled ? Items.LIME_DYE : Items.GRAY_DYE);

        Component name = Component.literal(feature.displayName())
                .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED, ChatFormatting.BOLD);
        Component categoryLine = Component.literal("Category: " + feature.category())
                .withStyle(ChatFormatting.GRAY);
        Component stateLine = Component.literal(enabled ? "Enabled" : "Disabled")
                .withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
        Component hint = Component.literal("Shift-click to toggle")
                .withStyle(ChatFormatting.DARK_GRAY);

        stack.set(DataComponents.CUSTOM_NAME, name);
        stack.set(DataComponents.LORE, new ItemLore(List.of(categoryLine, stateLine, hint)));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        return stack;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // index is the menu slot id, so only top slots that hold a feature toggle anything.
        // Shift-clicks on player slots move nothing.
        if (index >= 0 && index < FEATURES.length) {
            TooltipFeature feature = FEATURES[index];
            TooltipConfig.get().toggle(feature);
            rebuildFeatureItems();
            // Pushes the rebuilt stacks to the viewing client.
            broadcastChanges();
        }
        // Returning empty ends the quick-move loop after one toggle.
        return ItemStack.EMPTY;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Menu slots answer shift-clicks alone, so their stacks can't be taken and nothing can be
        // put into them, where a rebuild or closing the menu would destroy it.
        if (slotId >= 0 && slotId < GUI_SLOTS && clickType != ClickType.QUICK_MOVE) {
            return;
        }
        // Player inventory slots and clicks outside the top grid keep the default behavior.
        super.clicked(slotId, button, clickType, player);
    }

    @Override
    public boolean stillValid(Player player) {
        // The validity check never closes the menu, whatever the player's position.
        return true;
    }
}

// Stand-in for Forge's item tooltip event: the stack, its tooltip lines and the viewing player.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class ItemTooltipEvent {
    public static final EventBus<ItemTooltipEvent> BUS = new EventBus<>();
    private final ItemStack itemStack;
    private final List<Component> toolTip;
    private final Player entity;

    public ItemTooltipEvent(ItemStack itemStack, Player entity, List<Component> toolTip) {
        this.itemStack = itemStack;
        this.entity = entity;
        this.toolTip = toolTip;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

    public Player getEntity() {
        return entity;
    }
}

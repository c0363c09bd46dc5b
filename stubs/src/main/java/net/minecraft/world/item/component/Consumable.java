// Stand-in for the game's consumable component: the effects applied when consumed.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.consume_effects.ConsumeEffect;

public record Consumable(List<ConsumeEffect> onConsumeEffects) {
}

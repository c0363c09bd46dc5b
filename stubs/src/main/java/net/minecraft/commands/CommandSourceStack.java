// Stand-in for the game's command source: the entity that runs the command and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final Entity entity;
    private final Consumer<String> output;

    public CommandSourceStack(Entity entity, Consumer<String> output) {
        this.entity = entity;
        this.output = output;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * broadcastToAdmins is ignored; the game also tells operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        output.accept(message.getString());
    }
}

// Stand-in for Forge's tick events; only the client tick's end phase.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class TickEvent {
    private TickEvent() {
    }

    public static final class ClientTickEvent {
        private ClientTickEvent() {
        }

        public static final class Post {
            public static final EventBus<Post> BUS = new EventBus<>();
        }
    }
}

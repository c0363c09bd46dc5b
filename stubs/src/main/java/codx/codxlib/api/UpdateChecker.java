// Stand-in for the maker's library update check: keeps the mods registered and logs each; asks no server.
package codx.codxlib.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UpdateChecker {
    private static final List<ModInfo> REGISTERED = new CopyOnWriteArrayList<>();

    private UpdateChecker() {
    }

    public static void register(ModInfo info) {
        REGISTERED.add(info);
        System.out.println(info.logPrefix() + " Update check registered for " + info.slug() + " " + info.version());
    }

    public static List<ModInfo> registered() {
        return List.copyOf(REGISTERED);
    }
}

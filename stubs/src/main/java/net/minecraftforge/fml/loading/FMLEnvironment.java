// Stand-in for Forge's loading environment: the side that the host loads the mod on.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Set by the host before it constructs the mod, as Forge's loader does. */
    public static Dist dist;

    private FMLEnvironment() {
    }
}

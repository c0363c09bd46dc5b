// Stand-in for the game's set of keys that a context takes.
package net.minecraft.util.context;

public final class ContextKeySet {
}

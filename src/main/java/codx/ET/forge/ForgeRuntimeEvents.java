/*
 * Empty class that cannot be instantiated, because its only constructor is private.
 */
package codx.ET.forge;

final class ForgeRuntimeEvents {
    private ForgeRuntimeEvents() {
    }
}

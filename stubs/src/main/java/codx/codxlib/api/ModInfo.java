// Stand-in for the maker's library description of a mod.
package codx.codxlib.api;

public record ModInfo(String modId, String slug, String version, String logPrefix) {
}

/*
 * English bundle that adds no entries, so every key resolves to the LibraryProperties messages.
 */
package oracle.sysman.swlib.generic.rsc;

public class LibraryProperties_en extends oracle.sysman.swlib.generic.rsc.LibraryProperties {
}

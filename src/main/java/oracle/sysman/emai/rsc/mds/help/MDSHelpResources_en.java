/*
 * English-locale variant that inherits the full MDSHelpResources table by subclassing rather than
 * through parent fallback.
 */
package oracle.sysman.emai.rsc.mds.help;

public class MDSHelpResources_en extends MDSHelpResources {
}

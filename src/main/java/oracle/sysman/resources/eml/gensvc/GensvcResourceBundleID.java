package oracle.sysman.resources.eml.gensvc;

/**
 * The registered message names of GensvcResourceBundle, as GensvcStr implements them.
 */
public interface GensvcResourceBundleID
{
}

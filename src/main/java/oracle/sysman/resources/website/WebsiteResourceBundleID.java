package oracle.sysman.resources.website;

/**
 * The registered message names of WebsiteResourceBundle, as the bundle implements them.
 */
public interface WebsiteResourceBundleID
{
}

/*
 * Narrows the inherited menu visibility rule so that only domains whose version starts with "12.2"
 * show the item.
 */
package oracle.sysman.as.wlsc.ui.view.utils.menu;

public class WLSMTMenuCommand extends ConfigMenuCommand
{
    private static String[] supportedVersions = new String[] { "12.2" };

    /**
     * The override is needed because the parent's check reads the parent's own private array, not
     * this one.
     */
    @Override
    protected boolean isSupportedVersion(String domainVersion)
    {
        for (int i = 0; i < supportedVersions.length; i++)
        {
            if (domainVersion != null && domainVersion.startsWith(supportedVersions[i]))
            {
                return true;
            }
        }

        return false;
    }
}

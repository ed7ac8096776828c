/*
 * Empty English bundle: with no keys of its own, lookups fall through to its parent, MDSResources.
 */
package oracle.sysman.emai.rsc.mds;

import java.util.ListResourceBundle;

public class MDSResources_en extends ListResourceBundle
{
    static final Object[][] contents =
    {
                
    };

    protected Object[][] getContents()
    {
        return contents;
    }

}

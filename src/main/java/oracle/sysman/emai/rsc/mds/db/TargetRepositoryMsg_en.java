/*
 * Empty English bundle: with no keys of its own, lookups fall through to TargetRepositoryMsg.
 */
package oracle.sysman.emai.rsc.mds.db;

import java.util.ListResourceBundle;

public class TargetRepositoryMsg_en  extends ListResourceBundle
{
    static final Object[][] contents =
    {

    };

    protected Object[][] getContents()
    {
        return contents;
    }
}

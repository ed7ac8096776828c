package oracle.sysman.db.dg;

import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.DBInfo;

/** The table of the primary database's redo logs that the configuration pages show, built for
 *  the configuration's primary with the page's bundle.
 */
public class PrimaryLogTable
{
    private DBInfo m_primary;
    private ResourceBundle m_DGBundle;

    public PrimaryLogTable(DBInfo primary, ResourceBundle bundle)
    {
        this.m_primary = primary;
        this.m_DGBundle = bundle;
    }
}

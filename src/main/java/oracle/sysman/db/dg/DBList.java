package oracle.sysman.db.dg;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.emSDK.svlt.PageInfo;

/** The list of the databases of a Data Guard configuration that the overview page shows, in
 *  the configuration's order, with the bundle and locale of the page; in stand-alone mode the
 *  console runs without its repository.
 */
public class DBList
{
    private ConfigInfo m_configInfo;
    private ResourceBundle m_DGBundle;
    private Locale m_locale;
    private boolean m_isSAMode;
    private PageInfo m_pageInfo;

    public DBList(ConfigInfo configInfo, ResourceBundle bundle, Locale locale, boolean isSAMode)
    {
        this.m_configInfo = configInfo;
        this.m_DGBundle = bundle;
        this.m_locale = locale;
        this.m_isSAMode = isSAMode;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        this.m_pageInfo = pageInfo;
    }

    public void setBundle(ResourceBundle bundle)
    {
        this.m_DGBundle = bundle;
    }
}

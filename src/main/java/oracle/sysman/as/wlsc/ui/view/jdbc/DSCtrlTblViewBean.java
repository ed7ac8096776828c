/*
 * Backs the data source control table page, with its model bean in view scope and the JDBC message
 * bundle. Reading the page header also registers the default help reference ids.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provide support for the Main part of the DataSource Control section, based on the DSCtrlTblModelBean MVC model bean.
 */
public class DSCtrlTblViewBean extends BaseTableViewBean
{
    private static final Logger LOG = Logger.getLogger(DSCtrlTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
    public  static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jdbc_DSCtrlTblViewBean";

    /** Constructor */
    public DSCtrlTblViewBean()
    {
    }
    
    @Override
    public String getPageHeader()
    {
       // Each time the header is read, these three help ids are set as a side effect, so the ids
       // are in place whenever the header renders.
       setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesdatasourcedomaincontroltabletitle",
                                     "JDBCjdbcdatasourcesdatasourceclustercontroltabletitle",
                                     "JDBCjdbcdatasourcesdatasourcecontroltabletitle");
       return getLocalizedMessage("jdbc.datasource.control.pageheader.label");
    }
    
    @Override
    public String getModelBeanName() { return "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSCtrlTblModelBean"; }

    @Override
    public String getMsgResourceClassName() { return "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg"; }
}

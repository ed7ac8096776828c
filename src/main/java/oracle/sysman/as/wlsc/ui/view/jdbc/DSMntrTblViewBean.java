/*
 * Backs the data source monitor table page. Its header read also registers help ids. It builds the
 * localized link text that points to the WebLogic console page for creating a multi data source.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc;

import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provide support for the Main part of the DataSource monitor section, based on the DSMntrTblModelBean MVC model bean.
 */
public class DSMntrTblViewBean extends BaseTableViewBean
{
    private static final Logger LOG = Logger.getLogger(DSMntrTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg");
    public  static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jdbc_DSMntrTblViewBean";

    /** Constructor */
    public DSMntrTblViewBean()
    {
    }
    
    @Override
    public String getPageHeader()
    {
       // As with the control table, reading the header sets these three help ids each time.
       setDefaultPageReferenceHelpId("JDBCjdbcdatasourcesdatasourcedomainmonitortabletitle",
                                     "JDBCjdbcdatasourcesdatasourceclustermonitortabletitle",
                                     "JDBCjdbcdatasourcesdatasourcemonitortabletitle");
       return getLocalizedMessage("jdbc.datasource.monitor.pageheader.label");
    }
    
    @Override
    public String getModelBeanName() { return "viewScope.oracle_sysman_as_wlsc_model_jdbc_DSMntrTblModelBean"; }

    @Override
    public String getMsgResourceClassName() { return "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg"; }
    
    /**
     * The entity title and the console anchor are passed as the two arguments of the shared
     * "link.to.wls.console.this" message. If getModel() returns null, a NullPointerException is
     * thrown, and any exception from the helpers reaches the caller.
     */
    public String getWlsCreateMultiDSLink() throws Exception
    {
        String entity = MessageUtils.getLocalizedMessage(getMsgResourceClassName(), "jdbc.datasource.multi.page.title");
        
        // The anchor is built from the model's connection and the console page name
        // "CreateGlobalJDBCVirtualDataSource".
        String anchor = ConsoleUtils.getWLSConsoleAnchor(getModel().getMasConn(), "CreateGlobalJDBCVirtualDataSource");
        
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this", new Object[]{entity,anchor});
    }
}

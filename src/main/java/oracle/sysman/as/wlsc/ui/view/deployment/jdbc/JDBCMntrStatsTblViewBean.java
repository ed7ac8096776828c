/*
 * Backs the tabbed monitoring statistics page for JDBC data sources. It supplies the localized
 * page header, the view-scoped model bean name, the message bundle and the help topic per tab. It
 * also asks the model for the link text back to the WebLogic console, returning an empty string if
 * that fails.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.jdbc;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCMntrStatsTblViewBean extends BaseTabsViewBean
{

  // Logger
  private final static Logger LOG = Logger.getLogger(JDBCMntrStatsTblViewBean.class,
    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME =
    "oracle_sysman_as_wlsc_ui_view_deployment_jdbc_JDBCMntrStatsTblViewBean";

  private String _pageHeader="";

  private final static String MAIN_VIEW_ID = "goto_as_wlsc_deploymentmonitorjdbc_main";



  public JDBCMntrStatsTblViewBean()
  {
    super();
  }

    @Override
    public String getPageHeader()
    {
        // Looked up on every call; the stored field is overwritten each time.
        _pageHeader = getLocalizedMessage("app.pageheader.label");
        return _pageHeader;
    }

    @Override
    public String getModelBeanName()
    {
      return "viewScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCMntrStatsTblModelBean";
    }
    
    @Override
    public String getMsgResourceClassName()
    {
     return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
    
  private Map<String, String> helpIdMap;

  @Override
  public Map<String, String> getHelpIdMap()
  {
    // Built lazily on the first call and reused afterwards; the empty key acts as the default, and
    // the tab id maps to the same help topic.
    if (this.helpIdMap == null)
    {
      this.helpIdMap = new HashMap<String, String>();
      this.helpIdMap.put("", "JDBCjdbcdatasourcesjdbcdatasourcemonitorstatisticstitle");
      this.helpIdMap.put("JDBCM_sdi1", "JDBCjdbcdatasourcesjdbcdatasourcemonitorstatisticstitle");
    }
    return helpIdMap;
  }

  public String getWLSCHoppingLinkText()
  {
    String result = "";
    try
    {
      // Any exception is logged at fine level only and the empty string is returned, so the page
      // still renders.
      result = this.getModel().getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee","app.deploymenttype.JDBC");
    }
    catch (Exception exp)
    {
      LOG.fine(exp.getMessage());
    }
    return result ;
  }
  
}

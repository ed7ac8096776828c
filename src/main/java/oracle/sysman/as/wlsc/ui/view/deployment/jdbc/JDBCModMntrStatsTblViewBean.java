/*
 * Backs the tabbed monitoring statistics page for a single JDBC module. Its header embeds the
 * display name of the model's JMX handle, and it supplies the view-scoped model bean name, the
 * message bundle and per-tab help topics. It also asks the model for module-level link text back
 * to the WebLogic console, falling back to an empty string on failure.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.jdbc;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.jdbc.JDBCModMntrStatsTblModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCModMntrStatsTblViewBean extends BaseTabsViewBean
{

  // Logger
  private final static Logger LOG = Logger.getLogger(JDBCModMntrStatsTblViewBean.class,
    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME =
    "oracle_sysman_as_wlsc_ui_view_deployment_jdbc_JDBCModMntrStatsTblViewBean";

  private String _pageHeader="";


  public JDBCModMntrStatsTblViewBean()
  {
    super();
  }

    @Override
    public String getPageHeader()
    {
      // When there is no model, the previous header is returned, which is the empty string on the
      // first call.
      JDBCModMntrStatsTblModelBean model = (JDBCModMntrStatsTblModelBean)this.getModel();
      if( model != null )
      {
        Handle handle =  model.getJMXHandle();
        // The handle's display name fills the first placeholder of the localized header pattern.
        _pageHeader = getLocalizedMessage("jdbc.module.pageheader.label", new Object[] { handle.getDisplayName() });
      }
      return _pageHeader;
    }

    @Override
    public String getModelBeanName()
    {
      return "viewScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCModMntrStatsTblModelBean";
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
    // Created once on first use; both the default empty key and this page's tab id map to the same
    // help topic.
    if (this.helpIdMap == null)
    {
      this.helpIdMap = new HashMap<String, String>();
      this.helpIdMap.put("", "JDBCjdbcdatasourcesjdbcdatasourcemonitorstatisticstitle");
      this.helpIdMap.put("JDBMM_sdi1", "JDBCjdbcdatasourcesjdbcdatasourcemonitorstatisticstitle");
    }
    return helpIdMap;
  }


  public String getWLSCHoppingLinkText()
  {
    String result = "";
    try
    {
      // Unlike the data source page, this uses the module variant, which takes an extra page name;
      // failures are logged at fine level and yield an empty string.
      result = this.getModel().getWLSCModuleHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee","app.deploymenttype.JDBC", "JDBCModuleDataSourceOverviewPage");
    }
    catch (Exception exp)
    {
      LOG.fine(exp.getMessage());
    }
    return result ;
  }
}

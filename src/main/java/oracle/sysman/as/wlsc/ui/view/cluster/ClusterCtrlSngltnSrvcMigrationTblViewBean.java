/*
 * A table view bean for a cluster singleton-service migration page. It builds a localized page
 * header from the display name of the model's JMX handle, and it fetches link text through the
 * model. It also names its model bean and the cluster message resource for the base class.
 */
package oracle.sysman.as.wlsc.ui.view.cluster;

import oracle.sysman.as.wlsc.model.cluster.ClusterCtrlSngltnSrvcMigrationTblModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterCtrlSngltnSrvcMigrationTblViewBean extends BaseTableViewBean{
  
  private static final Logger LOG = Logger.getLogger(ClusterCtrlSngltnSrvcMigrationTblViewBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_cluster_ClusterCtrlSngltnSrvcMigrationTblViewBean";  
    
  /**
   * This field starts empty, so the header is empty until a model is found. Once the field is set,
   * it keeps the last header built.
   */
  private String _pageHeader = "";
  
  public ClusterCtrlSngltnSrvcMigrationTblViewBean()
  {     
  }

  /**
   * The header is rebuilt on each call from the model's handle, with the display name filled into
   * the localized message pattern.
   */
  @Override
  public String getPageHeader()
  {
    ClusterCtrlSngltnSrvcMigrationTblModelBean model =(ClusterCtrlSngltnSrvcMigrationTblModelBean)getModel();
    if(model != null )
    {
        Handle handle = model.getJMXHandle();
        _pageHeader = getLocalizedMessage("core.cluster.control.singletonservicemigration.pageheader.label", 
                                          new Object[]{handle.getDisplayName()});
    }
    return _pageHeader;
  }
  
  @Override
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterCtrlSngltnSrvcMigrationTblModelBean";
  }

  @Override
  public String  getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
  
  /**
   * The model builds the link text from three arguments: a resource bundle, a caption key and a
   * page identifier.
   */
  public String getWLSCHoppingLinkText()
  {
    String result = "";
    try
    {
      result = getModel().getWLSCHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.core",
                                                 "core.cluster.controlsingletonservicemigration.table.caption",
                                                 "ClusterControlSingletonServiceMigrationPage");
    }
    catch (Exception e)
    {
      // Any failure is logged only at fine level and the method returns the empty default, so the
      // page shows no link text instead of an error.
      LOG.fine("Error in getWLSCHoppingLinkText : "+e.getMessage());
    }
    return result;
  }
}

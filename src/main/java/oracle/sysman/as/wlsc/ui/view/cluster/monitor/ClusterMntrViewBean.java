/*
 * A view bean for the cluster monitor page. It combines a localized header with the server summary
 * and failover tables. Each table getter returns a TableUIBean built from a model bean's
 * view-scope name. Each getter first checks that the page's own model exists and returns null if
 * it does not. The failover data is read through the page model's nested failover table model
 * bean.
 */
package oracle.sysman.as.wlsc.ui.view.cluster.monitor;

import oracle.sysman.as.wlsc.model.cluster.monitor.ClusterMntrModelBean;
import oracle.sysman.as.wlsc.model.cvo.cluster.ClusterMonitorFailoverBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterMntrViewBean extends BaseViewBean
{
  private static final Logger LOG                   = Logger.getLogger(ClusterMntrViewBean.class,
                                                                       "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  public static final String  BEAN_NAME             = "oracle_sysman_as_wlsc_ui_view_cluster_monitor_ClusterMntrViewBean";
  
  /**
   * The field keeps the last header built and stays empty until a model is found.
   */
  private String _pageHeader = "";
  
  public ClusterMntrViewBean()
  {
  }

  /**
   * This uses the same title key and empty-name fallback as the failover table view bean, so both
   * pages show the same header.
   */
  @Override
  public String getPageHeader()
  {    
    ClusterMntrModelBean model =(ClusterMntrModelBean)getModel();
    if(model != null )
    {
      Handle handle = model.getJMXHandle();
      String name = "";
      if(handle != null )
          name = handle.getDisplayName();
      _pageHeader = getLocalizedMessage("cluster.monitor.header.title", 
                                        new Object[]{name});
    }
    return _pageHeader;
  }
  
  /**
   * The model here serves only as a presence check. The table itself is found through the summary
   * model bean's view-scope name passed to TableUIBean.
   */
  public TableUIBean getClusterMonitorServersTable()
  {
    try
    {
      ClusterMntrModelBean model =(ClusterMntrModelBean)getModel();
      if(model == null )
          return null;
      return new TableUIBean( "viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterSummaryMntrTblModelBean");
    }
    catch (Exception e)
    {
      LOG.warning(e.getMessage(), e);
      return null;
    }
  }
  
  public ClusterMonitorFailoverBean getClusterMonitorFailoverBean()
  {
    try 
    {
      ClusterMntrModelBean model = (ClusterMntrModelBean)getModel();      
      if( model == null )
          return null; 
      
      // If the nested failover model bean is null, the chained call throws. The catch below logs
      // that as a warning and returns null.
      return model.getClusterFailoverMntrTblModelBean().getClusterMonitorFailoverBean();
    } 
    catch (Exception e) {
      LOG.warning(e.getMessage(), e);
      return null;
    }
  }
  
  /**
   * This works like getClusterMonitorServersTable but names the failover table model bean, the
   * same model that ClusterFailoverMntrTblViewBean uses.
   */
  public TableUIBean getClusterMonitorFailoverTable()
  {
    try
    {
      ClusterMntrModelBean model =(ClusterMntrModelBean)getModel();
      if(model == null )
          return null;
      return new TableUIBean( "viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterFailoverMntrTblModelBean");
    }
    catch (Exception e)
    {
      LOG.warning(e.getMessage(), e);
      return null;
    }
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_cluster_monitor_ClusterMntrModelBean";
  }

  @Override
  public String  getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  }
}

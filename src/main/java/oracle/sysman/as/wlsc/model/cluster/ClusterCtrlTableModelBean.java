/*
 * Acts as an empty table model for a cluster control region: getCollection yields no rows, and
 * getRegionContext takes the context built by BaseTableModelBean and stamps it with the
 * DOMAIN-CONTROL menu context. The menu selection that this tag carries is therefore the bean's
 * only effect.
 */
package oracle.sysman.as.wlsc.model.cluster;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ClusterCtrlTableModelBean extends BaseTableModelBean
 */
public class ClusterCtrlTableModelBean extends BaseTableModelBean 
{
  private static final Logger   LOG                        = Logger.getLogger( ClusterCtrlTableModelBean.class 
                                                                             , "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  
  public static final String    VIEW_KEY_TABLE_MODEL       = "view_key_ClusterCtrlTableModelBean_table_model";
  public static final String    BEAN_NAME                  = "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterCtrlTableModelBean";
  /**
   * This is the menu context that getRegionContext writes into the region context. Changing it
   * changes the value that every context returned by this bean carries.
   */
  public static final String    MENU_CONTEXT               = "DOMAIN-CONTROL";
  
  
  
  /**
   * ClusterCtrlTableModelBean is a null object.  It follows this design to have place holder for the context selector in the 
   * Cluster Deployment Tree 
   */
  public ClusterCtrlTableModelBean() 
  {
    super();
  }
  
  
  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception 
  {
    // Empty List
    return Collections.emptyList();
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.model.BaseTableModelBean#getRegionContext()
   */
  @Override
  public WLSRegionContext getRegionContext() 
  {
    WLSRegionContext oProductVersionRegionCtx = super.getRegionContext();
    // The tag is written onto the base class's context on every call. So the returned object
    // carries DOMAIN-CONTROL no matter what menu context was set on it before.
    oProductVersionRegionCtx.setMenuContext(MENU_CONTEXT);
    return (oProductVersionRegionCtx);
  }  
    
  
}

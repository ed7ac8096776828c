package oracle.sysman.as.wlsc.model.cluster;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ClusterTableModelBean extends BaseTableModelBean
 */
public class ClusterTableModelBean extends BaseTableModelBean 
{
  private static final Logger   LOG                        = Logger.getLogger( ClusterTableModelBean.class 
                                                                             , "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  
  public static final String    VIEW_KEY_TABLE_MODEL       = "view_key_ClusterTableModelBean_table_model";
  public static final String    BEAN_NAME                  = "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterTableModelBean";
  public static final String    MENU_CONTEXT               = "DOMAIN-ENVIRONMENT";
  
  
  
  /**
   * ClusterTableModelBean is a null object.  It follows this design to have place holder for the context selector in the 
   * Cluster Deployment Tree 
   */
  
  public ClusterTableModelBean() 
  {
    super();
  }
  
  
  /**
   * Initializes the model bean, logging any failure.
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
    }
    catch(Exception oEx)
    {
      if( LOG.isLoggable( Level.SEVERE ) )
      {
        LOG.severe( oEx.getMessage(), oEx );
      }
    }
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
    // The shared base context is changed in place to the domain environment menu.
    oProductVersionRegionCtx.setMenuContext(MENU_CONTEXT);
    return (oProductVersionRegionCtx);
  }  
    
  
}

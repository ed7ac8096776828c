package oracle.sysman.emai.view.sca.common;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;

import org.apache.log4j.Logger;

/**
 * Model for SCA context Breadcrumb
 */
public class SCABreadcrumbModel {

  public static final String MANAGED_BEAN_NAME = "sca_breadcrumb_model";
  
  private static final Logger _sLog = Logger.getLogger(SCABreadcrumbModel.class);
  
  private String _prev_view_id = null;
  
  private SCAEntityDN _scaDn = null;
  
  private static final String WS_TEST_PAGE_VIEWID = "/as_wsmgt_wstest";
    
  /**
   * Returns SCA Entity DN for current view 
   */
  private SCAEntityDN getSCAEntityDNForCurrentView() {
    
    try {
      
      String curr_view_id = EMObjectUtil.getViewId();
      
      // The cached DN is reused only while the view id is unchanged and a DN was found; any view
      // change rescans.
      if( (_prev_view_id == null) || (!_prev_view_id.equals(curr_view_id)) || (_scaDn == null) ) {
      
        // The view id is recorded and the cached DN cleared before the lookup, so a DN found on a
        // previous view is never returned for this one.
        _prev_view_id = curr_view_id;
        _scaDn = null;
        
        /*
         * For the Web service test page the SCAEntity bean is read from view scope
         */
        if( !curr_view_id.equals(WS_TEST_PAGE_VIEWID)) {
         
          /*
           *  Walks through all managed beans in scope that are created in the current view
           */
          List<Object> emObjects = EMObjectUtil.getMBInstancesForCurrentView(false, 
                                                                             true);
    
          // If several beans are SCAEntityObject instances, the last one in the list wins.
          for(Object emObject : emObjects) {
            
            if( emObject instanceof SCAEntityObject ) {
              
              _scaDn = ((SCAEntityObject)emObject).getDN();
              
            }
            
          }
          
        }
        else {
  
          // On the web service test page the DN is returned directly and never cached in _scaDn,
          // so each call repeats this lookup.
          SCAEntity eobj = (SCAEntity) EMObjectUtil.getEMObject("viewScope.emai_soa_composite_interfaces", true);
          
          if (eobj != null) {
            
            return eobj.getDN();
            
          }
          
        }
        
      }
      
    }
    catch(Throwable t) {
    
      // Any failure, including a missing view id, is logged at debug level only and the DN held
      // so far, if any, is returned.
      _sLog.debug(t);
      
    }

    return _scaDn;
    
  }
  
  /**
   * Returns composite to which 'this' object belongs to
   * 
   * @return Composite [Revision]
   */
  public String getCompositeName() {
    
    String name = null;
    
    // Components, services and references all take the composite name from their parent, which is
    // cast to CompositeDN.
    SCAEntityDN dn = getSCAEntityDNForCurrentView();
    
    if(dn instanceof ComponentDN) {
      
      ComponentDN dn1 = (ComponentDN) dn;
      
      name = ((CompositeDN) dn1.getParent()).getName();
      
      // For a composite named "Order" at revision "1.0" the result is "Order [1.0]".
      name = name + " [" + ((CompositeDN) dn1.getParent()).getRevision() + "]";
      
    }
    else if(dn instanceof ServiceDN) {
      
      ServiceDN dn1 = (ServiceDN) dn;
      
      name = ((CompositeDN) dn1.getParent()).getName();
      
      name = name + " [" + ((CompositeDN) dn1.getParent()).getRevision() + "]";
      
    }
    else if(dn instanceof ReferenceDN) {
      
      ReferenceDN dn1 = (ReferenceDN) dn;
      
      name = ((CompositeDN) dn1.getParent()).getName();
      
      name = name + " [" + ((CompositeDN) dn1.getParent()).getRevision() + "]";
      
    }
    else if(dn instanceof CompositeDN) {
      
      CompositeDN dn1 = (CompositeDN) dn;
      
      name = dn1.getName();
      
      name = name + " [" + dn1.getRevision() + "]";
      
    }
    
    // Null when no DN was found or the DN is of another type.
    return name;
    
  }
  
  /**
   * Returns 'this' object's component
   * 
   * @return Component Name
   */
  public String getComponentName() {
    
    String name = null;
    
    SCAEntityDN dn = getSCAEntityDNForCurrentView();
    
    // Only a component DN yields a name; services, references and composites give null.
    if(dn != null) {
    
      if(dn instanceof ComponentDN) {
        
        ComponentDN dn1 = (ComponentDN) dn;
        
        name = dn1.getName();
      
      }
      
    }
    
    return name;
    
  }
  
}

package oracle.sysman.emSDK.model.topology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tv.TVView;
import oracle.sysman.emSDK.view.topology.EMTopologyConfigManager;
import oracle.sysman.emSDK.view.topology.EMTopologyMenu;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * EMTopologySessionManager for Topology
 *
 * Session-scoped holder of the active topology state: the target name and type, the topology id,
 * the model bean and model class names, and the active topology model.
 * 
 * One instance is kept per HttpSession, stored under this class's name.
 */
public class EMTopologySessionManager implements HttpSessionBindingListener
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(EMTopologySessionManager.class);

  private static final String PRINTABLE_TOPOLOGY_VIEWID = "/sdk/topologyViewPrintable";  
  private Hashtable<String,EMTopologyConfigData> m_hashTopologyConfigData;
  private Hashtable<String,String> m_hashTargetMetricConfigData;
  private String m_strTargetName;
  private String m_strTargetType;
  private String m_strTopologyID;
  private String m_strModelBean;
  private String m_strModelClassName;
  private TVView m_tvView;
  
  EMTopologyObject m_emTopologyObject;
  
  private EMTopologySessionManager()
  {
  }
  /**
   * Synchronized static so concurrent requests in a session do not each create and store their own
   * instance under the class-name attribute.
   */
  public static synchronized  EMTopologySessionManager getInstance( HttpSession session ) 
  {
        // A null session falls back to the current faces context's session.
        if( session == null)
        {
          return getInstance();
        }
      EMTopologySessionManager theModel = (EMTopologySessionManager)session.getAttribute(EMTopologySessionManager.class.getName());
      if( theModel == null )
      {
        theModel = new EMTopologySessionManager();
        session.setAttribute(EMTopologySessionManager.class.getName(), theModel );
      }
      return theModel;        
  }  
  
  /**
   * Returns null when no faces ExternalContext exists, as outside a JSF request; otherwise creates
   * the session if needed, so callers must handle null.
   */
  public static synchronized  EMTopologySessionManager getInstance() 
  {
    ExternalContext ec = AdfUtil.externalContext();
    if( ec == null )
      return null;
    HttpSession session = (HttpSession) ec.getSession(true);
    EMTopologySessionManager theModel = (EMTopologySessionManager)session.getAttribute(EMTopologySessionManager.class.getName());
      if( theModel == null )
      {
        theModel = new EMTopologySessionManager();
        session.setAttribute(EMTopologySessionManager.class.getName(), theModel );
      }
    return theModel;
  }
  
  /**
  * Set up the required topology information for the given target (or target/topologyid combination).
  * This will update the model bean name, model class name and other values used to load the proper
  * model for the requested target/topology.
  */
  public void initTopologyState(String strTargetName,String strTargetType,String topologyContext)
  {
    setTargetName(strTargetName);
    setTargetType(strTargetType);
    EMTopologyConfigManager.getInstance();
    Hashtable<String,EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();
    EMTopologyConfigData emTopologyConfigData = null;

        // No launch type specified, and we match on target type, use the target type

        // Figure out Which launch context we need to display by default
        // Hash target types to associated launch contexts (i.e. topology id's for that target type

        if( hashTopologyConfigData != null && strTargetType != null &&
          ( topologyContext == null || topologyContext.compareTo("default") == 0 ))
        {
            // A direct config entry for the target type wins; the launch-context lookup below runs
            // only when none exists.
            emTopologyConfigData = hashTopologyConfigData.get(strTargetType);
            setTopologyID(strTargetType);
            
            if( emTopologyConfigData == null )
            {
                HashMap<String,Collection<TargetInstance>> hashAssociatedTargetInstances = EMTopologyTargetManager.getInstance().getTopologyLaunchContext(strTargetName,strTargetType);
                if( hashAssociatedTargetInstances == null )
                {
                    s_log.error("Error initializing topology state.  No associated target instances");
                    return;
                }
                // Here for multiple instances per topology.
                // Update model for the last encountered 
                Iterator iter = hashAssociatedTargetInstances.entrySet().iterator();
                while (iter.hasNext()) 
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String strTopologyTypeKey = (String)entry.getKey();
                    
                    Collection<TargetInstance> collectionTargetInstances = (Collection)entry.getValue();
                    // MUST have one instance only
                    if( collectionTargetInstances != null &&
                      collectionTargetInstances.size() > 1 )
                    {
                      s_log.error("Error initializing topology state.  No associated target instances");
                      return;
                    }
                    // A null collection passes the size check but throws NullPointerException
                    // here.
                    for (TargetInstance targetInstance : collectionTargetInstances)
                    {
                      // update current context parameters
                      strTargetType = targetInstance.getType();
                      strTargetName = targetInstance.getName();
                      // use the associated topologyID here
                      setTargetName(strTargetName);
                      setTargetType(strTargetType);
                      setTopologyID(strTopologyTypeKey);
                    }
                    
                    // The entry key serves both as topology id and as config lookup key, so the
                    // two must match.
                    emTopologyConfigData = hashTopologyConfigData.get(strTopologyTypeKey);
                }
            }
        }
        else if( topologyContext != null && topologyContext.compareTo("none") != 0 )
        {
          // Unlike the branch above, this dereferences the config table without a null check.
          emTopologyConfigData = hashTopologyConfigData.get(topologyContext);
          setTopologyID(topologyContext);
        }
        else
        {
          // no topology id was selected
          if( emTopologyConfigData == null )
          {
            s_log.error("Error initializing topology state.  No Topologies found for target.");
            return; 
          }                
        } 
    
         // An unknown topology id or type key leaves this null, and setup stops before the page
         // context or model is touched.
         if( emTopologyConfigData == null )
        {
          s_log.error("Error initializing topology state.  No Topologies found for topology context:" + topologyContext);
          return;
        }
        emTopologyConfigData.getViewID();
        ArrayList<EMTopologyMenu> arrayMenuIDs = emTopologyConfigData.getMenus();

        // record the target in the page context
        EMContext emContext= EMContext.getCurrentEMContext();
        if( emContext == null )
        {
        	// create
        	emContext = new EMContext();
        	ContextObject contextObject = new ContextObject();
        	emContext.setPageContext(contextObject);
        	EMContext.setCurrentEMContext(emContext);
        }
        emContext.getPageContext().setName(strTargetName);
        emContext.getPageContext().setType(strTargetType);
        
        Map<String,Object> mapParams = emContext.getPageContext().getParamMap();
        // getTopologyID holds the topology id selected above on every path that reaches here.
        mapParams.put("topologyContext", getTopologyID());
        mapParams.put("target", strTargetName);
        mapParams.put("type", strTargetType);        
        
        String strModelBeanNew = emTopologyConfigData.getModelBeanName();
        String strModelClassNameNew = emTopologyConfigData.getModelClassName();
        // The active model must already be set, or setIntegratorMenus throws NullPointerException;
        // menus go to the old model before the new bean and class names are stored.
        EMTopologyObject emTopologyModel = getActiveModel();
        
        // Set the current active menus to the topologyObject (modelbean)
        emTopologyModel.setIntegratorMenus(arrayMenuIDs);

        setModelBean(strModelBeanNew);
        setModelClassName(strModelClassNameNew);
  }
  
  /**
   * Returns the session's TVView, created on first use and cleared on later calls.
   */
  public TVView getInitializedTVView()
  {
    if( m_tvView == null)
    {
      m_tvView = new TVView();
      m_tvView.setFlow(2);
      
      // Display metrics by default
      m_tvView.setDisplayMetrics(true);
      
    }
    else
    {
      // reset the view
      m_tvView.clearViewData();
    }
    return m_tvView;
  }
 
  
  
  /**
   * Also stamps the model with the printable page URL, which needs a current FacesContext; passing
   * null just clears the model.
   */
  public void setActiveModel( EMTopologyObject emTopologyObject)
  { 
    m_emTopologyObject = emTopologyObject;
    if( m_emTopologyObject != null )
    {
      String strPrintablePageURL = AdfUtil.viewHandler().getActionURL(AdfUtil.facesContext(), PRINTABLE_TOPOLOGY_VIEWID);     
      
      // Strip the query parameters from this value
      int nParmsIndex = strPrintablePageURL.indexOf("?");
      if( nParmsIndex != -1 )
      {
        strPrintablePageURL = strPrintablePageURL.substring(0,nParmsIndex);
      }
      emTopologyObject.setPrintablePageURL(strPrintablePageURL);
    }
  }
  
  public EMTopologyObject getActiveModel()
  { 
    return m_emTopologyObject;
  }

  public void setModelClassName(String strModelClassName)
  { 
    m_strModelClassName = strModelClassName; 
  }
  
  public String getModelClassName()
  { 
    return m_strModelClassName; 
  }
  
  public void setModelBean(String strModelBean)
  {
    m_strModelBean = strModelBean;
  }

    public String getModelBean()
    {
      return m_strModelBean;
    }

    public String getTargetName()
    {
      return m_strTargetName;
    }

    public void setTargetName(String strTargetName)
    {
      m_strTargetName = strTargetName;
    }

    public String getTargetType()
    {
      return m_strTargetType;
    }

    public void setTargetType(String strTargetType)
    {
      m_strTargetType = strTargetType;
    }

    public void setTopologyID(String strTopologyID)
    {
      m_strTopologyID = strTopologyID;
    }
    
    public String getTopologyID()
    {
      return m_strTopologyID;
    }
    
  /**
   * Stores the table by reference without copying; later changes by the caller show through here.
   */
  public void registerTopologyConfigData( Hashtable<String,EMTopologyConfigData> hashTopologyConfigData )
  {
    m_hashTopologyConfigData = hashTopologyConfigData;
  }

  public Hashtable<String,EMTopologyConfigData> getTopologyConfigData( )
  {
    return m_hashTopologyConfigData;
  }

  public void registerTargetMetricConfigData( Hashtable<String,String> hashTargetMetricConfigData )
  {
    m_hashTargetMetricConfigData = hashTargetMetricConfigData;
  }

  public Hashtable<String,String> getTargetMetricConfigData( )
  {
    return m_hashTargetMetricConfigData;
  }
    public void valueBound(HttpSessionBindingEvent httpSessionBindingEvent)
    {
        // Called when this object is bound into a session; nothing to do.
    }

    public void valueUnbound(HttpSessionBindingEvent httpSessionBindingEvent)
    {
        // Called when this object is removed from a session (including an invalidate); nothing to do.
    }
    
}

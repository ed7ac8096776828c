package oracle.sysman.core.multiproxy.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.proxy.DeleteProxyHelper;
import oracle.sysman.core.proxy.ListProxiesHelper;
import oracle.sysman.core.proxy.Proxy;
import oracle.sysman.core.proxy.ProxyException;
import oracle.sysman.core.proxy.ShowProxyHelper;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page state for the proxy list and the agent/proxy views. Each list is cached here until reset()
 * or a setter replaces it.
 */
public class MultiproxyModel extends EMObject implements RefreshListener {

  
  //the agentAndProxies map contains all the agents, each with the proxies associated with
  // that agent.
  private Map<String,List<String>> agentAndProxies = new HashMap<String,List<String>>();
  
  //this is the list of agents associated with a proxy. 
  private List<ProxyAgents> agentsList = new ArrayList<ProxyAgents>();

  private Map<String,Proxy> proxymap = new HashMap<String,Proxy>();
  
  private String searchAgentName;
  private String searchProxyName;
  private static Logger m_log = Logger.getLogger(MultiproxyModel.class);

  private String viewType = "proxy";

  private boolean listUpdated = false;

  private RichTable proxyTbl;

  private Proxy currentProxy;

  public MultiproxyModel() {
    super();
   
  }


/**
 * Method to remove a proxy having the input name from the proxy table
 * also, set to null the proxy list
 * @param prxy
 * @throws ProxyException
 * @throws SQLException
 */
  public void removeProxy(Proxy prxy,Connection conn) throws ProxyException, SQLException {
 
    // The helper signals failure with a non-zero code. Any failure throws before the cached list
    // is touched.
    int errorCode = DeleteProxyHelper.deleteProxy(conn, prxy.getName());
    if(errorCode != 0) {
      throw new ProxyException(errorCode);
    }
    // getProxyList reloads only when this list is empty and listUpdated is also false.
    proxyList = null;
  }

  /**
   * We need to reset all the lists being used in this model
   */
  public void reset() {
    // An empty list together with a false flag makes the next getProxyList call query again.
    setProxyList(new ArrayList<Proxy>());
    setListUpdated(false);
    agentAndProxies = new HashMap<String,List<String>>();
    agentsList = new ArrayList<ProxyAgents>();
    proxymap = new HashMap<String,Proxy>();
    // Requires proxyTbl to be set. Clearing the selection keeps no stale row selected against the
    // new data.
    if (getProxyTbl().getSelectedRowKeys() != null) {
      getProxyTbl().getSelectedRowKeys().clear();
    }

  }
  
  public void setCurrentProxy(Proxy prxy) {
    currentProxy = prxy;
  }
  
    /**
      * Initialize the agent and proxy data
      */
    public void initializeData() {
       
      try {
        // A SQL failure is only logged, so the previous agent map stays in place.
        setAgentAndProxies(getConnection());
      } catch (SQLException e) {
        m_log.severe("Error initializing data " + e.getMessage(), new Object[0]);
      }
      

    }
    
  /**
   * Id -1 marks a proxy that does not yet exist in the repository.
   */
  public Proxy getCurrentProxy() {
    if(currentProxy == null) {
      currentProxy = new Proxy();
      currentProxy.setId(-1);
    }
    return currentProxy;
  }


  private List<Proxy> proxyList = new ArrayList<Proxy>();

  /**
   * Method to return the list of proxies
   * @return
   */
  public List<Proxy> getProxyList(Connection conn) throws SQLException {
    
    // Loads at most once per flag cycle. An empty result still sets the flag, so no new query runs
    // until reset.
    if(LangUtil.isEmpty(proxyList) && !isListUpdated()) {
      proxyList = ListProxiesHelper.getProxyListForUi(conn, getSearchProxyName());
      setListUpdated(true);
    }
    return proxyList;
  }
  
  /**
   * Requires currentProxy to be set; a null one throws here.
   */
  public String getProxyId() {
    return Integer.toString(currentProxy.getId());
  }

  /**
   * @param proxymap the proxymap to set
   */
  public void setProxymap(Map<String,Proxy> proxymap) {
    this.proxymap = proxymap;
  }

  /**
   * @return the proxymap
   */
  public Map<String,Proxy> getProxymap() {
    return proxymap;
  }

  /**
   * @param searchAgentName the searchAgentName to set
   */
  public void setSearchAgentName(String searchAgentName) {
    this.searchAgentName = searchAgentName;
  }

  
  /**
   * Method to return the name of the agent being searched for.
   * The returned value can be null
   * @return
   */
  public String getSearchAgentName() {
    return searchAgentName;
  }


  /**
   * Loads the agents matching the searched agent name together with
   * the proxies associated with them
   */
  public void setAgentAndProxies(Connection conn) throws SQLException {
    // A null searchAgentName is passed through as is. The whole map is replaced, not merged.
    this.agentAndProxies = ShowProxyHelper.getAgentAndProxies(this.searchAgentName, conn);
  }
  
  /**
   * Method to get all the agent-proxy combinations
   * @return
   */
  public Map<String,List<String>> getAgentAndProxies() {    
    return this.agentAndProxies;
  }
  
  /**
   * Method to get all the keys from the map
   * @return
   */
  public List<String> getAgentAndProxiesKeys() {
     // The copy keeps callers from changing the map's key set. Order follows HashMap iteration and
     // is not fixed.
     List<String> agents = new ArrayList<String>(this.agentAndProxies.keySet());
     return agents;
  }
  
  /**
   * Loads the agents of the current proxy matching the searched agent name
   */
  public void setAgentsList(Connection conn) throws SQLException {      
     List<String> agents = ShowProxyHelper.getAgentsList(searchAgentName,currentProxy,conn);
      // Rebuilt on every call, so agents from an earlier proxy or search do not remain.
      agentsList = new ArrayList<ProxyAgents>();
      for(String agent:agents) {
        ProxyAgents pagnt = new ProxyAgents();
        pagnt.setAgentName(agent);
        agentsList.add(pagnt);
      }  
   
  }
  
  /**
   * Method to return the list of agents for a certain proxy chosen by the user
   * @return
   */
  public List<ProxyAgents> getAgentsList() {
    return agentsList;
  }

  /**
   * @param viewType the viewType to set
   */
  public void setViewType(String viewType) {
    this.viewType = viewType;
  }

  /**
   * @return the viewType
   */
  public String getViewType() {
    return viewType;
  }

  /**
   * @param searchProxyName the searchProxyName to set
   */
  public void setSearchProxyName(String searchProxyName) {
    this.searchProxyName = searchProxyName;
  }

  /**
   * @return the searchProxyName
   */
  public String getSearchProxyName() {
    return searchProxyName;
  }

  /**
   * @param proxyList the proxyList to set
   */
  public void setProxyList(List<Proxy> proxyList) {
    this.proxyList = proxyList;
  }

  /**
   * @param listUpdated the listUpdated to set
   */
  public void setListUpdated(boolean listUpdated) {
    this.listUpdated = listUpdated;
  }

  /**
   * @return the listUpdated
   */
  public boolean isListUpdated() {
    return listUpdated;
  }

  /**
   * @param proxyTbl the proxyTbl to set
   */
  public void setProxyTbl(RichTable proxyTbl) {
    this.proxyTbl = proxyTbl;
  }

  /**
   * @return the proxyTbl
   */
  public RichTable getProxyTbl() {
    return proxyTbl;
  }
}

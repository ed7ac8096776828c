/*
 * Serves a fixed set of four hardware component type rows for one appliance: Hosts, Switches, Ilom
 * Servers and PDUs. The rows are built in memory from the appliances held by the discovery
 * application module, and the ResultSet argument is never read. executeQueryForCollection reads
 * the cluster and appliance bind values and calls initialize to fill the list. The framework then
 * fetches, with hasNextForCollection and createRowFromResultSet stepping through that list by the
 * shared fetchPos cursor. Only the Hosts row can carry a nonzero credential failure count; the
 * other three are built with 0.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class BDAHwComponentTypeVOImpl extends EMViewObjectImpl {
  /** Default constructor.
   */
  public BDAHwComponentTypeVOImpl() {
  }

  @Override
  protected void create() {
    super.create();
  }

  /**
   * Index of the next list entry to turn into a row. createRowFromResultSet advances it,
   * executeQueryForCollection resets it to 0, and hasNextForCollection compares it with the list
   * size.
   */
  int fetchPos = 0;                    // current fetch position
  /**
   * Rows for the current query. This is set to null at the start of every query and rebuilt only
   * when both the cluster and the appliance name are bound.
   */
  ArrayList<BDAHwComponentType> bdaHwComponentTypes;

  /**
   * Builds the hardware component type rows for the given appliance.
   */
  protected void initialize(String clusterName, String applianceName) {
    // A new list on each call, so rows for an earlier appliance never carry over.
    bdaHwComponentTypes = new ArrayList<BDAHwComponentType>();
    // retrieve the appliances from the discovery AM
    ArrayList<BigDataAppliance> bdalist = ((BDADiscoveryAMImpl)getApplicationModule()).getBdas();
    
    // Each appliance whose name equals applianceName adds four rows. If none matches, the list
    // stays empty and the query yields no rows. The caller guarantees that applianceName is not
    // null.
    for(int i=0; i<bdalist.size(); i++) {
      String clustername = clusterName;
      String appliancename = bdalist.get(i).getName();
      if (applianceName.equals(appliancename)){
          
          
          // Hosts without valid credentials. For example, 18 hosts of which 16 are valid gives a
          // count of 2, which is shown only on the Hosts row.
          int hostCredentialFailureCount = bdalist.get(i).getHosts().size() - bdalist.get(i).getNumberValidHosts();
           
          // Only the type name and the count are filled. The six empty strings are, in constructor
          // order, type, username, password, monitoring agent, backup agent and description.
          bdaHwComponentTypes.add(new BDAHwComponentType(clustername, appliancename, "Hosts", "", "", "", "", "", "", new Integer(hostCredentialFailureCount)));
          bdaHwComponentTypes.add(new BDAHwComponentType(clustername, appliancename, "Switches", "", "", "", "", "", "", new Integer(0)));
          bdaHwComponentTypes.add(new BDAHwComponentType(clustername, appliancename, "Ilom Servers", "", "", "", "", "", "", new Integer(0)));
          bdaHwComponentTypes.add(new BDAHwComponentType(clustername, appliancename, "PDUs", "", "", "", "", "", "", new Integer(0)));
      }
    }  
  }

  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    String clusterName = null;
    String applianceName = null;
    // Cursor and list are cleared before the binds are read. A query missing either bind therefore
    // ends with a null list and serves nothing, not the previous query's rows.
    fetchPos = 0;
    bdaHwComponentTypes = null;
     
    if (params != null) {
      for (int i = 0; i < params.length; i++) {
        // Each entry is a {bind variable name, bind value} pair. A null entry is skipped, and a
        // null value leaves the matching local variable null.
        Object[] items = (Object[])params[i];    
        if (items != null) {
          String bindVariable = (String)items[0];
          // Bind_BDCName carries the cluster name, and Bind_Name carries the appliance name here.
          if ("Bind_BDCName".equals(bindVariable)) {
            String bindValue = (String)items[1];
            if (bindValue != null) {
              clusterName = bindValue;
            }
          } 
          else if ("Bind_Name".equals(bindVariable)){
            String bindValue = (String)items[1];
            if(bindValue != null){
              applianceName = bindValue;
            }
          } 
        }
      }
      
      // Rows are built and the superclass query runs only when both the cluster and the appliance
      // name were bound; otherwise no list is built and no rows are served.
      if(clusterName != null && applianceName != null){
            initialize(clusterName,applianceName);      
            super.executeQueryForCollection(qc, params, noUserParams);
      }
      
    }
  }

  /**
   * Marks the fetch complete once the list is missing, empty or fully consumed. It reports another
   * row only while the list exists and fetchPos is still inside it.
   */
  protected boolean hasNextForCollection(Object qc) {
    if (bdaHwComponentTypes == null 
      || bdaHwComponentTypes.size() == 0
      || fetchPos == bdaHwComponentTypes.size()) {
      setFetchCompleteForCollection(qc, true);
    }
       
    return bdaHwComponentTypes != null && fetchPos < bdaHwComponentTypes.size();
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    // Returns null instead of indexing into a missing or empty list.
    if (bdaHwComponentTypes == null || bdaHwComponentTypes.size() == 0) {
      return null;
    }
    
    ViewRowImpl r = createNewRowForCollection(qc);
       
    // Attribute indexes 0 to 9 must match the view's attribute order. Reordering the view's
    // attributes means changing these indexes too.
    BDAHwComponentType hwCompType = bdaHwComponentTypes.get(fetchPos);
    populateAttributeForRow(r, 0, hwCompType.getClusterName());
    populateAttributeForRow(r, 1, hwCompType.getApplianceName());
    populateAttributeForRow(r, 2, hwCompType.getName());
    populateAttributeForRow(r, 3, hwCompType.getType());
    populateAttributeForRow(r, 4, hwCompType.getUsername());
    populateAttributeForRow(r, 5, hwCompType.getPassword());
    populateAttributeForRow(r, 6, hwCompType.getMonitoringAgent());
    populateAttributeForRow(r, 7, hwCompType.getBackupMonitoringAgent());
    populateAttributeForRow(r, 8, hwCompType.getDescription());
    populateAttributeForRow(r, 9, hwCompType.getCredentialFailureCount());
       
    // Advancing after the row is filled lets hasNextForCollection end the fetch when fetchPos
    // reaches the list size.
    fetchPos++;
       
    return r;
  }


  /**
   * The hit count is the in-memory list size, four per matching appliance, with no count query
   * run.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    if (bdaHwComponentTypes == null || bdaHwComponentTypes.size() == 0) {
      return 0;
    }
    return bdaHwComponentTypes.size();
  }

  /**
   * Holder for one type row's ten values until they are copied into a view row.
   */
  class BDAHwComponentType {
    String clusterName;
    String applianceName;
    String name;
    String type;
    String username;
    String password;
    String monitoringAgent;
    String backupMonitoringAgent;
    String description;
    Integer credentialFailureCount;
       
    public BDAHwComponentType(String clusterName, String applianceName, 
    String name, String type, String username, String password, String monitoringAgent, 
    String backupMonitoringAgent, String description, Integer credentialFailureCount) {
      this.clusterName = clusterName;
      this.applianceName = applianceName;
      this.name = name;
      this.type = type;
      this.username = username;
      this.password = password;   
      this.monitoringAgent = monitoringAgent;   
      this.backupMonitoringAgent = backupMonitoringAgent;   
      this.description = description;  
      this.credentialFailureCount = credentialFailureCount; 
    }
       
    /**
     * @param clusterName
     */
    public void setClusterName(String clusterName) {
      this.clusterName = clusterName;
    }
    
    public String getClusterName() {
      return clusterName;
    } 
    
    /**
     * @param applianceName
     */
    public void setApplianceName(String applianceName) {
      this.applianceName = applianceName;
    }
       
    public String getApplianceName() {
      return applianceName;
    }
    
    /**
     * @param name
     */
    public void setName(String name) {
      this.name = name;
    }
    
    public String getName() {
      return name;
    }
    
    /**
     * @param type
     */
    public void setType(String type) {
      this.type = type;
    }

    public String getType() {
      return type;
    }
    
    /**
     * @param username
     */
    public void setUsername(String username) {
      this.username =username;
    }

    public String getUsername() {
      return username;
    }
    
    /**
     * @param password
     */
    public void setPassword(String password) {
      this.password = password;
    }

    public String getPassword() {
      return password;
    } 
    
    /**
     * @param monitoringAgent
     */
    public void setMonitoringAgent(String monitoringAgent) {
      this.monitoringAgent = monitoringAgent;
    }

    public String getMonitoringAgent() {
      return monitoringAgent;
    } 
    
    /**
     * @param backupMonitoringAgent
     */
    public void setBackupMonitoringAgent(String backupMonitoringAgent) {
      this.backupMonitoringAgent =backupMonitoringAgent;
    }

    public String getBackupMonitoringAgent() {
      return backupMonitoringAgent;
    }
    
    /**
     * @param description
     */
    public void setDescription(String description) {
      this.description =description;
    }

    public String getDescription() {
      return description;
    }
    
    /**
     * @param credentialFailureCount
     */
    public void setCredentialFailureCount(Integer credentialFailureCount) {
      this.credentialFailureCount =credentialFailureCount;
    }

    public Integer getCredentialFailureCount() {
      return credentialFailureCount;
    }
       
  }

}

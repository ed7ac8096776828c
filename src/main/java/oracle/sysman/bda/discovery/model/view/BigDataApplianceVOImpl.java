/*
 * Presents each appliance held by the discovery application module as one view row, tagged with
 * the cluster name taken from the bind. executeQueryForCollection resets the cursor and the list
 * and defaults the sort to Name. Only when the first bind is Bind_Name with a non-null value does
 * it build the list through initialize and run the superclass query. hasNextForCollection and
 * createRowFromResultSet then hand out the list entries one at a time through fetchPos. Each row
 * carries a count of hosts whose credentials are not valid, and its other text columns are empty
 * strings.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class BigDataApplianceVOImpl extends EMViewObjectImpl {
  /** Default constructor.
   */
  public BigDataApplianceVOImpl() {
  }

  @Override
  protected void create() {
    super.create();
  }

  /**
   * Index of the next appliance to turn into a row. It is reset per query and advanced per row.
   */
  int fetchPos = 0; // current fetch position
  /**
   * Rows for the current query, set to null at each query. The element type is the inner
   * BigDataAppliance below, not the application module class of the same name.
   */
  ArrayList<BigDataAppliance> bdas;

  /**
   * Builds one row per appliance of the discovery AM for the given cluster.
   */
  protected void initialize(String clusterName) {
    BDADiscoveryAMImpl bdaAMImpl = (BDADiscoveryAMImpl)getApplicationModule();

    // retrieve the BDAs from the model.
    ArrayList<oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance> bdalist =
      bdaAMImpl.getBdas();

    // convert them to view rows
    bdas = new ArrayList<BigDataAppliance>();
    // Every appliance becomes a row whatever its name, and each row gets the same bound cluster
    // name.
    for (int i = 0; i < bdalist.size(); i++) {
      String clustername = clusterName;
      String appliancename = bdalist.get(i).getName();
      // The type is the same constant for each row. The user, password, agent and description
      // columns are empty strings.
      String type = "Big Data Appliance";
      String username = "";
      String bdapd = "";
      String monitoringagent = "";
      String backupmonitoringagent = "";
      String description = "";
      // Hosts minus valid hosts. For example, 6 hosts with 4 valid gives a count of 2.
      int countOfIncorrectCredential = bdalist.get(i).getHosts().size() - bdalist.get(i).getNumberValidHosts();

      BigDataAppliance bda =
        new BigDataAppliance(clustername, appliancename, type, username, bdapd, monitoringagent,                               
                             backupmonitoringagent, description,new Integer(countOfIncorrectCredential));
      bdas.add(bda);

    }

  }

  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    // Cleared before the binds are read, so a query without a usable cluster name ends with a null
    // list and serves no rows.
    fetchPos = 0;
    bdas = null;

    // If no sorting by column is specified use the default, which is NAME
    if (getSortBy() == null) {
      setSortBy("Name");
    }



    if (params != null) {
      // The following are indices of bind variable array
      // 0 = CLUSTER NAME
      Object[] item = (Object[])params[0]; // {"Bind_Name", cluster name}
      if (item != null) {
        String bindVariable = (String)item[0];
        if ("Bind_Name".equals(bindVariable)) {
          String bindValue = (String)item[1];
          if (bindValue != null) {
            // With no cluster name the list is not rebuilt and the superclass query is skipped, so
            // no rows are served.
            initialize(bindValue);
            // Call super.execute only when a cluster name is specified
            super.executeQueryForCollection(qc, params, noUserParams);
          }
        }
      }
    }
  }

  @Override
  protected boolean hasNextForCollection(Object qc) {
    // Marks the fetch complete once the list is missing, empty or fully consumed. It reports
    // another row only while the list exists and fetchPos is inside it.
    if (bdas == null || bdas.size() == 0 || fetchPos == bdas.size()) {
      setFetchCompleteForCollection(qc, true);
    }
    return bdas != null && fetchPos < bdas.size();
  }

  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    // Returns null instead of indexing into a missing or empty list.
    if (bdas == null || bdas.size() == 0) {
      return null;
    }

    ViewRowImpl r = createNewRowForCollection(qc);

    // Attribute indexes 0 to 8 must match the view's attribute order. Column 0 holds the bound
    // cluster name and column 8 the credential failure count.
    BigDataAppliance bda = bdas.get(fetchPos);
    populateAttributeForRow(r, 0, bda.getBdcName());
    populateAttributeForRow(r, 1, bda.getName());
    populateAttributeForRow(r, 2, bda.getType());
    populateAttributeForRow(r, 3, bda.getUserName());
    populateAttributeForRow(r, 4, bda.getPassword());
    populateAttributeForRow(r, 5, bda.getMonitoringAgent());
    populateAttributeForRow(r, 6, bda.getBackupMonitoringAgent()); //backupmonitoringagent
    populateAttributeForRow(r, 7, bda.getDescription());
    populateAttributeForRow(r, 8, bda.getCredentialFailureCount());

    // Advancing after the row is filled lets hasNextForCollection end the fetch when fetchPos
    // reaches the list size.
    fetchPos++;

    return r;
  }


  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {

    // A null list counts as 0 hits; otherwise the count is the number of appliances in the list.
    if (bdas == null) {
      return 0;
    }
    return bdas.size();
  }

  @Override
  public void setSortBy(String sortBy) {
    super.setSortBy(sortBy);
  }

  /**
   * Holder for one appliance row's nine values until they are copied into a view row.
   */
  class BigDataAppliance {
    String bdcName;
    String name;
    String type;
    String userName; // user name
    String password;
    String monitoringAgent;
    String backupMonitoringAgent;
    String description;
    Integer credentialFailureCount;

    public BigDataAppliance(String bdcName, String name, String type, String userName, String password,
                            String monitoringAgent, String backupMonitoringAgent, String description, Integer credentialFailureCount) {
      this.bdcName = bdcName;
      this.name = name;
      this.type = type;
      this.userName = userName;
      this.password = password;
      this.monitoringAgent = monitoringAgent;
      this.backupMonitoringAgent = backupMonitoringAgent;
      this.description = description;
      this.credentialFailureCount =credentialFailureCount;
    }

    /**
     * @param bdcName
     */
    public void setBdcName(String bdcName) {
      this.bdcName = bdcName;
    }

    public String getBdcName() {
      return bdcName;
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
     * @param userName
     */
    public void setUserName(String userName) {
      this.userName = userName;
    }

    public String getUserName() {
      return userName;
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
      this.backupMonitoringAgent = backupMonitoringAgent;
    }

    public String getBackupMonitoringAgent() {
      return backupMonitoringAgent;
    }

    /**
     * @param description
     */
    public void setDescription(String description) {
      this.description = description;
    }

    public String getDescription() {
      return description;
    }
    /**
     * @param credentialFailureCount
     */
    public void setCredentialFailureCount(Integer credentialFailureCount) {
      this.credentialFailureCount = credentialFailureCount;
    }

    public Integer getCredentialFailureCount() {
      return credentialFailureCount;
    }
  }

}

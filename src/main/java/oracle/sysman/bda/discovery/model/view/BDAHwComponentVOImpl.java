/*
 * Lists individual hardware components of the appliances as view rows, built in memory from the
 * discovery application module. create builds an unfiltered list of each non-null appliance's ILOM
 * servers, switches and PDUs. executeQueryForCollection rebuilds the list for one appliance and
 * one component type, but only when the cluster, appliance and type binds are all present. Each
 * add helper appends one row per component to the shared bdaHwComponents list.
 * hasNextForCollection and createRowFromResultSet then step through that list by the fetchPos
 * cursor, and the sort defaults to Name.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHost;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIEthernetSwitchAP;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIIBSwitchAP;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIILOMServerAP;
import oracle.sysman.bda.discovery.model.applicationModule.BDASIPDU;
import oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class BDAHwComponentVOImpl  extends EMViewObjectImpl {
  /** Default constructor.
   */
  public BDAHwComponentVOImpl() {
  }

  @Override
  protected void create() {
    super.create();  
    // Builds the unfiltered list as soon as the view object is created, so rows exist before any
    // query supplies binds. With all three arguments null, host rows are left out.
    initialize(null, null, null);
  }


  /**
   * Index of the next component to turn into a row. It is reset per query and advanced per row.
   */
  int fetchPos = 0;            // current fetch position
  /**
   * Component rows shared by the add helpers and the fetch methods. Unlike the other two view
   * objects, it is not cleared at the start of a query.
   */
  ArrayList<BDAHWComponent> bdaHwComponents;

  /**
   * Builds the component rows; with no filter, lists the ILOMs, switches and PDUs of every appliance.
   */
  protected void initialize(String clusterName, String applianceName, String hwComponentType) {
  
    // Replaces the list on every call, dropping rows from any earlier build.
    bdaHwComponents=new ArrayList<BDAHWComponent>();
    
    
    ArrayList<oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance> bdalist;
    bdalist = ((BDADiscoveryAMImpl)getApplicationModule()).getBdas();
    
    for(int i=0; i<bdalist.size(); i++) {

      oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance bda= bdalist.get(i);
      // Null entries in the appliance list add no rows.
      if (bda == null)
      {
          continue;
      }
      // All three arguments null selects the unfiltered case. Any other call must pass a non-null
      // applianceName and hwComponentType, because both are dereferenced below.
      if (clusterName == null && applianceName == null && hwComponentType == null )
      {
          addIloms(clusterName, bda);
          addSwitches(clusterName, bda);
          addPDUs(clusterName, bda);
      }
      else if ( applianceName.equals(bda.getName()) )
      {
          // The type string picks one helper. The strings match the type names the component type
          // view produces. A type matching none of them adds nothing.
          if ( hwComponentType.equals("Hosts") ) {
              addHosts(clusterName, bda);
          } else if ( hwComponentType.equals("Ilom Servers") ) {
              addIloms(clusterName, bda);
          } else if ( hwComponentType.equals("Switches") ) {
              addSwitches(clusterName, bda);
          } else if ( hwComponentType.equals("PDUs") ) {
              addPDUs(clusterName, bda);
          } 
      }
    }
  }

  /**
   * Adds one row per host in the appliance's host map. The password column gets a fixed mask, the
   * description gets the host's IP address, and the last column gets the host's credential status
   * as text.
   */
  private void addHosts(String clusterName, oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance bda) 
  {
      HashMap<String, BDAHost> bdahosts = bda.getHosts();
      if(bdahosts != null) {

        // HashMap key order is unspecified, so host rows are added in no fixed order; the Name
        // sort orders them.
        Iterator hostItr = bdahosts.keySet().iterator();
        while(hostItr.hasNext()){

          BDAHost host = bdahosts.get(hostItr.next());
          BDAHWComponent hostComp = new BDAHWComponent(clusterName, bda.getName(), "Hosts", 
            host.getName(), "Host", host.getUsername(), "******", "" , 
            "" , host.getIpAddress(), host.getCredStatus().toString());
              bdaHwComponents.add(hostComp);
          }
        } 
   }
    /**
     * Adds one row per ILOM access point, named after its parent target. The monitoring agent URL
     * fills both agent columns, and the status is the constant SUCCESS.
     */
    private void addIloms(String clusterName, oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance bda)
   {
       ArrayList<BDASIILOMServerAP> bdailoms = bda.getIlomAPs();
       if (bdailoms != null){
           Iterator ilomItr = bdailoms.iterator();
           while(ilomItr.hasNext()){
               BDASIILOMServerAP ilom = (BDASIILOMServerAP)ilomItr.next();
               BDAHWComponent ilomComp = new BDAHWComponent(clusterName, bda.getName(), "Ilom Servers", ilom.getParentTarget().getTargetName(),
                                       "Oracle Engineered System ILOM Server", "" , "", 
                                       ilom.getMonitoringAgentUrl(), ilom.getMonitoringAgentUrl(), 
                                       ilom.getAgentHost(), "SUCCESS");
               bdaHwComponents.add(ilomComp);
           }

       }
   }
   /**
    * Adds every InfiniBand switch first, then the Cisco switch if the appliance has one, all under
    * the Switches type. The InfiniBand rows repeat the monitoring agent URL as the backup, while
    * the Cisco row takes its own backup agent URL.
    */
   private void addSwitches(String clusterName, oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance bda)
   {
      if(bda.getIbSwitchAPs().values() != null){
          Iterator ibSwitchesIter = bda.getIbSwitchAPs().values().iterator();
          while(ibSwitchesIter.hasNext()){
              BDASIIBSwitchAP ibSwitch = (BDASIIBSwitchAP)ibSwitchesIter.next();
              BDAHWComponent ibSwitchComp = new BDAHWComponent(clusterName, bda.getName(), "Switches", ibSwitch.getParentTarget().getTargetName(),
                                          "Oracle InfiniBand Switch", "" , "",
                                          ibSwitch.getMonitoringAgentUrl(), ibSwitch.getMonitoringAgentUrl(),
                                          ibSwitch.getAgentHost(), "SUCCESS");
              bdaHwComponents.add(ibSwitchComp);
          }
      }
      BDASIEthernetSwitchAP ciscoSwitchAP = bda.getCiscoSwitchAP();
      if(ciscoSwitchAP!=null){
          BDAHWComponent ciscoSwitchComp = new BDAHWComponent(clusterName, bda.getName(), "Switches", ciscoSwitchAP.getTargetName(),
                                            "Oracle Engineered System Cisco Switch", "" , "",
                                            ciscoSwitchAP.getMonitoringAgentUrl(), ciscoSwitchAP.getBackupAgentUrl(),
                                            ciscoSwitchAP.getAgentHost(), "SUCCESS");
          bdaHwComponents.add(ciscoSwitchComp);
      }
   }

    /**
     * Adds one row per entry in the appliance's PDU map. The monitoring agent URL fills both agent
     * columns, and the status is the constant SUCCESS.
     */
    private void addPDUs(String clusterName, oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance bda)
   {
    HashMap<String, BDASIPDU> pdus = bda.getPdus();
    for(BDASIPDU x : pdus.values()){
        BDAHWComponent pduComp = new BDAHWComponent(clusterName, bda.getName(), "PDUs", x.getTargetName(),
                                    "Oracle Engineered System PDU", "" , "",
                                    x.getMonitoringAgentUrl(), x.getMonitoringAgentUrl(), 
                                    x.getAgentHost(), "SUCCESS");
        bdaHwComponents.add(pduComp);
    }
   }

  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    String clusterName = null;
    String applianceName = null;
    String hwComponentType = null;
    // Only the cursor is reset; the list keeps what the last initialize built. A query lacking any
    // of the three binds therefore serves those rows again, for example the unfiltered list from
    // create.
    fetchPos = 0;
    // With no sort set, rows are sorted by the Name attribute.
    if(getSortBy()== null)
    {
        setSortBy("Name");
    }
    if (params != null) {
      // loop through the bind variables to collect the bind values
      for (int i = 0; i < params.length; i++) {
        Object[] items = (Object[])params[i]; // {bind variable name, bind value}
        if (items != null) {
          String bindVariable = (String)items[0];
          // Bind_BDCName is the cluster, Bind_BDAName the appliance and Bind_Name the component
          // type. Here Bind_Name is not the appliance name, as it is in the component type view.
          if ("Bind_BDCName".equals(bindVariable)) {
            String bindValue = (String)items[1];
            if (bindValue != null) {
              clusterName = bindValue;
            }
          } else if( "Bind_BDAName".equals(bindVariable)) {
            String bindValue = (String)items[1];
            if (bindValue != null) {
              applianceName = bindValue;
            }
          } else if( "Bind_Name".equals(bindVariable)) {
            String bindValue = (String)items[1];
            if (bindValue != null) {
              hwComponentType = bindValue;
            }
          } 
        }
      }
    
      // The filtered rebuild needs all three values. For example, cluster C, appliance A and type
      // Switches yields A's InfiniBand switch rows plus its Cisco row.
      if (clusterName != null && applianceName != null && hwComponentType != null) {
        initialize(clusterName, applianceName, hwComponentType);
        
      }
    }
    // Runs whether or not the list was rebuilt, so the fetch always walks the current list.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * Marks the fetch complete once the list is missing, empty or fully consumed, and reports
   * another row while fetchPos is below the list size.
   */
  protected boolean hasNextForCollection(Object qc) {
    if (bdaHwComponents == null 
        || bdaHwComponents.size() == 0
        || fetchPos == bdaHwComponents.size()) {
      setFetchCompleteForCollection(qc, true);
    }
    return fetchPos < bdaHwComponents.size();
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    // Returns null instead of indexing into a missing or empty list.
    if (bdaHwComponents == null ||bdaHwComponents.size() == 0) {
      return null;
    }
    ViewRowImpl r = createNewRowForCollection(qc);
   
    // Attribute indexes 0 to 10 must match the view's attribute order. Index 2 holds the component
    // type name, so the remaining columns sit one place later than in the component type view.
    BDAHWComponent hwComp = bdaHwComponents.get(fetchPos);
    
    populateAttributeForRow(r, 0, hwComp.getClusterName());
    populateAttributeForRow(r, 1, hwComp.getApplianceName());
    populateAttributeForRow(r, 2, hwComp.getHwComponentTypeName());
    populateAttributeForRow(r, 3, hwComp.getName());
    populateAttributeForRow(r, 4, hwComp.getType());
    populateAttributeForRow(r, 5, hwComp.getUsername());
    populateAttributeForRow(r, 6, hwComp.getPassword());
    populateAttributeForRow(r, 7, hwComp.getMonitoringAgent());
    populateAttributeForRow(r, 8, hwComp.getBackupMonitoringAgent());
    populateAttributeForRow(r, 9, hwComp.getDescription());
    populateAttributeForRow(r, 10, hwComp.getCredentailStatus());
    
    // Advancing after the row is filled lets hasNextForCollection stop when fetchPos reaches the
    // list size.
    fetchPos++;
    return r;
  }

  /**
   * The hit count is the size of the current list, with no count query.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    if (bdaHwComponents == null || bdaHwComponents.size() == 0) {
      return 0;
    }
    return bdaHwComponents.size();
  }

  @Override
  public void setSortBy(String sortBy) {
    super.setSortBy(sortBy);
  }

  /**
   * Holder for one component row's eleven string values until they are copied into a view row.
   */
  class BDAHWComponent {
    String clusterName;
    String applianceName;
    String hwComponentTypeName;
    String name;
    String type;
    String username;
    String password;
    String monitoringAgent;
    String backupMonitoringAgent;
    String description;
    String credentailStatus;
       
    public BDAHWComponent(String clusterName, String applianceName, String hwComponentTypeName, 
    String name, String type, String username, String password, String  monitoringAgent,     
    String backupMonitoringAgent, String description, String credentialStatus) {
      this.clusterName = clusterName;
      this.applianceName = applianceName;
      this.hwComponentTypeName = hwComponentTypeName;
      this.name = name;
      this.type = type;
      this.username = username;
      this.password = password;
      this.monitoringAgent = monitoringAgent;
      this.backupMonitoringAgent = backupMonitoringAgent;
      this.description = description;
      this.credentailStatus = credentialStatus;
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
     * @param hwComponentTypeName
     */
    public void setHwComponentTypeName(String hwComponentTypeName) {
      this.hwComponentTypeName = hwComponentTypeName;
    }
    public String getHwComponentTypeName() {
      return hwComponentTypeName;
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
    public void setUsername(String username)
     {
        this.username = username;
     }
    public String getUsername()
     {
        return username;
     } 
    
    /**
     * @param password
     */
    public void setPassword(String password)
     {
        this.password = password;
     }
    public String getPassword()
     {
        return password;
     } 
    
    /**
     * @param monitoringAgent
     */
    public void setMonitoringAgent(String monitoringAgent)
    {
        this.monitoringAgent = monitoringAgent;
    }
    public String getMonitoringAgent()
    {
        return monitoringAgent;
    } 

    /**
     * @param backupMonitoringAgent
     */
    public void setBackupMonitoringAgent(String backupMonitoringAgent)
    {
        this.backupMonitoringAgent = backupMonitoringAgent;
    }
    public String getBackupMonitoringAgent()
    {
        return backupMonitoringAgent;
    } 

    /**
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    public String getDescription()
    {
        return description;
    } 
    
    /**
     * @param credentailStatus
     */
    public void setCredentailStatus(String credentailStatus)
    {
        this.credentailStatus = credentailStatus;
    }
    public String getCredentailStatus()
    {
        return credentailStatus;
    } 
 }

}

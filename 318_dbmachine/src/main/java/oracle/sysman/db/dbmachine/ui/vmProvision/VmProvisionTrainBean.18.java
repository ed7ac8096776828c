package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.provisioning.Util;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Backing bean for the virtual machine provisioning train. Much of its state is read lazily from
 * the repository, so method order matters: dbmName and superClusterDBM must be set before the
 * SQL-building helpers and getDbmClusterList are used.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData {

  private ResourceBundle msgBundle;
  private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);
  private String dbmName;
  private boolean createCluster = true;
  private String clusterName = null;
  
  private List<String> dbmClusterList;
  private boolean superClusterDBM = false;
  
  private VmCommonConfig vmCommonConfig = new VmCommonConfig();

  private RichTable serverCredsTable;
  private RichTable cellCredsTable;
  private RichTable cellMonAgentCredsTable;
  private ArrayList<VirtualMachine> vmList;
  private boolean displayNoDBTip = false;
  private boolean displayNoGITip = false;

  private String agentBase = "/u01/app/oracle/agent";
  private String agentPort = "3872";
  private boolean IPV6DBM = false;
  private boolean expandOtherVM = false;
  
  private boolean runPrerequisite = false;
  private Boolean checkPrereq = false;
  private String prereqCheckErrorMode = "stop";
  private Boolean checkCvu = false;
  private String cvuCheckErrorMode = "stop";
  private boolean clusterWithNoDb = true;
  private boolean dispPrivateBondingSelection = true;

  private RichPopup networkStepPopup;

  private String procInstName = null;
  private Schedule m_schedule = new Schedule();
  
  private String taskFlowId =
    "/WEB-INF/db/provisioning/extendcluster/extend-cluster-credential-task-flow-definition.xml#extend-cluster-credential-task-flow-definition";
  private String taskFlowId4 =
    "/WEB-INF/db/provisioning/extendcluster/other-credential-task-flow-definition.xml#other-credential-task-flow-definition";

  /**
   * Returns true for a null table, no selection set, or an empty selection.
   */
  public boolean isTableNotSelected(RichTable table) {
    boolean result = true;
    if ((table != null) &&
        (table.getSelectedRowKeys() != null) &&
        (table.getSelectedRowKeys().size() >= 1)) {
      result = false;
    }
    return result;
  }
  
  public boolean isDisableSetSelectedServerCred() {
    return isTableNotSelected(serverCredsTable);
  }
  
  public boolean isDisableSetSelectedCellCred() {
    return isTableNotSelected(cellCredsTable);
  }

  public boolean isDisableSetSelectedAgentCred() {
    return isTableNotSelected(cellMonAgentCredsTable);
  }

  public void serverCredTableSelectionListener(SelectionEvent selectionEvent) {
    // Each credential table selection refreshes its own "set selected" control, so its disabled
    // state, decided by isTableNotSelected, is re-evaluated.
    AdfUtil.addPartialTarget("emT:cmi2");
  }

  public void cellCredTableSelectionListener(SelectionEvent selectionEvent) {
    AdfUtil.addPartialTarget("emT:cmi4");
  }
  
  public void agentCredTableSelectionListener(SelectionEvent selectionEvent) {
    AdfUtil.addPartialTarget("emT:cmi6");
  }
  
  public void clientNetworkBondedValueChangeListener(ValueChangeEvent ve) {
    // Compares against the string "true", so the component must submit a String value. A null new
    // value throws.
    if (ve.getNewValue().equals("true")) {
      vmCommonConfig.setClientMasterInterface("bondeth0");
    } else {
      vmCommonConfig.setClientMasterInterface("eth1");
    }
  }
  
  public void setDisplayNoDBTip(boolean displayNoDBTip) {
    this.displayNoDBTip = displayNoDBTip;
  }

  public boolean isDisplayNoDBTip() {
    return displayNoDBTip;
  }
  
  public void setDisplayNoGITip(boolean displayNoGITip) {
    this.displayNoGITip = displayNoGITip;
  }

  public boolean isDisplayNoGITip() {
    return displayNoGITip;
  }

  /**
   * Parsed again on each read, so any value given to the setter must be in the "path#id" form that
   * TaskFlowId.parse accepts.
   */
  public TaskFlowId getDynamicTaskFlowId() {
    return TaskFlowId.parse(taskFlowId);
  }

  public void setDynamicTaskFlowId(String taskFlowId) {
    this.taskFlowId = taskFlowId;
  }

  public TaskFlowId getDynamicTaskFlowId4() {
    return TaskFlowId.parse(taskFlowId4);
  }

  public void setDynamicTaskFlowIdASMDBCred(String taskFlowId) {
    this.taskFlowId4 = taskFlowId;
  }
  
  public void setPrerequisite(boolean runPrerequisite) {
    this.runPrerequisite = runPrerequisite;
  }

  public boolean isPrerequisite() {
    return runPrerequisite;
  }
  
  public void setNetworkStepPopup(RichPopup networkStepPopup) {
    this.networkStepPopup = networkStepPopup;
  }

  public RichPopup getNetworkStepPopup() {
    return networkStepPopup;
  }
  
  public void validateIPActionListener(ActionEvent actionEvent) { 
    if (validateAllNameIP()) { 
      String sucMsg = msgBundle.getString("PASS_IP_CHECK");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_INFO, "headerMsg", sucMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    // The other-VM section is expanded whether or not validation passed, so any error messages
    // stay visible. The partial target then redraws that section.
    expandOtherVM = true;
    AdfUtil.addPartialTarget("emT:i1");    
  }
  
  public boolean isX3OrOlderDBM(String identifier) {
    // The test is for a match past index 0, so an identifier that begins with "Machine X2" does
    // not count. For example, "SUN ... Database Machine X2-2" matches, but "Machine X3" at the
    // very start would not.
    if ((identifier != null) &&
        ((identifier.indexOf("Machine X2") > 0) ||
         (identifier.indexOf("Machine X3") > 0))) {
      return true;
    }
    return false;
  }

  public void getPrivateBondingSetting() {
    // Extend mode is signalled only by createCluster being false with no machine name yet. In that
    // case the machine is found from a cluster member host, and the first of the distinct names is
    // taken.
    if (!createCluster && dbmName == null) { // extend mode
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
        EMConnection repConn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        ps =
            repConn.prepareStatement("select distinct(m2.AGGREGATE_TARGET_NAME) from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS " +
                "m2 where m1.AGGREGATE_TARGET_NAME = ? and m1.AGGREGATE_TARGET_TYPE = 'cluster' and " +
                "m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID");
        ps.setString(1, clusterName);
        rs = ps.executeQuery();
        if (rs.next()) {
          dbmName = rs.getString(1);
        }
      } catch (Exception ex) {
        mLog.severe(ex.getMessage());
      } finally {
        JDBCUtil.close(ps, rs);
      }
    }

    // dbmName may still be null after the lookup above, for example on no row or an exception.
    // Then nothing below runs, and the bonding display flag keeps its previous value.
    if (dbmName != null) {
      PreparedStatement ps = null;
      ResultSet rs = null;
      String machineID = null;
      try {
        EMConnection repConn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();       
        // The system identifier is read from the ILOM metric when the machine has 12c targets, and
        // from the server configuration view otherwise. Only the first row is used in both cases.
        if (oracle.sysman.db.dbmachine.ui.Util.has12cTgts(dbmName, "oracle_dbmachine")) {
            ps = repConn.prepareStatement("select m.value from GC$METRIC_STR_VALUES_LATEST m, " + 
                "MGMT$TARGET_FLAT_MEMBERS t where t.AGGREGATE_TARGET_NAME =? and t.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and " +
                "t.MEMBER_TARGET_TYPE = 'oracle_exa_ilom' and t.MEMBER_TARGET_NAME = m.ENTITY_NAME and " +
                "m.METRIC_COLUMN_NAME = 'SystemIdentifier' and m.METRIC_GROUP_NAME = 'SpInformation'");
        } else {
            ps = repConn.prepareStatement("select identifier from MGMT$TARGET_FLAT_MEMBERS m, MGMT$SI_SVR_SYSUM_CONFIG c where "+
                "m.AGGREGATE_TARGET_NAME =? and m.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m.MEMBER_TARGET_NAME = "+
                "c.CM_TARGET_NAME and c.CM_TARGET_TYPE = 'oracle_si_server_map'");
        }

        ps.setString(1, dbmName);
        rs = ps.executeQuery();
        if (rs.next()) {
          machineID = rs.getString(1);
        }
      } catch (Exception ex) {
        mLog.severe(ex.getMessage());
      } finally {
        JDBCUtil.close(ps, rs);
      }
      // A null machineID, from no row or a failed query, is treated as newer than X3, so the
      // bonding choice is shown.
      if (isX3OrOlderDBM(machineID)) {
        dispPrivateBondingSelection = false;
        vmCommonConfig.setPrivateActiveActiveBonding(false);
      } else {
        dispPrivateBondingSelection = true;
        // Active-active private bonding is turned off when the private master interface is bondib0
        // and turned on for any other name. The getter must not return null here, or equals
        // throws.
        if (vmCommonConfig.getPrivateMasterInterface().equals("bondib0")) {
          vmCommonConfig.setPrivateActiveActiveBonding(false);
        }else {
          vmCommonConfig.setPrivateActiveActiveBonding(true);
        }
      }
    }
  }

  protected final void addMessage(String compID, String summary,
                                  String detail, FacesMessage.Severity severity) {
    FacesMessage fm = new FacesMessage();
    // A null severity defaults to error, and an empty or null component id posts a global message.
    if (severity == null) {
      severity = FacesMessage.SEVERITY_ERROR;
    }
    fm.setSeverity(severity);
    fm.setSummary(summary);
    fm.setDetail(detail);
    if (!isNullOrEmpty(compID)) {
      FacesContext.getCurrentInstance().addMessage(compID, fm);
    } else {
      FacesContext.getCurrentInstance().addMessage(null, fm);
    }
  }

  public void setDbmClusterList(List<String> dbmClusterList) {
    this.dbmClusterList = dbmClusterList;
  }

  public List<String> getDbmClusterList() {
    // The list is filled lazily, on first read after dbmName is known. A null list with no machine
    // name is returned as null. Once set, the list is not refreshed when dbmName changes.
    if (dbmClusterList == null && dbmName != null) {
      populateDBMClusterList();
    }
    return dbmClusterList;
  }
  
  
  public void setProcInstName(String procInstName) {
    this.procInstName = procInstName;
  }

  public String getProcInstName() {
    return procInstName;
  }

  public void setSchedule(Schedule m_schedule) {
    this.m_schedule = m_schedule;
  }

  public Schedule getSchedule() {
    return m_schedule;
  }
  
  public String getHiddenScheduleComponents() {
    // Semicolon-separated schedule parts to hide from the scheduling UI.
    String scheduleComponents = "REPEAT;GRACEPERIOD;DURATION";
    return scheduleComponents;
  }
  
  public void setCvuCheckErrorMode(String cvuCheckErrorMode) {
    this.cvuCheckErrorMode = cvuCheckErrorMode;
  }

  public String getCvuCheckErrorMode() {
    return cvuCheckErrorMode;
  }

  public void setPrereqCheckErrorMode(String prereqCheckErrorMode) {
    this.prereqCheckErrorMode = prereqCheckErrorMode;
  }

  public String getPrereqCheckErrorMode() {
    return prereqCheckErrorMode;
  }
  
  public void setCheckCvu(Boolean checkCvu) {
    this.checkCvu = checkCvu;
  }

  public Boolean getCheckCvu() {
    return checkCvu;
  }

  public void setCheckPrereq(Boolean checkPrereq) {
    this.checkPrereq = checkPrereq;
  }

  public Boolean getCheckPrereq() {
    return checkPrereq;
  }
  
  public void setAgentBase(String agentBase) {
    this.agentBase = agentBase;
  }

  public String getAgentBase() {
    return agentBase;
  }

  public void setAgentPort(String agentPort) {
    this.agentPort = agentPort;
  }

  public String getAgentPort() {
    return agentPort;
  }

  public void setClusterWithNoDb(boolean clusterWithNoDb) {
    this.clusterWithNoDb = clusterWithNoDb;
  }

  public boolean isClusterWithNoDb() {
    return clusterWithNoDb;
  }
  
  public void clearOtherVmNameIP(ActionEvent actionEvent) {
    // The loop starts at 1, so the first virtual machine keeps its names and IPs. Only the other
    // VMs are reset. An empty list skips the loop, but a null vmList throws.
    for (int i = 1; i < vmList.size(); i++) {
      vmList.get(i).reset();
    }
    expandOtherVM = true;
    AdfUtil.addPartialTarget("emT:i1");
  }
  
  public void setExpandOtherVM(boolean expandOtherVM) {
    this.expandOtherVM = expandOtherVM;
  }

  public boolean isExpandOtherVM() {
    return expandOtherVM;
  }
  
  public void setIPV6DBM(boolean IPV6DBM) {
    this.IPV6DBM = IPV6DBM;
  }

  public boolean isIPV6DBM() {
    return IPV6DBM;
  }
  
  /**
   * Trims the entered IP value and writes it back to the input component.
   * @param ve ValueChangeEvent
   */
  public void IPValueChangeListener(ValueChangeEvent ve) {
    // Assumes the component is a RichInputText with a String value. A null value throws on trim.
    String newIP = (String)ve.getNewValue();
    RichInputText it = (RichInputText)ve.getComponent();
    it.setValue(newIP.trim());
  }

  private int getHostTotalMemoryMB(String hostTargetName) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Returns 0 when there is no snapshot row or the query fails, so a caller cannot tell an
    // unknown size from zero memory.
    int result = 0;
    try {
      EMConnection repConn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps =
          repConn.prepareStatement("SELECT m.MEMORY_SIZE_IN_MB FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT$MGMT_ECM_HW m" +
          " WHERE s.TARGET_NAME = ? AND" +
          "   s.TARGET_TYPE = 'host' AND" +
          "   m.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID" );
      ps.setString(1, hostTargetName);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        result = rs.getInt(1);
      }
    } catch (Exception ex) {
      mLog.log(Level.SEVERE, "Failed to get host total memory for : " + hostTargetName, ex);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return result;
  }
  
  
  private String getVirtualPlatformHostname(String virtualPlatformTargetName) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Returns null when no 'hosted_by' association exists or the query fails. Only the first row
    // is used.
    String hostname = null;
    try {
      EMConnection repConn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps =
          repConn.prepareStatement("SELECT assoc.assoc_target_name from mgmt$target_associations assoc" +
          " WHERE assoc.source_target_name = ?" +
          " AND assoc.source_target_type IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map')" +
          " AND assoc.association_type='hosted_by'" );
      ps.setString(1, virtualPlatformTargetName);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        hostname = rs.getString(1);
      }
    } catch (Exception ex) {
      mLog.log(Level.SEVERE, "Failed to get virtual platform host for : " + virtualPlatformTargetName, ex);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return hostname;
  }

  private String getParentContainerTargetName(String targetName, String targetType, String expectedParentTargetType) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String parentTargetName = null;
    String parentTargetType = null;
    try {
      EMConnection repConn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps =
          repConn.prepareStatement("SELECT assoc.assoc_target_name, assoc.assoc_target_type from mgmt$target_associations assoc" +
          " WHERE assoc.source_target_name = ?" +
          " AND assoc.source_target_type = ?" +
          " AND assoc.association_type='deployed_on'" );
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        parentTargetName = rs.getString(1);
        parentTargetType = rs.getString(2);
      }
    } catch (Exception ex) {
      mLog.log(Level.SEVERE, "Failed to get parent container of type "+expectedParentTargetType+" for : " + targetName, ex);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    String result = parentTargetName;
    // Walks up the 'deployed_on' chain one association at a time until the parent has the expected
    // type. A null parent type ends the walk. When no row is found, the parent name stays null and
    // is returned. There is no depth limit, so a cycle in the associations would recurse without
    // end.
    if (parentTargetType != null && !parentTargetType.equals(expectedParentTargetType)) {
      result = getParentContainerTargetName(parentTargetName, parentTargetType, expectedParentTargetType);
    }
    return result;
  }
  
  private static String getShortServerName(String serverName) {
    String shortName = serverName;
    // A name containing '/' is returned unchanged. Otherwise the text is cut at the first dot, so
    // "db01.example.com" becomes "db01". A leading dot, as in ".x", leaves the name whole because
    // the index is 0.
    if (serverName.indexOf('/') < 0) {
      int firstDotIndex = serverName.indexOf('.');
      // short name can not be part of domain name
      if (firstDotIndex > 0) {
        shortName = serverName.substring(0, firstDotIndex);
      }
    }
    return shortName;
  }
  
  private String getPlatformId() {
    // The platform id, access point type, target type and default credential type all switch on
    // superClusterDBM and have to stay consistent with one another.
    return superClusterDBM ? "23" : "226" ;
  }
  
  /**
   * Both the DBM and cluster statements pick the SuperCluster zones query or the virtual platform
   * query from superClusterDBM. Each one returns the columns server and emdurl, sorted by server.
   * In the zones variant the EMD URL comes from the access point, not from the target.
   */
  private String getAvalailableServersFromDBMSQLStatement() {
    return superClusterDBM ? 
        "SELECT t.target_name as server, a.emd_url as emdurl FROM mgmt$target_flat_members m, mgmt$target t," + 
        " gc_access_point_details a WHERE a.target_type = 'oracle_si_virtual_platform_zones'" +
        " AND a.parent_target_guid = t.target_guid AND m.aggregate_target_name=? AND m.aggregate_target_type=?" +
        " AND m.member_target_type='oracle_si_virtual_platform_map' AND m.member_target_guid = t.target_guid ORDER BY server" : 
        "SELECT t.target_name as server, t.emd_url as emdurl FROM mgmt$target_flat_members m, mgmt$target t" + 
        " WHERE m.aggregate_target_name=? AND m.aggregate_target_type=?" +
        " AND m.member_target_type='oracle_si_virtual_platform' AND m.member_target_guid = t.target_guid ORDER BY server";
  }

  private String getAvalailableServersFromClusterSQLStatement() {
    return superClusterDBM ? 
        "select distinct(t.TARGET_NAME) as server, a.emd_url as emdurl from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS" + 
        " m2, MGMT$TARGET_FLAT_MEMBERS m3, MGMT$TARGET t, gc_access_point_details a where m1.AGGREGATE_TARGET_TYPE='cluster' and" +
        " m1.AGGREGATE_TARGET_NAME=? and m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID and" +
        " m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and m2.AGGREGATE_TARGET_GUID = m3.AGGREGATE_TARGET_GUID and" +
        " m3.MEMBER_TARGET_TYPE='oracle_si_virtual_platform_map' and m3.MEMBER_TARGET_GUID=t.TARGET_GUID and a.target_type = 'oracle_si_virtual_platform_zones'" +
        " AND a.parent_target_guid = t.target_guid ORDER BY server" :   
        "select distinct(t.TARGET_NAME) as server, t.emd_url as emdurl from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS" +
        " m2, MGMT$TARGET_FLAT_MEMBERS m3, MGMT$TARGET t where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? and" +
        " m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID and m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' and" +
        " m2.AGGREGATE_TARGET_GUID = m3.AGGREGATE_TARGET_GUID and m3.MEMBER_TARGET_TYPE='oracle_si_virtual_platform' and" +
        " m3.MEMBER_TARGET_GUID=t.TARGET_GUID ORDER BY server"; 
  }

  /**
   * Both queries map interface names to the types admin, client, private or other, and sort by
   * type and then name. The non-SuperCluster branch takes the text before the first space of the
   * NIC name. If there is no space, INSTR gives 0 and the SUBSTR length is -1, which yields null.
   * That branch also orders names descending.
   */
  private String getNetworkInfoSQLtatement() {
    return superClusterDBM ? 
        "SELECT name, name as intf_name, CASE name WHEN 'bondmgt0' THEN 'admin' WHEN 'bondeth0' THEN 'client'" +
        " WHEN 'bondib0' THEN 'private' ELSE 'other' END as intf_type, inet_address, mask, host_aliases, target_name, host_name FROM mgmt$hw_nic n " +
        " WHERE n.target_name=? AND n.target_type ='host' AND mask is not null AND host_aliases is not null" +
        " AND host_aliases not like '%vip%' AND host_aliases not like '%scan%' AND host_aliases not like '%localhost%' order by 3,2" : 
        "SELECT name, SUBSTR(name,1,(INSTR(name,' ',1,1)-1)) as intf_name, CASE SUBSTR(name,1,(INSTR(name,' ',1,1)-1))" +
        " WHEN 'eth0' THEN 'admin' WHEN 'bondeth0' THEN 'client' WHEN 'eth1' THEN 'client' WHEN 'bondib0' THEN 'private' WHEN 'ib0' THEN 'private' WHEN 'ib1' THEN" +
        " 'private' ELSE 'other' END as intf_type, inet_address, mask, host_aliases, target_name, host_name FROM mgmt$hw_nic n" +
        " WHERE n.target_name=? AND n.target_type  ='host' AND mask is not null" +
        " AND host_aliases is not null AND host_aliases not like '%vip%' AND host_aliases not like '%scan%' AND host_aliases not like '%localhost%' order by 3,2 desc";
  }
  
  private String getVirtualPlatformAccessPointTargetType() {
    return superClusterDBM ? "oracle_si_virtual_platform_zones" : "oracle_si_virtual_platform";
  }
  
  private String getTargetType() {
    return superClusterDBM ? "host" : "oracle_si_virtual_platform";
  }  
  
  private String getDefaultCredType() {
    return superClusterDBM ? "HostCreds" : "DMOvsBasicCreds";
  } 

}

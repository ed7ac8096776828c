package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import oracle.adf.view.rich.util.DateTimeUtils;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningDiskGroupBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.xa.provisioning.Util;

/**
 * Wizard bean for provisioning VMs on a database machine. It collects defaults from the repository
 * (DNS, NTP, time zone, software homes, VLAN, partition keys) and writes the choices into the
 * procedure configuration.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData
{
  private static Logger mLog                         = Logger.getLogger(VmProvisionTrainBean.class);
  private String        dbmName;
  private InterviewContext intwCtx = null;
  private boolean createCluster = true;
  private String clusterName  = null;
  private boolean superClusterDBM = false;
  private String sampleVmHost = "";
  private List<Server> selectedServers;
  private VmCommonConfig vmCommonConfig = new VmCommonConfig();
  private String dns1;
  private String dns2;
  private String dns3;
  private String ntp1;
  private String ntp2;
  private String ntp3;
  private String inventoryLoc = "/u01/app/oraInventory";
  private String softwareLanguage = "en";
  private boolean IPV6DBM = false;
  private ArrayList<DiskGroup> dgList;

  /**
   * Copies wizard state into the procedure's ConfigData. A new cluster gets disk groups plus
   * provision, OS, cluster and start-db data. Extending a cluster gets only extend-cluster and OS
   * data. Any exception is logged and swallowed, so the caller gets no failure signal and the
   * configuration may be partly filled.
   */
  private void prepareProcedureInputs()
  {
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
      ProcedureConfiguration procConfig = this.intwCtx.getConfiguration();
      ConfigData configData = procConfig.getConfigData();

      List<TargetListDef> tgtListDefs = this.intwCtx.getCurrentProcedure().getTargetListDefs();
      // Only "vpList" and "cellList" are filled. Any other target list is logged as severe and
      // left as it is.
      for (TargetListDef tld : tgtListDefs)
      {
        String tldName = tld.getName();
        TargetList tgtList = configData.getTargetList(tldName);
        if (tldName.equals("vpList"))
        {
          prepareVpTargets(pcm, tgtList);
        }
        else if (tldName.equals("cellList"))
        {
          prepareCellTargets(repConn, pcm, tgtList);
        }
        else
        {
          mLog.severe("Target list " + tldName + " not supported", new Object[0]);
        }
      }

      // useSeparateRoles is always set to false
      Variable<ScalarValue> useSeprateRolesVar = configData.getVar("useSeparateRoles");
      ScalarValue useSeprateRolesVal = (ScalarValue) useSeprateRolesVar.getValue();
      useSeprateRolesVal.setActualValue("false");
      
      // createNewGriddisks
      if (createCluster)
      {
        Variable<ScalarValue> createNewGridDiskVar = configData.getVar("createNewGriddisks");
        ScalarValue createNewGridDiskVal = (ScalarValue) createNewGridDiskVar.getValue();
        createNewGridDiskVal.setActualValue(Boolean.toString(vmCommonConfig.isCreateNewGridDisk()));
      }

      Variable<MapValue> vmCommonConfigVar = configData.getVar("vmCommonConfig");
      MapValue vmCommonConfigMap = (MapValue) vmCommonConfigVar.getValue();
      prepareVmCommonConfig(pcm, vmCommonConfigMap);

      if (createCluster)
      {
        Variable<MapValue> diskGroupVar = configData.getVar("diskGroupMap");
        MapValue diskGroupMap = (MapValue) diskGroupVar.getValue();
        ListValue dgNameList = pcm.createListValue();
        ListValue dgSizeList = pcm.createListValue();
        ListValue dgRedundancyList = pcm.createListValue();
        ListValue dgCachingPolicyList = pcm.createListValue();
        
        int idx = 1;
        for (DiskGroup dg : dgList)
        {
          ScalarValue nameVal = pcm.createScalarValue(dg.getDiskgroupName());
          dgNameList.add(nameVal);
          ScalarValue sizeVal = pcm.createScalarValue(Integer.toString(dg.getSize()));
          dgSizeList.add(sizeVal);
          ScalarValue redundancyVal = pcm.createScalarValue(dg.getRedundancyStr());
          dgRedundancyList.add(redundancyVal);
          // Only the first disk group gets caching policy "default" and every later one gets
          // "none". With three groups the list is default, none, none. Reordering dgList changes
          // which group is cached.
          String cachingPolicy = ((idx == 1) ? "default" : "none");
          ScalarValue cachingPolicyVal = pcm.createScalarValue(cachingPolicy);
          dgCachingPolicyList.add(cachingPolicyVal);
          idx++;
        }
        diskGroupMap.setProperty("names", dgNameList);
        diskGroupMap.setProperty("sizesInGb", dgSizeList);
        diskGroupMap.setProperty("redundancySettings", dgRedundancyList);
        diskGroupMap.setProperty("cachingPolicies", dgCachingPolicyList);

      List<DbProvisioningDiskGroupBean> groupDisks = this.vmCommonConfig.getClusterInputbean().getGroupDisks();
      Variable<MapValue> diskGroupVar2 = configData.getVar("diskGroupMap");
      MapValue diskGroupMap2 = (MapValue) diskGroupVar2.getValue();
      ListValue dgNameList2 = pcm.createListValue();
      ListValue dgSizeList2 = pcm.createListValue();
      ListValue dgRedundancyList2 = pcm.createListValue();
      ListValue dgCachingPolicyList2 = pcm.createListValue();
      int index = 1;
      // The four lists are built in one pass, so they stay index-aligned: entry i of names, sizes,
      // redundancies and policies describes the same group.
      for (DbProvisioningDiskGroupBean diskGroup : groupDisks) {
        ScalarValue nameVal = pcm.createScalarValue(diskGroup.getDiskName());
        dgNameList2.add(nameVal);
        ScalarValue sizeVal = pcm.createScalarValue(diskGroup.getDiskSize());
        dgSizeList2.add(sizeVal);
        ScalarValue redundancyVal = pcm.createScalarValue(diskGroup.getDiskRedundancy());
        dgRedundancyList2.add(redundancyVal);
        
        // Same rule as above, keyed on the order of getGroupDisks(): the first group is "default"
        // and the rest are "none".
        String cachingPolicy = (index == 1 ? "default" : "none");
        ScalarValue cachingPolicyVal = pcm.createScalarValue(cachingPolicy);
        dgCachingPolicyList2.add(cachingPolicyVal);
        index++;
      }
      diskGroupMap2.setProperty("names", dgNameList2);
      diskGroupMap2.setProperty("sizesInGb", dgSizeList2);
      diskGroupMap2.setProperty("redundancySettings", dgRedundancyList2);
      diskGroupMap2.setProperty("cachingPolicies", dgCachingPolicyList2);



        
        setProvisionConfigData(pcm, configData);
        setOSConfigData(pcm, configData);
        setClusterConfigData(pcm, configData);
        setStartdbConfigData(pcm, configData);
      }
      else
      {
        // Extending an existing cluster sends no disk group, provision or start-db data.
        setExtendClusterConfigData(pcm, configData);
        setOSConfigData(pcm, configData);
      }
    }
    catch (Exception ex)
    {
      mLog.severe(ex.getMessage(), ex);
    }
  }

  /**
   * Picks one host whose repository data seeds the defaults. It returns "" when no server is
   * selected or no row matches, and every populate method that checks sampleVmHost then does
   * nothing. Only the first selected server is used. For a SuperCluster creating a cluster, the
   * server name itself is the host and no query runs.
   */
  private String findSampleVmHost()
  {
    String vmHost = "";

    if (this.selectedServers.size() == 0)
    {
      return vmHost;
    }
    
    String serverName = this.selectedServers.get(0).getServerName();
    if (this.superClusterDBM && this.createCluster)
    {
      vmHost = serverName;
    }
    else
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      try
      {
        EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        if (this.createCluster)
        {
          // ORDER BY 1 together with taking only the first row makes the choice stable: the
          // alphabetically first member host wins.
          ps = repConn.prepareStatement("SELECT m.MEMBER_TARGET_NAME FROM MGMT$TARGET_FLAT_MEMBERS m WHERE m.AGGREGATE_TARGET_TYPE IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map') AND m.AGGREGATE_TARGET_NAME=? AND m.MEMBER_TARGET_TYPE='host' ORDER by 1");
          ps.setString(1, serverName);
        }
        else
        {
          // When extending, the host is taken from the existing cluster named by clusterName, not
          // from the selected server.
          ps = repConn.prepareStatement("SELECT m.MEMBER_TARGET_NAME FROM MGMT$TARGET_FLAT_MEMBERS m WHERE m.AGGREGATE_TARGET_TYPE='cluster' AND m.AGGREGATE_TARGET_NAME=? AND m.MEMBER_TARGET_TYPE='host' ORDER BY 1");
          ps.setString(1, this.clusterName);
        }
        rs = ps.executeQuery();
        if (rs.next()) {
          vmHost = rs.getString(1);
        }
      }
      catch (Exception ex)
      {
        mLog.severe(ex.getMessage(), new Object[0]);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }
    return vmHost;
  }

  /**
   * Sets IPV6DBM when the sample host resolves to an IPv6 address. It never sets the flag back to
   * false. An unresolvable name is logged at info level and leaves the flag unchanged.
   */
  private void checkIPV6()
  {
    
    if (this.sampleVmHost == null || this.sampleVmHost.equals("")) 
    {
        return;
      }
      try
      {
        InetAddress address = InetAddress.getByName(this.sampleVmHost);
        String resolvedIP = address.getHostAddress();
        if (Util.isValidInet6Address(resolvedIP)) {
          this.IPV6DBM = true;
        }
      }
      catch (UnknownHostException exp)
      {
        mLog.info(exp.getMessage(), new Object[0]);
      }

  }

  /**
   * Fills dns1..dns3 from the sample host's nameserver properties in the order the rows come back.
   * Rows after the third are ignored. With fewer rows, the remaining fields keep their previous
   * values.
   */
  private void populateDns()
  {
    if(this.sampleVmHost == null || this.sampleVmHost.equals("")) {
      return;
    }  
    PreparedStatement ps = null;
    ResultSet rs = null;
    try  {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("SELECT p.value FROM mgmt$os_properties p WHERE p.target_name=? AND p.target_type  ='host' AND p.name LIKE 'nameserver%'");
      ps.setString(1, this.sampleVmHost);
      rs = ps.executeQuery();
      int idx = 1;
      while (rs.next())
      {
        switch (idx)
        {
        case 1: 
          this.dns1 = rs.getString(1);
          break;
        case 2: 
          this.dns2 = rs.getString(1);
          break;
        case 3: 
          this.dns3 = rs.getString(1);
        }
        idx++;
      }
    }
    catch (Exception ex) {
        mLog.severe(ex.getMessage(), new Object[0]);
      
    }
    finally{
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * When several rows match, the last one wins. A null or empty region leaves the configured time
   * zone unchanged. The region is resolved through getActualTimeZone before its ID is stored.
   */
  private void populateTz()
  {
    if(this.sampleVmHost == null || this.sampleVmHost.equals("")) {
      return;
    }
    PreparedStatement ps = null;
    ResultSet rs = null; 
    try
      {
        EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        ps = repConn.prepareStatement("SELECT t.TIMEZONE_REGION FROM mgmt_targets t WHERE t.target_name=? AND t.target_type  ='host' ");
        ps.setString(1, this.sampleVmHost);
        rs = ps.executeQuery();
        String tzStr = "";
        while (rs.next()) {
          tzStr = rs.getString(1);
        }
        if ((tzStr != null) && (!tzStr.equals("")))
        {
          TimeZone tz = TimeZone.getTimeZone(tzStr);
          TimeZone actualTz = DateTimeUtils.getActualTimeZone(tz);
          this.vmCommonConfig.setTimeZone(actualTz.getID());
        }
      }
      catch (Exception ex)
      {
        mLog.severe(ex.getMessage(), new Object[0]);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
  }

  /**
   * NTP servers come from a comma-separated string, for example "ntpA,ntpB" gives ntp1=ntpA and
   * ntp2=ntpB. Entries after the third are ignored and no whitespace is trimmed. SuperCluster
   * platforms are skipped because no NTP data is collected for them.
   */
  private void populateNtp()
  {
     if (this.selectedServers.size() == 0) {
       return;
     }
     String serverName = this.selectedServers.get(0).getServerName();
     PreparedStatement ps = null;
     ResultSet rs = null;
     if (this.superClusterDBM) {
       mLog.info("No NTP info collected yet by EM on supercluster virtual platform " + serverName, new Object[0]);
       return;
     }
     try
     {
       EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
       ps = repConn.prepareStatement("SELECT v.NTP_SERVER FROM GP_VI_DM_VP_CFG_DETAILS v WHERE v.CM_TARGET_NAME=? AND v.CM_TARGET_TYPE  ='oracle_si_virtual_platform'");
       ps.setString(1, serverName);
       rs = ps.executeQuery();
       String ntpServerStr = "";
       // When several rows match, the last one wins.
       while (rs.next()) {
         ntpServerStr = rs.getString(1);
       }
       if ((ntpServerStr != null) && (!ntpServerStr.equals(""))) 
       {
         String[] ntpServers = ntpServerStr.split(",");
         for (int idx = 0; idx < ntpServers.length; idx++) {
           switch (idx)
           {
           case 0: 
             this.ntp1 = ntpServers[idx];
             break;
           case 1: 
             this.ntp2 = ntpServers[idx];
             break;
           case 2: 
             this.ntp3 = ntpServers[idx];
           }
         }
       }
     }
     catch (Exception ex)
     {
         mLog.severe(ex.getMessage(), new Object[0]);
     }
     finally
     {
       JDBCUtil.close(ps, rs);
     }

  }

  /**
   * Reads grid and database homes from the sample host. Rows are ordered by patch description and
   * each row overwrites the previous one, so the last bundle patch in that order sets the home and
   * version. Only the grid (oracle.crs) row sets the inventory location and language. Other
   * component names are ignored.
   */
  public void populateSoftwareInfo() {
    if(this.sampleVmHost == null || this.sampleVmHost.equals("")) {
      return;
    }
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      String sql = 
      "SELECT i.HOME_LOCATION, c.COMPONENT_NAME, i.HOME_POINTER, i.ORACLE_BASE, i.OH_OWNER, i.OH_OWNER_ID, i.OH_GROUP, i.OH_GROUP_ID, i.OH_OWNER_GROUPS, i.OH_OWNER_GROUPS_ID, c.VERSION, c.LANGUAGES, p.DESCRIPTION FROM mgmt$oh_home_info i, mgmt$oh_component c, mgmt$oh_patch p WHERE i.HOST_NAME=? AND i.TARGET_GUID=c.TARGET_GUID AND i.TARGET_GUID=p.TARGET_GUID AND c.COMPONENT_NAME IN ('oracle.server', 'oracle.crs') AND p.DESCRIPTION LIKE 'DATABASE BUNDLE PATCH%' ORDER BY p.DESCRIPTION ";

      ps = repConn.prepareStatement(sql);
      ps.setString(1, this.sampleVmHost);
      rs = ps.executeQuery();
      while (rs.next()) {
        switch (rs.getString("COMPONENT_NAME")) {
        case "oracle.crs":
          this.vmCommonConfig.setGridHome(rs.getString("HOME_LOCATION"));
          this.vmCommonConfig.setGridVersion(getVersionFromDesc(rs.getString("DESCRIPTION")));
          this.inventoryLoc = rs.getString("HOME_POINTER");
          this.softwareLanguage = rs.getString("LANGUAGES");
          break;
        case "oracle.server":
          this.vmCommonConfig.setDbHome(rs.getString("HOME_LOCATION"));
          this.vmCommonConfig.setDbVersion(getVersionFromDesc(rs.getString("DESCRIPTION")));
        
        }

      }

    } catch (Exception ex) {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally{
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Extracts the dotted version around the first and last '.' (char 46). For "DATABASE BUNDLE
   * PATCH: 12.1.0.2.170117" the result is "12.1.0.2.170117". It returns "" when there is no '.'. A
   * null desc throws NullPointerException.
   */
  public String getVersionFromDesc(String desc) {
    int start = desc.indexOf(46);
    int end = desc.lastIndexOf(46);
    if ((start != -1) && (end != -1)) {
      // widen from the first and last '.' to the surrounding digits
      for (start--; start >= 0 && Character.isDigit(desc.charAt(start)); start--); for (end++; end < desc.length() && Character.isDigit(desc.charAt(end)); end++);
      return desc.substring(start + 1, end);
    }
    return "";
  }

  /**
   * Turns VLAN on when any datalink of a host mapped to the first selected server has a VLAN ID
   * other than 1. It only ever sets true. With no selected server, the index error is caught and
   * logged like any query error.
   */
  public void populateVlanInfo() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("select T.CM_TARGET_NAME,T.DATALINK_NAME,T.DATALINK_CLASS,T.DEVICE_NAME,T.VLAN_ID from MGMT$TARGET_ASSOCIATIONS M1, MGMT$TARGET_ASSOCIATIONS M2, MGMT$SI_NET_DATALINK_TGT_COMP T where M1.ASSOC_TARGET_TYPE = 'oracle_si_server_map' and M1.SOURCE_TARGET_TYPE = 'oracle_si_virtual_platform' and M2.SOURCE_TARGET_TYPE = 'oracle_si_host_remote' and M2.ASSOC_TARGET_TYPE = 'oracle_si_server_map' and M1.ASSOC_TARGET_NAME = M2.ASSOC_TARGET_NAME and M1.SOURCE_TARGET_NAME = ?  and T.CM_TARGET_NAME = M2.SOURCE_TARGET_NAME and T.VLAN_ID is not null and T.VLAN_ID != '1' ");
      ps.setString(1, this.selectedServers.get(0).getServerName());
      rs = ps.executeQuery();
      if (rs.next()) {
        this.vmCommonConfig.setEnableVlan(true);
      }
    }
    catch (Exception ex) {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally{
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Returns the OVER column (the slave links) of the datalink named by the client master interface
   * on the first selected server. It returns "" when nothing matches or the query fails. Only the
   * first row is used.
   */
  public String populateClientSlaves() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String slaves = "";
    try {
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("SELECT P.CM_TARGET_NAME,P.OVER AS SLAVES FROM MGMT$SI_NET_DATALINK_TGT_COMP P, MGMT$TARGET_ASSOCIATIONS M1, MGMT$TARGET_ASSOCIATIONS M2 WHERE M1.ASSOC_TARGET_TYPE = 'oracle_si_server_map' AND M1.SOURCE_TARGET_TYPE = 'oracle_si_virtual_platform'  AND M2.SOURCE_TARGET_TYPE = 'oracle_si_host_remote' AND M2.ASSOC_TARGET_TYPE = 'oracle_si_server_map'  AND M1.ASSOC_TARGET_NAME = M2.ASSOC_TARGET_NAME  AND M1.SOURCE_TARGET_NAME = ?   AND P.CM_TARGET_NAME = M2.SOURCE_TARGET_NAME AND P.OVER IS NOT NULL AND P.DATALINK_NAME = ? ");

      ps.setString(1, this.selectedServers.get(0).getServerName());
      ps.setString(2, this.vmCommonConfig.getClientMasterInterface());
      rs = ps.executeQuery();
      if (rs.next()) {
        slaves = rs.getString("SLAVES");
      }
    }
    catch (Exception ex) {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally {
      JDBCUtil.close(ps, rs);
    }
    return slaves;
  }

  /**
   * Marks partition keys as configured when any network switch in the database machine named
   * dbmName has a fabric tag entry. It never sets the flag back to false.
   */
  public void populatePkeyInfo()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      ps = repConn.prepareStatement("SELECT F.CM_TARGET_NAME,F.PKEY FROM MGMT$TARGET_FLAT_MEMBERS M, MGMT$SI_IB_SW_FABTAG_MEM F WHERE M.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'  AND M.AGGREGATE_TARGET_NAME = ? AND M.MEMBER_TARGET_TYPE = 'oracle_si_netswitch' AND M.MEMBER_TARGET_GUID = F.CM_TARGET_GUID");
      ps.setString(1, this.dbmName);
      rs = ps.executeQuery();
      if (rs.next()) {
        this.vmCommonConfig.setPkeyConfigured(true);
      }
    }
    catch (Exception ex)
    {
      mLog.severe(ex.getMessage(), new Object[0]);
    }
    finally {
      JDBCUtil.close(ps, rs);
    }
  }
}

package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.util.List;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.xa.provisioning.Util;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData
{

  private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);

  private boolean createCluster = true;

  private String clusterName   = null;


  private List<Cell>     selectedCells;
  private VmCommonConfig vmCommonConfig = new VmCommonConfig();

  private Boolean checkPrereq         = false;
  private String  prereqCheckErrorMode = "stop";
  private Boolean checkCvu         = false;
  private String  cvuCheckErrorMode = "stop";
  private DbProvisioningOSUsersGroupsBean osInputBean = new DbProvisioningOSUsersGroupsBean();

  private void prepareCellTargets(EMConnection repConn, ProcedureConfigurationManager pcm, TargetList tgtList)
  {
    try
    {
      // Private IPs are looked up for every selected cell before the loop, so each Target below
      // reads addresses that are already filled in.
      getCellPrivateIps(repConn, selectedCells);

      for (Cell cell : selectedCells)
      {
        Target target = tgtList.createTarget();

        target.setType("oracle_exadata");
        target.setName(cell.getCellName());

        ScalarValue privIp1 = pcm.createScalarValue(cell.getPrivIp1());
        target.setProperty("privateIp1", privIp1);

        // privateIp2 is set only when it exists and differs from privateIp1, so a cell with one
        // interface, or the same address twice, gets a single IP property.
        if (cell.getPrivIp2() != null && !cell.getPrivIp2().equals(cell.getPrivIp1()))
        {
          ScalarValue privIp2 = pcm.createScalarValue(cell.getPrivIp2());
          target.setProperty("privateIp2", privIp2);
        }

        // The agent URL, monitor type and credentials are attached only when a new cluster is
        // being created; otherwise the target carries only its name and IPs.
        if (this.createCluster == true)
        {
          ScalarValue agentEmdUrl = pcm.createScalarValue(cell.getEmdUrl());
          target.setProperty("emdUrl", agentEmdUrl);

          ScalarValue monType = pcm.createScalarValue(cell.getMonitorType());
          target.setProperty("monitorType", monType);

          // The monitor type decides which credentials go on the target: CellCLI takes the admin
          // credential, RESTfulAPI takes the exacli credential plus the monitoring agent
          // credential. Any other value adds no credential, and a null monitor type throws here.
          if (cell.getMonitorType().equals("CellCLI"))
          {
            target.addCredential("adminCreds", cell.getCredRef());
          }
          else if (cell.getMonitorType().equals("RESTfulAPI"))
          {
            // Add the exacli creds
            target.addCredential("exacliCreds", cell.getCredRef());

            // Add the monitoring agent (dbmachine) creds
            target.addCredential("monAgentCreds", cell.getCellMonAgent().getCredRef());
          }
        }

        tgtList.add(target);
      }
    }
    catch (Exception ex)
    {
      // Any failure is logged and swallowed, so the caller gets a target list that may be partly
      // filled, holding only the cells handled before the error.
      mLog.severe(ex.getMessage(), ex);
    }

  }

  /**
   * Fills the vmCommonConfig map with the VM settings and two freshly created host credentials. A
   * null map is skipped without error.
   */
  private void prepareVmCommonConfig(ProcedureConfigurationManager pcm, MapValue vmCommonConfigMap)
      throws Exception
  {
    if (vmCommonConfigMap != null)
    {
      setMapScalarProperty(pcm, vmCommonConfigMap, "rootPassword", vmCommonConfig.getRootPassword());
      //prepare for OS user
      String userName = osInputBean.getUserName();
      String passWord = osInputBean.getPassword();
      // The nanoTime suffix gives each run its own credential name, for example
      // "NormalCred_123456789".
      String credentialName = "NormalCred_" + System.nanoTime();
      try
      {
        String credential = Util.createHostCredential(credentialName, userName, passWord);
        vmCommonConfig.setCrsOsCreds(credential);
      } catch (Exception e) {
        mLog.severe("failed to create normal host credential", e);
      }
      // The second credential is always for "root", using the root password already copied into
      // the map above.
      userName = "root";
      passWord = vmCommonConfig.getRootPassword() ;
      credentialName = "RootCred_" + System.nanoTime();
      try
      {
         String credential = Util.createHostCredential(credentialName, userName, passWord);
         vmCommonConfig.setRootOsCreds(credential);
      } catch (Exception e) {
         mLog.severe("failed to create root host credential", e);
       }
      // end OS user
      setMapScalarProperty(pcm, vmCommonConfigMap, "root_os_creds", vmCommonConfig.getRootOsCreds());
      setMapScalarProperty(pcm, vmCommonConfigMap, "crs_os_creds", vmCommonConfig.getCrsOsCreds());
      // Numeric settings are written as strings; String.valueOf turns a null wrapper into the text
      // "null" rather than throwing.
      setMapScalarProperty(pcm, vmCommonConfigMap, "numCpu", String.valueOf(vmCommonConfig.getNumCpu()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "memSizeGb", String.valueOf(vmCommonConfig.getMemSizeGb()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "numIbHca", String.valueOf(vmCommonConfig.getNumIbHca()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbOraPath", vmCommonConfig.getDbOraPath());
      setMapScalarProperty(pcm, vmCommonConfigMap, "vgExaDbExtraSpace", String.valueOf(vmCommonConfig.getVgExaDbExtraSpace()));
      setMapScalarProperty(pcm, vmCommonConfigMap, "gridVersion", vmCommonConfig.getGridVersion());
      setMapScalarProperty(pcm, vmCommonConfigMap, "gridBase", vmCommonConfig.getGridBase());
      setMapScalarProperty(pcm, vmCommonConfigMap, "gridHome", vmCommonConfig.getGridHome());
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbVersion", vmCommonConfig.getDbVersion());
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbBase", vmCommonConfig.getDbBase());
      setMapScalarProperty(pcm, vmCommonConfigMap, "dbHome", vmCommonConfig.getDbHome());
      setMapScalarProperty(pcm, vmCommonConfigMap, "agentBase", vmCommonConfig.getAgentBase());
      setMapScalarProperty(pcm, vmCommonConfigMap, "agentPort", vmCommonConfig.getAgentPort());
      setMapScalarProperty(pcm, vmCommonConfigMap, "timeZone", vmCommonConfig.getTimeZone());
      setMapScalarProperty(pcm, vmCommonConfigMap, "osType", vmCommonConfig.getOsType());
      setMapScalarProperty(pcm, vmCommonConfigMap, "inventoryLoc", vmCommonConfig.getInventoryLoc());

      ListValue nameServers = pcm.createListValue();
      // An empty server list still writes an empty list property; a null list throws here.
      for (String nameServer : vmCommonConfig.getNameServers())
      {
        ScalarValue nsVal = pcm.createScalarValue(nameServer);
        nameServers.add(nsVal);
      }
      vmCommonConfigMap.setProperty("nameServers", nameServers);

      ListValue ntpServers = pcm.createListValue();
      for (String ntpServer : vmCommonConfig.getNtpServers())
      {
        ScalarValue ntpVal = pcm.createScalarValue(ntpServer);
        ntpServers.add(ntpVal);
      }
      vmCommonConfigMap.setProperty("ntpServers", ntpServers);

    }
  }

  /**
   * @param pcm : ProcedureConfigurationManager
   * @param configData: config Data for current procedure
   */
  private void  setOSConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
  {
    Variable<MapValue> vmCommonConfigVar =
        configData.<MapValue>getVar("vmCommonConfig");
    MapValue vmCommonConfigMap = vmCommonConfigVar
        .getValue();

    //set the VM User Name
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserName", vmCommonConfig.getSaveOsUserBean().getUserName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserName",vmCommonConfig.getSaveOsUserBean().getUserName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserName",vmCommonConfig.getSaveOsUserBean().getUserName());
    //set the VM User ID
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserId", vmCommonConfig.getSaveOsUserBean().getUserID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserId", vmCommonConfig.getSaveOsUserBean().getUserID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserId", vmCommonConfig.getSaveOsUserBean().getUserID());
    //set the VM password
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserPassword", vmCommonConfig.getSaveOsUserBean().getPassword());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserPassword", vmCommonConfig.getSaveOsUserBean().getPassword());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserPassword", vmCommonConfig.getSaveOsUserBean().getPassword());
    //set the VM home path
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbUserHome", vmCommonConfig.getSaveOsUserBean().getHomeDir());
    setMapScalarProperty(pcm, vmCommonConfigMap, "gridUserHome", vmCommonConfig.getSaveOsUserBean().getHomeDir());
    setMapScalarProperty(pcm, vmCommonConfigMap, "agentUserHome", vmCommonConfig.getSaveOsUserBean().getHomeDir());
    //set VM group
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbaGroupName", vmCommonConfig.getSaveOsUserBean().getDbaName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmAdminGroupName", vmCommonConfig.getSaveOsUserBean().getDbaName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbOperGroupName", vmCommonConfig.getSaveOsUserBean().getDbaName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "oinstallGroupName", vmCommonConfig.getSaveOsUserBean().getOinstallName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmDbAdminGroupName", vmCommonConfig.getSaveOsUserBean().getOinstallName());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmOperGroupName", vmCommonConfig.getSaveOsUserBean().getOinstallName());
    //set VM group id
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbaGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "dbOperGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmAdminGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmDbAdminGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "asmOperGroupId", vmCommonConfig.getSaveOsUserBean().getDbaID());
    setMapScalarProperty(pcm, vmCommonConfigMap, "oinstallGroupId", vmCommonConfig.getSaveOsUserBean().getOinstallID());

  }

  /**
   * Writes the cluster, SCAN, ASM and check settings into procedure variables that must already
   * exist under these exact names; a missing variable throws before any later value is set.
   */
  private void setClusterConfigData(ProcedureConfigurationManager pcm, ConfigData configData)
      throws LockedVariableException
  {
    Variable<ScalarValue> scanNameVar =
        configData.<ScalarValue>getVar("scanName");
    ScalarValue scanNamevVar  = scanNameVar.getValue();
    scanNamevVar.setActualValue(vmCommonConfig.getClusterInputbean().getScanName());

    Variable<ScalarValue> scanPortVar =
        configData.<ScalarValue>getVar("scanPort");
    ScalarValue scanPortvVar  = scanPortVar.getValue();
    scanPortvVar.setActualValue(vmCommonConfig.getClusterInputbean().getScanPort());

    Variable<ScalarValue> cluster =
        configData.<ScalarValue>getVar("CLUSTERNAME");
    ScalarValue sClusterName  = cluster.getValue();
    // The cluster name comes from this bean's own field, not from the cluster input bean, and it
    // is null until it has been set.
    sClusterName.setActualValue(this.clusterName);

    Variable<ScalarValue> asmPasswordVar =
        configData.<ScalarValue>getVar("ASM_SYS_PASSWORD");
    ScalarValue asmPasswordvarVar = asmPasswordVar.getValue();
    asmPasswordvarVar.setActualValue(vmCommonConfig.getClusterInputbean().getAsmPassword());

    Variable<ScalarValue> skipPrereqCheckVar =
        configData.<ScalarValue>getVar("SKIP_PREREQUISITE_CHECKS");
    ScalarValue skipPrereqCheckValue = skipPrereqCheckVar.getValue();
    // The procedure wants "skip" flags, so the check choices are negated: checkPrereq=false gives
    // "true". A null Boolean throws here when it is unboxed.
    skipPrereqCheckValue.setActualValue(Boolean.toString(!this.checkPrereq));

    Variable<ScalarValue> skipCVUCheckVar =
        configData.<ScalarValue>getVar("SKIP_CVU_CHECK");
    ScalarValue skipCVUCheckValue = skipCVUCheckVar.getValue();
    skipCVUCheckValue.setActualValue(Boolean.toString(!this.checkCvu));

    Variable<ScalarValue> prereqCheckErrormodeVar =
      configData.<ScalarValue>getVar("PREREQ_CHECK_ERRORMODE");
    ScalarValue prereqCheckErrormodeValue = prereqCheckErrormodeVar.getValue();
    // Error modes pass through unchanged and default to "stop".
    prereqCheckErrormodeValue.setActualValue(this.prereqCheckErrorMode);

    Variable<ScalarValue> cvuCheckErrorModeVar =
    configData.<ScalarValue>getVar("CVU_CHECK_ERRORMODE");
      ScalarValue cvuCheckErrorModeValue = cvuCheckErrorModeVar.getValue();
      cvuCheckErrorModeValue.setActualValue(this.cvuCheckErrorMode);
  }

}

package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningCredentialsDetails;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.xa.provisioning.Util;

/**
 * @custom.jhs_ui_mapping
 * See <code>{@link AbstractTrainViewBean}</code>.
 **/
public class VmProvisionTrainBean extends AbstractTrainViewBean 
implements ValidateProvisioningData
{
  //logger
  private static Logger mLog = Logger.getLogger( VmProvisionTrainBean.class );

  private String clusterName = null;
  private boolean superClusterDBM = false;
  private VmCommonConfig vmCommonConfig = new VmCommonConfig();
  private String gdbName;
  private String refHostName;

  private boolean runPrerequisite = false;
  private DbProvisioningHostCredentialsBean  hostCredentialInput = new DbProvisioningHostCredentialsBean();
  private DbProvisioningOtherCredentialsBean asmAndDBCredentialInput = new DbProvisioningOtherCredentialsBean();


  /**
   * Copies the wizard's choices into the procedure configuration for a cluster extend. Every named
   * variable must already exist in configData. Steps that can fail only log and carry on, so some
   * variables may end up null or unset rather than stopping the submission.
   */
  private void setExtendClusterConfigData(ProcedureConfigurationManager pcm,ConfigData configData) throws LockedVariableException, ProcedureException
  {
    //ClusterName
    Variable<ScalarValue> clusterNameVar = configData.getVar("CLUSTER_NAME");
    ScalarValue clusterValue = (ScalarValue)clusterNameVar.getValue();
    clusterValue.setActualValue(clusterName);

    // The exclude patterns are comma separated and written as one value. The ASM list and the RAC
    // list are the same except that RAC also skips bin/extjob0.
    String fileExcludePatternASM = "log/.*,EMStagedPatches,oratab,*.trc,*.dbf,cdump,listener.ora,dbs/.*";
    Variable<ScalarValue> fileAsmVar = configData.getVar("FILE_EXCLUDE_PATTERN_ASM");
    ScalarValue fileAsmValue = (ScalarValue)fileAsmVar.getValue();
    fileAsmValue.setActualValue(fileExcludePatternASM);

    String fileExcludePatternCRS = "log/.*,crs/init,racg/dump,srvm/log,cdata,EMStagedPatches,admin/samples/.*";
    Variable<ScalarValue> fileCRSVar = configData.getVar("FILE_EXCLUDE_PATTERN_CRS");
    ScalarValue fileCRSValue = (ScalarValue)fileCRSVar.getValue();
    fileCRSValue.setActualValue(fileExcludePatternCRS);

    String fileExcludePatternRAC = "log/.*,EMStagedPatches,oratab,*.trc,*.dbf,cdump,listener.ora,dbs/.*,bin/extjob0";
    Variable<ScalarValue> fileRacVar = configData.getVar("FILE_EXCLUDE_PATTERN_RAC");
    ScalarValue filRacValue = (ScalarValue)fileRacVar.getValue();
    filRacValue.setActualValue(fileExcludePatternRAC);

    //isAsmHomeShared
    Variable<ScalarValue> isAsmHomeSharedVar = configData.getVar("IS_ASM_HOME_SHARED");
    ScalarValue isAsmHomeSharedValue = (ScalarValue)isAsmHomeSharedVar.getValue();
    isAsmHomeSharedValue.setActualValue(Boolean.FALSE.toString());

    //isCrsHomeShared
    Variable<ScalarValue> isCrsHomeSharedVar = configData.getVar("IS_CRS_HOME_SHARED");
    ScalarValue isCrsHomeSharedValue = (ScalarValue)isCrsHomeSharedVar.getValue();
    isCrsHomeSharedValue.setActualValue(Boolean.FALSE.toString());

    //isGnsConfigured
    Variable<ScalarValue> isGnsConfiguredVar = configData.getVar("IS_GNS_CONFIGURED");
    ScalarValue isGnsConfiguredValue = (ScalarValue)isGnsConfiguredVar.getValue();
    isGnsConfiguredValue.setActualValue(Boolean.FALSE.toString());

    //isHomePost112
    int result = VersionUtil.compareVersion(vmCommonConfig.getDbVersion(), "11.2.0.1");
    Variable<ScalarValue>  isHomePost112Var = configData.getVar("IS_HOME_POST_112");
    ScalarValue isHomePost112Value = (ScalarValue)isHomePost112Var.getValue();
    isHomePost112Value.setActualValue(Boolean.toString(result == 1));

    // isPreReqEnabled
    Variable<ScalarValue> isPreReqEnabledVar = configData.getVar("IS_PRE_REQ_ENABLED");
    ScalarValue isPreReqEnabledValue = (ScalarValue)isPreReqEnabledVar.getValue();
    isPreReqEnabledValue.setActualValue(Boolean.toString(runPrerequisite));
 
    //isRacHomeShared
    Variable<ScalarValue> isRacHomeSharedVar = configData.getVar("IS_RAC_HOME_SHARED");
    ScalarValue isRacHomeSharedValue = (ScalarValue)isRacHomeSharedVar.getValue();
    isRacHomeSharedValue.setActualValue(Boolean.FALSE.toString());

    //isServiceCentric
    Variable<ScalarValue> isServiceCentricVar = configData.getVar("IS_SERVICE_CENTRIC");
    ScalarValue isServiceCentricValue = (ScalarValue)isServiceCentricVar.getValue();
    isServiceCentricValue.setActualValue(Boolean.FALSE.toString());

    //runDeployment
    Variable<ScalarValue> runDeployVar = configData.getVar("RUN_DEPLOYMENT");
    ScalarValue runDeployValue = (ScalarValue)runDeployVar.getValue();
    runDeployValue.setActualValue(Boolean.TRUE.toString());

    //referenceNode Location
    String workDir = Util.getWorkDirLocation(refHostName);
    Variable<ScalarValue> refWorkDirLocVar = configData.getVar("REF_WORK_DIR_LOC");
    ScalarValue refWorkDirLocValue = (ScalarValue)refWorkDirLocVar.getValue();
    refWorkDirLocValue.setActualValue(workDir);

    Variable<ScalarValue> refNodeVar = configData.getVar("REF_NODENAME");
    ScalarValue refNodeValue = (ScalarValue)refNodeVar.getValue();
    refNodeValue.setActualValue(refHostName);

    //database
    Variable<ScalarValue> dbTargetVar = configData.getVar("DB_TARGET");
    ScalarValue dbTargetValue = (ScalarValue)dbTargetVar.getValue();
    // gdbName goes into DB_TARGET as is. It is whatever the wizard last set, possibly null.
    dbTargetValue.setActualValue(gdbName);

    // These stay null when a credential lookup below throws. The null values are then still
    // written into the ASM and DB variables.
    String asmSYSUserName = null;
    String asmSYSPassword = null;
    String clusterDBUserName = null;
    String clusterDBPassword = null;

    try
    {
      // The ASM and cluster database credentials are looked up separately. A failure in one is
      // logged and does not prevent the other from being read.
      EMCredentialReference asmCredRef
        = EMSecurityContext.getCredentialService().getCredentialReference(asmAndDBCredentialInput.
                                                getSelectedAsmCredential().getCredentialGuid());
      EMCredential emc = asmCredRef.getCredential();
      asmSYSPassword =  new String(emc.getAttributeValue("DBPassword"));
      asmSYSUserName = new String(emc.getAttributeValue("DBUserName"));

    }
    catch(EMCredentialException e)
    {
      mLog.severe("set cluster asm credential failed " + e.getMessage() , new Object[0]);
    }

    try
    {
      EMCredentialReference dbemCredRef
        = EMSecurityContext.getCredentialService().getCredentialReference(asmAndDBCredentialInput.
                                                         getSelectedClusterDBCredential().getCredentialGuid());
      EMCredential emc = dbemCredRef.getCredential();
      clusterDBPassword =  new String(emc.getAttributeValue("DBPassword"));
      clusterDBUserName = new String(emc.getAttributeValue("DBUserName"));
    }
    catch(EMCredentialException e)
    {
      mLog.severe("set cluster database credential failed " + e.getMessage(), new Object[0]);
    }

    // This runs whether or not the lookups above succeeded. It writes whatever values they
    // produced, including null.
    Variable<ScalarValue> asmSysUserNameVar = configData.getVar("ASM_SYS_USERNAME");
    ScalarValue asmSysUserNameValue = (ScalarValue)asmSysUserNameVar.getValue();
    asmSysUserNameValue.setActualValue(asmSYSUserName);

    Variable<ScalarValue> asmSysPasswordVar = configData.getVar("ASM_SYS_PASSWORD");
    ScalarValue asmSysPasswordValue = (ScalarValue)asmSysPasswordVar.getValue();
    asmSysPasswordValue.setActualValue(asmSYSPassword);

    Variable<ScalarValue> dbSysVar = configData.getVar("DB_SYS_USERNAME");
    ScalarValue dbSysValue = (ScalarValue)dbSysVar.getValue();
    dbSysValue.setActualValue(clusterDBUserName);

    Variable<ScalarValue> dbSysPasswordVar = configData.getVar("COMMON_DB_SYS_PASSWORD");
    ScalarValue dbSysPasswordValue = (ScalarValue)dbSysPasswordVar.getValue();
    dbSysPasswordValue.setActualValue(clusterDBPassword);

    // With no credential list, none of the CRS, ASM, RAC or agent OS credential variables are
    // written here. Only the root credential below can still be set.
    if (hostCredentialInput.getCredsList() != null)
    {
      if (hostCredentialInput.getSelectedCredOption()=="CRED_OPT_PREFERRED")
      {
        for(DbProvisioningCredentialsDetails cred: hostCredentialInput.getCredsList())
        {
          // Target types are matched ignoring case, and entries of any other type are skipped.
          // When several entries share a type, the last one in the list wins.
          if(cred.getTargetType().equalsIgnoreCase("cluster"))
          {
            // A cluster entry sets both CRS_OS_CREDS and ASM_OS_CREDS to the same credential.
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("CRS_OS_CREDS");
            ScalarValue agentOsCredsvarVar = (ScalarValue)agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getPreferredCredName());
          
            Variable<ScalarValue> asmOsCredsVar = configData.getVar("ASM_OS_CREDS");
            ScalarValue asmOsCredsValue = (ScalarValue)asmOsCredsVar.getValue();
            asmOsCredsValue.setActualValue(hostCredentialInput.getPreferredCredName());
          }
          else if(cred.getTargetType().equalsIgnoreCase("rac_database"))
          {
            Variable<ScalarValue> racOsCredsVar = configData.getVar("RAC_OS_CREDS");
            ScalarValue racOsCredsvarVar = (ScalarValue)racOsCredsVar.getValue();
            racOsCredsvarVar.setActualValue(hostCredentialInput.getPreferredCredName());
          }
          else if(cred.getTargetType().equalsIgnoreCase("oracle_emd"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("AGENT_OS_CREDS");
            ScalarValue agentOsCredsvarVar = (ScalarValue)agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getPreferredCredName());
          }
        }
      }
      // This check is independent of the preferred-credential branch above. The two
      // named-credential branches are mutually exclusive because of the else.
      if (hostCredentialInput.getSelectedCredOption()=="CRED_OPT_NAMED" && hostCredentialInput.getSelectedTypeOption()=="DIFF_HOST_CREEDS" )
      {
        // Each target type takes the named credential from its own entry.
        for(DbProvisioningCredentialsDetails cred: hostCredentialInput.getCredsList())
        {
          if(cred.getTargetType().equalsIgnoreCase("cluster"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("CRS_OS_CREDS");
            ScalarValue agentOsCredsvarVar = (ScalarValue)agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(cred.getNamedCreds());

            Variable<ScalarValue> asmOsCredsVar = configData.getVar("ASM_OS_CREDS");
            ScalarValue asmOsCredsValue = (ScalarValue)asmOsCredsVar.getValue();
            asmOsCredsValue.setActualValue(cred.getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("rac_database"))
          {
            Variable<ScalarValue> racOsCredsVar = configData.getVar("RAC_OS_CREDS");
            ScalarValue racOsCredsvarVar = (ScalarValue)racOsCredsVar.getValue();
            racOsCredsvarVar.setActualValue(cred.getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("oracle_emd"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("AGENT_OS_CREDS");
            ScalarValue agentOsCredsvarVar = (ScalarValue)agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(cred.getNamedCreds());
          }
        }
      }
      else if (hostCredentialInput.getSelectedCredOption()=="CRED_OPT_NAMED" && hostCredentialInput.getSelectedTypeOption()=="SAME_HOST_CREDS")
      {
        // For the same-host option, every target type gets the named credential of the first list
        // entry, not its own.
        for(DbProvisioningCredentialsDetails cred: hostCredentialInput.getCredsList())
        {
          if(cred.getTargetType().equalsIgnoreCase("cluster"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("CRS_OS_CREDS");
            ScalarValue agentOsCredsvarVar = (ScalarValue)agentOsCredsVar.getValue();
            // Reading index 0 assumes the list is non-empty. That holds here because this loop
            // body only runs when the list has at least one entry.
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());

            Variable<ScalarValue> asmOsCredsVar = configData.getVar("ASM_OS_CREDS");
            ScalarValue asmOsCredsValue = (ScalarValue)asmOsCredsVar.getValue();
            asmOsCredsValue.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("rac_database"))
          {
            Variable<ScalarValue> racOsCredsVar = configData.getVar("RAC_OS_CREDS");
            ScalarValue racOsCredsvarVar = (ScalarValue)racOsCredsVar.getValue();
            racOsCredsvarVar.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());
          }
          else if(cred.getTargetType().equalsIgnoreCase("oracle_emd"))
          {
            Variable<ScalarValue> agentOsCredsVar = configData.getVar("AGENT_OS_CREDS");
            ScalarValue agentOsCredsvarVar = (ScalarValue)agentOsCredsVar.getValue();
            agentOsCredsvarVar.setActualValue(hostCredentialInput.getCredsList().get(0).getNamedCreds());
          }
        }
      }
    }

    // The root credential is handled outside the credential-list check. It is set even when no
    // list exists, or left unset if neither option matches.
    if(hostCredentialInput.getSelectedRootCredOpt()=="CRED_OPT_PREFERRED")
    {
      Variable<ScalarValue> rootOsCredsVar = configData.getVar("ROOT_OS_CREDS");
      ScalarValue rootOsCredsvarVar = (ScalarValue)rootOsCredsVar.getValue();
      rootOsCredsvarVar.setActualValue(hostCredentialInput.getRootPreferredCredName());
    }
    if(hostCredentialInput.getSelectedRootCredOpt()=="CRED_OPT_NAMED")
    {
      Variable<ScalarValue> rootOsCredsVar = configData.getVar("ROOT_OS_CREDS");
      ScalarValue rootOsCredsvarVar = (ScalarValue)rootOsCredsVar.getValue();
      rootOsCredsvarVar.setActualValue(hostCredentialInput.getSelectedPrivCredName());
    }

    //for superclusters, get the server side sga memory information for the cluster
    if (superClusterDBM)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;
      try
      {
        EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        // The query walks from the named cluster to the databases that run on it. It then finds
        // their cluster members and their latest configuration snapshots, keeping only the
        // "Maximum SGA (MB)" entry.
        String getSGAMemoryTotalQuery =
          "SELECT sgasize FROM gc_assoc_instances assocs, " +
          "     gc_assoc_instances assocsracdb, " +
          "     mgmt$target clustertgt, " +
          "     mgmt$db_sga_all sga," + 
          "     mgmt$ecm_current_snapshots s " +
          "WHERE clustertgt.target_name= ? AND clustertgt.target_type='cluster' " +
          "AND assocs.assoc_type='runs_on_cluster' " +
          "AND assocs.dest_me_guid = clustertgt.target_guid " +
          "AND assocsracdb.assoc_type='cluster_contains' " +
          "AND assocsracdb.source_me_guid = assocs.source_me_guid " +
          "AND s.target_guid = assocsracdb.dest_me_guid "+
          "AND sga.snapshot_guid = s.ecm_snapshot_id "+
          "AND sga.sganame = 'Maximum SGA (MB)'";

        ps = repConn.prepareStatement(getSGAMemoryTotalQuery);
        ps.setString(1, clusterName);
        rs = ps.executeQuery();
        // If the query returns no rows, SGA_MEMORY is written as 0.
        int sgaSizeMB = 0;
        // Only the first row is read. When several instances match, the value comes from whichever
        // row the database returns first, since the query has no ordering.
        if(rs.next())
        {
          sgaSizeMB = rs.getInt(1);
        }

        Variable<ScalarValue> totalSGAMemoryVar = configData.getVar("SGA_MEMORY");
        ScalarValue totalSGAMemoryvVar = (ScalarValue)totalSGAMemoryVar.getValue();
        totalSGAMemoryvVar.setActualValue(Integer.toString(sgaSizeMB));
      }
      catch(Throwable t)
      {
        mLog.warning("Failed to get SGA size on cluster " + clusterName + " " + t.getMessage(), new Object[0]);
      }
      finally
      {
        // Both the statement and the result set are closed on every path. They stay null if the
        // failure happened before they were created.
        JDBCUtil.close(ps, rs);
      }
    }
  }

}

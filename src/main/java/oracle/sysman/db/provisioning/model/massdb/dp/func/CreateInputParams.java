/*
 * Builds the custom-script input file and the host targets for a procedure step. execute reads
 * MAINTENANCE_PURPOSE and picks one of two paths. For a cleanup it takes each Oracle home in
 * ORACLE_HOME_TARGET_LIST, adds one host target per home and saves the file under TMP_DIR_LOC for
 * each home. Otherwise it resolves a single host, builds its target and writes the file under
 * WORK_DIR_LOC. Instance fields carry state between the private steps in a fixed order, and on
 * either path the file path is published in CUSTOM_SCRIPT_INPUT_FILE.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.IOException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compute step whose execute returns null; its results reach the procedure through variables, the
 * HOST_TARGET_LIST target list and the saved input file.
 */
public class CreateInputParams extends DbProvCommonComputeStep
{

  protected static final Logger logger   = Logger.getLogger(CreateInputParams.class);

  /**
   * Set at the start of execute on both paths, before any method that saves or publishes the file
   * reads it.
   */
  private String                workDir;

  /**
   * targetName and targetType are filled only on the fallback path of fetchTargetDetails, and no
   * other method in this class reads them.
   */
  private String                targetName;

  private String                targetType;

  /**
   * Written by fetchTargetDetails and read by createHostTargetList and the save in execute; the
   * cleanup path uses a per-home local instead.
   */
  private String                hostName;

  private String                maintPurpose;

  /**
   * Normal host credential picked in createHostTargetList and handed to saveVariableValues for the
   * non-cleanup file.
   */
  private EMCredentialReference credRef;

  public Object execute() throws ProcedureException
  {
    this.maintPurpose = getVariableValueAsString("MAINTENANCE_PURPOSE");

    try {
      // The test uses contains, so any purpose string holding CLEANUP, such as DB_CLEANUP, takes
      // the cleanup path.
      if (this.maintPurpose.contains("CLEANUP")) {
        this.workDir = getVariableValueAsString("TMP_DIR_LOC");
        this.writeDebugMsgToJobLog("\n working loc set to " + this.workDir);
        this.createHostTargetListCleanup();
      }
      else {
        this.workDir = getVariableValueAsString("WORK_DIR_LOC");
        this.writeDebugMsgToJobLog("\n working loc set to " + this.workDir);

        String appendVarValues = this.getVarValues();

        // The order matters: fetchTargetDetails must run first because createHostTargetList reads
        // hostName, and createHostTargetList must run before the save because it sets credRef.
        this.fetchTargetDetails();
        this.createHostTargetList();
        this.saveVariableValues(this.workDir, "scriptInputFile.txt",
            this.hostName, appendVarValues, this.credRef);
      }

      // Both paths publish the same file name; on the cleanup path that file was saved once per
      // Oracle home.
      setVariableValue("CUSTOM_SCRIPT_INPUT_FILE", this.workDir + "/"
          + "scriptInputFile.txt");
      logger.info(
          "Input file is" + this.workDir + "/" + "scriptInputFile.txt");
    }
    catch (final RemoteOperationException e) {
      logger.severe("CreateInputParams step failed...", e);
      this.writeErrMsgToJobLog("CreateInputParams step failed.. "
          + e.getMessage());
      throw new ProcedureException("CreateInputParams step failed.. "
          + e.getMessage());
    }
    catch (final IOException e) {
      logger.severe("CreateInputParams step failed...", e);
      this.writeErrMsgToJobLog("CreateInputParams step failed.. "
          + e.getMessage());
      throw new ProcedureException("CreateInputParams step failed.. "
          + e.getMessage());
    }
    catch (final CommException e) {
      logger.severe("CreateInputParams step failed...", e);
      this.writeErrMsgToJobLog("CreateInputParams step failed.. "
          + e.getMessage());
      throw new ProcedureException("CreateInputParams step failed.. "
          + e.getMessage());
    }

    catch (LockedVariableException lveEx) {
      this.writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables"
          + lveEx.getMessage());
      throw new ProcedureException("\n Error Setting the Computed Variables",
          lveEx);
    }
    return null;
  }

  private void createHostTargetListCleanup() throws ProcedureException,
      RemoteOperationException, CommException, IOException
  {
    // Every host built in the loop goes into this one shared list.
    final TargetList targetList = this.getTargetList("HOST_TARGET_LIST");

    String targetsName = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");

    // The split does no trimming, so for "a, b" the second lookup uses " b" with its leading
    // space.
    String targetNamelist[] = targetsName.split(",");

    for (String targetTmp : targetNamelist) {

      // A fresh Target is made per home and nothing removes duplicate hosts, so two homes on one
      // host give two targets and two saves.
      Target hostTarget = this.createTarget(targetList);
      String hostNameTmp = null;
      String normalCreds = null;
      String privCreds = null;
      EMCredentialReference normalCredRef = null;
      EMCredentialReference privCredRef = null;

      try {
        // The entry is looked up as type oracle_home, and its host becomes the target name.
        TargetInstance m_targetInstance = TargetManager.getInstance()
            .getTargetInstance(targetTmp, "oracle_home");
        hostNameTmp = m_targetInstance.getHost();
        this.writeDebugMsgToJobLog(
            "Creating target list for host:" + hostNameTmp + "\n");
        hostTarget.setName(hostNameTmp);
        hostTarget.setType("host");
        normalCreds = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
        privCreds = getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");

        // If a credential name is given, that named credential is used; otherwise the host's
        // preferred set HostCredsNormal is used. Privilege credentials follow the same rule with
        // HostCredsPriv.
        if (!DbProvCommonUtil.isNullOrEmpty(normalCreds)) {
          this.writeDebugMsgToJobLog("\t Using normal creds.\n");
          this.writeDebugMsgToJobLog(
              "\t Normal creds to be used : " + normalCreds);
          normalCredRef = getNamedCredentials(normalCreds);
        }
        else {
          this.writeDebugMsgToJobLog("\t Using normal preferred creds.\n");
          normalCredRef = getPreferredCredentials(hostNameTmp, "host",
              "HostCredsNormal");
        }
        if (!DbProvCommonUtil.isNullOrEmpty(privCreds)) {
          this.writeDebugMsgToJobLog("\t Using privilege creds.\n");
          this.writeDebugMsgToJobLog(
              "\t Privilege creds to be used : " + privCreds);
          privCredRef = getNamedCredentials(privCreds);
        }
        else {
          this.writeDebugMsgToJobLog("\t Using privilege preferred creds.\n");
          privCredRef = getPreferredCredentials(hostNameTmp, "host",
              "HostCredsPriv");
        }

        // These keys are the same os_creds and root_creds used in createHostTargetList.
        hostTarget.addCredential("os_creds", normalCredRef);
        hostTarget.addCredential("root_creds", privCredRef);

        this.writeDebugMsgToJobLog(
            "\t Credential usage for host target is set.\n");
        targetList.add(hostTarget);
        // Variable values are fetched again for each home, and each save gets that home's host and
        // normal credential.
        String appendVarValues = this.getVarValues();

        this.saveVariableValues(this.workDir, "scriptInputFile.txt",
            hostNameTmp, appendVarValues, normalCredRef);
      }
      catch (final CredentialException c) {
        logger.severe("createHostTargetList failed", c);
        throw new ProcedureException(c.getMessage());
      }
      catch (final EMCredentialException c) {
        logger.severe(
            "createHostTargetList failed, Error while fetching Named Credentials",
            c);
        throw new ProcedureException(c.getMessage());
      }
      catch (TargetException e) {
        // The message names the failing home entry, but the TargetException itself is not
        // attached.
        logger.severe(
            "Exception occurred while fetching target data:" + targetTmp + "\n");
        throw new ProcedureException(
            "Exception occurred while fetching target data:" + targetTmp + "\n");
      }
    }

  }

  private String getVarValues() throws ProcedureException
  {
    String dpVariables = "";

    // This first fetch only feeds the debug log; the returned text comes from getTrimmedDPVar,
    // which fetches the values again and strips the excluded names.
    dpVariables = getVariableValuesAsStringProperties(getCurrentProcedure(),
        getExecData());
    this.writeDebugMsgToJobLog("\n All DP Variables \n" + dpVariables + "\n");

    dpVariables = this.getTrimmedDPVar();

    this.writeDebugMsgToJobLog(
        "\n Input File DP Variables \n" + dpVariables + "\n");
    return dpVariables;
  }

  private void fetchTargetDetails() throws ProcedureException
  {
    try {
      String OracleHomeDetails = getVariableValueAsString(
          "ORACLE_HOME_TARGET_DETAILS");
      // The host is the text before the first colon: "hostA:/u01/app" gives "hostA". A value
      // without a colon makes indexOf return -1, and substring then throws
      // StringIndexOutOfBoundsException, which this method does not catch.
      if (!DbProvCommonUtil.isNullOrEmpty(OracleHomeDetails)) {
        this.hostName = OracleHomeDetails.substring(0,
            OracleHomeDetails.indexOf(':'));
      }
      else {
        this.targetName = getVariableValueAsString("target_name");
        // Only the first listed target is looked up, so "db1,db2" yields the host of db1.
        String targetNamelist[] = this.targetName.split(",");
        this.targetType = getVariableValueAsString("target_type");
        TargetInstance m_targetInstance = TargetManager.getInstance()
            .getTargetInstance(targetNamelist[0], this.targetType);
        this.hostName = m_targetInstance.getHost();
      }

      logger.info("Host is : " + this.hostName);

    }
    catch (final TargetException e) {
      logger.severe(
          "Exception occurred while fetching target data. " + e.getMessage(),
          e);
      this.writeErrMsgToJobLog(
          "Exception occurred while fetching target data. " + e.getMessage());
      throw new ProcedureException(
          "Unable to fetch target data from repository. " + e.getMessage());
    }
  }

  private void createHostTargetList() throws ProcedureException
  {
    String normalCreds = null;
    String privCreds = null;
    final TargetList targetList = this.getTargetList("HOST_TARGET_LIST");

    final Target hostTarget = this.createTarget(targetList);
    this.writeDebugMsgToJobLog(
        "Creating target list for host:" + this.hostName + "\n");
    hostTarget.setName(this.hostName);
    hostTarget.setType("host");

    EMCredentialReference normalCredRef = null;
    EMCredentialReference privCredRef = null;

    try {
      // The CREDSET variables name preferred credential sets for the host. When the set name is
      // empty, a named credential is used instead.
      normalCreds = getVariableValueAsString(
          "ORACLE_HOME_NORMAL_CREDSET_NAME");
      privCreds = getVariableValueAsString("ORACLE_HOME_ROOT_CREDSET_NAME");

      if (!DbProvCommonUtil.isNullOrEmpty(normalCreds)) {
        this.writeDebugMsgToJobLog("\t Using normal preferred creds.\n");
        normalCredRef = getPreferredCredentials(this.hostName, "host",
            normalCreds);
      }
      else {
        // The named-credential fallback takes the first non-empty value in this order:
        // ORACLE_HOME_NORMAL_CRED_NAME, then host_creds, then ORACLE_HOME_NAMED_CRED_LIST.
        if (!DbProvCommonUtil.isNullOrEmpty(
            getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME"))) {
          normalCreds = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(
            getVariableValueAsString("host_creds"))) {
          normalCreds = getVariableValueAsString("host_creds");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(
            getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST"))) {
          normalCreds = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
        }
        normalCredRef = getNamedCredentials(normalCreds);
      }
      logger.info("Normal creds to be used : " + normalCreds);
      this.writeDebugMsgToJobLog(
          "\t Normal creds to be used : " + normalCreds);


      if (!DbProvCommonUtil.isNullOrEmpty(privCreds)) {
        this.writeDebugMsgToJobLog("\t Using privilege preferred creds.\n");
        privCredRef = getPreferredCredentials(this.hostName, "host", privCreds);
      }
      else {

        // Privilege credentials fall back in the same way: ORACLE_HOME_ROOT_CRED_NAME, then
        // privilege_creds, then ORACLE_HOME_NAMED_ROOT_CRED_LIST.
        if (!DbProvCommonUtil.isNullOrEmpty(
            getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME"))) {
          privCreds = getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(
            getVariableValueAsString("privilege_creds"))) {
          privCreds = getVariableValueAsString("privilege_creds");
        }
        else if (!DbProvCommonUtil.isNullOrEmpty(
            getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST"))) {
          privCreds = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
        }
        privCredRef = getNamedCredentials(privCreds);
      }


      logger.info("Privilege Creds to be used : " + privCreds);
      this.writeDebugMsgToJobLog(
          "\t Privilege creds to be used : " + privCreds);

      hostTarget.addCredential("os_creds", normalCredRef);

      // Only the normal credential is kept for the input-file save; the privilege one goes onto
      // the target alone.
      this.credRef = normalCredRef;

      hostTarget.addCredential("root_creds", privCredRef);
      this.writeDebugMsgToJobLog(
          "\t Credential usage for host target is set.\n");
    }
    catch (final CredentialException c) {
      logger.severe("createHostTargetList failed", c);
      throw new ProcedureException(c.getMessage());
    }
    catch (final EMCredentialException c) {
      logger.severe(
          "createHostTargetList failed, Error while fetching Named Credentials",
          c);
      throw new ProcedureException(c.getMessage());
    }
    // This add is reached only when both credentials resolved without an exception.
    targetList.add(hostTarget);
  }

  private String getTrimmedDPVar()
  {
    // Each removeStr call works on the result of the previous one, taking the named entries out of
    // a fresh fetch of all variable values.
    String dpVariables = "";
    dpVariables = getVariableValuesAsStringProperties(getCurrentProcedure(),
        getExecData());

    dpVariables = this.removeStr(dpVariables, "MAINTENANCE_WINDOW_ID");
    dpVariables = this.removeStr(dpVariables, "ORACLE_HOME_TARGET_LIST");
    dpVariables = this.removeStr(dpVariables, "DB_PROV_PROFILE_DBVERSIONID");
    dpVariables = this.removeStr(dpVariables, "DATABASE_TARGET_LIST");
    dpVariables = this.removeStr(dpVariables, "OLD_ORACLE_HOME_GUID_LIST");
    dpVariables = this.removeStr(dpVariables, "NEW_ORACLE_HOME_GUID_LIST");
    dpVariables = this.removeStr(dpVariables, "SESSION_TS");
    dpVariables = this.removeStr(dpVariables, "targetGuid");
    dpVariables = this.removeStr(dpVariables, "targetToDestHome");
    dpVariables = this.removeStr(dpVariables, "blackoutguids");
    dpVariables = this.removeStr(dpVariables, "targetToCredential");
    dpVariables = this.removeStr(dpVariables, "MAINTENANCE_VERSION_ID");
    dpVariables = this.removeStr(dpVariables, "NORMAL_CREDS_GUID");
    dpVariables = this.removeStr(dpVariables, "DELETE_SOFTWARE");
    dpVariables = this.removeStr(dpVariables, "DELETE_LISTENERS");
    dpVariables = this.removeStr(dpVariables, "DELETE_INSTANCES");
    dpVariables = this.removeStr(dpVariables, "RECOMPILE_OBJECTS");
    dpVariables = this.removeStr(dpVariables, "DISABLE_DETAILED_OGGING");
    dpVariables = this.removeStr(dpVariables, "TURN_OFF_ARCHIVING");
    dpVariables = this.removeStr(dpVariables, "BACK_UP_OPTION");
    dpVariables = this.removeStr(dpVariables, "UPGRADE_TIME_ZONE");
    dpVariables = this.removeStr(dpVariables, "GATHER_STAT");
    dpVariables = this.removeStr(dpVariables, "blackoutguids_string");
    dpVariables = this.removeStr(dpVariables, "DELETED_HOME_GUID_LIST");

    return dpVariables;
  }

  private String removeStr(String dpVariableList, String reomveStr)
  {
    // Matching is by plain substring, not by key. The cut runs from the first occurrence of the
    // name through the next newline. For "A=1\nSESSION_TS=5\nB=2\n", startIndex is 4, the newline
    // is at 16, and "SESSION_TS=5\n" is removed, leaving "A=1\nB=2\n".
    if (dpVariableList.indexOf(reomveStr) != -1) {
      logger.info(
          "Removing DP Variable: " + reomveStr + " for Input Parameter File");

      int startIndex = dpVariableList.indexOf(reomveStr);
      int endIndex = dpVariableList.indexOf("\n", startIndex);

      // replace removes every identical copy of the cut text, not only the one found by indexOf.
      dpVariableList = dpVariableList.replace(
          dpVariableList.substring(startIndex, endIndex + 1), "");
    }
    return dpVariableList;
  }
}

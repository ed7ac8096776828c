/*
 * Validates REST requests that create archival backups under a protection policy, then turns them
 * into deployment-procedure input. validate() checks each RA target's items, the management pack
 * license, the protection policy taken from the path or the payload, and the attribute set against
 * the appliance database, recording errors through the base class. It stores the bulk flag, the
 * recurring flag and the resolved protection policy in instance fields, so validate() must run
 * before loadParams() and getProcedureDisplayName(). loadParams() then picks the one-time or
 * recurring child procedure and fills one wrapper target per RA target, with one child target per
 * item.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.CopyToTapeJobDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.fwk.AmCUDOperationImpl;
import oracle.sysman.am.restfulapi.payload.AmCreateArchivalBackupPayload;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Supplies the validate, loadParams and display-name hooks of AmCUDOperationImpl; the three share
 * state only through the fields below.
 */
public class AmCreateArchivalBackupsPolicy extends AmCUDOperationImpl{

  private static Logger mLogger = Logger
    .getLogger(AmCreateArchivalBackupsPolicy.class.getName());

  /**
   * True when the URI has no protectionPolicyName path parameter, so the policy must come from the
   * item itself; it is reassigned on each per-target validation.
   */
  private boolean m_isBulkApi = false;
  
  /**
   * Resolved policy name, overwritten for every validated item, so after validate() it holds the
   * value from the last target's item; loadParams copies this single value into every RA target's
   * procedure variables, and it also feeds the display name.
   */
  private String m_protectionPolicy = null;

  /**
   * Set only on the licensed path, and true only when the payload has a schedule; as it is
   * reassigned per target, the last target validated decides whether loadParams takes the
   * recurring branch.
   */
  private boolean m_recurringSchedule = false;

  @Override
  public void validate() throws AmRestException {
    // Each RA target entry is validated on its own, and its errors are recorded against that
    // target's name, id and credential.
    List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();
    // check for any validation errors
    for(AmSingleRequestPayload target : raTargetNames){
      validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(), target.getRaAdminCred());
    }
    // Called once, after every target has been checked, so that errors from all targets are
    // reported together under status 400.
    throwException(Response.Status.BAD_REQUEST.getStatusCode());
  }

  /**
   * Checks one RA target's item list. Most failures record a message and return, leaving the
   * caller to raise them; a DAO failure throws at once with status 500.
   */
  private void validate(List<AmItem> archivalBackups, String raTargetName, String raTargetId, String raAdminCred)
    throws AmRestException {

    // An empty or absent item list cannot be checked further, so error 004 is recorded and this
    // target stops here.
    if(AmBrUtil.isEmpty(archivalBackups)) {
      mLogger.severe("Archival Backup Items are missing", new Object[0]);
      computeException(
        new Message("RAERR_REST_ARCH_BKUP_004", mResourceBundle
          .getString("RAERR_REST_ARCH_BKUP_004")), raTargetName, raTargetId,
        raAdminCred);
      throwException(Response.Status.BAD_REQUEST.getStatusCode());
      return;
    }

    List<Message> errorMessages = null;
    // The same class serves the bulk endpoint and the per-policy endpoint; only the presence of
    // this path parameter tells them apart.
    String policyPathParam = this.getUriInfo().getPathParameters()
      .getFirst("protectionPolicyName");
    
    m_isBulkApi = policyPathParam == null;

    // Both conditions must hold; if either fails, control skips the whole block and reaches the
    // license error 014 at the end.
    if (AmBrUtil.isMgmtSysPackFeaturesReleased() && AmBrUtil.isMgmtSysPackLicenseSubscribed(raTargetName)) {
      m_recurringSchedule = true;

      // If request payload has "schedule" then it should be treated as recurring.
      if (getRequestPayload().getSchedule() == null) {
        m_recurringSchedule = false;
      }
      else {
        m_recurringSchedule = true;
      }

      // Only one item per target is accepted, so the loop below runs at most once; two items give
      // error 012.
      if (!AmBrUtil.isEmpty(archivalBackups) && archivalBackups.size() > 1) {
        mLogger.severe(
          "Archival backup creation request can only have one archivalBackups item.", new Object[0]);
        computeException(
          new Message("RAERR_REST_ARCH_BKUP_012", mResourceBundle
            .getString("RAERR_REST_ARCH_BKUP_012")), raTargetName, raTargetId,
            raAdminCred);
        throwException(Response.Status.BAD_REQUEST.getStatusCode());
        return;
      }

      for (AmItem basePayLoad : archivalBackups) {

        // The cast relies on items having been deserialized as AmCreateArchivalBackupPayload; any
        // other AmItem subtype would raise ClassCastException here.
        AmCreateArchivalBackupPayload createArchivalBackupVo = (AmCreateArchivalBackupPayload)basePayLoad;

        // A null item records error 027 naming archivalBackups and returns without throwing, so
        // the caller's throwException reports it.
        if(null == createArchivalBackupVo) {
          mLogger.severe(
            "archivalBackups atttibute is missing, which is key attribute for input json", new Object[0]);
          computeException(new Message("RAERR_REST_027", this.getMessagewithArgs(
            "RAERR_REST_027", new Object[] { "archivalBackups" })), raTargetName, raTargetId, raAdminCred);
          return;
        }

        /*
         * Note that the "protectionPolicy" attribute is OPTIONAL
         * (in case of bulk operation). Error should be thrown if provided as value and
         * value is provided as a path parameter.
         */
        m_protectionPolicy = createArchivalBackupVo.getProtectionPolicy();

        // Supplying the policy in both the path and the body is rejected with error 001 rather
        // than silently preferring one.
        if(!m_isBulkApi && m_protectionPolicy != null) {
          mLogger.severe(
            "Protection policy name is already specified as a path parameter, and thus should not be specified in the request.", new Object[0]);
          computeException(
            new Message("RAERR_REST_ARCH_BKUP_001", mResourceBundle
              .getString("RAERR_REST_ARCH_BKUP_001")), raTargetName, raTargetId,
            raAdminCred);
          throwException(Response.Status.BAD_REQUEST.getStatusCode());
          return;
        }

        /*
         * If payload comes from non-bulk "POST" API (i.e. of type protectionPolicies/<protectionPolicy>/action/archivalBackups),
         * then use the protection policy value of path parameter.
         *
         * Note: the path parameter is guaranteed to be non-null here.
         */
        if (!m_isBulkApi) {
          m_protectionPolicy = policyPathParam;
          createArchivalBackupVo.setProtectionPolicy(m_protectionPolicy);
        }

        // do initial validation of data (stage I)
        errorMessages = AmCreateArchivalBackupValidator.validateData(createArchivalBackupVo,
          "createArchivalBackups", "policy", m_recurringSchedule);

        /*
         * Some errors in the initial validation can cause the core logic to fail
         * (eg: Invalid protection policy & invalid database names). In case of such errors, we skip the rest of the flow.
         */

        if (AmBrUtil.isEmpty(errorMessages)) {
          try{
            ProtectionPolicyTargetDbDAO ppDao = new ProtectionPolicyTargetDbDAO();
            // Opens a connection to this RA target with its admin credential; both lookups below
            // reuse it.
            Connection raDbConnection = getRaTargetConnection(raTargetName, raAdminCred);

            ProtectionPolicyTargetDbEntityRow protectionPolicyRow = null;
            // Looks up the named policy on this target; a null row means no policy of that name
            // exists there.
            protectionPolicyRow = ppDao.getProtectionPolicy(raDbConnection, raTargetName,
              createArchivalBackupVo.getProtectionPolicy());

            // A missing policy adds error 033 keyed by protectionPolicyName, but the attribute set
            // check still runs, so both problems can be reported in one response.
            if(protectionPolicyRow == null) {
              Map<String, String> errorHashMap = new HashMap<String, String>();
              errorHashMap.put("protectionPolicyName", createArchivalBackupVo.getProtectionPolicy());
              errorMessages.add(new Message(
                "RAERR_REST_033",
                mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
            }

            List<String> attributeSetList = null;
            CopyToTapeJobDAO c2tJobDao = new CopyToTapeJobDAO();
            String attributeSet = createArchivalBackupVo.getAttributeSetName();
            attributeSetList = c2tJobDao.getAttributeSets(raDbConnection);

            // The attribute set must be one the appliance returns; for example, with sets [A, B] a
            // request for C adds error 033 keyed by attributeSetName=C, and an empty list from the
            // appliance always yields this error.
            if(AmBrUtil.isEmpty(attributeSetList) ||
              (!AmBrUtil.isEmpty(attributeSetList) && !attributeSetList.contains(attributeSet))){
              Map<String, String> errorHashMap = new HashMap<String, String>();
              errorHashMap.put("attributeSetName", attributeSet);
              errorMessages.add(new Message(
                "RAERR_REST_033",
                mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
            }
          }catch (DAOException e) {
            // A DAO failure cannot be attributed to the request, so it becomes error 038 with
            // status 500 and is thrown at once, ending validation of any remaining targets.
            mLogger.severe(
              "Error while fetching protection policy details in AmCreateArchivalBackupsPolicy.validate()",
              e);
            computeException(new Message("RAERR_REST_038", mResourceBundle
              .getString("RAERR_REST_038")));
            responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            throw new AmRestException(responsePayload);
          }
        }

        if (!AmBrUtil.isEmpty(errorMessages)) {
          computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
        }
      }
      // Returning here keeps the licensed path from falling through to the license error below.
      return;
    }

    // Reached only when the pack features are not released or this target has no subscription;
    // error 014 names the target and is raised with status 400.
    mLogger
      .severe(
        "The Zero Data Loss Recovery Appliance Management Pack license is required to use this feature for Recovery Appliance "
          + raTargetName, new Object[0]);
    computeException(
      new Message("RAERR_REST_ARCH_BKUP_014", getMessagewithArgs(
        "RAERR_REST_ARCH_BKUP_014", new Object[] { raTargetName })));
    throwException(Response.Status.BAD_REQUEST.getStatusCode());
  }
  
  /**
   * Branches on the recurring flag set during validate(); any exception from either loader becomes
   * error 008 with status 500.
   */
  @Override
  public void loadParams() throws AmRestException {
    try {
      if (m_recurringSchedule) {
        loadParamsRecurring();
      }
      else {
        loadParamsOnetime();
      }
    }
    catch (Exception e) {
      mLogger
        .severe(
          "Exception occured while loading params from input payload to deployment procedure", e);
      computeException(new Message("RAERR_REST_008", mResourceBundle
        .getString("RAERR_REST_008")));
      throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      e.printStackTrace();
    }
  }

  /**
   * Loads the params from input payload to deployment procedure.
   * @throws AmRestException
   */
  public void loadParamsOnetime() throws AmRestException {

    // Fills the wrapper procedure's raTargetList for a one-time backup, using the child procedure
    // AmCreateArchivalBackup.
    ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();

    // wrapper procedure input property raTargetList
    TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");

      List<? extends AmSingleRequestPayload> archivalBackupRaList = this.getRequestPayload()
          .getRaTargetNames();

      // Handle Multiple RA targets, also needs to handle multiple items
      try {
        for (AmSingleRequestPayload archivalBackupRaTargetName : archivalBackupRaList) {
          Target raTagetItem = raTargetList.createTarget();

          String raTargetName = archivalBackupRaTargetName.getRaTargetName();
          String raAdminCred = archivalBackupRaTargetName.getRaAdminCred();
          // The admin GUID is looked up from m_adminCredMap by credential name; it is null when
          // the request names no credential or the map is absent.
          String raAdminGuid = (raAdminCred != null && m_adminCredMap != null)? m_adminCredMap.get(raAdminCred)
            .getReferenceGuid() : null;

          AmDPUtils.setPropertyValue(raTagetItem, "raTargetName", raTargetName);
          // A child configuration is fetched for every RA target so that each wrapper target
          // carries its own archivalBkupList and variables.
          ProcedureConfiguration archivalBackupConfig = getProcedureConfiguration("AmCreateArchivalBackup");
          ConfigData archivalBackupConfigData = archivalBackupConfig.getConfigData();
          TargetList archivalBackupTargetList = archivalBackupConfigData
            .getTargetList("archivalBkupList");

          // Each item becomes one child target carrying the restore point, restore-until time or
          // SCN, retention, compression, encryption, format and comments given in the request.
          for (AmItem abBaseData : archivalBackupRaTargetName.getItems()) {
            AmCreateArchivalBackupPayload archivalBackupData = (AmCreateArchivalBackupPayload) abBaseData;

            Target archivalBackupTargetItem = archivalBackupTargetList.createTarget();
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "raTargetName", raTargetName);
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "emUser", getEmUserName());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "raUserGuid",
              raAdminGuid);
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "attributeSetName",
              archivalBackupData.getAttributeSetName());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "restorePoint",
              archivalBackupData.getRestorePoint());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "restoreUntilTime", archivalBackupData.getRestoreUntilTime());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "restoreUntilSCN",
              archivalBackupData.getRestoreUntilSCN());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "keepFor",
              archivalBackupData.getKeepFor());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "compressionAlgorithm", archivalBackupData.getCompressionAlgorithm());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "encryptionAlgorithm", archivalBackupData.getEncryptionAlgorithm());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "format",
              archivalBackupData.getFormat());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "emUser", getEmUserName());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "comments",
              archivalBackupData.getComments());
            // The operationType value is fixed for every item this class loads.
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "operationType",
              "createArchivalBackup");
            archivalBackupTargetList.add(archivalBackupTargetItem);
          }

          // Procedure-level variables: the protectionPolicy value comes from the shared field, so
          // every RA target receives the same policy name.
          AmDPUtils.setVarValue(archivalBackupConfigData, "raTargetName",
            raTargetName);
          AmDPUtils.setVarValue(archivalBackupConfigData, "raAdminGuid",
            raAdminGuid);
          AmDPUtils.setVarValue(archivalBackupConfigData, "protectionPolicy",
            m_protectionPolicy);
          AmDPUtils.setVarValue(archivalBackupConfigData, "submissionType",
            "createArchivalBackupPolicy");

          // The child configuration is nested inside the wrapper target as adminConfigData, which
          // is how each wrapper entry carries its own backup list.
          raTagetItem.setProperty("adminConfigData", archivalBackupConfigData);
          raTargetList.add(raTagetItem);
        }
      }
      catch (LockedVariableException e) {
        // A locked variable is handled exactly like any other failure: error 008 with status 500.
        mLogger
          .severe(
            "Exception occured while loading params from  input payload to deployment procedure", e);
        computeException(new Message("RAERR_REST_008", mResourceBundle
          .getString("RAERR_REST_008")));
        throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        e.printStackTrace();
      }
      catch (Exception e) {
        mLogger
          .severe(
            "Exception occured while loading params from input payload to deployment procedure", e);
        computeException(new Message("RAERR_REST_008", mResourceBundle
          .getString("RAERR_REST_008")));
        throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        e.printStackTrace();
      }
    }

  /**
   * Loads the params from input payload to deployment procedure for recurring payload. 
   * @throws AmRestException
   */
  public void loadParamsRecurring() throws AmRestException {

    // Same structure as loadParamsOnetime, but it uses the AmRecurringArchivalBackup child
    // procedure and changes which item properties are passed.
    ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();

    // wrapper procedure input property raTargetList
    TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");

      List<? extends AmSingleRequestPayload> archivalBackupRaList = this.getRequestPayload()
          .getRaTargetNames();

      // Handle Multiple RA targets, also needs to handle multiple items
      try {
        for (AmSingleRequestPayload archivalBackupRaTargetName : archivalBackupRaList) {
          Target raTagetItem = raTargetList.createTarget();

          String raTargetName = archivalBackupRaTargetName.getRaTargetName();
          String raAdminCred = archivalBackupRaTargetName.getRaAdminCred();
          String raAdminGuid = (raAdminCred != null && m_adminCredMap != null)? m_adminCredMap.get(raAdminCred)
            .getReferenceGuid() : null;

          AmDPUtils.setPropertyValue(raTagetItem, "raTargetName", raTargetName);
          // The recurring child procedure is chosen here; the wrapper and the variable names stay
          // the same as in the one-time loader.
          ProcedureConfiguration archivalBackupConfig = getProcedureConfiguration("AmRecurringArchivalBackup");
          ConfigData archivalBackupConfigData = archivalBackupConfig.getConfigData();
          TargetList archivalBackupTargetList = archivalBackupConfigData
            .getTargetList("archivalBkupList");

          for (AmItem abBaseData : archivalBackupRaTargetName.getItems()) {
            AmCreateArchivalBackupPayload archivalBackupData = (AmCreateArchivalBackupPayload) abBaseData;

            Target archivalBackupTargetItem = archivalBackupTargetList.createTarget();
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "raTargetName", raTargetName);
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "emUser", getEmUserName());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "raUserGuid",
              raAdminGuid);
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "attributeSetName",
              archivalBackupData.getAttributeSetName());
            // Skipping "restorePoint", "restoreUntilSCN" for recurring
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "restoreUntilTime", archivalBackupData.getRestoreUntilTime());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "keepFor",
              archivalBackupData.getKeepFor());
            // restorePointNamePrefix is passed only on the recurring path, while restorePoint and
            // restoreUntilSCN are left out.
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "restorePointNamePrefix", archivalBackupData.getRestorePointNamePrefix());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "compressionAlgorithm", archivalBackupData.getCompressionAlgorithm());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem,
              "encryptionAlgorithm", archivalBackupData.getEncryptionAlgorithm());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "format",
              archivalBackupData.getFormat());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "emUser", getEmUserName());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "comments",
              archivalBackupData.getComments());
            AmDPUtils.setPropertyValue(archivalBackupTargetItem, "operationType",
              "createArchivalBackup");
            archivalBackupTargetList.add(archivalBackupTargetItem);
          }

          AmDPUtils.setVarValue(archivalBackupConfigData, "raTargetName",
            raTargetName);
          AmDPUtils.setVarValue(archivalBackupConfigData, "raAdminGuid",
            raAdminGuid);
          AmDPUtils.setVarValue(archivalBackupConfigData, "protectionPolicy",
            m_protectionPolicy);
          // submissionType has the same value as in the one-time loader, so the difference between
          // the two lies only in the child procedure and its item properties.
          AmDPUtils.setVarValue(archivalBackupConfigData, "submissionType",
            "createArchivalBackupPolicy");

          raTagetItem.setProperty("adminConfigData", archivalBackupConfigData);
          raTargetList.add(raTagetItem);
        }
      }
      catch (LockedVariableException e) {
        mLogger
          .severe(
            "Exception occured while loading params from  input payload to deployment procedure", e);
        computeException(new Message("RAERR_REST_008", mResourceBundle
          .getString("RAERR_REST_008")));
        throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        e.printStackTrace();
      }
      catch (Exception e) {
        mLogger
          .severe(
            "Exception occured while loading params from input payload to deployment procedure", e);
        computeException(new Message("RAERR_REST_008", mResourceBundle
          .getString("RAERR_REST_008")));
        throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        e.printStackTrace();
      }
    }

  /**
   * Reads the payload's schedule directly rather than m_recurringSchedule; a scheduled request
   * gets the CRE_ARCH_BKP_RECUR prefix, and the name includes the policy resolved during
   * validate().
   */
  @Override
  public String getProcedureDisplayName() {
    if (getRequestPayload().getSchedule() == null) {
      return AmBrUtil.generateProcedureName("CRE_ARCH_BKP", m_protectionPolicy, null);
    }
    else {
      return AmBrUtil.generateProcedureName("CRE_ARCH_BKP_RECUR", m_protectionPolicy, null);
    }
  }
}

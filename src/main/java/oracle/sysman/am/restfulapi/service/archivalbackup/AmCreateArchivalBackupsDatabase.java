/*
 * Handles a REST request to create an archival backup of one protected database, either once or on
 * a recurring schedule. validate checks each Recovery Appliance target entry in the request body
 * and records errors per target. It also sets the state that later calls read: the bulk flag, the
 * database name and whether a schedule was given. loadParams then picks the one-time or recurring
 * builder. The builder copies each backup item into a child deployment-procedure configuration and
 * attaches that configuration to a target in the wrapper procedure's "raTargetList".
 * getProcedureDisplayName uses the database name kept from validation, so validate must run before
 * loadParams and before getProcedureDisplayName.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.CopyToTapeJobDAO;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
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
 * Uses state inherited from AmCUDOperationImpl (the request payload, m_wrapperProcConfiguration,
 * m_adminCredMap, responsePayload and the resource bundle) and adds only the three per-request
 * fields below.
 */
public class AmCreateArchivalBackupsDatabase extends AmCUDOperationImpl
{
    private static Logger mLogger = Logger.getLogger(AmCreateArchivalBackupsDatabase.class.getName());

    /**
     * True when the URI has no protectedDatabaseUniqueName path parameter, in which case the
     * database name must come from the request body instead.
     */
    private boolean m_isBulkApi     = false;
    /**
     * Database name of the last item validated; stays null until validate runs, and in bulk mode
     * with several target entries the last entry's item wins.
     */
    private String  m_dbUniqueName  = null;

    /**
     * Set by validate from whether the payload has a schedule; loadParams branches on it, so
     * calling loadParams without validate leaves the default false and builds a one-time job.
     */
    private boolean m_recurringSchedule = false;

    /**
     * Validates every target entry before calling throwException once with 400, so messages that
     * computeException recorded for different targets are all in place before that single call.
     */
    @Override
    public void validate() throws AmRestException
    {
        List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();

        for(AmSingleRequestPayload target : raTargetNames)
        {
            validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(), target.getRaAdminCred());
        }

        throwException(Response.Status.BAD_REQUEST.getStatusCode());

    }

    /**
     * Checks one target's items in two stages: syntactic checks through
     * AmCreateArchivalBackupValidator, then database and attribute-set lookups on the Recovery
     * Appliance. Problems are recorded with computeException against this target's name, id and
     * credential.
     */
    private void validate(List<AmItem> archivalBackups,
                          String       raTargetName,
                          String       raTargetId,
                          String       raAdminCred) throws AmRestException
    {
        // An empty item list leaves nothing to check, so the method stops at once with a 400.
        if (AmBrUtil.isEmpty(archivalBackups))
        {
            mLogger.severe("Archival Backup Items are missing");
            computeException(new Message("RAERR_REST_ARCH_BKUP_004", mResourceBundle.getString("RAERR_REST_ARCH_BKUP_004")), raTargetName, raTargetId, raAdminCred);
            throwException(Response.Status.BAD_REQUEST.getStatusCode());
            return;
        }

        List<ProtectedDatabaseTargetDbEntityRow> pdbEntitytData = null;

        List<Message> errorMessages = null;
        // Read once here and reused for the bulk decision and for filling in the database name
        // below.
        String dbUniqueNamePathParam = getUriInfo().getPathParameters().getFirst("protectedDatabaseUniqueName");

        // Bulk api when no database is given as a path parameter
        m_isBulkApi = (dbUniqueNamePathParam == null);

         //implies it is one time schedule
         if (getRequestPayload().getSchedule() == null)
         {
             m_recurringSchedule = false;
         }
         else
         {
             m_recurringSchedule = true;
         }

        // even in case of bulk api, it should contain only one item inside archivalBackups. There should be no list
        // and only one object is accepted in case of bulk api as well
        if (!AmBrUtil.isEmpty(archivalBackups) && archivalBackups.size() > 1)
        {
            // Both the bulk and the per-database endpoints accept exactly one archival backup
            // item; for example, two items give RAERR_REST_ARCH_BKUP_011 and a 400.
            mLogger.severe("Archival backup creation request can only have one archivalBackups item.");
            computeException(new Message("RAERR_REST_ARCH_BKUP_011", mResourceBundle.getString("RAERR_REST_ARCH_BKUP_011")), raTargetName, raTargetId, raAdminCred);
            throwException(Response.Status.BAD_REQUEST.getStatusCode());
            return;
        }

        // Because of the size check above, this loop body runs at most once.
        for(AmItem basePayLoad : archivalBackups)
        {
            AmCreateArchivalBackupPayload createArchivalBackupVo = (AmCreateArchivalBackupPayload)basePayLoad;
            // A null element in the list casts to null. This path records RAERR_REST_027 and
            // returns without its own throwException, leaving the final call in the public
            // validate to raise it.
            if (createArchivalBackupVo == null)
            {
                mLogger.severe("archivalBackups atttibute is missing, which is key attribute for input json");
                computeException(new Message("RAERR_REST_027", getMessagewithArgs("RAERR_REST_027", new Object[]{"archivalBackups"})), raTargetName, raTargetId, raAdminCred);
                return;
            }

            // <db-name> is specified as a path parameter as well as in the body
            m_dbUniqueName = createArchivalBackupVo.getProtectedDatabaseUniqueName();
            // Naming the database both in the URI and in the body is rejected as ambiguous. In
            // bulk mode the body value is kept, even if it is null.
            if (!m_isBulkApi && m_dbUniqueName != null)
            {
                mLogger.severe("Protected database name is already specified as a path parameter, and thus should not be specified in the request.");
                computeException(new Message("RAERR_REST_ARCH_BKUP_001", mResourceBundle.getString("RAERR_REST_ARCH_BKUP_001")), raTargetName, raTargetId, raAdminCred);
                throwException(Response.Status.BAD_REQUEST.getStatusCode());
                return;
            }

            // Take the database from the path parameter
            if (!m_isBulkApi)
            {
                // Writing the path value back into the payload means the validator, the lookups
                // and the later loadParams builders all read the name from one place.
                m_dbUniqueName = dbUniqueNamePathParam;
                createArchivalBackupVo.setProtectedDatabaseUniqueName(m_dbUniqueName);
            }
            //Perform syntactic validation.
            errorMessages =  AmCreateArchivalBackupValidator.validateData(createArchivalBackupVo, "createArchivalBackups",
                                                                          "database", m_recurringSchedule);

            // Perform semantic validation. Syntactic validation has passed
            if (AmBrUtil.isEmpty(errorMessages))
            {
                // Checks for
                // 1.whether database exists under given RA target.
                // 2.If it exists, then whether that is protected database and active.
                // 3.Attribute set name passed in db payload is valid pd set
                Map<String, String> rules = new HashMap<String, String>();
                // The only filter passed to the DAO, so the lookup returns rows for this single
                // database under the given target.
                rules.put("DatabaseUniqueName", createArchivalBackupVo.getProtectedDatabaseUniqueName());

                try
                {
                    ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();

                    // A connection to the Recovery Appliance itself, opened with the target's
                    // admin credential; it is used for the database lookup and for the
                    // attribute-set lookup.
                    Connection raDbConnection = getRaTargetConnection(raTargetName, raAdminCred);
                    pdbEntitytData = pdbDao.getProtectedDatabasesTargetDetailBasic(getRepConn(), raDbConnection, rules, raTargetName, "", "");

                    // A missing database is reported as RAERR_REST_033, with the offending field
                    // name protectedDatabaseUniqueName in the message's map.
                    if(pdbEntitytData == null || pdbEntitytData.isEmpty())
                    {
                        Map<String, String> errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("protectedDatabaseUniqueName", createArchivalBackupVo.getProtectedDatabaseUniqueName());
                        errorMessages.add(new Message("RAERR_REST_033", mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
                    }
                    else if(!"ACTIVE".equalsIgnoreCase(pdbEntitytData.get(0).getDbState()))
                    {
                        Map<String, String> errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("protectedDatabaseUniqueName", createArchivalBackupVo.getProtectedDatabaseUniqueName());
                        // Only the first returned row's state is checked, ignoring case. For
                        // example, a state of "DELETING" produces RAERR_REST_ARCH_BKUP_009 with
                        // that state inserted into the message text.
                        errorMessages.add(new Message("RAERR_REST_ARCH_BKUP_009", getMessagewithArgs("RAERR_REST_ARCH_BKUP_009", new Object[]{pdbEntitytData.get(0).getDbState()}), errorHashMap));
                    }

                    // The attribute-set check runs whatever the database lookup found, so one
                    // request can report both a missing database and a bad attribute set together.
                    List<String> attributeSetList       = null;
                    CopyToTapeJobDAO c2tJobDao        = new CopyToTapeJobDAO();
                    // fetch attribute set list for this target
                    String           attributeSet = createArchivalBackupVo.getAttributeSetName();
                    attributeSetList = c2tJobDao.getAttributeSets(raDbConnection);

                    // The condition reduces to "no sets defined, or the requested name is not
                    // among them". For example, sets [A, B] with a request for C add
                    // RAERR_REST_033 keyed by attributeSetName.
                    if (AmBrUtil.isEmpty(attributeSetList) ||
                        (!AmBrUtil.isEmpty(attributeSetList) && !attributeSetList.contains(attributeSet)))
                    {
                        Map<String, String> errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("attributeSetName", attributeSet);
                        errorMessages.add(new Message("RAERR_REST_033", mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
                    }
                }
                catch (DAOException e)
                {
                    // Unlike the input errors, a lookup failure ends validation at once: it sets
                    // status 500 on the response payload and throws, instead of collecting
                    // messages.
                    mLogger.severe("Error while fetching protected databases from AmCreateArchivalBackupsDatabase.validate()", e);
                    computeException(new Message("RAERR_REST_038", mResourceBundle.getString("RAERR_REST_038")));
                    responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());

                    throw new AmRestException(responsePayload);
                }
            }

            // Errors from both stages are recorded together under this target, so the caller sees
            // every problem with the item at once.
            if (!AmBrUtil.isEmpty(errorMessages))
            {
                computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
            }
        }
    }

    /**
     * Dispatches on the flag set during validation. Any exception escaping the chosen builder is
     * logged and turned into RAERR_REST_008 with a 500.
     */
    @Override
    public void loadParams() throws AmRestException
    {
        try
        {
            if (m_recurringSchedule)
            {
                loadParamsRecurring();
            }
            else
            {
                loadParamsOnetime();
            }
        }
        catch(Exception e)
        {
            mLogger.severe("Exception occured while loading params from input payload to deployment procedure", e);
            computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();
        }
    }

    /**
     * Builds the one-time job. Each request target entry becomes one Target in the wrapper's
     * "raTargetList", and each entry carries its own child "AmCreateArchivalBackup" configuration
     * holding one Target per backup item.
     */
    public void loadParamsOnetime() throws AmRestException
    {
        ConfigData       wrapperConfData  = m_wrapperProcConfiguration.getConfigData();
        // This list belongs to the wrapper procedure configuration; targets are added to it at the
        // end of each loop pass.
        TargetList       raTargetList     = wrapperConfData.getTargetList("raTargetList");
        List<? extends AmSingleRequestPayload> pdbRaList    = getRequestPayload().getRaTargetNames();

        try
        {
            for (AmSingleRequestPayload pdbRaTargetName : pdbRaList)
            {
                Target raTagetItem  = raTargetList.createTarget();
                String raTargetName = pdbRaTargetName.getRaTargetName();
                String raAdminCred  = pdbRaTargetName.getRaAdminCred();
                // The admin GUID is looked up only when both a credential name and the credential
                // map are present; otherwise null is passed through to the job.
                String raAdminGuid  = (raAdminCred == null || m_adminCredMap == null) ? null : m_adminCredMap.get(raAdminCred).getReferenceGuid();

                AmSingleRequestPayload pdbTarget = pdbRaTargetName;

                AmDPUtils.setPropertyValue(raTagetItem, "raTargetName", raTargetName);

                // Fetched inside the loop, so each target entry gets and fills its own child
                // configuration.
                ProcedureConfiguration addPdbConfig = getProcedureConfiguration("AmCreateArchivalBackup");
                ConfigData addPdbConfigData = addPdbConfig.getConfigData();

                TargetList pdbTargetList = addPdbConfigData.getTargetList("archivalBkupList");
                // For each database under the same RA target

                for (AmItem ppBaseData : pdbRaTargetName.getItems())
                {
                    AmCreateArchivalBackupPayload pdbData       = (AmCreateArchivalBackupPayload) ppBaseData;
                    // One child Target per backup item. The item fields are copied as named
                    // properties that the child procedure reads.
                    Target pdbTargetItem  = pdbTargetList.createTarget();

                    AmDPUtils.setPropertyValue(pdbTargetItem, "raTargetName", raTargetName);
                    AmDPUtils.setPropertyValue(pdbTargetItem, "emUser", getEmUserName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "raUserGuid", raAdminGuid);
                    AmDPUtils.setPropertyValue(pdbTargetItem, "dbUniqueName", pdbData.getProtectedDatabaseUniqueName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "attributeSetName", pdbData.getAttributeSetName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "restorePoint", pdbData.getRestorePoint());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "restoreUntilTime", pdbData.getRestoreUntilTime());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "restoreUntilSCN", pdbData.getRestoreUntilSCN());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "keepFor", pdbData.getKeepFor());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "compressionAlgorithm", pdbData.getCompressionAlgorithm());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "encryptionAlgorithm", pdbData.getEncryptionAlgorithm());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "format", pdbData.getFormat());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "emUser", getEmUserName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "comments", pdbData.getComments());
                    // The operation type stays "createArchivalBackup" in both the one-time and the
                    // recurring builders; the two differ in the procedure configuration and the
                    // properties they set.
                    AmDPUtils.setPropertyValue(pdbTargetItem, "operationType", "createArchivalBackup");

                    // The child target is named after the database, so each item is identified by
                    // its database unique name inside "archivalBkupList".
                    pdbTargetItem.setName(pdbData.getProtectedDatabaseUniqueName());
                    pdbTargetList.add(pdbTargetItem);
                }

                // Procedure-level variables of the child configuration, repeating the target name
                // and GUID already set on each child target.
                AmDPUtils.setVarValue(addPdbConfigData, "raTargetName", raTargetName);
                AmDPUtils.setVarValue(addPdbConfigData, "raAdminGuid", raAdminGuid);
                AmDPUtils.setVarValue(addPdbConfigData, "submissionType", "createArchivalBackupDatabase");

                // The child configuration data travels as the "adminConfigData" property of the
                // wrapper's target, which is how the wrapper procedure reaches the per-target job
                // details.
                raTagetItem.setProperty("adminConfigData", addPdbConfigData);

                raTargetList.add(raTagetItem);
            }
        }
        catch(LockedVariableException e)
        {
            // Both catch blocks log, record RAERR_REST_008 and call throwException with 500; the
            // LockedVariableException branch is listed first so it is matched before the general
            // one.
            mLogger.severe("Exception occured while loading params from  input payload to deployment procedure", e);
            computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            mLogger.severe("Exception occured while loading params from input payload to deployment procedure", e);
            computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loadParamsOnetime but uses the "AmRecurringArchivalBackup" configuration. Per item
     * it drops restorePoint and restoreUntilSCN and adds restorePointNamePrefix, since a fixed
     * point cannot be reused across repeated runs.
     */
    public void loadParamsRecurring()  throws AmRestException
    {
        ConfigData       wrapperConfData  = m_wrapperProcConfiguration.getConfigData();
        TargetList       raTargetList     = wrapperConfData.getTargetList("raTargetList");
        List<? extends AmSingleRequestPayload> pdbRaList    = getRequestPayload().getRaTargetNames();

        try
        {
            for (AmSingleRequestPayload pdbRaTargetName : pdbRaList)
            {
                Target raTagetItem  = raTargetList.createTarget();
                String raTargetName = pdbRaTargetName.getRaTargetName();
                String raAdminCred  = pdbRaTargetName.getRaAdminCred();
                String raAdminGuid  = (raAdminCred == null || m_adminCredMap == null) ? null : m_adminCredMap.get(raAdminCred).getReferenceGuid();

                AmSingleRequestPayload pdbTarget = pdbRaTargetName;

                AmDPUtils.setPropertyValue(raTagetItem, "raTargetName", raTargetName);

                // Selecting the recurring procedure here is the only place the schedule choice
                // reaches the submitted job; the item loop below writes a different property set.
                ProcedureConfiguration addPdbConfig = getProcedureConfiguration("AmRecurringArchivalBackup");
                ConfigData addPdbConfigData = addPdbConfig.getConfigData();

                TargetList pdbTargetList = addPdbConfigData.getTargetList("archivalBkupList");
                // For each database under the same RA target

                for (AmItem ppBaseData : pdbRaTargetName.getItems())
                {
                    AmCreateArchivalBackupPayload pdbData       = (AmCreateArchivalBackupPayload) ppBaseData;
                    Target pdbTargetItem  = pdbTargetList.createTarget();

                    AmDPUtils.setPropertyValue(pdbTargetItem, "raTargetName", raTargetName);
                    AmDPUtils.setPropertyValue(pdbTargetItem, "emUser", getEmUserName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "raUserGuid", raAdminGuid);
                    AmDPUtils.setPropertyValue(pdbTargetItem, "dbUniqueName", pdbData.getProtectedDatabaseUniqueName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "attributeSetName", pdbData.getAttributeSetName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "restoreUntilTime", pdbData.getRestoreUntilTime());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "keepFor", pdbData.getKeepFor());
                    // The prefix replaces a single restorePoint name, so each scheduled run can
                    // derive its own restore point name from it.
                    AmDPUtils.setPropertyValue(pdbTargetItem, "restorePointNamePrefix", pdbData.getRestorePointNamePrefix());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "compressionAlgorithm", pdbData.getCompressionAlgorithm());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "encryptionAlgorithm", pdbData.getEncryptionAlgorithm());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "format", pdbData.getFormat());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "emUser", getEmUserName());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "comments", pdbData.getComments());
                    AmDPUtils.setPropertyValue(pdbTargetItem, "operationType", "createArchivalBackup");

                    pdbTargetItem.setName(pdbData.getProtectedDatabaseUniqueName());
                    pdbTargetList.add(pdbTargetItem);
                }

                AmDPUtils.setVarValue(addPdbConfigData, "raTargetName", raTargetName);
                AmDPUtils.setVarValue(addPdbConfigData, "raAdminGuid", raAdminGuid);
                AmDPUtils.setVarValue(addPdbConfigData, "submissionType", "createArchivalBackupDatabase");

                raTagetItem.setProperty("adminConfigData", addPdbConfigData);

                raTargetList.add(raTagetItem);
            }
        }
        catch(LockedVariableException e)
        {
            mLogger.severe("Exception occured while loading params from  input payload to deployment procedure", e);
            computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            mLogger.severe("Exception occured while loading params from input payload to deployment procedure", e);
            computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();
        }
    }

    /**
     * Builds the procedure name from a fixed prefix and m_dbUniqueName, for example
     * "CRE_ARCH_BKP_RECUR" with the database name when a schedule is present.
     */
    @Override
    public String getProcedureDisplayName()
    {
        // Reads the schedule straight from the payload rather than m_recurringSchedule, but both
        // are derived from the same null test, so the name matches the builder loadParams chose.
        if (getRequestPayload().getSchedule() == null) {
            return AmBrUtil.generateProcedureName("CRE_ARCH_BKP", m_dbUniqueName, null);
        }

        return AmBrUtil.generateProcedureName("CRE_ARCH_BKP_RECUR", m_dbUniqueName, null);
    }
}

/*
 * Checks a REST request to remove protected databases from one or more recovery appliance targets,
 * then turns it into inputs for a removal deployment procedure. validate() goes through each
 * recovery appliance entry in the request payload. It checks either the single database named in
 * the URI path or every item in the request body, and gathers error messages through
 * computeException. loadParams() then adds one target per appliance entry to the wrapper
 * procedure's raTargetList. Each of those targets carries the "AmManageRemoveProtectedDB"
 * configuration, whose databaseList holds one target per database. In the path case, validate()
 * stores the resolved database unique name in mQueryParamTargetName for loadParams() to read, so
 * validate() must run first.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmPdbUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmCUDOperationImpl;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmProtectedDatabasePayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs the create/update/delete operation flow from AmCUDOperationImpl for removal: validate()
 * checks the request, loadParams() fills the procedure, and getProcedureDisplayName() names it.
 */
public class AmProtectedDatabaseRemoveOperation extends AmCUDOperationImpl
{

    /**
     * Rules-map key for a lookup by database unique name. It is also the detail key in the
     * RAERR_REST_033 error when that lookup fails.
     */
    public static final String RULE_SEARCH_DATABASE_NAME = "DatabaseUniqueName";

    public static final String DP_UNIQUE_NAME_LIST = "dbUniqueNameList";

    public static final String DP_AM_TARGET_NAME = "AM_TARGET_NAME";

    public static final String DP_TARGET_NAME = "TARGET_NAME";

    public static final String DP_DB_SID = "DB_SID";

    public static final String DP_DB_SERVICE_NAME = "DB_SERVICE_NAME";

    public static final String DP_DB_HOST = "DB_HOST";

    public static final String DP_DB_PORT = "DB_PORT";

    private static Logger mLogger = Logger.getLogger(AmProtectedDatabaseRemoveOperation.class.getName());

    @Override
    public void validate() throws AmRestException
    {
        // Each entry names one recovery appliance, its id, an admin credential name and the
        // database items to remove from it.
        List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();
        Iterator<? extends AmSingleRequestPayload> requestPayload = raTargetNames.iterator();
        while (requestPayload.hasNext()) {
            AmSingleRequestPayload target = requestPayload.next();
            validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(), target.getRaAdminCred());
        }

        // Runs only after every appliance entry has been checked, so errors gathered across all
        // entries are passed to throwException together with status 400.
        throwException(Status.BAD_REQUEST.getStatusCode());
    }

    /**
     * validate list of Databases initially ForValidation
     * 
     * @throws AmRestException
     */
    private void validate(List<AmItem> protectedDatabases, String raTargetName, String raTargetId, String raAdminCred)
            throws AmRestException
    {
        String dupPolicies = null;
        Map<String, String> rules = new HashMap<String, String>();

        getRequestPayload().getRaTargetNames();
        // A non-empty protectedDatabaseName path parameter switches to single-database mode, and
        // the body items are ignored. Without it, every body item is checked.
        String protectedDatabaseName = AmRestUtils.getPathParamValue(
                "protectedDatabaseName", getUriInfo());

        if (!AmBrUtil.isEmpty(protectedDatabaseName)) {
            String sQueryParamTargetType = AmRestUtils.getQueryParamValue(
                    "targetType", getUriInfo());
            try {
                // Passing true makes isValidProtectedDatabase check the targetType with the
                // query-parameter rules instead of the body rules.
                List<Message> errorMsgs = isValidProtectedDatabase(protectedDatabaseName, sQueryParamTargetType,
                        raTargetName, true, raAdminCred);

                if (!AmBrUtil.isEmpty(errorMsgs)) {
                    // In path mode any error stops the request at once with status 400, instead of
                    // being gathered like the body-mode errors.
                    computeException(errorMsgs, protectedDatabaseName, raTargetId, raAdminCred);
                    responsePayload.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
                    throw new AmRestException(responsePayload);

                }
                else {
                    // If target type exists then in order to remove the DP
                    // procedure we need DB UNiqieName
                    if (!AmRestUtils.isEmptyStringTrim(sQueryParamTargetType)) {
                        // With a target type, the path value is an Enterprise Manager target name,
                        // not a unique name, so it is looked up under the "Targets" rule.
                        rules.put("Targets", AmRestUtils
                                .getStringValue(protectedDatabaseName));
                        ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
                        List<ProtectedDatabaseTargetDbEntityRow> pdbEntitytData = pdbDao
                                .getProtectedDatabasesTargetDetail(getRepConn(), getRaTargetConnection(raTargetName, raAdminCred),
                                        rules, raTargetName, "", "");
                        // The first returned row's unique name replaces the path value. For types
                        // other than "composite", isValidProtectedDatabase has already returned an
                        // error when no row or no policy was found.
                        protectedDatabaseName = pdbEntitytData.get(0).getDbUniqueName();
                    }
                    // Saved for loadParams(), which prefers this resolved name over the raw path
                    // parameter.
                    setQueryParamTargetName(protectedDatabaseName);
                }
            } catch (DAOException e) {
                // A repository failure in path mode is reported as RAERR_REST_038 with status 500
                // and ends validation.
                mLogger.severe("Error while fetching protected databases from AmProtectedDatabaseRemoveOperation.validate()",
                        e);
                computeException(new Message("RAERR_REST_038", mResourceBundle
                        .getString("RAERR_REST_038")));
                responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                throw new AmRestException(responsePayload);
            }
        }
        else {
            // Collects only the items that passed validation, so the duplicate check below never
            // counts invalid items.
            List<AmProtectedDatabasePayload> protectedDatabaseVos = new ArrayList<AmProtectedDatabasePayload>();
            for (Iterator iterator = protectedDatabases.iterator(); iterator.hasNext();) {
                AmItem basePayLoad = (AmItem) iterator.next();
                AmProtectedDatabasePayload protectedDatabaseVo = (AmProtectedDatabasePayload) basePayLoad;
                // A null item records RAERR_REST_027 for the "name" attribute and returns. Later
                // items and the duplicate check for this appliance entry are then skipped.
                if (protectedDatabaseVo == null) {
                    mLogger.severe(
                            "protectedDatabaseName atttibute is missing, which is key attribute for input json",
                            new Object[] {});
                    computeException(new Message("RAERR_REST_027", getMessagewithArgs("RAERR_REST_027",
                            new Object[] { "name" })), raTargetName, raTargetId, raAdminCred);
                    return;
                }

                try {
                    // Passing false makes isValidProtectedDatabase check the targetType with the
                    // body rules.
                    List<Message> errorMsgs = isValidProtectedDatabase(protectedDatabaseVo.getProtectedDatabaseName(),
                            protectedDatabaseVo.getTargetType(), raTargetName, false, raAdminCred);
                    if (AmBrUtil.isEmpty(errorMsgs)) {
                        protectedDatabaseVos.add(protectedDatabaseVo);
                    }
                    else {
                        computeException(errorMsgs, raTargetName, raTargetId, raAdminCred);
                    }
                } catch (DAOException e) {
                    mLogger.severe("Error while fetching protected databases from AmProtectedDatabaseRemoveOperation.validate()",
                            e);
                    // In body mode a repository failure is only recorded, and the loop goes on
                    // with the next item.
                    computeException(new Message("RAERR_REST_038", mResourceBundle
                            .getString("RAERR_REST_038")));

                }
            }
            // Compares the valid items by protected database name. A non-empty result lists the
            // repeated names and becomes RAERR_REST_024, with the list under the "name" detail
            // key.
            dupPolicies = checkDuplicateEntries(protectedDatabaseVos, raTargetName,
                    AmProtectedDatabasePayload::getProtectedDatabaseName);
            if (!AmBrUtil.isEmpty(dupPolicies)) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", dupPolicies);
                Message message = new Message("RAERR_REST_024", getMessagewithArgs(
                        "RAERR_REST_024", new Object[] { dupPolicies }), errorHashMap);
                mLogger.severe("Input Items list contains duplicate entries", new Object[] {});
                computeException(message, raTargetName, raTargetId, raAdminCred);
            }

        }
    }

    /**
     * Returns the validation errors for one database, and an empty list means it is valid. It
     * checks the name format, then the target type, then looks the database up in the repository
     * and, when a type is given, checks that the stored target type matches. Example: name "db1"
     * with no type gives rules {DatabaseUniqueName=db1}. If the lookup returns no rows, or the
     * first row has no policy name, it adds RAERR_REST_033 with detail DatabaseUniqueName=db1.
     */
    private List<Message> isValidProtectedDatabase(String protectedDatabaseName, String targetType,
            String raTargetName, Boolean isFromQueryParam, String raAdminCred) throws DAOException, AmRestException
    {
        Map<String, String> rules = new HashMap<String, String>();
        List<Message> errorMessages = new ArrayList<>();
        KeyValuePair<String, String> errorMap = null;
        List<Message> msgs = null;

        // A null result means the name format is acceptable. Otherwise the returned pair becomes
        // the only error, and no lookup is done.
        errorMap = AmProtectedDatabaseValidator.validateProtectedDatabaseName(protectedDatabaseName);

        if (errorMap == null) {
            // A blank type means the name is a database unique name. A non-blank type means it is
            // a target name, used under the "Targets" rule.
            if (AmRestUtils.isEmptyStringTrim(targetType)) {
                rules.put(RULE_SEARCH_DATABASE_NAME,
                        AmRestUtils.getStringValue(protectedDatabaseName));
            }
            else {

                // The flag picks between the query-parameter and body validators for the target
                // type.
                if (isFromQueryParam) {
                    msgs = AmProtectedDatabaseValidator.validateQueryParamTargetType(targetType);
                }
                else {
                    msgs = AmProtectedDatabaseValidator.validateBodyTargetType(targetType);
                }
                if (AmBrUtil.isEmpty(msgs)) {
                    rules.put("Targets",
                            AmRestUtils.getStringValue(protectedDatabaseName));
                }
                else {
                    errorMessages.addAll(msgs);
                }
            }

            // The lookup is skipped when the type check failed, and also for the "composite" type,
            // which is therefore accepted without any repository check.
            if (AmBrUtil.isEmpty(errorMessages) && !("composite".equals(targetType))) {

                ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
                List<ProtectedDatabaseTargetDbEntityRow> pdbEntitytData = pdbDao
                        .getProtectedDatabasesTargetDetail(getRepConn(), getRaTargetConnection(raTargetName, raAdminCred),
                                rules, raTargetName, "", "");

                // A null result is always an error. A found row without a policy name is treated
                // the same as no row, meaning the database is not protected.
                if (pdbEntitytData == null
                        || (!rules.isEmpty() && (pdbEntitytData.isEmpty() || AmBrUtil.isEmpty(pdbEntitytData.get(0)
                                .getPolicyName())))) {
                    Map<String, String> errorHashMap = new HashMap<String, String>();
                    // The error detail names whatever was searched for: targetName and targetType
                    // for a target lookup, or DatabaseUniqueName for a unique-name lookup.
                    if (!rules.isEmpty()) {
                        if (!AmRestUtils.isEmptyStringTrim(rules
                                .get("Targets"))) {
                            errorHashMap.put("targetName",
                                    rules.get("Targets"));
                            errorHashMap.put("targetType", targetType);
                        }
                        else {
                            errorHashMap.put("DatabaseUniqueName",
                                    rules.get(RULE_SEARCH_DATABASE_NAME));
                        }

                    }
                    errorMessages.add(new Message("RAERR_REST_033", mResourceBundle
                            .getString("RAERR_REST_033"), errorHashMap));

                }
                else if (!(AmRestUtils.isEmptyStringTrim(targetType))) {
                    // With a type given and a row found, the Enterprise Manager target details are
                    // fetched to confirm that the requested type matches the stored one.
                    Map<String, EmTargetEntityRow> targetInfoMap = AmPdbUtils.getProtectedDatabaseInfo(getRepConn(),
                            pdbEntitytData, raTargetName);
                    // The map is keyed by lower-cased unique name. Locale.US keeps lower-casing
                    // the same whatever the default locale is.
                    EmTargetEntityRow targetInfo = targetInfoMap.get(pdbEntitytData.get(0).getDbUniqueName()
                            .toLowerCase(Locale.US));
                    // A missing target becomes an empty type, so it always fails the comparison
                    // below. For example, requesting "oracle_database" when the repository has
                    // "rac_database" adds RAERR_REST_033.
                    String sTargetType = targetInfo != null ? AmRestUtils.getStringValue(targetInfo.getTargetType()) : "";
                    if (!targetType.equals(sTargetType)) {
                        Map<String, String> errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("targetName",
                                rules.get("Targets"));
                        errorHashMap.put("targetType", targetType);
                        errorMessages.add(new Message("RAERR_REST_033", mResourceBundle
                                .getString("RAERR_REST_033"), errorHashMap));
                    }
                }
            }
        }
        else {
            Message errorMsg = new Message(errorMap.getKey(), errorMap.getValue());
            errorMessages.add(errorMsg);
        }
        return errorMessages;
    }

    /**
     * Returns null when the item has no target type. Otherwise it returns the protected database
     * name, or the item's targetName when that name is empty.
     */
    private String getTargetDBName(AmProtectedDatabasePayload payload)
    {
        String name = null;

        if (!AmBrUtil.isEmpty(payload.getTargetType())) {
            name = !AmBrUtil.isEmpty(payload.getProtectedDatabaseName()) ? payload.getProtectedDatabaseName() : payload
                    .getTargetName();
        }

        return name;
    }

    /**
     * This method uses the variables that is created from the input payload and populates the in variables of
     * the remove protected database procedure and of the wrapper procedure
     */

    @Override
    public void loadParams() throws AmRestException
    {
        String raTargetName, raAdminCred, raAdminGuid, sProtectedDatabaseName, targetType;
        sProtectedDatabaseName = null;
        // The wrapper procedure holds the recovery appliance list. Each appliance target carries
        // its own removal configuration as a property.
        ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();
        TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");
        List<? extends AmSingleRequestPayload> ppRaList = getRequestPayload().getRaTargetNames();
        try {
            for (AmSingleRequestPayload ppRaTargetName : ppRaList) {
                // One wrapper target per appliance entry, named after the appliance.
                Target raTagetItem = raTargetList.createTarget();
                raTargetName = ppRaTargetName.getRaTargetName();
                raAdminCred = ppRaTargetName.getRaAdminCred();

                ((ScalarValue) raTagetItem.getProperty("raTargetName"))
                        .setActualValue(raTargetName);
                raTagetItem.setName(raTargetName);

                // Supplies the databaseList and the raTargetName/raAdminGuid variables that are
                // filled for this appliance below.
                ProcedureConfiguration removePPConfig = getProcedureConfiguration("AmManageRemoveProtectedDB");

                ConfigData removePPConfigData = removePPConfig.getConfigData();

                getProcedureManagerFactory().getManager();

                // Uses the reference GUID of the named admin credential. It stays null when no
                // credential name was sent or no credential map is loaded.
                raAdminGuid = ((raAdminCred != null && m_adminCredMap != null) ? m_adminCredMap.get(raAdminCred)
                        .getReferenceGuid() : null);

                /**
                 * loop is Executed for each ppTargetItem
                 */
                TargetList ppTargetList = removePPConfigData
                        .getTargetList("databaseList");
                // The same path-parameter test as validate() decides between body items and the
                // single path database.
                String protectedDatabaseName = AmRestUtils.getPathParamValue(
                        "protectedDatabaseName", getUriInfo());

                // Passed to setTargetItemInfo, which sets no properties on a database target when
                // this is null.
                JdbcConnectionInfo raDbConnectionInfo = getRaDbConnectionInfo(raTargetName, raAdminCred);

                if (AmBrUtil.isEmpty(protectedDatabaseName)) {

                    for (AmItem ppBaseData : ppRaTargetName.getItems()) {
                        AmProtectedDatabasePayload pdbData = (AmProtectedDatabasePayload) ppBaseData;
                        Target pdbTargetItem = ppTargetList.createTarget();

                        targetType = pdbData.getTargetType();

                        // Sets the item's properties with the name as given. For typed items the
                        // name set here is replaced at the setName call below.
                        setTargetItemInfo(pdbTargetItem, raTargetName, targetType, pdbData.getProtectedDatabaseName(),
                                pdbData.getVpcUserCred(), raDbConnectionInfo);

                        // A typed item is looked up as a target name so the procedure gets its
                        // unique name. If the lookup finds nothing, the requested target name is
                        // used as is.
                        if (!AmBrUtil.isEmpty(targetType)) {
                            Map<String, String> rules = new HashMap<String, String>();
                            rules.put("Targets",
                                    AmRestUtils.getStringValue(getTargetDBName(pdbData)));
                            ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
                            List<ProtectedDatabaseTargetDbEntityRow> pdbEntitytData = pdbDao
                                    .getProtectedDatabasesTargetDetail(getRepConn(),
                                            getRaTargetConnection(raTargetName, raAdminCred), rules, raTargetName, "", "");
                            // If the lookup finds nothing, the requested target name names the
                            // target.
                            sProtectedDatabaseName = getTargetDBName(pdbData);
                            if (pdbEntitytData != null && !pdbEntitytData.isEmpty()) {
                                sProtectedDatabaseName = pdbEntitytData.get(0).getDbUniqueName();
                            }

                        }
                        else {
                            // An untyped item's name is already a unique name, so it is only
                            // trimmed of surrounding blanks.
                            sProtectedDatabaseName = pdbData.getProtectedDatabaseName().trim();
                        }

                        pdbTargetItem.setName(sProtectedDatabaseName);
                        ppTargetList.add(pdbTargetItem);

                    }
                } /* end if */
                else {
                    // The unique name resolved by validate() replaces the raw path value when one
                    // was stored.
                    if (!AmRestUtils.isEmptyStringTrim(getQueryParamTargetName())) {
                        protectedDatabaseName = getQueryParamTargetName();
                    }
                    Target pdbTargetItem = ppTargetList.createTarget();
                    // Path mode has no per-item VPC user credential, so null is passed for the
                    // raUserGuid lookup.
                    setTargetItemInfo(pdbTargetItem, raTargetName, getQueryParamTargetType(), protectedDatabaseName, null,
                            raDbConnectionInfo);
                    ppTargetList.add(pdbTargetItem);
                }

                // Appliance-level variables of the removal procedure, shared by every database
                // target in its databaseList.
                AmDPUtils.setVarValue(removePPConfigData, "raTargetName", raTargetName);
                AmDPUtils.setVarValue(removePPConfigData, "raAdminGuid", raAdminGuid);

                // Attaches the filled removal configuration to this appliance target before the
                // target joins the wrapper list.
                raTagetItem.setProperty("adminConfigData", removePPConfigData);

                raTargetList.add(raTagetItem);
            }
        } catch (LockedVariableException | DAOException e) {

            // A locked variable or a repository failure while filling the procedure is reported as
            // RAERR_REST_008 with status 500.
            mLogger.severe("Exception occured while loading params from  input payload to deployment procedure", e);
            computeException(new Message("RAERR_REST_008", mResourceBundle
                    .getString("RAERR_REST_008")));
            throwException(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();
        }
    }

    /**
     * Fills the properties the removal procedure reads for one database. It does nothing when the
     * connection info is null.
     */
    private void setTargetItemInfo(Target pdbTargetItem, String sRaTargetName, String targetType,
            String sProtectedDatabaseName, String vpcUserCred, JdbcConnectionInfo raDbConnectionInfo)
            throws AmRestException
    {
        try {
            if (raDbConnectionInfo != null) {
                AmDPUtils.setPropertyValue(pdbTargetItem, "raTargetName", sRaTargetName);
                AmDPUtils.setPropertyValue(pdbTargetItem, "emUser", getEmUserName());
                AmDPUtils.setPropertyValue(pdbTargetItem, "operationType",
                        "REMOVE");
                AmDPUtils.setPropertyValue(pdbTargetItem, "raUserGuid",
                        AmRestUtils.getUserRefGuidFromNamedCred(vpcUserCred, getEmUserName()));

                // A blank type means the name is a unique name, so it goes in dbUniqueName.
                // Otherwise the name and trimmed type go in dbTargetName and dbTargetType.
                if (AmBrUtil.isEmpty(targetType)) {
                    AmDPUtils.setPropertyValue(pdbTargetItem, "dbUniqueName",
                            sProtectedDatabaseName);
                }

                else {
                    AmDPUtils.setPropertyValue(pdbTargetItem, "dbTargetName",
                            sProtectedDatabaseName);
                    AmDPUtils.setPropertyValue(pdbTargetItem, "dbTargetType",
                            AmRestUtils.getStringTrim(targetType));

                }

                // A RAC database overwrites dbTargetType with "rac_database". This happens even
                // for untyped items, which otherwise get no type.
                if (raDbConnectionInfo.isRac()) { // RAC DB
                    AmDPUtils.setPropertyValue(pdbTargetItem, "dbTargetType",
                            "rac_database");
                }
                pdbTargetItem.setName(sProtectedDatabaseName);
            }
        } catch (LockedVariableException e) {
            mLogger.severe("LockedVariableException occured while loading params from  input payload to deployment procedure setTargetItemConnectionInfo()",
                    e);
            computeException(new Message("RAERR_REST_008", mResourceBundle
                    .getString("RAERR_REST_008")));
            throwException(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();

        } catch (Exception e) {
            mLogger.severe("Exception occured while loading params from  input payload to deployment procedure setTargetItemConnectionInfo()",
                    e);
            computeException(new Message("RAERR_REST_008", mResourceBundle
                    .getString("RAERR_REST_008")));
            throwException(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            e.printStackTrace();

        }
    }

    /**
     * Resolved unique name from path-mode validation. It starts as "" so loadParams treats it as
     * unset.
     */
    private String mQueryParamTargetName = "";

    /**
     * Target type read by loadParams in path mode. It defaults to "".
     */
    private String mQueryParamTargetType = "";

    public void setQueryParamTargetType(String sQueryParamTargetType)
    {
        mQueryParamTargetType = sQueryParamTargetType;
    }

    public String getQueryParamTargetType()
    {
        return mQueryParamTargetType;
    }

    public void setQueryParamTargetName(String sQueryParamTargetName)
    {
        mQueryParamTargetName = sQueryParamTargetName;
    }

    public String getQueryParamTargetName()
    {
        return mQueryParamTargetName;
    }

    /**
     * Name under which the removal procedure is shown.
     */
    @Override
    public String getProcedureDisplayName()
    {
        return "REMOVE_PROTECTED_DB";
    }

}

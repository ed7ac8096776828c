/*
 * Backs the target-type REST operations: it builds sample payloads for creating a target of a
 * given type, and it reads and changes credential sets and credential type definitions for a type.
 * Reads run SQL on a connection from RestfulUtil. List queries are built by filling the
 * WHERE_CLAUSE, ORDER_BY_CLAUSE, OFFSET_LIMIT_CLAUSE and TT_TABLE_REPLACE markers of string
 * templates, with values bound in the order their placeholders appear. Credential set writes are
 * sent as command verbs through CommandBuilder and CommandInvoker, and create and update then read
 * the set back from the database to build the reply. State is shared through one eager singleton
 * and two static maps that tie API sort field names to SQL columns, while listing folds
 * one-row-per-credential-type results into per-set summaries and encodes offset page tokens.
 */
package oracle.sysman.core.tmapi.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.tmapi.model.ApiLink;
import oracle.sysman.core.tmapi.model.ApiTarget;
import oracle.sysman.core.tmapi.model.ApiTargetProperty;
import oracle.sysman.core.tmapi.model.ApiTargetPropertyDef;
import oracle.sysman.core.tmapi.model.CreateCredentialSetDetails;
import oracle.sysman.core.tmapi.model.CreateTargetPayload;
import oracle.sysman.core.tmapi.model.CreateTargetSample;
import oracle.sysman.core.tmapi.model.CredentialSet;
import oracle.sysman.core.tmapi.model.CredentialSetCollection;
import oracle.sysman.core.tmapi.model.CredentialSetSummary;
import oracle.sysman.core.tmapi.model.CredentialSetsQueryCriteria;
import oracle.sysman.core.tmapi.model.CredentialTypeInfoCollection;
import oracle.sysman.core.tmapi.model.CursorField;
import oracle.sysman.core.tmapi.model.NameTypePair;
import oracle.sysman.core.tmapi.model.SearchCredentialTypeInfoDetails;
import oracle.sysman.core.tmapi.model.SupportedCredentialTypesInfo;
import oracle.sysman.core.tmapi.model.UpdateCredentialSetDetails;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TargetTypesService {

    /**
     * Paging tail of the credential set list query. Its two placeholders take the row offset and
     * the row count, which buildCriteriaSqlCredSet binds last because this text ends the
     * statement.
     */
    private static final String OFFSET_LIMIT_CLAUSE_NO_CURSOR
            = "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
    public static final String MODULE_ID = "TARGET";

    private static final String OFFSET_LIMIT_CLAUSE_CURSOR = "FETCH NEXT ? ROWS ONLY";

    public static final String ACTION_GET_CREATE_SAMPLES = "TARGET.GET_CREATE_SAMPLES";

    private static final String TARGETTYPE_API_PREFIX = "/em/api/targetTypes";

    private static final String CREDENTIAL_SETS_PATH = "/credentialSets/";

    private static final String ACTION_GET_CREDENTIAL_SETS = "TARGET.GET_CREDENTIAL_SETS";

    /**
     * Counts distinct set names, so the total is measured in credential sets rather than in the
     * set and credential-type rows the list query returns. Only WHERE_CLAUSE is filled in, so it
     * gets the filter binds but no offset or row-count binds.
     */
    private static final String GET_CREDENTIALS_SETS_TOTAL_SQL
            = "SELECT count(DISTINCT cst.set_name) "
            + "  FROM EM_CREDENTIAL_SET_TYPES cst, MGMT_CREDENTIAL_SETS mcs\n"
            + " WHERE_CLAUSE";

    /**
     * Returns one row per pair of credential set and supported credential type.
     * buildCriteriaSqlCredSet replaces the three marker words, and getTargetTypeCredentialSets
     * folds consecutive rows of the same set back into one summary.
     */
    private static final String LIST_CREDENTIAL_SETS_FILTERED_SQL
            = " SELECT cst.target_type, cst.set_name, cst.cred_type_name, cst.cred_type_target_type, "
            + "       mcs.set_usage, mcs.set_display_name "
            + "   FROM EM_CREDENTIAL_SET_TYPES cst, MGMT_CREDENTIAL_SETS mcs "
            + "  WHERE_CLAUSE "
            + "  ORDER_BY_CLAUSE "
            + " OFFSET_LIMIT_CLAUSE";

    /**
     * Counts rows of MGMT_CREDENTIAL_TYPES under the same filter as the column listing, so the
     * total is a count of credential types, while the list reads one row per type column.
     * TT_TABLE_REPLACE either adds a join to MGMT_TARGET_TYPES or is removed for the system type.
     */
    private static final String GET_CRED_TYPE_TOTAL_SQL
            = "SELECT count(*) \n"
            + " FROM MGMT_CREDENTIAL_TYPES ctc TT_TABLE_REPLACE \n"
            + "   WHERE_CLAUSE ";

    /**
     * Lists one row per column of each credential type, ordered by type name so
     * getCredentialTypeInfo can group consecutive rows into one entry per type.
     */
    private static final String LIST_CRED_TYPE_FILTERED_SQL
            = "SELECT ctc.type_name, ctc.type_column_name, ctc.is_sensitive \n"
            + "FROM MGMT_CREDENTIAL_TYPE_COLUMNS ctc TT_TABLE_REPLACE \n"
            + "  WHERE_CLAUSE "
            + "  ORDER_BY_CLAUSE ";

    /**
     * Binds set name first and target type second, and keeps only rows of the type's latest meta
     * version. It yields one row per supported credential type of the set, each repeating the
     * set-level columns, and is shared by getCredSet and getCredSetSummary.
     */
    private static final String GET_CREDENTIAL_SET_SQL
            = "SELECT cst.target_type, \n"
            + "       cst.set_name, \n"
            + "       cst.cred_type_name, \n"
            + "       cst.cred_type_target_type, \n"
            + "       mcs.set_usage, \n"
            + "       mcs.set_display_name,\n"
            + "       mcs.get_priv,\n"
            + "       mcs.update_priv,\n"
            + "       mcs.update_priv_default\n"
            + "       FROM EM_CREDENTIAL_SET_TYPES cst, MGMT_CREDENTIAL_SETS mcs   \n"
            + "       WHERE mcs.target_type = cst.target_type     \n"
            + "       AND mcs.set_name = cst.set_name     \n"
            + "       AND mcs.target_type_meta_ver IN (SELECT max_type_meta_ver FROM MGMT_TARGET_TYPES tt WHERE tt.target_type = cst.target_type)  \n"
            + "       AND (cst.set_name = ?) \n"
            + "       AND (cst.target_type = ?)";

    /**
     * Columns of a credential type for a normal target type, taken at that type's latest meta
     * version; binds type name, then target type.
     */
    private static final String GET_CREDENTIAL_TYPE_COLUMNS_SQL
            = "SELECT a.type_column_name, a.is_sensitive FROM MGMT_CREDENTIAL_TYPE_COLUMNS a, MGMT_TARGET_TYPES b \n"
            + "WHERE a.target_type_meta_ver = b.max_type_meta_ver\n"
            + "AND a.target_type = b.target_type\n"
            + "AND a.type_name = ?\n"
            + "AND a.target_type = ?";

    /**
     * Variant for credential types of the '<system>' pseudo target type. It has no meta version
     * join, so only the type name is bound.
     */
    private static final String GET_CREDENTIAL_TYPE_COLUMNS_FOR_SYSTEM_TARGET_TYPES_SQL
            = "SELECT a.type_column_name, a.is_sensitive \n"
            + "FROM MGMT_CREDENTIAL_TYPE_COLUMNS a \n"
            + "WHERE  a.target_type = '<system>' \n"
            + "AND a.type_name = ?";

    /**
     * When true, the credential set listing pages by row offset: no keyset clause is added to the
     * query, and page tokens carry an offset and a rows-read count instead of cursor values.
     */
    public static final boolean USE_OFFSET_PAGINATION = true;

    /**
     * Suffixes appended to values placed in sample payloads, so the caller sees whether a value is
     * required and whether it was copied from an existing target.
     */
    public static final String PROP_OPTIONAL_SUFFIX = " (optional, please edit)";
    public static final String PROP_MANDATORY_SUFFIX = "(required, please edit)";
    public static final String PROP_OPTIONAL_FROM_TARGET_SUFFIX = " (optional, copied from target, please edit)";
    public static final String PROP_MANDATORY_FROM_TARGET_SUFFIX = " (required, copied from target, please edit)";

    public final static String GET_META_VER_FOR_TARGET_SQL
            = "SELECT type_meta_ver FROM mgmt_targets WHERE target_guid = HEXTORAW(?)";

    public final static String GET_META_VER_FOR_AGENT_SQL
            = "SELECT type_meta_ver FROM em_agent_metavers WHERE target_type = ? AND agent_target_guid = HEXTORAW(?)";

    public final static String GET_MAX_META_VER_FOR_TYPE_SQL
            = "SELECT max_type_meta_ver FROM em_target_types WHERE target_type = ?";

    /**
     * A sample applies to a type when its meta version matches exactly or is the wildcard '*';
     * results are ordered by sample name.
     */
    public final static String GET_CREATE_SAMPLES_SQL
            = "SELECT sample_name, sample_description, sample_payload FROM em_target_create_samples "
            + "WHERE target_type = ? AND (type_meta_ver = ? OR type_meta_ver = '*') ORDER BY sample_name";

    /**
     * Selects the user-settable instance properties of a type version, excluding computed,
     * credential and hidden ones. Ordering by required_flag ascending lists flag 0 before flag 1,
     * then sorts by name.
     */
    public final static String GET_INSTANCE_PROPERTIES_FOR_TYPE
            = "SELECT property_name, property_display_name, property_display_nlsid, required_flag "
            + "  FROM mgmt_target_prop_defs "
            + " WHERE target_type=? "
            + "   AND type_meta_ver = ? "
            + "   AND property_type = 'INSTANCE' "
            + "   AND computed_flag=0 "
            + "   AND credential_flag=0 "
            + "   AND hidden_flag=0 "
            + " ORDER BY required_flag, property_name";

    /**
     * API field names accepted in sortBy for credential set listing. It is filled in the static
     * block before targetType is added to the column map, so targetType cannot be sorted on.
     */
    public static Set<String> allowedFieldsCredSet;

    /**
     * Maps API field names to qualified SQL columns for the ORDER BY and keyset clauses;
     * getColumnNameCredSet rejects any name missing here.
     */
    public static Map<String, String> fieldColumnMappingCredSet;

    /**
     * The target guid is passed as hex text and converted with hextoraw.
     */
    static final String GET_HOST_NAME_BY_TARGET_ID = "SELECT host_name FROM mgmt_targets WHERE target_guid = hextoraw(?)";

    private static Logger logger = Logger.getLogger(TargetsService.class);

    /**
     * Single shared instance created at class load; the private constructor leaves getInstance as
     * the only way to reach it.
     */
    private static TargetTypesService instance = new TargetTypesService();

    static {
        fieldColumnMappingCredSet = new HashMap<>();
        fieldColumnMappingCredSet.put("setName", "cst.set_name");
        fieldColumnMappingCredSet.put("credTypeName", "cst.cred_type_name");
        fieldColumnMappingCredSet.put("authenticatingTargetTypeName", "cst.cred_type_target_type");
        fieldColumnMappingCredSet.put("isMonitoringCredentialSet", "mcs.set_usage");

        allowedFieldsCredSet = new HashSet<>();
        allowedFieldsCredSet.addAll(fieldColumnMappingCredSet.keySet());
        // Put after the copy into allowedFieldsCredSet. The mapping therefore lets
        // buildCursorClauseCredSet and getOrderByClauseCredSet resolve targetType, while
        // extractCursorFieldsCredSet still rejects it in sortBy.
        fieldColumnMappingCredSet.put("targetType", "cst.target_type");
    }

    private TargetTypesService() {
    }

    public static TargetTypesService getInstance() {
        return instance;
    }

    /**
     * Returns the create-target samples for a type, filled in from a reference target or agent
     * when one is given. The meta version decides which samples apply: the latest version when
     * nothing else is given, the version the agent reports for this type, or the version of the
     * given target. At most one of target and agent may be named, each by id or by name but not
     * both.
     */
    public List<CreateTargetSample> getCreateTargetSamples(
            HttpServletRequest request,
            String targetType,
            String agentId,
            String agentName,
            String targetId,
            String targetName,
            boolean full
    )
            throws ApiException, SQLException, InstanceNotFoundException, UnsupportedEncodingException {

        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREATE_SAMPLES);
        String metaVer = null;
        metaVer = getMaxMetaVerForType(conn, targetType);

        ApiTarget target = null;
        // A null latest meta version means the type is unknown or not visible. It is reported as
        // not-found-or-not-authorized before any other argument is checked.
        if (metaVer == null) {
            throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_TYPE_NOT_EXIST_ERROR");
        }
        if (((targetId == null) && (targetName == null))) {
            // no target given - use the agent's meta version if an agent
            // is given, otherwise the latest one for the type
            if ((agentId == null) && (agentName == null)) {
                metaVer = getMaxMetaVerForType(conn, targetType);
            } else {
                // Inside this branch the target id and name are both null, so the check fires only
                // when both the agent id and the agent name are given.
                if (((agentId != null) && (agentName != null))
                        || (targetId != null) || (targetName != null)) {
                    throw new ApiException(ErrorCode.InvalidParameter, "ONLY_ONE_OF_TARGET_OR_AGENT_ALLOWED_ERROR");
                }

                // Resolves the agent name to a guid of type oracle_emd, or confirms that a given
                // agent id has that type. The guid is kept in agentId for enrichSampleProperties,
                // which uses it to look up the host name.
                agentId = checkTargetByType(conn, agentId, agentName, "oracle_emd");
                metaVer = getMetaVerForAgent(conn, agentId, targetType);
            }
        } else {
            // A target is named here, so giving both its id and its name, or any agent argument,
            // is rejected.
            if (((targetId != null) && (targetName != null))
                    || ((agentId != null) || (agentName != null))) {
                throw new ApiException(ErrorCode.InvalidParameter, "ONLY_ONE_OF_TARGET_OR_AGENT_ALLOWED_ERROR");
            }
            // Checks the target against the requested type, so a target of another type cannot
            // supply the meta version or property values.
            targetId = checkTargetByType(conn, targetId, targetName, targetType);
            try {
                // The full target is read so its type version, host, name, display name, time zone
                // and instance property values can be copied into the samples.
                target = TargetsService.getInstance().getTarget(request, targetId, false, false, false);
            } catch (InstanceNotFoundException ex) {
                // treat as not existing
                throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
            } catch (UnsupportedEncodingException ex) {
                logger.severe("Error retrieving target for sample", ex);
                throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
            }
            // The target's own type version replaces the latest version, so the samples chosen
            // match the target's version.
            metaVer = target.getTypeVersion();
        }

        List<CreateTargetSample> samples = getCreateTargetSamplesForTypeAndMetaVer(conn, targetType, metaVer);

        // No sample rows for the chosen version means the type cannot be created through this API,
        // and this is reported as an invalid parameter.
        if (samples.isEmpty()) {
            throw new ApiException(ErrorCode.InvalidParameter, "TARGET_TYPE_NOT_SUPPORTED_ERROR");
        }

        // Samples are changed in place; enrichment does anything only when full is set or a target
        // or agent was given.
        enrichSampleProperties(conn, targetType, metaVer, target, agentId, samples, full);

        return samples;
    }

    /**
     * Creates a credential set by running the create_credential_set verb, then reads the new set
     * back to return its summary. The target type is checked before the payload, so an unknown
     * type is reported even when the body is empty.
     */
    public CredentialSetSummary createCredentialSet(String targetType, CreateCredentialSetDetails payload) throws ApiException, SQLException, InstanceNotFoundException, UnsupportedEncodingException, Exception {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        checkForTargetTypeExistance(conn, targetType);

        if (payload == null) {
            throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
        }

        // isMonitoringCredentialSet arrives as text. Null means false, 'true' or 'false' in any
        // letter case are accepted, and anything else, such as 'yes', is rejected.
        String isMonitoringCredentialSetString = payload.getIsMonitoringCredentialSet();
        boolean isMonitoringCredentialSet = false;
        if (isMonitoringCredentialSetString != null) {
            if (isMonitoringCredentialSetString.equalsIgnoreCase("true")) {
                isMonitoringCredentialSet = true;
            } else {
                if (isMonitoringCredentialSetString.equalsIgnoreCase("false")) {
                    isMonitoringCredentialSet = false;
                } else {
                    throw new ApiException(ErrorCode.InvalidParameter, "INVALID_IS_MON_CRED");
                }
            }
        }
        // Set name and at least one supported credential type are required. Description and
        // authenticating target type are optional and are passed only when non-empty.
        if (LangUtil.isEmpty(payload.getSetName()) || LangUtil.isEmpty(payload.getSupportedCredentialTypes())) {
            throw new ApiException(ErrorCode.MissingParameter, "REQUIRED_PROPERTIES_ON_CRED_SET_CREATE_ERROR");
        }

        logger.fine("Invoking emcli create_credential_set with target_type = " + targetType + " , monitoring = " + isMonitoringCredentialSet + " set_name = " + payload.getSetName() + " auth_target_type = " + payload.getAuthenticatingTargetTypeName() + " supprted_cred = " + payload.getSupportedCredentialTypes().toString());

        // The monitoring flag is always passed, as true or false, while the optional values are
        // added below only when present.
        CommandBuilder builder = CommandBuilder.For("create_credential_set")
                .pass("set_name", payload.getSetName())
                .pass("target_type", targetType)
                .pass("monitoring", isMonitoringCredentialSet);

        if (!LangUtil.isEmpty(payload.getDescription())) {
            builder.pass("description", payload.getDescription());
        }
        if (!LangUtil.isEmpty(payload.getAuthenticatingTargetTypeName())) {
            builder.pass("auth_target_type", payload.getAuthenticatingTargetTypeName());
        }
        // The credential type list is handed to VerbUtil.addSeparated, which adds it to the
        // builder under supported_cred_types.
        VerbUtil.addSeparated(builder, "supported_cred_types", (Collection<String>) payload.getSupportedCredentialTypes());
        // A failed verb is turned into an ApiException chosen by the response code. On success the
        // set is read from the database, so the reply reflects what was stored.
        CLIResponse response = CommandInvoker.getInstance().invoke(builder);
        if (!response.isSuccess()) {
            logger.severe("Error creating a credential set, status code = " + response.getResponseCode() + ", output = " + response.getOutput() + ", error = " + response.getError());
            // Each listed response code maps to a fixed error and message key. Code 5 passes the
            // verb's own error text through as the message, and any other code is logged and
            // reported as an internal error.
            switch (response.getResponseCode()) {
                case 6:
                    throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, "CRED_SET_ALREADY_EXISTS_ERR", payload.getSetName());
                case 20233:
                    throw new ApiException(ErrorCode.InvalidParameter, "CRED_SET_TARGET_TYPE_ERR", payload.getAuthenticatingTargetTypeName());
                case 8:
                    throw new ApiException(ErrorCode.InvalidParameter, "CRED_SET_TARGET_TYPE_ERR", targetType);
                case 7:
                    throw new ApiException(ErrorCode.InvalidParameter, "INVALID_CRED_TYPE", payload.getSetName());
                case 5:
                    throw new ApiException(ErrorCode.InvalidParameter.getStatusCode(), ErrorCode.InvalidParameter.name(), response.getError(), response.getError());
                default:
                    logger.severe("credentialSet POST error: " + response.getError());
                    throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
            }
        } else {
            // A null summary here means the verb reported success but no matching rows were found
            // at the type's latest meta version; this is reported as an internal error.
            CredentialSetSummary credSetSummary = getCredSetSummary(targetType, payload.getSetName());
            if (credSetSummary == null) {
                logger.warning("Credential Set not found for targetType = " + targetType + " CredentialSet = " + payload.getSetName());
                throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
            } else {
                return credSetSummary;
            }
        }
    }

    /**
     * Changes the privilege settings of an existing credential set through the
     * update_credential_set verb and returns the full set as read afterwards. Only the three
     * privilege values can change here; set name and target type come from the arguments.
     */
    public CredentialSet updateCredentialSet(String targetType, String credentialSet, UpdateCredentialSetDetails payload) throws ApiException, SQLException, InstanceNotFoundException, UnsupportedEncodingException, Exception {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        checkForTargetTypeExistance(conn, targetType);

        if (payload == null) {
            throw new ApiException(ErrorCode.MissingParameter, "EMPTY_REQUEST_BODY_ERROR");
        }
        // At least one of the three privilege values must be non-empty; a body with none is
        // rejected with the empty-body key.
        if ((LangUtil.isEmpty(payload.getGetPrivilege())) && (LangUtil.isEmpty(payload.getUpdatePrivilege())) && (LangUtil.isEmpty(payload.getUpdateDefaultPrivilege()))) {
            throw new ApiException(ErrorCode.InvalidParameter, "EMPTY_REQUEST_BODY_ERROR");
        }
        CommandBuilder builder = CommandBuilder.For("update_credential_set");

        builder.pass("set_name", credentialSet);
        builder.pass("target_type", targetType);

        if (!LangUtil.isEmpty(payload.getGetPrivilege())) {
            builder.pass("get_priv", payload.getGetPrivilege());
        }
        if (!LangUtil.isEmpty(payload.getUpdatePrivilege())) {
            builder.pass("update_priv", payload.getUpdatePrivilege());
        }
        if (!LangUtil.isEmpty(payload.getUpdateDefaultPrivilege())) {
            builder.pass("update_default_priv", payload.getUpdateDefaultPrivilege());
        }
        CLIResponse response = CommandInvoker.getInstance().invoke(builder);
        if (!response.isSuccess()) {
            logger.severe("Error updating a credential set, status code = " + response.getResponseCode() + ", output = " + response.getOutput() + ", error = " + response.getError());
            // Codes 1 and 20233 pass the verb's error text through as an invalid-parameter
            // message, 20221 maps to a super-user privilege error, and any other code becomes an
            // internal error.
            switch (response.getResponseCode()) {
                case 20221:
                    throw new ApiException(ErrorCode.NotAuthorized, "NEED_SUPER_USER_PRIV");
                case 1:
                case 20233:
                    throw new ApiException(ErrorCode.InvalidParameter.getStatusCode(), ErrorCode.InvalidParameter.name(), response.getError(), response.getError());
                default:
                    logger.severe("credentialSet PUT error: " + response.getError());
                    throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
            }

        } else {
            // getCredentialSet throws not-found itself when no rows come back. Otherwise it
            // returns the set with the column details of each credential type.
            CredentialSet credSet = getCredentialSet(targetType, credentialSet);
            if (credSet == null) {
                logger.warning("Credential Set not found for targetType = " + targetType + " CredentialSet = " + credentialSet);
                throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
            } else {
                return credSet;
            }
        }
    }

    /**
     * Deletes a credential set through delete_credential_set. Success returns nothing; failure
     * maps the response code to an error and passes the verb's error text through for code 5 and
     * for unlisted codes.
     */
    public void deleteCredentialSet(String targetType, String credentialSet)
            throws SQLException, InstanceNotFoundException, ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        checkForTargetTypeExistance(conn, targetType);

        CommandBuilder builder = CommandBuilder.For("delete_credential_set");
        builder.pass("set_name", credentialSet);
        builder.pass("target_type", targetType);

        CLIResponse response = CommandInvoker.getInstance().invoke(builder);
        if (!response.isSuccess()) {
            int returnCode = response.getResponseCode();
            logger.info("Delete Credential Set Exception : setName = " + credentialSet + "  , targetType = " + targetType + "  Error Code : " + returnCode);
            switch (returnCode) {
                case 5:
                    throw new ApiException((ErrorCode.NotAuthorized).getStatusCode(), ((ErrorCode.NotAuthorized).name()), response.getError(), response.getError());
                case 3:
                    throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "NEED_SUPER_USER_PRIV");
                case 2:
                    throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "CRED_SET_NOT_FOUND", credentialSet);
                case 6:
                case 4:
                    throw new ApiException(ErrorCode.NotAuthorized, "OUT_OF_BOX_CRED", credentialSet);
                default:
                    logger.severe(response.getError());
                    throw new ApiException((ErrorCode.InternalServerError).getStatusCode(), ((ErrorCode.InternalServerError).name()), response.getError(), response.getError());
            }

        }

    }

    /**
     * Lists the credential sets of one target type, one summary per set with its supported
     * credential types, plus self, previous and next page tokens and an optional total. The query
     * returns one row per set and credential type, read from the requested offset in a window of
     * twice the limit plus one rows. Rows are folded into summaries until limit sets are complete,
     * and the next page starts at the first row of the first set not returned.
     */
    public CredentialSetCollection getTargetTypeCredentialSets(CredentialSetsQueryCriteria criteria)
            throws ApiException, SQLException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        checkForTargetTypeExistance(conn, criteria.getTargetType());

        PreparedStatement stmt = null;
        ResultSet rset = null;

        if (criteria.getInvert() != null) {
        }

        // Invert is reset to false on every request, so rows are read in the requested sort order
        // before grouping.
        criteria.setInvert(false); //default
        List<CursorField> cursorFields = null;

        boolean useOffset = USE_OFFSET_PAGINATION;
        // Cursor fields are cleared here. buildCriteriaSqlCredSet then stores the resolved sort
        // fields on criteria, and the ORDER BY and page tokens use them.
        criteria.setCursorField(cursorFields);

        try {
            // Raw list, filled by the SQL builder in placeholder order and bound by position
            // below.
            List bindVars = new ArrayList<>();

            String sql = buildCriteriaSqlCredSet(criteria, bindVars, false, useOffset);
            logger.fine(" getCredentialSetsSQL = " + sql);

            logger.fine(" number of bindvars = " + bindVars.size());

            if (logger.isFineEnabled()) {
                for (Object o : bindVars) {
                    logger.fine("BindVar: " + o.toString());
                }
            }
            // Fetch size is a JDBC hint for rows per round trip; setObject binds each value by
            // position, starting at 1.
            stmt = conn.prepareStatement(sql);
            stmt.setFetchSize(100);

            int i = 1;

            for (Object bindVar : bindVars) {
                stmt.setObject(i++, bindVar);
            }
            rset = stmt.executeQuery();

            List<CredentialSetSummary> items = new ArrayList<>();
            // The previous set name and target type show when a row begins a new set. The rows of
            // one set must be consecutive for the grouping to give one summary per set.
            String prevSetName = null, prevTargetType = null;

            String prevCredTypeName = null;

            CredentialSetSummary summary = null;
            // rowsRead counts database rows, not sets, because the next offset is a row position.
            int rowsRead = 0;
            while (rset.next()) {
                rowsRead++;

                String currSetName = rset.getString("set_name");
                String currTargetType = rset.getString("target_type");

                String currCredTypeName = rset.getString("cred_type_name");
                // The first row starts the first summary. The set-level columns of each summary
                // are taken only from the row that starts that set.
                if (summary == null) {
                    prevSetName = currSetName;
                    prevTargetType = currTargetType;
                    prevCredTypeName = currCredTypeName;
                    summary = new CredentialSetSummary();
                    summary.setSetName(currSetName);
                    summary.setTargetTypeName(currTargetType);
                    summary.setAuthenticatingTargetTypeName(rset.getString("cred_type_target_type"));
                    summary.setSetNameDisplayName(rset.getString("set_display_name"));
                    summary.setIsMonitoringCredentialSet("MONITORING".equals(rset.getString("set_usage")));
                }

                // A change of set name or target type closes the current summary. Its link is
                // built as /em/api/targetTypes/{type}/credentialSets/{set} with both segments
                // encoded, it is added to items, and a new summary is started from this row.
                if ((!prevSetName.equals(currSetName)) || (!prevTargetType.equals(currTargetType))) {
                    StringBuilder uri = new StringBuilder(TARGETTYPE_API_PREFIX);

                    uri.append("/").append(encode(summary.getTargetTypeName())).append("/credentialSets/").append(encode(summary.getSetName()));
                    summary.setLink(new ApiLink(uri.toString()));
                    items.add(summary);

                    summary = new CredentialSetSummary();
                    summary.setSetName(currSetName);
                    summary.setTargetTypeName(currTargetType);
                    summary.setAuthenticatingTargetTypeName(rset.getString("cred_type_target_type"));
                    summary.setSetNameDisplayName(rset.getString("set_display_name"));
                    summary.setIsMonitoringCredentialSet("MONITORING".equals(rset.getString("set_usage")));
                    prevSetName = currSetName;
                    prevTargetType = currTargetType;
                    prevCredTypeName = currCredTypeName;
                }

                // Every row, including one that just started a new summary, adds its credential
                // type to the current summary.
                summary.addSupportedCredentialTypes(currCredTypeName);

                // The loop stops once limit sets are complete. At that point the current summary
                // holds one credential type of the next set, whose row is already counted in
                // rowsRead. Example: limit 2 and sets A, B, C with one type each give rows A, B,
                // C; at row C, items holds A and B, so reading stops with rowsRead 3.
                int resultToSend = criteria.getLimit() == null ? 20 : criteria.getLimit();
                if (items.size() == resultToSend) {
                    break;
                }

            }

            // Closes the last open summary. After a break this is the extra set, which leaves
            // items holding limit plus one entries.
            if (summary != null) {
                StringBuilder uri = new StringBuilder(TARGETTYPE_API_PREFIX);

                uri.append("/").append(encode(summary.getTargetTypeName())).append("/credentialSets/").append(encode(summary.getSetName()));
                summary.setLink(new ApiLink(uri.toString()));
                items.add(summary);
            }

            Integer totalCount = null;
            // The total runs as a second query on the same connection after the list statement is
            // closed. A count query without grouping returns exactly one row.
            if (criteria.getIncludeTotal()) {
                JDBCUtil.close(stmt, rset);
                // A fresh list is needed because the count statement has no offset or row-count
                // placeholders.
                bindVars = new ArrayList<>();

                sql = buildCriteriaSqlCredSet(criteria, bindVars, true, useOffset);
                stmt = conn.prepareStatement(sql);
                stmt.setFetchSize(100);

                i = 1;

                for (Object bindVar : bindVars) {
                    stmt.setObject(i++, bindVar);
                }
                rset = stmt.executeQuery();

                rset.next();
                totalCount = rset.getInt(1);
            }

            // The self token is encoded from a copy of the criteria, taken before any offset
            // change below, with cursor fields dropped in offset mode.
            CredentialSetsQueryCriteria selfCriteria = criteria.copy();
            if (useOffset) {
                selfCriteria.setCursorField(null);
            }

            String selfPage = CredentialSetsQueryCriteria.encodePage(selfCriteria);
            String prevPage = null;
            String nextPage = null;

            // A missing or non-positive limit counts as 20 when deciding whether to trim the page.
            int limit = criteria.getLimit() ==null ? 20 : criteria.getLimit()>0? criteria.getLimit():20;
            int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();
            // In offset mode this branch is skipped. It reverses rows read in inverted order and
            // builds keyset tokens from the first and last sets and their boundary credential
            // types.
            if ((criteria.getInvert()) && (!useOffset)) {
                Collections.reverse(items);

                if (items.size() > limit) {
                    items.remove(0);
                    prevPage = getPageTokenCredSet(criteria, true, items.get(0), items.get(0).getSupportedCredentialTypes().get(items.get(0).getSupportedCredentialTypes().size() - 1));
                }

                if (items.size() > 0) {
                    nextPage = getPageTokenCredSet(criteria, false, items.get(items.size() - 1), items.get(items.size() - 1).getSupportedCredentialTypes().get(0));
                }

            } else {
                // More than limit sets means the loop broke on the first row of an extra set.
                // Dropping that set and its one counted row leaves rowsRead equal to the rows of
                // the returned sets, which is where the next page starts. With limit 2 and sets A,
                // B, C of one type each, rowsRead 3 becomes 2 and the next offset is offset plus
                // 2.
                if (items.size() > limit) {
                    items.remove(limit);
                    rowsRead--;
                    if (useOffset) {
                        // The caller's criteria also receives the new offset; the token itself is
                        // built from a copy.
                        criteria.setOffset(offset + rowsRead);
                    }
                    nextPage = getOffsetPageTokenCredSet(criteria, offset + rowsRead, rowsRead);
                } else if ((rowsRead == limit * 2 + 1) && (items.size() > 1)) {
                    // The row window was filled, so the last set may be cut short. It is left
                    // for the next page, which starts at its first row.
                    CredentialSetSummary partial = items.remove(items.size() - 1);
                    // Example: limit 2, set A with three types and set B with two. The five-row
                    // window ends at B's second row and items hold A and B, so B is removed,
                    // rowsRead drops from 5 to 3, and the next page starts three rows later at B's
                    // first row.
                    rowsRead -= partial.getSupportedCredentialTypes().size();
                    if (useOffset) {
                        criteria.setOffset(offset + rowsRead);
                    }
                    nextPage = getOffsetPageTokenCredSet(criteria, offset + rowsRead, rowsRead);
                }

                // In offset mode a previous page exists when the offset is above zero. Its offset
                // is offset minus limit, clamped to 0 by getOffsetPageTokenCredSet, so offset 3
                // with limit 20 gives 0.
                if ((items.size() > 0) && (((!useOffset) && (criteria.getDecodedPage() != null)) || ((useOffset) && (offset > 0)))) {
                    prevPage = getOffsetPageTokenCredSet(criteria, offset - limit, rowsRead);
                }
            }

            // The collection's base URI is the credential set path of the requested type, ending
            // in a slash.
            StringBuilder uri = new StringBuilder(TARGETTYPE_API_PREFIX);

            uri.append("/").append(encode(criteria.getTargetType())).append("/credentialSets/");

            return new CredentialSetCollection(items, uri.toString(), selfPage, prevPage, nextPage, totalCount);
        } catch (ApiException apiEx) {
            // ApiExceptions from the builders and token encoders keep their own code; any other
            // failure is logged and reported as an internal error.
            throw apiEx;
        } catch (Exception ex) {
            logger.severe("Error in getCredentials", ex);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        } finally {
            // After a total query, stmt and rset refer to the count query; the list ones were
            // already passed to JDBCUtil.close before it ran.
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Returns the credential types usable with a target type, each with its column names and
     * sensitivity flags, filtered by the type names and name patterns in the payload. Rows come
     * one per column ordered by type name and are grouped into one entry per type, and
     * includeTotal adds a count query. Any exception in the query part, ApiException included, is
     * reported as an internal error.
     */
    public CredentialTypeInfoCollection getCredentialTypeInfo(SearchCredentialTypeInfoDetails payload, String targetTypeName, boolean includeTotal)
            throws ApiException, SQLException {

        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        checkForTargetTypeExistance(conn, targetTypeName);

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            List bindVars = new ArrayList<>();

            // Binds the target type first, then any type name values and patterns, in the order
            // their placeholders appear.
            String sql = buildCriteriaSqlCredType(payload, targetTypeName, bindVars, false);
            logger.fine(" getCredentialTypeInfoSQL = " + sql);
            logger.fine(" number of bindvars = " + bindVars.size());
            logger.fine(" BindVars : " + bindVars);

            stmt = conn.prepareStatement(sql);
            stmt.setFetchSize(100);

            int i = 1;
            for (Object bindVar : bindVars) {
                stmt.setObject(i++, bindVar);
            }
            rset = stmt.executeQuery();

            List<SupportedCredentialTypesInfo> items = new ArrayList<>();
            String prevColumnName = null, prevCredTypeName = null;

            Integer prevIsSensitive = null;

            SupportedCredentialTypesInfo summary = null;
            int rowsRead = 0;
            while (rset.next()) {
                rowsRead++;

                String currColumnName = rset.getString("type_column_name");
                // getInt turns a SQL null into 0, so a null sensitivity flag reads as not
                // sensitive.
                Integer currIsSensitive = rset.getInt("is_sensitive");
                String currCredTypeName = rset.getString("type_name");
                if (summary == null) {
                    prevColumnName = currColumnName;
                    prevIsSensitive = currIsSensitive;
                    prevCredTypeName = currCredTypeName;
                    summary = new SupportedCredentialTypesInfo();
                    summary.setName(currCredTypeName);
                }

                // A new type name closes the previous entry. The previous column and sensitivity
                // values are tracked, but only the type name decides the grouping.
                if (!prevCredTypeName.equals(currCredTypeName)) {
                    items.add(summary);

                    summary = new SupportedCredentialTypesInfo();
                    summary.setName(currCredTypeName);

                    prevColumnName = currColumnName;
                    prevIsSensitive = currIsSensitive;
                    prevCredTypeName = currCredTypeName;
                }

                // Columns are added to the current entry, and any non-zero flag means sensitive;
                // for example, flag 1 gives true.
                summary.addTypeColumn(currColumnName, currIsSensitive != 0);
            }

            if (summary != null) {
                items.add(summary);
            }

            Integer totalCount = null;
            if (includeTotal) {
                JDBCUtil.close(stmt, rset);

                bindVars = new ArrayList<>();

                sql = buildCriteriaSqlCredType(payload, targetTypeName, bindVars, true);
                stmt = conn.prepareStatement(sql);
                stmt.setFetchSize(100);

                i = 1;

                for (Object bindVar : bindVars) {
                    stmt.setObject(i++, bindVar);
                }
                rset = stmt.executeQuery();

                rset.next();
                totalCount = rset.getInt(1);
            }

            // totalCount stays null unless includeTotal was requested.
            return new CredentialTypeInfoCollection(items, totalCount, targetTypeName);
        } catch (Exception ex) {
            logger.severe("Error in getCredentialType", ex);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Public lookup of one credential set with full credential type details. A missing set becomes
     * a not-found-or-not-authorized error whose argument is the type and set joined by a colon,
     * such as host:MySet.
     */
    public CredentialSet getCredentialSet(String targetType, String credentialSet)
            throws ApiException {
        CredentialSet credSet = getCredSet(targetType, credentialSet);
        if (credSet == null) {
            logger.warning("Credential Set not found with for targetType = " + targetType + " credSet = " + credentialSet);
            throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "CRED_SET_NOT_FOUND", targetType + ":" + credentialSet);
        } else {
            return credSet;
        }
    }

    /**
     * Reads a credential set with its privileges, returning null when no rows match. Set-level
     * fields are rewritten from every row with the same values, and each row adds one credential
     * type whose columns are read by a separate query.
     */
    private CredentialSet getCredSet(String targetType, String credentialSet) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        CredentialSet credSet = new CredentialSet();

        try {
            logger.fine("Get Credential Set Query : " + GET_CREDENTIAL_SET_SQL + "\n credSet = " + credentialSet + "  targetType = " + targetType);
            stmt = conn.prepareStatement(GET_CREDENTIAL_SET_SQL);
            stmt.setFetchSize(100);
            stmt.setString(1, credentialSet);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            ArrayList<SupportedCredentialTypesInfo> supportedCredTypes = new ArrayList<>();

            while (rs.next()) {
                credSet.setSetName(rs.getString("set_name"));
                credSet.setTargetTypeName(rs.getString("target_type"));
                credSet.setAuthenticatingTargetTypeName(rs.getString("cred_type_target_type"));
                credSet.setGetPrivilege(rs.getString("get_priv"));
                credSet.setUpdatePrivilege(rs.getString("update_priv"));
                credSet.setUpdateDefaultPrivilege(rs.getString("update_priv_default"));
                credSet.setIsMonitoringCredentialSet("MONITORING".equals(rs.getString("set_usage")));
                credSet.setSetNameDisplayName(rs.getString("set_display_name"));
                // Columns are looked up under cred_type_target_type rather than the set's target
                // type, so '<system>' credential types take the system query.
                supportedCredTypes.add(getSupportedCredentialTypesInfo(rs.getString("cred_type_target_type"), rs.getString("cred_type_name")));
            }

            // No rows means the set does not exist at the type's latest meta version.
            if (supportedCredTypes.isEmpty()) {
                return null;
            } else {
                credSet.setSupportedCredentialTypes(supportedCredTypes);
            }

        } catch (SQLException ex) {
            logger.severe("SQL Exception : ", ex);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return credSet;
    }

    /**
     * Builds a SupportedCredentialTypesInfo for one credential type: its name plus a map from
     * column name to sensitive flag. The '<system>' target type, matched ignoring case, uses the
     * query without the meta version join and binds only the type name.
     */
    private SupportedCredentialTypesInfo getSupportedCredentialTypesInfo(String targetType, String credType) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (!targetType.equalsIgnoreCase("<system>")) {
                stmt = conn.prepareStatement(GET_CREDENTIAL_TYPE_COLUMNS_SQL);
            } else {
                stmt = conn.prepareStatement(GET_CREDENTIAL_TYPE_COLUMNS_FOR_SYSTEM_TARGET_TYPES_SQL);
            }
            stmt.setFetchSize(100);
            stmt.setString(1, credType);

            // The second placeholder exists only in the non-system query, so binding it must
            // follow the same test as the choice of statement.
            if (!targetType.equalsIgnoreCase("<system>")) {
                stmt.setString(2, targetType);
            }
            SupportedCredentialTypesInfo credTypeInfo = new SupportedCredentialTypesInfo();
            // A HashMap keeps one entry per column name and does not keep database order. An
            // unknown type gives an empty map, not an error.
            Map<String, Boolean> credTypeColumns = new HashMap<>();
            rs = stmt.executeQuery();
            String columnName = null;
            Boolean isSensitive = null;

            while (rs.next()) {
                columnName = rs.getString("type_column_name");
                isSensitive = rs.getInt("is_sensitive") != 0;
                credTypeColumns.put(columnName, isSensitive);
            }
            credTypeInfo.setName(credType);
            credTypeInfo.setTypeColumns(credTypeColumns);
            return credTypeInfo;
        } catch (SQLException e) {
            logger.severe("SQLException getting supported Cred types : ", e);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Builds an offset page token from a copy of the criteria with cursor fields cleared, the
     * offset clamped to zero at the low end, and the rows-read count recorded.
     */
    private static String getOffsetPageTokenCredSet(CredentialSetsQueryCriteria criteria, int offset, int rowsRead)
            throws ApiException {
        CredentialSetsQueryCriteria crit = criteria.copy();

        crit.setCursorField(null);
        crit.setOffset(offset < 0 ? 0 : offset);
        crit.setRowsRead(rowsRead);
        try {
            return CredentialSetsQueryCriteria.encodePage(crit);
        } catch (Exception ex) {
            logger.severe("Can not encode offset criteria", ex);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * Turns each sortBy entry, of the form field or field:direction, into a CursorField, then
     * appends setName and credTypeName ascending so every ordering ends on the set and its
     * credential type. The direction is upper-cased and matched as a prefix: 'asc', 'd' and
     * 'DESCENDING' all work, while 'down' is rejected.
     */
    private static List<CursorField> extractCursorFieldsCredSet(CredentialSetsQueryCriteria criteria)
            throws ApiException {
        List fields = new ArrayList();

        if (criteria.getSortBy() != null) {
            for (String entry : criteria.getSortBy()) {
                String[] parts = entry.split(":", 2);
                String direction = parts.length == 1 ? "ASC" : parts[1].trim().toUpperCase();
                boolean ascending = true;
                if ("ASCENDING".startsWith(direction)) {
                    ascending = true;
                } else if ("DESCENDING".startsWith(direction)) {
                    ascending = false;
                } else {
                    logger.warning("Unsupported order by filter " + entry);
                    throw new ApiException(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_DIRECTION_ERROR");
                }

                String field = parts[0];
                // The CursorField value is the raw text after the colon, or null when no direction
                // was given.
                String value = parts.length > 1 ? parts[1] : null;

                // Field names are checked after the direction, so an unknown field with a bad
                // direction reports the direction error.
                if (!allowedFieldsCredSet.contains(field)) {
                    logger.warning("Unsupported order by filter (Not allowed)" + entry);
                    throw new ApiException(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_FIELD_ERROR");
                }
                fields.add(new CursorField(field, value, ascending));
            }
        }

        // These tie-breakers are added even when sortBy already names them.
        fields.add(new CursorField("setName", null, true));
        fields.add(new CursorField("credTypeName", null, true));

        return fields;
    }

    /**
     * Builds the credential set list SQL, or the count SQL when forTotals is set, adding bind
     * values to bindVars in placeholder order. It validates limit and offset, stores the resolved
     * sort fields on criteria, joins the two credential set tables at the type's latest meta
     * version, and adds filters for usage, set names and target type. Outside offset mode it also
     * adds a keyset clause.
     */
    private static String buildCriteriaSqlCredSet(CredentialSetsQueryCriteria criteria, List bindVars, boolean forTotals, boolean useOffset)
            throws ApiException {
        int limit = criteria.getLimit() == null ? 20 : criteria.getLimit();

        int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();

        // A limit above the configured maximum is rejected with that maximum in the message; a
        // missing limit counts as 20 and a missing offset as 0.
        int maxNumRows = RestfulUtil.getMaxNumRows();
        if (limit > maxNumRows) {
            throw new ApiException(ErrorCode.LimitExceeded, "LIMIT_EXCEEDED_ERROR", new Integer(maxNumRows));
        }
        // A negative offset is reported as an invalid page token.
        if (offset < 0) {
            throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
        }

        String sql = forTotals ? GET_CREDENTIALS_SETS_TOTAL_SQL : LIST_CREDENTIAL_SETS_FILTERED_SQL;

        List<CursorField> fields = extractCursorFieldsCredSet(criteria);

        // Later code reads these stored fields for the ORDER BY and for page tokens, so this must
        // run before getOrderByClauseCredSet.
        criteria.setCursorField(fields);

        StringBuilder whereClause = new StringBuilder();

        whereClause.append("    mcs.target_type = cst.target_type ");

        whereClause.append("    AND mcs.set_context_type = 'TARGET'");

        // Usage filter: true binds MONITORING and false binds PREFERRED_CRED, while null adds no
        // condition. When present, its bind is the first one, matching its place in the text.
        if (criteria.getIsMonitoringCredentialSet() != null) {
            whereClause.append("    AND mcs.set_usage = ?");
            if (criteria.getIsMonitoringCredentialSet()) {
                bindVars.add("MONITORING");
            } else {
                bindVars.add("PREFERRED_CRED");
            }
        }

        whereClause.append("    AND mcs.set_name = cst.set_name ");

        // Keeps only rows of each type's latest meta version.
        whereClause.append("    AND mcs.target_type_meta_ver IN (SELECT max_type_meta_ver ");
        whereClause.append("                                       FROM MGMT_TARGET_TYPES tt");
        whereClause.append("                                      WHERE tt.target_type = cst.target_type) ");

        String sep = " AND ";

        // Exact set names and set name patterns are combined with OR inside one parenthesised
        // group.
        String clause = getClause("cst.set_name", criteria.getSetName(), criteria.getSetNameMatches(), "OR", bindVars);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);

            sep = " AND ";
        }

        // The requested target type is always added as an exact match.
        clause = getClause("cst.target_type", Collections.singletonList(criteria.getTargetType()), null, "OR", bindVars);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);

            sep = " AND ";
        }

        // Keyset conditions apply only to the list query and only outside offset mode.
        if ((!forTotals) && (!useOffset)) {
            clause = buildCursorClauseCredSet(criteria, bindVars);
            if (!clause.isEmpty()) {
                whereClause.append(sep).append(clause);

                sep = " AND ";
            }
        }

        // sep starts as ' AND ' and is never emptied, so the WHERE branch is taken; the where text
        // begins with the join condition, so each appended clause can start with AND. replaceFirst
        // reads its replacement as a regex replacement, so generated text must not contain '$' or
        // backslashes.
        if (!sep.isEmpty()) {
            sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
        } else {
            sql = sql.replaceFirst("WHERE_CLAUSE", "");
        }

        // The count template has no ORDER BY or paging markers, so these are filled only for the
        // list query.
        if (!forTotals) {
            sql = sql.replaceFirst("ORDER_BY_CLAUSE", getOrderByClauseCredSet(criteria.getCursorField(), criteria.getInvert()));

            sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);

            bindVars.add(new Integer(offset));
            // The row count is twice the limit plus one because a set spans one row per credential
            // type; with the default limit of 20 the window is 41 rows from the offset. Both
            // values are added last to match the OFFSET and FETCH placeholders at the end of the
            // SQL.
            bindVars.add(new Integer(limit * 2 + 1));
        }

        return sql;
    }

    /**
     * Builds the credential type column list SQL, or the count SQL, for one target type. For
     * '<system>', matched ignoring case, no MGMT_TARGET_TYPES join or meta version condition is
     * added; for any other type both are added. The target type bind is added first, then the name
     * filters.
     */
    private static String buildCriteriaSqlCredType(SearchCredentialTypeInfoDetails payload, String targetType, List bindVars, boolean forTotals)
            throws ApiException {
        String sql = forTotals ? GET_CRED_TYPE_TOTAL_SQL : LIST_CRED_TYPE_FILTERED_SQL;

        if (!targetType.equalsIgnoreCase("<system>")) {
            sql = sql.replaceFirst("TT_TABLE_REPLACE", ", MGMT_TARGET_TYPES tt");
        } else {
            sql = sql.replaceFirst("TT_TABLE_REPLACE", "");
        }

        StringBuilder whereClause = new StringBuilder();

        whereClause.append("     ctc.target_type = ? ");
        if (!targetType.equalsIgnoreCase("<system>")) {
            whereClause.append("    AND ctc.target_type = tt.target_type ");
            whereClause.append("    AND ctc.target_type_meta_ver = tt.max_type_meta_ver ");
        }
        bindVars.add(targetType);
        String sep = " AND ";

        String clause = getClause("ctc.type_name", payload.getCredentialTypeName(), payload.getCredentialTypeNameMatches(), "OR", bindVars);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);

            sep = " AND ";
        }

        if (!sep.isEmpty()) {
            sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
        } else {
            sql = sql.replaceFirst("WHERE_CLAUSE", "");
        }

        if (!forTotals) {
            // The fixed order by type name lets getCredentialTypeInfo group consecutive rows.
            sql = sql.replaceFirst("ORDER_BY_CLAUSE", " ORDER BY ctc.type_name ASC ");
        }

        return sql;
    }

    /**
     * Builds one parenthesised OR group for a column from exact values and LIKE patterns, adding
     * binds in placeholder order; null or empty lists on both sides give an empty string. Example:
     * values [a, null] and patterns [p] on cst.set_name give equality on a, IS NULL, and a LIKE
     * with '!' as escape, binding a and the converted p.
     */
    private static String getClause(String columnName, List<String> values, List<String> patternValues, String operator, List bindVars)
            throws ApiException {
        if ((LangUtil.isEmpty(values)) && (LangUtil.isEmpty(patternValues))) {
            return "";
        }

        StringBuilder clause = new StringBuilder();

        clause.append(" (");

        String opp = " " + operator + " ", op = "";

        if (values != null) {
            for (Object value : values) {
                // A null value becomes IS NULL and adds no bind, so the bind count can be smaller
                // than the number of values.
                if (value == null) {
                    clause.append(op).append(columnName).append(" IS NULL ");
                } else {
                    clause.append(op).append(columnName).append(" = ? ");
                    bindVars.add(value);
                }

                op = opp;
            }
        }

        if (patternValues != null) {
            for (String value : patternValues) {
                clause.append(op).append(columnName).append(" LIKE ? ESCAPE '!' ");

                // RestfulUtil.convertPattern is given '!' as the escape character, matching the
                // ESCAPE '!' in the clause.
                bindVars.add(RestfulUtil.convertPattern(value, '!'));

                op = opp;
            }
        }

        clause.append(")");

        return clause.toString();
    }

    /**
     * Builds a keyset condition that selects rows after the cursor position. For fields f1..fn it
     * ORs (f1 > v1), (f1 = v1 AND f2 > v2) and so on, using < where a field's ascending flag
     * equals invert. Example: setName A and credTypeName X, both ascending, invert false: ((
     * set_name > ?) OR ( set_name = ? AND cred_type_name > ?)) binding A, A, X. It returns an
     * empty string when there are no cursor fields or a field has no value.
     */
    private static String buildCursorClauseCredSet(CredentialSetsQueryCriteria criteria, List bindVars)
            throws ApiException {
        if (LangUtil.isEmpty(criteria.getCursorField())) {
            return "";
        }
        boolean hasValue = true;
        StringBuilder clause = new StringBuilder();

        clause.append("(");

        String sep = "";
        List<CursorField> fields = criteria.getCursorField();
        logger.fine("Cursor fields : " + fields.size());
        for (int i = 0; i < fields.size(); i++) {
            String sep2;

            clause.append(sep).append(" ( ");

            sep2 = "";

            // Each term repeats equality on every earlier field, so earlier values are bound again
            // for each later term.
            for (int j = 0; j < i; j++) {
                clause.append(sep2).append(getColumnNameCredSet(fields.get(j).getFilterName()));
                clause.append(" = ? ");
                bindVars.add(fields.get(j).getFilterValue());
                sep2 = " AND ";
            }

            clause.append(sep2).append(getColumnNameCredSet(fields.get(i).getFilterName()));

            // The comparison uses the same test as getOrderByClauseCredSet, so > appears exactly
            // where the column sorts ASC, and the condition moves forward in the order rows are
            // read.
            clause.append((fields.get(i).isAscending() == criteria.getInvert()) ? " < ?)" : " > ?)");

            if (fields.get(i).getFilterValue() == null) {
                hasValue = false;
                break;
            }
            bindVars.add(fields.get(i).getFilterValue());

            sep = " OR ";
        }
        clause.append(")");
        if (hasValue) {
            return clause.toString();
        } else {
            return "";
        }
    }

    /**
     * Builds ORDER BY from the cursor fields. A field sorts DESC when its ascending flag equals
     * invert, so with invert false ascending fields sort ASC, and invert true flips every field.
     * Example: setName and credTypeName ascending give ORDER BY cst.set_name
     * ASC,cst.cred_type_name ASC.
     */
    private static String getOrderByClauseCredSet(List<CursorField> fields, boolean invert)
            throws ApiException {
        StringBuilder orderByClause = new StringBuilder();

        if (LangUtil.isEmpty(fields)) {
            return "";
        }

        orderByClause.append("ORDER BY ");

        String sep = "";

        for (CursorField cursorField : fields) {
            String direction = cursorField.isAscending() == invert ? "DESC" : "ASC";

            String column = getColumnNameCredSet(cursorField.getFilterName());

            orderByClause.append(sep).append(column).append(" ").append(direction);

            sep = ",";
        }

        return orderByClause.toString();
    }

    /**
     * Builds a keyset page token: a copy of the criteria with the given invert flag and cursor
     * values taken from one summary and one of its credential type names.
     */
    private static String getPageTokenCredSet(CredentialSetsQueryCriteria criteria, boolean invert, CredentialSetSummary credSet, String credTypeName)
            throws ApiException {
        CredentialSetsQueryCriteria crit = criteria.copy();

        crit.setInvert(invert);
        crit.setCursorField(buildCursorFieldsCredSet(crit, credSet, credTypeName));
        try {
            return CredentialSetsQueryCriteria.encodePage(crit);
        } catch (Exception ex) {
            logger.severe("Can not encode cursor criteria", ex);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        }
    }

    /**
     * Fills each sort field with the matching value from the summary, keeping its direction.
     * credTypeName takes the value passed in, since a summary holds several types, and a field
     * name with no case here makes the token invalid.
     */
    private static List<CursorField> buildCursorFieldsCredSet(CredentialSetsQueryCriteria criteria, CredentialSetSummary summary, String credTypeName)
            throws ApiException {
        List fields = new ArrayList();

        for (CursorField field : criteria.getCursorField()) {
            switch (field.getFilterName()) {
                case "isMonitoringCredentialSet":
                    fields.add(new CursorField("isMonitoringCredentialSet", summary.getIsMonitoringCredentialSet(), field.isAscending()));
                    break;

                case "authenticatingTargetTypeName":
                    fields.add(new CursorField("authenticatingTargetTypeName", summary.getAuthenticatingTargetTypeName(), field.isAscending()));
                    break;

                case "credTypeName":
                    fields.add(new CursorField("credTypeName", credTypeName, field.isAscending()));
                    break;

                case "targetType":
                    fields.add(new CursorField("targetType", summary.getTargetTypeName(), field.isAscending()));
                    break;

                case "setName":
                    fields.add(new CursorField("setName", summary.getSetName(), field.isAscending()));
                    break;

                default:
                    throw new ApiException(ErrorCode.InvalidParameter, "INVALID_PAGE_TOKEN_ERROR");
            }

        }

        return fields;
    }

    /**
     * Only columns from fieldColumnMappingCredSet are written into the ORDER BY and keyset
     * clauses; an unmapped name is rejected as an unsupported sort field.
     */
    private static String getColumnNameCredSet(String field)
            throws ApiException {
        String column = fieldColumnMappingCredSet.get(field);

        if (column == null) {
            logger.warning("Invalid sort filetr (Not Mapped)" + field);
            throw new ApiException(ErrorCode.InvalidParameter, "UNSUPPORTED_SORT_FIELD_ERROR");
        }
        return column;
    }

    /**
     * Latest meta version of a type; callers treat null as an unknown type.
     */
    private String getMaxMetaVerForType(Connection conn, String targetType)
            throws SQLException {
        return RestfulUtil.runSingleRowSql(conn, GET_MAX_META_VER_FOR_TYPE_SQL, targetType);
    }

    private String getHostNameByTargetId(Connection conn, String targetId)
            throws SQLException {
        return RestfulUtil.runSingleRowSql(conn, GET_HOST_NAME_BY_TARGET_ID, targetId);
    }

    /**
     * Binds the target type, then the agent guid, in the order of the placeholders in
     * GET_META_VER_FOR_AGENT_SQL.
     */
    private String getMetaVerForAgent(Connection conn, String agentId, String targetType)
            throws SQLException {
        return RestfulUtil.runSingleRowSql(conn, GET_META_VER_FOR_AGENT_SQL, targetType, agentId);
    }

    /**
     * Reads the samples for one type and meta version, parsing each stored JSON payload into
     * CreateTargetPayload with Jackson. Each sample's type name and version are set to the
     * requested ones, so a wildcard row reports the requested version. A malformed payload stops
     * the whole read with an internal error, while SQL errors propagate to the caller.
     */
    private List<CreateTargetSample> getCreateTargetSamplesForTypeAndMetaVer(Connection conn, String targetType, String metaVer)
            throws ApiException, SQLException {
        List<CreateTargetSample> samples = new ArrayList<>();

        PreparedStatement stmt = null;
        ResultSet rset = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            stmt = conn.prepareStatement(GET_CREATE_SAMPLES_SQL);
            stmt.setFetchSize(100);
            stmt.setString(1, targetType);
            stmt.setString(2, metaVer);
            rset = stmt.executeQuery();

            while (rset.next()) {
                CreateTargetSample sample = new CreateTargetSample();
                sample.setTypeName(targetType);
                sample.setTypeVersion(metaVer);
                sample.setSampleName(rset.getString(1));
                sample.setSampleDescription(rset.getString(2));
                String payload = rset.getString(3);
                sample.setPayload(mapper.readValue(payload, CreateTargetPayload.class));
                samples.add(sample);
            }
        } catch (JsonProcessingException ex) {
            logger.severe("Error reading samples for type {} and meta ver {}", targetType, metaVer, ex);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        } finally {
            JDBCUtil.close(stmt, rset);
        }

        return samples;
    }

    /**
     * Reads the instance property definitions of a type version. Each gets a display name from the
     * type's resource bundle for the request locale when the row carries a message id, and the
     * stored name otherwise.
     */
    private List<ApiTargetPropertyDef> getInstancePropertyDefinitions(Connection conn, String targetType, String typeMetaVer)
            throws SQLException {
        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        Locale locale = execCtx.getLocale();
        TargetTypeResourceBundleProxy bundle = new TargetTypeResourceBundleProxy(targetType, locale);

        List<ApiTargetPropertyDef> propertyDefs = new ArrayList<>();

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.prepareStatement(GET_INSTANCE_PROPERTIES_FOR_TYPE);
            stmt.setFetchSize(100);
            stmt.setString(1, targetType);
            stmt.setString(2, typeMetaVer);
            rset = stmt.executeQuery();

            while (rset.next()) {
                String id = rset.getString(1);
                String name = rset.getString(2);
                String nlsid = rset.getString(3);
                // Only a flag of exactly 1 counts as required.
                boolean required = rset.getInt(4) == 1;

                // The stored name is passed to getLabel alongside the message id.
                String displayName = (nlsid == null) ? name : bundle.getLabel(rset.getString(3), name);

                propertyDefs.add(new ApiTargetPropertyDef(id, name, displayName, required));
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }

        return propertyDefs;
    }

    /**
     * Fills the samples' property lists and top-level fields in place. Values from the reference
     * target replace or extend the sample's properties with a copied-from-target suffix, full adds
     * every remaining instance property as a placeholder built from its display name, and an agent
     * sets the host name. An empty list is set back to null, and nothing changes unless full is
     * set or a target or agent is given.
     */
    private void enrichSampleProperties(Connection conn, String targetType, String metaVer, ApiTarget target, String agentId,
            List<CreateTargetSample> samples, boolean full)
            throws SQLException, ApiException {
        if (full || (target != null) || (agentId != null)) {
            // gather all the data - instance properties and their definitions
            List<ApiTargetPropertyDef> instanceProps = getInstancePropertyDefinitions(conn, targetType, metaVer);
            List<ApiTargetProperty> targetProps = new ArrayList<>();

            // map in which we'll keep the value of properties read from the
            // target data base.
            Map<String, ApiTargetProperty> targetPropMap = new HashMap<>();

            Set<String> requiredInstancePropIds = new HashSet<>();
            // if we have a target, get all the property names that match
            // so that we can populate those
            if ((target != null) && (!instanceProps.isEmpty())) {
                // Collects the ids of all instance properties to query the target for, and records
                // which are required so the suffix can be chosen.
                List<String> propIds = new ArrayList<>();
                for (ApiTargetPropertyDef propDef : instanceProps) {
                    propIds.add(propDef.getId());
                    if (propDef.getRequired()) {
                        requiredInstancePropIds.add(propDef.getId());
                    }
                }
                // The target's values for these ids are read and indexed by id in targetPropMap.
                targetProps = TargetsService.getInstance().getProperties(conn, target.getId(), propIds);
                for (ApiTargetProperty prop : targetProps) {
                    targetPropMap.put(prop.getId(), prop);
                }
            }

            // agentId was specified - get the host name for that agent.
            String hostName = null;
            if (agentId != null) {
                // The agent's host name is later used as is, without a suffix, unlike values
                // copied from a target.
                hostName = getHostNameByTargetId(conn, agentId);
            }

            // samplePropIds records the ids already present in this sample, so target values and
            // placeholders are not added twice.
            for (CreateTargetSample sample : samples) {
                // if we have properties in the sample, check the ones that
                // are instance properties and "fix" the value appropriately.
                // Also calculate which properties are already populated
                List<ApiTargetProperty> sampleProps = sample.getPayload().getProperties();

                Set<String> samplePropIds = new HashSet<>();
                if (sampleProps != null) {
                    for (ApiTargetProperty sampleProp : sample.getPayload().getProperties()) {
                        samplePropIds.add(sampleProp.getId());
                        if (targetPropMap.containsKey(sampleProp.getId())) {
                            String suffix = requiredInstancePropIds.contains(sampleProp.getId())
                                    ? PROP_MANDATORY_FROM_TARGET_SUFFIX
                                    : PROP_OPTIONAL_FROM_TARGET_SUFFIX;
                            // A sample property the target also has gets the target's value plus a
                            // suffix; for example, a required property with target value v becomes
                            // 'v (required, copied from target, please edit)'.
                            sampleProp.setValue(targetPropMap.get(sampleProp.getId()).getValue() + suffix);
                        }
                    }
                } else {
                    // if no properties, create an empty list
                    sampleProps = new ArrayList<>();
                    sample.getPayload().setProperties(sampleProps);
                }
                // if we found properties in the target that match instance
                // properties, add them to the sample that we are hydrating.
                for (ApiTargetProperty prop : targetProps) {
                    // Target properties the sample does not mention are appended under the same
                    // suffix rule.
                    if (!samplePropIds.contains(prop.getId())) {
                        String suffix = requiredInstancePropIds.contains(prop.getId()) ? PROP_MANDATORY_FROM_TARGET_SUFFIX : PROP_OPTIONAL_FROM_TARGET_SUFFIX;

                        ApiTargetProperty addProp = new ApiTargetProperty(prop.getId(), prop.getValue() + suffix);

                        sampleProps.add(addProp);
                        samplePropIds.add(addProp.getId());
                    }
                }

                // if full properties were requested, add the rest which are not yet
                // populated
                if (full) {
                    // Remaining definitions become placeholders: a required property labelled Port
                    // gives 'Port(required, please edit)' and an optional one gives 'Port
                    // (optional, please edit)'.
                    for (ApiTargetPropertyDef instanceProp : instanceProps) {
                        if (!samplePropIds.contains(instanceProp.getId())) {
                            sampleProps.add(new ApiTargetProperty(instanceProp.getId(),
                                    instanceProp.getDisplayName()
                                    + (instanceProp.getRequired()
                                    ? PROP_MANDATORY_SUFFIX
                                    : PROP_OPTIONAL_SUFFIX)));
                        }
                    }
                }

                // if no properties, ensure that an empty list is not returned.
                if (sampleProps.isEmpty()) {
                    // The payload gets null instead of an empty list.
                    sample.getPayload().setProperties(null);
                }

                CreateTargetPayload payload = sample.getPayload();

                // if we had a target, update the host name, name, display name and time zone from it
                if (target != null) {
                    // Host name, name, display name and time zone copied from the target get
                    // suffixes, with name marked required and the others optional. When only an
                    // agent is given, just the host name is set.
                    payload.setHostName(target.getHostName() + PROP_OPTIONAL_FROM_TARGET_SUFFIX);
                    payload.setName(target.getName() + PROP_MANDATORY_FROM_TARGET_SUFFIX);
                    payload.setDisplayName(target.getDisplayName() + PROP_OPTIONAL_FROM_TARGET_SUFFIX);
                    payload.setTimezoneRegion(target.getTimezoneRegion() + PROP_OPTIONAL_FROM_TARGET_SUFFIX);
                } else if (agentId != null) {
                    payload.setHostName(hostName);
                }
            }
        }
    }

    /**
     * Returns a target guid of the given type, either by a name and type lookup when no id is
     * given or by checking that the given id exists and has that type. Unknown targets give
     * not-found-or-not-authorized; an id of another type gives an invalid-parameter error.
     */
    private String checkTargetByType(Connection conn, String id, String name, String type)
            throws ApiException, SQLException {
        if (id == null) {
            // id is not specified - look it up by name and type
            id = RestfulUtil.getTargetGuidByNameAndType(conn, name, type, false);
            if (id == null) {
                throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
            }
        } else {
            // target id given - check that it matches the type
            NameTypePair nameType = RestfulUtil.getNameAndTypeByGuid(conn, id);

            if (nameType == null) {
                throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, "UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
            }

            // i.e. id was specified, but it's a wrong target
            if (!nameType.getType().equals(type)) {
                throw new ApiException(ErrorCode.InvalidParameter, "TARGET_OF_WRONG_TYPE_ERROR");
            }
        }
        return id;
    }

    /**
     * Rejects a target type with no latest meta version, except '<system>' in any letter case,
     * which passes even without a lookup result.
     */
    private void checkForTargetTypeExistance(Connection conn, String targetType) throws ApiException, SQLException {
        String metaVer = getMaxMetaVerForType(conn, targetType);
        if ((metaVer == null) && (!targetType.equalsIgnoreCase("<system>"))) {

            throw new ApiException(ErrorCode.InvalidParameter, "UNAUTHORIZED_OR_TARGET_TYPE_NOT_EXIST_ERROR");
        }
    }

    /**
     * Reads a credential set's summary with credential type names only, using the same query as
     * getCredSet; returns null when no rows match.
     */
    private CredentialSetSummary getCredSetSummary(String targetType, String setName) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_CREDENTIAL_SETS);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        CredentialSetSummary credSetSummary = new CredentialSetSummary();
        try {

            stmt = conn.prepareStatement(GET_CREDENTIAL_SET_SQL);
            stmt.setFetchSize(100);
            stmt.setString(1, setName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            ArrayList<String> supportedCredTypes = new ArrayList<>();

            while (rs.next()) {
                credSetSummary.setSetName(rs.getString("set_name"));
                credSetSummary.setTargetTypeName(rs.getString("target_type"));
                credSetSummary.setAuthenticatingTargetTypeName(rs.getString("cred_type_target_type"));
                credSetSummary.setIsMonitoringCredentialSet("MONITORING".equals(rs.getString("set_usage")));
                credSetSummary.setSetNameDisplayName(rs.getString("set_display_name"));
                supportedCredTypes.add(rs.getString("cred_type_name"));
            }

            if (supportedCredTypes.isEmpty()) {
                return null;
            } else {
                credSetSummary.setSupportedCredentialTypes(supportedCredTypes);
            }

        } catch (SQLException ex) {
            logger.severe("SQL Exception : ", ex);
            throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return credSetSummary;
    }

    /**
     * Encodes one path segment through RestfulUtil.encode for the links built in the listing.
     */
    private static final String encode(String guid) throws UnsupportedEncodingException {
        return RestfulUtil.encode(guid);
    }

    /**
     * Exposes the base path used for credential set links.
     */
    public static String getAPIPrefix() {
        return TARGETTYPE_API_PREFIX;

    }
}

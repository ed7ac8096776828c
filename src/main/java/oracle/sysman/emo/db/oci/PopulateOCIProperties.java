/*
 * Implements a job command that looks up one monitored target's cloud resource through the OCI
 * Search Resources service and stores the returned details as properties of that target.
 * executeCommand drives the run in a fixed order: feature check, reading and validating
 * parameters, resolving OCID, region and realm from the parameters or the target's saved
 * properties, picking a credential, querying the search endpoint, then saving properties for each
 * returned item. Per-run state such as the target name, identifier and credential flags lives in
 * instance fields that executeCommand sets early and the helpers read. Progress text piles up in
 * one buffer that writeOutput resends after every message. Each exit returns a two-element int
 * array whose first value is 5 only when the run reaches the end, and 4 on every other path.
 */
package oracle.sysman.emo.db.oci;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.oci.resource.IResourceEntity;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants;
import oracle.sysman.emo.db.oci.resource.ResourceEntityFactory;
import oracle.sysman.emo.db.oci.resource.helper.ResourceIdentifierUtil;
import oracle.sysman.emo.util.NLSUtil;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Command to get OCI specific properties from cloud services for monitoring OCI.
 * Fetches the specific properties depending on the resource-type for respective identifier.
 * <ul>
 * <li>param_saveCred  true/false. Even if this is true ,
 * if NamedCredential not passed a message warning will be written and the credential
 * will not be saved as monitoring credentials.
 * <li>param_skipValidation true/false. Passed on to the resource handler.
 * </ul>
 */
public class PopulateOCIProperties implements CommandExecutor {

    private static final Log4jLogger s_log = Log4jLogger.getInstance(PopulateOCIProperties.class);
    /**
     * Messages are resolved once, when the class loads, in the client locale that NLSUtil reports
     * at that moment.
     */
    private static ResourceBundle m_configBundle = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale());
    /**
     * Holds every message written so far in this run; writeOutput sends the whole buffer each
     * time, so later writes repeat earlier text.
     */
    private StringBuffer m_outputLog = new StringBuffer("");
    /**
     * Assigned first thing in executeCommand; writeOutput and every database call go through it,
     * so nothing may write output before that assignment.
     */
    private CommandManager commandManager = null;

    /**
     * Run state filled in by executeCommand and read by the helpers, so the helpers only give
     * correct results once executeCommand has set these fields.
     */
    private String targetName;
    private String targetType;
    private String dbUniqueName;
    private String identifier;
    private String region;
    private String realmDomain;
    private String namedCred;
    private String namedCredOwner;
    private boolean isOCI;
    private boolean saveOCICred;
    /**
     * Set from the resolved identifier before the search; the loop below declares a local String
     * of the same name that hides this field.
     */
    private ResourceEntityConstants.ResourceType resourceType;
    private boolean skipValidation=false;

    /**
     * Keys looked up in the job's parameter map; the values are read as Strings, and boolean flags
     * are true only for the text "true" in any case.
     */
    private static final String TARGET_NAME_PARAM = "targetName";
    private static final String TARGET_TYPE_PARAM = "targetType";
    private static final String OCI_NAMEDCRED_PARAM = "ociNamedCredName";
    private static final String OCI_NAMEDCRED_OWNER_PARAM = "ociNamedCredOwner";
    private static final String IS_OCI_PARAM = "is_oci";
    private static final String SAVE_OCI_CRED_PARAM = "save_oci_cred";
    private static final String SKIP_VALIDATION_PARAM = "skip_validation";
    private static final String OCID_PARAM = "ocid";
    private static final String REGION_PARAM = "region";
    private static final String REALM_PARAM = "realm";

    protected HttpServletRequest servletRequest;

    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager commandManager) {
        // Must come before the first writeOutput call, which reads this field.
        this.commandManager = commandManager;

        // When the tenancy monitoring feature is off, the run stops here, logs and reports the
        // message, and returns {4, 4} without reading any parameters.
        if (!TargetUtils.isOCITenancyMonitoringEnabled()) {
            String message = m_configBundle.getString("OCI_TENANCY_MONITORING_FEATURE_NOT_ENABLED");
            s_log.info(message);
            writeOutput(message);
            return new int[] { 4, 4 };
        }

        writeOutput(m_configBundle.getString("START_OCI_PROPS_JOB"));

        // Steps to execute:
        // 1. Validate input params
        // 2. Get identifier / OCID, region, realm of Target. (Override with the passed one)
        // 3. Get OCI Credential (preferred set one, else the passed one)
        // 4. Query Search Resources API to get resource details.
        // 5. Update the properties.
		
	/*
	 * Validate the input parameters 
	 */
        namedCred = (String) commandParameters.get(OCI_NAMEDCRED_PARAM);
        targetName = (String) commandParameters.get(TARGET_NAME_PARAM);
        targetType = (String) commandParameters.get(TARGET_TYPE_PARAM);

        String param_identifier = (String) commandParameters.get(OCID_PARAM);
        String param_region = (String) commandParameters.get(REGION_PARAM);
        String param_realmDomain = (String) commandParameters.get(REALM_PARAM);
        String param_isOCI = (String) commandParameters.get(IS_OCI_PARAM);
        boolean isOCIInputValue = true;	

        String param_saveCred = (String) commandParameters.get(SAVE_OCI_CRED_PARAM);
        // Anything other than a case-insensitive "true", including a missing key, leaves saving
        // off.
        saveOCICred = "true".equalsIgnoreCase(param_saveCred);

        String param_skipValidation = (String) commandParameters.get(SKIP_VALIDATION_PARAM);
        skipValidation = "true".equalsIgnoreCase(param_skipValidation);
        // Checks only that targetName and targetType are non-blank (result 1 if not, else 0); its
        // result is acted on later, after the target lookup, so a lookup that throws first ends
        // the run through the catch with {4, 2} instead.
        int validParams = validateInputParams(commandParameters);
        writeOutput(MessageFormat.format(m_configBundle.getString("TARGET_DETAILS"), targetName, targetType));

	/*
	 * Get the required properties from the target -- identifier / OCID, region, realm of Target. 
	 */
        TargetManager tgtMgr = TargetManager.getInstance();
        TargetInstance dbInstance = null;
        try {
            // Reads the target's stored properties; SID, OCI_OCID, OCI_REGION and OCI_REALM are
            // taken from here unless a parameter overrides them.
            dbInstance = tgtMgr.getTargetInstance(targetName, targetType, commandManager.getContextConnection());
            if (!isOCIInputValue) {
                isOCI = "YES".equalsIgnoreCase(dbInstance.getProperty("IS_OCI"));
            } else {
                isOCI = true;
            }
            dbUniqueName = dbInstance.getProperty("SID");

			//Override with the passed one (if specified)
            String identifierInInput = getOCID(param_identifier);
            identifier = StringUtils.isEmpty(identifierInInput) ? dbInstance.getProperty("OCI_OCID") : identifierInInput;
			//Override with the passed one (if specified)
            region = StringUtils.isEmpty(param_region) ? dbInstance.getProperty("OCI_REGION") : param_region;
            // Override with the passed one (if specified)
            realmDomain = StringUtils.isEmpty(param_realmDomain) ? dbInstance.getProperty("OCI_REALM") : param_realmDomain;

            // All three values are needed to build the search host and query, so an empty one
            // forces code 2 whatever validation returned; for example validParams 1 with no region
            // set becomes 2.
            if (!isOCI || identifier == null || identifier.length() == 0 || region == null || region.length() == 0
                || realmDomain == null || realmDomain.length() == 0) {
                writeOutput(MessageFormat.format(m_configBundle.getString("OCI_PROPERTY_NOT_SET"), targetName, "OCI_OCID", "OCI_REGION",
                    "OCI_REALM"));
                validParams = 2;
            }

            // This check runs inside the try, so a non-zero code returns here only after the
            // lookup above succeeds.
            if (validParams != 0)
                return new int[] { 4, validParams };
        } catch (Exception e) {
            writeOutput(MessageFormat.format(m_configBundle.getString("OCI_PROPERTY_JOB_FAILED"), e.getMessage()));
            return new int[] { 4, 2 };
        }

	/*
	 * Get the correct credential set (preferred set) if available. Else, default to the passed value
	 */
        EMCredentialService service = EMSecurityContext.getCredentialService();
        OCICredential cloudRestCredential = null;
        EMCredential ociCred = null;
        EMCredentialReference ociCredsRef = null;
        String tenancyId = null;

        try {
            // Tries the credential set preferred for this target first; any failure is logged at
            // info level and the code falls through to the named or monitoring credential below.
            Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
            ociCredsRef = commandManager.getCredentialReference("OCI_Creds", target);
            ociCred = ociCredsRef.getCredential();
        } catch (Exception e) {
            s_log.info(e.getMessage());
        }

        try {
            if (ociCred == null) {
                // A blank owner defaults to "<SYSTEM>", used only when a named credential name is
                // given.
                namedCredOwner = (String) commandParameters.get(OCI_NAMEDCRED_OWNER_PARAM);
                if (StringUtils.isBlank(namedCredOwner))
                    namedCredOwner = "<SYSTEM>";

                // With no named credential the current monitoring credential is used, so saving it
                // back as the monitoring credential is turned off with a warning.
                if (StringUtils.isBlank(namedCred)) {
                    if (saveOCICred) {
                        writeOutput(m_configBundle.getString("WARN_OCI_CRED_NOT_SAVED"));
                        saveOCICred = false;
                    }
                    ociCred = service.getMonitoringCredential(commandManager.getContextConnection(), targetName, targetType,
                        "OCICredentialSet");
                    // The reference for REST calls is resolved separately from the credential
                    // itself: through the named credential tied to this target in the
                    // OCICredentialSet set, and only when its GUID is non-null.
                    EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                        targetType, "OCICredentialSet", null, EMCredentialObjectFactory.createDefaultActivity());
                    EMCredentialReferenceForCredName credNameRef = credRefForCredSet.getAssociatedNamedCredentialReference(targetName);
                    String guid = credNameRef.getCredentialInfo().getCredentialGuid();
                    if (guid != null)
                        ociCredsRef = service.getCredentialReference(guid);
                } else {
                    // A named credential is looked up by owner and name; the credential is read
                    // only when a reference comes back.
                    String guid = service.getCredentialId(namedCredOwner, namedCred);
                    ociCredsRef = service.getCredentialReference(guid);
                    if (ociCredsRef != null)
                        ociCred = ociCredsRef.getCredential();
                }
            }

            // Every credential source above may leave this null; the run then stops with {4, 2}.
            if (ociCred == null) {
                s_log.error(m_configBundle.getString("OCI_CRED_NOT_SET"));
                writeOutput(m_configBundle.getString("OCI_CRED_NOT_SET"));
                return new int[] { 4, 2 };
            }

            // Turns the credential attributes into the key material the REST layer signs requests
            // with.
            cloudRestCredential = convertCredrefToCloudCred(ociCred);
            // String.valueOf turns a missing attribute into the text "null", which passes the
            // non-blank check used when the tenancy property is added later.
            tenancyId = String.valueOf(ociCred.getAttributeValue("TenancyOCID"));
			// Fetch the resourceType from the identifier
            resourceType = ResourceIdentifierUtil.getResourceType(identifier);
            writeOutput(MessageFormat.format(m_configBundle.getString("RESOURCE_TYPE_FROM_OCID"), resourceType.getType()));
        } catch (Exception e) {
            s_log.error(MessageFormat.format(m_configBundle.getString("OCI_PROPERTY_JOB_FAILED"), e.getMessage()));
            writeOutput(MessageFormat.format(m_configBundle.getString("OCI_PROPERTY_JOB_FAILED"), e.getMessage()));
            return new int[] { 4, 4 };
        }
	
	/*
	 * Query Search Resources API to get resource details.
	 */
        writeOutput(m_configBundle.getString("QUERY_OCI_RESOURCES"));
        // Host is built as query.<region>.<realm>; both parts are known non-empty from the check
        // above.
        String ociSearchURL = "https://query." + region + "." + realmDomain + "/20180409/resources";
        String payloadSearch = null;
        int success = 0;
        String errorMsg = null;
 		
	/*
	 * Update properties as per resource type. 
	 */
        try {
            // Gives the agent URL stored for the target, or null when no row matches or the query
            // fails, because getEmdURL logs errors and does not rethrow them.
            String emdUrl = getEmdURL(targetName, targetType, commandManager.getContextConnection());

            payloadSearch = getSearchResourcesPayload(identifier);
            CloudRestRequest searchRequest = new CloudRestRequest(emdUrl, ociCredsRef, "POST", ociSearchURL, payloadSearch,
                cloudRestCredential);
            RestExecutor restExecutor1 = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
            // The request carries both the credential reference and the converted key material;
            // RestException from the call is caught below and reported with code 4.
            CloudRestResponse cloudSearchResponse = restExecutor1.invokeRestAPI(searchRequest);
            String jsonSearchResponseString = cloudSearchResponse.getResponse();
            JSONObject response = new JSONObject(jsonSearchResponseString);
            // When the response has no "result" object, nothing is saved and the run still ends
            // with {5, 0}.
            JSONObject jsonResult = response.optJSONObject("result");

            if (jsonResult != null) {
                writeOutput(m_configBundle.getString("QUERY_OCI_RESOURCES_SUCCESS"));

                // A missing status counts as 200, so only an explicit non-200 value fails the run
                // with {4, 4}.
                int status = jsonResult.optInt("status", 200);
                if (status != 200) {
                    s_log.error(MessageFormat.format(m_configBundle.getString("OCI_QUERY_FAILED"), status));
                    writeOutput(MessageFormat.format(m_configBundle.getString("OCI_QUERY_FAILED"), status));
                    return new int[] { 4, 4 };
                }

                JSONArray list = jsonResult.optJSONArray("items");
                // An empty or missing item list means the OCID matched no resource, reported as
                // bad job parameters with {4, 2}.
                if (list == null || list.length() <= 0) {
                    writeOutput(MessageFormat.format(m_configBundle.getString("INVALID_JOB_PARAMS"), targetName));
                    return new int[] { 4, 2 };
                }

                // Every item is saved to the same target, so with several items each later save
                // follows an earlier one for that target.
                for (int i = 0; i < list.length(); i++) {
                    List<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();

                    JSONObject jsondbs = list.getJSONObject(i);
                    String resourceType = jsondbs.optString("resourceType", null);

                    // Items that name a resource type are handled by the factory's handler for
                    // that type; items without one fall back to reading additionalDetails
                    // directly.
                    if (StringUtils.isNotBlank(resourceType)) {
                        ResourceEntityFactory rf = ResourceEntityFactory.getInstance();
                        IResourceEntity resHandler = rf.getResourceEntity(resourceType);
                        // The handler is configured and initialized with the resolved target,
                        // location and credential values before its properties are requested; it
                        // receives the whole result object rather than only the current item.
                        resHandler.setSkipOCITargetValidation(skipValidation);
                        resHandler.initializeResourceEntity(targetName, targetType, dbUniqueName, identifier, region, realmDomain,
                            emdUrl, ociCredsRef, cloudRestCredential);
                        tgtPropList.addAll(resHandler.getResourceProperties(jsonResult));
                    } else {
                        tgtPropList.addAll(getTargetPropertyList(jsondbs));
                    }
                    // Create a ManageableEntity object for this target with the target type and name.
                    ManageableEntity me = new ManageableEntity(targetType, targetName);
                    // Beyond the resource details, the tenancy, IS_OCI=YES and any explicitly
                    // passed OCID, region or realm are written, so values that came from the
                    // target's stored properties are not rewritten.
                    if (StringUtils.isNotBlank(tenancyId)) {
                        tgtPropList.add(new TargetProperty("OCI_TENANCY_ID", tenancyId));
                    }
                    if (isOCIInputValue) {
                        tgtPropList.add(new TargetProperty("IS_OCI", "YES"));
                    }
                    if (StringUtils.isNotBlank(param_identifier)) {
                        // Writes the resolved OCID, not the raw parameter: with ocid
                        // "db1:ocid.a,db2:ocid.b" and target "db2", "ocid.b" is stored.
                        tgtPropList.add(new TargetProperty("OCI_OCID", identifier));
                    }
                    if (StringUtils.isNotBlank(param_region)) {
                        tgtPropList.add(new TargetProperty("OCI_REGION", param_region));
                    }
                    if (StringUtils.isNotBlank(param_realmDomain)) {
                        tgtPropList.add(new TargetProperty("OCI_REALM", param_realmDomain));
                    }

                    writeOutput("Updating below properties for target " + targetName);
                    for (TargetProperty prop : tgtPropList) {
                        writeOutput(prop.getName() + " : " + prop.getValue());
                    }

                    // toArray fills this exactly sized array and returns it.
                    TargetProperty[] tgtProps = new TargetProperty[tgtPropList.size()];
                    me.setProperties(tgtPropList.toArray(tgtProps));

                    // The credential is saved and committed before the properties are saved, so a
                    // later failure in saveProperties leaves the credential change in place.
                    if (saveOCICred && ociCred != null) {
                        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
                        credMap.put("OCICredentialSet", ociCred);
                        me.setMonitoringCredentials(credMap);
                        EMCredentialService credService = EMSecurityContext.getCredentialService();
                        credService.setMonitoringCredential(commandManager.getContextConnection(), targetName, targetType,
                            "OCICredentialSet", ociCred);
                        commandManager.getContextConnection().commit();
                    }

                    EntityManager entMgr = EntityManager.instance();
                    ManageableEntity[] mes = new ManageableEntity[1];
                    mes[0] = me;
                    // Persists this item's property list for the single entity over the job's
                    // context connection.
                    entMgr.saveProperties(commandManager.getContextConnection(), mes);
                }
            }
        } catch (RestException e) {
            success = 4;
            errorMsg = e.getMessage();
        } catch (JSONException e) {
            success = 4;
            errorMsg = e.getMessage();
        } catch (InsufficientPrivilegesException | InvalidEntityException | InvalidPropertyException | SQLException e) {
            success = 4;
            errorMsg = e.getMessage();
        } catch (EntityException e) {
            success = 4;
            errorMsg = e.getMessage();
        } catch (EMCredentialException e) {
            success = 4;
            errorMsg = MessageFormat.format(m_configBundle.getString("SAVE_CRED_FAILED"), e.getMessage());
        } catch (Exception e) {
            success = 4;
            errorMsg = e.getMessage();
        }

        // All failures from the search-and-save block end here as {4, 4} with the recorded
        // message.
        if (success != 0) {
            writeOutput(MessageFormat.format(m_configBundle.getString("OCI_PROPERTY_JOB_FAILED"), errorMsg));
            return new int[] { 4, success };
        }

        writeOutput(m_configBundle.getString("END_OCI_PROPS_JOB"));
        return new int[] { 5, 0 };
    }

    /**
     * Appends the message, then resends the whole accumulated log; a failure to write is only
     * logged, so output problems never stop the job.
     */
    private void writeOutput(String mesg) {
        m_outputLog.append(mesg + "\n");
        try {
            commandManager.writeOutput(m_outputLog.toString());
        } catch (Exception e) {
            s_log.error("PopulateOCIProperties.writeOutput - exception :" + e.getMessage(), e);
        }
    }

    /**
     * Returns 1 for a blank target name or type and 0 otherwise; a blank named credential only
     * logs a warning because a preferred or monitoring credential may still be found.
     */
    private int validateInputParams(HashMap commandParameters) {
        if (StringUtils.isBlank(targetName)) {
            s_log.error("PopulateOCIProperties.validateInputParams() " + "TARGET_NAME_PARAM" + "=" + TARGET_NAME_PARAM);
            return 1;
        }
        if (StringUtils.isBlank(targetType)) {
            s_log.error("PopulateOCIProperties.validateInputParams() " + "TARGET_TYPE_PARAM" + "=" + TARGET_TYPE_PARAM);
            return 1;
        }
        if ((StringUtils.isBlank(namedCred))) {
            s_log.warn("PopulateOCIProperties.validateInputParams() " + "OCI_NAMEDCRED_PARAM" + "=" + OCI_NAMEDCRED_PARAM);
        }
        return 0;
    }

    /**
     * Reads the five credential attributes; absent values become the text "null" through
     * String.valueOf, except PassPhrase, which becomes an empty string.
     */
    protected static OCICredential convertCredrefToCloudCred(EMCredential credReference) throws EMCredentialException {
        EMCredential cred = credReference;
        String userOCID = String.valueOf(cred.getAttributeValue("UserOCID"));
        String tenancyOCID = String.valueOf(cred.getAttributeValue("TenancyOCID"));
        String fingerPrint = String.valueOf(cred.getAttributeValue("FingerPrint"));
        String privateKey = String.valueOf(cred.getAttributeValue("PrivateKey"));
        String passPhrase = (cred.getAttributeValue("PassPhrase") == null) ? "" : String.valueOf(cred.getAttributeValue("PassPhrase"));
        return new OCICredential(userOCID, tenancyOCID, fingerPrint, privateKey, passPhrase);
    }

    /**
     * Returns the emd_url of the first matching MGMT_TARGETS row, or null when there is none;
     * exceptions are logged and swallowed, and the statement and result set are closed in finally.
     */
    private static String getEmdURL(String targetName, String targetType, Connection conn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
        String emd_url = null;
        s_log.info("Finding emd url for targetName " + targetName + "   " + "and targetType " + targetType);
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                emd_url = rs.getString(1);
            }
        } catch (Exception e) {
            s_log.error("Error fetching emdurl " + e.getMessage());
            e.printStackTrace();
        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }
        return emd_url;
    }

    /**
     * Builds the Search Resources request body: a Structured query with HIGHLIGHTS matching
     * context, whose query text selects resources by identifier.
     */
    private String getSearchResourcesPayload(String identifier) throws JSONException {
        JSONObject searchResourcePayload = new JSONObject();
        searchResourcePayload.put("type", "Structured");
        searchResourcePayload.put("matchingContextType", "HIGHLIGHTS");
        searchResourcePayload.put("query", getDBCSsearchQuery(identifier));
        return searchResourcePayload.toString();
    }

    /**
     * The identifier is placed inside single quotes, giving text such as query all resources where
     * identifier='<ocid>'.
     */
    private String getDBCSsearchQuery(String identifier) {
        String searchQuery = " query all resources where  identifier='" + identifier + "'";
        return searchQuery;
    }

    /**
     * Reads type, compartment, lifecycle state and availability domain from the item, and shape
     * and CPU count from identityContext, which must exist or getJSONObject throws JSONException.
     */
    private ArrayList<TargetProperty> getTargetPropListExternalDb(JSONObject jsonObj) throws JSONException {
        ArrayList<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();
        String resourceType = jsonObj.optString("resourceType", null);
        String compartmentId = jsonObj.optString("compartmentId", null);
        String lifeCycleState = jsonObj.optString("lifecycleState", null);
        String availabilityDomain = jsonObj.optString("availabilityDomain", null);
        JSONObject identityContext = jsonObj.getJSONObject("identityContext");

        String shape = identityContext.optString("shape", null);
        int cpuCoreCount = identityContext.optInt("cpuCoreCount", 0);

        // Each property is added and echoed only when present; a missing CPU count defaults to 0
        // and is skipped, while 4 would be stored as "4".
        if (StringUtils.isNotBlank(compartmentId)) {
            tgtPropList.add(new TargetProperty("OCI_COMPARTMENT_ID", compartmentId));
            writeOutput("Compartment - " + compartmentId);
        }
        if (StringUtils.isNotBlank(shape)) {
            tgtPropList.add(new TargetProperty("OCI_SHAPE", shape));
            writeOutput("Shape - " + shape);
        }
        if (StringUtils.isNotBlank(lifeCycleState)) {
            tgtPropList.add(new TargetProperty("OCI_LIFECYCLE_STATE", lifeCycleState));
            writeOutput("Lifecycle State - " + lifeCycleState);
        }
        if (cpuCoreCount > 0) {
            tgtPropList.add(new TargetProperty("OCI_CPUCORE_COUNT", cpuCoreCount + ""));
            writeOutput("Cpu Core Count: " + cpuCoreCount);
        }

        if (StringUtils.isNotBlank(availabilityDomain)) {
            tgtPropList.add(new TargetProperty("OCI_AVAILABILITY_DOMAIN", availabilityDomain));
            writeOutput("Availability Domain: " + availabilityDomain);
        }
        if (StringUtils.isNotBlank(resourceType)) {
            tgtPropList.add(new TargetProperty("OCI_RESOURCE_TYPE", resourceType));
            writeOutput("Resource Type: " + resourceType);
        }

        return tgtPropList;
    }

    /**
     * Same mapping as the external database variant, with shape and CPU count read from
     * identityContext, which must be present.
     */
    private ArrayList<TargetProperty> getTargetPropListDBSystem(JSONObject jsonObj) throws JSONException {
        ArrayList<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();
        String resourceType = jsonObj.optString("resourceType", null);
        String compartmentId = jsonObj.optString("compartmentId", null);
        String lifeCycleState = jsonObj.optString("lifecycleState", null);
        JSONObject identityContext = jsonObj.getJSONObject("identityContext");
        String shape = identityContext.optString("shape", null);
        int cpuCoreCount = identityContext.optInt("cpuCoreCount", 0);
        String availabilityDomain = jsonObj.optString("availabilityDomain", null);
        if (StringUtils.isNotBlank(compartmentId)) {
            tgtPropList.add(new TargetProperty("OCI_COMPARTMENT_ID", compartmentId));
            writeOutput("Compartment - " + compartmentId);
        }
        if (StringUtils.isNotBlank(shape)) {
            tgtPropList.add(new TargetProperty("OCI_SHAPE", shape));
            writeOutput("Shape - " + shape);
        }
        if (StringUtils.isNotBlank(lifeCycleState)) {
            tgtPropList.add(new TargetProperty("OCI_LIFECYCLE_STATE", lifeCycleState));
            writeOutput("Lifecycle State - " + lifeCycleState);
        }
        if (cpuCoreCount > 0) {
            tgtPropList.add(new TargetProperty("OCI_CPUCORE_COUNT", cpuCoreCount + ""));
            writeOutput("Cpu Core Count: " + cpuCoreCount);
        }
        if (StringUtils.isNotBlank(availabilityDomain)) {
            tgtPropList.add(new TargetProperty("OCI_AVAILABILITY_DOMAIN", availabilityDomain));
            writeOutput("Availability Domain: " + availabilityDomain);
        }
        if (StringUtils.isNotBlank(resourceType)) {
            tgtPropList.add(new TargetProperty("OCI_RESOURCE_TYPE", resourceType));
            writeOutput("Resource Type: " + resourceType);
        }
        return tgtPropList;
    }

    /**
     * Fallback mapping for items without a resource type handler; additionalDetails must be
     * present, or the JSONException ends the run with {4, 4}.
     */
    private ArrayList<TargetProperty> getTargetPropertyList(JSONObject jsonObj) throws JSONException {
        ArrayList<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();


        // Shape and CPU count come from additionalDetails, while the other fields sit at the top
        // level of the item.
        JSONObject jsonAdditionDetails = jsonObj.getJSONObject("additionalDetails");
        String resourceType = jsonObj.optString("resourceType", null);
        String compartmentId = jsonObj.optString("compartmentId", null);
        String lifeCycleState = jsonObj.optString("lifecycleState", null);
        String shape = jsonAdditionDetails.optString("shape", null);
        int cpuCoreCount = jsonAdditionDetails.optInt("cpuCoreCount", 0);
        String availabilityDomain = jsonObj.optString("availabilityDomain", null);

        if (StringUtils.isNotBlank(compartmentId)) {
            tgtPropList.add(new TargetProperty("OCI_COMPARTMENT_ID", compartmentId));
            writeOutput("Compartment - " + compartmentId);
        }

        if (StringUtils.isNotBlank(shape)) {
            tgtPropList.add(new TargetProperty("OCI_SHAPE", shape));
            writeOutput("Shape - " + shape);
        }

        if (StringUtils.isNotBlank(lifeCycleState)) {
            tgtPropList.add(new TargetProperty("OCI_LIFECYCLE_STATE", lifeCycleState));
            writeOutput("Lifecycle State - " + lifeCycleState);
        }

        // Only a positive count is stored, so an absent count (read as 0) adds nothing.
        if (cpuCoreCount > 0) {
            tgtPropList.add(new TargetProperty("OCI_CPUCORE_COUNT", cpuCoreCount + ""));
            writeOutput("Cpu Core Count: " + cpuCoreCount);
        }

        if (StringUtils.isNotBlank(availabilityDomain)) {
            tgtPropList.add(new TargetProperty("OCI_AVAILABILITY_DOMAIN", availabilityDomain));
            writeOutput("Availability Domain: " + availabilityDomain);
        }

        if (StringUtils.isNotBlank(resourceType)) {
            tgtPropList.add(new TargetProperty("OCI_RESOURCE_TYPE", resourceType));
            writeOutput("Resource Type: " + resourceType);
        }

        return tgtPropList;
    }

    /**
     * Returns null for blank input, the whole value when it has no colon, otherwise the OCID
     * paired with this target's name.
     */
    private String getOCID(String param_identifierValue) {
        String ocid = null;
        if (StringUtils.isBlank(param_identifierValue)) {
            return ocid;
        }
        // Input may be a comma separated list of "targetName:ocid" pairs
        if (param_identifierValue.contains(":")) {
            // Splits on commas, then each entry on colons, comparing the name part to targetName
            // without regard to case; with "a:ocid1,B:ocid2" and target "b" the result is "ocid2".
            for (String targetocid : Stream.of(param_identifierValue.split(",")).map(elem -> new String(elem)).collect(Collectors.toList())) {
                String[] ocidList = targetocid.split(":");
                if (StringUtils.isNotBlank(ocidList[0]) && targetName.equalsIgnoreCase(ocidList[0])) {
                    return ocidList[1];
                }
            }
        } else {
            return param_identifierValue;
        }
        // Reached when the input has colons but no entry names this target, so the caller falls
        // back to the stored OCI_OCID.
        return ocid;
    }
}

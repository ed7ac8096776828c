/*
 * Backs the offline diagnostic snapshot pages. It loads the supported diagnostic types, their
 * per-type support objects and their target-type pairings from the repository once, and then uses
 * them to search, create, view, analyze, delete, export and import collections. Create and import
 * drive each diagnostic type through the same steps: initialize it, check its targets, then
 * collect or import its data. A type that fails a step is skipped, and every step posts a progress
 * message to a shared MessageStore. After storing, create can raise an incident on a WebLogic
 * admin server, using host and WLS credentials that are checked through an agent operation.
 * initializeData must run before any other method, because every operation reads the lists and map
 * that it fills.
 */
package oracle.sysman.emas.model.offlinediag;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.CreateDiagnosticTypeInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeSupport;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeTargetType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionExportImportUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncident;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class DiagnosticCollectionsModel extends EMObject
{
    public static final String BEAN_NAME = "viewScope.emas_model_offlinediag_DiagnosticCollectionsModel";
    /**
     * Session cache key under which updateAndGetCache stores a user name and reads it back.
     */
    private static final String USER_CACHE_KEY = "em_offlinediag_user_cache_key";
    private static final String HOST_PREFIX = "HOST";
    private static final String WLS_PREFIX = "WLS";
    private static final String HOST_CRED_SET_NAME = "HostCreds";
    private static final String WLS_CRED_SET_NAME = "WLCredsAdministration";
    /**
     * The credential attribute names and type here match the literals used when column widths are
     * registered and when validateSwbWlsCreds reads the WLS user name and password.
     */
    public static final String WLS_CRED_USERNAME_ATTRIB = "UserName";
    public static final String WLS_CRED_PASSWORD_ATTRIB = "password";
    public static final String WLS_CRED_TYPE = "WLCreds";
    /**
     * These placeholders, script name and operation keyword match the literals that
     * validateSwbWlsCreds places in the agent command.
     */
    private static final String PERL_BIN = "%perlbin%/perl";
    private static final String SCRIPTS_DIR = "%scriptsdir%";
    private static final String SWB_JMX_SCRIPT = "/swb_weblogic_jmx.pl";
    private static final String VALIDATE_WLS_CONNECTION = "VALIDATE_WLS_CONNECTION";
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag",
            "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");
    /**
     * Filled by initSupportedDiagnosticMetaData and passed to the utility calls that load, delete,
     * export and import collections and create incidents. getSupportedDiagnosticTypes returns this
     * list itself, so callers share it.
     */
    private List<DiagnosticType> m_supportedDiagTypes = new ArrayList<DiagnosticType>();
    /**
     * Pairs of each diagnostic type with the target types it can collect from.
     * updateCreateCollectionOnAddDelTargets uses it to route targets, and initSupportedTargetTypes
     * flattens it.
     */
    private List<DiagnosticTypeTargetType> m_supportedDiagTargetTypes = new ArrayList<DiagnosticTypeTargetType>();
    /**
     * One support object per diagnostic type. A type is missing here if its support object could
     * not be built. Create, view, analyze and import all reuse the same object, and each of them
     * calls initialize on it again first.
     */
    private Map<DiagnosticType, DiagnosticTypeSupport> m_supportedDiagTypeImplMap = new HashMap<DiagnosticType, DiagnosticTypeSupport>();
    /**
     * Distinct target type names in first-seen order, built from m_supportedDiagTargetTypes.
     */
    private List<String> m_supportedTargetTypeNames = new ArrayList<String>();

    /**
     * The order matters: initSupportedTargetTypes reads the pairings that
     * initSupportedDiagnosticMetaData loads. If loading fails, the lists keep whatever was filled
     * before the failure, and the later steps still run. The width of 40 applies to both WLS
     * credential input fields.
     */
    @Override
    public void initializeData()
    {
        initSupportedDiagnosticMetaData();
        initSupportedTargetTypes();
        setWlsCredRegionInputTextBoxWidth(40);
    }

    /**
     * Loads all diagnostic types on one connection and builds a support object for each. It then
     * loads the type-to-target-type pairings for the full type list, including types whose support
     * object failed to build. Any failure is only logged, so the model can end up with fewer types
     * or none.
     */
    private void initSupportedDiagnosticMetaData()
    {
        Connection conn = null;
        try
        {
            conn = getConnection();
            // A null result from the repository is treated as no types. The list is cleared before
            // it is refilled, so a repeated call replaces the contents rather than adding to them.
            List<DiagnosticType> TmpDiagTypes = DiagnosticCollectionInternalUtil
                    .getAllDiagnosticTypes(conn);
            m_supportedDiagTypes.clear();
            if (TmpDiagTypes != null)
            {
                m_supportedDiagTypes.addAll(TmpDiagTypes);
            }
            for (DiagnosticType diagType : m_supportedDiagTypes)
            {
                try
                {
                    // The support object is given diagType.clone(), while the original object is
                    // kept as the map key used by later lookups.
                    DiagnosticTypeSupport d = DiagnosticCollectionInternalUtil
                            .getDiagnosticTypeSupportInstance(diagType);
                    d.setDiagnosticType((DiagnosticType) diagType.clone());
                    m_supportedDiagTypeImplMap.put(diagType, d);
                }
                catch (Throwable t)
                {
                    s_log.severe(
                            "Invalid DiagnosticTypeSupport instance for "
                                    + diagType.toString(),
                            t);
                }
            }
            List<DiagnosticTypeTargetType> TmpDiagTargetTypes = DiagnosticCollectionInternalUtil
                    .getDiagnosticTypeTargetTypes(m_supportedDiagTypes, conn);
            m_supportedDiagTargetTypes.clear();
            if (TmpDiagTargetTypes != null)
            {
                m_supportedDiagTargetTypes.addAll(TmpDiagTargetTypes);
            }
        }
        catch (Throwable ex)
        {
            // Any failure here also stops the pairing query, so m_supportedDiagTargetTypes may
            // stay empty while some types are already loaded.
            s_log.severe("Exception while getting the initialized data", ex);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Flattens the pairings into unique target type names and keeps first-seen order. For example,
     * if D1 lists [t1, t2] and D2 lists [t2, t3], the result is [t1, t2, t3].
     */
    private void initSupportedTargetTypes()
    {
        m_supportedTargetTypeNames.clear();
        for (DiagnosticTypeTargetType diagTargetType : m_supportedDiagTargetTypes)
        {
            List<TargetType> targetTypes = diagTargetType.getTargetTypes();
            for (TargetType targetType : targetTypes)
            {
                String type = targetType.getTargetType();
                if (!m_supportedTargetTypeNames.contains(type))
                {
                    m_supportedTargetTypeNames.add(type);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSupportedTargetTypeNames()
    {
        return m_supportedTargetTypeNames;
    }

    public List<DiagnosticType> getSupportedDiagnosticTypes()
    {
        return m_supportedDiagTypes;
    }

    /**
     * Delegates the search, passing false as the third flag. A failure and a null result both
     * return an empty list, so the caller can tell them apart only from the log.
     */
    public List<DiagnosticCollectionInstance> getDiagCollectionsSearchResult(
            DiagnosticCollectionInstance searchCollectionInstance,
            boolean isMatchAll)
    {
        List<DiagnosticCollectionInstance> searchResults = null;
        Connection conn = null;
        try
        {
            conn = getConnection();
            searchResults = DiagnosticCollectionInternalUtil.getCollectionsBySearch(
                    searchCollectionInstance, isMatchAll, false, conn);
        }
        catch (Throwable ex)
        {
            s_log.severe("Failed to search the diagnostic snapshosts", ex);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        return searchResults == null ? new ArrayList<DiagnosticCollectionInstance>()
                : searchResults;
    }

    /**
     * Rebuilds the collection's diagnostic type instances from its current target list. Targets
     * are grouped by target type, and then each pairing gathers the targets whose type it
     * supports. For example, with targets X(t1), Y(t2) and Z(t1), a type supporting only t1
     * receives [X, Z]. A type is attached only if it has at least one target, a support object and
     * a create instance in createDiagTypeInstMap, and if its create bean accepts the settings.
     */
    public void updateCreateCollectionOnAddDelTargets(
            DiagnosticCollectionInstance createCollectionInstance,
            Map<DiagnosticType, CreateDiagnosticTypeInstance> createDiagTypeInstMap)
            throws EMSystemException
    {
        // Clearing first makes types whose targets were all removed drop out of the collection.
        createCollectionInstance.getDiagTypeInstances().clear();
        Map<String, List<TargetInstance>> typeBasedTargets = new HashMap<String, List<TargetInstance>>();
        String type = null;
        for (TargetInstance instance : createCollectionInstance.getTargets())
        {
            type = instance.getTargetType();
            if (typeBasedTargets.get(type) == null)
            {
                typeBasedTargets.put(type, new ArrayList<TargetInstance>());
            }
            typeBasedTargets.get(type).add(instance);
        }
        for (DiagnosticTypeTargetType diagTargetType : m_supportedDiagTargetTypes)
        {
            DiagnosticType dType = diagTargetType.getDiagType();
            ArrayList<TargetInstance> dTypeTargets = new ArrayList<TargetInstance>();
            for (TargetType tType : diagTargetType.getTargetTypes())
            {
                if (typeBasedTargets.get(tType.getTargetType()) != null)
                {
                    dTypeTargets.addAll(typeBasedTargets.get(tType.getTargetType()));
                }
            }
            DiagnosticTypeSupport d = m_supportedDiagTypeImplMap.get(dType);
            CreateDiagnosticTypeInstance dTypeInstance = createDiagTypeInstMap
                    .get(dType);
            if ((dType != null) && (dTypeTargets.size() > 0) && (d != null)
                    && (dTypeInstance != null))
            {
                // The create bean belongs to the shared support object, so the bean attached to
                // the create instance is the same one the support object holds.
                CreateDiagTypeInputBean createBean = d.getCreateDiagTypeRegionBean();
                createBean.setTargets(dTypeTargets);
                try
                {
                    createBean.applyInputSettings();
                }
                catch (Throwable t)
                {
                    s_log.severe("Failed to apply the input settings for "
                            + dType.toString(), t);
                    // A type whose bean rejects the targets is left off the collection instead of
                    // aborting the whole rebuild.
                    continue;
                }
                dTypeInstance.setCreateInputBean(createBean);
                createCollectionInstance.addDiagTypeInstance(dTypeInstance);
            }
        }
    }

    /**
     * Runs each diagnostic type through three guarded phases: initialize (mode 1), check targets,
     * then collect data. A failure in any phase posts a message and skips that type. The surviving
     * types are stored as the collection. Returns true only when the collection info was stored.
     * Every final message uses lifecycle 103, with status 11 on paths that return true and 12 on
     * paths that return false. Incident creation on the admin server happens after storing, and
     * its outcome never changes the return value.
     */
    public boolean createCollection(
            DiagnosticCollectionInstance createCollectionInstance,
            String messageStoreId, EMCredsSegmentBean hostCredsSegmentBean,
            EMCredsSegmentBean wlsCredsSegmentBean, AdminServerDetails adminServer)
    {
        MessageStore messageStore = null;
        try
        {
            // The store is fetched first so that every later catch block, including the outer one,
            // can post to it.
            messageStore = MessageStore.getInstance();
            List<DiagnosticTypeInstance> validDiagTypeInstances = new ArrayList<DiagnosticTypeInstance>();
            for (DiagnosticTypeInstance dTypeInst : createCollectionInstance
                    .getDiagTypeInstances())
            {
                DiagnosticTypeSupport d = m_supportedDiagTypeImplMap.get(dTypeInst
                        .getDiagType());
                String diagTypeName = d.getDisplayName();
                try
                {
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Initializing the diagnostic type " + diagTypeName);
                    }
                    String progressMsg = getResourceBundleMsg(
                            "INITIALIZING_DIAG_TYPE", new String[] { diagTypeName });
                    showProgress(messageStore, messageStoreId, "\n" + progressMsg
                            + "\n", 102, -1, 3);
                    // Passes mode 1 here. Import passes 2, view passes 4 and analyze passes 5.
                    d.initialize(createCollectionInstance.getCollectionName(),
                            createCollectionInstance.getCollectionDescription(),
                            createCollectionInstance.getCollectionOwner(),
                            1);
                    // The cast requires the instances to be CreateDiagnosticTypeInstance, as
                    // attached by updateCreateCollectionOnAddDelTargets. Any other subtype throws
                    // here and is caught below, so that type is skipped.
                    d.setCreateDiagTypeRegionOutputBean(((CreateDiagnosticTypeInstance) dTypeInst)
                            .getCreateOutputBean());
                    d.setAdditionalCreateParameters(((CreateDiagnosticTypeInstance) dTypeInst)
                            .getAdditionalParams());
                }
                catch (Throwable ex)
                {
                    s_log.severe("Initialization failed for the diagnostic type "
                            + diagTypeName, ex);
                    String failedMsg = getResourceBundleMsg(
                            "INITIALIZING_DIAG_TYPE_FAILED", new String[] {
                                    diagTypeName, ex.getLocalizedMessage() });
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Ignoring the diagnostic type " + diagTypeName);
                    }
                    String ignoreMsg = getResourceBundleMsg("IGNORING_DIAG_TYPE",
                            new String[] { diagTypeName });
                    showProgress(messageStore, messageStoreId, failedMsg + "\n"
                            + ignoreMsg + "\n", 102, -1, 1);
                    continue;
                }
                List<TargetInstance> diagTypeTargets = new ArrayList<TargetInstance>();
                try
                {
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Validating the targets for the diagnostic type "
                                + diagTypeName);
                    }
                    String progressMsg = getResourceBundleMsg(
                            "VALIDATING_DIAG_TYPE_TARGETS", new String[] { diagTypeName });
                    showProgress(messageStore, messageStoreId, progressMsg + "\n",
                            102, -1, 3);
                    // The targets are copied so that removing invalid ones leaves the instance's
                    // own target list unchanged.
                    if (dTypeInst.getDiagTypeTargets() != null)
                    {
                        diagTypeTargets.addAll(dTypeInst.getDiagTypeTargets());
                    }
                    List<TargetInstance> invalidTargets = new ArrayList<TargetInstance>();
                    // The support object decides which targets are invalid and adds them to the
                    // list passed in. The returned text is extra detail that is appended to the
                    // message only when non-empty.
                    String errorMsg = d.getInvalidTargets(invalidTargets);
                    String invalidTargetsMsg = "";
                    if ((invalidTargets != null) && (invalidTargets.size() > 0))
                    {
                        // Builds a comma-separated list of name(type display name). For example,
                        // invalid targets a of type T1 and b of type T2 give "a(T1), b(T2)".
                        for (TargetInstance invalidTarget : invalidTargets)
                        {
                            if (invalidTargetsMsg.length() > 0)
                            {
                                invalidTargetsMsg = invalidTargetsMsg + ", ";
                            }
                            invalidTargetsMsg = invalidTargetsMsg
                                    + invalidTarget.getTargetName() + "("
                                    + invalidTarget.getTypeDisplayName() + ")";
                        }
                        if (s_log.isFinestEnabled())
                        {
                            s_log.finest("Targets invalid for the diagnostic type "
                                    + diagTypeName + " are " + invalidTargetsMsg);
                        }
                        progressMsg = getResourceBundleMsg("INVALID_DIAG_TYPE_TARGETS",
                                new String[] { diagTypeName, invalidTargetsMsg });
                        if ((errorMsg != null) && (errorMsg.length() > 0))
                        {
                            progressMsg = progressMsg + "\n" + errorMsg;
                        }
                        showProgress(messageStore, messageStoreId, progressMsg + "\n",
                                102, -1, 3);
                        // Removing the invalid targets depends on TargetInstance equality,
                        // matching the objects the support object returned against the copied
                        // list.
                        diagTypeTargets.removeAll(invalidTargets);
                    }
                    // With no valid targets left the type is skipped. This path posts message type
                    // 3, whereas the exception paths post type 1.
                    if (diagTypeTargets.size() <= 0)
                    {
                        if (s_log.isFinestEnabled())
                        {
                            s_log.finest("All the input targets are invalid for the diagnostic type "
                                    + diagTypeName);
                        }
                        progressMsg = getResourceBundleMsg("ALL_DIAG_TYPE_TARGETS_INVALID",
                                new String[] { diagTypeName });
                        if (s_log.isFinestEnabled())
                        {
                            s_log.finest("Ignoring the diagnostic type " + diagTypeName);
                        }
                        String ignoreMsg = getResourceBundleMsg("IGNORING_DIAG_TYPE",
                                new String[] { diagTypeName });
                        showProgress(messageStore, messageStoreId, progressMsg + "\n"
                                + ignoreMsg + "\n", 102, -1, 3);
                        continue;
                    }
                }
                catch (Throwable ex)
                {
                    s_log.severe("Target validation failed for the diagnostic type "
                            + diagTypeName, ex);
                    String failedMsg = getResourceBundleMsg(
                            "VALIDATING_DIAG_TYPE_TARGETS_FAILED", new String[] {
                                    diagTypeName, ex.getLocalizedMessage() });
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Ignoring the diagnostic type " + diagTypeName);
                    }
                    String ignoreMsg = getResourceBundleMsg("IGNORING_DIAG_TYPE",
                            new String[] { diagTypeName });
                    showProgress(messageStore, messageStoreId, failedMsg + "\n"
                            + ignoreMsg + "\n", 102, -1, 1);
                    continue;
                }
                try
                {
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Collecting the diagnostic data for the diagnostic type "
                                + diagTypeName);
                    }
                    String progressMsg = getResourceBundleMsg(
                            "COLLECTING_DIAG_TYPE_DATA", new String[] { diagTypeName });
                    showProgress(messageStore, messageStoreId, progressMsg + "\n",
                            102, -1, 3);
                    // The support object collects data for the collection's time window, given as
                    // the start and end values' getTime() results.
                    String errorMsg = d.generateCollection(
                            createCollectionInstance.getDurationStartTime().getTime(),
                            createCollectionInstance.getDurationEndTime().getTime());
                    // Error text from collection is shown, but the type still counts as valid and
                    // is stored.
                    if ((errorMsg != null) && (errorMsg.length() > 0))
                    {
                        showProgress(messageStore, messageStoreId, errorMsg + "\n",
                                102, -1, 3);
                    }
                }
                catch (Throwable ex)
                {
                    s_log.severe("Diagnostic data collection failed for the diagnostic type "
                            + diagTypeName, ex);
                    String failedMsg = getResourceBundleMsg(
                            "COLLECTING_DIAG_TYPE_DATA_FAILED", new String[] {
                                    diagTypeName, ex.getLocalizedMessage() });
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Ignoring the diagnostic type " + diagTypeName);
                    }
                    String ignoreMsg = getResourceBundleMsg("IGNORING_DIAG_TYPE",
                            new String[] { diagTypeName });
                    showProgress(messageStore, messageStoreId, failedMsg + "\n"
                            + ignoreMsg + "\n", 102, -1, 1);
                    continue;
                }
                // Only the type and the filtered targets are carried into the stored instance.
                // Create beans and extra parameters are not copied over.
                DiagnosticTypeInstance validDiagTypeInstance = new DiagnosticTypeInstance();
                validDiagTypeInstance.setDiagType(dTypeInst.getDiagType());
                validDiagTypeInstance.setDiagTypeTargets(diagTypeTargets);
                validDiagTypeInstances.add(validDiagTypeInstance);
            }
            Connection conn = null;
            try
            {

                if (s_log.isFinestEnabled())
                {
                    s_log.finest("Storing the diagnostic snapshot information");
                }
                String progressMsg = getResourceBundleMsg("STORING_DIAG_COLLECTION",
                        null);
                showProgress(messageStore, messageStoreId, "\n" + progressMsg + "\n",
                        102, -1, 3);
                // The survivors replace the instance list before the empty check, so the caller's
                // collection reflects them even when this returns false.
                createCollectionInstance.setDiagTypeInstances(validDiagTypeInstances);
                // Nothing is written when every type was skipped. The connection is opened only
                // after this check.
                if (createCollectionInstance.getDiagTypeInstances().size() <= 0)
                {
                    s_log.severe(
                            "Failed to store the diagnostic snapshot information. Atleast one diagnostic type should collect the diagnostic data successfully to create the diagnostic snapshot.",
                            new Object[0]);
                    String failedMsg = getResourceBundleMsg(
                            "EMPTY_DIAG_TYPES_FOR_STORING", null);
                    showProgress(messageStore, messageStoreId, failedMsg + "\n",
                            103, 12, 1);
                    return false;
                }
                conn = getConnection();
                DiagnosticCollectionInternalUtil.createCollectionInfo(
                        createCollectionInstance, conn);
                String successMsg = getResourceBundleMsg("CREATE_DIAG_COLLECTION_SUCCESS",
                        null);
                // Without an admin server the run ends here with the success message. Otherwise
                // the success line is posted as an intermediate step and the incident outcome
                // becomes the final message.
                if (adminServer == null)
                {
                    showProgress(messageStore, messageStoreId, successMsg + "\n",
                            103, 11, 3);
                }
                else
                {
                    showProgress(messageStore, messageStoreId, successMsg + "\n",
                            102, -1, 3);
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Creating the SWB Incident on the Admin Server target "
                                + adminServer.getAdminServerTargetName());
                    }
                    progressMsg = getResourceBundleMsg("CREATING_SWB_INCIDENT", null);
                    showProgress(messageStore, messageStoreId, "\n" + progressMsg + "\n",
                            102, -1, 3);
                    try
                    {
                        // This returns null when the admin server is not monitored by a local
                        // agent or lacks host or WLS credentials. In that case a failure message
                        // is reported as the outcome.
                        CoreIncident incident = createSWBIncidentAndSaveCreds(
                                createCollectionInstance, adminServer,
                                createCollectionInstance.getCollectionOwner(),
                                hostCredsSegmentBean, wlsCredsSegmentBean);
                        if (incident == null)
                        {
                            // The reason is chosen in the same order that createSWBIncident checks
                            // its conditions: local agent, then host credentials, then WLS
                            // credentials. For example, a server that is monitored locally and has
                            // host credentials but no WLS credentials gives
                            // NO_WLS_CREDS_ADMIN_SERVER_TARGET.
                            String reasonId = !adminServer.isMonitoredByLocalAgent() ? "NON_LOCAL_AGENT_TARGET"
                                    : !adminServer.isAssignedHostCreds() ? "NO_HOST_CREDS_ADMIN_SERVER_TARGET"
                                    : "NO_WLS_CREDS_ADMIN_SERVER_TARGET";
                            String failedMsg = getResourceBundleMsg("CREATE_SWB_INCIDENT_FAILED",
                                    new String[] { adminServer.getAdminServerTargetName(),
                                            getResourceBundleMsg(reasonId,
                                                    new String[] { adminServer.getAdminServerTargetName() }) });
                            showProgress(messageStore, messageStoreId, failedMsg + "\n",
                                    103, 11, 1);
                            // Still true, because the collection itself was already stored.
                            return true;
                        }
                        successMsg = getResourceBundleMsg("CREATE_SWB_INCIDENT_SUCCESS",
                                new String[] { incident.getIncidentId() + "",
                                        adminServer.getAdminServerTargetName(),
                                        createCollectionInstance.getCollectionName() });
                        showProgress(
                                messageStore,
                                messageStoreId,
                                successMsg + "\n",
                                103,
                                11,
                                3);
                    }
                    catch (Exception ex)
                    {
                        // An incident failure posts the exception text as the final message. It is
                        // logged only at finest, and the method still returns true.
                        s_log.finest("Failed to create the SWB Incident on the Admin Server target "
                                + adminServer.getAdminServerTargetName(), ex);
                        showProgress(
                                messageStore,
                                messageStoreId,
                                ex.getMessage() + "\n",
                                103,
                                11,
                                3);
                    }
                }
                return true;
            }
            catch (Throwable ex)
            {
                // Reached when the repository write or the success message fails. The partially
                // surviving types are not reported again.
                s_log.severe("Failed to store the diagnostic snapshot information.", ex);
                String failedMsg = getResourceBundleMsg("STORING_DIAG_COLLECTION_FAILED",
                        new String[] { ex.getLocalizedMessage() });
                showProgress(messageStore, messageStoreId, failedMsg + "\n",
                        103, 12, 1);
                return false;
            }
            finally
            {
                JDBCUtil.close(conn);
            }
        }
        catch (Throwable ex)
        {
            // Catches failures outside the per-phase blocks, such as the support lookup or the
            // time window reads.
            s_log.severe("Failed to create the diagnostic snapshot.", ex);
            String msg = getResourceBundleMsg("CREATE_COLLECTION_FAILED_MSG",
                    new String[] { ex.getLocalizedMessage() });
            showProgress(messageStore, messageStoreId, msg + "\n",
                    103, 12, 1);
        }
        return false;
    }

    /**
     * Loads the named collection for the given owner and prepares each type's support object in
     * analyze mode 5. Any failure, including one from preparing a support object, is rethrown as
     * EMSystemException with the analyze message. A missing collection returns an empty instance,
     * never null.
     */
    public DiagnosticCollectionInstance getAnalyzeDiagnosticCollection(
            String collName, String userName) throws EMSystemException
    {
        DiagnosticCollectionInstance analyzeCollectionInstance = null;
        try
        {
            analyzeCollectionInstance = DiagnosticCollectionInternalUtil
                    .getCollectionInstance(collName, userName, m_supportedDiagTypes,
                            null);
            if (analyzeCollectionInstance != null)
            {
                initDiagTypeSupportInstances(analyzeCollectionInstance, 5);
            }
        }
        catch (Throwable ex)
        {
            s_log.severe("Exception while querying the collection details for analyze",
                    ex);
            throw new EMSystemException(
                    MessageType.ERROR,
                    new LocalizedMessage(getResourceBundleMsg(
                            "ANALYZE_COLLECTION_FAILED_MSG",
                            new String[] { ex.getMessage() })),
                    new LocalizedMessage(""), ex);
        }
        return analyzeCollectionInstance == null ? new DiagnosticCollectionInstance()
                : analyzeCollectionInstance;
    }

    /**
     * Initializes the support object of every type in the collection with the given mode and then
     * applies the matching region bean: the view bean for mode 4, the analyze bean for mode 5, and
     * none for other modes. Types without a support object are skipped. The first failure throws,
     * so any later types in the list stay unprepared.
     */
    private void initDiagTypeSupportInstances(
            DiagnosticCollectionInstance instance, int mode) throws EMSystemException
    {
        List<DiagnosticTypeInstance> diagTypeInstances = instance
                .getDiagTypeInstances();
        for (DiagnosticTypeInstance diagTypeInstance : diagTypeInstances)
        {
            DiagnosticTypeSupport d = m_supportedDiagTypeImplMap.get(diagTypeInstance
                    .getDiagType());
            if (d == null)
            {
                continue;
            }
            try
            {
                d.initialize(instance.getCollectionName(),
                        instance.getCollectionDescription(),
                        instance.getCollectionOwner(), mode);
                // mode 4 is view, mode 5 is analyze
                if (mode == 4)
                {
                    // Looks the support object up again in the map. This is the same object as d,
                    // since d was found non-null above.
                    ViewDiagTypeInputBean viewBean = m_supportedDiagTypeImplMap
                            .get(diagTypeInstance.getDiagType())
                            .getViewDiagTypeRegionBean();
                    viewBean.applyInputSettings();
                }
                else if (mode == 5)
                {
                    AnalyzeDiagTypeInputBean analyzeBean = m_supportedDiagTypeImplMap
                            .get(diagTypeInstance.getDiagType())
                            .getAnalyzeDiagTypeRegionBean();
                    analyzeBean.applyInputSettings();
                }
            }
            catch (Throwable ex)
            {
                s_log.severe("Failed to initialize the "
                        + diagTypeInstance.getDiagType().toString(), ex);
                String failureMsg = getResourceBundleMsg(
                        "INITIALIZING_DIAG_TYPE_FAILED", new String[] {
                                d.getDisplayName(), ex.getLocalizedMessage() });
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                        failureMsg), new LocalizedMessage(""), ex);
            }
        }
    }

    /**
     * Same flow as the analyze loader, but the support objects are prepared in view mode 4 and the
     * error uses the view message.
     */
    public DiagnosticCollectionInstance getViewDiagnosticCollection(String collName,
            String userName) throws EMSystemException
    {
        DiagnosticCollectionInstance viewCollectionInstance = null;
        try
        {
            viewCollectionInstance = DiagnosticCollectionInternalUtil
                    .getCollectionInstance(collName, userName, m_supportedDiagTypes,
                            null);
            if (viewCollectionInstance != null)
            {
                initDiagTypeSupportInstances(viewCollectionInstance, 4);
            }
        }
        catch (Throwable ex)
        {
            s_log.severe("Failed to get the diagnostic snapshost for view", ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    getResourceBundleMsg("VIEW_COLLECTION_FAILED_MSG",
                            new String[] { ex.getMessage() })),
                    new LocalizedMessage(""), ex);
        }

        return viewCollectionInstance == null ? new DiagnosticCollectionInstance()
                : viewCollectionInstance;
    }

    /**
     * Deletes the collection for the given owner on its own connection, passing the supported
     * types. Failures are rethrown as EMSystemException, and the connection is closed in every
     * case.
     */
    public void deleteCollection(String collectionName, String collectionOwner)
            throws EMSystemException
    {
        Connection conn = null;
        try
        {
            conn = getConnection();
            DiagnosticCollectionInternalUtil.deleteCollection(collectionName,
                    collectionOwner, m_supportedDiagTypes, conn);
        }
        catch (Throwable ex)
        {
            s_log.severe("Exception while deleting the collection. Collection name: "
                    + collectionName, ex);
            throw new EMSystemException(
                    MessageType.ERROR,
                    new LocalizedMessage(getResourceBundleMsg(
                            "DELETE_COLLECTION_FAILED_MSG",
                            new String[] { ex.getMessage() })),
                    new LocalizedMessage(""), ex);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Loads the collection and writes it into the caller's zip stream. The stream is left open for
     * the caller to finish. Any failure is rethrown as EMSystemException with the export message.
     */
    public void exportCollection(String collName, String userName, ZipOutputStream zout)
            throws EMSystemException
    {

        try
        {
            DiagnosticCollectionInstance diagCollectionInstance = DiagnosticCollectionInternalUtil
                    .getCollectionInstance(collName, userName, m_supportedDiagTypes,
                            null);
            DiagnosticCollectionInternalUtil.exportCollection(diagCollectionInstance,
                    zout);
        }
        catch (Throwable ex)
        {
            s_log.severe("Exporting diagnostic snapshost failed.", ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    getResourceBundleMsg("EXPORT_COLLECTION_FAILED_MSG",
                            new String[] { ex.getMessage() })),
                    new LocalizedMessage(""), ex);
        }

    }

    /**
     * Reads the uploaded zip and parses the first entry whose name ends with diag_collection.xml,
     * returning the parameters parsed from it. Matching by suffix lets the file sit in any folder
     * of the archive. An archive without such an entry throws. The zip stream is closed on every
     * path, which also closes the upload's input stream.
     */
    public Map<String, Object> getImportCollectionParams(UploadedFile file)
            throws DiagnosticCollectionException
    {
        ZipInputStream zis = null;
        ZipEntry entry = null;
        try
        {
            zis = new ZipInputStream(file.getInputStream());
            while ((entry = zis.getNextEntry()) != null)
            {
                if (entry.getName().endsWith("diag_collection.xml"))
                {

                    return DiagnosticCollectionExportImportUtil.importCollectionInfo(zis,
                            m_supportedDiagTypes);
                }
            }
            // Thrown inside the try, this exception reaches the first catch and is rethrown
            // unchanged rather than wrapped a second time.
            throw new DiagnosticCollectionException(
                    "Unable to find the main diagnostic collection file diag_collection.xml");
        }
        catch (DiagnosticCollectionException e)
        {
            throw e;
        }
        catch (Throwable ex)
        {
            // Other failures are wrapped, keeping the original message and cause.
            throw new DiagnosticCollectionException(ex.getMessage(), ex);
        }
        finally
        {
            // Close failures are swallowed so they cannot replace the value or exception already
            // being returned.
            try
            {
                if (zis != null)
                {
                    zis.close();
                }
            }
            catch (Throwable e)
            {
            }
        }
    }

    /**
     * True only when the file's version is non-null, the running version is known, and
     * compareVersions ranks the running version at or above the file's version. A file exported
     * from a later version is therefore rejected.
     */
    public boolean isImportFileVersionValid(String importFileOMSVersion)
    {
        boolean flag = false;
        if (importFileOMSVersion != null)
        {
            String currentOMSVersion = VersionUtil.getVersion("oracle.sysman.eml.app");
            if ((importFileOMSVersion != null) && (currentOMSVersion != null)
                    && (VersionUtil.compareVersions(currentOMSVersion,
                            importFileOMSVersion, 4) >= 0))
            {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Imports a collection from a zip stream whose entries other than diag_collection.xml each
     * hold one diagnostic type's data. Each entry is matched to a type through fileNameDiagMap and
     * then to the type instance declared in the collection. That type's support object is
     * initialized in mode 2 and then imports from the current zip entry. Types that import are
     * stored as the collection, and the stored record is appended to searchedCollections. Returns
     * true only after storing, and the input stream is closed in every case.
     */
    public boolean importCollection(
            DiagnosticCollectionInstance importCollectionInstance,
            HashMap<String, DiagnosticType> fileNameDiagMap, InputStream in,
            List<DiagnosticCollectionInstance> searchedCollections,
            String exportedOMSVersion, String messageStoreId)
    {

        // The imported flag is set on the caller's object up front, so it stays set even if the
        // import fails.
        importCollectionInstance.setImported(true);
        MessageStore messageStore = null;
        try
        {

            messageStore = MessageStore.getInstance();
            ArrayList<DiagnosticTypeInstance> validDiagTypeInstanceList = new ArrayList<DiagnosticTypeInstance>();
            ZipEntry entry = null;
            ZipInputStream zis = new ZipInputStream(in);
            while ((entry = zis.getNextEntry()) != null)
            {
                String name = entry.getName();
                // The collection descriptor was already parsed by getImportCollectionParams, so it
                // is skipped here.
                if ((name == null) || (name.endsWith("diag_collection.xml")))
                {
                    continue;
                }
                DiagnosticTypeInstance dTypeInstance = null;
                DiagnosticTypeSupport dTypeSupport = null;
                try
                {
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Processing the zip file entry " + name + "...");
                    }
                    String progressMsg = getResourceBundleMsg(
                            "IMPORT_PROCESSING_ZIP_ENTRY",
                            new String[] { name });
                    showProgress(messageStore, messageStoreId, "\n" + progressMsg + "\n",
                            102, -1, 3);
                    DiagnosticType dType = null;
                    // The entry name is matched by suffix against the map's file names, and the
                    // first match in the map's iteration order wins. For example, an entry
                    // "data/x_metrics.xml" matches the key "metrics.xml".
                    for (Iterator it = fileNameDiagMap.keySet().iterator(); it.hasNext();)
                    {
                        String fileName = (String) it.next();
                        if (name.endsWith(fileName))
                        {
                            dType = (DiagnosticType) fileNameDiagMap.get(fileName);
                            break;
                        }
                    }

                    if (dType != null)
                    {
                        // Picks the first declared instance whose type equals the matched type. An
                        // entry for a type the collection does not declare finds none.
                        for (Iterator iterator = importCollectionInstance
                                .getDiagTypeInstances().iterator(); iterator.hasNext();)
                        {
                            DiagnosticTypeInstance diagTypeInstance = (DiagnosticTypeInstance) iterator
                                    .next();
                            if (dType.equals(diagTypeInstance.getDiagType()))
                            {
                                dTypeInstance = diagTypeInstance;
                                break;
                            }
                        }
                    }

                    if (dTypeInstance != null)
                    {
                        dTypeSupport = m_supportedDiagTypeImplMap.get(dType);
                    }
                    // An entry is ignored when it maps to no declared type or to a type without a
                    // support object. This is reported at message type 3, not as a failure.
                    if ((dTypeInstance == null) || (dTypeSupport == null))
                    {
                        if (s_log.isFinestEnabled())
                        {
                            s_log.finest("Corresponding diagnostic type is not found for the zip file entry "
                                    + name);
                        }
                        progressMsg = getResourceBundleMsg(
                                "IMPORT_NO_DIAGTYPE_IGNORE_ZIP_ENTRY",
                                new String[] { name });
                        if (s_log.isFinestEnabled())
                        {
                            s_log.finest("Ignoring the zip file entry " + name);
                        }
                        String ignoreMsg = getResourceBundleMsg(
                                "IMPORT_IGNORE_ZIP_ENTRY",
                                new String[] { name });
                        showProgress(messageStore, messageStoreId, progressMsg + "\n"
                                + ignoreMsg + "\n", 102, -1, 3);
                        continue;
                    }
                }
                catch (Throwable ex)
                {
                    s_log.severe("Failed to process the zip file entry " + name
                            + ". Unable to get the corresponding Diagnostic type.", ex);
                    String failedMsg = getResourceBundleMsg(
                            "IMPORT_PROCESSING_ZIP_ENTRY_FAILED",
                            new String[] { name, ex.getLocalizedMessage() });
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Ignoring the zip file entry " + name);
                    }
                    String ignoreMsg = getResourceBundleMsg(
                            "IMPORT_IGNORE_ZIP_ENTRY",
                            new String[] { name });
                    showProgress(messageStore, messageStoreId, failedMsg + "\n"
                            + ignoreMsg + "\n", 102, -1, 1);
                    continue;
                }
                try
                {
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Initializing the "
                                + dTypeInstance.getDiagType().toString());
                    }
                    String progressMsg = getResourceBundleMsg(
                            "INITIALIZING_DIAG_TYPE",
                            new String[] { dTypeSupport.getDisplayName() });
                    showProgress(messageStore, messageStoreId, progressMsg + "\n",
                            102, -1, 3);
                    // The support object is initialized in import mode 2 and told which version
                    // produced the file, before it reads any data.
                    dTypeSupport.initialize(importCollectionInstance.getCollectionName(),
                            importCollectionInstance.getCollectionDescription(),
                            importCollectionInstance.getCollectionOwner(),
                            2);
                    dTypeSupport.setExportOMSVersion(exportedOMSVersion);
                }
                catch (Throwable ex)
                {
                    s_log.severe("Initialization failed for "
                            + dTypeInstance.getDiagType().toString(), ex);
                    String failedMsg = getResourceBundleMsg(
                            "INITIALIZING_DIAG_TYPE_FAILED", new String[] {
                                    dTypeSupport.getDisplayName(), ex.getLocalizedMessage() });
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Ignoring the "
                                + dTypeInstance.getDiagType().toString());
                    }
                    String ignoreMsg = getResourceBundleMsg("IGNORING_DIAG_TYPE",
                            new String[] { dTypeSupport.getDisplayName() });
                    showProgress(messageStore, messageStoreId, failedMsg + "\n"
                            + ignoreMsg + "\n", 102, -1, 1);
                    continue;
                }
                try
                {
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Collecting the diagnostic data for the "
                                + dTypeInstance.getDiagType().toString());
                    }
                    String progressMsg = getResourceBundleMsg(
                            "COLLECTING_DIAG_TYPE_DATA",
                            new String[] { dTypeSupport.getDisplayName() });
                    showProgress(messageStore, messageStoreId, progressMsg + "\n",
                            102, -1, 3);
                    // The targets recorded in the archive for this type are handed to the support
                    // object. Unlike create, they are not checked against live targets.
                    dTypeSupport.setImportTargets(dTypeInstance.getDiagTypeTargets());
                    // The support object reads the current entry's bytes from zis. getNextEntry
                    // closes the current entry and moves to the next one, so a partial read does
                    // not misalign the following entries.
                    String errorMsg = dTypeSupport.importCollection(
                            importCollectionInstance.getDurationStartTime().getTime(),
                            importCollectionInstance.getDurationEndTime().getTime(), zis);
                    if ((errorMsg != null) && (errorMsg.length() > 0))
                    {

                        showProgress(messageStore, messageStoreId, errorMsg + "\n",
                                102, -1, 3);
                    }
                    // The instance is kept as declared, targets included. Error text from the
                    // import is reported but does not exclude the type.
                    validDiagTypeInstanceList.add(dTypeInstance);
                }
                catch (Throwable ex)
                {
                    s_log.severe("Diagnostic data collection failed for the "
                            + dTypeInstance.getDiagType().toString(), ex);
                    String failedMsg = getResourceBundleMsg(
                            "COLLECTING_DIAG_TYPE_DATA_FAILED", new String[] {
                                    dTypeSupport.getDisplayName(), ex.getLocalizedMessage() });
                    if (s_log.isFinestEnabled())
                    {
                        s_log.finest("Ignoring the "
                                + dTypeInstance.getDiagType().toString());
                    }
                    String ignoreMsg = getResourceBundleMsg("IGNORING_DIAG_TYPE",
                            new String[] { dTypeSupport.getDisplayName() });
                    showProgress(messageStore, messageStoreId, failedMsg + "\n"
                            + ignoreMsg + "\n", 102, -1, 1);
                }
            }

            Connection conn = null;
            try
            {
                if (s_log.isFinestEnabled())
                {
                    s_log.finest("Storing the diagnostic snapshot information");
                }
                String progressMsg = getResourceBundleMsg("STORING_DIAG_COLLECTION",
                        null);
                showProgress(messageStore, messageStoreId, "\n" + progressMsg + "\n",
                        102, -1, 3);
                // Unlike create, the empty check runs before the instance list is replaced, so on
                // this path the caller's collection keeps its declared types.
                if (validDiagTypeInstanceList.size() <= 0)
                {
                    s_log.severe("Failed to store the diagnostic snapshot information. Atleast one diagnostic type should collect the diagnostic data successfully to create the diagnostic snapshot.",
                            new Object[0]);
                    String failedMsg = getResourceBundleMsg(
                            "EMPTY_DIAG_TYPES_FOR_STORING", null);
                    showProgress(messageStore, messageStoreId, failedMsg + "\n",
                            103, 12, 1);
                    return false;
                }

                importCollectionInstance.setDiagTypeInstances(validDiagTypeInstanceList);
                conn = getConnection();
                DiagnosticCollectionInternalUtil.createCollectionInfo(
                        importCollectionInstance, conn);

                String successMsg = getResourceBundleMsg(
                        "IMPORT_DIAG_COLLECTION_SUCCESS", null);
                showProgress(messageStore, messageStoreId, successMsg + "\n",
                        103, 11, 3);

                // The stored collection is read back on the same connection before the finally
                // block closes it, so the caller's search list shows the new entry.
                searchedCollections.add(DiagnosticCollectionUtil.getCollection(
                        importCollectionInstance.getCollectionName(),
                        importCollectionInstance.getCollectionOwner(), conn));

                return true;
            }
            catch (Throwable ex)
            {
                s_log.severe("Failed to store the diagnostic snapshot information.", ex);
                String failedMsg = getResourceBundleMsg("STORING_DIAG_COLLECTION_FAILED",
                        new String[] { ex.getLocalizedMessage() });
                showProgress(messageStore, messageStoreId, failedMsg + "\n",
                        103, 12, 1);
                return false;
            }
            finally
            {
                JDBCUtil.close(conn);
            }
        }
        catch (Throwable ex)
        {
            s_log.severe("Failed to import the diagnostic snapshot.", ex);
            String msg = getResourceBundleMsg("IMPORT_COLLECTION_FAILED_MSG",
                    new String[] { ex.getLocalizedMessage() });
            showProgress(messageStore, messageStoreId, msg + "\n",
                    103, 12, 1);
        }
        finally
        {
            // Closes the caller's input stream on every return path and ignores any error while
            // closing.
            try
            {
                in.close();
            }
            catch (Throwable e)
            {
            }
        }
        return false;
    }

    /**
     * Appends one ProgressMessage under messageStoreId. Callers pass lifecycle 102 for step
     * messages and 103 together with a status for the final outcome of a run.
     */
    private void showProgress(MessageStore store, String messageStoreId, String info,
            int lifecycle, int status, int messageType)
    {
        ProgressMessage progMsg = new ProgressMessage();
        progMsg.setMessageStoreIdentifier(messageStoreId);
        progMsg.setInfo(info);
        progMsg.setTaskLifeCycle(lifecycle);
        // -1 leaves the status or message type unset
        if (status != -1)
        {
            progMsg.setTaskStatus(status);
        }
        if (messageType != -1)
        {
            progMsg.setMessageType(messageType);
        }
        store.addMessage(progMsg);
    }

    /**
     * The bundle is resolved on every call using the client locale, so messages follow the current
     * request's language. The utility applies args, which may be null.
     */
    public String getResourceBundleMsg(String id, Object[] args)
    {
        Locale locale = DiagnosticCollectionInternalUtil.getClientLocale();
        ResourceBundle m_bundle = ResourceBundle.getBundle(
                OfflineDiagMsg.class.getName(), locale);
        return DiagnosticCollectionInternalUtil.getResourceBundleMsg(m_bundle, id, args);
    }

    /**
     * Finds the admin servers of the farms or WebLogic domains that contain the collection's
     * targets, along with each server's domain, host and agent URL. One placeholder is built per
     * target and bound by name in order; for example, three targets give "?,?,?". Targets are
     * matched by name only. A null collection or an empty target list returns an empty list
     * without querying.
     */
    public List<AdminServerDetails> getAdminServerTargets(
            DiagnosticCollectionInstance dce) throws EMSystemException
    {
        Map<String, AdminServerDetails> adminServersMap = new HashMap<String, AdminServerDetails>();
        if ((dce != null) && (dce.getTargets() != null) && (dce.getTargets().size() > 0))
        {
            StringBuffer targetsBuf = new StringBuffer();
            List<String> targets = new ArrayList<String>();
            for (TargetInstance target : dce.getTargets())
            {
                if (targetsBuf.length() > 0)
                {
                    targetsBuf.append(",");
                }
                targetsBuf.append("?");
                targets.add(target.getTargetName());
            }

            // Admin servers of the farms/domains that contain the given targets
            String query = "select mem3.aggregate_target_type, mem3.aggregate_target_name, mem3.member_target_type, mem3.member_target_name, tgts.emd_url, tgts.host_name from mgmt$target_flat_members mem1, mgmt$target_flat_members mem2, mgmt$target_properties prop,mgmt$target_flat_members mem3, mgmt_targets tgts where mem1.member_target_name in ("
                    + targetsBuf.toString()
                    + ") and mem1.aggregate_target_type in ('oracle_ias_farm','weblogic_domain') and mem1.aggregate_target_type = mem2.aggregate_target_type and mem1.aggregate_target_name = mem2.aggregate_target_name and mem2.member_target_type='weblogic_j2eeserver' and mem2.member_target_guid=prop.target_guid and prop.property_name='isAdminServer' and prop.property_value='YES' and mem2.member_target_guid=mem3.member_target_guid and mem3.aggregate_target_type='weblogic_domain' and mem3.member_target_guid=tgts.target_guid";
            Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                conn = getConnection();
                stmt = conn.prepareCall(query);
                int i = 1;
                for (String targetName : targets)
                {
                    stmt.setString(i++, targetName);
                }
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    String targetName = rs.getString("member_target_name");
                    // An admin server can appear in several rows, for example when it is reached
                    // through both a farm and a domain. Only the first row for each server name is
                    // kept.
                    if (adminServersMap.containsKey(targetName))
                    {
                        continue;
                    }
                    String targetType = rs.getString("member_target_type");
                    String hostName = rs.getString("host_name");
                    String domainTargetName = rs.getString("aggregate_target_name");
                    String domainTargetType = rs.getString("aggregate_target_type");
                    String emdUrl = rs.getString("emd_url");
                    AdminServerDetails adminServer = new AdminServerDetails();
                    adminServer.setAdminServerTargetName(targetName);
                    adminServer.setAdminServerTargetType(targetType);
                    adminServer.setHostName(hostName);
                    adminServer.setDomainTargetName(domainTargetName);
                    adminServer.setDomainTargetType(domainTargetType);
                    // A server counts as locally monitored when its agent URL text contains its
                    // host name. A null in either value makes it false, and that blocks incident
                    // creation later.
                    adminServer.setMonitoredByLocalAgent((emdUrl != null)
                            && (hostName != null) && emdUrl.contains(hostName));
                    adminServersMap.put(targetName, adminServer);
                }
            }
            catch (Throwable ex)
            {
                s_log.severe("Exception while getting the admin server target details",
                        ex);
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                        getResourceBundleMsg("FETCH_ADMIN_SERVERS_FAILED",
                                new String[] { ex.getMessage() })),
                        new LocalizedMessage(""), ex);
            }
            finally
            {
                JDBCUtil.close(conn, stmt, rs);
            }
            // The result comes from a HashMap, so its order is not tied to the query's row order.
            return new ArrayList<AdminServerDetails>(adminServersMap.values());
        }
        return new ArrayList<AdminServerDetails>();
    }

    /**
     * Points an existing host credential region at the selected admin server. It uses the server's
     * chosen reference, or else a reference to the preferred HostCreds set for
     * weblogic_j2eeserver. The two steps have separate try blocks, so the target is still set when
     * building the reference fails. A null bean or server makes this a no-op.
     */
    public void initSwbHostCredBean(EMCredsSegmentBean hostCredsSegmentBean,
            AdminServerDetails adminServer)
    {
        if ((hostCredsSegmentBean == null) || (adminServer == null))
        {
            return;
        }
        try
        {
            EMCredentialReference info = (adminServer.getHostCredsReference() == null) ? createCredentialReferenceForSetName(
                    "weblogic_j2eeserver", "HostCreds")
                    : adminServer.getHostCredsReference();
            hostCredsSegmentBean
                    .setCredentialReference(info,
                            EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        }
        catch (Throwable t)
        {
            s_log.severe("Failed to create a host credential reference with set name", t);
        }
        try
        {
            hostCredsSegmentBean.setTarget(adminServer.getAdminServerTargetName(),
                    "weblogic_j2eeserver");
            hostCredsSegmentBean.applyInputSettings();
        }
        catch (Throwable t)
        {
            s_log.severe("Failed to initialize the host credential region", t);
        }
    }

    /**
     * Reuses an existing bean after clearing its selection. Otherwise it builds a host credential
     * region in edit mode that allows new credentials, always saves them, hides the test button
     * and offers only the preferred HostCreds set. The target name is left null and is filled in
     * later by initSwbHostCredBean.
     */
    public EMCredsSegmentBean createSwbHostCredBean(
            EMCredsSegmentBean hostCredsSegmentBean)
    {
        if (hostCredsSegmentBean != null)
        {
            hostCredsSegmentBean.clearCurrentSelection();
            return hostCredsSegmentBean;
        }

        hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("host");

        hostCredsSegmentBean.setNewCredNamePrefix(HOST_PREFIX);
        hostCredsSegmentBean
                .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        hostCredsSegmentBean.setStripeName("TARGETS");
        hostCredsSegmentBean.setTarget(null, "weblogic_j2eeserver");
        hostCredsSegmentBean.setNewCredAllowed(true);
        hostCredsSegmentBean.setPasswordVerificationAllowed(true);
        hostCredsSegmentBean.setShowTestButton(false);
        hostCredsSegmentBean.setAlwaysSaveNewCred(true);

        hostCredsSegmentBean.setTitle(getResourceBundleMsg("HOST_CREDS_REGION_TITLE_MSG",
                null));
        hostCredsSegmentBean.setInstruction(null);

        String[] scredSets = { "HostCreds" };
        hostCredsSegmentBean.setSupportedCredSets(scredSets);
        hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

        try
        {
            EMCredentialReference info = createCredentialReferenceForSetName(
                    "weblogic_j2eeserver", "HostCreds");
            hostCredsSegmentBean
                    .setCredentialReference(info,
                            EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        }
        catch (Throwable t)
        {
            s_log.severe("Failed to create a host credential reference with set name", t);
        }

        try
        {
            hostCredsSegmentBean
                    .setActivity(EMCredentialObjectFactory.createDefaultActivity());
            hostCredsSegmentBean.setAuthenticatingTargetType("host");
            hostCredsSegmentBean.applyInputSettings();
        }
        catch (Throwable t)
        {
            s_log.severe("Failed to initialize the host credential region", t);
        }
        return hostCredsSegmentBean;
    }

    /**
     * Registers column widths for the WLCreds type on weblogic_j2eeserver, giving the user name
     * and password fields the same width. Failure is logged at info only.
     */
    private void setWlsCredRegionInputTextBoxWidth(int cwidth)
    {
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();

        EMCredTypeConfig ctc = null;
        try
        {
            ctc = new EMCredTypeConfig("weblogic_j2eeserver", "WLCreds");

            HashMap<String, Integer> colsize = new HashMap<String, Integer>();
            colsize.put("UserName", Integer.valueOf(cwidth));
            colsize.put("password", Integer.valueOf(cwidth));

            ctc.setColumnSizes(colsize);

            ms.registerCredtypeConfig(ctc);
        }
        catch (EMCredentialException ex)
        {
            s_log.info("Failed to register widths for the WLS credential bean",
                    new Object[] { ex });
        }
    }

    /**
     * The WLS counterpart of initSwbHostCredBean. It falls back to a reference to the preferred
     * WLCredsAdministration set, and it keeps the same independent steps and null handling.
     */
    public void initSwbWlsCredBean(EMCredsSegmentBean wlsCredsSegmentBean,
            AdminServerDetails adminServer)
    {
        if ((wlsCredsSegmentBean == null) || (adminServer == null))
        {
            return;
        }
        try
        {
            EMCredentialReference info = (adminServer.getWlsCredsReference() == null) ? createCredentialReferenceForSetName(
                    "weblogic_j2eeserver", "WLCredsAdministration")
                    : adminServer.getWlsCredsReference();
            wlsCredsSegmentBean.setCredentialReference(info,
                    EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }
        catch (Throwable t)
        {
            s_log.severe("Failed to create a wls credential reference with set name", t);
        }
        try
        {
            wlsCredsSegmentBean.setTarget(adminServer.getAdminServerTargetName(),
                    "weblogic_j2eeserver");
            wlsCredsSegmentBean.applyInputSettings();
        }
        catch (Throwable t)
        {
            s_log.severe("Failed to initialize the wls credential region", t);
        }
    }

    /**
     * Builds the WLS credential region like the host one. The differences are that it restricts
     * the region to the WLCreds type, offers only the WLCredsAdministration set, and authenticates
     * against weblogic_j2eeserver instead of host.
     */
    public EMCredsSegmentBean createSwbWlsCredBean(
            EMCredsSegmentBean wlsCredsSegmentBean)
    {
        if (wlsCredsSegmentBean != null)
        {
            wlsCredsSegmentBean.clearCurrentSelection();
            return wlsCredsSegmentBean;
        }
        wlsCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("wls");
        wlsCredsSegmentBean.setNewCredNamePrefix(WLS_PREFIX);
        wlsCredsSegmentBean
                .setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        wlsCredsSegmentBean.setStripeName("TARGETS");
        wlsCredsSegmentBean.setTarget(null, "weblogic_j2eeserver");
        wlsCredsSegmentBean.setSupportedCredTypes(new String[] { "WLCreds" });
        wlsCredsSegmentBean.setNewCredAllowed(true);
        wlsCredsSegmentBean.setPasswordVerificationAllowed(true);
        wlsCredsSegmentBean.setAlwaysSaveNewCred(true);
        wlsCredsSegmentBean.setShowTestButton(false);
        wlsCredsSegmentBean.setTitle(getResourceBundleMsg(
                "WEBLOGIC_CREDS_REGION_TITLE_MSG", null));
        wlsCredsSegmentBean.setInstruction(null);

        String[] scredSets = { "WLCredsAdministration" };
        wlsCredsSegmentBean.setSupportedCredSets(scredSets);
        wlsCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        try
        {
            EMCredentialReference info = createCredentialReferenceForSetName(
                    "weblogic_j2eeserver", "WLCredsAdministration");
            wlsCredsSegmentBean
                    .setCredentialReference(info,
                            EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        }
        catch (Throwable t)
        {
            s_log.severe("Failed to create a wls credential reference with set name", t);
        }
        try
        {
            wlsCredsSegmentBean
                    .setActivity(EMCredentialObjectFactory.createDefaultActivity());
            wlsCredsSegmentBean.setAuthenticatingTargetType("weblogic_j2eeserver");
            wlsCredsSegmentBean.applyInputSettings();
        }
        catch (Throwable t)
        {
            s_log.severe("Failed to initialize the wls credential region", t);
        }
        return wlsCredsSegmentBean;
    }

    /**
     * Builds a reference that names a credential set for a target type rather than a specific
     * stored credential, using empty extra info and the default activity.
     */
    private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(
            String targetType, String credSetName) throws EMCredentialException
    {
        Map<String, String> map = new HashMap<String, String>();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
                .createCredentialReferenceUsingSetName(targetType, credSetName,
                        extraInfo, activity);
        return ref;
    }

    /**
     * Saves each credential reference held on the admin server only if the save option is selected
     * in its region. It commits after each save, so a WLS save stays committed even if the host
     * save then fails. Errors are logged, not thrown.
     */
    public void saveSWBCredentials(AdminServerDetails adminServer,
            EMCredsSegmentBean wlsCredsSegmentBean,
            EMCredsSegmentBean hostCredsSegmentBean)
    {
        Connection conn = null;
        try
        {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            conn = getConnection();
            if (wlsCredsSegmentBean.isSaveCredSelected())
            {
                EMCredentialReference wlsCredentialReference = adminServer
                        .getWlsCredsReference();
                cs.saveCredentialReference(conn, wlsCredentialReference);
                conn.commit();
            }
            if (hostCredsSegmentBean.isSaveCredSelected())
            {
                EMCredentialReference hostCredentialReference = adminServer
                        .getHostCredsReference();
                cs.saveCredentialReference(conn, hostCredentialReference);
                conn.commit();
            }
        }
        catch (Throwable t)
        {
            s_log.severe("Failed to save the credentials", t);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Tests the host credential from the region against the admin server's host. Any failure
     * becomes an EMApplicationException with the INVALID_HOST_CREDS message. The reference is
     * stored on the server only after the test passes.
     */
    public void updateSwbHostCreds(AdminServerDetails selAdminServer,
            EMCredsSegmentBean hostCredsSegmentBean)
    {
        EMCredentialReference hostCredentialReference = null;
        try
        {
            hostCredentialReference = hostCredsSegmentBean.getCredentialReference();
            validateSwbHostCreds(selAdminServer, hostCredentialReference);
        }
        catch (Throwable t)
        {
            String msg = getResourceBundleMsg("INVALID_HOST_CREDS",
                    new String[] { t.getMessage() });
            LocalizedMessage lm = new LocalizedMessage(msg);
            throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
        }
        selAdminServer.setHostCredsReference(hostCredentialReference);
    }

    /**
     * Validation runs the agent operation with the host credential already stored on the server,
     * so updateSwbHostCreds must succeed first. Without that stored credential, the host reference
     * is null, the call fails, and the error is reported as INVALID_WLS_CREDS.
     */
    public void updateSwbWlsCreds(AdminServerDetails selAdminServer,
            EMCredsSegmentBean wlsCredsSegmentBean)
    {
        EMCredentialReference wlsCredentialReference = null;
        try
        {
            wlsCredentialReference = wlsCredsSegmentBean.getCredentialReference();
            validateSwbWlsCreds(selAdminServer, selAdminServer.getHostCredsReference(),
                    wlsCredentialReference);
        }
        catch (Throwable t)
        {
            String msg = getResourceBundleMsg("INVALID_WLS_CREDS",
                    new String[] { t.getMessage() });
            LocalizedMessage lm = new LocalizedMessage(msg);
            throw new EMApplicationException(MessageType.ERROR, lm, lm, t);
        }
        selAdminServer.setWlsCredsReference(wlsCredentialReference);
    }

    /**
     * The incident is attempted before the credentials are saved. Credentials are saved even when
     * the incident result is null. If incident creation throws, that exception propagates before
     * the save is reached.
     */
    public CoreIncident createSWBIncidentAndSaveCreds(
            DiagnosticCollectionInstance diagCollection,
            AdminServerDetails selAdminServer, String emUser,
            EMCredsSegmentBean hostCredsSegmentBean,
            EMCredsSegmentBean wlsCredsSegmentBean)
    {
        CoreIncident incident = createSWBIncident(diagCollection, selAdminServer, emUser);
        try
        {
            saveSWBCredentials(selAdminServer, wlsCredsSegmentBean, hostCredsSegmentBean);
        }
        catch (Throwable t)
        {
            s_log.severe("Failed to save the credentials", t);
        }
        return incident;
    }

    /**
     * Returns null unless the server is present, monitored by a local agent and has both
     * credentials assigned. Only DiagnosticCollectionException is translated into
     * EMSystemException with the target name. Any other exception propagates unchanged.
     */
    private CoreIncident createSWBIncident(
            DiagnosticCollectionInstance diagCollection,
            AdminServerDetails selAdminServer, String emUser)
            throws EMApplicationException, EMSystemException
    {
        if ((selAdminServer != null) && (selAdminServer.isMonitoredByLocalAgent())
                && (selAdminServer.isAssignedHostCreds())
                && (selAdminServer.isAssignedWlsCreds()))
        {
            try
            {
                return DiagnosticCollectionInternalUtil.createSWBIncident(
                        diagCollection.getCollectionName(),
                        diagCollection.getCollectionOwner(),
                        selAdminServer.getAdminServerTargetName(),
                        selAdminServer.getWlsCredsReference(),
                        selAdminServer.getHostCredsReference(), emUser,
                        m_supportedDiagTypes, null);
            }
            catch (DiagnosticCollectionException ex)
            {
                s_log.severe("Failed to create the swb incident", ex);
                String msg = getResourceBundleMsg("CREATE_SWB_INCIDENT_FAILED",
                        new String[] { selAdminServer.getAdminServerTargetName(),
                                ex.getMessage() });
                LocalizedMessage lm = new LocalizedMessage(msg);
                throw new EMSystemException(MessageType.ERROR, lm, lm, ex);
            }
        }
        return null;
    }

    /**
     * Tests the host credential against the server's host name. Exit code 0 passes. Any other code
     * throws with the host, target, user name and the test's error text.
     */
    private void validateSwbHostCreds(AdminServerDetails selAdminServer,
            EMCredentialReference hostCredentialReference) throws Exception
    {
        EMCredential hostCreds = hostCredentialReference.getCredential();
        TestHostCredential testHostCredential = new TestHostCredential();
        EMTestResult result = testHostCredential.testCredential(
                selAdminServer.getHostName(), "host", hostCreds);
        if (result.getExitCode() != 0)
        {
            String userName = new String(hostCreds.getAttributeValue("HostUserName"));
            Object[] hostArgs = { selAdminServer.getHostName(),
                    selAdminServer.getAdminServerTargetName(), userName,
                    result.getError() };
            String exceptionMsg = getResourceBundleMsg("HOST_LOGIN_ERROR", hostArgs);
            throw new Exception(exceptionMsg);
        }
    }

    /**
     * Runs the JMX validation script through the agent that monitors the admin server,
     * authenticated with the host credential. It passes the target's name and type, its service
     * URL, the locale parts, the SSL flag and the WLS user name as arguments. The script's output
     * must be "true", ignoring case and surrounding spaces. Anything else, including no output,
     * throws WLS_LOGIN_ERROR.
     */
    private void validateSwbWlsCreds(AdminServerDetails selAdminServer,
            EMCredentialReference hostCredentialReference,
            EMCredentialReference wlsCredentialReference) throws Exception
    {
        hostCredentialReference.getCredential();
        EMCredential wlsCreds = wlsCredentialReference.getCredential();
        String wlsUserName = new String(wlsCreds.getAttributeValue("UserName"));
        String wlsPassword = new String(wlsCreds.getAttributeValue("password"));
        TargetManager manager = TargetManager.getInstance();
        oracle.sysman.emSDK.emd.dtd.TargetInstance targetInstance = manager.getTargetInstance(
                selAdminServer.getAdminServerTargetName(),
                selAdminServer.getAdminServerTargetType());
        String serviceUrl = targetInstance.getProperty("serviceURL");
        // Defaults to "false" when the target has no SSLListenPortEnabled property.
        String sslListenPortEnabled = "false";
        if (targetInstance.getProperty("SSLListenPortEnabled") != null)
        {
            sslListenPortEnabled = targetInstance
                    .getProperty("SSLListenPortEnabled");
        }
        // Empty or null locale parts become the literal "null", so no positional argument is ever
        // empty. For example, a locale with language en, country US and no variant gives en, US
        // and null.
        Locale locale = DiagnosticCollectionInternalUtil.getClientLocale();
        String language = locale.getLanguage();
        if ((language == null) || ("".equals(language)))
        {
            language = "null";
        }
        String country = locale.getCountry();
        if ((country == null) || ("".equals(country)))
        {
            country = "null";
        }
        String variant = locale.getVariant();
        if ((variant == null) || ("".equals(variant)))
        {
            variant = "null";
        }

        List<String> commandArgs = new ArrayList<String>();
        commandArgs.add("%scriptsdir%/swb_weblogic_jmx.pl");
        commandArgs.add("VALIDATE_WLS_CONNECTION");
        commandArgs.add(targetInstance.getName());
        commandArgs.add(targetInstance.getType());
        commandArgs.add(serviceUrl);
        commandArgs.add(language);
        commandArgs.add(country);
        commandArgs.add(variant);
        commandArgs.add(sslListenPortEnabled);
        commandArgs.add(wlsUserName);
        TMClient tmClient = TMClientFactory.getTMClient(targetInstance.getEmdUrl());
        TMUserDefinedOperation tmOperation = new TMUserDefinedOperation("%perlbin%/perl",
                commandArgs);
        tmOperation.setPluginId(FMWPlugin.getPluginId());

        // The password is passed through the operation input, not the command line
        TMOperationInput input = new TMInputString(wlsPassword);
        TMOperationOutput output = tmOperation.output();
        // Synchronous output makes the script's result available from getOutput as soon as
        // performOperation returns.
        output.setSynchronous(true);

        // The operation runs under the host credential's auth scheme for this agent URL, so it
        // executes as the host user.
        TMAuthScheme authScheme = hostCredentialReference.getTMAuthScheme(targetInstance
                .getEmdUrl());
        tmClient.performOperation(tmOperation, authScheme, input, output);
        String result = output.getOutput();
        if (result != null)
        {
            result = result.trim();
        }
        if ((result != null) && (result.equalsIgnoreCase("true")))
        {
            return;
        }
        Object[] hostArgs = { targetInstance.getName(), wlsUserName };
        String exceptionMsg = getResourceBundleMsg("WLS_LOGIN_ERROR", hostArgs);
        throw new Exception(exceptionMsg);
    }

    /**
     * Builds a console URL from the servlet path, a slash and the page name, with props and an
     * empty query map. It needs a current FacesContext, so it works only while a JSF request is
     * being handled.
     */
    public String getUixPageUrl(String pageName, Map props)
    {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext sContext = (ServletContext) fContext.getExternalContext()
                .getContext();
        Map queryParams = new HashMap();
        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(sContext) + "/"
                + pageName, props, queryParams);
    }

    /**
     * Returns null for types whose support object failed to build during initialization.
     */
    public DiagnosticTypeSupport getDiagnosticTypeSupportImpl(DiagnosticType dType)
    {
        return m_supportedDiagTypeImplMap.get(dType);
    }

    /**
     * Given a name, it stores that name in the session cache with Long.MAX_VALUE as the expiry
     * argument and returns it. Given null, it returns the cached name, which is null if none was
     * stored. Locking on the shared CacheManager stops a store and a read from interleaving. It
     * needs a current JSF request to reach the session.
     */
    public static String updateAndGetCache(String userName)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext
                .getExternalContext().getRequest();
        HttpSession session = request.getSession();
        CacheManager cacheMgr = (CacheManager) EMServiceUtil
                .getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");
        synchronized (cacheMgr)
        {
            if (userName != null)
            {
                cacheMgr.setCachedObject(session, USER_CACHE_KEY, userName,
                        Long.MAX_VALUE);
            }
            else
            {
                userName = (String) cacheMgr.getCachedObject(session, USER_CACHE_KEY);
            }
        }
        return userName;
    }
}

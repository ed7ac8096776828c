package oracle.sysman.db.appdatamodels.ui;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.binding.BindingContainer;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.pdb.PdbJobUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emo.adm.olap.util;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Common JSF/ADF utility methods
 */
public class ADMUiUtils  {

    private static Logger m_log = Logger.getLogger(ADMUiUtils.class);

    /**
     * Get a message from the local resource bundle.
     *
     * @param msgID message id
     */
    public static String getMessage(String msgID) {
        return getMessage(msgID, null, null, null);
    }

    /**
     * Get a message from the local resource bundle.
     *
     * @param msgID message id
     * @param param1 {0} param if message id contains it
     */
    public static String getMessage(String msgID, String param1) {
        return getMessage(msgID, param1, null, null);
    }

    /**
     * Get a message from the local resource bundle.
     *
     * @param msgID message id
     * @param param1 {0} param if message id contains it
     * @param param2 {1} param if message id contains it
     */
    public static String getMessage(String msgID, String param1, String param2) {
        return getMessage(msgID, param1, param2, null);
    }

    /**
     * Get a message from the local resource bundle.
     *
     * @param msgID message id
     * @param param1 {0} param if message id contains it
     * @param param2 {1} param if message id contains it
     * @param param3 {2} param if message id contains it
     */
    public static String getMessage(String msgID, String param1, String param2, String param3) {
        // Parameters are only used when filled from the left; a null param1 with a non-null param2
        // falls through to the unformatted bundle string, and so does param1 and param3 set with
        // param2 null.
        if (param1 != null && param2 == null && param3 == null) {
            Object[] msgParams = new Object[] {param1};
            // Going through MessageFormat means any single quote in the bundle text is treated as
            // a quote character and dropped, whereas the no-parameter branch returns the raw text
            // with quotes intact.
            return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
        }
        else if (param1 != null && param2 != null && param3 == null) {
            Object[] msgParams = new Object[] {param1, param2};
            return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
        }
        else if (param1 != null && param2 != null && param3 != null) {
            Object[] msgParams = new Object[] {param1, param2, param3};
            return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
        }
        else {
            // Placeholders such as {0} are left as literal text here, since no formatting is
            // applied.
            return JSFUtils.getStringFromBundle(msgID);
        }
    }

    /**
      * Returns the DCIteratorBinding for the specified iterator name.
      *
      * @param iteratorName
      * @return
    */
    public static DCIteratorBinding getIterator(String iteratorName) {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        // The cast assumes the current bindings entry is a DCBindingContainer; with no page
        // bindings in scope this fails, and an unknown iterator name gives null.
        return ((DCBindingContainer) bindings).findIteratorBinding(iteratorName);
    }

    /**
     * Return the target name and type passed in the page flow scope.
     *
     * @return the String array where [0] is target name and [1] is target type
     */
    public static String[] getTargetFromPageFlowScope() {
        RequestContext rctx = RequestContext.getCurrentInstance();
        Map pageFlowScope = rctx.getPageFlowScope();

        String[] info = new String[2];
        // Either entry is null when the page flow scope lacks the key; callers get a two-element
        // array regardless.
        info[0] = (String) pageFlowScope.get("targetName");
        info[1] = (String) pageFlowScope.get("targetType");
        return info;
    }

    /**
     * Return the database id passed in the page flow scope.
     *
     * @return the String
     */
    public static String getDdrmidFromPageFlowScope() {
        RequestContext rctx = RequestContext.getCurrentInstance();
        Map pageFlowScope = rctx.getPageFlowScope();
        // The value must be stored as an Integer; a missing key throws NullPointerException and
        // any other type throws ClassCastException.
        return ((Integer) pageFlowScope.get("ddrmid")).toString();
    }

    /**
     * Returns a String value from the page flow scope
     *
     * @param key the PageFlowScope item to return from
     *
     * @return the String
     */
    public static String getStringFromPageFlowScope(String key) {
        RequestContext rctx = RequestContext.getCurrentInstance();
        Map pageFlowScope = rctx.getPageFlowScope();
        return (String) pageFlowScope.get(key);
    }

    /**
     * Convert < to &lt; and > to &gt;
     *
     * @param value  String to be converted
     */
    public static String processAngleBrackets(String value) {
        String returnValue;

        // Null is normalized to an empty string so the result is never null.
        if (value == null) {
            returnValue = "";
        } else {
            returnValue = value;
        }
        // Only angle brackets are escaped; ampersands and quotes pass through unchanged, so text
        // already holding &lt; stays as is rather than being double-escaped.
        returnValue = util.stringSubstitute(returnValue,"<","&lt;");
        returnValue = util.stringSubstitute(returnValue,">","&gt;");
        return returnValue;
    }


    /**
     * Prepare a search string for display: a double quoted string has its
     * quotes stripped and is trimmed, then < and > are converted to
     * &lt; and &gt;.
     *
     * @param value  String to be converted
     */
    public static String processForDisplay(String value) {
        String returnValue;

        if (value == null) {
            returnValue = "";
        } else {
            // Quote stripping and trimming happen before escaping, so for a value like "  a<b  "
            // in double quotes the result is a&lt;b.
            if (SearchKeyUtils.isDoubleQuoted(value)) {
                //if double quoted string, trim quotes and any spaces inside the quotes and outside the quotes
                returnValue = SearchKeyUtils.stripDoubleQuotes(value).trim();
            } else {
                returnValue = value;
            }
        }

        returnValue = util.stringSubstitute(returnValue,"<","&lt;");
        returnValue = util.stringSubstitute(returnValue,">","&gt;");
        return returnValue;
    }

    /**
     * Get the database target version
     */
    public static String getDatabaseVersion(String name, String type) {
        String version = null;
        try {
            // Any failure, including a missing target, is logged and turned into a null version
            // rather than thrown.
            EMTargetInfo info = EMTargetInfoHelper.getTargetInfo(name, type, ADMSQLBean.getRepositoryConnection());
            if (info != null) {
                Map props = info.getTargetProperties();
                if (props != null) {
                    // Null when the target has no "Version" property.
                    version = (String) props.get("Version");
                }
            }
        }
        catch(Exception e) {
            m_log.warning("Exception getting database version", e);
        }

        return version;
    }

    /**
     * Check if database version is greater then or equal to 12.0
     *
     * @param dbVersion the database version
     */
    public static boolean isDbVersionGte12(String dbVersion) {
        return compareVersion(dbVersion, "12");
    }

    /**
     * Check if database version is greater then or equal to 11.0
     *
     * @param dbVersion the database version
     */
    public static boolean isDbVersionGte11(String dbVersion) {
        return compareVersion(dbVersion, "11");
    }

    /**
     * Check if database version is greater then or equal to 10.0
     *
     * @param dbVersion the database version
     */
    public static boolean isDbVersionGte10(String dbVersion) {
        return compareVersion(dbVersion, "10");
    }

    /**
     * Compare two versions
     *
     * @param dbVersion The database version to compare
     * @param compareVersion The version to compare with dbVersion
     */
    public static boolean compareVersion(String dbVersion, String compareVersion) {
        // A null on either side counts as not greater or equal, so an unknown database version
        // disables every version-gated feature.
        if (dbVersion != null && compareVersion != null) {
            // Only a result of exactly -1 counts as older; any other return value, including 0 for
            // equal versions, is taken as greater or equal.
            if ( VersionUtil.compareVersion(dbVersion, compareVersion) != -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adjust the input URL to the form that is recognized by the wrapper.
     *
     * @param url  URL to invoke
     * @param target Urls support the target name and target type parameters
     * @param type Urls support the target name and target type parameters
     *
     * @return url adjusted to what is recognized by the wrapper
     */
    public static String getUrlToInvoke(String url, String target, String type) {
        String returnUrl = url;

        if (returnUrl != null) {
            FacesContext fContext = FacesContext.getCurrentInstance();
            if (fContext != null) {
                HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
                // Only URLs under the "/em/" context are rewritten; all others are returned
                // unchanged.
                if (request != null && returnUrl.startsWith("/em/")) {
                    String ctrlState = request.getParameter("_adf.ctrl-state");
                    // Nothing is added unless there is an ADF control state to carry over or both
                    // target and type are known.
                    if (ctrlState != null || (target != null && type != null)) {
                        // The wrapper destination is computed first so that the parameters below
                        // are appended to the final URL, not to the one being wrapped.
                        if (RendererUtil.isWrapperNeeded(request, returnUrl)) {
                            returnUrl = RendererUtil.getWrapperDestination(request, returnUrl);
                        }

                        if (ctrlState != null) {
                            returnUrl = appendParam(returnUrl, "_adf.ctrl-state", ctrlState);
                        }

                        // Target and type are added only as a pair; one without the other is
                        // dropped.
                        if (target != null && type != null) {
                            returnUrl = appendParam(returnUrl, "target", target);
                            returnUrl = appendParam(returnUrl, "type", type);
                        }
                    }
                }
            }
        }

        return returnUrl;
    }

    /**
     * Append parameter to url.
     *
     * @param url  URL to append parameter to
     * @param param Parameter name
     * @param value Parameter value
     *
     * @return url with parameter appended
     */
    public static String appendParam(String url, String param, String value) {
        StringBuilder builder = new StringBuilder(url);
        char delim = '&';
        // Check to see if this is the first parameter added to the URL
        if (url.indexOf('?') < 0) {
            delim = '?';
        }
        builder.append(delim);
        builder.append(param);
        builder.append('=');
        // Only the value is URL-encoded; the parameter name is appended as given. A null value
        // throws NullPointerException.
        builder.append(URLUtil.encode(value.toString()));
        return builder.toString();
    }

    /**
    * Returns whether logged in user has privilege to submit jobs against a target.
    * @param targetName
    * @param targetType
    * @return True, if logged in user has privileges to submit a job; false otherwise.
    */
    public static boolean hasPrivsToSubmitEMJob(String targetName, String targetType) {

        if (m_log.isFineEnabled()) {
            m_log.fine("Checking user privileges on target/type: " + targetName + "/" + targetType);
        }

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService as     = sc.getEMAuthzService();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        List<EMCredentialInfo> namedCredentials = null;

        try {
            // A failed search is logged only at fine level and treated the same as finding no
            // named credentials.
            namedCredentials = cs.searchNamedCredentials("TARGETS",targetName, targetType, "oracle_database", null);
        } catch(EMCredentialException e) {
            if (m_log.isFineEnabled()) {
                m_log.fine("Exception searching for named credentials", e);
            }
        }

        // logged in user must have named credentials or be allowed to create credentials ...
        if ((namedCredentials == null || namedCredentials.size() == 0) &&
            !(as.checkEMPermission(new CredentialPermission("CREATE_CREDENTIAL")))) {
            return false;
        }

        // ... and must have the privilege to create jobs
        if (!(as.checkEMPermission(new EMPermission("CREATE_JOB")))) {
            return false;
        }
        return true;
    }
    
    /**
     *
     * Refresh the screen data.
     *
     */
    public static void refresh() {
        RefreshBean.refreshPageData();
    }
    
    /**
     * Returns an array consisting of Connection and CredentialReference
     * @param targetName
     * @param targetType
     * @return
     */
    public static Object[] getTargetConnectionData(String targetName, String targetType){

        Object [] list = null;
        try {
            EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
            EMTargetConnection emtc = null;
            if (emsc != null){
                emtc = emsc.getTargetConnection(targetName, targetType);
            }

            if (emtc!=null){
                // The cast assumes any target connection for this caller is a DBMetaConnection;
                // any other implementation throws and leads to a null result.
                list = new Object[] { emtc.getConnection(), ((DBMetaConnection)emtc).getCredentialReference() };
            }
            else {   // Fall back to the preferred credentials
                // The cast below assumes the preferred credential reference is a credential-set
                // reference.
                EMCredentialReference ecr = ADMSQLBean.getNewPreferredCredsRef(targetName, targetType);
                EMCredential emc = null;
                if (ecr != null ) {
                    emc = ((EMCredentialReferenceForCredSet) ecr).getCredential(targetName);
                }
                if (emc != null) {
                    // Element 0 is the connection and element 1 the credential reference, in the
                    // same order as the branch above.
                    list = new Object[] { ADMSQLBean.getTargetDBConnection(targetName, targetType, emc), ecr };
                }
            }

        } catch (Exception e) {
            if (m_log.isFineEnabled()) {
                m_log.fine(e.getMessage());
            }
            // Any failure, including a failed connection, is reported as null, so callers must
            // check for null instead of catching an exception.
            list = null;
        }

        return list;
    }
    
    /**
     * Initialize Database User Credentials Bean for user to choose database credentials for Verify Data Model Job or Import Listener Job
     * @param targetName
     * @param targetType
     * @param instruction
     * @param credsForJob Whether newly entered credentials are always saved.
     * @return  EMCredsSegmentBean
     */
    public static EMCredsSegmentBean initDbCredsBean(String targetName, String targetType, String instruction, boolean credsForJob){
        EMCredsSegmentBean dbCredsBean = null;

        try {
            dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
            dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            dbCredsBean.setStripeName("TARGETS");
            dbCredsBean.setTitle(null);
            dbCredsBean.setInstruction(instruction);
            dbCredsBean.setNewCredAllowed(true);
            dbCredsBean.setSearchByCredName(true);
            dbCredsBean.setSearchByCredSet(true);
            dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
            dbCredsBean.setAuthenticatingTargetType(targetType);
            dbCredsBean.setTarget(targetName, targetType);
            dbCredsBean.setPasswordVerificationAllowed(false);
            dbCredsBean.setShowTestButton(true);
            dbCredsBean.setAlwaysSaveNewCred(credsForJob);
            // Must be called last.
            dbCredsBean.applyInputSettings();
        } catch (Exception e) {
            String msg = ADMUiUtils.getMessage("CREDS_INITIALIZATION_EXCEPTION");
            m_log.warning(msg, e);
        }
        // Null when creation failed; if creation succeeded but a later setter threw, a partly
        // configured bean is returned.
        return dbCredsBean;
    }
    
    /**
     * Get the Job link from the execution id
     * @param executionId the executionid
     * @return the job results URL string
     */    
    public static String getJobLink(String executionId){
        ServletContext servletContext = AdfUtil.servletContext();
        HttpServletRequest servletRequest = (HttpServletRequest)AdfUtil.servletRequest();
        return PdbJobUtil.getJobResultsUrl(servletContext, servletRequest, executionId);
    }

    /**
     * Check designer privilege on the data model.
     */
    public static boolean hasDesignerPrivilege(String admGuid) {
        EMPermission perm = new EMPermission(admGuid, "ADM_DESIGNER");
        EMAuthzService authz = EMSecurityContext.getSecurityContext().getEMAuthzService();

        return authz.checkEMPermission(perm);
    }

    /**
     * Get selected text from SelectOneChoice
     */
    public static String getSelectOneChoiceText(String itemsId, String socId) {
        UISelectItems items = (UISelectItems)AdfUtil.findComponent(itemsId);
        List<SelectItem> list = (List<SelectItem>)items.getValue();
        RichSelectOneChoice comp = (RichSelectOneChoice)AdfUtil.findComponent(socId);
        // The choice's value is used as the index into the select items list, so it must be an
        // Integer within range; a null value or a label-valued choice throws.
        SelectItem item = list.get((Integer)comp.getValue());

        return item.getLabel();
    }

    /**
     * Check if TargetType is Autonomous DB
     *
     * @param targetType
     *
     * @return True if TargetType is Autonomous DB
     */
    public static boolean isTargetTypeAdb(String targetType) {

        // The comparison ignores case; a null target type gives false.
        return "oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(targetType);
    }
    
    /**
     * Check if OMS property for dms_new_ui_switch property has been enabled in OMS properties
     * Returns true if property is enabled; false otherwise
     *
     * @return
     */
    public static boolean isDmsNewUiSwitchPropertyEnabled() {  
        try {          
            ConfigManager configManager = ConfigManager.getInstance();
            if(configManager == null){     
                return false;
            }
            // The default is false when the property is absent.
            return configManager.getBooleanProperty("oracle.sysman.db.dms.enable_new_ui_switch", Boolean.FALSE);
        }
        catch (Exception exception) { 
            m_log.fine("Exception occurred while trying to determine the OMS property value of the DMS new UI switch", exception);
        }            
        // A lookup failure is logged only at fine level and reported as disabled.
        return false;
    }
}

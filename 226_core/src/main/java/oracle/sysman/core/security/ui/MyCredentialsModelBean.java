package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.ThreadUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * This is the model bean to create the "View Credentials" page
 */
public class MyCredentialsModelBean {

    private static final Category s_log =
            LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, MyCredentialsModelBean.class);
    private static String s_testcredtaskFlowId =
            "/WEB-INF/core/security/region/credstore/testcreds-task-flow.xml#testcreds";
    private static final String PAM_BASED_CREDENTIAL = "PAM based credential";
    private static final String PROPERTY_VALUE_NOT_FOUND = "Property value not found";
    private static final String CRED_INFO_NOT_FOUND =
            "Credential information not found for credential GUID. GUID: ";
    private static final String NO_PROVIDERS_REGISTERED = "No providers registered";
    private static final String NO_MAPPERS_REGISTERED = "No mappers registered";
    private static final String STORAGE_KEY_NOT_FOUND = "Storage/Cred Key not found";
    private static final String REPOSITORY_TYPE_NOT_FOUND = "Repository Type not found";
    private static final String STORAGE_CRED_MAPPER_GUID_NOT_FOUND =
            "Storage Cred Mapper Guid not found";
    private static final String INTERNAL_ERROR_REVIEW_EM_LOGS =
            "Internal error. Please review EM logs.";
    private static final String REPO_EM = "Repository";
    private static final String REPO_PAM = "PAM";

    private EMTestCredsViewBean m_testViewBean = null;
    private EMTestCredentials m_testCredentialObj = null;
    private String m_testcredtaskFlowId = s_testcredtaskFlowId;
    
    public static final String SECURITY_CLASS_NAME = "NAMED_CREDENTIALS";
    public static final String DEFAULT_PRIVILEGE = "GET_CREDENTIAL";

    private EMCredentialInfo m_credInfo = null;
    private EMCredential m_cred = null;
    private String m_testTargetName = "";
    private String m_userName = null;
    private String m_repositoryType = null;
    private EMTestResult m_testResult = null;
    private String m_prevCredGuid = "";
    private ArrayList m_credAttList = null;
    private String m_references = "";
    private String m_deletedCredName = "";
    private boolean m_createAllowed = false;
    private boolean m_editAllowed = false;
    private boolean m_deleteAllowed = false;
    private boolean m_hasStorageProvider = false;
    private boolean m_isOwner = false;
    private String m_deleteErrors = "";
    private int m_refCount = 0;
    private String m_loggedInUser = "";
    private String m_createDesc = "";
    private String m_editDesc = "";
    private String m_deleteDesc = "";
    private String m_changeAccessDesc = "";
    private String m_testTargetType = "";
    private ArrayList m_testTargetTypeList = new ArrayList();
    private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();

    // Create the bean - initialize the various variables
    public MyCredentialsModelBean() {
        m_createAllowed = EMCredentialUtil.canCreateCredential();
        if (m_createAllowed)
            m_createDesc = CredentialUIUtils.getNLS("TT_CREATE_NEW_CRED");
        else
            m_createDesc = CredentialUIUtils.getNLS("TT_NEED_CREATE_CRED_PRIV");

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        m_loggedInUser = sc.getEMUser();
    }

    public TaskFlowId getDynamicTaskFlowId() {        
        return TaskFlowId.parse(m_testcredtaskFlowId);
    }
    
    // This is the callback that is invoked when user selects a row in the
    // credential table in the left side of the page
    public void credRowSelectionListener(SelectionEvent selectionEvent) {
        try {
            String guid = (String) AdfUtil.resolveVariable("bindings.CredGuid1.inputValue");
            if (guid == null) {
                m_deleteAllowed = false;
                m_editAllowed = false;
                m_isOwner = false;
                m_testCredentialObj = null;
                m_credAttList = null;
                m_references = "";
                m_prevCredGuid = "";
                m_credInfo = null;
                return;
            }
            // If the previously selected GUID is same as the current GUID, it
            // means "ADF toggle" behavior.
            // Just return the same details to the previous selection.
            // If user clicks on the same row.
            if (m_prevCredGuid.equals(guid)) {
                return;
            }

            // Now go ahead and compute the right side panel details known as
            // "details" tab
            m_deleteAllowed = false;
            m_isOwner = false;

            CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
            m_deleteAllowed = false;
            m_editAllowed = false;
            m_credAttList = null;
            m_repositoryType = null;
            // The GUID is recorded before anything below can throw. If the fetch fails, the
            // catch below clears m_prevCredGuid again, so a second call for the same row
            // loads it again.
            m_prevCredGuid = guid;

            boolean shallowFetch = true;
            // The reference is cached per request under the GUID alone, whatever the shallowFetch
            // flag is. A later call for the same GUID with a different flag in the same request
            // gets this shallow reference back.
            EMCredentialReference credRef = getCredRef(guid, shallowFetch);
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ncredRowSelectionListener() - credRef returned - credGuid: "
                        + guid);
            }
            // A reference fetched by credential GUID is expected to be the by-name kind. Any other
            // implementation fails here with a ClassCastException, which the catch below does not
            // handle.
            EMCredentialReferenceForCredName ref =
                    (EMCredentialReferenceForCredName) credRef;
            m_cred = ref.getCredential(shallowFetch);

            m_credInfo = ref.getCredentialInfo();

            // Ownership is an exact, case-sensitive match of the owner name against the logged-in
            // EM user. It gates change-access, which tooltip is shown, and which connection
            // computeReferences uses.
            if (m_credInfo.getCredOwner().equals(m_loggedInUser))
                m_isOwner = true;

            // Get the test view bean for the view bean for the inline test
            String targetType = m_cred.getTargetType();
            String credtype = m_cred.getCredTypeName();
            EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
            m_testViewBean = ms.getTestViewBean(targetType, credtype);
            
            // get the test instance
            m_testCredentialObj = ms.getTestClass(targetType, credtype);
            // Get thee taskflow id of the Test class                                    
            m_testcredtaskFlowId = ms.getTestTaskflowName(targetType, credtype);
            // Both null and empty count as "no custom task flow", so the shared default test task
            // flow is used. getDynamicTaskFlowId therefore never parses an empty id on this path.
            if(m_testcredtaskFlowId == null || m_testcredtaskFlowId.length() == 0) {
                // default will show test activity only
                 m_testcredtaskFlowId = s_testcredtaskFlowId;
            }

            // Get the repository type.
            m_repositoryType = getRepositoryType();

            // Get the credential attributes
            m_credAttList = EMCredentialUtil.getCredAttList(m_cred);
            // Finally compute if the user has permissions to edit/delete this
            // credential
            m_editAllowed = EMCredentialUtil.canEditCredential(guid);
            m_deleteAllowed = EMCredentialUtil.canDeleteCredential(guid);

            m_testTargetName = "";
            m_testResult = null;

            // m_hasStorageProvider is only ever set to true here and never cleared on a later
            // selection.
            if (m_credInfo.getStorageProvider() != null) {
                m_hasStorageProvider = true;
            }
            if (m_editAllowed)
                m_editDesc = CredentialUIUtils.getNLS("TT_EDIT_CREDENTIAL");
            else
                m_editDesc = CredentialUIUtils.getNLS("TT_NEED_EDIT_CRED_PRIV");

            if (m_deleteAllowed)
                m_deleteDesc = CredentialUIUtils.getNLS("TT_DELETE_CREDENTIAL");
            else
                m_deleteDesc = CredentialUIUtils.getNLS("TT_NEED_FULL_CREDENTIAL");

            if (m_isOwner)
                m_changeAccessDesc = CredentialUIUtils.getNLS("TT_MANAGE_ACCESS");
            else
                m_changeAccessDesc = CredentialUIUtils.getNLS("TT_NEED_MANAGE_ACCESS");

            m_testTargetType = m_cred.getTargetType();
            m_testTargetTypeList = null;
            // This must run after m_isOwner and m_prevCredGuid are set, because the reference
            // counts use both.
            computeReferences();

        } catch (EMCredentialException | SQLException e) {
            m_prevCredGuid = "";
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
            FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }
    
    public String doTest() {
        
        Connection conn = null;
        // The flag marks that the log record was committed. The finally block then rolls back only
        // when a failure happened before the commit, and never undoes a committed log entry.
        boolean commitDone = false;
        
        try {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            conn = sc.getConnection();
            String tn = "";
            String tt = "";
            EMTestContext contextobj = null;
            if (m_testViewBean != null) {
                contextobj = m_testViewBean.getContext();
                tn = m_credInfo.getTargetName();
                tt = m_credInfo.getTargetType();
            }
            // For global scope the target name comes from the user's test input, and the type
            // comes from the selected test target type. This overrides the row's target that
            // was set above.
            if (m_credInfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL) {
                tn = m_testTargetName;
                tt = m_testTargetType;
            }

            // A context exists only when a test view bean supplied one. Without it, the test runs
            // through the plain testCredential call, or through the OCI path for that one target
            // type.
            if (contextobj != null) {
                m_testResult = m_testCredentialObj.testCredential(tn, tt, m_cred, contextobj);
            } else {
                // The check is on the resolved target type string, so only targets of type
                // oracle_cloud_infrastructure go through the dedicated OCI tester. Comparing the
                // constant first also avoids a null check on tt.
                if ("oracle_cloud_infrastructure".equals(tt)) {
                    m_testResult = TestOCICredentialModelBean.getInstance().testCredential(m_cred, m_testCredentialObj);
                } else {
                    m_testResult = m_testCredentialObj.testCredential(tn, tt, m_cred);
                }
            }
            
            // The record is written under m_prevCredGuid, that is, the currently selected
            // credential, and the commit follows right after. The test run itself is not part of
            // the transaction, only this log record.
            CredentialUIUtils.addTestLogRecord(conn, m_prevCredGuid, tn, tt,
                    m_testResult);
            conn.commit();
            commitDone = true;

            CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNcCredsROVOIterator");
            EMViewObjectImpl vo = appModule.getEmNcCredOperationLogROVO();
            // The operation-log view object is cleared so that the next render of the log table
            // queries again and shows the record just committed.
            vo.clearCache();
            // The result popup is opened only after a successful commit. None of the error paths
            // reach this line.
            AdfUtil.addScript("showpopup_testresult();");
        } catch (SQLException e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Error", e);
                    }
                    String msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",  msg);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return "";
                }
        catch (EMCredentialException e) {
                // Messages from a NullPointerException cause are replaced by a generic text. Any
                // other cause, or none, shows the exception message as it stands.
                Throwable t = e.getCause();
                String msg = e.getMessage();
                // a null pointer as the cause is reported as an internal error
                if ((t != null) && (t instanceof NullPointerException)) 
                    msg = CredentialUIUtils.getNLS("INTERNAL_ERROR");
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",  msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return "";
                }
        finally {
            // The finally block runs on every exit, including the early returns in the catch
            // blocks. The connection is always closed, and it is rolled back whenever the log
            // commit was not reached.
            if (!commitDone) {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(conn);
        }
        return "";
    }

    public void setTestViewBean(EMTestCredsViewBean m_testViewBean) {
        this.m_testViewBean = m_testViewBean;
    }

    public EMTestCredsViewBean getTestViewBean() {
        return m_testViewBean;
    }

    public void setTestTargetName(String m_testTargetName) {
        this.m_testTargetName = m_testTargetName;
    }

    public String getTestTargetName() {
        return m_testTargetName;
    }

    public EMTestResult getTestResult() {
        if (m_testResult == null) {
            // When no test has run, a placeholder result with empty strings and -1 is returned, so
            // page expressions bound to the result never see null. isTestResultsAvailable is the
            // check for a real result.
            return new EMTestResult("", "", -1, "", null);
        }
        return m_testResult;
    }

    // Disclosure listener invoked when user opens/closes the chevron of
    // TEST_CREDENTIALS
    public void testTabDisclosureLIstener(DisclosureEvent disclosureEvent) {
        disclosureEvent.isExpanded();
    }

    // Return true to indicate whether the Test tab should be expanded
    public boolean isTesttab() {
        return true;
    }

    public boolean isGlobalScope() {

        if (m_credInfo == null)
            return false;
        if (m_credInfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
            return true;
        return false;
    }

    public boolean isTestSupported() {
        if (m_testViewBean == null)
            return false;
        return true;
    }

    // Render the "key value pair" table in the "additional information" tab
    public ArrayList getCredAttTable() {

        if (m_credAttList == null) {
            // The event argument is never read; the listener takes the selected GUID from the
            // CredGuid1 binding. That is why it can be called with null to rebuild m_credAttList
            // on demand.
            credRowSelectionListener(null);
        }
        return m_credAttList;
    }


    // Refreshes the details for the selected row when the getter of the
    // first or default tab is evaluated
    public boolean isFirstButton() {
        // This getter is evaluated when the first tab renders and is used to refresh the details
        // panel. It always returns false; its only purpose is the listener call. Repeat calls for
        // an unchanged row cost little because of the early return in the listener.
        credRowSelectionListener(null);
        return false;
    }

    // Should the Create button be disabled
    public boolean isCreateDisabled() {
        return !m_createAllowed;
    }

    // Should the Edit button be disabled
    public boolean isEditDisabled() {
        return !m_editAllowed;
    }

    // Should the delete button be disabled
    public boolean isDeleteDisabled() {
        return !m_deleteAllowed;
    }

    public boolean isChangeAccessDisabled() {
        return !m_isOwner;
    }

    public String getDeleteErrors() {
        return m_deleteErrors;
    }

    public boolean isTestResultsAvailable() {
        if (m_testResult != null)
            return true;
        return false;
    }

    // Runs one count query per consumer for the selected credential and
    // builds the references text from the non-zero counts
    private void computeReferences() {
        // The references text is rebuilt from scratch on every selection. Both fields are reset
        // before any query runs, so a failure leaves zero counts rather than stale ones.
        HashMap<Integer, String> consumers = EMCredentialUtil.getConsumers();
        Set<Integer> consumerids = consumers.keySet();
        m_references = "";
        m_refCount = 0;
        Connection conn = null;
        try {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            ConnectionService cs = ConnectionService.getInstance();

            // Owners get a private connection without a user argument, while other users get one
            // opened as the logged-in EM user. The owner flag is also passed to the count query,
            // so both decide which references are counted.
            if (m_isOwner)
                conn = cs.getPrivateConnection();
            else {
                conn = cs.getPrivateConnection(sc.getEMUser());
            }
            for (Integer consumerid : consumerids) {
                int count =
                        CredentialUtil.getConsumerCount(conn, consumerid, m_prevCredGuid,
                                m_isOwner);
                // Consumers with a zero count are left out. For example, counts of 2, 0 and 1 give
                // "2 (A), 1 (C)" and a m_refCount of 3. The order follows the key-set order of the
                // HashMap.
                if (count != 0) {
                    if (m_references.length() != 0)
                        m_references += ", ";
                    m_references += count + " (" + consumers.get(consumerid) + ")";
                    m_refCount += count;
                }
            }
        } catch (SQLException e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
        } finally {
            JDBCUtil.close(conn);
        }
        // An empty text means no consumer had a non-zero count, or the query failed first. Either
        // way the page shows the localized "None" and never an empty string.
        if (m_references.length() == 0)
            m_references =
                    EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                            "NONE", "None");
    }

    public String getReferences() {
        return m_references;
    }

    // Get the time zone currently set for this session
    public TimeZone getTimeZone() {
        return AdfFacesContext.getCurrentInstance().getTimeZone();
    }

    // Whether to show the details panel, i.e. whether a credential is selected
    public boolean isShowDetails() {
        // A null or empty previous GUID both mean that no credential is selected. The listener
        // resets the field to "" when the binding has no GUID.
        if (m_prevCredGuid == null)
            return false;
        if (m_prevCredGuid.length() == 0)
            return false;
        return true;
    }

    public boolean isHasReferences() {
        if (m_refCount == 0)
            return false;
        return true;
    }

    public String getPrefCredIconShortDesc() {
        if (m_isOwner)
            return CredentialUIUtils.getNLS("REF_BY_PREFCRED");
        else
            return CredentialUIUtils.getNLS("REF_BY_PREFCRED_VIEW_ACCESS");
    }

    // Returns true only when the instance target type differs from the
    // storage target type of the credential; global and one-task scoped
    // credentials always return false
    public boolean isInstTargetTypeSameAsStorageType() {
        if (m_credInfo == null)
            return false;
        System.out.println("scope:" + m_credInfo.getCredScope());
        // Global and one-task scoped credentials return false before m_cred is read. Only other
        // scopes compare the target types, and they rely on m_cred having been set by the
        // listener.
        if (m_credInfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
            return false;
        
        if (m_credInfo.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK) {
            return false;
        }

        String tt = m_credInfo.getTargetType();
        System.out.println("tt:" + tt);
        System.out.println("m_cred=" + m_cred);
        System.out.println("m_cred tt" + m_cred.getTargetType());
        // True means the instance target type from the credential info differs from the
        // credential's stored target type.
        if (m_credInfo.getTargetType().equals(m_cred.getTargetType()))
            return false;
        return true;
    }

    // In case there is no test implementation available, the Test/Verify
    // elements should not appear
    public boolean isTestVisible() {
        if (m_testCredentialObj == null)
            return false;
        return true;
    }

    public String getCreateDesc() {
        return m_createDesc;
    }

    public String getEditDesc() {
        return m_editDesc;
    }

    public String getDeleteDesc() {
        return m_deleteDesc;
    }

    public String getChangeAccessDesc() {
        return m_changeAccessDesc;
    }

    /**
     * With no selection the credential name is empty, and the fallback text then ends in a bare
     * colon.
     */
    public String getDeleteMsg() {
        String s = "";

        if (m_credInfo != null)
            s = m_credInfo.getCredName();

        Object[] args = { s };
        return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
                "DELETE_CREDENTIAL", args, "Delete credential :" + s);

    }


    // Title of the details panel for the selected credential
    public String getDetailsTitle() {
        if (m_credInfo == null)
            return "";
        String msg = "";

        String cname =
                (String) AdfUtil.resolveVariable("bindings.CredName1.inputValue");
        // The title is built only when the name binding resolves. Otherwise an empty title is
        // returned even though a credential is selected.
        if (cname != null) {
            Object[] args = { cname };
            msg =
                    EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
                            "CREDENTIAL_DETAILS", args, "CREDENTIAL_DETAILS");
        }
        return msg;
    }

    public EMCredentialInfo getCredInfo() {
        return m_credInfo;
    }

    public EMCredential getCred() {
        return m_cred;
    }

    public void setTestResult(EMTestResult m_testResult) {
        this.m_testResult = m_testResult;
    }

    public void setTestCredentialObj(EMTestCredentials m_testCredentialObj) {
        this.m_testCredentialObj = m_testCredentialObj;
    }

    public EMTestCredentials getTestCredentialObj() {
        return m_testCredentialObj;
    }

    public String getPrevCredGuid() {
        return m_prevCredGuid;
    }

    public void setDeleteErrors(String m_deleteErrors) {
        this.m_deleteErrors = m_deleteErrors;
    }

    public void setDeletedCredName(String m_deletedCredName) {
        this.m_deletedCredName = m_deletedCredName;
    }

    // returns the name of the deleted credential
    public String getDeletedCredName() {
        return m_deletedCredName;
    }

    /**
     * This function returns the username to display for the credential of the
     * current table row. The value is cached per request by credential GUID,
     * because the page may evaluate this getter multiple times.
     * 
     * The username defaults to the one of the table row. If the credential is
     * stored with a PAM provider and a key column is supplied by PAM, the PAM
     * based credential text is returned instead.
     * 
     * @return - username to display for the credential
     */

    public String getUserName() {
        // Return the username from the cache if it's there
        String credGuid =
                (String) AdfUtil.resolveVariable("row.CredGuid");
        if (s_log.isDebugEnabled()) {
            String credName =
                    (String) AdfUtil.resolveVariable("row.CredName");
            String targetType =
                    (String) AdfUtil.resolveVariable("row.StorageTargetType");
            String credtype =
                    (String) AdfUtil.resolveVariable("row.CredTypeName");
            s_log.debug("\ngetUserName() - credGuid: " + credGuid + ", credName: " + credName
                    + ", targetType: " + targetType + ", credtype: " + credtype);
        }

        // The username is cached per request under the row's GUID, because the table evaluates
        // this getter more than once per row while rendering.
        m_userName = getNcUserName(credGuid);
        if (m_userName != null) {
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetUserName() - return - username from cache - credGuid: "
                        + credGuid + ", m_userName: " + m_userName);
            }
            return m_userName;
        }

        String credName =
                (String) AdfUtil.resolveVariable("row.CredName");
        // Initialize m_userName variable to the one coming from the row. This
        // is kept for cases where the exceptions are thrown.
        m_userName =
                (String) AdfUtil.resolveVariable("row.UserName");

        String pamProvider = null;

        try {
            String targetType =
                    (String) AdfUtil.resolveVariable("row.StorageTargetType");
            String credTypeName =
                    (String) AdfUtil.resolveVariable("row.CredTypeName");
            String storageCredMapperGuid =
                    (String) AdfUtil.resolveVariable("row.StorageCredMapperGuid");
            String storageKey =
                    (String) AdfUtil.resolveVariable("row.StorageKey");
            pamProvider =
                    (String) AdfUtil.resolveVariable("row.StorageProvider");

            // Only credentials stored with a PAM provider are checked
            if (pamProvider != null && pamProvider.length() != 0
                    && !pamProvider.equals(NO_PROVIDERS_REGISTERED)) {

                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                // The cache key for the PAM names uses the logged-in user as the owner here.
                // getDeriveValue uses the CredOwner binding instead, so the two callers may fill
                // different cache entries for the same GUID.
                String credOwner = sc.getEMUser();

                List<String> pamAttsNames =
                        getPamAttributeNames(credGuid, storageCredMapperGuid,
                                storageKey, pamProvider, credOwner);

                EMCredTypeMetaData metadata =
                        EMCredentialUtil.getCredTypeMetaData(targetType, credTypeName);
                String userName = "";
                Enumeration e = metadata.getColumns();
                while (e.hasMoreElements()) {
                    EMCredTypeColumnMetaData colmeta =
                            (EMCredTypeColumnMetaData) e.nextElement();
                    // Only key columns are checked. If any key column is supplied by PAM, the
                    // whole username shows the PAM text. Later matches just set the same value
                    // again.
                    if (colmeta.isKey()) {
                        if (pamAttsNames.contains(colmeta.getColumnName())) {
                            if (s_log.isDebugEnabled()) {
                                s_log.debug("\ngetUserName() - pamAttNames CONTAINS - colmeta.getColumnName(): "
                                        + colmeta.getColumnName());
                            }
                            m_userName = getPamBasedCredential();
                        }
                    }
                }
            }
        } catch (EMCredentialException e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error" + "credGuid: " + credGuid, e);
            }
            FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        } catch (SQLException e) {

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                    "Error occured :" + e.getMessage(), true, "emT:inlineMsgParentLayout");
        }

        if (s_log.isDebugEnabled()) {
            s_log.warn("\ngetUserName() - return - username at end of method - credGuid: "
                    + credGuid + ", m_userName: " + m_userName);
        }
        // The value is cached even after an exception, so the error is reported once per row per
        // request and not on every evaluation.
        setNcUserName(credGuid, m_userName);
        return m_userName;
    }

    /**
     * This function returns the repository type attribute for the credential
     * as found in the bindings.
     * 
     * @return - repository type to display for the credential, or the
     *         localized "not found" text
     */

    public String getRepositoryType() {
        String repositoryType =
                (String) AdfUtil.resolveVariable("bindings.RepositoryType.inputValue");

        // The binding value is returned as it is, including an empty string. Only null falls back
        // to the localized "not found" text.
        if (repositoryType != null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("\ngetRepositoryType() - return - repositoryType: "
                        + repositoryType);
            }
            return repositoryType;
        }
        if (s_log.isDebugEnabled()) {
            s_log.warn("\ngetRepositoryType() - return - repositoryType NOT found in bindings");
        }
        return getRepositoryTypeNotFound();
    }

    /**
     * Map whose get() derives the display value of the credential property at
     * the given row index of the attribute table of the selected credential.
     * 
     * Values are cached per request by credential GUID and index. Attributes
     * supplied by PAM are shown as "PAM based credential"; other attributes
     * show the value of the attribute table.
     */
    private Map<Integer, String> deriveValue = new HashMap<Integer, String>() {

        @Override
        public String get(Object key) {
            String propertyValue = null;
            String credGuid =
                    (String) AdfUtil.resolveVariable("bindings.CredGuid1.inputValue");

            // With no selected GUID this returns null, which is not cached.
            if (credGuid == null) {
                return null;
            }
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetDeriveValue() - credGuid: " + credGuid);
            }

            Integer intKey = (Integer) key;
            // The cache key joins the GUID and the row index. For example, GUID "G1" and index 3
            // give "G1|3".
            String deriveValueKey =
                    makeDeriveValueKey(credGuid, intKey.toString());
            propertyValue = getNcPropertyValue(credGuid, deriveValueKey);
            if (propertyValue != null) {
                if (s_log.isDebugEnabled()) {
                    s_log.warn("\ngetDeriveValue() - return - FOUND property in cache - credGuid: "
                            + credGuid + ", key: " + intKey.toString()
                            + ", targetType: " + getCred().getTargetType()
                            + ", credTypeName: " + getCred().getCredTypeName());
                }
                return propertyValue;
            }
            try {
                ArrayList<String> columnList = null;
                // The index is used on both this column list and m_credAttList, so the lookup
                // relies on both lists holding the same attributes in the same order. The column
                // list holds only the columns that have a value, sorted by the metadata's
                // ordering.
                columnList = getNCColumnList(credGuid, getCred());

                String credOwner =
                        (String) AdfUtil.resolveVariable("bindings.CredOwner1.inputValue");
                String storageCredMapperGuid =
                        (String) AdfUtil.resolveVariable("bindings.StorageCredMapperGuid.inputValue");
                String storageKey =
                        (String) AdfUtil.resolveVariable("bindings.StorageKey.inputValue");
                String storageProvider =
                        (String) AdfUtil.resolveVariable("bindings.StorageProvider.inputValue");

                List<String> pamAttNames =
                        getPamAttributeNames(credGuid, storageCredMapperGuid,
                                storageKey, storageProvider, credOwner);

                if (pamAttNames == null) {
                    if (s_log.isDebugEnabled()) {
                        s_log.warn("\ngetDeriveValue() - pam attributes are null");
                    }
                }

                // This is set as the default before the lookups, so an exception thrown between
                // here and the assignments below leaves the "not found" text as the value that
                // gets cached.
                propertyValue = getPropertyValueNotFound();
                Map propertyMap =
                        (Map) m_credAttList.get(intKey);

                String propertyName = (String) propertyMap.get("label");
                String attributeName = (String) columnList.get(intKey);

                // The attribute's column name is compared with the names mapped to PAM. A match
                // hides the stored value behind the localized PAM text.
                boolean isPamProvidedAttribute =
                        pamAttNames.contains(attributeName);
                if (isPamProvidedAttribute) {
                    propertyValue =
                            EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                    "PAM_BASED_CREDENTIAL", PAM_BASED_CREDENTIAL);
                } else {
                    propertyValue = (String) propertyMap.get("value");
                }

                if (s_log.isDebugEnabled()) {
                    String credName =
                            (String) AdfUtil.resolveVariable("row.CredName1");
                    s_log.debug("\ngetDeriveValue() - generated propertyValue - credGuid: "
                            + credGuid + ", credential name: " + credName
                            + ", targetType: "
                            + getCred().getTargetType() + ", credTypeName: "
                            + getCred().getCredTypeName() + ", propertyName: "
                            + propertyName + ", propertyValue: " + propertyValue
                            + ", attributeName: " + attributeName);
                }
            } catch (EMCredentialException e) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Error" + " - credGuid: " + credGuid, e);
                }
                FacesMessage message =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", e.getMessage());
                FacesContext.getCurrentInstance().addMessage(null, message);
            } catch (SQLException e) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                        "Error occured :" + e.getMessage(), true, "emT:inlineMsgParentLayout");
            }

            // The result is cached even when an exception occurred, so a failed lookup is not
            // retried within the same request.
            setNcPropertyValue(credGuid, deriveValueKey, propertyValue);
            if (s_log.isDebugEnabled()) {
                s_log.debug("\ngetDeriveValue() - return - generated propertyValue - , propertyValue: "
                        + propertyValue);
            }
            return propertyValue;
        }
    };

    public Map<Integer, String> getDeriveValue() {

        return deriveValue;
    }

    /**
     * This function made the key which used to cache the calculated propertyValue for the credential.
     * As long as the key is unique it won't matter what data goes into it.
     * 
     * @param credGuid
     *            - credential Guid of the named credential
     * @param key
     *            - row index of the property
     * 
     * @return - key for the cache
     *
     */
    private static String makeDeriveValueKey(String credGuid, String key) {

        // The "|" separator keeps the GUID and the index apart, so "G1" with 23 and "G12" with 3
        // give different keys ("G1|23" and "G12|3").
        String deriveValueKey = credGuid + "|" + key;
        if (s_log.isDebugEnabled()) {
            s_log.debug("\nmakeDeriveValueKey() - deriveValueKey: " + deriveValueKey);
        }
        return deriveValueKey;
    }

    /**
     * This function returns the list of attributes for the credential and caches it per request
     * by credential Guid, as the contents do not vary for the credential.
     * 
     * @param credGuid
     *            - credential Guid of the named credential
     * @param cred
     *            - EMCredential object for the named credential
     * 
     * @return - list of columns for named credential
     *
     * @exception EMCredentialException
     *                - some error occured in retrieving the information
     */

    private ArrayList<String> getNCColumnList(String credGuid,
            EMCredential cred) throws EMCredentialException {
        ArrayList<String> columnList = null;

        Map ncColumnListMap =
                (Map) AdfUtil.getFromRequest("NC_COLUMN_LIST_MAP");

        if (ncColumnListMap == null) {
            ncColumnListMap = new HashMap();
            AdfUtil.storeOnRequest(("NC_COLUMN_LIST_MAP"), ncColumnListMap);
        } else {
            // A list is cached per GUID for the request. The credential passed by a later caller
            // is ignored once an entry exists.
            columnList = (ArrayList) ncColumnListMap.get(credGuid);
        }

        if (columnList != null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("\ngetNCColumnList() - return - found columnList in cache - credGuid: "
                        + credGuid);
            }
            return columnList;
        }

        columnList = getNCColumnList(cred);

        ncColumnListMap.put(credGuid, columnList);
        if (s_log.isDebugEnabled()) {
            s_log.debug("\ngetNCColumnList() - return - generated columnList - credGuid: "
                    + credGuid);
        }
        return columnList;
    }

    /**
     * This function get the EM internal API to get the list of attributes/columns names for the
     * credential that have a value.
     * 
     * @param cred
     *            - EMCredential object for the credential
     * 
     * @return - list of column names for the credential
     *
     * @exception EMCredentialException
     *                - some error occured in retrieving the information
     */

    private ArrayList<String> getNCColumnList(EMCredential cred) throws EMCredentialException {
        ArrayList<String> columnList = new ArrayList<String>();
        EMCredTypeMetaData meta = null;

        meta = EMCredentialUtil.getCredTypeMetaData(cred.getTargetType(), cred.getCredTypeName());

        Vector<EMCredTypeColumnMetaData> cols = meta.getColumnsSorted();
        EMCredTypeColumnMetaData colmeta = null;
        for (Iterator it = cols.iterator(); it.hasNext();) {
            colmeta = (EMCredTypeColumnMetaData) it.next();
            String colname = colmeta.getColumnName();

            // Columns with a null value are skipped, so this list can be shorter than the
            // metadata's column set. The order follows getColumnsSorted.
            char[] cval = cred.getAttributeValue(colmeta.getColumnName());
            if (cval == null) {
                continue;
            }
            columnList.add(colname);
        }
        return columnList;
    }
    /**
     * This returns the credential reference for a credential guid.
     * 
     * @param credGuid
     *            - credential Guid of the named credential
     * @param shallowFetch
     *            - shallow vs deep fetch for the credential object
     * 
     * @return - credential reference for the credential guid
     *
     * @exception EMCredentialException
     *                - some error occured in retrieving the information
     * @exception SQLException
     *                - some error occured during obtaining the credentials
     */

    public static EMCredentialReference getCredRef(String credGuid,
            boolean shallowFetch) throws SQLException, EMCredentialException {
        // This logs at warn level with a stack excerpt on every call, whether or not debug is
        // enabled.
        s_log.warn("getCredRef()"+" - credGuid:" + credGuid+ ", stack at : \n" + ThreadUtil.getCurrentThreadStack(2,10));
        EMCredentialReference credRef = null;

        Map ncCredRefMap =
                (Map) AdfUtil.getFromRequest("NC_CRED_REF_MAP");

        if (ncCredRefMap == null) {
            if(s_log.isDebugEnabled()){
                s_log.warn("\ngetCredRef() - ncCredRefMap cache not found");
            }
            ncCredRefMap = new HashMap();
            AdfUtil.storeOnRequest(("NC_CRED_REF_MAP"), ncCredRefMap);
        } else {
            if(s_log.isDebugEnabled()){
                s_log.warn("\ngetCredRef() - Attempt to retrieve the credential reference from the cache");
            }
            credRef = (EMCredentialReference) ncCredRefMap.get(credGuid);
        }

        if (credRef != null) {
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetCredRef() - return - found credRef in cache - credGuid: "
                        + credGuid);
            }
            return credRef;
        }

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        Connection conn = sc.getConnection();
        // The credential service is fetched and its return value discarded.
        sc.getCredentialService();
        // The connection comes from the security context and is not closed here; the context owns
        // it.
        credRef =
                EMCredentialUtil.getCredentialReference(conn,
                        1, credGuid, null, null,
                        shallowFetch, null, null, false);


        // The reference is cached for the rest of the request. clearNcCache removes it after the
        // credential changes.
        ncCredRefMap.put(credGuid, credRef);
        if(s_log.isDebugEnabled()){
            s_log.warn("\n\ngetCredRef() - return - generated credRef - credGuid: "
                    + credGuid);
        }
        return credRef;
    }
    /**
     * This returns the cached deriveValue for the credential. It is called from the key-value tab that
     * displays the credential properties for each credential displayed in the left hand table of the
     * "View Credentials" page.
     * 
     * @param credGuid    - credential Guid of the named credential 
     * @param deriveValueKey  - key that is used to uniquely identifier the value in the cache
     * 
     * @return - deriveValue of the property of the credential, or null if not cached
     *
     */
    
    private String getNcPropertyValue(String credGuid, String deriveValueKey) {

        String propertyValue = null;
        Map ncPropertyValueMap =
                (Map) AdfUtil.getFromRequest("NC_PROPERTY_VALUE_MAP");

        if (ncPropertyValueMap == null) {
            ncPropertyValueMap = new HashMap();
            AdfUtil.storeOnRequest(("NC_PROPERTY_VALUE_MAP"), ncPropertyValueMap);
        } else {
            // A missing map is created and stored so that a later setNcPropertyValue in the same
            // request finds it.
            propertyValue = (String) ncPropertyValueMap.get(deriveValueKey);
        }

        if (propertyValue != null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("\ngetNcPropertyValue() - return - found propertyValue in ncPropertyValueMap - credGuid: "
                        + credGuid + ", deriveValueKey: " + deriveValueKey + ", propertyValue: " + propertyValue);
            }
            return propertyValue;
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("\ngetNcPropertyValue() - return - NULL for propertyValue - credGuid: " + credGuid +
                    ", deriveValueKey: " + deriveValueKey + ", propertyValue: " + propertyValue);
        }
        return null;
    }
    
    /**
     * This adds the deriveValue for the credential to the request scoped value cache.
     * 
     * @param credGuid    - credential Guid of the named credential
     * @param deriveValueKey  - key that is used to uniquely identifier the value in the cache
     * @param propertyValue - value for the property
     *
     */
    private void setNcPropertyValue(String credGuid,
            String deriveValueKey,
            String propertyValue) {
        Map ncPropertyValueMap =
                (Map) AdfUtil.getFromRequest("NC_PROPERTY_VALUE_MAP");

        if (ncPropertyValueMap == null) {
            ncPropertyValueMap = new HashMap();
            AdfUtil.storeOnRequest(("NC_PROPERTY_VALUE_MAP"), ncPropertyValueMap);
        }
        ncPropertyValueMap.put(deriveValueKey, propertyValue);
        if (s_log.isDebugEnabled()) {
            s_log.debug("\nsetNcPropertyValue(String credGuid) - return" +
                    " - adding propertyValue to ncPropertyValueMap" +
                    " credGuid: " + credGuid + ", deriveValueKey: " + deriveValueKey + ", propertyValue: " + propertyValue);
        }
    }

    /**
     * This returns a username for the credential as found in the request scoped cache.
     * 
     * @param credGuid    - credential Guid of the named credential 
     * 
     * @return - username for the credential, or null if not cached
     *
     */
    private String getNcUserName(String credGuid) {

        String userName = null;

        Map ncUsernameMap =
                (Map) AdfUtil.getFromRequest("NC_USERNAME_MAP");

        if (ncUsernameMap == null) {
            ncUsernameMap = new HashMap();
            AdfUtil.storeOnRequest(("NC_USERNAME_MAP"), ncUsernameMap);
        } else {
            userName = (String) ncUsernameMap.get(credGuid);
        }
        if (userName != null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("\ngetNcUserName(String credGuid) - return - found username in ncUsernameMap - credGuid: "
                        + credGuid + ", m_userName: " + userName);
            }
            return userName;
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("\ngetNcUserName() - return - NULL for userName - credGuid: " + credGuid +
                    ", userName: " + userName);
        }
        return null;
    }
    
    /**
     * This adds the username for the credential to the request scoped cache.
     * 
     * @param credGuid    - credential Guid of the named credential
     * @param userName  - username for the named credential
     * 
     * 
     */
    private void setNcUserName(String credGuid,
            String userName) {
        Map ncUsernameMap =
                (Map) AdfUtil.getFromRequest("NC_USERNAME_MAP");

        if (ncUsernameMap == null) {
            ncUsernameMap = new HashMap();
            AdfUtil.storeOnRequest(("NC_USERNAME_MAP"), ncUsernameMap);
        }
        ncUsernameMap.put(credGuid, userName);
        if (s_log.isDebugEnabled()) {
            s_log.debug("\nsetNcUserName(String credGuid) - return" +
                    " - adding username to ncUsernameMap" +
                    " - credGuid: " + credGuid + ", m_userName: " + userName);
        }
    }

    /**
     * This drops every request-scoped entry tied to the GUID, so the next getter in the same
     * request fetches fresh data. The property and PAM-name keys are matched with contains, so any
     * key that includes the GUID text as a substring is removed too.
     */
    public void clearNcCache(String credGuid) {

        Map ncUsernameMap =
                (Map) AdfUtil.getFromRequest("NC_USERNAME_MAP");
        if (ncUsernameMap != null) {
            ncUsernameMap.remove(credGuid);
            if (s_log.isDebugEnabled()) {
                s_log.warn("clearNcCache() - removed entry from"+
                    " ncUsernameMap for credGuid: " + credGuid);
            }
        }

        Map ncPropertyValueMap =
                (Map) AdfUtil.getFromRequest("NC_PROPERTY_VALUE_MAP");
        if (ncPropertyValueMap != null) {
            String[] ncPropertyKeyArray =
                    (String[]) ncPropertyValueMap.keySet().toArray(new String[0]);
            for (String propertyKey : ncPropertyKeyArray) {
                if (propertyKey.contains(credGuid)) {
                    ncPropertyValueMap.remove(propertyKey);
                    if (s_log.isDebugEnabled()) {
                        s_log.warn("clearNcCache() - removed entry from" +
                            " ncPropertyValueMap for propertyKey: " + propertyKey);
                    }
                }
            }
        }

        Map ncCredRefMap =
                (Map) AdfUtil.getFromRequest("NC_CRED_REF_MAP");
        if (ncCredRefMap != null) {
            ncCredRefMap.remove(credGuid);
            if (s_log.isDebugEnabled()) {
                s_log.warn("clearNcCache() - removed entry from ncCredRefMap" +
                    " for credGuid: " + credGuid);
            }
        }

        Map ncColumnListMap =
                (Map) AdfUtil.getFromRequest("NC_COLUMN_LIST_MAP");
        if (ncColumnListMap != null) {
            ncColumnListMap.remove(credGuid);
            if (s_log.isDebugEnabled()) {
                s_log.warn("clearNcCache() - removed entry from" +
                    " ncColumnListMap for credGuid: " + credGuid);
            }
        }

        Map ncPamMapperMap =
                (Map) AdfUtil.getFromRequest("NC_PAM_MAPPER_MAP");
        if (ncPamMapperMap != null) {
            ncPamMapperMap.remove(credGuid);
            if (s_log.isDebugEnabled()) {
                s_log.warn("clearNcCache() - removed entry from" +
                    " ncPamMapperMap for credGuid: " + credGuid);
            }
        }

        Map ncPamAttNamesMap =
                (Map) AdfUtil.getFromRequest("MC_PAM_ATTRIBUTE_NAMES_MAP");
        if (ncPamAttNamesMap != null) {
            String[] ncPamAttNamesKeyArray =
                    (String[]) ncPamAttNamesMap.keySet().toArray(new String[0]);
            for (String pamAttNamesKey : ncPamAttNamesKeyArray) {
                if (pamAttNamesKey.contains(credGuid)) {
                    ncPamAttNamesMap.remove(pamAttNamesKey);
                    s_log.warn("clearNcCache() - removed entry from ncPamAttNamesMap" +
                    " for pamAttNamesKey: " + pamAttNamesKey);
                }
            }
        }
    }

    /**
     * This returns the key string used for the list of attribute names either coming from PAM or defined via the target type's
     * metadata
     * 
     * @param credGuid    - credential Guid of the named credential 
     * @param storageProvider - storage provider for the credential
     * @param credOwner - credential owner for the named credential
     * 
     * @return - key string
     *
     */
    
    private String makePamAttNamesKey(String credGuid,
            String storageProvider, String credOwner) {

        // The key order is GUID, owner, then provider. For example "G1|alice|PAM1". The same
        // credential therefore gets separate entries for different owners or providers.
        String pamAttNamesKey =
                credGuid + "|" + credOwner + "|" + storageProvider;
        if (s_log.isDebugEnabled()) {
            s_log.debug("\nmakepamAttNamesKey() - pamAttNamesKey: " + pamAttNamesKey);
        }
        return pamAttNamesKey;
    }

    /**
     * This returns the list of attribute names mapped by the PAM credential mapper of the credential.
     * The returned list is cached per request by credential Guid, credential owner and storage provider.
     * 
     * @param credGuid    - credential Guid of the named credential
     * @param pamCredMapperGuid - pam map guid for the pam credential
     * @param pamStorageCredKey - pam map key for the pam credential 
     * @param storageProvider - storage provider for the credential
     * @param credOwner - credential owner for the named credential 
     * 
     * @return - list of credential attribute names
     *
     */
    public List<String> getPamAttributeNames(String credGuid, 
            String pamCredMapperGuid, 
            String pamStorageCredKey,
            String storageProvider, String credOwner) throws EMCredentialException, SQLException {
        List<String> pamAttNames = null;

        // A null provider is replaced by the localized "no providers" text, so the key never
        // contains "null" and matches other callers that pass that text.
        if (storageProvider == null) {
            storageProvider = getNoProvidersRegistered();
        }

        String pamAttNamesKey =
                makePamAttNamesKey(credGuid, storageProvider, credOwner);

        Map ncPamAttNamesMap =
                (Map) AdfUtil.getFromRequest("MC_PAM_ATTRIBUTE_NAMES_MAP");

        if (ncPamAttNamesMap == null) {
            ncPamAttNamesMap = new HashMap();
            AdfUtil.storeOnRequest(("MC_PAM_ATTRIBUTE_NAMES_MAP"), ncPamAttNamesMap);
        } else {
            pamAttNames = (List<String>) ncPamAttNamesMap.get(pamAttNamesKey);
        }

        if (pamAttNames != null) {
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetpamAttNames() - return" + 
                    " - found pamAttNames in cache -  pamAttNamesKey: " +
                    pamAttNamesKey + ", pamAttNames size: " + pamAttNames.size());
            }
            return pamAttNames;
        }

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        Map<String, String> pamCredMapping = null;
        // The mapping is read on the security context's connection, which is not closed here.
        Connection conn = sc.getConnection();
        pamCredMapping =
                EMCredentialUtil.getCredMapping(conn, pamCredMapperGuid);
        
        pamAttNames = new ArrayList<String>();

        // Only the mapping's values are kept; these are the credential attribute names. The
        // PAM-side keys are dropped, and duplicate values stay as they are.
        for (String pamCredName : pamCredMapping.values()) {
            pamAttNames.add(pamCredName);
        }
        
        ncPamAttNamesMap.put(pamAttNamesKey, pamAttNames);
        if(s_log.isDebugEnabled()){
            s_log.debug("\ngetpamAttNames() - return" +
                    " - generated pamAttNames" +
                    " - pamAttNamesKey: " + pamAttNamesKey +
                    ", pamAttNames size: " + pamAttNames.size());
        }
        return pamAttNames;
    }

    /**
     * This returns the storage provider name for the credential
     * 
     * @return - name of the storage provider used by the credential
     *
     */
    public String getStorageProvider() throws EMCredentialException, SQLException {

        String storageProvider =
                (String) AdfUtil.resolveVariable("bindings.StorageProvider.inputValue");

        // Only null falls back to the localized "no providers" text. An empty binding value is
        // returned unchanged.
        if (storageProvider == null) {
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetStorageProvider() - return" +
                    " - storageProvider NOT found in bindings");
            }
            return getNoProvidersRegistered();
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("\ngetStorageProvider() - return" +
                    " - found storageProvider in bindings" +
                    " -  storageProvider: " + storageProvider);
        }
        return storageProvider;
    }

    /**
     * This returns the storage credential mapper guid for the credential
     * 
     * @return - guid of the pam storage mapper
     *
     */
    public String getStorageCredMapperGuid() {

        String storageCredMapperGuid =
                (String) AdfUtil.resolveVariable("bindings.StorageCredMapperGuid.inputValue");

        if (storageCredMapperGuid == null) {
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetStorageCredMapperGuid() - return" +
                    " - StorageCredMapperGuid NOT found in bindings");
            }
            return getStorageCredMapperGuidNotFound();
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("\ngetStorageCredMapperGuid() - return - found storageCredMapperGuid in bindings" + 
            	    " -  storageCredMapperGuid: " + storageCredMapperGuid);
        }
        return storageCredMapperGuid;
    }

    /**
     * This returns the pam mapper name for the credential
     * 
     * @return - name of the pam mapper
     *
     */
    public String getPamMapper() throws EMCredentialException {

        String credGuid =
                (String) AdfUtil.resolveVariable("bindings.CredGuid1.inputValue");

        if (credGuid == null) {
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetPamMapper() - return - credGuid NOT found in bindings");
            }
            return null;
        }

        String pamMapper = null;

        Map ncPamMapperMap =
                (Map) AdfUtil.getFromRequest("NC_PAM_MAPPER_MAP");

        if (ncPamMapperMap == null) {
            ncPamMapperMap = new HashMap();
            AdfUtil.storeOnRequest(("NC_PAM_MAPPER_MAP"), ncPamMapperMap);
        } else {
            pamMapper = (String) ncPamMapperMap.get(credGuid);
        }
        if (pamMapper != null) {
            if (s_log.isDebugEnabled()) {
                s_log.warn("\ngetpamMapper() found pamMapper in cache - pamMapper: " + pamMapper);
            }
            return pamMapper;
        }
        try {
            String mapperGuid = getStorageCredMapperGuid();
            // The not-found text returned by getStorageCredMapperGuid is compared here, so a
            // missing binding, an empty GUID, and the not-found placeholder all produce the "no
            // mappers" text without any lookup.
            if (mapperGuid == null || mapperGuid.length() == 0 ||
                    mapperGuid.equals(getStorageCredMapperGuidNotFound())) {
                pamMapper = getNoMappersRegistered();
            } else {
                pamMapper =
                        EMCredentialUtil.getStorageCredMapperName(mapperGuid);
                if (pamMapper == null || pamMapper.length() == 0) {
                    pamMapper = getNoMappersRegistered();
                }
            }
        } catch (SQLException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error",
                    "Error occured :" + e.getMessage(), true, "emT:inlineMsgParentLayout");
        }

        ncPamMapperMap.put(credGuid, pamMapper);
        if (s_log.isDebugEnabled()) {
            s_log.warn("\ngetPamMapper() - return - generated pamMapper - credGuid: " + credGuid);
        }
        return pamMapper;
    }

    /**
     * This returns the pam mapping key for the credential
     * 
     * @return - pam key to use for the mapping
     *
     */
    public String getStorageKey() throws EMCredentialException, SQLException {

        String storageKey =
                (String) AdfUtil.resolveVariable("bindings.StorageKey.inputValue");
        if (storageKey != null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("\ngetStorageKey() - return - storageKey: " + storageKey);
            }
            return storageKey;
        }
        if (s_log.isDebugEnabled()) {
            s_log.warn("\ngetStorageKey() - return - storageKey NOT found in bindings");
        }
        return getStorageKeyNotFound();
    }

    /**
     * This is reserved WORD for the Enterprise Manager repository
     * 
     * @return - Enterprise Manager repository word
     *
     */
    public String getRepoEM() {

        String repoEM =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "REPO_EM", REPO_EM);
        return repoEM;
    }

    /**
     * This is reserved WORD for the PAM repository
     * 
     * @return - PAM repository word
     *
     */
    public String getRepoPam() {

        String repoPam =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "REPO_PAM", REPO_PAM);
        return repoPam;
    }

    /**
     * This is reserved WORD for the deriveValue that is not found
     * 
     * @return - derive value not found
     *
     */
    private String getPropertyValueNotFound() {
        return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                "PROPERTY_VALUE_NOT_FOUND", PROPERTY_VALUE_NOT_FOUND);
    }

    /**
     * This is reserved WORD for no providers are registered
     * 
     * @return - reserved WORD
     *
     */
    public String getNoProvidersRegistered() {

        String noProvidersRegistered =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "NO_PROVIDERS_REGISTERED", NO_PROVIDERS_REGISTERED);
        return noProvidersRegistered;
    }

    /**
     * This is reserved WORD for no mappers are registered
     * 
     * @return - reserved WORD
     *
     */
    public String getNoMappersRegistered() {

        String noMappersRegistered =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "NO_MAPPERS_REGISTERED", NO_MAPPERS_REGISTERED);
        return noMappersRegistered;
    }

    /**
     * This is reserved WORD for storage/cred key is not found
     * 
     * @return - reserved WORD
     *
     */
    public String getStorageKeyNotFound() {

        String storageKeyNotFound =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "STORAGE_KEY_NOT_FOUND", STORAGE_KEY_NOT_FOUND);
        return storageKeyNotFound;
    }

    /**
     * This is reserved WORD for repository type is not found
     * 
     * @return - reserved WORD
     *
     */
    public String getRepositoryTypeNotFound() {

        String repositoryTypeNotFound =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "REPOSITORY_TYPE_NOT_FOUND", REPOSITORY_TYPE_NOT_FOUND);
        return repositoryTypeNotFound;
    }

    /**
     * This is reserved WORD for when the storage cred mapper is not found
     * 
     * @return - reserved WORD
     *
     */
    public String getStorageCredMapperGuidNotFound() {

        String storageCredMapperGuidNotFound =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "STORAGE_CRED_MAPPER_GUID_NOT_FOUND", STORAGE_CRED_MAPPER_GUID_NOT_FOUND);
        return storageCredMapperGuidNotFound;
    }

    /**
     * This is reserved WORD for PAM based credentials
     * 
     * @return - reserved WORD
     *
     */
    public String getPamBasedCredential() {

        String pamBasedCredential =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "PAM_BASED_CREDENTIAL", PAM_BASED_CREDENTIAL);
        return pamBasedCredential;
    }

    /**
     * This is an error message
     * 
     * @return - error message
     *
     */
    public String getCredInfoNotFound() {

        String pamBasedCredential =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "CRED_INFO_NOT_FOUND", CRED_INFO_NOT_FOUND);
        return pamBasedCredential;
    }

    /**
     * This is reserved WORD for the internal error message
     * 
     * @return - reserved WORD
     *
     */
    public String getInternalErrorReviewEMLogs() {

        String internalError =
                EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                        "INTERNAL_ERROR_REVIEW_EM_LOGS", INTERNAL_ERROR_REVIEW_EM_LOGS);
        return internalError;
    }

    public static MyCredentialsModelBean getInstance() {
        // The bean lives in view scope under this name. This returns null when no view-scoped
        // instance exists.
        return (MyCredentialsModelBean) AdfUtil.resolveVariable("viewScope.core_security_credstore_myCredsModelBean");
    }

    public void setTestTargetType(String m_testTargetType) {
        this.m_testTargetType = m_testTargetType;
    }

    public String getTestTargetType() {
        return m_testTargetType;
    }

    public void setTestTargetTypeList(ArrayList m_testTargetTypeList) {
        this.m_testTargetTypeList = m_testTargetTypeList;
    }

    public ArrayList getTestTargetTypeList() {
        // An empty list is rebuilt on every call. When m_cred is null the rebuild stays empty, so
        // each call builds it again.
        if ((m_testTargetTypeList == null) || (m_testTargetTypeList.size() == 0)) {
            initTestTargetTypeList();
        }
        return m_testTargetTypeList;
    }

    private void initTestTargetTypeList() {
        m_testTargetTypeList = new ArrayList();
        if (m_cred == null) {
            return;
        }

        try {
            EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
            EMCredTypeMetaData md = ms.getCredTypeMetadata(m_cred.getTargetType(), m_cred.getCredTypeName());
            List<String> referee = md.getReferee();
            SelectItem item = null;
            String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(m_cred.getTargetType());
            if (nls == null) {
                nls = m_cred.getTargetType();
            }
            // The credential's own target type is listed first, then each type from the metadata's
            // referee list. A label falls back to the raw type name when no localized label
            // exists.
            item = new SelectItem(m_cred.getTargetType(), nls);
            m_testTargetTypeList.add(item);

            for (Iterator it = referee.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(s);
                if (nls == null) {
                    nls = s;
                }
                item = new SelectItem(s, nls);
                m_testTargetTypeList.add(item);
            }
            // sort the target types by label
            Object[] objs = m_testTargetTypeList.toArray();
            // The entries are sorted by display label, not by type name, so the credential's own
            // type loses its first position after the sort.
            Arrays.sort(objs, new TargetTypeComparator());
            m_testTargetTypeList.clear();
            for (int i = 0; i < objs.length; i++) {
                m_testTargetTypeList.add(objs[i]);
            }

        }
        catch (EMCredentialException ee) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", ee);
            }
        }
    }

    public boolean isDoNotShow() {
        return false;
    }

    // this comparator is called by the sort method to sort target type name
    // displayed in target selector region
    class TargetTypeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            SelectItem s1 = (SelectItem) o1;
            SelectItem s2 = (SelectItem) o2;
            return s1.getLabel().compareTo(s2.getLabel());
        }
    }
}

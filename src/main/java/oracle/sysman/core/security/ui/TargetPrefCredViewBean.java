/*
 * Backs a page for viewing, setting, clearing and testing preferred credentials, both per target
 * and as defaults for the page's target type, each shown in a user-scope table and a system-scope
 * table that the existing comments tie to Enterprise Sign On mode. Each action reads the rows
 * picked in one of four bound RichTables into TargetCredSetRecord objects, then calls
 * EMCredentialService over a connection from EMSecurityContext, commits, and reloads the ADF view
 * objects through the application module. State that must last between requests lives in the
 * TargetPrefCredModelBean instance rather than in this bean: the selection type and scope, the
 * credential segment bean, the current credential and the test objects. Setting a credential takes
 * two steps: a prepare listener runs setPrepareRegion and opens the popup, and a later save reads
 * the table selection again and assigns the chosen named credential to those rows.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.core.sec.credstore.EMCredentialInfoImpl;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMCredsSegmentBeanImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmNcTargetPrefCredDefaultPROVORowImpl;
import oracle.sysman.core.security.uimodel.view.EmTargetPrefCredPROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmTargetPrefCredPROVORowImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException.ErrorCode;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService.PrefCredScope;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Supporting java class for Management of preferred credentials
 */
public class TargetPrefCredViewBean
{
    /**
     * Logger used only at debug level, in setPrepareRegion, when looking up the credential already
     * assigned to a single selected row fails; that failure is logged and the popup then opens
     * with no preselected credential.
     */
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
            TargetPrefCredViewBean.class);

    /**
     * Select-items component for the credential-set filter list; setCredsetList fills it from the
     * model bean's set list whenever the page binds it.
     */
    private UISelectItems m_credsetList;

    /**
     * System-scope counterpart of m_credsetList; it is filled from the same model-bean set list,
     * so both filters offer the same set names.
     */
    private UISelectItems m_credsetListSS;

    /*
     * This is the table that shows named credentials associated with the selected target and selected preferred
     * credential set.
     */
    private RichTable m_targetTable = null;

    /**
     * User-scope table of default preferred credentials, which apply to the target type with an
     * empty target name; the default-table helpers read it when the scope is USER_SCOPE.
     */
    private RichTable m_defaultTable;

    /*
     * This is the table that shows named credentials associated with the selected target and selected preferred
     * credential set in the Enterprise Sign On mode.
     */
    private RichTable m_targetSStable = null;

    /**
     * System-scope counterpart of m_defaultTable, read by the default-table helpers for any scope
     * other than USER_SCOPE.
     */
    private RichTable m_defaultSSTable = null;

    /**
     * Selection-type marker stored in the model bean by setPrepareRegion; savePreferredCredentials
     * compares against it to decide whether the save writes default or per-target preferred
     * credentials.
     */
    protected static final String DEFAULT_CREDS = "default";

    /**
     * Selection-type marker for per-target assignments; any value other than DEFAULT_CREDS takes
     * the target path, and this constant is what the two target prepare listeners pass in.
     */
    protected static final String TARGET_CREDS = "target";

    /**
     * Scope code compared both with the pscope arguments and, through TargetCredSetRecord, with
     * the parsed scope attribute of a row key; the helpers treat 1 as user scope and every other
     * value as system scope.
     */
    private static final int USER_SCOPE = 1;

    /**
     * System-scope code that callers pass to pick the SS tables and iterators; the helpers test
     * only for USER_SCOPE and fall through to the system branch otherwise.
     */
    private static final int SYSTEM_SCOPE = 0;

    /**
     * Binding setter through which the page hands over the user-scope target table; the selection
     * helpers read this table's selected row keys whenever they are called with USER_SCOPE.
     */
    public void setTargetTable(RichTable m_targetTable)
    {
        this.m_targetTable = m_targetTable;
    }

    public RichTable getTargetTable()
    {
        return m_targetTable;
    }

    /**
     * Clears the user-scope preferred credentials for each selected target row that currently has
     * a credential GUID. Rows without a GUID are skipped but still count toward the selection
     * size. For example, with three rows selected and two of them assigned, clearCount ends at 2
     * and the partial message gets the arguments 2 and 1. When none are assigned, a warning dialog
     * is shown instead. Returns an empty outcome string on success and on error.
     */
    public String clearTargetCredentials()
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        String targetType = modelBean.getTargetType();

        Connection conn = null;
        try {
            EMSecurityContext csc = EMSecurityContext.getSecurityContext();
            conn = csc.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();

            // The page's target type is used for every row, while the target name, set name and
            // PrefCredScope come from each record.
            List<TargetCredSetRecord> list = getCurrentSelectionFromTargetTable(USER_SCOPE);
            int clearCount = 0;
            Iterator<TargetCredSetRecord> it = list.iterator();
            while (it.hasNext()) {
                TargetCredSetRecord rec = it.next();
                if (rec.m_credGuid != null) {
                    cs.clearPreferredCredential(conn, rec.m_targetName, targetType, rec.m_setName, rec.m_scope);
                    ++clearCount;
                }
            }
            // All clears share one connection and are committed together only after the loop, so
            // an exception from any single clear leaves the try before the commit is reached.
            conn.commit();

            // The application module is located through the user-scope target iterator name in
            // every clear method; reloadTargetPrefCreds is called after the commit, so the reload
            // follows the committed changes.
            CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils
                    .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

            appModdule.reloadTargetPrefCreds();

            String doneMsg = "";
            // Zero cleared gives a warning. All cleared gives a confirmation. Anything in between
            // passes the cleared count and the skipped count to the partial message.
            if (clearCount == 0) {
                doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_NONE");
                AdfUtil.showMessageDialog(MESSAGE_TYPE.WARNING, "Info", doneMsg, true, "emT:inlineMsgParentLayout");
            }
            else {
                if (clearCount == list.size()) {
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED");
                }
                else {
                    Object[] args = new Object[] { clearCount, list.size() - clearCount };
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_PARTIAL", args);
                }
                AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, "Info", doneMsg, true,
                        "emT:inlineMsgParentLayout");
            }
        }
        catch (SQLException e) {
            // Errors go to the inline message area, and the method returns the same empty outcome
            // as on success.
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        catch (EMCredentialException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        finally {
            // Runs on every exit, including the early returns from the catch blocks; because the
            // commit comes first, a successful pass has already committed its clears before this
            // runs.
            JDBCUtil.forceTransactionRollback(conn);
        }

        return "";
    }

    /**
     * Same flow as clearTargetCredentials, but reads the system-scope target table, so the records
     * normally carry PrefCredScope.System from their key.
     */
    public String clearTargetSSCredentials()
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        String targetType = modelBean.getTargetType();

        Connection conn = null;
        try {
            EMSecurityContext csc = EMSecurityContext.getSecurityContext();
            conn = csc.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();

            // The selection comes from the SS target table and its iterator; the application
            // module lookup and the reload are the same as in the user-scope method.
            List<TargetCredSetRecord> list = getCurrentSelectionFromTargetTable(SYSTEM_SCOPE);
            int clearCount = 0;
            Iterator<TargetCredSetRecord> it = list.iterator();
            while (it.hasNext()) {
                TargetCredSetRecord rec = it.next();
                if (rec.m_credGuid != null) {
                    cs.clearPreferredCredential(conn, rec.m_targetName, targetType, rec.m_setName, rec.m_scope);
                    ++clearCount;
                }
            }
            conn.commit();

            CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils
                    .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

            appModdule.reloadTargetPrefCreds();

            String doneMsg = "";
            if (clearCount == 0) {
                doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_NONE");
                AdfUtil.showMessageDialog(MESSAGE_TYPE.WARNING, "Info", doneMsg, true, "emT:inlineMsgParentLayout");
            }
            else {
                if (clearCount == list.size()) {
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED");
                }
                else {
                    Object[] args = new Object[] { clearCount, list.size() - clearCount };
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_PARTIAL", args);
                }
                AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, "Info", doneMsg, true,
                        "emT:inlineMsgParentLayout");
            }
        }
        catch (SQLException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        catch (EMCredentialException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        finally {
            JDBCUtil.forceTransactionRollback(conn);
        }

        return "";
    }

    /**
     * Clears the default preferred credentials for the selected user-scope default rows,
     * addressing each by an empty target name plus the page's target type and the row's set name.
     * Both the default and the target view objects are reloaded afterwards, whereas the per-target
     * clear methods reload only the target view objects.
     */
    public String clearDefaultCredentials()
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        String targetType = modelBean.getTargetType();

        Connection conn = null;
        try {
            EMSecurityContext csc = EMSecurityContext.getSecurityContext();
            conn = csc.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();

            List<TargetCredSetRecord> list = getCurrentSelectionFromDefaultTable(USER_SCOPE);
            int clearCount = 0;
            Iterator<TargetCredSetRecord> it = list.iterator();
            while (it.hasNext()) {
                TargetCredSetRecord rec = it.next();
                if (rec.m_credGuid != null) {
                    // Default assignments pass an empty target name, matching the empty name that
                    // getCurrentSelectionFromDefaultTable puts in every record.
                    cs.clearPreferredCredential(conn, "", targetType, rec.m_setName, rec.m_scope);
                    ++clearCount;
                }
            }
            conn.commit();

            CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils
                    .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

            appModdule.reloadDefaultPrefCreds();
            appModdule.reloadTargetPrefCreds();

            String doneMsg = "";
            if (clearCount == 0) {
                doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_NONE");
                AdfUtil.showMessageDialog(MESSAGE_TYPE.WARNING, "Info", doneMsg, true, "emT:inlineMsgParentLayout");
            }
            else {
                if (clearCount == list.size()) {
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED");
                }
                else {
                    Object[] args = new Object[] { clearCount, list.size() - clearCount };
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_PARTIAL", args);
                }
                AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, "Info", doneMsg, true,
                        "emT:inlineMsgParentLayout");
            }
        }
        catch (SQLException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        catch (EMCredentialException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        finally {
            JDBCUtil.forceTransactionRollback(conn);
        }

        return "";
    }

    /**
     * System-scope variant of clearDefaultCredentials; it reads the SS default table and reloads
     * the same two view objects.
     */
    public String clearDefaultSSCredentials()
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        String targetType = modelBean.getTargetType();

        Connection conn = null;
        try {
            EMSecurityContext csc = EMSecurityContext.getSecurityContext();
            conn = csc.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();

            // The records come from the SS default table and, as in the user-scope version, each
            // has an empty target name.
            List<TargetCredSetRecord> list = getCurrentSelectionFromDefaultTable(SYSTEM_SCOPE);
            int clearCount = 0;
            Iterator<TargetCredSetRecord> it = list.iterator();
            while (it.hasNext()) {
                TargetCredSetRecord rec = it.next();
                if (rec.m_credGuid != null) {
                    cs.clearPreferredCredential(conn, "", targetType, rec.m_setName, rec.m_scope);
                    ++clearCount;
                }
            }
            conn.commit();

            CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils
                    .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

            appModdule.reloadDefaultPrefCreds();
            appModdule.reloadTargetPrefCreds();

            String doneMsg = "";
            if (clearCount == 0) {
                doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_NONE");
                AdfUtil.showMessageDialog(MESSAGE_TYPE.WARNING, "Info", doneMsg, true, "emT:inlineMsgParentLayout");
            }
            else {
                if (clearCount == list.size()) {
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED");
                }
                else {
                    Object[] args = new Object[] { clearCount, list.size() - clearCount };
                    doneMsg = CredentialUIUtils.getNLS("ASSOC_CLEARED_PARTIAL", args);
                }
                AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, "Info", doneMsg, true,
                        "emT:inlineMsgParentLayout");
            }
        }
        catch (SQLException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        catch (EMCredentialException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return "";
        }
        finally {
            JDBCUtil.forceTransactionRollback(conn);
        }

        return "";
    }

    /**
     * Configures the shared credential segment bean for the set-credential popup from the current
     * selection, and records selectionType and scope in the model bean so the later save reads the
     * same table. It throws EMCredentialException with an InvalidInput or InsufficientPrivilege
     * code in three cases: the selection is empty, the sets mix differing credential types, or
     * there is nothing to pick and nothing may be created. The prepare listeners turn that
     * exception into a page error and do not open the popup.
     */
    public void setPrepareRegion(String selectionType, int scope) throws EMCredentialException
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        String targetType = modelBean.getTargetType();

        boolean createAllowed = modelBean.isCreateAllowed();
        EMPrefCredHandler prefCredHandler = modelBean.getPrefcredHandler();

        boolean testEnabled = false;
        boolean credTypeEntryAllowed = false;

        // Stored before any validation, so these model values change even when the method later
        // throws.
        modelBean.setSelectionType(selectionType);
        modelBean.setSelectionScope(scope);

        EMTestCredentials testCredetialObj = null;
        /*
         * The following two variables from the metadata are used in the "Test" button support and
         * use of credentials types that have a reference type assigned to them.
         */
        String storageTargetType = targetType;
        List<EMCredTypeMetaData> credtypemeta_list = null;
        String credtype = "";

        String currentTestTargetName = "";
        String instruction = "";

        EMCredTypeMetadataService mds = EMCredTypeMetadataService.getInstance();

        // The segment bean is shared through the model bean across popups, so its selection is
        // cleared and reinit is called before this popup's settings are applied.
        EMCredsSegmentBeanImpl credsBean = (EMCredsSegmentBeanImpl) modelBean.getCredsBean();
        credsBean.clearCurrentSelection();
        credsBean.reinit();

        List<String> selectedCredsetlist = null;
        EMCredentialReference oldref = null;
        if (selectionType.equals(DEFAULT_CREDS)) {
            // Default assignments have no target, so the segment bean gets an empty target name
            // with the page's target type.
            credsBean.setTargetName("", targetType);

            List<TargetCredSetRecord> list = getCurrentSelectionFromDefaultTable(scope);
            // Set names are deduplicated because several selected default rows can share one; for
            // example, rows with sets A, A and B give [A, B].
            selectedCredsetlist = findUniqueSetnames(list);

            // The existing assignment is looked up only when exactly one distinct set name is
            // selected, using the GUID of the first selected row, so the popup can open on the
            // credential already set.
            if (selectedCredsetlist.size() == 0) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }
            else if (selectedCredsetlist.size() == 1) {
                String credguid = getCurrentCredGuidFromDefaultTable(scope);
                if (credguid != null && credguid.length() != 0) {
                    EMSecurityContext csc = EMSecurityContext.getSecurityContext();
                    EMCredentialService cs = EMSecurityContext.getCredentialService();
                    try {
                        oldref = cs.getCredentialReference(credguid);
                    }
                    catch (EMCredentialException e) {
                        s_log.debug("Error", e);
                    }
                }
            }
            else if (prefCredHandler != null) {
                if (!prefCredHandler.isSupportsSameCredForDiffCredSets(selectedCredsetlist)) {
                    String errMsg = CredentialUIUtils.getNLS("FOR_DB_PICK_ONLY_ONE_CREDSET");
                    throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
                }
            }
            // Testing stays off for default assignments; testEnabled decides whether
            // initTestInformation runs at the end of this method.
            testEnabled = false;
        }
        else {
            // For target rows, exactly one selected row enables testing and supplies the test
            // target name and any preselected credential. With several rows, neither is set and
            // testEnabled stays false.
            List<TargetCredSetRecord> list = getCurrentSelectionFromTargetTable(scope);
            if (list.size() == 0) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }
            else if (list.size() == 1) {
                TargetCredSetRecord rec = list.get(0);
                currentTestTargetName = rec.m_targetName;

                String credguid = getCurrentCredGuidFromTargetTable(scope);
                if (credguid != null && credguid.length() != 0) {
                    EMSecurityContext csc = EMSecurityContext.getSecurityContext();
                    EMCredentialService cs = EMSecurityContext.getCredentialService();
                    try {
                        oldref = cs.getCredentialReference(credguid);
                    }
                    catch (EMCredentialException e) {
                        s_log.debug("Error", e);
                    }
                }
                testEnabled = true;
            }

            // The selection of targets should all be of the same host.  Otherwise no target is selected for named credentials
            // and only global credentials are shown.
            String hostname = findHost(list);
            // findHost returns null when the selected rows name different targets. In that case
            // the segment bean gets an empty target name and the instruction text. With one
            // distinct target name, the bean is scoped to that name.
            if (hostname == null) {
                instruction = "Current selection includes more than one target, only global named credentials will be shown";
                credsBean.setTargetName("", targetType);
            }
            else {
                credsBean.setTargetName(hostname, targetType);
            }
            selectedCredsetlist = findUniqueSetnames(list);
        }

        // New credentials start allowed only with create permission; the check against the default
        // credential type further down can still turn this off.
        if (createAllowed)
            credsBean.setNewCredAllowed(true);
        else
            credsBean.setNewCredAllowed(false);

        // Existing credentials are offered by credential name, not by credential set.
        credsBean.setSearchByCredName(true);
        credsBean.setSearchByCredSet(false);

        // call the pref cred handler for any customizations
        if (prefCredHandler != null) {
            // The handler sees the bean after the standard settings above, so it can override
            // them; the settings made later in this method are applied after it and take
            // precedence.
            prefCredHandler.customizeBean(selectedCredsetlist, credsBean);
        }

        // findCredtype returns null when the selected sets do not map to the same credential
        // types, and that null becomes an InvalidInput error.
        credtypemeta_list = findCredtype(targetType, selectedCredsetlist);
        if (credtypemeta_list == null) {
            String msg = CredentialUIUtils.getNLS("SEL_INCLUDES_DIFF_CRED_TYPES");
            throw new EMCredentialException(ErrorCode.InvalidInput, msg);
        }

        // Holds the storage target type of the first metadata entry so every later entry can be
        // compared with it.
        String saveStorageType = null;
        Vector<String> credtypenames = new Vector<String>();
        Iterator<EMCredTypeMetaData> it = credtypemeta_list.iterator();
        while (it.hasNext()) {
            EMCredTypeMetaData meta = it.next();

            // Each supported type contributes one name: its own credential type or, when it lists
            // referenced types, the first referenced type together with that type's target type.
            // For example, a type with references [R] stored under target type T adds R's name and
            // checks T. Every entry must end with the same storage target type, or the selection
            // is rejected. If the list is empty, storageTargetType stays the page's target type
            // and credtype stays empty.
            credtype = meta.getCredType();
            storageTargetType = meta.getTargetType(); //By default this should be the same as the target type
            List<EMCredTypeMetaData> list = meta.getRefcredtypes();
            if (list.size() != 0) {
                EMCredTypeMetaData ref = list.get(0);
                credtype = ref.getCredType();
                storageTargetType = ref.getTargetType();
            }

            // Called for every entry; since all entries must share a storage target type, the last
            // call leaves the same value as the first.
            credsBean.setAuthenticatingTargetType(storageTargetType);
            credtypenames.add(credtype);
            if (saveStorageType == null)
                saveStorageType = storageTargetType;
            else if (!saveStorageType.equals(storageTargetType)) {
                String msg = CredentialUIUtils.getNLS("SEL_INCLUDES_DIFF_CRED_TYPES");
                throw new EMCredentialException(ErrorCode.InvalidInput, msg);
            }
        }
        String[] credtypearr = new String[credtypenames.size()];
        credtypenames.toArray(credtypearr);
        credsBean.setSupportedCredTypes(credtypearr);

        // New-credential entry stays enabled only if the storage target type's default credential
        // type is among the supported names. For example, supported [X, Y] with default Y keeps
        // it, while default Z turns creation off.
        String defaultCredType = mds.getDefaultCredType(storageTargetType);
        for (String ss : credtypearr) {
            if (ss.equals(defaultCredType)) {
                credTypeEntryAllowed = true;
                break;
            }
        }

        if (!credTypeEntryAllowed)
            credsBean.setNewCredAllowed(false);

        // Fixed popup settings: no custom attributes, the TARGETS stripe, an empty title, the
        // instruction computed above, new credentials always saved, the segment's own
        // set-pref-cred and test controls hidden, and edit mode.
        credsBean.setCaptureCustomAttribs(false);
        credsBean.setStripeName("TARGETS");
        credsBean.setTitle("");
        credsBean.setInstruction(instruction);
        credsBean.setAlwaysSaveNewCred(true);
        credsBean.setShowSetPrefCred(false);
        credsBean.setShowTestButton(false);
        credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        // The credential list is read after applyInputSettings has received the settings above. An
        // empty list is an error unless a new credential may be entered, and missing create
        // permission gets a different message from a disallowed credential type.
        credsBean.applyInputSettings();
        if (credsBean.getCredlist().size() == 0 && !createAllowed) {
            throw new EMCredentialException(ErrorCode.InsufficientPrivilege,
                    "There are no named credentials defined and you do not have permission to create new named credential.",
                    "PREFCRED_NO_PRIVS");
        }
        else if (credsBean.getCredlist().size() == 0 && !credTypeEntryAllowed) {
            throw new EMCredentialException(ErrorCode.InsufficientPrivilege,
                    "There are no named credentials defined.", "NO_NAMED_CREDS");
        }

        // Preselects the credential already assigned to a single selected row. When the lookup
        // failed or several sets or rows were chosen, oldref is null and nothing is preselected.
        if (oldref != null) {
            credsBean.setCredentialReference(oldref, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        }

        // Test information is kept in the model bean only for a single target row; otherwise the
        // test object is cleared, so savePreferredCredentials skips its test step.
        if (testEnabled) {
            modelBean.initTestInformation(currentTestTargetName, storageTargetType, credtype);
        }
        else {
            modelBean.setTestCredetialObj(null);
        }

    }

    /**
     * Turns the selected rows of the user or system target table into records. Each selected key
     * list contributes its first Key, whose attributes 0, 1 and 3 are read as target name, set
     * name and scope string. The credential GUID comes from the row that key resolves to in the
     * matching iterator. For example, a key with attributes db1, SetA and, at index 3, "1" becomes
     * a record for db1 and SetA with PrefCredScope.User. An empty selection returns an empty list.
     */
    public List<TargetCredSetRecord> getCurrentSelectionFromTargetTable(int pscope)
    {
        List<TargetCredSetRecord> list = new Vector<TargetCredSetRecord>();

        JUIteratorBinding iterBinding = null;
        RichTable temp_table = null;
        if (pscope == USER_SCOPE) {
            iterBinding = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.EmTargetPrefCredPROVOIterator");
            temp_table = m_targetTable;
        }
        else {
            iterBinding = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.EmTargetPrefCredPROVOSSIterator");
            temp_table = m_targetSStable;
        }

        RowSetIterator tableIterator = iterBinding.getRowSetIterator();

        RowKeySet selectedKeySet = temp_table.getSelectedRowKeys();

        Iterator it = selectedKeySet.iterator();

        while (it.hasNext()) {
            List selectedRowKeys = (List) it.next();
            // Get the row key at index 0
            String tn = (String) ((Key) selectedRowKeys.get(0)).getAttribute(0);
            String sn = (String) ((Key) selectedRowKeys.get(0)).getAttribute(1);
            // The scope attribute is held as a string and parsed, so a non-numeric value throws
            // NumberFormatException; the parsed value, not pscope, decides the record's
            // PrefCredScope.
            int scope = Integer.parseInt((String) ((Key) selectedRowKeys.get(0)).getAttribute(3));

            // Look up the row object
            EmTargetPrefCredPROVORowImpl aRow = (EmTargetPrefCredPROVORowImpl) tableIterator
                    .getRow((Key) selectedRowKeys.get(0));
            String cg = aRow.getCredGuid();
            TargetCredSetRecord rec = new TargetCredSetRecord(tn, sn, cg, scope);
            list.add(rec);
        }

        return list;
    }

    /**
     * Same as the target-table version but for the default tables: the key carries the set name at
     * attribute 1 and the scope at attribute 2, and every record gets an empty target name.
     */
    public List<TargetCredSetRecord> getCurrentSelectionFromDefaultTable(int pscope)
    {
        List<TargetCredSetRecord> list = new Vector<TargetCredSetRecord>();

        JUIteratorBinding iterBinding = null;
        RichTable temp_table = null;
        if (pscope == USER_SCOPE) {
            iterBinding = (JUIteratorBinding) AdfUtil
                    .resolveVariable("bindings.EmNcTargetPrefCredDefaultPROVOIterator");
            temp_table = m_defaultTable;
        }
        else {
            iterBinding = (JUIteratorBinding) AdfUtil
                    .resolveVariable("bindings.EmNcTargetPrefCredDefaultPROVOSSIterator");
            temp_table = m_defaultSSTable;
        }

        RowSetIterator tableIterator = iterBinding.getRowSetIterator();

        RowKeySet selectedKeySet = temp_table.getSelectedRowKeys();

        Iterator it = selectedKeySet.iterator();

        while (it.hasNext()) {
            List selectedRowKeys = (List) it.next();
            // Get the row key at index 0
            String sn = (String) ((Key) selectedRowKeys.get(0)).getAttribute(1);
            int scope = Integer.parseInt((String) ((Key) selectedRowKeys.get(0)).getAttribute(2));

            // Look up the row object
            EmNcTargetPrefCredDefaultPROVORowImpl aRow = (EmNcTargetPrefCredDefaultPROVORowImpl) tableIterator
                    .getRow((Key) selectedRowKeys.get(0));
            String cg = aRow.getCredGuid();
            TargetCredSetRecord rec = new TargetCredSetRecord("", sn, cg, scope);
            list.add(rec);
        }

        return list;
    }

    /**
     * Saves the credential chosen in the popup as the preferred credential for every row currently
     * selected in the table that setPrepareRegion recorded through selection type and scope. When
     * testCreds is true and a test object was set up, the credential is tested first, and a
     * non-zero exit code stops the method before anything is written. Errors are shown as dialogs;
     * on success an information dialog appears and a script hides the popup.
     */
    private void savePreferredCredentials(boolean testCreds)
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        EMCredsSegmentBean credsBean = modelBean.getCredsBean();
        EMTestCredentials testCredetialObj = modelBean.getTestCredetialObj();

        Connection conn = null;
        try {
            boolean shallowFetch = true;
            boolean skipDupCredNameCheck = false;
            // The reference comes from the segment bean and may name an existing credential or
            // carry a new one; the duplicate-name check stays enabled.
            EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl) credsBean.getCredentialReference(
                    skipDupCredNameCheck, shallowFetch);

            // Stored in the model bean so performTestOperationListener and the test popups can
            // reach the same credential.
            modelBean.setCurrentCredential(ref.getCredential());

            EMCredentialInfo info = ref.getCredentialInfo(shallowFetch);
            EMSecurityContext csc = EMSecurityContext.getSecurityContext();
            conn = csc.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();

            EMCredentialImpl credimpl = (EMCredentialImpl) modelBean.getCurrentCredential();
            List<EMCredentialAttribute> orig = null;
            try {
                // Call test on the preferred credential if user has chosen to test
                if (testCreds && testCredetialObj != null) {
                    // When the credential has a storage provider, provider attributes are fetched
                    // and added for the test. The value addProviderAttributes returns is kept and
                    // passed to resetAttributes in the finally block, whether the test passes,
                    // fails or throws.
                    if (info.getStorageProvider() != null) {
                        List<EMCredentialAttribute> providerAtts = cs.fetchProviderAtts(info);
                        orig = credimpl.addProviderAttributes(providerAtts);
                    }

                    EMCredential currentCredBeingTested = ref.getCredential();

                    EMTestResult result = testCredetialObj.testCredential(modelBean.getCurrentTestTargetName(),
                            modelBean.getTargetType(), currentCredBeingTested);

                    // A non-zero exit code becomes a TestCredentialFailed exception carrying the
                    // test's error text; it leaves through the outer catch, so no credential is
                    // saved or assigned.
                    if (result.getExitCode() != 0) {
                        throw new EMCredentialException(ErrorCode.TestCredentialFailed, result.getError());
                    }
                }
            }
            finally {
                if (orig != null)
                    credimpl.resetAttributes(orig);
            }

            // Save any new credentials here.
            String owner;
            String credname;

            // A new credential is saved first on the same connection, and its owner and name then
            // come from the credential info; for an existing credential they come from the
            // reference. In both cases only owner and name are passed on to
            // setPreferredCredential.
            if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
                cs.saveCredentialReference(conn, ref);
                owner = info.getCredOwner();
                credname = info.getCredName();
            }
            else {
                owner = ref.getCredOwner();
                credname = ref.getCredName();
            }

            // find out the selection type and scope and then assign appropriately.
            if (modelBean.getSelectionType().equals(DEFAULT_CREDS)) {
                List<TargetCredSetRecord> list = getCurrentSelectionFromDefaultTable(modelBean.getSelectionScope());
                Iterator<TargetCredSetRecord> it = list.iterator();
                while (it.hasNext()) {
                    TargetCredSetRecord rec = it.next();
                    cs.setPreferredCredential(conn, "", modelBean.getTargetType(), rec.m_setName, rec.m_scope, owner,
                            credname);
                }
            }
            else {
                List<TargetCredSetRecord> list = getCurrentSelectionFromTargetTable(modelBean.getSelectionScope());
                Iterator<TargetCredSetRecord> it = list.iterator();
                while (it.hasNext()) {
                    TargetCredSetRecord rec = it.next();
                    cs.setPreferredCredential(conn, rec.m_targetName, modelBean.getTargetType(), rec.m_setName,
                            rec.m_scope, owner, credname);
                }
            }
            // The single commit comes after the new credential and all assignments, so an
            // exception part way through skips it.
            conn.commit();

            // reload the backend iterators
            if (modelBean.getSelectionType().equals(DEFAULT_CREDS)) {
                CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils
                        .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

                appModdule.reloadDefaultPrefCreds();
                appModdule.reloadTargetPrefCreds();
            }
            else {
                CoreSecurityAppModuleAMImpl appModdule = CredentialUIUtils
                        .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

                appModdule.reloadTargetPrefCreds();
            }

            String msg = CredentialUIUtils.getNLS("ASSOC_DONE");
            AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, "Info", msg, true, "emT:inlineMsgParentLayout");

            // The popup is hidden only on success; on errors the method returns before this script
            // is added, so the popup stays open.
            AdfUtil.addScript("hidePopup_p1();");

        }
        catch (SQLException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return;
        }
        catch (EMCredentialException e) {
            // MatchingCredPresent is shown as a warning rather than an error, though still under
            // the "Error" title.
            AdfUtil.MESSAGE_TYPE type = MESSAGE_TYPE.ERROR;
            if (e.getErrorCode() == ErrorCode.MatchingCredPresent) {
                type = MESSAGE_TYPE.WARNING;
            }

            AdfUtil.showMessageDialog(type, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
            return;
        }
        finally {
            JDBCUtil.forceTransactionRollback(conn);
        }

    }

    /**
     * Called when the user hits OK on the Target Preferred credential region
     * @param dialogEvent
     */
    public void setPreferredCredsDialogListener(DialogEvent dialogEvent)
    {
        // Only the ok outcome saves, and it saves without testing even when a test object is set.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            savePreferredCredentials(false);
        }
    }

    /**
     * Called when the user requests testing or performing credential test
     * @param actionEvent
     */
    public void performTestOperationListener(ActionEvent actionEvent)
    {

        // Runs the test from the test popup using state stored by prepareTestPopup or
        // prepareTestPopupSS: the test view bean's context, the test object, the test target name
        // and the current credential. It acts only when the firing component's id is "test", then
        // stores the result and opens the result popup. An EMCredentialException becomes an error
        // dialog.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        EMTestCredsViewBean testViewBean = modelBean.getTestViewBean();
        EMTestCredentials testCredentialObj = modelBean.getTestCredetialObj();
        String currentTestTargetName = modelBean.getCurrentTestTargetName();
        String targetType = modelBean.getTargetType();

        EMCredential currentCredential = modelBean.getCurrentCredential();

        try {
            if (actionEvent.getComponent().getId().equals("test")) {
                EMTestContext obj = testViewBean.getContext();
                EMTestResult testResult = testCredentialObj.testCredential(currentTestTargetName, targetType,
                        currentCredential, obj);
                modelBean.setTestResult(testResult);
                AdfUtil.addScript("showPopup_testResult();");
            }

        }
        catch (EMCredentialException e) {
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", e.getMessage(), true, "emT:inlineMsgParentLayout");
        }

    }

    /**
     * Returns the CredGuid attribute of the row for the first key the selection iterator yields in
     * the user or system default table. It returns null when nothing is selected or the attribute
     * is null. setPrepareRegion uses it only when the selection has a single distinct set name.
     */
    private String getCurrentCredGuidFromDefaultTable(int pscope)
    {
        JUIteratorBinding iterBinding = null;
        RichTable table = null;
        if (pscope == USER_SCOPE) {
            iterBinding = (JUIteratorBinding) AdfUtil
                    .resolveVariable("bindings.EmNcTargetPrefCredDefaultPROVOIterator");
            table = m_defaultTable;
        }
        else {
            table = m_defaultSSTable;
            iterBinding = (JUIteratorBinding) AdfUtil
                    .resolveVariable("bindings.EmNcTargetPrefCredDefaultPROVOSSIterator");
        }

        RowSetIterator tableIterator = iterBinding.getRowSetIterator();

        Row aRow = null;
        RowKeySet selectedKeySet = table.getSelectedRowKeys();

        Iterator it = selectedKeySet.iterator();

        if (it.hasNext()) {
            List selectedRowKeys = (List) it.next();
            Key key = (Key) selectedRowKeys.get(0);
            aRow = (Row) tableIterator.getRow(key);
            Object obj = aRow.getAttribute("CredGuid");
            if (obj != null)
                return obj.toString();

            return null;
        }
        else {
            return null;
        }
    }

    /**
     * Same lookup on the user or system target table; setPrepareRegion calls it only when exactly
     * one target row is selected, so the first key belongs to that row.
     */
    private String getCurrentCredGuidFromTargetTable(int pscope)
    {
        JUIteratorBinding iterBinding = null;
        RichTable table;
        if (pscope == USER_SCOPE) {
            iterBinding = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.EmTargetPrefCredPROVOIterator");
            table = m_targetTable;
        }
        else {
            iterBinding = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.EmTargetPrefCredPROVOSSIterator");
            table = m_targetSStable;
        }

        RowSetIterator tableIterator = iterBinding.getRowSetIterator();

        Row aRow = null;
        RowKeySet selectedKeySet = table.getSelectedRowKeys();

        Iterator it = selectedKeySet.iterator();

        if (it.hasNext()) {
            List selectedRowKeys = (List) it.next();
            Key key = (Key) selectedRowKeys.get(0);
            aRow = (Row) tableIterator.getRow(key);
            Object obj = aRow.getAttribute("CredGuid");
            if (obj != null)
                return obj.toString();

            return null;
        }
        else {
            return null;
        }
    }

    public void setDefaultTable(RichTable defaultTable)
    {
        this.m_defaultTable = defaultTable;
    }

    public RichTable getDefaultTable()
    {
        return m_defaultTable;
    }

    /**
     * Opens the set-credential popup for user-scope default rows; if setPrepareRegion throws, a
     * page error message is added and the popup script is never added.
     */
    public void prepareDefaultCredsPopupListener(ActionEvent actionEvent)
    {
        try {
            setPrepareRegion(DEFAULT_CREDS, USER_SCOPE);
            AdfUtil.addScript("showPopup_p1();");
        }
        catch (EMCredentialException e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * System-scope version of prepareDefaultCredsPopupListener, using the SS default table.
     */
    public void prepareDefaultSSCredsPopupListener(ActionEvent actionEvent)
    {
        try {
            setPrepareRegion(DEFAULT_CREDS, SYSTEM_SCOPE);
            AdfUtil.addScript("showPopup_p1();");
        }
        catch (EMCredentialException e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    /**
     * Shows the target user and where the preferred credential is set for the
     * current selection in the EmTargetPrefCredPROVO table.
     * @param actionEvent
     */
    public void showConfigValue(ActionEvent actionEvent)
    {
        // Reports, for exactly one selected user-scope target row, the target user of the
        // credential that applies and where it is set. The set name gives a credential-set
        // reference, which resolves to the named credential for that target and the page's target
        // type.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        try {
            List<TargetCredSetRecord> list = getCurrentSelectionFromTargetTable(USER_SCOPE);
            if (list.size() == 0) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }
            else if (list.size() != 1) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONLY_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }

            TargetCredSetRecord rec = list.get(0);

            // Display message with the target user and where the preferred credential is set.
            EMCredentialReferenceForCredSet refcredset = EMCredentialObjectFactory
                    .createCredentialReferenceUsingSetName(modelBean.getTargetType(), rec.m_setName, null, null);

            EMCredentialReferenceForCredName refcredname = refcredset
                    .getAssociatedNamedCredentialReference(rec.m_targetName, modelBean.getTargetType());

            EMCredentialInfo credinfo = refcredname.getCredentialInfo();
            // The message gets two arguments: the target user, and the set-at string taken from
            // the info implementation.
            String[] args = { credinfo.getTargetUser(), ((EMCredentialInfoImpl) credinfo).getCredsSetAtString() };

            String msg = CredentialUIUtils.getNLS("PREFCRED_SET_AT_MSG", args);
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, msg);
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
        catch (EMCredentialException e) {
            // Handle case when user did not specify the credentials
            Throwable baseException = e.getCause();
            // A cause that is an SQLException with vendor code 20233 is reported as a warning that
            // no credentials are set. Any other failure, including the selection errors thrown
            // above, is shown as an error with the exception message.
            if (baseException != null && baseException instanceof SQLException) {
                SQLException sqle = (SQLException) baseException;
                if (sqle.getErrorCode() == 20233) {
                    String msg = CredentialUIUtils.getNLS("CREDS_NOT_SET");
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, null, msg);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return;
                }
            }

            // Otherwise just display error condition
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

    }

    /**
     * Opens the set-credential popup for user-scope target rows; a failure in setPrepareRegion
     * becomes a page error and the popup stays closed.
     */
    public void prepareTargetCredsPopupListener(ActionEvent actionEvent)
    {
        try {
            setPrepareRegion(TARGET_CREDS, USER_SCOPE);
            AdfUtil.addScript("showPopup_p1();");
        }
        catch (EMCredentialException e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

    }

    /**
     * System-scope version of prepareTargetCredsPopupListener, using the SS target table.
     */
    public void prepareTargetSSCredsPopupListener(ActionEvent actionEvent)
    {
        try {
            setPrepareRegion(TARGET_CREDS, SYSTEM_SCOPE);
            AdfUtil.addScript("showPopup_p1();");
        }
        catch (EMCredentialException e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
    }

    public void defaultCredsPopupOpenListener(PopupFetchEvent popupFetchEvent)
    {
    }

    public void targetCredPopupOpenListener(PopupFetchEvent popupFetchEvent)
    {
    }

    /**
     * Set on the iterator bindings the defined filter target name and set name.
     * @return
     */
    public String setFilter()
    {
        // Reads the user-scope filter values held by the model bean, whose set name is fed by
        // credsetnameValueChangeListener, and hands them to the application module's
        // setSearchCriteria; returns an empty outcome string.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        String targetName = modelBean.getTargetName();
        String credSetname = modelBean.getCredSetname();
        CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils
                .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

        appModule.setSearchCriteria(targetName, credSetname);

        return "";
    }

    /**
     * Set on the iterator bindings the defined filter target name and set name in Enterprise Sign On Mode.
     * @return
     */
    public String setFilterSS()
    {
        // In the system-scope filter, the values go straight onto the SS view object as query
        // parameters; its cache is cleared and the query is run again, so the SS target table
        // reflects the new filter.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();
        String targetName = modelBean.getTargetNameSS();
        String credSetname = modelBean.getCredSetnameSS();
        CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils
                .getApplicationModuleUsingIteratorName("EmTargetPrefCredPROVOIterator");

        // The SS view object is reached through the application module found by the user-scope
        // iterator name.
        EmTargetPrefCredPROVOImpl obj = appModule.getEmTargetPrefCredPROVOSS();
        // Execute the query
        obj.setQueryTargetName(targetName);
        obj.setQuerySetName(credSetname);
        obj.clearCache();
        obj.executeQuery();

        return "";
    }

    /**
     * Helps set up the selection list for the credential set names.
     * @param credsetList The UI Bean on the page that holds the selection.
     */
    public void setCredsetList(UISelectItems credsetList)
    {
        // Called when the page binds the component; each call overwrites the component's value
        // with the model bean's current set list before keeping the reference.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        List<SelectItem> setList = modelBean.getSetList();
        credsetList.setValue(setList);
        m_credsetList = credsetList;
    }

    public UISelectItems getCredsetList()
    {
        return m_credsetList;
    }

    /**
     * Helps set up the selection list for the credential set names in Enterprise Sign On mode.
     * @param credsetList The UI Bean on the page that holds the selection.
     */
    public void setCredsetListSS(UISelectItems credsetList)
    {
        // Uses the same set list as the user-scope filter; only the stored field differs.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        List<SelectItem> setList = modelBean.getSetList();
        credsetList.setValue(setList);
        m_credsetListSS = credsetList;
    }

    public UISelectItems getCredsetListSS()
    {
        return m_credsetListSS;
    }

    public void credsetnameValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        // Stores the chosen set name in the model bean, where setFilter picks it up; the new value
        // is cast to String.
        String credSetname = (String) valueChangeEvent.getNewValue();
        modelBean.setCredSetname(credSetname);
    }

    public void credsetnameSSValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        // Stores the SS set name, which setFilterSS reads as its query parameter.
        String credSetname = (String) valueChangeEvent.getNewValue();
        modelBean.setCredSetnameSS(credSetname);
    }

    /**
     * Returns the target name shared by every record, or null as soon as one differs; for example,
     * [db1, db1] gives db1 and [db1, db2] gives null. An empty list gives an empty string, but
     * setPrepareRegion rejects empty selections before calling this.
     */
    private String findHost(List<TargetCredSetRecord> list)
    {
        String commonHost = "";
        Iterator<TargetCredSetRecord> it = list.iterator();
        while (it.hasNext()) {
            TargetCredSetRecord rec = it.next();
            String host = rec.m_targetName;
            if (commonHost.length() == 0)
                commonHost = host;
            if (!commonHost.equals(host))
                return null;
        }

        return commonHost;
    }

    /**
     * Keeps the first occurrence of each set name in selection order; for example, [A, B, A] gives
     * [A, B]. Because it uses List.contains, the cost grows with the square of the selection size.
     */
    private List<String> findUniqueSetnames(List<TargetCredSetRecord> list)
    {
        List<String> newlist = new Vector<String>();
        Iterator<TargetCredSetRecord> it = list.iterator();
        while (it.hasNext()) {
            TargetCredSetRecord rec = it.next();
            String sn = rec.m_setName;
            if (!newlist.contains(sn)) {
                newlist.add(sn);
            }
        }

        return newlist;
    }

    /**
     * Maps each set name to its supported credential types and requires every set to give the same
     * types, compared by target type and credential type regardless of order. For example, sets
     * giving [(host, X), (host, Y)] and [(host, Y), (host, X)] return the first list, while
     * [(host, X)] checked against a two-entry list returns null at the size check. An empty name
     * list also returns null.
     */
    private List<EMCredTypeMetaData> findCredtype(String targetType, List<String> list) throws EMCredentialException
    {
        List<EMCredTypeMetaData> credtypelist = null;

        // First converts the set names to cred types.
        // Make sure that all set names give the same cred type.
        EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();

        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String sn = it.next();
            List<EMCredTypeMetaData> typelist = ms.getSupportedCredTypes(targetType, sn);
            if (credtypelist == null) {
                credtypelist = typelist;
            }
            else if (credtypelist.size() != typelist.size()) {
                return null;
            }
            else {
                Iterator<EMCredTypeMetaData> it2 = credtypelist.iterator();
                while (it2.hasNext()) {
                    EMCredTypeMetaData ctm = it2.next();
                    if (listContainsCredType(typelist, ctm))
                        continue;
                    else
                        return null;
                }
            }
        }

        return credtypelist;
    }

    /**
     * Matches on the target type and credential type strings only; no other metadata fields are
     * compared.
     */
    private boolean listContainsCredType(List<EMCredTypeMetaData> list, EMCredTypeMetaData item)
    {
        Iterator<EMCredTypeMetaData> it = list.iterator();
        while (it.hasNext()) {
            EMCredTypeMetaData that = it.next();
            if (item.getTargetType().equals(that.getTargetType())
                    && item.getCredType().equals(that.getCredType()))
                return true;
        }

        return false;
    }

    /**
     * Called when the user hits the test button. This populates the "test" popup dialog
     * which allows further input on tests for credential types that can be tested.
     * @param actionEvent
     */
    public void prepareTestPopup(ActionEvent actionEvent)
    {

        // Prepares testing for exactly one selected user-scope target row. The row's set name
        // gives a credential-set reference, which resolves to the named credential for that
        // target. That credential's type decides the test view bean, test object and task flow
        // stored in the model bean. The method then shows a not-supported error, runs the test at
        // once and opens the result popup, or opens the test popup for more input.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        try {
            List<TargetCredSetRecord> list = getCurrentSelectionFromTargetTable(USER_SCOPE);
            if (list.size() == 0) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }
            else if (list.size() != 1) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONLY_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }

            // The target name is stored in the model bean for performTestOperationListener, and is
            // also used here for the reference lookup and any direct test.
            TargetCredSetRecord rec = list.get(0);
            String currentTestTargetName = rec.m_targetName;
            modelBean.setCurrentTestTargetName(rec.m_targetName);
            String setname = rec.m_setName;

            EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
                    .createCredentialReferenceUsingSetName(modelBean.getTargetType(), setname, null, null);

            EMCredential currentCredential = null;
            EMCredentialInfo credinfo = null;
            try {
                EMCredentialReferenceForCredName ref2 = ref
                        .getAssociatedNamedCredentialReference(currentTestTargetName);
                currentCredential = ref2.getCredential();

                modelBean.setCurrentCredential(currentCredential);
                credinfo = ref2.getCredentialInfo();
            }
            catch (EMCredentialException e) {
                // Privilege and not-found errors are passed on unchanged; any other failure is
                // reported as credentials not set, with the InvalidInput code.
                if (e.getErrorCode() == EMCredentialException.ErrorCode.InsufficientPrivilege) {
                    throw e;
                }
                else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredentialNotFound) {
                    throw e;
                }
                String msg = CredentialUIUtils.getNLS("CREDS_NOT_SET");
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, msg);
            }

            // Get details of test
            EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
            String tt = currentCredential.getTargetType();
            String credtype = currentCredential.getCredTypeName();
            EMTestCredsViewBean testViewBean = ms.getTestViewBean(tt, credtype);
            EMTestCredentials testCredetialObj = ms.getTestClass(tt, credtype);
            String testTaskFlowId = ms.getTestTaskflowName(tt, credtype);
            // Falls back to the model bean's default task flow id when the metadata gives none or
            // an empty one.
            if (testTaskFlowId == null || testTaskFlowId.length() == 0)
                testTaskFlowId = TargetPrefCredModelBean.s_testTaskFlowId;

            modelBean.setTestTaskFlowId(testTaskFlowId);
            modelBean.setTestViewBean(testViewBean);
            modelBean.setTestCredetialObj(testCredetialObj);

            // If is for host  credentials and the current user is not same as the owner of the credentials, do not allow test.
            if ("host".equals(tt)) {
                // The host check runs after the model bean already holds the test view bean, so
                // clearing the local variable changes only which branch below runs: for another
                // user's host credential, the test runs directly without the input popup.
                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                String curUser = sc.getEMUser();
                if (!curUser.equals(credinfo.getCredOwner()))
                    testViewBean = null;

            }

            // Without a test class, the model now holds a null test object, so a later Save from
            // the popup saves without asking to confirm an untested save.
            if (testCredetialObj == null) {
                //If test not supported for the credential type display message.
                String msg = CredentialUIUtils.getNLS("TEST_NOT_SUPORTED");
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return;
            }

            // With no view bean, the test runs immediately with the current credential and the
            // result goes to the model bean for the result popup. Otherwise the test popup
            // collects a context first, and performTestOperationListener runs the test.
            if (testViewBean == null) {
                // If supported but no additional attributes are needed to be captured, then just perform the test
                EMTestResult testResult = testCredetialObj.testCredential(currentTestTargetName,
                        modelBean.getTargetType(), currentCredential);
                modelBean.setTestResult(testResult);
                AdfUtil.addScript("showPopup_testResult();");
            }
            else {
                AdfUtil.addScript("showPopup_test();");
            }
        }
        catch (EMCredentialException e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

    }

    /**
     * Called when the user hits the test button. This populates the "test" popup dialog
     * which allows further input on tests for credential types that can be tested.
     * @param actionEvent
     */
    public void prepareTestPopupSS(ActionEvent actionEvent)
    {

        // Differs from prepareTestPopup in two ways: the selected SS row must carry a credential
        // GUID, and the credential is loaded by that GUID through the service rather than resolved
        // through the set name.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        try {
            List<TargetCredSetRecord> list = getCurrentSelectionFromTargetTable(SYSTEM_SCOPE);
            if (list.size() == 0) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }
            else if (list.size() != 1) {
                String errMsg = CredentialUIUtils.getNLS("SELECT_ONLY_ONE_ROW");
                throw new EMCredentialException(ErrorCode.InvalidInput, errMsg);
            }

            TargetCredSetRecord rec = list.get(0);
            // An empty or missing GUID means nothing is assigned to the row, so the method stops
            // with the creds-not-set message before any service call.
            if (rec.m_credGuid == null || rec.m_credGuid.length() == 0) {
                String msg = CredentialUIUtils.getNLS("CREDS_NOT_SET");
                throw new EMCredentialException(ErrorCode.InvalidInput, msg);

            }

            String currentTestTargetName = rec.m_targetName;
            modelBean.setCurrentTestTargetName(rec.m_targetName);
            String setname = rec.m_setName;

            EMCredentialReferenceForCredName ref = null;

            EMCredential currentCredential = null;
            EMCredentialInfo credinfo = null;
            try {
                EMSecurityContext csc = EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext.getCredentialService();

                // Loads the assigned credential directly by its GUID; the error codes are then
                // mapped the same way as in the user-scope version.
                ref = (EMCredentialReferenceForCredName) cs.getCredentialReference(rec.m_credGuid);
                currentCredential = ref.getCredential();

                modelBean.setCurrentCredential(currentCredential);
                credinfo = ref.getCredentialInfo();
            }
            catch (EMCredentialException e) {
                if (e.getErrorCode() == EMCredentialException.ErrorCode.InsufficientPrivilege) {
                    throw e;
                }
                else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredentialNotFound) {
                    throw e;
                }
                String msg = CredentialUIUtils.getNLS("CREDS_NOT_SET");
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, msg);
            }

            // Get details of test
            EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
            String tt = currentCredential.getTargetType();
            String credtype = currentCredential.getCredTypeName();
            EMTestCredsViewBean testViewBean = ms.getTestViewBean(tt, credtype);
            EMTestCredentials testCredetialObj = ms.getTestClass(tt, credtype);
            String testTaskFlowId = ms.getTestTaskflowName(tt, credtype);
            if (testTaskFlowId == null || testTaskFlowId.length() == 0)
                testTaskFlowId = TargetPrefCredModelBean.s_testTaskFlowId;

            modelBean.setTestTaskFlowId(testTaskFlowId);
            modelBean.setTestViewBean(testViewBean);
            modelBean.setTestCredetialObj(testCredetialObj);

            // If is for host  credentials and the current user is not same as the owner of the credentials, do not allow test.
            if ("host".equals(tt)) {
                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                String curUser = sc.getEMUser();
                if (!curUser.equals(credinfo.getCredOwner()))
                    testViewBean = null;

            }

            if (testCredetialObj == null) {
                //If test not supported for the credential type display message.
                String msg = CredentialUIUtils.getNLS("TEST_NOT_SUPORTED");
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return;
            }

            if (testViewBean == null) {
                // If supported but no additional attributes are needed to be captured, then just perform the test
                EMTestResult testResult = testCredetialObj.testCredential(currentTestTargetName,
                        modelBean.getTargetType(), currentCredential);
                modelBean.setTestResult(testResult);
                AdfUtil.addScript("showPopup_testResult();");
            }
            else {
                AdfUtil.addScript("showPopup_test();");
            }
        }
        catch (EMCredentialException e) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

    }

    /**
     * Called when the user completes operation on the test popup. If "Test and Save" button is pressed,
     * then the credential is validated and then saved. Otherwise, when a test is available, a save
     * confirmation is shown; if not, the credential is saved without validation.
     * @param actionEvent
     */
    public void setCredPopupActionListener(ActionEvent actionEvent)
    {
        // Dispatches on the button id. "testsave" tests and then saves. "save" opens the
        // saveConfirm popup when a test object exists and saves untested otherwise. Any other id
        // does nothing.
        TargetPrefCredModelBean modelBean = TargetPrefCredModelBean.getInstance();

        // The event source is cast to RichCommandButton, so this listener works only on command
        // buttons; any other source throws ClassCastException.
        RichCommandButton obj = (RichCommandButton) actionEvent.getSource();
        String id = obj.getId();
        if (id.equals("testsave")) {
            // Save this credential here
            savePreferredCredentials(true);
        }
        else if (id.equals("save")) {
            EMTestCredentials testCredentialObj = modelBean.getTestCredetialObj();
            if (testCredentialObj != null) {
                AdfUtil.addScript("showpopup_saveConfirm();");
            }
            else
                savePreferredCredentials(false);
        }
    }

    /**
     * Called when the user acknowledges that the credentials will be saved without testing.
     * @param actionEvent
     */
    public void saveNoTestActionListener(ActionEvent actionEvent)
    {
        // Saves with testCreds false, so any test object in the model bean is ignored.
        savePreferredCredentials(false);
    }

    /**
     * Binding setter for the system-scope target table, read by the SS clear, prepare and test
     * actions.
     */
    public void setTargetSStable(RichTable m_targetSStable)
    {
        this.m_targetSStable = m_targetSStable;
    }

    public RichTable getTargetSStable()
    {
        return m_targetSStable;
    }

    /**
     * Binding setter for the system-scope default table, read by the SS default clear and prepare
     * actions.
     */
    public void setDefaultSSTable(RichTable m_defaultSSTable)
    {
        this.m_defaultSSTable = m_defaultSSTable;
    }

    public RichTable getDefaultSSTable()
    {
        return m_defaultSSTable;
    }

    /**
     * Value holder for one selected row: the target name (empty for defaults), the set name, the
     * credential GUID and the PrefCredScope. The GUID may be null, and the clear methods skip such
     * rows. It is a non-static inner class, so records can only be made from an instance of the
     * bean.
     */
    class TargetCredSetRecord
    {
        String m_targetName;
        String m_setName;
        String m_credGuid;
        PrefCredScope m_scope;

        public TargetCredSetRecord(String targetName, String setName, String credGuid, int scope)
        {
            m_targetName = targetName;
            m_setName = setName;
            m_credGuid = credGuid;

            // Only 1 maps to User; 0 and any other value map to System. For example, a scope
            // string "0" parsed in a selection helper gives PrefCredScope.System.
            if (scope == USER_SCOPE)
                m_scope = PrefCredScope.User;
            else // should see scope == SYSTEM_SCOPE
                m_scope = PrefCredScope.System;
        }
    }

}

/*
 * Backs a page flow that edits one application data model in the repository, identified by
 * bindDdrmId, against a target database. initializer copies the target, connection and credentials
 * out of pageFlowScope, and getDoLogin and continueButtonAction supply dbConn and jobCredsRef when
 * they are missing, from an open target connection, preferred credentials or the credentials
 * region. With dbConn in hand the bean lists target tables for shuttles and LOVs, and its dialog,
 * launch and return listeners delete or add applications, tables, relationships and sensitive
 * columns through repository connections, then re-query the affected ADF iterators and repaint the
 * matching components. The job listeners need both the job bean in pageFlowScope and a non-null
 * jobCredsRef before they submit discovery jobs.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.view.ADMApplicationVORowImpl;
import oracle.sysman.db.appdatamodels.model.view.ADMTableVORowImpl;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Most state lives in fields that persist across requests of the page flow, so lazily built lists
 * (shuttle lists, LOV model, sensitive column types) are computed once and reused until a listener
 * sets them back to null or replaces them.
 */
public class ADMEditBean
{
    /**
     * Shared by all instances; fine-level messages are guarded by isFineEnabled checks so their
     * strings are only built when that level is on.
     */
    private static Logger   m_log = Logger.getLogger(ADMEditBean.class);
    /**
     * Holds an index into the TableType list binding as text, not the type itself; the settbltyp
     * branch of dialogListener parses it with new Integer, so a null or non-numeric value fails
     * there.
     */
    private String          tableType = null;

    private String          schemaName = null;
    /**
     * Filter handed to getTargetDBTables for the all-tables shuttle; its default "%" is also the
     * value getLOVModelForTable always passes.
     */
    private String          tableFilter = "%";
    /**
     * Lazily filled with SelectItem entries; null means reload on the next getter call, which is
     * how returnPopupListener forces a refresh after the schema changes.
     */
    private ArrayList       tablesShuttleListAll = null;
    private ArrayList       tablesShuttleListSel = null;
    /**
     * Caches one LOV model tagged with the component id it was built for; asking for a different
     * id rebuilds it.
     */
    private LOVModelForTable
                            lovModelForTable = null;

    /**
     * Navigation outcome returned by continueButtonAction; null keeps the user on the current
     * page.
     */
    private String          continueAction;
    /**
     * Outcome returned by submitButtonAction, set by the two job-submit listeners to a return
     * outcome only when the submit call reports no error message.
     */
    private String          submitButtonAction;

    /**
     * Target database connection used for table lists and privilege checks; set from
     * pageFlowScope, getDoLogin or continueButtonAction, and passed to launched dialogs by
     * launchListener.
     */
    private Connection      dbConn = null;
    /**
     * Created once by getDbCredsBean and read by continueButtonAction, so that getter must have
     * run through the page before the continue button is pressed.
     */
    private EMCredsSegmentBean
                            dbCredsBean = null;

    /** Available credentials for current target */
    private EMCredential    emcPrefCreds = null;

    /** Credentials used for connection details */
    private EMCredential    emcUserCreds = null;

    /** Credential to be used for JOBs */
    private EMCredentialReference
                            jobCredsRef = null;

    /**
     * Target name and type come from pageFlowScope in initializer and feed the license check and
     * the job privilege checks.
     */
    private String          targetName;
    private String          targetType;
    /**
     * Repository id of the edited data model; initializer accepts it as a String or an Integer and
     * leaves it null for any other type.
     */
    private String          bindDdrmId;

    /**
     * Computed once in initializer from the Data Masking license check; false when target name or
     * type is missing or the check throws.
     */
    private boolean         renderSenColTab = false;

    /**
     * Selections bound to the reference-discovery job form: tables and applications for
     * column-name matching, and refJobApps2 for data matching.
     */
    private String[]        refJobTables;
    private String[]        refJobApps;
    private String[]        refJobApps2;
    /**
     * Extra data patterns chosen in the form; refcoldiscjobActionListener joins them with ";"
     * ahead of the patterns typed into the DataPattern1 rows.
     */
    private String[]        dataPatterns;
    /**
     * Choices for the refJobTables selection, rebuilt by refJobAppChgListener from the repository
     * whenever the application selection changes.
     */
    private List<SelectItem> refJobTablesOptions = null;
    /**
     * Flags for which kind of reference discovery to run; the submit listener rejects the request
     * when both are false.
     */
    private boolean         refColoumnName;
    private boolean         refColoumnData;
    /**
     * Default object types for the add-table search; getClearOType pushes this array back into
     * setObjectTypes so the next search starts from both types.
     */
    private String[]        filterObjectType = { "Table", "Edition View" };
    /**
     * Base query with one placeholder for the model id; refJobAppChgListener appends an IN list
     * with one placeholder per application and an ORDER BY.
     */
    private final String    FETCH_TABLE_SQL = "SELECT TABLE_NAME FROM DB_DDRM_TABLES " +
                                                  "WHERE DDRM_ID = ? ";
                                            

    /**
     * Must run before the other methods: copies target, model id, connection and credentials from
     * pageFlowScope into fields, keeping each only if it has the expected type, then decides
     * whether the sensitive column tab renders.
     */
    public void initializer()
    {
        RequestContext         rctx = RequestContext.getCurrentInstance();
        @SuppressWarnings("unchecked")
        Map<String, Object>    pageFlowScope = rctx.getPageFlowScope();

        targetName = (String) pageFlowScope.get("targetName");
        targetType = (String) pageFlowScope.get("targetType");
        // A String id is kept as is and an Integer id becomes its decimal text, e.g. 42 becomes
        // "42"; the repository calls below always receive the text form.
        Object                 id = pageFlowScope.get("bindDdrmId");
        if (id instanceof String)
        {
            bindDdrmId = (String) id;
        }
        else if (id instanceof Integer)
        {
            bindDdrmId = ((Integer)id).toString();
        }

        Object                 dbConnObj     = pageFlowScope.get("dbConn");
        Object                 emcPrefCredsObj  = pageFlowScope.get("emcPrefCreds");
        Object                 emcUserCredsObj  = pageFlowScope.get("emcUserCreds");
        Object                 jobCredsRefObj   = pageFlowScope.get("jobCredsRef");

        if ((dbConnObj != null) &&
            (dbConnObj instanceof Connection))
            dbConn = (Connection) dbConnObj;

        if ((emcPrefCredsObj != null) &&
            (emcPrefCredsObj instanceof DBCreds))
        {
            emcPrefCreds = (DBCreds) emcPrefCredsObj;
        }

        if ((emcUserCredsObj != null) &&
            (emcUserCredsObj instanceof DBCreds))
        {
            emcUserCreds = (DBCreds) emcUserCredsObj;
        }

        if ((jobCredsRefObj != null) &&
            (jobCredsRefObj instanceof EMCredentialReference))
        {
            jobCredsRef = (EMCredentialReference) jobCredsRefObj;
        }

        // A failed license check is logged and leaves renderSenColTab false, so the tab stays
        // hidden rather than the page failing.
        try
        {
            if ((targetName != null) && (targetType != null))
            {
                renderSenColTab = ADMSQLBean.checkDMLicenseForTarget(targetName, targetType);                    
            }
        }
        catch (Exception e)
        {
            m_log.warning("Exception checking Data Masking licensed for target", e);
        }
    }


    // ADF managed-bean lifecycle methods
    public void finalizerADF()
    {
    }


    // ------------------------------------------------------------------
    // Input user credentials region
    // ------------------------------------------------------------------
    public boolean isCredentialsRegionVisible()
    {
        // True only while no connection and neither credential is set, e.g. right after
        // initializer found nothing in pageFlowScope; once getDoLogin or continueButtonAction sets
        // any of them the region hides.
        return
            (dbConn == null) &&
            (emcPrefCreds == null) &&
            (emcUserCreds == null);
    }

    /**
     * Discards the value; the visibility property is always derived by isCredentialsRegionVisible.
     */
    public void setCredentialsRegionVisible(boolean visible)
    {
    }


    /**
     * Read as a property but changes state: returns true when the user must enter credentials and
     * false when a usable connection was found. It first clears dbConn, both credentials and
     * jobCredsRef, then tries an open target connection and, failing that, the preferred
     * credentials.
     */
    public boolean getDoLogin()
    {
        dbConn = null;
        emcPrefCreds = null;
        emcUserCreds = null;
        jobCredsRef = null;

        try
        {
            // info[0] and info[1] are passed as target name and target type to every lookup in
            // this method.
            String[]               info = ADMUiUtils.getTargetFromPageFlowScope();

            /**
             * Check if a normal preferred credentials connection
             * can be obtained.
             */
            EMSecurityContext      emsc = EMSecurityContext.getSecurityContext();
            EMTargetConnection emtc = emsc.getTargetConnection(info[0], info[1]);
            // With no target connection, preferred credentials are looked up; jobCredsRef is set
            // from them even when no credential is found, and the dialog is then requested.
            if (emtc == null)
            {
                if (m_log.isFineEnabled())
                    m_log.fine("preferred creds check for target/type: " + info[0] + "/" + info[1]);

                jobCredsRef = ADMSQLBean.getNewPreferredCredsRef(info[0], info[1]);
                if (jobCredsRef != null)
                {
                    // The reference is cast to EMCredentialReferenceForCredSet; any other
                    // reference type throws ClassCastException, which the catch turns into a
                    // request for the credentials dialog.
                    emcPrefCreds = ((EMCredentialReferenceForCredSet) jobCredsRef).getCredential(info[0]);
                }

                if (emcPrefCreds != null)
                {
                    /**
                     * Use the preferred creds
                     */
                    dbConn = ADMSQLBean.getTargetDBConnection(info[0], info[1], emcPrefCreds);
                    if (m_log.isFineEnabled())
                        m_log.fine("preferred creds found and will be used");

                    return false;
                }
                else
                {
                    /**
                     * A credential bean dialog will be used.
                     */
                    return true;
                }
            }
            else
            {
                /**
                 * A connection to the target is available.
                 */
                dbConn = (Connection) emtc.getConnection();
                // A closed pooled connection is treated the same as having no connection: the user
                // is asked for credentials. Note that dbConn is cleared here.
                if (dbConn.isClosed())
                {
                    dbConn = null;
                    /**
                     * A credentials bean dialog will be used.
                     */
                    return true;
                }
                else
                {
                    /**
                     * Use the existing connection
                     */
                    if (m_log.isFineEnabled())
                        m_log.fine("use existing connection for target/type: " + info[0] + "/" + info[1]);

                    ((DBMetaConnection) emtc).saveCredentialReference();
                    // The reference saved just above is read back so later jobs run with the
                    // credentials behind the open connection; the cast to DBMetaConnection is
                    // needed for both calls.
                    jobCredsRef = ((DBMetaConnection) emtc).getCredentialReference();

                    return false;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure on the way, including a failed connection with the preferred
            // credentials, ends in the credentials dialog; fields set before the failure keep
            // their values.
            if (m_log.isFineEnabled())
                m_log.fine(ADMUiUtils.getMessage("PREFERRED_CREDS_NOT_AVAILABLE"));

            return true;    // A credentials bean dialog will be used
        }
    }

    /**
     * Returns the cached bean once built. While the credentials region is hidden each call gets a
     * fresh, unconfigured bean that is not stored, so the configured instance is only built while
     * the region is visible.
     */
    public EMCredsSegmentBean getDbCredsBean()
    {
        if (dbCredsBean != null)
            return dbCredsBean;

        if (!isCredentialsRegionVisible())
        {
            /**
             * The credentials region is not visible so
             * the credentials segment bean is neither configured nor kept.
             */
            return EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
        }

        try
        {
            String[]            info = ADMUiUtils.getTargetFromPageFlowScope();

            // dbCredsBean is assigned before it is configured, so if a later setter throws, the
            // partly configured bean stays cached and is returned by later calls after the error
            // dialog.
            dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
            dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            dbCredsBean.setStripeName("TARGETS");
            dbCredsBean.setTitle(null);
            dbCredsBean.setInstruction(null);
            dbCredsBean.setNewCredAllowed(true);
            dbCredsBean.setSearchByCredName(true);
            dbCredsBean.setSearchByCredSet(true);
            dbCredsBean.setSupportedCredTypes(new String [] {"DBCreds"});
            dbCredsBean.setAuthenticatingTargetType(info[1]);
            dbCredsBean.setTarget(info[0], info[1]);

            dbCredsBean.applyInputSettings();

            dbCredsBean.setPasswordVerificationAllowed(false);
            dbCredsBean.setShowTestButton(false);
            dbCredsBean.setAlwaysSaveNewCred(true);
        }
        catch (Exception e)
        {
            String              msg;

            // An exception with no message is logged as severe with a generic text; one with a
            // message is logged as a warning and that message is shown to the user.
            if (e.getMessage() == null)
            {
                msg = ADMUiUtils.getMessage("CREDS_INITIALIZATION_EXCEPTION");
                m_log.severe(msg, e);
            }
            else
            {
                msg = ADMUiUtils.getMessage("CREDS_BEAN_INIT_EXC", e.getMessage());
                m_log.warning(msg, e);
            }

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
        }

        return dbCredsBean;
    }

    /**
     * Connects with the credentials entered in the credentials region and returns "goto-admedit"
     * on success or null to stay on the page. It then sets jobCredsRef, either from newly
     * persisted credentials or from the bean's own reference.
     */
    public String continueButtonAction()
    {
        continueAction = null;

        try
        {
            String[]               info = ADMUiUtils.getTargetFromPageFlowScope();

            /**
             * Try and obtain a valid database connection.
             */
            emcUserCreds = dbCredsBean.getCredentialReference().getCredential();
            // continueAction is only set after getTargetDBConnection returns, so any exception
            // while reading the credential or connecting leaves the outcome null.
            dbConn = ADMSQLBean.getTargetDBConnection(info[0], info[1], emcUserCreds);
            continueAction = "goto-admedit";
        }
        catch (Exception e)
        {
            // Only the user credential is cleared on failure; dbConn keeps whatever value it had
            // before this call.
            emcUserCreds = null;
            String              msg;

            if (e.getMessage() == null)
            {
                // no localized exception message to relay to user
                msg = ADMUiUtils.getMessage("DATABASE_LOGIN_EXCEPTION");
                m_log.severe(msg, e);
            }
            else
            {
                // exception message is relayed to the user
                msg = ADMUiUtils.getMessage("DB_LOGIN_EXC_FOR_DB", e.getMessage());
                m_log.warning(msg, e);
            }

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
        }
        // The credential reference is resolved whenever dbConn is non-null at this point, whatever
        // the outcome of the connection step above.
        if (dbConn != null)
        {
            /**
             * Persist the credentials if required.
             */
            if (dbCredsBean.isSaveCredSelected())
            {
                // persistCredentials returns a GUID that the credential service resolves into the
                // reference jobs will use; a failure is only logged and leaves jobCredsRef as it
                // was.
                try
                {
                    String   credGuid = ADMSQLBean.persistCredentials(dbCredsBean);

                    EMSecurityContext       emsc = EMSecurityContext.getSecurityContext();
                    EMCredentialService cs = emsc.getCredentialService();
                    jobCredsRef = cs.getCredentialReference(credGuid);
                }
                catch (Exception e)
                {
                    m_log.warning("Exception persisting credentials bean", e);
                }
            }
            else
            {
                try
                {
                    /**
                     * Obtain the credentials segment bean's reference
                     */
                    jobCredsRef = dbCredsBean.getCredentialReference();
                }
                catch (Exception e)
                {
                    m_log.warning("Exception obtaining credential reference: " + e);
                }
            }

            // A missing reference does not change the outcome; navigation still follows
            // continueAction, but the job submit listeners later show an error while jobCredsRef
            // is null.
            if (jobCredsRef == null)
            {
                /**
                 * Do not allow a null credentials reference
                 */
                String   msg = ADMUiUtils.getMessage("UNABLE_TO_OBTAIN_CREDREF");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            }
        }

        return continueAction;
    }

    // ------------------------------------------------------------------
    // Edit managed-bean methods
    // ------------------------------------------------------------------
    public void setSchemaName(String schemaName)
    {
        this.schemaName = schemaName;
    }

    /**
     * Loaded once from the SchemaName attribute binding and cached; returnPopupListener replaces
     * it when the schema LOV returns a new value.
     */
    public String getSchemaName()
    {
        if (schemaName == null)
        {
            BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
            AttributeBinding schemaAttr = (AttributeBinding) bindings.getControlBinding("SchemaName");
            schemaName = (String) schemaAttr.getInputValue();
        }

        return schemaName;
    }

    public void setTablesShuttleListAll(List tablesShuttleListAll)
    {
        // The cast needs an ArrayList or null; any other List implementation throws
        // ClassCastException.
        this.tablesShuttleListAll = (ArrayList) tablesShuttleListAll;
    }

    /**
     * Built once from the idSchema component's current value, not from schemaName. Each result row
     * is a String array whose first element is both value and label, e.g. {"EMP"} gives
     * SelectItem("EMP","EMP"). A blank schema or a failure leaves an empty or partial list cached
     * until returnPopupListener nulls it.
     */
    public List getTablesShuttleListAll()
    {
        if (tablesShuttleListAll == null)
        {
            tablesShuttleListAll = new ArrayList();
            try
            {
                RichInputListOfValues
                                   schemaLOV = (RichInputListOfValues) AdfUtil.findComponent("idSchema");
                String             schema = (String) schemaLOV.getValue();
                if ((schema != null) && (schema.length() > 0))
                {
                    ArrayList          list = ADMSQLBean.getTargetDBTables(dbConn, schema, tableFilter);
                    for (int i = 0; i < list.size(); i++)
                    {
                        String []      row = (String []) list.get(i);
                        tablesShuttleListAll.add(new SelectItem(row[0], row[0]));
                    }
                }
            }
            catch (Exception e)
            {
                m_log.warning("Exception getting list of tables for shuttle", e);
            }
        }

        return tablesShuttleListAll;
    }

    public void setTablesShuttleListSel(List tablesShuttleListSel)
    {
        this.tablesShuttleListSel = (ArrayList) tablesShuttleListSel;
    }

    /**
     * Initialized from the TableName attribute of the rows in ADMTableVIIterator's current range;
     * returnPopupListener replaces it with an empty list, which is not null, so it is not reloaded
     * from the iterator afterwards.
     */
    public List getTablesShuttleListSel()
    {
        if (tablesShuttleListSel == null)
        {
            tablesShuttleListSel = (ArrayList) getIteratorList("ADMTableVIIterator", "TableName");
        }

        return tablesShuttleListSel;
    }

    /*
     *   helper method to transform rows from the specified iterator
     *   into a list of strings using an attribute from each row.
     */
    static public List getIteratorList(String iteratorName, String attributeName)
    {
        // getAllRowsInRange returns only the rows of the iterator's current range, so rows outside
        // it are not in the result; a null attribute adds a null entry.
        DCIteratorBinding  iterator = ADMUiUtils.getIterator(iteratorName);
        List               attributeList = new ArrayList();

        for (Row r : iterator.getAllRowsInRange())
        {
            String             name = (String) r.getAttribute(attributeName);
            attributeList.add(name);
        }

        return attributeList;
    }

    /**
     * Both LOVs share the single cached model, which is rebuilt whenever the caller switches
     * between the two component ids.
     */
    public ListOfValuesModel getLOVModelForPriKeyTable()
    {
        return getLOVModelForTable("idPriKeyTbl");
    }

    public ListOfValuesModel getLOVModelForRefKeyTable()
    {
        return getLOVModelForTable("idRefKeyTbl");
    }

    /**
     * The LOV model is cached for the last component id. Switching between the primary-key and
     * referenced-key table fields reloads every table in the schema with the "%" filter. If the
     * load fails on the first call, lovModelForTable is still null and null is returned.
     */
    private ListOfValuesModel getLOVModelForTable(String id)
    {
        if ((lovModelForTable == null) ||
            (!lovModelForTable.getId().equals(id)))
        {
            try
            {
                BindingContainer   bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
                AttributeBinding   schema = (AttributeBinding) bindings.getControlBinding("SchemaName");
                ArrayList          list = ADMSQLBean.getTargetDBTables(dbConn, (String) schema.getInputValue(), "%");
                lovModelForTable = new LOVModelForTable(id, list);
            }
            catch (Exception e)
            {
                m_log.warning("Exception getting list of tables for LOV", e);
            }
        }

        return (lovModelForTable == null) ? null : lovModelForTable.getLovModel();
    }

    /**
     * Reacts only to popups whose component id contains "idSchema": the all-tables list is dropped
     * so the next getter reloads it for the new schema, the selected list is emptied, and
     * schemaName takes the LOV value.
     */
    public void returnPopupListener(ReturnPopupEvent returnPopupEvent)
    {
        String             id = returnPopupEvent.getComponent().getId();
        if((id != null) && id.contains("idSchema"))
        {
            //force retrieve the schema list of tables
            tablesShuttleListAll = null;
            tablesShuttleListSel = new ArrayList();
            RichInputListOfValues
                               schema = (RichInputListOfValues) AdfUtil.findComponent("idSchema");
            setSchemaName((String) schema.getValue());
        }
    }

    public void setTableFilter(String tableFilter)
    {
        this.tableFilter = tableFilter;
    }

    public String getTableFilter()
    {
        return this.tableFilter;
    }

    /**
     * Components are found by fixed client ids under the emT region; the ids must match the page
     * layout, including the pc1 to pc4 containers.
     */
    public RichTreeTable getTreeTableAppTbl()
    {
        return
            (RichTreeTable) AdfUtil.findComponent("emT:pc1:apptbl");
    }

    public RichTreeTable getTreeTableRefRel()
    {
        return
            (RichTreeTable) AdfUtil.findComponent("emT:pc2:refrel");
    }

    public RichTreeTable getTreeTableDiscRel()
    {
        return
            (RichTreeTable) AdfUtil.findComponent("emT:pc4:tt1");
    }

    public RichTable getTableSenCol()
    {
        return
            (RichTable) AdfUtil.findComponent("emT:pc3:sencol");
    }

    /**
     * Any exception while reading the tree counts as no selection and yields false.
     */
    public boolean isOneAppTblRowSelected()
    {
        try
        {
            RichTreeTable      treeTableAppTbl = getTreeTableAppTbl();
            if ((treeTableAppTbl != null) &&
                (treeTableAppTbl.getRowCount() > 0) &&
                (treeTableAppTbl.getSelectedRowKeys() != null) &&
                (treeTableAppTbl.getSelectedRowKeys().size() == 1))
                return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    /**
     * Each selected key is a key path from the root; a path of one key, e.g. [appKey], is a
     * top-level application node, while [appKey, tableKey] is a table beneath it.
     */
    public boolean isOneAppRowSelected()
    {
        try
        {
            RichTreeTable      treeTableAppTbl = getTreeTableAppTbl();
            if ((treeTableAppTbl != null) &&
                (treeTableAppTbl.getRowCount() > 0) &&
                (treeTableAppTbl.getSelectedRowKeys() != null) &&
                (treeTableAppTbl.getSelectedRowKeys().size() == 1))
            {
                // Only allow removal of tree nodes at level 1,
                // which correspond to recognized applications
                // that have one or more tables associated
                RowKeySet          rks = treeTableAppTbl.getSelectedRowKeys();
                Object[]           keys = rks.toArray();
                List<Key>          keyList = (List<Key>) keys[0];
                if (keyList.size() == 1)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
        }

        return false;
    }

    /**
     * Same test as isOneAppRowSelected but accepts only paths of length 2, the table nodes under
     * an application.
     */
    public boolean isOneTblRowSelected()
    {
        try
        {
            RichTreeTable      treeTableAppTbl = getTreeTableAppTbl();
            if ((treeTableAppTbl != null) &&
                (treeTableAppTbl.getRowCount() > 0) &&
                (treeTableAppTbl.getSelectedRowKeys() != null) &&
                (treeTableAppTbl.getSelectedRowKeys().size() == 1))
            {
                // Only accept tree nodes at level 2,
                // which correspond to the tables of an application
                RowKeySet          rks = treeTableAppTbl.getSelectedRowKeys();
                Object[]           keys = rks.toArray();
                List<Key>          keyList = (List<Key>) keys[0];
                if (keyList.size() == 2)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
        }

        return false;
    }

    /**
     * Handles confirm dialogs by component id. For "apptblrem" both yes and ok confirm the
     * removal; the other removal dialogs need yes, and dlgSetType needs ok. Other outcomes, such
     * as no or cancel, do nothing.
     */
    public void dialogListener(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes) ||
            dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            String             id = dialogEvent.getComponent().getId();
            if (id.equals("apptblrem"))
            {
                RichTreeTable      treeTableAppTbl = getTreeTableAppTbl();
                deleteAppTbl(getSelectedNodeRowIterator(treeTableAppTbl),
                             getSelectedNodeRowKey(treeTableAppTbl));
            }
            else if (id.equals("refrelrem"))
            {
                if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
                {
                    deleteRefRel();
                }
            }
            else if(id.equals("deldischrelpop"))
            {                
                if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
                {
                    deleteDiscRel();
                }
            }
            else if (id.equals("sencolrem"))
            {
                if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
                {
                    deleteSenCol();
                }
            }
            else if (id.equals("dlgSetType"))
            {
                if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
                {
                    setSenColType();
                }
            }
            else if (id.equals("settbltyp"))
            {
                // Fetch the table type for the selected row
                BindingContainer   bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
                // tableType holds the chosen index, e.g. "2" selects the third entry of the
                // TableType list, whose TableType attribute is the type text saved below.
                JUCtrlListBinding  binding = (JUCtrlListBinding) bindings.getControlBinding("TableType");
                Integer            idx = new Integer(tableType);
                ViewRowImpl        row = (ViewRowImpl) binding.getValueFromList(idx);
                String             type = (String) row.getAttribute("TableType");
                // Fetch the application and table name and the ddrm id for the selected row
                Object             ddrmid = bindings.getControlBinding("DdrmId");
                Object             asname = bindings.getControlBinding("ApplShortName");
                RichTreeTable      treeTableAppTbl = getTreeTableAppTbl();
                // The table name comes from the selected tree node; it is null when the selected
                // node is not a table row.
                String             tblname = getTableName(getSelectedNodeRowIterator(treeTableAppTbl),
                                                          getSelectedNodeRowKey(treeTableAppTbl));
                try
                {
                    // Save the table type
                    ADMSQLBean.setTableType(type, ddrmid.toString(), asname.toString(), tblname);
                    // Commit runs only when setTableType returned without an exception; the tree
                    // is re-queried and repainted in either case.
                    AdfUtil.invokeEL("#{bindings.Commit.execute}");
                }
                catch (Exception e)
                {
                    m_log.warning("Exception setting table type", e);
                }
                DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMApplicationAppTblVIIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();
                AdfUtil.addPartialTarget("emT:pc1:apptbl");
            }
        }
    }

    /**
     * findByKey with a limit of 1 returns at most one row; the name is taken only from a table
     * row, so an application node yields null.
     */
    private String getTableName(RowIterator ri, Key selectedNodeKey)
    {
        String             name = null;
        if ((ri != null) && (selectedNodeKey != null))
        {
            Row[]              rows = ri.findByKey(selectedNodeKey, 1);
            if ((rows != null) && (rows.length > 0))
            {
                for (Row row : rows)
                {
                    if (row instanceof ADMTableVORowImpl)
                    {
                        name = ((ADMTableVORowImpl) row).getTableName();
                        break;
                    }
                }
            }
        }

        return name;
    }

    /**
     * Removes what the selected tree node stands for: an application row goes through
     * deleteApplication and a table row through deleteObject. The flag holds the result for the
     * last row handled, and when true the tree selection is cleared so no stale key stays
     * selected.
     */
    private void deleteAppTbl(RowIterator ri, Key selectedNodeKey)
    {
        if ((ri != null) && (selectedNodeKey != null))
        {
            Row[]              rows = ri.findByKey(selectedNodeKey, 1);
            if ((rows != null) && (rows.length > 0))
            {
                boolean            clearSelectedRows = false;
                for (Row row : rows)
                {
                    if (row instanceof ADMApplicationVORowImpl)
                    {
                        clearSelectedRows = deleteApplication((ADMApplicationVORowImpl) row);
                    }
                    else if (row instanceof ADMTableVORowImpl)
                    {
                        clearSelectedRows = deleteObject((ADMTableVORowImpl) row);
                    }
                }

                if (clearSelectedRows)
                {
                    RichTreeTable      treeTableAppTbl = getTreeTableAppTbl();
                    RowKeySet          rks = treeTableAppTbl.getSelectedRowKeys();
                    rks.clear();
                    treeTableAppTbl.setSelectedRowKeys(rks);
                }
            }
            else
            {
                // The same error appears whether the key matched no row or the iterator or key was
                // missing.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("ROW_NOT_SELECTED"));
            }
        }
        else
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("ROW_NOT_SELECTED"));
        }
    }

    /**
     * Deletes the application and its repository data on one repository connection, updates the
     * model's modification time, then clears the cached rows of the application tree and repaints
     * it. Returns true only on success.
     */
    private boolean deleteApplication(ADMApplicationVORowImpl row)
    {
        if (m_log.isFineEnabled())
            m_log.fine("Deleting application referenced by: " + row);

        Connection         conn = null;
        try
        {
            String             asname = row.getApplShortName();
            // The target GUID is passed as text; a null DdrmRefTgtId throws here and is handled by
            // the catch below.
            Raw          tgtguid = row.getDdrmRefTgtId();
            conn = ADMSQLBean.getRepositoryConnection();
            oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.deleteApplication(conn, bindDdrmId, asname, tgtguid.toString(), true);
            // On success the connection is passed to setAppDataModelMTime and not closed in this
            // method; only the failure path below rolls back and closes it.
            ADMSQLBean.setAppDataModelMTime(bindDdrmId, conn, true);
            // clearCache on the view object makes the tree binding fetch fresh rows, so the
            // deleted application disappears on repaint.
            JUCtrlHierBinding  bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMApplicationAppTblVI");
            EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
            vo.clearCache();
            AdfUtil.addPartialTarget("emT:pc1");
            return true;
        }
        catch (Exception e1)
        {
            // Do notification here...
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e1.toString());
            m_log.warning("Exception deleting application", e1);
            // Rollback and close are attempted separately so a failed rollback still lets close
            // run; each failure is only logged.
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException e2)
                {
                    m_log.warning(e2.toString(), e2);
                }
                try
                {
                    conn.close();
                }
                catch (SQLException e2)
                {
                    m_log.warning(e2.toString(), e2);
                }
            }
        }

        return false;
    }

    /**
     * Mirrors deleteApplication for a single table or edition view under an application; the
     * object type sent to deleteObject follows the EditionView flag.
     */
    private boolean deleteObject(ADMTableVORowImpl row)
    {
        if (m_log.isFineEnabled())
            m_log.fine("Deleting table referenced by: " + row);

        Connection         conn = null;
        try
        {
            String             asname = row.getApplShortName();
            String             table = row.getTableName();
            // "Y" maps to "VIEW" and any other value to "TABLE", e.g. "N" gives "TABLE"; a null
            // flag throws and lands in the catch.
            String             objectType = (row.getEditionView().equals("Y")) ? "VIEW" : "TABLE";
            conn = ADMSQLBean.getRepositoryConnection();
            oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.deleteObject(conn, bindDdrmId, asname, table, true, objectType);
            ADMSQLBean.setAppDataModelMTime(bindDdrmId, conn, true);
            JUCtrlHierBinding  bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMApplicationAppTblVI");
            EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
            vo.clearCache();
            AdfUtil.addPartialTarget("emT:pc1");
            return true;
        }
        catch (Exception e1)
        {
            // Do notification here...
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e1.toString());
            m_log.warning("Exception deleting table", e1);
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException e2)
                {
                    m_log.warning(e2.toString(), e2);
                }
                try
                {
                    conn.close();
                }
                catch (SQLException e2)
                {
                    m_log.warning(e2.toString(), e2);
                }
            }
        }

        return false;
    }

    /**
     * Deletes every selected leaf of the referential relationship tree on one repository
     * connection, counts successes, shows the count, then deselects and re-queries the tree.
     * Parent nodes in the selection are skipped.
     */
    private void deleteRefRel()
    {
        int                numRefRelsDeleted = 0;
        RichTreeTable      table = getTreeTableRefRel();
        RowKeySet          rks = table.getSelectedRowKeys();
        // With no selection the method still shows the zero-count message and refreshes the tree.
        if (rks != null &&
            rks.size() > 0)
        {
            Connection         conn = null;
            try
            {
                conn = ADMSQLBean.getRepositoryConnection();

                CollectionModel tableData = (CollectionModel) table.getValue();
                // Each faces row key moves the model's current row; the row data is the hierarchy
                // node binding for that key.
                for (Object facesRowKey : rks)
                {
                    try
                    {
                        // A failure on one row is logged and the loop moves to the next key, so
                        // the count holds only rows actually deleted.
                        tableData.setRowKey(facesRowKey);
                        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableData.getRowData();
                        // We will only delete ADMRefRelationTableVO rows
                        if (!rowData.hasChildren())
                        {
                            // Delete this ADMRefRelationTableVO row now
                            Row row = rowData.getRow();
                            if (m_log.isFineEnabled())
                                m_log.fine("Delete referential relationship: " + row);
                            // The ADMRefRelationshipTableVO contains a number a cryptic columns.
                            // What we need here is the RefCgHash colum to feed ReferentialRelationBean.
                            String hash = (String)((ViewRowImpl)row).getAttribute("RefCgHash");
                            // The relationship is looked up by its RefCgHash and then deleted;
                            // this method passes false to both calls where deleteDiscRel passes
                            // true.
                            ReferentialRelationBean
                                               refrelBean = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.getRefRelation(conn, bindDdrmId, hash, false);
                            oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.deleteRefRelation(conn, refrelBean, bindDdrmId, false);
                            numRefRelsDeleted++;
                        }
                    }
                    catch (Exception e)
                    {
                        m_log.warning("Delete referential relationship exception", e);
                    }
                }

                // The modification time is updated only when something was deleted; conn is then
                // set to null, so the finally block does not close it.
                if (numRefRelsDeleted > 0)
                {
                    ADMSQLBean.setAppDataModelMTime(bindDdrmId, conn, true);
                    conn = null;
                }
            }
            catch (Exception e)
            {
                m_log.warning("Delete referential relationship general exception", e);
            }
            finally
            {
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (SQLException e)
                    {
                        m_log.warning("Delete referential relationship close connection exception", e);
                    }
                }
            }
        }

        // e.g. three deleted rows select REFREL_DELETE_COUNT_N with "3", none selects
        // REFREL_DELETE_COUNT_0.
        String             msg;
        if (numRefRelsDeleted > 0)
            msg = ADMUiUtils.getMessage("REFREL_DELETE_COUNT_N", Integer.toString(numRefRelsDeleted));
        else
            msg = ADMUiUtils.getMessage("REFREL_DELETE_COUNT_0");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  msg, msg, true,
                                  "emT:inlineMsgParentLayout");

        // Deselect all tree rows
        rks.clear();
        table.setSelectedRowKeys(rks);

        // Refresh the tree with new data
        DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMApplicationRefRelVIIterator");
        // clearForRecreate followed by executeQuery rebuilds the iterator so the deleted
        // relationships vanish from the tree.
        iterator.clearForRecreate();
        iterator.executeQuery();

        AdfUtil.addPartialTarget("emT:pc2");
    }

   /**
    * Same flow as deleteRefRel against the discovered relationship tree, passing true to the
    * lookup and delete calls. The modification time is not updated here and the connection is
    * closed in finally whenever one was opened.
    */
   private void deleteDiscRel()
    {
        int                numRefRelsDeleted = 0;
        RichTreeTable      table = getTreeTableDiscRel();
        RowKeySet          rks = table.getSelectedRowKeys();
        if (rks != null &&
            rks.size() > 0)
        {
            Connection         conn = null;
            try
            {
                conn = ADMSQLBean.getRepositoryConnection();

                CollectionModel tableData = (CollectionModel) table.getValue();
                for (Object facesRowKey : rks)
                {
                    try
                    {
                        tableData.setRowKey(facesRowKey);
                        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableData.getRowData();
                        // We will only delete ADM reference discovery result table rows
                        if (!rowData.hasChildren())
                        {
                            // Delete this discovered relationship row now
                            Row row = rowData.getRow();
                            if (m_log.isFineEnabled())
                                m_log.fine("Delete referential relationship: " + row);
                            // The ADMRefRelationshipTableVO contains a number a cryptic columns.
                            // What we need here is the RefCgHash colum to feed ReferentialRelationBean.
                            String hash = (String)((ViewRowImpl)row).getAttribute("RefCgHash");
                            ReferentialRelationBean
                                               refrelBean = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.getRefRelation(conn, bindDdrmId, hash, true);
                            oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.deleteRefRelation(conn, refrelBean, bindDdrmId, true);
                            numRefRelsDeleted++;
                        }
                    }
                    catch (Exception e)
                    {
                        m_log.warning("Delete discovered relationship exception", e);
                    }
                }
            }
            catch (Exception e)
            {
                m_log.warning("Delete discovered relationship general exception", e);
            }
            finally
            {
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (SQLException e)
                    {
                        m_log.warning("Delete discovered relationship close connection exception", e);
                    }
                }
            }
        }

        // Same counting rule as deleteRefRel, with the DISCREL message keys.
        String             msg;
        if (numRefRelsDeleted > 0)
            msg = ADMUiUtils.getMessage("DISCREL_DELETE_COUNT_N", Integer.toString(numRefRelsDeleted));
        else
            msg = ADMUiUtils.getMessage("DISCREL_DELETE_COUNT_0");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  msg, msg, true,
                                  "emT:inlineMsgParentLayout");

        // Deselect all tree rows
        rks.clear();
        table.setSelectedRowKeys(rks);

        // Refresh the tree with new data
        DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMApplicationRefDIscIterator");
        iterator.clearForRecreate();
        iterator.executeQuery();

        AdfUtil.addPartialTarget("emT:pc4");
    }
    
    /**
     * Deletes the selected rows of the sensitive column table; unlike the tree deletions every
     * selected row is handled, with no leaf check. The ColumnId attribute, a jbo Number, is passed
     * as text.
     */
    private void deleteSenCol()
    {
        int                numSenColsDeleted = 0;
        RichTable          table = getTableSenCol();
        RowKeySet          rks = table.getSelectedRowKeys();
        if (rks != null &&
            rks.size() > 0)
        {
            Connection         conn = null;
            try
            {
                conn = ADMSQLBean.getRepositoryConnection();

                CollectionModel tableData = (CollectionModel) table.getValue();
                for (Object facesRowKey : rks)
                {
                    try
                    {
                        tableData.setRowKey(facesRowKey);
                        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableData.getRowData();
                        // Delete this ADM sensitive column row now
                        Row row = rowData.getRow();
                        if (m_log.isFineEnabled())
                            m_log.fine("Deleting sensitive column referenced by: " + row);
                        oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.deleteSensitiveInfo(conn, bindDdrmId, ((oracle.jbo.domain.Number) row.getAttribute("ColumnId")).toString());
                        numSenColsDeleted++;
                    }
                    catch (Exception e)
                    {
                        m_log.warning("Delete sensitive column exception", e);
                    }
                }

                // As in deleteRefRel, the time update runs only after at least one deletion, and
                // conn is then cleared so the finally block skips closing it.
                if (numSenColsDeleted > 0)
                {
                    ADMSQLBean.setAppDataModelMTime(bindDdrmId, conn, true);
                    conn = null;
                }
            }
            catch (Exception e)
            {
                m_log.warning("Delete sensitive column general exception", e);
            }
            finally
            {
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (Exception e)
                    {
                        m_log.warning("Delete sensitive column close connection exception", e);
                    }
                }
            }
        }

        String             msg;
        if (numSenColsDeleted > 0)
            msg = ADMUiUtils.getMessage("SENCOL_DELETE_COUNT_N", Integer.toString(numSenColsDeleted));
        else
            msg = ADMUiUtils.getMessage("SENCOL_DELETE_COUNT_0");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  msg, msg, true,
                                  "emT:inlineMsgParentLayout");

        // Deselect all tree rows
        rks.clear();
        table.setSelectedRowKeys(rks);

        // Refresh the tree with new data
        DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
        iterator.clearForRecreate();
        iterator.executeQuery();

        // Only the sensitive column table is repainted, not its container.
        AdfUtil.addPartialTarget("emT:pc3:sencol");
    }

    /**
     * Applies the type named in sensitiveColumnType to every selected sensitive column row. The
     * type id is resolved once before the loop; if that lookup throws, no row is updated and the
     * zero-count message is shown.
     */
    private void setSenColType()
    {
        int                numSenColsUpdated = 0;
        RichTable          table = getTableSenCol();
        RowKeySet          rks = table.getSelectedRowKeys();
        if (rks != null &&
            rks.size() > 0)
        {
            Connection         conn = null;
            try
            {
                conn = ADMSQLBean.getRepositoryConnection();

                CollectionModel tableData = (CollectionModel) table.getValue();
                try
                {
                    String typeId = ADMSQLBean.getSensitiveColumnTypeId(sensitiveColumnType);
                    for (Object facesRowKey : rks)
                    {
                        tableData.setRowKey(facesRowKey);
                        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableData.getRowData();
                        // Set this ADM sensitive column row now
                        Row row = rowData.getRow();
                        if (m_log.isFineEnabled())
                            m_log.fine("Updating sensitive column referenced by: " + row);
                        try
                        {
                            // Each row supplies its ColumnId, AsName, TableName and ColumnName; a
                            // failure on one row is logged and the rest still run.
                            ADMSQLBean.setSensitiveColumnType(conn, typeId, bindDdrmId,
                                                              ((oracle.jbo.domain.Number) row.getAttribute("ColumnId")).toString(),
                                                              (String) row.getAttribute("AsName"),
                                                              (String) row.getAttribute("TableName"),
                                                              (String) row.getAttribute("ColumnName"));
                            numSenColsUpdated++;
                        }
                        catch (Exception e)
                        {
                            m_log.warning("Update sensitive column exception", e);
                        }
                    }

                    if (numSenColsUpdated > 0)
                    {
                        ADMSQLBean.setAppDataModelMTime(bindDdrmId, conn, true);
                        conn = null;
                    }
                }
                catch (Exception e)
                {
                    m_log.warning("Update sensitive column typeid exception", e);
                }
            }
            catch (Exception e)
            {
                m_log.warning("Update sensitive column general exception", e);
            }
            finally
            {
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (Exception e)
                    {
                        m_log.warning("Update sensitive column close connection exception", e);
                    }
                }
            }
        }

        String             msg;
        if (numSenColsUpdated > 0)
            msg = ADMUiUtils.getMessage("SENCOL_UPDATE_COUNT_N", Integer.toString(numSenColsUpdated));
        else
            msg = ADMUiUtils.getMessage("SENCOL_UPDATE_COUNT_0");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  msg, msg, true,
                                  "emT:inlineMsgParentLayout");

        // Deselect all tree rows
        rks.clear();
        table.setSelectedRowKeys(rks);

        // Refresh the tree with new data
        DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
        iterator.clearForRecreate();
        iterator.executeQuery();

        AdfUtil.addPartialTarget("emT:pc3:sencol");
    }

    /**
     * Moves the table's current row to the first selected key that has row data and returns that
     * node's row iterator, so the table is left positioned on that row. Returns null when nothing
     * is selected or any step throws.
     */
    public static RowIterator getSelectedNodeRowIterator(RichTreeTable treeTable)
    {
        try
        {
            if (treeTable != null &&
                treeTable.getSelectedRowKeys() != null)
            {
                Iterator i = treeTable.getSelectedRowKeys().iterator();
                while (i.hasNext())
                {
                    Object opaqueFacesKey = i.next();
                    treeTable.setRowKey(opaqueFacesKey);
                    if (treeTable.getRowData() != null)
                        return
                            ((JUCtrlHierNodeBinding) treeTable.getRowData()).getRowIterator();
                }
            }
        }
        catch (Exception e)
        {
            m_log.fine("Exception ignored", e);
        }

        return null;
    }

    /**
     * Flat-table overload with the same rules as the tree version.
     */
    public static RowIterator getSelectedNodeRowIterator(RichTable table)
    {
        try
        {
            if (table != null &&
                table.getSelectedRowKeys() != null)
            {
                Iterator i = table.getSelectedRowKeys().iterator();
                while (i.hasNext())
                {
                    Object opaqueFacesKey = i.next();
                    table.setRowKey(opaqueFacesKey);
                    if (table.getRowData() != null)
                        return
                            ((JUCtrlHierNodeBinding) table.getRowData()).getRowIterator();
                }
            }
        }
        catch (Exception e)
        {
            m_log.fine("Exception ignored", e);
        }

        return null;
    }

    /**
     * Pairs with getSelectedNodeRowIterator: both settle on the same first selected key with row
     * data, so the key returned here can be looked up in that iterator.
     */
    public static Key getSelectedNodeRowKey(RichTreeTable treeTable)
    {
        try
        {
            if (treeTable != null &&
                treeTable.getSelectedRowKeys() != null)
            {
                Iterator i = treeTable.getSelectedRowKeys().iterator();
                while (i.hasNext())
                {
                    Object             opaqueFacesKey = i.next();
                    treeTable.setRowKey(opaqueFacesKey);
                    if (treeTable.getRowData() != null)
                        return
                            ((JUCtrlHierNodeBinding) treeTable.getRowData()).getRowKey();
                }
            }
        }
        catch (Exception e)
        {
            m_log.fine("Exception ignored", e);
        }

        return null;
    }

    /**
     * Flat-table overload with the same rules as the tree version.
     */
    public static Key getSelectedNodeRowKey(RichTable table)
    {
        try
        {
            if (table != null &&
                table.getSelectedRowKeys() != null)
            {
                Iterator i = table.getSelectedRowKeys().iterator();
                while (i.hasNext())
                {
                    Object             opaqueFacesKey = i.next();
                    table.setRowKey(opaqueFacesKey);
                    if (table.getRowData() != null)
                        return
                            ((JUCtrlHierNodeBinding) table.getRowData()).getRowKey();
                }
            }
        }
        catch (Exception e)
        {
            m_log.fine("Exception ignored", e);
        }

        return null;
    }

    /**
     * Takes only the first selected key; exceptions propagate to the caller.
     */
    private String getSelectedNodeViewDefFullName(RichTreeTable treeTable)
    {
        if (treeTable != null &&
            treeTable.getSelectedRowKeys() != null)
        {
            Iterator i = treeTable.getSelectedRowKeys().iterator();
            if (i.hasNext())
            {
                Object opaqueFacesKey = i.next();
                treeTable.setRowKey(opaqueFacesKey);
                return ((JUCtrlHierNodeBinding) treeTable.getRowData()).getViewObject().getDefFullName();
            }
        }

        return null;
    }

    /**
     * Ignores the event's own value and copies the current text of the idShortName field into the
     * ApplShortName1 binding.
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichInputText      shortNameComp = (RichInputText) AdfUtil.findComponent("emT:idShortName");
        String             shortName = (String) shortNameComp.getValue();
        BindingContainer   bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        AttributeBinding   appShortName1 = (AttributeBinding) bindings.getControlBinding("ApplShortName1");
        appShortName1.setInputValue(shortName);
    }

    /**
     * Sets the tree's row key to each newly disclosed key in turn, so the tree is left positioned
     * on the last one.
     */
    public void rowDisclosureListener(RowDisclosureEvent rowDisclosureEvent)
    {
        RowKeySet          rowKeySet = rowDisclosureEvent.getAddedSet();
        if (rowKeySet != null)
        {
            RichTreeTable      tree = (RichTreeTable) rowDisclosureEvent.getComponent();
            Iterator           rowKeys = rowKeySet.iterator();
            while (rowKeys.hasNext())
            {
                tree.setRowKey(rowKeys.next());
            }
        }
    }

    public void setDbConn(Connection dbConn)
    {
        this.dbConn = dbConn;
    }

    public Connection getDbConn()
    {
        return dbConn;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Runs before a dialog task flow opens. For the add-table launchers the application of the
     * first selected node becomes the iterator's current row, and every launch with an id gets
     * dbConn as a dialog parameter.
     */
    public void launchListener(LaunchEvent launchEvent)
    {
        String             id = launchEvent.getComponent().getId();
        if (id == null)
        {
            return;     // not able to identify component??
        }

        // make the selected application the current row before adding a table
        if (id.equals("idaddtbl") || id.equals("btnaddtbl"))
        {
            RowKeySet ks = getTreeTableAppTbl().getSelectedRowKeys();
            Iterator it = ks.iterator();
            // The first element of the key path is the application key even when a table node is
            // selected, e.g. [appKey, tableKey] still makes appKey current.
            List<Key> keylist = (List<Key>) it.next();
            Key parentRow = keylist.get(0);
            DCIteratorBinding dcIterator =
                ADMUiUtils.getIterator("ADMApplicationAppTblVIIterator");
            dcIterator.setCurrentRowWithKey(parentRow.toStringFormat(false));
        }

        launchEvent.getDialogParameters().put("dbConn", dbConn);
    }

    /**
     * Dispatches on the id of the launching component once its dialog returns. Most branches
     * refresh an iterator or view object and repaint the matching component only when the task
     * flow reports okClicked; the job branches show a submit message instead.
     */
    public void returnListener(ReturnEvent returnEvent)
    {
        String             id = returnEvent.getComponent().getId();
        if (m_log.isFineEnabled())
            m_log.fine("return from action: " + id);

        if (id.equals("idaddapp") || id.equals("btnaddapp"))
        {
            Map<Object, Object> params = returnEvent.getReturnParameters();
            String             taskFlowStatus = (String) params.get("taskFlowStatus");
            if ("okClicked".equals(taskFlowStatus))
            {
                // Refresh the applications table
                JUCtrlHierBinding  bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMApplicationAppTblVI");
                EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
                vo.clearCache();
                AdfUtil.addPartialTarget("emT:pc1:apptbl");
            }
        }
        else if (id.equals("idaddtbl") || id.equals("btnaddtbl"))
        {
            Map<Object, Object> params = returnEvent.getReturnParameters();
            String             taskFlowStatus = (String) params.get("taskFlowStatus");
            if ("okClicked".equals(taskFlowStatus))
            {
                // Refresh the applications table
                JUCtrlHierBinding  bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMApplicationAppTblVI");
                EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
                vo.clearCache();
                AdfUtil.addPartialTarget("emT:pc1:apptbl");
            }
        }
        else if (id.equals("idaddtabletype"))
        {
            Map<Object, Object> params = returnEvent.getReturnParameters();
            String             taskFlowStatus = (String) params.get("taskFlowStatus");
            // The status carries the new type after a 10-character prefix, e.g. "okClicked:LOOKUP"
            // shows "LOOKUP" in the message.
            if (taskFlowStatus.startsWith("okClicked:"))
            {
                String             msg = ADMUiUtils.getMessage("TABLE_TYPE_ADDED", taskFlowStatus.substring(10));
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                          msg, msg, true,
                                          "emT:inlineMsgParentLayout");
            }
        }
        else if (id.equals("idaddrefrel") || id.equals("btnaddrefrel"))
        {
            Map<Object, Object> params = returnEvent.getReturnParameters();
            String             taskFlowStatus = (String) params.get("taskFlowStatus");
            if ("okClicked".equals(taskFlowStatus))
            {
                // Refresh the referential relations table
                DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMApplicationRefRelVIIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();
                AdfUtil.addPartialTarget("emT:pc2:refrel");
            }
        }
        else if (id.equals("idaddsencol") || id.equals("btnaddsencol"))
        {
            Map<Object,Object> params = returnEvent.getReturnParameters();
            String taskFlowStatus = (String) params.get("taskFlowStatus");
            if ("okClicked".equals(taskFlowStatus))
            {
                // Refresh the sensitive info table
                DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();
                AdfUtil.addPartialTarget("emT:pc3:sencol");
            }
        }
        else if (id.equals("idsetsencoltype"))
        {
            Map<Object,Object> params = returnEvent.getReturnParameters();
            String taskFlowStatus = (String) params.get("taskFlowStatus");
            if ("okClicked".equals(taskFlowStatus))
            {
                // Refresh the sensitive info table
                DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();
                AdfUtil.addPartialTarget("emT:pc3:sencol");
            }
        }
        else if( id.equals("idsencoljob") || id.equals("btncreatejob"))
        {
            // Runs only when the job flow reports "yes". The execution id lookup may fail and
            // leave null, and the message is still shown with the link built from it.
            Map<Object,Object> params = returnEvent.getReturnParameters();
            String jobSubmitted = (String) params.get("jobSubmitted");
            if("yes".equals(jobSubmitted))
            {
                // Show a message to the user letting them know the job
                // has been submitted.
                String jobName = (String)params.get("jobName");
                String executionId = null;
                // Look up the execution id of the submitted job
                try
                {
                    executionId = ADMSQLBean.getSCDiscExecutionId(bindDdrmId);
                }
                catch(Exception e)
                {
                    if ( m_log.isFineEnabled() )
                        m_log.fine ("Exception getting job execution id", e);
                }
                
                // The job name is upper-cased with the locale of the EM execution context.
                String ucJobName = jobName.toUpperCase(EMExecutionContext.getExecutionContext().getLocale());
                
                String url = ADMUiUtils.getJobLink(executionId);
                String msg = ADMUiUtils.getMessage("SENCOL_DISCOVERY_JOB_SUBMITTED", ucJobName, url);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                          msg, msg, true,
                                          "emT:inlineMsgParentLayout");                
            }
        }
        else if (id.equals("btncrtrefjob"))
        {
            // Same as the sensitive column job branch, with the reference discovery message key.
            Map<Object,Object> params = returnEvent.getReturnParameters();
            String jobSubmitted = (String) params.get("jobSubmitted");
            if("yes".equals(jobSubmitted))
            {
                // Show a message to the user letting them know the job
                // has been submitted.
                String jobName = (String)params.get("jobName");
                String executionId = null;
                // Look up the execution id of the submitted job
                try
                {
                    executionId = ADMSQLBean.getSCDiscExecutionId(bindDdrmId);
                }
                catch(Exception e)
                {
                    if ( m_log.isFineEnabled() )
                        m_log.fine ("Exception getting job execution id", e);
                }
                
                String ucJobName = jobName.toUpperCase(EMExecutionContext.getExecutionContext().getLocale());
                
                String url = ADMUiUtils.getJobLink(executionId);
                String msg = ADMUiUtils.getMessage("REF_DISCOVERY_JOB_SUBMITTED", ucJobName, url);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                          msg, msg, true, "emT:inlineMsgParentLayout");
            }
        }
        else if (id.equals("idsencoldisc") || id.equals("btnsencoldisc"))
        {
            // The discovery and not-sensitive-list flows refresh the sensitive column table the
            // same way as the add and set-type flows.
            Map<Object,Object> params = returnEvent.getReturnParameters();
            String taskFlowStatus = (String) params.get("taskFlowStatus");
            if ("okClicked".equals(taskFlowStatus))
            {
                // Refresh the sensitive info table
                DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();
                AdfUtil.addPartialTarget("emT:pc3:sencol");
            }
        }
        else if (id.equals("idnotsencollist"))
        {
            Map<Object,Object> params = returnEvent.getReturnParameters();
            String taskFlowStatus = (String) params.get("taskFlowStatus");
            if ("okClicked".equals(taskFlowStatus))
            {
                // Refresh the sensitive info table
                DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();
                AdfUtil.addPartialTarget("emT:pc3:sencol");
            }
        }
    }

    /**
     * Has no body; setting the type happens in setSenColType through the dlgSetType branch of
     * dialogListener.
     */
    public void setsencoltypeActionListener(ActionEvent actionEvent)
    {
    }

    /**
     * Chosen sensitive column type name; setSenColType converts it to a type id before updating
     * rows.
     */
    public void setSensitiveColumnType(String sensitiveColumnType)
    {
        this.sensitiveColumnType = sensitiveColumnType;
    }

    public String getSensitiveColumnType()
    {
        return sensitiveColumnType;
    }

    private String sensitiveColumnType;

    public void setSencoltypesList(List sencoltypesList)
    {
        this.sencoltypesList = (ArrayList) sencoltypesList;
    }

    private ArrayList sencoltypesList;

    /**
     * Built once from the Name attribute of ADMSensitiveType1Iterator's current range, each name
     * used as both value and label.
     */
    public List getSencoltypesList()
    {
        if (sencoltypesList == null)
        {
            sencoltypesList = new ArrayList();
            DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMSensitiveType1Iterator");
            for (Row r : iterator.getAllRowsInRange())
            {
                String             name = (String) r.getAttribute("Name");
                sencoltypesList.add(new SelectItem(name, name));
            }
        }

        return sencoltypesList;
    }

    /**
     * Re-queries the iterator behind a tab only when that tab expands, so each expansion shows
     * current repository data; collapsing does nothing.
     */
    public void tabDisclosureListener(DisclosureEvent disclosureEvent)
    {
        String id = disclosureEvent.getComponent().getId();
        boolean disclosed = disclosureEvent.isExpanded();
        
        if ("sdi1".equals(id) && disclosed)
        {
            // sdi1 is the Application.Tables tab
            DCIteratorBinding  iterator =
                ADMUiUtils.getIterator("ADMApplicationAppTblVIIterator");
            iterator.executeQuery();
        }
        else if ("sdi2".equals(id) && disclosed)
        {
            // sdi2 is the Referential Relationships tab
            DCIteratorBinding  iterator =
                ADMUiUtils.getIterator("ADMApplicationRefRelVIIterator");
            iterator.executeQuery();
        }
        else if ("sdi3".equals(id)  && disclosed)
        {
            // sdi3 is the Sensitive Columns tab
            DCIteratorBinding  iterator =
                ADMUiUtils.getIterator("ADMSensitiveInfoVIIterator");
            iterator.executeQuery();
        }
    }

    /**
     * Returns the outcome chosen by the last submit listener call; null keeps the user on the
     * page.
     */
    public String submitButtonAction()
    {
        return submitButtonAction;
    }

    // This method is used to submit a Discover reference column JOB.
    public void refcoldiscjobActionListener(ActionEvent actionEvent)
    {
        // Only the button with id "cbsubmit" submits; any other caller only clears the two
        // iterators at the end.
        String events = actionEvent.getComponent().getId();
        DCIteratorBinding  iterator;
        if("cbsubmit".equals(events))
        {
            submitButtonAction = null;

            try
            {
                RequestContext      rctx = RequestContext.getCurrentInstance();
                @SuppressWarnings("unchecked")
                Map<String, Object> pageFlowScope = rctx.getPageFlowScope();
                ADMJobBean          jobBean = (ADMJobBean) pageFlowScope.get("db_appdatamodels_admjobbean_model");

                // Needs the job bean from pageFlowScope and a credential reference; each missing
                // piece gets its own error message below.
                if ((jobBean != null) &&
                    (jobCredsRef != null))
                {
                    // verifyTDMDriver also hands jobCredsRef to the job bean before the privilege
                    // check.
                    if (!verifyTDMDriver(jobBean))
                    {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("TDM_PACKAGE_INSUFF_PRIVS"));
                        return;
                    }
                    
                    // Returning here, like the other early returns in this block, skips the
                    // iterator clearing at the end of the method.
                    if(!refColoumnName && !refColoumnData)
                    {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("NO_OPTION_SELECTED"));
                        return;
                    }
                    jobBean.setDiscoverNonDbRef(true);
                    
                    jobBean.setColoumnNameMatch(refColoumnName);
                    jobBean.setColoumnDataMatch(refColoumnData);
                    
                    if(refColoumnName)
                    {
                       jobBean.setApps(refJobApps);
                       jobBean.setTables(refJobTables);
                       // Builds column-name pairs as "parent;dependent;" per row, e.g. rows (ID,
                       // DEPT_ID) and (CODE, null) give "ID;DEPT_ID;CODE;;".
                       StringBuffer buffer = new StringBuffer();
                       iterator = ADMUiUtils.getIterator("ADMRefRelationshipVIIterator");
                       String str = null;
                       for (Row r : iterator.getAllRowsInRange())
                       {
                           str = (String) r.getAttribute("ParColName");
                           buffer.append(str == null ? "" : str);
                           buffer.append(";");
                           str = (String) r.getAttribute("DepColName");
                           buffer.append(str == null ? "" : str);
                           buffer.append(";");
                       }
                       jobBean.setColumnPattern(buffer.toString());
                    }
                    if(refColoumnData)
                    {
                       jobBean.setAppsForColData(refJobApps2);
                       StringBuffer buffer = new StringBuffer();
                       iterator = ADMUiUtils.getIterator("DataPattern1Iterator");
                       String str = null;
                       if( dataPatterns != null && dataPatterns.length > 0)
                       {
                           // Arrays.toString gives "[A, B]"; trimming the brackets and replacing
                           // ", " gives "A;B", and the ";" below makes "A;B;" before the row
                           // patterns are added.
                           str = Arrays.toString(dataPatterns);
                           str = str.substring(1, str.length() - 1).replaceAll(", ", ";");
                           buffer.append(str);
                           buffer.append(";");
                       }
                       for (Row r : iterator.getAllRowsInRange())
                       {
                           str = (String) r.getAttribute("pattern");
                           buffer.append(str == null ? "" : str);
                           buffer.append(";");
                       }
                       // Empty only when there are no chosen patterns and no pattern rows; a row
                       // whose pattern is null still adds ";".
                       if(buffer.length() == 0)
                       {
                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("NO_PATTERN"));
                          return;
                       }
                       jobBean.setColumnDataPattern(buffer.toString());
                    }

                    // Attempt to submit the discovery JOB
                    String msg = (String) AdfUtil.invokeEL("#{bindings.submitRefColDiscoveryJob.execute}");
                    // The submit operation returns null on success, which selects "goto_return";
                    // any returned text is shown as the error.
                    if (msg == null)
                        submitButtonAction = "goto_return";
                    else
                        // Report error to user
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                  ADMUiUtils.getMessage("SUBMIT_REFCOL_DISC_JOB_ERR", msg));
                }
                else if (jobBean == null)
                {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                              ADMUiUtils.getMessage("SUBMIT_REFCOL_DISC_JOB_ERR",JSFUtils.getStringFromBundle("JOB_BEAN_IS_NULL")));
                }
                else
                {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                              ADMUiUtils.getMessage("SUBMIT_REFCOL_DISC_JOB_ERR",JSFUtils.getStringFromBundle("EMPTY_CREDENTIALS")));
                }
            }
            catch (Exception e)
            {
                String             err = ADMUiUtils.getMessage("SUBMIT_REFCOL_DISC_JOB_EXC", e.getMessage());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
                m_log.warning("Exception submitting Discover Non-Database Defined Relationships job", e);
            }
        }
        // Both pattern iterators are reset so the next form opens without the rows typed this
        // time; each is checked for null first.
        iterator = ADMUiUtils.getIterator("ADMRefRelationshipVIIterator");
        if(iterator != null)
            iterator.clearForRecreate();
        
        iterator = ADMUiUtils.getIterator("DataPattern1Iterator");
        if(iterator != null)
            iterator.clearForRecreate();                                 
    }

    /**
     * Submits sensitive column discovery: passes jobCredsRef and, if its bean is in pageFlowScope,
     * the scan-empty-tables choice to the job bean, checks privileges on dbConn, then runs the
     * submit operation; success sets "goto-return".
     */
    public void submitsencoldiscjobActionListener(ActionEvent actionEvent)
    {
        submitButtonAction = null;

        try
        {
            RequestContext      rctx = RequestContext.getCurrentInstance();
            @SuppressWarnings("unchecked")
            Map<String, Object> pageFlowScope = rctx.getPageFlowScope();
            ADMJobBean          jobBean = (ADMJobBean) pageFlowScope.get("db_appdatamodels_admjobbean_model");

            if ((jobBean != null) &&
                (jobCredsRef != null))
            {
                jobBean.setDbCredRef(jobCredsRef);
                
                // Take the empty tables scan option from the discovery job bean, if present
                SenColDiscJobBean senColDiscJobBean = (SenColDiscJobBean) pageFlowScope.get("db_appdatamodels_sencoldiscjobbean_ui");
                if ( senColDiscJobBean != null )
                {
                    jobBean.setScanEmptyTables( senColDiscJobBean.isScanEmptyTables() );
                }
            
                // The privilege check runs after the job bean is filled in, so a failed check
                // leaves those settings on the bean but submits nothing.
                if (!ADMSQLBean.checkTDMPrivs(dbConn, "CREATE", false))
                {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("TDM_PACKAGE_INSUFF_PRIVS"));
                    return;
                }

                // Attempt to submit the discovery JOB
                String msg = (String) AdfUtil.invokeEL("#{bindings.submitSenColDiscoveryJob.execute}");
                if (msg == null)
                    submitButtonAction = "goto-return";
                else
                    // Report error to user
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                              ADMUiUtils.getMessage("SUBMIT_SENCOL_DISC_JOB_ERR", msg));
            }
            else if (jobBean == null)
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                          ADMUiUtils.getMessage("SUBMIT_SENCOL_DISC_JOB_ERR",JSFUtils.getStringFromBundle("JOB_BEAN_IS_NULL")));
            }
            else
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                          ADMUiUtils.getMessage("SUBMIT_SENCOL_DISC_JOB_ERR",JSFUtils.getStringFromBundle("EMPTY_CREDENTIALS")));
            }
        }
        catch (Exception e)
        {
            String             err = ADMUiUtils.getMessage("SUBMIT_SENCOL_DISC_JOB_EXC", e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
            m_log.warning("Exception submitting sensitive column discovery job", e);
        }
    }

    public void setEmcPrefCreds(EMCredential emcPrefCreds)
    {
        this.emcPrefCreds = emcPrefCreds;
    }

    public EMCredential getEmcPrefCreds()
    {
        return emcPrefCreds;
    }

    public void setEmcUserCreds(EMCredential emcUserCreds)
    {
        this.emcUserCreds = emcUserCreds;
    }

    public EMCredential getEmcUserCreds()
    {
        return emcUserCreds;
    }

    /**
     * True when the sensitive column table has rows and exactly one of them is selected.
     */
    public boolean isOneRowSelected()
    {
        RichTable          tableSenCol = getTableSenCol();
        if ((tableSenCol != null) &&
            (tableSenCol.getRowCount() > 0) &&
            (tableSenCol.getSelectedRowKeys().size() == 1))
            return true;

        return false;
    }

    /**
     * Enables multi-row actions: true for any non-empty selection in a table that has rows.
     */
    public boolean isOneOrMoreRowsSelected()
    {
        RichTable          tableSenCol = getTableSenCol();
        if ((tableSenCol != null) &&
            (tableSenCol.getRowCount() > 0) &&
            (tableSenCol.getSelectedRowKeys() != null) &&
            (tableSenCol.getSelectedRowKeys().size() >= 1))
            return true;

        return false;
    }

    /**
     * Returns false, enabling the delete button, when exactly one leaf is selected or more than
     * one row of any level is selected; a single parent node or no selection keeps it disabled.
     */
    public boolean isDeleteRefRelDisabled()
    {
        boolean            isLevel3 = false;
        Object             currRowKey = null;
        RichTreeTable      treeTableRefRel = getTreeTableRefRel();
        try
        {
            if ((treeTableRefRel != null) &&
                (treeTableRefRel.getRowCount() > 0)
                && (treeTableRefRel.getSelectedRowKeys() != null))
            {
                if (treeTableRefRel.getSelectedRowKeys().size() == 1)
                {
                    // The tree's current row key is saved so the finally block can restore it
                    // after the lookup.
                    currRowKey = treeTableRefRel.getRowKey();
                    JUCtrlHierBinding  iterBinding = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.ADMApplicationRefRelVI");
                    RowKeySet          keySet = treeTableRefRel.getSelectedRowKeys();
                    Iterator           keyIter = keySet.iterator();
                    // The first selected key path, e.g. [appKey, tableKey, relKey], is resolved to
                    // its node through the tree binding to test for children.
                    List<Key>          key = (List<Key>) keyIter.next();
                    JUCtrlHierNodeBinding
                                       node = iterBinding.findNodeByKeyPath(key);
                    if (!node.hasChildren())
                    {
                        isLevel3 = true;
                    }
                }
                else if (treeTableRefRel.getSelectedRowKeys().size() > 1)
                {
                    isLevel3 = true;
                }
            }
        }
        catch (Exception e)
        {
            m_log.fine("Exception ignored", e);
        }
        finally
        {
            if (currRowKey != null)
                treeTableRefRel.setRowKey(currRowKey);
        }

        return !isLevel3;
    }

    public void setJobCredsRef(EMCredentialReference jobCredsRef)
    {
        this.jobCredsRef = jobCredsRef;
    }

    public EMCredentialReference getJobCredsRef()
    {
        return jobCredsRef;
    }

    public void setTableType(String tableType)
    {
        this.tableType = tableType;
    }

    public String getTableType()
    {
        return tableType;
    }

    /**
     * Outcome returned by createDiscoveryJobAction; the two listeners set it to their task flow
     * and clear it when the user lacks job privileges.
     */
    private String          discoveryJobAction;

    /**
     * Runs before the action method reads the outcome, so a missing privilege both shows an error
     * and cancels navigation.
     */
    public void createDiscoveryJobListener(ActionEvent actionEvent)
    {
        discoveryJobAction = "goto-sencol-discovery-job-task-flow";

        if (!ADMUiUtils.hasPrivsToSubmitEMJob(getTargetName(), getTargetType()))
        {
            String             msg = ADMUiUtils.getMessage("NO_PRIVS_TO_CREATE_DISCOVERY_JOB");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            discoveryJobAction = null;
        }
    }
    
    public void createRefDiscoveryJobListener(ActionEvent actionEvent)
    {
        discoveryJobAction = "goto-ref-discovery-job-task-flow";

        if (!ADMUiUtils.hasPrivsToSubmitEMJob(getTargetName(), getTargetType()))
        {
            String             msg = ADMUiUtils.getMessage("NO_PRIVS_TO_CREATE_DISCOVERY_JOB");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            discoveryJobAction = null;
        }
    }

    public String createDiscoveryJobAction()
    {
        return discoveryJobAction;
    }

    /**
     * Fixed for the life of the bean once initializer has run.
     */
    public boolean isRenderSenColTab()
    {
        return renderSenColTab;
    }

    /**
     * Besides storing the flag, repaints the pgl5 panel so the column-name options show or hide
     * with it.
     */
    public void setRefColoumnName(boolean refColoumnName)
    {
        this.refColoumnName = refColoumnName;
        AdfUtil.addPartialTarget("emT:pgl5");
    }
    
    public boolean isRefColoumnName()
    {
        return refColoumnName;
    }
    
    /**
     * Repaints pgl7 so the data-pattern options follow the flag.
     */
    public void setRefColoumnData(boolean refColoumnData)
    {
        this.refColoumnData = refColoumnData;
        AdfUtil.addPartialTarget("emT:pgl7");
    }
    
    public boolean isRefColoumnData()
    {
        return refColoumnData;
    }
    
    /**
     * Sets jobCredsRef on the job bean, then checks the TDM package privileges on dbConn and shows
     * an error dialog when they are missing; returns false in that case.
     */
    private boolean verifyTDMDriver(ADMJobBean jobBean)
    {
        boolean isTDMVerified = true; 

        jobBean.setDbCredRef(jobCredsRef);
    
        // Ensure TDM package has enough privileges to run
        if (!ADMSQLBean.checkTDMPrivs(dbConn, "CREATE", false))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                    ADMUiUtils.getMessage("TDM_PACKAGE_INSUFF_PRIVS"));
            isTDMVerified = false;
        }
        
        return isTDMVerified;
    }
    
    public void setRefJobTables(String[] refJobTables)
    {
        this.refJobTables = refJobTables;
    }
    
    public String[] getRefJobTables()
    {
        return refJobTables;
    }

    public void setRefJobApps(String[] refJobApps)
    {
        this.refJobApps = refJobApps;
    }
    
    public String[] getRefJobApps()
    {
        return refJobApps;
    }    

    public void setRefJobApps2(String[] refJobApps2)
    {
        this.refJobApps2 = refJobApps2;
    }
    
    public String[] getRefJobApps2()
    {
        return refJobApps2;
    }
    
    /**
     * Rebuilds refJobTablesOptions for the applications just selected, using the DdrmId of the
     * current application tree row. An empty selection or a null id leaves the previous options in
     * place.
     */
    public void refJobAppChgListener(ValueChangeEvent valueChangeEvent)
    {                 
        String[] apps = (String[]) valueChangeEvent.getNewValue();
        JUCtrlListBinding  listBindings = (JUCtrlListBinding) AdfUtil.resolveVariable("bindings.ADMApplicationAppTblVI");
        Integer admId = (Integer)(listBindings.getRowIterator().getCurrentRow().
                        getAttribute("DdrmId"));
    
        if ( apps != null && apps.length > 0 && admId != null )
        {
            try
            {
                // bindings[0] is the model id and the rest are the applications, e.g. ["HR","FIN"]
                // gives [id,"HR","FIN"] and appends " AND AS_NAME IN (?,?) ORDER BY TABLE_NAME ".
                Object[] bindings = new Object[apps.length + 1];
                bindings[0] = admId;
        
                // one bind placeholder per selected application
                StringBuffer sb = new StringBuffer(" AND AS_NAME IN (" );
                for (int i = 0; i < apps.length; i++)
                {
                    sb.append("?,");
                    bindings[i + 1] = apps[i];
                }
                // Removes the trailing comma left by the loop; the apps.length check above ensures
                // there is at least one placeholder.
                sb.deleteCharAt(sb.length() - 1);
                sb.append(") ORDER BY TABLE_NAME ");
                
                // Each result row is a String array whose first element is the table name.
                List result = ADMSQLBean.executeQuery(ADMSQLBean.getRepositoryConnection(), FETCH_TABLE_SQL + sb.toString(), bindings,
                                                      1, true);
                refJobTablesOptions = new ArrayList<SelectItem>();
                for (Object obj : result)
                {
                    String[] str = (String[])obj;
                    refJobTablesOptions.add(new SelectItem(str[0], str[0]));
                }
            }
            catch (SQLException e)
            {
                m_log.warning("Exception while fetching tables names",e);
            }
        }    
    }

    public void setRefJobTablesOptions(List<SelectItem> refJobTablesOptions)
    {
        this.refJobTablesOptions = refJobTablesOptions;
    }

    public List<SelectItem> getRefJobTablesOptions()
    {
        return refJobTablesOptions;
    }

    /**
     * Moves the selected discovered relationships into the model's defined relationships. For each
     * selected leaf it deletes the discovered entry, adds any missing parent or child application
     * and table, then inserts the relationship as user defined. All rows share one repository
     * connection, and any failure rolls it back and stops the batch.
     */
    public void addDiscRef2Adm(ActionEvent actionEvent)
    {
        RichTreeTable      table = getTreeTableDiscRel();
        RowKeySet      rks = table.getSelectedRowKeys();
        int                numRefRelsDeleted = 0;
        if (rks != null &&
            rks.size() > 0)
        {
            Connection         conn = null;
            try
            {
                conn = ADMSQLBean.getRepositoryConnection();

                CollectionModel tableData = (CollectionModel) table.getValue();
                // Model details are read once; their source id is needed when a missing
                // application is inserted.
                ADMBean admInfo = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.getDDRMDetails(conn, bindDdrmId);
                for (Object facesRowKey : rks)
                {
                    tableData.setRowKey(facesRowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableData.getRowData();
                    // We will only move ADM reference discovery result table rows
                    if (!rowData.hasChildren())
                    {
                        // Move this discovered relationship row now
                        Row row = rowData.getRow();
                        // The ADMRefRelationshipTableVO contains a number a cryptic columns.
                        // What we need here is the RefCgHash colum to feed ReferentialRelationBean.
                        String hash = (String)((ViewRowImpl)row).getAttribute("RefCgHash");
                        ReferentialRelationBean
                                           refrelBean = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.getRefRelation(conn, bindDdrmId, hash, true);
                        //deleting the discovered references
                        oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.deleteRefRelation(conn, refrelBean, bindDdrmId, true);
                        //adding to the ADM reference table
                        StringBuffer errorString = new StringBuffer();
                        // An application with no name is treated as absent and inserted with its
                        // short name also used as name and schema.
                        ApplicationBean appBean = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.getApplicationDetails(conn, bindDdrmId, (refrelBean.getPKey().getShortName()));
                        //if app does not exist in ADM
                        if( appBean.getAppName() == null )
                        {
                            appBean.setAppName(refrelBean.getPKey().getShortName());
                            appBean.setShortName(refrelBean.getPKey().getShortName());
                            appBean.setSchemaName(refrelBean.getPKey().getShortName());
                            appBean.setSourceOfData("USER_DEFINED");
                            oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.insertOnlyApplication(conn, appBean, bindDdrmId, admInfo.getSourceId(), errorString, true);
                        }
                        // Ensures the table on each side exists under its application before the
                        // relationship that refers to it is inserted.
                        oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.checkAndInsertTableInfo(conn, bindDdrmId, (refrelBean.getPKey().getShortName()), (refrelBean.getPKey().getTableName()));
                        
                        appBean = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.getApplicationDetails(conn, bindDdrmId, (refrelBean.getFKey().getShortName()));
                        //if app does not exist in ADM
                        if( appBean.getAppName() == null )
                        {
                            appBean.setAppName(refrelBean.getFKey().getShortName());
                            appBean.setShortName(refrelBean.getFKey().getShortName());
                            appBean.setSchemaName(refrelBean.getFKey().getShortName());
                            appBean.setSourceOfData("USER_DEFINED");
                            oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.insertOnlyApplication(conn, appBean, bindDdrmId, admInfo.getSourceId(), errorString, true);
                        }
                        oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.checkAndInsertTableInfo(conn, bindDdrmId, (refrelBean.getFKey().getShortName()), (refrelBean.getFKey().getTableName()));
                        refrelBean.setSourceOfData("USER_DEFINED");
                        StringBuffer sb = new StringBuffer();
                        //null the keyId's
                        refrelBean.getPKey().setKeyId(null);
                        // Key ids are cleared so new keys are created on insert; type 1 marks the
                        // parent key and type 2 the child key.
                        refrelBean.getPKey().setType(1);
                        refrelBean.getFKey().setKeyId(null);
                        refrelBean.getFKey().setType(2);
                        oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.insertRefRelation(conn, refrelBean, bindDdrmId, sb, false, false);
                        // Insert problems are reported through sb, not by exceptions. They are
                        // raised as an exception, so the batch is rolled back.
                        if(sb.length() > 0)
                        {
                            // Insert problems reported only through sb become an exception, which
                            // sends control to the catch that rolls back the whole batch.
                            throw new SQLException("addDiscRef2Adm error : " + sb.toString());
                        }                        
                        // Counts moved relationships, whatever the variable name says.
                        numRefRelsDeleted++;
                    }
                }
                //marking adm as updated
                ADMSQLBean.setAppDataModelMTime(bindDdrmId, conn, true);
                // Deselect all tree rows
                rks.clear();
                // Selection clearing, refreshes and the result message run only when every row
                // succeeded; a failure is only logged.
                table.setSelectedRowKeys(rks);
                
                // Refresh the Discovered reference table with new data
                DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMApplicationRefDIscIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();

                AdfUtil.addPartialTarget("emT:pc4");
                  
                //refreshing the ref table
                table = getTreeTableRefRel();
                rks = table.getSelectedRowKeys();
                // Deselect all tree rows
                rks.clear();
                table.setSelectedRowKeys(rks);
                
                iterator = ADMUiUtils.getIterator("ADMApplicationRefRelVIIterator");
                iterator.clearForRecreate();
                iterator.executeQuery();
                AdfUtil.addPartialTarget("emT:pc2:refrel");

                String             msg;
                if (numRefRelsDeleted > 0)
                    msg = ADMUiUtils.getMessage("DISCREL_ADD2ADM_COUNT_N", Integer.toString(numRefRelsDeleted));
                else
                    msg = ADMUiUtils.getMessage("DISCREL_ADD2ADM_COUNT_0");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                          msg, msg, true,
                                          "emT:inlineMsgParentLayout");                
            }
            catch (Exception e)
            {
                m_log.warning("addDiscRef2Adm exception", e);
                if (conn != null)
                {
                    try
                    {
                        conn.rollback();
                    }
                    catch (SQLException e2)
                    {
                        m_log.warning(e2.toString(), e2);
                    }
                    try
                    {
                        conn.close();
                    }
                    catch (SQLException e2)
                    {
                        m_log.warning(e2.toString(), e2);
                    }
                }
            }
        }
    }

    /**
     * Re-queries the discovered relationship tree and repaints its container, without touching the
     * selection.
     */
    public void refreshRefDiscTbl(ActionEvent actionEvent)
    {
        // Refresh the Discovered reference table with new data
        DCIteratorBinding  iterator = ADMUiUtils.getIterator("ADMApplicationRefDIscIterator");
        iterator.clearForRecreate();
        iterator.executeQuery();

        AdfUtil.addPartialTarget("emT:pc4");
    }

    /**
     * Adds or removes rows in the column-name (t2) and data-pattern (t3) tables by the id of the
     * clicked button. The checks use contains and run in order, so the first matching fragment
     * wins.
     */
    public void addRemoveListener(ActionEvent actionEvent)
    {           
       String id = actionEvent.getComponent().getId();
       
       if ( id != null && id.contains("addColumn") )
       {
         // get iterator object
         JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ADMRefRelationshipVIIterator");
         // get a handle on the table's row set iterator for the default rangeset
         RowSetIterator iter = iterBind.getRowSetIterator();
         // reset to end and call 'next' to move after the last row
         iter.last(); iter.next();                  
    
         // now call the 'CreateInsert' operation to insert the new row
         AdfUtil.invokeEL("#{bindings.CreateInsert.execute}");    
              
  
         // reset again to the end which will be the new row
         Row newRow = iter.last();
           
         // select the new row in the table 't2',
         // bound to the 'ADMRefRelationshipVIIterator'
         RichTable rt = (RichTable)AdfUtil.findComponent("emT:t2");
         // After last() and next() place the iterator past the final row, CreateInsert adds the
         // new row at the end; last() then returns it, and it becomes the only selected row, its
         // key wrapped in a one-element list as the table's key path.
         RowKeySet rks = rt.getSelectedRowKeys();
         rks.clear();
         rks.add(Collections.singletonList(newRow.getKey()));
     
         // refresh the component in the view
         AdfUtil.addPartialTarget("emT:t2");
       }
       else if ( id != null && id.contains("removeColumn") )
       {
           // Delete removes the iterator's current row, so the row to drop must be current before
           // the click.
           AdfUtil.invokeEL("#{bindings.Delete.execute}"); 
           // get iterator object
           JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ADMRefRelationshipVIIterator");
           iterBind.getRowSetIterator();
           
           // refresh the component in the view
           AdfUtil.addPartialTarget("emT:t2");
       }
       else if ( id != null && id.contains("b1") )
       {
         // get iterator object
         JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.DataPattern1Iterator");
         // get a handle on the table's row set iterator for the default rangeset
         RowSetIterator iter = iterBind.getRowSetIterator();
         // reset to end and call 'next' to move after the last row
         iter.last(); iter.next();                  
    
         // now call the 'CreateInsertDataPattern' operation to insert the new row
         AdfUtil.invokeEL("#{bindings.CreateInsertDataPattern.execute}");    
              
  
         // reset again to the end which will be the new row
         Row newRow = iter.last();
           
         // select the new row in the table 't3',
         // bound to the 'DataPattern1Iterator'
         RichTable rt = (RichTable)AdfUtil.findComponent("emT:t3");
         // Same add sequence as for the column rows, using CreateInsertDataPattern on
         // DataPattern1Iterator and table t3.
         RowKeySet rks = rt.getSelectedRowKeys();
         rks.clear();
         rks.add(Collections.singletonList(newRow.getKey()));
     
         // refresh the component in the view
         AdfUtil.addPartialTarget("emT:t3");      
       }
       else if (id != null && id.contains("b2"))
       {
           AdfUtil.invokeEL("#{bindings.DeleteDataPattern.execute}"); 
           // get iterator object
           JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.DataPattern1Iterator");
           iterBind.getRowSetIterator();
           
           // refresh the component in the view
           AdfUtil.addPartialTarget("emT:t3");          
       }
    }

    /**
     * checks if the one row is selected in the discovered reference relation
     * 
     * @return false when a single leaf row or several rows are selected
     */
    public boolean isOneDiscResultRowSelected()
    {
        // Same test as isDeleteRefRelDisabled, against the discovered relationship tree and its
        // ADMApplicationRefDiscResult binding; the current row key is restored in finally.
        RichTreeTable treeTbl = getTreeTableDiscRel();
        boolean isLevel3 = false;
        if ((treeTbl != null) && (treeTbl.getSelectedRowKeys() != null))
        {
            Object currRowKey = null;
            try
            {
                if (treeTbl.getSelectedRowKeys().size() == 1)
                {
                    currRowKey = treeTbl.getRowKey();
                    JUCtrlHierBinding iterBinding = (JUCtrlHierBinding)AdfUtil.resolveVariable("bindings.ADMApplicationRefDiscResult");
                    RowKeySet keySet = treeTbl.getSelectedRowKeys();
                    Iterator keyIter = keySet.iterator();
                    List<Key> key = (List<Key>) keyIter.next();
                    JUCtrlHierNodeBinding node = iterBinding.findNodeByKeyPath(key);
                    if (!node.hasChildren())
                    {
                        isLevel3 = true;
                    }
                }
                else if (treeTbl.getSelectedRowKeys().size() > 1)
                {
                    isLevel3 = true;
                }
            }
            catch (Exception e)
            {
                m_log.fine("Exception ignored", e);
            }
            finally
            {
                if (currRowKey != null)
                {
                    treeTbl.setRowKey(currRowKey);
                }
            }
        }

        return !isLevel3;
    }

    public void setFilterObjectType(String[] filterObjectType)
    {
        this.filterObjectType = filterObjectType;
    }

    public String[] getFilterObjectType()
    {
        return filterObjectType;
    }

    /**
     * Pushes the newly chosen object types into the setObjectTypes operation and runs it; a null
     * value skips the call.
     */
    public void searchoType(ValueChangeEvent ve)
    {       
       String[] objectTypes = (String[])ve.getNewValue();
       if( objectTypes != null )
       {
           BindingContext bc = BindingContext.getCurrent();
           DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
           OperationBinding ob = binding.getOperationBinding("setObjectTypes");
           ob.getParamsMap().put("objectTypes", objectTypes);
           ob.execute();
       }
    }

    /**
     * A getter with side effects: each read resets setObjectTypes to filterObjectType and runs it,
     * then returns true. Nothing happens when the page has no such operation.
     */
    public boolean getClearOType()
    {
        //added to clear the model on cancel
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        OperationBinding ob = binding.getOperationBinding("setObjectTypes");
        if( ob != null )
        {
           // we reset it to default so that from next add we don't see stale set
            ob.getParamsMap().put("objectTypes",filterObjectType);
            ob.execute();
        }
        return true;
    }

    /**
     * Data patterns selected in the form; merged into the job's column data pattern string.
     */
    public void setDataPatterns(String[] dataPatterns)
    {
        this.dataPatterns = dataPatterns;
    }

    public String[] getDataPatterns()
    {
        return dataPatterns;
    }
}

/*
 * Backs a search page that lists one kind of schema object (trigger, procedure, function, package,
 * package body, Java source or Java class) and turns the user's table selection into
 * LwSchemaObject values. initialize picks a query variant from the CDB flag and the target's
 * privileges, option support and version. It then fills a per-type map of resource keys and
 * navigation outcomes, which the header and delete-popup getters read. Each object type has one
 * bound table field per query variant, and getCurrentTable chooses among them by objectType and
 * queryChoice so that getSelectedComponents can read that table's selected rows. objectType and
 * cdbEnabled must be set before initialize, and initialize must run before the header, popup and
 * selection getters.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.schemastorage.model.LwSchemaObject;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.ADFUrlUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Relies on BasePageModel for getTargetName, getTargetType and initializeCancelBean; everything
 * else the page needs is held in the fields below.
 */
public class BaseSearchPageModel  extends BasePageModel {

    // Use the following queries when CDB is enabled
    public static final String QUERY_CHOICE_CDB = "CDB";
    // Use the query_choice_12c when privileges are available and the target is version 12.0 or higher.
    public static final String QUERY_CHOICE_12c = "12c";
    // Use the query_choice_112e when privileges are available and the target supports option 25.
    public static final String QUERY_CHOICE_112E = "112E";
    // Use the query_choice_priv when privileges are available on other targets.
    public static final String QUERY_CHOICE_PRIV = "DEFPRIV";
    // Use the query_choice_nopriv when the additional privileges are not available.
    public static final String QUERY_CHOICE_NOPRIV = "NOPRIV";

    /**
     * Holds one of the QUERY_CHOICE_* values and is written by setupSearchQuery. getCurrentTable
     * switches on it, so it must be non-null before a selection is read.
     */
    private String queryChoice;

    /**
     * Each reference field below stands for one bound results table, named by object type and
     * query variant. getCurrentTable maps an (objectType, queryChoice) pair to at most one of
     * them.
     */
    private ComponentReference m_proceduresTable;
    private ComponentReference m_proceduresCDBTable;
    private ComponentReference m_procedures112eTable;
    private ComponentReference m_proceduresNoPrivTable;
    private ComponentReference m_proceduresPrivTable;
    private ComponentReference m_functionsTable;
    private ComponentReference m_functionsCDBTable;
    private ComponentReference m_functions112eTable;
    private ComponentReference m_functionsNoPrivTable;
    private ComponentReference m_functionsPrivTable;
    private ComponentReference m_triggersTable;
    private ComponentReference m_triggersCDBTable;
    private ComponentReference m_triggers12cTable;
    private ComponentReference m_triggers112eTable;
    private ComponentReference m_triggersPrivTable;
    private ComponentReference m_packagesTable;
    private ComponentReference m_packagesCDBTable;
    private ComponentReference m_packages112eTable;
    private ComponentReference m_packagesPrivTable;
    private ComponentReference m_packagesNoPrivTable;
    private ComponentReference m_packageBodiesTable;
    private ComponentReference m_packageBodiesCDBTable;
    private ComponentReference m_packageBodies112eTable;
    private ComponentReference m_packageBodiesPrivTable;
    private ComponentReference m_packageBodiesNoPrivTable;
    private ComponentReference m_javaclassTable;
    private ComponentReference m_javaclassCDBTable;
    private ComponentReference m_javaclass112eTable;
    private ComponentReference m_javaclassPrivTable;
    private ComponentReference m_javaclassNoPrivTable;
    private ComponentReference m_javasourceTable;
    private ComponentReference m_javasourceCDBTable;
    private ComponentReference m_javasource112eTable;
    private ComponentReference m_javasourcePrivTable;
    private ComponentReference m_javasourceNoPrivTable;

    /**
     * getSelectedComponents rebuilds this list whenever a selection can be read. The same instance
     * is cleared and refilled rather than replaced, so a caller holding an earlier result sees it
     * change.
     */
    private List<LwSchemaObject> m_selectedComponents;
    /**
     * Keeps its previous value when the table has no selected rows, so it can describe a row that
     * is no longer selected.
     */
    private LwSchemaObject m_selectedComponent;

    /**
     * Actions menu for PROCEDURE, FUNCTION, PACKAGE and any other type that has no menu of its
     * own; see getSelectedActionChoice.
     */
    private RichSelectOneChoice actionsChoiceDropDown;
    private RichSelectOneChoice triggerActionsChoiceDropDown;
    /**
     * Shared by the PACKAGE_BODY and JAVASOURCE pages.
     */
    private RichSelectOneChoice packageBodyActionsChoiceDropDown;
    private RichSelectOneChoice javaclassActionsChoiceDropDown;
    /**
     * Object type key such as TRIGGER or PACKAGE_BODY, compared by exact, case-sensitive string
     * match. The getObjectType().equals calls in initialize and getSelectedActionChoice throw if
     * it is null.
     */
    private String objectType;
    /**
     * Boxed flag that setupSearchQuery and getSelectedComponents unbox. It must be set before
     * either runs, or they throw NullPointerException.
     */
    private Boolean cdbEnabled;

    public BaseSearchPageModel() {
        super();
    }

    public void setQueryChoice(String queryChoice) {
        this.queryChoice = queryChoice;
    }

    public String getQueryChoice() {
        return queryChoice;
    }

    public void setCdbEnabled(Boolean cdbEnabled) {
        this.cdbEnabled = cdbEnabled;
    }

    public Boolean getCdbEnabled() {
        return cdbEnabled;
    }

    // Map to hold keys for various pages.
    public static final String SEARCH_HEADER_KEY = "SEARCH_HEADER_KEY";
    /**
     * Inner-map keys: the header and message keys map to resource bundle keys, and the three
     * action keys map to navigation outcome strings.
     */
    public static final String DELETE_HEADER_KEY = "DELETE_HEADER_KEY";
    public static final String DELETE_MESSAGE_KEY = "DELETE_MESSAGE_KEY";
    public static final String CREATE_ACTION_KEY = "CREATE_ACTION_KEY";
    public static final String EDIT_ACTION_KEY = "EDIT_ACTION_KEY";
    public static final String VIEW_ACTION_KEY = "VIEW_ACTION_KEY";

    /**
     * Keyed by object type. initialize adds only the entry for the current type, so a lookup for
     * any other type returns null. setObjectTypeConfiguration can replace the whole map.
     */
    private Map<String, Map<String, String>> objectTypeConfiguration = new HashMap<String, Map<String, String>>();

    /**
     * Wraps the bound table in a ComponentReference instead of keeping the component itself, and
     * passing null clears the reference so the getter returns null. Every table setter and getter
     * in this class follows the same pattern. getCurrentTable uses this one for PROCEDURE under
     * the CDB query choice.
     */
    public void setProceduresCDBTable(RichTable proceduresCDBTable) {
        if (proceduresCDBTable == null)
            m_proceduresCDBTable = null;
        else
            m_proceduresCDBTable =
                ComponentReference.newUIComponentReference(proceduresCDBTable);
    }

    /**
     * Resolves the stored reference back to a RichTable, or returns null when no table has been
     * bound.
     */
    public RichTable getProceduresCDBTable() {
        return m_proceduresCDBTable == null ? null : (RichTable)m_proceduresCDBTable.getComponent();
    }

    /**
     * getCurrentTable uses this one for FUNCTION under the CDB query choice.
     */
    public void setFunctionsCDBTable(RichTable functionsCDBTable) {
        if (functionsCDBTable == null)
            m_functionsCDBTable = null;
        else
            m_functionsCDBTable =
                    ComponentReference.newUIComponentReference(functionsCDBTable);
    }

    /**
     * Returns null until a non-null table has been bound.
     */
    public RichTable getFunctionsCDBTable() {
        return m_functionsCDBTable == null ? null : (RichTable)m_functionsCDBTable.getComponent();
    }

    /**
     * getCurrentTable uses this one for TRIGGER under the CDB query choice.
     */
    public void setTriggersCDBTable(RichTable triggersCDBTable) {
        if (triggersCDBTable == null)
            m_triggersCDBTable = null;
        else
            m_triggersCDBTable =
                    ComponentReference.newUIComponentReference(triggersCDBTable);
    }

    public RichTable getTriggersCDBTable() {
        return m_triggersCDBTable == null ? null : (RichTable)m_triggersCDBTable.getComponent();
    }

    /**
     * getCurrentTable uses this one for PACKAGE under the CDB query choice.
     */
    public void setPackagesCDBTable(RichTable packagesCDBTable) {
        if (packagesCDBTable == null)
            m_packagesCDBTable = null;
        else
            m_packagesCDBTable =
                    ComponentReference.newUIComponentReference(packagesCDBTable);
    }

    public RichTable getPackagesCDBTable() {
        return m_packagesCDBTable == null ? null : (RichTable)m_packagesCDBTable.getComponent();
    }

    /**
     * getCurrentTable uses this one for PACKAGE_BODY under the CDB query choice.
     */
    public void setPackageBodiesCDBTable(RichTable packageBodiesCDBTable) {
        if (packageBodiesCDBTable == null)
            m_packageBodiesCDBTable = null;
        else
            m_packageBodiesCDBTable =
                    ComponentReference.newUIComponentReference(packageBodiesCDBTable);
    }

    public RichTable getPackageBodiesCDBTable() {
        return m_packageBodiesCDBTable == null ? null : (RichTable)m_packageBodiesCDBTable.getComponent();
    }
    /**
     * getCurrentTable uses this one for JAVACLASS under the CDB query choice.
     */
    public void setJavaclassCDBTable(RichTable javaclassCDBTable) {
        if (javaclassCDBTable == null)
            m_javaclassCDBTable = null;
        else
            m_javaclassCDBTable =
                    ComponentReference.newUIComponentReference(javaclassCDBTable);
    }

    public RichTable getJavaclassCDBTable() {
        return m_javaclassCDBTable == null ? null : (RichTable)m_javaclassCDBTable.getComponent();
    }

    /**
     * getCurrentTable uses this one for JAVASOURCE under the CDB query choice.
     */
    public void setJavasourceCDBTable(RichTable javasourceCDBTable) {
        if (javasourceCDBTable == null)
            m_javasourceCDBTable = null;
        else
            m_javasourceCDBTable =
                    ComponentReference.newUIComponentReference(javasourceCDBTable);
    }

    public RichTable getJavasourceCDBTable() {
        return m_javasourceCDBTable == null ? null : (RichTable)m_javasourceCDBTable.getComponent();
    }

    /**
     * Chooses the query variant in order of precedence. CDB wins when cdbEnabled is true.
     * Otherwise, with the extra privileges, option 25 is tested before version 12.0, which is
     * tested before the plain privileged query; without the privileges the result is NOPRIV.
     * Example: a non-CDB 12.1 target with the OEM monitor role and no option 25 gets 12c, and the
     * same target with neither privilege gets NOPRIV.
     */
    private void setupSearchQuery(String objectType) {
        String targetName = getTargetName();
        String targetType = getTargetType();
        // The connection is used here only to ask about privileges, version and option support.
        EMConnection targetConn = SchemaStorageUtil.getTargetConnection(targetName, targetType);
        String querytoUse = "";
        boolean useOptimizedQuery = false;
        // Triggers also need version 9.0 or later for the privileged queries, so a trigger target
        // below 9.0 falls through to NOPRIV even when it has the privileges.
        if("TRIGGER".equals(objectType))
            useOptimizedQuery = (targetConn.hasAdditionalDbappsPrivs() || targetConn.hasOEMMonitorRole()) && targetConn.isVersionEqualOrHigher("9.0");
        else
            useOptimizedQuery = targetConn.hasAdditionalDbappsPrivs() || targetConn.hasOEMMonitorRole();
        // Checked first, so a CDB target uses the CDB query whatever its privileges. This line
        // throws if cdbEnabled was never set.
        if(cdbEnabled)
            querytoUse = QUERY_CHOICE_CDB;
        else if(useOptimizedQuery) {
            // Option 25 is tested before the version, so a 12.0+ target that supports it gets 112E
            // rather than 12c.
            if(targetConn.isOptionSupported((short)25))
                querytoUse = QUERY_CHOICE_112E;
            else if(targetConn.isVersionEqualOrHigher("12.0"))
                querytoUse = QUERY_CHOICE_12c;
            else
                querytoUse = QUERY_CHOICE_PRIV;
            }
        else
            querytoUse = QUERY_CHOICE_NOPRIV;
        // The result is stored only through the setter; nothing else in this class writes
        // queryChoice.
        setQueryChoice(querytoUse);
    }

    /**
     * Computes queryChoice and registers bundle keys and outcomes for the current object type
     * only, so objectType and cdbEnabled must already be set. An objectType not listed below
     * leaves no map entry, and the header and popup getters then fail. Calling again for the same
     * type replaces that type's inner map.
     */
    public void initialize() {
        setupSearchQuery(getObjectType());
        this.initializeCancelBean();

        // Each branch fills the same six keys, and CREATE, EDIT and VIEW all map to a single
        // outcome per type. The equals call throws if objectType is null.
        if(getObjectType().equals("TRIGGER")) {
            objectTypeConfiguration.put("TRIGGER", new HashMap<String, String>());
            objectTypeConfiguration.get("TRIGGER").put(SEARCH_HEADER_KEY, "TRIGGERS");
            objectTypeConfiguration.get("TRIGGER").put(DELETE_HEADER_KEY, "DELETE_TRIGGERS");
            objectTypeConfiguration.get("TRIGGER").put(DELETE_MESSAGE_KEY, "CONFIRM_TRIGGER_DELETE");
            objectTypeConfiguration.get("TRIGGER").put(CREATE_ACTION_KEY, "goto_db-schemastorage-cveTrigger");
            objectTypeConfiguration.get("TRIGGER").put(EDIT_ACTION_KEY, "goto_db-schemastorage-cveTrigger");
            objectTypeConfiguration.get("TRIGGER").put(VIEW_ACTION_KEY, "goto_db-schemastorage-cveTrigger");
        } else if (getObjectType().equals("PROCEDURE")) {
            objectTypeConfiguration.put("PROCEDURE", new HashMap<String, String>());
            objectTypeConfiguration.get("PROCEDURE").put(SEARCH_HEADER_KEY, "PROCEDURES");
            objectTypeConfiguration.get("PROCEDURE").put(DELETE_HEADER_KEY, "DELETE_PROCEDURES");
            objectTypeConfiguration.get("PROCEDURE").put(DELETE_MESSAGE_KEY, "CONFIRM_PROC_DELETE");
            objectTypeConfiguration.get("PROCEDURE").put(CREATE_ACTION_KEY, "goto_db-schemastorage-cveProcedure");
            objectTypeConfiguration.get("PROCEDURE").put(EDIT_ACTION_KEY, "goto_db-schemastorage-cveProcedure");
            objectTypeConfiguration.get("PROCEDURE").put(VIEW_ACTION_KEY, "goto_db-schemastorage-cveProcedure");
        } else if (getObjectType().equals("FUNCTION")) {
            // The key insertion order differs from the branches above but has no effect on a
            // HashMap.
            objectTypeConfiguration.put("FUNCTION", new HashMap<String, String>());
            objectTypeConfiguration.get("FUNCTION").put(SEARCH_HEADER_KEY, "FUNCTIONS");
            objectTypeConfiguration.get("FUNCTION").put(DELETE_HEADER_KEY, "DELETE_FUNCTIONS");
            objectTypeConfiguration.get("FUNCTION").put(CREATE_ACTION_KEY, "goto_db-schemastorage-cveFunction");
            objectTypeConfiguration.get("FUNCTION").put(EDIT_ACTION_KEY, "goto_db-schemastorage-cveFunction");
            objectTypeConfiguration.get("FUNCTION").put(VIEW_ACTION_KEY, "goto_db-schemastorage-cveFunction");
            objectTypeConfiguration.get("FUNCTION").put(DELETE_MESSAGE_KEY, "CONFIRM_FUNC_DELETE");
        } else if (getObjectType().equals("PACKAGE")) {
            objectTypeConfiguration.put("PACKAGE", new HashMap<String, String>());
            objectTypeConfiguration.get("PACKAGE").put(SEARCH_HEADER_KEY, "PACKAGES");
            objectTypeConfiguration.get("PACKAGE").put(DELETE_HEADER_KEY, "DELETE_PACKAGES");
            objectTypeConfiguration.get("PACKAGE").put(CREATE_ACTION_KEY, "goto_db-schemastorage-cvePackage");
            objectTypeConfiguration.get("PACKAGE").put(EDIT_ACTION_KEY, "goto_db-schemastorage-cvePackage");
            objectTypeConfiguration.get("PACKAGE").put(VIEW_ACTION_KEY, "goto_db-schemastorage-cvePackage");
            objectTypeConfiguration.get("PACKAGE").put(DELETE_MESSAGE_KEY, "CONFIRM_PACK_DELETE");
        } else if (getObjectType().equals("PACKAGE_BODY")) {
            objectTypeConfiguration.put("PACKAGE_BODY", new HashMap<String, String>());
            objectTypeConfiguration.get("PACKAGE_BODY").put(SEARCH_HEADER_KEY, "PACKAGE_BODIES");
            objectTypeConfiguration.get("PACKAGE_BODY").put(DELETE_HEADER_KEY, "DELETE_PACKAGE_BODIES");
            objectTypeConfiguration.get("PACKAGE_BODY").put(CREATE_ACTION_KEY, "goto_db-schemastorage-cvePackageBody");
            objectTypeConfiguration.get("PACKAGE_BODY").put(EDIT_ACTION_KEY, "goto_db-schemastorage-cvePackageBody");
            objectTypeConfiguration.get("PACKAGE_BODY").put(VIEW_ACTION_KEY, "goto_db-schemastorage-cvePackageBody");
            objectTypeConfiguration.get("PACKAGE_BODY").put(DELETE_MESSAGE_KEY, "CONFIRM_PKGBODY_DELETE");
        } else if (getObjectType().equals("JAVASOURCE")) {
            // The header keys here are JAVA_SOURCES and JAVA_CLASSES with an underscore, while the
            // delete keys have none; the strings must match the bundle exactly.
            objectTypeConfiguration.put("JAVASOURCE", new HashMap<String, String>());
            objectTypeConfiguration.get("JAVASOURCE").put(SEARCH_HEADER_KEY, "JAVA_SOURCES");
            objectTypeConfiguration.get("JAVASOURCE").put(DELETE_HEADER_KEY, "DELETE_JAVASOURCES");
            objectTypeConfiguration.get("JAVASOURCE").put(CREATE_ACTION_KEY, "goto_db-schemastorage-cveJavasource");
            objectTypeConfiguration.get("JAVASOURCE").put(EDIT_ACTION_KEY, "goto_db-schemastorage-cveJavasource");
            objectTypeConfiguration.get("JAVASOURCE").put(VIEW_ACTION_KEY, "goto_db-schemastorage-cveJavasource");
            objectTypeConfiguration.get("JAVASOURCE").put(DELETE_MESSAGE_KEY, "CONFIRM_JAVASOURCE_DELETE");
        } else if (getObjectType().equals("JAVACLASS")) {
            objectTypeConfiguration.put("JAVACLASS", new HashMap<String, String>());
            objectTypeConfiguration.get("JAVACLASS").put(SEARCH_HEADER_KEY, "JAVA_CLASSES");
            objectTypeConfiguration.get("JAVACLASS").put(DELETE_HEADER_KEY, "DELETE_JAVACLASSES");
            objectTypeConfiguration.get("JAVACLASS").put(CREATE_ACTION_KEY, "goto_db-schemastorage-cveJavaclass");
            objectTypeConfiguration.get("JAVACLASS").put(EDIT_ACTION_KEY, "goto_db-schemastorage-cveJavaclass");
            objectTypeConfiguration.get("JAVACLASS").put(VIEW_ACTION_KEY, "goto_db-schemastorage-cveJavaclass");
            objectTypeConfiguration.get("JAVACLASS").put(DELETE_MESSAGE_KEY, "CONFIRM_JAVACLASS_DELETE");
        }
    }

    /**
     * Looks up in two steps: object type to inner map, then inner map to a bundle key, which is
     * resolved in the client's locale. Throws NullPointerException if initialize has not
     * registered the current type, and MissingResourceException if the bundle lacks the key.
     */
    public String getSearchHeader() {
        return getUIBundle().getString(
            objectTypeConfiguration.get(getObjectType()).get(SEARCH_HEADER_KEY));
    }

    /**
     * Same two-step lookup as getSearchHeader, using the delete header key.
     */
    public String getDeletePopupHeader() {
        return getUIBundle().getString(
            objectTypeConfiguration.get(getObjectType()).get(DELETE_HEADER_KEY));
    }
    /**
     * Same two-step lookup, using the delete confirmation message key.
     */
    public String getDeletePopupMessage() {
        return getUIBundle().getString(
            objectTypeConfiguration.get(getObjectType()).get(DELETE_MESSAGE_KEY));
    }

    /**
     * Asks for the bundle in NLSUtil's client locale on each call; ResourceBundle caches loaded
     * bundles, so repeated calls do not reload them.
     */
    public ResourceBundle getUIBundle() {
        return ResourceBundle.getBundle("oracle.sysman.db.schemastorage.ui.DbSchemastorageUiMsg", NLSUtil.getClientLocale());
    }

    /**
     * getCurrentTable uses this field for PROCEDURE under the 12c query choice; procedures have no
     * separate 12c field.
     */
    public void setProceduresTable(RichTable proceduresTable) {
        if (proceduresTable == null)
            m_proceduresTable = null;
        else
            m_proceduresTable =
                    ComponentReference.newUIComponentReference(proceduresTable);
    }

    public RichTable getProceduresTable() {
        return m_proceduresTable == null ? null : (RichTable)m_proceduresTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for FUNCTION under the 12c query choice.
     */
    public void setFunctionsTable(RichTable functionsTable) {
        if (functionsTable == null)
            m_functionsTable = null;
        else
            m_functionsTable =
                    ComponentReference.newUIComponentReference(functionsTable);
    }

    public RichTable getFunctionsTable() {
        return m_functionsTable == null ? null : (RichTable)m_functionsTable.getComponent();
    }


    /**
     * The next getSelectedComponents call overwrites this value whenever the current table has a
     * readable selection.
     */
    public void setSelectedComponents(List<LwSchemaObject> m_selectedComponents) {
        this.m_selectedComponents = m_selectedComponents;
    }

    /**
     * Resolves the table for the current type and query choice, then rebuilds the list from that
     * table's selected row keys. If no table is bound or the table returns no key set, the
     * previous list is returned unchanged, and it may be null.
     */
    public List<LwSchemaObject> getSelectedComponents() {
        RichTable currentTable = getCurrentTable();
        if(currentTable != null) {
            RowKeySet rowKeySet = currentTable.getSelectedRowKeys();
            if(rowKeySet != null) {
                if(m_selectedComponents == null){
                    m_selectedComponents = new ArrayList<LwSchemaObject>();
                } else {
                    m_selectedComponents.clear();
                }

                // Each setRowKey call moves the table's current row, so after the loop the table
                // is left on the last selected key.
                for (Iterator it = rowKeySet.iterator(); it.hasNext();) {
                    Object rowKey = it.next();
                    if(rowKey != null) {
                        currentTable.setRowKey(rowKey);
                        // Rows whose data cannot be resolved are skipped, not added as empty
                        // objects.
                        JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding)currentTable.getRowData();
                        if(row == null) continue;
                        Row selectedRow = row.getRow();
                        // Accepts two attribute spellings. Objectname is tried first, and if
                        // getAttribute throws, ObjectName is used instead; a failure on the second
                        // spelling propagates to the caller.
                        String objNameAttr = "Objectname";
                        String objName;
                        try {
                            objName = (String)selectedRow.getAttribute(objNameAttr);
                        } catch (Exception e) {
                            objNameAttr = "ObjectName";
                            objName = (String)selectedRow.getAttribute(objNameAttr);
                        }
                        // Same two-spelling fallback for the schema name: Schmname first, then
                        // SchemaName.
                        String schemaNameAttr = "Schmname";
                        String schemaName;
                        try {
                            schemaName = (String)selectedRow.getAttribute(schemaNameAttr);
                        } catch (Exception e) {
                            schemaNameAttr = "SchemaName";
                            schemaName = (String)selectedRow.getAttribute(schemaNameAttr);
                        }
                        String targetName = getTargetName();
                        String targetType = getTargetType();
                        // The dbTarget fields always keep the page's own target, while targetName
                        // and targetType below may be replaced by a pluggable database target.
                        LwSchemaObject selObj = new LwSchemaObject();
                        selObj.setDbTargetName(targetName);
                        selObj.setDbTargetType(targetType);
                        selObj.setSchemaName(schemaName);
                        selObj.setObjectName(objName);
                        selObj.setObjectType(getObjectType());
                        // In CDB mode each row carries its container name in the Name attribute.
                        // That name is used to look up the matching PDB target through the HTTP
                        // session, which is created if it does not exist.
                        if(cdbEnabled) {
                            String containerName = (String)selectedRow.getAttribute("Name");
                            selObj.setContainerName(containerName);
                            FacesContext context = FacesContext.getCurrentInstance();
                            ExternalContext eCtx = context.getExternalContext();
                            HttpServletRequest request = (HttpServletRequest) eCtx.getRequest();
                            HttpSession session = request.getSession(true);
                            targetName = ADFUrlUtil.getPdbTargetName(targetName, targetType, containerName, session);
                            // Provisional type that is reverted together with the name when no PDB
                            // target is found.
                            targetType = "oracle_pdb";
                            // Fallback: a container with no PDB target keeps the object on the
                            // page's own target and type, while containerName still records the
                            // container it came from.
                            if (targetName == null || targetName.isEmpty()) {
                            	targetName = getTargetName();
                            	targetType = getTargetType();
                            }
                        }
                        selObj.setTargetName(targetName);
                        selObj.setTargetType(targetType);
                        m_selectedComponents.add(selObj);
                    }
                }
            }
        }
        // May be null if no selection has ever been readable for this bean.
        return m_selectedComponents;
    }

    /**
     * getSelectedComponent overwrites this value whenever the table has at least one selected row.
     */
    public void setSelectedComponent(LwSchemaObject m_selectedComponentName) {
        this.m_selectedComponent = m_selectedComponentName;
    }

    /**
     * Refreshes the list first, so with several rows selected only the first in the key set's
     * iteration order is returned. With no selection, whatever was previously stored is returned.
     */
    public LwSchemaObject getSelectedComponent() {
        m_selectedComponents = this.getSelectedComponents();
        if(m_selectedComponents != null && !m_selectedComponents.isEmpty())
            m_selectedComponent = m_selectedComponents.get(0);
        return m_selectedComponent;
    }

    /**
     * Picks the dropdown bound for the current object type and returns its value. Returns an empty
     * string when that dropdown is not bound, returns null when a bound dropdown has a null value,
     * and throws if objectType is null.
     */
    public String getSelectedActionChoice() {
        if(getObjectType().equals("TRIGGER")) {
            if(triggerActionsChoiceDropDown != null)
                return (String)this.triggerActionsChoiceDropDown.getValue();
        } else if(getObjectType().equals("PACKAGE_BODY") || getObjectType().equals("JAVASOURCE")){
            if(packageBodyActionsChoiceDropDown != null)
                return (String)this.packageBodyActionsChoiceDropDown.getValue();
        } else if(getObjectType().equals("JAVACLASS")) {
            if(javaclassActionsChoiceDropDown != null)
                return (String)this.javaclassActionsChoiceDropDown.getValue();

        } else if(actionsChoiceDropDown != null)
            return (String)this.actionsChoiceDropDown.getValue();
        return "";
    }

    /**
     * Maps objectType and queryChoice to one stored table reference. An unknown objectType, or a
     * queryChoice outside the five constants, leaves ref null and the method returns null. A null
     * queryChoice makes the String switch throw NullPointerException.
     */
    private RichTable getCurrentTable() {
        ComponentReference ref = null;
        if("PROCEDURE".equals(objectType)) {
        // A switch on a String compares with equals, so these case labels must match the values
        // setupSearchQuery stores exactly.
        switch(queryChoice)
            {
            case QUERY_CHOICE_CDB:
                ref = m_proceduresCDBTable;
                break;
            case QUERY_CHOICE_12c:
                ref = m_proceduresTable;
                break;
            case QUERY_CHOICE_112E:
                ref = m_procedures112eTable;
                break;
            case QUERY_CHOICE_PRIV:
                ref = m_proceduresPrivTable;
                break;
            case QUERY_CHOICE_NOPRIV:
                ref = m_proceduresNoPrivTable;
                break;
            }
            
        }
        else if("FUNCTION".equals(objectType)) {
        switch(queryChoice)
            {
            case QUERY_CHOICE_CDB:
                ref = m_functionsCDBTable;
                break;
            case QUERY_CHOICE_12c:
                ref = m_functionsTable;
                break;
            case QUERY_CHOICE_112E:
                ref = m_functions112eTable;
                break;
            case QUERY_CHOICE_PRIV:
                ref = m_functionsPrivTable;
                break;
            case QUERY_CHOICE_NOPRIV:
                ref = m_functionsNoPrivTable;
                break;
            }
        }
        else if("PACKAGE_BODY".equals(objectType)) {
        switch(queryChoice)
            {
            case QUERY_CHOICE_CDB:
                ref = m_packageBodiesCDBTable;
                break;
            case QUERY_CHOICE_12c:
                ref = m_packageBodiesTable;
                break;
            case QUERY_CHOICE_112E:
                ref = m_packageBodies112eTable;
                break;
            case QUERY_CHOICE_PRIV:
                ref = m_packageBodiesPrivTable;
                break;
            case QUERY_CHOICE_NOPRIV:
                ref = m_packageBodiesNoPrivTable;
                break;
            }
            
        }
        else if("PACKAGE".equals(objectType)) {
        switch(queryChoice)
            {
            case QUERY_CHOICE_CDB:
                ref = m_packagesCDBTable;
                break;
            case QUERY_CHOICE_12c:
                ref = m_packagesTable;
                break;
            case QUERY_CHOICE_112E:
                ref = m_packages112eTable;
                break;
            case QUERY_CHOICE_PRIV:
                ref = m_packagesPrivTable;
                break;
            case QUERY_CHOICE_NOPRIV:
                ref = m_packagesNoPrivTable;
                break;
            }
        }
        else if("TRIGGER".equals(objectType)) {
            // For triggers, 12c has its own field, and NOPRIV reads the triggersTable field.
            switch(queryChoice)
            {
            case QUERY_CHOICE_CDB:
                ref = m_triggersCDBTable;
                break;
            case QUERY_CHOICE_12c:
                ref = m_triggers12cTable;
                break;
            case QUERY_CHOICE_112E:
                ref = m_triggers112eTable;
                break;
            case QUERY_CHOICE_PRIV:
                ref = m_triggersPrivTable;
                break;
            case QUERY_CHOICE_NOPRIV:
                ref = m_triggersTable;
                break;
            }
        }
        else if("JAVASOURCE".equals(objectType)) {
            switch(queryChoice)
            {
            case QUERY_CHOICE_CDB:
                ref = m_javasourceCDBTable;
                break;
            case QUERY_CHOICE_12c:
                ref = m_javasourceTable;
                break;
            case QUERY_CHOICE_112E:
                ref = m_javasource112eTable;
                break;
            case QUERY_CHOICE_PRIV:
                ref = m_javasourcePrivTable;
                break;
            case QUERY_CHOICE_NOPRIV:
                ref = m_javasourceNoPrivTable;
                break;
            }
        }
        else if("JAVACLASS".equals(objectType)) {
        switch(queryChoice)
         {
         case QUERY_CHOICE_CDB:
             ref = m_javaclassCDBTable;
             break;
         case QUERY_CHOICE_12c:
             ref = m_javaclassTable;
             break;
         case QUERY_CHOICE_112E:
             ref = m_javaclass112eTable;
             break;
         case QUERY_CHOICE_PRIV:
             ref = m_javaclassPrivTable;
             break;
         case QUERY_CHOICE_NOPRIV:
             ref = m_javaclassNoPrivTable;
             break;
         }
         
        }
        // Resolves the reference on every call rather than caching the component, so the result
        // follows whatever table is bound at that moment.
        return ref == null ? null : (RichTable)ref.getComponent();
        
    }

    /**
     * The actions menu read for PROCEDURE, FUNCTION, PACKAGE and any other type without its own
     * menu.
     */
    public void setActionsChoiceDropDown(RichSelectOneChoice actionsChoiceDropDown) {
        this.actionsChoiceDropDown = actionsChoiceDropDown;
    }

    public RichSelectOneChoice getActionsChoiceDropDown() {
        return actionsChoiceDropDown;
    }

    /**
     * Set this before initialize. Changing it later without calling initialize again leaves
     * queryChoice and the configuration map describing the old type.
     */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectType() {
        return objectType;
    }

    /**
     * Replacing the map discards the entries initialize registered; the header and popup getters
     * then read from the map supplied here.
     */
    public void setObjectTypeConfiguration(Map<String, Map<String, String>> objectTypeConfiguration) {
        this.objectTypeConfiguration = objectTypeConfiguration;
    }

    public Map<String, Map<String, String>> getObjectTypeConfiguration() {
        return objectTypeConfiguration;
    }

    /**
     * getCurrentTable uses this field for TRIGGER under the NOPRIV query choice.
     */
    public void setTriggersTable(RichTable triggersTable) {
        if (triggersTable == null)
            m_triggersTable = null;
        else
            m_triggersTable =
                    ComponentReference.newUIComponentReference(triggersTable);
    }

    public RichTable getTriggersTable() {
        return m_triggersTable == null ? null : (RichTable)m_triggersTable.getComponent();
    }

    /**
     * getSelectedActionChoice reads this menu only when objectType is TRIGGER.
     */
    public void setTriggerActionsChoiceDropDown(RichSelectOneChoice triggerActionsChoiceDropDown) {
        this.triggerActionsChoiceDropDown = triggerActionsChoiceDropDown;
    }

    public RichSelectOneChoice getTriggerActionsChoiceDropDown() {
        return triggerActionsChoiceDropDown;
    }

    /**
     * getSelectedActionChoice reads this menu only when objectType is JAVACLASS.
     */
    public void setJavaclassActionsChoiceDropDown(RichSelectOneChoice javaclassActionsChoiceDropDown) {
        this.javaclassActionsChoiceDropDown = javaclassActionsChoiceDropDown;
    }

    public RichSelectOneChoice getJavaclassActionsChoiceDropDown() {
        return javaclassActionsChoiceDropDown;
    }

    /**
     * getSelectedActionChoice reads this menu for both PACKAGE_BODY and JAVASOURCE.
     */
    public void setPackageBodyActionsChoiceDropDown(RichSelectOneChoice packageBodyActionsChoiceDropDown) {
        this.packageBodyActionsChoiceDropDown = packageBodyActionsChoiceDropDown;
    }

    public RichSelectOneChoice getPackageBodyActionsChoiceDropDown() {
        return packageBodyActionsChoiceDropDown;
    }

    /**
     * getCurrentTable uses this field for PACKAGE under the 12c query choice.
     */
    public void setPackagesTable(RichTable packagesTable) {
        if (packagesTable == null)
            m_packagesTable = null;
        else
            m_packagesTable =
                    ComponentReference.newUIComponentReference(packagesTable);
    }

    public RichTable getPackagesTable() {
        return m_packagesTable == null ? null : (RichTable)m_packagesTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PACKAGE_BODY under the 12c query choice.
     */
    public void setPackageBodiesTable(RichTable packageBodiesTable) {
        if (packageBodiesTable == null)
            m_packageBodiesTable = null;
        else
            m_packageBodiesTable =
                    ComponentReference.newUIComponentReference(packageBodiesTable);
    }

    public RichTable getPackageBodiesTable() {
        return m_packageBodiesTable == null ? null : (RichTable)m_packageBodiesTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVACLASS under the 12c query choice.
     */
    public void setJavaclassTable(RichTable javaclassTable) {
        if (javaclassTable == null)
            m_javaclassTable = null;
        else
            m_javaclassTable =
                    ComponentReference.newUIComponentReference(javaclassTable);
    }

    public RichTable getJavaclassTable() {
        return m_javaclassTable == null ? null : (RichTable)m_javaclassTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVASOURCE under the 12c query choice.
     */
    public void setJavasourceTable(RichTable javasourceTable) {
        if (javasourceTable == null)
            m_javasourceTable = null;
        else
            m_javasourceTable =
                    ComponentReference.newUIComponentReference(javasourceTable);
    }

    public RichTable getJavasourceTable() {
        return m_javasourceTable == null ? null : (RichTable)m_javasourceTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PROCEDURE under the 112E query choice.
     */
    public void setProcedures112eTable(RichTable procedures112eTable) {
        if (procedures112eTable == null)
            m_procedures112eTable = null;
        else
            m_procedures112eTable =
                    ComponentReference.newUIComponentReference(procedures112eTable);
    }

    public RichTable getProcedures112eTable() {
        return m_procedures112eTable == null ? null : (RichTable)m_procedures112eTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PROCEDURE when the target lacks the extra privileges
     * (NOPRIV).
     */
    public void setProceduresNoPrivTable(RichTable proceduresNoPrivTable) {
        if (proceduresNoPrivTable == null)
            m_proceduresNoPrivTable = null;
        else
            m_proceduresNoPrivTable =
                    ComponentReference.newUIComponentReference(proceduresNoPrivTable);
    }

    public RichTable getProceduresNoPrivTable() {
        return m_proceduresNoPrivTable == null ? null : (RichTable)m_proceduresNoPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PROCEDURE under the plain privileged query choice.
     */
    public void setProceduresPrivTable(RichTable proceduresPrivTable) {
        if (proceduresPrivTable == null)
            m_proceduresPrivTable = null;
        else
            m_proceduresPrivTable =
                    ComponentReference.newUIComponentReference(proceduresPrivTable);
    }

    public RichTable getProceduresPrivTable() {
        return m_proceduresPrivTable == null ? null : (RichTable)m_proceduresPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for FUNCTION under the 112E query choice.
     */
    public void setFunctions112eTable(RichTable functions112eTable) {
        if (functions112eTable == null)
            m_functions112eTable = null;
        else
            m_functions112eTable =
                    ComponentReference.newUIComponentReference(functions112eTable);
    }

    public RichTable getFunctions112eTable() {
        return m_functions112eTable == null ? null : (RichTable)m_functions112eTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for FUNCTION under the NOPRIV query choice.
     */
    public void setFunctionsNoPrivTable(RichTable functionsNoPrivTable) {
        if (functionsNoPrivTable == null)
            m_functionsNoPrivTable = null;
        else
            m_functionsNoPrivTable =
                    ComponentReference.newUIComponentReference(functionsNoPrivTable);
    }

    public RichTable getFunctionsNoPrivTable() {
        return m_functionsNoPrivTable == null ? null : (RichTable)m_functionsNoPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for FUNCTION under the plain privileged query choice.
     */
    public void setFunctionsPrivTable(RichTable functionsPrivTable) {
        if (functionsPrivTable == null)
            m_functionsPrivTable = null;
        else
            m_functionsPrivTable =
                    ComponentReference.newUIComponentReference(functionsPrivTable);
    }

    public RichTable getFunctionsPrivTable() {
        return m_functionsPrivTable == null ? null : (RichTable)m_functionsPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for TRIGGER under the 12c query choice.
     */
    public void setTriggers12cTable(RichTable triggers12cTable) {
        if (triggers12cTable == null)
            m_triggers12cTable = null;
        else
            m_triggers12cTable =
                    ComponentReference.newUIComponentReference(triggers12cTable);
    }

    public RichTable getTriggers12cTable() {
        return m_triggers12cTable == null ? null : (RichTable)m_triggers12cTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for TRIGGER under the 112E query choice.
     */
    public void setTriggers112eTable(RichTable triggers112eTable) {
        if (triggers112eTable == null)
            m_triggers112eTable = null;
        else
            m_triggers112eTable =
                    ComponentReference.newUIComponentReference(triggers112eTable);
    }

    public RichTable getTriggers112eTable() {
        return m_triggers112eTable == null ? null : (RichTable)m_triggers112eTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for TRIGGER under the plain privileged query choice.
     */
    public void setTriggersPrivTable(RichTable triggersPrivTable) {
        if (triggersPrivTable == null)
            m_triggersPrivTable = null;
        else
            m_triggersPrivTable =
                    ComponentReference.newUIComponentReference(triggersPrivTable);
    }

    public RichTable getTriggersPrivTable() {
        return m_triggersPrivTable == null ? null : (RichTable)m_triggersPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PACKAGE under the 112E query choice.
     */
    public void setPackages112eTable(RichTable packages112eTable) {
        if (packages112eTable == null)
            m_packages112eTable = null;
        else
            m_packages112eTable =
                    ComponentReference.newUIComponentReference(packages112eTable);
    }

    public RichTable getPackages112eTable() {
        return m_packages112eTable == null ? null : (RichTable)m_packages112eTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PACKAGE under the plain privileged query choice.
     */
    public void setPackagesPrivTable(RichTable packagesPrivTable) {
        if (packagesPrivTable == null)
            m_packagesPrivTable = null;
        else
            m_packagesPrivTable =
                    ComponentReference.newUIComponentReference(packagesPrivTable);
    }

    public RichTable getPackagesPrivTable() {
        return m_packagesPrivTable == null ? null : (RichTable)m_packagesPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PACKAGE under the NOPRIV query choice.
     */
    public void setPackagesNoPrivTable(RichTable packagesNoPrivTable) {
        if (packagesNoPrivTable == null)
            m_packagesNoPrivTable = null;
        else
            m_packagesNoPrivTable =
                    ComponentReference.newUIComponentReference(packagesNoPrivTable);
    }

    public RichTable getPackagesNoPrivTable() {
        return m_packagesNoPrivTable == null ? null : (RichTable)m_packagesNoPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PACKAGE_BODY under the 112E query choice.
     */
    public void setPackageBodies112eTable(RichTable packageBodies112eTable) {
        if (packageBodies112eTable == null)
            m_packageBodies112eTable = null;
        else
            m_packageBodies112eTable =
                    ComponentReference.newUIComponentReference(packageBodies112eTable);
    }

    public RichTable getPackageBodies112eTable() {
        return m_packageBodies112eTable == null ? null : (RichTable)m_packageBodies112eTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PACKAGE_BODY under the plain privileged query choice.
     */
    public void setPackageBodiesPrivTable(RichTable packageBodiesPrivTable) {
        if (packageBodiesPrivTable == null)
            m_packageBodiesPrivTable = null;
        else
            m_packageBodiesPrivTable =
                    ComponentReference.newUIComponentReference(packageBodiesPrivTable);
    }

    public RichTable getPackageBodiesPrivTable() {
        return m_packageBodiesPrivTable == null ? null : (RichTable)m_packageBodiesPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for PACKAGE_BODY under the NOPRIV query choice.
     */
    public void setPackageBodiesNoPrivTable(RichTable packageBodiesNoPrivTable) {
        if (packageBodiesNoPrivTable == null)
            m_packageBodiesNoPrivTable = null;
        else
            m_packageBodiesNoPrivTable =
                    ComponentReference.newUIComponentReference(packageBodiesNoPrivTable);
    }

    public RichTable getPackageBodiesNoPrivTable() {
        return m_packageBodiesNoPrivTable == null ? null : (RichTable)m_packageBodiesNoPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVACLASS under the 112E query choice.
     */
    public void setJavaclass112eTable(RichTable javaclass112eTable) {
        if (javaclass112eTable == null)
            m_javaclass112eTable = null;
        else
            m_javaclass112eTable =
                    ComponentReference.newUIComponentReference(javaclass112eTable);
    }

    public RichTable getJavaclass112eTable() {
        return m_javaclass112eTable == null ? null : (RichTable)m_javaclass112eTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVACLASS under the plain privileged query choice.
     */
    public void setJavaclassPrivTable(RichTable javaclassPrivTable) {
        if (javaclassPrivTable == null)
            m_javaclassPrivTable = null;
        else
            m_javaclassPrivTable =
                    ComponentReference.newUIComponentReference(javaclassPrivTable);
    }

    public RichTable getJavaclassPrivTable() {
        return m_javaclassPrivTable == null ? null : (RichTable)m_javaclassPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVACLASS under the NOPRIV query choice.
     */
    public void setJavaclassNoPrivTable(RichTable javaclassNoPrivTable) {
        if (javaclassNoPrivTable == null)
            m_javaclassNoPrivTable = null;
        else
            m_javaclassNoPrivTable =
                    ComponentReference.newUIComponentReference(javaclassNoPrivTable);
    }

    public RichTable getJavaclassNoPrivTable() {
        return m_javaclassNoPrivTable == null ? null : (RichTable)m_javaclassNoPrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVASOURCE under the 112E query choice.
     */
    public void setJavasource112eTable(RichTable javasource112eTable) {
        if (javasource112eTable == null)
            m_javasource112eTable = null;
        else
            m_javasource112eTable =
                    ComponentReference.newUIComponentReference(javasource112eTable);
    }

    public RichTable getJavasource112eTable() {
        return m_javasource112eTable == null ? null : (RichTable)m_javasource112eTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVASOURCE under the plain privileged query choice.
     */
    public void setJavasourcePrivTable(RichTable javasourcePrivTable) {
        if (javasourcePrivTable == null)
            m_javasourcePrivTable = null;
        else
            m_javasourcePrivTable =
                    ComponentReference.newUIComponentReference(javasourcePrivTable);
    }

    public RichTable getJavasourcePrivTable() {
        return m_javasourcePrivTable == null ? null : (RichTable)m_javasourcePrivTable.getComponent();
    }

    /**
     * getCurrentTable uses this field for JAVASOURCE under the NOPRIV query choice.
     */
    public void setJavasourceNoPrivTable(RichTable javasourceNoPrivTable) {
        if (javasourceNoPrivTable == null)
            m_javasourceNoPrivTable = null;
        else
            m_javasourceNoPrivTable =
                    ComponentReference.newUIComponentReference(javasourceNoPrivTable);
    }

    /**
     * Like the other table getters, returns null until a non-null table has been bound.
     */
    public RichTable getJavasourceNoPrivTable() {
        return m_javasourceNoPrivTable == null ? null : (RichTable)m_javasourceNoPrivTable.getComponent();
    }
}

/*
 * Backing bean for a JVM diagnostics setup console: it edits the admin properties held in the
 * JamAdminProperties view object, and it manages idle-thread rules and system-call rules. Rules
 * can be added, deleted, re-pooled, imported from CSV and exported to CSV. UI events reach the
 * listeners here, which work through ADF bindings and view objects or through the shared
 * adminJamJvmActiveThreadRule helper, then commit and ask EJBUtil to reload active rules.
 * Listeners share per-user state: tabeType, the selected row's key, type, value and id,
 * selectedRule, and targetSearch. setSelectedRuleData must run before a delete or a pool edit,
 * because it fills that state from the current table selection.
 */
package oracle.sysman.e2e.ad4j.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.e2e.model.ad4j.ThreadRulesUtil;
import oracle.sysman.e2e.model.ad4j.remote.AggregatorThread;
import oracle.sysman.e2e.model.ad4j.common.JamAdminProperties;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.JVMRule;
import oracle.sysman.e2e.model.ad4j.ui.JVMRuleTarget;
import oracle.sysman.e2e.model.ad4j.ui.adminJamJvmActiveThreadRule;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.view.ad4j.JvmThreadRule;
import oracle.sysman.e2e.view.ad4j.filtersUtil;
import oracle.sysman.e2e.view.ad4j.jvmThreadActivityView;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Request handlers here keep working state in instance fields between calls, so one bean instance
 * carries a user's selection from a table click through to the dialog that acts on it.
 */
public class SetupconsoleTabBean extends EMObject {
    /**
     * Name of the view-row attribute that holds a rule's scope; setSelectedRuleData copies it into
     * selectedRuleScope.
     */
    private static final String RULE_SCOPE_PROPERTY = "AppSvrType";
    /**
     * Rewritten by every getBindings call; callers use the returned value rather than this field.
     */
    private BindingContainer bindings =null;
    /**
     * Monitoring state as "on" or "off". saveConsolePars first sets it from AggregatorThread and
     * then compares it with the edited property to decide whether monitoring must be started or
     * stopped.
     */
    private String cur_monitoring;
    /**
     * saveConsolePars sets this to "off" on every save.
     */
    private String cur_retryThreads;
    /**
     * Last console log level handed to EJBUtil. A new value is sent only when the edited level
     * differs. The field starts at 0, so the first save after construction sends any non-zero
     * level.
     */
    private int curloglevel;
    /**
     * Same role as curloglevel, for the cross-tier log level.
     */
    private int curxtierloglevel;
    /**
     * Last agent request timeout handed to EJBUtil; compared before pushing so an unchanged
     * timeout is not re-sent.
     */
    private int curtimeout;

    private boolean noManager=false;
    private Ad4jLogger logger = Ad4jLogger.getInstance(SetupconsoleTabBean.class);


    /**
     * Rebuilt from scratch on every getOptions call; the setter's list is cleared and refilled.
     */
    private List<SelectItem> options;
    private List<SelectItem> xtierOptions;
    /**
     * Pools picked in the target selector for the rule being added or edited. Null means nothing
     * is picked. A non-global rule cannot be saved while this is null or empty.
     */
    private List<TargetSelectorTarget> targetSearch;
    /**
     * Selector bean handed to the target selector dialog. Several methods replace it with a fresh
     * instance so that earlier choices do not carry over.
     */
    private TargetSelectorUIBean searchTgtSelector =new TargetSelectorUIBean();
    /**
     * Target types the selector may show; the static block fills it with the JVM pool type only.
     */
    private static final List<String> searchTargetTypes = new ArrayList<String>();
    /**
     * Scope of the rule being added; true until the user picks pools, and restored to true by
     * resetRuleRelatedData.
     */
    private boolean globalRule = true;
    /**
     * Rule currently selected in a table, with its pools; built by populatePoolList and read by
     * the pool add, pool edit and edit-button checks.
     */
    private JVMRule selectedRule;
    /**
     * Rows picked in the pool table of the edit-pool popup; modifyPoolForARuleDialogListener
     * removes the rule from exactly these pools.
     */
    private List<JVMRuleTarget> selectedPools;
    private RichTable poolTableBinding;
    private RichPopup editRulePoolPopUp;
    private RichPopup addRulePopUp;
    private boolean editButtonEnableIdle;
    private boolean editButtonEnableSystem;
    private RichInputFile inputFileComponent;
    private RichPopup progressPopup;
    private RichPopup statusPopup;
    private UploadedFile file;
    /**
     * Text component of the status popup; doUpload writes the success message into it.
     */
    RichOutputText statusText;
    /**
     * Chooses which rules the CSV export writes: true exports every non-system-call rule, false
     * exports only system-call rules.
     */
    private boolean isIdleThreadRuleButtonClicked =false;
    /**
     * Filter text for the idle-rule tab; searchRules uses it when the idle tab is active.
     */
    private String searchPattern="";
    /**
     * Filter text for the system-call tab; searchRules uses it when that tab is active.
     */
    private String systemCallSearchPattern="";
    /**
     * Helper that saves, deletes and re-pools rules. It is built during field initialisation,
     * before the constructor body runs, with the connection getConnection() returns at that
     * moment.
     */
    private adminJamJvmActiveThreadRule admin = new adminJamJvmActiveThreadRule(this.getConnection(),"","");
    /** This is the setter for systemCallSearchPattern.
     */
    public void setSystemCallSearchPattern(final String systemCallSearchPattern)
    {
      this.systemCallSearchPattern = systemCallSearchPattern;
    }

    /** This is the getter for systemCallSearchPattern.
     */
    public String getSystemCallSearchPattern()
    {
        return systemCallSearchPattern;
    }

    /** This is the setter for searchPattern.
     */
    public void setSearchPattern(final String searchPattern)
    {
      this.searchPattern = searchPattern;
    }

    /**
     * This is the getter for searchPattern.
     */
    public String getSearchPattern()
    {
        return searchPattern;
    }
    /**
     * Handle Import dialog close event. On ok the file is uploaded, otherwise the file input is reset.
     * @param dialogEvent
     */

    public void onImportDialogClose(final DialogEvent dialogEvent) {
      // Only an OK outcome uploads. Any other outcome clears the file input so that the stale file
      // does not show when the dialog opens again.
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
          doUpload();
      }
      else {
          if (inputFileComponent != null) {
              inputFileComponent.resetValue();
          }
      }
    }

    /**
     * Imports thread rules from the uploaded CSV. Line one must carry the version prefix and line
     * two must match the column headings exactly; a failure on either stops reading at once. Every
     * later line is a rule that insertRule saves on its own, and per-line failures are gathered by
     * line number. Afterwards the active rules of the touched pools are reloaded, both rule tables
     * are re-rendered, and either the error list is attached to the file input or the success
     * popup is shown.
     */
    public void doUpload()
    {

        // The header row must match these four cells in this order. The split only trims spaces
        // next to commas, so spaces at the very start or end of the line stay in the first or last
        // cell, and the row then fails to match.
        final String[] headers = { "Rule Type", "Rule Value", "Global Rule", "Pool Name" };
        if (file != null) {
            try(InputStream is = file.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));) {
                if (is != null) {
                    // Keyed by the running line counter; LinkedHashMap keeps the messages in file
                    // order for the error list.
                    final Map<Integer, String> statusMessages = new LinkedHashMap<>();
                    final StringBuilder errors = new StringBuilder("<html><body><ul>");
                    String line = null;
                    // The switch reads the value before the increment. The version line hits case
                    // 0 and the heading line hits case 1. On the first rule line the switch sees
                    // 2, but lineNo has already become 3 inside the default branch.
                    int lineNo = 0;
                    // Names of every pool that a non-global rule line names. It feeds the reload
                    // after the loop, so pools touched only by global rules are not listed.
                    final Set<String> allPools = new HashSet<String>();
                    // Stays empty until the first rule line; the two header lines need no pool
                    // lookups.
                    Map<String, String> poolMapping = new HashMap<String, String>();
                    boolean hasErrors = false;
                    // hasErrors is set inside the loop only by the two header checks, so a bad
                    // rule line never stops the remaining lines from being read.
                    while ((line = reader.readLine()) != null && !hasErrors) {

                        switch (lineNo++) {
                        case 0: // first line the jvm version
                            // Only the prefix is checked; the version value after it is logged and
                            // never compared with the repository version.
                            if (line.startsWith("JVMDVersion:")) {

                                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO,
                                        "JVMDVersion found in file: " + line);
                            }
                            else {
                                logger.log(
                                        Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                                        oracle.sysman.e2e.view.ad4j.utils.UIUtil.GETRBMSG(
                                                "RULES_IMPORT_NO_VERSION", file.getFilename()));
                                hasErrors = true;
                                errors.append("<li>")
                                        .append(oracle.sysman.e2e.view.ad4j.utils.UIUtil.GETRBMSG(
                                                "RULES_IMPORT_NO_VERSION", file.getFilename()))
                                        .append("</li>");
                            }
                            break;
                        case 1: // second line: column headings
                            final String[] columnHeaders = line.split("\\s*,\\s*");
                            if (!(Arrays.deepEquals(headers, columnHeaders))) {
                                logger.log(
                                        Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                                        oracle.sysman.e2e.view.ad4j.utils.UIUtil
                                                .getNLSString("RULES_IMPORT_COLUMN_HEADER_MISMATCH"));
                                hasErrors = true;
                                errors.append("<li>")
                                        .append(oracle.sysman.e2e.view.ad4j.utils.UIUtil
                                                .getNLSString("RULES_IMPORT_COLUMN_HEADER_MISMATCH"))
                                        .append("</li>");
                            }
                            break;
                        default:
                            // Runs once per import, on the first rule line, so every rule in the
                            // file resolves pool names against a single snapshot of the pool
                            // targets.
                            if ((lineNo) == 3) { // third line onwards
                                poolMapping = fillPoolMapping();
                            }
                            // lineNo here is the 1-based file line number, so the first rule is
                            // recorded under key 3.
                            insertRule(line, statusMessages, lineNo, allPools, poolMapping);
                            break;
                        }
                    }
                    // Reload the active thread rules for the pools touched by the import
                    EJBUtil.loadActiveThreadRulesFromDB(false, new ArrayList<String>(allPools));
                    // RefreshUI
                    AdfUtil.addPartialTarget(jam_conf_syscall_tableBinding);
                    // Re-rendering both tables lets saved rules appear on whichever tab is
                    // showing.
                    AdfUtil.addPartialTarget(jam_conf_tableBinding);

                    // A failure on any rule line marks the whole import as failed, even when the
                    // headers were fine.
                    hasErrors = (statusMessages.size() > 0) ? true : hasErrors;
                    for (final Map.Entry<Integer, String> message : statusMessages.entrySet()) {
                        // Subtracting 2 skips the two header lines. For example, key 3 is reported
                        // as Rule# 1 and key 7 as Rule# 5.
                        errors.append("<li>Rule# ").append((message.getKey() - 2)).append(": ")
                                .append(message.getValue()).append("</li>");
                    }
                    errors.append("</ul></body></html>");
                    if (hasErrors) {
                        // The message is attached to the file input's client id, so it renders
                        // next to that field.
                        FacesContext.getCurrentInstance().addMessage(
                                inputFileComponent.getClientId(FacesContext.getCurrentInstance()),
                                new FacesMessage(
                                        FacesMessage.SEVERITY_ERROR,
                                        oracle.sysman.e2e.view.ad4j.utils.UIUtil
                                                .getNLSString("RULES_IMPORT_ERROR"), errors
                                                .toString()));
                        inputFileComponent.resetValue();
                        // Marking the input invalid keeps the dialog showing the error instead of
                        // treating the upload as accepted.
                        inputFileComponent.setValid(false);
                    }
                    else {
                        getStatusPopup().show(new RichPopup.PopupHints());
                        final String statusString = oracle.sysman.e2e.view.ad4j.utils.UIUtil
                                .GETRBMSG("THREAD_RULES_IMPORT_SUCCESS", file.getFilename());
                        statusText.setValue(statusString);
                    }
                    // Clearing the file means a second doUpload call without a new upload does
                    // nothing.
                    file = null;
                    // The progress popup is hidden on both the error and success paths, and again
                    // in the catch block.
                    getProgressPopup().hide();
                }
            }
            catch (final Exception e) {
                // An exception thrown by the reader or the popups is logged and reported as a
                // failed import, and the uploaded file is dropped.
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
                file = null;
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULES_IMPORT_ERROR"),
                                e.getMessage()));
                getProgressPopup().hide();
            }
        }
    }

    /**
     * Parses one rule line and saves it through admin.saveRule. Cells are split on commas with
     * surrounding spaces dropped. Fewer than three cells gives an incomplete-rule message. A
     * non-global rule needs a fourth cell listing pools separated by pipes, and each name must be
     * in poolMapping. For example, "idle, foo, pool, A|B" resolves A and B to GUIDs before saving.
     * Any failure is stored in statusMessages under lineNo and nothing is thrown.
     */
    private void insertRule(final String line, final Map<Integer, String> statusMessages, int lineNo , final Set<String> allpools , final Map<String,String> poolMapping) {
        final String[] values = line.split("\\s*,\\s*");
        if (values.length > 2) {

            // guids and poolNames grow in step, so index i of each refers to the same pool.
            final List<String> guids = new ArrayList<>();
            final List<String> poolNames = new ArrayList<>();
            values[0] = values[0].trim();
            values[1] = values[1].trim();
            values[2] = values[2].trim();
            // Only the exact lower-case word "global" makes a rule global; "Global" or any other
            // value makes it pool-scoped.
            final boolean isGlobal = "global".equals(values[2]);
            if (!isGlobal) {
                if (values.length < 4 || values[3]==null || "".equals(values[3].trim())){
                    final String message = oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("NO_POOL_SELECTED_RULE");
                    statusMessages.put(lineNo, message);
                    return ;
                }
                // The pipe is escaped because split takes a regular expression.
                final String[] pools = values[3].split("\\|");
                for (String pool : pools) {
                    pool = pool.trim();
                    final String guid = poolMapping.get(pool);
                    // The first unknown name ends the line without saving. Names before it on the
                    // same line are already in allpools: for "A|X" with only A known, A is added
                    // and then the line is rejected.
                    if (guid == null) {
                        final String message = oracle.sysman.e2e.view.ad4j.utils.UIUtil.GETRBMSG("SAVE_JVM_ERRMSG14",pool);
                        statusMessages.put(lineNo, message);
                        return ;
                    }
                    guids.add(guid);
                    poolNames.add(pool);
                    allpools.add(pool);
                }
            }
            try {
                final Connection connection = getConnection();
                // saveRule returns false on a rule it refuses; its reason is then read from
                // admin.mesg.
                final boolean success = admin.saveRule(values[0], values[1], isGlobal, connection, guids, poolNames, false);
                if (!success) {
                    // values is passed along so a duplicate idle rule can be reported with its
                    // rule value.
                    final String message = this.getTranslatedMessage(admin.mesg, values);
                    statusMessages.put(lineNo, message);
                }
            }
            catch (SQLException | JamConException e) {
                // A database or connection failure is treated as this line's failure; the
                // remaining lines still run.
                statusMessages.put(lineNo, e.getMessage());
            }
        }
        else {
            // Raised for lines with fewer than three cells, blank lines included.
            statusMessages.put(lineNo, oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_INCOMPLETE_ERROR"));
        }
    }

    /**
     * Maps each JVM pool target's name to its GUID. Each result row is read as name then GUID,
     * matching the select order. If two targets share a name, the later row overwrites the earlier
     * one.
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> fillPoolMapping() {
        final Map<String, String> mapping = new HashMap<String, String>();
        final String targetQuery = "select target_name, target_guid from mgmt_targets where target_type = 'java_virtual_machine_pool'";

        final List<Object[]> results = DbDAL.executeQuery(this.getConnection(), targetQuery, null);
        for (Object[] row : results) {
            mapping.put((String) row[0], (String) row[1]);
        }
        return mapping;
    }

    /**
     * Turns the error text from saveRule into a localised message by substring match, checked in
     * the order written; the first match wins. Text that matches none of the checks is returned
     * unchanged.
     */
    private String getTranslatedMessage(final String error, final String[] values) {
        if (error.contains("Error: Unknown Rule Type")) {
            return oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_TYPE_ERROR");
        }
        // the offending character follows the first comma of the error text
        else if (error.contains("Error: Invalid character")) {
            // For example, an error text of "Error: Invalid character,#" yields '#'.
            return oracle.sysman.e2e.view.ad4j.utils.UIUtil.GETRBMSG("RULE_VALUE_ERROR", error.charAt(error.indexOf(",") + 1));
        }
        else if (error.contains("Error: Maximum rule size is 256")) {
            return oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("SYSTE_CALL_RULE_ERROR7");
        }
        else if (error.contains("Error: Idle Thread Rule already exists.")) {
            // values[1] is the rule value from the CSV line, named in the duplicate message.
            return oracle.sysman.e2e.view.ad4j.utils.UIUtil.GETRBMSG("IDLE_RULE_ERROR6", values[1]);
        }
        else {
            return error;
        }
    }

    /**
     * A UI clean up before every get of the file.
     * @param popupFetchEvent
     */
    public void importFetchPopup(final PopupFetchEvent popupFetchEvent) {
        if (inputFileComponent != null) {
            inputFileComponent.resetValue();
        }
    }

    /**
     * Writes the rules of one tab as CSV in the layout doUpload reads: a version line, the heading
     * line, then one row per rule giving type, value, scope and pools joined by pipes. If the
     * UTF-8 writer cannot be created, only a log entry is made. Every failure after that is
     * logged, and whatever was written so far is flushed when the writer is closed.
     */
    public void threadRuleDumpExportToCsv(final FacesContext context, final OutputStream fileStream) {
        OutputStreamWriter out = null;
        // Filled from the admin properties table; it becomes the value after the JVMDVersion:
        // prefix.
        String versionString = "";
        try {
            out = new OutputStreamWriter(fileStream, "UTF-8");
        }
        catch (final IOException e1) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                    "Failed to open the CSV file : " + fileStream);
        }
        if (out != null) {
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;

            // The outer joins keep rules that have no pools. Grouping by conf_id gives one row per
            // rule, with its pool names joined in name order. nvl writes a single space when a
            // rule has no pools, so the fourth column is never empty.
            final String systemCallQuery = "select f.config_type,f.config_value, f.app_svr_type, nvl(listagg(m.target_name, '|') within group (order by m.target_name),' ') from jam_conf f, jam_conf_properties p, mgmt_targets m where f.conf_id  =  p.conf_id (+) AND p.target_guid= m.target_guid (+) AND f.config_type ='systemcall' group by f.conf_id,f.app_svr_type,f.config_type,f.config_value";
            // Same shape as the system-call query, but it selects every other rule type.
            final String noSystemCallQuery = "select f.config_type,f.config_value, f.app_svr_type, nvl(listagg(m.target_name, '|') within group (order by m.target_name),' ') from jam_conf f, jam_conf_properties p, mgmt_targets m where f.conf_id  =  p.conf_id (+) AND p.target_guid= m.target_guid (+) AND f.config_type !='systemcall' group by f.conf_id,f.app_svr_type,f.config_type,f.config_value";
            // System-call rules are exported unless the idle-rule flag is set.
            String query = systemCallQuery;
            try {
                final Vector version = new Vector();
                DbDAL.getDBData(
                        "adminDB",
                        "select property_value from JAM_ADMIN_PROPERTIES where property_name = 'mgr_version_min' ",
                        version);
                // If the property row is missing, get(0) throws; the generic catch logs it, and
                // nothing is written before the writer is closed.
                versionString = version.get(0).toString();
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Repository version for JVMD is "
                        + versionString);
                final Connection conn = this.getConnection();
                if (isIdleThreadRuleButtonClicked) {
                    query = noSystemCallQuery;
                }
                preparedStatement = conn.prepareStatement(query);
                resultSet = preparedStatement.executeQuery();
                // This prefix is the one doUpload checks on the first line.
                out.write("JVMDVersion:" + versionString + "\n");
                // These headings match the array doUpload compares against, so an exported file
                // can be imported unchanged.
                out.write("Rule Type,Rule Value,Global Rule,Pool Name\n");
                while (resultSet.next()) {
                    out.write(resultSet.getString(1) + ",");
                    out.write(resultSet.getString(2) + ",");
                    out.write(resultSet.getString(3) + ",");
                    out.write(resultSet.getString(4) + "\n");
                }
            }
            catch (final SQLException e) {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Error while fetching rules from Database.\n" + e.getMessage());
            }
            catch (final JamConException e) {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "There was a connection failure trying to get the JVMD Engine version.");
            }
            catch (final Exception e) {
              logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
            }
            finally {
                // Closing the OutputStreamWriter also closes the stream it wraps, which ends the
                // download response.
                JDBCUtil.close(preparedStatement, resultSet);
                try {
                    out.close();
                }
                catch (final Exception e) {
                    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
                }
            }
        }
    }

    /**
     * Property names the constructor leaves alone. Only whether a name is present matters; every
     * value is true.
     */
    private static Map<String,Boolean> propertiesNotToBeRefreshedMap = new HashMap<String,Boolean>();

    static {
        // The JVM pool type is the only target type the selectors offer.
        searchTargetTypes.add("java_virtual_machine_pool");
        propertiesNotToBeRefreshedMap.put("mgr_patch_version_min", true);
        propertiesNotToBeRefreshedMap.put("mgr_version_min", true);
        propertiesNotToBeRefreshedMap.put("email_alerts", true);
        propertiesNotToBeRefreshedMap.put("snmp_alerts", true);
        propertiesNotToBeRefreshedMap.put("mailhost", true);
        propertiesNotToBeRefreshedMap.put("mailfrom", true);
        propertiesNotToBeRefreshedMap.put("snmphost", true);
        propertiesNotToBeRefreshedMap.put("needlogin", true);
        propertiesNotToBeRefreshedMap.put("email_prefix", true);
        propertiesNotToBeRefreshedMap.put("session_expire_time", true);
        propertiesNotToBeRefreshedMap.put("trace_rows", true);
        propertiesNotToBeRefreshedMap.put("poll_analyzed", true);
        propertiesNotToBeRefreshedMap.put("last_updated", true);
    }

    /**
     * Refreshes every JamAdminProperties row from the database, except the names in
     * propertiesNotToBeRefreshedMap, by calling refresh(0) on each. Any exception, such as having
     * no current binding container, is logged and the bean is still created.
     */
    public SetupconsoleTabBean() {
        ViewObject jamAdminPropertiesVO = null;
        try {
            jamAdminPropertiesVO = getJamAdminPropertiesVO();
            // reset puts the row iterator before the first row, so the loop visits every row.
            jamAdminPropertiesVO.reset();
            Row r = null;
            while (jamAdminPropertiesVO.hasNext()) {
                r = jamAdminPropertiesVO.next();
                // Attribute 0 of the row is used as the property name.
                final String propName = (String) r.getAttributeValues()[0];
                if ( propertiesNotToBeRefreshedMap.get(propName) == null ) {
                  r.refresh(0);
                }
            }
        }
        catch (Exception e) {
          logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
        }
    }

    /**
     * Clears the add and edit rule state so the next popup starts with no pools, a global scope
     * and no selected rule. A new selector bean drops any previous pool choices.
     */
    private void resetRuleRelatedData(){
        targetSearch = null ;
        globalRule = true;
        selectedRule = null;
        selectedPools = null;
        searchTgtSelector = new TargetSelectorUIBean();
    }

    /**
     * Sets up the selector for a new rule: pool targets only, several allowed. The same bean is
     * then handed to TargetSelectorUtils.
     */
    public void prepSearchTgtSelector (ActionEvent ae){
        searchTgtSelector.getSearchBean().setTargetTypes(searchTargetTypes);
        searchTgtSelector.getSearchBean().setTargetTypesToChooseFrom(searchTargetTypes);
        searchTgtSelector.setSingleSelect(false);
        TargetSelectorUtils.setTargetSelectorParameters(searchTgtSelector);
    }

    /**
     * Re-queries the active tab's rule view object with that tab's filter text. tabeType is
     * whatever the last setSelectedTab call left, so the filter applies to the tab that was last
     * disclosed or clicked. Both row-count outputs are refreshed afterwards.
     */
    public void searchRules(ActionEvent ae){
        final DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        final DCIteratorBinding iter = (bc.findIteratorBinding("JamAdminPropertiesIterator"));
        final DCDataControl dc = iter.getDataControl();
        final String filter = tabeType == PanelTabNameEnum.SYSTEM_RULE_TAB ? getSystemCallSearchPattern() : getSearchPattern();
        // Get a reference to the AppModule
        final AppModuleAM am = (AppModuleAM) dc.getDataProvider();
        // Access the VO of the transient pending entity view object.
        final ViewObject jamConfVO = am.getJamConfVO(filter, tabeType == PanelTabNameEnum.SYSTEM_RULE_TAB);
        jamConfVO.executeQuery();
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent("numRows_rule");
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent("numRows_idl");
    }

    /**
     * Builds a fresh selector for adding pools to the selected rule. The rule's current pools are
     * preselected and kept, so the dialog opens showing them. With no selected rule, or one
     * without pools, the selector opens empty.
     */
    public void prepSearchTgtSelectorAddedRule (ActionEvent ae){
        // Rebuilt here so pools of a previously selected rule do not leak into this selector.
        targetSelectorPoolList = new ArrayList<TargetSelectorTarget>();
        searchTgtSelector = new TargetSelectorUIBean();
        searchTgtSelector.getSearchBean().setTargetTypes(searchTargetTypes);
        searchTgtSelector.getSearchBean().setTargetTypesToChooseFrom(searchTargetTypes);
        searchTgtSelector.setSingleSelect(false);
        List<JVMRuleTarget> poolListForARule=null;
        if (selectedRule!=null){
            poolListForARule = selectedRule.getPool();
        }
        if (poolListForARule != null && !poolListForARule.isEmpty()){
            final Iterator<JVMRuleTarget> iter = poolListForARule.iterator();
            TargetSelectorTarget tsTarget = null;
            JVMRuleTarget pool= null;
            while (iter.hasNext()){
                pool = iter.next();
                tsTarget = new TargetSelectorTarget();
                tsTarget.setTargetName(pool.getName());
                tsTarget.setTargetType("java_virtual_machine_pool");
                tsTarget.setTargetGUID(pool.getGuid());
                targetSelectorPoolList.add(tsTarget);
            }
            searchTgtSelector.setSelectedTargets(targetSelectorPoolList);
            searchTgtSelector.setKeepPreviousSelection(true);
        }
        TargetSelectorUtils.setTargetSelectorParameters(searchTgtSelector);
    }

    /**
     * Stores the pools chosen in the new-rule selector. An empty or missing return keeps the
     * earlier targetSearch.
     */
    public void returnSearchTgtSelector (ReturnEvent re){

        final TargetSelectorUIBean returnBean = (TargetSelectorUIBean)re.getReturnValue();
        if (returnBean != null){
            final List<TargetSelectorTarget> targets = returnBean.getSelectedTargets();
            if (targets != null && targets.size() > 0){
                targetSearch = targets;
            }
        }
    }

    /**
     * Adds the chosen pools to the selected rule right away: the pool links are inserted, the
     * active rules of those pools are reloaded, and populatePoolList refreshes the rule's pool
     * list. selectedRule must be set by a prior table selection, since its id is read here.
     * targetSearch is cleared afterwards whether or not the insert worked.
     */
    public void returnSearchTgtSelectorAddedRule (ReturnEvent re){

        final TargetSelectorUIBean returnBean = (TargetSelectorUIBean)re.getReturnValue();
        if (returnBean != null){
            final List<TargetSelectorTarget> targets = returnBean.getSelectedTargets();
            if (targets != null && targets.size() > 0){
                 targetSearch = targets;
                 // The same selection is turned into two lists: one passed to the pool insert and
                 // one passed to the reload.
                 final List<String> guids = jvmThreadActivityView.getPoolList(targetSearch,null,true);
                 final List<String> poolNames = jvmThreadActivityView.getPoolList(targetSearch,null,false);
                 boolean poolOperation = false;
                 try {
                    final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                    poolOperation = admin.insertOrRemoveTarget(conn, guids, selectedRule.getId() , true);
                    if (poolOperation) {
                    // reload the active thread rules for the affected pools
                    EJBUtil.loadActiveThreadRulesFromDB(false, poolNames);
                    populatePoolList();
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_POOL_ADD_SUCCESS"),oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_POOL_ADD_SUCCESS"),false);
                    }
                    else {
                        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Error while inserting pools for rule : "+selectedRule.getRuleValue());
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_POOL_ADD_FAILURE"),oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_POOL_ADD_FAILURE"),false);
                    }
                 }
                 catch (final SQLException e){
                     poolOperation = false;
                     logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Error while inserting pools for rule : "+selectedRule.getRuleValue());
                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_POOL_ADD_FAILURE"),oracle.sysman.e2e.view.ad4j.utils.UIUtil.getNLSString("RULE_POOL_ADD_FAILURE"),false);
                 }
                 // Cleared so that the next add starts empty and the new-rule dialog does not pick
                 // up these pools.
                 targetSearch = null;
                 AdfUtil.addPartialTarget(poolTableBinding);
             }
        }
    }

    public void clearSearchTgt (ActionEvent ae){
        targetSearch=null;
    }

    /**
     * Resolves #{bindings} each time, so the result always reflects the current page's binding
     * container.
     */
    private BindingContainer getBindings() {
        final FacesContext fc = FacesContext.getCurrentInstance();
        bindings =
                (BindingContainer) fc.getApplication().evaluateExpressionGet(fc,
                                                                             "#{bindings}",
                                                                             BindingContainer.class);
        return bindings;
    }

    /**
     * Saves the console settings. The stored values of six properties are read first as fallbacks.
     * For each field, the edited view-object value is used; if it is empty, the stored value, and
     * failing that a built-in default, is written back into the field. Values go to EJBUtil and
     * AggregatorThread, monitoring is started or stopped when its setting changed, log levels are
     * pushed when changed, and the JamAdminProperties changes are committed and re-queried. A
     * confirmation shows only when monitoring did not fail.
     */
    public void saveConsolePars(ActionEvent actionEvent) {
        String new_purge_hours=null;
        String new_agg_interval=null;
        String new_sys_interval=null;
        boolean errorMonitoring = false;
        String errorStatus = null;
        String curPurgeHours = null;
        String curSysInterval = null;
        String curAgentTimeout = null;
        String curAggPurgeDays = null;
        String curStackInsertRate = null;

        // Starting from the live aggregator state makes the later comparison detect a real change
        // rather than the previous save's value.
        if (AggregatorThread.isMonitoringOn()){
            setCur_monitoring("on");
        }
        else {
            setCur_monitoring("off");
        }

        // The index positions below refer to this order: 0 purge_hours, 2 sys_interval, 3
        // agent_timeout, 4 purge_agg_days, 5 stack_insertion_rate.
        String[] names = {"purge_hours","agg_interval","sys_interval","agent_timeout","purge_agg_days","stack_insertion_rate"};
        Map nameValues = null;
        try{
            // On failure nameValues stays null, so every empty field falls back to its built-in
            // default.
            nameValues = JamAdminProperties.getProperties(names);
        }catch (SQLException e){
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "SQLException Occured in SetupconsoleTabBean:saveConsolePars", e);
        }
        catch (JamConException e){
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "JamConException Occured in SetupconsoleTabBean:saveConsolePars", e);
        }

        if (nameValues!=null && nameValues.size()!=0){
            if (nameValues.get(names[0])!=null)
                curPurgeHours = nameValues.get(names[0]).toString();
            if (nameValues.get(names[2])!=null)
                curSysInterval = nameValues.get(names[2]).toString();
            if (nameValues.get(names[3])!=null)
                curAgentTimeout = nameValues.get(names[3]).toString();
            if (nameValues.get(names[4])!=null)
                curAggPurgeDays = nameValues.get(names[4]).toString();
            if (nameValues.get(names[5])!=null)
                curStackInsertRate = nameValues.get(names[5]).toString();
        }

        // For example, a field value of "45" with curtimeout 30 sends 45 to EJBUtil and records
        // it. "30" sends nothing.
        if ((getAgentReqTimeout()!=null) && (!"".equals(getAgentReqTimeout()))){
            String timeout = getAgentReqTimeout();
            if (getCurtimeout() != Integer.parseInt(timeout)){
                EJBUtil.setTimeout(Integer.parseInt(timeout));
                setCurtimeout(Integer.parseInt(timeout));
            }
        }
        else {
            // An empty field becomes the stored value, or 30 when there is none, and is always
            // sent and written back to the field.
            if (curAgentTimeout==null){
                curAgentTimeout = "30";
            }
            EJBUtil.setTimeout(Integer.parseInt(curAgentTimeout));
            setAgentReqTimeout(curAgentTimeout);
            setCurtimeout(Integer.parseInt(curAgentTimeout));
        }

        if (null != getPurgeHours() && !"".equals(getPurgeHours())){
            new_purge_hours = getPurgeHours();
        }
        else {
            if (curPurgeHours==null){
                // Default purge window when neither the field nor the stored property has a value.
                curPurgeHours = "24";
            }
            setPurgeHours(curPurgeHours);
            new_purge_hours = curPurgeHours;
        }
        // The aggregation interval sent is always 90, whatever the agg_interval property holds.
        new_agg_interval="90";

        if (null != getSysInterval() && !"".equals(getSysInterval())){
            new_sys_interval = getSysInterval();
        }
        else {
            if (curSysInterval==null){
                // Default system interval when neither the field nor the stored property has a
                // value.
                curSysInterval = "30";
            }
            setSysInterval(curSysInterval);
            new_sys_interval = curSysInterval;
        }
        // EJBUtil and the local AggregatorThread receive the same three values, in the order purge
        // hours, aggregation interval, system interval.
        EJBUtil.updatePurgeAggIntervals(Long.parseLong(new_purge_hours),
                                        Long.parseLong(new_agg_interval),
                                        Long.parseLong(new_sys_interval));
        AggregatorThread.setIntervals(Long.parseLong(new_purge_hours),
                                      Long.parseLong(new_agg_interval),
                                      Long.parseLong(new_sys_interval));

        String new_purge_days = getPurgeAggDays();
        if (null==new_purge_days || "".equals(new_purge_days))
        {
            if (curAggPurgeDays == null)
            {
                curAggPurgeDays = AggregatorThread.defaultAggPurgeDays+"";
            }
            setPurgeAggDays(curAggPurgeDays);
            new_purge_days = curAggPurgeDays;
        }
        // A false result is only logged; the local aggregator is still updated below.
        boolean flag = EJBUtil.setAggregationPurgeDays(Integer.parseInt(new_purge_days));
        if (!flag) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                       "Failed to update AggregationPurgeDays on at least one of the engines.");
        }
        AggregatorThread.setAggregationPurgeDays(Integer.parseInt(new_purge_days) );

        String new_stack_insert_rate = getStackInsertionRate();
        if (null==new_stack_insert_rate || "".equals(new_stack_insert_rate))
        {
            if (curStackInsertRate == null)
            {
                curStackInsertRate = AggregatorThread.defaultStackInsertRate+"";
            }
            setStackInsertionRate(curStackInsertRate);
            new_stack_insert_rate = curStackInsertRate;
        }
        flag = EJBUtil.setStackInsertionRate(Integer.parseInt(new_stack_insert_rate));
        if (!flag) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,
                       "Failed to update StackInsertionRate on at least one of the engines.");
        }
        AggregatorThread.setStackInsertionRate(Integer.parseInt(new_stack_insert_rate) );

        // isMonitoring reads a missing property as "on".
        String enableMonitoring = isMonitoring() ? "on" : "off";
        if (!getCur_monitoring().equals(enableMonitoring)) {
            List<String> managerDetails = EJBUtil.getAllManagerDetails();
            // With no manager details, neither start nor stop is attempted, yet cur_monitoring is
            // still set to the requested state.
            if (managerDetails!=null){
                if (enableMonitoring.equals("on")) {
                    boolean success = EJBUtil.monitorAllPools();
                    if (success){
                        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Monitoring started successfully");
                    }
                    else {
                        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"Could not start monitoring successfully on all managers.");
                        // On a failed start the property is set back to off before the commit
                        // below, so the stored setting does not claim monitoring is on.
                        setMonitoring(false);
                        errorMonitoring = true;
                        errorStatus = "monitorAllPools";
                    }
                }
                else {
                    boolean success = EJBUtil.stopMonitoringAllPools();
                    if (success){
                        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Monitoring stopped successfully");
                    }
                    else {
                        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"Could not stop monitoring successfully on all managers.");
                        // On a failed stop the property is set back to on before the commit.
                        setMonitoring(true);
                        errorMonitoring = true;
                        errorStatus = "stopMonitoringAllPools";
                    }
                }
            }
            setCur_monitoring(enableMonitoring);
        }
        setCur_retryThreads("off");


       // A null level skips the push; an empty string would reach Integer.parseInt.
       if (getConsoleLogLevel()!=null){
            String loglevelnum = getConsoleLogLevel();
            if (getCurloglevel() != Integer.parseInt(loglevelnum)){
                EJBUtil.setLogLevel(Integer.parseInt(loglevelnum));
                setCurloglevel(Integer.parseInt(loglevelnum));
            }
        }

        if (getXtierLogLevel()!=null){
            String xtierloglevelnum = getXtierLogLevel();
            if (getCurxtierloglevel() != Integer.parseInt(xtierloglevelnum)){
                EJBUtil.setXtierLogLevel(Integer.parseInt(xtierloglevelnum));
                setCurxtierloglevel(Integer.parseInt(xtierloglevelnum));
            }
        }
        BindingContainer bindings = getBindings();
        // Commit persists every setPropertyValue change made above, including fallbacks written
        // back into empty fields.
        OperationBinding operationBinding = bindings.getOperationBinding("Commit");
        operationBinding.execute();
        ViewObject jamAdminPropertiesVO = null;

        jamAdminPropertiesVO = getJamAdminPropertiesVO();
        if (jamAdminPropertiesVO != null) {
            // clearCache followed by executeQuery rereads the committed values, so the form shows
            // what the database now holds.
            jamAdminPropertiesVO.clearCache();
            jamAdminPropertiesVO.executeQuery();
        }

        if ("monitorAllPools".equals(errorStatus)){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,filtersUtil.getNLSString("SETUP_ERROR_MSG"),filtersUtil.getNLSString("SETUP_ERROR_MSG"),true);
        }
        if ("stopMonitoringAllPools".equals(errorStatus)){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,filtersUtil.getNLSString("SETUP_ERROR_MSG1"),filtersUtil.getNLSString("SETUP_ERROR_MSG1"),true);
        }
        // When a monitoring error dialog was shown, the general confirmation is withheld.
        if (!errorMonitoring){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,filtersUtil.getNLSString("SETUP_INFO_MSG"),filtersUtil.getNLSString("SETUP_INFO_MSG"),false);
        }
    }

    public void setCurloglevel(int curloglevel) {
        this.curloglevel = curloglevel;
    }

    public int getCurloglevel() {
        return curloglevel;
    }

    public void setCurxtierloglevel(int curxtierloglevel) {
        this.curxtierloglevel = curxtierloglevel;
    }

    public int getCurxtierloglevel() {
        return curxtierloglevel;
    }

    public void setCurtimeout(int curtimeout) {
        this.curtimeout = curtimeout;
    }

    public int getCurtimeout() {
        return curtimeout;
    }

    public void setCur_monitoring(String cur_monitoring) {
        this.cur_monitoring = cur_monitoring;
    }

    public String getCur_monitoring() {
        return cur_monitoring;
    }

    public void setCur_retryThreads(String cur_retryThreads) {
        this.cur_retryThreads = cur_retryThreads;
    }

    public String getCur_retryThreads() {
        return cur_retryThreads;
    }

    public void setOptions(List<SelectItem> options) {
        this.options = options;
    }

    /**
     * Rebuilds the console log level list on every call: error 1, warning 2, info 3, debug 4, then
     * a trace entry. The trace entry takes the current level when it is above 5, and 5 otherwise.
     * For example, a stored "7" yields a trace value of "7", so the selected value stays in the
     * list; "3" or an empty value yields "5".
     */
    public List<SelectItem> getOptions(){
        String siValue=null;
        SelectItem si = new SelectItem();
        if (options==null) {
            options = new ArrayList<SelectItem>();
        }
        else {
            (options).clear();
        }

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMERROR"));
        siValue="1";
        si.setValue(siValue);
        options.add(si);

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMWARN"));
        siValue="2";
        si.setValue(siValue);
        options.add(si);

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMINFO"));
        siValue="3";
        si.setValue(siValue);
        options.add(si);

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMDEBUG"));
        siValue="4";
        si.setValue(siValue);
        options.add(si);

        String current_value = getConsoleLogLevel();
        if ((current_value != null) && !(current_value.equals(""))){
            // A non-numeric stored level throws here, since parseInt is not guarded.
            if ((Integer.parseInt(current_value)) > 5){
                si = new SelectItem();
                si.setLabel(filtersUtil.getNLSString("JAMTRACE"));
                siValue = current_value;
                si.setValue(siValue);
                options.add(si);
            }
            else{
                si = new SelectItem();
                si.setLabel(filtersUtil.getNLSString("JAMTRACE"));
                siValue = "5";
                si.setValue(siValue);
                options.add(si);
             }
        }
        else{
            si = new SelectItem();
            si.setLabel(filtersUtil.getNLSString("JAMTRACE"));
            siValue = "5";
            si.setValue(siValue);
            options.add(si);
        }

        return options;
    }

    public void setXtierOptions(List<SelectItem> xtierOptions) {
        this.xtierOptions = xtierOptions;
    }

    /**
     * Same list as getOptions, built from the cross-tier log level instead of the console level.
     */
    public List<SelectItem> getXtierOptions(){
        String siValue=null;
        SelectItem si = new SelectItem();
        if (xtierOptions==null) {
            xtierOptions = new ArrayList<SelectItem>();
        }
        else {
            (xtierOptions).clear();
        }

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMERROR"));
        siValue="1";
        si.setValue(siValue);
        xtierOptions.add(si);

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMWARN"));
        siValue="2";
        si.setValue(siValue);
        xtierOptions.add(si);

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMINFO"));
        siValue="3";
        si.setValue(siValue);
        xtierOptions.add(si);

        si = new SelectItem();
        si.setLabel(filtersUtil.getNLSString("JAMDEBUG"));
        siValue="4";
        si.setValue(siValue);
        xtierOptions.add(si);

        String current_value = getXtierLogLevel();

        if ((current_value != null) && !(current_value.equals(""))){
            if ((Integer.parseInt(current_value)) > 5){
                si = new SelectItem();
                si.setLabel(filtersUtil.getNLSString("JAMTRACE"));
                siValue = current_value;
                si.setValue(siValue);
                xtierOptions.add(si);
            }
            else{
                si = new SelectItem();
                si.setLabel(filtersUtil.getNLSString("JAMTRACE"));
                siValue = "5";
                si.setValue(siValue);
                xtierOptions.add(si);
            }
        }
        else{
            si = new SelectItem();
            si.setLabel(filtersUtil.getNLSString("JAMTRACE"));
            siValue = "5";
            si.setValue(siValue);
            xtierOptions.add(si);
        }

        return xtierOptions;
    }

    public String getAgentReqTimeout(){
        return getPropertyValue("agent_timeout");
    }

    public void setAgentReqTimeout(String input){
        setPropertyValue("agent_timeout", input);
    }

    public String getPurgeHours(){
        return getPropertyValue("purge_hours");
    }

    public void setPurgeHours(String input){
        setPropertyValue("purge_hours",input);
    }

    public String getConsoleLogLevel(){
        return getPropertyValue("console_log_level");
    }

    public void setConsoleLogLevel(String input){
        setPropertyValue("console_log_level", input);
    }

    public String getXtierLogLevel(){
        return getPropertyValue("xtier_log_level");
    }

    public void setXtierLogLevel(String input){
        setPropertyValue("xtier_log_level", input);
    }

    /**
     * True only for "on" in any letter case; a missing property counts as off.
     */
    public boolean isRetryThreads(){
        String retryThreads = getPropertyValue("retry_threads");
        if ( retryThreads == null) return false;
        if ( retryThreads.toLowerCase().equals("on") ){
            return true;
        }
        return false;
    }

    public void setRetryThreads(boolean input){
        setPropertyValue("retry_threads", (input?"on":"off"));
    }

    /**
     * The reverse default of isRetryThreads: only "off" in any letter case turns monitoring off,
     * and a missing property counts as on.
     */
    public boolean isMonitoring(){
        String monitoring = getPropertyValue("monitoring");
        if ( monitoring == null) return true;
        if ( monitoring.toLowerCase().equals("off") ){
            return false;
        }
        return true;
    }

    public void setMonitoring(boolean input){
        setPropertyValue("monitoring", (input?"on":"off"));
    }

    public String getAggInterval(){
        return getPropertyValue("agg_interval");
    }

    public void setAggInterval(String input){
        setPropertyValue("agg_interval",input);
    }

    public String getSysInterval(){
        return getPropertyValue("sys_interval");
    }

    public void setSysInterval(String input){
        setPropertyValue("sys_interval",input);
    }

    /**
     * Looks the property up by its name as the row key, asking findByKey for at most one row. It
     * returns null when the view object or the row is missing, so callers treat an unknown
     * property like an empty one.
     */
    private String getPropertyValue(String propertyName){
        ViewObject jamAdminPropertiesVO = null;

        jamAdminPropertiesVO = getJamAdminPropertiesVO();
        if (jamAdminPropertiesVO==null)
            return null;

        Row[] allRows = jamAdminPropertiesVO.findByKey(new Key(new String[]{propertyName}),
                                                       1);
        if (allRows.length == 0)
            return null;
        String propertyValue = (String)allRows[0].getAttribute("PropertyValue");
        return propertyValue;
    }

    /**
     * Changes the row's value only in the view object. Nothing reaches the database until the
     * Commit binding runs, as in saveConsolePars. An unknown property name is ignored.
     */
    private void setPropertyValue(String propertyName, String propertyValue){
        ViewObject jamAdminPropertiesVO = null;

        jamAdminPropertiesVO = getJamAdminPropertiesVO();
        if (jamAdminPropertiesVO==null)
            return ;

        Row[] allRows = jamAdminPropertiesVO.findByKey(new Key(new String[]{propertyName}),
                                                       1);
        if (allRows.length == 0)
            return ;
        allRows[0].setAttribute("PropertyValue", propertyValue);
    }

    public String getPurgeAggDays(){
        return getPropertyValue("purge_agg_days");
    }

    public void setPurgeAggDays(String input){
        setPropertyValue("purge_agg_days",input);
    }

    public String getStackInsertionRate(){
        return getPropertyValue("stack_insertion_rate");
    }

    public void setStackInsertionRate(String input){
        setPropertyValue("stack_insertion_rate",input);
    }


    /**
     * Finds the application module through the data control of JamAdminPropertiesIterator, then
     * looks the view object up by name; it needs a current binding container.
     */
    private ViewObject getJamAdminPropertiesVO(){
        final DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        final DCIteratorBinding iter = (bc.findIteratorBinding("JamAdminPropertiesIterator"));
        final DCDataControl dc = iter.getDataControl();
        final ApplicationModule am = (ApplicationModule) dc.getDataProvider();
        return am.findViewObject("JamAdminProperties");
    }

    public void setTargetSearch(List<TargetSelectorTarget> targetSearch) {
        this.targetSearch = targetSearch;
    }

    public List<TargetSelectorTarget> getTargetSearch() {
        return targetSearch;
    }

    public void setSearchTgtSelector(TargetSelectorUIBean searchTgtSelector) {
        this.searchTgtSelector = searchTgtSelector;
    }

    public TargetSelectorUIBean getSearchTgtSelector() {
        return searchTgtSelector;
    }

    public void setGlobalRule(boolean globalRule) {
        this.globalRule = globalRule;
    }

    public boolean isGlobalRule() {
        return globalRule;
    }

    public void setSelectedRule(JVMRule selectedRule) {
        this.selectedRule = selectedRule;
    }

    public JVMRule getSelectedRule() {
        return selectedRule;
    }

    public String getPoolDisplayNameList(){
        // Joins the picked pools with commas; the flag chosen here differs from getPoolNameList.
        final String targetList = jvmThreadActivityView.getListAsString(targetSearch,",",true);
        if (targetList == null) return null;
        return targetList;
    }

    public String getPoolNameList(){
        final String targetList = jvmThreadActivityView.getListAsString(targetSearch,",",false);
        if (targetList == null) return null;
        return targetList;
    }

    /**
     * Cancelling a rule popup drops all pending add and edit state.
     */
    public void popupCanceledListener(PopupCanceledEvent event) {
        resetRuleRelatedData();
    }

    public void setSelectedConfigId(String selectedConfigId) {
        this.selectedConfigId = selectedConfigId;
    }

    public String getSelectedConfigId() {
        return selectedConfigId;
    }

    /**
     * The selected rule's pools in selector form; populatePoolList and
     * prepSearchTgtSelectorAddedRule rebuild it.
     */
    private List<TargetSelectorTarget> targetSelectorPoolList;

    /**
     * Bound toolbar buttons; selectAction and addPartialTigger re-render those of the active tab.
     */
    private RichCommandToolbarButton removeButton;
    private RichCommandToolbarButton removeSystemButton;


    private RichCommandToolbarButton idleRuleEditButton;

    public void setIdleRuleEditButton(RichCommandToolbarButton idleRuleEditButton) {
        this.idleRuleEditButton = idleRuleEditButton;
    }

    public RichCommandToolbarButton getIdleRuleEditButton() {
        return idleRuleEditButton;
    }

    private RichCommandToolbarButton systemRuleEditButton;

    public void setSystemRuleEditButton(RichCommandToolbarButton systemRuleEditButton) {
        this.systemRuleEditButton = systemRuleEditButton;
    }

    public RichCommandToolbarButton getSystemRuleEditButton() {
        return systemRuleEditButton;
    }
    public void setTargetSelectorPoolList(List<TargetSelectorTarget> targetSelectorPoolList) {
        this.targetSelectorPoolList = targetSelectorPoolList;
    }

    public List<TargetSelectorTarget> getTargetSelectorPoolList() {
        return targetSelectorPoolList;
    }

    public void setPoolTableBinding(RichTable poolTableBinding) {
        this.poolTableBinding = poolTableBinding;
    }

    public RichTable getPoolTableBinding() {
        return poolTableBinding;
    }

    public void setEditRulePoolPopUp(RichPopup editRulePoolPopUp) {
        this.editRulePoolPopUp = editRulePoolPopUp;
    }

    public RichPopup getEditRulePoolPopUp() {
        return editRulePoolPopUp;
    }

    /**
     * The system edit button is enabled only when a system-call row is selected and that rule is
     * pool-scoped.
     */
    public boolean isEditButtonEnableSystem() {
        if(selectedRule == null) return false;
        return isSystemcallRemoveButtonEnable() && !selectedRule.isGlobal();
    }

    /**
     * The idle edit button is enabled only when an idle row is selected and that rule is
     * pool-scoped.
     */
    public boolean isEditButtonEnableIdle() {
        if(selectedRule == null) return false;
        return isButtonEnable() && !selectedRule.isGlobal();
    }


    public void setEditButtonEnableIdle(boolean editButtonEnableIdle) {
        this.editButtonEnableIdle = editButtonEnableIdle;
    }

    /**
     * Returns the value stored by the setter, which is independent of the computed
     * isEditButtonEnableIdle.
     */
    public boolean isEditButtonEnableIdle1() {
        return editButtonEnableIdle;
    }

    public void setEditButtonEnableSystem(boolean editButtonEnableSystem) {
        this.editButtonEnableSystem = editButtonEnableSystem;
    }

    public boolean isEditButtonEnableSystem1() {
        return editButtonEnableSystem;
    }

    public void setAddRulePopUp(RichPopup addRulePopUp) {
        this.addRulePopUp = addRulePopUp;
    }

    public RichPopup getAddRulePopUp() {
        return addRulePopUp;
    }
    public void setInputFileComponent(RichInputFile inputFileComponent) {
        this.inputFileComponent = inputFileComponent;
    }

    public RichInputFile getInputFileComponent() {
        return inputFileComponent;
    }

    public void setFile(UploadedFile file) {
        this.file = file;
    }

    public UploadedFile getFile() {
        return file;
    }

    public void setStatusText(RichOutputText statusText) {
        this.statusText = statusText;
    }

    public RichOutputText getStatusText() {
        return statusText;
    }

    public void setIsIdleThreadRuleButtonClicked(boolean isIdleThreadRuleButtonClicked) {
        this.isIdleThreadRuleButtonClicked = isIdleThreadRuleButtonClicked;
    }

    public boolean isIsIdleThreadRuleButtonClicked() {
        return isIdleThreadRuleButtonClicked;
    }

    public void setProgressPopup(RichPopup progressPopup) {
        this.progressPopup = progressPopup;
    }

    public RichPopup getProgressPopup() {
        return progressPopup;
    }


    public void setStatusPopup(RichPopup statusPopup) {
        this.statusPopup = statusPopup;
    }

    public RichPopup getStatusPopup() {
        return statusPopup;
    }

    /**
     * The two rule tabs. tabeType selects the table, buttons, remove binding and messages each
     * listener uses.
     */
    private  enum PanelTabNameEnum {IDLE_RULE_TAB, SYSTEM_RULE_TAB};

    /**
     * Type and value of the selected row; they choose the view object for deletion and appear in
     * messages.
     */
    private String delConfig_type=null;
    private String delConfig_value=null;
    private String selectedConfigId = null;
    /**
     * Scope text of the selected row, copied from the AppSvrType attribute.
     */
    private String selectedRuleScope=null;

    private RichTable jam_conf_tableBinding;

    private RichTable jam_conf_syscall_tableBinding;

    /**
     * Tab panel whose children setSelectedTab scans for the disclosed tab.
     */
    RichPanelTabbed pTabBinding;

    /**
     * Held per instance of this bean, so each user keeps the row key of their own selection.
     */
    private String rowKeyStr = null;

    /**
     * The shown code only ever sets this to an empty string after adding a rule.
     */
    private String conf_id;

    /**
     * Type of the rule being added; it chooses the view object and the duplicate check in
     * onDialogClose.
     */
    private String config_type;

    private String config_value;


    /**
     * Starts on the idle tab, and setSelectedTab changes it only when a disclosed tab matches a
     * known id.
     */
    private PanelTabNameEnum tabeType =PanelTabNameEnum.IDLE_RULE_TAB;

    /**
     * Operation binding names that remove a row by key, one per tab; getRemoveKeyIterartorBinding
     * picks between them.
     */
    private static String IDLE_RULE_REMOVE_KEY_ID ="removeRowWithKey";

    private static String SYSTEM_RULE_REMOVE_KEY_ID ="removeRowWithKey1";


    // accepts only positive integers
    public void validateValue(final FacesContext facesContext,
                              final UIComponent uiComponent, final Object value) {
        // For example, "12" passes, while "0", "-5" and "abc" all fail with the same localised
        // error.
        boolean result = false;
        int tmpValue = -1;

        try {
            tmpValue = Integer.parseInt((String)value);
            if (tmpValue > 0)
                result = true;
        }
        catch (final NumberFormatException e) {
        }
        if (!result) {
            final FacesMessage message = new FacesMessage();
            message.setDetail(filtersUtil.getNLSString("ENTER_INTEGER"));
            message.setSummary(filtersUtil.getNLSString("ENTER_INTEGER"));
            message.setSeverity(FacesMessage.SEVERITY_ERROR);
            throw new ValidatorException(message);
        }
    }

    /** Updates the selected tab and rule data when a panel tab is disclosed. */
    public void panelTabItemListener(DisclosureEvent even) {
        // setSelectedRuleData runs first because it updates tabeType from the tab panel; the check
        // below then sees the tab just disclosed.
        setSelectedRuleData();
        if (tabeType==PanelTabNameEnum.IDLE_RULE_TAB){
          config_type="systemcall";
        }
    }

    /**
     * Sets tabeType from the disclosed child of the tab panel. If no child with a known id is
     * disclosed, tabeType keeps its previous value. If both known tabs report disclosed, the
     * system-call tab wins, since the loop continues past the idle tab.
     */
    private void setSelectedTab() {
        if (pTabBinding != null) {
            final List<UIComponent> tabs = pTabBinding.getChildren();
            if (tabs != null) {
                for (final UIComponent tab : tabs) {
                    final boolean tabDisclosed =
                        (Boolean) tab.getAttributes().get("disclosed");
                    if (tabDisclosed) {
                        final String tabId = (String) tab.getAttributes().get("id");
                        if (IDLE_RULE_TABLE_ID.equals(tabId)) {
                            tabeType = PanelTabNameEnum.IDLE_RULE_TAB;
                            continue;
                        } else if (SYSTEM_RULE_TABLE_ID.equals(tabId)) {
                            tabeType = PanelTabNameEnum.SYSTEM_RULE_TAB;
                        }
                    }
                }
            }
        }
    }
    /**
     * Component ids of the two tabs, matched against each child's id attribute.
     */
    private static String IDLE_RULE_TABLE_ID="thrRuleId";
    private static String SYSTEM_RULE_TABLE_ID="sysId";

    //Table selection listener
    public void selectAction(SelectionEvent selectionEvent) {
        setSelectedRuleData();
        AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        if (context == null) return;
        if (tabeType==PanelTabNameEnum.IDLE_RULE_TAB){
            if(removeButton!=null){
                context.addPartialTarget(removeButton);
            }
            if(idleRuleEditButton!=null){
                context.addPartialTarget(idleRuleEditButton);
            }
        }
        else if (tabeType==PanelTabNameEnum.SYSTEM_RULE_TAB){
            if(removeSystemButton!=null){
                context.addPartialTarget(removeSystemButton);
            }
            if(systemRuleEditButton!=null){
                context.addPartialTarget(systemRuleEditButton);
            }
        }
    }

    /**
     * Copies the selected row of the active tab's table into rowKeyStr, the type, value, id and
     * scope fields, then loads the rule's pools. With no selection these fields keep their earlier
     * values. The row is reread from the view object that matches the row's own ConfigType.
     */
    private void setSelectedRuleData() {
        RichTable table = null;
        setSelectedTab();
        if (tabeType == PanelTabNameEnum.IDLE_RULE_TAB) {
            table = jam_conf_tableBinding;
        }
        else if (tabeType == PanelTabNameEnum.SYSTEM_RULE_TAB) {
            table = jam_conf_syscall_tableBinding;
        }
        if (table != null && table.getSelectedRowKeys() != null &&
            table.getSelectedRowData() != null) {
            final JUCtrlHierNodeBinding selectedRowData =
                (JUCtrlHierNodeBinding) table.getSelectedRowData();
            // This string form is what onDialogCloseDelete passes as the rowKey parameter of the
            // remove binding.
            setRowKeyStr(selectedRowData.getRow().getKey().toStringFormat(true));
            ViewRowImpl rowImpl = null;
            final ViewObject jamConfVO = getViewObject((String)selectedRowData.getAttribute("ConfigType"));
            rowImpl =
                    (ViewRowImpl) jamConfVO.getRow(selectedRowData.getRow().getKey());
            setDelConfig_type(((rowImpl.getAttribute("ConfigType")).toString()));
            setDelConfig_value(((rowImpl.getAttribute("ConfigValue")).toString()));
            setSelectedConfigId(((rowImpl.getAttribute("ConfId")).toString()));
            setSelectedRuleScope(((rowImpl.getAttribute(RULE_SCOPE_PROPERTY)).toString()));
            populatePoolList();
            final AdfFacesContext context = AdfFacesContext.getCurrentInstance();
            if (context == null)
                return;
        }
    }

    private DCIteratorBinding getDCBindingContainer(final String ruleType) {
        final DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        // two different iterators are used , for the tables in idle rule tab and systemCall rule tab.
        if ("systemcall".equals(ruleType))
            return (bc.findIteratorBinding("JamConfSystemCall1Iterator"));
        return (bc.findIteratorBinding ("JamConf1Iterator"));
    }

    /**
     * Only "systemcall" selects the system-call view object; any other type, null included,
     * selects the idle-rule view object.
     */
    private ViewObject getViewObject(final String ruleType) {
        final DCIteratorBinding iter = getDCBindingContainer(ruleType);
        final DCDataControl dc = iter.getDataControl();
        final ApplicationModule am = (ApplicationModule) dc.getDataProvider();
        if ("systemcall".equals(ruleType))
            return (am.findViewObject("JamConfSystemCall11"));
       return (am.findViewObject("JamConf1"));
    }

    /**
     * NEXTVAL draws a new value from the sequence on each call, so every rule added gets a fresh
     * id.
     */
    private static final String maxRuleIdQry = "select JAM_CONFID_SEQ.NEXTVAL from dual";
    @SuppressWarnings("unchecked")
    private int getMaxId() {
        final Vector dbData = new Vector();
        try {
          DbDAL.getDBData("adminDB", maxRuleIdQry, dbData);
          return Integer.parseInt(dbData.get(0).toString());
        } catch (Exception e) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Failed to get max config id : " + e.getMessage());
        }
        return 0;
    }

    /**
     * Handles the add-rule dialog. On OK the trimmed value must be at most 255 characters, a
     * pool-scoped rule must have pools, and no existing rule may match. Then a row is created with
     * a new id and inserted, and for a pool-scoped rule the pool links are written. Success
     * commits and reloads every pool's rules; failure rolls back and reports. Cancel rolls back.
     * Except on the early returns, the view object is re-queried and the dialog state is cleared.
     */
    public void onDialogClose(final DialogEvent dialogEvent) {
        ViewObject jamConfVO =null;
        final BindingContainer bindings = getBindings();
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            final String addedConfigValue = getConfig_value().trim();
            // For example, a 255-character value passes and a 256-character value is refused, and
            // the rule state is cleared.
            if (addedConfigValue.length() > 255) {
                logger.log(
                        Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Error: Maximum rule size is 256");
                resetRuleRelatedData();
                return ;
            }
            // This return leaves globalRule and targetSearch untouched, so the user can pick pools
            // and press OK again.
            if (!globalRule && (targetSearch == null || targetSearch.isEmpty()) ){
                final String message = filtersUtil.getNLSString("NO_POOL_SELECTED_RULE");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,message,message);
                return ;
            }
			List<JVMRule> matchingRules = ThreadRulesUtil.getMatchingRules(getConfig_value().trim(),
            		                        null, getConfig_type());
            // A match found by getMatchingRules blocks the add. The error title and text depend on
            // the rule type, and the entered value is cleared.
            if (matchingRules != null && matchingRules.size() > 0){
            	logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Error: Matching rule found : " + matchingRules.get(0).getRuleValue());
                if ("systemcall".equals(getConfig_type())){
                	String errorMessage = filtersUtil.GETRBMSG("SYSTE_CALL_RULE_ERROR6", matchingRules.get(0).getRuleValue());
                	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, filtersUtil.GETRBMSG("GLOBAL_SYS_CALL_RULE"), errorMessage);
                }
                else {
                	String errorMessage = filtersUtil.GETRBMSG("IDLE_RULE_ERROR6", matchingRules.get(0).getRuleValue());
                	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, filtersUtil.GETRBMSG("IDLE_THREAD_RULE"), errorMessage);
                }
                setConf_id("");
                setConfig_value("");
                return ;
            }
            jamConfVO = getViewObject(getConfig_type());
            // The view object is re-queried before the new row is created.
            jamConfVO.executeQuery();
            // the new row's confid is the next value of the config id sequence
            final int conf_id_max_int = getMaxId();
            final Row r = jamConfVO.createRow();
            // If getMaxId failed, the row is created with id 0.
            r.setAttribute("ConfId", conf_id_max_int);
            r.setAttribute("ConfigType", getConfig_type());
            r.setAttribute("ConfigValue", addedConfigValue);
            // The scope text for the AppSvrType column comes from the helper, based on globalRule.
            r.setAttribute("AppSvrType", admin.getRuleScopeText(globalRule));
            jamConfVO.insertRow(r);
            boolean poolOperation = true;
            if (!globalRule){
                final List<String> guids = jvmThreadActivityView.getPoolList(targetSearch,null,true);
                try {
                   final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                   // The pool links are written through the execution context connection before
                   // the view-object Commit below.
                   poolOperation = admin.insertOrRemoveTarget(conn, guids, conf_id_max_int,true);
                }
                catch (final SQLException e){
                    poolOperation = false;
                    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Error while inserting pools for rule : "+addedConfigValue);
                }
            }
            if (poolOperation){
                final OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute();
                // A null pool list is passed, so the reload is not limited to particular pools.
                EJBUtil.loadActiveThreadRulesFromDB(false, null);
            }
            else {
                final OperationBinding operationBinding = bindings.getOperationBinding("Rollback");
                // Rollback discards the inserted but uncommitted row.
                operationBinding.execute();
                final String errorMessage = filtersUtil.GETRBMSG("SYSTE_CALL_RULE_ERROR8",addedConfigValue);
                AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR,errorMessage,errorMessage);
                if (addRulePopUp != null){
                    addRulePopUp.hide();
                }
            }
        }
        else {
            // Cancel discards pending view-object changes, then picks the view object for the
            // shared re-query below.
            final OperationBinding operationBinding = bindings.getOperationBinding("Rollback");
            operationBinding.execute();
            jamConfVO = getViewObject(getConfig_type());
        }
        jamConfVO.executeQuery();
        resetRuleRelatedData();
        setConf_id("");
        setConfig_value("");
        addPartialTigger();
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent("numRows_rule");
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent("numRows_idl");
    }

    /**
     * Returns the remove binding name for the active tab.
     */
    private String getRemoveKeyIterartorBinding() {
        if (tabeType==PanelTabNameEnum.IDLE_RULE_TAB){
            return (IDLE_RULE_REMOVE_KEY_ID);
        }
        else if (tabeType==PanelTabNameEnum.SYSTEM_RULE_TAB){
            return (SYSTEM_RULE_REMOVE_KEY_ID);
        }
        return null;
    }

    /**
     * Deletes the selected rule after confirmation. The selection is read again first, so the key
     * matches the highlighted row. The commit runs only when the remove binding reports no errors,
     * while the active rules are reloaded either way. Afterwards the tab's table selection and
     * disclosure are cleared, a confirmation shows only for a real delete, and the delete state is
     * reset.
     */
    public void onDialogCloseDelete(final DialogEvent dialogEvent) {
        setSelectedRuleData();
        // Picked from the type just copied from the selection; with no selection the earlier type
        // is reused.
        final ViewObject jamConfVO = getViewObject(getDelConfig_type());
        boolean deleted = false;
        // Without a row key there is nothing to remove; the method still re-queries and clears the
        // selection.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && rowKeyStr != null) {
            final BindingContainer bindings = getBindings();
            OperationBinding operationBinding =
                    bindings.getOperationBinding(getRemoveKeyIterartorBinding());
            operationBinding.getParamsMap().put("rowKey", getRowKeyStr());
            operationBinding.execute();
            if (operationBinding.getErrors().isEmpty()) {
                operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute();
                deleted = true;
            }
            EJBUtil.loadActiveThreadRulesFromDB(false,null);
        }
        jamConfVO.executeQuery();
        RowKeySet selectedRowKeys = null;
        if ((tabeType==PanelTabNameEnum.IDLE_RULE_TAB)){
            selectedRowKeys = jam_conf_tableBinding.getSelectedRowKeys();
            selectedRowKeys.clear();
            jam_conf_tableBinding.getDisclosedRowKeys().clear();
            if (deleted) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                    filtersUtil.getNLSString("IDLE_THREAD_RULE") + " " + delConfig_value
                    + " " + filtersUtil.getNLSString("IS_DELETED"),
                    filtersUtil.getNLSString("IDLE_THREAD_RULE") + " " + delConfig_value
                    + " " + filtersUtil.getNLSString("IS_DELETED"), false);
            }
        }
        else if((tabeType==PanelTabNameEnum.SYSTEM_RULE_TAB)){
            selectedRowKeys = jam_conf_syscall_tableBinding.getSelectedRowKeys();
            selectedRowKeys.clear();
            jam_conf_syscall_tableBinding.getDisclosedRowKeys().clear();
            if (deleted) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                    filtersUtil.getNLSString("SYS_CALL_RULE") + " " + delConfig_value
                    + " " + filtersUtil.getNLSString("IS_DELETED"),
                    filtersUtil.getNLSString("SYS_CALL_RULE") + " " + delConfig_value
                    + " " + filtersUtil.getNLSString("IS_DELETED"), false);
            }
        }
        // Clearing these means a later delete must select a row again.
        setRowKeyStr(null);
        setDelConfig_type(null);
        setDelConfig_value(null);
        setSelectedRuleScope(null);
        addPartialTigger();
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent("numRows_rule");
        oracle.sysman.e2e.view.ad4j.utils.UIUtil.refreshComponent("numRows_idl");
    }

    /**
     * Re-renders the active tab's remove and edit buttons and its table; without an ADF context it
     * does nothing.
     */
    private void addPartialTigger() {
        AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        if (context == null) return;
        if (tabeType == PanelTabNameEnum.IDLE_RULE_TAB) {
            if (removeButton != null) {
                context.addPartialTarget(removeButton);
            }
            if (idleRuleEditButton != null) {
                context.addPartialTarget(idleRuleEditButton);
            }
            if (jam_conf_tableBinding != null){
                context.addPartialTarget(jam_conf_tableBinding);
            }

        }
        else if (tabeType == PanelTabNameEnum.SYSTEM_RULE_TAB) {
            if (removeSystemButton != null) {
                context.addPartialTarget(removeSystemButton);
            }
            if (systemRuleEditButton != null) {
                context.addPartialTarget(systemRuleEditButton);
            }
            if (jam_conf_syscall_tableBinding != null){
                context.addPartialTarget(jam_conf_syscall_tableBinding);
            }
        }
    }

    /**
     * True when the idle-rule table is bound and has at least one selected row.
     */
    public boolean isButtonEnable() {
        boolean result = false;
        RowKeySet selectedRowKeys = null;
        if (jam_conf_tableBinding == null) return result;
        if (jam_conf_tableBinding != null) {
            selectedRowKeys = jam_conf_tableBinding.getSelectedRowKeys();
            if (selectedRowKeys != null && selectedRowKeys.size() > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Same check as isButtonEnable, applied to the system-call table.
     */
    public boolean isSystemcallRemoveButtonEnable() {
        boolean result = false;
        RowKeySet selectedRowKeys = null;
        if (jam_conf_syscall_tableBinding == null) return result;
        if (jam_conf_syscall_tableBinding != null) {
            selectedRowKeys = jam_conf_syscall_tableBinding.getSelectedRowKeys();
            if (selectedRowKeys != null && selectedRowKeys.size() > 0) {
                result = true;
            }
        }

        return result;
    }

    public void setRowKeyStr(String rowKeyStr) {
        this.rowKeyStr = rowKeyStr;
    }

    public String getRowKeyStr() {
        return rowKeyStr;
    }

    public void setConf_id(String conf_id) {
        this.conf_id = conf_id;
    }

    public String getConf_id() {
        return conf_id;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public String getConfig_type() {
        return config_type;
    }

    public void setConfig_value(String config_value) {
        this.config_value = config_value;
    }

    public String getConfig_value() {
        return config_value;
    }

    public void setJam_conf_tableBinding(RichTable jam_conf_tableBinding) {
        this.jam_conf_tableBinding = jam_conf_tableBinding;
    }

    public RichTable getJam_conf_tableBinding() {
        return jam_conf_tableBinding;
    }

    public void setJam_conf_syscall_tableBinding(RichTable jam_conf_syscall_tableBinding) {
        this.jam_conf_syscall_tableBinding = jam_conf_syscall_tableBinding;
    }

    public RichTable getJam_conf_syscall_tableBinding() {
        return jam_conf_syscall_tableBinding;
    }


    public void setRemoveSystemButton(RichCommandToolbarButton removeSystemButton) {
        this.removeSystemButton = removeSystemButton;
    }

    public RichCommandToolbarButton getRemoveSystemButton() {
        return removeSystemButton;
    }



    public void setPTabBinding(RichPanelTabbed pTabBinding) {
        this.pTabBinding = pTabBinding;
    }

    public RichPanelTabbed getPTabBinding() {
        return pTabBinding;
    }


    public void setDelConfig_type(String delConfig_type) {
        this.delConfig_type = delConfig_type;
    }

    public String getDelConfig_type() {
        return delConfig_type;
    }

    public void setDelConfig_value(String delConfig_value) {
        this.delConfig_value = delConfig_value;
    }

    public String getDelConfig_value() {
        return delConfig_value;
    }

    public void setSelectedRuleScope(String selectedRuleScope) {
        this.selectedRuleScope = selectedRuleScope;
    }

    public String getSelectedRuleScope() {
        return selectedRuleScope;
    }


    public void setRemoveButton(RichCommandToolbarButton removeButton) {
        this.removeButton = removeButton;
    }

    public RichCommandToolbarButton getRemoveButton() {
        return removeButton;
    }

    /**
     * This always replaces selectedRule. It is treated as global when the rule has no pools. Any
     * exception is logged and leaves selectedRule null.
     */
    public void populatePoolList(){
        selectedRule = new JVMRule();
        // With no selected id, selectedRule stays a fresh JVMRule holding no id and no pools.
        if(selectedConfigId != null){
            Connection conn = null;
            List<JVMRuleTarget> poolListForARule;
            try {
                long confId= Long.parseLong(selectedConfigId);
                selectedRule.setId(confId);
                selectedRule.setRuleValue(getDelConfig_value());
                selectedRule.setRuleType(getDelConfig_type());
                conn = EMExecutionContext.getExecutionContext().getConnection();
                // The pool list comes from the database; an empty or null result marks the rule
                // global.
                poolListForARule = admin.getPoolsForRule(conn, confId);
                // Rebuilt on each call so the list shows only this rule's pools.
                targetSelectorPoolList = new ArrayList<TargetSelectorTarget>();
                if (poolListForARule != null && !poolListForARule.isEmpty()){
                    selectedRule.setPool(poolListForARule);
                    selectedRule.setGlobal(false);
                    final Iterator<JVMRuleTarget> iter = poolListForARule.iterator();
                    TargetSelectorTarget tsTarget = null;
                    JVMRuleTarget pool= null;
                    while (iter.hasNext()){
                        pool = iter.next();
                        tsTarget = new TargetSelectorTarget();
                        tsTarget.setTargetName(pool.getName());
                        tsTarget.setTargetType("java_virtual_machine_pool");
                        tsTarget.setTargetGUID(pool.getGuid());
                        targetSelectorPoolList.add(tsTarget);
                        // The selector is rebuilt on each pass over the same growing list, so
                        // after the loop it holds every pool of the rule, preselected and kept.
                        searchTgtSelector = new TargetSelectorUIBean();
                        searchTgtSelector.setSelectedTargets(targetSelectorPoolList);
                        searchTgtSelector.getSearchBean().setTargetTypes(searchTargetTypes);
                        searchTgtSelector.getSearchBean().setTargetTypesToChooseFrom(searchTargetTypes);
                        searchTgtSelector.setSingleSelect(false);
                        searchTgtSelector.setKeepPreviousSelection(true);
                        TargetSelectorUtils.setTargetSelectorParameters(searchTgtSelector);
                    }
                }
                else {
                    selectedRule.setGlobal(true);
                }
            }catch (Exception e){
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Failed to load pools for rule : " + e.getMessage());
                selectedRule = null;
            }
        }
    }

    /**
     * Removes the selected rule from the pools picked in the edit popup's table. deleteRule
     * reports through ruleCompletelyDeleted when the last pool was removed and the rule itself is
     * gone. In that case the rule's table selection is cleared, its view objects are refreshed and
     * the popup closes; otherwise only the pool table is re-rendered. The rule's pools are always
     * reloaded at the end.
     */
    public void modifyPoolForARuleDialogListener(DialogEvent event) {
        //if cancel was clicked, do nothing
        if (event.getOutcome().equals(DialogEvent.Outcome.no)){
            return ;
        }
        // if ok was clicked but no pool was selected, return.
        if (selectedPools==null || selectedPools.isEmpty()){
            return ;
        }
        //Ok was clicked and pools have been selected
        String errorMessage="";
        Boolean errorOccured = false;
        Connection conn = null;
        AtomicBoolean ruleCompletelyDeleted = new AtomicBoolean(false);
        try {
            if (selectedRule != null){
                conn = EMExecutionContext.getExecutionContext().getConnection();
                Iterator<JVMRuleTarget> iter = selectedPools.iterator();
                JVMRuleTarget target = null;
                while (iter.hasNext()){
                    target = iter.next();
                    // Every picked pool is flagged, and the list then replaces the rule's pool
                    // list, so deleteRule sees only these pools.
                    target.setSelected(true);
                }
                selectedRule.setPool(selectedPools);
                //remove this rule only from the selected pools
                errorMessage = admin.deleteRule(selectedRule, conn,ruleCompletelyDeleted);
                // Any returned text containing "Error" counts as a failure and is replaced by a
                // general localised message.
                if (errorMessage.contains("Error")){
                    errorOccured = true;
                }
                if (errorOccured){
                    errorMessage = filtersUtil.getNLSString("UNABLE_TO_MARK_ACTIVE_MSG1");
                }
            }
        }catch (SQLException e){
            errorMessage = e.getMessage();
            errorOccured = true;
        }
        catch (JamConException e){
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
            errorMessage = e.getMessage();
            errorOccured = true;
        }
        // unselect the selected rows in table.
        clearSelectedRows(poolTableBinding);
        if (errorOccured){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,errorMessage,errorMessage,false);
        }
        else {
            //check if the rule is complete deleted. if yes, remove it from sysRule table
            // and clear the activerule row from table also
            if (!ruleCompletelyDeleted.get()){
                // pop up for pool deletion success.
                if (tabeType == PanelTabNameEnum.IDLE_RULE_TAB) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            filtersUtil.GETRBMSG("RULE_POOL_DELETE_IDLE_SUCCESS", getDelConfig_value()),
                            filtersUtil.GETRBMSG("RULE_POOL_DELETE_IDLE_SUCCESS", getDelConfig_value()),
                            false);
                }
                else if (tabeType == PanelTabNameEnum.SYSTEM_RULE_TAB) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            filtersUtil.GETRBMSG("RULE_POOL_DELETE_SYSYTEM_SUCCESS", getDelConfig_value()),
                            filtersUtil.GETRBMSG("RULE_POOL_DELETE_SYSYTEM_SUCCESS", getDelConfig_value()),
                            false);
                }
                AdfUtil.addPartialTarget(poolTableBinding);
            }
            else {
                //rule has been completely deleted, as last pool for it has been removed.
                //show success message and close the popup
                RowKeySet selectedRowKeys = null;
                if (tabeType == PanelTabNameEnum.IDLE_RULE_TAB) {
                    selectedRowKeys = jam_conf_tableBinding.getSelectedRowKeys();
                    selectedRowKeys.clear();
                    jam_conf_tableBinding.getDisclosedRowKeys().clear();
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            filtersUtil.getNLSString("IDLE_THREAD_RULE") + " " + getDelConfig_value() + " " + filtersUtil.getNLSString("IS_DELETED"),
                            filtersUtil.getNLSString("IDLE_THREAD_RULE") + " " + getDelConfig_value() + " " + filtersUtil.getNLSString("IS_DELETED"),
                            false);
                }
                else if(tabeType == PanelTabNameEnum.SYSTEM_RULE_TAB) {
                    selectedRowKeys = jam_conf_syscall_tableBinding.getSelectedRowKeys();
                    selectedRowKeys.clear();
                    jam_conf_syscall_tableBinding.getDisclosedRowKeys().clear();
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            filtersUtil.getNLSString("SYS_CALL_RULE") + " " + delConfig_value + " " + filtersUtil.getNLSString("IS_DELETED"),
                            filtersUtil.getNLSString("SYS_CALL_RULE") + " " + delConfig_value + " " + filtersUtil.getNLSString("IS_DELETED"),
                            false);
                }
                // When the rule is gone, the idle rule view object is refreshed, the system-call
                // one too on that tab, and the popup is closed.
                JvmThreadRule.updateVo("JamConf1");
                if (tabeType == PanelTabNameEnum.SYSTEM_RULE_TAB) {
                    getViewObject("systemcall").executeQuery();
                }
                // editRulePoolPopUp must be bound here, since it is used without a null check.
                editRulePoolPopUp.hide();
                addPartialTigger();
                resetRuleRelatedData();
            }
        }
        // resetRuleRelatedData does not clear selectedConfigId, so even after a full deletion this
        // builds a new selectedRule from the stored id.
        populatePoolList();
    }

    /**
     * Each selection event replaces the whole list with the rows now selected.
     */
    public void setSelectedPoolsListener(SelectionEvent event) {
        selectedPools = TableUtilBean.getSelectedRowData(event);
    }


    /**
     * Static and null-tolerant, so it can be called with a table that is not yet bound.
     */
    public static void clearSelectedRows(RichTable table) {
        if(table != null){
            RowKeySet selectedRowKeys = null;
            selectedRowKeys = table.getSelectedRowKeys();
            if (selectedRowKeys != null) {
                selectedRowKeys.clear();
            }
        }
    }
}

/*
 * Backs the apply-operations page: it holds the search filters, the selected statuses and the
 * result rows for three views, and runs the repository calls behind them. fetchOpList asks
 * getStatement for a callable statement with every search filter bound, adds the view code itself,
 * executes, and copies the returned cursor into whichever of the three row lists matches that
 * view. The status checkbox getters and getChoiceLength derive their answers from selectedChoice,
 * which setSearchChoice and clearSearch rewrite. stopTemplates and deletePastJobs pass a batch of
 * execution ids to repository wrapper procedures and return the count those procedures report.
 */
package oracle.sysman.core.aplop.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import oracle.jbo.JboException;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.aplop.table.ApplyOperationsByTargetTableData;
import oracle.sysman.core.aplop.table.ApplyOperationsTableData;
import oracle.sysman.core.aplop.table.ApplyOperatonsByOperationTableData;
import oracle.sysman.core.aplop.ui.OperationsUtil;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**********************************************************************************
 * APPLY OPERATION DATA MODEL
 **********************************************************************************/

public class ApplyOperationsModel
        extends EMObject

{

    /**
     * Status codes sent to the procedure in the integer array bound as p_exec_status. STATUS_ALL
     * ("0") is never put in that array: a selection of just "0" binds a null array instead.
     */
    public static final int      STATUS_SCHEDULED                = 1;
    public static final int      STATUS_EXECUTING                = 2;
    public static final int      STATUS_ABORTED                  = 3;
    public static final int      STATUS_FAILED                   = 4;
    public static final int      STATUS_COMPLETED                = 5;
    public static final int      STATUS_ALL                      = 0;
    public static final int      STATUS_STOPPED                      = 8;
    public static final int      STATUS_SUSPENDED                     = 6;
    /**
     * View codes bound as p_view. They decide which row parser fetchOpList uses and which of the
     * three lists gets filled.
     */
    public static final int      VIEW_BY_TARGET                  = 2;
    public static final int      VIEW_BY_OPERATION               = 3;
    public static final int      VIEW_BY_NOFILTER                = 1;
    public static final String   TABLE_MODEL = "viewScope.core_templ_aplop_Model";
    public static final String   EMPTY_STRING = "";
    /**
     * Every concrete status as a string, in the same form as selectedChoice values. clearSearch
     * selects all of them, so a cleared search binds a seven-element array rather than the null
     * array.
     */
    public static final String[] allStatus = { new Integer(STATUS_SCHEDULED).toString(), 
                                               new Integer(STATUS_EXECUTING).toString(),
                                               new Integer(STATUS_ABORTED).toString(),
                                               new Integer(STATUS_FAILED).toString(),
                                               new Integer(STATUS_COMPLETED).toString(),
                                               new Integer(STATUS_STOPPED).toString(),  
                                               new Integer(STATUS_SUSPENDED).toString()              
                                              };
    
    /**
     * The zone and calendar are static and are fixed once, at class load, from the JVM default
     * zone and the client locale. Each binding of the from and to dates works on its own copy of
     * the calendar.
     */
    static String                  tgtTZ       = TimeZone.getDefault().getID();
    /**
     * Built once per class load. getStatement clones it for each binding so that no per-call
     * change reaches the shared instance.
     */
    static Calendar                cal         = 
                                              new GregorianCalendar(TimeZone.getTimeZone(tgtTZ),
                                                                    NLSUtil.getClientLocale());
    // [BEGIN List definitions 

    private ArrayList<ApplyOperationsTableData>  applOpList           = new ArrayList<ApplyOperationsTableData>();

    /**
     * Rows for the by-target view. fetchOpList fills this list only when the view is
     * VIEW_BY_TARGET and empties it on every fetch.
     */
    private ArrayList<ApplyOperationsByTargetTableData>  applOpTargetList     = 
        new ArrayList<ApplyOperationsByTargetTableData>();

    /**
     * Rows for the by-operation view. fetchOpList fills this list only when the view is
     * VIEW_BY_OPERATION and empties it on every fetch.
     */
    private ArrayList<ApplyOperatonsByOperationTableData>  applOpOperationList = 
        new ArrayList<ApplyOperatonsByOperationTableData>();
    
    public HashMap<String, Double>  operationStatusMap = 
        new HashMap<String, Double>();


    // target types pull down
    private ArrayList<SelectItem>  applicableTargetsList      = new ArrayList<SelectItem>();

    // search string typed in the search filter
    private String                 searchTargetName           = null;
    private String                 searchTargetType           = null;
    private String                 searchTemplateName         = null;
    private String                 searchOpStatus             = null;
    /**
     * View code held as a string. It is parsed with Integer.parseInt by initializeData,
     * stopTemplates and deletePastJobs, so it must hold digits. A null value is replaced by the
     * unfiltered view on the first read.
     */
    private String                 showByFilter               = null;

    public ArrayList<SelectItem>   selectionList = new ArrayList<SelectItem>();

    /**
     * Status codes, as strings, that filter the fetch. getStatement turns each one into an
     * Integer, so every entry must parse as an int. The checkbox getters also read this array.
     */
    public String[]                selectedChoice;

    /**
     * Last value passed to setSearchChoice. It is stored only when non-null.
     */
    public String                  searchChoice;

    public int                     choiceLength;

    public String                  templateGuid               = EMPTY_STRING;

    public boolean                 passedSelected;

    public boolean                 pendingSelected;

    public boolean                 executingSelected;

    public boolean                 abortedSelected;

    public boolean                 failedSelected;

    public boolean                 stoppedSelected;

    public boolean                 suspendedSelected;
    
    public Date                    from;
    
    public Date                    to;
    
    public String                  passDummy;
    
    public boolean                  showSyncOp;

    // [END List definitions

    private static String      APPLY_OP_LIST =
            "begin em_template.get_temp_app_op " +
            " (p_language_code   => ?," +
            "   p_country_code   => ?," +
            "   p_temp_name_op => ?," +
            "  p_temp_name => ?," +
            "  p_tgt_name_op => ?," +
            "   p_tgt_name => ? ," +
            "  p_tgt_type => ? ," +
            "  apply_operation2_cur_out => ? ," +
            "  p_exec_status => ? ," +
            "  p_view => ? , " +
            "p_is_master=>? ," +
            "  p_from_date=>? ," +
            "p_to_date=>? );  end;";


    private static final Log4jLogger s_log    = 
        Log4jLogger.getLogger(ApplyOperationsModel.class);
    /**
     * Messages are looked up in the locale given by getLocale() when the instance is created.
     * getSelectionList reads its status labels from here.
     */
    ResourceBundle                   rb       = 
        ResourceBundle.getBundle(MonitoringTemplateMsg.class.getName(), 
                                 getLocale());
    /**
     * Execution-context locale captured at construction. getStatement derives the language and
     * country codes it binds from this value.
     */
    Locale                           locale   = 
        EMExecutionContext.getExecutionContext().getLocale();

    /**
     * Loads the operations for the current view and the list of target types.
     */
    public void initializeData() {

        s_log.debug("start - initializeData");

        applOpList.clear();
        // Get the data from the backend.
        fetchOpList(Integer.parseInt(getShowByFilter()));

        // get list of target types for which standards can be applied
        applicableTargetsList = ModelUtil.getTargetTypes(getConnection());
        // applicableTargetsList is replaced on every call, so the target-type list reflects the
        // repository at the time of the last initialize.
        s_log.debug("exit - initializeData");
    }


    /**
     * Prepares the repository call and binds every parameter except 10 (p_view), which fetchOpList
     * binds itself. The caller owns the returned statement and must close it. If any bind throws,
     * the finally block closes the statement first.
     */
    private OracleCallableStatement getStatement() throws SQLException {

        String templateName = null;
        String targetName = null;
        String targetType = null;
        int pendingCnt = 0;
        int failedCnt = 0;
        int passedCnt = 0;
        int abortedCnt = 0;
        String agent = null;
        String metwithKeySet = null;
        String rplMet = null;
        String applBy = null;
        Timestamp applOn = null;

        Connection conn = getConnection();

        OracleCallableStatement ostmt = 
            (OracleCallableStatement)conn.prepareCall(APPLY_OP_LIST);
        // Set only just before the return. The finally block therefore closes the statement on any
        // exception but leaves it open once it is handed to the caller.
        boolean bound = false;
        try {
        // Local copy of the shared static calendar, used for both date binds below.
        Calendar cal = (Calendar)ApplyOperationsModel.cal.clone();

        // clear any old bind parameters from the statement
        ostmt.clearParameters();
        s_log.debug("PendingChangesData get data from repos " + templateName +
                    " : " + targetName + " : " + targetType + " : " + agent +
                    " : " + pendingCnt + " : " + failedCnt + " : " +
                    abortedCnt + " : " + passedCnt + " : " + metwithKeySet +
                    " : " + rplMet + " : " + applBy + " : " + applOn + " : ");

        // Parameters 1 and 2 carry the language and country of the captured locale, so the
        // procedure can return localized text.
        String language = TemplateUtil.getLanguage(locale);
        String country = TemplateUtil.getCountry(locale);
        // bind the input parameters
        ostmt.setString(1, language);
        ostmt.setString(2, country);
        ostmt.setInt(3, 0);
        // A null, empty or whitespace-only name binds SQL NULL. A real name is bound untrimmed: "
        // db1 " is passed as-is, while "   " becomes NULL.
        if (searchTemplateName != null &&
            searchTemplateName.trim().length() > 0) {

            ostmt.setString(4, searchTemplateName);
        } else {
            ostmt.setString(4, null);
        }

        ostmt.setInt(5, 0);
        if (searchTargetName != null &&
            searchTargetName.trim().length() > 0) {

            ostmt.setString(6, searchTargetName);
        } else {
            ostmt.setString(6, null);
        }

        // Same rule for the target type: a blank value becomes NULL, anything else is bound
        // unchanged.
        if (searchTargetType != null &&
            searchTargetType.trim().length() > 0) {

            ostmt.setString(7, searchTargetType);

        } else {
            ostmt.setString(7, null);
        }

        // The rows come back through this ref cursor. fetchOpList reads it with getCursor(8) after
        // executing.
        ostmt.registerOutParameter(8, OracleTypes.CURSOR);
        
        // Any selection other than exactly {"0"} becomes an integer array. For example,
        // {"3","4","5","8"} binds [3,4,5,8], while {"0"} or null binds a null array. A non-numeric
        // entry makes the Integer conversion throw NumberFormatException.
        if (selectedChoice != null && !(selectedChoice.length == 1 && "0".equals(selectedChoice[0]))) {
            Integer[] choiceArr = new java.lang.Integer[selectedChoice.length]; //holds int values of STATUS_SCHEDULED,STATUS_EXECUTING, STATUS_ABORTED, STATUS_FAILED ,STATUS_COMPLETED, STATUS_STOPPED.
            for (int i = 0; i < selectedChoice.length; i++)
                choiceArr[i] = new Integer(selectedChoice[i]);
            JDBCUtil.setArray(conn, ostmt, 9, "MGMT_INTEGER_ARRAY", choiceArr);
        } else {
        // With no selection, or the all-statuses choice, parameter 9 is bound as a null MGMT_INTEGER_ARRAY.
        JDBCUtil.setArray(conn,ostmt,9,"MGMT_INTEGER_ARRAY", (Object[][])null);
        }
        // p_is_master receives "1" when sync operations are shown and NULL otherwise.
        if (showSyncOp){
            ostmt.setString(11, "1");
        }else {
            ostmt.setString(11, null);
        }
        if (from != null) {
            // Only the date part is bound, as java.sql.Date, interpreted through the zone of a
            // copy of the shared calendar. A null bound stays unset (NULL) for the procedure.
            ostmt.setDate(12, new java.sql.Date(from.getTime()), cal);
        } else {
            ostmt.setDate(12, null, cal);
        }
         // Same binding rule as the from date: only the date part is sent, or NULL when unset.
         if (to != null) {
            ostmt.setDate(13, new java.sql.Date(to.getTime()), cal);
        } else {
            ostmt.setDate(13, null, cal);
        }
        bound = true;
        return ostmt;
        } finally {
            // Closes the statement on failure only; on success, ownership passes to the caller.
            if (!bound) {
                JDBCUtil.close(ostmt, (ResultSet)null);
            }
        }
    }


    /**
     * Blank search names bind NULL in getStatement. Resetting to allStatus selects every concrete
     * status instead of the "0" selection. Neither the view, the dates nor the sync flag is
     * touched.
     */
    public void clearSearch() {

        s_log.debug("start - clearSearch");

        setSearchTargetName(EMPTY_STRING);
        setSearchTargetType(EMPTY_STRING);
        setSearchTemplateName(EMPTY_STRING);
        setSelectedChoice(allStatus);
        s_log.debug("End - clearSearch");
    }

    /**
     **********************************************************************************
     * It fecthes the ApplyOperations List.
     * @param operationView the view to fetch (no filter, by target or by operation)
     **********************************************************************************
     */
    public void fetchOpList(int operationView) {

        s_log.debug("fetchApplOpList - start fetch");
        ResultSet rset = null;
        OracleCallableStatement ostmt = null;
        try {
            // Any exception from getStatement is thrown before the lists are cleared, so the
            // previous rows stay in place.
            ostmt = getStatement();
            applOpOperationList.clear();
            applOpTargetList.clear();
            applOpList.clear();

            // The view must be bound here because getStatement leaves parameter 10 unset. It is
            // bound before execute, and the same value picks the parser below.
            ostmt.setInt(10, operationView);
            ostmt.setFetchSize(150);
            ostmt.execute();

            // read the records from the returned cursor
            rset = (ResultSet)ostmt.getCursor(8);

            // All three lists are cleared before this point, and only the list for the requested
            // view is refilled. Each of the other two stays empty.
            switch (operationView) {
            case VIEW_BY_NOFILTER:
                ApplyOperationsTableData.getApplyOpList(rset, applOpList);
                break;
            case VIEW_BY_TARGET:
            	ApplyOperationsByTargetTableData.getApplOpTargetList(rset, applOpTargetList);
                break;
            case VIEW_BY_OPERATION:
                ApplyOperatonsByOperationTableData.getApplOpOperationAllList(rset, applOpOperationList);
                break;
                        
            // An unknown view code still runs the procedure but leaves all three lists empty.
            default:
             
                // No processing
            }



            s_log.debug("fetchApplOpList - End fetch");

        } catch (SQLException sqlExc) {

            s_log.error("Error Occurred While retreiving ApplyOperations",
                        sqlExc);

            // The SQLException is logged, then rethrown wrapped in an EMSystemException, so
            // callers see an unchecked exception.
            throw new EMSystemException(MessageType.ERROR, null, null,
                                        sqlExc);
        } finally {
            // Runs on success and on failure, and closes both the cursor and the statement
            // returned by getStatement.
            JDBCUtil.close(ostmt, rset);
        }

    }

    /**
     * Row count for the unfiltered view. The list setter can store null, which counts as zero rows
     * here.
     */
    public int getTotalRows1() {
        return applOpList != null ? applOpList.size() : 0;
    }

    /**
     * Row count for the by-target list; a null list counts as zero.
     */
    public int getTotalRows2() {
        return applOpTargetList != null ? applOpTargetList.size() : 0;
    }

    /**
     * Row count for the by-operation list; a null list counts as zero.
     */
    public int getTotalRows3() {
        return applOpOperationList != null ? applOpOperationList.size() : 0;
    }


    /**
     **********************************************************************************
     * Sets the Apply Operations List which is Shown in the UI table
     * @param applOpList
     **********************************************************************************
     */

    public void setApplOpList(ArrayList<ApplyOperationsTableData> applOpList) {
        this.applOpList = applOpList;
    }


    public ArrayList<ApplyOperationsTableData> getApplOpList() {
        return applOpList;
    }

    /**
     **********************************************************************************
     * Sets the applicable Targets List.
     * @param applicableTargetsList
     **********************************************************************************
     */

    public void setApplicableTargetsList(ArrayList<SelectItem> applicableTargetsList) {
        this.applicableTargetsList = applicableTargetsList;
    }

    public ArrayList<SelectItem> getApplicableTargetsList() {
        return applicableTargetsList;
    }

    /**
     **********************************************************************************
     * Sets the search target type.
     * @param searchTargetType
     **********************************************************************************
     */

    public void setSearchTargetType(String searchTargetType) {
        this.searchTargetType = searchTargetType;
    }

    public String getSearchTargetType() {
        return searchTargetType;
    }

    /**
     **********************************************************************************
     * Sets the search target name.
     * @param searchTargetName
     **********************************************************************************
     */

    public void setSearchTargetName(String searchTargetName) {
        this.searchTargetName = searchTargetName;
    }

    public String getSearchTargetName() {
        return searchTargetName;
    }

    /**
     **********************************************************************************
     * Sets the search template Name
     * @param searchTemplateName
     **********************************************************************************
     */

    public void setSearchTemplateName(String searchTemplateName) {
        this.searchTemplateName = searchTemplateName;
    }

    public String getSearchTemplateName() {
        return searchTemplateName;
    }

    /**
     **********************************************************************************
     * Sets the search Operations Status
     * @param searchOpStatus
     **********************************************************************************
     */

    public void setSearchOpStatus(String searchOpStatus) {
        this.searchOpStatus = searchOpStatus;
    }

    public String getSearchOpStatus() {
        return searchOpStatus;
    }

    /**
     **********************************************************************************
     * Sets the selectionList which should have the user selection.
     * @param selectionList
     **********************************************************************************
     */

    public void setSelectionList(ArrayList<SelectItem> selectionList) {
        this.selectionList = selectionList;
    }

    /**
     **********************************************************************************
     * Gets the selectionList which should have the user selection
     **********************************************************************************
     */
    public ArrayList<SelectItem> getSelectionList() {

        // All seven labels are read from the bundle on every call, but they are used only when the
        // list is still empty.
        s_log.debug("Start - getSelectionList");

        String failed = rb.getString("HEADER_FAILED");
        String pending = rb.getString("HEADER_PENDING");
        String passed = rb.getString("HEADER_PASSED");
        String aborted = rb.getString("HEADER_ABORTED");
        String executing = rb.getString("HEADER_EXECUTING");
        String stopped = rb.getString("HEADER_STOPPED");
        String suspended = rb.getString("HEADER_SUSPENDED");


        // The items are built once per instance. After that, the same list is returned, including
        // anything setSelectionList placed there. Items are ordered by label with upper case
        // ignored, not by status code.
        if (selectionList.size() == 0) {

            addSelectedItem(pending, STATUS_SCHEDULED);

            addSelectedItem(executing, STATUS_EXECUTING);
            
            addSelectedItem(aborted, STATUS_ABORTED);

            addSelectedItem(failed, STATUS_FAILED);
            
            addSelectedItem(passed, STATUS_COMPLETED);

            addSelectedItem(stopped, STATUS_STOPPED);

            addSelectedItem(suspended, STATUS_SUSPENDED);

            // Sort the Selection List 
            Collections.sort(selectionList, ModelUtil.SelectionListComparator);
        }


        s_log.debug("End - getSelectionList");

        return selectionList;
    }

    /**
     **********************************************************************************
     * Adds the selection item to the list
     **********************************************************************************
     */
    public void addSelectedItem(String displayString, int value) {

        s_log.debug("Start - addSelectedItem");

        // Each item's value is the status code as a string, such as "4". It has the same form as
        // the entries of selectedChoice and allStatus.
        SelectItem si = new SelectItem();

        si.setLabel(displayString);

        si.setValue(new Integer(value).toString());

        // Appends without checking for duplicates, so calling this more than once with the same
        // value gives repeated items.
        selectionList.add(si);

        s_log.debug("End - addSelectedItem");
    }

    /**
     **********************************************************************************
     * Sets the selected Choice (i.e user selection)
     * @param selectedChoice
     **********************************************************************************
     */

    public void setSelectedChoice(String[] selectedChoice) {
        this.selectedChoice = selectedChoice;
    }


    public String[] getSelectedChoice() {
        return selectedChoice;
    }

    public void setShowByFilter(String showByFilter) {
        this.showByFilter = showByFilter;
    }

    /**
     * Lazily defaults the view to "1" (VIEW_BY_NOFILTER), so the parseInt calls on this value
     * never see null.
     */
    public String getShowByFilter() {
        if (this.showByFilter == null ) {
            this.showByFilter = new Integer(VIEW_BY_NOFILTER).toString();// default to the unfiltered view
        }

        return showByFilter;
    }

    /**
     **********************************************************************************
     * Sets the Apply Operations By Target List which is Shown in the UI table
     * @param applOpTargetList
     **********************************************************************************
     */

    public void setApplOpTargetList(ArrayList<ApplyOperationsByTargetTableData> applOpTargetList) {
        this.applOpTargetList = applOpTargetList;
    }

    public ArrayList<ApplyOperationsByTargetTableData> getApplOpTargetList() {
        return applOpTargetList;
    }

    /**
     **********************************************************************************
     * Sets the Apply Operations By Operations List which is Shown in the UI table
     * @param applOpOperationList
     **********************************************************************************
     */
    public void setApplOpOperationList(ArrayList<ApplyOperatonsByOperationTableData> applOpOperationList) {
        this.applOpOperationList = applOpOperationList;
    }

    public ArrayList<ApplyOperatonsByOperationTableData> getApplOpOperationList() {
        return applOpOperationList;
    }

    /**
     **********************************************************************************
     * Sets the length of the user input choice
     * @param choiceLength
     **********************************************************************************
     */

    public void setChoiceLength(int choiceLength) {
        this.choiceLength = choiceLength;
    }

    /**
     * Computed from selectedChoice: 3 after setSearchChoice("pe"), 0 when null or empty. The value
     * saved by setChoiceLength is not read here.
     */
    public int getChoiceLength() {

        if (selectedChoice != null && selectedChoice.length > 0) {
            return selectedChoice.length;
        }
        return 0;
    }

    /**
     **********************************************************************************
     * Sets the user searchChoice
     * @param searchChoice
     **********************************************************************************
     */
    public void setSearchChoice(String searchChoice) {

        s_log.debug("Start - setSearchChoice");

        // A null choice leaves both searchChoice and selectedChoice as they were.
        if (searchChoice != null) {

            // All finished operations have to be displayed
            if (searchChoice.equals("pa")) {
                this.searchChoice = searchChoice;

                // "pa" selects finished operations: aborted, failed, completed and stopped, which
                // gives {"3","4","5","8"}.
                selectedChoice = new String[4];

                selectedChoice[0] = new Integer(STATUS_ABORTED).toString();
                
                selectedChoice[1] = new Integer(STATUS_FAILED).toString();

                selectedChoice[2] = new Integer(STATUS_COMPLETED).toString();

                selectedChoice[3] = new Integer(STATUS_STOPPED).toString();
                

            } else if (searchChoice.equals("pe")) {

                // All scheduled, executing and suspended operations have to be displayed


                this.searchChoice = searchChoice;

                // "pe" selects operations still open: scheduled, executing and suspended, which
                // gives {"1","2","6"}.
                selectedChoice = new String[3];

                selectedChoice[0] = new Integer(STATUS_SCHEDULED).toString();

                selectedChoice[1] = new Integer(STATUS_EXECUTING).toString();
                
                selectedChoice[2] = new Integer(STATUS_SUSPENDED).toString();
                

            } else {

                // Any other value becomes a one-entry selection. For example, "4" filters on
                // failed only, and "0" makes getStatement bind the null status array.
                this.searchChoice = searchChoice;

                selectedChoice = new String[1];

                selectedChoice[0] = searchChoice;
            }
        }

        s_log.debug("End - setSearchChoice");

    }

    public String getSearchChoice() {
        return searchChoice;
    }


    /**
     * Derived from selectedChoice at each call, like all the is...Selected getters here. It does
     * not read the passedSelected field.
     */
    public boolean isPassedSelected() {

        return ApplyOperationsByTargetTableData.isStatusSelected(selectedChoice, STATUS_COMPLETED);

    }


    public boolean isPendingSelected() {

        return ApplyOperationsByTargetTableData.isStatusSelected(selectedChoice,STATUS_SCHEDULED);
    }

    public boolean isExecutingSelected() {

        return ApplyOperationsByTargetTableData.isStatusSelected(selectedChoice,STATUS_EXECUTING);
    }


    public boolean isAbortedSelected() {

        return ApplyOperationsByTargetTableData.isStatusSelected(selectedChoice,STATUS_ABORTED);
    }
    
    public boolean isFailedSelected() {

        return ApplyOperationsByTargetTableData.isStatusSelected(selectedChoice,STATUS_FAILED);

    }

    /**
     **********************************************************************************
     * @param passedSelected
     **********************************************************************************
     */
    public void setPassedSelected(boolean passedSelected) {
        // Stores the flag only. isPassedSelected keeps deriving its answer from selectedChoice.
        this.passedSelected = passedSelected;
    }


    /**
     **********************************************************************************
     * @param pendingSelected
     **********************************************************************************
     */
    public void setPendingSelected(boolean pendingSelected) {
        this.pendingSelected = pendingSelected;
    }

    /**
     **********************************************************************************
     * @param executingSelected
     **********************************************************************************
     */
    public void setExecutingSelected(boolean executingSelected) {
        this.executingSelected = executingSelected;
    }

    /**
     **********************************************************************************
     * @param abortedSelected
     **********************************************************************************
     */

    public void setAbortedSelected(boolean abortedSelected) {
        this.abortedSelected = abortedSelected;
    }


    /**
     **********************************************************************************
     * @param failedSelected
     **********************************************************************************
     */

    public void setFailedSelected(boolean failedSelected) {

        this.failedSelected = failedSelected;
    }
    
    /**
    *****************************************************************************************
    * Stops the selected templates
    * 
    * @param executionIds List of Execution Ids
    *****************************************************************************************
    */

    public int stopTemplates(ArrayList<String> executionIds) {

        // Takes execution ids in string form and returns the count from the procedure's
        // p_priv_count output. Any SQLException becomes a JboException carrying the message and
        // the vendor error code.
        s_log.debug("Start - stopTemplates");

        boolean success = true;
        int noPrivilegesNum = 0 ;
        String errorMessage = null;


        OracleCallableStatement stmt = null;
        Connection  conn = null;

        conn = getConnection();

        String showByFilter = null;

        try {

            // The ids are copied into a String array in list order, because the ARRAY constructor
            // below takes a Java array. An empty list gives an empty collection.
            String[] executionIDsArray =
                new String[executionIds.size()];

            executionIds.toArray(executionIDsArray);


            stmt = (OracleCallableStatement)conn.prepareCall(
"begin mgmt_target_update.stop_executions_wrapper( p_ids => ?,                                             p_priv_name => ?,                                             p_view => ?,                                             p_priv_count => ?); end; ");
 
 
             // The array is typed as the repository's MGMT_JOB_GUID_ARRAY, so each string must be
             // acceptable to that type.
             ArrayDescriptor executionIDsArrayDesc =
                        ArrayDescriptor.createDescriptor("MGMT_JOB_GUID_ARRAY",conn);
                ARRAY executionIDsARRAY =
                    new ARRAY(executionIDsArrayDesc,conn,executionIDsArray);
 
 
            stmt.clearParameters();
            stmt.setArray(1, executionIDsARRAY);
            stmt.setString(2, "MANAGE_TARGET_METRICS");
            // The view comes from the model returned by OperationsUtil.getModel(), not from this
            // instance's field. A non-numeric value there throws NumberFormatException, which the
            // SQLException handler does not catch.
            showByFilter = OperationsUtil.getModel().getShowByFilter();
            stmt.setInt(3, Integer.parseInt(showByFilter));
            stmt.registerOutParameter(4, Types.NUMERIC);
            stmt.setFetchSize(150);

            stmt.execute();
            // Read only after a successful execute. It is returned unchanged as this method's
            // result.
            noPrivilegesNum = stmt.getInt(4);       

            s_log.debug("End Suucessfully - stopTemplates");

        } catch (SQLException sqle) {

            errorMessage = sqle.getMessage();
            s_log.debug("errorMessage = " + errorMessage);
            s_log.error(errorMessage, sqle);
            // The SQL error code is passed as a string, for example "20001", next to the message,
            // and the original exception is logged before wrapping.
            throw new JboException(errorMessage,
                                   (new Integer(sqle.getErrorCode())).toString(),
                                   null);

        } finally {
            // Closes the connection as well as the statement, whether the call succeeded or
            // failed.
            JDBCUtil.close(conn, stmt);
        }

        return noPrivilegesNum;

    }



    /**
     *****************************************************************************************
     * Deletes the past Jobs
     * 
     * @param exIdColl Collection of Execution Ids
     *****************************************************************************************
     */

    public int deletePastJobs(Collection exIdColl) {

        s_log.debug("Start - deletePastJobs");


        // Uses the execution context's connection, cast to OracleConnection, rather than
        // getConnection() as stopTemplates does.
        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        Collection         executionIDsCollection = exIdColl;
        
        // A raw Collection is copied into a String array. An element that is not a String makes
        // toArray throw ArrayStoreException before any database work.
        String[] executionIDsArray =
            new String[exIdColl.size()];

        executionIDsCollection.toArray(executionIDsArray);
        
        OracleConnection  connection =
            null;

        OracleCallableStatement  stmt = null ;

        Exception        ex = null;
        String        errMsg = "";
        int noPrivilegesNum = 0;
        String showByFilter = null;

        try {
            
            
            connection = (OracleConnection)ctx.getConnection();

             // Same parameter layout as the stop call: the id array, the privilege name, the view,
             // and a numeric count output.
             stmt = (OracleCallableStatement)connection.prepareCall(
"begin mgmt_target_update.delete_executions_wrapper( p_ids => ?,                                             p_priv_name => ?,                                             p_view => ?,                                             p_priv_count => ?); end; ");
  
  
              ArrayDescriptor executionIDsArrayDesc =
                         ArrayDescriptor.createDescriptor("MGMT_JOB_GUID_ARRAY",connection);
                 ARRAY executionIDsARRAY =
                     new ARRAY(executionIDsArrayDesc,connection,executionIDsArray);
  
  
             stmt.clearParameters();
             stmt.setArray(1, executionIDsARRAY);


             stmt.setString(2, "MANAGE_TARGET_METRICS");
              // The view is read from the model held by OperationsUtil, so both wrapper calls send
              // the same p_view source.
              showByFilter = OperationsUtil.getModel().getShowByFilter();
             stmt.setInt(3, Integer.parseInt(showByFilter));
             stmt.registerOutParameter(4, Types.NUMERIC);
             stmt.setFetchSize(150);

             stmt.execute();
             noPrivilegesNum = stmt.getInt(4);       

            

            s_log.debug("End Suucessfully - deletePastJobs");

        } catch (SQLException sqle) {

            String errorMessage = sqle.getMessage();
            s_log.debug("errorMessage = " + errorMessage);
            s_log.error(errorMessage, sqle);
            // Rethrown as a JboException with the message and the vendor code, matching
            // stopTemplates.
            throw new JboException(sqle.getMessage(),
                                   (new Integer(sqle.getErrorCode())).toString(),
                                  null);

        } finally {
            // Both the connection taken from the context and the statement are closed here.
            JDBCUtil.close(connection, stmt);
        }

        return noPrivilegesNum;

    }

    /**
     **********************************************************************************
     * @param stoppedSelected
     **********************************************************************************
     */

    public void setStoppedSelected(boolean stoppedSelected) {
        this.stoppedSelected = stoppedSelected;

    }

    /**
     **********************************************************************************
     * @return whether the stopped status is selected
     **********************************************************************************
     */

    public boolean isStoppedSelected() {

        // Derived from selectedChoice; the stored stoppedSelected flag is not read.
        return ApplyOperationsByTargetTableData.isStatusSelected(selectedChoice,STATUS_STOPPED);
    }
    
    
    
    /**
     **********************************************************************************
     * @param suspendedSelected
     **********************************************************************************
     */
    
    public void setSuspendedSelected(boolean suspendedSelected) {
        this.suspendedSelected = suspendedSelected;
        
    }
    
    /**
     **********************************************************************************
     * @return whether the suspended status is selected
     **********************************************************************************
     */
    
    public boolean isSuspendedSelected() {
        
        // Derived from selectedChoice; the stored suspendedSelected flag is not read.
        return ApplyOperationsByTargetTableData.isStatusSelected(selectedChoice,STATUS_SUSPENDED);
    }
   /**
    **********************************************************************************
    * @return the view by target value
    **********************************************************************************
    */

    public String getViewByTarget() {
        // View codes as strings, in the form held by showByFilter: "2" here, "3" for operation,
        // "1" for no filter.
        return new Integer(VIEW_BY_TARGET).toString();
    }
    
    /**
     **********************************************************************************
     * @return the view by operation value
     **********************************************************************************
     */

     public String getViewByOperation() {
         return new Integer(VIEW_BY_OPERATION).toString();
     }
    
       
     public String getViewByNoFilter() {
         return new Integer(VIEW_BY_NOFILTER).toString();
     }
    /**
     **********************************************************************************
     * @param from date selected
     **********************************************************************************
     */
    
    public void setFrom(Date from) {
        // Only the date part reaches the repository. getStatement binds it as java.sql.Date
        // through the class calendar, and null binds NULL.
        this.from = from;
    }
    public Date getFrom(){
        return this.from;
    }
    /**
     **********************************************************************************
     * @param to date selected
     **********************************************************************************
     */
    
    public void setTo(Date to) {
     
            this.to = to;
        }
    public Date getTo(){
        return this.to;
    }
    
    /**
     * When true, getStatement binds p_is_master as "1"; when false, it binds NULL.
     */
    public void setShowSyncOp(boolean showSyncOp){
    
      this.showSyncOp =showSyncOp;   
    }
    
    public boolean isShowSyncOp()  {
        return this.showSyncOp;   
    }
    public void setPassDummy(String passDummy) {
        this.passDummy = passDummy;
    }
    
    public String getPassDummy() {
        return this.passDummy;
    }
    /**
     **********************************************************************************
     * @param templateGuid
     **********************************************************************************
     */
    
    public void setTemplateGuid(String templateGuid) {
        this.templateGuid = templateGuid;
    }
    
    public String getTemplateGuid() {
        return templateGuid;
    }



}

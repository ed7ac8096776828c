/*
 * Builds the data for the general page of a notification rule: name, description, public flag,
 * target type and a table of selected targets. Nearly all of it comes from a HashMap kept in the
 * session under "notifRuleCache". getRuleGeneralData fills the fields once per instance, queries
 * the database only when that map lacks the target type map and list, and writes fetched or
 * defaulted values back into it. Validation flags in request attributes become error entries, and
 * the event, value and state parameters page and sort the targets table, whose state persists in
 * the cached generalPageUI map.
 */
package oracle.sysman.eml.pref;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class NotifRuleGeneral extends NotifRule
{
    private String             m_ruleName     = null;
    private String             m_ruleType     = null;
    private String             m_ruleDesc     = null;
    /**
     * Holds the text "true" or "false"; getPublicRule compares against "true", and the load
     * defaults it to "false".
     */
    private String             m_public       = null;
    /**
     * Holds "all" when the rule covers every target of the type, which is also the load's default;
     * any other value enables the add-targets table.
     */
    private String             m_targetAll    = null;

    /**
     * Built during the load from bundle patterns, with the display name of the rule's target type
     * as the argument.
     */
    private String             m_msgApplyToAll       = null;
    private String             m_msgApplyToSpecified = null;

    /**
     * After a load, holds whatever TARGET_TYPE_LIST contains: DictionaryData rows with keys
     * available and availID, sorted by display name, not plain type strings.
     */
    private ArrayList            m_typeList         = null;
    /**
     * Stays null until a load succeeds; the getters below use that null as the signal to run the
     * load.
     */
    private GenDataObjectList    m_selectedTargets  = null;

    // Validation error messages
    private String              m_ruleNameMsg                  = null;
    private String              m_targetTypeMsg                = null;

    private static final Category m_log = Category.getInstance(NotifRuleGeneral.class);

    public NotifRuleGeneral(PageInfo pageInfo)
    {
        super(pageInfo);
    }

    public String getNotifRuleName()       {return m_ruleName; }
    public String getNotifRuleDesc()       {return m_ruleDesc; }
    public boolean getPublicRule()         {return m_public.equals("true"); }
    public String getRuleType()            {return m_ruleType; }
    public String getAllOrIndividual()     {return m_targetAll;}
    public boolean getDisableAdd()         {return m_targetAll.equals("all"); }
    public boolean getShowAddTable()       {return !getDisableAdd(); }
    public ArrayList getTypeList()               {return m_typeList; }
    public GenDataObjectList getSelectedTargets(){if (m_selectedTargets == null) { getRuleGeneralData(); } return m_selectedTargets; }
    public DataObjectList getColumnHeader()
    {
        if (m_selectedTargets == null) { getRuleGeneralData(); }
        return m_selectedTargets.getColumnData();
    }
    /**
     * Returns the one-based number of the first shown row: setStart stores gotoStart minus one, so
     * a goto with value 11 gives start 10 and this returns 11.
     */
    public int getValue()                  {if (m_selectedTargets == null) { getRuleGeneralData(); } return m_selectedTargets.getStart() + 1; }
    public int getMaxValue()               {if (m_selectedTargets == null) { getRuleGeneralData(); } return m_selectedTargets.getMax(); }

    public String getRuleNameMsg()         {return m_ruleNameMsg;}
    /**
     * Returns the base class message type only when a name error was recorded, so the field gets
     * no message style otherwise.
     */
    public String getRuleNameMsgType()        { if (m_ruleNameMsg != null) { return this.getMsgType(); } return null; }
    public String getTargetTypeMsg()       {return m_targetTypeMsg; }
    public String getTargetTypeMsgType()      { if (m_targetTypeMsg != null) { return this.getMsgType(); } return null; }
    public String getMsgApplyRuleToAll()   {return m_msgApplyToAll; }
    public String getMsgApplyRuleToSpecified() {return m_msgApplyToSpecified; }

    @Override
    protected int getPageIndex()
    {
        return 0;
    }

    @Override
    protected void getRulePageData()
    {
        getRuleGeneralData();
    }

    /**
     * Single loading routine behind getRulePageData and the lazy getters. It ends by setting
     * m_nodeValue to "okNode" on success, or to "errNode" when the cache is gone or the type query
     * fails, and any non-null m_nodeValue makes later calls return at once.
     */
    private void getRuleGeneralData()
    {
        // Nothing to do if the page data has already been retrieved
        if(m_nodeValue!=null)
            return;

        // A missing session cache is reported through m_cacheLost and errNode; no other field is
        // filled, so m_selectedTargets stays null.
        HashMap cacheData = (HashMap)NotifRule.getCachedObject(m_context, m_request.getSession(), "notifRuleCache");
        if (m_log.isDebugEnabled())
            m_log.debug("cacheData=" + cacheData);
        if (cacheData == null)
        {   // cache data lost?
            m_cacheLost = true;
            m_nodeValue = "errNode";
            return;
        }

        // Get any validation error
        Boolean failed = (Boolean)m_request.getAttribute("validationFailed");
        if (failed != null && failed.booleanValue())
        {
            // Each entry is a String[3] holding the field label, the error text and a field
            // identifier; the entry for an empty target selection has an empty identifier.
            m_valErrMsg = new ArrayList();

            Boolean nameFailed = (Boolean) m_request.getAttribute("showEmptyRuleNameError");
            if (nameFailed != null && nameFailed.booleanValue())
            {
                String[] error = new String[3];
                error[0] = m_notifRB.getString("RULE_NAME");
                error[1] = m_notifRB.getString("RULE_NAME_EMPTY_ERR");
                error[2] = "notifRuleName";
                m_valErrMsg.add(error);

                // A per-field action message is kept as well, and its non-null value is what makes
                // getRuleNameMsgType return the message type.
                m_ruleNameMsg = m_notifRB.getString("RULE_NAME_EMPTY_ERR_ACTION");
            }

            Boolean typeFailed = (Boolean) m_request.getAttribute("showEmptyTargetTypeError");
            if (typeFailed != null && typeFailed.booleanValue())
            {
                String[] error = new String[3];
                error[0] = m_notifRB.getString("TARGET_TYPE");
                error[1] = m_notifRB.getString("TARGET_TYPE_EMPTY_ERR");
                error[2] = "itemTypeChoice";
                m_valErrMsg.add(error);

                m_targetTypeMsg = m_notifRB.getString("TARGET_TYPE_EMPTY_ERR_ACTION");
            }

            Boolean targetsFailed = (Boolean)m_request.getAttribute("noTargetsSelected");
            if ((targetsFailed != null) && targetsFailed.booleanValue())
            {
                String[] error = new String[3];
                error[0] = m_notifRB.getString("SELECTED_TARGETS");
                error[1] = m_notifRB.getString("TARGETS_EMPTY_ERR");
                error[2] = "";
                m_valErrMsg.add(error);
            }

            // Errors shared with the other rule pages
            checkCommonErrors();
        }                               // end of failed

        // Retrieve data from cache
        m_mode    = (String)cacheData.get("MODE");
        // Missing cache entries receive defaults below, so after this block none of these fields
        // is null.
        m_ruleName = (String)cacheData.get("GENERAL_NAME");
        m_ruleDesc = (String)cacheData.get("GENERAL_DESC");
        m_public   = (String)cacheData.get("GENERAL_PUBLIC");
        m_ruleType = (String)cacheData.get("GENERAL_TYPE");
        m_targetAll = (String)cacheData.get("GENERAL_ALL");

        // To set defaults
        if (m_mode == null)
            m_mode = "MODE_CREATE";
        if (m_ruleName == null)
            m_ruleName = "";
        if (m_ruleDesc == null)
            m_ruleDesc = "";
        if (m_public == null)
            m_public = "false";
        if (m_ruleType == null)
            m_ruleType = "";
        if (m_targetAll == null)
            m_targetAll = "all";

        // Retrieve target type map and list from cache object
        HashMap targetTypeNameMap = (HashMap)cacheData.get("TARGET_TYPE_NAME_MAP");
        ArrayList targetTypeList = (ArrayList)cacheData.get("TARGET_TYPE_LIST");
        if (m_log.isDebugEnabled())
        {
            m_log.debug("targetTypeNameMap=" + targetTypeNameMap);
            m_log.debug("targetTypeList=" + targetTypeList);
        }

        // Both entries must be present to skip the query. If either is missing, both are rebuilt
        // from scratch and the rebuilt ones replace the cached entries.
        if (targetTypeNameMap == null || targetTypeList == null)
        {   // target type map & target list not available, retrieve them from database
            targetTypeNameMap = new HashMap();
            targetTypeList = new ArrayList();

            // In embedded database console mode, types for which isExcludedEmDbType is true are
            // left out of the list.
            boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(m_context);
            long startTime = 0;
            long endTime = 0;
            final ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
            OracleConnection conn = null;
            Exception ex = null;
            try
            {
                conn = (OracleConnection)connSrv.getConnection(m_request);

                startTime = System.currentTimeMillis();

                // Collect all target types
                GenDataObjectList dataList = new GenDataObjectList();
                ArrayList typeList = new ArrayList();

                // Get available target types for this user
                boolean viewPriv = false;
                // These are the types the user may view. viewPriv records whether the current rule
                // type is among them, and each kept type goes through getAndAddTargets, which
                // fills dataList, typeList and the name map together.
                List targetTypes = TargetUtil.getTargetTypes(true, conn);

                for(int i = 0; i < targetTypes.size(); i++)
                {
                    String tType = (String) targetTypes.get(i);
                    // In embedded DB console mode, skip excluded target types
                    if ((bIsEmbeddedDB && isExcludedEmDbType(tType)) == false)
                    {
                        // Current rule type is among the viewable types
                        if(tType.equals(m_ruleType)) viewPriv = true;
                        getAndAddTargets(tType, dataList, typeList, targetTypeNameMap);
                    }
                }

                // If no view privilege on current target type, not selectable in target type list
                // But still add it to the table
                if(!viewPriv && m_ruleType != null &&!m_ruleType.equals(""))
                {
                    // An existing rule whose type the user cannot view still gets a row and a
                    // display name; an empty rule type skips this step.
                    getAndAddTargets(m_ruleType, dataList, typeList, targetTypeNameMap);
                }

                endTime = System.currentTimeMillis();

                // The value is stored in the cache map here, inside the try, so a SQLException
                // from this call is handled like a failed type query.
                int isHostpingSystemValue = NotifRuleGeneral.getHostpingValueFromRepo(conn);
                setHostpingValue(isHostpingSystemValue, cacheData);

                // Sort the type list by display name
                ColumnInfo[] columnInfoArray = new ColumnInfo[1];
                columnInfoArray[0] = new ColumnInfo( "",
                    new NamedStringComparator("available"),
                    true);
                // A single sortable column keyed on "available", the display name, so sort(0,
                // true) orders the types ascending by label.
                dataList.setColumnInfo(columnInfoArray);

                dataList.sort(0, true);

                // The sorted rows, not the raw type strings, are what go into TARGET_TYPE_LIST and
                // later into m_typeList.
                for (int i = 0; i < dataList.getMax(); i++)
                {
                    targetTypeList.add(dataList.getItem(i));
                }
            }
            catch (SQLException e)
            {
                m_log.error(e.getMessage(), e);
                ex = e;
            }
            finally
            {
                // Runs whether or not the query failed, so the connection is closed before the
                // early error return below.
                JDBCUtil.close(conn);
            }

            if (ex != null)
            {   // set node to errNode so error is reported
                m_nodeValue = "errNode";
                m_errMsg = ex.getMessage();
                return;
            }

            // default to the database target type if no rule type is set
            if (m_ruleType == null || m_ruleType.length() == 0)
            {
                // This default applies only after a fresh query; when the lists come from the
                // cache, an empty rule type stays empty.
                m_ruleType = "oracle_database";
            }

            // Cache data in session object
            cacheData.put("TARGET_TYPE_NAME_MAP", targetTypeNameMap);
            cacheData.put("TARGET_TYPE_LIST", targetTypeList);
            // cache m_ruleType in case user reloads the browser page
            cacheData.put("GENERAL_TYPE", m_ruleType);
            NotifRule.setCachedObject(m_context, m_request.getSession(), "notifRuleCache", cacheData);

            if (m_log.isDebugEnabled())
            {
                m_log.debug("m_ruleType=" + m_ruleType);
                m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));
            }
        }
        m_typeList = targetTypeList;

        // Get selected targets of this type from cacheData
        HashMap typeSelectedTargetsMap = (HashMap)cacheData.get("TYPE_SELECTED_TARGETS_MAP");
        if (typeSelectedTargetsMap == null)
        {
            typeSelectedTargetsMap = new HashMap();
            cacheData.put("TYPE_SELECTED_TARGETS_MAP", typeSelectedTargetsMap);
        }
        // Selected targets are kept per target type, so each type keeps its own selection; a type
        // with no entry gives an empty table.
        ArrayList selectedTargets = (ArrayList) typeSelectedTargetsMap.get(m_ruleType);
        if (selectedTargets == null)
        {
            selectedTargets = new ArrayList();
        }
        if (m_log.isDebugEnabled())
        {
            m_log.debug("typeSelectedTargetsMap=" + typeSelectedTargetsMap);
            m_log.debug("selectedTargets=" + selectedTargets);
        }

        // Message texts for applying the rule to all or to specified targets
        String typeName = (String)targetTypeNameMap.get(m_ruleType);
        // When the map has no display name, the internal type name fills the pattern arguments;
        // the specified-targets pattern receives it as both argument 0 and argument 1.
        if (typeName == null)
        {
            typeName =  m_ruleType;
        }
        m_msgApplyToAll = MessageFormat.format(m_notifRB.getString("APPLY_RULE_TO_ALL_TARGETS"), typeName);
        m_msgApplyToSpecified = MessageFormat.format(m_notifRB.getString("APPLY_RULE_TO_TARGETS_SPEC"), typeName, typeName);


        // Get table sort option and selected targets from cache object
        HashMap generalPageUI = (HashMap)cacheData.get("generalPageUI");
        if (generalPageUI == null)
        {
            generalPageUI = new HashMap();
            cacheData.put("generalPageUI", generalPageUI);
        }

        // Entries use the same "name|type" form as the selected targets; the list is put into the
        // cache so it outlives this request.
        ArrayList targetsWithSelection = (ArrayList)generalPageUI.get("targetsWithSelection");
        if (targetsWithSelection == null)
        {
            targetsWithSelection = new ArrayList();
            generalPageUI.put("targetsWithSelection", targetsWithSelection);
        }

        // Prepare 'Selected Targets' tables
        m_selectedTargets = new GenDataObjectList(true, TABLE_BLOCK_SIZE);

        // Each entry is "name|type", split at the first bar, so "db1|oracle_database" gives name
        // "db1" and type "oracle_database". The full string stays as the row value and is matched
        // against targetsWithSelection.
        for (int i = 0; i < selectedTargets.size(); i++)
        {
            String targetNameType = (String)selectedTargets.get(i);
            int sep = targetNameType.indexOf("|");
            String tName = targetNameType.substring(0, sep);
            String tType = targetNameType.substring(sep + 1);

            // Get display name for type
            String typeDisplayName = (String)targetTypeNameMap.get(tType);
            // Display names are looked up first in the cached name map, then as a localized label,
            // and finally fall back to the raw type.
            if (typeDisplayName == null)
            {   // not available in the type name map, look up the localized label
                typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(m_request, tType);
            }
            if (typeDisplayName == null)
            {
                typeDisplayName = tType;
            }

            DictionaryData oneRow = new DictionaryData();
            oneRow.put("text", tName);
            oneRow.put("value", targetNameType);
            oneRow.put("targetName", tName);
            oneRow.put("targetType", tType);
            oneRow.put("typeLabel", typeDisplayName);

            if (targetsWithSelection.contains(targetNameType))
            {
                // Target should be displayed as selected
                oneRow.put("selected", Boolean.TRUE);
            }
            m_selectedTargets.addItem(oneRow);
        }               // end of for

        // Sortable column definitions
        ColumnInfo[] columnInfoArray2 = new ColumnInfo[2];
        // Column 0 sorts on the target name and column 1 on the type label; the value of a sort
        // event picks one of these indexes.
        columnInfoArray2[0] = new ColumnInfo( m_notifRB.getString("TARGET_NAME"),
                                              new NamedStringComparator("text"),
                                              true /* isSortable = true */ );

        columnInfoArray2[1] = new ColumnInfo( m_notifRB.getString("TARGET_TYPE"),
                                              new NamedStringComparator("typeLabel"),
                                              true );

        m_selectedTargets.setColumnInfo(columnInfoArray2);

        String event = m_request.getParameter("event");
        String strValue = m_request.getParameter("value");
        String sortState = m_request.getParameter("state");
        if (m_log.isDebugEnabled())
        {
            m_log.debug("strValue=" + strValue);
            m_log.debug("sortState=" + sortState);
            m_log.debug("event=" + event);
        }

        // Sort column and direction come from the cache first and are then overridden by this
        // request's parameters.
        int sortColIndex = 0;
        Integer cachedSortColIndex = (Integer)generalPageUI.get("sortColIndex");
        if (cachedSortColIndex != null)
        {
            sortColIndex = cachedSortColIndex.intValue();
        }


        int gotoStart = 1; // start from 1, default will begin from beginning
        int intValue = 0;
        boolean showAll = false;
        // A value of "all" means show every row, with intValue set to 1 so a goto lands on the
        // first row. Otherwise a non-empty value is parsed as a number: the one-based start row
        // for goto, or the column index for sort.
        if ("all".equals(strValue))
        {
            // Show all rows
            intValue = 1;
            showAll = true;
        }
        else if (strValue != null && strValue.length() > 0)
        {
            intValue = Integer.parseInt(strValue);
        }

        boolean ascending = true;
        Boolean cachedAscending = (Boolean)generalPageUI.get("sortAscending");
        if (cachedAscending != null)
        {
            ascending = cachedAscending.booleanValue();
        }
        if (sortState != null && sortState.length() > 0)
        {
            // A non-empty state overrides the cached direction: "ascending" gives a descending
            // sort, and any other value gives an ascending one.
            ascending = !"ascending".equals(sortState);
        }

        // Events other than goto leave gotoStart at 1, so a sort returns to the first row. Only a
        // sort event reads the cached showAll back; a request with no event and no "all" value
        // turns show-all off.
        if ("goto".equals(event))
        {   // Move to a different page, do not change sort column
            gotoStart = intValue;
        }
        else if ("sort".equals(event))
        {   // Sort event, store new sort column
            sortColIndex = intValue;

            Boolean cachedShowAll = (Boolean)generalPageUI.get("showAll");
            if (cachedShowAll != null && cachedShowAll.booleanValue())
            {
                showAll = true;
            }

        }

        // Sort and set display block size and first displayed item
        m_selectedTargets.sort(sortColIndex, ascending);
        if (showAll)
        {
            m_selectedTargets.setShowAll(true);
        }
        else
        {   // clear showAll flag just in case it is set previously
            m_selectedTargets.setBlockSize(TABLE_BLOCK_SIZE);
        }
        // Converts the one-based row number to the zero-based start index, so the default 1
        // becomes 0.
        m_selectedTargets.setStart(gotoStart-1);

        // Keep table state in the cached page UI map
        generalPageUI.put("sortColIndex", new Integer(sortColIndex));
        // Saved back so the next request starts from this sort and show-all state.
        generalPageUI.put("sortAscending", new Boolean(ascending));
        generalPageUI.put("showAll", new Boolean(showAll));

        // data retrival ok
        m_nodeValue = "okNode";

        if (m_log.isDebugEnabled())
            m_log.debug("m_selectedTargets.getMax()=" + m_selectedTargets.getMax());
    }

    /**
     * Records one target type in all three collections: the name map and dataList get the
     * localized label, or the type itself when there is none, and typeList gets the raw type. A
     * type passed twice is added twice to the lists but only once to the map.
     */
    private void getAndAddTargets(String ruleType, GenDataObjectList dataList, ArrayList typeList, HashMap targetTypeNameMap)
    {
        // Add the target type with its localized display name
        String localizedDisplayType =
            TargetMetricUtil.getLocalizedTargetTypeLabel(m_request,
                                                         ruleType);
        String dName = (localizedDisplayType != null ? localizedDisplayType : ruleType);

        // Put both display name and internal type name into a map for later use
        targetTypeNameMap.put(ruleType, dName);

        DictionaryData rowData = new DictionaryData();
        rowData.put("available", dName);
        rowData.put("availID", ruleType);
        dataList.addItem(rowData);
        typeList.add(ruleType);
    }

    /**
     * Reads the value stored by setHostpingValue under IS_HOSTPING_SYSTEM_ENABLED and returns 0
     * when the cache has none.
     */
    static int getHostpingValue(HashMap cacheDataObj)
    {
        int isHostpingSystemEnabled  = 0;
        Integer isHostpingSystemEnabledObj = (Integer)(cacheDataObj.get("IS_HOSTPING_SYSTEM_ENABLED"));

        if (isHostpingSystemEnabledObj != null )
        {
            isHostpingSystemEnabled = isHostpingSystemEnabledObj.intValue();
        }

        if (m_log.isDebugEnabled())
            m_log.debug("getHostpingValue. isHostpingSystemEnabled = "+isHostpingSystemEnabled);

        return isHostpingSystemEnabled;
    }


    /**
     * Runs an anonymous PL/SQL block with one NUMERIC out parameter and returns that parameter as
     * an int. A SQLException goes to the caller, and the statement is closed in either case.
     */
    static int getHostpingValueFromRepo(OracleConnection conn) throws SQLException
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("getHostpingValueFromRepo:Enter");
        }

        OracleCallableStatement hostpingStmt = null;
        try { // Wrap to release JDBC resources

            hostpingStmt = (OracleCallableStatement)conn.prepareCall("begin ? := em_ping.is_hostping_system_enabled; end;");
            hostpingStmt.registerOutParameter(1, java.sql.Types.NUMERIC);
            hostpingStmt.execute();

            int isHostpingSystemValue = hostpingStmt.getInt(1);

            if (m_log.isDebugEnabled())
            {
                m_log.debug("getHostpingValueFromRepo:Exit - isHostpingSystemValue = "+isHostpingSystemValue);
            }
            return isHostpingSystemValue;

        } finally
        {
            JDBCUtil.close(hostpingStmt);
            hostpingStmt = null;
        }
    }

    /**
     * Stores the value as an Integer under the key that getHostpingValue reads, replacing any
     * earlier value.
     */
    static void setHostpingValue(int isHostpingSystemValue, HashMap cacheDataObj)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("setHostpingValue enter");

        cacheDataObj.put("IS_HOSTPING_SYSTEM_ENABLED", new Integer(isHostpingSystemValue));

        if (m_log.isDebugEnabled())
        {
            m_log.debug("setHostpingValue:Exit - isHostpingSystemValue = "+isHostpingSystemValue);
        }
        return;
    }
}

/*
 * Builds and caches the list of group (composite) targets for an all-groups listing page.
 * performSearch first runs advancedSearch, which reads the row limit, builds a SQL query from the
 * session search bean's name and global-property filters, and fills m_targets with the matching
 * groups. initializeData then passes those targets to a repository procedure and turns the
 * returned cursors into GroupInfo objects, keyed by "name|type" and by GUID, with member status
 * counts, incident counts, admin-root marking and dynamic-group job status. Groups that are
 * children of other loaded groups go into an exclude list, so m_allGroups holds only the top-level
 * ones, sorted by name. A separate path loads targets pending membership sync, guarded by a flag
 * that reset clears.
 */
package oracle.sysman.core.groups.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.core.groups.uimodel.DynamicGroupJobStatus;
import oracle.sysman.core.groups.uimodel.GroupBase;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.groups.uimodel.SysSearchBean;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.groups.GroupSysPerfLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.target.grps.adm.GroupAdminUtil;

/**
 * Implementing RefreshListener lets the framework call reset, which clears the pending-evaluation
 * flag so the next getPendingListSize goes back to the repository.
 */
public class AllGroupsModel implements RefreshListener
{
    /**
     * Both constants are compared case-insensitively with a group's src_cat_prop_1 column; one
     * column value means a group is at most one of admin or dynamic.
     */
    private static final String ADMIN_GROUP_CAT_PROP = "Admin";
    private static final String DYN_GRP_CAT_PROP = "Dynamic";

    /**
     * Rows fetched per round trip for the main procedure's statement.
     */
    private static final int FETCH_SIZE = 50;

    private Logger                 m_log             = Logger.getLogger(AllGroupsModel.class);
    /**
     * Holds every group loaded so far, including children added by an expand call. It stays null
     * until the first load, and getAllGroupsList uses that to decide whether to search.
     */
    private HashMap<String, GroupInfo> m_allGroupsList;
    /**
     * "name|type" keys of groups kept out of the top-level list because another loaded group
     * contains them.
     */
    private HashSet<String>     m_excludeList;
    /**
     * Top-level groups only, rebuilt and sorted at the end of each initializeData call.
     */
    private ArrayList<GroupInfo>       m_allGroups;

    /**
     * Shared through the session under GROUP_SYS_BEAN, so search criteria outlive this model
     * instance.
     */
    private SysSearchBean          m_searchBean;
    public static final String     GROUP_SYS_BEAN    = "model_group_sys_search_bean";

    /**
     * Number of rows returned by the last advancedSearch query.
     */
    private int                    m_fetchCount      = 0;
    /**
     * Set when a newly created GroupInfo has the Admin category. It gates the admin-root lookup
     * and the hierarchy graph setup, and is cleared only by a full load.
     */
    private boolean                m_adminGroupPresent = false;

    /**
     * GUID to group lookup, used to attach incident rows, parent/child rows, job status and the
     * admin root to the objects held in m_allGroupsList.
     */
    private HashMap<String,GroupBase>  m_guidToObj = new HashMap<String, GroupBase>();

    /*
     * Following variable is used to hold the total number of groups present in the repository. 
     * This is initialized as a part of retreiving groups information. 
     */
    private int                    m_totalGroupsCount = 0;

    /*
     * The goal of this variable is to determine whether we show job status column in all groups page 
     * when all dynamic groups are in success or cancelled state, with none in progress state 
     * then column is not displayed.
     */
    private Boolean                m_jobStatusColumnShown = null;

    /**
     * Groups found by the last advancedSearch. A full load sends them to the repository as the set
     * whose details are fetched.
     */
    private ArrayList<ManageableEntity> m_targets      = new ArrayList<ManageableEntity>();

    /**
     * Targets waiting for membership evaluation, refilled by setPendingEvaluation. The flag below
     * records that the list has been loaded since the last reset.
     */
    private List<Target>           pendingEvaluation = new ArrayList<Target>();
    private boolean                m_pendingEval     = false;

    /**
     * Reuses the session's search bean if one exists. Otherwise it creates one with the current
     * connection and locale and stores it, so each session gets one bean.
     */
    public AllGroupsModel()
    {
        try {
            // Add Search bean to Session Scope.
            Map sessionMap = (Map) AdfUtil.resolveVariable("sessionScope");
            m_searchBean = (SysSearchBean) sessionMap.get(GROUP_SYS_BEAN);
            if (m_searchBean == null) {
                m_searchBean = SysSearchBean.getInstance(getConnection(), getLocale());
                sessionMap.put(GROUP_SYS_BEAN, m_searchBean);
            }
        }
        catch(SQLException sqle) {
            // The checked SQLException from creating the bean is rethrown as an unchecked system
            // error, so callers building this model don't handle SQL errors.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
                    new LocalizedMessage(sqle.getMessage()), sqle);
        }
    }

    /**
     * Only the pending flag is cleared. Cached group data stays until performSearch runs again.
     */
    @Override
    public void reset()
    {
        setPendingEval(false);
    }

    private Locale getLocale()
    {
        return EMExecutionContext.getExecutionContext().getLocale();
    }

    /**
     * The first call triggers the full search and load. Later calls return the cached top-level
     * list even if the repository has changed.
     */
    public ArrayList<GroupInfo> getAllGroupsList() {
        if (m_allGroupsList == null) {
            performSearch();
        }
        return m_allGroups;
    }

    /**
     * Passing null makes the next getAllGroupsList call run a fresh search.
     */
    public void setAllGroupsList(HashMap<String, GroupInfo> m_allGroupsList)
    {
        this.m_allGroupsList = m_allGroupsList;
    }


    /**
     * Takes the connection from the request's execution context. A SQLException is logged and
     * rethrown as EMSystemException.
     */
    private Connection getConnection()
    {
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext()
                    .getConnection();
        }
        catch(SQLException se) {
            m_log.warning("AvailabilityModel: Could not get repository connection : " + se.getMessage());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
                    new LocalizedMessage(se.getMessage()), se);
        }
        return conn;
    }

    /**
     * Key used in both m_allGroupsList and m_excludeList; for example, "sales|composite".
     */
    private String generateKey(String tn, String tt) {
        return tn + "|" + tt;
    }

    /**
     * Loads group details from EM_SYSTEM.get_all_system_info. With a target list it rebuilds all
     * state from m_targets; only the list's nullness matters, not its contents. With a group name
     * and type it asks for that group's children and attaches each returned row to it.
     */
    public void initializeData(List<String> filteredTargets,String gTgtName,String gTgtType) {
        // Timestamps taken after each phase feed the perf log lines in the finally block.
        long beginTime = System.currentTimeMillis();
        long endIncidentsDataTime = 0;
        long endGroupsDataTime = 0;
        long endAdminGroupsDataTime =0;
        long endDGJobsDataTime = 0;

        // Only a non-null list resets the maps and flags. A null list keeps the previous maps, so
        // an expand call can find the group loaded earlier and add children to it.
        if (filteredTargets != null) {
            m_allGroupsList = new HashMap<String, GroupInfo>();
            m_excludeList = new HashSet<String>();
            m_adminGroupPresent = false;
            m_jobStatusColumnShown = null;
            m_guidToObj = new HashMap<String, GroupBase>();
        }
        // GUIDs of GroupInfo objects created in this call. Only these get incident counts, so
        // groups reused from an earlier load keep theirs.
        HashSet<String> newlyAddedGroupGuids = new HashSet<String>();
        // Dynamic groups first seen in this call, used for the job-status lookup.
        HashSet<String> dynamigGroupGuids = new HashSet<String>();
        Connection      conn = null;
        ResultSet       rsTreeInfo = null;
        ResultSet       rsSysMembersCount = null;
        ResultSet       rsSysUpDownMembersCnt = null;
        ResultSet       rsParentChild = null;
        OracleCallableStatement cstmt = null;
        OracleCallableStatement instmt = null;
        ResultSet    incSet = null;
        try {
            conn = getConnection();
            // Parameters: 1 to 3 are out cursors (group rows, member counts by type, parent/child
            // pairs), 4 is the total group count, 5 is the fixed "GROUP" input, 6 is the target
            // array and 7 is 1 for a single-group expand or 0 for the list load.
            cstmt = (OracleCallableStatement) conn
                    .prepareCall("begin EM_SYSTEM.get_all_system_info(?,?,?,?,?,?,?); end;");
            cstmt.setFetchSize(FETCH_SIZE);
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            cstmt.registerOutParameter(2, OracleTypes.CURSOR);
            cstmt.registerOutParameter(3, OracleTypes.CURSOR);
            cstmt.registerOutParameter(4, OracleTypes.INTEGER);
            cstmt.setString(5, "GROUP");
            // Expand mode: the array holds only the named group, built from the GUID of the object
            // already in m_allGroupsList.
            if (isNotBlank(gTgtName) && isNotBlank(gTgtType) ) {
                GroupInfo curGroup = m_allGroupsList.get(generateKey(gTgtName, gTgtType));
                if (curGroup != null) {
                    // Children are cleared first, so the rows returned below rebuild the child
                    // list without duplicating earlier entries.
                    curGroup.setChildren(null);
                    ManageableEntity m = new ManageableEntity(gTgtType,gTgtName);
                    m.setEntityGuid(curGroup.getTargetGuid());
                    ManageableEntity[] targets = new ManageableEntity[1];
                    targets[0] = m;
                    STRUCT[] temp = EntityUtil.getGCTargetsARRAY(conn, targets);
                    JDBCUtil.setArray(conn, cstmt, 6, "GC_TARGET_ARRAY", temp);
                    cstmt.setInt(7, 1);
                }
            } else {
                // List mode: every target from advancedSearch is copied into the array; if the
                // search found none, the array is empty.
                int size = m_targets.size();
                ManageableEntity[] targets = new ManageableEntity[size];
                for (int i=0; i < size; i++) {
                    targets[i] = m_targets.get(i);
                }
                STRUCT[] temp = EntityUtil.getGCTargetsARRAY(conn, targets);
                JDBCUtil.setArray(conn, cstmt, 6, "GC_TARGET_ARRAY", temp);
                cstmt.setInt(7, 0);
            }
            cstmt.execute();

            rsTreeInfo = (ResultSet) cstmt.getCursor(1);
            rsSysMembersCount = (ResultSet) cstmt.getCursor(2);
            rsParentChild = (ResultSet) cstmt.getCursor(3);
            // The count comes from the procedure's fourth out parameter, separate from the rows
            // read below.
            m_totalGroupsCount = cstmt.getInt(4);

            // Column positions are looked up once, so the loop reads by index.
            int sourceTgtIdx = rsTreeInfo.findColumn("source_tgt");
            int source_tgt_typeIdx = rsTreeInfo.findColumn("source_tgt_type");
            int source_target_guid = rsTreeInfo.findColumn("source_target_guid");

            int count = 0;
            String sourceTgtName, sourceTgtType, srcTgtGuid, srcCatProp1;
            int    srcPPg;
            GroupInfo groupRow, parentGroup;
            while (rsTreeInfo.next()) {
                count++;
                sourceTgtName = rsTreeInfo.getString(sourceTgtIdx);
                sourceTgtType = rsTreeInfo.getString(source_tgt_typeIdx);
                srcTgtGuid = rsTreeInfo.getString(source_target_guid);
                srcCatProp1 = rsTreeInfo.getString("src_cat_prop_1");
                srcPPg = rsTreeInfo.getInt("src_ppa");

                // An existing object is reused, so a group seen in several rows or loaded earlier
                // is created once, and its category, flags and properties are set only at
                // creation.
                groupRow = m_allGroupsList.get(generateKey(sourceTgtName,sourceTgtType));
                if (groupRow == null) {
                    groupRow = new GroupInfo();
                    groupRow.setName(sourceTgtName);
                    groupRow.setType(sourceTgtType);
                    groupRow.setTargetGuid(srcTgtGuid);
                    groupRow.setAdminGroup(ADMIN_GROUP_CAT_PROP.equalsIgnoreCase(srcCatProp1));
                    groupRow.setDynamicGroup(DYN_GRP_CAT_PROP.equalsIgnoreCase(srcCatProp1));
                    if (ADMIN_GROUP_CAT_PROP.equalsIgnoreCase(srcCatProp1)) {
                        m_adminGroupPresent = true;
                    } else if (DYN_GRP_CAT_PROP.equalsIgnoreCase(srcCatProp1)) {
                        dynamigGroupGuids.add(srcTgtGuid);
                    }
                    // Only src_ppa equal to 1 marks a propagating group; any other value,
                    // including SQL NULL read as 0, gives false.
                    groupRow.setPropagatingGroup(srcPPg == 1);
                    // Copies the so_-prefixed global property columns of the current row into the
                    // group's property map.
                    fillTargetProps(rsTreeInfo,groupRow,false);
                    m_allGroupsList.put(generateKey(sourceTgtName, sourceTgtType), groupRow);
                    m_guidToObj.put(srcTgtGuid, groupRow);
                    newlyAddedGroupGuids.add(srcTgtGuid);
                }
                // In expand mode every returned row becomes a child of the expanded group. An
                // admin child under an admin parent is also hidden from the top-level list.
                if (isNotBlank(gTgtName) && isNotBlank(gTgtType)) {
                    parentGroup = m_allGroupsList.get(generateKey(gTgtName, gTgtType));
                    if (parentGroup != null) {
                        parentGroup.addChild(groupRow,false);
                        if (parentGroup.isAdminGroup() && groupRow.isAdminGroup()) {
                            m_excludeList.add(generateKey(groupRow.getName(),groupRow.getType()));
                        }
                    }
                }
            }

            String tgtName = null, tgtType = null;
            // The second cursor has one row per group and member target type, with the member
            // count and a count per availability status.
            int aggTgtNameIdx = rsSysMembersCount.findColumn("agg_target_name");
            int aggTgtTypeIdx = rsSysMembersCount.findColumn("agg_target_type");
            int memberTgtTypeIdx = rsSysMembersCount.findColumn("mem_target_type");
            int memberCountIdx = rsSysMembersCount.findColumn("type_count");
            while (rsSysMembersCount.next()) {
                tgtName = rsSysMembersCount.getString(aggTgtNameIdx);
                tgtType = rsSysMembersCount.getString(aggTgtTypeIdx);
                // Rows for groups not present in the map are skipped.
                GroupInfo tgt = m_allGroupsList.get(generateKey(tgtName, tgtType));
                if (tgt != null) {
                    tgt.addToMemeberTypes(rsSysMembersCount.getString(memberTgtTypeIdx),
                                          rsSysMembersCount.getInt(memberCountIdx),
                                          rsSysMembersCount.getInt("STATUS_DOWN"),rsSysMembersCount.getInt("STATUS_UP"),
                                          rsSysMembersCount.getInt("STATUS_ERROR"),rsSysMembersCount.getInt("STATUS_AGENT_DOWN"),
                                          rsSysMembersCount.getInt("STATUS_UNREACHABLE"),rsSysMembersCount.getInt("STATUS_MAINTENANCE"),
                                          rsSysMembersCount.getInt("STATUS_UNKNOWN"),rsSysMembersCount.getInt("STATUS_REM_HOST_UNREACHABLE"),
                                          rsSysMembersCount.getInt("STATUS_NOT_APPLICABLE"));

                    int aggregateMembersCount = rsSysMembersCount.getInt("AGGREGATE_MEMBERS_COUNT");

                    if (aggregateMembersCount > 0) {
                        /*
                         * A group that has aggregate members gets a dummy child node, so that it is
                         * shown as expandable. The real children are fetched from the repository later.
                         */
                        tgt.addChild(new GroupInfo(), true);
                    }
                }
            }
            // Third cursor: parent/child GUID pairs. A child is excluded only if both GUIDs are
            // loaded, so a group whose parent was not fetched still shows at top level.
            while (rsParentChild.next()) {
                String parentGuid = rsParentChild.getString("parent_guid");
                String childGuid = rsParentChild.getString("child_guid");
                String childName = rsParentChild.getString("child_name");
                String childType = rsParentChild.getString("child_type");
                if (m_guidToObj.containsKey(childGuid)
                        && m_guidToObj.containsKey(parentGuid)) {
                    m_excludeList.add(generateKey(childName, childType));
                }
            }
            endGroupsDataTime = System.currentTimeMillis();

            if (!newlyAddedGroupGuids.isEmpty()) {
                GroupInfo t;
                String[] guidsForincidents = new String[newlyAddedGroupGuids.size()];
                guidsForincidents = newlyAddedGroupGuids.toArray(guidsForincidents);
                // Function call returning a cursor of incident counts per GUID; the third argument
                // is passed as the fixed value 2.
                String qry = "BEGIN ? := EM_SYSTEM.GET_INCIDENT_COUNTS(?,?); end;";
    
    
                instmt = (OracleCallableStatement) conn.prepareCall(qry);     
                instmt.registerOutParameter(1, OracleTypes.CURSOR);
                instmt.setARRAY(2, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guidsForincidents));
                instmt.setInt(3, 2);
                instmt.execute();
    
                incSet = (ResultSet) instmt.getCursor(1);
    
                int tgIdx = incSet.findColumn("target_guid");
                int fatal_countIdx = incSet.findColumn("fatal_count");
                int critical_countIdx = incSet.findColumn("critical_count");
                int warning_countIdx = incSet.findColumn("warning_count");
                int escalated_countIdx = incSet.findColumn("escalated_count");
    
                String tg = null;
                int fatCnt = 0, critCnt=0, warCnt=0, escCnt=0;
                while (incSet.next()) {
                    tg = incSet.getString(tgIdx);
                    fatCnt = incSet.getInt(fatal_countIdx);
                    critCnt = incSet.getInt(critical_countIdx);
                    warCnt = incSet.getInt(warning_countIdx);
                    escCnt = incSet.getInt(escalated_countIdx);
                    // Each group gets a fresh map keyed by severity short name plus "ESC"; for
                    // example, counts 0, 3, 5 and 1 give four entries with fatal 0, critical 3,
                    // warning 5 and ESC 1.
                    HashMap<String,Integer> incidents = new HashMap<String,Integer>();
                    incidents.put(SeverityCode.FATAL.getShortName(), fatCnt);
                    incidents.put(SeverityCode.CRITICAL.getShortName(), critCnt);
                    incidents.put(SeverityCode.WARNING.getShortName(), warCnt);
                    incidents.put("ESC", escCnt);
                    t = (GroupInfo) m_guidToObj.get(tg);
                    t.setIncidents(incidents);
                }
            }
            endIncidentsDataTime = System.currentTimeMillis();

            // In expand mode m_adminGroupPresent keeps its value from the last full load, so this
            // block can run again for an expand.
            if (m_adminGroupPresent && m_guidToObj != null && !m_guidToObj.isEmpty()) {
                // Runs a separate query; the result is the last root GUID read, or null if none or
                // on error.
                String agRootGuid = initializeAGRootData();
                // The root is flagged only when it is among the loaded groups.
                if (agRootGuid != null && m_guidToObj.containsKey(agRootGuid)) {
                    GroupInfo agRootGroup = (GroupInfo) m_guidToObj.get(agRootGuid);
                    agRootGroup.setAdminGroupsRoot(true);
                }
                
                final String modelId = "viewScope.admin_groups_hierarchy_graph_model";
                
                // The hierarchy graph model lives in view scope and receives the whole GUID map,
                // not only the groups added in this call.
                AGHierarchyGraphModel agHierModel = (AGHierarchyGraphModel)AdfUtil.resolveVariable(modelId);
                agHierModel.initializeTCDetails(m_guidToObj);
            }
            endAdminGroupsDataTime = System.currentTimeMillis();

            if (!dynamigGroupGuids.isEmpty()) {
                String[] dgGuids = new String[dynamigGroupGuids.size()];
                dgGuids = dynamigGroupGuids.toArray(dgGuids);
                // Result maps each dynamic group GUID to its job execution IDs and their statuses.
                Map<String,Map<String,DynamicGroupJobStatus>> guidJobStatus = GroupsModelUtil.getJobStatus(dgGuids);
                Map<String, DynamicGroupJobStatus> jobStatusNVPair;
                String execId;
                DynamicGroupJobStatus jobStatus;
                GroupInfo dynGroup;
                if (guidJobStatus != null) {
                    for (String dynGroupGuid : guidJobStatus.keySet()) {
                        execId = null;
                        jobStatus = DynamicGroupJobStatus.DG_JOB_STATUS_UNKNOWN;
                        jobStatusNVPair = guidJobStatus.get(dynGroupGuid);
                        if (jobStatusNVPair != null) {
                            // The loop keeps whichever entry it visits last. With one entry that
                            // entry is used; with none, the status stays UNKNOWN and the execution
                            // ID stays null.
                            for (String execIditr: jobStatusNVPair.keySet()) {
                                execId = execIditr;
                                jobStatus = jobStatusNVPair.get(execId);
                            }
                        }
                        dynGroup = (GroupInfo) m_guidToObj.get(dynGroupGuid);
                        dynGroup.setJobStatus(jobStatus);
                        dynGroup.setJobExecutionId(execId);
                        /*
                         * When the first group in creation/edit in progress or failed state is found, the column
                         * is shown. Because of the initial check m_jobStatusColumnShown == null, the value is
                         * not changed by the remaining groups.
                         */
                        if (m_jobStatusColumnShown == null) {
                            if (jobStatus.equals(DynamicGroupJobStatus.DG_CREATION_FAILED)
                                    || jobStatus.equals(DynamicGroupJobStatus.DG_CREATION_IN_PROGRESS)
                                    || jobStatus.equals(DynamicGroupJobStatus.DG_EDIT_FAILED)
                                    || jobStatus.equals(DynamicGroupJobStatus.DG_EDIT_IN_PROGRESS)) {
                                m_jobStatusColumnShown = true;
                            }
                        }
                    }
                }
            }
            endDGJobsDataTime = System.currentTimeMillis();

            // The top-level list is rebuilt from the whole map minus excluded keys, so children
            // added by expand calls never appear in it directly.
            m_allGroups = new ArrayList<GroupInfo>();
            for (String key: m_allGroupsList.keySet()) {
                if (!m_excludeList.contains(key)) {
                    m_allGroups.add(m_allGroupsList.get(key));
                }
            }
            // Map iteration order is not stable, so sorting gives the page a fixed order by name.
            Collections.sort(m_allGroups, DEFAULT_GroupInfo_COMPARATOR);
        }
        catch (Exception m) {
            m.printStackTrace();
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),
                                             new LocalizedMessage(m.getMessage()), m);
        }
        finally {
            // Result sets and statements are closed on both success and failure; the perf lines
            // are logged even after an exception.
            JDBCUtil.close(rsTreeInfo);
            JDBCUtil.close(rsSysMembersCount);
            JDBCUtil.close(rsSysUpDownMembersCnt);
            JDBCUtil.close(rsParentChild);
            JDBCUtil.close(instmt,incSet);
            JDBCUtil.close(cstmt);
            GroupSysPerfLogger plog = GroupSysPerfLogger.getInstance();
            plog.doPerfLog("All Groups", "composite", "Listing Page","Time to load all groups data : " + (endGroupsDataTime - beginTime) + " milliseconds");
            plog.doPerfLog("All Groups", "composite", "Listing Page","Time to load incidents data for all groups : "+ (endIncidentsDataTime - endGroupsDataTime) + " milliseconds");
            plog.doPerfLog("All Groups", "composite", "Listing Page","Time to load admin groups data for all groups : "+ (endAdminGroupsDataTime - endIncidentsDataTime) + " milliseconds");
            plog.doPerfLog("All Groups", "composite", "Listing Page","Time to load dynamic groups jobs data : "+ (endDGJobsDataTime - endAdminGroupsDataTime) + " milliseconds");
            plog.doPerfLog("All Groups", "composite", "Listing Page","Total time to load all groups data "+ (endDGJobsDataTime - beginTime) + " milliseconds");
        }
    }

    /**
     * Groups with a null name sort first, then names compare case-insensitively; for example,
     * "alpha", "Beta" and "gamma" stay in that order.
     */
    private static final Comparator<GroupInfo> DEFAULT_GroupInfo_COMPARATOR = new Comparator<GroupInfo>() {
      @Override
      public int compare (GroupInfo o1, GroupInfo o2) {
        int returnVal = 0;
        
        String name1 = o1.getName();
        String name2 = o2.getName();
        
        if(name1 == null && name2 == null) return 0;
        if(name1== null) return -1;
        if(name2==null) return 1;
        
        returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
        return returnVal;
      }
    };
    
    
    
    /**
     * Default cap on rows returned by the search, used when the repository parameter is missing,
     * not positive or unreadable.
     */
    public static final int MAX_TARGET_ROWS = 200;
    /**
     * Drops cached results, then runs the search and a full load. advancedSearch always returns a
     * list, so initializeData takes its reset path.
     */
    public void performSearch() {
        m_allGroupsList = null;
        m_allGroups = null;

        List<String> filteredTargets = advancedSearch();
        initializeData(filteredTargets,null,null);
    }

    /**
     * The join with mgmt_targets keeps only a root GUID that exists as a target. If there are
     * several rows, the last one wins. SQL errors are logged and give null.
     */
    private String initializeAGRootData() {
        Connection       conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = null;
        String agRootGuid = null;
        try {
            conn = getConnection();

            sql = "SELECT hier_root_guid FROM em_admin_group_root_node, mgmt_targets WHERE hier_root_guid=target_guid";
            stmt = conn.createStatement();
            stmt.execute(sql);
            rs = stmt.getResultSet();
            while (rs.next()) {
                agRootGuid = rs.getString(1);
            }
        }
        catch (SQLException se) {
            m_log.warning("AllGroupsModel: Error while getting admin group root node "
                    + se.getMessage(), se);
        }
        finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return agRootGuid;
    }

    /**
     * True only for text with at least one non-whitespace character; isNull below is its exact
     * opposite.
     */
    private boolean isNotBlank(String str) {
        return str != null && !str.trim().equals("");
    }

    private boolean isNull(String str) {
        return str == null || str.trim().equals("");
    }

    /**
     * Row cap for the search query, reread from the repository on each advancedSearch.
     */
    private int           m_rowsToFetch  = MAX_TARGET_ROWS;
    public static final String ALL = "ALL";
    /**
     * Builds and runs the search for composite targets from the bean's name text and global
     * property values. It refills m_targets and returns the matching GUIDs.
     */
    public List<String> advancedSearch() {

        // Replaced rather than cleared, so a list obtained earlier through getTargets is not
        // changed.
        m_targets = new ArrayList<ManageableEntity>(); 
        GroupSysPerfLogger perfLogger = GroupSysPerfLogger.getInstance();
        // Fixed to true, so the property filters and union branches below are always considered.
        final boolean advSearch = true;
                                 
        long startTime = System.currentTimeMillis();
        // Add Search bean to Session Scope.
        Map sessionMap = (Map) AdfUtil.resolveVariable("sessionScope");
        // Writes the bean back to the session so later requests see the same criteria.
        sessionMap.put(GROUP_SYS_BEAN, m_searchBean);
        PreparedStatement pstmt1 = null;
        ResultSet rs2 = null;
        try {
            // Read the number of rows to fetch from the repository parameters.
            pstmt1 = getConnection().prepareCall("select parameter_value from mgmt_parameters where parameter_name ='system_default_search_size'" );
            rs2 = pstmt1.executeQuery();
            // If the parameter row is missing, m_rowsToFetch keeps its previous value, initially
            // 200; zero or negative values fall back to 200.
            if (rs2.next()) {
                m_rowsToFetch = rs2.getInt("parameter_value");
            }
            if (m_rowsToFetch <= 0) { 
                m_rowsToFetch = MAX_TARGET_ROWS;
            }
        }
        catch (SQLException sqle) {
            m_rowsToFetch = MAX_TARGET_ROWS;
            m_log.warning("Error fetching default fetch size for Groups UI ", sqle);
        }
        finally {
            JDBCUtil.close(pstmt1, rs2);
        }
          perfLogger.doPerfLog("All Groups", "composite", "All Groups Page","Time spend in geting default display targets "+
                                    " (secs) " + (System.currentTimeMillis() - startTime)/1000 );
        // The first branch is an inner query ordered by name and type, with rownum applied outside
        // it, so the cap keeps the first N groups in that order.
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ( ");
        sb.append(" select tgt.target_name,tgt.target_type,tgt.target_guid  \nfrom mgmt_targets tgt \n");
        // Search type 2 joins global target properties so property filters can apply to the group
        // itself.
        if (m_searchBean.getSearchType() == 2) {
            sb.append(", em_global_target_properties gtp \n");
        }
        sb.append("where tgt.target_type = 'composite' \n");
        if (m_searchBean.getSearchType() == 2) {
            sb.append("and gtp.target_guid = tgt.target_guid \n");
        }
        boolean searchFound = false;
        // Placeholder for the name filter; the value is bound later with % added on both sides and
        // compared in upper case.
        if (!isNull(getSearchTargetName())) {
            sb.append("and upper(tgt.target_name) like upper(?) \n");
            searchFound = true;
        }

        List<TargetPropertyDef> gtps = m_searchBean.getGlobalTargetProperties().getTargetProperties();
        if (advSearch) {
            if (gtps != null) {
                for (TargetPropertyDef tp : gtps) {
                    if (!isNull(tp.getPropertyValue())) {
                        // The column name comes from the property definition and is placed into
                        // the SQL text, while the value is bound as a parameter.
                        sb.append("and gtp." + tp.getDbColumnName() + " like ? \n");
                        searchFound = true;
                    }
                }
            }
            // A blank search leaves out Admin-category groups whenever an admin root exists. The
            // root itself is added back by the UNION below.
            if (!searchFound){
                /*
                 * Special check for excluding admin group root. 
                 */
                String agRootGuid = initializeAGRootData();
                if (agRootGuid != null) {
                    sb.append("AND tgt.category_prop_1 != 'Admin'\n");
                }
            }
            sb.append("order by target_name,target_type )\n");
            sb.append("where rownum <= " + m_rowsToFetch );
            
            // The UNION adds the admin root row after the capped branch, so it is not counted
            // against m_rowsToFetch.
            if (!searchFound) {
                /*
                 * Add the admin group root as well. 
                 * For the blank search the first part does not have the admin root, so it is appended here.  
                 */
                sb.append("\n UNION \n");
                sb.append("SELECT root.target_name, root.target_type, root.target_guid \n");
                sb.append("  FROM mgmt_targets root, em_admin_group_root_node agroot \n");
                sb.append(" WHERE agroot.hier_root_guid = root.target_guid \n");
            }
            
            // With search type 2 and any filter, a second branch also matches groups whose
            // associated targets have the property values. UNION drops rows both branches return.
            if (m_searchBean.getSearchType() == 2 && searchFound) {
                sb.append("UNION \n");
                sb.append("select * from ( ");
                sb.append("select tgt.target_name,tgt.target_type,tgt.target_guid \n"
                        + "from mgmt_targets tgt,\n"
                        + "     em_global_target_properties gtp,\n"
                        + "     mgmt_flat_target_assoc assc\n"
                        + "where assc.assoc_target_guid = gtp.target_guid\n"
                        + " and assc.source_target_guid = tgt.target_guid\n"
                        + " and tgt.target_type = 'composite'\n");
                if (!isNull(getSearchTargetName())) {
                    sb.append("and upper(tgt.target_name) like upper(?) \n");
                }
                if (gtps != null) {
                    for (TargetPropertyDef tp : gtps) {
                        if (!isNull(tp.getPropertyValue())) {
                            sb.append("and gtp." + tp.getDbColumnName()
                                    + " like ? \n");
                        }
                    }
                }

                sb.append("order by target_name,target_type )\n");
                sb.append(" where rownum <=  " + m_rowsToFetch );
            }
        }

        String query = sb.toString();
        PreparedStatement pstmt = null;
        ResultSet      rs = null;
        List<String> targetToBeFetched = new ArrayList<String>();
        try {
            pstmt = getConnection().prepareCall(query);
            pstmt.setFetchSize(50);
            // Binding order must match the placeholders added above: name, then each non-blank
            // property, then the same again for the second branch. For example, a name and one
            // property under type 2 use indexes 1 to 4.
            int cnt = 1;
            if (!isNull(getSearchTargetName())) {
                pstmt.setString(cnt++, getFormatedData(getSearchTargetName()));
            }
            if (advSearch) {
                if (gtps != null) {
                    for (TargetPropertyDef tp : gtps) {
                        if (!isNull(tp.getPropertyValue())) {
                            pstmt.setString(cnt++, getFormatedData(tp.getPropertyValue()));
                        }
                    }
                }
                if (m_searchBean.getSearchType() == 2 && searchFound) {
                    if (!isNull(getSearchTargetName())) {
                        pstmt.setString(cnt++, getFormatedData(getSearchTargetName()));
                    }
                    if (gtps != null) {
                        for (TargetPropertyDef tp : gtps) {
                            if (!isNull(tp.getPropertyValue())) {
                                pstmt.setString(cnt++, getFormatedData(tp.getPropertyValue()));
                            }
                        }
                    }
                }
            }

            rs = pstmt.executeQuery();
            m_fetchCount = 0;
            while(rs.next()) {
                // Each row adds its GUID to the returned list and a name/type entity with that
                // GUID to m_targets.
                targetToBeFetched.add(rs.getString("target_guid"));
                ManageableEntity tgt = new ManageableEntity(rs.getString("target_type"),rs.getString("target_name"));
                tgt.setEntityGuid(rs.getString("target_guid"));
                m_targets.add(tgt);
                m_fetchCount++;
            }
            perfLogger.doPerfLog("All Groups", "composite",
            "All Groups Listing Page",
            "Time spent in getting the first search (to find targets for which details to be fetched) " + 
                m_rowsToFetch + "  (secs) " + (System.currentTimeMillis() - startTime)/1000);
        }
        catch (SQLException sqle) {
           sqle.printStackTrace();
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),
                                                    new LocalizedMessage(sqle.getMessage()), sqle);
        } finally {       
            JDBCUtil.close(rs);
            JDBCUtil.close(pstmt);    
        }
        return targetToBeFetched;
    }

    /**
     * Wraps non-blank text in % without trimming it; null and blank text are returned unchanged.
     */
    private String appendPct(String str) {
        if (str == null)
            return str;

        if (str.trim().length() > 0) {
            str = "%" + str + "%";
        }
        return str;
    }

    /**
     * Trims, then adds % only where missing; for example, " db " gives "%db%" and "%db" gives
     * "%db%".
     */
    private String getFormatedData(String data) {
        if (data == null) {
            return data;
        }
        data = data.trim();
        if (!data.startsWith("%")) {
            data = "%" + data;
        }
        if (!data.endsWith("%")) {
            data = data + "%";
        }
        return data;
    }

    /**
     * Reads eight global property columns with prefix so_ (or de_ for a destination row) into the
     * group's own property map under orcl_gtp_ keys.
     */
    private void fillTargetProps(ResultSet rs, GroupInfo tgt, boolean isDestination) throws SQLException {
        String prefix = "so_";
        if (isDestination) {
            prefix = "de_";
        }
        Map<String, String> globalTargetProps = tgt.getProperties();

        globalTargetProps.put("orcl_gtp_department", rs.getString(prefix + "DEPARTMENT"));
        globalTargetProps.put("orcl_gtp_lifecycle_status", rs.getString(prefix + "LIFECYCLE_STATUS"));
        globalTargetProps.put("orcl_gtp_line_of_bus", rs.getString(prefix + "LINE_OF_BUSINESS"));
        globalTargetProps.put("orcl_gtp_location", rs.getString(prefix + "LOCATION"));
        globalTargetProps.put("orcl_gtp_target_version", rs.getString(prefix + "TARGET_VERSION"));
        globalTargetProps.put("orcl_gtp_comment", rs.getString(prefix + "USER_COMMENT"));
        globalTargetProps.put("orcl_gtp_contact", rs.getString(prefix + "CONTACT"));
        globalTargetProps.put("orcl_gtp_site", rs.getString(prefix + "SITE"));
    }

    public void setExcludeList(HashSet<String> m_excludeList)
    {
        this.m_excludeList = m_excludeList;
    }

    public HashSet<String> getExcludeList()
    {
        return m_excludeList;
    }

    public SysSearchBean getSearchBean() {
        return m_searchBean;
    }

    public void setSearchBean(SysSearchBean m_searchBean)
    {
        this.m_searchBean = m_searchBean;
    }

    /**
     * Delegates to the search bean, so it needs m_searchBean to be set.
     */
    public String getSearchTargetName() {
        return m_searchBean.getSearchTargetName();
    }

    public boolean isAdminGroupPresent()
    {
        return m_adminGroupPresent;
    }

    public void setAdminGroupPresent(boolean m_adminGroupPresent)
    {
        this.m_adminGroupPresent = m_adminGroupPresent;
    }

    /**
     * Looks in the full map, so child groups loaded by expand calls are found too; returns null
     * before the first load.
     */
    public GroupInfo getGroupByName(String groupName, String groupType)
    {
        if (m_allGroupsList == null) {
            return null;
        }
        return m_allGroupsList.get(generateKey(groupName, groupType));
    }
    
    public int getTotalGroupsCount()
    {
        return m_totalGroupsCount;
    }

    public void setTotalGroupsCount(int m_totalGroupsCount)
    {
        this.m_totalGroupsCount = m_totalGroupsCount;
    }

    /**
     * A null flag, meaning no in-progress or failed dynamic-group job was found, is reported as
     * false.
     */
    public boolean isJobStatusColumnShown()
    {
        if (m_jobStatusColumnShown == null) {
            return false;
        }
        return m_jobStatusColumnShown.booleanValue();
    }

    public void setJobStatusColumnShown(boolean m_jobStatusColumnShown)
    {
        this.m_jobStatusColumnShown = m_jobStatusColumnShown;
    }
    
    public void setTargets(ArrayList<ManageableEntity> m_targets)
    {
        this.m_targets = m_targets;
    }

    public ArrayList<ManageableEntity> getTargets()
    {
        return m_targets;
    }

    /**
     * Loads the pending list only when the flag is clear, so repeated calls between resets reuse
     * one repository call. The count is returned as text.
     */
    public String getPendingListSize()
    {
        if (!isPendingEval()) {
            setPendingEvaluation();
        }
        String size = "";
        try {
            size = Integer.toString(pendingEvaluation.size());
        }
        catch(NumberFormatException n) {
            size = "0";
        }
        return size;
    }

    public String getNextJobSchedule()
    {
        return GroupAdminUtil.getNextJobSchedule();
    }

    /**
     * The flag is set before the call, so a failed call also counts as loaded and leaves an empty
     * list until the next reset.
     */
    public void setPendingEvaluation()
    {
        OracleCallableStatement stmt = null;
        Connection conn = null;
        String sql = null;
        pendingEvaluation = new ArrayList<Target>();

        setPendingEval(true);

        try {
            conn = getConnection();
            sql = "{ ? = call em_group.get_targets_pending_sync()}";
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            // The function returns a GC_TARGET_ARRAY collection, read below as an array of
            // structs.
            stmt.registerOutParameter(1, Types.ARRAY, "GC_TARGET_ARRAY");
            // Call Procedure
            stmt.execute();
            ARRAY fullArray = stmt.getARRAY(1);
            if (fullArray != null) {
                Object[] elements = (Object[])fullArray.getArray();
                int elementsLength = elements.length;
                if (elementsLength != 0) {
                    for (int cnt = 0; cnt < elementsLength; cnt++) {
                        // each element holds the name and type of one target
                        STRUCT struct1 = (STRUCT) elements[cnt];
                        // The first attribute is read as the target name and the second as its
                        // type.
                        Object[] fields1 = struct1.getAttributes();
                        String targetName = (String) fields1[0];
                        String targetType = (String) fields1[1];
                        Target t = new Target();
                        t.setName(targetName);
                        t.setType(targetType);
                        // Adds the localized type label for display next to the name.
                        String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
                        t.setTypeDisplayName(typeDisplayName);
                        pendingEvaluation.add(t);
                    }
                }
            }
        }
        catch (Exception e) {
            m_log.warning("AllGroupsModel: Error while getting targets pending membership evaluation " + e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(conn, stmt);
        }
    }
    
    public List<Target> getPendingEvaluation()
    {
        return pendingEvaluation;
    }

    public void setPendingEval(boolean m_pendingEval)
    {
        this.m_pendingEval = m_pendingEval;
    }

    public boolean isPendingEval()
    {
        return m_pendingEval;
    }
}

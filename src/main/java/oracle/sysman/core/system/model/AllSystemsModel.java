/*
 * Searches the repository for system targets that match a name, a type and, in advanced mode,
 * global property filters, and turns the hits into a parent/member tree with status, member-type
 * counts and incident counts. search builds and runs the SQL, hands each row to a
 * SystemTargetsList task on a thread pool, adds valid child systems, then calls init, which calls
 * getTree. getTree calls a stored procedure and feeds each association row to a
 * SystemsTreeProcessor task that fills the shared maps m_uniqueTargets, m_associatedTargets and
 * m_topLevelTargets. It then adds member and incident data and keeps only top-level systems from
 * the searched guid list. The search criteria live in a SysSearchBean stored in session scope, so
 * later requests in the same session reuse them.
 */
package oracle.sysman.core.system.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.core.groups.ui.SysUiIncidents;
import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.core.groups.uimodel.SysSearchBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.target.EntityUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortCriterion;

@SuppressWarnings ( { "oracle.jdeveloper.java.nested-assignment",
"oracle.jdeveloper.java.semantic-warning",
"oracle.jdeveloper.java.optimize-import", "oracle.jdeveloper.java.unused-local" })
public class AllSystemsModel extends EMObject
{
	
	// Shared logger for the static logDebug timing helpers.
	private static final Category m_log = Category.getInstance(AllSystemsModel.class);
	
	public static String BEAN_NAME = "model_system_allsystems";
	// Systems that appear as the source of an association row and not yet as an associated target,
	// keyed by the name__type key from generateKey. Keys are removed once they turn up as a child.
	// A new sorted concurrent map is created in init before each build.
	private Map<String, SystemUITargets> m_topLevelTargets;
	// Every SystemUITargets created while building the tree, parents and children alike, one per
	// name__type key. Tasks synchronize on this map so that checking for a key and creating its
	// entry happen as one step.
	private Map<String, SystemUITargets> m_uniqueTargets;
	// Keys that have appeared on the associated (member) side of a row. A source whose key is
	// already here is not recorded as top-level again.
	private Map<String, SystemUITargets> m_associatedTargets;
	// Cached result of getTree. While it is non-null getTree returns it unchanged, so search sets
	// it to null before rebuilding.
	private List m_sysList = null;
	// Rows chosen for an operation; getDataForOp returns the first one.
	private List<SystemUITargets> m_selectedForOperation;
	private String m_event = "Create";
	// Holds the search name, type, simple/advanced mode and global property filter values. The
	// constructor and search keep it in session scope under the key model_system_sys_search_bean.
	private SysSearchBean m_searchBean = null;
	// Lazily filled by getSearchTargetTypeList and kept for the life of this model.
	private List<String> m_searchTargetTypeList = null;
	public final static String ME_CLASS_SYSTEM = "SYSTEM";
    public final static int MAX_TARGET_ROWS = 50; 
    public final static int DEFAULT_THREAD_COUNT = 10;
	// Entities found by the search plus their valid child systems. SystemTargetsList tasks add to
	// it from pool threads, which is why search wraps it in a synchronized list. getTree sends it
	// to the stored procedure and seeds allSystems with it.
	private List<ManageableEntity> m_targets;
    public final static String ALL = "ALL";
    
    // Number of directly matched rows in the last search, incremented by SystemTargetsList tasks
    // not in child mode. search replaces it with a new counter on each run.
    private AtomicInteger m_fetchCount;
    // Row cap spliced into each rownum clause of the search SQL. It is read from configuration on
    // every search, with MAX_TARGET_ROWS as the default.
    private int m_rowsToFetch = MAX_TARGET_ROWS;
    // Size of each fixed thread pool created in search, getTree and getChildSystemsToBeFetched. It
    // is read from configuration on every search, with a default of 10.
    private int m_stpThreadCount = DEFAULT_THREAD_COUNT;
    
    // Counter reset at the start of each getTree run. Every SystemsTreeProcessor call increments
    // it, and the new values become the keys given to SystemUITargets. It is atomic because
    // several pool threads update it at once.
    private AtomicInteger count;
    
	// Fetch size hint applied to every cursor read from the stored procedures.
	private static final int REQUIRED_FETCH_SIZE = 4000;
	// Configuration property name for the search row cap.
	private static final String SYSTEM_DEFAULT_SEARCH_SIZE = "oracle.sysman.core.system.model.systemDefaultSearchSize";
	// Configuration property name for the worker pool size.
	private static final String STP_THREAD_COUNT = "oracle.sysman.core.system.model.stpThreadCount";
	// The search bean's global target property definitions, set at the start of getTree.
	// SystemsTreeProcessor.call copies properties onto new nodes only when this is non-null.
	private List<TargetPropertyDef> globalProps = null;
	
	// Reuses the session's search bean if there is one. Otherwise it creates one from the
	// connection and locale and stores it, so later models in the same session share the criteria.
	// A SQLException is wrapped in an EMSystemException.
	public AllSystemsModel() 
	{
		try
		{
			Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
			m_searchBean = (SysSearchBean)sessionMap.get("model_system_sys_search_bean");
			if(m_searchBean == null)
			{
				m_searchBean = SysSearchBean.getInstance(getConnection(), getLocale());
				sessionMap.put("model_system_sys_search_bean", m_searchBean);
			}
		}
		catch (SQLException sqle)
		{
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),new LocalizedMessage(sqle.getMessage()), sqle);
		}
	}
	
	// Chooses a default target type if needed, then runs a simple or advanced search, which
	// rebuilds the tree.
	public void initializeData(){
		// The first call may query the database; later calls return the cached list.
		List<String> tgts = getSearchTargetTypeList();
		boolean isGenSysPresent = false;
		if(tgts!=null){
			for(int i =0;i<tgts.size();i++){
				String s = tgts.get(i);
				if(s!=null && s.equals("generic_system")){
					isGenSysPresent =true;
					break;
				}
			}
		}
		
		// Defaults to generic_system only when that type is offered and nothing is selected yet,
		// so a type the user chose is kept.
		if(isGenSysPresent && getSelectedSearchTargetType() == null){
			setSelectedSearchTargetType("generic_system");
		}
		long beginTimeInNS = System.nanoTime();
   		long beginTimeInMS = System.currentTimeMillis();
   			// Search type 1 runs the simple search; any other value runs the advanced one.
   			if(m_searchBean.getSearchType() == 1)
			{
				simpleSearch();
			}
			else{


				advSearch();
		   }
		logDebug(m_log, "Overall Search operation ", beginTimeInNS, beginTimeInMS);
	}
	// Creates new maps for the tree tasks to fill, then builds the tree for the given guids. The
	// maps must exist before getTree runs because every SystemsTreeProcessor writes to them.
	// Clearing the tree model makes getTreeModel wrap the new list.
	public void init(List<String> targetGuids){

		m_topLevelTargets=new ConcurrentSkipListMap<String, SystemUITargets>();
		m_uniqueTargets=new ConcurrentHashMap<String, SystemUITargets>();
		m_associatedTargets=new ConcurrentHashMap<String, SystemUITargets>();
		m_sysList = getTree(targetGuids);
		m_childPropertyTreeModel = null;
	}
	
	
	// Builds the sorted list of top-level system nodes for targetGuids, or returns the cached list
	// if one exists. It calls EM_SYSTEM.get_all_system_info with m_targets and processes each
	// association row on a thread pool. After the pool finishes it loads member-type counts and
	// incident counts, then keeps only entries whose type may be top-level and whose guid is in
	// targetGuids. m_targets must be set before the call, and any failure is rethrown as an
	// EMApplicationException.
	public List<SystemUITargets> getTree(List<String> targetGuids) {
        long startTime = System.currentTimeMillis();
		if (m_sysList != null)
		{
			return m_sysList;
		}
        // The result list; it is synchronized because it is declared before the tasks run.
        List<SystemUITargets> list = Collections.synchronizedList(new ArrayList<SystemUITargets>());
        // Maps each node's guid to its object so that incident rows, which carry only a guid, can
        // find their node.
        Map<String,SystemUITargets> guidToObj = new ConcurrentHashMap<String, SystemUITargets>();
        
        // Starts with the searched targets. Tasks add each newly created associated target, and
        // the full set is then sent to setMembersData.
        Set<ManageableEntity> allSystems = new ConcurrentSkipListSet<ManageableEntity>();
        
        // Guids whose incident counts are fetched after the tree is built; each guid is added
        // together with its guidToObj entry.
        Set<String>  tgtGuidsForIncidents = new ConcurrentSkipListSet<String>();
        
        // Wraps the definitions in a synchronized list before the pool threads read them.
        if(m_searchBean != null && m_searchBean.getGlobalTargetProperties() != null){
        	globalProps = Collections.synchronizedList(m_searchBean.getGlobalTargetProperties().getTargetProperties()); 
        }

		Connection conn= null;
        OracleCallableStatement cstmt = null;
        ResultSet rsTreeInfo = null;
        OracleCallableStatement instmt = null;
        ResultSet incSet = null;
        // Seeds the member-data set with every searched target, including child systems added by
        // getChildSystemsToBeFetched.
        allSystems.addAll(m_targets);
        try {
			conn = getConnection();
			String[] tGuids = new String[targetGuids.size()];
			tGuids = targetGuids.toArray(tGuids);
			StringBuilder sb = new StringBuilder();
			// Named-parameter call. Positions 1, 2 and 5 are cursors, 3 is the class, 4 is the
			// target array and 6 is a number; only cursor 1 is read below.
			sb.append("begin  ");
			sb.append("   EM_SYSTEM.get_all_system_info(p_sys_tree_info => ?,");
			sb.append("                                 p_sys_members_count => ?, ");
			sb.append("                                 p_me_class => ?,");
			sb.append("                                 p_targets => ?,");
			sb.append("                                 p_parent_child  => ?, ");
			sb.append("                                 p_total_count => ? ");
			sb.append("                                ); end;");
			String sql = sb.toString();
            cstmt = (OracleCallableStatement) conn.prepareCall(sql);
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            cstmt.registerOutParameter(2, OracleTypes.CURSOR);
            
            cstmt.setString(3, ME_CLASS_SYSTEM);
            int size = m_targets.size();
           
            // Copies the list into an array because EntityUtil.getGCTargetsARRAY takes an array of
            // entities.
            ManageableEntity[] targets = new ManageableEntity[size];
            for (int i = 0; i < size; i++) 
            {
            	targets[i] = m_targets.get(i);
            }
            STRUCT[] temp = EntityUtil.getGCTargetsARRAY(conn, targets);
            // Binds the targets as the database collection type GC_TARGET_ARRAY.
            JDBCUtil.setArray(conn, cstmt, 4, "GC_TARGET_ARRAY", temp);
            cstmt.registerOutParameter(5, OracleTypes.CURSOR);
            cstmt.registerOutParameter(6, Types.NUMERIC);
            cstmt.execute();
            logDebug(m_log, "Time spent in creating targets array and executing the proc (secs) ", startTime);
            rsTreeInfo = (ResultSet) cstmt.getCursor(1);
            
            logDebug(m_log, "Time spent in getting cursor ", startTime);
            rsTreeInfo.setFetchSize(REQUIRED_FETCH_SIZE);
            // Column positions are looked up once by name so the row loop can read by index.
            int sourceTgtIdx = rsTreeInfo.findColumn("source_tgt");
            int source_tgt_typeIdx = rsTreeInfo.findColumn("source_tgt_type");
            int associated_tgtIdx = rsTreeInfo.findColumn("associated_tgt");
            int associated_tgt_typeIdx = rsTreeInfo.findColumn("associated_tgt_type");
            int parent_current_statusIdx = rsTreeInfo.findColumn("parent_status");
            int parent_substatusIdx = rsTreeInfo.findColumn("parent_sub_status");
            int parent_brownoutStatusIdx = rsTreeInfo.findColumn("parent_brownout_status");
            int member_current_statusIdx = rsTreeInfo.findColumn("member_status");
            int member_substatusIdx = rsTreeInfo.findColumn("member_sub_status");
            int member_brownoutStatusIdx = rsTreeInfo.findColumn("member_brownout_status");
            int source_target_guid = rsTreeInfo.findColumn("source_target_guid");
            int asso_target_guid = rsTreeInfo.findColumn("asso_target_guid");
            int sourcePrivProp = rsTreeInfo.findColumn("src_ppa");
            int associatedPrivProp = rsTreeInfo.findColumn("ass_ppa");
            
            String childKey = null;
            
            // This local copy shadows the field and is used only to choose which property columns
            // to read from each row.
            List<TargetPropertyDef> globalProps = null;
            if(m_searchBean != null && m_searchBean.getGlobalTargetProperties() != null){
            	globalProps = m_searchBean.getGlobalTargetProperties().getTargetProperties(); 
            } 
            long beginTimeInNS = System.nanoTime();
    		long beginTimeInMS = System.currentTimeMillis();
    		// A new pool on every call, sized by m_stpThreadCount.
    		ExecutorService execs = Executors.newFixedThreadPool(m_stpThreadCount);
    		
    		
            count = new AtomicInteger();
    		try {
    		// Each row is one association: a source (parent) system and an associated (member)
    		// target, each with status, sub-status, brownout status, guid, flag and property
    		// columns.
    		while(rsTreeInfo.next())
    		{
	        	String sourceTgtName = rsTreeInfo.getString(sourceTgtIdx);
	        	String sourceTgtType = rsTreeInfo.getString(source_tgt_typeIdx);
	        	String associatedTgtName = rsTreeInfo.getString(associated_tgtIdx);
	        	String associatedTgtType = rsTreeInfo.getString(associated_tgt_typeIdx);
	        	int parentCurrStatus = rsTreeInfo.getInt(parent_current_statusIdx);
	        	int parentSubStatus = rsTreeInfo.getInt(parent_substatusIdx);
	        	int parentBrownoutStatus = rsTreeInfo.getInt(parent_brownoutStatusIdx);
	        	
	        	int memberCurrStatus = rsTreeInfo.getInt(member_current_statusIdx);
	        	int memberSubStatus = rsTreeInfo.getInt(member_substatusIdx);
	        	int memberBrownoutStatus = rsTreeInfo.getInt(member_brownoutStatusIdx);
	        	String srcTgtGuid= rsTreeInfo.getString(source_target_guid);
	        	String assoTgtGuid= rsTreeInfo.getString(asso_target_guid);
	        	// A flag column value of 1 means true; any other value, including a SQL NULL read
	        	// as 0, means false.
	        	boolean srcPPa = rsTreeInfo.getInt(sourcePrivProp) ==1?true:false;
	        	boolean assPPa = rsTreeInfo.getInt(associatedPrivProp) ==1?true:false;
	        	// All tasks share the same guidToObj, tgtGuidsForIncidents and allSystems
	        	// collections.
	        	SystemsTreeProcessor stp =  new SystemsTreeProcessor(guidToObj, tgtGuidsForIncidents, allSystems);
	        	stp.setSourceTgtName(sourceTgtName);
	        	stp.setSourceTgtType(sourceTgtType);
	        	stp.setAssociatedTgtName(associatedTgtName);
	        	stp.setAssociatedTgtType(associatedTgtType);
	        	stp.setParentCurrStatus(parentCurrStatus);
	        	stp.setParentSubStatus(parentSubStatus);
	        	stp.setParentBrownoutStatus(parentBrownoutStatus);
	        	stp.setMemberCurrStatus(memberCurrStatus);
	        	stp.setMemberSubStatus(memberSubStatus);
	        	stp.setMemberBrownoutStatus(memberBrownoutStatus);
	        	stp.setSrcTgtGuid(srcTgtGuid);
	        	stp.setAssoTgtGuid(assoTgtGuid);
	        	stp.setSrcPPa(srcPPa);
	        	stp.setAssPPa(assPPa);
	        	stp.setChildKey(childKey);
	        	
	        	// Property values are copied on this thread while the cursor is on this row,
	        	// because the task runs later, after the cursor has moved on. The task then reads
	        	// only these maps.
	        	stp.setDestProps(fillPropsMapForRS(rsTreeInfo, true, globalProps));//dest
	        	stp.setSourceProps(fillPropsMapForRS(rsTreeInfo,false, globalProps));//source
	        	execs.submit(stp);
    		}
    		} finally {
    			// shutdown lets queued tasks finish but accepts no new ones.
    			execs.shutdown();
    		}
    		try{
        		execs.shutdown();
        		// Waits at most two minutes for the queued tasks before the maps they fill are
        		// read below.
        		execs.awaitTermination(2, TimeUnit.MINUTES);
        	} 
        	catch(InterruptedException e){
        		logDebug(m_log, e.getStackTrace());
        	}
    		
    		logDebug(m_log, "getTree method while-loop", beginTimeInNS, beginTimeInMS);
    		
    		logDebug(m_log, "Time spent generating the Tree from Cursor (secs) ", startTime);
    		
            ManageableEntity[] tgtArr = allSystems.toArray(new ManageableEntity[allSystems.size()]);
            
            

            // Needs m_uniqueTargets to be filled, because member rows are matched to nodes by
            // their name__type key.
            setMembersData(tgtArr);
        	
        	// The incident query runs only when at least one node was created.
        	if(tgtGuidsForIncidents.size() >0)
        	{
        	
	        	String[] guidsForincidents = null;
		    	
		    	guidsForincidents =  tgtGuidsForIncidents.toArray(new String[tgtGuidsForIncidents.size()]);
	
		    	String qry = "BEGIN ? :=EM_SYSTEM.GET_INCIDENT_COUNTS(?); end;";
		    	instmt = (OracleCallableStatement) conn.prepareCall(qry);
		    	instmt.registerOutParameter(1, OracleTypes.CURSOR);
		    	// Binds the guids as the collection type MGMT_TARGET_GUID_ARRAY.
		    	instmt.setARRAY(2,JDBCUtil.getArray(conn,"MGMT_TARGET_GUID_ARRAY", guidsForincidents));
		    	instmt.execute();
		    	incSet = (ResultSet)instmt.getCursor(1);
		    	
		    	int tgIdx = incSet.findColumn("target_guid");
		    	
		    	int fatal_countIdx = incSet.findColumn("fatal_count");
		    	int critical_countIdx = incSet.findColumn("critical_count");
		    	int warning_countIdx = incSet.findColumn("warning_count");
		    	int escalated_countIdx = incSet.findColumn("escalated_count");
		    	
		    	String tg = null;
		    	int fatCnt = 0;
		    	int critCnt = 0;
		    	int warCnt = 0;
		    	int escCnt = 0;
		    	while(incSet.next())
		    	{
		    		tg = incSet.getString(tgIdx);
			    	fatCnt = incSet.getInt(fatal_countIdx);
			    	critCnt = incSet.getInt(critical_countIdx);
			    	warCnt = incSet.getInt(warning_countIdx);
			    	escCnt = incSet.getInt(escalated_countIdx);
			    	SysUiIncidents sui =  new SysUiIncidents( fatCnt,  critCnt,  warCnt,  escCnt);
			    	
			    	// Every guid sent in the query was put into guidToObj at the same time it was
			    	// added to the set in SystemsTreeProcessor.call.
			    	SystemUITargets t = guidToObj.get(tg);
			    	
			    	t.setIncidents(sui);
		    	}
        	}
        	
        	logDebug(m_log, "Time spent executing and Processing  Incidents proc (secs) ", startTime);
        	
	        // Sorts each node's children, then copies all nodes into a TreeMap ordered by their
	        // name__type key.
	        Iterator itu = m_uniqueTargets.entrySet().iterator();
	        Map<String, SystemUITargets> onlySystemsMap = new TreeMap<String, SystemUITargets>();
	        
	        // Target types listed here may not be shown at the top level.
	        Map<String, String> notTopLevelSys =SystemUtil.getNotTopLvlSysMap(getConnection());
	        
	        while (itu.hasNext()) {
	            Map.Entry pairs = (Map.Entry)itu.next();
	            SystemUITargets sut = (SystemUITargets)pairs.getValue();
	            Collections.sort(sut.getChilds(), DEFAULT_SYSTEMUITARGETS_COMPARATOR);
	            onlySystemsMap.put((String)pairs.getKey(), sut);
	        }
	
	        Iterator its = onlySystemsMap.entrySet().iterator();
	        while (its.hasNext()) {
	            Map.Entry pairs = (Map.Entry)its.next();
	            SystemUITargets sut = (SystemUITargets)pairs.getValue();
	            String tt = sut.getTargetType();
	            
	            // Drops nodes whose type may not be top-level.
	            if(notTopLevelSys.get(tt) != null)
	            {
	            	its.remove();
	            	continue;
	            }
	            // Keeps only systems the search matched directly. Child systems added to m_targets
	            // by getChildSystemsToBeFetched were sent to the procedure but are not in
	            // targetGuids, so they are removed here.
	            if(!targetGuids.contains(sut.getTargetGuid()))
	            {
	            	its.remove();
	            	continue;
	            }
	            list.add(sut);
	        }
	        // Final order: case-insensitive name, then localized type label.
	        Collections.sort(list, DEFAULT_SYSTEMUITARGETS_COMPARATOR);
            
        }
		catch (Exception m)
		{
			m.printStackTrace();
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),new LocalizedMessage(m.getMessage()), m);
		}
		finally
		{
			JDBCUtil.close(rsTreeInfo);
			JDBCUtil.close(instmt, incSet);
			JDBCUtil.close(cstmt);
		}
        // Caches the list so later calls and getSysList return it until search clears it.
        m_sysList = list;
        logDebug(m_log, "Time spent generating the Tree  (secs) ", startTime);
        return m_sysList;
    }


     // Orders nodes by target name, ignoring case, with null names first. Equal names fall back to
     // the localized type label. For example, "hr" and "HR" tie on name, so their type labels
     // decide the order.
     private static final Comparator<SystemUITargets> DEFAULT_SYSTEMUITARGETS_COMPARATOR =
    new Comparator<SystemUITargets>()
    {
        public int compare(
            SystemUITargets o1,
            SystemUITargets o2)
        {
            int returnVal = 0;

            String name1 = o1.getTargetName();
            String name2 = o2.getTargetName();

            if (name1 == null && name2 == null)
            {
                return 0;
            }

            if (name1 == null)
                return -1;

            if (name2 == null)
                return 1;

            returnVal =
                    String.CASE_INSENSITIVE_ORDER.compare(name1, name2);

            if (returnVal == 0)

                //If the two target names are the same , try to compare the targetType
            {
                returnVal =
                        TargetMetricUtil.getLocalizedTargetTypeLabel(o1.getTargetType()).compareTo(TargetMetricUtil.getLocalizedTargetTypeLabel(o2.getTargetType()));
            }

            return returnVal;
        }
    };
     // Tree model built lazily from m_sysList; init and search reset it to null.
     private ChildPropertyTreeModel m_childPropertyTreeModel;
     // Wraps the system list in a tree model whose children come from each node's "childs"
     // property. It sorts ascending by sortMap.targetName and then sortMap.targetType, and is
     // built only once per list.
     public ChildPropertyTreeModel getTreeModel(){
			if(m_childPropertyTreeModel==null){
				m_childPropertyTreeModel  = new ChildPropertyTreeModel(this.getSysList(),"childs");
				SortCriterion sr = new SortCriterion("sortMap.targetName",true);
				SortCriterion sr1 = new SortCriterion("sortMap.targetType",true);
				List<SortCriterion> sorts = new ArrayList<SortCriterion>();
				sorts.add(sr);
				sorts.add(sr1);
				m_childPropertyTreeModel.setSortCriteria(sorts);
				
			}
			return m_childPropertyTreeModel;
	}
	// Returns null until a search has built the tree.
	public List getSysList() {
		return m_sysList;
	}
	public void setSelectedForOperation(List<SystemUITargets> m_selectedForOperation) {
		this.m_selectedForOperation = m_selectedForOperation;
	}
	public List<SystemUITargets> getSelectedForOperation() {
		return m_selectedForOperation;
	}
	// A null type is ignored, so the bean keeps its previous type.
	public void setSelectedSearchTargetType(String m_selectedSearchTargetType) {
		if(m_selectedSearchTargetType == null)
		{
			return;
		}
		m_searchBean.setSearchTargetType(m_selectedSearchTargetType);
	}
	public String getSelectedSearchTargetType() {
		return m_searchBean.getSearchTargetType();
	}
	
	// Delegates to EMObject without change.
	public void setTargetType(String m_selectedSearchTargetType) {
		super.setTargetType(m_selectedSearchTargetType);
	}
	public String getTargetType() {
		return super.getTargetType();
	}
	// Returns the first selected row, or null when nothing is selected.
	public SystemUITargets getDataForOp(){
		if(m_selectedForOperation!= null && m_selectedForOperation.size()>0)
		  return m_selectedForOperation.get(0);
		else return null;
	}
	public void setEvent(String m_event) {
		this.m_event = m_event;
	}
	public String getEvent() {
		return m_event;
	}

	public void setSearchBean(SysSearchBean m_searchBean) {
		this.m_searchBean = m_searchBean;
	}
	public SysSearchBean getSearchBean() {
		return m_searchBean;
	}
	// Lists the system target types (is_system property set to 1) that have at least one target,
	// leaving out types marked as not top-level. If the selected type is not among the results it
	// is appended, so the current selection stays in the list. The list is cached after the first
	// successful query, and a SQLException is rethrown as an EMApplicationException.
	public List getSearchTargetTypeList()
	{
		if(m_searchTargetTypeList==null)
		{
			Connection conn = null;
			ResultSet rs = null;
			PreparedStatement pstmt = null;
			List<String> types = new ArrayList<String>();
			try 
			{
			    String sql = "select distinct t.target_type from mgmt_type_properties  tp,mgmt_targets t where\n"+
			    "   t.target_type=tp.target_type\n"+
			    "   AND tp.PROPERTY_NAME='is_system' and tp.property_value='1'"+
			    "   AND t.target_type not in (select target_type from EM_SYSTEM_REGION_LAYOUT where top_level_target=0)";
			    conn = getConnection();
			    // prepareCall is used here to run a plain query.
			    pstmt = conn.prepareCall(sql);
				rs = pstmt.executeQuery();
				int target_type_name_idx = rs.findColumn("target_type");
				String tgtType = null;
				boolean isFilterTargetTypeFound = false;
				while(rs.next())
				{ 
					tgtType = rs.getString(target_type_name_idx);
					types.add( tgtType);
					
				    if(getSelectedSearchTargetType() !=null&&getSelectedSearchTargetType().equals(tgtType))
				    {
				    	isFilterTargetTypeFound = true;
				    }
				}
					if(!isFilterTargetTypeFound &&  getSelectedSearchTargetType() !=null)
					{
						types.add(getSelectedSearchTargetType());
					}
				m_searchTargetTypeList =  types;
			}
			catch(SQLException m)
			{
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),new LocalizedMessage(m.getMessage()), m);
			}
			finally
			{
				JDBCUtil.close(rs);
				JDBCUtil.close(pstmt);
			}
		}
		
		return m_searchTargetTypeList;
	}
	public void setSearchTargetName(String m_searchTargetName)
	{
		m_searchBean.setSearchTargetName(m_searchTargetName);
	}
	public String getSearchTargetName() {
		return m_searchBean.getSearchTargetName();
	}
	
	public void simpleSearch()
	{
		search(false);
	}
	
	// Builds the key used in all the node maps by joining name and type with two underscores; for
	// example, ("hr", "generic_system") gives "hr__generic_system".
	private String generateKey(String tgtName, String tgtType)
	{
		return tgtName+"__"+tgtType;
	}
	public void advSearch()
	{
		search(true);
	}
	// Runs a search and rebuilds the tree. The simple form is "select * from (subquery ordered by
	// name and type) where rownum <= cap". The advanced form also joins global properties and adds
	// one LIKE per filled property, and it may UNION a second subquery for systems whose members
	// match those properties. Placeholders are bound in the same order the clauses are appended,
	// so the two sequences must change together.
	public void search(boolean advSearch)
	{
		long startTime = System.currentTimeMillis();
		m_targets = new ArrayList<ManageableEntity>();
		Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
		// Stores the bean in the session again so the current criteria outlive this request.
		sessionMap.put("model_system_sys_search_bean", m_searchBean);
		// Replaced with a synchronized list because SystemTargetsList tasks add to it from pool
		// threads.
		m_targets = Collections.synchronizedList(new ArrayList<ManageableEntity>());
		ConfigManager mgr = ConfigManager.getInstance();
		// Configuration values are read again on each search, so a change applies to the next
		// search.
		m_rowsToFetch = mgr.getIntProperty(SYSTEM_DEFAULT_SEARCH_SIZE, MAX_TARGET_ROWS);
		m_stpThreadCount = mgr.getIntProperty(STP_THREAD_COUNT, DEFAULT_THREAD_COUNT);
		// Clears the cache so that init, through getTree, builds a new list instead of returning
		// the old one.
		m_sysList = null;
		m_childPropertyTreeModel = null;
		logDebug(m_log, "Time spend in geting default display targets  (secs) ", startTime);
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ( ");
		sb.append(" select tgt.target_name,tgt.target_type,tgt.target_guid  \nfrom mgmt_targets tgt, \n"); 
		
		// The global property table is joined only for advanced search.
		if(advSearch)
		{
			sb.append("     em_global_target_properties gtp, \n");
		}
		sb.append("mgmt_target_types mtt \n"); 
		sb.append(" where tgt.target_type = mtt.target_type \n");
		sb.append(" and mtt.me_class='SYSTEM' \n");
		if(advSearch)
		{
			sb.append("and gtp.target_guid = tgt.target_guid \n");
		}
		/*
		 * Target Name and target type via combo box
		 * if NOT ALL
		 */
		
		if(getSearchTargetName()!=null && !getSearchTargetName().trim().equals(""))
		{
			sb.append("and upper(tgt.target_name) like upper(?) \n"); 
		}
		if(getSelectedSearchTargetType()!=null && !ALL.equals(getSelectedSearchTargetType()))
		{
			sb.append("and tgt.target_type =? \n"); 
		}
		// Simple search closes its subquery here; advanced search closes it after the property
		// clauses.
		if(!advSearch)
		{
		// The cap is spliced in after ordering. With the default of 50, each subquery returns at
		// most 50 systems, so an advanced search with the member union can return up to 100 rows
		// before UNION removes duplicates.
		sb.append("and mtt.target_type not in (select target_type from EM_SYSTEM_REGION_LAYOUT where top_level_target = 0)\n" +
					"               order by target_name,target_type )\n" +
					"          where rownum <= "+m_rowsToFetch);
		}
		
		// Read for both modes, so the bean's global property object must be non-null before any
		// search.
		List<TargetPropertyDef> gtps = m_searchBean.getGlobalTargetProperties().getTargetProperties(); 
		if(advSearch)
		{
			if(gtps != null)
			{
				for(TargetPropertyDef tp : gtps)
				{
					// Blank property values add no clause. The binding loop below skips the same
					// properties, so the number of placeholders and bound values stays equal.
					if(isNull(tp.getPropertyValue()))
					{
						continue;
					}
					// The column name comes from the property definition; only the value is bound.
					sb.append("and gtp."+tp.getDbColumnName()+" like ? \n");
				}
			}
			sb.append("and mtt.target_type not in (select target_type from EM_SYSTEM_REGION_LAYOUT where top_level_target = 0)\n" +
					"               order by target_name,target_type )\n" +
					"          where rownum <= "+m_rowsToFetch);
		// Adds systems that have an associated member whose global properties match, found through
		// mgmt_flat_target_assoc. The name, type and property filters are applied again to this
		// branch.
		if(getSearchBean().isIncludeMembersPropsInSearch())
			{
				// systems whose member targets match the searched properties
				sb.append("UNION \n");
				sb.append("select * from ( ");
				sb.append("select tgt.target_name,tgt.target_type,tgt.target_guid \n");
				sb.append("from mgmt_targets tgt,\n"); 
				sb.append("     em_global_target_properties gtp,\n");
				sb.append("     mgmt_target_types mtt,\n"); 
				sb.append("     mgmt_flat_target_assoc assc\n");
				sb.append("where assc.assoc_target_guid = gtp.target_guid\n"); 
				sb.append(" and assc.source_target_guid = tgt.target_guid\n");
				sb.append(" and tgt.target_type = mtt.target_type\n"); 
				sb.append(" and mtt.me_class='SYSTEM' \n");
				
				if(!isNull(getSearchTargetName()))
				{
					sb.append("and upper(tgt.target_name) like upper(?) \n"); 
				}
				if(getSelectedSearchTargetType()!=null && !ALL.equals(getSelectedSearchTargetType()))
				{
					sb.append("and tgt.target_type =? \n"); 
				}
				if(gtps != null)
				{
					for(TargetPropertyDef tp : gtps)
					{
						if(isNull(tp.getPropertyValue()))
						{
							continue;
						}
					sb.append("and gtp."+tp.getDbColumnName()+" like ? \n");
					}
				}
				sb.append("and mtt.target_type not in (select target_type from EM_SYSTEM_REGION_LAYOUT where top_level_target = 0)\n" +
				"               order by target_name,target_type )\n" +
				"          where rownum <=  "+m_rowsToFetch);
				
			}
		}
		String query = sb.toString();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Name__type keys of the systems matched directly, filled by the tasks.
		Map<String, String> filteredtarget = new ConcurrentHashMap<String, String>();
		
		// Guids of the systems matched directly; this becomes the list that getTree keeps at the
		// top level.
		List<String> targets = Collections.synchronizedList(new ArrayList<String>());
	
		try{
			pstmt = (PreparedStatement)getConnection().prepareCall(query);
			// Next placeholder position. For example, a name, a type, one filled property and the
			// member union give binds 1 to 3 for the first subquery and 4 to 6 for the second.
			int cnt  = 1;
			
			if(!isNull(getSearchTargetName()))
			{
				// The name filter is wrapped in % so that it matches anywhere in the upper-cased
				// target name.
				pstmt.setString(cnt++, getFormatedData(getSearchTargetName()));
			}
			if(getSelectedSearchTargetType()!=null && !ALL.equals(getSelectedSearchTargetType()))
			{
				pstmt.setString(cnt++, getSelectedSearchTargetType());
			}
			if(advSearch)
			{				
				if(gtps != null)
				{
					for(TargetPropertyDef tp : gtps)
					{
						if(isNull(tp.getPropertyValue()))
						{
							continue;
						}
						pstmt.setString(cnt++, getFormatedData(tp.getPropertyValue()));
					}
				}
				if(getSearchBean().isIncludeMembersPropsInSearch())
				{
					if(!isNull(getSearchTargetName()))
					{
						pstmt.setString(cnt++, getFormatedData(getSearchTargetName()));
					}
					if(getSelectedSearchTargetType()!=null && !ALL.equals(getSelectedSearchTargetType()))
					{
						pstmt.setString(cnt++, getSelectedSearchTargetType());
					}
					if(gtps != null)
					{
						for(TargetPropertyDef tp : gtps)
						{
							if(isNull(tp.getPropertyValue()))
							{
								continue;
							}
							pstmt.setString(cnt++, getFormatedData(tp.getPropertyValue()));
						}
					}
				}
			}
			rs = pstmt.executeQuery();
			m_fetchCount = new AtomicInteger();
			ExecutorService execs = Executors.newFixedThreadPool(m_stpThreadCount);
			long beginTimeInNS = System.nanoTime();
    		long beginTimeInMS = System.currentTimeMillis();
			try {
			while(rs.next())
            {
                String tgtName = rs.getString("target_name");
                String tgtType = rs.getString("target_type");
                String tgtGuid = rs.getString("target_guid");
                // Each hit becomes a non-child task that records the entity, its key and its guid
                // and increments m_fetchCount.
                SystemTargetsList stl = new SystemTargetsList(tgtName, tgtType, tgtGuid, filteredtarget, targets);
                execs.submit(stl);
            }
			} finally {
				execs.shutdown();
			}
			try{
				execs.shutdown();
				execs.awaitTermination(2, TimeUnit.MINUTES);
			} 
			catch(InterruptedException e){
				logDebug(m_log, e.getStackTrace());
			}
    		
    		logDebug(m_log, "search method while-loop ", beginTimeInNS, beginTimeInMS);
    		// Adds each hit's valid child systems to m_targets only, so they get tree data without
    		// becoming top-level rows.
    		getChildSystemsToBeFetched(targets);
            logDebug(m_log, "Time spent in getting the first search (to find targets for which details to be fetched) " +m_rowsToFetch+"  (secs) ", startTime);
		}
		catch (SQLException sqle)
		{
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),new LocalizedMessage(sqle.getMessage()), sqle);
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(pstmt);
		}
		// builds the tree for the found targets through getTree()
		init(targets);
		logDebug(m_log, "*****Total Time spent ******** in MODEL layer generating the Tree from ALLL Cursors (secs) ", startTime);
	}
	
	// True for null or whitespace-only text.
	private boolean isNull(String data)
	{
		boolean val = false;
		if(data == null || data.trim().equals(""))
		{
			val = true;
		}
		return val;
	}
	
	// Makes a LIKE pattern with % at both ends: "hr" becomes "%hr%", "%hr" becomes "%hr%", and
	// "%hr%" is unchanged. Callers check isNull first, so data is never null here.
	private String getFormatedData(String data)
	{
		data = data.trim();
		if(!data.startsWith("%"))
		{
			data = "%"+data;
		}
		if(!data.endsWith("%"))
		{
			data = data+"%";
		}
		return data;
	}
	
	// Copies each global property straight from the current row into the node, using destination
	// or source column names. For render type 2, a value found in the fixed values map is replaced
	// by its mapped name; otherwise the raw value is kept. A property whose column cannot be read
	// is skipped.
	private void fillTargetProps(ResultSet rs, SystemUITargets tgt, boolean isDestination,List<TargetPropertyDef> globalProps)
	throws SQLException
	{	
		
		Map<String, String> globalTargetProps = tgt.getGlobalTargetProps();
		String value = null;
		Map<String, String> fixedValuesMap = null;
		String propFixedName= null;
		for(TargetPropertyDef tp : globalProps)
		{
			try
			{
				if(isDestination)
				{
					value = rs.getString(tp.getDeDBColumnName());
				}
				else
				{
					value = rs.getString(tp.getSoDBColumnName());	
				}
				if(value !=null && tp.getPropertyRenderType() == 2)
				{
					fixedValuesMap = tp.getFixedValuesMap();
					if(fixedValuesMap != null){
						propFixedName = fixedValuesMap.get(value);
						if(propFixedName != null)
							value = propFixedName;
					}
				}
				globalTargetProps.put(tp.getPropertyName(), value);
			}
			catch (SQLException e){
			}
			
		}
	}
	
	
	// Takes a snapshot of the property columns of the current row, keyed by column name, for one
	// side (destination or source). It returns an empty map when there are no definitions and
	// leaves out any column that cannot be read.
	private Map<String, String> fillPropsMapForRS(ResultSet rs, boolean isDestination,List<TargetPropertyDef> globalProps)
	{
		
		Map<String, String> propsForCurrRS = new HashMap<String, String>();
		
		String key =null;
		
		if(globalProps == null)
		{
			return propsForCurrRS;
		}
		for(TargetPropertyDef tp : globalProps)
		{
			try
			{
				key = null; 
				
				if(isDestination)
				{
					key = tp.getDeDBColumnName();
				}
				else
				{
					key = tp.getSoDBColumnName();	
				}
				propsForCurrRS.put(key, rs.getString(key));
			}
			catch (SQLException e){
				
			}
			
		}
		return propsForCurrRS;
	}
	
	// Same mapping as the ResultSet version, but it reads from the snapshot maps taken in getTree.
	// A column missing from the snapshot stores a null value under the property name.
	private void fillTargetProps(SystemsTreeProcessor stp, SystemUITargets tgt, boolean isDestination,List<TargetPropertyDef> globalProps)
	throws SQLException
	{
		
		Map<String, String> globalTargetProps = tgt.getGlobalTargetProps();
		Map<String, String> fixedValuesMap = null;
		String value = null;
		String propFixedName =null;
		for(TargetPropertyDef tp : globalProps)
		{
			if(isDestination)
			{
				value = stp.getDestProps().get(tp.getDeDBColumnName());
			}
			else
			{
				value = stp.getSourceProps().get(tp.getSoDBColumnName());
			}
			if(value !=null && tp.getPropertyRenderType() == 2)
				{
					fixedValuesMap = tp.getFixedValuesMap();
					if(fixedValuesMap != null){
						propFixedName = fixedValuesMap.get(value);
						if(propFixedName != null)
							value = propFixedName;
					}
				}
			globalTargetProps.put(tp.getPropertyName(), value);
		}
	}
	
	public int getRowsToFetch() {
		return m_rowsToFetch;
	}
	// Number of directly matched systems from the last search.
	public int getFetchCount() {
		return m_fetchCount.get();
	}

	// Appends elapsed whole seconds to the message; integer division turns 2500 ms into 2. toLog
	// must be a String because of the cast.
	public static void logDebug(Category log,Object toLog,long startTime){
		if(log.isDebugEnabled()){
			Object toLogModified = ((String) toLog) +((System.currentTimeMillis() - startTime)/1000);
			logDebug(log,toLogModified);
		}
	}
	// Logs only when debug is enabled, so callers need no check of their own.
	public static void logDebug(Category log,Object toLog){
		if(log.isDebugEnabled()){
			log.debug(toLog);
		}
	}
	// Logs elapsed time in both nanoseconds and milliseconds. The same line is also printed to
	// standard output whatever the log level.
	public static void logDebug(Category log,String taskName,long beginTimeNS,long beginTimeMS){
		if(log.isDebugEnabled()){
			Object toLogModified = taskName+ " took "+(System.nanoTime()-beginTimeNS)+"ns OR "+ (System.currentTimeMillis() - beginTimeMS)+"ms to complete";
			logDebug(log,toLogModified);
		}
		
		System.out.println(taskName+ " took "+(System.nanoTime()-beginTimeNS)+"ns OR "+ (System.currentTimeMillis() - beginTimeMS)+"ms to complete");
	}
	// getTree reads this list, so it must be set before getTree runs outside of search.
	public void setTargets(List<ManageableEntity> m_targets) {
		this.m_targets = m_targets;
	}
	public List<ManageableEntity> getTargets() {
		return m_targets;
	}
	
	
	// Calls EM_SYSTEM.get_system_members_info for the given targets. Each cursor row gives, for
	// one system and one member type, a member count and counts per availability status, which are
	// added to the matching node. Rows whose name__type key has no node are skipped, and any
	// failure is rethrown as an EMApplicationException.
	public void setMembersData(ManageableEntity[] tgtArr){
		ResultSet rsSysMembersCount = null;
		OracleCallableStatement  cstmt = null;
		
		Connection conn = null;
		try{
			conn = getConnection();
			StringBuilder sb = new StringBuilder();
			sb.append("begin  ");
			sb.append("   EM_SYSTEM.get_system_members_info(p_sys_members_count => ?, ");
			sb.append("                                 p_targets => ?");
			sb.append("                                 ); end;");
			String sql = sb.toString();
           cstmt = (OracleCallableStatement) conn.prepareCall(sql);
           
           cstmt.registerOutParameter(1, OracleTypes.CURSOR);

           STRUCT[] temp = EntityUtil.getGCTargetsARRAY(conn, tgtArr);
           JDBCUtil.setArray(conn, cstmt, 2, "GC_TARGET_ARRAY", temp);
           
           cstmt.execute();
            
           rsSysMembersCount = (ResultSet) cstmt.getCursor(1);
          
           rsSysMembersCount.setFetchSize(REQUIRED_FETCH_SIZE);
           
           int aggTgtNameIdx = rsSysMembersCount.findColumn("agg_target_name");
           int aggTgtTypeIdx = rsSysMembersCount.findColumn("agg_target_type");
           int memberTgtTypeIdx = rsSysMembersCount.findColumn("mem_target_type");
           int memberCountIdx = rsSysMembersCount.findColumn("type_count");
           String tgtName = null;
           String tgtType = null;
           while(rsSysMembersCount.next()){
        	   tgtName = rsSysMembersCount.getString(aggTgtNameIdx);
        	   tgtType = rsSysMembersCount.getString(aggTgtTypeIdx);
        	   // Matches rows to nodes by the same key format used in getTree.
        	   SystemUITargets tgt = m_uniqueTargets.get(generateKey(tgtName, tgtType));
        	   if(tgt!=null)
        	   tgt.addtoMemeberTypes(rsSysMembersCount.getString(memberTgtTypeIdx), rsSysMembersCount.getInt(memberCountIdx),rsSysMembersCount.getInt("STATUS_DOWN"),						
        			   rsSysMembersCount.getInt("STATUS_UP"),
        			   rsSysMembersCount.getInt("STATUS_ERROR"), 
        			   rsSysMembersCount.getInt("STATUS_AGENT_DOWN"),
        			   rsSysMembersCount.getInt("STATUS_UNREACHABLE"), 
        			   rsSysMembersCount.getInt("STATUS_MAINTENANCE"), 
        			   rsSysMembersCount.getInt("STATUS_UNKNOWN"), 
        			   rsSysMembersCount.getInt("STATUS_REM_HOST_UNREACHABLE"), 
        			   rsSysMembersCount.getInt("STATUS_NOT_APPLICABLE"));
           }
		}
        catch (Exception m)
        {
                m.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()),new LocalizedMessage(m.getMessage()), m);
        }
        finally
        {
                JDBCUtil.close(rsSysMembersCount);
                JDBCUtil.close(cstmt);
        }
	}
	// Sends the parent guids to em_groups_ui.get_valid_child_systems and queues a child-mode
	// SystemTargetsList for each returned system. Those tasks add entities to m_targets but not to
	// the guid list or the fetch count. It waits for the pool before returning, and any failure is
	// rethrown as an EMApplicationException.
	public void getChildSystemsToBeFetched(List<String> parentGuids){
		String query = "begin em_groups_ui.get_valid_child_systems(?,?); end;";
		ResultSet childSys = null;
		Connection conn = null;
		OracleCallableStatement cstmt = null;
		try
		{
			conn=getConnection();
			cstmt = (OracleCallableStatement) conn.prepareCall(query);
			String[] parentTargets = new String[parentGuids.size()];
			for(int i=0;i<parentGuids.size();i++){
				parentTargets[i] = parentGuids.get(i);
			}
			JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_GUID_ARRAY", parentTargets);
			cstmt.registerOutParameter(2, OracleTypes.CURSOR);

			cstmt.execute();
		
			childSys = (ResultSet) cstmt.getCursor(2);
			childSys.setFetchSize(REQUIRED_FETCH_SIZE);
			int tgtNameidx = childSys.findColumn("target_name");
			int tgtTypeIdx = childSys.findColumn("target_type");
			int tgtGuidIdx = childSys.findColumn("target_guid");
			ExecutorService execs = Executors.newFixedThreadPool(m_stpThreadCount);
			String tgtName=null;
			String tgtType=null;
			String tgtGuid=null;
			long beginTimeInNS = System.nanoTime();
    		long beginTimeInMS = System.currentTimeMillis();	
			while(childSys.next()){
				tgtName = childSys.getString(tgtNameidx);
				tgtType = childSys.getString(tgtTypeIdx);
				tgtGuid = childSys.getString(tgtGuidIdx);
				SystemTargetsList stl = new SystemTargetsList(tgtName, tgtType, tgtGuid);
				execs.submit(stl);
			}
			try{
    			execs.shutdown();
    			execs.awaitTermination(2, TimeUnit.MINUTES);
    		} 
    		catch(InterruptedException e){
    			logDebug(m_log, e.getStackTrace());
    		}
    		logDebug(m_log, "getChildSystemsToBeFetched method while-loop", beginTimeInNS, beginTimeInMS);
		}
		catch(Exception e)
        {
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),new LocalizedMessage(e.getMessage()), e);
        }
		finally{
			JDBCUtil.close(childSys);
			JDBCUtil.close(cstmt);
		}
	}
	
	
	
   // One task per association row. getTree sets its fields through the setters before submitting
   // it, and call merges the row into the outer model's maps and the three shared collections
   // passed in the constructor.
   class SystemsTreeProcessor implements Callable<Object>{
	   String sourceTgtName;
	   String sourceTgtType;
	   String associatedTgtName;
	   String associatedTgtType;
	   int parentCurrStatus;
	   int parentSubStatus;
	   int parentBrownoutStatus;
	   int memberCurrStatus;
	   int memberSubStatus;
	   int memberBrownoutStatus;
	   String srcTgtGuid;
	   String assoTgtGuid;
	   boolean srcPPa;
	   boolean assPPa;
	   Map<String, String> sourceProps;
	   Map<String, String> destProps;
	   
	   Map<String,SystemUITargets> guidToObj; 
       Set<String>  tgtGuidsForIncidents;
       Set<ManageableEntity> allSystems;
       
       String childKey = null;
       
       public SystemsTreeProcessor(
    		   Map<String,SystemUITargets> guidToObj,
    		   Set<String>  tgtGuidsForIncidents,
    		   Set<ManageableEntity> allSystems){
    	   this.guidToObj = guidToObj;
    	   this.tgtGuidsForIncidents = tgtGuidsForIncidents;
    	   this.allSystems=allSystems;
       }
	@Override
	public Object call() throws Exception {
		
		count.incrementAndGet();
		SystemUITargets parent = null;
		SystemUITargets sut = null;
    	String parentMeClass = ME_CLASS_SYSTEM;
    	String associatedMeClass = ME_CLASS_SYSTEM;
    	// Key of the source (parent) system in the node maps.
    	String parentKey = generateKey(sourceTgtName,sourceTgtType);
		// A source already recorded as an associated target is not added to the top-level map
		// again.
		if (parentKey != null && m_associatedTargets.get(parentKey) == null)
		{
			SystemUITargets st;
			// Checking for the key and creating the node happen under one lock, so two rows with
			// the same source create only one node.
			synchronized (m_uniqueTargets)
			{
			st =  m_uniqueTargets.get(parentKey);
			if(st == null)
			{
				st = new SystemUITargets(sourceTgtName, sourceTgtType, srcTgtGuid, parentMeClass);
				if(!tgtGuidsForIncidents.contains(st.getTargetGuid()))
				{
					tgtGuidsForIncidents.add(st.getTargetGuid());
					guidToObj.put(st.getTargetGuid(), st);
				}
				// Node keys come from the shared counter, which the entry increment in call also
				// advances.
				st.setKey(count.incrementAndGet());
			
				if(globalProps != null){
					fillTargetProps(this, st, false, globalProps);//source_props
				}
				st.setStatus(parentCurrStatus);
		 		AvailState availState  = AvailState.getAvailState(parentCurrStatus,parentSubStatus,parentBrownoutStatus);
		 		st.setAvailState(availState);
		 		m_uniqueTargets.put(parentKey, st);
				
				
			}
			}
	 		// Set on every row for this source, so the flag from the last row processed is the one
	 		// kept.
	 		st.setPrivPropagatingTarget(srcPPa);
			m_topLevelTargets.put(parentKey, st);
		}
		// Key of the associated (member) target.
		childKey = generateKey(associatedTgtName,associatedTgtType);
		
		String targetGuid = null;
		synchronized (m_uniqueTargets)
		{
		sut =  m_uniqueTargets.get(childKey);
		// A node is created only when both the associated name and type are present; a row without
		// them adds no child.
		if (sut == null && associatedTgtName != null && associatedTgtType != null)
		{
			sut = new SystemUITargets(associatedTgtName, associatedTgtType, assoTgtGuid,associatedMeClass);
			targetGuid = sut.getTargetGuid();
			if(!tgtGuidsForIncidents.contains(targetGuid)){
				tgtGuidsForIncidents.add(targetGuid);
				guidToObj.put(targetGuid, sut);
				// New members are added to allSystems so that setMembersData also loads their
				// member-type counts.
				ManageableEntity t = new ManageableEntity(sut.getTargetType(), sut.getTargetName());
				t.setEntityGuid(targetGuid);
				if(!allSystems.contains(t))
					allSystems.add(t);
			}
			sut.setKey(count.incrementAndGet());
			sut.setPrivPropagatingTarget(assPPa);
			
			if(globalProps != null){
				fillTargetProps(this, sut, true, globalProps);//dest_props
			}
			sut.setStatus(memberCurrStatus);
	 		AvailState availState  = AvailState.getAvailState(memberCurrStatus,memberSubStatus,memberBrownoutStatus);
	 		sut.setAvailState(availState);
		
			m_uniqueTargets.put(childKey, sut);
			// Marks the key as a member and removes it from the top-level candidates.
			m_associatedTargets.put(childKey, sut);
			m_topLevelTargets.remove(childKey);
		}
		}
		if (sut != null)
		{
			targetGuid = sut.getTargetGuid();
			if (null != parentKey)
			{
				// The parent is looked up again because another row's task may have created it.
				parent = m_uniqueTargets.get(parentKey);
			}
			Set<String> childGuidSet = parent.getChildGuidSet();
			// Uses the parent's child guid set so the same member is not added twice.
			if (childGuidSet == null   || !childGuidSet.contains(targetGuid))
			{
				parent.addChild(sut);
			}
		}
		return null;
	}
	public String getChildKey() {
		return childKey;
	}
	public void setChildKey(String childKey) {
		this.childKey = childKey;
	}
	public Set<String> getTgtGuidsForIncidents() {
		return tgtGuidsForIncidents;
	}
	/**
	 * Overload taking a HashSet; the Set overload further down assigns the same field.
	 */
	public void setTgtGuidsForIncidents(HashSet<String> tgtGuidsForIncidents) {
		this.tgtGuidsForIncidents = tgtGuidsForIncidents;
	}
	public Map<String, SystemUITargets> getGuidToObj() {
		return guidToObj;
	}
	public void setGuidToObj(Map<String, SystemUITargets> guidToObj) {
		this.guidToObj = guidToObj;
	}
	public Set<ManageableEntity> getAllSystems() {
		return allSystems;
	}
	public void setAllSystems(HashSet<ManageableEntity> allSystems) {
		this.allSystems = allSystems;
	}
	public Map<String, String> getSourceProps() {
		return sourceProps;
	}
	public void setSourceProps(Map<String, String> sourceProps) {
		this.sourceProps = sourceProps;
	}
	public Map<String, String> getDestProps() {
		return destProps;
	}
	public void setDestProps(Map<String, String> destProps) {
		this.destProps = destProps;
	}
	public void setSourceTgtName(String sourceTgtName) {
		this.sourceTgtName = sourceTgtName;
	}
	public void setSourceTgtType(String sourceTgtType) {
		this.sourceTgtType = sourceTgtType;
	}
	public void setAssociatedTgtName(String associatedTgtName) {
		this.associatedTgtName = associatedTgtName;
	}
	public void setAssociatedTgtType(String associatedTgtType) {
		this.associatedTgtType = associatedTgtType;
	}
	public void setParentCurrStatus(int parentCurrStatus) {
		this.parentCurrStatus = parentCurrStatus;
	}
	public void setParentSubStatus(int parentSubStatus) {
		this.parentSubStatus = parentSubStatus;
	}
	public void setParentBrownoutStatus(int parentBrownoutStatus) {
		this.parentBrownoutStatus = parentBrownoutStatus;
	}
	public void setMemberCurrStatus(int memberCurrStatus) {
		this.memberCurrStatus = memberCurrStatus;
	}
	public void setMemberSubStatus(int memberSubStatus) {
		this.memberSubStatus = memberSubStatus;
	}
	public void setMemberBrownoutStatus(int memberBrownoutStatus) {
		this.memberBrownoutStatus = memberBrownoutStatus;
	}
	public void setSrcTgtGuid(String srcTgtGuid) {
		this.srcTgtGuid = srcTgtGuid;
	}
	public void setAssoTgtGuid(String assoTgtGuid) {
		this.assoTgtGuid = assoTgtGuid;
	}
	public void setSrcPPa(boolean srcPPa) {
		this.srcPPa = srcPPa;
	}
	public void setAssPPa(boolean assPPa) {
		this.assPPa = assPPa;
	}
	public void setTgtGuidsForIncidents(Set<String> tgtGuidsForIncidents) {
		this.tgtGuidsForIncidents = tgtGuidsForIncidents;
	}
	public void setAllSystems(Set<ManageableEntity> allSystems) {
		this.allSystems = allSystems;
	}
   }
	
	// Records one search hit or child system found by a query. The three-argument constructor sets
	// child mode, in which call only adds the entity to m_targets. The five-argument form also
	// records the name__type key and guid and increments m_fetchCount.
	class SystemTargetsList implements Callable<Object>{
		String targetName;
        String targetType;
        String targetGuid;
        Map<String, String> filteredtarget;
        List<String> targetToBeFetched;
        boolean child = false;
        
        public SystemTargetsList(String tgtName,String tgtType,String tgtGuid)
        {
        	this.targetName= tgtName;
        	this.targetType = tgtType;
        	this.targetGuid = tgtGuid;
        	this.child = true;
        }
        
        public SystemTargetsList(String tgtName,String tgtType,String tgtGuid,Map<String, String> filteredtarget, List<String> targetToBeFetched)
        {
        	this.targetName= tgtName;
        	this.targetType = tgtType;
        	this.targetGuid = tgtGuid;
        	this.filteredtarget = filteredtarget;
        	this.targetToBeFetched = targetToBeFetched;
        }
		@Override
		public Object call() throws Exception {
			ManageableEntity tgt = new ManageableEntity(targetType, targetName);
			tgt.setEntityGuid(targetGuid);
			// m_targets is a synchronized list created in search, so concurrent adds from pool
			// threads are allowed.
			m_targets.add(tgt);
			if(!child){
				String key = generateKey(targetName,targetType);
				filteredtarget.put(key,key);
				targetToBeFetched.add(targetGuid);
				m_fetchCount.incrementAndGet();
			}
			return null;
		}

	}
   
}

package oracle.sysman.db.list.model;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Builds the target tree from one result set. A child row may arrive before its parent, so rows
 * are created on first mention by guid and filled in when their own row is read.
 */
public class DBListTree 
{

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBListTree.class);

	//Rows whose parent guid null goes here
	private  List<DBRow> m_visibleRootrows = null;
	private  List<DBRow> m_rootrows = new ArrayList<>();
	
	/**
	 * Only valid between addDBRows and fixupParentChild; fixupParentChild sets it to null, so a
	 * second addDBRows starts a fresh map while m_rootrows keeps growing.
	 */
	Map<String, DBRow> m_guid2DBRow = null;
	
	//Stores a mapping of Version Strings to DBRowVersion
	static Map<String, DBRowVersion> m_versionHashMap = Collections.synchronizedMap(new WeakHashMap<String, DBRowVersion>());


	//Column names read from the result set
	static final String TARGETGUID = "TARGETGUID";
	static final String TARGETNAME = "TARGETNAME";
	static final String TARGETTYPE = "TARGETTYPE";
    static final String TARGETDISPLAYNAME = "TARGETDISPLAYNAME";
	static final String STATUS = "STATUS";
	static final String CURRENT_SUB_STATUS = "CURRENT_SUB_STATUS";
	static final String BROWNOUT_STATUS = "BROWNOUT_STATUS";
	static final String DEPARTMENT = "DEPARTMENT";
	static final String DEPLOYMENT_TYPE = "DEPLOYMENT_TYPE";
	static final String LIFECYCLE_STATUS = "LIFECYCLE_STATUS";
	static final String LINE_OF_BUSINESS = "LINE_OF_BUSINESS";
	static final String LOCATION = "LOCATION";
	static final String TARGET_VERSION = "TARGET_VERSION";
	static final String OPERATING_SYSTEM = "OPERATING_SYSTEM";
	static final String PLATFORM = "PLATFORM";
	static final String SITE = "SITE";
	static final String USER_COMMENT = "USER_COMMENT";
	static final String CONTACT = "CONTACT";
	static final String COST_CENTER = "COST_CENTER";
	static final String CSI = "CSI";
	static final String DATA_GUARD_STATUS = "DATA_GUARD_STATUS";
	static final String IS_SHARD = "IS_SHARD";
	static final String IS_DEDICATED = "IS_DEDICATED";
	static final String CDB_STATUS = "CDB_STATUS";
	static final String INCIDENT_WARNING = "WARNING_COUNT";
	static final String INCIDENT_CRITICAL = "CRITICAL_COUNT";
	static final String INCIDENT_FATAL = "FATAL_COUNT";
	static final String AVG_COMPLIANCE = "AVG_COMPLIANCE_SCORE";
	static final String PARENT_GUID = "PARENT_GUID";
	static final String IS_APP_ROOT = "IS_APP_ROOT";
	static final String IS_APP_PDB = "IS_APP_PDB";
	static final String APP_ROOT_NAME = "APP_ROOT_NAME";
	
	/**
	 * Weak keys let an interned string be dropped once no row holds it. The map is shared across
	 * all trees, so access goes through the synchronized wrapper.
	 */
	private static Map<String,WeakReference<String>> m_internMap = Collections.synchronizedMap(new WeakHashMap<String,WeakReference<String>>() );
	
	/**
	 * Interns the string in a weak map shared by all trees, returning the first stored
	 * instance of an equal string.
	 */
	String viewScopeIntern(String text)
	{		
		if (null == text)
		{
			return null;
		}
		// The get and put are separate calls, so two threads can each store their own copy;
		// callers get an equal string either way.
		WeakReference<String> ref = m_internMap.get(text);
		String existing = (null == ref) ? null : ref.get();
		if (null != existing)
		{
			return existing;
		}
		else
		{
			m_internMap.put(text, new WeakReference<>(text));
			return text;
		}
	}
	
	/**
	 * Get and hold the unique instance of a DBRowVersion for a given version
	 * @param version
	 */
	public static DBRowVersion getDBVersionObject(String version) {
		DBRowVersion l_dbVersion = null;
		// Not atomic: concurrent callers may each build an instance and the last put wins. Reading
		// the map again returns whichever instance is stored now.
		if (m_versionHashMap.get(version) == null){
			l_dbVersion = new DBRowVersion(version);
			m_versionHashMap.put(version, l_dbVersion);
		}
		
		return m_versionHashMap.get(version);
		
	}

	/**
	 * Construct the tree of table rows.  This starts by reading the resultSet, building
	 * a parent associative array, and creating {@link DBRow} instances
	 */
	public void addDBRows(OracleResultSet resultSet) throws SQLException
	{
		m_guid2DBRow = new HashMap<>();
		int tgtCount = 0;
		s_log.info("Starting to fetch rows");
		AvailState availState = null;
		//This row whould also represent the parent row corresponding to the childRow
		//depending on the order of the rows returned in the resultSet
		while (resultSet.next())
		{	
			String currGuid = viewScopeIntern(resultSet.getString(TARGETGUID));
			// A NULL STATUS column leaves the status code of AVAIL_STATE_NA. getString is checked
			// first because getInt would return 0 for NULL.
			int status = AvailState.AVAIL_STATE_NA.getStatusCode();
			
			if (null != resultSet.getString(STATUS))
			{
				status =  resultSet.getInt(STATUS);
			}
		    String availStatusStr = null;
		     
		    // Negative codes, including the NA default, skip getAvailState and use the NA text
		    // directly.
		    if (status >= 0)
		    {
		      availState = AvailState.getAvailState(status, resultSet.getInt(CURRENT_SUB_STATUS), resultSet.getInt(BROWNOUT_STATUS));
		      availStatusStr = availState.toString();  		    
		    }
		    else
		    {
		      availStatusStr = AvailState.AVAIL_STATE_NA.toString();
		    }
		    
		    
		    // -1 marks a NULL compliance score, so it can be told apart from a real score of 0.
		    int complyInt = -1; 
		    if (null != resultSet.getString(AVG_COMPLIANCE))
		    {
		    	complyInt = resultSet.getInt(AVG_COMPLIANCE);
		    }
		    
		    String parentGuid = viewScopeIntern(resultSet.getString(PARENT_GUID));
		    // The row may already exist as an empty placeholder made when one of its children
		    // named it as parent; setProps fills it in.
		    DBRow currDbRow = addReturnDBRow(currGuid);

			currDbRow.setProps(
					 viewScopeIntern(resultSet.getString(TARGETNAME))
					,viewScopeIntern(resultSet.getString(TARGETTYPE))
					,viewScopeIntern(resultSet.getString(TARGETDISPLAYNAME))
					, status
					, viewScopeIntern(availStatusStr) 
					,viewScopeIntern(resultSet.getString(TARGET_VERSION))
					,viewScopeIntern(resultSet.getString(DEPLOYMENT_TYPE))
					,viewScopeIntern(resultSet.getString(LOCATION))
					,viewScopeIntern(resultSet.getString(CONTACT)) 
					,viewScopeIntern(resultSet.getString(LINE_OF_BUSINESS))
					,viewScopeIntern(resultSet.getString(OPERATING_SYSTEM))
					,viewScopeIntern(resultSet.getString(PLATFORM))
					,viewScopeIntern(resultSet.getString(SITE))
					,viewScopeIntern(resultSet.getString(USER_COMMENT))
					,viewScopeIntern(resultSet.getString(COST_CENTER))
					,viewScopeIntern(resultSet.getString(CSI))
					,viewScopeIntern(resultSet.getString(DEPARTMENT))
                    ,viewScopeIntern(resultSet.getString(LIFECYCLE_STATUS))
                    ,viewScopeIntern(resultSet.getString(DATA_GUARD_STATUS))
					,viewScopeIntern(resultSet.getString(IS_SHARD))
					,viewScopeIntern(resultSet.getString(CDB_STATUS))
                    ,viewScopeIntern(resultSet.getString(IS_DEDICATED))
					,resultSet.getInt(INCIDENT_FATAL)
					,resultSet.getInt(INCIDENT_CRITICAL)
					,resultSet.getInt(INCIDENT_WARNING)
					,complyInt
					, parentGuid
					,viewScopeIntern(resultSet.getString(IS_APP_ROOT))
					,viewScopeIntern(resultSet.getString(IS_APP_PDB))
					,viewScopeIntern(resultSet.getString(APP_ROOT_NAME))
					);
					
					// A placeholder parent that never gets its own row in the result set is
					// neither a root nor visible through any root.
					if (null == parentGuid)
					{
						//Add row to root rows
						m_rootrows.add(currDbRow);
					}
					else
					{
						updateParentChild (parentGuid, currDbRow);
					}

			tgtCount++;
		}
		
		// No space goes before "rows", so the log reads like "Fetched 12rows".
		s_log.info("Fetched " + tgtCount + "rows");
	}

	/** Attach the row to its parent, creating the parent row if it has not been seen yet
	 * 
	 */
	private void updateParentChild(String parentGuid, DBRow currDbRow)
	{
		DBRow parentRow = addReturnDBRow(parentGuid);
		parentRow.addChild(currDbRow);
	}
	 
	/**
	 * Look up row by guid, returning it if present, otherwise creating,
	 * initializing with guid, and returning it,
	 */
	private DBRow addReturnDBRow(String guid)
	{
		DBRow dbRow = m_guid2DBRow.get(guid);
		if (null == dbRow)
		{
			dbRow = new DBRow(this, guid);
			m_guid2DBRow.put(guid, dbRow);
		}
		return dbRow;
	}
	
	/**
	 * Returns the client locale
	 */
	public static Locale getLocale()
	{
		return AdfUtil.getClientLocale();
	}

	/**
	 * No preparation is needed.
	 */
	public void prepareForSearch(DBListColumnManager columnMgr, boolean force)
	{
	}
	
	/**
	 * A counter that is incremented on every find.
	 */
	private long m_findCount = 0;
	
	public long getFindCount()
	{
		return m_findCount;
	}
	
	/**
	 * Matcher for the current find, or null when no find is active.
	 */
	private DBRowMatcher m_RowMatcher = null;
	public DBRowMatcher getRowMatcher()
	{
		return m_RowMatcher;
	}
	
	public void doFind(String findDrop, String findText)
	{
		// Incremented on every call, including one that clears the find, so the count can tell
		// callers the matcher may have changed.
		m_findCount++;
			
		Locale locale = getLocale();
		
		// A null dropdown, or null or empty text, clears the find so every row is matched.
		if (null == findDrop || null == findText || "".equals(findText))
		{
			m_RowMatcher = null;
		}
		else
		{
			m_RowMatcher = DBRow.getFindMatcher(locale, findDrop, findText);
		}
		
		//Regenerate the visible row set from row filter
		updateVisibleRootRows(m_rootrows);
	}
	
	/**
	 * Run through the visibility state to generate the visible root rows and store the result
	 */
	private void updateVisibleRootRows(List<DBRow> roots)
	{
		// A null result from visibleRows is replaced by an empty list, so getVisibleRootrows never
		// returns null after a find or a fixup.
		List<DBRow> visRoots = DBRow.visibleRows(this, roots);
		
		if (null == visRoots)
		{
			visRoots = new ArrayList<>();
		}
		
		m_visibleRootrows = visRoots;
	}
	
	
	/**
	 * Drops the guid lookup map once the rows are loaded and refreshes the visible root rows
	 */
	public void fixupParentChild()
	{	
		//No longer needed, clear for GC
		m_guid2DBRow = null;
		// Must run after addDBRows: it ends guid lookup, so calling addDBRows again without a new
		// map would rebuild everything from an empty lookup.
		updateVisibleRootRows(m_rootrows);
	}
	
	/**
	 * Get the top level rows for this tree.
	 */
	public List<DBRow> getVisibleRootrows()
	{
		// Null until fixupParentChild or doFind has run.
		return m_visibleRootrows;
	}
	

	
}

/*
 * Keeps an in-memory list of saved Coherence queries, loaded once in the constructor from the
 * COHERENCE_QUERIES table: rows with global scope plus rows for the given cache. Add, delete and
 * update write to the table through a connection passed on each call and then adjust the list,
 * while reads (listing by operation, lookup by id, name checks) use only memory. Before each
 * insert or update, initScope on the query object computes the scope and cache columns. Statements
 * and result sets are closed here; connections are left to the caller.
 */
package oracle.sysman.emas.model.coherence.cache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class manages (add, delete, update, get) cache related query objects
 * that is reusable across all users of cache management page in EMAS.
 */
public class CacheManagementQueryManager {
	
	private static final String QUERY_TABLE_NAME = "COHERENCE_QUERIES";
	private static final String COL_NAME_QUERY_ID = "QUERY_ID";
	private static final String COL_NAME_QUERY_NAME = "QUERY_NAME";
	private static final String COL_NAME_QUERY = "QUERY";
	private static final String COL_NAME_CACHE = "CACHE_NAME";
	private static final String COL_NAME_CLUSTER = "CLUSTER_NAME";
	private static final String COL_NAME_SCOPE = "SCOPE";
	
	private static final String QUERY_INSERT_SQL = "INSERT INTO " +
	        QUERY_TABLE_NAME + " (" +
	        COL_NAME_QUERY_ID + "," + 
	        COL_NAME_QUERY_NAME + "," +
	        COL_NAME_QUERY + "," +
	        COL_NAME_CACHE + "," + 
	        COL_NAME_CLUSTER + "," + 
	        COL_NAME_SCOPE + 
	        ") VALUES (?,?,?,?,?,?)";
	
	private static final String QUERY_DELETE_SQL = "DELETE FROM " +
    QUERY_TABLE_NAME + " WHERE " +
    COL_NAME_QUERY_ID + " = ?";
	
	private static final String QUERY_UPDATE_SQL = "UPDATE " +
	        QUERY_TABLE_NAME + " SET " +
	        COL_NAME_QUERY_NAME + " = ?, " +
	        COL_NAME_QUERY + " = ?, " +
	        COL_NAME_CACHE + " = ?, " +
	        COL_NAME_CLUSTER + " = ?, " +
	        COL_NAME_SCOPE + " = ? " + 
	        " WHERE " + COL_NAME_QUERY_ID + " = ?";
	
	/**
	 * The only bound parameter is the cache name; the literal 'global' matches the scope that
	 * initScope writes for generic queries.
	 */
	private static final String QUERY_LOAD_SQL = "SELECT " +
    	COL_NAME_QUERY_ID + "," +
    	COL_NAME_QUERY_NAME + "," +
    	COL_NAME_QUERY + "," +
    	COL_NAME_CACHE + "," + 
    	COL_NAME_CLUSTER + "," + 
    	COL_NAME_SCOPE + 
        " FROM " + QUERY_TABLE_NAME + 
        " WHERE " + COL_NAME_SCOPE + " = 'global'" + " OR " + COL_NAME_CACHE + " = ?";   // global queries or those of the given cache
		
	/**
	 * Filled by the constructor and changed by addQuery and deleteQuery; update does not change
	 * the list.
	 */
	private List<CacheManagementQueryInfo> _queryInfoList = new ArrayList<CacheManagementQueryInfo>();
	
	private String _cacheName;
	private String _clusterName;
			
	/**
	 * _clusterName is passed to initScope on each add or update; loading filters by cache name
	 * only.
	 */
	public CacheManagementQueryManager(Connection conn, String cacheName, String clusterName) throws SQLException {
		_cacheName = cacheName;
		_clusterName = clusterName;
		_loadCacheQueries(conn, cacheName);
	}
	
	public CacheManagementQueryManager(Connection conn, String cacheName) throws SQLException {
		// The cluster defaults to an empty string.
		this(conn, cacheName, "");
	}
	
	private CacheManagementQueryInfo _getQueryInfoByID(String id) {
		
		if(_queryInfoList != null && _queryInfoList.size() > 0){
			Iterator<CacheManagementQueryInfo> iter = _queryInfoList.iterator();
			while(iter.hasNext()){
				CacheManagementQueryInfo info = iter.next();
				String infoId = info.getID();
				// Ids match after both sides are trimmed; the first match wins, and a null id
				// never matches.
				if(infoId != null && id != null && (infoId.trim().equals(id.trim())))
					return info;
			}
		}
		
		return null;
	}
	
	private void _loadCacheQueries(Connection conn, String cacheName) throws SQLException {
		
		OraclePreparedStatement ps = null;
		ResultSet result = null;
		
		try{
			 ps = (OraclePreparedStatement)conn.prepareStatement(QUERY_LOAD_SQL);
			
			 ps.setString(1, cacheName);
			 
			 result = ps.executeQuery();
			 // Columns are read by name, so their order in the SELECT list does not matter.
			 while(result.next()){
				 String id = result.getString(COL_NAME_QUERY_ID);
				 String name = result.getString(COL_NAME_QUERY_NAME);
				 String query = result.getString(COL_NAME_QUERY);
				 String cache = result.getString(COL_NAME_CACHE);
				 String cluster = result.getString(COL_NAME_CLUSTER);
				 String scope = result.getString(COL_NAME_SCOPE);
				 
				 CacheManagementQueryInfo queryInfo = new CacheManagementQueryInfo(id, name, query, scope, cache, cluster);
				 this._queryInfoList.add(queryInfo);
			 }
		 }catch(SQLException e){
			 throw e;
		 }finally{
			// Closes the statement and the result set even when the query fails; conn stays open.
			JDBCUtil.close(ps, result);
		 }
	}
	
	public List<CacheManagementQueryInfo> getQueryInfoList() {
		// Returns the internal list itself, so callers see later adds and deletes.
		return this._queryInfoList;
	}
	
	/*
	 * Get the query list for a given operation
	 */
	public List<CacheManagementQueryInfo> getQueryInfoListForOperation(String operation) {
		List<CacheManagementQueryInfo> result = new ArrayList<CacheManagementQueryInfo>();
		
		if(_queryInfoList != null){
			// A TreeMap keyed by name sorts the result by name and keeps one query per name: with
			// names b, a, a in the list, the result is the second a, then b.
			Map<String, CacheManagementQueryInfo> map = new TreeMap<String, CacheManagementQueryInfo>();
			
			for(int i = 0; i < _queryInfoList.size(); i++){
				CacheManagementQueryInfo query = _queryInfoList.get(i);
	
				// A null operation selects every named query; otherwise the query's first word
				// must equal the operation, ignoring case, and null entries or names are skipped.
				if(query != null && query.getName() != null && (operation == null || query.isTypeOfStatement(operation)))
					map.put(query.getName(), query);
			}
			
			result.addAll(map.values());
	
		}
		
		return result;
		
	}
	
	public boolean isQueryNameUsed(CacheManagementQueryInfo newQueryInfo) {
		
		if(newQueryInfo == null || newQueryInfo.getName() == null)
			return false;
		
		if(_queryInfoList == null || _queryInfoList.size() == 0)
			return false;
		
		Iterator<CacheManagementQueryInfo> iter = _queryInfoList.iterator();
		while(iter.hasNext()){
			CacheManagementQueryInfo info = iter.next();
			
			// Names are compared after trimming but with case kept, and only against queries
			// loaded or added through this manager.
			if(info != null && info.getName() != null && info.getName().trim().equals(newQueryInfo.getName().trim()))
				return true;
		}
		
		return false;
	}
	
	public void addQuery(Connection conn, CacheManagementQueryInfo newQueryInfo) throws SQLException {
		
		 OraclePreparedStatement ps = null;
		
		try{
			
			// initScope changes the scope and cache name of newQueryInfo before they are bound; a
			// blank query throws IllegalArgumentException before any SQL runs, and name uniqueness
			// is not checked here.
			int scopeResult = newQueryInfo.initScope(this._cacheName, this._clusterName);
			
			if(scopeResult == CacheManagementQueryInfo.INVALID)
				throw new IllegalArgumentException("INVALID QUERY");
			
			ps = (OraclePreparedStatement)conn.prepareStatement(QUERY_INSERT_SQL);
			
			ps.setString(1, newQueryInfo.getID());
			ps.setString(2, newQueryInfo.getName());
			ps.setString(3, newQueryInfo.getQuery());
			ps.setString(4, newQueryInfo.getCacheName());
			ps.setString(5, newQueryInfo.getClusterName());
			ps.setString(6, newQueryInfo.getScope());

			int result = ps.executeUpdate();
			
			// The list changes only when exactly one row was inserted, which keeps memory in step
			// with the table.
			if(result == 1){
				_queryInfoList.add(newQueryInfo);
			}
		}catch(SQLException e){
			throw e;
		}finally{
			JDBCUtil.close(ps);
		}
		
	}
	
	public void deleteQuery(Connection conn, String id) throws SQLException {
		
		OraclePreparedStatement ps = null;
		
		try{
		  // Only ids in the loaded list are deleted; an unknown id runs no SQL and returns without
		  // error.
		  CacheManagementQueryInfo info = _getQueryInfoByID(id);
		  if(info != null){
			  ps = (OraclePreparedStatement)conn.prepareStatement(QUERY_DELETE_SQL);
			  ps.setString(1, info.getID());
			  int result = ps.executeUpdate();
			  // Any positive row count removes the entry from the list.
			  if(result >= 1){
				  _queryInfoList.remove(info);
			  }
		  }
		}catch(SQLException e){
			throw e;
		}finally{
			JDBCUtil.close(ps);
		}
	}
	
	public void update(Connection conn, CacheManagementQueryInfo info) throws SQLException {
		OraclePreparedStatement ps = null;
		
		try{
			// As in addQuery, initScope first rewrites the scope and cache name on info, and the
			// id, used as the WHERE key, is bound last.
			int scopeResult = info.initScope(this._cacheName, this._clusterName);
			
			if(scopeResult == CacheManagementQueryInfo.INVALID)
				throw new IllegalArgumentException("INVALID QUERY");
			
			ps = (OraclePreparedStatement)conn.prepareStatement(QUERY_UPDATE_SQL);
			ps.setString(1, info.getName());
			ps.setString(2, info.getQuery());
			ps.setString(3, info.getCacheName());
			ps.setString(4, info.getClusterName());
			ps.setString(5, info.getScope());
			ps.setString(6, info.getID());
			// The row count is not checked and the list is not touched; if info is one of its
			// elements, that element already holds the new values.
			ps.executeUpdate();
			
		}catch(SQLException e){
			throw e;
		}finally{
			JDBCUtil.close(ps);
		}
	}
}

/*
 * Holds one saved cache query, with its id, name, text, scope, cache and cluster, and derives
 * facts from the text. getStatementType takes the first word of the trimmed query, and
 * isTypeOfStatement and isSupportedQueryStatement compare that word ignoring case. initScope
 * rewrites scope and cache name from the text and returns one of the three status codes.
 */
package oracle.sysman.emas.model.coherence.cache;

import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

/**
 * This class represents a value object for a Coherence managed cache query stored in 
 * repository.
 */
public class CacheManagementQueryInfo extends AbstractTreeNode {
	
	/**
	 * Status codes returned by initScope; INVALID marks a blank or null query.
	 */
	public static final int VALID_GENERIC = 0;
	public static final int VALID_CACHE = 1;
	public static final int INVALID = 9;
	
	private String _id;
	private String _name;
	private String _cacheName;
	private String _clusterName;
	private String _query;
	private String _scope = "global";
	
	
	/**
	 * Ids are the current time in milliseconds as a decimal string, so two objects made in the
	 * same millisecond share an id.
	 */
	private static String _generateId() {
		return Long.toString(System.currentTimeMillis());
	}
	
	public CacheManagementQueryInfo(String id, String name, String query, String scope, String cache, String cluster) {
		super(name);
		_id = id;
		_name = name;
		_query = query;
		_scope = scope;
		_cacheName = cache;
		_clusterName = cluster;
	}
	
	public CacheManagementQueryInfo(String name, String query, String scope, String cache, String cluster) {
		this(_generateId(), name, query, scope, cache, cluster);
	}
	
	/**
	 * Defaults to scope "global", cache "*" and an empty cluster.
	 */
	public CacheManagementQueryInfo(String name, String query) {
		this(_generateId(), name, query, "global", "*", "");
	}
	
	@Override
	public Object clone(){
		// Goes through the generating constructor, so the copy gets a fresh id instead of this
		// object's id.
		CacheManagementQueryInfo result = new CacheManagementQueryInfo(this._name, this._query, this._scope, this._cacheName, this._clusterName);
		return result;
	}
	
	public String getID() {
		return _id;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public String getCacheName() {
		return _cacheName;
	}
	
	public void setCacheName(String cacheName) {
		_cacheName = cacheName;
	}
	
	public String getClusterName() {
		return _clusterName;
	}
	
	public void setClusterName(String clusterName) {
		_clusterName = clusterName;
	}
	
	public String getScope() {
		return _scope;
	}
	
	public void setScope(String scope) {
		_scope = scope;
	}
	
	public String getQuery() {
		return _query;
	}
	
	public void setQuery(String query) {
		_query = query;
	}
	
	public String getStatementType() {
		if(_query == null)
			return null;
		// Takes the first word up to whitespace: "  select * from c" gives "select", a one-word
		// query gives the whole word, and a blank query gives an empty string.
		String trimmed = _query.trim();
		int ind = -1;
		for(int i = 0; i < trimmed.length() && ind == -1; i++)
			if(Character.isWhitespace(trimmed.charAt(i)))
				ind = i;
		if(ind == -1)
			return trimmed;
		else
			return trimmed.substring(0, ind);
	}
	
	public boolean isTypeOfStatement(String statementType) {
		String type = getStatementType();
		return type != null && statementType != null && statementType.equalsIgnoreCase(type);
	}
	
	/**
	 * True when the text contains the <<cache_name>> placeholder or cacheName as a plain
	 * substring; null or blank text gives false.
	 */
	public boolean isQueryForCache(String cacheName) {
		String query = getQuery();
		if(query == null || query.trim().length() == 0)
			return false;
		
		if(query != null && query.indexOf("<<cache_name>>") != -1)
			return true;
		
		if(query != null && query.indexOf(cacheName) != -1)
			return true;
		
		return false;
		
	}
	
	public int initScope(String cacheName, String clusterName) {
		
		String query = getQuery();
		
		// Scope and cache are reset first, so the INVALID result and the final fallback both leave
		// scope "global" and cache "*".
		this.setScope("global");
		this.setCacheName("*");
			
		if(query == null || query.trim().length() == 0){
			return INVALID;
		}
		
		if(query != null && query.indexOf("<<cache_name>>") != -1){
			this.setScope("global");
			this.setCacheName("*");
			return VALID_GENERIC; 
		}
		
		// With cacheName "orders", the query "select * from orders" sets scope "cache" and cache
		// "orders" and returns VALID_CACHE, while "select * from <<cache_name>>" has already
		// returned VALID_GENERIC above.
		if(query != null && query.indexOf(cacheName) != -1){
			this.setScope("cache");
			this.setCacheName(cacheName);
			return VALID_CACHE;
		}
		
		// Text that names neither the placeholder nor the cache also returns VALID_CACHE, but
		// keeps scope "global" and cache "*".
		return VALID_CACHE;   // this could be a generic query
				
	}
	
	// Check if the statement type is one of the supported statements
	public boolean isSupportedQueryStatement() {
		String type = getStatementType();
		
		if (type == null) 
			return false;
		
		// Matching ignores case, so "SELECT" and "select" both match the same entry.
		for(int i = 0; i < CacheManagementConstants.SUPPORTED_STATEMENTS.length; i++) {
			if(type.trim().equalsIgnoreCase(CacheManagementConstants.SUPPORTED_STATEMENTS[i]))
				return true;
		}
		
		return false;
	}
}

package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * Holds prefix flags and per-database detect queries; the plain getters cover the default
 * database, and each other database has its own detect, drop and data-load query triple.
 */
public class PrefixSettingsBean
{
	public final static String PREFIX_SETTINGS = "PrefixSettings";
	public final static String PREFIX_SCHEMA_USER = "USE_SCHEMA_PREFIX";
	public final static String PREFIX_TABLESPACE = "USE_TABLESPACE_PREFIX";
	/**
	 * The OPERATION attribute of a DetectQuery element selects which slot is filled: DROP,
	 * DATALOAD or, by default, the general one.
	 */
	public final static String DETECT_QUERY = "DetectQuery";
	public final static String DETECT_QUERY_TYPE = "TYPE";
	public final static String DETECT_QUERY_OPERATION = "OPERATION";
	public final static String DETECT_QUERY_DROP = "DROP";
	public final static String DETECT_QUERY_DATA_LOAD = "DATALOAD";
	
	/**
	 * Both prefixes are on until the descriptor turns them off.
	 */
	private boolean m_bPrefixUser = true;
	private boolean m_bPrefixTablespace = true;
	/**
	 * Every query starts null, meaning none was given; readers must allow for null rather than an
	 * empty string.
	 */
	private String m_detectQuery = null;
	private String m_dropDetectQuery = null;
	private String m_dataLoadDetectQuery = null;
	private String m_sqlserverDetectQuery = null;
	private String m_sqlserverDropDetectQuery = null;
	private String m_sqlserverDataLoadDetectQuery = null;
	private String m_db2DetectQuery = null;
	private String m_db2DropDetectQuery = null;
	private String m_db2DataLoadDetectQuery = null;
	private String m_mySqlDetectQuery = null;
	private String m_mySqlDropDetectQuery = null;
	private String m_mySQLDataLoadDetectQuery = null;
	private String m_javaDBDetectQuery = null;
	private String m_javaDBDropDetectQuery = null;
	private String m_javaDBDataLoadDetectQuery = null;
	
	public PrefixSettingsBean()
	{
		
	}
	
	public void setSchemaPrefixEnabled(boolean bEnabled)
	{
		m_bPrefixUser = bEnabled;
	}
	
	public boolean isSchemaPrefixEnabled()
	{
		return m_bPrefixUser;
	}
	
	public void setTablespacePrefixEnabled(boolean bEnabled)
	{
		m_bPrefixTablespace = bEnabled;
	}
	
	public boolean isTablespacePrefixEnabled()
	{
		return m_bPrefixTablespace;
	}
	
	public void setDetectQuery(String detectQuery)
	{
		m_detectQuery = detectQuery;
	}
	
	public String getDetectQuery()
	{
		return m_detectQuery;
	}
	
	public void setDropDetectQuery(String detectQuery)
	{
		m_dropDetectQuery = detectQuery;
	}
	
	public String getDropDetectQuery()
	{
		return m_dropDetectQuery;
	}
	
	public void setDataLoadDetectQuery(String detectQuery)
	{
		m_dataLoadDetectQuery = detectQuery;
	}
	
	public String getDataLoadDetectQuery()
	{
		return m_dataLoadDetectQuery;
	}
	
	/**
	 * Returns the SQLServer detect query
	 * @return sqlserverDetectQuery needed  to detect objects in database
	 */
	public String getSQLServerDetectQuery() {
	    return m_sqlserverDetectQuery;
	}
	
	/**
	 * Sets the SQLServerDetectQuery
	 * @param query needed  to detect objects in database
	 */
	  public void setSQLServerDetectQuery(String query) {
	    m_sqlserverDetectQuery = query;
	  }
	
	/**
	 * Returns the SQLServer Drop detect query
	 * @return sqlserverDropDetectQuery needed  to detect objects in database
	 */
	public String getSQLServerDropDetectQuery() {
	    return m_sqlserverDropDetectQuery;
	}
	
	  /**
	   * Sets the SQLServerDropDetectQuery
	   * @param query needed  to detect objects in database
	   */
	  public void setSQLServerDropDetectQuery(String query) {
	    m_sqlserverDropDetectQuery = query;
	  }
	
	  /**
	   * Returns the SQLServerDataLoadDetectQuery
	   * @return sqlserverDataLoadDetectQuery needed  to detect objects in database
	   */
	  public String getSQLServerDataLoadDetectQuery(){
	    return m_sqlserverDataLoadDetectQuery;
	  }
	
	  /**
	   * Sets the SQLServerDataLoadDetectQuery
	   * @param query needed  to detect objects in database
	   */
	  public void setSQLServerDataLoadDetectQuery(String query){
	    m_sqlserverDataLoadDetectQuery = query;
	  }	  
	  
	  
	  /**
	   * Returns the DB2DetectQuery
	   * @return db2DetectQuery needed  to detect objects in database
	   */
	  public String getDB2DetectQuery() {
		    return m_db2DetectQuery;
		  }
		  
		  /**
		   * Sets the DB2DetectQuery
		   * @param query needed  to detect objects in database
		   */
		  public void setDB2DetectQuery(String query) {
		    m_db2DetectQuery = query;
		  }
		
		  /**
		   * Returns the DB2 Drop detect query
		   * @return db2DropDetectQuery needed  to detect objects in database
		   */
		  public String getDB2DropDetectQuery() {
		    return m_db2DropDetectQuery;
		  }
		
		  /**
		   * Sets the DB2DropDetectQuery
		   * @param query needed  to detect objects in database
		   */
		  public void setDB2DropDetectQuery(String query) {
		    m_db2DropDetectQuery = query;
		  }
		
		  /**
		   * Returns the DB2DataLoadDetectQuery
		   * @return db2DataLoadDetectQuery needed  to detect objects in database
		   */
		  public String getDB2DataLoadDetectQuery(){
		    return m_db2DataLoadDetectQuery;
		  }
		
		  /**
		   * Sets the DB2DataLoadDetectQuery
		   * @param query needed  to detect objects in database
		   */
		  public void setDB2DataLoadDetectQuery(String query){
		    m_db2DataLoadDetectQuery = query;
		  }
		  
		  
		  /**
		   * Returns the MySQLDetectQuery
		   * @return MySQLDetectQuery needed  to detect objects in database
		   */
		  public String getMySQLDetectQuery() {
			    return m_mySqlDetectQuery;
			  }
			  
			  /**
			   * Sets the MySQLDetectQuery
			   * @param query needed  to detect objects in database
			   */
			  public void setMySQLDetectQuery(String query) {
			    m_mySqlDetectQuery = query;
			  }
			  
			  
			  /**
			   * Returns the MySQLDataLoadDetectQuery
			   * @return MySQLDataLoadDetectQuery needed  to detect objects in database
			   */
			  public String getMySQLDataLoadDetectQuery(){
				    return m_mySQLDataLoadDetectQuery;
			  }
			
			  /**
			   * Sets the MySQLDataLoadDetectQuery
			   * @param query needed  to detect objects in database
			   */
			  public void setMySQLDataLoadDetectQuery(String query){
				    m_mySQLDataLoadDetectQuery = query;
				  }
			  
			  /**
			   * Returns the MySQL Drop detect query
			   * @return MySQLDropDetectQuery needed  to detect objects in database
			   */
			  public String getMySQLDropDetectQuery() {
				    return m_mySqlDropDetectQuery;
				  }
			  public void setMySQLDropDetectQuery(String query) {
				    m_mySqlDropDetectQuery = query;
				  }
			  
			  
			  /**
			   * Returns the JavaDBDetectQuery
			   * @return JavaDBDetectQuery needed  to detect objects in database
			   */
			  public String getJavaDBDetectQuery() {
			    return m_javaDBDetectQuery;
			  }
			  
			  /**
			   * Sets the JavaDBDetectQuery
			   * @param query needed  to detect objects in database
			   */
			  public void setJavaDBDetectQuery(String query) {
			    m_javaDBDetectQuery = query;
			  }
			
			  /**
			   * Returns the JavaDB Drop detect query
			   * @return JavaDBDropDetectQuery needed  to detect objects in database
			   */
			  public String getJavaDBDropDetectQuery() {
			    return m_javaDBDropDetectQuery;
			  }
			
			  /**
			   * Sets the JavaDBDropDetectQuery
			   * @param query needed  to detect objects in database
			   */
			  public void setJavaDBDropDetectQuery(String query) {
			    m_javaDBDropDetectQuery = query;
			  }
			
			  /**
			   * Returns the JavaDBDataLoadDetectQuery
			   * @return JavaDBDataLoadDetectQuery needed  to detect objects in database
			   */
			  public String getJavaDBDataLoadDetectQuery(){
			    return m_javaDBDataLoadDetectQuery;
			  }
			
			  /**
			   * Sets the JavaDBDataLoadDetectQuery
			   * @param query needed  to detect objects in database
			   */
			  public void setJavaDBDataLoadDetectQuery(String query){
			    m_javaDBDataLoadDetectQuery = query;
			  }
	
}

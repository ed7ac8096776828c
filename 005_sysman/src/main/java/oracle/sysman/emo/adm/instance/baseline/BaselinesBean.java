/*
 * Lists the AWR baselines of one database instance and acts on the one the user picks. init
 * records the standby flag, resolves the database ID in setConnID, then loads rows in
 * setTableData. The load must come last because the query binds getDbID(). Each row is an Object[]
 * laid out by the BaselinesSQLList COLUMN_* constants. The row list is shared with the
 * BaselinesDataSource that getBaselinesUIDataSource builds on first call. A row passed to
 * setChosenBaseline feeds the detail getters, deleteBaseline and createSTS, which pair its name
 * with the stored dbID.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class BaselinesBean extends DBMonitoringObject
  implements BaselineConst
{
  /**
   * Holds Object[] rows of BaselinesSQLList.COLUMN_SIZE slots. setTableData clears and refills
   * this same list object, and the data source sorts it in place, so both always see the same
   * order.
   */
  private ArrayList m_baselines = new ArrayList();

  private BaselinesDataSource m_baselinesDataSource = null;

  private BaselinesUIDataSource m_baselinesUIDataSource = null;

  private String m_selectedAction = "";

  /**
   * Substring filter for baseline names; null or empty matches every name.
   */
  private String m_baselineNameLike;

  /**
   * Only the value 1 selects the cascading drop statement in deleteBaseline; any other value uses
   * the plain one.
   */
  private int m_deleteCascade = 0;

  /**
   * Must be set before any of the detail getters, deleteBaseline or createSTS run, since they all
   * read fields straight out of this row.
   */
  private Object[] m_chosenBaseline;
  /**
   * An empty or null value makes getStsName generate a name instead.
   */
  private String m_stsName = "";
  private String m_description = "";
  private boolean m_isRac = false;

  private boolean m_isStandByVersionGTDB23 = false;
  
  /**
   * Bound as the DBID in both the list query and the drop call. It keeps its previous value, 0 at
   * first, whenever setConnID returns early or fails.
   */
  private long dbID ;
  
  public BaselinesBean()
  {
  }

  /**
   * setConnID has to precede setTableData, because the list query binds the dbID that setConnID
   * stores.
   */
  public void init(EMConnection conn) throws SQLException
  {
      setIsStandByVersionGTDB23(TargetUtils.isStandbyVersionGTDB23(this.getTargetName(), this.getTargetType(), conn));
	  setConnID(conn);
      setTableData(conn);     
  }

  /**
   * Loads the baselines of the current instance into the baselines list.
   * 
   * @param conn
   */
  public void setTableData(EMConnection conn)
  {
    Object[] row ;

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
            getLocale());
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    Integer id;
    String name;
    String type;
    Timestamp beginCapTime;
    Timestamp endCapTime;
    String shutdown;
    int errorCount;
    int pctTotalTime;

    try
    {
      // Turning a null connection into a SQLException sends it to the catch below, so it is only
      // logged and the current rows stay as they were.
      if (conn == null)
      {
        throw new SQLException();
      }
      
      if(TargetUtils.isStandbyVersionGTDB23(conn))
      {
          sqlStmt = conn.prepareStatement(BaselinesSQLList.getBaselines);
      }
      else
      {
      	if(TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
    	  {
    	    sqlStmt = conn.prepareStatement(BaselinesSQLList.getBaselines12201);
    	  }
        else
       {
        	sqlStmt = conn.prepareStatement(BaselinesSQLList.getBaselines);
       }
      }
      // Binds :1 to the dbid, :2 to this connection's instance number and :3 to the LIKE pattern.
      sqlStmt.setLong(1, this.getDbID());
      sqlStmt.setInt(2, conn.getInstanceNumber());

      // For example, the filter WEEK becomes %WEEK% and matches any name that contains it; % and _
      // typed in the filter keep their LIKE meaning.
      if ( m_baselineNameLike == null || m_baselineNameLike.equals(""))
        sqlStmt.setString(3, "%");
      else
        sqlStmt.setString(3, "%" + m_baselineNameLike + "%");

      resultSet = sqlStmt.executeQuery();
      // The list is cleared only after the query has returned, so a failing query leaves the
      // earlier rows in place.
      m_baselines.clear();

      while(resultSet.next())
      {
        // Values are read by DB_COLUMN_* result-set positions but stored by COLUMN_* UI positions,
        // which use a different order.
        row = new Object[BaselinesSQLList.COLUMN_SIZE];
        /*
         *  bslnId, bslnName, bslnType, beginCapTime, endCapTime, 
         *    shutdown,errorCount, pctTotalTime, movingWindowSize 
         *      in this order
         */
        id = new Integer(resultSet.getInt(BaselinesSQLList.DB_COLUMN_BSLN_ID));
        name = resultSet.getString(BaselinesSQLList.DB_COLUMN_BSLN_NAME);
        if (name == null) name = "";
        type = resultSet.getString(BaselinesSQLList.DB_COLUMN_BSLN_TYPE);
        if (type == null) type = "";
        beginCapTime = resultSet.getTimestamp(BaselinesSQLList.DB_COLUMN_START_SNAP_TIME);
        endCapTime = resultSet.getTimestamp(BaselinesSQLList.DB_COLUMN_END_SNAP_TIME);
        shutdown = resultSet.getString(BaselinesSQLList.DB_COLUMN_SHUTDOWN);
        // A null shutdown value is treated as not shut down.
        if (shutdown == null) shutdown = "NO";
        errorCount = resultSet.getInt(BaselinesSQLList.DB_COLUMN_ERROR_COUNT);
        pctTotalTime = resultSet.getInt(BaselinesSQLList.DB_COLUMN_PCT_TOTAL_TIME);

        row[BaselinesSQLList.COLUMN_BSLN_ID] = id;
        row[BaselinesSQLList.COLUMN_BSLN_NAME] = name;
        row[BaselinesSQLList.COLUMN_START_SNAP_TIME] = beginCapTime;
        row[BaselinesSQLList.COLUMN_END_SNAP_TIME] = endCapTime;
        row[BaselinesSQLList.COLUMN_ERROR_COUNT] = new Integer(errorCount);
        // A baseline counts as valid only if it was not shut down, has no errors and covers 100
        // percent of the time. For example, pctTotalTime 99 with zero errors still yields the
        // BSLN_NO text.
        row[BaselinesSQLList.COLUMN_VALID] = ("NO".equals(shutdown) &&
                             errorCount==0 &&
                             pctTotalTime==100)?
                            rb.getString("BSLN_YES"):
                            rb.getString("BSLN_NO");
        String mwSize = null;
        // For a moving window, the size is appended to the type text. For example, a size of 7
        // gives "MOVING_WINDOW (7 <days>)", and a size of 1 or less uses the singular word.
        // BaselinesDataSource.getBaselineType strips this suffix again.
        if ("MOVING_WINDOW".equals(type.toUpperCase())) {
          int size = resultSet.getInt(BaselinesSQLList.DB_COLUMN_MW_SIZE);
          mwSize = ((size>1)?(size + " " + rb.getString("BSLN_DAYS")):
                             (size + " " + rb.getString("BSLN_DAY")));
          row[BaselinesSQLList.COLUMN_BSLN_TYPE] = type + " (" + mwSize + ")";
        } else {
          mwSize = rb.getString("N_A"); 
          row[BaselinesSQLList.COLUMN_BSLN_TYPE] = type;
        }
        row[BaselinesSQLList.COLUMN_BSLN_SIZE] = mwSize;
        m_baselines.add(row);
      }
    }
    catch (SQLException e)
    {
      // Errors are logged and swallowed, so a caller cannot tell a failed load from an empty
      // result.
      logStackTrace(e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    return rb.getString("AWR_BASELINES");
  }

  public ArrayList getBaselinesList()
  {
    return m_baselines;
  }

  public void setBaselinesList(ArrayList baselines)
  {
    m_baselines = baselines;
  }

  public void setSelectedAction(String action)
  {
    m_selectedAction = action;
  }

  /**
   * Treats the stored action as a resource key and returns its localized text; getActionEventName
   * returns the raw key.
   */
  public String getSelectedAction()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),getLocale());
    return rb.getString(m_selectedAction);
  }

  public String getActionEventName()
  {
    return m_selectedAction;
  }

  public void setChosenBaseline(Object[] chosenBaseline)
  {
    m_chosenBaseline =  chosenBaseline;
  }

  public Object[] getChosenBaseline()
  {
    return m_chosenBaseline;
  }

  /**
   * Builds the data source and UI source only once. Later calls just point the existing data
   * source at the current list, without re-sorting and without refreshing the locale, target or
   * RAC flag set here.
   */
  public BaselinesUIDataSource getBaselinesUIDataSource()
  {
    if (null == m_baselinesUIDataSource)
    {
      // The constructor sorts the shared list by name in ascending order.
      m_baselinesDataSource = new BaselinesDataSource( m_baselines);
      m_baselinesDataSource.setLocale(this.getLocale());
      m_baselinesUIDataSource = new BaselinesUIDataSource (m_baselinesDataSource);
      m_baselinesUIDataSource.setIndexOfFirstVisibleRow(0);
      m_baselinesUIDataSource.setContextPath (getContextPath());
      m_baselinesUIDataSource.setTargetName(getTargetName());
      m_baselinesUIDataSource.setTargetType(getTargetType());
      m_baselinesUIDataSource.setIsRac(m_isRac);
    }
    else
    {
      m_baselinesDataSource.setObjects( m_baselines);
    }
    return m_baselinesUIDataSource;
  }

  public BaselinesDataSource getBaselinesDataSource()
  {
    return m_baselinesDataSource;
  }

  public Integer getBaselineID()
  {
    return  BaselinesDataSource.getBaselineID(m_chosenBaseline);
  }

  public String getBaselineName()
  {
    return  BaselinesDataSource.getBaselineName(m_chosenBaseline);
  }

  public String getBaselineNameLike ()
  {
    return m_baselineNameLike;
  }

  /**
   * Formats the chosen row's start time with MEDIUM date and time style in the bean's locale.
   */
  public String getBeginSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                          DateFormat.MEDIUM,
                                                          this.getLocale());
    return formatter.format(BaselinesDataSource.getBeginCaptureTime(m_chosenBaseline));
  }

  public String getEndSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                          DateFormat.MEDIUM,
                                                          this.getLocale());
    return formatter.format(BaselinesDataSource.getEndCaptureTime(m_chosenBaseline));
  }

  /**
   * Returns the plain type, so a moving window comes back without its size suffix.
   */
  public String getBaselineType()
  {
    return BaselinesDataSource.getBaselineType(m_chosenBaseline);
  }

  public void setBaselineNameLike (String baselineNameLike)
  {
    m_baselineNameLike = baselineNameLike;
  }

  public int getDeleteCascade()
  {
    return m_deleteCascade;
  }

  public void setDeleteCascade (int deleteCascade)
  {
    m_deleteCascade = deleteCascade;
  }

  public void validate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 this.getLocale());
  }
  
  /**
   * This method drops the chosen baseline, identified by its name and the dbID.
   * 
   */
  public void deleteBaseline() throws Exception
  {
		EMConnection conn ;

		// Uses the connection from the parent class rather than a parameter.
		conn = getConnection();

		String sql = (1 == m_deleteCascade)
		    				?BaselinesSQLList.dropBaselineCas
							:BaselinesSQLList.dropBaseline;

		try
		{
			// The try-with-resources closes the statement; the commit runs only after execute
			// succeeds.
			try (PreparedStatement stmt = conn.prepareStatement(sql)) {
			
   			  // Binds the baseline name and dbID into the first and third arguments of
   			  // DROP_BASELINE; the cascade flag is fixed in the SQL text.
   			  stmt.setString(1, this.getBaselineName());
    		  stmt.setLong(2, this.getDbID());
		      stmt.execute();
			  conn.commit();
			}
		}
		catch(SQLException e)
		{
			// Failures are rethrown wrapped, unlike setTableData and createSTS, which only log
			// them.
			throw new Exception(e);		
		}
  }
  
  /**
   * This method creates a SQL tuning set loaded from the chosen baseline.
   * Returns the error message, or an empty string on success.
   * 
   */

  public String createSTS()
  {
		OracleCallableStatement sqlStmt = null;
		int i;
		EMConnection con;
    String error="";

     con = getConnection();

    try
    {
      if (con == null)
      {
        throw new SQLException();
      }
      
	    sqlStmt = (OracleCallableStatement) con.prepareCall(BaselinesSQLList.createSTS);

	    // The six binds follow the placeholders in BaselinesSQLList.createSTS in order. They are
	    // the set name, description and owner for create_sqlset, then the baseline name for
	    // select_workload_repository, then the set name and owner for load_sqlset.
	    i = 1;
	    // getStsName is evaluated separately at each use, and when no name is set each call
	    // derives a new one from the current time.
	    sqlStmt.setString(i++, getStsName());
	    sqlStmt.setString(i++, getDescription());
	    sqlStmt.setString(i++, con.getUserName());
	    sqlStmt.setString(i++, getBaselineName());
	    sqlStmt.setString(i++, getStsName());
	    sqlStmt.setString(i++, con.getUserName());
      
	    sqlStmt.execute();
	    
    }
    catch (SQLException e)
    {
      logStackTrace(e);
  		// The message is returned to the caller instead of thrown; an empty string means the block
  		// ran without a SQLException.
  		error = e.getMessage();
    }
    finally
    {
      JDBCUtil.close(sqlStmt);
    }
    
    return error;
  }
  
  /**
   * Resolves which DBID the queries should use and stores it through setDbID. CME target name and
   * type take precedence when they are present.
   */
  private void setConnID(EMConnection conn) throws SQLException 
   {
	   long dbID = -1;
	   boolean isPDB = false;
	   try
	   {
	   // A null connection returns at once and leaves the dbID as it was.
	   if(conn == null)
	   return;
  
	   String targetName = getCmeTargetName() != null ? getCmeTargetName() : getTargetName();
	   String targetType = getCmeTargetType()!= null ? getCmeTargetType() : getTargetType();

	   if(TargetUtils.isStandbyVersionGTDB23(targetName ,targetType ,conn))
	   {
	   	   try
	   	   {
	   	     // If the PDB check throws, it is logged and isPDB stays false, so the standby lookup
	   	     // runs as for a non-PDB.
	   	     isPDB = (TargetUtils.isPDB(this.getTargetName(), this.getTargetType() ,this.getCmeTargetName(), this.getCmeTargetType()) && TargetUtils.isNotCDBRoot(this.getCmeTargetName(), this.getCmeTargetType()));
	   	   } 
	   	   catch (Exception e) 
	   	   {
	   		   s_log.error("Exception calling TargetUtils.isPDB ", e);
	   	   }
	   	   dbID = TargetUtils.getAWREnabledStandbyDBId(conn, isPDB);

	   }
	   else
	   {
		   dbID = (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB()) ? TargetUtils.getConDBID(conn) : conn.getDBID();
	   }

	   this.setDbID(dbID);
	   } 
	   catch (SQLException e) 
	   {
	   	// the dbID is left unchanged when it cannot be determined
	   }
   }

	public String getDescription() 
	{
		return m_description;
	}
	public void setDescription(String description) 
	{
		this.m_description = description;
	}
	public String getStsName() 
	{
		// For example, if the current time is 1000 ms the name becomes AWR_1000.
		if((m_stsName == null) || (m_stsName.equals("")))
		{
			return ("AWR_" + Long.toString(new Date().getTime()));
		}
		return m_stsName;
	}
	
	public void setStsName(String stsName) 
	{
		this.m_stsName = stsName;
	}
  /**
   * Writes the whole stack trace as a single error-level log entry.
   */
  public static final void logStackTrace(Throwable throwable)
  {
    StringWriter stack = new StringWriter(1000);
    throwable.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

	public void setIsRac(boolean isRac) 
	{
	  this.m_isRac = isRac;
	}
	
	/**
	 * Returns the inverse of the RAC flag.
	 */
	public boolean getIsNotRac() 
	{
	  return (!(this.m_isRac));
	}
	
	public void setIsStandByVersionGTDB23(boolean isStandByVersionGTDB23) 
	{
	  this.m_isStandByVersionGTDB23 = isStandByVersionGTDB23;
	}
	
	public boolean getIsStandByVersionGTDB23() 
	{
	  return this.m_isStandByVersionGTDB23;
	}
	
	public void setDbID(long dbID) {
		this.dbID = dbID;
	}
	
	public long getDbID() {
		return dbID;
	}
  
  private static Log4jLogger s_log = Log4jLogger
      .getInstance("em.db.adm.inst.awrbaseline");
}

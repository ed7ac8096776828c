/*
 * Loads every baseline template of the database, splits them into single and repeating row lists,
 * backs each list with a table data source, and drops a chosen template. init calls setTableData,
 * which refills both lists. The UI data source getters build their data-source pair on first call
 * and afterwards only push the current list into it. A page sets the chosen row; the ID/Name
 * getters read it through static helpers of the data-source classes, and deleteBslnTmplt drops by
 * that name.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class BslnTmpltsBean extends DBMonitoringObject
  implements BaselineConst
{

  /**
   * Declares SQLException, but setTableData catches and logs SQL errors itself.
   */
  public void init(EMConnection  conn) throws SQLException
  {
    setTableData(conn);
  }

  public void setTableData(EMConnection conn)
  {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    Long dbID = null;
    
    try
    {
      // The empty SQLException is caught below and logged, so the clear calls are skipped and both
      // lists stay as they were.
      if( conn == null )
        throw new SQLException();

	    // Standby databases of version 23 and above use the AWR-enabled standby's dbid
	    if ( TargetUtils.isStandbyVersionGTDB23(conn) ) {
			dbID = TargetUtils.getAWREnabledStandbyID(conn);
			setStandbyDBVersionGTEQ23(true);
	    }
	    else
	    {
	    	dbID = (Long) conn.getDBID();
	    }
      sqlStmt = conn.prepareStatement(
        "SELECT t.template_name, t.template_id," +
        "t.template_type,t.start_time,t.end_time, t.day_of_week," +
        " t.hour_in_day,t.duration,t.expiration, systimestamp FROM " +
        "dba_hist_baseline_template t WHERE " +
        "dbid = ? ");
      sqlStmt.setLong(1,dbID.longValue());
      resultSet = sqlStmt.executeQuery();
      // The lists are cleared in place, so data sources already bound to these list objects see
      // the reload. An SQL error mid-loop leaves the lists partly filled.
      m_bslnTmpltsRpt.clear();
      m_bslnTmpltsSgl.clear();
      while( resultSet.next() )
      {
        String type = resultSet.getString(3);
        // Column positions differ from the single-template query: id is column 2 here and
        // systimestamp column 10.
        Integer id = new Integer(resultSet.getInt(2));
        String name = resultSet.getString(1);
        if(name==null)
          name="";
        Timestamp startTime = resultSet.getTimestamp(4);
        Timestamp endTime = resultSet.getTimestamp(5);
        Timestamp sysTime = resultSet.getTimestamp(10);
        ResourceBundle rb = ResourceBundle.getBundle(
                              DBMsg.class.getName(),getLocale());
        // Expired unless the end time is strictly after the database time.
        String expired = endTime.after(sysTime)?rb.getString("BSLN_NO"):rb.getString("BSLN_YES");
        if("SINGLE".equals(type))
        {
          // Single row layout: 0 name, 1 start, 2 end, 3 expired, 4 id.
          Object[] r =
           {name, startTime, endTime,expired, id};
          m_bslnTmpltsSgl.add(r);
        }
        else if("REPEATING".equals(type))
        {
          String day = resultSet.getString(6);
          Integer hour = new Integer(resultSet.getInt(7));
          Integer duration = new Integer(resultSet.getInt(8));
	  		  Integer keep = new Integer(resultSet.getInt(9));
          // Repeating row layout: 0 name, 1 start, 2 end, 3 day, 4 hour, 5 keep (from the
          // expiration column), 6 expired, 7 duration, 8 id.
          Object[] r =
          {name, startTime, endTime, day,hour, keep, expired, duration, id};
          m_bslnTmpltsRpt.add(r);
        }
        else
        {
          // An unknown type is logged and skipped; the loop goes on with the next row.
          logStackTrace(
            new Exception("Error baseline template: do not define type"));
        }
      }
    }
    catch(SQLException e)
    {
      // Errors are logged, not rethrown, so callers may get empty or partial lists.
      logStackTrace(e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt,resultSet);
    }
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(
      DBMsg.class.getName(),getLocale());
    return rb.getString("BSLN_TMPLTS");
  }

  public ArrayList getBslnTmpltsRptList()
  {
    return m_bslnTmpltsRpt;
  }
  public void setBslnTmpltsRptList(ArrayList list)
  {
    m_bslnTmpltsRpt = list;
  }

  public void setChosenBslnTmpltRpt(Object[] chosenBslnTmpltRpt)
  {
    m_chosenbslnTmpltRpt = chosenBslnTmpltRpt;
  }
  public Object[] getChosenBslnTmpltRpt()
  {
    return m_chosenbslnTmpltRpt;
  }

  public BslnTmpltsRptUIDataSource getBslnTmpltsRptUIDataSource()
  {
	// First call creates the pair; context path and target values are set only then. Later calls
	// rebind the current list with setObjects, picking up a list passed to setBslnTmpltsRptList.
	if(m_bslnTmpltsRptUIDataSource == null){
		m_bslnTmpltsRptDataSource =
		  new BslnTmpltsRptDataSource(m_bslnTmpltsRpt);
		m_bslnTmpltsRptDataSource.setLocale(getLocale());
		m_bslnTmpltsRptUIDataSource =
		  new BslnTmpltsRptUIDataSource(m_bslnTmpltsRptDataSource);
		// Starts the table at its first row.
		m_bslnTmpltsRptUIDataSource.setIndexOfFirstVisibleRow(0);
		m_bslnTmpltsRptUIDataSource.setContextPath(getContextPath());
		m_bslnTmpltsRptUIDataSource.setTargetName(getTargetName());
		m_bslnTmpltsRptUIDataSource.setTargetType(getTargetType());
	}else{
		m_bslnTmpltsRptDataSource.setObjects(m_bslnTmpltsRpt);	
	}
    return m_bslnTmpltsRptUIDataSource;
  }

  public BslnTmpltsRptDataSource getBslnTmpltsRptDataSource()
  {
    return m_bslnTmpltsRptDataSource;
  }

  public Integer getBslnTmpltRptID()
  {
    // Reads the id out of the chosen row array through the data-source helper, so
    // setChosenBslnTmpltRpt must be called first.
    return BslnTmpltsRptDataSource.getBslnTmpltID(m_chosenbslnTmpltRpt);
  }

  public String getBslnTmpltRptName()
  {
    return BslnTmpltsRptDataSource.getBslnTmpltName(m_chosenbslnTmpltRpt);
  }

  public ArrayList getBslnTmpltsSglList()
  {
    return m_bslnTmpltsSgl;
  }
  public void setBslnTmpltsSglList(ArrayList list)
  {
    m_bslnTmpltsSgl = list;
  }

  public void setChosenBslnTmpltSgl(Object[] chosenBslnTmpltSgl)
  {
    m_chosenbslnTmpltSgl = chosenBslnTmpltSgl;
  }
  public Object[] getChosenBslnTmpltSgl()
  {
    return m_chosenbslnTmpltSgl;
  }

  public BslnTmpltsSglUIDataSource getBslnTmpltsSglUIDataSource()
  {
	// Same lazy create-then-rebind scheme as the repeating table.
	if(m_bslnTmpltsSglUIDataSource == null){
		m_bslnTmpltsSglDataSource =
		  new BslnTmpltsSglDataSource(m_bslnTmpltsSgl);
		m_bslnTmpltsSglDataSource.setLocale(getLocale());
		m_bslnTmpltsSglUIDataSource =
		  new BslnTmpltsSglUIDataSource(m_bslnTmpltsSglDataSource);
		m_bslnTmpltsSglUIDataSource.setIndexOfFirstVisibleRow(0);
		m_bslnTmpltsSglUIDataSource.setContextPath(getContextPath());
		m_bslnTmpltsSglUIDataSource.setTargetName(getTargetName());
		m_bslnTmpltsSglUIDataSource.setTargetType(getTargetType());
	}else{
		m_bslnTmpltsSglDataSource.setObjects(m_bslnTmpltsSgl);	
	}
    return m_bslnTmpltsSglUIDataSource;
  }

  public BslnTmpltsSglDataSource getBslnTmpltsSglDataSource()
  {
    return m_bslnTmpltsSglDataSource;
  }

  public Integer getBslnTmpltSglID()
  {
    return BslnTmpltsSglDataSource.getBslnTmpltID(m_chosenbslnTmpltSgl);
  }

  public String getBslnTmpltSglName()
  {
    return BslnTmpltsSglDataSource.getBslnTmpltName(m_chosenbslnTmpltSgl);
  }

  private boolean standbyDBVersionGTEQ23 = false;

  public void setStandbyDBVersionGTEQ23 (boolean standbyDBVersionGTEQ23) 
  {
	  this.standbyDBVersionGTEQ23 = standbyDBVersionGTEQ23;
  }

  public boolean isStandbyDBVersionGTEQ23 ( ) 
  {
	  return this.standbyDBVersionGTEQ23;
  }

  public boolean getRenderDelete ()
  {
  	return !this.isStandbyDBVersionGTEQ23();
  }

  // drops the chosen single or repeating baseline template
  public void deleteBslnTmplt(boolean isSgl) throws Exception
  {
    String name;
    EMConnection conn = getConnection();
    // isSgl picks which chosen row supplies the name to drop.
    name = isSgl?getBslnTmpltSglName():getBslnTmpltRptName();
	  
    PreparedStatement stmt = null;
    try {
      // Anonymous PL/SQL block that calls DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE_TEMPLATE with
      // name and dbid.
      stmt =
      	conn.prepareStatement(
        " begin " +
          "DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE_TEMPLATE(?,?); " +
        "end;");
			stmt.clearParameters();
			stmt.setString(1,name);			
                         
      // Uses the connection's dbid; the standby branch used when loading is not applied, and
      // getRenderDelete hides delete in that case.
      stmt.setLong(2,conn.getDBID().longValue());
      stmt.execute();
      // Commits only after the call succeeds; an SQLException is wrapped and the statement is
      // closed in finally.
      conn.commit();
    } catch (SQLException e) {
      throw new Exception(e);
    }
    finally{
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Writes the full stack trace as one error entry.
   */
  public static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

  private ArrayList m_bslnTmpltsRpt = new ArrayList();
  private BslnTmpltsRptDataSource m_bslnTmpltsRptDataSource = null;
  private BslnTmpltsRptUIDataSource m_bslnTmpltsRptUIDataSource = null;
  private ArrayList m_bslnTmpltsSgl = new ArrayList();
  private BslnTmpltsSglDataSource m_bslnTmpltsSglDataSource = null;
  private BslnTmpltsSglUIDataSource m_bslnTmpltsSglUIDataSource = null;
  private Object[] m_chosenbslnTmpltRpt;
  private Object[] m_chosenbslnTmpltSgl;
  private static Log4jLogger s_log =
    Log4jLogger.getInstance("em.db.adm.inst.awrbaseline");
}

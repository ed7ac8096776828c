/*
 * Backs a page that compares table optimizer statistics between two loads of one SQL statement.
 * initializeData reads the sqlID request parameter and loads one row per cursor of that statement
 * into the plan list, with two rows preselected. It then asks the database for the objects the
 * statement uses, taking the text and schema of the first plan row. onCompare takes the two
 * selected rows' load times and, for each table object, appends the database's statistics
 * difference report to one HTML string, then refreshes the bound output component. The plan list
 * and the object list are shared state, so both loading calls must run, in that order, before a
 * compare.
 */
package oracle.sysman.db.optstats.ui;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class OptStatsDiffReportBean extends EMObject
{
  /* diff table messages lineups*/
  
  private static String NO_DIFERENCE_TABLE  = "NO DIFFERENCE IN TABLE";
  /**
   * Markers searched for inside each per-table report; when one appears, only the text before the
   * first ~ is kept.
   */
  private static String NO_DIFERENCE_COLUMN  = "NO DIFFERENCE IN COLUMN";
  private static String NO_DIFERENCE_INDEX = "NO DIFFERENCE IN INDEX";
  /**
   * Key of a plan row's selection flag, stored at load as the string true or false.
   */
  private static String SELECTED = "selected";
  private static String PARSE_TIME = "parse_time";
  private static String PARSE_SCHEMA = "parse_schema";
  private static String SQL_TEXT = "sql_text";
  
  private String  m_sqlID            = null;
  private String  m_diffReport       = "";   
  /**
   * Maps with keys type and name built by ObjectListXMLParser; null until getAllObjectFromSQLText
   * succeeds, and reset to null at the start of each of its runs.
   */
  private ArrayList<HashMap> m_objects;
  
  /**
   * One map per cursor row, keyed by plan_hash_value, parse_time, elapsed_time, parse_schema,
   * selected and sql_text.
   */
  private ArrayList<HashMap> m_planHashList = null;
  
  private static final Logger m_log = Logger.getLogger(OptStatsDiffReportBean.class);
  private RichOutputFormatted diffReportOutPut;
  private void storeRequestParameters(HttpServletRequest request){
    m_sqlID        = request.getParameter("sqlID");
  }
  
  public void initializeData()
  {
    HttpServletRequest request =
                (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    storeRequestParameters(request);

    // Without a sqlID parameter nothing is loaded, and onCompare later reports no data.
    if (m_sqlID != null){

      getDataSourceForSqlPlanTable(m_sqlID);
      getAllObjectFromSQLText(); 
      
    } 
  }
  
  /**
   * Returns null, after logging, when the message bundle for the view's locale is missing.
   */
  private static ResourceBundle getBundle() {
    FacesContext fc = FacesContext.getCurrentInstance();
    Locale locale = fc.getViewRoot().getLocale();
    ResourceBundle bundle = null;
    try {

      bundle = ResourceBundle.getBundle("oracle.sysman.db.optstats.ui.DbOptstatsUiMsg", locale);
    
    } catch (MissingResourceException e) {
      m_log.warning("Missing Resource Bundle" + e.getMessage(), e);
    }  
    return bundle;
  }
  
  public void setDiffReport(String diffReport) {
    this.m_diffReport = diffReport;
  }

  public String getDiffReport() {
    return m_diffReport;
  }
  

  
  public List getPlanHashList() {
    return m_planHashList;
  }
  
  public void getDataSourceForSqlPlanTable(String sqlID)
  {
    
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    ArrayList<HashMap> planHashList = new ArrayList<HashMap>(0);
    // Set before the id check, so the list is empty rather than null when no id is given.
    m_planHashList = new ArrayList<HashMap>();

    if (sqlID == null || sqlID.isEmpty()) {
      return;
    }
    
    try
    {
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
      EMTargetConnection tconn =
        securityManager.getTargetConnection(this.getTargetName(), this.getTargetType());

      if (tconn != null) {

        conn = (Connection)tconn.getConnection();

      }
      
      if(conn != null){
        stmt = conn.prepareStatement(OptStatsSQLList.OPTSTATS_PLAN_INFO_FROM_SQID);
        stmt.setString(1, sqlID);
        result = stmt.executeQuery();
        String plan_hash_value_new = null;
        int i = 0;
        // preselect the first row and the first row with a different plan
        while ((result != null) && result.next())
        {
            HashMap<String, String> row = new HashMap<String, String>();
            
            String plan_hash_value = result.getString("plan_hash_value");
            row.put("plan_hash_value", plan_hash_value);
            String parse_time = result.getString("last_load_time");
            row.put(PARSE_TIME, parse_time);
            String elapsed_time = result.getString("elapsed_time");
            row.put("elapsed_time", elapsed_time);
            String parsing_schema = result.getString("parsing_schema_name");
            row.put(PARSE_SCHEMA, parsing_schema);
            Clob sql_fullText = result.getClob("sql_fulltext");
            String text = readClob(sql_fullText);
            row.put(SELECTED, "false");
            row.put(SQL_TEXT, text);
            // Preselects two rows: the first row, then the first later row whose plan hash
            // differs. Rows arrive sorted by plan hash, so with hashes 100, 100, 200, 300 the
            // first 100 row and the 200 row are marked true and the rest false; if every row
            // shares one hash, only one row is selected.
            if ( plan_hash_value_new == null && i == 0) {
              plan_hash_value_new = plan_hash_value;
              row.put(SELECTED, "true");
              i++;
            }
            else if ( !Objects.equals(plan_hash_value_new, plan_hash_value) && i == 1) {
              row.put(SELECTED, "true");
              i++;
            }
            planHashList.add(row);
        }
      }
    }catch(SQLException sqle)
    {
      m_log.warning("Error " + sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    // Also runs after the finally block when a SQLException was logged, so rows read before the
    // failure are kept.
    m_planHashList = planHashList;
    
  }
  
  public void getAllObjectFromSQLText() {
    
    m_objects = null;
    // Needs getDataSourceForSqlPlanTable to have run first; with no rows, m_objects stays null.
    if ( m_planHashList == null || m_planHashList.size() == 0) {
      return;
    }
    ArrayList<ArrayList<HashMap>> alldiff = new ArrayList<ArrayList<HashMap>>();
    // Only the first plan row's text and schema are sent.
    HashMap<String, String> item = (HashMap<String, String>)m_planHashList.get(0); 
    String sql_text = item.get(SQL_TEXT);
    String parse_shema = item.get(PARSE_SCHEMA);
    
    Connection conn = null;
    OracleCallableStatement stmt = null;
    
    Clob object_xml = null; 
    Reader reader = null;
    
    
    try
    {
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
      EMTargetConnection tconn =
          securityManager.getTargetConnection(this.getTargetName(), this.getTargetType());

      if (tconn != null) {
          conn = (Connection)tconn.getConnection();
      }
      if ( conn != null) {
        
        // The anonymous block takes three input binds and returns the object XML through the
        // fourth, registered as a CLOB.
        stmt = (OracleCallableStatement)conn.prepareCall(OptStatsSQLList.ALL_OBJECTS_FROM_SQLID);
        stmt.setString(1, sql_text);
        stmt.setString(2, parse_shema);
        stmt.setString(3, m_sqlID);
        stmt.registerOutParameter(4, Types.CLOB);
        
        stmt.execute();
        
        object_xml = stmt.getCLOB(4);
        
        if ( object_xml != null) {
          reader = object_xml.getCharacterStream();
          ObjectListXMLParser objectListParser = new ObjectListXMLParser(reader);
          m_objects = objectListParser.getObjectList();
        }   
      }
      
   }catch(SQLException sqle)
   {
     m_log.warning("Error " + sqle.getMessage(), sqle);
   }
   finally
   {
     // The reader is closed before the statement, and close errors are ignored.
     try {
       if(reader != null) {
         reader.close();
       }
     }catch(IOException e) {   
     }
     JDBCUtil.close(stmt);
   }

  }
  
  /**
   * Returns the database's difference report text for one table between two times, or an empty
   * string when there is no connection, no row or a SQL error. The name is bound twice, once for
   * the owner lookup and once as the table name.
   */
  private String getDiffReportForOneObject(String objname, String date1, String date2) {
    
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;   
    
    String report = "";
    
    ResourceBundle rb = OptStatsDiffReportBean.getBundle();
    
    ArrayList<HashMap> diffMessage = new ArrayList<HashMap>();
    
    try
    {
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
      EMTargetConnection tconn =
        securityManager.getTargetConnection(this.getTargetName(), this.getTargetType());

      if (tconn != null) {

        conn = (Connection)tconn.getConnection();

      }
      
      if(conn != null){
        stmt = conn.prepareStatement(OptStatsSQLList.DIFF_REPORT_SQL);
        stmt.setString(1,objname);
        stmt.setString(2,objname);
        stmt.setString(3,date1);
        stmt.setString(4,date2);

        result = stmt.executeQuery();
        
        String title = null;        
        
        if ((result != null) && result.next())
        {
          String clobText = readClob(result.getClob(1));
          report = (clobText != null) ? clobText : "";
        }
      }
    }catch(SQLException sqle)
    {
      m_log.warning("Error " + sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return report;
  }
  
  /**
   * Builds the heading from the localized SQL_ID label, a space and the current sql id.
   */
  public String getPlanHashTitle() {
    
    ResourceBundle rb = OptStatsDiffReportBean.getBundle();
    
    String title = rb.getString("SQL_ID");
    
    title = title + " " + m_sqlID;
    
    return title;

  }
  
  public void onCompare(ActionEvent actionEvent)
  {     
    
    ResourceBundle rb = OptStatsDiffReportBean.getBundle();
    // Reports no data when either list is missing, which covers a failed object lookup.
    if ( m_planHashList == null || m_planHashList.isEmpty() || m_objects == null) {
      m_diffReport = "<br>" + rb.getString("ERROR_NO_DATA");
      AdfUtil.addPartialTarget(this.getDiffReportOutPut());
      return;
    }
    
    ArrayList<HashMap> selected = new ArrayList<HashMap>();
    // Starts true and is replaced only when the flag is a String or a Boolean, so a row holding
    // any other value keeps the previous row's verdict.
    boolean value = true;
    
    for (HashMap<String,String> rowItem: m_planHashList)
    {     
      Object item = rowItem.get(SELECTED);
      if(item instanceof String) {
        value = Boolean.valueOf(rowItem.get(SELECTED));
      } 
      if (item instanceof Boolean) {
        value = (Boolean)item;
      }    

      if( value ) {
        selected.add(rowItem);
      }
      
       
      
    }
    // Exactly two selected rows are required; any other count shows an error dialog and leaves the
    // previous report text unchanged.
    if( selected.size() == 2) {
    // clean report
    m_diffReport = "";
        
    // Selected rows keep list order, which is plan hash order, so the first time comes from the
    // row with the lower plan hash.
    String timestamp1 = (String)selected.get(0).get(PARSE_TIME);
    String timestamp2 = (String)selected.get(1).get(PARSE_TIME);
    
    for(HashMap<String, String> objects: m_objects) {
      if(objects.get("type").equals("TABLE")){
        String tableName = objects.get("name");
        String diffReportForOneObject = getDiffReportForOneObject(tableName, timestamp1, timestamp2);
        
        if (diffReportForOneObject.contains(NO_DIFERENCE_TABLE)
            || diffReportForOneObject.contains(NO_DIFERENCE_COLUMN)
            || diffReportForOneObject.contains(NO_DIFERENCE_INDEX)) {
          // For a report such as 'NO DIFFERENCE IN TABLE X~details', this appends '<br>NO
          // DIFFERENCE IN TABLE X', then the localized no-difference message and a closing <br>.
          m_diffReport  = m_diffReport + "<br>" +  diffReportForOneObject.substring(0,diffReportForOneObject.indexOf("~"));
          m_diffReport = m_diffReport + "<br>"  + rb.getString("ERROR_NO_DIFF_FOUND");
          m_diffReport  = m_diffReport +"<br>";
        }
        else {
          m_diffReport  = m_diffReport + "<br>" +  diffReportForOneObject;
        }
      }
      
    }
    // Converts line breaks to <br> so the formatted output keeps the report's lines; \r\n is tried
    // first, so a Windows line end becomes a single <br>.
    m_diffReport = m_diffReport.replaceAll("(\r\n|\n)", "<br>");
    }
    else {
      String errorMessage = rb.getString("ERROR_MESSAGE_SELECT");  
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"",errorMessage);
    }
    
    // Refreshes the bound output component through a partial update in both branches.
    AdfUtil.addPartialTarget(this.getDiffReportOutPut());
  }
  
  // Convert Clob object to regular string
  public String readClob (Clob clob)
  {
    
    
    int count = 0;
    int length = 0;
    String data=null;
    // A null CLOB gives null, and so does an empty one, since data is only set inside the length
    // check.
    if(clob==null){
      return null;
    }
    Reader is = null;
    char[] buffer;
    try
    {
      is=clob.getCharacterStream();
      StringBuffer sb = new StringBuffer();
      // The buffer is sized to the whole CLOB length cast to int; the loop still appends however
      // many chunks read returns.
      length = (int) clob.length();
      if(length>0){
        buffer = new char[length];
        count = 0;
        try{       

          // Any read failure also yields null.
          while ((count = is.read(buffer)) != -1 )
            sb.append(buffer, 0, count);
            // Runs once, after the loop ends, joining every chunk read.
            data = new String(sb)  ;      

          

            }catch(Exception e){
              m_log.warning("Error " + e.getMessage(), e);
              data=null;
            }
      }

    }
    catch (SQLException e)
    {
      // A SQL error while opening or measuring the CLOB also yields null, without logging.
      data=null;
    }
    finally
    {

      if (is != null){

        try
        {

          is.close();

        }
        catch (IOException e)
        {
          // Do nothing
          
        }
      }
    }
    return data;
  }
  
  public void setDiffReportOutPut(RichOutputFormatted diffReportOutPut) {
    this.diffReportOutPut = diffReportOutPut;
  }

  public RichOutputFormatted getDiffReportOutPut() {
    return diffReportOutPut;
  }
}

/*
 * Reads per-version target counts from the version targets history table, joined to image
 * versions, for a date window, with each row labelled by month, ISO week or day. The constructor
 * fixes a default window of today and the six days before it, and the public getters each choose a
 * query and hand it to one of two helpers. A helper binds the window as text, copies each row into
 * a String array ordered label, version name, count, and closes the statement and result set. The
 * result list, connection, statement and result set fields are reassigned on every query call.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwVersionGraphModel {
  
  /**
   * Labels each row 'Mon,yyyy' and orders rows by collection date ascending; the two placeholders
   * take the start date, then the end date.
   */
  private static final String queryMonth =
    "Select H.Number_of_targets," + "V.name,TO_CHAR(H.Date_Collected,'Mon,yyyy') From Cfw_Img_Versions V,\n" + "Cfw_Version_Targets_History H\n" +
    "Where V.Id = H.Version_Id And\n" + "H.Date_Collected >= ? And\n" + "H.Date_Collected <= ?\n" + "order by H.Date_Collected asc";
  
  /**
   * 'IW' gives the ISO week number, so a label pairs that week with its year.
   */
  private static final String queryWeek =
    "Select H.Number_of_targets," + "V.name,TO_CHAR(H.Date_Collected,'IW,yyyy') From Cfw_Img_Versions V,\n" +
    "Cfw_Version_Targets_History H\n" + "Where V.Id = H.Version_Id And\n" + "H.Date_Collected >= ? And\n" + "H.Date_Collected <= ?\n" +
    "order by H.Date_Collected asc";
  
  private static final String queryDay =
    "\nSelect H.Number_of_targets," + "V.name,TO_CHAR(H.Date_Collected,'DD-Mon') From Cfw_Img_Versions V,\n" +
    "Cfw_Version_Targets_History H\n" + "Where V.Id = H.Version_Id And\n" + "H.Date_Collected >= ? And\n" + "H.Date_Collected <= ?\n" +
    "Order By H.Date_Collected Asc";
  
  /**
   * The placeholders run start date, image id, end date, which is the order the four-argument
   * helper binds them in.
   */
  private static final String queryDayWithImage =
    "SELECT H.Number_of_targets,\n" + "V.name,\n" + "To_Char(H.Date_Collected,'DD-Mon')\n" + "FROM Cfw_Img_Versions V, Cfw_Version_Targets_History H\n" +
    "WHERE V.Id=H.Version_Id\n" + "AND H.Date_Collected >=?\n" + "AND H.Image_Id=?\n" + "And H.Date_Collected <=?\n" + "Order By H.Date_Collected Asc";
  
  /**
   * A new list is made on each query, so a list returned earlier is not changed by later calls.
   */
  private List<String[]> returnValues = new ArrayList<String[]>();
  Connection conn;
  ResultSet rset;
  PreparedStatement pstmt;
  
  private static final Logger logger = Logger.getLogger(CfwVersionGraphModel.class);
  /**
   * Pattern for the default window bounds and formatDate; month names follow the default locale.
   */
  public static String DATE_FORMAT = "dd-MMM-yyyy";
  private Date date = new Date();
  private SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
  private String today = "";
  private String weekAgo = "";
  private Calendar cal = Calendar.getInstance(Locale.getDefault());
  
  /**
   * Computed once per instance: cal starts at now and moves back six days, so today plus the six
   * earlier days make a seven-day inclusive default window.
   */
  public CfwVersionGraphModel() {
    today = sdf.format(date);
    cal.add(Calendar.DATE, -6);
    Date result = cal.getTime();
    weekAgo = sdf.format(result);
  }
  
  private List<String[]> getQueryResultUtil(String query, String startDate, String endDate) {
    returnValues = new ArrayList<String[]>();
    
    // Null or empty bounds fall back to the constructor's defaults, so getDay(null, null) covers
    // the last seven days.
    if (startDate == null || startDate.isEmpty()) {
      startDate = weekAgo;
    }
    if (endDate == null || endDate.isEmpty()) {
      endDate = today;
    }
    
    try {
      // The connection comes from the execution context; only the statement and result set are
      // closed in the finally block.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String[] rowReturned;
      pstmt = conn.prepareStatement(query);
      
      // Dates are bound as strings, so a caller's start and end text goes to the query unchanged.
      pstmt.setString(1, startDate);
      pstmt.setString(2, endDate);
      rset = pstmt.executeQuery();
      
      // each row holds: date label, version name, number of targets
      while (rset.next()) {
        rowReturned = new String[3];
        // Columns are reversed: SQL column 1 (count) lands at index 2 and the TO_CHAR label at
        // index 0.
        rowReturned[2] = rset.getString(1);
        rowReturned[1] = rset.getString(2);
        rowReturned[0] = rset.getString(3);
        returnValues.add(rowReturned);
      }
    } catch (SQLException e) {
      // SQLException is logged and rethrown unchecked, so callers see an IllegalStateException and
      // declare nothing.
      logger.severe("Error at getQueryResultUtil.", e);
      throw new IllegalStateException("Error at getQueryResultUtil.", e);
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return returnValues;
  }
  
  private List<String[]> getQueryResultUtil(String query, String startDate, String endDate, String imageId) {
    returnValues = new ArrayList<String[]>();
    
    if (startDate == null || startDate.isEmpty()) {
      startDate = weekAgo;
    }
    if (endDate == null || endDate.isEmpty()) {
      endDate = today;
    }
    
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String[] rowReturned;
      pstmt = conn.prepareStatement(query);
      
      // Binds the second placeholder to the image id to match queryDayWithImage's order.
      pstmt.setString(1, startDate);
      pstmt.setString(2, imageId);
      pstmt.setString(3, endDate);
      rset = pstmt.executeQuery();
      
      while (rset.next()) {
        rowReturned = new String[3];
        rowReturned[2] = rset.getString(1);
        rowReturned[1] = rset.getString(2);
        rowReturned[0] = rset.getString(3);
        returnValues.add(rowReturned);
      }
    } catch (SQLException e) {
      logger.severe("Error at getQueryResultUtil.", e);
      throw new IllegalStateException("Error at getQueryResultUtil.", e);
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return returnValues;
  }
  
  /**
   * Null gives an empty string instead of a formatted date.
   */
  public String formatDate(Date inputDate) {
    if (inputDate == null) {
      return "";
    } else {
      return sdf.format(inputDate);
    }
  }
  
  public List<String[]> getWeek(String startDate, String endDate) {
    return getQueryResultUtil(queryWeek, startDate, endDate);
  }
  
  public List<String[]> getMonth(String startDate, String endDate) {
    return getQueryResultUtil(queryMonth, startDate, endDate);
  }
  
  public List<String[]> getDay(String startDate, String endDate) {
    return getQueryResultUtil(queryDay, startDate, endDate);
  }
  
  /**
   * Only the day view can be filtered to one image.
   */
  public List<String[]> getDay(String startDate, String endDate, String imageId) {
    return getQueryResultUtil(queryDayWithImage, startDate, endDate, imageId);
  }
  
}

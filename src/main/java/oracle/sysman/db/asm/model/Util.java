/*
 * Static helpers for the ASM model with no shared state: incident counts and a target connection
 * for a named target, yyyy-MM-dd date parsing, quoting and blank checks for strings, a version
 * threshold test, and the localized UI message bundle.
 */
package oracle.sysman.db.asm.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class Util {
  
  /**
   * getIncidentCounts takes a list, so the one target is wrapped in a single-element list. The map
   * gets the Critical and Warning counts, or stays empty if no count list comes back.
   */
  public static Map<String,Integer> getIncidentCount(String targetName, String targetType, Connection conn) throws SQLException {
      Target tgt = new Target();
      tgt.setName(targetName);
      tgt.setType(targetType);        
      
      Map<String,Integer> count =new HashMap<String,Integer>();      
      IncidentCountList incCountList = null;
      List<Target> targets = new ArrayList<Target>();
      targets.add(tgt); 
      
      incCountList = EventAccessManager.getIncidentCounts(targets, 0, conn);
      if (incCountList!=null){
          count.put("Critical", incCountList.getCriticalCount(tgt));
          count.put("Warning", incCountList.getWarningCount(tgt));
      }
      
      return count;
  }
  
  public static EMConnection getTargetConnection(String targetName, String targetType) {
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      EMTargetConnection targetConn = null;
      EMConnection conn = null;
      
      targetConn = secContext.getTargetConnection(targetName, targetType);
      conn = (EMConnection)targetConn.getConnection();
      
      return conn;
  }
  
  public static Date parseDate(String date) {
      Date d = null;
      try {
          // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
          // thread-safe. It is lenient, so 2020-13-01 rolls over to 2021-01-01 instead of failing.
          d = new SimpleDateFormat("yyyy-MM-dd", NLSUtil.getClientLocale()).parse(date);
      } catch (ParseException e) {
          // Unparseable text such as 01/02/2020 gives null.
          d = null;
      }
      return d;
  }    
  
  public static String wrapWithSingleQuotes(String bindValue) {
      // Example: abc becomes 'abc'. Null, empty or whitespace-only input becomes an empty string.
      if(isValidString(bindValue)) {
          bindValue = "'" + bindValue + "'";
      } else {
          bindValue = "";
      }
      
      return bindValue;
  }
  
  public static boolean isValidString(String literal) {
      return (literal != null && !(literal.trim().isEmpty()));
    }
  
  public static boolean isVersionGte122020(String version) {
    // A non-negative compareVersion result means the version is at or above 12.2.0.2.0.
    return VersionUtil.compareVersion(version, "12.2.0.2.0") >= 0;
  }
  
  /**
   * Returns resource bundle
   * @return {@link ResourceBundle}
   */
  public static ResourceBundle getUiBundle() {
    return ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());
  }  
}

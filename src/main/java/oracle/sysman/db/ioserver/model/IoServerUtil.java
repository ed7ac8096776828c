/*
 * Builds a per-severity incident count map for one client target, used by ClientService to fill
 * each ClientModel's alert badges. The counts come from EventAccessManager over a connection taken
 * from EMSecurityContext. They are stored under the keys CRITICAL, FATAL, WARN and ESCL, which
 * ClientModel's alert getters look up.
 */
package oracle.sysman.db.ioserver.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.Target;

public class IoServerUtil {

    public static Map<String, Integer> getClientAlertTypeCount(String target, String type,
                                                               Connection conn) throws SQLException {

      Map<String, Integer> alertCount = new HashMap<String,Integer>();
      Connection con = null;
      Target tgt = null;
      ArrayList<Target> targets = new ArrayList<Target>();
    
      con = conn;
      // A null connection returns the empty map, so the caller gets no counts rather than an
      // exception.
      if (con == null)
      {
        // we were unable to get a right connection
        return alertCount;
      }
    
      // Only an oracle_database type puts the target into the list passed to getIncidentCounts.
      if ("oracle_database".equals(type))
      {
        tgt = new Target();
        tgt.setName(target);
        tgt.setType("oracle_database");
        targets.add(tgt);
      }
    
      IncidentCountList incCountList = null;
      try
      {
        conn = EMSecurityContext.getConnection();
        incCountList = EventAccessManager.getIncidentCounts(targets, 0,
                                                          conn);
      }
      catch(SQLException ex)
      {
          throw ex;
      }
    
      alertCount.put("CRITICAL", new Integer(incCountList.getCriticalCount(tgt)));
      alertCount.put("FATAL", new Integer(incCountList.getFatalCount(tgt)));
      alertCount.put("WARN", new Integer(incCountList.getWarningCount(tgt)));
      alertCount.put("ESCL", new Integer(incCountList.getEscalatedCount(tgt)));
        
      return alertCount;
    }
}

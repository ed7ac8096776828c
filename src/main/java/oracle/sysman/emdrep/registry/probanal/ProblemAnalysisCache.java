/*
 * Loads problem-analysis metric dependencies from the repository into a static map and screens
 * incoming events. init creates an instance whose cacheDependency runs one query and passes each
 * row to addMetric, which fills the map keyed by target type. matchEvent does not read that map:
 * it accepts only metric_alert events, gathers target and metric attributes through
 * getStringFromParam, and asks isDependencyExists.
 */
package oracle.sysman.emdrep.registry.probanal;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
*
* Holds a map of target types to the metric dependencies read from the repository.
* The matchEvent checks whether a metric alert event is of interest.
*
**/

public class ProblemAnalysisCache
{
   /**
    * Maps a target type to a sorted set of metric name joined directly to column with no
    * separator, so group Load and column cpuUtil give LoadcpuUtil. Being static, it is shared by
    * every instance and every init call.
    */
   static Map<String, Set<String>> metdeps = new HashMap<String, Set<String>>();
   private static Logger s_log = Logger.getLogger(ProblemAnalysisCache.class);

   /**
    * Each call adds rows to the existing map and never removes any; repeated rows collapse in the
    * sets.
    */
   public static void init()
   {
     ProblemAnalysisCache cache = new ProblemAnalysisCache();

     cache.cacheDependency();
   }

/**
 * The arguments are ignored, nulls included, so matchEvent returns 1 for each metric alert it
 * reaches without an exception.
 */
public static boolean isDependencyExists(String ttype, String mname, String mcol, String mkeys)
   {
   // every metric is currently treated as a dependency
   return true;
   }

   /**
    * Rows missing type, name or column are dropped. The stored string leaves out the keys, so
    * mkeys appears only in the log message.
    */
   private void addMetric(String ttype, String mname, String mcol, String mkeys)
   {
      if (ttype == null || mname == null || mcol == null)
         return;
      // A literal "null" read from the column is logged as no keys.
      if (mkeys == null || "null".equals(mkeys))
         mkeys = "";
      Set<String>
         mets = metdeps.get(ttype);
      if (mets == null)
         mets = new TreeSet<String>();
      mets.add(mname + mcol);
      metdeps.put(ttype, mets);
      s_log.info("Adding " + ttype + " " + mname + mcol + mkeys, new Object[0]);
   }

   /**
    * Any failure, including getting the connection, is logged at info level and swallowed, so the
    * map keeps whatever rows were added before it. The finally block closes result set, statement
    * and connection in the reverse order of opening.
    */
   private void cacheDependency()
   {
      // The join keeps only source metrics with at least one associated target row; distinct drops
      // repeats caused by several associations.
      String sql =
     "select distinct s.target_type, s.metric_name, s.metric_column, s.metric_keys from EM_PA_SOURCE_METRIC s, EM_PA_ASSOC_TGT a  where s.source_metric_id = a.source_metric_id";

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      String ttype = null;
      String mname = null;
      String mcol = null;
      String mkeys = null;
         ResultSet metrics=null;
         try {

            ConnectionService cs = ConnectionService.getInstance();
            conn = (OracleConnection)cs.getPrivateConnection();
            s_log.info("ProblemAnalysisCache: Connection is " + conn,
                                                          new Object[0]);
            stmt =
 (OracleCallableStatement)conn.prepareCall(sql);
            s_log.info("ProblemAnalysisCache: Statement is " +
            stmt, new Object[0]);

            metrics = stmt.executeQuery();
            while (metrics.next())
            {
           ttype = metrics.getString(1);
           mname = metrics.getString(2);
           mcol = metrics.getString(3);
           mkeys = metrics.getString(4);
           addMetric(ttype, mname, mcol, mkeys);
            }
         }
         catch (SQLException ex)
         {
            s_log.info("Unable to initialize Metric Dependencies" +
                       ex.getMessage(), new Object[0]);
         }
         catch (Exception ex)
         {
            s_log.info("Unable to initialize Metric Dependencies" +
                       ex.getMessage(), new Object[0]);
         }
         finally
         {
            JDBCUtil.close(metrics);
            JDBCUtil.close(stmt);
            JDBCUtil.close(conn);
         }
      }

   /**
    * An absent attribute yields an empty string rather than null.
    */
   private String getStringFromParam(Map<String, AttributeValue> map, String key)
   {
      AttributeValue obj = map.get(key);
      if (obj != null)
         return obj.getStringValue();
      return "";
   }


   /**
    * Returns 1 to accept and -1 to reject. Any exception, such as from a null event or a null
    * attribute map, is caught and logged with the values read so far, and the event is rejected.
    */
   public int matchEvent(ReadOnlyEvent event)
   {
      String targetName = null;
      String targetType = null;
      String metricName = null;
      String metricColumn = null;

      try
      {
        String evtClass = event.getEventClass();

        // check event type
        if( evtClass == null || !evtClass.equals("metric_alert") )
        {
          // only metric alerts are handled
          return -1;
        }

        EventSource src = event.getSourceInfo();

        // Without a source or related target, targetName and targetType stay null and the event is
        // still screened.
        if( src != null )
        {
          TargetInfo tgt = src.getRelatedTargetInfo();

          if( tgt != null )
          {
            targetName = tgt.getTargetName();
            targetType = tgt.getTargetType();
          }
        }

         event.getReportedDate();


         Map<String, AttributeValue> mapClassAttr = event.getClassSpecificAttribs();

         metricName = getStringFromParam(mapClassAttr, "metric_group");

         metricColumn = getStringFromParam(mapClassAttr, "metric_column");

         // numKeys stays 0 when num_keys is absent or not a number; a negative count also skips
         // the loop, leaving the keys empty.
         int numKeys = 0;
         String numKeysStr = getStringFromParam(mapClassAttr, "num_keys");
         try { numKeys = Integer.parseInt(numKeysStr); } catch (NumberFormatException e) {}

         String metricKeys = "";

         for(int i=0; numKeys > 0 && i < numKeys; i++)
         {
           String k = "key_column_" + i;
           String vk = "key_column_" + i + "_value";

           // Each key value is followed by a semicolon, so num_keys 2 with values a and b gives
           // a;b;.
           metricKeys += getStringFromParam(mapClassAttr, k) + ";";
         }

             
         boolean isDep = isDependencyExists(targetType, metricName, metricColumn, metricKeys);

         s_log.info("Metric Alert is" + targetName + ": " + targetType + ": " +
                                 metricName + ": " + metricColumn + ": "
            + metricKeys + ": "
            + isDep, new Object[0]);

         if (!isDep)
            return -1;

         return 1;
      }
      catch (Exception ex) {

          s_log.info("Exception: Metric Alert is" + targetName + ": " + targetType + ": " +
                                  metricName + ": " + metricColumn, new Object[0]);
        ex.printStackTrace();
        s_log.info("Exception is " + ex.getMessage(), new Object[0]);
        return -1;
      }

   }

}

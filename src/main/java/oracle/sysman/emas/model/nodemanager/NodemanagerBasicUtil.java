package oracle.sysman.emas.model.nodemanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBaseUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.TargetInfo;

/**
 * Static helpers that find the Node Manager targets associated with WebLogic servers by the
 * "managed_by" association.
 */
public class NodemanagerBasicUtil
{
   /**
    * Main logger for this class
    */
   private static Logger s_log = Logger.getLogger(NodemanagerBasicUtil.class);

   /**
    * Constant for Node Manager target type
    */
   public static final String WEBLOGIC_NODEMANAGER_TYPE = "weblogic_nodemanager";

   /**
    * SQL query for retrieving Node Manager instances for servers in a domain from GC repository
    */
   private static final String s_nmsForServersInDomainQuery = "SELECT mesrc.entity_name, mesrc.entity_type, medest.entity_name,"
         + " medest.entity_type, medest.display_name, avail.current_status, avail.current_sub_status, avail.brownout_status "
         + "FROM mgmt_current_availability avail, gc_manageable_entities mesrc, "
         + "gc_manageable_entities medest, gc_assoc_instances assoc "
         + "WHERE (assoc.source_me_guid = mesrc.entity_guid) "
         + "AND (assoc.dest_me_guid = medest.entity_guid) "
         + "AND (avail.target_guid = medest.entity_guid) "
         + "AND (assoc.assoc_type = ?) "
         + "AND (mesrc.entity_type = ?) "
         + "AND (mesrc.entity_name LIKE ?) "
         + "AND (medest.entity_type = ?)";

   /**
    * Returns a map whose keys are the server names in a given domain and values are a TargetInfo object describing the
    * Node Manager instance managing that server, taken from the GC repository. If there is an error and no managing Node
    * Manager data could be retrieved, an empty map is returned.
    * 
    * @param domainName Name of the server domain to find Node Manager instances for
    * @param conn Database connection to query managing Node Manager herein for server list
    * @return Map containing in keys the names of servers inside a domain and in values <code>TargetInfo</code> objects
    * describing the Node Manager instance managing that server.
    */
   public static Map<String, TargetInfo> getNmInfoMapForServersInDomain(String domainName, Connection conn)
   {
      Map<String, TargetInfo> nmInfoMap = new HashMap<String, TargetInfo>();

      // Null input is logged only at fine level and gives an empty map, never null, so callers can
      // iterate the result without a check.
      if (domainName == null || conn == null)
      {
         if (s_log.isFineEnabled())
            s_log.fine("Illegal arguments: domain name and repository connection must not be null");

         return nmInfoMap;
      }

      PreparedStatement stmt = null;
      ResultSet resultSet = null;
      try
      {
         // The query text has four bind markers; the setString calls below must keep this order:
         // association type, source type, name pattern, destination type.
         stmt = conn.prepareCall(s_nmsForServersInDomainQuery);
         stmt.setFetchSize(100);

         int index = 1;
         stmt.setString(index++, "managed_by");
         stmt.setString(index++, "weblogic_j2eeserver");
         // The LIKE pattern matches any server name that starts with the domain name and a slash,
         // so for "base_domain" it matches "base_domain/AdminServer"; a "%" or "_" in the domain
         // name itself acts as a wildcard too.
         stmt.setString(index++, domainName + "/%");
         stmt.setString(index++, WEBLOGIC_NODEMANAGER_TYPE);

         if (s_log.isFineEnabled())
         {
            s_log.fine("Invoking Node Manager SQL query: " + s_nmsForServersInDomainQuery);
            s_log.fine("Node Manager SQL query bind variables: managed_by, weblogic_j2eeserver, " + domainName
                  + "/%, " + WEBLOGIC_NODEMANAGER_TYPE);
         }

         resultSet = stmt.executeQuery();
         while (resultSet.next())
         {
            String serverTargetName = resultSet.getString(1);
            String serverTargetType = resultSet.getString(2);
            String nmTargetName = resultSet.getString(3);
            String nmTargetType = resultSet.getString(4);
            String nmDisplayName = resultSet.getString(5);
            // getInt returns 0 for a SQL NULL, so a missing availability row value is passed on as
            // 0 rather than failing.
            int nmStatus = resultSet.getInt(6);
            int nmSubStatus = resultSet.getInt(7);
            int nmBrownoutStatus = resultSet.getInt(8);

            if (s_log.isFineEnabled())
               s_log.fine("Node Manager SQL query result row: " + serverTargetType + ": " + serverTargetName + ", "
                     + nmTargetType + ": " + nmTargetName + ", status: " + nmStatus + ", sub-status: " + nmSubStatus
                     + ", brownout status: " + nmBrownoutStatus);

            TargetInfo nmInfo = new TargetInfo();
            nmInfo.setTargetName(nmTargetName);
            nmInfo.setTargetType(nmTargetType);
            nmInfo.setDisplayName(nmDisplayName);
            nmInfo.setStatus(AvailState.getAvailState(nmStatus, nmSubStatus, nmBrownoutStatus));

            // A server managed by more than one Node Manager yields several rows, and the last row
            // read replaces the earlier ones under the same server name.
            nmInfoMap.put(serverTargetName, nmInfo);
         }
      }
      catch (SQLException ex)
      {
         if (s_log.isFineEnabled())
            s_log.fine("Error getting node managers managing servers in domain: " + domainName, ex);
      }
      finally
      {
         // Runs on every path, including after an exception, so the statement and result set are
         // closed even when the query fails.
         JDBCUtil.close(stmt, resultSet);
      }

      return nmInfoMap;
   }

   /**
    * Finds a Node Manager target that manages a target of the type specified and with the name specified and returns a
    * TargetInfo object that describes that Node Manager target or null if not found.
    * 
    * @param srcTargetName Name of target to find Node Manager instance for
    * @param srcTargetType Type of target specified in srcTargetName
    * @return TargetInfo object describing the found Node Manager instance managing the target specified or null if not
    * found
    */
   public static TargetInfo getNodemanagerManagingTarget(String srcTargetName, String srcTargetType)
   {
      Map<MetricTargetDetail, AvailState> responses = null;
      TargetInfo nmInfo = null;

      List<String> incTypes = new ArrayList<String>();
      incTypes.add(WEBLOGIC_NODEMANAGER_TYPE);

      MetricAssocDetail assocDetail = new MetricAssocDetail(srcTargetName, srcTargetType, true,
            "managed_by", incTypes, null);

      try
      {
         // Any exception here, checked or not, is caught below and turns into a null result.
         responses = MetricUtil.getFullResponseByAssociation(null, assocDetail);
         if (responses != null && responses.size() != 0)
         {
            // Only the first key the map's iterator yields is used; when several Node Managers are
            // associated, which one is returned depends on the map's iteration order.
            Iterator iterator = responses.keySet().iterator();
            if (iterator.hasNext())
            {
               MetricTargetDetail tgtKey = (MetricTargetDetail) iterator.next();
               String nmTargetName = tgtKey.getTargetName();
               String nmTargetType = tgtKey.getTargetType();
               AvailState nmStatus = responses.get(tgtKey);
               String nmDisplayName = FMWDiscoveryBaseUtil.getDisplayNameforNodeManagerTarget(nmTargetName);

               nmInfo = new TargetInfo();
               nmInfo.setTargetName(nmTargetName);
               nmInfo.setTargetType(nmTargetType);
               nmInfo.setStatus(nmStatus);
               nmInfo.setDisplayName(nmDisplayName);
            }
         }
      }
      catch (Exception ex)
      {
         if (s_log.isFineEnabled())
         {
            s_log.fine("Error getting Node Manager managing " + srcTargetType + " target: " + srcTargetName, ex);
         }
      }

      // Null when no association was found, the response was empty, or the lookup failed.
      return nmInfo;
   }
}

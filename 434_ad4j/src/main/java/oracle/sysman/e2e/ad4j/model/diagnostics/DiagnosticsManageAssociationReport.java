/*
 * Builds target-association entries for diagnostics from the management repository and appends
 * them to a list that the caller supplies. Each entry is a string map that pairs a target
 * ("name"/"type") with its associated target (ASSOC_TGT_NAME/ASSOC_TGT_TYPE). The pairs come
 * either from E2eModelUtil lookups or from SQL run through DbDAL against the association-instance
 * and target tables. For a domain, server entries are added first and then filled in place with
 * the JVM each server runs on, so that order of steps is required. The class also holds query
 * strings for target properties and WebLogic listen ports.
 */
package oracle.sysman.e2e.ad4j.model.diagnostics;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class DiagnosticsManageAssociationReport {

  private static final Ad4jLogger logger = Ad4jLogger.getInstance(DiagnosticsManageAssociationReport.class);
  private List<Map> targetAssociation = new ArrayList<>();

  /**
   * Returns the property rows of the source target in the first association (rownum=1) whose
   * destination matches the given name, type and association type.
   */
  private static final String ASSOC_QUERY_SOURCE = " select target_name, target_type,property_name,property_value from MGMT$TARGET_PROPERTIES where TARGET_GUID = (SELECT b.target_guid \n"
          + " FROM GC_ASSOC_INSTANCES a, MGMT_TARGETS b, MGMT_TARGETS c \n"
          + " WHERE a.source_me_guid = b.target_guid \n"
          + " AND a.dest_me_guid = c.target_guid \n"
          + " AND c.target_name = ? \n"
          + " AND c.target_type = ? \n"
          + " AND a.assoc_type = ? and rownum=1)";

    /**
     * Map keys for the associated target; the init methods below write only ASSOC_TGT_NAME and
     * ASSOC_TGT_TYPE.
     */
    public static final String ASSOC_TGT_NAME = "asscTargetName";
    public static final String ASSOC_TGT_TYPE = "asscTargetType";
    public static final String ASSOC_TGT_TYPE_DISP = "asscTargetTypeDisplay";
    public static final String TGT_TYPE_DISP = "typeDisplay";
  
       /**
        * The reverse of ASSOC_QUERY_SOURCE: it matches on the source and returns the property rows
        * of the first matching destination.
        */
       private static final String ASSOC_QUERY_DEST = " select target_name, target_type,property_name,property_value from MGMT$TARGET_PROPERTIES where TARGET_GUID = (SELECT c.target_guid \n"
               + " FROM GC_ASSOC_INSTANCES a, MGMT_TARGETS b, MGMT_TARGETS c \n"
               + " WHERE a.source_me_guid = b.target_guid \n"
               + " AND a.dest_me_guid = c.target_guid \n"
               + " AND b.target_name = ? \n"
               + " AND b.target_type = ? \n"
               + " AND a.assoc_type = ? and rownum=1)";
       
           /**
            * Lists each JVM name with the server whose runs_on association points at that JVM,
            * restricted by domain type, server type and domain name.
            */
           private static final String ASSOC_DOMAIN_UNASSOC_SERVER = "select jvm.JVM_NAME, wls.target_name from jam_jvm jvm "
            + ",  gc_assoc_instances assoc "
            + ", mgmt_targets wls "
            + ", mgmt_targets domain "
            + "where\n"
            + "domain.target_type = ? "
            + "and wls.target_type = ? "
            + "and domain.target_name = ? "
            + "and assoc.assoc_type = 'runs_on' "
            + "and assoc.source_me_guid = wls.target_guid "
            + "and jvm.target_guid = assoc.dest_me_guid";
         /**
          * Finds destination targets of the given type contained in the named source through
          * app_composite_contains; column 0 is the contained target's name.
          */
         private static final String ASSOC_DOMAIN_SERVER_TGT ="select distinct c.TARGET_NAME dest_name,b.TARGET_NAME src_name,b.TARGET_type\n" +
                    "        from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C\n" +
                    "        where a.SOURCE_ME_GUID = B.TARGET_GUID and a.DEST_ME_GUID = C.TARGET_GUID and B.TARGET_NAME=? \n" +
                    "        and B.TARGET_TYPE =  ? and  C.TARGET_TYPE =? \n" +
                    "        and a.ASSOC_TYPE = 'app_composite_contains' ";    
          
     /**
      * The Oracle (+) outer join keeps every JVM in the pool even when no runs_on association
      * exists, in which case src_name and TARGET_TYPE come back null.
      */
     private static final String ASSOC_JVMPOOL_WLS ="select t.src_name,j.jvm_name,T.TARGET_TYPE from \n" +
                    "( select B.TARGET_GUID src_guid ,c.target_guid dest_guid, c.TARGET_NAME dest_name,b.TARGET_NAME src_name, b.TARGET_TYPE TARGET_TYPE \n" +
                    "        from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C \n" +
                    "        where a.SOURCE_ME_GUID = B.TARGET_GUID \n" +
                    "        and a.DEST_ME_GUID = C.TARGET_GUID \n" +
                    "        and C.TARGET_TYPE =  'java_virtual_machine' \n" +
                    "        and a.ASSOC_TYPE = 'runs_on') T, JAM_JVM J \n" +
                    "        where j.target_guid=t.dest_guid(+) and J.pool=?";
        
                      
       /**
        * Like ASSOC_QUERY_DEST, but the source name is compared case-insensitively.
        */
       private static final String ASSOC_QUERY_HOST = "select target_name, target_type,property_name,property_value from MGMT$TARGET_PROPERTIES where TARGET_GUID = (SELECT c.target_guid \n"
               + "from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C \n"
               + "where a.source_me_guid = b.target_guid and a.dest_me_guid = c.target_guid \n"
               + "and UPPER(B.TARGET_NAME) =UPPER(?) \n"
               + "AND b.target_type = ?  AND a.assoc_type = ? and rownum=1)";
       
       /**
        * Like ASSOC_QUERY_SOURCE, but the destination name is compared case-insensitively.
        */
       private static final String ASSOC_QUERY_POOL = "select target_name, target_type,property_name,property_value from mgmt$target_properties where target_guid =\n"
               + "(SELECT b.target_guid\n"
               + "from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C \n"
               + "where a.SOURCE_ME_GUID = B.TARGET_GUID and a.DEST_ME_GUID = C.TARGET_GUID \n"
               + "and upper(c.target_name) =upper(?) \n"
               + "  and c.target_type = ? and a.assoc_type = ? and rownum=1)";
         

        
        /**
         * Self-joins the properties view to return ListenAddress, ListenPort and SSLListenPort of
         * one target as a single row; a target lacking any of the three yields no row.
         */
        private static final String PORT_QRY_WLS = "select listenadd.property_value , "
                 + "listen.property_value, "
                 +"ssl.property_value from MGMT$TARGET_PROPERTIES  ssl  "
                 + ",MGMT$TARGET_PROPERTIES  listen  "
                 + ",MGMT$TARGET_PROPERTIES  listenadd where "
                 + "ssl.target_name =? "
                 + "and ssl.target_type = ? "
                 + "and ssl.property_name = 'SSLListenPort' "
                 + "and listenadd.target_name = ssl.target_name "
                 + "and listenadd.target_type = ssl.target_type "
                 + "and listenadd.property_name = 'ListenAddress' "
                 + "and listen.target_name =ssl.target_name "
                 + "and listen.target_type = ssl.target_type "
                 + "and listen.property_name = 'ListenPort' ";

  /**
   * Always adds exactly one entry holding the given target; the associated server is included only
   * when the lookup returns a map with at least two entries.
   */
  public static void initAssociatedServerTargetProp(final Connection conn, final String targetName, final String targetType, final List<Map> targetAssociation) {
        final Map<String, String> serverTarget =
                E2eModelUtil.getAssociatedServerTarget(conn, targetName, targetType);
        final Map<String, String> emTarget = new HashMap<String,String>();

        // A null or single-entry result is treated as no association, so only "name" and "type"
        // are stored.
        if (serverTarget != null && serverTarget.size() > 1) {
          emTarget.put("name", targetName);
          emTarget.put("type", targetType);
          emTarget.put(ASSOC_TGT_NAME, serverTarget.get("name"));
          emTarget.put(ASSOC_TGT_TYPE, serverTarget.get("type"));

        } else {
            emTarget.put("name", targetName);
            emTarget.put("type", targetType);
        }
        targetAssociation.add(emTarget);
    }
  
  /**
   * Here the roles are swapped: the mapped JVM goes under "name"/"type" and the given target under
   * the association keys. conn is not passed to the lookup.
   */
  public static void initAssociatedJVMTargetProp(final Connection conn, 
                                                 final String targetName, final String targetType, 
                                                 final List<Map> targetAssociation) {
      final Map<String,String> jvmTarget =  E2eModelUtil.getActualMappedTargetFromAnyTarget(targetName, targetType);
      final Map<String, String> emTarget = new HashMap<String,String>();
      // Without a usable mapping, the entry holds only the association keys and has no "name" or
      // "type".
      if(jvmTarget != null && jvmTarget.size() > 1) {
          emTarget.put("name", jvmTarget.get("name"));
          emTarget.put("type", jvmTarget.get("type"));
          emTarget.put(ASSOC_TGT_NAME,targetName);
          emTarget.put(ASSOC_TGT_TYPE,targetType);
      } else {
          emTarget.put(ASSOC_TGT_NAME,targetName);
          emTarget.put(ASSOC_TGT_TYPE,targetType);
      }
      targetAssociation.add(emTarget);
  }

   /**
    * Adds one entry per JVM in the pool named by targetName; targetType is not used in the query.
    */
   public static void initAssociatedWLSTargetPropForPool(final Connection conn, final String targetName, final String targetType,
           final List<Map> targetAssociation) {

       List<Object[]> result =
               DbDAL.executeQuery(conn, ASSOC_JVMPOOL_WLS, new Object[]{targetName});
       if (result != null && result.size() > 0) {
           for (Object[] objArr : result) {
                final Map<String, String> emTarget = new HashMap<String,String>();
               String wlsName = (String) objArr[0];
               String jvmName = (String) objArr[1];
               String tgtType = (String) objArr[2];
               emTarget.put("name", jvmName);
               emTarget.put("type", "java_virtual_machine");
               
               // A null wlsName means the outer join found no server, so the JVM entry is left
               // without association keys.
               if (wlsName != null) {
                   emTarget.put(ASSOC_TGT_NAME, wlsName);
                   emTarget.put(ASSOC_TGT_TYPE, tgtType);
               }
               targetAssociation.add(emTarget);
           }
       }
   }

   /*
    Populate the servers under the domain and map them to their JVMs.
   */

  public static void initAssociatedWLSTargetPropForDomain(final Connection conn, final String targetName, final String targetType,
          final List<Map> targetAssociation) {

      // A targetType outside these four leaves serverTgt null, and null is still passed as the
      // bind value to both queries. targetType must not be null, or equals throws.
      String serverTgt = null;
      if (targetType.equals("weblogic_domain")) {
            serverTgt = "weblogic_j2eeserver"; 
      }
      if (targetType.equals("jboss_domain")) {
            serverTgt = "jboss_j2eeserver";
      }
      if (targetType.equals("websphere_cell")) {
            serverTgt = "websphere_j2eeserver";
      }
      if (targetType.equals("glassfish_domain")) {
            serverTgt = "glassfish_j2eeserver";
      }
      //Adding servers contained in the domain
      List<Object[]> resultServer =
              DbDAL.executeQuery(conn, ASSOC_DOMAIN_SERVER_TGT, new Object[]{targetName,targetType,serverTgt});
      // Each contained server becomes an entry with only association keys; "name"/"type" are
      // filled later from the JVM query.
      if (resultServer != null && resultServer.size() > 0) {
          for (Object[] objArr : resultServer) {
              final Map<String, String> emTarget = new HashMap<String,String>();
              String serverName = (String) objArr[0];
              emTarget.put(ASSOC_TGT_NAME, serverName);
              emTarget.put(ASSOC_TGT_TYPE, serverTgt);
              targetAssociation.add(emTarget);
          }
      }
     // The bind order here is type, server type, name, which differs from the first query because
     // the SQL placeholders are ordered differently.
     List<Object[]> result =
             DbDAL.executeQuery(conn, ASSOC_DOMAIN_UNASSOC_SERVER, new Object[]{targetType, serverTgt, targetName});
      if (result != null && result.size() > 0) { 
          for (Object[] objArr : result) {
              String jvmName = (String) objArr[0];
              String serverName = (String) objArr[1];
              // Matches the server against every entry in the list, including any added before
              // this call. For example, the row ("jvm1","server1") updates an entry with
              // asscTargetName "Server1" to name jvm1 and type java_virtual_machine. Servers with
              // no entry are skipped.
              Map<String, String> targetNode = getWlsTargetNode(targetAssociation, serverName);
              if(targetNode == null) {
                  continue;
              }
              targetNode.put("name", jvmName);
              targetNode.put("type", "java_virtual_machine");
          }
      }
  }

  /**
   * Linear scan that returns the first entry whose ASSOC_TGT_NAME equals serverName ignoring case.
   * Entries with a null or empty name are skipped, and null is returned when nothing matches.
   */
  private static Map<String,String> getWlsTargetNode(List<Map> nodeList, String serverName) {
      Map<String,String> emTarget = null;
      for(int i=0;i<nodeList.size();i++) {
         emTarget = nodeList.get(i);
         String server = emTarget.get(ASSOC_TGT_NAME);
         if(server!=null && !server.isEmpty() && server.equalsIgnoreCase(serverName)) {
             return emTarget;
         }
      }
      return null;
  }
    
}

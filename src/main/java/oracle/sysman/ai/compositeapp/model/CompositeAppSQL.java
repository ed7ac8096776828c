/*
 * Holds the SQL and PL/SQL call strings for composite application screens, run against repository
 * tables of targets, associations, flat memberships, availability and metric values. Each
 * placeholder is positional, so callers must bind values in the order the text lists them.
 * CompositeAppRegistry uses GET_TARGET_TYPES_SQL, GET_DIRECT_MEMBERS and GET_TREE_MEMBERS. The
 * three _WITH_AVAILABILITY queries wrap a member query and left-join current availability onto it.
 */
package oracle.sysman.ai.compositeapp.model;

public class CompositeAppSQL
{
  /**
   * Has no binds; it returns a single target_type column, read by index 1.
   */
  public static String GET_TARGET_TYPES_SQL = "select target_type from MGMT_COMPOSITE_APP_TEMPLATES";
  
  /**
   * Binds name, then type; because of LIKE, callers may pass patterns with % wildcards.
   */
  public static String GET_TARGETS = "select target_name," +
                                     "target_type,"+
                                     "display_name,"+
                                     "target_guid "+
                                     "from mgmt_targets where target_name like ? and target_type like ?";

  /**
   * Binds member name, then member type, and returns each composite that contains the member, with
   * its display name, meta version and timezone; unique collapses repeated rows.
   */
  public static String MEM_SQL_QUERY = "select unique composite_target_name,"+
                                       "composite_target_type, "
                                       +
                                       "composite_target_guid ,"
                                       +
                                       "display_name,"
                                       +
                                       "type_meta_ver,"+
                                       "timezone_region "
                                       +
                                       " from mgmt_flat_target_memberships,mgmt_targets where member_target_name= ? "
                                       +
                                       "and member_target_type=? and target_guid =composite_target_guid";

  /**
   * Same lookup as MEM_SQL_QUERY, but columns are aliased to target_name, target_type and
   * target_guid, and composites are limited to WebLogic domains and servers.
   */
  public static String ALL_DEPENDENT_MEMBERS = "select unique composite_target_name target_name,"+
                                       "composite_target_type target_type, "
                                       +
                                       "composite_target_guid target_guid,"
                                       +
                                       "display_name,"
                                       +
                                       "type_meta_ver,"+
                                       "timezone_region "
                                       +
                                       " from mgmt_flat_target_memberships,mgmt_targets where member_target_name= ? "
                                       +
                                       "and member_target_type=? and target_guid =composite_target_guid and composite_target_type in  "
                                       +
                                       "('weblogic_domain', 'weblogic_j2eeserver')";
  
  /**
   * Binds source name, then type; returns every association destination of that target, whatever
   * its association type.
   */
  public static final String DEPLOYED_ON_DEPENDENT_MEMBERS = "select distinct mgt1.target_name target_name,"+
      "mgt1.target_type target_type, "
      +
      "mgt1.target_guid target_guid,"
      +
      "mgt1.display_name display_name,"
      +
      "mgt1.type_meta_ver type_meta_ver,"+
      "mgt1.timezone_region timezone_region "
      +
      "from  gc_assoc_instances,mgmt_targets mgt1, mgmt_targets mgt2 where "
      +"mgt2.target_name= ? and mgt2.target_type= ? and mgt1.target_guid =dest_me_guid and mgt2.target_guid=source_me_guid";

  
  /**
   * Binds the guid as a hex string, which HEXTORAW converts to the raw column type.
   */
  public static String AVAIL_SQL_QUERY = "select current_status "
                                         +
                                         "from mgmt_current_availability where target_guid= HEXTORAW(?)";

  public static String TARGET_INFO = "select target_name,target_type,timezone_region,display_name,"
                                      +
                                      "type_display_name,target_guid "
                                      +
                                      "from mgmt_targets where target_name=? and target_type=?";

  public static String TARGET_TYPE_BUNDLE = "select type_resource_bundle, type_display_nlsid "
                                            +
                                            " from mgmt_target_types where target_type =?";

  /**
   * The count is exposed under the alias COUNT; zero means no target has that name and type.
   */
  public static String IS_EXISTING_TARGET = "select count(*) COUNT from mgmt_targets where target_name =? "
                                            +
                                            "and target_type=? ";

  /**
   * Binds a hex guid; returns property name and value pairs for that target.
   */
  public static String GET_SERVICE_PROPERTIES = "select property_name , property_value from mgmt$target_properties "
                                                +
                                                "where target_guid = HEXTORAW(?)";

  /**
   * Binds system name, then type; returns targets joined through app_composite_contains
   * associations whose created_by value is 3.
   */
  public static String GET_SYSTEM_APPS = "select tgt1.target_name,tgt1.target_type,tgt1.display_name," +
                                          "tgt1.target_guid,tgt1.type_display_name,tgt1.timezone_region "
                                                +

                                           " from  gc_assoc_instances,mgmt_targets tgt1, mgmt_targets tgt2 where " +
                                           "dest_me_guid = tgt1.target_guid and  tgt2.target_name=? and " +
                                           "tgt2.target_type=? and source_me_guid=tgt2.target_guid and " +
                                           "created_by=3 and assoc_type='app_composite_contains'";

  /**
   * Binds the hex guid of the source; follows provided_by associations whose created_by is '0'.
   */
  public static String SERVICE_SYSTEM_DETAILS = "select tgt1.target_name,tgt1.target_type, tgt1.display_name," +
                                                "tgt1.type_display_name, tgt1.timezone_region, tgt1.target_guid " +
                                                "from gc_assoc_instances,mgmt_targets tgt1 where source_me_guid= " +
                                                "hextoraw(?) and assoc_type='provided_by' and created_by='0' " +
                                                "and dest_me_guid= tgt1.target_guid";

  /**
   * Five binds: parent type array, child type array, root name, system type, and an output cursor.
   */
  public static final String GET_TREE_MEMBERS = "begin MGMT_COMPOSITE_APP_UTIL.GET_COMPOSITE_APP_TREE_DATA(?,?,?,?,?); end;";

  public static final String GET_ASSOC = "begin MGMT_COMPOSITE_APP_UTIL.GET_ASSOCIATED_TARGET(?,?,?,?); end;";
  /**
   * Binds system name, system type, then member type. It returns servers that contain a member of
   * that type, where the system contains that member and the server is an internal_contains member
   * of the same system.
   */
  public static final String GET_SERVER = "select distinct m2.target_name"
     +" from mgmt_targets m1, mgmt_targets m2, mgmt_targets m3, gc_assoc_instances g1, gc_assoc_instances g2, gc_assoc_instances g3"
     +" where m3.target_name = ? and m3.target_type = ? and m3.target_guid = g1.source_me_guid and g1.assoc_type = 'app_composite_contains' and g1.dest_me_guid = m1.target_guid and m1.target_type = ?"
     +" and g2.dest_me_guid = m1.target_guid and g2.assoc_type = 'app_composite_contains' and g2.source_me_guid = m2.target_guid and m2.target_type = 'weblogic_j2eeserver'"
     +" and g3.dest_me_guid = g2.source_me_guid and g3.assoc_type = 'internal_contains' and g3.source_me_guid = m3.target_guid";

  
  /**
   * Binds association type, source type, then source name. The columns are parent name, parent
   * type, child name, child type and child display name, read by index.
   */
  public static final String GET_DIRECT_MEMBERS =   "select m1.target_name,m1.target_type,m2.target_name,m2.target_type,m2.display_name " +
    "from (mgmt_targets m1 INNER JOIN gc_assoc_instances g1 ON m1.target_guid= g1.source_me_guid and g1.assoc_type=? and m1.target_type=? and m1.target_name=?)"+
                 "INNER JOIN mgmt_targets m2 ON g1.dest_me_guid = m2.target_guid";

  
  /**
   * Six binds: association type, parent name, parent type, child type, metric group, metric
   * column. Values from the last two hours (2/24 of a day, in UTC) are sorted descending inside
   * the subquery, so the outer rownum keeps the top five.
   */
  public static final String GET_SORTED_SERVERS = "SELECT f.target_name,f.value FROM "
    +"  (SELECT s.target_name, "
    +"    m.value "
    +"  FROM gc_metric_values_latest m, "
    +"    (SELECT t2.target_name, "
    +"      t2.target_guid "
    +"    FROM mgmt_targets t1, "
    +"      gc_assoc_instances a, "
    +"      mgmt_targets t2 "
    +"    WHERE t1.target_guid = a.source_me_guid "
    +"    AND a.dest_me_guid   = t2.target_guid "
    +"    AND a.assoc_type     = ? "
    +"    AND t1.target_name   = ? "
    +"    AND t1.target_type   = ? "
    +"    AND t2.target_type   = ? "
    +"    ) s "
    +"  WHERE m.entity_guid        = s.target_guid "
    +"  AND m.metric_group_name    = ? "
    +"  AND m.metric_column_name   = ? "
    +"  AND m.collection_time_utc >= CAST(sys_extract_utc(systimestamp) AS DATE) - 2/24 "
    +"  ORDER BY m.value DESC "
    +"  ) f WHERE rownum <= 5";
  

  /**
   * Binds association type, source type, then source name; the outer join keeps members with no
   * availability row, with a null status.
   */
  public static final String GET_DIRECT_MEMBERS_FULL_WITH_AVAILABILITY =
  "SELECT   t.*,   avail.current_status FROM   (     SELECT       t2.target_name,       t2.target_type,       t2.target_guid,       t2.display_name,"
  +"       t2.type_meta_ver,       t2.timezone_region     FROM       mgmt_targets t1,       gc_assoc_instances assoc,       mgmt_targets t2     WHERE"
  +"       t1.target_guid      =assoc.source_me_guid     AND assoc.dest_me_guid=t2.target_guid     AND assoc.assoc_type  = ?     AND t1.target_type    ="
  +" ?     AND t1.target_name    = ?   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid ";

  /**
   * Availability-joined form of DEPLOYED_ON_DEPENDENT_MEMBERS, with the same two binds.
   */
  public static final String DEPLOYED_ON_DEPENDENT_MEMBERS_WITH_AVAILABILITY =

  "SELECT   t.*,   avail.current_status FROM   (     SELECT DISTINCT       mgt1.target_name target_name,       mgt1.target_type target_type,"
  +"       mgt1.target_guid target_guid,       mgt1.display_name display_name,       mgt1.type_meta_ver type_meta_ver,       mgt1.timezone_region timezone_region"
  +"     FROM       gc_assoc_instances,       mgmt_targets mgt1,       mgmt_targets mgt2     WHERE       mgt2.target_name   = ?     AND mgt2.target_type = ? "
  +"    AND mgt1.target_guid =dest_me_guid     AND mgt2.target_guid =source_me_guid   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid  ";


  /**
   * Availability-joined form of ALL_DEPENDENT_MEMBERS, with the same two binds.
   */
  public static final String ALL_DEPENDENT_MEMBERS_WITH_AVAILABILITY =
  "SELECT   t.*,   avail.current_status FROM   (     SELECT       UNIQUE composite_target_name target_name,       composite_target_type target_type,"
  +"       composite_target_guid target_guid,       display_name,       type_meta_ver,       timezone_region"
  +"     FROM       mgmt_flat_target_memberships,       mgmt_targets     WHERE       member_target_name       = ?     AND member_target_type     = ?"
  +"     AND target_guid            =composite_target_guid     AND composite_target_type IN ('weblogic_domain', 'weblogic_j2eeserver')   )   t LEFT OUTER JOIN mgmt_current_availability avail ON   t.target_guid=avail.target_guid ";

}

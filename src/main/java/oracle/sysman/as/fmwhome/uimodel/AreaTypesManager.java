/*
 * Groups middleware target types into sixteen named search areas and narrows them to the types
 * that exist in the repository. initStaticAreas expands each area from the repository into every
 * type reachable from its roots through containment associations. It also fills a shared
 * type-to-area map that getAreaType reads, and it stops querying once a run loads every area.
 * factory() runs that static load first and then builds per-instance live clones from
 * queryLiveTypes, kept both as an ordered list and by value. getSearchAreas, getTypes and
 * getAreaTypes read those per-instance structures, so an instance is only usable when it comes
 * from factory().
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the mapping between the configured search areas (AreaTypes)
 * and the various target types.
 * 
 * It also keeps "live" copies of the areas, limited to the target types that
 * currently exist in the repository.
 */
public class AreaTypesManager
{

  private static final Logger s_log = Logger.getLogger(AreaTypesManager.class);

  /**
   * Shared by every instance. The static block fills it from each area's already known types, and
   * initStaticAreas fills it from query results. Because put overwrites, a type returned for two
   * areas ends up mapped to the later one in BASE_AREAS order.
   */
  private static Map<String, AreaTypes> m_typeToArea = null;


  // BEGIN: constants
  
  private static final String BUNDLE = "oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg";

  /**
   * Each KEY_ constant is paired with the VALUE_ constant of the same name, and each pair is
   * passed once, together with BUNDLE, to the matching area constructor below.
   */
  private static final String KEY_TOMCAT = "AT_TOMCAT";
  private static final String KEY_BI = "AT_BI";
  private static final String KEY_COHERENCE = "AT_COHERENCE";
  private static final String KEY_ODI = "AT_ODI";
  private static final String KEY_FORMS_REPORTS = "AT_FORM_REPORTS";
  private static final String KEY_GLASSFISH = "AT_GLASSFISH";
  private static final String KEY_IBM = "AT_IBM";
  private static final String KEY_IDENTITY = "AT_IDENTITY";
  private static final String KEY_JBOSS = "AT_JBOSS";
  private static final String KEY_JVMP = "AT_JVMP";
  private static final String KEY_OC4J = "AT_OC4J";
  private static final String KEY_SOA = "AT_SOA";
  private static final String KEY_TUXEDO = "AT_TUXEDO";
  private static final String KEY_WEBCENTER = "AT_WEBCENTER";
  private static final String KEY_WEBLOGIC_FULL = "AT_WEBLOGIC_FULL";
  private static final String KEY_WEBTIER = "AT_WEBTIER";

  private static final String VALUE_TOMCAT = "TOMCAT";
  private static final String VALUE_BI = "BI";
  private static final String VALUE_COHERENCE = "COHER";
  private static final String VALUE_ODI = "ODI";
  private static final String VALUE_FORMS_REPORTS = "FORM_REPORTS";
  private static final String VALUE_GLASSFISH = "GFISH";
  private static final String VALUE_IBM = "IBM";
  private static final String VALUE_IDENTITY = "IDEN";
  private static final String VALUE_JBOSS = "JBOSS";
  private static final String VALUE_JVMP = "JVMP";
  private static final String VALUE_OC4J = "OC4J";
  private static final String VALUE_SOA = "SOA";
  private static final String VALUE_TUXEDO = "TUXEDO";
  private static final String VALUE_WEBCENTER = "WEBCENTER";
  private static final String VALUE_WEBLOGIC_FULL = "WL_FULL";
  private static final String VALUE_WEBTIER = "WEBTIER";
  
  /**
   * Every area is built with an empty array in the fourth position and its type names in the
   * fifth. initStaticAreas queries an area only while getRootTypes is non-null and getAllTypes is
   * still null.
   */
  private static final AreaTypes SAT_TOMCAT = new AreaTypes(BUNDLE, KEY_TOMCAT, VALUE_TOMCAT, new String[0], new String[] { "tomcat" });
  private static final AreaTypes SAT_BI = new AreaTypes(BUNDLE, KEY_BI, VALUE_BI, new String[0], new String[] { "oracle_bi_cluster_controller", "oracle_bi_instance",
      "oracle_bi_java_host", "oracle_bi_presentation_services", "oracle_bi_scheduler", "oracle_bi_server", "oracle_bi_publisher", "oracle_essbaseapp",
      "oracle_essbase" });
  private static final AreaTypes SAT_COHERENCE = new AreaTypes(BUNDLE, KEY_COHERENCE, VALUE_COHERENCE, new String[0], new String[] { "oracle_coherence_cache",
      "oracle_coherence", "oracle_coherence_node", "oracle_coherence_cache_partition" });
  private static final AreaTypes SAT_ODI = new AreaTypes(BUNDLE, KEY_ODI, VALUE_ODI, new String[0], new String[] { "oracle_odi_j2eeagent", "oracle_odi_standaloneagent" });
  private static final AreaTypes SAT_FORMS_REPORTS = new AreaTypes(BUNDLE, KEY_FORMS_REPORTS, VALUE_FORMS_REPORTS, new String[0], new String[] { "oracle_forms", "oracle_repapp",
      "oracle_repbrd", "oracle_repserv", "oracle_reptools" });
  private static final AreaTypes SAT_GLASSFISH = new AreaTypes(BUNDLE, KEY_GLASSFISH, VALUE_GLASSFISH, new String[0], new String[] { "glassfish_domain", "glassfish_cluster",
      "glassfish_j2eeserver" });
  private static final AreaTypes SAT_IBM = new AreaTypes(BUNDLE, KEY_IBM, VALUE_IBM, new String[0], new String[] { "websphere_j2eeserver", "websphere_cell", "websphere_cluster",
      "wmq_cluster", "wmq" });
  private static final AreaTypes SAT_IDENTITY = new AreaTypes(BUNDLE, KEY_IDENTITY, VALUE_IDENTITY, new String[0], new String[] { "oracle_das_server", "oracle_dsee_ent",
      "oracle_dsee_grp", "oracle_dsee", "oracle_eps_server", "oracle_federation", "oracle_oam", "oracle_oam_cluster", "oracle_oaam", "oracle_oaam_cluster", "oracle_apm",
      "oracle_oim", "oracle_oim_cluster", "oracle_ldap", "oracle_ovd", "oracle_sso_server" });
  private static final AreaTypes SAT_JBOSS = new AreaTypes(BUNDLE, KEY_JBOSS, VALUE_JBOSS, new String[0], new String[] { "jboss_j2eeserver", "jboss_partition", "jboss_app_server",
      "jboss_server_group", "jboss_domain" });
  private static final AreaTypes SAT_JVMP = new AreaTypes(BUNDLE, KEY_JVMP, VALUE_JVMP, new String[0], new String[] { "java_virtual_machine", "java_virtual_machine_pool" });
  private static final AreaTypes SAT_OC4J = new AreaTypes(BUNDLE, KEY_OC4J, VALUE_OC4J, new String[0], new String[] { "oc4j", "oc4j_cluster", "oc4jjvm", "oracle_ias",
      "oracle_ias_jmx_cluster", "oracle_ias_cluster" });
  private static final AreaTypes SAT_SOA = new AreaTypes(BUNDLE, KEY_SOA, VALUE_SOA, new String[0], new String[] { "oracle_integrationbpm", "bea_alsb", "oracle_soainfra",
      "oracle_soainfra_cluster", "oracle_sb_cluster" });
  private static final AreaTypes SAT_TUXEDO = new AreaTypes(BUNDLE, KEY_TUXEDO, VALUE_TUXEDO, new String[0], new String[] { "tuxedo_domain" });
  private static final AreaTypes SAT_WEBCENTER = new AreaTypes(BUNDLE, KEY_WEBCENTER, VALUE_WEBCENTER, new String[0], new String[] { "oracle_activitygraph", "oracle_analytics",
      "oracle_cef", "oracle_cef_cluster", "oracle_discussion", "oracle_irm", "oracle_portal", "oracle_social", "oracle_social_cluster", "oracle_social_instance", "oracle_ucm",
      "oracle_webcenter", "oracle_personalization", "oracle_portaltools" });
  private static final AreaTypes SAT_WEBLOGIC_FULL = new AreaTypes(BUNDLE, KEY_WEBLOGIC_FULL, VALUE_WEBLOGIC_FULL, new String[0], new String[] {
      "oracle_sdpmessagingdriver_email", "metadata_repository", "oracle_ias_farm", "oracle_knowledge", "weblogic_cluster", "weblogic_domain", "weblogic_j2eeserver",
      "weblogic_domain_partition", "oracle_sdpmessagingdriver_proxy", "scheduler_service", "scheduler_service_group", "oracle_sdpmessagingdriver_smpp", "oracle_sdpmessagingdriver",
      "oracle_sdpmessagingserver", "oracle_sdpmessagingdriver_voicexml", "oracle_sdpmessagingdriver_worklist", "oracle_sdpmessagingdriver_xmpp" });
  private static final AreaTypes SAT_WEBTIER = new AreaTypes(BUNDLE, KEY_WEBTIER, VALUE_WEBTIER, new String[0], new String[] { "oracle_apache_cluster", "oracle_apache",
      "oracle_otd_cluster", "oracle_otd_instance" });

  /**
   * The order here is the order in which initStaticAreas queries and overwrites map entries and
   * the order of the live clones. It therefore also decides which live area getSearchAreas keeps
   * in last place instead of sorting it.
   */
  private static final AreaTypes[] BASE_AREAS = { SAT_TOMCAT, SAT_BI, SAT_COHERENCE, SAT_ODI, SAT_FORMS_REPORTS, SAT_GLASSFISH, SAT_IBM, SAT_IDENTITY, SAT_JBOSS, SAT_JVMP, SAT_OC4J,
      SAT_SOA, SAT_TUXEDO, SAT_WEBCENTER, SAT_WEBLOGIC_FULL, SAT_WEBTIER };

  /**
   * The root types and the already known types of all the built in areas defined above.
   */
  private static Set<String> M_ALL_ROOTS = new TreeSet<String>();

  // END: constants

  // BEGIN: SQL Queries

  private static final String ALL_TYPES_QUERY =
  " WITH root_types AS " +
      " (SELECT target_type " +
      " FROM gc_target_types " +
      " WHERE target_type IN " +
      "    (SELECT " +
      "      /*+ CARDINALITY(roots_array 10) */ " +
      "      * " +
      "    FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) roots_array " +
      "    ) " +
      " ), " +
      " dont_want_types AS " +
      " (SELECT target_type " +
      " FROM mgmt_target_types " +
      " WHERE target_type IN ('j2ee_application','j2ee_application_cluster', 'j2ee_application_domain','ohs_redundancy_group', 'oc4j_redundancy_group', 'oracle_soa_composite', 'host',"
      + " 'oracle_bc4j', 'oracle_soa_folder', 'oracle_gop_server', 'oracle_ruei_reporter') " +
      " OR target_type LIKE 'fusion_apps_%' " +
      " OR target_type IN " +
      "    (SELECT " +
      "      /*+ CARDINALITY(prune_array 10) */ " +
      "      * " +
      "    FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) prune_array " +
      "    ) " +
      " ), " +
      " assoc_parent_kid AS " +
      " (SELECT " +
      "   CASE ext.is_inverse " +
      "     WHEN 0 " +
      "     THEN ap.source_type " +
      "     ELSE ap.destination_type " +
      "   END AS parent, " +
      "   CASE ext.is_inverse " +
      "     WHEN 0 " +
      "     THEN ap.destination_type " +
      "     ELSE ap.source_type " +
      "   END AS kid " +
      " FROM gc_assoc_type_allowed_pairs ap, " +
      "   gc_assoc_type_extends ext " +
      " WHERE ap.plugin_id         = 'oracle.sysman.emas' " +
      " AND ap.assoc_type          = ext.assoc_type " +
      " AND ext.extended_assoc_type='contains' " +
      " AND ap.assoc_type         != 'internal_contains' " +
      " ), " +
      " middleware_types AS " +
      " (SELECT target_type " +
      " FROM mgmt_target_types " +
      " WHERE target_type IN " +
      "   (SELECT DISTINCT kid " +
      "   FROM ( " +
      "     (SELECT kid " +
      "     FROM assoc_parent_kid " +
      "     WHERE kid NOT IN " +
      "       (SELECT target_type FROM dont_want_types " +
      "       ) " +
      "       START WITH parent IN " +
      "       (SELECT target_type FROM root_types " +
      "       ) " +
      "       CONNECT BY nocycle prior kid = parent " +
      "     AND parent NOT " +
      "               IN " +
      "       (SELECT target_type FROM dont_want_types " +
      "       ) " +
      "     ) " +
      "   UNION ALL " +
      "     ( SELECT target_type FROM root_types " +
      "     ) ) " +
      "   ) " +
      " ) " +
      " SELECT distinct mt.target_type " +
      " FROM middleware_types mt " +
      " order by mt.target_type";

  /**
   * Guards the repository queries in initStaticAreas so they stop running once every area has loaded.
   */
  private static boolean staticAreasInit = false;

  /**
   * Loads the full type list of every area still lacking one, using one query per area on one
   * shared connection. Failures are logged only at finest level and never thrown, so callers get
   * whatever was loaded. There is no locking, so concurrent first calls may each run the queries.
   */
  private static void initStaticAreas()
  {
    // Once a run has loaded every area, later calls do no repository work at all.
    if (staticAreasInit)
    {
      return;
    }

    // The static block has already created the map, so this only guards against it being null.
    if (null == m_typeToArea)
    {
      m_typeToArea = new HashMap<String, AreaTypes>();
    }

    OracleConnection conn = null;
    // Cleared by any SQL failure, whether it happens while getting the connection or in a single
    // area's query.
    boolean allLoaded = true;

    try
    {

      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

      for (AreaTypes at : BASE_AREAS)
      {
        // the full list of types of this area has not been queried yet
        if (null == at.getAllTypes())
        {
          List<String> rootList = at.getRootTypes();
          // An area without root types is skipped and does not clear allLoaded, so it never blocks
          // the flag.
          if (null != rootList)
          {
            Object[] rootsArray = rootList.toArray();
            List<String> pruneList = at.getPruneTypes();
            // Binding an empty array when there is no prune list keeps the second placeholder
            // filled, so the query's prune subquery simply matches nothing.
            Object[] pruneArray = ((null == pruneList) ? new Object[0] : pruneList.toArray());

            OraclePreparedStatement stmt = null;
            OracleResultSet results = null;
            try
            {
              // The query keeps the bound roots that exist in gc_target_types. It walks
              // containment-derived association pairs downward from those roots, using is_inverse
              // to orient each pair as parent to child. It skips unwanted types, both as results
              // and as parents to descend through; these are a fixed list, any fusion_apps_ type
              // and the bound prune array. Finally it unions the roots back in and returns the
              // distinct names sorted.
              stmt = (OraclePreparedStatement) conn.prepareCall(ALL_TYPES_QUERY);
              // Fetches up to 100 rows per round trip, which is enough for most areas to return in
              // one fetch.
              stmt.setRowPrefetch(100);
              stmt.clearParameters();

              // Placeholder 1 is the root array and placeholder 2 is the prune array, matching
              // their order in the WITH clauses.
              JDBCUtil.setArray(conn, stmt, 1, "MGMT_SHORT_STRING_ARRAY", rootsArray); //$NON-NLS$
              JDBCUtil.setArray(conn, stmt, 2, "MGMT_SHORT_STRING_ARRAY", pruneArray); //$NON-NLS$
              results = (OracleResultSet) stmt.executeQuery();

              List<String> allTypesList = new ArrayList<String>();
              while (results.next())
              {
                String target_type = results.getString(1);
                allTypesList.add(target_type);
                // Entries are written while rows are read, so a query that fails partway can leave
                // map entries for an area whose full type list stays null.
                m_typeToArea.put(target_type, at);
              }

              // Reached only when the whole result was read, so a failed area keeps a null list
              // and qualifies for retry.
              at.setAllTypes(allTypesList);

            }
            catch (SQLException e)
            {
              allLoaded = false;
              if (s_log.isFinestEnabled())
              {
                s_log.finest("Caught a SQL exception trying to execute AreaTypesManager query for " + at.getId(), e);
              }
            }
            finally
            {
              if (null != stmt)
              {
                // Closes the statement and result set together, and only if prepareCall succeeded.
                JDBCUtil.close(stmt, results);
              }
            }
          }
        }
      }

    }
    catch (SQLException e)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Caught a SQL exception trying to execute AreaTypesManager initStaticAreas() query", e);
      }
      allLoaded = false;
    }
    finally
    {
      if (null != conn)
      {
        JDBCUtil.close(conn);
      }

    }

    // The flag is set only when every area loaded, so a failed area keeps a null full-type list
    // and is queried again by later calls.
    staticAreasInit = allLoaded;
  }

  /**
   * Returns the area a target type was mapped to, or null for a type no loaded area contains. The
   * first call, or any call after an incomplete load, may query the repository.
   */
  public static AreaTypes getAreaType(String target_type)
  {
    // The repository queries run here if no earlier call has loaded every area yet.
    if (!staticAreasInit)
    {
      initStaticAreas();
    }
    return m_typeToArea.get(target_type);
  }

  /**
   * Live clones in BASE_AREAS order, limited to areas that still have at least one live type. This
   * is null until initLiveClones runs.
   */
  private ArrayList<AreaTypes> m_LiveAreaTypes = null;

  /**
   * The same live clones keyed by getValue(), used by getTypes and getAreaTypes.
   */
  private Map<String, AreaTypes> m_Value2AreaTypes = null;

  // Use to find out what target types exist in the repository right now
  private static final String LIVE_TYPES_QUERY =
  "SELECT target_type " +
      "FROM mgmt$target_type_def " +
      "WHERE target_type IN " +
      "(SELECT /*+ CARDINALITY(all_array 10) */ * FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) all_array)";

  /**
   * Runs at class load after the static fields above are initialised, so m_typeToArea is still
   * null here and is created by this block.
   */
  static
  {
    if (null == m_typeToArea)
    {
      m_typeToArea = new HashMap<String, AreaTypes>();
    }

    // Collect the root and known types of each AreaTypes object
    for (AreaTypes at : BASE_AREAS)
    {
      List<String> types = at.getRootTypes();
      if (null != types)
      {
        M_ALL_ROOTS.addAll(types);
      }

      // Map each already known type to its area
      types = at.getAllTypes();
        if (null != types)
        {
        for (String type : types)
        {
          m_typeToArea.put(type, at);
        }
        // Known types are added alongside the roots, so M_ALL_ROOTS holds both kinds of names.
        M_ALL_ROOTS.addAll(types);
        }

    }

    // Seeding from known types does not count as loading, so the first getAreaType or factory call
    // still runs the repository queries.
    staticAreasInit = false;

  }

  /**
   * Go to the repository and find out which of the target types of our areas actually exist there.
   */
  private Set<String> queryLiveTypes()
  {

    // Returned even on failure, so callers get an empty set rather than null whenever the
    // repository cannot be reached.
    TreeSet<String> answer = new TreeSet<String>();
    OracleConnection conn = null;
    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

      Set<String> allTypes = new TreeSet<String>();
      for (AreaTypes at : BASE_AREAS)
      {
        // An area whose full type list failed to load is skipped; initStaticAreas runs first and
        // retries it on the next factory call.
        List<String> areaTypes = at.getAllTypes();
        if (null != areaTypes)
        {
          allTypes.addAll(areaTypes);
        }
      }
      // With no loaded types at all, the query is skipped and the result stays empty.
      if (null != allTypes && !allTypes.isEmpty())
      {
        Object[] allArray = allTypes.toArray();

        OraclePreparedStatement stmt = null;
        OracleResultSet results = null;
        try
        {
          // Returns the subset of the bound names that currently have a definition in
          // mgmt$target_type_def.
          stmt = (OraclePreparedStatement) conn.prepareCall(LIVE_TYPES_QUERY);
          stmt.setRowPrefetch(100);
          stmt.clearParameters();

          JDBCUtil.setArray(conn, stmt, 1, "MGMT_SHORT_STRING_ARRAY", allArray); //$NON-NLS$
          results = (OracleResultSet) stmt.executeQuery();

          while (results.next())
          {
            String target_type = results.getString(1);
            answer.add(target_type);
          }

        }
        catch (SQLException e)
        {
          if (s_log.isFinestEnabled())
          {
            s_log.finest("Caught a SQL exception trying to execute AreaTypesManager queryLiveTypes()", e);
          }
        }
        finally
        {
          if (null != stmt)
          {
            JDBCUtil.close(stmt, results);
          }
        }
      }

    }
    catch (SQLException e)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Caught a SQL exception trying to execute AreaTypesManager queryLiveTypes()", e);
      }
      // On a connection failure the empty set is returned straight away, after the finally block
      // runs.
      return answer;
    }
    finally
    {
      if (null != conn)
      {
        JDBCUtil.close(conn);
      }
    }

    return answer;
  }

  /**
   * Rebuilds both per-instance structures from one live-type query. Because liveClone receives the
   * set of live types, an area survives only if its clone still has types. If every area was
   * filtered out, for example because the live query failed, both structures end up empty.
   */
  protected void initLiveClones()
  {
    Set<String> liveTypesSet = queryLiveTypes();
    // The capacity is sized for every area plus one, so no resize happens even if all sixteen
    // areas stay live.
    m_LiveAreaTypes = new ArrayList<AreaTypes>(BASE_AREAS.length + 1);
    m_Value2AreaTypes = new HashMap<String, AreaTypes>(BASE_AREAS.length + 1);

    for (AreaTypes at : BASE_AREAS)
    {
      AreaTypes liveClone = at.liveClone(liveTypesSet);
      // An area whose clone has no types, or a null type list, is dropped from both the list and
      // the map.
      if (null != liveClone.getAllTypes() && !liveClone.getAllTypes().isEmpty())
      {
        m_LiveAreaTypes.add(liveClone);
        m_Value2AreaTypes.put(liveClone.getValue(), liveClone);
      }
    }

  }

  /**
   * The order matters: initStaticAreas must fill each area's full type list before queryLiveTypes
   * gathers those lists and liveClone filters them.
   */
  static AreaTypesManager factory()
  {
    AreaTypesManager answer = new AreaTypesManager();
    initStaticAreas();
    answer.initLiveClones();
    return answer;
  }

  List<AreaTypes> getLiveAreaTypes()
  {
    return m_LiveAreaTypes;
  }

  Map<String, AreaTypes> getValue2AreaTypes()
  {
    return m_Value2AreaTypes;
  }

  /**
   * Requires an instance from factory(), since m_LiveAreaTypes is null otherwise. The result sorts
   * every live area except the last one by label using the caller's locale collation, then appends
   * the last one unchanged. For example, with live areas [Tomcat, BI, WebTier], the labels of
   * Tomcat and BI are collated and WebTier is added after them.
   */
  public List<AreaTypes> getSearchAreas()
  {
    if (m_LiveAreaTypes.isEmpty())
    {
      return new ArrayList<AreaTypes>();
    }

    // With exactly one live area, lastIndex is 0, so the labels array is empty and the answer
    // holds only that area.
    int lastIndex = m_LiveAreaTypes.size() - 1;
    AreaTypes all_last = m_LiveAreaTypes.get(lastIndex);
    String[] labels = new String[lastIndex];
    Map<String, AreaTypes> lookUpMap = new HashMap<String, AreaTypes>();
    for (int i = 0; i < labels.length; i++)
    {
      AreaTypes at = m_LiveAreaTypes.get(i);
      String label = at.getLabel();
      labels[i] = at.getLabel();
      // Labels are mapped back to their areas so the sorted labels can be turned into areas again.
      // Two areas sharing a label would map to the same entry.
      lookUpMap.put(label, at);
    }
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    Collator collator = Collator.getInstance(locale);
    Arrays.sort(labels, collator);
    List<AreaTypes> answer = new ArrayList<AreaTypes>(labels.length + 1);
    for (String label : labels)
    {
      AreaTypes at = lookUpMap.get(label);
      answer.add(at);
    }
    answer.add(all_last);
    return answer;
  }

  List<String> getTypes(String atValue)
  {
    // A null value is looked up as an empty string instead. The result is a read-only view of the
    // live clone's type list, or an empty list when there is no area or no list, so callers never
    // receive null.
    String value = (null == atValue) ? "" : atValue;
    AreaTypes at = m_Value2AreaTypes.get(value);
    List<String> allList = null;
    if (null != at)
    {
      allList = at.getAllTypes();
    }
    List<String> answer = null;
    if (null != allList)
    {
      answer = Collections.unmodifiableList(allList);
    }
    else
    {
      // The raw EMPTY_LIST constant is returned, and it is also immutable, so both branches give
      // callers the same read-only behaviour.
      answer = Collections.EMPTY_LIST;
    }
    return answer;
  }

  /**
   * Looks up a live clone by its value and returns null when no live area has that value.
   */
  AreaTypes getAreaTypes(String atValue)
  {
    return m_Value2AreaTypes.get(atValue);
  }

}

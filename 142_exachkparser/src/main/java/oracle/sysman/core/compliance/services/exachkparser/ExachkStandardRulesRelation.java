/*
 * Builds compliance standards and their rules from the check definitions held by the handler: one
 * standard per EM target type, and one rule for each pair of check and target type.
 * createStandardsAndRuleRelations first reads the target-type mapper table through the stored
 * connection. It then fills the display-name, description and NLS-id lookups, which share the
 * standard-name keys. Finally it walks each definition, creating each type's standard on first use
 * and registering a new definition under a derived rule name. The two result maps are filled only
 * by that call. Their getters return the live maps, which stay empty until the build has run.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExachkStandardRulesRelation {
  /**
   * Keyed by "Exadata_" plus the EM target type. Each standard is created once, by the first check
   * that maps to its type, and then collects the rule names of every later check for that type.
   */
  private Map<String, ExachkStandard> mapOfNameToStandard = new HashMap<String, ExachkStandard>();
  /**
   * Keyed by "Exadata_<checkID>_<emTargetType>", so a check mapped to two types yields two
   * entries. A later definition with the same check ID and type replaces the earlier entry.
   */
  private Map<String, ExachkDefinition> mapOfNameToExaRule = new HashMap<String, ExachkDefinition>();
  private ExachkHandler exahandler = null;
  private String currentEMStandardVersion = null;
  private Connection m_conn = null;
  /**
   * The three lookups below start empty and are filled only by the initialize methods, which run
   * in the build or in the public getters. They are keyed by standard name.
   */
  private Map<String, String> standardDisplaynameMapper = new HashMap<String, String>();
  private Map<String, String> standardDiscriptionMapper = new HashMap<String, String>();
  private Map<String, String> standardNlsidMapper = new HashMap<String, String>();
  /**
   * Each row is read by column name through the EXA_TARGETTYPE, EXA_CHECKTYPE and EM_TARGETTYPE
   * constants.
   */
  private static final String EM_TARGETYPE_FROM_TARGETMAPPER = "SELECT EXA_TARGETTYPE, EXA_CHECKTYPE, EM_TARGETTYPE FROM EXA_TARGET_MAPPER_E";
  /**
   * Each standard-name key equals "Exadata_" plus an EM target type, which is the same form the
   * build loop uses to look up names and descriptions.
   */
  private static final String Exadata_oracle_database = "Exadata_oracle_database";
  private static final String Exadata_oracle_pdb = "Exadata_oracle_pdb";
  private static final String Exadata_oracle_si_netswitch = "Exadata_oracle_si_netswitch";
  private static final String Exadata_oracle_ibswitch = "Exadata_oracle_ibswitch";
  private static final String Exadata_oracle_dbmachine = "Exadata_oracle_dbmachine";
  private static final String Exadata_osm_instance = "Exadata_osm_instance";
  private static final String Exadata_cluster = "Exadata_cluster";
  private static final String Exadata_host = "Exadata_host";
  private static final String Exadata_oracle_exadata = "Exadata_oracle_exadata";
  private static final String Exadata_rac_database = "Exadata_rac_database";
  private static final String Exadata_osm_cluster = "Exadata_osm_cluster";
  private static final String Exadata_has = "Exadata_has";
  private static final String Exadata_oracle_home = "Exadata_oracle_home";
  private static final String Exadata_oracle_si_virtual_server = "Exadata_oracle_si_virtual_server";
  private static final String Exadata_oracle_si_virtual_platform = "Exadata_oracle_si_virtual_platform";
  public final static Logger m_log = Logger.getLogger(ExachkStandardRulesRelation.class);
  private final static String COLON = ":";
  private static final String EXA_TARGETTYPE = "EXA_TARGETTYPE";
  private static final String EXA_CHECKTYPE = "EXA_CHECKTYPE";
  private static final String EM_TARGETTYPE = "EM_TARGETTYPE";

  /**
   * Only stores its arguments. No query runs and no map is filled until
   * createStandardsAndRuleRelations is called.
   */
  public ExachkStandardRulesRelation(ExachkHandler handler, String currentEMStandardVersion, Connection m_conn) {
    this.exahandler = handler;
    this.currentEMStandardVersion = currentEMStandardVersion;
    this.m_conn = m_conn;
  }

  protected void createStandardsAndRuleRelations() throws Exception {

    // Both version values are read again for every new standard. They also make up the suffix
    // appended to each standard and rule description; for example, release 23.1 and model 5 give "
    // [Release version : 23.1 ModelVersion : 5]".
    String releaseVersion = exahandler.getExachkDefinitions().getReleaseVersion();
    String modelVersion = exahandler.getExachkDefinitions().getModelVersion();
    String versionStringDesc = " [Release version : " + releaseVersion + " ModelVersion : " + modelVersion + "]";
    // The mapper is keyed "exaTargetType:checkType", for example "host:os" maps to a set of EM
    // types. A SQL failure raises an exception rather than yielding a partial or empty map.
    Map<String, Set<String>> targetMapper = getEMTargetTypeFromTargetMapper(m_conn);
    // These must run before the loop, because each new standard reads its display name, NLS id and
    // description from these maps. A type with no entry gets a null display name or NLS id, and
    // its description starts with the text "null".
    this.initializeStandardDisplaynameMapper();
    this.initializeStandardDiscriptionMapper();
    this.initializeStandardNlsidMapper();
    List<ExachkDefinition> exds = exahandler.getRuleDefinitions();
    for (ExachkDefinition exdef : exds) {
      // Built exactly like the keys in getEMTargetTypeFromTargetMapper, so a definition with
      // target type "host" and check type "os" looks up "host:os".
      String fulltype = exdef.getExachkTargetType() + COLON + exdef.getCheckType();
      Set<String> emtargettypes = targetMapper.get(fulltype);
      // Unmapped checks and checks without data columns fall back to the system (dbmachine) standard
      if (null == emtargettypes || emtargettypes.isEmpty() || exdef.getDataColumns().getDataColumns().isEmpty()) {
        emtargettypes = new HashSet<String>();
        emtargettypes.add("oracle_dbmachine");
      }
      for (String emtargettype : emtargettypes) {
        // No standard and no rule are created for oracle_pdb. A check mapped only to that type
        // therefore produces nothing.
        if (emtargettype.equals("oracle_pdb")) {
          continue;
        }
        String exaStandardName = "Exadata_" + emtargettype;
        ExachkStandard exaStandard = mapOfNameToStandard.get(exaStandardName);
        // Lazy creation means standards exist only for types that at least one check reaches.
        if (exaStandard == null) {
          exaStandard = new ExachkStandard();
          exaStandard.setName(exaStandardName);
          exaStandard.setDisplayName(standardDisplaynameMapper.get(exaStandardName));
          exaStandard.setDisplayNlsid(standardNlsidMapper.get(exaStandardName));
          exaStandard.setTargetType(emtargettype);
          exaStandard.setReleaseVersion(releaseVersion);
          exaStandard.setModelVersion(modelVersion);
          exaStandard.setEmStandardVersion(currentEMStandardVersion);
          // For example, a host standard's description is the host description text followed by
          // the release and model suffix.
          exaStandard.setDescription(this.standardDiscriptionMapper.get(exaStandardName) + versionStringDesc);
          mapOfNameToStandard.put(exaStandardName, exaStandard);
        }
        // One new definition is built for each target type, so the setters below change that
        // copy's name, description and type, and the values set on exdef are not changed.
        ExachkDefinition exachkDefinition = new ExachkDefinition(exdef);
        String rDescription = exachkDefinition.getCheckName();
        // A check name longer than 3800 characters is trimmed and then cut to 3800; for example, a
        // 4000-character name keeps its first 3800 characters after trimming. Shorter names are
        // kept untrimmed. The version suffix is appended after the cut.
        if (rDescription != null && rDescription.length() > 3800) {
          String trimmed = rDescription.trim();
          rDescription = trimmed.substring(0, Math.min(3800, trimmed.length()));
        }
        // For example, check ID 1234 mapped to host gives "Exadata_1234_host".
        exachkDefinition.setRuleName("Exadata_" + exachkDefinition.getCheckID() + "_" + emtargettype);
        exachkDefinition.setDescription(rDescription + versionStringDesc);
        exachkDefinition.setEmTargetType(emtargettype);
        exachkDefinition.setVersion(currentEMStandardVersion);
        // The standard holds only the rule name. The full rule is reached through
        // mapOfNameToExaRule by that same name.
        exaStandard.addRuleName(exachkDefinition.getRuleName());
        mapOfNameToExaRule.put(exachkDefinition.getRuleName(), exachkDefinition);

      }
    }
  }

  /**
   * Returns the live map, which is empty until createStandardsAndRuleRelations has run.
   */
  public Map<String, ExachkStandard> getMapOfNameToStandard() {
    return mapOfNameToStandard;
  }

  public Map<String, ExachkDefinition> getMapOfNameToExaRule() {
    return mapOfNameToExaRule;
  }

  /**
   * Fills the map before returning it, so a caller gets the entries without running the build.
   * Repeated calls put the same keys and values again, leaving the content unchanged.
   */
  public Map<String, String> getStandardDisplaynameMapper() {
    this.initializeStandardDisplaynameMapper();
    return standardDisplaynameMapper;
  }

  public Map<String, String> getStandardDiscriptionMapper() {
    this.initializeStandardDiscriptionMapper();
    return standardDiscriptionMapper;
  }

  /**
   * Puts 15 entries, including one for Exadata_oracle_pdb, which the build loop never creates a
   * standard for.
   */
  private void initializeStandardDisplaynameMapper() {
    standardDisplaynameMapper.put(Exadata_oracle_database,
                                  "AHF EXAchk Database Instance Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_pdb,
                                  "AHF EXAchk Pluggable Database Instance Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_si_netswitch,
                                  "AHF EXAchk Systems Infrastructure Switch Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_ibswitch,
                                  "AHF EXAchk Infiniband Switch Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_dbmachine,
                                  "AHF EXAchk System Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_osm_instance,
                                  "AHF EXAchk Automatic Storage Management Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_cluster,
                                  "AHF EXAchk Cluster Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_host,
                                  "AHF EXAchk Host Best Practices for Oracle Engineered System");
    standardDisplaynameMapper
        .put(Exadata_oracle_exadata, "AHF EXAchk Storage Server Best Practices for Oracle Engineered System");
    standardDisplaynameMapper
        .put(Exadata_rac_database, "AHF EXAchk Cluster Database Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_osm_cluster,
                                  "AHF EXAchk ASM Cluster Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_has,
                                  "AHF EXAchk High Availability Service Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_home,
                                  "AHF EXAchk Oracle Home Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_si_virtual_server,
                                  "AHF EXAchk Virtual Server Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_si_virtual_platform,
                                  "AHF EXAchk Virtual Platform Best Practices for Oracle Engineered System");
  }

  /**
   * Puts the same 15 keys as the display-name map. The build appends the version suffix to these
   * texts, so the texts carry no version themselves.
   */
  private void initializeStandardDiscriptionMapper() {
    standardDiscriptionMapper.put(Exadata_oracle_database,
                                  "Single Instance Database Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_pdb,
                                  "Single Instance pluggable Database Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_si_netswitch,
                                  "Systems Infrastructure Switch Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_ibswitch,
                                  "Infiniband Switch Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_dbmachine,
                                  "System Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_osm_instance,
                                  "Automatic Storage Management Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_cluster,
                                  "Cluster Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_host,
                                  "Host Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_exadata,
                                  "Storage Server Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_rac_database,
                                  "Cluster Database Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_osm_cluster,
                                  "Cluster ASM Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_has,
                                  "High Availability Service Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_home,
                                  "Oracle Home Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_si_virtual_server,
                                  "Virtual Server Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_si_virtual_platform,
                                  "Virtual Platform Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
  }

  /**
   * Reads every mapper row into a map from "EXA_TARGETTYPE:EXA_CHECKTYPE" to the set of EM target
   * types. Duplicate rows collapse in the set. Null columns become the text "null" in the key, or
   * a null set member. On SQLException the error is logged and rethrown as an unchecked exception.
   */
  public static Map<String, Set<String>> getEMTargetTypeFromTargetMapper(Connection m_conn) {
    Map<String, Set<String>> targetMapper = new HashMap<String, Set<String>>();

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      // The casts need the driver to return Oracle statement and result set classes. Any other
      // class causes a ClassCastException, which the SQLException handler does not catch.
      stmt = (OraclePreparedStatement) m_conn.prepareStatement(EM_TARGETYPE_FROM_TARGETMAPPER);
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next()) {
        String exaTargetType = rs.getString(EXA_TARGETTYPE);
        String exaCheckType = rs.getString(EXA_CHECKTYPE);
        String emTargetType = rs.getString(EM_TARGETTYPE);
        String fullType = exaTargetType + COLON + exaCheckType;
        Set<String> targetSet = null;
        // The first row for a key creates its set, and later rows add to that same set. The put
        // then stores a new set or reinserts the existing one.
        if (targetMapper.containsKey(fullType)) {
          targetSet = targetMapper.get(fullType);
        } else {
          targetSet = new HashSet<String>();
        }
        targetSet.add(emTargetType);
        targetMapper.put(fullType, targetSet);
      }
    } catch (SQLException e) {
      m_log.severe("SQL ERROR: EXA_TARGET_MAPPER_E", e);
      throw new IllegalStateException("SQL ERROR: EXA_TARGET_MAPPER_E", e);
    } finally {
      // Runs on both the normal and error paths. The throw in the catch still closes the
      // statement and result set first.
      JDBCUtil.close(stmt, rs);
    }
    // If the table has no rows, the map is empty, and the build then sends every check to
    // oracle_dbmachine.
    return targetMapper;
  }

  /**
   * Puts 14 entries. Exadata_oracle_pdb has none, and the build never reads that key because it
   * skips oracle_pdb.
   */
  private void initializeStandardNlsidMapper() {
    standardNlsidMapper.put(Exadata_oracle_database, "EXADATA_ORACLE_DATABASE_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_si_netswitch, "EXADATA_ORACLE_SI_NETSWITCH_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_ibswitch, "EXADATA_ORACLE_IBSWITCH_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_dbmachine, "EXADATA_ORACLE_DBMACHINE_STD_NAME");
    standardNlsidMapper.put(Exadata_osm_instance, "EXADATA_OSM_INSTANCE_STD_NAME");
    standardNlsidMapper.put(Exadata_cluster, "EXADATA_CLUSTER_STD_NAME");
    standardNlsidMapper.put(Exadata_host, "EXADATA_HOST_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_exadata, "EXADATA_ORACLE_EXADATA_STD_NAME");
    standardNlsidMapper.put(Exadata_rac_database, "EXADATA_RAC_DATABASE_STD_NAME");
    standardNlsidMapper.put(Exadata_osm_cluster, "EXADATA_OSM_CLUSTER_STD_NAME");
    standardNlsidMapper.put(Exadata_has, "EXADATA_HAS_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_home, "EXADATA_ORACLE_HOME_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_si_virtual_server, "EXADATA_ORACLE_SI_VIRTUAL_SERVER_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_si_virtual_platform, "EXADATA_ORACLE_SI_VIRTUAL_PLATFORM_STD_NAME");
  }
}

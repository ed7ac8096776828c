/*
 * Builds compliance standards and per-target-type rules from parsed exachk check definitions,
 * keyed by name in two maps that the getters return directly. createStandardsAndRuleRelations
 * reads the table that maps an exachk target type and check type to EM target types. It then
 * checks whether the virtual server and virtual platform target types are registered. Each
 * definition is copied once per resolved EM target type, and each copy becomes a rule filed under
 * a lazily created standard for that type. Repeated calls add to the same maps. The two static
 * query helpers take a caller-supplied connection and do not close it.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the relation class when mapping the rules in the data model are also targets in the EM specific types.
 * This will create Standards and Rules in EM data model.
 */
public class ExachkStandardRulesRelation
{
  // Map of Name and Standard
  private Map<String, ExachkStandard> mapOfNameToStandard = new HashMap<>();

  // Map of name and rule
  private Map<String, ExachkDefinition> mapOfNameToExaRule = new HashMap<>();

  // this is a ExachkHandler
  private ExachkHandler exahandler;

  /**
   * Version stamped onto every standard and every rule copy created by
   * createStandardsAndRuleRelations.
   */
  private String currentEMStandardVersion;

  // To Store the display name for the Standards
  private Map<String, String> standardDisplaynameMapper = new HashMap<>();

  // To Store the Description for the Standards
  private Map<String, String> standardDiscriptionMapper = new HashMap<>();

  // To Store the Nlsid for the Standards
  private Map<String, String> standardNlsidMapper = new HashMap<>();

  /**
   * Each row maps one "EXA_TARGETTYPE:EXA_CHECKTYPE" pair to one EM target type; several rows with
   * the same pair give that pair several EM target types.
   */
  private static final String EM_TARGETYPE_FROM_TARGETMAPPER = "SELECT EXA_TARGETTYPE, EXA_CHECKTYPE, EM_TARGETTYPE FROM EXA_TARGET_MAPPER_E";
  /**
   * COUNT(UNIQUE(...)) counts how many of the two listed target types exist, so the result is 0, 1
   * or 2, and only 2 means both are registered.
   */
  private static final String IS_VI_SERVER_PLATFORM_TARGET     = "SELECT COUNT(UNIQUE(TARGET_TYPE)) AS VITARGETCOUNT FROM MGMT_TARGET_TYPES WHERE TARGET_TYPE IN ('oracle_si_virtual_server','oracle_si_virtual_platform')";
  
  /**
   * Standard names are formed as "Exadata_" plus the EM target type, and these constants are the
   * keys of the three mapper maps, so they must match that form exactly; for example, oracle_host
   * would need the key "Exadata_oracle_host", not "Exadata_host".
   */
  private static final String Exadata_oracle_database = "Exadata_oracle_database";
  private static final String Exadata_oracle_pdb = "Exadata_oracle_pdb";
  private static final String Exadata_oracle_si_netswitch = "Exadata_oracle_si_netswitch";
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
  private static final String Exadata_oracle_exadata_infrastructure = "Exadata_oracle_exadata_infrastructure";

  /**
   * Default target types used when a definition resolves to no EM target type or has no data
   * columns.
   */
  private static final String ORACLE_DBMACHINE_TT = "oracle_dbmachine";
  private static final String ORACLE_EXADATA_INFRASTRUCTURE_TT = "oracle_exadata_infrastructure";

  /** Logger instance **/
  public static final Logger m_log = Logger.getLogger(ExachkStandardRulesRelation.class);

  /**
   * Separator used both to build lookup keys such as "T:C" from target type T and check type C,
   * and to split a definition's exadata type list.
   */
  private static final String COLON = ":";
  private static final String EXA_TARGETTYPE    = "EXA_TARGETTYPE";
  private static final String EXA_CHECKTYPE     = "EXA_CHECKTYPE";
  private static final String EM_TARGETTYPE     = "EM_TARGETTYPE";

  /** m_conn holds the database connection **/
  private Connection m_conn;

  /**
   * Constructor for the class ExachkStandardRulesRelation. This class will map the rules to the standards.
   * @param handler
   * @param currentEMStandardVersion
   * @param m_conn
   */
  public ExachkStandardRulesRelation(ExachkHandler handler, String currentEMStandardVersion, Connection m_conn)
  {
    super();
    exahandler = handler;
    this.currentEMStandardVersion = currentEMStandardVersion;
    this.m_conn = m_conn;
  }

  /**
   * This method will create the relation of the standards and rule.
   * @throws Exception
   */
  protected void createStandardsAndRuleRelations() throws Exception
  {
    // Both version strings are appended to every standard and rule description through
    // versionStringDesc.
    String releaseVersion = exahandler.getExachkDefinitions().getReleaseVersion();
    String modelVersion = exahandler.getExachkDefinitions().getModelVersion();
    // For release R and model M this yields " [Release version : R ModelVersion : M]".
    String versionStringDesc = " [Release version : " + releaseVersion + " ModelVersion : " + modelVersion + "]";
    // If the query fails, an exception is thrown rather than every rule falling to the dbmachine
    // default below.
    Map<String, Set<String>> targetMapper = getEMTargetTypeFromTargetMapper(m_conn);

    // populate the standard mappers
    initializeStandardDisplaynameMapper();
    // The mappers must be filled before the loop, because each new standard reads its display
    // name, description and nlsid from them at creation; filling them again only overwrites
    // entries with equal values.
    initializeStandardDiscriptionMapper();
    initializeStandardNlsidMapper();

    // A query failure here is logged and yields false, so the virtual types are then removed from
    // every rule.
    boolean isVirtualTarget = isVirtualExaTarget(m_conn);
    
    List<ExachkDefinition> exds = exahandler.getRuleDefinitions();
    for (ExachkDefinition exdef : exds)
    {
      // Uses the same "target:check" key format that getEMTargetTypeFromTargetMapper builds.
      String fulltype      = exdef.getExachkTargetType()+COLON+exdef.getCheckType();
      
      // Splits the colon-separated exadata type list into tokens; "EDVMCC:X" gives {"EDVMCC",
      // "X"}.
      Set<String> emttsplitset = Arrays.stream(exdef.getExadataType().split(COLON)).collect(Collectors.toSet());

      // Copies into a fresh set so the removals and additions below never change the sets held in
      // targetMapper, which are shared by every definition with the same key.
      Set<String> emtargettypes = new HashSet<>();
      if(targetMapper.get(fulltype) != null)
        emtargettypes.addAll(targetMapper.get(fulltype));
      
      // The virtual server and virtual platform types are kept only when isVirtualExaTarget found
      // both registered.
      if(!isVirtualTarget)
      {
        emtargettypes.remove("oracle_si_virtual_server");
        emtargettypes.remove("oracle_si_virtual_platform");
      }
      
      // Check if the rule will be applicable to ExaCS and ExaCC target
      if(null != emtargettypes && !emtargettypes.isEmpty() &&
         emtargettypes.contains(ORACLE_DBMACHINE_TT) && (emttsplitset.contains("EDVMCC") ||emttsplitset.contains("EDVMBM")))
      {
        // A dbmachine rule whose exadata type list has an EDVMCC or EDVMBM token also gets the
        // exadata infrastructure type; for example, {oracle_dbmachine} with token EDVMBM becomes
        // {oracle_dbmachine, oracle_exadata_infrastructure}.
        emtargettypes.add(ORACLE_EXADATA_INFRASTRUCTURE_TT);
      }
      
      // The fallback replaces the whole set, not only an empty one; a definition mapped to {host}
      // but with no data columns ends up with {oracle_dbmachine, oracle_exadata_infrastructure}.
      if(null == emtargettypes || emtargettypes.isEmpty() || exdef.getDataColumns().getDataColumns().isEmpty())
      {
        // Mapping to default dbmachine
        emtargettypes = new HashSet<>();
        emtargettypes.add(ORACLE_DBMACHINE_TT);
        emtargettypes.add(ORACLE_EXADATA_INFRASTRUCTURE_TT);
      }
      
      for(String emtargettype : emtargettypes)
      {
        // No standard or rule is created for oracle_pdb, even though the mappers hold display name
        // and description entries for it.
        if(emtargettype.equals("oracle_pdb"))
          continue;
        
        String exaStandardName = "Exadata_" + emtargettype;
        ExachkStandard exaStandard = mapOfNameToStandard.get(exaStandardName);
        // A standard is created only for the first rule of its target type; later rules of that
        // type are added to the same object.
        if (exaStandard == null)
        {
          exaStandard = new ExachkStandard();
          exaStandard.setName(exaStandardName);
          // For a target type not listed in the mappers, the display name and nlsid lookups return
          // null.
          exaStandard.setDisplayName(standardDisplaynameMapper.get(exaStandardName));
          exaStandard.setDisplayNlsid(standardNlsidMapper.get(exaStandardName));
          exaStandard.setTargetType(emtargettype);
          exaStandard.setReleaseVersion(releaseVersion);
          exaStandard.setModelVersion(modelVersion);
          exaStandard.setEmStandardVersion(currentEMStandardVersion);
          exaStandard.setDescription(standardDiscriptionMapper.get(exaStandardName)+versionStringDesc);
          mapOfNameToStandard.put(exaStandardName, exaStandard);
        }

        // Each target type gets its own copy, so setting the rule name, description and target
        // type for one type does not overwrite them for the others.
        ExachkDefinition exachkDefinition = new ExachkDefinition(exdef);
        String rDescription = exachkDefinition.getCheckName();
        // Only a check name longer than 3800 characters is trimmed and cut to its first 3800
        // characters; the version suffix added below can still take the description past 3800.
        if (rDescription != null && rDescription.length() > 3800)
          rDescription = rDescription.trim().substring(0, Math.min(3800, rDescription.trim().length()));
        // Rule name is "Exadata_" + check ID + "_" + target type; check ID C1 on type host gives
        // "Exadata_C1_host". A later definition with the same check ID and type replaces the
        // earlier one in mapOfNameToExaRule.
        exachkDefinition.setRuleName("Exadata_" + exachkDefinition.getCheckID() + "_"
            + emtargettype);
        exachkDefinition.setDescription(rDescription+versionStringDesc);
        exachkDefinition.setEmTargetType(emtargettype);
        exachkDefinition.setVersion(currentEMStandardVersion);
        exaStandard.addRuleName(exachkDefinition.getRuleName());
        mapOfNameToExaRule.put(exachkDefinition.getRuleName(), exachkDefinition);
          
      }
      
    }

  }

  /**
   * Get the map of standard
   * @return Map, containing Standard
   */
  public Map<String, ExachkStandard> getMapOfNameToStandard()
  {
    // Returns the field itself, so the caller sees later additions and can change the map.
    return mapOfNameToStandard;
  }

  /**
   * Get the map of Rules
   * @return Map, containing Rule
   */
  public Map<String, ExachkDefinition> getMapOfNameToExaRule()
  {
    // Also returns the live map, filled only after createStandardsAndRuleRelations has run.
    return mapOfNameToExaRule;
  }

  /**
   * Get the standard Display name mapper.
   * @return - the mapper.
   */
  public Map<String, String> getStandardDisplaynameMapper()
  {
    // Fills the mapper on demand, so it is populated even if createStandardsAndRuleRelations was
    // never called.
    initializeStandardDisplaynameMapper();
    return standardDisplaynameMapper;
  }

  /**
   * Get the standard Description mapper.
   * @return - the mapper.
   */
  public Map<String, String> getStandardDiscriptionMapper()
  {
    // Same on-demand filling as the display name getter; the nlsid mapper has no such getter.
    initializeStandardDiscriptionMapper();
    return standardDiscriptionMapper;
  }

  /**
   * For Standard Display Name
   */
  private void initializeStandardDisplaynameMapper()
  {
    // Keys are the standard names built as "Exadata_" + target type in
    // createStandardsAndRuleRelations.
    standardDisplaynameMapper.put(Exadata_oracle_database, "AHF Exachk - Database Instance");
    standardDisplaynameMapper.put(Exadata_oracle_pdb, "AHF Exachk - Pluggable Database Instance");
    standardDisplaynameMapper.put(Exadata_oracle_si_netswitch, "AHF Exachk - Systems Infrastructure Switch");
    standardDisplaynameMapper.put(Exadata_oracle_dbmachine, "AHF Exachk - System");
    standardDisplaynameMapper.put(Exadata_osm_instance, "AHF Exachk - Automatic Storage Management");
    standardDisplaynameMapper.put(Exadata_cluster, "AHF Exachk - Cluster");
    standardDisplaynameMapper.put(Exadata_host, "AHF Exachk - Host");
    standardDisplaynameMapper.put(Exadata_oracle_exadata, "AHF Exachk - Storage Server");
    standardDisplaynameMapper.put(Exadata_rac_database, "AHF Exachk - Cluster Database");
    standardDisplaynameMapper.put(Exadata_osm_cluster, "AHF Exachk - ASM Cluster");
    standardDisplaynameMapper.put(Exadata_has, "AHF Exachk - High Availability Service");
    standardDisplaynameMapper.put(Exadata_oracle_home, "AHF Exachk - Oracle Home");
    standardDisplaynameMapper.put(Exadata_oracle_si_virtual_server, "AHF Exachk - Virtual Server");
    standardDisplaynameMapper.put(Exadata_oracle_si_virtual_platform, "AHF Exachk - Virtual Platform");
    standardDisplaynameMapper.put(Exadata_oracle_exadata_infrastructure, "AHF Exachk - Exadata Infrastructure");
  }

  /**
   * For Standard Description
   */
  private void initializeStandardDiscriptionMapper()
  {
    standardDiscriptionMapper.put(Exadata_oracle_database,
        "Single Instance Database Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_pdb,
        "Single Instance pluggable Database Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_si_netswitch,
        "Systems Infrastructure Switch Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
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
    standardDiscriptionMapper.put(Exadata_oracle_exadata_infrastructure,
        "Exadata Infrastructure (ExaCC and ExaCS) Best Practices for configuration check, overall health monitoring, automated risk identification and proactive notification of issues in an Oracle Engineered System");
  }
  
  /**
   * For Standard Nlsid mapper
   */
  private void initializeStandardNlsidMapper()
  {
    // Unlike the display name and description mappers, this one has no entry for
    // Exadata_oracle_pdb.
    standardNlsidMapper.put(Exadata_oracle_database, "EXADATA_ORACLE_DATABASE_STD_NAME");
    standardNlsidMapper.put(Exadata_oracle_si_netswitch, "EXADATA_ORACLE_SI_NETSWITCH_STD_NAME");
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
    standardNlsidMapper.put(Exadata_oracle_exadata_infrastructure, "EXADATA_ORACLE_EXADATA_INFRASTRUCTURE_STD_NAME");
  }

  /**
   * Get target mapper from em_targettype 
   * @return Mapper
   */
  public static Map<String, Set<String>> getEMTargetTypeFromTargetMapper(Connection m_conn)
  {
    Map<String, Set<String>> targetMapper = new HashMap<>();
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      // Reads the whole mapping table in one query; the result depends only on the table contents.
      stmt = (OraclePreparedStatement) m_conn.prepareStatement(EM_TARGETYPE_FROM_TARGETMAPPER);
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next())
      {
        String exaTargetType = rs.getString(EXA_TARGETTYPE);
        String exaCheckType = rs.getString(EXA_CHECKTYPE);
        String emTargetType = rs.getString(EM_TARGETTYPE);

        // Builds the same "target:check" key looked up in createStandardsAndRuleRelations; a null
        // column becomes the text "null" in the key through string concatenation.
        String fullType = exaTargetType + COLON + exaCheckType;
        Set<String> targetSet = null;
        // Rows that share a key add to one set, so duplicate EM target types for a pair collapse
        // to one entry.
        if (targetMapper.containsKey(fullType))
        {
          targetSet = targetMapper.get(fullType);
        }
        else
        {
          targetSet = new HashSet<>();
        }
        targetSet.add(emTargetType);
        targetMapper.put(fullType, targetSet);
      }
    }
    catch (SQLException e)
    {
      // Rethrown rather than returning an empty map, because an empty map would send every rule to
      // the dbmachine default.
      m_log.severe("SQL ERROR: EXA_TARGET_MAPPER_E", e);
      throw new IllegalStateException("SQL ERROR: EXA_TARGET_MAPPER_E", e);
    }
    finally
    {
      // Closes the statement and result set in every case; the connection stays open for the
      // caller.
      JDBCUtil.close(stmt, rs);
    }
    return targetMapper;
  }

  /**
   * Check whether both the virtual server and the virtual platform target types exist.
   * @return true if both target types exist
   */
  public static boolean isVirtualExaTarget(Connection m_conn)
  {
    // Starts at "0" so that a query failure or a missing row gives false.
    String vitargetcount = "0";
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try
    {
      stmt = (OraclePreparedStatement) m_conn.prepareStatement(IS_VI_SERVER_PLATFORM_TARGET);
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next())
      {
        // The aggregate query returns one row, and the value is read as a string for the
        // comparison below.
        vitargetcount = rs.getString("VITARGETCOUNT");
      }
    }
    catch(SQLException e)
    {
      // Unlike the target mapper query, the error is only logged, and the method falls through to
      // return false.
      m_log.severe("SQL ERROR: IS_VI_SERVER_PLATFORM_TARGET ", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // True only when both target types exist; a count of "1" gives false.
    return vitargetcount.equals("2");
  }
  
}

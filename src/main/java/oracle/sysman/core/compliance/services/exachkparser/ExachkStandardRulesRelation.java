/*
 * Turns parsed exachk check definitions into compliance standards and the rules attached to them.
 * createStandardsAndRuleRelations takes the release and model versions from the handler and loads
 * the EXA_TARGET_MAPPER_E mapping from "exachk target type:check type" to EM target types. It
 * fills the three name lookups and asks once whether both virtual target types are registered.
 * Then, for each definition, it resolves a set of EM target types and files one rule copy under
 * the standard "Exadata_" + type, creating that standard the first time the type appears. Results
 * build up in two maps that are never cleared, so a second call adds to what the first produced.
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
 * This Class is used to create Standard and Rule relation from EXAChk Rule Definition File.
 */
public class ExachkStandardRulesRelation
{
  /**
   * Standards keyed by standard name, for example "Exadata_host"; an entry is created only when
   * some definition resolves to that target type.
   */
  private Map<String, ExachkStandard> mapOfNameToStandard = new HashMap<String, ExachkStandard>();
  /**
   * Rules keyed by rule name; the name embeds the EM target type, so one check mapped to three
   * types yields three entries here.
   */
  private Map<String, ExachkDefinition> mapOfNameToExaRule = new HashMap<String, ExachkDefinition>();
  private ExachkHandler exahandler;
  private String currentEMStandardVersion;
  private Connection m_conn;
  /**
   * Static lookups keyed by standard name and filled by the initialize methods; put overwrites, so
   * filling them again leaves the content unchanged.
   */
  private Map<String, String> standardDisplaynameMapper = new HashMap<>();
  private Map<String, String> standardDiscriptionMapper = new HashMap<>();
  /**
   * Has no entry for Exadata_oracle_pdb, so a lookup of that name returns null.
   */
  private Map<String, String> standardNlsidMapper       = new HashMap<>();

  /**
   * Each row adds one EM target type to the set stored under the row's exachk target type and
   * check type.
   */
  private final static String EM_TARGETTYPE_FROM_TARGETMAPPER = "SELECT EXA_TARGETTYPE, EXA_CHECKTYPE, EM_TARGETTYPE FROM EXA_TARGET_MAPPER_E";
  /**
   * Counts how many of the two virtual target types are registered, so the result is 0, 1 or 2.
   */
  private final static String IS_VI_SERVER_PLATFORM_TARGET    = 
    "SELECT COUNT(UNIQUE(TARGET_TYPE)) AS VITARGETCOUNT FROM MGMT_TARGET_TYPES WHERE TARGET_TYPE IN ('oracle_si_virtual_server','oracle_si_virtual_platform')";
  /**
   * Each standard name is "Exadata_" followed by an EM target type, the same form the build loop
   * produces, so these constants are the keys the loop looks up.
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
  private static final String Exadata_oracle_exadata_infrastructure = "Exadata_oracle_exadata_infrastructure";
  /**
   * Fallback target types, also used for the EDVMCC/EDVMBM infrastructure rule.
   */
  private static final String ORACLE_DBMACHINE_TT = "oracle_dbmachine";
  private static final String ORACLE_EXADATA_INFRASTRUCTURE_TT   = "oracle_exadata_infrastructure";
  
  public static final Logger m_log = Logger.getLogger(ExachkStandardRulesRelation.class);
  private static final String COLON               = ":";
  /**
   * Column labels read by getEMTargetTypeFromTargetMapper; they must match the select list of
   * EM_TARGETTYPE_FROM_TARGETMAPPER.
   */
  private static final String EXA_TARGETTYPE      = "EXA_TARGETTYPE";
  private static final String EXA_CHECKTYPE       = "EXA_CHECKTYPE";
  private static final String EM_TARGETTYPE       = "EM_TARGETTYPE";

  /**
   * The connection is used by both queries during the build and is not closed here.
   */
  public ExachkStandardRulesRelation(ExachkHandler handler, String currentEMStandardVersion, Connection m_conn)
  {
    this.exahandler = handler;
    this.currentEMStandardVersion = currentEMStandardVersion;
    this.m_conn = m_conn;

  }

  /**
   * Function to construct the java model objects from the POJO parsed from XML file.
   * 
   * @throws Exception 
   */
  protected void createStandardsAndRuleRelations() throws Exception
  {
    // ----------------------------------------------------------------------------------------------------------------
    // Construct the Metadata File Version String
    // ----------------------------------------------------------------------------------------------------------------
    
    String releaseVersion = exahandler.getExachkDefinitions().getReleaseVersion();
    String modelVersion   = exahandler.getExachkDefinitions().getModelVersion();
    // Suffix appended to every standard and rule description, so each one records the metadata
    // versions it was built from.
    String versionStringDesc = " [Release version : " + releaseVersion + " ModelVersion : " + modelVersion + "]";

    // ----------------------------------------------------------------------------------------------------------------
    // Get set of Individual target mapping defined in EXA_TARGET_MAPPER_E
    // ----------------------------------------------------------------------------------------------------------------
    Map<String, Set<String>> targetMapper = getEMTargetTypeFromTargetMapper(m_conn);    
    
    // ----------------------------------------------------------------------------------------------------------------
    // Get Set of Standard Name mapper
    // ---------------------------------------------------------------------------------------------------------------- 
    initializeStandardDisplaynameMapper();    
    // The lookups must be filled before the loop below reads them when naming new standards.
    initializeStandardDiscriptionMapper();
    initializeStandardNlsidMapper();

    // Asked once per build rather than once per definition.
    boolean isVirtualTarget = isVirtualExaTarget(m_conn);

    // ----------------------------------------------------------------------------------------------------------------
    // Construct Standards and populate with each rule relating to the standard
    // ----------------------------------------------------------------------------------------------------------------
    
    List<ExachkDefinition> exds = exahandler.getRuleDefinitions();
    for (ExachkDefinition exdef : exds)
    {
      // Must take the same "target:check" form as the key built in
      // getEMTargetTypeFromTargetMapper, or the lookup below finds nothing.
      String fulltype = exdef.getExachkTargetType()+COLON+exdef.getCheckType();
      // Colon-separated ExadataType tokens, tested below for EDVMCC and EDVMBM.
      Set<String> emttsplitset = Arrays.stream(exdef.getExadataType().split(":")).collect(Collectors.toSet());
      
      // A fresh set, so removing virtual types below does not alter the set held in targetMapper
      // for other definitions with the same key.
      Set<String> emtargettypes = new HashSet<>();
      if(targetMapper.get(fulltype) != null )
      {
         emtargettypes.addAll(targetMapper.get(fulltype));
      }
      
      // Virtual server and platform rules are kept only when both virtual target types are
      // registered.
      if(!isVirtualTarget)
      {
        emtargettypes.remove("oracle_si_virtual_server");
        emtargettypes.remove("oracle_si_virtual_platform");
      }

      // Add a rule to a standard based on reference given by "ExadataType" tag present in ExaChk Metadata File.
      // For Example, if ExadataType tag contains 'EDVMCC', then rule belongs to "Exadata_oracle_exadata_infrastructure" standard for ExaCC target.
      // For Example, if ExadataType tag contains 'EDVMBM', then rule belongs to "Exadata_oracle_exadata_infrastructure" standard for ExaCS target.
      if(null != emtargettypes && !emtargettypes.isEmpty() &&
         emtargettypes.contains(ORACLE_DBMACHINE_TT) &&
       ( emttsplitset.contains("EDVMCC") || emttsplitset.contains("EDVMBM")))
      {        
        // For example, a mapped set {oracle_dbmachine, host} with an EDVMCC token becomes
        // {oracle_dbmachine, host, oracle_exadata_infrastructure}.
        emtargettypes.add(ORACLE_EXADATA_INFRASTRUCTURE_TT);
      }
      
      // Fallback: when nothing is mapped (including when only virtual types were mapped and were
      // then removed), or when the definition has no data columns, the set is replaced by exactly
      // oracle_dbmachine and oracle_exadata_infrastructure.
      if(null == emtargettypes || emtargettypes.isEmpty() || exdef.getDataColumns().getDataColumns().isEmpty())
      {
        emtargettypes = new HashSet<>();
        emtargettypes.add(ORACLE_DBMACHINE_TT);
        emtargettypes.add(ORACLE_EXADATA_INFRASTRUCTURE_TT);         
      }       
      
      // For each em targettype find corresponding standard.
      for (String emtargettype : emtargettypes)
      {
        // Skip creating "Exadata_oracle_pdb" standard.
        if (emtargettype.equals("oracle_pdb")) continue;
        // ----------------------------------------------------------------------------------------------------------------
        // Construct Standards for mapper entry.
        // ----------------------------------------------------------------------------------------------------------------
        String exaStandardName = "Exadata_" + emtargettype;
        // Reuse the standard if an earlier definition or target type already created it. Later
        // definitions only add rule names, so the version and description fields come from the
        // first creation.
        ExachkStandard exaStandard = mapOfNameToStandard.get(exaStandardName);
        if (exaStandard == null)
        {
          exaStandard = new ExachkStandard();
          exaStandard.setName(exaStandardName);
          // For a target type outside the sixteen mapped names, the display name and NLS id are
          // null.
          exaStandard.setDisplayName((standardDisplaynameMapper.get(exaStandardName)));
          exaStandard.setDisplayNlsid((standardNlsidMapper.get(exaStandardName)));
          exaStandard.setTargetType(emtargettype);
          exaStandard.setReleaseVersion(releaseVersion);
          exaStandard.setModelVersion(modelVersion);
          exaStandard.setEmStandardVersion(this.currentEMStandardVersion);
          // For an unmapped name, string concatenation makes the description start with the text
          // "null".
          exaStandard.setDescription((standardDiscriptionMapper.get(exaStandardName))+versionStringDesc);

          mapOfNameToStandard.put(exaStandardName, exaStandard);
        }

        // ----------------------------------------------------------------------------------------------------------------
        // Construct Rules and relate with Standards
        // ----------------------------------------------------------------------------------------------------------------
        ExachkDefinition exachkDefinition = new ExachkDefinition(exdef);
        
        // Limit the rule description to 3800 characters.
        String rDescription = exachkDefinition.getCheckName();
        // Only a trimmed name longer than 3800 characters is cut, to its first 3800 characters.
        // Shorter names keep any surrounding whitespace. The version suffix is appended
        // afterwards, so the final description can exceed 3800.
        if(rDescription != null && rDescription.trim().length() > 3800 )
        {
          rDescription = rDescription.trim().substring(0,3800);
        }
        // A check ID C1 under host gives "Exadata_C1_host"; the same check under another type gets
        // a separate name and a separate copy.
        exachkDefinition.setRuleName("Exadata_" + exachkDefinition.getCheckID() + "_" + emtargettype);
        exachkDefinition.setDescription(rDescription + versionStringDesc);
        exachkDefinition.setEmTargetType(emtargettype);
        exachkDefinition.setVersion(this.currentEMStandardVersion);
        // The standard keeps only the rule name; the rule object itself is stored in
        // mapOfNameToExaRule.
        exaStandard.addRuleName(exachkDefinition.getRuleName());

        // ----------------------------------------------------------------------------------------------------------------
        // Put the rule inside Map. Note that rule can be referenced across multiple standard.
        // ----------------------------------------------------------------------------------------------------------------
        mapOfNameToExaRule.put(exachkDefinition.getRuleName(), exachkDefinition);
      }
    }

  }

  /**
   * to return the map containing Standard Name to Standard POJO Objects after parsing EXAChkDefinition.xml (In short, metadata file)
   * @return
   */
  public Map<String, ExachkStandard> getMapOfNameToStandard()
  {
    // Returns the live map rather than a copy, so changes by callers affect this object's state.
    return mapOfNameToStandard;
  }

  /**
   * Live map keyed by rule name; it is empty until createStandardsAndRuleRelations has run.
   */
  public Map<String, ExachkDefinition> getMapOfNameToExaRule()
  {
    return mapOfNameToExaRule;
  }

  public Map<String, String> getStandardDisplaynameMapper()
  {
    // Fills the lookup first, so the getter works even if createStandardsAndRuleRelations was
    // never called.
    initializeStandardDisplaynameMapper();
    return standardDisplaynameMapper;
  }

  public Map<String, String> getStandardDiscriptionMapper()
  {
    // Same pattern as the display-name getter: fill, then return the live map.
    initializeStandardDiscriptionMapper();
    return standardDiscriptionMapper;
  }

  /**
   * This method has Static mapping for all Standard Name to Standard Display Name.
   */
  private void initializeStandardDisplaynameMapper()
  {
    // Sixteen entries, one per standard-name constant, including the pdb name even though the
    // build loop never creates that standard.
    standardDisplaynameMapper.put(Exadata_oracle_database, "AHF EXAchk Database Instance Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_pdb, "AHF EXAchk Pluggable Database Instance Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_si_netswitch, "AHF EXAchk Systems Infrastructure Switch Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_ibswitch, "AHF EXAchk Infiniband Switch Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_dbmachine, "AHF EXAchk System Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_osm_instance, "AHF EXAchk Automatic Storage Management Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_cluster, "AHF EXAchk Cluster Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_host, "AHF EXAchk Host Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_exadata, "AHF EXAchk Storage Server Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_rac_database, "AHF EXAchk Cluster Database Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_osm_cluster, "AHF EXAchk ASM Cluster Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_has, "AHF EXAchk High Availability Service Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_home, "AHF EXAchk Oracle Home Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_si_virtual_server, "AHF EXAchk Virtual Server Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_si_virtual_platform, "AHF EXAchk Virtual Platform Best Practices for Oracle Engineered System");
    standardDisplaynameMapper.put(Exadata_oracle_exadata_infrastructure, "AHF EXAchk Exadata Infrastructure Best Practices for Oracle Engineered System");
  }

  /**
   * This method has static mapping between Standard Name to Standard Description.
   */
  private void initializeStandardDiscriptionMapper()
  {
    // Same sixteen keys as the display-name lookup; each value gets the version suffix when a
    // standard is created.
    standardDiscriptionMapper.put(Exadata_oracle_database, "Single Instance Database Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_pdb, "Single Instance pluggable Database Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_si_netswitch, "Systems Infrastructure Switch Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_ibswitch, "Infiniband Switch Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_dbmachine, "System Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_osm_instance, "Automatic Storage Management Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_cluster, "Cluster Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_host, "Host Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_exadata, "Storage Server Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_rac_database, "Cluster Database Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_osm_cluster, "Cluster ASM Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_has, "High Availability Service Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_home, "Oracle Home Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_si_virtual_server, "Virtual Server Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_si_virtual_platform, "Virtual Platform Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
    standardDiscriptionMapper.put(Exadata_oracle_exadata_infrastructure, "Exadata Infrastructure (ExaCC and ExaCS) Best Practices for configuration check, overall health monitoring, automated risk identification "
      + "and proactive notification of issues in an Oracle Engineered System");
  }

  
  /**
   * Method to populate Map based on Database query.
   * @param m_conn Connection
   * @return Map staticmapper
   */
  public static Map<String, Set<String>> getEMTargetTypeFromTargetMapper(Connection m_conn)
  {
    // Builds the lookup the build loop uses: "exachk target type:check type" to the set of EM
    // target types.
    Map<String, Set<String>> targetMapper = new HashMap<>();
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;    
    try
    {
      // The prepared statement and result set are cast to the Oracle driver types.
      stmt = (OraclePreparedStatement) m_conn.prepareStatement(EM_TARGETTYPE_FROM_TARGETMAPPER);
      rs = (OracleResultSet) stmt.executeQuery();

      while (rs.next())
      {
        String exaTargetType = rs.getString(EXA_TARGETTYPE);
        String exaCheckType  = rs.getString(EXA_CHECKTYPE);
        String emTargetType  = rs.getString(EM_TARGETTYPE);
        
        // Same "target:check" form as the key the build loop looks up.
        String fullType = exaTargetType+COLON+exaCheckType;
        
        Set<String> targetSet = null;
        // Get-or-create: rows (A, B, host) and (A, B, cluster) both land under "A:B" as {host,
        // cluster}, and a repeated row adds nothing to the set.
        if(targetMapper.containsKey(fullType))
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
      // Logged and rethrown unchecked, so the whole build stops instead of sending every check to
      // the fallback standards.
      m_log.severe("SQL ERROR: EXA_TARGET_MAPPER_E", e);
      throw new IllegalStateException("SQL ERROR: EXA_TARGET_MAPPER_E", e);
    }
    finally
    {
      // Runs on both success and failure, so the statement and result set are released either way.
      JDBCUtil.close(stmt, rs);
    }
    return targetMapper;
  }
  
  public static boolean isVirtualExaTarget(Connection m_conn)
  {
    // Kept when the query fails or returns no row, which makes the method return false.
    String vitargetcount = "0";
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;         
    try
    {
      stmt = (OraclePreparedStatement) m_conn.prepareStatement(IS_VI_SERVER_PLATFORM_TARGET);
      rs = (OracleResultSet) stmt.executeQuery();

      while (rs.next())
      {
        // A count query returns one row; if more came, the last one would win.
        vitargetcount = rs.getString("VITARGETCOUNT");
      }
    }
    catch (SQLException e)
    {
      // Unlike the mapper query, a failure here is only logged and ends in false, so the build
      // goes on without virtual standards.
      m_log.severe("SQL ERROR: IS_VI_SERVER_PLATFORM_TARGET ", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }    

    // Both virtual server and virtual platform target types must be present.
    return vitargetcount.equals("2");
  }   
  
  /**
   * Method to populate Map, to map standard Name with standard Nlsid.
   */
  private void initializeStandardNlsidMapper()
  {
    // Fifteen entries: every standard name except Exadata_oracle_pdb.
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
    standardNlsidMapper.put(Exadata_oracle_exadata_infrastructure, "EXADATA_ORACLE_EXADATA_INFRASTRUCTURE_STD_NAME");
  }  
  
}

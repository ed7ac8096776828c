package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingLog;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingService;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.PAFIncidentException;
import oracle.sysman.emdrep.jobs.procedure.impl.CustomizationOption;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

/** Loads procedures from the repository tables */
public class GetProcedure extends GetTextualData
{
  /**
   * Custom attribute key checked when loading user procedures; a user procedure that has this key
   * with an empty value is marked broken.
   */
  private static String PDP_TYPE_ATTRIB = "paf.preng.pdpType";
  
  /**
   * Returns the full procedure object.
   *
   * @param conn   Connection to be used for the GetDataAccess operation.
   * @param proceduraGUID   the procedure guid.
   * @return the procedure object identified by the given guid.
   */
  public ProcedureImpl getProcedure(Connection conn,
                                 String proceduraGUID)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    
    try {
      
      // Result columns are read by position below: 1 to 17 feed decodeData, 18 is_oracle, 19
      // base_guid, 20 source_guid, 21 delta_data_guid, 22 family id, 23 PAF version, 24 and 25 OOB
      // name and version, 26 display name, 27 lifecycle phase, 28 plugin id. Reordering the select
      // list breaks every getter below.
      stmt = conn.prepareStatement(
              "SELECT data_size, data0, data1, data2, data3, data4, data5, data6,        data7, data8, data9, data10, data11, data12, data13, data14, data15,        p.is_oracle, p.base_guid, p.source_guid, p.delta_data_guid,        j.procedure_family_id, p.paf_version, p.oob_proc_name,        p.oob_proc_version, p.display_name,        DECODE(l.lifecycle_phase, NULL, 0, l.lifecycle_phase) lifecycle_phase, j.plugin_id FROM   MGMT_PAF_TEXTUAL_DATA d, MGMT_PAF_PROCEDURES_NG_ALL p,        MGMT_JOB_TYPE_INFO j, ( SELECT l1.lifecycle_phase, p1.procedure_guid                                FROM   EM_PAF_LIFECYCLE l1, MGMT_PAF_PROCEDURES_NG_ALL p1                                WHERE  (   (      l1.object_name       = p1.name                                              AND  UPPER(p1.is_oracle)  = 'Y'                                            )                                         OR (      l1.object_name       = p1.oob_proc_name                                              AND  UPPER(p1.is_oracle) != 'Y'                                            )                                        )                               ) l  WHERE  d.data_guid          = p.data_guid AND    j.job_type_id        = p.procedure_guid AND    l.procedure_guid (+) = p.procedure_guid AND    p.procedure_guid     = :1 ");
                     
      // The guid is bound as a raw value, not a string.
      setRawParam(stmt, 1, proceduraGUID);

      set = stmt.executeQuery();

      // An unknown guid raises DALException rather than returning null.
      if (!set.next())
      {
        throw new DALException("no data found"); 
      }
      byte[] decodedData = decodeData(set);

      // Starts empty so the incident report below can still build a string when the change log was
      // never loaded.
      byte[] changeData = new byte[0];

      // Unmarshal the UPF XML into a procedure object model
        InputStream in = null;
        // Declared outside the inner try so the catch can put it in the incident report.
        String deltaDataGuid = null;
        try {
          in = new ByteArrayInputStream(decodedData);
          // Unmarshalling happens before any column is applied; a parse failure goes to the catch
          // with the raw XML attached.
          ProcedureImpl procedure = JaxbAdapter.instance().unmarshall(in);
          in.reset();
          
          // set GUID and baseGUID
          String isOracle = set.getString(18);
          // Only an exact "Y" marks an Oracle procedure; null, lowercase or any other value makes
          // it a user procedure, even though the query itself compares with UPPER.
          procedure.setOracle(!set.wasNull() && (isOracle != null) && (isOracle.equals("Y")));
          procedure.setGUID(proceduraGUID);
          procedure.setBaseGUID(set.getString(19));
          procedure.setSourceGUID(set.getString(20));
          procedure.setOOBNameVersion(set.getString(24), set.getString(25));
          
          // get the deltaDataGuid - for user procedures only
          deltaDataGuid = set.getString(21);
          
          // set the displayName for user procedures which is used for displaying the name in the UI
          if (!procedure.isOracle())
          {
            // The display name is reset to the stored one and marked unchanged, so loading alone
            // does not count as an edit.
            procedure.setDisplayName(set.getString(26));
            procedure.setDisplayNameChanged(false);
          }
          
          // if user procedures, go load the change log and process it
          if (!procedure.isOracle() && deltaDataGuid != null)
          {
            // User procedures with a delta record are rebuilt from their change log over the
            // source procedure.
            ChangeTrackingService cts = ChangeTrackingService.instance();
            changeData = getTextualData(conn, deltaDataGuid);
            ChangeTrackingLog log = new ChangeTrackingLog(procedure);
            log.unmarshal(new ByteArrayInputStream(changeData));
            procedure.setChangeLog(log);
            
            // load the latest procedure of the source procedure's family
            String oobGUID = procedure.getSourceGUID();
            // Recursive load of the latest procedure in the source family. That procedure is
            // expected to be an Oracle one, so the recursion stops after one level.
            String latestProcGUID = getLatestProcedureGUID(conn, oobGUID);
            ProcedureImpl latestOOBImpl = getProcedure(conn, latestProcGUID);
                        
            // check for auto update option
            String optionValue = latestOOBImpl.getLifecycleOption(CustomizationOption.AUTO_UPDATE);
            // Auto update applies only when the latest procedure's lifecycle option parses as
            // "true" and a newer procedure than the recorded source exists.
            if (Boolean.valueOf(optionValue) && !latestProcGUID.equals(oobGUID))
            {
              // Name, owner and source guid belong to the user copy. They are captured before the
              // procedure is swapped for the latest one and written back afterwards.
              String name = procedure.getName();
              String owner = procedure.getCreatedBy();              
              String sourceGuid = procedure.getSourceGUID();
              procedure = latestOOBImpl;
              procedure.setName(name);
              
              // remember the OOB name and version of the latest procedure
              String oobName = procedure.getOOBProcName();
              // The OOB name and version are read from the latest procedure before convertOOB,
              // because its result carries the user copy's identity.
              String oobVersion = procedure.getOOBProcVersion();
              procedure = cts.convertOOB(procedure, log);
              procedure.setCreatedBy(owner);
              procedure.setSourceGUID(sourceGuid);
              procedure.setOOBNameVersion(oobName, oobVersion);
            }
            // Runs whether or not auto update took place, so the change log is always applied to
            // the procedure being returned.
            cts.setChanges(procedure, log);
          }
          
          // set the familyGUID
          procedure.setProcFamilyGUID(set.getString(22));
          
          // set the PAF engine version.
          procedure.setPAFVersion(set.getString(23));
          
          Map<String, String> customAttribs = procedure.getCustomAttributes();
          // A user procedure is broken when its custom attributes contain the PDP type key with an
          // empty value. A missing key does not mark it broken.
          procedure.setBroken((!procedure.isOracle()
                               && customAttribs.keySet().contains(PDP_TYPE_ATTRIB)
                               && JCLUtil.isEmpty(customAttribs.get(PDP_TYPE_ATTRIB)))
                                   ? true : false);

          // Column 27 is 0 when no lifecycle row matches, because of DECODE in the query.
          procedure.setLifecyclePhase(set.getInt(27));
          
          // set the plugin id - this is used to identify the deployment type that this procedure requires.
          procedure.setPluginID(set.getString(28));
          
          // The return value is discarded. The call still makes getProcedureType's exceptions
          // surface here, where the catch turns them into an incident.
          procedure.getProcedureType();          
                    
          return procedure;

        } catch (Exception e) {
          // Any failure after parsing, including SQL errors and failures while loading the change
          // log, is reported as an unmarshal error with both XML documents attached.
          String xml = new String(decodedData);
          PAFIncidentException pie = getIncidentException(proceduraGUID, deltaDataGuid, xml, new String(changeData), e);
          throw new DALException("Cannot unmarshal XML " + xml, pie);
        }
    } catch (IOException ie) {
      // Only IOException from decodeData reaches here, so no XML is available to attach.
      PAFIncidentException pie = getIncidentException(proceduraGUID, null, null, null, ie);
      throw new DALException(pie);
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
  }
  
  /**
   * Records the guids and XML texts as incident properties. String.valueOf stores nulls as the
   * text "null" so Properties accepts them.
   */
  private PAFIncidentException getIncidentException(String procGuid, String deltaDataGuid, String xml, String deltaXML, Exception e)
  {
    PAFIncidentException pie = new PAFIncidentException(e.getMessage(), e);
    Properties p = new Properties();
    p.put("Procedure guid", String.valueOf(procGuid));
    p.put("Delta data guid", String.valueOf(deltaDataGuid));    
    p.put("Procedure XML", String.valueOf(xml));
    p.put("Delta XML", String.valueOf(deltaXML));
    pie.createIncident(p);
    return pie;
  }

  @Override
  public Object getData(Connection conn, Object arg) throws SQLException
  {
    // A null arg becomes the string "null" and then fails as "no data found".
    return getProcedure(conn, String.valueOf(arg));
  }
  
  /**
   * Looks up the guid by exact name and version, then loads the full procedure. If several rows
   * match, the first row wins.
   */
  public ProcedureImpl getProcedureWithNameVersion(Connection conn,
                                                                     String internalName,
                                                                     String version)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    ProcedureImpl procedure = null;
    
    try {
      stmt = conn.prepareStatement(
                    "SELECT procedure_guid FROM MGMT_PAF_PROCEDURES_NG WHERE name = :1 AND version = :2");
      stmt.setString(1, internalName);
      stmt.setString(2, version);
      set = stmt.executeQuery();  
        
      if (!set.next())
      {
        throw new DALException("Could not find procedure with internal name = '" + 
                                internalName + "' and version = '" + version + "'");
      }
      
      // get the procedure guid of the result and query for the full procedure object
      String procGUID = set.getString(1);
      procedure = getProcedure(conn, procGUID);      
      
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    
    return procedure;
  }
  
  /**
   * Retrieves the latest OOB procedure with the given name
   * 
   * @param conn      the connection to query for the procedure
   * @param name      the name of the OOB procedure
   * @return the procedure object of the latest OOB procedure with the given name, or null if the name is null
   * @throws SQLException
   */
  public ProcedureImpl getLatestOOBProcWithName(Connection conn,
                                                String name)
    throws SQLException
  {
    if (name == null)
    {
      return null;
    }
    PreparedStatement stmt = null;
    ResultSet set = null;
    ProcedureImpl procedure = null;
    
    // Placeholder 1 is the OOB name; only rows with is_oracle 'Y' match.
    String query = LATEST_OOB_PROC_BASE_QUERY;
    try {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, name);
      set = stmt.executeQuery();  
      
      if (!set.next())
      {
        throw new DALException("Cannot find any OOB procedure with name = " + name);
      }
      
      // get the procedure guid, and query for the full procedure object
      String procGUID = set.getString(1);
      procedure = getProcedure(conn, procGUID);      
      
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    
    return procedure;
  }
  
  /**
   * Retrieves the latest user procedure with the given name
   * 
   * @param conn            the connection to query for the procedure
   * @param internalName    the internal name of the user procedure
   * @return the procedure object of the latest user procedure with the given name, or null if the name is null
   * @throws SQLException
   */
  public ProcedureImpl getLatestUserProcWithInternalName(Connection conn,
                                                         String internalName)
    throws SQLException
  {
    if (internalName == null)
    {
      return null;
    }
    PreparedStatement stmt = null;
    ResultSet set = null;
    ProcedureImpl procedure = null;
    
    String query = LATEST_USR_PROC_INTERNAL_NAME_QUERY;
    try {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, internalName);
      set = stmt.executeQuery();  
      
      if (!set.next())
      {
        throw new DALException("Cannot find any user procedure with internal name = " + internalName);
      }
      
      // get the procedure guid, and query for the full procedure object
      String procGUID = set.getString(1);
      procedure = getProcedure(conn, procGUID);      
      
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    
    return procedure;
  }  
  
  /**
   * Retrieves the latest user procedure with the given name with the owner.
   * 
   * @param conn        the connection to query for the procedure
   * @param name        the name of the user procedure
   * @param owner       the creator of the user procedure, if null, will use the current EM user
   * @return the procedure object of the latest user procedure with the given name and owner, or null if the name is null
   * @throws SQLException
   */
  public ProcedureImpl getLatestUserProcWithNameAndOwner(Connection conn,
                                                         String name,
                                                         String owner)
    throws SQLException
  {
    if (name == null)
    {
      return null;
    }
    PreparedStatement stmt = null;
    ResultSet set = null;
    ProcedureImpl procedure = null;
    
    String query = LATEST_USR_PROC_BASE_QUERY;
    String createdBy = owner;
    // A null owner defaults to the current EM user from the security context.
    if (createdBy == null)
    {
      createdBy = EMSecurityContext.getSecurityContext().getEMUser();
    }
    // Appending the owner clause adds placeholder 2, which is bound to createdBy.
    query += LATEST_USR_PROC_OWNER_CLAUSE;
    
    try {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, name);
      stmt.setString(2, createdBy);
      set = stmt.executeQuery();        
        
      if (!set.next())
      {
        throw new DALException("Cannot find any user procedure with name = " + name +
                               " and owner = " + createdBy);
      }
      
      // get the procedure guid, and query for the full procedure object
      String procGUID = set.getString(1);
      procedure = getProcedure(conn, procGUID);      
      
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    
    return procedure;
  } 
  
  
  private static final String LATEST_OOB_PROC_BASE_QUERY = 
    "SELECT procedure_guid FROM " + 
    "  MGMT_PAF_PROCS_LATEST_NG " + 
    "WHERE  name      = ? " + 
    "AND    is_oracle ='Y' ";
  
  /**
   * The UNION of the OOB and user queries has two placeholders, and both are bound to the same
   * name.
   */
  private static final String SQL_UNION = " UNION ";
  
  private static final String LATEST_USR_PROC_INTERNAL_NAME_QUERY = 
    "SELECT procedure_guid FROM   MGMT_PAF_PROCS_LATEST_NG WHERE  name = ? AND    is_oracle    = 'N' ";  
    
  private static final String LATEST_USR_PROC_BASE_QUERY = 
    "SELECT procedure_guid FROM   MGMT_PAF_PROCS_LATEST_NG WHERE  display_name = ? AND    is_oracle    = 'N' ";

  private static final String LATEST_USR_PROC_OWNER_CLAUSE = "AND    created_by   = ? ";    



  /**
   * Retrieves the latest procedure with the provided name. The name is either the 
   * internal OOB procedure name or the display name on the table.
   * 
   * @param conn    the connection to query for the procedure
   * @param name    the procedure name to query for
   * @return the procedure object of the latest procedure with the given name
   * @throws SQLException
   */
  public ProcedureImpl getLatestProcedureWithName(Connection conn,
                                                  String name)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    ProcedureImpl procedure = null;
    // The OOB query matches on name and the user query on display_name. Without ORDER BY, which
    // match comes first is not defined, so an OOB procedure and a user procedure sharing a name
    // can return either.
    String query = LATEST_OOB_PROC_BASE_QUERY;
    query += SQL_UNION;
    query += LATEST_USR_PROC_BASE_QUERY;
    
    try {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, name);
      stmt.setString(2, name);
      set = stmt.executeQuery();  
        
      if (!set.next())
      {
        throw new DALException("Cannot find any procedure with name = " + name);
      }
      
      // get the procedure guid, and query for the procedure object
      String procGUID = set.getString(1);
      procedure = getProcedure(conn, procGUID);      
      
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    
    return procedure;
  }
  
  /**
   * Returns only the guid. If several latest rows share the base guid, the first row wins.
   */
  public String getLatestProcedureGUIDWithBaseGUID(Connection conn,
                                                  String baseGUID)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    String procGUID = null;
    try {
      stmt = conn.prepareStatement(
                  "select procedure_guid from MGMT_PAF_PROCS_LATEST_NG where base_guid = :1");
      setRawParam(stmt, 1, baseGUID);
      set = stmt.executeQuery();
      if (!set.next())
      {
        throw new DALException("Cannot find any procedure with base_guid = " + baseGUID);
      }      
      
      procGUID = set.getString(1);
      
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    
    return procGUID;
  }
  
  /**
   * Retrieves the latest procedure of the provided procedure guid.
   * 
   * @param conn    the connection to query for the procedure
   * @param guid    the procedure guid to query for
   * @return the procedure of the latest procedure guid of the provided guid, input guid if it is already latest procedure
   * @throws SQLException
   */
  public String getLatestProcedureGUID(Connection conn,
                                       String guid)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    String procGUID = null;
    try {
      // Maps any procedure guid to its family's latest procedure. The result equals the input when
      // that procedure is already the latest.
      stmt = conn.prepareStatement("SELECT latest_procedure_guid " + 
                                   "FROM   EM_PAF_LATEST_PROCEDURES " +
                                   "WHERE  family_guid IN " +
                                   "           (SELECT procedure_family_id " +
                                   "            FROM   MGMT_JOB_TYPE_INFO " +
                                   "            WHERE  job_type_id = :1) ");
      setRawParam(stmt, 1, guid);
      set = stmt.executeQuery(); 
      if (!set.next())
      {
        throw new DALException("Cannot find latest procedure with procedure_guid = " + guid);
      }
      
      procGUID = set.getString(1);
      
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    return procGUID;
  }
  
  
  
  /**
   * Retrieves the user procedure name from the guid.
   * 
   * @param conn    the connection to query for the procedure name
   * @param guid    the procedure guid
   * @return the name of the procedure for the procedure guid, or null if there is no such user procedure
   * @throws SQLException
   */
  public String getUserProcedureName(Connection conn,
                                     String guid)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    String name = null;
    try {
      stmt = conn.prepareStatement("SELECT name FROM " + 
                                   "  MGMT_PAF_PROCEDURES_NG " +
                                   "WHERE  procedure_guid = :1 and is_oracle='N'");
      setRawParam(stmt, 1, guid);
      set = stmt.executeQuery(); 
      
      // Unlike the other lookups, a missing row returns null instead of throwing.
      if (set.next())
      {
        name = set.getString(1);
      } 
    } finally {
      closeResultSet(set);
      closeStatement(stmt);
    }
    
    return name;
  }
}

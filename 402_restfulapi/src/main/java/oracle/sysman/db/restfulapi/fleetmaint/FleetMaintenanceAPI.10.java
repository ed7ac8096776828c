package oracle.sysman.db.restfulapi.fleetmaint;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.ws.rs.Path;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI
{
  private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
  private Connection          m_repConn  = null;
  
  /**
   * Splits source on a literal delimiter (not a regex) and returns the trimmed pieces in order.
   */
  public static final List<String> explodeString(String source, String sDele)
  {
    // A null or empty delimiter falls back to a single space, so indexOf never searches for "" and
    // the loop cannot stall.
    String v_sDelim = (sDele != null && !sDele.equals("")) ? sDele : " ";
    int v_iDelimLen = v_sDelim.length();
    List<String> parts = new ArrayList<String>();
    int index = -1;
    // Each pass cuts the string just past the delimiter found; when none is left, index is -1 and
    // the string becomes empty, which ends the loop. A null or empty source yields an empty list.
    for(String v_str = (null != source ? source : ""); 0 < v_str.length();
      v_str = -1 == index ? "" : v_str.substring(index + v_iDelimLen))
    {
      index = v_str.indexOf(v_sDelim, 0);
      // Pieces are trimmed and kept even when empty, so "a,,b" with "," gives [a, "", b], while a
      // trailing delimiter adds no empty last element: "a,b," gives [a, b].
      String sOne = -1 == index ? v_str: v_str.substring(0, index);
      
      sOne = sOne.trim();
      parts.add(sOne);
    }
    return parts;
  }
  /**
   * Builds the monitoring message prefix for a purpose, matched case-insensitively; unknown
   * purposes fall back to a generic sentence. A null purpose throws NullPointerException.
   */
  private String getPrintString(String purpose, String targetName)
    {
      String prString = null;
      if (purpose.equalsIgnoreCase("UPDATE_RACDB"))
        prString = "Patching operation for RAC database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_DB"))
        prString = "Patching operation for database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_RACDB"))
        prString = "Upgrade operation for RAC database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_DB"))
        prString = "Upgrade  operation for database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE"))
        prString = "Deploy Oracle home software operation for  database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE"))
        prString = "Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE"))
        prString = "Emergency Deploy Oracle home software operation for  database "
            + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))
        prString = "Emergency Deploy Oracle home software operation for RAC Database "
            + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_GI"))
        prString = "Update operation for cluster target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_GI"))
        prString = "Rollback operation for cluster target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_CDB"))
        prString = "Deploy CDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ATTACH_CDB"))
        prString = "Attach CDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_PDB"))
        prString = "UPDATE PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_PDB"))
        prString = "UPGRADE PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_PDB"))
        prString = "ROLLBACK PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_SIHA"))
        prString = "Update operation for SIHA target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE"))		
        prString = "Deploy Oracle home software operation for cluster target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE"))		
        prString = "Deploy Oracle home software operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_GIMR"))
        prString = "Update operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_GIMR"))
        prString = "Rollback operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_GIMR"))
        prString = "Upgrade operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE"))		
          prString = "Deploy Oracle home software operation for SIHA target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("MIGRATE_LISTENER"))
        prString = "Listener migration for " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        prString = "Listener rollback for " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_PDB"))
        prString = "Upgrade PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_PDB")) 
        prString = "Update PDB operation for target " + targetName + " can be monitored using";
      else
        prString = purpose + " operation for " + targetName + " can be monitored using";
      return prString;
    }

    
    
    /**
     * Returns the ARU_ID property of the target's Oracle home, or null if none is found or the
     * lookup fails.
     */
    private String validateARU_ID (String targetName, String targetType, Connection mConnection)
    {
   
      PreparedStatement stmt  = null;
      ResultSet         rs    = null;
      String currentARU_ID = null;
      String query =null;
     
      // For an oracle_home target the property is read directly; for any other type it is read
      // from the oracle_home targets it is installed_at, with the same two bind values.
      if (targetType.equalsIgnoreCase("oracle_home"))  
      {
     query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'";
      } else {
        query =  "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')AND PROPERTY_TYPE = 'INSTANCE'";
      }
     try
     {
       stmt = mConnection.prepareStatement(query);
       stmt.clearParameters();
      
       stmt.setString(1, targetName);
       stmt.setString(2, targetType);
       rs = stmt.executeQuery();
       // Several rows may match, for example one per instance home; only the last row read is
       // returned, so the result is not stable when homes differ.
       while( rs.next() )
           {
           currentARU_ID = rs.getString(1);
           }
     }
     catch (Exception se)
     {
       s_log.severe("Error in ARU ID home details."+se.getMessage());
     }
     finally
     {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
     }
   
    
    
      return currentARU_ID;
    }
    
    private boolean validateTargetARUIDEWithPatchPlatformId( String patchList, String targetARUId)
      throws PatchCLIException
    {
      Map<String, String> propMap = PatchPlanParserUtil.parse(patchList);
      String platformId= null;
      
      int maxPatchIndex = PatchPlanParserUtil.getTargetPatchMapNumber(propMap);
      //For each patch
      for (int i = 0; i <= maxPatchIndex; i++)
      {

        String platformIdPropName = new StringBuilder().append("patch").append(".")
            .append(i).append(".").append("platform_id").toString();

        platformId =
            PatchPlanParserUtil.getNonEmptyPropValue(propMap, platformIdPropName);
        
      }
     // If no patch carries a platform_id, platformId stays null and the comparison returns false;
     // a null targetARUId throws NullPointerException here.
     if(targetARUId.equalsIgnoreCase(platformId) )
     {
       return true;
     } else
     {
       return false;      
     }
    }
    
    /**
     * Builds the final patch list for the given ARU ID and target version; parsing errors surface
     * as a generic Exception.
     */
    private String validatePatch(String patchList, String aruID, String tgtVersion) throws Exception
    {
      
      String finalPatchList = null;
      
      try 
      {
      PatchPlanParserUtil parserUtil = new PatchPlanParserUtil(aruID, tgtVersion);
      finalPatchList = parserUtil.constructPatchList(patchList);
      }
      catch(PatchCLIException e) 
      {
        // The parser exception is rethrown as a plain Exception whose text carries the message
        // followed by the exception's own string form.
        throw new Exception( e.getMessage() + e);
      }
      return finalPatchList;
      
      
     
    }

  /**
   * Returns the oracle.rdbms component version of the target's home, or null when no row matches.
   */
  private String getRdbmsVersionForHome(Connection conn,
          String targetName,
          String targetType)
   throws ProcedureException
  {
    String     targetRdbmsVersion = null;
    PreparedStatement stmt         = null;
    ResultSet         rs           = null;
    try
    {
      if ("oracle_home".equalsIgnoreCase(targetType))
          {
          stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and COMPONENT_NAME = 'oracle.rdbms'");
          } else {
            stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') and COMPONENT_NAME = 'oracle.rdbms'");
          }
      stmt.clearParameters();
      
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Only the first row is used, so for a target installed in several homes the version
      // returned depends on row order.
      if( rs.next() )
          {
          targetRdbmsVersion = rs.getString(1);
          }
      // The cursor and statement are closed only on success; on SQLException they are left for the
      // connection to release.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      throw new ProcedureException("Unable to get target home rdbms version " + se.getMessage()); 
    }
    

    return targetRdbmsVersion;
  }
  
  /**
   * SQLException propagates to the caller, but the statement is always closed.
   */
  public static String getDestHomeProp(Connection conn, String targetGuid, String target_name, String targetType, String property) throws SQLException 
  {
    OracleCallableStatement cstmt = null;
    String destHomeProp = null;
    try 
    {
        // The fifth argument is always bound to SQL NULL; only the sixth, a VARCHAR out parameter,
        // carries the result.
        cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?); END;");
        cstmt.setString(1, targetGuid);
        cstmt.setString(2, target_name);
        cstmt.setString(3, targetType);
        cstmt.setString(4, property);
        cstmt.setString(5, null);
        cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
        cstmt.execute();
        destHomeProp = cstmt.getString(6);
      } 
    finally
      {
      JDBCUtil.close(cstmt);
      }
    return destHomeProp;
  }
  
  /**
   * For each RAC database, collects the GUIDs of oracle_home targets on every cluster host whose
   * install location matches the home of one of the database's instances. The same GUID may appear
   * more than once across inputs.
   */
  private LinkedList<String> getAllRacHomeTargets(LinkedList<String> racTargets)
  {
  
    String queryGetAllRacOH="SELECT target_guid\n"
        + "FROM Mgmt$target_Properties\n"
        + "WHERE Target_Name IN\n"
        + "  (SELECT Source_Target_Name\n"
        + "  FROM Mgmt$target_Associations\n"
        + "  WHERE Assoc_Target_Type='host'\n"
        + "  AND Assoc_Target_Name IN\n"
        + "    (SELECT Assoc_Target_Name\n"
        + "    FROM Mgmt$target_Associations\n"
        + "    WHERE Source_Target_Name IN\n"
        + "      (SELECT Assoc_Target_Name\n"
        + "      FROM Mgmt$target_Associations\n"
        + "      WHERE Assoc_Def_Name  ='runs_on_cluster'\n"
        + "      AND Source_Target_Name= ?\n"
        + "      AND Source_Target_Type='rac_database'\n"
        + "      )\n"
        + "    AND Assoc_Def_Name='cluster_contains'\n"
        + "    )\n"
        + "  AND Assoc_Def_Name     ='hosted_by'\n"
        + "  AND Source_Target_Type ='oracle_home'\n"
        + "  )\n"
        + "AND Property_Name   ='INSTALL_LOCATION'\n"
        + "AND property_value IN\n"
        + "  (SELECT Property_Value\n"
        + "  FROM Mgmt$target_Properties\n"
        + "  WHERE Target_Name IN\n"
        + "    (SELECT assoc_target_name\n"
        + "    FROM Mgmt$target_Associations\n"
        + "    WHERE source_target_name=?\n"
        + "    AND assoc_def_name      ='rac_instance'\n"
        + "    AND rownum              =1\n"
        + "    )\n"
        + "  AND Property_Name='OracleHome'\n"
        + "  )";
   LinkedList<String> targets = new LinkedList<String>();
   ResultSet rs      = null;
   PreparedStatement stmt  = null;
   // A null input yields null rather than an empty list; any query failure also yields null and
   // drops the GUIDs already collected.
   if (racTargets == null)  
     return null; 
   for( int i = 0; i < racTargets.size();i++)
     {
     String targetName = racTargets.get(i);
     try
     {
        // A fresh statement is prepared per target and closed in finally each pass, so a failure
        // on one target leaves no open cursor behind.
        stmt = m_repConn.prepareStatement(queryGetAllRacOH);
        stmt.clearParameters();
        
        // Both placeholders take the same RAC database name: one locates its cluster, the other
        // its first rac_instance to read the OracleHome path from.
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();
        while( rs.next() )
            {
            targets.add(rs.getString(1));
            }
     }
       catch (Exception e)
       {
         s_log.severe(e.getMessage());
         return null;
       } 
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      
      
     }
  return targets;
  }
  


/**
 * Like getAllRacHomeTargets, but the input names are clusters, reached through cluster_contains
 * and relies_on_key_component.
 */
private LinkedList<String> getAllGIHomeTargets(LinkedList<String> racTargets)
{
  String queryGetAllGIOH="SELECT target_guid\n"
      + "FROM Mgmt$target_Properties\n"
      + "WHERE Target_Name IN\n"
      + "  (SELECT Source_Target_Name\n"
      + "  FROM Mgmt$target_Associations\n"
      + "  WHERE Assoc_Target_Type='host'\n"
      + "  AND Assoc_Target_Name IN\n"
      + "    (SELECT Assoc_Target_Name\n"
      + "    From Mgmt$target_Associations\n"
      + "    WHERE Source_Target_Name=?\n"
      + "    AND Assoc_Def_Name='cluster_contains'\n"
      + "    )\n"
      + "  AND Assoc_Def_Name     ='hosted_by'\n"
      + "  AND Source_Target_Type ='oracle_home'\n"
      + "  )\n"
      + "AND Property_Name   ='INSTALL_LOCATION'\n"
      + "AND property_value IN\n"
      + "  (SELECT Property_Value\n"
      + "  FROM Mgmt$target_Properties\n"
      + "  WHERE Target_Name IN\n"
      + "    (Select Assoc_Target_Name\n"
      + "    From Mgmt$target_Associations\n"
      + "    Where Source_Target_Name=?\n"
      + "    AND assoc_def_name      ='relies_on_key_component'\n"
      + "    AND rownum              =1\n"
      + "    )\n"
      + "  And Property_Name='OracleHome'\n"
      + "  )  \n "
      + "";
 LinkedList<String> targets = new LinkedList<String>();
 ResultSet rs      = null;
 PreparedStatement stmt  = null;
 if (racTargets == null)  
   return null; 
 for( int i = 0; i < racTargets.size();i++)
   {
   String targetName = racTargets.get(i);
   try
   {
      // m_repConn starts null and this class never assigns it, so it must be set before this
      // method is used.
      stmt = m_repConn.prepareStatement(queryGetAllGIOH);
      stmt.clearParameters();
      
      // Both placeholders take the same cluster name: one lists its hosts, the other picks one key
      // component to read the OracleHome path from.
      stmt.setString(1, targetName);
      stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      while( rs.next() )
          {
          targets.add(rs.getString(1));
          }
   }
     catch (Exception e)
     {
       s_log.severe(e.getMessage());
       return null;
     } 
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    
   }
return targets;
}


/**
 * Fills totals from the validation statuses; a null or empty list leaves the bean unchanged.
 */
private void setTargetValidationBeanProperties( FleetOpTargetValidationBean fleetOpTgtValidationBean )
{
  List<FleetOpValidationBean> validationsList = fleetOpTgtValidationBean.getValidations();
  if ( null != validationsList && !validationsList.isEmpty() )
  {
    fleetOpTgtValidationBean.setTotalValidations(validationsList.size());

    int noOfValidationsSucceeded = 0;
    int noOfValidationsFailed = 0;
    int noOfWarnings = 0;
    int noOfValidationsSubmitted = 0;
    // Statuses are matched exactly and case-sensitively; any other status counts toward the total
    // but none of the four buckets, so the buckets may sum to less than the total.
    for ( FleetOpValidationBean validationBean : validationsList )
    {
      if ( "SUCCESS".equals(validationBean.getStatus()) )
      {
        noOfValidationsSucceeded++;
      }
      else if ( "ERROR".equals(validationBean.getStatus()) )
      {
        noOfValidationsFailed++;
      }
      else if ( "WARNING".equals(validationBean.getStatus()) )
      {
        noOfWarnings++;
      }
      else if ( "SUBMITTED".equals(validationBean.getStatus()) )
      {
        noOfValidationsSubmitted++;
      }
    }
    fleetOpTgtValidationBean.setSucceeded(noOfValidationsSucceeded);
    fleetOpTgtValidationBean.setFailed(noOfValidationsFailed);
    fleetOpTgtValidationBean.setWarnings(noOfWarnings);
    fleetOpTgtValidationBean.setSubmitted(noOfValidationsSubmitted);
  }
}
}

package oracle.sysman.db.util.discover;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Static helpers that read and write a CDB's PDB manage mode in the repository table
 * DB_CDB_PDBS_MANAGE_SETTING, stored as 1=SYSTEM, 2=AUTO, 3=MANUAL.
 */
public class DatabaseDiscoverNSaveUtils
{
  
  private static Log4jLogger m_log = Log4jLogger.getLogger(DatabaseDiscoverNSaveUtils.class.getName());
  
  private static final String PDB_MODE_SQL = "SELECT manage_mode FROM DB_CDB_PDBS_MANAGE_SETTING pdbmd, MGMT_TARGETS tgt WHERE tgt.target_guid = pdbmd.target_guid AND tgt.target_name=? AND tgt.target_type=?";
  /**
   * Upsert: any failure of the INSERT, not only a duplicate key, falls through to the UPDATE.
   * Binds 1-2 resolve the target guid and binds 3-4 both carry the mode.
   */
  private static final String PDB_MODE_UPDATE_SQL = "DECLARE tgt_guid mgmt_targets.target_guid%type :=mgmt_target.get_target_guid(?,?); BEGIN " +
                                                    "  INSERT INTO DB_CDB_PDBS_MANAGE_SETTING (target_guid, manage_mode) values(tgt_guid, ?); " +
                                                    "EXCEPTION " +
                                                    " WHEN OTHERS THEN " +
                                                    "  UPDATE DB_CDB_PDBS_MANAGE_SETTING SET manage_mode=? " +
                                                    "WHERE target_guid=tgt_guid; END;";
  /**
   * Same upsert, but only a duplicate key leads to the UPDATE; any other error is re-raised to the
   * caller.
   */
  private static final String  PDB_MODE_MODIFY_SQL = "DECLARE tgt_guid mgmt_targets.target_guid%type :=mgmt_target.get_target_guid(?,?); BEGIN " +
                                                     "  INSERT INTO DB_CDB_PDBS_MANAGE_SETTING (target_guid, manage_mode) values(tgt_guid, ?); " +
                                                     "EXCEPTION " +
                                                     "  WHEN DUP_VAL_ON_INDEX THEN " +
                                                     "     UPDATE DB_CDB_PDBS_MANAGE_SETTING SET manage_mode=? WHERE target_guid=tgt_guid; " +
                                                     "  WHEN OTHERS THEN " +
                                                     "     raise; " +
                                                     "END;";
  /**
   * Declaration order is not used for storage; the numeric codes are mapped explicitly in each
   * method.
   */
  public static enum PDBManageMode
  {
    AUTO, MANUAL, SYSTEM //SYSTEM falls back to the configured default mode when read.
  };

  /**
   * Method to get PDB manage mode (auto/manual) for target
   * @param conn DB connected to repository
   * @param target to get for
   * @param type to get for
   * @return manage mode of target (auto or manual)
   * @throws Exception for all errors
   */
  public static PDBManageMode getPDBManageModeForCDB(Connection conn, String target, String type) throws Exception
  {
    PDBManageMode mode = null;
    PreparedStatement stmt = null;
    ResultSet rst = null;
    // Stays 0 when no row exists or the query fails, which matches no case below and so leads to
    // the configured default.
    int intMode = 0;
    try
    {    
      stmt = conn.prepareStatement(PDB_MODE_SQL);
      stmt.setString(1,target);
      stmt.setString(2,type);
      rst = stmt.executeQuery();
      // Only the first row is read if several match.
      if(rst != null && rst.next()) {
        intMode = rst.getInt(1);
      }
    }
    catch(SQLException ex) {
      //nothing, mode will be null
    }
    finally {
      JDBCUtil.close(stmt, rst);
    }
    
    // An unknown stored code leaves mode null, so it is handled like a missing row.
    switch(intMode)
    {
      case 1:
        mode = PDBManageMode.SYSTEM;
        break;
      case 2:
        mode = PDBManageMode.AUTO;
        break;
      case 3:
        mode = PDBManageMode.MANUAL;
        break;
    }
    
    //Check if mode is null or target is a system DB. If so, then return os property value  
    if(mode == null || PDBManageMode.SYSTEM.equals(mode)) {
      //Check if os property set for manual
      ConfigManager confMgr = ConfigManager.getInstance();
      String strMode = confMgr.getProperty("oracle.sysman.db.config.pdbManageMode", "auto"); //Default to auto
      // Any value other than "manual" (case-insensitive), including a typo, yields AUTO.
      mode = "MANUAL".equalsIgnoreCase(strMode)? PDBManageMode.MANUAL:PDBManageMode.AUTO; 
    }
    
    return mode;
  }
 
  /**
   * method to set manage mode of CDB
   * @param conn DB connection to run on
   * @param target cdb name
   * @param type cdb type
   * @param mode to set (manual/auto/system)
   * @throws Exception all exceptions
   */
  public static void setPDBManageModeForCDB(Connection conn, String target, String type, PDBManageMode mode) 
                                                                                         throws Exception{    
    CallableStatement stmt = null;
    // A null mode leaves 0, which is written as is.
    int intMode = 0;
    if(PDBManageMode.SYSTEM.equals(mode))    
        intMode = 1;
    else if(PDBManageMode.AUTO.equals(mode))
        intMode = 2;
    else if(PDBManageMode.MANUAL.equals(mode))
        intMode = 3;
    
    try {      
      stmt = conn.prepareCall(PDB_MODE_UPDATE_SQL);
      stmt.setString(1,target);
      stmt.setString(2,type);
      stmt.setInt(3, intMode);
      stmt.setInt(4, intMode);
      stmt.execute();
    }
    catch(SQLException ex) {
      m_log.error("PDB manage mode set failed with error:"+ex.getMessage());
      throw(ex);
    }
    finally {
      JDBCUtil.close(stmt);
    }
    
  }
  
  /**
   * Method to update the PDB manage mode setting of given cdb
   * @param conn DB connected to repository
   * @param target CDB name
   * @param type CDB type
   * @param mode to set existing mode to
   * @throws Exception for all errors
   */
  public static void updatePDBManageMode(Connection conn, String target, String type, PDBManageMode mode) throws Exception{    
    CallableStatement stmt = null;
    int intMode = 0;
    if(PDBManageMode.SYSTEM.equals(mode))    
        intMode = 1;
    else if(PDBManageMode.AUTO.equals(mode))
        intMode = 2;
    else if(PDBManageMode.MANUAL.equals(mode))
        intMode = 3;
    
    try {      
      stmt = conn.prepareCall(PDB_MODE_MODIFY_SQL);
      stmt.setString(1,target);
      stmt.setString(2,type);
      stmt.setInt(3, intMode);
      stmt.setInt(4, intMode);
      stmt.execute();
    }
    catch(SQLException ex) {
      m_log.error("PDB manage mode set failed with error:"+ex.getMessage());
      // Rethrown after logging so the caller sees a failed update.
      throw(ex);
    }
    finally {
      JDBCUtil.close(stmt);
    } 
  }

}

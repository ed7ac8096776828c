/*
 * Application module that moves a deactivated custom entity type to a new entity type and tracks
 * that move in the CbaEntityTypeMigrationVO1 view object. migrateEntityType runs a database
 * migration procedure, then marks the matching migration row with state 1 and the current UTC
 * date, and commits. markEntityTypeForMigration does the same marking without calling the
 * procedure. generateMigrationSteps filters the charge item and charge plan view objects by the
 * old type, and getMigratableTargets turns the array of structs returned by a second procedure
 * into a list of maps. After each commit both migration view objects are queried again so that
 * callers see the new state.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.cat.cba.model.applicationModule.common.CustomEntityTypeAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.DBUtil;

public class CustomEntityTypeAMImpl extends EMApplicationModuleImpl
  implements CustomEntityTypeAM
{
  private static final Logger s_log = Logger.getLogger(CustomEntityTypeAMImpl.class);
  
  
  public CustomEntityTypeAMImpl()
  {
  }
  
  /**
   * Migrates the specified entity type to the new target type
   */
  public boolean migrateEntityType(String oldEntityType, String newEntityType)
  {
    boolean retCode = true;
    Row[] rows = null;
    // JDBC escape call to the migration package procedure; parameter 1 is the old entity type and
    // parameter 2 is the new one.
    String migrateEntityTypeStmt = "{call EMCT_CBA_ENTITY_MIGRATION.migrate_entity_type (?,?)}";

    CallableStatement stmt = null;
    try
    {
      // The statement is created on the module's own database transaction, so the commit or
      // rollback below acts on the same connection the procedure ran on.
      stmt = getDBTransaction().createCallableStatement(migrateEntityTypeStmt, 0);
      stmt.setString(1, oldEntityType);
      stmt.setString(2, newEntityType);
      stmt.execute();
      // Query again before filtering, because getFilteredRows searches only the rows the view
      // object has already fetched.
      getCbaEntityTypeMigrationVO1().executeQuery();
      
      // Only the first matching row is updated; if none match, nothing is marked, but the commit
      // still runs and the method returns true.
      rows = getCbaEntityTypeMigrationVO1().getFilteredRows("DeactivatedEntityType", oldEntityType);
      if (rows.length > 0)
      {
        rows[0].setAttribute("MigrationDate", DBUtil.getCurrentUTCDomainDate(getDBTransaction()));
        // State 1 together with the migration date is the value that markEntityTypeForMigration
        // also writes to record the type as migrated.
        rows[0].setAttribute("MigrationState", Integer.valueOf(1));
      }
      getDBTransaction().commit();

      // Both view objects are queried again after the commit so the migration list and the list of
      // migratable types reflect the update.
      getCbaEntityTypeMigrationVO1().executeQuery();
      getMigratableEntityTypeVO1().executeQuery();

      retCode = true;
    }
    catch (SQLException sqle) 
    {
      retCode = false;
      s_log.severe("Migration of entity type "+oldEntityType+" has failed",sqle);
      // Rolls back the row attribute changes and any uncommitted work done on this connection, and
      // the method returns false.
      getDBTransaction().rollback();
    }
    catch (Exception ex) 
    {
      retCode = false;
      s_log.severe("Migration of entity type "+oldEntityType+" has failed",ex);
      getDBTransaction().rollback();
    }
    finally
    {
      // The statement is closed on both success and failure; a close error is logged only at
      // finest level and does not change the return value.
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (SQLException sqle)
      {
        s_log.finest("migrateEntityType error.", sqle);
      }
    }
    
    return retCode;
  }

  /**
   * Generates the migration steps for the specified entity type.
   * This method executes the migratable CIs and Plans queries
   * which will generate list of manually migratable CIs and Plans.
   */
  public boolean generateMigrationSteps(String oldEntityType, String newEntityType)
  {
    // The named bind variable CustomEntityType is set to the old type on both view objects before
    // each query runs.
    getMigratableChargeItemsVO1().setNamedWhereClauseParam("CustomEntityType", oldEntityType);
    getMigratableChargeItemsVO1().executeQuery();
    getMigratableChargePlansVO1().setNamedWhereClauseParam("CustomEntityType", oldEntityType);
    getMigratableChargePlansVO1().executeQuery();
    
    // Always returns true; errors from the queries are not caught here and reach the caller.
    return true;
  }

  /**
   * Overrides the migration state for the specified entity type to migrated.
   */
  public boolean markEntityTypeForMigration(String oldEntityType)
  {
    Row[] rows = null;
    boolean retCode = true;
    try 
    {
      // Same marking and commit steps as in migrateEntityType, but without calling the migration
      // procedure, so it only records the state.
      getCbaEntityTypeMigrationVO1().executeQuery();
      
      rows = getCbaEntityTypeMigrationVO1().getFilteredRows("DeactivatedEntityType", oldEntityType);
      if (rows.length > 0)
      {
        rows[0].setAttribute("MigrationDate", DBUtil.getCurrentUTCDomainDate(getDBTransaction()));
        rows[0].setAttribute("MigrationState", Integer.valueOf(1));
      }
      getDBTransaction().commit();

      getCbaEntityTypeMigrationVO1().executeQuery();
      getMigratableEntityTypeVO1().executeQuery();
      retCode = true;
    }
    catch (Exception ex) 
    {
      retCode = false;
      s_log.severe("Entity type "+oldEntityType+" could not be marked as migrated",ex);
      getDBTransaction().rollback();
    }
    
    return retCode;
  }

  /**
   * Returns the list of migratable targets for a given target type 
   * 
   * @return List of maps conataining the migratable targets
   */
  public List<Map> getMigratableTargets(String oldEntityType)
  {
    ARRAY resultArray = null;
    STRUCT resultArrayElement = null;
    Object[] attribs = null;
    String targetName = null;
    String chargePlan = null;
    String costCenter = null;
    List<Map> targets = null;
    String getTargetsStatement = "{call EMCT_CBA_ENTITY_MIGRATION.list_entities_for_migration(?,?)}";

    CallableStatement stmt = null;
    try 
    {
      stmt = getDBTransaction().createCallableStatement(getTargetsStatement, 0);
      stmt.setString(1, oldEntityType);
      // Registers parameter 2 as an SQL ARRAY (code 2003 is java.sql.Types.ARRAY) of the database
      // collection type GC$CBA_ENTITY_ARR.
      stmt.registerOutParameter(2, 2003,"GC$CBA_ENTITY_ARR");
      stmt.execute();
      
      Map target = null;
      // The list is created only after execute succeeds, so an error before this point returns
      // null, while an error inside the loop returns the maps built so far.
      targets = new ArrayList<Map>();
      
      resultArray = (ARRAY)stmt.getArray(2);
      Object[] objArr = (Object[])resultArray.getArray();
      for (int i = 0; i < objArr.length; i++)
      {
        resultArrayElement = (STRUCT)objArr[i];
        attribs = resultArrayElement.getAttributes();
        // Struct attributes are read by position (1, 8 and 9), so a change in the attribute order
        // of the database type would shift these values.
        targetName = (String)attribs[1];
        chargePlan = (String)attribs[8];
        costCenter = (String)attribs[9];
        
        target = new HashMap();
        target.put("TARGET_NAME", targetName);
        target.put("CHARGE_PLAN", chargePlan);
        target.put("COST_CENTER", costCenter);
        targets.add(target);
      }
    }
    catch (SQLException sqle) 
    {
      s_log.severe("Error in getting migratable entities of type "+oldEntityType,sqle);
    }
    catch (Exception ex) 
    {
      s_log.severe("Error in getting migratable entities of type "+oldEntityType,ex);
    }
    finally
    {
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (SQLException sqle)
      {
        s_log.finest("migrateEntityType error.", sqle);
      }
    }
    
    return targets;
  }

  /**
   * Returns the number of entity types being migrated.
   * 
   * @return Number of migrations in progress
   */
  public int getMigrationCount()
  {
    // Narrows the view object's estimated row count from long to int.
    return (int)getCbaEntityTypeMigrationVO1().getEstimatedRowCount();
  }

  /**
   * Container's getter for CbaEntityTypeMigrationVO1.
   * @return CbaEntityTypeMigrationVO1
   */
  public EMViewObjectImpl getCbaEntityTypeMigrationVO1()
  {
    return (EMViewObjectImpl)findViewObject("CbaEntityTypeMigrationVO1");
  }

  /**
   * Container's getter for MigratableChargeItemsVO1.
   * @return MigratableChargeItemsVO1
   */
  public EMViewObjectImpl getMigratableChargeItemsVO1()
  {
    return (EMViewObjectImpl)findViewObject("MigratableChargeItemsVO1");
  }

  /**
   * Container's getter for MigratableChargePlansVO1.
   * @return MigratableChargePlansVO1
   */
  public EMViewObjectImpl getMigratableChargePlansVO1()
  {
    return (EMViewObjectImpl)findViewObject("MigratableChargePlansVO1");
  }

  /**
   * Container's getter for MigratableEntityTypeVO1.
   * @return MigratableEntityTypeVO1
   */
  public EMViewObjectImpl getMigratableEntityTypeVO1()
  {
    return (EMViewObjectImpl)findViewObject("MigratableEntityTypeVO1");
  }
}

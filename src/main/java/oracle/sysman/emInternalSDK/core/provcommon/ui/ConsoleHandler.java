package oracle.sysman.emInternalSDK.core.provcommon.ui;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.upgrade.UpgradeService;

/**
 * Static facade over the procedure data source and privilege utility for console pages.
 */
public class ConsoleHandler {
    
    public static String getFamilyGUID(String guid) throws SQLException{
        // Returns null when no procedure exists for the guid.
        ProcedureImpl proc = PAFDataSource.instance().getProcedure(guid);
        if(proc != null)
            return proc.getProcFamilyGUID();
        else 
            return null;
    }


   public static String getFamilyGUID(Procedure proc) throws PAFException{
        String answ = null;
        // Only ProcedureImpl carries a family guid; any other Procedure, including null, raises
        // PAFException.
        if(proc instanceof ProcedureImpl)
        {
            answ = ((ProcedureImpl)proc).getProcFamilyGUID();
        }
        else 
            throw new PAFException("Unable to cast class to ProcedureImpl");

        return answ;
    }

  /**
   * Method used to detect if a guid represents an Oracle Published DP
   * 
   * @param guid
   * @return boolean, true if oracle published
   * @throws SQLException 
   */
    public static boolean isOracle(String guid) throws SQLException {
         // Unlike getFamilyGUID, an unknown guid is not checked here and causes a
         // NullPointerException.
         return PAFDataSource.instance().getProcedure(guid).isOracle();
    }

  /**
   *  Used to check if the current user has the 
   *    launch DP permission
   * 
   * @param familyGuid 
   * @return 
   */
    public static boolean hasLaunchDPPermission(String familyGuid) {
        return PAFPrivilegeUtil.hasLaunchDPPermission(familyGuid);
    }

    
  /**
   *  Used to check if the current user has the 
   *    full DP permission for a given family guid
   * 
   * @param guid 
   * @return 
   */
    public static boolean hasFullDPPermission(String guid) {
        return PAFPrivilegeUtil.hasFullDPPermission(guid);
    }

/** 
 * Used to determine if the current user is a PAF Designer
 * @return 
 */
    public static boolean isPAFDesigner() {
        return PAFPrivilegeUtil.isPAFDesigner();
    }

/** 
 * Used to determine if the current user is a PAF Operator
 * @return 
 */
    public static boolean isPAFOperator() {
        return PAFPrivilegeUtil.isPAFOperator();
    }

/** Used to test if the current user has full job permission 
 * for the given procedure guid
 * 
 * @param guid
 * @return 
 */
    public static boolean hasFullJobPermission(String guid) {
        return PAFPrivilegeUtil.hasFullJobPermission(guid);
    }

  /**
   * Used to determine if the current user is a PAF Super. 
   * 
   * @return 
   */
    public static boolean isSuperUser() {
        return PAFPrivilegeUtil.isSuperUser();
    }

  /**
   * Used to determine if the users has ownership instance of DP/Configs.
   * 
   * @param objOwner of DP/Configuration
   * @return 
   */
  public static boolean isObjectOwner(final String objOwner) {
      return PAFPrivilegeUtil.isObjectOwner(objOwner);
  }

/** Does the current user have this <em>privilege</em> on  <em>objGuid</em>. 
 * 
 * @param priv - a permission class / interface 
 * @param objGuid - a guid
 * @return 
 */  
  public static boolean hasPrivilege(final String priv, final String objGuid) {
      return PAFPrivilegeUtil.hasPrivilege(priv, objGuid);
  }

/** Delete an existing Deployment Procedure, a NO-OP if DP does not exist
 * 
 * @param guid of the procedure to delete
 * @throws SQLException 
 */
    public static void deleteProcedure(String guid) throws SQLException {
        PAFDataSource.instance().deleteProcedure(guid);
    }

/** Delete an existing configuration
  * 
  * @param guid of the configuration to delete
  * @throws SQLException 
  */
    public static void deleteConfiguration(String guid) throws SQLException {
        PAFDataSource.instance().deleteConfiguration(guid);
    }

    /**
     * Set the jdbc connection that will be used access the DP depot.
     * @param conn JDBC Connection
     */
    public static void setPAFDepotConnection(Connection conn) {
        // Sets the connection on the shared PAFDepot instance, so it applies to every later depot
        // access, not just this caller.
        PAFDepot.instance().setConnection(conn);
    }

    /**
     * Result layout is defined by PAFPrivilegeUtil.canEditPrivileges and is passed through
     * unchanged.
     */
    public static boolean[] canEditPrivileges(String objOwner, boolean isProcedure)
  {
    return PAFPrivilegeUtil.canEditPrivileges(objOwner, isProcedure);
  }

/** 
 * Used to determine if a Deployment Procedure (DP) has a broken upgrade hierarchy.
 *   
 * @param dpGUID
 * @return true is this dp's upgrades hierarchy is broken. 
 * @throws PAFException 
 */
  public static boolean isDPHierarchyBroken(String dpGUID) throws PAFException {
      boolean answ = false;
      try
      {
        // Any upgrade warning for the procedure's out-of-box name counts as a broken hierarchy.
        if(UpgradeService.instance().getUpgradeWarnings(
                PAFDataSource.instance().getProcedure(dpGUID).getOOBProcName()).size() >0){
            answ = true;
        }
      }catch(SQLException x){
        // The SQLException is wrapped so callers deal with only PAFException.
        throw new PAFException("Failed to determine if DPGUID:"+ 
                dpGUID + " has a broken hierarchy, due to a DB problem.", x);
      }
      return answ;
  }

  /** 
 * Used to determine if a Deployment Procedure (DP) is broken.
 *   
 * @param dpGUID
 * @return true is this dp's is broken. 
 * @throws PAFException 
 */
  public static boolean isDPBroken(String dpGUID) throws PAFException {
      boolean answ = false;
      try
      {
        // An unknown guid leads to a NullPointerException, not PAFException.
        answ = PAFDataSource.instance().getProcedure(dpGUID).isBroken();
      }catch(SQLException x){
        throw new PAFException("Failed to determine if DPGUID:"+ 
                dpGUID + " is Broken, due to a DB problem.", x);
      }
      return answ;
  }  

    public static boolean isDPBroken(Procedure proc) throws PAFException {
      boolean answ = false;
      // As with getFamilyGUID, a null or non-ProcedureImpl argument raises PAFException.
      if(proc instanceof ProcedureImpl)
      {
        answ = ((ProcedureImpl)proc).isBroken();
      }else{ 
            throw new PAFException("Unable to cast class to ProcedureImpl");
      }

      return answ;
  }

/** 
 * Used to determine if a Deployment Procedure (DP) is deprecated.
 *   
 * @param dpGUID
 * @return true is this dp is deprecated. 
 * @throws PAFException 
 */
  public static boolean isDPDeprecated(String dpGUID) throws PAFException {
      boolean answ = false;
      try
      {
        answ = PAFDataSource.instance().getProcedure(dpGUID).isDeprecated();
      }catch(SQLException x){
        throw new PAFException("Failed to determine if DPGUID:"+ 
                dpGUID + "was deprecated, due to a DB problem.", x);
      }
      return answ;
  }

  public static boolean isDPDeprecated(Procedure proc) throws PAFException {
      boolean answ = false;
      if(proc instanceof ProcedureImpl)
      {
        answ = ((ProcedureImpl)proc).isDeprecated();
      }else{ 
            throw new PAFException("Unable to cast class to ProcedureImpl");
      }

      return answ;
  }

  public static boolean isDPObsolete(Procedure proc) throws PAFException {
      boolean answ = false;
      if(proc instanceof ProcedureImpl)
      {
        answ = ((ProcedureImpl)proc).isObsolete();
      }else{ 
            throw new PAFException("Unable to cast class to ProcedureImpl");
      }
      
      return answ;
  }
}

package oracle.sysman.emInternalSDK.core.patch.recom;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emSDK.job.CommandManager;

/**
 * Helper for host security patch recommendations and for the property that turns recommendation on
 * or off.
 */
public interface PatchRecomHelper
{
  /**
   * Checks whether the host target has any security recommendations or not.
   * @param conn
   * @param targetName 
   * @param targetType 
   * @return true if security recommendations exists.
   * @throws SQLException
   */
  public boolean hasSecuritRecommendations(Connection conn, String targetName, String targetType) throws SQLException;

  
 
  /***
   * Evaluates the security compliance standards on the mentioned host targets.
   * @param conn
   * @param cmd 
   * @param reporemFile
   * @throws SQLException
   */
   public void evaluatePatchRecomComplianceStandards(Connection conn, CommandManager cmd, StringBuffer reporemFile, String []hostTargetNames) throws SQLException;
   
   
   /***
    * Evlaute security compliance standards on the mentioned host target names
    * @param conn
    * @param hostTargetsSet
    * @throws SQLException
    */
   public void evaluatePatchRecomComplianceStandards(Connection conn, String []hostTargetsSet) throws SQLException;
    
   /**
    * is New patch recom is enabled in em property.
    * @param conn
    * @return true if enabled, false otherwise.
    * @throws SQLException
    */
   
   public boolean isNewPatchRecomEnabled(Connection conn) throws  SQLException; 
   
   /**
    * is patch recom is enabled in em property.
    * @param conn
    * @return true if enabled, false otherwise.
    * @throws SQLException
    */
   
   public boolean isPatchRecomEnabled(Connection conn) throws  SQLException;
   /**
    * Sets the status in em property to enable.
    * @param conn
    * @param doEnable
    * @throws SQLException
    */
   
   public void setPatchRecomStatus(Connection conn, boolean doEnable) throws  SQLException;
   
   
   /**
    * returns a map of security recommended targets.
    * @param conn
    * @return
    * @throws SQLException
    */
   public Map<String, String> getRecomHostTargets(Connection conn) throws  SQLException;
   
   /**
    * returns an array of host targets that have been changed.
    * @param oldSecTgts
    * @param currSecTgts
    * @return
    */
   public String[] getChangedRecomHostTargets(Map<String, String> oldSecTgts, Map<String, String> currSecTgts);
   
}

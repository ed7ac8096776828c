/*
 * Reads and writes the patch and bug contents of image versions and Oracle homes in the EM
 * repository. getVersionDetails and getHomeDetails each run one query and turn every row into a
 * Patch and a Bug. They group the bugs under equal Patch keys in the shared map field, then copy
 * the groups into the returned object. getTargetDetails resolves a database or home target name to
 * a home GUID and hands it to getHomeDetails. insertVersion replaces a version's stored patches:
 * it deletes any existing rows, then calls the insert procedure once per patch. Each public call
 * overwrites the conn and map fields, so their contents reflect only the latest call.
 */
package oracle.sysman.emInternalSDK.fleetops.common.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.fleetops.image.types.Bug;
import oracle.sysman.emInternalSDK.fleetops.image.types.OracleHome;
import oracle.sysman.emInternalSDK.fleetops.image.types.Patch;
import oracle.sysman.emInternalSDK.fleetops.image.types.Version;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOpsVersionPatchesModel
{


  /**
   * Rows are read by column position 2 to 9 (patch id, UPI, language, type, online flag, patch
   * description, bug fixed, bug description), so the view's column order must match those reads.
   */
  private final String versionQuery = "select * from sysman.Gp_Cfw_Img_Version_Bugs where Version_Id=?";

  /**
   * Uses the same positional column layout as versionQuery; the home GUID arrives as hex text and
   * is converted by hextoraw.
   */
  private final String ohQuery      =
                                      "select * from Gp_Cfw_Img_Oh_Details where target_guid=hextoraw(?)";
  /**
   * Maps a database target GUID to the GUID of the home it is installed at through the
   * 'installed_at' association; only the first returned row is used.
   */
  private final String ohFromDb     =
                                      "SELECT Gai.Dest_Me_Guid\n"
                                          + "    FROM Gc_Assoc_Instances Gai,\n"
                                          + "      Mgmt\u0024target Tgt\n"
                                          + "    WHERE Gai.Source_Me_Guid=?\n"
                                          + "    And Tgt.Target_Type    In('oracle_database', 'rac_database')\n"
                                          + "    AND Gai.Assoc_Type      = 'installed_at'";
  private final String targetQuery  =
                                      "select target_guid from mgmt\u0024target where target_name=? and target_type=?";
  /**
   * Tells an existing home with no patch rows (placeholder result) apart from an unknown GUID
   * (null result).
   */
  private final String targetExists =
                                      "select * from mgmt\u0024target where target_guid=hextoraw(?)";
  /**
   * Does the same for versions: an existing version with no bug rows yields a placeholder patch
   * instead of null.
   */
  private final String versionExists =
                                     "select * from GP_CFW_IMG_VERSION_PATCH_INFO where version_id=?";

  private static Logger logger      = Logger.getLogger(FleetOpsVersionPatchesModel.class);

  /**
   * Groups bug rows by patch; each detail lookup resets it at its start, so it holds only the most
   * recent result.
   */
  @SuppressWarnings("rawtypes")
  HashMap<Patch, HashSet<Bug>> map = new HashMap<Patch, HashSet<Bug>>();

  private final String ORACLE_DATABASE = "oracle_database";
  private final String RAC_DATABASE    = "rac_database";
  private final String ORACLE_HOME     = "oracle_home";

  /**
   * Takes five binds: version id, patch id, patch UPI, patch description and a
   * MGMT_MEDIUM_STRING_TABLE array of bug strings.
   */
  private final String insertVersion = "call gp_cfw_img_mgmt.Insert_Version_Patches_Bugs(?,?,?,?,?)";
  private final String deleteVersion = "call gp_cfw_img_mgmt.Delete_Version_Patches(?)";

  private Connection conn            = null;

  /**
   * Returns the version with its patches and fixed bugs. If the version exists but has no bug
   * rows, it returns one placeholder patch with empty strings. It returns null if the version is
   * unknown or any exception occurs, which is logged.
   */
  public Version getVersionDetails(String versionId) {
    Version v = new Version();
    v.setVersionId(versionId);
    v.setPatches(new HashSet<Patch>());

    CallableStatement cStmt = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    map = new HashMap<Patch, HashSet<Bug>>();
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn.prepareCall(versionQuery);
      pStmt.setString(1, versionId);

      rs = pStmt.executeQuery();
      // The do-while consumes the row already fetched by this test, so the empty case can fall
      // through to the existence check below.
      if (rs.next()) {
        do {
          String patchId = rs.getString(2);
          String patchUpi = rs.getString(3);
          String patchLang = rs.getString(4);
          String patchType = rs.getString(5);
          String isOnline = rs.getString(6);
          String patchDesc = rs.getString(7);
          String bugFixed = rs.getString(8);
          String bugDesc = rs.getString(9);

          Patch p = new Patch();
          p.setDescription(patchDesc);
          p.setIsOnlinePatch(isOnline);
          p.setPatchId(patchId);
          p.setPatchLang(patchLang);
          p.setPatchType(patchType);
          p.setPatchUpi(patchUpi);
          p.setBugsFixed(new HashSet<Bug>());

          Bug b = new Bug();
          b.setBugDescription(bugDesc);
          b.setBugFixed(bugFixed);
          // Grouping relies on Patch equality: rows whose Patch objects compare equal share one
          // bug set. For example, rows (P1, bug 10) and (P1, bug 11) yield P1 with bugs {10, 11}.
          if (!map.containsKey(p)) {
            map.put(p, new HashSet<Bug>());
            map.get(p).add(b);
          } else {
            map.get(p).add(b);
          }

        } while (rs.next());

        if(map!=null)
        {
          Iterator it = map.entrySet().iterator();
          while (it.hasNext())
          {
            // The grouped set replaces the empty bug set given when the key Patch was built, so
            // each returned patch carries all of its rows' bugs.
            Map.Entry pair=(Map.Entry)it.next();
            Patch p = (Patch)pair.getKey();
            p.setBugsFixed((HashSet<Bug>)pair.getValue());
            v.getPatches().add(p);
          }

        }

      } else {
        // With no rows, an existing version still gets a non-null result holding a placeholder
        // patch and bug with empty-string fields, so callers can tell it from an unknown id, which
        // gives null.
        if (checkVersionIdExists(versionId)) {
          Bug b = new Bug();
          b.setBugFixed("");
          b.setBugDescription("");
          Patch p = new Patch();
          p.setPatchUpi("");
          p.setPatchId("");
          p.setDescription("");
          HashSet<Bug> bSet = new HashSet<Bug>();
          bSet.add(b);
          p.setBugsFixed(bSet);
          HashSet<Patch> pSet = new HashSet<Patch>();
          pSet.add(p);
          v.setPatches(pSet);
          return v;
        } else {
          return null;
        }
      }
    } catch (Exception ex) {
      logger.severe("Error while computing Version Object", ex);
      return null;
    } finally {
      JDBCUtil.close(cStmt, rs);
      JDBCUtil.close(pStmt);
    }
    return v;
  }

  /**
   * Applies the same row grouping as getVersionDetails, keyed by home target GUID. The no-row
   * fallback checks the target table instead of the version info table.
   */
  public OracleHome getHomeDetails(String oracleHomeId) {
    OracleHome v = new OracleHome();
    v.setOracleHomeId(oracleHomeId);
    v.setPatches(new HashSet<Patch>());

    CallableStatement cStmt = null;
    ResultSet rs = null;

    map = new HashMap<Patch, HashSet<Bug>>();
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      cStmt = conn.prepareCall(ohQuery);
      cStmt.setString(1, oracleHomeId);

      rs = cStmt.executeQuery();
      if (rs.next()) {
        do {
          String patchId = rs.getString(2);
          String patchUpi = rs.getString(3);
          String patchLang = rs.getString(4);
          String patchType = rs.getString(5);
          String isOnline = rs.getString(6);
          String patchDesc = rs.getString(7);
          String bugFixed = rs.getString(8);
          String bugDesc = rs.getString(9);

          Patch p = new Patch();
          p.setDescription(patchDesc);
          p.setIsOnlinePatch(isOnline);
          p.setPatchId(patchId);
          p.setPatchLang(patchLang);
          p.setPatchType(patchType);
          p.setPatchUpi(patchUpi);
          p.setBugsFixed(new HashSet<Bug>());

          Bug b = new Bug();
          b.setBugDescription(bugDesc);
          b.setBugFixed(bugFixed);
          if (!map.containsKey(p)) {
            map.put(p, new HashSet<Bug>());
            map.get(p).add(b);
          } else {
            map.get(p).add(b);
          }

        } while (rs.next());

        if(map!=null)
        {
          Iterator it = map.entrySet().iterator();
          while (it.hasNext())
          {
            Map.Entry pair=(Map.Entry)it.next();
            Patch p = (Patch)pair.getKey();
            p.setBugsFixed((HashSet<Bug>)pair.getValue());
            v.getPatches().add(p);
          }

        }

      } else {
        if (checkTargetGuidExists(oracleHomeId)) {
          Bug b = new Bug();
          b.setBugFixed("");
          b.setBugDescription("");
          Patch p = new Patch();
          p.setPatchUpi("");
          p.setPatchId("");
          p.setDescription("");
          HashSet<Bug> bSet = new HashSet<Bug>();
          bSet.add(b);
          p.setBugsFixed(bSet);
          HashSet<Patch> pSet = new HashSet<Patch>();
          pSet.add(p);
          v.setPatches(pSet);
          return v;
        } else {
          return null;
        }
      }
    } catch (Exception ex) {
      logger.severe("Error while computing Version Object", ex);
      return null;
    } finally {
      JDBCUtil.close(cStmt, rs);
    }
    return v;
  }

  // fetches the Oracle home details of a database or Oracle home target
  @SuppressWarnings("resource")
  public OracleHome getTargetDetails(String targetName, String targetType) {

    // Database targets take two lookups: name and type give the database GUID, then the
    // association gives the home GUID. Any type other than the two database types and oracle_home
    // returns null.
    String targetGuid = "";
    if (ORACLE_DATABASE.equalsIgnoreCase(targetType)
        || RAC_DATABASE.equalsIgnoreCase(targetType)) {
      CallableStatement cStmt = null;
      ResultSet rs = null;
      try {
        // If no database target matches, the empty GUID is bound, the association query finds no
        // row, and the result is null.
        targetGuid = findTargetGuid(targetName, targetType);
        conn = EMExecutionContext.getExecutionContext().getConnection();
        cStmt = conn.prepareCall(ohFromDb);
        cStmt.clearParameters();
        cStmt.setString(1, targetGuid);
        rs = cStmt.executeQuery();
        if (rs.next()) {
          targetGuid = rs.getString(1);
          return getHomeDetails(targetGuid);
        } else {
          return null;
        }
      } catch (Exception ex) {
        logger.severe("Error in getting target details" + ex.getMessage());
        return null;
      } finally {
        JDBCUtil.close(cStmt, rs);
      }
    } else if (ORACLE_HOME.equalsIgnoreCase(targetType)) {
      try {
        // A home target's own GUID is used directly; a missing target (empty string) returns null
        // before any home query runs.
        targetGuid = findTargetGuid(targetName, targetType);
        if (targetGuid == null || targetGuid.isEmpty()) {
          return null;
        }
        return getHomeDetails(targetGuid);
      } catch (Exception ex) {
        logger.severe("Error in getting target details" + ex.getMessage());
        return null;
      }
    }

    return null;

  }

  @SuppressWarnings("resource")
  private String findTargetGuid(String targetName, String targetType) throws SQLException {

    String targetGuid = "";
    CallableStatement cStmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      cStmt = conn.prepareCall(targetQuery);
      cStmt.clearParameters();
      cStmt.setString(1, targetName);
      cStmt.setString(2, targetType);

      rs = cStmt.executeQuery();
      if (rs.next()) {
        targetGuid = rs.getString(1);
        return targetGuid;
      } else {
        return "";
      }
    }catch(SQLException e){

      throw e;
    }finally {
      JDBCUtil.close(cStmt, rs);
    }

  }

  @SuppressWarnings("resource")
  private boolean checkTargetGuidExists(String targetGuid) throws SQLException{
    CallableStatement cStmt = null;
    ResultSet rs = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      cStmt = conn.prepareCall(targetExists);
      cStmt.clearParameters();
      cStmt.setString(1, targetGuid);
      rs = cStmt.executeQuery();
      if (rs.next()) {
        return true;
      } else {
        return false;
      }
    }catch(SQLException e) {
      throw e;
    }finally {
      JDBCUtil.close(cStmt, rs);
    }
  }

  @SuppressWarnings("resource")
  private boolean checkVersionIdExists(String versionId) throws SQLException{
    CallableStatement cStmt = null;
    ResultSet rs = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      cStmt = conn.prepareCall(versionExists);
      cStmt.clearParameters();
      cStmt.setString(1, versionId);
      rs = cStmt.executeQuery();
      if (rs.next()) {
        return true;
      } else {
        return false;
      }
    }catch(SQLException e) {
      throw e;
    }finally {
      JDBCUtil.close(cStmt, rs);
    }
  }

  /**
   * Stores the version's patches in place of whatever is already stored: an existing version is
   * deleted first, then each patch is inserted with its bug list. A null or empty version id
   * returns without touching the database; SQL errors are logged and rethrown.
   */
  public void insertVersion(Version version) throws SQLException{

    // Sets the maximum length of each bug string passed to the insert procedure.
    int len = 127;
    OracleCallableStatement stmt = null;
    try {
      String versionId = version.getVersionId();
      if(versionId==null|| versionId.isEmpty())
      {
        return; // Invalid data
      }
      conn = EMExecutionContext.getExecutionContext().getConnection();
      if (checkVersionIdExists(versionId)) {
        stmt = (OracleCallableStatement) conn.prepareCall(deleteVersion);
        stmt.setString(1,versionId);
        stmt.execute();
        JDBCUtil.close(stmt);
      }
      HashSet<Patch> p = version.getPatches();
      Iterator i = p.iterator();
      // The delete statement is closed above; only the insert statement reaches the finally
      // block.
      stmt = (OracleCallableStatement) conn.prepareCall(insertVersion);

      while (i.hasNext()) {
        Patch tempPatch = (Patch) i.next();
        String patchId = tempPatch.getPatchId();
        String patchUpi = tempPatch.getPatchUpi();
        String patchDesc = tempPatch.getDescription();
        HashSet<Bug> set = tempPatch.getBugsFixed();
        ArrayList<String> buglist = new ArrayList<String>();
        Iterator it = set.iterator();
        int iteratorIndex=0;
        while (it.hasNext()) {
          Bug b = (Bug) it.next();
          String bugDesc = b.getBugDescription();
          String bugString="";
          // Each bug becomes "bugFixed/description", or just bugFixed when the description is null
          // or empty; null or empty results are dropped. For example, bug 123 with a 200-character
          // description gives a 204-character string, cut to its first 127 characters.
          if (bugDesc!=null && !bugDesc.isEmpty()) {
            bugString = b.getBugFixed() + "/" + bugDesc;
          } else {
            bugString = b.getBugFixed();
          }
          if(bugString!=null && !bugString.isEmpty()){
            if(bugString.length()>len)
            {
              bugString = bugString.subSequence(0, len).toString();
            }
            buglist.add(bugString);
          }
          
        }

        String[] bugs = new String[buglist.size()];
        bugs = buglist.toArray(bugs);

        // The bug strings are wrapped in the repository collection type MGMT_MEDIUM_STRING_TABLE
        // so the procedure gets them in one bind; a patch with no usable bugs sends an empty
        // array.
        ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);

        ARRAY array = new ARRAY(descriptor, conn, bugs);
        // One insert statement is reused for every patch, so its parameters are cleared before
        // each rebind.
        stmt.clearParameters();
        stmt.setString(1, versionId);
        stmt.setString(2, patchId);
        stmt.setString(3, patchUpi);
        stmt.setString(4, patchDesc);
        stmt.setARRAY(5, array);
        stmt.execute();
      }

    } catch (SQLException e) {
      logger.severe("SQL Exception in function insertVersion.", e);
      throw e;
    }finally {
      JDBCUtil.close(conn, stmt);
    }
  }
}

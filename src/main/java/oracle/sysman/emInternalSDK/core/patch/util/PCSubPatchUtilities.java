/*
 * Reads and writes a tree of sub-patches for a patch plan: channels at the top, advisories and
 * packages below them, linked by parent_patch_id, with up to three properties stored inline on
 * each row and any further ones in a separate property table. Writers first count every node of
 * the trees, reserve that many consecutive IDs from a counter row in the database, then walk each
 * tree depth-first, assigning IDs and adding rows to batched inserts that are flushed every
 * hundred IDs and once more at the end. Readers load rows of one type, either by plan or by parent
 * ID, and turn them back into SubPatch objects. The advisory lookup combines these reads into a
 * map from each advisory to its packages. Each public database method closes the given Connection
 * once its statement work ends, whether that work succeeds or fails.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.SubPatch;
import oracle.sysman.emInternalSDK.core.patch.common.SubPatch.Property;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.AdvisoryData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.AdvisoryDataImpl;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.OSPatchServiceImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * All members are static; the only shared state is the lazily built service, the logger and the
 * constants.
 */
public class PCSubPatchUtilities
{

	/**
	 * Type values written to the TYPE column and compared against the type argument of the read
	 * method, whose queries use the same literal words.
	 */
	public static final String PACKAGE = "PACKAGE";
	
	public static final String ADVISORY = "ADVISORY";
	
	public static final String CHANNEL = "CHANNEL";
	
	/**
	 * Property names whose values updateHierarchicalPatches copies into the channel row's second
	 * and third property value columns.
	 */
	public static final String PACKAGESINCHANNEL = "PACKAGES_IN_CHANNEL";
	
	public static final String ADVISORIESINCHANNEL = "ADVISORIES_IN_CHANNEL";
	
	/**
	 * Name of the pseudo-advisory under which getHierarchyAdvPkgs files packages that hang
	 * directly off a channel rather than under an advisory.
	 */
	public static final String NO_ADV = "-1";

	/**
	 * Property names looked up on advisory sub-patches to fill the advisory's type and summary.
	 */
	public static final String ADVTYPE = "TYPE";

	public static final String ADVSUMMARY = "SUMMARY";

	public static final String PKGVERSION = "VERSION";

	public static final String PKGRELEASE = "RELEASE";

	public static final String PKGARCH = "ARCH";

	/**
	 * Target GUID written for sub-patches saved without a target; it passes through hextoraw like
	 * a real GUID.
	 */
	public static final String NO_TARGET = "0";

	private static OSPatchService osPatchService = null;

	public static final String LOGGING_CATEGORY = "pp.OSPatch";

	/**
	 * Created on first request; the method is synchronized so concurrent first calls get one
	 * shared instance.
	 */
	public static synchronized OSPatchService getOSPatchService()
	{
		if (osPatchService == null)
		{
			osPatchService = new OSPatchServiceImpl();
		}
		return osPatchService;
	}

	private static final Logger s_logger = Logger.getLogger(LOGGING_CATEGORY);

	public static Logger  getLogger()
	{
		return s_logger;
	}

    /**
     * Loads the sub-patches of one type and closes conn when done, whether the query succeeds or
     * fails.
     */
    public static List<SubPatch> getSubPatchesByType(Connection conn, String planID, String hierarchicalPatchID,
                        String type) throws SQLException {
		return getSubPatchesByType(conn, planID, hierarchicalPatchID, type, true);
	}

    // Same as above, but the connection is closed on return only when closeConn is true.
    private static List<SubPatch> getSubPatchesByType(Connection conn, String planID, String hierarchicalPatchID,
                        String type, boolean closeConn) throws SQLException {
		List<SubPatch> subpatches = new ArrayList<SubPatch>();
	    ResultSet rs = null;
	    PreparedStatement ps = null;

		try {

			// CHANNEL rows are found by plan GUID and ignore hierarchicalPatchID; ADVISORY and
			// PACKAGE rows are found as children of hierarchicalPatchID and ignore planID.
			if(type.equals(CHANNEL)) {
				//Get AdvPkg Count for a channel, so this has to get from the channel subpatches
				ps = conn.prepareStatement("SELECT hp.hierarchical_patch_id, hp.system_patch_id, hp.name, hp.property_name_1, hp.property_value_1, " +
					"hp.property_name_2, hp.property_value_2, hp.property_name_3, hp.property_value_3 " +
					"FROM GC_PC_HIERARCHICAL_PATCH hp " +
					"WHERE hp.type = 'CHANNEL' AND hp.plan_guid = hextoraw(?)");

				ps.setString(1, planID);

			} else {
				if(type.equals(ADVISORY)) {
					ps = conn
						.prepareStatement("SELECT hp.hierarchical_patch_id, hp.name, hp.property_name_1, hp.property_value_1, hp.property_name_2, hp.property_value_2, hp.property_name_3, property_value_3 " +
										"FROM GC_PC_HIERARCHICAL_PATCH hp " +
										"WHERE hp.TYPE = 'ADVISORY' AND hp.parent_patch_id = ?");
				}
				else if (type.equals(PACKAGE)) {
					// DISTINCT over name and properties only, so identical packages under the
					// parent collapse into one row, and no ID column is read for them.
					ps = conn.prepareStatement("SELECT DISTINCT hp.name, hp.property_name_1, hp.property_value_1, hp.property_name_2, hp.property_value_2, hp.property_name_3, property_value_3 " +
                                "FROM GC_PC_HIERARCHICAL_PATCH hp " +
                                "WHERE hp.TYPE = 'PACKAGE'  AND hp.parent_patch_id = ?");
				}

				ps.setString(1, hierarchicalPatchID);
			}
			rs = ps.executeQuery();
			List<Property> inlineProps = null;
			SubPatch subpatch = null;
			while (rs.next())
			{
				// Package rows have no ID column in their query, so they keep -1 as the database
				// ID; only channel rows read a system patch ID, and all other types keep -1.
				String dbID = "-1";
				if(type.equals(CHANNEL) || type.equals(ADVISORY)) {
					dbID = rs.getString("HIERARCHICAL_PATCH_ID");
				}
				String name = rs.getString("NAME");
				String patchId = "-1";
				if(type.equals(CHANNEL)) {
					patchId = rs.getString("SYSTEM_PATCH_ID");
				}
				// Integer.parseInt and Long.parseLong throw NumberFormatException on a NULL or
				// non-numeric column, and that exception is not caught here.
				int systemPatchID = Integer.parseInt(patchId);

				long id = Long.parseLong(dbID);
				subpatch = new SubPatch(id, systemPatchID, name, type);
				//Fill up the properties in the subpatch.
				inlineProps = extractInlineProperties(rs);
				subpatch.setProperties(inlineProps);
				subpatches.add(subpatch);
			}

		} catch (SQLException e) {
			// Rethrown as a new SQLException carrying only the message text, so the original cause
			// and SQL state are not attached.
			throw new SQLException(e.getMessage());
		} finally {
		        // Only the connection close depends on the flag; the statement and result set are
		        // closed in both branches.
		        if (closeConn) {
		                JDBCUtil.close(conn, ps, rs);
		        } else {
		                JDBCUtil.close(ps, rs);
		        }
		}

		return subpatches;
	}

	/**
	 * Returns three properties in column order, even when a name or value column is NULL, so
	 * callers get a null-named Property rather than a shorter list.
	 */
	private static List<Property> extractInlineProperties(ResultSet channel_rs) throws SQLException{
		Property property = null;
		List<Property> props = new ArrayList<Property>();
		String prop = null;
		String value = null;

		prop = channel_rs.getString("PROPERTY_NAME_1");
		value =  channel_rs.getString("PROPERTY_VALUE_1");
		property = new Property(prop, value);
		props.add(property);
		prop = channel_rs.getString("PROPERTY_NAME_2");
		value =  channel_rs.getString("PROPERTY_VALUE_2");
		property = new Property(prop, value);
		props.add(property);
		prop = channel_rs.getString("PROPERTY_NAME_3");
		value =  channel_rs.getString("PROPERTY_VALUE_3");
		property = new Property(prop, value);
		props.add(property);

		return props;
	}

  /**
   * Saves every target's sub-patch trees under one plan, with each row stamped with that target's
   * GUID. A missing plan GUID throws, while an empty map or empty lists are only logged and return
   * before the connection is used.
   */
  public static void saveHierarchicalPatch(Connection conn, String planGuid,
                   Map<Target, List<SubPatch>> map) throws Exception {

    s_logger.log(Priority.INFO, "saveHierarchicalPatch starts");
    if(planGuid == null || planGuid.isEmpty()) {
      String errMsg = "plan guid is null or empty";
      s_logger.fatal(errMsg);
      throw new Exception(errMsg);
    }
    if(map == null || map.size() == 0) {
      s_logger.error("targets are null or empty");
      return;
    }
    // Counts every node including descendants, so one ID range covers all rows written below; for
    // example, two channels each with one advisory of three packages give 2 * (1 + 1 + 3) = 10.
    long count = 0;
    for(Target target: map.keySet()) {
      List<SubPatch> list = map.get(target);
      if(list == null || list.size() == 0) {
        continue;
      }
      for(SubPatch subPatch:list) {
        count += getCountOfSubPatches(subPatch);
      }
    }
    if(count == 0) {
      s_logger.error("subPatches are null or empty");
      return;
    }
    // The range is reserved before the insert statements are prepared; the counter call leaves
    // conn open for them.
    Counter counter = new Counter(getHierarchicalPatchIDCounter(conn, count));

    PreparedStatement stmt = null;
    PreparedStatement propStmt = null;
    try {
      stmt = conn
          .prepareStatement("insert into em_pc_hierarchical_patch"+
        	"(hierarchical_patch_id, plan_guid, target_guid, system_patch_id, name, type, parent_patch_id, "+
          "property_name_1, property_value_1, property_name_2, property_value_2, "+
          "property_name_3, property_value_3) values (?,hextoraw(?),hextoraw(?),?,?,?,?,?,?,?,?,?,?)");
      propStmt = conn.prepareStatement("insert into em_pc_hier_patch_props"+
        "(hierarchical_patch_id, property_name, property_value) values (?,?,?)");
      for(Target target: map.keySet())
      {
        String targetGuid = target.getGUID();
        List<SubPatch> list = map.get(target);
        if(list == null || list.size() == 0) {
          continue;
        }
        for(SubPatch subPatch:list) {
          // Each root takes the next ID here and the recursive call numbers its descendants, so
          // roots and children share one increasing sequence.
          subPatch.setID(counter.current());
          saveHierarchicalPatch(planGuid, targetGuid, subPatch, stmt, counter, propStmt);
        }
      }
      // Flushes the rows added since the last full hundred; the main-row batch runs before the
      // property batch.
      stmt.executeBatch();
      propStmt.executeBatch();
    } catch (SQLException sqle) {
      String errMsg = "Error while saving Hierarchical Patch";
      s_logger.fatal(errMsg);
      throw new Exception(errMsg, sqle);
    } finally {
    	JDBCUtil.close(stmt);
    	JDBCUtil.close(propStmt);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Same as the map form, but every row gets the no-target GUID "0" and there is no per-target
   * skipping.
   */
  public static void saveHierarchicalPatch(Connection conn, String planGuid,
      List<SubPatch> subPatchList) throws Exception {

    s_logger.log(Priority.INFO, "saveHierarchicalPatch starts");
    if(planGuid == null || planGuid.isEmpty()) {
      String errMsg = "plan guid is null or empty";
      s_logger.fatal(errMsg);
      throw new Exception(errMsg);
    }
    long count = 0;
    if(subPatchList!=null && subPatchList.size()!=0) {
      for(SubPatch subPatch:subPatchList) {
        count += getCountOfSubPatches(subPatch);
      }
    }
    if(count == 0) {
      s_logger.error("subPatches are null or empty");
      return;
    }
    Counter counter = new Counter(getHierarchicalPatchIDCounter(conn, count));

    PreparedStatement stmt = null;
    PreparedStatement propStmt = null;
    try {
      stmt = conn
          .prepareStatement("insert into em_pc_hierarchical_patch"+
        	"(hierarchical_patch_id, plan_guid, target_guid, system_patch_id, name, type, parent_patch_id, "+
          "property_name_1, property_value_1, property_name_2, property_value_2, "+
          "property_name_3, property_value_3) values (?,hextoraw(?),hextoraw(?),?,?,?,?,?,?,?,?,?,?)");
      propStmt = conn.prepareStatement("insert into em_pc_hier_patch_props"+
        "(hierarchical_patch_id, property_name, property_value) values (?,?,?)");
      for(SubPatch subPatch:subPatchList) {
        subPatch.setID(counter.current());
        saveHierarchicalPatch(planGuid, "0", subPatch, stmt, counter, propStmt);
      }
      stmt.executeBatch();
      propStmt.executeBatch();
    } catch (SQLException sqle) {
      String errMsg = "Error while saving Hierarchical Patch";
      s_logger.fatal(errMsg);
      throw new Exception(errMsg, sqle);
    } finally {

    	JDBCUtil.close(stmt);
    	JDBCUtil.close(propStmt);
      JDBCUtil.close(conn);
    }
  }

	/**
	 * Hands out consecutive IDs starting at the reserved base and reports when a multiple of
	 * BATCH_SIZE IDs has been issued; with initial 500, successive calls to current give 500, 501,
	 * 502.
	 */
	private static class Counter {
	  private static final int BATCH_SIZE = 100;

		private long count = 0;
		private long initial;

		Counter(long initial) {
			this.initial = initial;
		}

		long current() {
			return (count++) + initial;
		}

		/**
		 * Checked after current() has already advanced count, so it tracks IDs issued rather than
		 * rows added; it becomes true after the 100th, 200th and later hundredth IDs.
		 */
		boolean batchFull() {
			return (count % BATCH_SIZE) == 0;
		}
	}

	/**
	 * Adds one row for subPatch and its extra properties, then recurses into its children. The
	 * caller must set subPatch's ID first; children get their ID and parent ID here before their
	 * own rows are added, so each parent row precedes its children in the batch.
	 */
	private static void saveHierarchicalPatch(String planGuid, String targetGuid, SubPatch subPatch,
				PreparedStatement stmt, Counter counter, PreparedStatement propStmt) throws SQLException {

    // Properties one to three fill the six inline columns; any beyond the third go to the property
    // table below.
    String[] array = getPropertiesArray(subPatch);
    stmt.setLong(1, subPatch.getID());
    // GUIDs are bound as strings and converted by hextoraw in the SQL.
    stmt.setObject(2, planGuid);
    stmt.setObject(3, targetGuid);
    stmt.setInt(4, subPatch.getSystemPatchID());
    stmt.setString(5, subPatch.getName());
    stmt.setString(6, subPatch.getType());
    stmt.setLong(7, subPatch.getParentID());
    stmt.setString(8, array[0]);
    stmt.setString(9, array[1]);
    stmt.setString(10, array[2]);
    stmt.setString(11, array[3]);
    stmt.setString(12, array[4]);
    stmt.setString(13, array[5]);
    stmt.addBatch();

    List<Property> list = subPatch.getProperties();
    // Starts at index 3, so a sub-patch with five properties adds two property rows keyed by its
    // own ID.
    if(list!=null && list.size() > 3) {
      for(int i = 3 ; i < list.size(); i ++) {
        fillCurrentPropertyRow(propStmt, subPatch.getID(),
            list.get(i).getName(), list.get(i).getValue());
      }
    }

    // Flushes both batches whenever the issued-ID count reaches a multiple of 100; the property
    // batch can hold more than 100 rows, since one sub-patch may add several.
    if(counter.batchFull()) {
      stmt.executeBatch();
      propStmt.executeBatch();
    }

    // Children are visited in list order, each fully saved with its subtree before the next
    // sibling, which gives a depth-first numbering.
    List<SubPatch> list2 = subPatch.getChildren();
    if(list2 != null && list2.size()!= 0) {
      for(SubPatch patch:list2) {
        patch.setID(counter.current());
        patch.setParentID(subPatch.getID());
        saveHierarchicalPatch(planGuid, targetGuid, patch, stmt, counter, propStmt);
      }
    }
	}

	//fills the name and value in the specified statement
	private static void fillCurrentPropertyRow(PreparedStatement stmt, long id, String name, String value) throws SQLException {
	  stmt.setLong(1, id);
	  stmt.setString(2, name);
	  stmt.setString(3, value);
	  stmt.addBatch();
	}

	/**
	 * Packs up to three properties into name/value pairs; unused slots stay null and bind as SQL
	 * NULL, so two properties give [n0, v0, n1, v1, null, null].
	 */
	private static String[] getPropertiesArray(SubPatch subPatch) {
    String[] result = new String[6];
    List<Property> list = subPatch.getProperties();
    int size = (list == null)?0:list.size();
    if(size > 3) {
      size = 3;
    }
    for(int i = 0 ; i < size; i ++) {
      result[2 * i] = list.get(i).getName();
      result[2 * i + 1] = list.get(i).getValue();
    }
    return result;
	}

	/**
	 * Counts the node itself plus all descendants, so a leaf gives 1 and an advisory with three
	 * packages gives 4.
	 */
	private static long getCountOfSubPatches(SubPatch subPatch) {
    long count = 1;
    List<SubPatch> list = subPatch.getChildren();
    if(list ==null || list.size() == 0) {
      return count;
    }
    for(SubPatch p:list) {
      count += getCountOfSubPatches(p);
    }
    return count;
	}

  /**
   * Removes one node and up to two levels below it, together with their extra properties, then
   * closes conn. Property rows go first, while the subqueries can still reach the children and
   * grandchildren through parent_patch_id.
   */
  public static void deleteHierarchicalPatch(Connection conn, String hierarchicalPatchID) throws Exception {
    PreparedStatement stmt = null;
    PreparedStatement propStmt = null;
    try {

        propStmt = conn.prepareStatement("DELETE FROM em_pc_hier_patch_props " +
                  "WHERE hierarchical_patch_id = ? " +
				  "OR hierarchical_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?) " +
				  "OR hierarchical_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?))");
		  propStmt.setString(1, hierarchicalPatchID);
		  propStmt.setString(2, hierarchicalPatchID);
		  propStmt.setString(3, hierarchicalPatchID);
		  propStmt.execute();

		  // Grandchildren are deleted before children, because this subquery finds them through
		  // the children's rows.
		  stmt = conn.prepareStatement("DELETE FROM em_pc_hierarchical_patch " +
                  "WHERE parent_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?)");
		  stmt.setString(1, hierarchicalPatchID);
		  stmt.execute();
		  stmt.close();

		  stmt = conn.prepareStatement("DELETE FROM em_pc_hierarchical_patch " +
                  "WHERE parent_patch_id = ?");
		  stmt.setString(1, hierarchicalPatchID);
		  stmt.execute();
		  stmt.close();

		  // The node itself goes last, after nothing below it still refers to its ID.
		  stmt = conn.prepareStatement("DELETE FROM em_pc_hierarchical_patch " +
                  "WHERE hierarchical_patch_id = ?");
		  stmt.setString(1, hierarchicalPatchID);
		  stmt.execute();
		  stmt.close();

    } catch (SQLException sqle) {
      String errMsg = "Error while removing Hierarchical Patch";
      s_logger.fatal(errMsg);
      throw new Exception(errMsg, sqle);
    } finally {
    	JDBCUtil.close(stmt);
    	JDBCUtil.close(propStmt);
      JDBCUtil.close(conn);
    }
  }

  /**
   *
   * Gets the map of AdvisoryData and its associated packages.
   *
   * @param conn : The java.sql.Connection object.
  * @param hier_patch_id : The id of the channel subpatch.
   * @return Map of AdvisoryData and its associated packages.
   */

  public static Map<AdvisoryData, List<SubPatch> > getHierarchyAdvPkgs(Connection conn, String hier_patch_id) throws SQLException {
    // Get advarray
    Map<AdvisoryData, List<SubPatch>> ret = new HashMap<AdvisoryData, List<SubPatch>>();

    // conn is kept open across the lookups and closed by the final packages lookup.
    List<SubPatch> advs = getSubPatchesByType(conn, null, hier_patch_id, ADVISORY, false);
    // For each advisory under the channel, its packages are looked up by the advisory's database
    // ID with the connection kept open.
    for (SubPatch adv : advs) {
      List<SubPatch> pkgs = getSubPatchesByType(conn, null, adv.getID() + "", PACKAGE, false);
      String advType = null;
      String advSummary = null;

      // TYPE and SUMMARY may be absent, which leaves them null; if a name repeats, the last value
      // wins.
      for (Property prop : adv.getProperties()){
				String propName = prop.getName();
        if (ADVTYPE.equals(propName))
          advType = prop.getValue();
        else if (ADVSUMMARY.equals(propName))
          advSummary = prop.getValue();
      }

      AdvisoryData advData = new AdvisoryDataImpl(adv.getName(), advType, advSummary, null);
      ret.put(advData, pkgs);
    }

    // Packages directly under the channel are filed under the NO_ADV pseudo-advisory; this last
    // lookup is the one that closes conn.
    List<SubPatch> pkgsUnderChannel = getSubPatchesByType(conn, null, hier_patch_id, PACKAGE, true);
    ret.put(new AdvisoryDataImpl(NO_ADV), pkgsUnderChannel);
    return ret;
  }

  /**
	  * This is a update method to update the hiearchy of the subpatches.
	  * This method deletes the existing hiearchy of subpatches and inserts
	  * the hiearchy newly specified.
	  */
  public static void updateHierarchicalPatches(Connection conn, String planGuid,
		      List<SubPatch> subPatchList) throws Exception {

	    // Replaces everything below each given channel while keeping the channel rows and their
	    // IDs; a missing plan GUID throws and an empty list returns before the connection is used.
	    s_logger.log(Priority.INFO, "updateHierarchicalPatches");
	    if(planGuid == null || planGuid.isEmpty()) {
	      String errMsg = "plan guid is null or empty";
	      s_logger.fatal(errMsg);    
	      throw new Exception(errMsg);
	    }
	    // Reserves IDs only for the nodes below the channels, since channel rows keep their stored
	    // IDs; one channel with two advisories of three packages each counts 1 + 2 * 4 - 1 = 8.
	    long count = 0;
	    if(subPatchList != null && subPatchList.size() != 0 ) {
	      for(SubPatch subPatch:subPatchList) {
	        count += getCountOfSubPatches(subPatch);
	        //Minus count by 1 to remove the count of channels in the list. 
	        count --;
	      }
	    }
	    // Channels with no children give a count of 0 but still need their old children removed.
	    if(subPatchList == null || subPatchList.size() == 0) {
	    	s_logger.log(Priority.INFO, "subPatches are null or empty");
	      return;
	    }
	    
	    // With count 0 the counter row still advances by one, because the reserve step always adds
	    // count + 1.
	    Counter counter = new Counter(getHierarchicalPatchIDCounter(conn, count));

	    PreparedStatement deleteStmt = null;
	    PreparedStatement deleteStmt2 = null;
	    PreparedStatement updateStmt = null;
	    PreparedStatement stmt = null;
	    PreparedStatement propStmt = null;
	    try {
	      deleteStmt = conn.prepareStatement("DELETE FROM em_pc_hierarchical_patch " +
          "WHERE parent_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?)");
	      deleteStmt2 = conn.prepareStatement("DELETE FROM em_pc_hierarchical_patch " +
          "WHERE parent_patch_id = ?");
	      // Only the two count values on the channel row change; its name, type and first property
	      // stay as stored.
	      updateStmt = conn.prepareStatement("update em_pc_hierarchical_patch set property_value_2 = ?, property_value_3 = ? " +
          "WHERE hierarchical_patch_id = ?");
	      
	      stmt = conn
	          .prepareStatement("insert into em_pc_hierarchical_patch"+
	        	"(hierarchical_patch_id, plan_guid, target_guid, system_patch_id, name, type, parent_patch_id, "+
	          "property_name_1, property_value_1, property_name_2, property_value_2, "+
	          "property_name_3, property_value_3) values (?,hextoraw(?),hextoraw(?),?,?,?,?,?,?,?,?,?,?)");
	      propStmt = conn.prepareStatement("insert into em_pc_hier_patch_props"+
	        "(hierarchical_patch_id, property_name, property_value) values (?,?,?)");
	      for(SubPatch channelPatch:subPatchList) {
	    	  
	    	// Deletes grandchildren first, then children, so parent rows are removed before the
	    	// rows that point to them. The channel row itself is kept and only its two count
	    	// properties are rewritten. The deletes run at once, before this channel's inserts are
	    	// added, so the new children are not removed by the same parent-id delete.
	    	deleteStmt.setLong(1, channelPatch.getID());
	    	deleteStmt.executeUpdate();
	    	  
			deleteStmt2.setLong(1, channelPatch.getID());
			deleteStmt2.executeUpdate();
			
			List<Property> properties = channelPatch.getProperties();
			// A count property missing from the channel writes an empty string into its column.
			String pkgCountStr = "";
			String advCountStr = "";
			for (Property prop : properties) {
				if (prop.getName().equals("PACKAGES_IN_CHANNEL")){
					pkgCountStr = prop.getValue();
				} else if (prop.getName().equals("ADVISORIES_IN_CHANNEL")){
					advCountStr = prop.getValue();
				}
			}
			updateStmt.setString(1, pkgCountStr);
			updateStmt.setString(2, advCountStr);
			updateStmt.setLong(3, channelPatch.getID());
			updateStmt.addBatch();
			
			List<SubPatch> advPatches = channelPatch.getChildren();
			// Direct children must already carry the channel's ID as their parent ID, since only
			// deeper levels get a parent ID set by saveHierarchicalPatch.
			for(SubPatch advPkgPatch : advPatches) {
				advPkgPatch.setID(counter.current());
		        saveHierarchicalPatch(planGuid, NO_TARGET, advPkgPatch, stmt, counter, propStmt);
			}
	      }
		  // The channel updates run first, then the new rows and their property rows.
		  updateStmt.executeBatch();
		  stmt.executeBatch();
	      propStmt.executeBatch();
	    } catch (SQLException sqle) {
	      String errMsg = "Error while updating Hierarchical Patch";
	      s_logger.fatal(errMsg);
	      throw new Exception(errMsg, sqle);
	    } finally {
	    	JDBCUtil.close(deleteStmt);
	    	JDBCUtil.close(deleteStmt2);
	    	JDBCUtil.close(updateStmt);
	    	JDBCUtil.close(stmt);
	    	JDBCUtil.close(propStmt);
	      JDBCUtil.close(conn);
	    }
	  }
	
	/**
	 * Reserves count IDs from the counter row in mgmt_patching_properties and returns the first
	 * one. The update adds count + 1 and returns the new value, so a stored 1000 with count 5
	 * becomes 1006 and the method returns 1001, for IDs 1001 to 1005.
	 */
	private static long getHierarchicalPatchIDCounter(Connection conn, long count) throws Exception {
    CallableStatement stmt = null;
    try {
    	stmt = conn.prepareCall("begin update mgmt_patching_properties set property_value = to_char(to_number(property_value) + ? + 1) " +
			"where property_name = 'hierarchical_patch_id_counter' returning (to_number(property_value)) into ? ; end;");
    	stmt.setLong(1, count);
    	stmt.registerOutParameter(2, Types.NUMERIC);
      // String literals are interned, so every call locks the same object and, within one JVM,
      // these executes run one at a time.
      synchronized("begin update mgmt_patching_properties set property_value = to_char(to_number(property_value) + ? + 1) " +
				"where property_name = 'hierarchical_patch_id_counter' returning (to_number(property_value)) into ? ; end;") {
        stmt.execute();
      }
      return stmt.getLong(2) - count;
    } catch (SQLException sqle) {
      String errMsg = "Error while getting Hirarchical Patch ID Counter";
      s_logger.fatal(errMsg);
      throw new Exception(errMsg, sqle);
    } finally {
    	JDBCUtil.close(stmt);
      // Don't close the connection here
    }
  }

}

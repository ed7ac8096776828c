/*
 * Decides whether the database-migration menu entry is shown for the target on the current page.
 * getMenuItem takes the item built by the parent command, reads the page target's name and type,
 * and sets visibility by type. The repository database and root containers are hidden,
 * single-instance databases are checked against repository tables through isCDB and isRacMember,
 * and cluster and the listed cloud types are shown. Both lookups prepare statements on the
 * security-context connection and return false on SQL errors, so a failing query leaves such a
 * database visible.
 */
package oracle.sysman.db.migration.ui.menu;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbMigrationMenuNavigation extends EMNavigationMenuCommand {

	private static Logger log = Logger.getLogger(
			oracle.sysman.db.migration.ui.menu.DbMigrationMenuNavigation.class);
	
	// OMS repository database target name
	private final String OMS_DB = "Oemrep_Database";
	// CDB$ROOT target name suffix for regular CDB and Data Guard standby database
	private final String ROOT_PDB_TARGET_SUFFIX = "_CDBROOT";
	private final String ROOT_PDB_STANDBY_TARGET_SUFFIX = "_CDB$ROOT";
	private static final String GRID_MENU_COMMAND_ID = "grid_db_migration_wb_menu";
	/**
	 * Counts cluster_contains associations whose destination is the given target; a count above
	 * zero means some cluster contains it. The placeholders take type first, then name.
	 */
	private static final String IS_RACMEMBER_QUERY =
            "SELECT count(t.TARGET_GUID) as container_count \n" +
			"FROM GC$ASSOC_INSTANCES a, MGMT_TARGETS t      \n" +
			"WHERE a.ASSOC_TYPE   = 'cluster_contains' AND  \n" +
			"      a.DEST_ME_GUID = t.TARGET_GUID AND       \n" +
			"      t.TARGET_TYPE  = ? AND t.TARGET_NAME = ?";
		
	  /**
	   * The inner join on the CDB property yields no row when the target lacks that property,
	   * which isCDB treats as not a CDB.
	   */
	  private static final String IS_CDB_QUERY =
		      "SELECT p.PROPERTY_VALUE as isCDB \n" +
		      "FROM MGMT_TARGETS t \n" +
		      "JOIN MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID AND p.PROPERTY_NAME = 'CDB' \n" +
		      "WHERE t.TARGET_TYPE  = ? AND t.TARGET_NAME = ?";
	  
	public DbMigrationMenuNavigation() {
	}

	/**
	 * Override method to customize menu display adaptation
	 * 
	 * @param emContext
	 * @return
	 */
	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		long start = System.currentTimeMillis();
		// Starting from the parent's item means its existing visibility is kept if anything below
		// throws or no branch sets it.
		EMMenuItem menuItem = super.getMenuItem(emContext);
		try {
			String targetName = null;
			String targetType = null;
		    String[] targetNameAndType = null;

		    // Throws IllegalArgumentException when the context or page context is null; the catch
		    // below logs it and the parent's item is returned unchanged.
		    targetNameAndType = getTargetNameAndType(emContext);
		    targetName = targetNameAndType[0];
		    targetType = targetNameAndType[1];
		    
			// Checked before the type branches, so the repository database is hidden whatever its
			// type.
			if (OMS_DB.equals(targetName)) {
				menuItem.setVisible(false);
				return menuItem;
			} 
			if ("oracle_pdb".equals(targetType)) {
				if (targetName != null
						&& (targetName.endsWith(ROOT_PDB_TARGET_SUFFIX) || targetName.endsWith(ROOT_PDB_STANDBY_TARGET_SUFFIX))) {
					// For CDB$ROOT target hide DbMigration menu
					menuItem.setVisible(false);
				} else {
					// For other PDB targets, display the Db Migration menu item
					menuItem.setVisible(true);
				}
			} else if ("oracle_database".equals(targetType)) {
				// Type is known to be non-null here; a null name skips both lookups and leaves the
				// parent's visibility in place.
				if (targetName != null && targetType != null) {
					// isCDB runs first, so only non-CDB targets reach the cluster query. A failed
					// query counts as false, so a database whose lookups both fail is shown.
					if (isCDB(targetName, targetType) || isRacMember(targetName, targetType)) {
						// hide the menu for container databases and RAC members
						menuItem.setVisible(false);
					} else {
						menuItem.setVisible(true);
					}
				}
			} else if ("rac_database".equals(targetType)) {
				menuItem.setVisible(true);
			} else if ("oracle_cloud_adw".equals(targetType) || "oracle_cloud_atp".equals(targetType)) { 
				menuItem.setVisible(true);
			} else {
				// Any other type, including a null type, hides the item.
				menuItem.setVisible(false);
			}
		} catch (Exception ex) {
			// Any exception, checked or not, is logged and swallowed so the menu still renders.
			log.warning("getMenuItem() for DbMigrationMenuNavigation failed" + " : Error : " + ex.getMessage(), ex);
		} finally {
			if (log.isLoggable(Level.INFO)) {
				// Elapsed milliseconds since entry, logged on every path, including the early
				// return for the repository database.
				log.info("Menu customization in DbMigrationMenuNavigation took : " + (System.currentTimeMillis() - start),
						new Object[] {});
			}
		}
		return menuItem;
	}

	/**
	 * This method is to verify if EMCAT is installed or not
	 * 
	 * @return
	 */
	private boolean isEMCatInstalled() {
		// Detection depends only on whether the named class loads: Class.forName returns a class
		// or throws, so the flag is true exactly when loading succeeds.
		boolean emcatInstalled = false;
		try {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Class cl = Class.forName("oracle.sysman.cat.menu.EMCatNavigationMenuCommand");
			emcatInstalled = cl != null;
		} catch (Exception e) {
			if (log.isLoggable(Level.INFO)) {
				log.info("EMCatNavigationMenuCommand class no found. Emcat is not installed", new Object[] { e });
			}
		}
		return emcatInstalled;
	}

	/**
	 * This method is to get target name and target type information.
	 * It throws IllegalArgumentException when the context or its page context is null
	 * 
	 * @param emContext
	 * @return
	 */
	private String[] getTargetNameAndType(EMContext emContext) {
		if (emContext == null) {
			throw new IllegalArgumentException("Currently EM context is null.");
		}

		ContextObject contextObject = emContext.getPageContext();

		if (contextObject == null) {
			throw new IllegalArgumentException("Currently EM context object is null.");
		}
		
		// Index 0 holds the name and index 1 the type; getMenuItem reads them by these positions.
		// Values are passed through as returned, without null checks.
		String[] result = new String[2];
				
		result[0] = contextObject.getName();
		result[1] = contextObject.getType();
	      
		return result;
	}
	
	private Connection getConnection() throws SQLException
 {
   // The lookups close only their statement and result set, never this connection.
   return EMSecurityContext.getConnection();
 }
	
	/**
	 * This method is to check if the target is a member of a RAC/Cluster Database.
	 * 
	 * @param memberTargetName
	 * @param memberTargetType
	 * @return
	 */
	private boolean isRacMember(String memberTargetName, String memberTargetType) {
		OraclePreparedStatement stmt = null;
	    OracleResultSet result = null;
	    try
	    {
	      OracleConnection conn = (OracleConnection)getConnection();
	      stmt = (OraclePreparedStatement) conn.prepareStatement(IS_RACMEMBER_QUERY);
	      // Bindings are cleared before both parameters are set.
	      stmt.clearParameters();
	      stmt.setString(1, memberTargetType);
	      stmt.setString(2, memberTargetName);
	      
	      if(log.isFinerEnabled())
	      {
	        log.finer("Invoking query to get container count : " + memberTargetName + "/" + memberTargetType + " SQL query: " + IS_RACMEMBER_QUERY);
	      }
	      int containerCount = 0;
	      result = (OracleResultSet) stmt.executeQuery();
	      // An aggregate without GROUP BY returns one row, so containerCount is the real count, 0
	      // when no association exists.
	      if(result.next())
	      {
	    	containerCount = result.getInt("container_count");
	      }
	      return containerCount > 0;
	    }
	    catch(SQLException ex)
	    {
	      log.severe("Error occurs while checking if isRacMember for "+ memberTargetName + "/" + memberTargetType + ", SQL query: " + IS_RACMEMBER_QUERY, ex);
	      // Errors are logged and reported as not a member, which lets the menu be shown.
	      return false;
	    }
	    finally
	    {
	      JDBCUtil.close(stmt, result);
	    }
	}
	
	/**
	 * This method is to check is CDB Database.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	private boolean isCDB(String targetName, String targetType) {
		OraclePreparedStatement stmt = null;
	    OracleResultSet result = null;
	    try
	    {
	      OracleConnection conn = (OracleConnection)getConnection();
	      stmt = (OraclePreparedStatement) conn.prepareStatement(IS_CDB_QUERY);
	      stmt.clearParameters();
	      stmt.setString(1, targetType);
	      stmt.setString(2, targetName);
	      
	      if(log.isFinerEnabled())
	      {
	        log.finer("Invoking query to check if given target is a CDB : " + targetName + "/" + targetType + " SQL query: " + IS_CDB_QUERY);
	      }
	      String isCDB = null;
	      result = (OracleResultSet) stmt.executeQuery();
	      // With no CDB property row, isCDB stays null.
	      if(result.next())
	      {
	    	isCDB = result.getString("isCDB");
	      }
	      // Only a case-insensitive YES counts: "yes" gives true, while "NO" or a missing row
	      // gives false.
	      return (isCDB != null && "YES".equalsIgnoreCase(isCDB)) ? true : false;
	    }
	    catch(SQLException ex)
	    {
	      log.severe("Error occurs while checking if given target is a CDB : " + targetName + "/" + targetType + " SQL query: " + IS_CDB_QUERY, ex);
	      return false;
	    }
	    finally
	    {
	      JDBCUtil.close(stmt, result);
	    }
	}

}

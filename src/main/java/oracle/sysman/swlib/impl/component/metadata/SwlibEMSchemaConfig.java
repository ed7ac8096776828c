/*
 * Loads Software Library entity type and subtype metadata into the repository during schema
 * creation or upgrade. perform pulls the connection, user, logger, action code and version map
 * from the framework context and passes them to performInternal, which returns at once if the
 * types table already has rows. On create it imports three XML descriptors. On upgrade it first
 * disables all OMS locations when the is2SystemUpgrade procedure reports 1. It then imports the
 * full descriptor list, but only when the "core" version entry has at least two values, and calls
 * a stored procedure to populate type/subtype entries. Import and SQL failures are logged and
 * raised as ConfigurationException.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emdrep.config.ConfigurationException;
import oracle.sysman.emdrep.config.EMSchemaConfigurable;
import oracle.sysman.emdrep.config.IConfigurationContext;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SwlibEMSchemaConfig implements EMSchemaConfigurable
{
	/**
	 * Set by performInternal and read by the private helpers, so those helpers must run after it.
	 */
	private Logger logger;

	/**
	 * Entry point called by the schema configuration framework
	 * @param context IConfigurationContext
	 * @throws oracle.sysman.emdrep.config.ConfigurationException
	 */
	@Override
	public void perform(IConfigurationContext context) throws ConfigurationException
	{
		performInternal(context.getEMReposUserConnection(), context.getEMReposUser(), context.getDefaultLogger(), context.getActionCode(), context.getReleventVersions());
	}

	/**
	 * @param conn Active database connection
	 * @param repUserName Repository user name
	 * @param logger java.util.logging.Logger
	 * @param actionCode int 1 = create, 2 = upgrade
	 * @param versionMap a Map of versions keyed to components
	 * @throws ConfigurationException
	 */
	public void performInternal(Connection conn, String repUserName, Logger logger, int actionCode, Map versionMap) throws ConfigurationException {
		this.logger = logger;
		// Wraps the same connection and user for the XML importer.
		ProvisionContext ctx = new OracleProvisionContext(conn, repUserName);
		logger.finer("perform: started");
		List<String> list = new ArrayList<String>();
		// Kept outside the loop so that the error message below can name the file being imported
		// when the exception was thrown.
		int i = 0;

		boolean toImport = false;
		boolean fresh = false;


		try {
			// One row in em_swlib_ts_ent_types counts as imported. Because this check runs before
			// the action code is examined, a repeat run also skips disabling locations on upgrade.
			if( checkAlreadyImported(conn) ) {
				logger.finer( "Software Library types / subtypes are already imported. Nothing to do..." );
				return;
			} else {
				logger.finer( "Software Library types / subtypes are not imported yet. Continuing..." );
			}
		}
		catch( Exception e ) {
			logger.log( Level.SEVERE, "Error verifying import status in repository for Software Library types / subtypes", e );
			throw new ConfigurationException(0, "Error verifying import status in repository for Software Library types / subtypes", e );
		}


		// action code means either create a repository or upgrade an existing repository
		if (actionCode == 1) {
			toImport = true;
			fresh = true;
			logger.finer("action code is CREATE");
		} else
		if (actionCode == 2) {
			// Runs for every upgrade, before and regardless of the version checks below.
			disableOmsLocationsIf2System( conn );
			if(versionMap != null ) {
				// The value under "core" is cast to a String array. Fewer than two entries, such
				// as a one-element array, leaves toImport false: the upgrade proceeds without
				// importing and only logs a severe message.
				String version[] = (String[])versionMap.get("core");
				logger.finest( "version=" + version + ", size of versionMap=" + versionMap.size() + ", versionMap=" + versionMap );
				if(version != null) {
					if( version.length > 1 ) {
						toImport = true;
						logger.finer("action code is UPGRADE");
					} else {
						logger.severe("action code is ACTION_UPGRADE, but value with key \"core\" in context.getReleventVersions() is an array with less than 2 members");
					}
				} else {
					logger.severe("action code is ACTION_UPGRADE, but value with key \"core\" in context.getReleventVersions() is null");  
				}
			} else {
				logger.severe("action code is ACTION_UPGRADE, but context.getReleventVersions() is giving null");
			}
		}

		if (toImport) {
			logger.finer("importing");
			ImportMetadataXML importer = null;
			try {
				importer = new ImportMetadataXML(ctx);
				// Resource names are resolved from the class loader root, so every listed XML file
				// must be on the classpath under this prefix.
				String path = "oracle/sysman/swlib/metadata/xml/";

				list.add(path + "COMP_Directives.xml");
				list.add(path + "COMP_Component.xml");
				list.add(path + "COMP_Component-SUB_Generic.xml");

				// A create imports only the directives, the base component and the generic
				// subtype. An upgrade imports those three plus the 22 further descriptors below,
				// one by one in list order.
				if (!fresh) {
					list.add(path + "COMP_Component-SUB_Disk.xml");
					list.add(path + "COMP_Component-SUB_Hardware.xml");
					list.add(path + "COMP_Component-SUB_Linux.xml");
					list.add(path + "COMP_Component-SUB_OEL.xml");
					list.add(path + "COMP_Component-SUB_OVS.xml");
					list.add(path + "COMP_Component-SUB_OraSoftUpdate.xml");
					list.add(path + "COMP_Component-SUB_OracleAS.xml");
					list.add(path + "COMP_Component-SUB_OracleCRS.xml");
					list.add(path + "COMP_Component-SUB_OracleDB.xml");
					list.add(path + "COMP_Component-SUB_Suse.xml");
					list.add(path + "COMP_Image.xml");
					list.add(path + "COMP_Image-NAME_ImageCluster.xml");
					list.add(path + "COMP_Image-SUB_DefaultImage.xml");
					list.add(path + "COMP_Image-SUB_OEL_DefaultImage.xml");
					list.add(path + "COMP_Image-SUB_OVS_DefaultImage.xml");
					list.add(path + "COMP_Image-SUB_SingleServerImage.xml");
					list.add(path + "COMP_Image-SUB_Suse_DefaultImage.xml");
					list.add(path + "COMP_Network.xml");
					list.add(path + "COMP_Suite.xml");
					list.add(path + "COMP_SwReconfig.xml");
					list.add(path + "COMP_ISO.xml");
					list.add(path + "COMP_GVMTemplate.xml");
				}

				for(i = 0; i < list.size(); i++) {
					URL url = this.getClass().getClassLoader().getResource(list.get(i));
                    importer.importXml(url);
				    logger.finer("imported " + url.toString());
				}
			} catch (SwlibMetadataException e) {
				logger.severe("SwlibMetadataException in SwlibEMSchemaConfig - " + e.getMessage());
				if (importer != null) {
					List<String> errors = importer.getErrors();
					if (errors != null) {
						for (String error : errors) {
							logger.severe("validation failure - " + error);
						}
					}
				}
			throw new ConfigurationException(
					1,
					"Error registering Software Library types / subtypes in file " + list.get(i)
							+ ", see log files for details.", e);
			}
			// Only an upgrade calls the populate procedure, and only after every file has been
			// imported.
			if (!fresh) {
				createTypeSubtypeIdEntries( conn );
			}
		} else {
			logger.info("SwlibEMSchemaConfig: not importing");
		}
	}

	/**
	 * Calls em_swlib_tsm.populateTSDepr on the caller's connection and issues no commit of its
	 * own. An SQL failure becomes a ConfigurationException with code 1.
	 */
	private void createTypeSubtypeIdEntries( Connection conn ) throws ConfigurationException {
		PreparedStatement ps = null;
		OracleCallableStatement ocs = null;
		String sqlPopulateTS = "begin em_swlib_tsm.populateTSDepr; end;";

		try {
			ocs = (OracleCallableStatement) conn.prepareCall( sqlPopulateTS );
			ocs.execute();
		} catch( SQLException se ) {
			logger.severe( "Error in Software Library while populating types/subtypes into upgrade entities. Cause : " + se.getMessage() );
			throw new ConfigurationException( 1, "Error in Software Library while populating types/subtypes into upgrade entities. Cause : " + se.getMessage(), se );
		} finally {
			JDBCUtil.close( ocs );
		}
	}

	/**
	 * Asks em_swlib_upg.is2SystemUpgrade through an OUT numeric parameter; only a result of 1
	 * counts as true. In that case every EM_SWLIB_OMS_LOCATIONS row gets DISABLED set to 1, since
	 * the update has no WHERE clause. Either SQL failure becomes a ConfigurationException with
	 * code 1.
	 */
	private void disableOmsLocationsIf2System( Connection conn ) throws ConfigurationException {
		boolean is2System = false;
		PreparedStatement ps = null;
		OracleCallableStatement ocs = null;
		String sql2Sys = "begin em_swlib_upg.is2SystemUpgrade(?); end;";

		try {
			ocs = (OracleCallableStatement) conn.prepareCall( sql2Sys );
			ocs.registerOutParameter( 1, Types.NUMERIC );
			ocs.execute();
			int result = ocs.getInt( 1 );
			if( result == 1 ) is2System = true;
		} catch( SQLException se ) {
			logger.severe( "Error in Software Library while determining whether the system is a 2 system upgrade or not. Cause : " + se.getMessage() );
			throw new ConfigurationException( 1, "Error in Software Library while determining whether the system is a 2 system upgrade or not. Cause : " + se.getMessage(), se );
		} finally {
			JDBCUtil.close( ocs );
		}

		// This update happens if its a 2 system upgrade
		if( is2System ) {
			String updateSql = "update EM_SWLIB_OMS_LOCATIONS set DISABLED = ?";

			try {
				ps = conn.prepareStatement( updateSql );
				ps.setInt( 1, 1 );
				ps.executeUpdate();
			} catch( SQLException se ) {
				logger.severe( "Error in processing pre-upgrade Software Library locations. Cause : " + se.getMessage() );
				throw new ConfigurationException( 1, "Error in processing pre-upgrade Software Library locations. Cause : " + se.getMessage(), se );
			} finally {
				JDBCUtil.close( ps );
			}
		}
	}


	/**
	 * Returns true when em_swlib_ts_ent_types holds at least one row, without reading any column.
	 * An empty table gives false, and SQL errors propagate to the caller.
	 */
	public static boolean checkAlreadyImported( Connection conn ) throws SQLException {
		String SQL = "select 1 from em_swlib_ts_ent_types";
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean ret = false;
		try {
			ps = conn.prepareStatement( SQL );
			rs = ps.executeQuery();
			if( rs.next() ) {
				ret = true;
			}
		} finally {
			JDBCUtil.close( ps, rs );
		}
		return ret;
	}

}

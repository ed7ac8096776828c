package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

/** * 'UpdateTargetProps' function implementation to update OracleHome target props of the single instance Databases as well as ListenerOraDir for the Listener * */ 

public class UpdateTargetProps implements Function {

	/**
	 * Procedure function that points the OracleHome property of the listed targets at a new home.
	 * For listeners it also moves ListenerOraDir to the new home.
	 */
	private Logger LOGGER = Logger.getLogger(UpdateTargetProps.class);
	private static final PatchProcedureHelper dpHelper = PatchHelperFactory.getPatchProcedureHelper();

	// Util fields for executing DP step
	private ExecutionData executionData = null;
	private Connection conn = null;

	// Gets a list of input variables as list<String>
	public List<String> getVariableValueAsList(String sVarName) {

		// Returns null, not an empty list, when there is no execution data, no such variable, or
		// the list is empty. The cast assumes the variable holds a list value.
		List<String> result = null;
		if (null != executionData) {
			Variable v = executionData.getVar(sVarName);
			if (null != v) {
				ListValue lv = (ListValue) v.getValue();
				if (null != lv) {
					List<ScalarValue> values = lv.getValues();
					if (null != values && values.size() > 0) {
						result = new ArrayList<String>();
						for (ScalarValue sv : values) {
							result.add(sv.getActualValue());
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Step implementation method
	 * Step 1: Get the targets to be updated - targets details (name and type) will be comma separated in a single variable. 
	 *         E.g trgtsToUpdate=db1:osm_singleinstance,cluster1:osm_cluster,db2_scan_LISTENER_SCAN1:oracle_listener
	 * Step 2: Iterate target by target (name and type split by ":") and update the OracleHome property for each target 
	 * Step 3: If target being updated is a listener, then also update ListenerOraDir property by replacing the value of old Oracle home to the value of new Oracle Home.
	 * Step 4: Save the properties in the repository when PCUtilities allows it, then update osm_cluster and osm_proxy targets separately.
	 * @param executionContext context containing the data of the execution
	 * @param args list of function arguments
	 * @return null
 	 * @exception ProcedureException throws Error
	 */
	public Object execute(ExecutionContext executionContext, Object[] args) throws ProcedureException {

		// Set null by default unless it is initialized in this method
		conn = null;

		// Set DP util fields from the DP execution context
		executionData = executionContext.getExecutionData();

		// Fetch fatal provisioning input arguments
		if (args.length < 3) {
			// Arguments are the target list ("name:type" entries), the source home and the
			// destination home, in that order.
			throw new ProcedureException("Missing required inputs");
		}

		String tgtsToUpdateStr = (String) args[0];
		String srcHome = (String) args[1];
		String destHome = (String) args[2];
		List<String> tgtsToUpdate = DbProvCommonUtil.explodeString(tgtsToUpdateStr, ",");
		try {
			conn = executionContext.getJobOwnerConnection();
		} catch (SQLException se) {
			LOGGER.incident("EM-01901", se);
			dpHelper.writeCommandMsg(executionContext, "ERROR: " + se.getMessage());
			ProcedureException pe = new ProcedureException("Error getting repository connection!", se);
			throw pe;
		}
		EntityManager manager = EntityManager.instance();
		List<ManageableEntity> entityList = new ArrayList<ManageableEntity>();
		String osmClusterTargetName = "";
		String osmProxyTargetName = "";
		for (int i = 0; i < tgtsToUpdate.size(); i++) {
			String targetData = tgtsToUpdate.get(i);
			// Split on ":" without a limit, so only the first two pieces are used. A name that
			// itself contains ":" would be cut short.
			String targetDetails[] = targetData.split(":");
			if (targetDetails.length < 2) {
				throw new ProcedureException("Incomplete target data - " + targetData);
			}
			String targetName = targetDetails[0];
			String targetType = targetDetails[1];
			if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
				continue;
			} else if ("osm_cluster".equalsIgnoreCase(targetType)) {
				osmClusterTargetName = targetName;
				// osm_cluster is not saved in the batch below. Only its name is kept, and it is
				// updated afterwards through modifyTargetProperty. When several are given, the
				// last one wins.
				continue;
			} else if ("osm_proxy".equalsIgnoreCase(targetType)) {
				// osm_proxy gets no continue, unlike osm_cluster. It is saved in the batch and is
				// also updated again afterwards through modifyTargetProperty.
				osmProxyTargetName = targetName;
			}
			String toOracleHome = destHome;
			String fromOracleHome = srcHome;
			// Listeners carry a second slot for ListenerOraDir. Every other type sets only
			// OracleHome.
			int numOfProps = 1;
			if (targetType.equalsIgnoreCase("oracle_listener")) {
				numOfProps = 2;
			}
			TargetProperty properties[] = new TargetProperty[numOfProps];
			properties[0] = new TargetProperty("OracleHome", toOracleHome);
			dpHelper.writeCommandMsg(executionContext, "Oracle Home property for target " + targetName + " updated from " + fromOracleHome + " to " + toOracleHome + "\n");
			/*
			 * ListenerOraDir is only rewritten when it lies under the source Oracle Home and not already
			 * under the destination one; otherwise the listener runs from another home and is left as is.
			 * "earlierHomePath/network/..." becomes "newHomePath/network/...".
			 */
			if (targetType.equalsIgnoreCase("oracle_listener")) {
				String listenerOraDir;
				try {
					listenerOraDir = this.getListenerOraDir(conn, targetName);
					if (listenerOraDir == null) {
						listenerOraDir = "";
					}
				} catch (SQLException e) {
					dpHelper.writeCommandMsg(executionContext, "ERROR: " + e.getMessage());
					ProcedureException pe = new ProcedureException("Unable to get ListenerOraDir for target - " + targetName, e);
					throw pe;
				}
				// The trailing slash keeps a sibling directory from matching, e.g. home "/u01/db1"
				// must not claim "/u01/db10/network".
				String toOracleHomeWithSlash = toOracleHome.endsWith("/") ? toOracleHome : toOracleHome + "/";
				String fromOracleHomeWithSlash = fromOracleHome.endsWith("/") ? fromOracleHome : fromOracleHome + "/";

				// The first check keeps a destination home that is nested inside the source home
				// from being rewritten twice.
				if (!listenerOraDir.startsWith(toOracleHomeWithSlash) && listenerOraDir.startsWith(fromOracleHomeWithSlash)) {
					String OriginalListenerOraDir = listenerOraDir;
					// The source home prefix is swapped for the destination home as plain text,
					// keeping one slash between the home and the rest of the path.
					listenerOraDir = toOracleHomeWithSlash + listenerOraDir.substring(fromOracleHomeWithSlash.length());
					dpHelper.writeCommandMsg(executionContext, "ListenerOraDir property for target " + targetName + " updated from " + OriginalListenerOraDir + " to " + listenerOraDir + "\n");
				} else {
					dpHelper.writeCommandMsg(executionContext, "ListenerOraDir property for target " + targetName
							+ " was not updated  because the ListenerOraDir Oracle Home directory does not belong to the current Oracle Home. \nCurrent Oracle Home:" + fromOracleHomeWithSlash
							+ "\nCurrent ListenerOraDir:" + listenerOraDir + "\n");
				}
				if (DbProvCommonUtil.isNullOrEmpty(listenerOraDir)) {
					properties = new TargetProperty[] { properties[0] };
				} else {
					properties[1] = new TargetProperty("ListenerOraDir", listenerOraDir);
				}
			}
			ManageableEntity target = new ManageableEntity(targetType, targetName);
			target.setProperties(properties);
			entityList.add(target);
		}
		ManageableEntity[] targets = entityList.toArray(new ManageableEntity[entityList.size()]);

		// The repository save happens only when this check passes. The success message and the osm
		// updates below run either way.
		if (PCUtilities.printCommandAlso(conn)) {
			// Update repository
			try {

				manager.saveProperties(conn, targets);/* updates repository */
			} catch (SQLException e) {
				dpHelper.writeCommandMsg(executionContext, "ERROR: " + e.getMessage());
				throw new ProcedureException("Error updating Oracle Home property[0]!", e);
			} catch (InvalidEntityException iee) {
				dpHelper.writeCommandMsg(executionContext, "ERROR: " + iee.getMessage());
				ProcedureException pe = new ProcedureException("Error updating Oracle Home property[2]!", iee);
				throw pe;
			} catch (InsufficientPrivilegesException spe) {
				dpHelper.writeCommandMsg(executionContext, "ERROR: " + spe.getMessage());
				ProcedureException pe = new ProcedureException("Error updating Oracle Home property[3]!", spe);
				throw pe;
			} catch (InvalidPropertyException ipe) {
				dpHelper.writeCommandMsg(executionContext, "ERROR: " + ipe.getMessage());
				throw new ProcedureException("Error updating Oracle Home property[4]!", ipe);
			} catch (EntityException ee) {
				dpHelper.writeCommandMsg(executionContext, "ERROR: " + ee.getMessage());
				throw new ProcedureException("Error updating Oracle Home property[5]!", ee);
			}
		}

		dpHelper.writeCommandMsg(executionContext, "Successfully updated the OracleHome target property for all the given targets.\n");
		// These run after the batch save, each in its own committed transaction on the same
		// connection.
		if (!DbProvCommonUtil.isNullOrEmpty(osmClusterTargetName)) {
			modifyTargetProperty(executionContext, osmClusterTargetName, "osm_cluster", destHome);
		}

		if (!DbProvCommonUtil.isNullOrEmpty(osmProxyTargetName)) {
			modifyTargetProperty(executionContext, osmProxyTargetName, "osm_proxy", destHome);
		}


		return null;
	}

	/**
	 * Sets OracleHome (scope "INSTANCE") on one target and pushes it to the agent. The change is
	 * committed only when modifyTarget returns 0. Any other result, or an exception, ends in a
	 * rollback.
	 */
	private void modifyTargetProperty(ExecutionContext executionContext, String targetName, String targetType, String newOH) throws ProcedureException {
		boolean propToAgent = true;
		String property = "OracleHome";
		boolean isCommitted = false;
		Object[][] propArray = new String[1][3];
		propArray[0][0] = property;
		propArray[0][1] = "INSTANCE";
		propArray[0][2] = newOH;
		try {
			// Auto-commit is turned off here and is not restored, so the connection stays in
			// manual-commit mode after the call.
			conn.setAutoCommit(false);
			int result = DbProvisioningSIDBProcedureUtil.modifyTarget(conn, targetName, targetType, propArray, propToAgent);
			if (result == 0) {
				conn.commit();
				dpHelper.writeCommandMsg(executionContext, "Property " + property + " updated to " + newOH + " for " + targetType + " in " + targetName + "\n");
				isCommitted = true;
			} else {
				// A nonzero result is only logged and does not fail the step.
				dpHelper.writeCommandMsg(executionContext, "Property " + property + " was not updated for " + targetType + " in " + targetName + "\n");
			}
		} catch (SQLException e) {
			dpHelper.writeCommandMsg(executionContext, "ERROR: " + e.getMessage());
			throw new ProcedureException("Error in SQL updating property " + property + "!", e);
		} finally {

			if (!isCommitted) {
				JDBCUtil.forceTransactionRollback(conn);
			}
		}
	}

	private String getListenerOraDir(Connection conn, String targetName) throws SQLException {
		// Returns an empty string when the listener has no ListenerOraDir row, and in that case
		// the caller leaves the property as it is.
		String retVal = "";

		final String sql = " SELECT property_value  FROM mgmt$target_properties p  WHERE property_name='ListenerOraDir'  AND target_name = ? AND target_type='oracle_listener'";

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.clearParameters();
			ps.setString(1, targetName);
			rs = ps.executeQuery();
			if (rs.next()) {
				retVal = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return retVal;
	}

	/**
	 * If the blackoutguids variable is absent or empty, getVariableValueAsList returns null and
	 * the loop throws NullPointerException.
	 */
	private void stopBlackOut() throws Exception {
		List<String> blackoutGuids = getVariableValueAsList("blackoutguids");
		for (String guid : blackoutGuids) {
			DbProvisioningUtil.stopBlackout(conn, guid);
		}
	}
}

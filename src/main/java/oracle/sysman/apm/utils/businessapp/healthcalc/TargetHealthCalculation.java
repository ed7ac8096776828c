/*
 * Loads a target's health settings and current event counts from two database tables, derives a
 * health score from them, and can write a target's settings back.
 * retrieveTargetHealthCalculationValues passes one HealthCalculationValues object through three
 * steps. The settings loader fills the impact and maximum fields, the count loader fills the
 * current counts, and calculateHealth reads both sets of fields and writes the per-category
 * impacts, the total and the health. applyTargetHealthValuesCalculation upserts only the impact
 * and maximum settings with a single MERGE. Every statement is closed through cleanupQuery.
 */
package oracle.sysman.apm.utils.businessapp.healthcalc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The only state is the static logger, so one instance can serve any number of targets. Every
 * public call takes the connection as an argument, and nothing here closes or commits that
 * connection.
 */
public class TargetHealthCalculation {


	//@formatter:off
	private static final String SQL_GET_HEALTH_CALCULATION_SETTINGS_FOR_TARGET = 
		"select " +  
		"   hcs.target_guid, " + 
		"   hcs.btm_warning_event_impact," +
		"   hcs.max_btm_warning_impact," +
		"   hcs.btm_critical_event_impact," +
		"   hcs.max_btm_critical_impact," +
		"   hcs.ruei_warning_event_impact," +
		"   hcs.max_ruei_warning_impact," +
		"   hcs.ruei_critical_event_impact," +
		"   hcs.max_ruei_critical_impact," +
		"   hcs.test_failure_impact," +
		"   hcs.max_test_failure_impact," +
		"   hcs.key_component_down_impact," +
		"   hcs.max_key_component_down_impact," +
		"   hcs.contained_srv_down_impact," +
		"   hcs.max_contained_srv_down_impact " +
		"    from em_health_calc_settings hcs" + 
		" where  hcs.target_guid = ?" ;
	/**
	 * Settings stored under this key serve any target that has no settings row of its own; the
	 * settings loader binds it in place of the target guid for its second lookup.
	 */
	private static final String DEFAULT_HEALTH_CALCULATION_VALUES_KEY = "0000000000000000";
	//@formatter:on

	//@formatter:off
	private static final String SQL_GET_HEALTH_CALCULAITON_VALUES_FOR_TARGET = 
		"select btm_warning_event_count, " + 
		"     btm_critical_event_count, " +
		"      ruei_warning_event_count, " +
		"      ruei_critical_event_count, " +
		"      test_failure_count, " +
		"      key_component_down_count, " +
		"      contained_srv_down_count, " +
		"      health " + 
		" from " + 
		" em_health_calc_values " + 
		" where target_guid = ?";
	//@formatter:on

	//@formatter:off
	private static final String SQL_MERGE_HEALTH_CALCULATION_SETTINGS = 
		"merge into em_health_calc_settings hcs " + 
		"using dual on (hcs.target_guid = ?) " + 
		" when not matched then insert ( " +
		"                      target_guid, " + 
		"              btm_warning_event_impact, " + 
		"              max_btm_warning_impact, " + 
		"              btm_critical_event_impact, " + 
		"              max_btm_critical_impact, " +
		"              ruei_warning_event_impact, " +
		"              max_ruei_warning_impact, " +
		"              ruei_critical_event_impact, " +
		"              max_ruei_critical_impact, " +
		"              test_failure_impact, " +
		"              max_test_failure_impact, " +
		"              key_component_down_impact, " + 
		"              max_key_component_down_impact, " + 
		"              contained_srv_down_impact, " +
		"              max_contained_srv_down_impact) " + 
		"      values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) " + 
		"     when matched then update set " + 
		"               btm_warning_event_impact = ?, " + 
		"              max_btm_warning_impact = ?, " +
		"              btm_critical_event_impact = ?, " +
		"              max_btm_critical_impact = ?, " +
		"              ruei_warning_event_impact = ?, " +
		"              max_ruei_warning_impact = ?, " +
		"              ruei_critical_event_impact = ?, " +
		"              max_ruei_critical_impact = ?, " +
		"              test_failure_impact = ?, " +
		"              max_test_failure_impact = ?, " +
		"              key_component_down_impact = ?, " +
		"              max_key_component_down_impact = ?, " +
		"              contained_srv_down_impact = ?, " +
		"              max_contained_srv_down_impact = ? ";
	//@formatter:on

	private static final Logger m_log = Logger.getLogger(TargetHealthCalculation.class);

	/**
	 * Fills only the impact and maximum fields of healthCalculationValues. It looks up the
	 * target's own settings row first, then the row stored under the fallback key, and sets every
	 * field to 0 if neither exists. If a SQLException occurs, it is logged and rethrown as an
	 * IllegalStateException, so no health is computed from unloaded settings.
	 */
	private void getHealthCalculationSettingsForTarget(Connection conn, String targetGuid, HealthCalculationValues healthCalculationValues) {
		// Becomes true only when neither the target's own row nor the fallback row exists.
		boolean useHardcodedValues = false;
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try {
			stmt = conn.prepareStatement(SQL_GET_HEALTH_CALCULATION_SETTINGS_FOR_TARGET);
			stmt.setString(1, targetGuid);
			resultSet = stmt.executeQuery();
			//in case there is nothing use default key zero key values
			if (!resultSet.next()) {
				// Logic to handle situation where there is no setting applied to target
				// -- cleanup previous result set
				resultSet.close();
				// The same prepared statement is reused with parameter 1 rebound. The first result
				// set was closed just before, and the variable is overwritten with the new one so
				// the finally block closes the second.
				stmt.setString(1, DEFAULT_HEALTH_CALCULATION_VALUES_KEY);
				resultSet = stmt.executeQuery();
				if (!resultSet.next()) {
					//settings for default key are not present => use zero based values	
					useHardcodedValues = true;
				}
			}
			// When the flag is false, resultSet is on a row from either the target or the fallback
			// lookup. Column 1 is target_guid, so the settings begin at index 2 and follow the
			// select list order; reordering that list requires shifting these indices.
			if (!useHardcodedValues) {
				healthCalculationValues.setBtmWarningEventImpact(resultSet.getInt(2));
				healthCalculationValues.setMaxBtmWarningImpact(resultSet.getInt(3));
				healthCalculationValues.setBtmCriticalEventImpact(resultSet.getInt(4));
				healthCalculationValues.setMaxBtmCriticalImpact(resultSet.getInt(5));
				healthCalculationValues.setRueiWarningEventImpact(resultSet.getInt(6));
				healthCalculationValues.setMaxRueiWarningImpact(resultSet.getInt(7));
				healthCalculationValues.setRueiCriticalEventImpact(resultSet.getInt(8));
				healthCalculationValues.setMaxRueiCriticalImpact(resultSet.getInt(9));
				healthCalculationValues.setTestFailureImpact(resultSet.getInt(10));
				healthCalculationValues.setMaxTestFailureImpact(resultSet.getInt(11));
				healthCalculationValues.setKeyComponentDownImpact(resultSet.getInt(12));
				healthCalculationValues.setMaxKeyComponentDownImpact(resultSet.getInt(13));
				healthCalculationValues.setContainedSrvDownImpact(resultSet.getInt(14));
				healthCalculationValues.setMaxContainedSrvDownImpact(resultSet.getInt(15));
			} else {
				// With every per-event impact and maximum at zero, each capped impact in
				// calculateHealth is min(count * 0, 0) = 0, so the resulting health is 100
				// whatever the counts are.
				healthCalculationValues.setBtmWarningEventImpact(0);
				healthCalculationValues.setMaxBtmWarningImpact(0);
				healthCalculationValues.setBtmCriticalEventImpact(0);
				healthCalculationValues.setMaxBtmCriticalImpact(0);
				healthCalculationValues.setRueiWarningEventImpact(0);
				healthCalculationValues.setMaxRueiWarningImpact(0);
				healthCalculationValues.setRueiCriticalEventImpact(0);
				healthCalculationValues.setMaxRueiCriticalImpact(0);
				healthCalculationValues.setTestFailureImpact(0);
				healthCalculationValues.setMaxTestFailureImpact(0);
				healthCalculationValues.setKeyComponentDownImpact(0);
				healthCalculationValues.setMaxKeyComponentDownImpact(0);
				healthCalculationValues.setContainedSrvDownImpact(0);
				healthCalculationValues.setMaxContainedSrvDownImpact(0);
			}
		} catch (SQLException sqle) {
			m_log.warning("Error in SQL Query for retrieving health calculaiton settings ", sqle);
			throw new IllegalStateException("Error retrieving health calculation settings", sqle);
		} finally {
			// Runs on every path, including the exception thrown from the catch block. In the fallback
			// case, resultSet holds the second result set, because the first was already closed.
			cleanupQuery(stmt, resultSet);
		}
	}

	/**
	 * Fills only the seven current-count fields and reads at most the first row returned for the
	 * target. A SQLException is logged and rethrown as an IllegalStateException, and the finally
	 * block closes the statement and result set on every path.
	 */
	private void getHealthCalculationValuesForTarget(Connection conn, String targetGuid, HealthCalculationValues healthCalculationValues) {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try {
			stmt = conn.prepareStatement(SQL_GET_HEALTH_CALCULAITON_VALUES_FOR_TARGET);
			stmt.setString(1, targetGuid);
			resultSet = stmt.executeQuery();
			
			if (resultSet.next()) {
				// Indices 1 to 7 follow the order of the select list; these setters only store
				// counts, and the impacts are derived later in calculateHealth.
				healthCalculationValues.setBtmWarningCurrentCount(resultSet.getInt(1));				
				healthCalculationValues.setBtmCriticalCurrentCount(resultSet.getInt(2));
				healthCalculationValues.setRueiWarningCurrentCount(resultSet.getInt(3));
				healthCalculationValues.setRueiCriticalCurrentCount(resultSet.getInt(4));
				healthCalculationValues.setTestFailureCurrentCount(resultSet.getInt(5));
				healthCalculationValues.setKeyComponentDownCurrentCount(resultSet.getInt(6));
				healthCalculationValues.setContainedSrvDownCurrentCount(resultSet.getInt(7));
			} else {
				// no datapoints => all counts should be 0 => the final health value should be 100
				healthCalculationValues.setBtmWarningCurrentCount(0);				
				healthCalculationValues.setBtmCriticalCurrentCount(0);
				healthCalculationValues.setRueiWarningCurrentCount(0);
				healthCalculationValues.setRueiCriticalCurrentCount(0);
				healthCalculationValues.setTestFailureCurrentCount(0);
				healthCalculationValues.setKeyComponentDownCurrentCount(0);
				healthCalculationValues.setContainedSrvDownCurrentCount(0);
			}
		} catch (SQLException sqle) {
			m_log.warning("Error in SQL Query for retrieving health data values ", sqle);
			throw new IllegalStateException("Error retrieving health data values", sqle);
		} finally {
			cleanupQuery(stmt, resultSet);
		}
	}

	/**
	 * Must run after both loaders, because it reads the per-event impacts, the maximums and the
	 * current counts from the same object. It writes seven capped impacts, the total impact and
	 * the health back onto that object.
	 */
	private void calculateHealth(HealthCalculationValues healthCalculationValues) {
		// each impact is count * per-event impact, capped by its configured maximum
		int btmWarningCurrentImpact = healthCalculationValues.getBtmWarningCurrentCount() * healthCalculationValues.getBtmWarningEventImpact();
		// The cap keeps a burst of events in one category from exceeding that category's
		// configured maximum. Example: 3 warnings at 10 each give 30, and a maximum of 25 reduces
		// this to 25.
		btmWarningCurrentImpact = Math.min(btmWarningCurrentImpact, healthCalculationValues.getMaxBtmWarningImpact());
		healthCalculationValues.setBtmWarningCurrentImpact(btmWarningCurrentImpact);

		int btmCriticalCurrentImpact = healthCalculationValues.getBtmCriticalCurrentCount() * healthCalculationValues.getBtmCriticalEventImpact();
		btmCriticalCurrentImpact = Math.min(btmCriticalCurrentImpact, healthCalculationValues.getMaxBtmCriticalImpact());
		healthCalculationValues.setBtmCriticalCurrentImpact(btmCriticalCurrentImpact);

		int rueiWarningCurrentImpact = healthCalculationValues.getRueiWarningCurrentCount() * healthCalculationValues.getRueiWarningEventImpact();
		rueiWarningCurrentImpact = Math.min(rueiWarningCurrentImpact, healthCalculationValues.getMaxRueiWarningImpact());
		healthCalculationValues.setRueiWarningCurrentImpact(rueiWarningCurrentImpact);

		int rueiCriticalCurrentImpact = healthCalculationValues.getRueiCriticalCurrentCount() * healthCalculationValues.getRueiCriticalEventImpact();
		rueiCriticalCurrentImpact = Math.min(rueiCriticalCurrentImpact, healthCalculationValues.getMaxRueiCriticalImpact());
		healthCalculationValues.setRueiCriticalCurrentImpact(rueiCriticalCurrentImpact);

		int keyComponentDownCurrentImpact = healthCalculationValues.getKeyComponentDownCurrentCount() * healthCalculationValues.getKeyComponentDownImpact();
		keyComponentDownCurrentImpact = Math.min(keyComponentDownCurrentImpact, healthCalculationValues.getMaxKeyComponentDownImpact());
		healthCalculationValues.setKeyComponentDownCurrentImpact(keyComponentDownCurrentImpact);

		int testFailureCurrentImpact = healthCalculationValues.getTestFailureCurrentCount() * healthCalculationValues.getTestFailureImpact();
		testFailureCurrentImpact = Math.min(testFailureCurrentImpact, healthCalculationValues.getMaxTestFailureImpact());
		healthCalculationValues.setTestFailureCurrentImpact(testFailureCurrentImpact);

		int containedSrvDownCurrentImpact = healthCalculationValues.getContainedSrvDownCurrentCount() * healthCalculationValues.getContainedSrvDownImpact();
		containedSrvDownCurrentImpact = Math.min(containedSrvDownCurrentImpact, healthCalculationValues.getMaxContainedSrvDownImpact());
		healthCalculationValues.setContainedSrvDownCurrentImpact(containedSrvDownCurrentImpact);

		// The total is the largest single capped impact, not their sum, so the worst category
		// alone sets the health. Example: a BTM warning impact of 25, a BTM critical impact of 1 *
		// 40 = 40 with a maximum of 50, and zero elsewhere give a total of 40.
		int totalImpact = Math.max(btmWarningCurrentImpact, btmCriticalCurrentImpact);
		totalImpact = Math.max(totalImpact, rueiWarningCurrentImpact);
		totalImpact = Math.max(totalImpact, rueiCriticalCurrentImpact);
		totalImpact = Math.max(totalImpact, keyComponentDownCurrentImpact);
		totalImpact = Math.max(totalImpact, testFailureCurrentImpact);
		totalImpact = Math.max(totalImpact, containedSrvDownCurrentImpact);

		healthCalculationValues.setTotalImpact(totalImpact);

		// Continuing the example, a total of 40 gives a health of 100 - 40 = 60; all-zero impacts
		// give 100.
		int health = 100 - totalImpact;
		healthCalculationValues.setHealth(health);
	}

	/**
	 * The order is fixed: settings, then counts, then calculation. An SQL error in either loader
	 * is logged and signalled as an IllegalStateException, so no result is returned from partly
	 * loaded values.
	 */
	public HealthCalculationValues retrieveTargetHealthCalculationValues(Connection conn, String targetGuid) {
		// The guid given to the constructor is the same one used for both queries, so the returned
		// object describes a single target.
		HealthCalculationValues healthCalculationValues = new HealthCalculationValues(targetGuid);
		getHealthCalculationSettingsForTarget(conn, targetGuid, healthCalculationValues);
		getHealthCalculationValuesForTarget(conn, targetGuid, healthCalculationValues);
		calculateHealth(healthCalculationValues);
		return healthCalculationValues;
	}

	/**
	 * Writes the fourteen impact and maximum settings of the given object into the target's
	 * settings row. Counts, computed impacts and health are not stored. A SQLException is logged
	 * and the method returns normally, so the caller cannot tell from the result whether the row
	 * was written.
	 */
	public void applyTargetHealthValuesCalculation(Connection conn, String targetGuid, HealthCalculationValues healthCalculationValues) {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(SQL_MERGE_HEALTH_CALCULATION_SETTINGS);
			// Parameter 1 feeds the ON condition, parameters 2 to 16 are the insert values in the
			// order of the insert column list, and parameters 17 to 30 follow the update set list.
			// All thirty placeholders must be bound, in exactly this order, for the statement to
			// run.
			stmt.setString(1, targetGuid);

			//values for insert
			stmt.setString(2, targetGuid);
			stmt.setInt(3, healthCalculationValues.getBtmWarningEventImpact());
			stmt.setInt(4, healthCalculationValues.getMaxBtmWarningImpact());
			stmt.setInt(5, healthCalculationValues.getBtmCriticalEventImpact());
			stmt.setInt(6, healthCalculationValues.getMaxBtmCriticalImpact());
			stmt.setInt(7, healthCalculationValues.getRueiWarningEventImpact());
			stmt.setInt(8, healthCalculationValues.getMaxRueiWarningImpact());
			stmt.setInt(9, healthCalculationValues.getRueiCriticalEventImpact());
			stmt.setInt(10, healthCalculationValues.getMaxRueiCriticalImpact());
			stmt.setInt(11, healthCalculationValues.getTestFailureImpact());
			stmt.setInt(12, healthCalculationValues.getMaxTestFailureImpact());
			stmt.setInt(13, healthCalculationValues.getKeyComponentDownImpact());
			stmt.setInt(14, healthCalculationValues.getMaxKeyComponentDownImpact());
			stmt.setInt(15, healthCalculationValues.getContainedSrvDownImpact());
			stmt.setInt(16, healthCalculationValues.getMaxContainedSrvDownImpact());

			//values for update
			stmt.setInt(17, healthCalculationValues.getBtmWarningEventImpact());
			stmt.setInt(18, healthCalculationValues.getMaxBtmWarningImpact());
			stmt.setInt(19, healthCalculationValues.getBtmCriticalEventImpact());
			stmt.setInt(20, healthCalculationValues.getMaxBtmCriticalImpact());
			stmt.setInt(21, healthCalculationValues.getRueiWarningEventImpact());
			stmt.setInt(22, healthCalculationValues.getMaxRueiWarningImpact());
			stmt.setInt(23, healthCalculationValues.getRueiCriticalEventImpact());
			stmt.setInt(24, healthCalculationValues.getMaxRueiCriticalImpact());
			stmt.setInt(25, healthCalculationValues.getTestFailureImpact());
			stmt.setInt(26, healthCalculationValues.getMaxTestFailureImpact());
			stmt.setInt(27, healthCalculationValues.getKeyComponentDownImpact());
			stmt.setInt(28, healthCalculationValues.getMaxKeyComponentDownImpact());
			stmt.setInt(29, healthCalculationValues.getContainedSrvDownImpact());
			stmt.setInt(30, healthCalculationValues.getMaxContainedSrvDownImpact());

			// The MERGE inserts a new row when none matches the target guid and otherwise updates
			// the matching row in place.
			stmt.execute();
		} catch (SQLException sqle) {
			m_log.warning("Error in SQL merge statement for upsert health calculation settings ", sqle);
			return;
		} finally {
			// No result set is passed because the MERGE does not produce one.
			cleanupQuery(stmt, null);
		}
	}

	/**
	 * Closes the result set before its statement. Each close has its own try, so a failure closing
	 * the result set still lets the statement close. Close errors are only logged, so when this
	 * runs from a finally block it never replaces an exception already thrown by the try or catch
	 * block.
	 */
	private void cleanupQuery(Statement stmt, ResultSet resultSet) {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (SQLException sqle) {
			m_log.warning("Error while closing result set for SQL Query for retrieving health data", sqle);
		}
		try {
			if (stmt != null) {
				stmt.close();
			}

		} catch (SQLException sqle) {
			m_log.warning("Error while closing statement for SQL Query for retrieving health data", sqle);
		}
	}
}

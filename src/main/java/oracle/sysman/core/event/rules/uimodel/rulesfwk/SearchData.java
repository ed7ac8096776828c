/*
 * Builds, for each ruleset id, a searchable text string and a list of target types, using one
 * stored-procedure call made in the constructor. The call returns three cursors, which are read in
 * a fixed order: rule info, then target info, then target types. Each row's text is appended to
 * that ruleset's string in rsTgtMap, with ";" between pieces. The third cursor also fills
 * rsTypeMap. The two getters only look up these prebuilt maps, so they see the data as it stood
 * when the object was built.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SearchData {
	private static final Logger s_log = Logger
			.getLogger(SearchData.class.getName());

	/**
	 * Ruleset id mapped to a ";"-joined string holding text from all three cursors, in cursor
	 * order; for example rule text "A", then target "db1", then type "host" yields "A;db1;host".
	 */
	Map<String, String> rsTgtMap = new HashMap<String, String>();
	/**
	 * Ruleset id mapped to the target types from the third cursor only, in row order; a repeated
	 * type is kept each time it appears.
	 */
	Map<String, List> rsTypeMap = new HashMap<String, List>();
	private HashMap tgtTypeLabelMap = null;
	
	/**
	 * Returns null for an id that had no row in any cursor.
	 */
	public String getSearchStringForRs(String id) {
		return this.rsTgtMap.get(id);
	}

	public List getTypesForRs(String id) {
		return this.rsTypeMap.get(id);
	}

	/**
	 * Each construction makes a database round trip, so an instance is a snapshot and must be
	 * rebuilt to see later changes.
	 */
	public SearchData() {
		this.prepareTgtsInfo();
	}

	private void prepareTgtsInfo() {
		ResultSet result = null;
		OracleConnection conn = null;
		ResultSet rule_info = null;
		ResultSet rs_target_info = null;
		ResultSet rs_type_info = null;
		OracleCallableStatement stmt = null;

		String sep = ";";
		try {

			String query = "BEGIN EM_INCIDENT_RULES.get_rulesets_targets_info(?,?,?); END; ";

			conn = (OracleConnection) RulesModelUtil.getConn();

			// The cast needs an Oracle JDBC connection, because getCursor and the CURSOR
			// out-parameters are Oracle-specific.
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			// Clear all parameters
			stmt.clearParameters();

			// Parameters 1 to 3 are OUT variables of data type "CURSOR"
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.registerOutParameter(2, OracleTypes.CURSOR);
			stmt.registerOutParameter(3, OracleTypes.CURSOR);

			stmt.execute();

			// Get Parameter 1 and use it as cursor
			rule_info = stmt.getCursor(1);

			// A null cursor is skipped, and the remaining cursors are still read.
			if (rule_info != null) {
				while (rule_info.next()) {
					String id = rule_info.getString("ruleset_id");
					String rules = rule_info.getString("rule_info");

					String t = this.rsTgtMap.get(id);
					// The first piece for an id gets no leading separator; every later piece is
					// prefixed with ";".
					String previousInfo = (t != null) ? t + sep : "";

					this.rsTgtMap.put(id, previousInfo + rules);
				}
			}

			// Target info is read after rule info, so for a given id its text always follows that
			// id's rule text.
			rs_target_info = stmt.getCursor(2);
			if (rs_target_info != null) {
				while (rs_target_info.next()) {
					String id = rs_target_info.getString("ruleset_id");
					String all_tgt_info = rs_target_info.getString("all_tgt_info");
					String t = this.rsTgtMap.get(id);
					String previousInfo = (t != null) ? t + sep : "";
					this.rsTgtMap.put(id, previousInfo + all_tgt_info);
				}
			}

			rs_type_info = stmt.getCursor(3);
			if(rs_type_info != null){
				while(rs_type_info.next()){
					String id = rs_type_info.getString("ruleset_id");
					String type = rs_type_info.getString("target_type");
					String t = this.rsTgtMap.get(id);
					String previousInfo = (t != null)?(t+sep):"";
	               
	               // The type is also added to the search string, so that searching on a target
	               // type matches the ruleset.
	               this.rsTgtMap.put(id,previousInfo + type);
					
					//Add entries to rsTypeMap
					List typesForId = this.rsTypeMap.get(id);
					// The list is created on first sight of an id, so ids with no type rows have
					// no entry in rsTypeMap.
					if(typesForId == null){
						typesForId = new ArrayList();
						this.rsTypeMap.put(id, typesForId);
					}
					typesForId.add(type);
				}
			}
		} catch (SQLException e) {
			// The error is logged and not rethrown, so the constructor still returns and the maps
			// keep whatever rows were read before the failure.
			s_log.severe("Unable to fetch search string for all the rule sets", e);
		} finally {
			JDBCUtil.close(rule_info);
			JDBCUtil.close(rs_target_info);
			JDBCUtil.close(rs_type_info);
			JDBCUtil.close(stmt);
		}
	}

}

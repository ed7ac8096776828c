/*
 * Builds one SQL query over patch plans in steps, then runs it. The constructor seeds the base
 * select. Each addFilter call appends an AND EXISTS subquery on em_pc_plan_patches and adds its
 * bind values to args. apply prepares the text, binds args in order and maps each row to a Plan.
 * Filters pile up on this shared state, so a plan must match every subquery added.
 */
package oracle.sysman.emSDK.core.patch.plans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * PlanFilter class, which provides support for getting plans associated with the targets or patches provided.
<br> The <b>apply</b> method returns the plans matching every filter added.
 * </br>
 *
 */
public class PlanFilter {
	
	private static final Logger LOGGER = Logger.getLogger(PlanFilter.class);
	
	private StringBuilder sb;
	private List<String> args; 
	
	public PlanFilter() {
		sb = new StringBuilder();
		args = new ArrayList<String>();
		sb.append("select name, plan_guid from em_pc_plans p where p.plan_type = 'PATCH' ");
	}
	
	private void addProperty(Map<String, String> map, String name,
			String value) {
		// Null or empty values add no condition. A filter with nothing set still requires at least
		// one plan patch row.
		if(value != null && !value.isEmpty()) {
			map.put(name, value);
		}
	}
	
	public PlanFilter addFilter(Target target) {
		return addFilter(target, null);
	}
	
	public PlanFilter addFilter(Patch patch) {
		return addFilter(null, patch);
	}
	
	public PlanFilter addFilter(Target target, Patch patch) {
		Map<String, String> map = new HashMap<String, String>();
		if(target != null) {
			addProperty(map, "target_guid", target.getGUID());
		}
		if(patch != null) {
			addProperty(map, "patch_id", patch.getPatchID());
			addProperty(map, "release_id", patch.getReleaseID());
			addProperty(map, "platform_id", patch.getPlatformID());
			addProperty(map, "language_id", patch.getLanguageID());
		}
		sb.append(" and exists ( select 1 from em_pc_plan_patches pp where pp.plan_guid = p.plan_guid ");
		// Each placeholder and its value are added in the same loop, so args stays aligned with
		// the ? marks whatever order the HashMap gives.
		for(String key : map.keySet()) {
			sb.append(" and pp." + key + " = ? ");
			args.add(map.get(key));
		}
		sb.append(" ) ");
		return this;
	}
	
	public List<Plan> apply(Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null ;
		List<Plan> plans = new ArrayList<Plan>();
		try {
			stmt = conn.prepareStatement(sb.toString());
			int i = 1;
			for(String arg : args) {
				stmt.setString(i++, arg);
			}
			
			LOGGER.severe("[apply] SQL :"+sb.toString());
			LOGGER.severe("[apply] ARGS :"+args.toString());
			
			rs = stmt.executeQuery();
			while (rs.next()) {
				plans.add(new Plan(rs.getString(1), rs.getString(2)));
			}
		} catch (Exception e) {
			LOGGER.severe("Error while getting plan details : " + e.getMessage());
		} 
		finally {
			JDBCUtil.close(stmt, rs);
		}
		return plans;
	}
}

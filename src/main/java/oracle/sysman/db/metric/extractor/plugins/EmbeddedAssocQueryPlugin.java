/*
 * Expands the set of targets by running association queries that the user supplied in metric
 * properties. apply keeps only the properties whose name has propertyType=assocRules, sorts them
 * by their order value and runs each one through getAssociatedTargets. That method wraps the query
 * so it only returns rows whose filter_target_guid is in allTargetIds. Because allTargetIds grows
 * after each query, a later rule also sees the targets that earlier rules added, so the order of
 * the rules decides what a chain of rules can reach.
 */
package oracle.sysman.db.metric.extractor.plugins;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.ExtractorConsumerTargets;
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorWrapper;
import oracle.sysman.db.metric.extractor.ExtractorWrapperPlugin;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  propertyType=assocRules|order=1
 *  query=select t1.id as filter_target_guid, t2.id as associated_target_guid
 *  , t2.name as associated_target_name, t2.type as associated_target_type
 *  from mgmt$target_assoc a join
 *  mgmt$target t1 on t1.target_guid = a.source_target_guid
 *  join mgmt$target t2 on t2.target_guid = a.dest_target_guid where a.assoc_type='contains'
 */

public class EmbeddedAssocQueryPlugin  implements ExtractorWrapperPlugin
{

	/**
	 * Limits only the debug lines written per query; new targets past this count are still added
	 * and counted.
	 */
	private static  int MAX_TARGETS_LOGGED = 10;
	private static Logger  s_logger = Logger.getLogger(MetricExpanderPlugin.class);
	private final static String LOG_PREFIX_EMBEDDED_ASSOC_QUERY_PLUGIN = "[EmbeddedAssocQueryPlugin]";
	private static ExtractorLogger _eLogger = null;
	private GEFHelper _gefHelper = null;
	
	public EmbeddedAssocQueryPlugin(GEFHelper gefHelper)
	{
		super();
		_gefHelper = gefHelper;
		_eLogger = new  ExtractorLogger(LOG_PREFIX_EMBEDDED_ASSOC_QUERY_PLUGIN,s_logger, gefHelper);
	}
	
	@Override
	public void apply(List<Map<String, String>> metricProps, List<ExtractorInputTarget> inputTargets, Set<String> allTargetIds, ExtractorConsumerTargets consumerTargets)
	{
		List<Map<String, String>> assocQueries = new ArrayList<Map<String, String>>();
		
		for (Map<String, String> item : metricProps) {
			String propertyName = item.get("property_name");
			String propertyValue = item.get("property_value");
			_eLogger.logDebug("Checking property " + propertyName + ": " + propertyValue);
			
			Map<String, String> nameInfo = ExtractorWrapper.parseMap(_eLogger, propertyName);
			Map<String, String> valueInfo = ExtractorWrapper.parseMap(_eLogger, propertyValue);
			String propertyType = nameInfo.get("propertyType");
			// Only the parsed name decides the match; the property value is not checked until the
			// query runs.
			if (propertyType != null && propertyType.equals("assocRules")) {
				assocQueries.add(item);
			}
		}
		
		// Sort the assocRules queries by order
		Collections.sort(assocQueries, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> m1, Map<String, String> m2) {
				String m1Name = m1.get("property_name");
				String m2Name = m2.get("property_name");
				Map<String, String> m1NameInfo = ExtractorWrapper.parseMap(_eLogger, m1Name);
				Map<String, String> m2NameInfo = ExtractorWrapper.parseMap(_eLogger, m2Name);
				// The order value comes from the name, for example order=1 runs before order=2.
				// Collections.sort is stable, so rules with equal order keep their input order.
				int order1 = Integer.parseInt(m1NameInfo.get("order"));
				int order2 = Integer.parseInt(m2NameInfo.get("order"));
				if (order1 < order2)
					return -1;
				else if (order1 > order2)
					return 1;
				else
					return 0;
			}
		} );
		
		for (Map<String, String> queryItem : assocQueries) {
			String propertyName = queryItem.get("property_name");
			String propertyValue = queryItem.get("property_value");
			Map<String, String> nameInfo = ExtractorWrapper.parseMap(_eLogger, propertyName);
			Map<String, String> valueInfo = ExtractorWrapper.parseMap(_eLogger, propertyValue);
			String query = valueInfo.get("query");
			_eLogger.logDebug("Execute assocRule query " + nameInfo.get("order") + ": " + query);

			
			// The current allTargetIds, including GUIDs added by earlier rules, becomes the filter
			// for this query.
			Set<ExtractorInputTarget> additionalTargetIds = getAssociatedTargets(_eLogger,allTargetIds, query);
			int tCount = 0;
			for (ExtractorInputTarget t : additionalTargetIds ) {
	            String id = t.getTargetGUID() ;
				// Only GUIDs not seen before are logged and counted. For example, with 15 returned
				// rows of which 12 are new, the first 10 new ones are logged as "(n of 15)", and
				// the total counts rows that were already known too.
				if (!allTargetIds.contains(id)) {
					if (tCount < MAX_TARGETS_LOGGED)
						_eLogger.logDebug("Adding associated target from assocRule query: " + id + " (" + (tCount+1) + " of " + additionalTargetIds.size() + ")");
					tCount++;
					allTargetIds.add(id);
				}
				// Every returned target goes to consumerTargets, including ones already in
				// allTargetIds.
				consumerTargets.addTargetGuid(t.getTargetType(),t.getTargetGUID());
			}
			
		}
		

	}

	private Set<ExtractorInputTarget> getAssociatedTargets(ExtractorLogger eLogger,Set<String> targetIdSet, String query) {
		Set<ExtractorInputTarget> ret = new HashSet<ExtractorInputTarget>();
		StringBuilder sb = new StringBuilder();
		// The user query becomes an inline view named assocRules. It must expose
		// filter_target_guid, associated_target_guid, associated_target_type and
		// associated_target_name, because the outer filter and the result reads use those names.
		sb.append("select * from (" + query + ") assocRules where assocRules.filter_target_guid ");
		// The GUID list is bound as one MGMT_TARGET_GUID_ARRAY collection and unnested with
		// table(cast(...)). The hint tells the optimizer to assume 10 rows in it.
		sb.append("in (select /*+ cardinality(arr, 10) */ column_value from " + " table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");
		
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		
		try {
		    conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(sb.toString());
			int index = 1;
			if (targetIdSet != null && targetIdSet.size() > 0) {
				stmt.setArray(index++, JDBCUtil.getArray(conn,
						"MGMT_TARGET_GUID_ARRAY", targetIdSet.toArray(new String[0])));
			}
			
			rs = DBHelper.executeQuery(stmt,sb.toString(),"GET_ASSOC_RULE");
			while(rs.next())
			{
				String id = rs.getString("associated_target_guid");
				String type = rs.getString("associated_target_type");
				String name = rs.getString("associated_target_name"); 
				ExtractorInputTarget t = new ExtractorInputTarget(type,id,name );
				ret.add(t);
			}
			
			
		} catch (SQLException  sqle) {
			String msg = "Caught in getAssociatedTargets() " + sqle;
			eLogger.logError(msg, sqle);
			if (_gefHelper != null) {
				_gefHelper.failure(msg);
			}
			sqle.printStackTrace();
		}catch (Exception e) {
			String msg = "Error in getAssociatedTargets";
			eLogger.logError(msg, e);
			if (_gefHelper != null) {
				_gefHelper.failure(msg);
			}
			e.printStackTrace();
		} finally {
			// The statement and result set are closed before the connection, on both the success
			// and the failure path.
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
		
		return ret;
	}
	
}

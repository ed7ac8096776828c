/*
 * Answers data requests by having a query generator build SQL, running it on the stored JDBC
 * connection and returning the targets built by each query's result handler. Metric and alert
 * requests can produce several queries, and their targets are merged by target key; a targets
 * request runs one query. Each statement and result set is closed after its query, but the
 * connection is never closed here.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.util.jdbc.JDBCUtil;

public class DataRequesterImpl implements DataRequester
{
	/**
	 * Shared by every query run through this object; setConnection can replace it between
	 * requests.
	 */
	private Connection m_conn;

	public DataRequesterImpl(Connection conn)
	{
		setConnection(conn);
	}

	public void setConnection(Connection c)
	{
		m_conn = c;
	}
	public Connection getConnection()
	{
		return m_conn;
	}

	public Target[] getMetricValues(DataRequest request) throws DataRequestException
	{
		MetricValuesQueryGenerator mvqg = new MetricValuesQueryGenerator();
		mvqg.generateQueries(request);
		return doMultiQuery(mvqg.getQueries());
	}

	public Target[] getAlerts(DataRequest request) throws DataRequestException
	{
		AlertsQueryGenerator aqg = new AlertsQueryGenerator();
		aqg.generateQueries(request);

		return doMultiQuery(aqg.getQueries());
	}

	public Target[] getTargets(DataRequest request) throws DataRequestException
	{ 
		TargetsQueryGenerator tqg = new TargetsQueryGenerator();

		tqg.generateQueries(request);

		BasicQuery bq = tqg.getQuery();

		Target[] targets = null;
		// Any SQLException is wrapped in a DataRequestException before it reaches the caller.
		try	{
			targets = doQuery(bq);		
		}
		catch (SQLException exc) {
			throw new DataRequestException(exc);
		}

		return targets;

	}



	/**
	 * Runs every query even after one fails, keeps only the first SQLException and throws it once
	 * all have run, so no partial result comes back. Returns null when no target was produced; the
	 * array order follows the HashMap and is not defined.
	 */
	private Target[] doMultiQuery(HashMap queryObjects) throws DataRequestException {
		if (queryObjects == null)
			throw new DataRequestException("DataRequest produced no queries to run");
		HashMap targets = new HashMap();
		SQLException exc = null;

		for(Iterator qIter = queryObjects.keySet().iterator(); qIter.hasNext(); ) {
			Integer k = (Integer)qIter.next();
			Query  q = (Query)queryObjects.get(k);
			try {
				doQueryAppend(q, targets);
			}
			catch (SQLException e) {
				if (exc == null) exc = e;
			}
		}

		if (exc != null){
			throw new DataRequestException(exc);
		}

		if(targets != null && targets.size() > 0) {
			Target []t = new Target[targets.size()];
			return  (Target [ ]) targets.values().toArray(t);
		} else return null;
	}



	/**
	 * The first target seen for a key is stored. A later target with the same key only has its
	 * metrics merged into it, so its status, counts and alerts are dropped.
	 */
	private void doQueryAppend(Query q, HashMap targets) throws SQLException {
		Target []tgt = doQuery(q);
		if (tgt != null && tgt.length > 0){
			for( int i = 0; i < tgt.length; i++){
				Target t = tgt[i];
				if (targets.get(t.getTargetKey()) == null){
					targets.put(t.getTargetKey(), t);
				}
				else {
					Target    oldT = (Target)targets.get(t.getTargetKey());
					HashMap   metrics = t.getMetrics();
					if (metrics != null) {
						Set metKeys = metrics.keySet();
						Iterator metIter = metKeys.iterator();
						while (metIter.hasNext()) {
							String mn = (String) metIter.next();
							Metric  metric = (Metric)metrics.get(mn);
							oldT.mergeMetric(metric);
						}

						targets.put(oldT.getTargetKey(), oldT);
					}
				}
			}
		}
	}


	/**
	 * The query binds its own parameters, and its handler's result must have runtime type Target[]
	 * or the cast fails.
	 */
	private Target [] doQuery(Query q) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Target[] targets = null;


		try {
			Connection conn = getConnection();
			stmt = conn.prepareStatement(q.getQuery());
			q.bindParameters(stmt);

			rset = stmt.executeQuery();

			QueryResultHandler qrh = q.getResultHandler();
			targets = (Target [ ])qrh.handleResult(rset);
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return targets;
	}



}

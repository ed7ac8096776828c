/*
 * Binds a metric-values query and turns its rows into targets that hold metrics, columns and
 * time-stamped samples, with the query acting as its own result handler. The granularity must be
 * set before rows are handled, because it is unboxed on every row.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MetricValuesQuery extends BasicQuery implements QueryResultHandler {
	public MetricValuesQuery() {
		super();
		setResultHandler(this);
	}

	/**
	 * Each bind entry is a list of six values that fills six placeholders in order, so two entries
	 * fill placeholders 1 to 12. The Dates at positions 4 and 5 become Timestamps.
	 */
	public void bindParameters(PreparedStatement stmt) throws SQLException {
		ArrayList params = getBindParameters();

		if (params != null) {
			int ctr = 1;
			for(int i = 0; i < params.size(); i++) {
				ArrayList al = (ArrayList)params.get(i);
				stmt.setString(ctr,(String)al.get(0)); ctr++;  // target type
				stmt.setString(ctr,(String)al.get(1)); ctr++;  // target name
				stmt.setString(ctr,(String)al.get(2)); ctr++;  // metric name
				stmt.setString(ctr,(String)al.get(3)); ctr++;  // column name
				Timestamp ts = new Timestamp (((Date)al.get(4)).getTime());
				stmt.setTimestamp(ctr,ts);		 ctr++; // startdate
				ts = new Timestamp (((Date)al.get(5)).getTime());
				stmt.setTimestamp(ctr,ts); ctr++; // enddate
			}
		}	
	}

	public Object[] handleResult(ResultSet rset) throws SQLException{
		HashMap targets = new HashMap();
		rset.setFetchSize(100);	

		while (rset.next()){

			// Column 1 holds the target type and column 2 the name, which matches the
			// constructor's name-then-type order.
			TargetKey tk = new TargetKey(rset.getString(2), rset.getString(1));

			Target t = (Target)targets.get(tk);
			if (t == null)
				t = new Target(tk);


			// Existing metric and column objects are reused, so all rows for the same target,
			// metric and column collect their samples in one Column.
			Metric m = t.getMetric(rset.getString(3));
			if (m == null) m = new Metric(rset.getString(3));

			Column c = m.getColumn(rset.getString(4));
			if (c == null){
				c = new Column(rset.getString(4));
			}

			// At raw granularity, a row whose column 9 is 1 also adds a sample carrying the string
			// in column 8, ahead of the numeric sample from column 7.
			if (getGranularity().intValue() ==TimeProperties.EM_RAW){
				if (rset.getInt(9) == 1){
					Sample dateSample = new Sample(	rset.getString(6),
							rset.getTimestamp(5), rset.getString(8));
					c.addColumnValue(getGranularity(), dateSample);
				}	
			}

			Sample s = new Sample(	rset.getString(6),
					rset.getTimestamp(5),
					rset.getBigDecimal(7));
			c.addColumnValue(getGranularity(), s);
			m.addColumn(c);
			t.addMetric(m);
			targets.put(tk, t);

		}	

		// Returns null, not an empty array, when there were no rows.
		if(targets != null && targets.size() > 0) {
			Target []t = new Target[targets.size()];
			return  (Target [ ]) targets.values().toArray(t);
		} else return null;
	}


	public Integer getGranularity() {return m_gran;}
	public void setGranularity(Integer g) {m_gran = g;}

	private Integer m_gran = null;
}

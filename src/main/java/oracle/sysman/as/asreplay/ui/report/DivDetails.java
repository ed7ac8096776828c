/*
 * Copies each row of a divergence Data into a fixed six-element array for a per-session table. The
 * order is session id followed by the access, server, network, content and total divergence
 * counts. The list is built once in the constructor and returned as is by the getter.
 */
package oracle.sysman.as.asreplay.ui.report;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.asreplay.pojo.report.Data;
import oracle.sysman.as.asreplay.pojo.report.ReportConst;

/**
 * Provides per-session divergence table data.
 */
public class DivDetails {
	private Data      data;
	private List<Object[]> sessionTableData;

	public DivDetails(Data d){
		this.data = d;
		prepareData();
	}

	private void prepareData(){
		this.sessionTableData = new ArrayList<Object[]>();
		List<Object[]> rows = data.getDataRows();
		// If the rows are null, the result is an empty list rather than null, so callers can
		// always iterate it.
		if(rows != null){
			for(Object[] row : rows){
				String sessionId = (String)data.getData(row, ReportConst.DivInfoColSessionId);
				// Each count cell must be an Integer. A null cell throws NullPointerException when
				// unboxed.
				int accessDiv = ((Integer)data.getData(row, ReportConst.DivInfoColAccessDiv)).intValue();
				int serverDiv = ((Integer)data.getData(row, ReportConst.DivInfoColServerDiv)).intValue();
				int networkDiv = ((Integer)data.getData(row, ReportConst.DivInfoColNetworkDiv)).intValue();
				int contentDiv = ((Integer)data.getData(row, ReportConst.DivInfoColContentDiv)).intValue();
				int totalDiv = ((Integer)data.getData(row, ReportConst.DivInfoColTotalDiv)).intValue();

				// Table code indexes these arrays by position, so this column order is the
				// contract.
				this.sessionTableData.add(new Object[]{sessionId, accessDiv, serverDiv, networkDiv, contentDiv, totalDiv});
			}
		}
	}

	/**
	 * Returns the internal list itself, so changes a caller makes are seen by later callers.
	 */
	public List<Object[]> getDivDetTableData(){
		return this.sessionTableData;
	}
}

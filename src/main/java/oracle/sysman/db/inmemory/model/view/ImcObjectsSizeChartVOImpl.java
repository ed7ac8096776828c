/*
 * Feeds a chart of in-memory column store usage by object category, built from one PL/SQL call
 * rather than the view object's own query. executeQueryForCollection clears the shared iterator
 * field and stores a map from category label to gigabytes as the collection's user data.
 * hasNextForCollection and createRowFromResultSet share that iterator over the map's keys, and
 * whichever runs first creates it. Each created row carries a category label and its size, and row
 * order follows HashMap iteration, not the order in which the categories are added.
 */
package oracle.sysman.db.inmemory.model.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ImcObjectsSizeChartVOImpl extends EMViewObjectImpl {

	/**
	 * Iterator over the categories of the current map, held on the view object rather than per
	 * collection, so it must be reset before each new map is stored.
	 */
	private Iterator it = null;

	@Override
	protected void executeQueryForCollection(Object qc, 
				Object[] params, int noUserParams) 
	{
		this.it = null;

		setUserDataForCollection(qc, retrieveParamsResultSet());

		super.executeQueryForCollection(qc, params, noUserParams);
		
	}

	/**
	 * Opens two ref cursors: in-memory size per segment type in gigabytes, and the in-memory size
	 * of TABLE segments whose owner and name match a materialized view. Only TABLE, TABLE
	 * PARTITION and TABLE SUBPARTITION rows are kept. Other segment types are ignored, and a type
	 * absent from the results stays 0.
	 */
	private Object retrieveParamsResultSet() 
	{
		String stmt = "DECLARE\n tbl sys_refcursor;\n mv sys_refcursor;\n"+
			" BEGIN\n OPEN tbl FOR SELECT segment_type, sum(inmemory_size)/(1024*1024*1024)\n"+
			" FROM  GV$IM_SEGMENTS \n group by segment_type;\n"+
			" OPEN mv FOR SELECT sum(inmemory_size)/(1024*1024*1024)\n"+
			" FROM  GV$IM_SEGMENTS ims, dba_mviews mv \n"+ 
			" WHERE ims.segment_type = 'TABLE' AND ims.owner = mv.owner \n"+ 
			" AND mv.mview_name = ims.segment_name\n;"+
			"? := tbl;\n ? := mv;\n END;";			
			
		CallableStatement st = null;
		ResultSet mv = null;
		ResultSet tbl = null;
		Map<String, Double> objectsSize = new HashMap<String, Double>();
		double tableSize = 0, tablePartitionsSize = 0, tableSubPartitionsSize = 0,
				mv_tableSize = 0;
		String segType = "";
		
		try 
		{
			st = getDBTransaction().createCallableStatement(stmt, 0);
			st.registerOutParameter(1, OracleTypes.CURSOR);
			st.registerOutParameter(2, OracleTypes.CURSOR);
			
			st.execute();
			tbl = (ResultSet)st.getObject(1);
			mv = (ResultSet)st.getObject(2);
						
			while (tbl.next()) 
			{
				segType = tbl.getString(1);
				if("TABLE".equals(segType))
				{
					tableSize = tbl.getDouble(2);
				}
				else if("TABLE PARTITION".equals(segType))
				{
					tablePartitionsSize = tbl.getDouble(2);
				}
				else if("TABLE SUBPARTITION".equals(segType))
				{
					tableSubPartitionsSize = tbl.getDouble(2);
				}	
			}
			
			// The second cursor aggregates without GROUP BY, so it yields one row, and a null sum
			// reads as 0 through getDouble.
			while (mv.next()) 
			{
				mv_tableSize = mv.getDouble(1);
			}
			
			// materialized views are stored as tables, so take them out of the table total
			tableSize = tableSize - mv_tableSize;
			// For example, 10 GB of TABLE segments of which 3 GB belong to materialized views
			// charts as Tables 7 and Materialized Views 3; after a successful call the map always
			// holds these four keys.
			objectsSize.put("Tables", tableSize);
			objectsSize.put("Partitions", tablePartitionsSize);
			objectsSize.put("Sub Partitions", tableSubPartitionsSize); 
			objectsSize.put("Materialized Views", mv_tableSize);
						
		} 
		catch (SQLException sqle) 
		{
			throw new JboException(sqle);
		} 
		finally 
		{			
			JDBCUtil.close(st, tbl);
			JDBCUtil.close(mv);
		}
		
		return (Object) objectsSize;
	}

	/**
	 * Creates the iterator on the first call after a query, then reports whether categories
	 * remain, marking the fetch complete when none do; any failure is rethrown as JboException.
	 */
	protected boolean hasNextForCollection(Object qc) {
		@SuppressWarnings("unchecked")
		Map<String, Double> rs = (HashMap<String, Double>) getUserDataForCollection(qc);
		
		boolean nextOne = false;
		
		try 
		{
			if (this.it == null && rs != null) 
			{
				this.it = rs.keySet().iterator();
			} 
			nextOne = it.hasNext();
			
			if (!nextOne) 
				setFetchCompleteForCollection(qc, true);

			return (nextOne);
		} 
		catch (Exception s) 
		{
			throw new JboException(s);			
		} 

	}

	/**
	 * Advances the shared iterator by one key and builds a row of the label and its size; when the
	 * keys are exhausted it marks the fetch complete and returns null instead of a row.
	 */
	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
	{
		@SuppressWarnings("unchecked")
		Map<String, Double> seg = (HashMap<String, Double>) getUserDataForCollection(qc);
		if (this.it == null) 
			this.it = seg.keySet().iterator();
		
		Double segSize = 0.0;
		String segType = "";
		ViewRowImpl r = null;
		if (it.hasNext()) 
		{
			segType = (String) it.next();
			segSize = seg.get(segType);
			try {
				r = createNewRowForCollection(qc);
				populateAttributeForRow(r, 0, segType);
				populateAttributeForRow(r, 1, segSize);
	        } 
			catch (Exception s) 
			{
				throw new JboException(s);			
			} 
		} 
		else 
		{
			setFetchCompleteForCollection(qc, true);
		}
		return r;
	}


	public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
		long value = super.getQueryHitCount(viewRowSet);
		return value;
	}
}

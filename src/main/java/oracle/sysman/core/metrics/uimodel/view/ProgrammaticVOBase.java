/*
 * Base for view objects that build rows from in-memory data instead of running SQL. create clears
 * the query so no statement is generated. Each collection carries a UserData whose iterator yields
 * one Map per row, and createRowFromResultSet turns the next map into a row until the iterator
 * runs out and fetch is marked complete. callStoredFunction lets subclasses load data from a
 * database function that returns a cursor.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.JboException;
import oracle.jbo.domain.NullValue;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public abstract class ProgrammaticVOBase extends EMViewObjectImpl
{
	/**
	 * Rows as attribute-name to value maps; its size is reported as the query hit count.
	 */
	protected LinkedList<Map> dataList = new LinkedList<Map>();
	
	protected void create()
	{
		getViewDef().setQuery(null);
		getViewDef().setSelectClause(null);
		setQuery(null);
	}


	protected void executeQueryForCollection(Object qc, Object[] parameters, int noUserParams)
	{
		super.executeQueryForCollection(qc, parameters, noUserParams);
	}


	protected boolean hasNextForCollection(Object qc)
	{
		boolean retVal = false;
		UserData userData = (UserData) getUserDataForCollection(qc);
		
		// UserData must be attached to the collection before fetching; without it the fetch fails
		// with a RuntimeException.
		if (userData == null) {
			throw new RuntimeException("UserData for collection was null unexpectedly.");
		}
		
		Iterator iter = userData.getIterator();
		retVal = iter.hasNext();
		if (!retVal) {
			setFetchCompleteForCollection(qc, true);
		}
		return retVal;
	}


	protected Iterator getIteratorForCollection(Object rowset)
	{
		Iterator iter = null;
		
		UserData userData = (UserData) getUserDataForCollection(rowset);
		if (userData == null) {
			throw new RuntimeException("UserData for collection was null unexpectedly.");
		}
		iter = userData.getIterator();
		
		return iter;
	}


	/**
	 * The JDBC result set is ignored. Values come from the next map, keyed by attribute name and
	 * placed by attribute position, so a key missing from the map sets that attribute to null.
	 * Returns null when no map is left.
	 */
	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
	{
		Iterator iter = getIteratorForCollection(qc);
		ViewRowImpl row = null;
		if (iter.hasNext()) {
			Map values = (Map) iter.next();
			row = createNewRowForCollection(qc);
			AttributeDef[] attributeDef = getAttributeDefs();
			int i = 0;
			for (AttributeDef attribute : attributeDef) {
				String attr = attribute.getName();
				Object value = values.get(attr);
				
				populateAttributeForRow(row, i, value);
				i++;
			}
		}
		else {
			setFetchCompleteForCollection(qc, true);
		}
		
		return row;
	}


	public long getQueryHitCount(ViewRowSetImpl viewRowSet)
	{
		// Counts all of dataList, whatever row set is passed in.
		return dataList == null ? 0 : dataList.size();
	}


	protected void releaseUserDataForCollection(Object qc, Object data)
	{
		UserData userdata = (UserData) getUserDataForCollection(qc);
		if (userdata != null && userdata.getUserData() != null) {
			userdata.getUserData().clear();
		}
		super.releaseUserDataForCollection(qc, data);
	}


	protected Object callStoredFunction(int sqlReturnType, String stmt, Object[] bindDataItems)
	{
		OracleCallableStatement st = null;
		ResultSet rs = null;
		
		
		try {
			// Wraps the call in an anonymous PL/SQL block. The function result is out parameter 1
			// and is read as a cursor, so sqlReturnType must be a cursor type.
			st = (OracleCallableStatement) this.getDBTransaction().createCallableStatement("begin ? := " + stmt + ";end;", 0);
			st.registerOutParameter(1, sqlReturnType);
			
			if (bindDataItems != null) {
				String paramName = null;
				Object bindValue;
				Object[] nameValueArray;
				// Each item is a two-element array of name and value, and only the value is bound,
				// at position i+2 after the out parameter, so the first item binds at 2. A null or
				// NullValue binds a VARCHAR null.
				for (int i = 0; i < bindDataItems.length; i++) {
					bindValue = bindDataItems[i];
					nameValueArray = (Object[]) bindValue;
					
					paramName = (String) nameValueArray[0];
					bindValue = nameValueArray[1];
					
					if (bindValue != null && !(bindValue instanceof NullValue)) {
						st.setObject(i + 2, bindValue);
					}
					else {
						st.setNull(i + 2, java.sql.Types.VARCHAR);
					}
				}
			}
		
			st.execute();
			rs = st.getCursor(1);
			// On success the statement is not closed here, so the returned result set stays open
			// for the caller to read.
			rs.setFetchSize(150);
		} catch (SQLException e) {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException closeEx) {
					// The original error is the one reported.
				}
			}
			throw new JboException(e);
		}
		
		return rs;
	}
}

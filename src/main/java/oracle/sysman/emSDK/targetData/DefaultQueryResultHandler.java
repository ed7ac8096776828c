/*
 * Copies each row into an Object[] of all its columns and returns those rows as an array, or null
 * when the result set is empty.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class DefaultQueryResultHandler implements QueryResultHandler {
	public DefaultQueryResultHandler(){
	}

	public Object[] handleResult(ResultSet rset) throws SQLException {
		ArrayList retList = new ArrayList();
		// Read once, since every row has the same columns.
		int colCt = rset.getMetaData().getColumnCount();
		while (rset.next()){
			Object[] subArray = new Object[colCt];
			for (int i = 0; i < colCt; i++){
				// JDBC column indexes are 1-based
				subArray[i] = rset.getObject(i + 1);
			}
			retList.add(subArray);
		}
		if (retList != null && retList.size() > 0){
			return retList.toArray();
		} else return null;
	}
}

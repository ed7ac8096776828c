/*
 * Builds one target per row from the type, name, status, critical-count and warning-count columns,
 * and returns null when there are no rows.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class TargetsResultHandler  implements QueryResultHandler {


	public Object[] handleResult(ResultSet rset) throws SQLException{
		HashMap targets = new HashMap();

		while (rset.next()){

			TargetKey tk = new TargetKey(rset.getString(2), rset.getString(1));

			Target  t = (Target)targets.get(tk);
			if (t == null)
				t = new Target(tk);

			// A repeated key overwrites these values, so the last row wins.
			t.setStatus(rset.getInt(3));
			t.setCriticalCount(rset.getInt(4));
			t.setWarningCount(rset.getInt(5));
			targets.put(tk, t);

		}



		if(targets != null && targets.size() > 0) {
			Target []t = new Target[targets.size()];
			return  (Target [ ]) targets.values().toArray(t);
		} else return null;
	}
}

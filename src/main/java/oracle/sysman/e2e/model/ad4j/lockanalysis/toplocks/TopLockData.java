/*
 * Common base for top-lock models: holds the lock-kind names callers pass and the column names and
 * placeholder that subclasses substitute into SQL, leaves the waiting-lock trend to subclasses,
 * and saves a lock selection into the current workbench set.
 */
package oracle.sysman.e2e.model.ad4j.lockanalysis.toplocks;

import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public abstract class TopLockData extends Base {

	public TopLockData(MonitorRecent mr) {
		super(mr);
	}

	public static final String LOCK_HELD_CONSTANT = "LocksHeld";
	public static final String LOCK_WAIT_CONSTANT = "LockWait";

	protected static final String LOCK_HELD_COLUMN_NAME = "lock_held";
	protected static final String LOCK_WAITING_COLUMN_NAME = "lock_waiting";
	protected static final String LOCK_TYPE_PLACE_HOLDER = "%LOCK_TYPE%";

	/**
	 * Returns true even when nothing is written, as when the current set has no id. Otherwise a
	 * new id from JAM_SET_DATA_ID_SEQ links a LOCK detail row to the set, and the given values are
	 * recorded under both LOCK_HELD and LOCK_WAITING with that id.
	 */
	public boolean addDataToSet(String[] data) throws Exception {
		String setId = super.getRegionData().getWorkbenchParams().getSetId(super.getRegionData().getWorkbenchParams().getWorkbenchSet().currentSetName);
		if(null==setId || setId.isEmpty())
			return true;

		String idQ = "SELECT JAM_SET_DATA_ID_SEQ.nextval from dual";
		List<Object[]> seq = DbDAL.executeQuery(getConnection(), idQ, null);
		Integer datatId = Integer.parseInt((String)(seq.get(0)[0]));

		String insertSql = "insert into JAM_SET_DETAILS  values(?,?,?)";
		DbDAL.doDBOperation("adminDB", insertSql,
				Arrays.asList(new Object[]{setId, FieldMetadata.LOCK.name(), datatId}));
		addFiltersToSet(data, FieldMetadata.LOCK_HELD.name(), datatId);
		addFiltersToSet(data, FieldMetadata.LOCK_WAITING.name(), datatId);
		return true;
	}

	public abstract HashMap<String, Float[]> getWaitingLockTrend(Connection conn);

	public int getTotalPlotPoints() {
		return 60;
	}
}

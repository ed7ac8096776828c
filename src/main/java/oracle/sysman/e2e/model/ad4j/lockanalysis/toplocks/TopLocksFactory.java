/*
 * Every factory method returns a MonitoredTopLocks; getResource casts its RepoData to
 * MonitorRecent, throwing ClassCastException for any other kind.
 */
package oracle.sysman.e2e.model.ad4j.lockanalysis.toplocks;

import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.ui.RepoData;

public class TopLocksFactory {
	
	public static TopLockData getMonitoredDataResource(MonitorRecent mr){
		return new MonitoredTopLocks(mr);
	}
	
	public static TopLockData getResource(RepoData rd){
		return getMonitoredDataResource((MonitorRecent)rd);
	}
}

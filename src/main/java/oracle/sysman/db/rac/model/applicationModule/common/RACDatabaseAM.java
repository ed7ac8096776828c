/*
 * Declares two operations that an application module exposes for a cluster database home page; the
 * instances-region call returns its result as an ActivityOutcome.
 */
package oracle.sysman.db.rac.model.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.db.rac.model.util.ActivityOutcome;

public interface RACDatabaseAM extends ApplicationModule
{
	public void initializeRacDbHomePage(String racTargetName);
	public ActivityOutcome initializeInstancesRegion(String racTargetName, String targetType, String parentName);

}

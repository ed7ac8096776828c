/*
 * Declares the application module calls for the in-memory pages: setting up the configuration
 * region and the objects size chart, and starting object or segment drill-down searches for a
 * target, optionally as repopulation.
 */
package oracle.sysman.db.inmemory.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface ImcAppModuleAM extends ApplicationModule {

	public String initConfigRegion(String targetName,
			String targetType);

	public String initObjectsSizeChart();
	
	public void initInmemorySegmentDrillDownSearch(String targetName,
			String targetType, String schema, String objectName,
			String partitionName, String segmentType, String tablespace,
			String searchText, boolean isRePopulate);
	
	public void initInmemorySearch(String targetName, String targetType,
			boolean isRePopulate);

}

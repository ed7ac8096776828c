/*
 * Declares an ADF application module interface for report cycle settings and report page setup.
 * Its getReportCycle has the same signature as ConsumerAM's.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import java.util.Map;

import oracle.jbo.ApplicationModule;

public interface ReportAM extends ApplicationModule {

    public Map getReportCycle(int metricId);

    public void saveReportCycleSettings();

    public void populateReportCycleSettings();

    public int loadMetricS0CData(String targetType, String entityName);

    public void filterByTarget(final String targetName, final String targetType);

    public void initReportPageBC();

}

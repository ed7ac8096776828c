/*
 * Declares, as an ADF application module interface, the operations behind a usage overview: date
 * ranges for a period string, saving and loading summary settings and data, summary lists by
 * category, assignment checks, and managing peak hours and peak-hour sets. Its Date is
 * java.sql.Date.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import java.sql.Date;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.cat.cba.model.summary.SummaryModelBean;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryResult;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummarySettings;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourDef;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet;

public interface OverviewAM extends ApplicationModule {

    public Date[] getStartEndDates(String strTimePeriod);

    public void saveUsageSummarySettings(SummarySettings pSettings);

    public SummarySettings loadUsageSummarySettings();

    public SummaryModelBean loadSummaryData();

    /**
     * These summary lists are raw List, so callers cast each element.
     */
    public List getTaskSummaryItems();

    public List getTargetTypeSummaryItems();

    public List getConsumerSummaryItems();

    public List getChargePlanSumamryItems();

    public boolean checkUsageAssigned();

    public boolean checkPlanAssigned();

    public List getChargeTargetTypes();

    public SummaryResult loadUsageSummaryTrendData(SummarySettings settings);

    public SummaryModelBean loadTaskData();

    public void updatePeakHour(PeakHourDef pPeakHour);

    public void deletePeakHour(int pPeakHourId);

    /**
     * addPeakHour and the add, delete and rename peak-hour-set methods return Integer, while
     * updatePeakHour, deletePeakHour and selectPeakHourSet return void.
     */
    public Integer addPeakHour(PeakHourDef pPeakHour);

    public Integer addPeakHourSet(PeakHourSet pPeakHourSet);

    public Integer deletePeakHourSet(int pPeakHourSetId);

    public Integer renamePeakHourSet(PeakHourSet pPeakHourSet);

    public void selectPeakHourSet(int pPeakHourSetId);

    /**
     * pActiveOnly is a boxed Boolean, so null compiles as an argument.
     */
    public List<PeakHourSet> getPeakHourSetList(Boolean pActiveOnly);

}

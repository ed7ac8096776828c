/*
 * Holds the settings of one performance-metric extraction over a time window and supplies what the
 * extractor base class asks for: the key columns of a row, an object-store name builder bounded by
 * startTime and endTime at day granularity, the group name used in file paths, and the status time
 * and UUID. The constructor passes the shared arguments up, copies the group's version and
 * installs a logger tagged with the group name. Subclasses add the SQL and its bindings. setTime
 * must run before getYMDString so that the date fields come from endTime.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.common.MetricConstants;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;

public class PerformanceMetrics extends BaseExtractorComponent {
    private final static String LOG_PREFIX_NAME = "PerformanceMetrics";
    private static Logger s_logger = Logger.getLogger(PerformanceMetrics.class);

    /**
     * The constructor dereferences this at once, so a null group fails with a NullPointerException
     * before anything else is set.
     */
    protected MetricGroup metricGroup;
    /**
     * year, month and day stay 0 until setTime copies them from endTime, and until then
     * getYMDString() yields "0-00-00".
     */
    protected int year;
    protected int month;
    protected int day;
    protected ZonedDateTime startTime;
    protected ZonedDateTime endTime;
    protected String uuid;

    public PerformanceMetrics() {

    }

    public PerformanceMetrics(String emId, List<String> consumers, String tableName, String targetType, List<String> targetGuids,
                              MetricGroup metricGroup, ZonedDateTime startRunningTime, ZonedDateTime startTime, ZonedDateTime endTime, Duration frequency,
                              Map<String, Set<String>> consumerTargetMap, String uuid, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap,
                              boolean isEMWarehouse) {
        super(emId, consumers, targetType, targetGuids, metricGroup.getName(), tableName, startRunningTime, frequency,
                consumerTargetMap, gefHelper, consumerAnalyticIdMap);
        setIsEmWarehouse(isEMWarehouse);
        _version = metricGroup.getVer();
        this.metricGroup = metricGroup;

        this.startTime = startTime;
        this.endTime = endTime;
        this.uuid = uuid;

        // For a group named "Load" the prefix reads "[PerformanceMetrics datasetName=Load]".
        final String logPrefix = "[PerformanceMetrics datasetName=" + metricGroup.getName() + "]";
        this._eLogger = new ExtractorLogger(logPrefix, s_logger, gefHelper);
    }

    public MetricGroup getMetricGroup() {
        return metricGroup;
    }

    public void setMetricGroup(MetricGroup metricGroup) {
        this.metricGroup = metricGroup;
    }

    @Override
    protected List<String> getColumnKeys() {
        // Common key columns come first, then group, column, timestamp and the seven key parts. A
        // new list is built on each call, so a caller may change it freely.
        List<String> columnKeys = new ArrayList<>();

        columnKeys.addAll(MetricConstants.COMMON_KEYCOLUMNS);
        columnKeys.add("METRIC_GROUP_NAME");
        columnKeys.add("METRIC_COLUMN_NAME");
        columnKeys.add("COLLECTION_TIMESTAMP");
        columnKeys.add("KEY_PART_1");
        columnKeys.add("KEY_PART_2");
        columnKeys.add("KEY_PART_3");
        columnKeys.add("KEY_PART_4");
        columnKeys.add("KEY_PART_5");
        columnKeys.add("KEY_PART_6");
        columnKeys.add("KEY_PART_7");

        return columnKeys;
    }

    @Override
    protected EMObjectNameBuilder createEMObjectNameBuilder(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException {
        // The prefix joins the group name and the leaf string, as in "Load_daily". The window runs
        // from startTime to endTime at whatever granularity getChronoField returns.
        final EMObjectNameBuilder builder = new EMObjectNameBuilder(info).withNamespace("namespace").withBucket("bucket")
                .withRoot(Paths.get("emobjectstore"))
                .withFilePrefix(metricGroup.getName() + "_" + getLeafString())
                .withFileSuffix(".csv").withStart(startTime).withEnd(endTime)
                .withTimeGranularity(getChronoField());
        return builder;
    }

    @Override
    public String getMetricGroupName() {
        return this.metricGroup.getName();
    }

    @Override
    protected String getMetricGroupNameForFilePath() {
        // For group "Load" and leaf "daily" this gives "Load_daily", the same text the object-name
        // prefix starts with.
        return getMetricGroupName() + "_" + getLeafString();
    }

    /**
     * Output must match the SQL mask 'DD-MON-YYYY HH24:MI:SS' used by the daily queries. For
     * example 5 March 2024 09:07:03 becomes "05-Mar-2024 09:07:03". The month text is English,
     * whatever the default locale.
     */
    protected String getFormatStr(ZonedDateTime time) {
        String timeStr = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.US).format(time);
        return timeStr;
    }

    public void setTime() {
        // Only endTime's date is kept, so a window from 5 March 00:00 to 6 March 00:00 records
        // year 2024, month 3, day 6.
        year = endTime.getYear();
        month = endTime.getMonthValue();
        day = endTime.getDayOfMonth();
    }

    protected String getYMDString() {
        return getYMDString(year, month, day);
    }

    protected String getYMDString(int y, int m, int d) {
        // Month and day are padded to two digits and the year is not: (2024, 3, 5) gives
        // "2024-03-05" and (2024, 11, 25) gives "2024-11-25".
        return y + "-" + (m < 10 ? "0" + m : m) + "-" + (d < 10 ? "0" + d : d);
    }

    @Override
    protected ChronoField getChronoField() {
        return ChronoField.DAY_OF_MONTH;
    }

    @Override
    protected ZonedDateTime getStatusTime() {
        // Status is stamped with the end of the window, not with the run start.
        return endTime;
    }

    @Override
    protected String getUUID() {
        return uuid;
    }

    protected boolean isSpecialMetrics(){
        // The match is on the exact group name, so "NewCpuUsage" counts and "newcpuusage" does
        // not.
        List<String> SPECIAL_METRICS = Arrays.asList("NewCpuUsage");
        boolean isSpecialMetrics = false;
        if(SPECIAL_METRICS.contains(getMetricGroupName())){
            isSpecialMetrics = true;
        }
        return isSpecialMetrics;
    }
}

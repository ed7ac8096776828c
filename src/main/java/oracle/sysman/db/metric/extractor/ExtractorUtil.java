/*
 * Helpers for the metric extractor. They read tuning numbers and flags from environment variables
 * and ConfigManager properties, and build one EMDatasetInfo per consumer. They also locate the
 * extract status file, append key|value lines to a manifest, and report per-file outcomes to a
 * GEFHelper. When compression is on, the manifest writer and both GEF reporters append ".gz" to
 * the names they record, so their entries match the compressed file. The status and manifest
 * methods are static synchronized, so they share one class-wide lock and never run concurrently
 * within one class loader. Most numeric settings go through getEnvNumber, and each call re-reads
 * the environment and configuration.
 */
package oracle.sysman.db.metric.extractor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.temporal.ChronoField;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.db.metric.common.MetricConstants;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

public class ExtractorUtil
{
    private static final Logger s_logger = Logger.getLogger(ExtractorUtil.class);
    /**
     * Used only by isPercentileEnabled; the other methods log through s_logger or a logger passed
     * in by the caller.
     */
    private static final ExtractorLogger _eLogger = new ExtractorLogger();
    private static final String MANIFEST_FILE = "manifest.txt";
    private static final String EXTRACT_STATUS_FILE = "extractstatus.txt";

    /**
     * Reads the environment on every call. An unset variable or any value other than "true" in any
     * letter case gives false.
     */
    public static boolean isDevMode()
    {
        String ecmDevMode = System.getenv(MetricConstants.DEV_MODE_ENV_VAR);
        if (ecmDevMode != null)
        {
            if (ecmDevMode.equalsIgnoreCase("true"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isDevMode, but for the test-mode variable.
     */
    public static boolean isTestMode()
    {
        String ecmDevMode = System.getenv(MetricConstants.TEST_MODE_ENV_VAR);
        if (ecmDevMode != null)
        {
            if (ecmDevMode.equalsIgnoreCase("true"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The status file sits directly under rootPath, for example "/data/run" gives
     * "/data/run/extractstatus.txt". Holding the class lock keeps this lookup from overlapping a
     * manifest write.
     */
    public static synchronized ExtractStatus getExtractStatus(String rootPath)
            throws IOException, EMObjectStoreInvalidArgumentException
    {
        String fileName = new StringBuilder().append(rootPath).append("/").append(EXTRACT_STATUS_FILE).toString();
        Path statusPath = Paths.get(fileName);
        ExtractStatus status = ExtractStatus.getInstance(statusPath);
        return status;
    }

    /**
     * Produces one dataset description per consumer, all sharing the same group name, version,
     * source, target type, frequency and EMID. Each consumer string is upper-cased before lookup,
     * so "em_warehouse" is looked up as "EM_WAREHOUSE". An empty consumer list gives an empty set.
     */
    public static Set<EMDatasetInfo> getInfoSet(String emId, ChronoField frequency, String metricGroupName, String version,
                                                String targetType, List<String> consumers, String dataSource)
            throws IOException, EMObjectStoreInvalidArgumentException
    {
        Set<EMDatasetInfo> infoSet = new HashSet<>();
        for (String consumer : consumers)
        {
            consumer = consumer.toUpperCase();
            EM_OBJECTSTORE_CONSUMER c = EM_OBJECTSTORE_CONSUMER.fromValue(consumer);
            EMDatasetInfoBuilder infoBuilder = new EMDatasetInfoBuilder()
                    .withDatasetName(metricGroupName)
                    .withDatasetVersion(version)
                    .withDatasetSource(dataSource)
                    .withTargetType(targetType)
                    .withCollectionFrequency(frequency)
                    .withEmid(emId)
                    .withConsumer(c);

            EMDatasetInfo info = infoBuilder.build();
            infoSet.add(info);
        }
        return infoSet;
    }
    /**
     * Convenience form that records the key and value unchanged, without the ".gz" suffix.
     */
    public static synchronized void writeManifestData(String rootPath, String key, String value)
    {
        writeManifestData(rootPath, key, value, false);
    }

    /**
     * Appends one "key|value" line to manifest.txt and never truncates it. With compression on,
     * ".gz" is added to both key and value so they name the compressed file. A write error is
     * logged and raised as an UncheckedIOException, so callers learn of a failed write.
     */
    public static synchronized void writeManifestData(String rootPath, String key, String value, boolean compressionOn)
    {
        if (compressionOn)
        {
            key = key + ".gz";
            value = value + ".gz";
        }
        // Unlike getExtractStatus, this path is built with the platform's File.separator.
        String filename = rootPath + File.separator + MANIFEST_FILE;
        // The true flag opens the file in append mode. Try-with-resources closes the
        // BufferedWriter first, which flushes the line before the FileWriter closes.
        try (FileWriter fw = new FileWriter(filename, true);
             BufferedWriter bw = new BufferedWriter(fw))
        {

            s_logger.info(key+"|"+value);
            // Always ends the line with "\n", whatever the platform's line separator.
            bw.write(key + "|" + value + "\n");

        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            s_logger.severe("Error writing manifest data " + filename + " " + key + " " + value , ioe);
            throw new UncheckedIOException("Error writing manifest data " + filename, ioe);
        }
    }

    /**
     * Falls back to 2000 when no dev-mode variable or property is set.
     */
    public static int getBatchSize()
    {
        int batchSize = ExtractorUtil.getEnvNumber(MetricConstants.BATCH_SIZE_ENV_VAR, MetricConstants.BATCH_SIZE_PROPERTY, 2000);
        s_logger.info("ExtractorUtil.getBatchSize(): "+batchSize);
        return batchSize;
    }

    public static int getQueryFetchSize()
    {
        int fetchSize = ExtractorUtil.getEnvNumber(MetricConstants.QUERY_FETCH_SIZE_ENV_VAR, MetricConstants.QUERY_FETCH_SIZE_PROPERTY, MetricConstants.FETCH_SIZE);
        s_logger.info("ExtractorUtil.getBatchSize(): "+fetchSize);
        return fetchSize;
    }

    /**
     * Resolution order is a non-empty dev-mode environment value, then the ConfigManager property,
     * then defaultValue. For example, with dev mode off and the property set to "3000" it returns
     * 3000; with neither source set it returns defaultValue. A non-numeric value from either
     * source makes Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public static int getEnvNumber(String constantsName, String propertyName, int defaultValue)
    {
        // Environment overrides are only honoured in dev mode
        if(isDevMode()){
            String value = System.getenv(constantsName);
            if(value != null && !value.equals("")){
                return Integer.parseInt(value);
            }
        }
        // A null ConfigManager instance skips the property lookup, so the default is returned.
        ConfigManager cm = ConfigManager.getInstance();
        int envNumber = defaultValue;
        if(cm != null){
            String propval = cm.getProperty(propertyName);
            if (propval != null) {
                envNumber = Integer.parseInt(propval);
            }
        }
        return envNumber;
    }

    /**
     * Defaults to 14 days. getChronoField compares each duration against this value.
     */
    public static int getPerfTotalExtractDays()
    {
        int totalExtractDays = ExtractorUtil.getEnvNumber(MetricConstants.PERF_EXTRACT_DAYS_ENV_VAR, MetricConstants.PERF_EXTRACT_DAYS_PROPERTY, MetricConstants.DEFAULT_PERF_EXTRACT_DAYS);
        s_logger.info("ExtractorUtil.getTotalExtractionDays(): "+totalExtractDays);
        return totalExtractDays;
    }

    /**
     * Values below the default are raised to it. For example, a configured 0 or 1 becomes 2, while
     * 5 stays 5.
     */
    public static int getPerfRollbackDays()
    {
        int rollbackDays = ExtractorUtil.getEnvNumber(MetricConstants.PERF_ROLLBACK_DAYS_ENV_VAR, MetricConstants.PERF_ROLLBACK_DAYS_PROPERTY, MetricConstants.DEFAULT_PERF_ROLLBACK_DAYS);
        s_logger.info("ExtractorUtil.getPerfRollbackDays(): "+rollbackDays);
        if(rollbackDays < MetricConstants.DEFAULT_PERF_ROLLBACK_DAYS){
            rollbackDays = MetricConstants.DEFAULT_PERF_ROLLBACK_DAYS;
        }
        return rollbackDays;
    }

    /**
     * Defaults to 7 days and, unlike the rollback days, has no lower bound applied.
     */
    public static int getPerfBatchDays()
    {
        int batchDays = ExtractorUtil.getEnvNumber(MetricConstants.PERF_BATCH_DAYS_ENV_VAR, MetricConstants.PERF_BATCH_DAYS_PROPERTY, MetricConstants.DEFAULT_PERF_BATCH_DAYS);
        s_logger.info("ExtractorUtil.getPerfBatchDays(): "+batchDays);
        return batchDays;
    }

    /**
     * Reads only the property, with no environment override. It defaults to 1 and applies no
     * bounds check to the parsed value.
     */
    public static int getNumberOfThreads()
    {
        ConfigManager cm = ConfigManager.getInstance();
        int numOfThreads = 1;
        if(cm != null){
            String propval = cm.getProperty("oracle.sysman.core.config.extractor.noOfThreads");
            if (propval != null) {
                numOfThreads = Integer.parseInt(propval);
            }
            s_logger.info("ExtractorUtil.getNumberOfThreads() - NumberOfThreads :" + numOfThreads);
        }
        return numOfThreads;
    }

    /**
     * The two fallbacks differ. Without a ConfigManager the result is true, but with one whose
     * property is unset the result is false.
     */
    public static boolean isPercentileEnabled()
    {
        _eLogger.logDebug("isPercentileEnabled() :isPercentileEnabled.....");
        ConfigManager cm = ConfigManager.getInstance();
        boolean isEnabled = true;
        if(cm != null){
            isEnabled = cm.getBooleanProperty(MetricConstants.ENABLE_PERCENTILE_PROPERTY, false);
            _eLogger.logDebug("isPercentileEnabled: Get value from the property. ");
        }
        _eLogger.logInfo("ExtractorUtil.isPercentileEnabled() :"+isEnabled);
        return isEnabled;
    }

    /**
     * Durations of 60 minutes or less map to hourly collection and longer ones to daily. The
     * duration is then checked against the total extract days; toDays truncates, so 14 days and 23
     * hours counts as 14. With the default 14, one hour gives HOUR_OF_DAY, two days gives
     * DAY_OF_MONTH, and 15 days throws RuntimeException.
     */
    public static ChronoField getChronoField(Duration duration)
    {
        long minutes = duration.toMinutes();
        ChronoField cf;
        if (minutes <= 60)
        {
            cf = ChronoField.HOUR_OF_DAY;
        }
        else
        {
            cf = ChronoField.DAY_OF_MONTH;
        }
        long day = duration.toDays();
        if(day <= ExtractorUtil.getPerfTotalExtractDays()){
            return cf;
        }
        throw new RuntimeException("Unsupported duration: " + duration);
    }

    /**
     * The message is only logged, not passed to GEFHelper. When compressed, both the source path
     * and the object name get ".gz", matching writeManifestData's naming.
     */
    public static void setGEFStatusSuccess(GEFHelper gefHelper,String analyticId,String fileName, ObjectName on, String message, boolean isCompressed,
                                           ExtractorLogger eLogger) {
        String sourcePath = fileName;
        if(isCompressed){
            sourcePath = sourcePath + ".gz";
        }
        String onStr = on.getName();
        if(isCompressed){
            onStr = onStr + ".gz";
        }
        eLogger.logInfo("ExtractorUtil.setGEFStatusSuccess() " + analyticId + " filename: " + fileName + " ObjectName: " + onStr + " message: " + message);
        gefHelper.success(sourcePath, onStr, analyticId);
    }

    /**
     * Packs the outcome into one ExtractResult and hands it to gefHelper.done. The ".gz" handling
     * is the same as in setGEFStatusSuccess.
     */
    public static void setGEFStatus(GEFHelper gefHelper,String analyticId,String fileName, ObjectName on, String message, GEFHelper.STATUS status, boolean isCompressed,long origFileSize,
                                           ExtractorLogger eLogger) {
        GEFHelper.ExtractResult gefResult = new GEFHelper.ExtractResult();
        String sourcePath = fileName;
        if(isCompressed){
            sourcePath = sourcePath + ".gz";
        }
        String onStr = on.getName();
        if(isCompressed){
            onStr = onStr + ".gz";
        }
        eLogger.logInfo("ExtractorUtil.setGEFStatus() " + analyticId + " filename: " + fileName + " ObjectName: " + onStr + " message: " + message);
        gefResult.setAnalyticsId(analyticId);
        gefResult.setSourcePath(sourcePath);
        gefResult.setDestName(onStr);
        gefResult.setMessage(message);
        gefResult.setStatus(status);
        // A size of 0 or below leaves the file size on the result unset.
        if(origFileSize > 0){
            gefResult.setFileSize(origFileSize);
        }
        gefHelper.done(gefResult);
    }

    /**
     * Same output as the two-argument form, with no "name=" prefix.
     */
    public static String formatCollection(Collection items) {
        return formatCollection(null, items);
    }

    /**
     * Shows at most the first 10 items, adding ", ..." when there are more. Because
     * Collectors.joining requires CharSequence elements, non-string items cause a
     * ClassCastException. For example, name "ids" with 12 items gives "ids=(12 items)[a, b, ...,
     * j, ...]", and a null name with ["x","y"] gives "(2 items)[x, y]".
     */
    public static String formatCollection(Object name, Collection items) {
        String prefix = name != null ? (name + "=") : "";
        String formatted = items.stream().limit(10).collect(Collectors.joining(", ")).toString();
        if (items.size()>10) {
            formatted = formatted + ", ...";
        }
        return String.format("%s(%d items)[%s]", prefix, items.size(), formatted);
    }

}

/*
 * Static helpers shared by the metric extraction job. They read tuning numbers from configuration,
 * and in dev mode an environment variable can override each one. They also build one dataset
 * descriptor per consumer, append "key|value" lines to a manifest file under the extraction root,
 * load the extract status file from that root, map a collection duration to an hourly or daily
 * bucket, report each file's result to GEFHelper, and format collections for log lines.
 * writeManifestData and getExtractStatus are both static synchronized, so they share the class
 * monitor. Parallel writers therefore append to the manifest one line at a time.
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

import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

public class ExtractorUtil {
    private static Logger s_logger = Logger.getLogger(ExtractorUtil.class);

    /**
     * Both file names are resolved under the root path passed to each call, so each extraction
     * root has its own manifest and status file.
     */
    private static final String MANIFEST_FILE = "manifest.txt";
    private static final String EXTRACT_STATUS_FILE = "extractstatus.txt";

    /**
     * Indicates if the envar _EM_ECM_DEV_MODE is true or not
     *
     */
    public static boolean isDevMode() {
        // The variable is read on every call and not cached. Only "true" in any letter case gives
        // true; unset, empty or any other value gives false.
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

     /**
     * Indicates if the envar _EM_ECM_TEST_MODE is true or not
     *
     */
    public static boolean isTestMode() {
        String ecmDevMode = System.getenv("_EM_ECM_TEST_MODE");
        if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }


    /**
     * Holds the class lock while loading, so this never overlaps a manifest append. The path is
     * rootPath + "/extractstatus.txt".
     */
    public static synchronized ExtractStatus getExtractStatus(String rootPath)
        throws IOException, EMObjectStoreInvalidArgumentException {
        String fileName = rootPath + "/" + EXTRACT_STATUS_FILE;
        Path statusPath = Paths.get(fileName);

        ExtractStatus status = ExtractStatus.getInstance(statusPath);
        return status;
    }


    /**
     * Builds one descriptor per consumer name, and every field except the consumer is the same
     * across them. Names are uppercased before lookup, so "oci" and "OCI" resolve alike. An empty
     * consumer list gives an empty set.
     */
    public static Set<EMDatasetInfo> getInfoSet(String emId, ChronoField frequency, String metricGroupName,
            String version, String targetType, List<String> consumers, String dataSource)
        throws IOException, EMObjectStoreInvalidArgumentException {

        Set<EMDatasetInfo> infoSet = new HashSet<EMDatasetInfo>();
        for (String consumer : consumers) {
            consumer = consumer.toUpperCase();
            EM_OBJECTSTORE_CONSUMER c = EM_OBJECTSTORE_CONSUMER.fromValue(consumer);

            EMDatasetInfoBuilder infoBuilder =
                new EMDatasetInfoBuilder().withDatasetName(metricGroupName).withDatasetVersion(version)
                        .withDatasetSource(dataSource).withTargetType(targetType).withCollectionFrequency(frequency)
                        .withEmid(emId).withConsumer(c);

            EMDatasetInfo info = infoBuilder.build();

            infoSet.add(info);
        }
        return infoSet;
    }

    public synchronized static void writeManifestData(String rootPath, String key, String value) {
        // Same as the four-argument form with compression off, so no ".gz" suffix is added.
        writeManifestData(rootPath, key, value, false);
    }

      /**
       * Appends a "key|value" line to the manifest file under rootPath.
       */
      public synchronized static void writeManifestData(String rootPath, String key, String value, boolean compressionOn) {
          // With compression both sides get the suffix: key "a.csv" and value "obj1" are written
          // as "a.csv.gz|obj1.gz".
          if (compressionOn) {
              key += ".gz";
              value += ".gz";
          }
          String filename = rootPath + File.separator + MANIFEST_FILE;
          try {
              // Opening with append true keeps earlier lines and creates the file if it is absent.
              // Closing the nested writers flushes the line before the lock is released.
              try (FileWriter fw = new FileWriter(filename, true)) {
                  try (BufferedWriter bw = new BufferedWriter(fw)) {
                      s_logger.info(key + "|" + value);
                      bw.write(key + "|" + value + "\n");
                  }
              }
          } catch (IOException ioe) {
              ioe.printStackTrace();
              s_logger.severe("Error writing manifest data " + filename + " " + key + " " + value, ioe);
              // The failure is rethrown unchecked, so the caller's extraction stops instead of
              // continuing with an incomplete manifest.
              throw new UncheckedIOException("Error writing manifest data " + filename, ioe);
          }
      }

    public static int getBatchSize() {
        // Defaults to 2000 when neither the dev-mode variable nor the property is set.
        int batchSize = getEnvNumber("_EM_ECM_BATCH_SIZE", "oracle.sysman.core.config.extractor.batchSize", 2000);
        s_logger.info("ExtractorUtil.getBatchSize(): " + batchSize);
        return batchSize;
    }

    public static int getQueryFetchSize() {
        int fetchSize = getEnvNumber("_EM_ECM_QUERY_FETCH_SIZE", "oracle.sysman.db.metric.extractor.queryFetchSize", 1000);
        s_logger.info("ExtractorUtil.getBatchSize(): " + fetchSize);
        return fetchSize;
    }

    /**
     * Resolution order: in dev mode a non-empty environment value wins; otherwise the config
     * property is used when present; otherwise the default. For example, with dev mode off and the
     * property set to "500" the result is 500. With no ConfigManager the default is returned. A
     * non-numeric value from either source throws NumberFormatException.
     */
    public static int getEnvNumber(String constantsName, String propertyName, int defaultValue) {
        // Environment overrides are honoured only in dev mode
        if (isDevMode()) {
            String value = System.getenv(constantsName);
            if (value != null && !value.equals(""))
                return Integer.parseInt(value);
        }

        ConfigManager cm = ConfigManager.getInstance();
        int envNumber = defaultValue;
        if (cm != null) {
            String propval = cm.getProperty(propertyName);
            if (propval != null) {
                envNumber = Integer.parseInt(propval);
            }
        }
        return envNumber;
    }

     public static int getPerfTotalExtractDays() {
          // Defaults to 14. getChronoField uses this same value as the longest duration it
          // accepts.
          int totalExtractDays = getEnvNumber("_EM_ECM_PERF_EXTRACT_DAYS", "oracle.sysman.db.metric.extractor.perfExtractDays", 14);
          s_logger.info("ExtractorUtil.getTotalExtractionDays(): " + totalExtractDays);
          return totalExtractDays;
      }

      public static int getPerfRollbackDays() {
          int rollbackDays = getEnvNumber("_EM_ECM_PERF_ROLLBACK_DAYS", "oracle.sysman.db.metric.extractor.perfRollbackdays", 1);
          s_logger.info("ExtractorUtil.getPerfRollbackDays(): " + rollbackDays);
          // Values below 1 are raised to 1, so a configured 0 or -3 becomes 1. The log line above
          // shows the value before this clamp.
          if(rollbackDays<1){
            rollbackDays = 1;
          }
          return rollbackDays;
      }

      public static int getPerfBatchDays() {
          // Defaults to 7 when nothing is configured.
          int batchDays = getEnvNumber("_EM_ECM_PERF_BATCH_DAYS", "oracle.sysman.db.metric.extractor.perfBatchDays", 7);
          s_logger.info("ExtractorUtil.getPerfBatchDays(): " + batchDays);
          return batchDays;
      }


    /**
     * Unlike getEnvNumber, this has no environment override. It stays 1 when there is no
     * ConfigManager or no property, and it logs only when a ConfigManager exists.
     */
    public static int getNumberOfThreads() {
        int numOfThreads = 1;
        
        ConfigManager cm = ConfigManager.getInstance();
        if (cm != null) {
            String propval = cm.getProperty("oracle.sysman.core.config.extractor.noOfThreads");
            if (propval != null) {
                numOfThreads = Integer.parseInt(propval);
            }
            s_logger.info("ExtractorUtil.getNumberOfThreads() - NumberOfThreads :" + numOfThreads);
        }                
        return numOfThreads;
    }

    public static ChronoField getChronoField(Duration duration) {
        // up to 1 hour: hourly time bucket; longer: daily time bucket
        ChronoField cf;

        // 60 minutes or less selects hourly buckets: 15 or 60 minutes gives HOUR_OF_DAY, while 61
        // minutes gives DAY_OF_MONTH.
        long minutes = duration.toMinutes();
        if (minutes <= 60) {
            cf = ChronoField.HOUR_OF_DAY;
        } else {
            cf = ChronoField.DAY_OF_MONTH;
        }

        // toDays truncates, so 14 days 23 hours counts as 14 and passes a 14-day limit. 15 days
        // throws instead.
        long day = duration.toDays();
        if (day <= getPerfTotalExtractDays()) {
            return cf;
        } else {
            throw new RuntimeException("Unsupported duration: " + duration);
        }
    }

    public static void setGEFStatusSuccess(GEFHelper gefHelper, String analyticId, String fileName, ObjectName on,
            String message, boolean isCompressed, ExtractorLogger eLogger) {
        // When compressed, both the source path and the object name get ".gz". The log line still
        // shows the uncompressed file name.
        String sourcePath = fileName;
        if (isCompressed) {
            sourcePath += ".gz";
        }
        String onStr = on.getName();
        if (isCompressed) {
            onStr += ".gz";
        }
        eLogger.logInfo("ExtractorUtil.setGEFStatusSuccess() " + analyticId + " filename: " + fileName + " ObjectName: " + onStr + " message: " + message);
        gefHelper.success(sourcePath, onStr, analyticId);
    }

    public static void setGEFStatus(GEFHelper gefHelper, String analyticId, String fileName, ObjectName on,
            String message, GEFHelper.STATUS status, boolean isCompressed, long origFileSize, ExtractorLogger eLogger) {
        // Same naming rules as setGEFStatusSuccess, but the outcome is passed in and reported
        // through done() instead of success().
        GEFHelper.ExtractResult gefResult = new GEFHelper.ExtractResult();
        String sourcePath = fileName;
        if (isCompressed) {
            sourcePath += ".gz";
        }
        String onStr = on.getName();
        if (isCompressed) {
            onStr += ".gz";
        }
        eLogger.logInfo("ExtractorUtil.setGEFStatus() " + analyticId + " filename: " + fileName + " ObjectName: " + onStr + " message: " + message);
        gefResult.setAnalyticsId(analyticId);
        gefResult.setSourcePath(sourcePath);
        gefResult.setDestName(onStr);
        gefResult.setMessage(message);
        gefResult.setStatus(status);
        // A size of 0 or less is treated as unknown and left unset on the result.
        if (origFileSize > 0L)
            gefResult.setFileSize(origFileSize);
        gefHelper.done(gefResult);
    }

    public static String formatCollection(Collection items) {
        return formatCollection(null, items);
    }

    public static String formatCollection(Object name, Collection items) {
        String prefix = name != null ? name + "=" : "";
        // Only the first 10 elements are joined. Elements must be CharSequence values, because
        // joining concatenates them directly. For example, name "ids" with 12 strings gives
        // "ids=(12 items)[a, b, ..., j, ...]".
        String formatted = items.stream().limit(10).collect(Collectors.joining(", ")).toString();
        if (items.size() > 10) {
            formatted += ", ...";
        }
        return String.format("%s(%d items)[%s]", prefix, items.size(), formatted);
    }

}

/*
 * Maps unit keys to the English text shown for a metric's unit, as a standard Java
 * ListResourceBundle. The key and text pairs are held in one static two-column array, and
 * getContents hands that array to the ResourceBundle machinery. That machinery turns the array
 * into a key lookup on first use. Several keys share one text: many categories map to "n/a", and
 * both the percent and utilization keys map to "%".
 */
package oracle.sysman.emSDK.metrics;

import java.util.ListResourceBundle;

/**
 * Loaded through ResourceBundle.getBundle with this class's fully qualified name as the base name,
 * it is the bundle used when no locale-specific one matches. getString with a key that is not in
 * contents throws MissingResourceException rather than returning null. For example,
 * getString("EM_SYS_STANDARD_RATE_IOPS") returns "I/O per second". Keys are matched exactly and
 * are case-sensitive.
 */
public class MetricUnitsMsg extends ListResourceBundle {

    /**
     * Gets the contents.
     * 
     * @return the contents
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself, so any caller gets the same rows.
        // ListResourceBundle reads these rows once to build its lookup. Each row must hold a
        // non-null String key in column 0 and a non-null value in column 1, or building the lookup
        // fails with a NullPointerException. If two rows used the same key, the later row's text
        // would replace the earlier one. That is why every key here is distinct, including the
        // "OBSOLETE" row.
        return contents;
    }

    
    /** The contents. */
    static final Object[][] contents = { { "EM_SYS_STANDARD_BOOLEAN_BOOLEAN", "boolean" },
                                        { "EM_SYS_STANDARD_COUNT_NA", "n/a" },
                                        { "EM_SYS_STANDARD_DATASIZE_BYTE", "bytes" },
                                        { "EM_SYS_STANDARD_DATASIZE_KB", "KB" },
                                        { "EM_SYS_STANDARD_DATASIZE_MB", "MB" },
                                        { "EM_SYS_STANDARD_DATASIZE_GB", "GB" },
                                        { "EM_SYS_STANDARD_DATASIZE_TB", "TB" },
                                        { "EM_SYS_STANDARD_DATE_NA", "n/a" },
                                        { "EM_SYS_STANDARD_ENUM_NA", "n/a" },
                                        { "EM_SYS_STANDARD_FREQUENCY_HZ", "hz" },
                                        { "EM_SYS_STANDARD_FREQUENCY_KHZ", "KHz" },
                                        { "EM_SYS_STANDARD_FREQUENCY_MHZ", "MHz" },
                                        { "EM_SYS_STANDARD_FREQUENCY_GHZ", "GHz" },
                                        { "EM_SYS_STANDARD_FREQUENCY_THZ", "THz" },
                                        { "EM_SYS_STANDARD_IPV4_NA", "n/a" },
                                        { "EM_SYS_STANDARD_IPV6_NA", "n/a" },
                                        { "EM_SYS_STANDARD_MESSAGE_NA", "n/a" },
                                        { "EM_SYS_STANDARD_NA_NA", "n/a" },
                                        { "EM_SYS_STANDARD_NAME_NA", "n/a" },
                                        { "EM_SYS_STANDARD_PARAMETER_NA", "n/a" },
                                        { "EM_SYS_STANDARD_PERCENT_PERCENT", "%" },
                                        { "EM_SYS_STANDARD_PORT_NA", "n/a" },
                                        { "EM_SYS_STANDARD_PROPERTY_NA", "n/a" },
                                        { "EM_SYS_STANDARD_RATE_BPS", "bytes per second" },
                                        { "EM_SYS_STANDARD_RATE_KBPS", "KB per second" },
                                        { "EM_SYS_STANDARD_RATE_MBPS", "MB per second" },
                                        { "EM_SYS_STANDARD_RATE_GBPS", "GB per second" },
                                        { "EM_SYS_STANDARD_RATE_TRANPS", "transactions per second" },
                                        { "EM_SYS_STANDARD_RATE_ACCESSPS", "accesses per second" },
                                        { "EM_SYS_STANDARD_RATE_MESSAGEPS", "messages per second" },
                                        { "EM_SYS_STANDARD_RATE_REQUESTPS", "requests per second" },
                                        { "EM_SYS_STANDARD_RATE_IOPS", "I/O per second" },
                                        { "EM_SYS_STANDARD_RATE_SEC", "per second" },
                                        { "EM_SYS_STANDARD_TIME_SEC", "seconds" },
                                        { "EM_SYS_STANDARD_TIME_MILLISEC", "ms" },
                                        { "EM_SYS_STANDARD_TIME_MINUTE", "minutes" },
                                        { "EM_SYS_STANDARD_TIME_HOURS", "hours" },
                                        { "EM_SYS_STANDARD_TIME_DAYS", "days" },
                                        { "EM_SYS_STANDARD_TIME_WEEKS", "weeks" },
                                        { "EM_SYS_STANDARD_TIME_MONTHS", "months" },
                                        { "EM_SYS_STANDARD_TIME_YEARS", "years" },
                                        { "EM_SYS_STANDARD_TIMESTAMP_NA", "n/a" },
                                        { "EM_SYS_STANDARD_URL_NA", "n/a" },
                                        { "EM_SYS_STANDARD_UTILIZATION_PERCENTAGE", "%" },
                                        { "EM_SYS_STANDARD_TIME_SECONDREQUEST", "seconds per request" },
                                        { "EM_SYS_STANDARD_TIME_MILLISECREQUEST", "ms per request" },
                                        { "EM_SYS_STANDARD_STATUS_NA", "n/a" },
                                        { "OBSOLETE", "operations per second" }, // obsolete entry, do not reuse
                                        { "EM_SYS_STANDARD_RATE_OPERATIONSEC", "operation per second" },
                                        { "EM_SYS_STANDARD_RATE_CONNECTIONSEC", "connections per second" },
                                        { "EM_SYS_STANDARD_RATE_CHARACTERSEC", "characters per second" },
                                        { "EM_SYS_STANDARD_POWER_WATT", "watt" },
                                        { "EM_SYS_STANDARD_POWER_KILOWATT", "kilowatt" },
                                        { "EM_SYS_STANDARD_POWER_MEGAWATT", "megawatt" },
                                        { "EM_SYS_STANDARD_POWER_GIGAWATT", "gigawatt" },
                                        { "EM_SYS_STANDARD_POWER_AMP", "ampere" },
                                        { "EM_SYS_STANDARD_TEMPERATURE_F", "fahrenheit" },
                                        { "EM_SYS_STANDARD_TEMPERATURE_C", "Celsius" },
                                        { "EM_SYS_STANDARD_RATE_OPERATIONHOUR", "operations per hour" },
                                        { "EM_SYS_STANDARD_RATE_OPERATIONDAY", "operations per day" },
                                        { "EM_SYS_STANDARD_TIME_NANOSEC", "nanoseconds" },
                                        { "EM_SYS_STANDARD_RATE_BLOCKSEC", "blocks per second" },
                                        { "EM_SYS_STANDARD_DATASIZE_BLOCK", "blocks" },
                                        { "EM_SYS_STANDARD_RATE_MESSAGEPM", "messages per minute" },
                                        { "EM_SYS_STANDARD_TIME_MICROSEC", "microseconds" },
                                        { "EM_SYS_STANDARD_RATE_OPERATIONTRANS", "operations per transaction" },
                                        { "EM_SYS_STANDARD_RATE_OPERATIONMINUTE", "operations per minute" },
                                        { "EM_SYS_STANDARD_RATE_MINUTE", "minute" },
                                        { "EM_SYS_STANDARD_RATE_OPERATIONINTERVAL", "operations per interval" },
                                        { "EM_SYS_STANDARD_RATE_MILLISECREQUEST", "ms per request" },
                                        { "EM_SYS_STANDARD_RATE_CENTISECONDSPR", "centiseconds per request" },
                                        { "EM_SYS_STANDARD_TIME_CENTISECONDS", "centiseconds" },
                                        { "EM_SYS_STANDARD_ZOTHER_OTHER", "other" },
                                        { "EM_SYS_STANDARD_DATASIZE_EVENTS", "events" },
                                        { "EM_SYS_STANDARD_DATASIZE_ITEMS", "items" },
                                        { "EM_SYS_STANDARD_DATASIZE_FAILURES", "failures" },
                                        { "EM_SYS_STANDARD_TRANSCEIVERS", "transceivers" },
                                        { "EM_SYS_STANDARD_RATE_MICROSECREQUEST", "microseconds per request" },
                                        { "EM_SYS_STANDARD_RATE_IOPM", "I/O per minute" },
                                        { "EM_SYS_STANDARD_RATE_HEARTBEAT", "heartbeats" },
                                        { "EM_SYS_STANDARD_DATASIZE_CONNECTIONS", "connections" },
                                        { "EM_SYS_STANDARD_DATASIZE_UNEXPECTED_EXITS", "Unexpected process exits" },
                                        { "EM_SYS_STANDARD_RATE_MS_PER_SECOND", "ms per second" },
                                        { "EM_SYS_STANDARD_RATE_SECONDS_PER_SECOND", "seconds per second" },
                                        { "EM_SYS_STANDARD_DATASIZE_THREADS", "threads" },
                                        { "oc4j_jvm_mbytes", "MBytes" }, 
                                        { "oc4j_jvm_bytes", "Bytes" }, };
}

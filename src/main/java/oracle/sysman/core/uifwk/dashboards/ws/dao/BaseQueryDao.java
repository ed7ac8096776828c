package oracle.sysman.core.uifwk.dashboards.ws.dao;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.logging.Logger;

public class BaseQueryDao extends BaseDao {
    private static final Logger logger = Logger.getLogger(BaseQueryDao.class);

    static final String RESULT_ALIAS = "result";
    static final int FETCH_SIZE = 200;
    static final double CONVERSION_MB_TO_BYTE = 1024d * 1024d;
    static final BigDecimal BASELINE_BIGDECIMAL = new BigDecimal("9999999999999999");// 16 digits wrapped in String because it is
                                // larger
                                // than
                                // int max value
    static final int SIZE_BYTES_TIMESTAMP = 24;
    static final int SIZE_BYTES_CHAR = 2;
    static final int SIZE_BYTES_OBJ_REFERENCE = 8;
    static final String COLUMN_NAME_ATTR = "columnName";
    static final String LOGICAL_TYPE_ATTR = "logicalType";
    static final String DATETIME_TYPE = "datetime";
    static final String NUMBER_TYPE = "number";
    static final String STRING_TYPE = "string";
    public static final String QUERY_MODULE = "ORACLE_NAMED_QUERY";

    /**
     * generateSqlWrapper wraps a query around a additional SELECT clause to validate that result set does not exceed certain row
     * limit
     * 
     * @param queryText
     * @param addMonitorHint adds the MONITOR hint to the query
     * @param maxRowLimit optional
     * @return
     */
    protected static String generateSqlWrapper(String queryText, boolean addMonitorHint, Integer maxRowLimit) {
        StringBuilder wrappedSqlQuery = new StringBuilder("SELECT ");
        //Add /*+ MONITOR */ hint to support generation of sql monitor data for PSR evaluation.
        if(addMonitorHint){
            wrappedSqlQuery.append("/*+ MONITOR */ ");
            if(logger.isFinestEnabled()){
                logger.finest("Added /*+ monitor*/ hint to generate sql monitor data for PSR evaluation.");
            }
        }
        wrappedSqlQuery.append("* FROM (").append(queryText).append(")");
        if (maxRowLimit != null) {
            // One row beyond the limit is fetched, so a result with more than maxRowLimit rows can
            // be detected; a limit of 100 fetches at most 101.
            wrappedSqlQuery.append(" FETCH FIRST ").append(maxRowLimit + 1).append(" ROWS ONLY"); 
        }
        return wrappedSqlQuery.toString();
    }

    /**
     * getColumnTypeMetadata determines the columnType and sets the column name
     * 
     * @param colName
     * @param columnType
     * @return
     */
    protected static Map<String, String> getColumnTypeMetadata(String colName, int columnType) {
        Map<String, String> columnTypeMetadata = new HashMap<String, String>();
        columnTypeMetadata.put(COLUMN_NAME_ATTR, colName);
        switch (columnType) {
        case Types.NUMERIC: {
            columnTypeMetadata.put(LOGICAL_TYPE_ATTR, NUMBER_TYPE);
            break;
        }
        case Types.TIMESTAMP: {
            columnTypeMetadata.put(LOGICAL_TYPE_ATTR, DATETIME_TYPE);
            break;
        }
        // -101 is taken here as the driver's type code for TIMESTAMP WITH TIME ZONE, so it gets
        // the same logical type as TIMESTAMP.
        case -101: {// Oracle Datatype TIMESTAMP WITH TIME ZONE
            columnTypeMetadata.put(LOGICAL_TYPE_ATTR, DATETIME_TYPE);
            break;
        }
        // Every other JDBC type, including other numeric types such as INTEGER or DECIMAL, is
        // reported as a string.
        default: {
            columnTypeMetadata.put(LOGICAL_TYPE_ATTR, STRING_TYPE);
        }
        }
        return columnTypeMetadata;
    }

    protected static Calendar getCalendarUTC() {
        TimeZone utcTZ = TimeZone.getTimeZone("UTC");
        Calendar utcCal = Calendar.getInstance(utcTZ);
        return utcCal;
    }

    protected static double parseToMB(int memorySizeBytes) {
        // Divides by 1024 * 1024 in double arithmetic, so 1048576 bytes gives 1.0 and the fraction
        // is kept.
        return (memorySizeBytes / CONVERSION_MB_TO_BYTE);
    }

    protected static int getStringSizeInBytes(String element) {
        if (element == null) {
            // A null element counts only as a reference, 8 bytes.
            return SIZE_BYTES_OBJ_REFERENCE;
        }
        // Uses the platform default encoding byte count, then doubles it, so the estimate depends
        // on the default charset.
        int characterSize = element.getBytes().length * SIZE_BYTES_CHAR;
        double size = 28 + characterSize;
        // Rounds up to a multiple of 8; for "abc" the size is 28 + 6 = 34, which gives 40.
        size = SIZE_BYTES_OBJ_REFERENCE * Math.ceil((size / SIZE_BYTES_OBJ_REFERENCE));
        return (int) size;

    }

    protected static int getBigDecimalSizeInBytes(BigDecimal bigD) {
        if (bigD == null) {
            return SIZE_BYTES_OBJ_REFERENCE;
        }
        /**
         * If there is a signigicant number after the . then we need to store the scale of bigDecimal If baseline value is greater
         * than 9999999999999999 then we need 2 long
         */
        int numBytes = 16;
        // A positive scale or a value above sixteen nines raises the estimate from 16 to 48 bytes;
        // negative values are never above the baseline, so they stay at 16.
        if ((bigD.scale() > 0) || (bigD.compareTo(BASELINE_BIGDECIMAL) > 0)) {
            numBytes = 48;
        }
        return numBytes;
    }
}

package oracle.sysman.db.restfulapi.dbsec.dms.common.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.common.query.CommonQueries;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Repository statistics of the data masking and subsetting resources: sensitive columns by type,
 * by status (with their total) and by target, and the number of each kind of resource. Each fetch
 * runs its own query on the repository connection handed in (never closed here); a fetch that
 * fails is logged and leaves its part empty.
 */
public class Statistics {

    private static final LoggerWrapper logger = LoggerWrapper.getInstance(Statistics.class);

    @JsonProperty("sensitiveTypeCounts")
    private final Map<String, Integer> sensitiveTypeCounts = new LinkedHashMap<>();

    @JsonProperty("sensitiveStatusCounts")
    private final Map<String, Integer> sensitiveStatusCounts = new LinkedHashMap<>();

    @JsonProperty("sensitiveTargetCounts")
    private final List<TargetCounts> sensitiveTargetCounts = new ArrayList<>();

    @JsonProperty("sensitiveTypesCount")
    private int sensitiveTypesCount;

    @JsonProperty("libraryFormatsCount")
    private int libraryFormatsCount;

    @JsonProperty("admsCount")
    private int admsCount;

    @JsonProperty("maskingDefinitionsCount")
    private int maskingDefinitionsCount;

    @JsonProperty("subsettingDefinitionsCount")
    private int subsettingDefinitionsCount;

    /** Sensitive columns of one target: distinct schemas, objects and columns. */
    public static class TargetCounts {
        @JsonProperty("targetDisplayName")
        private final String targetDisplayName;

        @JsonProperty("sensitiveSchemasCount")
        private final int sensitiveSchemasCount;

        @JsonProperty("sensitiveObjectsCount")
        private final int sensitiveObjectsCount;

        @JsonProperty("sensitiveColumnsCount")
        private final int sensitiveColumnsCount;

        TargetCounts(String targetDisplayName, int sensitiveSchemasCount, int sensitiveObjectsCount,
                     int sensitiveColumnsCount) {
            this.targetDisplayName = targetDisplayName;
            this.sensitiveSchemasCount = sensitiveSchemasCount;
            this.sensitiveObjectsCount = sensitiveObjectsCount;
            this.sensitiveColumnsCount = sensitiveColumnsCount;
        }
    }

    /** Sensitive columns by the name of their sensitive type. */
    public void fetchSensitiveTypeCounts(Connection repoConn) {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = repoConn.prepareStatement(CommonQueries.SENSITIVE_TYPE_COUNTS_QUERY);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                sensitiveTypeCounts.put(resultSet.getString(1), resultSet.getInt(2));
            }
        } catch (SQLException sqlException) {
            logger.error("Statistics.fetchSensitiveTypeCounts failed", sqlException);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /** Columns by sensitive status (SENSITIVE, NOT_SENSITIVE, UNDEFINED) and their TOTAL. */
    public void fetchSensitiveStatusCounts(Connection repoConn) {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = repoConn.prepareStatement(CommonQueries.SENSITIVE_STATUS_COUNTS_QUERY);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                sensitiveStatusCounts.merge(resultSet.getString(2), resultSet.getInt(1), Integer::sum);
            }
        } catch (SQLException sqlException) {
            logger.error("Statistics.fetchSensitiveStatusCounts failed", sqlException);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /** Sensitive schemas, objects and columns of each target. */
    public void fetchSensitiveTargetCounts(Connection repoConn) {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = repoConn.prepareStatement(CommonQueries.SENSITIVE_TARGET_COUNTS_QUERY);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                sensitiveTargetCounts.add(new TargetCounts(resultSet.getString(1), resultSet.getInt(2),
                                                           resultSet.getInt(3), resultSet.getInt(4)));
            }
        } catch (SQLException sqlException) {
            logger.error("Statistics.fetchSensitiveTargetCounts failed", sqlException);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * The number of sensitive types, library formats, AdMs, masking definitions and subsetting
     * definitions, the five OUT values of COUNTS_QUERY in that order.
     */
    public void fetchCounts(Connection repoConn) {
        CallableStatement callableStatement = null;
        try {
            callableStatement = repoConn.prepareCall(CommonQueries.COUNTS_QUERY);
            for (int i = 1; i <= 5; i++) {
                callableStatement.registerOutParameter(i, Types.INTEGER);
            }
            callableStatement.execute();
            sensitiveTypesCount = callableStatement.getInt(1);
            libraryFormatsCount = callableStatement.getInt(2);
            admsCount = callableStatement.getInt(3);
            maskingDefinitionsCount = callableStatement.getInt(4);
            subsettingDefinitionsCount = callableStatement.getInt(5);
        } catch (SQLException sqlException) {
            logger.error("Statistics.fetchCounts failed", sqlException);
        } finally {
            JDBCUtil.close(callableStatement);
        }
    }
}

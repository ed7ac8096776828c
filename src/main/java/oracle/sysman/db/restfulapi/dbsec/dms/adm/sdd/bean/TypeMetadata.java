/*
 * Holds a column's data type, length, precision, scale and character length, keeping the numeric
 * parts as BigInteger so that SQL NULL stays null. An instance is built either from a row that
 * already holds DATA_TYPE and the related columns (fromResultSet) or from a dictionary lookup on
 * the target database (fromTarget). getDataType turns an instance back into a type string through
 * MaskingUtils.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TypeMetadata {

    private static final String TYPE_SQL_COLUMN = "DATA_TYPE";

    private static final String LENGTH_SQL_COLUMN = "DATA_LENGTH";

    private static final String PRECISION_SQL_COLUMN = "DATA_PRECISION";

    private static final String SCALE_SQL_COLUMN = "DATA_SCALE";

    private static final String CHAR_LENGTH_SQL_COLUMN = "CHAR_LENGTH";

    private String type;

    private BigInteger length;

    private BigInteger precision;

    private BigInteger scale;

    private BigInteger charLength;

    public TypeMetadata() {

    }

    /**
     * Parses each numeric text with getBigIntegerFromNullableString. Null stays null, and text
     * that is not a whole number, such as "12.5", throws NumberFormatException.
     */
    public TypeMetadata(String type, String length, String precision, String scale, String charLength) {
        this(type, getBigIntegerFromNullableString(length), getBigIntegerFromNullableString(precision), getBigIntegerFromNullableString(scale), getBigIntegerFromNullableString(charLength));
    }

    public TypeMetadata(String type, BigInteger length, BigInteger precision, BigInteger scale, BigInteger charLength) {
        this.type = type;
        this.length = length;
        this.precision = precision;
        this.scale = scale;
        this.charLength = charLength;
    }

    @JsonIgnore
    public static BigInteger getBigIntegerFromNullableString(String value) {
        return value == null ? null : new BigInteger(value);
    }

    /**
     * Passes each number as its decimal text and keeps nulls as null. A null metadata object gives
     * null without calling MaskingUtils.
     */
    @JsonIgnore
    public static String getDataType(TypeMetadata typeMetadata) {
        if (typeMetadata == null) {
            return null;
        }
        return MaskingUtils.getDataType(typeMetadata.getType(),
                                        typeMetadata.getLength() == null ? null : typeMetadata.getLength().toString(),
                                        typeMetadata.getPrecision() == null ? null : typeMetadata.getPrecision().toString(),
                                        typeMetadata.getScale() == null ? null : typeMetadata.getScale().toString(),
                                        typeMetadata.getCharLength() == null ? null : typeMetadata.getCharLength().toString());
    }

    /**
     * Numbers are read with getString rather than getInt so that a NULL precision or scale stays
     * null instead of turning into 0. Reads only the current row, which the caller must already
     * have positioned.
     */
    public static TypeMetadata fromResultSet(ResultSet resultSet) throws SQLException {
        if (resultSet == null) {
            return null;
        }
        return new TypeMetadata(resultSet.getString(TYPE_SQL_COLUMN),
                                getBigIntegerFromNullableString(resultSet.getString(LENGTH_SQL_COLUMN)),
                                getBigIntegerFromNullableString(resultSet.getString(PRECISION_SQL_COLUMN)),
                                getBigIntegerFromNullableString(resultSet.getString(SCALE_SQL_COLUMN)),
                                getBigIntegerFromNullableString(resultSet.getString(CHAR_LENGTH_SQL_COLUMN)));
    }

    /**
     * Looks up one column in all_tab_columns, which lists only the columns the connected user can
     * see. A missing column and one the user cannot access therefore both end in
     * NotAuthorizedOrNotFoundException. Names are compared exactly as passed.
     */
    public static TypeMetadata fromTarget(Connection targetConnection, String schemaName, String objectName, String columnName) throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = targetConnection.prepareStatement("SELECT table_name, column_name, data_type, data_length, data_precision, data_scale, char_length FROM all_tab_columns WHERE owner = ? AND table_name = ? AND column_name = ?");
            preparedStatement.setString(1, schemaName);
            preparedStatement.setString(2, objectName);
            preparedStatement.setString(3, columnName);
            resultSet = preparedStatement.executeQuery();
            // Only the first row is used, since owner, table name and column name together
            // identify a single dictionary column.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_NOT_FOUND", schemaName, objectName, columnName));
            }
            
            // The row is converted before the finally block closes the result set, because
            // fromResultSet reads from it.
            return fromResultSet(resultSet);
        } finally {
            // Runs on success and on every exception, including the not-found case, so the
            // statement and result set are released on every path.
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigInteger getLength() {
        return length;
    }

    public void setLength(BigInteger length) {
        this.length = length;
    }

    public BigInteger getPrecision() {
        return precision;
    }

    public void setPrecision(BigInteger precision) {
        this.precision = precision;
    }

    public BigInteger getScale() {
        return scale;
    }

    public void setScale(BigInteger scale) {
        this.scale = scale;
    }

    public BigInteger getCharLength() {
        return charLength;
    }

    public void setCharLength(BigInteger charLength) {
        this.charLength = charLength;
    }

}

/*
 * Holds a column's data type together with its length, precision, scale and character length. An
 * instance can be built from strings, from a result row, or from a live lookup in all_tab_columns
 * on a target connection. The numeric parts are BigInteger so that blank or missing values stay
 * null instead of becoming zero. getDataType turns an instance back into the conventional type
 * text through MaskingUtils, converting each number to a string on the way.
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

import org.apache.commons.lang.StringUtils;

/**
 * Include various metadata fields about data type.
 *
 */

public class TypeMetadata {

    private static final String TYPE_SQL_COLUMN = "DATA_TYPE";
    private static final String LENGTH_SQL_COLUMN = "DATA_LENGTH";
    private static final String PRECISION_SQL_COLUMN = "DATA_PRECISION";
    private static final String SCALE_SQL_COLUMN = "DATA_SCALE";
    private static final String CHAR_LENGTH_SQL_COLUMN = "CHAR_LENGTH";

    private String type;

    /**
     * Each numeric part is null when its source value was null or blank.
     */
    private BigInteger length;
    private BigInteger precision;
    private BigInteger scale;
    private BigInteger charLength;

    public TypeMetadata() {
    }

    /**
     * Blank strings become null, and non-numeric text such as "abc" throws NumberFormatException
     * from BigInteger.
     */
    public TypeMetadata(String type, String length, String precision, String scale, String charLength) {
        this(type, getBigIntegerFromNullableString(length), getBigIntegerFromNullableString(precision), getBigIntegerFromNullableString(scale),
                getBigIntegerFromNullableString(charLength));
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
        // isBlank treats null, "" and " " alike and returns null for them, while "10" yields 10.
        // The value is not trimmed, so " 10" throws NumberFormatException.
        return StringUtils.isBlank(value) ? null : new BigInteger(value);
    }

    /**
     * Returns data type in the conventional format, as built by MaskingUtils. <br>
     * Returns null if typeMetadata is null.
     *
     * @param typeMetadata an instance of TypeMetadata
     * @return a conventional representation of data type
     */
    @JsonIgnore
    public static String getDataType(TypeMetadata typeMetadata) {
        // Returns null for a null instance, and passes null for each numeric part that is null.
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
     * Reads the current row by column label. Values are read as strings so that a SQL NULL maps to
     * null rather than to 0.
     */
    public static TypeMetadata fromResultSet(ResultSet resultSet) throws SQLException {
        if (resultSet == null) {
            return null;
        }
        return new TypeMetadata(resultSet.getString(TYPE_SQL_COLUMN),
                getBigIntegerFromNullableString(resultSet.getString(LENGTH_SQL_COLUMN)), getBigIntegerFromNullableString(resultSet.getString(PRECISION_SQL_COLUMN)),
                getBigIntegerFromNullableString(resultSet.getString(SCALE_SQL_COLUMN)), getBigIntegerFromNullableString(resultSet.getString(CHAR_LENGTH_SQL_COLUMN)));
    }

    public static TypeMetadata fromTarget(Connection targetConnection, String schemaName, String objectName, String columnName) throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The names are bound as parameters and matched by exact equality. table_name and
            // column_name are selected, but fromResultSet does not read them.
            preparedStatement = targetConnection.prepareStatement("SELECT table_name, column_name, data_type, data_length, data_precision, data_scale," + " char_length FROM all_tab_columns WHERE owner = ? AND table_name = ? AND column_name = ?");

            preparedStatement.setString(1, schemaName);
            preparedStatement.setString(2, objectName);
            preparedStatement.setString(3, columnName);

            resultSet = preparedStatement.executeQuery();

            // Only the first matching row is used. If no row matches,
            // NotAuthorizedOrNotFoundException is thrown with the schema, object and column names
            // in its message.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("COLUMN_NOT_FOUND", schemaName, objectName, columnName));
            }

            return TypeMetadata.fromResultSet(resultSet);
        } finally {
            // Runs on success and on any exception, and by then fromResultSet has finished reading
            // the row.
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

/*
 * Builds the SET part of a SQL UPDATE from a map of JSON properties sent by the client, along with
 * the bind values in the same order. Each validateAndAppend call checks one property against a
 * ValidationConfig, skips it when it is missing or unchanged, and otherwise adds "column = ?" and
 * its value. Call the append methods first and getSetString last, then bind getBindParameters in
 * list order.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class UpdateQueryBuilder {
    /**
     * Each fragment starts with ", ", and getSetString removes the first two characters.
     */
    private final StringBuilder queryStringBuilder = new StringBuilder();
    private final List<Object> bindParameters = new ArrayList<>();
    /**
     * The map used by the overloads that take no map argument.
     */
    private final Map<String, ?> updateDetails;

    public UpdateQueryBuilder(Map<String, ?> updateDetails) {
        this.updateDetails = updateDetails;
    }

    private boolean validateAndAppend(
        Map<String, ?> updateDetails,
        String jsonProperty,
        String sqlColumn,
        String currentValue,
        boolean isCurrentValueProvided,
        ValidationConfig config) {
        // A missing key, a null value, or a value of a type not listed below (such as a List or
        // Map) appends nothing and returns false.
        if (updateDetails.containsKey(jsonProperty)) {
            // convert the updated object to a string if it is not already a string
            Object updatedObject = updateDetails.get(jsonProperty);
            // Boxed scalars become text: Integer 5 becomes "5" and Boolean true becomes "true".
            if (updatedObject instanceof Boolean ||
                updatedObject instanceof BigInteger ||
                updatedObject instanceof BigDecimal ||
                updatedObject instanceof Integer ||
                updatedObject instanceof Long ||
                updatedObject instanceof Float ||
                updatedObject instanceof Double ||
                updatedObject instanceof Character) {
                updatedObject = updatedObject.toString();
            }

            // validate the (possibly converted) string value and append it if it changed
            if (updatedObject instanceof String) {
                String updatedValue = (String) updatedObject;
                // Nullable columns skip the required and type check; the length check and the
                // transform still run.
                if (!config.isNullable) {
                    DMSUtils.validateParameters(new Parameter(jsonProperty, updatedValue, config.specificType));
                }
                // The default maxLength of -1 turns the length check off.
                if (config.maxLength >= 0) {
                    DMSUtils.validateStringParameterLength(jsonProperty, updatedValue, config.maxLength);
                }
                // The transform runs after validation, and its result is both compared and bound.
                String finalUpdatedValue = config.valueFunction.apply(updatedValue);
                // With a current value of "A" and an update of "A", nothing is appended and false
                // is returned. A null current value never matches, so the update is appended.
                if (isCurrentValueProvided && finalUpdatedValue.equals(currentValue)) {
                    return false;
                } else {
                    append(sqlColumn, finalUpdatedValue);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean validateAndAppend(
        Map<String, ?> updateDetails,
        String jsonProperty,
        String sqlColumn,
        String currentValue,
        ValidationConfig config) {
        // Always compares with currentValue.
        return validateAndAppend(updateDetails, jsonProperty, sqlColumn, currentValue, true, config);
    }

    public boolean validateAndAppend(
        String jsonProperty,
        String sqlColumn,
        String currentValue,
        ValidationConfig config) {
        return validateAndAppend(updateDetails, jsonProperty, sqlColumn, currentValue, config);
    }

    public boolean validateAndAppend(String jsonProperty, String sqlColumn, ValidationConfig config) {
        // With no current value, any present string value is appended.
        return validateAndAppend(updateDetails, jsonProperty, sqlColumn, null, false, config);
    }

    /**
     * Public for columns set directly; the value bypasses all validation.
     */
    public void append(String sqlColumn, Object value) {
        queryStringBuilder.append(", ")
                          .append(sqlColumn)
                          .append(" = ? ");
        bindParameters.add(value);
    }

    public String getSetString() {
        // At least one column must be appended first, because substring(2) on an empty builder
        // throws StringIndexOutOfBoundsException. ", a = ? , b = ? " becomes "a = ? , b = ? ".
        return queryStringBuilder.substring(2);
    }

    public List<Object> getBindParameters() {
        return bindParameters;
    }

    /**
     * Fluent settings for one property. The defaults are required, no length limit, STRING type
     * and an identity transform.
     */
    public static class ValidationConfig {

        private boolean isNullable = false;
        private int maxLength = -1;
        private SpecificType specificType = SpecificType.STRING;
        private Function<String, String> valueFunction = value -> value;

        public ValidationConfig setNullable(boolean nullable) {
            this.isNullable = nullable;
            return this;
        }

        public ValidationConfig setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public ValidationConfig setSpecificType(SpecificType specificType) {
            this.specificType = specificType;
            return this;
        }

        public ValidationConfig setValueFunction(Function<String, String> valueFunction) {
            this.valueFunction = valueFunction;
            return this;
        }
    }
}

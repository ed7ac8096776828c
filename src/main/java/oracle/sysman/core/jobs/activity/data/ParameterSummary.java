/*
 * Holds one job or execution parameter, read from the repository or sent in a job request. The
 * type code picks which value column is read. The type also decides the value's Java type: a list
 * of strings for vector, a string for scalar and large.
 */
package oracle.sysman.core.jobs.activity.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A parameter of a job or an execution; its value is a string, or a list of strings for a
 * vector.
 */
public class ParameterSummary<T> {

    /** The parameter types, by their repository code (mgmt_job_parameter.parameter_type). */
    public enum TypeEnum {
        /**
         * The codes are the stored parameter_type values. Type filters map names to them, so
         * "Scalar" becomes "1".
         */
        VECTOR("vector", 0), SCALAR("scalar", 1), LARGE("large", 2);

        private final String value;
        private final int code;

        TypeEnum(String value, int code) {
            this.value = value;
            this.code = code;
        }

        @JsonValue
        public String getValue() {
            return value;
        }

        public int getCode() {
            return code;
        }

        @JsonCreator
        public static TypeEnum fromValue(String value) {
            for (TypeEnum type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            // Unknown names in a type filter fail here, before any query runs.
            throw new IllegalArgumentException("Unexpected parameter type '" + value + "'");
        }

        public static TypeEnum fromCode(int code) {
            for (TypeEnum type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            // Null makes the row reader log the row and add a null entry.
            return null;
        }
    }

    private String name;
    private TypeEnum type;
    /**
     * Read as true only when the stored flag is 1.
     */
    private Boolean isEncrypted;
    private T value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public Boolean isIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(Boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

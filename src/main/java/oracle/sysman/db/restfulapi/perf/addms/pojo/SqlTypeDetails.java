/*
 * Immutable description of a related SQL statement: its SQL id, text, a flag saying whether the
 * text was truncated, the command and, for a pluggable database, container id and container name.
 * Instances are made only by Builder.build, which copies the builder's values into final fields.
 * Jackson deserializes JSON through the same builder, with each JSON property routed to the
 * builder method that has the same name.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * SQL is the logical type name Jackson uses for this subtype, and it matches
 * AddmSpotlightConstants.SQL_RELATED_OBJECT.
 */
@JsonTypeName("SQL")
@JsonDeserialize(builder = SqlTypeDetails.Builder.class)
public class SqlTypeDetails extends RelatedObjectDetails {
    // Common SqlTypeDetails for both pdb/non-pdb target payload
    private final String sqlId;
    // Properties only under SQL type
    private final String sqlText;
    /**
     * A Boolean object rather than a primitive, so it can also be null when the payload leaves it
     * out.
     */
    private final Boolean isSqlTextTruncated;
    private final String sqlCommand;

    // For PDB
    private final String containerDbId;
    private final String containerName;

    /**
     * Private, so only the builder can create an instance. No field is validated, so a null sqlId
     * is accepted as readily as a null container name.
     */
    private SqlTypeDetails(Builder builder) {
        this.sqlId = builder.sqlId;
        this.sqlText = builder.sqlText;
        this.isSqlTextTruncated = builder.isSqlTextTruncated;
        this.sqlCommand = builder.sqlCommand;
        this.containerDbId = builder.containerDbId;
        this.containerName = builder.containerName;

    }

    public String getSqlId() {
        return sqlId;
    }

    public String getSqlText() {
        return sqlText;
    }

    public Boolean getIsSqlTextTruncated() {
        return isSqlTextTruncated;
    }

    public String getSqlCommand() {
        return sqlCommand;
    }

    public String getContainerDbId() {
        return containerDbId;
    }

    public String getContainerName() {
        return containerName;
    }

    /**
     * Each call returns a fresh builder whose six fields all start as null.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Builder
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String sqlId;
        private String sqlText;
        private Boolean isSqlTextTruncated;
        private String sqlCommand;
        private String containerDbId;
        private String containerName;

        /**
         * Jackson needs this public no-argument constructor to create the builder during
         * deserialization.
         */
        public Builder() {
        }

        public Builder sqlId(String sqlId) {
            this.sqlId = sqlId;
            return this;
        }

        public Builder sqlText(String sqlText) {
            this.sqlText = sqlText;
            return this;
        }

        /**
         * Because the prefix is empty, a JSON property named isSqlTextTruncated binds to this
         * method.
         */
        public Builder isSqlTextTruncated(Boolean isSqlTextTruncated) {
            this.isSqlTextTruncated = isSqlTextTruncated;
            return this;
        }

        public Builder sqlCommand(String sqlCommand) {
            this.sqlCommand = sqlCommand;
            return this;
        }

        public Builder containerDbId(String containerDbId) {
            this.containerDbId = containerDbId;
            return this;
        }

        public Builder containerName(String containerName) {
            this.containerName = containerName;
            return this;
        }

        public SqlTypeDetails build() {
            SqlTypeDetails details = new SqlTypeDetails(this);
            return details;
        }

        @JsonIgnore
        public Builder copy(SqlTypeDetails details) {
            Builder copiedBuilder = sqlId(details.getSqlId()).sqlText(details.getSqlText())
                    .isSqlTextTruncated(details.getIsSqlTextTruncated()).sqlCommand(details.getSqlCommand())
                    .containerDbId(details.getContainerDbId()).containerName(details.getContainerName());
            return copiedBuilder;
        }
    }
}

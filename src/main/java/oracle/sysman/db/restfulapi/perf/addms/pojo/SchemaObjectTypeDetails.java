/*
 * Immutable description of a related schema object: its id, owner, object name, sub-object name
 * and, for a pluggable database, container id and container name. Instances are made only by
 * Builder.build, which copies the builder's current values into final fields. Jackson deserializes
 * JSON through the same builder, matching each JSON property to the builder method with the same
 * name and then calling build.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * Jackson uses SCHEMA_OBJECT as this subtype's logical type name, which is the same string as
 * AddmSpotlightConstants.SCHEMA_OBJECT_RELATED_OBJECT.
 */
@JsonTypeName("SCHEMA_OBJECT")
@JsonDeserialize(builder = SchemaObjectTypeDetails.Builder.class)
public class SchemaObjectTypeDetails extends RelatedObjectDetails {
    private final Long objectId;
    private final String owner;
    private final String objectName;
    private final String subObjectName;

// For PDB
    private final String containerDbId;
    private final String containerName;

    /**
     * Private, so the builder is the only way to create an instance. No value is checked here, so
     * any field may be null, and later setter calls on the builder do not affect objects it has
     * already built.
     */
    private SchemaObjectTypeDetails(Builder builder) {
        this.objectId = builder.objectId;
        this.owner = builder.owner;
        this.objectName = builder.objectName;
        this.subObjectName = builder.subObjectName;
        this.containerDbId = builder.containerDbId;
        this.containerName = builder.containerName;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getOwner() {
        return owner;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSubObjectName() {
        return subObjectName;
    }

    public String getContainerDbId() {
        return containerDbId;
    }

    public String getContainerName() {
        return containerName;
    }

    /**
     * Returns a new, empty builder on every call, so any field the caller does not set is null in
     * the built object.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Builder
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {        
        private Long objectId;
        private String owner;
        private String objectName;
        private String subObjectName;

        // For PDB
        private String containerDbId;
        private String containerName;

        /**
         * The public no-argument constructor lets Jackson create a builder when it deserializes
         * JSON.
         */
        public Builder() {
        }

        public Builder objectId(Long objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder owner(String owner) {
            this.owner = owner;
            return this;
        }

        public Builder objectName(String objectName) {
            this.objectName = objectName;
            return this;
        }

        public Builder subObjectName(String subObjectName) {
            this.subObjectName = subObjectName;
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

        /**
         * Each call creates a separate instance from the values set so far, so one builder can
         * produce several objects.
         */
        public SchemaObjectTypeDetails build() {
            SchemaObjectTypeDetails details = new SchemaObjectTypeDetails(this);
            return details;
        }

        @JsonIgnore
        public Builder copy(SchemaObjectTypeDetails details) {
            Builder copiedBuilder = objectId(details.getObjectId()).owner(details.getOwner())
                    .objectName(details.getObjectName()).subObjectName(details.getSubObjectName())
                    .containerDbId(details.getContainerDbId()).containerName(details.getContainerName());
            return copiedBuilder;
        }
    }
}

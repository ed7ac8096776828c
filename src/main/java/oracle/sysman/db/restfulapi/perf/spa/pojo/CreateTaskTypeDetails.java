/*
 * Abstract base for the type-specific part of a create-task request, deserialized polymorphically
 * by Jackson. The taskTypeName property in the incoming JSON selects the subclass; for example,
 * "SPA_UPGRADE" yields CreateUpgradeTaskDetails. Each subclass supplies its own validate.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Create task type details. Represents the task type details passed as input parameter of create request.
 *
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "taskTypeName")

@JsonSubTypes({
        // Each name here must equal the matching subclass's @JsonTypeName. With Jackson's default
        // settings, a taskTypeName not listed here fails deserialization.
        @JsonSubTypes.Type(
                value = CreateInitParamTaskDetails.class,
                name = "SPA_PARAM_CHANGE"),
        @JsonSubTypes.Type(
                value = CreateOptStatsTaskDetails.class,
                name = "SPA_OPTIMIZER_STATS"),
        @JsonSubTypes.Type(
                value = CreateIgnoreHintsTaskDetails.class,
                name = "SPA_IGNORE_HINTS"),
        @JsonSubTypes.Type(
                value = CreateUpgradeTaskDetails.class,
                name = "SPA_UPGRADE"),
        @JsonSubTypes.Type(
                value = CreateMigrationTaskDetails.class,
                name = "SPA_MIGRATION"),
        @JsonSubTypes.Type(
                value = CreateCustomTaskDetails.class,
                name = "SPA_CUSTOM")
})

public abstract class CreateTaskTypeDetails {
	
	// Types with no fields of their own implement this as an empty method.
	public abstract void validate() throws IllegalArgumentException;
}

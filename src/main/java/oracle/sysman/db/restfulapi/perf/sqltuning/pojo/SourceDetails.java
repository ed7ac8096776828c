/*
 * Abstract source of the SQL to tune; Jackson picks the concrete subtype from the JSON property
 * sourceTypeName.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Source details for bounding SQL Tuning task.
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "sourceTypeName")
@JsonSubTypes({
	// The name "AWR" must match the JsonTypeName of AwrSourceDetails.
	@JsonSubTypes.Type(value = AwrSourceDetails.class, name = "AWR")
})
public abstract class SourceDetails {

	public abstract void validate() throws IllegalArgumentException;
	
}

/*
 * Serves as the base for capture settings read from JSON. The workloadCaptureTypeName property
 * selects the concrete subclass, and validate lets each subclass check its own fields.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="workloadCaptureTypeName")
@JsonSubTypes({ 
    // These three names are the only type ids mapped to a subclass.
    @JsonSubTypes.Type(value = OneTimeCaptureDetails.class, name = "ONE_TIME_CAPTURE"), 
    @JsonSubTypes.Type(value = PollingCaptureDetails.class, name = "POLLING_CAPTURE"), 
    @JsonSubTypes.Type(value = AwrSnapshotCaptureDetails.class, name = "AWR_SNAPSHOT_CAPTURE")    
})
public abstract class WorkloadCaptureTypeDetails
{
	public abstract void validate() throws IllegalArgumentException;
}

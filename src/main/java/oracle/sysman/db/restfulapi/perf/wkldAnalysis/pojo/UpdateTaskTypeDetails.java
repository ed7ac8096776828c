package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * What an update changes of a workload analysis task, by its task type: the JSON property taskTypeName selects the subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "taskTypeName")
@JsonSubTypes({
    @JsonSubTypes.Type(value = UpdateOneTimeTaskDetails.class, name = "WKLD_ANALYSIS_ONE_TIME"),
    @JsonSubTypes.Type(value = UpdateAutoTaskDetails.class, name = "WKLD_ANALYSIS_AUTO")
})
public abstract class UpdateTaskTypeDetails
{
  public abstract void validate() throws IllegalArgumentException;
}

package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Creates optimizer statistics type task details. Represents optimizer statistics task details passed as input parameter of create request.
 * 
 */
@JsonTypeName(value = "SPA_OPTIMIZER_STATS")
public class CreateOptStatsTaskDetails extends CreateTaskTypeDetails
{
    /**
     * Nothing to check: the type name alone selects the optimizer statistics task.
     */
    @Override
    public void validate() throws IllegalArgumentException {   
    }

}

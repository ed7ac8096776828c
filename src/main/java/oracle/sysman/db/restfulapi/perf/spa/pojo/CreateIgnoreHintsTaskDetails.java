package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Creates ignore hints type task details. Represents ignore hints task details passed as input parameter of
 * create request.
 * 
 */
@JsonTypeName(value = "SPA_IGNORE_HINTS")
public class CreateIgnoreHintsTaskDetails extends CreateTaskTypeDetails
{
    /**
     * Nothing to check: the type name alone selects the ignore hints task.
     */
    @Override
    public void validate() throws IllegalArgumentException
    {   
    }
}

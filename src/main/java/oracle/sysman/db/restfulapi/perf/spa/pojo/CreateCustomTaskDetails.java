package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Creates custom type task details. Represents custom task details passed as input parameter of create
 * request.
 * 
 */
@JsonTypeName(value = "SPA_CUSTOM")
public class CreateCustomTaskDetails extends CreateTaskTypeDetails
{
    /**
     * No fields beyond the type name, so any custom task request passes validation.
     */
    @Override
    public void validate() throws IllegalArgumentException
    {   
    }
}

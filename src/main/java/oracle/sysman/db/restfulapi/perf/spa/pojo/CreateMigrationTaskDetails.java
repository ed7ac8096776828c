package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Creates migration type task details. Represents migration task details passed as input parameter of create
 * request.
 * 
 */
@JsonTypeName(value = "SPA_MIGRATION")
public class CreateMigrationTaskDetails extends CreateTaskTypeDetails
{
    /**
     * Nothing to check: the type name alone selects the migration task.
     */
    @Override
    public void validate() throws IllegalArgumentException
    {   
    }
}

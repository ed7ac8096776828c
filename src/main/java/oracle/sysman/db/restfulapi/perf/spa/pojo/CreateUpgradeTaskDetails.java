package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

/**
 * Creates upgrade type task details. Represents upgrade task details passed as input parameter of create
 * request.
 * 
 */
@JsonTypeName(value = "SPA_UPGRADE")
public class CreateUpgradeTaskDetails extends CreateTaskTypeDetails
{
    /**
     * Nothing to check: the type name alone selects the upgrade task.
     */
    @Override
    public void validate() throws IllegalArgumentException
    {   
    }
}

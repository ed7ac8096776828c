/*
 * Task-type details chosen when taskTypeName is SPA_PARAM_CHANGE, carrying the initialization
 * parameters to change.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Creates initialization parameter type task details. Represents parameter change task details passed as input
 * parameter of create request.
 * 
 */
@JsonTypeName(value = "SPA_PARAM_CHANGE")
public class CreateInitParamTaskDetails extends CreateTaskTypeDetails
{   
    List<InitParam> initParams;

    public void setInitParams(List<InitParam> initParams)
    {
        this.initParams = initParams;
    }

    public List<InitParam> getInitParams()
    {
        return initParams;
    }
    
    @Override
    public void validate() throws IllegalArgumentException
    {   
        PerfUtils.validateRequiredParameter("initParameters", initParams);
        
        // A present but empty list passes. Otherwise each InitParam is validated in list order,
        // and the first one that throws stops the loop.
        if(!initParams.isEmpty()){
        	for(InitParam initParam : initParams){
        		initParam.validate();
        	}
        	
        }
    }
}

/*
 * Job-procedure function that takes exactly one argument and returns true when it is null or
 * empty: strings and lists are checked directly, a TargetList by its values list, and any other
 * type by its string form.
 */
package oracle.sysman.core.agentops.model;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class IsNullOrEmpty implements Function {
    public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException {
        // A null array, or any count other than one, is rejected.
        if(null  ==  args || args.length != 1)
            throw new ProcedureException("There should be exactly one argument passed");
        Object arg = args[0];
        if(null == arg)
            return true;
        return isEmpty(arg);
    }
    
    private boolean isEmpty(Object arg){
        if(arg instanceof String)
            return isEmpty((String)arg);
        if(arg instanceof TargetList)
            return isEmpty((TargetList)arg);
        if(arg instanceof List<?>)
            return isEmpty((List)arg);
        // Any other type counts as empty only when its string form is empty.
        return isEmpty(String.valueOf(arg));
    }
    private boolean isEmpty(String str){
        return str.isEmpty();
    }
    private boolean isEmpty(List lst){
        return lst.isEmpty();
    }
    private boolean isEmpty(TargetList tgtList){
        List value = tgtList.getValues();
        // A TargetList with a null values list also counts as empty.
        return (null == value || value.isEmpty())?true:false ;
    }
    
    
}

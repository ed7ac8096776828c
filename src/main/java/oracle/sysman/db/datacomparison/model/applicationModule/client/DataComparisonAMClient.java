/*
 * Forwards every call on the DataComparisonAM interface to the remote application module through
 * riInvokeExportedMethod, passing the method name, the fully qualified parameter type names and
 * the argument values in matching order. The four void methods ignore the returned object, while
 * the two delete checks cast it back to Boolean.
 */
package oracle.sysman.db.datacomparison.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.datacomparison.model.applicationModule.common.DataComparisonAM;

// Client-side proxy for the application module.
public class DataComparisonAMClient extends ApplicationModuleImpl implements DataComparisonAM {
    
    public void processDataComparison(oracle.jbo.domain.Number comparisonId) 
    {
        // The name and the type-name array together pick out the exported method, so both must
        // stay in step with the interface's declared parameters.
        riInvokeExportedMethod(this, "processDataComparison", new String[]{"oracle.jbo.domain.Number"}, new Object[] { comparisonId });
    }

    public void setDataComparisonJobId(oracle.jbo.domain.Number comparisonId, oracle.jbo.domain.Raw jobId) 
    {
        riInvokeExportedMethod(this, "setDataComparisonJobId", new String[]{"oracle.jbo.domain.Number", "oracle.jbo.domain.Raw"}, new Object[] { comparisonId, jobId });
    }

    public void setDataComparisonJobExecutionId(oracle.jbo.domain.Number comparisonId, oracle.jbo.domain.Raw jobExecutionId) 
    {
        riInvokeExportedMethod(this, "setDataComparisonJobExecutionId", new String[]{"oracle.jbo.domain.Number", "oracle.jbo.domain.Raw"}, new Object[] { comparisonId, jobExecutionId });
    }

    public void deleteComparison(oracle.jbo.domain.Number comparisonId, java.lang.Boolean dropTargetObjects, java.util.Locale userLocale) 
    {
        riInvokeExportedMethod(this, "deleteComparison", new String[]{"oracle.jbo.domain.Number", "java.lang.Boolean", "java.util.Locale"}, new Object[] { comparisonId, dropTargetObjects, userLocale });
    }

    public boolean needReferenceConnectionForDelete(oracle.jbo.domain.Number comparisonId) 
    {
        Object result = riInvokeExportedMethod(this, "needReferenceConnectionForDelete", new String[]{"oracle.jbo.domain.Number"}, new Object[] { comparisonId });
        // The cast auto-unboxes, so a null result from the remote call would throw
        // NullPointerException rather than return false.
        return (Boolean) result;
    }

    public boolean needCandidateConnectionForDelete(oracle.jbo.domain.Number comparisonId) 
    {
        Object result = riInvokeExportedMethod(this, "needCandidateConnectionForDelete", new String[]{"oracle.jbo.domain.Number"}, new Object[] { comparisonId });
        return (Boolean) result;
    }

}

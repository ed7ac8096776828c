/*
 * Client-side proxy for the plan-creation application module. Each PlanCreationAM method has no
 * logic of its own and forwards the call through riInvokeExportedMethod. It passes the remote
 * method name, the fully qualified types of its parameters and the argument values, with types and
 * values in the same order.
 */
package oracle.sysman.cat.cpa.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cpa.model.applicationModule.common.PlanCreationAM;

public class PlanCreationAMClient extends ApplicationModuleImpl implements PlanCreationAM
{
    public PlanCreationAMClient()
    {
    }

    public void createPlan(oracle.jbo.domain.Number ProjectId)
    {
        riInvokeExportedMethod(this, "createPlan", new String[] {
                               "oracle.jbo.domain.Number" }, new Object[] {
                               ProjectId });
    }

    public void createLikePlan(oracle.jbo.domain.Number PlanId)
    {
        riInvokeExportedMethod(this, "createLikePlan", new String[] {
                               "oracle.jbo.domain.Number" }, new Object[] {
                               PlanId });
    }

    public void createPlanFromTemplate(String operationName,
                                       oracle.jbo.domain.Number baselineId)
    {
        // Two parameters, so both arrays hold two entries in matching order, String then Number;
        // reordering one array without the other would pair each value with the wrong type.
        riInvokeExportedMethod(this, "createPlanFromTemplate", new String[] {
                               "java.lang.String",
                               "oracle.jbo.domain.Number" }, new Object[] {
                               operationName, baselineId });
    }

    public void submitPlanJob()
    {
        // With no parameters, null is passed for both the type names and the argument values
        // rather than empty arrays.
        riInvokeExportedMethod(this, "submitPlanJob", null, null);
    }

    public String checkPlanNameExists(String baselineName)
    {
        Object _ret =
        riInvokeExportedMethod(this, "checkPlanNameExists", new String[] {
                               "java.lang.String" }, new Object[] {
                               baselineName });
        // The remote result arrives as Object and is cast to String, so any other returned type
        // throws ClassCastException here.
        return (String)_ret;
    }

    public void setBenchmarkNameSessionData(String benchmarkName)
    {
        riInvokeExportedMethod(this, "setBenchmarkNameSessionData", new String[] {
                               "java.lang.String" }, new Object[] {
                               benchmarkName });
    }

}

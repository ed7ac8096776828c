/*
 * Declares the plan-creation operations that PlanCreationAMClient forwards remotely, on top of the
 * ApplicationModule contract; only checkPlanNameExists returns a value, a String.
 */
package oracle.sysman.cat.cpa.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface PlanCreationAM extends ApplicationModule
{
    void createPlan(oracle.jbo.domain.Number ProjectId);
    void createLikePlan(oracle.jbo.domain.Number PlanId);
    void createPlanFromTemplate(String operationName,
                                             oracle.jbo.domain.Number baselineId);
    void submitPlanJob();
    String checkPlanNameExists(String baselineName);
    void setBenchmarkNameSessionData(String BenchmarkName);
}

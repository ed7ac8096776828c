package oracle.sysman.core.patch.states;

import oracle.sysman.core.patch.PlanDeployerImpl;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PlanDeployException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.sch.Schedule;

//This subclass represents the PreDeploySucceeded stage of a Plan.The plan may enter this state 
//when pre-deploy job is success and waiting to start deployment
public class PatchPlanPreDeploySucceeded extends PatchPlanState {
    //State for the referencing a PreDeploySucceeded stage
    public PatchPlanPreDeploySucceeded() {
        // Every instance reports PRE_DEPLOY_SUCCEEDED. From here the plan can deploy, re-analyze
        // or take new options.
        state = PlanDeployStatus.State.PRE_DEPLOY_SUCCEEDED;
    }

    @Override
    public ExecutionInstance analyzeTargets(PlanDeployerImpl plan,
                                            Schedule schedule)
        throws OperationNotApplicableException, MissingDataException,
               SubmitFailedException {
        // Submits the analyze targets job and changes the state to AnalyzeScheduled
        ExecutionInstance eInst = super.analyzeTargets(plan, schedule);
        // The plan changes state only after the analyze job has been submitted.
        changeState(plan, this, new PatchPlanAnalyzeScheduled());
        return eInst;
    }

    @Override
    public ExecutionInstance deploy(PlanDeployerImpl plan, Schedule schedule)
        throws OperationNotApplicableException, MissingDataException,
               SubmitFailedException {
        // Submits the deploy job and changes the state to DeployScheduled
        ExecutionInstance eInst = super.deploy(plan, schedule);
        // Only this state and Ready lead on to DeployScheduled here, and this path skips the
        // analysis and prerequisite checks that Ready makes.
        changeState(plan, this, new PatchPlanDeployScheduled());
        return eInst;
    }

    public void setDeploymentOptions(PlanDeployerImpl plan,
                                     DeploymentOption deplOpts)
        throws OperationNotApplicableException {
        // Sets the deployment options and changes the state to ready.
        super.setDeploymentOptions(plan, deplOpts);
        // New options make the completed pre-deploy out of date, so the plan falls back to Ready.
        changeState(plan, this, new PatchPlanReady());
    }

    @Override
    public void updateDeploymentOptions(PlanDeployerImpl plan,
                                        DeploymentOption deplOpts) throws OperationNotApplicableException,
                                                                          PlanDeployException {
        super.updateDeploymentOptions(plan, deplOpts);
        // An update counts the same as a set, so this one also sends the plan back to Ready.
        changeState(plan, this, new PatchPlanReady());

    }

    @Override
    public int hashCode() {
        // This state's fixed hash value, 7, is unique among the state classes.
        return (7);
    }

    @Override
    public ExecutionInstance preDeploy(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                        MissingDataException, SubmitFailedException {
        // Throw the error that the plan is already pre deployed.
        throw new OperationNotApplicableException("Cannot perform the operation as the plan is already PreDeployed");
    }

    /**
     * There is no scheduled job at this point, because the pre-deploy has already finished.
     */
    @Override
    public void cancelScheduledExecutionInstance(PlanDeployerImpl plan) throws OperationNotApplicableException,
                                                                               InvalidInstanceException {
        // Throws the error saying that the plan is not in scheduled state.
        throw new OperationNotApplicableException("Cannot perform the operation as the plan is not in Scheduled State");
    }

    @Override
    public ExecutionInstance restore(PlanDeployerImpl plan, Schedule schedule) throws OperationNotApplicableException,
                                                                                      MissingDataException, SubmitFailedException {
        // Throws the error saying that restores can be taken only when the plan is deploy failed
        throw new OperationNotApplicableException("Can not restore the plan when it is not deploy failed");
    }
}

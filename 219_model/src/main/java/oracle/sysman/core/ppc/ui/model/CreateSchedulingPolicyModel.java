/*
 * Builds and persists a schedule-type policy from the form values inherited from
 * CreateActionablePolicyModel plus the schedule held here. getInstanceById fills a model from a
 * stored policy row. saveAndCommit inserts a new policy row and one action row in a single ADF BC
 * transaction. updateAndCommit rewrites an existing row's description and definition and commits
 * it, then sends the same policy to the PolicyManager on the execution context's connection. Both
 * save paths build the policy definition through toModelPolicy, so the schedule must be set before
 * either is called.
 */
package oracle.sysman.core.ppc.ui.model;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.JboException;
import oracle.jbo.NameValuePairs;
import oracle.jbo.ViewObject;
import oracle.sysman.core.ppc.api.PPCContext;
import oracle.sysman.core.ppc.api.PPCException;
import oracle.sysman.core.ppc.api.PPCManagerFactory;
import oracle.sysman.core.ppc.api.PolicyManager;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.api.PolicyAction;
import oracle.sysman.core.ppc.model.api.ScheduleConstraint;
import oracle.sysman.core.ppc.model.api.SchedulePolicy;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.impl.ScheduleConstraintImpl;
import oracle.sysman.core.ppc.model.impl.ScheduleImpl;
import oracle.sysman.core.ppc.model.impl.SchedulePolicyImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVORowImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyActionsVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Creation Model for Scheduling Policy
 */
public class CreateSchedulingPolicyModel extends CreateActionablePolicyModel {

    /**
     * Logger.
     */
    private static Logger LOGGER = null;

    static {
        LOGGER = Logger.getLogger(CreateSchedulingPolicyModel.class);
    }

    /*
    * @data member
    * */
    private Schedule m_schedule;

    /**
     * Supplies the application module and the view objects used by every read and write here. Each
     * constructor sets it.
     */
    private ADFBCFacade adfbcFacade;

    private static final String ACTION_ID = "ACTION_ID";
    private static final String ACTION_PH = "ActionID";

    /**
     * Uses the shared facade from ADFBCFacade.instance().
     */
    public CreateSchedulingPolicyModel(){
        ADFBCFacade adfbcFacade = ADFBCFacade.instance();
        setADFBCFacade(adfbcFacade);
    }

    public CreateSchedulingPolicyModel(ADFBCFacade adfbcFacade){
        setADFBCFacade(adfbcFacade);
    }

    /**
     * Returns null when no policy row has this id, and reads only the first matching row. The
     * stored policy is cast to SchedulePolicy, so a row holding another policy kind fails with
     * ClassCastException. Action details are copied from the first action row, if there is one.
     */
    public static CreateSchedulingPolicyModel getInstanceById(int policyId){
        CreateSchedulingPolicyModel result = null;
        ADFBCFacade myADFBCFacade = ADFBCFacade.instance();
        ViewObject policyVO = myADFBCFacade.getPolicyViewObjectById(myADFBCFacade.getApplicationModule(),policyId);
        if (policyVO.hasNext()){
            CorePpcPoliciesVORowImpl row = (CorePpcPoliciesVORowImpl)policyVO.next();
            result = new CreateSchedulingPolicyModel(myADFBCFacade);
            SchedulePolicy schedulePolicy = (SchedulePolicy)row.getModelPolicy().getPolicy();
            result.setPolicyDetails(row,schedulePolicy);
            result.setADFBCFacade(myADFBCFacade);
            if (row.getCorePpcPolicyActions().hasNext()){
                result.setActionDetails(schedulePolicy, (CorePpcPolicyActionsVORowImpl)row.getCorePpcPolicyActions().next());
            }
            result.setSchedule(schedulePolicy.getScheduleConstraint().getSchedule().getEMSchedule());
        }
        return result;
    }

    private void setADFBCFacade(ADFBCFacade facade){
        adfbcFacade = facade;
    }

    public void setSchedule(Schedule schedule){
        m_schedule = schedule;
    }

    public Schedule getSchedule(){
        return m_schedule;
    }

    /**
     * Commits in two stages: first the ADF BC transaction, then the PolicyManager edit on a
     * separate connection. If the second stage fails, its rollback cannot undo the first commit.
     */
    public void updateAndCommit() throws JboException, SQLException, PPCException {
        SchedulePolicy schedulePolicy = null;
        CorePpcAMImpl am = adfbcFacade.getApplicationModule();
        try {
            ViewObject policyVO = adfbcFacade.getPolicyViewObjectById(am,m_policyId);
            // A missing view object or an empty result both raise JboException. The outer catch
            // then rolls back the application module transaction before rethrowing.
            if ((policyVO == null) || (!policyVO.hasNext())){
                LOGGER.severe("Unable to find policy with ID " + m_policyId,new Object[0]);
                throw new JboException("Unable to find policy with ID "+ m_policyId);
            }
            CorePpcPoliciesVORowImpl row =(CorePpcPoliciesVORowImpl)policyVO.next();
            row.setPolicyDescription(m_policyDescription);

            schedulePolicy = toModelPolicy(am,row);
            if ( schedulePolicy != null){
                row.setPolicyDefWithPolicyModel(schedulePolicy);
            }

            row.validate();
            am.getTransaction().commit();
            // The row's id is copied into the model after the commit so that editPolicy acts on
            // this stored policy.
            long policyId = row.getPolicyId().longValue();
            schedulePolicy.setId(policyId);

            Connection conn = null;
            PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
            // Keeps the caller's context so the finally block can restore it whether the edit
            // succeeds or fails.
            PPCContext ctxt = ppcFactory.getPPCContext();
            try
            {

                conn = EMExecutionContext.getExecutionContext().getConnection();
                String user = EMExecutionContext.getExecutionContext().getEMUser();
                // Binds the PolicyManager to the current EM user's connection, which is committed
                // or rolled back explicitly below.
                ppcFactory.setPPCContext(conn, user);

                PolicyManager policyMgr = ppcFactory.getPolicyManager();
                policyMgr.editPolicy(schedulePolicy);
                conn.commit();
            }
            catch (SQLException sqle)
            {
                if (conn != null)
                {
                    // A failed rollback is logged at finer level and swallowed, so the original
                    // exception is the one rethrown.
                    try
                    {
                        conn.rollback();
                    }
                    catch (SQLException sqe)
                    {
                        LOGGER.finer("updateAndCommit: error while rolling back transaction",sqe);
                    }
                }

                LOGGER.severe("Unable to update policy",sqle);
                throw sqle;
            }
            catch (PPCException ppce)
            {
                if (conn != null)
                {
                    try
                    {
                        conn.rollback();
                    }
                    catch (SQLException sqe)
                    {
                        LOGGER.finer("updateAndCommit: error while rolling back transaction",sqe);
                    }
                }

                LOGGER.severe("Unable to update policy",ppce);
                throw ppce;
            }
            finally
            {
                ppcFactory.setPPCContext(ctxt);
            }
        } catch (JboException jboe){
            LOGGER.severe("Unable to update policy " + schedulePolicy, jboe);
            am.getDBTransaction().rollback();
            throw jboe;
        }
    }



    /**
     * Does nothing when the policies view object is null. On a JboException, both inserted rows
     * are rolled back together.
     */
    public void saveAndCommit() throws JboException {
        SchedulePolicy schedulePolicy = null;
        CorePpcAMImpl am = adfbcFacade.getApplicationModule();
        try {
            ViewObject policiesVO = adfbcFacade.getPolicies();
            if (policiesVO != null) {
                CorePpcPoliciesVORowImpl row = (CorePpcPoliciesVORowImpl) policiesVO.createRow();
                row.setPolicyType(new oracle.jbo.domain.Number(Policy.PolicyTypeEnum.SCHEDULE.getCode()));
                row.setPolicyName(m_policyName);
                row.setPolicyDescription(m_policyDescription);
                row.setTargetTypeId(new oracle.jbo.domain.Number(m_targetTypeId));

                // Runs after the row is created because toModelPolicy reads the owner and status
                // from the row.
                schedulePolicy = toModelPolicy(adfbcFacade.getApplicationModule(), row);
                if ( schedulePolicy != null){
                    row.setPolicyDefWithPolicyModel(schedulePolicy);
                }

                row.validate();
                // The policy row is inserted before the action row is built, because the action
                // row takes its PolicyId from this row.
                policiesVO.insertRow(row);
                // Links the new policy to exactly one action, whose type is given by
                // getActionTypeId().
                CorePpcPolicyActionsVORowImpl actionRow = (CorePpcPolicyActionsVORowImpl)row.getCorePpcPolicyActions().createAndInitRow(
                        new NameValuePairs(new String[]{"PolicyId","ActionId"},new Object[]{row.getPolicyId(), new oracle.jbo.domain.Number(getActionTypeId())}));
                actionRow.validate();
                row.getCorePpcPolicyActions().insertRow(actionRow);
                // One commit persists both the policy row and its action row.
                am.getDBTransaction().commit();
            }

        } catch (JboException jboe){
            LOGGER.severe("Unable to save new policy " + m_policyName + "(" + schedulePolicy + ")",jboe);
            am.getDBTransaction().rollback();
            throw jboe;

        }
    }

    /**
     * Converts m_schedule into a schedule constraint and attaches the single action from
     * toModelPolicyAction. It sets the source to USER and copies the name, description and target
     * type text from the inherited fields. Owner and status come from the given row, so the row's
     * status must be non-null.
     */
    private SchedulePolicy toModelPolicy(CorePpcAMImpl am, CorePpcPoliciesVORowImpl newRow) {
        SchedulePolicy result = new SchedulePolicyImpl();
        oracle.sysman.core.ppc.model.api.Schedule schedule = ScheduleImpl.createByEMSchedule(m_schedule);
        ScheduleConstraint scheduleConstraint = new ScheduleConstraintImpl();
        scheduleConstraint.setSchedule(schedule);

        PolicyAction policyAction = toModelPolicyAction();
        String targetType = m_targetTypeText;
        result.addAction(policyAction);
        result.setDescription(m_policyDescription);
        result.setName(m_policyName);
        result.setSource(Policy.PolicySourceEnum.USER);
        result.setTargetType(targetType);
        result.setScheduleConstraint(scheduleConstraint);
        result.setOwner(newRow.getOwner());
        result.setStatus(newRow.getStatus().stringValue());
        return result;
    }

}

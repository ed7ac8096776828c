/*
 * Presents one procedure step to a UI layer, backed either by a runtime step state or by a bare
 * step definition. Each getter resolves what it needs from whichever source is present, and the
 * state is preferred when both are set. Execution-level data such as the instance name, GUIDs,
 * instance status and sibling states is reached only through the state's procedure execution, so
 * definition-only artifacts get null for it. Every action-permission flag here returns false, and
 * a protected helper checks whether the whole procedure instance still accepts per-step actions.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;

/**
 * Wraps either a runtime StepState or a step definition. Most getters return null when the part
 * they need is absent.
 */
public class PAFStepStateArtifact
{

    /**
     * Runtime state. When it is non-null, it is the source used for step resolution and procedure
     * lookup, and it is the only source of times, status, target and execution data.
     */
    protected StepState m_state;
    /**
     * Step definition, used only when m_state is null. Each constructor sets one of the two fields
     * and leaves the other null.
     */
    protected AbstractJaxbImpl m_step;
    /**
     * Shared by all instances and assigned once in the static initializer at the end of the class.
     */
    protected static Logger s_log;

    public PAFStepStateArtifact(StepState p_state)
    {
        m_state = p_state;
    }

    public PAFStepStateArtifact(AbstractJaxbImpl step)
    {
        m_step = step;
    }

    /**
     * Assumes any state held is a BaseStateImpl. getProcedureExecution and getSubmissionGUID rely
     * on this cast.
     */
    public BaseStateImpl getStepState()
    {
        return (BaseStateImpl)m_state;
    }

    /**
     * Does not clear m_step. On an artifact built from a definition, both fields are then set, and
     * the state's step is used from then on.
     */
    public void setStepState(StepState p_state)
    {
        m_state = p_state;
    }

    public AbstractJaxbImpl getStep()
    {
        return m_step;
    }

    public void setStep(AbstractJaxbImpl p_step)
    {
        m_step = p_step;
    }

    public AbstractJaxbImpl getAbstractJaxbImpl()
    {
        // The step of the state wins over the directly set definition.
        if(m_state != null)
            return (AbstractJaxbImpl)m_state.getStep();
        if(m_step != null)
            return m_step;
        else
            return null;
    }

    /**
     * Narrows the resolved object to StepImpl. A null result or another AbstractJaxbImpl kind
     * gives null, which makes the display name, description, step type and error-mode getters
     * return null.
     */
    public StepImpl getStepImpl()
    {
        StepImpl impl;
        AbstractJaxbImpl aji;
        label0:
        {
            impl = null;
            aji = getAbstractJaxbImpl();
            if(!(aji instanceof StepImpl))
                break label0;
            impl = (StepImpl)aji;
        }
        return impl;
    }

    /**
     * The state path reads the procedure directly from the state and needs no StepImpl. Only the
     * definition path requires the resolved step to be a StepImpl.
     */
    public ProcedureImpl getProcedure()
    {
        if(m_state != null)
            return ((BaseStateImpl)m_state).getProcedure();
        if(getStepImpl() != null)
            return getStepImpl().getProcedure();
        else
            return null;
    }

    /**
     * Null whenever there is no state. Every execution-level getter below builds on this, so each
     * of them returns null for definition-only artifacts.
     */
    public ProcedureExecutionImpl getProcedureExecution()
    {
        return getStepState() == null ? null : getStepState().getProcedureExecution();
    }

    public String getInstanceName()
    {
        if(getProcedureExecution() != null)
            return getProcedureExecution().getName();
        else
            return null;
    }

    public ProcedureType getProcedureType()
    {
        if(getProcedure() != null)
            return getProcedure().getProcedureType();
        else
            return null;
    }

    /**
     * A definition-only artifact always yields null here, because the status code is read only
     * from the state.
     */
    public StatusCode getStatusCode()
    {
        StatusCode status = null;
        if(m_state != null)
            status = ((BaseStateImpl)m_state).getStatusCode();
        // A null status is normal for definition-only artifacts, so it is only logged at fine
        // level.
        if(status == null && s_log.isFineEnabled())
            s_log.fine("Status is null.");
        return status;
    }

    public String getSubmissionGUID()
    {
        BaseStateImpl state = getStepState();
        // This assumes a non-null state always has a procedure execution; otherwise it throws
        // NullPointerException.
        if(state != null)
            return state.getProcedureExecution().getInstanceGUID();
        if(s_log.isFineEnabled())
            s_log.fine("Step state for this execution artifact is null.");
        return null;
    }

    /**
     * Looks up every state the procedure state keeps under this step's GUID, so the array can hold
     * states other than m_state. It is null when there is no execution or no procedure state yet.
     */
    public BaseStateImpl[] getStates()
    {
        // Reaching this point needs a procedure execution, which comes only from a non-null state,
        // so m_state is non-null here.
        if(getProcedureExecution() != null && getProcedureExecution().getProcedureState() != null)
            return getProcedureExecution().getProcedureState().getStatesForStep(m_state.getStep().getGUID());
        else
            return null;
    }

    public ErrorMode getErrorHandlingMode()
    {
        if(getStepImpl() != null)
            return getStepImpl().getRunTimeErrorMode();
        else
            return null;
    }

    /**
     * Independent of this artifact's step or state. It returns whatever repository connection the
     * depot singleton supplies.
     */
    public Connection getConnection()
    {
        return PAFDepot.instance().getRepoConnection();
    }

    public NLSedString getDisplayName()
    {
        if(getStepImpl() != null)
            return getStepImpl().getDisplayName();
        else
            return null;
    }

    public Date getStartTime()
    {
        if(m_state != null)
            return m_state.getStartTime();
        else
            return null;
    }

    public Date getEndTime()
    {
        if(m_state != null)
            return m_state.getEndTime();
        else
            return null;
    }

    /**
     * Only JobProducerStateImpl states carry a rerun count. Other state types and definition-only
     * artifacts report 0.
     */
    public int getAutoRerunCount()
    {
        int count = 0;
        if(m_state != null && (m_state instanceof JobProducerStateImpl))
            count = ((JobProducerStateImpl)m_state).getAutoRerunCount();
        return count;
    }

    /**
     * @deprecated Method getStepName is deprecated
     */
    @Deprecated
    public String getStepName()
    {
        // This returns the empty string, not null, when no step definition is available.
        if(getStepImpl() != null)
            return getStepImpl().getDisplayName().getString();
        else
            return "";
    }

    public StepType getStepType()
    {
        if(getStepImpl() != null)
            return getStepImpl().getStepType();
        else
            return null;
    }

    public Status getStatus()
    {
        Status status = null;
        status = m_state != null ? m_state.getStatus() : null;
        return status;
    }

    public NLSedString getDescription()
    {
        StepImpl step = getStepImpl();
        if(step != null)
            return step.getDescription();
        else
            return null;
    }

    /**
     * This throws NullPointerException when there is no state, unlike the sibling getters.
     */
    public String getEndTimeString()
    {
        return getDateString(m_state.getEndTime());
    }

    /**
     * Gives an empty string, not null, when there is no state. For example, a start of 1000 ms
     * with no end time is passed to PAFUtil as start 1000 and end 0.
     */
    public String getElapsedTimeString()
    {
        if(m_state == null)
            return "";
        // A missing start or end time is passed on as 0.
        long startTime = m_state.getStartTime() == null ? 0L : m_state.getStartTime().getTime();
        long endTime = m_state.getEndTime() == null ? 0L : m_state.getEndTime().getTime();
        return PAFUtil.getElapsedTime(Locale.getDefault(), startTime, endTime);
    }

    /**
     * Formats with the default locale and the default time-zone ID. A null date gives a null
     * string instead of an exception.
     */
    private String getDateString(Date date)
    {
        String dateString = null;
        if(date != null)
        {
            // The calendar is built only to obtain the JVM default time zone, whose ID is passed
            // to the formatter.
            GregorianCalendar cal = new GregorianCalendar(Locale.getDefault());
            dateString = NLSUtil.getFormattedDateWithTZ(Locale.getDefault(), date, cal.getTimeZone().getID());
        }
        return dateString;
    }

    public Target getTarget()
    {
        Target target = null;
        if(m_state != null)
            target = m_state.getTarget();
        return target;
    }

    /**
     * There are three outcomes. No execution gives null, an execution without a procedure state
     * counts as SCHEDULED, and otherwise the status code of the procedure state is used.
     */
    public StatusCode getInstanceStatus()
    {
        ProcedureExecutionImpl procExecution = getProcedureExecution();
        StatusCode statusCode;
        if(procExecution != null)
        {
            if(procExecution.getProcedureState() != null)
                statusCode = procExecution.getProcedureState().getStatusCode();
            else
                statusCode = StatusCode.SCHEDULED;
        } else
        {
            statusCode = null;
        }
        return statusCode;
    }

    public String getTopExecutionGUID()
    {
        ProcedureExecutionImpl procExecution = getProcedureExecution();
        String topExecutionGUID;
        if(procExecution != null)
            topExecutionGUID = procExecution.getTopExecutionGUID();
        else
            topExecutionGUID = null;
        return topExecutionGUID;
    }

    /**
     * False for definition-only artifacts and for top-level executions, because both have no
     * parent GUID.
     */
    public boolean isEmbeddedExecution()
    {
        return getParentExecutionGUID() != null;
    }

    public String getParentExecutionGUID()
    {
        ProcedureExecutionImpl procExecution = getProcedureExecution();
        String parentExecitionGUID;
        if(procExecution != null)
            parentExecitionGUID = procExecution.getParentExecutionGUID();
        else
            parentExecitionGUID = null;
        return parentExecitionGUID;
    }

    public Boolean isLoggingAtDebug()
        throws SQLException
    {
        // This throws NullPointerException if the data source returns no level. Only exactly FINE
        // counts as debug, not finer levels.
        Level loggingLevel = PAFDataSource.instance().getDPLoggingLevel(getTopExecutionGUID());
        boolean debugStatus;
        // Compares the message types by their int values, so any Level whose message type matches
        // FINE's counts as debug.
        if(loggingLevel.getMessageType().intValue() == Level.FINE.getMessageType().intValue())
            debugStatus = true;
        else
            debugStatus = false;
        return Boolean.valueOf(debugStatus);
    }

    /**
     * Per-step actions are blocked once the whole procedure is paused or finished. A null instance
     * status allows them.
     */
    protected boolean isActionsAllowedOnProcedure()
    {
        // A fresh set is built on each call. For example, an execution with no procedure state
        // reports SCHEDULED, which is not in the set, so actions stay allowed.
        Set procStatusFilter = new HashSet();
        procStatusFilter.add(StatusCode.PAUSED);
        procStatusFilter.add(StatusCode.COMPLETED_WITH_ERROR);
        procStatusFilter.add(StatusCode.COMPLETED);
        procStatusFilter.add(StatusCode.ABORTED);
        if(procStatusFilter.contains(getInstanceStatus()))
            return false;
        else
            return true;
    }

    /**
     * The action flags below all default to false, and subclasses enable the ones that apply.
     */
    public boolean getIgnoreActionAllowed()
    {
        return false;
    }

    public boolean getRetryActionAllowed()
    {
        return false;
    }

    public boolean getRetryStepActionAllowed()
    {
        return false;
    }

    public boolean getUpdateRetryActionAllowed()
    {
        return false;
    }

    public boolean getConfirmActionAllowed()
    {
        return false;
    }

    public boolean getDebugActionAllowed()
    {
        return false;
    }

    public boolean getPauseActionAllowed()
    {
        return false;
    }

    public boolean getResumeActionAllowed()
    {
        return false;
    }

    public boolean getAbortActionAllowed()
    {
        return false;
    }

    public boolean getDeleteActionAllowed()
    {
        return false;
    }

    public boolean getIncidentActionAllowed()
    {
        return false;
    }

    static 
    {
        // The logger is registered under the subclass name, so both classes log under one
        // category.
        s_log = Logger.getLogger(PAFExecutionArtifactImpl.class);
    }
}

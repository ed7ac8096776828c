/*
 * Wraps one step of a deployed procedure, looked up by GUID through a DeploymentBean, and turns
 * its definition and run-time states into strings, dates, flags, tree nodes and row maps for
 * status pages. Nearly every status getter starts from getStates, which asks the bean's procedure
 * state for every state recorded under this step's GUID, then folds those states into one value.
 * Locale-dependent getters read the request stored by setRequestObject, so that call must come
 * first. The date-string getters cache dates that getElapsedTime later reads. The node and row
 * builders record table headings that getTargetData publishes as request attributes. Confirm,
 * ignore and retry actions are passed on to the DeploymentBean.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.JobDisplayParamInfo;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.GroupStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ManualStepStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.PhaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameter;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.CredentialStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.GroupImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.JobProducer;
import oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyBinding;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.types.StepTypeUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectAdapterWithLocale;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.eml.jobs.JobUtil;

import org.apache.log4j.Category;

/**
 * Each instance keeps per-call state between getters: the request, cached start and completion
 * dates, and the two headings. The order in which a page calls its getters can therefore change
 * their results.
 */
public class StepStatusBean {
	
	/**
	 * Receives debug output for null state entries and retry parameters, and errors from parameter
	 * evaluation and retry-list lookups.
	 */
	private static final Category LOGGER =
    Category.getInstance(StepStatusBean.class);

	/**
	 * Supplies the procedure definition, the procedure state, instance and execution identifiers,
	 * and a clock (getCurrentTime/setCurrentTime). Most getters return null or false when it is
	 * null.
	 */
	private DeploymentBean m_oDeploymentBean;
	/**
	 * Written only by setElapsedTime; the no-argument getElapsedTime computes its value afresh and
	 * does not read this field.
	 */
	private String m_elapsedTime = "";
	/**
	 * Cached by getDateStartedString, or filled lazily by getElapsedTime from the states; it is
	 * the start point for getElapsedTime.
	 */
	private Date m_startDate = null;
	/**
	 * Set only by getDateCompletedString. While it is null, getElapsedTime measures up to the
	 * bean's current time instead of a completion date.
	 */
	private Date m_completeDate = null;
	/**
	 * Resolved in setStep. Stays null, or keeps its previous value, when the bean or its procedure
	 * is missing.
	 */
	private StepImpl m_oStep;
	/**
	 * Source of the client locale and resource strings. It is null until setRequestObject is
	 * called, and getElapsedTime dereferences it.
	 */
	private HttpServletRequest m_oRequest;
	/**
	 * Set as a side effect while job or embedded-procedure states are turned into nodes or rows.
	 * The last such state processed decides the value, and it stays null when there is none.
	 */
	private String m_jobOrEmbeddedDPStatusHeading = null;
	private String m_jobOrEmbeddedDPStepHeading = null;
	
	/**
	 * Resolves the step at once. The request is not set here, so locale-dependent getters need
	 * setRequestObject before use.
	 */
	public StepStatusBean(DeploymentBean oDeploymentBean, String stepGUID) {
		m_oDeploymentBean = oDeploymentBean;
		setStep(stepGUID);
	}
	
	/**
	 * Looks the GUID up in the bean's procedure. When the bean or procedure is null, the current
	 * step is left as it was.
	 */
	public void setStep(String stepGUID) {
		if (m_oDeploymentBean != null) {
			ProcedureImpl procedure = m_oDeploymentBean.getProcedure();
			if (procedure != null) {
				m_oStep = procedure.getStep(stepGUID);
			}
		}
	}
	
	public StepImpl getStep() {
		return m_oStep;
	}
	
	public String getStepGUID() {
		if (m_oStep != null) {
			return m_oStep.getGUID();
		} else {
			return null;
		}
	}
	
	public String getStepName() {
		if (m_oStep != null) {
			return m_oStep.getName();
		} else {
			return null;
		}
	}

	/**
	 * Obtain the translated step name
	 */
	public String getTranslatedStepName() {
		// Uses the request stored by setRequestObject. Like the overload below, it needs a
		// resolved step because the step is not null-checked.
		return getTranslatedStepName(m_oRequest);
	}
	
	/**
	 * Obtain the translated step name for the specified request
	 */
	public String getTranslatedStepName(HttpServletRequest req) {
		// Requires m_oStep to be resolved. Unlike the simple identity getters, there is no null
		// guard here.
		return m_oStep.getDisplayName().getString(NLSUtil.getClientLocale(req));
	}
	
	/**
	 * Same result as getTranslatedDescription() with no argument: the description in the stored
	 * request's client locale.
	 */
	public String getDescription() {
		return m_oStep.getDescription().getString(NLSUtil.getClientLocale(m_oRequest));
	}
	
	/**
	 * Obtain the translated step description
	 */
	public String getTranslatedDescription() {
		return getTranslatedDescription(m_oRequest);
	}

	/**
	 * Obtain the translated step desription for the specified request
	 */
	public String getTranslatedDescription(HttpServletRequest req) {
		return m_oStep.getDescription().getString(NLSUtil.getClientLocale(req));
	}
	
	public String getType() {
		if (m_oStep == null) {
			return null;
		} else if (m_oStep instanceof StepImpl) {
			return "step";
		} else {
			return "phase";
		}
	}
	
	public StepType getStepType() {
		if (m_oStep != null) {
			return m_oStep.getStepType();
		} else {
			return null;
		}
	}
	
	public String getStepTypeString() {
		if (getStepType() != null) {
			return StepTypeUI.getLocalizedNameKey(getStepType());
		} else {
			return null;
		}
	}
	
	public ErrorMode getErrorHandlingMode() {
		if (m_oStep != null) {
			return m_oStep.getRunTimeErrorMode();
		} else {
			return null;
		}
	}
	
	/**
	 * Maps the three known error modes to localized option labels. For example, STOP_ON_ERROR
	 * gives the PA_ERROR_HANDLING_STOP_OPTION text. Any other mode, or no step, gives null.
	 */
	public String getErrorHandlingModeString() {
		ErrorMode mode = getErrorHandlingMode();
		if (mode != null) {
			if (mode.equals(ErrorMode.STOP_ON_ERROR)) {
				return PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_STOP_OPTION");
			} else if (mode.equals(ErrorMode.CONTINUE_ON_ERROR)) {
				return PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_CONTINUE_OPTION");
			} else if (mode.equals(ErrorMode.SKIP_TARGET)) {
				return PAUtil.getPAResourceString(m_oRequest, "PA_ERROR_HANDLING_SKIP_OPTION");
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public String getInstanceGUID() {
		if (m_oDeploymentBean != null) {
			return m_oDeploymentBean.getInstanceGUID();
		} else {
			return null;
		}
	}
	
	public String getInstanceName() {
		if (m_oDeploymentBean != null) {
			return m_oDeploymentBean.getInstanceName();
		} else {
			return null;
		}
	}
	
	/**
	 * Obtain the translated instance/procedure name
	 */
	public String getTranslatedInstanceName() {
		return getTranslatedInstanceName(m_oRequest);
	}
	
	/**
	 * Obtain the translated instance/procedure name for the specified request
	 */
	public String getTranslatedInstanceName(HttpServletRequest request) {
		if (m_oDeploymentBean != null) {
			return m_oDeploymentBean.getTranslatedInstanceName(request);
		} else {
			return null;
		}
	}

	/**
	 * Central lookup behind the aggregate getters: all states the procedure state holds for this
	 * step's GUID. Returns null when the bean or its procedure state is null. It dereferences
	 * m_oStep, so the step must be resolved.
	 */
	private BaseStateImpl[] getStates() {
		if ((m_oDeploymentBean != null) && (m_oDeploymentBean.getProcedureState() != null)) {
			return m_oDeploymentBean.getProcedureState().getStatesForStep(m_oStep.getGUID());
		} else {
			return null;
		}
	}

	public StatusCode getInstanceStatus() {
		if (m_oDeploymentBean != null) {
			return m_oDeploymentBean.getStatus();	
		} else {
			return null;
		}
	}
	
	/**
	 * Folds an empty status URL into null, so callers test a single value.
	 */
	public String getStatusDestinationURL() {
		if (m_oStep != null) {
			if (!LangUtil.isEmpty(m_oStep.getStatusURL())) {
				return m_oStep.getStatusURL();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * When the step GUID and instance GUID are both known and the step has a status URL, stepGUID,
	 * instanceGUID and (if present) executionGUID go to URLUtil.getURL as parameters. Otherwise
	 * the raw status URL, or null, is returned.
	 */
	public String getHeaderStatusDestinationURL() {
		if ((m_oStep != null) && (m_oStep.getGUID() != null) && (m_oDeploymentBean != null) && (m_oDeploymentBean.getInstanceGUID() != null)) {
			if (getStatusDestinationURL() != null) {
				Hashtable urlTable = new Hashtable();
				urlTable.put("stepGUID", m_oStep.getGUID());
				urlTable.put("instanceGUID", m_oDeploymentBean.getInstanceGUID());
				if (m_oDeploymentBean.getExecutionGUID() != null) {
					urlTable.put("executionGUID", m_oDeploymentBean.getExecutionGUID());
				}
				String destURL = URLUtil.getURL(getStatusDestinationURL(), urlTable);
				return destURL;
			} else {
				return getStatusDestinationURL();
			}
		} else {
			return getStatusDestinationURL();
		}
	}
	
	/**
	 * Latest lastUpdated over all states; states without a date are skipped. Example: 10:00, null,
	 * 10:05 gives 10:05. It is null when there are no states or no dates.
	 */
	public Date getLastUpdated() {
		Date lastUpdated = null;
		BaseStateImpl[] states = getStates();
		if (states != null) {
			for (int i = 0; i < states.length; i++) {
				if ((states[i].getLastUpdated() != null) && (lastUpdated == null || lastUpdated.before(states[i].getLastUpdated()))) {
					lastUpdated = states[i].getLastUpdated(); 
				}
			}
		} 
		return lastUpdated;
	}
	
	/**
	 * Falls back to the JVM default locale when no request has been stored.
	 */
	public String getLastUpdatedString() {
		if (getLastUpdated() != null) {
			if (m_oRequest != null) {
				return PAUtil.formatDate(m_oRequest, getLastUpdated());
			} else {
				return PAUtil.formatDate(Locale.getDefault(), getLastUpdated());
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Earliest start over all states, for example 09:58 from 10:01 and 09:58; states that have not
	 * started are skipped.
	 */
	public Date getDateStarted() {
		Date started = null;
		BaseStateImpl[] states = getStates();
		if (states != null) {
			for (int i = 0; i < states.length; i++) {
				if ((states[i].getStarted() != null) && (started == null || started.after(states[i].getStarted()))) {
					started = states[i].getStarted(); 
				}
			}
		} 
		return started;
	}
	
	/**
	 * Caches the start date in m_startDate as well, so a later getElapsedTime measures from the
	 * same value.
	 */
	public String getDateStartedString() {
		if (getDateStarted() != null) {
			if (m_oRequest != null) {
				m_startDate = getDateStarted();
				return PAUtil.formatDate(m_oRequest, m_startDate);
			} else {
				m_startDate = getDateStarted();
				return PAUtil.formatDate(Locale.getDefault(), m_startDate);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Latest completion over the states that have one. With some targets still running, it reports
	 * the last finished target's time, not null.
	 */
	public Date getDateCompleted() {
		Date completed = null;
		BaseStateImpl[] states = getStates();
		if (states != null) {
			for (int i = 0; i < states.length; i++) {
				if ((states[i].getCompleted() != null) && (completed == null || completed.before(states[i].getCompleted()))) {
					completed = states[i].getCompleted(); 
				}
			}
		} 
		return completed;
	}
	
	/**
	 * Caching m_completeDate here makes getElapsedTime stop at this date instead of the current
	 * time, so calling this before getElapsedTime changes its result.
	 */
	public String getDateCompletedString() {
		if (getDateCompleted() != null) {
			if (m_oRequest != null) {
				m_completeDate = getDateCompleted();
				return PAUtil.formatDate(m_oRequest, m_completeDate);
			} else {
				m_completeDate = getDateCompleted();
				return PAUtil.formatDate(Locale.getDefault(), m_completeDate);
			}
		} else {
			return null;
		}
	}
	
	public String getStatusString() {
		String statusString = "";
		BaseStateImpl[] states = getStates();
		// Uses the stored request's client locale.
		return decodeStatusFromStates(m_oRequest, states);
	}
	
	public static String decodeStatusFromStates(HttpServletRequest request, BaseStateImpl[] states) {
		return decodeStatusFromStates(NLSUtil.getClientLocale(request), states);
	}
	
	/**
	 * Produces the status text for one or many states. A single state yields just its label.
	 * Otherwise the states are counted per status and rendered as "label (n)" parts joined by ",
	 * ". Null input and an empty array both give "". Statuses outside the nine handled ones are
	 * not counted.
	 */
	public static String decodeStatusFromStates(Locale locale, BaseStateImpl[] states) {
		String statusString = "";
		if (states != null) {
			// With exactly one state no count is shown, so a single-target step reads like the
			// plain status.
			if (states.length == 1) {
				StatusCode status = states[0].getStatusCode();
				if (status != null) {
					statusString = PAUtil.getPAResourceString(locale, status.getResourceID());
					ReasonCode reason = states[0].getReasonCode();
				}
			} else {
				int scheduled = 0;
				int running = 0;
				int actionRequired = 0;
				int paused = 0;
				int failed = 0;
				int completed = 0;
				int completedWithError = 0;
				int aborted = 0;
				int skipped = 0;
				// States whose status is null are skipped and add to no count.
				for (int i = 0; i < states.length; i++) {
					StatusCode status = states[i].getStatusCode();
					if (status != null) {
						if (status.equals(StatusCode.ABORTED)) {
							aborted++;
						} else if (status.equals(StatusCode.ACTION_REQUIRED)) {
							actionRequired++;
						} else if (status.equals(StatusCode.COMPLETED)) {
							completed++;
						} else if (status.equals(StatusCode.COMPLETED_WITH_ERROR)) {
							completedWithError++;
						} else if (status.equals(StatusCode.FAILED)) {
							failed++;
						} else if (status.equals(StatusCode.PAUSED)) {
							paused++;
						} else if (status.equals(StatusCode.RUNNING)) {
							running++;
						} else if (status.equals(StatusCode.SCHEDULED)) {
							scheduled++;
						} else if (status.equals(StatusCode.SKIPPED)) {
							skipped++;
						}
					}
				}
				// Output order is fixed here, whatever the array order: scheduled, running, action
				// required, paused, failed, completed, completed with error, aborted, skipped.
				// Example: two running and one failed give "Running (2), Failed (1)" in the
				// localized labels.
				if (scheduled > 0) {
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.SCHEDULED.getResourceID(), scheduled);
				}
				if (running > 0) {
					// A separator is added only when a part already precedes, so the text never
					// starts with a comma.
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.RUNNING.getResourceID(), running);
				}
				if (actionRequired > 0) {
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.ACTION_REQUIRED.getResourceID(), actionRequired);
				}
				if (paused > 0) {
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.PAUSED.getResourceID(), paused);
				}
				if (failed > 0) {
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.FAILED.getResourceID(), failed);
				}
				if (completed > 0) {
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.COMPLETED.getResourceID(), completed);
				}
				if (completedWithError > 0) {
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.COMPLETED_WITH_ERROR.getResourceID(), completedWithError);
				}
				if (aborted > 0) {
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.ABORTED.getResourceID(), aborted);
				}
				if (skipped > 0) {
					if (!statusString.equals("")) {
						statusString = statusString + ", ";
					}
					statusString = statusString + createStatusStringWithNumberOfStates(locale, StatusCode.SKIPPED.getResourceID(), skipped);
				}
			}
		}
		return statusString;
	}
	
	/**
	 * Example: resource label "Failed" with 3 gives "Failed (3)".
	 */
	private static String createStatusStringWithNumberOfStates(Locale locale,String resourceID, int numStates) {
		return PAUtil.getPAResourceString(locale, resourceID) + " (" + String.valueOf(numStates) + ")";
	}
	
	/**
	 * Must be called before getElapsedTime and before getters that pass m_oRequest for locale or
	 * resource lookup.
	 */
	public void setRequestObject(HttpServletRequest request) {
		m_oRequest = request;
	}
	
	/**
	 * A step without a parent counts as global; a missing step counts as not global.
	 */
	public boolean getIsGlobalStep() {
		if (m_oStep != null) {
			if (m_oStep.getParent() == null) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean getIsManualStep() {
		if (m_oStep != null) {
			if (m_oStep instanceof ManualStepImpl) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean getIsJobStep() {
		if (m_oStep != null) {
			if (m_oStep instanceof JobStepImpl) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		} 
	}

	public boolean getIsComputeStep() {
		if (m_oStep != null){
			if (m_oStep instanceof ComputationalStepImpl){
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean getIsProcedureStep() {
		if ((m_oStep != null) && (m_oStep instanceof ProcedureStepImpl)){
			return true;
		}
		return false;
	}
	
	public boolean getIsDynamicProcedureStep() {
		if ((m_oStep != null) && (m_oStep instanceof DynamicProcedureStepImpl)){
			return true;
		}
		return false;
	}
	
	public boolean getIsGlobalManualStep() {
		return getIsGlobalStep() && getIsManualStep();
	}
	
	/**
	 * Global job-like steps include job, computational, procedure and dynamic procedure steps, as
	 * long as the step has no parent.
	 */
	public boolean getIsGlobalJobStep() {
		return getIsGlobalStep() && (getIsJobStep()||getIsComputeStep()||getIsProcedureStep()
										||getIsDynamicProcedureStep());
	}

	/**
	 * Returns a GUID only when the step is global and exactly one state exists; any other count
	 * gives null.
	 */
	public String getGlobalStepStateGUID() {
		if (getIsGlobalStep()) {
			BaseStateImpl[] states =  getStates();
			if (states != null) {
				if (states.length == 1) {
					return states[0].getGUID();
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	public String getManualInstruction(){
		if ((m_oStep != null) && (m_oStep instanceof ManualStepImpl)) {
			ManualStepImpl manual = (ManualStepImpl)m_oStep;
			return manual.getText();
		} else {
			return null;
		}
	}
	
	/**
	 * The adapter evaluates lazily for whatever locale the renderer asks for. It casts the single
	 * state to ManualStepStateImpl, so it fits only global manual steps.
	 */
	public DataObject getTranslatedGlobalManualInstruction() {
		return new DataObjectAdapterWithLocale() {
			public Object getValue(Locale locale) {
				BaseStateImpl[] states = getStates();
				if ((states != null) && (states.length == 1)) {
					return ((ManualStepStateImpl)states[0]).getEvaluatedInstruction(locale);
				} else {
					return null;
				}
			}
		};
	}

	public String getTranslatedManualInstruction(HttpServletRequest req) {
		return getTranslatedManualInstruction(NLSUtil.getClientLocale(req));
	}

	/**
	 * Retrieve the translated version of the manual instructions
	 */
	public String getTranslatedManualInstruction(Locale locale){
		// Takes the raw instruction from the step definition and translates it for the procedure
		// type. It needs a non-null DeploymentBean and procedure.
		String defInstruction = getManualInstruction();
		ProcedureType pType = m_oDeploymentBean.getProcedure().getProcedureType();
		return PAUtil.translate(locale, defInstruction, pType);		
	}
	
	/**
	 * A note is returned only when exactly one state exists, which is the global-step case.
	 */
	public String getManualStepNote(){
		BaseStateImpl[] states = getStates();
		if (states != null) {
			if (states.length == 1) {
				return states[0].getNote();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * True only for a single state that is COMPLETED or COMPLETED_WITH_ERROR. That state's status
	 * code must not be null, because it is compared directly.
	 */
	public boolean getIsGlobalManualStepConfirmed(){
		BaseStateImpl[] states = getStates();
		if ((states != null) && (states.length == 1) && (states[0].getStatusCode().equals(StatusCode.COMPLETED)||
		                                                 states[0].getStatusCode().equals(StatusCode.COMPLETED_WITH_ERROR))) {
			return true;
		} else {
			return false;
		}
	}
  
	/**
	 * Manual steps show no error-handling mode; every other step, including a null one, does.
	 */
	public boolean getErrorHandlingModeRendered() {
		if (m_oStep instanceof ManualStepImpl){
			return false;
		}
		return true;
	}
	
	public boolean getHasTargets() {
		return !getIsGlobalStep();
	}
	
	/**
	 * Manual steps report no jobs. A phase reports jobs if any direct child is a host command,
	 * component, directive or job step; nested groups are not searched. Every other step type
	 * reports true.
	 */
	public boolean getHasJobs() {
		if (m_oStep != null) {			
			if (m_oStep instanceof ManualStepImpl) {
				return false;
			} else if (m_oStep instanceof PhaseImpl) {
				PhaseImpl phase = (PhaseImpl)m_oStep;
				Iterator stepIterator = phase.getElements().iterator();
				while (stepIterator.hasNext()) {
					StepImpl childStep = (StepImpl)stepIterator.next();
					if ((childStep instanceof HostCommandStepImpl) ||
							(childStep instanceof ComponentStepImpl) ||
							(childStep instanceof DirectiveStepImpl) ||					    
							(childStep instanceof JobStepImpl)
						) {
						
						
						return true;
					}					
				}
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * True for a manual step, or for a phase with a manual step among its direct children.
	 */
	public boolean getHasInstruction(){
		if (m_oStep != null) {
			if (m_oStep instanceof ManualStepImpl) {
				return true;
			} else if (m_oStep instanceof PhaseImpl) {
				PhaseImpl phase = (PhaseImpl)m_oStep;
				Iterator stepIterator = phase.getElements().iterator();
				while (stepIterator.hasNext()) {
					StepImpl childStep = (StepImpl)stepIterator.next();
					if (childStep instanceof ManualStepImpl) {
						return true;
					}
				}
				return false;
			}else {
				return false;
			}
		} else {
			return false;
		}
	}	
	
	public boolean getIsNotComputationalStep(){
		if(m_oStep != null && m_oStep instanceof ComputationalStepImpl){
		    return false;
		}
		else {
		    return true;
		}
	}
	
	/**
	 * Notes show for non-computational steps that are either not procedure steps or are dynamic
	 * procedure steps. A computational step gives false; a plain procedure step gives false.
	 */
	public boolean getShowNotes(){
	    return (getIsNotComputationalStep() && (!getIsProcedureStep() || getIsDynamicProcedureStep()));
	}
	
	/**
	 * Hidden for procedure steps and for users without manage-job permission on the instance;
	 * otherwise shown when getHasJobs is true.
	 */
	public boolean getIgnoreButtonRendered(){
		if (getIsProcedureStep() || (!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID()))){
			return false;
		} else {
		    return getHasJobs();
		}
	}
	
	public boolean getRetryButtonRendered(){
		if (getIsProcedureStep() || (!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID()))){
			return false;
		} else {
		    return getHasJobs();
		}
	}

	/**
	 * Adds one rule to the retry rule: computational steps get no update-and-retry button.
	 */
	public boolean getUpdateAndRetryButtonRendered(){
		if (getIsProcedureStep() || (!PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID()))){
			return false;
		} else {
		    return getHasJobs() && getIsNotComputationalStep();
		}
	}

	/**
	 * Disabled whenever the instance is paused, completed, completed with error or aborted, or the
	 * user lacks manage permission. Otherwise it is enabled only if some state is FAILED with a
	 * reason other than USER_IGNORE while the step mode is STOP_ON_ERROR. A FAILED state with a
	 * null reason does not enable it. The instance status must not be null.
	 */
	public boolean getIgnoreDisabled() {
		if ((!getInstanceStatus().equals(StatusCode.PAUSED)) &&
			(!getInstanceStatus().equals(StatusCode.COMPLETED_WITH_ERROR))&&
			(!getInstanceStatus().equals(StatusCode.COMPLETED))&&
			(!getInstanceStatus().equals(StatusCode.ABORTED))&&
			(PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID()))) {
			BaseStateImpl[] states = getStates();
			if (states != null) {
				for (int i = 0; i < states.length; i++) {
				  	// Null entries are skipped. At debug level a new Exception is logged only to
				  	// record the call stack.
				  	if (states[i] == null) {
				  		if (LOGGER.isDebugEnabled()) {
				  			LOGGER.debug("Note: Following exception is not thrown by the System,it is logged for debug purpose. /nIgnoring null state at index "+ i,  new Exception());
				  		}
				  	} else if ((states[i].getStatusCode() != null) && 
							(states[i].getStatusCode().equals(StatusCode.FAILED)) &&
							(states[i].getReasonCode() != null) &&
							(!states[i].getReasonCode().equals(ReasonCode.USER_IGNORE)) &&
							ErrorMode.STOP_ON_ERROR.equals(getErrorHandlingMode())) {
						return false;
					}
				}
			}
			return true;
		} else {
			return true;
		}
	}
	
	/**
	 * Same rules as getIgnoreDisabled, with the instance statuses checked in a different order;
	 * the outcome is identical.
	 */
	public boolean getRetryDisabled() {
		if ((!getInstanceStatus().equals(StatusCode.PAUSED)) &&
			(!getInstanceStatus().equals(StatusCode.COMPLETED))&&
			(!getInstanceStatus().equals(StatusCode.COMPLETED_WITH_ERROR))&&
			(!getInstanceStatus().equals(StatusCode.ABORTED))&&
			(PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID()))) {
			BaseStateImpl[] states = getStates();
			if (states != null) {
				for (int i = 0; i < states.length; i++) {
					if (states[i] == null) {
				  		if (LOGGER.isDebugEnabled()) {
				  			LOGGER.debug("Note: Following exception is not thrown by the System,it is logged for debug purpose. /nIgnoring null state at index "+ i, new Exception());
				  		}
					} else if ((states[i].getStatusCode() != null) && 
							(states[i].getStatusCode().equals(StatusCode.FAILED)) &&
							(states[i].getReasonCode() != null) &&
							(!states[i].getReasonCode().equals(ReasonCode.USER_IGNORE)) &&
							ErrorMode.STOP_ON_ERROR.equals(getErrorHandlingMode())) {
						return false;
					}
				}
			}
			return true;
		} else {
			return true;
		}
	}

	public boolean getConfirmEnabled() {
		return !getConfirmDisabled();
	}

	/**
	 * Enabled only when instance status and permission pass the same gate as ignore and retry and
	 * some state is ACTION_REQUIRED. Entries are not null-checked here.
	 */
	public boolean getConfirmDisabled() {
		if ((!getInstanceStatus().equals(StatusCode.PAUSED)) &&
			(!getInstanceStatus().equals(StatusCode.COMPLETED))&&
			(!getInstanceStatus().equals(StatusCode.COMPLETED_WITH_ERROR))&&
			(!getInstanceStatus().equals(StatusCode.ABORTED))&&
				(PAFPrivilegeUtil.hasManageJobPermission(getInstanceGUID()))) {
			BaseStateImpl[] states = getStates();
			if (states != null) {
				for (int i = 0; i < states.length; i++) {
					if ((states[i].getStatusCode() != null) &&
							    	(states[i].getStatusCode().equals(StatusCode.ACTION_REQUIRED))) {
						return false;
					}
				}
			}
			return true;
		} else {
			return true;
		}
	}
	
	/**
	 * Defers building the tree until the renderer supplies a locale.
	 */
	public DataObject getTranslatedTreeData() {
		return new DataObjectAdapterWithLocale() {
			public Object getValue(Locale locale) {
				return getTreeData(locale);
			}
		};
	}

	/**
	 * Hands a null locale on to the builders and the display-name lookups.
	 */
	public SimpleTreeData getTreeData() {
		return getTreeData(null);
	}
		
	/**
	 * Only phases have a tree; any other step, or none, yields an empty SimpleTreeData.
	 */
	public SimpleTreeData getTreeData(Locale locale) {
		if ((m_oStep != null) && (m_oStep instanceof PhaseImpl)) {
			return createTreeDataFromPhase(locale);
		} else {
			return new SimpleTreeData();
		}
	}
		
	/**
	 * Builds a three-level tree: the phase as root, one child per target state, and under each
	 * target one node per step state, recursing into groups. The root's elapsed time spans the
	 * earliest target start to the latest target end.
	 */
	private SimpleTreeData createTreeDataFromPhase(Locale locale) {

		SimpleTreeData node = new SimpleTreeData();
		// getTreeData has already checked that the step is a PhaseImpl, so the cast holds.
		PhaseImpl phase = (PhaseImpl)m_oStep;
		// Process all targets for current phase
		if ((m_oDeploymentBean != null) && (m_oStep != null)) {
			ProcedureStateImpl procState = m_oDeploymentBean.getProcedureState();
			if (procState == null) {
				return node;
			}			
			String defName = phase.getDisplayName().getString(locale);
			String defDesc = phase.getDescription().getString(locale);
			node.put("name", defName);
			node.setText(defName);
			node.put("description", defDesc);
			node.setDescription(defDesc);
			long end = 0;
			// Provisional end of the span: the instance completion date, or the bean's current
			// time. Aborted and paused instances use the instance last-update time instead.
			end = m_oDeploymentBean.getCompletedDate()!= null ? m_oDeploymentBean.getCompletedDate().getTime() : m_oDeploymentBean.getCurrentTime();
			if (m_oDeploymentBean.getInstance().getProcedureState().getStatusCode()
								.equals(StatusCode.ABORTED)){	
				end = m_oDeploymentBean.getLastUpdated().getTime();
			}
			if(m_oDeploymentBean.getInstance().getProcedureState().getStatusCode()
								.equals(StatusCode.PAUSED)){
				end = m_oDeploymentBean.getLastUpdated().getTime();
			}			
			// Initial elapsed time from the instance start. It is replaced after the target loop
			// whenever the phase has states.
			node.put("elapsedTime", getElapsedTime(m_oDeploymentBean.getStartDate().getTime(), end, locale));
			node.put("disabled", true);
			node.put("guid", phase.getGUID());
			StepType stepType = phase.getStepType();
			node.put("typeKey", StepTypeUI.getLocalizedNameKey(stepType));
			node.put("instructionRendered", false);
			node.put("noteInputRendered", false);
			node.put("noteInputReadOnly", true);
			// Each state here is cast to PhaseStateImpl, and its elements to TargetStateImpl.
			BaseStateImpl[] states = procState.getStatesForStep(phase.getGUID());
			
			if (states != null) {
				long startTime1 =  0;
				long endTime1 = 0;
				// flag1 marks whether startTime1 has been taken; the earliest target start
				// time becomes the phase start.
				int flag1 = 0;
					for (int i = 0; i < states.length; i++) {
						PhaseStateImpl phaseState = (PhaseStateImpl)states[i];
						Iterator targetIter = phaseState.elements();
	    				while (targetIter.hasNext()) {
							TargetStateImpl target = (TargetStateImpl)targetIter.next();
							SimpleTreeData targetNode = createTargetNode(phase, target, locale);							
	    					node.addChild(targetNode);
							node.setExpandable("expanded");
							// Targets that have not started add no time to the phase span.
							if(target.getStarted() != null)
							{
								long startTime = target.getStarted().getTime();
								long currentTime = m_oDeploymentBean.getCurrentTime();
								long endTime = 0;
								// flag1 lets the first started target set startTime1 even though
								// the start value is 0.
								if(flag1 == 0 || startTime < startTime1){
									startTime1 = startTime;
									flag1 = 1;
								}
						
								// For a settled target (see isStatusComplete) the end is its
								// completion, else its last update, else now. endTime1 keeps the
								// latest end seen.
								if(target != null && target.getStatusCode()!= null &&  isStatusComplete(target.getStatusCode())){
									if(target.getCompleted() != null){
										endTime = target.getCompleted().getTime();
										if(endTime > endTime1) {
											endTime1 = endTime;
										}	
										// A completion later than the bean's clock refreshes that
										// clock through setCurrentTime.
										if(endTime > m_oDeploymentBean.getCurrentTime()){
											m_oDeploymentBean.setCurrentTime();
										}																			
									}else if(target.getLastUpdated() != null){
										endTime = target.getLastUpdated().getTime();
										if(endTime > endTime1) {
											endTime1 = endTime;	
										}
										// When the whole instance is settled, endTime1 is pinned
										// to the instance last-update time. This replaces the
										// running maximum rather than comparing with it.
										if(isStatusComplete(m_oDeploymentBean.getStatus()) && m_oDeploymentBean.getLastUpdated() != null){
											endTime1 = m_oDeploymentBean.getLastUpdated().getTime();
										}								
									} else {
										endTime = currentTime;
									}
									if(endTime > endTime1) {
										endTime1 = endTime;
									}	
								} else {
									// An unsettled target ends at the instance last-update time if
									// the instance is settled, and otherwise at now.
									if (isStatusComplete(m_oDeploymentBean.getStatus())) {
										endTime = currentTime;
										endTime1 = m_oDeploymentBean.getLastUpdated().getTime();
									} else {
										endTime = currentTime;
										if(endTime > endTime1) {
											endTime1 = endTime;
										}
									}
								}
								// The root's elapsedTime is rewritten for each started target; the
								// value set after the loop is the one that remains.
								String tempTime1 = getElapsedTime(startTime, endTime, locale);
								node.put("elapsedTime", tempTime1);
							}
						}
					}
			// Example: targets starting at 10:00:00 and 10:00:20 and ending at 10:00:30 and
			// 10:01:10 give 70 seconds. If no target started, both values are 0 and the text is
			// "0" with the plural label.
			String tempTime = getElapsedTime(startTime1, endTime1, locale);
			node.put("elapsedTime", tempTime);
			}

			// Phase status text uses the stored request's locale, not the locale passed in.
			node.put("stepStatus", decodeStatusFromStates(m_oRequest, states));
		}
		return node;
	}
	

	
	/**
	 * Negative spans become zero, then milliseconds are divided down to whole seconds, truncating.
	 * Example: 1999 ms gives 1 with the singular label; 2500 ms gives 2 with the plural label.
	 */
	public static String getElapsedTime(long startTime, long endTime, Locale locale){
		long timeElapsed = 0;
		String retVal = "";
		timeElapsed = (endTime - startTime);
		
		if(timeElapsed < 0){
			// The difference of equal values gives zero, so an end before the start reads as 0
			// seconds.
			timeElapsed = (startTime - startTime);
		}
		timeElapsed = timeElapsed/1000;
		String second = PAUtil.getPAResourceString(locale, "PAF_ELAPSED_TIME_SECOND"); 
		
		if (timeElapsed == 1){
			second = PAUtil.getPAResourceString(locale, "PAF_ELAPSED_TIME_SECOND"); 
			retVal =  timeElapsed + " " + second; 
		}
		else {
			second = PAUtil.getPAResourceString(locale, "PAF_ELAPSED_TIME_SECONDS"); 
			retVal =  timeElapsed + " " + second; 
		}
		return retVal;
	}
	
	/**
	 * A target row shows its full hierarchical name, is not selectable, and holds one child per
	 * step state beneath it.
	 */
	private SimpleTreeData createTargetNode(PhaseImpl phase, TargetStateImpl target, Locale locale) {
		SimpleTreeData node = new SimpleTreeData();
		node.setText(constructFullTargetName(target));
		node.put("instructionRendered", false);
		node.put("noteInputRendered", false);
		node.put("noteInputReadOnly", true);
		node.put("disabled", true);
		node.put("name", constructFullTargetName(target));
		if (target.getStatusCode() != null) {
			node.put("stepStatus", PAUtil.getPAResourceString(m_oRequest, target.getStatusCode().getResourceID()));
		}
		node.put("stateGUID", target.getGUID());
		Iterator stateIter = target.elements();
		while (stateIter.hasNext()) {
			BaseStateImpl state = (BaseStateImpl)stateIter.next();
			SimpleTreeData stateNode = createStepNode(phase, state, locale);
			node.addChild(stateNode);
			node.setExpandable("expanded");
		}
		return node;
	}
	
	/**
	 * Builds the row for one step state: texts, status and reason, selectability, links, job or
	 * embedded-procedure details, note and instruction settings, and elapsed time. For groups it
	 * recurses into the group's child states.
	 */
	private SimpleTreeData createStepNode(PhaseImpl phase, BaseStateImpl state, Locale locale) {

		SimpleTreeData node = new SimpleTreeData();
		// The step is found by the state's step GUID under the given parent, which is the phase
		// or, when recursing, the group.
		StepImpl step = (StepImpl)phase.getChild(state.getStepGUID());
		if((step instanceof CredentialStepImpl) && (state instanceof JobProducerStateImpl)){
			CredentialStepImpl sudo_step = (CredentialStepImpl) step;
			JobProducerStateImpl impl = (JobProducerStateImpl)state;
		}
		// The procedure type drives translation of the job type and description below.
		ProcedureType procType = m_oDeploymentBean.getType();
		
		String defName = step.getDisplayName().getString(locale);
		String defDesc = step.getDescription().getString(locale);
		node.put("name", defName);
		node.setText(defName);
		node.put("description", defDesc);
		node.setDescription(defDesc);
		node.put("guid", step.getGUID());
		StepType stepType = step.getStepType();
		node.put("typeKey", StepTypeUI.getLocalizedNameKey(stepType));
		if (state.getNote() != null) {
			node.put("note", state.getNote());
		}
		// Codes are stored as Integers for the page to test. The text joins status and translated
		// reason, as in "Failed - reason text".
		if (state.getStatusCode() != null) {
			node.put("stepStatusCode", new Integer(state.getStatusCode().getCode()));
			String statusStr = PAUtil.getPAResourceString(m_oRequest, state.getStatusCode().getResourceID());
			if (state.getReasonCode() != null) {
				node.put("stepReasonCode", new Integer(state.getReasonCode().getCode()));
				statusStr = statusStr + " - ";
				statusStr = statusStr + PAUtil.PATranslate(m_oRequest, state.getReasonCode().getResourceID(), state.getReasonCode().getResourceArgs());
			}
			node.put("stepStatus", statusStr);
			// Running, completed, completed-with-error, aborted and skipped rows cannot be
			// selected. A FAILED row is also disabled if the user ignored it or its step is not
			// STOP_ON_ERROR. Rows in other states stay selectable.
			if ((state.getStatusCode().equals(StatusCode.RUNNING)) ||
			    		(state.getStatusCode().equals(StatusCode.COMPLETED)) ||
					    (state.getStatusCode().equals(StatusCode.COMPLETED_WITH_ERROR)) ||
					    (state.getStatusCode().equals(StatusCode.ABORTED)) ||
					    (state.getStatusCode().equals(StatusCode.SKIPPED))) {
				node.put("disabled", true);
			} else if ((state.getStatusCode().equals(StatusCode.FAILED))&&
					((state.getReasonCode() != null) && (state.getReasonCode().equals(ReasonCode.USER_IGNORE)) ||
					 !ErrorMode.STOP_ON_ERROR.equals(step.getRunTimeErrorMode()))){
				node.put("disabled", true);	
			}
			// Per-state link to the step's status page, with state, instance and (if known)
			// execution GUIDs.
			if (step.getStatusURL() != null) {
				Hashtable urlTable = new Hashtable();
				urlTable.put("stateGUID", state.getGUID());
				urlTable.put("instanceGUID", m_oDeploymentBean.getInstanceGUID());
				if (state.getExecutionGUID() != null) {
					urlTable.put("executionGUID", state.getExecutionGUID());
				}
				String destURL = URLUtil.getURL(step.getStatusURL(), urlTable);
				node.put("statusDestination", destURL);
			}
		}
		node.put("stateGUID", state.getGUID());
		// Job states get the job identifiers and a run-details link. Building them also sets the
		// job headings.
		if (state instanceof JobProducerStateImpl) {
			JobProducerStateImpl jobState = (JobProducerStateImpl)state;
			JobExecution jobExec = jobState.getJob();
			JobProducer jp = jobState.getJobProducer();
			String origJobName = jp.getJobOriginalName();
			if (jobExec != null) {
				node.put("jobStatusCode", new Integer(jobState.getJobStatus()));
				node.put("jobGUID", jobExec.getJobID());
				node.put("jobExecutionGUID", jobExec.getExecID());
				node.put("jobName", jobExec.getJobName());
				node.put("jobOriginalName", origJobName);
				// If translation returns the raw job type unchanged, the generic localized
				// job-type label is used instead.
				String displayJobTypeName = PAUtil.translate(m_oRequest, jobExec.getJobType(), procType);
				
				if (displayJobTypeName != null && displayJobTypeName.equals(jobExec.getJobType())) {
					displayJobTypeName = JobUIUtil.getLocalizedJobTypeLabel(m_oRequest, jobExec.getJobType());
				} 
				node.put("jobType", displayJobTypeName);
				if(null!= jobExec.getJobDescription())
				{
					node.put("jobDescription", PAUtil.translate(m_oRequest, jobExec.getJobDescription(), procType));
				}
				
				// Link to the job run details page
				String jobDestPath = "../jobs/runDetails";
				HashMap jobDestParams = new HashMap();
				jobDestParams.put("execId", jobExec.getExecID());
				jobDestParams.put("integratorsAppContext", "procedure");
            	
				String jobDestURL = URLUtil.getURL(jobDestPath, jobDestParams);
				
				m_jobOrEmbeddedDPStatusHeading = PAUtil.getPAResourceString(locale, "PA_JOBS_JOB_STATUS_CH");
				m_jobOrEmbeddedDPStepHeading = PAUtil.getPAResourceString(locale, "PA_STATUS_JOB_HDR");
				node.put("jobOrExecDestination", jobDestURL);
			}
		} 
		// Embedded procedures link to their own status page by execution GUID and switch the
		// headings to the embedded-procedure text.
		if (state instanceof InnerProcedureStateImpl) {
			InnerProcedureStateImpl iExecState = (InnerProcedureStateImpl) state;
			String embeddedExecGUID = iExecState.getEmbeddedExecutionGUID();
			int embeddedExecStatusCode = iExecState.getEmbeddedExecutionStatus();

			// Link to the status page of the embedded execution
			String iExecDestPath = "procedureStatus";
			HashMap iExecDestParams = new HashMap();
			iExecDestParams.put("executionGUID", embeddedExecGUID);
			String iExecDestURL = URLUtil.getURL(iExecDestPath, iExecDestParams);
			
			m_jobOrEmbeddedDPStatusHeading = PAUtil.getPAResourceString(locale, "PA_EMBEDDED_DP_STATUS_CH");
			m_jobOrEmbeddedDPStepHeading = PAUtil.getPAResourceString(locale, "PA_STATUS_EMBEDDED_DP_HDR");
			node.put("jobOrExecDestination", iExecDestURL);
			node.put("execStatusCode", embeddedExecStatusCode);
		}
		
		String page;
		// Nested phases link to the phase detail page and are not selectable; other steps link to
		// the step detail page.
		if (step instanceof PhaseImpl) {
			page = "procedureStatusPhaseDetail";
			node.put("disabled", true);
		} else {
			page = "procedureStatusDetail";
		}
		// The detail URL carries the instance GUID, the execution GUID when known, and the step
		// GUID as guid.
		Hashtable urlTable = new Hashtable();
		if ((m_oDeploymentBean != null) && (m_oDeploymentBean.getInstanceGUID() != null)) {
			urlTable.put("instanceGUID", m_oDeploymentBean.getInstanceGUID());
		}
		if (m_oDeploymentBean.getExecutionGUID() != null) {
			urlTable.put("executionGUID", m_oDeploymentBean.getExecutionGUID());
		}
		urlTable.put("guid", step.getGUID());
		String destURL = URLUtil.getURL(page, urlTable);
		// Do not set destination for groups
		if (!(step instanceof GroupImpl)) {
			node.put("destination", destURL);
		}
		// Default instruction and note input settings
		node.put("instructionRendered", false);
		node.put("noteInputRendered", false);
		node.put("noteInputReadOnly", true);
		// Notes appear for manual and job states. They become editable only when ACTION_REQUIRED,
		// or when FAILED under STOP_ON_ERROR and not ignored by the user.
		if ((state instanceof ManualStepStateImpl) || (state instanceof JobProducerStateImpl) ) {
			node.put("noteInputRendered", true);
			node.put("noteInputReadOnly", true);
			if (state.getStatusCode() != null) {
				if (state.getStatusCode().equals(StatusCode.ACTION_REQUIRED)) {
					node.put("noteInputReadOnly", false);
				} else if (state.getStatusCode().equals(StatusCode.FAILED) &&
								ErrorMode.STOP_ON_ERROR.equals(step.getRunTimeErrorMode())) {
					node.put("noteInputReadOnly", false);
					if ((state.getReasonCode() != null) && state.getReasonCode().equals(ReasonCode.USER_IGNORE)) {
						node.put("noteInputReadOnly", true);
					}
				}
			}
		}
				
		long complete = 0;
		// The clock is refreshed so a running step measures up to the present.
		m_oDeploymentBean.setCurrentTime();
		// The end is the completion time for settled states, else their last update; unsettled
		// states use now. A state that has not started gets no elapsedTime.
		if(state != null && isStatusComplete(state.getStatusCode()) && state.getCompleted()!= null){
			complete = state.getCompleted().getTime();
		} else if(state != null && isStatusComplete(state.getStatusCode()) && state.getLastUpdated() != null){
			complete = state.getLastUpdated().getTime();
		} else {
			complete = m_oDeploymentBean.getCurrentTime();
		}
		if(state.getStarted() != null)
			node.put("elapsedTime", getElapsedTime(state.getStarted().getTime(),complete, locale));
		
		// Manual rows show the instruction, evaluated for the requested locale, with a three-row
		// note field.
		if (state instanceof ManualStepStateImpl) {
			ManualStepStateImpl manualState = (ManualStepStateImpl)state;
			node.put("instructionRendered", true);			 
			node.put("instruction", manualState.getEvaluatedInstruction(locale));
			node.put("noteNumRows", new Integer(3));
		} 
		
		// Process all steps for current group
		if (step instanceof GroupImpl) {
			GroupStateImpl groupState = (GroupStateImpl)state;
			Iterator stepStateIter = groupState.elements();
			while (stepStateIter.hasNext()) {
				BaseStateImpl stepState = (BaseStateImpl)stepStateIter.next();
				SimpleTreeData childNode = createStepNode((GroupImpl)step, stepState, locale);
				node.addChild(childNode);
				node.setExpandable("expanded");
			}
		}
		return node;
	}
	
	/**
	 * Produces one row map per state of this step for the targets table. It adds elapsed time to
	 * each row, then publishes the headings found while building rows as request attributes. With
	 * no bean, no step or no procedure state it returns an empty Vector.
	 */
	public Vector getTargetData(ServletContext context, HttpServletRequest request) {
		Vector targets = new Vector();
		// Process all targets for current step
		if ((m_oDeploymentBean != null) && (m_oStep != null)) {
			ProcedureStateImpl procState = m_oDeploymentBean.getProcedureState();
			if (procState == null) {
				return targets;
			}
			BaseStateImpl[] states = getStates();
			if (states != null) {
				for (int i = 0; i < states.length; i++) {
					Map target = new HashMap();
					target = populateTargetMap(context, request, target, states[i]);
					targets.addElement(target);
					// The end is the completion time only for a settled state with a completion
					// date; otherwise it is the bean's refreshed current time. Unlike tree nodes,
					// there is no last-update fallback.
					long completed = 0;
					m_oDeploymentBean.setCurrentTime();
					if(states[i] != null && states[i].getStatusCode()!=null && isStatusComplete(states[i].getStatusCode())
							&& states[i].getCompleted()!= null){
						completed = states[i].getCompleted().getTime();
					} else {
						completed = m_oDeploymentBean.getCurrentTime();
					}
				m_oDeploymentBean.setCurrentTime();
				if (states[i] instanceof TargetStateImpl) {
					int length = states.length;
					

					m_oDeploymentBean.setCurrentTime();	
					if(states[i] != null && states[i].getStatusCode()!=null && isStatusComplete(states[i].getStatusCode())
							&& states[i].getCompleted()!= null){
						completed = states[i].getCompleted().getTime();
					} else {
						completed = m_oDeploymentBean.getCurrentTime();
					}
					// Rows for states that have not started get no elapsedTime key; the request's
					// own locale picks the label.
					if (states[i].getStarted() != null)
						target.put("elapsedTime",getElapsedTime(states[i].getStarted().getTime(), completed, request.getLocale()));
				
					
					
					} else {
						
							if (states[i].getStarted() != null)
								target.put("elapsedTime",getElapsedTime(states[i].getStarted().getTime(), completed, request.getLocale()));
					}
					

				}
			}
			// These hold the headings from the last job or embedded-procedure row, or null when
			// none was built.
			request.setAttribute("jobOrEmbeddedDPStatusHeading", m_jobOrEmbeddedDPStatusHeading);
			request.setAttribute("jobOrEmbeddedDPStepHeading", m_jobOrEmbeddedDPStepHeading);
		}
		return targets;
	}	

	/**
	 * Builds rows only for the given state GUIDs, looked up in the procedure state. These rows
	 * carry no elapsed time and no heading attributes are set.
	 */
	public Vector getSelectedTargetData(ServletContext context, HttpServletRequest request, Vector stateGUIDs) {
		Vector selTargets = new Vector();
		// Process all targets for current step
		if ((m_oDeploymentBean != null) && (m_oStep != null)) {
			ProcedureStateImpl procState = m_oDeploymentBean.getProcedureState();
			if (procState == null) {
				return selTargets;
			}
			if (stateGUIDs != null && stateGUIDs.size() > 0) {
				for (int i = 0; i < stateGUIDs.size(); i++) {
					String stateGUID = (String)stateGUIDs.get(i);
					BaseStateImpl state = procState.getState(stateGUID);
					Map target = new HashMap();
					target = populateTargetMap(context, request, target, state);
					selTargets.addElement(target);
				}
			}
		}
		return selTargets;
	}	
	
	/**
	 * Fills one table row for a state. A null map is replaced with a new one. Target type and name
	 * are added only when the state's parent is a TargetStateImpl, and the name includes every
	 * ancestor target.
	 */
	private Map populateTargetMap(ServletContext context, HttpServletRequest request, Map target, BaseStateImpl state) {
		if (target == null) {
			target = new HashMap(); 
		}
		target.put("guid", m_oStep.getGUID());
		target.put("instanceGUID", m_oDeploymentBean.getInstanceGUID());
		if (m_oDeploymentBean.getExecutionGUID() != null) {
			target.put("executionGUID", m_oDeploymentBean.getExecutionGUID());
		}
		if (state.getParent() instanceof TargetStateImpl) {
			TargetStateImpl targetState = (TargetStateImpl)state.getParent();
			target.put("targetType", TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetState.getTargetType()));
			target.put("targetName", constructFullTargetName(targetState));
		}
		target.put("stateGUID", state.getGUID());
		target.put("note", state.getNote());
		if (state.getStatusCode() != null) {
			target.put("stepStatusCode", new Integer(state.getStatusCode().getCode()));
			String statusStr = PAUtil.getPAResourceString(request, state.getStatusCode().getResourceID());
			if (state.getReasonCode() != null) {
				target.put("stepReasonCode", new Integer(state.getReasonCode().getCode()));
				statusStr = statusStr + " - ";
				statusStr = statusStr + PAUtil.PATranslate(request, state.getReasonCode().getResourceID(), state.getReasonCode().getResourceArgs());
			}
			target.put("stepStatus", statusStr);
			// Link precedence: the step's own status URL first. For a job state with a job, the
			// execution report URL, or null when JobUtil reports that report inaccessible. For a
			// job state without a job, an incident link built from the reason code.
			if (getStatusDestinationURL() != null) {
				Hashtable urlTable = new Hashtable();
				urlTable.put("stateGUID", state.getGUID());
				urlTable.put("instanceGUID", getInstanceGUID());
				if (state.getExecutionGUID() != null) {
					urlTable.put("executionGUID", state.getExecutionGUID());
				}
				String destURL = URLUtil.getURL(getStatusDestinationURL(), urlTable);
				target.put("statusDestination", destURL);
			} else if(state instanceof JobProducerStateImpl){  // Handle Job status links at the target granularity
				JobProducerStateImpl jobProducer = (JobProducerStateImpl) state;
				JobExecution job = jobProducer.getJob();
				if(job != null){
					Status jobStatus = Status.get(jobProducer.getJobStatus());
					String destURL = null;
					if(JobUtil.canAccessExecutionReport(jobStatus)){
						destURL = m_oDeploymentBean.getExecutionReportUrl(job);
					}
					target.put("statusDestination", destURL);
				} else {
					// Falls back to the parent's reason when the state has none.
					ReasonCode rCode = state.getReasonCode();
					String incidentStr = null;
					if(rCode == null){
						rCode = state.getParent().getReasonCode();
					}
					if(rCode != null){
						incidentStr = rCode.getExceptionString();
					}
					int incidentId = 0;
					if(incidentStr != null) {
						//Parsing the targetName and incident Id from exception string
						String[] incidentInfo = incidentStr.split("\\|");
						incidentId = Integer.parseInt(incidentInfo[0]);
						String targetName = null;
						if(incidentInfo.length == 2){
							targetName = incidentInfo[1];
						}else {
							targetName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
						}			  
						String targetType = "oracle_oms";
						String incidentUrl = oracle.sysman.emInternalSDK.core.job.ui.JobUtil.getIncidentUrl(incidentId, targetName, targetType, context, request);
						if(incidentUrl != null){
							target.put("statusDestination", incidentUrl);
						} 
					}                      
				}
			}
			// Selectability differs from tree nodes: completed and completed-with-error rows stay
			// selectable here. The FAILED rule reads the error mode of this bean's step.
			if ((state.getStatusCode().equals(StatusCode.RUNNING)) ||
					(state.getStatusCode().equals(StatusCode.ABORTED)) ||
					(state.getStatusCode().equals(StatusCode.SKIPPED))) {
				target.put("disabled", true);
			} else if ((state.getStatusCode().equals(StatusCode.FAILED))&&
					((state.getReasonCode() != null) && (state.getReasonCode().equals(ReasonCode.USER_IGNORE))||
							(!ErrorMode.STOP_ON_ERROR.equals(getErrorHandlingMode())))) {
				target.put("disabled", true);	
			}
		}
		// Credential steps show their privilege command, except file-transfer job steps. For PDP
		// the text is built from the run-as user and profile. Example: user u1 and profile p1 give
		// "(prompt=u1) (prompt=p1)", each prompt a resource string.
		if (state instanceof JobProducerStateImpl) {
			JobProducerStateImpl jobState = (JobProducerStateImpl)state;
			StepImpl step = jobState.getStep();
			boolean isFileTransferJob = false;
			if (step instanceof JobStepImpl){
				JobStepImpl jobStep = (JobStepImpl)step;
			    String jobtype = jobStep.getJobType();
			    if ("PAFFileTransfer".equals(jobtype)){
			    	isFileTransferJob = true;
			    }
			}
			CredentialStepImpl sudo_step;
			if((step instanceof CredentialStepImpl) && (!isFileTransferJob)){ 
				//Not displaying privilege command for File transfer steps, though 
				//they are implemented using credential steps.				
				sudo_step = (CredentialStepImpl)step;
				if (sudo_step.getRunAs() != null && sudo_step.getRunAs().equals(ExecutionPrivilege.PDP)) {
					String pdpString = "";
					try {
						// An evaluation failure drops only that part and is logged; the profile
						// part is still tried.
						final String runAsUser = jobState.getRunAsUser();
						if (runAsUser != null) {
							final String runAsUserPrompt = PAUtil.getPAResourceString(m_oRequest, "PA_RUNAS_USER_PROMPT");
							pdpString = pdpString + "(" + runAsUserPrompt + "=" + runAsUser + ")";
						}
					} catch (ParameterEvaluationException pee) {
						LOGGER.error("Unable to evaluate value of runAsUser", pee);
					}
					try {
						final String profile = jobState.getProfile();
						if (profile != null) {
							final String profilePrompt = PAUtil.getPAResourceString(m_oRequest, "PA_PROFILE_PROMPT");
							pdpString = pdpString + " (" + profilePrompt + "=" + profile + ")";
						}
					} catch (ParameterEvaluationException pee) {
						LOGGER.error("Unable to evaluate value of profile", pee);
					}
					target.put("privilegeCommand", pdpString);
				} else {
					target.put("privilegeCommand", jobState.getPrivilegeCommand());
				}
			}
			JobExecution jobExec = jobState.getJob();
			if (jobExec != null) {
				target.put("jobStatusCode", new Integer(jobState.getJobStatus()));
				target.put("jobGUID", jobExec.getJobID());
				target.put("jobExecutionGUID", jobExec.getExecID());
				target.put("jobName", jobExec.getJobName());
				// Rows carry the raw job type and description, while tree nodes translate them.
				target.put("jobType", jobExec.getJobType());
				target.put("jobDescription", jobExec.getJobDescription());
				
				// Link to the job run details page
				String jobDestPath = "../jobs/runDetails";
				HashMap jobDestParams = new HashMap();
				jobDestParams.put("execId", jobExec.getExecID());
				jobDestParams.put("integratorsAppContext", "procedure");
				String jobDestURL = URLUtil.getURL(jobDestPath, jobDestParams);

				m_jobOrEmbeddedDPStatusHeading = PAUtil.getPAResourceString(request, "PA_JOBS_JOB_STATUS_CH");
				m_jobOrEmbeddedDPStepHeading = PAUtil.getPAResourceString(request, "PA_STATUS_JOB_HDR");
				target.put("jobOrExecDestination", jobDestURL);
			}
		}
		// Embedded-procedure rows get a link to their execution's status page and have notes
		// turned off. Manual and job rows follow the same editable-note rules as the tree.
		if (state instanceof InnerProcedureStateImpl) {
			InnerProcedureStateImpl iExecState = (InnerProcedureStateImpl) state;
			String embeddedExecGUID = iExecState.getEmbeddedExecutionGUID();
			int embeddedExecStatusCode = iExecState.getEmbeddedExecutionStatus();

			// Link to the status page of the embedded execution
			String iExecDestPath = "procedureStatus";
			HashMap iExecDestParams = new HashMap();
			iExecDestParams.put("executionGUID", embeddedExecGUID);
			String iExecDestURL = URLUtil.getURL(iExecDestPath, iExecDestParams);
			
			m_jobOrEmbeddedDPStatusHeading = PAUtil.getPAResourceString(request, "PA_EMBEDDED_DP_STATUS_CH");
			m_jobOrEmbeddedDPStepHeading = PAUtil.getPAResourceString(request, "PA_STATUS_EMBEDDED_DP_HDR");
			target.put("jobOrExecDestination", iExecDestURL);
			target.put("execStatusCode", embeddedExecStatusCode);
			
			// Disable notes for Embedded procedures
			target.put("noteInputRendered", false);
		}
	    
		else if ((state instanceof ManualStepStateImpl) || (state instanceof JobProducerStateImpl)) {
			target.put("noteInputRendered", true);
			target.put("noteInputReadOnly", true);			
			if (state.getStatusCode() != null) {
				if (state.getStatusCode().equals(StatusCode.ACTION_REQUIRED)) {
					target.put("noteInputReadOnly", false);
				} else if (state.getStatusCode().equals(StatusCode.FAILED) &&
						ErrorMode.STOP_ON_ERROR.equals(getErrorHandlingMode())) {
					target.put("noteInputReadOnly", false);
					if ((state.getReasonCode() != null) && state.getReasonCode().equals(ReasonCode.USER_IGNORE)) {
						target.put("noteInputReadOnly", true);
					}
				}
			}
		}
			
		// The instruction is evaluated in the request's client locale.
		if (state instanceof ManualStepStateImpl) {
			ManualStepStateImpl manualState = (ManualStepStateImpl)state;
			target.put("instruction", manualState.getEvaluatedInstruction(NLSUtil.getClientLocale(request)));
		} 
		return target;
	}
		
	/**
	 * Walks up the parent targets, prefixing each name. Example: cluster1 containing node1 gives
	 * "cluster1 - node1".
	 */
	private String constructFullTargetName(TargetStateImpl target) {
		String targetName = target.getTargetName();
		TargetStateImpl parent = target.getParentTarget();
		while (parent != null) {
			targetName = parent.getTargetName() + " - " + targetName;
			parent = parent.getParentTarget();
		}
		return targetName;
	}
	
	/**
	 * Confirms by the step's GUID; the other actions take state GUIDs. Each does nothing when the
	 * bean is null.
	 */
	public void globalConfirm(String note, String username) {
		if (m_oDeploymentBean != null) {
			m_oDeploymentBean.globalConfirm(m_oStep.getGUID(), note, username);
		}
	}

	public void confirmState(String stateGUID, String note, String username) {
		if (m_oDeploymentBean != null) {
			m_oDeploymentBean.confirmState(stateGUID, note, username);
		}
	}

	public void confirmStates(String[] stateGUIDs, String[] notes, String username) {
		if (m_oDeploymentBean != null) {
			m_oDeploymentBean.confirmStates(stateGUIDs, notes, username);
		}
	}

	public void ignoreState(String stateGUID, String note, String username) {
		if (m_oDeploymentBean != null) {
			m_oDeploymentBean.ignoreState(stateGUID, note, username);
		}
	}
	
	public void ignoreStates(String[] stateGUIDs, String[] notes, String username) {
		if (m_oDeploymentBean != null) {
			m_oDeploymentBean.ignoreStates(stateGUIDs, notes, username);
		}
	}
	
	public void retryState(String stateGUID, String username) {
		if (m_oDeploymentBean != null) {
			m_oDeploymentBean.retryState(stateGUID, username);
		}
	}

	public void retryStates(String[] stateGUIDs, String username) {
		if (m_oDeploymentBean != null) {
			m_oDeploymentBean.retryStates(stateGUIDs, username);
		}
	}

	public SimpleTreeData getRetryParameterTreeData(HttpServletRequest request, Vector stateGUIDs) {
		return getRetryParameterTreeData(request, stateGUIDs, false);
	}
	
	/**
	 * Global job steps list their parameters directly under the step; otherwise parameters are
	 * grouped under each target.
	 */
	public SimpleTreeData getRetryParameterTreeData(HttpServletRequest request, Vector stateGUIDs, boolean isGlobalJob) {
		if (isGlobalJob) {
			return getGlobalStepRetryParameterTreeData(request, stateGUIDs);
		} else {
			return getTargetsRetryParameterTreeData(request, stateGUIDs);
		}
	}

	/**
	 * The root is a Targets header. Each job state among the GUIDs gets a child named for its
	 * parent target, holding one editable node per retry parameter. States of any other kind are
	 * skipped without notice.
	 */
	private SimpleTreeData getTargetsRetryParameterTreeData(HttpServletRequest request, Vector stateGUIDs) {
		SimpleTreeData root = new SimpleTreeData();
		root.put("paramName", PAUtil.getPAResourceString(request, "PA_STATUS_TARGETS_HDR"));
		root.put("paramDisplayName", PAUtil.getPAResourceString(request, "PA_STATUS_TARGETS_HDR"));
		root.setText(PAUtil.getPAResourceString(request, "PA_STATUS_TARGETS_HDR"));
		root.put("valueInputRendered", false);
		root.setExpandable("expanded");
		if (stateGUIDs != null && stateGUIDs.size() > 0) {
			for (int i = 0; i < stateGUIDs.size(); i++) {
				String stateGUID = (String)stateGUIDs.get(i);
				ProcedureStateImpl procState = m_oDeploymentBean.getProcedureState();
				BaseStateImpl state = procState.getState(stateGUID);
				
					if (state instanceof JobProducerStateImpl) {
						JobProducerStateImpl jobState = (JobProducerStateImpl)state;
						SimpleTreeData target = new SimpleTreeData();
						TargetStateImpl targetState = (TargetStateImpl)jobState.getParent();
						target.put("paramName", constructFullTargetName(targetState));
						target.put("paramDisplayName", constructFullTargetName(targetState));
						target.setText(constructFullTargetName(targetState));
						target.put("valueInputRendered", false);
						target.put("stateGUID", stateGUID);
						target.setExpandable("expanded");
						try {
							StepParameterList paramList = jobState.getRetryParamList();			
							Iterator paramIter = paramList.iterator();
							
							while (paramIter.hasNext()) {
								SimpleTreeData param = new SimpleTreeData();
								StepParameter stepParam = (StepParameter)paramIter.next();								
								
								// Secret values appear in the log as "******", the same marker
								// retryStatesWithDifferentParams reads as unchanged.
								if (stepParam.getValue() != null) {
								    LOGGER.debug("Retry param for state " + stateGUID + ": " + stepParam.getName() + ": " + (stepParam.isSecret() ? "******" : stepParam.getValue()) + " (" + stepParam.getValue().getClass().getName() + ")");
								} else {
								    LOGGER.debug("Retry param for state " + stateGUID + ": " + stepParam.getName() + " (null)");
								}
								
								// Only parameters whose value is a BaseDataImpl are attached to
								// the target; others are not added to the tree.
								if (stepParam.getValue() instanceof BaseDataImpl) {
									param.put("paramName", stepParam.getName());
									param.put("paramDisplayName", stepParam.getName());
									param.setText(stepParam.getName());
									if (stepParam.getValue() != null) {
										param.put("paramValue", stepParam.getActualValue());
										param.put("paramValueType", stepParam.getActualValue().getClass().getName());
									}
									if (stepParam.getDescription() != null) {
										param.put("paramDescription", stepParam.getDescription());
									}
									// Create unique parameter IDs based on the state GUID plus the parameter name
									// (The paramDisplayName/paramName here are really just the name represented in the metadata,
									//  so we want to make the ID unique.)
									param.put("paramID", stateGUID + ":" + stepParam.getName());
									param.put("paramSecret", stepParam.isSecret());
									param.put("stateGUID", stateGUID);
									param.put("valueInputRendered", true);
									target.addChild(param);
								}

								param.put("paramRows", new Integer(1));


								// The display name comes from the job parameter's resource string,
								// else a non-empty default, else the raw name. The hint follows
								// the same order without the raw-name step, and the row count
								// comes from display info. Without display info, binding
								// parameters use the binding's override name or a prefix-stripped
								// name.
								if ((jobState.getJobProducer() != null) && (jobState.getJobProducer().getJobType() != null)) {
									JobDisplayParamInfo dispInfo = null;

									try {
										dispInfo = PAFDataSource.instance().getDisplayInfoForJobParam(jobState.getJobProducer().getJobType(), stepParam.getName());
									} catch (SQLException sqle) {
										LOGGER.warn("Unable to get display info for jobtype " + jobState.getJobProducer().getJobType() + " for parameter " + stepParam.getName(), sqle);
									}

									if (dispInfo != null) {
										String displayName = PAUtil.getResourceString(request, dispInfo.getResourceBundle(), dispInfo.getDisplayNameResourceID());
										if (displayName == null && dispInfo.getDefaultDisplayName() != null && dispInfo.getDefaultDisplayName().length() > 0) {
											displayName = dispInfo.getDefaultDisplayName();
										} else if (displayName == null) {
											displayName = stepParam.getName();
										}
										param.put("paramDisplayName", JCLUtil.nonNull(displayName));
										param.setText(displayName);

										String displayHint = PAUtil.getResourceString(request, dispInfo.getResourceBundle(), dispInfo.getHintResourceID());
										if (displayHint == null && dispInfo.getDefaultHint() != null && dispInfo.getDefaultHint().length() > 0) {
											displayHint = dispInfo.getDefaultHint();
										}
										param.put("paramDisplayHint", JCLUtil.nonNull(displayHint));

										param.put("paramRows", new Integer(dispInfo.getNumberOfLines()));
									} else {
										// If this parameter is a binding, get the defined user override name
										// and description for display on the form, if they exist
										if (stepParam.isBinding() && jobState.getJobProducer() instanceof BindingStepImpl) {
											BindingStepImpl bindingStep = (BindingStepImpl)jobState.getJobProducer();
											PropertyBinding propBinding = bindingStep.getBinding(stepParam.getName());
											if (propBinding != null) {
												if ((propBinding.getUserOverrideName() != null) && (propBinding.getUserOverrideName().trim().length() > 0)) {
													String displayName = PAUtil.translate(request, propBinding.getUserOverrideName());
													param.put("paramDisplayName", JCLUtil.nonNull(displayName));
													param.setText(displayName);
												} else {
													String name = stepParam.getName();
													// The prefix is cut by length from the start.
													// Example: "Component.port" gives "port" and
													// "Directive.NAME_CmdLineVars.FOO" gives "FOO". A
													// name shorter than the prefix raises
													// IndexOutOfBoundsException, which is logged and
													// leaves the name unchanged.
													if (name.indexOf("Component.") >= 0) {
														try {
															String prefix = "Component.";
															name = name.substring(prefix.length());
														} catch (IndexOutOfBoundsException ioobe) {
															LOGGER.info("Error while parsing binding name " + name, ioobe);
														}
													} else if (name.indexOf("Directive.") >= 0) {
														try {
															String prefix = "Directive.NAME_CmdLineVars.";
															name = name.substring(prefix.length());
														} catch (IndexOutOfBoundsException ioobe) {
															LOGGER.info("Error while parsing binding name " + name, ioobe);
														}										
													}
													param.put("paramDisplayName", JCLUtil.nonNull(name));
												}
												if ((propBinding.getDescription() != null) && (propBinding.getDescription().trim().length() > 0)) {
													String description = PAUtil.translate(request, propBinding.getDescription());
													param.put("paramDisplayHint", JCLUtil.nonNull(description));
												}
											}
										}
									}
								}
							}
						} catch (PAFException pafe) {
							LOGGER.error("Exception occurred when getting retry parameter list", pafe);
						}
						root.addChild(target);
					}
			}
		}
		return root;
	}

	/**
	 * Uses only the first state GUID and attaches parameters straight to a root named after the
	 * step in the client locale. Its binding fallback keeps the raw name when there is no override
	 * name and applies no prefix stripping.
	 */
	private SimpleTreeData getGlobalStepRetryParameterTreeData(HttpServletRequest request, Vector stateGUIDs) {
		SimpleTreeData root = new SimpleTreeData();
		String disName = m_oStep.getDisplayName().getString(NLSUtil.getClientLocale(request));
		root.put("paramName", disName);
		root.put("paramDisplayName", disName);
		root.setText(disName);
		root.put("valueInputRendered", false);
		root.setExpandable("expanded");
		if (stateGUIDs != null && stateGUIDs.size() > 0) {
			String stateGUID = (String)stateGUIDs.get(0);
			ProcedureStateImpl procState = m_oDeploymentBean.getProcedureState();
			BaseStateImpl state = procState.getState(stateGUID);
			if (state instanceof JobProducerStateImpl) {
				JobProducerStateImpl jobState = (JobProducerStateImpl)state;
				try {
					StepParameterList paramList = jobState.getRetryParamList();						
					Iterator paramIter = paramList.iterator();
					while (paramIter.hasNext()) {
						SimpleTreeData param = new SimpleTreeData();
						StepParameter stepParam = (StepParameter)paramIter.next();
						if (stepParam.getValue() != null) {
							LOGGER.debug("Retry param for state " + stateGUID + ": " + stepParam.getName() + ": " + (stepParam.isSecret() ? "******" : stepParam.getValue()) + " (" + stepParam.getValue().getClass().getName() + ")");
						} else {
						    LOGGER.debug("Retry param for state " + stateGUID + ": " + stepParam.getName() + " (null)");
						}	
						if (stepParam.getValue() instanceof BaseDataImpl) {
							param.put("paramName", stepParam.getName());
							param.put("paramDisplayName", stepParam.getName());
							param.setText(stepParam.getName());
							if (stepParam.getValue() != null) {
								param.put("paramValue", stepParam.getActualValue());
								param.put("paramValueType", stepParam.getActualValue().getClass().getName());
							}
							if (stepParam.getDescription() != null) {
								param.put("paramDescription", stepParam.getDescription());
							}
							// Create unique parameter IDs based on the state GUID plus the parameter name
							// (The paramDisplayName/paramName here are really just the name represented in the metadata,
							//  so we want to make the ID unique.)
							param.put("paramID", stateGUID + ":" + stepParam.getName());
							param.put("paramSecret", stepParam.isSecret());
							param.put("stateGUID", stateGUID);
							param.put("valueInputRendered", true);
							root.addChild(param);
						} else {
						    LOGGER.debug("Retry param for state " + stateGUID + ": " + stepParam.getName() + " (null)");
						}	
						param.put("paramRows", new Integer(1));
						

						 // Obtain the display information for the job parameter
 							if ((jobState.getJobProducer() != null) && (jobState.getJobProducer().getJobType() != null)) {
 								JobDisplayParamInfo dispInfo = null;
 								try {
 									dispInfo =  PAFDataSource.instance().getDisplayInfoForJobParam(jobState.getJobProducer().getJobType(),stepParam.getName());
 								} catch (SQLException sqle) {
 									LOGGER.warn("Unable to get display info for jobtype " + 
 											jobState.getJobProducer().getJobType() + " for parameter " + stepParam.getName(), sqle);
 								}
 								
 								if(dispInfo != null) {
 							 		// Obtain the display strings
 							 		String displayName = PAUtil.getResourceString(request, dispInfo.getResourceBundle(), 
 							 							dispInfo.getDisplayNameResourceID());
 							 		
 									if (displayName == null && dispInfo.getDefaultDisplayName() != null
 											&& dispInfo.getDefaultDisplayName().length() > 0) {
 										displayName = dispInfo.getDefaultDisplayName();
 									} else if (displayName == null) {
 										displayName = stepParam.getName();
 									}
 									param.put("paramDisplayName", displayName);
 									param.setText(displayName);

 									String displayHint = PAUtil.getResourceString(request, dispInfo.getResourceBundle(), 
 																	dispInfo.getHintResourceID());
 									if (displayHint == null && dispInfo.getDefaultHint() != null
 											&& dispInfo.getDefaultHint().length() > 0) {
 										displayHint = dispInfo.getDefaultHint();
 									}
 									param.put("paramDisplayHint", displayHint);

 									// Set the proper number of text input lines
 									param.put("paramRows", new Integer(dispInfo.getNumberOfLines()));
 									
 						 		}
 								else {
 									// If this parameter is a binding, then get the displayable override name
 									// and description from the Step associated with the JobProducerStateImpl and
 									// use that value instead of the parameter name
 									if (stepParam.isBinding() && jobState.getJobProducer() instanceof BindingStepImpl) {
 										BindingStepImpl bindingStep = (BindingStepImpl) jobState.getJobProducer();
 										PropertyBinding propBinding = bindingStep.getBinding(stepParam.getName());
 										if (propBinding != null) {
 											if (propBinding.getUserOverrideName()  != null && propBinding.getUserOverrideName().trim().length() > 0) {
 												String displayName = PAUtil.translate(request, propBinding.getUserOverrideName());
 												param.put("paramDisplayName", displayName);
 												param.setText(displayName);
 											}
 											if (propBinding.getDescription() != null && propBinding.getDescription().trim().length() > 0) {
 												String description = PAUtil.translate(request, propBinding.getDescription());
 												param.put("paramDisplayHint", description);
 											}
 										}
 									}
 								}
 							} 

					}
				} catch (PAFException pafe) {
					LOGGER.error("Exception occurred when getting retry parameter list", pafe);
				}
			}
		}		
		return root;
	}

	/**
	 * Takes a map from state GUID to a map of parameter name to new string value. Values equal to
	 * "******" keep the current value; the rest are written into the retry list, and each job
	 * state is then retried with that list. Example: {s1: {a: "5", pwd: "******"}} updates a only.
	 * Non-job states are ignored.
	 */
	public void retryStatesWithDifferentParams(Map states, String username) {
		if (m_oDeploymentBean != null && states != null) {
			Iterator stateIter = states.keySet().iterator();
			while (stateIter.hasNext()) {
				String stateGUID = (String)stateIter.next();
				ProcedureStateImpl procState = m_oDeploymentBean.getProcedureState();
				BaseStateImpl state = procState.getState(stateGUID);
				if (state instanceof JobProducerStateImpl) {
					JobProducerStateImpl jobState = (JobProducerStateImpl)state;
					try {
						Map newParams = (Map)states.get(stateGUID);
						Iterator paramIter = newParams.keySet().iterator();
						StepParameterList paramList = jobState.getRetryParamList();
						while (paramIter.hasNext()) {
							String paramName = (String)paramIter.next();
							String paramValue = (String)newParams.get(paramName);
							StepParameter param = paramList.getParameter(paramName);
							// A masked value means the parameter was left unchanged
							if (!paramValue.equals("******")) {
								param.setValue(paramValue);
							}
						}
						m_oDeploymentBean.retryStateWithDifferentParams(stateGUID, paramList, username);
					} catch (PAFException pafe) {
						LOGGER.error("Exception occurred when updating retry parameter list", pafe);
					}
				}
			}
		}
	}
	
	/**
	 * Stores a value that the no-argument getElapsedTime does not read.
	 */
	public void setElapsedTime(String time) {
		m_elapsedTime  = time;
	}

	/**
	 * Runs from the cached or derived start to the cached completion, or else the bean's current
	 * time. The result is truncated to whole seconds, clamped at zero, and labelled singular only
	 * for 1. Example: 10:00:00 to 10:02:05 gives 125 with the plural label. It needs m_oRequest
	 * set.
	 */
	public String getElapsedTime(){
		// m_startDate is set by getDateStartedString; if that has not run it is taken from the
		// states, and a step that has not started yet has no elapsed time.
		if (m_startDate == null) {
			m_startDate = getDateStarted();
		}
		if (m_startDate == null) {
			return "";
		}
		long startTime = m_startDate.getTime();
		long completeTime = startTime; 
		if (m_completeDate != null) {
			completeTime = m_completeDate.getTime();
		}
		else {
			completeTime =  m_oDeploymentBean.getCurrentTime();
		}
		
		String retVal = "";
		
		Long elapsedTime =  new Long((completeTime - startTime)/1000);
		if (elapsedTime.intValue() < 0) {
		    elapsedTime = new Long(0);
		}

		String second = "";

		if (elapsedTime.intValue() == 1)
		{
			second = PAUtil.getPAResourceString(m_oRequest.getLocale(),
					"PAF_ELAPSED_TIME_SECOND");
			retVal = elapsedTime + " " + second;
		}
		else
		{
			second = PAUtil.getPAResourceString(m_oRequest.getLocale(),
					"PAF_ELAPSED_TIME_SECONDS");
			retVal = elapsedTime + " " + second;
		}

		return retVal;
}
	/**
	 * Treats as settled not only completed states but also failed, aborted, paused and skipped.
	 * Running, scheduled and action-required give false. The argument must not be null.
	 */
	public static boolean isStatusComplete(StatusCode current){
		boolean complete = false;
				
		if(current.equals(StatusCode.COMPLETED) ||
				current.equals(StatusCode.COMPLETED_WITH_ERROR) ||
				current.equals(StatusCode.ABORTED)||
				current.equals(StatusCode.FAILED) ||
				current.equals(StatusCode.PAUSED) ||
				current.equals(StatusCode.SKIPPED)) {
			complete = true;
		}	
		return complete;
	}
}

package oracle.sysman.eml.jobs.create;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.multitask.Task;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.metrics.target.CorrectiveAction;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ParamUtil {

	private static final Logger m_log = Logger.getLogger(ParamUtil.class);

	/**
	 * Breakup a complex job into many simple jobs and call their respective postSubmit(). This way we depend on the
	 * postSubmit() implementation of each individual task type for fixing the dependencies.
	 * 
	 * @param conn
	 *            - JDBC connection
	 * @param bean
	 *            - multi-task job meta-info bean
	 * @param pij
	 *            - parameters integration bean, which provides a common place to initialize the parameters context and
	 *            also to make a callback for any pre and post processing of the job :)
	 * @param jobID
	 *            - job ID of the super/multi task job
	 * @param sourceJobId
	 *            - job ID of the source job used to build the parameters context of a task
	 * @throws SQLException
	 * @throws IOException
	 */
	public static void performMultiTaskCallbacks(Connection conn, MTJobMetaInfo bean, ParametersIntgBean pij,
			String jobID, String sourceJobId) throws SQLException, IOException {

		// Opened lazily only when a task lacks a stored context; it is shared by every such task
		// and closed in the finally block.
		Connection connForInitialize = null;
		boolean isConnInitialized = false;

		try {
			MultiTaskJob mtJob = bean.getMultiTaskJob();

			if (null == mtJob) {
				if (m_log.isFinestEnabled()) {
					m_log
							.finest(" Multitask job is NULL returning from performMultiTaskCallbacks without calling ctrl.postSubmit");
				}

				// No postSubmit call for job with no tasks
				return;
			}

			// The list allocated here is discarded at once; the bean's task names replace it and
			// may be null.
			List taskNames = new ArrayList();
			taskNames = bean.getTaskNames();
			Map tasksMap = bean.getTasksMap();

			// The abort task is not in the tasks map, so it is appended by name and resolved
			// separately in the loop below.
			Task abortTask = bean.getUserJobType().getAbortTask();

			if (null != abortTask) {
				if (null == taskNames) {
					taskNames = new ArrayList();
				}
				// This appends to the list the bean returned, so the abort task name is added to
				// that list itself.
				taskNames.add(abortTask.getName());
			}

			if (null == taskNames) {
				return;
			}

			else {
				int size = taskNames.size();
				Target[] jobTgts = null;
				Task task = null;

				String taskName = null;
				for (int i = 0; i < size; i++) {
					taskName = (String) taskNames.get(i);

					//  Ignore the dummy entry name
					if (taskName.equals("TOP_TASK_NODE_KEY"))
						continue;

					task = null;
					if (null != abortTask && taskName.equals(abortTask.getName())) {
						task = abortTask;
					} else {
						// Every other name must have a TaskNode in the tasks map; a missing entry
						// ends the loop with a NullPointerException.
						task = ((TaskNode) tasksMap.get(taskName)).getTask();
					}

					ParametersContext context = bean.getParametersContext(taskName);
					// Null when the task has no parameters; that null is passed on to initialize
					// and postSubmit.
					Map params = retrieveParametersFromCollection(task.getParameters());

					// A missing context means the task was not set up on this page, so it is
					// rebuilt from the source job.
					if (null == context) {

						if (!isConnInitialized) {
							connForInitialize = getNewConnection(pij.getHttpServletRequest());
							isConnInitialized = true;
						}

						/*
						 * if we are here, we are in the createLike scenario. We initialized the parameterscontext
						 * object as one would have for a new job creation. We now need to override it with the source
						 * job
						 */
						context = bean.getParametersContext(taskName, sourceJobId);

						// All create-like actions collapse to "createLike"; an edit whose source
						// corrective action has no job ID is treated as a new creation.
						String uiAction = bean.getFlagsBean().getAction();
						if (JobUtil.isCreateLikeAction(uiAction)) {
							uiAction = "createLike";
						}
						CorrectiveAction modelCA = bean.getSourceModelCA();
						if (modelCA != null && modelCA.getJobID() == null && "editJob".equals(uiAction)) {
							uiAction = "createNew";
						}
						context.setUIAction(uiAction);

						ParametersController ctrl = null;
						// A controller that cannot be resolved ends the call with an exception
						// that names the task, when the source job is to be loaded through it.
						try {
							ctrl = (ParametersController) context.getParametersMetadata().getParameterUriSource()
									.getClassObject();
						} catch (Exception e) {
							if (null != bean.getSourceMultiTaskJob())
								throw new IllegalStateException("Unable to load parameters controller for task " + taskName, e);
						}

						context.setMultiTaskJob(bean.getSourceMultiTaskJob());

						// Initialization from the source job runs only when a source multi-task
						// job exists; otherwise the fresh context is used as is.
						if (null != bean.getSourceMultiTaskJob()) {
							/*
							 * we force the call to setMultiTaskJob as we do not want the value from request. This has
							 * to be the source job from DB.
							 */
							pij.initialize(connForInitialize, ctrl, params, context);
						}
					}

					/* We set the MultiTaskJob that has been created now. */
					context.setTaskName(taskName);
					// Replaces any source job set above, so postSubmit always sees the job just
					// created.
					context.setMultiTaskJob(mtJob);

					// Runs on the caller's connection, not the private one opened for
					// initialization.
					pij.postSubmit(conn, context, jobID, params);
				}
			}

		} finally {
			// Closes only the private connection opened here; the caller's connection stays open.
			JDBCUtil.close(connForInitialize);
		}
	}

	/**
	 * Check if a parameter is complete
	 */
	public static boolean isCompleteParameter(Variable param) {
		// A missing parameter never counts as complete, so a required name absent from the actual
		// parameters fails validation.
		if (param == null) {
			return false;
		}

		if (param.getType() == JobEngineConstants.ValueType.LARGE) {
			return true; // no way to test
		} else if (param.getType() == JobEngineConstants.ValueType.SCALAR) {
			// A scalar needs a non-empty string; "" is incomplete.
			String value = param.getValue().getString();
			return null != value && 0 < value.length();

		} else if (param.getType() == JobEngineConstants.ValueType.LIST) {
			return null != param.getValue();
		} else {
			return true; // somewhat safe assumption
		}
	}

	/**
	 * Maps each parameter name to its Parameter, skipping null entries; a later duplicate name
	 * overwrites an earlier one. Returns null, not an empty map, for a null or empty collection.
	 */
	private static Map retrieveParametersFromCollection(Collection collection) {

		if (collection == null || collection.size() == 0)
			return null;

		Map params = new HashMap();
		Parameter parameter = null;

		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
			parameter = (Parameter) iter.next();
			if (null != parameter) {
				params.put(parameter.getName(), parameter);
			}
		}

		return params;
	}

	/**
	 * Returns a private connection from the ConnectionService for this request's session; the
	 * caller must close it.
	 */
	private static OracleConnection getNewConnection(HttpServletRequest request) throws SQLException {

		ServletContext sctxt = request.getSession().getServletContext();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(sctxt, ConnectionService.class.getName());
		return (OracleConnection) connSrv.getPrivateConnection(request);
	}

}

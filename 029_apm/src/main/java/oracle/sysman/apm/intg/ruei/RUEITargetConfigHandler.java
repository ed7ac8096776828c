/*
 * Builds delete confirmation dialog data for RUEI targets, naming the owning RUEI system and
 * adding warnings about what the delete affects. The system is the target itself for the system
 * type, otherwise the first composite containing it. The method collects the system's members of
 * type oracle_end_user_service. Over one database connection it counts the target's unfinished job
 * runs, checks whether those services have business applications, and checks whether other targets
 * observe them. Each hit appends a line to the question and turns the dialog into a warning. If
 * the system cannot be resolved, the inherited default data is returned.
 */
package oracle.sysman.apm.intg.ruei;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.apm.ruei.view.common.RueiTargetUtil;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Custom target config handler for customizing delete confirmation message of composite RUEI targets.
 */
public class RUEITargetConfigHandler extends TargetConfigHandler
{
	/**
	 * Bean name returned under ACTIONHANDLER.
	 */
	private static final String RUEIBEAN = "apm_businessappui_rueiTargetBean";
	/**
	 * System target type, used to recognize a system target and to query its members.
	 */
	private static final String RUEISYS_TYPE = "oracle_ruei_sys";
	private static final Logger m_log = Logger.getLogger(RUEITargetConfigHandler.class);

	@Override
	public Map getDeleteConfirmationData(ServletContext context, ServletRequest request, Map properties)
	{
		String targetName = (String) properties.get("target");
		String targetType = (String) properties.get("type");

		HttpServletRequest req = (HttpServletRequest) request;

		// End user services of the system; both association checks below read only this list.
		List<TargetInstance> eusList = new ArrayList<TargetInstance>();

		String sysName = null;
		try
		{
			// resolve the owning RUEI system for non-system targets
			if (RUEISYS_TYPE.equals(targetType))
			{
				sysName = targetName;
			}
			else
			{
				TargetManager mgr = TargetManager.getInstance();
				Collection<TargetInstance> instances = mgr.getComposites(targetName,
						targetType);
				Iterator<TargetInstance> iterator = instances.iterator();
				// Only the first composite counts; an empty result makes next() throw, sysName
				// stays null and the default dialog is returned.
				TargetInstance parent = iterator.next();
				sysName = parent.getName();
			}

			// get the end user service members
			TargetManager mgr = TargetManager.getInstance();
			Collection<TargetInstance> instances = mgr.getMembers(sysName,
					RUEISYS_TYPE);
			for (TargetInstance member : instances)
			{
				// Other member types, such as collectors or processors, are not collected.
				if (member.getType().equals("oracle_end_user_service"))
				{
					eusList.add(member);
				}
			}
		}
		catch (Throwable e)
		{
			m_log.warning(String.format("Error when resolving RUEI system for target %s", targetName), e);
			// A failure after sysName is set is only logged, and the dialog is built with whatever
			// services were collected.
			if (sysName == null)
			{
				return super.getDeleteConfirmationData(context, request, properties);
			}
		}

		ResourceBundle resourceBundle = NLSUtil.getBundle("oracle.sysman.apm.rsc.businessapp.BusinessAppMsg", req);
		TargetMetricUtil.getLocalizedTargetTypeLabel(req, targetType);
		// The system name is reshaped for display with the given suffix before it fills {0} of
		// DELETE_RUEI_TGT_MSG.
		sysName = APMUtils.buildNameForDisplay(sysName, "_Oracle Real User Experience Insight");
		String question = MessageFormat.format(resourceBundle.getString("DELETE_RUEI_TGT_MSG"),
				new String[]
					{ sysName });
		// Starts as a confirmation; any of the three checks below can upgrade it to a warning, and
		// later hits add lines without resetting it.
		AdfUtil.MESSAGE_TYPE messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
		// Check if the target has running jobs
		Connection conn = null;
		try {
			// An SQLException from the connection or a check is logged, and the question keeps
			// only the lines added so far; finally closes the connection in every case.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			int num = getRunningJobsByTarget(conn, targetName, targetType);
			if (num != 0) {
				messageType = AdfUtil.MESSAGE_TYPE.WARNING;
				// For example, with 2 unfinished runs the question gains "<br>" followed by
				// DELETE_RUEI_TGT_JOB_MSG formatted with 2.
				question += "<br>" + MessageFormat.format(
						resourceBundle.getString("DELETE_RUEI_TGT_JOB_MSG"), num);
			}
			// An empty eusList makes this check and the next one return false.
			if (hasAssociatedBAWithEUSs(conn, eusList)) {
				messageType = AdfUtil.MESSAGE_TYPE.WARNING;
				question += "<br>"
						+ resourceBundle.getString("DELETE_RUEI_TGT_BA_MSG");
			}
			if (hasObservedBySourceTargets(eusList)) {
				messageType = AdfUtil.MESSAGE_TYPE.WARNING;
				question += "<br>"
						+ resourceBundle.getString("DELETE_RUEI_TGT_OBSERVED_BY_MSG");
			}
		} catch (SQLException e) {
			m_log.warning(String.format("Error when getting database Connection"), e);
		} finally {
			JDBCUtil.close(conn);
		}

		ConfirmationData confirmationData = new ConfirmationData(
				messageType, "oracle.sysman.apm.rsc.businessapp.BusinessAppMsg",
				"DELETE_RUEI_TGT_MSG", null, NLSUtil.getClientLocale());
		confirmationData.setQuestionText(question);

		Map deleteConfirmData = new HashMap();
		deleteConfirmData.put("CONFIRMATIONDATA", confirmationData);
		deleteConfirmData.put("ACTIONHANDLER", RUEIBEAN);
		return deleteConfirmData;
	}

	// If still has associated BAs with other EUS, prompt with warning.
	private boolean hasAssociatedBAWithEUSs(Connection conn,
			List<TargetInstance> eusList) {
		// Gathers business application instances for every service over the caller's connection;
		// only whether any were found matters.
		List<TargetInstance> instances = new ArrayList<TargetInstance>();
		for (TargetInstance eus : eusList) {
			instances.addAll(RueiUtil.getBAInstancesByEus(eus.getName(),
					eus.getType(), conn));
		}
		return !instances.isEmpty();
	}

	// If still observed by source targets, prompt with warning.
	private boolean hasObservedBySourceTargets(List<TargetInstance> eusList) {
		// Gathers observing targets for every service; the result is true as soon as any service
		// has at least one.
		List<AssocInstance> instances = new ArrayList<AssocInstance>();
		for (TargetInstance eus : eusList) {
			instances.addAll(RueiTargetUtil.getObservingTarget(eus.getName(),
					eus.getType()));
		}
		return !instances.isEmpty();
	}

	// Counts the target's job runs that are scheduled, queued or running.
	@SuppressWarnings("unchecked")
	private int getRunningJobsByTarget(Connection conn, String targetName,
			String targetType) {
		List<JobRun> jobsAll = null;
		// The filter limits the search to this target's name and type; statuses are filtered in
		// the loop below.
		SearchFilter searchFilter = new SearchFilter();
		searchFilter.setTargetNameFilter(targetName);
		searchFilter.setTargetTypeFilter(targetType);

		// Statuses counted as unfinished: scheduled, queued, waiting, executing and the two bucket
		// states.
		EnumSet<Status> includeStatus = EnumSet.of(Status.SCHEDULED,
				Status.EXECUTING, Status.QUEUED, Status.WAITING,
				Status.BUCKET_SCHEDULED, Status.BUCKET_RUNNING);
		int num = 0;
		try {
			// On SQLException the count reached so far is returned, which is 0 when the query
			// itself fails.
			jobsAll = JobManager.instance().getUserJobRuns(conn, searchFilter);

			for (int i = 0; i < jobsAll.size(); i++) {
				JobRun job = jobsAll.get(i);
				Status jobStatus = job.getStatus();

				if (includeStatus.contains(jobStatus)) {
					// Each counted run is also logged at info level with its name and status.
					num++;
					m_log.info(String.format(
							"job %s is in %s state on target %s", job.getName(),
							jobStatus, targetName));
				}
			}
		} catch (SQLException e) {
			m_log.warning(String.format("Error when getting running jobs"), e);
		}

		return num;

	}
}

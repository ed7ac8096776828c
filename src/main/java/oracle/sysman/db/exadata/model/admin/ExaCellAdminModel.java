/*
 * Backs an Exadata cell administration flow: it holds the selected cells, the command bean, the
 * schedule and the submitted jobs for a page. setTrainRequestBean feeds in the request, which sets
 * the selection; the selection decides through the cells' metric sources whether agent credentials
 * are needed and, if so, gathers the distinct monitoring agents. submitJob then copies each
 * agent's credentials onto its cells and splits the cells into at most two jobs, XT and non-XT.
 * After submission the job names drive the confirmation text and the navigation outcome.
 */
package oracle.sysman.db.exadata.model.admin;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.admin.model.ExaCell;
import oracle.sysman.db.exadata.model.admin.model.ExaCellAdminScheduleBean;
import oracle.sysman.db.exadata.model.admin.model.ExaCellCliCmdBean;
import oracle.sysman.db.exadata.model.admin.model.SubmitExadataAdminJob;
import oracle.sysman.db.exadata.model.admin.model.TrainRequestBean;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

public class ExaCellAdminModel extends EMObject
{

	private static final Logger s_log = Logger.getLogger(ExaCellAdminModel.class);

	/**
	 * Loaded once in the constructor, so messages keep the locale in effect when the model was
	 * built.
	 */
	private ResourceBundle m_exaAdminMsgBundle;

	private static final String m_exaAdminMsgBundleName = "oracle.sysman.db.exadata.rb.ExaAdminMsg";

	private Schedule m_adminSchedule;

	private ExaCellCliCmdBean m_exaCellCliCmd;

	private List<ExaCell> m_selectedTargets = null;

	private List<AgentTarget> m_agentTargets = null;

	private boolean m_exaCliSupport = false;

	private boolean m_requireAgentCred = false;

	private List<String> m_metricSources = null;

	/**
	 * Passed unchanged as the description of every job submitted by submitJob.
	 */
	private String m_jobDesc = "Administration Job";

	private String m_jobDetail = "";

	/**
	 * Stays null until a submission returns, which getOutputPage uses to decide whether to
	 * navigate.
	 */
	private Job[] m_jobs = null;

	private Job m_job = null;

	private Job m_job2 = null;

	private String m_jobName = null;

	/**
	 * Set only when a submission returns a second job; getJobDetail switches to the plural message
	 * when it is non-empty.
	 */
	private String m_jobName2 = null;

	TrainRequestBean m_trainRequestBean;
	private boolean m_jobSubmitStatus = false;

	/**
	 * Keyed by agent target name; the values are the same AgentTarget objects placed in
	 * m_agentTargets, so credentials entered on the listed agents are the ones submitJob reads
	 * back here.
	 */
	private HashMap<String,AgentTarget> m_uniqueAgentTargets = new HashMap<String,AgentTarget>();
	/**
	 * Maps each selected cell's target name to the name of its master monitoring agent, filled
	 * only when agent credentials are required.
	 */
	private HashMap<String,String> cellMonitorAgentMap = new HashMap<String,String>();

	public ExaCellAdminModel()
	{
		m_exaAdminMsgBundle = ResourceBundle.getBundle(m_exaAdminMsgBundleName, getLocale());
	}

	/**
	 * An existing command bean is kept, but the schedule is always replaced with a fresh default
	 * one.
	 */
	public void initializeData()
	{
		if(null == m_exaCellCliCmd)
		{
			m_exaCellCliCmd = new ExaCellCliCmdBean();
		}

		m_adminSchedule = new ExaCellAdminScheduleBean().getSchedule();
	}

	public void setExaCellCliCmd(ExaCellCliCmdBean exaCellCliCmd)
	{
		m_exaCellCliCmd = exaCellCliCmd;
	}

	public ExaCellCliCmdBean getExaCellCliCmd()
	{
		return m_exaCellCliCmd;
	}

	public void setAdminSchedule(Schedule adminSchedule)
	{
		m_adminSchedule = adminSchedule;
	}

	public Schedule getAdminSchedule()
	{
		return m_adminSchedule;
	}

	public void setJobName(String jobName)
	{
		m_jobName = jobName;
	}

	/**
	 * The default name is derived lazily from the train request bean, so setTrainRequestBean must
	 * have been called before the first read.
	 */
	public String getJobName()
	{
		if (m_jobName == null) {
			m_jobName = ExaAdminUtil.prepareJobName(m_trainRequestBean.isIormPageRequest());
		}
		return m_jobName;
	}
	
	public String getJobName2()
	{
		return m_jobName2;
	}

	/**
	 * Builds a comma-separated list of the selected names, for example cells A and B give "A,B",
	 * and uses it to decide whether agent credentials are required.
	 */
	public void setSelectedTargets(List<ExaCell> targets)
	{
		m_selectedTargets = targets;

		boolean exaCliSupport = false;

		// Check if cell admin-commands can be sent to the selected cells 
		// any to confirm if the agent credentials need be prompted.

		String exaTargetNames = "";
		for(ExaCell exaCell : targets)
		{
			if(exaTargetNames.isEmpty())
			{
				exaTargetNames = exaCell.getTargetName();
			}
			else
			{
				exaTargetNames = exaTargetNames + "," + exaCell.getTargetName();
			}
		}

		// Clearing the cache forces isAgentCredRequiredForCellAdmin to fetch the metric sources
		// for this new selection instead of reusing the previous one.
		m_metricSources = null;
		// Both flags are set together from the single metric-source check.
		if(isAgentCredRequiredForCellAdmin(exaTargetNames))
		{
			m_exaCliSupport = true;
			m_requireAgentCred = true;

		} else {

			m_exaCliSupport = false;
			m_requireAgentCred = false;
		}
		
		// Collect the distinct monitoring agents of the selected cells
		if(m_requireAgentCred) {
			m_agentTargets = new ArrayList<AgentTarget>();
			// Both maps are cleared so agents and cell mappings from an earlier selection do not
			// carry over.
			m_uniqueAgentTargets.clear();
			cellMonitorAgentMap.clear();
			for(ExaCell exaCell : m_selectedTargets) {
				String agentName = DbMachineUtil.getMasterMonitoringAgent(exaCell.getTargetName(), exaCell.getTargetType());
				cellMonitorAgentMap.put(exaCell.getTargetName(), agentName);
				// Cells sharing a monitoring agent produce one AgentTarget, so credentials are
				// asked for once per agent rather than once per cell.
				if(!m_uniqueAgentTargets.containsKey(agentName)) {
					m_uniqueAgentTargets.put(agentName, new AgentTarget(agentName));
				}
			}
			// Only the agents of the current selection are in the map and are copied into the
			// list.
			Collection<AgentTarget> collection = m_uniqueAgentTargets.values();
			for(AgentTarget col: collection) {
				m_agentTargets.add(col);
			}
		}
	}

	public void setAgentTargets(List<AgentTarget> agentTargets)
	{
		m_agentTargets = agentTargets;
	}

	public List<AgentTarget> getAgentTargets()
	{
		return m_agentTargets;
	}

	public List<ExaCell> getSelectedTargets()
	{
		return m_selectedTargets;
	}

	public void setRequireAgentCred(boolean requireAgentCred)
	{
		m_requireAgentCred = requireAgentCred;
	}

	public boolean isRequireAgentCred()
	{
		return m_requireAgentCred;
	}

	public boolean isAgentCredRequiredForCellAdmin(String targetNames)
	{
		// The metric sources are fetched only once per selection, so a later call with other
		// target names before the next selection reuses the first result.
		if(null == m_metricSources)
		{
			m_metricSources = XaModelUtil.getMetricSourceForCells(targetNames);
		}

		boolean requireAgentCredForCellAdmin = XaModelUtil.isAgentCredRequiredForCellAdmin(m_metricSources);

		return requireAgentCredForCellAdmin;
	}

	/**
	 * Requires setSelectedTargets to have run; when agent credentials are required every selected
	 * cell must be in cellMonitorAgentMap. Any failure is logged and rethrown to the caller.
	 */
	public Job[] submitJob() throws Exception
	{
		try
		{

			// Split the requests based on non xt and xt cells
			ArrayList<ExaCell> servers = new ArrayList<ExaCell>();
			ArrayList<ExaCell>  XTServers = new ArrayList<ExaCell>();
			for(ExaCell cell : m_selectedTargets) {
				String cellTargetName = cell.getTargetName();
				if(m_requireAgentCred) {
					String agentTargetName = cellMonitorAgentMap.get(cellTargetName);
					AgentTarget agentTarget = m_uniqueAgentTargets.get(agentTargetName);
					cell.setMonitoringAgent(agentTarget.getTargetName());
					cell.setAgentCredsSegmentBean(agentTarget.getAgentCredsSegmentBean());
				}
				
				// A cell named in the non-XT list goes to the first group, one found only in the
				// XT list goes to the second, and a cell in neither list also goes to the first.
				if (!TextUtil.isNullOrEmpty(m_trainRequestBean.getNonXTServers()) && m_trainRequestBean.getNonXTServers().contains(cellTargetName)) {
					servers.add(cell);
				} else if (!TextUtil.isNullOrEmpty(m_trainRequestBean.getXTServers()) && m_trainRequestBean.getXTServers().contains(cellTargetName)) {
					XTServers.add(cell);
				} else {
					servers.add(cell);
				}				
			}

			// With cells A and C in the first group and B in the XT group, the map becomes {name:
			// [A, C], name_2: [B]}; if every cell is XT there is only {name: [all cells]}.
			HashMap<String,List<ExaCell>> jobTargets = new HashMap<String,List<ExaCell>>();
			boolean jobNameUsed = false;
			
			if(servers.size()!=0) {
				jobNameUsed = true;
				// The key is whatever m_jobName holds at this point, set either explicitly or
				// through getJobName.
				jobTargets.put(m_jobName, servers);
			}
			if(XTServers.size()!=0) {
				if(jobNameUsed) {
					String secondJobName = m_jobName + "_2";
					jobTargets.put(secondJobName, XTServers);
				} else {
					jobTargets.put(m_jobName, XTServers);
				}
			}
			m_jobs = SubmitExadataAdminJob.submitJobOnTargets(m_jobDesc, jobTargets, m_metricSources, m_adminSchedule);
			// The first returned job replaces m_jobName, so later displays show the name the job
			// system assigned.
			if(m_jobs!=null && m_jobs.length>0) {
				m_job = m_jobs[0];
				m_jobName = m_job.getJobName();
			}
			if(m_jobs!=null && m_jobs.length>1) {
				m_job2 = m_jobs[1];
				m_jobName2 = m_jobs[1].getJobName();			
			}
		}
		catch(Exception exp)
		{
			s_log.severe(exp.getMessage(), exp);

			throw exp;
		}

		return m_jobs;
	}

	/**
	 * Prepare the port to be passed for job request
	 * @return the port for each selected target
	 */
	private String[] getSecurePorts()
	{
		// Every entry is the SSH default, one per selected target, in selection order.
		String[] ports = new String[m_selectedTargets.size()];

		int index = 0;
		for (Object target: m_selectedTargets) {
			// Default ssh port
			ports[index] = "22";
			
			index++;
		}

		return ports;
	}


	public void setJob(Job job)
	{
		m_job = job;
	}

	public Job getJob()
	{
		return m_job;
	}
	
	public void setJob2(Job job2)
	{
		m_job2 = job2;
	}
	
	public Job getJob2()
	{
		return m_job2;
	}
	
	public void setJobDesc(String jobDesc)
	{
		m_jobDesc = jobDesc;
	}

	public String getJobDesc()
	{
		return m_jobDesc;
	}

	/**
	 * @return a string containing the outcome of the navigation flow
	 */
	public String getOutputPage()
	{
		if(m_jobs != null)
		{
			return "goto_sdk_page";
		}

		return null;
	}

	public String getScheduledTime()
	{
		// Shown as "immediate" when the schedule has no start time; otherwise the start time is
		// formatted for the model's locale.
		String scheduleTime = "immediate";

		if(m_adminSchedule.getStartTime() != null)
		{
			scheduleTime = NLSUtil.getFormattedDate(getLocale(), new Date(m_adminSchedule.getStartTime().getTime()));
		}

		return scheduleTime;
	}

	/**
	 * True only when exactly one cell is selected.
	 */
	public boolean isSingleCellDisplay()
	{
		if(m_selectedTargets.size() == 1)
		{
			return true;
		}

		return false;
	}

	/**
	 * The order matters: the source target is recorded first, then the selection triggers the
	 * metric-source and agent lookup.
	 */
	public void setTrainRequestBean(TrainRequestBean trainRequestBean)
	{
		m_trainRequestBean = trainRequestBean;

		setTargetName(m_trainRequestBean.getSourceTargetName());

		setTargetType(m_trainRequestBean.getSourceTargetType());

		setSelectedTargets(m_trainRequestBean.getSelectedTargets());

		// The IORM flag is applied only to a command bean created here; a bean that already exists
		// keeps its own setting.
		if(null == m_exaCellCliCmd)
		{
			m_exaCellCliCmd = new ExaCellCliCmdBean();
			m_exaCellCliCmd.setIormPageRequest(m_trainRequestBean.isIormPageRequest());			
		}

	}

	public TrainRequestBean getTrainRequestBean()
	{
		return m_trainRequestBean;
	}

	public boolean isJobSubmitStatus()
	{
		return m_jobSubmitStatus;
	}

	public void setJobSubmitStatus(boolean jobSubmitStatus)
	{
		m_jobSubmitStatus = jobSubmitStatus;
	}

	/**
	 * With job names J1 and J2 the plural message is formatted with "J1, J2"; with no second name
	 * the singular message gets J1 alone. For IORM requests the IORM instruction text is appended
	 * after a space.
	 */
	public String getJobDetail()
	{
		MessageFormat msg = new MessageFormat(m_exaAdminMsgBundle.getString("JOB_SUBMITTED"));
		if (!TextUtil.isNullOrEmpty(m_jobName2)) {
			msg = new MessageFormat(m_exaAdminMsgBundle.getString("JOBS_SUBMITTED"));
			String jn = m_jobName + ", " + m_jobName2;
			m_jobDetail = msg.format(new Object[]{jn}).toString();
		} else {
			m_jobDetail = msg.format(new Object[]{m_jobName}).toString();
		}


		if(m_trainRequestBean.isIormPageRequest())
		{
			m_jobDetail = m_jobDetail + " " + m_exaAdminMsgBundle.getString("IORM_ADMIN_JOB_INSTR");
		}
		return m_jobDetail;
	}

	public void setExaCliSupport(boolean exaCliSupport)
	{
		m_exaCliSupport = exaCliSupport;
	}

	public boolean isExaCliSupport()
	{
		return m_exaCliSupport;
	}
	/**
	 * One monitoring agent whose credentials are collected once and then applied to every cell it
	 * monitors.
	 */
	public static class AgentTarget {
		String m_targetName;
		/**
		 * Defaults to the agent target type; setTargetType can override it.
		 */
		String m_targetType = "oracle_emd";

		EMCredsSegmentBean m_agentCredsSegmentBean;
		String m_agentCredsToDisp;

		public AgentTarget(String targetName) {
			m_targetName = targetName;
		}


		public void setTargetName(String targetName)
		{
			m_targetName = targetName;
		}

		public String getTargetName()
		{
			return m_targetName;
		}

		public void setTargetType(String targetType)
		{
			m_targetType = targetType;
		}

		public String getTargetType()
		{
			return m_targetType;
		}

		public void setAgentCredsSegmentBean(EMCredsSegmentBean agentCredsSegmentBean)
		{
			m_agentCredsSegmentBean = agentCredsSegmentBean;

			// Only the user name is kept for display, with the password masked. If the credential
			// cannot be read, the display text is cleared.
			if(m_agentCredsSegmentBean != null)
			{
				EMCredential cred;
				try
				{
					cred = agentCredsSegmentBean.getCredentialReference().getCredential();

					m_agentCredsToDisp = cred.getTargetUsername() + "/*****";
				}
				catch (EMCredentialException e)
				{
					s_log.severe(e.getMessage(), e);
					m_agentCredsToDisp = null;
				}
			}
		}

		public EMCredsSegmentBean getAgentCredsSegmentBean()
		{
			return m_agentCredsSegmentBean;
		}

		public void setAgentCredsToDisp(String agentCredsToDisp)
		{
			m_agentCredsToDisp = agentCredsToDisp;
		}

		public String getAgentCredsToDisp()
		{
			return m_agentCredsToDisp;
		}
	}
}

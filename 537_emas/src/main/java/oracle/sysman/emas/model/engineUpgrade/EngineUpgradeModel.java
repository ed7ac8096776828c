/*
 * Gathers the settings for upgrading or deleting JVMD or ADP engines and hands them to
 * APMEngineJobSubmitter, which builds and submits those jobs, plus a data migration job that it
 * submits and looks up directly through JobManager. Both engine submits follow the same path:
 * narrow the list for m_engineType to its selected entries and give it to the submitter, rebuild
 * m_enginePropMap from m_omsServerPropMap by the positions of the selected engines, then pass
 * every field and a fresh connection. initializeData must run first, since it creates the
 * submitter and fetches the credential bean. Each public job method opens its own connection and
 * closes it in finally.
 */
package oracle.sysman.emas.model.engineUpgrade;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobExecution;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ad4jMngrDeploy.APMEngineJobSubmitter;
import oracle.sysman.emas.model.cammmgr.CammManagerInfo;
import oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg;

public class EngineUpgradeModel extends EMASObject {
	public static final String BEAN_NAME = "viewScope.emas_model_engineUpgrade_EngineUpgradeModel";

	private static Logger s_log = Logger.getLogger(EngineUpgradeModel.class);
	private EMCredentialReference m_wlsHstCred;
	private EMCredentialReference m_wlsCred;

	/**
	 * Picks which engine list the submits and setSelectedEnginesPropMap read; if it is null, the
	 * switch in each submit throws, which is caught and turns into a null result.
	 */
	private EngineEnum.EngineTypesEnum m_engineType;

	private String m_domainName;
    private String m_adminTargetName;
	private String m_adminHostName;

	private String m_admin_WL_HOME;

	private String m_portNumber;
	private String m_connectionType;
	private String m_adminOmsMiddlewareHome;

	private String m_jobname;
	private String m_jobType;
	private String m_jobDesc;
	private Schedule schedule;

	private String m_emgcDomain;

	private List<String> m_omsServerNames;
	private List<HostList> m_omsHostList;

	/**
	 * Starts as an empty map, unlike the other collections, and is only read or replaced through
	 * its accessors here.
	 */
	private HashMap<String,String> m_omsHostToServeMap = new HashMap<String, String>();

	private List<JVMDEngineInfo> m_jvmdEngineList = null;

	private List<CammManagerInfo> m_adpEngineList = null;

	/**
	 * Stays null until setOmsServerPropMap is called, and setSelectedEnginesPropMap dereferences
	 * it for each selected engine, so it must be set before submitting with any engine selected.
	 */
	private HashMap<String,List<String>> m_omsServerPropMap = null;
	/**
	 * The same map instance is refilled on every submit: each of its keys is overwritten with a
	 * new list, and the map is then passed to the submitter.
	 */
	private HashMap<String,List<String>> m_enginePropMap = new HashMap<String,List<String>>();

	private CredentialModelBean cred_model;

	private APMEngineJobSubmitter m_submitJob;

	private Collection<TargetInstance> domainMembers = null;

	@Override
	public void initializeData() {
		// cred_model comes from the view-scope bean store; submitJobForManagerUpgrade calls
		// getCredMap on it inside its try, so a missing bean makes that submit log an error and
		// return null.
		super.initializeData();
		cred_model = (CredentialModelBean)EMObjectUtil.getEMObject("viewScope.emas_model_engineUpgrade_CredentialModelBean");
		 
		// A fresh submitter per initialization; it keeps the engine lists set on it between
		// submits, and only the list for the current engine type is replaced each time.
		m_submitJob =new APMEngineJobSubmitter();
	}

	/**
	 * Clears only the schedule; names, credentials, engine lists and property maps keep their
	 * values for the next submit.
	 */
	public void reset() {
        this.schedule = null;
	}



	/**
	 * Returns whatever the submitter returns for the upgrade job, or null if any step, including
	 * the engine-type switch or the property map rebuild, throws.
	 */
	public String submitJobForManagerUpgrade() {
		Connection conn = null;

		try {
			conn = this.getConnection();

			switch (m_engineType) {
			case JVMD:
				m_submitJob.setJvmdEngineList(getFilteredJVMDEngineList(m_jvmdEngineList));
				break;
			   
			case ADP:
				m_submitJob.setAdpEngineList(getFilteredADPEngineList(m_adpEngineList));
				break;
			default:
				break;
			}

            // Works from the full, unfiltered engine list, so an engine's index still matches its
            // position in the lists of m_omsServerPropMap.
            setSelectedEnginesPropMap();
				// Unlike the delete submit, this one also passes the OMS host list and the
				// credential map from cred_model.
				return m_submitJob.jobsubmitForUpgrade(conn, this.m_domainName, m_portNumber, m_connectionType,
						m_adminHostName, m_admin_WL_HOME, m_adminOmsMiddlewareHome, m_wlsHstCred, m_wlsCred,
						m_jobname, m_jobType, m_jobDesc, schedule, m_engineType, m_emgcDomain, m_enginePropMap,
						m_omsHostList, cred_model.getCredMap());
		} catch (Exception exp) {
			s_log.severe("Failed to submit job. " + exp.getMessage(), exp);
			return null;
		}finally{
			// A failure to close is swallowed silently; the method's result has already been
			// decided by then.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {}
				finally {
					conn = null;
				}
			}
		}
	}

	/**
	 * Same preparation as the upgrade submit, but for deletion. No credential map is passed, and
	 * an exception is logged and returns null.
	 */
	public String submitJobForEngineDelete() {

		Connection conn = null;
		try {
			conn = this.getConnection();
			switch (m_engineType) {
			case JVMD:
				m_submitJob.setJvmdEngineList(getFilteredJVMDEngineList(m_jvmdEngineList));
				break;
			case ADP:
				m_submitJob.setAdpEngineList(getFilteredADPEngineList(m_adpEngineList));
				break;
			default:
				break;
			}

            setSelectedEnginesPropMap();
			// Omits the host list and the credential map, so cred_model is not touched on this
			// path.
			return m_submitJob.jobsubmitForEngineDelete(conn, this.m_domainName, m_portNumber, m_connectionType,
					m_adminHostName, m_admin_WL_HOME, m_adminOmsMiddlewareHome, m_wlsHstCred, m_wlsCred,
					m_jobname, m_jobType, m_jobDesc, schedule, m_engineType, m_emgcDomain,m_enginePropMap);

		} catch (Exception e) {
			s_log.severe("Failed to submit engine delete job. " + e.getMessage(), e);
			return null;
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					if (s_log.isLoggable(Level.SEVERE)) {
						s_log.severe("Failed to get Connection EngineUpgradeModel.java:submitJobForEngineDelete "+e.getMessage(), e);
					}
				} finally {
					conn = null;
				}
			}
		}
	}

    /**
     * Builds per-engine OMS property lists by index. For example, with three engines of which
     * indexes 0 and 2 are selected and "wlhomes" holding [a, b, c], "wlhomes" in m_enginePropMap
     * becomes [a, c]. A property whose list is missing or too short for an index is skipped for
     * that engine only. So with "listen_Port" holding just [p0], the same selection yields [p0],
     * and the output lists can end up with different lengths.
     */
    void setSelectedEnginesPropMap(){
        // Stays 0 for an engine type other than JVMD or ADP, so no engine is visited and every key
        // below is stored with an empty list.
        int engineCnt = 0;
        switch( m_engineType){
            case JVMD:
                // A null engine list for the chosen type throws here; both submit methods catch it
                // and return null.
                engineCnt = m_jvmdEngineList.size();
                break;
            case ADP:
                engineCnt = m_adpEngineList.size();
                break;
            default :
                break;
        }

		List<String> existingOMSServerNameList  = new ArrayList<String>();
		List<String> omsServerTargetNameList = new ArrayList<String>();
		List<String> omsHostServerNameList = new ArrayList<String>();
		List<String> emgcMachineList = new ArrayList<String>();
		List<String> middlewareHomeOfOmsList = new ArrayList<String>();
		List<String> listenAddrList = new ArrayList<String>();
		List<String> wlhomeList = new ArrayList<String>();
		List<String> moduledirList = new ArrayList<String>();
		List<String> oracleHomeList = new ArrayList<String>();
		List<String> libFolderList = new ArrayList<String>();
		List<String> domainHomeList = new ArrayList<String>();	
		List<String> engineListenPort = new ArrayList<String>();
		List<String> engineSslListenPort = new ArrayList<String>();
		List<String> engineIpAddr = new ArrayList<String>();		
		List<String> old_Emgc_Domain = new ArrayList<String>();

		boolean engineSelectedForUpgrd = false;
        for(int index = 0; index < engineCnt; index++ ){ 
           // Reset for each index so that a type matching neither case counts as not selected.
           engineSelectedForUpgrd = false;
           switch(m_engineType){
              case JVMD:
                  engineSelectedForUpgrd = m_jvmdEngineList.get(index).isSelected();
                  break;
              case ADP:
                  engineSelectedForUpgrd = m_adpEngineList.get(index).isSelected();
                  break;
           
              default:
                  break;
            }
            if( engineSelectedForUpgrd){
                // Each key is checked for presence and length on its own, so one missing property
                // does not stop the others being copied for that engine.
                if((null != m_omsServerPropMap.get( "omsServerTargetNames")) && (m_omsServerPropMap.get( "omsServerTargetNames").size() > index))
                    omsServerTargetNameList.add(m_omsServerPropMap.get( "omsServerTargetNames").get(index)); 
                if((null != m_omsServerPropMap.get( "omsHostServerNames")) && (m_omsServerPropMap.get( "omsHostServerNames").size() > index))
                    omsHostServerNameList.add(m_omsServerPropMap.get( "omsHostServerNames").get(index));
                if((null != m_omsServerPropMap.get( "existingOMSServerNames")) && (m_omsServerPropMap.get( "existingOMSServerNames").size() > index))
                    existingOMSServerNameList.add(m_omsServerPropMap.get( "existingOMSServerNames").get(index));
                if((null != m_omsServerPropMap.get( "emgcMachines")) && (m_omsServerPropMap.get( "emgcMachines").size() > index))
                    emgcMachineList.add(m_omsServerPropMap.get( "emgcMachines").get(index));
                if((null != m_omsServerPropMap.get( "middlewareHomeOfOmss")) && (m_omsServerPropMap.get( "middlewareHomeOfOmss").size() > index))
                    middlewareHomeOfOmsList.add(m_omsServerPropMap.get( "middlewareHomeOfOmss").get(index));
                if((null != m_omsServerPropMap.get( "listenAddrs")) && (m_omsServerPropMap.get( "listenAddrs").size() > index))
                    listenAddrList.add(m_omsServerPropMap.get( "listenAddrs").get(index));
                if((null != m_omsServerPropMap.get( "wlhomes")) && (m_omsServerPropMap.get( "wlhomes").size() > index))
                    wlhomeList.add(m_omsServerPropMap.get( "wlhomes").get(index));
                if((null != m_omsServerPropMap.get( "moduledirs")) && (m_omsServerPropMap.get( "moduledirs").size() > index))
                    moduledirList.add(m_omsServerPropMap.get( "moduledirs").get(index));
                if((null != m_omsServerPropMap.get( "oracleHomes")) && (m_omsServerPropMap.get( "oracleHomes").size() > index))
                    oracleHomeList.add(m_omsServerPropMap.get( "oracleHomes").get(index));
                if((null != m_omsServerPropMap.get( "libFolders")) && (m_omsServerPropMap.get( "libFolders").size() > index))
                    libFolderList.add(m_omsServerPropMap.get( "libFolders").get(index));
                if((null != m_omsServerPropMap.get( "domainHomes")) && (m_omsServerPropMap.get( "domainHomes").size() > index))
                    domainHomeList.add(m_omsServerPropMap.get( "domainHomes").get(index));
				
				 if((null != m_omsServerPropMap.get( "listen_Port")) && (m_omsServerPropMap.get( "listen_Port").size() > index))
                    engineListenPort.add(m_omsServerPropMap.get( "listen_Port").get(index));
				
				 if((null != m_omsServerPropMap.get( "sslListen_Port")) && (m_omsServerPropMap.get( "sslListen_Port").size() > index))
                    engineSslListenPort.add(m_omsServerPropMap.get( "sslListen_Port").get(index));
					
				 if((null != m_omsServerPropMap.get( "engineIpAddr")) && (m_omsServerPropMap.get( "engineIpAddr").size() > index))
                    engineIpAddr.add(m_omsServerPropMap.get( "engineIpAddr").get(index));
				
				if((null != m_omsServerPropMap.get( "old_Emgc_Domain")) && (m_omsServerPropMap.get( "old_Emgc_Domain").size() > index))
                    old_Emgc_Domain.add(m_omsServerPropMap.get( "old_Emgc_Domain").get(index));


            }
        }
         
        // All these keys are written on every call, even when nothing was selected, so no stale
        // list from an earlier submit survives in the map.
        m_enginePropMap.put("omsServerTargetNames", omsServerTargetNameList);
        m_enginePropMap.put("omsHostServerNames",omsHostServerNameList);
        m_enginePropMap.put("existingOMSServerNames",existingOMSServerNameList);
        m_enginePropMap.put("emgcMachines",emgcMachineList);
        m_enginePropMap.put("middlewareHomeOfOmss",middlewareHomeOfOmsList);
        m_enginePropMap.put("listenAddrs",listenAddrList);
        // Stores the very same list object as "listenAddrs", so a change made through one key
        // shows through the other.
        m_enginePropMap.put("server_host_address",listenAddrList);
        m_enginePropMap.put("wlhomes",wlhomeList);
        m_enginePropMap.put("moduledirs",moduledirList);
        m_enginePropMap.put("oracleHomes",oracleHomeList);
        m_enginePropMap.put("libFolders",libFolderList);
        m_enginePropMap.put("domainHomes",domainHomeList);
		
		m_enginePropMap.put("listen_Port",engineListenPort);
        m_enginePropMap.put("sslListen_Port",engineSslListenPort);
        m_enginePropMap.put("engineIpAddr",engineIpAddr);		
		m_enginePropMap.put("old_Emgc_Domain",old_Emgc_Domain);


    }
	    
	//submits a new line hash job for data migration of previous jvmd engine versions data
	public String submitJobForDDM() {
		// Overwrites the bean's job type, name and description fields, which a later upgrade or
		// delete submit on the same bean would then send unless set again.
		m_jobType = "PostUpgradeJVMDDataMigration";
		Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
		// The pattern begins with a space, so the timestamp follows the prefix after a space; it
		// only goes down to seconds, so two submits in the same second get the same name.
		SimpleDateFormat sdf2 = new SimpleDateFormat (" yyyy-MM-dd HH:mm:ss");
		m_jobname = "POST_UGC.JVMD_LINEHASH_JOB"+ sdf2.format(cal.getTime());
		Locale locale = NLSUtil.getClientLocale();
		// The bundle lookup and the job construction run before the try, so a missing bundle or
		// key propagates to the caller instead of returning null.
		ResourceBundle rb = ResourceBundle.getBundle(Ad4jMngrDeployMsg.class.getName(), locale);
		m_jobDesc = rb.getString("MIGRATION_JOB_DESC");

		Job job = Job.createForNew(m_jobname, m_jobType, m_jobDesc);
		// The job's single target is fixed by name and target type; no engine or domain field is
		// used for this job.
		JobTarget dbTarget = new JobTarget("Management Services and Repository", "oracle_emrep");
		job.addTarget(dbTarget);
        Connection conn = null;
		try{
			conn = this.getConnection();	
			JobManager.instance().submitJob(conn, job);
			// Returns the execution id assigned on submit; any failure in getting the connection
			// or submitting falls through to the null at the end.
			return job.getExecutionId();
			
		}catch(Exception exp){
			s_log.severe("Failed to submit data migration job. " + exp.getMessage(), exp);
		}finally{
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					if (s_log.isLoggable(Level.SEVERE)) {
						s_log.severe("Failed to get Connection EngineUpgradeModel.java:submitJobForEngineDelete "+e.getMessage(), e);
					}
				} finally {
					conn = null;
				}
			}
		}
		return null;
		
	}
	
	//Returns the execution id of a running ("R") or failed ("F") jvmd data migration job
	
	public String getDDMRunningExecJobId(String stat){
		Connection conn = null;
		String jobId = null;
		try {
			conn = this.getConnection();
			// create SearchFilter
			SearchFilter searchFilter = new SearchFilter();
			searchFilter.setJobTypeFilter("PostUpgradeJVMDDataMigration");
			// The owner wildcard searches job runs of every owner, not only the current user's.
			searchFilter.setJobOwnerFilter("*");

			List<Status> status = new ArrayList<Status>();
			if(stat.equals("R"))
				status.add(Status.EXECUTING);
			else if(stat.equals("F"))
				status.add(Status.BUCKET_PROBLEM);
			else
				return null;

			searchFilter.setJobRunStatusFilter(status);

			// get list of job runs for JobType - Search user defined jobs.
			List<JobRun> jobRuns = JobManager.instance().getUserJobRuns(conn, searchFilter);
			if (jobRuns != null && jobRuns.size() > 0) {
				// Side effect: the bean's job name is set to the first matching run's name, and
				// only that run's first execution id is used, in the order getUserJobRuns returns
				// them.
				this.m_jobname = jobRuns.get(0).getName();
				JobRun jr = jobRuns.get(0);
					List<JobExecution> jes = jr.getExecutions();
					if (jes != null && jes.size() > 0) {
						jobId = jes.get(0).getExecutionId();
					}
			}else{
				if(stat.equals("R")){
					// Removes the single EXECUTING entry so that the second query asks only for
					// STOP_PENDING; the "F" code gets no such fallback.
					status.remove(0);
					status.add(Status.STOP_PENDING);
					searchFilter.setJobRunStatusFilter(status);
					jobRuns = JobManager.instance().getUserJobRuns(conn, searchFilter);
					if (jobRuns != null && jobRuns.size() > 0) {
					this.m_jobname = jobRuns.get(0).getName();
					JobRun jr = jobRuns.get(0);
						List<JobExecution> jes = jr.getExecutions();
						if (jes != null && jes.size() > 0) {
							jobId = jes.get(0).getExecutionId();
						}
					}	
				}
			}
			
		} catch (Exception e) {
			s_log.severe("Failed to look up data migration job. " + e.getMessage(), e);
		}
		finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					if (s_log.isLoggable(Level.SEVERE)) {
						s_log.severe("Failed to get Connection EngineUpgradeModel.java:submitJobForEngineDelete "+e.getMessage(), e);
					}
				} finally {
					conn = null;
				}
			}
		}
		return jobId;
	}
	
	/**
	 * Keeps selected engines in their original order and returns a new list; the input is left as
	 * is, and a null input throws from the loop.
	 */
	ArrayList<JVMDEngineInfo> getFilteredJVMDEngineList(List<JVMDEngineInfo> engineList) {
		ArrayList<JVMDEngineInfo> filteredJVMDEngineList = new ArrayList<JVMDEngineInfo>();
		for (JVMDEngineInfo engine : engineList) {
			if (engine.isSelected()) {
				filteredJVMDEngineList.add(engine);
			}
		}
		return filteredJVMDEngineList;
	}

	/**
	 * Same selection rule as the JVMD filter, applied to ADP entries.
	 */
	ArrayList<CammManagerInfo> getFilteredADPEngineList(List<CammManagerInfo> engineList) {
		ArrayList<CammManagerInfo> filteredADPEngineList = new ArrayList<CammManagerInfo>();
		for (CammManagerInfo engine : engineList) {
			if (engine.isSelected()) {
				filteredADPEngineList.add(engine);
			}
		}
		return filteredADPEngineList;
	}

	public void setAdmin_WL_HOME(String m_admin_WL_HOME) {
		this.m_admin_WL_HOME = m_admin_WL_HOME;
	}

	public void setPortNumber(String m_portNumber) {
		this.m_portNumber = m_portNumber;
	}

	public void setConnectionType(String m_connectionType) {
		this.m_connectionType = m_connectionType;
	}


	public void setJobname(String m_jobname) {
		this.m_jobname = m_jobname;
	}



	public void setAdminHostName(String m_adminHostName) {
		this.m_adminHostName = m_adminHostName;
	}

	public String getAdminHostName() {
		return m_adminHostName;
	}

	public void setDomainName(String m_domainName) {
		this.m_domainName = m_domainName;
	}

	public String getDomainName() {
		return m_domainName;
	}

	public String getJobname() {
		return m_jobname;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public Schedule getSchedule() {
		return schedule;
	}


	public void setJobDesc(String m_jobDesc) {
		this.m_jobDesc = m_jobDesc;
	}

	public String getJobDesc() {
		return m_jobDesc;
	}

	public void setJobType(String m_jobType) {
		this.m_jobType = m_jobType;
	}

	public String getJobType() {
		return m_jobType;
	}

	public void setEngineType(EngineEnum.EngineTypesEnum m_engineType) {
		this.m_engineType = m_engineType;
	}

	public EngineEnum.EngineTypesEnum getEngineType() {
		return m_engineType;
	}

	public void setEmgcDomain(String m_emgcDomain) {
	    this.m_emgcDomain= m_emgcDomain;
	}

    public String getEmgcDomain() {
		return m_emgcDomain;
	}

	/**
	 * Keeps the caller's map itself, so later changes the caller makes to it are seen by
	 * setSelectedEnginesPropMap.
	 */
	public void setOmsServerPropMap(HashMap<String, List<String>> omsServerPropMap) {
		m_omsServerPropMap = omsServerPropMap;
	}

	/**
	 * Returns the stored instance typed as Map, not a copy.
	 */
	public Map<String, List<String>> getOmsServerPropMap() {
		return m_omsServerPropMap;
	}

	public void setOmsServerNames(List<String> m_omsServerNames) {
		this.m_omsServerNames = m_omsServerNames;
	}

	public List<String> getOmsServerNames() {
		return m_omsServerNames;
	}

	public void setOmsHostList(List<HostList> m_omsHostList) {
		this.m_omsHostList = m_omsHostList;
	}

	public List<HostList> getOmsHostList() {
		return m_omsHostList;
	}

	public void setWlsHstCred(EMCredentialReference m_wlsHstCred) {
		this.m_wlsHstCred = m_wlsHstCred;
	}

	public EMCredentialReference getWlsHstCred() {
		return m_wlsHstCred;
	}

	public void setWlsCred(EMCredentialReference m_wlsCred) {
		this.m_wlsCred = m_wlsCred;
	}

	public EMCredentialReference getWlsCred() {
		return m_wlsCred;
	}

	/**
	 * Engine selection flags are read from these entries at submit time, so selections made after
	 * this call still count.
	 */
	public void setJvmdEngineList(List<JVMDEngineInfo> m_jvmdEngineList) {
		this.m_jvmdEngineList= m_jvmdEngineList;
	}

	public List<JVMDEngineInfo> getJvmdEngineList() {
		return m_jvmdEngineList;
	}

	public void setAdpEngineList(List<CammManagerInfo> m_adpEngineList) {
		this.m_adpEngineList= m_adpEngineList;
	}

	public List<CammManagerInfo> getAdpEngineList() {
		return m_adpEngineList;
	}

	/**
	 * Replaces the default empty map; a null passed here is stored as is.
	 */
	public void setOmsHostToServeMap(HashMap<String, String> m_omsHostToServeMap) {
		this.m_omsHostToServeMap = m_omsHostToServeMap;
	}

	public HashMap<String, String> getOmsHostToServeMap() {
		return m_omsHostToServeMap;
	}

	public void setAdminOmsMiddlewareHome(String m_adminOmsMiddlewareHome) {
		this.m_adminOmsMiddlewareHome = m_adminOmsMiddlewareHome;
	}

	public String getAdminOmsMiddlewareHome() {
		return m_adminOmsMiddlewareHome;
	}

	public void setAdminTargetName(String m_adminTargetName) {
		this.m_adminTargetName = m_adminTargetName;
	}

	public String getAdminTargetName() {
		return m_adminTargetName;
	}

	/**
	 * Lets the credential bean be swapped after initializeData; the upgrade submit reads
	 * getCredMap from whichever bean is set at that moment.
	 */
	public void setCred_model(CredentialModelBean cred_model) {
		this.cred_model = cred_model;
	}

	public CredentialModelBean getCred_model() {
		return cred_model;
	}

	/**
	 * Replacing the submitter also drops any engine lists set on the previous one.
	 */
	public void setSubmitJob(APMEngineJobSubmitter m_submitJob) {
		this.m_submitJob = m_submitJob;
	}

	public APMEngineJobSubmitter getSubmitJob() {
		return m_submitJob;
	}
    public String getConnectionType(){
    	return m_connectionType;
    }

	/**
	 * Held only for callers through these accessors; no job method here reads it.
	 */
	public void setDomainMembers(Collection<TargetInstance> domainMembers) {
		this.domainMembers = domainMembers;
	}

	public Collection<TargetInstance> getDomainMembers() {
		return domainMembers;
	}

	public String getPortNumber(){
		return m_portNumber;
	}
	
}

/*
 * Builds and submits one job for each map entry, where the key is the job name and the value is
 * the cells it runs on. For each cell it adds a job target and attaches cell credentials, plus
 * agent credentials when the metric sources need them, saving a credential once per new name when
 * saving was chosen. Commands and SSH ports are collected in arrays that follow the cell order.
 * These arrays, the metric sources and per-target properties become job variables. Each job is
 * then scheduled, submitted and committed on one connection, which is closed at the end.
 */
package oracle.sysman.db.exadata.model.admin.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Submits cell admin jobs that run the admin commands on the given
 * Exadata cell targets, one job per job name.
 */
 
public class SubmitExadataAdminJob
{
    private static final Logger s_log = Logger.getLogger(SubmitExadataAdminJob.class);
    /**
     * Job type name and job target type used for every job built here.
     */
    private static final String JOBTYPE = "CellAdmin";
    private static final String JOB_AUTH_TARGET_TYPE = "oracle_exadata";
    /**
     * Usage keys under which the cell and agent credentials are attached to each job target.
     */
    private static final String JOB_EXA_CREDS_USAGE = "exaCreds";
    private static final String JOB_AGENT_CREDS_USAGE = "agentCreds";
    
    /**
     * Each cell needs a credential segment, and an agent segment too when agent credentials are
     * required; the returned jobs follow the map's iteration order.
     */
    public static Job[] submitJobOnTargets(
    		final String jobDesc,
    		final HashMap <String,List<ExaCell>> jobExaCellTargets,
    		final List<String> metricSources,
    		final  Schedule jobSchedule)
    		throws Exception
    {
    	        // One connection serves every credential save, submission and commit, across all
    	        // jobs.
    	        Connection conn = EMSecurityContext.getConnection();
       			Iterator <Map.Entry <String,List<ExaCell>>>  jobTargetsIterator = jobExaCellTargets.entrySet().iterator();
    			Job[] jobs = null;
    			Job job = null;
    			int jobIndex = 0;
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				EMCredentialReference credRef = null; 
				EMCredentialReference agentCredRef = null; 
    			
    	        try {
    	        while (jobTargetsIterator.hasNext())
    	        {
    	        	// Allocated on the first entry, so an empty map returns null.
    	        	if (jobs == null)
    	        		jobs = new Job[jobExaCellTargets.size()];
    	        	
    	        	Map.Entry<String,List<ExaCell>> entry = jobTargetsIterator.next();
    	        	String jobName = entry.getKey();
    	        	List<ExaCell> exaCellTargets = entry.getValue();
	                job = Job.createForNew(jobName, JOBTYPE,
	                			jobDesc);
				    job.setJobTargetType(JOB_AUTH_TARGET_TYPE);
				    // commands and exaSecurePorts are filled at the same index as jobTargets and
				    // targetNameList, so position i refers to the same cell in each.
				    String[] commands = new String[exaCellTargets.size()];
				    List<Target> jobTargets = new ArrayList<Target>();
				    int index =0;
				    // To keep track of if we have already saved ExaCell credentials
				    Set<String> checkExaCredsAlreadySaved = new HashSet<String>();
				    // To keep track of if we have already saved Agent credentials
				    Set<String> checkAgentCredsAlreadySaved = new HashSet<String>();
				    // Depends only on metricSources, so the answer is the same for every job.
				    boolean isAgentCredrequired = XaModelUtil.isAgentCredRequiredForCellAdmin(metricSources);
				    List <String> targetNameList = new ArrayList<String>();
				    String [] exaSecurePorts = new String [exaCellTargets.size()];
			        for (ExaCell exaCellTarget : exaCellTargets)
				    {
			        	JobTarget jobTarget = new JobTarget(exaCellTarget.getTargetName(),
									        			exaCellTarget.getTargetType());
				        jobTargets.add(jobTarget);
				        targetNameList.add(exaCellTarget.getTargetName());
				        credRef = exaCellTarget.getExaCredsSegmentBean().getCredentialReference();
				        if (exaCellTarget.getExaCredsSegmentBean().isSaveCredSelected())
				        {
				        	// Save ExaCell credentials once per credential name
				        	if (checkExaCredsAlreadySaved.add(exaCellTarget.getExaCredsSegmentBean().getNewcredname()))
				        	{
				 			   cs.saveCredentialReference(conn, credRef);
				        	}
				    	}
				        // Each cell gets its own credential, whether or not saving is selected.
				        job.addJobCredential(jobTarget, JOB_EXA_CREDS_USAGE, credRef);
				        if (isAgentCredrequired)
				        {
				        	agentCredRef = exaCellTarget.getAgentCredsSegmentBean().getCredentialReference();
				        	if (exaCellTarget.getAgentCredsSegmentBean().isSaveCredSelected())
				        	{
				        		// Save Agent credentials once per credential name
				        		if (checkAgentCredsAlreadySaved.add(exaCellTarget.getAgentCredsSegmentBean().getNewcredname()))
				        		{
				        			cs.saveCredentialReference(conn, agentCredRef);
				        		}
				        	}
				        	// Likewise each cell gets the credential of its own monitoring agent.
				        	job.addJobCredential(jobTarget, JOB_AGENT_CREDS_USAGE, agentCredRef);
				        }
				        // Each cell's own command is sent, so cells may run different commands.
				        commands[index] = exaCellTarget.getCmd();
				        exaSecurePorts[index] = exaCellTarget.getSSHPort();
				        index++;
				    }
			        
			        job.addTargets(jobTargets);
			        jobs[jobIndex++] = job;
				    
				    List <Variable> variables = new ArrayList<Variable>();
				    // The args variable is a single space.
				    variables.add(new JobVariable("args"," "));
				    variables.add(new JobVariable("exa_secure_ports", exaSecurePorts));
				    variables.add(new JobVariable("exa_admin_command", commands));
				    // Per-target properties are looked up for the same ordered name list as the
				    // targets.
				    String[] selfSigndProps = XaModelUtil.getPropsForTgts(targetNameList, "TrustSelfSignedCert");
				    String[] protocolProps = XaModelUtil.getPropsForTgts(targetNameList, "SecurityProtocol");
				    String[] mSrcArray = new String[metricSources.size()];
				    // Metric sources are passed to every job as one array variable.
				    mSrcArray = metricSources.toArray(mSrcArray);
				    variables.add(new JobVariable("metric_source", mSrcArray));
				    variables.add(new JobVariable("trustSelfSignedCert",selfSigndProps));
				    variables.add(new JobVariable("httpsProtocol",protocolProps));
				    
				    job.addVariables(variables);
				    job.setSchedule(jobSchedule);
					JobManager.instance().submitJob(conn ,job);
					// Each job is committed right after submission, so jobs already submitted stay
					// committed if a later one fails; the connection is closed in either case.
					conn.commit();
    	        }
    	        } finally {
                // Runs also when a save or submission throws; the exception then leaves this
                // method and no jobs are returned.
                conn.close();
    	        }
	       
	        return jobs;
    }
   
}

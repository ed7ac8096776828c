package oracle.sysman.core.infiniband.uimodel.admin;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.infiniband.uimodel.admin.pojo.IBTargetData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.model.VectorObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class submits the job which executes the IBAdmin Exadata jobs.
 * 
 */
public class SubmitIBAdminJob {

	private final static Logger s_log = Logger.getLogger(SubmitIBAdminJob.class);

	private final static String JOBTYPE = "ExadataAdmin";

	private static String JOB_AUTH_TARGET_TYPE = null;

	private static String JOB_CREDS_USAGE = null;


	private static ResourceBundle ibAdminMsgBundle;

	private static final String ibAdminMsgBundleName = "oracle.sysman.core.infiniband.uimodel.rsc.IBAdminMsg";


	/**
	 * This method submits the job with selected targets, command to be executed
	 * on selected targets, arguments of the command and credential information
	 * of targets
	 * 
	 * 
	 * @param jobName
	 * @param jobDesc
	 * @param command
	 * @param commandArguments
	 * @param selectedTargets
	 * @param emcRef
	 * @param exaSecurePorts
	 * @param jobSchedule
	 * @return the submitted job
	 * @throws Exception 
	 */
	public static Job submitJobOnTargets(String jobName, String jobDesc, String command,
			String[] commandArguments, List<IBTargetData> selectedTargets,
			EMCredentialReference[] emcRef, String[] exaSecurePorts, Schedule jobSchedule) throws Exception {

		/* Initialize the security context */
		EMSecurityContext.getSecurityContext();

		/* Get the connection using security context */
		Connection conn = EMSecurityContext.getConnection();

		// selectedTargets and emcRef are paired by index, so their lengths must match. A null list
		// or array throws a NullPointerException here instead of the localized message.
		if (selectedTargets.size() <= 0 || emcRef.length <= 0
				|| selectedTargets.size() != emcRef.length) {

			ibAdminMsgBundle = ResourceBundle.getBundle(ibAdminMsgBundleName,
					EMExecutionContext.getExecutionContext().getLocale());

			String errorMessage = ibAdminMsgBundle.getString("PLEASE_SELECT_TARGET");

			conn.close();
			throw new Exception(errorMessage);

		}

		// The first target's type decides the job target type and credential usage for all
		// targets, so the selection is expected to be of a single type.
		String JOB_AUTH_TARGET_TYPE = selectedTargets.get(0).getTargetType();
		String JOB_CREDS_USAGE = null;

		/*
		 * Pick the credential usage depending on the target type.
		 */
		if (JOB_AUTH_TARGET_TYPE.equalsIgnoreCase("oracle_exadata")) {
			JOB_CREDS_USAGE = "exaCreds";
		} else if (JOB_AUTH_TARGET_TYPE.equalsIgnoreCase("host")) {
			JOB_CREDS_USAGE = "HostCreds";
		} else if (JOB_AUTH_TARGET_TYPE.equalsIgnoreCase("oracle_ibswitch")) {
			JOB_CREDS_USAGE = "IBSwitchCreds";
		}

		Job job = Job.createForNew(jobName, JOBTYPE, jobDesc);

		/*
		 * set the target type.
		 */
		job.setJobTargetType(JOB_AUTH_TARGET_TYPE);

		/*
		 * Add Target. Also add credential for the target.
		 */
		int emcRefIndex = 0;
		List<Target> targets = new ArrayList<Target>();
		String[] targetAddresses = new String[selectedTargets.size()];

		for (IBTargetData selectedTarget : selectedTargets) {
			JobTarget target = new JobTarget(selectedTarget.getTargetName(), selectedTarget.getTargetType());
			targets.add(target);

			/* Set the Destination Address address. */
			targetAddresses[emcRefIndex] = selectedTarget.getHostName();

			/*
			 * Set credentials for the target.
			 */
			job.addJobCredential(target, JOB_CREDS_USAGE, emcRef[emcRefIndex++]);
		}
		job.addTargets(targets);

		/*
		 * Set the command and arguments
		 */
		List<Variable> variables = new ArrayList<Variable>();
		VectorObject argumentsVector = new VectorObject(commandArguments);
		variables.add(new JobVariable("admin_command_args", argumentsVector));
		variables.add(new JobVariable("job_hostTarget_mgmtIPAddrs", targetAddresses));
		// exaSecurePorts is passed through unchecked; its length is not compared with the target
		// count.
		variables.add(new JobVariable("exa_secure_ports", exaSecurePorts));
		variables.add(new JobVariable("exa_admin_command", command));
		variables.add(new JobVariable("target_type", JOB_AUTH_TARGET_TYPE));
		job.addVariables(variables);
		job.setSchedule(jobSchedule);

		// The job is committed only on success; the connection is closed in either case.
		try {
			JobManager.instance().submitJob(conn, job);
			conn.commit();
		} finally {
			conn.close();
		}

		return job;
	}
}

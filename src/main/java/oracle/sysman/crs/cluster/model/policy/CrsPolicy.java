/*
 * Holds one policy's name, description, server pools and scheduling jobs, plus an active flag and
 * a schedule-validity flag. The copy constructor gives the copy its own server pools through
 * ServerPool's copy constructor. It rebuilds each job from its name, owner and id, and reads that
 * job's schedule through JobManager on a connection from EMSecurityContext. Equality and hashing
 * use only the name, ignoring case. getFormattedFileString writes a POLICY header and then each
 * pool's own block.
 */
package oracle.sysman.crs.cluster.model.policy;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class represents a policy.
 * <p>
 * A policy holds its name, description, server pools and the jobs that
 * schedule it.
 * 
 */
public class CrsPolicy {
	private static final Logger s_log = Logger.getLogger(CrsPolicy.class);
	private String name;
	private String description;
	private Vector<ServerPool> serverpools;
	private boolean activeFlag;
	private boolean validSchedule;
	private ArrayList<Job> allJobs;
	private Schedule schedule;

	public CrsPolicy() {
		super();
		this.name = "";
		this.description = "";
		this.serverpools = new Vector<ServerPool>();
		this.activeFlag = false;
		this.validSchedule = true;
		this.schedule = null;
		this.allJobs = new ArrayList<Job>();
	}

	public CrsPolicy(CrsPolicy pol) {
		this();
		this.name = pol.name;
		this.description = pol.description;
		this.activeFlag = Boolean.valueOf(pol.activeFlag);
		this.validSchedule = Boolean.valueOf(pol.validSchedule);
		for (Iterator iterator = pol.getServerpools().iterator(); iterator
				.hasNext();) {
			ServerPool sp = (ServerPool) iterator.next();
			ServerPool newsp = new ServerPool(sp);
			this.serverpools.add(newsp);
		}
		// Any failure while getting the connection or a schedule is logged and not rethrown. The
		// copy keeps the jobs added before the failure, and its schedule stays null as set by
		// this().
		try {
			Connection conn = EMSecurityContext.getConnection();
			Schedule sch = null;
			for (Job j : pol.getAllJobs()) {
				Job job = Job.createForExisting(j.getJobName(), j.getJobOwner());
				job.setJobId(j.getJobId());
				sch = JobManager.instance().getJobSchedule(conn, j.getJobId());
				job.setSchedule(sch);
				this.allJobs.add(job);
			}
			// sch holds the schedule of the last job in the list, so that one becomes the policy
			// schedule. With no jobs it is null.
			setSchedule(sch);
		} catch (Exception ex) {
			s_log.severe(ex.toString(), ex);
		}

	}

	public CrsPolicy(String name, String description,
			Vector<ServerPool> serverpools, boolean activeFlag) {
		this();
		this.name = name;
		this.description = description;
		// Only the pool references are added, so the pools are shared with the caller, unlike in
		// the copy constructor. A null vector throws NullPointerException.
		this.serverpools.addAll(serverpools);
		this.activeFlag = activeFlag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setServerpools(Vector<ServerPool> serverpools) {
		this.serverpools = serverpools;
	}

	public Vector<ServerPool> getServerpools() {
		return serverpools;
	}

	public void setActiveFlag(boolean activeFlag) {
		this.activeFlag = activeFlag;
	}

	public boolean isActiveFlag() {
		return activeFlag;
	}

	@Override
	public boolean equals(Object obj) {
		// Two policies are equal when their names match ignoring case; hashCode folds case the
		// same way, so equal policies share a hash bucket.
		if (obj != null && obj instanceof CrsPolicy) {
			CrsPolicy pol = (CrsPolicy) obj;
			return pol.name.equalsIgnoreCase(this.name);
		} else
			return false;

	}

	@Override
	public int hashCode() {
		int h = 0;
		for (int i = 0; i < this.name.length(); i++) {
			// Upper-casing and then lower-casing each char folds case the same way
			// equalsIgnoreCase does, so names equal ignoring case give the same hash. Example:
			// "Ab" gives 31*97 + 98 = 3105, the same as "aB".
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.name.charAt(i)));
		}
		return h;
	}

	/**
	 * Name and description are always written, even when empty. For name "P1" with an empty
	 * description and no pools, the result is "POLICY\nNAME=P1\nDESCRIPTION=\n".
	 */
	public String getFormattedFileString() {
		StringBuffer buf = new StringBuffer();
		buf.append("POLICY" + "\n");
		buf.append("NAME=" + getName() + "\n");

		buf.append("DESCRIPTION=" + getDescription() + "\n");

		for (Iterator it = getServerpools().iterator(); it.hasNext();) {
			ServerPool srvp = (ServerPool) it.next();
			buf.append(srvp.getFormattedFileString());
		}
		return buf.toString();
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public void setAllJobs(ArrayList<Job> allJobs) {
		this.allJobs = allJobs;
	}

	public ArrayList<Job> getAllJobs() {
		return allJobs;
	}

	public void setValidSchedule(boolean validSchedule) {
		this.validSchedule = validSchedule;
	}

	public boolean isValidSchedule() {
		return validSchedule;
	}
}

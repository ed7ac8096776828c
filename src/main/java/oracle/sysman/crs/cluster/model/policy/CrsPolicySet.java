package oracle.sysman.crs.cluster.model.policy;

import java.util.List;
import java.util.Vector;

import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.db.rac.util.ClusterUtil;

/**
 * This class starts from highest level and holds references to all sub-objects
 * (policy,server pools etc).
 * <p>
 * 
 */
public class CrsPolicySet {

	String lastActivatedPolicy;

	String acl;

	boolean qosEnabled;

	Vector<String> serverPoolNames;

	// Named policies includes the special case where name=CURRENT.
	Vector<CrsPolicy> policies;

	Vector<ServerPool> allServerPools;

	Vector<ServerCategory> allServerCategories;

	Vector<String> allcandidateServers;

	public CrsPolicySet() {
		super();
		this.serverPoolNames = new Vector<String>();
		this.allServerPools = new Vector<ServerPool>();
		this.allServerCategories = new Vector<ServerCategory>();
		this.policies = new Vector<CrsPolicy>();
		this.allcandidateServers = new Vector<String>();
	}

	/**
	 * Copies the set; acl must not be null here, because new String(null) throws a
	 * NullPointerException.
	 */
	public CrsPolicySet(CrsPolicySet cset) {
		this();
		this.acl = new String(cset.acl);

		// The last activated policy is copied only when ClusterUtil accepts it; otherwise it stays
		// null.
		if (ClusterUtil.isValidStringValue(cset.getLastActivatedPolicy())) {
			this.lastActivatedPolicy = new String(cset
					.getLastActivatedPolicy());
		}

		for (String sn : cset.getServerPoolNames()) {
			this.serverPoolNames.add(new String(sn));
		}
		for (ServerPool sp : cset.getAllServerPools()) {
			this.allServerPools.add(new ServerPool(sp));
		}
		for (ServerCategory sc : cset.getAllServerCategories()) {
			this.allServerCategories.add(new ServerCategory(sc));
		}
		for (String cs : cset.getAllcandidateServers()) {
			this.allcandidateServers.add(new String(cs));
		}
		// Each policy copy reads job schedules through its own connection lookup, so copying a set
		// with many jobs costs one schedule query per job.
		for (CrsPolicy cp : cset.getPolicies()) {
			this.policies.add(new CrsPolicy(cp));
		}
	}

	/**
	 * @param lastActivatedPolicy
	 *            the lastActivatedPolicy to set
	 */
	public void setLastActivatedPolicy(String lastActivatedPolicy) {
		this.lastActivatedPolicy = lastActivatedPolicy;
	}

	/**
	 * @return the lastActivatedPolicy
	 */
	public String getLastActivatedPolicy() {
		return lastActivatedPolicy;
	}

	/**
	 * @param acl
	 *            the acl to set
	 */
	public void setAcl(String acl) {
		this.acl = acl;
	}

	/**
	 * @return the acl
	 */
	public String getAcl() {
		return acl;
	}

	/**
	 * @param serverPoolNames
	 *            the serverPoolNames to set
	 */
	public void setServerPoolNames(Vector<String> serverPoolNames) {
		this.serverPoolNames = serverPoolNames;
	}

	/**
	 * @return the serverPoolNames
	 */
	public Vector<String> getServerPoolNames() {
		return serverPoolNames;
	}

	/**
	 * @param policies
	 *            the policies to set
	 */
	public void setPolicies(Vector<CrsPolicy> policies) {
		this.policies = policies;
	}

	/**
	 * @return the policies
	 */
	public Vector<CrsPolicy> getPolicies() {
		return policies;
	}

	/**
	 * @param allServerPools
	 *            the allServerPools to set
	 */
	public void setAllServerPools(Vector<ServerPool> allServerPools) {
		this.allServerPools = allServerPools;
	}

	/**
	 * @return the allServerPools
	 */
	public Vector<ServerPool> getAllServerPools() {
		return allServerPools;
	}

	public String getFormattedFileString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ACL=" + getAcl() + "\n");

		// Add this only if it is valid.
		if (ClusterUtil.isValidStringValue(getLastActivatedPolicy())) {
			buf.append("LAST_ACTIVATED_POLICY=" + getLastActivatedPolicy()
					+ "\n");
		}

		// For example, the names FREE and ora.pool1 become "SERVER_POOL_NAMES=FREE ora.pool1".
		buf.append("SERVER_POOL_NAMES="
				+ getJoinedString(getServerPoolNames(), " ") + "\n");

		for (CrsPolicy pol : getPolicies()) {
			// The policy named CURRENT (any case) is never written to the file string.
			if (!pol.getName().equalsIgnoreCase("Current"))
				buf.append(pol.getFormattedFileString());
		}

		return buf.toString();
	}

	/**
	 * Joins the items with the separator. For example, [a, b] with " " gives "a b".
	 */
	public String getJoinedString(List<String> paramList, String separator) {

		StringBuilder result = new StringBuilder();

		for (String p : paramList) {
			result.append(p).append(separator);
		}

		// an empty list has no trailing separator to strip
		if (result.length() == 0)
			return "";

		String withoutLastSep = result.substring(0, result.length()
				- separator.length());

		return withoutLastSep;
	}

	/**
	 * @param allServerCategories
	 *            the allServerCategories to set
	 */
	public void setAllServerCategories(Vector<ServerCategory> allServerCategories) {
		this.allServerCategories = allServerCategories;
	}

	/**
	 * @return the allServerCategories
	 */
	public Vector<ServerCategory> getAllServerCategories() {
		return allServerCategories;
	}

	/**
	 * Sets compare equal when their file strings match ignoring case, so candidate servers,
	 * categories, QoS and the CURRENT policy play no part. hashCode is not overridden.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof CrsPolicySet) {
			CrsPolicySet cset = (CrsPolicySet) obj;
			String newFileStr = cset.getFormattedFileString();
			String oldFileStr = this.getFormattedFileString();
			if (newFileStr.equalsIgnoreCase(oldFileStr))
				isEqual = true;
			else
				isEqual = false;
		}

		return isEqual;
	}

	/**
	 * @param candidateServers
	 *            the candidateServers to set
	 */
	public void setAllcandidateServers(Vector<String> candidateServers) {
		this.allcandidateServers = candidateServers;
	}

	/**
	 * @return the candidateServers
	 */
	public Vector<String> getAllcandidateServers() {
		return allcandidateServers;
	}

	public void setQosEnabled(boolean qosEnabled) {
		this.qosEnabled = qosEnabled;
	}

	public boolean isQosEnabled() {
		return qosEnabled;
	}

}

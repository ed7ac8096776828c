/*
 * Holds a server pool's attributes as strings and serializes them as a SERVERPOOL block of
 * KEY=value lines. Parent pools and server names are kept both as a space-joined string and as an
 * array. The array setters rebuild the string, and the array getters re-split the string, so the
 * string is what counts. A stored max size of "-1" is shown to callers as "Entire Cluster". A pool
 * can be built empty, copied from another pool, or filled from a map keyed by ParamKeys.
 */
package oracle.sysman.crs.cluster.model.policy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import oracle.sysman.has.CRSEntity;
import oracle.sysman.has.util.HASUtil;

/**
 * This class represents the information of a server pool.
 * <p>
 * Each server pool can have parent pools, servers, server category,
 * importance, and ACL information.
 * 
 */

public class ServerPool extends CRSEntity {
	public String name = "";
	public String minSize = "";
	public String maxSize = "";
	public String importance = "";
	public String acl = "";
	public String activeServers = "";
	public String exclusivePools = "";
	public String parentPools = "";
	public String serverCategory = "";
	public String serverNames = "";

	public String[] parentPoolchoicelist;
	public String[] candidateServersSelectedList;
	/**
	 * Holds upper-case names. getFormattedFileString upper-cases the pool name before the lookup,
	 * so "free" or "Generic" is skipped as well.
	 */
	public static final List<String> staticPools = new ArrayList<String>();
	public static final String ENTIRE_CLUSTER = "Entire Cluster";
	static {
		staticPools.add("FREE");
		staticPools.add("GENERIC");
	}

	/**
	 * Each string field is copied. A null field in sp throws NullPointerException. The arrays are
	 * not copied, but their getters rebuild them from the copied strings.
	 */
	public ServerPool(ServerPool sp) {
		this();
		this.name = new String(sp.name);
		this.minSize = new String(sp.minSize);
		this.maxSize = new String(sp.maxSize);
		this.importance = new String(sp.importance);
		this.acl = new String(sp.acl);
		this.activeServers = new String(sp.activeServers);
		this.exclusivePools = new String(sp.exclusivePools);
		this.parentPools = new String(sp.parentPools);
		this.serverCategory = new String(sp.serverCategory);
		this.serverNames = new String(sp.serverNames);
	}

	public ServerPool() {
	}

	public String getFormattedFileString() {
		StringBuffer buf = new StringBuffer();

		// nothing is written for an unnamed pool or a static pool.
		if (getName() != null) {
			if (!staticPools.contains(getName().toUpperCase())) {
				buf.append("SERVERPOOL" + "\n");
				buf.append("NAME=" + getName() + "\n");
				buf.append("ACTIVE_SERVERS=" + getActiveServers() + "\n");
				buf.append("EXCLUSIVE_POOLS=" + getExclusivePools() + "\n");
				buf.append("IMPORTANCE=" + getImportance() + "\n");
				// The raw field is written rather than getMaxSize(), so the file gets "-1" and not
				// "Entire Cluster".
				buf.append("MAX_SIZE=" + maxSize + "\n");
				buf.append("MIN_SIZE=" + getMinSize() + "\n");
				buf.append("PARENT_POOLS=" + getParentPools() + "\n");
				// If HASUtil.isProperString rejects the category, the key is written with a single
				// space as its value.
				if (HASUtil.isProperString(getServerCategory()))
					buf.append("SERVER_CATEGORY=" + getServerCategory() + "\n");
				else
					buf.append("SERVER_CATEGORY= " + "\n");

				buf.append("SERVER_NAMES=" + getServerNames() + "\n");
			}
		}
		return buf.toString();
	}

	/**
	 * @param parentPoolchoicelist
	 *            the parentPoolchoicelist to set
	 */
	public void setParentPoolchoicelist(String[] parentPoolchoicelist) {
		this.parentPoolchoicelist = parentPoolchoicelist;
		// A null array clears the string to "". Example: {"A","B"} becomes "A B".
		if (parentPoolchoicelist != null)
			parentPools = getJoinedString(parentPoolchoicelist, " ");
		else
			parentPools = "";
	}

	/**
	 * @return the parentPoolchoicelist
	 */
	public String[] getParentPoolchoicelist() {
		if (parentPools != null)
			parentPoolchoicelist = parentPools.trim().split(" ");
		return parentPoolchoicelist;
	}

	/**
	 * Appends every element followed by the separator, then cuts off the final separator. Example:
	 * {"x","y"} with " " builds "x y " and returns "x y". A null element is appended as "null".
	 */
	public String getJoinedString(String[] paramList, String separator) {

		StringBuilder result = new StringBuilder();

		for (String p : paramList) {
			result.append(p).append(separator);
		}

		// an empty array has no trailing separator to strip
		if (result.length() == 0)
			return "";

		String withoutLastSep = result.substring(0, result.length()
				- separator.length());

		return withoutLastSep;
	}

	/**
	 * @param candidateServersSelectedList
	 *            the candidateServersSelectedList to set
	 */
	public void setCandidateServersSelectedList(
			String[] candidateServersSelectedList) {
		this.candidateServersSelectedList = candidateServersSelectedList;
		// Same pattern as the parent pools: null clears serverNames, otherwise the entries are
		// joined with spaces.
		if (candidateServersSelectedList != null)
			serverNames = getJoinedString(candidateServersSelectedList, " ");
		else
			serverNames = "";
	}

	/**
	 * @return the candidateServersSelectedList
	 */
	public String[] getCandidateServersSelectedList() {

		if (serverNames != null)
			candidateServersSelectedList = serverNames.trim().split(" ");
		return candidateServersSelectedList;
	}

	public enum ParamKeys {
		NAME, MINSIZE, MAXSIZE, IMPORTANCE, ACL, ACTIVESERVERS,
		EXCLPOOLS, PARENTPOOLS, SERVERCATEGORY, SERVERNAMES;
	}

	/**
	 * The raw map must have ParamKeys keys and String values. A key of another type throws
	 * ClassCastException in the loop, and a null key fails at the switch. Keys that are absent
	 * leave their field at "". MAXSIZE is stored directly, bypassing setMaxSize, so "Entire
	 * Cluster" is not turned into "-1" here.
	 */
	public ServerPool(HashMap params) {
		this();
		Set<ParamKeys> keys = params.keySet();
		for (ParamKeys k : keys) {
			String value = (String) (params.get(k));
			switch (k) {
			case NAME:
				this.name = value;
				break;
			case MINSIZE:
				this.minSize = value;
				break;
			case MAXSIZE:
				this.maxSize = value;
				break;
			case IMPORTANCE:
				this.importance = value;
				break;
			case ACL:
				this.acl = value;
				break;
			case ACTIVESERVERS:
				this.activeServers = value;
				break;
			case EXCLPOOLS:
				this.exclusivePools = value;
				break;
			case PARENTPOOLS:
				this.parentPools = value;
				break;
			case SERVERCATEGORY:
				this.serverCategory = value;
				break;
			case SERVERNAMES:
				this.serverNames = value;
				break;
			}
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAcl(String acl) {
		this.acl = acl;
	}

	public String getAcl() {
		return acl;
	}

	public void setActiveServers(String activeServers) {
		this.activeServers = activeServers;
	}

	public String getActiveServers() {
		return activeServers;
	}

	public void setExclusivePools(String exclusivePools) {
		this.exclusivePools = exclusivePools;
	}

	public String getExclusivePools() {
		return exclusivePools;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public String getImportance() {
		return importance;
	}

	public void setMaxSize(String maxSize) {
		// If HASUtil.isProperString rejects the value, the previous max size is kept. "Entire
		// Cluster" matches after trimming and ignoring case, and is stored as "-1".
		if (HASUtil.isProperString(maxSize)) {
			if (maxSize.trim().equalsIgnoreCase(ENTIRE_CLUSTER)) {
				this.maxSize = "-1";
			} else {
				this.maxSize = maxSize;
			}
		}
	}

	public String getMaxSize() {
		// Only a value that parses as -1 is mapped back. "-1" returns "Entire Cluster", "4"
		// returns "4", and anything else is returned unchanged.
		if (HASUtil.isProperInt(this.maxSize)
				&& Integer.parseInt(this.maxSize) == -1) {
			return ENTIRE_CLUSTER;
		} else
			return this.maxSize;
	}

	public void setMinSize(String minSize) {
		this.minSize = minSize;

	}

	public String getMinSize() {
		return minSize;
	}

	public void setParentPools(String parentPools) {
		this.parentPools = parentPools;
	}

	public String getParentPools() {
		return parentPools;
	}

	public void setServerCategory(String serverCategory) {
		this.serverCategory = serverCategory;
	}

	public String getServerCategory() {
		return serverCategory;
	}

	public void setServerNames(String serverNames) {
		this.serverNames = serverNames;
	}

	public String getServerNames() {
		return serverNames;
	}

}

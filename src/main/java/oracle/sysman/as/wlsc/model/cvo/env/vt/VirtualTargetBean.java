/*
 * Carries one virtual target's settings and usage for the console, overriding the name, target
 * name and target type accessors of ConsoleValueObject so they read and write this class's own
 * fields. Host names exist twice, as a list and as a single string; the two are set separately and
 * never kept in step. Target MBean names are kept as a list, with single-value shortcuts over its
 * first element. Attaching a VtUsedByBean marks the target in use, and getUsedByDisplay then
 * formats that user's type and name into a localized message.
 */
package oracle.sysman.as.wlsc.model.cvo.env.vt;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;

public class VirtualTargetBean extends ConsoleValueObject {

	private String m_name;
	private String m_notes;
	/**
	 * The setter stores the caller's list reference, so later changes made to that list show
	 * through here.
	 */
	private List<String> m_hosts;
	private String m_hostNames;
	private String m_targetName;
	private ArrayList<ObjectName> m_targetObjNames;
	private String m_targetType;
	private String m_emTargetName;
	private String m_emTargetType;
	private String m_uriPrefix;
	/**
	 * Boxed so that null can mean no port or offset was given.
	 */
	private Integer m_explicitPort;
	private Integer m_portOffset;
	private String m_partitionChannel;
	private String m_logFileName;
	private boolean m_inUse = false;

	private VtUsedByBean m_usedBy;

	public VirtualTargetBean() {

	}

	@Override
	public void setName(String name) {
		this.m_name = name;
	}

	@Override
	public String getName() {
		return this.m_name;
	}

	public void setNotes(String notes) {
		this.m_notes = notes;
	}

	public String getNotes() {
		return this.m_notes;
	}

	public void setHosts(List<String> hosts) {
		this.m_hosts = hosts;
	}

	public List<String> getHosts() {
		return this.m_hosts;
	}

	public void setUriPrefix(String uriPrefix) {
		this.m_uriPrefix = uriPrefix;
	}

	public String getUriPrefix() {
		return this.m_uriPrefix;
	}

	/**
	 * Returns null, not an empty array, when the list is null or empty; for hosts ["a", "b"] it
	 * returns {"a", "b"}.
	 */
	public String[] getStringArrayOfHosts() {
		String[] hostsArray = null;
		if (this.m_hosts != null && !this.m_hosts.isEmpty()) {
			hostsArray = this.m_hosts.toArray(new String[0]);
		}
		return hostsArray;
	}

	public void setHostNames(String hostNames) {
		this.m_hostNames = hostNames;
	}

	public String getHostNames() {
		return this.m_hostNames;
	}

	@Override
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	@Override
	public String getTargetName() {
		return this.m_targetName;
	}

	/**
	 * Replaces any existing list with a new one-element list, so earlier target names are dropped;
	 * a null argument yields a list holding one null.
	 */
	public void setTargetObjName(ObjectName objName) {
		ArrayList<ObjectName> targetList = new ArrayList<ObjectName>();
		targetList.add(objName);
		this.setTargetObjNames(targetList);
	}

	/**
	 * Returns the first list entry, or null when the list is null or empty.
	 */
	public ObjectName getTargetObjName() {
		if (this.m_targetObjNames != null && this.m_targetObjNames.size() > 0) {
			return this.m_targetObjNames.get(0);
		}
		return null;
	}

	public void setTargetObjNames(ArrayList<ObjectName> objNames) {
		this.m_targetObjNames = objNames;
	}

	public ArrayList<ObjectName> getTargetObjNames() {
		return this.m_targetObjNames;
	}

	public void setPortOffset(Integer portOffset) {
		this.m_portOffset = portOffset;
	}

	public Integer getPortOffset() {
		return this.m_portOffset;
	}

	public void setPartitionChannel(String partitionChannel) {
		this.m_partitionChannel = partitionChannel;
	}

	public String getPartitionChannel() {
		return this.m_partitionChannel;
	}

	public void setLogFileName(String logFileName) {
		this.m_logFileName = logFileName;
	}

	public String getLogFileName() {
		return this.m_logFileName;
	}

	public void setExplicitPort(Integer port) {
		this.m_explicitPort = port;
	}

	public Integer getExplicitPort() {
		return this.m_explicitPort;
	}

	@Override
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	@Override
	public String getTargetType() {
		return this.m_targetType;
	}

	public void setEmTargetName(String emTargetName) {
		this.m_emTargetName = emTargetName;
	}

	public String getEmTargetName() {
		return this.m_emTargetName;
	}

	public void setEmTargetType(String emTargetType) {
		this.m_emTargetType = emTargetType;
	}

	public String getEmTargetType() {
		return this.m_emTargetType;
	}

	/**
	 * A null argument is ignored, so it neither clears the stored user nor resets m_inUse to
	 * false.
	 */
	public void setUsedBy(VtUsedByBean usedBy) {
		if (usedBy != null) {
			this.m_inUse = true;
			this.m_usedBy = usedBy;
		}
	}

	public VtUsedByBean getUsedBy() {
		return this.m_usedBy;
	}

	public void setInUse(boolean inUse) {
		this.m_inUse = inUse;
	}

	public boolean isInUse() {
		return this.m_inUse;
	}

	/**
	 * Returns null when the target is not in use; otherwise it looks up USED_BY_DISPLAY_FORMAT in
	 * the virtual target message bundle and fills it with the user's type, then name.
	 */
	public String getUsedByDisplay() {
		String displayStr = null;
		if (m_inUse) {
			displayStr = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
					"USED_BY_DISPLAY_FORMAT", this.m_usedBy.getType(), this.m_usedBy.getName());
		}
		return displayStr;
	}
}

/*
 * Describes the user of a virtual target, typed as a partition or resource group, and works out
 * which console page a link to it opens. getLinkDestination fills an empty destination from the
 * type the first time it is read and keeps that result in the field, so later type changes do not
 * alter it. The go-to-home flag overrides everything with an empty string.
 */
package oracle.sysman.as.wlsc.model.cvo.env.vt;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class VtUsedByBean {

	private static final Logger LOG = Logger.getLogger(VtUsedByBean.class);

	private String m_name;
	private String m_type;

	private String m_targetName;

	private String m_targetType;

	JMXHandle m_handle;

	String m_linkDestination;
	boolean m_gotoTargetHome = false;

	public static final String PARTITION_EDIT_PG_ID = "goto_as-wlsc-partition-editPartition";
	public static final String RES_GROUP_EDIT_PG_ID = "goto_as-wlsc-env-rg-editRG";

	/**
	 * Compared with equals, so matching is case-sensitive and a null type matches neither.
	 */
	private static final String TYPE_PART = "Partition";
	private static final String TYPE_RES_GRP = "ResourceGroup";

	public VtUsedByBean() {

	}

	public void setName(String name) {
		this.m_name = name;
	}

	public String getName() {
		return this.m_name;
	}

	public void setType(String type) {
		this.m_type = type;
	}

	public String getType() {
		return this.m_type;
	}

	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public String getTargetName() {
		return this.m_targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public String getTargetType() {
		return this.m_targetType;
	}

	public void setHandle(JMXHandle handle) {
		this.m_handle = handle;
	}

	public JMXHandle getHandle() {
		return this.m_handle;
	}

	public void setLinkDestination(String linkDestination) {
		this.m_linkDestination = linkDestination;
	}

	/**
	 * For type "Partition" with no destination set, it stores and returns PARTITION_EDIT_PG_ID;
	 * for any other unmatched type it logs at fine level and returns the stored value unchanged.
	 */
	public String getLinkDestination() {
		if (m_gotoTargetHome) {
			return "";
		}
		if (SDKUtil.isEmpty(this.m_linkDestination)) {
			if (TYPE_PART.equals(this.m_type)) {
				this.m_linkDestination = PARTITION_EDIT_PG_ID;
			} else {
				if (TYPE_RES_GRP.equals(this.m_type)) {
					this.m_linkDestination = RES_GROUP_EDIT_PG_ID;
				} else {
					LOG.fine("Expected type value of 'Partition' or 'ResourceGroup', but encountered: " + this.m_type);
				}
			}
		}
		return this.m_linkDestination;
	}

	public void setGotoTargetHome(boolean gotoHome) {
		this.m_gotoTargetHome = gotoHome;
	}

	public boolean isGotoTargetHome() {
		return m_gotoTargetHome;
	}

}

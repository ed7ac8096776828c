package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.mwm.discovery.ExalogicTargetDiscoveryStatus;

public class MWMExalogicSystemInfo extends MWMExaTarget {

	private Collection<MWMExaTarget> m_children;
	private MWMDiscoveredTargetInfo m_targetInfo;
	private String m_agentName;
	private String m_discoveryType;

	public MWMExalogicSystemInfo() {

	}

	/**
	 * @param pInstance
	 */
	public MWMExalogicSystemInfo(TargetInstance pInstance) {
		super(pInstance);
	}

	public MWMExalogicSystemInfo(TargetInstance pInstance, String discoveryType) {
		super(pInstance);
		m_discoveryType = discoveryType;
	}

	/**
	 * 
	 * @return TRUE if EM represents this target as virtual
	 */
	public boolean isVirtual() {
		// Only the discovery type "opscenter" counts as virtual; null or any other value does not.
		if (m_discoveryType == null) {
			return false;
		}
		if (m_discoveryType.equals("opscenter")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Verify the system and its child targets received from Agent. The system
	 * is valid for EM if its mandatory properties are provided and it has at
	 * least one valid rack.
	 * 
	 * @return True if the system is valid for UI/Model Creation,
	 *         otherwise False.
	 */
	@Override
	public boolean verifyTarget(ArrayList<String> pErrorMsg) {
		// The base check also stores m_valid, but an empty system returns false below without
		// changing that flag.
		boolean retu = super.verifyTarget(pErrorMsg);

		boolean manditoryRack = false;
		if (getChildren() == null || getChildren().size() == 0)
		{
			pErrorMsg.add("Empty Exalogic");
			return false;
		}
		// Every child is verified even after a valid rack has been found, so all error messages
		// get collected.
		for (MWMExaTarget child : getChildren()) {
			child.verifyTarget(pErrorMsg);
			// at least one valid rack is required
			if ("exa_rack".equals(child
					.getTargetType())
					&& child.isValid()) {
				manditoryRack = true;
			}

		}
		retu = retu && manditoryRack;
		return retu;
	}

	/**
	 * Collect the ManageableEntities of the system and its valid children and
	 * register the system membership in the association map.
	 * 
	 * @param pAssocMemberMap association type to source/members map
	 * @return ME list of the system and its children.
	 */
	@Override
	public List<ManageableEntity> getChildManageableEntity(
			final Map<String, Map<ManageableEntity, List<ManageableEntity>>> pAssocMemberMap) {

		if (!isValid()) {
			// An invalid system returns null, not an empty list, so callers must check the result
			// before using it.
			return null;
		}

		List<ManageableEntity> lME = new ArrayList<ManageableEntity>();
		List<ManageableEntity> lSysMemMEList = new ArrayList<ManageableEntity>();
		// The system's own ME is recorded as exa system before the children are processed, so
		// racks can link to it.
		setExaSystem(getME());
		lME.add(getME());

		for (MWMExaTarget child : getChildren()) {
			// Propagate parent information.
			child.setParentName(getTargetName());
			child.setExaSystem(getME());
			if (child.isValid()) {
				if (!child.isExistInEM()) {
					lME.addAll(child.getChildManageableEntity(pAssocMemberMap));
				}
				lSysMemMEList.add(child.getME());
			}
		}

		// check membership map
		Map<ManageableEntity, List<ManageableEntity>> exaSystemAssocs = pAssocMemberMap
				.get("app_composite_contains");
		if (exaSystemAssocs == null) {
			exaSystemAssocs = new HashMap<ManageableEntity, List<ManageableEntity>>();
			pAssocMemberMap.put("app_composite_contains", exaSystemAssocs);
		}

		List<ManageableEntity> lSysMemMEList1;
		// Members are appended when this system already has an entry, so calling this twice adds
		// duplicate members.
		lSysMemMEList1 = exaSystemAssocs.get(getME());
		if (lSysMemMEList1 == null) {
			exaSystemAssocs.put(getME(), lSysMemMEList);

		} else {
			lSysMemMEList1.addAll(lSysMemMEList);
		}

		return lME;

	}

	/**
	 * Overrides base class method to add the discovery type property
	 */
	@Override
	void addAdditionalTargetProperties(TargetProperties pProps) {
		TargetProperty prop = new TargetProperty("DiscoveryType",
				m_discoveryType);
		pProps.setProperty(prop);
	}


	/**
	 * Builds the target info of the system with the target info of its
	 * children, sorted by target type.
	 */
	@Override
	public MWMDiscoveredTargetInfo getTargetInfo(final Connection conn, final ResourceBundle pBundle,
			boolean isReDiscovery, TargetManager tgtManager, Map<ExalogicTargetDiscoveryStatus, Integer> pCount) {

		// This class keeps its own cache separate from the base field, which super.getTargetInfo
		// also fills.
		if (m_targetInfo == null) {
			MWMDiscoveredTargetInfo retu;
			retu = super.getTargetInfo(conn, pBundle, isReDiscovery, tgtManager, pCount);
			// The sort reorders the live children collection and requires it to be a List; a null
			// type on any child causes an exception.
			Collections.sort((List) getChildren(), new TargetTypeComparator());
			for (MWMExaTarget child : getChildren()) {
				List<MWMDiscoveredTargetInfo> childTgtInfo;
				childTgtInfo = retu.getChildTargets();
				if (childTgtInfo == null) {
					childTgtInfo = new ArrayList<MWMDiscoveredTargetInfo>();
					retu.setChildTargets(childTgtInfo);
				}
				// Children at any depth are counted into the same pCount map as the system.
				childTgtInfo.add(child.getTargetInfo(conn, pBundle, isReDiscovery, tgtManager, pCount));
			}

			m_targetInfo = retu;
		}
		return m_targetInfo;
	}

	private class TargetTypeComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			String firstToken = ((MWMExaTarget) o1).getTargetType();
			String secondToken = ((MWMExaTarget) o2).getTargetType();

			return (firstToken.compareToIgnoreCase(secondToken));

		}
	}

	//////////////////////Setters and getters////////////////////
	public void setAgentName(String m_agentName) {
		this.m_agentName = m_agentName;
	}

	public String getAgentName() {
		return m_agentName;
	}

	public void setChildren(Collection<MWMExaTarget> m_children) {
		this.m_children = m_children;
	}

	public Collection<MWMExaTarget> getChildren() {
		return m_children;
	}

	@Override
	public void printSchemaXml(StringBuffer xml) {

		Collection<MWMExaTarget> racks = null;
		racks = getChildren();

		if (racks != null) {
			for (MWMExaTarget rack : racks) {
				((MWMExalogicRackInfo)rack).printSchemaXml(xml);
			}
		}
	}

}

package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class MWMExalogicRackInfo extends MWMExalogicSystemInfo {
	
	private String m_rackID;
	private ManageableEntity m_exachkTarget;

	public MWMExalogicRackInfo() {
	
	}

	/**
	 * @param pInstance
	 */
	public MWMExalogicRackInfo(TargetInstance pInstance, Connection conn) throws SQLException{
		// Children start empty so that verifyTarget and printSchemaXml can iterate before children
		// are added.
		super(pInstance);
		
		setChildren(new ArrayList<MWMExaTarget>());
		getExachkForRack(pInstance, conn);
	}

	public void getExachkForRack(TargetInstance pInstance, Connection conn) throws SQLException{

		String rackID = pInstance.getProperty("RackId");
		// The Exachk lookup runs only when the instance carries a non-empty RackId.
		if (rackID != null && rackID.length() > 0) {
			m_exachkTarget = getExachkTarget(rackID, conn);
		}
	}


	/**
	 * Get any corresponding Exachk to the current rack 
	 * just in case one exists.
     * @param rackID current rack identifier
     * @param conn repository connection
     * @return corresponding exachk to current rack
     */
    private ManageableEntity getExachkTarget(String rackID, Connection conn) throws SQLException
    {
        ManageableEntity retu = null;
        List<String> exachkTargetNames = MWMUtil.getTargetNameWithMetricValueAndType("oracle_exadata_hc",
                "Summary",
                "RACK_IDENTIFIER",
                rackID, conn);

        // When several health-check targets match the rack identifier, only the first name
        // returned is used.
        if (exachkTargetNames != null && exachkTargetNames.size() > 0) {
            String exachkTargetName = exachkTargetNames.get(0);
            retu = new ManageableEntity("oracle_exadata_hc",exachkTargetName);
        }

        return retu;
    }


	/**
	 * Verify the rack and its child targets received from Agent. The rack is
	 * valid for EM if all its mandatory properties are provided.
	 * 
	 * @return True if the rack is valid for UI/Model Creation,
	 *         otherwise False.
	 */
	@Override
	public boolean verifyTarget(ArrayList<String> pErrorMsg) {
		boolean retu = MWMDiscoveryHelper.verifyManditoryTargetProperties(
				getTgtProperties(), null, getTargetName(),getTargetType(), pErrorMsg);

		// Children are verified so that their own valid flags are set, but their results do not
		// affect the rack's validity.
		for (MWMExaTarget hardware : getChildren()) {
			hardware.verifyTarget(pErrorMsg);
		}

		setValid(retu);
		return retu;
	}

	/**
	 * Collect the ManageableEntities of the rack and its valid children and
	 * register the rack associations in the association map.
	 * 
	 * @param pAssocMemMap association type to source/members map
	 * @return ME list of the rack and its children.
	 */
	@Override
	public List<ManageableEntity> getChildManageableEntity(
			final Map<String, Map<ManageableEntity, List<ManageableEntity>>> pAssocMemMap) {
		// An invalid rack returns an empty list rather than null, unlike the system class, so
		// callers can always add the result.
		if (isValid() == false) {
			return new ArrayList<ManageableEntity>();
		}

		// This replaces any associations already on the rack ME with the single exalogic_member
		// link.
		if (getExaSystem() != null) {
			AssocInstance exalogicAssoc = new AssocInstance();
			exalogicAssoc.setSource(getME());
			exalogicAssoc.setDestination(getExaSystem());
			exalogicAssoc.setAssocType("exalogic_member");

			AssocInstance[] arrAssoc = new AssocInstance[] { exalogicAssoc };
			getME().setAssociations(arrAssoc);
		}

		List<ManageableEntity> lRackME = new ArrayList<ManageableEntity>();
		lRackME.add(getME());

		for (MWMExaTarget hardware : getChildren()) {
			if (hardware.isValid()) {
				// Children already in EM are not re-added, but their ME is still built without
				// name conversion so that it can be used as an association member below.
				if (!hardware.isExistInEM()) {
					hardware.setParentName(getTargetName());
					hardware.setExaSystem(getExaSystem());
					lRackME.addAll(hardware.getChildManageableEntity(pAssocMemMap));
				} else {
					hardware.getME(false);
				}

				// create assoc for rack as source
				if (hardware.getParentAssoc() != null && hardware.getParentAssoc().size() > 0) {
					// The association type key is looked up by the rack's target type in the
					// child's parent association map.
					Map<ManageableEntity, List<ManageableEntity>> lRackMemME = pAssocMemMap.get(hardware.getParentAssoc().get(getTargetType()));

					if (lRackMemME == null) {
						lRackMemME = new HashMap<ManageableEntity, List<ManageableEntity>>();
						pAssocMemMap.put(hardware.getParentAssoc().get(getTargetType()), lRackMemME);
					}

					List<ManageableEntity> lAssocMem = lRackMemME.get(getME());
					if (lAssocMem == null) {
						lAssocMem = new ArrayList<ManageableEntity>();
						lRackMemME.put(getME(), lAssocMem);
					}
					lAssocMem.add(hardware.getME());
				}
			}
		}

        // It is possible that there is no parent assoc for rack
        // but we at least add the association for rack - exachk.
        Map<ManageableEntity, List<ManageableEntity>> deployedOnAssoc = pAssocMemMap.get("deployed_on");
        if (deployedOnAssoc == null) {
            deployedOnAssoc = new HashMap<ManageableEntity, List<ManageableEntity>>();
            pAssocMemMap.put("deployed_on", deployedOnAssoc);
        }
        // Add the associate exachk.
        if (m_exachkTarget != null) {
            List<ManageableEntity> rackExachk = deployedOnAssoc.get(m_exachkTarget);
            if (rackExachk == null) {
                rackExachk = new ArrayList<ManageableEntity>();
                deployedOnAssoc.put(m_exachkTarget, rackExachk);
            }
            // The Exachk target is the source and the rack is the member of deployed_on.
            rackExachk.add(getME());
        }
		return lRackME;
	}

	public void setRackID(String m_rackID) {
		this.m_rackID = m_rackID;
	}

	public String getRackID() {
		return m_rackID;
	}

	/**
	 * Print Rack data in schema XML
	 * 
	 * @param xml
	 */
	@Override
	public void printSchemaXml(StringBuffer xml) {
		// Tracks positions that have already been printed, so only the first child at each rack
		// unit is rendered and unset positions (0 or less) are skipped.
		List uniquepos = new ArrayList();
		xml.append("<Rack size=\"" + getSize() + "\" name=\""
				+ escapeXml(getTargetDisplayName()) + "\">\n");
		
		for (MWMExaTarget comp : getChildren()) {
			if (comp.getRackPostion() > 0) {
				// A position is recorded as used before the 18 to 20 check, so later children at
				// those positions are skipped as well.
				if (!uniquepos.contains(comp.getRackPostion())) {
					uniquepos.add(comp.getRackPostion());
					// positions 18 to 20 are not printed
					if (comp.getRackPostion() >= 18 && comp.getRackPostion() <= 20) {
						continue;
					}	
					comp.printSchemaXml(xml);    
				}
			}
			
		}
		xml.append("</Rack>\n");
	}
}

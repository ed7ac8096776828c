package oracle.sysman.as.exalogicdiscovery.uimodel.components;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.exalogicdiscovery.uimodel.DiscoveryUtil;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveryHelper;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class ExalogicRackInfo extends ExalogicSystemInfo {

    /**
     * Set only through setRackID; the constructor reads RackId from the instance separately for
     * the exachk lookup.
     */
    private String m_rackID;
    /* exachk target for this rack */
    private ManageableEntity m_exachkTarget;

    /* Whether discovery of this rack has a sideband issue */
    private boolean m_hasSideBandIssue = Boolean.FALSE;


    public ExalogicRackInfo() {
    }

    /**
     * Constructor
     * @param pInstance - Target instance
     * @param conn - Live connection to OMS, used to get the exachk target for this rack.
     * @param discoveryType - DiscoveryType either direct or opscenter
     * @throws java.sql.SQLException throws SQLException
     */
    public ExalogicRackInfo(TargetInstance pInstance,Connection conn, String discoveryType) throws SQLException {
        super(pInstance,discoveryType);
        setChildren(new ArrayList<ExaTarget>());
        if ("exa_rack".equals(getTargetType())) {
            // The exachk lookup runs only for exa_rack; for other rack types m_exachkTarget stays
            // null.
            getExachkForRack(pInstance, conn);
        }
    }


    /**
     * Constructor, which also sets the member property ExalogicRackInfo.hasSideBandIssue 
     * for the given Rack.
     * 	
     * @param pInstance -  Target instance
     * @param conn - Live connection to OMS, used to get the exachk target for this rack.
     * @param discoveryType - DiscoveryType either direct or opscenter
     * @param hasSideBandIssue - whether this rack has a sideband issue
     * @throws java.sql.SQLException throws SQLException
     */
    public ExalogicRackInfo(TargetInstance pInstance,Connection conn, String discoveryType , Boolean hasSideBandIssue) throws SQLException {
        // Calls the main constructor first, so the children list and exachk target are set before
        // the flag.
        this(pInstance, conn, discoveryType);
        setHasSideBandIssue(hasSideBandIssue);
    }


    /**
     * Sets the member property ExalogicRackInfo.m_exachkTarget with the exachk target 
     * which is already discover on OMS.
     * 	
     * @param pInstance Rack target instance
     * @param conn -Live connection to OMS
     * @throws SQLException   throws SQLException
     */
    public void getExachkForRack(TargetInstance pInstance, Connection conn) throws SQLException {

        String rackID = pInstance.getProperty("RackId");
        // A missing or empty RackId skips the database query and leaves m_exachkTarget null.
        if (rackID != null && rackID.length() > 0) {
            m_exachkTarget = getExachkTarget(rackID, conn);
        }
    }

    /**
     * return the exachk target ,which is already discover on OMS and relate with 
     * This Rack.
     * 
     * @param rackID -Rack ID , which uniquely identifies RACK at physical level.
     * @param conn -Live connection to OMS
     * @return ManageableEntity - physical EXACHK target for  Rack with rackID.
     * @throws java.sql.SQLException
     */
    private ManageableEntity getExachkTarget(String rackID, Connection conn) throws SQLException {
        ManageableEntity retu = null;

        List<String> exachkTargetNames =
            DiscoveryUtil.getTargetNameWithMetricValueAndType("oracle_exadata_hc", "Summary", "RACK_IDENTIFIER",
                                                              rackID, conn);
        if (exachkTargetNames != null && exachkTargetNames.size() > 0) {
            // When several health-check targets report the same rack identifier, only the first is
            // used.
            String exachkTargetName = exachkTargetNames.get(0);
            retu = new ManageableEntity("oracle_exadata_hc", exachkTargetName);
        }
        return retu;
    }

    public boolean verifyTarget(ArrayList<String> pErrorMsg) {

        boolean retu =
            ExalogicDiscoveryHelper.verifyManditoryTargetProperties(getTgtProperties(),
                                                                    null, getTargetName(),
                                                                    getTargetType(),
                                                                    pErrorMsg);
        // Each child is verified so its valid flag and messages are updated, but a failing child
        // does not make the rack invalid.
        for (ExaTarget hardware : getChildren()) {
            hardware.verifyTarget(pErrorMsg);
        }
        setValid(retu);
        return retu;
    }

    @Override
    public List<ManageableEntity> getChildManageableEntity(Map<String,Map<ManageableEntity, List<ManageableEntity>>> pAssocMemMap) {
        if (!isValid()) {
            return new ArrayList<ManageableEntity>();
        }
        if (getExaSystem() != null) {
            AssocInstance exalogicAssoc = new AssocInstance();
            exalogicAssoc.setSource(getME());
            exalogicAssoc.setDestination(getExaSystem());
            exalogicAssoc.setAssocType("exalogic_member");
            AssocInstance[] arrAssoc = { exalogicAssoc };
            // Replaces any associations on the rack entity with a single exalogic_member link to
            // the system.
            getME().setAssociations(arrAssoc);
        }

        List<ManageableEntity> lRackME = new ArrayList<ManageableEntity>();
        lRackME.add(getME());

        for (ExaTarget hardware : getChildren()) {
            if (hardware.isValid()) {
                if (!hardware.isExistInEM()) {
                    //add this child only if it does not exists in EM
                    hardware.setParentName(getTargetName());
                    hardware.setExaSystem(getExaSystem());
                    lRackME.addAll(hardware.getChildManageableEntity(pAssocMemMap));
                }
                else {
                    //need to get and update the ME for this existing hardware
                    hardware.getME(false);
                }
                //Created/updated child hardware need to be associated with this Rack irrespective of whether they are existing
                //or to-be-created/updated
                if (hardware.getParentAssoc() != null && hardware.getParentAssoc().size() > 0) {
                    Map<ManageableEntity, List<ManageableEntity>> lRackMemME =
                        pAssocMemMap.get(hardware.getParentAssoc().get(getTargetType()));
                    if (lRackMemME == null) {
                        lRackMemME = new HashMap<ManageableEntity, List<ManageableEntity>>();
                        pAssocMemMap.put(hardware.getParentAssoc().get(getTargetType()),
                                         lRackMemME);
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

        /* Associate the exachk target with this rack */
        Map<ManageableEntity, List<ManageableEntity>> lRackMemME =
            pAssocMemMap.get("deployed_on");
        if (lRackMemME == null) {
            lRackMemME = new HashMap<ManageableEntity, List<ManageableEntity>>();
            pAssocMemMap.put("deployed_on", lRackMemME);
        }
        if (m_exachkTarget != null) {
            List<ManageableEntity> rackExachk = lRackMemME.get(m_exachkTarget);
            if (rackExachk == null) {
                rackExachk = new ArrayList<ManageableEntity>();
                lRackMemME.put(m_exachkTarget, rackExachk);
            }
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

    public void printSchemaXml(StringBuffer xml) {

        // Tracks positions already printed; the first child at a position wins and later ones are
        // skipped.
        List uniquepos = new ArrayList();

        // Writes an opening Rack element with size and display name; children add their own
        // markup, then the element is closed.
        xml.append("<Rack size=\"" + getSize() + "\" name=\"" +
                   getTargetDisplayName() + "\">\n");
        for (ExaTarget comp : getChildren()) {
            if (comp.getRackPostion() > 0 &&
                !uniquepos.contains(comp.getRackPostion())) { //Creates Only if Rack position is >0
                uniquepos.add(comp.getRackPostion());
                //Positions 18 to 20 are skipped
                if (!(comp.getRackPostion() >= 18 && comp.getRackPostion() <= 20))
                    comp.printSchemaXml(xml);
            }
        }

        xml.append("</Rack>\n");
    }

    /**
     * Sets the member property ExalogicRackInfo.m_hasSideBandIssue
     * 
     * @param m_hasSideBandIssue 
     */
    public void setHasSideBandIssue(boolean m_hasSideBandIssue) {
        this.m_hasSideBandIssue = m_hasSideBandIssue;
    }

    /**
     * Return value of member property ExalogicRackInfo.m_hasSideBandIssue .
     * 
     * @return boolean, whether this rack has a sideband issue
     */
    public boolean isHasSideBandIssue() {
        return m_hasSideBandIssue;
    }
}

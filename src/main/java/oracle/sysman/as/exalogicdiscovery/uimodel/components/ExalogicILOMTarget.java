/*
 * Models an ILOM server node during discovery. In opscenter discovery with a non-empty
 * OVMTargetUuid, the constructor queries EM through the given connection for an oracle_vm_server
 * target carrying the same UUID and then strips that property. When child entities are built, the
 * node registers itself under the shared "deployed_on" association map against that OVS target and
 * against any storage target. It then defers to the superclass. setStorageTarget must run before
 * getChildManageableEntity for the storage link to be recorded.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.components;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.exalogicdiscovery.uimodel.DiscoveryUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class ExalogicILOMTarget extends ExaTarget {

    private ManageableEntity m_ovsTarget;
    private ManageableEntity m_storageTarget;
    private Connection connection;
    private String m_uuid;
    /**
     * Set true only when the OVS lookup in the constructor finds at least one matching target
     * name.
     */
    private boolean m_isOVSDiscovered;


    /**
     * Any SQLException from the OVS lookup propagates out of construction.
     */
    public ExalogicILOMTarget(TargetInstance pInstance, Map<String,String> pParentAssoc,Connection conn, String discoveryType) throws SQLException {
        super(pInstance, pParentAssoc,discoveryType);
        m_uuid = pInstance.getProperty("OVMTargetUuid");
        connection = conn;

        /*
         * For opscenter discovery, resolve the OVS target by its UUID and drop the UUID property
         */
        if ((m_uuid != null && m_uuid.length() > 0) && ("opscenter".equals(discoveryType))) {
            m_ovsTarget = getOVSTargetForIlom();
            // The query has already read the UUID from m_uuid, so removing the property afterwards
            // does not affect the lookup.
            getTgtProperties().removeProperty("OVMTargetUuid");
        }

    }

    /**
     * returns the OVS target which is related to this ILOM server node in EM
     * 
     * @return <code>ManageableEntity</code>, first OVS returned by query
     * @throws SQLException
     */
    private ManageableEntity getOVSTargetForIlom() throws SQLException {
        ManageableEntity retu = null;

        // When several OVS targets share the UUID, only the first name returned is used.
        List<String> ovsTargetNames =
                DiscoveryUtil.getTargetsWithTPAndType("oracle_vm_server", "OVMTargetUuid", m_uuid, connection);
        if (ovsTargetNames != null && ovsTargetNames.size() > 0) {
            String ovsTargetName = ovsTargetNames.get(0);
            retu = new ManageableEntity("oracle_vm_server", ovsTargetName);

            /*
             * The ILOM is associated with an OVS that already exists in EM
             */
            if (retu != null) {
                m_isOVSDiscovered = true;

            }
        }
        return retu;
    }

    @Override
    public List<ManageableEntity> getChildManageableEntity(Map<String,Map<ManageableEntity, List<ManageableEntity>>> pAssocMemberMap) {
        // The map is keyed by association type, then by destination entity, with a list of member
        // entities. It is shared across targets, so entries are created lazily and appended to.
        // For example, two ILOMs on OVS X leave X mapped to both.
        Map<ManageableEntity, List<ManageableEntity>> lILOMMemAsoc =
                pAssocMemberMap.get("deployed_on");
        if (lILOMMemAsoc == null) {
            lILOMMemAsoc = new HashMap<ManageableEntity, List<ManageableEntity>>();
            pAssocMemberMap.put("deployed_on", lILOMMemAsoc);
        }
        if (m_ovsTarget != null) {
            List<ManageableEntity> ilomOVS = lILOMMemAsoc.get(m_ovsTarget);
            if (ilomOVS == null) {
                ilomOVS = new ArrayList<ManageableEntity>();
                lILOMMemAsoc.put(m_ovsTarget, ilomOVS);
            }
            ilomOVS.add(getME());
        }

        if (m_storageTarget != null) {
            List<ManageableEntity> ilomZFS = lILOMMemAsoc.get(m_storageTarget);
            if (ilomZFS == null) {
                ilomZFS = new ArrayList<ManageableEntity>();
                lILOMMemAsoc.put(m_storageTarget, ilomZFS);
            }
            ilomZFS.add(getME());
        }

        // The association entries are recorded before delegating, whatever the superclass then
        // returns.
        return super.getChildManageableEntity(pAssocMemberMap);
    }

    public void setStorageTarget(ManageableEntity m_storageTarget) {
        this.m_storageTarget = m_storageTarget;
    }

    public boolean isOVSDiscovered() {
        return m_isOVSDiscovered;
    }

}

/*
 * Adapts the PatchGroup SDK type onto HostPatchGroup. Each method builds a fresh HostPatchGroup
 * from this group's name and hands it the caller's Connection, so the name is the only state an
 * instance keeps. The caller therefore owns the connection: nothing here commits, rolls back or
 * closes it. getHosts turns each HostPatchHost found into a PatchHostImpl that carries only the
 * host name.
 */
package oracle.sysman.core.patch.hostpatch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchGroup;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchHost;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.hostpatch.HostPatchGroup;
import oracle.sysman.eml.ecm.hostpatch.HostPatchHost;
import oracle.sysman.eml.ecm.hostpatch.creds.CredentialRecord;

public class PatchGroupImpl extends PatchGroup
{

    // ==========================================================================
    // Logger instance
    // ==========================================================================

    private static Logger LOGGER = Logger.getLogger(PatchGroupImpl.class);

    public PatchGroupImpl(String groupName) {
        super(groupName);
    }

    /**
     * Returns null, not an empty array, when the lookup gives null or no hosts. Two hosts found
     * give an array of length 2 whose entries keep the lookup order and names.
     */
    public PatchHost[] getHosts(Connection conn) throws SQLException {
        PatchHost[] patchHosts = null;
        HostPatchHost[] hosts = new HostPatchGroup(getName()).getHosts(conn);

        if (hosts != null && hosts.length > 0) {
            // The array's runtime type is PatchHostImpl[], so storing any other PatchHost subtype
            // in it would throw ArrayStoreException.
            patchHosts = new PatchHostImpl[hosts.length];
            for (int i = 0; i < hosts.length; i++) {
                PatchHost host = new PatchHostImpl(hosts[i].getName());
                patchHosts[i] = host;
            }
        }
        return patchHosts;
    }

    /**
     * Arguments pass through unchanged; this method checks nothing itself, so any
     * IllegalArgumentException comes from HostPatchGroup.setHosts.
     */
    public void setHosts(Connection conn, String[] hostNames, int credsToUse, List<CredentialRecord> overCred)
        throws IllegalArgumentException, SQLException
    {
        HostPatchGroup hostPatchGroup = new HostPatchGroup(getName());
        hostPatchGroup.setHosts(conn, hostNames, credsToUse, overCred);
    }

    public String configureHostsForPatching(Connection conn, int credsToUse, List<CredentialRecord> overCred)
        throws IllegalArgumentException, SQLException
    {
        HostPatchGroup hostPatchGroup = new HostPatchGroup(getName());
        String requestID = hostPatchGroup.configureHostsForPatching(conn, credsToUse, overCred);
        return requestID;
    }
}

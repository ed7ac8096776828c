/*
 * Adapts the PatchHost SDK type onto HostPatchHost. Each query builds a new HostPatchHost from
 * this host's name, runs it against the caller's Connection and returns its answer.
 */
package oracle.sysman.core.patch.hostpatch;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchGroup;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchHost;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.hostpatch.HostPatchGroup;
import oracle.sysman.eml.ecm.hostpatch.HostPatchHost;

public class PatchHostImpl extends PatchHost
{

    // ==========================================================================
    // Logger instance
    // ==========================================================================

    private static Logger LOGGER = Logger.getLogger(PatchHostImpl.class);

    public PatchHostImpl(String hostName) {
        super(hostName);
    }

    public String getGUID(Connection conn) throws SQLException {
        return new HostPatchHost(getName()).getGUID(conn);
    }

    public String getArch(Connection conn) throws SQLException {
        return new HostPatchHost(getName()).getArch(conn);
    }

    /**
     * The result is a new PatchGroupImpl built from the returned group's name alone, so later
     * calls on it look the group up again by that name.
     */
    public PatchGroup getGroup(Connection conn) throws SQLException {
        HostPatchGroup group = new HostPatchHost(getName()).getGroup(conn);
        return new PatchGroupImpl(group.getName());
    }

}

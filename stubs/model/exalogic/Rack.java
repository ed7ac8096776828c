/*
 * Stand-in for the system patching model's model.exalogic.Rack, a rack of an Exalogic system and its hardware. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

import java.util.ArrayList;
import java.util.List;
import model.exadata.IBSpineSwitch;

public class Rack extends ExalogicBase {

    private final List<ComputeNode> computeNode = new ArrayList<ComputeNode>();

    public List<ComputeNode> getComputeNode() {
        return computeNode;
    }

    private final List<IBGatewaySwitch> ibGatewaySwitch = new ArrayList<IBGatewaySwitch>();

    public List<IBGatewaySwitch> getIBGatewaySwitch() {
        return ibGatewaySwitch;
    }

    private final List<IBSpineSwitch> ibSpineSwitch = new ArrayList<IBSpineSwitch>();

    public List<IBSpineSwitch> getIBSpineSwitch() {
        return ibSpineSwitch;
    }

    private ZFSAppliance zfsAppliance;

    public ZFSAppliance getZFSAppliance() {
        return zfsAppliance;
    }

    public void setZFSAppliance(ZFSAppliance zfsAppliance) {
        this.zfsAppliance = zfsAppliance;
    }
}

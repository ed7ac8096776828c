/*
 * Stand-in for the system patching model's model.exalogic.VServer, a virtual server of an Exalogic system. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class VServer extends ExalogicBase {

    private ComputeNode computeNode;

    public ComputeNode getComputeNode() {
        return computeNode;
    }

    public void setComputeNode(ComputeNode computeNode) {
        this.computeNode = computeNode;
    }
}

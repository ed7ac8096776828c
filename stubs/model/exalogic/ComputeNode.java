/*
 * Stand-in for the system patching model's model.exalogic.ComputeNode, a compute node, physical or a virtual platform, and its ILOM. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class ComputeNode extends ExalogicBase {

    private Boolean isVirtual;

    public Boolean getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(Boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    private ComputeNodeILOM computeNodeILOM;

    public ComputeNodeILOM getComputeNodeILOM() {
        return computeNodeILOM;
    }

    public void setComputeNodeILOM(ComputeNodeILOM computeNodeILOM) {
        this.computeNodeILOM = computeNodeILOM;
    }
}

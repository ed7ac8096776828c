/*
 * Stand-in for the system patching model's model.exalytics.ComputeNode, the compute node (host) of
 * an Exalytics machine. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package model.exalytics;

import model.common.AbstractBaseTarget;

public class ComputeNode extends AbstractBaseTarget {

    private ILOM ilom;

    public ComputeNode() {
        setType("host");
    }

    public ILOM getILOM() {
        return ilom;
    }

    public void setILOM(ILOM ilom) {
        this.ilom = ilom;
    }
}

/*
 * Stand-in for the system patching model's model.exalytics.ExalyticsMachine, a machine of an
 * Exalytics system. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package model.exalytics;

import model.common.AbstractBaseTarget;

public class ExalyticsMachine extends AbstractBaseTarget {

    private ComputeNode computeNode;
    private String deploymentType;

    public ExalyticsMachine() {
        setType("exalytics_machine");
    }

    public ComputeNode getComputeNode() {
        return computeNode;
    }

    public void setComputeNode(ComputeNode computeNode) {
        this.computeNode = computeNode;
    }

    /** How the machine is deployed (its DeploymentType property: physical or virtual). */
    public String getDeploymentType() {
        return deploymentType;
    }

    public void setDeploymentType(String deploymentType) {
        this.deploymentType = deploymentType;
    }
}

/*
 * Carries one deployed home's target details as a mutable bean: a no-argument constructor plus a
 * getter and setter per field, with no validation, defaults or derived values. Every field starts
 * null until its setter runs, and each accessor pair only stores and returns the same reference.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

import java.util.List;

/**
 * DeployedHomeTargetSummary Object
 */
public class DeployedHomeTargetSummary {

    private String targetId;
    private String targetName;
    private String oracleHomePath;
    private String hostedOn;
    private String type;
    /**
     * The boxed Integer counts stay null, not zero, when never set, so readers that unbox them
     * must check for null first.
     */
    private Integer nodeCount;
    private Integer targetDeployedCount;
    private String deployedDate;
    /**
     * Raw List, so the element type is not fixed here. The setter keeps the caller's list itself,
     * so later changes to that list show through getNodeList.
     */
    private List  nodeList;
    public DeployedHomeTargetSummary() {
        super();
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setOracleHomePath(String oracleHomePath) {
        this.oracleHomePath = oracleHomePath;
    }

    public String getOracleHomePath() {
        return oracleHomePath;
    }

    public void setHostedOn(String hostedOn) {
        this.hostedOn = hostedOn;
    }

    public String getHostedOn() {
        return hostedOn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setNodeCount(Integer nodeCount) {
        this.nodeCount = nodeCount;
    }

    public Integer getNodeCount() {
        return nodeCount;
    }

    public void setTargetDeployedCount(Integer targetDeployedCount) {
        this.targetDeployedCount = targetDeployedCount;
    }

    public Integer getTargetDeployedCount() {
        return targetDeployedCount;
    }

    public void setDeployedDate(String deployedDate) {
        this.deployedDate = deployedDate;
    }

    public String getDeployedDate() {
        return deployedDate;
    }

    public void setNodeList(List nodeList) {
        this.nodeList = nodeList;
    }

    public List getNodeList() {
        return nodeList;
    }
}

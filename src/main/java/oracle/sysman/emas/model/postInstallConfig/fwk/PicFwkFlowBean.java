/*
 * Holds the state shared across one post-install configuration flow: the component type, the
 * framework object that performs creation, a process job ID and the deployment inputs (EAR
 * location, plan location, target list). Every member is a plain getter or setter with no checks,
 * so values, null included, are stored as given.
 */
package oracle.sysman.emas.model.postInstallConfig.fwk;

import java.util.List;

import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

public class PicFwkFlowBean {

    private String m_cmptType;
    /**
     * OracleAppSampleModel casts this object to OracleAppSample before setting page values on it
     * and starting creation.
     */
    private PicFrameworkBase m_picFrameworkBase;
    private String m_processJobID;
    
    // model dependent parameters
    private String m_earFilelocation;
    private String m_deploymentPlanLocation;
    /**
     * The list is kept by reference, so later changes by the caller show through the getter.
     */
    private List<String> m_deploymentTargets;
    
    public PicFwkFlowBean() {
        super();
    }
    
    public void setCmptType(String cmptType) {
        this.m_cmptType = cmptType;
    }

    public String getCmptType() {
        return m_cmptType;
    }

    public void setPicFrameworkBase(PicFrameworkBase picFrameworkBase) {
        this.m_picFrameworkBase = picFrameworkBase;
    }

    public PicFrameworkBase getPicFrameworkBase() {
        return m_picFrameworkBase;
    }

    public void setEarFilelocation(String earFilelocation) {
        this.m_earFilelocation = earFilelocation;
    }

    public String getEarFilelocation() {
        return m_earFilelocation;
    }

    public void setDeploymentPlanLocation(String deploymentPlanLocation) {
        this.m_deploymentPlanLocation = deploymentPlanLocation;
    }

    public String getDeploymentPlanLocation() {
        return m_deploymentPlanLocation;
    }

    public void setDeploymentTargets(List<String> deploymentTargets) {
        this.m_deploymentTargets = deploymentTargets;
    }

    public List<String> getDeploymentTargets() {
        return m_deploymentTargets;
    }

    public void setProcessJobID(String processJobID) {
        this.m_processJobID = processJobID;
    }

    public String getProcessJobID() {
        return m_processJobID;
    }
}

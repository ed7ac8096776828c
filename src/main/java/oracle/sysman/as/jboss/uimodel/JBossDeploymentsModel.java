/*
 * Plain holder for the deployments list of the home-page deployments region, kept in page-flow
 * scope. The deployments, target name and target type are all supplied through setters, and both
 * target getters return only those set values.
 */
package oracle.sysman.as.jboss.uimodel;

import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.EMObject;

 /**
 * Model for the JBoss deployments region on the JBoss server home page.
 */
public class JBossDeploymentsModel extends EMObject {
    /**
     * Key in page-flow scope, so one instance lives for the page flow, not just for the view.
     */
    public static final String BEAN_NAME = "pageFlowScope" + "." + "as_jboss_uimodel_JBossDeploymentsModel";
    private List<JBossDeploymentsInfo> deployments;
    private String targetName;
    private String targetType;
    private JBossAppServerHomeModel m_server;

    @Override
    @PostConstruct
    public void initializeData() {
        // Does no loading of its own; the fields stay null until their setters are called.
        super.initializeData();
    }


    public JBossDeploymentsModel() {
     
      
    }


    public List<JBossDeploymentsInfo> getDeployments() {
        return deployments;
    }

    /**
     * Stores the given list reference as is; a null list makes `getDeployments` return null.
     */
    public void setDeployments(List<JBossDeploymentsInfo> deployments) {
      
      this.deployments = deployments;   
        
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public String getTargetType() {
        return targetType;
    }
}

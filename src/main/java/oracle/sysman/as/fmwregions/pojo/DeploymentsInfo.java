/*
 * Holds the data for one deployment row: its names, target type and GUID, the target it is
 * deployed on and its server, an availability status, three measured values, and two metric names
 * chosen from its target type. Instances form a tree through a child list and a parent reference,
 * both set from outside. The metric-name getters return null until setMetricName is called with a
 * recognized target type. setDeploymentTargetInfo fills the identity fields of another instance in
 * one call.
 */
package oracle.sysman.as.fmwregions.pojo;

import java.util.List;

import oracle.sysman.emSDK.target.AvailState;

public class DeploymentsInfo {

    
    /**
     * Identity of the deployment target itself; the deployedOn and server groups below describe
     * the target it runs on and its server in the same name, display name and type form.
     */
    private String m_deploymentFullName;
    private String m_deploymentDisplayName;
    private String m_deploymentTargetType;
    private String m_deploymentTargetGUID;
    private String m_deployedOnFullName;
    private String m_deployedOnDisplayName;
    private String m_deployedOnTargetType;
    private String m_serverFullName;
    private String m_serverDisplayName;
    private String m_serverTargetType;
    private AvailState m_status;
    /**
     * The three measures are boxed, so each stays null until set, and callers that unbox them must
     * check first.
     */
    private Double m_reqProcTime;
    private Double m_reqPerMin;
    private Long m_activeSessions;
    /**
     * Written only by setMetricName; both stay null until it matches a known target type.
     */
    private String m_servletJspMetricName;
    private String m_moduleMetricName ;
    /**
     * The list reference is stored as passed and the parent is set separately, so keeping both
     * sides of a link consistent is up to the caller.
     */
    private List<DeploymentsInfo> m_children;
    private DeploymentsInfo m_parentInfo;
    public static final String WEBLOGIC_DOMAIN_PARTITION_TYPE = "weblogic_domain_partition";
    /**
     * From here down, setMetricName compares against the type strings and assigns the metric
     * names.
     */
    public static final String J2EE_APPLICATION_PARTITION = "j2ee_application_partition";
    public static final String FUSION_J2EE_APPLICATION = "fusion_apps_j2ee_app"; 
    public static final String PARTITION_APP_SERVLET_JSP_METRIC = "partition_app_servlet_jsp";
    public static final String PARTITION_APP_MODULE_METRIC  = "partition_app_web_module";
    public static final String CLUSTER_APP_OVERVIEW_METRIC  = "deployment_overview";
    public static final String J2EE_APPLICATION_SERVLET_JSP_METRIC = "deployment_app_servlet_jsp";
    public static final String J2EE_APPLICATION_MODULE_METRIC  = "deployment_app_module";
    
    
    public void setDeploymentFullName(String m_deploymentFullName) {
        this.m_deploymentFullName = m_deploymentFullName;
    }

    public String getDeploymentFullName() {
        return m_deploymentFullName;
    }

    public void setDeploymentDisplayName(String m_deploymentDisplayName) {
        this.m_deploymentDisplayName = m_deploymentDisplayName;
    }

    public String getDeploymentDisplayName() {
        return m_deploymentDisplayName;
    }

    public void setDeploymentTargetType(String m_deploymentTargetType) {
        this.m_deploymentTargetType = m_deploymentTargetType;
    }

    public String getDeploymentTargetType() {
        return m_deploymentTargetType;
    }
    
    public void setDeploymentTargetGUID(String m_deploymentTargetGUID) {
        this.m_deploymentTargetGUID = m_deploymentTargetGUID;
    }

    public String getDeploymentTargetGUID() {
        return m_deploymentTargetGUID;
    }

    public void setDeployedOnFullName(String deployedOnFullName) {
        m_deployedOnFullName = deployedOnFullName;
    }

    public String getDeployedOnFullName() {
        return m_deployedOnFullName;
    }

    public void setDeployedOnDisplayName(String deployedOnDisplayName) {
        m_deployedOnDisplayName = deployedOnDisplayName;
    }

    public String getDeployedOnDisplayName() {
        return m_deployedOnDisplayName;
    }

    public void setDeployedOnTargetType(String deploymedOnTargetType) {
        m_deployedOnTargetType = deploymedOnTargetType;
    }

    public String getDeployedOnTargetType() {
        return m_deployedOnTargetType;
    }
    
    public void setServerFullName(String m_serverFullName) {
        this.m_serverFullName = m_serverFullName;
    }

    public String getServerFullName() {
        return m_serverFullName;
    }

    public void setServerDisplayName(String m_serverDisplayName) {
        this.m_serverDisplayName = m_serverDisplayName;
    }

    public String getServerDisplayName() {
        return m_serverDisplayName;
    }
    
    public void setServerTargetType(String m_serverTargetType) {
        this.m_serverTargetType = m_serverTargetType;
    }

    public String getServerTargetType() {
        return m_serverTargetType;
    }

    public void setStatus(AvailState m_status) {
        this.m_status = m_status;
    }

    public AvailState getStatus() {
        return m_status;
    }

    /**
     * Calls toString directly on the status, so setStatus must have been given a non-null value
     * first.
     */
    public String getStatusStr() {
              return m_status.toString();
    }

    public void setReqProcTime(Double m_reqProcTime) {
        this.m_reqProcTime = m_reqProcTime;
    }

    public Double getReqProcTime() {
        return m_reqProcTime;
    }

    public void setReqPerMin(Double m_reqPerMin) {
        this.m_reqPerMin = m_reqPerMin;
    }

    public Double getReqPerMin() {
        return m_reqPerMin;
    }

    public void setActiveSessions(Long m_activeSessions) {
        this.m_activeSessions = m_activeSessions;
    }

    public Long getActiveSessions() {
        return m_activeSessions;
    }

    public List<DeploymentsInfo> getChildren() {
        return m_children;
    }

    public void setChildren(List<DeploymentsInfo> children) {
        m_children = children;
    }
    public void setParentInfo(DeploymentsInfo parentInfo) {
        m_parentInfo = parentInfo;
    }

    public DeploymentsInfo getParentInfo() {
        return m_parentInfo;
    }
    
    /**
     * A partition type gives the two partition_app metrics, "j2ee_application_cluster" gives
     * deployment_overview for both, and "j2ee_application" or the fusion type gives the two
     * deployment_app metrics. Any other type, including null, matches nothing and leaves both
     * fields as they were.
     */
    public void setMetricName(String deploymentTargetType){
        if(DeploymentsInfo.J2EE_APPLICATION_PARTITION.equals(deploymentTargetType)){
            m_servletJspMetricName=DeploymentsInfo.PARTITION_APP_SERVLET_JSP_METRIC;
            m_moduleMetricName=DeploymentsInfo.PARTITION_APP_MODULE_METRIC;
        }else{
            // Cluster deployments use one overview metric for both names, so both getters then
            // return the same value.
            if("j2ee_application_cluster".equals(deploymentTargetType)){
               m_servletJspMetricName=DeploymentsInfo.CLUSTER_APP_OVERVIEW_METRIC;
               m_moduleMetricName= DeploymentsInfo.CLUSTER_APP_OVERVIEW_METRIC;
            }
            else{
             if("j2ee_application".equals(deploymentTargetType) || DeploymentsInfo.FUSION_J2EE_APPLICATION.equals(deploymentTargetType)){
                  m_servletJspMetricName=DeploymentsInfo.J2EE_APPLICATION_SERVLET_JSP_METRIC;
                  m_moduleMetricName= DeploymentsInfo.J2EE_APPLICATION_MODULE_METRIC;
              }
          }
       }
    }
    
    public String getModuleMetricName(){
        return m_moduleMetricName;
    }
    public String getServletJspMetricName(){
        return m_servletJspMetricName;
    }
    
    
    /**
     * Writes identity, status, deployed-on and parent fields on the target argument, not on this
     * instance. Server fields, measures, children and metric names are left unchanged, and the
     * metric names are not derived from type here.
     */
    public void setDeploymentTargetInfo(DeploymentsInfo target, String name,String displayName,String guid,String type,AvailState status,String deployedOnTargetName,String deployedOnTargetType,String deployedOnTargetDisplayName,DeploymentsInfo ptarget){

        target.setDeploymentFullName(name);
        target.setDeploymentDisplayName(displayName);
        target.setDeploymentTargetGUID(guid);
        target.setDeploymentTargetType(type);
        target.setStatus(status);
        target.setDeployedOnFullName(deployedOnTargetName);
        target.setDeployedOnTargetType(deployedOnTargetType);
        target.setDeployedOnDisplayName(deployedOnTargetDisplayName);
        // Only the child-to-parent link is set; target is not added to the children list of
        // ptarget.
        target.setParentInfo(ptarget);
    }


}

/*
 * Builds a list of deploy targets from a WebLogic deployment manager and the target registry. Each
 * entry holds the target's type, the ObjectName string of the matching registered target and a
 * comma-separated list of the applications running on it. The static getTargetsList connects using
 * the current connection factory's server name, port and admin user. For each WebLogic target it
 * looks up the registered instance of the same name through getTargetInstanceFromDeployTargetName.
 * It keeps instances of type weblogic_cluster or weblogic_j2eeserver, then adds the names of
 * ApplicationRuntime MBeans whose parent has the target's Name.
 */
package oracle.sysman.emas.model.postInstallConfig.fwk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.enterprise.deploy.spi.Target;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.SessionHelper;

/**
 * Each instance describes one deploy target; members stay an empty string, because getTargetsList
 * sets them that way and never fills them.
 */
public class DeployTargetsInfo {

    // Deploy Target Name
    private String            m_deployTargetName;

    // Deploy Target Type
    private String            m_deployTargetType;

    // Members (of the Deploy Target)
    private String            m_members;

    // Application (of the Deploy Target)
    private String            m_applications;

    // a copy of the ObjectName of the target
    private String            m_targetObjectName;

    public DeployTargetsInfo () {

    }

    public void setMembers(String members) {
        m_members = members;
    }

    public String getMembers() {
        return m_members;
    }

    public void setApplications(String applications) {
        m_applications = applications;
    }

    public String getApplications() {
        return m_applications;
    }

    public void setDeployTargetName(String deployTargetName) {
        m_deployTargetName = deployTargetName;
    }

    public String getDeployTargetName() {
        return m_deployTargetName;
    }

    public void setDeployTargetType(String deployTargetType) {
        m_deployTargetType = deployTargetType;
    }

    public String getDeployTargetType() {
        return m_deployTargetType;
    }
    public void setTargetObjectName(String targetObjectName) {
        m_targetObjectName = targetObjectName;
    }

    public String getTargetObjectName() {
        return m_targetObjectName;
    }

    /**
     * get the Deployment Target List, using the API of WebLogic Server
     *
     * @return the list of deploy targets, or null on error
     */
    public static List<DeployTargetsInfo> getTargetsList() {
        // Any exception from connecting, listing targets or reading MBean attributes is logged,
        // the partly built list is dropped and the method returns null.
        try {

            // We need to know which appserver we are talking to
            EMASConnectionFactory factory = null;
            // The factory supplies both the deployment-manager endpoint and, later, the MBean
            // server connection used to find each target's applications.
            factory = AppServerLogin.getCurrentConnectionFactory(null);

            // t3 is WebLogic's own remote protocol, used here with the factory's server name and
            // port.
            String protocol = "t3";
            String host = factory.getMasServerName();
            String port = factory.getMasPort();
            String username = factory.getAdminUser();
            String passwd = "no_use"; // not used


            // The WebLogic way
            WebLogicDeploymentManager dm = SessionHelper.getDeploymentManager(
                    protocol, host, port, username, passwd);

            // Each Target from the deployment manager yields at most one entry, and its name is
            // the key used to find the registered instance.
            Target[] fullList = dm.getTargets();

            List<DeployTargetsInfo> targetsList = new ArrayList<DeployTargetsInfo>();

            // Construct the DeployTargetInfo for each target
            for (Target target : fullList) {
                DeployTargetsInfo targetInfo = new DeployTargetsInfo();

                targetInfo.setDeployTargetName(target.getName());

                // save the DeployTargetType
                targetInfo.setDeployTargetType("Weblogic Deployemnt Target");

                // initialize member and application string
                targetInfo.setMembers("");
                // Both strings start empty so the application join below can recognise the first
                // name by comparing with "".
                targetInfo.setApplications("");

                    // get target
                    TargetInstance instance = getTargetInstanceFromDeployTargetName(target.getName());

                    // A target with no registered server or cluster instance of that name is only
                    // logged and left out of the result.
                    if (instance != null){
                        String instONString = instance.getProperty("ObjectName");
                        // This ObjectName string is parsed again below to read the target MBean's
                        // Name for each application runtime.
                        targetInfo.setTargetObjectName(instONString);

                        //Get J2eeServer Children applications

                         if ("weblogic_cluster".equals(instance.getType())){
                            // The placeholder type is overwritten with the registered type; an
                            // instance of any other type is never added to the list, though the
                            // loop below still runs for it.
                            targetInfo.setDeployTargetType("weblogic_cluster");
                            // The entry is added before its applications are gathered; since the
                            // list holds this same object, names appended below still appear in
                            // the returned entry.
                            targetsList.add(targetInfo);
                         }

                        if ("weblogic_j2eeserver".equals(instance.getType())){

                            targetInfo.setDeployTargetType("weblogic_j2eeserver");
                             targetsList.add(targetInfo);
                        }

                         // Pattern that matches ApplicationRuntime MBeans in any domain, whatever
                         // other keys they carry.
                         String fNSBeanOName_new = "*:Type=ApplicationRuntime,*";


                           // The connection is fetched again for each target from the same
                           // factory.
                           MBeanServerConnection conn = factory.getMBeanServerConnection();

                          Set<ObjectName> beans = conn.queryNames(new ObjectName(fNSBeanOName_new), null);
                          for (ObjectName bean : beans) {

                              // The runtime's Parent attribute is the ObjectName of the server it
                              // runs on; that server's Name is compared with the Name of this
                              // target's MBean.
                              ObjectName parentON = (ObjectName)conn.getAttribute(bean, "Parent");
                              ObjectName onTarget = new ObjectName(targetInfo.getTargetObjectName());

                              String parentName = (String)conn.getAttribute(parentON, "Name");
                              String targetServerName = (String)conn.getAttribute(onTarget, "Name");

                              //Check for the Target which has the old object name and add it to the list of applications
                              if (parentName != null && parentName.equals(targetServerName)){
                                   String appName = (String)conn.getAttribute(bean, "ApplicationName");

                                   // Example: runtimes for apps a then b under the same server
                                   // give "a", then "a, b".
                                   if ("".equals(targetInfo.getApplications()))
                                       targetInfo.setApplications(appName);
                                   else {
                                       String oldStr = targetInfo.getApplications();
                                       targetInfo.setApplications(oldStr + ", " + appName);
                                   }
                               }
                          }


                    }//instance != null
                    else {
                        EMASConnectionFactory.logFine("instance is null for : "+ target.getName());
                    }
            }

            return targetsList;

        } catch (Exception ex) {
            EMASConnectionFactory.logThrowable(ex );
        }
        return null;
    }

    /**
     *  get the target instance from a deployment target name
     *
     */
    public static TargetInstance getTargetInstanceFromDeployTargetName(String deployTargetName) {

        // A null name returns null before the registry is consulted.
        if (deployTargetName == null) {
            return null;
        }

        try {
            TargetManager manager = TargetManager.getInstance();


            Collection<TargetInstance> collection = null;

            try {
                // Servers are listed first and clusters are appended to the same collection, so a
                // server and a cluster sharing a name resolve to the server.
                collection = manager.getTargetsByType("weblogic_j2eeserver");
                collection.addAll(manager.getTargetsByType("weblogic_cluster"));
            } catch (TargetException e) {
               // A TargetException is only logged; the loop then runs on whatever collection was
               // obtained, and any Throwable there or from TargetManager makes the method return
               // null.
               EMASConnectionFactory.logThrowable(e);
            }

            for (TargetInstance instance : collection) {
                String instName = instance.getName();
                // Exact, case-sensitive name match, and the first match wins.
                if (instName != null && instName.equals(deployTargetName)) {
                    return instance;
                }
            }
        } catch (Throwable th) {
            return null;
        }
        // No registered server or cluster with that name.
        return null;
    }

}

package oracle.sysman.emas.model.javaeeprov;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tree node for the deployed applications view: a parent built from a domain holds child nodes,
 * one per application name, each carrying the set of targets it is deployed to.
 */
public class DeployedApplicationsModel implements Serializable {
    public static final long serialVersionUID = 1L;
    private String name = null;
    private TargetInfo domainInfo = null;
    private TargetInfo adminServerTarget = null;
    private String appVersion = null;
    private String simpleAppName=null;
    private Set<String> targets = null;
    private List<DeployedApplicationsModel> childList = null;
    private boolean selected = false;
    private boolean deleteEmTarget=false;

    /**
     * Constructor for a deployed application child node
     *
     * @param name
     * @param appVersion
     * @param targetName
     */
    private DeployedApplicationsModel(String name, String appVersion,String targetName) {
        // Child node: only the private constructor fills targets, and parent nodes keep targets
        // null and childList non-null.
        this.name = name;
        this.appVersion=appVersion;
        if (targets == null) {
            targets = new HashSet<String>();
        }

        this.targets.add(targetName);
    }

    /**
     *
     * Constructor that will be used for creating the parent node
     * @param domainInfo
     */

    public DeployedApplicationsModel(TargetInfo domainInfo) {

        this.name = domainInfo.getName();
        adminServerTarget = domainInfo.getAdminServerTarget();
        this.domainInfo = domainInfo;
        childList = new ArrayList<DeployedApplicationsModel>();
    }
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof DeployedApplicationsModel) {
            DeployedApplicationsModel newObj = (DeployedApplicationsModel) obj;
            // Equality is by name alone, so two children with the same name in different domains
            // compare equal; a null name throws here.
            return getName().equals(newObj.getName());
        }

        return false;
    }

    /**
     * Hash by name, in step with equals; hashCode delegates here.
     */
    public int hashcode() {

        return getName().hashCode();
    }

    @Override
    public int hashCode() {
        return hashcode();
    }

    public boolean hasAppsSelected() {
        boolean appSelected = false;
        // Only valid on a parent node; on a child node childList is null and this throws.
        Iterator<DeployedApplicationsModel> itr = childList.iterator();
        while (itr.hasNext()) {

            DeployedApplicationsModel deployedAppModel = (DeployedApplicationsModel) itr.next();
            if (deployedAppModel.isSelected()) {
                appSelected = true;
                break;
            }
        }
        return appSelected;
    }

    public List<DeployedApplicationsModel> getSelectedApplications() {
        List<DeployedApplicationsModel> selectedApps = new ArrayList<DeployedApplicationsModel>();
        Iterator<DeployedApplicationsModel> itr = childList.iterator();
        while (itr.hasNext()) {

            DeployedApplicationsModel deployedAppModel = (DeployedApplicationsModel) itr.next();
            if (deployedAppModel.isSelected()) {
                selectedApps.add(deployedAppModel);
            }
        }
        return selectedApps;
    }

    /**
     * Add A child to the model
     *
     * @param appInfo
     * @param targetName
     * @param domainInfo
     */

    public void addChild(ApplicationInfo appInfo, String targetName, TargetInfo domainInfo) {

        // An application already listed gains another target rather than a second child, so each
        // name appears once per parent.
        DeployedApplicationsModel deployAppModel = getDeployedApp(appInfo.getApplicationName());
        if (deployAppModel == null) {

            // The version and simple name come from the first call for an application; later calls
            // only add targets.
            deployAppModel = new DeployedApplicationsModel(appInfo.getApplicationName(), appInfo.getExistingApplicationVersion(),targetName);
            deployAppModel.setSimpleAppName(appInfo.getSimpleAppName());
            deployAppModel.setDomainInfo(domainInfo);
            childList.add(deployAppModel);
        }
        else {
            deployAppModel.getTargets().add(targetName);
        }
    }

    /**
     *
     * @param app
     * @return the child with the given name, or null
     */
    private DeployedApplicationsModel getDeployedApp(String app) {

        Iterator<DeployedApplicationsModel> itr = childList.iterator();
        while (itr.hasNext()) {

            DeployedApplicationsModel deployedAppModel = (DeployedApplicationsModel) itr.next();
            if (deployedAppModel.getName().equals(app)) {
                return deployedAppModel;
            }
        }

        return null;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the targets as a comma separated string
     */
    public String getTargetsStr() {
        StringBuilder strBuilder = new StringBuilder();
        // Parent nodes have no target set and show an empty string.
        if (targets == null) {
            return "";
        }
        Iterator<String> itr = targets.iterator();
        boolean comma = false;
        while (itr.hasNext()) {
            String target = itr.next();
            if (comma) {
                // Entries are joined with a comma followed by two spaces; the order follows the
                // HashSet and is not stable.
                strBuilder.append(",  ");
            }

            strBuilder.append(target);
            comma = true;
        }
        return strBuilder.toString();

    }

    /**
     * Does nothing; targets are added through addChild.
     */
    public void setTargets(Set targets) {
    }

    /**
     * @return the Targets
     */
    public Set getTargets() {
        return targets;
    }

    /**
     * @param adminServerHost the admin server host to set
     */
    public void setAdminServerHost(String adminServerHost) {
        if (adminServerTarget != null) {
            adminServerTarget.setAdminServerHost(adminServerHost);
        }
    }

    /**
     * @return the admin server host
     */
    public String getAdminServerHost() {
        if (adminServerTarget != null) {
            return adminServerTarget.getAdminServerHost();
        }
        return null;
    }

    /**
     * @return the childList
     */
    public List<DeployedApplicationsModel> getChildList() {
        return childList;
    }

    /**
     * @param selected
     *            the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param domainInfo
     *            the domainInfo to set
     */
    public void setDomainInfo(TargetInfo domainInfo) {
        this.domainInfo = domainInfo;
    }

    /**
     * @return the domainInfo
     */
    public TargetInfo getDomainInfo() {
        return domainInfo;
    }

    /**
     * @param adminServerTarget the adminServerTarget to set
     */
    public void setAdminServerTarget(TargetInfo adminServerTarget) {
        this.adminServerTarget = adminServerTarget;
    }

    /**
     * @return the adminServerTarget
     */
    public TargetInfo getAdminServerTarget() {
        return adminServerTarget;
    }

    /**
     * @param appVersion
     *            the appVersion to set
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * @return the appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * @param simmpleAppName the simpleAppName to set
     */
    public void setSimpleAppName(String simmpleAppName) {
        simpleAppName = simmpleAppName;
    }

    /**
     * @return the simpleAppName
     */
    public String getSimpleAppName() {
        return simpleAppName;
    }

    /**
     * @param selected the deleteEmTarget to set
     */
    public void setDeleteEmTarget(boolean selected) {
        deleteEmTarget = selected;
    }

    /**
     * @return the deleteEmTarget
     */
    public boolean isDeleteEmTarget() {
        return deleteEmTarget;
    }
}

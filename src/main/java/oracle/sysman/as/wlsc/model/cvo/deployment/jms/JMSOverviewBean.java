/*
 * Carries the data for a JMS server overview, a scope, a path and a list of resource beans, on top
 * of what AppDeploymentBean holds.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.jms;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.AppDeploymentBean;

/**
 * This Class is the bean that holds data from the JMSServer Overview Link
 *
 */

public class JMSOverviewBean extends AppDeploymentBean{

    private String scope;
    private List<ConsoleValueObject> resourceList = null;
    private String path;

    /**
     * Overrides the inherited scope accessors so the value is held in this class's own field.
     */
    @Override
    public void setScope (String scope) {
        this.scope = scope;
    }

    @Override
    public String getScope() {
        return scope;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here. Until it is set the
     * getter returns null.
     */
    public void setResourceList (List<ConsoleValueObject> resourceList) {
        this.resourceList = resourceList;
    }       

    public List<ConsoleValueObject> getResourceList() {
        return resourceList;
    }
    
    public void setPath (String path) {
        this.path = path;
    }
    
    public String getPath() {
        return path;
    }
    
}

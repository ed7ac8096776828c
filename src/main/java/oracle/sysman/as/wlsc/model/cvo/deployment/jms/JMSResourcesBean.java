package oracle.sysman.as.wlsc.model.cvo.deployment.jms;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * This Class is the bean that holds the JMS resource data for both the table and dialogs.
 *
 */
public class JMSResourcesBean extends ConsoleValueObject {
    
    private String type;
    /**
     * Targets are kept as one string; this bean does not split or check it.
     */
    private String targets;
    private String routerResourceName;

    public void setType (String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setTargets (String targets) {
        this.targets = targets;
    }

    public String getTargets() {
         return targets;
    }

    /**
     * Nothing here ties the router resource name to type or targets.
     */
    public void setRouterResourceName (String routerResourceName) {
        this.routerResourceName = routerResourceName;
    }
    
    public String getRouterResourceName() {
         return routerResourceName;    
    }

}

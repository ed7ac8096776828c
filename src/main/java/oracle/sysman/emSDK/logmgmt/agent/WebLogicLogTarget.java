package oracle.sysman.emSDK.logmgmt.agent;

import oracle.sysman.emSDK.logmgmt.TargetInstance;

/**
 * Class containing details about a WebLogic target. This 
 * derives from base Log target and adds name of domain home
 * as an additional property. 
 */
public class WebLogicLogTarget extends LogTarget {

    /**
     * Stays null until setDomainHome is called.
     */
    public WebLogicLogTarget(TargetInstance targetInstance) {
        super(targetInstance);
    }

    //setters
    public void setDomainHome(String value) { m_domainHome=value; }

    //getters
    public String getDomainHome() { return (m_domainHome); }

    //instance variables
    private String m_domainHome = null;

} // end class WebLogicLogTarget

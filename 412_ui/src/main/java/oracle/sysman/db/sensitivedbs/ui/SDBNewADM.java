package oracle.sysman.db.sensitivedbs.ui;

/**
 * This class serves as shared data bean for assign to ADM dialog
 */
public class SDBNewADM extends SDBJobTaskFlow 
{
    public SDBNewADM() 
    {
        super();
    }

    public SDBAssignADMBean getAssignAdmBean()
    {
            // Returns null if nothing has put an SDBAssignADMBean on the page flow scope.
            return (SDBAssignADMBean) SDBUiUtils.getObjectFromPageFlowScope("SDBAssignADMBean");
    }
}

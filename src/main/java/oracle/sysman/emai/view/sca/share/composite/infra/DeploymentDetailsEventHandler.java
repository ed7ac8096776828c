/*
 * Holds the tab container component for the deployment details page so `DeploymentDetailsView` can
 * find it by bean name and switch tabs; `reset` clears the reference.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

import org.apache.myfaces.trinidad.component.UIXComponent;

public class DeploymentDetailsEventHandler
{   

    
    public DeploymentDetailsEventHandler()
    {
    }
    
    public UIXComponent getCompositeTab()
    {
        return _compositeTab;
    }

    public void setCompositeTab(UIXComponent compositeTab)
    {
        _compositeTab = compositeTab;
    }
    
    
    public void reset()
    {
        _compositeTab = null;    
    }

    private UIXComponent _compositeTab = null;
    public static final String BEAN_NAME = "emas_sca_view_soainfra_event";    
}

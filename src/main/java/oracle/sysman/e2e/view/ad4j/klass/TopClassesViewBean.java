/*
 * Region view bean for the top classes table whose refresh action repaints that table.
 */
package oracle.sysman.e2e.view.ad4j.klass;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopClassesViewBean extends BaseRegionViewBean
{

    public TopClassesViewBean()
    {
    }
    
    /**
     * Repaints the component with id "clsTbl" in place of the base refresh behavior.
     */
    @Override
    public void refreshComponent(ActionEvent actionEvent)
    {
        UIUtil.refreshComponents("clsTbl");

    }

}

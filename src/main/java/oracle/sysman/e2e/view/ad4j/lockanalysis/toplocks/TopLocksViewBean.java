/*
 * Region view bean for the top locks report whose refresh action repaints only its table.
 */
package oracle.sysman.e2e.view.ad4j.lockanalysis.toplocks;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopLocksViewBean extends BaseRegionViewBean
{

    public TopLocksViewBean()
    {
    }

    /**
     * Repaints the component with id "topLock" in place of the base refresh behavior.
     */
    @Override
    public void refreshComponent(ActionEvent actionEvent)
    {
        UIUtil.refreshComponents("topLock");
    }
}

package oracle.sysman.e2e.view.ad4j.file;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * Ad4j View Bean class for Top File, for providing interactivity to profiler top files tab.
 */

public class TopFilesViewBean extends BaseRegionViewBean
{
    /**
     * This will be called from Table Refresh Functionality
     */
    @Override
    public void refreshComponent(ActionEvent actionEvent)
    {
        // Repaints only the file I/O table with the given ID.
        UIUtil.refreshComponents("iofTbl");

    }
}

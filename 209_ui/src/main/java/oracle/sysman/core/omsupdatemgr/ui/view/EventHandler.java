/*
 * A callback that receives a region's UpdatesViewRegionContext.
 */
package oracle.sysman.core.omsupdatemgr.ui.view;

import oracle.sysman.core.omsupdatemgr.ui.pagemodel.UpdatesViewRegionContext;

public interface EventHandler {
    
    public void handleEvent(UpdatesViewRegionContext context);
}

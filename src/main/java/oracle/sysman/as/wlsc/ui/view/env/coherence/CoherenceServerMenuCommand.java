package oracle.sysman.as.wlsc.ui.view.env.coherence;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.coherence.CoherenceServerTableModelBean;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Navigation menu item for Coherence servers, shown only when there are any
 *
 */
public class CoherenceServerMenuCommand extends EMNavigationMenuCommand {

    /**
     * Logger
     */
    private static Logger log = Logger.getLogger(CoherenceServerMenuCommand.class);

    /**
     * Returns menu item to be displayed
     *
     * @param emContext current EMContext
     * @return instance of EMMenuItem to be displayed in navigation menu
     */
    @Override
    public EMMenuItem getMenuItem(EMContext emContext)
    {
        // The item stays hidden unless the server table holds at least one row. A failure to load
        // the table also leaves it hidden.
        boolean visible = false;
        EMMenuItem menuItem = super.getMenuItem(emContext);
        List<ConsoleValueObject> list = null;
        
        try {
            // A fresh model bean is built on every call, so each menu render loads the server
            // collection again.
            CoherenceServerTableModelBean model = new CoherenceServerTableModelBean();
            
            list = model.getCollection();
            
            if (list != null && list.size() > 0) {
                visible = true;
            }
            
        } catch(Exception e) {
           log.severe("getMenuItem() for CoherenceServerMenuCommand failed " + e.getMessage(), e);
           visible = false;
        }
        
        menuItem.setVisible(visible);
        
        return menuItem;
    }
}

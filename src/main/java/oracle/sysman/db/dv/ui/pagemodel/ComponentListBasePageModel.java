/*
 * Holds the shared state and helper for component list pages: one flag that says whether default
 * components are shown, and a filter that drops default components from a list. Subclasses read
 * the flag and call filterDefaultComponents only when defaults are hidden.
 */
package oracle.sysman.db.dv.ui.pagemodel;

import java.util.List;
import java.util.ListIterator;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;

public class ComponentListBasePageModel extends EMObject
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(ComponentListBasePageModel.class);

    private boolean               showDefaultComponents;

    /**
     * filterDefaultComponents : Filters the default components from the given component list
     * 
     * @param componentList
     * @return filtered component list
     */
    public List<? extends DVBaseModel> filterDefaultComponents(List<? extends DVBaseModel> componentList)
    {
        // A null list is returned as null and is not filtered.
        if (componentList != null)
        {
            // Removes entries through the iterator, which changes the caller's list in place, so
            // the list passed in must support removal.
            ListIterator itr = componentList.listIterator();
            while (itr.hasNext())
            {
                DVBaseModel component = (DVBaseModel)itr.next();
                //Components with an id between 0 and 5000 are treated as default components
                if (component != null && component.getId() > 0L && component.getId() < 5000L)
                {
                    s_log.debug("Removing component " + component);
                    itr.remove();
                }
            }
        }
        return componentList;
    }

    public void setShowDefaultComponents(boolean showDefaultComponents)
    {
        this.showDefaultComponents = showDefaultComponents;
    }

    public boolean isShowDefaultComponents()
    {
        return showDefaultComponents;
    }

}

/*
 * Tree model over a child-property hierarchy that turns failures in row access and container entry
 * into logged warnings. A failed row lookup yields null, and a failed container entry leaves the
 * model where it was, so rendering goes on instead of aborting.
 */
package oracle.sysman.emas.sdk.view;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class LazyLoadingTreeModel extends ChildPropertyTreeModel
{
    private static final LoggerWrapper logger = LoggerWrapper.getLogger(LazyLoadingTreeModel.class);

    /**
     * model is the root data and prop names the property read from each row to get its children;
     * both go straight to the Trinidad base class.
     */
    public LazyLoadingTreeModel(Object model, String prop)
    {
        super(model,prop);
    }

    @Override
    public Object getRowData()
    {
        Object ret = null;
        try {
            ret = super.getRowData();
        } catch (Exception ex) {
            // any failure is logged and null is returned instead
            logger.warn("Caught IllegalArgumentException. Returning null" ,  ex);
        }
        return ret;
    }

    @Override
    public void enterContainer()
    {
        try {
            super.enterContainer();
        } catch (Exception ex) {
            // any failure is logged and not propagated
            logger.warn("Caught IllegalArgumentException" ,  ex);
        }
    }
}

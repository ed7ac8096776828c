/*
 * Topology view for a database system target. refresh re-initializes the model's data before
 * reloading the view, and target name and type are read from the current page context on each
 * call.
 */
package oracle.sysman.db.topology.ui;

import oracle.sysman.db.system.model.DbSystemTopoModelImpl;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.pagemodel.EMContext;

public class DbSystemTopoViewImpl extends ViewImpl
{
    public static final String BEAN_NAME = "db_system_view_DbSystemTopoViewImpl";

    public DbSystemTopoViewImpl()
    {
    }

    public DbSystemTopoModelImpl getTopoModel()
    {
        return (DbSystemTopoModelImpl) getModel();
    }

    public void refresh()
    {
        DbSystemTopoModelImpl topoModel = getTopoModel();
        // The model is re-initialized first so that reloadData draws from fresh data.
        topoModel.initializeData();
        reloadData();
    }
   
    public String getTargetName()
    {
        return EMContext.getCurrentEMContext().getPageContext().getName();
    }

    public String getTargetType()
    {
        return EMContext.getCurrentEMContext().getPageContext().getType();
    }
}

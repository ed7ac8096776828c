package oracle.sysman.as.wlsc.ui.view.jdbc;

import oracle.sysman.as.wlsc.model.jdbc.DSMainRegionModelBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.jdbc.DSInfo;
import oracle.sysman.emas.view.jdbc.DSMainViewBean;

/**
 * Provide support for JDBC DataSource main region
 */
public class DSMainRegionViewBean extends DSMainViewBean
{
    private static final Logger LOG = Logger.getLogger(DSMainRegionViewBean.class);

    public String getPageMessage()
    {
        DSMainRegionModelBean model = this.getModel();

        if(model == null)
        {
            // Without a model, an empty message is returned instead of null.
            return "";
        }

        return model.getPageMessage();
    }

    @Override
    public DSMainRegionModelBean getModel()
    {
        // The model comes from pageFlowScope under its own key, not the key format the other beans
        // use.
        DSMainRegionModelBean model = (DSMainRegionModelBean)AdfUtil.resolveVariable("pageFlowScope.as_wlsc_model_jdbc_DSMainRegionModelBean");

        if (model == null)
        {
            LOG.warning("Unexpected error occurs. Not able to get model bean.");
            return null;
        }

        return model;
    }

    /**
     * Action for creating a datasource
     */
    public String getCreateAction()
    {
        // The current URL is stored before every create action so the flow it launches can return
        // here.
        TrainNavigationUtil.storeCurrentURL();
        return "goto_as_create_ds_launch";
    }

    /**
     * Action for creating a multi datasource
     */
    public String getMultiDSCreateAction()
    {
        TrainNavigationUtil.storeCurrentURL();
        return "goto_as_create_multi_ds_launch";
    }

    /**
     * Action for creating a datasource like the selected one
     */
    public String getCreateLikeAction()
    {
        TrainNavigationUtil.storeCurrentURL();

        //check the selected DataSource type to return different flow
        DSInfo selectedDS = getSelectedDatasource();
        // A type of "2" sends the user to the multi data source flow; no selection, or any other
        // type, opens the single data source flow.
        if(selectedDS != null && "2".equals(selectedDS.getDsType()))
        {
            //multi-datasource
            return "goto_as_create_multi_ds_launch";
        }
        else
        {
            //any other datasource type
            return "goto_as_create_ds_launch";
        }
    }

}

/*
 * Backs the summary page of a JavaEE web service client: each getter fetches the view-scoped
 * summary model and reads the client or client port from it. getInitializeModel resets the model
 * through clearParams, lets the model initialize itself, and then marks two page regions for
 * partial refresh. Lookup failures never reach the page: getters fall back to the localized
 * UNAVAILABLE text and set an error message, while initialization only logs.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.model.gc.GCJEEClientSummaryModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.view.wsmmt.ViewBase;

/**
 * This class implements the view for the summary page of a JavaEE web service client
 */
public class GCJEEClientSummaryView extends ViewBase
{
    public static final String BEAN_NAME = "emas_view_wsmmt_gc_jee_client_summary_view";

    @Override
    public String getModelBeanName()
    {
        return "viewScope.emas_model_wsmmt_gc_jee_client_summary_model";
    }

    /**
     * Returns the client ID. It returns the localized UNAVAILABLE text when the model holds no
     * client or cannot be obtained, and only the lookup failure also sets an error message.
     */
    public String getClientID()
    {
        try
        {
            GCJEEClientSummaryModel model = (GCJEEClientSummaryModel) super.getAbstractModel();
            if (model.getJeeClient() != null)
            {
                return model.getJeeClient().getClientID();
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");
    }

    /**
     * Uses the same fallback rules as getClientID, applied to the client port name.
     */
    public String getClientPortName()
    {
        try
        {
            GCJEEClientSummaryModel model = (GCJEEClientSummaryModel) super.getAbstractModel();
            if (model.getJeeClientPort() != null)
            {
                return model.getJeeClientPort().getName();
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");
    }

    /**
     * Unlike the two getters above, a null value from the model is returned as is; UNAVAILABLE is
     * used only when the model lookup fails.
     */
    public String getMbeanObjectName()
    {
        try
        {
            GCJEEClientSummaryModel model = (GCJEEClientSummaryModel) super.getAbstractModel();
            return model.getMbeanObjectName();
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return Util.getMsg("UNAVAILABLE");
        }
    }

    @Override
    public String getInitializeModel()
    {
        String l_returnStr = " ";
        try
        {
            // The reset runs before initialization so initialization starts from a reset model.
            // The reset handles its own failure, so initialization is still tried.
            clearParams();

            l_returnStr = getAbstractModel().getInitializeModel();
        }
        catch (WsmmtException e)
        {
            // On failure the method returns the initial single-space string, and the partial
            // targets below are still added.
            Util.getLogger().severe("Not able to find Model", e);
        }

        AdfUtil.addPartialTarget("emT:policy_list");

        AdfUtil.addPartialTarget("emT:sec-cfg");

        return l_returnStr;
    }

    @Override
    public AbstractModel getAbstractModel() throws WsmmtException
    {
        // Resolves the model from its viewScope expression on each call rather than caching it. A
        // missing bean becomes a WsmmtException keyed NOT_ABLE_TO_FIND_MODEL, with the bean
        // expression as its parameter.
        AbstractModel abModel = (AbstractModel) EMObjectUtil.getEMObject(getModelBeanName());
        if (abModel == null)
        {
            Object[] params = { getModelBeanName() };
            throw WsmmtException.getInstance("NOT_ABLE_TO_FIND_MODEL", params);
        }
        return abModel;
    }

    //resets the model before the page is initialized
    private void clearParams()
    {
        try
        {
            // Uses the superclass lookup rather than the override above; a failure sets the page
            // error message instead of throwing.
            GCJEEClientSummaryModel model = (GCJEEClientSummaryModel) super.getAbstractModel();
            model.reset();
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }

    }
}

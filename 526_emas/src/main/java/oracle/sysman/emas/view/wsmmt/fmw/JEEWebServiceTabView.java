/*
 * Supplies a page tab with the nodes of type "web_service_port" from the tab model that the base
 * class returns. If there is no model, the tab gets an empty list. Any failure is logged, an error
 * message is stored as a page parameter, and an empty list is returned.
 */
package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.ArrayList;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.fmw.JEEWebServicesTabModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

public class JEEWebServiceTabView extends ViewBase {
    public static final String BEAN_NAME="emas_view_wsmmt_jee_webservice_tab_view";
    private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";
    
    public JEEWebServiceTabView() {
        EMHelpUtil.setHelpTopic("emas_as_wsmmt_oc4j");
    }
    @Override
    public String getModelBeanName() {
        return "viewScope.emas_model_wsmmt_jee_ws_tab_model";
    }
    public ArrayList<WSMMTNode> getPorts() {
        JEEWebServicesTabModel model=null;
        try{
            model=(JEEWebServicesTabModel) super.getAbstractModel();
            // A missing model is not an error here. The tab gets no rows and no error message.
            if (model==null)return new ArrayList<WSMMTNode>();
            return model.getNodes("web_service_port");
        }catch(Throwable e){
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return new ArrayList<WSMMTNode>();
        }
    }
}

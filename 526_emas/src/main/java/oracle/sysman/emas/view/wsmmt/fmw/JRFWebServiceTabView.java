/*
 * Supplies a page tab with one list that joins the model's "web_service_port" nodes and its
 * "web_service_provider_port" nodes. If there is no model, the tab gets an empty list. Any failure
 * is logged, an error message is stored as a page parameter, and an empty list is returned.
 */
package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.ArrayList;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.fmw.JRFWebServicesTabModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

public class JRFWebServiceTabView extends ViewBase {
    public static final String BEAN_NAME="emas_view_wsmmt_jrf_webservice_tab_view";
    private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";
    
    public JRFWebServiceTabView() {
        EMHelpUtil.setHelpTopic("emas_as_wsmmt_oc4j");
    }
    @Override
    public String getModelBeanName() {
        return "viewScope.emas_model_wsmmt_jrf_webservices_tab_model";
    }

    public ArrayList<WSMMTNode> getPorts() {
        JRFWebServicesTabModel model=null;
        ArrayList<WSMMTNode> list=null;
        // The result is built in a new list, so the lists returned by the model are never changed.
        ArrayList<WSMMTNode> total=new ArrayList<WSMMTNode>();
        try{
            model=(JRFWebServicesTabModel) super.getAbstractModel();
            if (model==null)return new ArrayList<WSMMTNode>();
            list=model.getNodes("web_service_port");
            // A null or empty result is skipped. Plain ports come first and provider ports follow,
            // so 2 ports plus 3 provider ports give 5 entries in that order.
            if (list!=null && list.size()>0) total.addAll(list);
            list=model.getNodes("web_service_provider_port");
            if (list!=null && list.size()>0) total.addAll(list);
            return total;
        }catch(Throwable e){
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return new ArrayList<WSMMTNode>();
        }
    }

}

/*
 * Supplies a page tab with the model's "service_portinfo" nodes as its client list. If there is no
 * model, the tab gets an empty list. Any failure is logged, an error message is stored as a page
 * parameter, and an empty list is returned.
 */
package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.ArrayList;

import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.fmw.WSClientsTabModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

public class WSClientTabView extends ViewBase {
    public static final String BEAN_NAME="emas_view_wsmmt_ws_client_tab_view";
    private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";
    
    @Override
    public String getModelBeanName() {
        return "viewScope.emas_model_wsmmt_ws_clients_tab_model";
    }

    public ArrayList<WSMMTNode> getClients() {
        WSClientsTabModel model=null;
        try{
            model=(WSClientsTabModel) super.getAbstractModel();
            // A missing model gives an empty list with no error message.
            if (model==null)return new ArrayList<WSMMTNode>();
            return model.getNodes("service_portinfo");
        }catch(Throwable e){
            Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
            super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return new ArrayList<WSMMTNode>();
        }
    }
}

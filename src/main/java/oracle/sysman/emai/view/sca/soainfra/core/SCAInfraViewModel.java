/*
 * Supplies a counter popup with a service engine's name and fault count. showCounterPopup
 * registers this object as the popup's listener and caches the infrastructure model before
 * launching the popup, which then calls fetchNVP. fetchNVP reads both _model and _selectedEngine,
 * so setSelectedEngine and showCounterPopup must run first.
 */
package oracle.sysman.emai.view.sca.soainfra.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.core.SCAInfrastructure;
import oracle.sysman.emai.model.sca.soainfra.core.ServiceEngine;
import oracle.sysman.emai.view.sca.share.common.CounterPopupViewModel;

public class SCAInfraViewModel implements CounterPopupViewModel.CounterPopupListener {

    public static String BEAN_NAME="viewScope.sca_infra_view_model";
    /**
     * Cached by showCounterPopup and null before it runs; fetchNVP uses this copy.
     */
    private SCAInfrastructure _model;
    private ServiceEngine _selectedEngine;


    public SCAInfraViewModel() {

    }
    
    public SCAInfrastructure getModel() {
        // Resolves the model from view scope afresh on every call.
        return (SCAInfrastructure)EMObjectUtil.getEMObject("viewScope.soa_infra_model");
    }
    
    public void showCounterPopup() {
        CounterPopupViewModel popModel = 
            (CounterPopupViewModel)AdfUtil.resolveVariable("viewScope.counter_popup_view_model");
        popModel.setListener(this);
        // Cached before the popup launches so that the listener callback finds it set.
        _model = getModel();
        popModel.doLaunchPopup();
    }

    /**
     * Fetch the name-value pair for the selected engine.
     *
     * @return the name-value pair list.
     */
    @Override
    public List<CounterPopupViewModel.NameValuePair> fetchNVP() {
        // Labels come from the app bundle in the client locale. For example, an engine with 3
        // faults yields two pairs: the SERVICE_ENGINE label with the engine name, and the
        // NUMBER_OF_FAULTS_PROMPT label with "3".
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                NLSUtil.getClientLocale());
        List<CounterPopupViewModel.NameValuePair> lst = new ArrayList<CounterPopupViewModel.NameValuePair>();
        String faultCount = Integer.toString(_model.getEngineFaultCount(_selectedEngine));
        lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("SERVICE_ENGINE"), _selectedEngine.getName()));
        lst.add(new CounterPopupViewModel.NameValuePair(rb.getString("NUMBER_OF_FAULTS_PROMPT"), faultCount));
        return lst;
    }

    public void setSelectedEngine(ServiceEngine _selectedEngine) {
        this._selectedEngine = _selectedEngine;
    }

    public ServiceEngine getSelectedEngine() {
        return _selectedEngine;
    }
}

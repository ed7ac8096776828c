/*
 * Backs the BPMN service engine configuration page by exposing a view-scoped configuration model,
 * the audit level choices, save and revert actions, and the confirmation dialog data shown before
 * saving. The model is fetched from view scope in the constructor, and getModel fetches it again
 * if that first lookup gave nothing.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine.config;

import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.bpmn.engine.config.BPMNSEConfigModel;
import oracle.sysman.emai.model.sca.bpmn.engine.config.BPMNSEConfigurations;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class BPMNSEConfigView{
    BPMNSEConfigModel _configModel = null;
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(BPMNSEConfigView.class);
    public BPMNSEConfigView() {
        // Any exception from the lookup is swallowed, which leaves _configModel null until
        // getModel retries the lookup.
        try {
            _configModel = (BPMNSEConfigModel)EMObjectUtil.getEMObject("viewScope.bpmn_se_config_model");
        } catch (Exception e) {
        }
    }
    
    public static String BEAN_NAME = "viewScope.bpmn_se_config_view";
    
    public BPMNSEConfigModel getModel(){
        if(_configModel == null){
            _configModel = (BPMNSEConfigModel)EMObjectUtil.getEMObject("viewScope.bpmn_se_config_model");
        }
        return _configModel;
    }

    public BPMNSEConfigurations getConfig() {
        // Delegates through getModel, so the model is resolved on demand before its configurations
        // are read.
        return getModel().getConfig();
    }

    public SelectItem[] getAuditLevels() {
        // There are five fixed options, from inherit through development. Their values are the
        // stored audit settings, and their labels come from the application resource bundle in the
        // client's locale, reusing the BPEL engine label keys.
        SelectItem[] auditLevels = new SelectItem[5];
        
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        auditLevels[0] = new SelectItem("inherit", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_INHERIT"));
        auditLevels[1] = new SelectItem("off", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_OFF"));
        auditLevels[2] = new SelectItem("minimal", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_MIN"));
        auditLevels[3] = new SelectItem("production", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_PROD"));
        auditLevels[4] = new SelectItem("development", rb.getString("BPEL_SE_CONFIG_AUDIT_LVL_DEV"));
        
        return auditLevels;
    }

   
    
    public void saveConfigurations(){
        getModel().saveConfigurations();
    }
    
    public void revertConfigurations(){
        // Looks the model up directly on each call instead of using the field cached by getModel.
        BPMNSEConfigModel model =
          (BPMNSEConfigModel)EMObjectUtil.getEMObject("viewScope.bpmn_se_config_model");
        model.revertConfigurations();
    }
    
    public ConfirmationData getConfirmationData(){
        // Builds a confirmation-type message whose title and body come from resource keys, then
        // relabels its buttons with yes and no keys.
        ConfirmationData applyConfirmData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ResourceUtils.APP_RSC_BUNDLE_NAME, "SAVE_PROPERTIES_TITLE", "PROPERTIES_SAVE_CONFIRM", NLSUtil.getClientLocale());
        
        applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");
        applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");
        
        return applyConfirmData;
    }
    
    public void _debug(String msg){
        _log.debug(msg);
    }

    public void _debug(Throwable t){
        _log.debug(t.getMessage(), t);
    }    
}

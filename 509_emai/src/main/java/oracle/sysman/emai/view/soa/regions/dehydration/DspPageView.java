package oracle.sysman.emai.view.soa.regions.dehydration;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.pagemodel.soa.regions.dehydration.DspPageModel;

/** Handles the RAC instance selection of the dehydration store page.
 */
public class DspPageView {
    
    public static final String BEAN_NAME = "pageFlowScope." +
        "emai_view_soa_regions_dehydration_DspPageView";

    private static Logger s_log = Logger.getLogger(DspPageView.class);
    
    public DspPageView() {
    }
    
    /**
     * Looks up the SID for the chosen RAC instance and updates the model with both name and SID.
     */
    public void changeRACChoiceValue(ValueChangeEvent event) {
        try {
            DspPageModel infraModel =
                (DspPageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_regions_dehydration_DspPageModel");
             //Get the Choice Value of the RAC DB instance
            String dbTgtName = (String)event.getNewValue();
            //Get The SID Value for the RAC Instance
            String dbTgtSID = infraModel.getDbTargetSIDValue(dbTgtName);
            //Update the Model Value to reflect new Target Name choice
            infraModel.changeRACDBInstanceName(dbTgtName,dbTgtSID);
            
            if (s_log.isFinestEnabled()) {
                s_log.finest("#######Selected RAC Instance Value :" +
                              dbTgtName + "DB Target SID : " + dbTgtSID);
            }
            
        } catch (Exception e) {
            // Errors, including a missing model, are logged and swallowed, so the selection change
            // leaves the model as it was.
            s_log.severe("Exception in changeRACChoiceValue(): DspPageView :", e);
        }
    }
    
}

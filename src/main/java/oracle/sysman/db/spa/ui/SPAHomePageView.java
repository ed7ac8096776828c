/*
 * Drives the home page's database picker and the link that opens the analyzer for the chosen
 * database. launchTargetSelector sets up a single-select selector limited to two database target
 * types. returnFromTargetSelector stores the picked target in the page model and refreshes the
 * name field and the continue button. getSpaURL then fills the chosen type and name into one of
 * two URL templates, using the JET one when the SPA_HOME feature is enabled. The page model must
 * be injected before any of these methods run.
 */
package oracle.sysman.db.spa.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class SPAHomePageView {    
    private SPAHomePageModel pageModel;

    private RichInputText dbNameInputText;

    /**
     * MessageFormat templates where {0} takes the target type and {1} the target name. For
     * example, type rac_database and target orcl give
     * /em/faces/db-spa-JETFrame?feature=SPA_HOME&type=rac_database&target=orcl.
     */
    private static final String OLD_SPA_UI = "/em/console/database/instance/SPIASummary?event=doLoad&type={0}&target={1}";
    private static final String JET_SPA_UI = "/em/faces/db-spa-JETFrame?feature=SPA_HOME&type={0}&target={1}";

    public boolean isDatabaseSelected(){
        String databaseName = pageModel.getDatabaseName();
        // True only for a non-null, non-empty name; the type is not checked.
        return (databaseName == null || databaseName.isEmpty()) ? false : true;
    }

    public void launchTargetSelector(ActionEvent actionEvent) {

        // define types to be filtered by the target selector.
      
        ArrayList<String> filterTypes = new ArrayList<String>();
        
        //filter database target only
        filterTypes.add("oracle_database");
        // Must stay in step with validTargetType, which drops any other type on return.
        filterTypes.add("rac_database");
      
        // set up the bean to pass parameters in
        TargetSelectorSearchBean filter = new TargetSelectorSearchBean();
      
        // set the filter types in the search bean
        filter.setTargetTypesToChooseFrom(filterTypes);
      
        // set the search bean to the UI bean
        TargetSelectorUIBean targetSelector = new TargetSelectorUIBean();
        targetSelector.setSearchBean(filter);
      
        //single target selection
        targetSelector.setSingleSelect(true);

        TargetSelectorUtils.setTargetSelectorParameters(targetSelector);
        //The selected target set will be returned to returnFromTargetSelector
    }

    private boolean validTargetType(final String targetType) {
        // Expects a non-null type; both comparisons are exact and case-sensitive.
        return  targetType.equals("oracle_database") || targetType.equals("rac_database");
    }

    public void returnFromTargetSelector(ReturnEvent returnEvent) {

        TargetSelectorUIBean targetSelector = (TargetSelectorUIBean)returnEvent.getReturnValue();

        // A null return value leaves the model unchanged and skips the refresh below.
        if (targetSelector == null) {
            return;
        }

        List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();

        if(null != targets && !targets.isEmpty()) {    
            //Database selection -- single select

            TargetSelectorTarget databaseTarget = targets.get(0);

            // Only the first target is used, and a target of any other type is ignored, so the
            // previous selection stays in place.
            if (validTargetType(databaseTarget.getTargetType())) {
                pageModel.setDatabaseName(databaseTarget.getTargetName());
                pageModel.setDatabaseType(databaseTarget.getTargetType());
            }
        }

        // The refresh runs even when nothing changed, so the field and continue button match the
        // current model.
        AdfUtil.addPartialTarget(getDbNameInputText());
        AdfUtil.addPartialTarget("emT:continueBtn");
    }
    

    public String getSpaURL() {
        // When no database has been chosen, MessageFormat writes the text null into both
        // placeholders.
        String spaUrl = JETAppFeatureUtil.shouldRenderFeature("SPA_HOME") ? JET_SPA_UI : OLD_SPA_UI;
        return MessageFormat.format(spaUrl,
                                    pageModel.getDatabaseType(), 
                                    pageModel.getDatabaseName());
        
    }


    public void setDbNameInputText(RichInputText dbNameInputText) {
        this.dbNameInputText = dbNameInputText;
    }

    public RichInputText getDbNameInputText() {
        return dbNameInputText;
    }
    
    public void setPageModel(SPAHomePageModel pageModel) {
        this.pageModel = pageModel;
    }

    public SPAHomePageModel getPageModel() {
        return pageModel;
    }
}

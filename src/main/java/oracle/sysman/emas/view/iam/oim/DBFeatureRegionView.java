package oracle.sysman.emas.view.iam.oim;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.oim.DBFeatureRegionModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DBFeatureRegionView  
{
    /**
     * Page flow scope key for this view; must match the name the page uses to look it up.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_oim_DBFeatureRegionView";

    private static Logger s_log = Logger.getLogger(DBFeatureRegionView.class);

    
    /**
     * Loads the sub features of the clicked feature row and shows them in a popup.
     */
    public void subFeatureList(ActionEvent av){
        // Get the feature name from the attribute 'row' of
        // the feature table. The table is displaying list of features.
        // Evaluate row.featureName for the clicked row as a String.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
        // Reads featureName from the current "row" variable, so this works only while the table's
        // row variable is bound, as during that row's action event.
        ValueExpression exp = expressionFactory.createValueExpression(elContext , "#{" + "row.featureName" + "}", Object.class);
        // A non-String featureName makes this cast throw ClassCastException.
        selectedFeatureName = (String) exp.getValue(elContext);        
        // Invoke the backing model of feature region page.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // The model must be in page flow scope under this key, or the next call throws
        // NullPointerException.
        DBFeatureRegionModel backingBean =(DBFeatureRegionModel)pageFlowScope.get("emas_model_iam_oim_DBFeatureRegionModel");
        
        // The sub features must be fetched before the popup opens so it shows the clicked
        // feature's list.
        backingBean.subFeatureListFetch(selectedFeatureName);
       
        // Show the popup listing the fetched sub features.
        subFeatureListPopup.show(new RichPopup.PopupHints());
    }
    
    /**
     * Preprocessing task before DB Feature Page is actually rendered.
     * Sets the title of page and selects appropriate facet to render
     * @param targetName DB cluster target name
     * @param dbTargetName DB cluster target Name
     * @param dbSchemaName DB Schema name
     */

    public String dbFeaturePreTask(Object targetName, Object dbTargetName, Object dbSchemaName) {
        // Get resource bundle
        String regtionTitle = null;
        ResourceBundle oimRB =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OIMMsg", EMExecutionContext.getExecutionContext().getLocale());
        // Are configurations present ?
        if (targetName == null || targetName.toString().trim().equals("")) {
            // Unconfigured case: the title is shown unformatted and the "not configured" facet is
            // chosen.
            regtionTitle = oimRB.getString("FEATURE");
            RegionUtil.setRegionTitle(regtionTitle);
            return "dbFeatureNotConf";
        }
        regtionTitle = oimRB.getString("FEATURE");
        // {0} is the cluster target name and {1} the localized OIM cluster type label.
        regtionTitle =
                MessageFormat.format(regtionTitle, targetName, TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oim_cluster"));
        RegionUtil.setRegionTitle(regtionTitle);
        // Null dbTargetName or dbSchemaName is not checked and throws NullPointerException here.
        m_dbTargetName = dbTargetName.toString();
        m_dbSchemaName = dbSchemaName.toString();
        return "dbFeatureModel";
    }


    /**
     * Setter for CUD: selectionChanged event on the Feature Table
     * on DB Feature Region.
     * The changed selection is obtained from the selection event.
     *
     * @param rowData Contains the info about feature selected
     */
    public void setSelectedRow(DBFeatureRegionModel.KeyTableEntry rowData) {
        // A null row keeps the earlier selection.
        if (rowData == null)
            return;
        m_selectedTableName = rowData.getFeatureName();
    }

    public String getDbTargetName() {
        return m_dbTargetName;
    }

    /**
     * Binding setter for the popup component; subFeatureList calls show on it, so it must be bound
     * before any feature link is clicked.
     */
    public void setSubFeatureListPopup(RichPopup subFeatureListPopup) {
        this.subFeatureListPopup = subFeatureListPopup;
    }

    public RichPopup getSubFeatureListPopup() {
        return subFeatureListPopup;
    }

    public void setSelectedFeatureName(String selectedFeatureName) {
        this.selectedFeatureName = selectedFeatureName;
    }

    public String getSelectedFeatureName() {
        return selectedFeatureName;
    }

    private String m_selectedTableName = "";

    private String m_dbTargetName = "";

    private String m_dbSchemaName = "";
    private RichPopup subFeatureListPopup;
    private String selectedFeatureName = "";
}

/*
 * Backs the metric item properties page: one handler shows a warning dialog for the item property
 * option just chosen, and the other copies the chosen options into the model bean, saves the
 * target collection and reports the outcome. Both handlers resolve view-scoped beans through EL
 * expressions on each call, so they work only while those beans exist in the current view scope.
 */
package oracle.sysman.db.asm.ui.view.metricitemproperties;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.asm.model.instancediskperformance.InstanceDiskPerformanceMetricBean;
import oracle.sysman.db.asm.model.itemproperty.ItemPropertyManager;
import oracle.sysman.db.asm.ui.pagemodel.metricitemproperties.InstDiskPerfMetricItemPropertiesPageModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Bean class for the Metric item properties page. 
 */
public class MetricItemPropertiesViewBean
{
    /**
     * EL expressions evaluated through AdfUtil.evaluateExpression to fetch the model bean and page
     * model bean on each call.
     */
    protected static String MODEL_BEAN = "#{viewScope.db_asm_instanceDiskPerfmodel}";
    protected static String PAGE_MODEL_BEAN = "#{viewScope.db_asm_instanceDiskPerfPagemodel}";
    
    /**
     * Handles value change on the item property options by showing a warning
     * for the selected option.
     * @param e
     */
    public void handleItemPropertyOptionChange(ValueChangeEvent e)
    {
        // Assumes the event carries a non-null new value.
        String itemPropertyOption = e.getNewValue().toString();
        InstDiskPerfMetricItemPropertiesPageModel pageModel = (InstDiskPerfMetricItemPropertiesPageModel) AdfUtil.evaluateExpression(PAGE_MODEL_BEAN,
                InstDiskPerfMetricItemPropertiesPageModel.class);
        ResourceBundle bundle =
            ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());
        // Stays empty for any option other than the two checked below, and the dialog is still
        // shown with that empty text.
        String warningMessage="";

        // Option codes are compared ignoring case, so "item_prop" also matches.
        if("ITEM_PROP".equalsIgnoreCase(itemPropertyOption))
        {
            warningMessage = bundle.getString("ITEM_PROP_WARNING");
        }
        else if("ALL_DISK".equalsIgnoreCase(itemPropertyOption))
        {
            warningMessage = bundle.getString("ALL_DISK_WARNING");
        }
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, bundle.getString("WARNING"), warningMessage, true); //Show warning dialog        
    }
    
    public void commitChanges(ActionEvent event){
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());
        String message = "";
        InstanceDiskPerformanceMetricBean model = (InstanceDiskPerformanceMetricBean)AdfUtil.evaluateExpression(MODEL_BEAN,
            InstanceDiskPerformanceMetricBean.class);
        InstDiskPerfMetricItemPropertiesPageModel pageModel = (InstDiskPerfMetricItemPropertiesPageModel) AdfUtil.evaluateExpression(PAGE_MODEL_BEAN,
                InstDiskPerfMetricItemPropertiesPageModel.class);

        // Set model properties and commit changes
        String itemPropertyOtion = pageModel.getItemPropertyOption();
        // When all disks are chosen, the disk name pattern and disk name list are both set to
        // empty strings before setItemPropertiesMap is called.
        if ("ALL_DISK".equalsIgnoreCase(itemPropertyOtion))
        {
            model.setDiskNamePattern("");
            model.setDiskNames("");
        }

        model.setItemPropertiesMap();
        pageModel.initializeData();
        List<Exception> errors = ItemPropertyManager.saveTargetCollection(model);
        // A null list and an empty list both count as a successful save.
        if (errors == null || errors.isEmpty())
        {
            message = bundle.getString("EDIT_ITEM_PROPS_SUCCESS");
            // The confirmation dialog is shown with an empty title.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", message, true);
        }
        else
        {
            // One error message is added per failed exception, each filling the
            // EDIT_ITEM_PROPS_FAIL pattern with that exception's message.
            for (Exception e : errors)
            {
                message = MessageFormat.format(bundle.getString("EDIT_ITEM_PROPS_FAIL"), e.getMessage());
                FacesMessage fm = new FacesMessage();
                fm.setSeverity(FacesMessage.SEVERITY_ERROR);
                fm.setSummary(bundle.getString("ERROR"));
                fm.setDetail(message);
                // A null client id attaches the message to the page as a whole rather than to one
                // component.
                FacesContext.getCurrentInstance().addMessage(null, fm);
            }
        }
        
    }
}

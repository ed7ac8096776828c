/*
 * Defines the BRSE faults search form and holds two view-state properties for that page. The
 * constructor labels eight fields from the application resource bundle in the client's locale and
 * hands the definition to GenericQueryModel.init. The fields are message and fault ID, a from and
 * to date pair, composite and composite instance ID, and component and component instance ID. The
 * showSystemFaultsOnly flag and the fault type choice string are plain get/set properties that the
 * constructor never reads.
 */
package oracle.sysman.emai.view.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.brse.BRSEModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

/**
 * Defines BRSE faults search criteria. This class will be accessed as a managed bean bounded
 * to the eml SearchDeckedContainer.searchDeckWrapper page.
 */
public class BRSEFaultsQueryModel extends GenericQueryModel {
    // Managed bean name
    public static final String BEAN_NAME = "brseFaultQueryModel";
    /**
     * Defaults to true until setShowSystemFaultsOnly changes it.
     */
    private boolean showSystemFaultsOnly = true;
    private static final LoggerWrapper _log =
        LoggerWrapper.getLogger(BRSEFaultsQueryModel.class);
    
    /**
     * Holds the user's all, system or business selection. It starts as showAllFaults, and the
     * setter stores any string without checking it against those options.
     */
    private String m_faultTypeChoice = "showAllFaults";

    /**
     * Needs a BRSEModel at emPageScope.brseModel: a missing entry makes brseModel.getLocale throw
     * NullPointerException, and an object of another type fails the cast.
     */
    public BRSEFaultsQueryModel() {
        _debug("================>>>>>>>>>>>> BRSEFaultsQueryModel() constructor...");
        
        // Access E.M Object.
        BRSEModel brseModel = (BRSEModel)EMObjectUtil.getEMObject("emPageScope.brseModel");
  
        // Get Locale.
        Locale locale = brseModel.getLocale();
        
        // Get resource bundle to get localized strings.
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                     NLSUtil.getClientLocale());

        // List of faults types
        List<String> type = new ArrayList<String>();
        type.add(0, "");
        type.add(1, ResourceUtils.
                    getAppMessage("FAULT_TYPE_SYSTEM", locale));
        type.add(2, ResourceUtils.
                    getAppMessage("FAULT_TYPE_BUSINESS", locale));

        type = Collections.unmodifiableList(type);

        QueryDefinition qryDef = new QueryDefinition();
        
        // Each label lookup uses ResourceBundle.getString, which throws MissingResourceException
        // when a key is absent, so every key here must exist in APP_RSC_BUNDLE_NAME for the
        // constructor to finish.
        qryDef.addAttributeDefinition("fault_msg",
                                    rb.getString("FAULT_QUERY_MESSAGE"),
                                    String.class, AttributeDescriptor.ComponentType.inputText, "",
                                    false, null);

        
        qryDef.addAttributeDefinition("fault_id",
                                    rb.getString("FAULT_QUERY_ID"),
                                    String.class, AttributeDescriptor.ComponentType.inputText, "",
                                    false, null);
                                 
    
        // The two date fields use Date.class with inputDate, while every other field here is a
        // String with inputText.
        qryDef.addAttributeDefinition("date_from",
                                    rb.getString("FAULT_QUERY_TIME_FROM"),
                                    Date.class, AttributeDescriptor.ComponentType.inputDate, "",
                                    false, null);


        // Pairs with date_from to bound the fault time range from both sides.
        qryDef.addAttributeDefinition("date_to",
                                    rb.getString("FAULT_QUERY_TIME_TO"),
                                    Date.class, AttributeDescriptor.ComponentType.inputDate, "",
                                    false, null);

        // Composite
        qryDef.addAttributeDefinition("composite",
                                    rb.getString("INFRA_HOME_COMPOSITE"),
                                    String.class, AttributeDescriptor.ComponentType.inputText, "", 
                                    false, null);

                                    
        // The composite instance ID is a String field, so IDs are typed as free text rather than
        // numbers.
        qryDef.addAttributeDefinition("composite_instance_id",
                                    rb.getString("FAULT_QUERY_COMPOSITE_INSTANCE_ID"),
                                    String.class, AttributeDescriptor.ComponentType.inputText, "", 
                                    false, null);
        

        // Component
        qryDef.addAttributeDefinition("component",
                                    rb.getString("FAULTED_COMPONENT"),
                                    String.class, AttributeDescriptor.ComponentType.inputText, "", 
                                    false, null);
                                  
        qryDef.addAttributeDefinition("component_instance_id",
                                    rb.getString("FAULT_QUERY_COMPONENT_INSTANCE_ID"),
                                    String.class, AttributeDescriptor.ComponentType.inputText, "", 
                                    false, null);
            // Runs only after all eight attributes have been added.
            super.init(qryDef);
        }

    /**
     * Sets facet mode.
     * @param a_showSystemFaultsOnly - boolean flag
     */
    public void setShowSystemFaultsOnly(boolean a_showSystemFaultsOnly) 
    {
        // Stores the flag as given; isShowSystemFaultsOnly returns it unchanged.
        this.showSystemFaultsOnly = a_showSystemFaultsOnly;
    }

    /**
     * Gets facet mode.
     * @return facet mode as boolean variable
     */
    public boolean isShowSystemFaultsOnly() {
        return showSystemFaultsOnly;
    }
    
    /**
     * Set the fault type option... all|system|business
     * @param choice the fault type choice which the user made.
     */
    public void setFaultTypeChoiceOption(String choice) {
        // Accepts null as well, in which case getFaultTypeChoiceOption returns null rather than
        // the showAllFaults default.
        this.m_faultTypeChoice = choice;
    }
        
    public String getFaultTypeChoiceOption() {        
        return this.m_faultTypeChoice;
    } 
}

/*
 * Adds EDN-specific fields to the fault search form and later copies the values the user picked
 * into an EDNFaultFilter. Each field is keyed by a FilterLabel constant name, and the same name
 * comes back as the "name" entry of a criteria map. The localized "all" text is the first choice
 * and the default of the namespace and event lists, and reading it back means no restriction. The
 * subscriber-type field exists only when DB subscriptions are supported; otherwise reading forces
 * the JAVA type.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.edn.EDNFaultFilter;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.share.edn.EventInfo;
import oracle.sysman.emai.model.sca.share.edn.SubscriberType;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class EDNFaultQueryModel extends FaultQueryModel {
    /**
     * Bean name under which this query model is resolved.
     */
    public static final String BEAN_NAME = "rf_edn_fault_query_model";
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(EDNFaultQueryModel.class);
	/**
	 * Replaced by a fresh helper each time the filters are added.
	 */
	private EDNViewHelper _ednViewHelper = new EDNViewHelper();
    //Enumeration for Filters
    public enum FilterLabel { SUBSCRIBER_TYPE,
                              EVENT_NS,
                              EVENT,
                              SUBSCRIBER_NAME
                            };

    public EDNFaultQueryModel()
    {}

    /**
     * Adding additional filter
     *
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void addAdditionalFilters(QueryDefinition qryDef, ResourceBundle rb) 
    {
        _ednViewHelper = new EDNViewHelper();
        EDNSubscriberModel myEDNSubscriberModel = _ednViewHelper.getEDNSubscriberModel();

        // Without DB subscription support the type field is omitted, and readAdditionalFilters
        // fixes the type to JAVA instead.
        if(myEDNSubscriberModel.isDbSubscriptionSupported()) {
            //create list of SubscriberTypes
            List<String> mySubscriberTypes = new ArrayList<String>();
            for(SubscriberType aType: SubscriberType.values())
            {
                // Plural forms are both the display values and the strings matched when the filter
                // is read back.
                mySubscriberTypes.add(aType.getPlural());
            }
            qryDef.addAttributeDefinition(FilterLabel.SUBSCRIBER_TYPE.toString(),
                    rb.getString("EDN_SUB_TYPE"), List.class,
                    AttributeDescriptor.ComponentType.selectOneChoice,
                    SubscriberType.ALL.getPlural(), true, mySubscriberTypes.toArray());
        }

        List<String> myEventNSList = new ArrayList<String>();
        // If the namespace lookup throws, the field is never added and only an error message is
        // shown.
        try
        {
            // The "all" entry comes first and is also the field's default.
            myEventNSList.add(rb.getString("EDN_ALL_TXT"));
            for (String namespace : myEDNSubscriberModel.getNameSpaces()) {
                myEventNSList.add(namespace);
            }

            qryDef.addAttributeDefinition(FilterLabel.EVENT_NS.toString(),
                    rb.getString("EDN_EVENT_NS"), List.class,
                    AttributeDescriptor.ComponentType.selectOneChoice,
                    rb.getString("EDN_ALL_TXT"), true, myEventNSList.toArray());

        }
        catch(Exception _e)
        {
            FacesMessage message =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_GET_NS_LIST_ERROR"),
                               "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
        
        List<String> myEventList;

        // Same pattern as the namespaces: on failure the event field is left out and an error
        // message is added.
        try {
            myEventList = new ArrayList<String>();
            myEventList.add(rb.getString("EDN_ALL_TXT"));

            for (EventInfo eventInfo : myEDNSubscriberModel.getEventInfoList()) {
                myEventList.add(eventInfo.getName());
            }

            qryDef.addAttributeDefinition(FilterLabel.EVENT.toString(), rb.getString("EDN_EVENT_NAME"),
                                      List.class, AttributeDescriptor.ComponentType.selectOneChoice,
                                      rb.getString("EDN_ALL_TXT"), true, myEventList.toArray());
        }
        catch(Exception _e)
        {
            FacesMessage message =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_GET_EVENT_LIST_ERROR"),
                               "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

        // Free-text subscriber name that starts empty.
        qryDef.addAttributeDefinition(FilterLabel.SUBSCRIBER_NAME.toString(),
                                      rb.getString("EDN_SUBSCRIBER"), String.class,
                                      AttributeDescriptor.ComponentType.inputText, "", false,
                                      null);
    }

    @Override
    protected IFaultFilter getFaultFilterObj() {
        return new EDNFaultFilter();
    }

    //check if a parameter is an additional filter or not
    private boolean _isAdditionalParameter(String param)
    {
        // Criteria also carry the base filters, so this check keeps FilterLabel.valueOf from
        // throwing IllegalArgumentException on their names.
        boolean retVal = false;
        FilterLabel[] myFilterLabelArray = FilterLabel.values();
        for(int i=0;i<myFilterLabelArray.length;i++) {
            if (param.equals(myFilterLabelArray[i].toString())) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    @Override
    protected void readAdditionalFilters(List<Map> filterCriteriaMap, IFaultFilter faultFilter) {
        // Loaded with the client locale so the comparisons below use the same "all" text that was
        // shown in the lists.
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        
        EDNFaultFilter ednFaultFilter = (EDNFaultFilter) faultFilter;
        EDNSubscriberModel myEDNSubscriberModel = _ednViewHelper.getEDNSubscriberModel();
        if(!myEDNSubscriberModel.isDbSubscriptionSupported())
        {
            // This default can be overridden in the loop below only when a SUBSCRIBER_TYPE
            // criterion is present.
            ednFaultFilter.setSubscriberType(SubscriberType.JAVA);
        }

        if (filterCriteriaMap != null) {
            for (Map map : filterCriteriaMap) {
                //Read name and value from the criteria map
                String name = (String)map.get("name");
                Object value = map.get("value");

                _log.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
                
                // Criteria with a null value are skipped entirely.
                if (value != null && _isAdditionalParameter(name)) {
                    switch (FilterLabel.valueOf(name)) {
                    case EVENT_NS:
                        // Picking the "all" text leaves the namespace unset. For example, "nsA"
                        // sets the namespace to "nsA".
                        if (!value.toString().equals(resourceBundle.getString("EDN_ALL_TXT")))
                            ednFaultFilter.setEventNamespace(value.toString());
                        break;
                    case EVENT:
                        if (!value.toString().equals(resourceBundle.getString("EDN_ALL_TXT")))
                            ednFaultFilter.setEventName(value.toString());
                        break;
                    case SUBSCRIBER_TYPE:
                        // A value that matches none of the three plurals leaves the type as it
                        // was.
                        if (value.toString().equals(SubscriberType.DB.getPlural())) {
                            ednFaultFilter.setSubscriberType(SubscriberType.DB);
                        } else if (value.toString().equals(SubscriberType.JAVA.getPlural())) {
                                        ednFaultFilter.setSubscriberType(SubscriberType.JAVA);
                        } else if (value.toString().equals(SubscriberType.ALL.getPlural())) {
                                        ednFaultFilter.setSubscriberType(SubscriberType.ALL);
                        }
                        break;
                    case SUBSCRIBER_NAME:
                        // Any non-null value is used, including an empty string from the blank
                        // text field.
                        ednFaultFilter.setSubscriberName(value.toString());
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

}

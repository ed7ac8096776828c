/*
 * Builds the search panel for event subscriptions and turns the submitted criteria into a
 * subscription filter. The constructor assembles a QueryDefinition with up to six attributes keyed
 * by FilterLabel names and hands it to init. Subscriber type, event namespace, event and
 * consistency are drop-down choices, and subscriber name and XPath are free text. processQuery
 * lets the superclass handle the event, then builds a SubscriptionFilter from the criteria list
 * and passes it to the subscriber model. The localized "all" text is both the first choice of
 * several lists and the marker that later means no value is set.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.edn.ConsistencyLevel;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.share.edn.EventInfo;
import oracle.sysman.emai.model.sca.share.edn.SubscriberType;
import oracle.sysman.emai.model.sca.share.edn.SubscriptionFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

public class SubscriptionQueryModel extends GenericQueryModel {

    public static String BEAN_NAME = "viewScope.edn_subscription_query_model";

    private static final Logger _log = Logger.getLogger(SubscriptionQueryModel.class);

    /**
     * Loaded once in the constructor with the client locale and reused by _getSubscriptionFilter
     * to recognise the "all" choice, so the comparison uses the same text the drop-downs were
     * filled with.
     */
    ResourceBundle rb;
    
    private EDNViewHelper _ednViewHelper = new EDNViewHelper( );

    /**
     * Attribute names for the query definition. The enum does not override toString, so each
     * label's toString equals its name, which lets _getSubscriptionFilter map a criterion name
     * back with valueOf.
     */
    public enum FilterLabel {
        SUBSCRIBER_TYPE, EVENT_NS, EVENT, XPATH, CONSISTENCY, SUBSCRIBER_NAME
    }


    public SubscriptionQueryModel() {
        _debug("In SubscriptionQueryModel() constructor...");

        rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        QueryDefinition qryDef = new QueryDefinition( );

        //create the subscription filter controls

        EDNSubscriberModel myEDNSubscriberModel =
            _ednViewHelper.getEDNSubscriberModel();

        // The subscriber type choice is offered only when database subscriptions are supported;
        // without it, _getSubscriptionFilter pins the type to JAVA instead.
        if (myEDNSubscriberModel.isDbSubscriptionSupported()) {
            //get type list
            List<String> mySubscriberTypes = new ArrayList<String>( );
            // values() walks every SubscriberType constant, including ALL, so the list holds ALL's
            // plural label, which is also the default choice below.
            for (SubscriberType aType : SubscriberType.values()) {
                mySubscriberTypes.add(aType.getPlural());
            }

            qryDef.addAttributeDefinition(FilterLabel.SUBSCRIBER_TYPE.toString(),
                                          rb.getString("EDN_SUB_TYPE"),
                                          List.class,
                                          AttributeDescriptor.ComponentType.selectOneChoice,
                                          SubscriberType.ALL.getPlural(), true,
                                          mySubscriberTypes.toArray());

        }

        // A failure while reading namespaces leaves the namespace attribute out of the definition
        // and posts an error message, but construction continues so the other filters still
        // appear.
        try {
            List<String> myEventNSList = new ArrayList<String>( );
            // Added before the real namespaces so it heads the list and matches the default value
            // passed below.
            myEventNSList.add(rb.getString("EDN_ALL_TXT"));
            //first entry is the "all" option

            for (String namespace : myEDNSubscriberModel.getNameSpaces()) {
                myEventNSList.add(namespace);
            }
            
            qryDef.addAttributeDefinition(FilterLabel.EVENT_NS.toString(), rb.getString("EDN_EVENT_NS"), List.class, AttributeDescriptor.ComponentType.selectOneChoice, 
                    rb.getString("EDN_ALL_TXT"), true, myEventNSList.toArray());
        } catch (Exception _e) {
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_GET_NS_LIST_ERROR"), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

        // Same pattern as the namespace list: on failure the event attribute is omitted and an
        // error message is queued.
        try {
            List<String> myEventList = new ArrayList<String>( );
            myEventList.add(rb.getString("EDN_ALL_TXT"));
            //first entry is the "all" option
            
            for (EventInfo eventInfo : myEDNSubscriberModel.getEventInfoList()) {
                myEventList.add(eventInfo.getName());
            }
            
            qryDef.addAttributeDefinition(FilterLabel.EVENT.toString(), rb.getString("EDN_EVENT_NAME"), List.class, AttributeDescriptor.ComponentType.selectOneChoice, 
                    rb.getString("EDN_ALL_TXT"), true, myEventList.toArray());
        } catch (Exception _e) {
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_GET_EVENT_LIST_ERROR"), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

        // Free text, not required, with an empty default and no choice list.
        qryDef.addAttributeDefinition(FilterLabel.SUBSCRIBER_NAME.toString(), rb.getString("EDN_SUBSCRIBER"), String.class, AttributeDescriptor.ComponentType.inputText, 
                "", false, null);
        
        // Built from ConsistencyLevel.values() with no model call, so unlike the namespace and
        // event lists it needs no error handling.
        List<String> myConsistencyList = new ArrayList<String>( );
        myConsistencyList.add(rb.getString("EDN_ALL_TXT"));
        //first entry is the "all" option

        for (ConsistencyLevel consistency : ConsistencyLevel.values()) {
            myConsistencyList.add(consistency.getPlural());
        }
        qryDef.addAttributeDefinition(FilterLabel.CONSISTENCY.toString(), rb.getString("EDN_CONSISTENCY"), List.class, AttributeDescriptor.ComponentType.selectOneChoice, 
                rb.getString("EDN_ALL_TXT"), true, myConsistencyList.toArray());

        qryDef.addAttributeDefinition(FilterLabel.XPATH.toString(), rb.getString("EDN_XPATH"), String.class, AttributeDescriptor.ComponentType.inputText, 
                "", false, null);
        
        // Runs after every attribute has been added, since the definition is handed on only here.
        init(qryDef);

    }


    /**
     * Any exception, whether from the superclass, the filter build or the model, is caught and
     * shown as one generic error message instead of propagating out of the query event.
     */
    @Override
    public void processQuery(QueryEvent event) {
        try {
            _debug("In processQuery() ...");

            // Runs before the filter is built, so getFilterCriteriaList is read only after the
            // superclass has handled this event.
            super.processQuery(event);

            EDNSubscriberModel myEDNSubscriberModel =
                _ednViewHelper.getEDNSubscriberModel();

            myEDNSubscriberModel.filterSubscriberList(_getSubscriptionFilter());

        } catch (Exception _e) {
            // A local bundle shadows the rb field here, loaded with the same name and locale.
            ResourceBundle rb =
                ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                         NLSUtil.getClientLocale());
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_FILTER_SUB_LIST_ERROR"),
                                 "");
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

    }
    
    /**
     * Reads each name/value pair from getFilterCriteriaList and sets the matching field on a new
     * SubscriptionFilter. A null criteria list returns the filter with no setters called, and a
     * null value skips that criterion. For example, an event namespace equal to the "all" text
     * plus event "X" sets only the event name, to "X".
     */
    private SubscriptionFilter _getSubscriptionFilter() {
        List<Map> filterCriteria = getFilterCriteriaList();
        SubscriptionFilter subscriptionFilter =
            new SubscriptionFilter( );

        if (filterCriteria != null) {
            EDNSubscriberModel myEDNSubscriberModel =
                _ednViewHelper.getEDNSubscriberModel();

            // Checked once before the loop. When database subscriptions are unsupported, the type
            // is forced to JAVA, and no SUBSCRIBER_TYPE attribute was defined to change it.
            if (!myEDNSubscriberModel.isDbSubscriptionSupported()) {
                subscriptionFilter.setSubscriberType(SubscriberType.JAVA);
            }

            for (Map map : filterCriteria) {
                String name = (String)map.get("name");
                Object value = map.get("value");

                _log.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " +
                           value);

                if (value != null) {
                    // valueOf throws IllegalArgumentException for a name that is not a FilterLabel
                    // constant and NullPointerException for a null name. Either one reaches
                    // processQuery's catch and abandons the whole filter.
                    switch (FilterLabel.valueOf(name)) {
                    case SUBSCRIBER_TYPE:
                        // A value matching none of the three plurals leaves the type as it was,
                        // either the JAVA set above or whatever the filter started with.
                        if (value.toString().equals(SubscriberType.DB.getPlural())) {
                            subscriptionFilter.setSubscriberType(SubscriberType.DB);
                        } else if (value.toString().equals(SubscriberType.JAVA.getPlural())) {
                            subscriptionFilter.setSubscriberType(SubscriberType.JAVA);
                        } else if (value.toString().equals(SubscriberType.ALL.getPlural())) {
                            subscriptionFilter.setSubscriberType(SubscriberType.ALL);
                        }
                        break;

                    case EVENT_NS:
                        // Compared against the localized "all" text; choosing that entry leaves
                        // the namespace unset.
                        if (! value.equals(rb.getString("EDN_ALL_TXT"))) {
                            subscriptionFilter.setEventNameSpace(value.toString( ));
                        }
                        break;

                    case EVENT:
                        if (! value.equals(rb.getString("EDN_ALL_TXT"))) {
                            subscriptionFilter.setEventName(value.toString( ));
                        }
                        break;

                    case XPATH:
                        // Any non-null value is passed through as text, including an empty string
                        // from the blank input.
                        subscriptionFilter.setXPathFilter(value.toString( ));
                        break;

                    case CONSISTENCY:
                        // A value matching none of the three plurals leaves the consistency level
                        // unset.
                        if (value.toString().equals(ConsistencyLevel.Guranteed.getPlural())) {
                            subscriptionFilter.setConsistencyLevel(ConsistencyLevel.Guranteed);
                        } else if (value.toString().equals(ConsistencyLevel.Immediate.getPlural())) {
                            subscriptionFilter.setConsistencyLevel(ConsistencyLevel.Immediate);
                        } else if (value.toString().equals(ConsistencyLevel.OneAndOnlyOne.getPlural())) {
                            subscriptionFilter.setConsistencyLevel(ConsistencyLevel.OneAndOnlyOne);
                        }
                        break;

                    // One text box serves both subscriber kinds, so the same text becomes both the
                    // Java application name and the database agent name.
                    case SUBSCRIBER_NAME:                      
                        subscriptionFilter.setJavaAppName(value.toString( ));
                        subscriptionFilter.setDbAgentName(value.toString( ));
                        break;
                    }
                } //value != null
            }
        }

        return subscriptionFilter;
    }

}

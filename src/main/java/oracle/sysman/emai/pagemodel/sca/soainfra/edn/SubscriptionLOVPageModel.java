/*
 * Builds two list-of-values models, one for picking an event namespace and one for picking an
 * event name, used when creating or editing a subscription. It also converts between the picked
 * text and row objects. Namespaces come from the shared subscriber model; event names are fetched
 * only for the namespace currently selected in the namespace list. Picked values are written
 * straight into the subscription page model's new or to-modify DBSubscriberInfo, and the
 * value-bean getters read back from there, so that info holds the current choice rather than the
 * fields here. The static converters reach this bean through getInstance because they have no
 * outer instance.
 */
package oracle.sysman.emai.pagemodel.sca.soainfra.edn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.edn.EDNSubscriberModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.edn.EMEDNSubscriberModel;

public class SubscriptionLOVPageModel {


	/**
	 * Each LOV model is rebuilt, not updated, whenever its prepare method runs; it is null while a
	 * rebuild is in progress or after a rebuild fails.
	 */
	private ListOfValuesModel m_eventNSLovModel;
    private ListOfValuesModel m_eventLovModel;
    EDNSubscriberModel ednSubscriberModel;
    ResourceBundle rb = null;
    
    private StringValueBean _eventNSValueBean;
    private StringValueBean _eventValueBean;
    private StringValueBean _eventNSValueUpdateBean;
    private StringValueBean _eventValueUpdateBean;
    /**
     * Maps each list string to its row bean, so the converters can return the same object the LOV
     * model holds.
     */
    private java.util.Map<java.lang.String,StringValueBean> _eventNSMap;
    private java.util.Map<java.lang.String,StringValueBean> _eventMap;    
    
    public static final String BEAN_NAME = "viewScope.edn_sub_lov_pagemodel";

    
    /**
     * Writes the bean's value into the new subscription's namespace; a null bean throws a
     * NullPointerException before the field is set.
     */
    public void setEventNSValueBean(StringValueBean eventNSValueBean) {
        this.getSubscriptionPageModel().getNewDBSubscriberInfo().setEventNamespace(eventNSValueBean.getValue());
        _eventNSValueBean = eventNSValueBean;
    }

    public StringValueBean getEventNSValueBean() {
        // Rebuilt on every call from the new subscription info, so the field only caches the last
        // read, and any value stored by the setter is replaced.
        _eventNSValueBean = new StringValueBean(this.getSubscriptionPageModel().getNewDBSubscriberInfo().getEventNamespace());
        return _eventNSValueBean;
    }
    
    public java.util.Map<java.lang.String,StringValueBean> getEventNSMap() {
        return _eventNSMap;
    }
    
    public SubscriptionPageModel getSubscriptionPageModel()
    {
        // Resolved by bean name on each call; every value-bean getter and setter goes through
        // here.
        SubscriptionPageModel subscriptionPageModel = (SubscriptionPageModel)AdfUtil.resolveVariable("viewScope.edn_subscription_page_model");
        return subscriptionPageModel;
    }


    public void setEventValueBean(StringValueBean eventValueBean) {
        this.getSubscriptionPageModel().getNewDBSubscriberInfo().setEventName(eventValueBean.getValue());
        _eventValueBean = eventValueBean;
    }

    public StringValueBean getEventValueBean() {
        _eventValueBean = new StringValueBean(this.getSubscriptionPageModel().getNewDBSubscriberInfo().getEventName());
        return _eventValueBean;
    }
    
    public java.util.Map<java.lang.String,StringValueBean> getEventMap() {
        return _eventMap;
    }

    public void setEventNSValueUpdateBean(StringValueBean eventNSValueUpdateBean) {
        // The update variants target the to-modify info, which SubscriptionPageModel fills when a
        // subscription is selected or cleared.
        this.getSubscriptionPageModel().getToModifyDBSubscriberInfo().setEventNamespace(eventNSValueUpdateBean.getValue());
        _eventNSValueUpdateBean = eventNSValueUpdateBean;
    }

    public StringValueBean getEventNSValueUpdateBean() {
        _eventNSValueUpdateBean = new StringValueBean(this.getSubscriptionPageModel().getToModifyDBSubscriberInfo().getEventNamespace());
        return _eventNSValueUpdateBean;
    }


    public void setEventValueUpdateBean(StringValueBean eventValueUpdateBean) {
        this.getSubscriptionPageModel().getToModifyDBSubscriberInfo().setEventName(eventValueUpdateBean.getValue());
        _eventValueUpdateBean = eventValueUpdateBean;
    }

    public StringValueBean getEventValueUpdateBean() {
        _eventValueUpdateBean = new StringValueBean(this.getSubscriptionPageModel().getToModifyDBSubscriberInfo().getEventName());
        return _eventValueUpdateBean;
    }    
    
    public void setEventNSOnCreate(String eventName) {
        // Wraps a plain string in a bean and routes it through the setter, so the new subscription
        // info is updated the same way a list pick updates it.
        setEventNSValueBean(new StringValueBean(eventName));
    }

    public void setEventNameOnCreate(String eventName) {
        setEventValueBean(new StringValueBean(eventName));
    }


    public void setEventNameOnUpdate(String eventName) {
        setEventValueUpdateBean(new StringValueBean(eventName));
    }

    
    /**
     * Selects which list refreshLOVModel rebuilds.
     */
    public enum LOVModel {

        EVENT_NS,
        EVENT,
        ALL;
    }
    
    public final static SubscriptionLOVPageModel getInstance() {                
        // Uses the same name as BEAN_NAME, so the converters share the instance the page binds to.
        SubscriptionLOVPageModel pageModel = (SubscriptionLOVPageModel)AdfUtil.resolveVariable("viewScope.edn_sub_lov_pagemodel");
        return pageModel;
    }
        
    public SubscriptionLOVPageModel() 
    {
        // The bundle has to be loaded before the lists are built, because their column headers
        // come from it.
        rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME , NLSUtil.getClientLocale());

        EMEDNSubscriberModel edn_subscriber_model = (EMEDNSubscriberModel)AppModelUtil.getModel("viewScope.edn_subscriber_model");
        ednSubscriberModel = (EDNSubscriberModel)edn_subscriber_model.getSharedModel();
        // Called last because it needs both the bundle and the subscriber model set above.
        _prepareAllLOVModel();
    }
        
    private void _prepareAllLOVModel() {
        // Namespaces go first, because the event list reads the namespace model's selection.
        _prepareEventNSLovModel();
        _prepareEventLovModel();
    }
    
    public void refreshLOVModel(LOVModel aLOVModel) {
        
        // A null argument throws a NullPointerException at the switch.
        switch (aLOVModel)
        {
            case EVENT_NS:
                _prepareEventNSLovModel();
                break;
            case EVENT:
                _prepareEventLovModel();
                break;
            case ALL:
                _prepareAllLOVModel();
                break;        
        }
        
        // Runs after every case, so a rebuild of the event list from the namespace model's current
        // selection is always attempted, including after EVENT_NS or ALL.
        _prepareEventLovModel();
    }
    
    private void _prepareEventNSLovModel() {
        
        try {
            
            m_eventNSLovModel = null;
            
            // Clears the cached selection beans along with the rows; the getters rebuild them from
            // the subscription info on the next read.
            _eventNSValueBean = null;
            _eventNSValueUpdateBean = null;
            // The HashMap drops duplicate namespace strings and keeps no fixed order, so the rows
            // follow hash order, not the order getNameSpaces returned.
            _eventNSMap = new HashMap<>();            
            
            List<String> modelEventNSList = ednSubscriberModel.getNameSpaces();
            for( String aEventNS: modelEventNSList )
            {
             _eventNSMap.put(aEventNS, new StringValueBean(aEventNS));
            }

            List<ColumnDescriptor> myColumnDescriptor = new ArrayList<ColumnDescriptor>();
			// The "value" column key matches the value property that StringValueBean exposes
			// through getValue.
			myColumnDescriptor.add (new EMLovColumnDescriptor("left", rb.getString("EDN_NS"), "value"));
			m_eventNSLovModel =  new EMLovModel(new ArrayList<>(_eventNSMap.values()),
						myColumnDescriptor);    
        }
        catch (java.lang.Exception _e)
        {

            // Errors are shown as a page-level Faces message (null client id) instead of being
            // thrown, and the model is left null.
            ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());  
            FacesMessage  message = new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_GET_NS_LIST_ERROR") + " " + _e.getLocalizedMessage(), "");
            FacesContext.getCurrentInstance().addMessage(null, message);

        }    
    }


    private void _prepareEventLovModel() {
        
        try {
            
            m_eventLovModel = null;
            _eventValueBean = null;
            _eventValueUpdateBean = null;
            
            _eventMap = new HashMap<>();
            String selectedNameSpace = null;
            // getSelection is read from the namespace model built earlier; if that build failed
            // and left the model null, this throws and the catch reports the event-list error.
            if (((EMLovModel)m_eventNSLovModel).getSelection() != null) {
                selectedNameSpace = ((StringValueBean)((EMLovModel)m_eventNSLovModel).getSelection()).getValue();   
            }
            
            // With no namespace picked, or an empty one, the event list is built with no rows
            // rather than fetching any events.
            if ((selectedNameSpace != null) && (!selectedNameSpace.equals("")) ) {          
                List<String> modelEventList = ednSubscriberModel.getEventsUsingNamespace(selectedNameSpace);                
                for( String aEvent: modelEventList )
                {             
                   // For example, picking namespace N whose events are A and B gives two rows
                   // keyed A and B; a repeated event name keeps one row.
                   _eventMap.put(aEvent, new StringValueBean(aEvent));
                }                
            }            

            List<ColumnDescriptor> myColumnDescriptor = new ArrayList<ColumnDescriptor>();
			myColumnDescriptor.add (new EMLovColumnDescriptor("left", rb.getString("EDN_NAME"), "value"));
			m_eventLovModel =  new EMLovModel(new ArrayList<>(_eventMap.values()),
						myColumnDescriptor);    
        }       
        catch (java.lang.Exception _e)
        {
            ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());  
            // Uses the event-list message key, with the exception's localized message appended
            // after a space.
            FacesMessage  message = new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EDN_GET_EVENT_LIST_ERROR") + " " + _e.getLocalizedMessage(), "");
            FacesContext.getCurrentInstance().addMessage(null, message);

        }        
    }        
    
    public ListOfValuesModel getEventNSLovModel() {
        return m_eventNSLovModel;
    }
   
    public ListOfValuesModel getEventLovModel() {
        return m_eventLovModel;
    } 
    
    /**
     * One converter instance per page model, created at construction and handed out by the getter
     * below.
     */
    private final EventNSLovConverter eventNSConverter = new EventNSLovConverter();
    
    public EventNSLovConverter getEventNSConverter(){
        return eventNSConverter;
    }

    private final EventLovConverter eventConverter = new EventLovConverter();
    
    public EventLovConverter getEventConverter(){
        return eventConverter;
    }
    
    /**
     * Turns submitted namespace text into a row bean and, as a side effect, stores it as the new
     * subscription's namespace.
     */
    public static class EventNSLovConverter implements Converter 
    {
      public Object getAsObject(FacesContext facesContext,UIComponent uiComponent, String string) 
      {
        Object objectVal = null;

        // Null or blank text returns null and leaves the subscription info untouched.
        if (string != null && string.trim().length() != 0) 
        {
            SubscriptionLOVPageModel model = SubscriptionLOVPageModel.getInstance();
            // Text that matches no row still converts, as a new bean, so values outside the list
            // are accepted as they are.
            objectVal  = (model.getEventNSMap().containsKey(string))?model.getEventNSMap().get(string):new StringValueBean(string);            
            model.setEventNSValueBean((StringValueBean)objectVal);
        }
        return objectVal;
      }

      public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) 
      {
        if (object != null && object instanceof StringValueBean) 
        {
          StringValueBean e = (StringValueBean)object;
          return e.getValue();
        }
        // Anything other than a StringValueBean, including null, shows as null.
        return null;
      }
    }

    /**
     * Works like the namespace converter, but looks the text up in the event map and stores it as
     * the new subscription's event name.
     */
    public static class EventLovConverter implements Converter 
    {
      public Object getAsObject(FacesContext facesContext,UIComponent uiComponent, String string) 
      {
        Object objectVal = null;

        if (string != null && string.trim().length() != 0) 
        {
            SubscriptionLOVPageModel model = SubscriptionLOVPageModel.getInstance();
            objectVal  = (model.getEventMap().containsKey(string))?model.getEventMap().get(string):new StringValueBean(string);            
            model.setEventValueBean((StringValueBean)objectVal);
        }
        return objectVal;
      }

      public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) 
      {
        if (object != null && object instanceof StringValueBean) 
        {
          StringValueBean e = (StringValueBean)object;
          return e.getValue();
        }
        return null;
      }
    }
    

    private final EventNSLovUpdateConverter eventNSUpdateConverter = new EventNSLovUpdateConverter();
    
    public EventNSLovUpdateConverter getEventNSUpdateConverter(){
        return eventNSUpdateConverter;
    }

    private final EventLovUpdateConverter eventUpdateConverter = new EventLovUpdateConverter();
    
    public EventLovUpdateConverter getEventUpdateConverter(){
        return eventUpdateConverter;
    }
    

    /**
     * The update converters mirror the create ones but write into the to-modify subscription info.
     */
    public static class EventNSLovUpdateConverter implements Converter 
    {
      public Object getAsObject(FacesContext facesContext,UIComponent uiComponent, String string) {
        Object objectVal = null;

        if (string != null && string.trim().length() != 0) {
            SubscriptionLOVPageModel model = SubscriptionLOVPageModel.getInstance();
            objectVal  = (model.getEventNSMap().containsKey(string))?model.getEventNSMap().get(string):new StringValueBean(string);            
            model.setEventNSValueUpdateBean((StringValueBean)objectVal);
        }
        return objectVal;
      }

      public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {
        if (object != null && object instanceof StringValueBean) {
          StringValueBean e = (StringValueBean)object;
          return e.getValue();
        }
        return null;
      }
    }

    public static class EventLovUpdateConverter implements Converter 
    {
      public Object getAsObject(FacesContext facesContext,UIComponent uiComponent, String string) 
      {
        Object objectVal = null;

        if (string != null && string.trim().length() != 0) 
        {
            SubscriptionLOVPageModel model = SubscriptionLOVPageModel.getInstance();
            objectVal  = (model.getEventMap().containsKey(string))?model.getEventMap().get(string):new StringValueBean(string);            
            model.setEventValueUpdateBean((StringValueBean)objectVal);
        }
        return objectVal;
      }

      public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) 
      {
        if (object != null && object instanceof StringValueBean) 
        {
          StringValueBean e = (StringValueBean)object;
          return e.getValue();
        }
        return null;
      }
    }


}

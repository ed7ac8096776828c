/*
 * Handles the UI events of a JMS test-client region where the user picks a destination kind
 * (native or foreign), a queue or topic, a destination from a list of values, a durable subscriber
 * and login credentials. Each handler reads and changes the JMSDestinationsRegionModel found in
 * pageFlowScope, usually by finding the JMSDestinationInfo whose name equals the model's selected
 * destination. The handler then either forwards the event to a listener held by an ADF event
 * binding or raises a contextual event through the "eventProducer" binding, and refreshes
 * components by id. The selected destination must be stored in the model before the lookups by
 * name can find anything. The bean itself holds only the bound combobox, login popup and durable
 * subscriber input.
 */
package oracle.sysman.emas.view.testClients.jms.regions;

import java.util.ArrayList;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.DialogListener;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.constants.JMSConstants;
import oracle.sysman.emas.model.testClients.jms.data.DurableSubscriber;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.WLListQueues;
import oracle.sysman.emas.model.testClients.jms.regions.JMSDestinationsRegionModel;
import oracle.sysman.emas.model.testClients.jms.regions.StringValueBean;
import oracle.sysman.emas.rsc.testClients.TestClientsMsg;
import oracle.sysman.emas.view.testClients.jms.JMSViewConstants;
import oracle.sysman.emas.view.testClients.jms.JMSViewUtil;

public class JMSDestinationsRegionView implements JMSViewConstants, JMSConstants
{
	public static final String BEAN_NAME = "emas_view_testClients_jms_regions_JMSDestinationsRegionView";
    private RichInputComboboxListOfValues destChoiceComp;

        /**
         * Login popup. queueNameChanged and returnEventDestLOV call show on it without a null
         * check, so the page must bind it before those paths run.
         */
        private RichPopup loginPopup;

        /**
         * Durable subscriber list-of-values input. Every write to it is null-guarded, so the
         * handlers also run when the page does not bind it.
         */
        private RichInputListOfValues dsInputComp;

        public JMSDestinationsRegionView()
	{
		super();
	}

	//Destination Name Selected event
	public void queueNameChanged(ValueChangeEvent ae)
	{
                boolean init = true;
                String selQueue=null;
                StringValueBean selDest = null;
                // Any other value type fails the String cast below with a ClassCastException.
                if(ae.getNewValue() instanceof StringValueBean)
                  {
                    selDest = (StringValueBean)ae.getNewValue();
                    selQueue = selDest.getDestName();
                  }
                else
                  selQueue = (String)ae.getNewValue();                     
		if (selQueue!= null)
		{
                        if(selQueue.equals(""))
                            init = false;
			getModel().getQueues().setJmsSelectedDest(selQueue);

		    getModel().setQueryValueBean(selDest);
			JMSViewUtil.refreshUIById("socn");
            // Only native queues get their runtime state initialised. A failure is shown in a
            // message popup, and processing then continues with init still true.
            if (getModel().isIsNative() && getModel().isIsQueue())
			{
             try
			 {
			    getModel().getQueues().initQueueDestRunTime();
			 }
			 catch (Exception e)
			 {
			    JMSViewUtil.showMsgPopup(TestClientsMsg.class.getName(), "ERROR_TITLE",
			        "INIT_QUEUE_FAILED_ERROR",e);
			 }

			}	      	
		}
		else
		    init = false;
		if(init)
		  {  
                        //resetting durable subscriber data
                        getModel().setDurSub(new DurableSubscriber());
                        // Clears durable subscriber state before either branch, so a subscriber
                        // chosen for the previous destination does not carry over.
                        getModel().setDsInfo(new ArrayList<DurableSubscriber>());
                         
                        if(getModel().isIsNative())
                        {
                            if(getModel().isIsQueue())
                            {
                                // The event source must be the combobox list of values; a
                                // different component fails this cast.
                                RichInputComboboxListOfValues choice = (RichInputComboboxListOfValues)(Object)ae.getComponent();
                                Map<String, Object> attributes = choice.getAttributes();
                                ArrayList<JMSDestinationInfo> destInfoList = getModel().getQueues().getJmsDestinationInfo();
                                // The loop has no break. Each entry whose name matches gets its
                                // mode set, and the last match is the one left in the
                                // SELECTED_DEST_INFO attribute.
                                for (int i = 0; i < destInfoList.size(); i++)
                                {
                                        JMSDestinationInfo destInfo = destInfoList.get(i);
                                        if (destInfo.getDestName().equals(selQueue))
                                        {
                                                destInfo.setMode(getModel().getMode());
                                                attributes.put("SELECTED_DEST_INFO", destInfo);
                                        }
                                }
            
                                // Passes the same event on to the listener of
                                // "selectOneChoiceValueChangeEventBinding" in the current binding
                                // container. If the binding or its listener is missing, the
                                // forwarding is silently skipped.
                                DCBindingContainer bindingContainer =
                                         (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                                JUEventBinding eventBinding = (JUEventBinding)bindingContainer.get("selectOneChoiceValueChangeEventBinding");
                                if (eventBinding != null)
                                {
                                        ValueChangeListener selectionListener =
                                        (ValueChangeListener)eventBinding.getListener();
                                        if (selectionListener != null)
                                        {
                                                selectionListener.processValueChange(ae);
                                        }
                                }
                             
                            }
                            else
                            { //it is topic
                               // finally set the durable subclist to model for durable subscriber model initialization
                               getModel().setDurSub(new DurableSubscriber());
                               // For topics, the durable subscriber query is reset to an empty
                               // bean and pushed into the input, so the field shows blank before
                               // "dstd" is refreshed.
                               getModel().setQueryDSValueBean(new StringValueBean(""));
                               if(dsInputComp !=null)
                                 dsInputComp.setValue(getModel().getQueryDSValueBean());                                
                               JMSViewUtil.refreshUIById("dstd");
                               ArrayList<JMSDestinationInfo> destInfoList = getModel().getQueues().getJmsDestinationInfo();
                                for (int i = 0; i < destInfoList.size(); i++)
                                {
                                        JMSDestinationInfo destInfo = destInfoList.get(i);
                                        // The selected destination was set to selQueue above, so
                                        // this matches on the chosen name. The last matching
                                        // entry's subscriber list becomes dsInfo, and
                                        // initDurableSubHdr runs even when nothing matched.
                                        if (destInfo.getDestName().equals(getModel().getQueues().getJmsSelectedDest()))
                                        {
                                            getModel().setDsInfo(destInfo.getDurSub());
                                        }
                                }
                                getModel().initDurableSubHdr();
                            }
                        }
                        else
                            loginPopup.show(new RichPopup.PopupHints());
		  }  
	}


       

        public void processLaunch(LaunchPopupEvent ae) {
                                        JMSDestinationsRegionQueryModel dmodel = new JMSDestinationsRegionQueryModel();
        }

        /**
         * Forwards the subscriber change to the listener on "subValueChangeEventBinding". Only the
         * listener is null-checked, so the binding must exist in the page definition.
         */
        public void handleForeignSubscriberChange(ValueChangeEvent e) {
            DCBindingContainer bindingContainer =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            JUEventBinding eventBinding = (JUEventBinding)bindingContainer.get("subValueChangeEventBinding");
            ValueChangeListener vcListener =
                (ValueChangeListener)eventBinding.getListener();
            if (vcListener != null) {
                vcListener.processValueChange(e);
            }
        }

        /**
         * Finds the first entry matching the selected destination, clears the subscriber and its
         * query bean, then preselects the first durable subscriber if there is one. For example, a
         * list of two subscribers makes the first one current, while a null or empty list leaves
         * the fresh DurableSubscriber set above.
         */
        public void processDSLaunch(LaunchPopupEvent ae) {
            // processes the event prior to launching dialog for
            // durable subscriber creation
            JMSDestinationsRegionQueryModel dmodel = new JMSDestinationsRegionQueryModel();
            JMSDestinationInfo info = null;
            ArrayList<JMSDestinationInfo> destInfoList = getModel().getQueues().getJmsDestinationInfo();
            for (int i = 0; i < destInfoList.size(); i++)
            {
                JMSDestinationInfo destInfo = destInfoList.get(i);
                if (destInfo.getDestName().equals(getModel().getQueues().getJmsSelectedDest()))
                {
                    info = destInfoList.get(i);
                    break;
                }
            }         
            getModel().setDurSub(new DurableSubscriber());
            getModel().setQueryDSValueBean(new StringValueBean(""));
            JMSViewUtil.refreshUIById("dstd");
            if(info != null)
            {
                ArrayList<DurableSubscriber> ds = info.getDurSub();
                if(ds != null)
                {
                    if(ds.size() != 0)
                        getModel().setDurSub(ds.get(0));
                }
            }                                                  
        }



        	/**
        	 * Ignores returns from the component with id "aqlogin". Otherwise it finds the first
        	 * entry for the selected destination and does nothing if none exists. A native queue
        	 * raises a contextual event and refreshes "socn". A foreign destination with a
        	 * non-empty name opens the login popup. A native topic takes neither branch.
        	 */
        	public void returnEventDestLOV(ReturnPopupEvent re)
		{
                   
                   UIComponent uicomp = re.getComponent();
                    String id = uicomp.getId();                    
                    if(!id.equals("aqlogin"))
                    {                                                    
                        JMSDestinationInfo info = null;
                        ArrayList<JMSDestinationInfo> destInfoList = getModel().getQueues().getJmsDestinationInfo();
                        for (int i = 0; i < destInfoList.size(); i++)
                        {
                                JMSDestinationInfo destInfo = destInfoList.get(i);
                                if (destInfo.getDestName().equals(getModel().getQueues().getJmsSelectedDest()))
                                {
                                        info = destInfoList.get(i);
                                        break;
                                }
                        }
                        if(info != null)
                        {
                          if(getModel().isIsQueue() && getModel().isIsNative())
                          {
                            raiseContextualEvent(info);
                            JMSViewUtil.refreshUIById("socn");
                          }
                          else
                            if(getModel().isIsForeign())
                            {
                              // The early return for a null selection comes before equals is
                              // called on it.
                              if(getModel().getQueues().getJmsSelectedDest() == null)
                                return;
                              if(!getModel().getQueues().getJmsSelectedDest().equals(""))
                              {
                               loginPopup.show(new RichPopup.PopupHints());
                              }
                            }
                          }
		}
        }



        	/**
        	 * Runs when the durable subscriber list of values returns. It applies the model's
        	 * current durSub to the matching destination only when that subscriber has a
        	 * subscription name, and shows that name in the query bean. A subscriber with a null
        	 * name changes nothing.
        	 */
        	public void returnEventDestLOVDS(ReturnPopupEvent re)
		{
            UIComponent uicomp = re.getComponent();
            String id = uicomp.getId();                    
            if(!id.equals("aqlogin"))
              {                
                JMSDestinationInfo info = null;
                ArrayList<JMSDestinationInfo> destInfoList = getModel().getQueues().getJmsDestinationInfo();
                for (int i = 0; i < destInfoList.size(); i++)
                {
                        JMSDestinationInfo destInfo = destInfoList.get(i);
                        if (destInfo.getDestName().equals(getModel().getQueues().getJmsSelectedDest()))
                        {
                                info = destInfoList.get(i);
                                break;
                        }
                }
                if(info != null)
                  {
                    DurableSubscriber sub = getModel().getDurSub();
                    if(sub != null)
                      {
                        if(sub.getSubscriptionName() != null)
                        {
                          info.setSelDurSub(sub);
                                                getModel().setDurSub(sub);
                          getModel().setQueryDSValueBean(new StringValueBean(sub.getSubscriptionName()));
                          // The event carries info, which now holds the selected durable
                          // subscriber, to the consuming region.
                          raiseContextualEvent(info);
                          if(dsInputComp !=null)
                          {
                            // "dstd" is refreshed only inside this guard, so without a bound input
                            // the region is not repainted here.
                            dsInputComp.setValue(getModel().getQueryDSValueBean());
                            JMSViewUtil.refreshUIById("dstd");                    
                          }  
                       }
                     }
                  }
              }
        }

	/**
	 * When the dialog closes, this stamps each entry matching the selected destination with the
	 * mode, the type string QUEUE or TOPIC, the subtype NATIVE or FOREIGN and the credentials from
	 * the model. It stores the entry in the dialog's SELECTED_DEST_INFO attribute and then
	 * forwards the event to the "dialogEventBinding" listener.
	 */
	public void refreshMessage(DialogEvent ev)
    {
      
        RichDialog dl1 = (RichDialog)ev.getComponent();
        Map<String, Object> attributes = dl1.getAttributes();
        ArrayList<JMSDestinationInfo> destInfoList = getModel().getQueues().getJmsDestinationInfo();
        for(int i= 0; i < destInfoList.size(); i++)
        {
            JMSDestinationInfo destInfo = destInfoList.get(i);
            if(destInfo.getDestName().equals(getModel().getQueues().getJmsSelectedDest()))
            {
                destInfo.setMode(getModel().getMode());
                if(getModel().isIsQueue())
                    destInfo.setDestType("QUEUE");
                else
                 destInfo.setDestType("TOPIC");
                if(getModel().isIsNative())
                   destInfo.setDestSubType("NATIVE");
                else
                   destInfo.setDestSubType("FOREIGN");
                destInfo.setUserName(getModel().getAqUser());
                destInfo.setPassWord(getModel().getAqPwd());                
                attributes.put("SELECTED_DEST_INFO",destInfo);
                // The credentials are cleared right after being copied. A second entry with the
                // same name would therefore receive empty strings, and the last match's attribute
                // would overwrite the first.
                getModel().setAqUser("");
                getModel().setAqPwd("");
            }
           
        }
       
     
            // The dialog listener runs after the attribute is set, so it can read
            // SELECTED_DEST_INFO from the dialog.
            DCBindingContainer bindingContainer =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            JUEventBinding eventBinding = (JUEventBinding)bindingContainer.get("dialogEventBinding");
             if (eventBinding != null)
            {
                    DialogListener dialogListener =
                    (DialogListener)eventBinding.getListener();
                    if (dialogListener != null)
                    {
                        dialogListener.processDialog(ev);
                    }
             }              
            // "jt" and "jq" are the topic and queue radio ids that changeDest checks.
            JMSViewUtil.refreshUIById("jt");
	JMSViewUtil.refreshUIById("jq");
    }

	/**
	 * Resolved from pageFlowScope on every call, so each handler works on the current page-flow
	 * instance. If that variable is absent, the callers fail on the null result.
	 */
	private JMSDestinationsRegionModel getModel()
	{
		return (JMSDestinationsRegionModel)AdfUtil.resolveVariable("pageFlowScope.emas_model_testClients_jms_regions_JMSDestinationsRegionModel");
	}

	/**
	 * Handles the native/foreign radios. Only a true value from "djf" or "djn" flips the two
	 * flags; other ids and false values leave them as they are. The selection reset,
	 * initDestination and refreshes still run either way.
	 */
	public void changeDestType(ValueChangeEvent ve)
	{

	    RichSelectBooleanRadio ch = (RichSelectBooleanRadio)ve.getSource();
        String id = ch.getId();

	    // new Destination type has been set reset current selection of dest
            getModel().setSelDestInfo(null);
            if(id.equals("djf"))
            {
                Boolean newValue = (Boolean)ve.getNewValue();
                if(newValue)
                {
                    getModel().setIsForeign(true);
                    getModel().setIsNative(false);
                }
             }
            else
            {
               if(id.equals("djn"))
               {
                   Boolean newValue = (Boolean)ve.getNewValue();
                   if(newValue)
                   {
                     getModel().setIsForeign(false);
                     getModel().setIsNative(true);
                   }
               }
            }
            getModel().setDurSub(new DurableSubscriber());
            getModel().setQueryValueBean(new StringValueBean(""));
         getModel().setQueryDSValueBean(new StringValueBean(""));
         try
		 {
			// A failure is reported in a popup, and the refreshes below still run with whatever
			// list the model holds.
			getModel().initDestination();
		 }
		 catch (Exception e)
		 {
			JMSViewUtil.showMsgPopup(TestClientsMsg.class.getName(), "ERROR_TITLE",
			"INIT_QUEUE_FAILED_ERROR", e);
		 }
		JMSViewUtil.refreshUIById("socn");
             JMSViewUtil.refreshUIById("srchtable");                                     
            if(dsInputComp !=null)
                dsInputComp.setValue(getModel().getQueryDSValueBean());
            JMSViewUtil.refreshUIById("dstd");
            WLListQueues lListQueues = getModel().getQueues();
            ArrayList<JMSDestinationInfo> destInfoList = lListQueues.getJmsDestinationInfo();
            // Raising an event for the first destination gives the listening region a default; a
            // null or empty list raises nothing.
            if(destInfoList != null)
            {
                if(destInfoList.size() != 0)
                {
                  raiseContextualEvent(destInfoList.get(0));   
                }
            }            
	}

        /**
         * Stamps the model's mode onto destInfo, then looks up #{bindings} through EL and queues
         * destInfo as the payload on the "eventProducer" action binding. processContextualEvents
         * delivers it within the current request instead of waiting for the end of the lifecycle.
         * The container must be a DCBindingContainer and must define "eventProducer".
         */
        public void raiseContextualEvent(JMSDestinationInfo destInfo)
        {
                //Store the value in the JMSDestinationInfo
                                                destInfo.setMode(getModel().getMode());
                                                FacesContext fc = FacesContext.getCurrentInstance();
                                                BindingContainer bc =
                                                (BindingContainer)fc.getApplication().evaluateExpressionGet(fc,
                                                                                  "#{bindings}",
                                                                                  BindingContainer.class);
                                                JUCtrlActionBinding actionBnd =
                                                (JUCtrlActionBinding)(Object)bc.getControlBinding("eventProducer");
                                                ((DCBindingContainer)bc).getEventDispatcher().queueEvent(actionBnd.getEventProducer(),
                                                                                                         destInfo);
                                                ((DCBindingContainer)bc).getEventDispatcher().processContextualEvents();
        }
  
	/**
	 * Handles the queue/topic radios: "jq" or "aqq" select queues, and "jt" or "aqt" select
	 * topics. As in changeDestType, only a true value changes the flags. The same reset,
	 * reinitialisation, refresh and first-destination event sequence follows.
	 */
	public void changeDest(ValueChangeEvent valueChangeEvent)
	{

	      RichSelectBooleanRadio ch = (RichSelectBooleanRadio)valueChangeEvent.getSource();
          String id = ch.getId();
          if(id.equals("jq") || id.equals("aqq"))         
          {
            Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
            if(newValue)
            {
              getModel().setIsQueue(true);
              getModel().setIsTopic(false);
            }
          }
          else
            if(id.equals("jt") || id.equals("aqt"))
            {
                  Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
                  if(newValue)
                  {
                    getModel().setIsQueue(false);
                    getModel().setIsTopic(true);
                  }
            }              
          
          // Subscriber and query state belong to the previous kind, so they are cleared before the
          // destination list is rebuilt.
          getModel().setDurSub(new DurableSubscriber());
          getModel().setQueryValueBean(new StringValueBean(""));
          getModel().setQueryDSValueBean(new StringValueBean(""));
          try
		  {
			getModel().initDestination();
		  }
		  catch (Exception e)
		  {
			JMSViewUtil.showMsgPopup(TestClientsMsg.class.getName(), "ERROR_TITLE",
			                         "INIT_QUEUE_FAILED_ERROR", e);
		  }
		  JMSViewUtil.refreshUIById("socn");
          JMSViewUtil.refreshUIById("srchtable"); 
          if(dsInputComp !=null)
          dsInputComp.setValue(getModel().getQueryDSValueBean());
          JMSViewUtil.refreshUIById("dstd");
          WLListQueues lListQueues = getModel().getQueues();
          ArrayList<JMSDestinationInfo> destInfoList = lListQueues.getJmsDestinationInfo();
          if(destInfoList != null)
          {
              if(destInfoList.size() != 0)
              {
                  raiseContextualEvent(destInfoList.get(0));   
              }
          }
	}





        /**
         * Accessors for the component bindings that JSF sets when the page's binding expressions
         * resolve; the event handlers above read loginPopup and dsInputComp.
         */
        public void setDestChoiceComp(RichInputComboboxListOfValues destChoiceComp)
	{
		this.destChoiceComp = destChoiceComp;
	}

public RichInputComboboxListOfValues getDestChoiceComp()
	{
		return destChoiceComp;
	}

public void setLoginPopup(RichPopup loginPopup) {
		this.loginPopup = loginPopup;
	}

public RichPopup getLoginPopup() {
              return loginPopup;
         }

public void setDsInputComp(RichInputListOfValues dsInputComp) {
		this.dsInputComp = dsInputComp;
	}

public RichInputListOfValues getDsInputComp() {
              return dsInputComp;
         }

}

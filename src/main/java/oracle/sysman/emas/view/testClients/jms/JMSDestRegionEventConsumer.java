/*
 * Routes events from the destination region to one of two view-scoped models, chosen by the
 * destination's mode: JMSBaseModel to list messages, CreateWLJMSMsgModel to build a new one. For
 * listing, it clears the message selector, loads messages for the destination, and sets button
 * flags from its subtype and the message count. Both models are looked up on every call, not
 * cached.
 */
package oracle.sysman.emas.view.testClients.jms;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.testClients.jms.CreateWLJMSMsgModel;
import oracle.sysman.emas.model.testClients.jms.JMSBaseModel;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;

public class JMSDestRegionEventConsumer {

    public JMSDestRegionEventConsumer() {
        super();
    }

    /**
     * The payload must be a ValueChangeEvent whose source component carries the chosen destination
     * in its SELECTED_DEST_INFO attribute.
     */
    public void handleJMSDestChangeEvent(Object payload) {
        ValueChangeEvent valueChangeEvent = (ValueChangeEvent) payload;
        UIComponent component = (UIComponent) valueChangeEvent.getSource();
        updateMessageView(component);
    }
    
    
    /**
     * Always stores the new value as the message selector, but re-filters right away only in VIEW
     * mode.
     */
    public void handleSubChangeEvent(Object payload){
        JMSBaseModel model = getModel();
        JMSDestinationInfo destInfo = model.getSelDestInfo();
        ValueChangeEvent valueChangeEvent = (ValueChangeEvent) payload;
       
        String subscription = (String)valueChangeEvent.getNewValue();
        model.setMessageSelector(subscription);
        if(destInfo.getMode().equals("VIEW")){
            model.filterMessages();
        }
    }
    

    /**
     * The payload is the destination itself: CREATE sets up the request list and the create view,
     * a null or VIEW mode loads messages with an empty selector, and any other mode does nothing.
     */
    public void handleJMSDestDefaultEvent(Object payload) {
        JMSDestinationInfo destInfo =
            (JMSDestinationInfo) payload;
        if (destInfo.getMode() != null && !destInfo.getMode().equals("VIEW")) {
            if (destInfo.getMode() != null &&
                destInfo.getMode().equals("CREATE")) {
                getCreateModel().setSelDestInfo(destInfo);
                getCreateModel().initReqList();
                getCreateModel().initCreateView();
            }
        } else {
            getModel().setMessageSelector("");
            initMessages(destInfo);
        }
    }

    public void handleDialogEvent(Object payload) {
        DialogEvent dialogEvent = (DialogEvent) payload;
        UIComponent component = (UIComponent) dialogEvent.getSource();
        updateMessageView(component);
    }

    private void updateMessageView(UIComponent component) {
        JMSDestinationInfo destInfo =
            (JMSDestinationInfo) component.getAttributes().get("SELECTED_DEST_INFO");
        // A null mode is handled like VIEW; any other mode than VIEW is treated as create.
        if (destInfo.getMode() == null || destInfo.getMode().equals("VIEW")) {
            getModel().setMessageSelector("");
            initMessages(destInfo);
        } else {
            // Unlike the default-event path, this does not call initReqList before initCreateView.
            getCreateModel().setSelDestInfo(destInfo);
            getCreateModel().initCreateView();
        }
    }

    private void initMessages(JMSDestinationInfo destInfo) {
        getModel().initMessages(destInfo);
        // A NATIVE destination sets the disable-button flag, while any other subtype clears it.
        if (destInfo.getDestSubType().equals("NATIVE")) {
            getModel().setDisableButton(true);
        } else {
            getModel().setDisableButton(false);
        }
        // The view button is enabled only when loading returned at least one message.
        if(getModel().getMessages().getJmsMsg()!= null && getModel().getMessages().getJmsMsg().size() != 0 && !getModel().getMessages().getJmsMsg().isEmpty()){
          getModel().setDisableViewButton(false);
        }
        else{
          getModel().setDisableViewButton(true);
        }
    }

    private JMSBaseModel getModel() {
        return (JMSBaseModel) EMObjectUtil.getEMObject("viewScope.emas_model_testClients_jms_JMSBaseModel");
    }

    private CreateWLJMSMsgModel getCreateModel() {
        return (CreateWLJMSMsgModel) EMObjectUtil.getEMObject("viewScope.emas_model_testClients_jms_CreateWLJMSMsgModel");
    }
}

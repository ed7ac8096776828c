/*
 * Backs the page that creates, edits or views an SNMP v3 device. It keeps only view state itself;
 * the device data lives in a SnmpV3DeviceModel bean that getModel looks up in page-flow scope on
 * every call. A radio button switches between picking an existing USM user and typing a new one,
 * and changeRadio keeps showExistingFields, chosenRadio and the model's new-entry flag in step.
 * Value-change listeners copy the chosen security level, protocols and user name into the model.
 * onSave validates, then creates or updates according to the model's mode, and it sets the isError
 * flag that saveAction reads later to pick the navigation outcome.
 */
package oracle.sysman.core.notif.view;

import java.util.ArrayList;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.jbo.ApplicationModule;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.core.notif.model.SnmpV3DeviceModel;
import oracle.sysman.core.notif.uimodel.applicationModule.NotifUiAMLocalImpl;
import oracle.sysman.core.notif.util.CoreNotifUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SnmpV3DeviceView
{

    /**
     * Radio values; changeRadio compares the radio's submitted value with EXISTING, and
     * chosenRadio holds one of these two.
     */
    public static final String EXISTING = "EXISTING";
    public static final String NEW = "NEW";
    private String chosenRadio = EXISTING;
    /**
     * Mode values compared with model.getMode() in onSave, getPageTitle and isViewMode.
     */
    public static final String CREATE = "CREATE";
    public static final String EDIT = "EDIT";
    public static final String VIEW = "VIEW";
    /**
     * True while the existing-USM branch is active; it drives validation in onSave and the two
     * visibility getters.
     */
    private boolean showExistingFields = true;
    /**
     * Validation result of the last onSave, kept so that saveAction, which runs after the action
     * listener, can stay on the page.
     */
    private boolean isError = false;
    private String lastUsmSelected = "";      //existing USM chosen before switching to a new entry.
    private List    securityLevels = new ArrayList();
    private List    authProtocols = new ArrayList();
    private RichSelectOneChoice selectOneLevel = new RichSelectOneChoice();
    private String returnMessage;

    /**
     * With no existing USM users there is nothing to pick, so the page starts on the NEW branch
     * and the model is told the entry is new.
     */
    public SnmpV3DeviceView()
    {
        SnmpV3DeviceModel model = getModel();
        List<UsmEntry> usmStrs = model.getExistingUsms();
        if(usmStrs.isEmpty())
        {
          showExistingFields = false;
          chosenRadio = NEW;
          model.setNewUsmEntry(true);
        }

    }

    public void onSave(ActionEvent ae)
    {
        SnmpV3DeviceModel model = getModel();
        isError = false;                    // reset to false for each save.

        // The validate methods return true when they find an error, so their result is stored
        // directly as isError.
        if(!showExistingFields)
        {
            //the user wants to create a new USM entry.
            isError = model.validateFieldsForNewUsm(); 
        }
        else
        {
            //an existing USM is selected.
           isError = model.validateFieldsForExistingUsm();
        }
        
        if ( isError )
        {
            // Returning here skips the application-module reset below, so the entered values stay
            // in place for the user to correct.
            return;
        }
        else
        {
          //save the Snmp V3 device            
          if ( model.getMode().equals(CREATE) )
          {
              // The owner is set only on create, taken from the current EM user; update leaves it
              // alone.
              model.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
              model.create();
              String message = CoreNotifUtil.getResourceBundleString("NEW_DEVICE",new Object[]{model.getName()+""});
              setReturnMessage(message);

          }
          else if ( model.getMode().equals(EDIT) )
          {
              model.update();
              String message = CoreNotifUtil.getResourceBundleString("EDIT_DEVICE",new Object[]{model.getName()+""});
              setReturnMessage(message);
          }
       }
       
        //reset the application module state.
        NotifUiAMLocalImpl notifAM = (NotifUiAMLocalImpl)getApplicationModuleForDataControl("NotifUiAMLocalDataControl");
        // Reached only after validation passes, whatever the mode.
        notifAM.resetState(false);
    }
    
    public void onCancel(ActionEvent ae )
    {
    }
    

    public void setSecurityLevels(List securityLevels)
    {
        this.securityLevels = securityLevels;
    }

    public List getSecurityLevels()
    {
        return securityLevels;
    }

    public void setAuthProtocols(List authProtocols)
    {
        this.authProtocols = authProtocols;
    }

    public List getAuthProtocols()
    {
        return authProtocols;
    }



    public void changeRadio(ValueChangeEvent valueChangeEvent)
    {
       // Applies the submitted values of the radio's subtree to the model now, before the normal
       // update phase, so the value read below is current.
       valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
       RichSelectOneRadio radio = (RichSelectOneRadio)valueChangeEvent.getSource();
       String value = (String)radio.getValue();
       SnmpV3DeviceModel model = getModel();
       // Any value other than EXISTING, not only NEW, takes the new-entry branch.
       if(value.equals(EXISTING))
       {
           showExistingFields = true;
           chosenRadio = EXISTING;
           //set the new usm entry to be false. There are chances that user toggles the radio button repeatedly. To be safe, always set it.
           model.setNewUsmEntry(false);
           //set the value of the model's username to old one(restore old)
           if (!lastUsmSelected.equals(""))
           {
              model.setUserName(lastUsmSelected);
           }
      }
      else
      {
           //save the old user name in case the list is required again by the user to select
           if (model.getUserName()!=null && !model.getUserName().equals(""))
           {
             lastUsmSelected = model.getUserName();
           }
           showExistingFields = false;
           chosenRadio = NEW;
           model.setNewUsmEntry(true);   //let the model know that the user has selected a new entry.
           model.setUserName("");        //reset the username so that it does not take the default username from select one list which the user never intended to choose.
       }
    }

    public void setSelectOneLevel(RichSelectOneChoice selectOneLevel)
    {
        this.selectOneLevel = selectOneLevel;
    }

    public RichSelectOneChoice getSelectOneLevel()
    {
        return selectOneLevel;
    }

    public void setChosenRadio(String chosenRadio)
    {
        this.chosenRadio = chosenRadio;
    }

    public String getChosenRadio()
    {
        return chosenRadio;
    }


    public void setShowExistingFields(boolean showExistingFields)
    {
        this.showExistingFields = showExistingFields;
    }

    public boolean isShowExistingFields()
    {
        return showExistingFields;
    }


    /**
     * This and isShowNoUSMLabel exclude each other: on the existing branch with two users only the
     * list shows, and with none only the label shows; on the new branch both are false.
     */
    public boolean isShowExistingUSM()
    {
        if(showExistingFields && !getUSMEntries().isEmpty())
            return true;
        else
            return false;
    }
    
    
    public boolean isShowNoUSMLabel()
    {
        if(showExistingFields && getUSMEntries().isEmpty())
            return true;
        else
            return false;
    }

    
    /**
     * Example: choosing AUTH_PRIV sets the level, sets the auth protocol to SHA and the priv
     * protocol to DES; choosing NO_AUTH_NO_PRIV sets only the level; a null value changes nothing.
     */
    public void onSelectSecurityLevel(ValueChangeEvent valueChangeEvent)
    {
        
        if(valueChangeEvent == null)
            return;
        
        String selectedValue = (String) valueChangeEvent.getNewValue();
        
        SnmpV3DeviceModel model = getModel();
        if( selectedValue != null )
        {
            model.setSecurityLevel(selectedValue);
            if( !UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV.getCode().equals(selectedValue))
                model.setAuthProtocol(UsmEntry.AuthProtocol.SHA.toString());
        }
        if( UsmEntry.SecurityLevel.AUTH_PRIV.getCode().equals(selectedValue) )
        {
          model.setPrivProtocol(UsmEntry.PrivProtocol.DES.toString());
        }
    }
    
    
    public void onSelectAuthProtocol(ValueChangeEvent valueChangeEvent)
    {
        // Applies the component's submitted value early, as in changeRadio, before the new value
        // is copied to the model.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String selectedValue = (String) valueChangeEvent.getNewValue();
        SnmpV3DeviceModel model = getModel();
        model.setAuthProtocol(selectedValue);
    }

    
    public void onSelectPrivProtocol(ValueChangeEvent valueChangeEvent)
    {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String selectedValue = (String) valueChangeEvent.getNewValue();
        SnmpV3DeviceModel model = getModel();
        model.setPrivProtocol(selectedValue);
    }

    
    public void onSelectUSMEntry(ValueChangeEvent valueChangeEvent)
    {
        if(valueChangeEvent == null)
           return;
        SnmpV3DeviceModel model = getModel();
        String newVal = (String)valueChangeEvent.getNewValue();
        model.setUserName(newVal);        
    }
    
    
    /**
     * Linear scan over the existing users; if user names repeat, the last match wins, and the
     * result is null when nothing matches, for example after the NEW branch has cleared the user
     * name.
     */
    public UsmEntry getSelectedUsm()
    {
        SnmpV3DeviceModel model = getModel();
        UsmEntry result = null;
        List<UsmEntry> usmStrs = model.getExistingUsms();
        for(UsmEntry e : usmStrs)
        {
          if(e.getUserName().equals(model.getUserName()))
              result = e;
        }
      return result;
    }

    /**
     * Both the value and the label of each item are the user name, which is what onSelectUSMEntry
     * passes on to the model.
     */
    public List<SelectItem> getUSMEntries()
    {
        List<SelectItem> usms = new ArrayList<SelectItem>();
        SnmpV3DeviceModel model = getModel();
        List<UsmEntry> usmStrs = model.getExistingUsms();
        for(UsmEntry usm: usmStrs)
        {
            usms.add(new SelectItem(usm.getUserName(),usm.getUserName()));
        }
        return usms;
    }
    

    public static ApplicationModule getApplicationModuleForDataControl(String name)
    {
        // For example, "NotifUiAMLocalDataControl" becomes
        // "#{data.NotifUiAMLocalDataControl.dataProvider}".
        return (ApplicationModule) resolveExpression("#{data." + name + ".dataProvider}");
    }

    public static Object resolveExpression(String expression)
    {
        FacesContext facesContext = AdfUtil.facesContext();
        Application app = facesContext.getApplication();
        ExpressionFactory elFactory = app.getExpressionFactory();
        ELContext elContext = facesContext.getELContext();
        // Object.class means the result comes back without type coercion, and the caller casts it.
        ValueExpression valueExp = elFactory.createValueExpression(elContext, expression, Object.class);
        return valueExp.getValue(elContext);
    }

    
    public SnmpV3DeviceModel getModel()
    {
        SnmpV3DeviceModel model =  (SnmpV3DeviceModel) AdfUtil.resolveVariable("pageFlowScope.core_notif_SnmpV3DeviceModelBean");
        //fall back to the bean name without the prefix when the prefixed one is not found.
        if(model == null)
          model =  (SnmpV3DeviceModel) AdfUtil.resolveVariable("pageFlowScope.SnmpV3DeviceModelBean");
        return model;
    }

    /**
     * Depends on onSave having already run in the same request; an empty outcome is returned on
     * error, while success returns the outcome back to the setup page.
     */
    public String saveAction()
    {
        if(isError)
           return "";
        else
            return "return_SnmpV3Setup";
    }

    
    public String getPageTitle()
    {
       String title = "";
       // Any mode other than CREATE or VIEW, including EDIT, gets the edit title.
       if(getModel().getMode().equals(CREATE))
           return CoreNotifUtil.getResourceBundleString("SNMPV3_CREATE_DEVICEPAGE");
       else if (getModel().getMode().equals(VIEW) )
           return CoreNotifUtil.getResourceBundleString("SNMPV3_VIEW_DEVICEPAGE");
       else
           return CoreNotifUtil.getResourceBundleString("SNMPV3_EDIT_DEVICEPAGE");
    }
    

    public void setReturnMessage(String returnMessage)
    {
        this.returnMessage = returnMessage;
    }

    public String getReturnMessage()
    {
        return returnMessage;
    }
    
    
    public boolean isViewMode() {
      if(getModel().getMode().equals(VIEW))
        return true;
      else 
        return false;
    }
}

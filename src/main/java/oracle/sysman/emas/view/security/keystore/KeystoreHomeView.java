/*
 * Backing bean for a keystore administration page that shows stripes and their keystores in a tree
 * table, plus a toolbar and popup dialogs for creating, deleting and changing keystores. Each
 * handler looks up the same view-scoped page model through EMObjectUtil, so that model holds all
 * state shared between calls: the form fields, the selected tree row and the keystore list. Popup
 * fetch listeners clear that model's fields before a dialog opens, and dialog listeners act only
 * on an "ok" outcome. Most dialog listeners then clear the tree selection and re-render the tree
 * and toolbar. The selection listener stores the chosen KeystoreInfo in the model, and the delete,
 * change-password and manage-certificate paths all read it from there.
 */
package oracle.sysman.emas.view.security.keystore;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.keystore.KeystoreInfo;
import oracle.sysman.emas.pagemodel.security.keystore.KeystoreHomePageModel;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class KeystoreHomeView
{
  public static final String BEAN_NAME = "emas_view_security_keystore_KeystoreHome";

  /**
   * Returned by getTemplateId; it matches the "emT:" prefix that every component id passed to
   * findComponent in this bean carries.
   */
  private String             templateId         = "emT";

  /**
   * Set through the binding setter; the dialog listeners clear its disclosed row keys after a
   * successful change, which collapses every expanded node of the tree.
   */
  private RichTreeTable      keystoreTreeTable  = null;

  /**
   * Receives a severe entry whenever the page model cannot be obtained from view scope; in that
   * case the user gets no dialog.
   */
  private static Logger     s_log              = Logger.getLogger("oracle.sysman.emas.security",
      "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * Property name that ChildPropertyTreeModel reads on each node of the keystore list to find that
   * node's child rows.
   */
  private static final String children ="keystores";


  /**
   * Runs before the add-stripe popup is shown, so the popup opens with an empty name rather than
   * the last entry. Nothing is reset if the popup component is not found under its id.
   */
  public void createStripe_FetchListener(PopupFetchEvent event)
  {
     FacesContext fc = FacesContext.getCurrentInstance();

     RichDialog popup = ((RichDialog) fc.getViewRoot().findComponent("emT:ksHomeAddStripe01"));
     if (popup != null)
     {
         KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
         if (pageModel != null)
         {
             pageModel.setNewStripeName("");
         }
         // Runs even when the page model lookup failed, so the popup's components still drop
         // values they submitted earlier.
         RichTableUtil.resetStaleValues(popup); 
     }

  }
    
  /**
   * Creates a stripe from the name held in the page model. The tree and toolbar are refreshed for
   * every non-null event, whatever its outcome, including cancel and failure.
   */
  public void createStripe_dialogListener(DialogEvent event)
  {
      if (event == null)
      {
        return;  
      }

      KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
      ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
      if (pageModel != null)
      {
          // The outcome enum is matched by its name, so any outcome other than "ok" skips creation
          // but still reaches the reset below.
          String outcome =event.getOutcome().name();
          if (outcome.equals("ok"))
          {  
              try
              {
                  pageModel.createStripe(); 
                  // The new stripe name stays set in the model after createStripe, so the
                  // confirmation can be formatted from it; the name fills the first format
                  // placeholder.
                  String msg = String.format(rb.getString("STRIPE_CREATE_CONFIRM"),pageModel.getNewStripeName());
                  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                  keystoreTreeTable.getDisclosedRowKeys().clear();
              }
              catch (Exception e)
              {
                  // Any failure from createStripe is shown in a dialog; the tree keeps its
                  // expanded nodes because the clear above is skipped.
                  RichTableUtil.showMessageDialog(e);
              }

          }  
      }
      else
      {
          String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), KeystoreHomePageModel.class.getName());
          s_log.severe(msg, new Object[0]);
      }
      
      // The selection is cleared even after a failure, so the delete, manage and change-password
      // buttons return to disabled until a row is picked again.
      resetTreeTableSelection();
      AdfUtil.addPartialTarget("emT:ksHome06:ksTree");
      AdfUtil.addPartialTarget("emT:ksHome06:ksHometoolbar");

  }    
  
  /**
   * Restores the add-keystore form defaults before the popup opens: empty passwords, code URL and
   * name, permission grant on, "policy" protection and no password required.
   */
  public void createKS_FetchListener(PopupFetchEvent event)
  {
     FacesContext fc = FacesContext.getCurrentInstance();

     RichDialog popup = ((RichDialog) fc.getViewRoot().findComponent("emT:ksHomeAddKS01"));
     if (popup != null)
     {
         KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome"); 
         if (pageModel != null)
         {
             pageModel.setAddCnfPassword("");
             pageModel.setAddKSPassword("");
             pageModel.setAddCodeURL("");
             pageModel.setAddKeystoreName("");
             pageModel.setGrantPermission(true);
             pageModel.setAddProtection("policy");
             pageModel.setIsPwdReq(false);
         }
         RichTableUtil.resetStaleValues(popup); 
     }

  }
    
  /**
   * Creates a keystore in the selected stripe after validating the form. Validation errors are
   * thrown as EMSystemException so they land in the same catch block as failures from
   * createKeystore.
   */
  public void createKS_dialogListener(DialogEvent event)
  {
      if (event == null)
      {
          return;
      }
      KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
      ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
      if (pageModel != null)
      {
          String outcome =event.getOutcome().name();
          if (outcome.equals("ok"))
          {
             try
             {
                 // Passes when the permission grant is off, or when it is on and a code URL was
                 // entered. Example: grant on with URL "" goes to the ERROR_EMPTY_CODE_URL branch,
                 // and the URL length is never read when the grant is off.
                 if (((pageModel.isGrantPermission()) && (pageModel.getAddCodeURL().length() > 0)) ||
                     (!pageModel.isGrantPermission()))
                 { 
                     // The protection value is compared without case against the localized
                     // PASSWORD string. Only then are passwords checked; any other protection,
                     // such as the default "policy", goes straight to createKeystore.
                     if (pageModel.getAddProtection().equalsIgnoreCase(rb.getString("PASSWORD"))) 
                     {
                         // validatePwd is called again for each code on the same password. Codes
                         // 0, 1 and 2 each throw their own message, and any other return value
                         // lets validation continue.
                         if (pageModel.validatePwd(pageModel.getAddKSPassword()) == 0)
                         {
                             LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_KS_CNF_PWD_NULL"));
                             throw new EMSystemException(MessageType.ERROR, msg, null);
                         }
                         if (pageModel.validatePwd(pageModel.getAddKSPassword()) == 1)
                         {
                             LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_KS_PWD_NULL"));
                             throw new EMSystemException(MessageType.ERROR, msg, null);
                         }
                         if (pageModel.validatePwd(pageModel.getAddKSPassword()) == 2)
                         {
                             LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_NOT_VALID_PWD"));
                             throw new EMSystemException(MessageType.ERROR, msg, null);
                         }
                         // The keystore password and its confirmation are checked together: code 0
                         // rejects a missing password, 1 a missing confirmation and 2 a mismatch.
                         // Any other code allows creation.
                         int confirmPwdMatch = pageModel.validateCnfPwd(pageModel.getAddKSPassword(),pageModel.getAddCnfPassword());
                         if (confirmPwdMatch == 0)
                         {
                             LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_KS_PWD_NULL"));
                             throw new EMSystemException(MessageType.ERROR, msg, null);
                         }
                         if (confirmPwdMatch== 1)
                         {
                             LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_CNF_PWD_NULL"));
                             throw new EMSystemException(MessageType.ERROR, msg, null);
                         }
                         if (confirmPwdMatch == 2)
                         {
                             LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_CNF_PWD_NO_MATCH_NEW"));
                             throw new EMSystemException(MessageType.ERROR, msg, null);
                        }
                    }
                    // Reached only after every password check above has passed, or when password
                    // checks do not apply.
                    pageModel.createKeystore(); 
                    String msg = String.format(rb.getString("KEYSTORE_CREATE_CONFIRM"),pageModel.getSelectedStripeName(), pageModel.getAddKeystoreName());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                    // Collapses the tree so that the new keystore appears when its stripe is
                    // expanded again.
                    keystoreTreeTable.getDisclosedRowKeys().clear();
                } 
                else
                {
                      String message = rb.getString("ERROR_EMPTY_CODE_URL");
                      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, message, message, false, null); 
                }
              }   
              catch (Exception e)
              {
                // Every exception in the try block comes here, including the validation errors
                // thrown above. If the model reports that the permission grant did not succeed, an
                // information message says the keystore was created without permission; otherwise
                // the exception itself is shown.
                if (!pageModel.isGrantSuccess())
                {
                    String msg = String.format(rb.getString("KEYSTORE_CREATE_CONFIRM_NO_PERM"),pageModel.getSelectedStripeName(), pageModel.getAddKeystoreName());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
                }
                else
                {
                    RichTableUtil.showMessageDialog(e);
                }
               } 
            }
        }
      else
      {
          String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), KeystoreHomePageModel.class.getName());
          s_log.severe(msg, new Object[0]);
      }
          // As with stripe creation, the selection is reset and the tree and toolbar are
          // re-rendered for every non-null dialog event.
          resetTreeTableSelection();
          AdfUtil.addPartialTarget("emT:ksHome06:ksTree");
          AdfUtil.addPartialTarget("emT:ksHome06:ksHometoolbar");
  }       
 
 /**
  * Clears the stored delete password only when the selection is a keystore or an empty stripe and
  * the field already holds text. A non-empty stripe keeps whatever value it had.
  */
 public void deleteKS_FetchListener(PopupFetchEvent event) 
 {
       FacesContext fc = FacesContext.getCurrentInstance();
       
       RichDialog popup = ((RichDialog) fc.getViewRoot().findComponent("emT:ksHomeDelKS01"));
       if (popup != null)
       {
         KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
         ResourceBundle.getBundle(
                                      SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
         if (pageModel != null)
         {
             if ((pageModel.isEmptyStripe() || !pageModel.isStripeSelected()) && pageModel.getDeleteKSPassword().length() > 0)
             {
                 pageModel.setDeleteKSPassword("");
             }
         }
             
         RichTableUtil.resetStaleValues(popup); 
  }
}

 
/**
 * Deletes whatever the tree selection names. A keystore (no stripe selected) is removed with
 * deleteKeystore, and an empty stripe with deleteStripe. A stripe that still has keystores takes
 * neither branch, so nothing is deleted and no message appears, yet the tree is still collapsed.
 */
public void deleteKS_dialogListener(DialogEvent event)
 {
  if (event == null)
  {
    return;
  }
  
  KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
  ResourceBundle rb = ResourceBundle.getBundle(
                                          SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
  if (pageModel != null)
  {
      String outcome =event.getOutcome().name();
      if (outcome.equals("ok"))
      {  
          try 
          { 
              if (!pageModel.isStripeSelected())
              {
                 pageModel.deleteKeystore();
                 // The names come from the selected object, which stays set in the model after the
                 // delete.
                 String msg = String.format(rb.getString("KEYSTORE_DELETE_CONFIRM"),pageModel.getSelectedObject().getStripeName(), pageModel.getSelectedObject().getName());
                 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
              }
              else if (pageModel.isEmptyStripe())
              {
                  pageModel.deleteStripe();
                  String msg = String.format(rb.getString("STRIPE_DELETE_CONFIRM"),pageModel.getSelectedObject().getStripeName());
                  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
              }
              keystoreTreeTable.getDisclosedRowKeys().clear();
          }
          catch (Exception e)
          {
              RichTableUtil.showMessageDialog(e);
          }

      }  
  }
  else
  {
      String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), KeystoreHomePageModel.class.getName());
      s_log.severe(msg, new Object[0]);
  }
  
  // Clears the selection so the buttons cannot act again on the row that was just removed.
  resetTreeTableSelection();
  AdfUtil.addPartialTarget("emT:ksHome06:ksTree");
  AdfUtil.addPartialTarget("emT:ksHome06:ksHometoolbar");
}    


 /**
  * Empties the password field of the manage-certificates password popup each time it is fetched.
  */
 public void manageCert_FetchListener(PopupFetchEvent event) 
 {
    FacesContext fc = FacesContext.getCurrentInstance();

    
    RichDialog popup = ((RichDialog) fc.getViewRoot().findComponent("emT:ksHomeMngCrt01"));
    if (popup != null)
    {
      KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
      if (pageModel != null)
      {
          pageModel.setManageKSPassword("");
      }
      RichTableUtil.resetStaleValues(popup); 
   }
 }
 
 /**
  * Action method for the keystore password prompt. It returns the navigation outcome to the
  * certificate page when the password is correct, and null otherwise so the current view stays. An
  * empty or null password is rejected before checkPassword is called.
  */
 public String processAcceptButton()
 {
    String retString = null;
    KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
    ResourceBundle rb = ResourceBundle.getBundle(
                                           SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
    RequestContext adfContext = RequestContext.getCurrentInstance();
    if (pageModel != null)
    {
        try 
        { 
            if ((pageModel.getManageKSPassword() == null) || (pageModel.getManageKSPassword().length() == 0))
            {
              LocalizedMessage msg  = new LocalizedMessage(rb.getString("KEYSTORE_PSWD_REQD_TEXT"));
              throw new EMSystemException(MessageType.ERROR, msg, msg);
            }
           
           if (!pageModel.checkPassword()) 
           {
             LocalizedMessage msg  = new LocalizedMessage(rb.getString("INCORRECT_PASSWORD"));
             throw new EMSystemException(MessageType.ERROR, msg, msg);
           }
           // Hands the verified password to the next page under "keystorePwd", the same key
           // processManageDetail fills with "" for keystores without password protection.
           adfContext.getPageFlowScope().put("keystorePwd", pageModel.getManageKSPassword());
           retString = "goto_as_security_keystore_manageCert";
        }
        catch (Exception e)
        {
            // Both validation messages and checkPassword failures are shown here, and retString
            // stays null.
            RichTableUtil.showMessageDialog(e);
        }
      }
      else
      {
          String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), KeystoreHomePageModel.class.getName());
          s_log.severe(msg, new Object[0]);
      }
    
     return retString;
}

 /**
  * Dismisses the password prompt through the hideGetKSPasswordDialog client script. Turning off
  * required on the password input first means a blank field does not block the request with a
  * required-value error. Returning null keeps the user on the page.
  */
 public String processCancelButton() 
 {
       String retString = null;
       FacesContext context = FacesContext.getCurrentInstance();

       RichInputText pwdInput = (RichInputText)context.getViewRoot().findComponent("emT:ksHomeMngCrt06");
       pwdInput.setRequired(false);
       AdfUtil.addPartialTarget("emT:ksHomeMngCrt06");
       AdfUtil.addScript("hideGetKSPasswordDialog();");
       return retString;
}

/**
 * Each of the three change-password fields is cleared only if it already holds text, so no setter
 * is called for fields that are already empty.
 */
public void changePwd_FetchListener(PopupFetchEvent event) 
{
       FacesContext fc = FacesContext.getCurrentInstance();

       RichDialog popup = (RichDialog) fc.getViewRoot().findComponent("emT:ksHomeChgPwd01");
       if (popup != null)
       {
         KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
         if (pageModel != null)
         {
             if (pageModel.getOldPassword().length() > 0)
             {
                 pageModel.setOldPassword("");
             }
             if (pageModel.getNewPassword().length() > 0)
             {
                 pageModel.setNewPassword("");
             }
             if (pageModel.getConfirmPassword().length() > 0)
             {
                 pageModel.setConfirmPassword("");
             }
         }
         RichTableUtil.resetStaleValues(popup); 
   }
}

 /**
  * Unlike the add-keystore flow, only validatePwd result 2 is rejected here, as
  * ERROR_NOT_VALID_PWD. The confirm-password codes 0, 1 and 2 map to the new-password,
  * confirm-password and mismatch messages.
  */
 public void changePwd_dialogListener(DialogEvent event)
 {
  if (event == null)
  {
      return; 
  }
  
  KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
  ResourceBundle rb = ResourceBundle.getBundle(
                         SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
  // Unlike the other dialog listeners, this one does not reset the tree selection or re-render the
  // tree and toolbar, so the changed keystore stays selected and the buttons keep their state.
  if (pageModel != null) 
  {
      String outcome =event.getOutcome().name();
      if (outcome.equals("ok"))
      {  
          try
          { 
              if (pageModel.validatePwd(pageModel.getNewPassword()) == 2)
              {
                  LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_NOT_VALID_PWD"));
                  throw new EMSystemException(MessageType.ERROR, msg, msg);
              }
              int confirmPwdMatch = pageModel.validateCnfPwd(pageModel.getNewPassword(),pageModel.getConfirmPassword());
              if (confirmPwdMatch == 0)
              {
                  LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_NEW_PWD_NULL"));
                  throw new EMSystemException(MessageType.ERROR, msg, msg);
              }
              if (confirmPwdMatch == 1)
              {
                  LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_CNF_PWD_NULL"));
                  throw new EMSystemException(MessageType.ERROR, msg, msg);
              }
              if (confirmPwdMatch == 2)
              {
                  LocalizedMessage msg  = new LocalizedMessage(rb.getString("ERROR_CNF_PWD_NO_MATCH"));
                  throw new EMSystemException(MessageType.ERROR, msg, msg);
             }

              // Reached only when none of the checks above threw. The confirmation names the
              // stripe and keystore of the row still selected in the model.
              pageModel.changePassword();
              String msg = String.format(rb.getString("KEYSTORE_CHANGE_PWD_CONFIRM"),pageModel.getSelectedObject().getStripeName(), pageModel.getSelectedObject().getName());
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
          }
          catch (Exception e)
          {
              RichTableUtil.showMessageDialog(e);
          }

      }  
  }
  else
  {
      String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), KeystoreHomePageModel.class.getName());
      s_log.severe(msg, new Object[0]);
  }
}


  /**
   * Stores the selected row in the page model and toggles the three toolbar buttons to match it.
   * Delete is enabled for any selected row; manage only for a keystore, not a stripe;
   * change-password only for a password-protected keystore. Each button changes only when its
   * state differs from the target, and its icons are swapped to match.
   */
  public void ksTree_selectionListener(SelectionEvent selectionEvent)
  {
      if (selectionEvent == null)
         return; 
      
      // Only the first selected row is used, and null means nothing is selected.
      KeystoreInfo selectedObject = getSelectedObject(selectionEvent);
      KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome", true);
      if (pageModel != null)
      {
        pageModel.setSelectedObject(selectedObject);
      }
      else
      {
          ResourceBundle rb = ResourceBundle.getBundle(
                                      SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
          String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), KeystoreHomePageModel.class.getName());
          s_log.severe(msg, new Object[0]);
      }

      FacesContext context = FacesContext.getCurrentInstance();
      RichCommandToolbarButton removeButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ksHome06:ksHomeDeleteKSButton");
      RichCommandToolbarButton manageButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ksHome06:ksHomeManageKSButton");
      RichCommandToolbarButton changePwdButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ksHome06:ksHomeChangePwdButton");
      if (selectedObject != null)
      {
          boolean bStripe = selectedObject.isBStripe();
          // The delete button is never disabled in this branch; a stripe stays deletable here, and
          // whether it is empty is checked only when the dialog is confirmed.
          if ((removeButton != null) && (removeButton.isDisabled()) && (pageModel.isRowSelected()))
          {
              removeButton.setDisabled(false);
              removeButton.setIcon("/images/delete_ena.png");
              removeButton.setHoverIcon("/images/delete_ovr.png");
              removeButton.setDepressedIcon("/images/delete_dwn_2.png");
          }
          if (manageButton != null) 
          {
               if ((manageButton.isDisabled()) && (pageModel.isRowSelected()) && (!bStripe))
               {
                   manageButton.setDisabled(false);
                   manageButton.setIcon("/images/view_ena.png");
                   manageButton.setHoverIcon("/images/view_ovr.png");
                   manageButton.setDepressedIcon("/images/view_dwn.png");
               }
               else if ((!manageButton.isDisabled()) && (pageModel.isRowSelected()) && (bStripe))
               {
                  manageButton.setDisabled(true);
                  manageButton.setIcon("/images/view_dis.png");
               }
          }
          if (changePwdButton != null)
          {
               // Example: a keystore with protection "PASSWORD" enables the button, since the
               // comparison ignores case. A keystore with "policy", or a stripe, disables it. A
               // protection value matching neither string leaves the button as it was.
               if ((changePwdButton.isDisabled()) && (pageModel.isRowSelected()) && (!bStripe)
                     && (selectedObject.getProtection().equalsIgnoreCase("password")))
               {
                       changePwdButton.setDisabled(false);
                       changePwdButton.setIcon("/images/update_ena.png");     
                       changePwdButton.setHoverIcon("/images/update_ovr.png");
                       changePwdButton.setDepressedIcon("/images/update_dwn.png");
               }
               else if ((!changePwdButton.isDisabled()) && (((pageModel.isRowSelected()) && (bStripe)) || 
                          ((pageModel.isRowSelected()) && (!bStripe) && ((selectedObject.getProtection().equalsIgnoreCase("policy"))))))
               {
                      changePwdButton.setDisabled(true);
                      changePwdButton.setIcon("/images/update_dis.png");
               }
          }

      }
      else
      {
          // With no row selected, all three buttons are disabled without checking their current
          // state.
          if (removeButton != null)
          {
              removeButton.setDisabled(true);
              removeButton.setIcon("/images/delete_dis.png");
          }

           if (manageButton != null) 
            {
                manageButton.setDisabled(true);
                manageButton.setIcon("/images/view_dis.png");
             }
           if (changePwdButton != null)
           {
               changePwdButton.setDisabled(true);
               changePwdButton.setIcon("/images/update_dis.png");
          }
      }
      AdfUtil.addPartialTarget("emT:ksHome06:ksHometoolbar");
  }

  /**
   * Returns the first selected row's data as a KeystoreInfo, or null when the selection is empty.
   */
  private KeystoreInfo getSelectedObject(SelectionEvent event)
  {
      List items = TableUtilBean.getSelectedRowData(event);
      if (items.size() > 0)
      {
        return (KeystoreInfo)items.get(0);
      }
      return null;
  }
  
  /**
   * Action for the manage-certificates button. It puts the selected stripe, keystore and
   * protection into page flow scope first. A keystore without password protection navigates at
   * once with an empty "keystorePwd". A password-protected one instead shows the password prompt
   * and returns null, so navigation happens later through processAcceptButton.
   */
  public String processManageDetail() 
  {
   KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
   ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
   RequestContext adfContext = RequestContext.getCurrentInstance();
   if (pageModel != null)
   {
       if (pageModel.getSelectedObject() != null)
   {
       adfContext.getPageFlowScope().put("stripeName", pageModel.getSelectedStripeName());
       adfContext.getPageFlowScope().put("keystoreName", pageModel.getSelectedKeystoreName());
       adfContext.getPageFlowScope().put("protection", pageModel.getSelectedProtection());
       if (!pageModel.isPasswordSelected())
       {
           adfContext.getPageFlowScope().put("keystorePwd", "");
           return "goto_as_security_keystore_manageCert";
       }
      
       // Re-renders the dialog before the client script opens it, so it shows current content.
       AdfUtil.addPartialTarget("emT:mngCRTDialog");
       AdfUtil.addScript("showGetKSPasswordDialog();");
       
    }
  }
  else
  {
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), KeystoreHomePageModel.class.getName());
        s_log.severe(msg, new Object[0]);
  }
  // Also reached when nothing is selected, in which case no scope entries are set and the page
  // stays.
  return null;
}

  /**
   * JSF validator for the stripe name field. validateStripes code 0 is reported as an invalid
   * character and code 2 as an invalid stripe name, both as warnings that stop the submitted value
   * from being applied. Any other code, or a missing page model, accepts the value.
   */
  public void validateStripeName(FacesContext facesContext, UIComponent uiComponent, Object value) 
  {    
      
        KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (pageModel != null)
        {
    
            if (pageModel.validateStripes((String)value)==0)
            {
         
            String msg = rb.getString("ERROR_INVALID_CHARACTER");
           
            FacesMessage message = new FacesMessage();
            message.setDetail(msg);
            message.setSummary(rb.getString("ERROR_INVALID_CHARACTER"));
            message.setSeverity(FacesMessage.SEVERITY_WARN);
            throw new ValidatorException(message);
        }
        if (pageModel.validateStripes((String)value) == 2)
        {
            String msg = rb.getString("ERROR_NOT_VALID_STRIPE");
            FacesMessage message = new FacesMessage();
            message.setDetail(msg);
            message.setSummary(rb.getString("ERROR_NOT_VALID_STRIPE"));
            message.setSeverity(FacesMessage.SEVERITY_WARN);
            throw new ValidatorException(message);
        }
     }
   }
  
 /**
  * Copies the newly chosen protection into the model at once, without waiting for form submission,
  * and re-renders the two add-keystore components whose display depends on it.
  */
 public void valueChangeProtection(ValueChangeEvent event) 
 {
   String value = (String) event.getNewValue();
   KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome");
   if (pageModel != null)
   {
       pageModel.setAddProtection(value);
   }
   RequestContext adfContext = RequestContext.getCurrentInstance();
   adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ksHomeAddKS11"));
   adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ksHomeAddKS13"));
}
  
  /**
   * Disables any enabled toolbar button and clears the tree's selected row keys. The tree is found
   * by its component id rather than through the bound field, and its keys are cleared only when
   * TableUtilBean reports selection data that is not null.
   */
  private void resetTreeTableSelection()
  {
      FacesContext context = FacesContext.getCurrentInstance();
      RichCommandToolbarButton removeButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ksHome06:ksHomeDeleteKSButton");
      RichCommandToolbarButton manageButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ksHome06:ksHomeManageKSButton");
      RichCommandToolbarButton changePwdButton = (RichCommandToolbarButton)context.getViewRoot().findComponent("emT:ksHome06:ksHomeChangePwdButton");
    
      if ((removeButton != null) && (!removeButton.isDisabled())) 
      {
          removeButton.setDisabled(true);
          removeButton.setIcon("/images/delete_dis.png");
      }
    
      if ((manageButton != null) && (!manageButton.isDisabled())) 
      {
          manageButton.setDisabled(true);
          manageButton.setIcon("/images/view_dis.png");
      }
      if ((changePwdButton != null) && (!changePwdButton.isDisabled()))
      {
          changePwdButton.setDisabled(true);
          changePwdButton.setIcon("/images/update_dis.png");
      }
      UIComponent polTable = context.getViewRoot().findComponent("emT:ksHome06:ksTree");
      if (polTable != null)
      {
          RichTreeTable table = (RichTreeTable)polTable;
          if (TableUtilBean.getSelectedRowData(table) != null)
          {
            RowKeySet keySet = table.getSelectedRowKeys();
            keySet.clear();
          }
      }
   }

  /**
   * Builds a new ChildPropertyTreeModel over the model's keystore list on every call, with
   * children read from the "keystores" property; returns null when the page model is not
   * available.
   */
  public TreeModel getKeystoreTreeModel()
  {
   KeystoreHomePageModel pageModel = (KeystoreHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_KeystoreHome",
            true);
   TreeModel treeModel = null;
    
   if (pageModel != null)
   {
       treeModel = new ChildPropertyTreeModel(pageModel.getKeystoreList(), children);
   }
   
   return treeModel;
  }

  /**
   * Called through the component binding, giving the dialog listeners access to the tree's
   * disclosed row keys.
   */
  public void setKeystoreTreeTable(RichTreeTable table)
  {
    keystoreTreeTable = table;
  }

  public RichTreeTable getKeystoreTreeTable()
  {
    return keystoreTreeTable;
  }

  public String getTemplateId()
  {
    return templateId;
  }
    
}

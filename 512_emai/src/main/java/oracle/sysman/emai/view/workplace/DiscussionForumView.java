/*
 * Backs the discussion forum configuration screen and supplies the keys, bean names and navigation
 * cases its generic parent needs. It also runs an editable table of additional security properties
 * whose value is the list held by the model's config object. Adding, deleting and editing rows all
 * change that list. Deleting only marks a row invalid and, when editing, queues its key name on
 * the model for removal. Row selection recomputes the flag that enables the delete button, and
 * each table action re-renders that button. Testing the connection turns the forum URL into a host
 * and port, asks the model to probe them, and shows one of three popups.
 */
package oracle.sysman.emai.view.workplace;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.workplace.DiscussionForumConfig;
import oracle.sysman.emai.model.workplace.DiscussionForumModel;
import oracle.sysman.emai.model.workplace.KeyValueHolder;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DiscussionForumView extends
  ServiceConfigViewBaseBean <DiscussionForumModel, DiscussionForumConfig> {
    
    public static final String  BEAN_NAME               = "viewScope.workplace_discussionForum_config_view";
    
    private static final String EDIT_DF_PARAM_NAME = "edit_discussion_forum";
    
    /**
     * Bound from the page through setDeletePropertyBtn and registered as a partial target after
     * each add, delete or selection, so its enabled state is redrawn.
     */
    protected RichCommandToolbarButton deletePropertyBtn = null;
  
    // Variables to handle the table for the additional configuration properties
    protected UIXTable                 mSecurityProperty         = new RichTable();    
    /**
     * True when the selected row is a valid row. It is set true on add and false after a delete,
     * and it is exposed through isEnableSecPropertyActions.
     */
    protected boolean                  mEnableSecPropertyActions;
    
    /**
     * The String containing id to access Popup to show Test Connection success
     */
    private static final String _SUCCESS_POPUP     = "testSuccessPopup";

    /**
     * Static, so it is shared by all instances. It is looked up lazily on the first testConnection
     * and reused after that.
     */
    private static String       _SUCCESS_POPUP_ID;

    /**
     * The String containing id to access Popup to show Test Connection skipped message
     */
    private static final String _SKIPPED_POPUP     = "testSkippedPopup";

    private static String       _SKIPPED_POPUP_ID;

    /**
     * The String containing id to access Popup to show Test Connection failure
     */
    private static final String _FAILED_POPUP      = "testFailedPopup";

    private static String       _FAILED_POPUP_ID;
  
    
  /**
   * Binds the table's value to the config object's property list. Every row handler reads that
   * list back through mSecurityProperty.getValue() and changes it.
   */
  public DiscussionForumView()
  {
        // This will be retrieved by the table Value method for serving the values of its rows
        mSecurityProperty.setValue(getModel().getConfigObj().getSecurityProperty());
        // Must come after setValue, because nonEmptyRowSelected reads the table's value list.
        mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());     
  }

  public String createUpdateConnection(){
    return super.createUpdateConnection();
  }
  
  
  
  protected String getDeleteConfirmationSummaryKey()
  {
      return "CONFIG_DF_PROMPT_DELETE_CONFIRMATION";
  }
   
  protected String getDeleteConfirmationDetailKey()
  {
      return "CONFIG_DF_PROMPT_DELETE_CONFIRMATION_DETAILS";
  }
  
  protected String getEditParamIdentifier()
  {
      return EDIT_DF_PARAM_NAME;
  }
  
  protected String getServiceEditPageNavigationCase()
  {
    return "goto_edit_discussion_forum";
  }

  protected String getServiceAddPageNavigationCase()
  {
    return "goto_new_discussion_forum";
  }
  
  protected String getServiceConfigViewBeanName()
  {
    return BEAN_NAME;
  }

  protected String getServiceConfigModelBeanName()
  {
    return "viewScope.workplace_discussionForum_config_model";
  }
  
  protected String getServiceConfigSelector()
  {
    return "DF_ID";
  }
  
  /*
   *  The following code handles the PropertyName, PropertyValue 
   *  and securedProperty for the additional properties of a Discussion Forum. 
   */  
  public void addSecurityProperty(ActionEvent ae)
  {
      // The table value is the config's property list, so the new blank row is added to that list.
      List<KeyValueHolder> securityPropList = (List<KeyValueHolder>)mSecurityProperty.getValue();
      securityPropList.add(new KeyValueHolder());
      // Enables the delete action for the newly added row.
      mEnableSecPropertyActions = true;

      RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
  }

  public void deleteSecurityProperty(ActionEvent ae)
  {
      List<KeyValueHolder> securityPropList = (List<KeyValueHolder>)mSecurityProperty.getValue();
      if (securityPropList != null && securityPropList.size() > 0)
      {
          // Stays -1 when no row key is selected, and then nothing is deleted.
          int deleteInx = -1;
          Iterator selection = mSecurityProperty.getSelectedRowKeys().iterator();
          // here there should have been only one selection. Just use the last one if there were multiple
          if (selection.hasNext())
          {
              // Each setRowKey moves the table's current row, so the index of the last key wins.
              // For example, keys for rows 1 and 3 leave deleteInx at 3.
              while (selection.hasNext())
              {
                  Object rowKey = selection.next();
                  mSecurityProperty.setRowKey(rowKey);
                  deleteInx = mSecurityProperty.getRowIndex();
              }
          }

          // Returns early, without the re-render below, when the index lies beyond the end of the
          // list.
          if (deleteInx >= securityPropList.size()) return; //it's possible that nothing was selected to delete
          if (deleteInx > -1)
          {
              String currentOperation = (String)RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");

              // The page flow scope value currentOperation tells editing apart from adding. Only
              // in edit mode is the removed key name handed to the model.
              if (EDIT_DF_PARAM_NAME.equals(currentOperation))
              {
                  //Only needed when editing an existing discussion forum
                  KeyValueHolder prop = (KeyValueHolder)securityPropList.get(deleteInx);
                  // A row that was never given a name has no key to queue.
                  if (prop.getKeyName() != null)
                      getModel().addToRemoveList(prop.getKeyName());
              }
              // The row stays in the list and is only marked invalid, so the indexes and row keys
              // of the other rows don't shift. Name validation and isValidRowSelected then treat
              // it as gone.
              securityPropList.get(deleteInx).setValid(false);
              // The deleted row is no longer a usable selection, so the actions stay disabled
              // until a new selection is made.
              mEnableSecPropertyActions = false;
          }
      }
      else
          mEnableSecPropertyActions = false;

      // Skips straight to rendering so the rest of the JSF lifecycle does not run for this action.
      FacesContext.getCurrentInstance().renderResponse();
      RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
  }
  

  public boolean isEnableSecPropertyActions()
  {
      return mEnableSecPropertyActions;
  }

  public void processSecPropertySelection(SelectionEvent event)
  {
      // Called on every selection change, so the delete button follows whether the newly selected
      // row is still valid.
      mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());
      RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
      FacesContext.getCurrentInstance().renderResponse();
  }

  /**
   * Has a row been selected that's not blank?
   */
  public boolean nonEmptyRowSelected(UIXTable table)
  {
      List propList = (List)mSecurityProperty.getValue();
      // Delegates the check to the inherited isServiceRowSelected, passing the rows of
      // mSecurityProperty.
      return isServiceRowSelected(table, propList);
  }

  /**
   * Is the row at the given index still valid?
   */
  protected boolean isValidRowSelected(List propList, Integer index)
  {
      // The Integer index is unboxed for List.get. Rows that are not KeyValueHolder instances
      // always count as valid.
      Object row = propList.get(index);
      if (row instanceof KeyValueHolder)
      {
          return ((KeyValueHolder)row).isValid();
      }
      else
      {
          return true;
      }
  }

  public UIXTable getSecurityProperty()
  {
      return mSecurityProperty;
  }

  public void setSecurityProperty(UIXTable tableProp)
  {
      mSecurityProperty = tableProp;
  }

  /*
   *  Rejects a property name that duplicates an existing valid property name 
   */
  public void validatePropertyName(FacesContext fctx, UIComponent uiComponent, Object newPropName )
  {
      List<KeyValueHolder> propList = (List<KeyValueHolder>) mSecurityProperty.getValue();
      int matched=0;
      String newName = (String)newPropName;
      // A null submitted name passes without any check.
      if ( newName == null ) return;

      // Compares names trimmed and without case against the other rows, ignoring deleted rows, so
      // "Key" and " key " clash.
      for ( KeyValueHolder prop : propList )
      {
          // The valueHolder attribute carries the row being edited, so that row is skipped and
          // does not clash with its own current name.
          if ( prop!=null && prop != uiComponent.getAttributes().get("valueHolder") &&
                   prop.getKeyName() != null && prop.isValid() &&
                   newName.trim().equalsIgnoreCase(prop.getKeyName().trim()) )
          {
              matched++;
              break;
          }
      }
      // At most one match is ever counted because the loop breaks on the first hit. Any match
      // rejects the name.
      if ( matched > 0 )
      {
          showValidationException(WorkplaceMsg.class.getName(),
                                   "EXTAPP_DUPLICATE_ADDITIONAL_FIELD",
                                   newName);
      }
  }
  
  /**
   * Always throws. JSF shows the ValidatorException's message for the component and rejects the
   * submitted value.
   */
  private void showValidationException(String className, String key, String arg) throws ValidatorException
  {
      String errorMessage = WorkplaceJMXUtil.getTranslatedMessage(className, key, new Object[] {arg}, NLSUtil.getClientLocale());
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMessage);
      throw new ValidatorException(message);
  }
  
  public void propNameChanged(ValueChangeEvent ve)
  {
      // Each cell carries its row's KeyValueHolder in the valueHolder attribute, and the new name
      // is written straight into that row object.
      KeyValueHolder item = (KeyValueHolder) ve.getComponent().getAttributes().get(
              "valueHolder");
      item.setKeyName( (String) ve.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
  }
  
  public void propValueChanged(ValueChangeEvent ve)
  {
      KeyValueHolder item = (KeyValueHolder) ve.getComponent().getAttributes().get(
              "valueHolder");
      // Value and secured edits set the changed flag before storing, while name edits do not set
      // it.
      item.setValueChanged(true);
      item.setKeyValue( (String) ve.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
  }
  
  public void propSecuredChanged(ValueChangeEvent ve)
  {
      KeyValueHolder item = (KeyValueHolder) ve.getComponent().getAttributes().get(
              "valueHolder");
      item.setValueChanged(true);
      item.setSecured( (Boolean) ve.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
  }
  
  /*
   *  The set/get for the Delete button for the Additional properties
   */
  public void setDeletePropertyBtn(
                 RichCommandToolbarButton deletePropertyBtn) {
      this.deletePropertyBtn = deletePropertyBtn;
  }

  public RichCommandToolbarButton getDeletePropertyBtn() {
      return deletePropertyBtn;
  }  
  
  /**
   * Invoked when user clicks the testConnection button
   * @param event
   */
  public void testConnection(ActionEvent event)
  {
      //look up each popup's client id only once
      if (_SUCCESS_POPUP_ID == null)
      {
          // findComponent resolves the relative id from the clicked component. If it finds
          // nothing, the id stays null and the lookup is tried again on the next click.
          UIComponent succPopup = event.getComponent().findComponent(_SUCCESS_POPUP);
          if (succPopup != null)
              _SUCCESS_POPUP_ID = succPopup.getClientId(FacesContext.getCurrentInstance());
      }

      if (_SKIPPED_POPUP_ID == null)
      {
          UIComponent skipPopup = event.getComponent().findComponent(_SKIPPED_POPUP);
          if (skipPopup != null)
              _SKIPPED_POPUP_ID = skipPopup.getClientId(FacesContext.getCurrentInstance());
      }

      if (_FAILED_POPUP_ID == null)
      {
          UIComponent failPopup = event.getComponent().findComponent(_FAILED_POPUP);
          if (failPopup != null)
              _FAILED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
      }

      String forumUrl = getModel().getConfigObj().getUrl();
      // With no URL configured, no probe runs and no popup is shown.
      if(forumUrl != null)
      {
          try
          {
            // A URL containing "$" is not probed, and the skipped popup is shown instead.
            if(!forumUrl.contains("$"))
            {               
              // new URL throws MalformedURLException on a malformed string, and the catch below
              // shows that as a failed connection.
              URL url = new URL(forumUrl);
              String host = url.getHost();
              int port = url.getPort();
              if (port == -1)
              {
                  String protocol = url.getProtocol();
                  if (protocol.equalsIgnoreCase("http"))
                      port = 80;
                  else if (protocol.equalsIgnoreCase("https"))
                      port = 443;
                  else
                      port = url.getDefaultPort();
              }
              // The model's probe result alone decides between the success popup and the failure
              // popup.
              if (getModel().testConnection(host, port))
              {
                  ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "').show();");
              }
              else
              {
                  ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
              }             
            }
            else
            {
              ServiceViewHelper.showOrHidePopup(_SKIPPED_POPUP_ID, "').show();");
            }
          }
          catch (Exception e)
          {
              //report as a failed connection
              ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
          }      
      }      
  }
  
  public void policyURIValueChanged(ValueChangeEvent event)
  {
      // The new value is copied straight into the config object, and renderResponse then skips the
      // rest of the JSF lifecycle.
      String policyURI = (String) event.getNewValue();
      getModel().getConfigObj().setPolicyURI(policyURI);
      FacesContext.getCurrentInstance().renderResponse();
  }
  
  public void publicPolicyURIValueChanged(ValueChangeEvent event)
  {
      String policyURI = (String) event.getNewValue();
      getModel().getConfigObj().setPublicPolicyURI(policyURI);
      FacesContext.getCurrentInstance().renderResponse();
  }  
  
  
}

/*
 * Backs the add/edit page for an external application configuration: it tracks whether auto-login
 * is on, which authentication method is chosen, the two credential password fields, and an
 * editable table of additional login fields. The table's value is the list from the config
 * object's getExtAppFields, set in the constructor. Rows are added as blank fields and deleted by
 * being marked invalid. createUpdateConnection hands that list to the model before the superclass
 * save runs. isEnableAutoLogin reads the page-flow "currentOperation" once, guarded by mInit, and
 * reset restores that first-render state; table handlers add the delete button as a partial target
 * so its enablement is redrawn.
 */
package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.workplace.ExtAppAdditionalField;
import oracle.sysman.emai.model.workplace.ExternalAppConfig;
import oracle.sysman.emai.model.workplace.ExternalApplicationModel;
import oracle.sysman.emai.model.workplace.KeyValueHolder;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXSelectBoolean;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ExternalAppConfigView
  extends ServiceConfigViewBaseBean<ExternalApplicationModel, ExternalAppConfig>
{
  /**
   * Set by enableLogin or setEnableAutoLogin, or derived from the stored URL on the first
   * isEnableAutoLogin call in edit mode.
   */
  private boolean mEnableAutoLogin = false;
  /**
   * True until isEnableAutoLogin has run once; reset sets it back so the next call derives the
   * state again.
   */
  private boolean mInit = true;
  /**
   * Set by any table handler that redraws the delete button; once true, isEnableSecPropertyActions
   * no longer runs its single-row check.
   */
  private boolean mPartialTargetForDeleteButtonAdded = false;
  private final static String AUTH_METHOD_BASIC = "BASIC";
  private final static String AUTH_METHOD_GET = "GET";
  private final static String AUTH_METHOD_POST = "POST";
  /**
   * Page-flow "currentOperation" value that marks edit mode; also returned as the edit parameter
   * identifier.
   */
  private final static String EDIT_EXT_APP_ID = "edit_ext_app";
  public static final String BEAN_NAME = "viewScope.workplace_externalApplication_config_view";
  private String mPublicCredPassword;
  private String mSharedCredPassword;

  public ExternalAppConfigView()
  {
    super();
    // Later handlers read this list back through getValue and change it in place by adding rows or
    // flagging them invalid.
    mSecurityProperty.setValue(getModel().getConfigObj().getExtAppFields());
    // Actions start enabled only when a selected row is valid.
    mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());
  }
  
  @Override
  public String createUpdateConnection() {
    // Need to save the list views back to the model before
    // calling Create/Update
    List<ExtAppAdditionalField> extAppFields = (List<ExtAppAdditionalField>) mSecurityProperty.getValue();
    // With no table value the model keeps its current field model.
    if(extAppFields != null)
    {
        getModel().setExtAppAdditionalFieldTableModel(extAppFields);
    }
    return super.createUpdateConnection();
  }

  public void reset()
  {
    // Same default as the field initializer, so a reset page starts like a new one.
    mCurrentAuthMethod = "POST";

    if (mSecurityProperty != null)
    {
      List loginFields = (List) mSecurityProperty.getValue();

      if (loginFields != null)
        loginFields.clear();
    }
  
    mEnableAutoLogin = false;
    // Lets the next isEnableAutoLogin call derive the auto-login state and method again.
    mInit = true;
  }

  /**
   * A new list is built on each call, in the fixed order BASIC, GET, POST, with labels from
   * WorkplaceMsg in the client locale; the values are the constants
   * isLoginFieldNamePasswdMandatory compares against.
   */
  public List<SelectItem> getAuthenticationMethods()
  {
    List<SelectItem> authMethodsList = new ArrayList<SelectItem>(3);
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle resBundle =
            ResourceBundle.getBundle(WorkplaceMsg.class.getName(),
                                     locale);
    SelectItem itemBasic = new SelectItem(AUTH_METHOD_BASIC, resBundle.getString("EXTERNAL_APP_AUTHMETHOD_BASIC"));
    SelectItem itemGet = new SelectItem(AUTH_METHOD_GET, resBundle.getString("EXTERNAL_APP_AUTHMETHOD_GET"));
    SelectItem itemPost = new SelectItem(AUTH_METHOD_POST, resBundle.getString("EXTERNAL_APP_AUTHMETHOD_POST"));

    authMethodsList.add(itemBasic);
    authMethodsList.add(itemGet);
    authMethodsList.add(itemPost);

    return authMethodsList;
  }

  public void authenticationMethodChanged(ValueChangeEvent e)
  {
    mCurrentAuthMethod = (String) e.getNewValue();
  }

  public void enableLogin(ValueChangeEvent e)
  {
    // The cast unboxes the new value, so a null value would fail here.
    mEnableAutoLogin = (Boolean)e.getNewValue();
    
  }

  public void setLoginURLComponent(UIXSelectBoolean loginURL)
  {
    mLoginURL = loginURL;
  }

  public UIXSelectBoolean getLoginURLComponent()
  {
    return mLoginURL;
  }

  /**
   * Mandatory only when auto-login is on and the method is not BASIC: on with GET gives true, on
   * with BASIC gives false, off always gives false; a null method with auto-login on gives true.
   */
  public boolean isLoginFieldNamePasswdMandatory()
  {
    if(mEnableAutoLogin)
    {
      //Not mandatory for "Basic" authentication method.
      if(AUTH_METHOD_BASIC.equals(mCurrentAuthMethod))
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    else
    {
      return false;
    }
  }

  @Override
  protected String getDeleteConfirmationSummaryKey()
  {
    return "EXTERNAL_APP_PROMPT_DELETE_CONFIRMATION";
  }

  @Override
  protected String getDeleteConfirmationDetailKey()
  {
    return "EXTERNAL_APP_PROMPT_DELETE_CONFIRMATION_DETAILS";
  }

  @Override
  protected String getEditParamIdentifier()
  {
    return EDIT_EXT_APP_ID;
  }
 
  @Override
  protected String getServiceConfigViewBeanName()
  {
    return BEAN_NAME;
  }

  @Override
  protected String getServiceConfigModelBeanName()
  {
    return "viewScope.workplace_externalApplication_config_model";
  }

  @Override
  protected String getServiceConfigSelector()
  {
    return "EXT_APP_ID";
  }

  @Override
  protected String getServiceEditPageNavigationCase()
  {
    return "goto_external_app_edit_config";

  }

  @Override
  protected String getServiceAddPageNavigationCase()
  {
    return "goto_external_app_add_config";
  }
    
  /**
   * On the first call in edit mode a stored URL of one or more characters turns auto-login on and
   * an empty or null URL turns it off; in add mode the current value is kept.
   */
  public boolean isEnableAutoLogin()
  {
    if (mInit)
    {
      String operation = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
      
      if(EDIT_EXT_APP_ID.equals(operation))
      {
        String url = getModel().getConfigObj().getUrl();
        
        if (url != null && url.length() >= 1)
        {
          mEnableAutoLogin = true;
        }
        else
        {
          mEnableAutoLogin = false;
        }
        
        // Replaces the POST default with the method stored in the config.
        mCurrentAuthMethod = getModel().getConfigObj().getAuthMethod();
      }
        
      // Cleared in both modes, so later renders return the cached flag without re-reading the
      // page-flow scope.
      mInit = false;
    }

    return mEnableAutoLogin;
  }
  
  public void setEnableAutoLogin(boolean param)
  {
    mEnableAutoLogin = param;

    // Turning auto-login off wipes the login URL and both field names from the config, so none of
    // them are carried into the save.
    if(!mEnableAutoLogin)
    {
      ExternalAppConfig config = getModel().getConfigObj();
      
      config.setUrl(null);
      config.setUserFieldName(null);
      config.setPasswordFieldName(null);
    }

  }
  
    public void setAuthMethodComponent(RichSelectOneChoice mAuthMethodComponent)
    {
        this.mAuthMethodComponent = mAuthMethodComponent;
    }

    public RichSelectOneChoice getAuthMethodComponent()
    {
        return mAuthMethodComponent;
    }
    

    /**
     * Only a non-empty value that differs from the old one updates the model and sets the changed
     * flag. Clearing the field, or leaving the "********" placeholder in place, leaves the stored
     * password as it was.
     */
    public void publicCredPasswdChanged(ValueChangeEvent ve)
    {
      String newPassword = (String) ve.getNewValue();
      if (newPassword!= null && newPassword.length()>0 &&
          !newPassword.equals(ve.getOldValue())
      )
      {
        getModel().getConfigObj().setPublicCredPwdChanged(true);
        getModel().getConfigObj().setPublicCredPassword(newPassword);
      }
    }
    
    /**
     * Same rule as publicCredPasswdChanged, applied to the shared credential.
     */
    public void sharedCredPasswdChanged(ValueChangeEvent ve)
    {
      String newPassword = (String) ve.getNewValue();
      if (newPassword!= null && newPassword.length()>0 &&
          !newPassword.equals(ve.getOldValue())
      )
      {
        getModel().getConfigObj().setSharedCredPwdChanged(true);
        getModel().getConfigObj().setSharedCredPassword(newPassword);
      }
    }

    /**
     * renderResponse skips the remaining lifecycle phases, so the page redraws with the new
     * enabled state without validating the other fields first.
     */
    public void publicCredSelectChanged(ValueChangeEvent ve)
    {
      getModel().getConfigObj().setPublicCredentialEnabled((Boolean)ve.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
    }

    public void sharedCredSelectChanged(ValueChangeEvent ve)
    {
      getModel().getConfigObj().setSharedCredentialEnabled((Boolean)ve.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
    }

    public void setPublicCredPassword(String newPassword)
    {
        mPublicCredPassword = newPassword;
    }

    /* We want default empty passwords to be '*****'
     So as long as the user enters a username but no password
     we should show the '******' in the passwd field. While
     this looks odd, this is what we want to show */
    private static String _DEFAULT_PASSWORD = "********";
    /**
     * Returns a value only in edit mode with the public credential enabled. A stored password is
     * returned as is; with no password but a username, for example user "admin" and password "",
     * the placeholder is shown; every other case yields null.
     */
    public String getPublicCredPassword()
    {
      String currentOperation = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
      ExternalAppConfig configObj = getModel().getConfigObj();
         
      if(EDIT_EXT_APP_ID.equals(currentOperation))
      {
        if (configObj.isPublicCredentialEnabled())
        { 
          String pubPass = configObj.getPublicCredPassword();
          String pubUser = configObj.getPublicCredUsername();
        
          if (pubPass == null || pubPass.length() == 0)
          {
            if (pubUser != null && pubUser.length() !=0 )
            {
              return _DEFAULT_PASSWORD;
            }
          }
          else
          {
            return pubPass;
          }
        }
      }

      return null;
    }

    public void setSharedCredPassword(String newPassword)
    {
        mSharedCredPassword = newPassword;
    }

    /**
     * Same rules as getPublicCredPassword, applied to the shared credential's password and
     * username.
     */
    public String getSharedCredPassword()
    {
      String currentOperation = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
      ExternalAppConfig configObj = getModel().getConfigObj();
         
      if(EDIT_EXT_APP_ID.equals(currentOperation))
      {
        if (configObj.isSharedCredentialEnabled())
        { 
          String sharedPass = configObj.getSharedCredPassword();
          String sharedUser = configObj.getSharedCredUsername();
        
          if (sharedPass == null || sharedPass.length() == 0)
          {
            if (sharedUser != null && sharedUser.length() !=0)
            {
              return _DEFAULT_PASSWORD;
            }
          }
          else
          {
            return sharedPass;
          }
        }
      }
        
      return null;
    }

    private RichSelectOneChoice mAuthMethodComponent;
    
    private UIXSelectBoolean mLoginURL;
    /**
     * Starts as POST, matching reset.
     */
    private String mCurrentAuthMethod = AUTH_METHOD_POST;
    
    // Additional Property Stuff
    protected RichCommandToolbarButton deletePropertyBtn = null;
    /**
     * Replaced by setSecurityProperty when the page binds its table.
     */
    protected UIXTable mSecurityProperty = new RichTable();
    /**
     * Drives the enabled state of the property actions, including the delete button.
     */
    protected boolean mEnableSecPropertyActions;
    
    /**
     * Appends a blank field to the table's list, so the list must already be set. The delete
     * button is then added as a partial target so it redraws enabled.
     */
    public void addSecurityProperty(ActionEvent ae)
    {
      List<KeyValueHolder> securityPropList = (List<KeyValueHolder>) mSecurityProperty.getValue();
      securityPropList.add(new ExtAppAdditionalField());
      mEnableSecPropertyActions = true;
      
      RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
      mPartialTargetForDeleteButtonAdded = true;
    }
    
    public void deleteSecurityProperty(ActionEvent ae)
    {
      List<KeyValueHolder> securityPropList = (List<KeyValueHolder>) mSecurityProperty.getValue();
      
      // A null or empty list only turns the actions off.
      if ((securityPropList == null) || (securityPropList.size() <= 0))
      {
        mEnableSecPropertyActions = false;
      }
      else
      {
        int deleteInx = -1;
        // The break means the outer loop runs at most once. The inner loop leaves deleteInx at the
        // index of the last selected key in iteration order, so keys at rows 1 and 3 give 3.
        // setRowKey moves the table's current row and is not restored.
        for (Iterator selection = mSecurityProperty.getSelectedRowKeys().iterator(); selection.hasNext(); )
        { 
          for(Object rowKey : mSecurityProperty.getSelectedRowKeys())
          { 
            mSecurityProperty.setRowKey(rowKey);
            deleteInx = mSecurityProperty.getRowIndex();
          } 
          break; 
        }
        
        // An index past the list ends the call before renderResponse and the partial-target
        // update.
        if(deleteInx >= securityPropList.size())
        {
          return;
        }
        
        if (deleteInx > -1)
        {
          // The row stays in the list and is flagged invalid, keeping list positions unchanged.
          // isValidRowSelected and validatePropertyName both ignore invalid rows.
          securityPropList.get(deleteInx).setValid(false);

          
          mEnableSecPropertyActions = false;
        }
      }
      // Skips the remaining lifecycle phases, so the other rows are not validated.
      FacesContext.getCurrentInstance().renderResponse();
        
      RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
      mPartialTargetForDeleteButtonAdded = true;
    }
    
    
    /**
     * Only before any table handler has run, with actions off and exactly one field in the config,
     * does a non-empty selection switch the actions on.
     */
    public boolean isEnableSecPropertyActions()
    {
      // With a single existing row that is already selected, enable the actions
      if(!mPartialTargetForDeleteButtonAdded && !mEnableSecPropertyActions)
      {
        List<ExtAppAdditionalField> extAppFields = getModel().getConfigObj().getExtAppFields();
        
        if(extAppFields != null && extAppFields.size() == 1)
        {
          ExtAppAdditionalField item = extAppFields.get(0);
          
            int rowCount = mSecurityProperty.getRowCount();
            int initialRow = mSecurityProperty.getRowIndex();
            RowKeySet rks = mSecurityProperty.getSelectedRowKeys();
            
            if(rks != null && rks.getSize() > 0)
            {
              mEnableSecPropertyActions = true;
            }
        }
      }
      
      return mEnableSecPropertyActions;
    }
    
    public void processSecPropertySelection(SelectionEvent event)
    {
      // Recomputes from the new selection, so selecting a deleted, invalid row disables the
      // actions.
      mEnableSecPropertyActions = nonEmptyRowSelected(getSecurityProperty());

      RequestContext.getCurrentInstance().addPartialTarget(getDeletePropertyBtn());
      mPartialTargetForDeleteButtonAdded = true;
    }
    
    /**
     * Selection comes from the table argument, but the row list is always read from
     * mSecurityProperty.
     */
    public boolean nonEmptyRowSelected(UIXTable table)
    {
      List propList = (List<KeyValueHolder>) mSecurityProperty.getValue();
        
      return isServiceRowSelected(table, propList);
    }

    /**
     * Rows of type KeyValueHolder count only while valid; any other row counts as selectable.
     * index is unboxed and must lie within the list.
     */
    @Override
    protected boolean isValidRowSelected(List propList, Integer index) 
    {
      Object row = propList.get(index);
        
      if(row instanceof KeyValueHolder)
      {
        return ((KeyValueHolder)row).isValid();
      }
      
      return true;
    }
  
    public UIXTable getSecurityProperty()
    {
      return mSecurityProperty;
    }

    public void setSecurityProperty(UIXTable tableProp)
    {
      mSecurityProperty = tableProp;
    }
  
    /**
     * Null names pass. The row being edited is skipped by identity against the component's
     * "valueHolder" attribute, so a row never clashes with itself.
     */
    public void validatePropertyName(FacesContext fctx,
                                     UIComponent uiComponent,
                                     Object newPropName)
    {
      List<KeyValueHolder> propList = (List<KeyValueHolder>) mSecurityProperty.getValue();
        
      int matched = 0;
      String newName = (String) newPropName;

      if(newName == null)
      {
        return;
      }

      // Names are matched case-insensitively after trimming, against other rows that are non-null, have
      // a name and are still valid. For example " Token" clashes with "token", but not with a
      // deleted row named "token". One match is enough to reject the value.
      for (KeyValueHolder prop : propList)
      {
        if(prop != null && prop != uiComponent.getAttributes().get("valueHolder") &&
           prop.getKeyName() != null && prop.isValid())
        {
          if (newName.trim().equalsIgnoreCase (prop.getKeyName().trim()))
          {
            matched++;
            break;
          }
        }
      }

      if(matched > 0)
      {
        // The duplicate name is passed as the message argument.
        showValidationException(WorkplaceMsg.class.getName(),
                                "EXTAPP_DUPLICATE_ADDITIONAL_FIELD",
                                newName);
      }
      
    }
    
    /**
     * Translates the key with the argument in the client locale and always throws. JSF reports the
     * error-level message against the validated component, with a null summary.
     */
    private void showValidationException(String className, String key, String arg)
      throws ValidatorException {
      
      String errorMessage = WorkplaceJMXUtil.getTranslatedMessage(className,
                                                                  key,
                                                                  new Object[] { arg },
                                                                  NLSUtil.getClientLocale());
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMessage);
      throw new ValidatorException(message);
    }
    
    public void propNameChanged(ValueChangeEvent ve){
      // Each row's input carries its holder in the "valueHolder" attribute; a name edit does not
      // set the value-changed flag.
      KeyValueHolder item = (KeyValueHolder)ve.getComponent().getAttributes().get("valueHolder");
      item.setKeyName((String)ve.getNewValue());
    }
    
    public void propValueChanged(ValueChangeEvent ve){
      KeyValueHolder item = (KeyValueHolder)ve.getComponent().getAttributes().get("valueHolder");
      // The flag is set before the new value is written.
      item.setValueChanged(true);
      item.setKeyValue((String)ve.getNewValue());
    }

    public void propSecuredChanged(ValueChangeEvent ve){
      // This row's holder must be an ExtAppAdditionalField. renderResponse redraws the row at once
      // without further validation.
      ExtAppAdditionalField item = (ExtAppAdditionalField)ve.getComponent().getAttributes().get("valueHolder");
      item.setValueChanged(true);
      item.setShowUser((Boolean)ve.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
    }

    public void setDeletePropertyBtn (RichCommandToolbarButton deletePropertyBtn)
    {
      this.deletePropertyBtn = deletePropertyBtn;
    }

    /**
     * Used as the partial target by the table handlers; if the page has not bound the button, null
     * is passed.
     */
    public RichCommandToolbarButton getDeletePropertyBtn()
    {
      return deletePropertyBtn;
    }
}

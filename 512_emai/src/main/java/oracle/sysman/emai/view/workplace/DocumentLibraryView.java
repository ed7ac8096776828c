/*
 * Backs the document library connection page. A connection-type choice (portal, file system or
 * Stellent) decides which detail panel is visible, and a socket-type choice decides which Stellent
 * fields apply. Value-change listeners push edits into the model's config object and request a
 * re-render. createUpdateConnection copies the chosen type into the config before delegating to
 * the base bean. The password getters fill fields from the page-flow currentOperation, and
 * testConnection probes the configured server by URL or by host and port, then shows the popup
 * matching the outcome.
 */
package oracle.sysman.emai.view.workplace;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.DocumentLibrary;
import oracle.sysman.emai.model.workplace.DocumentLibraryModel;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DocumentLibraryView
  extends ServiceConfigViewBaseBean<DocumentLibraryModel, DocumentLibrary>
{
    /**
     * Same expression that getServiceConfigViewBeanName returns.
     */
    public static final String BEAN_NAME =
        "viewScope.workplace_documentLibrary_config_view";
    /**
     * Page-flow currentOperation value that marks edit mode; the key-password getters compare
     * against it and getEditParamIdentifier hands it to the base bean.
     */
    private static final String EDIT_DOCLIB_PARAM_NAME =
        "edit_doc_library";
    /**
     * Bound connection-type choice; the panel visibility checks and createUpdateConnection read
     * its value without a null check, so it must be bound before they run.
     */
    private RichSelectOneChoice selectOneChoice1;
    /**
     * Bound socket-type choice; the isXxxType checks compare its value against socket, web,
     * socketssl and jaxws.
     */
    private RichSelectOneChoice mCisSocketType;
    private static final Logger s_log =
        Logger.getLogger(DocumentLibraryView.class, WorkplaceMsg.class.getName());
    private UIComponent spacesReposPanelForm;
    private String mKeyStorePassword;
    private String mPrivateKeyPassword;
    /**
     * Auth method shown on the page; while it is null, getAuthMethod falls back to the config
     * object.
     */
    private String mAuthMethod;

    /**
     * Placeholder the key-password getters return in edit mode, so the page shows a mask instead
     * of a stored value.
     */
    private static String _DEFAULT_PASSWORD="********";

    public void setSelectOneChoice1(RichSelectOneChoice selectOneChoice1)
    {
        this.selectOneChoice1 = selectOneChoice1;
    }

    public RichSelectOneChoice getSelectOneChoice1()
    {
        return selectOneChoice1;
    }
    
    public String getAuthMethod()
    {
      if ( mAuthMethod == null )
        return getModel().getConfigObj().getAuthMethod();
      return mAuthMethod;
    }
    /**
     * Seeds mAuthMethod from the loaded config; a null config leaves it unchanged, so
     * getAuthMethod keeps falling back to the model.
     */
    protected void initializeViewWith(DocumentLibrary configObj)
    {
      if ( configObj != null )
      {
        mAuthMethod = configObj.getAuthMethod();
      }
    }
    
    /**
     * Jumps straight to the render phase, so the panels swap to the new type without validating or
     * updating the rest of the form.
     */
    public void connectionTypeValueChanged(ValueChangeEvent event)
    {
      FacesContext.getCurrentInstance().renderResponse();
    }

    /**
     * These checks compare the raw choice value, so the select items must carry exactly these
     * strings; the Stellent check also gates testConnection.
     */
    public boolean isPortalPanelVisible()
    {
      return "PortalConnection".equals(selectOneChoice1.getValue());
    }

    public boolean isFileSystemPanelVisible()
    {
      return "FileSystemConnection".equals(selectOneChoice1.getValue());
    }

    public boolean isStellentPanelVisible()
    {
      return "StellentConnection".equals(selectOneChoice1.getValue());
    }


    public void setSpacesReposDetailsPanelForm(UIComponent component)
    {
      spacesReposPanelForm=component;
    }

    public UIComponent getSpacesReposDetailsPanelForm()
    {
      return spacesReposPanelForm;
    }

    /**
     * The new value is kept locally because renderResponse skips the update-model phase, so
     * getAuthMethod returns it on the re-render.
     */
    public void authMethodValueChanged(ValueChangeEvent ve)
    {
      mAuthMethod = (String)ve.getNewValue();
      FacesContext.getCurrentInstance().renderResponse();
     }
    
    /**
     * Refreshes only the repository details form through partial page rendering; nothing happens
     * until that form is bound.
     */
    public void defaultConnectionValueChanged(ValueChangeEvent event)
    {
      if (spacesReposPanelForm!=null)
        AdfFacesContext.getCurrentInstance().addPartialTarget(spacesReposPanelForm);
    }

    /**
     * Returns to the service page if the external application check fails; otherwise the chosen
     * type is written into the config so the base bean saves it with the connection.
     */
    public String createUpdateConnection()
    {
      if ( !super.validateExternalApp() )
        return super.gobacktoServicePage();
      
      DocumentLibraryModel model = getModel();
      String selectedDocLibType = (String)selectOneChoice1.getValue();
      model.getConfigObj().setConnectionType(selectedDocLibType);
      return super.createUpdateConnection();
    }

   /**
    * These hooks give the base bean this page's message keys, bean names, selector and navigation
    * outcomes.
    */
   protected String getDeleteConfirmationSummaryKey()
   {
     return "DOCLIB_PROMPT_DELETE_CONFIRMATION";
   }

   protected String getDeleteConfirmationDetailKey()
   {
     return "DOCLIB_PROMPT_DELETE_CONFIRMATION_DETAILS";
   }

  protected String getServiceConfigViewBeanName() {
    return "viewScope.workplace_documentLibrary_config_view";
  }

  protected String getServiceConfigSelector() {
    return "DOCLIB_ID";
  }

  protected String getServiceConfigModelBeanName() {
    return "viewScope.workplace_documentLibrary_config_model";
  }

  protected String getEditParamIdentifier() {
    return EDIT_DOCLIB_PARAM_NAME;
  }

  protected String getServiceEditPageNavigationCase() {
    return "goto_document_library_edit_config";
  }

  protected String getServiceAddPageNavigationCase() {
    return "goto_document_library_add_config";
  }

  public String getAddExtAppPageTitle() {
    return "ADD_EXT_APP_CONNECTION_FOR_DOCLIB_CONNECTION_PAGE_TITLE";
  }

  /**
   * Labels for the connection-type choice, translated through WorkplaceJMXUtil.
   */
  public String getStellentConnectionType() {
    return WorkplaceJMXUtil.getTranslatedMessage(
      "CONFIG_DOCUMENT_LIBRARY_SELECT_LABEL_STELLENT_TYPE");
  }

  public String getDoclibraryConnectionType() {
    return WorkplaceJMXUtil.getTranslatedMessage(
      "CONFIG_DOCUMENT_LIBRARY_SELECT_LABEL_ORACLE_CONTENT_SERVICES_TYPE");
  }

  public String getFilesystemConnectionType() {
    return WorkplaceJMXUtil.getTranslatedMessage(
      "CONFIG_DOCUMENT_LIBRARY_SELECT_LABEL_FILESYSTEM_TYPE");
  }

  public String getPortalConnectionType() {
    return WorkplaceJMXUtil.getTranslatedMessage(
      "CONFIG_DOCUMENT_LIBRARY_SELECT_LABEL_PORTAL_TYPE");
  }

  /**
   * Writes the typed admin password straight into the config object and keeps a copy in mPassword.
   */
  public void setAdminPassword(String passwd)
  {
    getModel().getConfigObj().setPasswordField(passwd);
    mPassword = passwd;
   }

  /**
   * Any non-empty currentOperation shows the stored password, otherwise the field is empty;
   * mPassword is overwritten on every read.
   */
  public String getAdminPassword()
  {
    // As we reuse the page, lets populate the password ourselves.
    String currentOperation =(String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
    if ( currentOperation != null && !"".equals(currentOperation) )
      mPassword = getModel().getConfigObj().getPasswordField();
    else
      mPassword = "";

    return mPassword;
  }
  
  private String mPassword = null;

  /**
   * Popup component ids searched from the test button. The matching client ids are static, so they
   * are resolved once and shared by every instance of this view.
   */
  private static final String _SUCCESS_POPUP = "testSuccessPopup";
  private static String _SUCCESS_POPUP_ID;
  private static final String _FAILED_POPUP = "testFailedPopup";
  private static final String _SKIPPED_POPUP = "testSkippedPopup";
  private static String _SKIPPED_POPUP_ID;
  private static String _FAILED_POPUP_ID;
  private static final String _INVALID_POPUP = "testInvalidPopup";
  private static String _INVALID_POPUP_ID;

  public void setCisSocketType(RichSelectOneChoice mCisSocketType)
  {
    this.mCisSocketType = mCisSocketType;
  }
  
  public RichSelectOneChoice getCisSocketType()
  {
    return mCisSocketType;
  }
  
  public boolean isSocketType()
  {
    return "socket".equals(mCisSocketType.getValue());
  }
  
  public boolean isWebType()
  {
    return "web".equals(mCisSocketType.getValue());
  }
  
  public boolean isSocketSSLType()
  {
    return "socketssl".equals(mCisSocketType.getValue());
  }
  
  public boolean isWebServiceType()
  {
    return "jaxws".equals(mCisSocketType.getValue());
  }

  /**
   * Only a non-empty value that differs from the old one is stored and flagged as changed, so
   * resubmitting the masked value leaves the stored private key password and its flag alone.
   */
  public void privateKeyPasswdChanged(ValueChangeEvent ve)
  {
    String newPassword = (String)ve.getNewValue();
    if ( newPassword != null && newPassword.length() > 0 &&
         !newPassword.equals(ve.getOldValue()) )
    {
      getModel().getConfigObj().setPrivateKeyPasswordChanged(true);
      getModel().getConfigObj().setPrivateKeyPassword(newPassword);
    }
  }

  /**
   * Same rule as privateKeyPasswdChanged, applied to the key store password.
   */
  public void keyStorePasswdChanged(ValueChangeEvent ve)
  {
    String newPassword = (String)ve.getNewValue();
    if ( newPassword != null && newPassword.length() > 0 &&
         !newPassword.equals(ve.getOldValue()) )
    {
      getModel().getConfigObj().setKeyStorePasswordChanged(true);
      getModel().getConfigObj().setKeyStorePassword(newPassword);
    }
  }
  
  /**
   * Tracks SSL transitions in the config. Moving to socketssl sets changed-to-SSL, moving away
   * from it sets changed-from-SSL, and other moves leave both flags untouched. For example, going
   * from socket to socketssl makes the key-password getters return null, so the fields start
   * empty.
   */
  public void cisSocketTypeValueChanged(ValueChangeEvent ve)
  {
    String oldSocketStr = (String)ve.getOldValue();
    String newSocketStr = (String)ve.getNewValue();
    if ( newSocketStr != null && newSocketStr.length() > 0 &&
         !newSocketStr.equals(oldSocketStr) )
    {
      if ( newSocketStr.equals("socketssl"))
      {
        getModel().getConfigObj().setCisSocketTypeChangedFromSSL(false);
        getModel().getConfigObj().setCisSocketTypeChangedToSSL(true);
      }
      else if ( "socketssl".equals(oldSocketStr))
      {
        getModel().getConfigObj().setCisSocketTypeChangedFromSSL(true);
        getModel().getConfigObj().setCisSocketTypeChangedToSSL(false);
      }
    
      // The web socket type authenticates through an external application.
      if ( newSocketStr.equals("web"))
      {
        mAuthMethod ="EXTERNAL_APPLICATION_SERVICE";
      }

      // The socket type is stored only when the new value is non-empty and differs from the old
      // one.
      getModel().getConfigObj().setCisSocketType(newSocketStr);
    }
  }
  
  /**
   * The typed value is kept here; the changed listener is what writes it to the config.
   */
  public void setKeyStorePassword(String newPassword)
  {
    mKeyStorePassword = newPassword;
  }

  /**
   * In edit mode this returns null if the type was just switched to SSL, and the mask otherwise;
   * outside edit mode it returns null.
   */
  public String getKeyStorePassword()
  {
    String currentOperation =(String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
    if ( EDIT_DOCLIB_PARAM_NAME.equals(currentOperation) ) 
    {
      if ( getModel().getConfigObj().isCisSocketTypeChangedToSSL() )
        return null;
      else
        return _DEFAULT_PASSWORD;
    }
    else
        return null;   
  }

  public void setPrivateKeyPassword(String newPassword)
  {
    mPrivateKeyPassword = newPassword;
  }

  /**
   * Same rule as getKeyStorePassword.
   */
  public String getPrivateKeyPassword()
  {
    String currentOperation =(String) RequestContext.getCurrentInstance().getPageFlowScope().get("currentOperation");
    if ( EDIT_DOCLIB_PARAM_NAME.equals(currentOperation) ) 
    {
      if ( getModel().getConfigObj().isCisSocketTypeChangedToSSL() )
        return null;
      else
        return _DEFAULT_PASSWORD;
    }
    else
        return null;
   
  }
  
  /**
   * Each popup client id is resolved from the event source and cached statically; an id stays null
   * until its popup is found.
   */
  public void testConnection(ActionEvent event)
  {
    if(_SUCCESS_POPUP_ID==null)
    {
      UIComponent succPopup = event.getComponent().findComponent(_SUCCESS_POPUP);
      if ( succPopup != null )
      {
        _SUCCESS_POPUP_ID = succPopup.getClientId(FacesContext.getCurrentInstance());
      }
    }
    
    if(_SKIPPED_POPUP_ID==null)
    {
      UIComponent failPopup = event.getComponent().findComponent(_SKIPPED_POPUP);
      if ( failPopup != null )
      {
        _SKIPPED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
      }
    }
      if (_FAILED_POPUP_ID == null)
      {
        UIComponent failPopup = event.getComponent().findComponent(_FAILED_POPUP);
        if ( failPopup != null )
        {
          _FAILED_POPUP_ID = failPopup.getClientId(FacesContext.getCurrentInstance());
        }
      }
    if (_INVALID_POPUP_ID == null) 
    {
      UIComponent invalidPopup = event.getComponent().findComponent(_INVALID_POPUP);
      if ( invalidPopup != null )
      {
        _INVALID_POPUP_ID = invalidPopup.getClientId(FacesContext.getCurrentInstance());
      }
    }
    
    // Only Stellent connections are tested; other types show the invalid popup.
    if ( isStellentPanelVisible() == false ) {
      s_log.finer("stellent panel is not visible");
      ServiceViewHelper.showOrHidePopup(_INVALID_POPUP_ID, "').show();");
      return;
    }
    
    // web and jaxws types probe the server URL; all other socket types probe host and port.
    if ( isWebType() == true || isWebServiceType() == true) 
    {
      String url = getModel().getConfigObj().getServerWebURL();
      s_log.finer("service type is Web or WebService type, url = " + url);
      // A null URL ends the test without any popup.
      if ( url == null) {
        return;
      }
      // A URL containing $ is not tested and shows the skipped popup.
      if ( url.contains("$") == true ) {
        ServiceViewHelper.showOrHidePopup(_SKIPPED_POPUP_ID, "').show();");
        return;
      }
      try
      {
        if ( getModel().testConnection(url) == true )
        {
          ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "').show();");
        }
        else
        {
          ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
        }
      } catch (Exception ex) {
        // Only the exception class is logged before the failure popup is shown.
        s_log.finer("Caught exception ("+ex.getClass()+") when testing connection using url");
        ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
        return;
      }
      

    }
    else 
    {
      String host = getModel().getConfigObj().getServerHost();
      String port = getModel().getConfigObj().getServerPort();
      s_log.finer("host = "+host+", port = "+port);
      // If host or port is null, no test runs and no popup is shown.
      if (host != null && port != null)
      {
        if ( host.contains("$") == true || port.contains("$") == true ) {
          ServiceViewHelper.showOrHidePopup(_SKIPPED_POPUP_ID, "').show();");
          return;
        }
        try
        {
          // A non-numeric port such as 80a shows the failure popup before any connection attempt.
          int portNum = 0;
          try
          {
            portNum = Integer.parseInt(port);
          } 
          catch (NumberFormatException ex)
          {
            ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
            return;
          }
          if ( getModel().testConnection(host, portNum) == true )
          {
            ServiceViewHelper.showOrHidePopup(_SUCCESS_POPUP_ID, "').show();");
          }
          else
          {
            ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
          }
        } catch( Exception ex ) {
          s_log.finer("Caught exception ("+ex.getClass()+") when testing connection using host and port.");
          ServiceViewHelper.showOrHidePopup(_FAILED_POPUP_ID, "').show();");
          return;
        }
      }
    }
  }
}

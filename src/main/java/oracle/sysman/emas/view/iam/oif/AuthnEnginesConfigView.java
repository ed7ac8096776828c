/*
 * Backs the JSF/ADF Faces page that edits authentication engine settings held in a view-scoped
 * AuthnEnginesConfigModel. Every handler that needs the model looks it up again by the same EL
 * key, and no handler caches it in a field. Value-change handlers for each engine's enable
 * checkbox queue partial refreshes of the dependent fields. When the model reports the engine
 * enabled, they show an error if it is the default engine or used by an authentication mechanism.
 * Custom-engine deletion spans two requests: confirmDeleteCustomAuthnEngine opens a confirmation
 * dialog, and handleConfirmation receives the answer.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;
import javax.management.openmbean.OpenDataException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.AuthnEnginesConfigModel;
import oracle.sysman.emas.model.iam.oif.CustomSPAuthnEngine;
import oracle.sysman.emas.model.iam.oif.HTTPHeaderAttr;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Implements ConfirmationDlgListener so the shared confirmation dialog can deliver the user's
 * answer to handleConfirmation. The only instance state is the resource bundle.
 */
public class AuthnEnginesConfigView implements ConfirmationDlgListener
{
  /**
   * Handed to ConfirmationDlgUtil.showConfirmationDlg as the name of the listener bean for the
   * delete confirmation.
   */
  public static final String BEAN_NAME = "emas_view_iam_oif_AuthnEnginesConfigView";

  /**
   * Loaded once when the bean is constructed, using the client locale at that moment. Every
   * user-facing text and MessageFormat pattern below is read from it.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());

  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(AuthnEnginesConfigView.class);


  /**
   * Absolute client IDs resolved with findComponent from the view root. Each table ID is paired
   * with the ID of its toolbar delete button, and the two are used together when enabling or
   * resetting the delete action.
   */
  private static final String CUSTOM_AUTHN_ENGINE_TABLE = "emT:customAuthnEnginesCollection:customAuthnEnginesTable";
  private static final String CUSTOM_AUTHN_ENGINE_DEL_BUTTON = "emT:customAuthnEnginesCollection:customAuthnEnginesToolbar_delete";
  private static final String HTTP_HEADER_ATTR_COL_TABLE = "emT:httpHeaderAttrCollectorCollection:httpHeaderAttrCollectorTable";
  private static final String HTTP_HEADER_ATTR_COL_DEL_BUTTON = "emT:httpHeaderAttrCollectorCollection:httpHeaderAttrCollectorToolbar_delete";

  /**
   * Validates the LDAP password fields before anything is persisted. Any failed check shows an
   * error dialog and sets error, which suppresses both saveServerConfigData and
   * saveCustomAuthnEngines. When the check passes, credentials are saved through
   * saveServerConfigCreds before the general save, so credentials go first.
   */
  public void saveServerConfigData() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
                                            InstanceNotFoundException, MBeanException, ReflectionException, IOException,
                                            MalformedObjectNameException, OpenDataException, Exception
  {
    // Fetched from view scope, so it holds the user's unsaved edits for the current view.
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");
    // Stays false unless a validation branch fails; it is the only gate on the final save calls.
    boolean error = false;
     String msg;

    // validate LdapPassword
    if(model.isLdapenabled())
    {
      // Explicit password change. The two entries must be exactly equal as strings; for example,
      // "abc" against "abd" fails and no credential save happens.
      if(model.isLdappasswordchange())
      {

        if(model.getLdappassword().toString().compareTo(model.getLdappasswordConf().toString()) != 0)
        {
          error = true;
          Object[] args = new Object[]{m_bundle.getString("PASS"),
                                       m_bundle.getString("PASS_CONFIRM"),
                                       m_bundle.getString("LDAP")
                                      };
          msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        }
        else
        {
          model.saveServerConfigCreds();
        }

      }
      else if(model.getChangedConfigParamSet().contains("ldapconnectionurls") ||
              !model.getLdapbinddn().toString().equals(model.getLdapbinddn_orig()))
      {

        // Reached when the connection URLs or bind DN changed without a password change. Both
        // password fields must be re-entered: non-empty and not the literal six asterisks.
        if(model.getLdappassword().toString()!=null && 
           !model.getLdappassword().toString().equals("")&&
           !model.getLdappassword().toString().equals("******")&&
           model.getLdappasswordConf().toString()!=null &&
           !model.getLdappasswordConf().toString().equals("")&&
           !model.getLdappasswordConf().toString().equals("******"))
        {
          // Both fields are filled, so they must also be identical before saveServerConfigCreds
          // runs.
          if ( model.getLdappassword().toString().compareTo(model.getLdappasswordConf().toString() )!=0)
          {
            error = true;
            Object[] args = new Object[]{m_bundle.getString("PASS"),
                                         m_bundle.getString("PASS_CONFIRM"),
                                         m_bundle.getString("LDAP")
                                        };
            msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
          }
          else
          {
            model.saveServerConfigCreds();
          }
        }
        else
        {
          // One or both fields are empty or still six asterisks, so the save is blocked.
          error = true;
          Object[] args = new Object[]{m_bundle.getString("PASS"),
                                       m_bundle.getString("PASS_CONFIRM"),
                                       m_bundle.getString("LDAP"),
                                       m_bundle.getString("CONN_URLS"),
                                       m_bundle.getString("BIND_DN")
                                      };
          // PWD_MISSING_MSG gets five arguments, two more than PWD_MISMATCH_MSG: the connection
          // URL and bind DN labels as {3} and {4}.
          msg = MessageFormat.format(m_bundle.getString("PWD_MISSING_MSG"), args);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        }

      }
    }






    // Also reached with error false when LDAP is disabled or when nothing LDAP-related changed. In
    // those cases no credential save happens, only the general saves.
    if(!error)
    {
      // Server configuration is saved before the custom engines.
      model.saveServerConfigData();
      model.saveCustomAuthnEngines();
    }

  }

  
  /**
   * Shows a mismatch error if the two password fields differ, then calls model.testLDAPConnection
   * either way. The boolean result is reported as an information or error dialog, and any
   * exception becomes an error popup.
   */
  public void testLDAPconnection()
  {
      AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

      if ( model.getLdappassword().toString().compareTo(model.getLdappasswordConf().toString() )!=0)
      {
        Object[] args = new Object[]{m_bundle.getString("PASS"),                                     
                                     m_bundle.getString("PASS_CONFIRM"),
                                     m_bundle.getString("LDAP")
                                    };
        String msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
      }

      try
      {
   
        // true gives LDAP_CONN_SUC_MSG and false gives LDAP_CONN_ERR_MSG. Neither result changes
        // the model.
        if(model.testLDAPConnection())
        {
          String msg = m_bundle.getString("LDAP_CONN_SUC_MSG");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);
        }
        else
        {
          String msg = m_bundle.getString("LDAP_CONN_ERR_MSG");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        }
      }
      catch (Exception e)
      {
        // LDAP_CONN_TEST serves as both the popup title key and the concise message key.
        printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", "LDAP_CONN_TEST", "LDAP_CONN_TEST", e);
      }
  }
  
  /**
   * Tests the JNDI name from the RDBMS table settings through the model and reports the boolean
   * result in a dialog; an exception opens the DB_CONN_EXP popup instead.
   */
  public void testJNDIConnection()
  {
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    try
    {
      
      // The name is trimmed before the test, so "  name " is tested as "name".
      if(model.testJNDIConnection(model.getRdbmstablejndiname().toString().trim()))
      {
        String msg = m_bundle.getString("DB_CONN_SUC_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);
      }
      else
      {
        String msg = m_bundle.getString("DB_CONN_ERR_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
      }
    }
    catch (Exception e)
    {
      printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", "DB_CONN_EXP_TITLE", "DB_CONN_EXP_MSG", e);
    }
  }


  /**
   * Only the first selected row counts. When there is one, the header table's delete button is
   * enabled, given the enabled icon set and queued for partial rendering, so only the button
   * re-renders. An empty selection leaves the button as it is.
   */
  public void processHttpHeaderAttrSelection(SelectionEvent event) throws AbortProcessingException
  {
    m_log.info("In processHttpHeaderAttrSelection...");
    HTTPHeaderAttr selectedRow = null;
    // Reads the current selection from the table component rather than from the event.
    List<HTTPHeaderAttr> selectedRows = getSelectedRows(HTTP_HEADER_ATTR_COL_TABLE);
    if(selectedRows != null && selectedRows.size() > 0)
    {
      selectedRow = selectedRows.get(0);
    }

    if(selectedRow != null)
    {
      m_log.info("HTTP Header: " + selectedRow + " was selected");

      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent deleteButton = context.getViewRoot().findComponent(HTTP_HEADER_ATTR_COL_DEL_BUTTON);
      if(deleteButton != null)
      {
        // The found component is cast directly, so it must be a RichCommandToolbarButton; any
        // other type would raise ClassCastException.
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
        
        if (rb.isDisabled())
        {
          rb.setDisabled(false);
        }
        // The icons are set again on every selection, even when the button was already enabled.
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");
        
        // Queues only the button for re-rendering; the table itself is not refreshed here.
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);

      }      
    }  

  }


  /**
   * Appends a blank HTTPHeaderAttr to the list returned by the model. Selection is then cleared
   * and delete disabled, so the button cannot point at a row chosen before the add.
   */
  public void addHttpHeaderAttr(ActionEvent event)
  {
    m_log.info("In addHttpHeaderAttr...");
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");
    List<HTTPHeaderAttr> httpHeaderAttrList = model.getHttpheaderattrcollectorList();
    httpHeaderAttrList.add(new HTTPHeaderAttr());

    //  deselect the highlight row and disable the delete button
    resetSelectionAndToolBar(HTTP_HEADER_ATTR_COL_TABLE, HTTP_HEADER_ATTR_COL_DEL_BUTTON);

  }

 
  /**
   * Removes the first selected header row from the model's list, found by indexOf and therefore by
   * HTTPHeaderAttr equals. With no selection it only logs an error. In both cases the selection
   * and delete button are reset afterwards.
   */
  public void deleteHttpHeaderAttr(ActionEvent event)
  {
    m_log.info("In deleteHttpHeaderAttr...");
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");
    List<HTTPHeaderAttr> httpHeaderAttrList = model.getHttpheaderattrcollectorList();
    HTTPHeaderAttr selectedRow = null;
    List<HTTPHeaderAttr> selectedRows = getSelectedRows(HTTP_HEADER_ATTR_COL_TABLE);
    if(selectedRows != null && selectedRows.size() > 0)
    {
      selectedRow = selectedRows.get(0);
    }

    if(selectedRow != null)
    {
      // indexOf returns the first equal element, so with two equal rows the earlier one is the one
      // removed.
      int index = httpHeaderAttrList.indexOf(selectedRow);
      httpHeaderAttrList.remove(index);
    }
    else
    {
      m_log.error("no row as selected for deleteHttpHeaderAttr");
    }
    
    //  deselect the highlight row and disable the delete button
    resetSelectionAndToolBar(HTTP_HEADER_ATTR_COL_TABLE, HTTP_HEADER_ATTR_COL_DEL_BUTTON);
   
  }

  /**
   * Returns the raw List from TableUtilBean, which callers assign to typed lists unchecked; every
   * caller checks it for null and for emptiness.
   */
  private List getSelectedRows(String tableId)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table = context.getViewRoot().findComponent(tableId);
    
    return TableUtilBean.getSelectedRowData(table);
  }

  // returns true or false as string
  public String getHttpHeaderAttrRowSelected()
  {
    // Delegates to getRowSelected with the header table ID.
    return getRowSelected(HTTP_HEADER_ATTR_COL_TABLE);
  }

  /**
   * Shared by both table getters. A null or empty selection yields "false", and one or more
   * selected rows yield "true".
   */
  private String getRowSelected(String tableId)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table = context.getViewRoot().findComponent(tableId);
    List<String> httpHeaderAttrList = TableUtilBean.getSelectedRowData(table);

    if(httpHeaderAttrList != null && httpHeaderAttrList.size() > 0)
    {
      return "true";
    }
    else
    {
      return "false";
    }

  }

  /**
   * Persists the header collector list through the model, refreshes the page, then shows a
   * confirmation targeted at emT:inlineMsgParentLayout. Any exception skips the refresh and the
   * message and shows the HTTP_HEADER_ATTR_EXP popup instead.
   */
  public void updateHttpHeaderAttrCollector(DialogEvent event)
  {
	  try {
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");
    // Runs before the refresh so the refreshed page shows the saved state.
    model.updateHTTPHeaderAttrCollector();
    RefreshBean.refreshPage();

    // Show confirmation dialog
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                              m_bundle.getString("HTTP_HEADER_ATTR_CHG_SUC_MSG"),
                              m_bundle.getString("HTTP_HEADER_ATTR_CHG_SUC_MSG"), true, 
                              "emT:inlineMsgParentLayout");
    } catch (Exception e)
    {
        printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", "HTTP_HEADER_ATTR_EXP_TITLE", "HTTP_HEADER_ATTR_EXP_MSG", e);
    }

  }

  /**
   * Clears the table's selection and disables the given delete button. The button lookup sits
   * inside the table check, so if the table ID is not found the button keeps its current state.
   */
  private void resetSelectionAndToolBar(String tableComponent, String deleteButtonComponent)
  {
	  // deselect the highlight row
	    RichTable table = (RichTable) AdfUtil.viewRoot().findComponent(tableComponent);
	    if (table != null)
	    {
	      // Clearing the row keys deselects the row on the server side.
	      table.getSelectedRowKeys().clear();

	      // disable the delete button

	      UIComponent deleteButton = AdfUtil.viewRoot().findComponent(deleteButtonComponent);

	      if(deleteButton != null)
	      {
	        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
	        if(!rb.isDisabled())
	        {
	          rb.setDisabled(true);
	        }
	        // Disabled icon set, the counterpart of the enabled set applied in the selection
	        // handlers.
	        rb.setIcon("/images/delete_dis.png");
	        rb.setHoverIcon("/images/delete_ovr.png");
	        rb.setDepressedIcon("/images/delete_dwn_2.png");

	        // Only the button is queued for partial rendering here.
	        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
	      }
	    }


  }


  /**
   * Formats DISABLE_DEF_AUTHEN_ENGINE_ERROR_MSG with the engine label as {0} and shows it as an
   * error dialog. It leaves the model untouched.
   */
  public void diableDefaultAuthnEngineErrorMsg(String typeString)
  {
    Object[] args = new Object[]{typeString};
    String msg = MessageFormat.format(m_bundle.getString("DISABLE_DEF_AUTHEN_ENGINE_ERROR_MSG"), args);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
  }

  /**
   * Same as the default-engine error, but uses DISABLE_AUTHN_MECH_AUTHN_ENGINE_ERROR_MSG for an
   * engine that a mechanism still uses.
   */
  public void disableAuthnEngineInUse(String typeString)
  {
    Object[] args = new Object[]{typeString};
    String msg = MessageFormat.format(m_bundle.getString("DISABLE_AUTHN_MECH_AUTHN_ENGINE_ERROR_MSG"), args);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
  }

  /**
   * Queues the component with this view-root client ID for partial rendering, so it re-renders
   * with its current state.
   */
  public void updateUIComponent(String componentID) {
	  UIComponent component = AdfUtil.viewRoot().findComponent(componentID);
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
  }
  
  /**
   * The dependent OSSO fields are refreshed first on every change, before the model is read. The
   * model must report OSSO enabled for the next checks to run. Because of the else-if order, a
   * default-engine error takes precedence over an in-use error.
   */
  public void checkOSSODefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:ossouseruniqueid");
	  updateUIComponent("emT:ossologouturl");

    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isOssoenabled())
    {
      // The check trims the value and is case-sensitive: " osso " matches, "OSSO" does not.
      if(model.getDefaultauthnengine().toString().trim().compareTo("osso") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("OSSO"));
      }
      else if(model.getAuthnMechsInUse().contains("osso"))
      {
        disableAuthnEngineInUse(m_bundle.getString("OSSO"));
      }
      
      // enable the input boxes when the Engine is being enabled
  	  updateUIComponent("emT:ossoEnabled");
    }

  }



  /**
   * Refreshes only the logout URL field when the OSSO logout option changes.
   */
  public void checkOSSOLogoutEnabled(ValueChangeEvent event)
  {
  	  updateUIComponent("emT:ossologouturl");
  }

  /**
   * Same flow as the OSSO handler, with the OAM field IDs and the key "oam".
   */
  public void checkOAMDefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:oamUserUniqueIDAttr");
	  updateUIComponent("emT:oamCookieDomain");
	  updateUIComponent("emT:oamLogoutURL");  

    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isOamenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("oam") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("OAM"));
      }
      else if(model.getAuthnMechsInUse().contains("oam"))
      {
        disableAuthnEngineInUse(m_bundle.getString("OAM"));
      }
      
      // enable the input boxes when the Engine is being enabled
  	  updateUIComponent("emT:oamEnabled");
    
    }

  }

  /**
   * Refreshes the clear-cookie and redirect options along with the cookie domain and logout URL
   * fields when the OAM logout option changes.
   */
  public void checkOAMLogoutEnabled(ValueChangeEvent event)
  {
	  updateUIComponent("emT:oamClearCookie");
	  updateUIComponent("emT:oamRedirectLogout");
	  updateUIComponent("emT:oamCookieDomain");  
	  updateUIComponent("emT:oamLogoutURL");
  }

  /**
   * Refreshes the cookie domain field after the clear-cookie option changes.
   */
  public void checkOAMClearCookie(ValueChangeEvent event)
  {
	  updateUIComponent("emT:oamCookieDomain");
  }

  /**
   * Refreshes the logout URL field after the redirect option changes.
   */
  public void checkOAMRedirectToLogoutURL(ValueChangeEvent event)
  {
	  updateUIComponent("emT:oamLogoutURL");
  }


  /**
   * Same flow as the OSSO handler, with the header field IDs and the key "httpheader".
   */
  public void checkHTTPHeaderDefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:httpheaderUserUniqueIDAttr");
	  updateUIComponent("emT:httpheaderLogoutURL");

    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isHttpheaderenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("httpheader") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("HTTPHEADER"));
      }
      else if(model.getAuthnMechsInUse().contains("httpheader"))
      {
        disableAuthnEngineInUse(m_bundle.getString("HTTPHEADER"));
      }
      
      // enable the input boxes when the Engine is being enabled
	  updateUIComponent("emT:httpheaderEnabled");
    }

  }




  /**
   * Refreshes the header logout URL field when its logout option changes.
   */
  public void checkHTTPHeaderLogoutEnabled(ValueChangeEvent event)
  {
	  updateUIComponent("emT:httpheaderLogoutURL");
  }




  /**
   * Refreshes eleven LDAP components, including the test-connection control, then applies the
   * default-engine and in-use checks with the key "ldap".
   */
  public void checkLDAPDefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:ldapConnUrls");
	  updateUIComponent("emT:ldapBindDN");
	  updateUIComponent("emT:ldapPassword");
	  updateUIComponent("emT:ldapPasswordConfirm");
	  updateUIComponent("emT:ldapMaxConn");
	  updateUIComponent("emT:ldapUserCredID");  
	  updateUIComponent("emT:ldapUserUniqueID");  
	  updateUIComponent("emT:ldapPersonObjClass");  
	  updateUIComponent("emT:ldapBaseDN");  
	  updateUIComponent("emT:ldapConnTimeout");  
	  updateUIComponent("emT:ldapTestConn");
    
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isLdapenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("ldap") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("LDAP"));
      }
      else if(model.getAuthnMechsInUse().contains("ldap"))
      {
        disableAuthnEngineInUse(m_bundle.getString("LDAP"));
      }
      
      // enable the input boxes when the Engine is being enabled
	  updateUIComponent("emT:ldapEnabled");
    }

  }

  /**
   * Same flow for the key "rdbmssec", refreshing the JDBC URL and driver fields.
   */
  public void checkRDBMSSecDefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:rdbmssecJDBCURL");
	  updateUIComponent("emT:rdbmssecJDBCDriver");
	  
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isRdbmssecenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("rdbmssec") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("RDBMSSEC"));
      }
      else if(model.getAuthnMechsInUse().contains("rdbmssec"))
      {
        disableAuthnEngineInUse(m_bundle.getString("RDBMSSEC"));
      }
      
      // enable the input boxes when the Engine is being enabled
	  updateUIComponent("emT:rdbmssecEnabled");
    }

  }



  /**
   * Same flow for the key "rdbmstable", refreshing seven components, including the test-connection
   * control.
   */
  public void checkRDBMSTableDefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:rdbmstableJNDIName");
	  updateUIComponent("emT:rdbmstableLoginTable");
	  updateUIComponent("emT:rdbmstableLoginIDCol");
	  updateUIComponent("emT:rdbmstableUserUniqueIDAttr");  
	  updateUIComponent("emT:rdbmstableLoginPassCol");
	  updateUIComponent("emT:rdbmstablePassDigestAlg");
	  updateUIComponent("emT:rdbmstableTestDBConn");
    
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isRdbmstableenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("rdbmstable") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("RDBMSTABLE"));
      }
      else if(model.getAuthnMechsInUse().contains("rdbmstable"))
      {
        disableAuthnEngineInUse(m_bundle.getString("RDBMSTABLE"));
      }
      
      // enable the input boxes when the Engine is being enabled
	  updateUIComponent("emT:rdbmstableEnabled");
    }

  }

  /**
   * Same flow for the key "infocard", refreshing only the mechanism selection component.
   */
  public void checkInfocardDefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:infocardAuthnMechSelection");
	  
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isInfocardenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("infocard") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("INFOCARD"));
      }
      else if(model.getAuthnMechsInUse().contains("infocard"))
      {
        disableAuthnEngineInUse(m_bundle.getString("INFOCARD"));
      }
      
      // enable the input boxes when the Engine is being enabled
	  updateUIComponent("emT:infocardEnabled");
    }

  }


  /**
   * Same flow for the key "proxy", refreshing only the mechanism selection component.
   */
  public void checkProxyDefaultAuthnEngine(ValueChangeEvent event)
  {
	  updateUIComponent("emT:fedssoproxyAuthnMechSelection");
    
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isFedssoproxyenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("proxy") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("PROXY"));
      }
      else if(model.getAuthnMechsInUse().contains("proxy"))
      {
        disableAuthnEngineInUse(m_bundle.getString("PROXY"));
      }
      
      // enable the check box when the Engine is being enabled
	  updateUIComponent("emT:fedssoproxyEnabled");
    }

  }

  /**
   * Refreshes no dependent fields. When enabled, it applies the same two checks for "jaas" and
   * refreshes only the checkbox.
   */
  public void checkJAASDefaultAuthnEngine(ValueChangeEvent event)
  {
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    if(model.isJaasenabled())
    {
      if(model.getDefaultauthnengine().toString().trim().compareTo("jaas") == 0)
      {
        diableDefaultAuthnEngineErrorMsg(m_bundle.getString("JAAS"));
      }
      else if(model.getAuthnMechsInUse().contains("jaas"))
      {
        disableAuthnEngineInUse(m_bundle.getString("JAAS"));
      }
      
      // enable the check box when the Engine is being enabled
	  updateUIComponent("emT:jaasEnabled");
    }

  }

  /**
   * Acts on the selected row of the custom-engine table, not on the event value, so a row must be
   * selected; the result is dereferenced directly. If the row is enabled and is the default or in
   * use, it shows an error and refreshes the table. Otherwise it stores the opposite of the row's
   * current flag in the model.
   */
  public void checkCustomDefaultAuthnEngine(ValueChangeEvent event)
  {
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    CustomSPAuthnEngine selectedAuthnEngine = getSelectedAuthnEngine();
    
    // disable the check box when the Engine is being desabled
    if (selectedAuthnEngine.getEnabled())
    {
        // Compares the trimmed default engine with the row's engine ID, case-sensitively, just as
        // the built-in engines do.
        if(model.getDefaultauthnengine().toString().trim().compareTo(selectedAuthnEngine.getEngineID()) == 0)
        {
            diableDefaultAuthnEngineErrorMsg(selectedAuthnEngine.getName());
            
            // undo the checkbox
            updateUIComponent(CUSTOM_AUTHN_ENGINE_TABLE);
        }
        else if(model.getAuthnMechsInUse().contains(selectedAuthnEngine.getEngineID()))
        {
            disableAuthnEngineInUse(selectedAuthnEngine.getName());
            
            // undo the checkbox
            updateUIComponent(CUSTOM_AUTHN_ENGINE_TABLE);
        }
        else
        {
            // Enabled and unused, so the model records it as disabled: true becomes false.
            model.setCustomAuthnEngineEnabled(selectedAuthnEngine.getName(), selectedAuthnEngine.getEngineID(), false);
        }
    }
    else
    {
        // The row was disabled, so the model records it as enabled; no checks are needed to turn
        // an engine on.
        model.setCustomAuthnEngineEnabled(selectedAuthnEngine.getName(), selectedAuthnEngine.getEngineID(), true);
    }

  }


  /**
   * The same "true"/"false" string as the header getter, but for the custom-engine table.
   */
  public String getCustomAuthnEngineRowSelected()
  {
    return getRowSelected(CUSTOM_AUTHN_ENGINE_TABLE);
  }

  /**
   * Returns the first selected custom-engine row, or null when the selection data is null or
   * empty.
   */
  private CustomSPAuthnEngine getSelectedAuthnEngine()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table = context.getViewRoot().findComponent(CUSTOM_AUTHN_ENGINE_TABLE);
    List<CustomSPAuthnEngine> authnEngines = TableUtilBean.getSelectedRowData(table);
    CustomSPAuthnEngine selectedAuthnEngine = null;
    if(authnEngines != null && authnEngines.size() > 0)
    {
      selectedAuthnEngine = authnEngines.get(0);
    }

    return selectedAuthnEngine;
  }

  /**
   * Mirrors the header selection handler for the custom-engine table: it enables the delete button
   * with the enabled icons only when a row is selected.
   */
  public void processCustomAuthnEngineSelection(SelectionEvent event) throws AbortProcessingException
  {
    m_log.info("in processPeerProviderSelection() ......");
    CustomSPAuthnEngine selectedAuthnEngine = getSelectedAuthnEngine();
    
    if(selectedAuthnEngine != null)
    {
      m_log.info("custom Authn Engine: " + selectedAuthnEngine.getName() + " was selected.");

      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent deleteButton = context.getViewRoot().findComponent(CUSTOM_AUTHN_ENGINE_DEL_BUTTON);
      if(deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
        if (rb.isDisabled())
        {
          rb.setDisabled(false);
        }
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");

        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);

      }
    }

  }

  /**
   * Refreshes the web context, login path and logout path fields when a custom engine's enable
   * option changes.
   */
  public void checkCustomAuthnEngineEnabled(ValueChangeEvent event)
  {
	  updateUIComponent("emT:customAuthnEngineWebContext");
	  updateUIComponent("emT:customAuthnEngineLoginPath");
	  updateUIComponent("emT:customAuthnengineLogoutPath");
	  
  }



  /**
   * Refreshes only the logout path field when the custom engine's logout option changes.
   */
  public void checkCustomAuthnEngineLogoutEnabled(ValueChangeEvent event)
  {
	  updateUIComponent("emT:customAuthnengineLogoutPath");

  }

  /**
   * Reads the new engine's name before any model call, then runs updateDefaultAuthnEngine, adds
   * the engine, resets the table and refreshes the page. The confirmation names the engine. JMX
   * and IO exceptions are not caught here and propagate to the caller.
   */
  public void addCustomAuthnEngine(DialogEvent event) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
  {
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");
    String authnEngineName = model.getNewCustomAuthnEngine().getName();

    // see if the default authn engine has changed
    model.updateDefaultAuthnEngine();

    model.addCustomAuthnEngine();
    // Clears any selection and disables delete, so the button does not point at a row after the
    // table changes.
    resetCustomAuthnEngineTable();

    RefreshBean.refreshPage();

    // Show confirmation dialog
    Object[] confirmArg = new Object[]{authnEngineName};

    // The engine name is argument {0} of CUSTOM_AUTHN_ADD_SUC_MSG.
    String confirmMsg = MessageFormat.format(m_bundle.getString("CUSTOM_AUTHN_ADD_SUC_MSG"), confirmArg);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true, "emT:inlineMsgParentLayout");


  }


  /**
   * The selected engine is stored in pageFlowScope. handleConfirmation runs on a later request,
   * when the table selection may be gone, so it reads the engine from there. With no row selected,
   * no dialog is shown.
   */
  public void confirmDeleteCustomAuthnEngine()
  {
    // A null result from getSelectedAuthnEngine ends the method before anything is stored.
    m_log.info("in confirmDeleteCustomAuthnEngine() ......");
    CustomSPAuthnEngine authnEngine = getSelectedAuthnEngine();

    if (authnEngine == null)
    {
      return;
    }

    // Takes its locale from the bundle loaded at construction, not from a fresh client-locale
    // lookup.
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, OIFMsg.class.getName(),
                                                 null, null, m_bundle.getLocale());
    // The question text gets the engine name as {0} and the engine ID as {1}.
    Object[] args = new Object[]{authnEngine.getName(),authnEngine.getEngineID()};
    String msg;

    msg = MessageFormat.format(m_bundle.getString("CUSTOM_AUTHN_DEL_CONF_MSG"), args);

    data.setQuestionText(msg);
    data.setWidth(350);
    RequestContext requestContext = RequestContext.getCurrentInstance();
    // Stored before the dialog opens, so handleConfirmation can find it on the later request.
    requestContext.getPageFlowScope().put("selectedAuthnEngine", authnEngine);
    // BEAN_NAME identifies this bean as the listener for the dialog's buttons.
    ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);

  }

  /**
   * Acts only when the pressed button's ID is sdk_cnf_yes_id; any other button returns without
   * changes. It refuses to delete the default engine or an engine in use. Only a true result from
   * deleteCustomAuthnEngine leads to the default-engine update, table reset, refresh and success
   * message; a false result shows nothing.
   */
  public void handleConfirmation(ActionEvent event)
  {
    RequestContext requestContext = RequestContext.getCurrentInstance();
    // Reads the engine stored by confirmDeleteCustomAuthnEngine rather than the current table
    // selection.
    CustomSPAuthnEngine authnEngine = (CustomSPAuthnEngine) requestContext.getPageFlowScope().get("selectedAuthnEngine");
    AuthnEnginesConfigModel model = (AuthnEnginesConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnEnginesConfigModel");

    // see if user selected YES to delete the authn engine
    if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      try
      {
        // See if the delete authnEngine is the default authnEngine
        if(model.getDefaultauthnengine().toString().trim().compareTo(authnEngine.getEngineID()) == 0)
        {
          // show error message          
          Object[] args = new Object[]{authnEngine.getName()};
          // A default engine cannot be deleted; the engine name is argument {0}.
          String msg = MessageFormat.format(m_bundle.getString("CUSTOM_AUTHN_DEL_ERR_MSG"), args);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        }
        else if(model.getAuthnMechsInUse().contains(authnEngine.getEngineID()))
        {
          // show error message
          Object[] args = new Object[]{authnEngine.getName()};
          // An engine still used by an authentication mechanism cannot be deleted either; it gets
          // its own message key.
          String msg = MessageFormat.format(m_bundle.getString("CUSTOM_AUTHN_DEL_ERR_MSG_LOCAL"), args);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);

        }

        else if(model.deleteCustomAuthnEngine(authnEngine))
        {
          // see if the default authn engine has changed
          model.updateDefaultAuthnEngine();

          // Unselected data row and disable the delete button
          resetCustomAuthnEngineTable();

          // Runs after the table reset so the refreshed page shows no selected row.
          RefreshBean.refreshPage();

          // Show confirmation dialog
          Object[] confirmArg = new Object[]{authnEngine.getName()};

          // Uses the name from the stored engine, which remains available after deletion.
          String confirmMsg = MessageFormat.format(m_bundle.getString("CUSTOM_AUTHN_DEL_SUC_MSG"), confirmArg);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true,
                                    "emT:inlineMsgParentLayout");
        }
      }
      catch(MBeanException e)
      {
        // All four checked exception types map to the same CUSTOM_AUTHN_DEL popup, while runtime
        // exceptions are not caught here.
        printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", "CUSTOM_AUTHN_DEL", "CUSTOM_AUTHN_DEL", e);
      }
      catch(IOException e)
      {
        printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", "CUSTOM_AUTHN_DEL", "CUSTOM_AUTHN_DEL", e);
      }
      catch(ReflectionException e)
      {
        printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", "CUSTOM_AUTHN_DEL", "CUSTOM_AUTHN_DEL", e);
      }
      catch(InstanceNotFoundException e)
      {
        printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", "CUSTOM_AUTHN_DEL", "CUSTOM_AUTHN_DEL", e);
      }
    }

  }

  /**
   * Disables the custom-engine delete button and clears the table selection. Unlike
   * resetSelectionAndToolBar, it handles the two independently and also queues the table for
   * partial rendering, so the cleared selection shows.
   */
  private void resetCustomAuthnEngineTable()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent deleteButton = context.getViewRoot().findComponent(CUSTOM_AUTHN_ENGINE_DEL_BUTTON);
    if(deleteButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
      if(!rb.isDisabled())
      {
        rb.setDisabled(true);
      }
      rb.setIcon("/images/delete_dis.png");
      rb.setHoverIcon("/images/delete_ovr.png");
      rb.setDepressedIcon("/images/delete_dwn_2.png");

      AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);

    }

    UIComponent table = AdfUtil.viewRoot().findComponent(CUSTOM_AUTHN_ENGINE_TABLE);
    if(table != null)
    {
      RichTable richTable = (RichTable) table;
      RowKeySet keySet = richTable.getSelectedRowKeys();
      keySet.clear();
      // Without this, the table's old highlight could stay visible even though the row keys are
      // cleared.
      AdfUtil.addPartialTarget(table);
    }

  }


  /**
   * Builds an error popup from the bundle name and title key, the concise text for the msg key
   * resolved in m_bundle, and a detail line. The detail is GENERIC_ERROR_DETAILS with the
   * exception message as {0}; a null message is formatted as "null".
   */
  private void printExceptionMsg(String bundle, String title, String msg, Exception e)
  {
    // Read at call time, so it can differ from the locale used when m_bundle was loaded.
    Locale loc = NLSUtil.getClientLocale();
    ErrorPopupData error = new ErrorPopupData(bundle, title, null, null, e, loc);
    error.setEmErrorConciseMsg(m_bundle.getString(msg));
    String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS");
    // For example, an exception message "timeout" fills {0} of the details pattern with "timeout".
    String detail = MessageFormat.format(tmp, new String[]{e.getMessage()});
    error.setEmErrorDetailMsg(detail);
    ErrorPopupUtil.showErrorPopup(error);

  }
}

/*
 * Backs a page that shows and edits the single sign-on setup of one target's JPS configuration,
 * talking to the server through a JMX MBean connection. initializeData loads the message bundle,
 * fills in a default context, builds the provider and auth-level choice lists, then calls loadData
 * to read the stored setup into the bean's fields. The page then edits those fields, and
 * providerChanged swaps in preset values for a newly picked provider. applyChange turns the fields
 * into three CompositeData maps and sends them to the MBean's configureSSO and persist operations.
 * removeSSOService drops the SSO service type and persists. rscBundle is read by the later calls
 * and is set only in initializeData, so initializeData has to run first.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class SSOConfigAdminBean extends EMJpsASObject
{
  public static final String BEAN_NAME = "viewScope.emas_model_security_SSOConfig";

  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security","oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * Messages from SecurityConfigMsg, loaded in initializeData; applyChange and removeSSOService
   * read error text from it, including inside their catch blocks.
   */
  private ResourceBundle rscBundle;

  /**
   * Set true by setCurrentProviderInfo when a stored setup was found, and false when none was
   * found or the provider is cleared; providerChanged reads it to decide whether to reload from
   * the server.
   */
  private boolean ssoConfigured;
  private String loginURL;
  private String autologinURL;
  private String logoutURL;
  private List<LabelValuePair> providers;
  /**
   * ssoProviderType is the provider the page currently shows, while configuredProviderType keeps
   * the type stored on the server, so providerChanged can tell a switch back to the stored
   * provider from a switch to a new one.
   */
  private String ssoProviderType;
  private String configuredProviderType;
  private String providerClassName;
  private String ssoTokenType;
  private String tokenProviderClass;
  /**
   * Kept as an int holding one of the SSOInfo AUTH_LEVEL values (0 to 2), but exchanged with the
   * page as a string through getAuthLevel and setAuthLevel.
   */
  private int authLevel;
  private List<LabelValuePair> authLevels;
  /**
   * Extra service properties, which applyChange appends after its fixed rows; for a custom
   * provider they also carry the provider class and token settings.
   */
  private List<PropertyKeyValuePair> custProperties;
  private PropertyKeyValuePair selectedProperty;
  /**
   * JPS context that every MBean call is made against; null or empty is replaced with the server
   * default in initializeData.
   */
  private String context;
  /**
   * newProperty and newPropertyValue hold the page's input for addNewCustomProperty, which clears
   * both after adding a row.
   */
  private String newProperty;
  private String newPropertyValue;

  @Override
  public void initializeData()
  {
    super.initializeData();
    
    try
    {
      // load bundle
      rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());

      // get MBeanServer connection
      MBeanServerConnection mbconn = this.getMasConn();
      // A context set before initialization, for example through setContext, is kept; only null or
      // "" falls back to the default read from the MBean server.
      if ((context == null) || (context.equals("")))
        context = JpsMXBeanUtil.getDefaultContext(mbconn);

      // set the value for providers
      providers = new ArrayList<LabelValuePair>();
      // Provider choices pair a bundle label with an SSOInfo type code; the chosen code is what
      // ssoProviderType is later compared against with equals.
      LabelValuePair lv = new LabelValuePair();
      lv.setLabel(rscBundle.getString("OAM_PROVIDER"));
      lv.setValue(SSOInfo.PROVIDER_OAM_TYPE);
      providers.add(lv);
      lv = new LabelValuePair();
      lv.setLabel(rscBundle.getString("OSSO_PROVIDER"));
      lv.setValue(SSOInfo.PROVIDER_OSSO_TYPE);
      providers.add(lv);
      lv = new LabelValuePair();
      lv.setLabel(rscBundle.getString("CUSTOM_PROVIDER"));
      lv.setValue(SSOInfo.PROVIDER_CUSTOM_TYPE);
      providers.add(lv);
      // Auth-level values are the int constants written as strings, for example "2" for FORM, so
      // they match what getAuthLevel returns and setAuthLevel parses.
      authLevels = new ArrayList<LabelValuePair>();
      lv = new LabelValuePair();
      lv.setLabel(rscBundle.getString("SSO_AUTH_LEVEL_BASIC"));
      lv.setValue(Integer.toString(SSOInfo.AUTH_LEVEL_BASIC));
      authLevels.add(lv);
      lv = new LabelValuePair();
      lv.setLabel(rscBundle.getString("SSO_AUTH_LEVEL_FORM"));
      lv.setValue(Integer.toString(SSOInfo.AUTH_LEVEL_FORM));
      authLevels.add(lv);
      lv = new LabelValuePair();
      lv.setLabel(rscBundle.getString("SSO_AUTH_LEVEL_ANONYMOUS"));
      lv.setValue(Integer.toString(SSOInfo.AUTH_LEVEL_ANONYMOUS));
      authLevels.add(lv);

      // load data for SSO
      loadData(mbconn);
    }
    catch (Exception e)
    {
      // Any failure here, including a missing bundle key, is logged under EM-01051 and rethrown
      // with text from SecurityLogMsg, which is loaded again because rscBundle may be the thing
      // that failed.
      s_log.severe("EM-01051", e);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }
  }

  /**
   * Finds this target's JPS config MBean and fetches the SSO setup for the current context; a null
   * result means nothing is configured, so every field is blanked, the level is set to BASIC and
   * the property list is emptied.
   */
  private void loadData(MBeanServerConnection mbconn) throws Exception
  {
    ObjectName jpsConfig = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, this.getTargetName(), this.getTargetType());
    SSOInfo currentProviderInfo = SecurityConfigUtil.fetchSSOConfig(mbconn, jpsConfig, context);
    if (currentProviderInfo == null)
    {
      ssoConfigured = false;
      ssoProviderType = "";
      configuredProviderType = "";
      loginURL = "";
      logoutURL = "";
      autologinURL = "";
      authLevel = SSOInfo.AUTH_LEVEL_BASIC;
      ssoTokenType = "";
      tokenProviderClass = "";
      providerClassName = "";
      custProperties = new ArrayList<PropertyKeyValuePair>();
    }
    else
      setCurrentProviderInfo(currentProviderInfo);
  }

  /**
   * Copies a stored setup into the fields and sets both the shown and the stored provider type to
   * the same value. For a CUSTOM provider, the provider class, token type and token provider class
   * are appended to custProperties as editable rows. This is needed because applyChange's custom
   * branch writes only default.auth.level itself, and the other values must reach the server
   * through these rows.
   */
  private void setCurrentProviderInfo(SSOInfo currentProviderInfo)
  {
    ssoConfigured = true;
    loginURL = currentProviderInfo.getLoginURL();
    logoutURL = currentProviderInfo.getLogoutURL();
    autologinURL = currentProviderInfo.getReloginURL();
    ssoProviderType = currentProviderInfo.getProviderType();
    configuredProviderType = currentProviderInfo.getProviderType();
    authLevel = currentProviderInfo.getAuthLevel();
    ssoTokenType = currentProviderInfo.getSsoTokenType();
    tokenProviderClass = currentProviderInfo.getTokenProviderClass();
    providerClassName = currentProviderInfo.getProviderClassName();
    custProperties = currentProviderInfo.getCustProperties();

    // add data in custProperties
    if (ssoProviderType.equals(SSOInfo.PROVIDER_CUSTOM_TYPE))
    {
      // A stored custom setup may come back without a property list, so a new one is made to hold
      // the three rows.
      if (custProperties == null)
        custProperties = new ArrayList<PropertyKeyValuePair>();
      PropertyKeyValuePair lv = new PropertyKeyValuePair();
      lv.setKey("sso.provider.class");
      lv.setValue(providerClassName);
      custProperties.add(lv);
      lv = new PropertyKeyValuePair();
      lv.setKey("token.type");
      lv.setValue(ssoTokenType);
      custProperties.add(lv);
      lv = new PropertyKeyValuePair();
      lv.setKey("token.provider.class");
      lv.setValue(tokenProviderClass);
      custProperties.add(lv);
    }
  }

  /**
   * Builds three maps from the fields, login URLs, the auth-level table and the service
   * properties, then calls configureSSO and persist on the target's JPS config MBean. Any
   * exception in these steps is caught, logged and rethrown as EMSystemException with the
   * ERROR_MSG_CONFIGURE_SSO message.
   */
  public void applyChange() throws EMSystemException
  {
    MBeanServerConnection masConn = this.getMasConn();

    ObjectName objName = null;

    try
    {
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, this.getTargetName(), this.getTargetType());

      if (objName == null)
      {
        throwsEMSystemException(rscBundle.getString("ERROR_MSG_APPJPSCONFIG_DOESNOT_EXIST"), null);
      }
      
      // authLevels
      List<PropertyKeyValuePair> listProp = new ArrayList<PropertyKeyValuePair>();
      // The auth-level table does not depend on the selection: anonymous 0, BASIC 1, FORM 2, the
      // same numbers as the SSOInfo constants.
      PropertyKeyValuePair anon = new PropertyKeyValuePair();
      anon.setKey("type-level:anonymous");
      anon.setValue("0");
      listProp.add(anon);
      PropertyKeyValuePair basic = new PropertyKeyValuePair();
      basic.setKey("type-level:BASIC");
      basic.setValue("1");
      listProp.add(basic);
      PropertyKeyValuePair form = new PropertyKeyValuePair();
      form.setKey("type-level:FORM");
      form.setValue("2");
      listProp.add(form);
      CompositeData authLevelsSet = JpsOpenTypeUtil.createPortablMapCompositeData(listProp);

      // loginURI
      listProp = new ArrayList<PropertyKeyValuePair>();
      PropertyKeyValuePair login = new PropertyKeyValuePair();
      // Only one login URL is sent, keyed by the selected level. For example authLevel 0 gives
      // login.url.anonymous and 2 gives login.url.FORM; any value other than 0 or 1 also lands on
      // login.url.FORM.
      if (authLevel == SSOInfo.AUTH_LEVEL_ANONYMOUS)
        login.setKey("login.url.anonymous");
      else if (authLevel == SSOInfo.AUTH_LEVEL_BASIC)
        login.setKey("login.url.BASIC");
      else
        login.setKey("login.url.FORM");
      login.setValue(loginURL);
      listProp.add(login);
      // logout.url is left out when it is null or empty, rather than being sent blank.
      if ((logoutURL != null) && (logoutURL.length() > 0))
      {
        login = new PropertyKeyValuePair();
        login.setKey("logout.url");
        login.setValue(logoutURL);
        listProp.add(login);
      }
      // autologin.url is sent for every provider except OSSO, even when it is empty; the OSSO
      // preset in providerChanged sets it to "".
      if (!ssoProviderType.equals(SSOInfo.PROVIDER_OSSO_TYPE))
      {
        PropertyKeyValuePair autologin = new PropertyKeyValuePair();
        autologin.setKey("autologin.url");
        autologin.setValue(autologinURL);
        listProp.add(autologin);
      }
      CompositeData loginURISetData = JpsOpenTypeUtil.createPortablMapCompositeData(listProp);

      // service properties
      List<PropertyKeyValuePair> propTable = new ArrayList<PropertyKeyValuePair>();
      // For OAM and OSSO, the provider class, token type and token provider class are fixed
      // strings, whatever the matching fields hold; only authLevel and the custom rows come from
      // user input.
      if (ssoProviderType.equals(SSOInfo.PROVIDER_OAM_TYPE))
      {
        PropertyKeyValuePair pkv = new PropertyKeyValuePair();
        pkv.setKey("sso.provider.class");
        pkv.setValue("oracle.security.wls.oam.providers.sso.OAMSSOServiceProviderImpl");
        propTable.add(pkv);
        pkv = new PropertyKeyValuePair();
        pkv.setKey("default.auth.level");
        pkv.setValue(Integer.toString(authLevel));
        propTable.add(pkv);
        pkv = new PropertyKeyValuePair();
        pkv.setKey("token.type");
        pkv.setValue("OAMSSOToken");
        propTable.add(pkv);
        pkv = new PropertyKeyValuePair();
        pkv.setKey("token.provider.class");
        pkv.setValue("oracle.security.jps.wls.internal.sso.WlsTokenProvider");
        propTable.add(pkv);
        
        // Custom rows are copied after the fixed ones, so a row reusing a fixed key such as
        // token.type becomes a second entry with that key, not a replacement.
        if ((custProperties != null) && (custProperties.size() > 0))
        {
          for (int i = 0; i < custProperties.size(); i++)
          {
            pkv = new PropertyKeyValuePair();
            pkv.setKey(custProperties.get(i).getKey());
            pkv.setValue(custProperties.get(i).getValue());
            propTable.add(pkv);
          }
        }
      }
      else if (ssoProviderType.equals(SSOInfo.PROVIDER_OSSO_TYPE))
      {
        PropertyKeyValuePair pkv = new PropertyKeyValuePair();
        pkv.setKey("sso.provider.class");
        pkv.setValue("oracle.security.wls.oam.providers.sso.OSSOServiceProviderImpl");
        propTable.add(pkv);
        pkv = new PropertyKeyValuePair();
        pkv.setKey("default.auth.level");
        pkv.setValue(Integer.toString(authLevel));
        propTable.add(pkv);
        pkv = new PropertyKeyValuePair();
        pkv.setKey("token.type");
        pkv.setValue("OSSOToken");
        propTable.add(pkv);
        pkv = new PropertyKeyValuePair();
        pkv.setKey("token.provider.class");
        pkv.setValue("oracle.security.jps.wls.internal.sso.WlsTokenProvider");
        propTable.add(pkv);
        
        if ((custProperties != null) && (custProperties.size() > 0))
        {
          for (int i = 0; i < custProperties.size(); i++)
          {
            pkv = new PropertyKeyValuePair();
            pkv.setKey(custProperties.get(i).getKey());
            pkv.setValue(custProperties.get(i).getValue());
            propTable.add(pkv);
          }
        }
      }
      else
      {
        // Any type other than OAM or OSSO (CUSTOM, or an empty type) gets only default.auth.level
        // as a fixed row; everything else comes from custProperties.
        PropertyKeyValuePair pkv = new PropertyKeyValuePair();
        pkv.setKey("default.auth.level");
        pkv.setValue(Integer.toString(authLevel));
        propTable.add(pkv);
        
        if ((custProperties != null) && (custProperties.size() > 0))
        {
          for (int i = 0; i < custProperties.size(); i++)
          {
            pkv = new PropertyKeyValuePair();
            pkv.setKey(custProperties.get(i).getKey());
            pkv.setValue(custProperties.get(i).getValue());
            propTable.add(pkv);
          }
        }
      }
      
      CompositeData serviceProps = JpsOpenTypeUtil.createPortablMapCompositeData(propTable);

      // The argument and signature arrays must stay in the same order: context, login URLs, auth
      // levels, then service properties.
      masConn.invoke(objName, "configureSSO", new Object[]
      { context, loginURISetData, authLevelsSet, serviceProps }, new String[]
      { "java.lang.String", "javax.management.openmbean.CompositeData", "javax.management.openmbean.CompositeData",
          "javax.management.openmbean.CompositeData" });

      // persist runs only after configureSSO returns, so a failed configure is never saved.
      masConn.invoke(objName, "persist", new Object[]
      {}, new String[]
      {});
    }
    catch (Exception e)
    {
      String msg = rscBundle.getString("ERROR_MSG_CONFIGURE_SSO");
      s_log.severe(msg, e);
      throwsEMSystemException(msg, e);
    }
  }

  /**
   * Removes the SSO service type from the current context if the MBean reports one, then persists.
   * If no JPS config MBean is found or context is null, nothing is called.
   */
  public void removeSSOService()
  {
    MBeanServerConnection mbconn = this.getMasConn();

    ObjectName objName = null;

    try
    {
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, this.getTargetName(), this.getTargetType());

      if ((objName != null) && (context != null))
      {
        CompositeData srvInst = null;
        try
        {
          // An error while asking for the SSO service config is treated as having no SSO service,
          // so the removal is skipped but persist still runs.
          srvInst = (CompositeData) mbconn.invoke(objName, "getServiceConfig", new Object[]
          { context, "SSO" }, new String[]
          { "java.lang.String", "java.lang.String" });
        }
        catch (Exception e)
        {
          srvInst = null;
        }

        if (srvInst != null)
          mbconn.invoke(objName, "removeServiceType", new Object[]
          { context, "SSO" }, new String[]
          { "java.lang.String", "java.lang.String" });
        mbconn.invoke(objName, "persist", new Object[]
        {}, new String[]
        {});
      }
    }
    catch (Exception e)
    {
      // After a failure, persist is tried once more and its own error is ignored, so the caller
      // sees the first exception wrapped with the ERROR_MSG_UPDATE_SSO message.
      if ((objName != null) && (context != null))
        try
        {
          mbconn.invoke(objName, "persist", new Object[]
          {}, new String[]
          {});
        }
        catch (Exception e1)
        {
        }

      String msg = rscBundle.getString("ERROR_MSG_UPDATE_SSO");
      throwsEMSystemException(msg, e);
    }

  }

  /**
   * Resets the fields when the page picks a new provider. A null provider blanks the form the same
   * way an unconfigured load does, but tokenProviderClass and providerClassName are not cleared.
   * Picking the provider already stored on the server fetches its setup again and discards edits.
   * Any other provider loads presets. For example, with OAM stored, picking OSSO loads the OSSO
   * presets, and picking OAM again rereads the stored OAM values.
   */
  public void providerChanged(String newProvider) throws Exception
  {
    if (newProvider == null)
    {
      ssoConfigured = false;
      ssoProviderType = "";
      configuredProviderType = "";
      loginURL = "";
      logoutURL = "";
      autologinURL = "";
      authLevel = SSOInfo.AUTH_LEVEL_BASIC;
      ssoTokenType = "";
      custProperties = new ArrayList<PropertyKeyValuePair>();
      return;
    }
    
    // After a null pick, ssoConfigured is false and configuredProviderType is empty, so later
    // picks always take the preset branch until the data is loaded again.
    if (ssoConfigured && newProvider.equals(configuredProviderType))
    {
      MBeanServerConnection mbconn = this.getMasConn();
      ObjectName jpsConfig = JpsMXBeanUtil.queryJPSConfigObjectName(mbconn, this.getTargetName(), this.getTargetType());
      SSOInfo currentProviderInfo = SecurityConfigUtil.fetchSSOConfig(mbconn, jpsConfig, context);

      setCurrentProviderInfo(currentProviderInfo);
    }
    else
    {
      if (newProvider.equals(SSOInfo.PROVIDER_OAM_TYPE))
      {
        // Only the OAM branch assigns ssoProviderType here; the OSSO and custom branches leave it
        // to setSsoProviderType.
        ssoProviderType = SSOInfo.PROVIDER_OAM_TYPE;
        // The ${app.context} placeholder is kept as literal text, and applyChange sends it to
        // configureSSO unchanged.
        loginURL = "/${app.context}/adfAuthentication";
        logoutURL = "";
        autologinURL = "/obrar.cgi";
        authLevel = SSOInfo.AUTH_LEVEL_BASIC;
        ssoTokenType = "OAMSSOToken";
        tokenProviderClass = "oracle.security.jps.wls.internal.sso.WlsTokenProvider";
        providerClassName = "oracle.security.wls.oam.providers.sso.OAMSSOServiceProviderImpl";
        custProperties = new ArrayList<PropertyKeyValuePair>();
      }
      else if (newProvider.equals(SSOInfo.PROVIDER_OSSO_TYPE))
      {
        loginURL = "/${app.context}/adfAuthentication";
        autologinURL = "";
        logoutURL = "";
        authLevel = SSOInfo.AUTH_LEVEL_BASIC;
        ssoTokenType = "OSSOToken";
        tokenProviderClass = "oracle.security.jps.wls.internal.sso.WlsTokenProvider";
        providerClassName = "oracle.security.wls.oam.providers.sso.OSSOServiceProviderImpl";
        custProperties = new ArrayList<PropertyKeyValuePair>();
      }
      else
      {
        // The custom preset seeds three empty rows for the provider class and token settings,
        // because the custom branch of applyChange writes nothing of its own for them.
        loginURL = "";
        logoutURL = "";
        autologinURL = "";
        authLevel = SSOInfo.AUTH_LEVEL_BASIC;
        ssoTokenType = "";
        custProperties = new ArrayList<PropertyKeyValuePair>();
        PropertyKeyValuePair lv = new PropertyKeyValuePair();
        lv.setKey("sso.provider.class");
        lv.setValue("");
        custProperties.add(lv);
        lv = new PropertyKeyValuePair();
        lv.setKey("token.type");
        lv.setValue("");
        custProperties.add(lv);
        lv = new PropertyKeyValuePair();
        lv.setKey("token.provider.class");
        lv.setValue("");
        custProperties.add(lv);
      }
    }
  }

  /**
   * A null or empty name is ignored. The key is trimmed but the value is not, and an existing key
   * is not checked for (containsPropKey can do that), so a duplicate row can be added.
   */
  public void addNewCustomProperty()
  {
    if ((newProperty == null) || (newProperty.equals("")))
      return;

    if (custProperties == null)
      custProperties = new ArrayList<PropertyKeyValuePair>();
    PropertyKeyValuePair lvp = new PropertyKeyValuePair();
    lvp.setKey(newProperty.trim());
    lvp.setValue(newPropertyValue);
    custProperties.add(lvp);

    newProperty = "";
    newPropertyValue = "";
  }

  /**
   * Copies the selected row's value onto every row with the same key, so duplicate keys all
   * receive the new value.
   */
  public void editCustomProperty()
  {
    if ((selectedProperty == null) || (custProperties == null))
      return;

    String key = selectedProperty.getKey();
    String value = selectedProperty.getValue();
    for (int i = 0; i < custProperties.size(); i++)
    {
      if (custProperties.get(i).getKey().equals(key))
        custProperties.get(i).setValue(value);
    }
  }

  /**
   * Exact, case-sensitive key match; returns false when there is no list yet.
   */
  public boolean containsPropKey(String keyName)
  {
    if (custProperties == null)
      return false;

    for (PropertyKeyValuePair lvp : custProperties)
    {
      if (lvp.getKey().equals(keyName))
        return true;
    }

    return false;
  }

  /**
   * Removes the first row whose key matches the selection, then clears the selection so a second
   * call does nothing.
   */
  public void removeCustomProperty()
  {
    if ((selectedProperty == null) || (custProperties == null))
      return;

    removePropFromList(custProperties, selectedProperty);
    selectedProperty = null;
  }

  public void setSsoConfigured(boolean ssoConfigured)
  {
    this.ssoConfigured = ssoConfigured;
  }

  /**
   * Rows are matched by key, not by identity, and only the first match is removed. With no match,
   * ret stays null and list.remove(null) removes nothing unless the list holds a null.
   */
  private void removePropFromList(List<PropertyKeyValuePair> list, PropertyKeyValuePair pkv)
  {
    PropertyKeyValuePair ret = null;

    for (PropertyKeyValuePair item : list)
    {
      if (item.getKey().equals(pkv.getKey()))
      {
        ret = item;
        break;
      }
    }

    list.remove(ret);
  }

  public boolean isSsoConfigured()
  {
    return ssoConfigured;
  }

  public void setSsoProviderType(String ssoProviderType)
  {
    this.ssoProviderType = ssoProviderType;
  }

  public String getSsoProviderType()
  {
    return ssoProviderType;
  }

  public void setLoginURL(String loginURL)
  {
    this.loginURL = loginURL;
  }

  public String getLoginURL()
  {
    return loginURL;
  }

  public void setAutologinURL(String autologinURL)
  {
    this.autologinURL = autologinURL;
  }

  public String getAutologinURL()
  {
    return autologinURL;
  }

  public void setCustProperties(List<PropertyKeyValuePair> custProperties)
  {
    this.custProperties = custProperties;
  }

  public List<PropertyKeyValuePair> getCustProperties()
  {
    return custProperties;
  }

  public void setContext(String context)
  {
    this.context = context;
  }

  public String getContext()
  {
    return context;
  }

  public void setProviders(List<LabelValuePair> providers)
  {
    this.providers = providers;
  }

  public List<LabelValuePair> getProviders()
  {
    return providers;
  }

  public void setProviderClassName(String providerClassName)
  {
    this.providerClassName = providerClassName;
  }

  public String getProviderClassName()
  {
    return providerClassName;
  }

  public void setSsoTokenType(String ssoTokenType)
  {
    this.ssoTokenType = ssoTokenType;
  }

  public String getSsoTokenType()
  {
    return ssoTokenType;
  }

  public void setTokenProviderClass(String tokenProviderClass)
  {
    this.tokenProviderClass = tokenProviderClass;
  }

  public String getTokenProviderClass()
  {
    return tokenProviderClass;
  }

  /**
   * Parses the value chosen from authLevels, for example "0" becomes AUTH_LEVEL_ANONYMOUS; null or
   * non-numeric text throws NumberFormatException.
   */
  public void setAuthLevel(String authLevel)
  {
    this.authLevel = Integer.valueOf(authLevel);
  }

  /**
   * Returned as a string so it matches the values in the authLevels choice list.
   */
  public String getAuthLevel()
  {
    return String.valueOf(authLevel);
  }

  public void setAuthLevels(List<LabelValuePair> authLevels)
  {
    this.authLevels = authLevels;
  }

  public List<LabelValuePair> getAuthLevels()
  {
    return authLevels;
  }

  public void setNewProperty(String newProperty)
  {
    this.newProperty = newProperty;
  }

  public String getNewProperty()
  {
    return newProperty;
  }

  public void setNewPropertyValue(String newPropertyValue)
  {
    this.newPropertyValue = newPropertyValue;
  }

  public String getNewPropertyValue()
  {
    return newPropertyValue;
  }

  public void setSelectedProperty(PropertyKeyValuePair selectedProperty)
  {
    this.selectedProperty = selectedProperty;
  }

  public PropertyKeyValuePair getSelectedProperty()
  {
    return selectedProperty;
  }

  public void setLogoutURL(String logoutURL)
  {
    this.logoutURL = logoutURL;
  }

  public String getLogoutURL()
  {
    return logoutURL;
  }
}

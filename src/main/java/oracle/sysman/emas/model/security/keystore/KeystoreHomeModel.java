/*
 * Backs a keystore management page by turning user actions into JMX operations on a remote
 * security MBean reached through getMasConn. Each public method looks up the keystore MBean's
 * ObjectName again (grantPermission looks up the global policy MBean instead) and passes it with
 * the connection to a private overload that does the invoke. A null ObjectName is only logged, so
 * nothing is invoked; other failures are logged and handed to throwsEMSystemException with a
 * localized message. A stripe exists as a keystore named "_dummy_keystore_": createStripe and
 * deleteStripe create and delete it, and findKeystoreList hides it. Passwords arrive as strings
 * and are sent to the MBean as char arrays after KeystoreUtil.decipher.
 */
package oracle.sysman.emas.model.security.keystore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;

public class KeystoreHomeModel extends EMJpsASObject
{
private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
                                               "oracle.sysman.emas.rsc.security.SecurityLogMsg");
   
  public static final String BEAN_NAME = "viewScope.emas_model_security_keystore_KeystoreHome";

  /**
   * Holds the MBean's FarmKeyStoreConfigured attribute as read by findKeystoreConfigured. It is
   * forced to false when the MBean instance is missing and keeps its previous value, false by
   * default, when the ObjectName lookup returns null.
   */
  private boolean keystoreConfigured;

  @Override
  public void initializeData()
  {
    super.initializeData();

    try
    {
        findKeystoreConfigured();
    }
    catch (Exception e)
    {
      s_log.severe("EM-01051", e);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }

  }
  //Reads whether the farm keystore is configured
  public void findKeystoreConfigured()
  {
   MBeanServerConnection mbconn = this.getMasConn();
   // The lookup can return null, which is checked inside the try below rather than here.
   ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());
   
    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());
    try
    {
        // With no MBean found, only an error is logged, so keystoreConfigured keeps whatever value
        // it had.
        if (objName == null)
        {
            s_log.severe("EM_01101");
        }
        else
        {
           // The attribute comes back as a Boolean and is unboxed into the primitive setter.
           this.setKeystoreConfigured((Boolean)mbconn.getAttribute(objName, "FarmKeyStoreConfigured"));
        }
    }
    catch (InstanceNotFoundException e)
    {
        // A missing MBean instance is treated as FarmKeyStoreConfigured=false
        s_log.info("Keystore not configured, No instance of " + objName.toString() + " found");
        this.setKeystoreConfigured(false);
    }
    catch (Exception e)
    {
      // Any other failure, such as a connection error or a failed cast, is logged and reported
      // with the localized ERROR_GET_KS_CONFIGURE text.
      s_log.severe("EM_01102", e);
      String msg = rscBundle.getString("ERROR_GET_KS_CONFIGURE");
      throwsEMSystemException(msg, e);
    }
  }

  /**
   * Lists keystores for one stripe, or for every stripe when stripe is "*". The wildcard result is
   * a tree of stripe entries holding keystore entries; any other value gives a flat list of
   * keystores.
   */
  public List<KeystoreInfo> findKeystoreList(String stripe) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());

    return findKeystoreList(mbconn, objName, stripe);
  }
 /**
  * Builds the list from the MBean's listKeyStores result, reading each real keystore's protection
  * mode through setPropertiesForKeystore. The list is empty when objName is null. If the MBean
  * instance is missing, the configured flag is cleared and the entries built so far are returned
  * instead of raising an error.
  */
 private List<KeystoreInfo> findKeystoreList(MBeanServerConnection mbconn, ObjectName objName,
                                               String stripe) throws EMSystemException
  {
    if (s_log.isFinerEnabled())
      s_log.entering(KeystoreHomeModel.class.getName(), "findKeystoreList",
                     new Object[] { mbconn, objName, stripe });
    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());

    List<KeystoreInfo> newKeystoreList = new ArrayList<KeystoreInfo>();
    try
    {
      if (objName == null)
      {
        s_log.severe("EM_01101");
      }
      else
      {
        // With the wildcard, each returned name has the form "stripe/keystore". With a named
        // stripe, the names are bare keystore names.
        String[] keystoreNames =
          (String[])mbconn.invoke(objName, "listKeyStores", new Object[] { stripe },
                                  new String[] { "java.lang.String" });
         // Example: ["app/_dummy_keystore_", "app/ks1", "sys/ks2"] gives two stripe entries. "app"
         // is created by its placeholder and then receives ks1 through getStripeObject; "sys" is
         // created together with its child ks2.
         if (stripe.equalsIgnoreCase("*"))
        {
            // Records stripes that already have an entry in newKeystoreList, so each stripe gets
            // exactly one stripe entry.
            Set<String> stripes = new HashSet<String>();
            for (String keystoreName : keystoreNames)
            {
                KeystoreInfo newkeystore = new KeystoreInfo();
                // Names with no slash or with more than one slash do not give exactly two tokens;
                // they are logged as EM_01103 and skipped.
                String[] tokens = keystoreName.split("/");
                if(tokens.length == 2)
                {
                    String stripeTmp = tokens[0];
                // The first name seen for a stripe creates the stripe entry. It uses the stripe
                // name as both stripeName and name and has type "stripe", the three fields
                // getStripeObject matches on.
                if (!stripes.contains(stripeTmp))
                {
                  newkeystore.setStripeName(tokens[0]);
                  newkeystore.setName(tokens[0]);
                  newkeystore.setType("stripe");
                  newkeystore.setProtectionDesc("");
                  // The placeholder keystore only marks that the stripe exists, so it never
                  // becomes a child entry.
                  if (!tokens[1].equals("_dummy_keystore_"))
                  {
                      // Uses the three-argument constructor and still sets the type explicitly
                      // before the properties are read.
                      KeystoreInfo newKeystore1 = new KeystoreInfo(tokens[0], tokens[1], "keystore");  
                      newKeystore1.setType("keystore");  
                      setPropertiesForKeystore(mbconn, objName, newKeystore1, tokens[0], tokens[1]);
                      newkeystore.addNewKeyStore(newKeystore1);   
                   }
                    stripes.add(stripeTmp);
                    newKeystoreList.add(newkeystore);
                   }
                else
                {
                   // Later names for a known stripe become keystore entries attached to the stripe
                   // entry made earlier. Placeholders are again skipped.
                   if (!tokens[1].equals("_dummy_keystore_"))
                   {
                      newkeystore.setStripeName(tokens[0]);
                      newkeystore.setName(tokens[1]);
                      newkeystore.setType("keystore");
                      setPropertiesForKeystore(mbconn, objName, newkeystore, tokens[0], tokens[1]);
                      // The lookup always finds a match here, because a stripe is added to the set
                      // and to the list in the same step.
                      KeystoreInfo stripeObj = getStripeObject(newKeystoreList, stripeTmp);
                      stripeObj.addNewKeyStore(newkeystore);   
                    }
                }
              }
            else
            {
              // log invalid format
              s_log.warning("EM_01103");
            }
          }
        }
        else
        {
            // Names here are used exactly as returned, with no splitting; the stripe comes from
            // the argument.
            for (String keystoreName : keystoreNames)
            {
                KeystoreInfo newKeystore = new KeystoreInfo();

                newKeystore.setStripeName(stripe);
                newKeystore.setName(keystoreName);
                newKeystore.setType("keystore");
                setPropertiesForKeystore(mbconn, objName, newKeystore, stripe, keystoreName);
                newKeystoreList.add(newKeystore);
            }
         }
      }
    }
    catch (InstanceNotFoundException e)
    {
        // A missing MBean instance is treated as FarmKeyStoreConfigured=false
        s_log.info("Keystore not configured, No instance of " + objName.toString() + " found");
        // The exception can come from listKeyStores or from a per-keystore properties call, so the
        // list may hold some entries.
        this.setKeystoreConfigured(false);
    }
    catch (Exception e)
    {
      s_log.severe("EM_01104", e);
      String msg = rscBundle.getString("ERROR_MSG_GET_KEYSTORES");
      // Failures from setPropertiesForKeystore reach this catch too, so one unreadable keystore
      // fails the whole listing.
      throwsEMSystemException(msg, e);
    }
     if (s_log.isFinerEnabled())
      s_log.exiting(KeystoreHomeModel.class.getName(), "findKeystoreList",
                    new Object[] { mbconn, objName, stripe });

    return newKeystoreList;
  }

  //get this keystores properties and see if it is password protected or policy protected

  private void setPropertiesForKeystore(MBeanServerConnection mbconn, ObjectName objName,
                                        KeystoreInfo info, String stripe,
                                        String keystore) throws Exception
  {
    if (s_log.isFinerEnabled())
        s_log.entering(KeystoreHomeModel.class.getName(), "setPropertiesForKeystore",
                       new Object[] { mbconn, objName, stripe, keystore });

    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());

    try
    {
        CompositeData propertiesMap =
            (CompositeData)mbconn.invoke(objName, "getKeyStoreProperties", new Object[]{ stripe, keystore },
                                    new String[] { "java.lang.String", "java.lang.String" });
        // The cast assumes getKeyStoreProperties returns composite data whose "options" item is an
        // array of composites.
        CompositeData [] properties = (CompositeData [])propertiesMap.get("options");
        for (CompositeData property : properties)
        {
            String propertyKey = (String)property.get("Key");
            if (propertyKey.equalsIgnoreCase("permissionProtected"))
            {
            String type = (String)property.get("Value");
              if (type != null)
              {
                if (type.equalsIgnoreCase("true"))
                {
                  info.setProtection("policy");
                  info.setProtectionDesc(rscBundle.getString("POLICY"));
                }
                else
                {
                  info.setProtection("password");
                  info.setProtectionDesc(rscBundle.getString("PASSWORD"));
                }
              }
            }
          }
    }
    catch (Exception e)
    {
      // The exception is rethrown unchanged, so the caller's catch reports it, and the exiting
      // trace below is skipped.
      throw e;
    }
     if (s_log.isFinerEnabled())
      s_log.exiting(KeystoreHomeModel.class.getName(), "setPropertiesForKeystore",
                    new Object[] { mbconn, objName, stripe, keystore });

  }

  /**
   * A stripe is made by creating the placeholder keystore under it with policy protection and no
   * password. The name is trimmed first, so " app " creates stripe "app".
   */
  public void createStripe(String newStripeName) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType()); 
    createKeystore(mbconn, objName, newStripeName.trim(), "_dummy_keystore_", "policy", "");
  }

  /**
   * Only the keystore name is trimmed; the stripe name is passed as given.
   */
  public void createKeystore(String stripeName, String keystoreName, String protection,
                             String password) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName  objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, this.getTargetName(), this.getTargetType());  
      createKeystore(mbconn, objName, stripeName, keystoreName.trim(), protection, password);
  }

  /**
   * Maps protection to the MBean's boolean, where true means policy protection. With objName null
   * it only logs, and the caller gets no error.
   */
  private void createKeystore(MBeanServerConnection mconn, ObjectName objName, String stripeName,
                              String keystoreName, String protection,
                              String password) throws EMSystemException
  {
    if (s_log.isFinerEnabled())
        s_log.entering(KeystoreHomeModel.class.getName(), "createKeystore",
                       new Object[] { mconn, objName, stripeName, keystoreName, protection });

    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());

    try
    {
        if (objName == null)
        {
            s_log.severe("EM_01101");
        }
      else
      {
        // Only "password", matched case-insensitively, gives false. "policy" and any other value
        // give true.
        boolean flag = true; //parameter for "policy"
        if (protection.equalsIgnoreCase("password"))
            flag = false;
        else if (protection.equalsIgnoreCase("policy"))
            flag = true;
        else
            flag = true;
        // A null or empty password is sent as an empty char array without calling
        // KeystoreUtil.decipher; the same rule is used by every password parameter in this class.
        char[] passwordInChar = password != null && password.length() > 0 ? KeystoreUtil.decipher(password) : new char[]{};
        // The signature strings pick the MBean operation: "[C" is the JMX type name for char[],
        // and "boolean" the primitive type.
        mconn.invoke(objName, "createKeyStore",
                     new Object[] { stripeName, keystoreName, passwordInChar, flag },
                     new String[] { "java.lang.String", "java.lang.String", "[C","boolean" });
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM_01108", e);
      // The message template is filled with the stripe name first and the keystore name second.
      String msg =
        String.format(rscBundle.getString("ERROR_MSG_CREATE_KEYSTORE"), stripeName, keystoreName);

      throwsEMSystemException(msg, e);
    }
    if (s_log.isFinerEnabled())
        s_log.exiting(KeystoreHomeModel.class.getName(), "createKeystore",
                       new Object[] { mconn, objName, stripeName, keystoreName, protection });
  }

 // Grants keystore access permission to the given code source in the system policy
  public void grantPermission(String stripe, String keystore, String codeURL) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    // This uses the global policy MBean, not the keystore MBean used by the other operations.
    ObjectName  objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, this.getTargetName(), this.getTargetType());
    grantPermission(mbconn, objName, stripe, keystore, codeURL);
  }

  private void grantPermission(MBeanServerConnection mconn, ObjectName objName, String stripe,
                               String keystore,
                               String codeURL) throws EMSystemException
  {
      if (s_log.isFinerEnabled())
          s_log.entering(KeystoreHomeModel.class.getName(), "grantPermission",
                         new Object[] { mconn, objName, stripe, keystore, codeURL });
    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());

    try
    {
      codeURL = codeURL.trim();
      String targetURL = "stripeName=" + stripe + ",keystoreName=" + keystore + ",alias=*";

      List<PermissionInfo> permissionList = new ArrayList<PermissionInfo>();

      PermissionInfo perm = new PermissionInfo();
      perm.setPermissionClass("oracle.security.jps.service.keystore.KeyStoreAccessPermission");
      perm.setTargetUrl(targetURL);
      perm.setActions("*");

      permissionList.add(perm);

      // grantToSystemPolicy takes an array of grants, here holding just one.
      CompositeData[] objGrants = new CompositeData[1];
      objGrants[0] =
          JpsOpenTypeUtil.constructPortableGrantCompositeData(codeURL, new ArrayList<>(),
                                                              permissionList);

      mconn.invoke(objName, "grantToSystemPolicy", new Object[] { objGrants },
                   new String[] { "[Ljavax.management.openmbean.CompositeData;" });
    }
    catch (Exception e)
    {
      s_log.severe("EM_01109", e);
      String msg = rscBundle.getString("ERROR_MSG_GRANT_PERMISSION");

      throwsEMSystemException(msg, e);
    }
       if (s_log.isFinerEnabled())
          s_log.exiting(KeystoreHomeModel.class.getName(), "grantPermission",
                              new Object[] { mconn, objName, stripe, keystore, codeURL });
   }

  /**
   * Deleting a stripe means deleting its placeholder keystore with an empty password. Only the
   * stripe name and keystore name are read by the private deleteKeystore, so the type and
   * protection set here do not affect the call.
   */
  public void deleteStripe(String stripe) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(), getTargetType());

    KeystoreInfo info = new KeystoreInfo();
    info.setStripeName(stripe);
    info.setType("keystore");
    info.setName("_dummy_keystore_");
    info.setProtection("policy");    // set default
    deleteKeystore(mbconn, objName, info, "");
  }

  public void deleteKeystore(KeystoreInfo keystore, String password) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(), getTargetType());
    deleteKeystore(mbconn, objName, keystore, password);
  }

  /**
   * Sends the stripe, the keystore name and the password to deleteKeyStore. Failures are reported
   * with both names filled into the localized message.
   */
  private void deleteKeystore(MBeanServerConnection mconn, ObjectName objName,
                              KeystoreInfo keystore, String password) throws EMSystemException
  {
      if (s_log.isFinerEnabled())
          s_log.entering(KeystoreHomeModel.class.getName(), "deleteKeystore",
                         new Object[] { mconn, objName, keystore });

    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());

    try
    {
      if (objName == null)
      {
        s_log.severe("EM_01101");
      }
      else
      {
        String stripe = keystore.getStripeName();
        String name = keystore.getName();
        char[] passwordInChar = password != null && password.length() > 0 ? KeystoreUtil.decipher(password) : new char[]{};
        mconn.invoke(objName, "deleteKeyStore",
                     new Object[] { stripe, name, passwordInChar },
                       new String[] { "java.lang.String", "java.lang.String",
                                         "[C" });
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM_01105", e);
      String msg =
        String.format(rscBundle.getString("ERROR_MSG_DELETE_KEYSTORE"), keystore.getStripeName(),
                      keystore.getName());

      throwsEMSystemException(msg, e);
    }
     if (s_log.isFinerEnabled())
          s_log.exiting(KeystoreHomeModel.class.getName(), "deleteKeystore",
                         new Object[] { mconn, objName, keystore });
    }

  /**
   * Passes normally when the password opens the keystore and otherwise raises the error from the
   * private overload. There is no return value.
   */
  public void checkPassword(KeystoreInfo keystore, String password) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(), getTargetType());
    checkPassword(mbconn, objName, keystore, password);
  }

  /**
   * Checks the password by asking the MBean to list all aliases ("*") with it and discarding the
   * result. Only an exception signals a wrong password or another failure, which becomes
   * ERROR_MSG_CHECK_PASSWORD.
   */
  private void checkPassword(MBeanServerConnection mconn, ObjectName objName, KeystoreInfo keystore,
                              String password) throws EMSystemException
  {

    if (s_log.isFinerEnabled())
        s_log.entering(KeystoreHomeModel.class.getName(), "checkPassword",
                       new Object[] { mconn, objName, keystore });

    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());

    try
    {
      if (objName == null)
      {
        s_log.severe("EM_01101");
      }
      else
      {
        String stripe = keystore.getStripeName();
        String name = keystore.getName();
        char[] passwordInChar = password != null && password.length() > 0 ? KeystoreUtil.decipher(password) : new char[]{};
        mconn.invoke(objName, "listAliases",
                     new Object[] { stripe, name, passwordInChar, "*" },
                     new String[] { "java.lang.String", "java.lang.String", "[C","java.lang.String"});
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM_01110", e);
      String msg =
        String.format(rscBundle.getString("ERROR_MSG_CHECK_PASSWORD"), keystore.getStripeName(),
                      keystore.getName());

      throwsEMSystemException(msg, e);
    }
    if (s_log.isFinerEnabled())
          s_log.exiting(KeystoreHomeModel.class.getName(), "checkPassword",
                         new Object[] { mconn, objName, keystore });
}

  public void changePassword(KeystoreInfo keystore, String oldPwd,
                             String newPwd) throws EMSystemException
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(), getTargetType());
    changePassword(mbconn, objName, keystore, oldPwd, newPwd);
  }

  /**
   * Both the old and the new password follow the same empty-or-decipher rule before
   * changeKeyStorePassword is invoked.
   */
  private void changePassword(MBeanServerConnection mconn, ObjectName objName, KeystoreInfo keystore,
                              String oldPwd, String newPwd) throws EMSystemException
  {

    if (s_log.isFinerEnabled())
        s_log.entering(KeystoreHomeModel.class.getName(), "changePassword",
                       new Object[] { mconn, objName, keystore });
    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());
    try
    {
      if (objName == null)
      {
        s_log.severe("EM_01101");
      }
      else
      {
        String stripe = keystore.getStripeName();
        String name = keystore.getName();
        char[] oldPwdInChar = oldPwd != null && oldPwd.length() > 0 ? KeystoreUtil.decipher(oldPwd) : new char[]{};
        char[] newPwdInChar = newPwd != null && newPwd.length() > 0 ? KeystoreUtil.decipher(newPwd) : new char[]{};
        mconn.invoke(objName, "changeKeyStorePassword",
                     new Object[] { stripe, name, oldPwdInChar, newPwdInChar },
                     new String[] { "java.lang.String", "java.lang.String",
                                    "[C", "[C" });
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM_01106", e);
      String msg =
        String.format(rscBundle.getString("ERROR_MSG_CHANGE_PASSWORD"), keystore.getStripeName(),
                      keystore.getName());

      throwsEMSystemException(msg, e);
    }
    if (s_log.isFinerEnabled())
        s_log.exiting(KeystoreHomeModel.class.getName(), "changePassword",
                       new Object[] { mconn, objName, keystore });
  }
    public boolean validatePwd(String password)
  {
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(), getTargetType());
      return validatePwd(mbconn, objName, password);
  }

    /**
     * Returns the MBean's isPasswordValid answer. valid starts as true, and any exception is only
     * logged at fine, so a failed call, including one made with a null objName, reports the
     * password as valid.
     */
    private boolean validatePwd(MBeanServerConnection mconn, ObjectName objName, String password)
  {
    if (s_log.isFinerEnabled())
        s_log.entering(KeystoreHomeModel.class.getName(), "validatePwd",
                       new Object[] { mconn, objName});
    boolean valid = true;
    try
    {
        char[] passwordInChar = password != null && password.length() > 0 ? KeystoreUtil.decipher(password) : new char[]{};
        valid = (Boolean) mconn.invoke(objName, "isPasswordValid", new Object[]{passwordInChar}, new String[] {"[C"});
    }
    catch (Exception e)
    {
      s_log.fine("EM_01107", e);
    }
    if (s_log.isFinerEnabled())
          s_log.exiting(KeystoreHomeModel.class.getName(), "validatePwd",
                         new Object[] { mconn, objName});
    return valid;
  }

  /**
   * Returns distinct stripe names in the order the wildcard listing first shows them. Stripes that
   * hold only their placeholder keystore are included. A null name array or a null ObjectName
   * gives an empty list.
   */
  public List<String> findStripes() throws EMSystemException
  {
    List<String> stripes = new ArrayList<String>();

    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryKeystoreObjectName(mbconn, getTargetName(), getTargetType());
    if (s_log.isFinerEnabled())
     s_log.entering(KeystoreHomeModel.class.getName(), "findStripes");
   
    ResourceBundle rscBundle = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(),
                                                        NLSUtil.getClientLocale());
    try
    {
      if (objName == null)
      {
        s_log.severe("EM_01101");
      }
      else
      {

        String[] keystoreNames =
          (String[])mbconn.invoke(objName, "listKeyStores", new Object[]{"*"}, new String[]{"java.lang.String"});
          if(keystoreNames != null)
        {
            for (String keystoreName : keystoreNames)
            {

                String[] tokens = keystoreName.split("/");
                // As in findKeystoreList, only "stripe/keystore" names count; any other shape is
                // logged as EM_01103.
                if(tokens.length == 2)
                {
                    // The list is searched each time to avoid duplicates, so the check grows
                    // linearly with the number of stripes.
                    if (!stripes.contains(tokens[0]))
                    {
                        stripes.add(tokens[0]);
                    }
                }
         else
         {
            s_log.warning("EM_01103");
         }
      }
     }
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM_01104", e);
      String msg = rscBundle.getString("ERROR_MSG_GET_KEYSTORES");

      throwsEMSystemException(msg, e);
    }
   if (s_log.isFinerEnabled())
    s_log.exiting(KeystoreHomeModel.class.getName(), "findStripes");
       return stripes;
  }

  //Finds the stripe entry with the given name in the list
  private KeystoreInfo getStripeObject(List<KeystoreInfo> list,
                                       String stripe)
  {
    Iterator iter = list.iterator();
    while (iter.hasNext())
    {
        KeystoreInfo temp = (KeystoreInfo)iter.next();
        if (temp.getStripeName().equalsIgnoreCase(stripe) && temp.getName().equalsIgnoreCase(stripe) &&
            temp.getType().equalsIgnoreCase("stripe"))
            return temp;
    }
    return null;
  }

  public void setKeystoreConfigured(boolean keystoreConfigured)
  {
    this.keystoreConfigured = keystoreConfigured;
  }

  /**
   * Reflects the most recent read by findKeystoreConfigured or the reset after a missing MBean
   * instance, and is false if neither has happened.
   */
  public boolean isKeystoreConfigured()
  {
    return keystoreConfigured;
  }


}

/*
 * Holds process-wide EM CLI client state in one eagerly built instance: which configuration store
 * is in use (an in-memory store or the user's persistent configuration manager), which cookie
 * handler to hand out, the launch mode and whether the install is of the Advanced type. A static
 * initializer runs init once at class load. init reads system properties, the install's
 * version.txt and the EMCLI_STATE_DIR environment variable, picks the store, reinitializes logging
 * and, outside inline mode, registers change listeners, itself among them. setProperty writes
 * through the current store and then notifies every registered listener in registration order.
 * Because of that, setting EMCLI_STATE_DIR to NONE makes this object swap in a fresh in-memory
 * store.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.config.ConfigPropertyChangeListener;
import oracle.sysman.emCLI.config.ConfigStore;
import oracle.sysman.emCLI.config.InMemoryConfigStore;
import oracle.sysman.emCLI.omsbrowser.CookieHandler;
import oracle.sysman.emCLI.omsbrowser.DefaultCookieHandler;
import oracle.sysman.emCLI.omsbrowser.InMemoryCookieHandler;
import oracle.sysman.emCLI.verb.SetupVerb;
import oracle.sysman.emSDK.emCLI.Logging;

/**
* This singleton class manages the state of the EM CLI client.
* <p>
* It decides whether the CLI client starts in persistent store mode or in
* in-memory store mode, i.e. without writing anything to the file system.
* The in-memory mode is selected when the EMCLI_STATE_DIR environment
* variable is set to NONE.
*/

public class EMCLIStateManager implements ConfigPropertyChangeListener {


      /**
       * Cookie handler used in stateless mode
       */
      
   CookieHandler cookieHandler;



    public static enum MODE_OF_OPERATION {INMEMORY,PERSISTENT_STORE};
    /**
     * Created before the static block at the end of the class calls init, so instance field
     * initializers such as the listener list and the INMEMORY default have already run when init
     * starts.
     */
    private static EMCLIStateManager instance=new EMCLIStateManager();

    private EMCLIStateManager() {
    }
    public static EMCLIStateManager getInstance() {
      return instance;
    }
    /**
     * Stays INMEMORY unless init picks stateful mode; the inline path returns without touching it.
     */
    public MODE_OF_OPERATION getModeOfOperation() {
      return mode;
    }

    public boolean isInMemoryMode() {
      return getModeOfOperation().equals(MODE_OF_OPERATION.INMEMORY);
    }

    /**
     * Yields defaultValue both when no store exists yet and when the key is absent. The name is
     * passed to the store unchanged, whereas the one-argument overload first maps it through
     * ConfigProperty.getPropertyName.
     */
    public String getProperty(String name,String defaultValue) {
       String propertyValue = ((configStore != null)?configStore.getProperty(name):null);

       if (null==propertyValue)

        return defaultValue;

       else

        return propertyValue;
    }

    /**
     * Before any store is set, only EMCLI_INSTALL_HOME can resolve, from emcliInstallHome; every
     * other name yields null.
     */
    public String getProperty(String name) {
      if (null==configStore)
      {
          if (name.equals(ConfigProperty.EMCLI_INSTALL_HOME.name()) && emcliInstallHome != null)
               return emcliInstallHome;
        return null;
      }
      else
        return (configStore.getProperty(ConfigProperty.getPropertyName(name)));
     }
    public boolean hasProperty(String name) {
        return (null != this.getProperty(name));
    }
    /**
     * A store must already be set, because the write goes straight to configStore. An
     * EMCLI_OMS_URL value is first normalized by SetupVerb, and a malformed URL surfaces as a
     * RuntimeException carrying only the original message. Listeners get the caller's name, not
     * the mapped store key.
     */
    public void setProperty(String name,String value) {
        if("EMCLI_OMS_URL".equals(name)){
          try {
            String newvalue=SetupVerb.getCorrectedUrl(value);
            value=newvalue;
          } catch (MalformedURLException e) {
            throw new RuntimeException(e.getMessage());
          }
        }
        this.configStore.setProperty(ConfigProperty.getPropertyName(name),value,true);
        for (ConfigPropertyChangeListener listener:propertyChangeListeners) {
            listener.onConfigPropertyChange(name, value);
        }
    }


    /**
     * In-memory mode shares the single handler created in init or onConfigPropertyChange;
     * persistent mode builds a new DefaultCookieHandler on each call.
     */
    public CookieHandler getCookieHandler(URL url, CLIClientConfigurationManager conf, boolean prime) {
       if(isInMemoryMode())
       {
         return cookieHandler;
       }
       else
       {
         return new DefaultCookieHandler(url, conf,prime);
       }
    }


    public ConfigStore getConfigStore() {
      return configStore;
    }
    public void setConfigStore(ConfigStore configStore) {
      this.configStore = configStore;
    }

    public void addConfigPropertyChangeListener(ConfigPropertyChangeListener listener) {
      propertyChangeListeners.add(listener);
    }
    public void removeConfigPropertyChangeListener(ConfigPropertyChangeListener listener) {
      propertyChangeListeners.remove(listener);
    }
    public LaunchHandler.CLILaunchMode getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(LaunchHandler.CLILaunchMode launchMode) {
        this.launchMode = launchMode;
    }

    private void init(){

      // True only when the system property inlineEmcliMode is set to "true", ignoring case.
      boolean processInlineEmcliMode= Boolean.getBoolean("inlineEmcliMode");
      String emcliInstallDir=System.getProperty("emcli.dir");
      // The inline path skips the install-directory check, version.txt and logging setup and
      // registers no listeners.
      if(processInlineEmcliMode)
      {
        isEmcliAdvanced=true;
        emcliInstallHome=emcliInstallDir;
        configStore=new InMemoryConfigStore();
        // No listeners exist yet, so this write notifies nobody.
        setProperty(ConfigProperty.EMCLI_INSTALL_HOME.name(), emcliInstallDir);
        cookieHandler=new InMemoryCookieHandler();
        return;
      }
      // Outside inline mode, emcli.dir must name an existing path, or class loading fails with
      // this exception.
      if(null==emcliInstallDir || !(new File(emcliInstallDir).exists()))
          throw new IllegalStateException("EM CLI Installation directory doesn'exist");
      else
      {
          isEmcliAdvanced=false;
          Properties properties=new Properties();
          try {
              // Logging is initialized with a null directory so that errors raised before the
              // store is chosen can still be logged; each branch below reinitializes it.
              Logging.init(null);      //initialize the logging with null directory for early errors
              FileInputStream versionStream=new FileInputStream(new File(emcliInstallDir+"/version.txt"));
              try {
                properties.load(versionStream);
              } finally {
                versionStream.close();
              }
              String type=properties.getProperty("Type");
              // Only the exact value "Advanced" sets the flag; a missing Type key leaves it false.
              if(null!=type && "Advanced".equals(type))
              {
                isEmcliAdvanced=true;
              }
              Logging.getLogger().log(Level.INFO,"EM CLI Type : " + type);

              // Read from the process environment, not from system properties; only the exact
              // string NONE selects stateless mode.
              String emcliConfigMode=System.getenv(ConfigProperty.EMCLI_STATE_DIR.name());
              if(null!=emcliConfigMode && "NONE".equals(emcliConfigMode)){ // stateless mode
                 Logging.getLogger().log(Level.CONFIG, "EM CLI Starting in Stateless Mode");
                 configStore=new InMemoryConfigStore();
                
                 /*
                  * Put the install directory into the in-memory config store first.
                  */
                 setProperty(ConfigProperty.EMCLI_INSTALL_HOME.name(), emcliInstallDir);
                 // Read from the new in-memory store. A null result makes Logging.init receive
                 // null.
                 String logLocation=getProperty(ConfigProperty.EMCLI_LOG_LOC.name());
                 Logging.init(null!=logLocation?new File(logLocation):null); // reinitialize the logger
                 mode=MODE_OF_OPERATION.INMEMORY;
                 cookieHandler=new InMemoryCookieHandler();
              }
              else { //stateful mode
                 Logging.getLogger().log(Level.CONFIG,"EM CLI Starting in Stateful Mode");
                 String userhome=System.getProperty("user.home");
                 // Stateful mode puts logs under the user.home directory.
                 Logging.init(new File(userhome)); // reinitialize the logger
                 mode=MODE_OF_OPERATION.PERSISTENT_STORE;
                  try {
                    configStore=CLIClientConfigurationManager.getUserConfigurationManager();
                  } catch (IOException e) {
                    throw new IllegalStateException(e);
                  }
              }
              // Registered only after the store is chosen, so the setProperty calls made earlier
              // in init reach no listener. The order here is the order in which setProperty
              // notifies.
              this.addConfigPropertyChangeListener(Logging.getLogLocationChangeListener());
              this.addConfigPropertyChangeListener(this);
              this.addConfigPropertyChangeListener(EMCLIExtensionManager.getInstance());
              this.addConfigPropertyChangeListener(CLILogger.getLogLevelChangeListener());


          } catch (FileNotFoundException e) {
              throw new IllegalStateException("EM CLI is not installed correctly");

          } catch (IOException e) {
              throw new IllegalStateException("EM CLI is not installed correctly");
          }
        }
    }


    @Override
    public void onConfigPropertyChange(String propertyName, String propertyValue) {
      // Reacts only when EMCLI_STATE_DIR becomes exactly NONE; any other value leaves the mode and
      // store unchanged.
      if (propertyName.equals(ConfigProperty.EMCLI_STATE_DIR.getName()) &&
           propertyValue.equals("NONE")) {
          Logging.getLogger().log(Level.INFO, "EM CLI Toggling to Stateless Mode");
          // The previous store is replaced and its values are not carried over.
          configStore=new InMemoryConfigStore();

          String emcliInstallDir=System.getProperty("emcli.dir");
          // This nested setProperty notifies every listener again, this one included, but the name
          // is EMCLI_INSTALL_HOME, so this branch is not re-entered.
          setProperty(ConfigProperty.EMCLI_INSTALL_HOME.name(), emcliInstallDir);
          String logLocation=getProperty(ConfigProperty.EMCLI_LOG_LOC.name());
          Logging.init(null!=logLocation?new File(logLocation):null);
          mode=MODE_OF_OPERATION.INMEMORY;
          cookieHandler=new InMemoryCookieHandler();
      }


    }
    public boolean isEmcliAdvanced() {
        return isEmcliAdvanced;
      }

    private MODE_OF_OPERATION mode = MODE_OF_OPERATION.INMEMORY;
    private ConfigStore configStore;
    private List<ConfigPropertyChangeListener> propertyChangeListeners = new ArrayList<ConfigPropertyChangeListener>();
    private LaunchHandler.CLILaunchMode launchMode;
    private boolean isEmcliAdvanced=false;
    /**
     * Set only on the inline path; getProperty uses it as the install home while no store exists.
     */
    private String emcliInstallHome=null;
    static {

      instance.init();
    }
}

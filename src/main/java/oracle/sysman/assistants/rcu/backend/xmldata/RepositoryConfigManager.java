/*
 * Loads component metadata from XML: a component info document, per-component config files,
 * per-component repository config files, and a storage document with per-component storage files.
 * parseXmlData drives the whole sequence with Oracle's SAXParser, routing elements through
 * ParseManager to handler objects, and then copies the handlers' results into fields that the
 * getters serve. Whether the config and storage file lists come from the registration manager or
 * from the parsed documents depends on the static dynamic discovery flag, which either constructor
 * can switch off. The parse-result getters return null until parseXmlData has run, so callers must
 * invoke it first.
 */
package oracle.sysman.assistants.rcu.backend.xmldata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.assistants.common.storage.StorageDatafileBean;
import oracle.sysman.assistants.common.storage.StorageTablespaceBean;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.ScriptError;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.xml.ParseManager;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentConfigFileBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentStorageFileBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ExecutionDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrefixSettingsBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.RepositoryConfigBean;
import oracle.sysman.assistants.rcu.backend.xmldata.handlers.ComponentInfoHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.handlers.RCUValidator;
import oracle.sysman.assistants.rcu.backend.xmldata.handlers.RepositoryConfigHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.handlers.StorageTablespaceHandler;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RepositoryConfigManager
{
  /**
   * Components in the order the handler produced them, plus grouping components appended under
   * dynamic discovery; entries are later removed when their repository config or storage file is
   * missing.
   */
  private ArrayList<ComponentInfoBean>        m_componentInfoList            = null;
  private List<ComponentConfigFileBean>       m_componentConfigFileList      = null;
  private List<ComponentStorageFileBean>      m_componentStorageFileList     = null;

  private PrereqDescriptorBean                m_createGlobalPrereqDesc       = null;
  private PrereqDescriptorBean                m_dropGlobalPrereqDesc         = null;
  private PrereqDescriptorBean                m_dataLoadGlobalPrereqDesc     = null;
  private PrereqDescriptorBean                m_systemLoadGlobalPrereqDesc   = null;
  private PrereqDescriptorBean                m_registerGlobalPrereqDesc     = null;
  private PrereqDescriptorBean                m_deregisterGlobalPrereqDesc   = null;
  private ExecutionDescriptorBean             m_preLoadExecDesc              = null;
  private ExecutionDescriptorBean             m_postLoadExecDesc             = null;
  private ExecutionDescriptorBean             m_dataLoadExecDesc             = null;

  private PrefixSettingsBean                  m_prefixSettingsBean           = null;

  private ArrayList<ScriptError>              m_globalFatalErrorList         = null;
  private ArrayList<ScriptError>              m_globalIgnorableErrorList     = null;
  /**
   * Keyed by component id and filled only for non-grouping components whose repository config file
   * exists, so a missing key means the component was grouping or was skipped.
   */
  private HashMap<String, RepositoryConfigBean> m_repositoryConfigMap        = null;
  /**
   * Built from the storage handler after every storage file is parsed; the datafile list follows
   * the order of these tablespaces.
   */
  private ArrayList<StorageTablespaceBean>    m_tablespaceList               = null;
  private ArrayList<StorageDatafileBean>      m_datafileList                 = null;

  private String                              m_dtdLocation                  = null;
  /**
   * Set from the DTD location in parseXmlData and reused by every later parse, so DTD references
   * in all documents resolve against the same place; the private parse methods rely on it being
   * set first.
   */
  private URL                                 m_baseURL                      = null;
  private String                              m_componentInfoXMLFile         = null;
  private String                              m_storageXMLFile               = null;
  /**
   * Holds the DTD validation switch; the true default stands only until a constructor assigns it.
   */
  private boolean                             m_validate                     = true;

  private String                              m_componentInfoDisplayName     = null;
  private String                              m_resourceBundlePackage        = null;
  /**
   * Only stored and returned; nothing in this class reads it.
   */
  private String                              m_currentComponentId           = null;
  private ArrayList<ComponentInfoBean>        m_componentInfoInvalidList     = null;

  public RepositoryConfigManager()
  {
    String validateStr = null;

    // The DTD location comes only from the property, after variable substitution; there is no
    // command-line or override source for it.
    m_dtdLocation = VariableSubstUtil.substituteVariables(PropertyManager.getProperty("DTD_LOCATION"));
    RCUModel model = SingletonRCUModel.getModel();
    // Precedence is a non-empty command-line location, then the override property, then the
    // default property below. Example: command line empty and override set to a path means that
    // path is used and dynamic discovery is turned off.
    String value = model.getCommandLineParser().getComponentInfoXMLLocation();
    String overrideValue = PropertyManager.getOverrideRCUProperty("COMPONENT_INFO_LOCATION");
    value = StringUtil.isNotEmpty(value) ? value : overrideValue;
    if (value == null || value.length() == 0)
    {
      m_componentInfoXMLFile = VariableSubstUtil.substituteVariables(PropertyManager.getProperty("COMPONENT_INFO_LOCATION"));
    }
    else
    {
      // An explicit component info file means the file lists are taken from that document instead
      // of the registration manager, so discovery is switched off.
      m_componentInfoXMLFile = value;
      // disable dynamic discovery
      RCURegistrationManager.setDynamicDiscoveryEnabled(false);
      // notify user that dynamic discovery is disabled.
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("DISABLING_DYNAMIC_DISCOVERY", new String[]{"ComponentInfoXML"}));
      
    }
    
    value = "";
    overrideValue = "";
    // Same precedence for the storage document; either explicit location alone disables discovery
    // for the whole run, because the flag is static state on RCURegistrationManager.
    value = model.getCommandLineParser().getStorageXMLLocation();
    overrideValue = PropertyManager.getOverrideRCUProperty("STORAGE_INFO_LOCATION");
    value = StringUtil.isNotEmpty(value) ? value : overrideValue;
    if (value == null || value.length() == 0)
    {
      m_storageXMLFile = VariableSubstUtil.substituteVariables(PropertyManager.getProperty("STORAGE_INFO_LOCATION"));
    }
    else
    {
      // if override value is not null and schema xml is available, disable dynamic discovery
      m_storageXMLFile = value;
      // disable dynamic discovery
      RCURegistrationManager.setDynamicDiscoveryEnabled(false);
      // notify user that dynamic discovery is disabled.
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("DISABLING_DYNAMIC_DISCOVERY", new String[]{"StorageXML"}));
    }
    
   
    // The flag may already be off from elsewhere, so this message is logged whenever discovery is
    // off, not only when this constructor cleared it.
    if (!RCURegistrationManager.isDynamicDiscoveryEnabled())
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("DYNAMIC_DISCOVERY_DISABLED"));
    }
    String key = "DTD_VALIDATION";
    validateStr = PropertyManager.getProperty(key);
    // Boolean.valueOf gives true only for "true" in any case; a missing property (null) or any
    // other text turns validation off.
    m_validate = Boolean.valueOf(validateStr);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "DTD location : " + m_dtdLocation);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "ComponentInfo xml location : " + m_componentInfoXMLFile);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Storage xml location : " + m_storageXMLFile);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "DTD Validation : " + m_validate);
  }

  /**
   * Uses all locations exactly as given, with no variable substitution or fallback, logs them at
   * notification level instead of trace, and always disables dynamic discovery.
   */
  public RepositoryConfigManager(String dtdLocation, String compInfoXMLLocation, String storageXMLLocation, boolean dtdValidation)
  {

    m_dtdLocation = dtdLocation;
    m_componentInfoXMLFile = compInfoXMLLocation;
    m_storageXMLFile = storageXMLLocation;
    m_validate = dtdValidation;
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "DTD location : " + m_dtdLocation);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "ComponentInfo xml location : " + m_componentInfoXMLFile);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "Storage xml location : " + m_storageXMLFile);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "DTD Validation : " + m_validate);
    // explicitly disable dynamic discovery
    RCURegistrationManager.setDynamicDiscoveryEnabled(false);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("DYNAMIC_DISCOVERY_DISABLED"));

    
  }

  /**
   * Steps run in a fixed order: the component info document, then component config files, copying
   * the handler results, repository config files, and finally storage. The storage step reads and
   * prunes m_componentInfoList, so it must stay after that list is taken from the handler.
   */
  public void parseXmlData() throws SAXParseException, SAXException, IOException
  {
    // One handler is shared by the main document and every component config file, so all of them
    // accumulate into its lists, and the getters called on it afterward see the combined result.
    ComponentInfoHandler componentInfoHdlr = new ComponentInfoHandler();
    SAXParser parser = null;
    try
    {
      // Any failure while building the parser, errors included, is logged and rethrown as a
      // SAXException, so callers only see the declared exception types.
      parser = new SAXParser();
    }
    catch (Throwable t)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Caught SAXParseException while parsing Metadata: ", t);
      throw new SAXException("");
    }
    ParseManager parseMgr = new ParseManager();

    parseMgr.setElementHandler("ComponentInfo", componentInfoHdlr);

    // Use DTD validation only when validation is enabled
    parser.setValidationMode((m_validate) ? 2 : 0);
    // RCUValidator records validation problems rather than ending the parse; its validationError
    // flag and saxParseException are inspected after parse returns.
    RCUValidator handler = new RCUValidator();
    parser.setErrorHandler(handler);

    parser.setContentHandler(parseMgr);

    try
    {
      // Must be set before any private parse method runs, since each passes it to setBaseURL; a
      // MalformedURLException is turned into an IOException.
      m_baseURL = new File(m_dtdLocation).toURL();
    }
    catch (MalformedURLException mue)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Caught MalformedURLException:" + mue);
      throw new IOException(mue.getMessage());
    }

    parser.setBaseURL(m_baseURL);
    // There is no existence check for the main document, so a missing file surfaces as
    // FileNotFoundException; the reader uses the platform default charset.
    InputStreamReader in = new InputStreamReader(new FileInputStream(m_componentInfoXMLFile));
    try
    {
      parser.parse(in);
    }
    finally
    {
      // The finally block closes the reader even when parse throws.
      in.close();
    }
    // A recorded validation error is logged and shown through the model's message handler but does
    // not abort; processing continues with whatever the handler collected.
    if (handler.validationError == true)
    {
      String errorMsg = "XML Document has Error: " + handler.validationError + "\n" + handler.saxParseException.getMessage();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
          "XML Document has Error:" + handler.validationError + " " + handler.saxParseException.getMessage());
      SingletonRCUModel.getModel().getMessageHandler().showMessage(errorMsg);
    }
    else
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("XML_DOC_VALID", m_componentInfoXMLFile));
    }
 
    RCURegistrationManager rcuRegManager = RCURegistrationManager.getInstance();
    // Under discovery the config file list comes from the registration manager; otherwise it is
    // the list the handler read from the component info document.
    if (RCURegistrationManager.isDynamicDiscoveryEnabled())
    {
      m_componentConfigFileList = rcuRegManager.getComponentConfigFileList();
    }
    else
    {
      m_componentConfigFileList = componentInfoHdlr.getComponentConfigFileList();
    }

    if (m_componentConfigFileList != null)
    {
      // Removing through the iterator avoids ConcurrentModificationException and edits the very
      // list object that was returned.
      Iterator compIterator = m_componentConfigFileList.iterator();
      while (compIterator.hasNext())
      {
        ComponentConfigFileBean componentConfigFile = (ComponentConfigFileBean) compIterator.next();
        String fileName = componentConfigFile.getComponentConfigFile();
        fileName = VariableSubstUtil.substituteVariables(fileName);
        // The name is resolved by variable substitution before the existence check; an existing
        // file is parsed into the shared handler, a missing one is logged at notification level
        // and its entry dropped.
        if (new File(fileName).exists())
        {
          parseComponentConfigData(componentInfoHdlr, fileName);
        }
        else
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("COMP_CONFIG_FILE_MISSING", fileName));

          // remove the component
          compIterator.remove();
        }
      }
    }

    // Get PrefixSettings data from ComponentInfoHandler
    m_prefixSettingsBean = componentInfoHdlr.getPrefixSettingsBean();
    // Read after the config files are parsed, so it includes components those files contributed.
    m_componentInfoList = componentInfoHdlr.getComponentInfoList();

    if (RCURegistrationManager.isDynamicDiscoveryEnabled())
    {
      // Get the grouping components
      List<ComponentInfoBean> groupComps = rcuRegManager.getGroupingComponents();
      // check if the Grouping component is not already in the list and then add
      boolean found = false;

      // Each registered grouping component is appended only if no entry in the list is itself a
      // grouping component with the same id (case-sensitive). Example: registered groups A and B
      // with grouping A already listed means only B is added; a non-grouping entry with id B would
      // not count as a match.
      for (ComponentInfoBean groupComp : groupComps)
      {
        found = false;
        for (ComponentInfoBean comp : m_componentInfoList)
        {
          if (comp != null && comp.isGroupingComponent() && (comp.getComponentId() != null) &&  comp.getComponentId().equals(groupComp.getComponentId()))
          {
            found = true;
          }
        }
        if (!found)
        {
          m_componentInfoList.add(groupComp);
        }
      }
    }

    // Get global prereq descriptor from ComponentInfoHandler
    m_createGlobalPrereqDesc = componentInfoHdlr.getGlobalPrereqDescriptor();
    // Global prereqs for drop, load data, register, deregister
    m_dropGlobalPrereqDesc = componentInfoHdlr.getDropGlobalPrereqDescriptor();
    m_dataLoadGlobalPrereqDesc = componentInfoHdlr.getDataLoadGlobalPrereqDescriptor();
    m_systemLoadGlobalPrereqDesc = componentInfoHdlr.getSystemLoadGlobalPrereqDescriptor();
    m_registerGlobalPrereqDesc = componentInfoHdlr.getRegisterGlobalPrereqDescriptor();
    m_deregisterGlobalPrereqDesc = componentInfoHdlr.getDeregisterGlobalPrereqDescriptor();
    // Get global preLoadExec descriptor from ComponentInfoHandler
    m_preLoadExecDesc = componentInfoHdlr.getPreLoadExecDescriptor();
    // Get global postLoadExec descriptor from ComponentInfoHandler
    m_postLoadExecDesc = componentInfoHdlr.getPostLoadExecDescriptor();
    // Get global dataLoadExec descriptor from ComponentInfoHandler
    m_dataLoadExecDesc = componentInfoHdlr.getDataLoadExecDescriptor();

    m_globalFatalErrorList = componentInfoHdlr.getGlobalIgnorableErrorList();
    // Get global ignorable error list from ComponentInfoHandler
    m_globalIgnorableErrorList = componentInfoHdlr.getGlobalIgnorableErrorList();

    // In consolidate mode an ORA-01918 "user does not exist" entry is appended to the ignorable
    // list the handler returned.
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      ScriptError dropUserIgnore = new ScriptError();
      dropUserIgnore.setType("ORA-01918");
      dropUserIgnore.setError("user does not exist");
      m_globalIgnorableErrorList.add(dropUserIgnore);
    }

    m_componentInfoDisplayName = componentInfoHdlr.getDisplayName();
    m_resourceBundlePackage = componentInfoHdlr.getResourceBundlePackage();
    // get the list of invalid components
    m_componentInfoInvalidList = componentInfoHdlr.getComponentInfoInvalidList();

    // A fresh map on each call; parseRepositoryConfigData puts into it, so it has to exist before
    // the loop below.
    m_repositoryConfigMap = new HashMap<String, RepositoryConfigBean>();

    Iterator<ComponentInfoBean>  compIterator1 = m_componentInfoList.iterator();
    while (compIterator1.hasNext())
    {
      ComponentInfoBean componentInfoBean = compIterator1.next();
      // Grouping components are skipped here, so they get no map entry and are never removed for a
      // missing repository config file.
      if (componentInfoBean.isGroupingComponent())
      {
        continue;
      }

      String id = componentInfoBean.getComponentId();
      String fileName =  componentInfoBean.getRepositoryConfigFile();
      
    
      fileName = VariableSubstUtil.substituteVariables(fileName);
      // A missing file is logged as a warning and the component is removed from
      // m_componentInfoList through the iterator, so later lookups by its id return null.
      if (new File(fileName).exists())
      {
        parseRepositoryConfigData(id, fileName);
      }
      else
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING, "Integration file: " + fileName + " is missing. Skipping the component");
        // remove the component
        compIterator1.remove();
      }
    }

    // Parse Storage Attributes and create list of Tablespace and DataFile data
    parseStorageData(m_storageXMLFile);
  }

  /**
   * Parses one component config file into the handler passed in, so its ComponentInfo elements add
   * to what the main document produced; it uses the same validation mode and base URL as the main
   * parse.
   */
  private void parseComponentConfigData(ComponentInfoHandler componentInfoHdlr, String fileName) throws SAXParseException, SAXException, IOException
  {

    SAXParser parser = new SAXParser();
    ParseManager parseMgr = new ParseManager();
    parseMgr.setElementHandler("ComponentInfo", componentInfoHdlr);

    // Use DTD validation only when validation is enabled
    parser.setValidationMode((m_validate) ? 2 : 0);
    RCUValidator handler = new RCUValidator();
    parser.setErrorHandler(handler);

    parser.setContentHandler(parseMgr);
    parser.setBaseURL(m_baseURL);

    InputStreamReader in = new InputStreamReader(new FileInputStream(fileName));
    try
    {
      parser.parse(in);
    }
    finally
    {
      in.close();
    }

    // As with the main document, a validation error is logged and shown but does not throw, so the
    // handler keeps whatever it read.
    if (handler.validationError == true)
    {
      String errorMsg = "XML Document has Error: " + handler.validationError + "\n" + handler.saxParseException.getMessage();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
          "XML Document has Error:" + handler.validationError + " " + handler.saxParseException.getMessage());
      SingletonRCUModel.getModel().getMessageHandler().showMessage(errorMsg);
    }
    else
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("XML_DOC_VALID", fileName));
    }
  }

  /**
   * Parses one repository config file with a fresh handler and stores the resulting bean under the
   * component id; the bean is stored even when validation reported an error.
   */
  private void parseRepositoryConfigData(String key, String repConfigLocation) throws SAXParseException, SAXException, IOException
  {
    RepositoryConfigHandler repositoryConfigHdlr = new RepositoryConfigHandler();
    SAXParser parser = new SAXParser();
    ParseManager parseMgr = new ParseManager();

    parseMgr.setElementHandler("RepositoryConfig", repositoryConfigHdlr);

    // Use DTD validation only when validation is enabled
    parser.setValidationMode((m_validate) ? 2 : 0);
    RCUValidator handler = new RCUValidator();
    parser.setErrorHandler(handler);

    parser.setContentHandler(parseMgr);
    parser.setBaseURL(m_baseURL);

    InputStreamReader in = new InputStreamReader(new FileInputStream(repConfigLocation));
    try
    {
      parser.parse(in);
    }
    finally
    {
      in.close();
    }

    if (handler.validationError == true)
    {
      String errorMsg = "XML Document has Error: " + handler.validationError + "\n" + handler.saxParseException.getMessage();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
          "XML Document has Error:" + handler.validationError + " " + handler.saxParseException.getMessage());
      SingletonRCUModel.getModel().getMessageHandler().showMessage(errorMsg);
    }
    else
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("XML_DOC_VALID", repConfigLocation));
    }

    // Needs the map created in parseXmlData; a duplicate id replaces the earlier bean.
    m_repositoryConfigMap.put(key, repositoryConfigHdlr.getRepositoryConfigBean());
  }

  /**
   * Parses the main storage document, then each component storage file into the same
   * StorageTablespaceHandler, drops components whose storage file is missing, and flattens the
   * handler's tablespaces and datafiles into the two lists.
   */
  private void parseStorageData(String templateName) throws SAXParseException, SAXException, IOException
  {
    SAXParser parser = new SAXParser();
    ParseManager parseMngr = new ParseManager();

    // Use DTD validation only when validation is enabled
    parser.setValidationMode((m_validate) ? 2 : 0);
    RCUValidator handler = new RCUValidator();
    parser.setErrorHandler(handler);

    // install the content handler to traverse the document
    StorageTablespaceHandler tablespaceHdlr = new StorageTablespaceHandler();
    parseMngr.setElementHandler("StorageAttributes", tablespaceHdlr);

    // parse the XML document
    parser.setContentHandler(parseMngr);
    parser.setBaseURL(m_baseURL);

    InputStreamReader in = new InputStreamReader(new FileInputStream(templateName));
    try
    {
      parser.parse(in);
    }
    finally
    {
      in.close();
    }

    // Unlike the other parses, a validation error here is only logged and not shown through the
    // message handler.
    if (handler.validationError == true)
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
          "XML Document has Error:" + handler.validationError + " " + handler.saxParseException.getMessage());
    }
    else
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("XML_DOC_VALID", templateName));
    }

    // Same source choice as for the config files: the registration manager under discovery,
    // otherwise the list the storage handler read.
    if (RCURegistrationManager.isDynamicDiscoveryEnabled())
    {
      m_componentStorageFileList = RCURegistrationManager.getInstance().getComponentStorageFileList();
    }
    else
    {
      m_componentStorageFileList = tablespaceHdlr.getComponentStorageFileList();
    }

    if (m_componentStorageFileList != null)
    {
      Iterator compIterator = m_componentStorageFileList.iterator();
      while (compIterator.hasNext())
      {
        ComponentStorageFileBean componentStorageFileBean = (ComponentStorageFileBean) compIterator.next();
        // The id is read before the existence check because it is needed to drop the matching
        // components.
        String id = componentStorageFileBean.getStorageFileCompID();
        String fileName = componentStorageFileBean.getComponentStorageFile();
        fileName = VariableSubstUtil.substituteVariables(fileName);
        // An existing file is parsed into the shared storage handler; a missing one is logged, its
        // storage entry removed, and every component with that id removed from
        // m_componentInfoList.
        if (new File(fileName).exists())
        {
          parseComponentStorageData(tablespaceHdlr, fileName);
        }
        else
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("COMP_CONFIG_FILE_MISSING", fileName));

          // remove the component
          compIterator.remove();

          // Example: component ids [p, a, A, q] and storage id "a": at index 1 "a" is removed, the
          // list becomes [p, A, q], the index returns to 1 and "A" is removed too, leaving [p, q].
          // Entries in m_repositoryConfigMap for those ids stay in place.
          for (int i = 0; i < m_componentInfoList.size(); i++)
          {
            ComponentInfoBean componentInfoBean = m_componentInfoList.get(i);
            String id_new = componentInfoBean.getComponentId();
            if (id.equalsIgnoreCase(id_new))
            {
              // After a removal the index steps back, so the entry that slides into index i is
              // checked too. The id match ignores case, and a null storage id
              // would throw here.
              m_componentInfoList.remove(i);
              i--;
            }
          }

        }
      }
    }

    m_tablespaceList = new ArrayList<StorageTablespaceBean>();
    m_datafileList = new ArrayList<StorageDatafileBean>();

    // Only entries that are StorageTablespaceBean instances are kept; each one's datafiles are
    // appended in turn, so m_datafileList is the concatenation across tablespaces.
    // getTablespaceList is called again on every step.
    for (int i = 0; i <= tablespaceHdlr.getTablespaceList().size() - 1; i++)
    {
      if (tablespaceHdlr.getTablespaceList().get(i) instanceof StorageTablespaceBean)
      {
        StorageTablespaceBean tbsp = (StorageTablespaceBean) tablespaceHdlr.getTablespaceList().get(i);

        // Create the list of Tablespaces
        m_tablespaceList.add(tbsp);

        // Create the list of datafiles
        m_datafileList.addAll(tbsp.getDatafilesList());
      }
    }
  }

  /**
   * Parses one component storage file into the shared handler, so its tablespaces join those of
   * the main storage document; validation errors are logged and shown without throwing.
   */
  private void parseComponentStorageData(StorageTablespaceHandler tbsInfoHdlr, String fileName) throws SAXParseException, SAXException, IOException
  {

    SAXParser parser = new SAXParser();
    ParseManager parseMgr = new ParseManager();
    parseMgr.setElementHandler("StorageAttributes", tbsInfoHdlr);

    // Use DTD validation only when validation is enabled
    parser.setValidationMode((m_validate) ? 2 : 0);
    RCUValidator handler = new RCUValidator();
    parser.setErrorHandler(handler);

    parser.setContentHandler(parseMgr);
    parser.setBaseURL(m_baseURL);

    InputStreamReader in = new InputStreamReader(new FileInputStream(fileName));
    try
    {
      parser.parse(in);
    }
    finally
    {
      in.close();
    }

    if (handler.validationError == true)
    {
      String errorMsg = "XML Document has Error: " + handler.validationError + "\n" + handler.saxParseException.getMessage();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
          "XML Document has Error:" + handler.validationError + " " + handler.saxParseException.getMessage());
      SingletonRCUModel.getModel().getMessageHandler().showMessage(errorMsg);
    }
    else
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("XML_DOC_VALID", fileName));
    }
  }

  /**
   * Returns hash representation of repository config xml elements.
   */
  public HashMap<String, RepositoryConfigBean> getRepositoryConfigMap()
  {
    // Null before parseXmlData; otherwise the live map, so changes a caller makes are seen by this
    // manager.
    return m_repositoryConfigMap;
  }

  /**
   * Returns list of repository data.
   */
  public ArrayList<ComponentInfoBean> getComponentInfoList()
  {
    // The live list; after parsing it no longer holds non-grouping components whose repository
    // config file was missing, nor any component whose storage file was missing.
    return m_componentInfoList;
  }

  /**
   * Returns display name of component info xml document.
   */
  public String getComponentInfoDisplayName()
  {
    return m_componentInfoDisplayName;
  }

  /**
   * Returns ResourceBundlePackage name of component info xml document.
   */
  public String getResourceBundlePackage()
  {
    return m_resourceBundlePackage;
  }

  /**
   * Returns PrefixSettings data of component info xml document.
   */
  public PrefixSettingsBean getPrefixSettingsBean()
  {
    return m_prefixSettingsBean;
  }

  /**
   * Returns global prereq settings of component info xml document.
   */
  public PrereqDescriptorBean getGlobalPrereqDescriptor()
  {
    // The create-phase descriptor, also returned through getCreateGlobalPrereqDescriptor.
    return m_createGlobalPrereqDesc;
  }

  public PrereqDescriptorBean getCreateGlobalPrereqDescriptor()
  {
    return getGlobalPrereqDescriptor();
  }

  /**
   * This and the following descriptor getters return what parseXmlData copied from the component
   * info handler, or null before it runs.
   */
  public PrereqDescriptorBean getDropGlobalPrereqDescriptor()
  {
    return m_dropGlobalPrereqDesc;
  }

  public PrereqDescriptorBean getDataLoadGlobalPrereqDescriptor()
  {
    return m_dataLoadGlobalPrereqDesc;
  }

  public PrereqDescriptorBean getSystemLoadGlobalPrereqDescriptor()
  {
    return m_systemLoadGlobalPrereqDesc;
  }

  public PrereqDescriptorBean getRegisterGlobalPrereqDescriptor()
  {
    return m_registerGlobalPrereqDesc;
  }

  public PrereqDescriptorBean getDeregisterGlobalPrereqDescriptor()
  {
    return m_deregisterGlobalPrereqDesc;
  }

  public ExecutionDescriptorBean getPreLoadExecDescriptor()
  {

    return m_preLoadExecDesc;
  }

  public ExecutionDescriptorBean getPostLoadExecDescriptor()
  {

    return m_postLoadExecDesc;
  }

  public ArrayList<ScriptError> getGlobalFatalErrorList()
  {

    return m_globalFatalErrorList;
  }

  public ArrayList<ScriptError> getGlobalIgnorableErrorList()
  {

    // In consolidate mode this includes the ORA-01918 entry appended by parseXmlData.
    return m_globalIgnorableErrorList;
  }

  /**
   * Get RepositoryConfigXMLBean corresponding to the key (Product Type)
   */
  public RepositoryConfigBean getRepositoryConfigBean(String id)
  {
    HashMap<String, RepositoryConfigBean> repConfigMap = getRepositoryConfigMap();
    // Calling this before parseXmlData throws NullPointerException because the map is still null;
    // afterward it returns null for unknown, grouping or skipped ids.
    return repConfigMap.get(id);
  }

  /**
   * Get ComponentInfoBean corresponding to the ComponentId
   */
  public ComponentInfoBean getComponentInfoBean(String id)
  {
    // Linear scan for the first entry whose id equals the argument exactly, case-sensitive unlike
    // the removal in parseStorageData; entries with a null id are passed over, and null is
    // returned when the list is unset or nothing matches, including for a null argument.
    String key = null;
    ArrayList<ComponentInfoBean> list = getComponentInfoList();

    if (list == null)
    {
      return null;
    }

    for (int i = 0; i < list.size(); i++)
    {
      key = list.get(i).getComponentId();
      if (key != null && key.equals(id))
      {
        return list.get(i);
      }
    }
    return null;
  }

  public ArrayList<StorageTablespaceBean> getStorageTablespaceBeanList()
  {
    // Null until parseStorageData has run; built anew on each parse.
    return m_tablespaceList;
  }

  public ArrayList<StorageDatafileBean> getStorageDatafileBeanList()
  {
    return m_datafileList;
  }

  public String getCurrentComponentId()
  {
    return m_currentComponentId;
  }

  public void setCurrentComponentId(String currentComponent)
  {
    m_currentComponentId = currentComponent;
  }

  public ArrayList<ComponentInfoBean> getComponentInfoInvalidList()
  {
    // Taken from the handler as it is; this class never adds to or prunes it.
    return m_componentInfoInvalidList;
  }
  
  

}

/*
 * Parses a component-info XML document through SAX callbacks, building one ComponentInfoBean per
 * Component element and gathering document-level settings: the root attributes, prefix settings,
 * config files, prerequisite and execution descriptors, and error lists. startElement, endElement
 * and characters share a chain of nullable sub-handler fields. While one of them is non-null it
 * receives the nested events, and endElement stores its result and nulls it when its own closing
 * tag arrives. Text outside any sub-handler collects in an accumulator that every startElement
 * clears and endElement reads. ValidIf results mark the current component valid or invalid, which
 * decides whether it goes to the valid or the invalid list and whether some descriptor elements
 * are processed at all.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.ScriptError;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentConfigFileBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ExecutionDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrefixSettingsBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorBean;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * 
 * DESCRIPTION:
 * ------------
 * This handler handles the component info xml data.
 * 
 * It creates a List of all the ComponentInfoBean objects (supported, parents and 
 * children ) and also collects the global pre-requisite descriptors.
 * 
 */

public class ComponentInfoHandler extends BaseElementHandler
{
  // ArrayList of Component InfoBeans
  private ArrayList<ComponentInfoBean> m_componentInfoList = new ArrayList<ComponentInfoBean>();

  // XML data Accumulator.
  private StringBuffer m_accumulator = new StringBuffer();

  // Holds data for a ComponentInfoBean. When a Component ends, this is added
  // to the list and then reset;
  private ComponentInfoBean m_componentInfo = null;

  // Global pre-requisite descriptors.
  private PrereqDescriptorBean m_createGlobalPrereqDesc = null;

  /**
   * Set when a PrerequisiteDescriptor of type DROP ends while the current bean is valid; a later
   * DROP descriptor replaces it, and it stays null if none appears.
   */
  private PrereqDescriptorBean m_dropGlobalPrereqDesc = null;

  /**
   * Same as the DROP field, but for descriptors of type DATALOAD.
   */
  private PrereqDescriptorBean m_dataLoadGlobalPrereqDesc = null;

  /**
   * Same as the DROP field, but for descriptors of type SYSTEMLOAD.
   */
  private PrereqDescriptorBean m_systemLoadGlobalPrereqDesc = null;

  /**
   * Same as the DROP field, but for descriptors of type REGISTER.
   */
  private PrereqDescriptorBean m_registerGlobalPrereqDesc = null;

  /**
   * Same as the DROP field, but for descriptors of type DEREGISTER.
   */
  private PrereqDescriptorBean m_deregisterGlobalPrereqDesc = null;

  // Execution descriptors.
  private ExecutionDescriptorBean m_preLoadExecDesc = null;

  /**
   * Receives an ExecutionDescriptor bean whose isPostLoad is true and whose isPreLoad is false,
   * because the pre-load check is made first.
   */
  private ExecutionDescriptorBean m_postLoadExecDesc = null;

  /**
   * Receives a bean that is data-load only, checked after pre-load and post-load; a bean matching
   * none of the three is dropped.
   */
  private ExecutionDescriptorBean m_dataLoadExecDesc = null;

  /**
   * Taken from the prefix handler when PrefixSettings closes; stays null if the document has no
   * such element.
   */
  private PrefixSettingsBean m_prefixSettingsBean = null;

  // Component config files.
  private ArrayList<ComponentConfigFileBean> m_componentConfigFileList = null;

  // Global list of errors.
  private ArrayList<ScriptError> m_globalIgnorableErrorList = null;

  /**
   * Replaced by the error handler's fatal list at each FatalErrors end while the bean is valid, so
   * the last such element wins.
   */
  private ArrayList<ScriptError> m_globalFatalErrorList = null;

  // Individual handlers for sub elements. Each is instantiated in startElement
  // and reset once the end of its element is reached.
  private DependentsHandler m_dependentsHandler = null;

  /**
   * Non-null only between the start and end of an Incompatibles element.
   */
  private IncompatibleHandler m_incompatiblesHandler = null;

  /**
   * Non-null only between the start and end of a Tablespaces element; it is given the current
   * component id before each forwarded end tag.
   */
  private TablespacesHandler m_tablespacesHandler = null;

  // Custom Variables: <CustomVariables>
  private CustomVariablesHandler m_customvariablesHandler = null;

  // Prerequisite descriptors for the component.
  private PrereqDescHandler m_prereqDescHandler = null;

  /**
   * Non-null only inside ComponentConfigFiles; its list is copied to m_componentConfigFileList
   * when that element closes.
   */
  private ComponentConfigFileHandler m_componentConfigFileHandler = null;

  // Execution descriptors
  private ExecutionDescHandler m_execDescHandler = null;

  // Error handler for component
  private ErrorHandler m_errorHandler = null;

  // Handler for <ValidIf> and <ValidIfSet> elements.
  ValidIfHandler m_validIfHandler = null;

  /**
   * Non-null only inside PrefixSettings; it has first claim on nested start tags and on
   * characters.
   */
  private PrefixSettingsHandler m_prefixHandler = null;

  // Attributes from the root element
  private String m_componentInfoVersion;

  /**
   * Value of the root element's type attribute, matched case-insensitively; stays null if the
   * attribute is missing.
   */
  private String m_componentInfoType;

  /**
   * Value of the root element's resource_bundle_package attribute; stays null if the attribute is
   * missing.
   */
  private String m_resourceBundlePackage;

  // Flag to check if current bean is valid or not 
  private boolean m_beanValid = true;

  // Display nls_id found outside of a component
  private String m_displayID = null;

  /**
   * Trimmed text of a Display element met while no component is open; exposed through
   * getDisplayName.
   */
  private String m_displayName = null;

  /**
   * True while the open DetectQuery has TYPE equal to SQLSERVER, ignoring case; read at that
   * element's end to pick the setter.
   */
  boolean m_sqlserverDetectQuery = false;
  
  boolean m_db2DetectQuery = false;

  /**
   * True while the open DetectQuery has OPERATION equal to DROP; it is cleared at each DetectQuery
   * start.
   */
  boolean m_dropDetectQuery = false;

  /**
   * True while the open DetectQuery has OPERATION equal to DATALOAD; it never holds true together
   * with the drop flag.
   */
  boolean m_dataLoadDetectQuery = false;

  // Set to true only after ValidIfSet element encountered
  boolean m_foundValidIfSet = false;
  
  /**
   * Holds components whose ValidIf evaluated false, plus valid schema-base-parent components when
   * not in consolidate mode.
   */
  private ArrayList<ComponentInfoBean> m_componentInfoInvalidList = new ArrayList<ComponentInfoBean>();
  
    /**
     * Routes each start tag either to the active sub-handler or to the branch for its element
     * name; names are always compared ignoring case.
     */
    public void startElement(String uri, String localname, String name, Attributes atts) throws SAXException {
        // Clearing here means endElement sees only the text written since the most recent start
        // tag, not whitespace or text left from earlier siblings.
        m_accumulator.setLength(0); 
        // An active sub handler receives all nested elements.
        if ( m_prefixHandler != null ){
            m_prefixHandler.startElement(uri, localname, name, atts);
        }
        else if ( m_componentConfigFileHandler != null ) {
            m_componentConfigFileHandler.startElement(uri, localname, name, atts);
        }
        else if ( m_validIfHandler != null ) {
            m_validIfHandler.startElement(uri, localname, name, atts);
        }
        else if ( m_execDescHandler != null ) {
            m_execDescHandler.startElement(uri, localname, name, atts);
        }
        else if ( m_prereqDescHandler != null ) {
            m_prereqDescHandler.startElement(uri, localname, name, atts);
        }
        else if ( m_dependentsHandler != null ) {
            m_dependentsHandler.startElement(uri, localname, name, atts);
        }
        else  if ( m_incompatiblesHandler != null ) {
            m_incompatiblesHandler.startElement(uri, localname, name, atts);
        }
        else  if ( m_tablespacesHandler != null ){
            m_tablespacesHandler.startElement(uri, localname, name, atts);
        }
        else  if ( m_customvariablesHandler != null ){
            m_customvariablesHandler.startElement(uri, localname, name, atts);
        }
        else  if ( m_errorHandler != null ) {
            m_errorHandler.startElement(uri, localname, name, atts);
        }
         else if (name.equalsIgnoreCase("ComponentInfo")) {
             int length = atts.getLength();

             // Process each attribute
             for (int i = 0; i < length; i++) {
                 String aname = atts.getLocalName(i); // Attr name 
                 String type = atts.getType(i); // Attr type 
                 String value = atts.getValue(i); // Attr value 

                 if (aname.equalsIgnoreCase("version")) {
                     m_componentInfoVersion = value;
                 }

                 if (aname.equalsIgnoreCase("type")) {
                     m_componentInfoType = value;
                 }

                 if (aname.equalsIgnoreCase("resource_bundle_package")) {
                     m_resourceBundlePackage = value;
                 }
             }
         }
         
         
         //Prefix Settings: <PrefixSettings ..> 
         else if (name.equalsIgnoreCase("PrefixSettings")) {
             // The new handler is also given its own start tag, so it sees the opening element and
             // its attributes before its children arrive.
             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Instantiating PrefixSettingsHandler.");
             m_prefixHandler = new PrefixSettingsHandler();
             m_prefixHandler.startElement(uri, localname, name, atts);
         }
         //Config file: <ComponentConfigFiles> 
         else if (name.equalsIgnoreCase("ComponentConfigFiles")) {
             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Instantiating component Config files handler");
             // Like the prefix handler, it receives its own opening tag and then claims every
             // nested event until ComponentConfigFiles ends.
             m_componentConfigFileHandler = new ComponentConfigFileHandler();
             m_componentConfigFileHandler.startElement(uri, localname, name, atts);
         }
        
         // Component level elements
         else if ( name.equalsIgnoreCase("Component") ) {
             // Create new componentInfo object and set attributes
             m_componentInfo = new ComponentInfoBean();

             int length = atts.getLength();

             // Process each attribute
             for (int i = 0; i < length; i++) {
                 String aname = atts.getLocalName(i); // Attr name 
                 String type = atts.getType(i); // Attr type 
                 String value = atts.getValue(i); // Attr value 

                 if (aname.equalsIgnoreCase("ID")) {
                     m_componentInfo.setComponentId(value);
                     // Besides storing the ID on the bean, the ID is logged and passed to the
                     // shared model's config manager as the current component.
                     RCUModel model = SingletonRCUModel.getModel();
                     // print out the component id being parsed for debug/trace
                     LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, 
                             RCUResource.getMessage("CURRENT_PARSING_COMP", new String[]{value}));
                     model.getRepConfigManager().setCurrentComponentId(value);
                 }
                 else if (aname.equalsIgnoreCase("PROGRESS_UNITS")) {
                     m_componentInfo.setProgressUnits(value);
                 }
                 else if (aname.equalsIgnoreCase("IS_GROUPING_COMPONENT")) {
                     m_componentInfo.setIsGroupingComponent(value);
                 }
                 else if (aname.equalsIgnoreCase("CHILD_OF")) {
                     m_componentInfo.setChildOf(value);
                 }
                 else if (aname.equalsIgnoreCase("DEFAULT_SELECTED")) {
                     m_componentInfo.setDefaultSelected(value);
                 }
                 else if (aname.equalsIgnoreCase("MANDATORY_SELECTED")) {
                     m_componentInfo.setMandatorySelected(value);
                 }

             }
         }
         // <ValidIf> / <ValidIfSet>
         else if (name.equalsIgnoreCase("ValidIf") || name.equalsIgnoreCase("ValidIfSet") ) {
             // With this flag set, endElement waits for the ValidIfSet end instead of the first
             // ValidIf end; for example, a set holding two ValidIf elements is evaluated once,
             // when the set closes.
             if ( name.equalsIgnoreCase("ValidIfSet") )
                 m_foundValidIfSet = true;
        
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Instantiating ValidIfHandler.");
            // A lone ValidIf or a ValidIfSet both start the handler, and the nested ValidIf tags
            // then reach it through the chain at the top.
            m_validIfHandler = new ValidIfHandler();
            m_validIfHandler.startElement(uri, localname, name, atts);
         }
         // Element text values are handled in endElement.
         else if (name.equalsIgnoreCase("Display")) {
             int length = atts.getLength();

             // Process each attribute
             for (int i = 0; i < length; i++) {
                 String aname = atts.getLocalName(i); // Attr name 
                 String type = atts.getType(i); // Attr type 
                 String value = atts.getValue(i); // Attr value 

                 
                 if (aname.equalsIgnoreCase("nls_id")) {
                   // The nls_id goes to the current component when one is open, and otherwise to
                   // the document-level m_displayID.
                   if ( m_componentInfo != null )
                     m_componentInfo.setNlsId(value);
                    else
                      m_displayID = value;
                  
                 }
             }
         }
         else if (name.equalsIgnoreCase("SchemaBase")) {
             int length = atts.getLength();

             // Process each attribute
             for (int i = 0; i < length; i++) {
                 String aname = atts.getLocalName(i); // Attr name 
                 String value = atts.getValue(i); // Attr value 

                 if (aname.equalsIgnoreCase("PARENT")) {
                  // Boolean.valueOf gives true only for the text "true" in any case, so a value
                  // such as "yes" or "1" stores false.
                  m_componentInfo.setSchemaBaseParent(Boolean.valueOf(value));
                 }
                 if (aname.equalsIgnoreCase("TBS_OVERRIDE")) {
                   m_componentInfo.setTbsOverride(Boolean.valueOf(value));
                 }
                 if (aname.equalsIgnoreCase("TBS_OVERRIDE_USE_CUSTOM")) {
                   m_componentInfo.setTbsUseCustom(Boolean.valueOf(value));
                 }
                 if (aname.equalsIgnoreCase("COMPONENT_DROP")) {
                   m_componentInfo.setDropComponent(Boolean.valueOf(value));
                 }
                
             }
         }
         else if (name.equalsIgnoreCase("DetectQuery")) {
             // The drop and data-load flags are cleared here so that no value is carried over from
             // a previous DetectQuery.
             int length = atts.getLength();
             m_sqlserverDetectQuery = false;
             m_dropDetectQuery = false;
             m_dataLoadDetectQuery = false;

             // Process each attribute
             for (int i = 0; i < length; i++) {
                 String aname = atts.getLocalName(i); // Attr name 
                 String type = atts.getType(i); // Attr type 
                 String value = atts.getValue(i); // Attr value 

                 // The flags start cleared for each DetectQuery, so a missing attribute means the
                 // default. TYPE sets the SQL Server flag, and OPERATION sets the drop and
                 // data-load flags.
                 if (aname.equalsIgnoreCase("TYPE")) {
                     // TYPE and OPERATION are independent; for example TYPE="SQLSERVER"
                     // OPERATION="DROP" sets both the SQL Server flag and the drop flag, and
                     // endElement then calls setSQLServerDropDetectQuery.
                     if ("SQLSERVER".equalsIgnoreCase(value)) {
                         m_sqlserverDetectQuery = true;
                     }
                     else {
                         m_sqlserverDetectQuery = false;
                     }
                 } // Operation attribute (DATALOAD/DROP) to identify drop and data load detect query 
                  else if (aname.equalsIgnoreCase("OPERATION")) {
                     m_dropDetectQuery = false;
                     m_dataLoadDetectQuery = false;
                     if ("DROP".equalsIgnoreCase(value)) {
                         m_dropDetectQuery = true;
                     }
                     else if ("DATALOAD".equalsIgnoreCase(value)) {
                         m_dataLoadDetectQuery = true;
                     }
                     else {
                         m_dropDetectQuery = false;
                         m_dataLoadDetectQuery = false;
                     }
                 } 
           
             }
         }
         
         
         // Individual handlers for sub elements
         // Dependents : <Dependents>
         else if (name.equalsIgnoreCase("Dependents")) {
             // Each of these sub-handlers is created at its opening tag and also given that tag,
             // and it then takes all nested events until the matching end tag.
             m_dependentsHandler = new DependentsHandler();
             m_dependentsHandler.startElement(uri, localname, name, atts);
         }
        
         // Incompatibles: <Incompatibles>
         else if (name.equalsIgnoreCase("Incompatibles")) {
             m_incompatiblesHandler = new IncompatibleHandler();
             m_incompatiblesHandler.startElement(uri, localname, name, atts);
         }
         // Tablespaces: <Tablespaces>
         else if (name.equalsIgnoreCase("Tablespaces")) {
             m_tablespacesHandler = new TablespacesHandler();
             m_tablespacesHandler.startElement(uri, localname, name, atts);
         }
         // Custom Variables: <CustomVariables>
         else if (name.equalsIgnoreCase("CustomVariables")) {
             m_customvariablesHandler = new CustomVariablesHandler();
             m_customvariablesHandler.startElement(uri, localname, name, atts);
         }
         
         // ExecutionDescriptor
       else  if (m_beanValid && name.equalsIgnoreCase("ExecutionDescriptor")) {
             m_execDescHandler = new ExecutionDescHandler();
             m_execDescHandler.startElement(uri, localname, name, atts);
         }
         // Prerequisite descriptors (<PrerequisiteDescriptor>)
       else  if (m_beanValid && name.equalsIgnoreCase("PrerequisiteDescriptor")) {
             // The prerequisite handler is created only while the bean is valid; the type that
             // chooses which global field it fills is read from it at the end tag.
             m_prereqDescHandler = new PrereqDescHandler();
             m_prereqDescHandler.startElement(uri, localname, name, atts);
         }
         // Error handler for <FatalErrors>, <IgnorableErrors>
         else if ( m_beanValid && (name.equalsIgnoreCase("FatalErrors") || name.equalsIgnoreCase("IgnorableErrors"))) {
             // One handler serves both FatalErrors and IgnorableErrors; endElement later reads the
             // list that matches the closing tag.
             m_errorHandler = new ErrorHandler();
             m_errorHandler.startElement(uri, localname, name, atts);
         }
         
         
         // Schema user and additional schema users
         else if (name.equalsIgnoreCase("SchemaUser")) {
             int length = atts.getLength();

             // Process each attribute
             for (int i = 0; i < length; i++) {
                 String aname = atts.getLocalName(i); // Attr name 
                 String type = atts.getType(i); // Attr type 
                 String value = atts.getValue(i); // Attr value 

                 if (aname.equalsIgnoreCase("PREFIXABLE")) {
                     // Attribute values are trimmed before they are stored; the schema user name
                     // itself comes from the element text at endElement.
                     m_componentInfo.setSchemaPrefixable(value.trim());
                 }
                 else if (aname.equalsIgnoreCase("USER_EDITABLE")) {
                     m_componentInfo.setSchemaUserEditable(value.trim());
                 }
                 else if (aname.equalsIgnoreCase("IS_CREATED")) {
                     m_componentInfo.setSchemaUserIsCreated(value.trim());
                 }
                 else if (aname.equalsIgnoreCase("STARTS_WITH_SCHEMA_USER")) {
                     m_componentInfo.setAddSchemaStartsWithSchema(value.trim());
                 }
                 else if (aname.equalsIgnoreCase("MAX_LENGTH")) {
                     m_componentInfo.setSchemaMaxLength(value.trim());
                 }
             }
         }
         else if (name.equalsIgnoreCase("AdditionalSchemaUser")) {
           // Records whether COMPONENT_ID was seen, so a null can be added below; for example, two
           // additional users where only the first has COMPONENT_ID="X" give the id list [X,
           // null].
           boolean compIdSet = false;
             int length = atts.getLength();

             // Process each attribute
             for (int i = 0; i < length; i++) {
                 String aname = atts.getLocalName(i); // Attr name 
                 String value = atts.getValue(i); // Attr value 

                 if (aname.equalsIgnoreCase("STARTS_WITH_SCHEMA_USER")) {
                   m_componentInfo.addAdditionalSchemaUserStartsWithSchema(value.trim());
                 }
                 else if (aname.equalsIgnoreCase("COMPONENT_ID")) {
                   compIdSet = true;
                   m_componentInfo.addAdditionalSchemaUserCompId(value.trim());
                 }
             }
             // Keep the component id list aligned with the additional schema users
             if (!compIdSet) {
               m_componentInfo.addAdditionalSchemaUserCompId(null);
             }
         }
     }

    /**
     * End tags either close the active sub-handler, forward nested ends to it, or finish a field
     * on the current bean using the accumulated text.
     */
    public void endElement(String uri, String localname, String name) throws SAXException {
        // The prefix and config-file handlers are checked first for their own closing tag, so
        // their results are saved before any other branch can match.
        if  ( m_prefixHandler != null && name.equalsIgnoreCase("PrefixSettings") ) {
            m_prefixSettingsBean = m_prefixHandler.getPrefixSettingsBean();
            m_prefixHandler = null;
        }
        else if  ( m_componentConfigFileHandler != null && name.equalsIgnoreCase("ComponentConfigFiles") ) {
            m_componentConfigFileList = m_componentConfigFileHandler.getConfigFiles();
            m_componentConfigFileHandler = null;
        }
        else if ( m_validIfHandler != null ) {
         // A ValidIfSet end is not forwarded, but every ValidIf end is, so the handler sees each
         // condition close before evaluation.
         if ( !name.equalsIgnoreCase("ValidIfSet") )
                m_validIfHandler.endElement(uri, localname, name);

            if ( (!m_foundValidIfSet && name.equalsIgnoreCase("ValidIf")) || ( m_foundValidIfSet && name.equalsIgnoreCase("ValidIfSet")) ) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Calling m_validIfHandler.evaluate()");
                // Both outcomes store the handler's ValidIfSet bean on the component; only
                // m_beanValid differs, and that flag gates several later branches.
                if ( !m_validIfHandler.evaluate(true) ) {
                    m_beanValid = false;
                    m_componentInfo.setValidIfSetBean(m_validIfHandler.getValidIfSetBean());
                } else {
                    m_beanValid = true;
                    m_componentInfo.setValidIfSetBean(m_validIfHandler.getValidIfSetBean());
                }
                // Clearing the handler and the set flag lets the next ValidIf or ValidIfSet start
                // from a clean state.
                m_validIfHandler = null;
                m_foundValidIfSet = false;
            }
         }
         else  if ( m_execDescHandler != null && !name.equalsIgnoreCase("ExecutionDescriptor") ) {
            m_execDescHandler.endElement(uri, localname, name);
         }
         else if ( m_prereqDescHandler != null && !name.equalsIgnoreCase("PrerequisiteDescriptor") ) {
            // The current component id, or null outside a component, is passed before each
            // forwarded end so that the entries built inside are tied to it.
            m_prereqDescHandler.setComponentId( (m_componentInfo != null) ? m_componentInfo.getComponentId() : null );
             m_prereqDescHandler.endElement(uri, localname, name);
         }
         else if ( m_dependentsHandler != null && !name.equalsIgnoreCase("Dependents") ) {
             m_dependentsHandler.endElement(uri, localname, name);
         }
         else if ( m_incompatiblesHandler != null && !name.equalsIgnoreCase("Incompatibles") ) {
             m_incompatiblesHandler.endElement(uri, localname, name);
         }
         else if ( m_tablespacesHandler != null && !name.equalsIgnoreCase("Tablespaces") ) {
             m_tablespacesHandler.setComponentId( (m_componentInfo != null) ? m_componentInfo.getComponentId() : null );
            m_tablespacesHandler.endElement(uri, localname, name);
         }
         else if ( m_customvariablesHandler != null && !name.equalsIgnoreCase("CustomVariables") ) {
             m_customvariablesHandler.setComponentId( (m_componentInfo != null) ? m_componentInfo.getComponentId() : null );
             m_customvariablesHandler.endElement(uri, localname, name);
         }
         else if ( m_componentConfigFileHandler != null && !name.equalsIgnoreCase("ComponentConfigFiles") ) {
             m_componentConfigFileHandler.endElement(uri, localname, name);
         }
         else if ( m_errorHandler != null && !name.equalsIgnoreCase("FatalErrors") && !name.equalsIgnoreCase("IgnorableErrors") ) {
             m_errorHandler.endElement(uri, localname, name);
         }
         
         
         

         //End of a Component
         else if (name.equalsIgnoreCase("Component")) {
             // The bean is routed before it is cleared; for example, a valid bean with
             // isSchemaBaseParent true outside consolidate mode goes to the invalid list, not the
             // main list.
             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding component:" + m_componentInfo + "Bean is valid  > " + m_beanValid );
             if  ( m_beanValid ) {
               if ( !Rcu.IS_CONSOLIDATE_MODE && m_componentInfo.isSchemaBaseParent() ) {
                 m_componentInfoInvalidList.add(m_componentInfo);
               } else {
                 m_componentInfoList.add(m_componentInfo);
               }
             }
             else
               m_componentInfoInvalidList.add(m_componentInfo);
                
             // Resetting to true means each component starts valid, whatever the result for the
             // previous one.
             m_beanValid = true;
             m_componentInfo  = null;
         }
         else if (name.equalsIgnoreCase("Display")) {
             // The text is trimmed, so <Display> Foo </Display> stores "Foo", either on the open
             // component or as the document display name.
             if ( m_componentInfo != null )
                m_componentInfo.setDisplay(m_accumulator.toString().trim());
             else
                m_displayName = m_accumulator.toString().trim();
         }
         else if (name.equalsIgnoreCase("SchemaBase")) {
             // The schema base component id is set only when some text was collected for
             // SchemaBase.
             if (StringUtil.isNotEmpty(m_accumulator.toString())) 
	         m_componentInfo.setSchemaBaseComponentId(m_accumulator.toString().trim());
	     }
         else if ( m_beanValid && name.equalsIgnoreCase("RepositoryConfigFile")) {
            m_componentInfo.setRepositoryConfigFile(m_accumulator.toString().trim());
         }
         else if (name.equalsIgnoreCase("DetectQuery")) {
             // A query is stored only for a valid open component; the flags set at the start tag
             // choose among six setters, for example with no TYPE and OPERATION="DATALOAD" the
             // value goes to setDataLoadDetectQuery.
             if ( m_componentInfo != null && m_beanValid ) {
                 String value = m_accumulator.toString().trim();
                 if (m_sqlserverDetectQuery) {
                     if (m_dropDetectQuery) {
                         m_componentInfo.setSQLServerDropDetectQuery(value);
                     }
                     else if (m_dataLoadDetectQuery) {
                         m_componentInfo.setSQLServerDataLoadDetectQuery(value);
                     }
                     else {
                         m_componentInfo.setSQLServerDetectQuery(value);
                     }
                 }
                 else {
                     // Set drop or data load detect query to componentInfoBean
                     if (m_dropDetectQuery) {
                         m_componentInfo.setDropDetectQuery(value);
                     }
                     else if (m_dataLoadDetectQuery) {
                         m_componentInfo.setDataLoadDetectQuery(value);
                     }
                     else {
                         m_componentInfo.setDetectQuery(value);
                     }

                 }
             }
             else if ( m_prefixHandler != null  ) {
                m_prefixHandler.endElement(uri, localname, name);
             }            
         }
         else if ( m_beanValid && name.equalsIgnoreCase("SchemaVersion")) {
            // SchemaVersion may contain variables; substitute them here
            String schemaVersion = m_accumulator.toString().trim();
            // If substitution returns null, the raw trimmed text is stored instead, so the version
            // is set in either case.
            String afterSubst = VariableSubstUtil.substituteVariables(schemaVersion);
            if ( afterSubst != null ) {
               m_componentInfo.setSchemaVersion(afterSubst);
            }
            else {
               m_componentInfo.setSchemaVersion(schemaVersion);
            }
         }
         else if ( name.equalsIgnoreCase("SchemaUser")) {
            // SchemaUser may contain variables; substitute them here
            String schemaUser = m_accumulator.toString().trim();
            // The schema user follows the same rule: the substituted text when it is non-null, and
            // otherwise the raw trimmed text.
            String afterSubst = VariableSubstUtil.substituteVariables(schemaUser);
            if ( afterSubst != null ) {
               m_componentInfo.setSchemaUser(afterSubst);
            }
            else {
               m_componentInfo.setSchemaUser(schemaUser);
            }
         }
         else if ( m_beanValid && name.equalsIgnoreCase("DatabaseName")) {
            m_componentInfo.setDatabaseName(m_accumulator.toString().trim());
         }
         
         
         else if (name.equalsIgnoreCase("AdditionalSchemaUser")) {
         // The name is added here, after the start tag has already added its id entry, so index i
         // of the user list pairs with index i of the id list.
         m_componentInfo.addAdditionalSchemaUser(m_accumulator.toString().trim());
         }
         else if (name.equalsIgnoreCase("Dependents")) {
             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Adding Dependents:" + m_dependentsHandler.getDependents());
             // The handler's collected list is moved to the bean, and nulling the handler stops
             // further events from being routed to it.
             m_componentInfo.setDependents(m_dependentsHandler.getDependents());
             m_dependentsHandler = null;
         }
         else if (name.equalsIgnoreCase("Incompatibles")) {
             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Adding Incompatibles:" + m_incompatiblesHandler.getIncompatibles());
             // Same pattern as Dependents: the collected result goes to the bean and the handler
             // is dropped.
             m_componentInfo.setIncompatibles(m_incompatiblesHandler.getIncompatibles());
             m_incompatiblesHandler = null;
         }

         else  if (name.equalsIgnoreCase("Tablespaces")) {
             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Adding Tablespaces:" + m_tablespacesHandler.getTablespaces());
             // The tablespaces gathered, each tied to the component id passed before each
             // forwarded end, are stored on the current bean.
             m_componentInfo.setTablespaces(m_tablespacesHandler.getTablespaces());
             m_tablespacesHandler = null;
         }
         else if (name.equalsIgnoreCase("CustomVariables")) {
             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Adding Custom Variables:" + m_customvariablesHandler.getCustomVariables());
             // The custom variables are stored on the current bean, and the handler is released so
             // later text goes back to the accumulator.
             m_componentInfo.setCustomVariables(m_customvariablesHandler.getCustomVariables());
             m_customvariablesHandler = null;
         }
    
         else if ( m_beanValid && name.equalsIgnoreCase("ExecutionDescriptor")) {
             // Check which object to set the execDesc to : 
             ExecutionDescriptorBean bean = m_execDescHandler.getExecutionDescriptorBean();
             // Pre-load is checked first, then post-load, then data-load, so a bean flagged for
             // more than one kind fills only the first matching field.
             if ( bean.isPreLoad() ) {
                 m_preLoadExecDesc = bean;
             }
             else if ( bean.isPostLoad() ){
                 m_postLoadExecDesc = bean;
             }
             else if ( bean.isDataLoad() ){
                 m_dataLoadExecDesc = bean;
             }

             // Reset for next execdesc. Next object will instantiated when needed on startElement.
             m_execDescHandler = null;
         }
         else if ( m_beanValid && name.equalsIgnoreCase("PrerequisiteDescriptor")) {
             // Get the prereq desc based on the type and set to member variable.
             if ( "CREATE".equalsIgnoreCase(m_prereqDescHandler.getPrereqDescriptorType())) {
                 m_createGlobalPrereqDesc = m_prereqDescHandler.getPrereqDescriptorBean();
             }
             else if ( "SYSTEMLOAD".equalsIgnoreCase(m_prereqDescHandler.getPrereqDescriptorType())){
                 m_systemLoadGlobalPrereqDesc = m_prereqDescHandler.getPrereqDescriptorBean();
             }
             else if ( "DROP".equalsIgnoreCase(m_prereqDescHandler.getPrereqDescriptorType())){
                 m_dropGlobalPrereqDesc = m_prereqDescHandler.getPrereqDescriptorBean();
             }
             else if ( "DATALOAD".equalsIgnoreCase(m_prereqDescHandler.getPrereqDescriptorType())){
                 m_dataLoadGlobalPrereqDesc = m_prereqDescHandler.getPrereqDescriptorBean();
             }
             else if ( "REGISTER".equalsIgnoreCase(m_prereqDescHandler.getPrereqDescriptorType())){
                 m_registerGlobalPrereqDesc = m_prereqDescHandler.getPrereqDescriptorBean();
            }
            else if ( "DEREGISTER".equalsIgnoreCase(m_prereqDescHandler.getPrereqDescriptorType())){
                 m_deregisterGlobalPrereqDesc = m_prereqDescHandler.getPrereqDescriptorBean();
             }

             // Reset for next prereq. Next object will instantiated when needed on startElement.
             m_prereqDescHandler = null;  
         }
         else if ( m_beanValid && name.equalsIgnoreCase("FatalErrors")) {
             // The fatal list replaces any earlier one, and the shared error handler is nulled so
             // the next error element gets a new one.
             m_globalFatalErrorList = m_errorHandler.getFatalErrorList();
             m_errorHandler = null;     //  reset
         }
         else if ( m_beanValid && name.equalsIgnoreCase("IgnorableErrors")) {
             // Mirrors FatalErrors, but reads the ignorable list from the same handler.
             m_globalIgnorableErrorList = m_errorHandler.getIgnorableErrorList();
             m_errorHandler = null;
         }
       
     }

    /**
     * Sends the text to the first active sub-handler in the chain, and otherwise appends it, since
     * SAX may deliver one text node in several calls.
     */
    public void characters(char[] cbuf, int start, int len) {
        if ( m_prefixHandler != null ) {
            m_prefixHandler.characters(cbuf, start, len);
        }
        else if ( m_componentConfigFileHandler != null ) {
            m_componentConfigFileHandler.characters(cbuf, start, len);
        }
         else if ( m_validIfHandler != null ) {
            m_validIfHandler.characters(cbuf, start, len);
        }
        else if ( m_dependentsHandler != null ) {
            m_dependentsHandler.characters(cbuf, start, len);
        }
        else  if ( m_incompatiblesHandler != null ) {
            m_incompatiblesHandler.characters(cbuf, start, len);
        }
        else if ( m_tablespacesHandler != null ) {
            m_tablespacesHandler.characters(cbuf, start, len);
        }   
        else  if ( m_customvariablesHandler != null ){
            m_customvariablesHandler.characters(cbuf, start, len);
        }
        else if ( m_prereqDescHandler != null ) {
           m_prereqDescHandler.characters(cbuf, start, len);
        }
        else if ( m_execDescHandler != null ) {
            m_execDescHandler.characters(cbuf, start, len);
        }   
        else if ( m_errorHandler != null ) {
            m_errorHandler.characters(cbuf, start, len);
        }    
        else {    
            m_accumulator.append(cbuf, start, len);
        }
    }

    /**
     * Returns the live list of valid components, not a copy; it is complete only after parsing
     * ends.
     */
    public ArrayList<ComponentInfoBean> getComponentInfoList() {
        return m_componentInfoList;
    }

    /**
     * Returns the CREATE-type prerequisite descriptor, or null if none was parsed.
     */
    public PrereqDescriptorBean getGlobalPrereqDescriptor() {
        return m_createGlobalPrereqDesc;
    }
    
    /**
     * Another name for getGlobalPrereqDescriptor, returning the same CREATE descriptor.
     */
    public PrereqDescriptorBean getCreateGlobalPrereqDescriptor() {
        return getGlobalPrereqDescriptor();
    }


    /**
     * Null unless a DROP prerequisite descriptor ended while the bean was valid.
     */
    public PrereqDescriptorBean getDropGlobalPrereqDescriptor() {
        return m_dropGlobalPrereqDesc;
    }

    public PrereqDescriptorBean getDataLoadGlobalPrereqDescriptor() {
        return m_dataLoadGlobalPrereqDesc;
    }

    public PrereqDescriptorBean getSystemLoadGlobalPrereqDescriptor() {
        return m_systemLoadGlobalPrereqDesc;
    }

    public PrereqDescriptorBean getRegisterGlobalPrereqDescriptor() {
        return m_registerGlobalPrereqDesc;
    }

    public PrereqDescriptorBean getDeregisterGlobalPrereqDescriptor() {
        return m_deregisterGlobalPrereqDesc;
    }

    /**
     * Null unless an ExecutionDescriptor flagged as pre-load was parsed.
     */
    public ExecutionDescriptorBean getPreLoadExecDescriptor() {
        return m_preLoadExecDesc;
    }

    public ExecutionDescriptorBean getPostLoadExecDescriptor() {
        return m_postLoadExecDesc;
    }

    public ExecutionDescriptorBean getDataLoadExecDescriptor() {
        return m_dataLoadExecDesc;
    }

    /**
     * Null until a FatalErrors element ends while the bean is valid.
     */
    public ArrayList<ScriptError> getGlobalFatalErrorList() {
        return m_globalFatalErrorList;
    }

    public ArrayList<ScriptError> getGlobalIgnorableErrorList() {
        return m_globalIgnorableErrorList;
    }

    /**
     * Null when the document has no ComponentConfigFiles element.
     */
    public ArrayList<ComponentConfigFileBean> getComponentConfigFileList() {
        return m_componentConfigFileList;
    }

    public String getComponentInfoVersion() {
        return m_componentInfoVersion;
    }

    public String getComponentInfoType() {
        return m_componentInfoType;
    }

    public String getResourceBundlePackage() {
        return m_resourceBundlePackage;
    }

    /**
     * Text of a Display element found outside any Component; null if there is none.
     */
    public String getDisplayName() {
        return m_displayName;
    }    
    
    public PrefixSettingsBean getPrefixSettingsBean() {
        return m_prefixSettingsBean;
    }
    
    /**
     * Returns the live list of components routed away from the main list, either because ValidIf
     * failed or because of the schema-base-parent rule.
     */
    public ArrayList<ComponentInfoBean> getComponentInfoInvalidList() {
        return m_componentInfoInvalidList;
    }
}

/*
 * Turns a planner's destination-to-source mapping into one migration input XML and supplies the
 * matching emcli command text. generateInputXML validates the input, then for every source
 * database parses a fresh copy of the classpath sample chosen by migration method, fills the
 * source and destination target fields, and grafts the sample's root under a single moveDB
 * element, which is serialized to an indented UTF-8 string. The output document, moveDB element,
 * sample path and warning list are instance fields reset at the start of each run. getInstance
 * picks this class or OnlineCommandGenerator by migration method.
 */
package oracle.sysman.cat.cpa.model.makeitso;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emInternalSDK.db.consolidation.DBConsolidationClient;
import oracle.sysman.emInternalSDK.db.consolidation.DBConsolidationValidationException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Base implementation of {@link CommandGenerator} . <br/>
 * This class provides implementation of {@link CommandGenerator} which generates EMCLI command and generates the input XML.
 * 
 */

public class BaseCommandGenerator implements CommandGenerator, CommandGenerationConstants
{

  PlannerInput      plannerInput;
  /**
   * Read only when the message bundle is first loaded; null falls back to the JVM default locale.
   */
  Locale            locale;
  String            fileName;
  /**
   * Output document under construction; replaced by initDomAndSampleXML on each generateInputXML
   * run.
   */
  private Document  parentDom;
  /**
   * Root moveDB element of parentDom; each filled sample's root is appended here in mapping order.
   */
  private Element   moveDBElement;
  /**
   * Classpath resource of the sample template, set from the migration method before any sample is
   * parsed.
   */
  private String    sampleXMLPath;
  /**
   * Null until generateInputXML reaches initDomAndSampleXML; each run replaces it with a new empty
   * list.
   */
  private List<String> xmlGenerationWarnings;
  /**
   * Loaded on the first getMessage call and kept, so a later setLocale call does not change the
   * message language.
   */
  ResourceBundle    bundle = null;

  /**
   * Protected, so code outside subclasses and this package obtains instances through getInstance.
   */
  protected BaseCommandGenerator()
  {
  }

  public void setPlannerInput(PlannerInput plannerInput)
  {
    this.plannerInput = plannerInput;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public void setGeneratedInputXMLFileName(String fileName)
  {
    this.fileName = fileName;
  }

  /**
   * @see oracle.sysman.cat.cpa.model.makeitso.CommandGenerator#generatEMCLICommand()
   */
  public String generatEMCLICommand() throws CommandGenerationException
  {
    return EMCLI_COMMAND;
  }

  @Override
  public String generatEMCLICommandInstruction() throws CommandGenerationException
  {
    String commandInstruction = null;
    // Only transportable tablespace migrations carry an instruction; every other method returns
    // null.
    if (ONLINE_TTS.equals(getMigrationType()))
    {
      commandInstruction = getMessage("TTS_COMMAND_INSTRUCTION");
    }
    return commandInstruction;
  }

  /**
   * @see oracle.sysman.cat.cpa.model.makeitso.CommandGenerator#generateInputXML()
   */
  public String generateInputXML() throws CommandGenerationException
  {
    String xml = null;
    try
    {
      // Validation runs before any DOM work so incomplete input fails with a specific localized
      // message; initDomAndSampleXML must precede getSampleDom because it sets sampleXMLPath.
      validateData();
      initDomAndSampleXML();

      Map<Destination, List<SourceDatabase>> mappings = plannerInput.getMapping();

      // getMapping returns a LinkedHashMap, so moveDB children follow insertion order of
      // destinations, then list order of their sources.
      for (Entry<Destination, List<SourceDatabase>> entry : mappings.entrySet())
      {
        Destination destination = entry.getKey();
        List<SourceDatabase> sourceDatabases = entry.getValue();

        for (SourceDatabase source : sourceDatabases)
        {
          // Each source gets its own freshly parsed sample, so values written for one source never
          // carry into the next.
          Document dom = getSampleDom();
          setSourceDataValues(dom, source, destination);
          setDestDataValues(dom, source, destination);
          importNodeToParentDom(dom);
        }
      }
      xml = getStringFromDom();
      return xml;
    }
    catch (GenerateXMLException e)
    {
      // Validation failures already hold a localized message, so they pass through unchanged
      // instead of being rewrapped by the generic handler below.
      throw e;
    }
    catch (ParserConfigurationException e)
    {
      throw new GenerateXMLException(getMessage("ERROR_OCCURRED_WHILE_CREATING_DOM", e.getMessage()));
    }
    catch (Exception e)
    {
      // Any other failure, such as a parse, I/O or transform error or a tag missing from the
      // sample, is wrapped with its own message inside the generic localized text.
      throw new GenerateXMLException(getMessage("ERROR_OCCURRED_WHILE_CREATING_AN_XML", e.getMessage()));
    }
  }

  private String getStringFromDom() throws TransformerFactoryConfigurationError, TransformerException
  {
    // Serializes the whole parentDom, not a single sample, indented and with UTF-8 declared as the
    // encoding.
    Transformer tf = TransformerFactory.newInstance().newTransformer();
    tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    tf.setOutputProperty(OutputKeys.INDENT, "yes");
    Writer out = new StringWriter();
    tf.transform(new DOMSource(parentDom), new StreamResult(out));
    return out.toString();
  }

  private void importNodeToParentDom(Document doc)
  {
    // The sample's first child node is taken as its root; a deep importNode copies it with all
    // descendants into parentDom, because a node from another document cannot be appended
    // directly.
    Node firstChild = doc.getFirstChild();
    Node importNode = parentDom.importNode(firstChild, true);
    moveDBElement.appendChild(importNode);
  }

  private void setDestDataValues(Document doc, SourceDatabase source, Destination destination)
  {
    String migType = getMigrationType();
    String tgtName = "" ;
    String tgtType = "";
    
    // Only for Data Guard and RMAN clone is a composite destination expanded into a node list;
    // other methods treat it like a single destination.
    final boolean cloneOrDG = migType.equals(ONLINE_DATAGUARD) || migType.equals(RMAN_CLONE);
    
    if(destination instanceof CompositeDestination && migType != null && (cloneOrDG)){

      List<Destination> ls = ((CompositeDestination)destination).getDestinations();

      // Example: members named h1 and h2 give nodeList text "h1,h2" and targetName and targetType
      // from h1; an empty member list leaves both as empty strings.
      if(ls != null && ls.size() > 0){

        List<String> lsHosts = new ArrayList();

        for(int r=0;r<ls.size();r++){

          lsHosts.add(ls.get(r).getTargetName());
        }

        String buff  = null;
        tgtName = ls.get(0).getTargetName();
        tgtType = ls.get(0).getTargetType();
        buff = getCommaSeparatedString(lsHosts);

        setNodeValue(doc, NODELIST,buff,0);

      }
    }
    else{

      tgtName = destination.getTargetName();
      tgtType = destination.getTargetType();
    }

    // Index 1 addresses the second targetName and targetType elements in the sample, the
    // destination slot; index 0 is the source slot filled by setSourceDataValues.
    setNodeValue(doc, TARGET_NAME, tgtName, 1);
    setNodeValue(doc, TARGET_TYPE, tgtType, 1);
    // PDB destination for TTS: use the container database target instead
    if (destination.getTargetType().equalsIgnoreCase("oracle_pdb") &&
            migType != null && migType.equals(ONLINE_TTS))
    {
      // These overwrite the values just written, so they must stay after them.
      setNodeValue(doc, TARGET_NAME, destination.getCDBTargetName(), 1);
      setNodeValue(doc, TARGET_TYPE, destination.getCDBTargetType(), 1);
    }
  }

  /**
   * Joins values with commas via each value's toString, with no spaces; null or empty input gives
   * "" and a null element appears as "null". Example: [a, b] builds "a,b," and the last character
   * is cut to give "a,b".
   */
  public static <T> String getCommaSeparatedString(Collection<T> values){

    if(values == null || values.isEmpty()){
        
          return "";
      }

    StringBuilder result = new StringBuilder();

    for(T val : values){

        result.append(val);
        result.append(",");
    }

    return result.substring(0, result.length() - 1);
}

  /**
   * Protected so subclasses can make source-specific edits after these two fields are filled;
   * index 0 is the sample's source slot.
   */
  protected void setSourceDataValues(Document doc, SourceDatabase source, Destination destination)
  {
    setNodeValue(doc, TARGET_NAME, source.getTargetName(), 0);
    setNodeValue(doc, TARGET_TYPE, source.getTargetType(), 0);
  }

  /**
   * Sets the text of the index-th element with this tag in document order; the sample must hold at
   * least index + 1 such elements, otherwise item returns null and the call fails.
   */
  private static void setNodeValue(Document doc, String tagName, String tagValue, int index)
  {
    NodeList nodeList = doc.getElementsByTagName(tagName);
    Node item = nodeList.item(index);
    item.setTextContent(tagValue);
  }

  private Document getSampleDom() throws ParserConfigurationException, SAXException, IOException
  {
    Document doc = null;
    InputStream is = null;
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      is = getClass().getResourceAsStream(sampleXMLPath);
      doc = db.parse(is);
    }
    finally
    {
      try
      {
        if (is != null)
        {
          is.close();
        }
      }
      catch (Throwable e)
      {
      }
    }
    return doc;
  }

  /**
   * Initialize dom and sample xml path 
   * @throws ParserConfigurationException
   */
  private void initDomAndSampleXML() throws ParserConfigurationException
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = dbf.newDocumentBuilder();
    parentDom = db.newDocument();
    moveDBElement = parentDom.createElement(MOVE_DB_ELEMENT);
    parentDom.appendChild(moveDBElement);
    // The type attribute carries the string from getMigrationType, for example OFFLINE_DATA_PUMP
    // becomes "OFFLINE" and OFFLINE_RMAN_CLONE becomes "RMAN_CLONE".
    moveDBElement.setAttribute("type", getMigrationType());
    sampleXMLPath = getSampleXMLPath();
    xmlGenerationWarnings = new ArrayList<String>();
  }

  /**
   * This method returns xml path for respective migration type
   */
  private String getSampleXMLPath()
  {
    String xmlPath = "";
    switch (plannerInput.getMigrationMethod())
    {
    case OFFLINE_DATA_PUMP:
      xmlPath = OFFLINE_DATA_PUMP_XML_PATH;
      break;
    case ONLINE_TTS:
      xmlPath = ONLINE_TTS_XML_PATH;
      break;
    case ONLINE_DATAGUARD:
      xmlPath = ONLINE_DATAGUARD_XML_PATH;
      break;
    case OFFLINE_RMAN_CLONE:
      // RMAN clone reuses the Data Guard sample template.
      xmlPath = ONLINE_DATAGUARD_XML_PATH;
      break;
    }
    return xmlPath;
  }

  /**
   * This method returns migration type based on migration method of PlannerInput
   */
  private String getMigrationType()
  {
    String type = null;
    switch (plannerInput.getMigrationMethod())
    {
    case OFFLINE_DATA_PUMP:
      type = OFFLINE;
      break;
    case ONLINE_TTS:
      type = ONLINE_TTS;
      break;
    case OFFLINE_RMAN_CLONE:
      type = RMAN_CLONE;
      break;
    case ONLINE_DATAGUARD:
      type = ONLINE_DATAGUARD;
      break;
    }
    return type;
  }

  /**
   * Validate the data before generating XML
   * @throws GenerateXMLException 
   */
  private void validateData() throws GenerateXMLException
  {
    // Checks stop at the first failure, in this order: planner input, method, mapping, then per
    // destination its key, source list, name and type, then each source's name and type.
    if (plannerInput == null)
    {
      throw new GenerateXMLException(getMessage("PLANNER_INPUT_EMPTY"));
    }

    // The key is resolved through getMessage, so this message is localized like the others.
    if (isEmpty(plannerInput.getMigrationMethod()))
    {
      // The method is an enum, so isEmpty treats it as empty only when it is null.
      throw new GenerateXMLException(getMessage("MIGRATION_TYPE_EMPTY"));
    }

    Map<Destination, List<SourceDatabase>> mappings = plannerInput.getMapping();

    if (isEmpty(mappings))
    {
      // A null or empty mapping reuses the planner-input message.
      throw new GenerateXMLException(getMessage("PLANNER_INPUT_EMPTY"));
    }

    for (Entry<Destination, List<SourceDatabase>> entry : mappings.entrySet())
    {
      Destination destination = entry.getKey();
      List<SourceDatabase> sourceDatabases = entry.getValue();

      if (destination == null)
      {
        throw new GenerateXMLException(getMessage("DESTINATION_DATA_EMPTY"));
      }

      if (isEmpty(sourceDatabases))
      {
        throw new GenerateXMLException(getMessage("SOURCE_DATABASE_LIST_EMPTY"));
      }

      String targetName = destination.getTargetName();
      if (isEmpty(targetName))
      {
        throw new GenerateXMLException(getMessage("DESTINATION_TARGET_NAME_EMPTY"));
      }

      String targetType = destination.getTargetType();
      if (isEmpty(targetType))
      {
        throw new GenerateXMLException(getMessage("DESTINATION_TARGET_TYPE_EMPTY"));
      }

      for (SourceDatabase sourceDatabase : sourceDatabases)
      {
        targetName = sourceDatabase.getTargetName();
        if (isEmpty(targetName))
        {
          throw new GenerateXMLException(getMessage("SOURCE_TARGET_NAME_EMPTY"));
        }

        targetType = sourceDatabase.getTargetType();
        if (isEmpty(targetType))
        {
          throw new GenerateXMLException(getMessage("SOURCE_TARGET_TYPE_EMPTY"));
        }
      }

    }
  }

  @SuppressWarnings({ "rawtypes" })
  public static boolean isEmpty(Object object)
  {
    // Null, strings blank after trim, and collections, object arrays and maps with no elements
    // count as empty; any other object, including a primitive array, never does.
    if (object == null)
    {
      return true;
    }
    else if (object instanceof String)
    {
      String string = (String) object;
      if (string.trim().length() < 1)
      {
        return true;
      }
    }
    else if (object instanceof Collection)
    {
      Collection c = (Collection) object;
      return c.size() == 0;
    }
    else if (object instanceof Object[])
    {
      Object[] array = (Object[]) object;
      return array.length == 0;
    }
    else if (object instanceof Map)
    {
      Map map = (Map) object;
      return map.size() == 0;
    }
    return false;
  }

  public List<String> getGenerationWarnings()
  {
    return xmlGenerationWarnings;
  }

  public List<String> getGenerationInfoMsgs()
  {
    // A new empty list on each call; this class produces no info messages.
    List<String> list = new ArrayList<String>();
    return list;
  }

  public static CommandGenerator getInstance(PlannerInput.MigrationMethod method)
  {
    CommandGenerator commandGenerator = null;
    // Data Pump, TTS and any other method use this base class; RMAN clone and Data Guard use
    // OnlineCommandGenerator, which also edits the convertToRac element.
    switch (method)
    {
    case OFFLINE_DATA_PUMP:
    case ONLINE_TTS:
    default:
      commandGenerator = new BaseCommandGenerator();
      break;
    case OFFLINE_RMAN_CLONE:
    case ONLINE_DATAGUARD:
      commandGenerator = new OnlineCommandGenerator();
      break;

    }
    return commandGenerator;
  }

  /**
   * A call with no extra arguments passes an empty array, not null, so the text still goes through
   * MessageFormat with its quote and brace rules; params is null only when null is passed
   * explicitly.
   */
  public String getMessage(String key, Object... params)
  {
    if (bundle == null)
    {
      bundle = ResourceBundle.getBundle("oracle.sysman.cat.cpa.model.makeitso.rsc.CommandGenerationMsg",
          locale != null ? locale : Locale.getDefault());
    }
    if (params == null)
    {
      return bundle.getString(key);
    }
    else
    {
      return MessageFormat.format(bundle.getString(key), params);
    }
  }

  @Override
  public void validateMigrationXML(String xml, Locale locale) throws MigrationXMLValidationException
  {
    try
    {
      // Needs a current JSF request: the EM user and the session's servlet context go to the
      // consolidation client together with the locale argument, not the locale field.
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      String emUser = EMSecurityContext.getSecurityContext().getEMUser();

      DBConsolidationClient.validateMappingXML(xml, emUser, locale, request.getSession().getServletContext());
    }
    catch (DBConsolidationValidationException e)
    {
      // Line and column from the validator are kept; other failures leave both at -1.
      MigrationXMLValidationException exception = new MigrationXMLValidationException(e.getMessage(), e);
      exception.setLineNumber(e.getLineNo());
      exception.setColNumber(e.getColNo());
      throw exception;
    }
    catch (Exception e)
    {
      MigrationXMLValidationException exception = new MigrationXMLValidationException(e.getMessage(), e);
      throw exception;
    }
  }

}

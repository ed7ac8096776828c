/*
 * Parses a menu XML string into a DOM when the parser is constructed, appends one new command
 * element built from a DaCommand under the document's first "commands" element, and serializes the
 * whole document back to indented text. The constructor must run first because it sets the doc and
 * command that createCommandElement and convertToString read. addCommand changes doc in place, so
 * calling it twice on one parser appends two command elements.
 */
package oracle.sysman.core.swb.ui.customDiags;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.core.swb.uimodel.collection.DaCommand;
import oracle.sysman.core.swb.uimodel.collection.DaCommandPrompt;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DaMenuXMLParser {

  private static Logger s_logger = Logger.getLogger(DaMenuXMLParser.class);
  DocumentBuilderFactory docFactory;
  /**
   * Supplies every value written into the new command element.
   */
  DaCommand daCommand;
  /**
   * The parsed menu, read by every method here and changed in place by addCommand.
   */
  Document doc;

  /**
   * Throws SAXException if menuXml is not well-formed XML, so no parser object exists for bad
   * input.
   */
  public DaMenuXMLParser(String menuXml, DaCommand command)
    throws ParserConfigurationException, SAXException, IOException {

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    /* Do not resolve external entities or DTDs from the menu contents */
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // Entity references are left as reference nodes in the tree instead of being replaced by their
    // text.
    factory.setExpandEntityReferences(false);

    DocumentBuilder db = factory.newDocumentBuilder();
    InputSource is = new InputSource();

    // Reading from a character stream parses the string as it is, with no byte-encoding detection
    // step.
    is.setCharacterStream(new StringReader(menuXml));
    doc = db.parse(is);
    daCommand = command;
  }

  public String addCommand() throws TransformerException {

    // Takes the first "commands" element anywhere in the document; if there is none, item(0)
    // returns null and the appendChild call below throws a NullPointerException.
    Node categoriesRootElement = doc.getElementsByTagName("commands").item(0);
    Element commandElement = createCommandElement();

    categoriesRootElement.appendChild(commandElement);
    String output = convertToString();

    return output;
  }

  /**
   * Builds the children in a fixed order: command_menu, command_title, category_id, command_descr,
   * command_type, the numbered prompts, then command_args. The updated menu is later checked
   * against the menu XSD, so this order is the order that check sees.
   */
  private Element createCommandElement() {

    Element commandElement = doc.createElement("command");

    /* Command Menu */
    Element commandMenu = doc.createElement("command_menu");
    Text commandMenuText = doc.createTextNode(daCommand.getCommandId());

    commandMenu.appendChild(commandMenuText);
    commandElement.appendChild(commandMenu);

    /* Command Title */
    Element commandTitle = doc.createElement("command_title");
    Text commandTitleText = doc.createTextNode(daCommand.getCommandTitle());

    commandTitle.appendChild(commandTitleText);
    commandElement.appendChild(commandTitle);

    /* Category Id */
    Element categoryId = doc.createElement("category_id");
    Text categoryIdText = doc.createTextNode(daCommand.getCategoryId());

    categoryId.appendChild(categoryIdText);
    commandElement.appendChild(categoryId);

    /* Command Desc */
    Element commandDescr = doc.createElement("command_descr");
    // CDATA keeps the description's line breaks and any markup characters literal, and the leading
    // newline puts the text on its own line after the opening tag.
    Text commandDescrText = doc.createCDATASection("\n" + daCommand.getCommandDesc());

    commandDescr.appendChild(commandDescrText);
    commandElement.appendChild(commandDescr);

    /* Command Type */
    Element commandType = doc.createElement("command_type");
    Text commandTypeText = doc.createTextNode(daCommand.getCommandType());

    commandType.appendChild(commandTypeText);
    commandElement.appendChild(commandType);

    /* Command Prompts */
    for (int i = 0; i < daCommand.getCommandPrompts().size(); i++) {

      // Element names are 1-based while the list index is 0-based: three prompts give
      // command_prompt1, command_prompt2 and command_prompt3.
      String commandPromptNode = "command_prompt" + (i + 1);
      Element commandPrompt = doc.createElement(commandPromptNode);
      DaCommandPrompt prompt = daCommand.getCommandPrompts().get(i);

      // Each attribute is written only when its value is non-null, so unset prompt properties
      // leave no attribute at all.
      if (prompt.getType() != null) {

        commandPrompt.setAttribute("type", prompt.getType());
      }

      if (prompt.getValidation_match() != null) {

        commandPrompt.setAttribute("validation_match", prompt.getValidation_match());
      }

      if (prompt.getRequired() != null) {

        commandPrompt.setAttribute("required", prompt.getRequired());
      }

      Text commandPromptText = doc.createTextNode(prompt.getValue());

      commandPrompt.appendChild(commandPromptText);
      commandElement.appendChild(commandPrompt);
    }

    /* Command Args */
    Element commandArgs = doc.createElement("command_args");
    // CDATA lets shell or SQL text containing characters such as < or & go in without escaping.
    Text commandArgsText = doc.createCDATASection(daCommand.getCommandArgs());

    commandArgs.appendChild(commandArgsText);
    commandElement.appendChild(commandArgs);

    return commandElement;
  }

  public String convertToString() throws TransformerException {

    TransformerFactory transformerFactory = TransformerFactory.newInstance();

    // "indent-number" is an implementation-specific factory attribute that sets a 2-space indent;
    // a transformer factory that does not recognise it throws IllegalArgumentException.
    transformerFactory.setAttribute("indent-number", 2);

    Transformer transformer = transformerFactory.newTransformer();

    // Without INDENT set to "yes", no line breaks or indentation are added and the indent width
    // above has no effect.
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");

    StreamResult result = new StreamResult(new StringWriter());
    DOMSource source = new DOMSource(doc);

    transformer.transform(source, result);

    return result.getWriter().toString();
  }
}

/*
 * Keeps an option value both as XML text in the parent class and as a parsed list of unbound
 * variables. The constructor parses the value into the list, while setVariables and save render
 * the list with toXML and store the result back as the value. Each variable is held as the
 * attributes of one unbound_variable element.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UnboundVarOptionValue extends OptionValue {


  /**
   * Stays null if the value was null or empty; a parsed value with no variables element gives an
   * empty list instead.
   */
  List<UnboundVariable> variables = null;

  public UnboundVarOptionValue(String value) throws IOException {
    super(value);
    processValXML();
  }

  /**
   * Keeps the caller's list itself, so later edits to it or its entries reach the stored value
   * only after save is called.
   */
  public void setVariables(List<UnboundVariable> varList) {
    variables = varList;
    super.setValue(toXML());
  }

  public List<UnboundVariable> getVariables() {
    return variables;
  }

  /**
   * Nests three templates: one unbound_variable fragment per non-null entry, joined and passed as
   * the only argument of the variables template, whose output fills the value template.
   */
  @Override
  public String toXML() {


    MessageFormat VALUE_XML =
      getXMLFormat("value",1, null);
    MessageFormat VARS_XML =
      getXMLFormat("variables",1, null);
    MessageFormat VAR_XML =
      getXMLFormat("unbound_variable", 0, new String[]
                   {"step_name", "step_display_name", "var_name", "var_display_name", "value"});

    StringBuilder varXMLs = new StringBuilder();

    if (variables != null) {
      for (UnboundVariable var : variables) {
        if (var != null) {
          // Arguments follow the attribute-name order given to VAR_XML; a null value is written as
          // an empty string, so it reads back as "".
          String varXML =
            VAR_XML.format(new String[]
                           {var.getStepName(), var.getStepDisplayName(), var.getVariableName(),
                            var.getVariableDisplayName(), var.getVariableValue() == null ? "" : var.getVariableValue()});
          varXMLs.append(varXML);
        }
      }
    }

    String varsXML = VARS_XML.format(new String[] {varXMLs.toString()});
    String valueXML = VALUE_XML.format(new String[] {varsXML});
    return valueXML;
  }

  public void save() {
    super.setValue(toXML());
  }


  /**
   * Reads only the first variables element and turns each unbound_variable beneath it into an
   * entry, in document order; a missing attribute yields an empty string. Any parse or cast
   * failure is rethrown as an IOException wrapping the cause.
   */
  private void processValXML() throws IOException {
    String valXML = this.getValue();
    if (valXML == null || valXML.isEmpty())
      return;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // reject DOCTYPE declarations so that no external entities are resolved
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder parser = factory.newDocumentBuilder();
      Document doc =
        parser.parse(new InputSource(new StringReader(valXML)));
      Element optionRoot = doc.getDocumentElement();
      variables = new ArrayList<UnboundVariable>();

      // get variables
      NodeList nList = optionRoot.getElementsByTagName("variables");
      if (nList.getLength() > 0) {
        Element variablesElement = (Element)nList.item(0);
        NodeList variablesNL = variablesElement.getElementsByTagName("unbound_variable");
        if (variablesNL != null && variablesNL.getLength() > 0) {
          for (int i = 0; i < variablesNL.getLength(); i++) {
            Element varElem = (Element)variablesNL.item(i);
            String stepName = varElem.getAttribute("step_name");
            String stepDisplayName = varElem.getAttribute("step_display_name");
            String varName = varElem.getAttribute("var_name");
            String varDisplayName = varElem.getAttribute("var_display_name");
            String varValue = varElem.getAttribute("value");
            UnboundVariable varObj =
              new UnboundVariable(stepName, stepDisplayName, varName, varDisplayName, varValue);
            variables.add(varObj);
          }
        }
      }
    } catch (Exception e) {
      throw new IOException("Error occurred while parsing the unbound variable option xml",
                            e);
    }
  }

}

/*
 * Builds the variables model from SAX callbacks. startElement creates the container and a fresh
 * bean per Variable, copying its recognised attributes. Text collected between tags is stored on
 * that bean as display name or variable name when Display or Name closes. While a
 * ValidationDescriptor is open, a nested handler receives the callbacks and owns their text, and
 * its bean joins the container when that descriptor closes. The callers read the result through
 * getCustomVariables once parsing ends.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.CustomVariableBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.CustomVariablesBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a CustomVariablesBean from Variable entries and ValidationDescriptor subtrees; set the
 * component id before parsing, because it is copied onto each variable when that variable closes.
 */
public class CustomVariablesHandler extends BaseElementHandler {

  /**
   * Stays null until a CustomVariables element opens, so Variable and ValidationDescriptor
   * elements are expected inside one.
   */
  private CustomVariablesBean customVariablesBean = null;
  /**
   * Non-null exactly while a ValidationDescriptor is open; this one test switches routing in all
   * three callbacks.
   */
  private ValidationDescriptorHandler validationDescriptorHandler = null;
  /**
   * Holds only text seen since the latest start tag; for a Name element wrapping the text "port",
   * it holds "port" when Name closes.
   */
  StringBuffer accumulator = new StringBuffer();
  CustomVariableBean customVariableBean = null;
  String compId;
  ActionHandler m_actionHandler = null;

  public void startElement(String uri, String localname, String name,
                           Attributes atts) throws SAXException {
    // Clearing on every start tag drops text that came before a child element, so only leaf text
    // reaches Display and Name.
    accumulator.setLength(0);
    if (name.equalsIgnoreCase("CustomVariables")) {
      customVariablesBean = new CustomVariablesBean();
    } else if (name.equalsIgnoreCase("Variable")) {
      customVariableBean = new CustomVariableBean();
      // Attribute names match case-insensitively, unknown ones are ignored, and every value is
      // stored as the raw string.
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        atts.getType(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("type")) {
          customVariableBean.setCustomVariableType(value);
        } else if (aname.equalsIgnoreCase("max_length")) {
          customVariableBean.setCustomVariableMaxLength(value);
        } else if (aname.equalsIgnoreCase("min_length")) {
          customVariableBean.setCustomVariableMinLength(value);
        } else if (aname.equalsIgnoreCase("max_value")) {
          customVariableBean.setCustomVariableMaxValue(value);
        } else if (aname.equalsIgnoreCase("min_value")) {
          customVariableBean.setCustomVariableMinValue(value);
        } else if (aname.equalsIgnoreCase("operation")) {
          customVariableBean.setCustomVariableOperation(value);
        } else if (aname.equalsIgnoreCase("default_value")) {
          customVariableBean.setCustomVariableDefaultValue(value);
        } else if (aname.equalsIgnoreCase("prompt_on_default_value")) {
          customVariableBean.setCustomVariablePromptOnDefaultValue(value);
        } else if (aname.equalsIgnoreCase("values")) {
          customVariableBean.setCustomVariableListOfValues(value);
        }
      }
    } else if (name.equalsIgnoreCase("Display")) {
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        atts.getType(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("nls_id")) {
          // Assumes Display sits inside a Variable; otherwise customVariableBean is null here.
          customVariableBean.setNlsId(value);
        }
      }
    } else if (validationDescriptorHandler != null) {
      // Because Variable and Display are tested first, those tags are never forwarded even inside
      // a descriptor; every other tag goes to the open handler.
      validationDescriptorHandler.startElement(uri, localname, name, atts);
    } else if (name.equalsIgnoreCase("ValidationDescriptor")) {
      // A fresh handler per descriptor, given its own start tag so it sees the descriptor root.
      validationDescriptorHandler = new ValidationDescriptorHandler();
      validationDescriptorHandler.startElement(uri, localname, name, atts);
    }
  }

  public void endElement(String uri, String localname,
                         String name) throws SAXException {
    // Display and Name text is taken here only outside a descriptor; inside one those end tags are
    // forwarded below.
    if (validationDescriptorHandler == null && name.equalsIgnoreCase("Display")) {
      customVariableBean.setDisplayName(accumulator.toString().trim());
    } else if (validationDescriptorHandler == null && name.equalsIgnoreCase("Name")) {
      customVariableBean.setCustomVariableName(accumulator.toString().trim());
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                     "CustomVariableName = " + customVariableBean.getCustomVariableName());
    } else if (name.equalsIgnoreCase("Variable")) {
      // compId is applied only when a Variable is open, but the possibly null bean is still added
      // to the list.
      if (customVariableBean != null)
        customVariableBean.setComponentId(compId);
      customVariablesBean.addCustomVariable(customVariableBean);
      // Resetting marks that no Variable is open, which the null check above relies on.
      customVariableBean = null;
    } else if (validationDescriptorHandler != null &&
               !name.equalsIgnoreCase("ValidationDescriptor")) {
      validationDescriptorHandler.endElement(uri, localname, name);
    } else if (name.equalsIgnoreCase("ValidationDescriptor")) {
      // The closing descriptor tag is not forwarded; its bean is taken as is, and clearing the
      // handler returns routing to this class.
      customVariablesBean.addValidationDescriptor(validationDescriptorHandler.getValidationDescriptorBean());
      validationDescriptorHandler = null;
    }


  }

  public void characters(char[] cbuf, int start, int len) {
    // While a ValidationDescriptor is open, all text goes to it, including text inside Display or
    // Name.
    if (validationDescriptorHandler != null) {
      validationDescriptorHandler.characters(cbuf, start, len);
    } else {
      accumulator.append(cbuf, start, len);
    }

  }

  /**
   * Returns null if no CustomVariables element was parsed.
   */
  public CustomVariablesBean getCustomVariables() {
    return customVariablesBean;
  }

  public String getComponentId() {
    return compId;
  }

  public void setComponentId(String compId) {
    this.compId = compId;
  }

}

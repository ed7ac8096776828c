/*
 * Reads Dependent elements into a list of DependentBean objects, each holding the COMPONENT_ID and
 * ALT_COMPONENT_ID attributes and the trimmed element text as its name. Each bean is traced and
 * added when its Dependent closes, and getDependents hands out the list.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.DependentBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DependentsHandler  extends BaseElementHandler {
  /**
   * Created up front, so Dependent elements are collected and the getter returns a list even
   * without a Dependents wrapper; a Dependents start tag replaces it with an empty list.
   */
  ArrayList<DependentBean> dependents = new ArrayList<DependentBean>();
  StringBuffer accumulator = new StringBuffer();
  DependentBean dependentBean = null;

  //---------------------------------------------------------------------------
  //SAX
  //---------------------------------------------------------------------------

  public void startElement(String uri, String localname, String name,
                           Attributes atts) throws SAXException {

    // Cleared at every start tag so only the text of the current Dependent becomes its name.
    accumulator.setLength(0);

    if (name.equalsIgnoreCase("Dependents")) {
      dependents = new ArrayList<DependentBean>();
    } else if (name.equalsIgnoreCase("Dependent")) {
      dependentBean = new DependentBean();
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        atts.getType(i);
        String value = atts.getValue(i);
        // Attribute names match without regard to case; other attributes are ignored.
        if (aname.equalsIgnoreCase("COMPONENT_ID")) {
          dependentBean.setComponentId(value);
        } else if (aname.equalsIgnoreCase("ALT_COMPONENT_ID")) {
          dependentBean.setAltComponentId(value);
        }
      }
    }
  }


  public void endElement(String uri, String localname,
                         String name) throws SAXException {
    if (name.equalsIgnoreCase("Dependent")) {
      // Whitespace around the name is trimmed before it is logged at trace level and the bean is
      // added.
      dependentBean.setDependentName(accumulator.toString().trim());
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                     "dependentName = " + dependentBean.getDependentName());
      dependents.add(dependentBean);
      dependentBean = null;
    }
  }

  public void characters(char[] cbuf, int start, int len) {
    accumulator.append(cbuf, start, len);
  }

  public ArrayList<DependentBean> getDependents() {
    return dependents;
  }

}

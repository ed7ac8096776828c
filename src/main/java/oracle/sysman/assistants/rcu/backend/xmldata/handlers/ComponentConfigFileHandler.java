/*
 * Collects the ConfigFile entries of a ComponentConfigFiles element into a list of beans, each
 * holding the entry's ID attribute and its trimmed text. The list is created at the
 * ComponentConfigFiles start tag, and each ConfigFile bean is added when that element closes.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;

import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentConfigFileBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ComponentConfigFileHandler  extends BaseElementHandler {
  /**
   * Stays null until ComponentConfigFiles opens, so ConfigFile elements must be nested in it, and
   * the getter returns null if it never appeared.
   */
  ArrayList<ComponentConfigFileBean> m_configFiles = null;
  StringBuffer accumulator = new StringBuffer();
  ComponentConfigFileBean m_componentConfigFileBean = null;

  //---------------------------------------------------------------------------
  //SAX
  //---------------------------------------------------------------------------

  public void startElement(String uri, String localname, String name,
                           Attributes atts) throws SAXException {
    // Cleared on each start tag so the text read at a ConfigFile end tag belongs only to that
    // element.
    accumulator.setLength(0);

    if (name.equalsIgnoreCase("ComponentConfigFiles")) {
      m_configFiles = new ArrayList<ComponentConfigFileBean>();
    } else if (name.equalsIgnoreCase("ConfigFile")) {
      m_componentConfigFileBean = new ComponentConfigFileBean();
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("ID")) {
          m_componentConfigFileBean.setConfigFileCompID(value);
        }
      }
    }
  }

  public void endElement(String uri, String localname,
                         String name) throws SAXException {
    if (name.equalsIgnoreCase("ConfigFile")) {
      // Surrounding whitespace is trimmed, so text " app.xml " is stored as app.xml.
      m_componentConfigFileBean.setComponentConfigFile(accumulator.toString().trim());
      m_configFiles.add(m_componentConfigFileBean);
      m_componentConfigFileBean = null;
    }
  }

  public void characters(char[] cbuf, int start, int len) {
    accumulator.append(cbuf, start, len);
  }

  public ArrayList<ComponentConfigFileBean> getConfigFiles() {
    return m_configFiles;
  }
}

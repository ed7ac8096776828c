/*
 * Builds a DeleteDescriptorBean from a DeleteDescriptor element, creating a new ActionHandler for
 * each Action child and forwarding every event to it until that Action closes. Only actions whose
 * conditions evaluated true are added to the descriptor.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.DeleteDescriptorBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeleteDescHandler  extends BaseElementHandler {
  StringBuffer m_accumulator = new StringBuffer();
  DeleteDescriptorBean m_deleteDescriptorBean = null;
  ActionHandler m_actionHandler = null;

  public void startElement(String uri, String localname, String name,
                           Attributes atts) throws SAXException {
    m_accumulator.setLength(0);
    // While an action is open every nested start tag goes to its handler, including any further
    // Action name.
    if (m_actionHandler != null) {
      m_actionHandler.startElement(uri, localname, name, atts);
    } else if (name.equalsIgnoreCase("DeleteDescriptor")) {
      m_deleteDescriptorBean = new DeleteDescriptorBean();
    } else if (name.equalsIgnoreCase("Action")) {
      m_actionHandler = new ActionHandler();
      m_actionHandler.startElement(uri, localname, name, atts);
    }
  }

  public void endElement(String uri, String localname,
                         String name) throws SAXException {
    // The closing Action tag is handled here so the finished bean can be collected and the handler
    // dropped.
    if (m_actionHandler != null && !name.equalsIgnoreCase("Action")) {
      m_actionHandler.endElement(uri, localname, name);
    } else if (name.equalsIgnoreCase("Action")) {
      if (m_actionHandler.isBeanValid()) {
        // Relies on the DeleteDescriptor start tag having created the descriptor bean first.
        m_deleteDescriptorBean.addAction(m_actionHandler.getActionBean());
      }
      // Cleared even for rejected actions, so the next Action starts with a new handler whose
      // validity begins as true.
      m_actionHandler = null;
    }
  }

  public void characters(char[] cbuf, int start, int len) {
    if (m_actionHandler != null) {
      m_actionHandler.characters(cbuf, start, len);
    } else {
      m_accumulator.append(cbuf, start, len);
    }
  }

  public DeleteDescriptorBean getDeleteDescriptorBean() {
    return m_deleteDescriptorBean;
  }
}

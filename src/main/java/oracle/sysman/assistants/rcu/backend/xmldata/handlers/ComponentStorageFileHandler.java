/*
 * Gathers the StorageFile entries of a ComponentStorageFiles element into a list of beans, each
 * carrying the entry's ID attribute and its trimmed text. The list is made when
 * ComponentStorageFiles opens, and every StorageFile bean is appended as that element closes.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;

import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentStorageFileBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ComponentStorageFileHandler  extends BaseElementHandler {
  /**
   * Remains null until ComponentStorageFiles starts, so StorageFile elements must sit inside it,
   * and getStorageFiles returns null when the wrapper is absent.
   */
  ArrayList<ComponentStorageFileBean> m_storageFiles = null;
  StringBuffer accumulator = new StringBuffer();
  ComponentStorageFileBean m_componentStorageFileBean = null;

  //---------------------------------------------------------------------------
  //SAX
  //---------------------------------------------------------------------------

  public void startElement(String uri, String localname, String name,
                           Attributes atts) throws SAXException {
    // Emptied at every start tag so the text used at a StorageFile end tag comes only from that
    // element.
    accumulator.setLength(0);

    if (name.equalsIgnoreCase("ComponentStorageFiles")) {
      m_storageFiles = new ArrayList<ComponentStorageFileBean>();
    } else if (name.equalsIgnoreCase("StorageFile")) {
      m_componentStorageFileBean = new ComponentStorageFileBean();
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("ID")) {
          m_componentStorageFileBean.setStorageFileCompID(value);
        }
      }
    }
  }

  public void endElement(String uri, String localname,
                         String name) throws SAXException {
    if (name.equalsIgnoreCase("StorageFile")) {
      // Whitespace around the text is removed, so " data.dbf " becomes data.dbf.
      m_componentStorageFileBean.setComponentStorageFile(accumulator.toString().trim());
      m_storageFiles.add(m_componentStorageFileBean);
      m_componentStorageFileBean = null;
    }
  }

  public void characters(char[] cbuf, int start, int len) {
    accumulator.append(cbuf, start, len);
  }

  public ArrayList<ComponentStorageFileBean> getStorageFiles() {
    return m_storageFiles;
  }
}

/*
 * Sorts Error elements into a fatal list or an ignorable list depending on whether they sit inside
 * a FatalErrors or an IgnorableErrors section. Each error gets its Type attribute and trimmed
 * text. Flags set at a section's start and cleared at its end decide which list an error joins
 * when it closes; ActionHandler reads the list for the section that just ended.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.ScriptError;
import oracle.sysman.assistants.common.xml.BaseElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ErrorHandler  extends BaseElementHandler {
  StringBuffer m_accumulator = new StringBuffer();
  ScriptError m_scriptError = null;
  /**
   * Null until a FatalErrors section opens, so the getter returns null when there was none; the
   * ignorable list behaves the same way for IgnorableErrors.
   */
  private ArrayList<ScriptError> m_fatalErrorList = null;
  private ArrayList<ScriptError> m_ignorableErrorList = null;
  /**
   * True only between the FatalErrors start and end tags.
   */
  private boolean m_fatalErrors = false;
  private boolean m_ignorableErrors = false;

  public void startElement(String uri, String localname, String name,
                           Attributes atts) throws SAXException {
    // Reset at every start tag so an Error's text excludes anything read before it.
    m_accumulator.setLength(0);
    if (name.equalsIgnoreCase("FatalErrors")) {
      m_fatalErrorList = new ArrayList<ScriptError>();
      m_fatalErrors = true;
    } else if (name.equalsIgnoreCase("IgnorableErrors")) {
      m_ignorableErrorList = new ArrayList<ScriptError>();
      m_ignorableErrors = true;
    } else if (name.equalsIgnoreCase("Error")) {
      m_scriptError = new ScriptError();
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("Type")) {
          m_scriptError.setType(value);
        }
      }
    }
  }

  public void endElement(String uri, String localname,
                         String name) throws SAXException {
    if (name.equalsIgnoreCase("FatalErrors")) {
      m_fatalErrors = false;
    } else if (name.equalsIgnoreCase("IgnorableErrors")) {
      m_ignorableErrors = false;
    } else if (name.equalsIgnoreCase("Error")) {
      m_scriptError.setError(m_accumulator.toString().trim());
      // Any Error outside a FatalErrors section goes to the ignorable list, which must then have
      // been created by an IgnorableErrors start tag.
      if (m_fatalErrors) {
        m_fatalErrorList.add(m_scriptError);
      } else {
        m_ignorableErrorList.add(m_scriptError);
      }
      m_scriptError = null;
    }
  }

  public void characters(char[] cbuf, int start, int len) {
    m_accumulator.append(cbuf, start, len);
  }

  public ArrayList<ScriptError> getFatalErrorList() {
    return m_fatalErrorList;
  }

  public ArrayList<ScriptError> getIgnorableErrorList() {
    return m_ignorableErrorList;
  }
}

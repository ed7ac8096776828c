/*
 * Builds one ActionBean from an Action element read through SAX events, taking its attributes, its
 * Command text and type, and its Parameter children. ValidIf or ValidIfSet sections go to a
 * ValidIfHandler, and FatalErrors or IgnorableErrors sections go to an ErrorHandler, each created
 * when its section opens; while either is active, start, end and character events go to it before
 * any name checks here. When a condition section closes it is evaluated, and a false result stops
 * later Command, Parameter and error sections from being read. Callers read the bean and
 * isBeanValid after the Action element ends.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.util.ActionType;
import oracle.sysman.assistants.common.util.DBType;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ParameterBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ActionHandler  extends BaseElementHandler {
  /**
   * Holds text of the most recent element only; it is cleared at every start tag, so text before a
   * child element is dropped.
   */
  StringBuffer m_accumulator = new StringBuffer();
  ActionBean m_actionBean = null;
  ParameterBean m_parameterBean = null;
  ErrorHandler m_errorHandler = null;
  ValidIfHandler m_validIfHandler = null;
  /**
   * Set once a ValidIfSet opens, so evaluation waits for the closing ValidIfSet instead of running
   * at each inner ValidIf.
   */
  boolean m_foundValidIfSet = false;
  /**
   * Used for every Command that has no TYPE attribute, and keeps any value set by an earlier
   * Command read by this handler.
   */
  String m_commandType = "Script";
  /**
   * Starts true, so elements before any condition are read; after a condition closes it holds that
   * evaluation's result.
   */
  private boolean m_beanValid = true;

  public void startElement(String uri, String localname, String name,
                           Attributes atts) throws SAXException {
    m_accumulator.setLength(0);
    // Sub-handlers are checked before the element name, so elements nested in their sections, such
    // as Error, are never matched here.
    if (m_errorHandler != null) {
      m_errorHandler.startElement(uri, localname, name, atts);
    } else if (m_validIfHandler != null) {
      m_validIfHandler.startElement(uri, localname, name, atts);
    } else if (name.equalsIgnoreCase("Action")) {
      m_actionBean = new ActionBean();
      // Attribute names match without regard to case, and unknown attributes are ignored.
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("TYPE")) {
          m_actionBean.setType(ActionType.getType(value));
        } else if (aname.equalsIgnoreCase("DB_TYPE")) {
          m_actionBean.setDBType(DBType.getType(value));
        } else if (aname.equalsIgnoreCase("DB_VERSION")) {
          m_actionBean.setDBVersion(value);
        } else if (aname.equalsIgnoreCase("PERCENT_PROGRESS")) {
          m_actionBean.setPercentProgress(value);
        } else if (aname.equalsIgnoreCase("RESET_SESSION")) {
          m_actionBean.setResetSession(value);
        } else if (aname.equalsIgnoreCase("CONNECT_AS_OWNER")) {
          m_actionBean.setConnectAsOwner(value);
        } else if (aname.equalsIgnoreCase("CONNECT_AS_REGISTRYOWNER")) {
          m_actionBean.setConnectAsRegistryOwner(value);
        }
      }
    } else if (name.equalsIgnoreCase("ValidIf") ||
               name.equalsIgnoreCase("ValidIfSet")) {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                     "Instantiating ValidIfHandler.");
      if (name.equalsIgnoreCase("ValidIfSet")) {
        m_foundValidIfSet = true;
      }
      m_validIfHandler = new ValidIfHandler();
      m_validIfHandler.startElement(uri, localname, name, atts);
    } else if (m_beanValid && name.equalsIgnoreCase("Command")) {
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("TYPE")) {
          m_commandType = value;
        }
      }
    } else if (m_beanValid && name.equalsIgnoreCase("Parameter")) {
      m_parameterBean = new ParameterBean();
      for (int i = 0; i < atts.getLength(); i++) {
        String aname = atts.getLocalName(i);
        String value = atts.getValue(i);
        if (aname.equalsIgnoreCase("TYPE")) {
          m_parameterBean.setParameterType(value);
        }
        if (aname.equalsIgnoreCase("NAME")) {
          m_parameterBean.setParameterName(value);
        }
      }
    } else if (m_beanValid && (name.equalsIgnoreCase("FatalErrors") ||
                               name.equalsIgnoreCase("IgnorableErrors"))) {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                     "Instantiating ErrorHandler.");
      m_errorHandler = new ErrorHandler();
      m_errorHandler.startElement(uri, localname, name, atts);
    }
  }

  public void endElement(String uri, String localname,
                         String name) throws SAXException {
    // The closing FatalErrors or IgnorableErrors tag is kept here rather than forwarded, so the
    // branches below can take the finished list and drop the sub-handler.
    if (m_errorHandler != null && !(name.equalsIgnoreCase("FatalErrors") ||
                                    name.equalsIgnoreCase("IgnorableErrors"))) {
      m_errorHandler.endElement(uri, localname, name);
    } else if (m_validIfHandler != null) {
      // The closing ValidIfSet is not forwarded; it only triggers evaluation.
      if (!name.equalsIgnoreCase("ValidIfSet")) {
        m_validIfHandler.endElement(uri, localname, name);
      }
      if ((!m_foundValidIfSet && name.equalsIgnoreCase("ValidIf")) ||
          (m_foundValidIfSet && name.equalsIgnoreCase("ValidIfSet"))) {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Calling m_validIfHandler.evaluate()");
        // Evaluate and see whether the bean information needs to be included in the output.
        if (!m_validIfHandler.evaluate()) {
          m_beanValid = false;
        } else {
          m_beanValid = true;
          // Requires the Action start tag to have created m_actionBean before the condition
          // closes.
          m_actionBean.setValidIfSetBean(m_validIfHandler.getValidIfSetBean());
        }

        // Dropping the sub-handler returns later events to this handler.
        m_validIfHandler = null;
      }
    } else if (m_beanValid && name.equalsIgnoreCase("Command")) {
      // Leading and trailing blanks are trimmed, so <Command TYPE="SQL">  a.sql  </Command> stores
      // command a.sql with type SQL.
      m_actionBean.setCommand(m_accumulator.toString().trim());
      m_actionBean.setCommandType(m_commandType);
    } else if (m_beanValid && name.equalsIgnoreCase("Parameter")) {
      // The bean made at the matching start tag gets the trimmed text and is then attached to the
      // action.
      m_parameterBean.setParameterValue(m_accumulator.toString().trim());
      m_actionBean.addParameter(m_parameterBean);
      m_parameterBean = null;
    } else if (m_beanValid && name.equalsIgnoreCase("FatalErrors")) {
      m_actionBean.setFatalErrorList(m_errorHandler.getFatalErrorList());
      m_errorHandler = null;
    } else if (m_beanValid && name.equalsIgnoreCase("IgnorableErrors")) {
      m_actionBean.setIgnorableErrorList(m_errorHandler.getIgnorableErrorList());
      m_errorHandler = null;
    }

  }

  /**
   * Text goes to whichever sub-handler is active, using the same order of checks as startElement.
   */
  public void characters(char[] cbuf, int start, int len) {
    if (m_errorHandler != null) {
      m_errorHandler.characters(cbuf, start, len);
    } else if (m_validIfHandler != null) {
      m_validIfHandler.characters(cbuf, start, len);
    } else {
      m_accumulator.append(cbuf, start, len);
    }
  }

  public ActionBean getActionBean() {
    return m_actionBean;
  }

  /**
   * True when no condition has closed yet or the latest one evaluated true.
   */
  public boolean isBeanValid() {
    return m_beanValid;
  }
}

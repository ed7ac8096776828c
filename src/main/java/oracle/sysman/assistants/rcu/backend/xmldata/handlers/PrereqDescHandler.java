/*
 * Builds a PrereqDescriptorBean from a prerequisite descriptor. DBPrerequisite elements become
 * PrereqBeans, either standalone or grouped into PrereqSetBeans by DBPrerequisiteSet, and child
 * elements fill their identifier, value, unit, error message and message id. A ValidIf or
 * ValidIfSet element goes to a ValidIfHandler that takes every event until its closing tag, and is
 * then evaluated. A false result marks the enclosing prerequisite or set invalid, so it is left
 * out. A true result attaches the condition to it. Each finished bean receives the component id
 * the caller set.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PrereqDescHandler extends BaseElementHandler
{
  StringBuffer m_accumulator = new StringBuffer();

  /**
   * Created once per handler and filled across the whole parse, so the getter returns this same
   * instance.
   */
  PrereqDescriptorBean m_prereqDescriptorBean = new PrereqDescriptorBean();

  String m_type = "CREATE"; // default value, may be overriden during
                            // startElement()

  PrereqSetBean m_prereqSetBean = null;

  PrereqBean m_prereqBean = null;

  /**
   * Non-null while inside a ValidIf or ValidIfSet, and it then receives every event.
   */
  ValidIfHandler m_validIfHandler = null;

  /**
   * Becomes false once the set's own condition evaluates false, and is reset at each
   * DBPrerequisiteSet start tag.
   */
  boolean m_setBeanValid = true;

  /**
   * Becomes false once the condition on the current prerequisite or on its set evaluates false,
   * and it blocks the child elements that would fill that prerequisite.
   */
  boolean m_beanValid = true;

  /**
   * Records whether the condition is a ValidIfSet, so the matching end tag (ValidIfSet rather than
   * ValidIf) closes it; it is set afresh for each condition.
   */
  boolean m_foundValidIfSet = false;

  private String compId;

  public void startElement(String uri, String localname, String name, Attributes atts) throws SAXException
  {
    int attrLength = 0;

    m_accumulator.setLength(0);
    // Delegation comes first, so a ValidIf nested inside an open condition goes to the delegate
    // instead of starting a new one.
    if (m_validIfHandler != null)
    {
      m_validIfHandler.startElement(uri, localname, name, atts);
    }
    else if (name.equalsIgnoreCase("ValidIf") || name.equalsIgnoreCase("ValidIfSet"))
    {
      m_foundValidIfSet = name.equalsIgnoreCase("ValidIfSet");
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Instantiating ValidIfHandler.");
      m_validIfHandler = new ValidIfHandler();
      m_validIfHandler.startElement(uri, localname, name, atts);
    }
    else if (name.equalsIgnoreCase("PrerequisiteDescriptor"))
    {
      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i); // Attr name
        String value = atts.getValue(i); // Attr value

        if (aname.equalsIgnoreCase("TYPE"))
        {
          m_type = value.trim();
        }
      }
    }
    else if (name.equalsIgnoreCase("DBPrerequisiteSet"))
    {
      m_prereqSetBean = new PrereqSetBean();
      m_setBeanValid = true;
      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i); // Attr name
        String value = atts.getValue(i); // Attr value

        if (aname.equalsIgnoreCase("OPERATOR"))
        {
          m_prereqSetBean.setOperator(Operator.getOperator(value));
        }
        else if (aname.equalsIgnoreCase("SOFT"))
        {
          m_prereqSetBean.setSoftPrereqType("TRUE".equalsIgnoreCase(value));
        }
      }
    }
    else if (name.equalsIgnoreCase("DBPrerequisite"))
    {
      // a prereq bean is only created outside a set or inside a valid set
      if(m_prereqSetBean == null || m_setBeanValid)
      {
        m_prereqBean = new PrereqBean();
        // Reset for each prerequisite, so a false condition on one prerequisite does not drop the
        // next one.
        m_beanValid = true;
        attrLength = atts.getLength();
        for (int i = 0; i < attrLength; i++)
        {
          String aname = atts.getLocalName(i); // Attr name
          String value = atts.getValue(i); // Attr value

          if (aname.equalsIgnoreCase("PREREQ_TYPE"))
          {
            m_prereqBean.setPrereqType(PrereqType.getPrereqType(value));
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "prereq type = " + value);
          }
          else if (aname.equalsIgnoreCase("DATA_TYPE"))
          {
            m_prereqBean.setDataType(value);
          }
          else if (aname.equalsIgnoreCase("SOFT"))
          {
            m_prereqBean.setSoftPrereqType("TRUE".equalsIgnoreCase(value));
          }
          else if (aname.equalsIgnoreCase("COMPARE_OPERATOR"))
          {
            m_prereqBean.setOperator(Operator.getOperator(value));
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "prereq operator = " + value);
          }
        }
      }
    }
    else if (m_beanValid && name.equalsIgnoreCase("PrereqErrorMsg"))
    {
      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i); // Attr name
        String type = atts.getType(i);
        String value = atts.getValue(i); // Attr value

        if (aname.equalsIgnoreCase("nls_id"))
        {
          m_prereqBean.setNlsId(value);
        }
      }
    }
    else if (m_beanValid && name.equalsIgnoreCase("PrereqValue"))
    {
      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i); // Attr name
        String type = atts.getType(i);
        String value = atts.getValue(i); // Attr value

        if (aname.equalsIgnoreCase("unit"))
        {
          m_prereqBean.setUnit(value);
        }
      }
    }
    else if (m_prereqSetBean != null && name.equals("PrereqSetErrorMsg"))
    {
      // This tag name is compared with equals rather than equalsIgnoreCase, so only the exact
      // spelling PrereqSetErrorMsg inside a set reaches here.
      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i); // Attr name
        String type = atts.getType(i);
        String value = atts.getValue(i); // Attr value

        if (aname.equalsIgnoreCase("nls_id"))
        {
          m_prereqSetBean.setNlsId(value);
        }
      }
    }
  }

  public void endElement(String uri, String localname, String name) throws SAXException
  {
    // Inner end tags that cannot close the condition go straight to the delegate.
    if (m_validIfHandler != null && !name.equalsIgnoreCase("ValidIf") && !name.equalsIgnoreCase("ValidIfSet"))
    {
      m_validIfHandler.endElement(uri, localname, name);
    }
    else if (m_validIfHandler != null)
    {
      // A ValidIf end tag reaches the delegate before evaluate is called, while a ValidIfSet end
      // tag never does.
      if (!name.equalsIgnoreCase("ValidIfSet"))
      {
        m_validIfHandler.endElement(uri, localname, name);
      }
      // Example: a condition opened with ValidIfSet passes over inner ValidIf end tags and is
      // evaluated only when ValidIfSet closes, while one opened with ValidIf is evaluated at the
      // first ValidIf end tag that reaches this branch.
      if ((!m_foundValidIfSet && name.equalsIgnoreCase("ValidIf"))
          || (m_foundValidIfSet && name.equalsIgnoreCase("ValidIfSet")))
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Calling m_validIfHandler.evaluate()");

        if (!m_validIfHandler.evaluate())
        {
          // With no prerequisite open, the condition belongs to the set, so the whole set is
          // dropped and no prerequisites are created inside it.
          if (m_prereqSetBean != null && m_prereqBean == null)
          {
            LoggingManager.getLogger().log(
                  LoggingManager.LEVEL_TRACE,
                  "Current PrereqSetBean is invalid based on return value of evaluate()");
            m_setBeanValid = false;
            m_beanValid = false;
          }
          else if (m_prereqBean != null)
          {
            LoggingManager.getLogger().log(
                  LoggingManager.LEVEL_TRACE,
                  "Current PrereqBean is invalid based on return value of evaluate()");
            m_beanValid = false;
          }
        }
        else
        {
          // When both are open the prerequisite is checked first, so a condition inside
          // DBPrerequisite attaches to the prerequisite and not to its set.
          if (m_prereqBean != null)
          {
            m_prereqBean.setValidIfSetBean(m_validIfHandler.getValidIfSetBean());
          }
          else if (m_prereqSetBean != null)
          {
            m_prereqSetBean.setValidIfSetBean(m_validIfHandler.getValidIfSetBean());
          }
        }
        // Dropping the delegate returns event handling to this handler.
        m_validIfHandler = null;
      }
    }
    else if (name.equalsIgnoreCase("DBPrerequisiteSet"))
    {
      // the prereq set bean carries the component id too
      if (m_prereqSetBean != null)
      {
        m_prereqSetBean.setComponentId(getComponentId());
      }
      // A set whose condition failed is discarded together with its prerequisites.
      if (m_setBeanValid)
      {
        m_prereqDescriptorBean.addPrereqSet(m_prereqSetBean);
      }
      m_prereqSetBean = null;
    }
    else if (name.equalsIgnoreCase("DBPrerequisite"))
    {
      // the prereq bean carries the component id too
      if (m_prereqBean != null)
      {
        m_prereqBean.setComponentId(getComponentId());
      }
      // Inside a valid set the prereq joins the set only if its own ValidIf was not false;
      // outside a set m_beanValid decides.
      if (m_prereqSetBean != null && m_setBeanValid && m_beanValid)
      {
        m_prereqSetBean.addPrereq(m_prereqBean);
      }
      else if (m_prereqSetBean == null && m_beanValid)
      {
        m_prereqDescriptorBean.addPrereq(m_prereqBean);
      }
      // Cleared so a following set-level condition is attached to the set and not to this
      // prerequisite.
      m_prereqBean = null;
    }
    else if (name.equalsIgnoreCase("PrereqIdentifier"))
    {
      if (m_prereqBean != null && m_beanValid)
      {
        // The accumulator holds only text since the last start tag, and text inside a condition
        // goes to the delegate, so this is the identifier element's own text.
        String identifier = m_accumulator.toString().trim();

        m_prereqBean.setIdentifier(identifier);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
              "prereqIdentifier = " + m_prereqBean.getIdentifier());
      }
    }
    else if (name.equalsIgnoreCase("PrereqValue"))
    {
      if (m_prereqBean != null && m_beanValid)
      {
        m_prereqBean.setValue(m_accumulator.toString().trim());
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
              "prereqValue = " + m_prereqBean.getValue());
      }
    }
    else if (name.equalsIgnoreCase("PrereqErrorMsg"))
    {
      if (m_prereqBean != null && m_beanValid)
      {
        m_prereqBean.setCustomErrorMsg(m_accumulator.toString().trim());
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
		  "prereqErrMsg = " + m_prereqBean.getClass());
      }
    }
    else if (name.equalsIgnoreCase("PrereqSetErrorMsg"))
    {
      if (m_prereqSetBean != null)
      {
        m_prereqSetBean.setCustomErrorMsg(m_accumulator.toString().trim());
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
              "prereqSetErrMsg = " + m_prereqSetBean.getClass());
      }
    }
  }

  public void characters(char[] cbuf, int start, int len)
  {
    if (m_validIfHandler != null)
    {
      m_validIfHandler.characters(cbuf, start, len);
    }
    else
    {
      m_accumulator.append(cbuf, start, len);
    }
  }

  public String getPrereqDescriptorType()
  {
    return m_type;
  }

  public PrereqDescriptorBean getPrereqDescriptorBean()
  {
    return m_prereqDescriptorBean;
  }

  public String getComponentId()
  {
    return compId;
  }

  /**
   * Should be called before parsing reaches the first DBPrerequisite or DBPrerequisiteSet end tag,
   * because those tags read this value; until then the beans receive null.
   */
  public void setComponentId(String compId)
  {
    this.compId = compId;
  }
}// End of class PrereqDescHandler

/*
 * Builds one ExecutionDescriptorBean from SAX events. The ExecutionDescriptor start tag creates
 * the bean and reads its TYPE. Each Action element goes to a fresh ActionHandler, which receives
 * every event until the Action end tag. At that tag a valid action is filed by the descriptor's
 * type, and the delegate is dropped.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ExecutionDescriptorBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ExecutionDescHandler extends BaseElementHandler
{
  /**
   * Collects text seen outside an Action and is cleared at every start tag.
   */
  StringBuffer m_accumulator = new StringBuffer();

  ExecutionDescriptorBean m_executionDescriptorBean = null;

  /**
   * Non-null only between an Action start tag and its end tag, and while set every start, end and
   * character event is forwarded to it.
   */
  ActionHandler m_actionHandler = null;


  public void startElement(String uri, String localname, String name, Attributes atts) throws SAXException
  {
    int attrLength = 0;

    m_accumulator.setLength(0);

    // Delegation is tested first, so tags nested inside an Action are never matched as
    // ExecutionDescriptor or Action here.
    if (m_actionHandler != null)
    {
      m_actionHandler.startElement(uri, localname, name, atts);
    }
    else if (name.equalsIgnoreCase("ExecutionDescriptor"))
    {
      m_executionDescriptorBean = new ExecutionDescriptorBean();

      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i);
        String type = atts.getType(i);
        String value = atts.getValue(i);

        if (aname.equalsIgnoreCase("TYPE"))
        {
          m_executionDescriptorBean.setType(value.trim());
        }
      }
    }
    else if (name.equalsIgnoreCase("Action"))
    {
      m_actionHandler = new ActionHandler();
      m_actionHandler.startElement(uri, localname, name, atts);
    }
  }


  public void endElement(String uri, String localname, String name) throws SAXException
  {
    if (m_actionHandler != null && !name.equalsIgnoreCase("Action"))
    {
      m_actionHandler.endElement(uri, localname, name);
    }
    else if (name.equalsIgnoreCase("Action"))
    {
      if (m_actionHandler.isBeanValid())
      {
        // The type is compared ignoring case, so "dataload" also selects the data-load list, and
        // any type other than the two named ones falls through to the ordinary action list.
        if (m_executionDescriptorBean.getType().equalsIgnoreCase("DataLoad"))
        {
          m_executionDescriptorBean.addDataLoadAction(m_actionHandler.getActionBean());
        }
        else if (m_executionDescriptorBean.getType().equalsIgnoreCase("PostDataLoad"))
        {
          m_executionDescriptorBean.addPostDataLoadAction(m_actionHandler.getActionBean());
        }
        else
        {
          m_executionDescriptorBean.addAction(m_actionHandler.getActionBean());
        }
      }
      // Cleared even when the action was invalid, so later events stop being forwarded to it.
      m_actionHandler = null;
    }
   }


  public void characters(char[] cbuf, int start, int len)
  {
    if (m_actionHandler != null)
    {
      m_actionHandler.characters(cbuf, start, len);
    }
    else
    {
      m_accumulator.append(cbuf, start, len);
    }
  }

  public ExecutionDescriptorBean getExecutionDescriptorBean()
  {
    return m_executionDescriptorBean;
  }
  
  public String getExecutionDescriptorType()
  {
    String type;
    type = m_executionDescriptorBean.getType();
    return type;
  }
  
}

/*
 * Builds one RepositoryConfigBean from a RepositoryConfig element and hands each
 * PrerequisiteDescriptor, ExecutionDescriptor or DeleteDescriptor subtree to a new child handler.
 * While a child field is non-null, start, end and character events all go to that child. At the
 * descriptor's own closing tag, the child's result is stored on the bean and the field is set back
 * to null, so events return here. The COMP_ID attribute is stored on the bean and also set as the
 * current component id on the shared model's repository config manager.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.RepositoryConfigBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RepositoryConfigHandler extends BaseElementHandler
{
  /**
   * Cleared at every start tag; receives text only while no descriptor child is active.
   */
  StringBuffer             m_accumulator           = new StringBuffer();
  RepositoryConfigBean     m_repositoryConfigBean  = null;

  /**
   * A non-null field means that descriptor element is open. Every callback checks the fields in
   * the same order: prerequisite, then execution, then delete.
   */
  PrereqDescHandler        m_prereqDescHandler     = null;
  ExecutionDescHandler     m_executionDescHandler  = null;
  DeleteDescHandler        m_deleteDescHandler     = null;
  
  @Override
  public void startElement(String uri, String localname, String name, 
          Attributes atts) throws SAXException
    {
      // The buffer is reset even when the event is passed to a child.
      m_accumulator.setLength(0);

      // Delegation is tested before any tag name is matched, so an element with a matching name
      // nested inside an open descriptor goes to the child rather than starting a new bean or
      // handler.
      if(m_prereqDescHandler != null)
      {
        m_prereqDescHandler.startElement(uri, localname, name, atts);
      }
      else if(m_executionDescHandler != null)
      {
        m_executionDescHandler.startElement(uri, localname, name, atts);
      }
      else if(m_deleteDescHandler != null)
      {
        m_deleteDescHandler.startElement(uri, localname, name, atts);
      }
      else if (name.equalsIgnoreCase("RepositoryConfig"))
      {
        // Each RepositoryConfig start tag replaces the bean, so only the last one is returned.
        m_repositoryConfigBean = new RepositoryConfigBean();

        for (int i = 0; i < atts.getLength(); i++)
        {
          String aname = atts.getLocalName(i);
          atts.getType(i);
          String value = atts.getValue(i);

          if(aname.equalsIgnoreCase("COMP_ID"))
          {
            m_repositoryConfigBean.setComponentId(value);
            
            // Registering the id on the shared model lets other code see which component is being
            // parsed.
            RCUModel model = SingletonRCUModel.getModel();    
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                RCUResource.getMessage("CURRENT_PARSING_REPO_CONFIG_COMP",new String[]{value}));
            
            model.getRepConfigManager().setCurrentComponentId(value);
          }
        }
      }
      else if(name.equalsIgnoreCase("PrerequisiteDescriptor"))
      {
        m_prereqDescHandler = new PrereqDescHandler();
        // The child also gets its own opening tag so it can read that element's attributes.
        m_prereqDescHandler.startElement(uri, localname, name, atts);
      }
      else if(name.equalsIgnoreCase("ExecutionDescriptor"))
      {
        m_executionDescHandler = new ExecutionDescHandler();
        m_executionDescHandler.startElement(uri, localname, name, atts);
      }
      else if(name.equalsIgnoreCase("DeleteDescriptor"))
      {
        m_deleteDescHandler = new DeleteDescHandler();
        m_deleteDescHandler.startElement(uri, localname, name, atts);
      }
    }

  @Override
  public void endElement(String uri, String localname, String name) throws SAXException
    {
      // The name test leaves the descriptor's own closing tag for the branches below, which
      // collect the child's result. Every inner closing tag goes to the child instead.
      if(m_prereqDescHandler != null && !name.equalsIgnoreCase("PrerequisiteDescriptor"))
      {
        //set the component id before ending the parsing of the prereq descriptor
        m_prereqDescHandler.setComponentId(m_repositoryConfigBean!=null?m_repositoryConfigBean.getComponentId():null);
        m_prereqDescHandler.endElement(uri, localname, name);
      }
      else if(m_executionDescHandler != null && !name.equalsIgnoreCase("ExecutionDescriptor"))
      {
        m_executionDescHandler.endElement(uri, localname, name);
      }
      else if(m_deleteDescHandler != null && !name.equalsIgnoreCase("DeleteDescriptor"))
      {
        m_deleteDescHandler.endElement(uri, localname, name);
      }
      else if(name.equalsIgnoreCase("PrerequisiteDescriptor"))
      {
        // The bean and type are taken before the field is nulled; after that, events are handled
        // here again.
        m_repositoryConfigBean.setPrereqDescriptor(m_prereqDescHandler.getPrereqDescriptorBean(),
                            m_prereqDescHandler.getPrereqDescriptorType());
        m_prereqDescHandler = null;
      }
      else if(name.equalsIgnoreCase("ExecutionDescriptor"))
      {
        m_repositoryConfigBean.setExecutionDescriptor(m_executionDescHandler.getExecutionDescriptorBean(),
                                m_executionDescHandler.getExecutionDescriptorType());
        m_executionDescHandler = null;
      }
      else if(name.equalsIgnoreCase("DeleteDescriptor"))
      {
        m_repositoryConfigBean.setDeleteDescriptor(m_deleteDescHandler.getDeleteDescriptorBean());
        m_deleteDescHandler = null;
      }
    }

  @Override
  public void characters(char[] cbuf, int start, int len)
    {
      // Text follows the same precedence as startElement and goes only to the active child.
      if(m_prereqDescHandler != null)
      {
        m_prereqDescHandler.characters(cbuf, start, len);
      }
      else if(m_executionDescHandler != null)
      {
        m_executionDescHandler.characters(cbuf, start, len);
      }
      else if(m_deleteDescHandler != null)
      {
        m_deleteDescHandler.characters(cbuf, start, len);
      }
      else
      {
        m_accumulator.append(cbuf, start, len);
      }
    }
  
  /**
   * Returns null until a RepositoryConfig start tag has been seen.
   */
  public RepositoryConfigBean getRepositoryConfigBean()
  {
    return m_repositoryConfigBean;
  }
}

/*
 * Collects TablespaceBean objects from a Tablespaces element, one per Tablespace child. Start tags
 * create the list or a new bean, reading the tablespace type attribute and, on the prompt element,
 * the NLS id. End tags set the trimmed prompt name and the variable-substituted tablespace name.
 * At the Tablespace end tag, the component id is set and the bean is appended to the list. Because
 * every start tag clears compId, an id given through setComponentId lasts only until the next
 * start tag.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.TablespaceBean;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class is used to handle tablespaces/Tablespace elements in the config files directory.
 */

public class TablespacesHandler extends BaseElementHandler
{
  /**
   * Stays null until a Tablespaces start tag is seen; each Tablespace end tag appends to it.
   */
  ArrayList<TablespaceBean>          tablespaces      = null;
  
  /**
   * Cleared at each start tag, so at a leaf end tag it holds just that element's text.
   */
  StringBuffer              accumulator       = new StringBuffer();
  TablespaceBean   tablespaceBean    = null;

  public String             TABLESPACE        = "Tablespace";
  public String             TABLESPACES       = "Tablespaces";
  String                    compId;
  
  

  public void startElement(String uri, String localname, String name, Attributes atts) 
  throws SAXException
  {
    // Example: after setComponentId("X"), a start tag for the name element resets compId to null.
    // The bean added at the following Tablespace end then gets a null component id.
    compId = null;
    
    accumulator.setLength(0);

    if (name.equalsIgnoreCase(TABLESPACES))
    {
      tablespaces = new ArrayList<TablespaceBean>();
    }
    else if (name.equalsIgnoreCase(TABLESPACE))
    {
      tablespaceBean = new TablespaceBean();

      for (int i = 0; i < atts.getLength(); i++)
      {
        String  aname    = atts.getLocalName(i);
        atts.getType(i);
        String  value    = atts.getValue(i);

        // Attribute names are compared against constants defined on TablespaceBean, ignoring case.
        if (aname.equalsIgnoreCase(tablespaceBean.TABLESPACE_TYPE))
        {
          tablespaceBean.setTablespaceType(value);
        }
      }// end of for
    }
    else if (name.equalsIgnoreCase(tablespaceBean.PROMPT_NAME))
    {

      // The NLS id is set on the bean of the enclosing Tablespace element.
      for (int i = 0; i < atts.getLength(); i++)
      {
        String  aname    = atts.getLocalName(i);
        atts.getType(i);
        String  value    = atts.getValue(i);

        if (aname.equalsIgnoreCase(tablespaceBean.NLS_ID))
        {
          tablespaceBean.setNlsId(value);
        }
      }// end of for
    }
  }

  public void endElement(String uri, String localname, String name) throws SAXException
  {
    
    // Leaf element names are tested before the Tablespace end, and their trimmed accumulated text
    // is used as the value.
    if (name.equalsIgnoreCase(tablespaceBean.PROMPT_NAME))
    {
      tablespaceBean.setPromptName(accumulator.toString().trim());
    }
    else if (name.equalsIgnoreCase(tablespaceBean.TABLESPACE_NAME))
    {
      // Variables are substituted in the trimmed text before it is stored and traced.
      String afterSubst =
        VariableSubstUtil.substituteVariables(
            accumulator.toString().trim());
      tablespaceBean.setTablespaceName(afterSubst);
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
            "tablespaceName = " + tablespaceBean.getTablespaceName());
    }
    else if (name.equalsIgnoreCase(TABLESPACE))
    {
      if(tablespaceBean != null)
      {
        tablespaceBean.setComponentId(getComponentId());
      }
      tablespaces.add(tablespaceBean);
      // Reset so the next Tablespace start tag builds a new bean.
      tablespaceBean = null;
    }
  }

  public void characters(char[] cbuf, int start, int len)
  {
    // A parser may deliver one element's text in several calls, so the chunks are appended.
    accumulator.append(cbuf, start, len);
  }

  public ArrayList<TablespaceBean> getTablespaces()
  {
    return tablespaces;
  }

  public String getComponentId()
  {
    return compId;
  }

  public void setComponentId(String compId)
  {
    this.compId = compId;
  }
}

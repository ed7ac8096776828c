/*
 * Collects the components listed as incompatible. Each Incompatible element becomes an
 * IncompatibleBean with its COMPONENT_ID attribute and a name from its trimmed text. The bean is
 * appended to the list at the element's end tag. An Incompatibles start tag replaces the list with
 * an empty one, so only entries after the last such tag are returned.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.IncompatibleBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IncompatibleHandler extends BaseElementHandler
{
  ArrayList<IncompatibleBean> incompatibles = new ArrayList<IncompatibleBean>();

  StringBuffer accumulator = new StringBuffer();

  IncompatibleBean incompatibleBean = null;


  public void startElement(String uri, String localname, String name, Attributes atts) throws SAXException
  {
    int attrLength = 0;

    // Cleared at every start tag, so at the Incompatible end tag it holds only that element's
    // text; for example "  ABC " is stored as "ABC".
    accumulator.setLength(0);

    if (name.equalsIgnoreCase("Incompatibles"))
    {
      incompatibles = new ArrayList<IncompatibleBean>();
    }
    else if (name.equalsIgnoreCase("Incompatible"))
    {
      incompatibleBean = new IncompatibleBean();

      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i);  // Attr name
        String value = atts.getValue(i);      // Attr value

        if (aname.equalsIgnoreCase("COMPONENT_ID"))
        {
          incompatibleBean.setComponentId(value);
        }
      }
    }
  }


  public void endElement(String uri, String localname, String name) throws SAXException
  {
    if (name.equalsIgnoreCase("Incompatible"))
    {
      incompatibleBean.setIncompatibleName(accumulator.toString().trim());
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
        "incompatibleName = " + incompatibleBean.getIncompatibleName());
      incompatibles.add(incompatibleBean);
      // Reset so each Incompatible element fills a bean of its own.
      incompatibleBean = null;
    }
  }


  public void characters(char[] cbuf, int start, int len)
  {
    accumulator.append(cbuf, start, len);
  }

  public List<IncompatibleBean> getIncompatibles()
  {
    return incompatibles;
  }

}

// Stand-in for the application server's data tree (oracle.webservices.mdds.adt.ComplexNode): the
// value of a complex element: its parts by name, its attributes and its simple content.
package oracle.webservices.mdds.adt;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComplexNode
{
  private final Map<String, Object> parts = new LinkedHashMap<String, Object>();
  private final Map<String, Object> atts = new LinkedHashMap<String, Object>();
  private Object content;

  public void setPart(String name, Object value)
  {
    parts.put(name, value);
  }

  public Object getPart(String name)
  {
    return parts.get(name);
  }

  public void setAtt(String name, Object value)
  {
    atts.put(name, value);
  }

  public Object getAtt(String name)
  {
    return atts.get(name);
  }

  public void setContent(Object content)
  {
    this.content = content;
  }

  public Object getContent()
  {
    return content;
  }
}

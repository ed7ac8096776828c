/*
 * Holds a named set of target properties that the agent computes, together with the query
 * descriptors that compute them. init splits PROP_LIST on semicolons into a trimmed list and drops
 * empty entries. addSubElement appends each QueryDescriptor child. containsReqProp checks for a
 * property by exact, case-sensitive name, and printXml joins the list back with semicolons before
 * writing the queries in order.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A set of target properties that the agent computes by queries: the properties it supplies
 * (PROP_LIST, separated by ";") and the queries that compute them.
 */
public class DynamicProperties implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "DynamicProperties";

  private String m_name;
  private final Vector<String> m_propList = new Vector<String>();
  private final Vector<QueryDescriptor> m_queryDescriptors = new Vector<QueryDescriptor>();

  public String getName()
  {
    return m_name;
  }

  /** Whether this set supplies that property. */
  public boolean containsReqProp(String propName)
  {
    return m_propList.contains(propName);
  }

  public Vector<QueryDescriptor> getQueryDescriptors()
  {
    return m_queryDescriptors;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    String propList = atts.getValue("PROP_LIST");
    if (propList != null)
    {
      // For example, PROP_LIST="cpu; mem;;" gives the list [cpu, mem]; the trailing empty pieces
      // are skipped.
      for (String prop : propList.split(";"))
      {
        if (prop.trim().length() > 0)
          m_propList.add(prop.trim());
      }
    }
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    // A new single-entry map is built on each call, and only the QueryDescriptor tag is mapped, so
    // addSubElement's cast expects a QueryDescriptor.
    return Collections.singletonMap(QueryDescriptor.TAG, QueryDescriptor.class.getName());
  }

  public void addSubElement(XmlParseable2 child)
  {
    m_queryDescriptors.add((QueryDescriptor) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    StringBuilder propList = new StringBuilder();
    for (String prop : m_propList)
      propList.append(propList.length() == 0 ? "" : ";").append(prop);
    // The list is rebuilt from the trimmed entries, so "cpu; mem;;" is written back as "cpu;mem".
    xml.printAttr("PROP_LIST", propList.toString());
    xml.println(">");
    for (QueryDescriptor qd : m_queryDescriptors)
      qd.printXml(xml);
    xml.endTag(TAG);
  }
}

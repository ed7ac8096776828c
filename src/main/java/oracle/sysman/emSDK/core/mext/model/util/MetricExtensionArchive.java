/*
 * Groups metric extensions under one named root element for XML exchange. init reads the name and
 * requires it to be non-empty, each nested MetricExtension element arrives through addSubElement,
 * and printXml writes the name attribute followed by every collected extension.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MetricExtensionArchive implements XmlPrintable, XmlParseable, XmlParseable2
{
  public static final String TAGNAME      = "MetricExtensionArchive";

  private static final String ATTR_NAME     = "name";

  private static final Category m_log = Category.getInstance("em.Mext");

  private String m_name     = null;
  /**
   * Created on the first added extension; getMetricExtensions returns null while none has been
   * added.
   */
  private Vector<MetricExtension> m_mexts = null;

  public MetricExtensionArchive()
  {
  }

  public MetricExtensionArchive(String name)
  {
    m_name = name;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue(ATTR_NAME);

    // A missing or empty name attribute stops parsing with a SAXException.
    if (m_name == null || m_name.equals(""))
      throw new SAXException("Invalid value for name in MetricExtensionArchive");
  }

  public void addMetricExtension(MetricExtension metricExtension)
  {
    if (m_mexts == null)
      m_mexts = new Vector<MetricExtension>();
	
    m_mexts.addElement(metricExtension);
  }

  public Vector<MetricExtension> getMetricExtensions()
  {
    return m_mexts;
  }

  public void printXml(XmlPrintWriter pw)
  {
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_NAME,   m_name);
    pw.println('>');

    pw.printXml(m_mexts);

    pw.endTag(TAGNAME);
  }

  public String getTagName()
  {
    return TAGNAME;
  }

  /**
   * Returns a new map on each call, keyed by the MetricExtension tag name with that class's name
   * as its value.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put(MetricExtension.TAGNAME, "oracle.sysman.emSDK.core.mext.model.util.MetricExtension");
    return(ctmap);
  }

  /**
   * Children that are not MetricExtension are logged as warnings and discarded rather than
   * rejected.
   */
  public void addSubElement(XmlParseable2 child)
    throws SAXException
  {
    if (child instanceof MetricExtension)
      addMetricExtension((MetricExtension)child);
    else
      m_log.warn("Cannot add object of type "+child.getClass().getName()+"under "+TAGNAME);
  }

  public void     characters(char[] ch, int start, int length)
    throws SAXException
  {
  }
}

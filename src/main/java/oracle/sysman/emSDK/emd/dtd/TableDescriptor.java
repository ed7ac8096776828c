/*
 * Collects the ColumnDescriptor children of its element and keeps their names distinct. The parser
 * hands each parsed child to addSubElement, which goes through addColDesc. printXml writes the
 * columns back in the order they were added.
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
 * The table of a metric: its columns, each a ColumnDescriptor, with names that differ.
 */
public class TableDescriptor implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "TableDescriptor";
  private static final Map<String, String> CHILD_TYPES =
    Collections.singletonMap(ColumnDescriptor.TAG, ColumnDescriptor.class.getName());

  private final Vector<ColumnDescriptor> m_colDescs = new Vector<ColumnDescriptor>();

  /**
   * getColDescs returns the vector itself, so adding to it directly skips the duplicate check.
   */
  public Vector<ColumnDescriptor> getColDescs()
  {
    return m_colDescs;
  }

  /** Adds the column; a second column of the same name is refused. */
  public void addColDesc(ColumnDescriptor colDesc) throws SAXException
  {
    // A linear scan, so adding n columns costs about n²/2 name comparisons. Names compare
    // case-sensitively, so "Load" and "load" are both accepted.
    for (ColumnDescriptor existing : m_colDescs)
    {
      if (existing.getName().equals(colDesc.getName()))
        throw new SAXException("column " + colDesc.getName() + " is described twice");
    }
    m_colDescs.add(colDesc);
  }

  public void init(Attributes atts)
  {
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return CHILD_TYPES;
  }

  public void addSubElement(XmlParseable2 child) throws SAXException
  {
    addColDesc((ColumnDescriptor) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.beginTag(TAG);
    for (ColumnDescriptor colDesc : m_colDescs)
      colDesc.printXml(xml);
    xml.endTag(TAG);
  }
}

/*
 * Holds the optional Label and Description of a Display element and writes them back. init ignores
 * attributes. childTypes maps the two child tags to their classes, and addSubElement stores each
 * built child in the matching field. printXml writes the Label before the Description and skips
 * either one when it is null; ColumnDescriptor reads both through NlsText.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;

/**
 * How a target type or metric is shown: its Label and Description.
 * &lt;Display&gt;&lt;Label NLSID="..."&gt;Host&lt;/Label&gt;&lt;/Display&gt;
 */
public class Display implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "Display";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(Label.TAG, Label.class.getName());
    CHILD_TYPES.put(Description.TAG, Description.class.getName());
  }

  private Label m_label;
  private Description m_description;

  public Label getLabel()
  {
    return m_label;
  }

  public void setLabel(Label label)
  {
    m_label = label;
  }

  public Description getDescription()
  {
    return m_description;
  }

  public void setDescription(Description description)
  {
    m_description = description;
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

  public void addSubElement(XmlParseable2 child)
  {
    // Any child that is not a Label is cast to Description. A repeated Label or Description
    // replaces the earlier one.
    if (child instanceof Label)
      m_label = (Label) child;
    else
      m_description = (Description) child;
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    // The Display tags are written even when both children are null.
    xml.beginTag(TAG);
    if (m_label != null)
      m_label.printXml(xml);
    if (m_description != null)
      m_description.printXml(xml);
    xml.endTag(TAG);
  }
}

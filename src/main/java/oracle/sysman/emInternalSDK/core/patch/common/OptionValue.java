package oracle.sysman.emInternalSDK.core.patch.common;

import java.text.MessageFormat;

public class OptionValue
{
  private String  value;

  public OptionValue(String val)
  {
    value = val;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String val)
  {
    value = val;
  }
 
public String toXML ()
 {
     // A null value is written by MessageFormat as the text "null", and characters with XML
     // meaning are not escaped.
     MessageFormat OPTION_XML = new MessageFormat("<value>{0}</value>");
     String xml = OPTION_XML.format(new String[] 
                                                                { 
                                                                 value
                                                             });
    return xml;
   
 }

  /**
* Method to generate XML format
* 
* @param tagName - Name of the tag
* @param childCount - Number of child elements
* @param attributes - List of attribute names
* @return XML Message format
*/
protected MessageFormat getXMLFormat(String tagName,
                                    int childCount,
                                    String[] attributes)
{
    // Generate the root element
    StringBuilder xmlString = new StringBuilder("<" + tagName);

    // Populate tag attributes
    int placeHolderCount = 0;
    // A null or empty attribute array gives a tag with no attributes; null or empty names inside
    // it are skipped and use no placeholder number.
    if (attributes != null &&
        attributes.length > 0)
    {
        for (int i = 0; i < attributes.length; i++)
        {
            if (attributes[i] == null ||
                attributes[i].isEmpty())
                continue;

            xmlString.append(" " + attributes[i] + "=\"");
            // Placeholders are numbered in order over the kept attributes, then continue for the
            // child slots; for attributes {"a", "", "b"} and childCount 2 the result is <tag
            // a="{0}" b="{1}">{2}{3}</tag>.
            xmlString.append("{" + placeHolderCount + "}\"");
            ++placeHolderCount;
        }
    }

    // Populate child elements nodes
    if (childCount == 0)
    {
        xmlString.append("/");
        xmlString.append(">");
    } else
    {
        xmlString.append(">");
        for (int j = 0; j < childCount; j++)
        {
            xmlString.append("{" + placeHolderCount + "}");
            ++placeHolderCount;
        }
        xmlString.append("</" + tagName + ">");
    }
    MessageFormat xmlFormat = new MessageFormat(xmlString.toString());

    // Return the generated XML
    return xmlFormat;
}

}

package oracle.sysman.db.dbmachine.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the values of the rack description (DbMachineRack.xml): the text of an element below a
 * rack or rack component element.
 */
public class Util
{
  /**
   * The trimmed text of the first element of that tag below the element; null when there is
   * none.
   */
  public static String getXmlStringValue(Element element, String tagName)
  {
    NodeList nodes = element.getElementsByTagName(tagName);
    if (nodes.getLength() == 0)
      return null;
    return nodes.item(0).getTextContent().trim();
  }

  /**
   * The number of the first element of that tag below the element; 0 when there is none.
   *
   * @throws NumberFormatException when its text is not a number
   */
  public static int getXmlIntValue(Element element, String tagName)
  {
    String value = getXmlStringValue(element, tagName);
    return value == null ? 0 : Integer.parseInt(value);
  }
}

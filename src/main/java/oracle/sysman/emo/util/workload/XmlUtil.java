package oracle.sysman.emo.util.workload;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * XML helpers of the workload pages and jobs.
 */
public class XmlUtil
{
  private XmlUtil()
  {
  }

  /**
   * The text of the element that the path finds from the node, as an integer; null when no
   * element is found or its text is blank.
   */
  public static Integer findElementIntegerContent(XPath xPath, String path, Node node)
  {
    Node found;
    try {
      found = (Node) xPath.evaluate(path, node, XPathConstants.NODE);
    } catch (XPathExpressionException e) {
      throw new IllegalArgumentException(path, e);
    }
    if (found == null)
      return null;
    String text = found.getTextContent().trim();
    return text.length() == 0 ? null : Integer.valueOf(text);
  }
}

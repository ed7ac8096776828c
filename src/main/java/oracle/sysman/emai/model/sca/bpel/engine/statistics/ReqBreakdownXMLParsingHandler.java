/*
 * Builds a tree of RequestTreeNode objects from nested "stats" elements in the request breakdown
 * XML, as a SAX handler driven by ReqBreakdownHelper.parseXML. Each opening "stats" tag creates a
 * node whose parent is the node still open around it, and fills it from the min, max, average,
 * count and key attributes. Each closing tag attaches the node to its parent, or to the caller's
 * list if it has none, then steps back up to the parent. All other elements and text are ignored.
 */
package oracle.sysman.emai.model.sca.bpel.engine.statistics;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class extends DefaultHandler to handle the xml and populate the RequestTreeNode
 * @see oracle.sysman.emai.model.sca.bpel.engine.statistics.RequestTreeNode
 *
 */
public class ReqBreakdownXMLParsingHandler extends DefaultHandler
{
  /**
   * The parent links of currentNode and parentNode act as a stack of open "stats" elements, so no
   * separate stack is kept.
   */
  private RequestTreeNode parentNode;
  private RequestTreeNode currentNode;
  /**
   * Caller's list that receives the top-level nodes in document order.
   */
  private List<RequestTreeNode> requestTreeList;
  
  //XML tags
  private static final String STATS_TAG ="stats";
  private static final String MIN ="min";
  private static final String MAX ="max";
  private static final String AVERAGE ="average";
  private static final String COUNT ="count";
  private static final String KEY ="key";
  
  public ReqBreakdownXMLParsingHandler(List<RequestTreeNode> requestTreeList)
  {
    this.requestTreeList = requestTreeList;
  }
  
  @Override
  public void startDocument() throws SAXException
  {
  }

  @Override
  public void endDocument() throws SAXException
  {
  }
  
  /**
   * For example, <stats key="a"><stats key="b"/></stats> creates a with no parent, then b with
   * parent a.
   */
  @Override
  public void startElement(String namespaceURI, String lName,
                           String qName, Attributes attrs)
    throws SAXException
    {
    if(STATS_TAG.equals(qName))
    { 
      currentNode = new RequestTreeNode();
      
      currentNode.setM_parentNode(parentNode);
      if (attrs != null)
      {
        for (int i = 0; i < attrs.getLength(); i++)
        {
          String aName = attrs.getLocalName(i); 
          // Uses the local name when the parser supplies a non-blank one, and the qualified name
          // otherwise, so attributes match with or without namespace awareness.
          aName = ( aName != null && !aName.trim().isEmpty()) ? aName:attrs.getQName(i);
          String aValue = attrs.getValue(i);
          // Set values into the bean
          if (aName.equals(MIN))
          {
            // A non-numeric value throws NumberFormatException, which escapes the handler and ends
            // the parse; the same holds for max, average and count.
            currentNode.setM_minProcessingTime(Float.parseFloat(attrs.getValue(i)));
          }
          else if(aName.equals(MAX))
          {
            currentNode.setM_maxProcessingTime(Float.parseFloat(aValue));
          }
          else if(aName.equals(AVERAGE))
          {
            currentNode.setM_avgProcessingTime(Float.parseFloat(aValue));
          }
          else if(aName.equals(COUNT))
          {
            currentNode.setM_statistics(Integer.parseInt(aValue));
          }
          else if(aName.equals(KEY))
          {
            currentNode.setM_request(aValue);
          }
        }
      }
      
      // The new node becomes the parent for any "stats" element nested inside it.
      parentNode = currentNode;
    }
  }

  @Override
  public void endElement(String namespaceURI, String sName, String qName)
    throws SAXException
  {
    if(STATS_TAG.equals(qName))
    { 
      // A child is added only when its own tag closes. For a with child b: b's end runs
      // a.addChildNode(b), and a's end adds a to requestTreeList.
      if(currentNode.getM_parentNode() != null)
      {
        currentNode.getM_parentNode().addChildNode(currentNode);
      }
      else
      {
        requestTreeList.add(currentNode);
      }
      // Steps back to the enclosing node, which is null at top level, so the next top-level
      // element starts a new root.
      parentNode = currentNode.getM_parentNode();
      currentNode = currentNode.getM_parentNode();
    } 
  }

  @Override
  public void characters(char[] buf, int offset, int len)
    throws SAXException
  {
  }
}

/*
 * Holds one row of BPEL request statistics: a request key, a count, and minimum, maximum and
 * average processing times. Nodes link upward through m_parentNode and downward through
 * m_childNodes to form the tree that ReqBreakdownXMLParsingHandler builds. Fields are plain values
 * with no checks, and numeric fields default to zero when left unset.
 */
package oracle.sysman.emai.model.sca.bpel.engine.statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the data for the bpel engine statistics.
 * Nodes form a tree that mirrors the nested stats elements of the request breakdown.
 *
 */
public class RequestTreeNode
{
  private String m_request;
  private int m_statistics;
  private float m_minProcessingTime;
  private float m_maxProcessingTime;
  private float m_avgProcessingTime;
  /**
   * Stays null until addChildNode or setM_childNodes is called, so a leaf node returns null from
   * getM_childNodes rather than an empty list.
   */
  private List<RequestTreeNode> m_childNodes;
  /**
   * Null for a top-level node.
   */
  private RequestTreeNode m_parentNode;
  
  public RequestTreeNode()
  {
  }
  
  /**
   * Leaves the parent and the child list unset, so a node built here has no links until they are
   * set.
   */
  public RequestTreeNode( String request, int statistics, float minProcessingTime, float maxProcessingTime, 
                          float avgProcessingTime)
  {
    m_request = request;
    m_statistics = statistics;
    m_minProcessingTime = minProcessingTime;
    m_maxProcessingTime = maxProcessingTime;
    m_avgProcessingTime = avgProcessingTime;
  }

  public void setM_statistics(int m_statistics)
  {
    this.m_statistics = m_statistics;
  }

  public int getM_statistics()
  {
    return m_statistics;
  }

  public void setM_minProcessingTime(float m_minProcessingTime)
  {
    this.m_minProcessingTime = m_minProcessingTime;
  }

  public float getM_minProcessingTime()
  {
    return m_minProcessingTime;
  }

  public void setM_maxProcessingTime(float m_maxProcessingTime)
  {
    this.m_maxProcessingTime = m_maxProcessingTime;
  }

  public float getM_maxProcessingTime()
  {
    return m_maxProcessingTime;
  }

  public void setM_avgProcessingTime(float m_avgProcessingTime)
  {
    this.m_avgProcessingTime = m_avgProcessingTime;
  }

  public float getM_avgProcessingTime()
  {
    return m_avgProcessingTime;
  }

  /**
   * Replaces the whole list; later addChildNode calls append to the list given here.
   */
  public void setM_childNodes(List<RequestTreeNode> m_childNodes)
  {
    this.m_childNodes = m_childNodes;
  }

  public List<RequestTreeNode> getM_childNodes()
  {
    return m_childNodes;
  }
  
  /**
   * Does not set the child's parent link. Callers set both links themselves, as
   * ReqBreakdownXMLParsingHandler does by setting the parent before adding the child.
   */
  public void addChildNode(RequestTreeNode childNode)
  {
    if(m_childNodes == null)
    {
      m_childNodes = new ArrayList<RequestTreeNode>();
    }
    m_childNodes.add(childNode);
  }

  public void setM_request(String m_request)
  {
    this.m_request = m_request;
  }

  public String getM_request()
  {
    return m_request;
  }

  public void setM_parentNode(RequestTreeNode m_parentNode)
  {
    this.m_parentNode = m_parentNode;
  }

  public RequestTreeNode getM_parentNode()
  {
    return m_parentNode;
  }
}

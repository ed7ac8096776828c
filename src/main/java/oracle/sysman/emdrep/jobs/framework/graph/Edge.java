package oracle.sysman.emdrep.jobs.framework.graph;

/**
 * Models an edge.
 * 
 */
public class Edge
{
  private int    m_start;
  private int    m_end;
  private double m_weight;

  /**
   * Constructor, with a weight of 1.0
   * 
   * @param start
   *          started vertex for this edge
   * @param end
   *          end vertex for this edge
   */
  public Edge(int start, int end)
  {
    this(start, end, 1.0);
  }

  /**
   * Constructor
   * 
   * @param start
   *          started vertex for this edge
   * @param end
   *          end vertex for this edge
   * @param weight
   *          This edge's weight
   */
  public Edge(int start, int end, double weight)
  {
    m_start = start;
    m_end = end;
    m_weight = weight;
  }

  /**
   * @return The vertex at this edge's start
   */
  public int getStart()
  {
    return m_start;
  }

  /**
   * @return The vertex at this edge's end
   */
  public int getEnd()
  {
    return m_end;
  }

  /**
   * @return This edge's weight
   */
  public double getWeight()
  {
    return m_weight;
  }

  /**
   * Set weight for this edge
   * 
   * @param weight
   *          This edge's weight
   */
  public void setWeight(double weight)
  {
    m_weight = weight;
  }

  /**
   * @param v
   *          A vertex
   * @return The other vertex, if v is an endpoint; -1 otherwise
   */
  public int getOther(int v)
  {
    // For a self-loop (start equals end) this returns the same vertex.
    if (v == m_start)
    {
      return m_end;
    }
    else if (v == m_end)
    {
      return m_start;
    }
    else
    {
      // -1 is the sentinel for a vertex not on this edge.
      return -1;
    }
  }

  public String toString()
  {
    return "(" + m_start + "," + m_end + ")";
  }

  /**
   * Built from the endpoints only, so the weight plays no part; edges (1,2) and (2,1) hash
   * differently.
   */
  public int hashCode()
  {
    return toString().hashCode();
  }
  
  /**
   * Compares endpoints only and ignores weight; a non-Edge argument throws ClassCastException.
   */
  public boolean equals(Object o) 
  {  
    Edge that = (Edge)o;
    return ((that.getStart() == getStart()) && (that.getEnd() == getEnd()));
  }
}

package oracle.sysman.emdrep.jobs.framework.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An adjacency list implementation encapsuated in Graph class. This Graph is
 * templated, meaning that any class can be used as objects for Nodes.
 * 
 * Supports operations like addNode, addEdge, getEdges, hasNode, hasEdge
 * etc.
 * 
 * 
 * @param <E>
 *          Any object
 * 
 */
public class Graph<E>
{
  /**
   * Models an adjacency list entry. Just a container for edge and
   * links to next in adjacency list.
   */
  public static class Node
  {
    protected Edge edge;
    protected int  next;

    /**
     * Sole constructor
     * 
     * @param e
     *          An edge
     * @param n
     *          The next vertex in the list
     */
    public Node(Edge e, int n)
    {
      this.edge = e;
      this.next = n;
    }

    /**
     * @return The edge
     */
    public Edge getEdge()
    {

      return edge;
    }
  }

  private int                       vertices;
  private int                       edges;
  private boolean                   directed;
  private Map<Integer, LinkedList<Node>> adj;
  /**
   * Filled only for directed graphs; each entry keyed by an end vertex points back to the start
   * vertex.
   */
  private Map<Integer, LinkedList<Node>> bAdj;  // Back-edge adjacency list
  private Map<Integer, E>           nodes;
  private Map<E, Integer>           reverseNodes;
  private Map<E, GraphNode>         graphNodes;

  /**
   * Default constructor, with isDirected = true
   */
  public Graph()
  {
    this(true);
  }

  /**
   * Constructor
   * 
   * @param isDirected
   *          Directed graph if true; undirected otherwise.
   */
  public Graph(boolean isDirected)
  {
    this(0, isDirected);
  }

  /**
   * Constructor
   * 
   * @param numVertices
   *          Number of vertices in Graph
   * @param isDirected
   *          Directed graph if true; undirected otherwise.
   */
  public Graph(int numVertices, boolean isDirected)
  {
    vertices = numVertices;
    directed = isDirected;

    nodes = new HashMap<Integer, E>();
    reverseNodes = new HashMap<E, Integer>();
    graphNodes = new HashMap<E, GraphNode>();
    adj = new HashMap<Integer, LinkedList<Node>>();
    bAdj = new HashMap<Integer, LinkedList<Node>>();
  }

  /**
   * @return The number of vertices in this Graph
   */
  public int getNumberVertices()
  {
    return vertices;
  }

  /**
   * @return The number of edges in this Graph
   */
  public int getNumberEdges()
  {
    return edges;
  }

  /**
   * @return True if this Graph is directed;False if undirected
   */
  public boolean isDirected()
  {
    return directed;
  }

  /**
   * Add the Edge e to this Graph
   * 
   * @param e
   *          An edge
   */
  public void addEdge(Edge e)
  {
    Integer start, end;
    start = Integer.valueOf(e.getStart());
    end = Integer.valueOf(e.getEnd());

    if (adj.get(start) == null)
    {
      adj.put(start, new LinkedList<Node>());
    }

    // Duplicates are skipped in the list and are not counted.
    if (!hasEdge(e.getStart(), e.getEnd()))
    {
      adj.get(start).add(new Node(e, end.intValue()));  
      edges++;
    }

    // An undirected edge is stored twice, once from each endpoint, sharing the same Edge object.
    if (!directed)
    {
      if (adj.get(end) == null)
      {
        adj.put(end, new LinkedList<Node>());
      }
      
      if (!hasEdge(e.getEnd(), e.getStart()))
      {
        adj.get(end).add(new Node(e, start.intValue()));  
      }
    }
    else
    {
      if (bAdj.get(end) == null)
      {
        bAdj.put(end, new LinkedList<Node>());
      }
      
      if (!hasBackEdge(e.getEnd(), e.getStart()))
      {
        bAdj.get(end).add(new Node(e, start.intValue()));  
      }
    }

  }
  
  /**
   * Returns a list of edges ending at the specified vertex.
   * 
   * @param end Vertex for back edge.
   * @return A list of back edges 
   */
  public List<Edge> getBackEdges(int end)
  {
    // A vertex that never had a back-edge list yields an empty list.
    LinkedList<Node> list = bAdj.get(Integer.valueOf(end));
    if (list == null)
    {
      return new ArrayList<Edge>();
    }
    List<Edge> edges = new ArrayList<Edge>(list.size());

    for (Node n : list)
    {
      edges.add(n.edge);
    }
    return edges;
  }
  
  /**
   * Verifies that a back-edge exists.
   * 
   * @param start Back edge starting vertex
   * @param end Back edge end vertex
   * @return true if the back edge exists, false otherwise.
   */
  private boolean hasBackEdge(int start, int end)
  {
    LinkedList<Node> list = bAdj.get(Integer.valueOf(start));

    if (list == null)
    {
      return false;
    }

    for (Node n : list)
    {
      if (n.next == end)
      {
        return true;
      }
    }
    
    return false;
  }

  /**
   * Remove the edge between start node and end node
   * 
   * @param start
   *          Start vertex
   * @param end
   *          End vertex
   */
  public void removeEdge(int start, int end)
  {
    Integer startKey = Integer.valueOf(start);
    Integer endKey = Integer.valueOf(end);
    boolean found = false;
    
    LinkedList<Node> startAdjLink = adj.get(startKey);

    if (startAdjLink != null)
    {
      for (Node n : startAdjLink)
      {
        if (n.next == end)
        {
          // Removal inside the loop is safe only because of the immediate break.
          startAdjLink.remove(n);
          found = true;
          break;
        }
      }
    }
    
    // The back list is checked separately, so an edge held in only one of the lists still counts
    // as found.
    LinkedList<Node> endBAdjLink = directed ? bAdj.get(endKey) : adj.get(endKey);
    
    if (endBAdjLink != null)
    {
      for (Node n : endBAdjLink)
      {
        if (n.next == start)
        {
          endBAdjLink.remove(n);
          found = true;
          break;
        }
      }     
    }
    
    // Decrements at most once per call, even if the edge was found in both lists.
    if (found)
    {
      edges--;
    }
  }

  /**
   * Same as removeEdge(int,int)
   * 
   * @param e
   *          The edge to remove
   */
  public void removeEdge(Edge e)
  {
    removeEdge(e.getStart(), e.getEnd());
  }

  /**
   * @return The Set of Graph nodes
   */
  public Set<E> getVertexNodes()
  {
    // Live key set of the node map; changes to it write through to the graph.
    return reverseNodes.keySet();
  }

  /**
   * Add some node to this Graph
   * 
   * @param node
   *          Some node
   * @return The index assigned to this node
   */
  public int addNode(E node)
  {
    // Indices grow from the current vertex count, skipping any index still held by another node.
    int vertex = vertices;
    while (nodes.containsKey(Integer.valueOf(vertex)))
    {
      vertex++;
    }
    Integer key = Integer.valueOf(vertex);
    adj.put(key, new LinkedList<Node>());
    bAdj.put(key, new LinkedList<Node>());
    vertices++;
    defineNode(vertex, node);
    return vertex;
  }

  /**
   * Define some node for this Graph at index
   * 
   * @param vertex
   *          Index to associate node with
   * @param node
   *          Some node
   */
  public void defineNode(int vertex, E node)
  {
    Integer key = Integer.valueOf(vertex);
    nodes.put(key, node);
    // A node already present elsewhere is remapped to this vertex, leaving the old index pointing
    // at it too.
    reverseNodes.put(node, key);

    if (adj.get(key) == null)
    {
      adj.put(key, new LinkedList<Node>());
    }

    if (directed && (bAdj.get(key) == null))
    {
      bAdj.put(key, new LinkedList<Node>());
    }
  }

  /**
   * Remove some node at the specified vertex
   * 
   * @param vertex
   *          Vertex
   * @return Node at vertex
   */
  public E remove(int vertex)
  {
    E retVal = getNode(vertex);

    if (retVal == null)
    {
      return null;
    }

    // Collects both outgoing and incoming edges so that no list still refers to the vertex after
    // it goes.
    List<Edge> edges = getEdges(vertex, true);

    for (Edge e : edges)
    {
      removeEdge(e);
    }

    Integer i = getVertex(retVal);
    
    adj.remove(i);
    bAdj.remove(i);
    nodes.remove(i);
    reverseNodes.remove(retVal);
    vertices--;

    return retVal;
  }

  /**
   * Get some node at the specified vertex
   * 
   * @param vertex
   *          Vertex
   * @return Node at vertex
   */
  public E getNode(int vertex)
  {
    return nodes.get(Integer.valueOf(vertex));
  }

  /**
   * Returns a {@code GraphNode} for a node.
   * 
   * @param node The node.
   * @return An graph node.
   */
  public GraphNode getGraphNode(E node)
  {
    GraphNode gNode = graphNodes.get(node);
    
    if (gNode == null)
    {
      gNode = new GraphNodeImpl<E>(this, node);
      graphNodes.put(node, gNode);
    }
    
    return gNode;    
  }
  
  /**
   * @param node
   *          Some node
   * @return True if node exists in this Graph
   */
  public boolean hasNode(E node)
  {
    return reverseNodes.containsKey(node);
  }

  /**
   * @param node
   *          Some node
   * @return Return the vertex (index) of this node, or -1 if not present
   */
  public int getVertex(E node)
  {
    Integer value = reverseNodes.get(node);

    if (value != null)
    {
      return value.intValue();
    }
    else
    {
      return -1;
    }
  }

  /**
   * @param e
   *          An edge
   * @return True if e exists in this Graph
   */
  public boolean hasEdge(Edge e)
  {
    return hasEdge(e.getStart(), e.getEnd());
  }

  /**
   * Checks the adjacency list for an edge between start and end
   * 
   * @param start
   *          Start vertex
   * @param end
   *          End vertex
   * @return True if start and end are connected by an edge; False otherwise.
   */
  public boolean hasEdge(int start, int end)
  {
    Integer key = Integer.valueOf(start);
    LinkedList<Node> list = adj.get(key);

    if (list == null)
    {
      return false;
    }

    for (Node n : list)
    {
      // Matches on the entry's neighbour, so a mirrored entry in an undirected graph is found from
      // either side.
      if (n.next == end)
      {
        return true;
      }
    }

    return false;
  }

  /**
   * @return A list of all edges in this Graph
   */
  public List<Edge> getEdges()
  {
    // The count only sizes the list; undirected edges appear twice because each side holds an
    // entry.
    List<Edge> edgeList = new ArrayList<Edge>(edges);

    for (Integer k : adj.keySet())
    {
      LinkedList<Node> list = adj.get(k);
      
      if (list == null) continue;
      
      for (Node node : list)
      {
        edgeList.add(node.edge);
      }
    }
    
    return edgeList;
  }

  /**
   * Get all edges attached to vertex.
   * 
   * @param vertex
   *          Vertex to get edges for
   * @param includeBackEdges
   *          Include back (incoming) edges.
   * @return List of all edges attached to vertex, including backedges iff input
   *         flag is true. If there are no edges for vertex, return empty list.
   *         If there is no node at vertex, return null.
   */
  public List<Edge> getEdges(int vertex, boolean includeBackEdges)
  {
    if (getNode(vertex) == null)
    {
      return null;
    }
    
    Integer vertexKey = Integer.valueOf(vertex);

    List<Node>adjList = adj.get(vertexKey);
    List<Node>bAdjList = bAdj.get(vertexKey);

    List<Edge> edgeList = new ArrayList<Edge>();
    
    // Assumes every defined node has an adjacency list, which defineNode guarantees.
    for (Node n : adjList)
    {
      edgeList.add(n.getEdge());
    }
    
    if (includeBackEdges && bAdjList != null)
    {
      // Each back entry names a predecessor, whose own forward list is scanned for edges into this
      // vertex.
      for (Node n : bAdjList)
      {
        Integer end = Integer.valueOf(n.next);
        List<Node> endAdjList = adj.get(end);
        
        for (Node m : endAdjList)
        {
          if (m.next == vertex)
          {
            edgeList.add(m.getEdge());
          }
        }
      }      
    }

    return edgeList;
  }

  /**
   * @param vertex
   *          Vertex
   * @return Linked list of edges from vertex
   */
  public LinkedList<Edge> getAdjacencyList(int vertex)
  {
    Integer key = Integer.valueOf(vertex);

    LinkedList<Node> list = adj.get(key);
    LinkedList<Edge> edgeList = new LinkedList<Edge>();

    if (list != null)
    {
      for (Node n : list)
      {
        edgeList.add(n.edge);
      }
    }

    return edgeList;
  }

  /**
   * Looks for all nodes in this Graph with no incoming edges
   * 
   * @return An array of source vertices.
   */
  public int[] getSourceVertices()
  {
    // Every vertex with a list starts as a source; any vertex reached by an edge is then struck
    // out.
    Set<Integer> candidates = new HashSet<Integer>();

    for (Integer k : adj.keySet())
    {
      candidates.add(k);
    }

    for (Integer k : adj.keySet())
    {
      LinkedList<Node> ll = adj.get(k);
      
      if (ll == null) continue;
      
      for (Node node : ll)
      {
        Integer i = Integer.valueOf(node.next);
        
        if (candidates.contains(i))
        {
          candidates.remove(i);
        }
      }
    }

    int[] sources = new int[candidates.size()];
    int j = 0;
    
    for (Integer i : candidates)
    {
      sources[j++] = i.intValue();
    }

    return sources;
  }

  /**
   * Checks for graph cycles.
   * 
   * @return true if graph is acyclic, false otherwise.
   */
  public boolean isAcyclic()
  {
    // Starting from the source vertices (vertices with no incoming edges),
    // edges are stripped away; the graph is acyclic if all of them go.
    int[] sources = getSourceVertices();

    Map<Integer, Integer> inDegree = new HashMap<Integer, Integer>();
    for (LinkedList<Node> ll : adj.values())
    {
      if (ll == null) continue;
      for (Node node : ll)
      {
        Integer i = Integer.valueOf(node.next);
        Integer d = inDegree.get(i);
        inDegree.put(i, Integer.valueOf(d == null ? 1 : d.intValue() + 1));
      }
    }

    LinkedList<Integer> queue = new LinkedList<Integer>();
    for (int s : sources)
    {
      queue.add(Integer.valueOf(s));
    }

    while (!queue.isEmpty())
    {
      LinkedList<Node> ll = adj.get(queue.removeFirst());
      if (ll == null) continue;
      for (Node node : ll)
      {
        Integer i = Integer.valueOf(node.next);
        int d = inDegree.get(i).intValue() - 1;
        inDegree.put(i, Integer.valueOf(d));
        if (d == 0)
        {
          queue.add(i);
        }
      }
    }

    for (Integer d : inDegree.values())
    {
      if (d.intValue() > 0)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * String representation of this graph. NodeID[Node]:->{NextNodeID[NextNode]
   * 
   * @return String representation
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    for (Integer k : adj.keySet())
    {
      int vertex = k.intValue();
      E node = getNode(vertex);
      sb.append(vertex + "_[");
      // A list key with no defined node, for example one created only by addEdge, prints as null.
      sb.append(String.valueOf(node)).append("]:->{");

      LinkedList<Node> list = adj.get(k);
      
      if (list != null)
      {
        boolean first = true;

        for (Node link : list)
        {
          int next = link.next;
          E nextNode = getNode(next);
          if (nextNode != null)
          {
            if (first)
            {
              first = false;
            }
            else
            {
              sb.append(", ");
            }
            sb.append(next + "_" + nextNode.toString() + "[" + link.edge.getWeight() + "]");
          }
        }

        sb.append("}\n:<-{");
      }
      
      LinkedList<Node> backList = bAdj.get(k);
      
      if (backList != null)
      {
        boolean first = true;

        for (Node link : backList)
        {
          int next = link.next;
          E nextNode = getNode(next);
          if (first)
          {
            first = false;
          }
          else
          {
            sb.append(", ");
          }
          sb.append(next + "_" + String.valueOf(nextNode) + "[" + link.edge.getWeight() + "]");
        }

        sb.append("}");
      }
      
      sb.append("\n");
    }

    return sb.toString();
  }  
}

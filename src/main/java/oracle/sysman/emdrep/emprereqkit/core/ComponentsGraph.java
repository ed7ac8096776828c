package oracle.sysman.emdrep.emprereqkit.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;

/**
 * The components as a directed graph: a vertex a component id, an edge from a component to each
 * component it depends on.
 */
public class ComponentsGraph
{
  private final List<String> m_vertices = new ArrayList<String>();
  private final List<boolean[]> m_edges = new ArrayList<boolean[]>();

  public void addVertex(String compId)
  {
    m_vertices.add(compId);
    for (int i = 0; i < m_edges.size(); i++)
      m_edges.set(i, Arrays.copyOf(m_edges.get(i), m_vertices.size()));
    m_edges.add(new boolean[m_vertices.size()]);
  }

  /** An edge from the vertex of index from to that of index to (indexes in the order added). */
  public void addEdge(int from, int to)
  {
    m_edges.get(from)[to] = true;
  }

  /**
   * The ids in topological order: each component before those it depends on (so a dependency
   * comes later); null when the dependencies form a cycle. A component depending on itself is a
   * cycle.
   */
  public String[] topo(EMPrereqKitLogger logger)
  {
    int n = m_vertices.size();
    String[] sorted = new String[n];
    boolean[] removed = new boolean[n];
    // Filled from the end: a remaining vertex that depends on no other remaining vertex goes in
    // the last free slot.
    for (int slot = n - 1; slot >= 0; slot--)
    {
      int found = -1;
      for (int v = 0; v < n && found == -1; v++)
      {
        if (removed[v])
          continue;
        boolean hasSuccessor = false;
        for (int w = 0; w < n; w++)
        {
          if (!removed[w] && m_edges.get(v)[w])
            hasSuccessor = true;
        }
        if (!hasSuccessor)
          found = v;
      }
      if (found == -1)
      {
        logger.logDebug("The components' dependencies form a cycle");
        return null;
      }
      sorted[slot] = m_vertices.get(found);
      removed[found] = true;
    }
    return sorted;
  }
}

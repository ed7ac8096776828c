/*
 * Checks that removing a node from the graph leaves the other nodes at their indexes and keeps
 * their edges.
 */
package oracle.sysman.emdrep.jobs.framework.graph;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/** Nodes and edges of the jobs framework's graph. */
public class GraphTest
{
  @Test
  public void aNodeAddedAfterARemoveLeavesTheOtherNodesInPlace()
  {
    Graph<String> graph = new Graph<String>();
    graph.addNode("a");
    graph.addNode("b");
    graph.addNode("c");
    graph.addEdge(new Edge(1, 2));
    // After node 0 is removed, c must still be found at index 2 and the edge 1 to 2 must survive,
    // while d gets whatever index addNode returns.
    graph.remove(0);

    int d = graph.addNode("d");

    assertEquals(graph.getNode(2), "c");
    assertEquals(graph.getNode(d), "d");
    assertTrue(graph.hasEdge(1, 2));
  }
}

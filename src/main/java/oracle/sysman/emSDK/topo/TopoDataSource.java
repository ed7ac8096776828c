package oracle.sysman.emSDK.topo;

import java.util.Collection;

import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.util.jdk.EMException;

/**
 * Fills a topology graph: its first content, and the objects shown when a node is expanded or
 * hidden when it is collapsed.
 */
public interface TopoDataSource
{
  /** Adds the graph's first nodes, links and subgraphs. */
  public void initGraph(ServletRequest request, Graph graph)
    throws EMException;

  /** Adds what lies below the node and returns the model objects added. */
  public Collection expandNode(ServletRequest request, Node node)
    throws EMException;

  /** Removes what an expansion of the node added. */
  public void collapseNode(ServletRequest request, Node node);
}

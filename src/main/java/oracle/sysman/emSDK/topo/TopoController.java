package oracle.sysman.emSDK.topo;

import javax.servlet.http.HttpServletRequest;

/**
 * Controls the topology pages of one page type; the topology servlet asks it for the context menu
 * of the selected objects.
 */
public interface TopoController
{
  /** Returns the menu for the objects of the graph, named by their IDs. */
  public Menu handleGenerateMenu(HttpServletRequest request, String graphID, String[] objectIDs);
}

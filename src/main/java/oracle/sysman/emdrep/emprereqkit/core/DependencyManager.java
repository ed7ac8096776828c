/*
 * Orders components so that each one follows the components it depends on. getOrderedComponents
 * adds one graph vertex per component id, in list order. It then adds edges from each component's
 * list position to the position of every dependsOn id found in the list. The graph's topological
 * result is read in reverse to give the returned order. A null result means a cycle and raises an
 * exception. The manager itself is a lazily created singleton.
 */
package oracle.sysman.emdrep.emprereqkit.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;

public class DependencyManager implements IDependencyManager, IBaseManager {

  private static DependencyManager s_dependencyManager = null;

  private DependencyManager() {
  }
  public static synchronized IBaseManager getManager() {
    if (s_dependencyManager == null) {
      s_dependencyManager = new DependencyManager();
    }
    return s_dependencyManager;
  }

  public static List getOrderedComponents(List comps, EMPrereqKitLogger logger)
      throws EMPKException {
    logger.logDebug("In GetOrderedComponents() method");
    // A null or empty list is rejected before any graph is built.
    if(comps ==null || comps.size()==0){
    	logger.logWarning("component list is null");
    	throw new EMPKException("LIST_COMPS_NULL",
        "DependencyManager", "getOrderedComponents", null);
    }
    	ComponentsGraph graph = new ComponentsGraph();

    String[] compIdsInOrder;


    ComponentType comp = null;

    ListIterator listIter = comps.listIterator();

    /*
     * building the Graph by adding the VERTICES
     */

    while (listIter.hasNext()) {

      comp = (ComponentType) listIter.next();
      graph.addVertex(comp.getId());

    } //end while

    ListIterator dependsIter = comps.listIterator();

    /*
     * adding the edges in the Graph
     */

    while (dependsIter.hasNext()) {

      comp = (ComponentType) dependsIter.next(); // returns the next element

      // Only the whole string is trimmed, so "A, B" gives " B", which matches no id and adds no
      // edge; an empty dependsOn adds none either.
      String[] dependsOnComps = comp.getDependsOn().trim().split(",");

      for (int i = 0; i < dependsOnComps.length; i++) {

        // Edges are given as positions in comps, matching the order in which vertices were added;
        // ids missing from the list are skipped.
        if (getComponent(dependsOnComps[i], comps) != null) graph.addEdge(comps.indexOf(comp),
            comps.indexOf(getComponent(dependsOnComps[i], comps)));

      }
    } // end while
    compIdsInOrder = graph.topo(logger);

    // topo returning null is taken as a cycle and raises COMPS_DEPENDENCY_CYCLIC.
    if(compIdsInOrder==null){
    	logger.logError("cyclic dependency is present between the components");
    	throw new EMPKException("COMPS_DEPENDENCY_CYCLIC",
        "DependencyManager", "getOrderedComponents", null);
    }
    List orderedComps = new ArrayList();

    // the topological order is walked backwards so dependencies come first
    for (int i = compIdsInOrder.length - 1; i >= 0; i--) {

      if (compIdsInOrder[i] != null) orderedComps.add(getComponent(compIdsInOrder[i], comps));
    }

    return orderedComps;
  }

  /**
   * Linear search that returns the first component whose id equals compId, or null when none does.
   */
  public static ComponentType getComponent(String compId, List compList) {

    ListIterator listIter = compList.listIterator();

    while (listIter.hasNext()) {
      ComponentType comp = (ComponentType) listIter.next();
      if (comp.getId().equals(compId)) return comp;
    }

    return null;

  }
}

/*
 * Client interface for topology graphs: looking up, defaulting and selecting graphs, checking name
 * uniqueness, creating and deleting groups, hiding target types, saving tier info, reading and
 * writing graph properties, copying a graph, and adding or removing associations. Associations
 * travel as sets of AssocSourceDest, and tier placement in copyGraph as a map from String to
 * Integer.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import java.util.HashSet;
import java.util.Map;

import oracle.jbo.ViewObject;
import oracle.sysman.core.ecm.uimodel.topo.AssocSourceDest;

/**
 * Client interface: TopoGraphVO
 */
public interface TopoGraphVO extends ViewObject 
{
int getGraphId(String sTargetName, String sGraphName);

Integer setDefaultGraph(String sDefaultTargetForURL, String sgraph);

void setCurrentGraph(Integer nCurrentGraphId);

/**
 * Primitive overload of setCurrentGraph; remote callers select it over the Integer form by the
 * type name they send.
 */
void setCurrentGraph(int graph);

Boolean getGraphNameUnique(String sName, boolean isNewRowInserted);

void createGroup(String sTreeId, String sGraphId, String sGroupName);

void deleteGroup(String sTreeId, String sGraphId, String sGraphPath);

void hideTargetType(String sTargetType);

void saveCustomTierInfo();

Boolean isSystemBased();

void setGraphProperty(String propKey, String value);

String getGraphProperty(String propKey);

String getNewCustomGraphName(String baseName);

String getGroupParent(String childTargetType);

/**
 * Creates a new graph from the given title, parent type, association set, description, visibility
 * value and tier map, based on an existing graph named by the last two arguments.
 */
void copyGraph(String newGraphTitle, String newGraphParentType,
               HashSet<AssocSourceDest> allTargets,
               String newGraphDescription,
               oracle.jbo.domain.Number vis, Map<String, Integer> targetsInTiers,
               String newParentType, String newParentName);

void addAssocsToGraph(HashSet<AssocSourceDest> toBeAssocs);

void removeAssocsFromGraph(HashSet<AssocSourceDest> oldAssocs);
}

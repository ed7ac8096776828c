package oracle.sysman.emSDK.model.tgtctls.relgraph;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Directed multigraph of nodes T with string-labelled arcs, indexed by start node, end node and
 * relation for quick lookups.
 */
public class Graph<T>
{
    public Graph()
    {};

    // Arc API
    /**
     * Adds each non-null arc of the given collection to this graph.
     *
     * @param arcs the collection of element arcs
     */
    public void addArcs(Collection<Arc<T>> arcs)
    {
        // A null collection throws NullPointerException; null elements are skipped.
        for(Arc<T> a : arcs) {
            if (a != null)
                addArc(a);
        }
    }

    public Set<Arc<T>> getArcs()
    {
        // The view reflects later changes to the graph; iterating while the graph changes can
        // fail.
        return Collections.unmodifiableSet(m_arcs);
    }

    public void addNodes(Collection<T> nodes)
    {
        for (T n : nodes) {
            this.addNode(n);
        }
    }

    public Set<T> getNodes()
    {
        return Collections.unmodifiableSet(m_nodes);
    }

    /**
     * Add a new element into the graph.  It is added and will be part of the
     * graph even if it has no arc relationships to the rest of the graph.
     *
     * @param element   the value of the new element
     */
    public void addNode(T element)
    {
        // Duplicates are ignored because nodes are kept in a set.
        m_nodes.add(element);
    }

    public void removeNode(T element)
    {
        // If this element does not exists then unable to remove.

        if( ! m_nodes.contains( element ) ) {
            return;
        }

        // Remove all arcs to or from this element

        Set<Arc<T>> arcs = m_startNodes.get(element);
        if(arcs != null){
            // Iterate over a copy, because removeArc removes from this very set and would
            // otherwise break the iteration.
            arcs = new HashSet<Arc<T>>(arcs);
            for(Arc<T> a : arcs) {
                removeArc(a);
            }
        }

        // Arcs from the element to itself were already removed above, so removeArc ignores them
        // here.
        arcs = m_endNodes.get(element);
        if(arcs != null) {
            arcs = new HashSet<Arc<T>>(arcs);
            if (arcs != null){
                for(Arc<T> a : arcs){
                    removeArc(a);
                }
            }
        }

        // Remove this element

        m_nodes.remove( element );
    }
    /**
     * Tests to see if the given element already exists in this graph.
     *
     * @param   element the test element
     *
     * @return  true if this element is exists in this graph.
     */
    public boolean containsNode(T element) 
    {
        return m_nodes.contains(element);
    }

    /**
     * Add an arc to this collection
     *
     * @param abstractArc the given arc
     */
    public void addArc(Arc<T> abstractArc)
    {   
        // Null arcs are silently ignored.
        if (abstractArc == null) {
            return;
        }

        // If arc already exists then just return
        if (m_arcs.contains(abstractArc)) {
            // Equality uses relation and both nodes, so an identical arc is stored once.
            return;
        }

        // Get the arc's data objects
        T start = abstractArc.getStartNode();
        T end   = abstractArc.getEndNode();
        String relation = abstractArc.getRelation();
        
        // Add start and end if not already exists
        if (! m_nodes.contains(start)) {
            // Endpoints are added implicitly, so an arc never refers to a node missing from
            // m_nodes.
            addNode(start);
        }
        if (! m_nodes.contains(end)) {
            addNode(end);
        }

        // Capture the starting node
        Set<Arc<T>> arcs = m_startNodes.get(start);
        if(arcs == null) {
            arcs = new HashSet<Arc<T>>();
            m_startNodes.put(start, arcs);
        }
        arcs.add(abstractArc);
        
        // Capture the ending node
        arcs = m_endNodes.get(end);
        if(arcs == null){
            arcs = new HashSet<Arc<T>>();
            m_endNodes.put(end, arcs);
        }
        arcs.add(abstractArc);

        // Capture the relation
        arcs = m_relations.get(relation);
        if(arcs == null){
            arcs = new HashSet<Arc<T>>();
            m_relations.put(relation, arcs);
        }
        arcs.add(abstractArc);

        // Add the arc to the collection of arcs
        m_arcs.add(abstractArc);
    }
    
    /**
     * Removes an arc from this collection.  Arcs cannot be removed unless the
     * exact arc values are provided.  A null or unknown arc is ignored.
     *
     * @param abstractArc the arc to be removed
     */
    public void removeArc(Arc<T> abstractArc)
    {
        // Safety check
        if (abstractArc == null) {
            return;
        }
        // if arc does not exist then return.
        if (! m_arcs.contains(abstractArc)) {
            // The membership check guarantees the three index sets below exist, so the get calls
            // cannot return null.
            return;
        }

        // Get the arc's data objects
        T start = abstractArc.getStartNode();
        T end   = abstractArc.getEndNode();
        String relation = abstractArc.getRelation();
        
        // Remove the arc from the start node's arcs
        m_startNodes.get(start).remove(abstractArc);
        
        // Remove the arc from the end node's arcs
        m_endNodes.get(end).remove(abstractArc);

        // Remove the arc from the relation's arcs
        m_relations.get(relation).remove(abstractArc);
        
        // Remove the arc
        m_arcs.remove(abstractArc);
    }
    /**
     * Returns the set of direct incoming arcs where the given element is the
     * end-point.
     *
     * @param element   the element in question.
     *
     * @return an unmodifiable set of arcs.  If there are no incoming arcs the
     *         returned set is empty.
     */
    public Set<Arc<T>> getIncomingArcs( T element )
    {
        // Unmodifiable but live: later arc changes show through the returned set.
        Set<Arc<T>> incomingArcs = m_endNodes.get(element);
        return (incomingArcs == null) ?
                Collections.emptySet() : Collections.unmodifiableSet(incomingArcs);
    }
    
    /**
     * Returns the set of direct outgoing arcs where the given element is the
     * start-point.
     *
     * @param element   the element in question.
     *
     * @return an unmodifiable set of arcs.  If there are no out going arcs the
     *         returned set is empty.
     */
    public Set<Arc<T>> getOutgoingArcs( T element )
    {
        Set<Arc<T>> outArcs = m_startNodes.get(element);

        return (outArcs == null) ?
                Collections.emptySet() : Collections.unmodifiableSet(outArcs);
    }
    
    public Set<Arc<T>> getRelatedArcs( String relation )
    {
        Set<Arc<T>> rArcs = m_relations.get(relation);

        return (rArcs == null) ?
                Collections.emptySet() : Collections.unmodifiableSet(rArcs);
    }
    

    // Search - related API
    /**
     * Returns the children nodes of the given element with given relation.
     *
     * @param element the source element.
     * @return a set of child nodes.
     */
    public Set<T> getChildNodes(T element, String relation)
    {
        // A fresh set is returned, so callers may modify it without affecting the graph.
        Set<T> children = new HashSet<T>();
        
        Set<Arc<T>> outArcs = m_startNodes.get(element);

        if(outArcs != null) {
            for(Arc<T> out : outArcs) {
                // An outgoing arc with a null relation matches only a null relation
                // argument.
                if (relation == null ? out.getRelation() == null : relation.equals(out.getRelation())) {
                    children.add(out.getEndNode());
                }
            }
        }

        return children;
    }
    
    /**
     * Returns the descendant nodes of the given element with given relation.
     * All children of the given element, and children's children and so on.
     *
     * @param element the source element.
     * @return a set of descendant nodes.
     */
    public Set<T> getAllDescendentNodes(T element, String relation)
    {
        Set<T> descs = new HashSet<T>();
        // The visited set stops cycles from recursing forever; recursion depth still grows with
        // the length of a chain.
        getAllDescendentNodes(element, relation, new HashSet<T>(), descs);
        
        return descs;
    }
    
    private void getAllDescendentNodes(T element, String relation,
            Set<T> visitedElement, Set<T> descs)
    {
        // Each node is expanded once, so a node reachable by several paths is visited only once.
        if(visitedElement.contains(element))
            return;
        
        visitedElement.add(element);
        
        Set<Arc<T>> outArcs = m_startNodes.get(element);
        
        if(outArcs != null) {
            for(Arc<T> out : outArcs) {
                if (relation == null ? out.getRelation() == null : relation.equals(out.getRelation())) {
                    T child = out.getEndNode();
                    // The start element itself appears in the result only if a cycle leads back to
                    // it.
                    descs.add(child);
                    
                    // now let's find the descendents of this child
                    getAllDescendentNodes(child, relation, visitedElement, descs);
                }
            }
        }
    }
    
    /**
     * Returns the parent nodes of the given element with given relation.
     *
     * @param element the source element.
     * @return a set of parent nodes.
     */
    public Set<T> getParentNodes(T element, String relation)
    {
        Set<T> parents = new HashSet<T>();
        
        Set<Arc<T>> outArcs = m_endNodes.get(element);
        
        if(outArcs != null) {
            for(Arc<T> out : outArcs) {
                if (relation == null ? out.getRelation() == null : relation.equals(out.getRelation())) {
                    parents.add(out.getStartNode());
                }
            }
        }

        return parents;
    }

    public T getParentNode(T element, String relation)
    {
        T parent = null;
        // With several matching parents, which one is returned depends on hash-set iteration
        // order.
        Set<Arc<T>> outArcs = m_endNodes.get(element);

        if(outArcs != null) {
            for(Arc<T> out : outArcs) {
                if (relation == null ? out.getRelation() == null : relation.equals(out.getRelation())) {
                    parent = out.getStartNode();
                    break;
                }
            }
        }

        return parent;
    }

    /**
     * Add a mapping from node id to associated node guid
     *
     * @param id   the node id for a node element in this graph
     * @param guid the guid associated to the given node id
     */
    public void addIDGuidMapping(T id, String guid)
    {
        // A later mapping for the same id replaces the earlier one; ids need not be nodes of the
        // graph.
        m_IdGuidMapping.put(id, guid);
    }

    /**
     * Returns guid of a node with a given id if available.
     *
     * @param id node id
     * @return guid of the specified node.
     *         null if no mapping exists for the given id
     */
    public String getGuidForId(T id)
    {
        return m_IdGuidMapping.get(id);
    }

    /**
     * Clears all nodes and arcs from the graph.  After invoking
     * this method this graph will contain no elements (its order will
     * be zero).
     */
    public void clear()
    {
        m_nodes.clear();
        m_arcs.clear();
        m_startNodes.clear();
        m_endNodes.clear();
        m_relations.clear();
        // The id to guid mappings are cleared too, not just the structure.
        m_IdGuidMapping.clear();
    }

    /**
     * Holds the nodes of the graph.
     */
    private final Set<T> m_nodes = new HashSet<T>();
    
    /**
     * Holds the graph's arc set
     */
    private final Set<Arc<T>> m_arcs = new HashSet<Arc<T>>();
    
    /**
     * Holds the left-hand-side relation mapping
     */
    private final Map<T, Set<Arc<T>>> m_startNodes = new HashMap<T, Set<Arc<T>>>();
    /**
     * Holds the right-hand-side relation mapping
     */
    private final Map<T, Set<Arc<T>>> m_endNodes = new HashMap<T, Set<Arc<T>>>();
    
    /**
     * Holds relation-based arc mapping
     */
    private final Map<String, Set<Arc<T>>> m_relations = new HashMap<String, Set<Arc<T>>>();
    
    /**
     * Holds node id-guid mapping
     */
    private final Map<T, String> m_IdGuidMapping = new HashMap<T, String>();
    
}

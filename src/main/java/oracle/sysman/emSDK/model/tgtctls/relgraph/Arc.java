package oracle.sysman.emSDK.model.tgtctls.relgraph;

import java.util.Objects;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Represents an arc in a relationship graph.  Each arc has exactly two nodes
 * of type T: a start-node and an end-node.  These two nodes are joined by an
 * arc relation of type String.  Both the start-node and the end-node are
 * expected to be non-null while the arc relation is optional.
 * <p>
 * If an arc relation is not provided (can be null) the start-node and end-node
 * remain related but to some unstated relation.
 * <p>
 * It is good practice to only create implementations of this class that are
 * 'immutable; i.e. once an Arc object is created its data cannot be altered.
 * This practice is not enforced however.
 *
 * @attribute   relation    the String relation between the start-node and the
 *                          end-node
 * @attribute   startNode   the starting node in the relation
 * @attribute   endNode     the node that the start node is related
 */

public class Arc<T>
{
    /**
     * Constructor
     *
     * @param relation      the arc relation
     * @param startNode     the start node
     * @param endNode       the end node
     */

    public Arc( String relation, T startNode, T endNode )
    {
        m_relation  = relation;
        m_startNode = startNode;
        m_endNode   = endNode;
    }

    /**
     * Returns the arc relation between the two nodes of this arc.
     *
     * @return the relation as provided, possibly null.
     */

    public String getRelation()
    {
        return m_relation;
    }

    /**
     * Returns the starting node of this arc.
     *
     * @return the starting node of this arc.
     */

    public T getStartNode()
    {
        return m_startNode;
    }

    /**
     * Returns the ending node of this arc.
     *
     * @return the ending node of this arc.
     */

    public T getEndNode()
    {
        return m_endNode;
    }

    /**
     * Returns a string representation of this arc
     */

    @Override
    public String toString()
    {
        return  "{ " + m_startNode + " ---" + m_relation + "---> " + m_endNode + " }";
    }

    /**
     * Tests this and another object for equality.  Two objects are equal only
     * if and only if they are both Arcs (type cast) have equal relations, start
     * nodes, and end nodes.
     *
     * @param obj   the Object to compare this Arc with
     *
     * @return true if they are equal otherwise false
     */

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals( Object obj )
    {
        // If obj is null return false

        if( obj == null ) {
            return false;
        }

        // If obj is the same instance as this return true

        if( obj == this ) {
            return true;
        }

        // If obj is an Arc check for equality
        // Any exception thrown during this test will return false.

        try{
            // The unchecked cast is only verified when fields are compared; a non-Arc object fails
            // with ClassCastException and yields false.
            Arc<T> abstractArc = (Arc<T>) obj;
            // A null relation is equal only to another null relation.
            return  Objects.equals(m_relation, abstractArc.getRelation()) &&
                    m_startNode.equals(abstractArc.getStartNode()) &&
                    m_endNode.equals(abstractArc.getEndNode());
        } catch ( Exception e ) {
            // Every failed comparison with a non-Arc object is logged as a warning, which can be
            // noisy in mixed collections.
            m_log.warn( "Unexpected exception while equating Arcs: " + this + " and " + obj, e );
            return false;
        }
    }

    /**
     * Computes the hash code of this Arc object.  It's computed by taking the
     * XOR of the relation's and each node's hash code; null elements count as 0.
     * 
     * Note: It is dangerous to change the hash-code of an arc element after it
     *       has been added to the graph.  If this is done its element
     *       reference becomes lost.
     *
     * @return the hash code
     */

    @Override
    public int hashCode()
    {
        // XOR makes the hash symmetric, so an arc and its reverse with the same relation collide;
        // swapping start and end gives the same value.
        return  ( ( m_relation == null ) ? 0 : m_relation.hashCode()   ) ^
                ( ( m_startNode == null )  ? 0 : m_startNode.hashCode() ) ^
                ( ( m_endNode == null )  ? 0 : m_endNode.hashCode()   );
    }

    /** 
     * Singleton instance used for classes logging
     */

    private static final Log4jLogger m_log = Log4jLogger.getLogger( Arc.class );

    /**
     * Holds the relationship of this arc.  It can be anything and is optional.
     * It can be either an empty ("") string or a null reference.
     */

    private String m_relation;

    /**
     * Holds the starting node of this arc.  It is expected to be not-null.
     */

    private T m_startNode;

    /**
     * Holds the ending node of this arc.  It is expected to be not-null.
     */

    private T m_endNode;
}

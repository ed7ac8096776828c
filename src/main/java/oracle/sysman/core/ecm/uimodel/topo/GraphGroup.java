/*
 * Serializable holder for a graph group's settings: a set of child strings, an int layout code and
 * an initially-expanded flag. The children set stays null until setChildren. That set is stored
 * and returned as the same instance, so callers share it.
 */
package oracle.sysman.core.ecm.uimodel.topo;

import java.io.Serializable;
import java.util.HashSet;

/**
 *   Defines group information.
 * 
 */
public class GraphGroup implements Serializable
{
    private HashSet<String> m_children = null;
    /**
     * Defaults to 0 and is stored as given; nothing here checks the value.
     */
    private int m_layout;
    private boolean m_initiallyExpanded;
    
    public GraphGroup()
    {
        
    }
    
    public void setLayout(int m_layout)
    {
        this.m_layout = m_layout;
    }

    public int getLayout()
    {
        return m_layout;
    }

    public void setInitiallyExpanded(boolean m_initiallyExpanded)
    {
        this.m_initiallyExpanded = m_initiallyExpanded;
    }

    public boolean isInitiallyExpanded()
    {
        return m_initiallyExpanded;
    }

    public void setChildren(HashSet<String> children)
    {
        m_children = children;
    }

    public HashSet<String> getChildren()
    {
        return m_children;
    }
}

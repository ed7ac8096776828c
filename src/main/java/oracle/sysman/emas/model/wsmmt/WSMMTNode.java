/*
 * Abstract base for every model tree node: children are held in a Hashtable keyed by name, and the
 * parent link is kept consistent because addChild and setParent each call the other until both
 * sides agree. Fault counters are passed through to a ViolationSummaryDelegate that is created on
 * first use, while a separate total fault count is kept on the node itself. Subclasses supply
 * getType and accept.
 */
package oracle.sysman.emas.model.wsmmt;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class WSMMTNode implements IWSMMTNode
{
	/**
	 * The decimal form of hashCode() taken at construction; it is independent of the name and
	 * never changes afterwards.
	 */
	private String m_id;

	private String m_name;

	private WSMMTNode m_parent;

	private ViolationSummaryDelegate m_violationDelegate = null;

	/**
	 * Hashtable rejects null keys and values, so a child must have a non-null name before it is
	 * added; a second child with the same name replaces the first.
	 */
	private Hashtable<String, WSMMTNode> m_children = new Hashtable<String, WSMMTNode>();

	/**
	 * Kept on the node rather than in the delegate, so resetFaultCount does not clear it.
	 */
	private long m_totalFaultCount = 0;

	public WSMMTNode()
	{
		m_parent = null;
		m_id = this.hashCode() + "";
	}

	public WSMMTNode(String name)
	{
		this();
		m_name = name;
	}

	public WSMMTNode(WSMMTNode parent)
	{
		this();
		m_parent = parent;
		if (m_parent != null)
			m_parent.addChild(this);
	}

	/**
	 * The name is set before registering with the parent because the parent keys its children by
	 * name.
	 */
	public WSMMTNode(String name, WSMMTNode parent)
	{
		this();
		m_name = name;
		m_parent = parent;
		if (m_parent != null)
			(m_parent).addChild(this);

	}

	/**
	 * Override this method for subclasses. Each subclass should visit itself and delegate this to the
	 * visitor. To avoid surprise or leakage children should not visit itself here.
	 * @param visitor
	 */
	public abstract void accept(IWSMMTNodeVisitor visitor);

	/**
	 * Puts the child under its name, then calls setParent if needed; setParent calls addChild
	 * again, which stores the child a second time under the same key and then stops because the
	 * child's parent is now this node. The child is not removed from any former parent's map.
	 */
	public void addChild(WSMMTNode child)
	{
		if (m_children == null)
		{ // lazy
			m_children = new Hashtable<String, WSMMTNode>();
		}
		m_children.put(child.getName(), child);
		if (child.getParent() != this)
			child.setParent(this); // make sure it is true
	}

	public WSMMTNode getChildByName(String name)
	{
		// Returns null when no child has that name.
		return m_children.get(name);
	}

	public List<WSMMTNode> getChildren()
	{
		// Returns a new list, so changing it does not change the tree; the order follows the
		// Hashtable and is unspecified.
		return new ArrayList<WSMMTNode>(m_children.values());
	}

	public String getId()
	{
		return m_id;
	}

	public String getName()
	{
		return m_name;
	}

	public WSMMTNode getParent()
	{
		return m_parent;
	}

	/**
	 * Renaming does not re-key the parent's map, so the parent still finds this node under its old
	 * name.
	 */
	public void setName(String m_name)
	{
		this.m_name = m_name;
	}

	/**
	 * Passing null only clears the link and leaves this node in its former parent's map.
	 */
	public void setParent(WSMMTNode parent)
	{
		m_parent = parent;
		if (m_parent != null)
			m_parent.addChild(this);
	}

	/**
	 * Visits direct children only, in key order of the Hashtable; adding or removing children
	 * during the walk makes the fail-fast iterator throw ConcurrentModificationException.
	 */
	public void acceptChildren(IWSMMTNodeVisitor visitor)
	{
		if (m_children == null)
			return;

		WSMMTNode node = null;
		Set<String> s = m_children.keySet();
		Iterator<String> it = s.iterator();
		while (it.hasNext())
		{
			node = m_children.get(it.next());
			node.accept(visitor);
		}
	}

    public void removeChildById(String childId)
    {
        
    }
    
    public void removeChildByName(String name) 
    {
        if (m_children == null)
            return;

        // The removed child keeps its parent reference.
        m_children.remove(name);
    }

	public void clearChildren()
	{
		if (m_children != null)
			m_children.clear();
	}

	public int getChildCount()
	{
		return m_children.size();
	}

    public abstract String getType();
	
	/**
	 * Setting the same delegate on several nodes makes them share one set of counters.
	 */
	public void setViolationDelegate(ViolationSummaryDelegate delegatee)
	{
		m_violationDelegate = delegatee;
	}
	
	/**
	 * Any getter, adder or setter below creates an unnamed delegate on first call, so it never
	 * returns null.
	 */
	public ViolationSummaryDelegate getViolationDelegate()
	{
		if (m_violationDelegate == null)
		{
			m_violationDelegate = new ViolationSummaryDelegate();
		}
		
		return m_violationDelegate;
	}

	
	/**
	 * Zeroes only the delegate counters; m_totalFaultCount keeps its value.
	 */
	public void resetFaultCount()
	{
		getViolationDelegate().resetFaultCount();
	}
	
	public long getAuthenticationFaultCount() 
	{
		return getViolationDelegate().getAuthenticationFaultCount();
	}
	
	public void addAuthenticationFaultCount(long count)
	{
		getViolationDelegate().addAuthenticationFaultCount(count);
	}
	
	public void setAuthenticationFaultCount(long count)
	{
		getViolationDelegate().setAuthenticationFaultCount(count);
	}

	public long getAuthorizationFaultCount() 
	{
		return getViolationDelegate().getAuthorizationFaultCount();
	}
	
	public void addAuthorizationFaultCount(long count)
	{
		getViolationDelegate().addAuthorizationFaultCount(count);
	}

    public void setAuthorizationFaultCount(long count)
    {
    	 getViolationDelegate().setAuthorizationFaultCount(count);
    }

	public long getConfidentialityFaultCount()
	{
		return getViolationDelegate().getConfidentialityFaultCount();
	}
	
	public void addConfidentialityFaultCount(long count)
	{
		getViolationDelegate().addConfidentialityFaultCount(count);
	}
	
	public void setConfidentialityFaultCount(long count)
	{
		getViolationDelegate().setConfidentialityFaultCount(count);
	}

	public long getIntegrityFaultCount()
	{
        return getViolationDelegate().getIntegrityFaultCount();
	}
	
	public void addIntegrityFaultCount(long count)
	{
		getViolationDelegate().addIntegrityFaultCount(count);
	}

    public void setIntegrityFaultCount(long count)
    {
    	 getViolationDelegate().setIntegrityFaultCount(count);
    }
    
	public long getOtherSecurityFaultCount()
	{
		return getViolationDelegate().getOtherSecurityFaultCount();
	}

    public void addOtherSecurityFaultCount(long count)
    {
    	getViolationDelegate().addOtherSecurityFaultCount(count);
    }
        
	public void setOtherSecurityFaultCount(long count)
	{
		getViolationDelegate().setOtherSecurityFaultCount(count);
	}

	public void addSecurityFaultCount(long count)
	{
		getViolationDelegate().addSecurityFaultCount(count);
	}

	public long getSecurityFaultCount()
	{
		return getViolationDelegate().getSecurityFaultCount();
	}

    public void setSecurityFaultCount(long count)
    {
    	getViolationDelegate().setSecurityFaultCount(count);
    }

	public void addMtomFaultCount(long count)
	{
		getViolationDelegate().addMtomFaultCount(count);
	}

	public long getMtomFaultCount()
	{
		return getViolationDelegate().getMtomFaultCount();
	}

    public void setMtomFaultCount(long count)
    {
        getViolationDelegate().setMtomFaultCount(count);
    }

	public void addRmFaultCount(long count)
	{
		getViolationDelegate().addRmFaultCount(count);
	}

	public long getRmFaultCount()
	{
        return getViolationDelegate().getRmFaultCount();
	}

    public void setRmFaultCount(long count)
    {
        getViolationDelegate().setRmFaultCount(count);
    }

	public void setAddressingFaultCount(long count)
	{
		getViolationDelegate().setAddressingFaultCount(count);
		}

	public void addAddressingFaultCount(long count)
	{
		getViolationDelegate().addAddressingFaultCount(count);
		}

	public long getAddressingFaultCount()
	{
		return getViolationDelegate().getAddressingFaultCount();
	}

	public void addMgmtFaultCount(long count)
	{
		getViolationDelegate().addMgmtFaultCount(count);
	}

	public long getMgmtFaultCount()
	{
		return getViolationDelegate().getMgmtFaultCount();
	}

    public void setMgmtFaultCount(long count)
    {
        getViolationDelegate().setMgmtFaultCount(count);
    }
	
	public long getTotalPolicyFaultCount()
	{
		return getViolationDelegate().getTotalPolicyFaultCount();
	}
    
    public void setTotalPolicyFaultCount(long c)
    {
    	getViolationDelegate().setTotalPolicyFaultCount(c);
    }
	
	public void addTotalPolicyFaultCount(long count)
	{
		getViolationDelegate().addTotalPolicyFaultCount(count);
	}

	/**
	 * Accumulates locally: addTotalFaultCount(5) then addTotalFaultCount(2) gives
	 * getTotalFaultCount() of 7.
	 */
	public void addTotalFaultCount(long request)
	{
		m_totalFaultCount += request;
	}
    
    public void setTotalFaultCount(long request)
    {
        m_totalFaultCount = request;
    }

	public long getTotalFaultCount()
	{
        return m_totalFaultCount;
	}

}

/*
 * Holds one term of an attach-to expression: a key, a value, a display name, an optional
 * ResourcePattern.Term, an XPath function and an integer scope. Instances are built either from
 * explicit strings or from a Term, and they sort by scope alone.
 */
package oracle.sysman.emas.model.policymgr.policyset;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.wsm.policy.util.ResourcePattern;

/**
 * AttachToExpressionElementInfo is a helper class to hold info about an attach to expression
 *
 */

public class AttachToExpressionElementInfo implements Comparable
{
	/**
	 * The no-argument constructor leaves every field null and the scope at 0.
	 */
	String m_key=null;    // 'Term'
        String m_value=null;  // Key value
	String m_displayName=null; // displays the key name in drop down
	ResourcePattern.Term m_term=null;
	String m_xPathFunction=null;
	int m_scope=0;
	
	public AttachToExpressionElementInfo() {}
	
	public AttachToExpressionElementInfo(String key, String value, String xPathFunction, int scope)
	{
		// No Term is involved here, and the display name copies the value, so the value's text is
		// what gets shown.
		m_term = null;
		m_key = key;
		m_value = value;
		m_displayName = value ;
		m_xPathFunction = xPathFunction;
		m_scope = scope;
	}
	
	public AttachToExpressionElementInfo(ResourcePattern.Term term)
	{
		// Takes the scope from the term itself, so a null term throws a NullPointerException.
		this(term, term.getScope());
	}
	
	public AttachToExpressionElementInfo(ResourcePattern.Term term, int scope)
	{
		// Value and XPath function start as empty strings rather than null.
		m_term = term;
		m_key = term.name();
		m_displayName = term.getDescription(NLSUtil.getClientLocale());
		m_value = "";
		m_xPathFunction = "";
		m_scope = scope;
	}

	/**
	 * Only the term-based constructors set the term, and there is no setter for it.
	 */
	public ResourcePattern.Term getTerm() 
	{
		return m_term;
	}

	public String getKey() 
	{
		return m_key;
	}

	public void setKey(String val)
	{
	    m_key = val;
	}

	public String getValue() 
	{
		return m_value;
	}

	public void setValue(String val)
	{
	    m_value = val;
	}
	
	public String getXPathFunction() 
	{
		return m_xPathFunction;
	}

	public void setXPathFunction(String val) 
	{
		m_xPathFunction = val;
	}

	public int getScope() 
	{
		return m_scope;
	}

	public void setScope(int val) 
	{
		m_scope = val;
	}

	public String getDisplayName()
	{
		return m_displayName;
	}
	
	public void setDisplayName(String val)
	{
		m_displayName = val;
	}
	
	
	/**
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o)
	{
	    // A null or foreign object counts as equal instead of throwing.
	    if ((o == null) || !(o instanceof AttachToExpressionElementInfo))
	    {
		return 0;
	    }

	    int scopeInternal = this.getScope();
	    int scopeExternal = ((AttachToExpressionElementInfo)o).getScope();
	    // This is a three-way comparison done without subtraction. For example, scopes 1 and 3
	    // give -1, and 3 and 3 give 0.
	    return (scopeInternal < scopeExternal)?-1:((scopeInternal == scopeExternal)?0:1);
	}
}

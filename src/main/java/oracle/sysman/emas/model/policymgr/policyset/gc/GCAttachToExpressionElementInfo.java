/*
 * Holds one term of a policy set's attach-to expression: its key, value, display name, XPath
 * function and scope, plus the ResourcePattern.Term it came from. There are two ways to build one.
 * The raw strings can be given directly, which leaves the term null and uses the value as the
 * display name. A Term can be given instead, which sets the key to the term's name and looks up
 * the display name from GCGpaUtil. Sorting uses scope only.
 */
package oracle.sysman.emas.model.policymgr.policyset.gc;

import oracle.sysman.emas.model.wsm.GCGpaUtil;
import oracle.wsm.policy.util.ResourcePattern;

public class GCAttachToExpressionElementInfo implements Comparable
{

  String m_key = null;
  String m_value = null;
  String m_displayName = null;
  ResourcePattern.Term m_term = null;
  String m_xPathFunction = null;
  int m_scope = 0;
 
  public GCAttachToExpressionElementInfo()
  {
  }
  
  public GCAttachToExpressionElementInfo(String key, String value, String xPathFunction, int scope)
  {
    m_term = null;
    m_key = key;
    m_value = value;
    m_displayName = value;
    m_xPathFunction = xPathFunction;
    m_scope = scope;
  }

  public GCAttachToExpressionElementInfo(ResourcePattern.Term term)
  {
    // The scope is taken from the term itself.
    this(term, term.getScope());
  }

  public GCAttachToExpressionElementInfo(ResourcePattern.Term term, int scope)
  {
    m_term = term;
    m_key = term.name();
    // The display name is looked up by the term's name, so it depends on what GCGpaUtil's
    // description map holds for that key.
    m_displayName = GCGpaUtil.getAtachToToDescriptionMapFromOWSM().get(m_key);
    // The value and XPath function start as empty strings, not null, so a term-built element has
    // text fields ready for editing.
    m_value = "";
    m_xPathFunction = "";
    m_scope = scope;
  }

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
    this.m_key  = val;
  }
  public String getValue()
  {
    return m_value;
  }
  public void setValue(String val)
  {
    this.m_value  = val;
  }
  public String getXPathFunction()
  {
    return m_xPathFunction;
  }
  public void setXPathFunction(String val)
  {
    this.m_xPathFunction  = val;
  }
  public int getScope()
  {
    return m_scope;
  }
  public void setScope(int val)
  {
    this.m_scope  = val;
  }
  public String getDisplayName()
  {
    return m_displayName;
  }
  public void setDisplayName(String val)
  {
    this.m_displayName  = val;
  }
  
  @Override
  public int compareTo(Object o)
  {
    // A null argument or one of another type compares as equal, so sorting a mixed list does not
    // throw.
    if (o == null || !(o instanceof GCAttachToExpressionElementInfo))
      return 0;

    int scopeInternal = this.getScope();
    int scopeExternal  = ((GCAttachToExpressionElementInfo)o).getScope();
   
    // The order is ascending by scope and uses comparisons, not subtraction, so there is no int
    // overflow. For example, scopes 2 and 5 give -1, and 5 and 2 give 1.
    return ((scopeInternal < scopeExternal) ? -1 : (scopeInternal == scopeExternal) ? 0 : 1 );
  }
  
}

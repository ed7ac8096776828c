/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.SimpleAssertion: an assertion held in memory, as the policy reader builds it: a simple assertion of the web services manager, or, with children, an All, ExactlyOne or nested one. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.namespace.QName;

import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IAssertionGuard;
import oracle.wsm.policy.model.ICompositeAssertion;
import oracle.wsm.policy.model.INestedAssertion;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.model.IAssertion;

public class SimpleAssertion implements ISimpleOracleAssertion, ICompositeAssertion, INestedAssertion
{
  private QName m_qname;
  private int m_type = SIMPLE_ASSERTION;
  private String m_name;
  private String m_category;
  private boolean m_silent;
  private boolean m_enforced = true;
  private IAssertionBindings m_bindings;
  private String m_description;
  private IAssertionGuard m_guard;
  private final List<IAssertion> m_assertions = new ArrayList<IAssertion>();

  public SimpleAssertion()
  {
  }

  public SimpleAssertion(QName qname, int type)
  {
    m_qname = qname;
    m_type = type;
  }

  public QName getQName()
  {
    return m_qname;
  }

  public int getAssertionType()
  {
    return m_type;
  }

  protected void setAssertionType(int type)
  {
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getCategory()
  {
    return m_category;
  }

  public void setCategory(String category)
  {
    m_category = category;
  }

  public boolean isSilent()
  {
    return m_silent;
  }

  public void setSilent(boolean silent)
  {
    m_silent = silent;
  }

  public boolean isEnforced()
  {
    return m_enforced;
  }

  public void setEnforced(boolean enforced)
  {
    m_enforced = enforced;
  }

  public IAssertionBindings getBindings()
  {
    return m_bindings;
  }

  public void setBindings(IAssertionBindings bindings)
  {
    m_bindings = bindings;
  }

  /** The live list of the assertions this one is made of (empty for a simple assertion). */
  public List<IAssertion> getAssertions()
  {
    return m_assertions;
  }

  /** The description; one text for every locale. */
  public String getDescription(Locale locale)
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public boolean hasGuard()
  {
    return m_guard != null;
  }

  public IAssertionGuard getGuard()
  {
    return m_guard;
  }

  public void setGuard(IAssertionGuard guard)
  {
    m_guard = guard;
  }
}

/*
 * Holds the usage name and reference of a credential binding as two settable strings. cloneBinding
 * goes through the copy constructor, so the clone is a separate object whose fields can be changed
 * without touching its source.
 */
package oracle.sysman.emdrep.jobs.cred;

import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;

public class CredentialBindingImpl implements CredentialBindingDef
{

  protected String m_usage;
  protected String m_reference;

  public CredentialBindingImpl(String p_usage, String p_reference)
  {
    m_usage = p_usage;
    m_reference = p_reference;
  }

  public CredentialBindingImpl(CredentialBindingImpl base)
  {
    // Copies through the getters, so a subclass overriding them decides what is copied.
    this(base.getUsage(), base.getReference());
  }

  public void setUsage(String p_usage)
  {
    m_usage = p_usage;
  }

  @Override
  public String getUsage()
  {
    return m_usage;
  }

  public void setReference(String p_reference)
  {
    m_reference = p_reference;
  }

  @Override
  public String getReference()
  {
    return m_reference;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialBindingDef#cloneBinding()
   */
  public CredentialBindingDef cloneBinding()
  {
    return new CredentialBindingImpl(this);
  }

}

package oracle.sysman.emai.model.sca.share.composite.owsm;

import java.util.ArrayList;

/**
 * Represents the policy attachment relationship between a policy and an artifact.
 */
public final class PolicyAttachment
{
  // The attached policy.

  private Policy                  _policy;

  // The artifact the policy is attached to.

  private PolicySubject           _subject;

  // List of policy change listeners.

  private ArrayList<PolicyChangeListener> _listeners;


  /**
   * Constructor initialises the policy and subject members.
   */
  public PolicyAttachment (
    Policy                        policy,
    PolicySubject                 subject)
  {
    _policy = policy;
    _subject = subject;
    _listeners = new ArrayList<PolicyChangeListener>();
  }


  /**
   * Returns the attached policy.
   */
  public Policy getPolicy ()
  {
    return _policy;
  }


  /**
   * Returns the attached subject.
   */
  public PolicySubject getSubject ()
  {
    return _subject;
  }


  /**
   * Attaches a policy change listener.
   */
  public void addPolicyChangeListener (PolicyChangeListener listener)
  {
    _listeners.add(listener);
  }


  /**
   * Removes a policy change listener.
   */
  public void removePolicyChangeListener (PolicyChangeListener listener)
  {
    // Removes the first equal listener; a listener added twice must be removed twice.
    _listeners.remove(listener);
  }

}

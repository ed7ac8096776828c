/*
 * Holds a policy subject's name, MBean ObjectName, policy list and SCA entity type exactly as
 * passed to the constructor, and returns them through the PolicySubject getters. The only
 * conversion is that the MBean name is handed out as its string form.
 */
package oracle.sysman.emai.model.sca.share.composite.owsm;

import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.share.common.SCAEntityType;

public final class DefaultPolicySubject implements PolicySubject
{
  private String              _name;
  private ObjectName          _mbeanName;
  private List<Policy>        _policies;
  private SCAEntityType     _type;

  public DefaultPolicySubject(
    String                        name,
    ObjectName             mbeanName,
    List<Policy>                  policies,
    SCAEntityType                   type)
  {
    _name       = name;
    _mbeanName  = mbeanName;
    _policies   = policies;
    _type       = type;
  }

  public String getName ()
  {
    return _name;
  }

  public List<Policy> getPolicies ()
  {
    return _policies;
  }

  /**
   * Converts the stored ObjectName on every call, so callers always get the string form and never
   * the ObjectName itself.
   */
  public String getMbeanName ()
  {
    return _mbeanName.toString();
  }

  public SCAEntityType getType ()
  {
    return _type;
  }

  /**
   * Ends with the policy count, for example "{name = A}, {mbeanName = B} has 3".
   */
  public String toString ()
  {
    return "{name = " + _name + "}, " +
            "{mbeanName = " + _mbeanName + "} " +
            "has " + _policies.size();
  }
}

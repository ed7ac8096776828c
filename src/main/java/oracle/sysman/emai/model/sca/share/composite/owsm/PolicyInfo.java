package oracle.sysman.emai.model.sca.share.composite.owsm;

import javax.management.ObjectName;

/**
 * Represents a policy.
 */
public class PolicyInfo implements Policy
{
  // The URI identifying the policy.

  private String                  _uri;

  // The type of policy.

  private PolicyType              _type;

  // The attachment status of the policy.

  private PolicyAttachStatus      _status;

  // The scope of the policy.

  private String                  _scope;

  // The protocol the policy applies to.

  private String                  _protocol;

  // The number of violations.

  private int                     _violations;

  // The number of authentication violations.

  private int                     _authenViolations;

  // The number of authorisation violations.

  private int                     _authorViolations;

  // The number of confidentiality violations.

  private int                     _confViolations;

  // The number of integrity violations.

  private int                     _intViolations;

  // The MBean name of the subject the policy is attached to.

  private ObjectName              _subjectMBeanName;


  /**
   * Constructor initialises the members.
   */
  public PolicyInfo (
    ObjectName                    subjectMBeanName,
    String                        uri,
    PolicyType                    type,
    PolicyAttachStatus            status,
    String                        attachTo)
  {
    // attachTo must not be null, since both scope and protocol parsing call methods on it.
    _subjectMBeanName = subjectMBeanName;

    _uri = uri;
    _type = type;
    _status = status;

    // Scope and protocol are derived once here and never recomputed, so later changes to the
    // attachment text need a new instance.
    _scope = _getScope(attachTo);
    _protocol = _getProtocol(attachTo);
  }


  /**
   * Returns the MBean name of the subject the policy is attached to.
   */
  public ObjectName getSubjectMBeanName ()
  {
    return _subjectMBeanName;
  }


  /**
   * Returns the URI representing the policy.
   */
  public String getURI ()
  {
    return _uri;
  }


  /**
   * Returns the scope.
   */
  public String getScope ()
  {
    return _scope;
  }


  /**
   * Returns the protocol.
   */
  public String getProtocol ()
  {
    return _protocol;
  }


  /**
   * Returns the type of policy.
   */
  public PolicyType getType ()
  {
    return _type;
  }


  /**
   * Returns the status of the policy attachment.
   */
  public PolicyAttachStatus getStatus ()
  {
    return _status;
  }


  /**
   * Returns the status as a String.
   */
  public String getStatusString ()
  {
    return _status.getValue();
  }


  /**
   * Sets the status from a String.
   */
  public void setStatusString (
    String                        value)
  {
    // Unrecognised text, including a different case such as "Enabled", silently becomes disabled.
    setStatus(PolicyAttachStatus.parseCommonValue(value));
  }


  /**
   * Sets the status.
   */
  public void setStatus (
    PolicyAttachStatus            status)
  {
    _status = status;
  }


  /**
   * Returns the number of violations.
   */
  public int getViolations ()
  {
    return _violations;
  }


  /**
   * Sets the number of violations.
   */
  public void setViolations (
    int                           violations)
  {
    _violations = violations;
  }


  /**
   * Returns the number of authentication violations.
   */
  public int getAuthenticationViolations ()
  {
    return _authenViolations;
  }


  /**
   * Sets the number of authentication violations.
   */
  public void setAuthenticationViolations (
    int                           authenViolations)
  {
    _authenViolations = authenViolations;
  }


  /**
   * Returns the number of authorisation violations.
   */
  public int getAuthorizationViolations ()
  {
    return _authorViolations;
  }


  /**
   * Sets the number of authorisation violations.
   */
  public void setAuthorizationViolations (
    int                           authorViolations)
  {
    _authorViolations = authorViolations;
  }


  /**
   * Returns the number of confidentiality violations.
   */
  public int getConfidentialityViolations ()
  {
    return _confViolations;
  }


  /**
   * Sets the number of confidentiality violations.
   */
  public void setConfidentialityViolations (
    int                           confViolations)
  {
    _confViolations = confViolations;
  }


  /**
   * Returns the number of integrity violations.
   */
  public int getIntegrityViolations ()
  {
    return _intViolations;
  }


  /**
   * Sets the number of integrity violations.
   */
  public void setIntegrityViolations (
    int                           intViolations)
  {
    _intViolations = intViolations;
  }


  /**
   * Returns a string representation of the policy info object.
   */
  public String toString ()
  {
    return "{URI = " + _uri + "}, {Type = " + _type + "}";
  }


  /**
   * Extracts the scope from the attachTo property of an OWSM policy.
   */
  private static String _getScope (
    String                        attachTo)
  {
    // "component" and "generic" are returned unchanged; other values are searched for a binding
    // prefix.
    if ( attachTo.equals("component") || attachTo.equals("generic") )
    {
      return attachTo;
    }
    else
    {
      // Substring search, so "binding.server.soap" yields "binding.server"; server is checked
      // before client, then any, and no match yields an empty string.
      if ( attachTo.indexOf("binding.server") > -1 )
        return "binding.server";
      else if ( attachTo.indexOf("binding.client") > -1 )
        return "binding.client";
      else if ( attachTo.indexOf("binding.any") > -1 )
        return "binding.any";
      else
        return "";
    }
  }


  /**
   * Extracts the protocol from the attachTo property of an OWSM policy.
   */
  private static String _getProtocol (
    String                        attachTo)
  {
    // Exact binding values map to a bare protocol; for example "binding.client.http" yields
    // "http".
    if ( attachTo.equals("binding.server.soap") ||
         attachTo.equals("binding.client.soap") ||
         attachTo.equals("binding.any.soap") )
    {
      return "soap";
    }
    else if ( attachTo.equals("binding.server.http") ||
              attachTo.equals("binding.client.http") ||
              attachTo.equals("binding.any.http") )
    {
      return "http";
    }
    else if ( attachTo.equals("binding.server.https") ||
              attachTo.equals("binding.client.https") ||
              attachTo.equals("binding.any.https") )
    {
      return "https";
    }
    else
    {
      // "soap.https" must be tested before "soap.http", because the latter is a substring of the
      // former and would otherwise match every HTTPS value.
      if ( attachTo.indexOf("soap.https") > -1 )
        return "soap.https";
      else if ( attachTo.indexOf("soap.http") > -1 )
        return "soap.http";
      else
        return "";
    }
  }
}

/*
 * Models a policy attachment's on/off state as exactly two shared instances, because the
 * constructor is private and is only called for the two constants. Factory methods map MBean
 * strings and "enabled"/"disabled" text onto those instances. The other methods derive the
 * opposite status, a boolean, resource keys and a localized label through ResourceUtils.
 */
package oracle.sysman.emai.model.sca.share.composite.owsm;

import java.util.Locale;

import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public final class PolicyAttachStatus
{
  private String   _value;

  private static final String _ENABLED = "enabled";
  private static final String _DISABLED = "disabled";

  public static final PolicyAttachStatus STATUS_ENABLED = new PolicyAttachStatus(_ENABLED);
  public static final PolicyAttachStatus STATUS_DISABLED = new PolicyAttachStatus(_DISABLED);


  private PolicyAttachStatus (String value)
  {
    _value = value;
  }

  /**
   * Only the exact string "false" gives disabled; any other value, such as "true" or "FALSE",
   * gives enabled.
   */
  public static PolicyAttachStatus mapFromMbeanValue (String value)
  {
    if ( value.equals("false") )
      return STATUS_DISABLED;
    else
      return STATUS_ENABLED;
  }

  /**
   * The default is the reverse of mapFromMbeanValue: only the exact "enabled" gives enabled, and
   * anything else gives disabled.
   */
  public static PolicyAttachStatus parseCommonValue (String value)
  {
    if ( value.equals(_ENABLED) )
      return STATUS_ENABLED;
    else
      return STATUS_DISABLED;
  }


  public PolicyAttachStatus getToggledStatus ()
  {
    if ( _value.equals(_ENABLED) )
      return STATUS_DISABLED;
    else
      return STATUS_ENABLED;
  }


  public boolean getBooleanValue ()
  {
    if ( _value.equals(_ENABLED) )
      return true;
    else
      return false;
  }


  /**
   * Returns the key for the action that flips the current state, so an enabled status yields the
   * disable-action key, matching getToggledStatus.
   */
  public String getActionKey ()
  {
    String rscKey = null;

    if ( _value.equals(_ENABLED) )
      rscKey = "POLICY_ATTACH_STATUS_DISABLE_ACTION";
    else
      rscKey = "POLICY_ATTACH_STATUS_ENABLE_ACTION";

    return rscKey;
  }


  public String getStringKey ()
  {
    String rscKey = null;

    if ( _value.equals(_ENABLED) )
      rscKey = "POLICY_ATTACH_STATUS_ENABLED";
    else
      rscKey = "POLICY_ATTACH_STATUS_DISABLED";

    return rscKey;
  }


  public String getValue ()
  {
    return _value;
  }


  /**
   * Looks up the text for getStringKey in the given locale, so the label follows the same
   * enabled/disabled split.
   */
  public String getString (
    Locale                        locale)
  {
    String rscKey = getStringKey();

    return ResourceUtils.getAppMessage(rscKey, locale);
  }
}

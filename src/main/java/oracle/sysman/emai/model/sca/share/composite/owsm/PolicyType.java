/*
 * Defines a fixed set of six policy types, each pairing a private integer code with a display
 * label, built once as constants because the constructor is private. mapFromMbeanValue turns an
 * MBean string into one of these constants. getStringKey turns a constant's code back into a
 * resource key. Any unrecognised input lands on the generic type at the first step and on the
 * unknown key at the second.
 */
package oracle.sysman.emai.model.sca.share.composite.owsm;

import oracle.sysman.emai.model.sca.share.common.AbstractEntityType;

/**
 * Represents a type of policy.
 */
public final class PolicyType extends AbstractEntityType
{
  /**
   * The codes passed to the superclass. getStringKey switches on them, so each must stay distinct,
   * and any new type needs a matching case.
   */
  private static final int        _SECURITY = 0;
  private static final int        _MESSAGE_DELIVERY = 1;
  private static final int        _MANAGEMENT = 2;
  private static final int        _WS_ADDRESSING = 3;
  private static final int        _MTOM_ATTACHMENT = 4;
  private static final int        _GENERIC = 5;

  /**
   * The second argument is a fixed label stored alongside the code; localized text comes through
   * getStringKey instead.
   */
  public static final PolicyType  SECURITY_TYPE = new PolicyType(_SECURITY, "Security policy");
  public static final PolicyType  MESSAGE_DELIVERY_TYPE = new PolicyType(_MESSAGE_DELIVERY, "Reliable Messaging policy");
  public static final PolicyType  MANAGEMENT_TYPE = new PolicyType(_MANAGEMENT, "Management policy");
  public static final PolicyType  WS_ADDRESSING_TYPE = new PolicyType(_WS_ADDRESSING, "WS Addressing policy");
  public static final PolicyType  MTOM_ATTACHMENT_TYPE = new PolicyType(_MTOM_ATTACHMENT, "MTOM Attachment policy");
  public static final PolicyType  GENERIC_TYPE = new PolicyType(_GENERIC, "Not known");


  private PolicyType (
    int                           type,
    String                        typeStr)
  {
    super(type, typeStr);
  }


  /**
   * Matching is exact and case-sensitive. For example, "wsrm" gives MESSAGE_DELIVERY_TYPE, while
   * "WSRM" or an empty string falls through to GENERIC_TYPE. A null value throws, since equals is
   * called on it.
   */
  public static PolicyType mapFromMbeanValue (
    String                        value)
  {
    if ( value.equals("security") )
      return SECURITY_TYPE;
    else if ( value.equals("management") )
      return MANAGEMENT_TYPE;
    else if ( value.equals("wsrm") )
      return MESSAGE_DELIVERY_TYPE;
    else if ( value.equals("addressing") )
      return WS_ADDRESSING_TYPE;
    else if ( value.equals("mtom") )
      return MTOM_ATTACHMENT_TYPE;
    else
      return GENERIC_TYPE;
  }


  public String getStringKey ()
  {
     String rscKey = null;

     // Switches on the inherited _type code. GENERIC (5) has no case of its own, so it reaches
     // default and yields POLICY_TYPE_UNKNOWN, as would any other code.
     switch ( _type )
     {
        case _SECURITY:
           rscKey = "POLICY_TYPE_SECURITY";
           break;

        case _MESSAGE_DELIVERY:
           rscKey = "POLICY_TYPE_MESSAGE_DELIVERY";
           break;

        case _MANAGEMENT:
           rscKey = "POLICY_TYPE_MANAGEMENT";
           break;

        case _WS_ADDRESSING:
           rscKey = "POLICY_TYPE_WS_ADDRESSING";
           break;

        case _MTOM_ATTACHMENT:
           rscKey = "POLICY_TYPE_MTOM_ATTACHMENT";
           break;

        default:
           rscKey = "POLICY_TYPE_UNKNOWN";
           break;
     }

     return rscKey;
  }


  public String getIconKey ()
  {
     throw new RuntimeException("Not yet implemented.");
  }
}

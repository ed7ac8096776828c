/*
 * Fault categories as four singletons, each with a code and display text passed to
 * AbstractEntityType. mapFromLocatorType converts the facade Fault's numeric type to one of them,
 * and the key getters switch on the stored code to choose resource and icon keys.
 */
package oracle.sysman.emai.model.sca.share.common;

import oracle.soa.management.facade.Fault;

public final class FaultType extends AbstractEntityType
{
  // Fault type constants
  private static final int       _BUSINESS  = 0;
  private static final int       _SYSTEM    = 1;
  private static final int       _POLICY    = 2;
  private static final int       _REJECTION = 3;

  public static final FaultType BUSINESS  = new FaultType(_BUSINESS, "Business Fault");
  public static final FaultType SYSTEM    = new FaultType(_SYSTEM, "System Fault");
  public static final FaultType REJECTION = new FaultType(_REJECTION, "Rejection Fault");
  public static final FaultType POLICY    = new FaultType(_POLICY, "Policy Fault");

  private FaultType(int type, String typeString)
  {
    super(type, typeString);
  }

  /**
   * Takes an oracle.soa.management.facade.Fault object and maps the fault type
   * to a FaultType constant defined in this class
   * 
   * @param faultHandle
   *          the fault object to map in to a FaultType
   */
  public static FaultType mapFromLocatorType(Fault faultHandle)
  {
    FaultType type = null;
    int locatorType = faultHandle.getType();

    // The facade's numbering differs from the codes here: facade 0 is SYSTEM and facade 1 is
    // BUSINESS, while SYSTEM's own code is 1. No facade value yields REJECTION, and values other
    // than 0, 1 and 2 give null.
    if (locatorType == 0)
    {
      type = SYSTEM;
    } 
    else if(locatorType == 1)
    {
      type = BUSINESS;
    }
    else if (locatorType == 2) 
    {
      type = POLICY;
    }
    return type;
  }

  public String getStringKey()
  {
    String rscKey = null;

    // Rejection faults use the key FAULT_REJECTION, without the SOA_FAULT_TYPE_ prefix that the
    // other three share.
    switch (_type)
    {
      case _BUSINESS:
      {
        rscKey = "SOA_FAULT_TYPE_BUSINESS";
      }
        break;
      case _SYSTEM:
      {
        rscKey = "SOA_FAULT_TYPE_SYSTEM";
      }
        break;
      case _POLICY:
      {
        rscKey = "SOA_FAULT_TYPE_POLICY";
      }
        break;
      case _REJECTION:
      {
        rscKey = "FAULT_REJECTION";
      }
        break;
    }
    return rscKey;
  }

  public String getIconKey()
  {
    String iconKey = null;

    switch (_type)
    {
      case _BUSINESS:
      {
        iconKey = "FAULT_BUSINESS_NON_RESUB_SMALL";
      }
        break;
      case _SYSTEM:
      {
        iconKey = "FAULT_SYSTEM_NON_RESUB_SMALL";
      }
        break;
      case _POLICY:
      {
        iconKey = "FAULT_POLICY_SMALL";
      }
        break;
      case _REJECTION:
      {
        iconKey = "FAULT_REJECTION_SMALL";
      }
        break;
    }
    return iconKey;
  }

}

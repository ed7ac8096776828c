package oracle.sysman.core.event.rules.ui.view.region.targetAvailability;

import java.util.Locale;

import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * Enumeration for Availability states.
 * Each state is associated with an internal code and NLS Id.
 * 
 */
public enum AvailabilityState
{
  UP(1,"PRIORITY_URGENT"),
  DOWN(2, "PRIORITY_VERY_HIGH"),
  AGENT_UNREACHABLE(3, "PRIORITY_HIGH"),
  AGENT_UNREACHABLE_RESOLVED(4, "PRIORITY_MEDIUM"),
  LOW(5,"PRIORITY_LOW"),
  PRIORITY_NONE(0, "PRIORITY_NONE");

  private int mInternalCode;
  private String mNLSID;

  /**
   * Constructor to create the AvailabilityState enum object
   * @param code - an int representing the internal code that uniquely identifies the state.
   * @param NLSID - a String representing the NLS Id for the state.
   */
  private AvailabilityState(int code, String NLSID)
  {
    mInternalCode = code;
    mNLSID =NLSID;
  }

  /**
   * Return the priority internal code.
   * @return An int representing the priority internal code.
   */
   public int getInternalValue()
   {
     return mInternalCode;    
   }

  /**
   * Return the priority code associated with the given internal code
   * @param val The internal code corresponding to a priority
   */
  public static PriorityCode getPriorityCode(int val)
  {
       // Despite the enum it belongs to, this searches PriorityCode and returns null when no code
       // matches val.
       for(PriorityCode pc: PriorityCode.values()){
         if(val == pc.getInternalValue()){
           return pc;
         }
  }

  return null;
  } 
 /**
  * Returns the localized label of this priority code.
   * @return String - The label
  * 
  */
  public String getLocalizedLabel(Locale locale)
  {
    // The internal code is passed as a decimal string, for example DOWN passes "2".
    return EventMessageUtil.getLocalizedLabel(locale, mNLSID, getInternalValue()+"");
  }
}

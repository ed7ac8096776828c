package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

/**
 * This enum contains the predefined variables/zone strings used for data handling.  
 */
public enum DataConstants
{
   /**
    * Predefined variable holding the targets that failed; its stored name carries a prefix, unlike
    * the other constants.
    */
   FAILED_TARGETS("PAF_FAILED_TARGETS"),
   /**
    * Predefined variable containing the parameters of a retry step
    */
   RETRY_STEP_PARAMS("RETRY_STEP_PARAMS"),
   /**
    * Zone containing the common variables for a retry step independent of the current job
    */
   RETRY_STEP_PARAMS_LATEST("RETRY_STEP_PARAMS_LATEST"),
   /**
    * Zone containing the common variables for a retry step binding variables together
    */
   RETRY_STEP_PARAMS_BINDINGS("RETRY_STEP_PARAMS_BINDINGS"),
   /**
    * Variable containing all failed target entity objects
    */
   ALL_FAILED_TARGETS("all");

   /**
    * The string used as the variable or zone name; toString returns it instead of the constant's
    * name.
    */
   private String m_value;


   private DataConstants(String value)
   {
      m_value = value;
   }

   /**
    * @see Enum#toString()
    */
   @Override
   public String toString()
   {
      // Returns the stored name, so "all" for ALL_FAILED_TARGETS rather than the enum constant
      // name.
      return m_value;
   }

}

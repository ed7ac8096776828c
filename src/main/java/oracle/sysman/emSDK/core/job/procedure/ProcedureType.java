package oracle.sysman.emSDK.core.job.procedure;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This interface represents a ProcedureType.
 */
public interface ProcedureType
{
   /**
    * Get the description
    * @return A description
    */
   public String getDescription();

   /**
    * Get the name of the ProcedureType.
    * @return A name
    */
   public String getName();

   /**
    * Get the resourceBundleClass
    * @return a class which represents the resourceBundle property
    */
   public String getResourceBundleClass();

   /**
    * This returns the ResourceBundle for this Procedure
    * @return the ResourceBundle
    * @param locale The Locale
    */
   public ResourceBundle getResourceBundle(Locale locale);
}

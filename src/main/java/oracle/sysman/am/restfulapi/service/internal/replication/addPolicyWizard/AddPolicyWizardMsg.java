/*
 * Supplies the message patterns of the add policy wizard through the standard ListResourceBundle
 * lookup by key. Each pattern uses MessageFormat-style {n} placeholders that are filled in when
 * the message is formatted.
 */
package oracle.sysman.am.restfulapi.service.internal.replication.addPolicyWizard;

import java.util.ListResourceBundle;

/**
 * Messages of the add protection policy wizard's internal REST resource (AddPolicyWizardApi).
 */
public class AddPolicyWizardMsg extends ListResourceBundle
{
   /**
    * Each row pairs a key with its pattern, and the number of arguments differs by key: for
    * example, STEP2_NEEDED_ERROR uses {0} through {6}, so it needs seven values.
    */
   static final Object[][] contents =
   {
      { "MISSING_CREDENTIAL_HEADER", "The required credential header {0} is missing." },
      { "INVALID_CREDENTIAL_HEADER", "The credential header {0} has the invalid value \"{1}\": it must be NAMED:credential_name or PREFERRED:preferred_credential_set_name." },
      { "MISSING_REQUIRED_PARAM", "The required parameter {0} is missing." },
      { "GET_POLICIES_ERROR", "Cannot read the protection policies of the Recovery Appliance {0} (database {1}, type {2}): {3}: {4}" },
      { "STEP2_NEEDED_ERROR", "Cannot check whether the protected databases of policy {0} of {1} are enrolled on {2} (databases {3} and {4}): {5}: {6}" },
      { "STEP3_ENABLE_TWO_WAY_CHECK_ERROR", "Cannot check two-way replication of policy {0} of {1} and policy {2} of {3}: {4}: {5}" },
   };

   /**
    * ListResourceBundle calls this to build its key table, and every call returns the same static
    * array.
    */
   public Object[][] getContents()
   {
      return contents;
   }
}

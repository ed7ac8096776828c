/*
 * Maps each failure id to the English text shown for it. ListResourceBundle builds its lookup
 * table from the pairs that getContents returns, so a key's text comes from the row whose first
 * element equals that key exactly.
 */
package oracle.sysman.emdrep.emprereqkit.resources;

import java.util.ListResourceBundle;

/**
 * Messages of the repository prerequisite kit, by the id of the failure that an EMPKException
 * carries.
 */
public class EMPrereqKitResourceBundleMsg extends ListResourceBundle
{
  /**
   * Public, as EMPKException reads the contents through reflection.
   */
  public Object[][] getContents()
  {
    // Every call returns the same static array, and ListResourceBundle reads it when it first
    // needs a key.
    return s_contents;
  }

  /**
   * Each row is {failure id, message}. The id must match, case included, the first argument an
   * EMPKException is built with, such as RESULT_LOCATION_NOT_WRITABLE in PrereqResultManager or
   * INVALID_ARGUMENT in CommandLineHandler.
   */
  static final Object[][] s_contents =
  {
    { "SECURITY_EXCEPTION", "A security check failed." },
    { "CONDITION_TYPE_IS_NOT_MATCHED", "The condition's type is neither boolean nor relational." },
    { "VALUE_NOT_FOUND", "No value is set for the condition's variable." },
    { "ERROR_EVALUATING_EXP", "The condition could not be evaluated." },
    { "LIST_COMPS_NULL", "No component is defined in the prerequisite files." },
    { "COMPS_DEPENDENCY_CYCLIC", "The dependencies of the components form a cycle." },
    { "NO_OPERATION_SELECTED", "No operation is selected: show or run the prerequisites, or run their corrective or post corrective actions." },
    { "PREREQ_XML_LOC_NOT_FOUND", "The folder of the prerequisite files does not exist." },
    { "INVALID_PREREQ_XML", "A prerequisite file could not be read." },
    { "INVALID_CONFIGURATIONS_XML", "The configurations file could not be read." },
    { "INVALID_COMPONENT_VARIABLE", "A component variable is not given as COMPONENT:NAME:VALUE." },
    { "INVALID_ARGUMENT", "The argument is unknown or lacks its value." },
    { "DB_CONNECTION_FAILED", "Could not connect to the repository database." },
    { "LOG_LOCATION_NOT_WRITABLE", "The log location can't be written." },
    { "RESULT_LOCATION_NOT_WRITABLE", "The results can't be written to the result location." },
    { "RESULT_LOCATION_NOT_READABLE", "The results of the result location can't be read." },
  };
}

/*
 * Supplies the default text for the check package's error, status and prerequisite messages as a
 * Java resource bundle, keyed by short codes such as CHK-001, CHKC-004 or CHECK_PASSED. The CHK
 * codes cover step sets, parameter sources and class loading, the CHKC codes cover collectors and
 * job output, and the remaining keys hold overall check results and prerequisite labels. Callers
 * obtain the bundle through the standard ResourceBundle lookup, read a pattern by key and fill its
 * numbered placeholders with message arguments. For example, CHK-002 with the arguments x and Foo
 * becomes: Parameter 'x' is not an instance of the 'Foo' class. Entries with no placeholders, such
 * as OPATCH_PREREQ_PASSED, are used as plain text.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import java.util.ListResourceBundle;

/**
 * Default message bundle for the check package; its keys must match the constants in CheckMsgID.
 */
public class CheckMsg
  extends ListResourceBundle
{
  /**
   * Messages with placeholders such as {0} are formatted with arguments, so in them a literal
   * single quote must be written twice, as in ''{0}''.
   */
  static final Object[][] contents = {
											{ "CHK-001", "Variable ''{0}'' is NULL."},
                                            {"CHK-002", "Parameter ''{0}'' is not an instance of the ''{1}'' class."},
                                            {"CHK-003", "Class ''{0}'' was not found."},
                                            {"CHK-004", "An error occurred while accessing the repository."},
                                            {"CHK-005", "A step cannot be added into a step set multiple times."},
                                            {"CHK-006", "Step ID ''{0}'' was not found in the step set."},
                                            {"CHK-007", "The checker class name is null or empty"},
                                            {"CHK-008", "Only a step set object can be added into a switch type step set."},
                                            {"CHK-009", "The child step set under a switch type step set must have the 'switchCaseVal' attribute set."},
                                            {"CHK-010", "A parameter source name or class is either null or an empty string."},
                                            {"CHK-011", "The ''{0}'' predefined parameter source was not found in the parameter map of the check context object."},
                                            {"CHK-012", "An unexpected exception occurred during the check operation."},
                                            {"CHK-013", "Failed to instantiate class ''{0}''."},
                                            {"CHECK_PASSED", "The check is complete. The overall result of this check is: Passed."},
                                            {"CHECK_PASSED_WITH_WARNING", "The check is complete. The overall result of this check is: Passed with warnings."},
                                            {"CHECK_FAILED", "The check is complete. The overall result of this check is: Failed."},
                                            {"CHECK_GROUP_NOT_EXECUTED", "No checks were executed."},
                                            {"CHKC-001", "The execution instance GUID is invalid."},
                                            {"CHKC-002", "The execution instance was not set in the context object."},
                                            {"CHKC-003", "The collector type is invalid."},
                                            {"CHKC-004", "The \"{0}\" collector class name is invalid."},
                                            {"CHKC-005", "The \"{0}\" deployment procedure step type is not supported."},
                                            {"CHKC-006", "An error occurred while reading the data from the job output object."},
                                            {"CHKC-007", "Unable to close the job output reader stream."},
                                            {"CHKC-008", "The \"{0}\" collector name is invalid."},
                                            {"CHKC-009", "No collector class name was specified for the \"{0}\" collector."},
                                            {"CHKC-010", "The collector list is null or empty"},
                                            {"OPATCH_PREREQ_PASSED", "Passed"},
                                            {"OPATCH_PREREQ_FAILED", "Failed"},
                                            {"CHECK_IF_AGENT_IS_COMMUNICATING_WITH_OMS", "Verify that the agent on host {0} is communicating with the OMS."},
                                            {"PATCH_AND_PATCHSET_COMBINATION", "Both patches and patch sets were selected in the patch plan. Select only patches, or only patch sets in the patch plan."},
                                            {"REFRESH_ORACLE_HOME_CONFIGURATION", "Refresh the Oracle home configuration."}};
  
  /**
   * ListResourceBundle reads this array to build its key lookup, so every key must be unique.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so every instance of the bundle sees
    // the same pairs. ListResourceBundle reads these pairs into its own lookup map when the first
    // key is requested, and later lookups use that map. An entry that is changed or added only
    // after that point therefore does not appear in an instance that has already been used. A key
    // left out here is not found by lookups on this default bundle.
    return contents;
  }
}

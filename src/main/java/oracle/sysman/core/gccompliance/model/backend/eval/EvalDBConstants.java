package oracle.sysman.core.gccompliance.model.backend.eval;

/**
 * This class keeps the sql constants for GCCE
 *
 */
public class EvalDBConstants
{

  /*****************************************************************************
   * Get the severity of the Rule from rule guid.
   ****************************************************************************/

  /**
   * get severity of the rule
   */
  public static final String GET_SEVERITY =
      "SELECT severity "
          + "FROM em_rule "
          + "WHERE rule_guid = :p_rule_guid ";

  /*****************************************************************************
   * Get Importance for relationship between a Rule and a Configuration Object.
   ****************************************************************************/

  /**
   * get importance info from EM_CSR_TARGET_ASSOC
   */
  public static final String GET_IMPORTANCE =
      "SELECT importance, object_type                "
          + "FROM em_csr_target_assoc                      "
          + "WHERE rqs_guid = :p_rqs_guid                    "
          + "AND rule_guid = :p_rule_guid                  "
          + "AND root_target_guid = :p_root_target_guid    "
          + "AND target_guid = :p_target_guid            ";

  /*****************************************************************************
   * Count existing violations.
   ****************************************************************************/

  /**
   * node type: the cs node
   */
  public static final int G_ELEMENT_CS = 1;

  /**
   * node type: the rule node
   */
  public static final int G_ELEMENT_RULE = 3;

  /**
   * count the exist violations
   */
  public static final String COUNT_EXISTING_VIOLATIONS =
      "SELECT count(*)                                             "
          + "FROM em_csr_violation_context c, em_csr_current_violation v "
          + "WHERE c.violation_guid = v.violation_guid                     "
          + "AND root_cs_guid = :p_root_cs_guid                          "
          + "AND rqs_guid = :p_rqs_guid                                  "
          + "AND rule_guid = :p_rule_guid                                "
          + "AND root_target_guid = :p_root_target_guid                  "
          + "AND target_guid = :p_target_guid ";

  /*****************************************************************************
   * Fetch Rule Results - get associated violations.
   **************************************************************************************/

  // --------------------------------------------------

  public static final String GET_VIOLATIONS =
      " BEGIN "
          + "em_compliance_evaluation.get_violations (?,?,?,?,?,?,?) ; "
          + "END; ";

  // ===================================================================================
  // Update Violations

  /**
   * update violations in DB
   */
  public static final String UPDATE_VIOLATIONS =
      " BEGIN "
          + "em_compliance_evaluation.update_violations (    "
          + "p_root_cs_guid     => :p_root_cs_guid,              "
          + "p_rqs_guid         => :p_rqs_guid,                  "
          + "p_rule_guid        => :p_rule_guid,                 "
          + "p_root_target_guid => :p_root_target_guid,          "
          + "p_target_guid      => :p_target_guid,               "
          + "p_edit_seq         => :p_edit_seq,                  "
          + "p_viol_arr         => :p_viol_arr,                  "
          + "p_csr_score        => :p_csr_score ,                "
          + "p_total_count      => :p_total_count,               "
          + "p_set_total        => true,                         "
          + "p_gen_events       => true "
          + ") ; "
          + "END;    ";

  // ===================================================================================
  // Update Violations

  /**
   * update violations for one rule
   */
  public static final String UPDATE_VIOLATIONS_FOR_ONE_RULE =
      " BEGIN "
          + "em_compliance_evaluation.update_violations (    "
          + "p_root_cs_guid     => :p_root_cs_guid,              "
          + "p_rqs_guid         => :p_rqs_guid,                  "
          + "p_rule_guid        => :p_rule_guid,                 "
          + "p_root_target_guid => :p_root_target_guid,          "
          + "p_target_guid      => :p_target_guid,               "
          + "p_edit_seq         => :p_edit_seq,                  "
          + "p_viol_arr         => :p_viol_arr,                  "
          + "p_csr_score        => :p_csr_score,                 "
          + "p_gen_events       => false "
          + ") ; "
          + "END;      ";

  // ===================================================================================
  // Clear Violations

  /**
   * clear violations info
   */
  public static final String CLEAR_VIOLATIONS =
      " BEGIN "
          + "em_compliance_evaluation.clear_violations (    "
          + "p_root_cs_guid     => :p_root_cs_guid,             "
          + "p_rqs_guid         => :p_rqs_guid,                 "
          + "p_rule_guid        => :p_rule_guid,                "
          + "p_root_target_guid => :p_root_target_guid,         "
          + "p_target_guid      => :p_target_guid,              "
          + "p_edit_seq         => :p_edit_seq,                 "
          + "p_viol_arr         => :p_viol_arr,                 "
          + "p_csr_score        => :p_csr_score ) ; " + "END;     ";

  // ===================================================================================
  // Log Evaluation Error

  /**
   * log evaluation error as errors occurs
   */
  public static final String LOG_EVALUATION_ERROR =
      " BEGIN "
          + "em_compliance_evaluation.log_evaluation_error (    "
          + "p_root_cs_guid     => :p_root_cs_guid,                 "
          + "p_rqs_guid         => :p_rqs_guid,                     "
          + "p_node_guid        => :p_node_guid,                    "
          + "p_root_target_guid => :p_root_target_guid,             "
          + "p_target_guid      => :p_target_guid,                  "
          + "p_node_type        => :p_node_type,                    "
          + "p_error_type       => :p_error_type,                   "
          + "p_error_date       => :p_error_date,                   "
          + "p_err_msg_nlsid    => :p_err_msg_nlsid,                "
          + "p_err_param        => :p_err_param ) ; " + "END;         ";

  // ===================================================================================
  // Rolling up CS level logic, there is no affected node in here.
  /**
   * Rolling up CS level logic
   */
  public static final String ROLLUP_CS =
      " BEGIN "
          + "em_compliance_eval.rollup_cs (      "
          + "p_root_cs_guid => :p_root_cs_guid,      "
          + "p_target_guid  => :p_target_guid,       "
          + "P_AFFECTED_NODE_LIST => null "
          + ") ; " + "END;                        ";

  // ---------------------------------------------------------------------------
  // Delete old score from DB
  public static final String DELETE_SCORE =
      " DELETE                                            "
          + "FROM em_csr_score                                 "
          + "WHERE root_cs_guid = :p_root_cs_guid                "
          + "AND rqs_guid = :p_rqs_guid                        "
          + "AND rule_guid = :p_rule_guid                      "
          + "AND root_target_guid = :p_root_target_guid        "
          + "AND target_guid = :p_target_guid               "; // -- clear existing score

  /**
   * insert score into score table
   */
  public static final String INSERT_SCORE =
      " INSERT INTO em_csr_score                          "
          + "(root_cs_guid, rqs_guid, rule_guid,               "
          + "root_target_guid, target_guid, status,            "
          + "total_violations, last_evaluation_date,           "
          + "compliance_score, is_score_valid)                 " + "VALUES                                            "
          + "(:p_root_cs_guid, :p_rqs_guid, :p_rule_guid,      "
          + ":p_root_target_guid, :p_target_guid, 0,           "
          + "0, mgmt_global.sysdate_utc(),                     "
          + "0, 1)                                            ";

  // -----------------------------------------------------------------------------------------
  // Delete the evaluation errors recorded for a node.
  public static final String DELETE_ERROR =
      " DELETE FROM em_cs_eval_error                      "
          + "where root_cs_guid = :p_root_cs_guid and          "
          + "rqs_guid = :p_rqs_guid and                        "
          + "root_target_guid = :p_root_target_guid and        "
          + "target_guid = :p_target_guid and                  "
          + "node_guid = :p_node_guid " + "                        ";

  // -----------------------------------------------------------------------------------------
  // This API _force_ clears the existing violations for a Root CS Target.

  /**
   * Clear all the violations for CS
   */
  public static final String FORCE_CLEAR_VIOLATIONS =
      " BEGIN "
          + "em_compliance_evaluation.force_clear_violations (    "
          + "p_root_cs_guid     => :p_root_cs_guid,    "
          + "p_rqs_guid         => :p_rqs_guid,        "
          + "p_root_target_guid => :p_root_target_guid,    "
          + "p_target_guid      => :p_target_guid ) ; " + "END; ";

}

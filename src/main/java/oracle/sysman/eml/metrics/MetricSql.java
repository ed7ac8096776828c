/*
 * Holds, as constant strings, the SQL queries and PL/SQL call text used to read and save
 * monitoring settings, templates, privileges, update executions, thresholds and user-defined
 * charts in the repository. No state changes at run time, and the constants do not call one
 * another. Strings wrapped in begin ... end; are anonymous PL/SQL blocks suited to a JDBC
 * CallableStatement, while the SELECT, INSERT and DELETE strings are plain statements. Each ? is
 * bound by its position in the text, counted from 1, whether the block uses named (=>) or
 * positional notation. In the "? :=" forms, index 1 receives the function's return value. The two
 * WHERE fragments are meant to be appended to a base query and then followed by a LIKE pattern.
 */
package oracle.sysman.eml.metrics;

/**
 * Central place to get all the Sql statments or names to communicate with
 * EM_REP.
 * 
 */
public class MetricSql
{

    /**
     * Five positional markers, so the caller's JDBC indexes 1 to 5 must follow the order of the
     * trailing comments exactly. A marker used for output, such as the cursor at index 5, must be
     * registered as an OUT parameter before execute for its value to be read.
     */
    public static final String getAllMetrics =
                    "begin em_metric_ui.get_all_metrics" +
                                  "(?," +                         // show_coll_items_info_in
                                  "?," +                         // metadata_nls_id_in
                                  "?," +                          // p_tgt_names
                                  "?," +                          // p_tgt_types
                                  "?); end;";                     // cur_out
    
    /**
     * Fifteen markers in named notation. Named notation lets the text list arguments in any order
     * the procedure accepts, but JDBC still counts ? by its place in the text. Here p_target_name
     * is index 1, has_remote_out is 5, the nine cursors run from 6 to 14 and p_default_template is
     * 15.
     */
    public static final String getTargetTypeMonitoringSettings =
                    "begin emd_mntr.get_target_type_mntr_settings(" +
                                  " p_target_name        => ?, " +
                                  " p_target_type        => ?, " +
                                  " p_language_code      => ?, " +
                                  " p_country_code       => ?, " +
                                  " has_remote_out       => ?, " +
                                  " policy_cur_out       => ?, " +
                                  " collection_cur_out   => ?, " +
                                  " key_render_cur_out   => ?, " +
                                  " policy_ctxt_cur_out  => ?, " +
                                  " ca_multitask_cur_out => ?, " +
                                  " ca_param_cur_out     => ?, " +
                                  " ca_cred_cur_out      => ?, " +
                                  " ca_ng_cred_cur_out   => ?, " +
                                  " job_types_cur_out    => ?, " +
                                  " p_default_template   => ?); end;";
    
    /**
     * Ten markers: the target type at index 1 and nine cursors at 2 to 10. The cursor names are
     * the same as in the statement above, but their indexes shift. For example, policy_cur_out is
     * index 2 here and index 6 there, so binding code cannot be shared between the two without
     * remapping.
     */
    public static final String getTargetTypeMextSettings = 
                    "begin emd_mntr.get_all_me_target_type(" +
                                  " p_target_type_in     => ?, " +
                                  " policy_cur_out       => ?, " +
                                  " collection_cur_out   => ?, " +
                                  " key_render_cur_out   => ?, " +
                                  " policy_ctxt_cur_out  => ?, " +
                                  " ca_multitask_cur_out => ?, " +
                                  " ca_param_cur_out     => ?, " +
                                  " ca_cred_cur_out      => ?, " +
                                  " ca_ng_cred_cur_out   => ?, " +
                                  " job_types_cur_out    => ?); end;";
    
    /**
     * Nineteen named markers. The inputs sit at both ends: name, type and locale at 1 to 4, and
     * metric_groups_in, coll_names_in and fetch_only_modifiable_in at 17 to 19. Outputs fill 5 to
     * 16, with the two label outputs at 15 and 16 after the nine cursors.
     */
    public static final String getTargetMonitoringSettings =
                    "begin emd_mntr.get_target_mntr_settings(" +
                                  " target_name_in          => ?, " +
                                  " target_type_in            => ?, " +
                                  " language_code_in          => ?, " +
                                  " country_code_in           => ?, " +
                                  " has_remote_out            => ?, " +
                                  " policy_cur_out            => ?, " +
                                  " collection_cur_out        => ?, " +
                                  " key_render_cur_out        => ?, " +
                                  " policy_ctxt_cur_out       => ?, " +
                                  " ca_multitask_cur_out      => ?, " +
                                  " ca_param_cur_out          => ?, " +
                                  " ca_cred_cur_out           => ?, " +
                                  " ca_ng_cred_cur_out        => ?, " +
                                  " job_types_cur_out         => ?, " +
                                  " display_label_out         => ?, " +
                                  " description_label_out     => ?, " +
                                  " metric_groups_in          => ?, " +
                                  " coll_names_in             => ?, " +
                                  " fetch_only_modifiable_in  => ?); end;";

    /**
     * Sixteen positional markers. The nine inputs, from name through p_specific_metrics, take
     * indexes 1 to 9, and the seven outputs that follow take 10 to 16. p_t_name_operator at index
     * 2 is positional, so inserting a parameter before it would shift every later bind.
     */
    public static final String getTemplateMonitoringSettings =
                     "begin emd_mntr.get_template_mntr_settings(" +
                                   "?," +    // p_t_name
                                   "?," +    // p_t_name_operator
                                   "?," +    // p_t_type
                                   "?," +    // p_language_code
                                   "?," +    // p_country_code
                                   "?," +    // p_versions
                                   "?," +    // p_metric_groups
                                   "?," +    // p_fetch_only_modifiable
                                   "?," +    // p_specific_metrics
                                   "?," +    // c_desc_out
                                   "?," +    // c_schedules_out
                                   "?," +    // c_ca_out
                                   "?," +    // c_cred_out
                                   "?," +    // c_newgen_out
                                   "?," +    // c_multcoll_out
                                   "?); end;";    // c_anydata_out

    /**
     * Seventeen positional markers. The ten inputs take 1 to 10, with p_version at 8 and the
     * locale pair at 9 and 10, and the outputs follow from index 11.
     */
    public static final String getTemplateCreateMonitoringSettings =
                    "begin emd_mntr.get_template_crt_mntr_settings(" +
                                   "?," +    // p_t_name
                                   "?," +    // p_t_type
                                   "?," +    // p_include_ca_mt
                                   "?," +    // p_include_ca_np
                                   "?," +    // p_include_ca_rd
                                   "?," +    // p_include_creds
                                   "?," +    // p_apply_self_update
                                   "?," +    // p_version
                                   "?," +    // p_language_code
                                   "?," +    // p_country_code
                                   "?," +    // c_policies_out
                                   "?," +    // c_collections_out
                                   "?," +    // c_ca_out
                                   "?," +    // c_cred_out
                                   "?," +    // c_newgen_out
                                   "?," +    // c_multcoll_out
                                   "?); end;";

    /**
     * Sixteen markers with the same layout as the create statement above, minus p_version. The
     * locale pair therefore moves to 8 and 9, and the outputs start at 10 instead of 11.
     */
    public static final String getTemplateCopySettings =
                    "begin emd_mntr.get_template_copy_settings(" +
                                   "?," +    // p_t_name
                                   "?," +    // p_t_type
                                   "?," +    // p_include_ca_mt
                                   "?," +    // p_include_ca_np
                                   "?," +    // p_include_ca_rd
                                   "?," +    // p_include_creds
                                   "?," +    // p_apply_self_update
                                   "?," +    // p_language_code
                                   "?," +    // p_country_code
                                   "?," +    // c_policies_out
                                   "?," +    // c_collections_out
                                   "?," +    // c_ca_out
                                   "?," +    // c_cred_out
                                   "?," +    // c_newgen_out
                                   "?," +    // c_multcoll_out
                                   "?); end;";    // c_anydata_out

    /**
     * Seventeen markers: ten inputs at 1 to 10 and seven outputs at 11 to 17. p_include_schedules
     * sits at index 8, after the flags, which places the locale pair at 9 and 10 and
     * c_schedules_out at 13.
     */
    public static final String getTemplateCopyTargetSettings =
                    "begin emd_mntr.get_template_copy_tgt_settings(" +
                                   "?," +    // p_t_name
                                   "?," +    // p_t_type
                                   "?," +    // p_include_ca_mt
                                   "?," +    // p_include_ca_np
                                   "?," +    // p_include_ca_rd
                                   "?," +    // p_include_creds
                                   "?," +    // p_apply_self_update
                                   "?," +    // p_include_schedules
                                   "?," +    // p_language_code
                                   "?," +    // p_country_code
                                   "?," +    // c_policies_out
                                   "?," +    // c_collections_out
                                   "?," +    // c_schedules_out
                                   "?," +    // c_ca_out
                                   "?," +    // c_cred_out
                                   "?," +    // c_newgen_out
                                   "?); end;";    // c_anydata_out

    /**
     * Sixteen markers. Unlike the copy-target statement above, include_schedules_in comes at index
     * 3, before the four flags at 4 to 7. A caller reusing that statement's bind order would set
     * the wrong flags.
     */
    public static final String getMonitoringSettingsCopy =
                    "begin emd_mntr.get_mntr_settings_copy(" +
                                   "?," +           // p_t_name_in
                                   "?," +           // p_t_type_in
                                   "?," +           // include_schedules_in
                                   "?," +           // include_ca_mt_in
                                   "?," +           // include_ca_np_in
                                   "?," +           // include_ca_rd_in
                                   "?," +           // include_creds_in
                                   "?," +           // language_code_in
                                   "?," +           // country_code_in
                                   "?," +           // c_policy_out
                                   "?," +           // c_coll_attrs_out
                                   "?," +           // c_schedules_out
                                   "?," +           // c_ca_out
                                   "?," +           // c_cred_out
                                   "?," +           // c_newgen_out
                                   "?); end;";           // c_anydata_out

    /**
     * Twenty-one positional markers. Indexes 1 to 7 take the template name, the source and
     * destination name/type pairs and the locale, and has_remote is 8. The eleven cursors run 9 to
     * 19, p_can_copy_out is 20 and jobtype_map_out is 21.
     */
    public static final String getTargetSettings =
                    "begin emd_mntr.get_target_settings(" +
                                  "?," +           // monitoring_template_name
                                  "?," +           // source_target_name
                                  "?," +           // source_target_type
                                  "?," +           // destination_target_name
                                  "?," +           // destination_target_type
                                  "?," +           // language_code
                                  "?," +           // country_code
                                  "?," +           // has_remote
                                  "?," +           // c_policy_out
                                  "?," +           // c_collection_out
                                  "?," +           // c_cred_out
                                  "?," +           // c_render_out
                                  "?," +           // c_ca_policy_out
                                  "?," +           // c_ng_creds_out
                                  "?," +           // c_ca_mt_out
                                  "?," +           // c_ca_np_out
                                  "?," +           // c_ca_rd_out
                                  "?," +           // c_multcoll_out
                                  "?," +           // c_anydata_out
                                  "?," +           // p_can_copy_out
                                  "?); end;";           // jobtype_map_out

    /**
     * Twenty-one markers with the same first eight as the target statement above: template, two
     * name/type pairs, locale and has_remote. The eleven cursors at 9 to 19 appear in a different
     * order, so c_cred_out is index 13 here, not 11. has_remote_pipeline is 20 and
     * any_target_index is 21.
     */
    public static final String getTemplateSettings = 
                    "begin emd_mntr.get_template_settings(" +
                                  "?," +           // template_name
                                  "?," +           // target1_name
                                  "?," +           // target1_type
                                  "?," +           // target2_name
                                  "?," +           // target2_type
                                  "?," +           // language_code
                                  "?," +           // country_code
                                  "?," +           // has_remote
                                  "?," +           // c_ca_policy_out
                                  "?," +           // c_ca_mt_out
                                  "?," +           // c_ca_np_out
                                  "?," +           // c_ca_rd_out
                                  "?," +           // c_cred_out
                                  "?," +           // c_desc_out
                                  "?," +           // c_schedules_out
                                  "?," +           // c_ca_out
                                  "?," +           // c_newgen_out
                                  "?," +           // c_multcoll_out
                                  "?," +           // c_anydata_out
                                  "?," +           // has_remote_pipeline
                                  "?); end;";      // any_target_index

    public static final String getTargetLibraryMonitoringSettings = null;

    public static final String getTemplateLibraryMonitoringSettings = null;

    /**
     * Seven positional markers, all inputs per their comments. The locale pair is last, at 6 and
     * 7, instead of following the name and type as in the read statements.
     */
    public static final String saveTargetSettings =
                    "begin emd_mntr.save_target_settings(" +
                                   "?," +    // p_target_name
                                   "?," +    // p_target_type
                                   "?," +    // p_operation
                                   "?," +    // p_selected_collections
                                   "?," +    // p_post_processing_info
                                   "?," +    // language_code
                                   "?); end;";    // country_code

    /**
     * Twelve positional markers, bound in the order of the trailing comments. The target name and
     * type are at 1 and 2 and the locale pair is last, at 11 and 12.
     */
    public static final String saveTemplateSettings = 
                    "begin emd_mntr.get_template_settings(" +
                                   "?," +    // p_target_name
                                   "?," +    // p_target_type
                                   "?," +    // p_alert_ts_metrics_in
                                   "?," +    // p_job_instead_of_sql_metrics_in
                                   "?," +    // p_job_attr_info_in
                                   "?," +    // Specific_metrics_in
                                   "?," +    // p_template_metric_render_info_in
                                   "?," +    // p_selected_collections_in
                                   "?," +    // Schedule_in
                                   "?," +    // p_graph_only_metrics_in
                                   "?," +    // language_code
                                   "?); end;";    // country_code

    /**
     * Seven markers: the name and type at 1 and 2 are inputs, and the two labels and three cursors
     * at 3 to 7 are outputs to register before execute.
     */
    public static final String getTargetCollectionInfo =
                    "begin emd_mntr.get_target_collection_info(" +
                                   "?," +    // target_name_in
                                   "?," +    // target_type_in
                                   "?," +    // display_label_out
                                   "?," +    // description_label_out
                                   "?," +    // assoc_coll_info_cur_out
                                   "?," +    // coll_info_cur_out
                                   "?); end;";    // policy_cur_out

    /**
     * Seven markers: three inputs at 1 to 3, including the collection names list, and four cursors
     * at 4 to 7.
     */
    public static final String getTemplateCollectionInfo =
                    "begin emd_mntr.get_template_collection_info(" +
                                   "?," +    // p_t_name
                                   "?," +    // p_t_type
                                   "?," +    // p_coll_names
                                   "?," +    // p_c_policies_out
                                   "?," +    // p_c_coll_out
                                   "?," +    // p_grps_cursor
                                   "?); end;";    // c_cols_cursor

    /**
     * Three markers: metric group name at 1, target type at 2 and the items cursor at 3.
     */
    public static final String getMetricCollectionInfo =
                    "begin emd_mntr.get_metric_collection_info(" +
                                   "?," +    // metric_group_name_in
                                   "?," +    // target_type_in
                                   "?); end;";    // coll_items_cur_out

    /**
     * Six markers. The locale pair comes first, at 1 and 2, then target name, type and metric name
     * at 3 to 5, with the result at 6. The static-threshold statement below uses the same layout.
     */
    public static final String getAdaptiveThresholdsInfo =
                    "begin em_metbsln_internal.get_adaptive_thresholds_info(" +
                                   "?," +    // language_code_in
                                   "?," +    // country_code_in
                                   "?," +    // target_name_in
                                   "?," +    // target_type_in
                                   "?," +    // metric_name_in
                                   "?); end;";    // threshold_info_out

    /**
     * Same six-marker layout as the adaptive statement above, so one binding routine can serve
     * both by swapping only the SQL text.
     */
    public static final String getStaticThresholdsInfo =
                    "begin em_metbsln_internal.get_static_thresholds_info(" +
                                   "?," +    // language_code_in
                                   "?," +    // country_code_in
                                   "?," +    // target_name_in
                                   "?," +    // target_type_in
                                   "?," +    // metric_name_in
                                   "?); end;";    // threshold_info_out

    /**
     * Six named markers. The five identifying inputs take 1 to 5, and p_alert_msg at index 6 is
     * the message the procedure fills in.
     */
    public static final String getDefaultAlertMessage =
                    "begin em_metric_ui.get_default_alert_message(" +
                                   "p_object_name        => ?, " +
                                   "p_target_type        => ?, " +
                                   "p_object_type        => ?, " +
                                   "p_metric_column_guid => ?, " +
                                   "p_alert_msg_nls_id   => ?, " +
                                   "p_alert_msg          => ?); end;";

    /**
     * Six named markers. The object identity and metric GUID take 1 to 4, p_coll_name is 5 and
     * p_um_properties is 6.
     */
    public static final String getUserModifiableItemProps =
                    "begin em_coll_util.get_um_coll_item_properties(" +
                                   "p_object_name    => ?, " +
                                   "p_target_type    => ?, " +
                                   "p_object_type    => ?, " +
                                   "p_metric_guid    => ?, " +
                                   "p_coll_name      => ?, " +
                                   "p_um_properties  => ?); end;";

    /**
     * Five named markers: three identifying the object at 1 to 3, then the internal and external
     * triggered-collection parameters at 4 and 5.
     */
    public static final String getTriggeredCollections =
                     "begin em_coll_util.get_triggered_collections(" +
                                    "p_object_name    => ?, " +
                                    "p_target_type    => ?, " +
                                    "p_object_type    => ?, " +
                                    "p_internal_trig_collections => ?, " +
                                    "p_external_trig_collections => ?); end;";

    /**
     * Only three markers, because the current user and the privilege name are written into the
     * call itself. Index 1 receives the has_priv result, and indexes 2 and 3 are the function's
     * last two arguments.
     */
    public static final String getTargetPriv =
                    "begin ? := mgmt_user.has_priv(" +
                                   "mgmt_user.get_current_em_user()," +
                                   "mgmt_user.MANAGE_TARGET_METRICS," +
                                   "?,?); end; ";

    /**
     * Three positional markers: template name at 1, target type at 2 and the privilege result at
     * 3.
     */
    public static final String getHasTemplatePrivilege =
                    "begin emd_mntr.get_has_template_privilege(" +
                                   "?," +         // template_name
                                   "?," +         // target_type
                                   "?); end;";    // p_has_template_priv

    /**
     * Six positional markers with no per-parameter comments here, so their meaning follows the
     * declared order of the procedure's parameters.
     */
    public static final String getHasTemplatePriv =
                    "begin emd_mntr.get_has_template_priv(?,?,?,?,?,?); end;";

    /**
     * A single marker that receives the return value of the no-argument overload of
     * get_pending_changes.
     */
    public static final String getAllTemplatePendingChanges =
                    "begin ? := emd_mntr.get_pending_changes(); end;";

    /**
     * Three markers: the return value at 1 and the two arguments of the two-argument overload at 2
     * and 3. The arity picks the overload, so adding or removing a ? changes which function is
     * called.
     */
    public static final String getPendingChanges =
                    "begin ? := emd_mntr.get_pending_changes(?,?); end;";

    /**
     * Needs no binds. It lists every registered target type except those that have a
     * disallow_template property with value '1', whether or not any target of that type exists.
     */
    public static final String getAllowedTemplateTargetTypes = 
                    "SELECT target_type " +
                      "  FROM mgmt_target_types " +
                     "  WHERE target_type NOT IN " +
                             "      (SELECT target_type " +
                                "          FROM mgmt_type_properties " +
                               "              WHERE property_name='disallow_template' " +
                                 "                  AND property_value = '1')";
    
    /**
     * Needs no binds. For each template it counts distinct (source, operation, destination)
     * triples among update operations with data_set_type 4 and execution_status 1, 2 or 6.
     * DISTINCT collapses repeated rows for the same triple: a template applied by 2 operations to
     * 3 destinations each counts 6. The Oracle (+) outer join keeps templates with no such
     * operations, and NVL turns their missing count into 0.
     */
    public static final String getTemplates =
                    "SELECT t.template_name, t.target_type, t.is_public, t.owner, t.created_date, " +
                           "       t.last_updated_date, t.last_updated_by, NVL(c.count,0) as count " +
                     " FROM mgmt_templates t, " +
                            "      (SELECT source_target_guid, count(*) count " +
                               "         FROM (SELECT DISTINCT dat.source_target_guid, dat.operation_guid, " +
                                                           "                                det.destination_target_guid " +
                                         "                 FROM mgmt_update_operations_data dat, " +
                                              "                      mgmt_update_operations_details det " +
                                        "                WHERE dat.operation_guid = det.operation_guid " +
                                          "                  AND dat.data_set_type = 4 " +
                                          "                  AND det.execution_status IN (1,2,6)) " +
                            "     GROUP BY source_target_guid) c " +
                    "WHERE t.template_guid = c.source_target_guid(+)";

    /**
     * Ten named markers. The six filters and the mode take 1 to 8 in the order written,
     * apply_operation2_cur_out is 9 and p_exec_status is 10.
     */
    public static final String getTemplateApplyOperations = 
                    "begin em_template.get_template_apply_operations " + 
                     " (p_language_code   => ?, " + 
                      "  p_country_code   => ?, " + 
                      "  p_temp_name_op => ?, " + 
                      " p_temp_name => ?, " + 
                      " p_tgt_name_op => ?, " + 
                      "  p_tgt_name => ? , " + 
                      " p_tgt_type => ? , " + 
                      " p_mode => ? , " + 
                      "  apply_operation2_cur_out => ? , " + 
                      "  p_exec_status => ?); " + 
                    "end;"; 
    
    /**
     * Four named markers in the order mode, target types, execution status, purge period. The long
     * whitespace runs inside the string are ignored by the PL/SQL parser.
     */
    public static final String getTemplateApplyTtypes = 
                    "begin em_template.get_template_apply_ttypes(" + 
                                           " p_mode => ?, " +
                                         "                                          p_c_tgt_types => ?, " + 
                                         "                                          p_c_exec_status => ?, " + 
                                        "                                          p_purge_period => ?); " + 
                    "end; "; 
    
    /**
     * Five named markers: locale at 1 and 2, template name at 3, target type at 4 and the
     * templates cursor at 5.
     */
    public static final String getTemplateSelectorData = 
                    "begin em_template.get_template_selector_data(" +
                                      " p_language_code   => ?, " +
                                      "                                              p_country_code   => ?, " +
                                      "                                              p_template_name_in   => ?, " +
                                      "                                              p_target_type_in     => ?, " +
                                      "                                              p_c_templates_out    => ?); " + 
                    "end; ";
    
    /**
     * Same five named parameters in the same order as the selector statement above, so an
     * identical index layout applies with only the called procedure differing.
     */
    public static final String getTemplatesByType = 
                    "begin em_template.get_templates_by_type(" +
                                      " p_language_code   => ?, " +
                                      "                                              p_country_code   => ?, " +
                                      "                                              p_template_name_in   => ?, " +
                                      "                                              p_target_type_in     => ?, " +
                                      "                                              p_c_templates_out    => ?); " + 
                    "end; ";
    
    /**
     * A fragment that begins with WHERE and ends just before the LIKE operand, so the caller
     * appends a pattern after it. Because the column is upper-cased, the pattern must also be
     * upper case to match without regard to case.
     */
    public static final String templateNameWhereClause = 
                    "WHERE UPPER(template_name) LIKE ";

    /**
     * The trailing space lets the target-name WHERE fragment below be appended directly, giving
     * "... FROM mgmt_targets WHERE UPPER(target_name) LIKE " followed by the caller's pattern.
     */
    public static final String getTargets =
                    "SELECT target_name, target_type, target_guid FROM mgmt_targets ";

    /**
     * Appended to the target query above. A pattern such as 'DB%' then returns every target whose
     * upper-cased name starts with DB, across all types.
     */
    public static final String targetNameWhereClause =
                    "WHERE UPPER(target_name) LIKE ";

    /**
     * One bind, the exact target name. Several rows can come back when targets of different types
     * share that name, and types marked disallow_template = '1' are left out.
     */
    public static final String getMatchingTargets =
                    "SELECT target_type " +
                      "FROM mgmt_targets " +
                     "WHERE target_name = ? " +
                       "  AND target_type NOT IN " +
                               "       ( SELECT target_type " +
                                   "           FROM mgmt_type_properties " +
                                  "          WHERE property_name='disallow_template' " +
                                    "            AND property_value='1') ";
    
    /**
     * Binds target type at index 1 and template name at 2, the reverse of the name-then-type order
     * most procedures here use.
     */
    public static final String getTemplateVersion =
                    "select version from mgmt_templates where target_type=? and template_name=?";
    
    /**
     * One bind, the target type. The single column max_type_meta_ver is read from that type's row.
     */
    public static final String getTargetTypeMaxMetaVersion =
                    "select max_type_meta_ver from mgmt_target_types where target_type=? ";

    /**
     * One bind, the target type. It selects templates flagged is_default = 1, and the query itself
     * places no limit on how many rows match.
     */
    public static final String getDefaultTemplate =
                    "select template_name from mgmt_templates where target_type=? and is_default=1";
    
    /**
     * Nine positional markers. The modify statement below has the same arity, and their meanings
     * follow the procedures' declared parameter order.
     */
    public static final String createTemplate =
                    "begin mgmt_template.create_template(?,?,?,?,?,?,?,?,?); end;";

    /**
     * Nine positional markers, the same count as the create statement above.
     */
    public static final String modifyTemplate =
                    "begin mgmt_template.modify_template(?,?,?,?,?,?,?,?,?); end;";

    /**
     * Two positional markers identifying the template to delete.
     */
    public static final String deleteTemplate =
                    "begin mgmt_template.delete_template(?,?); end;";

    /**
     * Index 1 receives the GUID; target type is index 2 and template name index 3, bound by
     * position even though the arguments are named.
     */
    public static final String getTemplateGuid =
                    "begin ? :=  mgmt_template.get_template_guid(p_target_type => ?, p_template_name => ?); end;";

    /**
     * Twelve named markers. Template name and type take 1 and 2, the destination list is 3, and
     * the flags, credentials and schedule follow in text order up to p_adv_setting_apply_mode at
     * 12.
     */
    public static final String applyTemplateNg =
                    "begin mgmt_template.apply_template( " +
                                           "   p_template_name => ?, " +
                                           "                                        p_target_type => ?, " +
                                           "                                        p_destination_list => ?, " +
                                           "                                        p_copy_common_only_flags => ?, " +
                                           "                                        p_ca_creds => ?, " +
                                           "                                        p_coll_creds => ?, " +
                                           "                                        p_update_master_agents => ?, " +
                                           "                                        p_schedule => ?, " +
                                           "                                        p_exclude_udm => ?, " +
                                           "                                        p_disable_alerts => ?, " +
                                           "                                        p_ca_credsusage => ?, " +
                                           "                                       p_adv_setting_apply_mode => ?); " +
                    "end; ";
    
    /**
     * Four named markers. The execution ids are index 1, the two cursor parameters are 2 and 3,
     * and the privilege name is 4. The delete statement below uses the same layout.
     */
    public static final String stopExecutions =
                    "begin mgmt_target_update.stop_executions(" +
                                          " p_execution_ids => ?, " +
                                          "                                          p_target_name_cursor => ?, " +
                                          "                                          p_execution_id_cursor => ?, " +
                                          "                                          p_priv_name => ?); " +
                    "end; "; 
    
    /**
     * Same four-marker layout as the stop statement above, so the caller can build either with the
     * same binding code.
     */
    public static final String deleteExecutions =
                    "begin mgmt_target_update.delete_executions(" +
                                            " p_execution_ids => ?, " + 
                                            "                                            p_target_name_cursor => ?, " + 
                                            "                                            p_execution_id_cursor => ?, " + 
                                            "                                            p_priv_name => ?); " + 
                    "end; ";     
    
    /**
     * Four named markers: ids at 1, privilege name at 2, view at 3 and privilege count at 4. The
     * delete wrapper below shares this layout.
     */
    public static final String stopExecutionsWrapper =
                    "begin mgmt_target_update.stop_executions_wrapper(" +
                                              " p_ids => ?, " +
                                              "                                            p_priv_name => ?, " +
                                              "                                            p_view => ?, " +
                                              "                                            p_priv_count => ?); " +
                    "end; ";     
    
    /**
     * Same four-marker layout as the stop wrapper above.
     */
    public static final String deleteExecutionsWrapper =
                    "begin mgmt_target_update.delete_executions_wrapper(" +
                                                " p_ids => ?, " + 
                                                "                                            p_priv_name => ?, " + 
                                                "                                            p_view => ?, " + 
                                                "                                            p_priv_count => ?); " + 
                    "end; "; 
     
    /**
     * Needs no binds. Unlike the allowed-types query above, it reads from mgmt_targets, so only
     * types with at least one existing target appear, and DISTINCT collapses them to one row per
     * type.
     */
    public static final String getTemplateSupportedTypes = 
    				"SELECT DISTINCT target_type " + 
    				  "  FROM mgmt_targets WHERE target_type NOT IN " + 
    				  	"       ( SELECT target_type " + 
                        "           FROM mgmt_type_properties " +
                        "          WHERE property_name='disallow_template' " + 
                        "            AND property_value='1') ";

    /**
     * Needs no binds. Each target is outer-joined to its type's disallow_template property, and
     * NVL gives 0 when the type has none. The (+) on the property_name condition keeps that filter
     * inside the join; without it, targets whose type has no property rows would be dropped rather
     * than kept with value 0. A type whose property value is 1 is excluded.
     */
    public static final String getCreateTemplRestrictionQuery =
                    "SELECT target_guid " + 
                    "   FROM ( " + 
                    "               SELECT tgt.target_guid, Nvl(prop.property_value,0) AS prop_value " +
                    "       FROM mgmt_targets tgt,mgmt_type_properties prop " + 
                    "      WHERE tgt.target_type     = prop.target_type (+) " + 
                    "        AND 'disallow_template' = prop.property_name(+) " + 
                    "   ) " + 
                    "WHERE prop_value = 0 " + 
                    " ";
    
    /**
     * Five markers: the function result at index 1, then target name, type, metric name and metric
     * column at 2 to 5.
     */
    public static final String checkMetricParent =
                    "begin ? := emd_mntr.check_metric_parent(" + 
                             " l_target_name_in => ?," + 
                             " l_target_type_in => ?," + 
                             " l_metric_name_in => ?," + 
                             " l_metric_column_in => ?); end;";

    /**
     * Same five-marker layout as the parent check above, with the result at index 1.
     */
    public static final String checkForWarnCritTip =
                    "begin ? := emd_mntr.check_for_warn_crit_tip(" + 
                             " l_target_name_in => ?," + 
                             " l_target_type_in => ?," + 
                             " l_metric_name_in => ?," + 
                             " l_metric_column_in => ?); end;";

    /**
     * Three positional markers passed in the procedure's declared order.
     */
    public static final String getTemplateCaCredentialsStruct =
                    "begin em_jobtype.get_job_credential_metadata(?,?,?); end; ";

    /**
     * count(1) always yields one row, so the caller reads a number, not a presence of rows. Metric
     * name is bind 1 and target type bind 2. Only rows whose metric_column is a single space and
     * whose has_push is 1 are counted.
     */
    public static final String getIsPushMetric =
                    "select count(1) from mgmt_metrics where metric_name=? and metric_column = ' ' and target_type=? and has_push=1";

    /**
     * Three positional markers.
     */
    public static final String fetchIncludedTargets =
                    "begin em_template.fetch_included_targets(?,?,?); end; ";

    /**
     * Index 1 receives the GUID, and the two function arguments take indexes 2 and 3.
     */
    public static final String getTargetGuid =
                    "begin ? := mgmt_target.get_target_guid(?,?); end; ";

    /**
     * Four positional markers.
     */
    public static final String getFlatTargetList = 
                    "begin em_template.get_flat_target_list(?,?,?,?); end; ";

    /**
     * Two positional markers.
     */
    public static final String getTargetTypeAndCategoryInfo = 
                    "begin em_template.get_ttpe_category_info(?,?); end; ";
    
     /**
      * Two positional markers.
      */
     public static final String getTargetTypeForCategoryInfo = 
                    "begin em_template.get_target_types_by_category(?,?); end; ";

    /**
     * Four positional markers.
     */
    public static final String getOtherCollectedItems = 
                    "begin emd_mntr.get_other_coll_items(?,?,?,?); end; ";
    
     /**
     * Query charts
     */
    public static final String getUserDefinedChartsSql = 
                    "SELECT target_type, target_name, metric_group_name, metric_column_name, key_value, " +
                    "CASE WHEN display_priority = -1 THEN 0 " +
                         "ELSE display_priority " + 
                    "END AS display_priority " +
                    "FROM (   " +
                        "SELECT " +
                        "tgt.entity_type target_type, tgt.entity_name target_name,   " +
                        "tgt.metric_group_name, tgt.metric_column_name, Nvl(ud.key_value,'') AS key_value,    " +
                        "CASE WHEN ud.metric_column_id IS NOT NULL THEN -1 " +
                             "ELSE tgt.display_priority " + 
                        "END AS display_priority " +
                        "FROM gc_metric_columns_target tgt, em_metric_user_def_chart_met ud  " + 
                       "WHERE tgt.entity_guid = ud.target_guid(+) " +
                        "AND tgt.metric_group_id = ud.metric_group_id(+) " +
                        "AND tgt.metric_column_id = ud.metric_column_id(+) " +
                        "AND num_keys = 0 " + // no key column
                        "AND ud.user_name(+) = ? " +
                        "AND tgt.entity_guid = HexToRaw(?)" +
                    ") " +
                    "WHERE DISPLAY_PRIORITY IN (1, -1) " +
                    "ORDER BY metric_group_name, metric_column_name";
    

    /**
     * Five binds in the column order listed. The target GUID is bound without HexToRaw, unlike the
     * chart query, so the caller must supply it in the column's own form, not as a hex string.
     */
    public static final String addUserDefinedChartsSql = 
                    "INSERT INTO em_metric_user_def_chart_met " +
                                "(user_name, target_guid, metric_group_id, metric_column_id, " + 
                                " key_value) " +
                    "VALUES" +
                    "(?, ?, ?, ?, ?)";

    /**
     * Five binds, matching the insert above column for column, so one set of values can add or
     * remove the same chart entry.
     */
    public static final String deleteUserDefinedChartsSql = 
                    "DELETE  FROM em_metric_user_def_chart_met " +
                    "WHERE user_name = ? AND target_guid = ? AND " +
                    "metric_group_id = ? AND metric_column_id = ? AND key_value = ?";
                                                            
    /**
     * Three binds: entity type, metric group name and column name. The two ids it returns feed the
     * metric_group_id and metric_column_id binds, indexes 3 and 4, of the insert and delete
     * statements above.
     */
    public static final String getMetricGroupColumnSql = 
                    "SELECT metric_group_id, metric_column_id FROM gc_metric_columns " +
                    "WHERE entity_type = ? AND metric_group_name = ? AND metric_column_name = ?"; 
       
    /**
     * A self-join of em_metric_columns: mc is the data column (column_type 0) found by its hex
     * GUID at bind 1, and mk is the key column (column_type 1) in the same metric group at the
     * column_index given by bind 2. The result is that key column's data_column_type.
     */
    public static final String getMetricKeyDataType =
                    "select mk.data_column_type from em_metric_columns mc, " + 
                    "     em_metric_columns mk where mk.column_type = 1 " +  
                    "  and mc.column_type = 0 " + 
                    "  and mk.metric_group_id = mc.metric_group_id " + 
                    "  and mc.metric_column_guid = HexToRaw(?) " + 
                    "  and mk.column_index = ? ";
}// EOF MetricSql.java

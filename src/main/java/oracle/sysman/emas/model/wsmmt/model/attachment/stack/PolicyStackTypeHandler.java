/*
 * Defines what a stack-specific handler supplies for the policy attachment page: the component ids
 * of its status field, configuration section, tree table, override popup and confirmation dialog,
 * the attach action string, and a hook for the attach action that returns nothing. Alongside these
 * methods it declares stack names, per-stack id constants and subject-type lists for the OSB and
 * ESS stacks. All constants are implicitly public, static and final.
 */
package oracle.sysman.emas.model.wsmmt.model.attachment.stack;

public interface PolicyStackTypeHandler {

    static String ESS = "ESS";
    static String OSB = "OSB";
    static String SOA = "SOA";
    static String NONE = "NONE";

    /**
     * Each id family has an unprefixed value plus one value per stack. In every family the SOA and
     * ESS strings are identical, under emT:serHomeWSPolInclude, while OSB uses
     * emT:resourcePoliciesView. The unprefixed value drops that middle colon-separated segment.
     */
    static String SOA_POLICY_REF_STATUS_ID = "emT:serHomeWSPolInclude:pol_set_status";
    static String OSB_POLICY_REF_STATUS_ID = "emT:resourcePoliciesView:pol_set_status";
    static String ESS_POLICY_REF_STATUS_ID = "emT:serHomeWSPolInclude:pol_set_status";
    static String POLICY_REF_STATUS_ID = "emT:pol_set_status";

    static String POLICY_CONFIG_MASTER_SECTION_ID = "emT:policyConfig_master";

    static String SOA_POLICY_CONFIG_MASTER_SECTION_ID = "emT:serHomeWSPolInclude:policyConfig_master";
    static String OSB_POLICY_CONFIG_MASTER_SECTION_ID = "emT:resourcePoliciesView:policyConfig_master";
    static String ESS_POLICY_CONFIG_MASTER_SECTION_ID = "emT:serHomeWSPolInclude:policyConfig_master";

    static String LPA_TREE_TABLE_ID = "emT:pc_010:pol_tt";
    static String SOA_LPA_TREE_TABLE_ID = "emT:serHomeWSPolInclude:pc_010:pol_tt";
    static String OSB_LPA_TREE_TABLE_ID = "emT:resourcePoliciesView:pc_010:pol_tt";
    static String ESS_LPA_TREE_TABLE_ID = "emT:serHomeWSPolInclude:pc_010:pol_tt";

    static String CONFIG_OVERRIDE_POPUP_ID = "emT:pc_010:pol-conf-override-sv:policy_config_override_popup";
    static String SOA_CONFIG_OVERRIDE_POPUP_ID = "emT:serHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup";
    static String ESS_CONFIG_OVERRIDE_POPUP_ID = "emT:serHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup";
    static String OSB_CONFIG_OVERRIDE_POPUP_ID = "emT:resourcePoliciesView:pc_010:pol-conf-override-sv:policy_config_override_popup";

    static String CONFIRM_POLICY_REF_DIALOG_ID = "emT:confirmPolRefDialog";
    static String ESS_CONFIRM_POLICY_REF_DIALOG_ID = "emT:serHomeWSPolInclude:confirmPolRefDialog";
    static String SOA_CONFIRM_POLICY_REF_DIALOG_ID = "emT:serHomeWSPolInclude:confirmPolRefDialog";
    static String OSB_CONFIRM_POLICY_REF_DIALOG_ID = "emT:resourcePoliciesView:confirmPolRefDialog";

    /**
     * Only the unprefixed action is a goto_as path. The three stack actions are one identical
     * string beginning with "dialog:".
     */
    static String ATTACH_POLICY_ACTION = "goto_as/policyAttachment/gcSimpleDecouplingAttachment";
    static String SOA_ATTACH_POLICY_ACTION = "dialog:goto_emas-wsmmt-policy-attachment-task-flow";
    static String OSB_ATTACH_POLICY_ACTION = "dialog:goto_emas-wsmmt-policy-attachment-task-flow";
    static String ESS_ATTACH_POLICY_ACTION = "dialog:goto_emas-wsmmt-policy-attachment-task-flow";

    static String TARGET_NAME_PARAM_NAME = "targetName";
    static String TARGET_TYPE_PARAM_NAME = "targetType";

    static String SELECTED_CONTRAINT_EXPRESSION_PARAM_NAME = "constraintExpression";
    static String MBEAN_OBJECT_NAME_PARAM_NAME = "mbeanObjectName";
    static String CALLBACK_PARAM_NAME = "backToCaller";
    static String MBEAN_CONN_PARAM_NAME = "mbconnFromCaller";
    static String RESOURCE_PATTERN_PARAM_NAME = "resourcePattern";
    /**
     * The callback value is the same string for all three stacks.
     */
    static String SOA_CALLBACK_PARAM_VALUE = "return_from_policy_attachment";
    static String OSB_CALLBACK_PARAM_VALUE = "return_from_policy_attachment";
    static String ESS_CALLBACK_PARAM_VALUE = "return_from_policy_attachment";

    /**
     * OSB subjects are given as a list of six type names and ESS subjects as a list of two. SOA is
     * given only as the prefix SCA_, not as a list.
     */
    static String[] OSB_STACK_SUBJECT_TYPES = {"BIZ_SERVICE", "BIZ_JCA_SERVICE", "BIZ_REST_SERVICE", "PROXY_SERVICE", "PROXY_JCA_SERVICE", "PROXY_REST_SERVICE"};
    static String[] ESS_STACK_SUBJECT_TYPES = {"JOB_INVOKE", "JOB_CALLBACK"};
    static String SOA_STACK_START_WITH_CLAUSE = "SCA_";

    String getPolicyRefStatusId();

    String getPolicyConfigMasterSectionId();

    String getLPATreeTableComponentId();

    String getConfigOverridePopupId();

    /**
     * The method name is spelled getConfirmPolicyRefDialigId, and implementations must override it
     * under exactly that spelling.
     */
    String getConfirmPolicyRefDialigId();

    void attachPolicyActionHandle();

    String getAttachPolicyAction();
}

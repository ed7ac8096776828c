/*
 * Names the keys of the WLSTScriptMsg bundle as constants, so callers can look up texts without
 * repeating string literals. Each constant's value is its own name.
 */
package oracle.sysman.as.wls.pojo.rsc;

public class WLSTScriptMsgID {
    public WLSTScriptMsgID() {
    }
    /**
     * Keys for the host and WebLogic credential label and description pairs.
     */
    public static final String HostCredentialUsage              = "HostCredentialUsage";
    public static final String HostCredentialDescription        = "HostCredentialDescription";
    public static final String WLCredentialUsage                = "WLCredentialUsage";
    public static final String WLCredentialDescription          = "WLCredentialDescription";
    /**
     * var_ keys look up the descriptions of the job's variables.
     */
    public static final String var_wlst_shell_loc               = "var_wlst_shell_loc";
    public static final String var_wlst_script                  = "var_wlst_script";
    public static final String var_wlst_jvm_options             = "var_wlst_jvm_options";
    public static final String var_wlst_params                  = "var_wlst_params";
    public static final String WLSTScriptName                   = "WLSTScriptName";
    /**
     * param_ keys give a field label, and each matching _hint key gives that field's input hint.
     */
    public static final String param_wlst_shell_loc             = "param_wlst_shell_loc";
    public static final String param_wlst_shell_loc_hint        = "param_wlst_shell_loc_hint";
    public static final String param_wlst_script                = "param_wlst_script";
    public static final String param_wlst_script_hint           = "param_wlst_script_hint";
    public static final String param_jvm_options                = "param_jvm_options";
    public static final String param_jvm_options_hint           = "param_jvm_options_hint";
    public static final String param_wlst_params                = "param_wlst_params";
    public static final String param_wlst_params_hint           = "param_wlst_params_hint";
    /**
     * Key of the command label, whose text matches WLSTScriptName.
     */
    public static final String WLSTScript_Command               = "WLSTScript_Command";
}

/*
 * Supplies the English texts for the WLST script job through a ListResourceBundle: credential
 * labels and descriptions, variable descriptions, and parameter labels with their hints. Its keys
 * match the constants in WLSTScriptMsgID.
 */
package oracle.sysman.as.wls.pojo.rsc;

import java.util.ListResourceBundle;

public class WLSTScriptMsg extends ListResourceBundle {
    public WLSTScriptMsg() {
    }

    /**
     * Returns the static array itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key followed by its text. "WLSTScriptName", "param_wlst_script" and
     * "WLSTScript_Command" share the same text under different keys.
     */
    static final Object[][] contents = {{"HostCredentialUsage", "Host Credentials"}, {"HostCredentialDescription", "Credentials to authenticate on the host to execute the command or script."}, {"WLCredentialUsage", "WebLogic Credentials"}, {"WLCredentialDescription", "Credentials to connect from WLST."}, {"var_wlst_shell_loc", "Location of WLST launch script (wlst.sh or wlst.cmd)."}, {"var_wlst_script", "WLST script or script name present on the remote host, like: execfile('/tmp/script.py')."}, {"var_wlst_jvm_options", "JVM options for WLST."}, {"var_wlst_params", "Optional parameters to WLST Script, for example: -loadProperties propertyFilename."}, {"WLSTScriptName", "WLST Script"}, {"param_wlst_shell_loc", "WLST Shell Location"}, {"param_wlst_shell_loc_hint", "Enter fully qualified location of WLST launch script, for example: %WebLogicHome%/common/bin/wlst.sh."}, {"param_wlst_script", "WLST Script"}, {"param_wlst_script_hint", "Enter WLST commands or a fully qualified script name on the remote hosts, for example: execfile('/tmp/script.py')."}, {"param_jvm_options", "WLST JVM Options"}, {"param_jvm_options_hint", "Enter JVM options for WLST."}, {"param_wlst_params", "Parameters"}, {"param_wlst_params_hint", "Enter optional parameters to WLST Script, for example -loadProperties propertyFilename."}, {"WLSTScript_Command", "WLST Script"}, };
}

/*
 * Reports the boolean oracle.sysman.am.enable_vra setting, which is false when the property is not
 * configured.
 */
package oracle.sysman.am.br.ui;

import oracle.sysman.emSDK.conf.ConfigManager;

public class VraMenuView {
    public VraMenuView() {
    }
    
    public boolean isVraEnabled(){
        return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.am.enable_vra", false);
    }
}

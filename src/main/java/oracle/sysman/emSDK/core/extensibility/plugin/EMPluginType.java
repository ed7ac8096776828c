/*
 * Lists the kinds of plugin, with two predicates that group them and a lookup from text.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import java.util.EnumSet;

public enum EMPluginType
{
    PLATFORM, ADD_ON_TARGET_MANAGER, BUILT_IN_TARGET_TYPE, MP, MPP, ADD_ON_SOLUTION, INSTALL_HOME;

    public boolean isMP()
    {
        if (this == MP || this == MPP)
            return true;
        else
            return false;
    }

    public boolean isAddOn()
    {
        if (this == ADD_ON_TARGET_MANAGER || this == ADD_ON_SOLUTION)
            return true;
        else
            return false;
    }

    /**
     * Upper-cases the input and matches it against the constant names, so "mpp" gives MPP; null,
     * empty or unknown text gives null.
     */
    public static EMPluginType getPluginType(String pluginTypeStr)
    {
        if (pluginTypeStr == null || "".equals(pluginTypeStr)) {
            return null;
        }
        EnumSet<EMPluginType> pluginTypes = EnumSet.allOf(EMPluginType.class);
        for (EMPluginType pluginType : pluginTypes) {
            if (pluginTypeStr.toUpperCase().equals(pluginType.toString())) {
                return pluginType;
            }
        }
        return null;
    }
}

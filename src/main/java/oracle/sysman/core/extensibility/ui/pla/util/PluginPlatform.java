/*
 * Lists the plugin platforms, each tagged with a numeric platform id. An id is resolved back to
 * its constant through a static map that is filled once when the class loads.
 */
package oracle.sysman.core.extensibility.ui.pla.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PluginPlatform {
    LINUX_X86_32BIT(46),
    SOLARIS_X86(173),
    AIX_32BIT(319),
    WINDOWS_32BIT(912), 
    ALL_PLATFORM(2000); 

    private int platformId;

    private PluginPlatform(int platformId) {
        this.platformId = platformId;
    }
    public int getPlatformId() {
        return platformId;
    }
    
    private static final Map<Integer, PluginPlatform> lookup = new HashMap<Integer, PluginPlatform>();

    static {
        for (PluginPlatform p : EnumSet.allOf(PluginPlatform.class))
            lookup.put(p.getPlatformId(), p);
    }

    /**
     * Returns null for an id with no constant; for example, get(173) gives SOLARIS_X86 but get(0)
     * gives null.
     */
    public static PluginPlatform get(int id) {
        return lookup.get(id);
    }
}

package oracle.sysman.emSDK.core.generalRegion;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * <p> This factory creates the GeneralRegionInterface implementation registered for
 *  a target type, if there is one configured. The class configured for each target type must
 *  implement GeneralRegionInterface and have a public no-argument constructor.
 * </p>
 */

public class GeneralRegionManager {

    // Target type specific General Region Handler class related variables
    private static HashMap<String, String> s_targetTypes = new HashMap<String, String>();

    public GeneralRegionManager() {
        super();
    }

    /**
     * A later call for the same target type replaces the earlier class name. The map is a static,
     * unsynchronized HashMap shared by all callers.
     */
    public static void setGeneralRegionClass(String targetType, String integratorClassNname) {
        s_targetTypes.put(targetType, integratorClassNname);
    }

    /*
     * Returns a new instance of the implementation class registered for the
     * given target type, or null if none is registered or it cannot be created
     */

    public static GeneralRegionInterface getGeneralRegionClass (String targetType) {
        // Each call reflectively builds a new instance; nothing is cached.
        String integratorClassName = s_targetTypes.get(targetType);
        Class c=null;
        Constructor con = null;
        GeneralRegionInterface integratorObject = null;

        // Unregistered target types yield null, as do all creation failures below, so callers must
        // handle null and cannot tell these cases apart.
        if (integratorClassName == null) { return null; }

        try {
            c = Class.forName(integratorClassName);
            con = c.getConstructor();
            // A class that does not implement GeneralRegionInterface fails this cast with
            // ClassCastException, which the generic catch turns into null.
            integratorObject = (GeneralRegionInterface) con.newInstance();            
            return integratorObject;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e1) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

}

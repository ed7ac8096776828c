/*
 * Holds message IDs that serve as the keys in SwbLogMsg's contents. Each value is the constant's
 * name with the underscore turned into a hyphen.
 */
package oracle.sysman.eml.swb.framework;

public class SwbLogMsgID {
	public static final String EM_03951 = "EM-03951"; 
	public static final String EM_03952 = "EM-03952";

	public static final String EM_03953 = "EM-03953";

	public static final String EM_03954 = "EM-03954";
	public static final String EM_03955 = "EM-03955";
	public static final String EM_03956 = "EM-03956";
	public static final String EM_03957 = "EM-03957";

	public static final String EM_03958 = "EM-03958";
	public static final String EM_03959 = "EM-03959";
	public static final String EM_03960 = "EM-03960";

	public static final String EM_03961 = "EM-03961";
	public static final String EM_03962 = "EM-03962";
	public static final String EM_03963 = "EM-03963";

	public static final String EM_03964 = "EM-03964";

	public static final String EM_03965 = "EM-03965";

    public static final String EM_03966 = "EM-03966";
    /**
     * IDs run from 03951 to 03967, and each has one row in SwbLogMsg. A new ID needs a row there
     * too, or lookup throws MissingResourceException.
     */
    public static final String EM_03967 = "EM-03967";

}

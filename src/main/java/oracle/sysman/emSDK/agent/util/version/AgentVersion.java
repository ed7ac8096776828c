package oracle.sysman.emSDK.agent.util.version;

/**
 ***************************************************************************************************
 * The agent version.
 *
 * <ul>
 * <li> MAJOR = major version, e.g. 24
 * <li> MINOR = minor version, e.g. 1.0.0.0
 * <li> VERSION = full version, e.g. 24.1.0.0.0
 * </ul>
 *
 ***************************************************************************************************
 */
public interface AgentVersion
{


   public static final String MAJOR = "24";

   /**
    * MINOR covers every part after MAJOR, so MAJOR + "." + MINOR equals VERSION.
    */
   public static final String MINOR = "1.0.0.0";

   // single compile time constant for the full version.
   public static final String VERSION =  "24.1.0.0.0";


}

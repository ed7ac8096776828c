package oracle.sysman.comm.ecm.trk;

/**
 *
 * <B>This class abstracts information about each type in the ECM tracking framework. A Type can either be a snapshot type or a snapshot component type.</B>
 *
 *
 */
public interface TypeInterface {
	/**
	 * Keys and version value for describing a type; BACKWARD_COMPATIBLE_WITH maps to the key
	 * "UNDERSTOOD_BY".
	 */
	public static final String INTERNAL_VERSION = "1";
	public static final String INTERNAL_NAME = "INTERNAL_NAME";
	public static final String VERSION = "VERSION";
	public static final String BACKWARD_COMPATIBLE_WITH = "UNDERSTOOD_BY";
	public String getInternalName();

	public String getExternalName();

	public String getDescription();
}

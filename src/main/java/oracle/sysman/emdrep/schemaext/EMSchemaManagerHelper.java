package oracle.sysman.emdrep.schemaext;

/**
 * Helpers of the repository schema managers that run the repository creation assistant.
 */
public class EMSchemaManagerHelper
{
	/**
	 * Whether this process runs on Windows, where the managers start the .bat forms of the tools.
	 */
	public static boolean isWindows()
	{
		String os = System.getProperty("os.name");
		return os != null && os.startsWith("Windows");
	}
}

package oracle.sysman.db.gefpublic.pojo.api;

/**
 * Deprecated loader contract: set the helper, then setup, load and cleanup.
 */
@Deprecated
public interface GEFLoader {
	//some utility methods setHelper
	void setHelper( GEFLoadHelper helper );
	GEFLoadHelper getHelper();

	//load - Use helper to setup and cleanup.
	void load();

	//prepares the loader, like source preferences etc
	void setup();

	/**
	 * Default only prints a notice to stdout; override it to release resources.
	 */
	default void cleanup() { System.out.println("[GEFLoader] No cleanup defined."); }
}

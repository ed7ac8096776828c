package oracle.sysman.swlib.generic;

/**
 * A library service factory that produces instances of LibraryService
 *
 */
public class LibraryServiceFactory {

	private LibraryServiceFactory() {
	}
	
	/**
	 * Each call returns a new, separate instance.
	 */
	public static LibraryService createLibraryService() {
		return new LibraryServiceImpl();
	}

}

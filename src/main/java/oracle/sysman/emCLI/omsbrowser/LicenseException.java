/*
 * A checked exception with no message or cause; callers must catch or declare it.
 */
package oracle.sysman.emCLI.omsbrowser;

public class LicenseException extends Exception {
	public LicenseException()
	{
		super();
	}
}

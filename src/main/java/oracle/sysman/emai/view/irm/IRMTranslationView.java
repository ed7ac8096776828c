/*
 * Empty view bean whose constructor only prints an initialization message.
 */
package oracle.sysman.emai.view.irm;

public class IRMTranslationView
{
	public IRMTranslationView()
	{
		System.out.println("IRMTranslationView ------------------- initialized");
	}
}

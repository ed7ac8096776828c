/*
 * Its init only fetches the ApplicationManager instance, discards it, and prints a line to
 * standard output, so no views are registered.
 */
package oracle.sysman.emas.intg.fmwprov;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class FMWProvIntegration extends Integration {

	public FMWProvIntegration() {
	}
	

	public void init(ServletContext ctx) 
	{
		ApplicationManager.getInstance();
		System.out.println("FMWProv: Integration Class called and was reloaded for me");
	}
}

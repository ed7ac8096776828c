/*
 * Holds one compile-time boolean constant, fixed at false.
 */
package oracle.sysman.e2e.model.ad4j.common;

public class seleniumTestData 
{
	public static final boolean returnSeleniumTestData=false;
}

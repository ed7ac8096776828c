/*
 * Subclass that adds nothing; all of its behavior comes from MBeanBrowserMsg.
 */
package oracle.sysman.emas.rsc.browser;

public class MBeanBrowserMsg_en
	extends MBeanBrowserMsg 
{

}

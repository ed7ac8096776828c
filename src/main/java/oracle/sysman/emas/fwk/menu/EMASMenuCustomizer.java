/*
 * A menu customizer that always refuses to run: customizeMenu logs a severe message naming the
 * replacement customizer class, then throws EMSystemException, so the menu is never altered.
 */
package oracle.sysman.emas.fwk.menu;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCustomizer;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMASMenuCustomizer implements EMMenuCustomizer
{
	private static Logger s_log = Logger.getLogger(EMASMenuCustomizer.class);

	public void customizeMenu(EMMenu targetMenu) throws EMSystemException
	{
		LocalizedMessage conciseMsg;
		conciseMsg = new LocalizedMessage(
				"Class oracle.sysman.emas.fwk.menu.EMASMenuCustomizer is obsolete. Use oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.menu.EMASMenuCustomizer");
		s_log.severe(conciseMsg.getLocalizedMessage());

		// Logging before throwing keeps the message in the log even if a caller swallows the
		// exception.
		throw new EMSystemException(MessageType.ERROR, conciseMsg, null);
	}
}

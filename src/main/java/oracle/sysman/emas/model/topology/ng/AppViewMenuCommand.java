/*
 * Menu command whose execute never navigates. Every call throws an EMSystemException of type ERROR
 * with a fixed localized message and no cause, so a menu wired to this command reports an error
 * instead of opening a page.
 */
package oracle.sysman.emas.model.topology.ng;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

public class AppViewMenuCommand extends EMNavigationMenuCommand {
    public AppViewMenuCommand() {
        super();
    }

    @Override
    public EMMenuCommandResult execute(EMContext emContext) throws EMSystemException {
        LocalizedMessage conciseMsg = new LocalizedMessage("Class oracle.sysman.emas.model.topology.ng.AppViewMenuCommand is obsolete. Use oracle.sysman.emInternalSDK.sdkas.general.pojo.model.topology.ng");
        throw new EMSystemException(MessageType.ERROR, conciseMsg, null);
    }
}

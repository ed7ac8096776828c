package oracle.sysman.emai.pagemodel.sca.composite.core;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emai.model.sca.composite.core.impl.EMCompositeMembersModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeMembersModel;

/**
 * A template base class representing menu command targeted on members of a
 * composite. Such composite members menu commands when executed in a
 * collection action context (the selection context will be on the
 * composite) will determine the specific member to which the command applies
 * (against which the user action is being performed).
 */
public abstract class CompositeMembersCommand
    extends EMNavigationMenuCommand
{
    /**
     * Creats a new composite members menu command. This will create the
     * menu command (issue a EMMenuCommand.createEMMenuCommand()) using
     * the provided class name, and the ID. The ID suffix is correspnding
     * to the member that the menu command is responsible for. Catch is
     * that the command can never be common for all the members, rather
     * it has to be its own base menu command for each member to which it
     * applies directly!
     * @param menuClassName the class name of the menu command
     * @param menuPrefix the prefix that is used for the ID of the menu command
     * @param menuIndex the index of the method/operation/endpoint to which
     * this menu command applies, with 0 being the first member in the collection
     * (whether it be a method or an endpoint)
     * @return the composite member menu command
     */
    public static CompositeMembersCommand createMenuCommand(String menuClassName,
                                                            String menuPrefix,
                                                            int menuIndex)
    {
        // The command id is the prefix followed by the member index, for example prefix
        // "soa_composite_service_config" and index 2 give "soa_composite_service_config2".
        // getMembersIndex parses the index back out of this id.
        CompositeMembersCommand cmd =
            (CompositeMembersCommand)EMMenuCommand.createEMMenuCommand(menuClassName,
                                                                       menuPrefix + menuIndex,
                                                                       true);
        return cmd;
    }

    /**
     * Obtains the index of the interface method/interface/endpoint that this menu
     * command is aplicable to.
     * @return Index of the intereface method/endpoint that this menu command
     * targets. This index is 0 based.
     */
    protected final int getMembersIndex()
    {
        // command ids of this class end with the member index 0, 1, 2, ...
        // so just get it from the command id
        final String commandId = getId();
        // Everything after the first occurrence of the prefix is parsed as the index. For example,
        // "soa_composite_reference_config3" gives 3. Any other text after the prefix throws
        // NumberFormatException.
        return Integer.parseInt(commandId.
            substring(commandId.indexOf(getMenuPrefix()) +
                      getMenuPrefix().length()));
    }

    /**
     * Obtains the menu prefix for the composite members menu command.
     * @return menu prefix
     */
    protected abstract String getMenuPrefix();

    /**
     * Obtains a composite members model. It creates a temporary interface
     * model and fetches the shared model from it.
     * @param co The context object representing the composite
     * @return composite members model
     */
    protected CompositeMembersModel _getModel(ContextObject co)
    {
        // A new model is built and initialized on every call, so each command execution loads the
        // members again.
        EMCompositeMembersModel membersModel = new EMCompositeMembersModel();
        membersModel.setTargetName(co.getName());
        membersModel.setTargetType(co.getType());
        membersModel.initialize();
        return (CompositeMembersModel)membersModel.getSharedModel();
    }

}

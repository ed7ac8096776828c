/*
 * Turns an adapter action's parameters into XML for the agent. marshall compares the action name,
 * ignoring case, with the provision and de-provision action types, and appends the hardware XML or
 * the hardware-instance XML built by SolarisSparcUtil to the caller's builder. preAgentPush runs
 * no check and reports success.
 */
package oracle.sysman.cfw.solarissparcadapter.model.handler;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.cfw.solarissparcadapter.model.util.SolarisSparcUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AbstractAdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;

public class SolarisSparcAdapterActionDataHandler extends AbstractAdapterActionHandler {

    /**
     * Returns true whatever the connection, object id or machine list holds.
     */
    @Override
    public boolean preAgentPush(Connection conn, long paramObjectId,
            List<VirtualMachine> virtualMachines) {
        return true;
    }

    @Override
    public void marshall(Connection conn, ActionParamObject actionParamObject,
            StringBuilder marshalledXml) throws CfwException {
        // The two checks run one after the other; a name that matches neither type leaves the
        // builder as it was.
        if(CfwActionType.ADAPTER_ACTION_PROVISION.getType().equalsIgnoreCase(actionParamObject.getActionName())) {
            marshalledXml.append(SolarisSparcUtil.createHardwareXML(actionParamObject));
        }
        if(CfwActionType.ADAPTER_ACTION_DE_PROVISION.getType().equalsIgnoreCase(actionParamObject.getActionName())) {
            marshalledXml.append(SolarisSparcUtil.createHardwareInstanceXML(actionParamObject));
        }
    }
}

/*
 * Uses the behaviour of AbstractAdapterActionHandler unchanged and declares no members of its own.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.handler;

import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AbstractAdapterActionHandler;

public class XaasAdapterActionHandler extends AbstractAdapterActionHandler {

}

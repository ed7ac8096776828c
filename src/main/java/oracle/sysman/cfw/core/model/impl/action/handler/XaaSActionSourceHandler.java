/*
 * Declares an action source handler that adds nothing to the behaviour it inherits from
 * AbstractActionSourceHandler.
 */
package oracle.sysman.cfw.core.model.impl.action.handler;

import oracle.sysman.emInternalSDK.cfw.core.action.handler.AbstractActionSourceHandler;

public class XaaSActionSourceHandler extends AbstractActionSourceHandler
{
}

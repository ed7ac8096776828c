/*
 * A public entry point for publishing: it forwards the caller context and event unchanged to
 * EventReceiverImpl and returns its string result.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import oracle.sysman.core.common.events.model.EventReceiverImpl;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;

public final class EventReceiver {
  public static String publishEvent(CallerContext callerCtx, Event eventObj) throws OperationFailedException {

    return EventReceiverImpl.publishEvent(callerCtx, eventObj);
  }
}

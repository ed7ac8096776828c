/*
 * Carries one EMEvent to the connector service, which sends requests of this type down its
 * tracking-based create or update path.
 */
package oracle.sysman.connector.event.core;

import oracle.sysman.connector.common.EMCntrRequestImpl;
import oracle.sysman.connector.event.core.model.EMEvent;

public class EMEventRequest extends EMCntrRequestImpl
{
   private EMEvent emEvent = null;

   public EMEventRequest()
   {
   }

   public void setEMEvent(EMEvent emEvent)
   {
      this.emEvent = emEvent;
   }

   public EMEvent getEMEvent()
   {
      return this.emEvent;
   }
}

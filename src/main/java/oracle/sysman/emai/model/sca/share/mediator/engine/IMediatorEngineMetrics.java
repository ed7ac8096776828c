/*
 * Supplies the per-request Mediator metrics list that MediatorSEModel reads.
 */
package oracle.sysman.emai.model.sca.share.mediator.engine;

import java.util.ArrayList;

public interface IMediatorEngineMetrics {

       ArrayList<MediatorRequest> getRequestBreakdown();       
}

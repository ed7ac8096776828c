package oracle.sysman.emSDK.agent.fetchlet;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 ***************************************************************************************************
 * This interface can be implemented by a Fetchlet if the complex processing it does across
 * multiple collections or across multiple cycles requires additional methods to manage the
 * interruption/resumption of thresholding.
 *
 ***************************************************************************************************
 */
public interface ResettableFetchlet
    extends Fetchlet
{

    /**
     ***************************************************************************************************
     * This method is a pause notification to the Fetchlet that it should pause any
     * threshold counting that it does so that it will begin that counting anew when monitoring
     * is resumed.
     *
     * The Fetchlet should return from this method only once it is ready.
     *
     * @param targetId TargetID of the target to be paused.
     *
     * @throws FetchletException Failed to handle request.
     *
     ***************************************************************************************************
     */
    void pauseMonitoring(TargetID targetId)
        throws FetchletException;

    /**
     ***************************************************************************************************
     * This method is a reset notification to the Fetchlet that it should resume any
     * threshold counting that it does so that it will begin that counting anew.
     *
     * @param targetId TargetID of the target to be reset.
     *
     * @throws FetchletException Failed to handle request.
     *
     ***************************************************************************************************
     */
    void resetMonitoring(TargetID targetId)
        throws FetchletException;
}

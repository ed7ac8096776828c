package oracle.sysman.emSDK.agent.receivelet;

import java.util.ArrayList;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.alert.AlertDescription;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;

/**
 ***************************************************************************************************
 * Defines the callback interface for a receivelet.  The receivelet signals this object as it
 * encounters relevant events during processing of its monitored entities.  The callback
 * interface implementation is responsible for dispatching the data and events to the correct place.
 *
 ***************************************************************************************************
 */
public interface ReceiveletCallbacks {

    /**
     ***************************************************************************************************
     * Submits an event notification.
     *
     * @see MsgFormatter
     *
     * @param rx The receivelet that is submitting the event.
     * @param targetId TargetID for the data being reported.
     * @param msgID The message identifier.
     * @param msgTxt The message text.
     * @param toptDesc The alert description.
     * @param clear Indicates whether this is a clear event, rather than a threshold violation event.
     *
     * @throws ReceiveletException Failed to handle request.
     *
     ***************************************************************************************************
     */
    public void reportEvent(
        Receivelet rx,
        TargetID targetId,
        String msgID,
        String msgTxt,
        AlertDescription toptDesc,
        boolean clear)
        throws ReceiveletException;

    /**
     ***************************************************************************************************
     * Submits an event notification.
     *
     * @param rx The receivelet that is submitting the event.
     * @param targetId TargetID for the data being reported.
     * @param msgID The message identifier.
     * @param msgTxt The message text.
     * @param toptDesc The alert description.
     * @param clear Indicates whether this is a clear event, rather than a threshold violation event.
     * @param dryrun Indicates a dry run.
     *
     * @throws ReceiveletException Failed to handle request.
     *
     ***************************************************************************************************
     */
    public void reportEvent(
        Receivelet rx,
        TargetID targetId,
        String msgID,
        String msgTxt,
        AlertDescription toptDesc,
        boolean clear,
        boolean dryrun)
        throws ReceiveletException;

 /**
     ***************************************************************************************************
     * Submits data reports for a given target.
     *
     * @param rx The receivelet that is submitting the data.
     * @param targetId TargetID for the data being reported.
     * @param tableName The name of the table the data belongs to.
     * @param dataColls Contains the data items being transferred along with associated meta data.
     * @param queryString The query string used for the collection.
     * @param colDescArrayList The column descriptions of the reported data.
     *
     * @throws ReceiveletException Failed to handle request.
     *
     ***************************************************************************************************
     */
    public void reportData(
        Receivelet rx,
        TargetID targetId,
        String tableName,
        CollectionResult dataColls,
        String queryString,
        ArrayList<Fetchlet.ColumnDesc> colDescArrayList
    )
        throws ReceiveletException;
    

    /**
     ***************************************************************************************************
     * Submits data reports for a given target, with threshold evaluation.
     ***************************************************************************************************
     */
    void reportDataWithThresholding(
        Receivelet rx,
        TargetID targetId,
        String tableName,
        CollectionResult dataColls,
        String queryString,
        ArrayList<Fetchlet.ColumnDesc> colDescArrayList                                    
    )
        throws ReceiveletException;
     
   /**
     ***************************************************************************************************
     * Reports significant errors that have interrupted monitoring.
     *
     * @param rx The receivelet that is reporting the error.
     * @param targetId TargetID for the data being reported.
     * @param code The error code that was encountered.
     * @param summary The summary of the error.
     * @param details The full text of the error.
     * @param fatal Flag to specify whether the error is unrecoverable.
     *
     ***************************************************************************************************
     */
    void reportError(
        Receivelet rx,
        TargetID targetId,
        String code,
        String summary,
        String details,
        boolean fatal);
   
    /**
     ***************************************************************************************************
     * Advises the callback object of a change in a target's monitoring status.  
     *
     * @param rx The receivelet that is changing the monitoring state of target targetId.
     * @param targetId TargetID for the data being reported.
     * @param e optionally provided Exception, or null to indicate that the target is back up.
     *
     ***************************************************************************************************
     */
     void reportTargetStatusChange(
        Receivelet rx,
        TargetID targetId, 
        Exception e);

     
     /**
     ***************************************************************************************************
     * Provides a mechanism for requesting collection of a named config collection.
     *
     * @param rx The receivelet making the request.  
     * @param targetId TargetID for the collection
     * @param collName The name of the config collection to be collected.
     *
     * @throws ReceiveletException Failed to handle request.
     *
     ***************************************************************************************************
     */
     void collectConfigCollection(
        Receivelet rx,
        TargetID targetId,
        String collName)
         throws ReceiveletException;
     
     /** 
      ***************************************************************************************************
      * Provide the number of collections that are allowed before a given entity is automatically
      * killed by the agent.
      *
      * @param rx The receivelet making the request.
      * @return The allowed numbers of collections.
      * @throws ReceiveletException Failed to handle request.
      **/
     
     int[] getCollectionAllowances(Receivelet rx)
         throws ReceiveletException;


	/**
	 ***************************************************************************************************
	 * Formats the message as a human readable string and returns the
	 * alert description.
	 * 
	 * @param rx              The receivelet that is summoning the formatter
	 * @param targetID        The targetID that the event is being reported against
	 * @param alertClassId    The alertClassId for the alert
	 * @param msgBundleBase   The msg bundle to use to format the message
	 * @param msgSource       The msg source string
	 * @param msgParams       The parameters that need to be passed to the formatter
	 *                        object
	 * @param severity        The severity for the alert description
	 * @return the message formatter
	 * @throws ReceiveletException
	 ***************************************************************************************************
	 */
	public MsgFormatter formatMsg(Receivelet rx, TargetID targetID, String alertClassId, 
				      String msgBundleBase,  String msgSource, String[] msgParams, 
				      AlertDescription.AlertSeverity severity) throws ReceiveletException;

	/**
	 ***************************************************************************************************
	 * Formats the message as a human readable string and returns the
	 * alert description.
	 * 
	 * @param rx              The receivelet that is summoning the formatter
	 * @param targetID        The targetID that the event is being reported against
	 * @param alertClassId    The alertClassId for the alert
	 * @param msgBundleBase   The msg bundle to use to format the message
	 * @param msgSource       The msg source string
	 * @param msgParams       The parameters that need to be passed to the formatter
	 *                        object
	 * @param row             The collection row that needs to be set in the message
	 * @param severity        The severity for the alert description
	 * @return the message formatter
	 * @throws ReceiveletException
	 ***************************************************************************************************
	 */
	public MsgFormatter formatMsg(Receivelet rx, TargetID targetID, String alertClassId, 
				      String msgBundleBase,  String msgSource, String[] msgParams, 
				      CollectionRow row, AlertDescription.AlertSeverity severity) throws ReceiveletException;
}

package oracle.sysman.connector.event.core;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.connector.common.EMCntrRequestImpl;
import oracle.sysman.connector.common.data.ConnectorId;

import org.apache.log4j.Category;

/**   
 * Request object for the event connector. Carries the connector ids together
 * with the input data and the result data of a request.
 */
public class EventRequest extends EMCntrRequestImpl{
	/**
	 * Logging in this class only traces entry and exit of the accessors at debug level.
	 */
	private static final Category logger = Category
	.getInstance(EventRequest.class);
	
	/**
	 * Both lists start empty, so the getters never return null unless a setter was given null.
	 */
	private List data = new ArrayList();
	private List resultData = new ArrayList();
	/**
	 * Passes the connector ids to the base class; the array is stored as given.
	 */
	public EventRequest(ConnectorId [] connIds)
	{
		super.setConnectorIds(connIds);
	}
	/**
	 * Getter of the property <tt>data</tt>
	 * 
	 * @return Returns the data.
	 * @uml.property name="data" multiplicity="(0 -1)" dimension="1"
	 */
	public List getData() {
		if(logger.isDebugEnabled()) {
			logger.debug("getData() - start");
		}

		if(logger.isDebugEnabled()) {
			logger.debug("getData() - end");
		}
		// The live list is returned, so callers that add to it change this request's state.
		return data;
	}

	/**
	 * Setter of the property <tt>data</tt>
	 * 
	 * @param data
	 *            The data to set.
	 * @uml.property name="data"
	 */
	public void setData(List data) {
		if(logger.isDebugEnabled()) {
			logger.debug("setData(List) - start");
		}

		// Replaces the reference without copying; later changes by the caller are seen here.
		this.data = data;
		if(logger.isDebugEnabled()) {
			logger.debug("setData(List) - end");
		}
	}
	/**
	 * Getter of the property <tt>resultData</tt>
	 * @return  Returns the resultData.
	 * @uml.property  name="resultData" multiplicity="(0 -1)" dimension="1"
	 */
	public List getResultData() {
		if(logger.isDebugEnabled()) {
			logger.debug("getResultData() - start");
		}

		if(logger.isDebugEnabled()) {
			logger.debug("getResultData() - end");
		}
		return resultData;
	}

	/**
	 * Setter of the property <tt>resultData</tt>
	 * @param resultData  The resultData to set.
	 * @uml.property  name="resultData"
	 */
	public void setResultData(List resultData) {
		if(logger.isDebugEnabled()) {
			logger.debug("setResultData(List) - start");
		}

		// Stored by reference, as in setData.
		this.resultData = resultData;
		if(logger.isDebugEnabled()) {
			logger.debug("setResultData(List) - end");
		}
	}
	
}

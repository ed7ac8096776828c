package oracle.sysman.emSDK.core.swlib.pojo;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Class containing information pertaining to the <code>MyLibrary</code> use case.
 * The mandatory pieces are UISearchParam, ResultsParam and ActionsParam.
 */

public class MyLibraryContext implements SwlibContext 
{

	private UISearchParam m_UISearchParam;
	private ResultsParam m_ResultsParam;
	private ActionsParam m_ActionsParam;
	
	public MyLibraryContext(UISearchParam uiSearchParam, ResultsParam resultsParam, ActionsParam actionsParam)
	{
		// All three parts are required; a null in any one fails construction, so the getters never
		// return null.
		if(uiSearchParam == null || resultsParam == null || actionsParam == null)
		{
			throw  new EMSystemException(  MessageType.ERROR,
					   new LocalizedMessage("An error was encountered during construction."),
				                            new LocalizedMessage("UISearchParam , ResultsParam and  ActionsParam are mandatory fields and cannot be null"));
		}
		m_UISearchParam = uiSearchParam;
		m_ResultsParam = resultsParam;
		m_ActionsParam = actionsParam;
		
	}
	
	/**
	 * Gets UI related aspects of use case. 
	 * @return UISearchParam
	 */
	@Override
	public UISearchParam getUISearchParam() 
	{	
		return m_UISearchParam;	
	}

	/**
	 * Gets table related aspects of use case. 
	 * @return ResultsParam
	 */
	@Override
	public ResultsParam getResultsParam() 
	{
		return m_ResultsParam;		
	}

	/**
	 * Gets action related aspects of use case. 
	 * @return ActionsParam
	 */
	@Override
	public ActionsParam getActionsParam() 
	{
		return m_ActionsParam;		
	}
}

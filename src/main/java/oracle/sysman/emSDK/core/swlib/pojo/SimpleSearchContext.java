/*
 * Supplies a SwlibContext for the simple search case. It holds a search parameter object and a
 * results parameter object, both required at construction, and it has no actions parameter.
 */
package oracle.sysman.emSDK.core.swlib.pojo;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * POJO to be used when the client needs to use the SimpleSearch UI of the Swlib
 *
 */

public class SimpleSearchContext implements SwlibContext 
{
    UISearchParam m_UISearchParam;
    ResultsParam m_ResultsParam;
    
    public SimpleSearchContext( UISearchParam uiSearchParam, ResultsParam resultsParam )
    {
        // Both arguments are checked before either field is assigned, so construction throws
        // EMSystemException if either one is null, and every built instance starts with both set.
        if( uiSearchParam == null || resultsParam == null)
        {
            throw  new EMSystemException(  MessageType.ERROR,
                    new LocalizedMessage("An error was encountered during construction."),
                                         new LocalizedMessage("UISearchParam and ResultsParam are mandatory fields and cannot be null"));
        }
        this.m_UISearchParam = uiSearchParam;
        this.m_ResultsParam = resultsParam;
    }
    
    
    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.core.swlib.pojo.SwlibContext#getUISearchParam()
     */
    @Override
    public UISearchParam getUISearchParam()
    {
        return m_UISearchParam;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.core.swlib.pojo.SwlibContext#getResultsParam()
     */
    @Override
    public ResultsParam getResultsParam()
    {
        return m_ResultsParam;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.core.swlib.pojo.SwlibContext#getActionsParam()
     */
    @Override
    public ActionsParam getActionsParam()
    {
        // Always null here, because this context has no actions; code that calls getActionsParam
        // through SwlibContext must handle null.
        return null;
    }


}

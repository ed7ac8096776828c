package oracle.sysman.emSDK.core.swlib.pojo;

/**
 * Implementations supply the search, results and actions settings; getActionsParam may return
 * null.
 */
public interface SwlibContext
{

    /**
     * Gets UI related aspects of use case.
     * @return UISearchParam
     */
    public abstract UISearchParam getUISearchParam();

    /**
     * Gets table related aspects of use case.
     * @return ResultsParam
     */
    public abstract ResultsParam getResultsParam();

    /**
     * Gets action related aspects of use case.
     * @return ActionsParam
     */
    public abstract ActionsParam getActionsParam();

}

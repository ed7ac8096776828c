package oracle.sysman.emInternalSDK.core.patch.check;

/**
 * The check result handler interface is used to specify some basic methods which will be used 
 * for check result handling.
 */

public interface CheckResultHandler
{
    /**
     * This method is used to handle pre-check result for a specific checker.
     * It is called before a specific checker does its checking, so it can notify a caller that the checker
     * is to do checking soon.
     * 
     * @param result The pre-checking result from a specific checker which is to do its checking soon
     */
    public void handleResultPreCheck(CheckResult result);

    /**
     * This method is used to pass a message to the caller.
     * 
     * @param msg The message to be sent to caller
     */
    public void writeMessage(String msg);

    /**
     * This method is used to handle post-check result for a specific checker.
     * It is called after a specific checker has done its checking, so a caller could show the checking result.
     * 
     * @param result The post-checking result from a specific checker which is done with its checking
     */
    public void handleResultPostCheck(CheckResult result);

    /**
     * This method is used to handle pre-check result for a group of checkers which are grouped logically.
     * 
     * @param groupResult The pre-checking result which stores some prerequisite info of a group of checkers such as 
     *                    checker name, description
     */
    public void handleResultPreCheck(GroupResult groupResult);

    /**
     * This method is used to handle post-check result for a group of checkers which are grouped logically.
     * 
     * @param groupResult The post-checking result of group result 
     */
    public void handleResultPostCheck(GroupResult groupResult);
}

/*
 * Holds one row of an execute-thread table: the thread's queue and number, how many requests it
 * has serviced, what it is working on now, and who and what it is serving. Every field is set and
 * read on its own with no checks. Values stay at the Java defaults (null, 0, false) until a setter
 * fills them.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ExecuteThreadTableBean extends ConsoleValueObject {

    private String  _executeQueueName;
    private int     _threadNumber;
    private int     _servicedRequestTotalCount;
    /**
     * The current request and transaction name are plain strings stored as given. The idle flag is
     * set separately and is not derived from whether a request is present.
     */
    private String  _currentRequest;
    private String  _transactionName;
    /**
     * The four state flags are independent: no setter clears another, so any mix can be true at
     * once, and each starts false.
     */
    private boolean _idle;
    private boolean _stuck;
    private boolean _hogger;
    private boolean _standby;
    /**
     * The user, work manager, application and module strings stay null until set, so display code
     * reading them must allow for null.
     */
    private String  _user;
    private String  _workManagerName;
    private String  _applicationName;
    private String  _moduleName;


    public void setExecuteQueueName(String _executeQueueName) {
        this._executeQueueName = _executeQueueName;
    }

    public String getExecuteQueueName() {
        return _executeQueueName;
    }

    public void setThreadNumber(int _threadNumber) {
        this._threadNumber = _threadNumber;
    }

    public int getThreadNumber() {
        return _threadNumber;
    }

    public void setServicedRequestTotalCount(int _servicedRequestTotalCount) {
        this._servicedRequestTotalCount = _servicedRequestTotalCount;
    }

    public int getServicedRequestTotalCount() {
        return _servicedRequestTotalCount;
    }

    public void setCurrentRequest(String _currentRequest) {
        this._currentRequest = _currentRequest;
    }

    public String getCurrentRequest() {
        return _currentRequest;
    }

    public void setTransactionName(String _transactionName) {
        this._transactionName = _transactionName;
    }

    public String getTransactionName() {
        return _transactionName;
    }

    public void setIdle(boolean _idle) {
        this._idle = _idle;
    }

    public boolean isIdle() {
        return _idle;
    }

    public void setStuck(boolean _stuck) {
        this._stuck = _stuck;
    }

    public boolean isStuck() {
        return _stuck;
    }

    public void setHogger(boolean _hogger) {
        this._hogger = _hogger;
    }

    public boolean isHogger() {
        return _hogger;
    }

    public void setStandby(boolean _standby) {
        this._standby = _standby;
    }

    public boolean isStandby() {
        return _standby;
    }

    public void setUser(String _user) {
        this._user = _user;
    }

    public String getUser() {
        return _user;
    }

    public void setWorkManagerName(String _workManagerName) {
        this._workManagerName = _workManagerName;
    }

    public String getWorkManagerName() {
        return _workManagerName;
    }

    public void setApplicationName(String _applicationName) {
        this._applicationName = _applicationName;
    }

    public String getApplicationName() {
        return _applicationName;
    }

    public void setModuleName(String _moduleName) {
        this._moduleName = _moduleName;
    }

    public String getModuleName() {
        return _moduleName;
    }

}

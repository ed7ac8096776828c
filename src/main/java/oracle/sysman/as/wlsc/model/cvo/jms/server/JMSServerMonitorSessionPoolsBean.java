/*
 * Holds three long counts of connection consumers for a JMS server session pool (current, high and
 * total), each read and written through a plain accessor; the bean does not relate them, so a high
 * count smaller than the current count is kept as given.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSServerMonitorSessionPoolsBean extends ConsoleValueObject {

    private long _connectionConsumersCurrentCount;

    private long _connectionConsumersHighCount;

    private long _connectionConsumersTotalCount;

    /**
     * Returns 0 until the setter has been called.
     */
    public long getConnectionConsumersCurrentCount() {
        return _connectionConsumersCurrentCount;
    }

    public void setConnectionConsumersCurrentCount(long connectionConsumersCurrentCount) {
        _connectionConsumersCurrentCount = connectionConsumersCurrentCount;
    }

    public long getConnectionConsumersHighCount() {
        return _connectionConsumersHighCount;
    }

    public void setConnectionConsumersHighCount(long connectionConsumersHighCount) {
        _connectionConsumersHighCount = connectionConsumersHighCount;
    }

    public long getConnectionConsumersTotalCount() {
        return _connectionConsumersTotalCount;
    }

    public void setConnectionConsumersTotalCount(long connectionConsumersTotalCount) {
        _connectionConsumersTotalCount = connectionConsumersTotalCount;
    }

}

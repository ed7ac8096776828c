/*
 * Holds the configuration of a session pool as plain properties: name, connection factory,
 * listener class, acknowledge mode, session maximum and transacted flag. Acknowledge mode is kept
 * as free text. No accessor validates or converts anything, so any string or int a caller stores
 * is returned as given.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSSessionPoolConfigBean extends ConsoleValueObject
{
    private String name;
    private String connectionFactory;
    private String listenerClass;
    private String acknowledgeMode;
    private int sessionsMaximum;
    private boolean transacted;

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getConnectionFactory()
    {
        return this.connectionFactory;
    }

    public void setConnectionFactory(String value)
    {
        this.connectionFactory = value;
    }

    public String getListenerClass()
    {
        return this.listenerClass;
    }

    public void setListenerClass(String value)
    {
        this.listenerClass = value;
    }

    public String getAcknowledgeMode()
    {
        return this.acknowledgeMode;
    }

    public void setAcknowledgeMode(String value)
    {
        this.acknowledgeMode = value;
    }

    public int getSessionsMaximum()
    {
        return this.sessionsMaximum;
    }

    public void setSessionsMaximum(int value)
    {
        this.sessionsMaximum = value;
    }

    /**
     * This boolean reader uses the get prefix, unlike the is form the other beans here use for
     * flags, so callers must call getTransacted.
     */
    public boolean getTransacted()
    {
        return this.transacted;
    }

    public void setTransacted(boolean value)
    {
        this.transacted = value;
    }
}

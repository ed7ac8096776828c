/*
 * Carries the editable settings of a connection consumer: message maximum, selector and
 * destination. It also holds two maps that identify its parent server and its parent session pool.
 * Every accessor stores or returns its argument as given. The maps are kept by reference, not
 * copied, so changes a caller makes to a map after setting it show through the getter.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool;

import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSConnectionConsumerTableBean extends ConsoleValueObject
{
    private int messagesMaximum;
    private String selector;
    private String destination;
    /**
     * Raw Map type, so the compiler checks neither key nor value types. Both maps stay null until
     * their setters are called.
     */
    private Map parentJMSServerKeyAttr;
    private Map parentJMSSessionPoolKeyAttr;

    public void setParentJMSServerKeyAttr(Map parentJMSServerKeyAttr) {
        this.parentJMSServerKeyAttr = parentJMSServerKeyAttr;
    }

    public Map getParentJMSServerKeyAttr() {
        return parentJMSServerKeyAttr;
    }

    public void setParentJMSSessionPoolKeyAttr(Map parentJMSSessionPoolKeyAttr) {
        this.parentJMSSessionPoolKeyAttr = parentJMSSessionPoolKeyAttr;
    }

    public Map getParentJMSSessionPoolKeyAttr() {
        return parentJMSSessionPoolKeyAttr;
    }

    public JMSConnectionConsumerTableBean()
    {
    }

    public int getMessagesMaximum()
    {
        return this.messagesMaximum;
    }

    public void setMessagesMaximum(int value)
    {
        this.messagesMaximum = value;
    }

    public String getSelector()
    {
        return this.selector;
    }

    public void setSelector(String value)
    {
        this.selector = value;
    }

    public String getDestination()
    {
        return this.destination;
    }

    public void setDestination(String value)
    {
        this.destination = value;
    }
}

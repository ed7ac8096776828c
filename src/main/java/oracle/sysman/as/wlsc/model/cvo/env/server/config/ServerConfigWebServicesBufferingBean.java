/*
 * Carries web service buffering settings for a page: a retry count and delay, and, for the request
 * and response queues alike, an enabled flag, a connection factory JNDI name and a transaction
 * flag. Each accessor reads or writes its field directly. String fields start as empty strings
 * rather than null, though every setter still accepts null.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Serial warnings are suppressed and no serialVersionUID is declared, so serialization falls back
 * to an id computed from the class structure.
 */
@SuppressWarnings("serial")
public class ServerConfigWebServicesBufferingBean extends ConsoleValueObject
{

    private int retryCount = 0;

    public int getRetryCount() 
    {
        return retryCount;
    }
    public void setRetryCount(int arg) 
    {
        retryCount = arg;
    }
    
    /**
     * Kept as text, not a number, so any string is stored and no parsing happens here. It is empty
     * until set.
     */
    private String retryDelay = "";

    public String getRetryDelay() 
    {
        return retryDelay;
    }
    public void setRetryDelay(String arg) 
    {
        retryDelay = arg;
    }
    
    private boolean requestQueueEnabled;

    public boolean isRequestQueueEnabled() 
    {
        return requestQueueEnabled;
    }
    public void setRequestQueueEnabled(boolean arg) 
    {
        requestQueueEnabled = arg;
    }
    
    private String requestQueueConnectionFactoryJndiName = "";
    
    public String getRequestQueueConnectionFactoryJndiName() 
    {
        return requestQueueConnectionFactoryJndiName;
    }
    public void setRequestQueueConnectionFactoryJndiName(String arg) 
    {
        requestQueueConnectionFactoryJndiName = arg;
    }
    
    /**
     * The transaction flag is stored apart from requestQueueEnabled, so setting it true while the
     * queue flag is false is accepted.
     */
    private boolean requestQueueTransactionEnabled;

    public boolean isRequestQueueTransactionEnabled() 
    {
        return requestQueueTransactionEnabled;
    }
    public void setRequestQueueTransactionEnabled(boolean arg) 
    {
        requestQueueTransactionEnabled = arg;
    }
    private boolean responseQueueEnabled;

    public boolean isResponseQueueEnabled() 
    {
        return responseQueueEnabled;
    }
    public void setResponseQueueEnabled(boolean arg) 
    {
        responseQueueEnabled = arg;
    }
    
    private String responseQueueConnectionFactoryJndiName = "";
    
    public String getResponseQueueConnectionFactoryJndiName() 
    {
        return responseQueueConnectionFactoryJndiName;
    }
    public void setResponseQueueConnectionFactoryJndiName(String arg) 
    {
        responseQueueConnectionFactoryJndiName = arg;
    }
    
    private boolean responseQueueTransactionEnabled;

    public boolean isResponseQueueTransactionEnabled() 
    {
        return responseQueueTransactionEnabled;
    }
    public void setResponseQueueTransactionEnabled(boolean arg) 
    {
        responseQueueTransactionEnabled = arg;
    }


   
}

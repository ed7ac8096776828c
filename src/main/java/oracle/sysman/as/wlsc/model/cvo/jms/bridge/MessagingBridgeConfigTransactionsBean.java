/*
 * Holds a transaction timeout, a batch size and a batch interval for the transactions page, each
 * stored exactly as given.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.bridge;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Value object for Messaging Bridge configuration Transactions page table.
 */
public class MessagingBridgeConfigTransactionsBean extends ConsoleValueObject {    
    private int transactionTimeout;
    private int batchSize;
    /**
     * batchInterval is a long while the other two values are int, so its getter and setter take
     * and return long.
     */
    private long batchInterval;
    
    public MessagingBridgeConfigTransactionsBean() {
    }

    public int getTransactionTimeout() {
        return this.transactionTimeout;
    }
    public void setTransactionTimeout(int value) {        
        this.transactionTimeout = value;
    }
    
    public int getBatchSize() {
        return this.batchSize;
    }
    public void setBatchSize(int value) {        
        this.batchSize = value;
    }  
    
    public long getBatchInterval() {
        return this.batchInterval;
    }
    public void setBatchInterval(long value) {        
        this.batchInterval = value;
    }       
}

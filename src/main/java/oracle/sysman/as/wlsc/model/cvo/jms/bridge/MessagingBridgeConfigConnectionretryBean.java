/*
 * Holds three integer reconnect delay values: a minimum, an increase and a maximum.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.bridge;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Value object for Connections retry delay configuration table. 
 */
public class MessagingBridgeConfigConnectionretryBean extends ConsoleValueObject {    
    
    /**
     * No order between minimum and maximum is enforced. Any three ints can be stored, and unset
     * values read as 0.
     */
    private int reconnectDelayMinimum;
    private int reconnectDelayIncrease;
    private int reconnectDelayMaximum;
    
    public MessagingBridgeConfigConnectionretryBean() {
    }
    
    public int getReconnectDelayMinimum() {
        return this.reconnectDelayMinimum;
    }
    public void setReconnectDelayMinimum(int value) {        
        this.reconnectDelayMinimum = value;
    }
    
    public int getReconnectDelayIncrease() {
        return this.reconnectDelayIncrease;
    }
    public void setReconnectDelayIncrease(int value) {        
        this.reconnectDelayIncrease = value;
    }
    
    public int getReconnectDelayMaximum() {
        return this.reconnectDelayMaximum;
    }
    public void setReconnectDelayMaximum(int value) {        
        this.reconnectDelayMaximum = value;
    }      
}

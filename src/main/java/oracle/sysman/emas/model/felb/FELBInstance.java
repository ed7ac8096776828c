/*
 * Holds one instance's name, status, host name and a message type and level; getStatus reports the
 * status as an icon path.
 */
package oracle.sysman.emas.model.felb;

public class FELBInstance {
    String name;
    String status;
    String hostName;
    private String messageType;
    private int messageLevel;

    public FELBInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
 
    
    /**
     * @deterministic
     */
        
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @deterministic
     */
    public String getStatus() {
        // Maps the stored status to an icon: exactly "Up" gives /as/felb/Up.gif and any other
        // value, such as "up" or "Down", gives /as/felb/Down.gif; setStatus must be called first,
        // since a null status throws NullPointerException.
        String iconName = null;
               
        if (status.equals("Up"))
            iconName = "/as/felb/Up.gif" ;
        else 
            iconName ="/as/felb/Down.gif" ;
        
        return iconName ;                
    }
    
    public void setMessageType(String value){
        messageType = value;
    }
    
    public String getMessageType(){
        return messageType;
    }
   
    public void setMessageLevel(int value){    
        messageLevel = value;
    }
    
    public int getMessageLevel(){
        return messageLevel ;
    }
    
    public void setHostName(String name){
        hostName = name;    
    }
    
    public String getHostName(){
        return hostName ;
    }
    
}

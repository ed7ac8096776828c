/*
 * Carries the settings of one bridge destination as a set of independent strings: naming and
 * lookup values, connection details, a destination type and user credentials. Each property has a
 * plain getter and setter. Nothing in the class checks a value or relates one value to another.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.bridge;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Value object for JMS Bridge Destination configuration table. 
 */
public class JMSBridgeDestinationConfigBean extends ConsoleValueObject {    
    private String name;
    private String adapterJNDIName;
    private String classpath;
    private String connectionURL;
    private String initialContextFactory;
    private String connectionFactoryJNDIName;
    private String destinationJNDIName;
    private String destinationType;
    private String userName;
    /**
     * The password and its confirmation are stored as two separate strings; no method here
     * compares them.
     */
    private String userPassword;
    private String confirmUserPassword;

    public JMSBridgeDestinationConfigBean() {
    }
    
    /**
     * getName and setName override the inherited accessors, so the name is read from and written
     * to this class's own field.
     */
    @Override
    public String getName() {
        return this.name;       
    }
    @Override
    public void setName(String value) {        
        this.name = value;
    }

    public String getAdapterJNDIName() {
        return this.adapterJNDIName;
    }

    public void setAdapterJNDIName(String value) {
        this.adapterJNDIName = value;
    }    

    public String getClasspath() {
        return this.classpath;
    }

    public void setClasspath(String value) {
        this.classpath = value;
    }    

    public String getConnectionURL() {
        return this.connectionURL;
    }

    public void setConnectionURL(String value) {
        this.connectionURL = value;
    }    
    
    public String getInitialContextFactory() {
        return this.initialContextFactory;
    }

    public void setInitialContextFactory(String value) {
        this.initialContextFactory = value;
    }    
    
    public String getConnectionFactoryJNDIName() {
        return this.connectionFactoryJNDIName;
    }

    public void setConnectionFactoryJNDIName(String value) {
        this.connectionFactoryJNDIName = value;
    }     
    
    public String getDestinationJNDIName() {
        return this.destinationJNDIName;
    }

    public void setDestinationJNDIName(String value) {
        this.destinationJNDIName = value;
    }
    
    public String getDestinationType() {
        return this.destinationType;
    }

    public void setDestinationType(String value) {
        this.destinationType = value;
    }    
    
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }
    
    /**
     * Returns the password string exactly as stored. This class applies no masking or encoding.
     */
    public String getUserPassword() {
        return this.userPassword;
    }

    public void setUserPassword(String value) {
        this.userPassword = value;
    } 
    
    public String getConfirmUserPassword() {
        return this.confirmUserPassword;
    }

    public void setConfirmUserPassword(String value) {
        this.confirmUserPassword = value;
    }    
}

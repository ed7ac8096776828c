package oracle.sysman.as.wlsc.model.cvo.jms.server.config;

import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Value Object used to hold JMS session pool table data
 */
public class JMSSessionPoolTableBean extends ConsoleValueObject {
    
    private String name;
    /**
     * Free text stored as given, null until set.
     */
    private String acknowledgeMode;    
    private String listenerClass;
    /**
     * Defaults to 0 and takes any int, negative included, with no range check here.
     */
    private int sessionsMaximum;
    private boolean transacted;
    private String connectionFactory;
    /**
     * Kept by reference as passed rather than copied, so later changes to the caller's map show
     * through the getter. It is null until set.
     */
    private Map parentJMSServerKeyAttr;
    
    /**
     * Default Constructor
     */
    public JMSSessionPoolTableBean(){
    }

    public void setParentJMSServerKeyAttr(Map attrs){
        parentJMSServerKeyAttr = attrs;
    }
    
    public Map getParentJMSServerKeyAttr(){
        return parentJMSServerKeyAttr;
    }
    
    /**
     * Overrides the parent accessors so the name is held in this class's own field.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the acknowledgeMode.
     */
    public String getAcknowledgeMode() {
        return acknowledgeMode;
    }

    /**
     * @param acknowledgeMode The acknowledgeMode to set.
     */
    public void setAcknowledgeMode(String acknowledgeMode) {
        this.acknowledgeMode = acknowledgeMode;
    }
    
    /**
     * @return Returns the listenerClass.
     */
    public String getListenerClass() {
        return listenerClass;
    }

    /**
     * @param listenerClass The listenerClass to set.
     */
    public void setListenerClass(String listenerClass) {
        this.listenerClass = listenerClass;
    }

    /**
     * @return Returns the sessionsMaximum.
     */
    public int getSessionsMaximum() {
        return sessionsMaximum;
    }

    /**
     * @param sessionsMaximum The sessionsMaximum to set.
     */
    public void setSessionsMaximum(int sessionsMaximum) {
        this.sessionsMaximum = sessionsMaximum;
    }

    /**
     * @return Returns the transacted.
     */
    public boolean getTransacted() {
        return transacted;
    }

    /**
     * @param transacted The transacted to set.
     */
    public void setTransacted(boolean transacted) {
        this.transacted = transacted;
    }

    /**
     * @return Returns the connectionFactory.
     */
    public String getConnectionFactory() {
        return connectionFactory;
    }

    /**
     * @param connectionFactory The connectionFactory to set.
     */
    public void setConnectionFactory(String connectionFactory) {
        this.connectionFactory = connectionFactory;
    }
	  
}

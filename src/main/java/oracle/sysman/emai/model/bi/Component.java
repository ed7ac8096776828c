package oracle.sysman.emai.model.bi;

import java.util.List;

import javax.management.ObjectName;

/**
 * A BI part that can be started and stopped, located by host and port, and possibly containing
 * child components.
 */
public interface Component extends ManagedProcess {

    /**
     * Value of getPort for a component that takes no server requests.
     */
    public static final int NO_PORT = -1;

    /**
     * The host where this component resides.
     */
    public String getHost();

    /**
     * The port number where this component takes server request.
     */
    public int getPort();
    
    /**
     * target name of this component.
     */
    public String getTargetName();
    
    /**
     * target Type of this component.
     */
    public String getTargetType();    

    /**
     * Oracle instance name of this component.
     */
    public String getOracleInstance();

    /**
     * Path of the instance home.
     */
    public String getInstanceHome();

    /**
     * Type of the component that is used for categorizing the metrics.
     */
    public ComponentType getType();

    /**
     * The MBean name of this component.
     */
    public void setMBeanName(ObjectName mBeanName);
    /**
     * Null until setMBeanName has been called.
     */
    public ObjectName getMBeanName();

    /**
     * Returns the child components for this component.
     */
    public Components getChildComponents();
    
    /**
     * Returns a count of the leaf components of this component at a
     * specified status.
     */
    public int countLeafComponentsAtStatus(Status status);

    /**
     * Returns a count of the leaf components of this component of
     * the specified type.
     */
    public int countLeafComponentsByType(ComponentType componentType);

    /**
     * Returns the first child component of this component of
     * the specified type.
     */

    public Component findFirstComponentByType(ComponentType componentType);

    /**
     * Returns a list of the child components of this component of
     * the specified type.
     */
    public List<Component> findComponentsByType(ComponentType componentType);
}

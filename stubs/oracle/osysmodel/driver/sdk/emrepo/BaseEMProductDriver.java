/*
 * Stand-in for the system model library's oracle.osysmodel.driver.sdk.emrepo.BaseEMProductDriver,
 * the base of a product's driver that builds its system's configuration graph from the management
 * repository: the request a product driver makes (the components it requests, and the properties
 * and associations of their classes) and the generic reader (emGeneric, EMGenericDriver) that
 * fills it. Not served by any registry: only the members that this project's code calls, written
 * from the callers. The product driver names its properties in propertyMapping, which the
 * constructors call.
 */
package oracle.osysmodel.driver.sdk.emrepo;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.BaseClass;
import model.SystemInstance;
import model.common.AbstractBaseTarget;

public abstract class BaseEMProductDriver {
    protected EMGenericDriver emGeneric;
    /** The requested components, whose GUID, name and type must be read. */
    protected List<AbstractBaseTarget> requestedAttributes = new ArrayList<AbstractBaseTarget>();
    /** The association name, by component class, by which a component is associated with its parent. */
    protected Map<Class<?>, String> requestedAssociations = new HashMap<Class<?>, String>();
    /** The setter name of each requested property name, by component class. */
    protected Map<Class<?>, Map<String, String>> properySetters = new HashMap<Class<?>, Map<String, String>>();

    public BaseEMProductDriver(String connectionString, String user, String password) throws Exception {
        emGeneric = new EMGenericDriver(connectionString, user, password);
        propertyMapping();
    }

    public BaseEMProductDriver(Connection connection) throws Exception {
        emGeneric = new EMGenericDriver(connection);
        propertyMapping();
    }

    /** Names the properties that the product's components read (requestProperties). */
    protected abstract void propertyMapping();

    /** Requests the properties of the prototype's class: property name to setter name. */
    protected void requestProperties(Map propMethodMap, BaseClass prototype) {
        properySetters.put(prototype.getClass(), new HashMap<String, String>(propMethodMap));
    }

    /** Requests the component: the graph is valid only when the repository holds it. */
    protected void addRequested(AbstractBaseTarget component) {
        requestedAttributes.add(component);
    }

    public abstract SystemInstance buildConfigGraph(String targetGuid) throws Exception;

    public abstract SystemInstance getProductSystemInstance(List collectedTargets, AbstractBaseTarget primaryTarget);
}

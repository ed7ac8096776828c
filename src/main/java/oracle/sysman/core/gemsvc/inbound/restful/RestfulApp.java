/*
 * Mounts the JAX-RS application at emws, with FedServiceRouter as the only resource class; the set
 * is built in the constructor.
 */
package oracle.sysman.core.gemsvc.inbound.restful;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("emws")
public class RestfulApp extends Application {
    private Set<Class<?>> serviceClasses = new HashSet<Class<?>>();

    public RestfulApp() {
        serviceClasses.add(FedServiceRouter.class);
    }

    @Override
    public Set<Class<?>> getClasses() {
        return serviceClasses;
    }

}

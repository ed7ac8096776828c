/*
 * Creates JAX-WS client proxies for service interfaces on APM engines. A proxy class must first be
 * mapped to its service name with registerInterface. A lookup then returns a local implementation
 * registered for the same class and engine key if one exists. Otherwise it gets an
 * APMEngineContext from APMEngineFactory, builds a Service from the context's WSDL location and
 * mapped service name, takes the port and has the context bind the proxy. Service creation runs on
 * a one-thread executor, bounded by a timeout read from a system property.
 */
package oracle.sysman.apm.utils;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import oracle.sysman.emSDK.util.logging.Logger;

public class APMServiceFactory
{

    /**
     * Per-interface record holding the service QName that keys the context's WSDL location, mapped
     * service, port and binding.
     */
    private static class Interface
    {
        private final QName serviceName;

        public Interface(final QName serviceName)
        {
            this.serviceName = serviceName;
        }

        public QName getServiceName()
        {
            return serviceName;
        }
    }

    /**
     * Key for local proxies: proxy class, engine type and engine id. Classes compare by canonical
     * name, so two classes with the same name from different class loaders give equal keys.
     */
    private static class AService
    {

        private final Class serviceProxyClass;

        private final String engineType;

        private final String engineId;

        public AService(final Class serviceProxyClass, final String engineType,
                final String engineId)
        {
            this.serviceProxyClass = serviceProxyClass;
            this.engineType = engineType;
            this.engineId = engineId;
        }

        @Override
        public boolean equals(Object object)
        {
            if ( this == object )
            {
                return true;
            }
            if ( !(object instanceof AService) )
            {
                return false;
            }
            AService other = (AService) object;
            if ( serviceProxyClass == null ? other.serviceProxyClass != null : !serviceProxyClass
                    .getCanonicalName().equals(other.serviceProxyClass.getCanonicalName()) )
            {
                return false;
            }
            if ( engineType == null ? other.engineType != null : !engineType
                    .equals(other.engineType) )
            {
                return false;
            }
            if ( engineId == null ? other.engineId != null : !engineId.equals(other.engineId) )
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            int PRIME = 37;
            int result = 1;
            // Mixes the same three values equals compares, with null as 0, so equal keys hash
            // alike.
            result = PRIME
                    * result
                    + ( (serviceProxyClass == null) ? 0 : serviceProxyClass.getCanonicalName()
                            .hashCode() );
            result = PRIME * result + ( (engineType == null) ? 0 : engineType.hashCode() );
            result = PRIME * result + ( (engineId == null) ? 0 : engineId.hashCode() );
            return result;
        }

        /**
         * Get serviceProxyClass
         * 
         * @return the serviceProxyClass
         */
        public Class getServiceProxyClass()
        {
            return serviceProxyClass;
        }

        /**
         * Get engineType
         * 
         * @return the engineType
         */
        public String getEngineType()
        {
            return engineType;
        }

        /**
         * Get engineId
         * 
         * @return the engineId
         */
        public String getEngineId()
        {
            return engineId;
        }
    }

    /**
     * Must run for a proxy class before any proxy of it is created or a local one registered;
     * registering a class again replaces its service name.
     */
    public static void registerInterface(final Class cls, final QName name)
    {
        Interface iface = new Interface(name);
        ifaces.put(cls, iface);
    }

    /**
     * Resolves the WSDL location for the interface's service, creates the Service under the
     * timeout and returns a port typed as the proxy class. Any failure, including an unregistered
     * class or a missing location, comes out as RuntimeException naming the class.
     */
    private static <T> T createServiceProxy(Class<T> serviceProxyClass, APMEngineContext ctx)
    {
        T svc = null;
        Interface iface = null;
        URL urlLoc = null;
        try
        {
            iface = ifaces.get(serviceProxyClass);
            assert iface != null;

            String loc = ctx.getWsdlLoc(iface.getServiceName());

            if ( loc == null )
            {
                String msg = "Unable to create service proxy: Couldn't find WsdlLocation for "
                        + iface.getServiceName();
                logger.warning(msg);
                throw new IllegalStateException(msg);
            }
            if ( loc.startsWith(".") )
            {
                // relative location is resolved as a resource of the proxy class
                urlLoc = serviceProxyClass.getResource(loc);
            }
            else if ( loc.startsWith("/") && ctx != null )
            {
                urlLoc = new URL(ctx.getBaseAddress() + loc);
            }
            else
            {
                urlLoc = new URL(loc);
            }

            // Service.create reads the WSDL document, so it runs on its own thread to bound the
            // wait; shutdown right after submit lets that thread end once the task finishes.
            final ExecutorService executor = Executors.newFixedThreadPool(1);
            final Future<Service> future = executor.submit(new createServiceCall(urlLoc, ctx
                    .getMappedService(iface.getServiceName())));
            executor.shutdown();
            // A timeout raises TimeoutException, which is wrapped below like any other failure.
            final Service svcProxy = future.get(getServiceTimeout(), TimeUnit.SECONDS);
            QName portName = ctx.getPort(iface.getServiceName());
            // Without a port name, JAX-WS picks the port matching the proxy interface.
            if ( portName != null )
            {
                svc = svcProxy.getPort(portName, serviceProxyClass);
            }
            else
            {
                svc = svcProxy.getPort(serviceProxyClass);
            }

            return svc;
        }
        catch ( Throwable e )
        {
            throw new RuntimeException("Error when creating service proxy for "
                    + serviceProxyClass.getName(), e);
        }
    }

    /**
     * Callable that creates the Service from a WSDL URL and service QName, so it can run under the
     * executor's timeout.
     */
    public static class createServiceCall implements Callable<Service>
    {

        private URL urlLoc;

        private QName qname;

        createServiceCall(final URL urlLoc, final QName qname)
        {
            this.urlLoc = urlLoc;
            this.qname = qname;
        }

        public Service call()
        {
            return Service.create(urlLoc, qname);
        }
    }

    /**
     * Returns the local proxy registered for this class, engine type and id if any; otherwise
     * builds a proxy from the context APMEngineFactory gives for the type and id. Context failures
     * are logged and rethrown as RuntimeException.
     */
    public static <T> T createServiceProxy(Class<T> serviceProxyClass, String engineType,
            String engineId)
    {
        logger.finest("Creating service proxy " + serviceProxyClass.getName() + " for target "
                + engineId);

        Interface iface = ifaces.get(serviceProxyClass);

        // The size check skips building a key when no local proxies exist.
        if ( localProxies.size() > 0 )
        {
            Object cls = localProxies.get(new AService(serviceProxyClass, engineType, engineId));
            if ( cls != null )
            {
                return (T) cls;
            }
        }
        APMEngineContext ctx = null;
        try
        {
            ctx = APMEngineFactory.getEngineContext(engineType, engineId);
        }
        catch ( Exception e )
        {
            logger.warning("Unable to get engine context.", e);

            throw new RuntimeException(e);
        }

        logger.finest("Creating service proxy " + serviceProxyClass.getName() + " for target "
                + engineId);

        T serviceProxy = createServiceProxy(serviceProxyClass, ctx);

        logger.finest("Created service proxy " + serviceProxyClass.getName() + " for target "
                + engineId);

        logger.finest("Begin binding service proxy " + serviceProxyClass.getName()
                + " for target " + engineId);

        // The cast relies on JAX-WS proxies implementing BindingProvider; the class must be
        // registered, since its service name keys the binding.
        ctx.bindServiceProxy(iface.getServiceName(), (BindingProvider) serviceProxy);

        logger.finest("End binding service proxy " + serviceProxyClass.getName() + " for target "
                + engineId);

        return serviceProxy;
    }

    /**
     * Builds a proxy for an explicit endpoint without a registered engine; the context holds a
     * single port for service, with path passed as its WSDL.
     */
    public static <T> T createServiceProxy(Class<T> serviceProxyClass, QName service, String host,
            String port, String path, String user, String passwd, boolean ssl)
    {
        Interface iface = ifaces.get(serviceProxyClass);

        if ( localProxies.size() > 0 )
        {
            // Local proxies are matched with host in the engine type slot and path in the engine
            // id slot, so overriding this overload means registering with those values.
            Object cls = localProxies.get(new AService(serviceProxyClass, host, path));
            if ( cls != null )
            {
                return (T) cls;
            }
        }
        APMEngineContext ctx = null;
        try
        {
            ctx = APMEngineFactory.getEngineContext(service, host, port, path, user, passwd, ssl);
        }
        catch ( Exception e )
        {
            logger.warning("Unable to get engine context.", e);

            throw new RuntimeException(e);
        }

        logger.finest("Creating discovery service proxy " + serviceProxyClass.getName());

        T serviceProxy = createServiceProxy(serviceProxyClass, ctx);

        logger.finest("Created discovery service proxy " + serviceProxyClass.getName());

        logger.finest("Begin binding discovery  service proxy " + serviceProxyClass.getName());

        ctx.bindServiceProxy(iface.getServiceName(), (BindingProvider) serviceProxy);

        logger.finest("End binding discovery  service proxy " + serviceProxyClass.getName());

        return serviceProxy;
    }

    /**
     * Requires the class to be registered with registerInterface; these checks run only with
     * assertions enabled. The same key registered again replaces the earlier implementation.
     */
    public static <T, S extends T> void registerLocalServiceProxy(Class<T> serviceProxyClass,
            String engineType, String engineId, S impl)
    {
        Interface iface = ifaces.get(serviceProxyClass);

        assert iface != null;

        assert serviceProxyClass != null;

        assert engineType != null;

        assert engineId != null;

        assert impl != null;

        AService as = new AService(serviceProxyClass, engineType, engineId);

        localProxies.put(as, impl);
    }

    public static void clearRegisteredLocalServiceProxies()
    {
        // Later lookups build real proxies again.
        localProxies.clear();
    }

    /**
     * For example property "30" gives 30 seconds; unset or "abc" gives 60, the latter with a
     * warning.
     */
    private static int getServiceTimeout()
    {
        final String value = System.getProperty(SERVICE_CREATE_TIMEOUT_PROPERTY);
        int timeout = SERVICE_CREATE_TIMEOUT_DEFAULT;
        if ( value != null )
        {
            try
            {
                timeout = Integer.valueOf(value);
            }
            catch ( NumberFormatException ne )
            {
                // fall back to the default timeout value
                timeout = SERVICE_CREATE_TIMEOUT_DEFAULT;
                logger.warning("Invalid value for property " + SERVICE_CREATE_TIMEOUT_PROPERTY,
                        ne);
            }
        }
        return timeout;
    }

    public static final int SERVICE_CREATE_TIMEOUT_DEFAULT = 60;

    public static final String SERVICE_CREATE_TIMEOUT_PROPERTY = "APM_WEBSERVICE_CREATE_TIMEOUT";

    private static Logger logger = Logger.getLogger(APMServiceFactory.class);

    /**
     * Proxy class to its service record, filled by registerInterface.
     */
    private static Map<Class, Interface> ifaces = new ConcurrentHashMap<Class, Interface>();

    /**
     * Local implementations returned in place of real proxies, keyed by AService.
     */
    private static Map<AService, Object> localProxies = new ConcurrentHashMap<AService, Object>();
}

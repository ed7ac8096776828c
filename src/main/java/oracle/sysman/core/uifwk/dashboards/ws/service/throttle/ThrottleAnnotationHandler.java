/*
 * Registers throttling filters with the JAX-RS runtime, based on three throttle annotation types
 * from two packages. configure runs once per resource method and skips classes outside the
 * oracle.sysman. package tree. It then scans the resource's annotations, and for each one of a
 * listed type it builds a filter through the filter class the annotation names and registers it on
 * the feature context. Reflection failures while building a filter are logged and rethrown as
 * WebApplicationException.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

import oracle.sysman.emSDK.util.logging.Logger;

// this class is used to register filters to handle throttling annotations at runtime
@Provider
public class ThrottleAnnotationHandler implements DynamicFeature  {

    /**
     * Annotation types that trigger filter registration; each annotation found on a resource is
     * compared against this list.
     */
    Class[] throttleAnnotationTypes = { MaxConcurrentAccess.class,
        oracle.sysman.db.restfulapi.throttle.MaxConcurrentAccess.class,
        oracle.sysman.db.restfulapi.throttle.MaxUserRequestPerTimeInterval.class };
    List<Class> throttleAnnotations = Arrays.asList(throttleAnnotationTypes);

    private final Logger logger = Logger.getLogger(ThrottleAnnotationHandler.class);

    @Override
    public void configure(final ResourceInfo resourceInfo, final FeatureContext context) {
        Method method = resourceInfo.getResourceMethod();
        Annotation[] annotations = resourceInfo.getResourceClass().getAnnotations();
        // Only resource classes whose canonical name contains this text get throttling filters.
        if (!resourceInfo.getResourceClass().getCanonicalName().contains("oracle.sysman."))
            return;

        // for annotations defined on class don't check method
        if (annotations != null)
        {
          try {
            inspectClassLevelAnnotations(resourceInfo.getResourceClass(),resourceInfo, context);
          } catch (IllegalAccessException | InstantiationException | InvocationTargetException
              | NoSuchMethodException e) {
            // getMessage can be null, so a literal is logged in its place.
            String msg = e.getMessage() == null ? "null" : e.getMessage();
            logger.severe("Error while registering REST resources annotation based throttle handlers:"+msg);
            throw new WebApplicationException(e);
          }
        }
        else
        {
            try {
                inspectMethodLevelAnnotations(method, resourceInfo, context);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException
                    | NoSuchMethodException e) {
                String msg = e.getMessage() == null ? "null" : e.getMessage();
                logger.severe("Error while registering REST resources annotation based throttle handlers:"+msg);
                throw new WebApplicationException(e);
            }
        }
    }

    private void inspectMethodLevelAnnotations(final Method method, final ResourceInfo resourceInfo, final FeatureContext context) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Annotation[] annotations = method.getAnnotations();

        for(Annotation ann: annotations)
        {
            for(Class throttleAnn : throttleAnnotations)
            {
                // Annotation types cannot extend each other, so this test holds only when the
                // found annotation is exactly one of the listed types.
                if(ann.annotationType().isAssignableFrom(throttleAnn))
                {
                    registerHandler(ann, method, resourceInfo, context);
                }
            }
        }

    }

    private void inspectClassLevelAnnotations(final Class resourceClass, final ResourceInfo resourceInfo,
                                              final FeatureContext context) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Annotation[] annotations = resourceClass.getAnnotations();

        for(Annotation ann: annotations)
        {
            for(Class throttleAnn : throttleAnnotations)
            {
                if(ann.annotationType().isAssignableFrom(throttleAnn))
                {
                    // The context belongs to the resource method being configured, so a
                    // class-level annotation leads to one filter registration per method of that
                    // class.
                    registerHandler(ann, resourceClass, resourceInfo, context);
                }
            }
        }

    }


    private void registerHandler(final Annotation annotation, final Object method, final ResourceInfo resourceInfo,
                                 final FeatureContext context)
        throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // The package's own MaxConcurrentAccess is read directly. Its filterClass,
        // ThrottleCounterFilter by default, needs a public constructor taking that annotation, or
        // getConstructor throws NoSuchMethodException.
        if(annotation.annotationType().isAssignableFrom(MaxConcurrentAccess.class))
        {
            MaxConcurrentAccess ann = (MaxConcurrentAccess) annotation;
            Class handlerFilter = ann.filterClass();
            Constructor constructor = handlerFilter.getConstructor(MaxConcurrentAccess.class);
              // A new filter instance is registered each time, so each resource method gets its
              // own filter object.
              context.register(constructor.newInstance(ann));
        }
        else
        {
            // The database REST API's throttle annotations name their filter class alike; it is
            // built with the annotation.
            Class handlerFilter = (Class) annotation.annotationType().getMethod("filterClass").invoke(annotation);
            // A missing filterClass method or a missing matching constructor throws
            // NoSuchMethodException, which configure logs and rethrows.
            Constructor constructor = handlerFilter.getConstructor(annotation.annotationType());
            context.register(constructor.newInstance(annotation));
        }
    }

}

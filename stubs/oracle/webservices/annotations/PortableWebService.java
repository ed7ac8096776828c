// Stand-in for the application server's web service annotation (not served): it marks a web
// service endpoint or its interface, as javax.jws.WebService does, with the same elements.
package oracle.webservices.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PortableWebService
{
  String name() default "";

  String targetNamespace() default "";

  String serviceName() default "";

  String portName() default "";

  String endpointInterface() default "";
}

// Stand-in for the application server's web service annotation (not served): it names the
// security policy that the server applies to the calls of a web service endpoint.
package oracle.webservices.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SecurityPolicy
{
  String value();
}

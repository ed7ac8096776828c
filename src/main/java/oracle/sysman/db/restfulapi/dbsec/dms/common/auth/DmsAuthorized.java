/*
 * Name-binding marker for resource classes or methods; JAX-RS applies filters carrying this same
 * annotation only to what it marks.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.auth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

@NameBinding
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DmsAuthorized {
}

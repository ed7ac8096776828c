/*
 * Supplies one preconfigured Jackson ObjectMapper to JAX-RS, but only for classes whose package
 * name starts with the dms package path. For any other class it returns null, so the runtime must
 * get its mapper from somewhere else. The mapper is built once in the constructor and the same
 * instance is returned for every matching lookup. It reads JAXB annotations before Jackson ones,
 * drops unknown JSON properties instead of failing, and matches enum constants without regard to
 * letter case.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.mapper;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;
import com.sun.jersey.core.util.Priority;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

/**
 * A Jackson object mapper for the DMS resource classes.
 * This object mapper is required, so Jackson can serialize and deserialize the various JAX-B annotated classes.
 */
@Provider
@Produces(MediaType.APPLICATION_JSON)
@Priority(1)
public class DmsObjectMapper implements ContextResolver<ObjectMapper> {

    /**
     * Created once per provider instance and never reconfigured afterwards, so every matching
     * class shares the same settings.
     */
    private final ObjectMapper objectMapper;

    public DmsObjectMapper() {
        this.objectMapper = createObjectMapper();
    }

    @Override
    public ObjectMapper getContext(final Class<?> aClass)
    {
        // String.matches must match the whole package name, hence the trailing wildcard;
        // subpackages such as the masking beans and mappers packages therefore also get this
        // mapper.
        if (aClass.getPackage().getName().matches("^oracle\\.sysman\\.db\\.restfulapi\\.dbsec\\.dms.*")) {
            return objectMapper;
        }
        return null;
    }

    private static ObjectMapper createObjectMapper() {
        // With FAIL_ON_UNKNOWN_PROPERTIES off, a payload with an extra field still binds and the
        // field is dropped; with ACCEPT_CASE_INSENSITIVE_ENUMS on, "hex" and "HEX" bind to the
        // same constant.
        return new ObjectMapper()
                .setAnnotationIntrospector(createJaxbJacksonAnnotationIntrospector())
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true);
    }

    private static AnnotationIntrospector createJaxbJacksonAnnotationIntrospector() {
        // The JAXB introspector is built on Jackson's shared default TypeFactory rather than a
        // private one.
        final AnnotationIntrospector jaxbIntrospector = new JaxbAnnotationIntrospector(TypeFactory.defaultInstance());
        final AnnotationIntrospector jacksonIntrospector = new JacksonAnnotationIntrospector();
        // JAXB annotations take precedence, Jackson annotations are the fallback
        return AnnotationIntrospector.pair(jaxbIntrospector, jacksonIntrospector);
    }
}

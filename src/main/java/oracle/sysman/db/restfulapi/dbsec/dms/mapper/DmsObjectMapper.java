/*
 * Gives Jersey one shared Jackson ObjectMapper for classes in the dms packages, built once when
 * the provider is constructed. The mapper reads JAXB annotations first and falls back to Jackson's
 * own annotations. It ignores unknown JSON properties and matches enum names regardless of case.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.mapper;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import javax.annotation.Priority;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

/**
 * Used by Jersey for mapping JSON to Java Objects. The ObjectMapper used by Jersey is
 * derived from this class.
 */
@Provider
@Produces(MediaType.APPLICATION_JSON)
@Priority(1)
public class DmsObjectMapper implements ContextResolver<ObjectMapper> {

    private final ObjectMapper objectMapper;

    public DmsObjectMapper(){
        this.objectMapper = createObjectMapper();
    }

    @Override
    public ObjectMapper getContext(Class<?> clazz) {
        // Returning null for classes outside the dms packages tells JAX-RS that this resolver does
        // not serve them, so their serialization is left to another provider.
        if(clazz.getPackage().getName().matches("^oracle\\.sysman\\.db\\.restfulapi\\.dbsec\\.dms.*")) {
            return objectMapper;
        }
        else {
            return null;
        }
    }

    private static ObjectMapper createObjectMapper() {
        return new ObjectMapper()
                .setAnnotationIntrospector(createJaxbJacksonAnnotationIntrospector())
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true);

    }

    /**
     * In the pair, the JAXB introspector is the primary one, so where both kinds of annotation
     * describe the same member, the JAXB setting wins.
     */
    private static AnnotationIntrospector createJaxbJacksonAnnotationIntrospector() {
        final AnnotationIntrospector jaxbIntrospector =
                new JaxbAnnotationIntrospector(TypeFactory.defaultInstance());
        final AnnotationIntrospector jacksonIntrospector =
                new JacksonAnnotationIntrospector();
        return AnnotationIntrospector.pair(jaxbIntrospector, jacksonIntrospector);
    }

}

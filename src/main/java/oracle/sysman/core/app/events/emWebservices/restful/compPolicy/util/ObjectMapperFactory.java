package oracle.sysman.core.app.events.emWebservices.restful.compPolicy.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The JSON mappers that the console's REST clients read the web services' answers with.
 */
public class ObjectMapperFactory
{
  /** The configurations of a mapper. */
  public enum ConfigType
  {
    /** Fields of an answer that its class doesn't have are passed over. */
    DEFAULT
  }

  public static ObjectMapper getObjectMapper(ConfigType type)
  {
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    return mapper;
  }
}

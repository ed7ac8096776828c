package oracle.sysman.db.provisioning.model.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;

/**
 * Reads the patch list that a maintenance window's input data carries, in the properties form
 * ("name=value" a line).
 */
public class PatchPlanParserUtil
{
  /** The names and values of the properties; an empty map for null. */
  public static Map<String, String> parse(String properties) throws PatchCLIException
  {
    Map<String, String> nameValueMap = new LinkedHashMap<String, String>();
    if (properties == null)
      return nameValueMap;
    Properties props = new Properties();
    try
    {
      props.load(new StringReader(properties));
    }
    catch (IOException | IllegalArgumentException e)
    {
      throw new PatchCLIException("Unable to parse the patch list", e);
    }
    for (String name : props.stringPropertyNames())
      nameValueMap.put(name, props.getProperty(name));
    return nameValueMap;
  }
}

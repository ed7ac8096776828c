package oracle.sysman.db.restfulapi.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.annotation.JsonAnyGetter;

/**
 * Base of the test master database resources: the context of each request (no managers of its
 * own), the test masters that the repository lists turned into resources, and the check that a
 * request names every mandatory property.
 */
public abstract class CommonTestMasterAPI extends DbAbstractRestAPI
{
  @Override
  public void initializeManager() throws Exception
  {
  }

  /**
   * One resource per distinct test master row: rows that hold the same values are one
   * resource. The order of the rows is kept.
   */
  protected Set<DBRestfulResource> convertTestMastersToSet(List<Map<String, String>> testMasters)
  {
    Set<DBRestfulResource> resources = new LinkedHashSet<DBRestfulResource>();
    for (Map<String, String> testMaster : testMasters)
    {
      resources.add(new TestMasterResource(testMaster));
    }
    return resources;
  }

  /**
   * One message for each mandatory property that the request doesn't name; empty when it names
   * them all.
   */
  protected List<String> mandatoryValidations(List<String> mandatory, Set<String> given)
  {
    List<String> errors = new ArrayList<String>();
    for (String property : mandatory)
    {
      if (!given.contains(property))
      {
        errors.add("Mandatory property " + property + " is missing.");
      }
    }
    return errors;
  }

  /**
   * A test master database as the repository lists it: its properties are its JSON fields.
   */
  public static class TestMasterResource extends DBRestfulResource
  {
    private final Map<String, String> properties;

    public TestMasterResource(Map<String, String> properties)
    {
      this.properties = properties;
    }

    @JsonAnyGetter
    public Map<String, String> getProperties()
    {
      return properties;
    }

    @Override
    public boolean equals(Object other)
    {
      return other instanceof TestMasterResource
             && properties.equals(((TestMasterResource) other).properties);
    }

    @Override
    public int hashCode()
    {
      return properties.hashCode();
    }
  }
}

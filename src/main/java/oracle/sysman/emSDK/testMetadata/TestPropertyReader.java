package oracle.sysman.emSDK.testMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The metadata of a test type with its properties and their groups, as the test's pages read
 * them (TestMetadataUtil.readProperties).
 */
public class TestPropertyReader extends TestMetadata
{
  private List properties = new ArrayList();
  private Map propertiesByName = new HashMap();
  private List groups = new ArrayList();

  void addProperty(TestProperty property)
  {
    this.properties.add(property);
    this.propertiesByName.put(property.getPropertyName(), property);
  }

  void addGroup(TestPropertyGroup group)
  {
    this.groups.add(group);
  }

  /** Null for a property that the test type does not have. */
  public TestProperty getPropertyByName(String name)
  {
    return (TestProperty)this.propertiesByName.get(name);
  }

  /** The properties at the level that belong to no group, in their order. */
  public TestProperty[] getStrayProperties(String level)
  {
    List ret = new ArrayList();
    for (int i = 0; i < this.properties.size(); i++)
    {
      TestProperty tp = (TestProperty)this.properties.get(i);
      if (tp.getGroupName() == null && tp.isAtLevel(level))
        ret.add(tp);
    }
    return (TestProperty[])ret.toArray(new TestProperty[ret.size()]);
  }

  /** The groups that hold a property at the level, in their order. */
  public TestPropertyGroup[] getGroups(String level)
  {
    List ret = new ArrayList();
    for (int i = 0; i < this.groups.size(); i++)
    {
      TestPropertyGroup group = (TestPropertyGroup)this.groups.get(i);
      if (group.getProperties(level).length > 0)
        ret.add(group);
    }
    return (TestPropertyGroup[])ret.toArray(new TestPropertyGroup[ret.size()]);
  }
}

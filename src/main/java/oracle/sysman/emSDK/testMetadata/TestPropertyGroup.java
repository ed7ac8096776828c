package oracle.sysman.emSDK.testMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of a test type's properties, shown under one header.
 */
public class TestPropertyGroup
{
  private String groupName = null;
  private String displayName = null;
  private String displayID = null;
  private List properties = new ArrayList();

  TestPropertyGroup(String groupName, String displayName, String displayID)
  {
    this.groupName = groupName;
    this.displayName = displayName;
    this.displayID = displayID;
  }

  void addProperty(TestProperty property)
  {
    this.properties.add(property);
  }

  public String getGroupName()
  {
    return this.groupName;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public String getDisplayID()
  {
    return this.displayID;
  }

  /** The group's properties that stand at the level, in their order. */
  public TestProperty[] getProperties(String level)
  {
    List ret = new ArrayList();
    for (int i = 0; i < this.properties.size(); i++)
    {
      TestProperty tp = (TestProperty)this.properties.get(i);
      if (tp.isAtLevel(level))
        ret.add(tp);
    }
    return (TestProperty[])ret.toArray(new TestProperty[ret.size()]);
  }
}

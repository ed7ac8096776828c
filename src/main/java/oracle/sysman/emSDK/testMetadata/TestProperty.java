package oracle.sysman.emSDK.testMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One property of a test type as its pages show it: name, label, type, default value, the
 * levels (test, step, ...) it stands at and whether it is optional there, its choices and
 * qualifiers (width, height and the like).
 */
public class TestProperty
{
  private String propertyName = null;
  private String displayName = null;
  private String displayID = null;
  private int propertyType = 0;
  private Object defaultValue = null;
  private boolean hidden = false;
  private boolean password = false;
  private String groupName = null;
  /** Level name to Boolean: optional at that level. */
  private Map levels = new HashMap();
  private List choices = new ArrayList();
  private Map qualifiers = new HashMap();

  TestProperty(String propertyName, String displayName, String displayID, int propertyType,
               Object defaultValue, boolean hidden, boolean password, String groupName)
  {
    this.propertyName = propertyName;
    this.displayName = displayName;
    this.displayID = displayID;
    this.propertyType = propertyType;
    this.defaultValue = defaultValue;
    this.hidden = hidden;
    this.password = password;
    this.groupName = groupName;
  }

  void addLevel(String level, boolean optional)
  {
    this.levels.put(level, Boolean.valueOf(optional));
  }

  void addChoice(TestPropertyChoice choice)
  {
    this.choices.add(choice);
  }

  void addQualifier(TestQualifier qual)
  {
    this.qualifiers.put(qual.getName(), qual);
  }

  boolean isAtLevel(String level)
  {
    return this.levels.containsKey(level);
  }

  String getGroupName()
  {
    return this.groupName;
  }

  public String getPropertyName()
  {
    return this.propertyName;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public String getDisplayID()
  {
    return this.displayID;
  }

  public int getPropertyType()
  {
    return this.propertyType;
  }

  public Object getDefaultValue()
  {
    return this.defaultValue;
  }

  public boolean getHidden()
  {
    return this.hidden;
  }

  public boolean getIsPassword()
  {
    return this.password;
  }

  /**
   * Optional at the level; a property that does not stand at the level is optional there.
   */
  public boolean getIsOptional(String level)
  {
    Boolean optional = (Boolean)this.levels.get(level);
    return optional == null || optional.booleanValue();
  }

  /** The choices in their order; an empty array when the value is free. */
  public TestPropertyChoice[] getChoices()
  {
    return (TestPropertyChoice[])this.choices.toArray(new TestPropertyChoice[this.choices.size()]);
  }

  /** Null for an unknown qualifier as for one without value. */
  public String getQualifierValueAsString(String name) throws TestMetadataException
  {
    TestQualifier qual = (TestQualifier)this.qualifiers.get(name);
    return (qual == null) ? null : qual.getValueAsString();
  }

  /** A qualifier whose value is no number is an error of the metadata. */
  public Number getQualifierValueAsNumber(String name) throws TestMetadataException
  {
    TestQualifier qual = (TestQualifier)this.qualifiers.get(name);
    try
    {
      return (qual == null) ? null : qual.getValueAsNumber();
    }
    catch (NumberFormatException ex)
    {
      throw new TestMetadataException("Qualifier " + name + " of property " + propertyName +
                                      " is no number: " + qual.getValueAsString());
    }
  }
}

/*
 * Maps the ConfigurationSearch XML document to Java objects through JAXB with field access.
 * Unmarshalling writes the protected fields directly, so the getters and setters serve only code
 * that reads or builds a search. The root holds a Name, an optional Description, a SearchContext
 * and one FilterSection tree, written in the order propOrder gives. Name, Description and
 * SearchContext are nested static classes, each bound on its own fields in the same way. A field
 * left null is not written when the object is marshalled.
 */
package oracle.sysman.core.config.ecm.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A configuration search definition as XML: the search's name, description and context (the
 * targets and configuration item it searches) and its root filter section.
 */
@XmlRootElement(name = "ConfigurationSearch")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "name", "description", "searchContext", "filterSection" })
public class ConfigurationSearch
{
  // required = true only marks the element as required in a generated schema. Without a schema set
  // on the unmarshaller, a document lacking Name still loads, and getName then returns null.
  @XmlElement(name = "Name", required = true)
  protected Name name;
  @XmlElement(name = "Description")
  protected Description description;
  // Required in the same schema-only sense as Name, so a loaded search can still have a null
  // context.
  @XmlElement(name = "SearchContext", required = true)
  protected SearchContext searchContext;
  // The single top-level section of the search. Deeper sections hang below it through
  // FilterSection's own list of children.
  @XmlElement(name = "FilterSection", required = true)
  protected FilterSection filterSection;

  public Name getName()
  {
    return name;
  }

  public void setName(Name name)
  {
    this.name = name;
  }

  public Description getDescription()
  {
    return description;
  }

  public void setDescription(Description description)
  {
    this.description = description;
  }

  public SearchContext getSearchContext()
  {
    return searchContext;
  }

  public void setSearchContext(SearchContext searchContext)
  {
    this.searchContext = searchContext;
  }

  public FilterSection getFilterSection()
  {
    return filterSection;
  }

  public void setFilterSection(FilterSection filterSection)
  {
    this.filterSection = filterSection;
  }

  /** The search's internal name, with its display name as an attribute. */
  @XmlAccessorType(XmlAccessType.FIELD)
  public static class Name
  {
    @XmlValue
    protected String value;
    /**
     * Stays null when the attribute is absent and is written back only when non-null.
     */
    @XmlAttribute(name = "displayName")
    protected String displayName;

    public String getValue()
    {
      return value;
    }

    public void setValue(String value)
    {
      this.value = value;
    }

    public String getDisplayName()
    {
      return displayName;
    }

    public void setDisplayName(String displayName)
    {
      this.displayName = displayName;
    }
  }

  // Wraps only the element text. When the Description element is absent, the root's description
  // field stays null rather than holding an empty object.
  @XmlAccessorType(XmlAccessType.FIELD)
  public static class Description
  {
    @XmlValue
    protected String value;

    public String getValue()
    {
      return value;
    }

    public void setValue(String value)
    {
      this.value = value;
    }
  }

  /** What the search runs over: the target (or a member of a composite target) and the item. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(propOrder = { "targetName", "targetType", "configurationItemType", "snapshotType",
                         "memberOfTargetName", "memberOfTargetType", "owner", "onHost" })
  public static class SearchContext
  {
    // Every context element is optional: one missing from the document stays null, and a null
    // field is left out on marshalling. A field added to this class must also be listed in its
    // propOrder, or JAXB refuses to build the context.
    @XmlElement(name = "TargetName")
    protected String targetName;
    @XmlElement(name = "TargetType")
    protected String targetType;
    @XmlElement(name = "ConfigurationItemType")
    protected String configurationItemType;
    @XmlElement(name = "SnapshotType")
    protected String snapshotType;
    @XmlElement(name = "MemberOfTargetName")
    protected String memberOfTargetName;
    @XmlElement(name = "MemberOfTargetType")
    protected String memberOfTargetType;
    @XmlElement(name = "Owner")
    protected String owner;
    @XmlElement(name = "OnHost")
    protected String onHost;

    public String getTargetName()
    {
      return targetName;
    }

    public void setTargetName(String targetName)
    {
      this.targetName = targetName;
    }

    public String getTargetType()
    {
      return targetType;
    }

    public void setTargetType(String targetType)
    {
      this.targetType = targetType;
    }

    public String getConfigurationItemType()
    {
      return configurationItemType;
    }

    public void setConfigurationItemType(String configurationItemType)
    {
      this.configurationItemType = configurationItemType;
    }

    public String getSnapshotType()
    {
      return snapshotType;
    }

    public void setSnapshotType(String snapshotType)
    {
      this.snapshotType = snapshotType;
    }

    public String getMemberOfTargetName()
    {
      return memberOfTargetName;
    }

    public void setMemberOfTargetName(String memberOfTargetName)
    {
      this.memberOfTargetName = memberOfTargetName;
    }

    public String getMemberOfTargetType()
    {
      return memberOfTargetType;
    }

    public void setMemberOfTargetType(String memberOfTargetType)
    {
      this.memberOfTargetType = memberOfTargetType;
    }

    public String getOwner()
    {
      return owner;
    }

    public void setOwner(String owner)
    {
      this.owner = owner;
    }

    public String getOnHost()
    {
      return onHost;
    }

    public void setOnHost(String onHost)
    {
      this.onHost = onHost;
    }
  }
}

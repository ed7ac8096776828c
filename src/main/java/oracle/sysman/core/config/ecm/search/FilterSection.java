/*
 * Binds one FilterSection element through JAXB field access. Its Filters child comes first, then
 * any nested FilterSection children, so a search forms a tree of sections of any depth. The
 * remaining fields are attributes of the element. Unmarshalling fills the fields directly. Code
 * that builds a tree adds child sections through the list returned by getFilterSection, since that
 * list has no setter.
 */
package oracle.sysman.core.config.ecm.search;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One section of a configuration search: the item it searches (a target type, item type 0, or a
 * configuration item), how it joins its parent, its filters and its nested sections.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "filters", "filterSection" })
public class FilterSection
{
  @XmlElement(name = "Filters")
  protected Filters filters;
  @XmlElement(name = "FilterSection")
  protected List<FilterSection> filterSection;
  @XmlAttribute(name = "item")
  protected String item;
  // A primitive byte, so a missing itemType attribute reads as 0. The attribute is also always
  // written, as itemType="0" when it was never set.
  @XmlAttribute(name = "itemType")
  protected byte itemType;
  @XmlAttribute(name = "path")
  protected String path;
  @XmlAttribute(name = "targetType")
  protected String targetType;
  @XmlAttribute(name = "snapshotType")
  protected String snapshotType;
  // Byte wrappers, unlike itemType: a missing attribute stays null and is not written back.
  @XmlAttribute(name = "membershipCondition")
  protected Byte membershipCondition;
  @XmlAttribute(name = "filterConjunction")
  protected Byte filterConjunction;
  @XmlAttribute(name = "joinType")
  protected Byte joinType;

  public Filters getFilters()
  {
    return filters;
  }

  public void setFilters(Filters filters)
  {
    this.filters = filters;
  }

  /** The nested sections, a live list. */
  public List<FilterSection> getFilterSection()
  {
    // Created on first call, so the getter never returns null. A section without children marshals
    // no FilterSection elements whether this list is null or empty.
    if (filterSection == null)
      filterSection = new ArrayList<FilterSection>();
    return filterSection;
  }

  public String getItem()
  {
    return item;
  }

  public void setItem(String item)
  {
    this.item = item;
  }

  public byte getItemType()
  {
    return itemType;
  }

  public void setItemType(byte itemType)
  {
    this.itemType = itemType;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getSnapshotType()
  {
    return snapshotType;
  }

  public void setSnapshotType(String snapshotType)
  {
    this.snapshotType = snapshotType;
  }

  public Byte getMembershipCondition()
  {
    return membershipCondition;
  }

  public void setMembershipCondition(Byte membershipCondition)
  {
    this.membershipCondition = membershipCondition;
  }

  public Byte getFilterConjunction()
  {
    return filterConjunction;
  }

  public void setFilterConjunction(Byte filterConjunction)
  {
    this.filterConjunction = filterConjunction;
  }

  public Byte getJoinType()
  {
    return joinType;
  }

  public void setJoinType(Byte joinType)
  {
    this.joinType = joinType;
  }
}

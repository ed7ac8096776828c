/*
 * Binds one Change element: sixteen repeatable child lists of add, update, delete and remove
 * entries for facets, rules, standards and standard groups, plus a Version string. JAXB reads and
 * writes the fields directly because access is FIELD, so an element missing from the XML leaves
 * its field null. All sixteen list getters follow one pattern: they create an empty ArrayList on
 * first call and return the live list, which callers add to in place of a setter. Only Version has
 * a setter.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ChangeT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeT")
public class ChangeT {
  /**
   * The sixteen list fields fall into four families by element-name prefix: six Add, four Update,
   * four Delete and two Remove. Each stays null until unmarshalling finds a matching element or
   * its getter is called.
   */
  @XmlElement(name = "AddFacet")
  protected List<AddFacetT> addFacet;
  @XmlElement(name = "AddRule")
  protected List<AddRuleT> addRule;
  @XmlElement(name = "AddStandard")
  protected List<AddStandardT> addStandard;
  @XmlElement(name = "AddStandardGroup")
  protected List<AddStandardGroupT> addStandardGroup;
  @XmlElement(name = "AddStandardReferenceToStandardGroup")
  protected List<AddStandardReferenceToStandardGroupT> addStandardReferenceToStandardGroup;
  @XmlElement(name = "AddSubGroupWithinStandardGroup")
  protected List<AddSubGroupWithinStandardGroupT> addSubGroupWithinStandardGroup;
  @XmlElement(name = "UpdateFacet")
  protected List<UpdateFacetT> updateFacet;
  @XmlElement(name = "UpdateRule")
  protected List<UpdateRuleT> updateRule;
  @XmlElement(name = "UpdateStandard")
  protected List<UpdateStandardT> updateStandard;
  @XmlElement(name = "UpdateStandardGroup")
  protected List<UpdateStandardGroupT> updateStandardGroup;
  @XmlElement(name = "DeleteFacet")
  protected List<DeleteFacetT> deleteFacet;
  @XmlElement(name = "DeleteRule")
  protected List<DeleteRuleT> deleteRule;
  @XmlElement(name = "DeleteStandard")
  protected List<DeleteStandardT> deleteStandard;
  @XmlElement(name = "DeleteStandardGroup")
  protected List<DeleteStandardGroupT> deleteStandardGroup;
  @XmlElement(name = "RemoveStandardReferenceFromStandardGroup")
  protected List<RemoveStandardReferenceFromStandardGroupT> removeStandardReferenceFromStandardGroup;
  @XmlElement(name = "RemoveSubGroupFromStandardGroup")
  protected List<RemoveSubGroupFromStandardGroupT> removeSubGroupFromStandardGroup;
  /**
   * Version is kept as the raw element text with no parsing or comparison here, and it stays null
   * when the element is absent.
   */
  @XmlElement(name = "Version")
  protected String version;

  /**
   * Example of the shared getter pattern. With no AddFacet in the input, the first call stores and
   * returns a new empty list, and a second call returns that same list. After
   * getAddFacet().add(f), a marshal writes one AddFacet element.
   */
  public List<AddFacetT> getAddFacet() {
    if (addFacet == null) {
      addFacet = new ArrayList<AddFacetT>();
    }
    return addFacet;
  }

  public List<AddRuleT> getAddRule() {
    if (addRule == null) {
      addRule = new ArrayList<AddRuleT>();
    }
    return addRule;
  }

  public List<AddStandardT> getAddStandard() {
    if (addStandard == null) {
      addStandard = new ArrayList<AddStandardT>();
    }
    return addStandard;
  }

  public List<AddStandardGroupT> getAddStandardGroup() {
    if (addStandardGroup == null) {
      addStandardGroup = new ArrayList<AddStandardGroupT>();
    }
    return addStandardGroup;
  }

  public List<AddStandardReferenceToStandardGroupT> getAddStandardReferenceToStandardGroup() {
    if (addStandardReferenceToStandardGroup == null) {
      addStandardReferenceToStandardGroup = new ArrayList<AddStandardReferenceToStandardGroupT>();
    }
    return addStandardReferenceToStandardGroup;
  }

  public List<AddSubGroupWithinStandardGroupT> getAddSubGroupWithinStandardGroup() {
    if (addSubGroupWithinStandardGroup == null) {
      addSubGroupWithinStandardGroup = new ArrayList<AddSubGroupWithinStandardGroupT>();
    }
    return addSubGroupWithinStandardGroup;
  }

  /**
   * Update lists behave like the add lists: the getters never return null and hand out the live
   * list, so clearing it drops those elements from the next marshal.
   */
  public List<UpdateFacetT> getUpdateFacet() {
    if (updateFacet == null) {
      updateFacet = new ArrayList<UpdateFacetT>();
    }
    return updateFacet;
  }

  public List<UpdateRuleT> getUpdateRule() {
    if (updateRule == null) {
      updateRule = new ArrayList<UpdateRuleT>();
    }
    return updateRule;
  }

  public List<UpdateStandardT> getUpdateStandard() {
    if (updateStandard == null) {
      updateStandard = new ArrayList<UpdateStandardT>();
    }
    return updateStandard;
  }

  public List<UpdateStandardGroupT> getUpdateStandardGroup() {
    if (updateStandardGroup == null) {
      updateStandardGroup = new ArrayList<UpdateStandardGroupT>();
    }
    return updateStandardGroup;
  }

  /**
   * Delete lists use the same lazy creation. An empty list and a null field both marshal to no
   * DeleteFacet elements, because no wrapper element is declared.
   */
  public List<DeleteFacetT> getDeleteFacet() {
    if (deleteFacet == null) {
      deleteFacet = new ArrayList<DeleteFacetT>();
    }
    return deleteFacet;
  }

  public List<DeleteRuleT> getDeleteRule() {
    if (deleteRule == null) {
      deleteRule = new ArrayList<DeleteRuleT>();
    }
    return deleteRule;
  }

  public List<DeleteStandardT> getDeleteStandard() {
    if (deleteStandard == null) {
      deleteStandard = new ArrayList<DeleteStandardT>();
    }
    return deleteStandard;
  }

  public List<DeleteStandardGroupT> getDeleteStandardGroup() {
    if (deleteStandardGroup == null) {
      deleteStandardGroup = new ArrayList<DeleteStandardGroupT>();
    }
    return deleteStandardGroup;
  }

  /**
   * The Remove lists use the same pattern. The XML element name comes from the annotation, so
   * renaming the field does not change the binding.
   */
  public List<RemoveStandardReferenceFromStandardGroupT> getRemoveStandardReferenceFromStandardGroup() {
    if (removeStandardReferenceFromStandardGroup == null) {
      removeStandardReferenceFromStandardGroup = new ArrayList<RemoveStandardReferenceFromStandardGroupT>();
    }
    return removeStandardReferenceFromStandardGroup;
  }

  public List<RemoveSubGroupFromStandardGroupT> getRemoveSubGroupFromStandardGroup() {
    if (removeSubGroupFromStandardGroup == null) {
      removeSubGroupFromStandardGroup = new ArrayList<RemoveSubGroupFromStandardGroupT>();
    }
    return removeSubGroupFromStandardGroup;
  }

  public String getVersion() {
    return version;
  }

  /**
   * Stores the raw Version text without validation; a null value leaves the element out on the
   * next marshal.
   */
  public void setVersion(String value) {
    this.version = value;
  }
}

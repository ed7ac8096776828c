package oracle.sysman.core.gccompliance.model.backend.parse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddRuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddStandardReferenceToStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddStandardT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddSubGroupWithinStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DeleteFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DeleteRuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DeleteStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DeleteStandardT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RemoveStandardReferenceFromStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RemoveSubGroupFromStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.UpdateFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.UpdateRuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.UpdateStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.UpdateStandardT;

/**
 * Class to find changes between compliance standard versions
 * Published version is compared against the current version to find the necessary changes. 
 * Classes ComplianceStandardVersionFilter and ComplianceStandardVersion help us achieve the same
 * 
 */
public class ComplianceStandardVersion
{
  /**
   * The filter is built once in the constructor, so it always reflects the content and version
   * given there, not any later content.
   */
  private ComplianceStandardVersionFilter csvf;
  private ComplianceContentT              complianceContent;

  /**
   * Constructor to get an object of type ComplianceStandardVersion
   * @param complianceContent - Contents of standard.xml
   * @param currentVersion - The current version of standard used by EM
   * @throws JAXBException
   */
  public ComplianceStandardVersion(ComplianceContentT complianceContent, String currentVersion) throws JAXBException
  {
    // This field is held for getComplianceContent only; the change lists come from csvf, which
    // keeps the content passed here.
    this.complianceContent = complianceContent;
    // The filter picks out and sorts the relevant changes up front, so every getter below reads
    // the same fixed list without filtering again.
    csvf = new ComplianceStandardVersionFilter(complianceContent, currentVersion);
  }

  /**
   * Get Facets present in the standard.xml file which user cares to check for the changes. This includes facets getting added and
   * updated
   *
   * @return - Set of facets <br>
   *         format <FacetName>;<TargetType>;<EntityType>
   */
  public Set<String> getAddUpdateFacets()
  {
    // A HashSet drops duplicate keys, so an element added in one change and updated in a later one
    // is reported once.
    Set<String> addUpdateFacetSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see what facets are getting added
    Set<AddFacetT> addFilterSet = (Set<AddFacetT>) csvf.getFilterChangeList(ChangeFilterType.FACET, ChangeFilter.ADD);
    // The cast holds only because the filter returns AddFacetT items for FACET with ADD; a
    // mismatch would fail here with ClassCastException.
    for (AddFacetT facet : addFilterSet)
    {
      // Key format is name;targetType;entityType, e.g. "f1;host;os". A null part becomes the text
      // "null" in the key.
      addUpdateFacetSet.add(facet.getName() + ";" + facet.getTargetType() + ";" + facet.getEntityType());
    }
      // Parsing through the data sorted on current and published version to see what
      // facets are getting updated
      Set<UpdateFacetT> updateFilterSet = (Set<UpdateFacetT>) csvf.getFilterChangeList(ChangeFilterType.FACET, ChangeFilter.UPDATE);
      // Updates go into the same set as adds, so callers cannot tell an added facet from an
      // updated one.
      for (UpdateFacetT facet : updateFilterSet)
      {
        addUpdateFacetSet.add(facet.getName() + ";" + facet.getTargetType() + ";" + facet.getEntityType());
      }
    
    // Never null; empty when no selected change adds or updates a facet.
    return addUpdateFacetSet;
  }

  /**
   * Get Facets present in the standard.xml file which user has deleted and cares to check
   * 
   * @return - Set of facets <br>
   *         format <FacetName>;<TargetType>;<EntityType>
   */
  public Set<String> getDeleteFacets()
  {
    // Deleted keys use the same format as added ones, so the two sets can be compared key for key.
    Set<String> deleteFacetSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see
    // what facets are getting deleted
    Set<DeleteFacetT> delFilterSet = (Set<DeleteFacetT>) csvf.getFilterChangeList(ChangeFilterType.FACET, ChangeFilter.DELETE);
    // A facet deleted in one change and re-added in a later one appears in both the delete set and
    // the add set; order between changes is not kept here.
    for (DeleteFacetT facet : delFilterSet)
    {
      deleteFacetSet.add(facet.getName() + ";" + facet.getTargetType() + ";" + facet.getEntityType());
    }
    return deleteFacetSet;
  }

  /**
   * Get Rules present in the standard.xml file which user cares to check for the changes. This includes rules getting added and
   * updated
   * 
   * @return Set of rules
   * format <RuleName>;<TargetType>
   */
  public Set<String> getAddUpdateRules()
  {
    // Rule keys have only two parts, name;targetType, e.g. "r1;host"; there is no entity type.
    Set<String> addUpdateRuleSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see what rules are getting added
    Set<AddRuleT> addFilterSet = (Set<AddRuleT>) csvf.getFilterChangeList(ChangeFilterType.RULE, ChangeFilter.ADD);
    // The cast depends on the filter mapping RULE with ADD to the add-rule list.
    for (AddRuleT rule : addFilterSet)
    {
      addUpdateRuleSet.add(rule.getRuleName() + ";" + rule.getTargetType());
    }

    // Parsing through the data sorted on current and published version to see what rules are getting updated
    Set<UpdateRuleT> updateFilterSet = (Set<UpdateRuleT>) csvf.getFilterChangeList(ChangeFilterType.RULE, ChangeFilter.UPDATE);
    for (UpdateRuleT rule : updateFilterSet)
    {
      addUpdateRuleSet.add(rule.getRuleName() + ";" + rule.getTargetType());
    }

    return addUpdateRuleSet;
  }

  /**
   * Get Rules present in the standard.xml file which user has deleted and cares to check
   * 
   * @return Set of rules
   * format <RuleName>;<TargetType>
   */
  public Set<String> getDeleteRules()
  {
    // Set semantics remove repeated deletes of the same rule across several changes.
    Set<String> deleteRuleSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see what rules are getting deleted
    Set<DeleteRuleT> addFilterSet = (Set<DeleteRuleT>) csvf.getFilterChangeList(ChangeFilterType.RULE, ChangeFilter.DELETE);
    for (DeleteRuleT rule : addFilterSet)
    {
      deleteRuleSet.add(rule.getRuleName() + ";" + rule.getTargetType());
    }
    return deleteRuleSet;
  }

  /**
   * Get Standards present in the standard.xml file which user cares to check for the changes. This includes standards getting added
   * and updated
   * 
   * @return Set of standards
   * format <StandardName> ;<StandardAuthor> ;<StandardVersion> 
   */
  public Set<String> getAddUpdateStandards()
  {
    // Standard keys include the version, so the same standard at two versions yields two separate
    // entries.
    Set<String> addUpdateStandardSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see what standards are getting added
    Set<AddStandardT> addFilterSet = (Set<AddStandardT>) csvf.getFilterChangeList(ChangeFilterType.STANDARD, ChangeFilter.ADD);
    for (AddStandardT standard : addFilterSet)
    {
      // Key format is name;author;version, e.g. "s1;admin;2"; there are no spaces despite the
      // spacing shown in the javadoc.
      addUpdateStandardSet.add(standard.getStandardName() + ";" + standard.getStandardAuthor() + ";" + standard.getStandardVersion());
    }

    // Parsing through the data sorted on current and published version to see what standards are getting updated
    Set<UpdateStandardT> updateFilterSet = (Set<UpdateStandardT>) csvf.getFilterChangeList(ChangeFilterType.STANDARD, ChangeFilter.UPDATE);
    for (UpdateStandardT standard : updateFilterSet)
    {
      addUpdateStandardSet.add(standard.getStandardName() + ";" + standard.getStandardAuthor() + ";" + standard.getStandardVersion());
    }
      return addUpdateStandardSet;
  }

  /**
   * Get Standards present in the standard.xml file which user has deleted and cares to check
   * 
   * @return Set of standards
   * format <StandardName> ;<StandardAuthor> ;<StandardVersion> 
   */
  public Set<String> getDeleteStandards()
  {
    // Returned sets are newly built on each call, so callers may change them without affecting
    // later calls.
    Set<String> deleteStandardSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see
    // what standards are getting deleted
    Set<DeleteStandardT> deleteFilterSet = (Set<DeleteStandardT>) csvf.getFilterChangeList(ChangeFilterType.STANDARD, ChangeFilter.DELETE);
    for (DeleteStandardT standard : deleteFilterSet)
    {
      deleteStandardSet.add(standard.getStandardName() + ";" + standard.getStandardAuthor() + ";" + standard.getStandardVersion());
    }
    return deleteStandardSet;
  }
  
  
  /**
   * Get StandardGroups present in the standard.xml file which user cares to check for the changes. This includes standard groups getting added
   * and updated
   * 
   * @return Set of standard groups
   * format <StandardGroupName> ;<StandardGroupAuthor> ;<StandardGroupVersion> 
   */
  public Set<String> getAddUpdateStandardGroups()
  {
    // Group keys follow the standard format: name;author;version.
    Set<String> addUpdateStandardGroupSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see what standard groups are getting added
    Set<AddStandardGroupT> addFilterSet = (Set<AddStandardGroupT>) csvf.getFilterChangeList(ChangeFilterType.STANDARDGROUP, ChangeFilter.ADD);
    for (AddStandardGroupT standardGroup : addFilterSet)
    {
      addUpdateStandardGroupSet.add(standardGroup.getStandardGroupName() + ";" + standardGroup.getStandardGroupAuthor() + ";" + standardGroup.getStandardGroupVersion());
    }

    // Parsing through the data sorted on current and published version to see what standard groups are getting updated
    Set<UpdateStandardGroupT> updateFilterSet = (Set<UpdateStandardGroupT>) csvf.getFilterChangeList(ChangeFilterType.STANDARDGROUP, ChangeFilter.UPDATE);
    for (UpdateStandardGroupT standardGroup : updateFilterSet)
    {
      addUpdateStandardGroupSet.add(standardGroup.getStandardGroupName() + ";" + standardGroup.getStandardGroupAuthor() + ";" + standardGroup.getStandardGroupVersion());
    }
      return addUpdateStandardGroupSet;
  }

  /**
   * Get StandardGroups present in the standard.xml file which user has deleted and cares to see.
   *   
   * @return Set of standardGroups
   * format <StandardGroupName> ;<StandardGroupAuthor> ;<StandardGroupVersion> 
   */
  public Set<String> getDeleteStandardGroups()
  {
    // The local name differs from the group it holds, but the set contains only standard group
    // keys.
    Set<String> deleteStandardSet = new HashSet<String>();

    // Parsing through the data sorted on current and published version to see
    // what standard groups are getting deleted
    Set<DeleteStandardGroupT> deleteFilterSet = (Set<DeleteStandardGroupT>) csvf.getFilterChangeList(ChangeFilterType.STANDARDGROUP, ChangeFilter.DELETE);
    for (DeleteStandardGroupT standardGroup : deleteFilterSet)
    {
      deleteStandardSet.add(standardGroup.getStandardGroupName() + ";" + standardGroup.getStandardGroupAuthor() + ";" + standardGroup.getStandardGroupVersion());
    }
    return deleteStandardSet;
  }

  /**
   * Used to get Add and Update list(Facet, Rule, Standard, StandardGroup) of standards.xml given by the user
   * @return - Map <br>
   * Key - {Enum ChangeFilterType} <br>
   * Value - Set<Facet> or Set<Rule> or Set<Standard> or Set <StandardGroup>
   */
  public Map<ChangeFilterType, Set<String>> getAddUpdateHashMap()
  {
    // Each call rebuilds all four sets, so the map reflects the filter state at call time and
    // always has exactly these four keys.
    Map<ChangeFilterType, Set<String>> map = new HashMap<ChangeFilterType, Set<String>>();

    map.put(ChangeFilterType.FACET, getAddUpdateFacets());
    map.put(ChangeFilterType.RULE, getAddUpdateRules());
    map.put(ChangeFilterType.STANDARD, getAddUpdateStandards());
    map.put(ChangeFilterType.STANDARDGROUP, getAddUpdateStandardGroups());
    return map;
  }

  /**
   * Used to get Delete list(Facet, Rule, Standard, StandardGroup)  of standards.xml given by the user
   * @return - Map. <br>
   * Key - {Enum ChangeFilterType} <br>
   * Value - Set<Facet> or Set<Rule> or Set<Standard> or Set <StandardGroup>
   */
  public Map<ChangeFilterType, Set<String>> getRemoveLibraryMap()
  {
    // This map has the same four keys as getAddUpdateHashMap, so callers can walk both maps with
    // the same key loop.
    Map<ChangeFilterType, Set<String>> map = new HashMap<ChangeFilterType, Set<String>>();

    map.put(ChangeFilterType.FACET, getDeleteFacets());
    map.put(ChangeFilterType.RULE, getDeleteRules());
    map.put(ChangeFilterType.STANDARD, getDeleteStandards());
    map.put(ChangeFilterType.STANDARDGROUP, getDeleteStandardGroups());
    return map;
  }

  /**
   * This returns the filter's set directly without turning it into string keys, because the
   * reference items carry more than a name.
   */
  public Set<AddStandardReferenceToStandardGroupT> getAddStandardReferenceToStandardGroup()
  {
    return (Set<AddStandardReferenceToStandardGroupT>) csvf.getFilterChangeList(ChangeFilterType.STANDARDREFERENCETOSTANDARDGROUP, ChangeFilter.ADD);
  }

  /**
   * The raw items are returned for the same reason, without key strings.
   */
  public Set<AddSubGroupWithinStandardGroupT> getAddSubgroupWithinStandardgroup()
  {
    return (Set<AddSubGroupWithinStandardGroupT>) csvf.getFilterChangeList(ChangeFilterType.SUBGROUPWITHINSTANDARDGROUP, ChangeFilter.ADD);
  }

  /**
   * For this type, DELETE maps to the remove-reference list in the filter.
   */
  public Set<RemoveStandardReferenceFromStandardGroupT> getRemoveStandardReferenceToStandardGroup()
  {
    return (Set<RemoveStandardReferenceFromStandardGroupT>) csvf.getFilterChangeList(ChangeFilterType.STANDARDREFERENCETOSTANDARDGROUP, ChangeFilter.DELETE);
  }

  /**
   * For this type, DELETE maps to the remove-subgroup list in the filter.
   */
  public Set<RemoveSubGroupFromStandardGroupT> getRemoveSubGroupFromStandardGroup()
  {
    return (Set<RemoveSubGroupFromStandardGroupT>) csvf.getFilterChangeList(ChangeFilterType.SUBGROUPWITHINSTANDARDGROUP, ChangeFilter.DELETE);
  }

  /**
   * To set the content of the complianceContent - Ex:<ComplianceContentT> content of standards.xml </ComplianceContentT>
   *
   * @param complianceContent
   */
  public void setComplianceContent(ComplianceContentT complianceContent)
  {
    // This does not rebuild csvf, so all change getters keep using the content from the
    // constructor.
    this.complianceContent = complianceContent;
  }

  /**
   * To get the content of the complianceContent - Ex:<ComplianceContentT> content of standards.xml </ComplianceContentT>
   *
   * @return
   *           - compliance content of standards.xml
   */
  public ComplianceContentT getComplianceContent()
  {
    return complianceContent;
  }
}

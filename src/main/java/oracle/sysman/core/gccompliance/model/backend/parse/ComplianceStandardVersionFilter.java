package oracle.sysman.core.gccompliance.model.backend.parse;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ChangeListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ChangeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;

/**
 * Class to loop through the content of the complianceContent to find out the changes of a given ChangeFilterType
 * 
 */
public class ComplianceStandardVersionFilter
{
  /**
   * The content is kept only for reference; the change list is read once in the constructor.
   */
  private ComplianceContentT ct;
  /**
   * This list holds only changes older than the current version, in ascending version order; it is
   * fixed after construction.
   */
  private List<ChangeT>      sortedChangeList;

  /**
   * Constructor
   * @param ct - Contents of the standard.xml
   * @param currentVersion - Current standard version
   * @throws JAXBException
   */
  protected ComplianceStandardVersionFilter(ComplianceContentT ct, String currentVersion) throws JAXBException
  {
    this.ct = ct;
    // The content must carry a change list; a null one fails here with NullPointerException.
    ChangeListT cl = ct.getChangeList();
    // Filtering comes before sorting so that only the kept changes are sorted.
    sortedChangeList = executedChangeVersionList(currentVersion, cl.getChange());
    // To sort by ascending order based on changeT.version
    sortChangeVersionByAscendingOrder(sortedChangeList);
  }
  
  /**
   * Gives a filtered change list of type(AddFacetT / DeleteFacetT / UpdateFacetT or AddRuleT / DeleteRuleT / UpdateRuleT ...)
   * @param type - kind of element to collect
   * @param changefilter - kind of change to collect
   * @return A set of type Rule or Facet or Standards or StandardGroup matching the given changeFilter
   */
  protected Set getFilterChangeList(ChangeFilterType type, ChangeFilter changefilter)
  {
    // The single-filter form wraps its argument in a set so both overloads share one loop.
    Set<ChangeFilter> changefilterSet = new HashSet<ChangeFilter>();
    changefilterSet.add(changefilter);
    return getFilterChangeList(type, changefilterSet);
  }

  /**
   * Gives a filtered change list of type(AddFacetT / DeleteFacetT / UpdateFacetT or AddRuleT / DeleteRuleT / UpdateRuleT ...)
   * @param type
   * @param changefilter
   * @return A set of type Rule or Facet or Standards or StandardGroup matching the given changeFilter
   */
  protected Set getFilterChangeList(ChangeFilterType type, Set<ChangeFilter> changefilter)
  {
    // A raw HashSet holds the JAXB item type for the requested kind; the callers cast it.
    // Duplicate items that are equal collapse into one.
    Set filterList = new HashSet();

    // Ascending order matters only if items differ by position; the result is a HashSet, so the
    // order is not kept in it.
    for (ChangeT change : sortedChangeList)
    {
      // The ADD, UPDATE and DELETE blocks are independent, so a filter set with several kinds
      // merges them into one set.
      if (changefilter.contains(ChangeFilter.ADD))
      {
        // Collecting added elements of type Facet from the selected changes
        if (ChangeFilterType.FACET == type)
        {
          filterList.addAll(change.getAddFacet());
        }
        // Collecting added elements of type Rule from the selected changes
        if (ChangeFilterType.RULE == type)
        {
          filterList.addAll(change.getAddRule());
        }
        // Collecting added elements of type Standard from the selected changes
        if (ChangeFilterType.STANDARD == type)
        {
          filterList.addAll(change.getAddStandard());
        }

        // Collecting added elements of type StandardGroup from the selected changes
        if (ChangeFilterType.STANDARDGROUP == type)
        {
          filterList.addAll(change.getAddStandardGroup());
        }
        
        // Collecting added standard references to standard groups from the selected changes
        if (ChangeFilterType.STANDARDREFERENCETOSTANDARDGROUP == type)
        {
          filterList.addAll(change.getAddStandardReferenceToStandardGroup());
        }

        // Collecting added subgroups within standard groups from the selected changes
        if (ChangeFilterType.SUBGROUPWITHINSTANDARDGROUP == type)
        {
          filterList.addAll(change.getAddSubGroupWithinStandardGroup());
        }
      }
      // There is no UPDATE case for reference or subgroup types, so those give an empty set for
      // UPDATE.
      if (changefilter.contains(ChangeFilter.UPDATE))
      {
        // Collecting updated elements of type Facet from the selected changes
        if (ChangeFilterType.FACET == type)
        {
          filterList.addAll(change.getUpdateFacet());
        }
        // Collecting updated elements of type Rule from the selected changes
        if (ChangeFilterType.RULE == type)
        {
          filterList.addAll(change.getUpdateRule());
        }
        // Collecting updated elements of type Standard from the selected changes
        if (ChangeFilterType.STANDARD == type)
        {
          filterList.addAll(change.getUpdateStandard());
        }
        // Collecting updated elements of type StandardGroup from the selected changes
        if (ChangeFilterType.STANDARDGROUP == type)
        {
          filterList.addAll(change.getUpdateStandardGroup());
        }
        
      }
      // For reference and subgroup types, DELETE collects the remove lists, which are named
      // differently from the delete lists.
      if (changefilter.contains(ChangeFilter.DELETE))
      {
        if (ChangeFilterType.FACET == type)
        {
          filterList.addAll(change.getDeleteFacet());
        }
        if (ChangeFilterType.RULE == type)
        {
          filterList.addAll(change.getDeleteRule());
        }
        if (ChangeFilterType.STANDARD == type)
        {
          filterList.addAll(change.getDeleteStandard());
        }
        // Collecting deleted elements of type StandardGroup from the selected changes
        if (ChangeFilterType.STANDARDGROUP == type)
        {
          filterList.addAll(change.getDeleteStandardGroup());
        }
        if (ChangeFilterType.STANDARDREFERENCETOSTANDARDGROUP == type)
        {
          filterList.addAll(change.getRemoveStandardReferenceFromStandardGroup());
        }
        if (ChangeFilterType.SUBGROUPWITHINSTANDARDGROUP == type)
        {
          filterList.addAll(change.getRemoveSubGroupFromStandardGroup());
        }
      }
    }

    return filterList;
  }

  /**
   * creates a list of changeT elements - ChangeT elements whose version compares as lower than the current version
   * of the compliance library are added to the list
   *
   * @param currentVersion
   *           - current version of compliance library
   * @param allChangeList
   *           - list of all changeT elements
   * @return - list of changeT which is taken into execution flow
   */
  private List<ChangeT> executedChangeVersionList(String currentVersion, List<ChangeT> allChangeList)
  {
    List<ChangeT> changeList = new LinkedList<ChangeT>();

    for (ChangeT change : allChangeList)
    {
      // Only changes whose version compares strictly lower than currentVersion are kept; a change
      // at exactly currentVersion is left out.
      if (VersionCompare.compare(currentVersion, change.getVersion()) > 0)
      {
        changeList.add(change);
      }
    }
    // A LinkedList is returned, so later sorting works on this private copy and not on the JAXB
    // list.
    return changeList;
  }

  /**
   * sort elements in changeList by ascending order - in increasing order of version from standards.xml
   *
   * @param changeList
   *           - list of changeT
   */
  private void sortChangeVersionByAscendingOrder(List<ChangeT> changeList)
  {
    // Ordering comes from ChangeVersionSort and sorts the list in place.
    Collections.sort(changeList, new ChangeVersionSort());
  }

}

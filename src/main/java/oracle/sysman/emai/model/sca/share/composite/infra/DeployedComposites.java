/*
 * Fetches the filtered composites from the lifecycle model, sorts them with the current comparator
 * and trims them to the filter's limit. It then serves pages of them to an SCADataModel through
 * rangeChanged, which fills each row's warning and its instance and fault counts from the SOA
 * locator. The map and the sorted array share the same CompositeSummary objects, so counts set
 * during paging also show through getComposite. A change of filter, a composite update or a new
 * sort each refetch the list and replace the data model. initialize registers this object as the
 * filter's listener.
 */
package oracle.sysman.emai.model.sca.share.composite.infra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Composite;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.CompositeInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeSummary;
import oracle.sysman.emai.model.sca.share.composite.CompositeWarning;
import oracle.sysman.emai.model.sca.share.composite.DefaultFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/** Wrapper class for providing API access to SOA Infra Composites/
 Uses the CompositesFilter class to filter for and returns a subset of composites.
 */
public final class DeployedComposites extends SCASharedModel  implements DefaultFilter.FilterChangeListener, SCADataModel.RangeChangeListener
{
  public static final int PAGE_SIZE = 50;

  public DeployedComposites(IAppModel model)
  {
    super(model);
    _filter = new CompositesFilter();
  }

  public CompositesFilter getFilter()
  {
      return _filter;
  }

  /**
   * Resets the comparator and both caches before any fetch, so that a prefetch always uses
   * newest-first ordering; the prefetch happens only when the application asks for it and the
   * lifecycle MBean is available.
   */
  public void initialize()
  {
    // Register for changes of the composites filter
    if( _filter != null )
	  _filter.setFilterChangeListener(this);
    _curComparator = new RecentDeployComparator(false);
    _allCompositesMap = null;
    _composites = null;
    if( ((IAppDeployedComposites)_model).preFetchComposites() && (_getLifeCycleModel().getLifeCycleMBean() != null) )
    {
      _fetchComposites();
    }
  }

  /**
   * The count is read from the lifecycle model, not from the trimmed array.
   */
  public int getCompositesCount()
  {
    return _getLifeCycleModel().getCompositesCount();
  }

  /**
   * The limit is applied after sorting, so with a limit of 100 and 250 matches, the first 100 in
   * the current sort order are kept.
   */
  private void _fetchComposites()
  {
    _allCompositesMap = _getLifeCycleModel().getCompositeSummary(_filter);

    Object[] compositesArray = _allCompositesMap.values().toArray();
    Arrays.sort(compositesArray,_curComparator);

    int trimmedSize = compositesArray.length;
    if( _filter.getLimit() != -1 )
    {
      if( trimmedSize > _filter.getLimit() )
        trimmedSize = _filter.getLimit();
    }

    _compositesArray = new Object[trimmedSize];
    System.arraycopy(compositesArray,0,_compositesArray, 0, trimmedSize);

    Locator locator = null;
    try
    {
      // If the locator can't be obtained, the error is logged and passed to the application's
      // handleLocatorError; the array just built stays in place.
      locator = getLocator();
    }
    catch(Exception ex)
    {
      _sLog.debug("Error getting the locator",ex);
      ((IAppDeployedComposites)_model).handleLocatorError(ex);
    }
  }

  public List<CompositeSummary> rangeChanged(int startIndex,int endIndex,int pageSize) throws Exception
  {
    List<CompositeSummary> compositesSummary = new ArrayList<CompositeSummary>();

    Locator locator = null;
    try
    {
      locator = getLocator();
    }
    catch(Exception ex)
    {
      _sLog.debug("Error getting the locator",ex);
    }

    //if the locator is not present then compositesSummary object will have no rows.
    if( locator != null )
    {
      // endIndex is inclusive, so the exclusive bound is endIndex+1, capped at the array size; for
      // example, endIndex 49 with 30 composites gives rows from startIndex to 29.
      int totalCount = endIndex+1;
      if( totalCount > _compositesArray.length )
      {
        totalCount = _compositesArray.length;
      }

      boolean fallBackToIndividual = false;
      try
      {
        // Any Throwable from the bulk lookup, including an index error when the returned list is
        // shorter than requested, triggers the per-composite path.
        _populateCompositesBulk(compositesSummary,locator,startIndex,totalCount);
      }
      catch(Throwable ex)
      {
        //if the bulk lookup fails fall back to one query per composite
        fallBackToIndividual = true;
      }

      // The bulk pass may already have added rows before failing, so those rows are dropped before
      // the retry.
      if( fallBackToIndividual )
      {
        compositesSummary.clear();
        _populateCompositesIndividual(compositesSummary,locator,startIndex,totalCount);
      }
    }

    return compositesSummary;
  }

  //populate the composite list with one query per composite
  private void _populateCompositesIndividual(List<CompositeSummary> compositesSummary,Locator locator,int startIndex,int totalCount)
  {
    // Each composite gets its own lookup, so one failure only puts a warning on that row; rows are
    // never skipped.
    for(int cnt = startIndex; cnt<totalCount;cnt++)
    {
      CompositeSummary compSummary = (CompositeSummary)_compositesArray[cnt];
      CompositeDN compositeDN = compSummary.getCompositeDN();

      CompositeWarning warning = null;
      Composite lComposite = null;
      int instCnt = 0;
      int faultsCnt = 0;

      try
      {
        lComposite = locator.lookupComposite(compositeDN.getLocatorFormat());
      }
      catch(Exception ex)
      {
          //If the composite lookup fails we display this as a warning with descriptive message.
          String warningMess = ResourceUtils.getAppMessage("ERROR_COMPOSITE_LOOKUP",new String[]{compositeDN.getName(),compositeDN.getRevision()},getLocale());
          warning = new CompositeWarning(warningMess,"");
      }

      // A lookup exception takes precedence; otherwise a null composite or a deployment error
      // message produces a "not loaded" warning.
      if( warning == null )
      {
        if(lComposite == null)
        {
          String warningMess = ResourceUtils.getAppMessage("ERROR_COMPOSITE_NOT_LOADED",new String[]{compositeDN.getName(),compositeDN.getRevision()},getLocale());
          warning = new CompositeWarning(warningMess,"");
        }
        else if( lComposite.getDeploymentErrorMessage() != null )
        {
          String warningMess = ResourceUtils.getAppMessage("ERROR_COMPOSITE_NOT_LOADED",new String[]{compositeDN.getName(),compositeDN.getRevision()},getLocale());
          warning = new CompositeWarning(warningMess,lComposite.getDeploymentErrorMessage());
        }
      }

      try
      {
        // Counts stay 0 when the composite was not found or counts are disabled; a failure while
        // counting replaces any earlier warning with the generic one.
        if( lComposite != null && !_model.getDisableCounts() )
        {
          instCnt = _getInstsCount(locator,compositeDN);
          faultsCnt = _getFaultsCount(locator,compositeDN);
        }
      }
      catch(Exception ex)
      {
        //if there's an exception in retreiving the count use this generic message
        String warningMess = ResourceUtils.getAppMessage("ERROR_COMPOSITE_INSTANCE_DETAILS",getLocale());
        warning = new CompositeWarning(warningMess,"");
      }
      // These setters mutate the shared summary objects, overwriting whatever a failed bulk pass
      // may already have written to them.
      compSummary.setWarning(warning);
      compSummary.setInstancesCount(instCnt);
      compSummary.setFaultCount(faultsCnt);

      //add the summary to our return list
      compositesSummary.add(compSummary);
    }
  }

  //Try to retrieve all the composites using the bulk interface provided
  private void _populateCompositesBulk(List<CompositeSummary> compositesSummary,Locator locator,int startIndex,int totalCount) throws Exception
  {
    List<oracle.soa.management.CompositeDN> compDNs = new ArrayList<oracle.soa.management.CompositeDN>();

    for(int cnt = startIndex; cnt<totalCount;cnt++)
    {
      CompositeSummary compSummary = (CompositeSummary)_compositesArray[cnt];
      CompositeDN compositeDN = compSummary.getCompositeDN();
      compDNs.add(new oracle.soa.management.CompositeDN(compositeDN.getLocatorFormat()));
    }
    // Counts are requested in the same call unless the application disables them.
    List<Composite> lcomposites = locator.lookupComposites(compDNs, !_model.getDisableCounts());
    int lcnt = 0;
    for(int cnt = startIndex; cnt<totalCount;cnt++)
    {
      CompositeSummary compSummary = (CompositeSummary)_compositesArray[cnt];
      CompositeWarning warning = null;
      // The results are matched to the summaries by position, so this relies on the returned list
      // following the order of compDNs.
      Composite lComposite = lcomposites.get(lcnt++);

      if( lComposite.getDeploymentErrorMessage() != null )
      {
        CompositeDN compositeDN = compSummary.getCompositeDN();
        String warningMess = ResourceUtils.getAppMessage("ERROR_COMPOSITE_NOT_LOADED",new String[]{compositeDN.getName(),compositeDN.getRevision()},getLocale());
        warning = new CompositeWarning(warningMess,lComposite.getDeploymentErrorMessage());
      }
      int instCnt = lComposite.getInstanceCount();
      int faultsCnt = lComposite.getFaultCount();

      compSummary.setWarning(warning);
      compSummary.setInstancesCount(instCnt);
      compSummary.setFaultCount(faultsCnt);

      //add the summary object to our list
      compositesSummary.add(compSummary);
    }
  }

  //On change on the search filter data we reset our collections
  public void filterChanged()
  {
    //refetch
    _fetchComposites();
    // The data model is rebuilt after the refetch so that it pages over the new array.
    _composites = new SCADataModel(this,PAGE_SIZE);
  }

  //If a composite is updated then re-populate the complete datamodel
  public void compositeUpdated(CompositeSummary currComp)
  {
    //refetch
    _fetchComposites();
    _composites = new SCADataModel(this,PAGE_SIZE);
  }

  /**
   * The full filtered set is fetched lazily on first use; a DN outside the current filter yields
   * null from the map.
   */
  public CompositeSummary getComposite(CompositeDN compDN)
  {
    if( _allCompositesMap == null )
      _fetchComposites();

    return _allCompositesMap.get(compDN);
  }


  //Get the fault count for the passed in compositeDN
  private int _getFaultsCount(Locator locator, CompositeDN compDN) throws Exception
  {
    // Fault counts query by the DN's common format, while instance counts use its locator format.
    return locator.getNumberOfFaultedCompositeInstances(compDN.getCommonFormat());
  }

  //Get the composite instance count for the passed in compositeDN
  private int _getInstsCount(Locator locator,CompositeDN compDN) throws Exception
  {
    CompositeInstanceFilter filter = new CompositeInstanceFilter();
    filter.setCompositeDN(compDN.getLocatorFormat());
    return locator.getNumberOfCompositeInstances(filter);
  }

  public void setSortDetails(String propName,boolean ascending)
  {
    // Example: "name" selects the name comparator, "partition" the partition comparator, and any
    // other value falls back to deployment date.
    if( propName.equals("name") )
      _curComparator = new CompositeNameComparator(ascending);
    else
    {
	  if( propName.equals("partition") )
		_curComparator = new PartitionNameComparator(ascending);
	  else
        _curComparator = new RecentDeployComparator(ascending);
	}
    _fetchComposites();
    _composites = new SCADataModel(this,PAGE_SIZE);
  }

  public SCADataModel getDataModel()
  {
     // A failure here is only logged, and the data model is still created.
     if( _allCompositesMap == null )
     {
         try
         {
           _fetchComposites();
         }
         catch(Throwable ex)
         {
           _sLog.debug("Error retrieving composites",ex);
         }
     }

     if( _composites == null )
     {
      _composites = new SCADataModel(this,PAGE_SIZE);
      // This default matches the descending date comparator set in initialize.
      _composites.setDefaultSortCriteria("deploymentDate",false);
    }

    return _composites;
  }

  private CompositeLifeCycleModel _getLifeCycleModel()
  {
    return ((IAppDeployedComposites)_model).getLifeCycleModel();
  }

  /**
   * An entry without a date sorts after those with one whatever the direction, and two entries
   * without a date count as equal; a type mismatch returns 1.
   */
  private static class RecentDeployComparator implements Comparator
  {
    private boolean _ascending;
    public RecentDeployComparator(boolean ascending)
    {
      _ascending  = ascending;
    }
    public int compare(Object src1, Object src2)
    {
      if( (src1 instanceof CompositeSummary) && (src2 instanceof CompositeSummary) )
      {
        CompositeSummary sum1 = (CompositeSummary)src1;
        CompositeSummary sum2 = (CompositeSummary)src2;
        if( sum1.getDeploymentDate() != null && sum2.getDeploymentDate() != null )
        {
          // Descending compares sum2 to sum1; for example, dates 5 and 9 make sum1 sort after
          // sum2, so the newest comes first.
          if( !_ascending )
            return sum2.getDeploymentDate().compareTo(sum1.getDeploymentDate());
          else
            return sum1.getDeploymentDate().compareTo(sum2.getDeploymentDate());
        }
        if( sum1.getDeploymentDate() != null )
          return -1;
        if( sum2.getDeploymentDate() == null )
          return 0;
      }
      return 1;
    }
  }

  private static class CompositeNameComparator implements Comparator
  {
    private boolean _ascending;
    public CompositeNameComparator(boolean ascending)
    {
      _ascending  = ascending;
    }
    public int compare(Object src1, Object src2)
    {
      // A null DN on either side, or a non-summary argument, returns 1; names compare with
      // String.compareTo, which is case-sensitive.
      if( (src1 instanceof CompositeSummary) && (src2 instanceof CompositeSummary) )
      {
        CompositeSummary sum1 = (CompositeSummary)src1;
        CompositeSummary sum2 = (CompositeSummary)src2;
        CompositeDN compositeDN1 = sum1.getCompositeDN();
        CompositeDN compositeDN2 = sum2.getCompositeDN();

        if( (compositeDN1 != null) && (compositeDN2 != null) )
        {
          if( !_ascending )
            return compositeDN2.getName().compareTo(compositeDN1.getName());
          else
            return compositeDN1.getName().compareTo(compositeDN2.getName());
        }
      }
      return 1;
    }
  }

  private static class PartitionNameComparator implements Comparator
  {
    private boolean _ascending;
    public PartitionNameComparator(boolean ascending)
    {
      _ascending  = ascending;
    }
    public int compare(Object src1, Object src2)
    {
      if( (src1 instanceof CompositeSummary) && (src2 instanceof CompositeSummary) )
      {
        CompositeSummary sum1 = (CompositeSummary)src1;
        CompositeSummary sum2 = (CompositeSummary)src2;
        // The parent is cast to PartitionDN, so a parent of any other type throws
        // ClassCastException.
        PartitionDN p1 = (PartitionDN)sum1.getCompositeDN().getParent();
        PartitionDN p2 = (PartitionDN)sum2.getCompositeDN().getParent();

        if( (p1 != null) && (p2 != null) )
        {
          if( !_ascending )
            return p2.getName().compareTo(p1.getName());
          else
            return p1.getName().compareTo(p2.getName());
        }
      }
      return 1;
    }
  }

  /**
   * Each call obtains a fresh locator, and lookup errors propagate to the caller.
   */
  public int getCompositeFaultsCount(CompositeDN compDN) throws  Exception
  {
    return _getFaultsCount(getLocator(),compDN);
  }

  public int getCompositeInstsCount(CompositeDN compDN) throws Exception
  {
    return _getInstsCount(getLocator(), compDN);
  }

  private CompositesFilter _filter;
  /**
   * Holds every composite that passed the filter, keyed by DN; it is null until the first fetch.
   */
  private Map<CompositeDN, CompositeSummary> _allCompositesMap;
  private SCADataModel _composites;
  /**
   * Sorted and trimmed to the limit; rangeChanged indexes into this array.
   */
  private Object[] _compositesArray;
  private Comparator _curComparator;
  private static final Logger _sLog = Logger.getLogger(DeployedComposites.class);
}

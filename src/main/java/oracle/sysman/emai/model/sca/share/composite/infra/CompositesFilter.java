/*
 * Holds the criteria that narrow a list of deployed composites: name text, partition, state and
 * mode, plus a record limit from the inherited filter. Each match method returns true when its
 * criterion is unset, so an unset criterion never excludes a composite.
 */
package oracle.sysman.emai.model.sca.share.composite.infra;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.DefaultFilter;

/** Filter class that can be used to get composites after applying various filter criteria
 * Supports filtering on Name, Partition, Composite State, Composite Mode. And also on the number of records to be fetched
 */
public final class CompositesFilter extends DefaultFilter
{
  public String getCompositeNameFilter()
  {
    return _compositeNameFilter;
  }

  /**
   * The lower-cased copy is made here, once, with the client locale, so nameMatches can compare
   * against it without lower-casing the filter on every call.
   */
  public void setCompositeNameFilter(String compositeNameFilter)
  {
    _compositeNameFilter = compositeNameFilter;
    if( compositeNameFilter != null )
      _compositeNameLower = compositeNameFilter.toLowerCase(NLSUtil.getClientLocale());
    else
      _compositeNameLower = null;
  }

  /**
   * Composite partitions are matched by exact equality of the parent DN, unlike the partition
   * overload below, which matches on a substring.
   */
  public boolean partitionMatches(CompositeDN compositeDN)
  {
    if( _partitionDN != null )
    	 return compositeDN.getParent().equals(_partitionDN);
    return true;
  }

  /**
   * The match is a case-insensitive substring test, so a filter partition named "sales" matches a
   * partition named "EastSales"; a null argument also counts as a match.
   */
  public boolean partitionMatches(PartitionDN partitionDN)
  {
    if( _partitionDN != null && partitionDN != null )
    {
	     String srcLower = partitionDN.getName().toLowerCase(NLSUtil.getClientLocale());
	     String filterLower = _partitionDN.getName().toLowerCase(NLSUtil.getClientLocale());
	     return srcLower.indexOf(filterLower) != -1;
    }

    return true;
  }
  //Check if the name/label matches the name filter
  public boolean nameMatches(String name)
  {
    // Example: filter "Ord" and name "PurchaseOrder" give "purchaseorder".indexOf("ord") = 8, so
    // the name matches.
    if( _compositeNameFilter != null && name != null )
    {
      String nameLower = name.toLowerCase(NLSUtil.getClientLocale());
      return nameLower.indexOf(_compositeNameLower) != -1;
    }

    return true;
  }

  public boolean stateMatches(CompositeState state)
  {
    if( _state != null )
        return _state.equals(state);

    return true;
  }

  public boolean modeMatches(CompositeMode mode)
  {
    if( _mode != null )
        return _mode.equals(mode);

    return true;
  }

  /**
   * A limit of -1 means unlimited; otherwise, with a limit of 50, a count of 50 or more returns
   * true.
   */
  public boolean isLimitReached(int cnt)
  {
    if( _limit != -1 )
      return _limit <= cnt;

    return false;
  }

  public CompositeState getState()
  {
    return _state;
  }

  public void setState(CompositeState state)
  {
    _state = state;
  }

  public CompositeMode getMode()
  {
    return _mode;
  }

  public void setMode(CompositeMode mode)
  {
    _mode = mode;
  }

  public void setPartition(PartitionDN partitionDN)
  {
    _partitionDN = partitionDN;
  }

  public PartitionDN getPartition()
  {
    return _partitionDN;
  }

  /**
   * Clears partition, mode, state and name, but not the cached lower-case name or the limit.
   */
  public void _resetFilter()
  {
    _partitionDN = null;
    _mode = null;
    _state = null;
    _compositeNameFilter = null;
  }

  private String _compositeNameFilter;
  private String _compositeNameLower;
  private CompositeState _state;
  private CompositeMode _mode;
  private PartitionDN _partitionDN;
}

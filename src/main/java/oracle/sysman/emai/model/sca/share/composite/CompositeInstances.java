/*
 * Pages composite instances from the SOA management locator into an SCADataModel, keeps running
 * and total instance counts, and aborts or purges instances chosen one by one or by filter. The
 * shared InstancesFilter is the centre: initialize scopes it to the context entity and registers
 * this object as its change listener, so any filter change rebuilds the data model, recounts and
 * notifies the DataChangeListener. rangeChanged fetches one page through that filter in the
 * current sort order. Abort and delete always end by rebuilding the data model, even after an
 * error has been passed to the app model. Counting briefly overwrites the filter's state and
 * limit, then restores them.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.soa.management.facade.CompositeInstance;
import oracle.soa.management.util.CompositeInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

import org.apache.log4j.Logger;

/**
 * CompositeInstances covers set of operations on composite
 * instances required on multiple composite related easy to access pages.
 * 
 */
public final class CompositeInstances extends SCASharedModel
  implements DefaultCompositeFetchHandler,
	     DefaultFilter.FilterChangeListener
{

  /**
   * Notified by _fireDataChangedEvent after every rebuild; while null, rebuilds happen silently.
   */
  private DataChangeListener _dataChangeListener;
  /**
   * When false, both count updaters do nothing, so the running and total counts keep their last
   * values (0 before any count).
   */
  private boolean      _fetchCountHint  = true;
  private InstancesFilter      _instsFilter     = new InstancesFilter();
  /**
   * Built lazily by getDataModel; setting it to null makes the next call build a fresh model with
   * the default sort.
   */
  private SCADataModel      _dataModel = null;

  private int           _runningInstancesCount = 0;
  private int           _allInstancesCount = 0;
  /**
   * Resolved through AppModelUtil on every getContextModel call, so the entity itself is never
   * cached here.
   */
  private String        _contextModelId;

  private String _noInstancesMessageId;
  /**
   * One-shot flags: initialize sets them and the matching accessor reads and resets them, so a
   * consumer sees true once per initialize.
   */
  private boolean clearQueryModel = false;
  private boolean clearDeleteQueryModel = false;
  
  public static final int PAGE_SIZE = 50;

  /**
   * Only an exact match with ASCENDING_ORDER sorts ascending; any other value sorts descending.
   */
  private String _sortOrder = DESCENDING_ORDER;
  private String _sortProperty = "startDate";

  private boolean hasSensors = false;
  private List<CompositeSensor> _sensorList = null;
  
  private static final Logger _sLog = Logger.getLogger(CompositeInstances.class);
  
  public CompositeInstances(IAppModel appModel)
  {
    super(appModel);
  }

  public InstancesFilter getFilter()
  {
    return _instsFilter;
  }  
  
  /**
   * Returns null when AppModelUtil finds no app model for the stored id.
   */
  public SCAEntity getContextModel(){
    SCAEntity model = null;
    IAppModel appModel = AppModelUtil.getModel(_contextModelId);
    if(appModel!=null){
        model = (SCAEntity)appModel.getSharedModel();
    }
    return model;
  }
  
  public String getContextModelId(){
      return _contextModelId;
    }
    
  public void setContextModelId(String contextModelId){
    _contextModelId = contextModelId;
  }
  
  /**
   * Order matters: the filter must be scoped to the context entity before counting, and the
   * running count must exist before the default state is chosen.
   */
  public void initialize()
  {
      _dataModel = null;
      _noInstancesMessageId = "COMPOSITE_INST_EMPTY_TEXT";
      _instsFilter.setCompositeModel(getContextModel());
      _instsFilter.setFilterChangeListener(this);
      _updateCurrentInstancesCount();
      // If state filter is not defined, set the default value
      if (_instsFilter.getState() == null && _runningInstancesCount > 0)
      {
        _instsFilter.setState(CompositeInstanceState.RUNNING);
      }
      // Mark the query models to be cleared on next access
      if(!clearQueryModel)
      {
        clearQueryModel = true;
      }  
      if(!clearDeleteQueryModel)
      {
        clearDeleteQueryModel = true;
      }      
      setSensorDetails();
      getLocator();
  }

  /**
   * Returns true only on the first call after initialize; later calls return false until the next
   * initialize.
   */
  public boolean clearQueryModel() {
    boolean clear = clearQueryModel;
    clearQueryModel = false;
    return clear;
  }
  
  public boolean clearDeleteQueryModel() {
    boolean clear = clearDeleteQueryModel;
    clearDeleteQueryModel = false;
    return clear;
  }
  
  public int getRunningCount()
  {
    return _runningInstancesCount;
  }
  
  public int getTotalCount()
  {
    return _allInstancesCount;
  }

  public String getNoInstancesMessage()
  {
    return _noInstancesMessageId;
  }

  /**
   * The change event fires only when a new model is created here, not on every access.
   */
  public SCADataModel getDataModel()
  {
    if (_dataModel == null)
    {
      _dataModel = new SCADataModel(this, PAGE_SIZE);
      _dataModel.setDefaultSortCriteria(_sortProperty, false);
      _fireDataChangedEvent();
    }
    return _dataModel;
  }

  //Implementation of DefaultFilter.FilterChangeListener 
  public void filterChanged()
  {
    _clearInstances();
  }

  public interface DataChangeListener
  {
    public void dataChanged();
  }

  /**
   * Set listener to notify when data changes (requires re-rendering)
   */
  public void setDataChangeListener(DataChangeListener dataChangeListener)
  {
    _dataChangeListener = dataChangeListener;
  }

  public DataChangeListener getDataChangeListener()
  {
    return _dataChangeListener;
  }

  /**
   * Unlike getDataModel, this replacement model gets no default sort criteria.
   */
  private void _clearInstances()
  {
    _dataModel = new SCADataModel(this, PAGE_SIZE);
    _updateCurrentInstancesCount();
    _fireDataChangedEvent();
  }

  private void _fireDataChangedEvent()
  {
    DataChangeListener dataChangeListener = getDataChangeListener();
    if (dataChangeListener != null)
    {
      dataChangeListener.dataChanged();
    }
  }

  /**
   * Returns an empty list without querying when runQuery rejects the range. Otherwise the locator
   * filter is built from startIndex and pageSize.
   */
  public List<CompositeInstanceInfo> rangeChanged(
    int startIndex, int endIndex, int pageSize) throws Exception
  {
    List<CompositeInstanceInfo> instsList = new ArrayList();
    if (_instsFilter.runQuery(startIndex, pageSize ))
    {
      CompositeInstanceFilter filter = _instsFilter.getCompositeInstanceFilter(startIndex, pageSize);
      
      //Ask the filter to order by 1 (ascending) or 0 (descending)
      filter.setOrderBy(isAscendingOrder()?1:0);
      try {
        List<CompositeInstance> insts = getLocator().getCompositeInstances(filter);
        for (CompositeInstance inst : insts) {
          // The composite DN is reparsed from its locator string, so each info carries a parsed
          // CompositeDN.
          CompositeDN dn = CompositeDN.parseLocatorFormat(inst.getCompositeDN().toString());
          instsList.add(new CompositeInstanceInfo(inst, dn));
        }
      } catch (Exception ex)  {
        ex.printStackTrace();
        _noInstancesMessageId = "ERROR_GET_COMPOSITE_INSTANCES";
        throw ex;
      }
    }
    return instsList;
  }

  public String validateAbort(List<CompositeInstanceInfo> instances)
  {
    return ((IAppCompositeInstancesModel)_model).validateAbort(instances);
  }
  
  /**
   * Aborts run in list order. The first failure stops the loop, leaving earlier aborts in effect,
   * and is passed to the app model.
   */
  public void abortInstances(List<CompositeInstanceInfo> instances)
  {
    try
    {
      for (CompositeInstanceInfo instInfo : instances)
      {
        CompositeInstance inst = instInfo.getLocatorInstance();
        inst.abort();
      }
    } catch (Exception ex)
    {
      _sLog.error(ex.getMessage(), ex);
      // call to appmodel to handle exception
      ((IAppCompositeInstancesModel)_model).handleAbortException(ex);
      // The finally block still runs after this return, so the model is rebuilt on failure too.
      return;
    }
    finally
    {
      _clearInstances();
    }
  }

  //Deleting set of specific instances
  public void deleteInstances(List<CompositeInstanceInfo> instances)
  {
    int i = 0; 
    try
    {
      for (CompositeInstanceInfo instInfo : instances)
      {
        CompositeInstanceFilter filter = new CompositeInstanceFilter();
        filter.setCompositeDN(((CompositeInstanceDN) instInfo.getDN()).getParent().getLocatorFormat());
        filter.setId(instInfo.getId());
        getLocator().purgeInstance(filter);
      }
    } catch (Exception ex)
    {
      _sLog.error(ex.getMessage(), ex);
      // call to appmodel to handle exception
      ((IAppCompositeInstancesModel)_model).handlePurgeException(ex);
      return;
    }
    finally
    {
      _clearInstances();
    }
  }
  
  //Deleting set of instances based on a given filter
  public void deleteInstances(InstancesFilter instsFilter)
  {
    CompositeInstanceFilter filter = instsFilter.getCompositeInstanceFilter();
    if ((_instsFilter.getCompositeDN()) != null) {
      filter.setCompositeDN(_instsFilter.getCompositeDN().getLocatorFormat());
    }
    try
    {
      getLocator().purgeInstance(filter);
    } catch (Exception ex)
    {
      _sLog.error(ex.getMessage(), ex);
      // call to appmodel to handle exception
      ((IAppCompositeInstancesModel)_model).handlePurgeException(ex);
      return;
    }
    finally
    {
      _clearInstances();
    }
  }
  
  /**
   * Returns 0 on any failure after logging it, so 0 can mean either no instances or an error.
   */
  public int getInstancesCount(InstancesFilter instsFilter)
  {
    int cnt = 0;
    try
    {
      CompositeInstanceFilter filter = instsFilter.getCompositeInstanceFilter();
      if ((_instsFilter.getCompositeDN()) != null) {
        filter.setCompositeDN(_instsFilter.getCompositeDN().getLocatorFormat());
      }
      cnt = getLocator().getNumberOfCompositeInstances(filter);
    } catch (Exception ex)
    {
      _sLog.error(ex.getMessage(), ex);
    }
    return  cnt;
  }

  /**
   * Runs only when the app model has not disabled counts, and keeps the start-time bound. Example:
   * state FAULTED with limit 100 becomes limit -1, then ANY for the total and RUNNING for the
   * running count, then limit 100 and FAULTED again. Because getInstancesCount never throws, the
   * restore is always reached.
   */
  private void _updateCurrentInstancesCount()
  {
    if(getCountHint() && !_model.getDisableCounts()) {
        CompositeInstanceState currState = _instsFilter.getState();
        int                  curLimit  = _instsFilter.getLimit();
        _instsFilter.setLimit(-1);
        _instsFilter.setState(CompositeInstanceState.ANY);
        _allInstancesCount = getInstancesCount(_instsFilter);
        _instsFilter.setState(CompositeInstanceState.RUNNING);
        _runningInstancesCount = getInstancesCount(_instsFilter);
        _instsFilter.setLimit(curLimit);
        _instsFilter.setState(currState);
    }
  }
  
  /**
   * Unlike the private variant, this one ignores getDisableCounts and also clears the start-time
   * lower bound, so the counts cover all time. The bound is restored afterwards.
   */
  public void updateCurrentInstancesCount() {
      if(getCountHint()) {
	  CompositeInstanceState currState = _instsFilter.getState();
	  int curLimit  = _instsFilter.getLimit();
	  java.util.Date startDate = _instsFilter.getStartTimeFrom();
	  _instsFilter.setLimit(-1);
	  _instsFilter.setStartTimeFrom(null);
	  _instsFilter.setState(CompositeInstanceState.ANY);
	  _allInstancesCount = getInstancesCount(_instsFilter);
	  _instsFilter.setState(CompositeInstanceState.RUNNING);
	  _runningInstancesCount = getInstancesCount(_instsFilter);
	  _instsFilter.setLimit(curLimit);
	  _instsFilter.setState(currState);
	  _instsFilter.setStartTimeFrom(startDate);
      }
  }
  
 public static final String ASCENDING_ORDER = "ASCENDING";
 public static final String DESCENDING_ORDER = "DESCENDING";
 
 public String getSortOrder(){
  return _sortOrder;
 }

 public void setSortOrder(String sortOrder){
  _sortOrder = sortOrder;
 }

 /**
  * Calls equals on the field, so the sort order must not be null.
  */
 public boolean isAscendingOrder(){
  return (_sortOrder.equals(ASCENDING_ORDER));
 }

 
  /**
   * The next getDataModel call builds a new model and fires the change event.
   */
  public void resetDataModel() {
      _dataModel = null;
  }

    public void setCountHint(boolean fetchCountHint){
        _fetchCountHint = fetchCountHint;
    }
    
    public boolean getCountHint() {
        return _fetchCountHint;
      }
    
    public boolean hasSensors() {
      return hasSensors;
    }

  /**
   * Only hasSensors is reset here. When the entity is not a CompositeCoreModel, the previous
   * sensor list is kept.
   */
  public void setSensorDetails() {
    hasSensors = false;
    SCAEntity entity = this.getContextModel();
    if (entity instanceof CompositeCoreModel) {
      _sensorList = ((CompositeCoreModel)entity).getSensors();
      hasSensors = ((CompositeCoreModel)entity).hasSensors();
    }
  }

    public List<CompositeSensor> getSensors() {
      return _sensorList;
    }
}

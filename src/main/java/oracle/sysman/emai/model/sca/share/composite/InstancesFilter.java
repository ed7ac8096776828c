/*
 * Holds search criteria for composite instances (ids, name, conversation and execution context
 * ids, creation-time range, states and sensor conditions) and converts them into the management
 * API's CompositeInstanceFilter. getCompositeInstanceFilter copies each criterion, unions the
 * locator state codes of all selected states, and translates each sensor filter's data type and
 * operator; the paged variant then sets page start and size. Composite DN, limit and page sizing
 * come from DefaultFilter. getState, isEmpty and the state conversion all look first at the head
 * of the state list.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import oracle.soa.management.facade.Sensor;
import oracle.soa.management.util.CompositeInstanceFilter;
import oracle.soa.management.util.Operator;
import oracle.soa.management.util.SensorFilter;

public final class InstancesFilter extends DefaultFilter
{
  private String _instanceId, _instanceName;
  private String _convId, _ecId;
  private Date _startTimeFrom, _startTimeTo;
  private List<CompositeInstanceState> _states = new ArrayList<CompositeInstanceState>();

  // Collection of filters specific to a particular sensor type
  private List<InstancesSensorFilter> sensorFilters = null;

  public String getInstanceId()
  {
    return _instanceId;
  }

  public boolean isEmpty()
  {
    // Sensor filters are not checked, and only the first state counts, so a list whose head is ANY
    // is empty even if more states follow.
    return _instanceId == null && _instanceName == null &&
      _convId == null && _ecId == null && _startTimeFrom == null &&
        _startTimeTo == null && (getState() == null ||
          CompositeInstanceState.ANY.equals(getState()));
  }

  public void setInstanceId(String instanceId)
  {
    _instanceId = instanceId;
  }

  public String getInstanceName()
  {
    return _instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    _instanceName = instanceName;
  }

  public String getConvId()
  {
    return _convId;
  }

  public void setConvId(String convId)
  {
    _convId = convId;
  }

  public void setEcId( String _ecId) {
    this._ecId = _ecId;
  }

  public String getEcId() {
    return _ecId;
  }

  public Date getStartTimeFrom()
  {
    return _startTimeFrom;
  }

  public void setStartTimeFrom(Date startTimeFrom)
  {
    _startTimeFrom = startTimeFrom;
  }

  public Date getStartTimeTo()
  {
    return _startTimeTo;
  }

  public void setStartTimeTo(Date startTimeTo)
  {
    _startTimeTo = startTimeTo;
  }

  public CompositeInstanceState getState()
  {
    // The first state in the list stands for the selected state; an empty list gives null.
    if (_states.size() > 0)
    {
      return _states.get(0);
    }
    return null;
  }

  public List<CompositeInstanceState> getStates() 
  {
    return _states;
  }


  public void setStates(List<CompositeInstanceState> states)
  {
    // The caller's list is stored as is, so later changes to it show in this filter.
    this._states = states;
  }

  public void setState(CompositeInstanceState state)
  {
    // A null state leaves an empty list, so getState then returns null.
    this._states = new ArrayList<CompositeInstanceState>();
    if (state != null) {
      this._states.add(0, state);
    }
  }

  protected void _resetFilter()
  {
    // The instance name, states and sensor filters are left as they are.
    _startTimeTo = _startTimeFrom = null;
    _convId = _ecId = _instanceId = null;

  }

  public CompositeInstanceFilter getCompositeInstanceFilter()
  {
    CompositeInstanceFilter filter = new CompositeInstanceFilter();
    if (getCompositeDN() != null) {
      filter.setCompositeDN(getCompositeDN().getLocatorFormat());
    }
    // -1 means no page size limit
    if (_limit != -1) {
      filter.setPageSize(_limit);
    }
    // ANY at the head of the list means no state restriction, and the other states are then
    // ignored.
    if (_states.size() > 0 && !_states.get(0).equals(CompositeInstanceState.ANY)) {
      
      int[] locatorStates = new int[]{};
      for (CompositeInstanceState state: _states) {
        // Each state may map to several locator codes; merging gives their sorted union, for
        // example codes {1,3} and {3,5} become {1,3,5}.
        locatorStates = merge(state.getLocatorValues(), locatorStates);
      }
      filter.setNormalizedStates(locatorStates);
    }

    
    // Null criteria are passed through unchanged.
    filter.setId(_instanceId);
    filter.setTitle(_instanceName);
    filter.setConversationId(_convId);
    filter.setECID(_ecId);
    filter.setMinCreationDate(_startTimeFrom);
    filter.setMaxCreationDate(_startTimeTo);
    populateSensorFilters(filter);
    return filter;
  }

  public CompositeInstanceFilter getCompositeInstanceFilter(int pageIndex, int pageSize)
  {
    CompositeInstanceFilter filter = getCompositeInstanceFilter();
    filter.setPageStart(pageIndex);
    // This overrides the page size set from _limit in the unpaged variant.
    filter.setPageSize(getPageSize(pageIndex, pageSize));
    return filter;
  }
  
  private static Integer[] _convertToInt(int[] myInts) {
    Integer[] myIntegers = new Integer[myInts.length];
    int i = 0;
    for (int val: myInts) {
      // Boxing lets the values go into a TreeSet for sorting and duplicate removal.
      myIntegers[i++] = new Integer(val);
    } 
    return myIntegers;
  }
  
  /**
   * Returns the sorted, duplicate-free union of both arrays; merge({5,1},{1,3}) gives {1,3,5}, and
   * two empty arrays give an empty one.
   */
  public static int[] merge(int[] arg1, int[] arg2) {
    Collection coll1 = Arrays.asList(_convertToInt(arg1));
    Collection coll2 = Arrays.asList(_convertToInt(arg2));
    SortedSet sorter = new TreeSet(coll1);
    sorter.addAll(coll2);
    int[] merged = new int[sorter.size()];
    Iterator itSorted = sorter.iterator();
    int i = 0;
    while (itSorted.hasNext()) {
      merged[i] = ((Integer)itSorted.next()).intValue();
      i++;
    }
    return merged;
  }

  // Methods for sensor searches
  public void setSensorFilterList(List<InstancesSensorFilter> a_sensorFilters)
  {
    sensorFilters = a_sensorFilters;
  }

  public List<InstancesSensorFilter> getSensorFilterList() 
  {
    return sensorFilters;
  }
  
  private void populateSensorFilters(CompositeInstanceFilter filter)
  {
    List<InstancesSensorFilter> sensorList = getSensorFilterList();

    if ( sensorList != null && sensorList.size() > 0)
    {
      // Each application-side filter becomes one SensorFilter, in list order, with its data type
      // and operator converted.
      List<SensorFilter> locatorSensors = new ArrayList<SensorFilter>(sensorList.size());
      
      for ( InstancesSensorFilter appFilter : sensorList )
      {
        Sensor.SensorDataType type = CompositeSensor.toLocatorSensorDataType(appFilter.getDataType());
        Operator operator = getLocatorOperator(appFilter.getOperator());
        locatorSensors.add(new SensorFilter(appFilter.getSensorName(), type, operator, appFilter.getValue()));
      }

      filter.setSensorFilter(locatorSensors);
    }
  }
  
  private Operator getLocatorOperator (InstancesSensorFilter.SensorOperator operator)
  {
    // Maps by matching name; an unmatched operator falls back to EQUALS.
    if ( operator.equals(InstancesSensorFilter.SensorOperator.EQUALS))
    {
      return Operator.EQUALS;
    }
    else if ( operator.equals(InstancesSensorFilter.SensorOperator.LIKE))
    {
      return Operator.LIKE;
    }
    else if ( operator.equals(InstancesSensorFilter.SensorOperator.LESS_THAN))
    {
      return Operator.LESS_THAN;
    }
    else if ( operator.equals(InstancesSensorFilter.SensorOperator.LESS_THAN_OR_EQUALS))
    {
      return Operator.LESS_THAN_OR_EQUALS;
    }
    else if ( operator.equals(InstancesSensorFilter.SensorOperator.GREATER_THAN))
    {
      return Operator.GREATER_THAN;
    }
    else if ( operator.equals(InstancesSensorFilter.SensorOperator.GREATER_THAN_OR_EQUALS))
    {
      return Operator.GREATER_THAN_OR_EQUALS;
    }
    else
    {
      return Operator.EQUALS;
    }
  }
}

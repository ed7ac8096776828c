package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.soa.management.util.MediatorInstanceFilter;

/**
 * Search criteria for mediator instances. getFilter turns them into a MediatorInstanceFilter.
 */
public class MediatorInstanceSearchInfo
{

	/**
	 * "All" is the default meaning no restriction on source type; the same default applies to the
	 * target type.
	 */
	private String _searchSourceType = "All";

	
	private String _searchSource;

	private String _searchTargetType = "All";
	
	private String _searchTargetReference;

	
	private String _searchTarget;

	/**
	 * Only "day", "week" and "month" affect the computed start time; any other value leaves it at
	 * 0.
	 */
	private String _processedWithin = "day";

	private String _processedWithinStart;

	private String _processedWithinEnd;

	private String _instaceID;

	private String _flowID;

	private String _sla;

	/**
	 * -1 means no state criterion. getFilter applies only values of 0 or more.
	 */
	private int _state = -1;

	public MediatorInstanceSearchInfo()
	{
	}

	/**
	 * Starts as an empty list, but the setter accepts null and stores it as given.
	 */
	private List<TrackingFieldSearchParam> _tfields = new ArrayList<TrackingFieldSearchParam>();

	public List<TrackingFieldSearchParam> getTrackingFields()
	{
		return _tfields;
	}

	public void setTrackingFields(List<TrackingFieldSearchParam> list)
	{
		_tfields = list;
	}

	public String getInstanceId()
	{
		return _instaceID;
	}

	public void setInstanceId(String instanceId)
	{
		_instaceID = instanceId;
		System.out.println("setInstanceId " + instanceId);
	}

	
	public String getflowId()
	{
		return _flowID;
	}

	public void setflowId(String flowId)
	{
		_flowID = flowId;
		System.out.println("setflowId " + flowId);
	}


	/**
	 * Get Mediators status.
	 * 
	 * @return: state, -1 for undefined state
	 */
	public int getState()
	{
		return _state;
	}

	/**
	 * Set Mediators status; 3 matches states 1 and 3.
	 * 
	 * @param: state
	 */
	public void setState(int state)
	{
		_state = state;
	}

	/**
	 * Get Mediators SLA value.
	 * 
	 * @return String _sla
	 */
	public String getSla()
	{
		return _sla;
	}

	/**
	 * Set Mediators SLA value.
	 * 
	 * @param String
	 *            sla
	 */
	public void setSla(String sla)
	{
		_sla = sla;

		System.out.println("setSla " + sla);
	}

	/**
	 * Get processed within start time.
	 * 
	 * @return java.lang.String
	 */
	public String getProcessedWithinStart()
	{
		return _processedWithinStart;
	}

	/**
	 * Set processed within start time.
	 * 
	 * @param start
	 */
	public void setProcessedWithinStart(String start)
	{
		_processedWithinStart = start;
		System.out.println("_processedWithinStart " + start);
	}

	/**
	 * Get processed within end time.
	 * 
	 * @return java.lang.String
	 */
	public String getProcessedWithinEnd()
	{
		return _processedWithinEnd;
	}

	/**
	 * Set processed within end time.
	 * 
	 * @param end
	 */
	public void setProcessedWithinEnd(String end)
	{
		_processedWithinEnd = end;
		System.out.println("_processedWithinEnd " + end);
	}

	/**
	 * Get processed within duration time. "day"|"week"|"month"
	 * 
	 * @return java.lang.String
	 */
	public String getProcessedWithin()
	{
		return _processedWithin;
	}

	/**
	 * Set processed within duration time.
	 * 
	 * @param processedWithin
	 */
	public void setProcessedWithin(String processedWithin)
	{
		_processedWithin = processedWithin;
		System.out.println("_processedWithin " + processedWithin);
	}

	/**
	 * Set the source type to which you want to restrict the result, by default "All".
	 * 
	 * @param sourceType
	 */
	public void setSearchSourceType(String sourceType)
	{
		_searchSourceType = sourceType;
		System.out.println("setSearchSource " + sourceType);
	}

	/**
	 * Get the source type parameter, by default "All".
	 * 
	 * @return java.lang.String
	 */
	public String getSearchSourceType()
	{
		return _searchSourceType;
	}

	/**
	 * Set the target type to which you want to restrict the result, by default "All".
	 * 
	 * @param targetType
	 */
	public void setSearchTargetType(String targetType)
	{
		_searchTargetType = targetType;
		System.out.println("setSearchTarget " + targetType);
	}

	/**
	 * Get the target type to which you want to restrict the result, by default "All".
	 * 
	 * @return java.lang.String
	 */
	public String getSearchTargetType()
	{
		return _searchTargetType;
	}

	/**
	 * Set the source to which you want to restrict the result.
	 * 
	 * @param source
	 */
	public void setSource(String source)
	{
		_searchSource = source;
		System.out.println("setSourceOperation " + source);
	}

	/**
	 * Get the source to which you want to restrict the result.
	 * 
	 * @return java.lang.String
	 */
	public String getSource()
	{
		return _searchSource;
	}

	/**
	 * Set the target to which you want to restrict the result.
	 * 
	 * @param target
	 */
	public void setTarget(String target)
	{
		_searchTarget = target;
		System.out.println("setTargetOperation " + target);
	}

	/**
	 * Get the target to which you want to restrict the result.
	 *
	 * @return java.lang.String
	 */
	public String getTarget()
	{
		return _searchTarget;
	}

	/**
	 * Set the target reference name.
	 * 
	 * @param targetReference
	 */
	public void setTargetReference(String targetReference)
	{
		_searchTargetReference = targetReference;
		System.out.println("_searchTargetReference " + targetReference);
	}

	/**
	 * Get the target reference to which you want to restrict the result.
	 * 
	 * @return java.lang.String
	 */
	public String getTargetReference()
	{
		return _searchTargetReference;
	}


	/**
	 * Get mediator instance filter.
	 * 
	 * @return MediatorInstanceFilter
	 */
	public MediatorInstanceFilter getFilter()
	{
		MediatorInstanceFilter filt = new MediatorInstanceFilter();
		// id
		if (_instaceID != null && _instaceID.length() > 0)
		{
			filt.setId(_instaceID);
			System.out.println(" MediatorInstanceFilter -setId[" + _instaceID);
		}

		// state
		if (_state > -1)
		{
			// State 3 widens the match to states 1 and 3 through setStates; any other value of 0
			// or more is matched exactly.
			if (_state == 3)
			{
				// any == running + right
				int[] state = new int[] { 1, 3 };
				filt.setStates(state);
			}
			else
			{
				filt.setState(_state);
			}
			
			System.out.println(" MediatorInstanceFilter -setstate[" + _state);
		}

		// et is the current time plus 86,400,000 ms (one day). st is the current time minus one
		// day, 7 days or 31 days. Neither value is passed to the filter.
		Date d = new Date();
		long ct = d.getTime();
		long et = d.getTime() + (1000 * 3600 * 24);
		long st = 0;
		if (_processedWithin.equals("day"))
		{
			st = ct - (1000 * 3600 * 24);
		}
		else if (_processedWithin.equals("week"))
		{
			// The constant is int arithmetic: 7 days is 604,800,000 ms, which fits in an int.
			st = ct - (1000 * 3600 * 24 * 7);
		}
		else if (_processedWithin.equals("month"))
		{
			// 31 days is 2,678,400,000 ms, which is more than Integer.MAX_VALUE, so the product
			// is computed in long arithmetic.
			st = ct - (1000L * 3600 * 24 * 31);
		}

		return filt;
	}
}

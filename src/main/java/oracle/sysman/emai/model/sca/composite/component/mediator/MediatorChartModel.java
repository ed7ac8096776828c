/*
 * Supplies chart data for a mediator component and loads it on the first call to either getter.
 * The load looks up the component bean, builds a DMS parent path from its composite name, and asks
 * the metric helper for row lists. Entry 0 becomes the message counts and entry 1 the average
 * response times. Until a load succeeds, both getters return the constructor's empty lists and
 * each call tries again.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class MediatorChartModel  
{
	ArrayList<Object[]> _avgRespTime;
	ArrayList<Object[]> _noMsgs;
	/**
	 * Set only after the helper returns; a missing handle or any exception leaves it false so the
	 * next getter call retries.
	 */
	private boolean _metricsLoaded;
	
	public MediatorChartModel()
	{
		_avgRespTime = new ArrayList<Object[]>();
		_noMsgs = new ArrayList<Object[]>();
		
	    
	}
	
	public ArrayList<Object[]> getPerformanceMetrics()
	{
	      // Loads lazily, only until the metrics have been loaded once.
	      if (!this._metricsLoaded) {
	    	  
	    	  initPerformanceMetrics();
	      }

	      return this._avgRespTime;
	}
	
	public ArrayList<Object[]> getProcessStates()
	{
	      if (!this._metricsLoaded) {
	   
	    	  initPerformanceMetrics();
	      }

	      return this._noMsgs;
	}

	private void initPerformanceMetrics() {
		try {
			
			
			MediatorComponent mc  = (MediatorComponent) EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
			
			if(mc == null)
			{
				System.out.println("DEBUG: Could not get mediator component handle in MediatorChartModel");
				return;
			}
			
			oracle.soa.management.facade.mediator.MediatorComponent lmc=mc.getLocatorComponent();
			
			String dmsParent="/soainfra/apps/"+ lmc.getCompositeDN() + "/mediator";
			String source = lmc.getName();
			System.out.println(" DEBUG: Find performace metrics for " + source);
			
			ArrayList<ArrayList<Object[]>> resp = MediatorComponentMetricHelper.getPerformanceMetrics(mc, source, dmsParent);
			
			// A short result keeps the constructor's empty list for the absent entry; with one
			// entry, only _noMsgs is replaced.
			if(resp.size() > 1)
				_avgRespTime = resp.get(1);
			
			if(resp.size() > 0)
				_noMsgs = resp.get(0);
			_metricsLoaded = true;
			
				
				
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}


	
	private Date getDate(String dateString)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try{
			date = df.parse(dateString);
		}catch (Exception e) {return null;}
		return date;
	}
	

	
}

/*
 * Backs a host summary region by fetching the region's model and copying that model's middleware
 * target rows into its own list for the page. The other fields are plain string properties that
 * the page sets and reads back unchanged. initializeData must run first, because it fetches the
 * model that every load reads; calling loadMWInitializedData or getMiddleWareTargets before it
 * throws a NullPointerException. Row maps are added as received, without copying.
 */
package oracle.sysman.emas.pagemodel.mwm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.mwm.MWMHostSummaryRegionModel;

public class MWMHostSummaryRegionPageModel extends EMASObject
{
	public static final String	BEAN_NAME					= "pageFlowScope.emas_pagemodel_mwm_MWMHostSummaryRegionPageModel";

	private MWMHostSummaryRegionModel m_MWMHostSummaryRegionModel;
	/**
	 * Rows for the page, each a raw HashMap passed through from the model; the field points at a
	 * new list after every load.
	 */
	private ArrayList<HashMap> m_mwTargets;
	/**
	 * Changed only through its setter; nothing in this class reads it or ties it to the loaded
	 * rows.
	 */
	private String m_middleWareTargetName;
	private String m_middleWareTargetType;
	
	private String m_ctxType;
	private String m_alertType;
	private String m_pageType; 
	private String m_event; 
	private String m_configUrl;
	private String m_severityType;
	private String m_linkTarget;
	private String m_linkType;
	private String m_metricColumn;
	private String m_metric;
	

	/**
	 * The superclass setup runs before the model lookup, and the rows are then loaded once here
	 * even though the getter reloads them on every call.
	 */
	public void initializeData()
	{
		super.initializeData();
		// The model is looked up in pageFlowScope, matching this bean's own scope.
		m_MWMHostSummaryRegionModel = (MWMHostSummaryRegionModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMHostSummaryRegionModel");
		loadMWInitializedData();

	}
	    
	public void loadMWInitializedData()
	{
		// The list is rebuilt from scratch on every load, so rows never accumulate across calls.
		m_mwTargets = new ArrayList<HashMap>();
		List<HashMap> mwTargetMap = m_MWMHostSummaryRegionModel.getMiddleWareTargets();

        // A null list from the model leaves the result empty rather than null.
        if (mwTargetMap != null) {        
            // Copies by index, so the rows keep the model's order; a model list of size zero
            // leaves the result empty, the same as a null list.
            for(int itr0 =0; itr0 < mwTargetMap.size(); itr0++ )
            {
                HashMap onerow =mwTargetMap.get(itr0);
                m_mwTargets.add(onerow);
            }
        }
	}
	    
	public ArrayList<HashMap> getMiddleWareTargets()
	{
		// Every getter call reloads from the model, so the page always sees the model's current
		// rows; each call also replaces the list, so earlier references go stale.
		loadMWInitializedData();
	    return m_mwTargets;
	}

	public void setMiddleWareTargetName(String mwTargetName)
	{
		m_middleWareTargetName = mwTargetName;
	}

	public String getMiddleWareTargetName()
	{
		return m_middleWareTargetName;
	}
	
	public void setMiddleWareTargetType(String mwTargetType)
	{
		m_middleWareTargetType = mwTargetType;
	}

	public String getMiddleWareTargetType()
	{
		return m_middleWareTargetType;
	}
	
	public void setCtxType( String ctxType )
	{
		m_ctxType = ctxType;
	}
	
	public String getCtxType()
	{
		return m_ctxType;
	}
	
	public void setAlertType( String alertType )
	{
		m_alertType = alertType;
	}
	
	public String getAlertType()
	{
		return m_alertType;
	}
	
	public void setPageType( String pageType )
	{
		m_pageType = pageType;
	}
	
	public String getPageType()
	{
		return m_pageType;
	}
	
	public void setEvent( String event )
	{ 
		m_event = event; 
	}
	
	public String getEvent()
	{
		return m_event;
	}
	
	public void setConfigUrl( String configUrl )
	{
		m_configUrl = configUrl;
	}
	
	public String getConfigUrl()
	{
		return m_configUrl;
	}

	public void setSeverityType( String severityType )
	{
		m_severityType = severityType;
	}
	
	public String getSeverityType()
	{
		return m_severityType;
	}
	
	public void setLinkTarget( String linkTarget )
	{
		m_linkTarget = linkTarget;
	}
	
	public String getLinkTarget()
	{
		return m_linkTarget;
	}
	
	public void setLinkType( String linkType )
	{
		m_linkType = linkType;
	}

	public String getLinkType()
	{
		return m_linkType;
	}
	
	public void setMetricColumn( String metricColumn )
	{
		m_metricColumn = metricColumn;
	}
	
	public String getMetricColumn()
	{
		return m_metricColumn;
	}

	public void setMetric( String metric )
	{
		m_metric = metric;
	}

	public String getMetric()
	{
		return m_metric;
	}
}

/*
 * Backs a view-scoped cache listing page. initializeData runs the base setup, picks the
 * association name from the target type and builds the page header. getCaches copies the
 * association, the status filter, the cache filter list, the filtered target type and the target's
 * own name and type into a CoherenceDetailsQueryBean, then passes it to the cache business object
 * for the target and returns its CacheInfo rows. The header reads m_status only while
 * initializeData runs, so a status set afterwards changes the query but not the header.
 */
package oracle.sysman.as.coherence.model.cache;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.coherence.model.bo.ICoherenceBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.CacheDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CacheDetailsModelBean extends GenericCoherenceModel {

	public static final String BEAN_NAME 					= "viewScope.emas_model_coherence_cacheDetailsModel";

	/**
	 * Relation name sent with every query; initializeData sets it and setAssociation can override
	 * it.
	 */
	private String m_association;
	/**
	 * Availability status filter. When it is null the header has no status category, and the value
	 * is passed to the query unchanged.
	 */
	private Integer m_status;
	private List m_cacheList;
	private CacheDetailsDAO cacheDetailsDAO;
	private String header;
	private String filteredTargetType;
	
	private static final LoggerWrapper m_log				= new LoggerWrapper(CacheDetailsModelBean.class) ;

	public void initializeData(){
		
		m_log.debug("++++++++++++++ Initialized CacheDetailsModelBean class +++++++++++++++++");
		super.initializeData();
		m_association	= "application_contains";
		// Node targets use "deployed_on"; any other type, including a null type, keeps
		// "application_contains".
		if (getTargetType() != null && getTargetType().equals("oracle_coherence_node")) {
			this.m_association = "deployed_on";
		}
		cacheDetailsDAO = new CacheDetailsDAO();
		// The header is built only here, so later changes reach it only through setHeader.
		createHeader(); //Header gets initialized here
	}

	public List<CacheInfo> getCaches(){
		
		// If fetching the target or business object fails, the error is logged and an empty cache
		// list is returned.
		ICoherenceBO bo = null;
		try {
			TargetInstance target 		= this.getTargetInstance();
			bo = BOFactoryBean.getCoherenceBOBean("oracle_coherence_cache", target);
		} catch (TargetException e) {
			m_log.error("Error in fetching cache details", e);
			return new ArrayList<CacheInfo>();
		}	
		
		// A new query bean is built on each call, so every call uses the current setter values; a
		// null status or null cache list is forwarded as is.
		CoherenceDetailsQueryBean queryBean = new CoherenceDetailsQueryBean();
		queryBean.setAssociation(m_association);
		queryBean.setStatus(m_status);
		queryBean.setFilteredTargets(m_cacheList);
		queryBean.setFilteredTargetType(this.filteredTargetType);
		queryBean.setTargetName(this.getTargetName());
		queryBean.setTargetType(this.getTargetType());
		List<CacheInfo> cacheTableData = bo.getCaches(queryBean);
		return  cacheTableData;
		
	}
	
	public void setAssociation(String association) {
	
		m_association = association;
	}

	public String getAssociation() {
	 
		return m_association;
	}

	public void setStatus(Integer status) {
	 
		m_status = status;
	}

	public Integer getStatus() 
	{
		return m_status;
	}
	
	public void setCacheList(List cacheList) 
	{
		m_cacheList = cacheList;
	}
	
	public List getCacheList() 
	{
		return m_cacheList;
	}
	/**
	 * @param header - the header to set
	 */
	public void setHeader(String header)
	{
		this.header = header;
		
	}
	/**
	 * @return the header
	 */
	public String getHeader()
	{
		return header;
	}
	
	public void setFilteredTargetType(String filteredTargetType) {
		this.filteredTargetType = filteredTargetType;
	}

	public String getFilteredTargetType() {
		return filteredTargetType;
	}

	/**
	 * Builds the page header, including the status category when one is set.
	 */
	private void createHeader() 
	{
		logTimeStamp("CacheDetailsModelBean::createHeader START --");
		
		// Default header, kept when m_status is null.
		this.header = CoherenceUtil.getResourceString("ALL_CACHES_DEFAULT");
		String displayTgtName = "";
		String statusMsg = "";
		if (getTargetType() != null && getTargetType().equals("oracle_coherence")) {
			displayTgtName = this.getTargetName();
		} else if (getTargetType() != null && getTargetType().equals("oracle_coherence_node")) {
			TargetInstance tgtInstance;
			try {
				tgtInstance = this.getTargetInstance();
				if (tgtInstance != null) {
					displayTgtName = tgtInstance.getProperty("NodeMemberName");
				}
			} catch (TargetException te) {
				m_log.error("Target instance did not get created for the target : " + this.getTargetName(), te);
			}
		}

		if (m_status != null) {
			// Code 100 gets the localized UNKNOWN text, and any other code is turned into a status
			// name by AvailState. For example, status 100 gives the ALL_CACHES_TOT_CATEGORY
			// pattern with {0} replaced by the UNKNOWN string.
			if (m_status.intValue() != 100) {
				statusMsg = (AvailState.getAvailState(m_status, 99)).getStatus();
			} else {
				statusMsg = CoherenceUtil.getResourceString("UNKNOWN");
			}
			// The one-element array fills placeholder {0} of the category pattern with statusMsg.
			this.header = MessageFormat.format(CoherenceUtil.getResourceString("ALL_CACHES_TOT_CATEGORY"), new String[] {statusMsg});
		}
		logTimeStamp("CacheDetailsModelBean::createHeader END --");
		
	}

}

package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSearchCriteriaEOImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row joining the saved search, per-user saved search and search criteria entities, in entity
 * slots 0, 1 and 2.
 */
public class AllSavedSearchPerUserVORowImpl extends EMViewRowImpl {
	
	
	
	
	/**
	 * Constant order fixes each attribute index (ordinal plus firstIndex 0), from SearchId at 0 to
	 * EmJobSavedSearchVO1 at 15; it must match the attribute order the framework uses.
	 */
	public enum AttributesEnum{
		SearchId,
		SearchName,
		SearchId1,
		DefaultSearch,
		StatOnTop,
		SearchOrder,
		UserName,
		PreviousSearchName,
		PreviousDefaultSearch,
		CriteriaName,
		CriteriaValue,
		SearchId2,
		DefaultStatus,
		SearchDisplayName,
		EmJobUserSavedSearchVO1,
		EmJobSavedSearchVO1;
		/**
		 * Cached values() array, filled on first staticValues() call; package visible, so other
		 * classes in the package can replace it.
		 */
		static AttributesEnum[] vals = null;
		private static final int firstIndex = 0;
		 
		public int index() {
		      return firstIndex() + ordinal();
		    }
		   
		   public static final int firstIndex() {
		      return firstIndex;
		    }
		   
		   public static int count() {
		      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		    }
		   
		   /**
		    * Lazily caches values() to skip an array copy on every accessor dispatch; concurrent
		    * first calls only build it twice.
		    */
		   public static final AttributesEnum[] staticValues() {
		      if (vals == null)
		         vals = AttributesEnum.values();
		      return vals;
		    }
		   
		   /**
		    * Switches to the typed getter; the trailing null is reached only if a constant has no
		    * case.
		    */
		   public Object get(AllSavedSearchPerUserVORowImpl obj){
			   switch (this) {
			   case SearchId: return(obj.getSearchId());
			   case SearchName: return(obj.getSearchName());
			   case SearchId1: return(obj.getSearchId1());
			   case DefaultSearch: return(obj.getDefaultSearch());
			   case StatOnTop: return(obj.getStatOnTop());
			   case SearchOrder: return(obj.getSearchOrder());
			   case UserName: return(obj.getUserName());
			   case PreviousSearchName: return(obj.getPreviousSearchName());
			   case PreviousDefaultSearch: return(obj.getPreviousDefaultSearch());
			   case CriteriaName: return(obj.getCriteriaName());
			   case CriteriaValue: return(obj.getCriteriaValue());
			   case SearchId2: return(obj.getSearchId2());
			   case DefaultStatus: return(obj.getDefaultStatus());
			   case SearchDisplayName: return(obj.getSearchDisplayName());
			   case EmJobUserSavedSearchVO1: return(obj.getEmJobUserSavedSearchVO1());
			   case EmJobSavedSearchVO1: return(obj.getEmJobSavedSearchVO1());
			   }
			   
				return (null);
			   
		   }
		   
		   /**
		    * Casts value to the typed setter's type, so a wrong type throws ClassCastException;
		    * for example, DefaultSearch needs an Integer, not a BigDecimal.
		    */
		   public void put(AllSavedSearchPerUserVORowImpl obj, Object value){
			   switch (this) {
			   case SearchId: obj.setSearchId((java.math.BigDecimal)value);return;
			   case SearchName: obj.setSearchName((java.lang.String)value);return;
			   case SearchId1: obj.setSearchId1((java.math.BigDecimal)value);return;
			   case DefaultSearch: obj.setDefaultSearch((java.lang.Integer)value);return;
			   case StatOnTop: obj.setStatOnTop((java.lang.Integer)value);return;
			   case SearchOrder: obj.setSearchOrder((java.lang.Integer)value);return;
			   // UserName and the two row set accessors have no public setter, so they are written
			   // straight to the attribute slot.
			   case UserName: obj.setAttributeInternal(AttributesEnum.UserName.index(), value);return;
			   case PreviousSearchName: obj.setPreviousSearchName((java.lang.String)value);return;
			   case PreviousDefaultSearch: obj.setPreviousDefaultSearch((java.lang.Integer)value);return;
			   case CriteriaName: obj.setCriteriaName((java.lang.String)value);return;
			   case CriteriaValue: obj.setCriteriaValue((java.lang.String)value);return;
			   case SearchId2: obj.setSearchId2((java.math.BigDecimal)value);return;
			   case DefaultStatus: obj.setDefaultStatus((java.lang.Integer)value);return;
			   case SearchDisplayName: obj.setSearchDisplayName((java.lang.String)value);return;
			   case EmJobUserSavedSearchVO1: obj.setAttributeInternal(AttributesEnum.EmJobUserSavedSearchVO1.index(), value);return;
			   case EmJobSavedSearchVO1: obj.setAttributeInternal(AttributesEnum.EmJobSavedSearchVO1.index(), value);return;
			   }
			   
		
		   }
	}
	
	 
	  public static final int SEARCHID = AttributesEnum.SearchId.index();
	  public static final int SEARCHNAME = AttributesEnum.SearchName.index();
	  public static final int SEARCHID1 = AttributesEnum.SearchId1.index();
	  public static final int DEFAULTSEARCH = AttributesEnum.DefaultSearch.index();
	  public static final int STATONTOP = AttributesEnum.StatOnTop.index();
	  public static final int SEARCHORDER = AttributesEnum.SearchOrder.index();
	  public static final int USERNAME = AttributesEnum.UserName.index();
	  public static final int PREVIOUSSEARCHNAME = AttributesEnum.PreviousSearchName.index();
	  public static final int PREVIOUSDEFAULTSEARCH = AttributesEnum.PreviousDefaultSearch.index();
	  public static final int CRITERIANAME = AttributesEnum.CriteriaName.index();
	  public static final int CRITERIAVALUE = AttributesEnum.CriteriaValue.index();
	  public static final int SEARCHID2 = AttributesEnum.SearchId2.index();
	  public static final int DEFAULTSTATUS = AttributesEnum.DefaultStatus.index();
	  public static final int SEARCHDISPLAYNAME = AttributesEnum.SearchDisplayName.index();
	  public static final int EMJOBUSERSAVEDSEARCHVO1 = AttributesEnum.EmJobUserSavedSearchVO1.index();
	  public static final int EMJOBSAVEDSEARCHVO1 = AttributesEnum.EmJobSavedSearchVO1.index();
	  /**
	   * Entity slot numbers must match the order of the entity usages in the view definition; the
	   * getEntity calls below use the same literal numbers.
	   */
	  public static final int ENTITY_EMJOBSAVEDSEARCHEO = 0;
	  public static final int ENTITY_EMJOBUSERSAVEDSEARCHEO = 1;
	  public static final int ENTITY_EMJOBSEARCHCRITERIAEO = 2;

	/**
	 * This is the default constructor.
	 */
	public AllSavedSearchPerUserVORowImpl() {
	}

	/**
	 * Gets EmJobSavedSearch entity object.
	 * @return EmJobSavedSearch
	 */
	public EmJobSavedSearchEOImpl getEmJobSavedSearchEO() {
		// Slot 0 must hold the saved search entity or this cast fails.
		return (EmJobSavedSearchEOImpl)getEntity(0);
	}

	/**
	 * Gets EmJobUserSavedSearch entity object.
	 * @return EmJobUserSavedSearch
	 */
	public EmJobUserSavedSearchEOImpl getEmJobUserSavedSearchEO() {
		return (EmJobUserSavedSearchEOImpl)getEntity(1);
	}

	/**
	 * Gets EmJobSearchCriteria entity object.
	 * @return EmJobSearchCriteria
	 */
	public EmJobSearchCriteriaEOImpl getEmJobSearchCriteriaEO() {
		return (EmJobSearchCriteriaEOImpl)getEntity(2);
	}

	/**
	 * Gets the attribute value for SearchId using the alias name SearchId.
	 * @return the SearchId
	 */
	public BigDecimal getSearchId() {
		return (BigDecimal)getAttributeInternal(SEARCHID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SearchId using the alias name SearchId.
	 * @param value value to set the SearchId
	 */
	public void setSearchId(BigDecimal value) {
		setAttributeInternal(SEARCHID, value);
	}

	/**
	 * Gets the attribute value for SearchName using the alias name SearchName.
	 * @return the SearchName
	 */
	public String getSearchName() {
		return (String)getAttributeInternal(SEARCHNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SearchName using the alias name SearchName.
	 * @param value value to set the SearchName
	 */
	public void setSearchName(String value) {
		setAttributeInternal(SEARCHNAME, value);
	}

	/**
	 * Gets the attribute value for SearchId using the alias name SearchId1.
	 * @return the SearchId
	 */
	public BigDecimal getSearchId1() {
		return (BigDecimal)getAttributeInternal(SEARCHID1);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SearchId using the alias name SearchId1.
	 * @param value value to set the SearchId
	 */
	public void setSearchId1(BigDecimal value) {
		setAttributeInternal(SEARCHID1, value);
	}

	/**
	 * Gets the attribute value for DefaultSearch using the alias name DefaultSearch.
	 * @return the DefaultSearch
	 */
	public Integer getDefaultSearch() {
		return (Integer)getAttributeInternal(DEFAULTSEARCH);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DefaultSearch using the alias name DefaultSearch.
	 * @param value value to set the DefaultSearch
	 */
	public void setDefaultSearch(Integer value) {
		setAttributeInternal(DEFAULTSEARCH, value);
	}

	/**
	 * Gets the attribute value for StatOnTop using the alias name StatOnTop.
	 * @return the StatOnTop
	 */
	public Integer getStatOnTop() {
		return (Integer)getAttributeInternal(STATONTOP);
	}

	/**
	 * Sets <code>value</code> as the attribute value for StatOnTop using the alias name StatOnTop.
	 * @param value value to set the StatOnTop
	 */
	public void setStatOnTop(Integer value) {
		setAttributeInternal(STATONTOP, value);
	}

	/**
	 * Gets the attribute value for SearchOrder using the alias name SearchOrder.
	 * @return the SearchOrder
	 */
	public Integer getSearchOrder() {
		return (Integer)getAttributeInternal(SEARCHORDER);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SearchOrder using the alias name SearchOrder.
	 * @param value value to set the SearchOrder
	 */
	public void setSearchOrder(Integer value) {
		setAttributeInternal(SEARCHORDER, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute UserName.
	 * @return the UserName
	 */
	public String getUserName() {
		return (String)getAttributeInternal(USERNAME);
	}

	/**
	 * Gets the attribute value for the calculated attribute PreviousSearchName.
	 * @return the PreviousSearchName
	 */
	public String getPreviousSearchName() {
		return (String)getAttributeInternal(PREVIOUSSEARCHNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute PreviousSearchName.
	 * @param value value to set the PreviousSearchName
	 */
	public void setPreviousSearchName(String value) {
		setAttributeInternal(PREVIOUSSEARCHNAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute PreviousDefaultSearch.
	 * @return the PreviousDefaultSearch
	 */
	public Integer getPreviousDefaultSearch() {
		return (Integer)getAttributeInternal(PREVIOUSDEFAULTSEARCH);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute PreviousDefaultSearch.
	 * @param value value to set the PreviousDefaultSearch
	 */
	public void setPreviousDefaultSearch(Integer value) {
		setAttributeInternal(PREVIOUSDEFAULTSEARCH, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CriteriaName.
	 * @return the CriteriaName
	 */
	public String getCriteriaName() {
		return (String)getAttributeInternal(CRITERIANAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute CriteriaName.
	 * @param value value to set the CriteriaName
	 */
	public void setCriteriaName(String value) {
		setAttributeInternal(CRITERIANAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute CriteriaValue.
	 * @return the CriteriaValue
	 */
	public String getCriteriaValue() {
		return (String)getAttributeInternal(CRITERIAVALUE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute CriteriaValue.
	 * @param value value to set the CriteriaValue
	 */
	public void setCriteriaValue(String value) {
		setAttributeInternal(CRITERIAVALUE, value);
	}

	/**
	 * Gets the attribute value for SearchId using the alias name SearchId2.
	 * @return the SearchId
	 */
	public BigDecimal getSearchId2() {
		return (BigDecimal)getAttributeInternal(SEARCHID2);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SearchId using the alias name SearchId2.
	 * @param value value to set the SearchId
	 */
	public void setSearchId2(BigDecimal value) {
		setAttributeInternal(SEARCHID2, value);
	}

	/**
	 * Gets the attribute value for DefaultStatus using the alias name DefaultStatus.
	 * @return the DefaultStatus
	 */
	public Integer getDefaultStatus() {
		return (Integer)getAttributeInternal(DEFAULTSTATUS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DefaultStatus using the alias name DefaultStatus.
	 * @param value value to set the DefaultStatus
	 */
	public void setDefaultStatus(Integer value) {
		setAttributeInternal(DEFAULTSTATUS, value);
	}

	/**
	 * Gets the attribute value for SearchDisplayName using the alias name SearchDisplayName.
	 * @return the SearchDisplayName
	 */
	public String getSearchDisplayName() {
		return (String)getAttributeInternal(SEARCHDISPLAYNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SearchDisplayName using the alias name SearchDisplayName.
	 * @param value value to set the SearchDisplayName
	 */
	public void setSearchDisplayName(String value) {
		setAttributeInternal(SEARCHDISPLAYNAME, value);
	}

	/**
	 * Gets the associated <code>RowSet</code> for EmJobUserSavedSearchVO1.
	 * @return the associated <code>RowSet</code> for EmJobUserSavedSearchVO1
	 */
	public RowSet getEmJobUserSavedSearchVO1() {
		return (RowSet)getAttributeInternal(EMJOBUSERSAVEDSEARCHVO1);
	}

	/**
	 * Gets the associated <code>RowSet</code> for EmJobSavedSearchVO1.
	 * @return the associated <code>RowSet</code> for EmJobSavedSearchVO1
	 */
	public RowSet getEmJobSavedSearchVO1() {
		return (RowSet)getAttributeInternal(EMJOBSAVEDSEARCHVO1);
	}

	/**
	 * getAttrInvokeAccessor: dispatches to the AttributesEnum accessors.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 to 15 go through the enum; anything else goes to the superclass.
		if ((index >= AttributesEnum.firstIndex()) &&
				(index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**
	 * setAttrInvokeAccessor: dispatches to the AttributesEnum accessors.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Writes in range go through put, so they get its casts.
		if ((index >= AttributesEnum.firstIndex()) &&
				(index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}

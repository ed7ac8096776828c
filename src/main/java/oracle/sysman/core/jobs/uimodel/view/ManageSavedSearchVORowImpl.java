package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * ADF BC Programmatic View Row Class for ManageSavedSearchVO.
 */
public class ManageSavedSearchVORowImpl extends EMViewRowImpl
{

	/**
	 * These values are the entity usage positions passed to getEntity. They must match the order
	 * of the entities in the view object's definition.
	 */
	public static final int ENTITY_EMJOBSAVEDSEARCHEO = 0;
	public static final int ENTITY_EMJOBUSERSAVEDSEARCHEO = 1;

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum
	{
		/**
		 * The ordinal is the attribute index, from SearchName at 0 to SearchDisplayName at 9.
		 * Changing the order of the constants remaps every index after the change.
		 */
		SearchName
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getSearchName();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setSearchName((String) value);
			}
		}
		,SearchId
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getSearchId();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setSearchId((BigDecimal) value);
			}
		}
		,DefaultSearch
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getDefaultSearch();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setDefaultSearch((Integer) value);
			}
		}
		,UserName
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getUserName();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setUserName((String) value);
			}
		}
		,SearchId1
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getSearchId1();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setSearchId1((BigDecimal) value);
			}
		}
		,StatOnTop
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getStatOnTop();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setStatOnTop((Integer) value);
			}
		}
		,SearchOrder
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getSearchOrder();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setSearchOrder((Integer) value);
			}
		}
		,DefaultStatus
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getDefaultStatus();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setDefaultStatus((Integer) value);
			}
		}
		,ShareSearch
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getShareSearch();
			}

			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setShareSearch((Integer) value);
			}
		}
		,SearchDisplayName
		{
			public Object get(ManageSavedSearchVORowImpl obj)
			{
				return obj.getSearchDisplayName();
			}

			// SearchDisplayName has no public setter, so put writes directly at this constant's
			// index.
			public void put(ManageSavedSearchVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * This field is package-visible, not private. Code in this package could replace the
		 * cached array, and staticValues would then return that array.
		 */
		static AttributesEnum[] vals = null;
		private static final int firstIndex = 0;

		public abstract Object get(ManageSavedSearchVORowImpl object);

		public abstract void put(ManageSavedSearchVORowImpl object, Object value);

		/**
		 * The index is firstIndex plus the ordinal. With firstIndex 0, DefaultStatus (ordinal 7)
		 * maps to index 7.
		 */
		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * Returns 0 + 10 = 10, the exclusive upper bound used when dispatching attribute access.
		 */
		public static int count()
		{
			return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
		}

		/**
		 * The array is built on first call and reused afterwards. A race on the first call only
		 * creates duplicate arrays with identical content.
		 */
		public static final AttributesEnum[] staticValues()
		{
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Each constant is fixed at class load from the enum order, so SEARCHORDER is 6 while
	 * STATONTOP is 5.
	 */
	public static final int SEARCHNAME = AttributesEnum.SearchName.index();
	public static final int SEARCHID = AttributesEnum.SearchId.index();
	public static final int DEFAULTSEARCH = AttributesEnum.DefaultSearch.index();
	public static final int USERNAME = AttributesEnum.UserName.index();
	public static final int SEARCHID1 = AttributesEnum.SearchId1.index();
	public static final int STATONTOP = AttributesEnum.StatOnTop.index();
	public static final int SEARCHORDER = AttributesEnum.SearchOrder.index();
	public static final int DEFAULTSTATUS = AttributesEnum.DefaultStatus.index();
	public static final int SHARESEARCH = AttributesEnum.ShareSearch.index();
	public static final int SEARCHDISPLAYNAME = AttributesEnum.SearchDisplayName.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public ManageSavedSearchVORowImpl()
	{
	}


	/**
	 * Gets EmJobSavedSearchEO entity object.
	 *
	 */
	public EmJobSavedSearchEOImpl getEmJobSavedSearchEO()
	{
		// The cast assumes that usage 0 is an EmJobSavedSearchEOImpl.
		return (EmJobSavedSearchEOImpl) getEntity(ENTITY_EMJOBSAVEDSEARCHEO);
	}

	/**
	 * Gets EmJobUserSavedSearchEO entity object.
	 *
	 */
	public EmJobUserSavedSearchEOImpl getEmJobUserSavedSearchEO()
	{
		return (EmJobUserSavedSearchEOImpl) getEntity(ENTITY_EMJOBUSERSAVEDSEARCHEO);
	}

	/**
	 * Gets the attribute value for SearchName.
	 *
	 */
	public String getSearchName()
	{
		return (String) getAttributeInternal(SEARCHNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for SearchName.
	 *
	 * @param value value to set the SearchName
	 */
	public void setSearchName(String value)
	{
		setAttributeInternal(SEARCHNAME, value);
	}

	/**
	 * Gets the attribute value for SearchId.
	 *
	 */
	public BigDecimal getSearchId()
	{
		return (BigDecimal) getAttributeInternal(SEARCHID);
	}

	/**
	 * Sets <code>value</code> as attribute value for SearchId.
	 *
	 * @param value value to set the SearchId
	 */
	public void setSearchId(BigDecimal value)
	{
		setAttributeInternal(SEARCHID, value);
	}

	/**
	 * Gets the attribute value for DefaultSearch.
	 *
	 */
	public Integer getDefaultSearch()
	{
		return (Integer) getAttributeInternal(DEFAULTSEARCH);
	}

	/**
	 * Sets <code>value</code> as attribute value for DefaultSearch.
	 *
	 * @param value value to set the DefaultSearch
	 */
	public void setDefaultSearch(Integer value)
	{
		setAttributeInternal(DEFAULTSEARCH, value);
	}

	/**
	 * Gets the attribute value for UserName.
	 *
	 */
	public String getUserName()
	{
		return (String) getAttributeInternal(USERNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for UserName.
	 *
	 * @param value value to set the UserName
	 */
	public void setUserName(String value)
	{
		setAttributeInternal(USERNAME, value);
	}

	/**
	 * Gets the attribute value for SearchId1.
	 *
	 */
	public BigDecimal getSearchId1()
	{
		return (BigDecimal) getAttributeInternal(SEARCHID1);
	}

	/**
	 * Sets <code>value</code> as attribute value for SearchId1.
	 *
	 * @param value value to set the SearchId1
	 */
	public void setSearchId1(BigDecimal value)
	{
		setAttributeInternal(SEARCHID1, value);
	}

	/**
	 * Gets the attribute value for StatOnTop.
	 *
	 */
	public Integer getStatOnTop()
	{
		return (Integer) getAttributeInternal(STATONTOP);
	}

	/**
	 * Sets <code>value</code> as attribute value for StatOnTop.
	 *
	 * @param value value to set the StatOnTop
	 */
	public void setStatOnTop(Integer value)
	{
		setAttributeInternal(STATONTOP, value);
	}

	/**
	 * Gets the attribute value for SearchOrder.
	 *
	 */
	public Integer getSearchOrder()
	{
		return (Integer) getAttributeInternal(SEARCHORDER);
	}

	/**
	 * Sets <code>value</code> as attribute value for SearchOrder.
	 *
	 * @param value value to set the SearchOrder
	 */
	public void setSearchOrder(Integer value)
	{
		setAttributeInternal(SEARCHORDER, value);
	}

	/**
	 * Gets the attribute value for DefaultStatus.
	 *
	 */
	public Integer getDefaultStatus()
	{
		return (Integer) getAttributeInternal(DEFAULTSTATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for DefaultStatus.
	 *
	 * @param value value to set the DefaultStatus
	 */
	public void setDefaultStatus(Integer value)
	{
		setAttributeInternal(DEFAULTSTATUS, value);
	}

	/**
	 * Gets the attribute value for ShareSearch.
	 *
	 */
	public Integer getShareSearch()
	{
		return (Integer) getAttributeInternal(SHARESEARCH);
	}

	/**
	 * Sets <code>value</code> as attribute value for ShareSearch.
	 *
	 * @param value value to set the ShareSearch
	 */
	public void setShareSearch(Integer value)
	{
		setAttributeInternal(SHARESEARCH, value);
	}

	/**
	 * Gets the attribute value for SearchDisplayName.
	 *
	 */
	public String getSearchDisplayName()
	{
		return (String) getAttributeInternal(SEARCHDISPLAYNAME);
	}
	

	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 *
	 * @param index the index identifying the attribute
	 * @param attrDef the ADF BC metadata for the attribute
	 * @return the attribute value
	 * @throws Exception if the attribute name is invalid or access fails.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Indices 0 to 9 go to the enum, and anything else is passed to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 *
	 * @param index the index identifying the attribute
	 * @param value the value to assign to the attribute
	 * @param attrDef the ADF BC metadata for the attribute
	 * @throws Exception if the attribute name is invalid or access fails.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			// A value whose type does not match the attribute fails with ClassCastException inside
			// put.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

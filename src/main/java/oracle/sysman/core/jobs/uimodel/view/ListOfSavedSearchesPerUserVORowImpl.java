package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * ADF BC Programmatic View Row Class for ListOfSavedSearchesPerUserVO.
 *
 */
public class ListOfSavedSearchesPerUserVORowImpl extends EMViewRowImpl
{
	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum
	{
		/**
		 * Constants are declared in this order, so each one's ordinal is its attribute index:
		 * SearchName is 0, SearchId 1, up to ListOfSavedSearchesPerUserVO1 at 6. Reordering or
		 * inserting a constant shifts every index after it and changes which value each getter
		 * reads.
		 */
		SearchName
		{
			public Object get(ListOfSavedSearchesPerUserVORowImpl obj)
			{
				return obj.getSearchName();
			}

			public void put(ListOfSavedSearchesPerUserVORowImpl obj, Object value)
			{
				obj.setSearchName((String) value);
			}
		}
		,SearchId
		{
			public Object get(ListOfSavedSearchesPerUserVORowImpl obj)
			{
				return obj.getSearchId();
			}

			public void put(ListOfSavedSearchesPerUserVORowImpl obj, Object value)
			{
				obj.setSearchId((BigDecimal) value);
			}
		}
		,UserName
		{
			public Object get(ListOfSavedSearchesPerUserVORowImpl obj)
			{
				return obj.getUserName();
			}

			public void put(ListOfSavedSearchesPerUserVORowImpl obj, Object value)
			{
				obj.setUserName((String) value);
			}
		}
		,SearchId1
		{
			public Object get(ListOfSavedSearchesPerUserVORowImpl obj)
			{
				return obj.getSearchId1();
			}

			public void put(ListOfSavedSearchesPerUserVORowImpl obj, Object value)
			{
				obj.setSearchId1((BigDecimal) value);
			}
		}
		,SearchOrder
		{
			public Object get(ListOfSavedSearchesPerUserVORowImpl obj)
			{
				return obj.getSearchOrder();
			}

			public void put(ListOfSavedSearchesPerUserVORowImpl obj, Object value)
			{
				obj.setSearchOrder((Integer) value);
			}
		}
		,StatOnTop
		{
			public Object get(ListOfSavedSearchesPerUserVORowImpl obj)
			{
				return obj.getStatOnTop();
			}

			public void put(ListOfSavedSearchesPerUserVORowImpl obj, Object value)
			{
				obj.setStatOnTop((Integer) value);
			}
		}
		,ListOfSavedSearchesPerUserVO1
		{
			public Object get(ListOfSavedSearchesPerUserVORowImpl obj)
			{
				return obj.getListOfSavedSearchesPerUserVO1();
			}

			// This accessor has no typed setter, so the value is stored straight at this
			// constant's own index.
			public void put(ListOfSavedSearchesPerUserVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * Filled lazily on first use. Concurrent first calls may each build their own array, and
		 * the arrays hold the same constants.
		 */
		private static AttributesEnum[] vals = null;
		private static final int firstIndex = 0;

		public abstract Object get(ListOfSavedSearchesPerUserVORowImpl object);

		public abstract void put(ListOfSavedSearchesPerUserVORowImpl object, Object value);

		/**
		 * The index is firstIndex plus the ordinal. With firstIndex 0, StatOnTop (ordinal 5) maps
		 * to index 5.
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
		 * One past the last index this enum owns. Here that is 0 + 7 = 7, and the accessor
		 * dispatch uses it as its exclusive upper bound.
		 */
		public static int count()
		{
			return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
		}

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
	 * These are computed once, at class initialization, from the enum order, so they always agree
	 * with index().
	 */
	public static final int SEARCHNAME = AttributesEnum.SearchName.index();
	public static final int SEARCHID = AttributesEnum.SearchId.index();
	public static final int USERNAME = AttributesEnum.UserName.index();
	public static final int SEARCHID1 = AttributesEnum.SearchId1.index();
	public static final int SEARCHORDER = AttributesEnum.SearchOrder.index();
	public static final int STATONTOP = AttributesEnum.StatOnTop.index();
	public static final int LISTOFSAVEDSEARCHESPERUSERVO1 = AttributesEnum.ListOfSavedSearchesPerUserVO1.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public ListOfSavedSearchesPerUserVORowImpl()
	{
	}


	/**
	 * Gets EmJobSavedSearchEO entity object.
	 *
	 */
	public EmJobSavedSearchEOImpl getEmJobSavedSearchEO()
	{
		// Entity usage 0 is taken to be EmJobSavedSearchEO. The cast fails at runtime if the view
		// object's entity order differs.
		return (EmJobSavedSearchEOImpl) getEntity(0);
	}

	/**
	 * Gets EmJobUserSavedSearchEO entity object.
	 *
	 */
	public EmJobUserSavedSearchEOImpl getEmJobUserSavedSearchEO()
	{
		// Entity usage 1 is taken to be EmJobUserSavedSearchEO.
		return (EmJobUserSavedSearchEOImpl) getEntity(1);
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
	 * Gets the associated <code>RowSet</code> #ListOfSavedSearchesPerUserVO1.
	 *
	 */
	public RowSet getListOfSavedSearchesPerUserVO1()
	{
		// The cast assumes the attribute always holds a RowSet. A null value would make the next
		// call throw NullPointerException.
		RowSet rowSet = (RowSet) getAttributeInternal(LISTOFSAVEDSEARCHESPERUSERVO1);
		// The query runs again on every call, so each read sees current rows at the cost of a
		// round trip to the database.
		rowSet.executeQuery();
		return rowSet;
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
		// Only indices from 0 up to count() minus 1 go to the enum. Anything else falls through to
		// the superclass handling.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			// The index is turned back into an array position by subtracting firstIndex, which is
			// 0 here, so index 3 reaches SearchId1.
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
		// Uses the same range rule as the getter. A value of the wrong type makes the cast inside
		// put throw ClassCastException.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}


}

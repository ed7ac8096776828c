package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceTestMappingVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Row for the workload-to-test mapping view; it adds one calculated attribute, DbReplayTask, after
 * the attributes it inherits.
 */
public class WorkloadTestMappingVORowImpl extends ResourceTestMappingVORowImpl 
{
	public enum AttributesEnum 
	{
		DbReplayTask
		{
			public Object get(WorkloadTestMappingVORowImpl obj) 
			{
				return obj.getDbReplayTask();
			}

			public void put(WorkloadTestMappingVORowImpl obj, Object value) 
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		;

		/**
		 * Filled lazily by staticValues so the values() array is copied at most once rather than
		 * on every lookup.
		 */
		private static AttributesEnum[] vals = null;
		// Attributes of this row follow those of the base ResourceTestMappingVO.
		private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceTestMappingVO");

		/**
		 * Slot of this attribute in the full row; with, say, 12 base attributes, DbReplayTask
		 * (ordinal 0) sits at index 12.
		 */
		public int index() 
		{
			return firstIndex() + ordinal();
		}

		public static int firstIndex() 
		{
			return firstIndex;
		}

		/**
		 * One past the last index owned by this class; with 12 base attributes and one constant
		 * this is 13.
		 */
		public static int count() 
		{
			return firstIndex() + WorkloadTestMappingVORowImpl.AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() 
		{
			return vals == null ? vals = WorkloadTestMappingVORowImpl.AttributesEnum.values() : vals;
		}

		abstract public Object get(WorkloadTestMappingVORowImpl obj);
		abstract public void put(WorkloadTestMappingVORowImpl obj, Object obj2);
	}

	/**
	 * Index used by the typed accessors; it depends on firstIndex, so the base view's attribute
	 * count must be settled before this class loads.
	 */
	public static final int DBREPLAYTASK = WorkloadTestMappingVORowImpl.AttributesEnum.DbReplayTask.index();

	/**
	 * 
	 * This is the default constructor.
	 */
	public WorkloadTestMappingVORowImpl() 
	{
	}

	/**
	 * 
	 * Get the EMEntity.
	 */
	public EMEntityImpl getResourceTestMappingEO() 
	{
		// Entity usage 0 is taken as the base mapping entity; the cast fails if that usage is not
		// an EMEntityImpl.
		return (EMEntityImpl) (getEntity(0));
	}

	/**
	 * 
	 * Gets the attribute value for the calculated attribute DBREPLAYTASK.
	 * @return the DBREPLAYTASK.
	 */
	public Row getDbReplayTask() 
	{
		// The cast to Row fails with ClassCastException if anything other than a Row was stored in
		// this slot.
		return (Row) getAttributeInternal(DBREPLAYTASK);
	}

	/**
	 * 
	 * Sets <code>value</code> as attribute value for the calculated attribute DBREPLAYTASK.
	 * @param value value to set the DBREPLAYTASK.
	 */
	public void setDbReplayTask(Row value) 
	{
		setAttributeInternal(DBREPLAYTASK, value);
	}

	/**
	 * 
	 * Reads attributes declared by this row through its enum; others go to the base row.
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception 
	{
		// Only indexes in [firstIndex, count) belong to the enum; anything lower is a base
		// attribute and is passed up unchanged.
		if ((index >= WorkloadTestMappingVORowImpl.AttributesEnum.firstIndex()) && (index < WorkloadTestMappingVORowImpl.AttributesEnum.count())) 
		{
			return (WorkloadTestMappingVORowImpl.AttributesEnum.staticValues()[index - WorkloadTestMappingVORowImpl.AttributesEnum.firstIndex()].get(this));
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * 
	 * Writes attributes declared by this row through its enum; others go to the base row.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception 
	{
		if ((index >= WorkloadTestMappingVORowImpl.AttributesEnum.firstIndex()) && (index < WorkloadTestMappingVORowImpl.AttributesEnum.count())) 
		{
			// Goes through the enum's put, which calls setAttributeInternal directly, so
			// setDbReplayTask is not reentered from here.
			WorkloadTestMappingVORowImpl.AttributesEnum.staticValues()[index - WorkloadTestMappingVORowImpl.AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

package oracle.sysman.e2e.ad4j.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class JvmPoolThresholdEOImpl extends EMEntityImpl {
	
	/**
	 * This is the default constructor (do not remove).
	 */
	public JvmPoolThresholdEOImpl() {
	}

	/**
	 *AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum
	{
		Pool
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getPool();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				// The cast makes a value of the wrong type fail with ClassCastException before
				// anything is stored.
				obj.setPool((String)value);
			}

		}
		,
		Metricnum
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getMetricnum();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				// Number here is oracle.jbo.domain.Number, not java.lang.Number, so a
				// java.lang.Integer passed in fails the cast.
				obj.setMetricnum((Number)value);
			}

		}
		,
		Metric
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getMetric();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				obj.setMetric((String)value);
			}

		}
		,
		Color
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getColor();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				obj.setColor((String)value);
			}

		}
		,
		Baseval
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getBaseval();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				obj.setBaseval((Number)value);
			}

		}
		,
		Basetype
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getBasetype();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				obj.setBasetype((String)value);
			}

		}
		,
		Baseage
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getBaseage();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				obj.setBaseage((Number)value);
			}

		}
		,
		TriggerSamples
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getTriggerSamples();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				obj.setTriggerSamples((Number)value);
			}

		}
		,
		ActionUrl
		{
			public Object get(JvmPoolThresholdEOImpl obj)
			{
				return obj.getActionUrl();
			}

			public void put(JvmPoolThresholdEOImpl obj, Object value)
			{
				obj.setActionUrl((String)value);
			}

		}
		;
		abstract public Object get(JvmPoolThresholdEOImpl object);
		abstract public void put(JvmPoolThresholdEOImpl object, Object value);
		public int index()
		{
			// The index is firstIndex plus ordinal. With firstIndex 0, Baseval (ordinal 4) maps to
			// attribute index 4.
			return AttributesEnum.firstIndex() + ordinal();
		}
    
		public static int firstIndex()
		{
			return firstIndex;
		}
    
		public static int count()
		{
			// This is one past the last enum-backed index. With firstIndex 0 and nine constants it
			// is 0 + 9 = 9, so valid indices are 0 to 8.
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}
    
		public static AttributesEnum[] staticValues()
		{
			// The array from values() is cached on first use, so later lookups reuse the same
			// array instead of building a new one each call.
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
	}
	/**
	 * Each constant is the attribute's position, fixed at class load from enum order. Pool=0
	 * through ActionUrl=8. Moving an enum constant renumbers these, so the order must match the
	 * attribute order in the entity definition.
	 */
	public static final int POOL = AttributesEnum.Pool.index();
	public static final int METRICNUM = AttributesEnum.Metricnum.index();
	public static final int METRIC = AttributesEnum.Metric.index();
	public static final int COLOR = AttributesEnum.Color.index();
	public static final int BASEVAL = AttributesEnum.Baseval.index();
	public static final int BASETYPE = AttributesEnum.Basetype.index();
	public static final int BASEAGE = AttributesEnum.Baseage.index();
	public static final int TRIGGERSAMPLES = AttributesEnum.TriggerSamples.index();
	public static final int ACTIONURL = AttributesEnum.ActionUrl.index();

	/**
	 * Gets the attribute value for Pool.
	 */
	public String getPool()
	{
		return (String)getAttributeInternal(POOL);
	}

	/**
	 * Sets <code>value</code> as attribute value for Pool
	 */
	public void setPool(String value)
	{
		setAttributeInternal(POOL, value);
	}

	/**
	 * Gets the attribute value for Metricnum.
	 */
	public Number getMetricnum()
	{
		return (Number)getAttributeInternal(METRICNUM);
	}

	/**
	 * Sets <code>value</code> as attribute value for Metricnum
	 */
	public void setMetricnum(Number value)
	{
		setAttributeInternal(METRICNUM, value);
	}

	/**
	 * Gets the attribute value for Metric.
	 */
	public String getMetric()
	{
		return (String)getAttributeInternal(METRIC);
	}

	/**
	 * Sets <code>value</code> as attribute value for Metric
	 */
	public void setMetric(String value)
	{
		setAttributeInternal(METRIC, value);
	}

	/**
	 * Gets the attribute value for Color.
	 */
	public String getColor()
	{
		return (String)getAttributeInternal(COLOR);
	}

	/**
	 * Sets <code>value</code> as attribute value for Color
	 */
	public void setColor(String value)
	{
		setAttributeInternal(COLOR, value);
	}

	/**
	 * Gets the attribute value for Baseval.
	 */
	public Number getBaseval()
	{
		return (Number)getAttributeInternal(BASEVAL);
	}

	/**
	 * Sets <code>value</code> as attribute value for Baseval
	 */
	public void setBaseval(Number value)
	{
		setAttributeInternal(BASEVAL, value);
	}

	/**
	 * Gets the attribute value for Basetype.
	 */
	public String getBasetype()
	{
		return (String)getAttributeInternal(BASETYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for Basetype
	 */
	public void setBasetype(String value)
	{
		setAttributeInternal(BASETYPE, value);
	}

	/**
	 * Gets the attribute value for Baseage.
	 */
	public Number getBaseage()
	{
		return (Number)getAttributeInternal(BASEAGE);
	}

	/**
	 * Sets <code>value</code> as attribute value for Baseage
	 */
	public void setBaseage(Number value)
	{
		setAttributeInternal(BASEAGE, value);
	}

	/**
	 * Gets the attribute value for TriggerSamples.
	 */
	public Number getTriggerSamples()
	{
		return (Number)getAttributeInternal(TRIGGERSAMPLES);
	}

	/**
	 * Sets <code>value</code> as attribute value for TriggerSamples
	 */
	public void setTriggerSamples(Number value)
	{
		setAttributeInternal(TRIGGERSAMPLES, value);
	}

	/**
	 * Gets the attribute value for ActionUrl.
	 */
	public String getActionUrl()
	{
		return (String)getAttributeInternal(ACTIONURL);
	}

	/**
	 * Sets <code>value</code> as attribute value for ActionUrl
	 */
	public void setActionUrl(String value)
	{
		setAttributeInternal(ACTIONURL, value);
	}

	/**
	 * @param index index of the attribute AND enum identifier for the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{

		// An index in [firstIndex, count) goes to the matching enum constant's getter. For
		// example, index 7 reads TriggerSamples. Any other index falls through to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		else
		{
			return super.getAttrInvokeAccessor(index, attrDef);

		}
	}

	/**
	 * @param index index of the attribute. AND enum identifier for the attribute
	 * @param value
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{

		// This uses the same range test as the getter path. Indices 0 to 8 go through the typed
		// setter, and the rest go to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

		}
		else
		{
			super.setAttrInvokeAccessor(index, value, attrDef);

		}
	}



	/**
	 * @param pool key constituent
	 * @param metricnum key constituent
	 * @param color key constituent
	 */
	public static Key createPrimaryKey(String pool, oracle.jbo.domain.Number metricnum, String color)
	{
		// Key values must be in the order pool, metricnum, color. A different order builds a key
		// that matches different attributes.
		return new Key(new Object [] { pool, metricnum, color });
	}

	/**
	 * @return the definition object for this instance class.
	 */
	public synchronized static EntityDefImpl getDefinitionObject()
	{
		// The definition is looked up once by name and then cached. Because the method is
		// synchronized, concurrent first callers cannot interleave the check and the assignment.
		if (mDefinitionObject == null)
		{
			// The cast requires the registered definition to be an EMEntityDefImpl. Otherwise this
			// throws ClassCastException.
			mDefinitionObject = (EMEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.e2e.ad4j.uimodel.entity.JvmPoolThresholdEO");
		}
		return mDefinitionObject;
	}
	
    private static EMEntityDefImpl mDefinitionObject;}

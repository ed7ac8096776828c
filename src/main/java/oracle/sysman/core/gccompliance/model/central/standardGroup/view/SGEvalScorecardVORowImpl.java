package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the evaluation scorecard; EvalDisplay is derived from EvalStatus instead of read
 * from storage.
 */
public class SGEvalScorecardVORowImpl extends EMViewRowImpl
{

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum
	{
		/**
		 * Order sets indexes: EvalStatus 0, NumEvals 1, EvalDisplay 2; reordering shifts the
		 * constants below.
		 */
		EvalStatus {
			public Object get(SGEvalScorecardVORowImpl obj)
			{
				return obj.getEvalStatus();
			}

			public void put(SGEvalScorecardVORowImpl obj, Object value)
			{
				obj.setEvalStatus((String) value);
			}
		}
		,
		NumEvals {
			public Object get(SGEvalScorecardVORowImpl obj)
			{
				return obj.getNumEvals();
			}

			public void put(SGEvalScorecardVORowImpl obj, Object value)
			{
				obj.setNumEvals((Number) value);
			}
		}
		,
		EvalDisplay {
			public Object get(SGEvalScorecardVORowImpl obj)
			{
				return obj.getEvalDisplay();
			}

			public void put(SGEvalScorecardVORowImpl obj, Object value)
			{
				obj.setEvalDisplay((String) value);
			}
		}
		;
		public abstract Object get(SGEvalScorecardVORowImpl object);

		public abstract void put(SGEvalScorecardVORowImpl object, Object value);

		/**
		 * firstIndex is 0, so an attribute's index equals its ordinal.
		 */
		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * With three attributes this returns 3, the upper bound used by the accessor dispatch.
		 */
		public static int count()
		{
			return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
		}

		/**
		 * Lazily cached copy of values(); an unsynchronized race only builds an equal array again.
		 */
		public static AttributesEnum[] staticValues()
		{
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
	}

	public static final int EVALSTATUS = AttributesEnum.EvalStatus.index();
	public static final int NUMEVALS = AttributesEnum.NumEvals.index();
	/**
	 * Computed at class load from enum order, so they track any reordering automatically.
	 */
	public static final int EVALDISPLAY = AttributesEnum.EvalDisplay.index();

	/**This is the default constructor (do not remove)
	 */
	public SGEvalScorecardVORowImpl()
	{
	}

	/**Gets the attribute value for the calculated attribute EvalStatus
	 * @return the EvalStatus
	 */
	public String getEvalStatus()
	{
		return (String)getAttributeInternal(EVALSTATUS);
	}

	/**Sets <code>value</code> as attribute value for the calculated attribute EvalStatus
	 * @param value value to set the EvalStatus
	 */
	public void setEvalStatus(String value)
	{
		setAttributeInternal(EVALSTATUS, value);
	}

	/**Gets the attribute value for the calculated attribute NumEvals
	 * @return the NumEvals
	 */
	public Number getNumEvals()
	{
		return (Number)getAttributeInternal(NUMEVALS);
	}

	/**Sets <code>value</code> as attribute value for the calculated attribute NumEvals
	 * @param value value to set the NumEvals
	 */
	public void setNumEvals(Number value)
	{
		setAttributeInternal(NUMEVALS, value);
	}

	/**Gets the attribute value for the calculated attribute EvalDisplay
	 * @return the EvalDisplay
	 */
	public String getEvalDisplay()
	{
		// Localized display text for the evaluation status, in the session's locale
		ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				this.getApplicationModule().getSession().getLocale());

		// The stored EvalDisplay slot is ignored; the text is rebuilt from EvalStatus on every
		// read, so a change to EvalStatus shows up immediately. The bundle lookup throws
		// MissingResourceException if the bundle cannot be found.
		return ComplianceUtil.getCsgEvalStatusString(this.getEvalStatus(), complianceRscBundle);
	}

	/**Sets <code>value</code> as attribute value for the calculated attribute EvalDisplay
	 * @param value value to set the EvalDisplay
	 */
	public void setEvalDisplay(String value)
	{
		// A value stored here is not what getEvalDisplay returns, because the getter always
		// derives its text from EvalStatus.
		setAttributeInternal(EVALDISPLAY, value);
	}

	/**getAttrInvokeAccessor: generated method. This method must be called to get the value of attributes.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Indexes 0 to 2 go to the typed getters, so reading EvalDisplay through the framework
		// also gets the derived text; other indexes go to the superclass.
		if ( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) )
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**setAttrInvokeAccessor: generated method. This method must be called to set the value of attributes.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		if ( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) )
		{
			// Index minus firstIndex is the enum ordinal.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); 
			// Return here so the superclass does not set the attribute a second time.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

package oracle.sysman.core.ecm.uimodel.compare.view;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ISavedOneTimeComparison;

public class SavedOneTimeComparisonVORowImpl extends EMViewRowImpl implements ISavedOneTimeComparison
{
	/**
	 * This enum gives each attribute its index and accessor. The order of the constants fixes the
	 * attribute indexes, so it must match the attribute order of the view definition. Reordering
	 * or inserting a constant moves every index after it.
	 */
	public static enum AttributesEnum {
		Defid()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getDefid();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setDefid((Number)value);
			}
		}
		,
		Name()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getName();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setName((String)value);
			}
		}
		,
		Template()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getTemplate();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setTemplate((String)value);
			}
		}
		,
		Reference()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getReference();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setReference((String)value);
			}
		}
		,
		Targetscompared()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getTargetscompared();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setTargetscompared((Number)value);
			}
		}
		,
		Targetsdifferent()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getTargetsdifferent();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setTargetsdifferent((Number)value);
			}
		}
		,
		Differences()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getDifferences();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setDifferences((Number)value);
			}
		}
		,
		Owner()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getOwner();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setOwner((String)value);
			}
		}
		,
		Lastexecution()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getLastexecution();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setLastexecution((Timestamp)value);
			}
		}
		,
		Targettype()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getTargettype();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setTargettype((String)value);
			}
		}
		,
		CompareType()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getCompareType();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setCompareType((String)value);
			}
		}
		,
		MeClass()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getMeClass();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setMeClass((String)value);
			}
		}
		,
		TempLastExecutionTime()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getTempLastExecutionTime();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				obj.setTempLastExecutionTime((Timestamp)value);
			}
		}
		,
		SavedOneTimeComparisonTemplateVO1()
		{
			public Object get(SavedOneTimeComparisonVORowImpl obj)
			{
				return obj.getSavedOneTimeComparisonTemplateVO1();
			}

			public void put(SavedOneTimeComparisonVORowImpl obj, Object value)
			{
				// This attribute is a view link accessor with no typed setter, so the value is
				// stored directly by index.
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * The values() array is cached on first use, since values() returns a new copy on every
		 * call. The lazy set is not synchronized, but each racing thread fills it with the same
		 * contents.
		 */
		private static AttributesEnum[] vals = null;
		private static final int firstIndex = 0;

		abstract public Object get(SavedOneTimeComparisonVORowImpl object);

		abstract public void put(SavedOneTimeComparisonVORowImpl object, Object value);
		public int index() { return AttributesEnum.firstIndex() + ordinal(); }public static final int firstIndex(){return firstIndex;}
		/**
		 * The count is the first index plus the number of constants. With firstIndex 0 and 14
		 * constants, valid indexes run from 0 to 13.
		 */
		public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
		public static final AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
	}
	/**
	 * These constants are fixed at class initialisation from the enum ordinals. For example, DEFID
	 * is 0 and SAVEDONETIMECOMPARISONTEMPLATEVO1 is 13.
	 */
	public static final int DEFID = AttributesEnum.Defid.index();
	public static final int NAME = AttributesEnum.Name.index();
	public static final int TEMPLATE = AttributesEnum.Template.index();
	public static final int REFERENCE = AttributesEnum.Reference.index();
	public static final int TARGETSCOMPARED = AttributesEnum.Targetscompared.index();
	public static final int TARGETSDIFFERENT = AttributesEnum.Targetsdifferent.index();
	public static final int DIFFERENCES = AttributesEnum.Differences.index();
	public static final int OWNER = AttributesEnum.Owner.index();
	public static final int LASTEXECUTION = AttributesEnum.Lastexecution.index();
	public static final int TARGETTYPE = AttributesEnum.Targettype.index();
	public static final int COMPARETYPE = AttributesEnum.CompareType.index();
	public static final int MECLASS = AttributesEnum.MeClass.index();
	public static final int TEMPLASTEXECUTIONTIME = AttributesEnum.TempLastExecutionTime.index();
	public static final int SAVEDONETIMECOMPARISONTEMPLATEVO1 = AttributesEnum.SavedOneTimeComparisonTemplateVO1.index();

	/**This is the default constructor.
	 */
	public SavedOneTimeComparisonVORowImpl() {
	}

	/**Gets the attribute value for the id using the alias name Defid.
	 */
	public Number getDefid() {
		return (Number) getAttributeInternal(DEFID);
	}

	/**Sets <code>value</code> as the attribute value for the id using the alias name Defid.
	 */
	public void setDefid(Number value) {
		setAttributeInternal(DEFID, value);
	}

	/**Gets the attribute value for Name using the alias name Name.
	 */
	public String getName() {
		return (String) getAttributeInternal(NAME);
	}

	/**Sets <code>value</code> as the attribute value for Name using the alias name Name.
	 */
	public void setName(String value) {
		setAttributeInternal(NAME, value);
	}

	/**Gets the attribute value for Template using the alias name Template.
	 */
	public String getTemplate() {
		return (String) getAttributeInternal(TEMPLATE);
	}

	/**Sets <code>value</code> as the attribute value for Template using the alias name Template.
	 */
	public void setTemplate(String value) {
		setAttributeInternal(TEMPLATE, value);
	}

	/**Gets the attribute value for Reference using the alias name Reference.
	 */
	public String getReference() {
		return (String) getAttributeInternal(REFERENCE);
	}

	/**Sets <code>value</code> as the attribute value for Reference using the alias name Reference.
	 */
	public void setReference(String value) {
		setAttributeInternal(REFERENCE, value);
	}

	/**Gets the attribute value for Targetscompared using the alias name Targetscompared.
	 */
	public Number getTargetscompared() {
		return (Number) getAttributeInternal(TARGETSCOMPARED);
	}

	/**Sets <code>value</code> as the attribute value for Targetscompared using the alias name Targetscompared.
	 */
	public void setTargetscompared(Number value) {
		setAttributeInternal(TARGETSCOMPARED, value);
	}

	/**Gets the attribute value for the calculated attribute Targetsdifferent.
	 */
	public Number getTargetsdifferent() {
		return (Number) getAttributeInternal(TARGETSDIFFERENT);
	}

	/**Sets <code>value</code> as the attribute value for the calculated attribute Targetsdifferent.
	 */
	public void setTargetsdifferent(Number value) {
		setAttributeInternal(TARGETSDIFFERENT, value);
	}

	/**Gets the attribute value for Differences using the alias name Differences.
	 */
	public Number getDifferences() {
		return (Number) getAttributeInternal(DIFFERENCES);
	}

	/**Sets <code>value</code> as the attribute value for Differences using the alias name Differences.
	 */
	public void setDifferences(Number value) {
		setAttributeInternal(DIFFERENCES, value);
	}

	/**Gets the attribute value for Owner using the alias name Owner.
	 */
	public String getOwner() {
		return (String) getAttributeInternal(OWNER);
	}

	/**Sets <code>value</code> as the attribute value for Owner using the alias name Owner.
	 */
	public void setOwner(String value) {
		setAttributeInternal(OWNER, value);
	}

	/**Gets the attribute value for Lastexecution, shifted by the offset of the display time zone.
	 */
	public Timestamp getLastexecution() {
    TimeZone zone=EMExecutionContext.getExecutionContext().getDisplayTZ();
    Locale aLocale=EMExecutionContext.getExecutionContext().getLocale(); 
    Calendar calUTC = new GregorianCalendar(zone, aLocale);
    // A null LASTEXECUTION, as for a comparison never run, is returned as null.
    Timestamp lastE= (Timestamp)getAttributeInternal(LASTEXECUTION);
    if (lastE == null)
      return null;
    calUTC.setTimeInMillis(lastE.getTime());
    // The stored value is treated as UTC, and the display zone's offset is added to its instant.
    // For example, with an offset of +5:30 a stored 10:00 becomes 15:30. The offset is read at the
    // UTC instant, not at the local time, so it can differ by the DST shift near a transition.
    calUTC.add(Calendar.MILLISECOND,zone.getOffset(calUTC.getTimeInMillis()));
    // The shifted value is wrapped again in the framework Timestamp type, which the attribute
    // declares.
    Timestamp time= new Timestamp(new java.sql.Timestamp(calUTC.getTimeInMillis()));
		return time; 
	}

	/**Sets <code>value</code> as the attribute value for Lastexecution using the alias name Lastexecution.
	 */
	public void setLastexecution(Timestamp value) {
		setAttributeInternal(LASTEXECUTION, value);
	}

	/**Gets the attribute value for Targettype using the alias name Targettype.
	 */
	public String getTargettype() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**Sets <code>value</code> as the attribute value for Targettype using the alias name Targettype.
	 */
	public void setTargettype(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**Gets the attribute value for CompareType using the alias name CompareType.
	 */
	public String getCompareType() {
		return (String) getAttributeInternal(COMPARETYPE);
	}

	/**Sets <code>value</code> as the attribute value for CompareType using the alias name CompareType.
	 */
	public void setCompareType(String value) {
		setAttributeInternal(COMPARETYPE, value);
	}

	/**Gets the attribute value for MeClass using the alias name MeClass.
	 */
	public String getMeClass() {
		return (String) getAttributeInternal(MECLASS);
	}

	/**Sets <code>value</code> as the attribute value for MeClass using the alias name MeClass.
	 */
	public void setMeClass(String value) {
		setAttributeInternal(MECLASS, value);
	}

	/**Gets the attribute value for the calculated attribute TempLastExecutionTime,
	 * which is the unconverted Lastexecution value.
	 */
	public Timestamp getTempLastExecutionTime() {	
		// This reads the raw LASTEXECUTION slot, bypassing getLastexecution, so no time zone shift
		// is applied and a null value comes back as null.
		return (Timestamp)getAttributeInternal(LASTEXECUTION);	
	}

	/**The calculated attribute TempLastExecutionTime is derived from Lastexecution; the value is ignored.
	 */
	public void setTempLastExecutionTime(Timestamp value) {
	}

	/**
	 * @return The row set of SavedOneTimeComparisonTemplateVO1.
	 */
	public RowSet getSavedOneTimeComparisonTemplateVO1() {	
		return (RowSet)getAttributeInternal(SAVEDONETIMECOMPARISONTEMPLATEVO1);	
	}

	/** get a value for an attribute. */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/** Set a value for an attribute. */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		// Writes in the enum range go through the typed setters, so a write to
		// TempLastExecutionTime is dropped by its empty setter.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}

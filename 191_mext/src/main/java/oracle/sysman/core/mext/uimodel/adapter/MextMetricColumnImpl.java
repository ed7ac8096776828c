/*
 * Holds one metric column's settings in memory and writes them back to a column view row. A new
 * column is built from a name, display name, key flag and value type, and takes the next index
 * from the adapter settings. An existing column is loaded from an EmMextColumnsVORowImpl.
 * getValues copies each field into the row only when it differs from the row's value, and it
 * writes the structural fields (name, key flag, value type, index, manual clear, new-column flag)
 * only while the column is editable. The setters for those same structural fields throw
 * MextException on non-editable columns, compareTo orders columns by index, and remove hands the
 * column back to its adapter settings.
 */
package oracle.sysman.core.mext.uimodel.adapter;

import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextMetricColumn;
import oracle.sysman.emSDK.core.mext.model.util.MextException;

public  class MextMetricColumnImpl  implements MextMetricColumn, Comparable
{
	private String                        name                     = null;
	private String                        displayName              = null;
	private boolean                       isKeyColumn              = false;
	/**
	 * Stays -1 until a constructor sets it; both constructors always assign it.
	 */
	private int                           valueType                = -1;
	private int                           index                    = 0;
	private boolean                       isEditableColumn         = false;
	/**
	 * Remains -1 when it is never set and the view row has no comparison operator; getValues can
	 * write this -1 into the row.
	 */
	private int                           thresholdOperator        = -1;
	private String                        warningThrsehold         = null;
	private String                        criticalThreshold        = null;
	private String                        alertMessage             = null;
	private String                        clearMessage             = null;
	private String                        computeExpr              = null;
	private boolean                       isManauallyClearAlert    = false;
	/**
	 * A new column starts at 1. A loaded column keeps -1 when the row's occurrence count is null.
	 */
	private int                           numOccurancesBeforeAlert = -1;
	private String                        metricCategory           = null;
	private MextAdapterSettingImpl        adapterSettings          = null;

	/**
	 * Constructor used to create a new metric column
	 */
	public MextMetricColumnImpl(MextAdapterSettingImpl adapterSettings, String name, String displayName, boolean isKeyColumn, int valueType)
	{
		this.name          = name;
		this.displayName   = displayName;
		this.isKeyColumn   = isKeyColumn;
		this.valueType     = valueType;
		// Read once at construction: if the settings already count 3 columns, this one gets index
		// 4.
		this.index         = (adapterSettings.getNumMetricColumns() + 1);
		// New columns are editable, which allows the guarded setters and makes getValues write the
		// structural fields.
		this.isEditableColumn        = true;
		this.isManauallyClearAlert   = false;
		this.numOccurancesBeforeAlert= 1;
		this.adapterSettings         = adapterSettings;
	}

	/**
	 * Constructor used to instantiate the metric column POJO from the metric
	 * column view object
	 */
	public MextMetricColumnImpl(MextAdapterSettingImpl adapterSettings, EmMextColumnsVORowImpl column)
	{
		this.name      = column.getColumnName();
		this.displayName = column.getColumnDisplayName();
		// The row stores flags as jbo Numbers, which are turned into booleans here. getValues
		// turns them back through new Number(boolean).
		this.isKeyColumn = MextUiModelUtil.convertToBoolean(column.getIsKey());
		this.valueType = column.getValueType().intValue();
		this.index     = column.getColumnIndex().intValue();
		// Editability comes from the row's new-column flag, so a reloaded row still marked new
		// stays editable and every other row becomes read-only for the guarded setters.
		this.isEditableColumn        = MextUiModelUtil.convertToBoolean(column.getNewColumn());
		// Null check needed because intValue on a null row value would throw NullPointerException;
		// the operator then stays -1.
		if (column.getComparisonOperator() !=null) {this.thresholdOperator =column.getComparisonOperator().intValue();}
		this.warningThrsehold         = column.getWarningThreshold();
		this.criticalThreshold        = column.getCriticalThreshold();
		this.alertMessage             = column.getMessage();
		this.clearMessage             = column.getClearMessage();
		this.computeExpr              = column.getComputeExpr() ;
		this.isManauallyClearAlert    = MextUiModelUtil.convertToBoolean(column.getManuallyClear());
		// Same null guard as the operator; without a stored count the field keeps its -1 default.
		if(column.getNumOccurances() != null) {this.numOccurancesBeforeAlert = column.getNumOccurances().intValue();}
		this.metricCategory           = column.getMetricCategory();
		this.adapterSettings          = adapterSettings ;
	}
	
	/**
	 * Despite its name, this pushes this object's values into the given row. It compares each
	 * field with compareEquals and calls the row setter only on a difference, so unchanged
	 * attributes are left untouched.
	 */
	public void getValues(EmMextColumnsVORowImpl column) {
		// Name, key flag, value type, index, manual-clear and new-column flag are written only for
		// editable columns. For existing columns the row's values win.
		if (isEditableColumn)
		{	
			if (! MextUiModelUtil.compareEquals(name, column.getColumnName()))
			{
				column.setColumnName(this.name);
			}
			// The key flag is written only when the adapter settings are in create-new mode, even
			// for an editable column.
			if ( adapterSettings.isCreateNewMode() && !(MextUiModelUtil.compareEquals(isKeyColumn, column.getIsKey())) )
			{
				column.setIsKey(new oracle.jbo.domain.Number(this.isKeyColumn));
			}	
			if (! MextUiModelUtil.compareEquals(valueType, column.getValueType()))
			{
				column.setValueType(new oracle.jbo.domain.Number(this.valueType));
			}
			if (! MextUiModelUtil.compareEquals(index, column.getColumnIndex()))
			{
				column.setColumnIndex(new oracle.jbo.domain.Number(this.index));
			}
			if (! MextUiModelUtil.compareEquals(isManauallyClearAlert, column.getManuallyClear()))
			{
				column.setManuallyClear(new oracle.jbo.domain.Number(this.isManauallyClearAlert));
			}
			if (! MextUiModelUtil.compareEquals(isEditableColumn, column.getNewColumn()))
			{
				column.setNewColumn(new oracle.jbo.domain.Number(this.isEditableColumn));
			}
		}
		// From here on, fields are written whether or not the column is editable, which matches
		// the setters below that have no editability guard.
		if (! MextUiModelUtil.compareEquals(displayName, column.getColumnDisplayName()))
		{
			column.setColumnDisplayName(this.displayName);
		}
		// An unset operator of -1 is written as Number(-1) whenever the row holds something else,
		// including null if compareEquals treats that as different.
		if (! MextUiModelUtil.compareEquals(thresholdOperator, column.getComparisonOperator()))
		{
			column.setComparisonOperator(new oracle.jbo.domain.Number(this.thresholdOperator));
		}
		if (! MextUiModelUtil.compareEquals(warningThrsehold, column.getWarningThreshold()))
		{
			column.setWarningThreshold(this.warningThrsehold);
		}
		if (! MextUiModelUtil.compareEquals(criticalThreshold, column.getCriticalThreshold()))
		{
			column.setCriticalThreshold(this.criticalThreshold);
		}
		if (! MextUiModelUtil.compareEquals(alertMessage , column.getMessage()))
		{
			column.setMessage(this.alertMessage);
		}
		if (! MextUiModelUtil.compareEquals(clearMessage , column.getClearMessage()))
		{
			column.setClearMessage(this.clearMessage);
		}
		if (! MextUiModelUtil.compareEquals(computeExpr , column.getComputeExpr()))
		{
			column.setComputeExpr(this.computeExpr);
		}
		if (! MextUiModelUtil.compareEquals(numOccurancesBeforeAlert , column.getNumOccurances()))
		{
			column.setNumOccurances(new oracle.jbo.domain.Number(this.numOccurancesBeforeAlert));
		}
		if (! MextUiModelUtil.compareEquals(metricCategory , column.getMetricCategory()))
		{
			column.setMetricCategory(this.metricCategory);
		}
	}
	/**
	 * @see oracle.sysman.emInternalSDK.core.mext.adapter.model.MextMetricColumn#getName()
	 */
	@Override
	public String getName()
	{
		return this.name;
	}
		
	public String getDisplayName() {
		return this.displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
		
	public boolean isKeyColumn() {
		return this.isKeyColumn;
	}
		
	public int getValueType() {
		return this.valueType;
	}
		
	/**
	 * Value type can change only on editable (new) columns; existing ones throw MextException with
	 * code INVALID_METRIC.
	 */
	public void setValueType(int valueType) {
		if(!isEditableColumn())
		{
			throw new MextException("INVALID_METRIC","Value Type is non-editable for existing metric columns");
		}
		this.valueType = valueType;
	}
			
	
	public int getIndex() {
		return this.index;
	}
	
	/**
	 * @see oracle.sysman.emInternalSDK.core.mext.adapter.model.MextMetricColumn#isEditableColumn()
	 */
	@Override
	public boolean isEditableColumn() {
		return this.isEditableColumn;
	}
	
	public int getThresholdOperator() {
		return this.thresholdOperator;
	}
	
	/**
	 * Editability is checked before the key flag, so a non-editable key column gets the
	 * non-editable message.
	 */
	public void setThresholdOperator(int oper) {
		if(!isEditableColumn())
		{
			throw new MextException("INVALID_METRIC","Threshold Comparison Operator is non-editable for existing metric columns");
		}
		if(isKeyColumn())
		{
			throw new MextException("INVALID_METRIC","Threshold Comparison Operator cannot be set for metric key columns");
		}
		this.thresholdOperator = oper;
	}
	
	public String getWarningThreshold() {
		return this.warningThrsehold;
	}
	
	/**
	 * Thresholds, messages, compute expression, occurrence count and category have no guard and
	 * can be changed on existing columns too.
	 */
	public void setWarningThreshold(String warning) {
		this.warningThrsehold = warning;
	}

	public String getCriticalThreshold() {
		return this.criticalThreshold;
	}
	
	public void setCriticalThreshold(String critical) {
		this.criticalThreshold = critical;
	}
	
	public String getAlertMessage() {
		return this.alertMessage;
	}
	
	public void setAlertMessage(String message) {
		this.alertMessage = message;
	}
	
	public String getClearMessage() {
		return this.clearMessage;
	}
	
	public void setClearMessage(String message) {
		this.clearMessage = message;
	}	
	
	public String getComputeExpr() {
		return this.computeExpr;
	}
	
	public void setComputeExpr(String expr) {
		this.computeExpr = expr;
	}
	
	public boolean isManuallyClearAlert() {
		return this.isManauallyClearAlert;
	}
	
	public void setManuallyClearAlert(boolean manuallyClear) {
		if(!isEditableColumn())
		{
			throw new MextException("INVALID_METRIC","Manually clear alert is non-editable for existing metric columns");
		}	
		this.isManauallyClearAlert = manuallyClear;
	}
	
	public int getNumOccurancesBeforeAlert() {
		return this.numOccurancesBeforeAlert;
	}
	
	public void setNumOccurancesBeforeAlert(int numOcc) {
		this.numOccurancesBeforeAlert = numOcc;
	}

	public String getMetricCategory() {
		return this.metricCategory;
	}
		
	public void setMetricCategory(String cat) {
		this.metricCategory = cat;
	}
	
	/**
	 * Removal is delegated entirely to the owning settings; this object's fields are left as they
	 * are.
	 */
	public void remove() {
		adapterSettings.removeMetricColumn(this);
	}
	
	/**
	 * Only new columns can be re-ordered; the index decides the order given by compareTo.
	 */
	public void setColumnIndex(int index) {
		if(!isEditableColumn())
		{
			throw new MextException("INVALID_METRIC","Existing metric columns cannot be re-ordered");
		}
		this.index = index;
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 * 
	 */
	@Override
	public int compareTo(Object o) {
		// Orders by index alone: index 2 against 5 gives -1, equal indices give 0 even for
		// different columns, and any object of another type gives -1.
		if( this == o ) return 0;
		if (!(o instanceof MextMetricColumnImpl)) return -1;
		MextMetricColumnImpl o1 = (MextMetricColumnImpl) o;
		if (this.getIndex() <  o1.getIndex()) return -1;
		if (this.getIndex() == o1.getIndex()) return  0;
		else return 1;
	}
	
	/**
	 * Returns whether this instance is a new metric column or corresponds to an existing metric column
	 * @return true if the column is an existing metric column
	 */
	
	public boolean isExistingColumn()
	{
		// Exactly the negation of isEditableColumn, so a column loaded from a row with its
		// new-column flag set counts as not existing.
		return !(isEditableColumn()) ;
	}
}

package oracle.sysman.emSDK.view.table;

import java.util.ArrayList;
import java.util.List;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class RowKeyPropertyModel extends SortableModel
{
	private String _rowKeyProperty = null;
	private String _sortProperty = null;

	/**
	 * Default constructor
	 */
	public RowKeyPropertyModel()
	{
		super();
	}

	/**
	 * Convenience constructor
	 */
	public RowKeyPropertyModel(Object model, String rowKeyProperty)
	{
		// Sets the data before the key property; the key property is used only when keys are read.
		setWrappedData(model);
		setRowKeyProperty(rowKeyProperty);
	}

	/**
	 * Sets the EL property/method name to use for row keys
	 */
	public void setRowKeyProperty(String rowKeyProperty)
	{
		_rowKeyProperty = rowKeyProperty;
	}

	/**
	 * Gets the row key
	 */
	@Override
	public Object getRowKey()
	{
		if (this.isRowAvailable())
		{
			if (_rowKeyProperty == null)
			{
				// With no key property the row object itself is the key.
				return getRowData();
			}
			return getRowKeyForCurrentRow();
		}
		return null;
	}

	/**
	 * Key-based row lookup
	 */
	@Override
	public void setRowKey(Object key)
	{

		// If the supplied key is null, we want to reset
		if (key == null)
		{
			// Index -1 means no current row.
			this.setRowIndex(-1);
			return;
		}

		// Without a key property the row data itself is the key, so do linear lookup
		if (_rowKeyProperty == null)
		{
			// Each step moves the current row; on a miss the index is reset to -1 at the end.
			for (int i = 0; i < this.getRowCount(); i++)
			{
				this.setRowIndex(i);
				// Compares by identity, so an equal but distinct object does not match.
				if (this.getRowData() == key)
				{
					return;
				}
			}
		}

		// ...otherwise we're doing EL lookup
		else
		{
			for (int i = 0; i < this.getRowCount(); i++)
			{
				this.setRowIndex(i);
				Object prop = getRowKeyForCurrentRow();
				// Calls key.equals, so a row whose property is null never matches a non-null key.
				if (key.equals(prop))
				{
					return;
				}
			}
		}

		// If we fall through to here, we didn't find it,
		// so reset
		this.setRowIndex(-1);
	}

	/**
	 * Returns the key property value of the current row
	 */
	@SuppressWarnings("unchecked")
	protected Object getRowKeyForCurrentRow()
	{
		Object data = getRowData();
		return _getProperty(data, _rowKeyProperty);
	}

	/**
	 * Returns the key property value of the given row
	 */
	@SuppressWarnings("unchecked")
	protected Object getRowKeyForRow(Object row)
	{
		return _getProperty(row, _rowKeyProperty);
	}

	/**
	 * Resolves a property of the given object through the EL resolver
	 */
	@SuppressWarnings("unchecked")
	private <T> T _getProperty(Object obj, Object prop)
	{
		FacesContext context = FacesContext.getCurrentInstance();
		Application app = context.getApplication();
		ELResolver resolver = app.getELResolver();
		ELContext elContext = context.getELContext();
		// Resolves against the current faces EL context, so a FacesContext must exist at call
		// time.
		return (T) resolver.getValue(elContext, obj, prop);
	}

	/**
	 * Uses the specified sort property name to create a SortCriterion that is used to perform a comparison sort. This
	 * implementation performs an ascending sort.
	 * 
	 * @param sortProperty The name of the property to sort with
	 */
	public void setSortProperty(String sortProperty)
	{
		this._sortProperty = sortProperty;
		List<SortCriterion> criteria = new ArrayList<SortCriterion>();
		// Replaces any earlier criteria with a single ascending sort on the given property.
		criteria.add(new SortCriterion(_sortProperty, true));
		this.setSortCriteria(criteria);
	}

	/**
	 * Returns the current sort property name
	 * 
	 * @return The current sort property name or null if the sort property was not set
	 */
	public String getSortProperty()
	{
		return this._sortProperty;
	}
}

/*
 * Holds an ordered list of ExachkDataColumn objects, starting as an empty LinkedList, with methods
 * to add, remove or replace the whole list.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.LinkedList;
import java.util.List;

public class ExachkDataColumns 
{
	private List<ExachkDataColumn> dataColumns;

	public ExachkDataColumns() {
		super();
		this.dataColumns = new LinkedList<ExachkDataColumn>();
	}

	public List<ExachkDataColumn> getDataColumns() {
		return dataColumns;
	}

	/**
	 * The given list replaces the internal one, so later add and remove calls act on the caller's
	 * list.
	 */
	public void setDataColumns(List<ExachkDataColumn> dataColumns) {
		this.dataColumns = dataColumns;
	}
	
	public void addDataColumn(ExachkDataColumn dataColumn) {
		
		this.dataColumns.add(dataColumn);
	}
	
	/**
	 * List.remove matches by equals and drops only the first match; if nothing matches, the list
	 * is left unchanged.
	 */
	public void removeDataColumn(ExachkDataColumn dataColumn) {
		
		this.dataColumns.remove(dataColumn);
	}

	@Override
	public String toString() {
		return "ExachkDataColumns{" + "dataColumns=" + dataColumns + '}';
	}
	
}

/*
 * A select item that sorts by label, so lists of choices can be ordered with Collections.sort.
 * Equality and hashing use both label and value.
 */
package oracle.sysman.emai.model.workplace;

import javax.faces.model.SelectItem;

public class SelectItemSortable extends SelectItem implements
		Comparable<SelectItemSortable> {
	
	private static final long serialVersionUID = 4L;

	public SelectItemSortable(Object value, String label) {
		super(value, label);
	}
	
	@Override
	public String getLabel() {
		return super.getLabel();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(SelectItemSortable obj) {
		// A null argument makes this item greater, so nulls sort first.
		if (obj == null) return 1;
		if (this.getLabel() == null) return -1;
		// Natural String order is case-sensitive, e.g. "Zeta" sorts before "alpha".
		return this.getLabel().compareTo(obj.getLabel());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object object) {
		if (object == this) return true;
		if (!(object instanceof SelectItemSortable)) return false;
		
		SelectItemSortable item = (SelectItemSortable) object;

		boolean retVal1       = false;
		
		// A null label or null value on this item leaves its flag false, so the item is then
		// unequal even to an identical copy.
		if (this.getLabel() != null) {
			retVal1 = this.getLabel().equals(item.getLabel());
		}

		boolean retVal2       = false;
		
		if (this.getValue() != null) {
			retVal2 = this.getValue().equals(item.getValue());
		}
		
		return (retVal1 && retVal2);
	}

	/**
	 * {@inheritDoc}
	 */ 
	@Override
	public int hashCode() {
		// Starts at 17 and folds in label, then value, times 37, skipping null parts, so equal
		// items hash alike.
		int MAGIC_NUMBER = 37;
		int result       = 17;
		
		if (this.getLabel() != null) {
			result = (result * MAGIC_NUMBER + this.getLabel().hashCode());
		}
		
		if (this.getValue() != null) {
			result = (result * MAGIC_NUMBER + this.getValue().hashCode());
		}
		
		return result;
	}
}

/*
 * Holds one column of a pagination cursor: a field name, that field's value as text, and whether
 * it sorts ascending. QueryCriteria keeps a list of these and duplicates them through copy().
 */
package oracle.sysman.core.mtmomspatcher.filters;

public class CursorField {

	private String name;
	private String value;
	/**
	 * Defaults to ascending when the no-argument constructor is used.
	 */
	private boolean asc = true;

	public CursorField() {
	}

	public CursorField(String name, String value, boolean asc) {
		super();
		this.name = name;
		this.value = value;
		this.asc = asc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setAsc(boolean asc) {
		this.asc = asc;
	}

	public boolean isAsc() {
		return asc;
	}

	public CursorField copy() {
		return new CursorField(name, value, asc);
	}

	@Override
	public String toString() {
		return "name " + name  + "; value=" + value + "; asc=" + asc;
	}
}

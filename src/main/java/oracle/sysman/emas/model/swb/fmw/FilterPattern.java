/*
 * Pairs a filter id with a pattern string in a mutable bean; neither value is checked or
 * interpreted here.
 */
package oracle.sysman.emas.model.swb.fmw;

public class FilterPattern {
	private String filterId = null;
	private String pattern = null;

	public FilterPattern(String filterId, String pattern) {
		this.filterId = filterId;
		this.pattern = pattern;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}

	public String getFilterId() {
		return filterId;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}

}

package oracle.sysman.emai.model.irm.pojo;

import java.io.Serializable;
import java.util.Locale;

/**
 * A label of test content: its name and description, in its locale.
 */
public class Label implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private Locale locale;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	/** The name of the label's locale for display, or null when it has none. */
	public String getDisplayLocaleName() {
		return locale == null ? null : locale.getDisplayName();
	}
}

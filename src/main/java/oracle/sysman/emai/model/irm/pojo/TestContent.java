/*
 * Holds a piece of test content, its source and the labels applied to it. It builds
 * comma-separated summaries of the labels' names and locales for display.
 */
package oracle.sysman.emai.model.irm.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;

/**
 * POJO for test content and its labels.
 */
public class TestContent extends IRMBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated once in the constructor and never reassigned, so getUuid returns the same text for
	 * the object's life.
	 */
	private UUID uuid;

	private String source;
	private List<Label> labels = new ArrayList<Label>();

	private String formattedContentLocale;
	private String formattedContentLabel;

	public TestContent() {
		super();
		uuid = UUID.randomUUID();
	}

	public String getUuid() {
		return uuid.toString();
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setLabels(List<Label> labels) {
		this.labels = labels;
	}

	public List<Label> getLabels() {
		return labels;
	}

	public void setFormattedContentLocale(String formattedContentLocale) {
		this.formattedContentLocale = formattedContentLocale;
	}

	/**
	 * Rebuilds the value from the current labels on every call and overwrites the field, so a
	 * value given to the setter is replaced on the next read. Labels with a null locale are
	 * skipped. Each other label adds its language-country text in the getLocale() language, and
	 * the trailing comma is cut: two labels give "A,B", and no labels give an empty string.
	 */
	public String getFormattedContentLocale() {
		StringBuilder builder = new StringBuilder();
		String displayLocale = "";
		for (Label label : getLabels()) {
			if(label.getLocale() != null){
				displayLocale = IrmModelUtil.getDisplayLocaleCountry(label.getLocale(), getLocale());
				builder.append(displayLocale).append(",");
			}
		}
		formattedContentLocale = builder.toString();
		if (formattedContentLocale != null && formattedContentLocale.length() > 0) {
			formattedContentLocale = formattedContentLocale.substring(0, formattedContentLocale.length()-1);
		}
		return formattedContentLocale;
	}

	public void setFormattedContentLabel(String formattedContentLabel) {
		this.formattedContentLabel = formattedContentLabel;
	}

	/**
	 * Joins non-null label names the same way, e.g. "Public", null, "Team" give "Public,Team".
	 */
	public String getFormattedContentLabel() {
		StringBuilder builder = new StringBuilder();
		for (Label label : getLabels()) {
			if(label.getName() != null){
				builder.append(label.getName()).append(",");
			}
		}
		formattedContentLabel = builder.toString();
		if (formattedContentLabel != null && formattedContentLabel.length() > 0) {
			formattedContentLabel = formattedContentLabel.substring(0, formattedContentLabel.length()-1);
		}
		return formattedContentLabel;
	}

}

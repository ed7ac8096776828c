/*
 * Holds one assertion template's id, name and category, fixed at construction, plus selected and
 * overwrite flags that can change afterwards. toString writes the three strings as a nested
 * Template fragment built from the begin and end tag strings TagNames gives.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

public class AssertionTemplateMetaData {
	private String templateId;
	private String templateName;
	private String templateCategory;
	/**
	 * Both flags start false and only their accessors expose them, because toString leaves them
	 * out.
	 */
	private boolean selected;
	private boolean overwrite;

	public AssertionTemplateMetaData(String templateId, String templateName,
			String category) {
		this.templateId = templateId;
		this.templateName = templateName;
		this.templateCategory = category;
	}

	/**
	 * Values are appended as given, with no escaping, and a null field becomes the text null
	 * inside its element; for example, a null templateId gives a TemplateId element holding null.
	 */
	public String toString() {
		StringBuffer xml = new StringBuffer();
		xml.append(TagNames.getBeginTag("Template"));
		xml.append(TagNames.getBeginTag("TemplateId"));
		xml.append(templateId);
		xml.append(TagNames.getEndTag("TemplateId"));
		xml.append(TagNames.getBeginTag("TemplateName"));
		xml.append(templateName);
		xml.append(TagNames.getEndTag("TemplateName"));
		xml.append(TagNames.getBeginTag("TemplateCategory"));
		xml.append(templateCategory);
		xml.append(TagNames.getEndTag("TemplateCategory"));
		xml.append(TagNames.getEndTag("Template"));

		return xml.toString();
	}

	public String getTemplateId() {
		return this.templateId;
	}

	public String getTemplateName() {
		return this.templateName;
	}

	public void setSelected(boolean value) {
		selected = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getTemplateCategory() {
		return this.templateCategory;
	}

	public void setOverwrite(boolean value) {
		overwrite = value;

	}

	public boolean isOverwrite() {
		return overwrite;
	}

}

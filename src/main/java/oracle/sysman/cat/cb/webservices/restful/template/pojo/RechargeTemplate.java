/*
 * Models a recharge template: summary fields passed to the superclass, plus an optional list of
 * versions, each carrying version labels, updater details and two ordered maps of template data.
 * addTemplateVersion creates the list on first use and appends each new version, so the list keeps
 * the order of the calls. The allVersions and expanded flags start false and are only stored and
 * returned here.
 */
package oracle.sysman.cat.cb.webservices.restful.template.pojo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class RechargeTemplate  extends RechargeTemplateSummary{

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(RechargeTemplate.class);
		
	public RechargeTemplate(int templateId, String templateName, String createdBy,  String timeCreated) {

		super( templateId,  templateName,  createdBy,   timeCreated);
	}
	
	/**
	 * Non-static inner class, so each version keeps a reference to its enclosing RechargeTemplate
	 * and can only be created through an instance, as addTemplateVersion does.
	 */
	public class RechargeTemplateVersion
	{
		int templateVersionId;
		String userTemplateVersion; 
		String templateDescription;
		/**
		 * LinkedHashMap keeps keys in insertion order, so the data is read back in the order it
		 * was put in.
		 */
		LinkedHashMap<String, Object> templateData;
		LinkedHashMap<String, Object> expandedTemplateData;
		String updatedBy;
		String timeUpdated;
		
		/**
		 * Leaves templateData and expandedTemplateData null; they are filled only through their
		 * setters.
		 */
		public RechargeTemplateVersion(int templateVersionId, String userTemplateVersion,  String templateDescription,
									   String updatedBy, String timeUpdated) 
		{
		
			this.templateVersionId = templateVersionId;
			this.userTemplateVersion = userTemplateVersion;
			this.templateDescription = templateDescription;
			this.updatedBy = updatedBy;
			this.timeUpdated = timeUpdated;
		}
		public int getTemplateVersionId() {
			return templateVersionId;
		}
		public void setTemplateVersionId(int templateVersionId) {
			this.templateVersionId = templateVersionId;
		}
		public String getUserTemplateVersion() {
			return userTemplateVersion;
		}
		public void setUserTemplateVersion(String userTemplateVersion) {
			this.userTemplateVersion = userTemplateVersion;
		}
		public String getTemplateDescription() {
			return templateDescription;
		}
		public void setTemplateDescription(String templateDescription) {
			this.templateDescription = templateDescription;
		}
		public String getUpdatedBy() {
			return updatedBy;
		}
		public void setUpdatedBy(String updatedBy) {
			this.updatedBy = updatedBy;
		}
		public String getTimeUpdated() {
			return timeUpdated;
		}
		public void setTimeUpdated(String timeUpdated) {
			this.timeUpdated = timeUpdated;
		}
		public LinkedHashMap<String, Object> getTemplateData() {
			return templateData;
		}
		public void setTemplateData(LinkedHashMap<String, Object> templateData) {
			this.templateData = templateData;
		}
		public LinkedHashMap<String, Object> getExpandedTemplateData() {
			return expandedTemplateData;
		}
		public void setExpandedTemplateData(LinkedHashMap<String, Object> expandedTemplateData) {
			this.expandedTemplateData = expandedTemplateData;
		}

	
		
	}
	
	boolean allVersions = false;
	public boolean isAllVersions() {
		return allVersions;
	}
	public void setAllVersions(boolean allVersions) {
		this.allVersions = allVersions;
	}
	boolean expanded = false;
	/**
	 * Stays null until addTemplateVersion or setTemplateVersions is first called, so
	 * getTemplateVersions can return null.
	 */
	List<RechargeTemplateVersion> templateVersions;

	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public List<RechargeTemplateVersion> getTemplateVersions() {
		return templateVersions;
	}
	public void setTemplateVersions(List<RechargeTemplateVersion> templateVersions) {
		this.templateVersions = templateVersions;
	}
	public void addTemplateVersion(int templateVersionId, String userTemplateVersion,  String templateDescription,
								   String updatedBy, String timeUpdated, LinkedHashMap<String, Object> templateData,
								   LinkedHashMap<String, Object> expandedTemplateData)
	{
		// Lazy creation means callers need not set up the list before adding versions.
		if (this.templateVersions == null)
		{
			this.templateVersions = new ArrayList<RechargeTemplateVersion>();
		}
		RechargeTemplateVersion rechargeTemplateVersion = new  RechargeTemplateVersion( templateVersionId, userTemplateVersion, templateDescription, updatedBy,  timeUpdated) ;
		// Both maps are stored as the given references, so later changes the caller makes to them
		// show through this version.
		rechargeTemplateVersion.setTemplateData(templateData);
		rechargeTemplateVersion.setExpandedTemplateData(expandedTemplateData);
		// Appends without checking for an existing version with the same id, so duplicates are
		// kept as separate entries.
		this.templateVersions.add(rechargeTemplateVersion);
	}

}

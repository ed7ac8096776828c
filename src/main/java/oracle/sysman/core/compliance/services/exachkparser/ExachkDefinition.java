/*
 * Holds the fields of one exachk check as plain mutable properties, filled one by one after the
 * no-argument constructor or copied from another instance. The rule XML builder reads the rule
 * name, check name, EM target type, keyword list, pass message and the error info's risk, benefit,
 * recommendation and fail message from it, substituting each into a fixed template. No setter
 * checks its argument, so a missing value shows up only when the rule XML is built.
 */
package oracle.sysman.core.compliance.services.exachkparser;

/**
 * Describes one exachk check and the rule generated from it.
 */
public class ExachkDefinition 
{
	private String exadataType;
	private String status;
	private String alertType;
    private String checkName;
    private String passMessage;
    private String checkID;
    private String checkType;
	/**
	 * The rule XML builder reads risk, benefit, recommendation and fail message from this object,
	 * so it must be non-null before that call.
	 */
	private ExachkErrorInfo errorInfo;
	private String exachkTargetType;
	private ExachkDataColumns DataColumns;
	private String version;
	private String description;
	/**
	 * The same value becomes both the generated rule's name attribute and the rule id matched in
	 * its SQL.
	 */
	private String ruleName;
	/**
	 * The generated rule builds its Impact text from errorInfo's risk and benefit, not from this
	 * field.
	 */
	private String impact;
	private String ruleFileName;
	/**
	 * Fills the generated rule's TargetType element; exachkTargetType is not read by the rule XML
	 * builder.
	 */
	private String emTargetType;
	/**
	 * Inserted as the second keyword of the generated rule, after its fixed first keyword.
	 */
	private String kewordList;
	
	public ExachkDefinition()
	{
		
	}
	
	/**
	 * The copy shares errorInfo and the data column list with the source, so changes to either
	 * show in both. The description is not copied. Fails if the source has no data columns.
	 */
	public ExachkDefinition(ExachkDefinition def)
	{
		this.exadataType=def.getExadataType();
		this.status=def.getStatus();
		this.alertType=def.getAlertType();
		this.checkName=def.getCheckName();
		this.passMessage=def.getPassMessage();
		this.checkID=def.getCheckID();
		this.checkType=def.getCheckType();
		this.errorInfo=def.getErrorInfo();
		this.exachkTargetType=def.getExachkTargetType();
		// A new wrapper is made here, so later calling setDataColumns on the copy leaves the
		// source's wrapper unchanged.
		this.DataColumns=new ExachkDataColumns();
		this.DataColumns.setDataColumns(def.getDataColumns().getDataColumns());
		this.version=def.getVersion();
		this.ruleName=def.getRuleName();
		this.impact=def.getImpact();
		this.ruleFileName=def.getRuleFileName();
		this.emTargetType=def.getEmTargetType();
		// Reads the field directly instead of through the getter; the value is the same either
		// way.
		this.kewordList=def.kewordList;
	}
	
	public String getExadataType() {
		return exadataType;
	}
	
	public void setExadataType(String exadataType) {
		this.exadataType = exadataType;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getAlertType() {
		return alertType;
	}
	
	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}
	
	public String getCheckName() {
		return checkName;
	}
	
	public void setCheckName(String checkName) {
		this.checkName = checkName;
	}
	
	public String getPassMessage() {
		return passMessage;
	}
	
	public void setPassMessage(String passMessage) {
		this.passMessage = passMessage;
	}
	
	public String getCheckID() {
		return checkID;
	}
	
	public void setCheckID(String checkID) {
		this.checkID = checkID;
	}
	
	public String getCheckType() {
		return checkType;
	}
	
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}
	
	public ExachkErrorInfo getErrorInfo() {
		return errorInfo;
	}
	
	public void setErrorInfo(ExachkErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}

	public ExachkDataColumns getDataColumns() {
		return DataColumns;
	}

	public void setDataColumns(ExachkDataColumns DataColumns) {
		this.DataColumns = DataColumns;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		// Stores the value as given, so setVersion("4") makes getVersion() return "4".
		this.version = version;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		
		this.ruleName = ruleName;
	}

	public String getImpact() {
		return impact;
	}

	public void setImpact(String impact) {
		this.impact = impact;
	}

	public String getRuleFileName() {
		return ruleFileName;
	}

	public void setRuleFileName(String ruleFileName) {
		this.ruleFileName = ruleFileName;
	}

	public String getKewordList() {
		return kewordList;
	}

	public void setKewordList(String kewordList) {
		this.kewordList = kewordList;
	}

	public String getExachkTargetType() {
		return exachkTargetType;
	}

	public void setExachkTargetType(String exachkTargetType) {
		this.exachkTargetType = exachkTargetType;
	}

	public String getEmTargetType() {
		return emTargetType;
	}

	public void setEmTargetType(String emTargetType) {
		this.emTargetType = emTargetType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// String concatenation prints any null field as "null" and calls toString on errorInfo and
		// DataColumns when they are set.
		return "ExachkDefinition{" + "exadataType=" + exadataType + ", status=" + status + ", alertType=" + alertType + ", checkName=" + checkName + ", passMessage=" + passMessage + ", checkID=" + checkID + ", checkType=" + checkType + ", errorInfo=" + errorInfo + ", exachkTargetType=" + exachkTargetType + ", DataColumns=" + DataColumns + ", version=" + version + ", ruleName=" + ruleName + ", impact=" + impact + ", ruleFileName=" + ruleFileName + ", emTargetType=" + emTargetType + ", kewordList=" + kewordList + ", description=" + description + '}';
	}

}

/*
 * Holds the settings of one masking rule for a table column and builds a MaskingRuleEntry UI bean
 * from them for a given locale. Callers fill the entry through its setters. getUiBean then expands
 * the two-letter rule type code into a full rule name, stores that name back into ruleType, and
 * passes the values positionally to the UI bean constructor.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;

public class MaskingEntry {

    /**
     * Holds a two-letter code until getUiBean runs, and the expanded rule name afterwards, because
     * getUiBean overwrites it.
     */
    private String ruleType;
    private String ruleOption;
    private BigDecimal ruleLow;
    private BigDecimal ruleHigh;
    private Date startDate;
    private Date endDate;
    private String fixedString;
    private BigDecimal fixedNumber;
    private String tableName;
    private String columnName;
    private String udf;
    /**
     * Exposed as the typeMetadata property through getTypeMetadata and setTypeMetadata, not under
     * its field name.
     */
    private String dataType;
    private String ruleDescription;
    private String regularExpression;
    /**
     * Starts false; as a bean property it reads as dateCol through isDateCol and setDateCol.
     */
    private boolean isDateCol = false;
    /**
     * Starts as this fixed string rather than null until setUseDate replaces it.
     */
    private String useDate = "DUSE_REGEXP";
    private String instructionString;
    /**
     * Both input labels start as empty strings, while the inputs and tips themselves start as
     * null.
     */
    private String firstInputLabel = "";
    private String firstInput;
    private String firstInputTip;
    private String secondInputLabel = "";
    private String secondInput;
    private String secondInputTip;
    /**
     * Starts as "1" and is passed unchanged to the UI bean unless a caller sets another value.
     */
    private String subsetSequence = "1";
    private String entryOrder;
    private String tableSchema;

    public MaskingEntry() {}

    public String getRuleType() {

        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getRuleOption() {
        return ruleOption;
    }

    public void setRuleOption(String ruleOption) {
        this.ruleOption = ruleOption;
    }

    public BigDecimal getRuleLow() {
        return ruleLow;
    }

    public void setRuleLow(BigDecimal ruleLow) {
        this.ruleLow = ruleLow;
    }

    public BigDecimal getRuleHigh() {
        return ruleHigh;
    }

    public void setRuleHigh(BigDecimal ruleHigh) {
        this.ruleHigh = ruleHigh;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getFixedString() {
        return fixedString;
    }

    public void setFixedString(String fixedString) {
        this.fixedString = fixedString;
    }

    public BigDecimal getFixedNumber() {
        return fixedNumber;
    }

    public void setFixedNumber(BigDecimal fixedNumber) {
        this.fixedNumber = fixedNumber;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getUdf() {
        return udf;
    }

    public void setUdf(String udf) {
        this.udf = udf;
    }

    /**
     * Reads the dataType field; this is the value passed last to the UI bean.
     */
    public String getTypeMetadata() {
        return dataType;
    }

    public void setTypeMetadata(String datatype) {
        this.dataType = datatype;
    }


    public String getRuleDescription() {
        return ruleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    public String getRegularExpression() {
        return regularExpression;
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public boolean isDateCol() {
        return isDateCol;
    }

    public void setDateCol(boolean isDateCol) {
        this.isDateCol = isDateCol;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getInstructionString() {
        return instructionString;
    }

    public void setInstructionString(String instructionString) {
        this.instructionString = instructionString;
    }

    public String getFirstInputLabel() {
        return firstInputLabel;
    }

    public void setFirstInputLabel(String firstInputLabel) {
        this.firstInputLabel = firstInputLabel;
    }

    public String getFirstInput() {
        return firstInput;
    }

    public void setFirstInput(String firstInput) {
        this.firstInput = firstInput;
    }

    public String getFirstInputTip() {
        return firstInputTip;
    }

    public void setFirstInputTip(String firstInputTip) {
        this.firstInputTip = firstInputTip;
    }

    public String getSecondInputLabel() {
        return secondInputLabel;
    }

    public void setSecondInputLabel(String secondInputLabel) {
        this.secondInputLabel = secondInputLabel;
    }

    public String getSecondInput() {
        return secondInput;
    }

    public void setSecondInput(String secondInput) {
        this.secondInput = secondInput;
    }

    public String getSecondInputTip() {
        return secondInputTip;
    }

    public void setSecondInputTip(String secondInputTip) {
        this.secondInputTip = secondInputTip;
    }

    public String getSubsetSequence() {
        return subsetSequence;
    }

    public void setSubsetSequence(String subsetSequence) {
        this.subsetSequence = subsetSequence;
    }

    public String getEntryOrder() {
        return entryOrder;
    }

    public void setEntryOrder(String entryOrder) {
        this.entryOrder = entryOrder;
    }

    public String getTableSchema() {
        return tableSchema;
    }

    public void setTableSchema(String tableSchema) {
        this.tableSchema = tableSchema;
    }


    /**
     * Rewrites ruleType in place before building the bean, so getRuleType afterwards returns the
     * expanded name. Repeated calls give the same bean input, because no expanded name equals a
     * case label except PD, which maps to itself.
     */
    public MaskingRuleEntry getUiBean(Locale locale) {

        // Expands the short rule type code into the name the UI bean expects
        switch (ruleType != null ? ruleType: "") {

            // A null ruleType is switched as "" and matches no case, so null reaches the UI bean.
            // Any unlisted code, such as "XX", also passes through unchanged.
            case "PR": ruleType = "PRESERVE_ORIG_DATA";break;
            case "RD": ruleType = "RANDOM_DIGITS";break;
            case "RS": ruleType = "RANDOM_STRINGS";break;
            case "DN": ruleType = "RANDOM_DECIMAL_NUMBERS";break;
            case "UT": ruleType = "POST_PROCESSING_RULE";break;
            case "UF": ruleType = "USER_DEFINED_FUNCTION";break;
            case "DT": ruleType = "RANDOM_DATES";break;
            case "FN": ruleType = "FIXED_NUMBER";break;
            case "FS": ruleType = "FIXED_STRING";break;
            case "PD": ruleType = "PD";break;
            case "NV": ruleType = "NULL_VALUE";break;
            case "DR": ruleType = "DROP_DATA_ROWS";break;
            case "SU": ruleType = "SUBSTITUTE";break;
            case "CC": ruleType = "TABLE_COLUMN";break;
            case "SS": ruleType = "SUBSTRING";break;
            case "AL": ruleType = "ARRAY_LIST";break;
            case "RN": ruleType = "RANDOM_NUMBERS";break;
            case "DM": ruleType = "DETERMINISTIC_MASK";break;
            case "TR": ruleType = "TRUNCATE_DATA";break;
            case "SQ": ruleType = "SQL_EXPRESSION";break;

        }

        // Arguments are positional: locale sits between ruleDescription and firstInput, and the
        // typeMetadata value goes last. ruleType here already holds the name chosen by the switch
        // above.
        return new oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry(ruleType, ruleOption, ruleLow, ruleHigh, startDate, endDate, fixedString, fixedNumber, tableName, columnName, udf, ruleDescription, locale, firstInput, secondInput, subsetSequence, dataType);
    }

}

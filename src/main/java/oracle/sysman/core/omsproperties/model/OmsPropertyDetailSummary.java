/*
 * Extends the property summary with metadata for a detailed view: data type, module, category
 * type, lower and upper numeric bounds, and a list of allowed values. Jackson writes properties in
 * the order listed in the annotation, and any property not listed comes after them; null values
 * are dropped under the class-level rule.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Models a Oms Property Detail Summary.
 */

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(value = { "id", "name", "displayName", "defaultValue", "globalValue", "values", 
                             "isRestartRequired", "isModifiable", "scope", "dataType", "moduleName", 
                             "categoryType", "lowerRange", "upperRange", "applicableValues",
                             "pluginId", "pluginName", "functionalCategoryId", "functionalCategory",
                             "functionalDesciption", "description", "links" })
public class OmsPropertyDetailSummary extends OmsPropertySummary {
    // Held as a plain string; nothing here checks it against the range bounds or the applicable
    // values.
    private String dataType;
    private String moduleName;
    private String categoryType;
    // The bounds are Integer, so an unset bound stays null and is left out of the JSON instead of
    // being written as 0.
    private Integer lowerRange;
    private Integer upperRange;
    
    /* Left out of the JSON output when null or empty. */
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    private List<String> applicableValues;
    
    public OmsPropertyDetailSummary() {
    }

    /**
     * @param dataType String
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * @param moduleName String
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * @param categoryType String
     */
    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryType() {
        return categoryType;
    }

    /**
     * @param lowerRange Integer
     */
    public void setLowerRange(Integer lowerRange) {
        this.lowerRange = lowerRange;
    }

    public Integer getLowerRange() {
        return lowerRange;
    }

    /**
     * @param upperRange Integer
     */
    public void setUpperRange(Integer upperRange) {
        this.upperRange = upperRange;
    }

    public Integer getUpperRange() {
        return upperRange;
    }

    /**
     * @param applicableValues List<String>
     */
    public void setApplicableValues(List<String> applicableValues) {
        // The list is kept by reference, so later changes to the caller's list show up when this
        // object is serialized.
        this.applicableValues = applicableValues;
    }

    public List<String> getApplicableValues() {
        return applicableValues;
    }
}

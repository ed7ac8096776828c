package oracle.sysman.core.ecm.uimodel.search;

import java.util.ArrayList;

/**
 * This class is used for storing 'Advanced Search' filter definitions.
 */
public class Filter {
    /**
     * -1 marks a filter that has no section assigned yet, and FilterSqlBean builds its column
     * alias from this value, so an unset filter gives "s-1".
     */
    private long m_sectionId = -1;
    /**
     * -1 marks a filter whose position has not been set.
     */
    private int m_filterOrder = -1;
    private String m_propertyName;
    private String m_propertyDisplayName;
    private String m_propertyValue;
    private String m_propertySecondValue;
    /**
     * Byte flags default to 0 until they are set.
     */
    private byte m_operatorSet;
    private byte m_restrictOperations;
    private String m_operation;
    private String m_operatorValues;
    private byte m_enumeration;
    private String m_enumerationIds;
    private String m_enumerationNames;
    /**
     * Filters are shown by default until this is set to something else.
     */
    private String m_showInFilters = "Y";
    /**
     * When this is "orcl_tp_config", FilterSqlBean matches on PROPERTY_NAME and PROPERTY_VALUE
     * instead of using the property name as the column.
     */
    private String m_snapshotType = null;
    
    /**
     * This list holds the bind values for the operator's placeholders, and FilterSqlBean shares
     * the same list instead of copying it, so its edits show up here.
     */
    private ArrayList<UserInputSqlBean> m_userInput = new ArrayList<UserInputSqlBean>();

    /**
     * Set Section ID this filter belongs to.
     * 
     * @param sectionId
     */
    public void setSectionId(long sectionId) {
        m_sectionId = sectionId;
    }

    /**
     * Get Section ID this filter belongs to.
     * 
     * @return long
     */
    public long getSectionId() {
        return m_sectionId;
    }

    /**
     * Set Filter Order.
     * 
     * @param filterOrder
     */
    public void setFilterOrder(int filterOrder) {
        m_filterOrder = filterOrder;
    }

    /**
     * Get Filter Order.
     * 
     * @return int
     */
    public int getFilterOrder() {
        return m_filterOrder;
    }

    /**
     * Set Property Name.
     * 
     * @param propertyName
     */
    public void setPropertyName(String propertyName) {
        m_propertyName = propertyName;
    }

    /**
     * Get Property Name.
     * 
     * @return String
     */
    public String getPropertyName() {
        return m_propertyName;
    }

    /**
     * Set Property Display Name.
     * 
     * @param propertyDisplayName
     */
    public void setPropertyDisplayName(String propertyDisplayName) {
        m_propertyDisplayName = propertyDisplayName;
    }

    /**
     * Get Property Display Name.
     * 
     * @return String
     */
    public String getPropertyDisplayName() {
        return m_propertyDisplayName;
    }

    /**
     * Set Property Value.
     * 
     * @param propertyValue
     */
    public void setPropertyValue(String propertyValue) {
        m_propertyValue = propertyValue;
    }

    /**
     * Get Property Value.
     * 
     * @return String
     */
    public String getPropertyValue() {
        return m_propertyValue;
    }

    /**
     * Set Property Second Value.
     * 
     * @param propertySecondValue
     */
    public void setPropertySecondValue(String propertySecondValue) {
        m_propertySecondValue = propertySecondValue;
    }

    /**
     * Get Property Second Value.
     * 
     * @return String
     */
    public String getPropertySecondValue() {
        return m_propertySecondValue;
    }

    /**
     * Set IfOperatorSet.
     * 
     * @param ifOperatorSet
     */
    public void setOperatorSet(byte ifOperatorSet) {
        m_operatorSet = ifOperatorSet;
    }

    /**
     * Get IfOperatorSet.
     * 
     * @return byte
     */
    public byte getOperatorSet() {
        return m_operatorSet;
    }

    /**
     * Set Restrict Operations.
     * 
     * @param restrictOperations
     */
    public void setRestrictOperations(byte restrictOperations) {
        m_restrictOperations = restrictOperations;
    }

    /**
     * Get Restrict Operations.
     * 
     * @return byte
     */
    public byte getRestrictOperations() {
        return m_restrictOperations;
    }

    /**
     * Set Operation.
     * 
     * @param operation
     */
    public void setOperation(String operation) {
        m_operation = operation;
    }

    /**
     * Get Operation.
     * 
     * @return String
     */
    public String getOperation() {
        return m_operation;
    }

    /**
     * Set Operator Values.
     * 
     * @param operatorValues
     */
    public void setOperatorValues(String operatorValues) {
        m_operatorValues = operatorValues;
    }

    /**
     * Get Operator Values.
     * 
     * @return String
     */
    public String getOperatorValues() {
        return m_operatorValues;
    }

    /**
     * Set Enumeration.
     * 
     * @param enumeration
     */
    public void setEnumeration(byte enumeration) {
        m_enumeration = enumeration;
    }

    /**
     * Get Enumeration.
     * 
     * @return byte
     */
    public byte getEnumeration() {
        return m_enumeration;
    }

    /**
     * Set Enumeration Ids.
     * 
     * @param enumerationIds
     */
    public void setEnumerationIds(String enumerationIds) {
        m_enumerationIds = enumerationIds;
    }

    /**
     * Get Enumeration Ids.
     * 
     * @return String
     */
    public String getEnumerationIds() {
        return m_enumerationIds;
    }

    /**
     * Set Enumeration Names.
     * 
     * @param enumerationNames
     */
    public void setEnumerationNames(String enumerationNames) {
        m_enumerationNames = enumerationNames;
    }

    /**
     * @return the EnumerationNames
     */
    public String getEnumerationNames() {
        return m_enumerationNames;
    }

    /**
     * Set ShowInFilters.
     * 
     * @param showInFilters
     */
    public void setShowInFilters(String showInFilters) {
        m_showInFilters = showInFilters;
    }

    /**
     * @return the ShowInFilters
     */
    public String getShowInFilters() {
        return m_showInFilters;
    }

    /**
     * Set m_userInput.
     * 
     * @param m_userInput
     */
    public void setUserInput(ArrayList<UserInputSqlBean> m_userInput) {
        // The given list is stored as is, with no copy, and null is accepted.
        this.m_userInput = m_userInput;
    }

    /**
     * @return m_userInput
     */
    public ArrayList<UserInputSqlBean> getUserInput() {
        return m_userInput;
    }
    
    
    /**
	 * @param m_snapshotType the m_snapshotType to set
	 */
	public void setSnapshotType(String m_snapshotType) {
		this.m_snapshotType = m_snapshotType;
	}

	/**
	 * @return the m_snapshotType
	 */
	public String getSnapshotType() {
		return m_snapshotType;
	}


}

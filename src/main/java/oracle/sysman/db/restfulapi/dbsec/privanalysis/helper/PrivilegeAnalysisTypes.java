package oracle.sysman.db.restfulapi.dbsec.privanalysis.helper;

/**
 * This enum is to define several types for Privilege Analysis modules
 * 
 *
 */
public enum PrivilegeAnalysisTypes {
	/**
	 * Each constant holds one of the numbers from PrivilegeAnalysisConstants; the deserializer
	 * accepts that number, as text, as an alias for the constant.
	 */
	DATABASE(PrivilegeAnalysisConstants.DATABASE_NUMERICAL_TYPE),

	ROLE(PrivilegeAnalysisConstants.ROLE_NUMERICAL_TYPE),

	CONTEXT(PrivilegeAnalysisConstants.CONTEXT_NUMERICAL_TYPE),

	ROLE_AND_CONTEXT(PrivilegeAnalysisConstants.ROLE_AND_CONTEXT_NUMERICAL_TYPE);

	/**
	 * This variable define numeric type for the enum
	 */
	private int typeValue;

	/**
	 * Enum constructors are implicitly private, so only the four constants above are ever created.
	 */
	PrivilegeAnalysisTypes(int typeValue) {
		this.typeValue = typeValue;
	}

	public int getTypeValue() {
		return this.typeValue;
	}

	/**
	 * This method is used to check whether captureType is 'DATABASE'
	 * 
	 * @param type
	 *            is the enum variable containing value of type
	 * @return true if the type is same as 'DATABASE' otherwise false
	 */
	public static boolean isDatabaseType(PrivilegeAnalysisTypes type) {
		// Comparing names ignoring case is the same as checking identity here, since names of the
		// same enum come from one fixed set. A null type throws NullPointerException.
		return type.name().equalsIgnoreCase(DATABASE.name());
	}

	/**
	 * This method is used to check whether captureType is 'ROLE'
	 * 
	 * @param type
	 *            is the enum variable containing value of type
	 * @return true if the type is same as 'ROLE' otherwise false
	 */
	public static boolean isRoleType(PrivilegeAnalysisTypes type) {
		return type.name().equalsIgnoreCase(ROLE.name());
	}

	/**
	 * This method is used to check whether captureType is 'CONTEXT'
	 * 
	 * @param type
	 *            is the enum variable containing value of type
	 * @return true if the type is same as 'CONTEXT' otherwise false
	 */
	public static boolean isContextType(PrivilegeAnalysisTypes type) {
		return type.name().equalsIgnoreCase(CONTEXT.name());
	}

	/**
	 * This method is used to check whether captureType is 'ROLE + CONTEXT'
	 * 
	 * @param type
	 *            is the enum variable containing value of type
	 * @return true if the type is same as 'ROLE + CONTEXT' otherwise false
	 */
	public static boolean isRoleAndContextType(PrivilegeAnalysisTypes type) {
		return type.name().equalsIgnoreCase(ROLE_AND_CONTEXT.name());

	}

}

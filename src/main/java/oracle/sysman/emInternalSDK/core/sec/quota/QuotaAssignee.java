/*
 * Lists the kinds of quota assignee, each pairing a numeric database code with its name, and maps
 * a code back to its constant.
 */
package oracle.sysman.emInternalSDK.core.sec.quota;

public enum QuotaAssignee {
	 
	USER(1,"USER"),
	TENANT(3,"TENANT"),
	USER_PROFILE(2,"USER_PROFILE");

	private static final long serialVersionUID = 1L;

	private int sqlCode;
	private String value;
	
	private QuotaAssignee(int sqlCode, String value){
		this.sqlCode=sqlCode;
		this.value=value;
	}
	
	public int getSqlCode() {
		return sqlCode;
	}
	
	public String getValue() {
		return value;
	}
	/**
	 * The method switches on the code rather than using ordinals, because declaration order
	 * differs from code order. For example, 2 gives USER_PROFILE, while any code outside 1 to 3
	 * throws IllegalArgumentException.
	 */
	public static QuotaAssignee fromSqlCode(int sqlCode) {
		switch(sqlCode) {
		case 1: return USER;
		case 2: return USER_PROFILE;
		case 3: return TENANT;
		default: throw new IllegalArgumentException("Invalid enum value provided for quota assignee type.");
		}
	}
}

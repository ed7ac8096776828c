/*
 * Maps each constant to its lowercase target type string, which toString returns instead of the
 * constant name.
 */
package oracle.sysman.emai.model.bi.impl;

public enum TargetType {
	
	BIDomain("oracle_bi_domain"),
	BIInstance("oracle_bi_instance");
	
	private final String targetType;
	
	private TargetType(String targetType)
	{
		this.targetType = targetType;
	}
	
	@Override
	public String toString() {
		return targetType;
	}
}

package oracle.sysman.emSDK.intg;

/*
 *  Pluggable logic that computes the version category for a given component
 *  type and version.
 */
  
public interface VCCalculator
{
	/**
	 * Returns the version category for the given component type and version.
	 */
	public String getVersionCategory(String compType, String version);
  
}

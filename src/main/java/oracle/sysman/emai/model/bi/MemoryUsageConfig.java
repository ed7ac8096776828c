package oracle.sysman.emai.model.bi;

/**
 * <p><b> Summary: Class representing the physical memory configuration parameters.</b></p>
 *
 * <p><b> Usage Paradigm: To represent the size and type of memory parameter used in the .cfg files. </b></p>
 *
 */
public class MemoryUsageConfig {
	
	/**
	 * Size of a memory parameter
	 */
	private int size = 0;
	
	/**
	 * In the config files memory size parameter is specified as Size+Units
	 */
	private MemoryUnits units;
	
	/**
	 * Method returns the int value for the memory size.
	 * @return Memory Size.
	 */
	public int getSize() {
		return size;
	}
	/**
	 * Method sets memory Size.
	 * @param size - int describing memory size.
	 */
	public void setSize(int size) {
		// No range check is made, so zero or a negative size is accepted.
		this.size = size;
	}
	/**
	 * Method returns the enumerated value for the memory units used for tuning memory parameter.
	 * @return the memory units
	 */
	public MemoryUnits getUnits() {
		return units;
	}
	/**
	 * Method sets the units used for the parameter.
	 * @param units
	 */
	public void setUnits(MemoryUnits units) {
		this.units = units;
	}

}

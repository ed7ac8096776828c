package oracle.sysman.as.pctl.pojo.props;

import java.util.Map;

/**
 * Supplies the extra target properties for a process control job.
 */
public interface TargetExtraProperties {

	/**
	 * Set the input properties of the job.
	 * 
	 * @param props
	 *            the job input properties
	 */
	
	public void setExtraInput (Map<String, Object> props);
	
	/**
	 * Get the Process Control Job Target Extra Properties.
	 * 
	 * @return the extra properties for the target
	 */
	public String getExtraProperties() throws Exception;
	/**
	 * Get the flag type passed to the process control job for this target.
	 * 
	 * @return the flag type
	 */
	public String getFlagType();
	

}

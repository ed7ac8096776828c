/*
 * Extends BaseDataType with string properties for hidden, displayName, description and their
 * custom variants, plus a List of customAttribute entries.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import java.util.List;

public interface DisplayVariableType  extends BaseDataType {

	public void setHidden( String value);
	public String getHidden();

	public void setDisplayName( String value);
	public String getDisplayName();

	public void setCustomDescription( String value);
	public String getCustomDescription();

	public void setCustomDisplayName( String value);
	public String getCustomDisplayName();

	public void setDescription( String value);
	public String getDescription();

	/**
	 * Returned as a List with no setter.
	 */
	public List getCustomAttribute();

}

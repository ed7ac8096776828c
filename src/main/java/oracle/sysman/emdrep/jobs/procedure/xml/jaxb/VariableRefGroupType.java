package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

/**
 * Typed view of a group of variable references.
 */
public interface VariableRefGroupType  {

	/**
	 * Returns the varRef children as a list of String values.
	 */
	public List getVarRef();

}

/*
 * Read-only view of a node's list of valueOption children.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public interface ValueOptionsType  {

	public List getValueOption();

}

/*
 * Adds name, description and GUID setters, plus a GUID getter, to the SDK base element.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.BaseElement;

public interface IBaseElement extends IAbstractJaxb, BaseElement {

	
	public void setName(String name);
	public void setDescription(String string);
	public void setGUID(String string);
	public String getGUID();

}

/*
 * Abstract SCAObject base that makes subclasses initialize data, build a processing structure, and
 * return processing-time rows for a parameter string.
 */
package oracle.sysman.emai.model.sca.composite;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.SCAObject;

public  abstract class MsgProcessingTime extends SCAObject{

	@Override
	public abstract void initializeSCAData();

	abstract protected void createProcStructure();

	public abstract ArrayList<Object[]> getProcessingTimes(String params);



}

/*
 * Holds a type string and a target list for one table row; the getters and setters only store and
 * return the references they are given, with no copying or checks.
 */
package oracle.sysman.as.wlsc.model.cvo.env.workmanager;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class WorkManagerTableBean extends ConsoleValueObject
{
	private String _type;
	private List _targetList;
	
	public WorkManagerTableBean ()
	{
	}
	
	public List getTargetList() {
		return _targetList;
	}	
	public void setTargetList(List targetList) {
		this._targetList = targetList;
	}
	
	public String getType() {
		return _type;
	}
	public void setType(String value) {
		_type = value;
	}
}

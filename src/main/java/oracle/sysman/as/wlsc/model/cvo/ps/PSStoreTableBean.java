/*
 * Holds one row of store data for a table: name, type, a display string for the type, a target
 * list and a help id, each kept exactly as set with no checks.
 */
package oracle.sysman.as.wlsc.model.cvo.ps;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class PSStoreTableBean extends ConsoleValueObject {

	private String _name;
	private String _type;
	private String _typeDisplayString;
	/**
	 * This is a raw List, so its elements come back as Object. The setter keeps the caller's list
	 * itself, so later changes to that list show through getTargetList.
	 */
	private List _targetList;
	private String _defaultHelpId;

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public void setName(String value) {
		_name = value;
	}

	public String getType() {
		return _type;
	}

	public void setType(String value) {
		_type = value;
	}

	public void setTargetList(List _targetList) {
		this._targetList = _targetList;
	}

	public List getTargetList() {
		return _targetList;
	}

	public void setDefaultHelpId(String _defaultHelpId) {
		this._defaultHelpId = _defaultHelpId;
	}

	public String getDefaultHelpId() {
		return _defaultHelpId;
	}

	public void setTypeDisplayString(String _typeDisplayString) {
		this._typeDisplayString = _typeDisplayString;
	}

	public String getTypeDisplayString() {
		return _typeDisplayString;
	}

}

/*
 * Describes one XPath function by id, arity, deprecated flag, namespace URI, class name and
 * comment. equals compares two instances field by field, clear resets one to empty values, and
 * copy builds a separate instance holding the same values.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

public class XpathFunction {

	private String			_id;
	private int						_arity;
	private boolean				_deprecated;
	private String			_namespaceURI;
	private String			_className;
	private String			_comment;

	public XpathFunction() {

	}

	public XpathFunction(String _id, int _arity, boolean _deprecated,
			String _namespaceURI, String _className, String _comment) {
		setId(_id);
		setArity(_arity);
		setDeprecated(_deprecated);
		setNamespaceURI(_namespaceURI);
		setClassName(_className);
		setComment(_comment);
	}

	public void setId(String _id) {
		this._id = _id;
	}

	public String getId() {
		return _id;
	}

	public void setArity(int _arity) {
		this._arity = _arity;
	}

	public int getArity() {
		return _arity;
	}

	public void setDeprecated(boolean _deprecated) {
		this._deprecated = _deprecated;
	}

	public boolean getDeprecated() {
		return _deprecated;
	}

	public void setNamespaceURI(String _namespaceURI) {
		this._namespaceURI = _namespaceURI;
	}

	public String getNamespaceURI() {
		return _namespaceURI;
	}

	public void setClassName(String _className) {
		this._className = _className;
	}

	public String getClassName() {
		return _className;
	}

	public void setComment(String _comment) {
		this._comment = _comment;
	}

	public String getComment() {
		return _comment;
	}

	@Override
	public String toString() {
		return "XpathFunction [ id =" + getId() + " arity = " + getArity()
				+ " deprecated = " + getDeprecated() + " namespaceURI = "
				+ getNamespaceURI() + " className\t= " + getClassName();
	}

	/**
	 * Takes an XpathFunction, so it overloads Object.equals; calls typed as Object, such as
	 * List.contains, use Object.equals instead. It ignores the comment and throws
	 * NullPointerException if func, or its id, class name or namespace URI, is null.
	 */
	public boolean equals(XpathFunction func) {
		if (!func.getId().equals(this.getId()))
			return false;
		if (func.getArity() != this.getArity())
			return false;
		if (!func.getClassName().equals(this.getClassName()))
			return false;
		if (func.getDeprecated() != this.getDeprecated())
			return false;
		if (!func.getNamespaceURI().equals(this.getNamespaceURI()))
			return false;

		return true;
	}

	/**
	 * Uses empty strings rather than null, so a cleared instance can still be passed to equals
	 * without a NullPointerException.
	 */
	public void clear() {
		_id = "";
		_arity = 0;
		_deprecated = false;
		_namespaceURI = "";
		_className = "";
		_comment = "";
	}

	/**
	 * Strings are immutable, so sharing their references is enough: a later setter call on either
	 * object leaves the other unchanged.
	 */
	public XpathFunction copy() {
		XpathFunction newX = new XpathFunction();
		newX.setId(this.getId());
		newX.setArity(this.getArity());
		newX.setDeprecated(this.getDeprecated());
		newX.setNamespaceURI(this.getNamespaceURI());
		newX.setClassName(this.getClassName());
		newX.setComment(this.getComment());
		return newX;
	}
}

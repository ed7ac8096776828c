/*
 * A mutable holder for one XPath function definition, used both as the object a form edits and as
 * an entry in the function lists. copy produces a detached duplicate, so a queued function no
 * longer follows later edits to the form object. clear sets every field to blank values.
 */
package oracle.sysman.emai.model.sca.bpel.engine.config;

public class XpathFunction {
    private String _id;
    private int _arity;
    private boolean _deprecated;
    private String _namespaceURI;
    private String _className;
    private String _comment;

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

    /**
     * The output leaves out the comment field.
     */
    public String toString() {
        return "XpathFunction [ id =" + getId() + " arity = " + getArity() +
            " deprecated = " + getDeprecated() + " namespaceURI = " +
            getNamespaceURI() + " className\t= " + getClassName();
    }

    /**
     * The parameter type is XpathFunction, so this overloads Object.equals, and collections and
     * maps keep using Object.equals. It compares id, arity, class name, deprecation and namespace,
     * and ignores the comment. The argument's id, class name and namespace must be non-null, or a
     * NullPointerException is thrown.
     */
    public boolean equals(XpathFunction func) {

        if (!func.getId().equals(getId())) {
            return false;
        }

        if (func.getArity() != getArity()) {
            return false;
        }

        if (!func.getClassName().equals(getClassName())) {
            return false;
        }

        if (func.getDeprecated() != getDeprecated()) {
            return false;
        }

        if (!func.getNamespaceURI().equals(getNamespaceURI())) {
            return false;
        }


        return true;
    }

    /**
     * Sets the strings to empty rather than null, whereas a newly constructed object starts with
     * null strings.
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
     * A field-by-field copy. Every field is a String or a primitive, so the copy shares no mutable
     * state with this object.
     */
    public XpathFunction copy() {
        XpathFunction copy = new XpathFunction();

        copy.setId(getId());
        copy.setArity(getArity());
        copy.setDeprecated(getDeprecated());
        copy.setNamespaceURI(getNamespaceURI());
        copy.setClassName(getClassName());
        copy.setComment(getComment());

        return copy;
    }

}

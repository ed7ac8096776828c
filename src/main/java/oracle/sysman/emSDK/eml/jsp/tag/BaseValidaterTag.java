package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.validate.ClientValidater;

/**
 * A validater tag (&lt;cabo:validater type="..."/&gt;) inside the tag of a form field: at its end
 * tag it makes its validater and sets it as the field's check on submit.
 */
public abstract class BaseValidaterTag extends TagSupport
{
    /** Makes the validater from the tag's attributes. */
    protected abstract ClientValidater createValidater();

    @Override
    public int doEndTag() throws JspException
    {
        UINode field = null;
        Object parent = findAncestorWithClass(this, CaboBeanTagInterface.class);
        if (parent != null)
            field = ((CaboBeanTagInterface) parent).getBean();
        if (!(field instanceof FormElementBean))
            throw new JspException("A validater must stand inside the tag of a form field");
        ((FormElementBean) field).setOnSubmitValidater(createValidater());
        return super.doEndTag();
    }
}

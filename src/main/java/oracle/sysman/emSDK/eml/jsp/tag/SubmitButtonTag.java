/*
 * Tag that produces a submit button. createBean builds a SubmitButtonBean from the current label.
 * initializeProperties then copies each attribute that was set onto the bean returned by getBean.
 * The deprecated label property and the text property read and write the same field. releaseBean
 * restores every attribute, including the default label.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/*
  An SubmitButtonTag creates a SubmitButtonBean
  @param   formname  corresponding to the SubmitButtonBean.setFormName()
  @param   value    corresponding to the SubmitButtonBean.setValue()
  @param   label     corresponding to the SubmitButtonBean.setText()
  @param   name      corresponding to the SubmitButtonBean.setName()
  @param   unvalidated  corresponding to the SubmitButtonBean.setUnvalidated()
 */

public class SubmitButtonTag extends LinkTag {
      String formname;
    String value;
    /**
     * This default is restored in releaseBean, so a reused tag starts with the same label as a new
     * one.
     */
    String label = "Submit";
    String unvalidated;
  
  public String getFormName() {
    return formname;
  }
  
  public void setFormName(String newFormname) {
    formname = newFormname;
  }
  
  public String getValue() {
    return value;
  }
  
  public void setValue(String newValue) {
    value = newValue;
  }
  
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0") 
  public String getLabel() {
    return label;
  }
  
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  public void setLabel(String newLabel) {
    label = newLabel;
  }

  /**
   * Returns the same field as getLabel, so either setter overrides the other.
   */
  @Override
  public String getText() {
    return label;
  }

  @Override
  public void setText(String newText) {
    label = newText;
  }

  @Override
  public UINode createBean() {
    // The label is passed in here and set again in initializeProperties, so a later change to the
    // label still reaches the bean.
    return new SubmitButtonBean(label);
  }
  
  @Override
  public void initializeProperties() {
    super.initializeProperties();
    // Assumes getBean returns the SubmitButtonBean built by createBean; any other node fails this
    // cast.
    SubmitButtonBean bean = (SubmitButtonBean) getBean();
    if (formname != null)
      bean.setFormName(formname);
    if (value != null)
      bean.setValue(value);
    if (label != null)
      bean.setText(label);
    if (getName() != null)
      bean.setName(getName());
    if (unvalidated != null)
      bean.setUnvalidated(unvalidated.equalsIgnoreCase("true"));
  }
  
  public String getUnvalidated() {
    return unvalidated;
  }

  public void setUnvalidated(String newUnvalidated) {
    unvalidated = newUnvalidated;
  }

  /**
   * Resets this tag's fields after the inherited reset; the label goes back to "Submit" rather
   * than null.
   */
  @Override
  public void releaseBean() {
    super.releaseBean();
    formname = null;
    value = null;
    label = "Submit";
    unvalidated = null;
  }


}

package oracle.sysman.as.wlsc.model.cvo;

import java.util.Arrays;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;

/**
 * Typically a part of a ConsoleValueObject (cvo) it carries
 * any ancillary information that may be useful for generating
 * a page.
 *
 */
public class PropertyInfo
{
  // defaults values.
  private boolean valueValid = true;
  /**
   * Every flag but valueValid defaults to false; valueValid starts true.
   */
  private boolean writeable;
  private boolean restart;
  private boolean redeploy;
  private boolean required;
  private boolean encrypted;
  private boolean nullable;
  private Object legalValues;
  private Object defaultValue;
  private Object legalMin;
  private Object legalMax;
  private boolean xssEncoded;
  private boolean fromTemplate;
  private String templateValue;
  private boolean propertyChosen;

  /**
   * @return the templateValue
   */
  public String getTemplateValue()
  {
    return templateValue;
  }

  /**
   * @param templateValue the templateValue to set
   */
  public void setTemplateValue(String templateValue)
  {
    this.templateValue = templateValue;
  }

  /**
   * @return the fromTemplate
   */
  public boolean isFromTemplate()
  {
    return fromTemplate;
  }

  /**
   * @param fromTemplate the fromTemplate to set
   */
  public void setFromTemplate(boolean fromTemplate)
  {
    this.fromTemplate = fromTemplate;
  }

  /**
   * Object Creation is Nullable
   */
  public boolean isNullable()
  {
    return this.nullable;
  }
  
  public void setNullable(boolean nullable)
  {
    this.nullable = nullable;
  }
  
  public boolean isEncrypted()
  {
    return encrypted;
  }

  public void setEncrypted(boolean encrypted)
  {
    this.encrypted = encrypted;
  }
  
  /**
   * @return the legalValues
   */
  public Object getLegalValues()
  {
    return legalValues;
  }

  /**
   * @param legalValues the legalValues to set
   */
  public void setLegalValues(Object legalValues)
  {
    this.legalValues = legalValues;
  }

  /**
   * @return the legalMin
   */
  public Object getLegalMin()
  {
    return legalMin;
  }

  /**
   * @param legalMin the legalMin to set
   */
  public void setLegalMin(Object legalMin)
  {
    this.legalMin = legalMin;
  }

  /**
   * @return the legalMax
   */
  public Object getLegalMax()
  {
    return legalMax;
  }

  /**
   * @param legalMax the legalMax to set
   */
  public void setLegalMax(Object legalMax)
  {
    this.legalMax = legalMax;
  }

  /**
   * @return the defaultValue
   */
  public Object getDefaultValue()
  {
    return defaultValue;
  }

  /**
   * @param defaultValue the defaultValue to set
   */
  public void setDefaultValue(Object defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  /**
   * @return the restart
   */
  public boolean isRestart()
  {
    return restart;
  }

  /**
   * @param restart the restart to set
   */
  public void setRestart(boolean restart)
  {
    this.restart = restart;
  }

  /**
   * @return the redeploy
   */
  public boolean isRedeploy()
  {
    return redeploy;
  }

  /**
   * @param redeploy the redeploy to set
   */
  public void setRedeploy(boolean redeploy)
  {
    this.redeploy = redeploy;
  }

  /**
   * @return the required
   */
  public boolean isRequired()
  {
    return required;
  }

  /**
   * @param required the required to set
   */
  public void setRequired(boolean required)
  {
    this.required = required;
  }

  /**
   * @return the valueValid
   */
  public boolean isValueValid()
  {
    return valueValid;
  }

  /**
   * @param valueValid the valueValid to set
   */
  public void setValueValid(boolean valueValid)
  {
    this.valueValid = valueValid;
  }

  /**
   * @return the writeable
   */
  public boolean isWriteable()
  {
    return writeable;
  }

  /**
   * @param writeable the writeable to set
   */
  public void setWriteable(boolean writeable)
  {
    this.writeable = writeable;
  }

  /**
   * @return the xssEncoded
   */
  public boolean isXssEncoded()
  {
    return xssEncoded;
  }

  /**
   * @param xssEncoded the xssEncoded to set
   */
  public void setXssEncoded(boolean xssEncoded)
  {
    this.xssEncoded = xssEncoded;
  }
  
  
  public boolean isPropertyChosen()
  {
    return this.propertyChosen;
  }
  
  public void setPropertyChosen(boolean propertyChosen)
  {
    this.propertyChosen = propertyChosen;
  }
  
  /**
   * Produce a String for use in the application 'notes'
   * window on mouse over.  Write out all that is known
   * via MBean metadata -
   * like the legalMin, legalMax or default value if present.
   * 
   * @return a new String of filled in stylized annotation values for the control.
   */
  public String getMBeanAnnotationVals() {
    StringBuilder sb = new StringBuilder();
    boolean valueFound = false;
    // The paragraph wrapper is always built, but it is returned only if at least one value was
    // found.
    sb.append("<p>");
    if(defaultValue != null)
    {
      // convert default value to a string
      String param = "";
      // Array defaults are printed element by element; the cast needs a String array, and any
      // other array type throws ClassCastException.
      if (defaultValue.getClass().isArray())
      {
        param = Arrays.toString((String[])defaultValue);
      }
      else
        param = defaultValue.toString();
      sb.append(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","noteswindow.defaultValue", new String[] {param}));
      valueFound = true;
    }

    // Min and max each start with a line break, so with no default the paragraph opens with a
    // break.
    if ((legalMin != null))
    {
      sb.append("<br/>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","noteswindow.minvalue", new String[] {legalMin.toString()}));
      valueFound = true;
    }
    
    if ((legalMax != null))
    {
      sb.append("<br/>" + MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","noteswindow.maxvalue", new String[] {legalMax.toString()}));
      valueFound = true;
    }
    sb.append("</p>");
    
    if (valueFound) {
      return sb.toString();
    }
    // With no default, min or max the result is an empty string, not an empty paragraph.
    return "";
  }

  /*
   *  (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Only true flags and non-null values are listed, for example "{valueValid writeable
    // defaultValue=5 }"; legalMin, legalMax and template fields are left out.
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    if(valueValid)
      sb.append("valueValid ");
    if(writeable)
      sb.append("writeable ");
    if(restart)
      sb.append("restart ");
    if(redeploy)
      sb.append("redeploy ");
    if(required)
      sb.append("required ");
    if(xssEncoded)
      sb.append("xssEncoded ");
    if(encrypted)
      sb.append("encrypted ");
    if(nullable)
      sb.append("nullable ");
    if(defaultValue != null)
      sb.append("defaultValue=" + defaultValue.toString() + " ");
    if(legalValues != null)
      sb.append("legalValues=" + legalValues.toString() + " ");
    sb.append("}");
    return sb.toString();
  }
}

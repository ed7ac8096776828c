/*
 * Holds a message id, its display label and optional format arguments for rule-handling errors.
 * The one-argument constructor resolves the label from the model message bundle in the execution
 * context's locale. The other constructors take the label as given, and args stays null unless the
 * three-argument constructor supplies it.
 */
package oracle.sysman.core.gccompliance.model.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

public class RuleHandlingExceptionMessage
{
  private String label = null;
  private String nlsId = null;
  private Object[] args = null;

  public RuleHandlingExceptionMessage( String nlsId, String label, Object[] args )
  {
    this.nlsId = nlsId;
    this.label = label;
    this.args = args;
  }

  public RuleHandlingExceptionMessage( String nlsId, String label )
  {
    this.nlsId = nlsId;
    this.label = label;
  }
  
  public RuleHandlingExceptionMessage( String nlsId)
  {
    this.nlsId = nlsId;
    this.label = getLabelFromRB(nlsId);
  }

  public String getLabel() 
  {
    return this.label;
  }

  public String getNLSID() 
  {
    return this.nlsId;
  }

  public Object[] getArgument() 
  {
    return this.args;
  }

  private String getLabelFromRB( String nlsId )
  {
    String label = nlsId;
    // The bundle is looked up with each caller's own locale.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale );
    // getString throws MissingResourceException when the id is absent, and that exception
    // propagates out of the constructor.
    label =  rb.getString( nlsId );

    return label;
  }
}

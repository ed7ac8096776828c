/*
 * Backs a page that edits the value options (value, display text, description) of one variable of
 * a procedure kept in the session. The constructor reads the variable name from the IPM bean data,
 * finds the variable definition through the session's ProcedureBean, and copies each existing
 * option into an editable ValueOption row with a fresh id from a counter. Adding and deleting rows
 * only changes the in-memory list. saveVariableOptions validates every row, then replaces the
 * variable's option definitions with the rows in their current order and redirects to the
 * procedure variables page. Cancel redirects without saving.
 */
package oracle.sysman.core.jobs.ui.procedure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ValueOptionDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ValueOptionDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class ProcedureVariableValuesBean
{
  /**
   * Logger
   */
  private static Logger     s_log  =  Logger.getLogger(ProcedureVariableValuesBean.class);
  /**
   * Loaded in the constructor for the client locale; initializePageData reads its error header and
   * message from it.
   */
  private ResourceBundle    bundle = null;

  private String                  m_variableName;
  /**
   * Editable rows in display order; saving writes the option definitions in exactly this order.
   */
  private List<ValueOption>       m_valueOptions;
  private VariableDefBean         m_variableDef; 
  /**
   * Source of row ids: it starts at 0 and only grows, so an id is not reused within this bean even
   * after rows are deleted.
   */
  private Integer                 m_valueOptionCtr;

  /**
   * Map key for errors that belong to no single row; row keys are numeric strings, so they cannot
   * collide with it.
   */
  private static final String COMMON_ERROR = "COMMON_ERROR";

  public ProcedureVariableValuesBean()
  {
    s_log.fine("Initializing ProcedureVariableValuesBean and reading RequestParameters");
    
    // Must be set before initializePageData runs, because its catch block reads messages from this
    // bundle.
    bundle  = ResourceBundle.getBundle("oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg", AdfUtil.getClientLocale());
    m_valueOptions = new ArrayList<ValueOption>();
    // Reset before loading so that existing options get ids from 0 upward.
    m_valueOptionCtr = 0;
    
    initializePageData();
  }

  
  /**
   * Every failure here (no IPM data, empty name, no procedure bean, unknown variable) is logged
   * and shown as an error dialog, not rethrown, so the bean is still created, possibly with a null
   * variable definition and an empty option list.
   */
  private void initializePageData()
  {
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    Locale             clientLocale = NLSUtil.getClientLocale(request);
    // The same generic message key is shown for every cause; the specific PAFException text only
    // reaches the log.
    String             errorMessageKey = "PAF_VAR_OPTIONS_INIT_ERR_MSG";
  
    try
    {      
      //Get the variable name for which we are adding value options
      Object   ipmData = PAUtil.getDataFromIpmBean(request);
      // The IPM data must be a non-empty Object[] whose first element is the variable name; a
      // non-String first element fails the cast below and lands in the same catch block.
      if ( ipmData == null || !(ipmData instanceof Object[]) || ((Object[])ipmData).length < 1 )
      {
        throw (new PAFException("Couldnot get the variable metadata from internal IPM bean."));
      }
      
      Object[] requestAttributes = (Object[]) ipmData;
      m_variableName    = (String) requestAttributes[0];
      s_log.fine("Managing value options for Variable : " + m_variableName);
      
      if ( LangUtil.isEmpty(m_variableName) )
      {    
        throw (new PAFException("Variable name is empty. Cannot configure the value Options"));
      }
            
      // Load the procedure bean to get the procedure and the variable definition 
      ProcedureBean  procedureBean = PAUtil.getProcedureBean(request.getSession());
      if ( procedureBean == null )
      {    
        throw (new PAFException("Couldnot get the Procedure Bean from Session. Cannot load the Variable Definition"));
      }
      
      ProcedureImpl procedure   = procedureBean.getProcedure();
      VariableDef          variableDef = procedure.getVariableDef(m_variableName);
      if ( variableDef == null )
      {    
        throw (new PAFException("Variable Deinfition is not available. Cannot load the variable options page"));
      }
      
      //Prepare the data
      m_variableDef = new VariableDefBean(variableDef,  clientLocale);
      // Ids follow source order: three stored options get ids 0, 1 and 2, leaving the counter at 3
      // for the next added row.
      List<ValueOptionDef> srcValOptions = variableDef.getValueOptionDefs();
      if ( !LangUtil.isEmpty(srcValOptions) )
      {
        for (ValueOptionDef valOptionDef : srcValOptions )
        {
          addValueOption(new ValueOption(valOptionDef, getNextValueOption(), clientLocale));
        }
      }
    }
    catch ( Exception e )
    {
      s_log.info("Couldn't load or Initialize the Procedure Variables Options Bean", new Object[]{e});
      String errHeader = bundle.getString("PAF_VAR_OPTIONS_ERR");
      String errMessage = bundle.getString(errorMessageKey);
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHeader, errMessage);
    }
  }

    public void setVariableName(String p_variableName)
    {
      m_variableName = p_variableName;
    }


    public String getVariableName()
    {
      return m_variableName;
    }


    public void setValueOptions(List<ValueOption> p_valueOptions)
    {
      m_valueOptions = p_valueOptions;
    }


    public List<ValueOption> getValueOptions()
    {
      return m_valueOptions;
    }


    /**
     * Never returns less than 1, so the table keeps one row: a null or empty list gives 1, five
     * options give 5.
     */
    public int getRowSize()
    {
      int rowSize = 1;
      if ( getValueOptions() != null )
      {
        rowSize = getValueOptions().size();
        if ( rowSize <= 0 )
        {
          rowSize = 1;
        }
      }
      return rowSize;
    }


    public VariableDefBean getVariableDef()
    {
      return m_variableDef;
    }

    
    /**
     * Returns the current counter value and then increments the field; the local variable shadows
     * the field name. With the counter at 3, it returns 3 and the field becomes 4.
     */
    private Integer getNextValueOption()
    {
      Integer  m_valueOptionCtr = this.m_valueOptionCtr;
      this.m_valueOptionCtr = this.m_valueOptionCtr + 1;
      
      return m_valueOptionCtr;
    }

    /**
     * Appends a blank row that has only an id; it is checked for empty fields only at save time.
     */
    public void addOption()
    {
      addValueOption(new ValueOption(getNextValueOption()));
    }

    private void addValueOption(ValueOption valOption)
    {
      m_valueOptions.add(valOption);
    }

    /**
     * Removal goes through ValueOption.equals, which compares ids only, so a passed row removes
     * the list entry with the same id. Nulls, other types and rows not in the list are ignored.
     */
    public void deleteOptions(List<Object>  p_deleteOptions)
    {
      for ( Object valueOpt : p_deleteOptions )
      {
        if ( valueOpt != null && valueOpt instanceof ValueOption )
          m_valueOptions.remove(valueOpt);
      }
    }
    
    /**
     * Returns to the variables page without touching the procedure; any redirect failure is
     * rethrown wrapped in an EMSystemException.
     */
    public void processCancel(ActionEvent actionEvent) 
    {
      try 
      {
        AdfUtil.externalContext().redirect(getProcedureVariablesPage(AdfUtil.servletContext()));
      } 
      catch (Exception e) 
      {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e );      
      } 
    }
    
    /**
     * Validation runs before the procedure is looked up, so invalid input leaves the variable's
     * stored options unchanged and the user stays on the page with the error dialogs.
     */
    public void saveVariableOptions(ActionEvent actionEvent) 
    {
      HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
      try
      {
        Map<String, List<String>> validationErrors = validateValueOptions(request);
        if ( !validationErrors.isEmpty() )
        {
          showErrorMessage(validationErrors,  request);
          return;
        }
        // Load the procedure bean to get the procedure and the variable definition 
        ProcedureBean  procedureBean = PAUtil.getProcedureBean(request.getSession());
        if ( procedureBean == null )
        {    
          throw (new PAFException("Couldnot get the Procedure Bean from Session. Cannot load the Variable Definition"));
        }
        ProcedureImpl procedure   = procedureBean.getProcedure();
        // The variable is looked up again by name; the cast is needed because clearing and adding
        // option definitions is done on VariableDefImpl.
        VariableDefImpl      variableDef = (VariableDefImpl) procedure.getVariableDef(m_variableName); 

        //Remove the already existing value options
        variableDef.clearValueOptionDefs();
        
        // Add the edited/added options
        for ( ValueOption valOpt : m_valueOptions )
        {
          ValueOptionDefImpl newValOption = new ValueOptionDefImpl();
          newValOption.setValue(valOpt.getValue());
          newValOption.setDisplayName(valOpt.getDisplayText());
          newValOption.setDescription(valOpt.getDescription());
          variableDef.addValueOptionDef(newValOption);
        }
        
        // Navigate to the previous page
        AdfUtil.externalContext().redirect(getProcedureVariablesPage(AdfUtil.servletContext()));    
      }
      catch(Exception e)
      {
        // Any exception from the lookup, the copy or the redirect ends here and shows one generic
        // save error dialog.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg", "PAF_VAR_OPTIONS_ERR", "PAF_VAR_OPTIONS_SAVE_ERR_MSG");
      }
    }

    /*
     * Validates all the value options. It is mandatory for the user to specify Value and the Display Text for all the options.
     * The Value option should not have any duplicacy in the value or the Display Text. This Method bundles all the Value Option errors 
     * belonging to differnet rows. It also collects common errors like repeating values and repeating display text
     * @Returns 
     *   - A map from row number to the errors of that row; common errors are stored under COMMON_ERROR.
     *     The map is empty if there are no validation errors.
     * 
     */
    private Map<String, List<String>> validateValueOptions(HttpServletRequest request)
    {
      // The unique sets record first occurrences; a value that is seen again goes into the
      // duplicate set, so each repeated value is reported once however often it repeats.
      Set<String>  duplicateValues = new HashSet<String>();    
      Set<String>  duplicateDisplayTexts= new HashSet<String>();
      Set<String>  uniqueValues = new HashSet<String>();
      Set<String>  uniqueDisplayTexts= new HashSet<String>();
      // LinkedHashMap keeps the entries in row order, with the common errors added last.
      Map<String, List<String>>   validationErrors = new LinkedHashMap<String, List<String>>();
      // Row numbers shown to the user are 1-based because the counter is incremented before use.
      int          row = 0;
      
      String                                 valueHdr = PAUtil.getPAResourceString(request, "VAL_OPTION_VALUE_HDR");
      String                                 dispTxtHdr = PAUtil.getPAResourceString(request, "VAL_OPTION_DISP_VALUE_HDR");

      for ( ValueOption valOpt : m_valueOptions )
      {
        row++;
        List<String>    rowErrors = new ArrayList<String>();
        String value       = valOpt.getValue();
        String displayText = valOpt.getDisplayText();
        
        // An empty field produces a row error and skips the duplicate check, so empty values are
        // never reported as repeats.
        if ( LangUtil.isEmpty(value) )
        {
          rowErrors.add(PAUtil.getResourceString(request, "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg",         "PAF_VAR_OPTIONS_MISSING_VALUE_ERROR", true, new String[]{valueHdr}));
        }
        else if ( !uniqueValues.add(value) )
        {
          duplicateValues.add(value);
        }
        
        if ( LangUtil.isEmpty(displayText) )
        {
          rowErrors.add(PAUtil.getResourceString(request, "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg",         "PAF_VAR_OPTIONS_MISSING_VALUE_ERROR", true, new String[]{dispTxtHdr}));
        }
        else if ( !uniqueDisplayTexts.add(displayText) )
        {
          duplicateDisplayTexts.add(displayText);
        }
        
        // Only rows that have errors get an entry, keyed by the row number as a string.
        if ( rowErrors.size() > 0 )
        {
          validationErrors.put(Integer.toString(row), rowErrors);
        }
      }
      
      // Example: rows (a, A), (a, B), ("", C) give row "3" a missing-value error and a common
      // repeating-values error listing [a].
      List<String> commonErr = new ArrayList<String>();
      // Validate the repeating value Options
      if ( duplicateValues.size() > 0 )
      {
        commonErr.add(PAUtil.getResourceString(request, "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg",         "PAF_VAR_OPTIONS_REPEATING_VALUES_ERROR", true, new String[]{valueHdr, duplicateValues.toString()}));
      }
      if ( duplicateDisplayTexts.size() > 0 )
      {
        commonErr.add(PAUtil.getResourceString(request, "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg",         "PAF_VAR_OPTIONS_REPEATING_VALUES_ERROR", true, new String[]{dispTxtHdr, duplicateDisplayTexts.toString()}));
      }
      if ( commonErr.size()  > 0 )
      {
        validationErrors.put( COMMON_ERROR, commonErr );
      }
      
      return (validationErrors);
    }

    /**
     * Shows one dialog per erroneous row, built from a row prefix plus the error list's toString,
     * for example "[msg1, msg2]". The common errors are skipped in the loop so they appear last,
     * in one dialog.
     */
    private void showErrorMessage(Map<String, List<String>>  validationResult, HttpServletRequest request)
    {
      for (String rowNum : validationResult.keySet() )
      {
        StringBuffer  errMessage = new StringBuffer();
        if ( COMMON_ERROR.equals(rowNum) )
          continue;
        else
          errMessage.append(PAUtil.getResourceString(request, "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg",         "PAF_ROW_ERROR_PREFIX", true, new String[]{rowNum}));
        
        errMessage.append(validationResult.get(rowNum).toString());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMessage.toString() );
      }
      
      List<String> commonError = validationResult.get(COMMON_ERROR);
      if ( !LangUtil.isEmpty(commonError) )
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, commonError.toString() );
      }
    }

    // Builds the URL of the procedure variables page
    private String getProcedureVariablesPage(ServletContext context)
    {
      // The query parameters tell the variables page which event to handle and which subtab to
      // open.
      Hashtable urlTable = new Hashtable();
      urlTable.put("event", "editOptionsEvent");
      urlTable.put("subtabName", "variablesTab");
      
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "paf/procedureVariables", urlTable);
    }
    
    /**
     * One editable option row. Equality and hash use only the id, so edits to the text fields do
     * not change a row's identity, and two rows with the same text remain distinct.
     */
    public class ValueOption
    {
      private Integer   m_id;
      private String    m_value;
      private String    m_displayText;
      private String    m_description;
      
      public ValueOption (Integer  p_id)
      {
        m_id = p_id;
      }
      
      /**
       * Copies a stored option, resolving its display name and description for the given locale; a
       * missing one becomes null.
       */
      private ValueOption (ValueOptionDef valOptionDef, Integer  p_id, Locale locale)
      {
        m_id          = p_id;
        m_value       = valOptionDef.getValue();
        m_displayText = ( valOptionDef.getDisplayName() != null ) ? valOptionDef.getDisplayName().getString(locale) : null;
        m_description = ( valOptionDef.getDescription() != null ) ? valOptionDef.getDescription().getString(locale) : null;
      }

      public void setValue(String p_value)
      {
        m_value = p_value;
      }


      public String getValue()
      {
        return m_value;
      }


      public void setDisplayText(String p_displayText)
      {
        m_displayText = p_displayText;
      }


      public String getDisplayText()
      {
        return m_displayText;
      }


      public void setDescription(String p_description)
      {
        m_description = p_description;
      }


      public String getDescription()
      {
        return m_description;
      }
      
      @Override
      public boolean equals(Object p_valOpt)
      {
        if ( p_valOpt instanceof ValueOption )
        {
            return (((ValueOption)p_valOpt).m_id.equals(this.m_id));
        }
        
        return false;
      }
      
      @Override
      public int hashCode()
      {
        return (m_id.hashCode());
      }
    }

    /**
     * Read-only view of the variable definition that resolves localized texts on every call, using
     * the locale fixed at construction; a missing text returns null.
     */
    public class VariableDefBean 
    {
      private VariableDef               m_source;
      private Locale                      m_locale;
      
      public VariableDefBean(VariableDef p_source,  Locale p_locale)
      {
        m_source = p_source;
        m_locale = p_locale;
      }

      public String getDisplayName()
      {
        if ( m_source.getDisplayName() != null )
          return m_source.getDisplayName().getString(m_locale);
        
        return null;
      }

      public String getDescription()
      {
        if ( m_source.getDescription() != null )
          return m_source.getDescription().getString(m_locale);
        
        return null;
      }
    }
}

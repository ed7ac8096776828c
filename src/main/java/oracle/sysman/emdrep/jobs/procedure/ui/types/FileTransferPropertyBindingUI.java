package oracle.sysman.emdrep.jobs.procedure.ui.types;

import java.sql.SQLException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emdrep.jobs.procedure.dal.JobTypeParamData;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyBinding;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;

import org.apache.log4j.Category;

/**
 * UI abstraction of a PropertyBinding object. 
 * PropertyBinding objects are part of a steps ParameterBindings which describes 
 * the mapping from a step input parameter name to a value or variable.
 * 
 */
public class FileTransferPropertyBindingUI extends PropertyBindingUI
{
  /**
   * The logger is registered under PropertyBindingUI, so its messages appear under the parent
   * class's category.
   */
  private static final Category LOGGER =
    Category.getInstance(PropertyBindingUI.class);

  private final String m_sParamTipKey;

  /** Creates a binding UI for a file transfer parameter and looks up its tip key. */
  public FileTransferPropertyBindingUI(JobTypeParamData paramData, 
                                       int index,
                                       ProcedureBean procedureBean,
                                       Phase parentPhase)
  {
    super(paramData,index,procedureBean,parentPhase);
    // The tip key is computed once from the parameter name, in the constructor.
    m_sParamTipKey = getParameterTipKey(paramData.getParamName());
  }

  /** Restore the binding values of the given properties to the step.  This
   * method is a wrapper around PropertyBindingUI.restoreBindingValues.
   */
  public static void restoreBindingValues(Vector properties, BindingStepImpl step)
  {
    PropertyBindingUI.restoreBindingValues(properties, step);
  }
 
  /** Configure the binding type and the value (or variable) associated with
   * this binding from values initially set on the UI form fields.
   */
  public void setBindingTypeAndValueFromForm(String bindingTypeStr, String value)
  {
    // These four parameters always take a literal value. The binding type chosen on the form is
    // ignored for them.
    if (
      ("archive_command".equals(paramKey)) ||
      ("restore_command".equals(paramKey)) ||
      ("skip_archive".equals(paramKey)) ||
      ("ftp_transfer".equals(paramKey))) {
      binding.setBindingType(PropertyBinding.BindingType.BINDING_TYPE_VALUE);
      setValue(value);
    } else {
      super.setBindingTypeAndValueFromForm(bindingTypeStr,value);
    }
  }
    
    
  public String getParamTipKey() {
      return m_sParamTipKey;
  }

  /** Return true when the form should render a selection list to set the
   * binding type.
   */
  public boolean getRenderBindingTypeChoice()
  {
    // These are the same four parameters as in setBindingTypeAndValueFromForm. If one is added or
    // removed, update all the render methods together.
    if ("archive_command".equals(paramKey))
      return false;
    else
    if ("restore_command".equals(paramKey))
      return false;
    else
    if ("ftp_transfer".equals(paramKey))
      return false;      
    else
    if ("skip_archive".equals(paramKey))
      return false;    
    else
      return true;
  }

  /** Return true when we want to render the form fields for the value producing
   * variable names or false otherwise.
   */
  public boolean getRenderVariableField()
  {
    if ("archive_command".equals(paramKey))
      return false;
    else
    if ("restore_command".equals(paramKey))
      return false;
    else
    if ("ftp_transfer".equals(paramKey))
      return false;      
    else
    if ("skip_archive".equals(paramKey))
      return false;    
    else
      return super.getRenderVariableField();
  }

  /** Return true when we want to render the value update form field.
   */
  public boolean getRenderValueField()
  {
    if ("archive_command".equals(paramKey))
      return true;
    else
    if ("restore_command".equals(paramKey))
      return true;
    else
    if ("ftp_transfer".equals(paramKey))
      return true;      
    else
    if ("skip_archive".equals(paramKey))
      return true;    
   
    else
      return super.getRenderValueField();
  }

  /** Get the appropriate editing field - either a check box or a text area */
  public BaseMutableUINode getValueEditorNode()
  {
    if (("ftp_transfer".equals(paramKey))  || ("skip_archive".equals(paramKey))) {
      CheckBoxBean checkBox = new CheckBoxBean(getValueKey());
      // Boolean.valueOf returns false for null or any value that is not "true", so the box starts
      // unchecked unless the stored value is "true".
      checkBox.setChecked(Boolean.valueOf(getValue()));

      return checkBox;
    } else {
      return super.getValueEditorNode();
    }
  }
  
  /*
   * Checkbox parameters arrive as "on" when checked; store them as
   * "true" or "false".
   */
  public void setValue(String value) {
      // An unchecked box sends no value, so null or any value other than "on" is stored as
      // "false".
      if ("ftp_transfer".equals(paramKey)) {
          value = Boolean.toString("on".equals(value));
      }
      else if ("skip_archive".equals(paramKey)) {
          value = Boolean.toString("on".equals(value));
      }     
      
      super.setValue(value);
  }
    

  /** Validate the value for this property binding and return associated
   * message resource key or null if the input is valid.
   */
  public String validate()
  {
    // Only literal values are checked; bindings to variables always pass.
    if (binding.getBindingType().equals(PropertyBinding.BindingType.BINDING_TYPE_VALUE))
    {
      String value = binding.getValue();

      if ("archive_filename".equals(paramKey)) {
        // Empty names, names with path separators, and "." or ".." are rejected before the pattern
        // test. A name like "..." passes this check.
        if ((value == null) || (value.trim().length() == 0) ||
            (value.indexOf("/") >= 0) || (value.indexOf("\\") >= 0) ||
            (value.trim().equals(".")) || (value.trim().equals(".."))) {
          return "PA_INVALID_FILENAME_ERR_MSG";
        }
        else {
          // Expression strings cannot be checked until runtime, so they are accepted here.
          if ( ExpressionManager.instance().isExprLangString(value) ) {
            return null;
          }

          // the trimmed value cannot contain any slashes or backslashes
          // or the string '.' or '..' which are directory names.  The 
          // string '...' is a valid file name.  Any other valid filename
          // characters are fine.
          Pattern  p=Pattern.compile("[[.][-]a-zA-Z_0-9]+"); 
          // The pattern allows only letters, digits, '_', '-' and '.'. For example "build-1.tar"
          // matches and "a b" does not.
          Matcher  m=p.matcher(value.trim());
          if (!m.matches()) {
            return "PA_INVALID_FILENAME_ERR_MSG";
          }
        }  // archive_filename value is ok
      }  
      else if ("source_target_name".equals(paramKey)) {
          try 
          {
              // The value is not null-checked here, so a null value throws NullPointerException
              // rather than returning an error key.
              if (ExpressionManager.instance().isExprLangString(value.trim())) {
                  return null;
              }             
              // "${target.name}" is accepted without looking it up; it is compared after trimming.
              if ("${target.name}".equals(value.trim())) {
                  return null;
              }
              else if (PAFDataSource.instance().doesTargetExist(value, getTargetType())) {
                  return null;
              }
              return "PA_INVALID_SOURCE_HOST_ERR_MSG";              
          }
          catch (SQLException sqle)
          {
              // A database error lets the value pass validation; it is only logged.
              LOGGER.error("Error while checking source host",sqle);
              return null;
          }
      } 
      else if ("dest_target_name".equals(paramKey)) {
          try 
          {
              if ( ExpressionManager.instance().isExprLangString(value.trim()) ) {
                  return null;
              }  
              if ("${target.name}".equals(value.trim())) {
                  return null;
              }
              if (PAFDataSource.instance().doesTargetExist(value, getTargetType())) {
                  return null;
              }
              return "PA_INVALID_DEST_HOST_ERR_MSG";              
          }
          catch (SQLException sqle)
          {
              // Here too a database error lets the value pass, and it is only logged.
              LOGGER.error("Error while checking destination host",sqle);
              return null;
          }
      }
    }

    return null;
  }

  public static String getParameterTipKey(String paramName) {
      // For an unknown name the name itself is returned as the key, and null stays null.
      String key = paramName;
      if (paramName != null ) {
             if ("source_target_name".equals(paramName)) 
                 key = "PA_SOURCE_TARGET_INPUT_TIP";
             else if ("source_directory".equals(paramName)) 
                 key = "PA_SOURCE_DIR_INPUT_TIP";
             else if ("source_file_list".equals(paramName)) 
                 key = "PA_SOURCE_FILE_LIST_INPUT_TIP";
             else if ("archive_command".equals(paramName)) 
                 key = "PA_ARCHIVE_COMMAND_INPUT_TIP";
             else if ("archive_filename".equals(paramName)) 
                 key = "PA_ARCHIVE_FILENAME_INPUT_TIP";                                    
             else if ("dest_target_name".equals(paramName)) 
                 key = "PA_DEST_TARGET_INPUT_TIP";                                    
             else if ("destination_directory".equals(paramName)) 
                 key = "PA_DEST_DIR_INPUT_TIP";      
             else if ("restore_command".equals(paramName))                           
                 key = "PA_RESTORE_COMMAND_INPUT_TIP";      
             else if ("ftp_transfer".equals(paramName))                    
                 key = "PA_USE_FTP_TRANSFER_TIP";                 
             else if ("skip_archive".equals(paramName))                        
                 key = "PA_USE_SKIP_ARCHIVE_TIP";                                 
      }
      
      return key;
  }
}

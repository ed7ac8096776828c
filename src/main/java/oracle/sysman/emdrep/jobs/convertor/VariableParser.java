package oracle.sysman.emdrep.jobs.convertor;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Variable;
import oracle.sysman.emWebservices.inbound.jobs.VariableType;

/**
 * Parses and prints job variables. A name/value pair is stored as a Variable on the job, and job
 * or job-type variables are written back out as text tokens.
 */
public class VariableParser extends BaseParser
{
  private static final Logger s_log = Logger.getLogger(VariableParser.class);

  protected void setValue(final Variable var, final String value) throws JobServiceFault
  {
    var.setValue(value);
  }

  /**
   * Returns null when verbose is null or there is no description, so nothing is printed. When not
   * verbose, only the text before the first "\n" and then before the first "\r" is kept: "a\r\nb"
   * gives "a".
   */
  protected String[] getVariableDescription(final Variable var, Boolean verbose)
  {
    String description = var.getDescription();
    boolean secret = var.isSecret();
    if (null == verbose || LangUtil.isEmpty(description))
    {
      return null;
    }
    if (!verbose)
    {
      // if not verbose, just get the first line
      int pos = description.indexOf("\n"); //$NON-NLS-1$
      if (0 <= pos)
      {
        description = description.substring(0, pos);
      }
      pos = description.indexOf("\r"); //$NON-NLS-1$
      if (0 <= pos)
      {
        description = description.substring(0, pos);
      }
    }
    // A secret variable gets the localized notice instead of its default value, so its default is
    // never shown here.
    if(secret)
    {
      String desc = getLocalizedMessage("SECRET_VARIABLE_MSG"); //$NON-NLS-1$
      description = description + desc;
    }
    else if (!LangUtil.isEmpty(var.getDefaultValue()))
    {
      String desc = "\n" + "Default Value: " + var.getDefaultValue();
      description = description + desc;
    }

    // Splits on either line-break character, so "x" with default 5 gives ["x", "Default Value:
    // 5"].
    return description.split("[\n\r]");
  }

  /**
   * Only scalar variables produce a token. Others give "" so that the vector parser can print them
   * instead.
   */
  protected String getVariableToken(String taskPrefix, final Variable var, Boolean verbose)
  {
    if (VariableType.SCALAR != var.getType())
    {
      return "";
    }
    String tokenvar = "variable";
    boolean secret = var.isSecret();
    // A secret variable is written with a leading "# ", placed on the task prefix if there is one,
    // otherwise on the "variable" name.
    if (secret )
    {
      if(taskPrefix != "")
      {
        taskPrefix = "# " + taskPrefix;
      }
      else
      {
        tokenvar  = "# " + tokenvar;
      }
    }
    String value = var.getValue();
    // An empty value falls back to the default value, which may itself be empty.
    if (LangUtil.isEmpty(value))
    {
      value = var.getDefaultValue();
    }

    return concatNVPair(taskPrefix, concatName(tokenvar, var.getName()),
        escapeMultilineValue(value), Boolean.valueOf(var.isRequired()),
        getVariableDescription(var, verbose));
  }

  /**
   * Adds the variable, or updates the one already on the job. The search uses Variable.equals
   * against a new Variable that has only a name set.
   */
  private void setVariable(Job job, String name, String value) throws JobServiceFault
  {
    // check to see if we already have a variable with this name. 
    Variable var = new Variable();
    var.setName(name);
    // first get the list, create it if one doesn't exist
    List<Variable> variables = job.getVariables();
    // The new list is attached to the job before use, so the additions below end up on the job.
    if (null == variables)
    {
      variables = new ArrayList<Variable>();
      job.setVariables(variables);
    }
    // see if we already have one with the given name.
    int foundAt = variables.indexOf(var);
    if (foundAt < 0)
    {
      // don't have one with this name so add it
      variables.add(var);
    } else
    {
      // got one here
      var = variables.get(foundAt);
    }
    // setValue knows how to set the value, single value vs. vector
    setValue(var, value); // this works on the object in the list because it is passed by reference.
  }

  /**
   * A null name or value is rejected. A JobServiceFault is logged and rethrown unchecked, with the
   * variable name in the message.
   */
  @Override
  public void marshall(Job job, final String name, final String value, boolean isMultiline)
  throws JobServiceFault
  {
    if (null == name)
    {
      throw new IllegalStateException("name must not be null"); //$NON-NLS-1$
    } 
    if (null == value)
    {
      throw new IllegalStateException("value must not be null"); //$NON-NLS-1$
    }
    try
    {
      setVariable(job, name, value);
    }
    catch (JobServiceFault e)
    {
      s_log.warning("Unable to create a variable.", e); //$NON-NLS-1$
      throw new IllegalStateException("Unable to create variable " + name, e); //$NON-NLS-1$
    }
  }

  @Override
  public String unmarshall(final String taskPrefix, final Convertor convertor, Boolean verbose)
  {
    List<Variable> vars = null;
    // When a job is present its variables are used; otherwise the job type's definitions are.
    if (null != convertor.getJob())
    {
      vars = convertor.getJob().getVariables();
    } else {
      vars = convertor.getJobType().getVariables();
    }
    StringBuilder buf = new StringBuilder();
    //    if Variables required, move them to the top.  Otherwise, leave the order. 
    StringBuilder opt = new StringBuilder();
    // Required variables are printed first and optional ones after, each group keeping its list
    // order.
    if (!LangUtil.isEmpty(vars))
    {
      if (shouldShowHeader(verbose))
      {
        buf.append(convertor.getNLSMessage("JOB_TYPE_VARIABLE_LIST_HEADER"));
      }
      for (Variable var : vars) 
      {
        String tok = getVariableToken(taskPrefix, var, verbose);
        if (var.isRequired())
        {
          buf.append(tok);
        } else 
        {
          opt.append(tok);
        }
      }
      buf.append(opt);
    }
    return buf.toString();
  }

  protected boolean shouldShowHeader(Boolean verbose)
  {
    return Boolean.TRUE.equals(verbose);
  }
}

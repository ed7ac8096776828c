/*
 * Base for procedure steps: execute saves the execution context, data and current procedure, which
 * the helpers below read, so subclasses call super.execute before using them. The helpers append
 * lines to the job's output and error writers, read scalar and list variables, and build
 * name=value properties text from the procedure's non-secret scalar variables.
 * createInputStreamOfExecVar turns that text into the shared stream field, which
 * savePropFileOnHost then copies to a host after creating the target directory with a remote Perl
 * script.
 */
package oracle.sysman.core.agentops.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AgentopsAbstractComputeStep implements Function
{
  private ExecutionData execData;

  private ExecutionContext executionContext;

  private Connection connection;
  
  /**
   * Set by createInputStreamOfExecVar and read by savePropFileOnHost, so the first must run before
   * the second for the same text.
   */
  private InputStream is = null;
  
  private Procedure currentProcedure;
  
  private static final Logger logger = Logger.getLogger(AgentopsAbstractComputeStep.class);

  /**
   * Return codes for execute: zero is success and any other value is failure.
   */
  public static final int SUCCESS = 0;
  public static final int FAILED = 1;
  
  /**
   * Only records the context and does no work, so the value it returns is always SUCCESS.
   */
  public Object execute(ExecutionContext executionContext, Object[] arg) 
  throws ProcedureException
  {
    int retcode = SUCCESS;
    //Mandatory
    this.execData = executionContext.getExecutionData();
    this.executionContext = executionContext;
    this.currentProcedure = executionContext.getCurrentProcedure();
    return retcode;
  }

  /**
   * Opens the job output writer from the context's connection on each call, writes the text and a
   * platform line separator, then closes the writer. Null text writes nothing and counts as
   * success; a SQL or I/O failure is logged and returns false instead of throwing.
   */
  protected final boolean writeOutput(String output)
  {
    if (output == null)
    {
      return true;
    }

    Writer outputWriter = null;

    try
    {
      outputWriter = executionContext.getOutputWriter(executionContext.getConnection());
      outputWriter.write(output);
      outputWriter.write(System.getProperty("line.separator"));
      return true;
    }
    catch (SQLException sqle)
    {
      logger.severe("Error writing job output writer", sqle);
      return false;
    }
    catch (IOException ioe)
    {
      logger.severe("Error extracting job output writer.", ioe);
      return false;
    }
    finally
    {
      try
      {
        if (outputWriter != null)
        {
          outputWriter.close();
        }
      }
      catch (IOException ioe)
      {
        logger.severe("Error closing job output writer", ioe);
      }
    }
  }

  /**
   * Follows the same pattern as writeOutput, but writes to the job error writer.
   */
  protected final boolean writeError(String error)
  {
    if (error == null)
    {
      return true;
    }

    Writer errorWriter = null;

    try
    {
      errorWriter = executionContext.getErrorWriter(executionContext.getConnection());
      errorWriter.write(error);
      errorWriter.write(System.getProperty("line.separator"));
      return true;
    }
    catch (SQLException sqle)
    {
      logger.severe("Error writing job error writer", sqle);
      return false;
    }
    catch (IOException ioe)
    {
      logger.severe("Error extracting job error writer.", ioe);
      return false;
    }
    finally
    {
      try
      {
        if (errorWriter != null)
        {
          errorWriter.close();
        }
      }
      catch (IOException ioe)
      {
        logger.severe("Error closing job error writer", ioe);
      }
    }
  }
  
  /**
   * @param sVarName - Variable name
   * @param eData - Exec Data
   * @return The value of the variable
   */
  public String getVariableValueAsString(String sVarName, ExecutionData eData)
  {
    // Use the execData obtained earlier, unless it was null
    ExecutionData executionData = (eData == null) ? execData : eData;
    
    if (null != executionData) {
      Variable v = executionData.getVar(sVarName);
      
      if (null != v) {
        // The cast requires a scalar variable; a list-valued variable would fail here.
        return ((ScalarValue) v.getValue()).getActualValue();
      }
    }
    
    // Null means there is no execution data or no variable by that name.
    return null;
  }
  
  /**
   * @param sVarName - Variable name
   * @return The String value of the variable
   */
  public String getVariableValueAsString(String sVarName)
  {
    return getVariableValueAsString(sVarName, null);
  }

  
  /**
   * @param sVarName - Variable name
   * @return The List<String> value of the variable
   */
  public List<String> getVariableValueAsList(String sVarName)
  {
    List<String> result = null;
    
    // Reads execData directly, so execute must have run first. Returns null rather than an empty
    // list when the variable is missing or has no values; for values a and b the result is [a, b],
    // in list order.
    Variable v = execData.getVar(sVarName);
      
    if (null != v) {
      ListValue lv = (ListValue) v.getValue();
      
      if (null != lv) {
        List<ScalarValue> values = lv.getValues();
        
        if (null != values && values.size() > 0) {
          result = new ArrayList<String>();
          
          for(ScalarValue sv : values) {
            result.add(sv.getActualValue());
          }
        }
      }
    }
    return result;
  }  

  /* Below methods are for creating directory,  writing inputstream content to file, etc */
  
	public void savePropFileOnHost(String fileLocation, String filename, String hostName, EMCredentialReference emCredRef, String varValues) throws RemoteOperationException, IOException, CommException
	{
		// Null or empty text skips both the directory creation and the upload.
		if (varValues != null && varValues.length() > 0) {
			writeOutput("\n Saving the properties file to the target " + hostName
					+ "\n");
			Target target = new JobTarget(hostName, "host");
			createDir(target, emCredRef, fileLocation);
			// The length passed is the UTF-8 byte count, matching the stream built from the text.
			executionContext.putFile(target, is, varValues.getBytes("UTF-8").length,
					fileLocation + "/" + filename, emCredRef, false);
		}
	}

	/**
	 * Creates dirName and any missing parent directories on the host by running a generated Perl
	 * script under the given credential. Backslashes are doubled before quotes are escaped, so the
	 * backslash added before a quote is not doubled again: a'b becomes 'a\'b'. A null dirName
	 * becomes the text null.
	 */
	private void createDir(Target tgt, EMCredentialReference credsRef,
			String dirName) throws RemoteOperationException, CommException 
                {
		String PERL_COMMAND = "%perlbin%/perl";
		// Single-quoted Perl literal so the path cannot inject code
		String quotedDir = String.valueOf(dirName).replace("\\", "\\\\").replace("'", "\\'");
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl \n");
		input.append("use File::Path;\n");
		input.append("my $file = '" + quotedDir + "'; \n");
		// The -d test short-circuits, so mkpath runs only when the directory is missing; if mkpath
		// fails, the script dies with the system error text.
		input.append("-d $file or mkpath($file)  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");

		String script = input.toString();
		String[] output = new String[1];
		executionContext.executeRemoteCommand(PERL_COMMAND,
				new String[0], tgt, credsRef, script, output);
	}
	/**
	 * Builds the properties text, appends appendContent when it is non-empty, echoes the whole
	 * text to the job output, and sets the shared stream to the text's UTF-8 bytes. When the text
	 * is empty the stream keeps whatever it held before. The returned text is what
	 * savePropFileOnHost checks for length and uses to size the upload.
	 */
	public String createInputStreamOfExecVar(String appendContent) throws ProcedureException {
  		String varValues = getVariableValuesAsStringProperties(currentProcedure, execData);
  		
  		if (appendContent != null && appendContent.length() > 0 ) { 
                    varValues += appendContent;
                }
      
                writeOutput("\n\t Variable values to be written to the properties file \n" + "\t\t" + varValues + "\n");
      
		if (varValues != null && varValues.length() > 0) {
			try
			{
				is = new ByteArrayInputStream(varValues.getBytes("UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				writeOutput("Encoding exception occurred" + "\n");
			}
		}
		return varValues;
	}
	/**
	 * Returns all non-secret scalar variables as name=value lines.
	 * 
	 * @param proc
	 * @param execData
	 * @return String
	 */
        
        public String getVariableValuesAsStringProperties(Procedure proc, ExecutionData execData)
                {
                // Values come from the execution data saved by execute, not from the execData
                // parameter.
                StringBuffer sb = new StringBuffer();
                List<VariableDef> varDefs = proc.getVariableDefs();
        
                if (null != varDefs) {
                    logger.fine("Writing the variable values");
                    for (VariableDef vDef : varDefs) {
                            logger.fine("Variable name :"+vDef.getName()+" is secret ?"+vDef.isSecret() + " type ?"+ vDef.getTypeName());
                        // Only variables not marked secret whose type name is scalar, in any
                        // letter case, are written.
                        if (!vDef.isSecret() && vDef.getTypeName().equalsIgnoreCase("scalar")) {
                        String name = vDef.getName();
                        String value = getVariableValueAsString(name);
                        // Empty or missing values are left out, so a variable port holding 3872
                        // adds the line port=3872, and a variable with no value adds nothing.
                        if (value!=null && value.length() > 0) {
                                sb.append(name + "=" + value + "\n");
                        }
                        logger.fine("Variable Name : " + name+" Value : "+ value);
                    } // end of if
                } // end of for
            } // end of if
            return sb.toString();
        }
}

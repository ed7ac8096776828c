/*
 * Turns a host command step into job parameters. Its command, arguments, script, input and exec
 * timeout are stored as attributes, and each is evaluated through ExpressionManager when the job
 * is built. The evaluated command and arguments are joined and split by a Unix-style tokenizer
 * into an executable and a comma-separated argument string. A script, or input standing in for
 * one, is ended with a newline, and a blank executable is then replaced by the default shell
 * placeholder. The same resolution feeds getRetryParamsList. marshall and unmarshall copy the
 * attributes to and from the JAXB host command element.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameter;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.isdk.IHostCommandStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.HostCommandStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;

public class HostCommandStepImpl extends JobProducerImpl implements IHostCommandStep,Cloneable
{
	public HostCommandStepImpl()
	{
	}
	
	public HostCommandStepImpl(HostCommandStepImpl base)
	{
		super(base);
	}
	
	@Override
	public String getJobType()
	{
		return HOST_CMD_JOB_TYPE;
	}
	
	/**
	 * Evaluates expr in the execution context. Any EvaluationException is rethrown as
	 * ParameterEvaluationException carrying the parameter name and expression, and is flagged as a
	 * parse error when its cause is an ELParseException.
	 */
	protected Object resolveExpression(String keyName, String expr, ExecutionContext eCtxt) throws ParameterEvaluationException
	{
		Object retVal;
		
		try
		{
			retVal = ExpressionManager.instance().eval(expr, eCtxt, true, false);
		}
		catch(EvaluationException ee)
		{
			ParameterEvaluationException pExcep = new ParameterEvaluationException("Error evaluating parameter",ee);
			pExcep.setParamName(String.valueOf(keyName));
			pExcep.setParamExpr(expr);
			pExcep.setParseError(false);
			if(ee.getCause() instanceof ELParseException)
				pExcep.setParseError(true);
			throw pExcep;
		}
		
		return retVal;
	}
	
	protected String getResolvedCommand(ExecutionContext eCtxt) throws ParameterEvaluationException
	{
		Object retVal;
		
		retVal = resolveExpression(CMD, getCommand(), eCtxt);
		
		return retVal == null ? null : retVal.toString();
	}

	/**
	 * A collection result is joined with a space after every element, e.g. ["-l", "/tmp"] becomes
	 * "-l /tmp " with a trailing space. Any other result becomes its toString(), and a null result
	 * gives null.
	 */
	protected String getResolvedArgs(ExecutionContext eCtxt) throws ParameterEvaluationException
	{
		String args = "";
		Object obj;
				
		obj = resolveExpression(HOST_CMD_PARAM_ARGS, getArgs(), eCtxt);
		
		// A collection is joined into a space separated string
		if(obj instanceof Collection)
		{
			Collection c= (Collection)obj;
			for(Iterator it=c.iterator();it.hasNext();)
			{
				args = args + String.valueOf(it.next())+ " ";
			}
		}
		else
			args = obj == null ? null : obj.toString();
		
		return args;
	}
	
	protected String getResolvedScript(ExecutionContext eCtxt) throws ParameterEvaluationException
	{
		Object retVal;
		
		retVal = resolveExpression(HOST_CMD_PARAM_SCRIPT, getScript(), eCtxt);
		
		return retVal == null ? null : retVal.toString();
	}

	protected String getResolvedInput(ExecutionContext eCtxt) throws ParameterEvaluationException
	{
		Object retVal;
		
		retVal = resolveExpression(INPUT, getInput(), eCtxt);
		
		return retVal == null ? null : retVal.toString();
	}

	@Override
	public void addJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState) throws ParameterEvaluationException
	{
		// Parameters are added in a fixed order: execute mode, args, script, input, exec timeout,
		// command, then whatever the superclass adds.
		String runAs = getRunAs(eCtxt, jState).toString();
		paramList.add(new Parameter(HOST_CMD_PARAM_EXEC_MODE, runAs));
		jState.log(Level.CONFIG, "Parameter name: " + HOST_CMD_PARAM_EXEC_MODE + " value: " + runAs);
		
		String finalCmd;
		String finalArgs;
		StringBuffer argsBuf = new StringBuffer();

		//the command may hold both the executable and its arguments
		String cmd = getResolvedCommand(eCtxt);

		//arguments may also be defined separately
		if(getArgs() != null && getArgs().length() > 0)
			cmd = cmd + SPACE + getResolvedArgs(eCtxt);

		/*
		 * Split the command line into the command and its arguments
		 */
		finalCmd = parseCommandLine(cmd, argsBuf);
		finalArgs = argsBuf.toString();
		
		if(finalArgs != null && finalArgs.length() > 0)
			paramList.add(new Parameter(HOST_CMD_PARAM_ARGS, finalArgs));
		boolean passScript = false;
		boolean passInput = false;

		String script = getResolvedScript(eCtxt);
		String input = getResolvedInput(eCtxt);
		
		//script has precedence over input; input is used as the script when no script is given
		if(script == null || script.length() == 0)
		{
			if(input != null && input.length() > 0)
			{
				passScript = true;
				script = input;
			}
		}
		else
		{
			passScript = true;
			if(input != null && input.length() > 0)
				passInput = true;
		}
		
		if(passScript)
		{
			//The script must end with a newline 
			script = handleScriptText(script);
			paramList.add(new Parameter(HOST_CMD_PARAM_SCRIPT, script, true));
		}
		
		if(passInput)
		{
			paramList.add(new Parameter(HOST_CMD_PARAM_INPUT, input, true));
			// Only the parameter name is logged here, not its value.
			jState.log(Level.CONFIG, "Parameter name: " + HOST_CMD_PARAM_INPUT);
		}
		
		if(passInput || passScript)
			finalCmd = getFinalCmd(finalCmd);
		
		
		paramList.add(new Parameter(TIMEOUT_EXEC_PARAM, ""+getResolvedTimeoutForExec(eCtxt)));
		paramList.add(new Parameter(HOST_CMD_PARAM_COMMAND, finalCmd));
		
		
		super.addJobParameters(paramList, eCtxt, jState);
	}
	
	/**
	 * Adds a trailing newline only when one is missing, and passes null through unchanged.
	 */
	private String handleScriptText(String script)
	{
		if(script != null && !script.endsWith("\n"))
			script = script + "\n";
		return script;
	}

	private String getFinalCmd(String finalCmd)
	{
		if(finalCmd == null || finalCmd.trim().length() == 0)
			finalCmd = JOB_DEFAULT_SHELL;
		return finalCmd;
	}

	@Override
	public Object clone()
	{
		return new HostCommandStepImpl(this);
	}
	
	@Override
	public StepType getStepType(){
		return StepType.HOST_COMMAND_STEP;
	}
	
	public String getCommand()
	{
		return (String)getAttributeValue(CMD);
	}
	
	public String getArgs()
	{
		return (String)getAttributeValue(ARGS);
	}
	
	public String getScript()
	{
		return (String)getAttributeValue(SCRIPT);
	}
	
	@Override
	public void setCommand(String s)
	{
		setAttributeValue(CMD, s);
	}
	
	@Override
	public void setArgs(String s)
	{
		setAttributeValue(ARGS, s);
	}
	
	@Override
	public void setScript(String s)
	{
		setAttributeValue(SCRIPT, s);
	}
	
	public String getInput()
	{
		return (String)getAttributeValue(INPUT);
	}
	
	@Override
	public void setInput(String input)
	{
		setAttributeValue(INPUT, input);
	}

    @Override
    public void unmarshall(Object jaxb) 
    {
        super.unmarshall(jaxb);

        if (jaxb instanceof HostCommandStepTypeImpl)
        {
            HostCommandStepTypeImpl impl = (HostCommandStepTypeImpl) jaxb;

            setArgs(impl.getArgs());
			setCommand(impl.getCommand());
			setScript(impl.getScript());
			setInput(impl.getInput());
			// A null timeout is skipped, so it is never passed to sanitizeTimeoutString.
			if(impl.getTimeoutForExec() != null)
				setTimeoutForExec(impl.getTimeoutForExec());
        }

    }

    @Override
    public Object marshall(Object doc, Object jaxb) 
    {
        HostCommandStepTypeImpl impl;

        if (jaxb == null) 
        {
            // With no JAXB object passed in, a phase-level host command element is created in doc.
            impl = (PhaseStepTypeImpl.HostCommandStepImpl) createJaxbObject(PhaseStepTypeImpl.HostCommandStepImpl.class, doc);
        }
        else 
        {
            impl = (HostCommandStepTypeImpl) jaxb;
        }
		
		// Unset fields are written as empty strings rather than left out. The exec timeout is
		// written only when set.
		if (getArgs() != null)
			impl.setArgs(getArgs());
		else
			impl.setArgs("");

		if (getCommand() != null)
			impl.setCommand(getCommand());
		else
			impl.setCommand("");

		if (getScript() != null)
			impl.setScript(getScript());
		else 
			impl.setScript("");

	
		if (getInput() != null)
			impl.setInput(getInput());
		else
			impl.setInput("");

		if(getTimeoutForExec() != null)
			impl.setTimeoutForExec(getTimeoutForExec());

        return super.marshall(doc, impl);
    }
    
    /**
     * Builds the parameters used to retry this step. For the host command step
     * the command, arguments, script and exec timeout are resolved against the
     * given execution context.
     */
    @Override
    public StepParameterList getRetryParamsList(ExecutionContext eCtxt, BaseStateImpl state) throws ParameterEvaluationException
    {
    	// Unlike addJobParameters, this method adds no input parameter and no execute mode. It
    	// adds a script only when the raw script attribute is non-empty, and it always adds the
    	// command and the exec timeout.
    	StepParameterList sParamList = super.getRetryParamsList(eCtxt, state);
    	
    	String finalCmd;
    	String cmd, finalArgs;
    	StringBuffer argsBuf = new StringBuffer();
    	
    	StepParameter sParam;
    	
    	//the command may hold both the executable and its arguments
    	cmd = getResolvedCommand(eCtxt);
    	
    	//arguments may also be defined separately
    	if(getArgs() != null && getArgs().length() > 0)
    		cmd += " " + getResolvedArgs(eCtxt);
    	
    	//Split the command line into the command and its arguments
    	finalCmd = parseCommandLine(cmd, argsBuf);
    	finalArgs = argsBuf.toString();
    	
		boolean passScript = false;
		boolean passInput = false;
		
		if(finalArgs != null && finalArgs.length() > 0)
		{
			sParam = new StepParameter(HOST_CMD_PARAM_ARGS, finalArgs);
			sParamList.add(sParam);
			// Non-empty arguments also trigger the default shell substitution below, so a blank
			// executable with arguments becomes JOB_DEFAULT_SHELL.
			passInput = true;
		}
		

		if(getScript() != null && getScript().length() > 0)
        {
            String script = getResolvedScript(eCtxt);
            
			//The script must end with a newline 
			script = handleScriptText(script);
                
            sParam = new StepParameter(HOST_CMD_PARAM_SCRIPT, script);
            sParamList.add(sParam);
            passScript = true;
        }

		if(passInput || passScript)
			finalCmd = getFinalCmd(finalCmd);

        //Command is never optional
		sParam = new StepParameter(HOST_CMD_PARAM_COMMAND, finalCmd);
		sParamList.add(sParam);
		
		
		sParam = new StepParameter(TIMEOUT_EXEC_PARAM, getResolvedTimeoutForExec(eCtxt));
		sParamList.add(sParam);
    	
        return sParamList;
    }
    
    @Override
    protected Parameter[] getRetryParameters(ExecutionContext eCtxt, BaseStateImpl state) throws ParameterEvaluationException
    {
    	return super.getRetryParameters(eCtxt, state);
    }
        

	/**
	 * Returns the first token as the command and writes the rest into argsBuffer, separated by
	 * commas. For example, cp 'a b' c returns "cp" and leaves "a b,c" in the buffer. When there
	 * are no tokens, the escaped input itself is returned and the buffer is left empty.
	 */
	protected String parseCommandLine(String osCommand, StringBuffer argsBuffer)
	{
		String token;
		int numTokens;

		// Escapes the backslashes within quotes.
		osCommand = escapeBackSlashesInQuotedSections(osCommand);

		StreamTokenizer st = new StreamTokenizer(new StringReader(osCommand));

		//reset the syntax
		st.resetSyntax();

		//We use Unix style tokenization
		st.whitespaceChars(0, ' ');
		st.wordChars('!','\u00ff');
		//handle single and double quotes
		st.quoteChar('\'');
		st.quoteChar('"');

		// The buffer is cleared first, so its earlier contents never leak into the result.
		argsBuffer.setLength(0);

		numTokens = 0;

		try
		{
			while (st.nextToken() != StreamTokenizer.TT_EOF)
			{
				numTokens++;
				token = st.sval;
				if (numTokens == 1)
					osCommand = token;
				else
				{
					if (numTokens > 2)
						argsBuffer.append(",");
					argsBuffer.append(token);
				}
			}
		}
		catch (IOException e)
		{
		}
		return osCommand;
	}

	/**
	 * This method escapes the '\' characters, which occur within quotes.
	 * 
	 * @param commandLine
	 * 
	 * @return String with command line in which all the '\' characters within quotes are escaped with another '\'.
	 */
	public String escapeBackSlashesInQuotedSections(String commandLine)
	{
		// Zero means the loop is currently outside any quoted section. Otherwise it holds the
		// quote character that opened the section, and only that same character closes it.
		char quoteChar = (char) 0;
		int pos;
		char ch;

		// When there is no backslash, or no quote of either kind, the input is returned as it was.
		if (commandLine == null || commandLine.indexOf('\\') == -1) {
			return commandLine;
		}

		if ((commandLine.indexOf('\'') == -1) && (commandLine.indexOf('"') == -1)) {
			return commandLine;
		}

		StringBuffer convertedCommandLine = new StringBuffer(commandLine);

		for (pos = 0; pos < convertedCommandLine.length(); pos++)
		{
			ch = convertedCommandLine.charAt(pos);
			if (quoteChar != (char) 0)
			{
				if (ch == '\\')
				{
					// The single backslash is replaced by two, and pos is advanced past the
					// inserted one so it is not doubled again. For example, echo "a\b" becomes
					// echo "a\\b", while a backslash outside quotes is left alone.
					convertedCommandLine.replace(pos, pos + 1, "\\\\");
					pos++;
				} else if (ch == quoteChar)
					quoteChar = (char) 0;
			} else if (ch == '\"' || ch == '\'')
				quoteChar = ch;
		}

		return convertedCommandLine.toString();
	}
	
	public void setTimeoutForExec(String timeout)
	{
		// The value is stored only after sanitizeTimeoutString has processed it.
		setAttributeValue(TIMEOUT_EXEC_PARAM, sanitizeTimeoutString(timeout));
	}
	
	private String getResolvedTimeoutForExec(ExecutionContext eCtxt)
	{
		
		// When no exec timeout attribute is set, the custom attribute stored under the same key is
		// resolved instead.
		if(getTimeoutForExec() == null)
			return getResolvedTimeout(eCtxt, getCustomAttributeValue(TIMEOUT_EXEC_PARAM));
		
		return getResolvedTimeout(eCtxt, getTimeoutForExec());
	}
	
	public String getTimeoutForExec()
	{
		return (String)getAttributeValue(TIMEOUT_EXEC_PARAM);
	}
	
	/**
	 * Placeholder command used when a script or input is sent but no executable is given.
	 */
	public static final String JOB_DEFAULT_SHELL = "%job_default_shell%";

	/**
	 * Keys of the step attributes that hold the raw, unevaluated values.
	 */
	public static final String ARGS = "arguments";
	
	public static final String SCRIPT = "script";
	
	public static final String CMD = "command";
	
	public static final String INPUT = "input";
	
	public static final String HOST_CMD_JOB_TYPE = "HostCommand";
	
	/**
	 * Names of the job parameters produced for the host command job. "command" and "input" are
	 * also used as attribute keys above.
	 */
	public static final String HOST_CMD_PARAM_EXEC_MODE = "executeMode";
	
	public static final String HOST_CMD_PARAM_COMMAND = "command";
	
	public static final String HOST_CMD_PARAM_ARGS = "args";
	
	public static final String HOST_CMD_PARAM_SCRIPT = "os_script";
	
	public static final String HOST_CMD_PARAM_INPUT = "input";
	
	public static final String TIMEOUT_EXEC_PARAM = "timeoutForExec";
	
	protected static final String SPACE = " ";
	
	protected static final char SINGLE_QUOTE = '\'';

	protected static final char DOUBLE_QUOTE = '"';

	protected static final char BACKSLASH = '\\';

	protected static final String TWO_BACKSLASHES = "\\\\";
}

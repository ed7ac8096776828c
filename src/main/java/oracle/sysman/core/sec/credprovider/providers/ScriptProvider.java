/*
 * Produces credentials by running a configured script, whose text, command, file extension, stdin
 * variables, separator and timeout come from provider parameters. Variables in the command are
 * resolved from the credential key and other parameters. The authentication reference's attributes
 * and the listed parameters are sent as stdin lines, and ScriptExecutor writes and runs the
 * script. Each stdout line is parsed as name, separator and value into the returned map, and
 * marker lines enclose multi-line values.
 */
package oracle.sysman.core.sec.credprovider.providers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.core.sec.credprovider.CredProviderBase;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credprovider.CredProvider;
import oracle.sysman.emSDK.core.sec.credprovider.CredProviderException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.gcagent.common.PropertiesSource;
import oracle.sysman.gcagent.common.StringUtils;

import org.apache.log4j.Category;

public class ScriptProvider extends CredProviderBase implements CredProvider {
	private static final Category s_log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.CREDPROVIDER, ScriptProvider.class);;
	private static final String PARAM_SCRIPT = "Script";
	private static final String PARAM_COMMAND = "Command";
	private static final String PARAM_SCRIPT_FILE_EXT = "ScriptFileExt";
	private static final String PARAM_STDIN_VARS = "StdInVars";
	private static final String PARAM_NAME_VAL_SEPARATOR = "NameValueSep";
	private static final String PARAM_TIMEOUT="TimeoutInSecs";
	private static final String ARG_CRED_KEY = "CredKey";
	private static final String DEFAULT_NAME_VAL_SEPARATOR=":";
	/**
	 * In seconds; a configured negative value makes RunCommand wait without limit.
	 */
	private static final Integer DEFAULT_TIMEOUT=120;
	private static final String MULTI_LINE_START="_BEGIN_VALUE_";
	private static final String MULTI_LINE_END="_END_VALUE_";

	@Override
	public Map<String, char[]> getCredential(String credKey,
			EMCredentialReference auth) throws CredProviderException {
		
		s_log.debug( PARAM_SCRIPT + "=" + getParam(PARAM_SCRIPT) + "\n"+
			      PARAM_COMMAND + "=" + getParam(PARAM_COMMAND) + "\n" +
			      PARAM_SCRIPT_FILE_EXT + "=" + getParam(PARAM_SCRIPT_FILE_EXT) + "\n"+
			      PARAM_STDIN_VARS + "=" + getParam(PARAM_STDIN_VARS) + "\n" +
			      PARAM_NAME_VAL_SEPARATOR +"=" + getParam(PARAM_NAME_VAL_SEPARATOR)+"\n" +
			      PARAM_TIMEOUT + "=" + getParam(PARAM_TIMEOUT));

		final String scriptContent = getParam(PARAM_SCRIPT);

		final String command = getParam(PARAM_COMMAND);
		final String scriptFileNameExt = getParam(PARAM_SCRIPT_FILE_EXT);
		final String stdInVars = getParam(PARAM_STDIN_VARS);
		final String nameValSeparator = (getParam(PARAM_NAME_VAL_SEPARATOR)!=null)?getParam(PARAM_NAME_VAL_SEPARATOR):DEFAULT_NAME_VAL_SEPARATOR;
		final String timeoutInSecsStr = (getParam(PARAM_TIMEOUT)!=null)?getParam(PARAM_TIMEOUT):String.valueOf(DEFAULT_TIMEOUT);
		Integer timeoutInSecs = null;
		try{
			// A non-numeric TimeoutInSecs fails the call before anything runs.
			timeoutInSecs = Integer.valueOf(timeoutInSecsStr);
		}catch(NumberFormatException nfe){
			throw new CredProviderException("Invalid value provided for TimeoutInSecs",nfe);
		}
		
		StringBuilder commandWithVarsSubstitued = new StringBuilder(command);
		
		// The resolver returns the credential key for CredKey and the provider parameter of the
		// same name for any other variable.
		StringUtils.doSubstitute(commandWithVarsSubstitued, true,
				new PropertiesSource() {
					@Override
					public String getProperty(String name) {
						switch (name) {
						case ARG_CRED_KEY:
							return credKey;
						default:
							return getParam(name);
						}
					}
				});
		s_log.debug("commandWithVarsSubstitued=" + commandWithVarsSubstitued);
		// The file name depends only on the provider name and extension, so repeated calls for one
		// provider reuse the same file and its cached checksum.
		String scriptFileName = getProviderName() + "." + scriptFileNameExt;

		Map<String, char[]> stdInputs = new HashMap<String, char[]>();
		
		if (auth != null) {
			try {
				List<EMCredentialAttribute> attrs = auth.getCredential()
						.getAttributes();
				for(EMCredentialAttribute attr : attrs){
					s_log.debug("Adding cred to stdInputs="+attr.getAttributeName());
					stdInputs.put(attr.getAttributeName(), attr.getAttributeValue());
				}
			} catch (EMCredentialException e) {
				s_log.error(e.getMessage(),e);
				throw new CredProviderException(
						"Exception while getting creds to login to pam", e);
			}
		}

		// StdInVars is a comma-separated list of parameter names, taken without trimming. Their
		// values are added after the authentication attributes and replace any attribute that has
		// the same name.
		if (stdInVars != null) {
			String[] stdInVarsArr = stdInVars.split(",");

			for (String var : stdInVarsArr) {
				stdInputs.put(var, getParam(var).toCharArray());
			}

		}

		ScriptExecutor se = new ScriptExecutor();

		List<String> output = null;

		try {
			output = se.execute(commandWithVarsSubstitued.toString(),
					scriptContent, scriptFileName, stdInputs, nameValSeparator, timeoutInSecs);
		} catch (Exception e) {
			throw new CredProviderException("Script execution failed. "+e.getMessage(), e);
		}
		
		Map<String,char[]> credsFromProvider = new HashMap<String,char[]>();
		
		// With separator ':', the line 'user:admin' gives user=admin. The lines
		// 'key:_BEGIN_VALUE_', 'l1', 'l2', '_END_VALUE_' give key = l1 and l2 joined by the
		// platform line separator. A later line with the same name overwrites an earlier one, and
		// a block still open at the end of output is not stored.
		boolean multiLineOuput = false;
		String name = null;
		String value = null;
		StringBuffer valueBuf = null;
		for(String line : output){
			if (multiLineOuput){ 
				if(line.trim().equals(MULTI_LINE_END)){
					credsFromProvider.put(name, valueBuf.toString().toCharArray());
					multiLineOuput = false;
					continue;
				}
				else{
					// The separator goes only between lines, so a blank first line in a block adds
					// nothing and the next line starts the value.
					if( valueBuf.length() != 0){
						valueBuf.append(System.lineSeparator());
					}
					valueBuf.append(line); 
					continue;
				}
			}
			
			if (line.trim().isEmpty()) {
				continue;
			}
			// split only at the first separator so values may contain it
			String[] substrs = line.split(Pattern.quote(nameValSeparator), 2);
			// Name and value are not trimmed, so 'user : x' stores the key 'user ' with the value
			// ' x'.
			name = substrs[0];
			value = (substrs.length > 1) ? substrs[1] : "";

			// A line with no separator gets an empty value and fails here, as does a line whose
			// name or value is only whitespace.
			if (name.trim().isEmpty() || value.trim().isEmpty()) {
				throw new CredProviderException(
						"Name or value empty in script output", null);
			}
			
			if(value.trim().equals(MULTI_LINE_START)){
				multiLineOuput = true;
				valueBuf = new StringBuffer();
			}
			else{
				credsFromProvider.put(name, value.toCharArray());
			}
			
		}

		return credsFromProvider;
	}

	/**
	 * Nothing is released when a credential is returned.
	 */
	@Override
	public void returnCredential(String credKey, EMCredentialReference auth)
			throws CredProviderException {
	}

}

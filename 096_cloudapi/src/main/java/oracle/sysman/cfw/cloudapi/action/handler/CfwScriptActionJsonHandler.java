/*
 * Converts script action data to and from JSON with Jackson. marshall builds a ScriptInput from
 * the support data and a name-to-string map of the script parameters, and serializes it with the
 * credentials held back. marshallSecretData serializes those credentials on their own. unmarshall
 * reads the script's JSON reply into a success or error result. Both marshall methods wrap any
 * failure in CfwException, while unmarshall does not throw and reports failures as an error
 * result.
 */
package oracle.sysman.cfw.cloudapi.action.handler;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.AbstractScriptActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.CredentialInput;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.ScriptExecResult;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.ScriptInput;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.ScriptInputSupportData;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.ScriptOutput;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwScriptActionJsonHandler  extends AbstractScriptActionHandler{

	private static Logger logger = Logger.getLogger(CfwScriptActionJsonHandler.class);

	/**
	 * Serializes the script parameters and support data to JSON.
	 * Credentials are temporarily removed so they are not part of the output.
	 */
	@Override
	public StringBuilder marshall(Connection connection, ScriptInputSupportData sdata,List<ValueHolder> scriptParamList)throws CfwException {
		// Keeps the caller's credentials so the finally block can put them back on sdata after
		// serialization.
		Map<String,CredentialInput> credMap = null;
		ScriptInput input = new ScriptInput();
		input.setExtra(sdata);
	    StringBuilder sb=new StringBuilder();
	    // A null or empty parameter list leaves params unset on the input.
	    if(scriptParamList != null && !scriptParamList.isEmpty()){
	    Map<String, String> pMap = new HashMap<String, String>();
	    for(ValueHolder v:scriptParamList){
	    	// Keys are descriptor names and values are the toString of each value, or null; when
	    	// two holders share a name, the later one overwrites the earlier.
	    	pMap.put(v.getValueDescriptor().getName(),v.getValue() != null ? v.getValue().toString() : null);
	    }
	    input.setParams(pMap);
	    }
		try {
			// Credentials are cleared before toJson runs so they stay out of the script input
			// JSON; marshallSecretData emits them separately.
			credMap = sdata.getCredentials();
			sdata.setCredentials(null);
			toJson(input, sb);
		} catch( Exception e) {
			logger.severe("error",e);
			throw new CfwException(e);
		}
		finally 
		{
			// Restores only when something was taken; as a finally step it runs even when
			// serialization fails, so sdata gets its credentials back before the CfwException
			// propagates.
			if (credMap != null ) 
			{
				sdata.setCredentials(credMap);
			}
		}
		logger.info("marshall output:"+sb.toString());
		return sb;
	}

	/**
	 * Parses the JSON script output into a ScriptExecResult; any parsing failure yields an error result.
	 */
	@Override
	public ScriptExecResult unmarshall(Connection connection, StringBuilder scriptOutputStringBuilder) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		// Lenient parsing accepts raw control characters inside JSON strings and a backslash
		// before any character, so script output that is not strictly valid JSON can still be
		// read.
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		mapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
		ScriptExecResult result = new ScriptExecResult();
		ScriptOutput output = null;
		try {
			output = mapper.readValue(scriptOutputStringBuilder.toString(), ScriptOutput.class);
			// When readValue returns null, as for the literal JSON null, nothing is set and the
			// result is returned as constructed.
			if (output != null) {
				logger.info(output.toString());
				// The status match ignores case, so "success" or "Success" gives SUCCESS and any
				// other text, such as "FAILED", gives ERROR; a missing status makes getStatus()
				// null, the call throws, and the catch below turns it into error code 99.
				result.setStatus(output.getStatus().equalsIgnoreCase("SUCCESS") ? ScriptExecResult.Status.SUCCESS
						: ScriptExecResult.Status.ERROR);
				result.setErrorMessage(output.getErrorMessage());
		} 
		}
		catch (Exception e) 
		{
			// Any parse or mapping failure is reported, not thrown: status ERROR, code 99 and a
			// fixed message, with the cause only in the log.
			logger.warning("Error in unmarshalling script output. Setting result to failed. Error:"+e);
			result.setStatus(ScriptExecResult.Status.ERROR);
			result.setErrorCode(99);
			result.setErrorMessage("Unexpected error in processing script output.");
		}
		return result;
	}

	/**
	 * Serializes the given script input to JSON and appends it to {@code sb}.
	 */
	private void toJson(ScriptInput input,StringBuilder sb) throws IOException, JsonGenerationException, JsonMappingException {

		// INDENT_OUTPUT pretty-prints the JSON, and NON_NULL drops null-valued properties from it.
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

		String output = mapper.writeValueAsString(input);
		logger.info("Script input:\n" + output);
		sb.append(output);
	}
	/**
	 * Serializes the given credentials to JSON and appends them to {@code sb}.
	 */
	private void toJson(Map<String,CredentialInput> input,StringBuilder sb) throws IOException, JsonGenerationException, JsonMappingException {

		// Uses the same mapper settings as the ScriptInput overload, but unlike that overload it
		// does not log the output.
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

		String output = mapper.writeValueAsString(input);
		sb.append(output);
	}
	/**
	 * Serializes only the credential map; when sdata has no credentials, the returned builder is
	 * empty, and only its length is logged, not its content.
	 */
	@Override
	public StringBuilder marshallSecretData(Connection conn, ScriptInputSupportData sdata,List<ValueHolder> scriptParamList) throws CfwException {
		StringBuilder sb=new StringBuilder();
		try
		{
			if (sdata.getCredentials() != null ) 
			{
				toJson(sdata.getCredentials(), sb);
			} 
		} catch( Exception e) {
			logger.severe("error",e);
			throw new CfwException(e);
		}  
		logger.info("marshall output length:"+sb.length());
		return sb;
	}
}

package oracle.sysman.emas.fmw.provcommon.model.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.fmw.provcommon.model.util.FmwProvCommonUtil;

/**
 * Abstract base class for all Step level Implementation classes (PERL scripts). This class provides implementation of all the common methods to be used by any of the Steps to leverage in their implementations.
 */

public abstract class FmwProvcommonComputeStep implements Function {
	
	private Procedure currentProcedure;
	private ExecutionData execData;
	private String loginUserName;
	private ExecutionContext executionContext;
	private Object[] arguments;
	
	private final String CRED_SEP = ":";
	private final Logger logger = Logger.getLogger(FmwProvcommonComputeStep.class);
	
	
	/**
	 * The main method to be implemented by all the Steps to provide the respective functionality.
	 * @return
	 * @throws ProcedureException
	 */
	protected abstract Object execute() throws ProcedureException;

	/**
	 * Overridden execute method.
	 * @throws ProcedureException 
	 */
	@Override
	public Object execute(ExecutionContext executionContext, Object[] arguments) throws ProcedureException {
		// initialize the object
		this.currentProcedure = executionContext.getCurrentProcedure();
		this.arguments = arguments;
		this.loginUserName = executionContext.getJobOwner();
		// Procedure-level data; the helpers fall back to it when no ExecutionData is passed.
		this.execData = executionContext.getExecutionData(); // Procedure-level execution data (that is; Config data)
		this.executionContext = executionContext; // Step-level execution context
			
		// Execute the functionality required for the step
		return execute();
	}
	
	/**
	 * Writes the given error message to the Job's log.
	 * @param errorMessage
	 */
	protected void writeErrMsgToJobLog(String errorMessage){
		writeErrMsgToJobLog(errorMessage,null);
	}
	
	/**
	 * Writes the given error message to the Job's log with an exception stack trace.
	 * @param errorMessage
	 * @param e
	 */
	protected void writeErrMsgToJobLog(String errorMessage, Exception e){
		writeToJobLog(errorMessage,true,e);
	}
	
	/**
	 * Writes the given message to the Job's log.
	 * @param debugMessage
	 */
	protected void writeDebugMsgToJobLog(String debugMessage){
		writeToJobLog(debugMessage,false,null);		
	}
	
	/**
	 * Writes the given message followed by a newline to the Job's log.
	 * @param debugMessage
	 */
	protected void debugln(String debugMessage){
		writeDebugMsgToJobLog(debugMessage + "\n");		
	}
	
	/**
	 * Actual implementation for writing error/debug messages to the job's log.
	 * @param message
	 * @param isErr
	 * @param e
	 */
	private void writeToJobLog(String message, boolean isErr, Exception e){
		Writer writer = null;
		
		// Logging before execute() has set the context is silently dropped.
		if( this.executionContext != null ){
			try{
				if(isErr){
					// The error writer and the output writer are separate streams of the same job
					// step.
					writer = executionContext.getErrorWriter(getConn());
				}
				else{
					writer = executionContext.getOutputWriter(getConn());
				}			
				if(writer != null){
					writer.write(message);
					if(e!=null){
						// The PrintWriter wraps the job writer without owning it. The finally
						// block flushes and closes the underlying writer either way.
						e.printStackTrace(new PrintWriter(writer, true));
					}
				}
			}
			catch(IOException ioe){
				logger.severe("Error occured while logging data",ioe);
			}
			catch(SQLException sqle){
				logger.severe("Error occured while logging data",sqle);
			}
			finally{
				// Each call opens and closes its own writer, so messages are never buffered across
				// calls.
				if(writer!=null){
					try{
						writer.flush();
						writer.close();
					}
					catch(IOException ioe){
						logger.severe("Unable to close writer",ioe);
					}
				}				
			}
		}
	}

	
	protected EMCredentialReference getNamedCredentials(final String credName)
			throws EMCredentialException {
		
		return getEMCredRef(credName,null,null,null);
	}

	protected EMCredentialReference getEMCredRef(final String credName, String targetName, String targetType, String prefCredSetName)	throws EMCredentialException {

		EMCredentialReference credRef = null;

		// If neither credential name nor preferred credential set name is
		// provided, then just return null
		if (FmwProvCommonUtil.isNullOrEmpty(credName) && FmwProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			return credRef;
		}

		// A preferred credential set name wins over a credential name when both are given.
		if (!FmwProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			// Get credential reference using preferred credential set name to
			// access the Cloud Control Credential Store
			// Note: target type is a must in order to create credentials using
			// a preferred credential set name.
			if (FmwProvCommonUtil.isNullOrEmpty(targetType)) {
				// if target type was not found, return null
				return credRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName,null,EMCredentialObjectFactory.createDefaultActivity());
			if (!FmwProvCommonUtil.isNullOrEmpty(targetName)) {
				credRefForCredSet.setTargetName(targetName);
			}
			credRef = credRefForCredSet;
		} else if (!FmwProvCommonUtil.isNullOrEmpty(credName)){
			// Get credential reference using credential name to access the
			// Cloud Control Credential Store
			String sCredName = null;
			String sCredOwner = null;
			// A credential given as "name:owner" is split on the first two parts of the separator.
			// Without a separator, the owner comes from the current EM user.
			if (credName.indexOf(CRED_SEP) != -1) {
				List<String> credList = FmwProvCommonUtil.explodeString(credName,CRED_SEP);
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,EMCredentialObjectFactory.createDefaultActivity());
		}

		// Save the credential reference in the credential store.
		if (null != credRef) {
			try {
				EMSecurityContext.getCredentialService().saveCredentialReference(getConn(),credRef);
			} catch (SQLException e) {
				logger.severe("Unable to get connection", e);
			}
		}
		return credRef;
	}

	/**
	 * Gets the value of the given variable in string format.
	 * @param sVarName
	 * @param eData
	 * @return
	 */
	protected String getVariableValueAsString(String sVarName, ExecutionData eData){
		// A null eData means the procedure-level data captured in execute() is used.
		ExecutionData executionData = (eData == null ? this.execData : eData); // If execution data not set, then set to step execution data ( that is, from config data)
		String sValue = null;
		if(null != executionData){
			Variable v = executionData.getVar(sVarName);
			if(null != v){
				// Assumes the variable holds a scalar string; a list or map variable fails the
				// cast.
				sValue = ((ScalarValue) v.getValue()).getActualValue();
			}			
		}
		
		return sValue;
	}
	
	/**
	 * Gets the value of the given variable in string format.
	 * @param sVarName
	 * @return
	 */
	protected String getVariableValueAsString(String sVarName){
		return getVariableValueAsString(sVarName, null);
	}
	
	/** 
	 * Sets the value of the given configData DP Variable
	 * @param sVarName
	 * @param configData
	 * @throws LockedVariableException 
	 */
	protected void setConfigData(String sVarName, ConfigData configData) throws LockedVariableException {
		// Unlike the getters, this dereferences execData without a null check, so it must run only
		// after execute() has started.
		Variable v = this.execData.getVar(sVarName);
		if(v != null) {
			v.setValue(configData);
		}
	}	
	
	/**
	 * Sets the value for the given ValueObject variable.
	 * @param sVarName
	 * @param sValue
	 * @param executionData
	 * @return
	 * @throws LockedVariableException 
	 */
	protected ValueObject setVariableValue(String sVarName, String sValue, ExecutionData executionData) throws LockedVariableException{
		ExecutionData exData = (executionData == null ? this.execData : executionData);
		ValueObject retObj = null;
		if(null != exData){
			Variable v = exData.getVar(sVarName);
			if(null != v){
				// Variables with no value object are left untouched, and null is returned.
				if(null != v.getValue()){					
					((ScalarValue) v.getValue()).setActualValue(sValue);
					retObj =  v.getValue();
				}
			}			
		}
			
		return retObj;
	}
	
	/**
	 * Inserts value to List property for a given DP Variable
	 * @param dpVar
	 * @param varValue
	 * @param pm
	 * @throws LockedVariableException
	 * @throws SQLException
	 */
	protected void setListValuetoDPVariable(String dpVar, List<String> varValue, ProcedureManager pm) throws LockedVariableException, SQLException{		
		// A null or empty list, or a blank variable name, does nothing.
		if( !FmwProvCommonUtil.isNullOrEmpty(dpVar) && null != varValue && varValue.size() > 0){
			Variable v = execData.getVar(dpVar);
			if(null != v){
				// The values are appended to what the list already holds; nothing is cleared
				// first.
				ListValue<ScalarValue> property = (ListValue<ScalarValue>) v.getValue();
				ScalarValue scalarVal;
				for(String val:varValue){
					scalarVal = pm.createScalarValue();
					if(null != scalarVal){
						scalarVal.setActualValue(val);
						property.add(scalarVal);
					}					
				}				
			}			
		}
	}
	
	/**
	 * Overloaded setVariableValue.
	 * @param sVarName
	 * @param sValue
	 * @return
	 * @throws LockedVariableException 
	 */
	protected ValueObject setVariableValue(String sVarName, String sValue) throws LockedVariableException{
		return setVariableValue(sVarName, sValue, null);		
	}
	
	/**
	 * Copies the targets and their credentials from the given source TargetList into the given Destination TargetList. 
	 * @param tList - source TargetList
	 * @param masterList - destination TargetList
	 * @throws CredentialException 
	 */
	protected void copyTargetsFromTargetList(TargetList tList, TargetList masterList) throws CredentialException {
		List<Target> targets = tList.getValues();
		if (targets != null && !targets.isEmpty()) {
			debugln("\nCopying targets from " + tList.getName() + " to "
					+ masterList.getName());
			for (Target target : targets) {
				// Add a target to the master list
				Target tgt = masterList.createTarget();
				debugln("\nAdded a target to " + masterList.getName()
						+ " target list: " + target.getName());
				tgt.setName(target.getName());
				tgt.setType(target.getType());
				// Set the credential
				Map<String, EMCredentialReference> credMap = target
						.getCredentials();
				for (String usage : credMap.keySet()) {
					debugln("Added a credential for usage: " + usage);
					tgt.addCredential(usage, credMap.get(usage));
				}
				masterList.add(tgt);
			}
		}
	}

	/**
	 * Cleans up the given target list.
	 * @param targetListName
	 * @return
	 */
	protected TargetList clearTargetList(String targetListName) {
		TargetList tgtList = null;
		if (!FmwProvCommonUtil.isNullOrEmpty(targetListName) && this.execData != null) {
			tgtList = this.execData.getTargetList(targetListName);
			// Targets are first copied into a separate list, so removing them doesn't change the
			// collection being iterated.
			List<Target> targets = new ArrayList<Target>();
			// A target list name that execData doesn't know would fail here, because the list
			// isn't checked for null.
			for(Target tgt:tgtList.getValues()){
				targets.add(tgt);
			}
			for(Target tgt:targets){
				tgtList.remove(tgt);
			}
		}
		return tgtList;
	}
	
	/**
	 * Gets the given target list from the context.
	 * @param targetListName
	 * @return
	 */
	protected TargetList getTargetList(String targetListName) {
		TargetList tgtList = null;
		if (!FmwProvCommonUtil.isNullOrEmpty(targetListName) && this.execData != null) {
			tgtList = this.execData.getTargetList(targetListName);
		}
		return tgtList;
	}
	
	/**
	 * Creates a Target Object from the given target list.
	 * @param targetList
	 * @return
	 */
	protected Target createTarget(TargetList targetList){
		Target target = null;
		if(targetList!=null){
			target = targetList.createTarget();
		}	
		return target;
	}
	
	/**
	 * Creates a host target in the named target list.
	 * @param tListName
	 * @param tgtName
	 * @param credRef
	 * @param credUsage
	 * @param props
	 * @return
	 * @throws CredentialException
	 */
	protected Target createHostTarget(String tListName, String tgtName,EMCredentialReference credRef, String credUsage, Map<String, String> props) 
			throws CredentialException{
		TargetList tList = getTargetList(tListName);
		return createHostTarget(tList, tgtName, credRef, credUsage, props);
	}
	
	/**
	 * Creates a host target in the given target list.
	 * @param tList
	 * @param tgtName
	 * @param credRef
	 * @param credUsage
	 * @param props
	 * @return
	 * @throws CredentialException
	 */
	protected Target createHostTarget(TargetList tList, String tgtName,	EMCredentialReference credRef, String credUsage, Map<String, String> props) 
			throws CredentialException {
		// The target list must not be null. createTarget would return null and setName would then
		// fail.
		Target tgt = createTarget(tList);
		tgt.setName(tgtName);
		tgt.setType("host");
		debugln("\nAdded a target to " + tList.getName() + " target list: "
				+ tgtName);
		tgt.addCredential(credUsage, credRef);
		debugln("Added a credential for usage: " + credUsage);
		// Blank property values are skipped by setTargetPropertyForStringVal, though the debug
		// line still prints them.
		if (props!= null && !props.isEmpty()) {
			for (String prop : props.keySet()) {
				setTargetPropertyForStringVal(tgt, prop, props.get(prop));
				debugln("Setting " + prop + "=" + props.get(prop));
			}
		}
		tList.add(tgt);
		return tgt;
	}
	
	/**
	 * Sets the target property from the value of the given input procedure variable.
	 * @param tgt 
	 * @param propertyName
	 * @param pubVarName
	 */
	protected void setTargetProperty(Target tgt,String propertyName, String pubVarName){
		if(null != tgt && !FmwProvCommonUtil.isNullOrEmpty(propertyName) && !FmwProvCommonUtil.isNullOrEmpty(pubVarName)){
			ValueObject property = tgt.getProperty(propertyName);
			try {
				((ScalarValue)property).setActualValue(getVariableValueAsString(pubVarName));
				tgt.setProperty(propertyName, property);
			} catch (LockedVariableException e) {
				logger.severe("Error occured while setting target property.", e);
			}
		}	
	}
	
	/**
	 * Sets the target property with the given value.
	 * @param tgt
	 * @param propertyName
	 * @param propertyValue
	 */
	protected void setTargetPropertyForStringVal(Target tgt, String propertyName, String propertyValue){
		// Blank values and properties the target does not define are ignored without notice.
		if(null != tgt && !FmwProvCommonUtil.isNullOrEmpty(propertyName) && !FmwProvCommonUtil.isNullOrEmpty(propertyValue)){
			ValueObject property = tgt.getProperty(propertyName);
			if(property != null){
				try {
					((ScalarValue)property).setActualValue(propertyValue);
					tgt.setProperty(propertyName, property);
				} catch (LockedVariableException e) {
					logger.severe("Error occured while setting target property.", e);
				}
			}
		}
	}
	
	/**
	 * Sets List value to the target property.
	 * @param tgt
	 * @param propertyName
	 * @param propertyValue
	 * @param pm
	 */
	protected void setListValueToTargetProperty(Target tgt, String propertyName, List<String> propertyValue, ProcedureManager pm){
		if(null != tgt && !FmwProvCommonUtil.isNullOrEmpty(propertyName) && null != propertyValue && propertyValue.size()!=0 ){
			ListValue property = (ListValue)tgt.getProperty(propertyName);
			if(property != null){
				ScalarValue scalarVal;
				for(String val:propertyValue){
					scalarVal = null;
					try {
						scalarVal = pm.createScalarValue();
						if(null != scalarVal){
							scalarVal.setActualValue(val);
							property.add(scalarVal);
							// The property is written back after each element is added, so earlier
							// elements stay in place if a later one fails.
							tgt.setProperty(propertyName, property);
						}
					} catch (LockedVariableException e) {
						logger.severe("Error occured while setting target property.", e);
					}
					
				}				
			}			
		}
	}
	
	protected TargetList getInnerTargetList(Target tgt, String propertyName){
		TargetList tList = null;
		if( null != tgt && !FmwProvCommonUtil.isNullOrEmpty(propertyName)){
			ValueObject vo = tgt.getProperty(propertyName);			
			// Returns null unless the property really holds a target list.
			if( vo != null && vo.getValueType().equals(ValueType.TARGETLIST)) {
				tList = (TargetList)vo;
			}					
		}
		return tList;
	}
	
	/**
	 * Gets the Target's property and returns it as a string.
	 * @param tgt
	 * @param propertyName
	 * @return
	 */
	protected String getStringTargetProperty(Target tgt, String propertyName){
		String value = null;
		if( null != tgt && !FmwProvCommonUtil.isNullOrEmpty(propertyName)){
			ValueObject vo = tgt.getProperty(propertyName);			
			// Returns null for missing or non-scalar properties.
			if( vo != null && vo.getValueType().equals(ValueType.SCALAR)) {
				value = ((ScalarValue)vo).getActualValue();
			}					
		}
		return value;
	}
	
	/**
	 * Returns the value of the ListValue type variable.
	 * @param sVarName
	 * @return
	 */
	protected List<String> getVariableValueAsList(String sVarName){
		List<String> values = null;
		if(null != this.execData){
			Variable v = this.execData.getVar(sVarName);
			if(null != v){
				if(null != v.getValue() && v.getValue() instanceof ListValue){
					ListValue listValue = (ListValue)v.getValue();
					List scalarValues = listValue.getValues();
					// An empty list variable gives null rather than an empty list.
					if(scalarValues!= null && scalarValues.size()>0){
						values = new ArrayList<String>(scalarValues.size());
						for(Object obj:scalarValues){
							ScalarValue scalarValue = (ScalarValue) obj;
							values.add(scalarValue.getActualValue());							
						}
					}
					
				}				
			}
		}					
		return values;
	}
		
	/**
	 * Prints all the elements of a ConfigData object recursively.
	 * @param data
	 */
	protected void printConfigData(ConfigData data, String title, String prefix){
		if(title!=null){
			printDebugMessageTitle(title);
		}
		Procedure proc = data.getProcedure();
		// Config data with no procedure prints only the title.
		if(proc == null){
			return;
		}
		List<VariableDef> pubVars = proc.getVariableDefs();
		for(VariableDef pubVar: pubVars){	
			printValueObject(prefix,pubVar.getName(), data.getValue(pubVar),pubVar.isSecret());
		}		
		List<TargetListDef> tListDefs = proc.getTargetListDefs();
		if(tListDefs != null && !tListDefs.isEmpty()){
			for(TargetListDef tListDef: tListDefs){
				String name = tListDef.getName();
				TargetList tList = data.getTargetList(name);
				printValueObject(prefix,name,tList);
			}
		}
	}
	
	private void printValueObject(String prefix, String name,ValueObject obj) {
		printValueObject(prefix, name, obj, false);
	}
	
	private void printValueObject(String prefix, String name,ValueObject obj, boolean secret) {
		String val;
		ScalarValue scalarVal;
		ValueType type = obj.getValueType();
		if( type.equals(ValueType.SCALAR) ) {
			scalarVal = (ScalarValue)obj;			
			if(!FmwProvCommonUtil.isNullOrEmpty(scalarVal.getActualValue())){
				// A value is masked when the variable is marked secret or its name mentions pass
				// or pwd.
				val = secret 
						|| name.toLowerCase().contains("pass") 
						|| name.toLowerCase().contains("pwd") 
								? "******" : scalarVal.getActualValue(); 
				// The value itself is also masked if its own text contains pass or pwd, which
				// hides even non-secret values such as paths that merely include those letters.
				val = val.toLowerCase().contains("pass") || val.toLowerCase().contains("pwd") ? "******" : val;
				debugln((prefix==null ? "" : prefix)+ name +"="+val);
			}
		}
		else if( type.equals(ValueType.LIST) ) {
			ListValue listVal = (ListValue)obj;
			List values = listVal.getValues();
			int i = 0;
			if(values != null && values.size() > 0) {
				for(Object value: values) {
					// List elements are printed under the parent name with a zero-based index, for
					// example "servers.0=", "servers.1=". The secret flag of the parent carries
					// down to every element.
					printValueObject((prefix==null ? "" : prefix)+ name +".", ""+i++, (ValueObject)value, secret);
				}
			}			
		}
		else if( type.equals(ValueType.MAP) ) {
			MapValue mapVal = (MapValue)obj;			
			for(Object prop: mapVal.getPropertyNames()) {
				printValueObject((prefix==null ? "" : prefix)+ name +".", (String)prop, mapVal.getProperty(prop),secret);
			}
		}
		else if( type.equals(ValueType.CONFIGDATA)){
			// Nested config data is printed recursively with the variable name added to the
			// prefix.
			if(obj != null){
				ConfigData innerData = (ConfigData)obj; 
				if(innerData.getProcedure() != null){
					printConfigData(innerData, null, (prefix==null ? "" : prefix)+ name +".");
				}
			}
		}
		else if( type.equals(ValueType.TARGETLIST)){
			TargetList tList = (TargetList)obj;
			List<Target> targets = tList.getValues();
			if(targets != null && !targets.isEmpty()){
				int i = 0;
				for( Target tgt: targets){
					// Each target is printed with the prefix "<list>.<index>.". Only
					// named-credential references show owner and name; other credential kinds are
					// left out.
					String tListPrefix = (prefix==null ? "" : prefix)+ name +"." + i++ +".";
					debugln(tListPrefix+"name="+tgt.getName());
					debugln(tListPrefix+"type="+tgt.getType());
					Map<String, EMCredentialReference> creds = tgt.getCredentials();
					EMCredentialReferenceForCredName namedCred;
					EMCredentialReference credRef;
					for(String credName:creds.keySet()){
						credRef = creds.get(credName);
						if( credRef instanceof EMCredentialReferenceForCredName ){							
							namedCred = (EMCredentialReferenceForCredName)credRef;
							debugln(tListPrefix+credName+"=NAME:"+namedCred.getCredOwner()+":"+namedCred.getCredName());
						}
					}
					Set<String> props = tgt.getPropertyNames();
					if(props != null && !props.isEmpty()){
						for(String prop:props){
							// Target properties are printed without the secret flag, so only the
							// name and value text checks decide masking for them.
							printValueObject(tListPrefix, prop, tgt.getProperty(prop));
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Gets the contents of the given remote file as an InputStream Object.
	 * @param host
	 * @param credRef
	 * @param fileLoc
	 * @return
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws ClientException
	 * @throws EMCredentialException
	 */
	protected InputStream getRemoteFile(String host,EMCredentialReference credRef, String fileLoc) 
			throws RemoteOperationException,AbortException, ClientException, EMCredentialException{
		
		debugln("Reading file "+fileLoc + " from host "+host);

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");		
		RemoteFileIO remoteFileIO = executionContext.getAgentProxy(tgt,false).createRemoteFileIO();
		remoteFileIO.setCredentials(credRef);
		remoteFileIO.setRemotePath(fileLoc);
		InputStream is = remoteFileIO.getFile();
		
		return is;		
	}
	
	
	/**
	 * Create a file on the remote host with the text supplied via the Properties object.
	 * @param host
	 * @param credRef
	 * @param props
	 * @param fileLoc
	 * @throws RemoteOperationException
	 * @throws ClientException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws ProcedureException
	 * @throws AbortException
	 */
	protected void createRemoteFile(String host,
			EMCredentialReference credRef, Map<String,String> props, String fileLoc) 
					throws RemoteOperationException, ClientException, EMCredentialException, IOException, ProcedureException, AbortException{
		StringBuffer sb = new StringBuffer();
		Set<String> keyset = props.keySet(); 
		// The keys are sorted so that the written file is in the same order on every run.
		String[] keys = keyset.toArray(new String[keyset.size()]);
		Arrays.sort(keys);
		for(String key:keys){
			// A null or empty value is written as "key=" so that the key is still kept.
			String value = FmwProvCommonUtil.isNullOrEmpty(props.get(key)) ? "" : props.get(key);
			sb.append(key).append("=").append(value).append("\n");
		}
		createRemoteFile(host, credRef, sb.toString(), fileLoc);		
	}

	/**
	 * Creates the remote file with the given list of lines.
	 * @param host
	 * @param credRef
	 * @param lines
	 * @param fileLoc
	 * @throws RemoteOperationException
	 * @throws ClientException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws ProcedureException
	 * @throws AbortException
	 */
	protected void createRemoteFile(String host,
			EMCredentialReference credRef,List<String> lines , String fileLoc) 
					throws RemoteOperationException, ClientException, EMCredentialException, IOException, ProcedureException, AbortException{
		// The lines are joined with "\n" and no trailing newline is added.
		String text = FmwProvCommonUtil.implodeList(lines, "\n");
		createRemoteFile(host, credRef, text, fileLoc);
	}
	
	/**
	 * Create a file on the remote host with the supplied text.
	 * @param host
	 * @param credRef
	 * @param text
	 * @param fileLoc
	 * @throws RemoteOperationException
	 * @throws ClientException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws ProcedureException
	 * @throws AbortException
	 */
	protected void createRemoteFile(String host,
			EMCredentialReference credRef, String text, String fileLoc)
					throws RemoteOperationException, ClientException,
					EMCredentialException, IOException, ProcedureException, AbortException {
		InputStream is = new ByteArrayInputStream(
				text.getBytes(Charset.forName("UTF-8")));
		createRemoteFile(host, credRef, is, fileLoc);
	}
	
	/**
	 * Writes the content of the given inputstream to the file in remote host.
	 * @param host
	 * @param credRef
	 * @param is
	 * @param fileLoc
	 * @throws RemoteOperationException
	 * @throws ClientException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws ProcedureException
	 * @throws AbortException
	 */
	protected void createRemoteFile(String host, EMCredentialReference credRef,
			InputStream is, String fileLoc)
			throws RemoteOperationException, ClientException,
					EMCredentialException, IOException, ProcedureException, AbortException {
		
		debugln("Writing to file "+fileLoc + " on host "+host);
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");
		RemoteFileIO remoteFileIO = executionContext.getAgentProxy(tgt, false).createRemoteFileIO();
		remoteFileIO.setCredentials(credRef);
		remoteFileIO.setRemotePath(fileLoc);
		int code = remoteFileIO.putFile(is);
		// The stream is closed only after putFile returns. If putFile throws, the stream is not
		// closed here.
		is.close();
		// A non-zero putFile code stops the step before the permissions change is attempted.
		if (code != 0) {
			writeToErrorLogAndThrowException("Unable to create file. \n");
		}
		
		
		// Make the created file readable and writable by everyone.
		StringBuffer perlScript = new StringBuffer();
		perlScript.append("#!/usr/bin/perl\n");
		// The path is quoted for Perl so that spaces and quotes in it can't break the generated
		// script.
		perlScript.append("chmod 0666, " + perlQuote(fileLoc) + ";\n");
		debugln("Updating permissions on the file ...");
		perlScript.append("exit 0;");
		String script = perlScript.toString();
		
		logger.info("Updating permissions on " + host
				+ " using script:\n" + script, new Object[0]);
		
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt, false)
				.createRemoteOperation();
		
		// %perlbin% is resolved by the agent to its bundled Perl. The script goes in through the
		// input stream, not as arguments.
		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		code = remoteOp.performSyncOperation();		
		if (code != 0) {
			writeToErrorLogAndThrowException("Unable to update permissions. " + remoteOp.getOutput() + " \n");
		}
	}

	/**
	 * Creates the given set of directories on the given host. 
	 * @param host
	 * @param credRef
	 * @param dirs
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 */
	protected void createRemoteDirectories(String host,
			EMCredentialReference credRef, String... dirs)
			throws RemoteOperationException,
					AbortException, EMCredentialException, ClientException, ProcedureException {
		//Force created files/directories to be group writable
		StringBuffer perlScript = new StringBuffer();
		perlScript.append("#!/usr/bin/perl\n");
		perlScript.append("use File::Path;\n");
		for (String dir : dirs) {
			// The umask of 0002 makes new directories group-writable. Directories that already
			// exist are skipped, and their permissions are left as they are.
			perlScript.append("if ( ! -d " + perlQuote(dir) + ") { umask 0002; mkpath(" + perlQuote(dir) + ")  or die (\"Error: Unable to create the directory $!\"); }\n");
			debugln("Creating directory " + dir + " on host " + host);
		}
		perlScript.append("exit 0;");
		String script = perlScript.toString();

		logger.info("Creating directories on host " + host
				+ " using script:\n" + script, new Object[0]);

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt,
				false).createRemoteOperation();

		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		int code = remoteOp.performSyncOperation();

		if (code != 0) {
			writeToErrorLogAndThrowException("Unable to create directory." + remoteOp.getOutput() + " \n");
		}
	}

	
	/**
	 * Checks the existence of the given file.
	 * @param host
	 * @param file
	 * @param credRef
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 */
	protected void checkFileExistence(String host,String file, EMCredentialReference credRef) throws RemoteOperationException,
	AbortException, EMCredentialException, ClientException, ProcedureException {		
		checkFileExistence(host, Arrays.asList(file), credRef);
	}

	/**
	 * Checks for the existence of the set of files and fails the step if any is not found.
	 * @param host
	 * @param files
	 * @param credRef
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 */
	protected void checkFileExistence(String host,List<String> files, EMCredentialReference credRef) throws RemoteOperationException,
	AbortException, EMCredentialException, ClientException, ProcedureException {
		StringBuffer perlScript = new StringBuffer();
		perlScript.append("#!/usr/bin/perl\n");
		perlScript.append("my @files;\n");
		for (int i = 0; i < files.size(); i++) {
			// Backslashes are turned into forward slashes so that Windows paths work in the Perl
			// file test.
			perlScript.append("$files[" + i + "] = " + perlQuote(String.valueOf(files.get(i)).replace("\\", "/")) + ";\n");
			writeDebugMsgToJobLog("Checking for existence of file " + files.get(i) + " on host " + host + "\n");
		}
		perlScript.append("foreach my $file (@files)\n");
		// The script prints only the files that are missing, so empty output means every file
		// exists.
		perlScript.append("{ print \"$file\n\" if (! -e $file); }\n");
		perlScript.append("exit 0;");
		String script = perlScript.toString();		
		logger.info("Checking for existence of files on host " + host
				+ " using script:\n" + script, new Object[0]);

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt,
				false).createRemoteOperation();

		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		int code = remoteOp.performSyncOperation();
		String output = remoteOp.getOutput();
		
		if (code != 0) {
			writeToErrorLogAndThrowException("Remote operation returned non-zero exit code: "+code+". Error:\n"+output+"\n");
		}
		// Any output at all, even whitespace, is treated as a list of missing files and fails the
		// step.
		if (!FmwProvCommonUtil.isNullOrEmpty(output)) {
			debugln("Existence check failed for the following files on host " + host + ":");
			List<String> nonExistingFiles = FmwProvCommonUtil.explodeString(output,"\n");
			for(String file:nonExistingFiles){
				debugln("\t"+file);
			}			
			writeToErrorLogAndThrowException("File existence check failed.\n");
		}
	}

	/**
	 * Gets the given port if not used; else gets a new port.
	 * @param host
	 * @param beginPort
	 * @param credRef
	 * @return
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 * @throws IOException
	 */
	protected int getOpenPorts(String host, Integer beginPort,EMCredentialReference credRef) throws RemoteOperationException, AbortException,
	EMCredentialException, ClientException, ProcedureException, IOException {
		// Returns the replacement for beginPort, which is the port itself if it is free. The host
		// is also used as the listen address.
		return getOpenPorts(host, host, Arrays.asList(beginPort), credRef).get(beginPort);
	}
	
	/**
	 * Gets the set of given ports if not used; else get the new ports.
	 * @param host
	 * @param portBeginList
	 * @param credRef
	 * @return
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 * @throws IOException
	 */
	protected Map<Integer,Integer> getOpenPorts(String host, List<Integer> portBeginList,	EMCredentialReference credRef) 
			throws RemoteOperationException, AbortException,
			EMCredentialException, ClientException, ProcedureException, IOException {
		return getOpenPorts(host, host, portBeginList, credRef);
	}

	/**
	 * Gets the given port if not used; else gets a new port; given a listen address.
	 * @param host
	 * @param listenAddress
	 * @param beginPort
	 * @param credRef
	 * @return
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 * @throws IOException
	 */
	protected Map<Integer,Integer> getOpenPorts(String host,
			String listenAddress, Integer beginPort,
			EMCredentialReference credRef) throws RemoteOperationException, AbortException,
			EMCredentialException, ClientException, ProcedureException, IOException {
		return getOpenPorts(host, listenAddress, Arrays.asList(beginPort), credRef);
	}
	
	/**
	 * Deletes a remote directory or file.
	 * @param host
	 * @param credRef
	 * @param fileLoc
	 * @throws RemoteOperationException
	 * @throws ClientException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws ProcedureException
	 */
	protected void deleteRemoteFile(String host,EMCredentialReference credRef, String fileLoc) 
			throws RemoteOperationException, ClientException, AbortException, EMCredentialException, IOException, ProcedureException{
		debugln("Deleting file/directory "+fileLoc + " on host "+host);
		
		StringBuffer perlScript = new StringBuffer();
		perlScript.append("#!/usr/bin/perl\n");
		perlScript.append("use File::Path;");
		// Backslashes become forward slashes before quoting. rmtree removes directories
		// recursively, and a path that doesn't exist is a no-op.
		perlScript.append("my $fileloc = " + perlQuote(String.valueOf(fileLoc).replace("\\", "/")) + "; \n");
		perlScript.append("if( -e $fileloc) \n");
		perlScript.append("{ \n");
		perlScript.append("  rmtree($fileloc); \n");
		perlScript.append("}");
		
		String script = perlScript.toString();
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");		
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt,false).createRemoteOperation();
		
		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		int code = remoteOp.performSyncOperation();
		String output = remoteOp.getOutput();
		
		if (code != 0) {
			writeToErrorLogAndThrowException("Remote operation returned non-zero exit code: "+code+". Error:\n"+output+"\n");
		}
		
	}
	
	/**
	 * Gets the set of given ports if not used; else gets the free ports;
	 * @param host
	 * @param listenAddress
	 * @param portBeginList
	 * @param credRef
	 * @return
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 * @throws IOException
	 */
	protected Map<Integer,Integer> getOpenPorts(String host, String listenAddress, List<Integer> portBeginList, EMCredentialReference credRef) 
			throws RemoteOperationException, AbortException, EMCredentialException, ClientException, ProcedureException, IOException {
		
		// Maps each requested port to the first free port at or above it. Ports handed out in the
		// same call never repeat.
		Map<Integer,Integer> oldNewPortMap = new HashMap<Integer,Integer>(portBeginList.size());
		
		List<String> portList = new ArrayList<String>(portBeginList.size());		
		for (int port : portBeginList) {
			portList.add("" + port);
		}
		String portString = FmwProvCommonUtil.implodeList(portList, ", ");

		StringBuffer perlScript = new StringBuffer();
		
		perlScript.append("#!/usr/bin/perl\n");
		// The smartmatch operator (~~) used below raises warnings on newer Perl, so those warnings
		// are turned off only where the interpreter version is at least 5.017011.
		perlScript.append("no if $] >= 5.017011, warnings => 'experimental::smartmatch';\n");
		perlScript.append("use IO::Socket;\n");
		perlScript.append("my $ipaddr;\n");
		// If the listen address resolves, the dotted numeric form is used to connect. Otherwise
		// the raw text is passed through unchanged.
		perlScript.append("my $obj = inet_aton(" + perlQuote(listenAddress) + ");\n");
		perlScript.append("if (defined $obj) { $ipaddr = inet_ntoa($obj); }\n");
		perlScript.append("else { $ipaddr = " + perlQuote(listenAddress) + "; }\n");
		// The port numbers are joined into a Perl list literal, so the list has to hold plain
		// integers.
		perlScript.append("my @ports = (" + portString + ");\n");
		perlScript.append("my @newports; my $found; my $remote; my $port; my $newPort;\n");
		perlScript.append("foreach my $port (@ports)\n");
		perlScript.append("{\n");
		perlScript.append("  $found = \"false\"; $newPort = $port;\n");
		perlScript.append("  while ($found eq \"false\")\n");		
		perlScript.append("  {\n");		
		perlScript.append("    $remote = IO::Socket::INET -> new (Proto => \"tcp\", Timeout => 3, PeerAddr => $ipaddr, PeerPort => $newPort);\n");
		// A port counts as taken when a TCP connect to it succeeds within three seconds, or when
		// this run has already handed it out. Either way the search moves on to the next number.
		// For example, with ports 7001 and 7001 where 7001 is free, the output is "7001=7001" and
		// then "7001=7002".
		perlScript.append("    if ($remote or $newPort ~~ @newports) { $newPort = $newPort + 1; }\n");
		perlScript.append("    else { $found = \"true\"; print \"$port=$newPort\\n\"; push(@newports,$newPort); }\n");
		perlScript.append("  }\n");	
		perlScript.append("}\n");
		perlScript.append("exit 0;");
		
		debugln(
				"Checking ports ("+portString+") and finding new ones, if required, on host " + host + " and listen address "
						+ listenAddress);
		
		String script = perlScript.toString();
		logger.info(
						"Checking ports ("+portString+") and finding new ones, if required, on host " + host + " and listen address "
								+ listenAddress + " using script:\n"
						+ script, new Object[0]);

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt,
				false).createRemoteOperation();

		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		int code = remoteOp.performSyncOperation();
		String output = remoteOp.getOutput();
		
		if (code != 0) {
			writeToErrorLogAndThrowException("Remote operation returned non-zero exit code: "+code+". Error:\n"+output+"\n");
		}
		// parse the "oldPort=newPort" listings
		InputStream is = new ByteArrayInputStream(
				output.getBytes(Charset.forName("UTF-8")));
		Properties props = new Properties();
		props.load(is);
		is.close();
		
		int oldPort,newPort;
		for(String prop: props.stringPropertyNames()){
			// Integer.parseInt throws NumberFormatException if the script prints anything besides
			// numeric key=value lines.
			oldPort = Integer.parseInt(prop);
			newPort = Integer.parseInt(props.getProperty(prop));
			oldNewPortMap.put(oldPort, newPort);
		}
		
		debugln("New ports: "+FmwProvCommonUtil.explodeString(output,"\n"));
		return oldNewPortMap;
	}
	
	 /**
	  * Checks if the given port is free to use on the host.
	  * @param host
	  * @param port
	  * @param credRef
	  * @param listenAddress
	  * @throws RemoteOperationException
	  * @throws AbortException
	  * @throws EMCredentialException
	  * @throws ClientException
	  * @throws ProcedureException
	  * @throws IOException
	  */
	protected void checkPorts(String host, int port,
			EMCredentialReference credRef, String listenAddress) throws RemoteOperationException, AbortException, EMCredentialException, ClientException, ProcedureException, IOException {
		checkPorts(host, Arrays.asList(port), credRef, listenAddress);	
	}
	
	/**
	 * Checks if the given set of ports are free to use on the host.
	 * @param host
	 * @param ports
	 * @param credRef
	 * @param listenAddress
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 * @throws IOException
	 */
	protected void checkPorts(String host, List<Integer> ports, EMCredentialReference credRef, String listenAddress) throws RemoteOperationException, AbortException,
			EMCredentialException, ClientException, ProcedureException, IOException {

		List<String> portList = new ArrayList<String>(ports.size());
		for (int port : ports) {
			portList.add("" + port);
		}
		String portString = FmwProvCommonUtil.implodeList(portList, ", ");
		
		StringBuffer perlScript = new StringBuffer();
		
		
		perlScript.append("#!/usr/bin/perl\n");
		perlScript.append("no if $] >= 5.017011, warnings => 'experimental::smartmatch';\n");
		perlScript.append("use IO::Socket;\n");
		perlScript.append("my $ipaddr;\n");
		perlScript.append("my $obj = inet_aton(" + perlQuote(listenAddress) + ");\n");
		perlScript.append("if (defined $obj) { $ipaddr = inet_ntoa($obj); }\n");
		perlScript.append("else { $ipaddr = " + perlQuote(listenAddress) + "; }\n");
		perlScript.append("my @ports = (" + portString + ");\n");
		perlScript.append("my @newports; my $found; my $remote; my $port; my $newPort;\n");
		perlScript.append("foreach my $port (@ports)\n");
		perlScript.append("{\n");
		perlScript.append("  $found = \"false\"; $newPort = $port;\n");
		perlScript.append("  while ($found eq \"false\")\n");		
		perlScript.append("  {\n");		
		perlScript.append("    $remote = IO::Socket::INET -> new (Proto => \"tcp\", Timeout => 3, PeerAddr => $ipaddr, PeerPort => $newPort);\n");
		perlScript.append("    if ($remote or $newPort ~~ @newports) { $newPort = $newPort + 1; }\n");
		perlScript.append("    else { $found = \"true\"; print \"$port=$newPort\\n\"; push(@newports,$newPort); }\n");
		// The probe socket is closed each round, so repeated checks don't pile up open connections
		// on the target host.
		perlScript.append("    if($remote) { close($remote); }\n");
		perlScript.append("  }\n");	
		perlScript.append("}\n");
		perlScript.append("exit 0;");		
		
		debugln("Checking ports ("+portString+") on host " + host + " and listen address "
				+ listenAddress);
		String script = perlScript.toString();
		
		logger.info(
				"Checking ports ("+portString+")  on host " + host + " and listen address "
						+ listenAddress + " using script:\n"
						+ script, new Object[0]);

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt,
				false).createRemoteOperation();

		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		int code = remoteOp.performSyncOperation();
		String output = remoteOp.getOutput();
		
		if (code != 0) {
			writeToErrorLogAndThrowException("Remote operation returned non-zero exit code: "+code+". Error:\n"+output+"\n");
		}
		
		InputStream is = new ByteArrayInputStream(
				output.getBytes(Charset.forName("UTF-8")));
		Properties props = new Properties();
		props.load(is);
		is.close();
		
		int oldPort,newPort;
		List<String> portsInUse = new ArrayList<String>();
		for(String prop: props.stringPropertyNames()){
			oldPort = Integer.parseInt(prop);
			newPort = Integer.parseInt(props.getProperty(prop));
			// Any port the search had to move past is reported as in use. Only the original number
			// is listed, never the replacement.
			if(oldPort != newPort){
				portsInUse.add(String.valueOf(oldPort));
			}
		}
		if(!portsInUse.isEmpty()){
			writeToErrorLogAndThrowException("Following ports are not free: "+
					FmwProvCommonUtil.implodeList(portsInUse,", ")+"\n");	
		}
	}
	
	 /**
	  * Pings the given listen address on the given port from the host.
	  * @param host
	  * @param credRef
	  * @param listenAddress
	  * @param port
	  * @throws RemoteOperationException
	  * @throws AbortException
	  * @throws EMCredentialException
	  * @throws ClientException
	  * @throws ProcedureException
	  */
	protected void pingHost(String host,
			EMCredentialReference credRef, String listenAddress, String port) throws RemoteOperationException, AbortException, EMCredentialException, ClientException, ProcedureException {
		StringBuffer perlScript = new StringBuffer();
		perlScript.append("#!/usr/bin/perl\n");
		perlScript.append("use Net::Ping;\n");	
		perlScript.append("my $host = "+perlQuote(listenAddress)+";\n");
		perlScript.append("my $timeout = 10;\n");
		perlScript.append("$p = Net::Ping->new();\n");
		perlScript.append("$p->port_number("+perlQuote(port)+");\n");
		perlScript.append("if ($p->ping($host, $timeout)) { print \"Host \".$host.\" is reachable\"; }\n");
		perlScript.append("$p->close();\n");
		perlScript.append("exit 0;");
		debugln("Pinging host "+listenAddress+" on port " + port);
		
		String script = perlScript.toString();
		
		logger.info(
				"Pinging host "+listenAddress+"  on port " + port + " using script:\n"
							+ script, new Object[0]);
		
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt,
				false).createRemoteOperation();

		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		int code = remoteOp.performSyncOperation();
		String output = remoteOp.getOutput();		
		if (code != 0) {
			writeToErrorLogAndThrowException("Remote operation returned non-zero exit code: "+code+". Error:\n"+output+"\n");
		}
		// Net::Ping prints the reachable line only on success, so empty output here means the ping
		// failed even though the script exited 0.
		if (FmwProvCommonUtil.isNullOrEmpty(output)) {
			debugln("Ping validation failed for the host " + listenAddress);			
			writeToErrorLogAndThrowException("Ping validation failed.\n");
		}
	}
	
	/**
	 * Returns the directory sizes in bytes. 
	 * @param host
	 * @param dirs
	 * @param credRef
	 * @return
	 * @throws RemoteOperationException
	 * @throws AbortException
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws ProcedureException
	 * @throws IOException
	 */
	protected Map<String, String> getDirectorySizes(String host, Map<String, String> dirs, EMCredentialReference credRef) 
			throws RemoteOperationException, AbortException, EMCredentialException, ClientException, ProcedureException, IOException{
		
		Map<String, String> dirSizeMap = new HashMap<String, String>(dirs.keySet().size());
		
		StringBuffer perlScript = new StringBuffer();
		
		perlScript.append("#!/usr/bin/perl\n");
		perlScript.append("use File::Find;\n");
		String dir = null;
		for (String key : dirs.keySet()) {
			dir = dirs.get(key);
			debugln("Calculating size of dir: " + dir);
			perlScript.append("$size=0;\n");
			perlScript.append("$dir=" + perlQuote(dir) + ";\n");
			// no_chdir keeps find from changing the working directory, so the -f and -s tests
			// apply to full paths.
			perlScript.append("find({ wanted => sub{ -f and ( $size += -s ) }, no_chdir => 1}, $dir );\n");
			// Each line is printed under the caller's key rather than the path, so the result map
			// is keyed the same way as the input. The size is the sum of regular file sizes in
			// bytes.
			perlScript.append("print "+perlQuote(key)+" . \"=$size\\n\";\n");
		}
		
		perlScript.append("exit 0;");
		String script = perlScript.toString();
		
		logger.info("Checking directories, on host "
				+ host + " using script:\n" + script, new Object[0]);

		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(host, "host");
		
		RemoteOperation remoteOp = executionContext.getAgentProxy(tgt,false).createRemoteOperation();

		remoteOp.setCommand("%perlbin%/perl");
		remoteOp.setArgs(new String[0]);
		remoteOp.setCredential(credRef);
		remoteOp.setInput(script);
		int code = remoteOp.performSyncOperation();
		String output = remoteOp.getOutput();
		
		if (code != 0) {
			writeToErrorLogAndThrowException("Remote operation returned non-zero exit code: "+code+". Error:\n"+output+"\n");
		}

		InputStream is = new ByteArrayInputStream(
				output.getBytes(Charset.forName("UTF-8")));
		Properties props = new Properties();
		props.load(is);
		is.close();
			
		String dirKey,dirSize;
		for(String prop: props.stringPropertyNames()){
			dirKey = prop;
			dirSize = props.getProperty(prop);
			dirSizeMap.put(dirKey, dirSize);
			debugln("Directory '"+dirs.get(dirKey)+"' contains "+dirSize+" bytes");
		}
		
		return dirSizeMap;
	}
	
	/**
	 * Validates the credential against the given target.
	 * @param targetName
	 * @param targetType
	 * @param credRef
	 * @param credName
	 * @throws EMCredentialException
	 * @throws ProcedureException
	 */
	protected void testCredential(String targetName, String targetType, EMCredentialReference credRef, String credName) 
			throws EMCredentialException, ProcedureException{
		
		debugln("Validating credential '"+credName+"' for host '"+targetName+"'");
		// A failed test stops the step with the test output in the error log.
		EMTestResult result = FmwProvCommonUtil.validateTargetCredential(targetName,targetType,credRef);
		if(result.isTestFailed()) {
			writeToErrorLogAndThrowException("Credential validation failed:\n" +result.getOutput() + "\n");
		}
		debugln("Validated credential '"+credName+"' for host '"+targetName+"' successfully.");		
	}
		
	/* Getters */
	/** retrieve currentProcedure
	* @return currentProcedure
	*/
	protected Procedure getCurrentProcedure() {
		return currentProcedure;
	}

	
	/** retrieve execData
	* @return execData
	*/
	protected ExecutionData getExecData() {
		return execData;
	}
	
	/** retrieve loginUserName
	* @return loginUserName
	*/
	protected String getLoginUserName() {
		return loginUserName;
	}
	

	/** retrieve conn
	 * @return conn
	 * @throws SQLException 
	 */
	protected Connection getConn() throws SQLException {
		// Each call asks the context for its connection. The helpers here never close it.
		return executionContext.getContextConnection();
	}
	

	/** retrieve executionContext
	* @return executionContext
	*/
	protected ExecutionContext getExecutionContext() {
		return executionContext;
	}
	

	/** retrieve arguments
	* @return arguments
	*/
	protected Object[] getArguments() {
		return arguments;
	}
	
	/**
	 * Overloaded method for writing to jobs's error log and throwing an exception.
	 * @param errMsg
	 * @param e
	 * @throws ProcedureException
	 */
	protected void writeToErrorLogAndThrowException(String errMsg, Exception e) throws ProcedureException{
		writeErrMsgToJobLog(errMsg,e);
		// The message is logged before the throw, so the job log records it even if a caller
		// catches the exception.
		throw new ProcedureException(errMsg,e);
	}
	
	/**
	 * Writes the given message to the job's error log and throws an exception.
	 * @param errMsg
	 * @throws ProcedureException
	 */
	protected void writeToErrorLogAndThrowException(String errMsg) throws ProcedureException{
		writeErrMsgToJobLog(errMsg);
		throw new ProcedureException(errMsg);
	}
	
	/**
	 * Returns the given value as a single-quoted Perl string literal.
	 * @param value
	 * @return
	 */
	private String perlQuote(String value) {
		// Backslashes are escaped before quotes. Swapping the order would double the backslash
		// that was just added in front of each quote. For example, a'b\c becomes 'a\'b\\c'.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
	
	/**
	 * Prints the given message as title.
	 * @param msg
	 */
	protected void printDebugMessageTitle(String msg){
		debugln("\n==================================================");
		// The title line has no trailing newline. The following debugln starts with one, which
		// ends the line.
		writeDebugMsgToJobLog("\t"+msg);
		debugln("\n==================================================");
	}
	
	/**
	 * Prints the given input string data.
	 * @param varName
	 * @param message
	 * @return
	 */
	protected String printStringInputData(String varName, String message){
		String val = getVariableValueAsString(varName);
		 // Only non-blank values are printed, but the value is returned in any case.
		 if (!FmwProvCommonUtil.isNullOrEmpty(val)) {
			 debugln(message+": "+val);
		 }
		 return val;
	}
}

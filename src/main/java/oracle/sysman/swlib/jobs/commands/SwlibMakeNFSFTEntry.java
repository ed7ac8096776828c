/*
 * Turns job parameters into a repository entry for a file transfer and passes the entry's id back
 * to the job. executeSwlibCommand first has validateInputParameters fill the instance fields. It
 * then resolves the component for the entity URN, its file set and the staged file entry. Only
 * when a transfer id was supplied does it hand these, with the destination host credentials, to
 * makeReposEntryForFileTransfer. The resulting id is then added as the fileTransferId job
 * parameter. Each stage catches its own exception, logs it and returns {3,21}, while success
 * returns {5,0}.
 */
package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;

public class SwlibMakeNFSFTEntry extends AbstractSwlibCommand implements LongRunningCommand
{
	private static final String STAGE_FILE_ENTRY_PATH_PARAM = "stageFileEntryPath";
	private static final String FT_ID_PARAM                 = "fileTransferId";
	private static final String STAGE_LOCATION_PARAM        = "stageLocation";
	private static final String DEST_HOST_NAME_PARAM        = "destHostName";
	private static final String DEST_HOST_TYPE_PARAM        = "destHostType";
	private static final String ENTITY_URN_PARAM            = "entityURN";
	private static final String OVERWRITE_FILES_PARAM       = "overwriteExistingFiles";
	
	/**
	 * Filled by validateInputParameters, and every later step of executeSwlibCommand reads these
	 * fields, so validation must run before anything else.
	 */
	private String m_stageFileEntryPath = null,
		              m_destHostName    = null, 
		              m_destHostType    = null,
		              m_stageLocation   = null;
	private URN   m_entityURN = null;
	/**
	 * Stays -1 when no transfer id parameter is present, and executeSwlibCommand then skips making
	 * the repository entry.
	 */
	private long  m_tId       = -1;
	
	private void validateInputParameters(HashMap commandParameters,
		                                   CommandManager manager) throws Exception{
		info(m_outputBuffer,"Validating input params ...");
		
		m_destHostName    = getStringParam(commandParameters,DEST_HOST_NAME_PARAM,m_outputBuffer);
		m_destHostType    = getStringParam(commandParameters,DEST_HOST_TYPE_PARAM,m_outputBuffer);
		m_stageLocation   = getStringParam(commandParameters,STAGE_LOCATION_PARAM,m_outputBuffer);		  
		m_stageFileEntryPath = getStringParam(commandParameters,STAGE_FILE_ENTRY_PATH_PARAM,
			                                     m_outputBuffer);
		
		String entityUrnStr = getStringParam(commandParameters,ENTITY_URN_PARAM,m_outputBuffer);
		m_entityURN  = URN.fromString(entityUrnStr);
		
		// The transfer id is optional and is read under the key defined by SwlibTransferPrereq,
		// not under FT_ID_PARAM, which is used only for the output parameter.
		String tId = getStringParamNullIfAbsent(commandParameters,
                                         SwlibTransferPrereq.TRANSFER_ID_PARAM, m_outputBuffer);
		if (tId != null) try {
			m_tId = Long.parseLong(tId);
		}
		catch (NumberFormatException nfe){
			// A value such as "12a" is rethrown as IllegalArgumentException with the parse error
			// as cause, and executeSwlibCommand turns it into the {3,21} result.
			throw new IllegalArgumentException(
				  "Error parsing transfer ID " + tId + 
				      " as long integer. Cause : " + nfe.getMessage(),nfe);
		}
	}
	
	@Override
	public int[] executeSwlibCommand(String commandName,HashMap commandParameters, 
		                               CommandManager manager, ProvisionContext context){
		try {
			validateInputParameters(commandParameters,manager);
		}
		catch (Exception e){
			String msg = 
        "Exception occurred while validating input parameters: " + e.getMessage();
			error(m_outputBuffer,msg,e);
			return (new int[]{3,21});
		}
		
		ComponentManager cmgr = null;
		Component comp = null;
		FileSet fs = null;
		FileEntry fe = null;
		long ftrId = -1;
    
		try {
			cmgr = COMP_MGR_FACTORY.getComponentManager();
			comp = cmgr.getComponent(m_entityURN);
			fs = comp.getFileSet();
			fe = fs.getFileEntry(m_stageFileEntryPath);
		}
		catch (Exception e){
			String msg = 
          "Exception occurred while obtaining entity file details: " + e.getMessage();
			error(m_outputBuffer,msg,e);
			return (new int[]{3,21});
		}
		
    // The destination credential is looked up under the destHostCreds usage for a target built
    // from the destination host name and type.
    if (m_tId != -1) try {
  		Target destTarget = new Target(m_destHostName,m_destHostType);
  		EMCredentialReference destCred = manager.
  			         getCredentialReference("destHostCreds",destTarget);
  
  		ftrId = makeReposEntryForFileTransfer(m_tId,destCred,comp,fs,fe,
      		                                  m_stageLocation,m_destHostName,
                                            m_destHostType);
    }
    catch (Exception e) {
  		String msg = 
          "Exception occurred while making repository entry " +
            "for the file transfer: " + e.getMessage();
  		error(m_outputBuffer,msg,e);
  		return (new int[]{3,21});
    }
		
		try {			
			Parameter[] params = new Parameter[1];
			// When no transfer id was given, ftrId is still -1, so the job parameter is set to the
			// string "-1".
			params[0] = new Parameter(FT_ID_PARAM,"" + ftrId);
			manager.addJobParams(params);
		}
		catch (Exception e){
			String msg = 
            "Exception occurred while updating job parameters : " + e.getMessage();
			error(m_outputBuffer,msg,e);
			return (new int[]{3,21});
		}
    
		return (new int[]{5,0});
	}

}

/*
 * Lets a page list, read and write OHS configuration files through operations on the inherited
 * ohsGlobalConfigMbean. Listing calls listAllConfFiles and drops null entries. Reading calls
 * getFileContents directly. Writing calls setFileContents inside an edit session that is started
 * and ended on a ChangeCenterManager; if anything fails, the session is undone and an
 * EMSystemException keyed SET_CONTENT_FAILED is thrown.
 */
package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AdvancedConfigModel extends SessionEditBaseObject
{
	private static final Logger s_log = Logger.getLogger(AdvancedConfigModel.class);

	public static final String BEAN_NAME = "viewScope.emas_model_ohs_AdvancedConfigModel";  
	List<Map<String,String>> configFiles = null;
		
	public void initializeData() 
    {
		// The base class is initialized first, and only then is initializeModelData called.
		super.initializeData();
		s_log.entering("AdvancedConfigModel", "initializeData()");		
		initializeModelData();
    }

	public List<String> getHttpConfigFiles() 
	{
		String[] list = getOHSIncludeFiles();
		List<String> newlist = new ArrayList<String>();
		
		// Null names are skipped; the other names keep the order returned by the bean.
		for(int i=0;i<list.length;i++){
			if(list[i] != null){			
				newlist.add(list[i]);
			}
		}
			
		return newlist;
	}
	
	public String readConfigFile(String configFile)
	{
		s_log.finest("configFile="+configFile);
		
		s_log.finest("readConfigFile this.getTargetName="+this.getTargetName());

		String content = null;
		Object[] params = {configFile};
		String[] sig = {String.class.getName()};
		// The single String argument and its one-entry signature must match the bean operation.
		// This read runs without any edit session.
		content = (String)JMXUtil.invokeOperation(editMBeanConn, ohsGlobalConfigMbean, "getFileContents", params , sig);
	
		return content;
	}
	
	public void writeConfigFile(String configFile, String configFileContent)
	{
	  ChangeCenterManager manager = getChangeCenterManager();
	  
      try 
      {
    	// The edit session must be open before setFileContents, and it is ended only after the
    	// call returns, so a failed write never reaches endEditSession.
    	startEditSession(manager);
 
   		s_log.finest("writeConfigFile this.getTargetName="+this.getTargetName());
    	Object[] params = {configFile, configFileContent};
    	String[] sig = {String.class.getName(), String.class.getName()};
		JMXUtil.invokeOperation(getEditMBeanConnection(), ohsGlobalConfigMbean, "setFileContents", params , sig);
    	
      	endEditSession(manager);
      }    
      catch (Exception e) 
      {
      	// Any exception, including one thrown by startEditSession or endEditSession, undoes the
      	// session before the wrapped error is thrown.
      	undoEditSession(manager);
        throw emSystemException(e,"SET_CONTENT_FAILED");
      } 
	}
			
	private String[] getOHSIncludeFiles()
	{
		String[] docNames = (String[])JMXUtil.invokeOperation(getEditMBeanConnection(), ohsGlobalConfigMbean, "listAllConfFiles", null , null);
		
		return docNames;
	}
	
	
}

/*
 * Converts a deployment session's UserInputsBean to and from XML using the JAXB classes of
 * oracle.sysman.core.agentpush.jaxb.ui. Reading runs getUserInputsBean, then parseXML, then
 * ResultParser, then parse. parse stores the unmarshalled root in the rootNode field. parseXML
 * copies scalars, target beans, string maps and host lists into the bean, and
 * getRemoteHostInfoType rebuilds the per-group host records from the same field and resolves
 * credential profiles into user names, passwords and keys. Writing runs storeUserInputsBean, then
 * createXML, which builds a fresh JAXB tree through ObjectFactory and marshals it indented. Both
 * paths dereference the bean given to the one-argument constructor.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.sysman.core.agentpush.jaxb.ui.CloneTargetBeanType;
import oracle.sysman.core.agentpush.jaxb.ui.FailedHostListType;
import oracle.sysman.core.agentpush.jaxb.ui.HashMapStringTypeType;
import oracle.sysman.core.agentpush.jaxb.ui.NfsTargetBeanType;
import oracle.sysman.core.agentpush.jaxb.ui.ObjectFactory;
import oracle.sysman.core.agentpush.jaxb.ui.PassedHostListType;
import oracle.sysman.core.agentpush.jaxb.ui.RemoteHostInfoType;
import oracle.sysman.core.agentpush.jaxb.ui.RemoteHostsInfoTypeType;
import oracle.sysman.core.agentpush.jaxb.ui.RemoteHostsType;
import oracle.sysman.core.agentpush.jaxb.ui.RemoteLocalHostsType;
import oracle.sysman.core.agentpush.jaxb.ui.SudoBinaryExistsMapType;
import oracle.sysman.core.agentpush.jaxb.ui.TargetBeanTypeType;
import oracle.sysman.core.agentpush.jaxb.ui.UserHasSudoPrivilegeMapType;
import oracle.sysman.core.agentpush.jaxb.ui.UserInputsBeanType;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.TargetBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * One instance carries one bean and the most recently parsed root, so the read path relies on
 * fields set earlier in the same call chain rather than on values passed between methods.
 */
public class UIAdapter 
{
	/**
	 * Target of parseXML and source of createXML; it stays null under the no-argument constructor,
	 * and both of those methods dereference it.
	 */
	UserInputsBean uibeanObject          = null;
	/**
	 * Last successfully unmarshalled root, set inside parse and again by ResultParser;
	 * getRemoteHostInfoType reads it instead of taking a parameter.
	 */
	UserInputsBeanType rootNode       = null;
	/**
	 * Rebuilt from a new JAXBContext on every call to parse, so no state carries over between
	 * reads.
	 */
	Unmarshaller uiUnmarshaller       = null;
	/**
	 * This string is the standard JAXB marshaller property for indented output; createXML sets it
	 * to true.
	 */
	private static final String JAXB_PROPERTY_FORMATTED_OUTPUT = "jaxb.formatted.output";
	
	/**
	 * Leaves uibeanObject null, so parsing or writing through this instance needs a bean set by
	 * the other constructor.
	 */
	public UIAdapter()
	{
		
	}
	/**
	 * The given bean is filled in place by getUserInputsBean and read by storeUserInputsBean; it
	 * is held by reference.
	 */
	public UIAdapter(UserInputsBean uibean)
	{
		this.uibeanObject = uibean;
	}
	
	/**
	 * Any exception from parsing is logged and swallowed, so the returned bean may be untouched or
	 * only partly filled when the file is missing or malformed. The caller gets back the same
	 * object given to the constructor.
	 */
	public UserInputsBean getUserInputsBean(String inputXMLFile)
	{
		try 
		{
			Logger.logS("inputXMLFile ="+inputXMLFile);
			Logger.logS("Before uibeanObject"+uibeanObject);
			// Fills uibeanObject in place; nothing is returned from parseXML, so the result is
			// read from the field afterwards.
			parseXML(inputXMLFile);
			Logger.logS("After uibeanObject"+uibeanObject);
		} 
		catch (Exception e) 
		{
			Logger.logS("Exception : "+e.getMessage());
			e.printStackTrace();
		}
		return uibeanObject;
	}

	
	/**
	 * Writes the current bean to the given path; failures are logged and never reach the caller,
	 * so it cannot tell whether a file was produced.
	 */
	public void storeUserInputsBean(String outputXMLFile)
	{
		try 
		{
			Logger.logS("outputXMLFile ="+outputXMLFile);
			createXML(outputXMLFile);
			Logger.logS("Creation of UI xml is completed");
		} 
		catch (Exception e) 
		{
			Logger.logS("Exception : "+e.getMessage());
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Method parseXML
	 * 
	 * @param xmlFileName
	 */
	private void parseXML (String xmlFileName)
	{
		// The local rootNode and the field end up as the same object, because ResultParser returns
		// the field; the field copy is what getRemoteHostInfoType reads on the next line.
		UserInputsBeanType rootNode = ResultParser(xmlFileName);
		
		
		uibeanObject.setDeploymentSessionName(rootNode.getDeploymentSessionName());
		// Must follow ResultParser, since getRemoteHostInfoType takes its input from the rootNode
		// field and also resolves credential profiles to secrets.
		uibeanObject.setRemoteHostInfo(getRemoteHostInfoType());
		uibeanObject.setSessionId(rootNode.getSessionId());
		uibeanObject.setRowSelected(rootNode.isRowSelected());
		uibeanObject.setFreshInstall(rootNode.isFreshInstall());
		uibeanObject.setNfsInstall(rootNode.isNfsInstall());
		uibeanObject.setCloneInstall(rootNode.isCloneInstall());
		uibeanObject.setRemoteInstall(rootNode.isRemoteInstall());
		uibeanObject.setRemoteAgentInstall(rootNode.isRemoteAgentInstall());
		uibeanObject.setNtTmpDir(rootNode.getNtTmpDir());
		uibeanObject.setUnixTmpDir(rootNode.getUnixTmpDir());
		uibeanObject.setRemotePathPropertiesLoc(rootNode.getRemotePathPropertiesLoc());
		uibeanObject.setOmsHost(rootNode.getOmsHost());
		uibeanObject.setOmsHTTPPort(rootNode.getOmsHTTPPort());
		uibeanObject.setOmsHTTPSPort(rootNode.getOmsHTTPSPort());
		uibeanObject.setOmsHome(rootNode.getOmsHome());
		// The session root directory is derived from the session id through ApplicationUtils, not
		// read back from the XML, even though createXML writes sessionRootDir.
		uibeanObject.setSessionRootDir(ApplicationUtils.getSessionRootDir(rootNode.getSessionId()));
		uibeanObject.setInstanceHome(rootNode.getInstanceHome());
		uibeanObject.setDeploymentType(rootNode.getDeploymentType());
		uibeanObject.setSshdPort(rootNode.getSshdPort());
		uibeanObject.setFixAndRetry(rootNode.isFixAndRetry());
		uibeanObject.setRetry(rootNode.isRetry());
		uibeanObject.setContinueAllHost(rootNode.isContinueAllHost());
		uibeanObject.setContinueIgnoringFailedHost(rootNode.isContinueIgnoringFailedHost());
		uibeanObject.setReturnUrl(rootNode.getReturnUrl());
		
		// Shared scratch variables for the clone and NFS branches below; each branch fills them
		// only when its element is present.
		TargetBeanTypeType tgtType = null;
		TargetBean targetBeanObj = null;
		
		// When the clone element is absent the bean receives null, which matches createXML
		// omitting the element for a null clone bean.
		CloneTargetBeanType cloneTargetBeanType = rootNode.getCloneTargetBean();
		if(cloneTargetBeanType != null)
		{
		    tgtType = cloneTargetBeanType.getTargetBeanType();	
		    targetBeanObj = getTargetBeanType(tgtType);
		}
		uibeanObject.setCloneTargetBean(targetBeanObj);
		
		// Reset so that a missing NFS element yields null instead of reusing the clone target
		// built above.
		targetBeanObj = null;
		NfsTargetBeanType nfsTargetBeanType = rootNode.getNfsTargetBean();
		if(nfsTargetBeanType != null)
		{
		    tgtType = nfsTargetBeanType.getTargetBeanType();	
		    targetBeanObj = getTargetBeanType(tgtType);
		}
		uibeanObject.setNfsTargetBean(targetBeanObj);
		
		uibeanObject.setPlatformSameOrDifferentForHosts(rootNode.getPlatformSameOrDifferentForHosts());
		
		
		// The two sudo maps are set only when their elements exist; absent elements leave whatever
		// map the bean already held.
		List<HashMapStringTypeType> hashMapStringTypeType = null;
		
		SudoBinaryExistsMapType sudoBinaryExistsMapType = rootNode.getSudoBinaryExistsMap();
		if(sudoBinaryExistsMapType != null)
		{
			hashMapStringTypeType = sudoBinaryExistsMapType.getHashMapStringType();
			uibeanObject.setSudoBinaryExistsMap(getHashMapStringType(hashMapStringTypeType));	
		}	    
		
		// Cleared before reuse for the second map so the privilege map never receives the
		// sudo-binary entries.
		hashMapStringTypeType = null;
		UserHasSudoPrivilegeMapType userSudoPrivilegeMapType = rootNode.getUserHasSudoPrivilegeMap();
		if(userSudoPrivilegeMapType != null)
		{
			hashMapStringTypeType = userSudoPrivilegeMapType.getHashMapStringType();
			uibeanObject.setUserHasSudoPrivilegeMap(getHashMapStringType(hashMapStringTypeType));	
		}
		
	
		List<String>  passedHostListTypeList   = null;
		List<String>  phObject                 = null;		
		 // The host names are copied into a new ArrayList, so the bean does not share the JAXB
		 // object's live list; an absent element leaves the bean's existing list unchanged.
		 PassedHostListType passedHostListType = rootNode.getPassedHostList();
		if(passedHostListType != null)
		{
		   passedHostListTypeList = passedHostListType.getStringValue();
		   phObject  = new ArrayList<String>();
		   phObject.addAll(passedHostListTypeList);	
		   uibeanObject.setPassedHostList(phObject);
		}	    	

		 List<String>  failedHostListTypeList   = null;
		 List<String>  fhObject                 = null;		
		 // Same copy pattern as the passed list: a new list is made only when the element exists.
		 FailedHostListType failedHostListType  = rootNode.getFailedHostList();
		 if(failedHostListType != null)
		 {
			 failedHostListTypeList = failedHostListType.getStringValue();
			 fhObject  = new ArrayList<String>();
			 fhObject.addAll(failedHostListTypeList);	   
			 uibeanObject.setFailedHostList(fhObject);	   
		 }
		 uibeanObject.setFailedStep(rootNode.getFailedStep());
	}	
	
	
	/**
	 * Method parse
	 * 
	 * @param xmlFileName
	 * @return Object
	 * @throws JAXBException
	 */
	private Object parse(String xmlFileName) throws JAXBException
	{
		// Wraps JAXB unmarshalling of one file; stream and I/O errors are rethrown as
		// JAXBException so callers handle a single checked type.
		Object unmarshaledXmlAsObj = null;
		
		try 
		{
			// The context is built from the package name, so every class listed by that package's
			// ObjectFactory can be unmarshalled.
			JAXBContext jc = JAXBContext .newInstance ("oracle.sysman.core.agentpush.jaxb.ui");
			uiUnmarshaller = jc.createUnmarshaller();
			// DTDs and external entities are not resolved while reading the file
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// try-with-resources closes the file stream even when unmarshalling throws.
			try (FileInputStream in = new FileInputStream(new File(xmlFileName)))
			{
				XMLStreamReader xsr = xif.createXMLStreamReader(in);
				unmarshaledXmlAsObj = uiUnmarshaller.unmarshal(xsr);
			}
			catch (XMLStreamException | IOException e)
			{
				// The original exception is kept as the cause, so its stack trace survives the
				// conversion.
				throw new JAXBException(e.getMessage(), e);
			}
			// The cast assumes the document's root maps to UserInputsBeanType; any other root
			// raises ClassCastException, which is not a JAXBException and passes through both
			// catch blocks.
			rootNode = (UserInputsBeanType)unmarshaledXmlAsObj;
			return unmarshaledXmlAsObj;
		} 
		catch (JAXBException jaxbE) 
		{
			Logger.logS(jaxbE.getMessage());
			// Logged here and rethrown, so ResultParser logs the same failure a second time.
			throw jaxbE;
		}
	}

	/**
	 * Method ResultParser
	 * 
	 * @param xmlFileName
	 * @return UserInputsBeanType
	 */
	private UserInputsBeanType ResultParser(String xmlFileName) 
	
	{
		// Returns the rootNode field rather than a fresh result. With a missing file or a parse
		// failure, the field is left as it was: null on first use, or the root from an earlier
		// successful parse on this instance.
		File f = new File(xmlFileName);

		// A missing file is only logged; no exception is raised, which matters to parseXML because
		// it goes on to use the returned value.
		if (f.exists()) 
		{
			try 
			{
				Logger.logS("parsing : " + xmlFileName);
				// parse has already set the field; the assignment repeats it with the returned
				// object.
				rootNode = (UserInputsBeanType)parse(xmlFileName);

				Logger.logS("done parsing " + xmlFileName);

				if(rootNode  != null ) 
				{
					Logger.logS("the root node has code is"+rootNode.hashCode());
	
				}
				else 
				{
					Logger.logS("root node is null");

				}
			} 
			catch (JAXBException e) 
			{
				Logger.logS("JAXBException :"+e.getMessage());
				e.printStackTrace();
			}
		}
		else 
		{
			Logger.logS("UI result file not found: file name" + xmlFileName);
		}
		return rootNode;
	}
	
	/**
	 * Method createXML
	 * 
	 * @param xmlFileName
	 */
	private void createXML(String xmlFileName)
	{
		
		  // Builds a new JAXB tree on each call, so the output reflects only the bean's current
		  // values and nothing from a previously parsed file.
		  ObjectFactory objFactory = new ObjectFactory();
		 
		  UserInputsBeanType uibeanType   = objFactory.createUserInputsBeanType();  
		  
		  uibeanType.setDeploymentSessionName(uibeanObject.getDeploymentSessionName());
		  // Each host group becomes one RemoteHostsInfoTypeType; only the credential profile names
		  // are written, never the resolved user names, passwords or keys.
		  uibeanType.setRemoteHostInfo(setRemoteHostInfoType(objFactory));
		  uibeanType.setSessionId(uibeanObject.getSessionId());
		  uibeanType.setRowSelected(uibeanObject.isRowSelected());
	      uibeanType.setFreshInstall(uibeanObject.isFreshInstall());
	      uibeanType.setNfsInstall(uibeanObject.isNfsInstall());
	      uibeanType.setCloneInstall(uibeanObject.isCloneInstall());
	      uibeanType.setRemoteInstall(uibeanObject.isRemoteInstall());
	      uibeanType.setRemoteAgentInstall(uibeanObject.isRemoteAgentInstall());
	      uibeanType.setNtTmpDir(uibeanObject.getNtTmpDir());
	      uibeanType.setUnixTmpDir(uibeanObject.getUnixTmpDir());
	      uibeanType.setRemotePathPropertiesLoc(uibeanObject.getRemotePathPropertiesLoc());
	      uibeanType.setOmsHost(uibeanObject.getOmsHost());
	      uibeanType.setOmsHTTPPort(uibeanObject.getOmsHTTPPort());
	      uibeanType.setOmsHTTPSPort(uibeanObject.getOmsHTTPSPort());
	      uibeanType.setOmsHome(uibeanObject.getOmsHome());
	      // sessionRootDir is written here, but parseXML recomputes it from the session id on
	      // read.
	      uibeanType.setSessionRootDir(uibeanObject.getSessionRootDir());
	      uibeanType.setInstanceHome(uibeanObject.getInstanceHome());
	      uibeanType.setDeploymentType(uibeanObject.getDeploymentType());
	      uibeanType.setSshdPort(uibeanObject.getSshdPort());
	      uibeanType.setFixAndRetry(uibeanObject.isFixAndRetry());
	      uibeanType.setRetry(uibeanObject.isRetry());
	      uibeanType.setContinueAllHost(uibeanObject.isContinueAllHost());
	      uibeanType.setContinueIgnoringFailedHost(uibeanObject.isContinueIgnoringFailedHost());
	      uibeanType.setReturnUrl(uibeanObject.getReturnUrl());
	       
	      TargetBeanTypeType tgtType = null;
	      CloneTargetBeanType cloneTargetBeanType = null;
	      // The wrapper and its inner TargetBeanTypeType are created only for a non-null bean;
	      // otherwise null is set and the element is left out.
	      if(uibeanObject.getCloneTargetBean() != null)
	      {
	    	cloneTargetBeanType = objFactory.createCloneTargetBeanType();
	      	tgtType = objFactory.createTargetBeanTypeType();
	      	cloneTargetBeanType.setTargetBeanType(tgtType);
	      	setTargetBeanType(cloneTargetBeanType.getTargetBeanType(),uibeanObject.getCloneTargetBean());
	      }
	      uibeanType.setCloneTargetBean(cloneTargetBeanType);
	      
	      NfsTargetBeanType nfsTargetBeanType = null;
	      if(uibeanObject.getNfsTargetBean() != null)
	      {
	    	nfsTargetBeanType = objFactory.createNfsTargetBeanType();
	      	tgtType = objFactory.createTargetBeanTypeType();
	      	nfsTargetBeanType.setTargetBeanType(tgtType);
	      	setTargetBeanType(nfsTargetBeanType.getTargetBeanType(),uibeanObject.getNfsTargetBean());
	      }
	      uibeanType.setNfsTargetBean(nfsTargetBeanType);
	    	  
	      uibeanType.setPlatformSameOrDifferentForHosts(uibeanObject.getPlatformSameOrDifferentForHosts());
	      
	      List<HashMapStringTypeType> hashMapStringTypeType = null;
	      // Both sudo map wrappers are always created, so an empty map still yields an element
	      // with no entries. setHashMapStringType iterates its argument, so both maps must be
	      // non-null here.
	      SudoBinaryExistsMapType sudoBinaryExistsMapType = objFactory.createSudoBinaryExistsMapType();
	      hashMapStringTypeType = setHashMapStringType(objFactory,uibeanObject.getSudoBinaryExistsMap());
	      List<HashMapStringTypeType> hashMapStringTypeTypeforSudo = sudoBinaryExistsMapType.getHashMapStringType();
	      // Entries are appended to the JAXB object's live list, because the generated type
	      // exposes the list through a getter.
	      hashMapStringTypeTypeforSudo.addAll(hashMapStringTypeType);
	      uibeanType.setSudoBinaryExistsMap(sudoBinaryExistsMapType);
	      
	      UserHasSudoPrivilegeMapType userHasSudoPrivilegeMapType = objFactory.createUserHasSudoPrivilegeMapType();
	      hashMapStringTypeType = setHashMapStringType(objFactory,uibeanObject.getUserHasSudoPrivilegeMap());
	      List<HashMapStringTypeType> hashMapStringTypeTypeforUser = userHasSudoPrivilegeMapType.getHashMapStringType();
	      hashMapStringTypeTypeforUser.addAll(hashMapStringTypeType);
	      uibeanType.setUserHasSudoPrivilegeMap(userHasSudoPrivilegeMapType);
	      
	      // The passed and failed host lists are always written; the bean's lists are appended
	      // with addAll, which needs them to be non-null.
	      PassedHostListType passedHostListType = objFactory.createPassedHostListType();
	      List<String>  passedHostListTypeList = passedHostListType.getStringValue();
	      List<String> phObject = uibeanObject.getPassedHostList();
	      passedHostListTypeList.addAll(phObject);
	      uibeanType.setPassedHostList(passedHostListType);

	      FailedHostListType failedHostListType = objFactory.createFailedHostListType();
	      List<String>  failedHostListTypeList = failedHostListType.getStringValue();
	      List<String> fhObject = uibeanObject.getFailedHostList();
	      failedHostListTypeList.addAll(fhObject);
	      uibeanType.setFailedHostList(failedHostListType);
	      uibeanType.setFailedStep(uibeanObject.getFailedStep());
	      
	      // The file is opened before the JAXB context is built, so it is created or truncated
	      // even when marshalling then fails.
	      File xmlFile = new File(xmlFileName);
	      FileOutputStream out = null;
	      
		try 
		{
			out = new FileOutputStream(xmlFile);
			// The context is built with this class's class loader so the generated package
			// resolves where this adapter was loaded; parse uses the default loader.
			Marshaller m = JAXBContext.newInstance("oracle.sysman.core.agentpush.jaxb.ui", getClass().getClassLoader()).createMarshaller();
			// Turns on indented, human-readable output.
			m.setProperty(JAXB_PROPERTY_FORMATTED_OUTPUT, true);
			m.marshal(uibeanType, out);
		} 
		catch (JAXBException jaxbe) 
		{
			// JAXB failures are logged with a stack trace, while I/O failures below log only the
			// message; neither is rethrown.
			Logger.logS("Cannot create provisioning archive XML file" + jaxbe.getMessage());
			jaxbe.printStackTrace();
		} 
		catch (IOException ioe) 
		{
			// Also catches FileNotFoundException from opening the stream, in which case out stays
			// null.
			Logger.logS("Cannot create provisioning archive XML file" + ioe.getMessage());
		}
		finally
		{
            // The null check covers a failed open; close failures are only logged.
            try 
			{
            	if (out != null)
            		out.close();
            }
            catch (Exception e) 
            {
            	Logger.logS("Exception : "+e.getMessage());
            }	
		}
	}
	
	/**
	 * Method setTargetBeanType
	 * 
	 * @param tgtType
	 * @param tgtBean
	 */
	private void setTargetBeanType(TargetBeanTypeType tgtType,TargetBean tgtBean)
	{
		tgtType.setTargetName(tgtBean.getTargetName());
		   tgtType.setDisplayName(tgtBean.getDisplayName());
		   tgtType.setTargetType(tgtBean.getTargetType());
	   	   tgtType.setHost(tgtBean.getHost());
		   tgtType.setOracleHome(tgtBean.getOracleHome());
	   	   tgtType.setPlatformCode(tgtBean.getPlatformCode());
		   tgtType.setPlatformDirName(tgtBean.getPlatformDirName());
	   	   tgtType.setPlatformDisplayName(tgtBean.getPlatformDisplayName());
	   	   tgtType.setVersion(tgtBean.getVersion());
	       tgtType.setGuid(tgtBean.getGuid());
	   	   tgtType.setStatus(tgtBean.getStatus());
	   	   tgtType.setOs(tgtBean.getOs());
	       tgtType.setEmdURL(tgtBean.getEmdURL());	
	       return;
	}
	
	/**
	 * Method getTargetBeanType
	 * 
	 * @param tgtType
	 * @return tgtBean
	 */
	private TargetBean getTargetBeanType(TargetBeanTypeType tgtType)
	{
		TargetBean tgtBean  = new TargetBean();
		   tgtBean.setTargetName(tgtType.getTargetName());
		   tgtBean.setDisplayName(tgtType.getDisplayName());
		   tgtBean.setTargetType(tgtType.getTargetType());
		   tgtBean.setHost(tgtType.getHost());
		   tgtBean.setOracleHome(tgtType.getOracleHome());
		   tgtBean.setPlatformCode(tgtType.getPlatformCode());
		   tgtBean.setPlatformDirName(tgtType.getPlatformDirName());
		   tgtBean.setPlatformDisplayName(tgtType.getPlatformDisplayName());
		   tgtBean.setVersion(tgtType.getVersion());
		   tgtBean.setGuid(tgtType.getGuid());
		   tgtBean.setStatus(tgtType.getStatus());
		   tgtBean.setOs(tgtType.getOs());
		   tgtBean.setEmdURL(tgtType.getEmdURL());	
		return tgtBean;
	}
	
	/**
	 * Method setHashMapStringType
	 * 
	 * @param objFactory
	 * @param sudoBinaryListObject
	 * @return List<HashMapStringTypeType>
	 */
	private List<HashMapStringTypeType> setHashMapStringType(ObjectFactory objFactory,Map<String, String> sudoBinaryListObject)
	{
	      // One JAXB entry per map entry, in the map's iteration order; an empty map gives an
	      // empty list.
	      List<HashMapStringTypeType> hashMapStringTypeTypeList = new ArrayList<HashMapStringTypeType>();
	      HashMapStringTypeType hashMapStringTypeType = null;
	      
	      
	      for(Iterator<Map.Entry<String, String>> itr = sudoBinaryListObject.entrySet().iterator(); itr.hasNext();)
	      {
	    	hashMapStringTypeType = objFactory.createHashMapStringTypeType();
		    Map.Entry<String, String> e = itr.next();   
		    hashMapStringTypeType.setKey(e.getKey());
		    hashMapStringTypeType.setValue(e.getValue());
		    hashMapStringTypeTypeList.add(hashMapStringTypeType);
	      }
	      return hashMapStringTypeTypeList;
	}
	
	/**
	 * Method getHashMapStringType
	 * 
	 * @param hashMapStringTypeTypeList
	 * @return Map<String, String>
	 */
	public Map<String, String> getHashMapStringType(List<HashMapStringTypeType> hashMapStringTypeTypeList)
	{
	   // Turns the key/value entries back into a HashMap. With duplicate keys the later entry
	   // wins, for example [(a,x),(a,y)] becomes {a=y}. An empty list gives an empty map.
	   HashMapStringTypeType hashMapStringTypeType = null;
	   Map<String, String> hashMapStringObject = new HashMap<String, String>();
	      for(int i=0;i<hashMapStringTypeTypeList.size(); i++)
	      {
	    	 hashMapStringTypeType = hashMapStringTypeTypeList.get(i);
	    	 hashMapStringObject.put(hashMapStringTypeType.getKey(), hashMapStringTypeType.getValue());
	      }
	  return hashMapStringObject;
	}
	
	/**
	 * Method setRemoteHostInfoType
	 * 
	 * @param objFactory
	 * @return RemoteHostInfoType
	 */
	private RemoteHostInfoType setRemoteHostInfoType(ObjectFactory objFactory)
	{
		  // Walks the bean's host groups in order and appends one JAXB group per entry to the live
		  // list of a new RemoteHostInfoType; the bean's list must be non-null.
		  RemoteHostInfoType remoteHostInfoType           = objFactory.createRemoteHostInfoType();  
		  List<RemoteHostsInfoTypeType> remoteHostInfoTypeList  = remoteHostInfoType.getRemoteHostsInfoType();
		  List<RemoteHostsInfo> remoteHostInfoObjectList        = uibeanObject.getRemoteHostInfo();
		  RemoteHostsInfoTypeType remoteHostInfoTypeItr   = null;
	      RemoteHostsInfo remoteHostsInfoObject           = null; 
	      RemoteHostsType remoteHostsType                 = null;
		  RemoteLocalHostsType remoteLocalHostsType       = null;
		  List<String> remoteHostsTypeList                = null;
		  List<String> remoteLocalHostsTypeList           = null;
	      List<String> rhObject                           = null; 
	      List<String> rlhObject                          = null; 
		  for(int i=0; i < remoteHostInfoObjectList.size(); i++)
		  {
			remoteHostInfoTypeItr  = objFactory.createRemoteHostsInfoType();
		    remoteHostsInfoObject  = remoteHostInfoObjectList.get(i);
		    
			// Fresh wrappers per group, attached before filling, so each group gets its own host
			// lists even when empty.
			remoteHostsType        = objFactory.createRemoteHostsType();
			remoteLocalHostsType   = objFactory.createRemoteLocalHostsType(); 
			
		    remoteHostInfoTypeItr.setRemoteHosts(remoteHostsType);
		    remoteHostInfoTypeItr.setRemoteLocalHosts(remoteLocalHostsType);
		    
			remoteHostsTypeList            = remoteHostsType.getStringValue();
			remoteLocalHostsTypeList       = remoteLocalHostsType.getStringValue();
		    
		    // The remote host list is appended unconditionally; the local host list is guarded, so
		    // a null there just leaves the element empty.
		    rhObject  = remoteHostsInfoObject.getRemoteHosts();
		    rlhObject = remoteHostsInfoObject.getRemoteLocalHosts();
		    remoteHostsTypeList.addAll(rhObject);
		    if((remoteLocalHostsTypeList != null) && (rlhObject != null))
		    {
		    	remoteLocalHostsTypeList.addAll(rlhObject);
		    }
		    	    
		    
		    remoteHostInfoTypeItr.setPlatformName(remoteHostsInfoObject.getPlatformName());
		    remoteHostInfoTypeItr.setPlatformId(remoteHostsInfoObject.getPlatformId());
		    remoteHostInfoTypeItr.setPlatformDisplayName(remoteHostsInfoObject.getPlatformDisplayName());
		    remoteHostInfoTypeItr.setAgentVersion(remoteHostsInfoObject.getAgentVersion());
		    // Only the profile names are stored; on read getRemoteHostInfoType resolves them again
		    // into credentials.
		    remoteHostInfoTypeItr.setCredentialProfile(remoteHostsInfoObject.getCredentialProfile());
		    remoteHostInfoTypeItr.setRootCredentialProfile(remoteHostsInfoObject.getRootCredentialProfile());
		    remoteHostInfoTypeItr.setInstallBaseDir(remoteHostsInfoObject.getInstallBaseDir());
		    remoteHostInfoTypeItr.setInstanceBaseDir(remoteHostsInfoObject.getInstanceBaseDir());
		    
		    remoteHostInfoTypeItr.setPort(remoteHostsInfoObject.getPort());
		    remoteHostInfoTypeItr.setLocalPort(remoteHostsInfoObject.getLocalPort());
		    remoteHostInfoTypeItr.setCoreDir(remoteHostsInfoObject.getCoreDir());
		    remoteHostInfoTypeItr.setVersionDir(remoteHostsInfoObject.getVersionDir());
		    remoteHostInfoTypeItr.setStagingLoc(remoteHostsInfoObject.getStagingLoc());
		    remoteHostInfoTypeItr.setOracleHomeDir(remoteHostsInfoObject.getOracleHomeDir());
		    remoteHostInfoTypeItr.setRemoteLogDir(remoteHostsInfoObject.getRemoteLogDir()); 
		    remoteHostInfoTypeItr.setPreInstallScript(remoteHostsInfoObject.getPreInstallScript());
		    remoteHostInfoTypeItr.setPreInstallScriptArgs(remoteHostsInfoObject.getPreInstallScriptArgs());
		    remoteHostInfoTypeItr.setPreInstallScriptName(remoteHostsInfoObject.getPreInstallScriptName());
		    remoteHostInfoTypeItr.setRunPreInstallScriptAsRoot(remoteHostsInfoObject.isRunPreInstallScriptAsRoot());
		    remoteHostInfoTypeItr.setPreInstallScriptOnOMS(remoteHostsInfoObject.isPreInstallScriptOnOMS());
		    remoteHostInfoTypeItr.setPostInstallScript(remoteHostsInfoObject.getPostInstallScript());
		    remoteHostInfoTypeItr.setPostInstallScriptArgs(remoteHostsInfoObject.getPostInstallScriptArgs());
		    remoteHostInfoTypeItr.setPostInstallScriptName(remoteHostsInfoObject.getPostInstallScriptName());
		    remoteHostInfoTypeItr.setRunPostInstallScriptAsRoot(remoteHostsInfoObject.isRunPostInstallScriptAsRoot());
		    remoteHostInfoTypeItr.setPostInstallScriptOnOMS(remoteHostsInfoObject.isPostInstallScriptOnOMS());
		    remoteHostInfoTypeItr.setAdditionalParameters(remoteHostsInfoObject.getAdditionalParameters()); 
		    
		    remoteHostInfoTypeItr.setGroupId(remoteHostsInfoObject.getGroupId());
		    remoteHostInfoTypeItr.setAgentImageAbsolutePath(remoteHostsInfoObject.getAgentImageAbsolutePath());
		    remoteHostInfoTypeItr.setAgentImageName(remoteHostsInfoObject.getAgentImageName());
		    remoteHostInfoTypeItr.setGoldAgentImageName(remoteHostsInfoObject.getGoldAgentImageName());
		    
		    remoteHostInfoTypeItr.setForwarderAgent(remoteHostsInfoObject.getForwarderAgent());
		    remoteHostInfoTypeItr.setForwarderProxyPort(remoteHostsInfoObject.getForwarderProxyPort());
		    remoteHostInfoTypeItr.setConfigureForwarder(remoteHostsInfoObject.isConfigureForwarder());
		    
			remoteHostInfoTypeItr.setRemoteCacheRoot(remoteHostsInfoObject.getRemoteCacheRoot());
		    remoteHostInfoTypeItr.setRemoteCacheSbinRoot(remoteHostsInfoObject.getRemoteCacheSbinRoot());
			remoteHostInfoTypeItr.setRemoteSourceAgent(remoteHostsInfoObject.getRemoteSourceAgent());
		    remoteHostInfoTypeItr.setDependencyLocationOverride(remoteHostsInfoObject.getDependencyLocationOverride());
		    remoteHostInfoTypeItr.setIsAdmincredRequired(remoteHostsInfoObject.isIsAdmincredRequired());
		    remoteHostInfoTypeItr.setPdpCommand(remoteHostsInfoObject.getPdpCommand());
		    
		    // Groups keep the bean's order, which parseXML restores on read.
		    remoteHostInfoTypeList.add(remoteHostInfoTypeItr);
		  }
		  return remoteHostInfoType;
	}
	
	/**
	 * Method getRemoteHostInfoType
	 * 
	 * @return List<RemoteHostsInfo>
	 */
	private List<RemoteHostsInfo> getRemoteHostInfoType()
	{
		  RemoteHostInfoType remoteHostInfoType           = rootNode.getRemoteHostInfo();
		  List<RemoteHostsInfoTypeType> remoteHostInfoTypeList = remoteHostInfoType.getRemoteHostsInfoType();
		  List<RemoteHostsInfo> remoteHostInfoObjectList       = new ArrayList<RemoteHostsInfo>();
		  RemoteHostsInfoTypeType remoteHostInfoTypeItr   = null;
	      RemoteHostsInfo remoteHostsInfoObject           = null; 
	      
		  List<String> remoteHostsTypeList                = null;
		  List<String> rhObject                           = null;
		  List<String> remoteLocalHostsTypeList           = null;
		  List<String> rlhObject                          = null;
		  for(int i=0; i < remoteHostInfoTypeList.size(); i++)
		  {
			    remoteHostInfoTypeItr  = remoteHostInfoTypeList.get(i);
			    remoteHostsInfoObject  = new RemoteHostsInfo();
			    
				// Both the remote and local host wrappers are dereferenced directly, so each group
				// in the file needs both elements, even if empty; createXML always writes both.
				remoteHostsTypeList            = remoteHostInfoTypeItr.getRemoteHosts().getStringValue();
				rhObject                       = new ArrayList<String>();
				rhObject.addAll(remoteHostsTypeList);
			    remoteHostsInfoObject.setRemoteHosts(rhObject);
			
			    remoteLocalHostsTypeList       = remoteHostInfoTypeItr.getRemoteLocalHosts().getStringValue();
			    rlhObject                      = new ArrayList<String>();
			    rlhObject.addAll(remoteLocalHostsTypeList);
			    remoteHostsInfoObject.setRemoteLocalHosts(rlhObject);
			    
			    remoteHostsInfoObject.setPlatformName(remoteHostInfoTypeItr.getPlatformName());
			    remoteHostsInfoObject.setPlatformId(remoteHostInfoTypeItr.getPlatformId());
			    remoteHostsInfoObject.setPlatformDisplayName(remoteHostInfoTypeItr.getPlatformDisplayName());
			    remoteHostsInfoObject.setAgentVersion(remoteHostInfoTypeItr.getAgentVersion());
			    remoteHostsInfoObject.setInstallBaseDir(remoteHostInfoTypeItr.getInstallBaseDir());
			    remoteHostsInfoObject.setInstanceBaseDir(remoteHostInfoTypeItr.getInstanceBaseDir());
			    remoteHostsInfoObject.setPdpCommand(remoteHostInfoTypeItr.getPdpCommand());
			    
				remoteHostsInfoObject.setRemoteSourceAgent(remoteHostInfoTypeItr.getRemoteSourceAgent());
			    remoteHostsInfoObject.setRemoteCacheRoot(remoteHostInfoTypeItr.getRemoteCacheRoot());
			    remoteHostsInfoObject.setRemoteCacheSbinRoot(remoteHostInfoTypeItr.getRemoteCacheSbinRoot());
			    remoteHostsInfoObject.setDependencyLocationOverride(remoteHostInfoTypeItr.getDependencyLocationOverride());
			    remoteHostsInfoObject.setIsAdmincredRequired(remoteHostInfoTypeItr.isIsAdmincredRequired());
		    
			    remoteHostsInfoObject.setPort(remoteHostInfoTypeItr.getPort());
			    remoteHostsInfoObject.setLocalPort(remoteHostInfoTypeItr.getLocalPort());
			    
			    // A blank or whitespace-only profile name skips resolution, leaving user name,
			    // password, key and run-as unset for this group.
			    remoteHostsInfoObject.setCredentialProfile(remoteHostInfoTypeItr.getCredentialProfile());
			    if((remoteHostsInfoObject.getCredentialProfile() != null) && 
						!(remoteHostsInfoObject.getCredentialProfile().trim().equals("")))
				{
					// A profile that does not resolve to a credential reference is silently
					// ignored, just like a blank one.
					EMCredentialReference ecr1 = ApplicationUtils.getCredRefForCredProfile(remoteHostsInfoObject.getCredentialProfile());
				    if(ecr1 != null)
				    {
						// The returned array is read by position: index 0 is the user name, 1 the
						// password and 2 the private key.
						String [] userNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(ecr1);
						
						String username   = null;
					    String password   = null;
					    String privateKey = null;
					    
					    username   = userNamePasswordPrivateKey[0];
					    password   = userNamePasswordPrivateKey[1];
					    privateKey = userNamePasswordPrivateKey[2];
						
					    Logger.logS("====USER NAME ===="+username+"===");
					    String runAs = ApplicationUtils.getRunAsFromCredReference(ecr1);
						// run-as is only set when non-blank, so an empty value keeps the bean's
						// default.
						if(runAs != null && !runAs.trim().equals(""))
						{
							remoteHostsInfoObject.setRunAs(runAs);
						}
					    
						remoteHostsInfoObject.setUserName(username);
						remoteHostsInfoObject.setPassword(password);
						remoteHostsInfoObject.setPrivateKey(privateKey);
						// The login password also becomes the default for root scripts. A root
						// profile resolved below overwrites it, so the order of these two blocks
						// matters. For example, profile P giving [u, pw, k] and a blank root
						// profile leaves pw as the root-script password.
						remoteHostsInfoObject.setPasswordToRunRootScripts(password);
					}
				}
			    
			    remoteHostsInfoObject.setRootCredentialProfile(remoteHostInfoTypeItr.getRootCredentialProfile());
			    // Unlike the first profile, a blank root profile is logged as null even when it is
			    // only whitespace.
			    if((remoteHostsInfoObject.getRootCredentialProfile() != null) && 
			    		!(remoteHostsInfoObject.getRootCredentialProfile().trim().equals("")))
				{
					EMCredentialReference ecr1 = ApplicationUtils.getCredRefForCredProfile(remoteHostsInfoObject.getRootCredentialProfile());
				    if(ecr1 != null)
				    {
				    	String [] rootUserNamePasswordPrivateKey = ApplicationUtils.getUserNameFromCredReference(ecr1);
						// Overrides the user, password and key for root scripts set above with the
						// root profile's values, read by the same positions.
						remoteHostsInfoObject.setUserToRunRootScripts(rootUserNamePasswordPrivateKey[0]);
						remoteHostsInfoObject.setPasswordToRunRootScripts(rootUserNamePasswordPrivateKey[1]);
						remoteHostsInfoObject.setPrivateKeyToRunRootScripts(rootUserNamePasswordPrivateKey[2]);
						// When the system property is unset, getProperty returns null and the
						// equals test is false, so the flag is set only for an exact match. For
						// example, with the property "root" and a resolved user "root", the flag
						// becomes true.
						if(remoteHostsInfoObject.getUserToRunRootScripts() != null && remoteHostsInfoObject.getUserToRunRootScripts().equals(System.getProperty("oracle.sysman.prov.agentpush.rootUserName")))
						{
							Logger.logS("User has set the direct root credentials ");
							remoteHostsInfoObject.setRunRootScriptsUsingRootUser(true);
						}
				    }
				}
			    else
			    {
			    	Logger.logS("Root credential profile is null");
			    }
			    
			    // Only a non-blank gold image name replaces the bean's default, whereas createXML
			    // writes the field even when it is empty.
			    if(remoteHostInfoTypeItr.getGoldAgentImageName() != null && 
			    		!remoteHostInfoTypeItr.getGoldAgentImageName().trim().equals(""))
			    {
			    	remoteHostsInfoObject.setGoldAgentImageName(remoteHostInfoTypeItr.getGoldAgentImageName());
			    }
			    remoteHostsInfoObject.setCoreDir(remoteHostInfoTypeItr.getCoreDir());
			    remoteHostsInfoObject.setVersionDir(remoteHostInfoTypeItr.getVersionDir());
			    remoteHostsInfoObject.setStagingLoc(remoteHostInfoTypeItr.getStagingLoc());
			    remoteHostsInfoObject.setOracleHomeDir(remoteHostInfoTypeItr.getOracleHomeDir());
			    remoteHostsInfoObject.setRemoteLogDir(remoteHostInfoTypeItr.getRemoteLogDir()); 
			    remoteHostsInfoObject.setPreInstallScript(remoteHostInfoTypeItr.getPreInstallScript());
			    remoteHostsInfoObject.setPreInstallScriptArgs(remoteHostInfoTypeItr.getPreInstallScriptArgs());
			    remoteHostsInfoObject.setPreInstallScriptName(remoteHostInfoTypeItr.getPreInstallScriptName());
			    remoteHostsInfoObject.setRunPreInstallScriptAsRoot(remoteHostInfoTypeItr.isRunPreInstallScriptAsRoot());
			    remoteHostsInfoObject.setPreInstallScriptOnOMS(remoteHostInfoTypeItr.isPreInstallScriptOnOMS());
			    remoteHostsInfoObject.setPostInstallScript(remoteHostInfoTypeItr.getPostInstallScript());
			    remoteHostsInfoObject.setPostInstallScriptArgs(remoteHostInfoTypeItr.getPostInstallScriptArgs());
			    remoteHostsInfoObject.setPostInstallScriptName(remoteHostInfoTypeItr.getPostInstallScriptName());
			    remoteHostsInfoObject.setRunPostInstallScriptAsRoot(remoteHostInfoTypeItr.isRunPostInstallScriptAsRoot());
			    remoteHostsInfoObject.setPostInstallScriptOnOMS(remoteHostInfoTypeItr.isPostInstallScriptOnOMS());
			    remoteHostsInfoObject.setAdditionalParameters(remoteHostInfoTypeItr.getAdditionalParameters()); 
			    
			    remoteHostsInfoObject.setGroupId(remoteHostInfoTypeItr.getGroupId());
			    remoteHostsInfoObject.setAgentImageAbsolutePath(remoteHostInfoTypeItr.getAgentImageAbsolutePath());
			    remoteHostsInfoObject.setAgentImageName(remoteHostInfoTypeItr.getAgentImageName());
			    
			    remoteHostsInfoObject.setConfigureForwarder(remoteHostInfoTypeItr.isConfigureForwarder());
			    remoteHostsInfoObject.setForwarderAgent(remoteHostInfoTypeItr.getForwarderAgent());
			    remoteHostsInfoObject.setForwarderProxyPort(remoteHostInfoTypeItr.getForwarderProxyPort());
			    
			    // Credential values held on the returned objects exist only in memory and are
			    // never written back by setRemoteHostInfoType.
			    remoteHostInfoObjectList.add(remoteHostsInfoObject);
		  }
		  return remoteHostInfoObjectList;
	}

	
	/**
	 * Round trip: args[0] is parsed into a new bean and that bean is written to args[1]. It calls
	 * the private methods directly, so their exceptions reach this catch instead of the logging
	 * wrappers.
	 */
	public static void main(String [] args)
	{
		try 
		{
			// With fewer than two arguments the array access throws, and the catch below prints
			// that exception.
			UIAdapter tj = new UIAdapter(new UserInputsBean());
			tj.parseXML(args[0]);
			tj.createXML(args[1]);
		} 
		catch (Exception e) 
		{
			System.out.println("Exception : "+e.getMessage());
			e.printStackTrace();
		}
	}
}

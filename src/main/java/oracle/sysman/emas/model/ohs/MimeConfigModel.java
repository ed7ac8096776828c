/*
 * Loads and saves the MIME settings of one virtual host through JMX: default type, default
 * language, and the type, language and encoding lists. initializeData resolves the virtual host
 * MBean, by name when virtualHostName is set and otherwise the base host. loadData then turns the
 * MBean's name/value composites into MimeTypes, MimeLanguages and MimeEncodings lists. saveData
 * converts those lists back into name/value composites and writes them with the two defaults in
 * one edit session. setVirtualHostName must therefore be called before initializeData, and
 * saveData needs all three lists to be non-null.
 */
package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides the MIME settings of a virtual host.
 */
public class MimeConfigModel extends SessionEditBaseObject {

	private static final Logger s_log = Logger.getLogger(MimeConfigModel.class);

	public static final String BEAN_NAME = "viewScope.emas_model_ohs_MimeConfigModel";

    //Actual virtual host name as per JMX Server.
	private String virtualHostName=null;
	// Actual Mbean for virtualHost; the base virtual host when no name is set.
	private ObjectName virtualHostMbean=null;

	/**
	 * The three lists are rebuilt by loadData and read back by saveData; each element pairs a name
	 * with an extension string.
	 */
	private ArrayList<MimeTypes> mimeTypes = null;

	private String defaultMimeType = null;
	
	private ArrayList<MimeLanguages> mimeLanguages = null;

	private String defaultMimeLanguage = null;
	
	private ArrayList<MimeEncodings> mimeEncodings = null;


    /**
     * Constructor
     */
	public MimeConfigModel() {
	}

	@Override
	public void initializeData() {
		s_log.entering("MimeConfigModel", "initializeData()");
		
		super.initializeData();
		
		try {
			
			initializeModelData();
						
			// A null, empty or whitespace-only name falls through to the base virtual host.
			if ((virtualHostName != null) && (!virtualHostName.trim().equals(""))) {
				Object[] params = { virtualHostName };
				String[] sig = { String.class.getName() };
                virtualHostMbean =(ObjectName) JMXUtil.invokeOperation(editMBeanConn,
                        (ohsGlobalConfigMbean), "getVirtualHostByName", params, sig);
				// A null lookup result is reported as the VIRTUALHOST_MBEAN_NOTEXISTS message,
				// which skips loadData.
				if(virtualHostMbean == null) {
					 LocalizedMessage sumMsg = new LocalizedMessage(
		             		"oracle.sysman.emas.rsc.ohs.OHSMsg", "VIRTUALHOST_MBEAN_NOTEXISTS");

		            throw new EMSystemException(MessageType.ERROR, sumMsg, null);
				}
			} else {
				virtualHostMbean = (ObjectName) JMXUtil.invokeOperation(
						editMBeanConn, (ohsGlobalConfigMbean),
						"obtainBaseVirtualHost", null, null);
			}
			
	        // loadData reads from virtualHostMbean, so it must run only after the lookup above.
	        loadData();
			render=true;
			s_log.finest("###MimeConfigModel initializeData" + getTargetName());
		}
		catch (EMSystemException eme) {
			// render is cleared and the exception rethrown; other exception types leave render as
			// it was.
			render=false;
			throw eme;
		}
		
		
		// Reached only when the load succeeds.
		s_log.exiting("MimeConfigModel", "initializeData()");
	}

	/**
	 * @param mimeTypes the mimeTypes to set
	 */
	public void setMimeTypes(ArrayList<MimeTypes> mimeTypes) {
		this.mimeTypes = mimeTypes;
	}

	/**
	 * @return the mimeTypes
	 */
	public ArrayList<MimeTypes> getMimeTypes() {
		return mimeTypes;
	}
	/**
	 * @param mimeLanguages the mimeLanguages to set
	 */
	public void setMimeLanguages(ArrayList<MimeLanguages> mimeLanguages) {
		this.mimeLanguages = mimeLanguages;
	}

	/**
	 * @return the mimeLanguages
	 */
	public ArrayList<MimeLanguages> getMimeLanguages() {
		return mimeLanguages;
	}

	/**
	 * @param mimeEncodings the mimeEncodings to set
	 */
	public void setMimeEncodings(ArrayList<MimeEncodings> mimeEncodings) {
		this.mimeEncodings = mimeEncodings;
	}

	/**
	 * @return the mimeEncodings
	 */
	public ArrayList<MimeEncodings> getMimeEncodings() {
		return mimeEncodings;
	}

	/**
	 * @param defaultMimeType the defaultMimeType to set
	 */
	public void setDefaultMimeType(String defaultMimeType) {
		
		s_log.finest("###setDefaultMimeType ..." + defaultMimeType);
		
		// Whitespace-only input, such as "  ", is stored as null; any other value is kept as
		// given, surrounding spaces included.
		if((defaultMimeType != null) && (defaultMimeType.trim().equals("")))
			defaultMimeType = null;
		
		this.defaultMimeType = defaultMimeType;
	}

	/**
	 * @return the defaultMimeType
	 */
	public String getDefaultMimeType() {
		return defaultMimeType;
	}
	
	/**
	 * @param defaultMimeLanguage the defaultMimeLanguage to set
	 */
	public void setDefaultMimeLanguage(String defaultMimeLanguage) {
		this.defaultMimeLanguage = defaultMimeLanguage;
	}

	/**
	 * @return the defaultMimeLanguage
	 */
	public String getDefaultMimeLanguage() {
		return defaultMimeLanguage;
	}

	/**
	 * @param _vhost the virtual host to set
	 */
	public void setVirtualHostName(String _vhost) {
		s_log.finest("###model set Virtual host ="+_vhost);
		this.virtualHostName = _vhost;
		
	}

	/**
	 * @return the virtual host
	 */
	public String getVirtualHostName() {
		s_log.finest("###model return Virtual host = "+this.virtualHostName);
		return this.virtualHostName;
	}
	
	/**
	 * Fetch all data from MBean and save in backing bean.
	 */
	private void loadData()
	{
		Map<String, Object> attrMap;
		
		// All five attributes are fetched from the virtual host MBean in one call.
		String []attrArray = {"MimeDefaultType","MimeDefaultLanguage",
				"MimeEncodings","MimeTypes",	
				"MimeLanguages"};
		
		attrMap = JMXUtil.getAttributeValues(getEditMBeanConnection(), virtualHostMbean, attrArray);
		
		// The lists are replaced, not appended to, so each load discards earlier edits.
		mimeTypes = new ArrayList<MimeTypes>();
		mimeEncodings  = new ArrayList<MimeEncodings>();
		mimeLanguages = new ArrayList<MimeLanguages>();
		
		CompositeData[] cData = null;
 		
		MimeLanguages mimeLanguage=null;
		
		defaultMimeType = ((String)(attrMap.get("MimeDefaultType")));
		defaultMimeLanguage = ((String)(attrMap.get("MimeDefaultLanguage")));
			
		// A null attribute leaves the matching list empty.
		cData = ((CompositeData[]) (attrMap.get("MimeLanguages")));
		
		 if(cData != null) {
			
		 	for (int i = 0; i < cData.length; i++) {
		 		
		 		mimeLanguage = new MimeLanguages();
		 			
			CompositeType cType = cData[i].getCompositeType();

                Set set = cType.keySet();
                Iterator itr = set.iterator();
                while (itr.hasNext()) {
                    String name = (String) itr.next();
                    if (name != null) {
                        // The "name" item gives the language; any other item gives the extension,
                        // so with several the last one iterated wins.
                        if ("name".equals(name))
							mimeLanguage.setLanguage((String)(cData[i].get(name)));
                        else
							mimeLanguage.setExtension((String)(cData[i].get(name)));
					}
				}
				
		 		mimeLanguages.add(mimeLanguage);
		 	}
		 }
		
		 MimeEncodings mimeEncoding=null;
		cData = ((CompositeData[]) (attrMap.get("MimeEncodings")));
		
		 if(cData != null) {
			
		 	for (int i = 0; i < cData.length; i++) {
		 		
		 		mimeEncoding = new MimeEncodings();
		 			
			CompositeType cType = cData[i].getCompositeType();

                Set set = cType.keySet();
                Iterator itr = set.iterator();
                while (itr.hasNext()) {
                    String name = (String) itr.next();
                    if (name != null) {
                        // Same mapping as for languages: "name" gives the encoding, and the other
                        // item gives the extension.
                        if ("name".equals(name))
							mimeEncoding.setEncoding((String)(cData[i].get(name)));
                        else
							mimeEncoding.setExtension((String)(cData[i].get(name)));
					}
				}
				
		 		mimeEncodings.add(mimeEncoding);
		 	}
		 }
		 
		 MimeTypes mimeType=null;
			cData = ((CompositeData[]) (attrMap.get("MimeTypes")));
			if(cData != null) {
			 	for (int i = 0; i < cData.length; i++) {
			 		mimeType = new MimeTypes();	
				CompositeType cType = cData[i].getCompositeType();

	                Set set = cType.keySet();
	                Iterator itr = set.iterator();
	                while (itr.hasNext()) {
	                    String name = (String) itr.next();
	                    if (name != null) {
	                        // For a composite {name="text/html", value="html"} this gives type
	                        // "text/html" and extension "html".
	                        if ("name".equals(name))
	                        	mimeType.setType((String)(cData[i].get(name)));
	                        else
	                        	mimeType.setExtension((String)(cData[i].get(name)));
						}
					}
					
					mimeTypes.add(mimeType);
			 	}
			 }
	}
	
	
	
	
	/**
	 * Writes the model data to the virtual host MBean.
	 */
	public void saveData(){
	
		// Every write happens inside one edit session; any exception undoes it and is rethrown
		// wrapped by emSystemException.
		ChangeCenterManager manager = getChangeCenterManager();
		
		try
		{
			startEditSession(manager);
			MBeanServerConnection s_connection = getEditMBeanConnection();

			// A null connection is only logged; the write below still uses it.
			if (s_connection == null) {
				s_log.severe("Failed to connect to administration server.");
			}


			// Builds a composite type with two string items, "name" and "value", matching the
			// pairs that loadData reads; the item names also serve as their descriptions.
			OpenType[] itemTypes = new OpenType[] { SimpleType.STRING,SimpleType.STRING };
		    String[] itemNames_ = new String[]{"name","value"};
		    
		    CompositeType cType_ = null; 
		    try {
		    cType_ = new CompositeType("oracle.ohs.OHSConfigNameValuePair", "oracle.ohs.OHSConfigNameValuePair",itemNames_,itemNames_,itemTypes);
		    }
		    catch(OpenDataException ode) {
		    	s_log.severe("Error while creating OHSConfigNameValuePair ",ode);
		    }
		    
			Map<String, Object> attrMap = new HashMap<String, Object>();
			
			// Both defaults are written as they stand, null included.
			attrMap.put("MimeDefaultType", defaultMimeType);	
			attrMap.put("MimeDefaultLanguage", defaultMimeLanguage);	
			
				
	        CompositeData[] cData = new CompositeData[mimeEncodings.size()];
        
   			Map itemValues=null;
   			try {
				
			   	int i=0;
					for(MimeEncodings me : mimeEncodings) {
						itemValues = new HashMap();
						
						// Rows whose name and extension are both blank are skipped. Other rows are
						// trimmed, so " gzip " and " gz" become name "gzip" and value "gz".
						if((me.getEncoding().trim().equals("")) && (me.getExtension().trim().equals(""))) {
							continue;
						}
						
						itemValues.put("name", me.getEncoding().trim());
						itemValues.put("value", me.getExtension().trim());
						
						 // i counts only the rows kept, so they are packed at the front of the
						 // array.
						 cData[i++]= new CompositeDataSupport(cType_, itemValues);
					}		   			
			   		
				}
				catch(OpenDataException ode) {
				   	s_log.severe("Error while getting mime encodings ",ode);
				}          	
	   			
			   	attrMap.put("MimeEncodings", cData);   	
			   	
			   	
			   	// Languages get a fresh array and the same blank-skip and trim rules.
			   	cData = new CompositeData[mimeLanguages.size()];
			   	
			   	try {
					
				   	int i=0;
						for(MimeLanguages me : mimeLanguages) {
							itemValues = new HashMap();
							
							if((me.getLanguage().trim().equals("")) && (me.getExtension().trim().equals(""))) {
								continue;
							}
							
							itemValues.put("name", me.getLanguage().trim());
							itemValues.put("value", me.getExtension().trim());
							
							 cData[i++]= new CompositeDataSupport(cType_, itemValues);
						}		   			
				   		
					}
					catch(OpenDataException ode) {
					   	s_log.severe("Error while getting mime encodings ",ode);
					}          	
		   			
				   	attrMap.put("MimeLanguages", cData);   	
				   	
				   	
					// Types follow the same pattern but check for a blank row before allocating
					// the item map.
					cData = new CompositeData[mimeTypes.size()];
		   			int j=0;
			   		try {
					   			for(MimeTypes me : mimeTypes) {
					   				if((me.getType().trim().equals("")) && (me.getExtension().trim().equals(""))) {
					   					continue;
					   				}
						
					   				itemValues = new HashMap();
									itemValues.put("name", me.getType().trim());
									itemValues.put("value", me.getExtension().trim());
						
									 cData[j++]= new CompositeDataSupport(cType_, itemValues);
								}		   			
					   		
					}
					catch(OpenDataException ode) {
					   	s_log.severe("Error while getting mime languages ",ode);
					}          	
		   			
				   	attrMap.put("MimeTypes", cData);   	

					// The defaults and all three arrays go in one call, and the session is ended
					// only after it returns.
					JMXUtil.setAttributeValuesWithRetry(s_connection, virtualHostMbean,
							attrMap);
		
				   	endEditSession(manager);		
				  
		}
		catch (Exception e) {
			// Any failure, including one from the write, undoes the edit session before the
			// exception is rethrown wrapped.
			undoEditSession(manager);
			
			throw emSystemException(e, null);
		}
		
    }
	
}

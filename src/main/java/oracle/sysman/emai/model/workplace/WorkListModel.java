package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Model class to manage the Worklist configuration. 
 * 
 * This class processes the Worklist configuration by invoking JMX methods on the MBean server.
 */
public class WorkListModel extends ServiceConfigModelBase<WorkList> {
	
    /**
     * name of bean associated with this model
     */
    public static final String BEAN_NAME = "viewScope.workplace_worklist_config_model";

    /**
     * The name of the connection provider this model deals with.
     */
    private String CONNECTION_PROVIDER_NAME = "BPEL";

    /**
     * Key property of the connection MBean's ObjectName that holds the connection name;
     * getConfigFromMBean copies it into the WorkList as its connection name.
     */
    private static String MBEAN_OBJECTNAME_PROP_NAME = "name";
    
    /**
     * The URL of the server.
     */
    private static final String MBEAN_PROP_URL = "URL";
    
    /**
     * The security policy name.
     */
    private static final String MBEAN_PROP_POLICY_URI = "PolicyURI";
    
    /**
     * The sso link url.
     */
    private static final String MBEAN_PROP_LINKURI = "LinkURL";
    
    /**
     * The SSO recipient alias.
     */
    private static final String MBEAN_PROP_RECIPIENT_ALIAS = "RecipientKeyAlias";
    
    /**
     * The ADF worklist config child mbean.
     */
    private static final String WORKLIST_ADF_CONFIG_CHILD_MBEAN = "oracle.adf.mbean.share.config.runtime.webcenter.worklist.AdfWorklistConfig"; 
    /**
     * The name of the add connection property method. 
     */
    private static final String WORKLIST_ADD_PROP_METHOD = "addConnectionName";
    
    /**
     * The name of the remove connection property method. 
     */
    private static final String WORKLIST_REMOVE_PROP_METHOD = "removeConnectionName";
    /**
     * The ADF worklist config child mbean property. 
     */
    private static final String WORKLIST_CONNECTIONNAMES_PROP = "ConnectionNames";
    
    /**
     * The ADF Tasks config child mbean property. 
     */
    private static final String TASKS_CONNECTIONNAME_PROP = "ConnectionName";
    
    /**
     * The WebCenter Spaces config child mbean property. 
     */
    private static final String MBEAN_SOACONNECTION_PROP = "SoaConfigConnectionName";
    
    /**
     * The ADF Tasks config child mbean. 
     */
    private static final String TASKS_ADF_CONFIG_CHILD_MBEAN = "oracle.adf.mbean.share.config.runtime.webcenter.collab.task.AdfTaskConfig";
    
    /**
     * The WebCenter Spaces application config child MBean, whose SoaConfigConnectionName attribute
     * names the SOA connection that Spaces uses.
     */
    private static final String WEBCENTER_ADF_CONFIG_CHILD_MBEAN = "oracle.adf.mbean.share.config.runtime.webcenter.spaces.WebcenterSpacesAppConfigType";
    
    /**
     * The ADF config object to find the ADF config child mbean.
     */
    private static final String WORKLIST_ADF_CONFIG_CHILD_OBJ = "WorklistConfiguration";
    /**
     * Config object names used together with the child MBean type names above to look up or create
     * the matching ADF config child MBean.
     */
    private static final String TASKS_ADF_CONFIG_CHILD_OBJ = "TaskConfiguration";
    private static final String WEBCENTER_ADF_CONFIG_CHILD_OBJ = "WebcenterSpacesAppConfiguration";
    /**
     * Target type that isWebCenterSpaces compares against; it holds the same value as
     * WorkplaceEMConstants.WEBCENTER_APP_TYPE.
     */
    private static final String ORACLE_WEBCENTER_TYPE = "oracle_webcenter";
    /**
     * Holds the last ConnectionNames array read by getDefaultConnection; it is overwritten on
     * every call and stays null until one succeeds.
     */
    private String[] worklistBPELConnections = null;
    /**
     * The MBean attributes that are accessed.
     */
    private static final String[] MBEAN_ATTRS = {MBEAN_PROP_URL, MBEAN_PROP_POLICY_URI, MBEAN_PROP_LINKURI, MBEAN_PROP_RECIPIENT_ALIAS};

    /**
     * The index into the MBEAN_ATTRS array used for retrieving the URL attribute value.
     */
    private static final int INDEX_PROP_URL = 0;

    /**
     * The index into the MBEAN_ATTRS array used for retrieving the policyURI attribute value.
     */
    private static final int INDEX_PROP_POLICY_URI = 1;

    /**
     * The index into the MBEAN_ATTRS array used for retrieving the link url attribute value.
     */
    private static final int INDEX_PROP_LINKURI = 2;

    /**
     * The index into the MBEAN_ATTRS array used for retrieving the recipient alias attribute value.
     */
    private static final int INDEX_PROP_RECIPIENT_ALIAS = 3;

    /**
     * The WorkList object that is wrapped by this model class.
     */
    private WorkList mConfigObj = new WorkList(); 
    
    /**
     * Obtains the {@link WorkList} instance associated with this model object.
     * 
     * @return the Worklist config.
     */
    @Override
    public WorkList getConfigObj() {
        return mConfigObj;
    }

    
    /**
     * A null argument is ignored, so the model always keeps a non-null WorkList.
     */
    @Override
    public void setConfigObj(WorkList configObj) {
        if (configObj != null)
            mConfigObj = configObj;
    }
    
    /**
     * Sets a given <code>WorkList</code> instance on this model object.
     * 
     * @param configObj the WorkList config.
     */
    public void setWorkList(WorkList configObj) {
        setConfigObj(configObj);        
    }
    
	
    /**
     * Gets the name of the <code>ConnectionProvider</code> MBean which this model class deals with.
     * 
     * <p>Each subclass of {@link ServiceConfigModelBase} must override this method
     * to return the name of its specific <code>ConnectionProvider</code> MBean.
     * 
     * @return name of an <code>ConnectionProvider</code> MBean.
     */    
    @Override
    protected String getConnectionProviderName() {
    	return CONNECTION_PROVIDER_NAME;
    }
    
    /**
     * Check if this is WebCenter Spaces target.
     * 
     * @return boolean true or false.
     */
    public boolean isWebCenterSpaces() {
    	// A null target type counts as not WebCenter Spaces, and the comparison is case sensitive.
    	String targetType = getTargetType();
		if (targetType == null) {
			return false;
		} else if (targetType.equals(ORACLE_WEBCENTER_TYPE)) {
			return true;
		} else {
			return false;
		}		
    }
    /**
     * Loads Worklist configuration data from an MBean, and returns the data in a
     * WorkList instance.
     * 
     * <b>Pre-Conditions:</b>
     * <ul>
     *   <li>The supplied MBean server connection is valid.</li>
     *   <li>The supplied MBean is valid.</li>
     * </ul>
     * 
     * @param mbsc the MBean server connection.
     * @param workListObjName An {@link ObjectName} instance that represents a valid MBean name.
     * @return An instance of {@link WorkList} that represents the Worklist configuration data loaded
     *         from an MBean.
     * @throws JMException
     * @throws IOException 
     */
    @Override
    protected WorkList getConfigFromMBean(MBeanServerConnection mbsc, ObjectName workListObjName)
        throws JMException, IOException {
    	
    	WorkList w = new WorkList();
    	// The connection name comes from the ObjectName key rather than from an attribute, so it
    	// is set even though MBEAN_ATTRS does not ask for it.
    	w.setConnectionName(workListObjName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));
        // The positional reads below rely on the returned list having one entry per requested
        // name, in MBEAN_ATTRS order. If an attribute cannot be read, the list is shorter and the
        // indexes no longer line up.
        AttributeList attrList = mbsc.getAttributes(workListObjName, MBEAN_ATTRS);
        
        // SOAP Server URL
        //
        Attribute propAttr = (Attribute) attrList.get(INDEX_PROP_URL);
        String propValue = (String) propAttr.getValue();
        w.setBpelSOAPURL(propValue);
        
        // policy URI
        //
        propAttr = (Attribute) attrList.get(INDEX_PROP_POLICY_URI);
        propValue = (String) propAttr.getValue();
        // Any casing of the GPA value is normalised to upper case. Every other value, null
        // included, passes through unchanged.
        if (propValue != null && !propValue.trim().isEmpty() && propValue.equalsIgnoreCase("GPA")) {
        	propValue = "GPA";
        }
        w.setPolicyURI(propValue);        
        
        
        // SSO link URL
        //
        propAttr = (Attribute) attrList.get(INDEX_PROP_LINKURI);
        propValue = (String) propAttr.getValue();
        w.setSsoLink(propValue);
        
        // Recipient SSO key alias.
        //
        propAttr = (Attribute) attrList.get(INDEX_PROP_RECIPIENT_ALIAS);
        propValue = (String) propAttr.getValue();
        w.setRecipientAlias(propValue);
        
        // Default Worklist connection.
        //
        w.setDefaultConnection(getDefaultConnection(mbsc, w));
        
        // Tasks Connection associated
        w.setTasksSelected(getTasksDefault(mbsc, w));
        // WebCenter Spaces Connection associated
        w.setWebCenterSelected(getWebCenterDefault(mbsc, w));
        
        return w;
    }
    
    /**
     * Sets Worklist configuration data from a given WorkList instance onto an MBean.
     * 
     * <b>Pre-Conditions:</b>
     * <ul>
     *   <li>The supplied MBean server connection is valid.</li>
     *   <li>The supplied MBean is valid.</li>
     * </ul>
     * 
     * @param mbsc the MBean server connection.
     * @param w An instance of {@link WorkList} that represents Worklist configuration data.
     * @param objName An {@link ObjectName} instance that represents a valid MBean name.
     * @throws JMException
     * @throws IOException 
     */
    @Override
    protected void setMBeanFromConfig(MBeanServerConnection mbsc, WorkList w, ObjectName objName)
        throws JMException, IOException {
    	AttributeList attributes = new AttributeList();
        
        // SOAP Server URL
        //
        attributes.add(new Attribute(MBEAN_PROP_URL, w.getBpelSOAPURL()));
        
        // security policy
        //
        attributes.add(new Attribute(MBEAN_PROP_POLICY_URI, w.getPolicyURI()));
        
        // SSO link URL
        //
        attributes.add(new Attribute(MBEAN_PROP_LINKURI, w.getSsoLink()));
        
        // Recipient SSO key alias.
        //
        if ("oracle/wss10_saml_token_with_message_protection_client_policy".equals(w.getPolicyURI())) {
        	// The recipient alias is written only for the SAML message protection client policy.
        	// For any other policy it is cleared to an empty string, so a stale alias does not
        	// survive a policy change. A null policy URI also clears the alias.
        	attributes.add(new Attribute(MBEAN_PROP_RECIPIENT_ALIAS, w.getRecipientAlias()));
        } else {        	
        	attributes.add(new Attribute(MBEAN_PROP_RECIPIENT_ALIAS, ""));
        }    
        
        // All four attributes are sent in one setAttributes call.
        mbsc.setAttributes(objName, attributes);
    }    
    /**
     * Reset the data in this class.
     */
    @Override
    public void reset() {
        // Call common method in parent class
        super.reset();
        // Goes through setConfigObj, so the replacement is never null.
        setConfigObj(new WorkList());
    }


    /**
     * Get and check if the worklist connection is related to ADF Config MBean.
     *  
     * Find the ADFConfig MBean object whose child object is associated with BPEL 
     * connection and set the default property value back to the Worklist Config object.
     *
     * @param mbsc the MBean server connection.
     * @param configObj the worklist config obj that is wrapped by this model class 
     * @return <code>true</code> if the ADFConfig mbean child connection name matches
     *         the Worklist connection name, <code>false</code> otherwise.
     */
    @Override
    public boolean getDefaultConnection(MBeanServerConnection mbsc, WorkList configObj) {
    	
    		// Read-only lookup: if the child MBean is missing, nothing is created and the result
    		// is false.
    		ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, 
    				WORKLIST_ADF_CONFIG_CHILD_MBEAN, 
    				WORKLIST_ADF_CONFIG_CHILD_OBJ, 
    				getTargetName(), getTargetType());
            if(adfConfigChildObjName == null) {
            	return false;
            }
	        try {
                worklistBPELConnections = (String []) mbsc.getAttribute(adfConfigChildObjName, WORKLIST_CONNECTIONNAMES_PROP);
                if (worklistBPELConnections != null) {
	             	for( String connName : worklistBPELConnections)	{
	             		if (connName != null) {
	             			// Names are trimmed before comparison, so " conn1 " matches a WorkList
	             			// connection named "conn1". A null entry is skipped.
	             			connName = connName.trim();
	             		}
	             		if( connName != null && connName.equals(configObj.getConnectionName() ) ) {
	             			String worklist = WorkplaceJMXUtil.getTranslatedMessage("WORKLIST_HEADER");
	             			configObj.getServicesSelected().add(worklist);
	             			return true;
	             		}
	             	}
	             	return false;
                } else {
                	return false;
                }
 
	        } catch (JMException e) {
	            // The return after each throwEMSystemException call only satisfies the compiler in
	            // case that method returns normally.
	            ServiceConfigModelBase.throwEMSystemException(e, null, null);
	            return false;
	        } catch (IOException e) {
	            ServiceConfigModelBase.throwEMSystemException(e, null, null);
	            return false;
	        }
    }

    /**
     * add the worklist connection to ADFConfig MBean if connection is selected or remove
     *
     *  
     * @param mbsc the MBean server connection.
     */
    @Override
    public void setDefaultConnection(MBeanServerConnection mbsc) {
    	// check if there is no need for any change because UI shows the same value as soa
        if ((getDefaultConnection(mbsc, getConfigObj()) && getConfigObj().isDefaultConnection()) ||
        	(!getDefaultConnection(mbsc, getConfigObj()) && !getConfigObj().isDefaultConnection())) {
        	return;
        }

	    // Add the mbean if should be added
	    //
        String stringClass = String.class.getName();
        
        String operation;
        Object[] objs;
        String[] paramTypes;
        // Add and remove both take the connection name as their single String argument. Only the
        // operation name differs between the two.
        if (getConfigObj().isDefaultConnection()) {
            operation = WORKLIST_ADD_PROP_METHOD;
            objs = new Object[] {getConfigObj().getConnectionName()};
            paramTypes = new String[] {stringClass};
        } else {
            operation = WORKLIST_REMOVE_PROP_METHOD;
            objs = new Object[] {getConfigObj().getConnectionName()};
            paramTypes = new String[] {stringClass};
        }
        try {
            // Unlike the read path, this may create the child MBean so that the add can succeed on
            // a fresh configuration.
            ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getOrCreateADFConfigChildMBean(mbsc, WORKLIST_ADF_CONFIG_CHILD_MBEAN, 
            		WORKLIST_ADF_CONFIG_CHILD_OBJ, getTargetName(), getTargetType());
            mbsc.invoke(adfConfigChildObjName,
                        operation, objs, paramTypes);
            // Changes made to the child MBean are validated and saved through the parent ADF
            // config MBean.
            validateAndSaveConfig(mbsc, WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc, getTargetName(), getTargetType()));
            
        } catch (JMException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        }
        
    }

    /**
     * Before the connection is deleted, every ADF config reference to it is cleared. Each flag is
     * set to false first, so the matching setter sees a mismatch with the MBean and performs the
     * removal.
     */
    @Override
    protected void deleteDependentConnections(MBeanServerConnection mbsc, ObjectName connObjName) throws JMException, IOException {
    	WorkList configObj = getConfigObj();
        if (configObj.isDefaultConnection()) {
        	configObj.setDefaultConnection(false);
        	setDefaultConnection(mbsc);
        }
        if (configObj.isTasksSelected()) {
        	configObj.setTasksSelected(false);
        	// A null connection name clears the Tasks ConnectionName attribute.
        	setTasksADFConfigConnection(mbsc, null);
        }
        if (configObj.isWebCenterSelected()) {
        	configObj.setWebCenterSelected(false);
        	setWebCenterADFConfigConnection(mbsc, null);
        }
    }
    
    
    /**
     * Find the ADFConfig MBean object whose child object is associated with BPEL 
     * connection and set the default property value back to the Worklist Config object.
     *
     * @param mbsc the MBean server connection.
     * @param w the worklist config obj that is wrapped by this model class 
     * @return <code>true</code> if the ADFConfig mbean child connection name matches
     *         the Worklist connection name, <code>false</code> otherwise.
     */
    protected boolean getTasksDefault(MBeanServerConnection mbsc, WorkList w) {
    	
        // Same matching rule as getDefaultConnection, but against the single ConnectionName
        // attribute of the Tasks child MBean. A null WorkList connection name throws a
        // NullPointerException at the equals call.
        String tasksSelectedConnection = null;
        try {
            ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, 
				TASKS_ADF_CONFIG_CHILD_MBEAN, 
				TASKS_ADF_CONFIG_CHILD_OBJ, 
				getTargetName(), getTargetType());
            if(adfConfigChildObjName == null) {
            	return false;
            }
	        tasksSelectedConnection = (String) mbsc.getAttribute(adfConfigChildObjName, TASKS_CONNECTIONNAME_PROP);
	        
	     	if (tasksSelectedConnection != null) {
	     		tasksSelectedConnection = tasksSelectedConnection.trim();
	     	}
	 		if (tasksSelectedConnection != null && w.getConnectionName().equals(tasksSelectedConnection)) {
	 			String serviceName = WorkplaceJMXUtil.getTranslatedMessage("TASK_SERVICE_NAME");
	 			w.getServicesSelected().add(serviceName);
	 			return true;
	      	}
 	         
		 	return false;
        } catch (JMException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            return false;
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            return false;
        }
    }


    /*
     * Use SOA/BPEL for tasks or not 
     * add the BPEL connection to ADFConfig MBean if connection is selected or remove
     *
     * @param mbsc the mbean server connection
     * @param connectionName the BPEL connection name
     */
    protected void setTasksADFConfigConnection(MBeanServerConnection mbsc, String connectionName) {
        try {
	    	// check if there is no need for any change because UI shows the same value as soa
	        if ((getTasksDefault(mbsc, getConfigObj()) && getConfigObj().isTasksSelected()) ||
	        	(!getTasksDefault(mbsc, getConfigObj()) && !getConfigObj().isTasksSelected())) {
	        	return;
	        }
	        ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getOrCreateADFConfigChildMBean(mbsc,
	        		TASKS_ADF_CONFIG_CHILD_MBEAN,
	        		TASKS_ADF_CONFIG_CHILD_OBJ, 
	        		getTargetName(), getTargetType());
	    	mbsc.setAttribute(adfConfigChildObjName, 
	    			new Attribute(TASKS_CONNECTIONNAME_PROP, connectionName));
	    	validateAndSaveConfig(mbsc, WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc, getTargetName(), getTargetType()));
        } catch (JMException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        }
        
    }

    /*
     * Check whether the WebCenter Spaces SOA connection matches the worklist
     * connection, and if so record it among the selected services.
     *
     * @param mbsc the mbean server connection
     * @param w the worklist config obj
     * @return true if the connection names match, false otherwise
     */
    private boolean getWebCenterDefault(MBeanServerConnection mbsc, WorkList w) {
        // Matches the trimmed SoaConfigConnectionName attribute of the Spaces child MBean. A
        // missing MBean or a null attribute counts as not selected.
        String wcSelectedConnection = null;
        try {
            ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, 
				WEBCENTER_ADF_CONFIG_CHILD_MBEAN
				, WEBCENTER_ADF_CONFIG_CHILD_OBJ
                , getTargetName()
                , getTargetType());
            if(adfConfigChildObjName == null) {
            	return false;
            }
	     	wcSelectedConnection = (String) mbsc.getAttribute(adfConfigChildObjName, MBEAN_SOACONNECTION_PROP);
	     	if (wcSelectedConnection == null) {
	     		return false;
	     	}
	     	wcSelectedConnection = wcSelectedConnection.trim();
		    if (w.getConnectionName().equals(wcSelectedConnection)) {
 			    String serviceName = WorkplaceJMXUtil.getTranslatedMessage("COMMUNITY_APP_SUMMARY_HEADER");
 			    w.getServicesSelected().add(serviceName);
 			    return true;
	      	}
		 	return false;
        } catch (JMException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            return false;
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            return false;
        }
    }

    /**
     * Use SOA/BPEL for webcenter or not 
     * add the BPEL connection to ADFConfig MBean if connection is selected or remove
     *
     * @param mbsc the mbean server connection
     * @param connName the BPEL connection name
     */
    protected void setWebCenterADFConfigConnection(MBeanServerConnection mbsc, String connName) {
        try {
	    	// check if there is no need for any change because UI shows the same value as soa
	        if ((getWebCenterDefault(mbsc, getConfigObj()) && getConfigObj().isWebCenterSelected()) ||
	        	(!getWebCenterDefault(mbsc, getConfigObj()) && !getConfigObj().isWebCenterSelected())) {
	        	return;
	        }
	        ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getOrCreateADFConfigChildMBean(
	        		mbsc, WEBCENTER_ADF_CONFIG_CHILD_MBEAN,
	        		WEBCENTER_ADF_CONFIG_CHILD_OBJ,
	        		getTargetName(),
	        		getTargetType());
	    	mbsc.setAttribute(adfConfigChildObjName,
	    			new Attribute(MBEAN_SOACONNECTION_PROP, connName));

	    	validateAndSaveConfig(mbsc, WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc, getTargetName(), getTargetType()));
        } catch (JMException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
        }
        
    }
    /**
     * Test connection for given URL
     * @param urlStr the URL to test the connection
     * @return boolean value of the test result
     */
    public boolean testConnection(String urlStr) throws Exception {
		// A malformed URL throws here, outside the try block, so the caller sees the exception
		// instead of a false result.
		URL url = new URL(urlStr);
		HttpURLConnection conn = null;
		try  {
			conn = (HttpURLConnection) url.openConnection();
			int responseCode = conn.getResponseCode();
		// A 404, an unparseable response (reported as -1) or any 4xx or 5xx code counts as a
		// failure. 1xx, 2xx and 3xx count as success, and any exception during connect counts as
		// failure.
		if (responseCode == HttpURLConnection.HTTP_NOT_FOUND || responseCode == -1) {
			return false;
		} else if ( responseCode >= HttpURLConnection.HTTP_BAD_REQUEST ) {
			return false;
		}
		} catch (Exception e) {
				return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return true;
    }

    /**
     * Test connection for given host and port in the URL
     * @param host Host name to test
     * @param port Port number to test
     * @return boolean value of the test result
     */
    public boolean testConnection(String host, int port) throws Exception {
		Socket socket = null;
		try  {
        	// Connect timeout in milliseconds. An unreachable port therefore fails after about 2
        	// seconds instead of the OS default.
        	int timeout = 2000;
        	socket = new Socket();
        	InetSocketAddress endPoint = new InetSocketAddress(host, port);
        	// A host that cannot be resolved fails immediately, without trying to connect.
        	if( ! endPoint.isUnresolved() ) {
        		try {
        			socket.connect(endPoint, timeout);
        			return true;
        		}
        		catch( Exception se) {
        			return false;
        		}
        		finally {
        			// The socket is closed whatever the connect outcome, and a failure while
        			// closing is ignored so it cannot change the result.
        			if( socket != null ) {
        				try{
        					socket.close();
        				} catch (IOException e) {
        				}
        			}
        		}
        	} else {
        		return false;
        	}
		} catch (Exception e) {
			return false;
		}
    }
}

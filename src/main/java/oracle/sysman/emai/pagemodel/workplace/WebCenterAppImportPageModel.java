package oracle.sysman.emai.pagemodel.workplace;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceAppMsg;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/**
 * This page model provides dynamic data to the
 * WebCenter application import page.
 */
public class WebCenterAppImportPageModel extends EMASObject implements TemplateModelCustomization {
	/**
	 * Standard static logging reference
	 */
	@SuppressWarnings("hiding")
  private static final Logger s_log = Logger.getLogger(WebCenterAppImportPageModel.class, WorkplaceMsg.class.getName());
	
	/**
	 * Lifecycle MBean Object Name. 
	 */
	private static final String LIFECYCLE_MBEAN_OBJECT_NAME = "oracle.webcenter.lifecycle:name=LifecycleManager,type=LifecycleManager";
	
	/**
	 * Creates a new import instance.
	 */
	private static final String CREATE_IMPORT_INS_METHOD = "createImportInstance";

  /**
   * MBean that refreshes the group space cache
   */
  private static final String REFRESH_GROUP_SPACE_REPOSITORY_MBEAN_NAME_PATTERN = "oracle.webcenter.community:name=RefreshGroupSpaceRepositoryMXBeanImpl," +
  "type=RefreshGroupSpaceRepositoryMXBeanImpl";
  /**
   * Operation that refreshes the group space cache
   */
  private static final String REFRESH_GROUP_SPACE_METHOD = "refreshGroupSpaceCache";
  
  /**
   * MBean that refreshes the space template cache
   */
  private static final String REFRESH_SPACE_TEMPLATE_REPOSITORY_MBEAN_NAME_PATTERN = "oracle.webcenter.community:name=RefreshSpaceTemplateRepositoryMXBeanImpl," +
      "type=RefreshSpaceTemplateRepositoryMXBeanImpl";
  
  /**
   * Operation that refreshes the space template cache
   */
  private static final String REFRESH_SPACE_TEMPLATE_METHOD = "refreshSpaceTemplateCache";
  
  
	/**
	 * Bean name in which workplace pagemodel resides. Used for
	 * Accessing bean from adfbc and page fragments
	 */
	public static final String BEAN_NAME = "viewScope.emai_pagemodel_workplace_WebCenterAppImportPageModel";
	
	/**
	 * Header for the page, contains some instructional string
	 */
	private String pageHeader;

	/**
	 * Imports a WebCenter application archive into WebCenter through the
	 * lifecycle MBeans and then refreshes the space caches.
	 * Errors are passed to WorkplaceJMXUtil.handleMBeanException.
	 * @param importArchiveFile the archive to import.
	 */
	public void doImport(String importArchiveFile) {
	    // These three start as null so the finally block can tell how far the import got;
	    // destroyExportInstance skips cleanup while any of them is still null.
	    MBeanServerConnection   mbscDirect = null;
	    ObjectName              importerOName = null;
	    String                  importInstanceNameString = null;
		try {
		    /*
		    * Create MBeanServerConnection to be used for all "managed" operations
		    */
		    mbscDirect = this.getMasConn();
		    
		    /*
		    * Create an MBean name pattern for the lifecycle MBean at the
		    * target's location.
		    */
		    ObjectName importerObjBaseName = new ObjectName(LIFECYCLE_MBEAN_OBJECT_NAME + 
                                                        (WorkplaceJMXUtil.appendLocationAttr(this.getTargetName(), this.getTargetType()))); 	    
		    // Appending ",*" turns the name into a pattern, so MBeans that carry extra key
		    // properties beyond the lifecycle name and location still match.
		    ObjectName  importMBeanNamePattern = new ObjectName(importerObjBaseName.toString() + 
		                                                        ",*");		    
		    /*
		    * Use the MAS MBeanServerConnection to do the name query.
		    */
		    Set<ObjectName> importObjMBeanNames = mbscDirect.queryNames(importMBeanNamePattern, null);
		    // Only the first match is used. If the query matches nothing, next() throws
		    // NoSuchElementException, which the generic Exception handler passes on to
		    // handleMBeanException.
		    Iterator itr = importObjMBeanNames.iterator();    
		    
		    /* Take the one and only expected instance */
		    importerOName = (ObjectName)itr.next();

		    /*
		    * Create a new import instance.
		    * 
		    * This creates a new Import instance. The return is 
		    * the string we can use to interact with this instance
		    * via its MBean.
		    */
		    importInstanceNameString = (String)mbscDirect.invoke(importerOName,
		                                                     CREATE_IMPORT_INS_METHOD,
		                                                     new Object[]{},
		                                                     new String[]{});

		    /*
		    * From the string name of the import instance we can
		    * construct a long MBean name which defines the new import
		    * instance.
		    */
		    ObjectName importInstanceBaseName = new ObjectName(importInstanceNameString); 	    
		    // The instance name returned by createImportInstance is widened to a pattern the same
		    // way, so the query matches the instance MBean whatever further key properties it
		    // carries.
		    ObjectName importInstanceMBeanNamePattern = new ObjectName(importInstanceBaseName.toString() + 
                                                                ",*");		    
		    
		    /*
		     * Again use MAS Connection to do name QUERY    
		     */ 	    
		    Set<ObjectName> importInstMBeanNames = mbscDirect.queryNames(importInstanceMBeanNamePattern, null); 
		    // An empty result makes next() throw. The finally block still destroys the instance,
		    // because importInstanceNameString was already set.
		    Iterator itrt = importInstMBeanNames.iterator();

		    /*
		    * Take the single matching MBean for use in the
		    * subsequent operation calls.
		    */
            ObjectName importInstanceOName = (ObjectName)itrt.next();

		    /*
		    * Prepare the import MBean for further processing.
		    * 
		    * The instance of the import MBean on startImport()
		    * returns a String that is subsequently used by several
		    * operations to identify the import.
		    */
            String fileHandle = (String)mbscDirect.invoke(importInstanceOName,
                                      "startImport",
                                      new Object[]{},
                                      new String[]{});
            
            /*
            * Read the contents of the archive into the import in chunks.
            * The signature array identifies the putBytes operation.
            */
            InputStream inStream = new FileInputStream(importArchiveFile);
            // A null chunk marks end of stream. The loop sends each non-null chunk with putBytes
            // in file order, and the server sees the archive as the concatenation of those chunks.
            byte[] bytes;
            
            // The stream is closed in this inner finally even if a putBytes call fails. The outer
            // catch blocks then handle the exception.
            try {
                do {
                    bytes = read(inStream);
                    
                    if (bytes != null) {
                        mbscDirect.invoke(importInstanceOName, 
                                      "putBytes", 
                                      new Object[]{fileHandle, bytes}, 
                                      new String[]{String.class.getName(), "[B"});
                    }
                    
                } while (bytes != null);
            } finally {
                inStream.close();
            }
            
            /*
             * Perform the import
             */
            mbscDirect.invoke(importInstanceOName,
                    "doImport",
                    new Object[]{fileHandle},
                    new String[]{String.class.getName()});
            
            // The cache refreshes run only after doImport has returned without throwing. Any
            // failure before this point skips both refreshes.
            String refreshGsMbName = getRefreshGroupSpaceRepositoryMBeanName();
            String refreshTempMbName = getRefreshSpaceTemplateRepositoryMBeanName();
            ObjectName refreshGsMbOName = new ObjectName(refreshGsMbName + ",*");		    
            ObjectName refreshTempMbOName = new ObjectName(refreshTempMbName + ",*");
                    // Use MAS to anticipate the existing MBean name at this location
            Set<ObjectName> refreshGsMbeanNames = mbscDirect.queryNames(refreshGsMbOName, null);
            
            Iterator itrm = refreshGsMbeanNames.iterator();
                    // There should be only one match... but we isolate it
            ObjectName refreshGsMbeanName = (ObjectName)itrm.next();
            // The first argument is a null String array. The signature array gives its type
            // explicitly, because a null value cannot identify the operation signature on its own.
            mbscDirect.invoke(refreshGsMbeanName, REFRESH_GROUP_SPACE_METHOD, new Object[]{null, "all", Boolean.TRUE, Boolean.TRUE},
                  new String[]{"[Ljava.lang.String;", "java.lang.String", "java.lang.Boolean", "java.lang.Boolean"});  
            
            s_log.finer("finished calling refreshGroupSpaceCache");
            
            // The space template refresh runs only after the group space refresh succeeds. An
            // exception from the first refresh skips this one.
            Set<ObjectName> refreshTempMbeanNames = mbscDirect.queryNames(refreshTempMbOName, null);
               
            Iterator itrs = refreshTempMbeanNames.iterator();
            ObjectName refreshTempMbeanName = (ObjectName)itrs.next();
            mbscDirect.invoke(refreshTempMbeanName, REFRESH_SPACE_TEMPLATE_METHOD, new Object[]{null, "all", Boolean.TRUE, Boolean.TRUE},
                  new String[]{"[Ljava.lang.String;", "java.lang.String", "java.lang.Boolean", "java.lang.Boolean"});   
            s_log.finer("finished calling refreshSpaceTemplateCache");
		
		} catch (MalformedObjectNameException e) {
		    WorkplaceJMXUtil.handleMBeanException(e);
		} catch (InstanceNotFoundException e) {
		    WorkplaceJMXUtil.handleMBeanException(e);
		} catch (MBeanException e) {
		    WorkplaceJMXUtil.handleMBeanException(e);
		} catch (ReflectionException e) {
		    WorkplaceJMXUtil.handleMBeanException(e);
		} catch (IOException e) {
		    WorkplaceJMXUtil.handleMBeanException(e);
		} catch (Exception e) {
		    WorkplaceJMXUtil.handleMBeanException(e);		
		} finally {
		    /*
		     * Remove the import instance. The result of this operation is ignored.
		     */			
		    destroyExportInstance(mbscDirect,
		                          importerOName,
		                          importInstanceNameString);
		}
	}

	/**
	 * Removes the import instance created during this bean activation.
	 * Any exceptions thrown by this operation are logged 
	 * but not propagated.
	 */	
	private void destroyExportInstance(MBeanServerConnection mbsc,
                                                         ObjectName importerOName,
                                                         String importInstanceName) {
		// Cleanup failures are only logged, so an error here never hides the exception already
		// handled in doImport.
		try {
		    /*
		     * If we did not create an instance then there is no
		     * instance to destroy!
		     */
		    if (mbsc == null) return;
		    // A null importerOName means the lifecycle MBean lookup never finished, so no instance
		    // was ever created.
		    if (importerOName == null) return;
		    // A null name means createImportInstance never returned one, so there is nothing to
		    // destroy.
		    if (importInstanceName == null) return;
		    
		    mbsc.invoke(importerOName,
		                "destroyInstance",
		                new Object[]{importInstanceName},
		                new String[]{String.class.getName()});
		} catch (Exception e) {
		    // importInstanceName may be null in this message when mbsc or importerOName was the
		    // value that was missing.
		    s_log.severe("EM-02005", importInstanceName, e);
		}
	}	
	
	/**
	 * Reads the next chunk of up to 128 KB from the inStream
	 * @param inStream InputStream from which bytes are read
	 * @return byte array containing bytes read from stream, or null at end of stream
	 * @throws IOException if stream cannot be read
	 */
	private static byte[] read(InputStream inStream) throws IOException {
		// A fresh 128 KB buffer (131072 bytes) is allocated on each call, so the arrays already
		// sent with putBytes are never reused.
		byte[] bytes = new byte[128*1024];
		
		int numReadBytes = inStream.read(bytes); 
			
		// read returns -1 only at end of stream. A return of 0 is not possible here, because the
		// buffer length is never zero.
		if (numReadBytes < 0) return null;
			
		// A short read is trimmed to its exact length so that no trailing zero bytes are sent. For
		// example, a 200 KB file arrives as one 131072-byte chunk followed by one 73728-byte
		// chunk.
		if (numReadBytes < bytes.length) {
			byte[] readBytes = new byte[numReadBytes];
				
			System.arraycopy(bytes, 0, readBytes, 0, numReadBytes);
				
			bytes = readBytes;
		}
			
		return bytes;    
	}
    
	/**
	 * Defines the page title
	 */	
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
    {      
        // The title comes from WorkplaceAppMsg, while the header below uses WorkplaceMsg. The two
        // keys live in different bundles.
        ResourceBundle rb = ResourceBundle.getBundle(WorkplaceAppMsg.class.getName(), getLocale());
        ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(rb.getString("COMMUNITY_APPLICATION_IMPORT")));
        return ptm;
    }
    
    /**
     * @return String the header text for Workplace Application import page
     */
    public String getPageHeader()
    {
      ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
      // The header is rebuilt on every call, so it follows changes to the locale and the target
      // name. The field only caches the last value.
      pageHeader = MessageFormat.format(rb.getString("WORKPLACE_HOMEPAGE_HEADER"), 
                                                    getTargetName(),
                                                    rb.getString("WORKPLACE_TARGET_NAME")); 
      return pageHeader;
    }
    
    /**
     * returns canonical MBean name for the group space refresh MBean
     * @return canonical MBean name 
     * @throws TargetException on error from call to TargetInfoViewUtil 
     */
    private String getRefreshGroupSpaceRepositoryMBeanName() throws TargetException {
        // The result is the fixed pattern, then the location attributes, then ",ApplicationName="
        // and the simple application name. The caller appends ",*" to make it a query pattern.
        StringBuffer mbeanName = new StringBuffer(); 
        String targetName = this.getTargetName();
        String targetType = this.getTargetType();
        String applicationName = TargetInfoViewUtil.getSimpleAppName(targetName, targetType);
        String locationAttr = WorkplaceJMXUtil.appendLocationAttr(targetName, targetType);

        /* name is
         * oracle.webcenter.community:name=RefreshGroupSpaceRepositoryMXBeanImpl,type=RefreshGroupSpaceRepositoryMXBeanImpl
         * followed by the location attributes and the application name
         */
        mbeanName.append(REFRESH_GROUP_SPACE_REPOSITORY_MBEAN_NAME_PATTERN);
        // appendLocationAttr supplies its own leading text. This code adds no separator before it.
        mbeanName.append(locationAttr);
        mbeanName.append(",ApplicationName=");
        mbeanName.append(applicationName);        

      return mbeanName.toString();     
    }
    
    
    /**
     * returns canonical MBean name for the space template refresh MBean
     * @return canonical MBean name 
     * @throws TargetException on error from call to TargetInfoViewUtil 
     */
    private String getRefreshSpaceTemplateRepositoryMBeanName() throws TargetException {
        // This builds the same layout as getRefreshGroupSpaceRepositoryMBeanName, but starts from
        // the space template MBean name.
        StringBuffer mbeanName = new StringBuffer(); 
        String targetName = this.getTargetName();
        String targetType = this.getTargetType();
        String applicationName = TargetInfoViewUtil.getSimpleAppName(targetName, targetType);
        String locationAttr = WorkplaceJMXUtil.appendLocationAttr(targetName, targetType);

        /* name is
         * oracle.webcenter.community:name=RefreshSpaceTemplateRepositoryMXBeanImpl,type=RefreshSpaceTemplateRepositoryMXBeanImpl
         * followed by the location attributes and the application name
         */
        mbeanName.append(REFRESH_SPACE_TEMPLATE_REPOSITORY_MBEAN_NAME_PATTERN);
        mbeanName.append(locationAttr);
        mbeanName.append(",ApplicationName=");
        mbeanName.append(applicationName);        

      return mbeanName.toString();     
    }
}

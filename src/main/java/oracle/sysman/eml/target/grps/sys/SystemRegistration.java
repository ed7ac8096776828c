/*
 * Registers a system target type's home-page regions and command-line handlers from a plugin's XML
 * metadata. validateXml parses the file with external entity and DTD loading turned off,
 * unmarshals it through JAXB into a SystemUiIntegration, and stores the result in a field that
 * parse reads immediately afterwards. That makes the logger, plugin id and parsed document
 * per-instance state shared between calls. parseAndInsert turns each region into an
 * EM_SYSTEM_UI_REG_OBJ struct, rejects negative or duplicate add-region display orders, packs
 * handler verb/class pairs, and calls em_groups_ui.add_system_regions once, then commits. The
 * SQLOutputContext parse, getDoc and generateResource throw EMMethodNotImplementedException.
 */
package oracle.sysman.eml.target.grps.sys;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.sys.systemJaxb.EmcliHandler;
import oracle.sysman.eml.target.grps.sys.systemJaxb.EmcliIntegration;
import oracle.sysman.eml.target.grps.sys.systemJaxb.General;
import oracle.sysman.eml.target.grps.sys.systemJaxb.Region;
import oracle.sysman.eml.target.grps.sys.systemJaxb.SystemUiIntegration;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Document;

public class SystemRegistration extends AbstractMetadataService {

	private static final Category log = Category.getInstance(SystemRegistration.class);
	Logger m_log = null;
	EMPluginId m_emPluginId;
	/**
	 * Set by validateXml on success; parse reads it right after validation.
	 */
	SystemUiIntegration m_sysRegionIntegration;

	/**
	 * Selects the targetType attribute of the general element as the instance id; the version and
	 * display XPaths are passed as null.
	 */
	private static final String ID_XPATH = "/systemUiIntegration/general/@targetType";
	private static final String DISPLAY_XPATH = null;
	private static final String VERSION_XPATH = null;

	/**
	 * Region type codes sent to the procedure: "add" in any case maps to A, and every other region
	 * type value maps to D.
	 */
	static final String REGION_TYPE_ADD = "A"; 
	static final String REGION_TYPE_REMOVE = "D"; 

	/**
	 * Booleans are passed to the stored procedure and the region structs as these integers.
	 */
	public static final int TRUE = 1;
	public static final int FALSE = 0;
	
	
	public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
			EMConfigMode mode, SQLOutputContext sqlContext, Logger logger, ProgressListener pl)
	throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException,
	EMMethodNotImplementedException 
	{
		throw new EMMethodNotImplementedException();
	}
	
	public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
			EMConfigMode mode, Connection conn, Logger logger, ProgressListener pl)
	throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException,
	EMMethodNotImplementedException 
	{
   // Logger and plugin id are stored before validation, which stores them again.
   m_log = logger;
	 m_emPluginId = plugin.getPluginId();
	 try
     {
        validateXml(xmlFile, m_emPluginId, instanceSdkLevel,logger);
        m_log.info("Registering the target privileges for  " + m_emPluginId.toString());
        EmcliIntegration emcliIntg = m_sysRegionIntegration.getEmcliIntegration();
        List<EmcliHandler> handlers = null;
        // handlers stays null when there is no emcliIntegration element or it has no handler list;
        // parseAndInsert then sends an empty handler array.
        if(emcliIntg != null && emcliIntg.getEmcliHandler() != null)
        	handlers = emcliIntg.getEmcliHandler();
        parseAndInsert(conn,m_sysRegionIntegration.getGeneral(),
        	       m_sysRegionIntegration.getRegion(), handlers,logger);
        m_log.info("Successfully registered the target privilegese with EM authorization service");
       
     }
     catch (Exception e)
     {
       // Any failure, validation errors included, is rethrown as a registration failure with the
       // exception's toString as its message.
       throw new EMMetadataRegistrationFailureException(e.toString(), e);
     }
	}
	
	public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
			Logger logger, ProgressListener pl)
	throws EMMetadataValidationFailureException, EMMethodNotImplementedException 
	{
		logger.log(Level.SEVERE, "Method not implemented");
		throw new EMMethodNotImplementedException();
	}

	public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
			OutputStream outFileStream, Logger logger, ProgressListener pl)
	throws EMMetadataValidationFailureException, EMMethodNotImplementedException 
	{
		logger.log(Level.SEVERE, "Method not implemented");
		throw new EMMethodNotImplementedException();
	}

	public void deleteMetadata(EMPlugin plugin, Connection conn, Logger logger,ProgressListener pl) 
	throws SQLException 
	{
		boolean shouldCommit = true;

	    EMPluginId emPluginId = plugin.getPluginId();
	}

	public void deleteMetadataInstance(File xmlFile, EMPlugin plugin,
			Connection conn, Logger logger, ProgressListener pl)
	throws EMMetadataValidationFailureException, EMMetadataRegistrationFailureException,
	EMMethodNotImplementedException
	{
		
	}

	/**
	 * Validates the file and, on success, returns the metadata instance ids built from ID_XPATH.
	 */
	public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
			Connection conn, Logger logger, ProgressListener pl)
	throws EMMetadataValidationFailureException, EMMethodNotImplementedException {
		// Determine the plugin id for this registration
	    EMPluginId pluginId = plugin.getPluginId();

	    // Validate the xml
	    validateXml(xmlFile, pluginId, instanceSdkLevel,logger);

	    try
	    {
	      // get the indices for this metadata instance.
	      return EMMetadataInstanceID.createUsingXPaths(xmlFile, ID_XPATH,
	                                                    VERSION_XPATH,
	                                                    DISPLAY_XPATH);
	    } 
	    catch (Exception ex)
	    {
	      // XPath extraction failures become validation failures that keep the original message
	      // and cause.
	      throw new EMMetadataValidationFailureException(ex.getMessage(), ex);
	    }

	}
	
	private boolean validateXml(File xmlFile, EMPluginId pluginId,
			EMSDKLevel instanceSdkLevel, Logger logger) 
	throws EMMetadataValidationFailureException,
	EMMethodNotImplementedException 
	{
		// Side effect: replaces the shared logger and plugin id, and on success the unmarshalled
		// document.
		m_log = logger;
		m_emPluginId = pluginId;

		try
		{
			JAXBContext jaxbContext = JAXBContext.newInstance("oracle.sysman.eml.target.grps.sys.systemJaxb");
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Namespace awareness keeps element namespaces in the DOM so the JAXB unmarshaller can
			// match them to the bound classes.
			dbf.setNamespaceAware(true);
			// do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references are left unexpanded as well, which completes the external-entity
			// restrictions above.
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(xmlFile);
	      
			if(xmlFile.exists())
			{
				m_log.log(Level.FINE, xmlFile.getAbsolutePath());
			}
			else
			{
				throw new EMMetadataValidationFailureException(
				"File " + xmlFile.getAbsolutePath() + " not found. ");
			}

			// JAXB unmarshals from the DOM built by the restricted parser, so it does not read the
			// file itself.
			m_sysRegionIntegration =  (SystemUiIntegration)unmarshaller.unmarshal(doc);
			return true;
		}
		catch (Exception ex)
		{
			throw new EMMetadataValidationFailureException(ex.toString());
		}                                 
	}

	/**
	 * Builds one struct per region and checks display orders before any database call. It then
	 * sends the general flags, the region array and the handler pairs to the stored procedure in a
	 * single call and commits. On SQLException it closes the statement, rolls back and rethrows.
	 */
	private void parseAndInsert( Connection conn,
					 		 	   General general, List regionList, List<EmcliHandler> handlers, Logger logger)throws Exception
	{
		OracleCallableStatement stmt = null;
		General generalInfo = general; 
		Map checkDisplayOrder = new HashMap();
		
		try{
				int regionListLen = 0;
		
				if(regionList != null)
					regionListLen = regionList.size();
			
				// Sized to the region count; with no regions an empty array is still built and
				// passed as parameter 6.
				STRUCT[] strs = new STRUCT[regionListLen];

				int maxDisplayOrder = 0;
				int totalAddRegion = 0;
				for(int i = 0; i < regionListLen; i++)
				{
					Region region = (Region)regionList.get(i);
					String regtype = "add".equalsIgnoreCase(region.getRegionType().value()) ? REGION_TYPE_ADD : REGION_TYPE_REMOVE;
					
					boolean isMandatory = false; 
					// Mandatory only when the attribute is present and exactly "true"; it is sent
					// as 1 or 0.
					if ((region.getMandatory() != null) && "true".equals(region.getMandatory().value()))
						isMandatory = true;
					
					// Attribute order must match the database type EM_SYSTEM_UI_REG_OBJ's
					// attribute order.
					strs[i] = JDBCUtil.getStruct(
							                		conn, 
							                	 	"EM_SYSTEM_UI_REG_OBJ", 
							                		new Object[]{
							                						 generalInfo.getTargetType(),
							                						 region.getTaskFlowId(), 
							                						 region.getTitleDefText(), 
							                						 region.getTitleResBundle(), 
							                						 region.getTitleNlsId(),
							                						 regtype, 
							                						 isMandatory ? TRUE : FALSE, 
							                						 region.getDisplayOrder(), 
							                						 region.getHeight()
							                					    }
							                	);
					// Display orders are tracked as strings, so the map key for order 3 is "3".
					String regOrder = "" + region.getDisplayOrder();
					// A negative order aborts with the localized NEGATIVE_ORDER text before the
					// stored procedure has run.
					if(region.getDisplayOrder()<0){
						ResourceBundle bundle = ResourceBundle.getBundle(GroupsMsg.class.getName(), Locale.getDefault());
					    String nls=bundle.getString("NEGATIVE_ORDER");
						logger.log(Level.WARNING, " Negative  Display Order " + regOrder);
						throw new Exception(nls);
					}
					// Only add regions must have unique orders. With orders 1, 2, 1 all of type
					// add, the third finds "1" already recorded and fails with NOT_UNIQUE_ORDER. A
					// D region reusing order 1 passes, because the else branch skips D.
					if((checkDisplayOrder.get(regOrder) == null) && "A".equals(regtype))
					{
						checkDisplayOrder.put(regOrder,regOrder);
						totalAddRegion++;
						if(maxDisplayOrder < region.getDisplayOrder())
							maxDisplayOrder = region.getDisplayOrder();
						
					}
					else if(!"D".equals(regtype)){
						 ResourceBundle bundle = ResourceBundle.getBundle(GroupsMsg.class.getName(), Locale.getDefault());
					      String nls=bundle.getString("NOT_UNIQUE_ORDER");
						logger.log(Level.WARNING, " Duplicate Display Order " + regOrder);
						throw new Exception(nls);
					}
				}
				// Parameters: 1 target type, 2 default layout, 3 top-level flag, 4
				// create-from-systems flag, 5 optional-regions flag, 6 region array, 7 handler
				// pairs.
				stmt = (OracleCallableStatement)conn.prepareCall(
			                                                   "BEGIN em_groups_ui.add_system_regions(?,?,?,?,?,?,?); END;");

					// Top-level and optional-region flags default to true unless the attribute is
					// exactly "false"; create-from-systems defaults to false unless it is exactly
					// "true".
					boolean isTopLvlTarget =true; 
					if ((generalInfo.getTopLevelTarget() != null) && "false".equals(generalInfo.getTopLevelTarget().value()))
						isTopLvlTarget = false;

					boolean includeOptionalRegions =true; 
					if ((generalInfo.getShowOptionalRegions() != null) && "false".equals(generalInfo.getShowOptionalRegions().value()))
						includeOptionalRegions = false;
					
					boolean showInCreateSys =false; 
					if ((generalInfo.getAllowCreateFromSystemsUi() != null) && "true".equals(generalInfo.getAllowCreateFromSystemsUi().value()))
						showInCreateSys = true;
					
				ARRAY emcliImpl = null;
				String[][] hndls = (String[][]) null;
				Vector<String[]> handlerAr;
				String[] pair;
				// Each handler becomes a [parent verb, implementation class] pair, so two handlers
				// give a 2x2 array.
				if (handlers != null) {
					handlerAr = new Vector<String[]>();
					for (EmcliHandler handler : handlers) {
						pair = new String[2];
						pair[0] = handler.getParentVerb().value();
						pair[1] = handler.getImplementationClass();
						handlerAr.add(pair);
					}
					hndls = new String[handlerAr.size()][2];
					handlerAr.copyInto(hndls);
				}
				// With no handlers a 0x0 array is used, so an array object is still built for
				// parameter 7.
				if(hndls==null)
					hndls= new String[0][0];

				emcliImpl = JDBCUtil.getArray(conn, "SMP_EMD_NVPAIR_ARRAY",
						hndls);
 
				stmt.setString(1,generalInfo.getTargetType());
				stmt.setString(2,generalInfo.getDefaultLayout());
				stmt.setInt(3,isTopLvlTarget ? TRUE : FALSE );
				stmt.setInt(4, showInCreateSys ? TRUE : FALSE);
				stmt.setInt(5, includeOptionalRegions ? TRUE : FALSE);
		
				ARRAY rgns = null;
				if(regionListLen >= 0)
				{
					rgns = JDBCUtil.getArray(conn, "EM_SYSTEM_UI_REG_ARR", strs);
				}
		     
				stmt.setARRAY(6,rgns);
				stmt.setARRAY(7,emcliImpl);
				stmt.execute();
				// Committed only after the procedure succeeds, so regions and handlers are stored
				// in one transaction.
				conn.commit();
				JDBCUtil.close(stmt);
		}
		catch(SQLException sqle)
		{
				// Only SQLException reaches this rollback path; the display-order exceptions above
				// are thrown before any statement is executed.
				if (stmt != null)
					JDBCUtil.close(stmt);
				conn.rollback();
				throw sqle;
		}
	}
}

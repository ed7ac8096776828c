/*
 * Backs the destination page of the PDB unplug flow by reading and writing the page's choices
 * straight through to the single PDBUnplugBean held by the inherited data bean, so getters and
 * setters here share that one object rather than local fields. The dump location type picks
 * software library (0) or file system (1) output. The dump type picks archive (0), datafile backup
 * set (1) or metadata only (2). On Next, doLocalValidation runs before any software library
 * staging paths are generated, and getValidationRequestSteps builds the remote space and
 * file-attribute checks for the chosen locations.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbcreate.FileAttributesCustomOptions;

/**
 * Relies on inherited accessors for the data bean, config bundle and repository connection, which
 * every method below uses.
 */
public class UnplugPDBDestinationPageModel extends UnplugPDBPageModel
{
   private static final Logger s_log = Logger.getLogger(UnplugPDBDestinationPageModel.class);
   
   /**
    * Component names must be shorter than this; doLocalValidation rejects any name of 64 or more
    * characters, whether typed or generated.
    */
   private final int MAX_CHARS_SWLIB_COMPONENT_NAME = 64;
   /**
    * Caps apply only when a generated component name is still too long after domain stripping;
    * with both parts capped, the name is at most 31 + 1 + 31 = 63 characters, under the 64 limit.
    */
   private final int MAX_CHARS_CDB_TARGET_NAME = 31;
   private final int MAX_CHARS_PDB_TARGET_NAME = 31;            

   /**
    * Instantiates a new unplug pdb destination page model.
    */
   public UnplugPDBDestinationPageModel()
   {
	   //Populate temp storage location from repository DB
	   String stageLocation = getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation();
	   // A stage location already in the bean is kept; only a null or blank one is replaced with
	   // the host's default temp path.
	   if( stageLocation == null || stageLocation.trim().isEmpty() )
	   {
		   try {
			   // The default temp path is looked up through the repository connection for the
			   // reference CDB's host target.
			   stageLocation = ConfigUtil.getDefaultTempPath(EMExecutionContext.getExecutionContext().getConnection(), getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB().getHostTargetName());
		   } 
		   catch(SQLException sqle)
		   {
			   // On failure only a warning is logged, and the original null or blank value is
			   // still stored by the setter below.
			   s_log.warning("Error while getting connection from EMContext.", sqle);
		   }
		   setStageLocation(stageLocation);
	   }
   }

   /**
    * Persistence is delegated to the unplug bean; failures are logged and rethrown unchanged so
    * the caller still sees them.
    */
   @Override
   public void write() throws Exception
   {
      try
      {
         PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
         bean.writeDestinationData();
      }
      catch (Exception e)
      {
         s_log.severe("Error writing Unplug PDB destination data : ", e);
         throw e;
      }
   }

   /**
    * Mirrors write(): the bean loads its own destination fields, and any failure is logged and
    * rethrown.
    */
   @Override
   public void read() throws Exception
   {
      try
      {
         PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
         bean.readDestinationData();
      }
      catch (Exception e)
      {
         s_log.severe("Error reading Unplug PDB destination data : ", e);
         throw e;
      }
   }

   /**
    * Validation runs first, so an invalid page throws before any path is set. For software library
    * output, paths are built under the temp stage location with a millisecond prefix: stage
    * "/stage" and ts 12345 give "/stage/12345_arc.tar.gz" for an archive, or
    * "/stage/12345pdb_template.xml" and "/stage/12345rman_bkup.dfb" for a backup set. Returns
    * null.
    */
   @Override
   public String onNext() throws Exception
   {
	   PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
	   //do any additional validations
	   doLocalValidation();
	   
	   //If dump type is swlib component, set the arc/pdb templ/rman back up stage location to swlib. 
	   //so that swlib can populate the actual file names appropriately.
	   if( bean.getDumpLocationType() == 0)
	   {
		   String tempLoc = bean.getPdbTempStageLocation();
		   // One timestamp is taken per call and shared by every path set in this call.
		   long ts = System.currentTimeMillis();
		   
		   // Metadata-only output gets a template path only when TDE is on and the transport key
		   // is non-blank and not the text "null"; otherwise the template path is left as it was.
		   if( bean.getDumpType() == 0 )
			   bean.setArcLocation(tempLoc +"/"+ ts + "_arc.tar.gz");
		   else if( bean.getDumpType() == 1)
		   {
			   bean.setPdbTemplate(tempLoc +"/"+ ts + "pdb_template.xml");
			   bean.setRmanFileSet(tempLoc +"/"+ ts + "rman_bkup.dfb");
		   }
		   //For TDE enabled PDB, only dump metadata file
		   else if( bean.getDumpType() == 2 && bean.isTdeEnabled() 
				   && !PDBConfigUtil.isNullOrEmpty(bean.getTdeTransportKey()) && !"null".equalsIgnoreCase(bean.getTdeTransportKey()))
			   bean.setPdbTemplate(tempLoc +"/"+ ts + "pdb_template.xml");
	   }
	   return null;		   
   }

   @Override
   public void onPrev() throws Exception
   {

   }

   /**
    * Checks run in a fixed order, and the first failure throws an Exception with a localized
    * message from the config bundle; success returns normally with no changes to the bean.
    */
   @Override
   public void doLocalValidation() throws Exception
   {
      PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
      
      if( bean.getDumpLocationType() == 0)
      {
    	  // 64 char length check for swlib component name, 
    	  String currSwlibCompName = getUnplugPDBDataBean().getPDBUnplugBean().getSwlibCompName();
    	  // A name of 64 or more characters is rejected, and the message receives the actual
    	  // length as text, e.g. "70".
    	  if( currSwlibCompName.length() >= MAX_CHARS_SWLIB_COMPONENT_NAME )
    		  throw new Exception(MessageFormat.format(getConfigBundle().getString("INVALID_SWLIB_COMPONENT_NAME"), "" + currSwlibCompName.length()));
      }
      
      //TDE transport Key match.
      if ((null != bean.getTdeTransportKey()) && (null != bean.getTdeTransportKeyConfirm())
            && !bean.getTdeTransportKey().equals(bean.getTdeTransportKeyConfirm()) )
      {
         throw new Exception(getConfigBundle().getString("WALLET_TRANSPORT_KEY_MISMATCH"));
      }

      //TDE Transport key required
      boolean tdeRequired = isTdeTransportkey();
      boolean tdeEnabled = bean.isTdeEnabled();

      if (tdeRequired && tdeEnabled)
      {
         // The key check runs only when both flags are set. A null key, an empty key and the text
         // "null" are treated alike.
         if (PDBConfigUtil.isNullOrEmpty(bean.getTdeTransportKey()) || (bean.getTdeTransportKey().equals("null")))
         {
            throw new Exception(getConfigBundle().getString("WALLET_TRANSPORT_KEY_MISSING"));
         }
      }
      
      // Check Dump Type : Archive pdb file
      // Not required when destination location type is SWAFT
      if( bean.getDumpLocationType() == 1)
      {
    	  // File system output needs user-entered paths: an archive needs the archive path, a
    	  // backup set needs both the metadata and backup paths, and metadata only needs neither
    	  // here.
    	  if(bean.getDumpType() == 0)
    	  {
    		  if (bean.getArcLocation() == null || bean.getArcLocation().trim().equals(""))
    		  {
    			  throw new Exception(getConfigBundle().getString("SPECIFY_PDB_ARCHIVE"));
    		  }
    	  }
    	  else if( bean.getDumpType() == 1)
    	  {
    		  if (bean.getPdbTemplate() == null || bean.getPdbTemplate().trim().equals(""))
    		  {
    			  throw new Exception(getConfigBundle().getString("SPECIFY_PDB_METADATA_FILE"));
    		  }

    		  if (bean.getRmanFileSet() == null || bean.getRmanFileSet().trim().equals(""))
    		  {
    			  throw new Exception(getConfigBundle().getString("SPECIFY_PDB_DATAFILE_BACKUP"));
    		  }
    	  }
      }
      
      // temp storage location
      String tempLoc = bean.getPdbTempStageLocation();
      
      // The stage location is required for both location types and is checked last, after all dump
      // path checks.
      if( tempLoc == null || tempLoc.trim().equals("")){
    	  throw new Exception(getConfigBundle().getString("TEMP_LOC_ERROR"));
      }            
   }

   public String getSelectionType()
   {
      return "single";
   }

   @Override
   public void onReturnValidationResponse(boolean success)
   {

   }

   /**
    * A constant key, so this page's validation results are always filed under the same name.
    */
   @Override
   public String getValidationCacheKey()
   {
      return "empdbuDestination";
   }   
   

   /**
    * Returns one browse entry for the reference CDB's host, or an empty list when that host name
    * is null or blank. Browsing starts in the Oracle home's dbca templates folder, using a
    * backslash separator when the host's command shell is "cmd"; a failed shell lookup is logged
    * and the forward slash is kept.
    */
   public ArrayList getHostList()
   {
      PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
      ArrayList listTargets = new ArrayList();
      CDBSpecificDetails detail = (CDBSpecificDetails) bean.getReferenceCDB();
      if (detail.getHostTargetName() != null && !detail.getHostTargetName().trim().equals(""))
      {
         RfbHostBean objBean = new RfbHostBean(detail.getHostTargetName().trim());
         String cmd = null;

         try
         {
            cmd = HostUtils.getCommandShell(getReposConnection(), detail.getHostTargetName(), "host");
         }
          catch (Exception e)
         {
            s_log.severe("Error while computig command shell ", e);
         }

         String separator = "/";
         if (cmd != null && cmd.equals("cmd"))
            separator = "\\";

         String startLocation = detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates";

         EMCredentialReference ref = null;

         ref = detail.getHostCredsBean();
         objBean.setCredentialReference(ref);
         objBean.setStartingPath(startLocation);
         objBean.setRestrictToStartingPath(false);
         listTargets.add(objBean);
      }
      return listTargets;
   }

   /*
    * This is used to set the Browse button for Source Host temporary location
    */
   public ArrayList getHostListfortemploc()
   {
      // Same single-host rule as getHostList, but the starting path is the current temp stage
      // location and no shell lookup is made.
      PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
      ArrayList listTargets = new ArrayList();
      CDBSpecificDetails detail = (CDBSpecificDetails) bean.getReferenceCDB();
      if (detail.getHostTargetName() != null && !detail.getHostTargetName().trim().equals(""))
      {
         RfbHostBean objBean = new RfbHostBean(detail.getHostTargetName().trim());

         String startLocation = bean.getPdbTempStageLocation();

         EMCredentialReference ref = null;

         ref = detail.getHostCredsBean();
         objBean.setCredentialReference(ref);
         objBean.setStartingPath(startLocation);
         objBean.setRestrictToStartingPath(false);
         listTargets.add(objBean);
      }
      return listTargets;
   }
   
   public ArrayList getHostListforWalletLoc()
   {
      // Same single-host rule again, with an empty starting path.
      PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
      ArrayList listTargets = new ArrayList();
      CDBSpecificDetails detail = (CDBSpecificDetails) bean.getReferenceCDB();
      if (detail.getHostTargetName() != null && !detail.getHostTargetName().trim().equals(""))
      {
         RfbHostBean objBean = new RfbHostBean(detail.getHostTargetName().trim());
         
         String startLocation = "";

         EMCredentialReference ref = null;

         ref = detail.getHostCredsBean();
         objBean.setCredentialReference(ref);
         objBean.setStartingPath(startLocation);
         objBean.setRestrictToStartingPath(false);
         listTargets.add(objBean);
      }
      return listTargets;
   }
   	

   /*
    *  method to return the default component template location for the pdb
    */
   public String getDefaultComponentLocationMsg()
   {
	      // Builds a software library context from the repository connection and, as a side
	      // effect, registers it with ProvisioningRequest. If building fails, the error is logged
	      // and an empty string is returned. Otherwise the default library path for the CDB host
	      // and the bean's Oracle version is formatted into the localized message.
	      PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
	      String defaultLocationMsg = "";

	      SwlibProvisionContext ctx = null;
	      try
	      {
	         ctx = new SwlibProvisionContext(getReposConnection());
	         ProvisioningRequest.setContext(ctx);
	      }
	      catch(Exception e)
	      {
	   	      s_log.severe("exception while setting swlib context " + e, new Object[0]);
	      }
    
	      CDBSpecificDetails detail = (CDBSpecificDetails) bean.getReferenceCDB();
	      if(ctx != null){
	    	  String defaultLocation = ctx.getDefaultSwlibPath(getReposConnection(), detail.getHostTargetName(), "host",
	    			  bean.getOraVersion());
	        	  
	        defaultLocationMsg = MessageFormat.format(getUnplugPDBDataBean().getConfigBundle().getString("DRFAULT_PDB_TEMPLATE_COMP_LOC"), defaultLocation);
	      }
	      else
	      {
	   	      s_log.severe("Software Library Context is null ", new Object[0]);
	      }

	      return defaultLocationMsg;   
   }

   public void setPdbArcLocation(String pdbArcLocation)
   {
      getUnplugPDBDataBean().getPDBUnplugBean().setArcLocation(pdbArcLocation);
   }

   /**
    * Returns the stored archive path when non-blank; otherwise builds a default, stores it and
    * returns it, so later reads and validation see the same value. Example: Oracle home "/u01/oh"
    * and PDB "PDB1" on a non-cmd host give "/u01/oh/assistants/dbca/templates/PDB1.tar.gz".
    */
   public String getPdbArcLocation()
   {
      if (getUnplugPDBDataBean().getPDBUnplugBean().getArcLocation() != null && !getUnplugPDBDataBean().getPDBUnplugBean().getArcLocation().trim().equals(""))
         return getUnplugPDBDataBean().getPDBUnplugBean().getArcLocation();
      // Need to set up default
      PDBUnplugBean bean = (PDBUnplugBean) getUnplugPDBDataBean().getPDBUnplugBean();
      CDBSpecificDetails detail = (CDBSpecificDetails) bean.getReferenceCDB();
      String arcLocation = null;
      String cmd = null;

      try
      {
         cmd = HostUtils.getCommandShell(getReposConnection(), detail.getHostTargetName(), "host");
      }
       catch (Exception e)
      {
         s_log.severe("Error while computig command shell ", e);
      }

      String separator = "/";
      // A shell of "cmd" selects backslashes; any other value, including null after a failed
      // lookup, keeps the forward slash.
      if (cmd != null && cmd.equals("cmd"))
         separator = "\\";
      arcLocation = detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates"+separator+detail.getPdbName()+".tar.gz";
      getUnplugPDBDataBean().getPDBUnplugBean().setArcLocation(arcLocation);
      return arcLocation;
   }

   public void setPdbMetaDatafile(String pdbMetaDatafile)
   {
      getUnplugPDBDataBean().getPDBUnplugBean().setPdbTemplate(pdbMetaDatafile);
   }

   /**
    * Same lazy default as getPdbArcLocation, with the PDB name plus ".xml" as the file name,
    * stored as the template path.
    */
   public String getPdbMetaDatafile()
   {
      if (getUnplugPDBDataBean().getPDBUnplugBean().getPdbTemplate() != null && !getUnplugPDBDataBean().getPDBUnplugBean().getPdbTemplate().trim().equals(""))
         return getUnplugPDBDataBean().getPDBUnplugBean().getPdbTemplate();
      // Need to set up default
      String pdbTemplate = null;
      CDBSpecificDetails detail = (CDBSpecificDetails) getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
      String cmd = null;

      try
      {
         cmd = HostUtils.getCommandShell(getReposConnection(), detail.getHostTargetName(), "host");
      }
       catch (Exception e)
      {
         s_log.severe("Error while computig command shell ", e);
      }

      String separator = "/";
      if (cmd != null && cmd.equals("cmd"))
         separator = "\\";
      pdbTemplate = detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates"+separator+detail.getPdbName()+".xml";
      getUnplugPDBDataBean().getPDBUnplugBean().setPdbTemplate(pdbTemplate);
      return pdbTemplate;
   }

   public void setPdbDatafileBackup(String pdbDatafileBackup)
   {
      getUnplugPDBDataBean().getPDBUnplugBean().setRmanFileSet(pdbDatafileBackup);
   }

   /**
    * Same lazy default again, with ".dfb", stored as the RMAN file set.
    */
   public String getPdbDatafileBackup()
   {
      if (getUnplugPDBDataBean().getPDBUnplugBean().getRmanFileSet() != null && !getUnplugPDBDataBean().getPDBUnplugBean().getRmanFileSet().trim().equals(""))
         return getUnplugPDBDataBean().getPDBUnplugBean().getRmanFileSet();
      // Need to set up default
      String rmanFileSet = null;
      CDBSpecificDetails detail = (CDBSpecificDetails) getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
      String cmd = null;

      try
      {
         cmd = HostUtils.getCommandShell(getReposConnection(), detail.getHostTargetName(), "host");
      }
       catch (Exception e)
      {
         s_log.severe("Error while computig command shell ", e);
      }

      String separator = "/";
      if (cmd != null && cmd.equals("cmd"))
         separator = "\\";
      rmanFileSet = detail.getOracleHome()+separator+"assistants"+separator+"dbca"+separator+"templates"+separator+detail.getPdbName()+".dfb";
      getUnplugPDBDataBean().getPDBUnplugBean().setRmanFileSet(rmanFileSet);
      return rmanFileSet;

   }

   /**
    * Only true acts; false leaves the dump type unchanged, so among the three option setters the
    * one passed true decides the type, here 0.
    */
   public void setPdbArchive(boolean pdbArchive)
   {
      if (pdbArchive)
    	  getUnplugPDBDataBean().getPDBUnplugBean().setDumpType(0);
   }

   /**
    * The three is-methods each test one dump type value, so at most one of them returns true.
    */
   public boolean isPdbArchive()
   {
      if ( getUnplugPDBDataBean().getPDBUnplugBean().getDumpType()  == 0 )
         return true;

      return false;
   }
   
   /**
    * Sets dump type 1, the backup set that needs both metadata and datafile backup paths.
    */
   public void setPdbFileSet(boolean pdbFileSet)
   {
      if (pdbFileSet)
    	  getUnplugPDBDataBean().getPDBUnplugBean().setDumpType(1);
   }

   public boolean isPdbFileSet()
   {
      if ( getUnplugPDBDataBean().getPDBUnplugBean().getDumpType()  == 1 )
         return true;

      return false;
   }
	
   
   /**
    * Sets dump type 2, metadata only, which gets no destination space check.
    */
   public void setPdbMetadataFileOption(boolean pdbMetadataFileOption)
   {
      if (pdbMetadataFileOption)
    	  getUnplugPDBDataBean().getPDBUnplugBean().setDumpType(2);
   }

   public boolean isPdbMetadataFileOption()
   {
      if ( getUnplugPDBDataBean().getPDBUnplugBean().getDumpType()  == 2 )
         return true;

      return false;
   }
   
	

   public String getOracleHome()
   {
      CDBSpecificDetails detail = (CDBSpecificDetails) getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
      return detail.getOracleHome();
   }

   /**
    * Only true acts; location type 1 makes doLocalValidation require user-entered dump paths.
    */
   public void setFileSystem(boolean fileSystem)
   {
      if (fileSystem)
         getUnplugPDBDataBean().getPDBUnplugBean().setDumpLocationType(1);
   }

   public boolean isFileSystem()
   {
      if ( getUnplugPDBDataBean().getPDBUnplugBean().getDumpLocationType() == 1)
         return true;

      return false;
   }
   
   /**
    * Location type 0 brings the component name length check, generated staging paths in onNext and
    * the extra temp space check.
    */
   public void setSwftLib(boolean swftLib)
   {
      if (swftLib)
         getUnplugPDBDataBean().getPDBUnplugBean().setDumpLocationType(0);
   }

   public boolean isSwftLib()
   {
      if (getUnplugPDBDataBean().getPDBUnplugBean().getDumpLocationType() == 0)
         return true;

      return false;
   }
   
   //returns swlib component name
   //<cdb taret>_<pdb target>
   public String getSwlibComponentName()
   {
	  // A non-blank stored name wins; otherwise one is generated from the CDB target name and PDB
	  // name, stored and returned, so later calls reuse it while it stays non-blank.
	  String currSwlibCompName = getUnplugPDBDataBean().getPDBUnplugBean().getSwlibCompName();
	  // PDB Unplug flow - if swlib name is preset, then use that. 
	  if(currSwlibCompName != null && !currSwlibCompName.trim().equals(""))
		  return currSwlibCompName;
	  
      PDBUnplugBean unplugBean = getUnplugPDBDataBean().getPDBUnplugBean();
      CDBSpecificDetails detail = (CDBSpecificDetails) unplugBean.getReferenceCDB();

	  String swlibCompName = getSwlibCompName(detail.getCdbTargetName(), detail.getPdbName());
	  getUnplugPDBDataBean().getPDBUnplugBean().setSwlibCompName(swlibCompName) ; 
      
	  return swlibCompName;
   }   

   /**
    * Shortens in stages only as far as needed: first each part is cut before its first dot, then,
    * if still 64 or more characters, each part of 31 or more characters is cut to 31. Example: a
    * 40-character CDB name and a 30-character PDB name, neither with a dot, give 71 characters,
    * then 31 + 1 + 30 = 62.
    */
   private String getSwlibCompName(String cdbName, String pdbName)
   {
	   String swlibCompName = cdbName + "_" + pdbName;
	   
	   if( swlibCompName.length() >= MAX_CHARS_SWLIB_COMPONENT_NAME )
	   {
		   //Check for domain name and strip it.
		   cdbName = cdbName.split("\\.")[0];
		   pdbName = pdbName.split("\\.")[0];

		   swlibCompName = cdbName + "_" + pdbName;
		   
		   if( swlibCompName.length() >= MAX_CHARS_SWLIB_COMPONENT_NAME )
		   {
			   // Each part is cut on its own; a part shorter than 31 keeps its full length.
			   if( cdbName.length() >= MAX_CHARS_CDB_TARGET_NAME )
				   cdbName = cdbName.substring(0, MAX_CHARS_CDB_TARGET_NAME);
			   if( pdbName.length() >= MAX_CHARS_PDB_TARGET_NAME )
				   pdbName = pdbName.substring(0, MAX_CHARS_PDB_TARGET_NAME);
			   
			   swlibCompName = cdbName + "_" + pdbName;
		   }
	   }
	   return swlibCompName;
   }
   
   public void setSwlibComponentName(String name)
   {
	   getUnplugPDBDataBean().getPDBUnplugBean().setSwlibCompName(name) ;
   }
      
   /**
    * Builds two or three remote checks that share one DatabaseInfo for the reference CDB: space at
    * the destination, existence and writability of the temp stage location, and, for software
    * library output only, space at the temp location. The needed size is the PDB datafile size
    * read over a target connection to the CDB.
    */
   @Override
   public ArrayList<ValidationStep> getValidationRequestSteps()
   {
	   ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

	   //Information used during space checks to suggest values to user in UI 
	   // ( which contains list of suggested directories etc.)
	   DatabaseInfo sourceDbInfo = null;
	   ValidationStep step1 = null;
	   String step1Name = getConfigBundle().getString("EMPDB_VAL_GROUP_DESTINATION_LOC_CHECK");
	   step1 = new ValidationStep("RConfigValidation");
	   step1.setValidationName(step1Name);
	   ArrayList validationTaskIds = new ArrayList();
	   validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
	   step1.setValidationTaskIds(validationTaskIds);
	   CDBSpecificDetails details = getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
	   sourceDbInfo = new DatabaseInfo(details.getOracleHome());
	   sourceDbInfo.setDbSid(details.getCdbTargetName());
	   sourceDbInfo.setGdbName(details.getCdbTargetName());
	   sourceDbInfo.setCDB(true);
   
	   sourceDbInfo.setCreds(PDBConfigUtil.getTargetDBRConfigCreds(details.getTargetDbCreds(), details.getOracleHome()));
	   step1.setSourceDbInfo(sourceDbInfo);
   
	   EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

	   CDBSpecificDetails cdb = getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
	   EMTargetConnection targetConn = secContext.getTargetConnection(cdb.getCdbTargetName(), cdb.getCdbTargetType());

	   EMConnection conn = (EMConnection) targetConn.getConnection();
	   
	   // The size is passed to each space check as a decimal string, e.g. 2048 becomes "2048".
	   int size = PDBConfigUtil.getPDBDatafileSize( getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB().getPdbName(), conn);

	   CustomStorageOptions storageOptions = new CustomStorageOptions();

	   // These getters may store default paths in the bean. Metadata-only output adds no location,
	   // so the destination step then carries storage options with none added.
	   if( isPdbArchive() )
		   storageOptions.addStorageLocation(getPdbArcLocation(), "" + size);
	      
	   else if( isPdbFileSet() )
		   storageOptions.addStorageLocation(getPdbDatafileBackup(), "" + size);

	   step1.setCustomOptions(storageOptions);
   	
	   stepList.add(step1);   
   	
	   //Create temp location checks
	   //Temp lcoation - Check if its valid existing location where we can create directories ( a/q file attributes check )
	   String tmpLocChkStepName = getConfigBundle().getString("EMPDB_VAL_GROUP_TMP_LOC_CHECK");
	   ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
	   tmpLocChkStep.setValidationName(tmpLocChkStepName);
	   validationTaskIds = new ArrayList();
	   validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");
	   tmpLocChkStep.setValidationTaskIds(validationTaskIds);
	   tmpLocChkStep.setSourceDbInfo(sourceDbInfo);

	   FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
	   String[] attrsToCheck = new String[2];
	   attrsToCheck[0]= "exists";
	   attrsToCheck[1]= "writable";
	   // A single entry maps the stage location to both attributes, so one path is checked for
	   // existing and being writable.
	   HashMap <String, String[]> tmpLocMap = new HashMap<String, String[]>(1);
	   tmpLocMap.put(getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation(), attrsToCheck);
	   faco.setFileDataMap(tmpLocMap);
	   tmpLocChkStep.setCustomOptions(faco);
	   stepList.add(tmpLocChkStep);
	   
	   // Only this case adds a third step; file system output returns two steps.
	   if( getUnplugPDBDataBean().getPDBUnplugBean().getDumpLocationType() == 0)
	   {
		   //Temp location must have enough space to dump the component first, and then upload to swlib.
		   String tmpLocSizeChkStepName = getConfigBundle().getString("EMPDB_VAL_GROUP_TMP_LOC_SIZE_CHECK");
		   ValidationStep tmpLocSizeChkStep = new ValidationStep("RConfigValidation");
		   tmpLocSizeChkStep.setValidationName(tmpLocSizeChkStepName);
		   ArrayList sizeValidationTaskIds = new ArrayList();
		   sizeValidationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
		   tmpLocSizeChkStep.setValidationTaskIds(sizeValidationTaskIds);
		   tmpLocSizeChkStep.setSourceDbInfo(sourceDbInfo);
		   CustomStorageOptions storageSizeOptions = new CustomStorageOptions();
		   storageSizeOptions.addStorageLocation(getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation(),"" + size);
		   tmpLocSizeChkStep.setCustomOptions(storageSizeOptions);
		   stepList.add(tmpLocSizeChkStep);
	   }
   	
	   return stepList;  
   }
   
	/**
	 * Both stage accessors pass straight to the bean; the constructor uses this setter to store
	 * its default.
	 */
	public void setStageLocation(String location) {
        getUnplugPDBDataBean().getPDBUnplugBean().setPdbTempStageLocation(location);
    }

	public String getStageLocation() {
		return getUnplugPDBDataBean().getPDBUnplugBean().getPdbTempStageLocation(); 
	}

   
	
	/**
	 * Reads the flag from the data bean, not the unplug bean; doLocalValidation demands a
	 * transport key only when this flag and the bean's TDE flag are both set.
	 */
	public boolean isTdeTransportkey() {
		return getUnplugPDBDataBean().isTdeTransportkey();
	}

}

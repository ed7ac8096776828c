/*
 * Validates a request to build an Exadata patching software image on an FPP server, records the
 * image, and hands a procedure configuration to invokeDp, whose result is returned.
 * createGoldImage() creates a new series and image, and createGoldImage(String) adds a version to
 * an existing series. Both paths first run validate(), which checks mandatory fields, subtypes and
 * the version format. It also stores the resolved FPP server name, GUID and client name in fields.
 * Each path then checks that its names are unused on that server, and assignDpVariables copies the
 * input and those fields into the data of the EXAPATCH_CREATE_IMAGE procedure configuration.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createExapatchImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sql.RAW;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.exapatchGoldImage.ExapatchGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateExapatchGoldImageMixedHandler extends CreateExapatchGoldImageHandler{
	
	
	/**
	 * Keys of the procedure variables filled in assignDpVariables; the value is the variable name
	 * the procedure configuration expects.
	 */
	private static final String FPP_PROC_NAME = "EXAPATCH_CREATE_IMAGE";
	private static final String IMAGE_TYPE = "IMAGE_TYPE";
	private static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
	private static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	private static final String FPP_OPTIONS = "FPP_OPTIONS";
	private static final String DB_GI_IMAGE_VERSION = "DB_GI_IMAGE_VERSION";
	private static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
	private static final String IMAGE_SUBTYPE = "IMAGE_SUBTYPE";
	private static final String EXAPATCHSOFTWARE = "EXAPATCHSOFTWARE";
	private static final String  IMAGE_NAME = "IMAGE_NAME";
	private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
	private static final String VERSION_NAME = "VERSION_NAME";
	private static final String IMAGE_VERSION = "IMAGE_VERSION";
	private static final String PATH = "PATH";
	private static final String SWITCH_FILE = "SWITCH_FILE";
	private static final String PATCHMGR_FILE = "PATCHMGR_FILE";
	private static final String DBNODE_FILE = "DBNODE_FILE";
	private static final String STORAGE_FILE = "STORAGE_FILE";
	
	/**
	 * Target types that validateImageSubtypes assigns to the inherited targetType field, depending
	 * on which subtypes were requested.
	 */
	private static final String ORACLE_DBMACHINE = "oracle_dbmachine";
	private static final String OSM_INSTANCE = "osm_instance";
	private static final String ORACLE_SI_NETSWITCH = "oracle_si_netswitch";
	private static final String HOST = "host";
	

	/**
	 * Upper-case subtype tokens matched against the parsed subtypes list, which validate()
	 * upper-cases before parsing.
	 */
	private static final String SWITCH = "SWITCH";
	private static final String STORAGE = "STORAGE";
	private static final String DBNODE = "DBNODE";

	
	private static final Logger s_log = Logger.getLogger(CreateExapatchGoldImageMixedHandler.class);
	private ExapatchGoldImageInput input;
	/**
	 * Resolved during validation and read later by assignDpVariables, so a validate method must
	 * run before it; clientName stays null when the given host's cluster is itself the FPP server.
	 */
	String serverName;
	String fppServerGuid;
	String clientName;
	String createdImageId;
	String imageName;
	String versionName;
	/**
	 * Only the add-version path sets this to true; it reaches the procedure as the string "true"
	 * or "false".
	 */
	boolean existingSeries = false;
	
	
	public CreateExapatchGoldImageMixedHandler(ExapatchGoldImageInput input) {
		super();
		this.input = input;
		// Selects which procedure configuration assignDpVariables loads.
		procedureName = FPP_PROC_NAME;
	}
	
	/*
	 * Basic Validations on input
	 */
	protected List<String> validate() {
		// The feature flag is checked before any field, so a disabled feature fails even on an
		// otherwise valid request.
		if (!FeatureMetadata.isFeatureEnabled("restCreateSoftwareImage")) {
			throw new ValidationException(GoldImageMsgID.EXADATA_PATCHING_FEAUTURE);
		}
		List<String> mandatoryFieldsEmpty = new ArrayList<String>();
		if (ConfigUtil.isNullOrEmpty(input.getVersionName())) {
			mandatoryFieldsEmpty.add("versionName");
		}
				
		if (ConfigUtil.isNullOrEmpty(input.getWorkingDirectory())) {
			mandatoryFieldsEmpty.add("workingDirectory");
		}

		if (ConfigDataUtil.isNullOrEmpty(input.getFppServer())) {
			mandatoryFieldsEmpty.add("fppServer");
		}

		if (ConfigDataUtil.isNullOrEmpty(input.getReferenceHostCredential())) {
			mandatoryFieldsEmpty.add("referenceHostCredential");
		}

		if (ConfigDataUtil.isNullOrEmpty(input.getSubtypes())) {
			mandatoryFieldsEmpty.add("subtypes");
		}

		if (ConfigUtil.isNullOrEmpty(input.getImageVersion())) {
			mandatoryFieldsEmpty.add("imageVersion");
		}

		// Missing fields are returned without throwing, so the caller can report all of them at
		// once; later checks need these values and would fail on nulls.
		if (!(mandatoryFieldsEmpty == null || mandatoryFieldsEmpty.isEmpty())) {
			return mandatoryFieldsEmpty;
		}
		
		//checking subtypes is valid
		input.setSubtypes(input.getSubtypes().toUpperCase());
		// Both checks throw ValidationException instead of adding to the list;
		// validateImageVersion also needs imageId already set on the add-version path.
		validateImageSubtypes();
		validateImageVersion();
		try {
			//Resolve the cluster of the given FPP server host
			List<String> clusterDetails = FPPUtil.getClusterNameFromHostTarget(input.getFppServer());
			//Validate if FPP has this cluster target as registered client
			List<String> fppServerDetails = new ArrayList<>();
			boolean fppServer = true;
			// Element 0 of the lookup result is used as the cluster GUID and element 1 as its
			// name; an empty result means the host is not known to FPP.
			if(clusterDetails==null || clusterDetails.isEmpty()|| clusterDetails.size()<=0) {
				throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, input.getFppServer());
				
			}
		    // When the host's cluster is only an FPP client, the server is looked up for it, and
		    // that result's elements 0, 1 and 2 give the GUID, the server name and the client
		    // name.
		    fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
			if (!fppServer) {
				fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
				if (fppServerDetails == null || fppServerDetails.isEmpty()|| fppServerDetails.size()<=0) {
					throw new ValidationException(GoldImageMsgID.CLUSTER_NOT_REGISTERED_IN_FPP,
							clusterDetails.get(1));
				}
				serverName = fppServerDetails.get(1);
				fppServerGuid = fppServerDetails.get(0);
				clientName= fppServerDetails.get(2);
			}else {
				serverName = clusterDetails.get(1);
				fppServerGuid = clusterDetails.get(0);
			}
		} catch (ProcedureException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		if (input.getReferenceHostCredential() == null || input.getReferenceHostCredential().isEmpty()) {
			try {
				input.setReferenceHostCredential(FPPUtil.getRefTargetAgentCredentials(mConnection, fppServerGuid));
			}catch (Exception e) {
				throw new ValidationException(GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP, input.getReferenceHostCredential());	
			}
		}
		
		return mandatoryFieldsEmpty;
	}
	
	private List<String> validateForCreateGoldVersionName(){
		
		// The same list object from validate() is returned, so an empty list means every common
		// check passed.
		List<String> mandatoryFieldsEmpty = validate();
		if(!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0) {
			return mandatoryFieldsEmpty;
		}
		//Check series is valid
	
		FPPSeriesObject fppObj = null;
		try {
			// The series row is authoritative here: its server name replaces the one resolved in
			// validate(), and its series name becomes the image name.
			fppObj = FPPUtil.getSeries(imageId, mConnection);
			if (fppObj == null) {
				throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, imageId);
			}
			serverName = fppObj.getMServerName();
			imageName = fppObj.getMSeriesName();
			existingSeries = true;
			boolean versionNameExists = FPPUtil.searchImage(input.getVersionName(), serverName, mConnection);

			if (versionNameExists) // checking for version name
			{
				throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(),
						serverName);
			}	
			String parentImageSubtype = giManager.getImagePropertyValue(imageId, GIPropEnum.IMAGE_SUBTYPE);
			// Subtypes are compared as sets, so "DBNODE,SWITCH" matches a parent stored as
			// "switch, dbnode"; a parent with no subtype property is rejected.
			if (parentImageSubtype == null || !toSubtypeSet(parentImageSubtype).equals(toSubtypeSet(input.getSubtypes()))) {
				throw new ValidationException(GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE, input.getSubtypes(), parentImageSubtype);
			}

		} catch (SQLException ex) {
			s_log.severe("Error occurred while creating gold image version from FPP : " + ex.getMessage(),
					new Object[] { ex.getLocalizedMessage() });
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		} 
		validateName(input.getVersionName(), GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);

		return mandatoryFieldsEmpty;
		
	}
	
	private List<String> validateForCreateGoldImage(){

			// Fields added here go into the same list that validate() returned, so the new-image
			// path reports these two names together with the common fields.
			List<String> mandatoryFieldsEmpty = validate ();

			if (ConfigUtil.isNullOrEmpty(input.getImageName())) {
				mandatoryFieldsEmpty.add("imageName");
			}	
			if (ConfigUtil.isNullOrEmpty(input.getVersionName())) {
				mandatoryFieldsEmpty.add("versionName");
			}
			if (!ConfigDataUtil.isNullOrEmpty(mandatoryFieldsEmpty) && mandatoryFieldsEmpty.size() > 0) {
				return mandatoryFieldsEmpty;
			}
			
			try {
				
				// The series name and the version name must both be unused on the resolved server
				// before anything is written.
				boolean imageSeriesExists = FPPUtil.searchSeries(input.getImageName(),serverName, mConnection);
				
				if(imageSeriesExists){
					throw new ValidationException(GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP, input.getImageName(), serverName);
				}
			
				boolean versionNameExists = FPPUtil.searchImage(input.getVersionName(),serverName, mConnection);

				if(versionNameExists)  //checking for version name
				{
					throw new ValidationException(GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP, input.getVersionName(), serverName);
				}

			} catch (SQLException e) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);
			} 
			validateName(input.getImageName(),GoldImageMsgID.IMAGE_SERIES_NAME_INVALID, GoldImageMsgID.IMAGE_SERIES_NAME_LONG);
			validateName(input.getVersionName(),GoldImageMsgID.IMAGE_NAME_INVALID, GoldImageMsgID.IMAGE_NAME_LONG);
			
			return mandatoryFieldsEmpty;
		}
	
	private void validateName(String name, String NAME_INVALID,String NAME_LENGTH_INVALID) {
		boolean isInValid = true;
		try {
			// Any character matched by FPPUtil.invalidCharacterList rejects the name, and so does
			// a length over 256. These rejections reach the caller as they are; any other
			// exception is wrapped as an INTERNAL_ERROR GoldImageException.
			Pattern pattern = Pattern.compile(FPPUtil.invalidCharacterList);
			Matcher match = pattern.matcher(name);
			isInValid = match.find();
			if (isInValid) {
				throw new ValidationException(NAME_INVALID, name);
			} else if (name.length() > 256) {
				throw new ValidationException(NAME_LENGTH_INVALID, name);
			}
		} catch (ValidationException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}
  private void validateImageSubtypes() {
	  	Set<String> subTypes = new HashSet<String>(Arrays.asList("SWITCH","STORAGE","DBNODE"));
	  	// The subtype string is split on commas and each entry is trimmed and upper-cased; an
	  	// empty entry such as the middle one in "SWITCH,,STORAGE" is not in the allowed set and is
	  	// rejected.
	  	List<String> imageSubtypes = Stream.of(input.getSubtypes().split(",")).map(String::trim).map(String::toUpperCase)
	              .collect(Collectors.toList());
	    for(String imageSubtype: imageSubtypes) {
	    	if(!subTypes.contains(imageSubtype)) {
	    		throw new ValidationException(GoldImageMsgID.IMAGE_SUBTYPE_NOT_VALID, input.getSubtypes());
	    	}
	
	    }
	    
	    // The entry count decides the target type, so "SWITCH,STORAGE" and even a duplicate such
	    // as "SWITCH,SWITCH" give oracle_dbmachine. A single SWITCH gives oracle_si_netswitch, a
	    // single STORAGE gives osm_instance, and a single DBNODE gives host.
	    if(imageSubtypes.size() > 1)
	    	this.targetType = ORACLE_DBMACHINE;
	    else
	    {
	    	this.targetType = imageSubtypes.contains(SWITCH) ? ORACLE_SI_NETSWITCH : (imageSubtypes.contains(STORAGE) ? OSM_INSTANCE : HOST);
	    }  	
	   
	   // Each requested subtype needs its own file name, and DBNODE needs both a DB node file and
	   // a patchmgr file.
	   if(imageSubtypes.contains(SWITCH) && ConfigUtil.isNullOrEmpty(input.getSwitchFile())) {
		   throw new ValidationException(GoldImageMsgID.MISSING_SWITCH_FILE_NAME);
	   }
	   if(imageSubtypes.contains(STORAGE) && ConfigUtil.isNullOrEmpty(input.getStorageFile())) {
		   throw new ValidationException(GoldImageMsgID.MISSING_STORAGE_FILE_NAME);
	   }
	   if(imageSubtypes.contains(DBNODE) && ConfigUtil.isNullOrEmpty(input.getDbNodeFile())) {
		   throw new ValidationException(GoldImageMsgID.MISSING_DBNODE_FILE_NAME);
	   }
	   if(imageSubtypes.contains(DBNODE) && ConfigUtil.isNullOrEmpty(input.getPatchMgrFile())) {
		   throw new ValidationException(GoldImageMsgID.MISSING_PATCHMGR_FILE_NAME);
	   }
	  }
  /**
   * Used only for comparing subtypes; converting to a set ignores both order and duplicates.
   */
  private static Set<String> toSubtypeSet(String subtypes) {
	  return Stream.of(subtypes.split(",")).map(String::trim).map(String::toUpperCase)
			  .collect(Collectors.toSet());
  }
  private void validateImageVersion() {
	  
	  // The anchors require the whole string to be a number followed by exactly four dot-separated
	  // numbers, so "19.2.0.0.0" passes while "19.2" and "19.2.0.0.0.1" fail.
	  Pattern NUMBERS_WITH_DOTS = Pattern.compile("^\\d+(\\.\\d+\\.\\d+\\.\\d+\\.\\d+)$");
      
	    Matcher matcher = NUMBERS_WITH_DOTS.matcher(input.getImageVersion());
	    boolean matchFound = matcher.find();
	    if(!matchFound) {
	    	throw new ValidationException(GoldImageMsgID.VERSION_FORMAT);
	    }
	    
	    // Only the add-version path has an image id here, so only new versions are compared with
	    // the existing ones in the series.
	    if (!ConfigUtil.isNullOrEmpty(imageId)) {
	    
	    	List<String> existingVersions = new ArrayList<>();
	    	try {
				existingVersions = FPPUtil.getVersionsFromSeries(imageId);
			} catch (ProcedureException ex) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
			}
    	
	    	// sorted newest first
	    	Collections.sort(existingVersions,CreateExapatchGoldImageMixedHandler::compare);
	    	
	    	// With the list sorted newest first, element 0 is the highest existing version.
	    	String currentVersion = existingVersions.get(0);
	    	
	    	// compare returns a positive value only when the second argument is higher. With
	    	// current "19.2.0.0.0" and input "19.3.0.0.0", position 1 gives compare(3, 2) = 1, so
	    	// the input is accepted. An equal or lower input gives a value of zero or below and is
	    	// rejected.
	    	if(compare(currentVersion,input.getImageVersion()) <=0) {
				
				throw new ValidationException(GoldImageMsgID.VERSION_CHECK, currentVersion);
			}
    
	    }
	  
  }
  
  // Orders dotted version strings descending
  private static int compare(String o1, String o2) {
	  
	      
	         String[] split1 = o1.split("\\.");
	         String[] split2 = o2.split("\\.");
	         int result = 0;
	         for (int i = 0; i < Math.min(split1.length, split2.length); i++) {
	             if ((result = Integer.compare(Integer.valueOf(split2[i]), Integer.valueOf(split1[i]))) != 0) {
	            	 return result; }
	         }
	         return Integer.compare(split2.length, split1.length);
  }


	@Override
	public String createGoldImage() {
		// Validation fills serverName, fppServerGuid and clientName, which the series row and the
		// procedure variables below depend on.
		List<String> mandatoryFieldsEMpty = validateForCreateGoldImage();

		if ((mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty())) {
			throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
		}
		
		try {
			RAW seriesId;
			try {
				// The series is stored under the resolved server's GUID and name; any failure
				// here, including SQLException, is wrapped at once and does not reach the cleanup
				// further down.
				FPPSeriesObject fppObj = new FPPSeriesObject("", fppServerGuid, serverName, input.getImageName(),
						1, 0, 0,FPPUtil.getFormattedCurrentDate(), "");
				
				seriesId = FPPUtil.upsertSeries(fppObj, mConnection);
			} catch (Exception ex) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,ex.getLocalizedMessage());
			}

			if (seriesId == null) {
				throw new GoldImageException(GoldImageMsgID.IMAGE_SERIES_GUID_NULL);
			}
			// The new series GUID becomes the image id, and the definition name takes the form
			// "server:imageName".
			this.imageId = seriesId.stringValue();
			this.imageDefinitionsName = serverName + ":" + input.getImageName();
			this.type = "FPP";
			this.imageVersion = input.getImageVersion();
			this.imageDescription = input.getImageDescription();
			createdImageId = createImageObject();
			imageName = input.getImageName();
			// Each property definition is created only if missing, because the properties added
			// next need their definitions to exist first.
			if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null) {
				giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(),
						"scalar");
			}
			if (giManager.getPropertyIDByName(GIPropEnum.IMAGE_SUBTYPE.getValue()) == null) {
				giManager.addImagePropertyDefinition(GIPropEnum.IMAGE_SUBTYPE.getValue(),
						"scalar");
			}
            giManager.addImageProperty(createdImageId,GIPropEnum.IS_FPP_IMAGE,String.valueOf(true));
			giManager.addImageProperty(createdImageId,GIPropEnum.IMAGE_CREATE_SOURCE,"CLOUD");
			giManager.addImageProperty(createdImageId, GIPropEnum.IMAGE_SUBTYPE, input.getSubtypes());
			assignDpVariables();
			return invokeDp();
		} catch (SQLException ex) {
			// Cleanup for a SQLException after the series was written: the series is deleted, and
			// so is the image object if it was already created. A failure during cleanup is
			// reported in place of the original error.
			try {
				// delete the new series and image when adding the image properties fails.
				FPPUtil.deleteFPPSeries(imageId);
				if (createdImageId != null) {
					giManager.deleteFPPImage(createdImageId);
				}
			} catch (SQLException e) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
			}
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		} catch (ValidationException ex) {
			throw ex;
		} catch (GoldImageException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}

	}
	@Override
	public String createGoldImage(String imageId) {
		// The image id is set before validation because validateImageVersion and the series lookup
		// both read it.
		this.imageId = imageId;
		List<String> mandatoryFieldsEMpty = validateForCreateGoldVersionName();
		if ((mandatoryFieldsEMpty != null && !mandatoryFieldsEMpty.isEmpty())) {
			throw new ValidationException(GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryFieldsEMpty);
		}

		versionName = serverName + ":" + imageName;
		imageDescription = input.getImageDescription();
		// On this path the series id passed in goes to DATABASE_SERIES_ID, whereas the new-image
		// path sends the id returned by createImageObject.
		createdImageId = imageId;
		assignDpVariables();
		return invokeDp();

	}
	
	
	
	protected void assignDpVariables() {
		try {
			// Loads the configuration named by procedureName; a missing configuration is an
			// internal error.
			configuration = ConfigUtil.getProfileProcedureConfiguration(procedureName);
			if (configuration == null) {
				s_log.severe("Procedure configuration cannot be null.", new Object[] {});
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR);

			}

		} catch (PAFException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		} catch (SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		
		data = configuration.getConfigData();
		
		try {

			// Every variable is set with the flag false. The values come from the request and from
			// the fields resolved during validation, so this must run after a validate method.
			GoldImageUtil.setStringValueToDPVariable(data, IMAGE_TYPE,EXAPATCHSOFTWARE, false);
			GoldImageUtil.setStringValueToDPVariable(data, "DATABASE_SERIES_ID", createdImageId, false);
			GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER", serverName, false);
			GoldImageUtil.setStringValueToDPVariable(data, "FPP_SERVER_GUID", fppServerGuid, false);
            // An empty string is sent when the given host's cluster is itself the FPP server,
            // which leaves clientName null.
            GoldImageUtil.setStringValueToDPVariable(data, "CLIENT_NAME",clientName!=null? clientName:"", false);
			GoldImageUtil.setStringValueToDPVariable(data, IMAGE_NAME,imageName, false);
			GoldImageUtil.setStringValueToDPVariable(data, REF_HOST_CREDENTIALS, input.getReferenceHostCredential(),
					false);
			GoldImageUtil.setStringValueToDPVariable(data, FPP_SERVER_HOST_NAME,
					input.getFppServer(), false);
			GoldImageUtil.setStringValueToDPVariable(data, WORKING_DIRECTORY,
					input.getWorkingDirectory(), false);

			GoldImageUtil.setStringValueToDPVariable(data, VERSION_NAME,
					input.getVersionName(), false);

			GoldImageUtil.setStringValueToDPVariable(data, IMAGE_VERSION,
					input.getImageVersion(), false);
			GoldImageUtil.setStringValueToDPVariable(data, IS_EXISTING_SERIES,
					String.valueOf(existingSeries), false);
			GoldImageUtil.setStringValueToDPVariable(data, PATH,input.getPath(),
					false);

			GoldImageUtil.setStringValueToDPVariable(data, IMAGE_SUBTYPE,input.getSubtypes(), false);
			GoldImageUtil.setStringValueToDPVariable(data, SWITCH_FILE,input.getSwitchFile(), false);
			GoldImageUtil.setStringValueToDPVariable(data, STORAGE_FILE,input.getStorageFile(), false);
			GoldImageUtil.setStringValueToDPVariable(data, DBNODE_FILE,input.getDbNodeFile(), false);
			GoldImageUtil.setStringValueToDPVariable(data, PATCHMGR_FILE,input.getPatchMgrFile(), false);

			
			
		} catch (LockedVariableException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
		
	}
	
	

}

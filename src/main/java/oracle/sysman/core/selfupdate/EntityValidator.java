/*
 * Checks the attributes of individual self-update XML elements, passed as SAX Attributes, with one
 * static method per element kind. Each method first tests that its required attributes are
 * present, and if any is absent it throws one SelfUpdateException whose message lists every
 * missing one. Only after that does it check formats against regular expressions or fixed value
 * lists. The methods share nothing but the constant tables, so they can be called in any order. A
 * method returns normally when the element passes, and most throw on the first format failure
 * after the presence check.
 */
package oracle.sysman.core.selfupdate;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

public class EntityValidator {

	/*"PRODUCTION","STAGE","TEST","DEVELOPMENT","INTERNAL"*/
	private final static String[] MATURITY_VALUES = {"PRODUCTION", "STAGE", "TEST", "DEVELOPMENT", "INTERNAL"};
        
        /*"Apply","Download"*/
        private final static String[] OPERATIONT = {"Apply", "Download"};
	
	/*e.g.: 11.1.1.3.0*/
	private final static String VERSIONT = "[0-9]{1,2}(\\.[0-9]{1,2}){1,4}";
    
    /**
     * Limits are compared with String.length, so they count UTF-16 code units.
     */
    private final static int CUSTOM_PARAM_NAME_LENGTH = 256;
    private final static int CUSTOM_PARAM_VALUE_LENGTH = 4000;
    
    /**
     * Only static methods exist, so no instances are made.
     */
    private EntityValidator() {
	}

	/**
	 * Requires EntityType, EntityTypeVersion, Maturity and Vendor; Vendor is checked only for
	 * presence, the other three also for format or value.
	 */
	static void validateEntityInstanceAttribs(Attributes atts) throws SelfUpdateException {

		if(atts.getValue("EntityType")==null || atts.getValue("EntityTypeVersion")==null || atts.getValue("Maturity")==null|| atts.getValue("Vendor")==null)
		{
			StringBuilder builder = new StringBuilder( );
			// Each check appends its line only when that attribute is absent, so with EntityType
			// and Vendor missing the message holds exactly those two lines.
			String errorStr = atts.getValue("EntityType")==null ?  "Missing EntityType\n":"";
			builder.append(errorStr);
			
			errorStr =atts.getValue("EntityTypeVersion")==null? " Missing EntityTypeVersion\n":"";
			builder.append(errorStr);
			
			errorStr =atts.getValue("Maturity")==null? " Missing Maturity\n":"";
			builder.append(errorStr);
			
			errorStr =atts.getValue("Vendor")==null? " Missing Vendor in the EntityInstance element\n":"";
			builder.append(errorStr);
			
			throw new SelfUpdateException(builder.toString());
		}
		    
		Pattern pattern = null;
		Matcher matcher = null;
		
		// EntityType must start with a lowercase letter followed by lowercase letters, digits or
		// underscores: "db_type2" passes, "2db" and "Db" fail.
		pattern = Pattern.compile("[a-z]([a-z0-9_])*");
		matcher = pattern.matcher(atts.getValue("EntityType"));
		if(!matcher.matches()){
			throw new SelfUpdateException("EntityType's format incorrect");
		}
		
		pattern = Pattern.compile(VERSIONT);
		matcher = pattern.matcher(atts.getValue("EntityTypeVersion"));
		if(!matcher.matches()){
			throw new SelfUpdateException("EntityTypeVersion's format is incorrect");
		}
				
		if(!Arrays.asList(MATURITY_VALUES).contains(atts.getValue("Maturity"))){
			throw new SelfUpdateException("Maturity's value is incorrect");
		}
	}

	/**
	 * Requires Name and Value; NLSID is optional and checked only when present, while Value is
	 * checked only for presence.
	 */
	static void validateAttributeAttribs(Attributes atts) throws SelfUpdateException {

		if(atts.getValue("Name")==null || atts.getValue("Value")==null)
		{
			StringBuilder builder = new StringBuilder( );
			String errorStr = atts.getValue("Name")==null ?  "Missing Name\n":"";
			builder.append(errorStr);
			
			errorStr =atts.getValue("Value")==null? " Missing Value in the Attribute element\n":"";
			builder.append(errorStr);
			
			throw new SelfUpdateException(builder.toString());
		}
				
		Pattern pattern = null;
		Matcher matcher = null;

		// The star allows zero characters, so an empty Name passes, while any uppercase letter,
		// space or hyphen fails.
		pattern = Pattern.compile("([a-z0-9_])*");
		matcher = pattern.matcher(atts.getValue("Name"));
		if (!matcher.matches()) {
			throw new SelfUpdateException("Name's format is incorrect");
		}

		String nlsID = atts.getValue("NLSID");		
		if (nlsID != null) {
			// NLSID additionally allows uppercase letters and hyphens; an empty string also
			// passes.
			pattern = Pattern.compile("([a-zA-Z0-9_-])*");
			matcher = pattern.matcher(nlsID);
			if (!matcher.matches()) {
				throw new SelfUpdateException("NLSID's format is incorrect");
			}
		}
	}
	
    /**
     * Unlike the other methods, this one collects both length errors into one message before
     * throwing, so a 300-character Name with a 5000-character Value reports both limits.
     */
    static void validateCustomParamAttribs(Attributes atts) throws SelfUpdateException {
        
        String customParamName = atts.getValue("Name");
        String customParamValue = atts.getValue("Value");
        StringBuilder builder = new StringBuilder();
        
        if(customParamName == null || customParamValue == null) { 
            String errorStr = atts.getValue("Name")==null ?  "Missing Name\n":"";
            builder.append(errorStr);
            
            errorStr =atts.getValue("Value")==null? " Missing Value in the CustomParam element\n":"";
            builder.append(errorStr);
        } else { 
            // Lengths are checked only once both attributes exist, since calling length() on a
            // null would throw.
            if(customParamName.length() > CUSTOM_PARAM_NAME_LENGTH) {
                builder.append("The length of the Name attribute of CustomParam element should be within " +
                        CUSTOM_PARAM_NAME_LENGTH + " characters\n");
            } 
            if(customParamValue.length() > CUSTOM_PARAM_VALUE_LENGTH) {
                builder.append("The length of the Value attribute of CustomParam element should be within " +
                        CUSTOM_PARAM_VALUE_LENGTH + " characters\n");
            }                       
        }
        // An empty builder means nothing is missing and no limit is exceeded.
        if(builder.length() > 0) {                        
            throw new SelfUpdateException(builder.toString());
        }
    }

    /**
     * MinVersion must be present and follow the same VERSIONT pattern as EntityTypeVersion.
     */
    static void validatePlatformAttribs(Attributes atts) throws SelfUpdateException {

        if(atts.getValue("MinVersion")==null )
        {
            throw new SelfUpdateException("Missing MinVersion in Platform element");
        }

        Pattern pattern = Pattern.compile(VERSIONT);
        Matcher matcher = pattern.matcher(atts.getValue("MinVersion"));
        if(!matcher.matches()){
            throw new SelfUpdateException("Platform's MinVersion format is incorrect");
        }
    }

    /**
     * PluginID is only required to be present; MinVersion is also format-checked against VERSIONT.
     */
    static void validateAddonAttribs(Attributes atts) throws SelfUpdateException {

        if(atts.getValue("MinVersion")==null || atts.getValue("PluginID")==null)
        {
            StringBuilder builder = new StringBuilder( );
            String errorStr = atts.getValue("MinVersion")==null ?  "Missing MinVersion\n":"";
            builder.append(errorStr);

            errorStr =atts.getValue("PluginID")==null? " Missing PlugID in the AddOn element\n":"";
            builder.append(errorStr);

            throw new SelfUpdateException(builder.toString());
        }    
        
        Pattern pattern = Pattern.compile(VERSIONT);
        Matcher matcher = pattern.matcher(atts.getValue("MinVersion"));
        if(!matcher.matches()){
            throw new SelfUpdateException("Platform's MinVersion format is incorrect");
        }
    }
        
	/**
	 * Only the presence of Filename is checked; any non-null string, even an empty one, is
	 * accepted.
	 */
	static void validateArchiveAttribs(Attributes atts) throws SelfUpdateException {
		if(atts.getValue("Filename")==null)
		{
			throw new SelfUpdateException("Missing ArchiveFileName in Archive element");
		}
	}
	
	/**
	 * Id, Files and Checksums are checked only for presence; their content is not parsed here.
	 */
	static void validateARUAttribs(Attributes atts) throws SelfUpdateException {

		if(atts.getValue("Id")==null || atts.getValue("Files")==null || atts.getValue("Checksums")==null)
		{
			StringBuilder builder = new StringBuilder( );
			String errorStr = atts.getValue("Id")==null ?  "Missing Id\n":"";
			builder.append(errorStr);
			
			errorStr =atts.getValue("Files")==null? " Missing Files\n":"";
			builder.append(errorStr);
			
			errorStr =atts.getValue("Checksums")==null? " Missing Checksums in the ARU element\n":"";
			builder.append(errorStr);
			
			throw new SelfUpdateException(builder.toString());
		}
	}	

    /**
     * Reads an attribute named CustomDependsOn from the given set and fails only when it is
     * absent.
     */
    static void validateCustomDependsOn(Attributes atts) throws SelfUpdateException  {
        if(atts.getValue("CustomDependsOn")==null )
        {
            throw new SelfUpdateException("There is no value for CustomDependsOn element");
        }
    }
    /**
     * File must be present; Operation must be present and equal to one of OPERATIONT.
     */
    static void validateSelfUpdateArchiveAttribs(Attributes atts) throws SelfUpdateException {
        
	if(atts.getValue("File")==null || atts.getValue("Operation")==null)
        {
            StringBuilder builder = new StringBuilder( );
            String errorStr = atts.getValue("File")==null ?  "Missing File\n":"";
            builder.append(errorStr);

            errorStr =atts.getValue("Operation")==null? " Missing Operation in SelfUpdateArchive element\n":"";
            builder.append(errorStr);

            throw new SelfUpdateException(builder.toString());
        }
        if(!Arrays.asList(OPERATIONT).contains(atts.getValue("Operation"))){
            throw new SelfUpdateException("Maturity's value is incorrect");
        }
    }
    
    /**
     * Same rules as the SelfUpdateArchive check but with ManifestFile and ArchivesDir in place of
     * File; the missing-attribute message lists Operation before ArchivesDir.
     */
    static void validateSelfUpdateExtractedArchiveAttribs(Attributes atts) throws SelfUpdateException {
        if(atts.getValue("ManifestFile")==null || atts.getValue("ArchivesDir")==null || atts.getValue("Operation")==null)
        {
            StringBuilder builder = new StringBuilder( );
            String errorStr = atts.getValue("ManifestFile")==null ?  "Missing ManifestFile\n":"";
            builder.append(errorStr);

            errorStr =atts.getValue("Operation")==null? " Missing Operation\n":"";
            builder.append(errorStr);
            
            errorStr =atts.getValue("ArchivesDir")==null? " Missing ArchivesDir in SelfUpdateExtractedArchive element\n":"";
            builder.append(errorStr);

            throw new SelfUpdateException(builder.toString());
        }
        if(!Arrays.asList(OPERATIONT).contains(atts.getValue("Operation"))) {
            throw new SelfUpdateException("Maturity's value is incorrect");
        }
    }
}

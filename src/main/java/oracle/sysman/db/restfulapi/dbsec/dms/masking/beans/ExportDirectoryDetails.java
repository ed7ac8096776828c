/*
 * validate treats each of the three directory fields as specified when it is not blank. It throws
 * InvalidParameterException, with a message from the DMS resource bundle, unless the rule in the
 * class comment holds. It then checks the length of the one field that is set: up to 4000
 * characters for the custom path and up to 128 for either directory name.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

import org.apache.commons.lang.StringUtils;

/**
 * The directory for export dumps. Exactly one of databaseDirectoryName, customDirectoryPath and
 * externalDirectoryName must be specified.
 */
public class ExportDirectoryDetails {
  private static final String DATABASE_DIRECTORY_NAME_JSON_PROPERTY = "databaseDirectoryName";
  private static final String CUSTOM_DIRECTORY_PATH_JSON_PROPERTY = "customDirectoryPath";
  private static final String EXTERNAL_DIRECTORY_NAME_JSON_PROPERTY = "externalDirectoryName";
  private static final int DIRECTORY_NAME_MAX_LENGTH = 128;
  private static final int CUSTOM_DIRECTORY_PATH_MAX_LENGTH = 4000;

  //Directory name (in the associated DB) to place the export dumps
  private String databaseDirectoryName;
  //Directory path on the target machine where the associated DB is running.
  private String customDirectoryPath;
  //Directory name on the machine that hosts the associated DMS agent where the export dumpfiles are stored.
  private String externalDirectoryName;

  public void validate() {

    // isNotBlank treats null, empty and whitespace-only values alike as not specified.
    boolean isDatabaseDirectorySpecified = StringUtils.isNotBlank(getDatabaseDirectoryName());
    boolean isCustomDirectorySpecified = StringUtils.isNotBlank(getCustomDirectoryPath());
    boolean isExternalDirectorySpecified = StringUtils.isNotBlank(getExternalDirectoryName());

    boolean isValid =  isDatabaseDirectorySpecified || isCustomDirectorySpecified || isExternalDirectorySpecified;

    // && binds tighter than ||, so isValid guards only the first pair. The outcome is the same,
    // because any pair being set means isValid was already true. Example: a database name plus an
    // external name makes the second pair true and sets isValid to false.
    if(isValid &&
        (isDatabaseDirectorySpecified && isCustomDirectorySpecified) ||
        (isDatabaseDirectorySpecified && isExternalDirectorySpecified) ||
        (isCustomDirectorySpecified && isExternalDirectorySpecified)) {
      isValid = false;
    }

    // Reached with isValid false either when no field is set or when two or more are set.
    if(!isValid) {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EXPORT_DIRECTORY_DETAILS_INVALID"));
    }

    // Exactly one field is set here, so only one length check runs; the final else can only be the
    // external directory name.
    if(isCustomDirectorySpecified) {
      DMSUtils.validateStringParameterLength(CUSTOM_DIRECTORY_PATH_JSON_PROPERTY, getCustomDirectoryPath(),
          CUSTOM_DIRECTORY_PATH_MAX_LENGTH);
    }
    else if(isDatabaseDirectorySpecified) {
      DMSUtils.validateStringParameterLength(DATABASE_DIRECTORY_NAME_JSON_PROPERTY, getDatabaseDirectoryName(),
          DIRECTORY_NAME_MAX_LENGTH);
    }
    else {
      DMSUtils.validateStringParameterLength(EXTERNAL_DIRECTORY_NAME_JSON_PROPERTY, getExternalDirectoryName(),
          DIRECTORY_NAME_MAX_LENGTH);
    }
  }

  public String getDatabaseDirectoryName() {
    return databaseDirectoryName;
  }

  public void setDatabaseDirectoryName(String databaseDirectoryName) {
    this.databaseDirectoryName = databaseDirectoryName;
  }

  public String getCustomDirectoryPath() { return customDirectoryPath; }

  public void setCustomDirectoryPath(String customDirectoryPath) {this.customDirectoryPath = customDirectoryPath; }

  public String getExternalDirectoryName() {
    return externalDirectoryName;
  }

  public void setExternalDirectoryName(String externalDirectoryName) {
    this.externalDirectoryName = externalDirectoryName;
  }

  @Override
  public String toString() {
    return "ExportDirectoryDetails{" +
        "databaseDirectoryName='" + getDatabaseDirectoryName() + '\'' +
        ", customDirectoryPath='" + getCustomDirectoryPath() + '\'' +
        ", externalDirectoryName='" + getExternalDirectoryName() + '\'' +
        '}';
  }
}

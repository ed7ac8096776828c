/*
 * Declares one software library entity and its revision. It covers identity, descriptive fields,
 * platforms, directory, entity-level and revision-level properties, named document URLs,
 * references, data and checksum, maturity and status, and secret properties. It also defines the
 * status codes, the data type codes and the column names used as search keys.
 */
package oracle.sysman.eml.swlib;

import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A Library Entity
 */
@Deprecated
public interface LibraryEntity
{
  // constants
  public static long      NEW_ID = -1;
  /**
   * Status codes are plain ints, matching the int type that setStatus takes and getStatus returns.
   * They run from INCOMPLETE at 0 up to READY at 4.
   */
  public static final int STATUS_INCOMPLETE  = 0;
  public static final int STATUS_ACTIVE      = 1;
  public static final int STATUS_DELETED     = 2;
  public static final int STATUS_DEACTIVATED = 3;
  public static final int STATUS_READY       = 4;
  /**
   * Data codes run from NONE at -1 through TEXT and ZIPPED to RAW at 2.
   */
  public static final int DATA_NONE  = -1;
  public static final int DATA_TEXT  = 0;
  public static final int DATA_ZIPPED= 1;
  public static final int DATA_RAW   = 2;

  /**
   * Each search key is an upper-case name spelled the same as its constant's suffix.
   */
  public static final String ENTITY_SEARCH_REVISION_ID       = "REVISION_ID";
  public static final String ENTITY_SEARCH_ENTITY_ID         = "ENTITY_ID";
  public static final String ENTITY_SEARCH_NAME              = "NAME";
  public static final String ENTITY_SEARCH_OWNER             = "OWNER";
  public static final String ENTITY_SEARCH_CREATION_DATE     = "CREATION_DATE";
  public static final String ENTITY_SEARCH_DESCRIPTION       = "DESCRIPTION";
  public static final String ENTITY_SEARCH_TYPE              = "TYPE";
  public static final String ENTITY_SEARCH_DIRECTORY_ID      = "DIRECTORY_ID";
  public static final String ENTITY_SEARCH_VENDOR            = "VENDOR";
  public static final String ENTITY_SEARCH_DATA_TYPE         = "DATA_TYPE";
  public static final String ENTITY_SEARCH_CHECKSUM          = "CHECKSUM";
  public static final String ENTITY_SEARCH_REVISION          = "REVISION";
  public static final String ENTITY_SEARCH_MODIFIED_DATE     = "MODIFIED_DATE";
  public static final String ENTITY_SEARCH_REVISION_AUTHOR   = "REVISION_AUTHOR";
  public static final String ENTITY_SEARCH_MATURITY_STATUS   = "MATURITY_STATUS";
  public static final String ENTITY_SEARCH_STATUS             = "STATUS";
  public static final String ENTITY_SEARCH_PRODUCT            = "PRODUCT";
  public static final String ENTITY_SEARCH_PRODUCT_VERSION    = "PRODUCT_VERSION";


  public String getId();

  public String getName();

  public void setName(String name);
  public List getPlatforms();
  public void setPlatforms(List platforms);
  public String getType();

  public void setType (String type);
  public String getProduct();

  public void setProduct(String product);
  public String getProductVersion();

  public void setProductVersion(String productVersion);
  public String getVendor();

  public void setVendor (String vendor);
  public String getRevision();

  /**
    * The owner is associated with the entity
    */
  public String getOwner();

  /**
   * The revision author is associated with the revision
   */
  public String getRevisionAuthor();

  public void setRevisionAuthor(String revisionAuthor);

  public Date getCreationDate();
  public Date getModifiedDate();
  public Directory getDirectory();
  public void setDirectory (Directory dir);
  public String getDescription();

  public void setDescription(String description);

  /**
   * Entity-level properties are name-value strings, read one at a time, through a key iterator or
   * as a whole raw Map.
   */
  public void setProperty(String name, String value);
  public String getProperty(String name);
  public Map getProperties();

  public Iterator getPropertyKeys();

  /**
   * Revision properties mirror the entity-level accessors under separate method names.
   */
  public void setRevProperty(String name, String value);

  public String getRevProperty(String name);
  public Iterator getRevPropertyKeys();
  public Map getRevProperties();

  /**
   * Documents map a name to a URL string.
   */
  public void setDocument(String name, String url);
  public String getDocument(String name);
  public Iterator getDocumentKeys();
  public List getReferences();
  public void setReferences(List ref);
  public String getDataType();

  /**
   * Data arrives as a stream together with its data type string, in a single call.
   */
  public void setData(InputStream data, String dataType);
  public String getMaturity();

  public void setMaturity(String maturityStatus);
  public int getStatus();

  public void setStatus(int status);
  public byte[] getCheckSum();

  /**
   * Secret properties can be given already encrypted or in clear text. getEncryptedSecretValueMap
   * and getSecretPropGroupId expose the encrypted form and its group id.
   */
  public void setEncryptedSecretProperties(Map properties);

  public void setClearTextSecretProperties(Map properties);

  public Map getEncryptedSecretValueMap();

  public String getSecretPropGroupId();

}

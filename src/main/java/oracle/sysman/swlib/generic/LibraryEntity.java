/*
 * Declares the contract for a software library entity as read and write accessors, with no
 * behaviour of its own. Identity, revision, owner, creation and modified dates can only be read
 * through it, while descriptive fields, properties, documents, references, data and secret
 * properties can also be set.
 */
package oracle.sysman.swlib.generic;

import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An entity of the software library: its identity and revision, the directory it is filed in,
 * its descriptive fields, its properties, documents and references, and its data.
 */
public interface LibraryEntity
{
  /**
   * Only a getter is declared for the id, so callers cannot assign it through this interface.
   */
  String getId();
  String getName();
  void setName(String name);
  /**
   * The list is raw, so its element type is not fixed here and implementations and callers must
   * agree on it.
   */
  List getPlatforms();
  void setPlatforms(List platforms);
  String getType();
  void setType(String type);
  String getProduct();
  void setProduct(String product);
  String getProductVersion();
  void setProductVersion(String productVersion);
  String getVendor();
  void setVendor(String vendor);
  String getRevision();
  String getOwner();
  String getRevisionAuthor();
  void setRevisionAuthor(String user);
  Date getCreationDate();
  Date getModifiedDate();
  Directory getDirectory();
  void setDirectory(Directory directory);
  String getDescription();
  void setDescription(String description);
  /**
   * Entity properties are reached one at a time by name, by iterating getPropertyKeys, or all at
   * once through getProperties.
   */
  void setProperty(String name, String value);
  String getProperty(String name);
  Iterator getPropertyKeys();
  /**
   * Revision properties are a separate set of name-value pairs, with the same access by name, by
   * key iteration and as a whole map.
   */
  void setRevProperty(String name, String value);
  String getRevProperty(String name);
  Iterator getRevPropertyKeys();
  Map getRevProperties();
  Map getProperties();
  void setDocument(String name, String document);
  String getDocument(String name);
  Iterator getDocumentKeys();
  List getReferences();
  void setReferences(List references);
  String getDataType();
  /**
   * The data is passed in as a stream together with its type, and only the type can be read back
   * through this interface.
   */
  void setData(InputStream dataStream, String dataType);
  String getMaturity();
  void setMaturity(String maturity);
  int getStatus();
  void setStatus(int status);
  boolean isDirty();
  Map getEncryptedSecretValueMap();
  String getSecretPropGroupId();
  /**
   * Secret properties can be supplied either already encrypted or in clear text, through separate
   * setters.
   */
  void setEncryptedSecretProperties(Map newEncryptedProps);
  void setClearTextSecretProperties(Map clearTextProps);
  String getCategoryDisplayPath();
  void setTenantId(String tenantId);
  String getTenantId();
  String getFileSetId();
  void setFileSetId(String fsId);
  void setAttachmentsModified();
  void setParsedEntityProperties(Map<String, String> parsedEntityProperties);
  Map<String, String> getParsedEntityProperties();
  void setDescriptionSubsystem(String descriptionSubsystem);
  String getDescriptionSubsystem();
  void setDescriptionNlsid(String descriptionNlsid);
  String getDescriptionNlsid();
  void setNameSubsystem(String nameSubsystem);
  String getNameSubsystem();
  void setNameNlsid(String nameNlsid);
  String getNameNlsid();
  String getDisplayName();
  void setDisplayName(String displayName);
  boolean getOracleOwned();
  void setOracleOwned(boolean oracleOwned);
  float getExternalID();
  void setExternalID(float externalID);
  String getPluginId();
  void setPluginId(String pluginId);
  boolean getHasSecretProperties();
  /**
   * The directory can be set either as an object through setDirectory or by its id here.
   */
  void setDirectoryId(String dirId);
  String getDirectoryId();
}

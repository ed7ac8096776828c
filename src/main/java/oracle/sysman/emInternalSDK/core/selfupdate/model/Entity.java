package oracle.sysman.emInternalSDK.core.selfupdate.model;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Certification;

/**
 * Entities are Comparable, so implementations define an ordering used wherever entities are
 * sorted.
 */
public interface Entity extends Comparable<Entity>
{
  /**
   * These constants are compared as plain strings with getVendor, getMaturity text and getSource;
   * keep them identical to stored values.
   */
  static final String VENDOR_ORACLE            = "Oracle";
  /**
   * Matches MaturityLevel.PRODUCTION text, so getMaturityLevel(String) can resolve it.
   */
  static final String MATURITY_PRODUCTION      = "PRODUCTION";
  static final String MATURITY_TEST            = "TEST";
  static final String SOURCE_FRAMEWORK         = "FWK";
  /**
   * The two source values match the FWK | EXT choice documented on getSource.
   */
  static final String SOURCE_EXTERNAL          = "EXT";
  
  /**
   *  
   * @return version attribute of the entity
   */
  public String getVersion();
  
  /**
   * 
   * @return revision attribute of the entity
   */
  public String getRevision();
  
  /**
   * Searches for the attribute with the given name and returns it.
   * 
   * @param name name of the entity attribute.
   * @return the attribute. If there no such attribute, returns null.
   */
  public EntityAttribute getAttribute(String name);
  
  /**
   * 
   * @return the OS Platform to which the entity applies.
   */
  public String getOSPlatform();
  
  /**
   * 
   * @return type of Design Time entity. Example: dcm_config
   */
  public String getEtName();
  
  /**
   * 
   * @return etVersion
   */
  public String getEtVersion();
  
  /**
   * 
   * @return the version of Entity Definition Markup Language (EDML) of the entity
   */
  public String getEdkVersion();
  
  /**
   * Oracle | (custom vendor?)
   * 
   * @return the vendor text.
   */
  public String getVendor();  
  
  /**
   * PRODUCTION | TEST
   * 
   * @return the maturity level of the entity
   */
  public MaturityLevel getMaturity();
  
  /**
   * Text describing the general category of the entity. Would be specific to
   * the product set. Example: agent, ojvm, oms etc
   * 
   * @return the resource category.
   */
  public String getResourceCategory();
  
  /**
   * 
   * @return the identity of the component/plugin associated with the entity.
   */
  public String getPluginID();
  
  /**
   * 
   * @return Text describing the Entity.
   */
  public String getDescription();

  /**
   * 
   * @return The text for the readme, which would contain markup (html)
   */
  public String getReadme();
  
  /**
   * 
   * @return true if Certify integration is applicable for the entity. This
   *         does not validate if the CertifyWrapper can be obtained/used or
   *         not. Primarily used to indicate whether certify parameter would
   *         be passed or not as argument for framework functionalities such
   *         as download, apply, remove etc
   */
  public boolean isCertifyIntegration();
  
  /**
   * Returns the base certification associated with the entity if any
   * @return the base certification associated with the entity if any
   */
  public Certification getBaseCertification() throws OperationFailedException;
  
  /**
   * Returns the current certification associated with the entity if any.
   * Normally applicable if the entity is applied.
   * @return the current certification associated with the entity if any 
   */
  public Certification getCurrentCertification() throws OperationFailedException;
  
  /**
   * 
   * @return the XML metadata describing base certification of the entity
   */
  public String getBaseCertXML();
  
  /**
   * 
   * @return the XML metadata describing current certification of the entity
   */
  public String getCurrentCertXML();
  
  /**
   * 
   * @return a list of attributes of the type EntityAttribute 
   */
  public ArrayList<EntityAttribute> getAttributeList();
  
  /**
   * 
   * @return a list of parameters of the type EntityCustomParameter
   */
  public ArrayList<EntityCustomParameter> getCustomParamList();
    
  /**
   * 
   * @return Platform version baseline against which the entity has been built
   */
  public String getPlatformMinVersion();
  
  /**
   * 
   * @return Platform version up to which the entity works
   */
  public String getPlatformMaxVersion();
  
  /**
   * 
   * @return AddOns required for the entity to function.
   */
  public ArrayList<AddOn> getAddOnList();
   
  /**
   * Raw dependency text kept as stored; no format is defined here.
   */
  public String getCustomDependsOn();
  
  /**
   * An entity may carry several archives, each accessed by stream, accessor or shared-location
   * check below.
   */
  public ArrayList<EntityArchive> getArchiveList();
  /**
   * The caller owns the returned stream and must close it.
   */
  public InputStream getArchiveStream(Connection conn, EntityArchive archive) throws IOException;
  /**
   * Legacy. At the time of getting the accessor, framework would have determined if
   * local file exists...or it would need to be fetched by invoking getArchiveStream.
   */
  public EntityArchiveAccessor getArchiveLocal(Connection conn, EntityArchive archive) throws IOException;
  /**
   * Tells whether the archive sits in a location shared across processes rather than in a local
   * copy.
   */
  public boolean isArchiveLocationShared(Connection conn, EntityArchive archive) throws IOException;
  
  /**
   * 
   * @return the entity metadata that does not fit into the list of properties mentioned above
   */
  public String getCustomData();
  
  /**
   * @return the ARU Id of the patch or latest PS.
   *         If the returned string is empty, then it means this entity is not a patch or it doesn't have an associated PS.
   */
  public String getAruId();
  
  /**
   * @return name of the .zip file containing the patch downloaded from ARU. Null if download has not been done yet.
   */
  public String getAruFile();

  /**
   * @return checksum of the .zip file downloaded from ARU. Returns null if this is an external entity or hasn't been downloaded yet.
   * the format is <algorithm name>:<checksum>. Ex: MD5:2beba00dc2c51c9b53439ccf065ac56e
   */
  public String getAruChecksum();

  /**
   * 
   * @return The status of the entity as perceived by framework
   */
  public EntityStatus getStatus();
  
  /**
   * FWK | EXT
   * 
   * @return the source of the entity. Tells specifically whether it is external or core framework
   */
  public String getSource();
  
  /**
   * @return A string representing the signature of the entity. The signature string is constructed as follows: signature type: signature
   *         So for example, if the signature is an MD5 hash, it would be something like this: MD5:1a2b3c
   */
  public String getSignature();
  
  /**
   * Storage kind of the entity's archives, returned as free text.
   */
  public String getStorageType();
  
  /**
   * Identifier used to locate this entity in the repository.
   */
  public String getEntityId();
  
  /**
   * Redeclared only to require a meaningful text form in implementations.
   */
  @Override
  public String toString();
  
  /**
   * Data stored through HandlerContext.setContextData during an earlier operation, if any.
   */
  public String getContextData();
  
  /**
   * Details text for display in the given locale.
   */
  public String getDetails( Locale l);

  /**
   * @return A string representing the publish date of the Framework Entity on
   *         ARU server in ISO format. This is used for enclosure manifest
   *         generation during offline mode.
   */
  public String getPublishDate();

  /**
   * @return A string representing the build date for the framework that was
   *         used to create the Framework Entity.
   */
  public String getBuildDate();
  
  /**
   * @return A boolean representing the dirty status of the Framework Entity.
   *         This is used for enclosure manifest generation during offline mode.
   */
  public boolean isDirty();

  /**
   * @return a boolean representing whether this entity is a future version of the entity in the repository. 
   * This normally happens only in offline mode when Entity Type versions don't match.
   */
  public boolean isFutureVersion();
  
  /**
   * @return ARU file as an array of 1 element.
   */
  public String[]  getAruFileAsArray();
  
  /**
   * @return checksum as an array of 1 element.
   */
  public String[]  getChecksumAsArray();
  
  /**
   * @return Entity archive size.
   */
  public long getEntityArchiveSize();
}

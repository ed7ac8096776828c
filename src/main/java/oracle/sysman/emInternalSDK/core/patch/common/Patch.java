package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.URN;

/**
 * Patch class represents patchs defined in the patch manifest xml file or the patches downloaded from My Oracle Support. It has attributes of Patch like platform , product ID etc.
 */
public class Patch implements Cloneable
{

  public enum      PatchSource        {
  MY_ORACLE_SUPPORT,        SOFTWARE_LIBRARY    };

  public enum      PatchAddedFrom     {
  RECOMMENDED,        OTHERS    };

  /**
   * This enum defines the status of Patch object creation.
   *<li> <b>COMPLETE</b> - will be used most of the time because all the needed information can be obtained from Patch Metadata.
   *<li> <b>INCOMPLETE</b> - will be used when all the needed information about patch cannot be obtained from Patch Metadata.
   * This will happen only if creation is from local patch based flow.
   */
  public enum      CreationStatus     {
  /**
   * All the patch info required by patching framework is obatined from Patch Repr.
   */
  COMPLETE,        /**
                    * Due to existence of local File based patches(zip file path, not from Swlib, not from MOS), some of the patch info is still obtained from
                    * alternative sources.
                    */
  INCOMPLETE    };

  /**
   * This stays null for a patch built from only its ID. The other constructors replace it with an
   * empty list.
   */
  private List<DeployabilityIssue>
                                        issues                 = null;

  private String                        patchID;

  private String                        uniquePatchID;

  private String                        patchName;

  private String                        description;

  private String                        platformID;

  private String                        platform;

  private String                        productFamilyID;

  private String                        productFamily;

  private String                        productID;

  private String                        product;

  private String                        type;

  private String                        subProductID;

  private String                        subProduct;

  private String                        releaseID;

  private String                        release;

  private String                        longRelease;

  private String                        languageID;

  private String                        language;

  private String                        classificationID;

  private String                        classification;

  private PatchSource                   patchSource;                        /* MOS/Software Library */
  /**
   * The map is stored as given, not copied, so later changes by the caller are seen here.
   */
  private Map<String, Object>           patchAttributes;                    /*
                                                                             * To store any additional attributes stored in patchInventory like patchrecommender, sharedpatch, superceded...
                                                                             */
  private URN                           urn;                                /* Present when the patch info is prepared from the manifest file */
  private InputStream                   patchMetadata;                      /* Present when the patch info is prepared from MOS/Swlib */

  private PatchAddedFrom                addedFrom;

  private String                        patchSize;

  private PatchCompositeID              systemPatchCID;

  private List<PatchCompositeID>        subPatchCIDs;

  /**
   * The flag can be changed through either setIsSystemPatch or setSystemPatch; both write this
   * same field.
   */
  private boolean                       isSystemPatch          = false;

  private CreationStatus                creationStatus;

  // true: Reads data from PatchMetadata input stream if value not already available
  // Set this to false when ensure that all the needed patch info is available from db or any other sources except from patchMetadata.
  private boolean                       postProcessingbyFwk    = true;

  /**
   * Creation Date of This Patch.
   */
  private String                        creationDate;

  /**
   * If Creation Date in MOS was in string format, then it is converted into Date object in Patching Framwork
   */
  private Date                          creationDateInDate;

  /**
   * The share count starts at 0 and is changed only through setShareCount. Nothing here checks
   * that it stays non-negative.
   */
  private int                           shareCount             = 0;

  /**
   * It represents a patch zip file specified in manifest under system patch and found in the patch set specified by sourceURL.
   */
  public class PatchZipFile
  {
    /**
     * zip file name
     */
    private String          name;

    /**
     * byte size of the zip file
     */
    private long            size;

    /**
     * Host name of the zip file
     */
    private String          fromHost;

    /**
     * zip file download URL
     */
    private String          downloadUrl;

    /**
     * zip file digest in SHA1 format
     */
    private String          digestInSHA1;

    /**
     * zip file digest in MD5 format
     */
    private String          digestInMD5;

    /*
     * InputStream of the zip file, if it is available
     */
    private InputStream     inputStream;

    /**
     * Any of the string fields may be null. The stream-based addPatchZipFile passes null for host,
     * URL and both digests.
     */
    public PatchZipFile(String name, long size, String fromHost, String downloadUrl, String digestInSHA1, String digestInMD5)
    {
      this.name = name;
      this.size = size;
      this.fromHost = fromHost;
      this.downloadUrl = downloadUrl;
      this.digestInSHA1 = digestInSHA1;
      this.digestInMD5 = digestInMD5;
    }

    /**
     * set zip file name
     * 
     * @param name
     */
    public void setName(String name)
    {
      this.name = name;
    }

    /**
     * get zip file name
     * 
     * @return zip file name
     */
    public String getName()
    {
      return this.name;
    }

    /**
     * set size in byte of this zip file
     * 
     * @param size
     */
    public void setSize(long size)
    {
      this.size = size;
    }

    /**
     * get size in byte of this zip file
     * 
     * @return size
     */
    public long getSize()
    {
      return this.size;
    }

    /**
     * set Host name of this zip file
     * 
     * @param fromHost
     */
    public void setFromHost(String fromHost)
    {
      this.fromHost = fromHost;
    }

    /**
     * get Host name of this zip file
     * 
     * @return fromHost
     */
    public String getFromHost()
    {
      return this.fromHost;
    }

    /**
     * set the download URL of this zip file
     * 
     * @param downloadUrl
     */
    public void setDownloadUrl(String downloadUrl)
    {
      this.downloadUrl = downloadUrl;
    }

    /**
     * get the download URL of this zip file
     * 
     * @return downloadUrl
     */
    public String getDownloadUrl()
    {
      return this.downloadUrl;
    }

    /**
     * set the digest string in SHA1 format
     * 
     * @param digestInSHA1
     */
    public void setDigestInSHA1(String digestInSHA1)
    {
      this.digestInSHA1 = digestInSHA1;
    }

    /**
     * get the digest string in SHA1 format
     * 
     * @return digestInSHA1
     */
    public String getDigestInSHA1()
    {
      return this.digestInSHA1;
    }

    /**
     * set the digest string in MD5 format
     * 
     * @param digestInMD5
     */
    public void setDigestInMD5(String digestInMD5)
    {
      this.digestInMD5 = digestInMD5;
    }

    /**
     * get the digest string in MD5 format
     * 
     * @return digestInMD5
     */
    public String getDigestInMD5()
    {
      return this.digestInMD5;
    }

    /**
     * The stream is stored as given. This class never opens, reads or closes it.
     */
    public void setInputStream(InputStream inputStream)
    {
      this.inputStream = inputStream;
    }

    public InputStream getInputStream()
    {
      return this.inputStream;
    }
  }

  public void setShareCount(int shareCount)
  {
    this.shareCount = shareCount;
  }

  public int getShareCount()
  {
    return shareCount;
  }

  private Date                 installedTime;

  /**
   * Unlike the issue and zip-file lists, this list exists for every constructor, including the one
   * taking only an ID.
   */
  private List<Bug>            fixedBugs     = new ArrayList<Bug>();

  /*
   * A patch can be convered to different applicable patches depending on the target on which it is being operated, those patch are called as virtual patches. This applicabilityContext fields saves the context of actual application component actually this patch is intended for.
   */
  private ApplicabilityContext applicabilityContext;

  public class Bug
  {
    private long   bugNumber;
    private String desc;

    public Bug(long bugNumber, String desc)
    {
      this.bugNumber = bugNumber;
      this.desc = desc;
    }

    public long getBugNumber()
    {
      return this.bugNumber;
    }

    public String getDesc()
    {
      return this.desc;
    }

    /**
     * This gives the form "Bug Number - 123, Bug Description - text".
     */
    @Override
    public String toString()
    {
      return "Bug Number - " + this.bugNumber + ", Bug Description - " + this.desc;
    }
  }

  public enum      DeployabilityIssueReason                {
  ISSUE_TARGET_TYPE_MISMATCH,        ISSUE_RELEASE_MISMATCH,        ISSUE_PRODUCT_FAMILY_MISMATCH,        ISSUE_PLATFORM_MISMATCH,        ISSUE_MULTI_PATCHSET,        ISSUE_PATCH_TYPE_MISMATCH,
        ISSUE_UNSUPPORTED_PLATFORM,        ISSUE_MULTI_CRS_TARGETS,        ISSUE_COMPOSITE_INSTANCE_TARGET,        ISSUE_SYSTEM_TARGET,
        ISSUE_PATCHSET_LESSER_THAN_TGT,        ISSUE_PATCH_RELEASE_MISMATCH,        ISSUE_MAKES_NON_DEPLOYABLE,        ISSUE_GROUP_HAS_NO_PATCHABLE_TGT,
        ISSUE_GROUP_HAS_NO_APPLICABLE_TGTS,        ISSUE_MORE_SADB_SAME_HOME,        ISSUE_OFFLINE_NON_DEPLOYABLE,        ISSUE_RESTART_TARGET_NOT_FOUND,
        ISSUE_TARGET_VERSION_MISMATCH,        ISSUE_TARGET_IS_DOWN,        ISSUE_HOME_GUID_EMPTY,        ISSUE_MAJOR_UPGRADE,        ISSUE_MULTI_CRS_PATCHES,        ISSUE_PLACEHOLDER_1,
        ISSUE_PLACEHOLDER_2,        ISSUE_PLACEHOLDER_3,        ISSUE_PLACEHOLDER_4,        ISSUE_PLACEHOLDER_5,        ISSUE_PLACEHOLDER_6,
        ISSUE_PLACEHOLDER_7,        ISSUE_PLACEHOLDER_8,        ISSUE_PLACEHOLDER_9,        ISSUE_PLACEHOLDER_10,        ISSUE_WLS_ERROR_1,
        ISSUE_WLS_ERROR_2,        ISSUE_WLS_ERROR_3,        ISSUE_WLS_ERROR_4,        ISSUE_WLS_ERROR_5,        ISSUE_WLS_ERROR_6,
        ISSUE_WLS_ERROR_7,        ISSUE_WLS_ERROR_8,        ISSUE_WLS_ERROR_9,        ISSUE_WLS_ERROR_10,
        ISSUE_AGENT_NFS_MAJOR_TGT_IS_DOWN,        ISSUE_AGENT_NFS_MAJOR_TGT_IS_DOWN_FOR_SLAVE,
        ISSUE_TGT_NOT_DISCOVER,        ISSUE_BUNDLE_PATCH_ON_SIDB_NOT_SUP,        ISSUE_UNSUPPORTED_PATCH_VERSION,        ISSUE_AGENT_PATCH_PLATFORM_MISMATCH_TGT
  };

  public class DeployabilityIssue implements Cloneable
  {

    private DeployabilityIssueReason reason          = null;
    private String                   expectedValue   = null;
    private String                   foundValue      = null;
    private String                   issueMessage    = null;

    /**
     * The message stays null for issues built from a reason.
     */
    public DeployabilityIssue(DeployabilityIssueReason reason, String expectedVal, String foundVal)
    {
      this.reason = reason;
      this.expectedValue = expectedVal;
      this.foundValue = foundVal;
    }

    /**
     * This issue carries only a reason; its expected, found and message values stay null.
     */
    public DeployabilityIssue(DeployabilityIssueReason reason)
    {
      this.reason = reason;
    }

    /**
     * A message-only issue has a null reason and null expected and found values. Readers should
     * check getIssueMessage when getReason is null.
     */
    public DeployabilityIssue(String issueMessage)
    {
      this.issueMessage = issueMessage;
    }

    @Override
    public Object clone()
    {
      DeployabilityIssue cloned = null;
      try
      {
        // The copy is shallow: it shares the same string references as the original.
        cloned = (DeployabilityIssue) super.clone();
      }
      catch (CloneNotSupportedException e)
      {
        // do nothing
      }

      return cloned;
    }

    public String getIssueMessage()
    {
      return this.issueMessage;
    }

    public DeployabilityIssueReason getReason()
    {
      return this.reason;
    }

    public String getExpectedValue()
    {
      return this.expectedValue;
    }

    public String getFoundValue()
    {
      return this.foundValue;
    }
  }

  private List<PatchZipFile> zipFiles;

  private String             accessID;

  private String             access;

  private String             status;

  private boolean            savedInSwlib;

  /**
   * This constructor saves the given required fields without urn.
   * 
   * @deprecated deprecated since 12.1.0.1.0 use {@link #Patch(String, String, String, String, String, String, String, String, String, String, String, String , PatchSource)}
   *             instead.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Patch(String id,String uid, String name, String desc, String platID, String prodFamID, String prodID, String relID, String subProdID, String type, String langID,String classificationID)
  {
    // This delegates with a null source, so getPatchSource returns null for patches built this
    // way.
    this(id,uid, name, desc, platID, prodFamID, prodID, relID, subProdID,type, langID,classificationID, null);
  }

  /**
   * * This constructor saves the given required fields with patchSource.
   * 
   * @param id : 21723534
   * @param name : Patch_NFS-12.2.0.1_linux64
   * @param platID : 226
   * @param prodFamID : OMS
   * @param prodID : oracle.sysman.oms
   * @param relID :226778
   * @param classificationID : FOO
   * @param subProdID : FOO
   * @param type : ARU
   * @param langID : 226
   * @param patchSrc : MY_ORACLE_SUPPORT
   */
  public Patch(String id,String uid, String name, String desc, String platID, String prodFamID, String prodID, String relID, String subProdID, String type, String langID,String classificationID, PatchSource patchSrc)
  {
    // This chains to the full constructor with every long display name and addedFrom set to null.
    // Only the IDs, name, description, type and source are filled.
    this(id, uid, name, desc, platID, null, prodFamID, null,prodID, null, relID, null, subProdID, null, type, langID, null,classificationID, null, patchSrc, null);
  }

  /**
   * This constructor saves the given required fields with patchSource.
   * 
   * @param id : 21723534
   * @param uid : unique patch identifier.(i.e unique for a particular version of the patchID )
   * @param name : Patch_NFS-12.2.0.1_linux64
   * @param platID : 226
   * @param plat : long platform name
   * @param prodFamID : OMS
   * @param prodID : oracle.sysman.oms
   * @param relID :226778
   * @param rel : long release name
   * @param classificationID
   * @param classification
   * @param subProdID : FOO
   * @param subProd : FOO
   * @param type : ARU
   * @param langID : 226
   * @param lang : long language name
   * @param patchSrc : MY_ORACLE_SUPPORT
   * @param addedFrom : Specifies if this patch is coming from recommender or from the patch list.
   */
  public Patch(String id, String uid, String name, String desc, String platID, String plat, String prodFamID, String prodFam, String prodID, String prod, String relID, String rel,
    String subProdID, String subProd, String type, String langID, String lang, String classificationID, String classification, PatchSource patchSrc, PatchAddedFrom addedFrom)
  {
    // This passes a null metadata stream. Such a patch has no metadata until setPatchMetadata is
    // called.
    this(id, uid, name, desc, platID, plat, prodFamID, prodFam, prodID, prod, relID, rel, subProdID, subProd, type, langID, lang, classificationID, classification, patchSrc, addedFrom, null);
  }

  /**
   * This constructor saves the given required fields with isSystemPatch.
   * 
   * @param id : 21723534
   * @param uid : unique patch identifier.(i.e unique for a particular version of the patchID )
   * @param name : Patch_NFS-12.2.0.1_linux64
   * @param platID : 226
   * @param plat : long platform name
   * @param prodFamID : OMS
   * @param prodID : oracle.sysman.oms
   * @param relID :226778
   * @param rel : long release name
   * @param classificationID
   * @param classification
   * @param subProdID : FOO
   * @param subProd : FOO
   * @param type : ARU
   * @param langID : 226
   * @param lang : long language name
   * @param patchSrc : MY_ORACLE_SUPPORT
   * @param addedFrom : Specifies if this patch is coming from recommender or from the patch list.
   * @param isSystemPatch
   * 
   */
  @SuppressWarnings("hiding")
  public Patch(String id, String uid, String name, String desc, String platID, String plat, String prodFamID, String prodFam, String prodID, String prod, String relID, String rel,
    String subProdID, String subProd, String type, String langID, String lang, String classificationID, String classification, PatchSource patchSrc, PatchAddedFrom addedFrom, boolean isSystemPatch)
  {
    this.patchID = id;
    this.uniquePatchID = uid;
    this.patchName = name;
    this.languageID = langID;
    this.language = lang;
    this.platformID = platID;
    this.platform = plat;
    this.productFamilyID = prodFamID;
    this.productFamily = prodFam;
    this.productID = prodID;
    this.product = prod;
    this.subProductID = subProdID;
    this.subProduct = subProd;
    this.releaseID = relID;
    this.release = rel;
    this.type = type;
    this.description = desc;
    this.classificationID = classificationID;
    this.classification = classification;
    this.patchSource = patchSrc;
    this.urn = null;
    this.patchMetadata = patchMetadata;
    this.addedFrom = addedFrom;
    // The zip-file and issue lists start empty here, so the add methods can be used right away.
    this.zipFiles = new ArrayList<PatchZipFile>();
    this.issues = new ArrayList<DeployabilityIssue>();
    // This constructor is the only one that sets the system-patch flag. The others leave it false.
    this.isSystemPatch = isSystemPatch;
  }

  /**
   * This constructor saves the given required fields along with the patch metadata.
   * 
   * @param id : 21723534
   * @param uid : unique patch identifier.(i.e unique for a particular version of the patchID )
   * @param name : Patch_NFS-12.2.0.1_linux64
   * @param platID : 226
   * @param plat : long platform name
   * @param prodFamID : OMS
   * @param prodID : oracle.sysman.oms
   * @param relID :226778
   * @param rel : long release name
   * @param classificationID
   * @param classification
   * @param subProdID : FOO
   * @param subProd : FOO
   * @param type : ARU
   * @param langID : 226
   * @param lang : long language name
   * @param patchSrc : MY_ORACLE_SUPPORT
   * @param addedFrom : Specifies if this patch is coming from recommender or from the patch list.
   * @param patchMetadata : InputStream containing patch metadata
   * 
   */
  public Patch(String id, String uid, String name, String desc, String platID, String plat, String prodFamID, String prodFam, String prodID, String prod, String relID, String rel,
    String subProdID, String subProd, String type, String langID, String lang, String classificationID, String classification, PatchSource patchSrc, PatchAddedFrom addedFrom, InputStream patchMetadata)
  {
    this.patchID = id;
    this.uniquePatchID = uid;
    this.patchName = name;
    this.languageID = langID;
    this.language = lang;
    this.platformID = platID;
    this.platform = plat;
    this.productFamilyID = prodFamID;
    this.productFamily = prodFam;
    this.productID = prodID;
    this.product = prod;
    this.subProductID = subProdID;
    this.subProduct = subProd;
    this.releaseID = relID;
    this.release = rel;
    this.type = type;
    this.description = desc;
    this.classificationID = classificationID;
    this.classification = classification;
    this.patchSource = patchSrc;
    this.urn = null;
    this.patchMetadata = patchMetadata;
    this.addedFrom = addedFrom;
    this.zipFiles = new ArrayList<PatchZipFile>();
    // The URN always starts null. It is filled later through setUrn when the patch comes from a
    // manifest.
    this.issues = new ArrayList<DeployabilityIssue>();
  }

  /**
   * This is needed as some part of code in framework constructs the patch object just with patchID and does the rest of the processing.
   * 
   * @param id : 21723534
   */
  public Patch(String id)
  {
    // Only the patch ID is set here. The issue and zip-file lists stay null, so the add and clear
    // methods for issues and zip files must not be called on such a patch until they are created.
    // hasIssues already treats a null list as having no issues.
    this.patchID = id;
  }

  public String getPatchID()
  {
    return patchID;
  }

  public String getUniquePatchID()
  {
    return uniquePatchID;
  }

  public String getDescription()
  {
    return description;
  }

  public String getPlatformID()
  {
    return platformID;
  }

  public String getProductID()
  {
    return productID;
  }

  public void setProductID(String prodID)
  {
    productID = prodID;
  }

  public void setProductFamily(String prodFamily)
  {
    productFamily = prodFamily;
  }

  public void setProductFamilyID(String prodFamilyID)
  {
    productFamilyID = prodFamilyID;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getReleaseID()
  {
    return releaseID;
  }

  /**
   * The map is stored by reference, not copied, and may be null.
   */
  public void setPatchAttributes(Map<String, Object> patchAttributes)
  {
    this.patchAttributes = patchAttributes;
  }

  public Map<String, Object> getPatchAttributes()
  {
    return this.patchAttributes;
  }

  public void setSubProductID(String subProductID)
  {
    this.subProductID = subProductID;
  }

  public String getSubProductID()
  {
    return subProductID;
  }

  public String getLanguageID()
  {
    return languageID;
  }

  public PatchSource getPatchSource()
  {
    return this.patchSource;
  }

  public PatchCompositeID getPatchCompositeID()
  {
    // The composite ID is built fresh on every call from patch, release, platform and language
    // IDs. The product ID is left out, so two patches unequal by equals can still give equal
    // composite IDs.
    return new PatchCompositeID(patchID, releaseID, platformID, languageID);
  }

  @Override
  public int hashCode()
  {
    // The hash mixes the same five fields that equals compares: patch, platform, product, release
    // and language IDs. Keeping the two in step means equal patches always land in the same hash
    // bucket. Name, description, source and the other fields play no part in either.
    final int PRIME = 37;
    int result = 1;
    // A null field contributes 0. With all five null the result is 1 → 37 → 1369 → 50653 → 1874161
    // → 69343957, so it stays well inside the int range even then.
    result = PRIME * result + ((patchID == null) ? 0 : patchID.hashCode());
    result = PRIME * result + ((platformID == null) ? 0 : platformID.hashCode());
    result = PRIME * result + ((productID == null) ? 0 : productID.hashCode());
    result = PRIME * result + ((releaseID == null) ? 0 : releaseID.hashCode());
    result = PRIME * result + ((languageID == null) ? 0 : languageID.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }

    if (!(object instanceof Patch))
    {
      return false;
    }

    Patch other = (Patch) object;
    // A patch with none of the five identifying IDs set equals only itself, through the identity
    // check above. It is never equal to another such patch, even though the two share the hash
    // 69343957.
    if ((patchID == null) && (platformID == null) && (productID == null) && (releaseID == null) && (languageID == null))
    {
      return false;
    }

    // Each ID must match exactly, with null matching only null. This keeps equals symmetric for
    // patches that have only some IDs filled.
    if (patchID == null ? other.patchID != null : !patchID.equals(other.patchID))
    {
      return false;
    }
    if (platformID == null ? other.platformID != null : !platformID.equals(other.platformID))
    {
      return false;
    }
    if (productID == null ? other.productID != null : !productID.equals(other.productID))
    {
      return false;
    }
    if (releaseID == null ? other.releaseID != null : !releaseID.equals(other.releaseID))
    {
      return false;
    }
    if (languageID == null ? other.languageID != null : !languageID.equals(other.languageID))
    {
      return false;
    }

    return true;
  }

  @Override
  public Patch clone() throws CloneNotSupportedException
  {

    // The copy is rebuilt through the metadata constructor rather than field by field. Only the
    // fields that constructor takes are carried over. The copy starts with empty zip-file and
    // issue lists and a fresh fixed-bug list. URN, attributes, sizes, dates, share count,
    // system-patch data, creation status and applicability context keep their defaults. The
    // metadata InputStream is the same object in both patches, so reading it through one consumes
    // it for the other.
    Patch clonedPatch = new Patch(patchID, uniquePatchID, this.patchName, this.description, platformID, platform, productFamilyID, productFamily, productID, product, releaseID, release,
      subProductID, subProduct, type, languageID, language, classificationID, classification, this.patchSource, this.addedFrom, this.patchMetadata);

    return clonedPatch;
  }

  @Override
  public String toString()
  {

    // Every field prints as "null" when it is unset.
    StringBuffer buff = new StringBuffer();

    buff.append("Patch ID - " + patchID);
    buff.append(" , Unique Patch ID - " + uniquePatchID);
    buff.append(" , Patch Name - " + patchName);
    buff.append(" , Platform ID - " + platformID);
    buff.append(" , Product Family ID - " + productFamilyID);
    buff.append(" , Product ID - " + productID);
    buff.append(" , Sub Product ID - " + subProductID);
    buff.append(" , Release ID - " + releaseID);
    buff.append(" , Type - " + type);
    buff.append(" , Language ID- " + languageID);
    buff.append(" , Classification ID- " + classificationID);
    buff.append(" , Patch Source - " + patchSource);
    buff.append(" , Description - " + description);
    buff.append(" , Size - " + patchSize);
    buff.append(" , Creation Date - " + creationDate);
    buff.append(" , Saved in Swlib - " + savedInSwlib);
    buff.append(" , Installed Time - " + installedTime);

    // The fixed-bug section is written only when at least one bug is recorded.
    if (fixedBugs != null && fixedBugs.isEmpty() == false)
    {
      buff.append(" , Fixed Bugs -");
      for (Bug bug : fixedBugs)
      {
        buff.append(" [" + bug.toString() + "]");
      }
    }

    return buff.toString();

  }

  public void setUniquePatchID(String uniquePatchID)
  {
    this.uniquePatchID = uniquePatchID;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setPatchMetadata(InputStream patchMetadata)
  {
    this.patchMetadata = patchMetadata;
  }

  public void setUrn(URN urn)
  {
    this.urn = urn;
  }

  public String getProductFamilyID()
  {
    return productFamilyID;
  }

  public String getClassificationID()
  {
    return this.classificationID;
  }

  public void setClassificationID(String classificationID)
  {
    this.classificationID = classificationID;
  }

  public void setClassification(String classification)
  {
    this.classification = classification;
  }

  public String getPatchName()
  {
    return patchName;
  }

  public InputStream getPatchMetadata()
  {
    return patchMetadata;
  }

  public URN getUrn()
  {
    return urn;
  }

  public String getPlatform()
  {
    return platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getProductFamily()
  {
    return this.productFamily;
  }

  public String getProduct()
  {
    return product;
  }

  public void setProduct(String productName)
  {
    product = productName;
  }

  public String getSubProduct()
  {
    return this.subProduct;
  }

  public void setRelease(String release)
  {
    this.release = release;
  }

  public String getRelease()
  {
    return release;
  }

  public String getLongRelease()
  {
    return this.longRelease;
  }

  public void setLongRelease(String val)
  {
    this.longRelease = val;
  }

  public String getLanguage()
  {
    return this.language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public String getClassification()
  {
    return classification;
  }

  public void setAccessID(String accessID)
  {
    this.accessID = accessID;
  }

  public String getAccessID()
  {
    return this.accessID;
  }

  public void setAccess(String access)
  {
    this.access = access;
  }

  public String getAccess()
  {
    return this.access;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return this.status;
  }

  public boolean hasIssues()
  {
    // A null or empty issue list both count as no issues.
    return (this.issues != null && !this.issues.isEmpty());
  }

  public List<DeployabilityIssue> getIssues()
  {
    // The live list is returned, not a copy, so changes made by callers show up in this patch.
    return this.issues;
  }

  public void clearIssues()
  {
    // A new list replaces the old one instead of clearing it. A list handed out earlier by
    // getIssues therefore keeps its old entries.
    this.issues = new ArrayList<Patch.DeployabilityIssue>();
  }

  public void addDeployabilityIssue(DeployabilityIssueReason reason, String expected, String found)
  {
    DeployabilityIssue issue = new DeployabilityIssue(reason, expected, found);
    // The issue is added without checking for duplicates, so the same reason can be recorded more
    // than once.
    this.issues.add(issue);
  }

  public void addDeployabilityIssue(DeployabilityIssueReason reason)
  {
    DeployabilityIssue issue = new DeployabilityIssue(reason);
    this.issues.add(issue);
  }

  public void addDeployabilityIssue(String issueMessage)
  {
    DeployabilityIssue issue = new DeployabilityIssue(issueMessage);
    this.issues.add(issue);
  }

  public PatchAddedFrom getAddedFrom()
  {
    return this.addedFrom;
  }

  public void setPatchSize(String patchSize)
  {
    this.patchSize = patchSize;
  }

  public String getPatchSize()
  {
    return this.patchSize;
  }

  public void setSystemPatchCID(PatchCompositeID systemPatchCID)
  {
    this.systemPatchCID = systemPatchCID;
  }

  public PatchCompositeID getSystemPatchCID()
  {
    return this.systemPatchCID;
  }

  public void setSubPatchCIDs(List<PatchCompositeID> subPatchCIDs)
  {
    // The list is kept as given, not copied.
    this.subPatchCIDs = subPatchCIDs;
  }

  public List<PatchCompositeID> getSubPatchCIDs()
  {
    return this.subPatchCIDs;
  }

  public void setIsSystemPatch(boolean isSystemPatch)
  {
    this.isSystemPatch = isSystemPatch;
  }

  public boolean isSystemPatch()
  {
    return isSystemPatch;
  }

  public void setCreationStatus(CreationStatus creationStatus)
  {
    this.creationStatus = creationStatus;
  }

  public CreationStatus getCreationStatus()
  {
    return this.creationStatus;
  }

  public void setPostProcessingbyFwk(boolean postProcessingbyFwk)
  {
    this.postProcessingbyFwk = postProcessingbyFwk;
  }

  public boolean isPostProcessingbyFwk()
  {
    return this.postProcessingbyFwk;
  }

  public void setCreationDate(String creationDate)
  {
    this.creationDate = creationDate;
  }

  public String getCreationDate()
  {
    return this.creationDate;
  }

  public void setCreationDateInDate(Date creationDateInDate)
  {
    // This is the parsed form of the creation date string. The two values are set separately, and
    // nothing here keeps them in agreement.
    this.creationDateInDate = creationDateInDate;
  }

  public Date getCreationDateInDate()
  {
    return this.creationDateInDate;
  }

  public void setSavedInSwlib(boolean savedInSwlib)
  {
    this.savedInSwlib = savedInSwlib;
  }

  public boolean isSavedInSwlib()
  {
    return this.savedInSwlib;
  }

  public void setInstalledTime(Date installedTime)
  {
    this.installedTime = installedTime;
  }

  public Date getInstalledTime()
  {
    return this.installedTime;
  }

  public void addPatchZipFile(String name, long size, String fromHost, String downloadUrl, String digestInSHA1, String digestInMD5)
  {
    PatchZipFile zipFile = new PatchZipFile(name, size, fromHost, downloadUrl, digestInSHA1, digestInMD5);
    this.zipFiles.add(zipFile);
  }

  public void addPatchZipFile(String name, long size, InputStream fileStream)
  {
    // A zip file built from a stream carries no host, URL or digests. Only its name, size and
    // stream are known.
    PatchZipFile zipFile = new PatchZipFile(name, size, null, null, null, null);
    zipFile.setInputStream(fileStream);
    this.zipFiles.add(zipFile);
  }

  public void clearPatchZipFiles()
  {
    // The list is cleared in place, so a list obtained earlier from getZipFiles becomes empty as
    // well.
    this.zipFiles.clear();
  }

  public List<PatchZipFile> getZipFiles()
  {
    return this.zipFiles;
  }

  public void addFixedBug(long bugNumber, String bugDesc)
  {
    Bug fixedBug = new Bug(bugNumber, bugDesc);
    // Bugs are appended in call order with no duplicate check. toString lists them in that same
    // order.
    this.fixedBugs.add(fixedBug);
  }

  public List<Bug> getFixedBugs()
  {
    return this.fixedBugs;
  }

  /* Sets the context for which the patch is applicable. */
  public void setApplicabilityContext(ApplicabilityContext applicabilityContext)
  {
    this.applicabilityContext = applicabilityContext;
  }

  public ApplicabilityContext getApplicabilityContext()
  {
    return this.applicabilityContext;
  }

  public void setSystemPatch(boolean val)
  {
    this.isSystemPatch = val;
  }

  /**
   * The context is static, so it can be created without a patch. It holds a component name and
   * version for which the patch applies.
   */
  public static class ApplicabilityContext
  {
    private String applicableCompName;
    private String applicableCompVersion;

    public ApplicabilityContext(String applicableCompName, String applicableCompVersion)
    {
      this.applicableCompName = applicableCompName;
      this.applicableCompVersion = applicableCompVersion;
    }

    public String getApplicableCompName()
    {
      return this.applicableCompName;
    }

    public String getApplicableCompVersion()
    {
      return this.applicableCompVersion;
    }

    @Override
    public String toString()
    {
      // This gives the form "name(version)", for example "db(19)". A missing value prints as
      // "null".
      return this.applicableCompName + "(" + this.applicableCompVersion + ")";
    }
  }

}

package oracle.sysman.eml.ecm.patch;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.pp.provcommon.patch.installmedia.util.PatchInstallMediaUtil;

/**
 * A class that holds ARU patch data that is to be displayed to the user.
 * 
 * @NoObjectModel
 */
public class ARUPatchData
{
   /**
    * A default constructor
    */
   public ARUPatchData()
   {
      
   }
   
   @Deprecated
   public ARUPatchData(String aruId, String status, String type,
         long bugNo, long product, long platform,
         long language, String release, String abs, Timestamp date,
         String readmeUrl, String patchUrl, String comments, long size,
         String automation, String manuallyPosted, Timestamp lastReferenced, long fileLength)
   {
      // Family is 0, no patch name is given and the sub product is -1, unlike the other short
      // constructor, which passes its sub product through.
      this(aruId, status, type, bugNo, 0l, product, platform,
      language, release, abs, date, readmeUrl, patchUrl, comments,
      size, automation, manuallyPosted, lastReferenced, fileLength, null, -1l);
   }

   /**
    * A constructor to create an ARUPatchData object
    * 
    * @param aruId -
    *           the ARU ID
    * @param status -
    *           the patch status
    * @param type -
    *           the patch type
    * @param bugNo -
    *           the bug number
    * @param prodFamily -
    *           the product family
    * @param product -
    *           the product
    * @param platform -
    *           the platform
    * @param language -
    *           the language
    * @param release -
    *           the release
    * @param abs -
    *           the bug description
    * @param date -
    *           the date that the patch was created
    * @param readmeUrl -
    *           the URL to the README file of the patch
    * @param patchUrl -
    *           the URL to download the patch
    * @param comments -
    *           the comments added to the patch
    * @param size -
    *           the size of the patch file
    * @param automation -
    *           flag indicating that the patch is automated
    * @param manuallyPosted -
    *           flag indicating that the patch was manually posted
    * @param lastReferenced -
    *           date that the patch was last used
    * @param fileLength -
    *           the length of the patch
    * @param patchName -
    *           the name of this patch
    * @param subProduct -
    *           id of the sub product
    */
   public ARUPatchData(
         String aruId,
         String status,
         String type,
         long bugNo,
         long prodFamily,
         long product,
         long platform,
         long language,
         String release,
         String abs,
         Timestamp date,
         String readmeUrl,
         String patchUrl,
         String comments,
         long size,
         String automation,
         String manuallyPosted,
         Timestamp lastReferenced,
         long fileLength,
         String patchName,
         long subProduct)
   {
      m_aruId = aruId;
      m_status = status;
      m_type = type;
      m_bugNo = bugNo;
      m_family = prodFamily;
      m_product = product;
      m_subProduct = subProduct;
      m_platform = platform;
      m_language = language;
      // The release is stored in stripped form, so getRelease returns only the last word of the
      // given name.
      m_release = stripPrefix( release);
      m_abstract = abs;
      m_date = date;
      m_readmeUrl = readmeUrl;
      m_patchUrl = patchUrl;
      m_comments = comments;
      m_size = size;
      m_automation = automation;
      m_aruPassword = null;
      m_manuallyPosted = manuallyPosted;
      m_lastReferenced = lastReferenced;
      m_fileLength = fileLength;
      m_patchName = patchName;
      
   }
   
   /**
    * A constructor to create an ARUPatchData object
    * 
    * @param aruId -
    *           the ARU ID
    * @param status -
    *           the patch status
    * @param type -
    *           the patch type
    * @param bugNo -
    *           the bug number
    * @param prodFamily -
    *           the product family
    * @param product -
    *           the product
    * @param platform -
    *           the platform
    * @param language -
    *           the language
    * @param release -
    *           the release
    * @param abs -
    *           the bug description
    * @param date -
    *           the date that the patch was created
    * @param readmeUrl -
    *           the URL to the README file of the patch
    * @param patchUrl -
    *           the URL to download the patch
    * @param comments -
    *           the comments added to the patch
    * @param size -
    *           the size of the patch file
    * @param automation -
    *           flag indicating that the patch is automated
    * @param manuallyPosted -
    *           flag indicating that the patch was manually posted
    * @param lastReferenced -
    *           date that the patch was last used
    * @param fileLength -
    *           the length of the patch
    * 
    * @param subProduct -
    *           id of the sub product
    */
   public ARUPatchData(
         String aruId,
         String status,
         String type,
         long bugNo,
         long prodFamily,
         long product,
         long platform,
         long language,
         String release,
         String abs,
         Timestamp date,
         String readmeUrl,
         String patchUrl,
         String comments,
         long size,
         String automation,
         String manuallyPosted,
         Timestamp lastReferenced,
         long fileLength,
         long subProduct)
   {
      // Same as the full constructor, with the patch name left null.
      this(aruId, status, type, bugNo, prodFamily, product, platform,
      language, release, abs, date , readmeUrl, patchUrl, comments,
      size, automation, manuallyPosted, lastReferenced, fileLength, null, subProduct);
   }

   /**
    * @see java.lang.Object#hashCode
    */
   public int hashCode()
   {
      // Standard 17/31 fold over the fields in a fixed order. Any field added to equals should
      // also be folded in here, or objects that are equal could hash differently.
      int result = 17;
      final int multiplier = 31;

      result = computeHash(result, multiplier, (m_aruId == null) ? 0 : caseInsensitiveHash(m_aruId));
      result = computeHash(result, multiplier, m_status);
      result = computeHash(result, multiplier, m_type);
      result = computeHash(result, multiplier, m_bugNo);
      result = computeHash(result, multiplier, m_family);
      result = computeHash(result, multiplier, m_product);
      result = computeHash(result, multiplier, m_subProduct);
      result = computeHash(result, multiplier, m_platform);
      result = computeHash(result, multiplier, m_language);
      result = computeHash(result, multiplier, m_release);
      result = computeHash(result, multiplier, m_abstract);
      result = computeHash(result, multiplier, m_readmeUrl);
      result = computeHash(result, multiplier, m_patchUrl);
      result = computeHash(result, multiplier, m_comments);
      result = computeHash(result, multiplier, m_size);
      result = computeHash(result, multiplier, m_automation);
      result = computeHash(result, multiplier, m_aruPassword);
      result = computeHash(result, multiplier, m_manuallyPosted);
      result = computeHash(result, multiplier, m_fileLength);
      result = computeHash(result, multiplier, m_lastReferenced);
      result = computeHash(result, multiplier, m_date);
      result = computeHash(result, multiplier, m_fixesBugs);
      result = computeHash(result, multiplier, m_patchName);

      return result;
   }

   /**
    * A private helper method to calculate the hash for a long value
    * 
    * @param result -
    *           the hash result
    * @param multiplier -
    *           the result multiplier
    * @param value -
    *           the long value to use for computation
    * @return the computed hash result for a long value
    */
   private int computeHash(int result, int multiplier, long value)
   {
      // Folds the high 32 bits into the low ones, as Long.hashCode does. For example 0x100000001L
      // becomes 1 ^ 1 = 0, so longs that differ only in matching high and low words collide.
      return multiplier * result + (int) (value ^ (value >>> 32));
   }

   /**
    * A private helper method to calculate the hash for an Object
    * 
    * @param result -
    *           the hash result
    * @param multiplier -
    *           the result multiplier
    * @param value -
    *           the Object to use for computation
    * @return the computed hash result for an Object
    */
   private int computeHash(int result, int multiplier, Object value)
   {
      return multiplier * result + ((value == null) ? 0 : value.hashCode());
   }

   /**
    * Hash of a String that matches equalsIgnoreCase, folding the case of each char.
    */
   private static int caseInsensitiveHash(String value)
   {
      int h = 0;
      for (int i = 0; i < value.length(); i++)
      {
         h = 31 * h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
      }
      return h;
   }

   /**
    * Compares two objects, treating two nulls as equal.
    */
   private static boolean nullSafeEquals(Object a, Object b)
   {
      return (a == null) ? (b == null) : a.equals(b);
   }

   /**
    * @see java.lang.Object#equals
    */
   public boolean equals(Object ob)
   {
      boolean isEqual = false;

      // If the references are the same, return true
      if (ob == this)
      {

         isEqual = true;
      }
      // If the class is not the same, return false
      else if (!(ob instanceof ARUPatchData))
      {

         isEqual = false;
      }
      // Now, we know it's the correct type, and cast it and compare
      else
      {

         // Cast the Object to this object's type
         ARUPatchData otherObject = (ARUPatchData) ob;
         // Reference fields are compared so that two nulls are equal and a null never equals a
         // non-null value.
         // m_access takes part in equality, but hashCode leaves it out; two objects that differ
         // only in access have equal hashes but are unequal, which is legal.
         isEqual = ((otherObject.m_aruId == null) ? (this.m_aruId == null)
                     : otherObject.m_aruId.equalsIgnoreCase(this.m_aruId))
               && nullSafeEquals(otherObject.m_status, this.m_status)
               && nullSafeEquals(otherObject.m_access, this.m_access)
               && nullSafeEquals(otherObject.m_type, this.m_type)
               && otherObject.m_bugNo == this.m_bugNo
               && otherObject.m_family == this.m_family
               && otherObject.m_product == this.m_product
               && otherObject.m_subProduct == this.m_subProduct
               && otherObject.m_platform == this.m_platform
               && otherObject.m_language == this.m_language
               && nullSafeEquals(otherObject.m_release, this.m_release)
               && nullSafeEquals(otherObject.m_abstract, this.m_abstract)
               && nullSafeEquals(otherObject.m_readmeUrl, this.m_readmeUrl)
               && nullSafeEquals(otherObject.m_patchUrl, this.m_patchUrl)
               && nullSafeEquals(otherObject.m_comments, this.m_comments)
               && otherObject.m_size == this.m_size
               && nullSafeEquals(otherObject.m_automation, this.m_automation)
               && nullSafeEquals(otherObject.m_aruPassword, this.m_aruPassword)
               && nullSafeEquals(otherObject.m_manuallyPosted, this.m_manuallyPosted)
               && otherObject.m_fileLength == this.m_fileLength
               && nullSafeEquals(otherObject.m_lastReferenced, this.m_lastReferenced)
               && nullSafeEquals(otherObject.m_date, this.m_date)
               && nullSafeEquals(otherObject.m_fixesBugs, this.m_fixesBugs)
               && nullSafeEquals(otherObject.m_patchName, this.m_patchName);
       
      }

      return isEqual;
   }
   

    /**
     * 
     * Is this patch data in sync with criteria
     *
     * @param crit the search text
     * @param conn the repository connection
     * @return boolean
     */
    public boolean isFound(String crit, Connection conn)
    {
       // An empty search text matches every patch. A null crit skips this branch and makes indexOf
       // throw NullPointerException.
       if( "".equals(crit)) return(true);

       // Match is case-sensitive and on substrings: crit "12" matches bug 31245. The platform and
       // product lookups hit the repository on each call, so a long list filtered this way costs
       // two queries per row. They are evaluated only when none of the earlier fields matched.
       return(  Long.toString(this.m_bugNo).indexOf(crit) != -1
             || this.m_patchName != null && this.m_patchName.indexOf(crit) != -1
             || this.m_abstract != null && this.m_abstract.indexOf(crit) != -1
             || this.m_type != null && this.m_type.indexOf(crit) != -1
             || this.m_release != null && this.m_release.indexOf(crit) != -1
             || ARUSearchCriteriaSql.getPlatformName(conn, this.m_platform).indexOf(crit) != -1
             || TargetsSql.getTargetDisplayName(conn, this.m_product).indexOf(crit) != -1
             || this.m_patchStorage != null && this.m_patchStorage.indexOf(crit) != -1);

    }
    

    public boolean isFound(String aruId)
    {
        boolean found = false;
        // Case-insensitive comparison of ARU ids. A null argument throws NullPointerException; a
        // null m_aruId only gives false.
        if(aruId.equalsIgnoreCase(  this.m_aruId)) found = true;
        return(found);
    }

   /**
    * Method getAruId.
    * 
    * @return String
    */
   public String getAruId()
   {
      return m_aruId;
   }

   /**
    * Method setAruId.
    * 
    * @param aruId
    */
   public void setAruId(String aruId)
   {
      m_aruId = aruId;
   }

   /**
    * Method getStatus.
    * 
    * @return String
    */
   public String getStatus()
   {
      return m_status;
   }

   /**
    * Method getType.
    * 
    * @return String
    */
   public String getType()
   {
      return m_type;
   }

   /**
    * Method getBugNo.
    * 
    * @return long
    */
   public long getBugNo()
   {
      return m_bugNo;
   }

   /**
    * Method setBugNo.
    * 
    * @param bugNo
    */
   public void setBugNo(long bugNo)
   {
      m_bugNo = bugNo;
   }

   /**
    * Method getFamily.
    * 
    * @return long
    */
   public long getFamily()
   {
      return m_family;
   }

   /**
    * Method setFamily.
    * 
    * @param familyId
    */
   public void setFamily(long familyId)
   {
      m_family = familyId;
   }

   /**
    * Method getProduct.
    * 
    * @return long
    */
   public long getProduct()
   {
      return m_product;
   }

   /**
    * Method setProduct.
    * 
    * @param productId
    */
   public void setProduct(long productId)
   {
      m_product = productId;
   }

   /**
    * Method getSubProduct.
    * 
    * @return long
    */
   public long getSubProduct()
   {
      return m_subProduct;
   }

   /**
    * Method setSubProduct.
    * 
    * @param subProductId
    */
   public void setSubProduct(long subProductId)
   {
      m_subProduct = subProductId;
   }

   /**
    * Method getPlatform.
    * 
    * @return long
    */
   public long getPlatform()
   {
      return m_platform;
   }

   /**
    * Method setPlatform.
    * 
    * @param platformId
    */
   public void setPlatform(long platformId)
   {
      m_platform = platformId;
   }

   /**
    * Method getRelease.
    * 
    * @return String
    */
   public String getRelease()
   {
      return m_release;
   }

   /**
    * Method getLanguage.
    * 
    * @return long
    */
   public long getLanguage()
   {
      return m_language;
   }

   /**
    * Method setLanguage.
    * 
    * @param languageId
    */
   public void setLanguage(long languageId)
   {
      m_language = languageId;
   }

   /**
    * Method getAbstract.
    * 
    * @return String
    */
   public String getAbstract()
   {
      return m_abstract;
   }

   /**
    * Method getPatchDate.
    * 
    * @return Timestamp
    */
   public Timestamp getPatchDate()
   {
      return m_date;
   }

   /**
    * Method setPatchDate.
    * 
    * @param createdDt
    */
   public void setPatchDate(Timestamp createdDt)
   {
      m_date = createdDt;
   }

   /**
    * Method getPatchDisplayDate. Convenient function for converting the patch
    * date to a locale medium date String that is used to display on tables
    * 
    * @param context -
    *           the BajaContext
    * @return String - the formatted date
    */
   public String getPatchDisplayDate(BajaContext context)
   {
      return getDisplayDate(context, m_date);

   }

   /**
    * Method getDisplayDate. Convenient function for converting a
    * Timestamp to a locale medium date String that is used to display
    * on tables
    * 
    * @param context -
    *           the BajaContext
    * @param t_date -
    *           the Timestamp date
    * @return String - the formatted date, or an empty String if no date
    */
   private String getDisplayDate(BajaContext context, Timestamp t_date)
   {

      if (t_date != null)
      {
         return Formatter.getLocaleMedDate(context, t_date);
      } 
      else
      {
         return "";
      }

   }

   /**
    * Method setReadmeUrl.
    * 
    * @param url
    */
   public void setReadmeUrl(String url)
   {
      m_readmeUrl = url;
   }

   /**
    * Method getReadmeUrl.
    * 
    * @return String
    */
   public String getReadmeUrl()
   {
      return m_readmeUrl;
   }

   /**
    * Method getPatchUrl.
    * 
    * @return String
    */
   public String getPatchUrl()
   {
      return m_patchUrl;
   }

   /**
    * Sets the aruPassword.
    * The aruPassword will not be set if aruPW is null
    * @param aruPW The aruPassword to set
    */
   public void setARUPassword(String aruPW)
   {
      // A null argument leaves the earlier password in place rather than clearing it.
      if (aruPW != null)
      {
      m_aruPassword = aruPW;
   }
   }

   /**
    * Get the ARUPassword.
    * @return The aruPassword
    */
   public String getARUPassword()
   {
      return (m_aruPassword);
   }

   /**
    * Method getComments.
    * 
    * @return String
    */
   public String getComments()
   {
      return m_comments;
   }

   /**
    * Method getAutomated.
    * 
    * @return String
    */
   public String getAutomated()
   {
      return m_automation;
   }

   /**
    * Method getSize.
    * 
    * @return long
    */
   public long getSize()
   {
      return m_size;
   }

   /**
    * Method getPatchSize. Convenient function for getting the patch size of the
    * file in kilobytes
    * 
    * @return long
    */
   public long getPatchSize()
   {
      long size = 0;

      // Rounds up to whole kilobytes: 1 byte gives 1, 1024 gives 1, 1025 gives 2, and 0 gives 0.
      size = (m_size / 1024) + ((m_size % 1024) > 0 ? 1 : 0);

      return size;

   }

   /**
    * Method setSize.
    * 
    * @param size
    */
   public void setSize(long size)
   {
      m_size = size;
   }

   /**
    * Method getManuallyPosted.
    * 
    * @return String
    */
   public String getManuallyPosted()
   {
      return m_manuallyPosted;
   }

   /**
    * Method getLastReferenced.
    * 
    * @return Timestamp
    */
   public Timestamp getLastReferenced()
   {
      return m_lastReferenced;
   }

   /**
    * Method getLastReferencedDisplayDate. Convenient function for converting
    * the last referenced Timestamp to a String that is to displayed when on a
    * table
    * 
    * @param context -
    *           the BajaContext
    * @return String - the formatted date
    */
   public String getLastReferencedDisplayDate(BajaContext context)
   {
      return getDisplayDate(context, m_lastReferenced);
   }

   /**
    * Method setFixesBugs.
    * 
    * @param fixesBugs
    */
   public void setFixesBugs(ArrayList fixesBugs)
   {
      m_fixesBugs = fixesBugs;
   }

   /**
    * Method setFileLength.
    * 
    * @param fileLength
    */
   public void setFileLength(long fileLength)
   {
      m_fileLength = fileLength;
   }

   /**
    * Method getFileDownloaded.
    * 
    * @return boolean
    */
   public boolean getFileDownloaded()
   {
      // Treats the file as downloaded when the recorded length equals the expected size. valueOf
      // sets both to the same sum, so patches built that way always report true.
      return ((m_size == m_fileLength) ? true : false);
   }

   /**
    * Method setPatchMDStream.
    * 
    * @param fim
    */
   public void setPatchMDStream(InputStream fim)
   {
      m_patchMDStream = fim;
   }

   /**
    * method getPatchMDStream. gets the patch metadata inputstream
    * 
    * @return InputStream
    */
   public InputStream getPatchMDStream()
   {
      return m_patchMDStream;
   }

   /**
    * Method setPatchStream.
    * 
    * @param fim
    */
   public void setPatchStream(File fim)
   {
      m_patchStream = fim;
   }

   /**
    * method getPatchStream. gets the patch file
    * 
    * @return File
    */
   public File getPatchStream()
   {
      return m_patchStream;
   }

   /**
    * @param patchName the patchName to set
    */
   public void setPatchName(String patchName)
   {
      m_patchName = patchName;
   }

   /**
    * @return the patchName
    */
   public String getPatchName()
   {
      return m_patchName;
   }

   /**
    * @param patchPartNum the patchPartNum to set
    */
   public void setPatchPartNum(String patchPartNum)
   {
      m_patchPartNum = patchPartNum;
   }

   /**
    * @return the patchPartNum
    */
   public String getPatchPartNum()
   {
      return m_patchPartNum;
   }

   /**
    * @param patchFileName the patchFileName to set
    */
   public void setPatchFileName(String patchFileName)
   {
      m_patchFileName = patchFileName;
   }

   /**
    * @return the patchFileName
    */
   public String getPatchFileName()
   {
      return m_patchFileName;
   }

   /**
    * @return the patchFamily
    */
   public String getPatchFamily()
   {
      return m_patchFamily;
   }
   
   /**
    * @param patchFamily the patchFamily to set
    */
   public void setPatchFamily(String patchFamily)
   {
      m_patchFamily = patchFamily;
   }

   public void setPatchStorage( String patchStorage)
   {
      m_patchStorage = patchStorage;
   }
   
   public String getPatchStorage()
   {
      return( m_patchStorage);
   }
   
   public String getAccess()
   {
      return m_access;
   }
   
   public void setAccess( String access)
   {
      m_access = access;
   }
   
   // Member variables  
   private String          m_aruId                      = null;
   private String          m_status                     = null;
   private String          m_type                       = null;
   private long            m_bugNo                      = 0;
   private long            m_family                     = 0;
   private long            m_product                    = 0;
   private long            m_subProduct                 = 0;
   private long            m_platform                   = 0;
   private long            m_language                   = 0;
   private String          m_release                    = null;
   private String          m_abstract                   = null;
   private String          m_readmeUrl                  = null;
   private String          m_patchUrl                   = null;
   private String          m_comments                   = null;
   private long            m_size                       = 0;
   private String          m_automation                 = null;
   private String          m_aruPassword                = null;
   private String          m_manuallyPosted             = null;
   private long            m_fileLength                 = 0;
   private Timestamp       m_lastReferenced;
   private Timestamp       m_date;
   private ArrayList       m_fixesBugs                  = new ArrayList();

   private String          m_Digest                     = null;
   private String          m_access                     = null;
   private File            m_patchStream                = null;
   private String          m_patchName                  = null;
   private String          m_patchPartNum               = null;
   private String          m_patchFileName              = null;
   private String          m_patchFamily                = null;
   private String          m_patchStorage               = "Oracle Software Library";
   private URN             m_patchUrn                   = null;
   private InputStream     m_patchMDStream              = null;

   private String          m_releaseId                  = "";
   private String          m_familyName                 = null;
   private String          m_productName                = null;
   private String          m_platformName               = null;
   private String          m_languageName               = null;
   private ArrayList       m_digestParts                = null;
   private ArrayList       m_nameParts                  = null;
   private ArrayList       m_sizeParts                  = null;
   private ArrayList       m_typeParts                  = null;
   private ArrayList       parts;

   
   public void dump()
   {
     Trace.println(toString());
   }
   
   public String toString()
   {
       StringBuffer sb = new StringBuffer();
       sb.append( "<patch>\n");
       sb.append( "  <bug>\n");
       sb.append( "    <number>"+m_bugNo+"</number>\n");
       sb.append( "    <abstract>"+m_abstract+"</abstract>\n");
       sb.append( "  </bug>\n");
       sb.append( "  <id>"+m_aruId+"</id>\n");
       sb.append( "  <type>"+m_type+"</type>\n");
       sb.append( "  <status>"+m_status+"</status>\n");
       sb.append( "  <access>"+m_access+"</access>\n");
       sb.append( "  <url>\n");
       sb.append( "    <patch_readme>"+m_readmeUrl+"</patch_readme>\n");
       sb.append( "  </url>\n");
       sb.append( "  <product_family id=\"" + m_family + "\">" + m_familyName + "</product_family>\n");
       sb.append( "  <product id=\"" + m_product + "\">" + m_productName + "</product>\n" );
       sb.append( "  <release id=\"" + m_releaseId + "\" name=\"" + m_release + "\"></release>\n" );
       sb.append( "  <platform id=\"" + m_platform + "\">" + m_platformName + "</platform>\n");
       sb.append( "  <language id=\"" + m_language + "\">" + m_languageName + "</language>\n");
       sb.append( "  <comments>" + m_comments + "</comments>\n");       
       sb.append( "  <automated>" + m_automation + "</automated>\n");
       // Each fixed bug is written as its own nested bug element, in list order.
       if ((m_fixesBugs != null) && (m_fixesBugs.size() > 0)) {
         sb.append( "  <fixes_bugs>\n");
         for (int i = 0; i < m_fixesBugs.size(); i++) {
           sb.append( "    <bug>\n");
           sb.append( "      <number>"+m_fixesBugs.get(i)+"</number>\n");
           sb.append( "    </bug>\n");
         }
         sb.append( "  </fixes_bugs>\n");
       }
       sb.append( "  <size>" + m_size+"</size>\n");
       // Each URL in parts is paired with the digest at the same index. A missing, shorter or
       // empty digest list simply drops the digest element for that file.
       if ((parts != null) && (parts.size() > 0)) {
         sb.append("  <files>\n");
         for (int i = 0; i < parts.size(); i++){
           String downloadURL = (String) parts.get(i);
           String digest = null;
           if (m_digestParts != null) {
             if (m_digestParts.size() > i)
               digest = (String) m_digestParts.get(i);
           }
           sb.append("    <file>\n");
           sb.append("      <download_url>" + downloadURL + "</download_url>\n");
           if ((digest != null) && (!digest.isEmpty())) {
             sb.append("      <digest type=\"SHA-1\">" + digest + "</digest>\n");
           }
           sb.append("    </file>\n");
         }
         sb.append( "  </files>\n");
       }
       sb.append( "  <date>" + m_date + "</date>\n");
       sb.append( "</patch>");
       return(sb.toString());
   }
   
   static public String stripPrefix( String releaseName)
   {
      if( releaseName != null && releaseName.trim().length() > 0)
      {
         String stripName = releaseName.trim();
         int idx = stripName.lastIndexOf( " ");
         // idx is never 0 after trim, so this tests only for an inner space.
         if( idx > 0  ) stripName = stripName.substring( idx + 1);
         return(stripName);
      }
      
      return(releaseName);
   }
   
   public String getDigest()
   {
     return(m_Digest);
   }
   
   public void setDigest( String digest)
   {
     m_Digest = digest;
   }
   
      public ArrayList getParts()
  {
    return( parts);
    
  }
  
  
  /**
   * Appends one download URL per call; the list is created lazily on the first non-null URL.
   * Returns false and leaves the parts unchanged for null.
   */
  public boolean setPatchDataUrl( String url)
  {
    boolean bSuccess = false;
    
    if( url != null)
    {
      if( parts == null) parts = new ArrayList();
      bSuccess = parts.add( url);
    }
    
    return( bSuccess);
    
  }
  
  public void setPatchUrn( URN urn)
  {
    m_patchUrn = urn;
    
  }
  
  public URN getPatchUrn()
  {
    return( m_patchUrn);
    
  }
  
   public void setReleaseId( String releaseId)
  {
    m_releaseId = releaseId;
    
  }
  
  public String getReleaseId()
  {
    return( m_releaseId);
    
  }
   public void setFamilyName( String familyName)
  {
    m_familyName = familyName;
    
  }
  
  public String getFamilyName()
  {
    return( m_familyName);
    
  }
   public void setProductName( String productName)
  {
    m_productName = productName;
    
  }
  
  public String getProductName()
  {
    return( m_productName);
    
  }
   public void setPlatformName( String platformName)
  {
    m_platformName = platformName;
    
  }
  
  public String getPlatformName()
  {
    return( m_platformName);
    
  }
   public void setLanguageName( String languageName)
  {
    m_languageName = languageName;
    
  }
  
  public String getLanguageName()
  {
    return( m_languageName);
    
  }
  
   public void setDigestParts( ArrayList digestParts)
  {
    m_digestParts = digestParts;
    
  }
  
  public ArrayList getDigestParts()
  {
    return( m_digestParts);
    
  }
  
   public void setNameParts( ArrayList nameParts)
  {
    m_nameParts = nameParts;
    
  }
  
  public ArrayList getNameParts()
  {
    return( m_nameParts);
    
  }
  
  public void setSizeParts( ArrayList sizeParts)
  {
    m_sizeParts = sizeParts;
    
  }
  
  public ArrayList getSizeParts()
  {
    return( m_sizeParts);
    
  }

  /**
   * Needs setNameParts to have been called first; with null name parts this throws
   * NullPointerException. The type list is sized from the number of name parts.
   */
  public void setTypeParts()
  {
    m_typeParts = PatchInstallMediaUtil.getNoMetadataParts( m_nameParts.size());
    
  }
  
  public ArrayList getTypeParts()
  {
    return( m_typeParts);
    
  }

  /**
   * Builds display data from a Patch. Size and file length are both set to the sum of the zip file
   * sizes. Only the first URL and digest go into the single-value fields, and all of them go into
   * the per-part lists. Family and sub product are 0, and the automation and manually-posted flags
   * are fixed to "C" and "N".
   */
  public static ARUPatchData valueOf(Patch patch)
  {
     String patchUrl = null;
     // "-1" is kept as the digest when the patch has no zip files.
     String digest = "-1";

     ArrayList<String> patchUrlParts = new ArrayList<String>();
     ArrayList<String> nameParts = new ArrayList<String>();
     ArrayList<String> sizeParts = new ArrayList<String>();
     ArrayList<String> digestParts = new ArrayList<String>();
     long size = 0;
     
     List<Patch.PatchZipFile> zipFiles = patch.getZipFiles();
     if( zipFiles != null && !zipFiles.isEmpty())
     {
        for( Patch.PatchZipFile zipFile : zipFiles)
        {
           nameParts.add(zipFile.getName());
           sizeParts.add(String.valueOf(zipFile.getSize()));
           patchUrlParts.add(zipFile.getDownloadUrl());
           digestParts.add(zipFile.getDigestInSHA1());
           size += zipFile.getSize();
        }
     }
      
      if(patchUrlParts.size() != 0 )
      {
        patchUrl = patchUrlParts.get(0);
      }
      
      if( digestParts.size() != 0 )
      {
        digest = digestParts.get(0);
      }

      ARUPatchData patchData = new ARUPatchData(patch.getUniquePatchID(),
                                                patch.getStatus(),
                                                patch.getType(),
                                                Long.valueOf(patch.getPatchID()), 
                                                0,
                                                Long.valueOf(patch.getProductID()),
                                                Long.valueOf(patch.getPlatformID()),
                                                Long.valueOf(patch.getLanguageID()),
                                                patch.getRelease(), 
                                                patch.getDescription(),
                                                Timestamp.valueOf(patch.getCreationDate()),
                                                null, patchUrl, null,
                                                size,
                                                "C",
                                                "N",
                                                Timestamp.valueOf(patch.getCreationDate()),
                                                size,
                                                patch.getPatchName(),
                                                0);

      patchData.setDigest(digest);
      patchData.setAccess( patch.getAccess());
      // Each URL is appended in zip file order, so parts lines up by index with the name, size and
      // digest lists set below.
      for(int i=0; i<patchUrlParts.size(); i++)
      {
        patchData.setPatchDataUrl( patchUrlParts.get(i));
      }
      

      patchData.setReleaseId(patch.getReleaseID());
      
      patchData.setProductName(patch.getProduct());
      patchData.setPlatformName(patch.getPlatform());
      patchData.setLanguageName( patch.getLanguage());

      patchData.setNameParts(nameParts);
      patchData.setSizeParts(sizeParts);
      patchData.setDigestParts(digestParts);      
      patchData.setTypeParts();

      return(patchData);
  }
}

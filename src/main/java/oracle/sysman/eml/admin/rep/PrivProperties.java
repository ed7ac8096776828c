/*
 * Holds the descriptive data for one privilege: its name and int type, the NLS ids and label for
 * its name and description, their resolved display strings, a resource bundle name, a category, a
 * sort order and the subtypes it applies to. Every field is read and written only through its own
 * getter and setter, and nothing here derives one field from another, so a display string is not
 * filled from its NLS id or bundle by this class.
 */
package oracle.sysman.eml.admin.rep;

public class PrivProperties
{
   private String privName;
   private int privType;
   private String privDispString;
   private String privTypeDispString;
   private String privNlsId;
   private String privLabel;
   private String privDesc;
   private String privDescNlsId;
   private String privDescDispString;
   private String resourceBundleName;
   private String privCategory;
   /**
    * Defaults to 0.0 when never set; being a double it can take values between whole numbers, such
    * as 1.5.
    */
   private double uiSortOrder;
   private String[] applicableSubTypes;

   public PrivProperties()
   {
   }

   /**
    * Fills six fields through the setters and leaves the two display strings, description display
    * string, bundle name, category and subtypes null and uiSortOrder at 0.0 until they are set
    * separately; any String argument may be null.
    */
   public PrivProperties(String privName, int privType, String privNlsId, String privLabel, String privDesc, String privDescNlsId)
   {
      setPrivName(privName);
      setPrivType(privType);
      setPrivNlsId(privNlsId);
      setPrivLabel(privLabel);
      setPrivDescription(privDesc);
      setPrivDescNlsId(privDescNlsId);
   }

   public String getPrivName()
   {
      return privName;
   }

   public void setPrivName(String privName)
   {
      this.privName = privName;
   }

   public int getPrivType()
   {
      return privType;
   }

   public void setPrivType(int privType)
   {
      this.privType = privType;
   }

   public void setPrivDispString(String privDispString)
   {
      this.privDispString = privDispString;
   }

   public String getPrivDispString()
   {
      return privDispString;
   }

   public void setPrivTypeDispString(String privTypeDispString)
   {
      this.privTypeDispString = privTypeDispString;
   }

   public String getPrivTypeDispString()
   {
      return privTypeDispString;
   }

   public String getPrivNlsId()
   {
      return privNlsId;
   }

   public void setPrivNlsId(String privNlsId)
   {
      this.privNlsId = privNlsId;
   }

   public String getPrivLabel()
   {
      return privLabel;
   }

   public void setPrivLabel(String privLabel)
   {
      this.privLabel = privLabel;
   }

   public String getPrivDescription()
   {
      return privDesc;
   }

   public void setPrivDescription(String privDesc)
   {
      this.privDesc = privDesc;
   }

   public String getPrivDescNlsId()
   {
      return privDescNlsId;
   }

   public void setPrivDescNlsId(String privDescNlsId)
   {
      this.privDescNlsId = privDescNlsId;
   }

   public void setPrivDescDispString(String privDescDispString)
   {
      this.privDescDispString = privDescDispString;
   }

   public String getPrivDescDispString()
   {
      return privDescDispString;
   }

   public void setResourceBundleName(String resourceBundleName)
   {
      this.resourceBundleName = resourceBundleName;
   }

   public String getResourceBundleName()
   {
      return resourceBundleName;
   }

   public void setUiSortOrder(double uiSortOrder)
   {
      this.uiSortOrder = uiSortOrder;
   }

   public double getUiSortOrder()
   {
      return uiSortOrder;
   }

   public String getPrivCategory()
   {
      return privCategory;
   }

   public void setPrivCategory(String privCategory)
   {
      this.privCategory = privCategory;
   }
   
   /**
    * Keeps the caller's array itself, not a copy, so later changes to its elements show through
    * getApplicableSubTypes, and a null array is stored as null.
    */
   public void setApplicableSubTypes(String[] applicableSubTypes)
   {
      this.applicableSubTypes = applicableSubTypes;
   }
   
   public String[] getApplicableSubTypes()
   {
      return this.applicableSubTypes;
   }
}

/*
 * Models one patch record and renders it as an XML fragment for output. One of four constructors
 * fills a subset of the fields, and setters can later add the target-side details. Validation
 * problems go into a list that is created on the first issue and dropped by clearValidationIssues.
 * toXML writes most fields as escaped child elements in a fixed order, then an optional
 * validation_issues section built from that list. clone gives the copy its own issue list, so
 * issues added to one record later do not appear on the other.
 */
package oracle.sysman.csp.services.patch;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Patch record built from several partial constructors; any field a constructor does not set stays
 * null until a setter fills it.
 */
public class PatchObj implements Cloneable
{
   // Validation issues
   public static final String VI_WRONG_PLATFORM = "WRONG_PLATFORM";
   /**
    * Each of these reason codes, including WRONG_PLATFORM above, holds its own name as its value.
    * None contains a character that escapeXml changes, so passed as a reason, it appears unchanged
    * in the type attribute.
    */
   public static final String VI_WRONG_RELEASE = "WRONG_RELEASE";
   public static final String VI_WRONG_PRODUCT = "WRONG_PRODUCT";
   public static final String VI_MAKES_NON_DEPLOYABLE = "MAKES_NON_DEPLOYABLE";
   
   /**
    * Only the first constructor sets this field and toXML never writes it, so getPatchGuid is the
    * only way it leaves the object.
    */
   private String m_patch_guid = null;
   private String m_patch_upi = null;
   private String m_patch_id = null;
   private String m_patch_name = null;
   private String m_target_guid = null;
   private String m_abstract = null;
   private String m_platform_id = null;
   /**
    * The display names for platform, product, release and language are set only by the first
    * constructor and have no setters. Under any other constructor, toXML writes "null" for them.
    */
   private String m_platform = null;
   private String m_product_id = null;
   private String m_product = null;
   private String m_release_id = null;
   private String m_release = null;
   private String m_classification_id = null;
   private String m_language_id = null;
   private String m_language = null;
   private String m_patch_type = null;
   /**
    * The patch flag, molecule id, molecule abstract and install step are set only by the fourth
    * constructor and are reachable only through getters, since toXML does not write them.
    */
   private String m_patch_flag = null;
   private String m_added_from_flag = null;
   private String m_molecule_patch_id = null;
   private String m_molecule_abstract = null;
   private String m_install_step = null;
   /**
    * No constructor sets the target name through host name. Only their setters do, so until those
    * setters are called, these elements read "null" in toXML.
    */
   private String m_target_name = null;
   private String m_target_type = null;
   private String m_type_display_name = null;
   private String m_oracle_home = null;
   private String m_host_name = null;
   
   /**
    * The list is non-null only after an add, and it never sits empty, because each creation is
    * followed at once by an add or copies such a list.
    */
   private ArrayList<ValidationIssueObj> m_validation_issues = null;
   
   /**
    * This is the fullest form: it sets every id, the display names and the patch guid. Note that
    * description comes before platform_id and patch_guid comes last. The flag, molecule,
    * install-step and target-detail fields stay null.
    */
   public PatchObj (String patch_upi, String patch_id, String patch_name, String target_guid, String description, String platform_id, String platform, String product_id,
         String product, String release_id, String release, String classification_id, String language_id, String language, String patch_type, 
         String added_from_flag, String patch_guid)
   {
      m_patch_upi = patch_upi;
      m_patch_id = patch_id;
      m_patch_name = patch_name;
      m_target_guid = target_guid;
      m_abstract = description;
      m_platform_id = platform_id;
      m_platform = platform;
      m_product_id = product_id;
      m_product = product;
      m_release_id = release_id;
      m_release = release;
      m_classification_id = classification_id;
      m_language_id = language_id;
      m_language = language;
      m_patch_type = patch_type;
      m_added_from_flag = added_from_flag;
      m_patch_guid = patch_guid;
   }

   /**
    * This form takes the ids but not the display names, so platform, product, release and language
    * come out as "null" in toXML unless another path fills them. The patch guid also stays null.
    */
   public PatchObj (String patch_upi, String patch_id, String patch_name, String target_guid, String description, String platform_id, String product_id,
         String release_id,  String classification_id, String language_id, String patch_type, String added_from_flag)
   {
      m_patch_upi = patch_upi;
      m_patch_id = patch_id;
      m_patch_name = patch_name;
      m_target_guid = target_guid;
      m_abstract = description;
      m_platform_id = platform_id;
      m_product_id = product_id;
      m_release_id = release_id;
      m_classification_id = classification_id;
      m_language_id = language_id;
      m_patch_type = patch_type;
      m_added_from_flag = added_from_flag;
   }
   
   /**
    * This is the smallest form, with only the UPI, id, name and abstract set. Every other toXML
    * element except patch_type, which defaults to "Patch", prints "null".
    */
   public PatchObj (String patch_upi, String patch_id, String patch_name, String description)
   {
      m_patch_upi = patch_upi;
      m_patch_id = patch_id;
      m_patch_name = patch_name;
      m_abstract = description;
   }

   /**
    * The argument order differs from the other forms, because description comes after language_id.
    * This is the only constructor that fills the flag, molecule and install-step fields. Product,
    * classification and target fields stay null.
    */
   public PatchObj (String patch_upi, String patch_id, String patch_name, String platform_id, String release_id, String language_id, String description, String patch_flag, 
         String molecule_patch_id, String molecule_abstract, String install_step)
   {
      m_patch_upi = patch_upi;
      m_patch_id = patch_id;
      m_patch_name = patch_name;
      m_platform_id = platform_id;
      m_release_id = release_id;
      m_language_id = language_id;
      m_abstract = description;
      m_patch_flag = patch_flag;
      m_molecule_patch_id = molecule_patch_id;
      m_molecule_abstract = molecule_abstract;
      m_install_step = install_step;
   }
      
   
   /**
    * Shallow copy, except that the clone gets its own validation issue list, so adding an
    * issue to one does not show up in the other. Cloneable is implemented, so the catch is not
    * reached in practice.
    */
   public Object clone()
   {
      PatchObj cloned = null;
      
      try 
      {
         // The copy shares every String field by reference, which is harmless because strings
         // cannot change. At this point it also shares the original's issue list, which the next
         // step replaces.
         cloned = (PatchObj)super.clone();
         if (null != m_validation_issues)
         {
            // The new list holds the same ValidationIssueObj instances. These have no setters, so
            // sharing them cannot change either record. Only adds and clears stay separate.
            cloned.m_validation_issues = new ArrayList<ValidationIssueObj>(m_validation_issues);
         }
      } 
      catch (CloneNotSupportedException e) 
      {}
      
      return (cloned);
   }
   
   public String getPatchGuid()
   {
      return (m_patch_guid);
   }
   
   public String getPatchUpi()
   {
      return (m_patch_upi);
   }
   
   public String getPatchId()
   {
      return (m_patch_id);
   }

   public String getPatchName()
   {
      return (m_patch_name);
   }
   
   public String getTargetGuid()
   {
      return (m_target_guid);
   }
   
   public String getTargetName()
   {
      return (m_target_name);
   }
   
   public String getTargetType()
   {
      return (m_target_type);
   }
   
   public String getTypeDisplaName()
   {
      return (m_type_display_name);
   }

   public String getOracleHome()
   {
      return (m_oracle_home);
   }

   public String getHostName()
   {
      return (m_host_name);
   }

   public String getAbstract()
   {
      return (m_abstract);
   }

   public String getPlatformId()
   {
      return (m_platform_id);
   }

   public String getPlatform()
   {
      return (m_platform);
   }
   
   public String getProductId()
   {
      return (m_product_id);
   }
   
   public String getProduct()
   {
      return (m_product);
   }

   public String getReleaseId()
   {
      return (m_release_id);
   }
   
   public String getRelease()
   {
      return (m_release);
   }
   
   public String getClassificationId()
   {
      return (m_classification_id);
   }

   public String getLanguageId()
   {
      return (m_language_id);
   }
   
   public String getLanguage()
   {
      return (m_language);
   }
   
   public String getPatchType()
   {
      // A missing type reports as "Patch", matching the value toXML writes.
      return ( (m_patch_type == null) ? "Patch" : m_patch_type);
   }
   
   public String getPatchFlag()
   {
      return (m_patch_flag);
   }
   
   public String getAddedFromFlag()
   {
      return (m_added_from_flag);
   }
   
   public String getMoleculePatchId()
   {
      // A missing molecule id reports as "-1" rather than null.
      return ( (null == m_molecule_patch_id) ? "-1" : m_molecule_patch_id);
   }

   public String getMoleculePatchAbstract()
   {
      return (m_molecule_abstract);
   }

   public String getInstallStep()
   {
      return (m_install_step);
   }

   public void setTargetGuid(String target_guid)
   {
      m_target_guid = target_guid;
   }

   public void setTargetName(String target_name)
   {
      m_target_name = target_name;
   }

   public void setTargetType(String target_type)
   {
      m_target_type = target_type;
   }

   public void setTypeDisplaName(String type_display_name)
   {
      m_type_display_name = type_display_name;
   }

   public void setOracleHome(String oracle_home)
   {
      m_oracle_home = oracle_home;
   }

   public void setHostName(String host_name)
   {
      m_host_name = host_name;
   }
   
   /**
    * Dropping the list rather than emptying it makes toXML omit the whole validation_issues
    * element.
    */
   public void clearValidationIssues()
   {
      m_validation_issues = null;
   }
   
   
   public void addValidationIssue(String reason, String expected_value, String found_value)
   {
      ValidationIssueObj issue = null;
      
      // The list is created lazily, so it stays null until the first issue is added; toXML uses
      // that null to decide whether to emit the section.
      if (null == m_validation_issues)
      {
         m_validation_issues = new ArrayList<ValidationIssueObj>();
      }
      
      issue = new ValidationIssueObj(reason, expected_value, found_value);
      
      // Issues keep insertion order, and a duplicate reason is appended again rather than merged.
      m_validation_issues.add(issue);
   }

   /**
    * This uses the same lazy list as the three-argument form. Here expected and found stay null
    * inside the issue.
    */
   public void addValidationIssue(String reason)
   {
      ValidationIssueObj issue = null;
      
      if (null == m_validation_issues)
      {
         m_validation_issues = new ArrayList<ValidationIssueObj>();
      }
      
      issue = new ValidationIssueObj(reason);
      
      m_validation_issues.add(issue);
   }

   /**
    * Field values are escaped before they are appended; null fields are written as the literal
    * text "null".
    */
   public String toXML()
   {
      // The 2000 is only a starting capacity, and the buffer grows if the abstract or the issue
      // list makes the text longer.
      StringBuffer xml = new StringBuffer(2000);
      Iterator iter = null;
      ValidationIssueObj issueObj = null;
      
      xml.append("<patch>\n");
      // The UPI goes out under the request_id tag.
      xml.append("<request_id>");
      xml.append(escapeXml(m_patch_upi));
      xml.append("</request_id>\n");
      
      xml.append("<patch_id>");
      xml.append(escapeXml(m_patch_id));
      xml.append("</patch_id>\n");
      
      xml.append("<patch_name>");
      xml.append(escapeXml(m_patch_name));
      xml.append("</patch_name>\n");

      xml.append("<platform_id>");
      xml.append(escapeXml(m_platform_id));
      xml.append("</platform_id>\n");
      
      xml.append("<platform>");
      xml.append(escapeXml(m_platform));
      xml.append("</platform>\n");
      
      xml.append("<release_id>");
      xml.append(escapeXml(m_release_id));
      xml.append("</release_id>\n");
      
      xml.append("<release>");
      xml.append(escapeXml(m_release));
      xml.append("</release>\n");
   
      xml.append("<product_id>");
      xml.append(escapeXml(m_product_id));
      xml.append("</product_id>\n");
      
      xml.append("<product>");
      xml.append(escapeXml(m_product));
      xml.append("</product>\n");

      xml.append("<language>");
      xml.append(escapeXml(m_language));
      xml.append("</language>\n");
      
      xml.append("<language_id>");
      xml.append(escapeXml(m_language_id));
      xml.append("</language_id>\n");

      xml.append("<classification_id>");
      xml.append(escapeXml(m_classification_id));
      xml.append("</classification_id>\n");

      // The target guid is written under the target_id tag.
      xml.append("<target_id>");
      xml.append(escapeXml(m_target_guid));
      xml.append("</target_id>\n");
      
      xml.append("<target_name>");
      xml.append(escapeXml(m_target_name));
      xml.append("</target_name>\n");

      xml.append("<target_type>");
      xml.append(escapeXml(m_target_type));
      xml.append("</target_type>\n");

      xml.append("<display_target_type>");
      xml.append(escapeXml(m_type_display_name));
      xml.append("</display_target_type>\n");
      
      xml.append("<oracle_home>");
      xml.append(escapeXml(m_oracle_home));
      xml.append("</oracle_home>\n");
      
      xml.append("<host_name>");
      xml.append(escapeXml(m_host_name));
      xml.append("</host_name>\n");

      xml.append("<abstract>");
      xml.append(escapeXml(m_abstract));
      xml.append("</abstract>\n");
      
      xml.append("<patch_type>");
      // This default matches getPatchType. The literal "Patch" passes through escapeXml unchanged.
      xml.append(escapeXml( (m_patch_type == null) ? "Patch" : m_patch_type));
      xml.append("</patch_type>\n");
      
      // The section is emitted only after at least one issue was added since the last clear.
      if (null != m_validation_issues)
      {
         xml.append("<validation_issues>\n");
         
         iter = m_validation_issues.iterator();
         
         while (iter.hasNext())
         {
            // The iterator is raw, so a cast is needed. Only ValidationIssueObj instances are ever
            // added, so the cast holds.
            issueObj = (ValidationIssueObj)iter.next();

            // Attribute values are escaped; the one-argument issue form writes expected and
            // found as "null".
            xml.append("<reason type=\"");
            xml.append(escapeXml(issueObj.getReason()));
            xml.append("\" expected=\"");
            xml.append(escapeXml(issueObj.getExpectedValue()));
            xml.append("\" found=\"");
            xml.append(escapeXml(issueObj.getFoundValue()));
            // Each reason element is empty, with all its data in attributes. For example,
            // addValidationIssue(VI_WRONG_RELEASE, "10.2", "9.2") produces <reason
            // type="WRONG_RELEASE" expected="10.2" found="9.2"></reason>.
            xml.append("\">");
            xml.append("</reason>\n");
         }
         xml.append("</validation_issues>\n");
      
      }
      xml.append("</patch>\n");

      return (xml.toString());
   }
   
   /**
    * Escapes text for both element content and the double-quoted attributes that toXML writes. A
    * null input is returned as null, so StringBuffer.append writes the text "null".
    */
   private static String escapeXml(String value)
   {
      if (null == value)
      {
         return (null);
      }
      // The ampersand must be replaced first, or the entities made by the later replacements would
      // be escaped again. For example, "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c". With
      // the ampersand replaced last, "&lt;" would turn into "&amp;lt;".
      return (value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
   }
   
   /**
    * Inner, non-static class, so each instance holds a reference to its owning PatchObj.
    */
   class ValidationIssueObj
   {
      /**
       * These fields are set only by the constructors and have no setters, so an issue never
       * changes after it is created.
       */
      private String m_reason = null;
      private String m_expected_value = null;
      private String m_found_value = null;
  
      public ValidationIssueObj(String reason, String expected_value, String found_value)
      {
         m_reason = reason;
         m_expected_value = expected_value;
         m_found_value = found_value;
      }

      /**
       * Expected and found stay null here, and toXML writes them as the text "null".
       */
      public ValidationIssueObj(String reason)
      {
         m_reason = reason;
      }
      
      /**
       * This class does not implement Cloneable, so super.clone() throws, the exception is
       * swallowed, and null is always returned.
       */
      public Object clone()
      {
         ValidationIssueObj cloned = null;
         
         try 
         {
            cloned = (ValidationIssueObj)super.clone();
         } 
         catch (CloneNotSupportedException e) 
         {}

         return (cloned);
      }
      
      public String getReason()
      {
         return (m_reason);
      }

      public String getExpectedValue()
      {
         return (m_expected_value);
      }

      public String getFoundValue()
      {
         return (m_found_value);
      }
      
   }  // End of class ValidationIssueObj
}

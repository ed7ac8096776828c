package oracle.sysman.am.br.ui.replication;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

/**
 * Holds the wizard's selections and turns them into the query string of the add-policy page. Every
 * field starts as null and stays so until its setter is called.
 */
public class AddPolicyWizardViewBean 
{
   /**
    * Holds Upstream Replication Agent target name.
    */
   private String m_usRaName;
   
   /**
    * Holds Downstream Replication Agent target name.
    */
   private String m_dsRaName;
   
   /**
    * Holds Replication Server choice.
    */
   private String m_repServer;
   
   /**
    * Holds Upstream DB name.
    */
   private String m_usDbName;
   
   /**
    * Holds Upstream DB type.
    */
   private String m_usDbType;
   
   /**
    * Holds Downstream DB name.
    */
   private String m_dsDbName;
   
   private String m_usRaCredGuid;
   
   private String m_usRaCredName;
   
   private String m_usRaCredSetName;
   
   private String m_excludeUsPolicies;
      
   /**
    * Set Upstream Replication Agent target name.
    * 
    * @param name Upstream Replication Agent target name
    */
   public void setUsRaName(String name)
   {
      m_usRaName = name;
   }
   
   /**
    * Get Upstream Replication Agent target name.
    * 
    * @return m_usRaName Upstream Replication Agent target name
    */
   public String getUsRaName()
   {
      return m_usRaName;
   }
   
   /**
    * Set Downstream Replication Agent target name.
    * 
    * @param name Downstream Replication Agent target name
    */
   public void setDsRaName(String name)
   {
      m_dsRaName = name;
   }
   
   /**
    * Get DownStream Replication Agent target name.
    * 
    * @return m_dsRaName DownStream Replication Agent target name
    */
   public String getDsRaName()
   {
      return m_dsRaName;
   }
   
   /**
    * Set Replication Server choice.
    * 
    * @param repSvr Replication Server choice
    */
   public void setRepServer(String repSvr)
   {
      m_repServer = repSvr;
   }
   
   /**
    * Get Replication Server choice.
    * 
    * @return m_repServer Replication Server choice
    */
   public String getRepServer()
   {
      return m_repServer;
   }
   
   /**
    * Set Upstream DB name.
    * 
    * @param name Upstream DB name
    */
   public void setUsDbName(String name)
   {
      m_usDbName = name;
   }
   
   /**
    * Get Upstream DB Name.
    * 
    * @return m_usDbName Upstream DB Name
    */
   public String getUsDbName()
   {
      return m_usDbName;
   }
   
   /**
    * Set Upstream DB type.
    * 
    * @param type Upstream DB type
    */
   public void setUsDbType(String type)
   {
      m_usDbType = type;
   }
   
   /**
    * Get Upstream DB type.
    * 
    * @return m_usDbType Upstream DB type
    */
   public String getUsDbType()
   {
      return m_usDbType;
   }
   
   /**
    * Set Downstream DB Name.
    * 
    * @param name Downstream DB Name
    */
   public void setDsDbName(String name)
   {
      m_dsDbName = name;
   }
   
   /**
    * Get Downstream DB Name.
    * 
    * @return m_dsDbName Downstream DB Name
    */
   public String getDsDbName()
   {
      return m_dsDbName;
   }

   /**
    * Set credential GUID on Upstream RA.
    * 
    * @param guid credential GUID
    */
   public void setUsRaCredGuid(String guid)
   {
      m_usRaCredGuid = guid;
   }

   /**
    * Get credential GUID on Upstream RA.
    * 
    * @return m_usRaCredGuid credential GUID
    */
   public String getUsRaCredGuid()
   {
      return m_usRaCredGuid;
   }
  
   /**
    * Set credential name on Upstream RA.
    * 
    * @param credName credential name
    */
   public void setUsRaCredName(String credName)
   {
      m_usRaCredName = credName;
   }

   /**
    * Get credential name on Upstream RA.
    * 
    * @return m_usRaCredName credential name
    */
   public String getUsRaCredName()
   {
      return m_usRaCredName;
   }

   /**
    * Set credential set name on Upstream RA.
    * 
    * @param name credential set name
    */
   public void setUsRaCredSetName(String name)
   {
      m_usRaCredSetName = name;
   }

   /**
    * Get credential set name on Upstream RA.
    * 
    * @return m_usRaCredSetName credential set name
    */
   public String getUsRaCredSetName()
   {
      return m_usRaCredSetName;
   }

   /**
    * Set list of Us policies to be excluded.
    * 
    * @param policies Excluded Upstream policies
    */
   public void setExcludeUsPolicies(String policies)
   {
      m_excludeUsPolicies = policies;
   }

   /**
    * Get list of Us policies to be excluded.
    * 
    * @return m_excludeUsPolicies Excluded Upstream policies
    */
   public String getExcludeUsPolicies()
   {
      return m_excludeUsPolicies;
   }

   /**
    * Generate URL for AddPolicyWizard HTML page.
    * 
    * @return url AddPolicyWizard URL
    */
   public String getAddPolicyWizardUrl()
   {
      // usRaName is always written, even when null, so an unset name yields "usRaName=null". No
      // value is URL-encoded, so a value holding '&', '=' or '#' would split or cut the query.
      StringBuffer url = new StringBuffer("//em/am/br/am/app/replication/html/addPolicy.html?usRaName=" + 
                           m_usRaName);

      // Every other parameter is optional and appended only when non-null; an empty string still
      // gives "name=" with no value.
      if (m_dsRaName != null)
      {
         url.append("&dsRaName=" + m_dsRaName);
      }
      if (m_repServer != null)
      {
         url.append("&repServer=" + m_repServer);
      }
      if (m_usDbName != null)
      {
         url.append("&usDbName=" + m_usDbName);
      }
      if (m_usDbType != null)
      {
         url.append("&usDbType=" + m_usDbType);
      }
      if (m_dsDbName != null)
      {
         url.append("&dsDbName=" + m_dsDbName);
      }
      // A credential set name takes precedence: when it is set, the GUID and credential name are
      // left out of the URL even if both are present.
      if (m_usRaCredSetName != null)
      {
         url.append("&usRaCredSetName=" + m_usRaCredSetName);
      }
      else
      {
         if (m_usRaCredGuid != null)
         {
            url.append("&usRaCredGuid=" + m_usRaCredGuid);
         }
         if (m_usRaCredName != null)
         {
            url.append("&usRaCredName=" + m_usRaCredName);
         }
      }
      // This one check goes through AmBrUtil.isEmpty rather than a null test, so the exclude list
      // is left out both when it is null and when it is empty.
      if (!AmBrUtil.isEmpty(m_excludeUsPolicies))
      {
         url.append("&excludeUsPolicies=" + m_excludeUsPolicies);
      }

      return url.toString();
   }

}

/*
 * Read-only holder of one package's compliance result: its name, a version spec text, and flags
 * for rogue, out-of-date and needs-reboot, all fixed at construction.
 */
package oracle.sysman.eml.ecm.hostpatch;

public class PackageComplianceInfo
{
   private String  m_packageName;
   private String  m_versionSpec;
   private boolean m_rogue;
   private boolean m_outOfDate;
   private boolean m_needsReboot;
  
   public PackageComplianceInfo(String pkgName,
                                String verSpec, 
                                boolean alien,
                                boolean ood,
                                boolean nr)
   {
      m_packageName = pkgName;
      m_versionSpec = verSpec;
      m_outOfDate = ood;
      // The constructor's alien argument sets the rogue flag that isRogue returns, while ood and
      // nr feed isOutOfDate and needsReboot.
      m_rogue = alien;
      m_needsReboot = nr;
   }
   
   public String getPackageName()
   {
      return m_packageName;
   }
   
   public String getVersionSpec()
   {
      return m_versionSpec;
   }
   
   public boolean isOutOfDate()
   {
      return m_outOfDate;
   }
   
   public boolean isRogue()
   {
      return m_rogue;
   }
   
   public boolean needsReboot()
   {
      return m_needsReboot; 
   }
}

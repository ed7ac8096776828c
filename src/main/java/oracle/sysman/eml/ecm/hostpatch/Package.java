package oracle.sysman.eml.ecm.hostpatch;

import java.util.StringTokenizer;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/*
 *  A type to capture a unique package descriptor.
 *  A package identified uniquely by name, architecture
 *  and version.
 */
public class Package
{
   /* Package name */
   private String m_name = null;

   /* Package architecture (like x86, x86_64) */
   private String m_arch = null;

   /* Package version */
   private PackageVersion m_version = null;
   
   /* Constructor */
   public Package(String pkgName,
                  String pkgArch,
                  PackageVersion pkgVersion)
   {
      m_name = pkgName;
      m_arch = pkgArch;
      m_version = pkgVersion;
   }
   
   /* Return the name of package */
   public String getName() 
   {
      return m_name;
   }
   
   /* Return the package's CPU Architecture type */
   public String getArch()
   {
      return m_arch;
   }
   
   /* Return the version part of package */
   public PackageVersion getVersion()
   {
      return m_version;
   }
   
   /*
    * Return -true- if this package requires reboot
    * as per input reboot list provided by caller.
    */
   public boolean needsReboot(String needRebootPkgsList) throws PatternSyntaxException 
   {
      return isInList(needRebootPkgsList);
   }

   /*
    * Return -true- if this package is part of input *shell pattern*
    * based list provided by caller.
    */
   public boolean isInList(String pkgList) throws PatternSyntaxException 
   {
      // A null, empty or all-blank list matches nothing and returns false.
      boolean retVal = false;

      if (pkgList != null)
      {
         pkgList = pkgList.trim();
         
         // Check if input list is empty
         if ( pkgList.equals(""))
         {
            return false;
         }
         else
         {
            // The list is comma-separated; each entry is trimmed and treated as a shell-style
            // wildcard pattern.
            StringTokenizer st = new StringTokenizer(pkgList, ",");

            while (st.hasMoreTokens()) 
            {
               String anExpr = st.nextToken().trim();

               // -----------------------------------------------------
               // Do shell variable -> java string value conversion
               // java uses ".*" vs shell uses "*"
               // -----------------------------------------------------
               anExpr = Pattern.quote(anExpr).replace("*", "\\E.*\\Q");
               anExpr = anExpr.replace("?", "\\E.\\Q");

               // The whole name must match the pattern, not just part of it, and the first
               // matching entry ends the search.
               retVal = Pattern.matches(anExpr, m_name);

               if (retVal) 
               {
                  break;
               }
            }
         }
      }
      
      return retVal;
   }
}

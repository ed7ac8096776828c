/*
 * Holds constants for patchset installation media: a type name, a subtype name, a base number, and
 * the display names of the metadata parts. PatchInstallMediaUtil.getNoMetadataParts combines these
 * names into lists chosen by part count, so a count of 2 gives the client and deinstall names.
 */
package oracle.sysman.pp.provcommon.patch.installmedia.util;

public class PatchInstallMediaConsts
{

  // patchset constants
  public static final String S_TYPEPATCHSET                = "Patchset";
  public static final String S_SUBTYPE_INSTALLATION_MEDIA  = "SUB_InstallationMedia";
  
  public static final long   BASE_PATCH_IM_PATCHSET        = 80112020L;
  
  // names of the individual metadata parts
  public static final String IM_ORACLE_DATABASE         =  "Oracle Database";
  public static final String IM_ORACLE_GRID             =  "Oracle Grid Infrastructure";
  public static final String IM_ORACLE_CLIENT           =  "Oracle Client";
  public static final String IM_ORACLE_GATEWAYS           =  "Oracle Gatways";
  public static final String IM_ORACLE_EXAMPLES           =  "Oracle Examples";
  public static final String IM_ORACLE_DEINSTALL      =  "Oracle Deinstall";  
  
  
}

package oracle.sysman.pp.provcommon.patch.installmedia.util;

import java.util.ArrayList;

// given the count of the number of metadata parts in a patch, returns an ArrayList containing the default metadata part names
public class PatchInstallMediaUtil
{
  
  private PatchInstallMediaUtil()
  {
    
  }
  
  // this method takes the count of the parts; if it is 2/6/7 it returns the list of metadata part names,
  // otherwise it returns an empty list.
  public static ArrayList getNoMetadataParts(int size)
  {
    // The list has one name per part in part order; any count other than 2, 6 or 7 returns it
    // empty, never null.
    ArrayList typeParts = new ArrayList();
    if(size == 2)
    {
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_CLIENT);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_DEINSTALL);
    }
    else if(size == 6)
    {
      // Database appears twice in both the 6 and 7 part layouts because the database media comes
      // in two parts.
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_DATABASE);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_DATABASE);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_GRID);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_CLIENT);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_EXAMPLES);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_DEINSTALL);
    }
    else if(size == 7)
    {
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_DATABASE);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_DATABASE);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_GRID);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_CLIENT);
      // The 7 part layout is the 6 part one with Gateways inserted after Client, so later
      // positions shift by one.
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_GATEWAYS);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_EXAMPLES);
      typeParts.add(PatchInstallMediaConsts.IM_ORACLE_DEINSTALL);
    }
    return typeParts;
  }

}

/*
 * Makes the data sources configuration menu command available only for domains whose version
 * string starts with "12" or "10.3.6"; a null version is never supported.
 */
package oracle.sysman.as.wlsc.ui.view.jdbc;

import oracle.sysman.as.wlsc.ui.view.utils.menu.ConfigMenuCommand;

  public  class JDBCDataSourcesMenuCommand extends  ConfigMenuCommand {

    private static String supportedVersions[] = {"12", "10.3.6"};
   
    
    @Override
    protected boolean isSupportedVersion(String domainVersion) {
      for (int i = 0; i < supportedVersions.length; i++) {
        if (domainVersion != null && domainVersion.startsWith(supportedVersions[i])) {
          return true;
        }
      }
      return false;
    }
  }

package oracle.sysman.emCLI;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

/**
 * Wires the EM CLI download page into the servlet context. The page is registered only when the
 * context is not in single node mode.
 */
public class CLIDownloadIntg extends Integration
{
  public static final String CLI_DOWNLOAD_PAGE = "emcli/download";

  /**
   * Registers the EM CLI download page handler unless running in
   * single node mode.
   * 
   * @param context
   *                 The context object
   */
  public void init(ServletContext context)
  {
    PageHandlerManager phm = PageHandlerManager.getInstance(context);

    if(!EMServletUtil.isSingleNodeMode(context))
    {
      phm.setPageHandler(CLI_DOWNLOAD_PAGE, new EMCLIDownloadController());
    }

  }// end method

}// end class

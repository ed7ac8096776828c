/*
 * Static shortcut that runs a list of works for one page on a new MTWorker and returns that
 * worker's boolean result.
 */
package oracle.sysman.emSDK.swb.console;

import java.util.List;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.swb.console.common.MTWorker;

public class MultiThreadWorker {
  public static boolean runWorks(PageInfo info, ISwbPageView page, List works) {
    MTWorker worker = new MTWorker();
    return worker.runWorks(info, page, works);
  }
  
}

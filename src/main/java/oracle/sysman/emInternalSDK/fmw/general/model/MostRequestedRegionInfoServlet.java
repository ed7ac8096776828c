package oracle.sysman.emInternalSDK.fmw.general.model;

import oracle.sysman.as.weblogic.uimodel.MostRequestedServletInfo;

/**
 * One servlet of the most requested region: its name, the requests it processed
 * and their rate per minute, as MostRequestedServletInfo holds them.
 */
public class MostRequestedRegionInfoServlet extends MostRequestedServletInfo {
}

package oracle.sysman.eml.metrics.bsln.ctlr;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.MntrResourceBundle;

/**
 * The link to the baselines administration page of a target that has baselines: its label in
 * the user's language, and its URL as the URL generator builds it from the page's settings.
 */
public class EmBaselineURLGenerator extends URLGenerator
{
  private static final String LINK_LABEL_KEY = "METRIC_BASELINES";

  public String getLinkLabel(ServletContext context, HttpServletRequest request, Map properties)
  {
    return NLSUtil.getBundle(MntrResourceBundle.class.getName(), request).getString(LINK_LABEL_KEY);
  }
}

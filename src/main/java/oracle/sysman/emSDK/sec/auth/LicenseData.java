/*
 * Supplies static callbacks for a license agreement page, which work together through session
 * attributes. getLicenseData builds the flags the page renders from. These depend on the
 * deployment mode, on whether the agreement was already accepted in this session, and on the user
 * name. doIAgree records acceptance and redirects to the stored redirect URL, or to the home URL
 * when none is stored. Once doIAgree has stored "true" under EM_licenseAgmnt, later calls to
 * getLicenseData take the view-only branch. getHelpLink resolves the front help page link, and
 * getAdminSelection turns the submitted pack choices into a list.
 */
package oracle.sysman.emSDK.sec.auth;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

public class LicenseData  {

  private static final Category m_log = Category.getInstance(LicenseData.class);

  public static final String CHECKBOX_ERROR = "checkBoxError";
	public static final String VIEWED_LICENSE_AGMNT = "EM_licenseAgmnt";
	public static final String FIRST_VISIT = "firstVisit";
	/**
	 * Shared by all sessions; getLicenseData increments it on each full, non-view-only render and
	 * derives the firstVisit value from it.
	 */
	public static int numHits = 0;
	
  
  private LicenseData(){
  }

  @Deprecated
  public static EventResult doIAgree(BajaContext ctx, Page page, PageEvent event) throws Throwable{
  
	ServletContext app = (ServletContext) ctx.getService(ServletContext.class, null);
	HttpServletRequest req = ctx.getServletRequest();
	HttpSession sess = req.getSession();
  	ctx.getServletResponse();

	// When no redirect target was stored in the session, the login adapter's home URL for this
	// request is used.
	String url = (String)sess.getAttribute("EM_redirectURL");
	EMBaseLoginAdapterImpl ladapter = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
	
	//null check for url value
	if (url == null)   {		
	  url = ladapter.getHomeUrl(req);
	}

	// Marking acceptance before redirecting makes getLicenseData return view-only flags for the
	// rest of this session. Removing the redirect attribute means a later acceptance falls back to
	// the home URL unless the attribute is set again.
	sess.setAttribute(VIEWED_LICENSE_AGMNT, "true");	
	sess.removeAttribute(FIRST_VISIT);
	sess.removeAttribute("EM_redirectURL");

	return new EventResult(RedirectUtils.getRedirectPage(url));
  }

  @Deprecated
  public static DataObject getLicenseData(RenderingContext rctx, String namespaceURI, String tagName){
	BajaContext ctx = BajaRenderingContext.getBajaContext(rctx);
	ServletContext app = (ServletContext) ctx.getService(ServletContext.class, null);
	HttpServletRequest req = ctx.getServletRequest();
	HttpSession sess = req.getSession();
	Boolean checkBoxError = null;
	String viewed = null;
	
	// Read before the attribute is removed below, so a stored error flag appears on only one full
	// render of the page.
	checkBoxError = (Boolean)sess.getAttribute(CHECKBOX_ERROR);
	viewed = (String)sess.getAttribute(VIEWED_LICENSE_AGMNT);
	
    DictionaryData out = new DictionaryData();

	boolean enterprise = EMServletUtil.isEnterpriseMode(app);
	if (enterprise) 
		out.put("enterpriseMode", Boolean.TRUE);
	else
		out.put("dbConsoleMode", Boolean.TRUE);
	
	// Already accepted: the page gets a read-only view and a Back button, and the checkbox error
	// and firstVisit attributes are left untouched.
	if (viewed != null && "true".equals(viewed))   {		
		out.put("viewOnly", Boolean.TRUE);
		out.put("allowChange", Boolean.FALSE);
		out.put("showAgreeBtn", Boolean.FALSE);
		out.put("showBackBtn", Boolean.TRUE);
		return out;
	}
	
	String user = LoginUtil.getUserName(ctx);
	// Case-sensitive match: only the exact name SYSMAN may change the acceptance. For example,
	// "sysman" gets view-only flags but still sees the Agree button.
	if(user.equals("SYSMAN"))  {
		out.put("allowChange", Boolean.TRUE);
		out.put("viewOnly", Boolean.FALSE);
	}
	else  {
		out.put("viewOnly", Boolean.TRUE);		
		out.put("allowChange", Boolean.FALSE);
	}
	
	out.put("showAgreeBtn", Boolean.TRUE);
	out.put("showBackBtn", Boolean.FALSE);
	
	sess.removeAttribute(CHECKBOX_ERROR);
	// The pre-increment makes the counter positive, so "false" is stored unless the int has
	// wrapped past Integer.MAX_VALUE. For example, numHits 0 becomes 1 and firstVisit is set to
	// "false".
	sess.setAttribute(FIRST_VISIT, (++numHits > 0) ? "false" : "true");
	
	if (m_log.isDebugEnabled())
	{
		m_log.debug("checkBoxError: " + checkBoxError);
	}
	// A stored Boolean is unboxed for the comparison, so only a stored TRUE adds the error flag
	// and its message.
	if (checkBoxError != null && checkBoxError != false)  {
		out.put("checkBoxError", Boolean.TRUE);
		out.put("checkBoxErrorText", "You must accept this licensing agreement before using Enterprise Manager.");
	}
	return out;
  
  }

  @Deprecated
  public static DataObject getHelpLink(RenderingContext rctx, String namespaceURI, String localName)
  {
  	BajaRenderingContext brctx = (BajaRenderingContext)rctx;
  	BajaContext ctx = BajaRenderingContext.getBajaContext(rctx);
  	ServletContext app = brctx.getServletContext();
  	// Expects a Configuration stored in the servlet context under ORACLE_HELP, whose help provider
  	// yields the URL of the frontPage help entry.
  	Configuration config = (Configuration)app.getAttribute("ORACLE_HELP");
  	OracleHelpProvider prov = (OracleHelpProvider)config.getProperty(Configuration.HELP_PROVIDER);
  	String url = null;
  	url = (String)prov.selectHelpSystemValue(rctx, "frontPage");
	
  	DictionaryData data = new DictionaryData();
  	data.put("helpDest", url);
	
  	return data;
  		
  }

  @Deprecated
  private static Vector getAdminSelection(HttpServletRequest req, PageEvent event) 
  {
    ServletContext app = req.getSession().getServletContext();
    // Mapping as written: pack1 to pack3 feed the three database values, pack4 feeds asConf and
    // pack5 feeds asDiag.
    String dbDiag = event.getParameter("pack1");
    String dbConf = event.getParameter("pack2");
    String dbTune = event.getParameter("pack3");
    String asDiag = event.getParameter("pack5");
    String asConf = event.getParameter("pack4");

    // nothing selected
    if (  (dbDiag == null)
          && (dbConf == null)
          && (dbTune == null)
          && (asDiag == null)
          && (asConf == null)
       )   {  
       // Null means none of the five parameters was submitted, which is distinct from an empty
       // list where every submitted value was skipped.
       return null;
    }

    LicenseManager lm = LicenseManager.getInstance(app);

    // Reuses the Vector the license manager returns, clearing it before filling it; a new Vector
    // is created only when none is returned.
    Vector selection = lm.getLicenseSetupDetails(req);
    if (selection == null)
	selection = new Vector();
    else
	selection.clear();

    // Values beginning with "no" are skipped. For example, pack1 "x" and pack2 "no" yield [x].
    if (dbDiag != null && !dbDiag.startsWith("no"))  
	selection.add(dbDiag);
    if (dbConf != null && !dbConf.startsWith("no"))  
	selection.add(dbConf);
    if (dbTune != null && !dbTune.startsWith("no"))  
	selection.add(dbTune);
    if (asDiag != null && !asDiag.startsWith("no"))  
	selection.add(asDiag);
    if (asConf != null && !asConf.startsWith("no"))  
	selection.add(asConf);

    return selection;
  }
}

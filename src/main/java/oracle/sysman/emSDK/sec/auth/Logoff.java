/*
 * Handles the logoff page: doLoad ends the current login through the login adapter, and
 * getLogonDest tells the page where its log-on link points, depending on the deployment mode.
 */
package oracle.sysman.emSDK.sec.auth;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.mntr.Constants;

import org.apache.log4j.Category;

@Deprecated
public class Logoff implements Constants {

	private static final String LOGOUT_EVENT = "LOGOUT";
	private static final Category s_log = LoggerUtil
			.getCategory(LoggerUtil.SubComponent.AUTH, Logoff.class);

	public Logoff() {
	}

	public static EventResult doLoad(BajaContext ctx, Page page,
			PageEvent event) throws Throwable {

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		String userName = LoginUtil.getUserName(ctx);
		AuditService as = null;
		if (sc != null) {
			as = sc.getAuditService();
		}
		// The timed-out flag is cleared only when there is a user name, an audit service, and
		// auditing of the LOGOUT event is on; it is always cleared before logoff runs.
		if (userName != null && as != null && as.isAuditOn(LOGOUT_EVENT)) {
			sc.setUserTimedOut(false);
		}
		// Logoff runs on every load, even without a user or security context, and the same page is
		// then rendered.
		EMBaseLoginAdapterImpl.instance().logoff(ctx.getServletRequest(),
				ctx.getServletResponse());
		return new EventResult(page);
	}

	public static DataObject getLogonDest(RenderingContext rctx,
			String namespaceURI, String localName) {
		DictionaryData data = new DictionaryData();
		BajaContext ctx = BajaRenderingContext.getBajaContext(rctx);
		ServletContext app = (ServletContext) ctx.getService(
				ServletContext.class, null);

		// DB standalone mode links to the absolute /em path; every other mode uses the relative
		// logon target.
		if (EMServletUtil.isDBStandaloneMode(app)) {
			data.put("logon", "/em");
		} else {
			data.put("logon", "logon");
		}
		return data;
	}
}

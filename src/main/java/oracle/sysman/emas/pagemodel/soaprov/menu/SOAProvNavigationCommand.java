/*
 * Handles a SOA provisioning menu item by launching the interview of the matching deployment
 * procedure for the page's target. execute adds the target type to the menu result's parameter map
 * and sends it to SOAProvAdapter to look up procedures. It takes the first match and launches its
 * interview with a separate map holding the action and target name. Failures become a JSF error
 * message rather than an exception.
 */
package oracle.sysman.emas.pagemodel.soaprov.menu;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.sdkas.fmwprov.FMWProcedureInfo;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class SOAProvNavigationCommand extends EMNavigationMenuCommand
{

	public SOAProvNavigationCommand ()
	{
		super();
	}
	@Override
	public EMMenuCommandResult execute(EMContext emContext) {
		EMMenuCommandResult result = super.execute(emContext);
		ContextObject con = emContext.getPageContext();
		String targetType = con.getType();
		String targetName = con.getName();
		Map<String, String> paramsMap = null;
		Map<String, String> customMap = null;
		try
		{
			paramsMap = result.getParamsMap();
			customMap = new HashMap<String, String>();
			// The lookup returns an empty list unless this type equals "weblogic_domain" (ignoring
			// case) and the action is one of the adapter's two valid procedure names.
			paramsMap.put(SOAProvAdapter.SOA_TARGET_TYPE_KEY, targetType);
			customMap.put (SOAProvAdapter.SOA_PROV_ACTION_KEY, paramsMap.get (SOAProvAdapter.SOA_PROV_ACTION_KEY));
			customMap.put (SOAProvAdapter.SOA_TARGET_NAME_KEY, targetName);
			EMSecurityContext.getSecurityContext ();
			Connection conn = EMSecurityContext.getConnection ();
			// getCurrentInstance also stores this connection in the adapter's thread-local, but
			// launchInterview fetches its own connection from EMSecurityContext.
			SOAProvAdapter provAdaptor = SOAProvAdapter.getCurrentInstance (conn);
			
		    // An empty list makes fetchOutOfBoxDP throw, which the catch below reports.
		    List<FMWProcedureInfo> procList = SOAProvAdapter
            .getFMWProcedureInfoList (paramsMap);
			//get all applicable procedures.
			//Treat the first one as OOB procedure.
			FMWProcedureInfo proc = fetchOutOfBoxDP(procList);
			// Depends on a live JSF context; outside one this dereference fails and is handled by
			// the catch.
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) context
					.getExternalContext().getRequest();
		provAdaptor.launchInterview (proc, customMap, request);
		}
		catch (Exception e)
		{
			// Any failure, including no matching procedure, is printed and shown to the user as an
			// error message; the menu result is still returned.
			e.printStackTrace ();
			FacesContext errContext = FacesContext.getCurrentInstance();
			if (errContext != null)
			{
				errContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						"Unable to launch the provisioning interview.", e.getMessage()));
			}
		}
		
		return result;
	}
	/**
	 * Returns the list's first entry in iteration order and throws ProvAppMissingDataException
	 * when the list is empty.
	 */
	private FMWProcedureInfo fetchOutOfBoxDP(
			List<FMWProcedureInfo> procList)throws ProvAppMissingDataException {
		FMWProcedureInfo outOfBoxDP = null;

        Iterator iterator = procList.iterator();

        if (iterator.hasNext()) {
            FMWProcedureInfo dp = (FMWProcedureInfo) iterator.next();
            outOfBoxDP = dp;
        }
        if (outOfBoxDP == null) {
            throw new ProvAppMissingDataException(
            "No out of box deployment procedure found for the given action.");
        }
        return outOfBoxDP;
    }
}

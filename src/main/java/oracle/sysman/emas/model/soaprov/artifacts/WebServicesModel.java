/*
 * Connects to a WebLogic JNDI tree from the command line, looks up the OWSM string query service,
 * and prints either all policies or all assertion templates as one pipe-delimited line on standard
 * output. main takes the provider URL and the query kind from its arguments and reads the domain
 * user and password as the first two lines of standard input. getQueryService builds the JNDI
 * context from the values stored by the constructor and wraps the remote service in a delegate.
 * Each print method calls it once.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policymanager.IQueryService;
import oracle.wsm.policymanager.client.QueryServiceDelegate;
import oracle.wsm.policymanager.internal.IStringQueryService;

public class WebServicesModel
{
    String m_providerUrl = null;
    String m_domainUser = null;
    String m_domainPassword = null;
    
	public static void main(String[] args)
	{
		String providerUrl = args[0];
		String queryFor = args[1];
		try{
			// The credentials come from standard input rather than the arguments; readLine returns
			// null if input ends before two lines have been read.
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			String domainUser = br.readLine();
			String domainPassword = br.readLine();
			
			WebServicesModel model = new WebServicesModel(providerUrl, domainUser, domainPassword);
		
				
			// Only policies and templates are recognised; any other second argument prints
			// nothing. Failures inside the try are reported only as a stack trace on standard
			// error.
			if("policies".equals(queryFor)){
				model.printPolicies();
			}else if("templates".equals(queryFor)){
				model.printAssertions();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public WebServicesModel(String providerUrl, String domainUser, String domainPassword)
	{
		m_providerUrl = providerUrl;
		m_domainUser = domainUser;
		m_domainPassword = domainPassword;
	}

	private IQueryService getQueryService() throws NamingException
	{
		Object obj = null;
		Context ctx = null;
		Hashtable<String,String> config = new Hashtable<String,String>(); 
		config.put(Context.INITIAL_CONTEXT_FACTORY,"weblogic.jndi.WLInitialContextFactory");
		config.put(Context.PROVIDER_URL, m_providerUrl);
		config.put(Context.SECURITY_PRINCIPAL, m_domainUser);
		config.put(Context.SECURITY_CREDENTIALS, m_domainPassword);

		try{
			ctx = new InitialContext(config);
			obj = ctx.lookup("QueryService#oracle.wsm.policymanager.ejb.IStringQueryServiceRemote");
		}catch(NamingException ne){
			try{
				if(ctx != null){
					ctx.close();
				}
			}catch(NamingException f){
				throw f;
			}
			throw ne;
		}finally{
			// Closing here runs on every path, so the remote stub in obj is used only after the
			// context that looked it up has been closed.
			try{
				if(ctx != null){
					ctx.close();
				}
			}catch(NamingException f){
				throw f;
			}
		}
		
		IStringQueryService queryServiceForDelegate = null;
		// narrow casts the remote stub to IStringQueryService, and QueryServiceDelegate adapts it
		// to the IQueryService interface the print methods use.
		queryServiceForDelegate = (IStringQueryService)PortableRemoteObject.narrow(obj, IStringQueryService.class);
		
		IQueryService queryService = new QueryServiceDelegate(queryServiceForDelegate);
		return queryService;
	}
	
	private void printPolicies() throws Exception
	{
		IQueryService iQueryService = getQueryService();
		// Queries from the root path. Each policy is written as id|name|category| with a trailing
		// pipe, all on one line, so two policies give p1|N1|C1|p2|N2|C2| with six pipes; an empty
		// result prints an empty line.
		List<IPolicy> policies = iQueryService.getPolicies("/");
		StringBuffer buf = new StringBuffer();
		for(int i=0; i<policies.size(); i++){
			IPolicy iPolicy = policies.get(i);
			buf.append(iPolicy.getPolicyId());
			buf.append("|");
			buf.append(iPolicy.getPolicyName());
			buf.append("|");
			buf.append(iPolicy.getCategory());
			buf.append("|");
		}
		System.out.println(buf.toString());
	}
	
	private void printAssertions() throws Exception
	{
		IQueryService iQueryService = getQueryService();
		// Same layout for templates: templateId|name|category| per template, all on one line.
		List<IAssertionTemplate> templates = iQueryService.getAssertionTemplates("/");
		StringBuffer buf = new StringBuffer();
		for(int i=0; i<templates.size(); i++){
			IAssertionTemplate iTemplate = templates.get(i);
			buf.append(iTemplate.getTemplateId());
			buf.append("|");
			buf.append(iTemplate.getName());
			buf.append("|");
			buf.append(iTemplate.getCategory());
			buf.append("|");
		}
		System.out.println(buf.toString());
	}
}

/*
 * Holds the status, address, type and rate, ratio and latency figures of one access client, and
 * turns each figure into a HomeMetrics record keyed by the client ID. Callers fill the fields
 * through the setters first. Each Details method reads clientID, type and domainMetrics at call
 * time, so those must be set before the records are built. domainMetrics chooses between a plain
 * metric name and its _Rollup variant, and type chooses the client family within that name.
 */
package oracle.sysman.emas.model.iam.oam;

import oracle.sysman.emas.model.iam.common.HomeMetrics;

/**
 * This class define object attributes to access client information.
 */

public class AccessClientInfo
{

	/* ACCESS CLIENTS  Attributes */
	private String clientID;
	private int status;
	/**
	 * Defaults to false, which makes every Details method use the metric names without the _Rollup
	 * suffix.
	 */
	private boolean domainMetrics = false;
	/**
	 * Both flags default to false and are only stored and returned; no Details method reads them.
	 */
	private boolean authzNotApplicable = false;
	private boolean authnNotApplicable = false;
	private String host;
	private String port;
	private String type;
	private String typeLabel;
	/**
	 * Boxed so a figure can be absent; a null figure reaches the Details records as the text
	 * "null".
	 */
	private Float authenticationsPerSec;
	private Float authnSuccessFailRatio;
	private Float authorizationsPerSec;
	private Float authenticationLatency;
	private Float authorizationLatency;
	private Float authzSuccessFailRatio;

	/**
	 * Compared against type with equals, so matching is exact and case-sensitive, and a null type
	 * matches none of the three.
	 */
	public static final String ACCESS_CLIENT_OSSO_10G = "OSSO_10G";
	public static final String ACCESS_CLIENT_OAM_10G = "OAM_10G";
	public static final String ACCESS_CLIENT_APPLICATIONS_10G = "APPLICATIONS";

	public void setClientID(String clientID)
	{
		this.clientID=clientID;
	}
	public String getClientID()
	{
		return clientID;
	}
	
	public void setStatus(int status)
	{
		this.status=status;
	}
	public int getStatus()
	{
		return status;
	}
	
	public void setHost(String host)
	{
		this.host=host;
	}
	public String getHost()
	{
		return host;
	}
	
	public void setPort(String port)
	{
		this.port=port;
	}
	public String getPort()
	{
		return port;
	}
	
	public void setType(String type)
	{
		this.type=type;
	}
	public String getType()
	{
		return type;
	}
	
	public void setTypeLabel(String typeLabel)
	{
		this.typeLabel=typeLabel;
	}
	public String getTypeLabel()
	{
		return typeLabel;
	}
	
	public void setAuthenticationsPerSec(Float authenticationsPerSec)
	{
		this.authenticationsPerSec=authenticationsPerSec;
	}
	public Float getAuthenticationsPerSec()
	{
		return authenticationsPerSec;
	}
	/**
	 * Builds the authentication-rate record. For example, type "OSSO_10G" with domainMetrics false
	 * gives the metric name Access_Clients_OSSO_10g. Any other type, including null or "OAM_10G",
	 * falls through to the OAM name.
	 */
	public HomeMetrics getAuthenticationsPerSecDetails()
	{
		HomeMetrics metric = new HomeMetrics();
		metric.setKey(getClientID());
		// String.valueOf on a null Float returns the four-character text "null", not an empty
		// value.
		metric.setValue(String.valueOf(this.getAuthenticationsPerSec())); 
		metric.setMetricColumn("AuthnRequests." + "persec");


		// Both branches choose the same client family; the domain branch only appends _Rollup to
		// the name.
		if(!domainMetrics){
			if (type != null && type.equals(ACCESS_CLIENT_OSSO_10G))
			{
				metric.setMetricName("Access_Clients_OSSO_10g");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications");
			}
			else
			{
				metric.setMetricName("Access_Clients_OAM_10g");
			}
		}else{
			if (type != null && type.equals(ACCESS_CLIENT_OSSO_10G))
			{
				metric.setMetricName("Access_Clients_OSSO_10g_Rollup");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications_Rollup");
			}
			else
			{
				metric.setMetricName("Access_Clients_OAM_10g_Rollup");
			}
		}

		return metric;
	}
	
	public void  setAuthnSuccessFailRatio(Float authnSuccessFailRatio)
	{
		this.authnSuccessFailRatio=authnSuccessFailRatio;
	}
	public Float getAuthnSuccessFailRatio()
	{
		return authnSuccessFailRatio;
	}
	
	/**
	 * Uses the same name selection as getAuthenticationsPerSecDetails, so every type value, null
	 * included, ends up with a metric name.
	 */
	public HomeMetrics getAuthnSuccessFailRatioDetails()
	{
		HomeMetrics metric = new HomeMetrics();
		metric.setKey(getClientID());
		metric.setValue(String.valueOf(this.getAuthnSuccessFailRatio())); 
		metric.setMetricColumn("AuthnSuccessFailure." + "rate");

		if(!domainMetrics){
			if (type != null && type.equals(ACCESS_CLIENT_OSSO_10G))
			{
				metric.setMetricName("Access_Clients_OSSO_10g");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications");
			}
			else
			{
				metric.setMetricName("Access_Clients_OAM_10g");
			}
		}else{
			if (type != null && type.equals(ACCESS_CLIENT_OSSO_10G))
			{
				metric.setMetricName("Access_Clients_OSSO_10g_Rollup");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications_Rollup");
			}
			else
			{
				metric.setMetricName("Access_Clients_OAM_10g_Rollup");
			}
		}	

		return metric;
	}
	
	public void  setAuthorizationsPerSec(Float authorizationsPerSec)
	{
		this.authorizationsPerSec=authorizationsPerSec;
	}
	public Float getAuthorizationsPerSec()
	{
		return authorizationsPerSec;
	}
	
	/**
	 * Authorization records name only the OAM and applications families. For OSSO_10G, null or any
	 * other type, no metric name is set on the returned record.
	 */
	public HomeMetrics getAuthorizationsPerSecDetails()
	{
		HomeMetrics metric = new HomeMetrics();
		metric.setKey(getClientID());
		metric.setValue(String.valueOf(this.getAuthorizationsPerSec())); 
		metric.setMetricColumn("AuthzRequests." + "persec");

		if(!domainMetrics){
			if (type != null && type.equals(ACCESS_CLIENT_OAM_10G))
			{
				metric.setMetricName("Access_Clients_OAM_10g");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications");
			}
		}else{
			if (type != null && type.equals(ACCESS_CLIENT_OAM_10G))
			{
				metric.setMetricName("Access_Clients_OAM_10g_Rollup");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications_Rollup");
			}
		}	
			
		return metric;
	}	
	
	public void  setAuthzSuccessFailRatio(Float authzSuccessFailRatio)
	{
		this.authzSuccessFailRatio=authzSuccessFailRatio;
	}
	public Float getAuthzSuccessFailRatio()
	{
		return authzSuccessFailRatio;
	}	
	
	/**
	 * Follows the name rules of getAuthorizationsPerSecDetails, differing only in the value and
	 * the AuthzSuccessFailure.rate column.
	 */
	public HomeMetrics getAuthzSuccessFailRatioDetails()
	{
		HomeMetrics metric = new HomeMetrics();
		metric.setKey(getClientID());
		metric.setValue(String.valueOf(this.getAuthzSuccessFailRatio())); 
		metric.setMetricColumn("AuthzSuccessFailure." + "rate");

		if(!domainMetrics){
			if (type != null && type.equals(ACCESS_CLIENT_OAM_10G))
			{
				metric.setMetricName("Access_Clients_OAM_10g");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications");
			}
		}else{
			if (type != null && type.equals(ACCESS_CLIENT_OAM_10G))
			{
				metric.setMetricName("Access_Clients_OAM_10g_Rollup");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications_Rollup");
			}
		}	
			
		return metric;
	}	
	
	public void  setAuthenticationLatency(Float  authenticationLatency)
	{
		this.authenticationLatency=authenticationLatency;
	}
	public Float getAuthenticationLatency()
	{
		return authenticationLatency;
	}	

	/**
	 * The plain selection tests OAM_10G, then APPLICATIONS, and falls back to the OSSO name. The
	 * rollup selection tests OSSO_10G, then APPLICATIONS, and falls back to the OAM rollup name.
	 * So a null type gives Access_Clients_OSSO_10g when domainMetrics is false and
	 * Access_Clients_OAM_10g_Rollup when it is true.
	 */
	public HomeMetrics getAuthenticationLatencyDetails()
	{
		HomeMetrics metric = new HomeMetrics();
		metric.setKey(getClientID());
		metric.setValue(String.valueOf(this.getAuthenticationLatency())); 
		metric.setMetricColumn("AuthnLatency");

		if(!domainMetrics){
			if (type != null && type.equals(ACCESS_CLIENT_OAM_10G))
			{
				metric.setMetricName("Access_Clients_OAM_10g");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications");
			}
			else
			{
				metric.setMetricName("Access_Clients_OSSO_10g");
			}
		}else{
			if (type != null && type.equals(ACCESS_CLIENT_OSSO_10G))
			{
				metric.setMetricName("Access_Clients_OSSO_10g_Rollup");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications_Rollup");
			}
			else
			{
				metric.setMetricName("Access_Clients_OAM_10g_Rollup");
			}
		}	

		return metric;
	}	
	
	public void  setAuthorizationLatency(Float  authorizationLatency)
	{
		this.authorizationLatency=authorizationLatency;
	}
	public Float getAuthorizationLatency()
	{
		return authorizationLatency;
	}	
	/**
	 * As with the other authorization records, a type other than OAM_10G or APPLICATIONS leaves
	 * the metric name unset.
	 */
	public HomeMetrics getAuthorizationLatencyDetails()
	{
		HomeMetrics metric = new HomeMetrics();
		metric.setKey(getClientID());
		metric.setValue(String.valueOf(this.getAuthorizationLatency())); 
		metric.setMetricColumn("AuthzLatency");

		if(!domainMetrics){
			if (type != null && type.equals(ACCESS_CLIENT_OAM_10G))
			{
				metric.setMetricName("Access_Clients_OAM_10g");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications");
			}
		}else{
			if (type != null && type.equals(ACCESS_CLIENT_OAM_10G))
			{
				metric.setMetricName("Access_Clients_OAM_10g_Rollup");
			}
			else if (type != null && type.equals(ACCESS_CLIENT_APPLICATIONS_10G))
			{
				metric.setMetricName("Access_Clients_Applications_Rollup");
			}
		}	

		return metric;
	}
	/**
	 * Records that were already built keep the name they were given; the new value affects only
	 * later Details calls.
	 */
	public void setDomainMetrics( boolean domainMetrics)
	{
		this.domainMetrics=domainMetrics;
	}
	public boolean isDomainMetrics()
	{
		return domainMetrics;
	}

	public void setAuthzNotApplicable( boolean notApplicable)
	{
		this.authzNotApplicable=notApplicable;
	}
	public boolean isAuthzNotApplicable()
	{
		return authzNotApplicable;
	}
	public void setAuthnNotApplicable( boolean authnNotApplicable)
	{
		this.authnNotApplicable=authnNotApplicable;
	}
	public boolean isAuthnNotApplicable()
	{
		return authnNotApplicable;
	}
}

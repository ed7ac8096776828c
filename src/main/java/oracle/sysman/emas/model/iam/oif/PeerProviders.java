/*
 * Carries one peer provider row: its identifier, version, description, five role flags and
 * text-valued request and response counters. Every field is set and read through a plain setter
 * and getter pair with no checks. PeerProvidersModel searches these rows by substring on the
 * provider ID or the description, so both are expected to stay non-null.
 */
package oracle.sysman.emas.model.iam.oif;

public class PeerProviders 
{
  private String m_providerID;
  private String m_providerVersion;
  private boolean m_idp;
  private boolean m_attrAuth;
  private boolean m_sp;
  private boolean m_attrReq;
  private boolean m_authnReq;
  private String m_description;
  /**
   * The constructor never assigns this field, so it stays null until setSuccinctID is called.
   */
  private String m_succinctID;
  private String m_authnRequests;
  private String m_authnResponses;
  private String m_requests;
  private String m_responses;
  private String m_authnResponseProcessing;
  private String m_requestProcessing;

  public PeerProviders()
  {
    // ID and description default to empty strings rather than null, which lets the model's indexOf
    // search run over a freshly built instance.
    m_providerID = "";
    m_providerVersion = "";
    // All five role flags start cleared; nothing in this class keeps them consistent with each
    // other, so any combination can be set.
    m_idp = false;
    m_attrAuth = false;
    m_sp = false;
    m_attrReq = false;
    m_authnReq = false;
    m_description = "";
    // Counters are held as display text, not numbers: counts default to "0" and processing values
    // to "0.00". No parsing or arithmetic happens here, so any string a caller sets is shown as
    // given.
    m_authnRequests = "0";
    m_authnResponses = "0";
    m_requests = "0";
    m_responses = "0";
    m_authnResponseProcessing = "0.00";
    m_requestProcessing = "0.00";
  }

  public void setProviderID(String providerID)
  {
    m_providerID = providerID;
  }

  public String getProviderID()
  {
    return m_providerID;
  }

  public void setProviderVersion(String providerVersion)
  {
    m_providerVersion = providerVersion;
  }                   

  public String getProviderVersion()
  {
    return m_providerVersion;
  }

  public void setIdp(boolean idp)
  {
    m_idp = idp;
  }

  public boolean isIdp()
  {
    return m_idp;
  }

  public void setAttrAuth(boolean attrAuth)
  {
    m_attrAuth = attrAuth;
  }

  public boolean isAttrAuth()
  {
    return m_attrAuth;
  }

  public void setSp(boolean sp)
  {
    m_sp = sp;
  }

  public boolean isSp()
  {
    return m_sp;
  }

  public void setAttrReq(boolean attrReq)
  {
    m_attrReq = attrReq;
  }

  public boolean isAttrReq()
  {
    return m_attrReq;
  }

  public void setAuthnReq(boolean authnReq)
  {
    m_authnReq = authnReq;
  }

  public boolean isAuthnReq()
  {
    return m_authnReq;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setSuccinctID(String succinctID)
  {
    m_succinctID = succinctID;
  }

  public String getSuccinctID()
  {
    return m_succinctID;
  }

  public void setAuthnRequests(String authnRequests)
  {
    m_authnRequests = authnRequests;
  }

  public String getAuthnRequests()
  {
    return m_authnRequests;
  }

  public void setAuthnResponses(String authnResponses)
  {
    m_authnResponses = authnResponses;
  }

  public String getAuthnResponses()
  {
    return m_authnResponses;
  }

  public void setRequests(String requests)
  {
    m_requests = requests;
  }

  public String getRequests()
  {
    return m_requests;
  }

  public void setResponses(String responses)
  {
    m_responses = responses;
  }

  /**
   * This getter for m_responses is named getReponses, so callers and any bean bindings must use
   * that exact name; a property named "responses" has a setter here but no matching getter.
   */
  public String getReponses()
  {
    return m_responses;
  }

  public void setAuthnResponseProcessing(String authnResponseProcessing)
  {
    m_authnResponseProcessing = authnResponseProcessing;
  }
  
  public String getAuthnResponseProcessing()
  {
    return m_authnResponseProcessing;
  }

  public void setRequestProcessing(String requestProcessing)
  {
    m_requestProcessing = requestProcessing;
  }

  public String getRequestProcessing()
  {
    return m_requestProcessing;
  }
}

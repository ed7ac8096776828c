/*
 * Decides whether an X.509 certificate names a given host, configured through the chained setters
 * before verify is called. verify tries the DNS subject alternative names first, then the
 * subject's CN values, and returns at the first match. With every flag left false, a fresh
 * instance rejects every host. Unreadable names are traced and count as no match.
 */
package oracle.sysman.gcagent.common.comm;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Checks that a certificate is issued to a host: the host must equal the certificate's common
 * name (checkCN) or one of its DNS subject alternative names (checkSAN), case aside; with
 * matchWildCard a name's leftmost label "*" stands for any one label of the host
 * ("*.example.com" matches "a.example.com", not "a.b.example.com" nor "example.com").
 */
public class WildcardHostnameVerifier
{
  /** Where the verifier traces its steps. */
  public interface TraceLogger
  {
    void trace(String format, Throwable t, Object... args);

    void trace(String msg, Throwable t);
  }

  /**
   * The GeneralName tag of a dNSName entry in the lists that getSubjectAlternativeNames returns;
   * entries of other kinds, such as IP addresses, are skipped.
   */
  private static final int SAN_DNS_NAME = 2;

  private boolean m_checkCN;
  private boolean m_checkSAN;
  private boolean m_matchWildCard;
  private TraceLogger m_traceLogger;

  public WildcardHostnameVerifier checkCN(boolean checkCN)
  {
    m_checkCN = checkCN;
    return this;
  }

  public WildcardHostnameVerifier checkSAN(boolean checkSAN)
  {
    m_checkSAN = checkSAN;
    return this;
  }

  public WildcardHostnameVerifier matchWildCard(boolean matchWildCard)
  {
    m_matchWildCard = matchWildCard;
    return this;
  }

  public WildcardHostnameVerifier traceLogger(TraceLogger traceLogger)
  {
    m_traceLogger = traceLogger;
    return this;
  }

  public boolean verify(String host, X509Certificate cert)
  {
    if (host == null || cert == null)
      return false;
    if (m_checkSAN)
    {
      try
      {
        Collection<List<?>> altNames = cert.getSubjectAlternativeNames();
        if (altNames != null)
        {
          for (List<?> altName : altNames)
          {
            // Each entry is a list whose first element is the Integer tag and whose second, for a
            // DNS name, is the name as a String.
            if (((Integer)altName.get(0)).intValue() == SAN_DNS_NAME && matches(host, (String)altName.get(1)))
              return true;
          }
        }
      }
      catch (CertificateParsingException e)
      {
        trace("Unreadable subject alternative names", e);
      }
    }
    if (m_checkCN)
    {
      try
      {
        for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns())
        {
          if ("CN".equalsIgnoreCase(rdn.getType()) && matches(host, String.valueOf(rdn.getValue())))
            return true;
        }
      }
      catch (InvalidNameException e)
      {
        trace("Unreadable subject name", e);
      }
    }
    trace("Host " + host + " matches no name of the certificate " + cert.getSubjectX500Principal(), null);
    return false;
  }

  private boolean matches(String host, String name)
  {
    // Locale.ENGLISH keeps the case folding independent of the default locale.
    String h = host.toLowerCase(Locale.ENGLISH);
    String n = name.toLowerCase(Locale.ENGLISH);
    if (m_matchWildCard && n.startsWith("*."))
    {
      int dot = h.indexOf('.');
      // With name "*.example.com", n.substring(1) is ".example.com"; host "a.example.com" gives
      // dot 1 and the same suffix, while "example.com" gives ".com"; dot > 0 rejects a host that
      // begins with a dot.
      return dot > 0 && h.substring(dot).equals(n.substring(1));
    }
    return h.equals(n);
  }

  private void trace(String msg, Throwable t)
  {
    if (m_traceLogger != null)
      m_traceLogger.trace(msg, t);
  }
}

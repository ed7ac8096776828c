/*
 * Holds one SMTP gateway's settings and lazily builds its JavaMail Session and connected
 * Transport, which Email caches per gateway and discards when a send fails. getSession has to run
 * before getTransport because the transport is created from the cached session, and Email calls
 * them in that order. A per-gateway sent counter is read and reset by Email to decide when to
 * rotate to another gateway.
 */
package oracle.sysman.core.servicesDashboard.regions.util;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;

import oracle.sysman.core.common.notification.NotificationInitializer;
import oracle.sysman.emSDK.util.logging.Logger;

class Gateway {
    private static Logger m_log = Logger.getLogger(Gateway.class);

    private String m_sender = null;
    private String m_sender_address = null;
    private String m_gateway = null;
    private String m_smtp_user = null;
    private String m_smtp_pwd = null;
    private int m_smtp_port = 25;
    private String m_smtp_ssl = null;
    /**
     * Messages sent since the last reset; only Email changes it, from its synchronized
     * incrementGatewayCounter.
     */
    private int m_numSent = 0;

    /**
     * Built once on first getSession call and reused afterwards; the fields it reads are never
     * changed after construction.
     */
    private Session m_session = null;
    private Transport m_transport = null;

    public Gateway(String sender, String senderAddress, String gateway, String smtp_user, String smtp_pwd, int smtp_port,
                   String smtp_ssl) {
        m_sender = sender;
        m_sender_address = senderAddress;
        m_gateway = gateway;
        m_smtp_user = smtp_user;
        m_smtp_pwd = smtp_pwd;
        m_smtp_port = smtp_port;
        m_smtp_ssl = smtp_ssl;
        // don't initialize the Session and Transport here - do that in first getSession() and getTransport() calls
    }

    public String getSender() {
        return m_sender;
    }

    public String getSenderAddress() {
        return m_sender_address;
    }

    public String getGateway() {
        return m_gateway;
    }

    public String getSMTPUser() {
        return m_smtp_user;
    }

    public String getSMTPPassword() {
        return m_smtp_pwd;
    }

    public int getSMTPPort() {
        return m_smtp_port;
    }

    public String getSMTPSSL() {
        return m_smtp_ssl;
    }

    public int getNumberOfSentOutEmails() {
        return m_numSent;
    }

    public void setNumberOfSentOutEmails(int n) {
        m_numSent = n;
    }

    /**
     * "TLS" (any case) enables STARTTLS, "SSL" wraps the port in an SSL socket factory with no
     * fallback to plain sockets, and any other value, including null, connects in plain text.
     * Authentication is turned on only when a user is set.
     */
    public synchronized Session getSession() {
        if (m_session == null) {
            Properties props = new Properties();
            props.put("mail.smtp.host", m_gateway);
            props.put("mail.smtp.port", Integer.toString(m_smtp_port));
            // SSL code
            if ("TLS".equalsIgnoreCase(m_smtp_ssl)) {
                props.put("mail.smtp.starttls.enable", "true");
            } else if ("SSL".equalsIgnoreCase(m_smtp_ssl)) {
                props.put("mail.smtp.socketFactory.port", Integer.toString(m_smtp_port));
                props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.put("mail.smtp.socketFactory.fallback", "false");
            }
            // Debug property
            NotificationInitializer.getInstance();
            if (NotificationInitializer.getSmtpDebug()) {
                props.put("mail.debug", "true");
            }

            Authenticator signon = null;

            if (m_smtp_user != null) {
                props.put("mail.smtp.user", m_smtp_user);
                props.put("mail.smtp.auth", "true");
                signon = new Authenticator() {
                    public PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(m_smtp_user, m_smtp_pwd);
                    }
                };
            }

            // getInstance creates a separate session per gateway rather than the shared default
            // one, so gateways with different properties do not interfere.
            m_session = Session.getInstance(props, signon);
        }
        return m_session;
    }

    /**
     * Reads m_session directly, so getSession() must have been called first or this throws
     * NullPointerException. If connect() fails, nothing is cached and the next call tries to
     * connect again.
     */
    public synchronized Transport getTransport() throws MessagingException {
        if (m_transport == null) {
            Transport transport = m_session.getTransport("smtp");
            // connect() with no arguments takes host, port and user from the session properties
            // and the password from the authenticator built in getSession.
            transport.connect();
            m_transport = transport;
            return m_transport;
        }
        return m_transport;
    }

    @Override
    public void finalize() throws Throwable {
        // Last-resort cleanup when the object is collected; close errors are logged and ignored so
        // finalization completes.
        if (m_transport != null) {
            try {
                m_transport.close();
            } catch (Exception e) {
                m_log.severe("Error closing Transport, it can be ignored: ", e);
            }
        }
        super.finalize();
    }

    /**
     * Closes the cached Transport, if one was connected, without opening a new one.
     */
    public synchronized void closeTransport() {
        // Leaves m_transport set after closing; Email discards this object right after calling it,
        // so the closed transport is not reused.
        if (m_transport != null) {
            try {
                m_transport.close();
            } catch (MessagingException e) {
                m_log.severe("Error closing Transport, it can be ignored: ", e);
            }
        }
    }
}

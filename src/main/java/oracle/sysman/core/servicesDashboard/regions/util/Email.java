/*
 * Sends HTML mail through SMTP gateways loaded from the MGMT_NOTIFY_EMAIL_GATEWAY table in
 * ascending precedence order and kept in one shared instance built on demand. getInstance builds
 * that instance through the synchronized init. The send methods then walk the gateway list from a
 * shared rotation index, trying each gateway at most once until one delivers. A failed gateway is
 * rebuilt in place by reopenGateway and the index moves on; a gateway that reaches the configured
 * per-connection send count also moves the index on. The charset for sender name, subject and body
 * comes from the default locale, falling back to UTF-8 when it cannot encode the text.
 */
package oracle.sysman.core.servicesDashboard.regions.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import oracle.i18n.util.LocaleMapper;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.common.notification.NotificationInitializer;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.notification.EmailDeliveryException;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.GatewayNotConfiguredException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.NotifMsg;

public class Email {
    private static Logger s_log = Logger.getLogger(Email.class);

    /**
     * Resource bundle name used for every localized error text in this class, both through
     * RemoteResourceBundle directly and through getMessage.
     */
    private static final String NOTIF_RB = NotifMsg.class.getName();

    public static final String DEFAULT_CONTENT_TRANSFER_ENCODING = "8bit";
    /**
     * This and the next constant are compared with the configured transfer encoding in
     * getContentTransferEncoding; any other configured value yields 8bit.
     */
    public static final String QP_7BIT_CONTENT_TRANSFER_ENCODING = "7-bit(QP)";
    public static final String BASE64_7BIT_CONTENT_TRANSFER_ENCODING = "7-bit(BASE64)";

    private static final String SSL = "SSL";
    /**
     * Volatile so the unsynchronized check in getInstance sees the instance that init publishes
     * only after its gateway list is fully loaded.
     */
    private static volatile Email m_instance = null;
    private static ConnectionService m_connSrc = null;

    /**
     * Gateways in ascending precedence order; reopenGateway replaces entries at the same position,
     * so this order and the rotation index stay meaningful.
     */
    private Vector<Gateway> m_gateways = new Vector<Gateway>();
    /**
     * Position where the next send starts, kept in the range 0 to size-1 by rotateGateway and read
     * under the instance lock by getNextGateway.
     */
    private int m_nextGateway = 0;

    private Email() {
    }

    /**
     * Rebuilds the instance when none exists or when the last load found no gateways, so rows
     * added to the table later are picked up on the next call.
     */
    public static Email getInstance(Locale locale) throws GatewayInstantiationException {
        if (m_instance == null || m_instance.m_gateways.size() == 0) {
            init();
        }
        // Checked again after init because an empty table leaves an instance with no gateways;
        // callers then get GatewayInstantiationException instead of an unusable object.
        if (m_instance == null || m_instance.m_gateways.size() == 0) {
            throw new GatewayInstantiationException(RemoteResourceBundle.getString(NOTIF_RB, locale, "GATEWAY_SETUP_MSG",
                                                                                  "GATEWAY_SETUP_MSG"));
        }

        return m_instance;
    }

    private static synchronized void init() throws GatewayInstantiationException {
        // Rechecked under the class lock so callers that race past getInstance's first check build
        // the instance only once.
        if (m_instance == null || m_instance.m_gateways.size() == 0) {
            Email instance = new Email();

            // Column positions drive the reads below: precedence (column 7) only orders the rows,
            // and Gateway receives columns 1 to 6 and 8.
            final String sql = "SELECT email_name, email_address, mail_host, smtp_user, EM_CRYPTO.DECRYPT(smtp_pwd), smtp_port, precedence, smtp_ssl FROM MGMT_NOTIFY_EMAIL_GATEWAY ORDER BY PRECEDENCE ASC";

            Connection conn = null;
            Statement stmt = null;
            ResultSet rs = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = conn.createStatement();
                rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    // Port falls back to 25 when the column is null or not an integer, for example
                    // "587" gives 587 while "abc" logs an error and gives 25.
                    int portNumberInt = 25;
                    String portNumberStr = rs.getString(6);
                    if (portNumberStr != null) {
                        try {
                            portNumberInt = Integer.parseInt(portNumberStr);
                        } catch (Exception e) {
                            // in case SMTP_PORT is some random, non-integer, value
                            portNumberInt = 25;
                            s_log.severe("Error reading SMTP_PORT from table, defaulting to 25: " + e, new Object[] {});
                        }
                    }
                    // Arguments in order: name, address, host, user, decrypted password, port, SSL
                    // mode.
                    Gateway gw = new Gateway(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                                             portNumberInt, rs.getString(8));
                    instance.m_gateways.add(gw);
                }
            } catch (SQLException e) {
                // A query failure aborts loading; m_instance keeps its previous value because the
                // assignment below is never reached.
                throw new GatewayInstantiationException(e.getMessage(), e);
            } finally {
                // Closed in reverse order of opening, whether loading succeeded or threw.
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
                JDBCUtil.close(conn);
            }

            // Published only after every row is read, so no caller sees a partly filled list.
            m_instance = instance;
        }
    }

    /**
     * Wraps after the last gateway: with three gateways the index goes 0, 1, 2, 0.
     */
    private synchronized void rotateGateway() {
        m_nextGateway++;
        if (m_nextGateway == m_gateways.size()) {
            m_nextGateway = 0;
        }
    }

    /**
     * Send Email to Recipients
     * @param senderAddress - sender e-mail address
     * @param senderName - sender's name
     * @param toRecipients - list of TO recipients
     * @param ccRecipients - list of CC recipients
     * @param replyToRecipients - list of REPLY-TO recipients
     * @param subject - e-mail subject
     * @param body - e-mail body
     * @throws EmailDeliveryException - in case of error
     */
    public void sendEmail(String senderAddress, String senderName, String[] toRecipients, String[] ccRecipients,
                          String[] replyToRecipients, String subject, String body, String contentType, MimeMultipart mimeBody,
                          Locale locale) throws EmailDeliveryException {
        // convert Strings[] to Address[] before calling corresponding API
        InternetAddress[] toAddresses = null;
        // Addresses that fail to parse are logged and dropped from the array rather than
        // aborting the send.
        InternetAddress[] ccAddresses = null;
        InternetAddress[] replyToAddresses = null;
        // Each array keeps the input length, leaving null where parsing failed; dropNulls compacts
        // it later, so ["a@x", "bad@@", "c@y"] becomes two addresses.
        if (toRecipients != null) {
            toAddresses = new InternetAddress[toRecipients.length];
            for (int i = 0; i < toRecipients.length; ++i)
                try {
                    toAddresses[i] = new InternetAddress(toRecipients[i]);
                } catch (AddressException e) {
                    s_log.severe(e.getMessage(), e);
                }
        }
        if (ccRecipients != null) {
            ccAddresses = new InternetAddress[ccRecipients.length];
            for (int i = 0; i < ccRecipients.length; ++i)
                try {
                    ccAddresses[i] = new InternetAddress(ccRecipients[i]);
                } catch (AddressException e) {
                    s_log.severe(e.getMessage(), e);
                }
        }
        if (replyToRecipients != null) {
            replyToAddresses = new InternetAddress[replyToRecipients.length];
            for (int i = 0; i < replyToRecipients.length; ++i)
                try {
                    replyToAddresses[i] = new InternetAddress(replyToRecipients[i]);
                } catch (AddressException e) {
                    s_log.severe(e.getMessage(), e);
                }
        }

        // cannot send the email if 'TO' and 'CC' are both missing
        if (toAddresses == null && ccAddresses == null)
            throw new oracle.sysman.emSDK.core.notification.AddressException("TO and CC are null");

        // The check above fires only when both input arrays were null; a list whose addresses all
        // failed to parse still reaches the send as an empty array. The locale argument is not
        // passed on, so the Address overload formats its messages with the JVM default locale.
        sendEmail(senderAddress, senderName, dropNulls(toAddresses), dropNulls(ccAddresses), dropNulls(replyToAddresses),
                  subject, body, mimeBody, contentType);
    }

    /**
     * Keeps null as null so that an absent list stays distinct from an empty one; order of the
     * surviving addresses is preserved.
     */
    private static InternetAddress[] dropNulls(InternetAddress[] addrs) {
        if (addrs == null) {
            return null;
        }
        Vector<InternetAddress> kept = new Vector<InternetAddress>();
        for (InternetAddress a : addrs) {
            if (a != null) {
                kept.add(a);
            }
        }
        return kept.toArray(new InternetAddress[kept.size()]);
    }

    /**
     * Send Email to Recipients
     * @param senderAddress - sender e-mail address
     * @param senderName - sender's name
     * @param toRecipients - list of TO recipients
     * @param ccRecipients - list of CC recipients
     * @param replyToRecipients - list of REPLY-TO recipients
     * @param subject - e-mail subject
     * @param body - e-mail body
     * @throws EmailDeliveryException - in case of error
     */
    public void sendEmail(String senderAddress, String senderName, Address[] toRecipients, Address[] ccRecipients,
                          Address[] replyToRecipients, String subject, String body, MimeMultipart mimeBody, String contentType)
    throws EmailDeliveryException {
        // for error messages
        Locale locale = Locale.getDefault();

        // try each gateway, starting from the next one in m_gateways array
        int num_gateways = m_gateways.size();
        // Size is read once; the loop below makes exactly this many attempts.
        if (num_gateways == 0) {
            throw new GatewayNotConfiguredException(RemoteResourceBundle.getString(NOTIF_RB, locale, "GATEWAY_SETUP_MSG",
                                                                                  "GATEWAY_SETUP_MSG"));
        }

        // Nulls become empty strings so getCharset and MimeUtility.encodeText always receive text.
        if (subject == null) {
            subject = "";
        }
        if (body == null) {
            body = "";
        }
        // Chosen once per call and reused for the sender name, the encoded subject and the body
        // content type on every gateway attempt.
        String charset = getCharset(subject, body, Locale.getDefault());

        StringBuffer eMsg = new StringBuffer();
        Gateway gw = null;
        // Each gateway is tried at most once per call, starting at the shared rotation index; if
        // every attempt fails the loop ends and the collected eMsg text is thrown in an
        // EmailDeliveryException.
        for (int g = 0; g < num_gateways; g++) {
            // g only counts attempts; the gateway itself comes from the shared rotation index, so
            // concurrent sends may start at different gateways.
            try {
                gw = getNextGateway();
                Session gwSession = gw.getSession();
                Transport gwTransport = gw.getTransport();
                // A gateway without a session or transport is recorded in eMsg and skipped without
                // being rebuilt.
                if ((gwSession == null) || (gwTransport == null)) {
                    eMsg.append(gw.getGateway() + ":" + gw.getSMTPPort() + ":" + gw.getSMTPSSL() + ">"
                                + RemoteResourceBundle.getString(NOTIF_RB, locale, "GATEWAY_ERROR", "GATEWAY_ERROR")
                                + ", session: " + gwSession + ", transport: " + gwTransport + "\n");

                    rotateGateway();
                    continue;
                }
                MimeMessage msg = new MimeMessage(gwSession);
                // Because the parameters are reassigned here, later attempts in the same call keep
                // the sender of the first gateway tried rather than their own.
                if (senderAddress == null) {
                    senderAddress = gw.getSenderAddress();
                }
                if (senderName == null) {
                    senderName = gw.getSender();
                }

                // The personal name is encoded with the chosen charset; an unknown charset raises
                // UnsupportedEncodingException, handled below.
                InternetAddress from = new InternetAddress(senderAddress, senderName, charset);
                msg.setFrom(from);
                msg.setRecipients(Message.RecipientType.TO, toRecipients);
                msg.setRecipients(Message.RecipientType.CC, ccRecipients);
                if (replyToRecipients != null) {
                    msg.setReplyTo(replyToRecipients);
                }
                msg.setSubject(MimeUtility.encodeText(subject, charset, "Q"));
                msg.setSentDate(new Date());
                // setContent sets a text/html type with the charset, and the explicit Content-Type
                // header two lines down then replaces it with the caller's contentType.
                String bodyContentType = "text/html; charset=" + charset;
                msg.setContent(body, bodyContentType);
                msg.setHeader("Content-Type", contentType);
                msg.setHeader("MIME-version", "1.0");
                // The transfer encoding comes from notification configuration on every send, not
                // from this message's content.
                msg.setHeader("Content-Transfer-Encoding", getContentTransferEncoding());
                // Transport.send opens its own connection through the message's session; the
                // cached gwTransport above only confirmed that the gateway connects.
                Transport.send(msg);
                // update number of messages sent out through this connection, and possibly switch connections
                if (incrementGatewayCounter(gw)) {
                    rotateGateway();
                }
                // done
                return;
            } catch (SendFailedException e) {
                // Invalid recipients end the whole call with the list joined by commas, for
                // example "a@x, b@y", instead of trying further gateways.
                Address[] invalid = e.getInvalidAddresses();
                e.getValidUnsentAddresses();

                if (invalid != null && invalid.length > 0) {
                    StringBuffer buf = new StringBuffer();
                    buf.append(invalid[0]);
                    if (invalid.length > 1) {
                        for (int i = 1; i < invalid.length; i++) {
                            buf.append(", " + invalid[i]);
                        }
                    }
                    throw new oracle.sysman.emSDK.core.notification.AddressException(RemoteResourceBundle.getString(NOTIF_RB,
                                                                                                                    locale,
                                                                                                                    "EMAIL_ADDRESS_ERR",
                                                                                                                    "EMAIL_ADDRESS_ERR")
                                                                                     + buf.toString(), e);
                }
                // Without invalid addresses the failure is recorded with the gateway's
                // host:port:SSL text and the next gateway is tried.
                eMsg.append(getMessage(NOTIF_RB, locale, "GATEWAY_ERROR", new String[] {gw.getGateway() + ":" + gw.getSMTPPort()
                                                                                        + ":" + gw.getSMTPSSL()})
                            + " SendFailedException(" + e.getClass().getName() + "), " + e.getMessage() + "\n");
                // reopen the Session and Transport for this gateway
                reopenGateway(gw);
                // move on to the next gateway
                rotateGateway();
            } catch (MessagingException e) {
                // Catches every other MessagingException, including a failed connect in
                // getTransport and a bad from address; it must follow the SendFailedException
                // handler, which is its subclass.
                eMsg.append(getMessage(NOTIF_RB, locale, "GATEWAY_ERROR", new String[] {gw.getGateway() + ":" + gw.getSMTPPort()
                                                                                        + ":" + gw.getSMTPSSL()})
                            + " MessagingException(" + e.getClass().getName() + "), " + e.getMessage() + "\n");
                // reopen the Session and Transport for this gateway
                reopenGateway(gw);
                // move on to the next gateway
                rotateGateway();
            } catch (UnsupportedEncodingException e) {
                // An encoding failure ends the call at once, since the charset is the same for
                // every gateway.
                eMsg.append(gw.getGateway() + ":" + gw.getSMTPPort() + ":" + gw.getSMTPSSL() + ":UnsupportedEncodingException: "
                            + e.getMessage() + "\n");
                throw new EmailDeliveryException(e.getMessage() + "[" + eMsg.toString() + "]", e);
            }
        }
        // Reached only after every gateway attempt failed; eMsg holds one line per attempt.
        throw new EmailDeliveryException(eMsg.toString(), (Exception) null);
    }

    /**
     * Maps "7-bit(QP)" to quoted-printable and "7-bit(BASE64)" to base64; any other value,
     * including null, gives 8bit.
     */
    private static String getContentTransferEncoding() {
        // Determine the Content Transfer Encoding that needs to be
        // applied to this message.
        NotificationInitializer.getInstance();
        String cte = NotificationInitializer.getEmailContentTransferEncoding();
        String encoding = "8bit";
        if (QP_7BIT_CONTENT_TRANSFER_ENCODING.equals(cte)) {
            encoding = "quoted-printable";
        } else if (BASE64_7BIT_CONTENT_TRANSFER_ENCODING.equals(cte)) {
            encoding = "base64";
        }
        return encoding;
    }

    /**
     * A missing key returns "key : reason" instead of throwing, so error reporting itself cannot
     * fail on a bundle gap; args fill the {0}-style placeholders.
     */
    private static String getMessage(String rbName, Locale locale, String msgId, Object[] args) {
        String msgStr = null;
        String res = null;
        try {
            msgStr = RemoteResourceBundle.getString(rbName, locale, msgId);
        } catch (MissingResourceException mre) {
            res = msgId + " : " + mre.getMessage();
            return res;
        }

        if (args != null) {
            res = MessageFormat.format(msgStr, args);
        } else {
            res = msgStr;
        }

        return res;
    }

    private synchronized Gateway getNextGateway() {
        // Read under the instance lock so it never sees the index while rotateGateway is updating
        // it.
        return m_gateways.elementAt(m_nextGateway);
    }

    // call this routine only if gw failed to successfully send an email message
    public synchronized void reopenGateway(Gateway gw) {
        // Must be called with the same Gateway object taken from the list; reopenGateway uses
        // equality to find it.
        if (gw == null) {
            return;
        }

        // construct a new Gateway instance using the faulty Gateway instance
        if (m_gateways.contains(gw)) {
            // The replacement goes into the same position so precedence order and the rotation
            // index stay valid; it starts with a zero counter and builds its session and transport
            // again on first use. If another caller already replaced gw, contains fails and
            // nothing happens.
            int idx = m_gateways.indexOf(gw);
            gw.closeTransport();
            m_gateways.remove(gw);
            Gateway new_gw = new Gateway(gw.getSender(), gw.getSenderAddress(), gw.getGateway(), gw.getSMTPUser(),
                                         gw.getSMTPPassword(), gw.getSMTPPort(), gw.getSMTPSSL());
            m_gateways.insertElementAt(new_gw, idx);
        }
    }

    private synchronized boolean incrementGatewayCounter(Gateway gw) {
        // Runs under the instance lock, so concurrent sends through one gateway do not lose
        // counts.
        gw.setNumberOfSentOutEmails(gw.getNumberOfSentOutEmails() + 1);
        int numberOfSentOutEmails = gw.getNumberOfSentOutEmails();
        NotificationInitializer.getInstance();
        // Returns true exactly when the count reaches the configured maximum, then restarts at
        // zero; with a maximum of 10, the 10th, 20th and so on send trigger rotation.
        if (numberOfSentOutEmails == NotificationInitializer.getMaxEmailsPerConnection()) {
            gw.setNumberOfSentOutEmails(0);
            return true; // counter has been reset
        }
        return false;
    }

    /**
     * Takes the preferred IANA charset for the locale, passing a different LocaleMapper argument
     * on Windows than elsewhere, and keeps it only if it can encode both subject and body;
     * otherwise UTF-8.
     */
    private static String getCharset(String subject, String body, Locale locale) {
        String[] charsets = null;
        String charset = null;
        String os = System.getProperty("os.name");
        String upper_os = os.toUpperCase();

        if (upper_os.startsWith("WINDOWS")) {
            // Windows platform
            charsets = LocaleMapper.getIANACharSetFromLocale(4, locale);

        } else {
            // UNIX platform
            charsets = LocaleMapper.getIANACharSetFromLocale(5, locale);
        }

        CharsetEncoder encoder = null;
        // An empty or missing mapping result goes straight to the UTF-8 branch at the end.
        if (charsets != null && charsets.length > 0 && charsets[0] != null && charsets[0].length() > 0) {
            // take the first one, it is the preferred charset
            charset = charsets[0];
            try {
                // Use CharsetEncoder to determine whether the message will be able to be
                // encoded using the specified charset.
                encoder = Charset.forName(charset).newEncoder();
            } catch (IllegalCharsetNameException e) {
                s_log.severe(charset + " is not a legal character set. " + e.getMessage() + "Defaulting to UTF-8",
                             new Object[] {});
                return "UTF-8";
            } catch (UnsupportedCharsetException e) {
                s_log.severe(charset + " is not an unsupported character set. " + e.getMessage() + "Defaulting to UTF-8",
                             new Object[] {});
                return "UTF-8";
            }

            // check the whole text; the end index of subSequence is exclusive
            CharSequence sseq = null;
            CharSequence bseq = null;

            // empty texts need no check
            if (subject.length() > 0) {
                sseq = subject.subSequence(0, subject.length());
            }
            if (body.length() > 0) {
                bseq = body.subSequence(0, body.length());
            }

            // For example, a locale mapping to a Latin-only charset with a subject in another
            // script switches the whole message to UTF-8.
            if ((sseq != null && !encoder.canEncode(sseq)) || (bseq != null && !encoder.canEncode(bseq))) {
                s_log.severe("Cannot encode using charset=" + charset + " so using UTF-8", new Object[] {});
                charset = "UTF-8";
            } else {
                s_log.severe("charset=" + charset, new Object[] {});
            }
        } else {
            charset = "UTF-8";
            s_log.severe("Defaulting charset to UTF-8", new Object[] {});
        }
        return charset;
    }
}

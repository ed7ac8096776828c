/*
 * Checks that a jar component is signed and that its signers chain to trusted certificates,
 * callable from the command line through main or from code through verify. verify opens the
 * package, requires a manifest, reads every non-directory entry in full so the jar's own signature
 * checking runs, then checks the signer certificates of those entries. When the Java version
 * string matches, each entry must carry a chain whose leaf subject names one of two expected
 * organizations and that reaches a certificate returned by a trust manager loaded by reflection;
 * otherwise a keystore alias lookup of the first certificate is used. The configure methods set up
 * log4j2 output for main.
 */
package oracle.sysman.ccr.ocmSDK.component;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.Manifest;

import oracle.sysman.ccr.common.exception.CCRException;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.util.TrustedKeystore;
import oracle.sysman.ccr.util.TrustedKeystoreException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.properties.PropertiesConfigurationBuilder;
import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/* Component whose jar signature and signing certificates are verified
 */

/*
An Example jar-
 inside each element like database.jar open each element.. ex. Test.class
<Start jar signing>
=================================================================================
                    Entity of element Test.class
(Each element inside jar has this)
<Each Cert>
-----------
-----------
Version
Issuer DN
Serial No.
Validity(valid from ** to **)
Subject DN
Signature Algo
Public key
-----------
=================================================================================

After this it moves to next element and this continues till all elements are verified.

Advantage: Any change in jar will make this verification fail => You can take action on this.
 */

public class SignedComponent extends Component
{
    private static Logger s_logger = Logger.getInstance(SignedComponent.class);

    /**
     * m_jarFile, used by every check below, is inherited from Component.
     */
    public SignedComponent(final File componentPackage) throws InvalidComponentException
    {
        super(componentPackage, true);
    }

    /**
     * Sets up console logging, then verifies each path argument in turn; because the loop sits
     * inside the try, the first failure ends the run and later arguments are left unchecked.
     */
    public static void main(final String[] args)
    {
        Properties properties = new Properties();

        properties.put("name", "SignedComponentLogger");
        properties.put("status", "ERROR");
        properties.put("dest", "out");

        properties.put("appender.Console.type", "Console");
        properties.put("appender.Console.name", "Console");

        properties.put("appender.Console.layout.type", "PatternLayout");
        properties.put("appender.Console.layout.pattern",
                "%d [%t] %-5p - %m%n");

        properties.put("rootLogger.level", "WARN");
        // The root logger at WARN sends to the appender named Console defined above; the middle
        // part of this key is only an identifier for the reference.
        properties.put("rootLogger.appenderRef.rolling.ref", "Console");

        SignedComponent.configure(properties);
        if (args.length == 0)
        {
            System.out.println("No Jar files identified to verify");
        }
        else
        {
            try
            {
                for (int i = 0; i < args.length; i++)
                {
                    SignedComponent.verify(args[i]);
                }
            }
            catch (CCRException ccre)
            {
                // Prints the message of the exception and then of each cause while the chain stays
                // CCRException; the first cause of any other type is printed and ends the walk.
                Throwable cause = ccre;
                while (cause != null)
                {
                    System.err.println(cause.getMessage());
                    if (cause instanceof CCRException)
                    {
                        cause = ((CCRException) cause).getCause();
                    }
                    else
                    {
                        cause = null;
                    }
                }
            }
            catch (FileNotFoundException fnfe)
            {
                System.err.println(fnfe.getMessage());
            }
        }
    }

    /**
     * A null keystore file makes both certificate paths use their no-argument default store.
     */
    public static void verify(final String file) throws ComponentVerificationException,
            InvalidComponentException, FileNotFoundException
    {
        SignedComponent.verify(file, null);
    }

    /**
     * Order matters: JarEntry.getCertificates only reports signers after the entry's bytes have
     * been read to the end, so verifySignatures must run before verifyCertificates. The finally
     * block closes the component even when a check throws.
     */
    public static void verify(final String file, final File keyStoreFile)
            throws ComponentVerificationException, InvalidComponentException,
            FileNotFoundException
    {
        SignedComponent sComponent = null;
        try
        {
            sComponent = new SignedComponent(new File(file));
            sComponent.verifyJarSign();
            sComponent.verifyCertificates(sComponent.verifySignatures(),
                    keyStoreFile);
        }
        finally
        {
            if (sComponent != null)
            {
                sComponent.close();
            }
        }
    }

    /**
     * Requires only that the manifest can be read and is present; an IOException is wrapped, while
     * a missing manifest raises an unchecked SecurityException that leaves this method unwrapped.
     */
    private void verifyJarSign() throws ComponentVerificationException
    {
        try
        {
            Manifest m = m_jarFile.getManifest();
            if (null == m)
            {
                throw new SecurityException("");
            }
        }
        catch (IOException e)
        {
            throw new ComponentVerificationException(
                    "The component is not signed" + m_jarFile.getName(), e);
        }
    }

    /**
     * Collects every non-directory entry while reading each one to its end; a digest mismatch
     * surfaces as SecurityException and is reported with the name of the entry being read at that
     * moment. The 8 KB buffer is reused and its contents discarded.
     */
    private Vector verifySignatures() throws FileNotFoundException,
            ComponentVerificationException
    {
        JarEntry je = null;
        Vector vEntries = new Vector();

        byte buffer[] = new byte[8192];
        InputStream is = null;
        try
        {
            Enumeration eEntries = m_jarFile.entries();
            while (eEntries.hasMoreElements())
            {
                je = (JarEntry) eEntries.nextElement();
                if (je.isDirectory())
                {
                    continue;
                }
                vEntries.add(je);
                is = m_jarFile.getInputStream(je);
                // Read each entry completely so that its signature gets checked
                int n;
                while ((n = is.read(buffer, 0, buffer.length)) != -1)
                {
                }
                is.close();
            }
        }
        catch (IOException ioe)
        {
            throw new ComponentVerificationException(
                    "An error was encountered reading the component package "
                            + m_jarFile.getName(), ioe);
        }
        catch (SecurityException se)
        {
            {
                throw new ComponentVerificationException(je.getName()
                        + " in signed JAR file has been tampered with", se);
            }
        }
        finally
        {
            // Closes the component once reading ends, whether or not it failed; the caller
            // receives JarEntry objects, not open streams.
            this.close();
        }
        return vEntries;
    }

    private void verifyCertificates(final Vector jeCol,
            final File keyStoreFile) throws FileNotFoundException,
            ComponentVerificationException
    {
        RE p = null;
        String javaVersion = System.getProperty("java.version");
        try
        {
            // "1.8.0_202" matches the first alternative and versions starting 2 to 9 match the
            // second, so both take the chain check below; "1.3.1" or "17.0.2" (a 1 followed by 7,
            // not a dot) match neither and go to the legacy alias check.
            p = new RE("(^1\\.[456789].*$)|(^[2-9].*$)");
            if (!p.match(javaVersion))
            {
                s_logger.debug("calling Legacy code for verification");
                verifyCertificatesLegacy(jeCol, keyStoreFile);
                return;
            }
        }
        catch (RESyntaxException e)
        {
            // If the pattern cannot be built, the failure is only logged and the chain check below
            // runs.
            s_logger.debug("Could not initialize RE in Signed Component"
                    + e.getMessage());
        }

        Certificate[] certs = null;

        // keep track of the number of elements we have inspected
        int jarElements = 0;

        // Local copy of the TrustedKeyStore as an ArrayList

        ArrayList alTrustedKeystore = getCertList(keyStoreFile);

        boolean trusted = false;

        Enumeration eEntries = jeCol.elements();
        while (eEntries.hasMoreElements())
        {
            JarEntry je = (JarEntry) eEntries.nextElement();

            String elementName = je.getName();
            // Skip the META-INF/ elements
            if (elementName.toUpperCase().startsWith("META-INF/"))
            {
                continue;
            }

            // Only entries outside META-INF are counted, compared case-insensitively, so a jar
            // holding nothing but manifest and signature files fails the check after the loop.
            jarElements++;
            certs = je.getCertificates();
            // A null or empty array means the entry was read without any signer.
            if (certs == null || certs.length == 0)
            {
                throw new ComponentVerificationException("Component Element "
                        + elementName + " was not signed");
            }
            else
            {
                // validate the Certificate chain
                int i = 0;
                X509Certificate endCert[];
                // Each entry is judged on its own; trust found for an earlier entry does not carry
                // over.
                trusted = false;
                s_logger.debug("cert length " + certs.length);

                // walk through each certificate chain contained in certs
                while ((endCert = getAChain(certs, i)) != null)
                {
                    // Advancing i by the chain length puts every certificate in exactly one chain;
                    // getAChain returns null once i passes the end of the array.
                    i += endCert.length;
                    String certIssuer = endCert[0].getSubjectDN().getName();
                    s_logger.debug("End certificate:");
                    printCertificate(endCert[0]);

                    // raise the alarm if the end cert is not from Oracle
                    boolean verifyEndCert = (certIssuer == null);
                    // certIssuer holds the leaf's subject name; a null name, or a lower-cased name
                    // containing either organization string here, lets the chain go on to the
                    // keystore check.
                    verifyEndCert =
                            verifyEndCert
                                    || certIssuer.toLowerCase().indexOf(
                                            "oracle america, inc.") >= 0;
                    verifyEndCert =
                            verifyEndCert
                                    || certIssuer.toLowerCase().indexOf(
                                            "oracle corporation") >= 0;

                    // A rejected leaf only skips this chain with a console line; trusted keeps its
                    // value and later chains are still tried.
                    if (!verifyEndCert)
                    {
                        System.out.println("end cert verification failed");
                        continue;
                    }

                    // Example: chain [leaf, intermediate, root] with only root in the store: skip
                    // 0 finds the leaf not stored; skip 1 checks the leaf's signature with the
                    // intermediate's key and finds the intermediate not stored; skip 2 checks the
                    // intermediate with root's key and finds root, setting trusted. A failed
                    // signature check at any step ends this chain untrusted.
                    for (int skip = 0; skip < endCert.length; skip++)
                    {
                        // One certificate in the chain that is in the keystore, reached through
                        // verified signatures, is enough to trust the entry.
                        if (skip > 0 && !isSignedBy(endCert[skip - 1], endCert[skip]))
                        {
                            break;
                        }
                        // contains relies on Certificate.equals, which compares encoded forms, so
                        // the store must hold the identical certificate, not just one with the
                        // same name.
                        if ( alTrustedKeystore.contains(endCert[skip]) )
                        {
                            trusted = true;
                            break;
                        }
                    }
                }

                // Once any chain has set trusted, later chains cannot clear it; if no chain did,
                // the whole component fails on this entry.
                if (!trusted)
                {
                    throw new ComponentVerificationException(
                            "Certificate validation problem encountered for "
                                    + elementName,
                            new ComponentVerificationException(
                                    "Component signed by an unknown certificate"));
                }
            }
        }
        if (jarElements <= 0)
        {
            throw new ComponentVerificationException(
                    "Component contains no elements");
        }
    }

    /**
     * Loads the trust manager class by name through reflection, using its no-argument constructor
     * when no keystore file is given and otherwise the constructor taking the file path.
     * getAcceptedIssuers supplies the certificates, which are copied into an ArrayList for
     * contains lookups.
     */
    private ArrayList getCertList(final File keyStoreFile)
            throws ComponentVerificationException
    {
        Class cl_tvm = null;
        Object tvm = null;
        Certificate[] allcert = null;
        try
        {
            cl_tvm = Class.forName("oracle.sysman.ccr.util.OCMTrustManager");

            if (null == keyStoreFile)
            {
                // that is load keystore from runtime
                s_logger.debug("auto load keystore ");
                tvm = cl_tvm.getDeclaredConstructor().newInstance();
            }
            else
            {
                // load keystore from keyStoreFile
                s_logger.debug("manually load keystore from "
                        + keyStoreFile.getPath());
                tvm =
                        cl_tvm.getDeclaredConstructor(String.class)
                                .newInstance(keyStoreFile.getPath());
            }
            // call methods with Reflection API
            Method getAcceptedIssuers =
                    cl_tvm.getDeclaredMethod("getAcceptedIssuers");
            allcert = (Certificate[]) getAcceptedIssuers.invoke(tvm);

            final ArrayList alTrustedKeystore = new ArrayList(Arrays.asList(allcert));
            return alTrustedKeystore;
        }
        catch (InvocationTargetException e)
        {
            // An exception thrown inside the constructor or getAcceptedIssuers is unwrapped, so
            // the wrapper carries that exception rather than the reflection wrapper.
            throw new ComponentVerificationException(
                    "Unable to verify certificates for signed jar",
                    e.getTargetException());
        }
        catch (Exception e)
        {
            // Any other failure, such as a missing class or method, a result that is not a
            // Certificate[], or a null result rejected by Arrays.asList, is wrapped with the
            // exception's class name.
            throw new ComponentVerificationException(
                    "Unable to verify certificates for signed jar, "
                            + e.getClass().getName(), e);
        }
    }

    /**
     * Used when the Java version string does not match: every entry outside META-INF needs a
     * non-null certificate array, and its first certificate must be found by getCertificateAlias,
     * which returns null when no store entry matches.
     */
    private void verifyCertificatesLegacy(final Vector jeCol,
            final File keyStoreFile) throws FileNotFoundException,
            ComponentVerificationException
    {

        // the TrustedKeyStore

        KeyStore trustedKeystore = null;

        try
        {
            // No keystore file selects the shared default store and a file path builds a store
            // from that file; either failure is wrapped.
            if (null == keyStoreFile)
        		{
        		trustedKeystore = TrustedKeystore.getInstance();
        		}
            else
                {
                trustedKeystore =
                        TrustedKeystore.createKeyStore(keyStoreFile.getPath());
                }
        }
        catch (TrustedKeystoreException e)
        {
            throw new ComponentVerificationException(
                    "Unable to verify certificates for signed jar", e);
        }

        Certificate[] certs = null;

        // keep track of the number of elements we have inspected
        int jarElements = 0;

        Enumeration eEntries = jeCol.elements();
        while (eEntries.hasMoreElements())
        {
            JarEntry je = (JarEntry) eEntries.nextElement();

            String elementName = je.getName();
            // Skip the META-INF/ elements
            if (elementName.toUpperCase().startsWith("META-INF/"))
            {
                continue;
            }

            jarElements++;
            certs = je.getCertificates();
            if (certs == null)
            {
                throw new ComponentVerificationException("Component Element "
                        + elementName + " was not signed");
            }
            else
            {
                // TODO this only validates the element signing certificate.
                // There needs to be validation for the entire chain back to a
                // trusted keystore element
                // as well as checking certificate expiration
                if (certs.length > 0)
                {
                    try
                    {
                        String certificateAlias = trustedKeystore.getCertificateAlias(certs[0]);
                        if (certificateAlias == null)
                        {
                            throw new ComponentVerificationException(
                                    "Certificate validation problem encountered for "
                                            + elementName,
                                    new ComponentVerificationException(
                                            "Component signed by an unknown certificate"));

                        }
                    }
                    catch (KeyStoreException e)
                    {
                        throw new ComponentVerificationException(
                                "Certificate validation problem encountered for "
                                        + elementName, e);
                    }
                }
            }
        }
        if (jarElements <= 0)
        {
            throw new ComponentVerificationException(
                    "Component contains no elements");
        }
    }

    /**
     * Returns the run of certificates starting at index i in which each next certificate's subject
     * equals the current one's issuer. Example: [A issued by B, B issued by C, D issued by E]
     * gives [A, B] for i = 0, [D] for i = 2 and null for i = 3.
     */
    private X509Certificate[] getAChain(final Certificate[] certs, final int i)
    {
        if (i > (certs.length - 1))
        {
            return null;
        }
        // extend the chain while the next certificate is the issuer of the
        // current one
        int j = i;
        for (; j < (certs.length - 1); j++)
        {
            if (((X509Certificate) certs[j + 1]).getSubjectDN().equals(
                    ((X509Certificate) certs[j]).getIssuerDN()))
            {
                continue;
            }
            else
            {
                break;
            }
        }
        int chainLength = j - i + 1;
        X509Certificate chain[] = new X509Certificate[chainLength];

        for (int p = 0; p < chainLength; p++)
        {
            chain[p] = (X509Certificate) certs[i + p];
        }
        return chain;
    }

    /**
     * Any GeneralSecurityException from verify, such as a wrong key, a bad signature or an
     * unsupported algorithm, counts as not signed.
     */
    private boolean isSignedBy(final X509Certificate cert, final X509Certificate issuer)
    {
        try
        {
            cert.verify(issuer.getPublicKey());
            return true;
        }
        catch (GeneralSecurityException e)
        {
            return false;
        }
    }

    /**
     * Logs one certificate at debug level with its serial number in hex and validity dates as
     * day-month-year; the argument must be an X509Certificate or the cast fails.
     */
    private void printCertificate(final Certificate cert)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

        X509Certificate x509Cert = (X509Certificate) cert;
        s_logger.debug("---------------------------------------------------------------"
                + "--------------------");
        s_logger.debug("Version           :" + x509Cert.getVersion());
        s_logger.debug("Serial No.        :"
                + x509Cert.getSerialNumber().toString(16));
        s_logger.debug("subject Principal :" + x509Cert.getSubjectDN());
        s_logger.debug("Issueer Principal :" + x509Cert.getIssuerDN());
        s_logger.debug("Validity start    : "
                + sdf.format(x509Cert.getNotBefore()));
        s_logger.debug("Validity End      : " + sdf.format(x509Cert.getNotAfter()));
        s_logger.debug("Algorithm         : " + x509Cert.getSigAlgName());

        s_logger.debug("---------------------------------------------------------------"
                + "--------------------");
    }

    /**
     * Builds a log4j2 configuration from flat property keys like those in main, with no
     * configuration source, and applies it through the other overload.
     */
    public static void configure(final Properties properties)
    {
        PropertiesConfigurationBuilder builder = new PropertiesConfigurationBuilder();
        builder = builder.setConfigurationSource(null)
                .setRootProperties(properties);
        Configuration configuration = builder.build();
        SignedComponent.configure(configuration);
    }

    /**
     * Initializes the configuration and makes it the active one for the logger context that
     * LogManager.getContext(false) returns, so every logger in that context follows it.
     */
    public static void configure(final Configuration config)
    {
        final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        config.initialize();
        ctx.reconfigure(config);
    }

}

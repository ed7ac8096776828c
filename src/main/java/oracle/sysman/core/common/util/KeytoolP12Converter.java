/*
 * Turns a wallet zip into two PKCS12 stores. It copies the keystore and truststore JKS streams
 * obtained from ZipProcessor into an unzip directory, then runs the external keytool once per
 * store to write an ewallet.p12 under the PKCS12 directory. convertWalletToPkcs12 validates
 * arguments, creates directories, extracts, then calls convertJksToP12 for the keystore before the
 * truststore. One password serves as both source and destination store password and reaches
 * keytool through an environment variable, not the argument list. main exposes the flow on the
 * command line.
 */
package oracle.sysman.core.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.core.common.autonomous.ZipProcessor;
import oracle.sysman.emSDK.util.logging.Logger;

public class KeytoolP12Converter {
    private static Logger s_log = Logger.getLogger(KeytoolP12Converter.class);

    /**
     * Extracts keystore.jks and truststore.jks from a wallet zip file,
     * converts them to PKCS12 (.p12) format, and saves them in the target directory.
     *
     * @param walletZipPath      Path to the wallet zip file
     * @param walletPassword     Password to use for both JKS and PKCS12 keystores
     * @param unzipWalletDir     Directory to save the extracted JKS files
     * @param pkcs12WalletDir    Directory to save the converted PKCS12 files
     * @throws Exception on any processing or conversion error
     */
    public static void convertWalletToPkcs12(String walletZipPath, String walletPassword,
                                             String unzipWalletDir, String pkcs12WalletDir) throws Exception {
        if (walletZipPath == null || walletZipPath.trim().isEmpty())             throw new IllegalArgumentException("Wallet zip path must not be null or empty");
        // Only null is rejected, so an empty password passes through to keytool unchanged.
        if (walletPassword == null)                                              throw new IllegalArgumentException("Wallet password must not be null");
        if (unzipWalletDir == null || unzipWalletDir.trim().isEmpty())           throw new IllegalArgumentException("Unzip wallet directory must not be null or empty");
        if (pkcs12WalletDir == null || pkcs12WalletDir.trim().isEmpty())         throw new IllegalArgumentException("PKCS12 wallet directory must not be null or empty");

        // Final structure:
        // unzipWalletDir/keystore/keystore.jks
        // unzipWalletDir/truststore/truststore.jks
        Path unzipKeystoreJks = Paths.get(unzipWalletDir, "keystore", "keystore.jks");
        Path unzipTruststoreJks = Paths.get(unzipWalletDir, "truststore", "truststore.jks");

        // Both outputs share the file name ewallet.p12 and are kept apart only by their keystore
        // and truststore subdirectories.
        Path p12Keystore = Paths.get(pkcs12WalletDir, "keystore", "ewallet.p12");
        Path p12Truststore = Paths.get(pkcs12WalletDir, "truststore", "ewallet.p12");

        // Files.copy does not create parent directories, so these must exist first;
        // createDirectories succeeds silently when they already exist.
        Files.createDirectories(unzipKeystoreJks.getParent());
        Files.createDirectories(unzipTruststoreJks.getParent());
        Files.createDirectories(p12Keystore.getParent());
        Files.createDirectories(p12Truststore.getParent());


        s_log.info("Extracting keystore.jks and truststore.jks from wallet zip: " + walletZipPath);
        ZipProcessor zp = new ZipProcessor(walletZipPath, "tcps", "", 2);
        // Try-with-resources closes both streams even when a null check below throws; a null
        // resource is simply skipped on close.
        try (InputStream keyIn = zp.geKeytWalletInputStream();
             InputStream trustIn = zp.geTrustWalletInputStream()) {

            if (keyIn == null)    throw new IOException("keystore.jks not found inside the wallet zip");
            if (trustIn == null)  throw new IOException("truststore.jks not found inside the wallet zip");

            // REPLACE_EXISTING lets a rerun overwrite earlier extracted files instead of failing
            // with FileAlreadyExistsException.
            Files.copy(keyIn, unzipKeystoreJks, StandardCopyOption.REPLACE_EXISTING);
            Files.copy(trustIn, unzipTruststoreJks, StandardCopyOption.REPLACE_EXISTING);
        }

        s_log.info("Extracted JKS files saved to: " + unzipWalletDir);
        s_log.info("  keystore.jks -> " + unzipKeystoreJks);
        s_log.info("  truststore.jks -> " + unzipTruststoreJks);
        // Runs sequentially: if the keystore conversion throws, the truststore is never converted,
        // and the extracted JKS files stay on disk.
        convertJksToP12(unzipKeystoreJks.toString(), p12Keystore.toString(), walletPassword);
        convertJksToP12(unzipTruststoreJks.toString(), p12Truststore.toString(), walletPassword);

        s_log.info("Conversion complete. Final PKCS12 wallet structure saved to: " + pkcs12WalletDir);
    }

    private static void convertJksToP12(String jksFile, String p12File, String password) throws Exception {
        if (jksFile == null || jksFile.trim().isEmpty()) throw new IllegalArgumentException("JKS file path must not be null or empty");
        if (p12File == null || p12File.trim().isEmpty()) throw new IllegalArgumentException("PKCS12 file path must not be null or empty");
        if (password == null) throw new IllegalArgumentException("Password must not be null");

        // keytool is resolved through the PATH of this process. The ":env" form makes keytool read
        // each store password from the named environment variable.
        List<String> command = Arrays.asList(
                "keytool",
                "-importkeystore",
                "-srckeystore", jksFile,
                "-srcstoretype", "JKS",
                "-srcstorepass:env", "KEYTOOL_STORE_PASS",
                "-destkeystore", p12File,
                "-deststoretype", "PKCS12",
                "-deststorepass:env", "KEYTOOL_STORE_PASS",
                "-noprompt"
        );

        s_log.info("Running keytool to convert: " + jksFile);
        ProcessBuilder pb = new ProcessBuilder(command);
        // The environment map belongs to this ProcessBuilder, so the variable is visible only to
        // the child process, not to this JVM.
        pb.environment().put("KEYTOOL_STORE_PASS", password);
        Process process = pb.start();

        // Stdout is read to its end before stderr is read; every line of both streams is logged at
        // info level.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                s_log.info("[keytool stdout] " + line);
            }
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                s_log.info("[keytool stderr] " + line);
            }
        }

        // Exit code 0 means success; any other code raises a RuntimeException naming only the JKS
        // file, since keytool's own messages were already logged above.
        int result = process.waitFor();
        if (result != 0) {
            throw new RuntimeException("keytool failed to convert: " + jksFile);
        }

        s_log.info("Converted successfully to: " + p12File);
    }

    public static void main(String[] args) throws Exception {
        // Fewer than four arguments logs usage and exits with status 1; arguments beyond the
        // fourth are ignored.
        if (args.length < 4) {
            s_log.severe("Usage: java KeytoolP12Converter <walletZipPath> <walletPassword> <unzipWalletDir> <pkcs12WalletDir>");
            System.exit(1);
        }

        try {
            convertWalletToPkcs12(args[0], args[1], args[2], args[3]);
        } catch (Exception e) {
            // The exception is logged with its stack trace and rethrown, so main ends abnormally
            // rather than returning normally.
            s_log.severe("Wallet conversion failed: " + e.getMessage(), e);
            throw e;
        }
    }
}

/*
 * Static helpers for the command-line client: writing and reading a properties file whose bytes
 * have their top bit flipped, building an SSL socket factory from a seed file, finding extension
 * contexts listed in classpath resources, collecting user-facing messages from an exception chain,
 * locking files, reading console input, and picking per-OS helper classes by reflection. getRNG
 * caches one SecureRandom in a static field, so only the first createSSLSocketFactory call reads a
 * seed file and later calls reuse that generator. getConsole and getFiles both go through getOS,
 * which maps os.name onto private integer tags; for UNKNOWN both throw
 * UnsupportedOperationException. readUserOMSConnectionFile undoes the byte transform and line
 * format that writeUserOMSConnectionFile produces.
 */
package oracle.sysman.emSDK.emCLI;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.omsbrowser.HttpConnectionException;
import oracle.sysman.script.engine.EMJythonInterpreter;

/**
* Generic utility methods used by emCLI.
*/
public class Utility {

    /**
     * Protocol name passed to SSLContext.getInstance by createSSLSocketFactory.
     */
    private static String secureProtocol = "SSL";
    /**
     * Generator built lazily by getRNG; once it is non-null, every later createSSLSocketFactory
     * call gets this same instance, whatever file it passes.
     */
    private static SecureRandom rng = null;

    /* On AIX use TLS instead of SSL */
    static {
        // This is an exact match on the whole property, unlike the prefix test in getOS, so
        // os.name must be exactly "AIX" for the switch to happen.
        String osName = System.getProperty("os.name");
        if ("AIX".equals(osName)) {
            secureProtocol = "TLS";
        }
    }

/**
 * Writes each property as one name=value line in UTF-8 and flips the top bit of every encoded byte
 * before it reaches the file, replacing any earlier content. Nothing is escaped, and the reader
 * splits each line at its first '='. A name containing '=', or any key or value containing a line
 * break, therefore does not read back as the same entry.
 */
public static void writeUserOMSConnectionFile(File userOMSConnectionFile, Properties userOMSConnectionProps) throws IOException {
    class MyFilterOutputStream extends FilterOutputStream {
        public MyFilterOutputStream(OutputStream out) {
            super(out);
        }

        /**
         * XOR with 0x80 flips only the high bit: 'a' (0x61) is stored as 0xE1. Applying the same
         * XOR again restores the byte, which is what the reading side relies on.
         */
        public void write(int b) throws IOException {
            b = b ^ 0x80;
            out.write(b);
        }

        public void write(byte[] buf, int off, int len) throws IOException {
            byte[] b = new byte[len];

            for (int i = off; i < len; i++) {
                b[i] = (byte) (buf[i] ^ 0x80);
            }
            out.write(b, 0, len);
        }
    }

    BufferedWriter out;

    // Characters are encoded to UTF-8 first and only those bytes are transformed, so multi-byte
    // characters round-trip byte for byte. FileOutputStream truncates an existing file.
    out = new BufferedWriter(new OutputStreamWriter(new MyFilterOutputStream(new FileOutputStream(userOMSConnectionFile)), "UTF-8"));

    Iterator iter = userOMSConnectionProps.entrySet().iterator();

    while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();

        String name = entry.getKey().toString();
        // Keys and values are written through toString. A Properties object cannot hold a null
        // value, because Hashtable rejects nulls.
        String value = entry.getValue().toString();

        StringBuffer line = new StringBuffer();

        line.append(name);
        line.append("=");
        line.append(value);
        line.append("\n");

        out.write(line.toString());
    }

    // Closing the BufferedWriter flushes it; without this, buffered lines would not reach the
    // file.
    out.close();
}

/**
 * Reverses writeUserOMSConnectionFile: every byte read is XORed with 0x80 before UTF-8 decoding,
 * then each line is split at its first '='. Entries are added to the caller's Properties,
 * replacing keys with the same name and leaving other keys untouched.
 */
public static void readUserOMSConnectionFile(File userOMSConnectionFile, Properties userOMSConnectionProps) throws IOException {
    class MyFilterInputStream extends FilterInputStream {
        public MyFilterInputStream(InputStream in) {
            super(in);
        }

        public int read() throws IOException {
            int b = super.read();
            // End of stream (-1) must pass through unchanged. XORing it would give -129, and the
            // reader would never see the end marker.
            if (b == -1) {
                return b;
            } else {
                return b ^ 0x80;
            }
        }

        public int read(byte[] buf, int off, int len) throws IOException {
            int bread = super.read(buf, off, len);

            for (int i = off; i < bread; i++) {
                buf[i] = (byte) (buf[i] ^ 0x80);
            }
            return bread;
        }
    }

    BufferedReader in;
    in = new BufferedReader(new InputStreamReader(new MyFilterInputStream(new FileInputStream(userOMSConnectionFile)), "UTF-8"));

    String line;
    // readLine accepts \n, \r or \r\n as a terminator, so the "\n" written by the writer is
    // stripped.
    while ((line = in.readLine()) != null) {
        int i = line.indexOf('=');
        // Lines with no '=', including empty lines, are skipped. For "host=a=b" the name is "host"
        // and the value is "a=b".
        if (i == -1) {
            continue;
        }
        String name = line.substring(0, i);
        String value = line.substring(i + 1);
        userOMSConnectionProps.setProperty(name, value);
    }
    in.close();
}

/**
 * Returns the cached generator, or on first use builds one seeded from a 16-byte file and rewrites
 * that file, so the next run starts from different bytes. "rws" mode creates the file if it is
 * missing. An exclusive lock is held across the read and the rewrite, so concurrent processes do
 * not pick up the same seed.
 */
private static SecureRandom getRNG(File file) throws IOException {
    if (rng != null) {
        return rng;
    }

    RandomAccessFile in = null;
    FileLock lock = null;
    try {
        rng = new SecureRandom();

        // Number of ints drawn for the new seed; the file holds this times 4 bytes, that is 16.
        final int nseedX4 = 4;
        in = new RandomAccessFile(file, "rws");
        FileChannel lockChannel = in.getChannel();
        lock = lockChannel.lock();

        byte[] b = new byte[nseedX4 * 4];
        try {
            // The stored bytes are mixed with the clock and fresh ints are then drawn, so the file
            // content after this run comes from the generator rather than being copied back
            // unchanged.
            in.readFully(b);
            rng.setSeed(b);
            rng.setSeed(System.currentTimeMillis());
            for (int i = 0; i < nseedX4; i++) {
                int x = rng.nextInt();

                // Packs each int big-endian: x = 0x12345678 becomes the bytes 0x12, 0x34, 0x56 and
                // 0x78 at positions 4i to 4i+3.
                b[4 * i] = (byte) ((x >> 24) & 0xFF);
                b[4 * i + 1] = (byte) ((x >> 16) & 0xFF);
                b[4 * i + 2] = (byte) ((x >> 8) & 0xFF);
                b[4 * i + 3] = (byte) (x & 0xFF);
            }

        } catch (EOFException eof) {
            // A missing, empty or shorter-than-16-byte file ends up here, and the file is then
            // filled with 16 bytes from generateSeed.
            b = rng.generateSeed(nseedX4 * 4);
        }
        // Writes from offset 0, so the 16 new bytes replace the old seed in place.
        in.seek(0);
        in.write(b);
    } finally {
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ioe) {
            }
        }
    }

    if (in != null) {
        in.close();
    }

    return rng;
}

/**
 * Builds a socket factory for the configured protocol from the given trust managers, no key
 * managers and the shared generator from getRNG. Algorithm and key-management failures are
 * rethrown as IOExceptions with no message and the original exception as cause, so callers handle
 * a single exception type.
 */
public static SSLSocketFactory createSSLSocketFactory(TrustManager[] tms, File file) throws IOException {
    SSLContext sslContext = null;

    SecureRandom rng = getRNG(file);

    try {
        sslContext = SSLContext.getInstance(secureProtocol);
        sslContext.init(null, tms, rng);

    } catch (NoSuchAlgorithmException nsae) {
        IOException ex = new IOException();
        ex.initCause(nsae);
        throw ex;

    } catch (KeyManagementException kme) {
        IOException ex = new IOException();
        ex.initCause(kme);
        throw ex;
    }

    return sslContext.getSocketFactory();
}

/**
 * Uses the class loader that loaded Utility.
 */
public static java.util.List getExtensionContexts() {
    return getExtensionContexts(Utility.class.getClassLoader());
}

/**
 * Reads every META-INF/oracle/sysman/emCLI/inv resource the loader can see and treats each
 * non-blank line not starting with '#' as a class name. For each distinct name it calls the public
 * static no-argument getInventory method. Results come back in HashSet iteration order, not
 * resource order. Reflection failures skip that class and are logged only in debug mode, while any
 * Error is rethrown wrapped with the class name. If the resource lookup itself fails, an empty
 * list is returned.
 */
public static java.util.List getExtensionContexts(ClassLoader classLoader) {
    Enumeration enumer = null;
    try {
        enumer = classLoader.getResources("META-INF/oracle/sysman/emCLI/inv");
    } catch (IOException ioe) {
        return new java.util.ArrayList(0);
    }
    java.util.List invURLs = Collections.list(enumer);
    int ninvURLs = invURLs.size();
    java.util.List contextList = new java.util.ArrayList(ninvURLs);
    // A set, so a class named in several resources is invoked only once.
    java.util.Set classNames = new java.util.HashSet();
    for (int i = 0; i < ninvURLs; i++) {
        java.net.URL url = (java.net.URL) invURLs.get(i);
        // An IOException while reading one resource drops only the rest of that resource; names
        // already added from it stay in the set.
        try {
            java.net.URLConnection uconn = url.openConnection();
            uconn.setUseCaches(false); // disable JAR caching
            BufferedReader in = new BufferedReader(new InputStreamReader(uconn.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                if (line.startsWith("#")) {
                    continue;
                } // comment line
                classNames.add(line);
            }

            in.close();
        } catch (IOException ioe) {
        }
    }

    Iterator iter = classNames.iterator();

    while (iter.hasNext()) {
        String className = (String) iter.next();
        DefaultCLIControllerContext ctx;
        try {
            // initialize=true runs the class's static initializers here, so failures in them
            // surface as the Errors caught below.
            Class invClass = Class.forName(className, true, classLoader);
            // Null parameter types and null arguments mean a no-argument call, and invoking with a
            // null target works only when getInventory is static.
            Method method = invClass.getMethod("getInventory", null);
            ctx = (DefaultCLIControllerContext) method.invoke(null, null);
        } catch (ClassNotFoundException e) {
            if (CLIClientConfigurationManager.isDebugMode()) {
                Logging.getLogger().log(Level.INFO, "ClassNotFoundException ", e);
            }
            continue;
        } catch (NoSuchMethodException e) {
            if (CLIClientConfigurationManager.isDebugMode()) {
                Logging.getLogger().log(Level.INFO, "NoSuchMethodException ", e);
            }
            continue;
        } catch (IllegalAccessException e) {
            if (CLIClientConfigurationManager.isDebugMode()) {
                Logging.getLogger().log(Level.INFO, "IllegalAccessException ", e);
            }
            continue;
        } catch (InvocationTargetException e) {
            if (CLIClientConfigurationManager.isDebugMode()) {
                Logging.getLogger().log(Level.INFO, "InvocationTargetException ", e);
            }
            continue;
        } catch (Error e) {
            // if an Error occurred while resolving an extension class, do not
            // silently ignore it
            Error e1 = new Error("Error occurred while processing class " + className, e);
            throw e1;
        }
        // A getInventory that returns null contributes nothing to the list.
        if (ctx != null) {
            contextList.add(ctx);
        }
    }

    return contextList;
}

/**
 * Walks the cause chain from e inward and appends the localized message of each
 * UserLevelMessenger, followed by the platform line separator. If e is A (a messenger) wrapping B
 * (not one) wrapping C (one), the result is A's message, a separator, C's message, a separator.
 * Returns null when no link in the chain is a UserLevelMessenger; e must not be null.
 */
public static String resolveException(Throwable e, Locale locale) {
    StringBuffer sb = new StringBuffer();

    boolean eum = false;
    Throwable ex = e;
    do {
        if (ex instanceof UserLevelMessenger) {
            eum = true;
            sb.append(((UserLevelMessenger) ex).getMessage(locale));
            sb.append(System.getProperty("line.separator"));
        }
    } while ((ex = ex.getCause()) != null);

    if (!eum) {
        return null;
    } else {
        return sb.toString();
    }
}

public static void handleOMSConnectionFailure(HttpConnectionException hce) {
}

/**
 * Opens the file in "rws" mode, creating it if absent, and blocks until a lock over 0 to
 * Long.MAX_VALUE is granted, so the lock still covers the file as it grows. shared=true asks for a
 * shared lock and false for an exclusive one. The caller owns the returned lock.
 */
public static FileLock lockFile(File file, boolean shared) throws IOException {
    RandomAccessFile lockRAF = new RandomAccessFile(file, "rws");
    FileChannel lockChannel = lockRAF.getChannel();
    FileLock lock = lockChannel.lock(0, Long.MAX_VALUE, shared);
    return lock;
}

/**
 * utility method that gets input from command line without echoing.
 *
 * @param prompt
 * @return
 * @throws java.io.IOException
 */
public static String readMaskedLineFromConsole(String prompt) throws IOException {
    Password pass = null;
    char[] pChars = null;
    String pString = null;
    try {
        // The characters are copied into a String before the array is wiped in the finally block,
        // so the returned value remains readable after the erase.
        pass = Password.readPassword(prompt);
        pChars = pass.getPassword();
        pString = new String(pChars);
    } catch (DataSecurityException dse) {
        // The checked exception becomes an IOException carrying the message localized for the
        // default locale.
        throw new IOException(dse.getLocalizedMessage(Locale.getDefault()));
    } finally {
        if (pChars != null) {
            Password.eraseChars(pChars);
        }
    }
    return pString;
}

/**
 * utility method that gets input from command line.
 *
 * @param prompt
 * @return
 * @throws java.io.IOException
 */
public static String readLineFromConsole(String prompt) throws IOException {
    System.out.print(prompt);
    // Returns null when standard input is at end of stream; the line terminator is not included.
    BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
    String line = br.readLine();

    return line;
}

// Utility method to get a Console instance
public static Console getConsole() {
    String className;
    // Every Unix-like platform shares one console class and only Windows uses another; an
    // unrecognised OS throws.
    switch (getOS())
    {
        case LINUX:
            className = U_UNIX_CONSOLE;
            break;
        case HPUX:
            className = U_UNIX_CONSOLE;
            break;
        case SOLARIS:
            className = U_UNIX_CONSOLE;
            break;
        case AIX:
            className = U_UNIX_CONSOLE;
            break;
        case DEC_TRU64:
            className = U_UNIX_CONSOLE;
            break;
        case WINDOWS:
            className = U_WIN32_CONSOLE;
            break;
        default:
            throw new UnsupportedOperationException();
    }
    Console console = null;
    try {
        Class clazz = Class.forName(className);
        // newInstance needs a public no-argument constructor. Reflective failures are logged only
        // in debug mode and rethrown as an Error whose cause is the original exception.
        console = (Console) clazz.newInstance();
        return console;
    } catch (ClassNotFoundException ex) {
        if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().log(Level.INFO, "ClassNotFoundException ", ex);
        }
        Error t = new Error();
        t.initCause(ex);
        throw t;
    } catch (InstantiationException ex) {
        if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().log(Level.INFO, "InstantiationException ", ex);
        }
        Error t = new Error();
        t.initCause(ex);
        throw t;
    } catch (IllegalAccessException ex) {
        if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().log(Level.INFO, "IllegalAccessException ", ex);
        }
        Error t = new Error();
        t.initCause(ex);
        throw t;
    }

}

// Utility method to get a Files instance
public static Files getFiles() {
    String className;
    // Unlike getConsole, each platform has its own class here; the Windows entry names the same
    // class as the Windows console.
    switch (getOS())
    {
        case LINUX:
            className = U_LINUX_FILES;
            break;
        case HPUX:
            className = U_HPUX_FILES;
            break;
        case SOLARIS:
            className = U_SOLARIS_FILES;
            break;
        case AIX:
            className = U_AIX_FILES;
            break;
        case DEC_TRU64:
            className = U_TRU64_FILES;
            break;
        case WINDOWS:
            className = U_WINDOWS_FILES;
            break;
        default:
            throw new UnsupportedOperationException();
    }
    Files files = null;
    try {
        Class clazz = Class.forName(className);
        // Creation and failure handling match getConsole; the log labels end in "1" so the two can
        // be told apart in debug output.
        files = (Files) clazz.newInstance();
        return files;
    } catch (ClassNotFoundException ex) {
        if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().log(Level.INFO, "ClassNotFoundException1 ", ex);
        }
        Error t = new Error();
        t.initCause(ex);
        throw t;
    } catch (InstantiationException ex) {
        if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().log(Level.INFO, "InstantiationException1 ", ex);
        }
        Error t = new Error();
        t.initCause(ex);
        throw t;
    } catch (IllegalAccessException ex) {
        if (CLIClientConfigurationManager.isDebugMode()) {
            Logging.getLogger().log(Level.INFO, "IllegalAccessException1 ", ex);
        }
        Error t = new Error();
        t.initCause(ex);
        throw t;
    }
}

/**
 * Tags returned by getOS and matched only in the switches of getConsole and getFiles; UNKNOWN, or
 * any other uncased value, reaches the default branch.
 */
private static final int UNKNOWN = -1;
private static final int SOLARIS = 453;
private static final int HPUX = 2;
private static final int AIX = 319;
private static final int LINUX = 46;
private static final int DEC_TRU64 = 87;
private static final int WINDOWS = 912;

/**
 * Upper-cases os.name and tests prefixes in order. "Linux" maps to LINUX and "SunOS" to SOLARIS,
 * and "Windows 10" maps to WINDOWS because "WINDOWS 10" starts with "WIN".
 */
private static final int getOS() {
    String osname = System.getProperty("os.name");
    osname = osname.toUpperCase();
    // os.name may carry extra text after the OS name, so match on prefix
    if (osname.startsWith("LINUX")) {
        return LINUX;
    }

    if (osname.startsWith("SUNOS") || osname.startsWith("SOLARIS")) {
        return SOLARIS;
    }
    if (osname.startsWith("HP-UX")) {
        return HPUX;
    }
    if (osname.startsWith("AIX")) {
        return AIX;
    }

    if (osname.startsWith("TRU64") || osname.startsWith("OSF1") || osname.startsWith("DIGITAL")) {
        return DEC_TRU64;
    }

    if (osname.startsWith("WIN")) {
        return WINDOWS;
    }

    return UNKNOWN;

}

// map to Console instances
private static final String U_UNIX_CONSOLE = "oracle.sysman.emCLI.UnixUtil";
private static final String U_WIN32_CONSOLE = "oracle.sysman.emCLI.Win32Util";

// map to Files instances
private static final String U_LINUX_FILES = "oracle.sysman.emCLI.LinuxUtil";
private static final String U_WINDOWS_FILES = "oracle.sysman.emCLI.Win32Util";
private static final String U_SOLARIS_FILES = "oracle.sysman.emCLI.SolarisUtil";
private static final String U_HPUX_FILES = "oracle.sysman.emCLI.HPUXUtil";
private static final String U_AIX_FILES = "oracle.sysman.emCLI.AIXUtil";
private static final String U_TRU64_FILES = "oracle.sysman.emCLI.Tru64Util";

// export jsonData to User PrintStream.
public static void writeJSon(PrintStream out, HashMap map) throws IOException {
    // Serializes the map with a new Jackson ObjectMapper and prints it after two blank lines.
    // Serialization failures surface as IOException, because Jackson's processing exception
    // extends it.
    ObjectMapper objectMapper = new ObjectMapper();
    out.println("\n\n" + objectMapper.writeValueAsString(map));

}

// readLine implementation for the interactive script console
public static String readLine(String prompt) throws IOException {
    // A null prompt is replaced by an empty string before the interpreter's console reader shows
    // it.
    if (prompt == null) {
        prompt = "";
    }
    return EMJythonInterpreter.getInstance().getConsoleReader().readLine(prompt + "");

}

}

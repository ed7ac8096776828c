package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Opens the template entry and any XML entities it references from the same JAR file; the JarFile
 * is shared with other providers and never closed here.
 */
public class JarStreamProvider implements StreamProvider {

    private final JarFile jarFile;
    private final JarEntry jarEntry;

    public JarStreamProvider(JarFile jarFile, JarEntry jarEntry) {
        this.jarFile = Objects.requireNonNull(jarFile);
        this.jarEntry = Objects.requireNonNull(jarEntry);
    }

    @Override
    public InputStream openStream() throws IOException {
        return jarFile.getInputStream(jarEntry);
    }

    @Override
    public InputStream openEntityStream(String systemId) throws IOException {
        Enumeration<JarEntry> entries = jarFile.entries();
        while(entries.hasMoreElements()){
            JarEntry entry = entries.nextElement();
            // Only the file name after the last "/" is kept, so "a/b/c.dtd" becomes "c.dtd"; a
            // systemId without "/" gives index -1 and is used whole.
            int lastPathSeparatorIndex = systemId.lastIndexOf("/");
            String entityName = systemId.substring(lastPathSeparatorIndex + 1);
            // The first entry whose own file name equals the file name wins, in JAR order, so two
            // entries with the same file name in different directories cannot be told apart.
            if (entry.getName().equals(entityName) || entry.getName().endsWith("/" + entityName)){
                return jarFile.getInputStream(entry);
            }
        }
        throw new IOException(String.format("Unable to find XML entity file for name '%s' in JAR file '%s'.",
                systemId, jarFile.getName()));
    }
}

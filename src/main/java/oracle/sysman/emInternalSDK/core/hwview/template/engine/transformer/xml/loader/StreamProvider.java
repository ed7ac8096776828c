/*
 * Opens a template's main stream and, by system id, streams for entities it references.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader;

import java.io.IOException;
import java.io.InputStream;

public interface StreamProvider {
    InputStream openStream() throws IOException;
    InputStream openEntityStream(String systemId) throws IOException;
}

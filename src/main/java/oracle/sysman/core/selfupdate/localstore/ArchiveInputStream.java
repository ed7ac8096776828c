/*
 * Pairs an InputStream with the EntityArchive describing it so both can be passed around together;
 * it holds them as given and neither opens nor closes the stream.
 */
package oracle.sysman.core.selfupdate.localstore;

import java.io.InputStream;

import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;

public class ArchiveInputStream {
    private InputStream  stream;
    private EntityArchive archive;

    public ArchiveInputStream(InputStream stream, EntityArchive archive) {
        this.stream  = stream;
        this.archive = archive;
    }

    public InputStream getStream() {
        return stream;
    }

    public EntityArchive getArchive() {
        return archive;
    }
}

package oracle.sysman.etl.objectstore.extract;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;

/**
 * The status of the extracts kept in one status file: one instance a file, so that the
 * extractors that share the file share its status.
 */
public class ExtractStatus
{
    private static final Map<Path, ExtractStatus> s_instances = new HashMap<>();

    private final Path statusFile;

    private ExtractStatus(Path statusFile)
    {
        this.statusFile = statusFile;
    }

    /** The status kept in the file; its folder must exist. */
    public static synchronized ExtractStatus getInstance(Path statusFile)
        throws IOException, EMObjectStoreInvalidArgumentException
    {
        if (statusFile == null)
            throw new EMObjectStoreInvalidArgumentException("No extract status file");
        Path key = statusFile.toAbsolutePath().normalize();
        Path folder = key.getParent();
        if (folder == null || !folder.toFile().isDirectory())
            throw new IOException("No folder for the extract status file " + key);
        return s_instances.computeIfAbsent(key, ExtractStatus::new);
    }
}

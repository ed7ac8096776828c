package oracle.sysman.emInternalSDK.db.security.clouddb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The client credentials of cloud databases that the management server keeps on its file
 * system, such as the wallets exploded from their credential zips.
 */
public class ClientCredentialManager
{
    /**
     * Deletes the file, or the folder with everything it holds; a path that doesn't exist is
     * left as it is.
     */
    public static void deleteFile(String path) throws IOException
    {
        File file = new File(path);
        if (!file.exists())
            return;
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(file.toPath()))
        {
            paths = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        }
        for (Path p : paths)
            Files.delete(p);
    }
}

package oracle.sysman.gcagent.common;

import java.io.Closeable;
import java.io.IOException;

/**
 * File and stream helpers.
 */
public class FileUtils
{
    /**
     * Closes the resource, if any, and ignores a failure to close it.
     */
    public static void silentClose(Closeable resource)
    {
        if (resource == null)
            return;
        try
        {
            resource.close();
        }
        catch (IOException e)
        {
            // nothing to do: the resource is being given up
        }
    }
}

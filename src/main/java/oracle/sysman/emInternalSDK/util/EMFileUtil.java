package oracle.sysman.emInternalSDK.util;

import java.io.File;

/**
 * File helpers of the management server.
 */
public class EMFileUtil
{
    /** The separator of path names on the platform the server runs on. */
    public static final String NATIVE_FILE_SEPARATOR = File.separator;
}

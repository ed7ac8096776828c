/*
 * Pushes and removes metadata files for the "BEACON" application through a TMClient, and builds
 * the inputs those calls need. Each remote call returns a task handle, and the helper polls its
 * status every five seconds until it is no longer pending. Any final status other than SUCCEEDED
 * becomes a RemoteOperationException. convertToRemoveList turns pushed files into RemoveFile
 * specs, so the same list can later be passed to removeFiles.
 */
package oracle.sysman.eml.gensvc.admin.data;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFile;
import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFileSpec;
import oracle.sysman.emSDK.agent.client.TMAsynchronousTaskHandle;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;

/**
 * Helper functions.
 *
 */
public class TMClientHelper
{

    /** Push files.
     */
    public static void pushFiles(final List<TMApplicationMetadataFile> files, final TMClient tmClient, int timeout_sec)
      throws RemoteOperationException, TMExchangeException, TMCommException, InterruptedException
    {
        TMAsynchronousTaskHandle handle = null;        
        // The caller's timeout goes straight to the agent call; the polling below has no limit of
        // its own.
        handle = tmClient.putApplicationMetadataFiles("BEACON", files, timeout_sec);

        TMOperationStatus status = null;
        status = tmClient.getCurrentStatus(handle);
        // The loop ends only when the status stops being pending; an interrupt during the sleep
        // ends it by throwing InterruptedException to the caller.
        while( status.isPending() )  
        {
            Thread.sleep(5000);
            status = tmClient.getCurrentStatus(handle);
        }
        // Any final status other than SUCCEEDED, such as a failure or a timeout state, is thrown
        // with the status text in the message.
        if( status != TMOperationStatus.SUCCEEDED )
            throw new RemoteOperationException("TMClient remote operation did not succeed. Status is " + status);
    }

    /** Remove files.
     */
    public static void removeFiles(final List<TMApplicationMetadataFileSpec> files, final TMClient tmClient)
        throws RemoteOperationException, TMExchangeException, TMCommException, InterruptedException
    {
        TMAsynchronousTaskHandle handle = null;        
        // Unlike pushFiles, the removal timeout is fixed at 600 seconds.
        handle = tmClient.removeApplicationMetadataFiles("BEACON", files, 600);

        TMOperationStatus status = null;        
        status = tmClient.getCurrentStatus(handle);
        while( status.isPending() )  
        {
            Thread.sleep(5000);
            status = tmClient.getCurrentStatus(handle);
        }
        if( status != TMOperationStatus.SUCCEEDED )
            throw new RemoteOperationException("TMClient remote operation did not succeed. Status is " + status);
    }

    /** Create a non-text TMApplicationMetadataFile with an InputStream.
     */
    public static TMApplicationMetadataFile createBinaryFile(String fileName, InputStream stream)
    {
        TMApplicationMetadataFile file = new TMApplicationMetadataFile(fileName, stream);
        // Marks the content as binary rather than text.
        file.setTextOnly(false);
        return file;
    }

    /** Convert the specified TMApplicationMetadataFile objects to TMApplicationMetadataFileSpec objects.
     */ 
    public static List<TMApplicationMetadataFileSpec> convertToRemoveList(List<TMApplicationMetadataFile> list)
    {
        List<TMApplicationMetadataFileSpec> files = new LinkedList<TMApplicationMetadataFileSpec>();
        // Each input file is used only through its spec interface, so the result keeps just the
        // name and directory flag, not the file content, in the input's order.
        for( TMApplicationMetadataFileSpec spec : list )
            files.add(new RemoveFile(spec.getFileName(), spec.isDirectory()));
        return files;
    }

    /** Class that represents a file to be removed from 
     *  the agent.
     */ 
    public static class RemoveFile implements TMApplicationMetadataFileSpec
    {
        private String m_fileName;
        private boolean m_isDirectory;

        public RemoveFile(String fileName, boolean isDirectory)
        {
            // Null and empty names are rejected here, so getFileName never returns either.
            if( fileName == null )
                throw new IllegalArgumentException("fileName is null.");

            if( fileName.length() == 0 )
                throw new IllegalArgumentException("fileName has zero length.");

            m_fileName = fileName;
            m_isDirectory = isDirectory;
        }

        @Override
        public String getFileName() 
        {
            return m_fileName;
        }

        @Override
        public boolean isDirectory() 
        {
            return m_isDirectory;
        }
    }
}

package oracle.sysman.eml.gensvc.admin.data;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * This class uses java.util.zip to extract and replace files in
 * a jar, zip, or war file.
 */
public class ZipFileInfo extends FileInfo
{
    protected static final String TEMP_FILE_NAME = "zipTempFile";
    
    public ZipFileInfo(String filename) {
        super(filename);
    }

    public ZipFileInfo(String filename, byte[] dataArray) {
        super(filename, dataArray);
    }
    
    /**
     * Replaces a file in this jar.
     * The file with the same name is removed from the jar and the new
     * file is added. If no file with that name exists in the jar,
     * a GenSvcException is thrown.
     * @param newFile File to put into the jar.
     * @return The jar file.
     * @throws GenSvcException 
     */
    public ZipFileInfo replaceFileInJar(FileInfo newFile) throws GenSvcException     
    {
       ArrayList list = getZipEntries();
       
       // Throws code 55 if no entry matches the name, so this method only replaces and never adds.
       list = removeFileFromList(list, newFile.getFileName());
       
       // The new file goes at the end of the list, so its place in the rebuilt archive changes.
       list.add(newFile);
       
       // Builds a new archive with the same name; this object's own data is not changed.
       return ZipFileInfo.createZipFile(list, getFileName());
    }
    
    
    /**
     * Gets the entries in this jar.
     * @return ArrayList containing the entries in the jar file.
     * @throws GenSvcException 
     */
    public ArrayList getZipEntries() throws GenSvcException 
    {
       try
       {
           //first put the data array into a byte input stream
           //so that ZipInputStream has stream data to read
           ByteArrayInputStream bais = new ByteArrayInputStream(getFileData());
           // This stream is closed at the end but never read; the entries are read through ZipFile
           // below.
           ZipInputStream zis = new ZipInputStream(new BufferedInputStream(bais));

           //now we have to use ZipFile to get the file entries in our jar
           //create a temporary file to hold the data from our byte array
           //so that we can use it with ZipFile 
           File tempFile = File.createTempFile(TEMP_FILE_NAME, "");
           FileOutputStream fos = new FileOutputStream(tempFile);
           fos.write(getFileData());
           fos.close();
          
           byte[] b = null;
           FileInfo file = null;
           ZipFile zipFile = new ZipFile(tempFile);
           ArrayList fileList = new ArrayList();
           
           Enumeration entries = zipFile.entries();
           
           //now we are actually ready to extract the files
           while(entries.hasMoreElements())
           {
              ZipEntry entry = (ZipEntry)entries.nextElement();              
              InputStream is = zipFile.getInputStream(entry);
              
              //create a byte array to hold the bytes for this file  
              long size = entry.getSize();
              // getSize returns -1 when the size is unknown, which would make the array allocation
              // fail.
              b = new byte[(int)size];
              // A single read may return fewer bytes than asked for, so the array is read in full.
              new DataInputStream(is).readFully(b, 0, (int)size);

              //now create a FileInfo object for this file and add it to our 
              //ArrayList of fileInfo objects
              file = new FileInfo(entry.getName(), b);
              fileList.add(file);
              
              is.close();          
           }
           
           bais.close();
           zis.close();
           zipFile.close();
           tempFile.delete();
           
           return fileList;
        }
        catch(Exception e)
        {
           // Every failure, whether I/O or a bad archive, becomes a GenSvcException that keeps
           // only the message.
           throw new GenSvcException(e.getMessage());
        }
    }
    
    public static ZipFileInfo createZipFile(ArrayList filesToZip, String zipName) throws GenSvcException
    {
      try
      {
         ByteArrayOutputStream dest = new ByteArrayOutputStream();
         
         ZipOutputStream out = new ZipOutputStream(new 
               BufferedOutputStream(dest));
         
         // One 2048-byte buffer is reused for every entry; each read copies only count bytes.
         byte data[] = new byte[2048];
         
         for(int i = 0; i < filesToZip.size(); i++)
         {            
             //first put the data array into a byte input stream
             //so that BufferedInputStream has stream data to read
             ByteArrayInputStream bytesIn  = new ByteArrayInputStream(((FileInfo)filesToZip.get(i)).getFileData());
             BufferedInputStream origin = new BufferedInputStream(bytesIn, 2048);
   
             // Two files with the same name make putNextEntry fail, which becomes a
             // GenSvcException.
             ZipEntry entry = new ZipEntry (((FileInfo)filesToZip.get(i)).getFileName());
             out.putNextEntry(entry); 
             int count = 0;
            
             while((count = origin.read(data, 0, 2048)) != -1)
             {
                 out.write(data, 0, count);
             }  
             
             bytesIn.close();
             origin.close();
         }

         // The zip stream is closed before the bytes are taken, so the central directory is
         // already written into dest.
         out.flush();
         out.close();
         dest.close();
         
         byte[] outBytes = dest.toByteArray();
         
         return new ZipFileInfo(zipName, outBytes);
      }
      catch(Exception e) 
      {
         throw new GenSvcException(e.getMessage());
      }      
    }
    
    /**
    * Gets a specific file from an archived zip file.
    * @param zip The zip file contents.
    * @param name Name of the file to retrieve.
    * @return The file contents, or null if the file is not found
    * @throws GenSvcException 
    */
    public static byte[] getZipEntry(byte[] zip, String name) throws GenSvcException
    {
        try
        {
            File tempFile = File.createTempFile(TEMP_FILE_NAME, "");
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(zip);
            fos.close();
            ZipFile zipFile = new ZipFile(tempFile);
            
            byte[] b = null;
            Enumeration entries = zipFile.entries();
            while(entries.hasMoreElements())
            {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                
                // Matching uses isFileName rather than an exact name check, and only the first
                // match is returned.
                if(isFileName(entry.getName(), name))
                {    
                    InputStream is = zipFile.getInputStream(entry);                
                    b = new byte[(int)entry.getSize()];
                    new DataInputStream(is).readFully(b, 0, (int)entry.getSize());
                    is.close();
                    break;
                }
            }
            
            zipFile.close();
            tempFile.delete();
            // Returns null when no entry matches; an empty archive gives null as well.
            return b;
        }
        catch(Exception e)
        {
            throw new GenSvcException(e.getMessage());
        }
    }
    
    private static ArrayList removeFileFromList(ArrayList list, String fileName) throws GenSvcException
    {
       boolean fileFound = false;
       
       for(int i = 0; i < list.size(); i++)
       {
           //Get a FileInfo object from the list and then compare its 
           //filename with the filename we are trying to add. If you
           //find a matching name then remove this file from the list.
           FileInfo file = (FileInfo)list.get(i);
           if(isFileName(file.getFileName(), fileName))
           {
              // Only the first matching entry is removed, and the loop stops there so the shift
              // caused by the removal does not matter.
              list.remove(i);
              fileFound = true;
              break;
           }
       }       
       
       if(!fileFound)
       {
           throw new GenSvcException(55);  
       }
       
       return list;

    }
    

}

/*
 * Holds a parsed tnsnames.ora together with the raw bytes of every zip entry, keyed by lower-cased
 * name so lookups ignore case.
 */
package oracle.sysman.core.common.autonomous;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CloudCredZip {

    private CloudDbTnsOra cloudDbTnsOra;
    private Map<String,byte[]> zipEntires = new HashMap<String,byte[]>();

    /**
     * Null names are dropped. Names that differ only by case share one key, so the last one added
     * wins.
     */
    void addZipEntry (String entryName, byte[] is)
    {       
        if(entryName != null)
          zipEntires.put(entryName.toLowerCase(), is);
    }

    public InputStream getZipEntry (String entryName)
    {
        // A name that is not in the map yields null.
        byte[] bytes = entryName == null ? null : zipEntires.get(entryName.toLowerCase());
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }


    public void setCloudDbTnsOra(CloudDbTnsOra cloudDbTnsOra)
    {
        this.cloudDbTnsOra = cloudDbTnsOra;
    }

    public CloudDbTnsOra getCloudDbTnsOra()
    {
        return cloudDbTnsOra;
    }
    
    /**
     * Returns the live map, not a copy.
     */
    public Map<String, byte[]> getZipEntires()
    {
        return zipEntires;
    }

}

package oracle.sysman.core.ecm.uimodel.saved.applicationModule;

import java.io.ByteArrayOutputStream;

/**
 * This class represents the result and extended details of an import/export/save of configuration data operation.
 */
public class ExportConfigResult extends ConfigResult
{
    /**
     * The byte array output stream representing the configuration data exported by the operation.
     */
    private ByteArrayOutputStream m_zipOutputStream           =  null;

    /**
     * Sets the configuration's zip byte array output stream
     * @param zipOutputStream zipOutputStream
     */
    public void setZipOutputStream(ByteArrayOutputStream zipOutputStream)
    {
        // The stream is stored by reference, not copied, so later writes by the caller show up in
        // the result.
        m_zipOutputStream = zipOutputStream;
    }


    /**
     * This returns null until a stream has been set, and callers must check for that.
     */
    public ByteArrayOutputStream getZipOutputStream()
    {
        return m_zipOutputStream;
    }

}

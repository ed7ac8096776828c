/*
 * Collects the export elements a callback returns. The constructor that takes a list rejects null,
 * so addElement never meets a null list. That list is kept rather than copied, and
 * getExportElements returns it live.
 */
package oracle.sysman.emSDK.core.gcha.integration;

import java.util.ArrayList;

public class HAExportData 
{
    private ArrayList<HAExportElement> m_fileList;
    
    public HAExportData()
    {
        m_fileList = new ArrayList<HAExportElement>();
    }
    
    public HAExportData(ArrayList<HAExportElement> elements)
    {
        if (elements == null)
        {
            throw new IllegalArgumentException("elements cannot be null");
        }
        m_fileList = elements;
    }
    
    public void addElement(HAExportElement element)
    {
        m_fileList.add(element);
    }
    
    public ArrayList<HAExportElement> getExportElements()
    {
        return m_fileList;
    }
}

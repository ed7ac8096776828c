/*
 * Describes one file moved as part of a transfer: the entity and revision it belongs to, plus its
 * name, size, component type and subtype, description and file entry id. It is a plain holder with
 * nothing checked or derived. Either pass all eight values to the constructor, or use the
 * no-argument constructor and fill the fields through setters.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;

public class FileTransferred
{
    private String        m_entityName;

    private String        m_fileName;

    /**
     * The size is a boxed Long, so it may be null, unlike the primitive long size on
     * FileTransferRecordImpl.
     */
    private Long          m_fileSize;

    private ComponentType m_type;

    private ComponentSubtype m_subtype;

    private String m_entityDescription;

    private String        m_fileEntryGuid;

    private String        m_revisionId;

    /**
     * Leaves every field null until the setters fill it.
     */
    public FileTransferred()
    {
    }

    /**
     * Stores the arguments as given, with no checks. Note that the subtype comes right after the
     * type and before the description.
     */
    public FileTransferred(String f_entityName, String f_fileName, Long f_fileSize, ComponentType f_type, ComponentSubtype f_subtype, String f_entityDescription,
                           String f_fileEntryGuid, String f_revisionId)
    {
        m_entityName = f_entityName;
        m_fileName = f_fileName;
        m_fileSize = f_fileSize;
        m_type = f_type;
        m_subtype = f_subtype;
        m_entityDescription = f_entityDescription;
        m_fileEntryGuid = f_fileEntryGuid;
        m_revisionId = f_revisionId;
    }

    public void setEntityName(String entityName){
        m_entityName = entityName;
    }
    public String getEntityName(){
        return(m_entityName);
    }

    public void setFileName(String fileName){
        m_fileName = fileName;
    }
    public String getFileName(){
        return(m_fileName);
    }
    public void setFileSize(Long fileSize){
        m_fileSize = fileSize;
    }
    public Long getFileSize(){
        return(m_fileSize);
    }
    public void setType(ComponentType type) {
        m_type = type;
    }
    public ComponentType getType () {
        return m_type;
    }

    public void setEntityDescription(String entityDescription) {
        m_entityDescription = entityDescription;
    }
    public String getEntityDescription () {
        return m_entityDescription;
    }
    public void setFileEntryGuid(String fileEntryGuid){
        m_fileEntryGuid = fileEntryGuid;
    }
    public String getFileEntryGuid(){
        return(m_fileEntryGuid);
    }
    public void setRevisionId(String revListGuid){
        m_revisionId = revListGuid;
    }
    public String getRevisionId(){
        return(m_revisionId);
    }

    public void setSubtype(ComponentSubtype subtype) {
        m_subtype = subtype;
    }
    public ComponentSubtype getSubtype () {
        return m_subtype;
    }
}

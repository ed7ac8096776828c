/*
 * Accessors for one import request: target name and type, database host, credential references for
 * the database and for its host, and a directory path with a consolidated flag.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

public interface CliImportDataType {
	public void setTargetName(String value) ;
    public String getTargetName()  ;
    public void setTargetType(String value) ;
    public String getTargetType()  ;
    public void setDbHostName(String value);
    public String getDbHostName();
    public void setDbCredRef(CredReferenceType value) ;
    public CredReferenceType getDbCredRef()  ;
    public void setDbHostCredRef(CredReferenceType value);
    public CredReferenceType getDbHostCredRef() ;
    public void setDirectoryPath(String value);
    public String getDirectoryPath() ;
    public void setConsolidatedDirectory(boolean value);
    public boolean isConsolidatedDirectory() ;
    /**
     * Captures and replays are held as nested list types rather than as plain lists.
     */
    public void setCaptures(CapturesType value);
    public CapturesType getCaptures() ;
    public void setReplays(ReplaysType value);
    public ReplaysType getReplays(); 

}

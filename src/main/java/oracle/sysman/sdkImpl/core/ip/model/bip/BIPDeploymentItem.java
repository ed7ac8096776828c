/*
 * Records one deployed file as a folder plus a report name, with an int file type taken from the
 * file name, and orders items by folder and name. BIPDeploymentResult builds these for its success
 * and failure lists. It sets the complement flag when a report and a data model of the same name
 * both failed.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.text.Collator;
import java.util.Locale;

public class BIPDeploymentItem implements Comparable<BIPDeploymentItem>
{
    private String reportName  ;
    private String folder      ; 

    private boolean complementPresent = false;

    private int fileType = 0;
    
    public BIPDeploymentItem( String  fileName
                            , String  folder
                            )
    {
        this.folder      = folder;

        complementPresent = false;
    
        int beginIndex = 0;
        // The name is everything before the last dot, e.g. "a.b.xdo" gives "a.b"; if there is no
        // dot or the last dot is at index 0, reportName stays null.
        int endIndex   = fileName.lastIndexOf('.');
        this.fileType  = BIPCatalogObject.determineTypeOfBIPObject(fileName);

        if (endIndex > 0)
            this.reportName = fileName.substring(beginIndex, endIndex);
    }
    
    public void setReportName(String reportName)        { this.reportName  = reportName  ; }
    public String getReportName()                       { return (reportName  )     ; }
    public void setFolder(String folder)                { this.folder  = folder  ; }
    public String getFolder()                           { return (folder  )     ; }
    public void setComplementPresent( boolean complement )  { complementPresent = complement; }
    public boolean isComplementPresent( )                   { return( this.complementPresent); }
    public int getFileType( )                               { return( this.fileType); }
    /**
     * Compares "folder/name" with an English collator at PRIMARY strength, so case and accent
     * differences are ignored; a null part becomes the text "null".
     */
    public int compareTo(BIPDeploymentItem o)
    {
        if (o == null)
            throw (new IllegalArgumentException());
            
        String fullName1 = this.getFolder()+"/"+this.getReportName();
        String fullName2 = o.getFolder()+"/"+o.getReportName();
        Collator collator = Collator.getInstance(Locale.ENGLISH);
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(fullName1, fullName2);
    }

        
}

/*
 * Plain holder for one credential region. It stores a header, preferred and override labels, a
 * column count, a disclosed flag, the credential mode, and the FwkTargetCredentialTableRow rows
 * shown in the region. It enforces no rules between fields; for example, noOfColumns is not
 * checked against the rows' cells.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.LinkedList;
import java.util.List;

public class FwkTargetCredentialRegionInfo
{
  private String credentialRegionHeader;
  /**
   * Starts as an empty LinkedList. The list constructor and the setter store the given list by
   * reference, and the getter returns it live.
   */
  private List<FwkTargetCredentialTableRow> tgtCredentialListRows = 
      new LinkedList<FwkTargetCredentialTableRow>();
  private String preferredLabel;
  private String overrideLabel;
  /**
   * Stays 0 unless setNoOfColumns is called.
   */
  private int noOfColumns;
  private boolean isDisclosed = true;
  /**
   * Defaults to OVERRIDE_SAME_FOR_ALL, and isDisclosed defaults to true, whichever constructor is
   * used.
   */
  private FwkCredentialTypes.CredentialMode credentialMode = FwkCredentialTypes.CredentialMode.OVERRIDE_SAME_FOR_ALL; 
  
  public FwkTargetCredentialRegionInfo()
  {
    super();
  }
  
  public FwkTargetCredentialRegionInfo(List<FwkTargetCredentialTableRow> tgtCredentialListRows)
  { 
    super();
    this.tgtCredentialListRows = tgtCredentialListRows;
  }
  
     public void setCredentialRegionHeader(String credentialRegionHeader)
     {
       this.credentialRegionHeader = credentialRegionHeader;
     }

     public String getCredentialRegionHeader()
     {
      return credentialRegionHeader;
     }
     
     public void setTgtCredentialListRows(List<FwkTargetCredentialTableRow> tgtCredentialListRows)
     {
       this.tgtCredentialListRows = tgtCredentialListRows;
     }

     public List<FwkTargetCredentialTableRow> getTgtCredentialListRows()
     {
       return tgtCredentialListRows;
     }

    public void setPreferredLabel(String preferredLabel)
    {
      this.preferredLabel = preferredLabel;
    }

    public String getPreferredLabel()
    {
      return preferredLabel;
    }

    public void setOverrideLabel(String overrideLabel)
    {
      this.overrideLabel = overrideLabel;
    }

    public String getOverrideLabel()
    {
      return overrideLabel;
    }
    
    public void setNoOfColumns(int noOfColumns)
    {
      this.noOfColumns = noOfColumns;
    }

    public int getNoOfColumns()
    {
      return noOfColumns;
    }
    
    public void setIsDisclosed(boolean isDisclosed)
    {
      this.isDisclosed = isDisclosed;
    }

    public boolean isIsDisclosed()
    {
      return isDisclosed;
    }
    
    
    public void setCredentialMode(FwkCredentialTypes.CredentialMode credentialMode)
    {
      this.credentialMode = credentialMode;
    }

    public FwkCredentialTypes.CredentialMode getCredentialMode()
    {
      return credentialMode;
    }




}

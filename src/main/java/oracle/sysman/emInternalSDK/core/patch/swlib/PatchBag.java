/*
 * Carries the inputs of a patch upload or export: a source host, either a source location or a
 * list of patch file paths, and a credential reference, plus patch URNs and IDs that only setters
 * fill in.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class PatchBag
{
  private String fromHost;
  private String fromLocation;
  private List<String> patchFilePaths;
  private List<String> patchURNs;
  /**
   * Held as one string, unlike the list form used for URNs.
   */
  private String patchIds;
  private EMCredentialReference credReference;
  
  /**
   * Location form: patchFilePaths stays null until setPatchFilePaths is called.
   */
  public PatchBag(String fromHost, String fromLocation, EMCredentialReference credReference)
  {
    this.fromHost = fromHost;
    this.fromLocation = fromLocation;
    this.credReference = credReference;
  }
  
  /**
   * File-list form: fromLocation stays null. The list is stored by reference, so later changes the
   * caller makes to it show up through getPatchFilePaths.
   */
  public PatchBag(String fromHost, List<String> patchFilePaths, EMCredentialReference credReference)
  {
    this.fromHost = fromHost;
    this.patchFilePaths = patchFilePaths;
    this.credReference = credReference;
  }
  
  public void setFromHost(String fromHost)
  {
    this.fromHost = fromHost;
  }
  
  public String getFromHost()
  {
    return this.fromHost;
  }
  
  public void setFromLocation(String fromLocation)
  {
    this.fromLocation = fromLocation;
  }
  
  public String getFromLocation()
  {
    return this.fromLocation;
  }
  
  public void setPatchFilePaths(List<String> patchFilePaths)
  {
    this.patchFilePaths = patchFilePaths;
  }
  
  public List<String> getPatchFilePaths()
  {
    return this.patchFilePaths;
  }
  
  public void setCredReference(EMCredentialReference credReference)
  {
    this.credReference = credReference;
  }
  
  public EMCredentialReference getCredReference()
  {
    return this.credReference;
  }
  
  public void setPatchURNs(List<String> patchURNs)
  {
    this.patchURNs = patchURNs;
  }
  
  public List<String> getPatchURNs()
  {
    return this.patchURNs;
  }
  
  public void setPatchIds(String patchIds)
  {
    this.patchIds = patchIds;
  }
  
  public String getPatchIds()
  {
    return this.patchIds;
  }
}

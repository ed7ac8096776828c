/*
 * Holds one availability setting as plain mutable properties: file type, template, redundancy,
 * mirror split copies, striping and the file group it applies to, plus flags saying whether the
 * spec is new and whether it was changed. clone builds a separate instance through the setters, so
 * a copy can be edited without touching the original.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

public class AvailabilitySpecification
{
  private boolean modified;
  /**
   * Starts true, so a freshly built spec counts as new until setNewSpec(false) is called.
   */
  private boolean    newSpec                    = true;
  private String fileType;
  private String template;
  private String redundancy;
  private String mirrorSplitCopies;
  private String striping;
  private Long fileGroupNumber;
  private String fileGroupName;

  /**
   * Copies every field through its setter, including both flags, so the copy reports the same new
   * and modified state. All fields are String, Long or boolean, so the two objects share nothing
   * that can be changed in place. The method does not call super.clone, and the class does not
   * implement Cloneable.
   */
  public AvailabilitySpecification clone()
  {
    AvailabilitySpecification copy = new AvailabilitySpecification();
    copy.setFileGroupName(fileGroupName);
    copy.setFileGroupNumber(fileGroupNumber);
    copy.setFileType(fileType);
    copy.setMirrorSplitCopies(mirrorSplitCopies);
    copy.setModified(modified);
    copy.setNewSpec(newSpec);
    copy.setRedundancy(redundancy);
    copy.setStriping(striping);
    copy.setTemplate(template);
    return copy;
  }

  /**
   * @param modified the modified to set
   */
  public void setModified(boolean modified)
  {
    this.modified = modified;
  }

  /**
   * @return the modified
   */
  public boolean isModified()
  {
    return modified;
  }

  public void setNewSpec(boolean newSpec)
  {
    this.newSpec = newSpec;
  }

  public boolean isNewSpec()
  {
    return newSpec;
  }

  public void setFileType(final String fileType)
  {
    this.fileType = fileType;
  }

  public String getFileType()
  {
    return fileType;
  }

  public void setTemplate(final String template)
  {
    this.template = template;
  }

  public String getTemplate()
  {
    return template;
  }

  public void setRedundancy(final String redundancy)
  {
    this.redundancy = redundancy;
  }

  public String getRedundancy()
  {
    return redundancy;
  }

  public void setMirrorSplitCopies(final String mirrorSplitCopies)
  {
    this.mirrorSplitCopies = mirrorSplitCopies;
  }

  public String getMirrorSplitCopies()
  {
    return mirrorSplitCopies;
  }

  public void setStriping(final String striping)
  {
    this.striping = striping;
  }

  public String getStriping()
  {
    return striping;
  }

  public void setFileGroupNumber(final Long fileGroupNumber)
  {
    this.fileGroupNumber = fileGroupNumber;
  }

  public Long getFileGroupNumber()
  {
    return fileGroupNumber;
  }

  public void setFileGroupName(final String fileGroupName)
  {
    this.fileGroupName = fileGroupName;
  }

  public String getFileGroupName()
  {
    return fileGroupName;
  }
}

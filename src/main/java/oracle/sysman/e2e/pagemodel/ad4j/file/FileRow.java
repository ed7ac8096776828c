/*
 * Table row for one I/O file, identified by its file name and holding character read and write
 * counts beside the inherited fields. Diff rows start from a copy holding only the name, with
 * counts at 0. BaseRow fills the inherited difference values, and the two counts then become
 * differences against the baseline. Equality compares name, both counts and the inherited state.
 */
package oracle.sysman.e2e.pagemodel.ad4j.file;

import java.nio.file.StandardOpenOption;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class FileRow
  extends BaseRow {
  private String iofileName;
  private Long charsRead = 0L;
  private Long charsWritten = 0L;

  public FileRow() {
    super();
  }

  @Override
  public BaseRow createDiffModelRow(BaseRow baselineRow){
      // The copy carries only the name, so with a null baseline both counts stay 0.
      FileRow row = (FileRow) createDeepCopy();
      super.updateDiffModelRow(this,baselineRow, row);
      FileRow baseRow = (FileRow)baselineRow;
      if (baseRow != null) 
      {
        // If a difference computation throws, any count not yet set keeps its copied 0.
        try 
        {
          row.setCharsRead((Long) getDifferenceValue(this.getCharsRead(), baseRow.getCharsRead(), Long.class));
          row.setCharsWritten((Long) getDifferenceValue(this.getCharsWritten(), baseRow.getCharsWritten(), Long.class));
        } 
        catch (Exception e)
        {
        }
      }    
      return row;
  }
  public boolean equals(Object obj){

      boolean isEqual = false;

      FileRow row = (FileRow)obj;

      try{
          // Any exception during the comparison makes the result false.
          isEqual = equal(this.iofileName, row.iofileName) &&
                    equal(this.charsRead, row.charsRead) &&
                    equal(this.charsWritten, row.charsWritten) &&
                    super.equals(row);          

      }
      catch(Exception e){
          isEqual = false;
      }    
      return isEqual;
  }    

  /**
   * The file name alone identifies the row, so two rows for the same file share a key whatever
   * their counts.
   */
  public String getKey(){
    return getIofileName();
  }    
  
  @Override
  public BaseRow createDeepCopy()
  {
      FileRow fileRow =  new FileRow();
      fileRow.setIofileName(this.getIofileName());
      return fileRow;
  }
  
  public void setIofileName(String fileName) {
      this.iofileName = fileName;
  }

  public String getIofileName() {
      return iofileName;
  }

  public void setCharsRead(Long charsRead) {
      this.charsRead = charsRead;
  }

  public Long getCharsRead() {
      return charsRead;
  }

  public void setCharsWritten(Long charsWritten) {
      this.charsWritten = charsWritten;
  }

  public Long getCharsWritten() {
      return charsWritten;
  }


  /**
   * A positive written count gives "WRITE", even if characters were also read; a null or zero
   * written count gives "READ".
   */
  public String getOperation() {
      return charsWritten != null && charsWritten > 0 ? StandardOpenOption.WRITE.toString() : StandardOpenOption.READ.toString();
   }
}

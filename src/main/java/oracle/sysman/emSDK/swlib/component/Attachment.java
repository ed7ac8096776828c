package oracle.sysman.emSDK.swlib.component;

import java.io.InputStream;
import java.util.Date;

/**
 * File attached to a component or category, with its content, who added it and when.
 */
public interface Attachment
{

  public String getFileName();

  /**
   * @return username of user who added this attachment
   */
  public String getAddedBy();

  public InputStream getInputStream() throws ComponentException;

  public String getContentType();

  public long getSize();

  /**
   * @return true if this is a hidden internal attachment, otherwise false
   */
  public boolean isHidden();

  /**
   * @return date created
   */
  public Date getCreatedDate();

}

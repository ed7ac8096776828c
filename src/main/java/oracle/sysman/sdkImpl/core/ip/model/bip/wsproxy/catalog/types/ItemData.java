package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The ItemData complex type: one item of a catalog folder's contents, with its path, file name,
 * owner and type (folder, report, data model, ...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemData", propOrder = {"absolutePath", "fileName", "owner", "type"})
public class ItemData
{
  protected String absolutePath;
  protected String fileName;
  protected String owner;
  protected String type;

  public String getAbsolutePath()
  {
    return absolutePath;
  }

  public void setAbsolutePath(String value)
  {
    this.absolutePath = value;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setFileName(String value)
  {
    this.fileName = value;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String value)
  {
    this.owner = value;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String value)
  {
    this.type = value;
  }
}

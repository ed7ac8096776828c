/*
 * Holds one row of the software images tree, used both for release parent rows and for image child
 * rows, with every value stored as display text. Children sit in goldimage, which the tree model
 * reads through getGoldimage and which JAXB writes as nested elements, while the scalar fields
 * become XML attributes. Whether a row is a parent is derived from its children, and the
 * beforeMarshal callback copies that into the parent field so it reaches the XML.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.types;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The JAXB propOrder lists the complianceValue field and the goldimage child rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "goldimage", propOrder = { "name", "subscribedTargetCount", "deploymentCount", "activeVersionCount",
                                           "complianceValue", "release", "dbType", "platform", "id", "goldimage" })
public class GoldImageUIModel
{

  public GoldImageUIModel()
  {
    super();
  }
  
  // Starts as an immutable empty list, so a leaf row needs no setup. Adding to what getGoldimage
  // returns on such a row throws UnsupportedOperationException, so use setGoldimage instead. Keep
  // it non-null, because isParent calls size on it.
  private List<GoldImageUIModel> goldimage = Collections.emptyList();
  @XmlAttribute
  private String id;
  @XmlAttribute
  private String name;
  @XmlAttribute
  private String subscribedTargetCount;
  @XmlAttribute
  private String deploymentCount;
  @XmlAttribute
  private String activeVersionCount;
  @XmlAttribute
  private String release;
  @XmlAttribute
  private String dbType;
  @XmlAttribute
  private String platform;
  @XmlAttribute
  private String complianceValue;
  // This field is assigned from isParent() just before marshalling.
  @XmlAttribute
  private boolean parent;
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getName()
  {
    return name;
  }


  public void setSubscribedTargetCount(String subscribedTargetCount)
  {
    this.subscribedTargetCount = subscribedTargetCount;
  }

  public String getSubscribedTargetCount()
  {
    return subscribedTargetCount;
  }

  public void setDeploymentCount(String deploymentCount)
  {
    this.deploymentCount = deploymentCount;
  }

  public String getDeploymentCount()
  {
    return deploymentCount;
  }

  public void setActiveVersionCount(String activeVersionCount)
  {
    this.activeVersionCount = activeVersionCount;
  }

  public String getActiveVersionCount()
  {
    return activeVersionCount;
  }

  public void setRelease(String release)
  {
    this.release = release;
  }

  public String getRelease()
  {
    return release;
  }

  public void setDbType(String dbType)
  {
    this.dbType = dbType;
  }

  public String getDbType()
  {
    return dbType;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getPlatform()
  {
    return platform;
  }

  public void setComplianceValue(String complianceValue)
  {
    this.complianceValue = complianceValue;
  }

  public String getComplianceValue()
  {
    return complianceValue;
  }

  public void setGoldimage(List<GoldImageUIModel> goldImage)
  {
    this.goldimage = goldImage;
  }

  public List<GoldImageUIModel> getGoldimage()
  {
    return goldimage;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  // Release rows built by the tree always get at least one child and report true; image rows keep
  // the empty default and report false.
  public boolean isParent()
  {
    return goldimage.size() > 0;
  }

  // Private, yet JAXB finds this signature as a per-class callback and invokes it before each
  // instance is marshalled.
  private void beforeMarshal(Marshaller marshaller)
  {
    parent = isParent();
  }
}

package oracle.sysman.emx.mds.parse;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="{}SqlStatements" minOccurs="0"/>
 *         &lt;element ref="{}MenuMetadata" minOccurs="0"/>
 *         &lt;element ref="{}EmuiConfig" minOccurs="0"/>
 *         &lt;element ref="{}SwfFiles" minOccurs="0"/>
 *         &lt;element ref="{}SupportFiles" minOccurs="0"/>
 *         &lt;element ref="{}UIMetadata" minOccurs="0"/>
 *         &lt;element ref="{}Charts" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute name="target_type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="remove" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

  })
@XmlRootElement(name = "CustomUI")
public class CustomUI {
  
  @XmlElement(name = "SqlStatements")
  protected SqlStatements sqlStatements;
  @XmlElement(name = "MenuMetadata")
  protected Object menuMetadata;
  @XmlElement(name = "EmuiConfig")
  protected EmuiConfig emuiConfig;
  @XmlElement(name = "SwfFiles")
  protected SwfFiles swfFiles;
  @XmlElement(name = "SupportFiles")
  protected SupportFiles supportFiles;
  @XmlElement(name = "UIMetadata")
  protected UIMetadata uiMetadata;
  @XmlElement(name = "Charts")
  protected Object charts;
  // Marked required in the binding; usesFlex logs this value for each file it parses.
  @XmlAttribute(name = "target_type", required = true)
  protected String targetType;
  @XmlAttribute
  protected Boolean remove;
  
  /**
   * Gets the value of the sqlStatements property.
   * 
   * @return
   *     possible object is
   *     {@link SqlStatements }
   *     
   */
  public SqlStatements getSqlStatements() {
    return sqlStatements;
  }
  
  /**
   * Sets the value of the sqlStatements property.
   * 
   * @param value
   *     allowed object is
   *     {@link SqlStatements }
   *     
   */
  public void setSqlStatements(SqlStatements value) {
    this.sqlStatements = value;
  }
  
  /**
   * Gets the value of the menuMetadata property.
   * 
   * @return
   *     possible object is
   *     {@link Object }
   *     
   */
  public Object getMenuMetadata() {
    return menuMetadata;
  }
  
  /**
   * Sets the value of the menuMetadata property.
   * 
   * @param value
   *     allowed object is
   *     {@link Object }
   *     
   */
  public void setMenuMetadata(Object value) {
    this.menuMetadata = value;
  }
  
  /**
   * Gets the value of the emuiConfig property.
   * 
   * @return
   *     possible object is
   *     {@link EmuiConfig }
   *     
   */
  public EmuiConfig getEmuiConfig() {
    return emuiConfig;
  }
  
  /**
   * Sets the value of the emuiConfig property.
   * 
   * @param value
   *     allowed object is
   *     {@link EmuiConfig }
   *     
   */
  public void setEmuiConfig(EmuiConfig value) {
    this.emuiConfig = value;
  }
  
  /**
   * Gets the value of the swfFiles property.
   * 
   * @return
   *     possible object is
   *     {@link SwfFiles }
   *     
   */
  public SwfFiles getSwfFiles() {
    return swfFiles;
  }
  
  /**
   * Sets the value of the swfFiles property.
   * 
   * @param value
   *     allowed object is
   *     {@link SwfFiles }
   *     
   */
  public void setSwfFiles(SwfFiles value) {
    this.swfFiles = value;
  }
  
  /**
   * Gets the value of the supportFiles property.
   * 
   * @return
   *     possible object is
   *     {@link SupportFiles }
   *     
   */
  public SupportFiles getSupportFiles() {
    return supportFiles;
  }
  
  /**
   * Sets the value of the supportFiles property.
   * 
   * @param value
   *     allowed object is
   *     {@link SupportFiles }
   *     
   */
  public void setSupportFiles(SupportFiles value) {
    this.supportFiles = value;
  }
  
  /**
   * Gets the value of the uiMetadata property.
   * 
   * @return
   *     possible object is
   *     {@link UIMetadata }
   *     
   */
  public UIMetadata getUIMetadata() {
    return uiMetadata;
  }
  
  /**
   * Sets the value of the uiMetadata property.
   * 
   * @param value
   *     allowed object is
   *     {@link UIMetadata }
   *     
   */
  public void setUIMetadata(UIMetadata value) {
    this.uiMetadata = value;
  }
  
  /**
   * Gets the value of the charts property.
   * 
   * @return
   *     possible object is
   *     {@link Object }
   *     
   */
  public Object getCharts() {
    return charts;
  }
  
  /**
   * Sets the value of the charts property.
   * 
   * @param value
   *     allowed object is
   *     {@link Object }
   *     
   */
  public void setCharts(Object value) {
    this.charts = value;
  }
  
  /**
   * Gets the value of the targetType property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getTargetType() {
    return targetType;
  }
  
  /**
   * Sets the value of the targetType property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setTargetType(String value) {
    this.targetType = value;
  }
  
  /**
   * Gets the value of the remove property.
   * 
   * @return
   *     possible object is
   *     {@link Boolean }
   *     
   */
  public Boolean isRemove() {
    // A missing remove attribute reads as false, so this never returns null.
    if (remove == null) {
      return false;
    } else {
      return remove;
    }
  }
  
  /**
   * Sets the value of the remove property.
   * 
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *     
   */
  public void setRemove(Boolean value) {
    this.remove = value;
  }
  
  
  /**
   * <p>Java class for anonymous complex type.
   *
   * <p>The following schema fragment specifies the expected content contained within this class.
   *
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;all>
   *         &lt;element ref="{}context-pane-visible" minOccurs="0"/>
   *         &lt;element ref="{}context-pane-collapsed" minOccurs="0"/>
   *         &lt;element ref="{}context-pane-width" minOccurs="0"/>
   *         &lt;element ref="{}large-icon" minOccurs="0"/>
   *         &lt;element ref="{}small-icon" minOccurs="0"/>
   *         &lt;element ref="{}use-framework-homepage" minOccurs="0"/>
   *         &lt;element ref="{}context-pane-order" minOccurs="0"/>
   *       &lt;/all>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {

    })
  public static class EmuiConfig {
    
    // Every setting here is optional and stays null when its element is absent; none of these
    // getters supply a default.
    @XmlElement(name = "context-pane-visible")
    protected Boolean contextPaneVisible;
    @XmlElement(name = "context-pane-collapsed")
    protected Boolean contextPaneCollapsed;
    // Any size of integer is accepted, so no range is enforced.
    @XmlElement(name = "context-pane-width")
    protected BigInteger contextPaneWidth;
    @XmlElement(name = "large-icon")
    protected String largeIcon;
    @XmlElement(name = "small-icon")
    protected String smallIcon;
    @XmlElement(name = "use-framework-homepage")
    protected Boolean useFrameworkHomepage;
    @XmlElement(name = "context-pane-order")
    protected String contextPaneOrder;
    
    /**
     * Gets the value of the contextPaneVisible property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isContextPaneVisible() {
      return contextPaneVisible;
    }
    
    /**
     * Sets the value of the contextPaneVisible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setContextPaneVisible(Boolean value) {
      this.contextPaneVisible = value;
    }
    
    /**
     * Gets the value of the contextPaneCollapsed property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isContextPaneCollapsed() {
      return contextPaneCollapsed;
    }
    
    /**
     * Sets the value of the contextPaneCollapsed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setContextPaneCollapsed(Boolean value) {
      this.contextPaneCollapsed = value;
    }
    
    /**
     * Gets the value of the contextPaneWidth property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getContextPaneWidth() {
      return contextPaneWidth;
    }
    
    /**
     * Sets the value of the contextPaneWidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setContextPaneWidth(BigInteger value) {
      this.contextPaneWidth = value;
    }
    
    /**
     * Gets the value of the largeIcon property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLargeIcon() {
      return largeIcon;
    }
    
    /**
     * Sets the value of the largeIcon property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLargeIcon(String value) {
      this.largeIcon = value;
    }
    
    /**
     * Gets the value of the smallIcon property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSmallIcon() {
      return smallIcon;
    }
    
    /**
     * Sets the value of the smallIcon property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSmallIcon(String value) {
      this.smallIcon = value;
    }
    
    /**
     * Gets the value of the useFrameworkHomepage property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUseFrameworkHomepage() {
      return useFrameworkHomepage;
    }
    
    /**
     * Sets the value of the useFrameworkHomepage property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseFrameworkHomepage(Boolean value) {
      this.useFrameworkHomepage = value;
    }
    
    /**
     * Gets the value of the contextPaneOrder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContextPaneOrder() {
      return contextPaneOrder;
    }
    
    /**
     * Sets the value of the contextPaneOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContextPaneOrder(String value) {
      this.contextPaneOrder = value;
    }
    
  }
  
  
  /**
   * <p>Java class for anonymous complex type.
   *
   * <p>The following schema fragment specifies the expected content contained within this class.
   *
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;sequence>
   *         &lt;element ref="{}Sql" maxOccurs="unbounded" minOccurs="0"/>
   *       &lt;/sequence>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "sql"
    })
  public static class SqlStatements {
    
    // The getters create an empty list on first access, so callers can call size() without a null
    // check.
    @XmlElement(name = "Sql")
    protected List<Sql> sql;
    
    /**
     * Gets the value of the sql property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sql property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSql().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Sql }
     * 
     * 
     */
    public List<Sql> getSql() {
      if (sql == null) {
        sql = new ArrayList<Sql>();
      }
      return this.sql;
    }
    
    
    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
      })
    public static class Sql {
      
      // The element's text content; the name attribute is required.
      @XmlValue
      protected String value;
      @XmlAttribute(required = true)
      protected String name;
      
      /**
       * Gets the value of the value property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getValue() {
        return value;
      }
      
      /**
       * Sets the value of the value property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setValue(String value) {
        this.value = value;
      }
      
      /**
       * Gets the value of the name property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getName() {
        return name;
      }
      
      /**
       * Sets the value of the name property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setName(String value) {
        this.name = value;
      }
      
    }
    
  }
  
  
  /**
   * <p>Java class for anonymous complex type.
   *
   * <p>The following schema fragment specifies the expected content contained within this class.
   *
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;sequence>
   *         &lt;element ref="{}SupportFile" maxOccurs="unbounded" minOccurs="0"/>
   *       &lt;/sequence>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "supportFile"
    })
  public static class SupportFiles {
    
    @XmlElement(name = "SupportFile")
    protected List<SupportFile> supportFile;
    
    /**
     * Gets the value of the supportFile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the supportFile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSupportFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SupportFile }
     * 
     * 
     */
    public List<SupportFile> getSupportFile() {
      if (supportFile == null) {
        supportFile = new ArrayList<SupportFile>();
      }
      return this.supportFile;
    }
    
    
    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="fileId" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="fileType" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
      })
    public static class SupportFile {
      
      // The element's text content; fileId and fileType are optional and stay null when missing.
      @XmlValue
      protected String value;
      @XmlAttribute
      protected String fileId;
      @XmlAttribute
      protected String fileType;
      
      /**
       * Gets the value of the value property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getValue() {
        return value;
      }
      
      /**
       * Sets the value of the value property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setValue(String value) {
        this.value = value;
      }
      
      /**
       * Gets the value of the fileId property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getFileId() {
        return fileId;
      }
      
      /**
       * Sets the value of the fileId property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setFileId(String value) {
        this.fileId = value;
      }
      
      /**
       * Gets the value of the fileType property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getFileType() {
        return fileType;
      }
      
      /**
       * Sets the value of the fileType property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setFileType(String value) {
        this.fileType = value;
      }
      
    }
    
  }
  
  
  /**
   * <p>Java class for anonymous complex type.
   *
   * <p>The following schema fragment specifies the expected content contained within this class.
   *
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;sequence>
   *         &lt;element ref="{}Swf" maxOccurs="unbounded" minOccurs="0"/>
   *       &lt;/sequence>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "swf"
    })
  public static class SwfFiles {
    
    @XmlElement(name = "Swf")
    protected List<Swf> swf;
    
    /**
     * Gets the value of the swf property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the swf property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSwf().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Swf }
     * 
     * 
     */
    public List<Swf> getSwf() {
      if (swf == null) {
        swf = new ArrayList<Swf>();
      }
      return this.swf;
    }
    
    
    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="is_homepage" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="discovery_module" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
      })
    public static class Swf {
      
      // The element's text content; a Swf entry of any kind counts as Flex usage in usesFlex.
      @XmlValue
      protected String value;
      @XmlAttribute(name = "is_homepage")
      protected Boolean isHomepage;
      @XmlAttribute
      protected String id;
      @XmlAttribute(name = "discovery_module")
      protected String discoveryModule;
      
      /**
       * Gets the value of the value property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getValue() {
        return value;
      }
      
      /**
       * Sets the value of the value property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setValue(String value) {
        this.value = value;
      }
      
      /**
       * Gets the value of the isHomepage property.
       * 
       * @return
       *     possible object is
       *     {@link Boolean }
       *     
       */
      public boolean isIsHomepage() {
        // A missing is_homepage attribute reads as false.
        if (isHomepage == null) {
          return false;
        } else {
          return isHomepage;
        }
      }
      
      /**
       * Sets the value of the isHomepage property.
       * 
       * @param value
       *     allowed object is
       *     {@link Boolean }
       *     
       */
      public void setIsHomepage(Boolean value) {
        this.isHomepage = value;
      }
      
      /**
       * Gets the value of the id property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getId() {
        return id;
      }
      
      /**
       * Sets the value of the id property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setId(String value) {
        this.id = value;
      }
      
      /**
       * Gets the value of the discoveryModule property.
       * 
       * @return
       *     possible object is
       *     {@link String }
       *     
       */
      public String getDiscoveryModule() {
        return discoveryModule;
      }
      
      /**
       * Sets the value of the discoveryModule property.
       * 
       * @param value
       *     allowed object is
       *     {@link String }
       *     
       */
      public void setDiscoveryModule(String value) {
        this.discoveryModule = value;
      }
      
    }
    
  }
  
  
  /**
   * <p>Java class for anonymous complex type.
   *
   * <p>The following schema fragment specifies the expected content contained within this class.
   *
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;sequence>
   *         &lt;element ref="{}Integration" minOccurs="0"/>
   *         &lt;element ref="{}ActivityDefinition" maxOccurs="unbounded" minOccurs="0"/>
   *       &lt;/sequence>
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "integration",
      "activityDefinition"
    })
  public static class UIMetadata {
    
    @XmlElement(name = "Integration")
    protected Object integration;
    // Children are kept as untyped Objects; MpCuiFlexCheck only counts them.
    @XmlElement(name = "ActivityDefinition")
    protected List<Object> activityDefinition;
    
    /**
     * Gets the value of the integration property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getIntegration() {
      return integration;
    }
    
    /**
     * Sets the value of the integration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setIntegration(Object value) {
      this.integration = value;
    }
    
    /**
     * Gets the value of the activityDefinition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the activityDefinition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActivityDefinition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getActivityDefinition() {
      // Created lazily, so an empty UIMetadata element yields size 0 and not a null list.
      if (activityDefinition == null) {
        activityDefinition = new ArrayList<Object>();
      }
      return this.activityDefinition;
    }
    
  }
  
}

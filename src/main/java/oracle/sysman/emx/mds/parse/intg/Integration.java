/*
 * Maps the XML of a plug-in's custom UI integration document onto a tree of objects that JAXB
 * fills when MpCuiUtil.parseIntegrationStream unmarshals it. That context is built from
 * Integration alone, so JAXB finds each nested type here by following these fields, and a new
 * element type is bound only once a field of a reachable class refers to it. The root holds three
 * optional sections, each wrapping lists of repeated child elements, and trains nest one level
 * deeper through StepActivities. Access is by field, so JAXB writes the fields directly and the
 * getters take no part in reading.
 */
package oracle.sysman.emx.mds.parse.intg;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The integration metadata of a plug-in's custom UI (the INTEGRATION file of its MPCUI content):
 * the MPCUI framework version it is written for, its activities (regions, pages, trains and their
 * steps, dialogs), the JavaScript libraries that hold them and its CSS files. Bound with JAXB:
 * each element is named as its class, each value is an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Integration")
public class Integration
{
  /**
   * Null when the document has no Activities element, and the same holds for jsLibraries and
   * cssFiles, so a caller must check each section before walking it.
   */
  @XmlElement(name = "Activities")
  protected Activities activities;
  @XmlElement(name = "JsLibraries")
  protected JsLibraries jsLibraries;
  @XmlElement(name = "CssFiles")
  protected CssFiles cssFiles;
  /**
   * An attribute without a name binds to the attribute spelled as its field, here metadataType, so
   * renaming any such field here changes which XML attribute it reads.
   */
  @XmlAttribute
  protected String metadataType;
  /**
   * The one value that MpCuiHomeManager takes from a parsed document, returned as the version of a
   * registration; it stays null when the attribute is absent.
   */
  @XmlAttribute
  protected String version;
  @XmlAttribute
  protected String mpcuiLibVersion;

  public Activities getActivities()
  {
    return activities;
  }

  public JsLibraries getJsLibraries()
  {
    return jsLibraries;
  }

  public CssFiles getCssFiles()
  {
    return cssFiles;
  }

  public String getMetadataType()
  {
    return metadataType;
  }

  public String getVersion()
  {
    return version;
  }

  public String getMpcuiLibVersion()
  {
    return mpcuiLibVersion;
  }

  /** The activities of the plug-in's UI, each with the classes of its view and controller. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class Activities
  {
    /**
     * Each list starts empty and JAXB adds one entry per matching child element, in document
     * order, so a section with no such children yields an empty list rather than null.
     */
    @XmlElement(name = "RegionActivityDef")
    protected List<RegionActivityDef> regionActivityDef = new ArrayList<RegionActivityDef>();
    @XmlElement(name = "PageActivityDef")
    protected List<PageActivityDef> pageActivityDef = new ArrayList<PageActivityDef>();
    @XmlElement(name = "TrainActivityDef")
    protected List<TrainActivityDef> trainActivityDef = new ArrayList<TrainActivityDef>();
    @XmlElement(name = "DialogActivityDef")
    protected List<DialogActivityDef> dialogActivityDef = new ArrayList<DialogActivityDef>();

    public List<RegionActivityDef> getRegionActivityDef()
    {
      // Hands out the live list, not a copy, as do the other list getters here; adding or removing
      // entries changes the parsed tree that every holder of this object sees.
      return regionActivityDef;
    }

    public List<PageActivityDef> getPageActivityDef()
    {
      return pageActivityDef;
    }

    public List<TrainActivityDef> getTrainActivityDef()
    {
      return trainActivityDef;
    }

    public List<DialogActivityDef> getDialogActivityDef()
    {
      return dialogActivityDef;
    }

    /**
     * Static nested classes with no declared constructor keep the implicit no-argument constructor
     * that JAXB needs to create them; a non-static inner class or an added constructor with
     * parameters would stop JAXB from building it.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class RegionActivityDef
    {
      @XmlAttribute
      protected String id;
      @XmlAttribute
      protected String regionClass;
      @XmlAttribute
      protected String regionControllerClass;

      public String getId()
      {
        return id;
      }

      public String getRegionClass()
      {
        return regionClass;
      }

      public String getRegionControllerClass()
      {
        return regionControllerClass;
      }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PageActivityDef
    {
      @XmlAttribute
      protected String id;
      @XmlAttribute
      protected String pageClass;
      @XmlAttribute
      protected String pageControllerClass;

      public String getId()
      {
        return id;
      }

      public String getPageClass()
      {
        return pageClass;
      }

      public String getPageControllerClass()
      {
        return pageControllerClass;
      }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TrainActivityDef
    {
      /**
       * Unlike the lists, this wrapper is null when the train has no StepActivities element, so
       * the steps of such a train are reached only after a null check.
       */
      @XmlElement(name = "StepActivities")
      protected StepActivities stepActivities;
      @XmlAttribute
      protected String id;
      @XmlAttribute
      protected String trainClass;
      @XmlAttribute
      protected String trainControllerClass;

      public StepActivities getStepActivities()
      {
        return stepActivities;
      }

      public String getId()
      {
        return id;
      }

      public String getTrainClass()
      {
        return trainClass;
      }

      public String getTrainControllerClass()
      {
        return trainControllerClass;
      }

      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "")
      public static class StepActivities
      {
        /**
         * Each TrainStepActivityDef element becomes one step in document order, and a step binds
         * the same three attributes, id, pageClass and pageControllerClass, as a page activity.
         */
        @XmlElement(name = "TrainStepActivityDef")
        protected List<TrainStepActivityDef> trainStepActivityDef = new ArrayList<TrainStepActivityDef>();

        public List<TrainStepActivityDef> getTrainStepActivityDef()
        {
          return trainStepActivityDef;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class TrainStepActivityDef
        {
          @XmlAttribute
          protected String id;
          @XmlAttribute
          protected String pageClass;
          @XmlAttribute
          protected String pageControllerClass;

          public String getId()
          {
            return id;
          }

          public String getPageClass()
          {
            return pageClass;
          }

          public String getPageControllerClass()
          {
            return pageControllerClass;
          }
        }
      }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DialogActivityDef
    {
      @XmlAttribute
      protected String id;
      @XmlAttribute
      protected String dialogClass;
      @XmlAttribute
      protected String dialogControllerClass;

      public String getId()
      {
        return id;
      }

      public String getDialogClass()
      {
        return dialogClass;
      }

      public String getDialogControllerClass()
      {
        return dialogControllerClass;
      }
    }
  }

  /** The JavaScript libraries of the plug-in: the paths, modules and shims each adds. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class JsLibraries
  {
    /**
     * One JsLibrary per child element in document order; within each library its paths, modules
     * and shims collect in their own lists the same way.
     */
    @XmlElement(name = "JsLibrary")
    protected List<JsLibrary> jsLibrary = new ArrayList<JsLibrary>();

    public List<JsLibrary> getJsLibrary()
    {
      return jsLibrary;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class JsLibrary
    {
      @XmlElement(name = "JsPath")
      protected List<JsPath> jsPath = new ArrayList<JsPath>();
      @XmlElement(name = "JsModule")
      protected List<JsModule> jsModule = new ArrayList<JsModule>();
      @XmlElement(name = "JsShim")
      protected List<JsShim> jsShim = new ArrayList<JsShim>();
      @XmlAttribute
      protected String id;
      /**
       * A Boolean, not a boolean, so an absent attribute stays null and stays distinct from an
       * explicit false until isIsDefault folds both to false.
       */
      @XmlAttribute
      protected Boolean isDefault;

      public List<JsPath> getJsPath()
      {
        return jsPath;
      }

      public List<JsModule> getJsModule()
      {
        return jsModule;
      }

      public List<JsShim> getJsShim()
      {
        return jsShim;
      }

      public String getId()
      {
        return id;
      }

      /** False when the library does not say. */
      public boolean isIsDefault()
      {
        // The null test comes first because unboxing a null Boolean throws NullPointerException;
        // for example isDefault="true" gives true, while a missing attribute or "false" gives
        // false.
        return isDefault != null && isDefault.booleanValue();
      }

      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "")
      public static class JsPath
      {
        @XmlAttribute
        protected String path;
        @XmlAttribute
        protected String activityId;

        public String getPath()
        {
          return path;
        }

        public String getActivityId()
        {
          return activityId;
        }
      }

      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "")
      public static class JsModule
      {
        @XmlAttribute
        protected String module;

        public String getModule()
        {
          return module;
        }
      }

      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "")
      public static class JsShim
      {
        @XmlAttribute
        protected String name;
        @XmlAttribute
        protected String deps;
        @XmlAttribute
        protected String exports;

        public String getName()
        {
          return name;
        }

        /** The modules it depends on, separated by commas. */
        public String getDeps()
        {
          // Returns the attribute as written, with no splitting or trimming, so a caller must
          // split the comma-separated list itself.
          return deps;
        }

        public String getExports()
        {
          return exports;
        }
      }
    }
  }

  /** The plug-in's own CSS files, by id. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class CssFiles
  {
    /**
     * Empty, not null, when the section has no CssFile elements; only the id attribute of each
     * file is bound.
     */
    @XmlElement(name = "CssFile")
    protected List<CssFile> cssFile = new ArrayList<CssFile>();

    public List<CssFile> getCssFile()
    {
      return cssFile;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class CssFile
    {
      @XmlAttribute
      protected String id;

      public String getId()
      {
        return id;
      }
    }
  }
}

/*
 * Declares accessors for a UI metadata element: hidden and embeddable flags as strings, optional
 * interview and execution tracking UI content, a resource bundle, step level status UIs and a
 * display info section.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public abstract interface UIMetadataType
{
  public abstract void setHidden(String paramString);
  
  public abstract String getHidden();
  
  public abstract void setEmbeddable(String paramString);
  
  public abstract String getEmbeddable();
  
  public abstract void setInterviewUI(UIContentType paramUIContentType);
  
  public abstract UIContentType getInterviewUI();
  
  public abstract void setExecutionTrackingUI(UIContentType paramUIContentType);
  
  public abstract UIContentType getExecutionTrackingUI();
  
  public abstract void setResource(ResourceBundleType paramResourceBundleType);
  
  public abstract ResourceBundleType getResource();
  
  public abstract void setStepLevelStatusUIs(StepLevelStatusUIsType paramStepLevelStatusUIsType);
  
  public abstract StepLevelStatusUIsType getStepLevelStatusUIs();
  
  public abstract void setDisplayInfo(DisplayInfoSectionType paramDisplayInfoSectionType);
  
  public abstract DisplayInfoSectionType getDisplayInfo();
  
  /**
   * Container whose only content is the repeating stepStatusUI child, exposed as a raw List.
   */
  public static abstract interface StepLevelStatusUIsType
  {
    public abstract List getStepStatusUI();
  }
}

/*
 * Models one node in a tree of procedure steps for a run display. A node holds the step, its
 * number, name, status, break-point data, links, state and elapsed time, plus links to a parent
 * node and to child nodes. addChildNode and setParent are separate, so a caller building the tree
 * must set both sides. getInlineStyle and getImage derive rendering values from the break flag,
 * the children and the status.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;

public class InstanceStepData
{

    private Step step;
    private String stepNum;
    private String stepName;
    /**
     * New nodes start as SCHEDULED, so getImage returns "" until the status changes.
     */
    private Status status = Status.SCHEDULED;
    private String imageIcon = null;
    private String jobLink;
    private String stepStatusLink;
    private boolean breakAfter;
    private Phase phase;
    private String execId = null;
    /**
     * Defaults to true, unlike the other flags.
     */
    private boolean runDetailsPage = true;
    private Step breakPoint;
    private String latestStepName;
    private String breakPointConditionName;
    private Status breakPointStatus = null;
    private InstanceStepData parent = null;
    /**
     * Stays null until the first addChildNode call, so getChildren returns null rather than an
     * empty list for a leaf.
     */
    private List<InstanceStepData> children = null;
    private StepState stepState = null;
    private String statusText = null;
    private Step parentStep = null;
    private String timeElapsed = null;
    private String description = null;
    private boolean selected = false;

    public InstanceStepData()
    {
    }

    public String getStatusText()
    {
        return statusText;
    }

    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }

    public boolean isBreakAfter()
    {
        return breakAfter;
    }

    public void setBreakAfter(boolean breakAfter)
    {
        this.breakAfter = breakAfter;
    }

    public Step getBreakPoint()
    {
        return breakPoint;
    }

    public void setBreakPoint(Step breakPoint)
    {
        this.breakPoint = breakPoint;
    }

    public String getBreakPointConditionName()
    {
        return breakPointConditionName;
    }

    public void setBreakPointConditionName(String breakPointConditionName)
    {
        this.breakPointConditionName = breakPointConditionName;
    }

    public String getJobLink()
    {
        return jobLink;
    }

    public void setJobLink(String jobLink)
    {
        this.jobLink = jobLink;
    }

    public String getLatestStepName()
    {
        return latestStepName;
    }

    public void setLatestStepName(String latestStepName)
    {
        this.latestStepName = latestStepName;
    }

    public Phase getPhase()
    {
        return phase;
    }

    public void setPhase(Phase phase)
    {
        this.phase = phase;
    }

    public Status getStatus()
    {
        return status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public String getStepName()
    {
        return stepName;
    }

    public void setStepName(String stepName)
    {
        this.stepName = stepName;
    }

    public String getStepNum()
    {
        return stepNum;
    }

    public void setStepNum(String stepNum)
    {
        this.stepNum = stepNum;
    }

    public String getStepStatusLink()
    {
        return stepStatusLink;
    }

    public void setStepStatusLink(String stepStatusLink)
    {
        this.stepStatusLink = stepStatusLink;
    }

    public List<InstanceStepData> getChildren()
    {
        return children;
    }

    /**
     * Appends children in call order and allows duplicates. It does not set the child's parent;
     * call setParent on the child as well.
     */
    public void addChildNode(InstanceStepData stepData)
    {
        if (children == null)
        {
            children = new ArrayList<InstanceStepData>();
        }
        children.add(stepData);
    }

    public Step getStep()
    {
        return step;
    }

    public void setStep(Step step)
    {
        this.step = step;
    }

    public StepState getStepState()
    {
        return stepState;
    }

    public void setStepState(StepState stepState)
    {
        this.stepState = stepState;
    }
    
    /**
     * Draws a red bottom border when this node breaks after and either has no children or its last
     * child does not break after. When the last child breaks after, the child's row carries the
     * line instead, so the border appears once under the group. For example, breakAfter true with
     * children a and b, where b.breakAfter is true, gives "".
     */
    public String getInlineStyle()
    {
        String style = "";

        if (this.breakAfter && (((this.getChildren() == null) || (this.getChildren().size() <= 0))  ||
            !this.getChildren().get(this.getChildren().size()-1).breakAfter))
        {
          style = "border-bottom-width:2px;border-bottom-style:solid;border-bottom-color:red";
        } 
        
        return style;
    }

    /**
     * Only COMPLETED, EXECUTING and FAILED map to icons. Any other status, including the initial
     * SCHEDULED, gives "". A null status also gives "", because equals is called on the constants.
     */
    public String getImage()
    {
        if (Status.COMPLETED.equals(this.status))
        {
            return "/images/processCheck.gif";
        }
        else if (Status.EXECUTING.equals(this.status))
        {
            return "/images/process_animation.gif";
        }
        else if (Status.FAILED.equals(this.status))
        {
            return "/images/error16.gif";
        }

        return "";
    }

    public Status getBreakPointStatus()
    {
        return breakPointStatus;
    }

    public void setBreakPointStatus(Status breakPointStatus)
    {
        this.breakPointStatus = breakPointStatus;
    }

    public Step getParentStep()
    {
        return parentStep;
    }

    public void setParentStep(Step parentStep)
    {
        this.parentStep = parentStep;
    }

    public InstanceStepData getParent()
    {
        return parent;
    }

    public void setParent(InstanceStepData parent)
    {
        this.parent = parent;
    }

  /**
   * Stored display text; it is not computed from the step state here.
   */
  public void setTimeElapsed(String timeElapsed)
  {
    this.timeElapsed = timeElapsed;
  }
  
  public String getTimeElapsed()
  {
    return timeElapsed;
  }

  /**
   * Separate from getImage: this value is stored as given and is not derived from the status.
   */
  public void setImageIcon(String imageIcon)
  {
    this.imageIcon = imageIcon;
  }

  public String getImageIcon()
  {
    return imageIcon;
  }

  public void setExecId(String execId)
  {
    this.execId = execId;
  }

  public String getExecId()
  {
    return execId;
  }

  public void setRunDetailsPage(boolean runDetailsPage)
  {
    this.runDetailsPage = runDetailsPage;
  }

  public boolean isRunDetailsPage()
  {
    return runDetailsPage;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }
}

package oracle.sysman.emai.view.mds.purge;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.mds.purge.LabelInfo;

/**
 * Wrapper class around LabelInfo to provide additional
 * useful methods.
 */
public class LabelInfoWrapper
{
  public LabelInfoWrapper(LabelInfo label)
  {
    mLabel = label;
  }

  public String getName()
  {
    return mLabel.getName();
  }

  public String getDescription()
  {
    return mLabel.getDescription();
  }

  public String getCreationTime()
  {
    // The formatted string is cached, so later changes to the client locale do not reformat it.
    if (mCreationTime == null)
    {
      long creationTimeInMillis = mLabel.getCreationTime();
      // A creation time of zero is treated as unknown and shown as an empty string.
      if (creationTimeInMillis == 0)
      {
        mCreationTime = "";
      }
      else
      {
        Locale locale = NLSUtil.getClientLocale();

        DateFormat formatter = new SimpleDateFormat("d MMM yyyy HH:mm z", locale);
        Date date = new Date(creationTimeInMillis);
        mCreationTime = formatter.format(date);
      }
    }
    return mCreationTime;
  }

  public String getAge()
  {
    // The age is computed once against the clock at first call and then cached, so it does not
    // advance on later calls.
    if (mAge == null)
    {
      long creationTimeInMillis = mLabel.getCreationTime();
      if (creationTimeInMillis == 0)
      {
        mAge = "";
      }
      else
      {
        long currentTime = System.currentTimeMillis();
        long ageInMillis = currentTime - creationTimeInMillis;
        // Integer division truncates each unit, so 90,061,000 ms gives 90,061 s, then 1,501 min,
        // so 1 minute, then 25 h, so 1 hour and 1 day.
        long remaining = ageInMillis / 1000;
        remaining /= 60;
        long minutes = remaining % 60;
        remaining /= 60;
        long hours = remaining % 24;
        remaining /= 24;
        long days = remaining;

        String dayUnit = getResourceBundle().getString("DAYS_SHORT");
        String hrUnit  = getResourceBundle().getString("HOURS_SHORT");
        String minUnit = getResourceBundle().getString("MINUTES_SHORT");

        mAge = "" + days + " " + dayUnit + ", " + hours + " " + hrUnit + ", " + minutes + " " + minUnit;
      }
    }
    return mAge;
  }

  public boolean getSandboxAssociation()
  {
    return mLabel.getSandboxAssociation();
  }

  public boolean getIsDeploymentLabel()
  {
    return mLabel.getIsDeploymentLabel();
  }

  public boolean getSelectedForDeletion()
  {
    // If the label has sandbox association then it's not allowed
    // to be selected for deletion and so is disabled outright.  We
    // don't show this distinction in the wrapper class because the caller
    // doesn't want to have to remember which labels should and shouldn't
    // be selected for deletion in order to display the rows in the table.
    if (getSandboxAssociation())
    {
      // This overwrites any earlier setSelectedForDeletion call, so a label with sandbox
      // association can never report selected.
      mSelectedForDeletion = false;
    }

    // Similarly, deployment labels are allowed to be selected for deletion
    // but it should default to being unchecked at all times except when the
    // user explicitly selects the label.
    else if (getIsDeploymentLabel())
    {
      // Once any setter call has flipped this flag, a deployment label keeps whatever the user
      // chose; until then it always reads unchecked.
      if (! mDeploymentLabelDefaultSelection)
      {
        mSelectedForDeletion = false;
      }
    }

    return mSelectedForDeletion;
  }

  public void setSelectedForDeletion(boolean delete)
  {
    // The first explicit choice on a deployment label switches off its forced-unchecked default
    // for the rest of this wrapper's life.
    if (getIsDeploymentLabel())
    {
      if (! mDeploymentLabelDefaultSelection)
      {
        mDeploymentLabelDefaultSelection = true;
      }
    }
      
    mSelectedForDeletion = delete;
  }

  public String getSingleSBName()
  {
    // The sandbox array is fetched lazily and shared by the three sandbox accessors.
    if (mSandboxes == null)
    {
      mSandboxes = mLabel.getSandboxes();
      if (mSandboxes == null)
        mSandboxes = new String[0];
    }

    return (mSandboxes.length > 0) ? mSandboxes[0] : null;
  }

  public boolean getHasMultipleSB()
  {
    if (mSandboxes == null)
    {
      mSandboxes = mLabel.getSandboxes();
    }

    if (mSandboxes == null)
    {
      return false;
    }

    return (mSandboxes.length > 1);
  }

  public List<String> getSandboxes()
  {
    if (mSandboxes == null)
    {
      mSandboxes = mLabel.getSandboxes();
      // Null here is passed on to the caller, unlike in getSingleSBName.
      if (mSandboxes == null)
        return null;
    }

    ArrayList<String> list = new ArrayList<String>();
    for (int i=0; i<mSandboxes.length; i++)
      list.add(mSandboxes[i]);
    return list;
  }

  private ResourceBundle getResourceBundle()
  {
    // The bundle is looked up once, with the client locale current at first use.
    if (mRb == null)
    {
      Locale locale = NLSUtil.getClientLocale();
      mRb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.purge.PurgeLabelsMsg",locale);
    }
    return mRb;
  }

  private boolean mSelectedForDeletion = true;
  private LabelInfo mLabel;
  private boolean mDeploymentLabelDefaultSelection = false;
  private String[] mSandboxes;
  private String mCreationTime;
  private String mAge;
  private ResourceBundle mRb;
}

/*
 * Loads every job type from the repository into the inherited list model and wraps each one in an
 * adapter that can swap its name and description for localized text. One adapter is backed by
 * repository JobTypeData; the other has only a name and no description or GUID. Each getInstance
 * call builds a new bean and reads the repository again. translateProperty must be called with the
 * request before the translated getters return localized text; until then they return the raw
 * values.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.JobTypeData;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectListAdapter;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

import org.apache.log4j.Category;

public class JobTypesTableBean extends DataObjectListAdapter
{
  private static final Category LOGGER = Category.getInstance(JobTypesTableBean.class);
  
  static public interface JobTypeDataUI
  {
    String getTypeName();
    String getDescription();
    String getGUID();
    String getTranslatedTypeName();
    void translateTypeName(HttpServletRequest request);
  }

  /**
   * Wraps a job type known only by name; its description is always "".
   */
  public static class JobTypeDataUINonRegistered implements JobTypeDataUI
  {
    private final String name;
    private String  translatedTypeName;
    
    JobTypeDataUINonRegistered(String name)
    {
      this.name = name;
    }

    @Override
    public String getTypeName()
    {
      return name;
    }

    @Override
    public String getDescription()
    {
      return "";
    }
    
    @Override
    public String getTranslatedTypeName()
    {
      if (translatedTypeName != null)
      {
        return translatedTypeName;
      }
      
      return getTypeName();
    }

    // Translate the job type name here on client side.
    @Override
    public void translateTypeName(HttpServletRequest request)
    {
      String defTypeName = getTypeName();
      // A translatable name yields both the resource bundle and the resource id; any other name
      // goes through the standard job type label lookup.
      if (PAUtil.getIsTranslateable(defTypeName))
      {
        String resourceID = PAUtil.getResourceID(defTypeName);
        String resourceBundle = PAUtil.getResourceBundle(defTypeName);
        translatedTypeName = PAUtil.translate(request, resourceBundle, resourceID);
      }
      else
      {
        translatedTypeName = JobUIUtil.getLocalizedJobTypeLabel(request, defTypeName);
      }
    }

    @Override
    public String getGUID()
    {
      // Logs an error but still returns the name, so callers do not get null.
      LOGGER.error("Assertion failed: getGUID should not be called for non-registered job types!");
      return name;
    }
  }
  
  public static class JobTypeDataUINormal implements JobTypeDataUI
  {
    private final JobTypeData data;
    private String translatedDesc = null;
    private String translatedTypeName = null;
    
    JobTypeDataUINormal(JobTypeData data)
    {
      this.data = data;
    }

    @Override
    public String getTypeName()
    {
      return data.getJobType();
    }
    
    @Override
    public String getTranslatedTypeName()
    {
      if (translatedTypeName != null)
      {
        return translatedTypeName;
      }
      return getTypeName();
    }
    
    public String getTranslatedDescription()
    {
      if (translatedDesc != null)
      {
        return translatedDesc;
      }
      
      return getDescription();
    }

    @Override
    public String getDescription()
    {
      return data.getDescription();
    }

    @Override
    public void translateTypeName(HttpServletRequest request)
    {
      String nameNlsid = data.getNameNlsid();
      if (PAUtil.getIsTranslateable(nameNlsid))
      {
        String resourceID = PAUtil.getResourceID(nameNlsid);
        // A bundle stored with the job type takes priority over the one derived from the id.
        String resourceBundle = data.getResourceBundle() != null ? data.getResourceBundle() : PAUtil.getResourceBundle(nameNlsid);
        translatedTypeName = PAUtil.translate(request,resourceBundle, resourceID);
      }
      else
      {
        translatedTypeName = JobUIUtil.getLocalizedJobTypeLabel(request, data.getName());
      }
    }

    public void translateDescription(HttpServletRequest request)
    {
      String descNlsid = data.getDescNlsid();
      if (PAUtil.getIsTranslateable(descNlsid))
      {
        String resourceID = PAUtil.getResourceID(descNlsid);
        String resourceBundle = data.getResourceBundle() != null ? data.getResourceBundle() : PAUtil.getResourceBundle(descNlsid);
        translatedDesc = PAUtil.translate(request, resourceBundle, resourceID);
      }
      else
      {
        // Without a translatable id the raw description is kept.
        translatedDesc = getDescription();
      }
    }

    @Override
    public String getGUID()
    {
      return data.getGUID();
    }
    
    public JobTypeData getJobTypeDataNotForUI()
    {
      return data;
    }
  }

  public static JobTypeDataUI getJobTypeDataUI(String jobTypeGUID) 
    throws SQLException
  {
    JobTypeData data = PAFDataSource.instance().getJobType(jobTypeGUID);
    return new JobTypeDataUINormal(data);
  }

  public static JobTypeDataUI getJobTypeDataUIByName(String jobTypeName)
    throws SQLException
  {
    JobTypeData data = PAFDataSource.instance().getJobTypeByName(jobTypeName);
    return new JobTypeDataUINormal(data);
  }

  /**
   * Returns a new instance each time, so each call reads the job types from the repository again.
   */
  public static JobTypesTableBean getInstance()
  {
    return new JobTypesTableBean();
  }
  
  private JobTypesTableBean() {
    refreshTableData();
  }
  
  private void refreshTableData()
  {
    // Cleared first so that a reload does not duplicate rows. If the query fails, the exception
    // comes before the loop and the list stays empty, with only a log entry.
    myList.clear();
    
    try 
    {
      List<JobTypeData> jobTypeList = PAFDataSource.instance().getAllJobTypes();
      for (JobTypeData jobTypeData : jobTypeList)
      {
        myList.add(new JobTypeDataUINormal(jobTypeData));
      }
    }
    catch (SQLException e) 
    {
      LOGGER.error("Failed to load job types from the repository", e);
    }
  }

  public void translateProperty(HttpServletRequest request)
  {
    for (Object curr : myList)
    {
      // Only repository-backed entries are translated; other entries are skipped.
      if (curr instanceof JobTypeDataUINormal)
      {
        JobTypeDataUINormal currJobType = (JobTypeDataUINormal) curr;
        currJobType.translateDescription(request);
        currJobType.translateTypeName(request);
      }
    }
  }
  
  public JobTypeDataUI getJobType(int index) 
  {
    // Out-of-range indexes fail as in List.get.
    return (JobTypeDataUI) myList.get(index);
  }
}

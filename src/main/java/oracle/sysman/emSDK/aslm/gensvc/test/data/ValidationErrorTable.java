/*
 * Turns the errors carried by a ValidationException into a table for display. The constructor
 * first scans every error to decide which optional columns (property, user action, beacon, metric)
 * are needed. It then assigns labels and column kinds in a fixed order after the always-present
 * error column, fills one row per error, and finally passes itself to TableUtils.prepTableData.
 * The overridden TableDescriptor getters return the arrays built here, and getTableBean returns
 * the bean prepared from them.
 */
package oracle.sysman.emSDK.aslm.gensvc.test.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MetadataUtil;
import oracle.sysman.emSDK.aslm.gensvc.test.util.ValidationException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.chronos.data.TableDescriptor;
import oracle.sysman.eml.gensvc.test.util.validation.ValidationError;
import oracle.sysman.eml.gensvc.view.data.ui.TableUtils;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

public class ValidationErrorTable extends TableDescriptor
{
  private Object[][] data;
  private String[] labels;
  private int[] types;
  private TableUtils table = new TableUtils();

  /**
   * These are the column kinds. Their switch cases appear in this same order and fall through,
   * which fixes the column order as error, property, step, beacon, metric.
   */
  private static final int ERROR = 1;
  private static final int PROPERTY = 2;
  private static final int STEP = 3;
  private static final int BEACON = 4;
  private static final int METRIC = 5;

  public ValidationErrorTable(ValidationException ex,
                              HttpServletRequest request)
  {
    super();
    // The map may be null. In that case the beacon column is never enabled, so the map lookup in
    // the BEACON case is never reached with a null map.
    HashMap beaconIdNameMap = ex.getBeaconMap();
    ResourceBundle bundle = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
    ResourceBundle propBundle = null;

    if (ex.getMetadata() != null)
    {
      propBundle = NLSUtil.getBundle(ex.getMetadata().getResourceBundle(), request);
    }


    boolean useBeacon = false;
    boolean useProperty = false;
    boolean useStep = false;
    boolean useMetric = false;
    // Starts at 1 for the error column, which every table has.
    int numCols = 1;
    ValidationError[] errors = ex.getErrors();
    ValidationError error;

    // determine if we need to use certain optional/conditional
    // columns in the table and determine column count
    for (int i = 0; i < errors.length; i++)
    {
      error =  errors[i];
      // Each flag is set at most once, so an optional column counts once however many errors use
      // it. For example, three errors that each have a property add one column, not three.
      if (!useBeacon && error.getBeaconId() != null && beaconIdNameMap != null)
      {
        useBeacon = true;
        numCols++;
      }
      if (!useProperty && error.getProperty() != null)
      {
        useProperty = true;
        numCols++;
      }
      if (!useStep && error.getStep() != null)
      {
        useStep = true;
        numCols++;
      }
      if (!useMetric && error.getMetric() != null)
      {
        useMetric = true;
        numCols++;
      }
    }

    // intialize the arrays
    types = new int[numCols];
    Arrays.fill(types, 0);
    int[] columns = new int[numCols];
    labels = new String[numCols];

    // set the table labels depending on if we will use the optional/conditional
    // columns
    labels[0] = bundle.getString("ERROR");
    columns[0] = ERROR;

    // Each pass starts at the case for the previous column's kind and falls through to the next
    // enabled kind. Example with only beacon and metric used, so numCols is 3: at i=1 the ERROR
    // case falls past PROPERTY and STEP and picks BEACON; at i=2 the BEACON case picks METRIC.
    for (int i = 1; i < numCols; i++)
    {
      switch(columns[i-1])
      {
        case ERROR:
          if (useProperty)
          {
            labels[i] = bundle.getString("PROPERTY");
            columns[i] = PROPERTY;
            break;
          }
        case PROPERTY:
          if (useStep)
          {
            labels[i] = bundle.getString("USER_ACTION");
            columns[i] = STEP;
           break;
          }
        case STEP:
          if (useBeacon)
          {
            labels[i] = bundle.getString("BEACON");
            columns[i] = BEACON;
            break;
          }
        case BEACON:
          if (useMetric)
          {
            labels[i] = bundle.getString("METRIC");
            columns[i] = METRIC;
          }
        // The METRIC branch has no break of its own and ends here.
        default:
          break;
      }
    }

    // populate the table
    String value, bcnName;
    // With no errors there are zero rows, and only the error column is labelled.
    data = new Object[errors.length][numCols];
    for (int i = 0; i < errors.length; i++)
    {
      error = errors[i];
      for (int j = 0; j < numCols; j++)
      {
        value = null;
        switch(columns[j])
        {
          case ERROR:
            // return the string version of the error
            value = error.toString(request);
            break;
          case PROPERTY:
            // get localized property name
            value = MetadataUtil.getPropertyNameForDisplay(error.getProperty(),
                                                           propBundle);
            break;
          case STEP:
            TransactionData.Step step = error.getStep();
            if (step != null)
              value = step.getName();
            break;
          case BEACON:
            // get the beaconId and replace with beacon name
            // if there is one
            value = error.getBeaconId();
            // Replaces the id with the beacon's name when the map has one. Otherwise the raw id is
            // shown.
            bcnName = (String)beaconIdNameMap.get(value);
            if (bcnName != null)
              value = bcnName;
            break;
          case METRIC:
              value = error.getMetric();
          default:
            break;
        }
        // Missing values become empty strings, so no cell is ever null.
        if (value == null)
          data[i][j] = "";
        else
          data[i][j] = (Object)value;
      }
    }

    // Runs last, after data, labels and types are set, because it receives this descriptor, whose
    // getters return those arrays.
    table.prepTableData(this);
  }

  public UINode getTableBean()
  {
    return table.getTableBean();
  }


  //********** METHODS INHERITED FROM TableDescriptor ************

  public Object[][] getData()
  {
    return data;
  }

  public String[] getColLabels()
  {
    return labels;
  }

  public int[] getColTypes()
  {
    return types;
  }

  /**
   * Column headers are not offered as sortable.
   */
  public boolean getShowSortableHeader()
  {
    return false;
  }

  public int getBlockSize()
  {
    return 1000;
  }

}

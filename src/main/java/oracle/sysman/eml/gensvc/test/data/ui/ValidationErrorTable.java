/*
 * Builds a table of the validation errors carried in an exception, one row per error, for display
 * in a request's UI. The constructor does all the work in three passes. It scans the errors to
 * find which optional columns any of them needs, then fixes those columns in a set order behind a
 * leading Error column, then fills every cell with a display string. It ends by handing itself to
 * a table helper, whose bean getTableBean later returns; the other getters only expose the arrays
 * built here.
 */
package oracle.sysman.eml.gensvc.test.data.ui;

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

/**
 * ValidationErrorTable
 * ================
 * Renders a table consisting
 * of the validation errors
 * carried by a ValidationException.
 */
public class ValidationErrorTable extends TableDescriptor{
  /**
   * One row per error and one column per entry in labels; every cell holds a String, never null.
   */
  private Object[][] data;
  private String[] labels;
  private int[] types;
  private TableUtils table = new TableUtils();

  //Column identifiers
  private static final int ERROR = 1;
  private static final int PROPERTY = 2;
  private static final int STEP = 3;
  private static final int BEACON = 4;
  private static final int METRIC = 5;

  public ValidationErrorTable(ValidationException ex,HttpServletRequest request) {
    //Map of beacon ids -> display names
    HashMap beaconIdNameMap = ex.getBeaconMap();
    // Headers come from the gensvc bundle chosen for this request. Property names below are looked
    // up in the bundle named by the exception's metadata, and that bundle stays null when there is
    // no metadata.
    ResourceBundle bundle = NLSUtil.getBundle(GensvcResourceBundle.class.getName(),request);
    ResourceBundle propBundle = null;
    if (ex.getMetadata() != null) {
      propBundle = NLSUtil.getBundle(ex.getMetadata().getResourceBundle(), request);
    }
    boolean useBeacon = false;
    boolean useProperty = false;
    boolean useStep = false;
    boolean useMetric = false;
    //At this point, we know atleast one of the columns
    //will be used.
    int numCols = 1;
    ValidationError[] errors = ex.getErrors();
    for (int i=0;i<errors.length;i++) {
      ValidationError error = errors[i];
      // A beacon column is added only when a beacon-name map exists, so the map lookup in the fill
      // loop never runs against a null map. Each flag is set at most once, so numCols ends as 1
      // plus the number of optional columns in use.
      if (!useBeacon && error.getBeaconId() != null && beaconIdNameMap!= null) {
        useBeacon = true;
        ++numCols;
      }
      if (!useProperty && error.getProperty() != null) {
        useProperty = true;
        ++numCols;
      }
      if (!useStep && error.getStep() != null) {
        useStep = true;
        ++numCols;
      }
      if (!useMetric && error.getMetric() != null) {
        useMetric = true;
        ++numCols;
      }
    }

    //Default all columns to string
    types = new int[numCols];
    Arrays.fill(types,0);

    int[] columns = new int[numCols];
    //Determine ordering of columns
    labels = new String[numCols];
    //First column will be an Error, always.
    labels[0] = bundle.getString("ERROR");
    columns[0] = ERROR;
    for (int i = 1; i < numCols; i++) {
      // Fall-through walks the fixed order Property, Step, Beacon, Metric, starting just after the
      // previous column, until it meets an enabled one. With only Step and Metric in use, numCols
      // is 3. Slot 1 starts at ERROR, skips Property and takes STEP; slot 2 starts at STEP, skips
      // Beacon and takes METRIC.
      switch (columns[i-1]) {
        case ERROR :
          if (useProperty) {
            labels[i] = bundle.getString("PROPERTY");
            columns[i] = PROPERTY;
            break;
          }
        case PROPERTY :
          if (useStep) {
            labels[i] = bundle.getString("USER_ACTION");
            columns[i] = STEP;
            break;
          }
        case STEP :
          if (useBeacon) {
            labels[i] = bundle.getString("BEACON");
            columns[i] = BEACON;
            break;
          }
        case BEACON :
          if (useMetric) {
            labels[i] = bundle.getString("METRIC");
            columns[i] = METRIC;
            break;
          }
        default :
      }
    }

    // With no errors, numCols stays 1, so the table has only the Error header and zero rows.
    data = new Object[errors.length][numCols];
    for (int i = 0; i < errors.length; i++) {
      ValidationError error = errors[i];
      for (int j = 0; j < numCols; j++) {
        String value = null;
        switch (columns[j]) {
          case ERROR :
            value = error.toString(request);
            break;
          case PROPERTY :
            value = MetadataUtil.getPropertyNameForDisplay(error.getProperty(), propBundle);
            break;
          case STEP :
            TransactionData.Step step = error.getStep();
            if (step != null) {
              value = step.getName();
            }
            break;
          case BEACON :
            value = error.getBeaconId();
            // Shows the beacon's display name when the map has one, else the raw id; an error
            // without a beacon id gives null here and an empty cell below.
            String bcnName = (String)beaconIdNameMap.get(value);
            if (bcnName != null) {
              value = bcnName;
            }
            break;
          case METRIC :
            value = error.getMetric();
            break;

          default :
        }
        if (value == null) {
          data[i][j] = "";   //NOT NULL!
        }
        else {
          data[i][j] = value;
        }
      }
    }
    // Runs last, so the data, labels and types this descriptor exposes are all set when the helper
    // receives it.
    table.prepTableData(this);
  }

  /**
   * Returns tableBean to be used
   * for table display..
   */
  public UINode getTableBean() {
    return table.getTableBean();
  }

  @Override
  public Object[][] getData() {
    return data;
  }

  @Override
  public String [] getColLabels() {
    return labels;
  }
  @Override
  public int[] getColTypes() {
    return types;
  }

  @Override
  public boolean getShowSortableHeader() {
    return false;
  }

  @Override
  public int getBlockSize() {
    return 1000; //Show all in a batch
  }
}

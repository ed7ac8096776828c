package oracle.sysman.core.mext.view;

import java.util.HashMap;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateWizardTrainBean extends AbstractTrainViewBean
{

  private String operationType;
  private boolean propsCreated;
  private String oldTargetType;
  private Number oldAdapterType;
  private String oldAdapterName;
  private String displayMextName;
  private Integer mextCollTimeUnit;

  private int numColumns = -1;
  private int newColumnIndex0 = -1;

  private boolean upColumnDisabled;
  private boolean downColumnDisabled;
  private RichSelectOneChoice inputComparisonOperator;

  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);
  public static final Number NUMBER_TRUE = new Number(1);

  private boolean warnThresholdComparable = false;
  private boolean critThresholdComparable = false;

  public String getProcessName()
  {
    if (isReposME()) {
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      {
        if (displayMextName != null && !displayMextName.trim().isEmpty())
          return MextUiUtil.resolveString(true, "TITLE_CREATE_MODE_REPOSME2", new Object[]{displayMextName});
        else
          return MextUiUtil.resolveString(true, "TITLE_CREATE_MODE_REPOSME", null);
      }
      else if (operationType.equals("CREATE_NEXT_VERSION"))
        return MextUiUtil.resolveString(true, "TITLE_CREATE_NEXT_MODE_REPOSME", new Object[]{displayMextName});
      else if (operationType.equals("VIEW"))
        return MextUiUtil.resolveString(true, "TITLE_VIEW_MODE_REPOSME", new Object[]{displayMextName});
      else if (operationType.equals("EDIT"))
        return MextUiUtil.resolveString(true, "TITLE_EDIT_MODE_REPOSME", new Object[]{displayMextName});
    }
    else { // AgentMe
      if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
        return MextUiUtil.resolveString(true, "TITLE_CREATE_MODE", null);
      else if (operationType.equals("CREATE_NEXT_VERSION"))
        return MextUiUtil.resolveString(true, "TITLE_CREATE_NEXT_MODE", new Object[]{displayMextName});
      else if (operationType.equals("VIEW"))
        return MextUiUtil.resolveString(true, "TITLE_VIEW_MODE", new Object[]{displayMextName});
      else if (operationType.equals("EDIT"))
        return MextUiUtil.resolveString(true, "TITLE_EDIT_MODE", new Object[]{displayMextName});
    }
    // Reached for an unknown operationType, or in repository mode when none of the listed
    // operations match; a null operationType throws NullPointerException above.
    return null;
  }

  public String getReviewMessage()
  {
    boolean isRepos = isMextReposSide();
    String mextType = null;
    if (isRepos) {
      mextType = MextUiUtil.getLocalizedMsg("REPOSME_TEXT");
    }
    else {
      mextType = MextUiUtil.getLocalizedMsg("AGENTME_TEXT");
    }

    String reviewTargetType = (String) evalEL("#{bindings.TargetType1.inputValue}", String.class);
    String reviewTargetTypeDisplayLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(reviewTargetType);

    String reviewMextName = (String) evalEL("#{bindings.Name.inputValue}", String.class);
    String reviewDisplayName = displayMextName;
    if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE")) {
      // The review message always shows the stored name with the "ME$" prefix; the prefix is added
      // only when the user did not type it, so "ME$Foo" stays "ME$Foo" and "Foo" becomes "ME$Foo".
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_CREATE_DEFAULT_MESSAGE", new Object[]{reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else if (operationType.equals("CREATE_NEXT_VERSION"))
    {
      // Tokenizing on the characters ' ' and 'v' as separators and keeping the last token yields
      // the text after the final space or 'v'; for "MyExt v3" the tokens are "MyExt"-less pieces
      // ending in "3", so the version is "3". A null display name makes StringTokenizer throw
      // NullPointerException.
      StringTokenizer meTokenizer = new StringTokenizer(reviewDisplayName, " v");
      // Default version when the display name has no tokens at all, such as an empty string.
      String reviewMextVersion = "1";
      while (meTokenizer.hasMoreTokens()) {
        reviewMextVersion = meTokenizer.nextToken();
      }
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_CREATE_CUSTOM_MESSAGE", new Object[]{reviewMextVersion, reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else if (operationType.equals("VIEW"))
    {
      StringTokenizer meTokenizer = new StringTokenizer(reviewDisplayName, " v");
      String reviewMextVersion = "1";
      while (meTokenizer.hasMoreTokens()) {
        reviewMextVersion = meTokenizer.nextToken();
      }
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_VIEW_CUSTOM_MESSAGE", new Object[]{reviewMextVersion, reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else if (operationType.equals("EDIT"))
    {
      StringTokenizer meTokenizer = new StringTokenizer(reviewDisplayName, " v");
      String reviewMextVersion = "1";
      while (meTokenizer.hasMoreTokens()) {
        reviewMextVersion = meTokenizer.nextToken();
      }
      if (!reviewMextName.startsWith("ME$")) {
        reviewMextName = "ME$"+reviewMextName;
      }
      return MextUiUtil.resolveString(true, "REVIEW_EDIT_CUSTOM_MESSAGE", new Object[]{reviewMextVersion, reviewMextName, mextType, reviewTargetTypeDisplayLabel});
    }
    else
      return MextUiUtil.resolveString(true, "REVIEW_INVALID_OPERATION", null);
  }

  private boolean isMextReposSide()
  {
    Number isRepos = (Number) evalEL("#{bindings.IsRepository.inputValue}", Number.class);
    // A null IsRepository binding throws NullPointerException; any nonzero value counts as
    // repository side.
    if (isRepos.booleanValue())     return true;
    else     return false;
  }

  public String getStep1DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_GENERAL");
  }

  public String getStep2DisplayName()
  {
    if (isReposME()) {
      return MextUiUtil.getLocalizedMsg("TITLE_REPOS_SQL");
    }
    else {
      return MextUiUtil.getLocalizedMsg("TITLE_ADAPTER"); 
    }
  }

  public String getStep3DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_COLUMNS");
  }

  public String getStep4DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_CREDENTIALS");
  }

  public String getStep5DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_TEST");
  }
  
  public String getStep6DisplayName()
  {
    return MextUiUtil.getLocalizedMsg("TITLE_REVIEW");
  }

  public Object getResult()
  {
    return null;
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  public void processSubmit(ActionEvent actionEvent)
  {
  }

  public String doCancel()
  {
    // Discards uncommitted wizard changes before leaving through the "cancel" outcome.
    executeOperation("Rollback");
    return "cancel";
  }

  public boolean isTargetTypeOrAdapterChanged()
  {
    String targetType = (String) evalEL("#{bindings.TargetType1.inputValue}", String.class);
    Number adapterType = (Number) evalEL("#{bindings.AdapterType.inputValue}", Number.class);
    String adapterName = (String) evalEL("#{bindings.AdapterName.inputValue}", String.class);
    // Reports no change only once properties exist and all three values equal the saved ones;
    // before propsCreated is set this always returns true. A null current target type, adapter
    // type or adapter name throws NullPointerException here.
    if (propsCreated &&
        targetType.equals(oldTargetType) &&
        adapterType.equals(oldAdapterType) &&
        adapterName.equals(oldAdapterName))
    {
      if (m_log.isLoggable(Level.INFO))   m_log.info("isTargetTypeOrAdapterChanged: false");    	  	  
      return false;
    }
    if (m_log.isLoggable(Level.INFO))   m_log.info("isTargetTypeOrAdapterChanged: true");
    return true;
  }

  public String doSubmit()
  {
    // View mode saves nothing, so Submit leaves through the same outcome as Cancel.
    if (operationType.equals("VIEW")) {
      return "cancel";
    }
    else {
      return "finish";
    }
  }

  /* to determine availability for Up/Down button - begin */
  /* Up button is disabled unless the index of the current column is greater than newColumnIndex0 */
  /* Down button is disabled unless the index of the current column is at least newColumnIndex0 and smaller than the number of columns */
  public void setNewColumnIndex0(int newColumnIndex0) {
    this.newColumnIndex0 = newColumnIndex0;
  }

  public int getNewColumnIndex0() {
    return newColumnIndex0;
  }

  public void setUpColumnDisabled(boolean upColumnDisabled) {
    this.upColumnDisabled = upColumnDisabled;
  }

  public boolean isUpColumnDisabled() {
    if (!isColumnTableRowSel())    return true;
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) dcColumnsIter.getCurrentRow();
    if (colRow != null) {
      Number colIndex = colRow.getColumnIndex();
      // Up is allowed only for rows whose index is strictly above newColumnIndex0, so a row at
      // that index cannot move above it; with the initial value -1 every non-negative index
      // qualifies.
      return (colIndex.compareTo(newColumnIndex0) <= 0);
    }
    return true;
  }

  public void setDownColumnDisabled(boolean downColumnDisabled) {
    this.downColumnDisabled = downColumnDisabled;
  }

  public boolean isDownColumnDisabled() {
    if (!isColumnTableRowSel())    return true;
    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) dcColumnsIter.getCurrentRow();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
    // The row count is refreshed on every call so the lower bound check matches the current table,
    // and the last row (index equal to the count) cannot move down.
    numColumns = colIter.getRowCount();
    if (colRow != null) {
      Number colIndex = colRow.getColumnIndex();
      // With 5 rows and newColumnIndex0 = 2, Down is enabled for indexes 2, 3 and 4 and disabled
      // for 0, 1 and 5 and above.
      return (colIndex.compareTo(newColumnIndex0) < 0 || colIndex.compareTo(numColumns) >= 0);
    }
    return true;
  }

  public boolean isComputeExprDisabled() {
    if (!isColumnTableRowSel())    return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
    // Columns with these prefixes are derived columns, so their compute expression cannot be
    // edited; key columns are locked as well.
    if (cname1 != null && 
        (cname1.startsWith("Delta_") ||
            cname1.startsWith("Rate_Per_Min_") ||
            cname1.startsWith("Rate_Per_5Min_"))) {
      return true;
    } else {

      Number isKeyCol = (Number)curCol.getAttribute(EmMextColumnsVORowImpl.ISKEY);
      // ISKEY is compared to the Number 1; a null ISKEY throws NullPointerException.
      if (isKeyCol.equals(NUMBER_TRUE)) {
        return true;
      }
    }

    return false;
  }

  public boolean isComputeDisabled() {
    if (!isColumnTableRowSel())    return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
    // A column with no name, or one that is only blank, cannot be the base of a derived column.
    if (cname1 == null || cname1.trim().length() == 0) {
      return true;
    } else {
      Number isKeyCol = (Number)curCol.getAttribute(EmMextColumnsVORowImpl.ISKEY);
      if (isKeyCol.equals(NUMBER_TRUE)) {
        return true;
      } else {
        Number valueType = (Number)curCol.getAttribute(EmMextColumnsVORowImpl.VALUETYPE);
        // A VALUETYPE of 1 blocks derived columns for this column.
        if (valueType.equals(NUMBER_TRUE)) {
          return true;
        } else if (cname1 != null &&
            (cname1.startsWith("Delta_") ||
                cname1.startsWith("Rate_Per_Min_") ||
                cname1.startsWith("Rate_Per_5Min_"))) 
          return true;
        
        DCBindingContainer bindings = (DCBindingContainer) getBindings();
        DCIteratorBinding dcLibraryIter = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
        EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
        Integer collFreq = getMextCollTimeUnit();
        // A collection time unit of 3 or 4 disables derived columns; a null unit leaves them
        // enabled.
        if (collFreq != null && (collFreq.intValue() == 3 || collFreq.intValue() == 4))
          return true;
      }
    }
    return false;
  }

  public boolean isDeltaDisabled() {
    // Every base rule from isComputeDisabled applies first, so the loop runs only for a
    // selectable, non-key column.
    if (isComputeDisabled()) return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);

    Row[] allRows = dcColumnsIter.getRowSetIterator().getAllRowsInRange();
    // Delta stays disabled once another row named "Delta_" plus this column's name has a non-blank
    // compute expression, so each base column gets at most one delta. Only rows in the current
    // range are scanned, and a row with a null name throws NullPointerException.
    for (Row row : allRows) {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) row;
      String colName = colRow.getColumnName();
      if (!colName.equals(cname1)) {
        String computeEx = colRow.getComputeExpr();
        if (computeEx != null && computeEx.trim().length() != 0) {
          // compute expression is not empty, check for delta
          if (colName.startsWith("Delta_")) {
            String baseColName = colName.substring("Delta_".length());
            if (baseColName.equals(cname1))
              return true;
          }
        }
      }
    }
    return false;
  }

  public boolean isRate1Disabled() {
    if (isComputeDisabled()) return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);

    Row[] allRows = dcColumnsIter.getRowSetIterator().getAllRowsInRange();
    // Same rule as isDeltaDisabled, for the "Rate_Per_Min_" prefix.
    for (Row row : allRows) {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) row;
      String colName = colRow.getColumnName();
      if (!colName.equals(cname1)) {
        String computeEx = colRow.getComputeExpr();
        if (computeEx != null && computeEx.trim().length() != 0) {
          // compute expression is not empty, check for rate per minute
          if (colName.startsWith("Rate_Per_Min_")) {
            String baseColName = colName.substring("Rate_Per_Min_".length());
            if (baseColName.equals(cname1))
              return true;
          }
        }
      }
    }
    return false;
  }

  public boolean isRate2Disabled() {
    if (isComputeDisabled()) return true;

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();

    Row curCol = dcColumnsIter.getRowSetIterator().getCurrentRow();
    String cname1 = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);

    Row[] allRows = dcColumnsIter.getRowSetIterator().getAllRowsInRange();
    // Same rule as isDeltaDisabled, for the "Rate_Per_5Min_" prefix.
    for (Row row : allRows) {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) row;
      String colName = colRow.getColumnName();
      if (!colName.equals(cname1)) {
        String computeEx = colRow.getComputeExpr();
        if (computeEx != null && computeEx.trim().length() != 0) {
          // compute expression is not empty, check for rate per five minutes
          if (colName.startsWith("Rate_Per_5Min_")) {
            if (computeEx != null    &&    computeEx.trim().length() != 0) {
              String baseColName = colName.substring("Rate_Per_5Min_".length());
              if (baseColName.equals(cname1))
                return true;
            }
          }
        }
      }
    }
    return false;
  }

  public boolean isShowComputeExpr() {
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return false;

    String colName = curRow.getColumnName();

    // Only derived columns display their compute expression.
    if (colName != null && 
        (colName.startsWith("Delta_") ||
            colName.startsWith("Rate_Per_Min_") ||
            colName.startsWith("Rate_Per_5Min_")))
    {
      return true;
    }
    return false;
  }

  public String getDeltaTitle() {
    String title = "";
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return title;

    String cname = curRow.getColumnName();
    // A blank or null column name gives an empty title, so no formatted title is built around an
    // empty name.
    if (cname == null || cname.trim().length() == 0) {
      return title;
    } else {
      title = MextUiUtil.resolveString(true, "TITLE_DELTA_COLUMN", new Object[]{cname});
      return title;
    }
  }

  public String getRatePerMinTitle() {
    String title = "";
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return title;

    String cname = curRow.getColumnName();
    if (cname == null || cname.trim().length() == 0) {
      return title;
    } else {
      title = MextUiUtil.resolveString(true, "TITLE_RATE_PER_MIN_COLUMN", new Object[]{cname});
      return title;
    }
  }

  public String getRatePerFiveMinTitle() {
    String title = "";
    DCBindingContainer bindings = (DCBindingContainer) getBindings();
    DCIteratorBinding dcColumnsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    EmMextColumnsVORowImpl curRow = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();
    if (curRow == null)    return title;

    String cname = curRow.getColumnName();
    if (cname == null || cname.trim().length() == 0) {
      return title;
    } else {
      title = MextUiUtil.resolveString(true, "TITLE_RATE_PER_5MIN_COLUMN", new Object[]{cname});
      return title;
    }
  }

  /* to determine availability for Up/Down button - end */
  public void setMextCollTimeUnit(Integer mextCollTimeUnit)
  {
    this.mextCollTimeUnit = mextCollTimeUnit;
  }

  public Integer getMextCollTimeUnit()
  {
    return mextCollTimeUnit;
  }

  public void onIsKeyValueChange(ValueChangeEvent valueChangeEvent)
  {
    // Both values are cast to Integer; the comparison newVal == 1 unboxes it, so a null new value
    // throws NullPointerException.
    Integer oldVal = (Integer)valueChangeEvent.getOldValue();
    Integer newVal = (Integer)valueChangeEvent.getNewValue();
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("oldVal", oldVal);
    params.put("newVal", newVal);
    // The message update runs before the row is read and before the thresholds are cleared, using
    // the old and new key flags.
    this.executeOperation("updateMsgAndClrMsg", params);

    DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
    RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
    EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter.getCurrentRow();
    m_log.warning("onIsKeyValueChange oldVal=" + oldVal + ", newVal=" + newVal);
    // A column that becomes a key loses its comparison operator and both thresholds, because key
    // columns take no thresholds.
    if (newVal == 1) {
      currColRow.setComparisonOperator( null );
      inputComparisonOperator = null;
      currColRow.setWarningThreshold(null);
      currColRow.setCriticalThreshold(null);
      warnThresholdComparable = false;
      critThresholdComparable = false;
      // Pushes the component's submitted values into the model before the partial refresh, so the
      // refreshed region shows the cleared fields.
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
      UIComponent uIComponent1 = AdfUtil.findComponent( "emT:sd1" );
      // Re-renders only the region "emT:sd1" instead of the whole page.
      AdfFacesContext.getCurrentInstance().addPartialTarget( uIComponent1 ); 
    }
  }

}

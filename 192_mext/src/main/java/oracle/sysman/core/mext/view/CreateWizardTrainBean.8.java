package oracle.sysman.core.mext.view;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.util.TargetTypeProperty;
import oracle.sysman.core.mext.uimodel.view.EmMextCollSkipVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextTargetSelection;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterPrefixCredRef;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class CreateWizardTrainBean extends AbstractTrainViewBean
{
    private String operationType;
    private String mextType;

    private boolean showCollectWhenAltSkip = false;
    private boolean showCollectWhenDown = false;
    private boolean collectWhenAltSkip = false;
    private boolean collectionWhenDown = false;
    private String collectWhenAltSkipMsg = "";
    
    // No data For MExt
    private boolean noDataUpload = false;
    
    private RichInputText inputReposSql;
    private String reposSql;

    // this file input is used for selecting an sql file to upload the repos metric query
    private RichInputFile reposSqlInputFile;

    // this holds the metric query file contents
    private UploadedFile reposSqlUploadedFile;

    // this holds properties/versions/timeout for all target types in the library MEXT
    private List<TargetTypeProperty> targetTypeProperties;

    private int numColumns = -1;
    private int        numKeyColumns    = 0;
    
    List<String> oldVersionCols = new ArrayList<String>();

    // credential references
    private List<MextAdapterCredRef> credRefs = null;

    /**
     * This method handles all collection attribute initialization
     */
    private void getCollectionAttributes()
    {
        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter =
            (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

        final RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
      
        final EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
      
        // All flags are reset first, so a missing current row leaves every checkbox off and hidden
        // instead of carrying over values from a previous row.
        collectWhenAltSkip = false;
        collectionWhenDown = false;
        showCollectWhenAltSkip = false;
        showCollectWhenDown = false;
        noDataUpload = false;
        
        if(curRow != null)
        {
            final String host = "host";
            final String oemAgt = "oracle_emd";

            // Don't show the COLLECT_WHEN_ALT_SKIP checkbox for HOST and EMAGENT
            // Show the COLLECT_WHEN_DOWN check box
            
            if(!curRow.getTargetType().equals(host) && !curRow.getTargetType().equals(oemAgt))
            {
                showCollectWhenDown = true;
                
                int isRepository = MextUiModelUtil.isResponseMetricRepositoryBased(curRow.getTargetType());
                
                // A result of 1 from the repository check hides the collect-when-down box again,
                // even for other target types.
                if(isRepository == 1) 
                  showCollectWhenDown = false;
                
                RowIterator rowIter = curRow.getEmMextCollSkip();

                String metricName = "";
                String columnName = "";

                String tagName = "";
                String attributeName = "" ;
                String attributeValue = "";
                String assocTarget = "";
  
                // Any skip row at all makes the alternate-skip box visible. The last METRIC,
                // COLUMN and ASSOC_TARGET values seen are the ones used.
                while(rowIter.hasNext())
                {
                    EmMextCollSkipVORowImpl collSkipRow = (EmMextCollSkipVORowImpl)rowIter.next();
                    collSkipRow.getTargetType();
                    collSkipRow.getTypeMetaVer();
                    tagName = collSkipRow.getTagName();
                    attributeName = collSkipRow.getAttributeName();
                    attributeValue = collSkipRow.getAttributeValue();
                    
                    showCollectWhenAltSkip = true;
                    
                    if(attributeName.equals("METRIC"))
                        metricName = attributeValue;
                    if(attributeName.equals("COLUMN"))
                        columnName = attributeValue;
                    if(attributeName.equals("ASSOC_TARGET"))
                      assocTarget = attributeValue;
                }
            
                if(showCollectWhenAltSkip)
                {
                    // Example: METRIC "Load" and COLUMN "cpuUtil" give "Load:cpuUtil" in the
                    // message; a missing part leaves an empty side such as "Load:".
                    metricName = metricName + ":" + columnName;
                    
                    // An empty ASSOC_TARGET picks the plain message; otherwise the
                    // associated-target wording is used. The fallback key is
                    // COLLECT_WHEN_ALT_SKIP_MSG in both cases.
                    if(assocTarget.equals("")) 
                      collectWhenAltSkipMsg = 
                          TargetMetricUtil.getLocalizedDisplayLabel(curRow.getTargetType(), 
                         MextUiUtil.resolveString(true,
                                                     "COLLECT_WHEN_ALT_SKIP_MSG", 
                                                     new Object[]{ metricName }), 
                                                   "COLLECT_WHEN_ALT_SKIP_MSG"); 
                    else
                    {
                      collectWhenAltSkipMsg = 
                          TargetMetricUtil.getLocalizedDisplayLabel(curRow.getTargetType(), 
                         MextUiUtil.resolveString(true,
                                                     "COLLECT_WHEN_ALT_SKIP_MSG_ASSOC_TARGET", 
                                                     new Object[]{ metricName }), 
                                                   "COLLECT_WHEN_ALT_SKIP_MSG");
                    }                           
                }
            }       

            final oracle.jbo.domain.Number collectionAttributes = curRow.getEmMextVersions().getCollectionAttributes();
            final int collectionAttrs = collectionAttributes.intValue();

            // Bit layout of the stored value: 1 means collect when the alternate is skipped, 2
            // means collect when down, 4 means no data upload. setCollectionAttributes writes the
            // same bits.
            final int firstBit = 1;
            final int secondBit = 2;
            final int thirdBit = 4;

            if ((collectionAttrs & firstBit) == firstBit)
                collectWhenAltSkip = true;
            if ((collectionAttrs & secondBit) == secondBit)
                collectionWhenDown = true;
            if ((collectionAttrs & thirdBit) == thirdBit)
                noDataUpload = true;
        }
    }
    
    /**
     * This method calculates the collection attributes value from the collect-when-alternate-skip,
     * collect-when-down and no-data-upload flags and sets it on the current row.
     */
    private void setCollectionAttributes()
    {
        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter =
            (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

        final RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
       
        final EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
        
        if(curRow != null)
        {
            // The value is rebuilt from the three flags every time, so any other bits in the
            // stored value are dropped. Example: alt-skip on and no-data-upload on give 1 | 4 = 5.
            int collectionAttributes = 0;
            final int firstBit = 1;
            final int secondBit = 2;
            final int thirdBit = 4;
            
            if(collectWhenAltSkip)
                collectionAttributes |= firstBit;
            
            if(collectionWhenDown)
                collectionAttributes |= secondBit;
            
            if(this.noDataUpload) {
            	collectionAttributes |= thirdBit;
            }
            
            curRow.getEmMextVersions().setCollectionAttributes(new oracle.jbo.domain.Number(collectionAttributes));
        }
    }

    /**
     * Populate columns for mext upload based on the repository sql entered.
     */
    public void createReposMEColumns()
    {

        String                  repoSql             = getReposSql();
        DCIteratorBinding       dcColumnsIter       = getColumnsIteratorBinding();
        RowSetIterator          colIter             = dcColumnsIter.getRowSetIterator();
        EmMextColumnsVORowImpl  colRow              = null;

        // numColumns starts at -1 as an "unset" marker, so the first call seeds it from the
        // current row count and later calls keep the value maintained below.
        if (this.numColumns == -1)
            this.numColumns = colIter.getRowCount();
        HashMap metadataDetails = null;
        List<String> newCols = null;
        List<String> oldCols = new ArrayList<String>();
        List<String> colsAlreadyPresent = new ArrayList<String>();
        try
        {
            metadataDetails = MextUiModelUtil.getReposMetadataDetails(repoSql);
            int columnCount =
                (Integer)metadataDetails.get("columnCount");
            newCols = (List<String>)metadataDetails.get("columns");
            
            for (Row row : colIter.getAllRowsInRange())
            {
                oldCols.add(((EmMextColumnsVORowImpl)row).getColumnName()); 
            }

            // remove columns not present in the new uploaded query
            for (Row row : colIter.getAllRowsInRange())
            {
                String colName = ((EmMextColumnsVORowImpl)row).getColumnName();
                if (newCols.contains(colName))
                {
                    colsAlreadyPresent.add(colName); //  note down the common cols
                }
                else // new uploaded query does not have this col
                {
                    row.remove();
                    numKeyColumns = getNumKeyColumns();
                    numColumns    = colIter.getRowCount();
                }
            }
            
            // Only the first columnCount names are read, so columnCount must not exceed the size
            // of the "columns" list or get() throws and the catch below reports it.
            for (int col = 0; col < columnCount; col++)
            {
                String colName = newCols.get(col);
                // new columns are appended at the end of the table;
                // the column index is 1 + the current number of columns.
                if (!colsAlreadyPresent.contains(colName) && !colName.equalsIgnoreCase("TARGET_GUID"))
                {
                    colRow = (EmMextColumnsVORowImpl)colIter.createRow();
                    colRow.initializeRow();
                    colRow.setColumnName(colName);
                    colRow.setColumnDisplayName(colName);
                    colRow.setValueType(NUMBER_FALSE);
                    colRow.setIsKey(NUMBER_FALSE);
                    // Example: with 3 rows left after removal, the new column gets index 4 and is
                    // inserted at range index 3, the end of the table. numColumns is re-read after
                    // each insert so the next new column gets 5.
                    colRow.setColumnIndex(new oracle.jbo.domain.Number(this.numColumns + 1));
                    
                    colRow.initializeRow();
                    colIter.insertRowAtRangeIndex(numColumns, colRow);
                    colIter.setCurrentRow(colRow);
                    this.numColumns = colIter.getRowCount();
                }
            }
        } catch (Exception ex)
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                    MextUiUtil.getLocalizedMsg("SQL_COLUMN_ERROR"),
                                                    ex.getMessage());
            fc.addMessage(null, message);
        }
    }

    /**
     * Validate a repository based query 
     * for null and empty strings
     * error will be populated only for the 1st error
     * 
     */
    public boolean validateReposSql() {
      String repoSql = getReposSql();

      String errorMsg = null;
      FacesContext fc = FacesContext.getCurrentInstance();
      FacesMessage message;

      //The sql should be non-null and non-empty string
      if (repoSql == null || repoSql.trim().isEmpty()) {
        errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG4");
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
        fc.addMessage(null, message);
        return false;
      }
        repoSql = repoSql.trim();
        
        //checks if the repoSQL is a valid SELECT query 
        //                OR
        //a call to a procedure ending with ";"
        // 
      if (!repoSql.toUpperCase(Locale.US).contains("SELECT") && !repoSql.contains(";")) {
        errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG1");
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
        fc.addMessage(null, message);
        return false;
      }

      List<String> newCols = null;
      boolean success = false;
      HashMap metadataDetails = null;

      try {
        try {
          metadataDetails = MextUiModelUtil.getReposMetadataDetails(repoSql);
          newCols = (List<String>) metadataDetails.get("columns");
          if (newCols!= null && newCols.size() > 0) {
            String colName;
            for (Iterator iterator = newCols.iterator(); iterator.hasNext(); ) {
               colName = (String) iterator.next();
               // A column name with "(" after its first character and a ")" is taken to be an
               // unaliased expression such as COUNT(x), and the user is told which one, so it can
               // be given an alias.
               if((colName.indexOf("(") > 0) && ((colName.indexOf(")")) > 0)) {
                 errorMsg = MextUiUtil.resolveString(true, "SQL_VALIDATE_ERROR_MSG7", new Object[]{ colName });
                 message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
                 fc.addMessage(null, message);
                 return false;
               }
            } 
          }
        } catch (SQLException e) {
          errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG5");
          message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
          fc.addMessage(null, message);
          return false;
        }

        // 1st column of the result has to be target_guid.
        if (newCols != null && newCols.size() > 0 &&
            !"TARGET_GUID".equalsIgnoreCase(newCols.get(0))) {
          errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG2");
          message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
          fc.addMessage(null, message);
          return false;
        }

        // a next version has to keep all columns of the old version
        if (this.operationType.equals("CREATE_NEXT_VERSION")) {
          String colName;
          for (Iterator iterator = this.oldVersionCols.iterator();
               iterator.hasNext(); ) {
            colName = (String)iterator.next();
            if (!newCols.contains(colName)) {
              errorMsg = MextUiUtil.resolveString(true, "SQL_VALIDATE_ERROR_MSG6", new Object[]{ colName });
              message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
              fc.addMessage(null, message);
              return false;
            }
          }
        }

        // The final check is left to the model utility, which gets the trimmed query and the
        // column list found above.
        success = MextUiModelUtil.validateReposSql(repoSql, newCols);
      } catch (Exception e) {
        success = false;
      }

      if (success) {         // SQL is valid
        return true;
      } else {
        errorMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_ERROR_MSG3");
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
        fc.addMessage(null, message);
        return false;
      }
    }

    /**
     * validateReposSql already adds its own error message on failure, so only the success message
     * is added here.
     */
    public void onValidateSql(ActionEvent actionEvent) {
        FacesContext fc = FacesContext.getCurrentInstance();
        FacesMessage message;
        boolean isValid = validateReposSql();
        if (isValid) {
          String successMsg = MextUiUtil.getLocalizedMsg("SQL_VALIDATE_SUCCESS_MSG");
          message = new FacesMessage(FacesMessage.SEVERITY_INFO, null,
                                     successMsg);
          fc.addMessage(null, message);
        }
    }

    public boolean isReposME()
    {
        // mextType is filled on demand, so the first call may trigger the train's variable
        // initialization.
        if(mextType == null)
            this.initializeVariables();
        
        if(mextType.equals("REPOS_SIDE"))
            return true;
        else
            return false;
    }

    /**
     * Returns the repository sql of the current library mext.
     * 
     * @return
     */
    public String getReposSql()
    {
        // The cached value wins, so text typed through setInputReposSql or read earlier is not
        // overwritten by the row's stored query.
        if (reposSql != null)
            return reposSql;
        DCBindingContainer bindings = (DCBindingContainer)getBindings();
        DCIteratorBinding dcLibraryIter =
            (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
        if (dcLibraryIter == null && reposSql != null)
        {
            return reposSql;
        } else if (dcLibraryIter == null)
        {
            return null;
        }

        RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();

        EmMextLibraryVORowImpl curRow =
            (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
        if (curRow != null)
        {            
            // The value is cached on first read. A query stored later on the row by the upload
            // dialog is not seen here while reposSql is non-null.
            reposSql = curRow.getReposSql().toString();
        }
        return reposSql;
    }

    /**
     * Sets the repository sql material
     *
     * @param inputReposSql
     */
    public void setInputReposSql(RichInputText inputReposSql)
    {
        // A null component value leaves the cached query unchanged, so clearing the field does not
        // reset reposSql.
        if (inputReposSql.getValue() != null)
        {
            reposSql = inputReposSql.getValue().toString();
        }
    }

    /**
     * Returns the repository sql inputtext box
     * @return
     */
    public RichInputText getInputReposSql()
    {
        return inputReposSql;
    }

    public void onUploadReposSqlPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        // The file input and the last upload are cleared each time the popup opens, so a file
        // picked in an earlier opening cannot be submitted again.
        if(reposSqlInputFile != null)
        {
            reposSqlInputFile.resetValue();
            reposSqlUploadedFile = null;
        }
    }

    public void onUploadReposSqlDialog(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {

            // OK with no file chosen only warns; the dialog leaves the stored query unchanged.
            if (reposSqlUploadedFile == null)
            {
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage msg =
                    new FacesMessage(FacesMessage.SEVERITY_WARN,
                                     null,
                                     MextUiUtil.getLocalizedMsg("MEXT_NO_FILE_SELECTED"));
                context.addMessage(null, msg);
                return;
            }

            ByteArrayOutputStream sos    = new ByteArrayOutputStream();
            ClobDomain            reposClob = null;
            try
            {
                // The stored query is read from mextIs, not from reposSqlUploadedFile, which is
                // only checked for null above.
                MextUtil.copyInputToOutputStream(mextIs, sos);
                // sos.toString() decodes the bytes with the platform default charset.
                reposClob = new ClobDomain(sos.toString());
            } catch (Exception e)
            {
                FacesContext context = FacesContext.getCurrentInstance();
                FacesMessage msg =
                    new FacesMessage(FacesMessage.SEVERITY_WARN,
                                     null,
                                     MextUiUtil.getLocalizedMsg("UPLOAD_REPOS_SQL_ERROR") +
                                     "\n" + e.getMessage());
                context.addMessage(null, msg);
                return;
            }

            // copy metric query to business domain.
            DCBindingContainer bindings = (DCBindingContainer)getBindings();
            DCIteratorBinding dcLibraryIter =
                (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");

            final RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
                        
            final EmMextLibraryVORowImpl curRow =
                (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
            // The new query goes only onto the current library row; the cached reposSql is left as
            // it is, and the partial target below redraws the reposSql field.
            if (curRow != null)
                curRow.setReposSql(reposClob);

            // This is the client id of the SQL text component, so it must match the page's
            // component id.
            AdfUtil.addPartialTarget("emT:reposSql");
        }
    }

    public String getReposSqlHelp()
    {

        return MextUiUtil.resolveString(true,
                                        "HELP_CONTENTS",
                                        new Object[]{ "mgmt$repos_mext_deployments" });
    }

    public String getReposSqlExample1()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL1",
                                        new Object[] { "SELECT targets.target_guid target_guid,\n" +
                                                       "        Count(comp_alert) comp_alert\n" +
                                                       " FROM   (SELECT target_guid,\n" +
                                                       "                1 AS comp_alert\n" +
                                                       "         FROM   <b>mgmt$alert_current</b>\n" +
                                                       "         WHERE  target_type = 'host'\n" +
                                                       "                AND metric_name = 'Load'\n" +
                                                       "                AND metric_column = 'cpuUtil'\n" +
                                                       "                AND alert_state = <b>'Critical'</b>\n" +
                                                       "         INTERSECT\n" +
                                                       "         SELECT target_guid,\n" +
                                                       "                1 AS comp_alert\n" +
                                                       "         FROM   <b>mgmt$alert_current</b>\n" +
                                                       "         WHERE  target_type = 'host'\n" +
                                                       "                AND metric_name = 'TotalDiskUsage'\n" +
                                                       "                AND metric_column = <b>'totpercntavailable'</b>\n" +
                                                       "                AND alert_state = <b>'Critical'</b>)  alerts,\n" +
                                                       "         mgmt$target targets\n" +
                                                       "  WHERE  alerts.target_guid(+) = targets.target_guid\n" +
                                                       "  AND    targets.target_type='host'\n" +
                                                       "  GROUP BY targets.target_guid\n" + "" });
    }

    public String getReposSqlExample2()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL2",
                                        new Object[]{ "SELECT targets.target_guid target_guid,\n" +
                                                      "        Count(cpu_alert) cpu_alert\n" +
                                                      " FROM   (SELECT target_guid,\n" +
                                                      "                1 AS cpu_alert\n" +
                                                      "         FROM   <b>mgmt$metric_current</b>\n" +
                                                      "         WHERE  target_type = 'host'\n" +
                                                      "                AND metric_name = 'Load'\n" +
                                                      "                AND metric_column = 'cpuUtil'\n" +
                                                      "                AND value > <b>90</b>\n" +
                                                      "         INTERSECT\n" +
                                                      "         SELECT target_guid,\n" +
                                                      "                1 AS cpu_alert\n" +
                                                      "         FROM   <b>mgmt$metric_current</b>\n" +
                                                      "         WHERE  target_type = 'host'\n" +
                                                      "                AND metric_name = 'Load'\n" +
                                                      "                AND metric_column = 'noOfProcs'\n" +
                                                      "                AND value > <b>200</b>)  alerts,\n" +
                                                      "         mgmt$target targets\n" +
                                                      "  WHERE  alerts.target_guid(+) = targets.target_guid\n" +
                                                      "  AND    targets.target_type='host'\n" +
                                                      "  GROUP BY targets.target_guid\n" });
    }

    public String getReposSqlExample3()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL3",
                                        new Object[] { "SELECT target_guid,\n" +
                                                       "        value AS cpuUtilVal\n" +
                                                       " FROM   <b>mgmt$metric_current</b>\n" +
                                                       " WHERE  target_type = 'host'\n" +
                                                       "        AND metric_name = 'Load'\n" +
                                                       "        AND metric_column = 'cpuUtil'" });
    }

    public String getReposSqlExample4()
    {
        return MextUiUtil.resolveString(true,
                                        "EXAMPLE_SQL4",
                                        new Object[]{ "SELECT t1.target_guid,\n" + "        value AS cpuUtilVal\n" + " FROM   <b>mgmt$metric_current</b> t1,\n" + "        <b>mgmt$repos_mext_deployments</b> t2\n" + " WHERE  t1.target_type = 'host'\n" + "        AND metric_name = 'Load'\n" + "        AND metric_column = 'cpuUtil'\n" + "        AND t1.target_guid = t2.target_guid\n" + "        AND mext_name = &lt;mext_name>\n" + "        AND mext_version = &lt;mext_version>", "SELECT target_guid,\n" + "        value AS cpuUtilVal\n" + " FROM   <b>mgmt$metric_current</b>\n" + " WHERE  target_type = 'host'\n" + "        AND metric_name = 'Load'\n" + "        AND metric_column = 'cpuUtil'\n" + "        AND target_guid IN ( SELECT target_guid \n" + "                             FROM mgmt$repos_mext_deployments\n" + "                             WHERE mext_name= &lt;mext_name>\n" + "                             AND mext_version= &lt;mext_version>)"  });
    }

    public String getReposSqlExample4Help()
    {
        return MextUiUtil.resolveString(true, "EXAMPLE_SQL4_HELP", new Object[]{"mgmt$repos_mext_deployments"});
    }

    private void initializeAdvancedCollectionProperties()
    {

    }

    public List<TargetTypeProperty> getTargetTypeProperties()
    {
        return targetTypeProperties;
    }

    private MextAdapterCredRef curCred = null;

    private MextAdapterPrefixCredRef curPrefixCred = null;

    private boolean newPrefixCred = false;

    private boolean prefixCredOK = false;

    public List<MextAdapterCredRef> getCredRefs()
    {
        return credRefs;
    }

    public static final oracle.jbo.domain.Number NUMBER_FALSE = new oracle.jbo.domain.Number(0);

    private InputStream mextIs;

    /**
     * The button is enabled only while at least one target is selected. The stored
     * removeButtonDisabled field is not read here.
     */
    public boolean isRemoveButtonDisabled() {
        if (m_selectedTargets != null && m_selectedTargets.size() != 0)
            return false;        
        return true;
    }
    private boolean removeButtonDisabled;

    public void setRemoveButtonDisabled(boolean removeButtonDisabled) {
        this.removeButtonDisabled = removeButtonDisabled;
    }

    /**
     * Like the remove button, this depends only on the target selection, not on
     * testButtonDisabled.
     */
    public boolean isTestButtonDisabled() {
        if (m_selectedTargets != null && m_selectedTargets.size() != 0)
            return false;        
        return true;
    }
    private boolean testButtonDisabled;

    public void setTestButtonDisabled(boolean testButtonDisabled) {
        this.testButtonDisabled = testButtonDisabled;
    }

    private boolean clearButtonDisabled;

    public boolean isClearButtonDisabled() {
        return clearButtonDisabled;
    }

    public void setClearButtonDisabled(boolean clearButtonDisabled) {
        this.clearButtonDisabled = clearButtonDisabled;
    }

    // selected targets
    private List<MextTargetSelection> m_selectedTargets;

    public void setReposSqlInputFile(RichInputFile reposSqlInputFile) {
        this.reposSqlInputFile = reposSqlInputFile;
    }

    public RichInputFile getReposSqlInputFile() {
        return reposSqlInputFile;
    }  

}

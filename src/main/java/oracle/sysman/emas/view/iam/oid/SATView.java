/*
 * Backs a table of saved SAT reviews (SATQuestionsModel rows) kept in the SATModel object, while
 * the current selection lives in the SATPageModel object; both are fetched by registered name
 * through EMObjectUtil on every call instead of being held in fields. selectionItem stores the
 * clicked row in the page model, and most getters read it back from there, while getReportName,
 * getDeleteImage and getShowTable query the bound table satTableUI instead. downloadReport writes
 * a UTF-8 text report for the page model's selected row: the entered inputs first, then one
 * recommendation section per answer list. deleteRow removes that row from the model, clears every
 * trace of the selection and re-renders the affected regions.
 */
package oracle.sysman.emas.view.iam.oid;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.SATAnswer;
import oracle.sysman.emas.model.iam.oid.SATModel;
import oracle.sysman.emas.model.iam.oid.SATQuestion;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;
import oracle.sysman.emas.model.iam.oid.SATUtils;
import oracle.sysman.emas.pagemodel.iam.oid.SATPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SATView
{
    /**
     * Table component bound through setSatTableUI; used to read which row the user currently has
     * selected on screen.
     */
    private RichTable satTableUI;

    /**
     * Both printing steps read the page model's selected row, so with no selection the report is
     * empty; closing the PrintWriter also closes w and the given stream.
     */
    public void downloadReport(FacesContext context, OutputStream out) throws IOException
    {
        OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
        PrintWriter writer = new PrintWriter(w, true);

        // Order gives the report layout: the inputs banner block comes before the recommendation
        // sections.
        printInputContents(writer);
        printContents(writer);

        writer.close();
        w.close();
    }
    
    public List<SATQuestionsModel> getTableValues()
    {
        // Looked up by name on each call, so the list reflects any review added or removed since
        // the last render.
        SATModel model = (SATModel) EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");

        return model.getSatList();
    }
    
    public String getReportName()
    {
        // Used when the bound table has no selected row.
        String reportName = "Report.txt";

        SATQuestionsModel selectedRow = (SATQuestionsModel) ReplUtils.getSelectedTableData(this.satTableUI);
        if (selectedRow != null)
        {
            reportName = selectedRow.getReportName();
        }

        return reportName;
    }

    public void deleteRow(ActionEvent event)
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");

        // Only the removal depends on a selection; the reset, dialog dismissal, selection clearing
        // and refresh below run in every case.
        if ((pageModel != null) && (pageModel.getSelectedRow() != null))
        {
            // 1. remove the item from the underlying model
                ((SATModel) EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel")).removeSATReview(pageModel
                        .getSelectedRow());
        }

        // 2. reset the selected row to null
            ((SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel")).setSelectedRow(null);

        // 3. dismiss the dialog
            ReplUtils.pushJavaScript("hideDeleteDialog();"); 

        // 4. clear the selections in the table
            RichTable table = (RichTable) FacesContext.getCurrentInstance().getViewRoot()
                    .findComponent("emT:targetTable");
        // The table is looked up by client id and may be absent from the view; clearing its row
        // keys keeps a deleted row from staying highlighted.
        if (table != null)
        {
            RowKeySet rset = table.getSelectedRowKeys();
            rset.clear();
            table.setSelectedRowKeys(rset);
        }

        // 5. refresh the UI
            RequestContext adfContext = RequestContext.getCurrentInstance();
            // Re-rendering these two regions makes them show the cleared selection.
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot()
                    .findComponent("emT:rightPanel"));
            adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot()
                    .findComponent("emT:detailPaneComp"));
    }

    /**
     * A null selected row leaves the previous page-model selection in place, yet both regions are
     * still re-rendered.
     */
    public void selectionItem(SelectionEvent event)
    {
        SATQuestionsModel selectedRow = (SATQuestionsModel) ((RichTable) event.getComponent())
                .getSelectedRowData();

        if (selectedRow != null)
        {
            SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");
            pageModel.setSelectedRow(selectedRow);
        }

        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:rightPanel"));
        adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot()
                .findComponent("emT:detailPaneComp"));
    }

    /**
     * True only while the page model holds a selected row.
     */
    public boolean getIsAnswerViewEnabled()
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");

        if ((pageModel != null) && (pageModel.getSelectedRow() != null))
            return true;
        else
            return false;
    }
    
    /**
     * Always returns true; its real work is a side effect that, while the save-dialog flag is set
     * and the bound table has a selection, moves the table selection onto the row whose report
     * name and date both match that selection, then resets the flag.
     */
    public boolean getShowTable()
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");

        SATQuestionsModel selectedRow = (SATQuestionsModel) ReplUtils.getSelectedTableData(this.satTableUI);

        if (selectedRow != null)
        {
            if (pageModel.isShowSaveDialog())
            {
                // code for focus to new added one
                FacesContext context = FacesContext.getCurrentInstance();
                RichTable tableComp = (RichTable) context.getViewRoot().findComponent("emT:targetTable");
                // Existing selection is cleared first, so if no row matches below the table ends
                // with nothing selected.
                RowKeySet rks = tableComp.getSelectedRowKeys();

                if (rks != null)
                {
                    rks.clear();
                    tableComp.setSelectedRowKeys(rks);
                }

                String reportName = selectedRow.getReportName();
                String date = selectedRow.getDate();
                // Rows are scanned by index from 0; the first row matching both report name and
                // date wins.
                int totalRows = tableComp.getRowCount();
                SATQuestionsModel qModel = null;

                int count = 0;
                for (count = 0; count < totalRows; count++)
                {
                    qModel = (SATQuestionsModel) tableComp.getRowData(count);

                    if (reportName.equals(qModel.getReportName()) && date.equals(qModel.getDate()))
                    {
                        // Code to select the actual row
                            if (rks != null)
                            {
                                // invertAll followed by clear leaves the set empty; the row index
                                // is then added as an Integer key, so a match at index 3 selects
                                // key 3, which relies on row keys being plain integer indices.
                                rks.invertAll();
                                rks.clear();
                                String selectedKey = String.valueOf(count);
                                rks.add(new Integer(selectedKey));
                                tableComp.setSelectedRowKeys(rks);
                            }
                        break;
                    }
                }

                // Reset the save dialog flag
                    pageModel.setShowSaveDialog(false);
            }

        }

        return true;
    }
    
    /**
     * Returns the page model's selection, or null when the page model or its selection is missing.
     */
    public SATQuestionsModel getSelectedRow()
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");

        if ((pageModel != null) && (pageModel.getSelectedRow() != null))
        {
            return pageModel.getSelectedRow();
        }

        return null;
    }
    
    /**
     * Same condition as getIsAnswerViewEnabled: the delete button follows the page-model
     * selection.
     */
    public boolean getIsDeleteBtnEnabled()
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");

        if ((pageModel != null) && (pageModel.getSelectedRow() != null))
            return true;
        else
            return false;
    }
    
    /**
     * Icon follows the bound table's own selection, not the page model's.
     */
    public String getDeleteImage()
    {
        String delImagePath = "/images/delete_dis.png";
        if (ReplUtils.getSelectedTableData(this.satTableUI) != null)
        {
            delImagePath = "/images/delete_ena.png";
        }
        return delImagePath;
    }
    /**
     * Groups come from SATUtils for the selected row; null when nothing is selected.
     */
    public List getQuestions()
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");

        if ((pageModel != null) && (pageModel.getSelectedRow() != null))
        {
            SATQuestionsModel selectedRow = pageModel.getSelectedRow();
            return SATUtils.getQuestions(selectedRow);
        }

        return null;
    }

    /**
     * Builds a rule of 80 '#' characters that frames the report's input block.
     */
    public String getComment()
    {
        String comment = "";
        for(int i=0;i<80;i++)
        {
           comment += "#";
        }
        return comment;
    }
    
    /**
     * Each element of questions is a HashMap with "label" (a String) and "value" (a List of
     * SATQuestion); a group prints as "## label", then one "##   question   answer" line per
     * question, then "##". Nothing is printed without a selection or questions.
     */
    private void printInputContents(PrintWriter outStream)
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");
        SATModel satModel = (SATModel) EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        
        if ((pageModel != null) && (pageModel.getSelectedRow() != null))
        {
           SATQuestionsModel selectedRow = pageModel.getSelectedRow();
           List questions = SATUtils.getQuestions(selectedRow);
        
           if( questions != null)
           {
              outStream.println(getComment());  
              outStream.print("##            ");
              outStream.print(satModel.getResBundle().getString("REPORT_NAME") + ": " + selectedRow.getReportName());
              outStream.println();
              outStream.println(getComment());
              outStream.println("## ");
              for(int i = 0; i < questions.size(); i++)
              {
                 HashMap map = (HashMap)questions.get(i);
                 outStream.print("## ");
                 outStream.print((String)map.get("label"));
                 outStream.println();
                 outStream.println("##   ");
                 
                 List list = (List)map.get("value");
                 
                 for(int j = 0; j < list.size(); j++)
                 {
                     SATQuestion ques = (SATQuestion)list.get(j);
                     outStream.print("##   ");
                     outStream.print(ques.getQuestion());
                     
                     outStream.print("   ");
                     outStream.print(ques.getAnswerForUI());
                     
                     // Text and unit are tested separately, so a question may end with both;
                     // answer "Y" with unit "GB" and no text prints "Y GB".
                     if(ques.getShowTextAndUnit())
                     {
                         outStream.print(" ");
                         outStream.print(ques.getText());
                     }   
                     if(ques.getShowUnit())
                     {
                         outStream.print(" ");
                         outStream.print(ques.getUnit());
                     }
                     outStream.println();
                 }
                 outStream.println("##");
              }
              outStream.println(getComment());
           }   
        }
    }
    
    /**
     * True only when the selected row's type is "tuning" or "both" and at least one replication
     * answer has a non-empty recommendation list.
     */
    public boolean getShowReplicationAnswer()
    {
        SATPageModel pageModel = ( SATPageModel ) EMObjectUtil.getEMObject( "emas_pagemodel_iam_oid_SATPageModel" );
        // check whether the selected row is tuning type
        if ( pageModel != null && pageModel.getSelectedRow() != null )
        {
            SATQuestionsModel selectedRow = pageModel.getSelectedRow();
            if ( selectedRow.getSatType().equals( "tuning" ) || selectedRow.getSatType().equals( "both" ) )
            {
                // if it is tuning type but replication recommendations is not null then return true.
                if ( selectedRow.getReplAnswers() != null && selectedRow.getReplAnswers().size() > 0 )
                {
                    for ( int i = 0; i < selectedRow.getReplAnswers().size(); i++ )
                    {
                        SATAnswer answer = selectedRow.getReplAnswers().get( i );
                        // check the repl recommendation size > 0
                        if ( answer.getAnswer() != null && answer.getAnswer().size() > 0 )
                            return true;
                    }
                }
            }
        }
        //otherwise return false.
        return false;
    }
    
    /**
     * Sections are chosen from the selected row; CG and FG sizing both use the SIZING title, so
     * when both are enabled that heading appears twice, and tuning types print four sections in a
     * fixed order.
     */
    private void printContents(PrintWriter outStream)
    {
        SATPageModel pageModel = (SATPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_SATPageModel");

        if ((pageModel != null) && (pageModel.getSelectedRow() != null))
        {
            SATQuestionsModel selectedRow = pageModel.getSelectedRow();

            // print the CG sizing section information if any
            if (selectedRow.getIsCGSizingEnabled())
            {
                printContents(outStream, "SIZING", selectedRow.getCgAnswers());
            }

            // print the FG sizing info if any
            if (selectedRow.getIsFGSizingEnabled())
            {
                printContents(outStream, "SIZING", selectedRow.getFgAnswers());
            }

            // print the tuning answer info
            if (selectedRow.getSatType().equals("tuning")
                    || selectedRow.getSatType().equals("both"))
            {
                printContents(outStream, "LDAP_TUNING", selectedRow.getLdapAnswers());
                printContents(outStream, "DB_TUNING", selectedRow.getDbAnswers());
                printContents(outStream, "REPL_TUNING", selectedRow.getReplAnswers());
                printContents(outStream, "GARBAGE_TUNING", selectedRow.getGarbageAnswers());
            }
        }
    }

    /**
     * The title is a resource-bundle key; it is underlined with one '=' per character, so a
     * six-character title gets "======". The answers list must not be null.
     */
    private void printContents(PrintWriter outStream, String title, List<SATAnswer> answers)
    {
        SATModel satModel = (SATModel) EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        outStream.println();
        outStream.println(satModel.getResBundle().getString(title));
        for (int i = 0; i < satModel.getResBundle().getString(title).length(); i++)
        {
            outStream.print("=");
        }
        outStream.println();

        // print the various answer for the above section instance
            boolean hasAnswer = false;
            // Every line of every answer is printed; a hint is printed after a blank line even
            // when its answer has no lines.
            for (int i = 0; i < answers.size(); i++)
            {
                SATAnswer answer = answers.get(i);

                    // print the actual recommendation
                    if (answer.getAnswer() != null && answer.getAnswer().size() > 0)
                    {
                        hasAnswer = true;
                        for (int j = 0; j < answer.getAnswer().size(); j++)
                        {
                            outStream.println(answer.getAnswer().get(j));
                        }
                    }

                    // print the answer hint if any
                    if (answer.getAnswerHint() != null)
                    {
                        outStream.println();
                        outStream.println(answer.getAnswerHint());
                    }
            }

        // Reports no recommendations when no answer had lines, even if hints were printed above.
        if (!hasAnswer)
        {
            outStream.println(satModel.getResBundle().getString("NO_RECOMMENDATIONS"));
        }

        // Two blank lines separate this section from the next.
        outStream.println();
        outStream.println();
    }

    public RichTable getSatTableUI()
    {
        return satTableUI;
    }

    public void setSatTableUI(RichTable satTableUI)
    {
        this.satTableUI = satTableUI;
    }
}

/*
 * Backs the MIME settings page, which edits three tables (types, encodings and languages) through
 * a view-scoped page model. The constructor looks up the page model and config model once, so
 * every handler works on those same instances. Table bindings give the handlers the selected row.
 * Selecting a row enables the matching controls, deleting a row disables them again, and submit or
 * cancel ends by navigating to the virtual hosts list for the same target.
 */
package oracle.sysman.emas.view.ohs;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.MimeConfigModel;
import oracle.sysman.emas.model.ohs.MimeEncodings;
import oracle.sysman.emas.model.ohs.MimeLanguages;
import oracle.sysman.emas.model.ohs.MimeTypes;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.MimeConfigPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class MimeConfigView extends VirtualHostBaseView
{

  public static final String BEAN_NAME = "emas_view_ohs_MimeConfigView";

  private static final Logger s_log    = Logger.getLogger(MimeConfigView.class);

  /**
   * Set through setEncTable by component binding. deleteMimeEncoding reads its selected row and
   * clears its selection.
   */
  private RichTable           rowEnc   = null;

  private RichTable           rowType  = null;

  RichTable                   rowLang  = null;

  private MimeConfigPageModel pageModel;

  private MimeConfigModel     model;

  public MimeConfigView()
  {

    pageModel = (MimeConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ohs_MimeConfigPageModel");
    model = (MimeConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_MimeConfigModel");
  }

  /**
   * Pushes the edits through the page model, then picks the message by scope. With no virtual host
   * the confirmation opens in this page's inline message area; otherwise it goes to
   * AdfUtil.passMessage instead of a dialog here.
   */
  public String submit()
  {
    String detMsg = null;
    String sumMsg = null;
    pageModel.submit();
    sumMsg = OHSUtil.getMessage("DATA_SAVED");
    String vh = model.getVirtualHostName();
    String targetName = model.getTargetName();
    // An empty name is treated like null, so both take the target-wide message.
    if (vh == null || vh.equals(""))
    {
      detMsg = OHSUtil.getMessage("APPLY_MIME_CONFIGURATION_DETAIL_MSG", new Object[] { targetName });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true, "emT:inlineMsgParentLayout");
    }
    else
    {
      detMsg = OHSUtil.getMessage("APPLY_MIME_CONFIGURATION_VH_DETAIL_MSG", new Object[] { vh });
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
    }

    return gotoVirtualHostsListPage(targetName, pageModel.getTargetType(), vh);
  }

  /**
   * Discards edits by reinitializing both models before navigating. The target and virtual host
   * passed on are read after that reinitialization.
   */
  public String cancel()
  {
    model.initializeData();
    pageModel.initializeData();
    return gotoVirtualHostsListPage(pageModel.getTargetName(), pageModel.getTargetType(), model.getVirtualHostName());

  }

  public void setDefaultMimeType(ActionEvent event)
  {
    s_log.finest("setDefaultMimeType");
    MimeTypes selected = (MimeTypes) rowType.getSelectedRowData();
    // getSelectedRowData gives null when no row is selected, so the error dialog opens and the
    // default stays unchanged.
    if (selected == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
          OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
      return;
    }
    // The type string is the key the page model uses to find the row to mark as default.
    String selectedRowKey = selected.getType();

    pageModel.setDefaultMimeType(selectedRowKey);
    s_log.finest("selectedRowKey " + selectedRowKey);
  }

  public void setDefaultMimeLanguage(ActionEvent event)
  {
    s_log.finest("setDefaultMimeLanguage");
    MimeLanguages selected = (MimeLanguages) rowLang.getSelectedRowData();
    if (selected == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
          OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
      return;
    }
    String selectedRowKey = selected.getLanguage();

    pageModel.setDefaultMimeLanguage(selectedRowKey);
    s_log.finest("selectedRowKey " + selectedRowKey);
  }

  /**
   * Selecting a type row clears both type flags, for delete and for set-default. Encodings have
   * one such flag and languages two.
   */
  public void selectRowMimeType(SelectionEvent se)
  {
    s_log.finest("inside selectRowMimeType");
    pageModel.setDisabledMT(false);
    pageModel.setDisabledDefMT(false);
  }

  public void selectRowMimeEncoding(SelectionEvent se)
  {
    s_log.finest("inside selectRowMimeEncoding");
    pageModel.setDisabledME(false);
  }

  public void selectRowMimeLanguage(SelectionEvent se)
  {
    s_log.finest("inside selectRowMimeLanguage");
    pageModel.setDisabledML(false);
    pageModel.setDisabledDefML(false);
  }

  public void deleteMimeEncoding(ActionEvent event)
  {
    MimeEncodings selected = (MimeEncodings) rowEnc.getSelectedRowData();
    if (selected == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
          OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
      return;
    }
    String selectedRowKey = selected.getEncoding();
    pageModel.deleteMimeEncodings(selectedRowKey);
    // After removal the selection is cleared and the delete flag set again. The button stays
    // disabled until another row is picked.
    if (rowEnc.getSelectedRowKeys() != null)
    {
      rowEnc.getSelectedRowKeys().clear();
      pageModel.setDisabledME(true);
    }

  }

  public void deleteMimeType(ActionEvent event)
  {
    s_log.finest("deleteMimeType");
    MimeTypes selected = (MimeTypes) rowType.getSelectedRowData();
    if (selected == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
          OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
      return;
    }
    String selectedRowKey = selected.getType();
    s_log.finest("deleteMimeType selectedRowKey" + selectedRowKey);
    pageModel.deleteMimeTypes(selectedRowKey);
    // Both type flags are reset because the set-default control also depends on a selection.
    if (rowType.getSelectedRowKeys() != null)
    {
      rowType.getSelectedRowKeys().clear();
      pageModel.setDisabledMT(true);
      pageModel.setDisabledDefMT(true);
    }

  }

  /**
   * Unlike the other delete handlers, a missing selection throws an EMApplicationException
   * carrying the same summary and detail messages instead of opening a dialog here.
   */
  public void deleteMimeLanguage(ActionEvent event)
  {
    MimeLanguages selected = (MimeLanguages) rowLang.getSelectedRowData();
    if (selected == null)
    {
      s_log.finest("selected is null");

      LocalizedMessage conciseMesage = new LocalizedMessage(OHSUtil.getMessage("ROW_SELECT_SUM_MSG"));
      LocalizedMessage detailMesage = new LocalizedMessage(OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
      throw new EMApplicationException(MessageType.ERROR, conciseMesage, detailMesage, null);
    }

    String selectedRowKey = selected.getLanguage();
    pageModel.deleteMimeLanguages(selectedRowKey);
    if (rowLang.getSelectedRowKeys() != null)
    {
      rowLang.getSelectedRowKeys().clear();
      pageModel.setDisabledML(true);
      pageModel.setDisabledDefML(true);
    }

  }

  /**
   * Appends a row whose two fields are empty strings, for the user to fill in within the table.
   */
  public void addMimeEncoding(ActionEvent event)
  {
    MimeEncodings me = new MimeEncodings("", "");
    pageModel.addMimeEncodings(me);
  }

  public void addMimeType(ActionEvent event)
  {
    MimeTypes mt = new MimeTypes("", "");
    pageModel.addMimeTypes(mt);
  }

  public void addMimeLanguage(ActionEvent event)
  {
    MimeLanguages ml = new MimeLanguages("", "");
    pageModel.addMimeLanguages(ml);
  }

  /**
   * Receives the bound table component; the encoding handlers read the selection from the instance
   * stored here.
   */
  public void setEncTable(RichTable r)
  {
    this.rowEnc = r;
  }

  public RichTable getEncTable()
  {
    return this.rowEnc;
  }

  /**
   * The type handlers use this binding, so a null table here makes their selection lookup fail.
   */
  public void setTypeTable(RichTable r)
  {
    s_log.finest("setTypeTable");
    this.rowType = r;
  }

  public RichTable getTypeTable()
  {
    return this.rowType;
  }

  public void setLangTable(RichTable r)
  {
    this.rowLang = r;
  }

  public RichTable getLangTable()
  {
    return this.rowLang;
  }

}

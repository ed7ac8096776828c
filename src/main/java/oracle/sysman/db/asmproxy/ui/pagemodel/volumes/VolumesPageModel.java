/*
 * Holds the selection state behind a volumes table and turns the selected volume into localized
 * detail text. processSelection reads the table's selected row keys and stores the matching row as
 * the selected volume. Each detail getter reads that volume and returns an empty string, or a
 * generic header, while none is selected. Labels come from the asmproxy UI bundle in the client
 * locale, while dates use the JSF request locale.
 */
package oracle.sysman.db.asmproxy.ui.pagemodel.volumes;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.asmproxy.model.volumes.VolumesListModel;
import oracle.sysman.db.asmproxy.model.volumes.VolumesModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class VolumesPageModel extends EMObject
{
  private VolumesListModel m_model;
  /**
   * Set by processSelection or setSelectedVolume; null means no selection and drives the
   * empty-string branches below.
   */
  private VolumesModel     m_selectedVolume;
  /**
   * Bound table component; processSelection does nothing while it is null.
   */
  private RichTable        m_volumesTable;

  public ResourceBundle getUIBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.asmproxy.ui.DbAsmproxyUiMsg",
                                    NLSUtil.getClientLocale());
  }


  public void processSelection(SelectionEvent selectionEvent)
  {
      if (m_volumesTable != null)
      {
          RowKeySet rs = m_volumesTable.getSelectedRowKeys();
          if (rs != null)
          {

              // Each non-null key makes its row current and is stored, so with several keys the
              // last one in iteration order becomes the selected volume, and the table stays
              // positioned on that row.
              Iterator it = rs.iterator();
              while(it.hasNext())
              {
                  Object key = it.next();
                  if (key != null)
                  {
                      m_volumesTable.setRowKey(key);
                      m_selectedVolume=(VolumesModel)m_volumesTable.getRowData();
                  }
              }
          }
      }

  }

  /**
   * With a selection, the volume name is passed as the only MessageFormat argument to the
   * VOLUME_DETAILS_HEADER pattern; otherwise the plain VOLUME_DETAILS text is returned.
   */
  public String getVolumeDetailsHeader()
  {
    if (m_selectedVolume != null)
      return MessageFormat.format(getUIBundle().getString("VOLUME_DETAILS_HEADER"), new Object[]{m_selectedVolume.getVolumeName()});
    else
      return getUIBundle().getString("VOLUME_DETAILS");
  }

  /**
   * Maps the isPrimaryHot flag to the HOT_REGION or COLD_REGION label; getMirrorRegion below does
   * the same for the mirror flag.
   */
  public String getPrimaryRegion()
  {
    if (m_selectedVolume != null)
    {
        if (m_selectedVolume.isPrimaryHot())
            return getUIBundle().getString("HOT_REGION");
        else
            return getUIBundle().getString("COLD_REGION");
    }

    return "";
  }

  public String getMirrorRegion()
  {
    if (m_selectedVolume != null)
    {
        if (m_selectedVolume.isMirrorHot())
            return getUIBundle().getString("HOT_REGION");
        else
            return getUIBundle().getString("COLD_REGION");
    }

    return "";
  }

  public String getCreationDate()
  {
    if (m_selectedVolume != null)
    {
        Date date=m_selectedVolume.getCreationDate();
        FacesContext ctx=FacesContext.getCurrentInstance();
        Locale locale=ctx.getExternalContext().getRequestLocale();
        // Medium date style with full time style, in the request locale rather than the bundle's
        // client locale; getModifiedDate uses the same format.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL,locale);
        return dateFormat.format(date);
    }
    return "";
  }

  public String getModifiedDate()
  {
      if (m_selectedVolume != null)
      {
          Date date=m_selectedVolume.getModifiedDate();
          FacesContext ctx=FacesContext.getCurrentInstance();
          Locale locale=ctx.getExternalContext().getRequestLocale();
          DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL,locale);
          return dateFormat.format(date);
      }

      return "";
  }

  public void setModel(VolumesListModel model)
  {
    this.m_model = model;
  }

  public VolumesListModel getModel()
  {
    return this.m_model;
  }

  public void setSelectedVolume(VolumesModel selectedVolume)
  {
    this.m_selectedVolume = selectedVolume;
  }

  public VolumesModel getSelectedVolume()
  {
    return this.m_selectedVolume;
  }

  public void setVolumesTable(RichTable volumesTable)
  {
    this.m_volumesTable = volumesTable;
  }

  public RichTable getVolumesTable()
  {
    return this.m_volumesTable;
  }

}

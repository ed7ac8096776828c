/*
 * Table bean for the deployments table. It stores its filter query bean inside the model so filter
 * state stays with the model, and it exposes that bean's option lists for the filter choices. It
 * also supplies fixed export icon paths and a row-count message, joins the ids of selected
 * application rows, and selects one row at a time by default.
 */
package oracle.sysman.as.wlsc.ui.view.app.deployment;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.utils.filter.TableQueryBean;

public class AppDeploymentsTableUIBean extends TableUIBean
{
    private AppDeploymentsTableQueryBean _queryBean;

    public AppDeploymentsTableUIBean(String modelBeanName)
    {
        super(modelBeanName);
    }

    @Override
    protected TableQueryBean getTableQueryBean()
    {
        // With no model a throwaway TableQueryBean is returned and _queryBean is left unchanged;
        // otherwise the model's stored query bean is reused, or created and stored on first use so
        // later calls find the same one.
        BaseTableModelBean model = getTableModel();
        if (model == null)
        {
            return (new TableQueryBean());
        }
        _queryBean = (AppDeploymentsTableQueryBean) model.getTableQueryBean();

        if (_queryBean == null)
        {
            _queryBean = new AppDeploymentsTableQueryBean();
            model.setTableQueryBean(_queryBean);
        }
        return (_queryBean);
    }

    public List<SelectItem> getAppDeploymentTypeOptions()
    {
        // The option getters read _queryBean, which only getTableQueryBean assigns, so they depend
        // on that method having already run with a model present.
        return (_queryBean.getAppDeploymentTypeOptions());
    }

    public List<SelectItem> getAppStatOptions()
    {
        return (_queryBean.getAppStatOptions());
    }

    public List<SelectItem> getAppStatusOptions()
    {
        return (_queryBean.getAppStatusOptions());
    }

    public List<SelectItem> getAppHealthOptions()
    {
        return (_queryBean.getAppHealthOptions());
    }

    public String getFetchPlanIcon()
    {
        return "/images/export_ena.png";
    }

    public String getFetchPlanDisabledIcon()
    {
        return "/images/export_dis.png";
    }

    public String getFetchPlanHoverIcon()
    {
        return "/images/export_ovr.png";
    }

    public String getFetchPlanDepressedIcon()
    {
        return "/images/export_dwn.png";
    }

    public String getTotalRowsMsg()
    {
        // CollectionModel reports -1 when the row count is unknown, and that value would be shown
        // here unchanged.
        return ("Total Rows : " + getCollectionModel().getRowCount());
    }

    public String getSelectedAppNames()
    {
        // Returns null when nothing is selected; otherwise it returns the ids of the
        // ApplicationTableBean rows joined by commas, so ids app1 and app2 give app1,app2.
        List<ConsoleValueObject> selectedRows = getSelectedRows();
        if (selectedRows == null || selectedRows.size() == 0)
        {
            return (null);
        }
        else
        {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < selectedRows.size(); i++)
            {
                Object obj = selectedRows.get(i);
                if (obj != null && ApplicationTableBean.class.isAssignableFrom(obj.getClass()))
                {
                    if (i > 0)
                    {
                        buf.append(",");
                    }
                    buf.append(((ApplicationTableBean) obj).getId());
                }
            }
            return (buf.toString());
        }
    }

    @Override
    protected DefaultSelectingMode getDefaultSelectingMode()
    {
        return (DefaultSelectingMode.singleRow);
    }
}

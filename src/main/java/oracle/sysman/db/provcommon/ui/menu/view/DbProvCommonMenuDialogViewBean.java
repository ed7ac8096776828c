/*
 * Backs a dialog that lists provisioning procedures and launches the one the user picks. The list
 * arrives in the inter-page message parameters under procedure_list and becomes row beans on first
 * read; a selection event or the bound table supplies the chosen row, launchDP stores it back in
 * those parameters as SELECTED_PROCEDURE, and when the dialog returns, redirectToDPView finds the
 * latest procedure with that name and starts its interview. launchDP must therefore run before the
 * dialog returns, or nothing is launched.
 */
package oracle.sysman.db.provcommon.ui.menu.view;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DbProvCommonMenuDialogViewBean
{


    /**
     * Table rows built by updateData; stays null until a non-empty procedure_list has been seen.
     */
    private List<DbProvCommonDeploymentProcBean> procedureInfoList;
    private String applicationTypeFilterValue;
    private String targetName;
    private String targetValue;
    private Map paramsMap;
    /**
     * Starts as an empty list so launchDP falls back to the table's current selection when no
     * selection event has replaced it.
     */
    private List selectedProcedure = new ArrayList();
    private RichTable procTable;



    public void setProcedureInfoList(List<DbProvCommonDeploymentProcBean> procedureInfoList)
    {
        this.procedureInfoList = procedureInfoList;
    }

    /**
     * While the list is null, each call re-reads the current inter-page parameters; an empty or
     * absent procedure_list leaves it null, so the lookup repeats on the next access and callers
     * can receive null.
     */
    public List<DbProvCommonDeploymentProcBean> getProcedureInfoList()
    {
        //lazy loading - only loaded on first access
        if (null == procedureInfoList)
        {
            InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
            Map paramsMap = ipmb.getParams();
            setParamsMap(paramsMap);
        }
        return procedureInfoList;
    }


    public String returnFromDialog()
    {
        RequestContext.getCurrentInstance();
        return null;
    }

    public void launchListener(LaunchEvent launchEvent)
    {

    }

    /**
     * Launching here depends only on the SELECTED_PROCEDURE parameter that launchDP stored, not on
     * the returned value.
     */
    public void returnListener(ReturnEvent retEvent)
    {
        String returnedValue = (String) retEvent.getReturnValue();
        redirectToDPView();
    }

    public void setApplicationTypeFilterValue(String applicationTypeFilterValue)
    {
        this.applicationTypeFilterValue = applicationTypeFilterValue;
    }

    public String getApplicationTypeFilterValue()
    {
        return applicationTypeFilterValue;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetValue(String targetValue)
    {
        this.targetValue = targetValue;
    }

    public String getTargetValue()
    {
        return targetValue;
    }

    /**
     * Stores the map and, only if it holds procedure_list, rebuilds the rows from it; that value
     * must be a List of ProcedureInfo or the casts fail.
     */
    public void setParamsMap(Map paramsMap)
    {

        this.paramsMap = paramsMap;
        if (null != paramsMap && paramsMap.containsKey("procedure_list"))
        {
            updateData((List) paramsMap.get("procedure_list"));
        }
    }

    /**
     * A null or empty list keeps any earlier rows. Otherwise a fresh list replaces them with one
     * row bean per ProcedureInfo in input order, carrying name, localized display name and
     * description, version, relative last-updated text and creator.
     */
    private void updateData(List<ProcedureInfo> procList)
    {
        if (null != procList && procList.size() > 0)
        {


            ListIterator infoIter = procList.listIterator();
            procedureInfoList = new ArrayList();

            while (infoIter.hasNext())
            {


                final ProcedureInfo info = (ProcedureInfo) infoIter.next();

                // Time elapsed since the last update is passed as milliseconds to
                // getLastNDisplayString, which treats it as a span of time.
                String lastUpdated = getLastNDisplayString(System.currentTimeMillis() - info.getLastUpdated().getTime());
                // Display name and description use the user's locale.
                Locale userLocale = EMExecutionContext.getExecutionContext().getLocale();
                // The name stays unlocalized because redirectToDPView looks the procedure up by
                // it.
                DbProvCommonDeploymentProcBean dpb = new DbProvCommonDeploymentProcBean(info.getName(),
                                                                                        info.getDisplayName().getString(userLocale),
                                                                                        info.getVersion(), lastUpdated,
                                                                                        info.getCreatedBy(),
                                                                                        info.getDescription().getString(userLocale));


                procedureInfoList.add(dpb);
            }

        }
    }

    public Map getParamsMap()
    {
        return paramsMap;
    }

    public void selectProcedureListener(SelectionEvent selectionEvent)
    {


        // Replaces the previous selection with whatever row data the event reports.
        setSelectedProcedure(TableUtilBean.getSelectedRowData(selectionEvent));

    }

    public void launchDP(ActionEvent actionEvent)
    {
        // Only a selection of exactly one DbProvCommonDeploymentProcBean row is stored; zero rows
        // after the table fallback, several rows or other objects leave the parameters unchanged.
        if (null != selectedProcedure)
        {
            if (selectedProcedure.size() == 0)
            {
                // When no selection event has filled the list, the row currently selected in the
                // bound table is used instead.
                setSelectedProcedure(TableUtilBean.getSelectedRowData(getProcTable()));
            }
            if (selectedProcedure.size() == 1)
            {
                if (selectedProcedure.get(0) instanceof DbProvCommonDeploymentProcBean)
                {
                    DbProvCommonDeploymentProcBean proc = (DbProvCommonDeploymentProcBean) selectedProcedure.get(0);
                    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
                    Map paramsMap = ipmb.getParams();
                    if (null == paramsMap)
                    {
                        paramsMap = new HashMap();
                    }
                    // setParams registers a newly created map as well; an earlier
                    // SELECTED_PROCEDURE is overwritten.
                    paramsMap.put("SELECTED_PROCEDURE", proc);
                    ipmb.setParams(paramsMap);
                }
            }
        }
    }

    public void setSelectedProcedure(List selectedProcedure)
    {
        this.selectedProcedure = selectedProcedure;
    }

    public List getSelectedProcedure()
    {
        return selectedProcedure;
    }


    /**
     * Turns an elapsed span in milliseconds into relative text from the named bundle, using
     * 604800000 ms per week, 86400000 per day and 3600000 per hour; texts follow the execution
     * context locale, numbers the client locale.
     */
    private String getLastNDisplayString(long range)
    {
        ResourceBundle m_rsc = ProxyUtil.getBundle("oracle.sysman.sdkImpl.core.uifwk.ui.SdkcoreUifwkPublicUiMsg",
                                                   EMExecutionContext.getExecutionContext().getLocale());
        int m_lastNhour = 0;
        NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());

        String m_lastN = null;
        // Over one week, whole weeks are counted first, and for one or two weeks a leftover of 2
        // to 6 rounded days is spelled out; 10 days gives weeks 1 and days round(3.0) = 3, so
        // PAST_WEEK_N_DAYS with 3.
        if (range > 604800000L)
        {
            int weeks = (int) (range / 604800000L);
            if (weeks < 3)
            {
                int days = (int) Math.round((range - weeks * 604800000L) / 86400000.0D);
                if ((days > 1) && (days < 7))
                {
                    if (weeks == 1)
                    {
                        m_lastNhour = 168 + days * 24;
                        m_lastN = MessageFormat.format(m_rsc.getString("PAST_WEEK_N_DAYS"), new Object[] { numberFormat.format(days) });
                    }
                    else
                    {
                        m_lastNhour = (7 * weeks + days) * 24;
                        m_lastN = MessageFormat.format(m_rsc.getString("PAST_N_WEEKS_N_DAYS"), new Object[] { numberFormat.format(weeks),
                                                                                                              numberFormat.format(days) });
                    }
                    return m_lastN;
                }
            }
            // Otherwise weeks are rounded: 8 days has 1 leftover day and gives round(1.14) = 1,
            // PAST_WEEK; 13.6 days rounds its leftover to 7 and gives 2 weeks; 25 days has weeks
            // 3, skips the day detail and gives round(3.57) = 4.
            weeks = (int) Math.round(range / 604800000.0D);
            if (weeks == 1)
            {
                m_lastNhour = 168;
                m_lastN = m_rsc.getString("PAST_WEEK");
            }
            else
            {
                m_lastNhour = weeks * 7 * 24;
                m_lastN = MessageFormat.format(m_rsc.getString("PAST_N_WEEKS"), new Object[] { numberFormat.format(weeks) });
            }
        }
        else if (range > 86400000L)
        {
            // Over one day up to one week inclusive, so exactly 604800000 lands here as 7 days;
            // for one or two days a leftover of 2 to 22 rounded hours is shown, so 30 hours gives
            // PAST_DAY_N_HOURS with 6.
            int days = (int) (range / 86400000L);
            if (days < 3)
            {
                int hours = (int) Math.round((range - days * 86400000L) / 3600000.0D);
                if ((hours >= 2) && (hours <= 22))
                {
                    if (days == 1)
                    {
                        m_lastNhour = 24 + hours;
                        m_lastN = MessageFormat.format(m_rsc.getString("PAST_DAY_N_HOURS"), new Object[] { numberFormat.format(hours) });
                    }
                    else
                    {
                        m_lastNhour = days * 24 + hours;
                        m_lastN = MessageFormat.format(m_rsc.getString("PAST_N_DAYS_N_HOURS"), numberFormat.format(days),
                                                       numberFormat.format(hours));
                    }
                    return m_lastN;
                }
            }
            // Otherwise days are rounded: 2 days 23 hours has 23 leftover hours, outside 2 to 22,
            // and gives round(2.96) = 3, PAST_N_DAYS.
            days = (int) Math.round(range / 86400000.0D);
            if (days == 1)
            {
                m_lastNhour = 24;
                m_lastN = m_rsc.getString("PAST_DAY");
            }
            else
            {
                m_lastNhour = 24 * days;
                m_lastN = MessageFormat.format(m_rsc.getString("PAST_N_DAYS"), numberFormat.format(days));
            }
        }
        else if (range > 3600000L)
        {
            // Rounded to the nearest hour, so 80 minutes gives PAST_HOUR and 90 minutes rounds up
            // to 2, PAST_N_HOURS.
            int hours = (int) Math.round(range / 3600000.0D);
            if (hours == 1)
            {
                m_lastNhour = 1;
                m_lastN = m_rsc.getString("PAST_HOUR");
            }
            else
            {
                m_lastNhour = hours;
                m_lastN = MessageFormat.format(m_rsc.getString("PAST_N_HOURS"), numberFormat.format(hours));
            }
        }
        else
        {
            // Any span of one hour or less, including zero or a negative span when the last update
            // time is ahead of the clock, reads as PAST_HOUR.
            m_lastNhour = 1;
            m_lastN = m_rsc.getString("PAST_HOUR");
        }
        return m_lastN;
    }

    /**
     * @param procTable the procTable to set
     */
    public void setProcTable(RichTable procTable)
    {
        this.procTable = procTable;
    }

    /**
     * @return the procTable
     */
    public RichTable getProcTable()
    {
        return procTable;
    }


    /**
     * Does nothing without SELECTED_PROCEDURE; otherwise the stored row bean's name selects the
     * latest procedure, whose GUID launches the interview for the current request, and procedure
     * framework or SQL failures are printed and shown as an error message instead of propagating.
     */
    public void redirectToDPView()
    {
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map paramsMap = ipmb.getParams();
        if (null == paramsMap)
        {
            paramsMap = new HashMap();
        }
        if (paramsMap.containsKey("SELECTED_PROCEDURE"))
        {
            DbProvCommonDeploymentProcBean proc = (DbProvCommonDeploymentProcBean) paramsMap.get("SELECTED_PROCEDURE");
            FacesContext ctx = FacesContext.getCurrentInstance();
            ctx.getExternalContext().getContext();
            try
            {
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
                ProcedureManager mgr = factory.getManager();

                Procedure procedure = mgr.getLatestProcedureByName(proc.getName());


                mgr.launchInterviewFromADFPage(procedure.getGUID(), DbProvCommonUIUtil.getRequest());
            }
            catch (PAFException e)
            {
                e.printStackTrace(System.out);
                DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getLocalizedMessage());

            }
            catch (SQLException e)
            {
                e.printStackTrace(System.out);
                DbProvCommonUIUtil.addErrorMessage(null, e.getMessage(), e.getLocalizedMessage());

            }

        }
    }

}

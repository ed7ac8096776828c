/*
 * Backing logic for a dialog that picks a software library component and writes the choice into
 * another bean. componentSelected runs on table selection and stores the chosen component's path
 * and internal path in the page-flow-scoped SWCompSelectorPageModel. On an OK outcome,
 * compenentSelectionComplete reads those two values back and pushes them by reflection into the
 * bean named by objectName, using the method names in methodName. A selection must therefore come
 * first, and objectName, methodName and pprId must be set beforehand.
 */
package oracle.sysman.emas.view.soaprov;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.pagemodel.soaprov.SWCompSelectorPageModel;
import oracle.sysman.emas.pagemodel.soaprov.SWComponent;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SWCompSelectorView {
    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");

    private RichTable swCompTable;
    /**
     * Id looked up from the view root after OK; the component found is refreshed by partial page
     * rendering.
     */
    private String pprId;
    /**
     * Name resolved by EMObjectUtil.getEMObject to the bean that receives the chosen paths.
     */
    private String objectName;
    /**
     * Colon-separated spec naming the methods to call on that bean.
     */
    private String methodName;

    public void componentSelected(SelectionEvent se) {
        SWCompSelectorPageModel pm =
            (SWCompSelectorPageModel) (EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_SWCompSelectorPageModel"));
        // Only the first selected row key is used. It is made current so that getRowData returns
        // that row's SWComponent.
        swCompTable.setRowKey(swCompTable.getSelectedRowKeys().iterator().next());
        SWComponent comp = ((SWComponent) swCompTable.getRowData());
        pm.setSelectedComponent(comp.getCompPath());
        pm.setSelectedComponentInternalPath(comp.getInternalPath());
    }

    public RichTable getSwCompTable() {
        return swCompTable;
    }

    public void setSwCompTable(RichTable rt) {
        this.swCompTable = rt;
    }

    public void setPprId(String id) {
        this.pprId = id;
    }

    /**
     * @param obj the objectName to set
     */
    public void setObjectName(String obj) {
        this.objectName = obj;
    }

    /**
     * @param method the methodName to set
     */
    public void setMethodName(String method) {
        this.methodName = method;
    }

    public void compenentSelectionComplete(DialogEvent e) {
        if (e.getOutcome() == DialogEvent.Outcome.ok) {
            SWCompSelectorPageModel swPageModel =
                (SWCompSelectorPageModel) (EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_SWCompSelectorPageModel"));
            Object modelBean = EMObjectUtil.getEMObject(objectName);
            Class modelBeanClass = modelBean.getClass();
            try {
                // More than two parts means getter:index:pathSetter[:internalPathSetter]. For
                // example, "getRows:2:setPath:setInternalPath" calls getRows(), takes element 2 of
                // the returned List and passes the two paths to its setPath and setInternalPath.
                // Otherwise the form is pathSetter[:internalPathSetter], called on the bean
                // itself.
                String[] seperatedValue = methodName.split(":");
                if (seperatedValue.length > 2) {
                    if (swCompTable != null) {

                        swCompTable.getSelectedRowKeys().clear();
                    }
                    Method m = modelBeanClass.getMethod(seperatedValue[0]);
                    List listObj = (List) m.invoke(modelBean);
                    // A non-numeric or out-of-range index throws an exception that none of the
                    // catch blocks below handles.
                    Object innerObj = listObj.get(Integer.parseInt(seperatedValue[1]));
                    Class type = innerObj.getClass();
                    // Each setter is looked up as a public method taking a single String.
                    m = type.getMethod(seperatedValue[2], new Class[] { String.class });
                    m.invoke(innerObj, swPageModel.getSelectedComponent());
                    if (seperatedValue.length > 3 && seperatedValue[3] != null) {
                        m = type.getMethod(seperatedValue[3], new Class[] { String.class });
                        m.invoke(innerObj, swPageModel.getSelectedComponentInternalPath());
                    }
                } else {
                    Method m = modelBeanClass.getMethod(seperatedValue[0], new Class[] { String.class });
                    m.invoke(modelBean, swPageModel.getSelectedComponent());
                    if (seperatedValue.length > 1 && seperatedValue[1] != null) {
                        m = modelBeanClass.getMethod(seperatedValue[1], new Class[] { String.class });
                        m.invoke(modelBean, swPageModel.getSelectedComponentInternalPath());
                    }
                }
            } catch (NoSuchMethodException nsme) {
                // Reflection failures are only logged, and the partial refresh below still runs.
                s_log.severe("Failed to select component from swlib :", new Object[] { nsme });
            } catch (IllegalAccessException iae) {
                s_log.severe("Failed to select component from swlib :", new Object[] { iae });
            } catch (InvocationTargetException ite) {
                s_log.severe("Failed to select component from swlib :", new Object[] { ite });
            }

            FacesContext context = FacesContext.getCurrentInstance();
            UIComponent pprField = context.getViewRoot().findComponent(this.pprId);
            AdfFacesContext.getCurrentInstance().addPartialTarget(pprField);

        }
    }

}

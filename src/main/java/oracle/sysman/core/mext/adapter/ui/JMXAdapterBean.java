/*
 * A JSF backing bean that lets the user pick a JMX MBean and its attributes in a browse wizard,
 * then turns that choice into adapter properties and metric columns. launchBrowseJMXMBeansTask
 * first copies the target type and current "metric" pattern into fields for the getters.
 * returnFromBrowseJMXMBeansTask reads the wizard's selection by reflection, makes the MBean name
 * generic, and refuses any change that drops an existing column; otherwise it stores "metric" and
 * "columnOrder" and calls populateColumns. colTypes is the state these two share: it is set on
 * return and read when columns are typed.
 */
package oracle.sysman.core.mext.adapter.ui;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterProperty;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextMetricColumn;
import oracle.sysman.emInternalSDK.core.mext.adapter.ui.GenericAdapterUiBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class JMXAdapterBean extends GenericAdapterUiBean {

  /**
   * Default pattern until launchBrowseJMXMBeansTask replaces it with the setting's "metric" value.
   */
  private String mbeanPattern = "*:*";
  private String targetType = "j2ee_application";
  /**
   * Attribute type names from the wizard, position-aligned with the entries of columnOrder; empty
   * until the first wizard return.
   */
  private List<String>colTypes = new ArrayList<String>();
  private String selectedMBean = null;
  private String selectedAttrs = null;

  private static Logger m_logger =
          Logger.getLogger(JMXAdapterBean.class);

  public String getMbeanPattern() {
    return mbeanPattern;
  }

  public String getTargetType() {
      return targetType;
  }

  /**
   * If the "metric" property is absent, the null dereference is caught and logged and mbeanPattern
   * keeps its previous value, though targetType is already updated.
   */
  public void launchBrowseJMXMBeansTask(ActionEvent launchEvent) {
    MextAdapterSetting adSetting = getAdapterSetting();
    targetType =  adSetting.getTargetType();
    try {
      MextAdapterProperty mbeanPatProp = adSetting.getAdapterProperty("metric");
      mbeanPattern = mbeanPatProp.getValue();
    } catch (Exception ex) {
      m_logger.warning("JMXAdapterBean: Error getting metric and mbeanPattern property from adapter setting ", ex);
    }
  }

  /**
   * Rebuilds the editable metric columns from the columnOrder, identityCol and autoRowID
   * properties, with key columns first and then metric columns.
   */
  public void populateColumns(MextAdapterSetting adSetting ) {

      // Get the column order
        MextAdapterProperty colOrderProp = adSetting.getAdapterProperty("columnOrder");
        String  colOrder = null;
        if (colOrderProp != null) {
            colOrder =  colOrderProp.getValue();
        }

        // Get autoRowID
        MextAdapterProperty autoRowIDProp = adSetting.getAdapterProperty("autoRowID");
        String  autoRowID = null;
        if (autoRowIDProp != null) {
            autoRowID =  autoRowIDProp.getValue();
        }

        // Get the identity col
        MextAdapterProperty identityColProp = adSetting.getAdapterProperty("identityCol");
        String  identityCol = null;
        if (identityColProp != null) {
            identityCol =  identityColProp.getValue();
        }

        // populate these rows into the metric columns
        String cols[] = null;
        int numMetricCols = 0;
        if (colOrder != null) {
            cols = colOrder.split(";");
            numMetricCols = cols.length;
        }

        String idCols[] = null;
        int numIDCols = 0;
        if (identityCol != null && identityCol.length() > 0) {
            idCols = identityCol.split(";");
            numIDCols = idCols.length;
        }
        // A non-empty autoRowID adds "RowID" as the first key: identityCol "A;B" becomes
        // ["RowID","A","B"] and numIDCols becomes 3.
        if (autoRowID != null && autoRowID.length() > 0 ) {
            String newIDCols[] = new String[numIDCols + 1];
            newIDCols[0] = "RowID";
            for (int k=0; k < numIDCols; k++) {
                newIDCols[1+k] = idCols[k];
            }
            idCols = newIDCols;
            numIDCols = idCols.length;
        }


        // With columnOrder "Count;State" and three key columns, numCols is 5: positions 1 to 3 are
        // keys and positions 4 and 5 read cols[0] and cols[1].
        int numCols = numMetricCols + numIDCols;

        // remove the editable metric columns
        List<MextMetricColumn> mcols = adSetting.getMetricColumns();
        if (mcols != null) {
            // Editable columns are dropped here so they can be rebuilt below; whatever remains is
            // collected into eColumnsSet so it is not created a second time.
            for (int p=0; p < mcols.size(); p++) {
                MextMetricColumn thisCol = mcols.get(p);
                if (thisCol.isEditableColumn()) {
                    adSetting.removeMetricColumn(thisCol.getName());
                }
            }
        }

       Set<String> eColumnsSet = new HashSet<String>();
        for (MextMetricColumn eColumn :  adSetting.getMetricColumns() ) {
            eColumnsSet.add(eColumn.getName());
        }

        int numSelColTypes = colTypes.size();
        // The counter is 1-based, so the key columns take positions 1 to numIDCols.
        for(int i = 1; i <= numCols; i++) {

          String colName = null;
          boolean isKey = false;
          int colType = 0;

            if (i  <= numIDCols ) {
                colName = idCols[i-1];
                isKey = true;
            } else {
                try {
                    // colName is set before colTypes is read, so if colTypes is shorter than cols
                    // or holds a null, the exception is logged and the column is still created,
                    // with type 0.
                    colName = cols[i - (numIDCols+1)];
                    int thisColIndex = i - (numIDCols+1);
                    String thisColType = colTypes.get(thisColIndex).toLowerCase();
                    // Types match by substring after lowercasing: "java.lang.String" contains
                    // "string" and gets type 1, while "long" matches nothing and stays 0.
                    if (thisColIndex >=0 && thisColIndex < numSelColTypes &&
                            thisColType != null &&
                               (  (thisColType.indexOf("string") >= 0 ) ||
                                  (thisColType.indexOf("bool") >= 0) ||
                                  (thisColType.indexOf("byte") >= 0) ||
                                  (thisColType.indexOf("char") >= 0) ||
                                  (thisColType.indexOf("objectname") >= 0) ||
                                  (thisColType.indexOf("date") >= 0)
                               )) {
                        colType = 1;  // string type is type 1
                    }



                } catch (Exception ex) {m_logger.warning("JMXAdapterBean: In populateColumns. Error populating columns. ", ex);  }
            }

            // Key columns always get type 1, whatever type the wizard reported.
            if (isKey) {
                isKey = true;
                colType = 1;
            }

            // convert '/' to '_'
            String thisColName = (colName != null)?colName.replace('/', '_'):colName;

            // if this column already exists, skip it
            if (!eColumnsSet.contains(thisColName)) {

                // Only names not already in eColumnsSet are created, compared after the '/' to '_'
                // change, and that converted name is passed as both of the first two arguments.
                adSetting.createMetricColumn(thisColName,
                                             thisColName,
                                             isKey,
                                             colType);
            }
        }


  }

    /**
     * Component binding set and read through the accessors at the end of the class.
     */
    RichInputText columnOrderBinding = null;

  /**
   * The selection class is loaded by name and read by reflection, so this bean holds no
   * compile-time reference to it. A failure here is caught by the outer handler, which changes no
   * settings and refreshes nothing.
   */
  public void returnFromBrowseJMXMBeansTask(ReturnEvent returnEvent) {
    Object returnObject = returnEvent.getReturnValue();
    Class userSelClass = null;
    Method getMBeanMethod = null;
    Method getAttrsMethod = null;
    Method getSvrTgtMethod = null;
    Method getDefinedTgtMethod = null;
    Method getAttrTypesMethod = null;

    String mbeanName = null;
    String attrsString = null;
    TargetInstance serverTgt = null;
    TargetInstance definedTgt = null;

    try {
      //  get the classes and methods using reflection first.
      userSelClass = Class.forName("oracle.sysman.core.mextjmx.view.BrowseJMXMBeanWizard$UserSelection");
      getMBeanMethod = userSelClass.getMethod("getMbeanName");
      getAttrsMethod = userSelClass.getMethod("getAttrNames");
      getSvrTgtMethod = userSelClass.getMethod("getServerTgt");
      getDefinedTgtMethod = userSelClass.getMethod("getDefinedTgt");
      getAttrTypesMethod = userSelClass.getMethod("getMBeanAttrsType");

      // now invoke them
      mbeanName = (String) getMBeanMethod.invoke(returnObject);
      attrsString = (String) getAttrsMethod.invoke(returnObject);
      serverTgt = (TargetInstance) getSvrTgtMethod.invoke(returnObject);
      definedTgt = (TargetInstance) getDefinedTgtMethod.invoke(returnObject);
      // colTypes is replaced here, before the target check, so it is updated even when the method
      // returns early.
      colTypes = (List<String>) getAttrTypesMethod.invoke(returnObject);

      // Do the  processing for mbean name and attrs to be stored in
      // adapter properties: Basically these are properties that contain
      // 'metric' and 'columnOrder'

        if (definedTgt == null) {
            // Without a defined target the method stops here: no properties are saved and no
            // refresh happens.
            return;
        }

        // The defined target's server name wins; the server target is used only when the defined
        // target has none.
        String svrName = definedTgt.getProperty("ServerNames");
        if (svrName == null && serverTgt != null) {
            svrName = serverTgt.getProperty("ServerNames");
        }

        definedTgt.getProperty("appName");

        // The server name goes in as the only value, so any comma-separated MBean key property
        // that contains it is swapped for a wildcard.
        if (svrName != null ) {
            mbeanName = replaceLocationPropsInMBean(mbeanName, new String[]{svrName});
        }

        MextAdapterSetting adSetting = getAdapterSetting();
        targetType =  adSetting.getTargetType();

        try {
            MextAdapterProperty metricProp = adSetting.getAdapterProperty("metric");
            MextAdapterProperty colOrderProp = adSetting.getAdapterProperty("columnOrder");
            List<MextMetricColumn> existingColumns = adSetting.getMetricColumns();
            // A null attrsString or a missing property throws inside this inner try, which is
            // logged; the region is still refreshed below.
            String[] modifiedColumns = attrsString.split(";");
            List<String> missingColumns = new ArrayList<String>();
            for (int i = 0; i < existingColumns.size(); i++) {
                MextMetricColumn eColumn = existingColumns.get(i);
                String eColumnName = eColumn.getName();
                if (eColumn.isExistingColumn()) {
                    // Column indexes are 1-based: an existing column "Count" at index 1 with new
                    // attributes "State;Count" compares against "State", so "Count" is reported as
                    // missing.
                    int fieldIndex = eColumn.getIndex() - 1;
                    if (modifiedColumns.length <= fieldIndex || !eColumnName.equals(modifiedColumns[fieldIndex])) {
                        missingColumns.add(eColumnName);
                    }
                }
            }
            // If any existing column was removed or moved, an error message is shown and neither
            // property nor any column is changed.
            if (missingColumns.size() > 0) {
                String errMsg = "Existing metric columns cannot be deleted. The following columns were removed: " +
                                missingColumns.toString();
                FacesContext fc = FacesContext.getCurrentInstance();
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errMsg);
                fc.addMessage(null, message);
            } else {
                metricProp.setValue(mbeanName);
                colOrderProp.setValue(attrsString);
                // populate the columns
                populateColumns(adSetting);
            }

         } catch (Exception exe1) {m_logger.warning("JMXAdapterBean: In returnFromBrowseJMXMBeanTask, Error populating columns. ", exe1);}

        // The refresh runs whether or not the inner block succeeded.
        UIComponent com = returnEvent.getComponent();
        refreshMyRegion(com);
    }
    catch (Exception ex) {m_logger.warning("JMXAdapterBean: Exception in returnFromBrowseJMXMBeanTask, ", ex);}
  }

  /**
   * Walks up the parent chain and adds as a partial target the first component whose renderer type
   * or family contains "region", ignoring case; without such an ancestor nothing is added.
   */
  private void refreshMyRegion(UIComponent com) {
      while(com != null) {
          com.getId();
          String type = com.getRendererType();
          String family = com.getFamily();
          if ((type != null && type.toLowerCase().indexOf("region") >= 0) ||
              (family != null && family.toLowerCase().indexOf("region") >= 0) ) {
              AdfUtil.addPartialTarget(com);
              return;
          }
          com = com.getParent();
      }
  }

 /**
  * Drops every comma-separated part of the name that contains any of props, keeps the domain when
  * the first part matches, and ends with the wildcard "*". For "d:Location=s1,type=Foo" and
  * ["s1"], the first part adds "d:", the second adds "type=Foo", and the end adds ",*", giving
  * "d:type=Foo,*".
  */
 private String replaceLocationPropsInMBean(String mbeanName, String[] props)  {

         StringBuffer  sb = new StringBuffer();

        if (mbeanName != null && props != null && props.length > 0) {
            String[] mbeanProps = mbeanName.split(",");

            boolean foundMatch = false;
            for (int k = 0; k < mbeanProps.length; k++) {
                boolean mungedThisProp = false;
                for (int i = 0; i < props.length; i++) {
                    if (mbeanProps[k].indexOf(props[i]) >= 0) {
                        foundMatch = true;
                        mungedThisProp = true;
                        if (k == 0 && mbeanProps[k].indexOf(":") >= 0) {
                            sb.append(mbeanProps[k].substring(0, mbeanProps[k].indexOf(":")+1));
                        }
                        break;
                    }
                }
                if (!mungedThisProp) {
                   sb.append(mbeanProps[k]);
                   // A comma follows a kept part only when it is not the last part. So
                   // "d:type=Foo,Location=s1" already ends in ',' before the wildcard and becomes
                   // "d:type=Foo,*".
                   if (k < mbeanProps.length - 1) {
                       sb.append(",");
                   }
                }
            }

            if (foundMatch) {
                // No comma is added after a bare domain, so "d:Location=s1" becomes "d:*".
                if (sb.length()>0 && sb.charAt(sb.length()-1) != ',' && sb.charAt(sb.length()-1) != ':') {
                    sb.append(",");
                }
                sb.append("*");
            }

            String modifiedMBean = sb.toString();
            return modifiedMBean;
        }

        // A null name, or a null or empty props array, returns the name unchanged.
        return mbeanName;
  }

    public void setColumnOrderBinding(RichInputText columnOrderBinding) {
        this.columnOrderBinding = columnOrderBinding;
    }

    public RichInputText getColumnOrderBinding() {
        return columnOrderBinding;
    }
}

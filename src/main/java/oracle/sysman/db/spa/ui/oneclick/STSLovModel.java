/*
 * Supplies a list-of-values model for SQL tuning sets, with a converter that writes each set as
 * owner.name and reads it back into a bean. The raw rows go straight to the superclass.
 */
package oracle.sysman.db.spa.ui.oneclick;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.spa.pojo.dbservice.StsDataBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

public class STSLovModel extends EMLovModel {
    private final static Log4jLogger s_log = Log4jLogger.getInstance(STSLovModel.class);


    public STSLovModel(List<? extends Object> rawDataArray, List<ColumnDescriptor> columns) {
        super((List) rawDataArray, columns);
    }

    public void performQuery(QueryDescriptor queryDescriptor) {
    }

    @Override
    public Converter getConverter() {
        return new STSLovModel.StsLovConverter();
    }

    public static class StsLovConverter implements Converter {

        /**
         * Owner first, then name, joined by a dot; a null part formats as the text null.
         */
        private static final String FORMAT_STRING = "%s.%s";

        public StsLovConverter() {
        }

        public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String string) {
            s_log.debug("Enter getAsObject: string=" + string);
            // Text without a dot, or null, converts to null.
            if (string != null && string.indexOf(".") != -1) {
                // A limit of 2 splits at the first dot only, so SYS.MY.STS gives owner SYS and
                // name MY.STS. A dotted name therefore survives a round trip, but a dotted owner
                // does not.
                String[] result = string.split("\\.", 2);

                StsDataBean e = new StsDataBean();
                e.setOwner(result[0]);
                e.setName(result[1]);

                return e;
            }
            return null;
        }


        public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {
            // Input that is not a bean, null included, gives null.
            if (object instanceof StsDataBean) {
                StsDataBean e = (StsDataBean)object;
                String ret = String.format(FORMAT_STRING, e.getOwner(), e.getName());
                return ret;
            }
            return null;
        }
    }
}

/*
 * Supplies a list-of-values model for consumer groups, with a converter that maps between a group
 * bean and its name string. The raw rows are handed straight to the superclass.
 */
package oracle.sysman.db.spa.ui.oneclick;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.spa.pojo.dbservice.ConsumerGroupBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

public class ConsumerGroupLovModel extends EMLovModel {
  
  private final static Log4jLogger s_log = Log4jLogger.getInstance(ConsumerGroupLovModel.class);

  
  public ConsumerGroupLovModel(List<? extends Object> rawDataArray, 
                               List<ColumnDescriptor> columns) {
    // The raw-typed cast lets a list of any element type reach the superclass constructor.
    super((List) rawDataArray, columns);
  }

  public void performQuery(QueryDescriptor queryDescriptor) {
  }
  
  @Override public Converter getConverter() {
    // A new converter is returned on each call; it holds no state.
    return new ConsumerGroupLovModel.CGLovConverter();
  }

    
  public static class CGLovConverter implements Converter {

    public CGLovConverter() {
    }

    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, 
                              String string) {
        s_log.debug("Enter getAsObject: string=" + string);
        if (string != null) {
            // Builds a fresh bean that carries only the name, so a round trip keeps the name and
            // no other field of the original row. Null input gives null.
            ConsumerGroupBean e = new ConsumerGroupBean();
            e.setName(string);

            return e;
        }
        return null;
    }


    public String getAsString(FacesContext facesContext, UIComponent uiComponent, 
                              Object object) {
        
        // Anything that is not a consumer group bean, null included, converts to null.
        if (object instanceof ConsumerGroupBean) {
          ConsumerGroupBean e = (ConsumerGroupBean)object;
           return e.getName();
        }
        return null;
        
    }        
  }
}

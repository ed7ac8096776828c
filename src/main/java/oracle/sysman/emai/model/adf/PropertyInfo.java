package oracle.sysman.emai.model.adf;

/**
 * Holds one property as a name, a description and a value, each a String set and read without
 * checks. All three start null, so reading before setting gives null.
 */
public class PropertyInfo {
   
   private String propName;
   private String propDesc;
   private String propValue;
   
 
   public void setPropName(String propName) {
      this.propName = propName;
   }
   
    public String getPropName() {
         return propName;
    }
   
    public void setPropDesc(String propDesc) {
       this.propDesc = propDesc;
    }
   
    public String getPropDesc() {
       return propDesc;
    }
    
    public void setPropValue(String propValue) {
          this.propValue = propValue;
    }
      
    public String getPropValue() {
          return propValue;
    }   
  
     
}

/*
 * Holds five string values for one dynamically built component entry: label, description, value,
 * text and id. They are set through the full constructor or through setters. The default
 * constructor leaves every value null.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

public class ObsDynComp 
{


 private String desc;
 private String label;
 private String ivalue;
 private String text;
 private String compid;

 public ObsDynComp()
 {
    desc = null;
    label = null;
    ivalue = null;
    text = null;
    compid = null;
 }

 /**
  * Arguments come in the order label, description, value, text, id. The value is stored in ivalue
  * and exposed as Value; the id is stored in compid and exposed as Id.
  */
 public ObsDynComp(String label, String desc, String value, String textval,String idval)
 {
   this.desc  = desc;
   this.label = label;
   this.ivalue  = value;
   this.text  = textval;

   this.compid = idval;

 }
 
 public void setDesc(String desc)
 {
    this.desc = desc;
 }

 public String getDesc()
 {
   return this.desc;
 }
 
 
  public void setLabel(String label)
  {
     this.label = label;
  }

  public String getLabel()
  {
   return this.label;
  }

  public void setValue(String value)
  {
    this.ivalue = value;
  }

  public String getValue()
  {
   return this.ivalue;
  }
  
	
	public void setText(String text)
	{		
		this.text = text;
	}

	public String getText()
	{
	 return this.text;
	}
	
	public void setId(String id)
	{		
		this.compid = id;
	}
	
	public String getId()
	{
	 return this.compid;
	}	


}

/*
 * Collects one APPLICATION element into an ApplicationBean for ADMHandler. Leaf tags such as NAME
 * and SCHEMA_NAME fill the bean directly. A TABLE_INFO, SENSITIVE_INFO, REF_RELATION or
 * OBJECT_INFO section, chosen by parse level, gets its own child handler, which receives every
 * event until the section's end tag; its bean is then folded into the application. Under
 * PARSE_USER_DEFINED only sections whose source is USER_DEFINED are kept, and the application
 * becomes addable only once something user-defined is found.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ApplicationHandler extends BaseElementHandler
{
	
	
	private StringBuffer m_accumulator = new StringBuffer();
	/**
	 * There is one bean per handler, because ADMHandler creates a new handler for each
	 * APPLICATION.
	 */
	private ApplicationBean m_appBean  = new ApplicationBean();
	/**
	 * The open section handler, or null between sections; while it is set, it receives every start
	 * and text event.
	 */
	private BaseElementHandler m_elementHandler = null;
	private int m_parseLevel = 0;
	private String m_source = null;
	
	/**
	 * Tells ADMHandler whether to keep the application. It starts true and is cleared only for
	 * PARSE_USER_DEFINED.
	 */
	private boolean m_canAddApp = true;
	
	public ApplicationHandler()
	{
	
	}
	
	/**
	 * admBean must be non-null, because its key maps and table types are read here and handed to
	 * the application bean.
	 */
	public ApplicationHandler(int parseType,ADMBean admBean)
	{
		m_parseLevel = parseType;
		m_appBean.setDBKeyMap(admBean.getDBKeyMap());
		
		//set Dependent Keys so that it can be used to check similar keys across tables in Application
		m_appBean.setDependentKeys(admBean.getDependentKeys());
		
		m_appBean.setTableTypes(admBean.getTableTypes());
		
		if(m_parseLevel == ADMHandler.PARSE_USER_DEFINED)
			m_canAddApp =  false;
	}
	
	public void startElement(String uri, String localname, String name,Attributes atts)throws SAXException
	{
		m_accumulator.setLength(0);
		// Nested start tags go to the open section handler. Sections the level does not select get
		// no handler; with PARSE_REF_REL, for example, only REF_RELATION is collected.
		if(m_elementHandler != null )
		{
			m_elementHandler.startElement(uri, localname, name, atts);
		}
		else if (name.equalsIgnoreCase("TABLE_INFO") &&
						(m_parseLevel == ADMHandler.PARSE_TABLE_INFO ||
								m_parseLevel == ADMHandler.PARSE_ALL ||
								m_parseLevel == ADMHandler.PARSE_USER_DEFINED))
		{
			m_elementHandler = new TableInfoHandler();
			((TableInfoHandler) m_elementHandler).setSource(m_source);
		}
		else if(name.equalsIgnoreCase("SENSITIVE_INFO") 
						&& (m_parseLevel == ADMHandler.PARSE_SENSITIVE_INFO ||
								m_parseLevel == ADMHandler.PARSE_ALL ||
								m_parseLevel == ADMHandler.PARSE_USER_DEFINED))
		{
			m_elementHandler = new SensitiveInfoHandler();
			((SensitiveInfoHandler) m_elementHandler).setSource(m_source);
		}
		else if(name.equalsIgnoreCase("REF_RELATION") 
						&& (m_parseLevel == ADMHandler.PARSE_REF_REL ||
								m_parseLevel == ADMHandler.PARSE_ALL ||
								m_parseLevel == ADMHandler.PARSE_USER_DEFINED))
		{
			// The schema name is read at this point, so SCHEMA_NAME must close before REF_RELATION
			// opens for the relation to see it.
			m_elementHandler = new RefRelationHandler(m_appBean.getSchemaName());
			((RefRelationHandler) m_elementHandler).setSource(m_source);
		}
		else if(name.equalsIgnoreCase("OBJECT_INFO") 
							&& (m_parseLevel == ADMHandler.PARSE_OBJECT_INFO ||
									m_parseLevel == ADMHandler.PARSE_ALL ||
									m_parseLevel == ADMHandler.PARSE_USER_DEFINED))
		{
			m_elementHandler = new ObjectInfoHandler();
			((ObjectInfoHandler) m_elementHandler).setSource(m_source);
		}
		
	}
	
	
	public void endElement(String uri, String localname, String name)throws SAXException
	{
		// The section's own end tag is caught here and never reaches the child handler; other end
		// tags inside the section are forwarded to it.
		if(m_elementHandler != null )
		{
			if(name.equalsIgnoreCase("TABLE_INFO"))
			{
				TableInfoBean tableBean = ((TableInfoHandler)m_elementHandler).getTableInfoBean();
				
				// for user defined we want to ignore sys defined tables added via this Application
				if(m_parseLevel !=ADMHandler.PARSE_USER_DEFINED ||
						"USER_DEFINED".equals(tableBean.getSourceOfData()))
				{
					m_canAddApp =  true;
					 m_appBean.addTableInfo(tableBean);
					 m_appBean.addTableType(tableBean.getType());
				}
				
				m_elementHandler = null;
			}
			else if (name.equalsIgnoreCase("SENSITIVE_INFO"))
			{
			
				SensitiveInfoBean infoBean = ((SensitiveInfoHandler)m_elementHandler).getSensitiveInfoBean();
				
				if(m_parseLevel !=ADMHandler.PARSE_USER_DEFINED ||
						"USER_DEFINED".equals(infoBean.getSourceOfData()))
				{
					m_canAddApp =  true;
					// Uses the short name known at this point, so SHORT_NAME must appear earlier
					// in the element.
					infoBean.setShortName(m_appBean.getShortName());
					m_appBean.addSensitiveInfo(infoBean);
				}
				
				m_elementHandler = null;
			}
			else if(name.equalsIgnoreCase("REF_RELATION"))
			{
				ReferentialRelationBean refRelBean = ((RefRelationHandler)m_elementHandler).getReferentialRelationBean();
				
				if(m_parseLevel !=ADMHandler.PARSE_USER_DEFINED ||
						"USER_DEFINED".equals(refRelBean.getSourceOfData()))
				{
					m_canAddApp =  true;
					m_appBean.addReferentialRelationship(refRelBean);
				}
				
				m_elementHandler = null;
			}
			
			else if(name.equalsIgnoreCase("OBJECT_INFO"))
			{
				ObjectInfoBean objectInfo = ((ObjectInfoHandler)m_elementHandler).getObjectInfoBean();
				
				if(m_parseLevel !=ADMHandler.PARSE_USER_DEFINED ||
						"USER_DEFINED".equals(objectInfo.getSourceOfData()))
				{
					m_canAddApp =  true;
					m_appBean.addObjectInfo(objectInfo);
					//while adding object infos, also record the object's type
					m_appBean.addObjectType(objectInfo.getType());
				}
				
				m_elementHandler = null;
			}
			else
			{
				m_elementHandler.endElement(uri, localname, name);
			}
		}
		else if(name.equalsIgnoreCase("NAME"))
		{
			m_appBean.setAppName(m_accumulator.toString());
		}
		else if (name.equalsIgnoreCase("SHORT_NAME"))
		{
			m_appBean.setShortName(m_accumulator.toString());
		}
		else if (name.equalsIgnoreCase("PATCH_LEVEL"))
		{
			m_appBean.setPatchLevel(m_accumulator.toString());
		}
		else if (name.equalsIgnoreCase("SCHEMA_NAME"))
		{
			m_appBean.setSchemaName(m_accumulator.toString());
		}
		 else if (name.equalsIgnoreCase("SOURCE"))
		{
			 m_appBean.setSourceOfData(m_accumulator.toString());
			
		}
		  else if (name.equalsIgnoreCase("ACTIVE"))
		{
			m_appBean.setActive(m_accumulator.toString());
		}
	}
	
	public void characters(char[] cbuf, int start, int len)throws SAXException
	{
		if(m_elementHandler != null )
		{
			m_elementHandler.characters(cbuf, start, len);
		}
		else
			m_accumulator.append(cbuf, start, len);
	}
	
	public ApplicationBean getApplicationBean()
	{
		// A SOURCE element wins over the fallback m_source. A USER_DEFINED result makes the
		// application addable even when no section was kept.
		if(m_appBean.getSourceOfData() ==null)
			m_appBean.setSourceOfData(m_source);
		
		if("USER_DEFINED".equals(m_appBean.getSourceOfData()))
		{
			m_canAddApp =  true;
		}
		return m_appBean;
	}
	
	public void setSource(String source)
	{
		m_source = source;
	}
	
	 public String getSource()
	 {
	 	return m_source;
	 }


	/**
	 * Only reliable after getApplicationBean, which may switch the flag on.
	 */
	public boolean canAddApplication() 
	{
		return m_canAddApp;
	}
		
}

/*
 * Holds a help topic id fixed at construction, plus a context id and a document topic id that stay
 * null until their setters run.
 */
package oracle.sysman.core.app.conf;

public class HelpTopicDef 
{
  private String id;
  private String ctxid;
  private String docTopicId;
  
  public HelpTopicDef(String id) 
  {
    this.id = id;
  }
 
  public String getId() 
  {
     return id;
  }

  public void setContextId(String ctxid)
  {
     this.ctxid = ctxid;
  }

  public String getContextId(){
     return ctxid;
  }

  public void setDocTopicId(String docTopicId)
  {
     this.docTopicId = docTopicId;
  }

  public String getDocTopicId(){
     return docTopicId;
  }
}

/*
 * Describes a named, typed reference to another entity's id and revision, with its own document
 * map and a dirty flag. setId, setRevision and setDocument set the flag, while LibraryEntityImpl's
 * ReferenceList reads and clears it through the protected methods.
 */
package oracle.sysman.swlib.generic;

import java.util.HashMap;
import java.util.Iterator;

public class LibraryReference {
	
	public static final String CURRENT_REVISION = "CURRENT";
	public static final String PRODUCTION_REVISION = "PRODUCTION";

	private String m_name;
	private String m_referenceId;
	private String m_type;
	private String m_entityId;
	private String m_revision;
	private HashMap m_documents = new HashMap();
	private boolean m_dirtyFlag;
	
	public LibraryReference(String name, String type){
		m_name = name;
		m_type = type;
	}
	
	/**
	 * Builds a loaded reference holding the given documents map as is, with the flag left false.
	 */
	LibraryReference(String name, String type, String referenceId, String id, String revision, HashMap documents){
		this(name, type);
		
		m_referenceId = referenceId;
		m_entityId = id;
		m_revision = revision;
		m_documents = documents;
	}

	
	public String getName() {
		return m_name;
	}
	
	public String getReferenceId() {
		return m_referenceId;
	}

	public String getType() {
		return m_type;
	}

	public String getId() {
		return m_entityId;
	}
	
	public void setId(String id){
		setDirty();
		m_entityId = id;
	}
	
	public String getRevision() {
		return m_revision;
	}
	
	public void setRevision(String revision){
		setDirty();
		m_revision = revision;
	}
	
	public void setDocument(String name, String document){
		m_documents.put(name, document);
		setDirty();
	}
	
	public String getDocument(String name){
		return (String) m_documents.get(name);
	}
	
	public Iterator getDocumentKeys(){
		return m_documents.keySet().iterator();
	}

	private void setDirty(){
		m_dirtyFlag = true;
	}
	
	protected boolean isDirty(){
		return m_dirtyFlag;
	}
	
	protected void clearDirty(){
		m_dirtyFlag = false;
	}

}

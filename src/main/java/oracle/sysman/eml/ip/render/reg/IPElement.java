package oracle.sysman.eml.ip.render.reg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.ip.rep.IPRepository;

//----------------------------------------------------------------------------
// class IPElement
//----------------------------------------------------------------------------
public class IPElement {
	//Getters and setters
	public String 				getName() 				{ return m_name; }
	public String 				getType() 				{ return m_type; }
	public String 				getDesc() 				{ return m_desc; }
	public String 				getDisplayName() 		{ return m_displayName; }
	public String 				getDisplayType() 		{ return m_displayType; }
	public String 				getDisplayDesc() 		{ return m_displayDesc; }
	public String 				getElemClass() 			{ return m_class; }
	public String[] 			getParamClasses()		{ return m_paramClasses; }
	public String 				getID() 				{ return m_ID; }
	public IPImage				getImage() 				{ return m_image; }
	public Integer 				getRow() 				{ return m_row; }
	public String 				getReportID() 			{ return m_reportID; }
	/**
	 * Element parameters override defaults on equal keys. For example, defaults {a=1,b=2} and
	 * element {b=3} give {a=1,b=3}.
	 */
	public HashMap				getParameters()			{ 
		//Concatenate parameters
		HashMap combinedParams = new HashMap( m_defParameters );
		String  paramKey = null;
		String  paramValue = null;

		Set	paramKeys = m_elemParameters.keySet();
		Iterator paramKeyEntries   = paramKeys.iterator();
		while( paramKeyEntries.hasNext() )
		{
			paramKey 	= (String)paramKeyEntries.next();
			paramValue  = (String)m_elemParameters.get( paramKey );
			combinedParams.put( paramKey, paramValue );
		}
		
		return combinedParams;
	}

	/**
	 * Returns only element entries that differ from the default. An entry whose default is missing
	 * or null is always kept.
	 */
	protected HashMap			getParametersToSave()	{ 
		HashMap nonDefParams = new HashMap();
		String  paramKey = null;
		String  paramValue = null;

		Set	paramKeys = this.m_elemParameters.keySet();
		Iterator paramKeyEntries   = paramKeys.iterator();
		while( paramKeyEntries.hasNext() )
		{
			paramKey 	= (String)paramKeyEntries.next();
			paramValue  = (String)this.m_elemParameters.get( paramKey );
			if( this.m_defParameters.get( paramKey ) != null &&
				this.m_defParameters.get( paramKey ).equals( paramValue ) ){
			  continue;
			}
			nonDefParams.put( paramKey, paramValue );
		}
		return nonDefParams;
	}

	public boolean              getSelected()		{ return m_selected; }
	public String				getHeader()			{ return m_header; }  // This is the HeaderNLSID
	public String				getDisplayHeader()	{ return m_displayHeader; }  // This is the Header actual text
	/**
	 * Returns null, not an empty array, when there are no targets.
	 */
	public oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] getTargets() {
		if( ( m_targets != null ) && ( m_targets.size() != 0 ) ){
			oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets = new oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[ m_targets.size() ];
			for( int i = 0; i < m_targets.size(); i++ ){
				targets[i] = (oracle.sysman.emInternalSDK.ip.render.reg.IPTarget)m_targets.get(i);
			}
			return targets;
		}
		else {
			return null;
		}
	}

	public String               getHeaderLinkDest()	{ return m_headerLinkDest; }

	public void					setName( String name )                    					{ m_name = name; }
	public void					setType( String type )                    					{ m_type = type; }
	public void					setDesc( String desc )                    					{ m_desc = desc; }
	public void					setDisplayName( String dName )	          					{ m_displayName = dName; }
	public void					setDisplayType( String dType )	          					{ m_displayType = dType; }
	public void					setDisplayDesc( String dDesc )	          					{ m_displayDesc = dDesc; }
	public void					setElemClass( String elemClass )          					{ m_class = elemClass; }
	public void					setParamClasses( String[] paramClasses )   					{ m_paramClasses = paramClasses; }
	public void					setID( String ID )                        					{ m_ID = ID; }
	public void					setImage( IPImage image )                 					{ m_image = image; }
	public boolean				moveImage( String newImageID )								{ return m_image.moveImage( newImageID ); }
	public void					setRow( Integer row )                     					{ m_row = row; }
	public void					setReportID( String reportID )            					{ m_reportID = reportID; }
	/**
	 * Slots for targets that are not well formed stay null in the array, and the array setter
	 * checks each slot again before adding it.
	 */
	public void					setTargets( ArrayList targets ){//List of IPTarget
		if( targets == null ){
			m_targets = null;
			return;
		}
		oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targetArray = new oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[targets.size()];
		oracle.sysman.emInternalSDK.ip.render.reg.IPTarget target = null;
		for( int i = 0; i < targets.size(); i++ ){
			target = (oracle.sysman.emInternalSDK.ip.render.reg.IPTarget)targets.get( i );
			if( IPTarget.isWellFormedTarget( target ) ){
				targetArray[ i ] = target;
			}
		}
		setTargets( targetArray );
	}

	public void                 setParameters( HashMap parameters )        			{
		//Set element unique parameters
		m_elemParameters = parameters;
			
		//Only extract metaParams for now
		checkMetaParameters( parameters );
	}

	protected void              setDefParameters( HashMap parameters )				{
	
		//Set the default/component unique parameters
		//They override any existing contents
		m_defParameters = parameters;
		
		//Only extract metaParams for now
		checkMetaParameters( parameters );
	
	}

	/**
	 * Called by both parameter setters, so whichever ran last decides these fields. The boolean
	 * flags change only when their key is present.
	 */
	private void checkMetaParameters( HashMap parameters )									{ 
		//Handle the allowMixedTarget types parameter
		String s = null;
		s =  (String)parameters.get( "oracle.sysman.eml.ip.render.elem.metaParam.allowsMixedTargetTypes" );
		if( s != null ){
			if( s.equalsIgnoreCase( "true" ) ){
				m_allowsMixedTargetTypes = true;
			}
			else{
				m_allowsMixedTargetTypes = false;
			}
		}

		//Handle the supportsAllTargets parameter
		s =  (String)parameters.get( "oracle.sysman.eml.ip.render.elem.metaParam.supportsAllTargets" );
		if( s != null ){
			if( s.equalsIgnoreCase( "true" ) ){
				m_supportsAllTargets = true;
			}
			else{
				m_supportsAllTargets = false;
			}
		}

		//Handle the boundTargetType parameter
		s = (String)parameters.get( "oracle.sysman.eml.ip.render.elem.boundTargetType" );
		// Assigned even when the key is absent, so a later call without this key clears a bound
		// type set earlier.
		m_boundTargetType = s;

		//Handle the minTargetsAllowed parameter
		s =  (String)parameters.get( "oracle.sysman.eml.ip.render.elem.metaParam.minTargetsAllowed" );
		if( s != null ){
			// Long.parseLong throws NumberFormatException on a non-numeric value, and earlier
			// fields have already been updated by then.
			long min = Long.parseLong( s );
			m_minTargetsAllowed = new Long( min );
		}

		//Handle the maxTargetsAllowed parameter
		s =  (String)parameters.get( "oracle.sysman.eml.ip.render.elem.metaParam.maxTargetsAllowed" );
		if( s != null ){
			long max = Long.parseLong( s );
			m_maxTargetsAllowed = new Long( max );
		}
    }
 

	public void                 setSelected( Boolean sel )				{ m_selected = sel; }
	public void					setHeader( String header )				{ m_header = header; }
	public void					setDisplayHeader( String header )		{ m_displayHeader = header; }
	/**
	 * Always replaces the list, so null or an empty array leaves zero targets rather than null.
	 */
	public void					setTargets(oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets)	{ 
		m_targets = new ArrayList();

		if( ( targets != null ) && ( targets.length != 0 ) ){
			oracle.sysman.emInternalSDK.ip.render.reg.IPTarget target = null;
			for( int i = 0; i < targets.length; i++ ){
				target = targets[i];
				if( IPTarget.isWellFormedTarget( target ) ){
					m_targets.add( target );
				}
			}
		}
	}

	// Methods to support nicer use in JSPs - this is really just data hiding
	public void setValues( HashMap hm ) {
		// Overwrites every field. A missing or wrongly typed key yields null or false (element
		// parameters become empty and the target limits become 1), so
		// allowsMixedTargetTypes ends up false here even though its field default is true.
		m_name = getStringValue( hm, "elementName" );
		m_type = getStringValue( hm, "elementType" );
		m_desc = getStringValue( hm, "elementDescription" );
		m_displayName = getStringValue( hm, "elementDisplayName" );
		m_displayType = getStringValue( hm, "elementDisplayType" );
		m_displayDesc = getStringValue( hm, "elementDisplayDescription" );
		m_class = getStringValue( hm, "elementControllerClassName" );
        m_paramClasses = getStringArrayValue( hm, "elementParamControllerClassNames" );
		m_ID = getStringValue( hm, "elementID" );
		m_row = getIntegerValue( hm, "elementRow" );
		m_reportID = getStringValue( hm, "elementReportID" );
		setTargets( getArrayListValue( hm, "elementTargets" ) );
		// Element parameters become an empty map when the key is absent.
		m_elemParameters = getHashMapValue( hm, "elementParameters" );
		if( m_elemParameters == null ) m_elemParameters = new HashMap();
		m_displayHeader = getStringValue( hm, "elementHeader" );
		m_header = getStringValue( hm, "elementHeaderNlsid" );
		m_image = getImageValue( hm, "elementImage" );
		m_selected = getBooleanValue( hm, "selected" );
		// allow target type meta parameters to be set using setValues()
		m_allowsMixedTargetTypes = getBooleanValue( hm, "oracle.sysman.eml.ip.render.elem.metaParam.allowsMixedTargetTypes" );
		m_supportsAllTargets = getBooleanValue( hm, "oracle.sysman.eml.ip.render.elem.metaParam.supportsAllTargets" );
		m_boundTargetType = getStringValue( hm, "oracle.sysman.eml.ip.render.elem.boundTargetType" );
		m_allowedTargetTypes = getHashSetValue( hm, "oracle.sysman.eml.ip.render.elem.metaParam.allowedTargetTypes" );
		m_minTargetsAllowed = getLongValue( hm, "oracle.sysman.eml.ip.render.elem.metaParam.minTargetsAllowed" );
		if( m_minTargetsAllowed == null ) m_minTargetsAllowed = new Long( 1 );
		m_maxTargetsAllowed = getLongValue( hm, "oracle.sysman.eml.ip.render.elem.metaParam.maxTargetsAllowed" );
		if( m_maxTargetsAllowed == null ) m_maxTargetsAllowed = new Long( 1 );
	}
	
	/**
	 * elementParameters holds the combined map, so passing the result back to setValues turns
	 * defaults into element parameters. elementHeader carries the display text and
	 * elementHeaderNlsid carries the NLS id, matching setValues.
	 */
	public HashMap getValues() {
		HashMap hm = new HashMap();
		
		hm.put( "elementName", m_name );
		hm.put( "elementType", m_type );
		hm.put( "elementDescription", m_desc );
		hm.put( "elementDisplayName", m_displayName );
		hm.put( "elementDisplayType", m_displayType );
		hm.put( "elementDisplayDescription", m_displayDesc );
		hm.put( "elementControllerClassName", m_class );
		hm.put( "elementParamControllerClassNames", m_paramClasses );
		hm.put( "elementID", m_ID );
		hm.put( "elementRow", m_row );
		hm.put( "elementReportID", m_reportID );
		hm.put( "elementTargets", m_targets );
		hm.put( "elementParameters", this.getParameters() );
		hm.put( "elementImage", m_image );
		hm.put( "elementHeaderNlsid", m_header );
		hm.put( "elementHeader", m_displayHeader );
		hm.put( "selected", new Boolean( m_selected ) );

		// target meta parameters 
		hm.put( "oracle.sysman.eml.ip.render.elem.metaParam.allowsMixedTargetTypes", new Boolean( m_allowsMixedTargetTypes ) );
		hm.put( "oracle.sysman.eml.ip.render.elem.metaParam.supportsAllTargets", new Boolean( m_supportsAllTargets ) );
		hm.put( "oracle.sysman.eml.ip.render.elem.boundTargetType", m_boundTargetType );
		hm.put( "oracle.sysman.eml.ip.render.elem.metaParam.allowedTargetTypes", m_allowedTargetTypes );
		hm.put( "oracle.sysman.eml.ip.render.elem.metaParam.minTargetsAllowed", m_minTargetsAllowed );
		hm.put( "oracle.sysman.eml.ip.render.elem.metaParam.maxTargetsAllowed", m_maxTargetsAllowed );
		
		return hm;
	}

    // add to array list m_targets
	public void addTargets(oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] list) { 
		IPTarget.addToTargetsList( m_targets, list ); 
	}
	
	// These only return non-null if of the correct type
	private String getStringValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof String ) {
			return (String) obj;
		}
		return null;
	}

    private String[] getStringArrayValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof String[] ) {
			return (String[]) obj;
		}
		return null;
	}
	
	private Long getLongValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof Long ) {
			return (Long) obj;
		}
		return null;
	}

	private Integer getIntegerValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof Integer ) {
			return (Integer) obj;
		}
		return null;
	}

	private ArrayList getArrayListValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof ArrayList ) {
			return (ArrayList) obj;
		}
		return null;
	}

	private IPImage getImageValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof IPImage ) {
			return (IPImage) obj;
		}
		return null;
	}

	private HashMap getHashMapValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof HashMap ) {
			return (HashMap) obj;
		}
		return null;
	}

	private HashSet getHashSetValue( HashMap hm, String key ) {
		Object obj = hm.get( key );
		if( obj instanceof HashSet ) {
			return (HashSet) obj;
		}
		return null;
	}

	/**
	 * Accepts a Boolean or the exact string "true". Unlike checkMetaParameters, the comparison is
	 * case-sensitive, so "TRUE" reads as false.
	 */
	private boolean getBooleanValue( HashMap hm, String key ) {
		boolean bool = false;
		Object selectedObj = hm.get( key );
		if( selectedObj != null ) {
			if( selectedObj instanceof Boolean ) {
				bool = ((Boolean)selectedObj).booleanValue();
			}
			if( selectedObj instanceof String ) {
				if( ((String)selectedObj).equals( "true" ) ){
					bool = true;
				} else {
					bool = false;
				}
			}
		}
		return bool;
	}

	// Target type adding methods...
	public void setAllowsMixedTargetTypes( boolean mixed_allowed ) {
		m_allowsMixedTargetTypes = mixed_allowed;
	}

	public boolean getAllowsMixedTargetTypes() {
		return m_allowsMixedTargetTypes;
	}

	public void setSupportsAllTargets( boolean b ) {
		m_supportsAllTargets = b;
	}

	public boolean getSupportsAllTargets() {
		return m_supportsAllTargets;
	}

    // bind to a specific (single) target type
	public void setBoundTargetType( String target_type ) {
		m_boundTargetType = target_type;
	}

	public String getBoundTargetType() {
		return m_boundTargetType;
	}

	/**
	 * Returns false without adding while the set is null; call clearAllowedTargetTypes or
	 * setAllowedTargetTypes first.
	 */
	public boolean addAllowedTargetType( String target_type ) {
		if( m_allowedTargetTypes == null ) return false;
		return m_allowedTargetTypes.add( target_type );
	}

	public boolean removeAllowedTargetType( String target_type ) {
		if( m_allowedTargetTypes == null ) return false;
		return m_allowedTargetTypes.remove( target_type );
	}

	/**
	 * Leaves an empty, non-null set, which makes isTargetBindingAllowed reject every target.
	 */
	public void clearAllowedTargetTypes() {
		if( m_allowedTargetTypes == null ) {
			m_allowedTargetTypes = new HashSet();
		}
		m_allowedTargetTypes.clear();
	}

	/**
	 * Returns a copy, so changes to the result do not affect the element.
	 */
	public Set getAllowedTargetTypes() {
		if( m_allowedTargetTypes == null ) return null;
		return (Set) m_allowedTargetTypes.clone();
	}

	public boolean setAllowedTargetTypes( Collection target_types ) {
		if( m_allowedTargetTypes == null ) {
			m_allowedTargetTypes = new HashSet();
		}

		// A null collection sets the field back to null, which means no restriction on type.
		if( target_types == null ) {
			m_allowedTargetTypes = null;
			return true;
		}

		m_allowedTargetTypes.clear();
		return m_allowedTargetTypes.addAll( target_types );
	}

	/**
	 * Only fills the set when it is null; an empty set counts as already populated.
	 */
	public void populateAllowedTargetTypes( HttpServletRequest request ) {
		if( getAllowedTargetTypes() == null ) {
		
			ArrayList types = IPRepository.getTargetTypesForElementType( 
				request.getSession().getServletContext(), 
				request, 
				getType() );
		
			setAllowedTargetTypes( types );
		}
	}
	
	
    // max and min targets allowed - default are 1

	public void setMinTargetsAllowed( long min_value ) {
		// Negative values are clamped to 0.
		m_minTargetsAllowed = new Long( Math.max( min_value, 0 ) );
	}

	public long getMinTargetsAllowed() {
		return m_minTargetsAllowed.longValue();
	}

	public void setMaxTargetsAllowed( long max_value ) {
		m_maxTargetsAllowed = new Long( Math.max( max_value, 0 ) );
	}

	public long getMaxTargetsAllowed() {
		return m_maxTargetsAllowed.longValue();
	}

    // return true if the Element will accept a new binding
    // to the given target
    public boolean isTargetBindingAllowed( oracle.sysman.emInternalSDK.ip.render.reg.IPTarget target ) {
		
    	// see if we even allow...
		if( getMaxTargetsAllowed() <= 0 ) return false;
		
		// check possible empty set
		if( m_allowedTargetTypes != null 
			&& m_allowedTargetTypes.size() <= 0 )
		{
			return false;
		}
    
		// Single-type mode. When the set holds exactly one type, that type is used even if a bound
		// type is set.
		if( m_allowsMixedTargetTypes == false ) {
			String allowed_type = null;
			
			// if the bound types are empty and a bound type has been
			// set then use the bound type since only one type can be
			// allows for this case
			if( ( m_allowedTargetTypes == null && m_boundTargetType != null ) ||
				// if we have a specified allowed types and a non one item and
				// the bound type is set use the bound type since only one
				// type is allows in this case
				( m_allowedTargetTypes != null && m_allowedTargetTypes.size() > 1 
				  && m_boundTargetType != null ) ) 
			{		 
                allowed_type = m_boundTargetType;
				
			} 
			// If the allowed types is set but there is more than one then use the
			// contains method to determins if the target is on the list
			else if( m_allowedTargetTypes != null 
						  && m_allowedTargetTypes.size() > 1
						  && m_boundTargetType == null ) 
			{
				return m_allowedTargetTypes.contains( target.getType() );
				
			} 
			// otherwise use the first item in the allowed types
			else {
			    // no allowed types at all means any target is accepted
				try{
				// With both the set and the bound type null, the NullPointerException lands here
				// and any target is accepted.
				allowed_type = m_allowedTargetTypes.iterator().next().toString(); 
				}
				catch( NullPointerException ne ){
				  return true;
				}
			}
			
			// if the given target does not have the same
			// type then return false
			if( !allowed_type.equals( target.getType() ) ) {
				return false;
			}
		} else {
			// for mixed target type assume that allowed types
			// can be empty set to specify may be bound to any target
			// type.
			if( m_allowedTargetTypes != null && 
				m_allowedTargetTypes.contains( target.getType() ) == false ) 
			{
				return false;
			}			
		}
		
		// all is OK
		return true;
		
	}
    
	
	private String 				m_name = null;
	private String 				m_type = null;
	private String 	        	m_desc = null;
	private String 	        	m_displayName = null;
	private String 	        	m_displayType = null;
	private String 	        	m_displayDesc = null;

	private String              m_class = null;
    private String[]                m_paramClasses = null;// list of controller classes for parameters

        
	private String 				m_ID = null;
	private Integer 			m_row = null;
	private String       		m_reportID = null;
	/**
	 * Starts with a null ID, so it has no cache file until an ID is set.
	 */
	private IPImage				m_image = new IPImage( null, (String)null );
	private boolean             m_selected = false;
	private String         		m_displayHeader = null;
	private String          	m_header = null;
	private String              m_headerLinkDest = null;
	private ArrayList m_targets = new ArrayList();
	private HashMap             m_defParameters = new HashMap();
	private HashMap             m_elemParameters = new HashMap();
	/**
	 * Defaults to true here, but setValues sets it to false when its key is missing.
	 */
	private boolean 			m_allowsMixedTargetTypes = true;
	private boolean 			m_supportsAllTargets = false;
	private String	 			m_boundTargetType = null;		
	private HashSet 			m_allowedTargetTypes = null;	
	/**
	 * Both limits default to 1, allowing a single target.
	 */
	private Long 				m_minTargetsAllowed = new Long( 1 );	
	private Long 				m_maxTargetsAllowed = new Long( 1 );

}

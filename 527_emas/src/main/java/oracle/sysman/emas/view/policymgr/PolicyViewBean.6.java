package oracle.sysman.emas.view.policymgr;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class PolicyViewBean extends PolicyMgrViewBeanBase
{
	public void editRequestsEncryptHdrNameRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio1" );
		RichSelectBooleanRadio lNewHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio2" );
		boolean bIsRadio1Selected = lExisHdrNameRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewHdrNameRadioBox.isSelected();

		// Both radio states are stored separately, taken straight from the two buttons. The name
		// dropdown is re-rendered to follow the choice.
		getPageModel().setSelectedExistingName( bIsRadio1Selected );
		getPageModel().setSelectedNewName( bIsRadio2Selected );
		addPartialTarget( "emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice" );
		return;
	}

	public void deleteRequestsEncryptHeaderDialogListener( DialogEvent event )
	{
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		HeaderInfo headerInfo = ai.getSelectedRequestEncryptHeaderInfo();

		// With no header selected, delete does nothing, and the table and toolbar are not
		// refreshed.
		if( headerInfo == null )
			return;

		// The header is removed from the model first, then the selection is cleared, then the edit
		// fields are reset. The table's row selection is reset last so no stale row key points at
		// the removed entry.
		separtsInfo.getEncryptionSettingInfo().getHeaderList().remove( headerInfo );
		ai.setSelectedRequestEncryptHeaderInfo( null );
		getPageModel().resetEditRequestEncryptHeaderFields();

		resetTableStatus( "emT:msg_security_assertion_request:requests-encrypt-header-list" );
		refreshRequestsEncryptHeaderList();

		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-header-list-toolbar" );
	}

	protected void resetRequestsEncryptHeaderListStatus()
	{
		RichTable requestsEncryptHeaderList = (RichTable) findComponent( "emT:msg_security_assertion_request:requests-encrypt-header-list" );

		if( requestsEncryptHeaderList != null )
		{
			// The existing RowKeySet is cleared in place when present. A fresh empty set is
			// created only when the table has none. Either way, the table ends with no selected
			// rows.
			Object selectedRowKeys = requestsEncryptHeaderList.getSelectedRowKeys();
	
			if( selectedRowKeys != null )
				( (RowKeySet) selectedRowKeys ).clear();
			else
				selectedRowKeys = new RowKeySetImpl();
	
			requestsEncryptHeaderList.setSelectedRowKeys( (RowKeySet) selectedRowKeys );
		}
	}

	private void refreshRequestsEncryptHeaderList()
	{
		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-header-list" );
	}

	public void requestsEncryptElementInfoSelectionListener( SelectionEvent selectionEvent )
	{
		getPageModel().isHavingSelectedRequestEncryptElementInfo();
		List selectedNames = TableUtilBean.getSelectedRowData( selectionEvent );
		// An empty selection leaves the stored selection and edit fields unchanged, but the dialog
		// and toolbar are still refreshed.
		if( selectedNames != null && selectedNames.size() > 0 )
		{
			ElementInfo info = (ElementInfo) selectedNames.get( 0 );
			String name = info.getName();
			String namespace = info.getNamespace();

			AssertionInfo ai = getSelectedAssertion();
			SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
			List<ElementInfo> list = separtsInfo.getEncryptionSettingInfo().getElementList();
			Iterator itr = list.iterator();

			while( itr.hasNext() )
			{
				info = (ElementInfo) itr.next();

				// A row matches only when its namespace is non-null. It then matches if both names
				// are null, whatever the namespaces are, or if both name and namespace are equal.
				// Any other null combination never matches.
				if( info.getNamespace() != null && ( ( info.getName() == null && name == null ) || ( info.getName() != null
						&& info.getName().equals( name ) && info.getNamespace().equals( namespace ) ) ) )
				{
					ai.setSelectedRequestEncryptElementInfo( info );
					getPageModel().setHavingSelectedRequestEncryptElementInfo( true );
					break;
				}
			}
			getPageModel().setEditRequestEncryptElementName( trim( name ) );
			getPageModel().setEditRequestEncryptElementNamespace( trim( namespace ) );
			// After the loop, info is the matched list entry. If nothing matched, it is the last
			// entry visited, or still the clicked row when the list is empty. Its value is copied
			// into the edit fields either way.
			getPageModel().setEditRequestEncryptElementValue( trim( info.getValue() ) );
		}
		addPartialTarget( "emT:msg_security_assertion_request:requests-edit-encrypt-element-dialog" );
		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-element-list-toolbar" );
		return;
	}

	public void addRequestsEncryptElementDialogListener( DialogEvent event )
	{

		if( event == null )
			return;

		String lname = null;
		String lnamespace = null;
		String lvalue = null;

		// Only the "yes" outcome applies input. Every other outcome skips straight to resetting
		// the temporary fields and refreshing.
		String yesNo = event.getOutcome().name();
		if( yesNo.equals( "yes" ) )
		{
			RichInputText lNameTxt = (RichInputText) findComponent( "emT:msg_security_assertion_request:requests-add-encrypt-element-name-inputText" );
			lname = (String) lNameTxt.getValue();
			RichInputText lNamespaceTxt = (RichInputText) findComponent( "emT:msg_security_assertion_request:requests-add-encrypt-element-namespace-inputText" );
			lnamespace = (String) lNamespaceTxt.getValue();
			// A namespace is required, while an empty name is accepted. On an error nothing is
			// added, but the temporary fields are still reset below.
			if( lnamespace == null || lnamespace.isEmpty() )
			{
				showErrorMessage( "REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL" );
			}
			else
			{
				// Added elements always get the fixed value "n/a". The edit path assigns the same
				// value.
				lvalue = "n/a";
				AssertionInfo ai = getSelectedAssertion();
				SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
				ElementInfo newElementInfo = new ElementInfo( lname, lnamespace, lvalue );
				List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
				// Duplicates are dropped silently. The new element becomes the selected one only
				// when it is actually added.
				if( !isDuplicateElementInfo( lElemInfoList, newElementInfo ) )
				{
					lElemInfoList.add( newElementInfo );
					ai.setSelectedRequestEncryptElementInfo( newElementInfo );
				}
			}
		}
		resetTempFieldsToEmpty();
		refreshRequestsEncryptElementList();
		addPartialTarget( "emT:msg_security_assertion_request:requests-add-encrypt-element-dialog" );
	}

	public void editRequestsEncryptElementDialogListener( DialogEvent event )
	{
		if( event == null )
		{
			return;
		}
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
		ElementInfo elementInfo = ai.getSelectedRequestEncryptElementInfo();

		// Without a selected element, neither the save nor the cancel path can run, so the method
		// returns before reading the outcome.
		if( elementInfo == null )
			return;
		String lname = null;
		String lnamespace = null;
		String lvalue = null;

		String yesNo = event.getOutcome().name();
		if( yesNo.equals( "yes" ) )
		{
			RichOutputText lNameTxt = (RichOutputText) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-element-name-inputText" );
			lname = (String) lNameTxt.getValue();
			RichInputText lNamespaceTxt = (RichInputText) findComponent( "emT:msg_security_assertion_request:requests-edit-encrypt-element-namespace-inputText" );
			lnamespace = (String) lNamespaceTxt.getValue();
			if( lnamespace == null || lnamespace.isEmpty() )
			{
				showErrorMessage( "REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL" );
			}
			else
			{
				lvalue = "n/a";
				// The name field is read-only in the edit dialog. If it differs from the selected
				// element, the method returns before the fields are reset and before any partial
				// refresh.
				if( elementInfo.getName().equals( lname ) == false )
				{
					return;
				}
				// The duplicate check runs against a copy of the list without the element being
				// edited. Otherwise an unchanged or namespace-only edit would always collide with
				// itself.
				List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
				lElemInfoListTmp.addAll( lElemInfoList );
				// remove() drops the first entry equal to elementInfo, so the copy ends up holding
				// only the other elements.
				lElemInfoListTmp.remove( elementInfo );
				// The element is changed in place, so its list position and the current selection
				// both stay as they were. When the edit would be a duplicate, nothing changes and
				// no message is shown here.
				if( !isDuplicateElementInfo( lElemInfoListTmp, new ElementInfo( lname, lnamespace, lvalue ) ) )
				{
					elementInfo.setNamespace( lnamespace );
					elementInfo.setValue( lvalue );
				}
			}
			refreshRequestsEncryptElementList();
		}
		else
		{
			lnamespace = elementInfo.getNamespace();
			lname = elementInfo.getName();
			getPageModel().setEditRequestEncryptElementName( lname );
			getPageModel().setEditRequestEncryptElementNamespace( lnamespace );
		}

		resetTempFieldsToEmpty();
		addPartialTarget( "emT:msg_security_assertion_request:requests-edit-encrypt-element-dialog" );
	}

	public void deleteRequestsEncryptElementDialogListener( DialogEvent event )
	{
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		// A null selection means there is nothing to delete. The early return also skips all
		// partial refreshes.
		ElementInfo elementInfo = ai.getSelectedRequestEncryptElementInfo();
		if( elementInfo == null )
			return;

		// This follows the same order as header deletion: remove from the list, clear the
		// selection, reset the fields, then clear the table selection and refresh.
		separtsInfo.getEncryptionSettingInfo().getElementList().remove( elementInfo );
		ai.setSelectedRequestEncryptElementInfo( null );
		getPageModel().resetEditRequestEncryptElementFields();

		resetTableStatus( "emT:msg_security_assertion_request:requests-encrypt-element-list" );
		refreshRequestsEncryptElementList();

		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-element-list-toolbar" );
	}

	private void refreshRequestsEncryptElementList()
	{
		addPartialTarget( "emT:msg_security_assertion_request:requests-encrypt-element-list" );
	}

	public void responsesInfoSelectionListener( SelectionEvent selectionEvent )
	{
		// The flag is read before the loop below may set it. The refresh target at the end depends
		// on whether the details box was already present.
		boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedResponseInfo();

		List selectedResponseInfos = TableUtilBean.getSelectedRowData( selectionEvent );

		if( selectedResponseInfos != null && selectedResponseInfos.size() > 0 )
		{
			SignedEncryptedPartsInfo info = (SignedEncryptedPartsInfo) selectedResponseInfos.get( 0 );
			String name = info.getOperationName();

			PolicyInfo pi = getSelectedPolicy();
			AssertionInfo ai = pi.getSelectedAssertion();
			List<SignedEncryptedPartsInfo> list = ai.getResponseList();
			Iterator itr = list.iterator();

			while( itr.hasNext() )
			{
				info = (SignedEncryptedPartsInfo) itr.next();

				// Operations are matched by name only. The first response with an equal operation
				// name becomes the selection.
				if( info.getOperationName().equals( name ) )
				{
					ai.setSelectedResponseSignedEncryptedPartsInfo( info );
					getPageModel().setHavingSelectedResponseInfo( true );
					break;
				}
			}
		}

		addPartialTarget( "emT:msg_security_assertion_response:responses-sign-enc-info-table" );
		// The details box only exists once a response was selected; otherwise refresh its parent
		if( currentlyHasSelectedInfo )
			addPartialTarget( "emT:msg_security_assertion_response:responses-operator-details-box" );
		else
			addPartialTarget( "emT:msg_security_assertion_response:parent-of-responses-operator-details-box" );
	}

	public void responsesSignHeaderInfoSelectionListener( SelectionEvent selectionEvent )
	{
		getPageModel().isHavingSelectedResponseSignHeaderInfo();
		List selectedHeaderNames = TableUtilBean.getSelectedRowData( selectionEvent );

		if( selectedHeaderNames != null && selectedHeaderNames.size() > 0 )
		{
			HeaderInfo info = (HeaderInfo) selectedHeaderNames.get( 0 );
			String name = info.getName();
			String namespace = info.getNamespace();

			AssertionInfo ai = getSelectedAssertion();
			SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
			List<HeaderInfo> list = separtsInfo.getSignSettingInfo().getHeaderList();
			Iterator itr = list.iterator();

			while( itr.hasNext() )
			{
				info = (HeaderInfo) itr.next();

				// Both name and namespace must be non-null on every stored header, or equals()
				// throws here.
				if( info.getName().equals( name ) && info.getNamespace().equals( namespace ) )
				{
					ai.setSelectedResponseSignHeaderInfo( info );
					getPageModel().setHavingSelectedResponseSignHeaderInfo( true );
					break;
				}
			}
			name = trim( name );
			namespace = trim( info.getNamespace() );

			getPageModel().setEditResponseSignHeaderName( name );
			getPageModel().setEditResponseSignHeaderNamespace( namespace );
			getPageModel().setEditResponseSignHeaderName2( name );
			getPageModel().setEditResponseSignHeaderNamespace2( namespace );
			// This reloads the header-name choices for the selected namespace, so the name
			// dropdown matches the namespace shown in the edit dialog.
			PolicyMgrUtil.setHeaderNamesforSelectedNamespace( namespace );
		}

		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-dialog" );
		addPartialTarget( "emT:msg_security_assertion_response:responses-sign-header-list-toolbar" );
		return;
	}

	public void addResponsesSignHeaderDialogListener( DialogEvent event )
	{
		// Entry into the handler is logged under the bean's class name.
		getLogger().info( this.getClass().getName(), new Object[]{ "addResponsesSignHeaderDialogListener()" } );
		String lnamespace = null;
		String lname = null;

		if( event == null )
			return;

		String yesNo = event.getOutcome().name();
		if( yesNo.equals( "yes" ) )
		{
			// The radio state in the page model decides which widget supplies the namespace: the
			// dropdown for an existing namespace, or the text box for a new one.
			if( getPageModel().isSelectedExistingNamespace() )
			{
				lnamespace = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_selectOneChoice" ) )
						.getValue();
			}
			else
			{
				lnamespace = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace-inputText" ) ).getValue();
			}

			// Name input follows the same rule, chosen independently of the namespace mode.
			if( getPageModel().isSelectedExistingName() )
			{
				lname = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" ) ).getValue();
			}
			else
			{
				lname = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name-inputText" ) ).getValue();
			}
			AssertionInfo ai = getSelectedAssertion();
			SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
			List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();

			// The new header is added only when isHdrInfoValid accepts the namespace and name
			// against the current list. It is then selected so the edit and delete actions act on
			// it.
			if( isHdrInfoValid( lHdrInfoList, lnamespace, lname ) )
			{
				HeaderInfo newHeaderInfo = new HeaderInfo( lname, lnamespace );
				lHdrInfoList.add( newHeaderInfo );
				ai.setSelectedResponseSignHeaderInfo( newHeaderInfo );
			}
		}
		resetTempHdrFields();
		refreshResponsesSignHeaderList();
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-dialog" );
	}

	public void addResponsesSignHdrNamespaceValueChangeListener( ValueChangeEvent valueChangeEvent )
	{

		RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_selectOneChoice" );
		// Changing the namespace dropdown reloads the header names it offers. The name dropdown is
		// then re-rendered to show them.
		PolicyMgrUtil.setHeaderNamesforSelectedNamespace( (String) lSelectOneChoice.getValue() );
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" );
	}

	public void addResponsesSignHdrNamespaceRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_radio1" );
		RichSelectBooleanRadio lNewNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-namespace_radio2" );
		boolean bIsRadio1Selected = lExisNsRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewNsRadioBox.isSelected();

		getPageModel().setSelectedExistingNamespace( bIsRadio1Selected );
		getPageModel().setSelectedNewNamespace( bIsRadio2Selected );
		resetTempHdrFields();
		// Switching namespace mode clears the temporary header fields and forces the name mode to
		// "new". An existing-name choice from the old namespace would no longer apply.
		getPageModel().setSelectedNewName( true );
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_radio1" );
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" );
		return;
	}

	public void addResponsesSignHdrNameRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name_radio1" );
		RichSelectBooleanRadio lNewHdrNameRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-add-sign-header-name_radio2" );
		boolean bIsRadio1Selected = lExisHdrNameRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewHdrNameRadioBox.isSelected();

		getPageModel().setSelectedExistingName( bIsRadio1Selected );
		getPageModel().setSelectedNewName( bIsRadio2Selected );
		// Only the name fields are cleared here, so a namespace already picked survives a change
		// of name mode.
		resetTempHdrNameFields();
		addPartialTarget( "emT:msg_security_assertion_response:responses-add-sign-header-name_selectOneChoice" );
		return;
	}

	public void editResponsesSignHeaderDialogListener( DialogEvent event )
	{
		getLogger().info( this.getClass().getName(), new Object[]{ "editResponsesSignHeaderDialogListener()" } );
		if( event == null )
		{
			return;
		}
		AssertionInfo ai = getSelectedAssertion();
		SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
		HeaderInfo headerInfo = ai.getSelectedResponseSignHeaderInfo();

		// With no selected header, the dialog outcome is ignored and the dialog is not refreshed.
		if( headerInfo == null )
			return;

		String yesNo = event.getOutcome().name();
		String lnamespace = null;
		String lname = null;

		if( yesNo.equals( "yes" ) )
		{
			if( getPageModel().isSelectedExistingNamespace() )
			{
				lnamespace = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_selectOneChoice" ) )
						.getValue();
			}
			else
			{
				lnamespace = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace-inputText" ) ).getValue();
			}
			if( getPageModel().isSelectedExistingName() )
			{
				lname = (String) ( (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice" ) ).getValue();
			}
			else
			{
				lname = (String) ( (RichInputText) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-name-inputText" ) ).getValue();
			}

			List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
			// This is the same self-exclusion as the element edit: the header being edited must
			// not count against its own new name and namespace.
			List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
			lHdrInfoListTmp.addAll( lHdrInfoList );
			lHdrInfoListTmp.remove( headerInfo );

			if( isHdrInfoValid( lHdrInfoListTmp, lnamespace, lname ) )
			{
				// The namespace and name are only written together, after validation passes, so a
				// rejected edit leaves the header untouched.
				headerInfo.setNamespace( lnamespace );
				headerInfo.setName( lname );
			}
			refreshResponsesSignHeaderList();
		}
		else
		{
			lnamespace = headerInfo.getNamespace();
			lname = headerInfo.getName();
			getPageModel().setEditResponseSignHeaderName( lname );
			getPageModel().setEditResponseSignHeaderNamespace( lnamespace );
			getPageModel().setEditResponseSignHeaderName2( lname );
			getPageModel().setEditResponseSignHeaderNamespace2( lnamespace );
			PolicyMgrUtil.setHeaderNamesforSelectedNamespace( lnamespace );
		}

		resetTempHdrFields();
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-dialog" );
	}

	public void editResponsesSignHdrNamespaceValueChangeListener( ValueChangeEvent valueChangeEvent )
	{

		RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_selectOneChoice" );
		PolicyMgrUtil.setHeaderNamesforSelectedNamespace( (String) lSelectOneChoice.getValue() );
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice" );
	}

	public void editResponsesSignHdrNamespaceRadioValueChangeListener( ValueChangeEvent valueChangeEvent )
	{
		RichSelectBooleanRadio lExisNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_radio1" );
		RichSelectBooleanRadio lNewNsRadioBox = (RichSelectBooleanRadio) findComponent( "emT:msg_security_assertion_response:responses-edit-sign-header-namespace_radio2" );
		boolean bIsRadio1Selected = lExisNsRadioBox.isSelected();
		boolean bIsRadio2Selected = lNewNsRadioBox.isSelected();

		getPageModel().setSelectedExistingNamespace( bIsRadio1Selected );
		getPageModel().setSelectedNewNamespace( bIsRadio2Selected );
		PolicyMgrUtil.setHeaderNamesforSelectedNamespace( getPageModel().getEditRequestSignHeaderNamespace() );
		resetTempHdrFields();
		getPageModel().setSelectedNewName( true );
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-name_radio1" );
		addPartialTarget( "emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice" );
		return;
	}

}

/*
 * Holds one comment's id, text, author and creation date as passed to the constructor and returns
 * them through the Comment getters plus getId.
 */
package oracle.sysman.swlib.impl.component;

import java.util.Date;

import oracle.sysman.emSDK.swlib.component.Comment;

public class CommentImpl implements Comment {
	String m_commentId;

	String m_comment;

	String m_addedBy;

	Date m_createdOn;

	public CommentImpl(String CommentId, String comment, String addedBy,
			Date createdOn) {
		// No argument is checked, so null values are stored and later returned as null.
		m_commentId = CommentId;
		m_comment = comment;
		m_addedBy = addedBy;
		m_createdOn = createdOn;
	}

	public String getId() {
		return m_commentId;
	}

	@Override
	public String getAddedBy() {
		return m_addedBy;
	}

	@Override
	public String getText() {
		return m_comment;
	}
	
	@Override
	public Date getCreatedDate() {
		return m_createdOn;
	}

}

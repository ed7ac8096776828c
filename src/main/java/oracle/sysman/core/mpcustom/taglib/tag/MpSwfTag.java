/*
 * JSP tag handler that passes four attributes (width, height, SWF file and background color) as EL
 * value expressions to an MpSwf component. The setters store the expressions from the tag.
 * setProperties copies them into the component's FacesBean under the MpSwf keys. release clears
 * them again.
 */
package oracle.sysman.core.mpcustom.taglib.tag;

import javax.el.ValueExpression;

import oracle.sysman.core.mpcustom.taglib.component.MpSwf;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.webapp.UIXComponentELTag;

public class MpSwfTag extends UIXComponentELTag {
	
	private ValueExpression _width = null;
	private ValueExpression _height = null;
	private ValueExpression _swfFile = null;
	private ValueExpression _bgColor = null;

	@Override
	public String getComponentType() {
		return "oracle.sysman.emcore.custom.MpSwf";
	}

	@Override
	public String getRendererType() {
		return "oracle.sysman.emcore.custom.rich.MpSwf";
	}

	@Override
	protected void setProperties(FacesBean facesBean) {
		// The superclass fills the standard component properties first, and the four MpSwf keys
		// are added after them.
		super.setProperties(facesBean);
		setProperty(facesBean, MpSwf.WIDTH_KEY, _width);
		setProperty(facesBean, MpSwf.HEIGHT_KEY, _height);
		setProperty(facesBean, MpSwf.SWF_FILE_KEY, _swfFile);
		setProperty(facesBean, MpSwf.BG_COLOR_KEY, _bgColor);
	}

	@Override
	public void release() {
		super.release();
		// The handler may be reused, so clearing these fields keeps one tag's expressions from
		// leaking into the next use.
		_width = _height = _swfFile = _bgColor = null;
	}

	public void setWidth(ValueExpression _width) {
		this._width = _width;
	}

	public void setHeight(ValueExpression _height) {
		this._height = _height;
	}

	public void setSwfFile(ValueExpression _swfFile) {
		this._swfFile = _swfFile;
	}

	public void setBgColor(ValueExpression _bgColor) {
		this._bgColor = _bgColor;
	}
}

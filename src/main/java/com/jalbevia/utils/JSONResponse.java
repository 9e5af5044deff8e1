/*
 * Models a design made of a background, a list of clip-art items and a list of text items. Each
 * item keeps a position, a size, a rotation and its styling, with layout params wrapped in
 * RelativeLayoutParams. Bitmaps, for the background and for clip art, are stored as byte arrays
 * through AISPreference and decoded again on read. Both item types are inner classes, so each one
 * is created against, and keeps a reference to, an enclosing JSONResponse. The two static
 * factories make new items with fixed starting values.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.asipreference.AISPreference;

import java.io.Serializable;
import java.util.List;

public class JSONResponse implements Serializable {
	/**
	 * Gives a clip at 2,2 with a 30 by 30 size, no rotation, alpha 255, not flipped, effectId -1,
	 * an empty color, not editable and no params; no and the bitmap stay null.
	 */
	public static ClipArtEntity getDefaultClipArt(String url) {
		// ClipArtEntity is a non-static inner class and needs an enclosing instance, so a fresh
		// empty JSONResponse is made to host it; Java serialization writes that hidden reference
		// along with the clip.
		ClipArtEntity clip = new JSONResponse().new ClipArtEntity();
		clip.x_position = 2f;
		clip.y_position = 2f;
		clip.width = 30f;
		clip.height = 30f;
		clip.rotation = 0f;
		clip.color = "";
		clip.alpha = 255;
		clip.flip = 0;
		clip.effectId = -1;
		clip.url = url;
		clip.isEditable=false;
		clip.params = null;
		return clip;
	}

	/**
	 * Gives a text item at 5,5 with a 50 by 30 size and the placeholder text, black color and
	 * alpha 100. It is centered through Gravity.CENTER, with empty border, gradient and shadow
	 * color strings, zero border width and shadow values, and underline and flip off.
	 */
	public static TextArtEntity getDefaultTextArt(String font) {
		TextArtEntity text = new JSONResponse().new TextArtEntity();
		text.x_position = 5f;
		text.y_position = 5f;
		text.width = 50f;
		text.height = 30f;
		text.rotation = 0f;
		text.font = font;
		text.text = "Double tap to edit";
		text.color = "#000000";
		text.border_color = "";
		text.border_width = 0f;
		text.style = "";
		text.alpha = 100;
		text.gradient_start_color = "";
		text.gradient_end_color = "";
		text.shadow_radius = 0f;
		text.shadow_x_offset = 0f;
		text.shadow_y_offset = 0f;
		text.shadow_color = "";
		text.underline = 0;
		text.flip = 0;
		text.params = null;
		text.gravity = Gravity.CENTER;
		return text;
	}

	/**
	 * Returns the background string, which setBackground(Context, Bitmap) never changes; the
	 * bitmap form is read with getBackground(Context).
	 */
	public String getBackground() {
		return background;
	}

	/**
	 * Keeps only the encoded bytes, so each getBackground(Context) call decodes them again.
	 */
	public void setBackground(Context context, Bitmap bitmap) {
		this.bitmap = AISPreference.getInstance(context).serializeBitmap(
				bitmap);
	}
	
	/**
	 * Returns null when setBackground has never stored a bitmap.
	 */
	public Bitmap getBackground(Context context){
		if (bitmap == null)
			return null;
		return AISPreference.getInstance(context).deserializeBitmap(bitmap);
	}

	private String background;

	private byte[] bitmap;

	/**
	 * Positions, sizes and rotation are floats. In this file, position and size are written only
	 * by getDefaultClipArt, because the class has no setters for them.
	 */
	public class ClipArtEntity implements Serializable {
		private static final long serialVersionUID = 1L;

		private String no;

		private float x_position;
		private float y_position;

		private float width;
		private float height;
		private float rotation;
		private String color;

		/**
		 * getDefaultClipArt sets effectId to -1.
		 */
		private int effectId;
		private int alpha;
		/**
		 * Stored as an int that flip toggles; getFlip reads it as a boolean.
		 */
		private int flip;

		private String url;

		private byte[] BITMAP;
		RelativeLayoutParams params;
		
		private boolean isEditable;

		public boolean getEditable() {
			return isEditable;
		}

		public void setEditable(boolean isEditable) {
			this.isEditable = isEditable;
		}

		/**
		 * Sets 0 to 1; any other value, including 1, becomes 0.
		 */
		public void flip() {
			if (this.flip == 0)
				this.flip = 1;
			else
				this.flip = 0;
		}

		public String getNo() {
			return no;
		}

		public void setNo(String n) {
			this.no = n;
		}

		public float getX_position() {
			return x_position;
		}

		public float getY_position() {
			return y_position;
		}

		public float getWidth() {
			return width;
		}

		public float getHeight() {
			return height;
		}

		public float getRotation() {
			return rotation;
		}

		public void setRotation(float r) {
			this.rotation = r;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String c) {
			this.color = c;
		}

		public int getEffectId() {
			return effectId;
		}

		public void setEffectId(int effectId) {
			this.effectId = effectId;
		}

		public int getAlpha() {
			return alpha;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		/**
		 * True only when flip is exactly 1.
		 */
		public boolean getFlip() {
			return (flip == 1);
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setBitmap(Context context, Bitmap bitmap) {
			this.BITMAP = AISPreference.getInstance(context).serializeBitmap(
					bitmap);
		}

		/**
		 * Returns null when no bitmap has been set; otherwise it decodes BITMAP through
		 * AISPreference.
		 */
		public Bitmap getBitmap(Context context) {
			if (BITMAP == null)
				return null;
			return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
		}

		public RelativeLayout.LayoutParams getParams() {
			if (params == null)
				return null;
			return params.getLayoutParams();
		}

		/**
		 * Wraps the given params in a new RelativeLayoutParams, replacing any earlier one;
		 * getParams returns null before the first call.
		 */
		public void setParams(RelativeLayout.LayoutParams params) {
			this.params = new RelativeLayoutParams();
			this.params.setLayoutParams(params);
		}
	}

	/**
	 * Null until setClipArt is called; getClipArt hands back this same list object, so changes
	 * made through it change this response.
	 */
	private List<ClipArtEntity> ClipArt;

	/**
	 * Has the same geometry and flip rules as ClipArtEntity, plus text styling. Colors are
	 * strings, and getDefaultTextArt leaves the colors it does not use as empty strings.
	 */
	public class TextArtEntity implements Serializable {
		private static final long serialVersionUID = 1L;

		private String no;

		private float x_position;
		private float y_position;

		private float width;
		private float height;
		private float rotation;

		private String text;
		private String color;
		private String font;

		private String border_color;
		private float border_width;
		private int alpha;
		private String style;
		private String gradient_start_color;
		private String gradient_end_color;
		private float shadow_radius;
		private float shadow_x_offset;
		private float shadow_y_offset;
		private String shadow_color;
		/**
		 * Read as a boolean through getUnderline, yet written as a raw int through setUnderline.
		 */
		private int underline;
		private int flip;

		/**
		 * Holds an android.view.Gravity value; getDefaultTextArt sets it to Gravity.CENTER.
		 */
		private int gravity;

		private RelativeLayoutParams params;

		/**
		 * Toggles 0 to 1; any other value becomes 0.
		 */
		public void flip() {
			if (this.flip == 0)
				this.flip = 1;
			else
				this.flip = 0;
		}

		public String getNo() {
			return no;
		}

		public float getX_position() {
			return x_position;
		}

		public float getY_position() {
			return y_position;
		}

		public float getWidth() {
			return width;
		}

		public float getHeight() {
			return height;
		}

		public float getRotation() {
			return rotation;
		}

		public void setRotation(float r) {
			this.rotation = r;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getFont() {
			return font;
		}

		public void setFont(String font) {
			this.font = font;
		}

		public String getBorder_color() {
			return border_color;
		}

		public void setBorder_color(String border_color) {
			this.border_color = border_color;
		}

		public float getBorder_width() {
			return border_width;
		}

		public void setBorder_width(float border_width) {
			this.border_width = border_width;
		}

		public int getAlpha() {
			return alpha;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		public String getStyle() {
			return style;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public String getGradient_start_color() {
			return gradient_start_color;
		}

		public void setGradient_start_color(String gradient_start_color) {
			this.gradient_start_color = gradient_start_color;
		}

		public String getGradient_end_color() {
			return gradient_end_color;
		}

		public void setGradient_end_color(String gradient_end_color) {
			this.gradient_end_color = gradient_end_color;
		}

		public float getShadow_radius() {
			return shadow_radius;
		}

		public void setShadow_radius(float shadow_radius) {
			this.shadow_radius = shadow_radius;
		}

		public float getShadow_x_offset() {
			return shadow_x_offset;
		}

		public void setShadow_x_offset(float shadow_x_offset) {
			this.shadow_x_offset = shadow_x_offset;
		}

		public float getShadow_y_offset() {
			return shadow_y_offset;
		}

		public void setShadow_y_offset(float shadow_y_offset) {
			this.shadow_y_offset = shadow_y_offset;
		}

		public String getShadow_color() {
			return shadow_color;
		}

		public void setShadow_color(String shadow_color) {
			this.shadow_color = shadow_color;
		}

		/**
		 * True only for exactly 1, so setUnderline(2) reads back as false.
		 */
		public boolean getUnderline() {
			return underline == 1;
		}

		public void setUnderline(int underline) {
			this.underline = underline;
		}

		public boolean getFlip() {
			return (flip == 1);
		}

		/**
		 * Returns null until setParams has wrapped some layout params.
		 */
		public RelativeLayout.LayoutParams getParams() {
			if (params == null)
				return null;
			return params.getLayoutParams();
		}

		public void setParams(RelativeLayout.LayoutParams params) {
			this.params = new RelativeLayoutParams();
			this.params.setLayoutParams(params);
		}

		public int getGravity() {
			return gravity;
		}

		public void setGravity(int gravity) {
			this.gravity = gravity;
		}
	}

	/**
	 * Null until setTextArt is called; getTextArt returns this same list, not a copy.
	 */
	private List<TextArtEntity> TextArt;

	public List<ClipArtEntity> getClipArt() {
		return ClipArt;
	}

	public void setClipArt(List<ClipArtEntity> clipArt) {
		this.ClipArt = clipArt;
	}

	public List<TextArtEntity> getTextArt() {
		return TextArt;
	}

	public void setTextArt(List<TextArtEntity> textArt) {
		this.TextArt = textArt;
	}

	private static final long serialVersionUID = 1L;
}

/*
 * Holds a list of image entries. Each entry has a position, a size, a url, and optional image
 * bytes and layout parameters. getDefaultChildView makes a ready-to-place entry. Each entry stores
 * its bitmap as bytes through AISPreference, so the Serializable entry never holds a Bitmap
 * object, and it decodes those bytes on read.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.asipreference.AISPreference;

import java.io.Serializable;
import java.util.List;

public class ChildViewData {

	/**
	 * Gives an entry at X 100, Y 100 with a 100 by 100 size and the given url; SRNO, image bytes
	 * and params stay null.
	 */
	public static IMAGEBean getDefaultChildView(String url) {
		IMAGEBean child = new IMAGEBean();
		child.WIDTH = 100;
		child.HEIGHT = 100;
		child.X = 100;
		child.Y = 100;
		child.url = url;
		return child;
	}

	public static class IMAGEBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String SRNO;
		private int X;
		private int Y;
		private int WIDTH;
		private int HEIGHT;
		private String url;
		private byte[] BITMAP;
		RelativeLayoutParams params;

		/**
		 * Returns null until setBitmap has stored bytes; otherwise it decodes those bytes through
		 * AISPreference.
		 */
		public Bitmap getBitmap(Context context) {
			if (BITMAP == null)
				return null;
			return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
		}

		public int getHEIGHT() {
			return HEIGHT;
		}

		public void setHEIGHT(int hEIGHT) {
			HEIGHT = hEIGHT;
		}

		/**
		 * Returns null until setParams has been called; otherwise it unwraps the stored
		 * RelativeLayoutParams.
		 */
		public RelativeLayout.LayoutParams getParams() {
			if (params == null)
				return null;
			return params.getLayoutParams();
		}

		/**
		 * Each call replaces any earlier wrapper with a new RelativeLayoutParams that holds the
		 * given params.
		 */
		public void setParams(RelativeLayout.LayoutParams params) {
			this.params = new RelativeLayoutParams();
			this.params.setLayoutParams(params);
		}

		public String getSRNO() {
			return SRNO;
		}

		public void setSRNO(String sRNO) {
			SRNO = sRNO;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getWIDTH() {
			return WIDTH;
		}

		public void setWIDTH(int wIDTH) {
			WIDTH = wIDTH;
		}

		public int getX() {
			return X;
		}

		public void setX(int x) {
			X = x;
		}

		public int getY() {
			return Y;
		}

		public void setY(int y) {
			Y = y;
		}

		/**
		 * Encodes the bitmap to bytes when it is set, so getBitmap must decode again to get an
		 * image back.
		 */
		public void setBitmap(Context context, Bitmap bitmap) {
			this.BITMAP = AISPreference.getInstance(context).serializeBitmap(
					bitmap);
		}

	}

	private static final long serialVersionUID = 1L;

	private List<IMAGEBean> IMAGE;

	public List<IMAGEBean> getIMAGE() {
		return IMAGE;
	}

	public void setIMAGE(List<IMAGEBean> iMAGE) {
		IMAGE = iMAGE;
	}
}

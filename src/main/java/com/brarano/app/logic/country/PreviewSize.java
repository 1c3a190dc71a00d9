/*
 * A plain mutable pair of preview height and width in integer units, with no checks on the values
 * set.
 */
package com.brarano.app.logic.country;

public class PreviewSize {
	private int previewHeight;
	private int previewWith;

	public int getPreviewHeight() {
		return previewHeight;
	}

	public int getPreviewWith() {
		return previewWith;
	}

	public void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	public void setPreviewWith(int previewWith) {
		this.previewWith = previewWith;
	}
}

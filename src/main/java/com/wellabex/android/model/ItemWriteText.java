/*
 * Describes one text overlay placed on a video. It holds a template number, four timing and size
 * floats, a font colour, a bitmap size and position in ints, the text, and modified and selected
 * flags. Several setters are aliases that write the same field as a plain setter, so the last
 * write through either name wins. It is Parcelable, and writeToParcel and CREATOR must keep all
 * thirteen fields in one order.
 */
package com.wellabex.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A text overlay of a video: its template, timing, font, size and position, and the text typed in.
 */
public class ItemWriteText implements Parcelable {

	private int templateNo;
	private float offset;
	private float videoFadeIn;
	private float overlayMax;
	private float fontSize;
	private String fontColor;
	private int sizeWidth;
	private int sizeHeight;
	private int positionX;
	private int positionY;
	private String text;
	/**
	 * modified and selected are plain flags. Inside this class, they change only through their
	 * setters and the parcel reader.
	 */
	private boolean modified;
	private boolean selected;

	public int getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(int templateNo) {
		this.templateNo = templateNo;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public float getVideoFadeIn() {
		return videoFadeIn;
	}

	public void setVideoFadeIn(float videoFadeIn) {
		this.videoFadeIn = videoFadeIn;
	}

	public float getOverlayMax() {
		return overlayMax;
	}

	public void setOverlayMax(float overlayMax) {
		this.overlayMax = overlayMax;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public int getSizeWidth() {
		return sizeWidth;
	}

	public void setSizeWidth(int sizeWidth) {
		this.sizeWidth = sizeWidth;
	}

	public int getSizeHeight() {
		return sizeHeight;
	}

	public void setSizeHeight(int sizeHeight) {
		this.sizeHeight = sizeHeight;
	}

	public int getPositionX() {
		return positionX;
	}

	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	public int getPositionY() {
		return positionY;
	}

	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Alias of setTemplateNo that differs only in the capital O; both write templateNo.
	 */
	public void setTemplateNO(int templateNo) {
		this.templateNo = templateNo;
	}

	/**
	 * Writes the same offset field as setOffset. This is the time offset, not the position written
	 * by setOffsetX or setOffsetY.
	 */
	public void setTimeOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * setBitmapWidth and setBitmapHeight write sizeWidth and sizeHeight, so they and setSizeWidth
	 * and setSizeHeight share one pair of fields.
	 */
	public void setBitmapWidth(int width) {
		this.sizeWidth = width;
	}

	public void setBitmapHeight(int height) {
		this.sizeHeight = height;
	}

	/**
	 * setOffsetX and setOffsetY write positionX and positionY, the same fields as setPositionX and
	 * setPositionY.
	 */
	public void setOffsetX(int x) {
		this.positionX = x;
	}

	public void setOffsetY(int y) {
		this.positionY = y;
	}

	/**
	 * True only for a non-null, non-empty string. TextUtils.isEmpty does not trim, so a single
	 * space counts as text.
	 */
	public boolean hasText() {
		return !TextUtils.isEmpty(text);
	}

	/**
	 * Returns the same text field as getText.
	 */
	public String getContent() {
		return text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(templateNo);
		dest.writeFloat(offset);
		dest.writeFloat(videoFadeIn);
		dest.writeFloat(overlayMax);
		dest.writeFloat(fontSize);
		dest.writeString(fontColor);
		dest.writeInt(sizeWidth);
		dest.writeInt(sizeHeight);
		dest.writeInt(positionX);
		dest.writeInt(positionY);
		dest.writeString(text);
		// Each flag is written as the int 1 or 0 and read back with != 0, so any non-zero int
		// reads as true.
		dest.writeInt(modified ? 1 : 0);
		dest.writeInt(selected ? 1 : 0);
	}

	public static final Parcelable.Creator<ItemWriteText> CREATOR = new Parcelable.Creator<ItemWriteText>() {
		@Override
		public ItemWriteText createFromParcel(Parcel in) {
			ItemWriteText item = new ItemWriteText();
			// Reads in exactly the order writeToParcel writes: one int, four floats, a string,
			// four ints, a string, then two ints. A mismatch shifts every later field.
			item.templateNo = in.readInt();
			item.offset = in.readFloat();
			item.videoFadeIn = in.readFloat();
			item.overlayMax = in.readFloat();
			item.fontSize = in.readFloat();
			item.fontColor = in.readString();
			item.sizeWidth = in.readInt();
			item.sizeHeight = in.readInt();
			item.positionX = in.readInt();
			item.positionY = in.readInt();
			item.text = in.readString();
			item.modified = in.readInt() != 0;
			item.selected = in.readInt() != 0;
			return item;
		}

		@Override
		public ItemWriteText[] newArray(int size) {
			return new ItemWriteText[size];
		}
	};
}

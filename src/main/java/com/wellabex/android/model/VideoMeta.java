package com.wellabex.android.model;

/**
 * A media folder: description holds the bucket id, author its display name, thumbnail its first
 * file. The duration slot shows the number of usable items, and the path is the first file.
 */
public class VideoMeta {

	private String description;
	private String author;
	private String thumbnail;
	private int count;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * The item count doubles as the duration, so lists built for videos show how many usable items
	 * the folder holds.
	 */
	public int getDuration() {
		return count;
	}

	/**
	 * The path is the thumbnail, which is the folder's first file.
	 */
	public String getPath() {
		return thumbnail;
	}
}

/*
 * Plain bean for a topic: its id, title, image address and description, each read and written
 * through a matching getter and setter with no checks, so any field stays null until it is set.
 */
package com.wellabex.android.model;

public class VideoTopic {

	private String topicId;
	private String title;
	private String imageUrl;
	private String description;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

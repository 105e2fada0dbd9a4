/*
 * Plain holder for one news entry's four strings, title, url, image and description, each with a
 * getter and setter. All start as null and nothing here checks them.
 */
package com.qualevan.keyboard.denmark.adapter;

/**
 * One entry of the news feed.
 */
public class Alice_Mccoy_Feed {
	private String title, url, image, description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

/*
 * Row data for the service dialog, set only by the constructor and read through getters; an empty
 * image URL makes its adapter hide the icon.
 */
package net.brareto.app.bean;

public class DailogService {
	private String imageUrl;
	private String title;
	private String content;

	public DailogService(String imageUrl, String title, String content) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}

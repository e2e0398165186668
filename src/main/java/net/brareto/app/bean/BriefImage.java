/*
 * Holds an image URL with its width and height as doubles; only getters and setters, with no
 * checks on the values.
 */
package net.brareto.app.bean;

public class BriefImage {
	private String imageUrl;
	private double width;
	private double height;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}

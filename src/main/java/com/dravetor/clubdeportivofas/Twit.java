/*
 * An immutable value set once in the constructor, holding what one tweet row shows.
 */
package com.dravetor.clubdeportivofas;

/**
 * One tweet for TwitterAdapter: its text, its author and the author's picture.
 */
public class Twit {

	/**
	 * Text is kept as given, and nothing here trims or formats it.
	 */
	private String twitText;
	private String userName;
	private String imageUrl;

	public Twit(String twitText, String userName, String imageUrl) {
		this.twitText = twitText;
		this.userName = userName;
		this.imageUrl = imageUrl;
	}

	public String getTwitText() {
		return twitText;
	}

	public String getUserName() {
		return userName;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}

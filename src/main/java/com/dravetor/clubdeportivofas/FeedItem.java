/*
 * Holds one feed entry as parsed in NewInicio.getFeed. NewInicio's click handler branches on type,
 * reads imagePath for photos and reads id for news and matches.
 */
package com.dravetor.clubdeportivofas;

/**
 * One entry of the home feed. type: 0 video, 1 news, 2 photo, 3 match, 4 ad, 5 tweet. index orders
 * the feed (highest first); id is the news item's or the match's id.
 */
public class FeedItem {

	private int index;
	private int type;
	private String name;
	private String description;
	private String imagePath;
	/**
	 * Kept as text, but for a match NewInicio parses it with Integer.parseInt, so match ids must
	 * be numeric.
	 */
	private String id;

	public FeedItem(int index, int type, String name, String description, String imagePath, String id) {
		this.index = index;
		this.type = type;
		this.name = name;
		this.description = description;
		this.imagePath = imagePath;
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getId() {
		return id;
	}
}

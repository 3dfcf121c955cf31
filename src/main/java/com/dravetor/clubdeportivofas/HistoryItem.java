/*
 * An immutable value set once in the constructor, holding the text and picture name of one list
 * entry.
 */
package com.dravetor.clubdeportivofas;

/**
 * A title, a picture's file name and a text, as the history and Turba Roja lists show them.
 */
public class HistoryItem {

	private String titulo;
	private String imageURL;
	private String contenido;

	public HistoryItem(String titulo, String imageURL, String contenido) {
		this.titulo = titulo;
		this.imageURL = imageURL;
		this.contenido = contenido;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getContenido() {
		return contenido;
	}
}

/*
 * An immutable value read by GaleriasAdapter, which shows the title and builds the picture URL
 * from path.
 */
package com.dravetor.clubdeportivofas;

/**
 * A gallery (id, title and thumbnail name) or, inside a gallery, one photo's name.
 */
public class Galeria {

	private int idGaleria;
	private String titulo;
	/**
	 * A file name without its extension, to which the adapter appends .jpg.
	 */
	private String path;

	public Galeria(int idGaleria, String titulo, String path) {
		this.idGaleria = idGaleria;
		this.titulo = titulo;
		this.path = path;
	}

	public int getIdGaleria() {
		return idGaleria;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getPath() {
		return path;
	}
}

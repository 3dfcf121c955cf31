/*
 * Holds one achievement record: team id, season, title and trophy, all kept as strings with no
 * checks.
 */
package com.dravetor.clubdeportivofas;

public class Logro {

	private String id_equipo;
    private String temporada;
    private String titulo;
	private String trophy;
	public String getId_equipo() {
		return id_equipo;
	}
	public void setId_equipo(String id_equipo) {
		this.id_equipo = id_equipo;
	}
	public String getTemporada() {
		return temporada;
	}
	public void setTemporada(String temporada) {
		this.temporada = temporada;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	public String getTrophy() {
		return trophy;
	}
	public void setTrophy(String trophy) {
		this.trophy = trophy;
	}
	/**
	 * Arguments follow field order, with the trophy last, and are stored as given, nulls included.
	 */
	public Logro(String id_equipo, String temporada, String titulo, String trophy) {
		super();
		this.id_equipo = id_equipo;
		this.temporada = temporada;
		this.titulo = titulo;
		this.trophy = trophy;
	}
	

}

/*
 * Set once through the constructor, and the getters expose only the two team codes and the two
 * goal counts.
 */
package com.dravetor.clubdeportivofas;

import java.util.Date;

/**
 * The scoreboard of one match: team codes and goals, as Incidencias shows them.
 */
public class Partido {

	private int id;
	private String local;
	private String visitante;
	/**
	 * Goals are stored per side, home first, in the same order as local and visitante.
	 */
	private int golesLocal;
	private int golesVisitante;
	private int estado;
	private Date fecha;

	public Partido(int id, String local, String visitante, int golesLocal, int golesVisitante, int estado, Date fecha) {
		this.id = id;
		this.local = local;
		this.visitante = visitante;
		this.golesLocal = golesLocal;
		this.golesVisitante = golesVisitante;
		this.estado = estado;
		this.fecha = fecha;
	}

	public String getLocal() {
		return local;
	}

	public String getVisitante() {
		return visitante;
	}

	public int getGolesLocal() {
		return golesLocal;
	}

	public int getGolesVisitante() {
		return golesVisitante;
	}
}

/*
 * Mutable record of one match result: date, home and away codes with their goals as text, round
 * number and name, both teams' display names, a status code and a header flag. The single
 * constructor sets every field, and each field has a getter and a setter. There are no checks, so
 * any value, null included, is stored as given.
 */
package com.dravetor.clubdeportivofas;

import java.util.Date;

public class ResultadoPartido {

	private String id;
	private Date fecha;

	private String local;
	/**
	 * Goals are kept as text, so nothing here compares or adds them.
	 */
	private String goles_local;

	private String visitante;
	private String goles_visitante;

	private String jornada;
	private String nombre_jornada;
	/**
	 * A boxed flag, so null is stored as given. A caller that unboxes a null value gets a
	 * NullPointerException.
	 */
	private Boolean agregarheader;
	/**
	 * Status code. Its values are not checked here.
	 */
	private int estado;

	private String nombreLocal;
	private String nombreVisitante;

	/**
	 * Argument order matters: each team code comes right before its goals, and the two display
	 * names come last. Swapping two String arguments still compiles and silently stores the wrong
	 * values.
	 */
	public ResultadoPartido(String id, Date fecha, String local, String goles_local, String visitante, String goles_visitante, String jornada, String nombre_jornada, Boolean agregarHeader, int estado, String nombreLocal, String nombreVisitante) {
		this.id = id;
		this.fecha = fecha;
		this.local = local;
		this.goles_local = goles_local;
		this.visitante = visitante;
		this.goles_visitante = goles_visitante;
		this.jornada = jornada;
		this.nombre_jornada = nombre_jornada;
		this.agregarheader = agregarHeader;
		this.estado = estado;
		this.nombreLocal = nombreLocal;
		this.nombreVisitante = nombreVisitante;
	}

	public String getNombreLocal() {
		return nombreLocal;
	}

	public void setNombreLocal(String nombreLocal) {
		this.nombreLocal = nombreLocal;
	}

	public String getNombreVisitante() {
		return nombreVisitante;
	}

	public void setNombreVisitante(String nombreVisitante) {
		this.nombreVisitante = nombreVisitante;
	}

	public String getJornada() {
		return jornada;
	}

	public void setJornada(String jornada) {
		this.jornada = jornada;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getGoles_local() {
		return goles_local;
	}

	public void setGoles_local(String goles_local) {
		this.goles_local = goles_local;
	}

	public String getVisitante() {
		return visitante;
	}

	public void setVisitante(String visitante) {
		this.visitante = visitante;
	}

	public String getGoles_visitante() {
		return goles_visitante;
	}

	public void setGoles_visitante(String goles_visitante) {
		this.goles_visitante = goles_visitante;
	}

	public String getNombre_jornada() {
		return nombre_jornada;
	}

	public void setNombre_jornada(String nombre_jornada) {
		this.nombre_jornada = nombre_jornada;
	}

	public Boolean getAgregarheader() {
		return agregarheader;
	}

	public void setAgregarheader(Boolean agregarheader) {
		this.agregarheader = agregarheader;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

}

/*
 * An immutable value set once through the constructor. PlantillaAdapter shows numero, nombre and
 * apellido, and the getters expose the rest of the season's figures.
 */
package com.dravetor.clubdeportivofas;

import java.util.Date;

/**
 * One player or staff member of a squad or a lineup, with the season's figures.
 */
public class Jugador {

	/**
	 * Taken as given, with nothing here checking it for uniqueness.
	 */
	private int id;
	private String nombre;
	private String apellido;
	private String sobrenombre;
	private String nacionalidad;
	/**
	 * Stored as an int code, not as a name.
	 */
	private int posicion;
	private int numero;
	private int goles;
	private int asistencias;
	/**
	 * minutos, partidosJugados and the card counts are plain totals, and nothing here checks that
	 * they are non-negative.
	 */
	private int minutos;
	private int amarillas;
	private int rojas;
	private Date fechanac;
	private String bio;
	private int partidosJugados;
	private int porteriaCero;

	/**
	 * The 16 parameters follow the field order, and ten of them are int. Arguments in the wrong
	 * order therefore still compile and silently swap figures.
	 */
	public Jugador(int id, String nombre, String apellido, String sobrenombre, String nacionalidad,
			int posicion, int numero, int goles, int asistencias, int minutos, int amarillas, int rojas,
			Date fechanac, String bio, int partidosJugados, int porteriaCero) {
		this.id = id;
		this.nombre = nombre;
		this.apellido = apellido;
		this.sobrenombre = sobrenombre;
		this.nacionalidad = nacionalidad;
		this.posicion = posicion;
		this.numero = numero;
		this.goles = goles;
		this.asistencias = asistencias;
		this.minutos = minutos;
		this.amarillas = amarillas;
		this.rojas = rojas;
		this.fechanac = fechanac;
		this.bio = bio;
		this.partidosJugados = partidosJugados;
		this.porteriaCero = porteriaCero;
	}

	public int getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	public String getApellido() {
		return apellido;
	}

	public String getNacionalidad() {
		return nacionalidad;
	}

	public int getPosicion() {
		return posicion;
	}

	public int getNumero() {
		return numero;
	}

	public int getGoles() {
		return goles;
	}

	public int getAsistencias() {
		return asistencias;
	}

	public int getMinutos() {
		return minutos;
	}

	public int getAmarillas() {
		return amarillas;
	}

	public int getRojas() {
		return rojas;
	}

	public String getBio() {
		return bio;
	}

	public int getPartidosJugados() {
		return partidosJugados;
	}
}

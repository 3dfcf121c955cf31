/*
 * Holds one match incident as sent by the server: type code, free text, minute, side flag, team,
 * player and substitute. All values are strings except the side flag.
 */
package com.dravetor.clubdeportivofas;

public class Incidencia {
	
    private String texto;
    private String tipo;
    private String minuto;
    private int local;
	// 0 Invitado // 1 Local
    private String equipo;
    private String sustituto;
    private String jugador;
	
    
    
	/**
	 * Parameters come in a different order from the fields: type before text, and player before
	 * substitute; the getIncidencias call in Incidencias relies on this order.
	 */
	public Incidencia(String tipo, String texto, String minuto, int local,
			String equipo, String jugador, String sustituto) {
		super();
		this.texto = texto;
		this.tipo = tipo;
		this.minuto = minuto;
		this.local = local;
		this.equipo = equipo;
		this.sustituto = sustituto;
		this.jugador = jugador;
	}
	public String getTexto() {
		return texto;
	}
	public void setTexto(String texto) {
		this.texto = texto;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getMinuto() {
		return minuto;
	}
	public void setMinuto(String minuto) {
		this.minuto = minuto;
	}
	public int getLocal() {
		return local;
	}
	public void setLocal(int local) {
		this.local = local;
	}
	public String getEquipo() {
		return equipo;
	}
	public void setEquipo(String equipo) {
		this.equipo = equipo;
	}
	public String getSustituto() {
		return sustituto;
	}
	public void setSustituto(String sustituto) {
		this.sustituto = sustituto;
	}
	public String getJugador() {
		return jugador;
	}
	public void setJugador(String jugador) {
		this.jugador = jugador;
	}
	
	
}

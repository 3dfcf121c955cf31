/*
 * Holds one trip's values, set once in the constructor, while ExcursionesAdapter shows the
 * organiser and the details.
 */
package com.dravetor.clubdeportivofas;

/**
 * A supporters' trip: who organises it and its details. TurbaRoja passes 0, 0 and "default" for
 * the places, the price and the picture.
 */
public class Excursion {

	private String organiza;
	private String detalle;
	/**
	 * cupos and precio are whole numbers, unlike Producto's price, which is a double.
	 */
	private int cupos;
	private int precio;
	private String imagen;

	public Excursion(String organiza, String detalle, int cupos, int precio, String imagen) {
		this.organiza = organiza;
		this.detalle = detalle;
		this.cupos = cupos;
		this.precio = precio;
		this.imagen = imagen;
	}

	public String getOrganiza() {
		return organiza;
	}

	public String getDetalle() {
		return detalle;
	}
}

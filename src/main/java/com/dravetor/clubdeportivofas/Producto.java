/*
 * An immutable shop item set once in the constructor, which Tienda fills from each entry of the
 * server's products array.
 */
package com.dravetor.clubdeportivofas;

/**
 * One product of the club's shop.
 */
public class Producto {

	private String nombre;
	private String descripcion;
	/**
	 * A double, as read with getDouble, so prices with cents are kept as given.
	 */
	private double precio;
	private String imagen;

	public Producto(String nombre, String descripcion, double precio, String imagen) {
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.precio = precio;
		this.imagen = imagen;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public double getPrecio() {
		return precio;
	}

	public String getImagen() {
		return imagen;
	}
}

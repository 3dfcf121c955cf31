/*
 * Plain holder for ten String values: posicion, Eq, PJ, PG, PE, PP, GF, GC, Puntos and logo. No
 * value is converted or checked, so every numeric-looking field stays text, and callers must parse
 * it themselves before sorting or doing arithmetic.
 */
package com.dravetor.clubdeportivofas;

public class EquipoTabla {
    private String posicion;
    private String Eq;
    private String PJ;
    private String PG;
    private String PE;
    private String PP;
    private String GF;
    private String GC;
    private String Puntos;
    private String logo;

    /**
     * Arguments are stored exactly as passed, with no null checks or trimming. Since all ten are
     * Strings, a swapped pair compiles without error, so keep the order, which ends with Puntos
     * and then logo.
     */
    public EquipoTabla(String posicion, String eq, String PJ, String PG, String PE, String PP, String GF, String GC, String Puntos, String logo){
        super();

        this.posicion = posicion;
        this.Eq = eq;
        this.PJ = PJ;
        this.PG = PG;
        this.PE = PE;
        this.PP = PP;
        this.GF = GF;
        this.GC = GC;
        this.Puntos = Puntos;
        this.logo = logo;
    }
	public String getPosicion() {
		return posicion;
	}
	public void setPosicion(String posicion) {
		this.posicion = posicion;
	}
	public String getEq() {
		return Eq;
	}
	public void setEq(String eq) {
		Eq = eq;
	}
	public String getPJ() {
		return PJ;
	}
	public void setPJ(String pJ) {
		PJ = pJ;
	}
	public String getPG() {
		return PG;
	}
	public void setPG(String pG) {
		PG = pG;
	}
	public String getPE() {
		return PE;
	}
	public void setPE(String pE) {
		PE = pE;
	}
	public String getPP() {
		return PP;
	}
	public void setPP(String pP) {
		PP = pP;
	}
	public String getGF() {
		return GF;
	}
	public void setGF(String gF) {
		GF = gF;
	}
	public String getGC() {
		return GC;
	}
	public void setGC(String gC) {
		GC = gC;
	}
	public String getPuntos() {
		return Puntos;
	}
	public void setPuntos(String puntos) {
		Puntos = puntos;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
